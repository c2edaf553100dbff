/*
 * Reads and writes rows of the ASL_MAP table, where each row links an object (object ID, class and
 * change) to a supplier organization and a site and carries generic date, list, numeric, text and
 * multilist columns. The instance methods serve the table DAO contract: loadTable builds a cache
 * table by joining ASL_MAP with ORGANIZATION, while insertRow, insertRowSaveAs, updateRow and
 * deleteRow each act on one row, with the attribute columns generated by inherited helpers.
 * Subclasses supply the supplier and site attribute IDs, which route those two cells through
 * dedicated columns instead of the generic attribute handling. The remaining methods carry ASLs
 * from a part family over to its associated parts, copying, finding, editing and deleting rows
 * part by part, several of them in JDBC batches. Each database method takes its own connection,
 * turns failures into CMAppException and closes its JDBC resources in a finally block.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.PartFamilyAssociationQueryResult;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public abstract class BaseASLDAO extends BaseTableDAO
{
    /**
     * Subclasses return the attribute IDs under which the supplier and site cells are stored;
     * loadTable fills these cells, insertRowSaveAs reads the site cell, and attCustomLoader marks
     * both IDs as custom-loaded.
     */
    public abstract int getSupplierAttID();
    public abstract int getSiteAttID();

    /**
     *
     * Load Table VO from Database
     *
     *@param hContext the context.
     *@param id the ID of the object.
     *
     * @return the cache table VO.
     */
    public BaseCacheVOTable loadTable( IClientContext hContext, CMObjectID id ) throws CMAppException
    {
        Connection        conn     = null;
        PreparedStatement ps       = null;
        ResultSet         rset     = null;
        // The table and its attribute list are set up before the SQL is built, because
        // genSelectColumnList receives hTable and attCtr sizes every row appended below.
        BaseCacheVOTable  hTable   = createVOTable();
        setupAttList(hContext, id, hTable);
        int[] hAtts = hTable.getAttIDList();
        int attCtr = hAtts.length;

        int siteID       = 0;
        int rowID        = 0;
        int supplierID   = 0;
        int objectChangeID   = 0;
        int supplierClass = 0;
        int supplierSubclass = 0;

        StringBuffer    hSQL = new StringBuffer();
        int i = 1;
        // The six fixed columns come first and the generated attribute columns follow them, so the
        // generated columns start at result position 7; rows are sorted by supplier organization
        // name and then number.
        hSQL.append("SELECT B.ID, B.SUPPLIER_ID, B.SITE_ID, B.OBJECT_CHANGE, A.CLASS, A.SUBCLASS ")
                .append(genSelectColumnList(hContext, false, null, null, id, hTable))
                .append(" FROM ASL_MAP B, ORGANIZATION A")
                .append(" WHERE OBJECT_ID = ? AND OBJECT_CLASS = ? AND A.ORG_PK = B.SUPPLIER_ID " +
                        " ORDER BY A.ORG_NAME, A.ORG_NUMBER");

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());
            ps.setInt(1, id.getObjectID());
            ps.setInt(2, id.getObjClass());

            rset = ps.executeQuery();
            while (rset.next())
            {
                // The column index is reset for each row; after the six fixed reads it is 7, and
                // that value is passed to loadAttValues so attribute reading starts at the first
                // generated column.
                i = 1;
                rowID      = rset.getInt(i++);
                supplierID = rset.getInt(i++);
                siteID     = rset.getInt(i++);
                objectChangeID = rset.getInt(i++);
                supplierClass = rset.getInt (i++);
                supplierSubclass = rset.getInt(i++);

                // The row is keyed by the ASL_MAP ID, with the supplier's organization ID, class
                // and subclass as its object identity; the cast requires appendRow to yield a
                // BaseASLRow.
                BaseASLRow row = (BaseASLRow)appendRow(rowID, supplierID,
                            supplierClass, supplierSubclass, attCtr, null, hTable );
                row.setSiteID( siteID );
                row.setSupplierID( supplierID );

                // The supplier and site cells are filled here from the fixed columns, as list
                // values holding the raw IDs; attCustomLoader returns true for exactly these two
                // attribute IDs.
                row.setValueByAtt(getSupplierAttID(), new VOCellListValue (supplierID) );
                row.setObjectChangeID( objectChangeID );

                row.setValueByAtt(getSiteAttID(), new VOCellListValue (siteID) );

                // Remaining attribute cells are read from the result set starting at position i,
                // using the subclass or class of the owning object.
                loadAttValues(hContext, row, rset, i, getSubclassOrClass(id), hAtts);
            }
        }
        catch( SQLException e )
        {
            // SQLExceptions reach callers only as CMAppException.
            throw( CMAppException.convertException( e ) );

        } finally {
            // Runs on success and on failure, so the connection, statement and result set are
            // released even when a row fails to load.
            releaseResources(conn, ps, rset);
        }

        return hTable;
    }

    /**
     *  Insert New Row at SaveAs
     */
    public boolean insertRowSaveAs(IClientContext hContext,
                          CMObjectID             id,
                          BaseRow                hRow,
                          RequestSaveAs          hRequest,
                          TransactionInfo        hEnv)
                    throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try {

            //////////////Attribute column name and value lists
            int[] hAtts = hRow.getColumnInfo().getAttIDList();
            // Column order here is ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, SITE_ID,
            // SUPPLIER_ID, and the setInt calls below must follow it; insertRow lists SUPPLIER_ID
            // before SITE_ID, so the two methods bind in different orders.
            StringBuffer hSQL = new StringBuffer(
                    "INSERT INTO ASL_MAP " +
                            "(ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE," +
                            "SITE_ID, SUPPLIER_ID ");
            // Generate the SQL
            hSQL.append(genSaveColumnList(hContext, id, "ASL_MAP", hAtts));
            hSQL.append(") VALUES (?, ?, ?, ?, ?, ?");
            hSQL.append(genSaveColumnValues(hContext, hRow, id, "ASL_MAP", hAtts));
            hSQL.append(")");
            //////////////End of attribute column name and value lists

            int supplierID = hRow.getRelatedCMObjID().getObjectID();
            int siteAttID = getSiteAttID();
            int siteID = 0;

            // The site stays 0 unless sites are licensed and the row has a site cell; for example,
            // with sites licensed and a site cell whose ID is 42, SITE_ID is 42, and without a
            // license it is 0 whatever the cell holds.
            LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
            if (keySrv.areSitesLicensed()) {
                siteID = (hRow.getCellValueByAtt(siteAttID) == null)?  0 : hRow.getCellValueByAtt(siteAttID).getID();
            }

            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());

            // Only the six fixed placeholders are bound here; the row ID is drawn from IDGenerator
            // rather than taken from hRow.
            ps.setInt(1, IDGenerator.getNextID(1));
            ps.setInt(2, hRequest.getNewObjectID());
            ps.setInt(3, hRequest.getClassID());
            // The saved-as copy always starts with OBJECT_CHANGE 0.
            ps.setInt(4, 0);
            ps.setInt(5, siteID);
            ps.setInt(6, supplierID);

            ps.executeUpdate();

        } catch(SQLException sqle) {
            throw(CMAppException.convertException(sqle));

        } finally {
            releaseResources(conn, ps, null);
        }

        return( true );
    }

    /**
     * Insert a new ASL for the AML already exist in libary (Part/Family).
     */
    public boolean insertRow( IClientContext hContext,
                              CMObjectID     id1,
                              BaseRow        hRow,
                              RequestRow     hRequest,
                              TransactionInfo       hEnv )
                    throws   CMAppException
    {
        BaseASLRow row = (BaseASLRow)hRow;
        int[]  hAtts = hRow.getColumnInfo().getAttIDList();

        StringBuffer    hSQL = new StringBuffer();

        // Column order is ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, SUPPLIER_ID, SITE_ID,
        // matching the bind order below.
        hSQL.append("INSERT INTO ASL_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, " +
                "SUPPLIER_ID, SITE_ID ")
                .append(genSaveColumnList(hContext, id1, "ASL_MAP", hAtts))
                .append(") VALUES (?, ?, ?, ?, ?, ?")
                .append(genSaveColumnValues(hContext, hRow, id1, "ASL_MAP", hAtts))
                .append(")");

        // The row's existing ID is reused as the primary key, so the caller must have assigned it
        // before the insert.
        int rowID = hRow.getID();
        int objID    = id1.getObjectID();
        int objClass = id1.getObjClass();
        // With no revision on the request the change is 0; otherwise it is the revision's object
        // ID.
        int objChange = (hRequest.getRevision() == null) ? 0 : hRequest.getRevision().getObjectID();
        int supplierID = hRow.getObjID();
        int siteID = row.getSiteID();
        // A request site above 0 overrides the row's site: for a row site of 5, a request site of
        // 8 stores 8, while a request site of 0 or none stores 5.
        if (hRequest.getSiteID() != null && hRequest.getSiteID().getObjectID() > 0)
            siteID = hRequest.getSiteID().getObjectID();

        Connection conn = null;
        PreparedStatement ps = null;
        try {

            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());
            int i = 1;
            ps.setInt(i++, rowID);
            ps.setInt(i++, objID);
            ps.setInt(i++, objClass);
            ps.setInt(i++, objChange);
            ps.setInt(i++, supplierID);
            ps.setInt(i++, siteID);
            ps.executeUpdate();

        } catch(SQLException sqle) {
            throw(CMAppException.convertException(sqle));

        } finally {
            releaseResources(conn, ps, null);
        }

        return(true);
    }

    /**
     * Update a ASL row.
     */
    public boolean updateRow( IClientContext hContext,
                       CMObjectID     id,
                       BaseRow        hRow,
                       RequestRow     hRequest,
                       TransactionInfo       hEnv)
                throws   CMAppException
    {
        // Only attributes the request marks dirty are written; a null or empty list means the row
        // is left untouched and true is returned.
        int[] hAtts = hRequest.getDirtyAttrIDs();
        // Nothing to do..
        if(null == hAtts || 0 == hAtts.length)
            return true;

        StringBuffer    hSQL = new StringBuffer();

        hSQL.append("UPDATE ASL_MAP SET ");
        int attID;
        CMAttInfo hInfo;
        boolean hFirst = true;

        int attCtr = hAtts.length;

        for(int i = 0; i < attCtr; i++)
        {
            attID = hAtts[i];

            // Attributes with custom save handling are left out of the SET list; the binding loop
            // below must skip exactly the same ones, or the placeholders would shift out of line
            // with their values.
            if(attCustomSave(hContext, id, attID, "ASL_MAP"))
                continue;

            hInfo = getAttInfo(hContext, attID, id);
            if (hFirst)
                hFirst = false;
            else
                hSQL.append(", ");

            // Each remaining attribute adds one column-assignment fragment, separated by commas
            // after the first.
            hSQL.append(SQLHelper.generateUpdateColumnBindFormat(hInfo));

        }
        hSQL.append(" WHERE ID = ?");
        // When every dirty attribute was custom-saved, no SET fragment was written and the
        // statement is never run.
        if (hFirst)
            return true; // Nothing to be updated

        int rowID = hRow.getID();
        Connection conn = null;
        PreparedStatement ps = null;
        try {

            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());
            int offSet = 1;
            // A second pass over the same array binds values in the order the fragments were
            // written; bindValue returns the next free position, so the row ID goes in after the
            // last attribute value.
            for(int i = 0; i < attCtr; i++)
            {
                attID = hAtts[i];
                if(attCustomSave(hContext, id, attID, "ASL_MAP"))
                    continue;
                hInfo = getAttInfo(hContext, attID, id);
                offSet = SQLHelper.bindValue(ps, hInfo, hRow.getCellValueByAtt(attID), offSet);
            }
            ps.setInt(offSet, rowID);

            ps.executeUpdate();

        } catch(SQLException sqle) {
            throw(CMAppException.convertException(sqle));

        } finally {
            releaseResources(conn, ps, null);
        }

        return( true );
    }

    /**
     * Delete a row.
     */
    public boolean deleteRow( IClientContext hContext,
                       CMObjectID     id,
                       RequestRow     hRequest,
                       TransactionInfo       hEnv )
                throws   CMAppException
    {
        // The row to delete is identified only by the request's row ID.
        int rowID = hRequest.getRowID();
        Connection conn = null;
        PreparedStatement ps = null;

        StringBuffer    hSQL = new StringBuffer();
        hSQL.append("DELETE ASL_MAP WHERE ID = ?");

        try {
            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());
            ps.setInt(1, rowID);
            ps.executeUpdate();

        } catch(SQLException sqle) {
            throw(CMAppException.convertException(sqle));

        } finally {
            releaseResources(conn, ps, null);
        }

        return( true );
    }

    /**
     * Creates the row type for this table; loadTable, insertRow and editPartsASLByPF cast rows to
     * BaseASLRow.
     */
    protected BaseRow newRow(int rowID, int objID, int objClass,
                                        int columns, CMObjectFlags flags)
    {
        return new BaseASLRow(columns, rowID, objID, objClass, flags);
    }

    public abstract int getTableID();

    /**
     * The table name is fixed regardless of the object, matching the ASL_MAP name written directly
     * into this class's SQL.
     */
    @Override
    public String getDBTableName (CMObjectID id) {
        return "ASL_MAP";
    }

    /**
     * Reports the site and supplier attributes as custom-loaded, which loadTable handles by
     * filling them itself; every other attribute is decided by the superclass.
     */
    public boolean attCustomLoader (IClientContext hContext, CMObjectID id, int attID)
    {
        int supplierAttID = getSupplierAttID();
        int siteAttID = getSiteAttID();
        if  ((attID == siteAttID) || (attID == supplierAttID))
            return true;
        else
            return super.attCustomLoader(hContext, id, attID);
    }

    /**
     * Add ASL's to the parts when performing CAML if the PartFamily has ASL's already.
     *
     * @param objID
     * @param supplier
     * @param site
     * @param parts
     * @throws CMAppException
     */
    public static void addASLToPartsByPF( CMObjectID objID,
            int supplier, int site, PartFamilyAssociationQueryResult[] parts )
            throws CMAppException
    {
        Connection        conn     = null;
        PreparedStatement ps       = null;
        ResultSet         rset     = null;
        StringBuffer      sql      = new StringBuffer();
        StringBuffer      sql2     = new StringBuffer();

        // Reads one part-family ASL with its site, supplier and all 23 generic columns, in the
        // same column order the getter calls below use.
        sql.append("select site_id, supplier_id, date01, date02, ")
            .append("date03, date04, date05, ")
            .append("list01, list02, list03, list04, list05, ")
            .append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
            .append("text01, text02, text03, text04, text05, ")
            .append("multilist01, multilist02, multilist03 ")
            .append("from asl_map ")
            .append("where object_id = ? and object_class = ? ");

        // The insert names its columns, so values go in by this list's order. It has 29
        // placeholders: one here and 28 from the loop.
        sql2.append("insert into asl_map (id, object_id, object_class, object_change, site_id, supplier_id, ")
            .append("date01, date02, date03, date04, date05, ")
            .append("list01, list02, list03, list04, list05, ")
            .append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
            .append("text01, text02, text03, text04, text05, ")
            .append("multilist01, multilist02, multilist03) values ( ?");
        for (int i=1;i<29;i++)
            sql2.append(", ?");
        sql2.append(")");

        // The part family is identified by object ID and class only; no change is used in the
        // lookup.
        int        pfID     = objID.getObjectID();
        int        pfClass  = objID.getObjClass();

        // We have to copy all the information over for the ASL's
        int        siteID = 0;
        int        supplierID = 0;
        Date       date01 = null;
        Date       date02 = null;
        Date       date03 = null;
        Date       date04 = null;
        Date       date05 = null;
        String     list01 = null;
        String     list02 = null;
        String     list03 = null;
        String     list04 = null;
        String     list05 = null;
        int    number01 = 0;
        int    number02 = 0;
        int    number03 = 0;
        int    number04 = 0;
        int    number05 = 0;
        String     text01 = null;
        String     text02 = null;
        String     text03 = null;
        String     text04 = null;
        String     text05 = null;
        String     ml1 = null;
        String     ml2 = null;
        String     ml3 = null;

        // Stays false when the part family has no ASL row, which makes the method return without
        // inserting anything.
        boolean    hasPF = false;

        // Find the ASL's from the inCAML PF, if none return.
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement( sql.toString() );
            ps.setInt(1, pfID);
            ps.setInt(2, pfClass);
            rset = ps.executeQuery();

            // Only the first matching row is read, so a part family with several ASLs contributes
            // the generic values of whichever row the database returns first; getInt yields 0 for
            // SQL NULL numeric values.
            if( rset.next() )
            {
                hasPF = true;
                int i = 1;
                siteID = rset.getInt(i++);
                supplierID = rset.getInt(i++);
                date01 = rset.getDate(i++);
                date02 = rset.getDate(i++);
                date03 = rset.getDate(i++);
                date04 = rset.getDate(i++);
                date05 = rset.getDate(i++);
                list01 = rset.getString(i++);
                list02 = rset.getString(i++);
                list03 = rset.getString(i++);
                list04 = rset.getString(i++);
                list05 = rset.getString(i++);
                number01 = rset.getInt(i++);
                number02 = rset.getInt(i++);
                number03 = rset.getInt(i++);
                number04 = rset.getInt(i++);
                number05 = rset.getInt(i++);
                text01 = rset.getString(i++);
                text02 = rset.getString(i++);
                text03 = rset.getString(i++);
                text04 = rset.getString(i++);
                text05 = rset.getString(i++);
                ml1 = rset.getString(i++);
                ml2 = rset.getString(i++);
                ml3 = rset.getString(i++);

            }

        }
        catch( SQLException sqle )
        {
            throw( CMAppException.convertException( sqle ) );
        }
        finally
        {
            // Closes in reverse order of opening and ignores close failures, so a close error
            // never replaces an earlier exception.
            if( conn != null || ps != null || rset != null )
            {
                try
                {
                    if( rset != null )
                        rset.close();
                    if( ps != null )
                        ps.close();
                    if( conn != null )
                        conn.close();
                }
                catch( SQLException sEx )
                {

                }
            }
        }

        if( !hasPF )
            return;

        // Copy ASL from PF to parts
        try
        {

            // A second connection is opened for the inserts, after the read connection has been
            // closed.
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement( sql2.toString() );

            // The loop counter is advanced at the end of the body so the batch check sees the
            // index of the row just added.
            for( int c = 0; c < parts.length; )
            {
              int i = 1;
              int mapID = IDGenerator.getNextID(1);

              ps.setInt( i++, mapID );                        // ID
              ps.setInt( i++, parts[c].getAssocObjID() );     // OBJ_ID
              ps.setInt( i++, parts[c].getAssocObjClass() );  // CLASS
              ps.setInt( i++, parts[c].getChangeID() );       // OBJ_CHANGE
              // The site and supplier stored come from the method's parameters; only the generic
              // date, list, numeric, text and multilist values come from the row read above.
              ps.setInt( i++, site );
              ps.setInt( i++, supplier );
              ps.setDate( i++, date01 );                         // DATE01
              ps.setDate( i++, date02 );                         // DATE02
              ps.setDate( i++, date03 );                         // DATE03
              ps.setDate( i++, date04 );                         // DATE04
              ps.setDate( i++, date05 );                         // DATE05
              ps.setString( i++, list01 );                     // LIST01
              ps.setString( i++, list02 );                     // LIST02
              ps.setString( i++, list03 );                     // LIST03
              ps.setString( i++, list04 );                     // LIST04
              ps.setString( i++, list05 );                     // LIST05
              ps.setInt( i++, number01 );                      // NUM01
              ps.setInt( i++, number02 );                      // NUM02
              ps.setInt( i++, number03 );                      // NUM03
              ps.setInt( i++, number04 );                      // NUM04
              ps.setInt( i++, number05 );                      // NUM05
              ps.setString( i++, text01 );                     // TEXT01
              ps.setString( i++, text02 );                     // TEXT02
              ps.setString( i++, text03 );                     // TEXT03
              ps.setString( i++, text04 );                     // TEXT04
              ps.setString( i++, text05 );                     // TEXT05
              ps.setString( i++, ml1 );                        // MULTILIST01
              ps.setString( i++, ml2 );                        // MULTILIST02
              ps.setString( i++, ml3 );                        // MULTILIST03

              ps.addBatch();

              // Whenever isReachMaxBatchSize returns true for this index and the part count, the
              // pending inserts are executed and the batch cleared.
              if(isReachMaxBatchSize(c, parts.length) ) {
                 ps.executeBatch();
                 ps.clearBatch();
               }

              c++;
          }

        }
        catch( SQLException sqle )
        {
            throw( CMAppException.convertException( sqle ) );
        }
        finally
        {
            if( conn != null || ps != null || rset != null )
            {
                try
                {
                    if( rset != null )
                        rset.close();
                    if( ps != null )
                        ps.close();
                    if( conn != null )
                        conn.close();
                }
                catch( SQLException sEx )
                {

                }
            }
        }
    }

    /**
     * Find Part ASLs by selected partfamily.
     *
     * @param  items array of PartFamilyAssociationQueryResult
     * @return array of associated part
     *
     */
    public static PartFamilyAssociationQueryResult[] findPartsASLAssociation(PartFamilyAssociationQueryResult[] items)
        throws CMAppException
    {
        Connection        conn     = null;
        PreparedStatement ps       = null;
        ResultSet         rset     = null;

        // An empty input yields null, not an empty array.
        int itemCtr = items.length;
        if (itemCtr <= 0) return null;

        ArrayList result = new ArrayList();
        StringBuffer sql = new StringBuffer();
        // Each ASL row is matched by one key built from the character forms of object ID, class
        // and change, joined with the database's concatenation operator and tested against a list
        // of one placeholder per item.
        sql.append("select object_id, object_class, object_change, site_id, supplier_id from asl_map where ").
            append(DAOUtil.toCharAndTrim("object_id")).append(DAOUtil.getConcatSign()).
            append(DAOUtil.toCharAndTrim("object_class")).append(DAOUtil.getConcatSign()).
            append(DAOUtil.toCharAndTrim("object_change")).append(" in (");

        for (int i=0; i< itemCtr; i++) {
            sql.append("?");
            if (i < itemCtr-1 )
               sql.append(", ");
        }
        sql.append(") order by object_id");

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement( sql.toString());
            int index = 1;
            for (int i=0; i< itemCtr; i++) {

                // Each placeholder receives the three integers written in decimal and joined with
                // no separator: object 101, class 3, change 0 give "10130".
                ps.setString( index++, new Integer(items[i].getAssocObjID()).toString()+
                              new Integer(items[i].getAssocObjClass()).toString() +
                              new Integer(items[i].getChangeID()).toString());
            }

            rset = ps.executeQuery();

            IntArray arSite = null;
            IntArray arSupplier = null;
            // Rows arrive sorted by object_id and are grouped by object ID alone, with prevObjID 0
            // meaning no group has started yet.
            int prevObjID = 0;
            int objID     = 0;
            int objClass  = 0;
            int changeID  = 0;

            while (rset.next()) {

                objID = rset.getInt(1);

                // A new object ID closes the previous group: its sites and suppliers are emitted
                // with the class and change of its last row and a value of 1.0, and fresh lists
                // are started.
                if (objID != prevObjID) {
                    if (prevObjID != 0 && arSite.size() > 0) {
                       PartFamilyAssociationQueryResult returnObj =  new PartFamilyAssociationQueryResult(prevObjID, objClass, 1.0, changeID);
                       returnObj.setSites(arSite.toArray());
                       returnObj.setSuppliers(arSupplier.toArray());
                       result.add(returnObj);
                    }
                    arSite = new IntArray();
                    arSupplier = new IntArray();
                }

                // Sites and suppliers are added in pairs, so the two arrays of each result stay
                // aligned: rows (101, site 1, supplier 7) and (101, site 2, supplier 9) give sites
                // [1, 2] and suppliers [7, 9].
                objClass = rset.getInt(2);
                changeID = rset.getInt(3);
                int site_id = rset.getInt(4);
                arSite.add(site_id);
                int supp_id = rset.getInt(5);
                arSupplier.add(supp_id);

                prevObjID = objID;

            }

            // The last group has no following row to close it, so it is emitted after the loop.
            if (arSite != null && arSite.size() > 0) {
                PartFamilyAssociationQueryResult returnObj =  new PartFamilyAssociationQueryResult(objID, objClass, 1.0, changeID);
                returnObj.setSites(arSite.toArray());
                returnObj.setSuppliers(arSupplier.toArray());
                result.add(returnObj);
            }

            // When no ASL rows match, the input array itself is returned instead of an empty
            // result.
            if (result == null || result.size() <=0) {
                return items;
            }
            return (PartFamilyAssociationQueryResult[]) result.toArray(new PartFamilyAssociationQueryResult[result.size()]);

        }
        catch( SQLException sqle )
        {
            throw( CMAppException.convertException( sqle ) );
        }
        finally
        {
            if( conn != null || ps != null || rset != null )
            {
                try
                {
                    if( rset != null )
                        rset.close();
                    if( ps != null )
                        ps.close();
                    if( conn != null )
                        conn.close();
                }
                catch( SQLException sEx )
                {

                }
            }
        }

    }

    /**
     * Edit all parts ASL at one time by updating selected ASL.
     *
     * @param context
     * @param objID
     * @param parts
     * @param request
     * @param row
     * @throws CMAppException
     */
    public void editPartsASLByPF(IClientContext context, CMObjectID objID,
                    PartFamilyAssociationQueryResult[] parts, RequestRow request, BaseRow row)
    throws CMAppException
    {
        Connection        conn        = null;
        PreparedStatement ps          = null;
        ResultSet         rset        = null;

        // Nothing is done unless the request carries dirty attributes.
        int[] dirtyAtts = request.getDirtyAttrIDs();

        if (dirtyAtts == null || dirtyAtts.length <=0 ) {
            return;

        }

        // Supplier and site are taken from the edited part-family row and become part of the WHERE
        // key, so each part gets the edit only on its ASL with that same supplier and site.
        int supplier = ((BaseASLRow)row).getSupplierID();
        int site = ((BaseASLRow)row).getSiteID();
        StringBuffer    hSQL = new StringBuffer();

        hSQL.append("UPDATE ASL_MAP SET ");
        CMAttInfo  hInfo;
        boolean     hFirst = true;

        int attCtr = dirtyAtts.length;

        // The SET list is built as in updateRow, skipping attributes with custom save handling.
        for(int i = 0; i < attCtr; i++)
        {
            int attID = dirtyAtts[i];

            if(attCustomSave(context, objID, attID, "ASL_MAP"))
                continue;

            hInfo = getAttInfo(context, attID, objID);
            if (hFirst)
                hFirst = false;
            else
                hSQL.append(", ");

            hSQL.append(SQLHelper.generateUpdateColumnBindFormat(hInfo));
        }

        hSQL.append(" WHERE OBJECT_ID = ? AND OBJECT_CLASS = ? AND " +
                    "OBJECT_CHANGE = ? AND SUPPLIER_ID = ? AND SITE_ID = ?");

        // If every dirty attribute was custom-saved, there is no SET fragment and no statement
        // runs.
        if (hFirst)
            return; // Nothing to be updated

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());

            // One update per part is added to the batch, each carrying the same attribute values
            // from the part-family row.
            for (int j = 0; j < parts.length; j++) {

                int partID = parts[j].getAssocObjID();
                int partClass = parts[j].getAssocObjClass();
                int change = parts[j].getChangeID();

                int offSet = 1;
                // Attributes are bound in the same order and with the same skips as the SET list,
                // so bindValue's returned offset lands on the first WHERE placeholder.
                for(int i=0; i<attCtr; i++)
                {
                    int attID = dirtyAtts[i];
                    if(attCustomSave(context, objID, attID, "ASL_MAP"))
                        continue;
                    hInfo = getAttInfo(context, attID, objID);
                    offSet = SQLHelper.bindValue(ps, hInfo, row.getCellValueByAtt(attID), offSet);
                }

                // The five WHERE values follow the order of the WHERE clause: object ID, class,
                // change, supplier, site.
                ps.setInt(offSet++, partID);
                ps.setInt(offSet++, partClass);
                ps.setInt(offSet++, change);
                ps.setInt(offSet++, supplier);
                ps.setInt(offSet++, site);
                ps.addBatch();

                // Whenever isReachMaxBatchSize returns true for this index and the part count, the
                // pending updates are executed and the batch cleared.
                if(isReachMaxBatchSize(j, parts.length) ) {
                    ps.executeBatch();
                    ps.clearBatch();
                }

            }

        }
        catch( SQLException sqle )
        {
            throw( CMAppException.convertException( sqle ) );
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
    }

    /**
     *
     * Delete all ASL for parts by PF.
     *
     * @param objID
     * @param supplier
     * @param site
     * @param parts
     * @throws CMAppException
     */
    public static void deletePartsASLByPF( IClientContext context, CMObjectID objID,
            int supplier, int site, PartFamilyAssociationQueryResult[] parts )
    throws CMAppException
    {
        Connection        conn     = null;
        PreparedStatement ps       = null;
        ResultSet         rset     = null;
        StringBuffer      sql      = new StringBuffer();

        // Each part loses only its ASL with the given site and supplier, matched on its object ID,
        // class and change.
        sql.append("delete asl_map ")
            .append("where object_id = ? and object_class = ? and object_change = ? ")
            .append("and site_id = ? and supplier_id = ? ");

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement( sql.toString() );

            // All five parameters are rebound for every part before it is added to the batch.
            for (int i=0; i< parts.length; i++) {
              ps.setInt( 1, parts[i].getAssocObjID() );
              ps.setInt( 2, parts[i].getAssocObjClass() );
              ps.setInt( 3, parts[i].getChangeID() );
              ps.setInt( 4, site );
              ps.setInt( 5, supplier );

              ps.addBatch();

              if(isReachMaxBatchSize(i, parts.length) ) {
                ps.executeBatch();
                ps.clearBatch();
              }
            }
        }
        catch( SQLException sqle )
        {
            throw( CMAppException.convertException( sqle ) );
        }
        finally
        {
            if( conn != null || ps != null || rset != null )
            {
                try
                {
                    if( rset != null )
                        rset.close();
                    if( ps != null )
                        ps.close();
                    if( conn != null )
                        conn.close();
                }
                catch( SQLException sEx )
                {

                }
            }
        }
    }

    /**
     * Copies the ASLs of the source object to the target object, optionally
     * deleting the target's existing ASLs first.
     *
     * @param toObjID        target object
     * @param toObjChangeKey if the target object is an item, the associated change
     * @param fromObjID      source object; when null only the clean-up is done
     * @param sites          sites to copy; null or empty copies all
     * @param needClean      whether existing ASLs of the target are deleted
     * @throws CMAppException
     */
    public static void copyPFASLsToPart(CMObjectID toObjID, CMObjectKey toObjChangeKey, CMObjectID fromObjID,
                                        int[] sites, boolean needClean) throws CMAppException
    {
       //delete existing records first, if asked to
       boolean toItem = false;

       // For target classes 10000 and 9000 the target counts as an item, and its rows are then
       // also keyed by the change given in toObjChangeKey.
       if (toObjID.getObjClass() == 10000 || toObjID.getObjClass() == 9000)
               toItem = true;

       StringBuffer deleteSql = new StringBuffer();
       // For items the delete adds an OBJECT_CHANGE condition, so only ASLs of that change are
       // removed; for other targets all of the object's ASLs are removed.
       deleteSql.append("delete asl_map where object_id = ? and object_class = ? ");
       if (toItem)
           deleteSql.append(" and object_change = ?");

        StringBuffer selectStr = new StringBuffer();
        // The copy carries site, supplier and the 20 date, list, numeric and text columns; the
        // multilist columns are not part of this copy.
        selectStr.append(" SELECT SITE_ID, SUPPLIER_ID,");
        selectStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
        selectStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, ");
        selectStr.append(" TEXT04, TEXT05");
        selectStr.append(" from ASL_MAP where object_id = ? and object_class = ?");

        // With a non-empty sites array the select adds one placeholder per site, so three sites
        // give "site_id in (?, ?, ?)".
        if (sites != null && sites.length > 0) {

            int siteNum = sites.length;
            selectStr.append(" and site_id in (");
            for (int s = 0; s < siteNum; s++) {
                if (s == 0)
                  selectStr.append("?");
                else
                  selectStr.append(", ?");
            }
            selectStr.append(")");
        }

        StringBuffer insertStr = new StringBuffer();
        // The insert names 26 columns and has 26 placeholders: ten on this line and sixteen on the
        // next.
        insertStr.append(" INSERT INTO ASL_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, SITE_ID, SUPPLIER_ID,");
        insertStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
        insertStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, ");
        insertStr.append(" TEXT04, TEXT05) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
        insertStr.append(", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

         Connection conn = null;
         ResultSet rset = null;
         PreparedStatement ps0 = null;
         PreparedStatement ps1 = null;
         PreparedStatement ps2 = null;

         try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // The delete is prepared and bound on every call but executed only when needClean is
            // true.
            ps2 = conn.prepareStatement(deleteSql.toString());
            ps2.setInt(1, toObjID.getObjectID());
            ps2.setInt(2, toObjID.getObjClass());
            if (toItem)
                ps2.setInt(3, toObjChangeKey.getObjID());

            if(needClean)
                ps2.executeUpdate();

            // With no source object the method stops after the optional delete, so it can also be
            // used just to clear a target's ASLs.
            if (fromObjID == null)
                return; //the income parameter is null


            ps0 = conn.prepareStatement( selectStr.toString());
            ps1 = conn.prepareStatement( insertStr.toString());

            ps0.setInt(1, fromObjID.getObjectID());
            ps0.setInt(2, fromObjID.getObjClass());

            // Site values take positions 3 onward, after the source object ID and class.
            int index = 3;
            if (sites != null && sites.length > 0) {

                for (int ss = 0; ss < sites.length; ss++)
                    ps0.setInt(index++, sites[ss]);
            }

           // Every copied row receives the target's object ID and class in place of the source's.
           int objId = toObjID.getObjectID();
           int objClass = toObjID.getObjClass();

          rset = ps0.executeQuery();

          while (rset.next()) {

              int i = 1;
              int site = rset.getInt(i++);
              int supplier = rset.getInt(i++);
              Date date01 = rset.getDate(i++);
              Date date02 = rset.getDate(i++);
              Date date03 = rset.getDate(i++);
              Date date04 = rset.getDate(i++);
              Date date05 = rset.getDate(i++);
              String list01 = rset.getString(i++);
              String list02 = rset.getString(i++);
              String list03 = rset.getString(i++);
              String list04 = rset.getString(i++);
              String list05 = rset.getString(i++);
              // Numeric columns are read and written as strings here, so their values pass through
              // without conversion to int.
              String number01 = rset.getString(i++);
              String number02 = rset.getString(i++);
              String number03 = rset.getString(i++);
              String number04 = rset.getString(i++);
              String number05 = rset.getString(i++);
              String text01 = rset.getString(i++);
              String text02 = rset.getString(i++);
              String text03 = rset.getString(i++);
              String text04 = rset.getString(i++);
              String text05 = rset.getString(i++);

              int j = 1;
              // Each copied row gets a new ID from IDGenerator.
              ps1.setInt(j++, IDGenerator.getID (1));
              ps1.setInt(j++, objId);
              ps1.setInt(j++, objClass);
              // Items get the change from toObjChangeKey; other targets get change 0.
              if (toItem)
                  ps1.setInt(j++, toObjChangeKey.getObjID());
              else
                  ps1.setInt(j++, 0);

              ps1.setInt(j++, site);
              ps1.setInt(j++, supplier);
              ps1.setDate(j++, date01);
              ps1.setDate(j++, date02);
              ps1.setDate(j++, date03);
              ps1.setDate(j++, date04);
              ps1.setDate(j++, date05);
              ps1.setString(j++, list01);
              ps1.setString(j++, list02);
              ps1.setString(j++, list03);
              ps1.setString(j++, list04);
              ps1.setString(j++, list05);
              ps1.setString(j++, number01);
              ps1.setString(j++, number02);
              ps1.setString(j++, number03);
              ps1.setString(j++, number04);
              ps1.setString(j++, number05);
              ps1.setString(j++, text01);
              ps1.setString(j++, text02);
              ps1.setString(j++, text03);
              ps1.setString(j++, text04);
              ps1.setString(j++, text05);

              // Each copy is inserted on its own rather than batched, while the source result set
              // is still open on the same connection.
              ps1.executeUpdate();
          }

        }
        catch( Exception e )
        {
            throw( CMAppException.convertException( e ) );
        }
        finally
        {
           // All three statements and the result set are closed before the connection, and close
           // failures are ignored.
           try
           {
              if( rset != null )
                rset.close();
              if( ps2 != null )
                  ps2.close();
              if( ps1 != null )
                ps1.close();
              if( ps0 != null )
                  ps0.close();
              if( conn != null )
                conn.close();
            }
            catch( SQLException sEx ){ /*ignore it */ }
       }
    }

    public void updateASLMappedAttData(IClientContext hContext,
                              CMObjectID     objId,
                              String   tblName,
                              String   colName,
                              String        value)
                    throws   CMAppException
    {
        StringBuffer    hSQL = new StringBuffer();
        // The table and column names are written into the SQL text, and only the value and the ID
        // are bound; the row is matched by ID equal to the object ID of objId.
        hSQL.append("UPDATE ").append(tblName)
            .append(" SET ").append(colName).append(" = ? ")
            .append(" WHERE ID = ?");

        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(hSQL.toString());
            int offSet = 1;
            ps.setString(offSet++, value);
            ps.setInt(offSet, objId.getObjectID());
            ps.executeUpdate();

        } catch(SQLException sqle) {
            throw(CMAppException.convertException(sqle));

        } finally {
            releaseResources(conn, ps, null);
        }
    }


}
