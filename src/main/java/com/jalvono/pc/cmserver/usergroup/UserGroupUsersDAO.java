/*
 * Loads the members of a user group as a table. It first reads the group's assignment rows joined
 * to non-deleted users from the database. For LDAP groups it then merges in directory members that
 * are not already listed. Role strings are fetched in one batch, and a row with a user cell and a
 * role cell is appended for each enabled user. deleteSaveRow removes one assignment row and
 * records history on both the group and the user; the other write methods return false.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class UserGroupUsersDAO extends BaseTableDAO
{

    /**
     * Used only to report, at info level, members that loadTable skips.
     */
    public static final transient ICMLogger LOG = 
            CMLogFactory.getLogger(UserGroupUsersDAO.class.getName());
    
    private static UserGroupUsersDAO m_instance = new UserGroupUsersDAO();
    
    public static UserGroupUsersDAO getInstance()
    {
        return m_instance;
    }
    
    public int getTableID()
    {
        return 1;
    }

    public int[] getStdAtts()
    {
        return null;
    }
    
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		// Unlike the share table, member rows are plain BaseRow objects.
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}
    
    public BaseCacheVOTable createVOTable()
    {
        return new BaseCacheVOTable(getTableID());
    }

    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        int groupID = id.getObjectID();
        IUserGroupService groupService = IUserGroupService.INSTANCE;
        BaseCacheVOTable table = createVOTable();
        try {
            
            setupAttList(hContext, id, table);

            int[] rowIds = null;
            int[] userIds = null;
            String[] loginIds = null;
            // These three lists are kept index-aligned: every add touches all of them, so position
            // i in each describes the same member.
            IntArray rowIdsArray = new IntArray();
            IntArray userIdsArray = new IntArray();
            StringArray loginIdsArray = new StringArray();

            con = SQLHelper.getConnection();
            // Selects the assignments for this group's object ID and class, keeping only users
            // whose delete_flag is 0.
            String sqlStmt = "SELECT A.id, A.user_id, B.loginid,B.enabled FROM user_assignment A, agileuser B "
                    + "WHERE objectid = ? " + "AND A.class = ? " + "AND A.user_id = B.id " + "AND B.delete_flag = 0";

            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, groupID);
            ps.setInt(2, 11885);
            rset = ps.executeQuery();
            while (rset.next())
            {
                rowIdsArray.add(rset.getInt("id"));
                userIdsArray.add(rset.getInt("user_id"));
                loginIdsArray.add(rset.getString("loginid"));
            }
            
            // The directory merge runs only when LDAP groups are enabled globally and this
            // particular group is an LDAP group.
            if(DirServiceFactory.isLDAPGroupEnabled() && groupService.isLDAPGroup(hContext, id))
            {
                VOUserGroup userGroupVO = UserGroupDAO.getInstance().getGroupInfo(id.getObjectID());
                IDirService dirService = DirServiceFactory.getServiceByID(userGroupVO.getRepositoryID());
                // The directory is chosen by the group's repository ID, and members are requested
                // by the group number from the group service.
                List users = dirService.getUsersForGroup(groupService.getNumber(hContext, id));
                Iterator userIter = users.iterator();
                IUserService userService = IUserService.INSTANCE;
                while(userIter.hasNext())
                {
                    DirUser dirUser = (DirUser)userIter.next();
                    int userId = userService.getUserID(dirUser.getUserId());
                    // The contains check drops directory users who already have an assignment row,
                    // so someone listed in both sources appears once.
                    if(!userIdsArray.contains(userId))
                    {
                        userIdsArray.add(userId);
                        // Directory-only members have no assignment row, so their user ID doubles
                        // as the row ID; for example, user 42 gets row 42.
                        rowIdsArray.add(userId);
                        loginIdsArray.add(dirUser.getUserId());
                    }
                }
            }
            
            rowIds = rowIdsArray.toArray();
            userIds = userIdsArray.toArray();
            loginIds = loginIdsArray.toArray();

            // The batch result is read by the same index as userIds, so it has to come back in
            // input order.
            String[] roleNames = IUserService.INSTANCE.getRoleStringByUserIDs(userIds);

            for (int i = 0; i < rowIds.length; i++)
            {
                VOUserBasic aVOUser = IUserService.INSTANCE.fetchUser(userIds[i]);
                // A row is kept only when the user ID is positive and the fetched user's enabled
                // flag is non-zero; otherwise the login is logged and no row is added.
                if ((userIds[i]>0) && (aVOUser.getEnabledFlag()!=0))
                {
                    BaseRow row;
                    // The class and column count are fixed here. Cells are then set by attribute
                    // ID instead of by column position.
                    row = super.appendRow(rowIds[i], userIds[i],
                            11605, 7, null, table);

                    VOCellUser userCell = CellValueBuilder.createUserCell(userIds[i]);
                    row.setValueByAtt(12198, userCell);
                    row.setValueByAtt(12200, roleNames[i]);
                }
                else
                {
                    if (LOG.isInfoEnabled())
                    {
                        LOG.info("User <" + loginIds[i] + "> is skipped because it doesn't exist in cache.");
                    }
                }
            }
        } catch (SQLException sqe) {
            throw new CMAppException(sqe);
        } finally {
            // The connection, statement and result set are closed whether the load succeeds or
            // throws.
            BaseSQLHelper.close(con, ps, rset);
        }
        return table;
    }

    public boolean insertRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow rrow, TransactionInfo tInfo)
            throws CMAppException
    {
        // Insert, update, delete and save-as all return false; only deleteSaveRow changes data.
        return false;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow rrow, TransactionInfo tInfo)
            throws CMAppException
    {
        return false;
    }

    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)
            throws CMAppException
    {
        return false;
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            // The user ID and name are read before the DELETE, because getUserID queries the very
            // row that the delete removes. If the row is missing, getUserID throws before anything
            // is deleted.
            int userID = getUserID(request.getRowID());
            String userName = UserHelper.getUserNameByID(userID);
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE ID = ?");
            ps.setInt(1, request.getRowID());
            ps.executeUpdate();
            // History is written only after the delete statement has run without an SQLException.
            logHistory(hContext, id, userID, userName, tInfo);
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
        return true;
    }

    public boolean insertRowSaveAs(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs rowRequestSaveAs,
            TransactionInfo tInfo) throws CMAppException
    {
        return false;
    }

    /**
     * Returns the user_id of the assignment row with this ID by querying USER_ASSIGNMENT.
     */
    protected int getUserID(int rowID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT user_id FROM USER_ASSIGNMENT WHERE id = ?");
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (rset.next())
            {
                return rset.getInt("user_id");
            }
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
        // This is reached only when the query finds no row, so a missing assignment becomes an
        // object-not-found error instead of a default value.
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
    }

    private void logHistory(IClientContext hContext, CMObjectID id, int userID, String userName, TransactionInfo tInfo)
            throws CMAppException
    {
        // The group's history table is fetched from the group service by number and cast. The
        // entry appended there carries the removed user's name.
        UserGroupServiceHistory history = (UserGroupServiceHistory) (IUserGroupService.INSTANCE)
                .getTable(5);
        history.appendHistory(hContext, id, 49, 0, null, userName, null, null, tInfo);

        // The user's own history also gets an entry. It passes the name that UserHelper returns
        // for the group's object ID.
        IUserService.INSTANCE.logUserUGHistory(hContext, new CMObjectID(11605, userID),
                137, UserHelper.getUserNameByID(id.getObjectID()), tInfo);
    }

}
