package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseChangeHistoryDAO extends BaseHistoryDAO {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseChangeHistoryDAO.class.getName());
    public static transient boolean DEBUG = BaseChangeHistoryDAO.LOG.isDebugEnabled();

    /**
     * Standard Attribute IDs for Change History Tab
     */
    public static final int[] HISTORY_STDATTS = {
            1140,
            3745,
            1132,
            1133,
            1136,
            3598,
            1134,
            1135,
            1137,
            1138,
            1139,
            8230};

    /**
     * Types of the standard attributes, in the order of HISTORY_STDATTS.
     */
    public static final int[] HISTORY_STDATTTYPE = {
            0,
            0,
            0,
            0,
            1,
            2,
            0,
            0,
            0,
            0,
            0,
            0};

    /**
     *
     * @return the standard attribute IDs
     */
    @Override
    public int[] getStdAtts() { return HISTORY_STDATTS; }

    /**
     * Load Change History Table
     */
    @Override
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
    throws CMAppException {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        BaseCacheVOTable table = createVOTable();
        int nObjID = objectID.getObjectID();

        try {
            /*
             * Setup the Table based on existing fields as none of the User
             * Configurable attribute.
             */
            super.setupAttList(hContext, objectID, table);
            int[] attList = table.getAttIDList();
            int attCtr = attList.length;
            String strDateFormat = AServerDate.DBGetDateFormat("A.TIMESTAMP");
            String strDate1Format = AServerDate.DBGetDateFormat("A.LOCAL_DATE");

            StringBuffer sbSqlCmd = new StringBuffer();
            sbSqlCmd.append(""+
                    "SELECT A.ID, A.USER_TYPE, A.USER_ID, A.USER_NAME, A.EVENT_TYPE, "+
                    "A.FIND_NUMBER, A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS, A.SITE, "+
                    strDateFormat +
                    "," +
                    strDate1Format +
                    ",A.TIMEZONE," +
                    "A.DETAILS, A.COMMENTS, A.PROCESSED, A.PREV_STATUS,"+
                    "A.CLASS_ID, A.NEXT_STATUS, "+
                    "A.APPROVE_FOR_GROUP ");
            sbSqlCmd.append(
                    "FROM CHANGE_HISTORY A " +
                    " WHERE A.CHANGE_ID = ? " +
                    " ORDER BY A.TIMESTAMP DESC, A.ID DESC");

            con = ConnectionFactory.getFactory().getConnection();
            pstmt = con.prepareStatement(sbSqlCmd.toString());
            pstmt.setInt(1, nObjID);
            rset = pstmt.executeQuery();

            while (rset.next()) {

                int nNextCol = 1;

                int nRowID = rset.getInt(nNextCol++);
                // Columns are read strictly in SELECT order through nNextCol; the discarded reads
                // (USER_TYPE, PROCESSED, CLASS_ID) still advance the index, so removing one shifts
                // every later column.
                rset.getInt(nNextCol++);
                int nUserID = rset.getInt(nNextCol++);
                String nUserName = TextUtility.readDBString(rset.getString(nNextCol++));

                // In second signature mode the stored user name is replaced by the name looked up
                // from the user id.
                if(AUser.isSecondSignatureUserID())
                   nUserName = AUser.getAUserNameByIDWithoutLoginID(hContext, nUserID);
                int nEventType = rset.getInt(nNextCol++);
                String strFindNumber = TextUtility.readDBString(rset.getString(nNextCol++));

                int nItemID = rset.getInt(nNextCol++);
                int nItemClass = rset.getInt(nNextCol++);
                int siteID = rset.getInt(nNextCol++);
                // The timestamp and local date columns come back as strings formatted by
                // DBGetDateFormat, which is why they are read with getString.
                String strTimeStamp = TextUtility.readDBString(rset.getString(nNextCol++));
                String strClientTime = TextUtility.readDBString(rset.getString(nNextCol++));
                int nTimeZone = rset.getInt(nNextCol++);
                // DETAILS is read as a CLOB rather than a plain string.
                String strDetails = DAOUtil.getClob(rset, nNextCol++);
                String strComments = TextUtility.readDBString(rset.getString(nNextCol++));
                rset.getInt(nNextCol++);
                int nInd12 = 0;
                int nStatus = rset.getInt(nNextCol++);
                rset.getInt(nNextCol++);
                int nInd14 = 0;
                int nNextStatus = rset.getInt(nNextCol++);
                String approveForGroups = TextUtility.readDBString(rset.getString(nNextCol++));

                BaseRow row = super.appendRow(nRowID, nItemID, nItemClass, attList.length, null, table);
                row.setSiteID(siteID);

                /*
                 * Setup the column value for the Change History Table.
                 */
                VOCell cellValue = null;
                ArrayList strValueList = null;
                // Each column is filled from the attribute id at the same position in attList; ids
                // with no case get a null cell.
                for(int col = 0; col < attCtr; col ++) {
                    int attID = attList[col];
                    switch(attID){
                    // Cells are assigned or reset to null on every branch, so a value from an
                    // earlier column or row never carries over.
                    case 1140:
                        cellValue = new VOCellListValue(nStatus);
                        break;
                    case 3745:
                        // A next status of 0 means none is recorded, so the cell stays empty.
                        if(nNextStatus != 0)
                            cellValue = new VOCellListValue(nNextStatus);
                        else
                            cellValue = null;
                        break;
                    case 1132:
                        cellValue = new VOCellListValue(nEventType);
                        break;
                    case 13390:
                        // The site is shown only when the row points to an affected item.
                        if(nItemID > 0)
                            cellValue = new VOCellListValue(siteID);
                        else
                            cellValue = null;
                        break;
                    case 1133:
                        cellValue = new VOCellIDValue(nUserID, nUserName);
                        break;
                    case 3598:
                        cellValue = new VOCellDateUserAction(strClientTime, nTimeZone);
                        break;
                    case 1136:
                        cellValue = new VOCellDate(strTimeStamp);
                        break;
                    case 1137:
                        cellValue = new VOCellText(strDetails);
                        break;
                    case 1138:
                        cellValue = new VOCellText(strComments);
                        break;
                    case 1135:
                        // The find number is shown only for this fixed set of event types; all
                        // others leave the cell empty.
                        switch(nEventType) {
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                            cellValue = new VOCellText(strFindNumber);
                            break;
                        default:
                            cellValue = null;
                        }
                        break;
                    case 1139:
                        // Left empty here; loadNotifyUsers fills this column after all rows are
                        // read.
                        cellValue = null;
                        break;
                    case 8230:
                        // A null group string leaves the cell empty; otherwise the attribute's
                        // data type decides how the string becomes a multi list value.
                        if(approveForGroups == null)
                            cellValue = null;
                        else {
                            CMAttInfo att1 = getAttInfo(hContext, attID, objectID);
                            cellValue =
                                CellValueBuilder.createMultiListValue(att1.getDataType(),
                                                                      approveForGroups);
                        }
                        break;
                    default:
                        cellValue = null;
                    }
                    row.setValue(col, cellValue);

                }

            }

            //load items numbers
            loadItemNumbers(hContext, table);
            //load notify users for each change history's sign off event row.
            loadNotifyUsers(hContext, objectID, table);

            // The default view sorts on the server timestamp attribute, matching the query's ORDER
            // BY on TIMESTAMP.
            table.setDefaultSortAttr(1136);
            table.setDefaultSortOrder((byte) 2);
        } catch (Exception e) {
            // Any failure, SQL or otherwise, is rethrown as a CMAppException; the finally block
            // still closes the connection, statement and result set.
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, pstmt, rset);
        }

        return(table);
    }

    /**
     * Load Associated Item Numbers
     * @param context
     * @param table
     * @throws CMAppException
     */
    private void loadItemNumbers(IClientContext context, VOTable table)
        throws CMAppException {
        // Nothing to do if the item number column is not among this table's attributes.
        int col = table.getColumnInfo().findColumn(1134);
        if(col < 0)
            return;

        Iterator iter = table.getIterator();
        ArrayList items = new ArrayList(table.getRowCtr());
         while(iter.hasNext()){
             BaseRow row = (BaseRow)iter.next();
             int itemClass = row.getObjClass();
             int itemID = row.getObjID();
             // Rows with no affected item (class or id not positive) get no item number.
             if(itemClass <=0 || itemID <= 0 )
                 continue;
             //Row item information.
             CMObjectKey key = new CMObjectKey(itemClass, itemID);
             items.add(key);
        }
        //load caches if they are not existed.
        ObjectAgent.loadObjectCaches(context, items, false);
        //Now, get the caches and set the item number.
        iter = table.getIterator();
        while(iter.hasNext()){
            //Row item information.
            BaseRow row = (BaseRow)iter.next();
            int itemClass = row.getObjClass();
            int itemID = row.getObjID();
            if(itemClass <=0 || itemID <= 0 )
                continue;
            //get Object ID
            CMObjectID id = new CMObjectID(itemClass, itemID);
            IBaseCache cache = ObjectAgent.getObjectCacheExt(context, id);

            // An item whose cache cannot be found gets an empty item number cell.
            VOCellText itemNumber = (cache == null)?null:new VOCellText(cache.getObjectNumber());
            row.setValue(col, itemNumber);
        }
    }

    /**
     * Load the Notification users.
     * Collects the users assigned to or signed on the sign off records of each
     * change history row and sets them as that row's notify users.
     *
     * @param context   --client context
     * @param change    --the change order
     * @param table
     * @throws CMAppException
     */
    protected void loadNotifyUsers(IClientContext context, CMObjectID change, VOTable table)
        throws CMAppException{
        int changeId = change.getObjectID();
        // The first branch takes the assigned users of sign off records attached to each history
        // row, leaving out three sign off statuses; the second takes the signing users through
        // SIGNOFF_HISTORYID, leaving out three event types. UNION ALL keeps duplicates, which the
        // merge loop drops per row.
        String sqlStmt = "SELECT A.ID, B.USER_ASSIGNED "+
                        "FROM CHANGE_HISTORY A,SIGNOFF B  "+
                        "WHERE A.CHANGE_ID = ?  "+
                        "AND SIGNOFF_STATUS != 8 AND SIGNOFF_STATUS != 7 AND SIGNOFF_STATUS != 13 "+
                        "AND A.ID = B.HISTORY_ID "+
                "UNION ALL "+
                        "SELECT C.ID, D.USER_SIGNED "+
                        "FROM CHANGE_HISTORY C, SIGNOFF D  "+
                        "WHERE C.CHANGE_ID = ?  "+
                            "AND C.EVENT_TYPE != 12 AND C.EVENT_TYPE != 120 AND C.EVENT_TYPE != 13 "+
                            "AND C.ID = D.SIGNOFF_HISTORYID "+
                "order by 1";

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            pstmt = conn.prepareStatement(sqlStmt);
            int index = 1;
            pstmt.setInt(index++, changeId);
            pstmt.setInt(index++, changeId);

            rset = pstmt.executeQuery();

            //cache to hold the user id of user event row, sign off row.
            IntArray userIds = new IntArray();
            IntArray rowIds = new IntArray();

            while(rset.next()){
                int userID = rset.getInt(2);
                // A zero user means the sign off record has no assigned or signing user; such rows
                // add nothing and are skipped.
                if(userID == 0) //if user is not set, next row.
                    continue;
                rowIds.add(rset.getInt(1));
                userIds.add(userID);
            }
            //No Notify Users for Sign Off(S) events.
            if(rowIds.size() == 0)
                return;

            //now set the user group to each Sign Off(S) evnets.
            StringBuffer strbuf = new StringBuffer();
            strbuf.append(userIds.get(0));
            int lastRowId = rowIds.get(0);

            // Index 0 already seeded the buffer and lastRowId; rowIds and userIds stay parallel,
            // so the same index reads both.
            for(int i = 1;  i < rowIds.size(); i++){
                int rowId = rowIds.get(i);
                int userId = userIds.get(i);
                // Rows come sorted by history id ("order by 1"), so all users of one history row
                // are adjacent and are joined into one comma list before moving on.
                if(lastRowId == rowId){
                    strbuf.append(",");
                }else{
                    //set notify users
                    setNotifyUsers(lastRowId, strbuf.toString(), table);

                    //reset.
                    lastRowId = rowId;
                    strbuf.delete(0, strbuf.length());
                }

                // idStr always ends in a comma when the row id repeats, so wrapping it as ",idStr"
                // lets the match hit whole ids only; "5," is not found in ",15,".
                String idStr = strbuf.toString();
                //firstly find out if the user id is existed in the group id string or not?
                //whole ids only, each delimited by ','
                if(("," + idStr).indexOf("," + userId + ",") >= 0){
                    // The user is already listed for this row, so the comma just appended is
                    // removed rather than repeating the id.
                    strbuf.delete(strbuf.length() -1, strbuf.length());
                }else{ //not duplicated, add it.
                    strbuf.append(userId);
                }
            }

            //set notify users
            setNotifyUsers(lastRowId, strbuf.toString(), table);

        } catch (SQLException ex) {
            throw new CMAppException(ex);
        } finally {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
    }

    /**
     * Set user group string to the for Notify Users column on given event row.
     * @param rowId      --row id of change history row for the Sign Off(S) event.
     * @param users     -user group string
     * @param table
     */
    private void setNotifyUsers(int rowId, String users, VOTable table)
        throws CMAppException{

        // The row is looked up by its change history row id, the same id that appendRow was given
        // in loadTable.
        BaseRow row = (BaseRow)table.getRow(rowId);
        // The comma separated list of user ids becomes a multi list cell of data type 4 for the
        // Notify Users column.
        VOCellMultiList value = CellValueBuilder.createMultiListValue(4, users);
        row.setValueByAtt(1139, value);
    }

    /**
     * When create a new change order, need add a record to the change history.
     * @param context
     * @param objID   --change id
     * @param objClass --Change Request class, ECO class etc.
     * @param subClass  --It may be the user id null here.
     * @param number  ----change number.
     * @throws CMAppException
     * @return true for update one record, false for not update any record.
     */
    @Override
    public boolean insertRowCreate(IClientContext context, int objID, int objClass, int subClass, String number)
            throws CMAppException {
        String sql = "INSERT INTO CHANGE_HISTORY " +
                "(ID, CHANGE_ID, CLASS_ID, PREV_STATUS, USER_ID, USER_NAME, " +
                "EVENT_TYPE, TIMESTAMP, LOCAL_DATE, TIMEZONE) "+
                "VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            //fill prepared sql statement.
            int rowID = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int previousStatus = 0;
            int userID = context.getUserID();
            //user info.
            VOUserInfo userInfo = this.getUserProfile(context,userID);
            String username = userInfo.getFullName();
            long currentTime = AServerDate.parseCurrentDate().getTime();
            // Every record written here uses event type 29, with previous status 0.
            int eventType = 29;
            //get time stamp in client time.
            int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(),
                                                     userInfo.getTimeZone(),
                                                     userInfo.isDaylightSaving());
            // Client time is the server time shifted by the user's zone offset in milliseconds.
            // Example: an offset of +3,600,000 ms gives a client time one hour later and a stored
            // TIMEZONE of -60.
            long clientTime = currentTime + timeZoneOffset;
            // TIMEZONE holds the offset in minutes with the sign flipped; integer division drops
            // any part of a minute.
            int timeZone = -timeZoneOffset/(60 * 1000);

            int index = 1;
            ps.setInt(index++, rowID);
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, previousStatus);
            ps.setInt(index++, userID);
            ps.setString(index++, username);
            ps.setInt(index++, eventType);
            ps.setTimestamp(index++, new Timestamp(currentTime));
            ps.setTimestamp(index++, new Timestamp(clientTime));
            ps.setInt(index++, timeZone);
            updateCount = ps.executeUpdate();
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(conn, ps, null);
        }
        // True when the single insert wrote at least one row.
        return updateCount > 0 ? true : false;
    }
    /**
     * When create a new change order, need add a record to the change history.
     * @param context
     * @param objID   --array of MCO class IDs.
     * @param objClass --array of MCO class.
     * @param subClass  --It may be the user id. null here.
     * @param number  --array of MCO numbers.
     * @throws CMAppException
     * @return true for update one record, false for not update any record.
     */
    @Override
    public boolean insertRowCreate(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number)
            throws CMAppException {
        String sql = "INSERT INTO CHANGE_HISTORY " +
                "(ID, CHANGE_ID, CLASS_ID, PREV_STATUS, USER_ID, USER_NAME, " +
                "EVENT_TYPE, TIMESTAMP, LOCAL_DATE, TIMEZONE) "+
                "VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            //fill prepared sql statement.
            int rowID = 0;
            int previousStatus = 0;
            int userID = context.getUserID();
            //user info.
            VOUserInfo userInfo = this.getUserProfile(context,userID);
            String username = userInfo.getFullName();
            long currentTime = AServerDate.parseCurrentDate().getTime();
            int eventType = 29;
            //get time stamp in client time.
            int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(),
                                                     userInfo.getTimeZone(),
                                                     userInfo.isDaylightSaving());
            long clientTime = currentTime + timeZoneOffset;
            int timeZone = -timeZoneOffset/(60 * 1000);

            // objID and objClass are read at the same index, so they must be at least as long as
            // objID.
            int objIDLength = objID.length;
            // The result counts the requested rows, not what executeBatch reports; an empty objID
            // array gives false without touching the database.
            updateCount = objIDLength;
            for (int i = 0; i < objIDLength; i++) {
                int index = 1;
                // A new unique id is taken for every row in the batch.
                rowID = BaseServiceUtils.getUniqueIDForChange_HISTORY();
                ps.setInt(index++, rowID);
                ps.setInt(index++, objID[i]);
                ps.setInt(index++, objClass[i]);
                ps.setInt(index++, previousStatus);
                ps.setInt(index++, userID);
                ps.setString(index++, username);
                ps.setInt(index++, eventType);
                ps.setTimestamp(index++, new Timestamp(currentTime));
                ps.setTimestamp(index++, new Timestamp(clientTime));
                ps.setInt(index++, timeZone);
                ps.addBatch();
                // The batch is sent whenever isReachMaxBatchSize says so for this index and the
                // total length; the rows are only written when it returns true.
                if (isReachMaxBatchSize(i, objIDLength)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(conn, ps, null);
        }
        return updateCount > 0 ? true : false;
    }

    protected abstract int getOwnerAttID();

    protected abstract int getOriginatorAttID();

    @Override
    public abstract int getTableID();

}
