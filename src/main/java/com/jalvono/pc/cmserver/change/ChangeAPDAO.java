/*
 * Records and removes a change's affected-price entries directly in SQL rather than through the
 * standard row insert, update and delete paths. addAP inserts a REV row with the next numeric
 * revision number, sets bit 3 on the change and on the price row, and returns the row's flags with
 * the scratch bit cleared. updatePriceValues writes a row's dirty attributes back to PRICE in a
 * single UPDATE. Both deleteAI overloads undo what addAP set up: they drop redlines and
 * attachments, delete the REV row for the item, change and site, and clear bit 3 on the change
 * once it has no REV rows left.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChangeAIDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Implementation specific BaseDAO
 * 
 *
 */
public class ChangeAPDAO extends BaseChangeAIDAO {
    /**
     * Single shared instance, created when the class loads; the private constructor below means
     * this is the only one.
     */
    private static ChangeAPDAO m_instance = new ChangeAPDAO();

    /**
     * Package-private, so only classes in the change package can reach the DAO.
     */
    static ChangeAPDAO getInstance() {
        return m_instance;
    }

    private ChangeAPDAO() {
        // no instances...
    }

    /**
     * The table ID for our object
     */
    public int getTableID() {
        // Table 7 is the same ID that ChangeCache keeps in its own field and reports as not using
        // the DAO.
        return 7;
    }

    /**
     * Load our table from the database
     * @param context client context
     * @param objectID object ID of table
     * @throws CMAppException
     */
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException {
        // Nothing is read here; the method returns null for every object ID.
        return null; //no operation for read table
    }

    /**
     * The standard insert is not used.
     */
    public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        //we use a custom insert
        return false;
    }


    /**
     * Inserts one REV row linking the row's object to the change, then sets bit 3 on both the
     * change and the PRICE row. It returns the row's flags with bit 1 cleared. One connection is
     * used for all statements, and the finally block releases it on both success and failure.
     */
    public CMObjectFlags addAP(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request) throws CMAppException {
        int row_id = row.getID();
        int change_id_i = changeID.getObjectID();
        int object_id_i = row.getObjID();
        CMObjectID itemID = row.getRelatedCMObjID();
        final int item_class_i = changeID.getObjClass();
        int incorp_flag = 0;
        String incorp_date = null;

        // The site is dereferenced without a null check, so the request must carry a site ID. The
        // second deleteAI overload falls back to 0 instead.
        CMObjectID site_id = request.getSiteID();
        int site_i = site_id.getObjectID();

        CMObjectFlags    revFlags = row.getFlags();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        // A row without flags starts from 32 zero bits, so the clear below and the FLAGS column
        // value always have a flags object to work on.
        if (revFlags == null){
            revFlags = new CMObjectFlags("00000000000000000000000000000000");
        }
        
        final int SCRATCH = 1;
        int table_id = 0; 

        CMObjectFlags itemFlags = new CMObjectFlags("00000000000000000000000000000000");
        int defaultLifecycle = 0; 
        CMObjectFlags lrcFlags = new CMObjectFlags("00000000000000000000000000000000");
        
        try {
            IChangeService chgService = IChangeService.INSTANCE;       
            // The revision service is looked up by the related item's object ID, not by the
            // change.
            IBaseRevService revSvc = (IBaseRevService)ServiceLookup.getService(itemID);
            ChangeDAO chgDao = (ChangeDAO)chgService.getObjectDAO();
            conn = getConnection();
            StringBuffer sql = new StringBuffer();  
            
            sql.append("select flags from price where id = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, object_id_i);
            rset = ps.executeQuery();
            if (rset.next()){
                itemFlags.setFlags(rset.getString(1));
            }
            // The connection is passed as null so it stays open for the statements that follow;
            // only this statement and result set are released.
            releaseResources(null, ps, rset);

            // The flags come from the revision service, so the value read from PRICE above is
            // replaced before bit 3 is set.
            itemFlags = revSvc.getFlags(hContext, itemID);
            int latestRev = revSvc.getLatestChange(hContext, itemID, false).getObjectID();
    
            StringBuffer strBuffer = new StringBuffer();
            // Fills strBuffer with a flags string for this object, latest change and site, which
            // is then loaded into lrcFlags.
            chgDao.get_latest_site_change_wFlags(object_id_i,
                                                 latestRev,
                                                 site_i,
                                                 strBuffer);
            lrcFlags.setFlags(strBuffer.toString());
                                       
            boolean fileFlagset = false;

            // Clear scratch bit of change
            revFlags.clear(SCRATCH);

            itemFlags.set(3);

            String price_rev_number=null;

            sql.setLength(0);
            // Finds the highest revision number among this item's REV rows whose change has a
            // release date. Revision numbers are compared as numbers, not as text.
            sql.append("SELECT max(to_number(A.REV_NUMBER)) FROM REV A, CHANGE B WHERE A.ITEM = ? AND A.CHANGE = B.ID AND A.REV_NUMBER IS NOT NULL and B.RELEASE_DATE is not null");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1,object_id_i);
            rset = ps.executeQuery();
            if (rset.next()){      
                price_rev_number = rset.getString(1);
            }
            
            // With no released revision, max() gives SQL NULL, so numbering starts at 1. Example:
            // a max of 4 yields "5". A non-numeric result would throw NumberFormatException, which
            // the SQLException handler does not catch.
            int price_rev_number_i = (price_rev_number==null) ? 0 : Integer.parseInt(price_rev_number.trim());
            price_rev_number_i++;
            price_rev_number = String.valueOf(price_rev_number_i);

            releaseResources(null, ps, rset);

            // Insert rev record to db
            sql.setLength(0);
            sql.append("INSERT INTO REV (ID, ITEM, CHANGE, LATEST_FLAG, RELEASED, FLAGS, RELEASE_TYPE, site,INCORPORATED,INCORP_DATE");
            sql.append(", REV_NUMBER");
            sql.append(" )");
            // The tenth column is bound through the server's date-to-DB format, so INCORP_DATE
            // takes its string parameter in that format. Here the parameter is null.
            sql.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ? ," + AServerDate.DBToDateBindFormat());
            sql.append(", ?");
            sql.append(" )");
            ps = conn.prepareStatement(sql.toString());

            ps.setInt    ( 1, row_id );
            ps.setInt    ( 2, object_id_i );
            ps.setInt    ( 3, change_id_i );
            // The new revision is written as neither latest nor released. RELEASE_TYPE is left
            // NULL and INCORPORATED is 0.
            ps.setInt    ( 4, 0 ); // latest_flag should be 0
            ps.setInt    ( 5, 0 );
            ps.setString ( 6, revFlags.toString() );
            ps.setNull   ( 7, Types.NUMERIC);
            ps.setInt    ( 8, site_i);
            ps.setInt    ( 9, incorp_flag);
            ps.setString (10, incorp_date);
            ps.setString (11, price_rev_number);
            
            ps.executeUpdate();

            releaseResources(null, ps, null);

            SetupDAO setupDao = SetupDAO.getInstance();
            // Sets bit 3 on the change; deleteAI clears it again once the change has no REV rows.
            setupDao.updateChangeFlag(change_id_i, 3, 1 );

            sql.setLength(0);

            boolean bExecSQL = false;

            /* proposes changes to change model flags for price record */
            sql.append("UPDATE price ");
            sql.append("SET flags = ? WHERE id = ?");
            ps = conn.prepareStatement(sql.toString());
            // Writes the revision service's item flags with bit 3 set back to the PRICE row of the
            // row's object.
            ps.setString(1, itemFlags.toString());
            ps.setInt(2, object_id_i);
            ps.executeUpdate();
       
            return revFlags;
     } catch (SQLException e) {
         throw new CMAppException(e);
     } finally {
         releaseResources(conn, ps, rset);
     }
    
    }

    /**
     * The standard save-as insert is not used.
     */
    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        //we use custom insert
        return false;
    }

    /**
     * We need custom update
     */
    public boolean updateRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        //we use custom update
        return false;
    }

    /**
     * We need custom delete
     */
     public boolean deleteRow(IClientContext context, CMObjectID objectID, RequestRow request, TransactionInfo info) throws CMAppException {
        //we use custom delete
        return false;
    }




    /**
     * Builds a single UPDATE PRICE from the request's dirty attribute IDs. Example: dirty IDs [a,
     * 10308, b] with neither a nor b custom-saved give "UPDATE PRICE SET <a>, <b> WHERE ID = ?".
     */
    public void updatePriceValues(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo ) throws CMAppException {
        int fieldCount = 0;
        StringBuffer sbSqlCmd = new StringBuffer();
        sbSqlCmd.append("UPDATE PRICE SET ");

        int[] aiAttIDs = request.getDirtyAttrIDs();

        // Custom-saved attributes are skipped, so they are not written here.
        for (int col = 0; col < aiAttIDs.length; col++){
            int nAttID = aiAttIDs[col];
            
            // skip custom-saved attributes and attribute 10308
            if ( (attCustomSave( hContext, changeID, aiAttIDs[col], "PRICE")) ||
            		(nAttID == 10308) )                                                   
            {
                continue;
            }
            CMAttInfo att = getAttInfo(hContext, nAttID, changeID);

            // A comma goes before every column after the first, so the clause never starts or ends
            // with one.
            if (fieldCount > 0){
                sbSqlCmd.append(", ");
            }

            VOCell value = row.getCellValueByAtt(nAttID);
            // Only the ID is bound below, so each generated column fragment must carry its value
            // inline.
            sbSqlCmd.append(SQLHelper.generateUpdateColumn(att, value));

            fieldCount++;
        }

        // When every dirty attribute was skipped, or none were dirty, no connection is opened and
        // no SQL runs.
        if (fieldCount == 0){
            return;
        }

        sbSqlCmd.append(" WHERE ID = ?");
        Connection conn = null;            
        PreparedStatement ps=null;
                        
        try{
            conn = getConnection();                       
            ps = conn.prepareStatement(sbSqlCmd.toString());
            
            int index = 1;            
            ps.setInt(index++, row.getObjID());
            ps.executeUpdate();
            
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(conn, ps, null);
        }
    }
    


    /**
     * Perform delete from ChangeAI feature
     * @param hContext client context
     * @param changeId change id
     * @param itemObjId item object id
     * @param changeClass change class
     * @param siteId site id
     * @throws CMAppException if there's error
     */
    public void deleteAI(IClientContext hContext, int changeId, CMObjectID itemObjId,
            int changeClass, int siteId)
            throws CMAppException {

        // Undoes addAP for one item, change and site given as plain IDs. The order matters: the
        // REV row is deleted before the count, so the count shows whether other items still
        // reference the change.
        int itemId = itemObjId.getObjectID();
        int itemCount = 0;
        CMObjectFlags itemFlags = new CMObjectFlags("00000000000000000000000000000000");
        IChangeService chgService = IChangeService.INSTANCE;
        ChangeDAO chgDao = (ChangeDAO) chgService.getObjectDAO();

        SetupDAO setupDao = SetupDAO.getInstance();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            chgDao.drop_redlines(changeId, changeClass, itemId, siteId);
            chgDao.drop_attachments(changeId, itemId, 0, siteId);
            // Bit 3 on the price row is cleared only when find_pending_chg returns 1 for this item
            // and change class.
            if (setupDao.find_pending_chg(itemId, changeClass) == 1) {
                setupDao.updatePriceFlag(itemId,
                        3,
                        0);
            }

            
            StringBuffer sql = new StringBuffer();

            // All three keys must match, so REV rows for the same item and change at other sites
            // are kept.
            sql.append("DELETE FROM rev WHERE item = ? AND change = ? AND site = ?");
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.setInt(3, siteId);
            ps.executeUpdate();

            
            releaseResources(null,ps,null);
            sql.setLength(0);
            

            sql.append("SELECT count(*) FROM rev WHERE change = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, changeId);
            rs = ps.executeQuery();
            if (rs.next()) {
                itemCount = rs.getInt(1);
            }

            // Bit 3 on the change is cleared only when no REV rows remain for it at any site.
            if (itemCount == 0){
                setupDao.updateChangeFlag(changeId,
                        3,
                        0);
            }
            releaseResources(null,ps,rs);
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }
    }

    /**
     * Perform delete from ChangeAI feature
     * @param hContext client context
     * @param changeID object ID
     * @param request request object
     * @param tInfo Transaction Info Object
     * @throws CMAppException if there's error
     */
    public void deleteAI(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo)
        throws CMAppException {

        // A missing site or row object becomes 0, and the delete then targets ID 0 rather than
        // failing.
        CMObjectID siteID = request.getSiteID();
        final int siteId = siteID == null? 0 : siteID.getObjectID();                        
   
        CMObjectID itemID = request.getRowObjectID();
        final int itemId = itemID == null? 0 : itemID.getObjectID();        
 
        int itemCount = 0;

        // Takes the same steps in the same order as the integer overload, with the change class
        // and ID taken from the change's object ID.
        final int changeClass = changeID.getObjClass();        
        final int changeId = changeID.getObjectID();        

        IChangeService chgService = IChangeService.INSTANCE;
        ChangeDAO chgDao = (ChangeDAO) chgService.getObjectDAO();

        SetupDAO setupDao = SetupDAO.getInstance();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            chgDao.drop_redlines(changeId, changeClass, itemId, siteId);
            chgDao.drop_attachments(changeId, itemId, 0, siteId);
            // Bit 3 on the price row is cleared only when find_pending_chg returns 1, exactly as
            // in the other overload.
            if (setupDao.find_pending_chg(itemId, changeClass) == 1) {
                setupDao.updatePriceFlag(itemId,
                        3,
                        0);
            }

            
            StringBuffer sql = new StringBuffer();

            sql.append("DELETE FROM rev WHERE item = ? AND change = ? AND site = ?");
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.setInt(3, siteId);
            ps.executeUpdate();

            
            releaseResources(null,ps,null);
            sql.setLength(0);
            

            // Counts rows for the change across all items and sites after this item's row is gone.
            // A count of 0 clears bit 3 on the change.
            sql.append("SELECT count(*) FROM rev WHERE change = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, changeId);
            rs = ps.executeQuery();
            if (rs.next()) {
                itemCount = rs.getInt(1);
            }

            if (itemCount == 0){
                setupDao.updateChangeFlag(changeId,
                        3,
                        0);
            }
            releaseResources(null,ps,rs);
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }
    }    
}
