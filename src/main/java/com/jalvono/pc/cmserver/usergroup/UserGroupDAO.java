/*
 * Reads and writes user-group rows in USER_GROUP and the USER_ASSIGNMENT link rows that tie groups
 * to member users, to users in the 13268 class (the rows the partner and program-manager methods
 * manage) and to roles, all through plain JDBC. Most methods open their own connection from
 * SQLHelper, bind parameters into a prepared statement, map rows into VOUserGroup or IDName values
 * and close everything in a finally block, turning SQLException into CMAppException. Assignment
 * writers replace rather than merge: they delete the existing links for a group, user or role
 * first, then insert the new set. As a BaseObjectDAO subclass it also supplies the insert and
 * delete SQL for the generic create and hard-delete paths, plus its page-two and page-three DAOs.
 * One shared instance is reached through getInstance.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.ldap.DirGroup;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseUserGroupDAO;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.SQLValues;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.program.valueobject.UGVO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Group-specific DAO whose public methods each run on their own, with no state kept between calls
 * beyond the shared singleton; the overrides near the end feed the generic object lifecycle in
 * BaseObjectDAO.
 */
public class UserGroupDAO extends BaseObjectDAO {

    /**
     * Eager singleton created at class load. It is the only instance, because the constructor is
     * private, and getInstance hands out this same object.
     */
    public static UserGroupDAO m_groupDAO = new UserGroupDAO();

    /**
     * UserGroupDAO Construtor.
     */
    private UserGroupDAO(){
        super();
    }

    /**
     * Returns the shared instance; the DAO holds no per-call state, so callers on different
     * threads use the same object.
     */
    public static UserGroupDAO getInstance() {
        return m_groupDAO;
    }

    /**
     * Mark a user group as deleted.
     *
     * @param ids
     * @throws CMAppException
     */
    public void deleteUserGroups(int[] ids) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            // Soft delete: rows stay in USER_GROUP with DELETE_FLAG set to 1, which is why the
            // retrieve methods filter on DELETE_FLAG IS NULL or DELETE_FLAG = 1. The loop writes
            // one "?, " per id except the last, so three ids build "IN (?, ?, ?)" and the
            // placeholder count always equals ids.length.
            StringBuffer sqlStmt = new StringBuffer("UPDATE USER_GROUP SET DELETE_FLAG = 1 WHERE ID IN (");
            for(int i = 0; i < ids.length - 1; i++)
                sqlStmt.append("?, ");
            sqlStmt.append("?)");

            ps = con.prepareStatement(sqlStmt.toString());
            // JDBC parameter indexes start at 1, so ids[0] binds to placeholder 1 and ids[i] to
            // placeholder i + 1.
            for(int i = 0; i < ids.length; i++)
                ps.setInt(i + 1, ids[i]);

            ps.executeUpdate();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * count the users assigned to a user group.
     *
     * @param groupID
     * @return
     * @throws CMAppException
     */
    public int getNumUsers(int groupID) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            // A COUNT query always returns exactly one row, even when no assignment matches, so
            // the single unchecked next() below is enough and an unknown group yields 0.
            String sqlStmt = "SELECT COUNT(*) NUMUSERS FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = ?";

            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, groupID);
            // The class value 11885 here must match the one used when memberships are created in
            // assignGroupsToUsers and checked in isGroupMember, or the count would not see those
            // rows.
            ps.setInt(2, 11885);
            rset = ps.executeQuery();
            rset.next();
            return rset.getInt(1);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * check that adding numUsers users does not exceed the maximum users of the group.
     *
     * @param groupID
     * @param numUsers
     * @throws CMAppException
     */
    public void validateNumUsers(int groupID, int numUsers) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            // The connection comes from ConnectionFactory directly rather than SQLHelper. It stays
            // open while getNumUsers opens and closes a second connection for the count.
            con = ConnectionFactory.getFactory().getConnection();
            String sqlStmt = "SELECT MAX_USERS FROM USER_GROUP WHERE ID = ?";

            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, groupID);
            rset = ps.executeQuery();
            // A group id with no USER_GROUP row is reported as object-not-found (code 393) instead
            // of being treated as unlimited.
            if(!rset.next())
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

            int maxUsers = rset.getInt(1);
            // getInt returns 0 for a SQL NULL, so a missing, zero or negative MAX_USERS means no
            // limit and the check ends here. Groups inserted by getMultiCreateSQL start with
            // max_users 0 and are therefore unlimited.
            if(maxUsers <= 0) return;

            int currentUsers = getNumUsers(groupID);
            // Worked case: MAX_USERS 5, four current members and numUsers 2 gives 6 > 5, so error
            // 561 is thrown with "5" as its message argument; with numUsers 1 the total is exactly
            // 5 and passes.
            if(numUsers + currentUsers > maxUsers)
                throw new CMAppException(561, PCMessagesI18N.APDM_CANNOT_EXCEED_MAXUSERS,
                    String.valueOf(maxUsers));
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * validate a user group id is a user group.
     *
     * @param id
     */
    public boolean isUserGroup(int id) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Id 0 is answered false without touching the database.
        if(id == 0)return false;
        try{
        // The inner try only converts SQLException; the outer finally closes the resources on
        // every exit, including both early returns and a thrown conversion.
        try{
          con = SQLHelper.getConnection();
          String sqlStmt = "SELECT ID FROM USER_GROUP WHERE ID = ?";
          ps = con.prepareStatement(sqlStmt);
          ps.setInt(1, id);
          rset = ps.executeQuery();
          if(!rset.next()){
            return false;
          }
          return true;
        }catch(SQLException sqle){
          throw CMAppException.convertException(sqle);
        }
        }finally{
        BaseSQLHelper.close(con, ps, rset);
        }
    }

    public void setProgMgrs(int groupID, int[] users) throws CMAppException {
        // The delete runs before the argument checks, so a call with group 0, null or an empty
        // array still removes that group's existing 13268 rows and then adds none.
        deleteProgMgrs(groupID);
        if(groupID == 0 || users == null || users.length == 0)
          return;
        for(int i = 0; i < users.length; i++){
          // One 13268 row per user with the group as object and the user as assignee; a user
          // listed twice gets two rows because nothing here checks for duplicates.
          UserDAO.getInstance().createUserAssignment(groupID, 13268, users[i]);
        }
    }

    public void setPartners(int userID, int[] groupIDs) throws CMAppException {
        // Removes every 13268 row where this user is the assignee, then writes one row per group,
        // so the result is exactly the given list. A null list leaves the user with no such rows.
        deletePartners(userID);
        if(groupIDs == null)
          return;
        for(int i = 0; i < groupIDs.length; i++){
          UserDAO.getInstance().createUserAssignment(groupIDs[i], 13268, userID);
        }
    }

    /**
     *  Remove Program Managers from the list for the user group.
     */
    public void deleteProgMgrs(int groupID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
          con = SQLHelper.getConnection();
          // Keyed by OBJECTID (the group), while deletePartners is keyed by USER_ID. Both act on
          // the same 13268 rows that setProgMgrs, setPartners and assignPartners create, one from
          // the group side and one from the user side.
          ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = ?");
          ps.setInt(1, groupID);
          ps.setInt(2, 13268);
          ps.executeUpdate();
        } catch (SQLException sqle) {
          throw CMAppException.convertException(sqle);
        } finally {
          BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get id and name of the partner groups assigned to a user.
     *
     * @param userID
     * @return
     * @throws CMAppException
     */
    public IDName[] retrievePartners(int userID) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            // Joins each 13268 assignment of the user to its USER_GROUP row. Soft-deleted groups
            // are not filtered out; their DELETE_FLAG is carried into the IDName instead.
            ps = con.prepareStatement("SELECT A.OBJECTID, B.NAME, B.DELETE_FLAG FROM USER_ASSIGNMENT A, USER_GROUP B "
            + "WHERE A.USER_ID = ? " + " AND A.CLASS = ? AND A.OBJECTID = B.ID");

            ps.setInt(1, userID);
            ps.setInt(2, 13268);
            rset = ps.executeQuery();
            ArrayList partners = new ArrayList();
            while(rset.next()){
                int partnerid = rset.getInt(1);
                String name = rset.getString(2);
                int delFlag = rset.getInt(3);
                // DELETE_FLAG is read with getInt, so a NULL flag arrives here as 0.
                partners.add(new IDName(partnerid, name, delFlag, 11885));
            }
            // With no matching rows the result is an empty array, never null.
            return (IDName[])partners.toArray(new IDName[partners.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con,ps,rset);
        }
    }

    /**
     * assign partner group to a user.
     *
     * @param userID
     * @param partners
     * @throws CMAppException
     */
    public void assignPartners(int userID, int[] partners) throws CMAppException{
        // Same delete-then-create sequence as setPartners, but partners must be non-null here
        // because its length is read without a check.
        deletePartners(userID);
        for(int i = 0; i < partners.length; i++){
            UserDAO.getInstance().createUserAssignment(partners[i], 13268, userID);
        }
    }

    /**
     * Remove a user from user assignment list for the partners.
     *
     * @param userID
     * @throws CMAppException
     */
    public void deletePartners(int userID) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            // Clears the user's side of the 13268 rows across all groups, so it also removes rows
            // that setProgMgrs wrote for other groups naming this user.
            ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE USER_ID = ? AND CLASS = ?");
            ps.setInt(1, userID);
            ps.setInt(2, 13268);
            ps.executeUpdate();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * assign user groups to a user.
     *
     * @param userid
     * @param groups
     * @throws CMAppException
     */
    public void assignGroupsToUsers(int userid, int[] groups) throws CMAppException {

        // With a null group list or user id 0 the call does nothing, so existing memberships stay
        // untouched.
        if(groups == null || userid == 0)
            return;

        // Every group is checked before the old assignments are removed. A group the user
        // already belongs to gains no extra user.
        for (int i = 0; i < groups.length; i++)
            validateNumUsers(groups[i], isGroupMember(groups[i], userid) ? 0 : 1);

        //remove user from its previous assignment
        UserDAO.getInstance().deleteUserAssignment(userid, 11885);

        //assign user to the groups
        for (int i = 0; i < groups.length; i++)
        {
            // Each group is validated again for one more user just before that assignment is
            // created.
            validateNumUsers(groups[i], 1);
            UserDAO.getInstance().createUserAssignment(groups[i], 11885, userid);
        }
    }

    private boolean isGroupMember(int groupID, int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            // A membership exists when any row links this group (OBJECTID) and this user (USER_ID)
            // under class 11885; only existence matters, so the ID value is ignored.
            ps = con.prepareStatement("SELECT ID FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = ? AND USER_ID = ?");
            ps.setInt(1, groupID);
            ps.setInt(2, 11885);
            ps.setInt(3, userID);
            rset = ps.executeQuery();
            return rset.next();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * remove user from user_assignment.
     *
     * @param users
     * @param groupID
     * @throws CMAppException
     */
    public void deleteGroupUsers(int[] users, int groupID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            // The class value 11885 is written into the SQL text, so only the group id and the
            // user ids are bound. For users [3, 8] the text ends "USER_ID IN(?, ?)".
            StringBuffer sqlStmt = new StringBuffer("DELETE FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = 11885 AND USER_ID IN(");
            for(int i = 0; i < (users.length - 1); i++)
                sqlStmt.append("?, ");
            sqlStmt.append("?)");
            ps = con.prepareStatement(sqlStmt.toString());
            // Placeholder 1 is the group, so the users start at placeholder 2: users[0] binds to 2
            // and users[i] to i + 2.
            ps.setInt(1, groupID);
            for(int i = 0; i < users.length; i++)
              ps.setInt(i + 2, users[i]);
            ps.executeUpdate();
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get the internal ids of user groups according to its names.
     *
     * @param names
     * @return
     * @throws CMAppException
     */
    public int[] resolveGroupNames(String names[]) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            // Null or empty input returns null rather than an empty array, and no connection is
            // opened.
            if(names == null || names.length == 0)
                return null;

            con = SQLHelper.getConnection();
            // Three names build "NAME IN (?, ?, ?)". The match is exact and case-sensitive as far
            // as the database compares that way.
            StringBuffer sqlStmt = new StringBuffer("SELECT ID FROM USER_GROUP WHERE NAME IN (");
            for(int i = 0; i < names.length - 1; i++)
              sqlStmt.append("?, ");
            sqlStmt.append("?)");

            ps = con.prepareStatement(sqlStmt.toString());

            for(int i = 0; i < names.length; i++)
                ps.setString(i + 1, names[i]);

            rset = ps.executeQuery();
            IntArray idList = new IntArray();
            // Names with no group are dropped silently, a name given twice still yields its id
            // once, and the ids come back in database order, so the result cannot be matched to
            // the input by position.
            while(rset.next())
              idList.add(rset.getInt(1));

            return idList.toArray();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get the subclassName of a user group.
     *
     * @param id
     * @return
     * @throws CMAppException
     */
    private String getSubclassName(int id) throws CMAppException{
        try{
            // The subclass id is resolved through the admin dictionary; an AdminException from the
            // lookup is wrapped so callers only see CMAppException.
            return ADictionary.getInstance().getNodeByID(id).getName();
        }catch(AdminException ae){
            throw new CMAppException(ae);
        }
    }

    /**
     * Get user assigned user groups
     *
     * @param userId
     * @param groupType
     * @param includeProgMgr
     * @return
     * @throws CMAppException
     */
    public VOUserGroup[] getUserUserGroup(int userId, int groupType, boolean includeProgMgr) throws CMAppException{
        // Shorthand that includes soft-deleted groups.
        return getUserUserGroup(userId,groupType,includeProgMgr,true);
    }

    /**
     * Get user assigned user groups
     *
     * @param userId
     * @param groupType
     * @param includeProgMgr
     * @param includeDeleted
     * @return
     * @throws CMAppException
     */
    public VOUserGroup[] getUserUserGroup(int userId, int groupType, boolean includeProgMgr, boolean includeDeleted) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            // The later positional reads depend on this column order; adding or moving a column
            // means updating the i++ sequence that reads the rows. The join on UA.CLASS = UG.CLASS
            // restricts the links to rows carrying the group's own class.
            String sqlStmt = "SELECT "
                + "UG.ID, "
                + "UG.CLASS, "
                + "UG.SUBCLASS, "
                + "UG.NAME, "
                + "UG.DESCRIPTION, "
                + "UG.GLOBAL_PERSONAL, "
                + "UG.ENABLED, "
                + "UG.DELETE_FLAG, "
                + "UG.MAX_USERS, "
                + "UG.ALLOWESCALATION, "
                + "UG.PARTNERLIST, "
                + "UG.FLAGS, "
                + "UG.RESOURCE_POOL, "
                + "UG.PROGRAM_TYPE, "
                + "UG.REGION, "
                + "UG.DIVISION, "
                + "UG.PRODUCT_LINE, "
                + "UG.CUSTOMER, "
                + "UG.LAUNCH_YEAR, "
                + "UG.CATEGORY7, "
                + "UG.CATEGORY8, "
                + "UG.CATEGORY9, "
                + "UG.CATEGORY10, "
                + "UG.JOBFUNCTION, "
                + " UG.LABOR_RATE_VALUE, "
                + "UG.LABOR_RATE_CURRENCY, "
                + "UG.OVERHEAD_RATE_VALUE, "
                + "UG.OVERHEAD_RATE_CURRENCY, "
                + " UG.BILL_RATE_VALUE, "
                + "UG.BILL_RATE_CURRENCY, "
                + "UG.REPOSITORYID "
                + " FROM USER_ASSIGNMENT UA, USER_GROUP UG WHERE UA.USER_ID = ? AND UG.GLOBAL_PERSONAL = ? "
                + "AND UA.CLASS = UG.CLASS AND UA.OBJECTID = UG.ID";
            // For groupType 2 only groups owned by the caller are returned, which adds a third
            // placeholder.
            if(groupType == 2)
                sqlStmt += " AND UG.OWNER = ?";
            // When deleted groups are excluded, only rows with a NULL DELETE_FLAG qualify,
            // matching the soft delete in deleteUserGroups.
            if(!includeDeleted)
                sqlStmt += " AND UG.DELETE_FLAG IS NULL";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, userId);
            ps.setInt(2, groupType);
            // The owner is the user id from the IClientContext stored under "CLIENT_CONTEXT" in
            // the current thread's ThreadContext, so this branch needs that context to be set on
            // the calling thread.
            if(groupType == 2)
                ps.setInt(3, ((IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT")).getUserID());
            rset = ps.executeQuery();
            ArrayList groups = new ArrayList();
            while(rset.next()){
                VOUserGroup group = new VOUserGroup();
                // Columns are read by position with a running counter, so each getX call must
                // follow the SELECT list exactly.
                int i = 1;
                int ugID = rset.getInt(i++);
                group.setID(ugID);
                group.setClassID(rset.getInt(i++));
                int id = rset.getInt(i++);
                // Each row costs a dictionary lookup to turn the SUBCLASS id into a name.
                String name = getSubclassName(id);
                // The subclass IDName is built with -1 as its third argument here, while
                // retrieveAllGroups passes the group's delete flag.
                group.setSubclassID(new IDName(id, name, -1));
                group.setName(rset.getString(i++));
                group.setDescription(rset.getString(i++));
                group.setType(rset.getInt(i++));
                group.setEnabledFlag(rset.getInt(i++));
                group.setDeleteFlag(rset.getInt(i++));
                group.setMaxUsers(rset.getInt(i++));
                group.setAllowEscalations(rset.getInt(i++));
                group.setPartnerList(rset.getInt(i++));
                group.setFlags(rset.getString(i++));
                group.setResourcePool(rset.getInt(i++));

                // The eleven category columns are read first and split afterwards; reading them in
                // SELECT order keeps the counter aligned.
                String programType = rset.getString(i++);
                String region = rset.getString(i++);
                String division = rset.getString(i++);
                String productLine = rset.getString(i++);
                String customer = rset.getString(i++);
                String launchYear = rset.getString(i++);
                String category7 = rset.getString(i++);
                String category8 = rset.getString(i++);
                String category9 = rset.getString(i++);
                String category10 = rset.getString(i++);
                String jobFunction = rset.getString(i++);
                // Each category column holds comma-separated ids that AgileUtil.splitID turns into
                // a list.
                group.setProgramTypeList(AgileUtil.splitID(programType, ","));
                group.setRegionList(AgileUtil.splitID(region, ","));
                group.setDivisionList(AgileUtil.splitID(division, ","));
                group.setProductLineList(AgileUtil.splitID(productLine, ","));
                group.setCustomerList(AgileUtil.splitID(customer, ","));
                group.setLaunchYearList(AgileUtil.splitID(launchYear, ","));
                group.setCategory7List(AgileUtil.splitID(category7, ","));
                group.setCategory8List(AgileUtil.splitID(category8, ","));
                group.setCategory9List(AgileUtil.splitID(category9, ","));
                group.setCategory10List(AgileUtil.splitID(category10, ","));
                group.setJobFunctionList(AgileUtil.splitID(jobFunction, ","));

                // getDouble and getInt return 0 for NULL, so a group without rates reports 0
                // values and 0 currencies.
                double laborRateValue = rset.getDouble(i++);
                int laborRateCurrency = rset.getInt(i++);
                double overHeadRateValue = rset.getDouble(i++);
                int overHeadRateCurrency = rset.getInt(i++);
                double billRateValue = rset.getDouble(i++);
                int billRateCurrency = rset.getInt(i++);
                String repositoryID = rset.getString(i++);

                group.setLaborRateValue(laborRateValue);
                group.setLaborRateCurrency(laborRateCurrency);
                group.setOverHeadRateValue(overHeadRateValue);
                group.setOverHeadRateCurrency(overHeadRateCurrency);
                group.setBillRateValue(billRateValue);
                group.setBillRateCurrency(billRateCurrency);
                group.setRepositoryID(repositoryID);


                // The program-manager list costs one query per group through BaseUserGroupDAO, so
                // it is loaded only when asked for.
                if(includeProgMgr)
                    group.setProgMgrList(BaseUserGroupDAO.getInstance().retrieveUserForGroup(group.getID(), 13268));
                // Roles are attached only for groupType 1; groups of other types come back with no
                // role list set.
                if (groupType == 1)
                {
                    group.setRoles(getRoles(ugID));
                }
                groups.add(group);
            }
            return(VOUserGroup[])groups.toArray(new VOUserGroup[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    public VOUserGroup getGroupInfo(int groupID) throws CMAppException {

      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      try
      {
            con = SQLHelper.getConnection();
            // Unlike the list methods, this reads from USERGROUP_P2P3, which must offer all the
            // listed columns, including LISTS and CREATE_USER.
            String sqlStmt = "SELECT "
                + "ID, "
                + "CLASS, "
                + "SUBCLASS, "
                + "NAME, "
                + "DESCRIPTION, "
                + "GLOBAL_PERSONAL, "
                + "ENABLED, "
                + "DELETE_FLAG, "
                + "MAX_USERS, "
                + "ALLOWESCALATION, "
                + "CHANGEANALYSTLIST, "
                + "COMPENGRLIST, "
                + "PARTNERLIST, "
                + "QUALITYANALYSTLIST, "
                + "QUALITYADMINLIST, "
                + "FLAGS, "
                + "PRICEADMINLIST, "
                + "LICENSED_USERS, "
                + "LICENSES_CONS, "
                + "LICENSES_AVAIL, "
                + "OWNER, "
                + "RESOURCE_POOL, "
                + "PROGRAM_TYPE, "
                + "REGION, "
                + "DIVISION, "
                + "PRODUCT_LINE, "
                + "CUSTOMER, "
                + "LAUNCH_YEAR, "
                + "CATEGORY7, "
                + "CATEGORY8, "
                + "CATEGORY9, "
                + "CATEGORY10, "
                + "JOBFUNCTION, "
                + "LABOR_RATE_VALUE, "
                + "LABOR_RATE_CURRENCY, "
                + "OVERHEAD_RATE_VALUE, "
                + "OVERHEAD_RATE_CURRENCY, "
                + " BILL_RATE_VALUE, "
                + "BILL_RATE_CURRENCY, "
                + "LISTS, "
                + "REPOSITORYID , "
                + "CREATE_USER "
                + "FROM USERGROUP_P2P3 WHERE ID = ?";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, groupID);
            rset = ps.executeQuery();
            // An unknown group id raises object-not-found (393) instead of returning null.
            if(!rset.next())
              throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            VOUserGroup group = new VOUserGroup();
            // Columns up to PRICEADMINLIST are read by position and the rest by name, so only the
            // first seventeen depend on SELECT order.
            int i = 1;
            group.setID(rset.getInt(i++));
            group.setClassID(rset.getInt(i++));
            int id = rset.getInt(i++);
            String name = getSubclassName(id);
            group.setSubclassID(new IDName(id, name, -1));
            group.setName(rset.getString(i++));
            group.setDescription(rset.getString(i++));
            group.setType(rset.getInt(i++));
            group.setEnabledFlag(rset.getInt(i++));
            group.setDeleteFlag(rset.getInt(i++));
            group.setMaxUsers(rset.getInt(i++));
            group.setAllowEscalations(rset.getInt(i++));
            group.setCAList(rset.getInt(i++));
            group.setCEList(rset.getInt(i++));
            group.setPartnerList(rset.getInt(i++));
            group.setQAList(rset.getInt(i++));
            group.setQMList(rset.getInt(i++));
            group.setFlags(rset.getString(i++));
            group.setPriceAdminList(rset.getInt(i++));
            group.setLicensedUsers(rset.getInt("licensed_users"));
            // Licenses consumed are counted live from USER_ASSIGNMENT by getNumUsers, not taken
            // from the LICENSES_CONS column. Example: 10 licensed users and 7 member rows give 3
            // available; 12 member rows would give -2.
            group.setLicensesConsumed(getNumUsers(group.getID()));
            group.setLicensesAvailable(group.getLicensedUsers() - group.getLicensesConsumed());
            int ownerId = rset.getInt("owner");
            // An owner of 0 (including NULL, which getInt reads as 0) is reported as -1.
            group.setOwner(ownerId == 0 ? -1 : ownerId);
            int resourcePool = rset.getInt("resource_pool");
            group.setResourcePool(resourcePool);

            String programType = rset.getString("program_type");
            String region = rset.getString("region");
            String division = rset.getString("division");
            String productLine = rset.getString("product_line");
            String customer = rset.getString("customer");
            String launchYear = rset.getString("launch_year");
            String category7 = rset.getString("category7");
            String category8 = rset.getString("category8");
            String category9 = rset.getString("category9");
            String category10 = rset.getString("category10");
            String jobFunction = rset.getString("jobfunction");
            group.setProgramTypeList(AgileUtil.splitID(programType, ","));
            group.setRegionList(AgileUtil.splitID(region, ","));
            group.setDivisionList(AgileUtil.splitID(division, ","));
            group.setProductLineList(AgileUtil.splitID(productLine, ","));
            group.setCustomerList(AgileUtil.splitID(customer, ","));
            group.setLaunchYearList(AgileUtil.splitID(launchYear, ","));
            group.setCategory7List(AgileUtil.splitID(category7, ","));
            group.setCategory8List(AgileUtil.splitID(category8, ","));
            group.setCategory9List(AgileUtil.splitID(category9, ","));
            group.setCategory10List(AgileUtil.splitID(category10, ","));
            group.setJobFunctionList(AgileUtil.splitID(jobFunction, ","));

            double laborRateValue = rset.getDouble("labor_rate_value");
            int laborRateCurrency = rset.getInt("labor_rate_currency");
            double overHeadRateValue = rset.getDouble("overhead_rate_value");
            int overHeadRateCurrency = rset.getInt("overhead_rate_currency");
            double billRateValue = rset.getDouble("bill_rate_value");
            int billRateCurrency = rset.getInt("bill_rate_currency");

            group.setLaborRateValue(laborRateValue);
            group.setLaborRateCurrency(laborRateCurrency);
            group.setOverHeadRateValue(overHeadRateValue);
            group.setOverHeadRateCurrency(overHeadRateCurrency);
            group.setBillRateValue(billRateValue);
            group.setBillRateCurrency(billRateCurrency);
            group.setLists(rset.getString("lists"));
            group.setRepositoryID(rset.getString("repositoryid"));

            // Unlike getUserUserGroup, program managers and roles are always loaded here; each
            // opens its own connection while this result set is still open.
            group.setProgMgrList(BaseUserGroupDAO.getInstance().retrieveUserForGroup(groupID, 13268));
            group.setRoles(getRoles(groupID));
            int createUserID = rset.getInt("create_user");
            // The creating user follows the owner rule: 0 or NULL becomes -1.
            group.setCreateUser(createUserID == 0 ? -1 : createUserID);
            return group;
      }catch(SQLException sqle){

        // The stack trace is printed before conversion, so this method also writes SQL failures to
        // standard error.
        sqle.printStackTrace();
        throw CMAppException.convertException(sqle);
      }
      finally
      {
        BaseSQLHelper.close(con, ps, rset);
      }
    }

    /**
     * Get roles assigned to specified user group
     * @param userGroupID
     * @return
     * @throws CMAppException
     */
    int[] getRoleIDs(int userGroupID) throws CMAppException
    {
        // Ids are copied in the order getRoles returns them, which is after its sort.
        IDName[] roles = getRoles(userGroupID);
        if (roles == null)
        {
            // A null role array is answered with an empty id array so callers can loop without a
            // null check.
            return new int[0];
        }
        int[] ids = new int[roles.length];
        for (int i = 0; i < roles.length; i++)
        {
            ids[i] = roles[i].getID();
        }
        return ids;
    }

    /**
     * retrieve group information.
     *
     * @return
     * @throws CMAppException
     */
    public VOUserGroup[] retrieveAllGroups() throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try {
          con = SQLHelper.getConnection();
          // Only groups that are not soft-deleted are listed, sorted by name.
          StringBuffer sqlStmt = new StringBuffer(
              "SELECT ID, CLASS, SUBCLASS, NAME, DESCRIPTION, "
                  + "GLOBAL_PERSONAL, ENABLED, MAX_USERS, ALLOWESCALATION, "
                  + "PARTNERLIST, DELETE_FLAG, RESOURCE_POOL, OWNER, PROGRAM_TYPE, REGION, DIVISION, PRODUCT_LINE, CUSTOMER, LAUNCH_YEAR, "
                  + "CATEGORY7, CATEGORY8, CATEGORY9, CATEGORY10, JOBFUNCTION, "
                  + "LABOR_RATE_VALUE, LABOR_RATE_CURRENCY, OVERHEAD_RATE_VALUE, OVERHEAD_RATE_CURRENCY,  "
                  + "BILL_RATE_VALUE, BILL_RATE_CURRENCY, REPOSITORYID FROM USER_GROUP " + "WHERE DELETE_FLAG IS NULL ");
          sqlStmt.append("ORDER BY NAME");
          ps = con.prepareStatement(sqlStmt.toString());
          rset = ps.executeQuery();
          while (rset.next()) {
            int i = 1;
            VOUserGroup group = new VOUserGroup();
            // Read by name before the positional reads start. Because the query keeps only rows
            // with a NULL DELETE_FLAG, getInt yields 0 for every row here.
            int delFlag = rset.getInt("delete_flag");
            group.setID(rset.getInt(i++));
            group.setClassID(rset.getInt(i++));
            int subclsId = rset.getInt(i++);
            String subclassName = getSubclassName(subclsId);
            group.setName(rset.getString(i++));
            group.setDescription(rset.getString(i++));
            group.setType(rset.getInt(i++));
            group.setEnabledFlag(rset.getInt(i++));
            group.setMaxUsers(rset.getInt(i++));
            group.setAllowEscalations(rset.getInt(i++));
            group.setPartnerList(rset.getInt(i++));
            group.setDeleteFlag(rset.getInt(i++));
            // The subclass IDName receives the group's delete flag and the class value 11885,
            // unlike getUserUserGroup, which passes -1.
            group.setSubclassID(new IDName(subclsId, subclassName, delFlag, 11885));
            group.setResourcePool(rset.getInt("resource_pool"));
            int ownerId = rset.getInt("owner");
            group.setOwner(ownerId == 0 ? -1 : ownerId);

            String programType = rset.getString("program_type");
            String region = rset.getString("region");
            String division = rset.getString("division");
            String productLine = rset.getString("product_line");
            String customer = rset.getString("customer");
            String launchYear = rset.getString("launch_year");
            String category7 = rset.getString("category7");
            String category8 = rset.getString("category8");
            String category9 = rset.getString("category9");
            String category10 = rset.getString("category10");
            String jobFunction = rset.getString("jobfunction");
            group.setProgramTypeList(AgileUtil.splitID(programType, ","));
            group.setRegionList(AgileUtil.splitID(region, ","));
            group.setDivisionList(AgileUtil.splitID(division, ","));
            group.setProductLineList(AgileUtil.splitID(productLine, ","));
            group.setCustomerList(AgileUtil.splitID(customer, ","));
            group.setLaunchYearList(AgileUtil.splitID(launchYear, ","));
            group.setCategory7List(AgileUtil.splitID(category7, ","));
            group.setCategory8List(AgileUtil.splitID(category8, ","));
            group.setCategory9List(AgileUtil.splitID(category9, ","));
            group.setCategory10List(AgileUtil.splitID(category10, ","));
            group.setJobFunctionList(AgileUtil.splitID(jobFunction, ","));

            double laborRateValue = rset.getDouble("labor_rate_value");
            int laborRateCurrency = rset.getInt("labor_rate_currency");
            double overHeadRateValue = rset.getDouble("overhead_rate_value");
            int overHeadRateCurrency = rset.getInt("overhead_rate_currency");
            double billRateValue = rset.getDouble("bill_rate_value");
            int billRateCurrency = rset.getInt("bill_rate_currency");
            String repositoryID = rset.getString("repositoryid");

            group.setLaborRateValue(laborRateValue);
            group.setLaborRateCurrency(laborRateCurrency);
            group.setOverHeadRateValue(overHeadRateValue);
            group.setOverHeadRateCurrency(overHeadRateCurrency);
            group.setBillRateValue(billRateValue);
            group.setBillRateCurrency(billRateCurrency);

            group.setRepositoryID(repositoryID);
            groups.add(group);
          }
          return (VOUserGroup[]) groups.toArray(new VOUserGroup[groups.size()]);
        } catch (SQLException sqle) {
          throw CMAppException.convertException(sqle);
        }
        finally
        {
          BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Defaults to the non-personal query; userId -1 is never bound because isPersonal is false.
     */
    public VOUserGroup[] retrieveDeletedGroups() throws CMAppException{
        return retrieveDeletedGroups(-1,false);
    }

    public VOUserGroup[] retrieveDeletedGroups(int userId, boolean isPersonal) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try {
            con = SQLHelper.getConnection();
            // Default query: soft-deleted groups of type 1 (the only bound parameter), sorted by
            // name.
            String sqlStmt = "SELECT ID, SUBCLASS, NAME, DESCRIPTION, "
                + "GLOBAL_PERSONAL, ENABLED,  MAX_USERS, ALLOWESCALATION, "
                + "PARTNERLIST, DELETE_FLAG, RESOURCE_POOL, OWNER, PROGRAM_TYPE, REGION, DIVISION, PRODUCT_LINE, CUSTOMER, LAUNCH_YEAR, "
                + "CATEGORY7, CATEGORY8, CATEGORY9, CATEGORY10, JOBFUNCTION,  "
                + "LABOR_RATE_VALUE, LABOR_RATE_CURRENCY, OVERHEAD_RATE_VALUE, OVERHEAD_RATE_CURRENCY,  "
                + "BILL_RATE_VALUE, BILL_RATE_CURRENCY, REPOSITORYID FROM USER_GROUP " + "WHERE DELETE_FLAG = 1 AND GLOBAL_PERSONAL = ? ORDER BY NAME";
            if (isPersonal) {
                // Personal variant: soft-deleted type 2 groups whose PAGE_TWO row was created by
                // userId under class 11885. It has no ORDER BY, so its row order is whatever the
                // database returns.
                sqlStmt = "SELECT B.ID, B.SUBCLASS, B.NAME, B.DESCRIPTION, "
                + "B.GLOBAL_PERSONAL, B.ENABLED, B.MAX_USERS, B.ALLOWESCALATION, "
                + "PARTNERLIST, DELETE_FLAG, RESOURCE_POOL, B.OWNER, PROGRAM_TYPE, REGION, DIVISION, PRODUCT_LINE, CUSTOMER, LAUNCH_YEAR, "
                + "CATEGORY7, CATEGORY8, CATEGORY9, CATEGORY10, JOBFUNCTION,  "
                + "LABOR_RATE_VALUE, LABOR_RATE_CURRENCY, OVERHEAD_RATE_VALUE, OVERHEAD_RATE_CURRENCY,  "
                + "BILL_RATE_VALUE, BILL_RATE_CURRENCY, REPOSITORYID FROM PAGE_TWO A, USER_GROUP B "
                  +"WHERE A.CREATE_USER = ? AND A.CLASS = ? AND A.ID = B.ID "
                  +"AND B.DELETE_FLAG = 1 AND B.GLOBAL_PERSONAL = ? ";
            }
            ps = con.prepareStatement(sqlStmt);
            // The two queries bind different parameter counts; each branch must match its SQL
            // text.
            if (isPersonal)
            {
                ps.setInt(1, userId);
                ps.setInt(2, 11885);
                ps.setInt(3, 2);
            } else
            {
                ps.setInt(1, 1);
            }
            rset = ps.executeQuery();
            while (rset.next()) {
                int i = 1;
                VOUserGroup group = new VOUserGroup();
                // These rows do not select CLASS, so the positional reads start with SUBCLASS
                // after ID and the class id is never set.
                int delFlag = rset.getInt("delete_flag");
                group.setID(rset.getInt(i++));
                int id = rset.getInt(i++);
                String name = getSubclassName(id);
                group.setName(rset.getString(i++));
                group.setDescription(rset.getString(i++));
                group.setType(rset.getInt(i++));
                group.setEnabledFlag(rset.getInt(i++));
                group.setMaxUsers(rset.getInt(i++));
                group.setAllowEscalations(rset.getInt(i++));
                group.setPartnerList(rset.getInt(i++));
                group.setDeleteFlag(rset.getInt(i++));
                group.setSubclassID(new IDName(id, name, delFlag, 11885));
                group.setResourcePool(rset.getInt("resource_pool"));
                int ownerId = rset.getInt("owner");
                group.setOwner(ownerId == 0 ? -1 : ownerId);

                String programType = rset.getString("program_type");
                String region = rset.getString("region");
                String division = rset.getString("division");
                String productLine = rset.getString("product_line");
                String customer = rset.getString("customer");
                String launchYear = rset.getString("launch_year");
                String category7 = rset.getString("category7");
                String category8 = rset.getString("category8");
                String category9 = rset.getString("category9");
                String category10 = rset.getString("category10");
                String jobFunction = rset.getString("jobfunction");
                group.setProgramTypeList(AgileUtil.splitID(programType, ","));
                group.setRegionList(AgileUtil.splitID(region, ","));
                group.setDivisionList(AgileUtil.splitID(division, ","));
                group.setProductLineList(AgileUtil.splitID(productLine, ","));
                group.setCustomerList(AgileUtil.splitID(customer, ","));
                group.setLaunchYearList(AgileUtil.splitID(launchYear, ","));
                group.setCategory7List(AgileUtil.splitID(category7, ","));
                group.setCategory8List(AgileUtil.splitID(category8, ","));
                group.setCategory9List(AgileUtil.splitID(category9, ","));
                group.setCategory10List(AgileUtil.splitID(category10, ","));
                group.setJobFunctionList(AgileUtil.splitID(jobFunction, ","));

                double laborRateValue = rset.getDouble("labor_rate_value");
                int laborRateCurrency = rset.getInt("labor_rate_currency");
                double overHeadRateValue = rset.getDouble("overhead_rate_value");
                int overHeadRateCurrency = rset.getInt("overhead_rate_currency");
                double billRateValue = rset.getDouble("bill_rate_value");
                int billRateCurrency = rset.getInt("bill_rate_currency");
                String repositoryID = rset.getString("repositoryid");

                group.setLaborRateValue(laborRateValue);
                group.setLaborRateCurrency(laborRateCurrency);
                group.setOverHeadRateValue(overHeadRateValue);
                group.setOverHeadRateCurrency(overHeadRateCurrency);
                group.setBillRateValue(billRateValue);
                group.setBillRateCurrency(billRateCurrency);

                group.setRepositoryID(repositoryID);
                groups.add(group);
            }
            return (VOUserGroup[]) groups.toArray(new VOUserGroup[groups.size()]);
        } catch (SQLException sqle) {
            // Wraps the SQLException with the constructor rather than convertException, so the
            // error may surface differently from most other methods here.
            throw new CMAppException(sqle);
        }
        finally
        {
          BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get all user groups that are partners.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllPartners() throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try{
            con = SQLHelper.getConnection();
            // Partner groups are those with PARTNERLIST = 1 that are enabled and not of type 2,
            // sorted by name; soft-deleted ones are not excluded.
            ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE PARTNERLIST = 1 "
            + "AND GLOBAL_PERSONAL != 2 AND ENABLED=1 ORDER BY NAME");
            rset = ps.executeQuery();
            while (rset.next())
            {
                int id = rset.getInt(1);
                String name = rset.getString(2);
                int delFlag = rset.getInt(3);
            	groups.add(new IDName(id, name, delFlag, 11885));
            }
          return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get user groups that are change analysts.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllChangeAnalysts() throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try
        {
          con = SQLHelper.getConnection();
          // LIKE '%11%' matches any LISTS text that contains the characters 11 anywhere. The other
          // list lookups below follow the same pattern with their own two-digit values.
          ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP "
            + "WHERE LISTS LIKE '%11%' AND GLOBAL_PERSONAL != 2 AND ENABLED = 1 ORDER BY NAME");
          rset = ps.executeQuery();
          while (rset.next())
          {
            int id = rset.getInt(1);
            String name = rset.getString(2);
            int delFlag = rset.getInt(3);
            // Each result carries the group's delete flag (0 for NULL) and the class value 11885.
            groups.add(new IDName(id, name, delFlag, 11885));
          }
          return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
          throw CMAppException.convertException(sqle);
        }finally{
          BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get user groups that are compliance managers.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllComplianceMgrs() throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try
        {
          con = SQLHelper.getConnection();
          // Same filter shape as getAllChangeAnalysts, searching LISTS for 16.
          ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE LISTS LIKE '%16%' AND "
            + "GLOBAL_PERSONAL != 2 AND ENABLED = 1 ORDER BY NAME");

          rset = ps.executeQuery();
          while (rset.next())
          {
            int id = rset.getInt(1);
            String name = rset.getString(2);
            int delFlag = rset.getInt(3);
            groups.add(new IDName(id, name, delFlag, 11885));
          }
          return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
          throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get user groups that are component engineers.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllComponentEngineers() throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try{
            con = SQLHelper.getConnection();
            // Same filter shape, searching LISTS for 12; enabled groups not of type 2 only, by
            // name.
            ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE LISTS LIKE '%12%'"
            + " AND GLOBAL_PERSONAL != 2"
            + " AND ENABLED = 1 ORDER BY NAME");

            rset = ps.executeQuery();
            while (rset.next())
            {
                int id = rset.getInt(1);
                String name = rset.getString(2);
                int delFlag = rset.getInt(3);
                groups.add(new IDName(id, name, delFlag, 11885));
            }
          return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get user groups that are quality analysts.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllQualityAnalysts() throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try{
            con = SQLHelper.getConnection();
            // Same filter shape, searching LISTS for 15.
            ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE LISTS LIKE '%15%'"
            + " AND GLOBAL_PERSONAL != 2"
            + " AND ENABLED = 1 ORDER BY NAME");

            rset = ps.executeQuery();
            while (rset.next())
            {
                int id = rset.getInt(1);
                String name = rset.getString(2);
                int delFlag = rset.getInt(3);
                groups.add(new IDName(id, name, delFlag, 11885));
            }
            return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get user groups that are quality admins.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllQualityAdministrators() throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try{
            con = SQLHelper.getConnection();
            // Same filter shape, searching LISTS for 14.
            ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE LISTS LIKE '%14%'"
            + " AND GLOBAL_PERSONAL != 2"
            + " AND ENABLED = 1"
            + " ORDER BY NAME");
            rset = ps.executeQuery();
            while (rset.next())
            {
                int id = rset.getInt(1);
                String name = rset.getString(2);
                int delFlag = rset.getInt(3);
                groups.add(new IDName(id, name, delFlag, 11885));
            }
          return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get user groups that are price admins.
     *
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllPriceAdministrators() throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try{
            con = SQLHelper.getConnection();
            // Same filter shape, searching LISTS for 13.
            ps = con.prepareStatement("SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE LISTS LIKE '%13%'"
            + " AND GLOBAL_PERSONAL != 2"
            + " AND ENABLED = 1"
            + " ORDER BY NAME");

            rset = ps.executeQuery();
            while (rset.next())
            {
                int id = rset.getInt(1);
                String name = rset.getString(2);
                int delFlag = rset.getInt(3);
                groups.add(new IDName(id, name, delFlag, 11885));
            }
          return (IDName[])groups.toArray(new IDName[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get personal groups for a user
     *
     * @param userID
     * @param inclDisabled
     * @return
     * @throws CMAppException
     */
    public VOUserGroup[] getPersonalGroups(int userID, boolean inclDisabled) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try{
            // Personal groups are found through their PAGE_TWO creator rather than through
            // membership, so a user sees the type 2 groups they created even when they are not a
            // member of them.
            StringBuffer sqlStmt = new StringBuffer("SELECT B.ID, B.SUBCLASS, B.NAME, B.DESCRIPTION, "
                +"B.GLOBAL_PERSONAL, B.ENABLED, B.MAX_USERS, B.ALLOWESCALATION, DELETE_FLAG FROM PAGE_TWO A, "
                +"USER_GROUP B WHERE A.CREATE_USER = ? AND A.CLASS = ? AND A.ID = B.ID "
                +"AND B.DELETE_FLAG IS NULL AND B.GLOBAL_PERSONAL = 2 ");

            // The optional ENABLED condition is inserted before ORDER BY, which must stay last.
            if(!inclDisabled)
                sqlStmt.append("AND B.ENABLED = 1 ");

            sqlStmt.append("ORDER BY B.NAME");

            con = SQLHelper.getConnection();
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setInt(1, userID);
            // The class value 11885 ties the PAGE_TWO row to a group rather than to another object
            // that shares the id.
            ps.setInt(2, 11885);
            rset = ps.executeQuery();
            while (rset.next())
            {
                int i = 1;
                VOUserGroup group = new VOUserGroup();
                int delFlag = rset.getInt("delete_flag");
                group.setID(rset.getInt(i++));
                int id = rset.getInt(i++);
                String name = getSubclassName(id);
                group.setName(rset.getString(i++));
                group.setDescription(rset.getString(i++));
                group.setType(rset.getInt(i++));
                group.setEnabledFlag(rset.getInt(i++));
                group.setMaxUsers(rset.getInt(i++));
                group.setAllowEscalations(rset.getInt(i++));
                // These rows set only the basic fields; categories, rates, owner and resource pool
                // stay at their VOUserGroup defaults.
                group.setSubclassID(new IDName(id, name, delFlag, 11885));
                groups.add(group);
            }
            return(VOUserGroup[])groups.toArray(new VOUserGroup[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * replace escalations for the user.
     *
     * @param fromUser
     * @param toUser
     * @throws SQLException
     */
    public IDName[] replaceEscalations(int fromUser, int toUser) throws SQLException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            // The escalations are read before the update, so the returned list describes what was
            // moved from fromUser. Both steps use separate connections and SQLException is passed
            // on unconverted.
            IDName[] escList = getEscalations(fromUser);
            con = SQLHelper.getConnection();
            // Every escalation row of fromUser is reassigned in one statement; when fromUser has
            // none, nothing changes and an empty array is returned.
            ps = con.prepareStatement("UPDATE escalations SET user_id=? WHERE user_id=?");
            ps.setInt(1, toUser);
            ps.setInt(2, fromUser);
            ps.executeUpdate();
            return escList;
        }finally{
          BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * bump up version for the given users and user groups.
     *
     * @param idList
     * @throws SQLException
     */
    public void bumpVersion(IDName[] idList) throws SQLException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            if(idList == null || idList.length == 0)
                return;

            // The ids are written into the SQL text, not bound. For ids 5 and 9 the loop adds "5,"
            // and the last step adds "9)", giving "(5,9)".
            StringBuffer inClause = new StringBuffer("(");
            for(int i = 0; i < idList.length - 1; i++)
                inClause.append(String.valueOf(idList[i].getID())).append(",");
            inClause.append(String.valueOf(idList[idList.length - 1].getID())).append(")");
            con = SQLHelper.getConnection();
            // The same id list is applied to both agileuser and user_group, so a mixed list of
            // user and group ids bumps whichever table holds each id.
            ps = con.prepareStatement("UPDATE agileuser SET objversion=objversion+1 WHERE id IN " + inClause);
            ps.executeUpdate();
            // The first statement is closed before the variable is reused, since the finally block
            // only closes the last statement assigned.
            ps.close();

            ps = con.prepareStatement("UPDATE user_group SET objversion=objversion+1 WHERE id IN " + inClause);
            ps.executeUpdate();
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get escalations for a user.
     *
     * @param userID
     * @return
     * @throws SQLException
     */
    public IDName[] getEscalations(int userID) throws SQLException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            // SQLException is not converted here; callers such as replaceEscalations receive it
            // directly.
            ps = con.prepareStatement("SELECT objectid, class FROM escalations WHERE user_id=?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            ArrayList escList = new ArrayList();
            while(rset.next())
            {
                int objID = rset.getInt("objectid");
                int classID = rset.getInt("class");
                // Only the object id and class are known, so the name is empty and the third field
                // is 0.
                escList.add(new IDName(objID, "", 0, classID));
            }
            return (IDName[])escList.toArray(new IDName[0]);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get Users of a group from the UserAssignment table.
     *
     * @param groupID
     * @return
     * @throws CMAppException
     */
    public int[] getGroupUsers(int groupID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            // Only members whose AGILEUSER row has delete_flag 0 are returned; the link id in A.id
            // is selected but not used.
            String sqlStmt = "SELECT A.id, A.user_id FROM USER_ASSIGNMENT A, AGILEUSER B WHERE objectid = ? "
                +" AND A.class = 11885 and A.user_id=B.id AND B.delete_flag = 0";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, groupID);
            rset = ps.executeQuery();
            IntArray users = new IntArray();
            while(rset.next())
            {
                int userID = rset.getInt("user_id");
                users.add(userID);
            }
            return users.toArray();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get Users of a group from the UserAssignment table and the LDAP server
     *
     * @param ctx
     * @param grpObjID
     * @return
     * @throws CMAppException
     */
    public int[] getGroupUsers(IClientContext ctx, CMObjectID grpObjID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int groupID = grpObjID.getObjectID();
        try
        {
            // Database members are collected first; directory members are merged into the same
            // IntArray afterwards.
            IntArray users = new IntArray();
            con = SQLHelper.getConnection();
            String sqlStmt = "SELECT A.id, A.user_id FROM USER_ASSIGNMENT A, AGILEUSER B WHERE objectid = ? "
                +" AND A.class = 11885 and A.user_id=B.id AND B.delete_flag = 0";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, groupID);
            rset = ps.executeQuery();
            while (rset.next())
            {
                int userID = rset.getInt("user_id");
                users.add(userID);
            }
            IUserGroupService groupService = IUserGroupService.INSTANCE;
            // Directory members are added only when directory groups are enabled and the service
            // reports this group as a directory group; otherwise the result equals the plain
            // database query.
            if(DirServiceFactory.isLDAPGroupEnabled() && groupService.isLDAPGroup(ctx, grpObjID))
            {
                // getGroupInfo is needed for the repository id that selects the directory service;
                // it throws object-not-found when the group row is missing.
                VOUserGroup userGroupVO = getGroupInfo(groupID);
                IDirService dirService = DirServiceFactory.getServiceByID(userGroupVO.getRepositoryID());
                List ldapUsers = dirService.getUsersForGroup(groupService.getNumber(ctx, grpObjID));
                Iterator userIter = ldapUsers.iterator();
                IUserService userService = IUserService.INSTANCE;
                while(userIter.hasNext())
                {
                    DirUser dirUser = (DirUser)userIter.next();
                    // Each directory user is mapped to an internal user id through IUserService by
                    // its directory user id.
                    int userID = userService.getUserID(dirUser.getUserId());
                    // The contains check keeps a user who is both an assigned member and a
                    // directory member from appearing twice.
                    if (!users.contains(userID))
                    {
                        users.add(userID);
                    }
                }
            }
            return users.toArray();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    public VOUserGroup[] getAdminReportID() throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            // Lists every group, soft-deleted ones included, with only id, class and name filled
            // in and no particular order.
            ps = con.prepareStatement("select id, class, name from user_group");
            rset = ps.executeQuery();
            ArrayList groups = new ArrayList();
            while(rset.next())
            {
                VOUserGroup group = new VOUserGroup();
                group.setID(rset.getInt("id"));
                group.setClassID(rset.getInt("class"));
                group.setName(rset.getString("name"));
                groups.add(group);
            }
            return (VOUserGroup[])groups.toArray(new VOUserGroup[groups.size()]);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get roles assigned to the user group.
     *
     * @param userGroupID - id for the user group.
     * @return
     * @throws CMAppException
     */
    public IDName[] getRoles(int userGroupID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            // Role links store the group in USER_ID and the role in OBJECTID, with CLASS 17726 and
            // ASSIGNEE_TYPE 11885; the same layout is written by assignUserGroupsToRole and
            // assignRolesToUserGroups.
            ps = con.prepareStatement("SELECT OBJECTID FROM USER_ASSIGNMENT "
              +"WHERE USER_ID = ? AND CLASS = ? AND ASSIGNEE_TYPE = ? ");
            ps.setInt(1, userGroupID);
            ps.setInt(2, 17726);
            ps.setInt(3, 11885);
            rset = ps.executeQuery();
            ArrayList roleList = new ArrayList();
            ADictionary dict = ADictionary.getInstance();
            while (rset.next())
            {
                int roleId = rset.getInt(1);
                // Role names come from the admin dictionary, one lookup per role.
                String roleName = dict.getNodeByID(roleId).getName();
                // Every role IDName carries 0 as its third argument and 21 as its class.
                IDName role = new IDName(roleId, roleName, 0, 21);
                roleList.add(role);
            }
            IDName roles[] = new IDName[roleList.size()];
            roleList.toArray(roles);
            //we want to present the roles in alphabetical order
            Arrays.sort(roles);
            return roles;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
           BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * get roles assigned to specified user groups. The resulting roles are encapsulated in a Map
     * keyed by the user group object id and the value is an array of IDName objects
     * representing roles.
     *
     * @param groupIds    - an array of user group ids
     * @return            - a Map of roles keyed by user group object id
     * @throws CMAppException
     */
    public Map getRolesforGroups(int[] groupIds) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Null or empty input returns the shared immutable empty map, so callers must not add to
        // the result.
        if (groupIds == null || groupIds.length == 0)
        {
            return Collections.EMPTY_MAP;
        }
        int size = groupIds.length;
        int start = 0;
        Map result = new HashMap();

        try
        {
            con = SQLHelper.getConnection();
            String sql = "";
            String sql1 = "SELECT USER_ID, OBJECTID FROM USER_ASSIGNMENT WHERE ";
            String sql2 = " AND CLASS = 17726 AND ASSIGNEE_TYPE = 11885";
            // Ids are queried in chunks of 128 placeholders. For 300 ids the loop runs with start
            // 0 and 128, leaving size 44 for one final query; for exactly 256 ids size ends at 0
            // and the final query is skipped; for exactly 128 this branch is skipped and the final
            // query takes all 128.
            if (size > 128)
            {
                try
                {
                    sql = sql1 + SQLHelper.prepareInClause("USER_ID", 128) + sql2;
                    ps = con.prepareStatement(sql);
                    // The loop reuses one prepared statement for each full chunk; batchLoadRoles
                    // rebinds it each time.
                    for (; size >= 128; size -= 128)
                    {
                        batchLoadRoles(result, ps, groupIds, start, 128);
                        start += 128;
                    }
                } finally
                {
                    // The chunk statement is closed here because the variable is reassigned for
                    // the remainder query, and the outer finally only closes the last one.
                    BaseSQLHelper.close(ps);
                }
            }
            if (size > 0)
            {
                sql = sql1 + SQLHelper.prepareInClause("USER_ID", size) + sql2;
                ps = con.prepareStatement(sql);
                batchLoadRoles(result, ps, groupIds, start, size);
            }

            ADictionary dict = ADictionary.getInstance();
            // Replacing the value of an existing key while iterating over keySet is allowed, since
            // no key is added or removed. Groups with no role rows never got a key, so they are
            // absent from the map rather than mapped to an empty array.
            for(Iterator iter = result.keySet().iterator(); iter.hasNext();)
            {
                Object key = iter.next();
                IntArray roleIds = (IntArray)result.get(key);
                List roleList = null;
                if (roleIds != null && roleIds.size() != 0)
                {
                    int numRoles = roleIds.size();
                    roleList = new ArrayList(numRoles);
                    for(int i = 0; i < numRoles; i++)
                    {
                        int roleId = roleIds.get(i);
                        String roleName = dict.getNodeByID(roleId).getName();
                        IDName role = new IDName(roleId, roleName, 0, 21);
                        roleList.add(role);
                    }
                    IDName roles[] = new IDName[roleList.size()];
                    // Each IntArray is swapped for an IDName array in query order; unlike
                    // getRoles(int), these arrays are not sorted.
                    result.put(key, roleList.toArray(roles));
                }
                else
                {
                    result.put(key, new IDName[0]);
                }
            }
            return result;
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
           BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Gets the RoleIDS of all the roles assigned to the the given list of DIR User Groups.
     * The resulting role Ids are represented as an array of ints
     * @param groups    - a list of DirGroups.
     * @param excludeInactiveAndDeletedGroups flag indicating if inactive and deleted groups should be excluded
     * @return an array of int ids representing unique roleids assigned to the given group list
     * @throws CMAppException
     */
    public int[] getRoles(List groups, boolean excludeInactiveAndDeletedGroups) throws CMAppException
    {
        // Null or empty input returns an empty array without opening a connection.
        if (groups == null || groups.size() == 0)
        {
            return new int[0];
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT DISTINCT OBJECTID FROM USER_ASSIGNMENT A, USER_GROUP B ");
            //groups are matched by name
            sql.append(" WHERE ").append(SQLHelper.prepareInClause("B.NAME", groups.size()));
            // Groups are matched by name, not id, so a directory group only contributes roles when
            // a USER_GROUP row has exactly its name.
            sql.append(" AND A.USER_ID = B.ID AND A.CLASS = ").append(17726);
            sql.append(" AND A.ASSIGNEE_TYPE = ").append(11885);
            if (excludeInactiveAndDeletedGroups)
            {
                //group must NOT be deleted and must be enabled.
                sql.append(" AND B.DELETE_FLAG IS NULL AND B.ENABLED = 1");
            }

            // Uses the connection helper inherited from BaseObjectDAO instead of SQLHelper.
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            for(int i = 0; i < groups.size(); i++)
            {
                // Every list element must be a DirGroup; parameter i + 1 takes the name of the
                // element at position i, matching the placeholders built for groups.size().
                ps.setString(i+1,((DirGroup)groups.get(i)).getName());
            }
            rs = ps.executeQuery();
            IntArray roles = new IntArray();
            while (rs.next())
            {
                //get only the roleID
                roles.add(rs.getInt(1));
            }
            return roles.toArray();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn,ps,rs);
        }
    }

    /**
     * batch loads role information for multiple user groups.
     *
     */
    private void batchLoadRoles(Map result, PreparedStatement pstmt, int[] keys, int start, int size)
        throws CMAppException, SQLException
    {
        ResultSet rset = null;
        try
        {
            // Clearing the parameters lets the same statement serve several chunks without values
            // left over from the previous call.
            pstmt.clearParameters();
            int length = start + size;
            int index = 1;
            for (int i = start; i < length; i++)
            {
                pstmt.setInt(index++, keys[i]);
            }
            rset = pstmt.executeQuery();
            while (rset.next())
            {
                // Keys are boxed as Integer, so callers must look groups up with Integer keys;
                // USER_ID holds the group and OBJECTID the role.
                Integer groupID = new Integer(rset.getInt(1));
                int objID = rset.getInt(2);

                IntArray roleIds = (IntArray) result.get(groupID);
                if (roleIds == null)
                {
                    roleIds = new IntArray();
                    result.put(groupID, roleIds);
                }
                roleIds.add(objID);
            }
        } finally
        {
            // Only the result set is closed; the statement belongs to getRolesforGroups, which
            // closes it.
            BaseSQLHelper.close(rset);
        }
    }

    /**
     * gets a list of user groups with the given role
     * @return        - the user groups assigned to the role.
     * @throws CMAppException
     */
    public IDName[] getUserGroupsByRole(int roleID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            // Lists the groups linked to a role, soft-deleted groups included, with their delete
            // flags.
            ps = con.prepareStatement("SELECT B.ID, B.NAME, B.DELETE_FLAG FROM USER_ASSIGNMENT A, USER_GROUP B "
                + "WHERE A.OBJECTID = ? AND A.CLASS = ? AND A.USER_ID = B.ID AND ASSIGNEE_TYPE = ?");
            ps.setInt(1, roleID);
            ps.setInt(2, 17726);
            ps.setInt(3, 11885);
            rset = ps.executeQuery();
            ArrayList userList = new ArrayList();
            while (rset.next())
            {
              IDName user = new IDName(rset.getInt(1), rset.getString(2), rset.getInt(3), 11885);
              userList.add(user);
            }
            IDName[] users = new IDName[userList.size()];
            userList.toArray(users);
            return users;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * assign user groups to a role.
     *
     * @param roleID
     * @param userGroups
     * @throws CMAppException
     */
    public void assignUserGroupsToRole(int roleID, int[] userGroups) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = SQLHelper.getConnection();

            //first delete the asignments for the groups
            ps = conn.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND ASSIGNEE_TYPE = 11885");
            // All group links of this role are removed, whatever their CLASS value, before the new
            // set is inserted.
            ps.setInt(1, roleID);
            ps.executeUpdate();
            ps.close();
            // A null or empty list leaves the role with no groups at all, because the delete has
            // already run.
            if(userGroups == null || userGroups.length == 0)
              return;

            //assign the groups to the role
            ps = conn.prepareStatement("INSERT INTO USER_ASSIGNMENT(ID, OBJECTID, CLASS, USER_ID, ASSIGNEE_TYPE) "
                +"VALUES(?, ?, ?, ?, 11885 )");
            for(int i = 0; i < userGroups.length; i++)
            {
                // Each new row takes the next id from IDGenerator before it is added to the batch.
                int rowID = IDGenerator.getNextID(1);
                ps.setInt(1, rowID);
                ps.setInt(2, roleID);
                ps.setInt(3, 17726);
                ps.setInt(4, userGroups[i]);
                ps.addBatch();
            }
            ps.executeBatch();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(conn, ps);
        }
    }

    /**
     * assign roles to user groups.
     *
     * @param userGroups
     * @param roles
     * @throws CMAppException
     */
    public void assignRolesToUserGroups(int[] userGroups, int[] roles) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        // An empty group list returns before any delete; a null list throws when its length is
        // read.
        if(userGroups.length == 0)
          return;
        try{
            con = SQLHelper.getConnection();

            //first delete roles previously assigned to the group.
            ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE USER_ID = ? AND CLASS = ?");

            // One batched delete per group clears every 17726 row with that group as USER_ID,
            // whatever its ASSIGNEE_TYPE.
            for(int i = 0; i < userGroups.length; i++){
                ps.setInt(1, userGroups[i]);
                ps.setInt(2, 17726);
                ps.addBatch();
            }
            ps.executeBatch();
            ps.close();

            //now assign roles to the userGroup
            if(roles.length == 0)
              return;
            ps = con.prepareStatement("INSERT INTO USER_ASSIGNMENT(ID, OBJECTID, CLASS, USER_ID, ASSIGNEE_TYPE)"
                + " VALUES(?, ?, ?, ?, ?)");
            for(int i = 0; i < roles.length; i++){
                for(int j = 0; j < userGroups.length; j++){
                    // A pair is added only when checkAssignment finds no row for it. The check
                    // runs on a separate connection and cannot see rows still waiting in this
                    // batch, so a role listed twice is added twice.
                    if(!checkAssignment(roles[i], userGroups[j])){
                        int rowID = IDGenerator.getNextID(1);
                        ps.setInt(1, rowID);
                        ps.setInt(2, roles[i]);
                        ps.setInt(3, 17726);
                        ps.setInt(4, userGroups[j]);
                        ps.setInt(5, 11885);
                        ps.addBatch();
                    }
                }
            }
            ps.executeBatch();
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Looks for an existing role link with the same four key values and opens its own connection
     * for each call, so the double loop above costs one query per role and group pair.
     */
    private boolean checkAssignment(int roleID, int userGroupID) throws SQLException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT ID FROM USER_ASSIGNMENT WHERE OBJECTID = ?"
                + " AND CLASS = ? AND USER_ID = ? AND ASSIGNEE_TYPE = ?");
            ps.setInt(1, roleID);
            ps.setInt(2, 17726);
            ps.setInt(3, userGroupID);
            ps.setInt(4, 11885);
            rset = ps.executeQuery();
            if(!rset.next())
              return false;
            return true;
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    @Override
    protected int getCreateFlags(){
        return 7;
    }

    @Override
    protected int getDeleteFlags(){
        return 127;
    }

    @Override
    protected SQLStatement getMultiCreateSQL(IClientContext context, int objID, int objClass,
        int subClass, String number){
        // Insert used for group creation: the group's number goes into name and description is
        // empty. The values must stay in the same order as the columns.
        SQLStatement sql = new SQLStatement();
        String[] columns = {"ID", "class", "subClass", "description", "name", "global_personal", 
            "enabled", "allowEscalation", "max_users"};
        SQLValues sqlValues = new SQLValues();
        // New groups start as type 2 (global_personal), enabled, with allowEscalation 0 and
        // max_users 0, which validateNumUsers treats as unlimited.
        sqlValues.add(objID).add(objClass).add(subClass).add("").add(number).add(2).add(1).add(0).add(0);
        sql.appendInsertStatement("user_group", columns, sqlValues.toArray());
        return sql;
    }

    @Override
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID){
        // Hard delete removes the group row, its escalation rows matched by id and class, and
        // every USER_ASSIGNMENT row that has the group as OBJECTID, as three statements in one
        // SQLStatement.
        SQLStatement sqlStatement = new SQLStatement();
        sqlStatement.appendDeleteStatement("user_group");
        sqlStatement.append(new SQLCondition("id", "=", objectID));
        sqlStatement.appendDeleteStatement("escalations");
        sqlStatement.append(new SQLCondition("id", "=", objectID).add("class", "=", classID));
        sqlStatement.appendDeleteStatement("user_assignment");
        sqlStatement.append(new SQLCondition("objectID", "=", objectID));
        // The generated SQL is written to the debug log before it is returned.
        DebugUtil.debug(sqlStatement.toString());
        return sqlStatement;
    }

    @Override
    public int getBaseClassID(){
        return 11976;
    }

    /**
     * Update owner, type and enabled flag of a group and clear its partner list flag.
     * @param groupID
     * @param owner
     * @param global
     * @param enable
     * @throws CMAppException
     */
    public void setPrimaryAttributesOfGroup(int groupID, int owner, int global, int enable)
      throws CMAppException {
      Connection con = null;
      PreparedStatement ps = null;
      try {
        con = SQLHelper.getConnection();
        // This form also resets PARTNERLIST to 0, which the six-argument overload leaves
        // unchanged.
        ps = con.prepareStatement("UPDATE user_group SET PARTNERLIST = 0, owner = ?, global_personal = ?, "
            +	"enabled = ? WHERE id = ?");
        ps.setInt(1, owner);
        ps.setInt(2, global);
        ps.setInt(3, enable);
        ps.setInt(4, groupID);
        ps.executeUpdate();
      } catch (SQLException e) {
        throw CMAppException.convertException(e);
      } finally {
        BaseSQLHelper.close(con, ps);
      }
    }

    public IDName[] getUserPersonalGroups(int userID) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groupList = new ArrayList();
        try
        {
            // Returns the user's memberships in enabled, not deleted groups of type 2, found
            // through class 11885 assignment rows.
            con = getConnection();
            ps = con.prepareStatement("SELECT A.OBJECTID, B.NAME, B.DELETE_FLAG FROM USER_ASSIGNMENT A, "
                +"USER_GROUP B "
                +"WHERE A.USER_ID = ? AND A.CLASS = ? AND  A.OBJECTID = B.ID AND B.DELETE_FLAG IS NULL "
                +"AND B.ENABLED = 1 AND B.GLOBAL_PERSONAL = 2");

            ps.setInt(1, userID);
            ps.setInt(2, 11885);
            rset = ps.executeQuery();
            while (rset.next())
            {
                int groupID = rset.getInt(1);
                String groupName = rset.getString(2);
                int delFlag = rset.getInt(3);
                groupList.add(new IDName(groupID, groupName, delFlag, 11885));
            }
            IDName[] groups = new IDName[groupList.size()];
            groupList.toArray(groups);
            return groups;
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }finally{
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    public void updateEnabledFlag(final int[] groupIDs,final boolean isEnabled) throws CMAppException {
       // Null or empty input returns before a connection is taken.
       if(groupIDs == null || groupIDs.length == 0){
    	   return;
       }
       // true is stored as 1 and false as 0.
       final int flag = isEnabled ? 1 : 0;
	   Connection con = null;
       PreparedStatement ps = null;
       // Only the flag is bound; ids are written into the text. For [4, 7] the SQL ends "in(4,7)",
       // with the comma skipped after the last id.
       StringBuffer sql = new StringBuffer("update user_group set enabled = ? where id in(");
       for(int i = 0;i < groupIDs.length;i++){
    	   sql.append(groupIDs[i]);
    	   if(i != groupIDs.length-1){
    		   sql.append(',');
    	   }
       }
       sql.append(')');
       // The connection is taken outside the try, but the finally still closes it whenever
       // preparing or running the statement fails.
       con = getConnection();
       try{
	       ps = con.prepareStatement(sql.toString());
	       ps.setInt(1,flag);
	       ps.executeUpdate();
       }catch(SQLException e){
    	   throw CMAppException.convertException(e); 
       }finally{
    	  BaseSQLHelper.close(con, ps);
       }
    }

    public static void main(String[] args) throws Exception{
        // Runs replaceEscalations once from the command line between two fixed user ids.
        getInstance().replaceEscalations(19016, 19000);
    }

	@Override
	public BaseCoverPageDAO getCoverPageDAO() {
		return null;
	}

	@Override
	public BasePageTwoDAO getPageTwoDAO() {
		// Group page-two data is handled by UserGroupPageTwoDAO.
		return UserGroupPageTwoDAO.getInstance();
	}

	@Override
	public BasePageThreeDAO getPageThreeDAO() {
		// Group page-three data is handled by UserGroupPageThreeDAO.
		return UserGroupPageThreeDAO.getInstance();
	}

	@Override
	public BaseAttachmentDAO getAttachmentDAO() {
		return null;
	}

	@Override
	public BaseHistoryDAO getHistoryDAO() {
		return null;
	}

    /**
     * Update owner, type, enabled flag, maximum users and resource pool of a group.
     * @param groupID
     * @param owner
     * @param global
     * @param enable
     * @param maxUsers
     * @param resourcePool
     * @throws CMAppException
     */
    public void setPrimaryAttributesOfGroup(int groupID, int owner, int global, int enable,
			int maxUsers, int resourcePool) throws CMAppException
			{
      Connection con = null;
      PreparedStatement ps = null;
      try {
        con = SQLHelper.getConnection();
        // Sets owner, type, enabled, max users and resource pool in one statement and leaves
        // PARTNERLIST as it is.
        ps = con.prepareStatement("UPDATE user_group SET owner = ?, global_personal = ?, "
            +	"enabled = ?, max_users = ? , resource_pool= ? " + "WHERE id = ?");
        ps.setInt(1, owner);
        ps.setInt(2, global);
        ps.setInt(3, enable);
        ps.setInt(4, maxUsers);
        ps.setInt(5, resourcePool);
        ps.setInt(6, groupID);
        ps.executeUpdate();
      } catch (SQLException e) {
        throw CMAppException.convertException(e);
      } finally {
        BaseSQLHelper.close(con, ps);
      }
}

    public VOUserGroup[] retrieveAllDeletedGroups() throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList groups = new ArrayList();
        try
        {
            con = SQLHelper.getConnection();
            // Like retrieveDeletedGroups, but returns soft-deleted groups of every type, sorted by
            // name, with class id left unset because CLASS is not selected.
            String sqlStmt = "SELECT ID, SUBCLASS, NAME, DESCRIPTION, "
                + "GLOBAL_PERSONAL, ENABLED,  MAX_USERS, ALLOWESCALATION, "
                + "PARTNERLIST, DELETE_FLAG, RESOURCE_POOL, OWNER, PROGRAM_TYPE, REGION, DIVISION, PRODUCT_LINE, CUSTOMER, LAUNCH_YEAR, "
                + "CATEGORY7, CATEGORY8, CATEGORY9, CATEGORY10, JOBFUNCTION,  "
                + "LABOR_RATE_VALUE, LABOR_RATE_CURRENCY, OVERHEAD_RATE_VALUE, OVERHEAD_RATE_CURRENCY,  "
                + "BILL_RATE_VALUE, BILL_RATE_CURRENCY, REPOSITORYID FROM USER_GROUP " + "WHERE DELETE_FLAG = 1 ORDER BY NAME";
            ps = con.prepareStatement(sqlStmt);
            rset = ps.executeQuery();
            while (rset.next())
            {
                int i = 1;
                VOUserGroup group = new VOUserGroup();
                int delFlag = rset.getInt("delete_flag");
                group.setID(rset.getInt(i++));
                int id = rset.getInt(i++);
                String name = getSubclassName(id);
                group.setName(rset.getString(i++));
                group.setDescription(rset.getString(i++));
                group.setType(rset.getInt(i++));
                group.setEnabledFlag(rset.getInt(i++));
                group.setMaxUsers(rset.getInt(i++));
                group.setAllowEscalations(rset.getInt(i++));
                group.setPartnerList(rset.getInt(i++));
                group.setDeleteFlag(rset.getInt(i++));
                group.setSubclassID(new IDName(id, name, delFlag, 11885));
                group.setResourcePool(rset.getInt("resource_pool"));
                int ownerId = rset.getInt("owner");
                group.setOwner(ownerId == 0 ? -1 : ownerId);

                String programType = rset.getString("program_type");
                String region = rset.getString("region");
                String division = rset.getString("division");
                String productLine = rset.getString("product_line");
                String customer = rset.getString("customer");
                String launchYear = rset.getString("launch_year");
                String category7 = rset.getString("category7");
                String category8 = rset.getString("category8");
                String category9 = rset.getString("category9");
                String category10 = rset.getString("category10");
                String jobFunction = rset.getString("jobfunction");
                group.setProgramTypeList(AgileUtil.splitID(programType, ","));
                group.setRegionList(AgileUtil.splitID(region, ","));
                group.setDivisionList(AgileUtil.splitID(division, ","));
                group.setProductLineList(AgileUtil.splitID(productLine, ","));
                group.setCustomerList(AgileUtil.splitID(customer, ","));
                group.setLaunchYearList(AgileUtil.splitID(launchYear, ","));
                group.setCategory7List(AgileUtil.splitID(category7, ","));
                group.setCategory8List(AgileUtil.splitID(category8, ","));
                group.setCategory9List(AgileUtil.splitID(category9, ","));
                group.setCategory10List(AgileUtil.splitID(category10, ","));
                group.setJobFunctionList(AgileUtil.splitID(jobFunction, ","));

                double laborRateValue = rset.getDouble("labor_rate_value");
                int laborRateCurrency = rset.getInt("labor_rate_currency");
                double overHeadRateValue = rset.getDouble("overhead_rate_value");
                int overHeadRateCurrency = rset.getInt("overhead_rate_currency");
                double billRateValue = rset.getDouble("bill_rate_value");
                int billRateCurrency = rset.getInt("bill_rate_currency");
                String repositoryID = rset.getString("REPOSITORYID");

                group.setLaborRateValue(laborRateValue);
                group.setLaborRateCurrency(laborRateCurrency);
                group.setOverHeadRateValue(overHeadRateValue);
                group.setOverHeadRateCurrency(overHeadRateCurrency);
                group.setBillRateValue(billRateValue);
                group.setBillRateCurrency(billRateCurrency);
                group.setRepositoryID(repositoryID);

                groups.add(group);
            }
            return (VOUserGroup[]) groups.toArray(new VOUserGroup[groups.size()]);
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    public boolean isPersonalGroup(int groupID) throws CMAppException {
    	  Connection con = null;
    	  PreparedStatement ps = null;
    	  ResultSet rs = null;
    	  try {
	    	  // Only the GLOBAL_PERSONAL value of the group is read.
	    	  final String sqlStatement = "SELECT global_personal FROM USER_GROUP WHERE ID = ?";
	    	  con = SQLHelper.getConnection();
	    	  ps = con.prepareStatement(sqlStatement);
	    	  ps.setInt(1, groupID);
	    	  rs = ps.executeQuery();
	    	  // Only an existing row whose type differs from 2 gives false; a group id with no
	    	  // row, like a type 2 group, ends up returning true.
	    	  if (rs.next()) {
	    		  int type = rs.getInt(1);
	    		  if (type != 2) {
	    			  return false;
	    		  }
	    	  }
    	  }
    	  catch (SQLException e) {
    		  throw new CMAppException(e);
    	  }
    	  finally {
    		  BaseSQLHelper.close(con, ps, rs);
    	  }
    	  return true;
    }

    @Override
    public boolean hardDeleteObject(IClientContext hctx, int objId, int classId)
    		throws CMAppException {
    	// ACL rows naming the group are removed first, and then the generic hard delete runs; the
    	// two steps use separate connections.
    	clearACL(objId);
    	return super.hardDeleteObject(hctx, objId, classId);
    }
    
    private void clearACL(int objId) throws CMAppException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	try {
    		con = SQLHelper.getConnection();
      	    // Clears every ObjectACL row whose userid is the group's object id.
      	    String sqlStatement = "delete from ObjectACL where userid = ?";
      	    ps = con.prepareStatement(sqlStatement);
      	    ps.setInt(1, objId);
      	    ps.executeUpdate();
    	}
    	catch (SQLException e) {
    		throw new CMAppException(e);
    	}
    	finally {
    		BaseSQLHelper.close(con, ps);
    	}
    }
    
    public VOUserGroup[] getFilteredUserGroups(int attrID, int rOp, String value, boolean isGlobal, int owner)
    		throws CMAppException {
    	// A null value is treated as an empty string, which for operator 2 selects the IS NULL
    	// form.
    	if (value == null)
    		value = "";
    	StringBuffer filter = new StringBuffer();
    	// value bound to the single placeholder of the name filter, if any
    	String param = null;
    	// Only attribute 12077 (the group name) is supported; any other value reaches the default
    	// branch and throws.
    	switch (attrID) {
	    	case 12077:
	    		// filter on the group name
	    		filter.append("upper(name)");
	    		switch(rOp) {
	    			// For operator 2 an empty value tests for a NULL name; otherwise the name is
	    			// compared case-insensitively for equality, with both sides upper-cased.
	    			case 2: if ("".equals(value)) { 
	    							filter.append("IS NULL");
	    						}
	    					else {
	    							filter.append("= upper(?)");
	    							param = value;
	    					}
	    				break;
	    			// The pattern is built in Java and bound as one parameter. For value "Eng":
	    			// operator 40 binds "Eng%" (starts with), 50 binds "%Eng%" (contains), 60
	    			// binds "%Eng" (ends with).
	    			case 40: filter.append("like upper(?)"); param = value + "%"; break;
	    		    case 50: filter.append("like upper(?)"); param = "%" + value + "%"; break;
	    		    case 60: filter.append("like upper(?)"); param = "%" + value; break;
	    		    default: throw new RuntimeException("Unsupported Relation Operator");
	    		}
	    		// Deleted groups are excluded whether DELETE_FLAG is NULL or 0.
	    		filter.append(" and (delete_flag is null or delete_flag = 0) ");
	    		// A given owner replaces the type filter and is written into the SQL text; with
	    		// owner -1 the isGlobal flag chooses type 1 or type 2.
	    		if (owner != -1) {
	    			filter.append(" and owner = ").append(owner);
	    		}
	    		else {
	    			if (isGlobal) {
	    				filter.append(" and global_personal = 1");
	    			}
	    			else {
	    				filter.append(" and global_personal = 2");
	    			}
	    		}
	    		// The filter already starts with the name test, so this line only adds the SELECT
	    		// prefix.
	    		String sqlStatement = "SELECT * from user_group where " + filter.toString();
	    		Connection con = null;
	    		PreparedStatement st = null;
	    		ResultSet rs = null;
	    		try {
	    			con = SQLHelper.getConnection();
	    			st = con.prepareStatement(sqlStatement);
	    			// param stays null only in the IS NULL case, where the SQL has no placeholder.
	    			if (param != null) {
	    				st.setString(1, param);
	    			}
	    			rs = st.executeQuery();
	    			List groupList = new ArrayList();
	    			while (rs.next()) {
	    				VOUserGroup group = new VOUserGroup();
	    				group.setID(rs.getInt("id"));
	    			    group.setClassID(rs.getInt("class"));
	    	            int subClassID = rs.getInt("subclass"); 
	    	            String subClassName = getSubclassName(subClassID);
	    	            group.setSubclassID(new IDName(subClassID, subClassName, -1));
	    	            group.setName(rs.getString("name"));
	    	            group.setDescription(rs.getString("description"));
	    	            group.setEnabledFlag(rs.getInt("enabled"));
	    	            // Only the basic columns are copied; rates, categories and owner are not
	    	            // read by this method.
	    	            group.setType(rs.getInt("global_personal"));
	    	            groupList.add(group);
	    			}
	    			return (VOUserGroup[])groupList.toArray(new VOUserGroup[groupList.size()]);
	    		}
	    		catch (SQLException e) {
	    			throw new CMAppException(e);
	    		}
	    		finally {
	    			BaseSQLHelper.close(con, st, rs);
	    		}
	    	// The named case always returns or throws, so control never falls through into this
	    	// default.
	    	default: throw new RuntimeException("Unsupported Filter Attribute!");
    	}
    	
    }

	public boolean isUserGroupId(int userId) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            // Unlike isUserGroup, a database error is swallowed and reported as false, and id 0 is
            // queried like any other id.
            conn = BaseSQLHelper.getConnection();
            String sqlStmt = "select * from user_group where id= ?";
            ps = conn.prepareStatement(sqlStmt);
            ps.setInt(1, userId);
            rset = ps.executeQuery();
            if(rset.next()){
                return true;
            }
        }catch(SQLException sqe){
        	return false;
        }finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return false;
	}
	
	public int updateObjectFlags(UGVO object, int position , int bValue) throws SQLException
    {
        Connection conn = null;
        PreparedStatement pStmt = null;
        int updatedRows = 0;
        StringBuffer strBufferFlags=null;
        final String sql = "UPDATE user_group SET FLAGS = ? WHERE ID = ?";
        String strFlags = null;
        try
        {
            conn = getConnection();
            pStmt = conn.prepareStatement(sql);
            // The flags are read through CMObjectFlags.toString and trimmed, one character per
            // position.
            strBufferFlags= new StringBuffer(object.getFlags().toString().trim());
            if(strBufferFlags != null){
            	// The character at position is replaced by the decimal text of bValue. For flags
            	// "0000", position 2 and bValue 1 the result is "0010"; a bValue above 9 inserts
            	// more than one digit and makes the string longer. A position outside the string
            	// throws StringIndexOutOfBoundsException.
            	strBufferFlags =  strBufferFlags.deleteCharAt(position);
            	strBufferFlags = strBufferFlags.insert(position, bValue);
            	strFlags = strBufferFlags.toString();
            	pStmt.setString(1,strFlags);
            	pStmt.setLong(2,object.getId());
            }
            // The number of updated rows is returned; 0 means no group row had this id.
            updatedRows = pStmt.executeUpdate();
            // The in-memory object gets the new flags only when the database row was actually
            // updated, so it stays in step with the table.
            if(updatedRows > 0 && strFlags != null){
            	object.setFlags(new CMObjectFlags(strFlags));
            }
        }
        catch (SQLException se)
        {
            throw se;
        }
        finally
        {
            BaseSQLHelper.close(conn, pStmt, null);
        }
        return updatedRows;
    }
        
}
