/*
 * Reads and writes a manufacturer's cover-page row. loadTable selects one row from
 * MANUFACTURERS_P2 and maps each column into a single-row result tagged with an attribute ID.
 * insertRowCreate, in single and batched form, and insertRowSaveAs build INSERT statements into
 * MANUFACTURERS from a fixed column prefix plus columns generated from the subclass attributes.
 * updateRow builds an UPDATE from the request's dirty attributes. A name write also sets
 * ENCODE_NAME to the upper-cased value, and updateRow and insertRowSaveAs queue the
 * all-manufacturers query cache for deletion in the TransactionInfo.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.query.QueryCacheResultManufacturerInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * provides the operations of Manufacturers cover page Table.
 * 
 */
public class MfrCoverPageDAO extends BaseCoverPageDAO {

    /**
     * the Singleton instance of this class
     */
    private static MfrCoverPageDAO m_instance = new MfrCoverPageDAO();

    /**
     * returns the Singleton instance of this class
     */
    public static MfrCoverPageDAO getInstance() {
        return m_instance;
    }

    /**
     * private constructor - so that this can not be instantiated
     */
    private MfrCoverPageDAO() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseCoverPageDAO#getTableID()
     */
    @Override
    public int getTableID() {
        // Table ID 0 is what the insertRowCreate methods pass to getAllClassTableAttributeIds and
        // the column generators to pick this table's attributes.
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseCoverPageDAO#loadTable(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID)
     */
    @Override
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // The table is created before the query, so a missing row still returns an empty table
        // object rather than null.
        VOTableCoverPage table = (VOTableCoverPage) createVOTable();
        try {
            int rowID = objectID.getObjectID();
            // Sized to the 16 values set below, subclass through funcTeam; CLASS, FLAGS and
            // CREATE_USER are read but not placed in the result.
            int tableSize = 16;

            // The column order here fixes the read order below: index starts at 1 and each getter
            // advances it, so adding or moving a column means changing both lists together.
            StringBuffer sql = new StringBuffer(
                "SELECT CLASS, SUBCLASS, FLAGS, CREATE_USER, NAME, STATUS, "
                    + "ADDRESS, CITY, CONTACT, EMAIL, FAX, PHONE, COUNTRY, STATE, "
                    + "ZIP, URL, DUNS_NUMBER, GEOGRAPHY, FUNC_TEAM "
                    + "FROM MANUFACTURERS_P2 " + "WHERE ID = ?");

            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID.getObjectID());
            rset = ps.executeQuery();

            // there would be 0 or 1 record
            if (rset.next()) {
                // resulted - present the information in VO table with Agile
                // metadata.
                FetchSingleRowResult srResult = new FetchSingleRowResult(tableSize);

                int index = 1;
                int classId = rset.getInt(index++);
                int subclass = rset.getInt(index++);
                // FLAGS is read as raw bytes and wrapped once, so the same object goes to
                // fillSingleRowTable and onto the table.
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, index++));
                int createUser = rset.getInt(index++);
                String name = rset.getString(index++);
                int status = rset.getInt(index++);
                String address = rset.getString(index++);
                String city = rset.getString(index++);
                String contact = rset.getString(index++);
                String email = rset.getString(index++);
                String fax = rset.getString(index++);
                String phone = rset.getString(index++);
                // Country, state and geography are read with getInt, so a SQL NULL comes back as
                // 0.
                int country = rset.getInt(index++);
                int state = rset.getInt(index++);
                String zip = rset.getString(index++);
                String url = rset.getString(index++);
                String dunsNumber = rset.getString(index++);
                int geography = rset.getInt(index++);
                String funcTeam = rset.getString(index++);

                // idx counts result slots from 0, apart from the 1-based JDBC index; each call
                // passes the value, a second argument that is 1 for string columns, 2 for integer
                // columns and 3 for the functional team, and the attribute ID.
                int idx = 0;
                srResult.setValues(idx++, new Integer(subclass),
                    2, 2544);
                srResult.setValues(idx++, name, 1,
                    1754);
                srResult.setValues(idx++, new Integer(status), 2,
                    1758);
                srResult.setValues(idx++, address, 1,
                    1747);
                srResult.setValues(idx++, city, 1,
                    1749);
                srResult.setValues(idx++, contact, 1,
                    1750);
                srResult.setValues(idx++, email, 1,
                    1752);
                srResult.setValues(idx++, fax, 1,
                    1753);
                srResult.setValues(idx++, phone, 1,
                    1755);
                srResult.setValues(idx++, new Integer(country), 2,
                    1751);
                srResult.setValues(idx++, new Integer(state), 2,
                    1757);
                srResult.setValues(idx++, zip, 1,
                    1756);
                srResult.setValues(idx++, url, 1,
                    1759);
                srResult.setValues(idx++, dunsNumber, 1,
                    12069);
                srResult.setValues(idx++, new Integer(geography),
                    2, 
                    8842);

                // This attribute ID is the same one getFunctionalTeamAttribute returns.
                srResult.setValues(idx++, funcTeam, 3,
                    2000017230);

                // The result is filled in first, then the functional team; creator and flags are
                // then set directly on the table, since neither is among the 16 result values.
                fillSingleRowTable(context, rowID, classId, flags, srResult, table, objectID);
                fillFunctionalTeam(context, objectID, rowID, table);
                table.setCreateUserID(createUser);
                table.setFlags(flags);
            } else {
                Asserts.asserts(true, "no result?");
            }

        } catch (SQLException e) {
            // SQL errors become CMAppException, and the finally block closes connection, statement
            // and result set on both paths.
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return table;
    }

    /**
     * insert a copy of a record for save as
     * 
     * @param context client context
     * @param id objectID
     * @param row VOTable
     * @param request saving as request
     * @param info transaction information
     * @return false
     */
    @Override
    public boolean insertRowSaveAs(IClientContext context, CMObjectID id,
            BaseRow row, RequestSaveAs request, TransactionInfo info)
            throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlCmd;

        try {

            // The new ID is made before the SQL is built because genSaveAsCopyAttrs takes it, and
            // it is later bound as the first value and stored on the request.
            int newRowID = genNewRowID();
            String name = request.getNewName();

            StringBuffer strBuf = new StringBuffer();
            strBuf.append(
                    "INSERT INTO MANUFACTURERS (ID, CLASS, SUBCLASS, NAME, FLAGS, OBJVERSION, ENCODE_NAME ");

            // append the attribute column list for the new subclass
            strBuf.append(this.genSaveAsColumnList(context, id,
                    request.getSubclassID(),
                    getDBTableName(id)));

            // Passed as the extra length to validateString; with 0 the new name is checked as
            // given against the name attribute of the target subclass.
            short addedNameLen = 0;
            CMAttInfo attName = AgAdminData.getClassAttribute(
                    context, request.getSubclassID(),
                    1754);

            // An invalid name ends the save-as with false before any SQL runs.
            if (!attName.validateString(context, name, addedNameLen)) {
                return false;
            }

            // The source flags are cloned, so clearing flag 1 for the copy leaves the original
            // row's flags untouched.
            CMObjectFlags flags = (CMObjectFlags) row.getFlags()
                    .clone();
            flags.clear(1);

            // Seven placeholders match the seven fixed columns, ID through ENCODE_NAME; the
            // generated copy values are appended after them.
            strBuf.append(") VALUES (?, ?, ?, ?, ?, ?, ?");

            // append the attribute value list for the new subclass
            strBuf.append(this.genSaveAsCopyAttrs(context, id, row, newRowID,
                    request.getClassID(), request.getSubclassID(), this
                            .getDBTableName(id), info));

            strBuf.append(")");

            sqlCmd = strBuf.toString();

            // save the new object
            con = getConnection();
            ps = con.prepareStatement(sqlCmd);
            ps.setInt(1, newRowID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, name);
            ps.setString(5, flags.toString());
            ps.setInt(6, 0);
            // ENCODE_NAME gets the upper-cased name, as in updateRow and insertRowCreate.
            ps.setString(7, name.toUpperCase());
            ps.executeUpdate();

            // Queues the cached all-manufacturers query for deletion in this transaction, as
            // updateRow also does.
            info.addDeleteList(QueryCacheResultManufacturerInfo.m_QUERY_ALLMANUFACTURERS);

            this.saveAsOverflowFunctionalTeam(context, id, row, newRowID, info);

            // The new ID is reported through the request, then the new object is tokenized by its
            // class and new ID.
            request.setNewObjectID(newRowID);
            this.tokenize(context, new CMObjectID(request.getClassID(), newRowID));

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }

        return false;

    }

    @Override
    public boolean updateRow(IClientContext context, CMObjectID id,
            BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException {

        boolean bNeedTokenize = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlCmd;

        try {

            boolean refreshMfrList = false;
            // FLAGS is always written, so the statement is valid even with no dirty attributes;
            // with none it is UPDATE MANUFACTURERS SET FLAGS = ? WHERE ID = ?.
            StringBuffer strBuf = new StringBuffer(
                    "UPDATE MANUFACTURERS SET FLAGS = ?");

            int[] attIDs = request.getDirtyAttrIDs();
            int nCellCtr = attIDs.length;
            int nAttID;
            CMAttInfo att;

            String tmpStr = null;

            for (int col = 0; col < nCellCtr; col++) {
                nAttID = attIDs[col];

                // Attributes that the custom-save hook claims are left out of this UPDATE.
                if (attCustomSave(context, id, nAttID, "MANUFACTURERS")) {
                    continue;
                }

                att = getAttInfo(context, nAttID, id);
                strBuf.append(", ").append(att.getColName()).append("=");

                // getSQLValue returns SQL text that goes straight into the statement rather than a
                // bind parameter, so only FLAGS and ID are bound below.
                tmpStr = getSQLValue(context, id, row, nAttID);
                strBuf.append(tmpStr);

                // For the name attribute the same SQL text is upper-cased and written to
                // ENCODE_NAME, and tokenizing is requested; a name value 'abc' also adds
                // ENCODE_NAME='ABC'.
                if (nAttID == 1754) {
                    bNeedTokenize = true;
                    refreshMfrList = true;
                    strBuf.append(", ").append("ENCODE_NAME").append("=");
                    tmpStr = tmpStr.toUpperCase();
                    strBuf.append(tmpStr);
                }
            }

            strBuf.append(" WHERE ID = ?");
            sqlCmd = strBuf.toString();

            con = getConnection();
            ps = con.prepareStatement(sqlCmd);
            // Bind positions are fixed at 1 and 2 because every attribute value was written into
            // the SQL text.
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, row.getID());

            ps.executeUpdate();

            // The functional team is saved separately, after the main row update.
            this.saveFunctionalTeam(context, id, row, info);

            info.addDeleteList(QueryCacheResultManufacturerInfo.m_QUERY_ALLMANUFACTURERS);

            // Without a name change the method returns true; otherwise the tokenize result is
            // returned.
            if (!bNeedTokenize) {
                return true;
            }

            return this.tokenize(context, id);

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    @Override
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID,
            int nAttID, String tableName) {
        // Returns true for the name and subclass attributes, which insertRowSaveAs binds itself in
        // its fixed columns; other IDs go to the base class.
        if (nAttID == 1754
                || nAttID == 2544) {
            return true;
        }
        return super.attCustomSaveAs(hContext, objID, nAttID, tableName);
    }
    @Override
    public String getDBTableName(CMObjectID id) {
        // The table name is the same for every id.
        return "MANUFACTURERS";
    }   
    
    /*
     * (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseCoverPageDAO#insertRowCreate(com.jalvono.util.IClientContext, int, int, int, java.lang.String)
     */
    @Override
    public boolean insertRowCreate(IClientContext context, int objID, int objClass, 
            int subClass, String number) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        // The object DAO supplies the table and column names, so this SQL follows whatever DAO
        // objClass maps to.
        BaseObjectDAO objectDao = this.getObjectDAO(objClass);
        
        CMObjectFlags flags = new CMObjectFlags();
        // One attribute ID array feeds the column list, the placeholder list and the binding,
        // which keeps all three in the same order and count.
        int[] attIds = getAllClassTableAttributeIds(context, objClass, subClass, 
                this.getTableID());
        String tableName = objectDao.getTableName();

        StringBuffer sql = new StringBuffer(256);
        sql.append("INSERT INTO ").append(tableName);
        sql.append(" (")
            .append(objectDao.getIDColumn());
        sql.append(", ")
            .append(objectDao.getClassColumn());
        sql.append(", ")
            .append(objectDao.getSubclassColumn());
        sql.append(", ")
            .append(objectDao.getObjectNumberColumn());
        sql.append(", ")
            .append(objectDao.getObjectFlagsColumn());
        sql.append(", ")
            .append(objectDao.getObjectVersionColumn());
        sql.append(", ")
            .append("ENCODE_NAME");
        sql.append(genCreateColumnList(context, objClass,
            subClass, this.getTableID(), tableName, attIds));
        // Seven fixed placeholders cover ID, class, subclass, number, flags, version and
        // ENCODE_NAME; the generated placeholders follow.
        sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?");
        sql.append(genCreateValueListBindFormat(context, objClass,
            subClass, this.getTableID(), tableName, attIds));
        sql.append(")");
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, subClass);
            ps.setString(index++, number);
            ps.setString(index++, flags.toString());
            // Version starts at 0, and ENCODE_NAME gets the upper-cased number.
            ps.setInt(index++, 0);
            ps.setString(index++, number.toUpperCase());
            
            // Generated attribute values are bound starting at index 8, after the seven fixed
            // values.
            index = bindCreateValueList(context, objClass,
                subClass, this.getTableID(), tableName, ps, index, attIds);
            
            ps.executeUpdate();
            // Returns true whenever the insert finishes without a SQLException.
            return true;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * One statement is built from the first element's class and subclass and reused for every row,
     * so all entries are bound against that attribute set; the arrays are read in parallel up to
     * objID's length.
     */
    @Override
    public boolean insertRowCreate(IClientContext context, int[] objID,
            int[] objClass, int[] subClass, String[] number) 
            throws CMAppException {
        //assumed that all the subclass are same
        BaseObjectDAO objectDao = this.getObjectDAO(objClass[0]);
        
        CMObjectFlags flags = new CMObjectFlags();
        int[] attIds = getAllClassTableAttributeIds(context, objClass[0], subClass[0], 
                this.getTableID());
        String tableName = objectDao.getTableName();

        StringBuffer sql = new StringBuffer(256);
        sql.append("INSERT INTO ").append(tableName);
        sql.append(" (")
            .append(objectDao.getIDColumn());
        sql.append(", ")
            .append(objectDao.getClassColumn());
        sql.append(", ")
            .append(objectDao.getSubclassColumn());
        sql.append(", ")
            .append(objectDao.getObjectNumberColumn());
        sql.append(", ")
            .append(objectDao.getObjectFlagsColumn());
        sql.append(", ")
            .append(objectDao.getObjectVersionColumn());
        sql.append(", ")
            .append("ENCODE_NAME");
        sql.append(genCreateColumnList(context, objClass[0],
            subClass[0], this.getTableID(), tableName, attIds));
        
        sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?");
        sql.append(genCreateValueListBindFormat(context, objClass[0],
            subClass[0], this.getTableID(), tableName, attIds));
        sql.append(")");
        
        Connection conn = null;
        PreparedStatement ps = null;
        int index;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int objIDLength = objID.length;
            updateCount = objIDLength;
            // Each pass rebinds every parameter from index 1 and adds the row to the batch;
            // isReachMaxBatchSize decides when the batch is sent and cleared.
            for (int ii = 0; ii < objIDLength; ii++) {
                index = 1;
                ps.setInt(index++, objID[ii]);
                ps.setInt(index++, objClass[ii]);
                ps.setInt(index++, subClass[ii]);
                ps.setString(index++, number[ii]);
                ps.setString(index++, flags.toString());
                ps.setInt(index++, 0);
                ps.setString(index++, number[ii].toUpperCase());
                
                index = bindCreateValueList(context, objClass[ii],
                    subClass[ii], this.getTableID(), tableName, ps, index, attIds);
                
                ps.addBatch();
                
                if (isReachMaxBatchSize(ii, objIDLength)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        
        // The result depends only on the input count: true when objID has any element, whatever
        // the batch update counts were.
        return updateCount > 0;
    }
    
    @Override
    protected boolean attCustomCreate(IClientContext hContext,
            int nAttID, int subClass, String savingTableName) {
        // Mirrors attCustomSaveAs: the name and subclass attribute IDs return true, and other IDs
        // go to the base class.
        switch (nAttID) {
        case 1754:
            return true;
        case 2544:
            return true;
        default:
            return super.attCustomCreate(hContext, nAttID, subClass, savingTableName);
        }
    }
    
    @Override
    public int getFunctionalTeamAttribute() {
        // The same attribute ID that loadTable uses for the FUNC_TEAM value.
        return 2000017230;
    }
}
