/*
 * Reads and writes escalation entries in the ESCALATIONS table, where each database row ties one
 * object (OBJECTID, CLASS) and one criteria id to one user id, and several rows can share one ID.
 * loadTable folds these rows into one table row per criteria name, each carrying a comma-separated
 * list of user ids, and turns rows with no user into empty rows. insertSaveRow, deleteSaveRow and
 * updateSaveRow validate a request, change the rows and record history through the services found
 * by ServiceLookup. Subclasses supply the table, class and attribute ids used throughout, and the
 * static helpers each run one statement on their own connection.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Subclasses bind the DAO to one table, one object class and two attribute ids through the
 * abstract getters.
 */
public abstract class BaseEscalationDAO extends BaseTableDAO {

    public abstract int getTableID();
    /**
     * EscalationRow receives the arguments in a different order, with subClassID first.
     */
    protected BaseRow newRow(int rowID, int objID,
                             int classID, int subClassID, CMObjectFlags fs) {
        return new EscalationRow(subClassID, rowID, objID, classID, fs);
    }
    public BaseCacheVOTable createVOTable() {
        return new BaseCacheVOTable(getTableID());
    }

    /**
     * Builds the table in steps: set up the attribute list, collect the user-assigned rows into
     * four parallel lists grouped by criteria name, append the NULL-user rows to the same lists,
     * then turn each list position into an EscalationRow whose notify value is the collected id
     * string.
     */
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
            throws CMAppException {
        int objID = objectID.getObjectID();
        BaseCacheVOTable table = createVOTable();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            setupAttList(hContext, objectID, table);
            // Rows with a NULL USER_ID are left out, and the inner join on NODETABLE drops rows
            // with an unknown criteria. The second query below picks the NULL-user rows back up.
            String sqlStmt = "SELECT A.ID, B.ID criteriaid, B.DESCRIPTION, A.USER_ID FROM ESCALATIONS A, NODETABLE B WHERE A.CLASS = ? AND A.OBJECTID = ? AND  A.CRITERIA_ID = B.ID AND A.USER_ID IS NOT NULL";
            con = getConnection();
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, getClassID());
            ps.setInt(2, objID);
            rset = ps.executeQuery();
            IntArray idList = new IntArray();
            IntArray criteriaIDList = new IntArray();
            ArrayList criteriaNameList = new ArrayList();
            ArrayList notifyList = new ArrayList();
            int id;
            int criteriaID;
            String criteriaName;
            int escalateID;
            String escalateName;

            int rowCount = 0;
            // Each database row here holds one user, and appendList merges users of the same
            // criteria name into one entry, so the lists can end up shorter than rowCount.
            while(rset.next()) {
                rowCount++;
                // fetch criteria id
                id = rset.getInt(1);
                criteriaID = rset.getInt(2);
                criteriaName = rset.getString(3);
                escalateID = rset.getInt(4);
                escalateName = UserHelper.getUserNameByID(escalateID);
                appendList(id,  criteriaID, criteriaName, escalateID, escalateName, idList, criteriaIDList,
                                criteriaNameList, notifyList);
            }
            rset.close();

            // escalations without assigned users get empty rows
            ps.close();
            ps = con.prepareStatement("SELECT ID FROM ESCALATIONS WHERE CLASS = ? AND OBJECTID = ? AND USER_ID IS NULL");
            ps.setInt(1, getClassID());
            ps.setInt(2, objID);

            rset = ps.executeQuery();
            while(rset.next()) {
                rowCount++;
                id = rset.getInt(1);
                idList.add(id);
                // Placeholder values keep the four lists the same length, so index i refers to the
                // same row in each; such rows get criteria id 0 and an empty notify string.
                criteriaIDList.append(0);
                criteriaNameList.add("");
                notifyList.add(new StringBuffer(""));
            }

            // When both queries return nothing, the table comes back with its attribute list set
            // up but no rows.
            if(rowCount == 0) return table;
            StringBuffer notify;
            String criteria;
            for(int i = 0; i < criteriaNameList.size(); i++) {
                int rowID = idList.get(i);
                criteriaID = criteriaIDList.get(i);
                criteria = (String)criteriaNameList.get(i);
                notify = (StringBuffer)notifyList.get(i);
                String notify2 = notify.toString();

                // Every row is appended with subclass 2 and no flags, and the cast relies on
                // newRow creating EscalationRow instances.
                EscalationRow row = (EscalationRow)super.appendRow(rowID, objID,
                                                               getClassID(), 2, null, table);
                row.setValueByAtt(getCriteriaAttID(), new VOCellListValue(criteriaID));
                // The notify value keeps the leading comma built by appendList, for example
                // ",5,7".
                row.setValueByAtt(getNotifyListAttID(), notify2);
                row.setCriteriaID(criteriaID);
            }
        } catch(Exception sqe) {
            throw new CMAppException(sqe);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return table;
    }

    /**
     * Groups by criteria name, compared case-insensitively, rather than by criteria id, and the
     * first row seen for a name supplies the row id and criteria id kept for the whole group.
     * Example: rows (10, crit A, user 5) then (11, crit A, user 7) give one entry with id 10 and
     * notify ",5,7"; a repeat of user 5 then adds only the separator, leaving ",5,7,".
     */
    private void appendList(int id, int criteriaID, String criteriaName,
                            int uid, String notifyName,
                            IntArray idList, IntArray critIDList, ArrayList critNameList,
                            ArrayList notifyList) {
        for(int i = 0; i < critNameList.size(); i++) {
            String criteria = (String)critNameList.get(i);
            if(criteria.equalsIgnoreCase(criteriaName)) {
                StringBuffer notify = (StringBuffer)notifyList.get(i);
                // The comma is appended before the membership test so that a new user id lands
                // after a separator.
                notify.append(",");
                int[] nodifyIDs = AgileUtil.splitID(notify.toString(), ",");
                boolean existed = false;
                for(int j = 0; j < nodifyIDs.length; j++) {
                    if(nodifyIDs[j] == uid) {
                        existed = true;
                        break;
                    }
                }
                if(!existed) notify.append(uid);
                return;
            }
        }

        // No entry exists for this criteria name yet, so a new position is opened in all four
        // lists, with a notify buffer that starts with a comma.
        idList.add(id);
        critIDList.append(criteriaID);
        critNameList.add(criteriaName);
        StringBuffer notify = new StringBuffer(",");
        notify.append(uid);
        notifyList.add(notify);

    }

    /**
     * Inserts one row per new notify user under the row's id after several checks: exactly two
     * dirty values, a non-empty criteria and notify list, and no notify user equal to the object's
     * own id. Only the first parsed criteria id is used. CMAppExceptions raised by the checks pass
     * through, because only SQLException is converted.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
                                 RequestRow request, TransactionInfo info)
        throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        BaseServiceEscalation service = (BaseServiceEscalation)
                                        ServiceLookup.
                                         getService(id).getTable(getTableID());
        try {
            String[] dirtyValues = request.getDirtyValues();
            if (dirtyValues == null || dirtyValues.length != 2) {
                throw new CMAppException(300,
                                         PCMessagesI18N.
                                         APDM_ATTRIBUTE_VALUE_REQUIRED);
            }
            // Both values are split on either ';' or ',', so "5;7" and "5,7" both give [5, 7].
            int[] criteriaID = parseString(request.getDirtyAttributeValue(service.
                    getCriteriaAttID()), ";,");
            int[] notifyUsers = parseString(request.
                    getDirtyAttributeValue(service.getNotifyAttID()), ";,");
            if (criteriaID == null || notifyUsers == null ||
                criteriaID.length == 0 || notifyUsers.length == 0) {
                throw new CMAppException(300,
                                         PCMessagesI18N.
                                         APDM_ATTRIBUTE_VALUE_REQUIRED);
            }

            for(int notifyUsersIndex = 0; notifyUsersIndex < notifyUsers.length; ++notifyUsersIndex) {
                // An object cannot be its own escalation target, so each notify id is compared
                // with the object id.
                if(notifyUsers[notifyUsersIndex] == id.getObjectID())
                    throw new CMAppException(300, PCMessagesI18N.APDM_ESCALATION_SELF_ADDED);
            }

            con = getConnection();
            int rowID = row.getID();

            // check duplicate escalation
            String sqlStatement =
                "SELECT USER_ID FROM ESCALATIONS WHERE OBJECTID = ? AND CRITERIA_ID = ?";
             // The lookup of existing users matches object and criteria but not class.
             PreparedStatement queryExist = con.prepareStatement(sqlStatement);
             queryExist.setInt(1,id.getObjectID());
             queryExist.setInt(2,criteriaID[0]);
             ResultSet rset = queryExist.executeQuery();
             IntArray virtualUID = new IntArray(notifyUsers);


            while (rset.next()) {
              int tmpUID = rset.getInt("user_id");
              int size = virtualUID.size();
              // Walks backwards so that removeAt does not shift entries still to be checked, and
              // every copy of a matching id is removed. Example: requested [5, 7, 5] with 5
              // already stored leaves [7].
              for(int i=size-1; i>=0; i--) {
                if(tmpUID == virtualUID.get(i))
                  virtualUID.removeAt(i);
              }
            }
            queryExist.close();
            queryExist = null;
            // When every requested user is already stored for this criteria, the request is
            // refused with code 534 instead of inserting nothing.
            if(virtualUID.size() == 0)
              throw new CMAppException(534,PCMessagesI18N.APDM_ESCALATION_DUP_CRITERIA);
            // prepare statement for insert escalation
            String sqlStmt = "INSERT INTO ESCALATIONS(ID, OBJECTID, CLASS, CRITERIA_ID, USER_ID) VALUES(?, ?, ?, ?, ?)";
            ps = con.prepareStatement(sqlStmt);
            // All inserted rows share rowID, so one escalation id covers several users.
            for(int i = 0, n = virtualUID.size(); i < n; i++) {
              ps.setInt(1, rowID);
              ps.setInt(2, id.getObjectID());
              ps.setInt(3, id.getObjClass());
              ps.setInt(4, criteriaID[0]);
              ps.setInt(5, virtualUID.get(i));
              ps.addBatch();

            }
            ps.executeBatch();
            // history action depends on the template class
            int action = -1;
            // Class 11605 records action 134, class 11885 records action 135, and any other class
            // records -1; the history entry carries the criteria id as the new value.
            if (id.getObjClass() == 11605)
                action = 134;
            else if (id.getObjClass() == 11885)
                action = 135;
            ServiceLookup.
             getService(id).getHistoryTable().appendHistory(hContext, id, action,
                    getCriteriaAttID(), "", String.valueOf(criteriaID[0]), null, null, info);
        } catch(SQLException sqe) {
            throw CMAppException.convertException(sqe);
        } finally {
            BaseSQLHelper.close(con, ps, null);
        }
        return true;
    }

    /**
     * Deletes every row of the object that has the same criteria as the request's row, so all
     * users of that criteria are removed at once, then logs the removed criteria id as the old
     * value.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
                                 TransactionInfo info)
        throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        int langID = hContext.getLangID();
        int oldValue = -1;
        try {
          con = getConnection();
          ps = con.prepareStatement("SELECT A.criteria_id FROM ESCALATIONS A WHERE A.id = ?");
          ps.setInt(1, request.getRowID());
          ResultSet rs = ps.executeQuery();

          // When the row id is not found, oldValue stays -1 and the delete below runs with
          // criteria -1.
          if(rs.next()) {
            oldValue = rs.getInt(1);
          }
          ps.close();
          rs.close();

          // prepare statement for delete escalation
          String sqlStmt = "DELETE FROM ESCALATIONS WHERE criteria_ID = ? and objectid = ?";
          ps = con.prepareStatement(sqlStmt);
          ps.setInt(1, oldValue);
          ps.setInt(2, id.getObjectID());
          ps.executeUpdate();

        } catch(SQLException sqe) {
            throw CMAppException.convertException(sqe);
        } finally {
            BaseSQLHelper.close(con, ps, null);
        }
        // History is written after the connection is closed; class 11605 maps to action 55, 11885
        // to 56, and any other class to -1.
        int action = -1;
        if (id.getObjClass() == 11605)
            action = 55;
        else if (id.getObjClass() == 11885)
            action = 56;
        ServiceLookup.
         getService(id).getHistoryTable().appendHistory(hContext, id, action,
                 getCriteriaAttID(), String.valueOf(oldValue), "", null, null, info);
        return true;
    }

    /**
     * Each character of separator acts as a delimiter and empty tokens are skipped, so "3;;4,5"
     * gives [3, 4, 5]. A null string returns null and a null separator means ";". A token that is
     * not a plain integer, including one with spaces, raises CMAppException.
     */
    int[] parseString(String str, String separator) throws CMAppException {
        try {
            if (str == null) return null;
            if (separator == null) separator = ";";

            IntArray idList = new IntArray();
            StringTokenizer tokenizer = new StringTokenizer(str, separator);
            while(tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                int id = Integer.parseInt(token);
                idList.add(id);
            }
            return idList.toArray();
        } catch(NumberFormatException ne) {
            throw new CMAppException(ne);
        }
    }

    /**
     * Validates the dirty criteria and notify values taken from the row, puts user names in place
     * of notify ids among the request values for the history, logs the edit, then hands the row to
     * the user service with the criteria name and user ids.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
                                 RequestRow request, TransactionInfo info)
        throws CMAppException {
        int[] attIDs = request.getDirtyAttrIDs();
        String criteriaName = null;
        String notifyList = null;
        int[] users = null;
        BaseServiceEscalation beService = (BaseServiceEscalation)
                                          ServiceLookup.
            getService(id).getTable(getTableID());
        int criteriaAttID = beService.getCriteriaAttID();
        int notifyAttID = beService.getNotifyAttID();
        int usersPos = -1;
        // get criteriaAttribute name;
        for(int i = 0; i < attIDs.length; i++) {
            if(attIDs[i] == criteriaAttID) {
                criteriaName = row.getValueByAtt(criteriaAttID);
                if (criteriaName == null || "".equals(criteriaName.trim())) {
                    throw new CMAppException(300,
                                         PCMessagesI18N.
                                         APDM_ATTRIBUTE_VALUE_REQUIRED);
                }
            } else if(attIDs[i] == notifyAttID) {
                // usersPos is an index into the dirty attribute list and is later used as an index
                // into getDirtyValues, so both arrays must list attributes in the same order.
                usersPos = i;
                notifyList = row.getValueByAtt(notifyAttID);
                users = parseString(notifyList, ";,");
                if(users == null || users.length == 0) {
                    throw new CMAppException(300,
                                             PCMessagesI18N.
                                             APDM_ATTRIBUTE_VALUE_REQUIRED);
                }
            }
        }

        for(int notifyUsersIndex = 0; users != null && notifyUsersIndex < users.length; ++notifyUsersIndex) {
            if(users[notifyUsersIndex] == id.getObjectID())
                throw new CMAppException(300, PCMessagesI18N.APDM_ESCALATION_SELF_ADDED);
        }

        // put user names into the request values for the history
        if(usersPos >= 0) {
            // Example: users [5, 7] become their two user names joined by ';', written into the
            // dirty values at usersPos before logEdit reads the request.
            String[] userNames = new String[users.length];
            for(int i = 0; i < users.length; i++) {
            	userNames[i] = UserHelper.getUserNameByID(users[i]);
            }
            String[] values = request.getDirtyValues();
            values[usersPos] = join(userNames);
        }

        // write history
        IBaseService service = getService(id);
        BaseServiceHistory history = service.getHistoryTable();
        history.logEdit(hContext, id, request, service);

        int rowID = row.getID();
        int objID = row.getObjID();
        int objClass = row.getObjClass();

        // The criteria name, not an id, is passed on, and users is null when the notify attribute
        // was not dirty.
        IBaseUserService userService = (IBaseUserService)ServiceLookup.getService(11595);
        userService.assignEscalation(rowID, objID, objClass, criteriaName, users);
        return true;
    }

    /**
     * Joins with ';' and leaves no trailing separator, so {"a", "b"} gives "a;b"; null or empty
     * input gives "".
     */
    public String join(String[] names) {
        if (names == null || names.length == 0)
            return "";
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < names.length - 1; i++) {
            strBuf.append(names[i]).append(";");
        }
        strBuf.append(names[names.length -1]);

        return strBuf.toString();
    }
    /**
     * Copies every row with ID rowID to newObjectID and classID under one new id from SetupDAO,
     * keeping NULL user ids as NULL. The criteria comes from the first row with a non-zero
     * CRITERIA_ID and is applied to every copy. SQLException is thrown unchanged.
     */
    public void replicateOrgEscalation(int rowID, int newObjectID, int classID)
            throws java.sql.SQLException, CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ArrayList users = new ArrayList();
        int criteriaID = 0;
        boolean read = false;

        try {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT CRITERIA_ID, USER_ID FROM ESCALATIONS WHERE ID = ?");
            ps.setInt(1, rowID);
            rset = ps.executeQuery();

            while (rset.next()) {
                int userID = rset.getInt(2);
                Integer user = rset.wasNull() ? null : Integer.valueOf(userID);
                // criteriaID starts at 0, so this keeps the first non-zero criteria read.
                if(criteriaID == 0) {
                    criteriaID = rset.getInt(1);
                }
                users.add(user);
            }
            read = true;
        } finally {
            // The statement and result set are closed here. The connection is kept open for the
            // insert when rows were read and is then closed in the second finally block.
            BaseSQLHelper.close(read && users.size() > 0 ? null : con, ps, rset);
        }

        // At this point the finally block above has already closed the connection.
        if(users.size() == 0) return; // no data skip it

        try {
            ps = con.prepareStatement(
                "INSERT INTO ESCALATIONS(ID, OBJECTID, CLASS, CRITERIA_ID, USER_ID) VALUES (?, ?, ?, ?, ?)");
            SetupDAO setupDao = SetupDAO.getInstance();
            // One id is used for all copies, as the source rows share one ID.
            int genRowID = setupDao.getNextVal();
            for(int i = 0; i < users.size(); i++) {
                ps.setInt(1, genRowID);
                ps.setInt(2, newObjectID);
                ps.setInt(3, classID);
                ps.setInt(4, criteriaID);
                Integer user = (Integer)users.get(i);
                if(user == null) ps.setNull(5, Types.INTEGER);
                else ps.setInt(5, user.intValue());
                ps.addBatch();
            }
            ps.executeBatch();
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Used as the CLASS filter in loadTable and as the class of the rows it appends.
     */
    public abstract int getClassID();

    public abstract int getCriteriaAttID();

    public abstract int getNotifyListAttID();

    /**
     * Returns the criteria of the first row with this ID; a missing row raises code 393 naming the
     * row id.
     */
    public static int fetchEscalationCriteria(int rowid) throws CMAppException {
        final String SELECT = "SELECT CRITERIA_ID FROM ESCALATIONS WHERE ID = ?";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(SELECT);
            ps.setInt(1, rowid);
            rset = ps.executeQuery();
            if(!rset.next()) {
                throw new CMAppException(393, 
                                         PCMessagesI18N.
                                         APDM_CRITERIA_NOT_FOUND,
                                         String.valueOf(rowid));
            }
            return rset.getInt(1);
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    /**
     * Changes the criteria on every row that shares this ID, that is, for all users of the
     * escalation.
     */
    public static void updateEscalationCriteria(int rowid, int criteria) 
      throws CMAppException {
      final String UPDATE = "UPDATE ESCALATIONS SET CRITERIA_ID = ? WHERE ID = ?";
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      try {
          con = getConnection();
          ps = con.prepareStatement(UPDATE);
          ps.setInt(1, criteria);
          ps.setInt(2, rowid);
          ps.executeUpdate();
      } catch(SQLException sqle) {
          throw CMAppException.convertException(sqle);
      } finally {
          BaseSQLHelper.close(con, ps, rset);
      }
    }
    
    /**
     * Deletes only when both object and row id match, so a row id that belongs to another object
     * removes nothing.
     */
    public static void deleteEscalation(int objID, int rowID) 
        throws CMAppException {
        final String DELETE = "DELETE FROM ESCALATIONS WHERE OBJECTID = ? AND ID = ?" ;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement(DELETE);
            ps.setInt(1, objID);
            ps.setInt(2, rowID);
            ps.executeUpdate();
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    
    /**
     * True when any row of the object uses this criteria, whatever its class or user.
     */
    public static boolean checkDuplicate(int objID, int criteriaID)
        throws CMAppException {
        final String SELECT = "SELECT ID FROM ESCALATIONS WHERE OBJECTID = ? AND CRITERIA_ID = ?" ;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement(SELECT);
            ps.setInt(1, objID);
            ps.setInt(2, criteriaID);

            rset = ps.executeQuery();
            if(!rset.next()) { // no existing criteria
                return false;
            }
            return true;
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    /**
     * Inserts one row per user id under the same rowID; an empty array returns before a connection
     * is opened, and a null array throws NullPointerException at the length check.
     */
    public static void assignEscalation(int rowID, int objID, int classID, int criteriaID,
                      int[] userIDs)
        throws CMAppException {
        final String INSERT = "INSERT INTO ESCALATIONS (ID,OBJECTID,CLASS,CRITERIA_ID,USER_ID) VALUES(?, ?, ?, ?, ?)";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if(userIDs.length == 0) return;
        try {
            con = getConnection();
            ps = con.prepareStatement(INSERT);
            for(int i = 0; i < userIDs.length; i++) {
                ps.setInt(1, rowID);
                ps.setInt(2, objID);
                ps.setInt(3, classID);
                ps.setInt(4, criteriaID);
                ps.setInt(5, userIDs[i]);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
}
