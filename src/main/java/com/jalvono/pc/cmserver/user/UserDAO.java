package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirGroup;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.UserListCache;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntSet;
import com.jalvono.util.Scrambler;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.StringArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.Sequence;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.io.IOException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *
 * Handles the CRUD operations for Users
 */
public class UserDAO extends BaseObjectDAO {
    /**
     * Lazily created singleton. getInstance does not synchronize, so two threads that race on the
     * first call can each build an instance; callers should not rely on identity.
     */
    private static UserDAO m_userDAO = null;

    private ListCacheManager cacheMgr = ListCacheManager.getInstance();
    private UserListCache listCache;

    private static Logger log = Logger.getLogger(UserDAO.class.getName());
    private static boolean debug = log.isDebugEnabled();

    /**
     * Default Constructor
     */
    private UserDAO() {
        // Fetches the user list cache registered under id 305. It may be null, which
        // resolveUserNames guards against.
        listCache = (UserListCache)cacheMgr.getCache(305);
    }

    /**
     * Get the singleton instance of this class
     */
    public static UserDAO getInstance() {
        if (m_userDAO == null) {
            m_userDAO = new UserDAO();
        }
        return m_userDAO;
    }

    /**
     * Loads the basic columns of one user by ID. Throws the object-not-found error (code 393) when
     * no row matches, so the returned value is never null.
     */
    public VOUserBasic getUserBasic(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            VOUserBasic user = new VOUserBasic();
            con = getConnection();
            StringBuffer sql = BaseUserDAO.getUserBasicSql();
            sql.append(" where id = ?");

            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, userID);

            rset = ps.executeQuery();
            if (!rset.next()) {
                throw new CMAppException(393,
                                    PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }

            BaseUserDAO.setBasicUserInfo(rset, user);

            return user;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Sets enabled to 0 for one user. No error is raised when the ID matches no row.
     */
    public void disableUser(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE agileuser SET enabled=0 WHERE ID=?");
            ps.setInt(1, userID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Returns the PREFERRED_IFS column, and throws the not-found error when the user row is
     * missing. A NULL column reads as 0.
     */
    public int getPreferredIFS(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT PREFERRED_IFS FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            if (!rset.next())
                throw new CMAppException(393,
                                    PCMessagesI18N.APDM_OBJECTNOTFOUND);
            return rset.getInt("PREFERRED_IFS");
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get all the roles applicable for a user.
     * 
     * It consists of two parts
     * <ol>
     * <li>Roles given directly to the user</li>
     * <li>Roles given via group representative</li>
     * </ol>
     * 
     * @param userID    ID of the user
     * 
     * @return roles    A list of roles assigned to the user
     * @throws CMAppException thrown if there are database errors
     */
    public IDName[] getAllApplicableRoles(int userID) throws CMAppException {
        // Role IDs come from two sources. One is direct assignments (class 11640). The other is
        // role assignments (class 17726) held by enabled global groups (GLOBAL_PERSONAL = 1) that
        // the user directly belongs to (class 11885). UNION removes duplicate IDs between the two
        // parts, but the result still has to be sorted afterwards.
        ArrayList roles = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getConnection();
            StringBuffer sql = new StringBuffer(300);
            //append to the sql statement to use UNION, and sort it later because there will be duplicated roles
            sql.append(" SELECT OBJECTID FROM USER_ASSIGNMENT WHERE USER_ID = ? AND CLASS = ? ");
            sql.append(" UNION ");
            //query the role assigned to groups that are the direct member the user, don't get nested groups membership
            sql.append(" SELECT A.OBJECTID FROM USER_ASSIGNMENT A, USER_ASSIGNMENT B, USER_GROUP C ");
            sql.append(" WHERE B.USER_ID = ? AND B.CLASS = ? AND A.USER_ID = B.OBJECTID AND ");
            sql.append(" A.CLASS = ? AND A.USER_ID = C.ID AND C.ENABLED = 1 AND C.GLOBAL_PERSONAL = 1");

            ps = con.prepareStatement(sql.toString());
            // The bind order has to follow the placeholders: user and class for the first select,
            // then user, group class and role class for the second.
            int i = 1;
            ps.setInt(i++, userID);
            ps.setInt(i++, 11640);
            ps.setInt(i++, userID);
            ps.setInt(i++, 11885);
            ps.setInt(i++, 17726);

            rs = ps.executeQuery();

            ADictionary dict = ADictionary.getInstance();
            IDName role = null;
            while (rs.next()) {
                int roleId = rs.getInt(1);
                // Role IDs missing from the dictionary are skipped, since getNodeByID may not
                // yield a node for them. A disabled role is marked with 1 in the third IDName field and an
                // enabled one with 0.
                if (!dict.hasNodeID(roleId)) {
                    continue;
                }
                ADNode roleNode = dict.getNodeByID(roleId);
                role = new IDName(roleId,
                                  roleNode.getName(),
                                  roleNode.isEnabled() ? 0 : 1,
                                  21);

                roles.add(role);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }

        //sort the array list
        Collections.sort(roles);

        return (IDName[])roles.toArray(new IDName[0]);
    }

    /**
     * Get the roles of a directory user, both assigned directly and via the user's directory groups
     * 
     * @param userId        ID of the user
     * @param loginId       login name of the user in the directory
     * @param repositoryId  ID of the directory repository
     * @param dirService    directory service used to look up the user's groups
     * @return IDs of the roles
     * @throws CMAppException
     */
    public int[] getRolesForLDAPUser(int userId, String loginId, String repositoryId, IDirService dirService)
            throws CMAppException {
        // get the local roles first
        IDName userRoles[] = getInstance().getRoles(userId);
        // get the roles from groups, only get nested default groups for this user
        List groups = dirService.getGroupsForUser(loginId);
        // The true flag asks for roles of nested default groups only, as the comment above says.
        int groupRoles[] = UserGroupDAO.getInstance().getRoles(groups, true);

        IntSet roles = new IntSet();

        roles.add(groupRoles);

        for (int i = 0; i < userRoles.length; i++) {
            roles.add(userRoles[i].getID());
        }

        return roles.toArray();
    }

    /**
     * Get the group IDs of a set of users
     *
     * @param userIds   IDs of the users
     * @return map from user ID to the IDs of that user's groups, null if no users are passed
     * @throws CMAppException thrown when there are database errors
     */
    public Map getGroupIDsForUser(int[] userIds) throws CMAppException {
        // An empty or null input returns null rather than an empty map, so callers must check for
        // null.
        if (userIds == null || userIds.length == 0) {
            return null;
        }
        Map ret = null;
        // keep the IN clause small by splitting large requests
        if (userIds.length >= 1000) {
            int[] partOfUsers = new int[500];
            int[] restOfUsers = new int[userIds.length - 500];
            System.arraycopy(userIds, 0, partOfUsers, 0, 500);
            System.arraycopy(userIds, 500, restOfUsers, 0, restOfUsers.length);
            ret = getGroupIDsForUser(partOfUsers);
            Map rest = getGroupIDsForUser(restOfUsers);
            // The two halves cover disjoint users, so putAll never overwrites an entry unless the
            // input repeats an ID.
            ret.putAll(rest);
            return ret;
        }
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        con = getConnection();
        // IDs are ints, so concatenating them into the IN list cannot inject SQL text.
        StringBuffer sql = new StringBuffer("select objectid,user_id from user_assignment where user_id in (");
        for (int i = 0; i < userIds.length; i++) {
            sql.append(userIds[i]);
            if (i < userIds.length - 1) {
                sql.append(',');
            }
        }
        // Ordering by user_id is required. The loop below groups consecutive rows per user and
        // flushes a group whenever the user changes.
        sql.append(") and class = ? order by user_id");
        try {
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, 11885);
            rs = ps.executeQuery();
            int previousId = 0;
            IntArray groups = new IntArray();
            if (ret == null) {
                ret = new HashMap();
            }
            while (rs.next()) {
                int userId = rs.getInt(2);
                int groupId = rs.getInt(1);
                // The first row has previousId 0, so nothing is flushed. This assumes real user
                // IDs are greater than 0.
                if (previousId > 0 && previousId != userId) {
                    int[] groupsForUser = new int[groups.size()];
                    System.arraycopy(groups.toArray(), 0, groupsForUser, 0, groupsForUser.length);
                    ret.put(Integer.valueOf(previousId), groupsForUser);
                    groups.clear();
                }
                groups.add(groupId);
                previousId = userId;
            }
            // Flushes the last user's group. When there are no rows at all, this stores an entry
            // under key 0 with an empty array. Users with no groups get no entry.
            ret.put(Integer.valueOf(previousId), groups.toArray());
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
        return ret;
    }

    /**
     * Get the group IDs of a user. Directory users get their groups from the directory
     * when directory groups are enabled.
     *
     * @param userId    ID of the user
     * @return IDs of the groups of the user
     * @throws CMAppException thrown when there are database errors
     */
    public int[] getGroupIDsForUser(int userId) throws CMAppException {
        // When directory groups are enabled, a directory user's groups come from the directory
        // instead of USER_ASSIGNMENT.
        IUserService userService = IUserService.INSTANCE;
        if (DirServiceFactory.isLDAPGroupEnabled() && userService.isLDAPUser(userId)) {
            return getLDAPGroupIDsForUser(userId);
        }
        IntArray groups = new IntArray();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("select objectid from user_assignment where user_id = ? and class = ?");
            ps.setInt(1, userId);
            ps.setInt(2, 11885);
            rs = ps.executeQuery();
            while (rs.next()) {
                groups.add(rs.getInt(1));
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
        return groups.toArray();
    }

    /**
     * Match the directory groups of a user against the known groups by name
     */
    private int[] getLDAPGroupIDsForUser(int userId) throws CMAppException {
        IntArray groups = new IntArray();
        IUserService userService = IUserService.INSTANCE;
        IUserGroupService groupService = IUserGroupService.INSTANCE;
        IClientContext hContext = getClientContext();
        if (hContext != null) {
            VOUserInfo userInfo = userService.getUserProfile(hContext, userId);
            IDirService dirService = DirServiceFactory.getServiceByID(userInfo.getRepositoryID());
            List dirGroups = dirService.getGroupsForUser(userInfo.getLoginID());
            VOUserGroup[] cachedGroups = groupService.getAllGroups(true);
            Iterator groupIter = dirGroups.iterator();
            while (groupIter.hasNext()) {
                DirGroup dirGroup = (DirGroup) groupIter.next();
                boolean found = false;
                for (int i = 0; i < cachedGroups.length; i++) {
                    if (cachedGroups[i].getName().equals(dirGroup.getName())) {
                        groups.add(cachedGroups[i].getID());
                        found = true;
                        break;
                    }
                }
            }
        }
        return groups.toArray();
    }


    /**
     * get default flexible fields for VOUserInfo
     * 
     * @param   rset
     * @return  VOUserInfo
     * @throws  CMAppException
     */
    public VOUserInfo getUserProfileWithJF(ResultSet rset) throws CMAppException {
        // Builds the full profile from the current row. The caller must already have positioned
        // rset on a row that includes the organization columns getUserInfo reads.
        VOUserInfo userInfo = null;

        try {
            userInfo = getUserInfo(rset);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }

        return userInfo;
    }

    

    /**
     * Returns every non-deleted, non-system user ordered by login ID. When no such user exists it
     * throws the not-found error instead of returning an empty array.
     */
    public VOUserInfo[] getUserProfile() throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT A.*,B.ORG_NAME,B.ORG_NUMBER, B.ORG_TYPE FROM AGILEUSER A " +
                                            "left outer join ORGANIZATION B  on A.HOME_ORG = B.ORG_PK " +
                                                "WHERE DELETE_FLAG =0 AND SYSTEM_ACCOUNT = 0 ORDER BY LOGINID ");
            rset = ps.executeQuery();
            // The first next() is consumed here, so the loop below uses do/while so that it still
            // processes this first row.
            if (!rset.next()) {
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }

            ArrayList userList = new ArrayList();
            do {
                VOUserInfo userInfo = getUserInfo(rset);
                userList.add(userInfo);
            } while (rset.next());

            return (VOUserInfo[])userList.toArray(new VOUserInfo[userList.size()]);
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * A left outer join keeps users whose HOME_ORG matches no organization; their org columns read
     * as NULL.
     */
    public VOUserInfo getUserProfile(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer();

        try {
            con = getConnection();
            sql.append("SELECT A.*, B.ORG_TYPE, B.ORG_NAME, B.ORG_NUMBER FROM AGILEUSER A");
            sql.append(" Left Outer Join ORGANIZATION B ON A.HOME_ORG = B.ORG_PK ");
            sql.append(" WHERE A.ID = ? ");
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }
            return getUserInfo(rset);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    public int getUserCountByLicense(int license) throws CMAppException {

        return BaseUserDAO.getUserCountByLicense(license);
    }

    /**
     * Selects enabled, non-deleted users with this license whose home org is 1002, or whose
     * organization row exists with a status other than 4 or 10900. license is an int, so
     * concatenating it is plain numeric text.
     */
    public VOUserBasic[] getUsersWithLicense(int license) throws CMAppException {
        return BaseUserDAO.getInstance().getAllUsers(1,
                                                     " delete_flag = 0 and enabled = 1 " +
        									  			"and license = " +
                                                          license +
        								     			" and (home_org=1002 or " +
        								     					"exists " +
        								     						"(select 1 from organization " +
        								     					  	"where org_pk=home_org " +
        								     					  	"and org_status!=4 " +
        								     					  	"and org_status!=10900))");
    }
    
    /**
     * A null or empty array is a no-op. Otherwise all IDs go into a single IN list, with no
     * splitting for large arrays.
     */
    public void assignUserLicense(int[] uids, int license) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			if (uids == null || uids.length == 0) {
				return;
			}
			con = getConnection();
			StringBuffer sqlStmt = new StringBuffer("UPDATE agileuser SET license=? WHERE id IN (");
			// Writes every ID but the last followed by a comma, then the last one closes the list.
			// For example, {3,7,9} becomes "3,7,9)".
			for (int i = 0; i < uids.length - 1; i++) {
				sqlStmt.append(uids[i]).append(',');
			}
			sqlStmt.append(uids[uids.length - 1]).append(')');

			ps = con.prepareStatement(sqlStmt.toString());
			ps.setInt(1, license);
			ps.executeUpdate();

		} catch (SQLException sqle) {
			throw new CMAppException(sqle);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	public int getUserLicense(int userID) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			ps = con.prepareStatement("SELECT license FROM agileuser WHERE id = ?");
			ps.setInt(1, userID);
			rset = ps.executeQuery();
			if (!rset.next()) {
				throw new CMAppException(393,
						PCMessagesI18N.APDM_OBJECTNOTFOUND);
			}

			return rset.getInt("license");
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

    /**
     * Returns true when at least one user has this site as DEFAULT_SITE. This tells a caller the
     * site is still referenced.
     */
    public boolean checkDefaultSite(int siteID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE DEFAULT_SITE = ?");
            ps.setInt(1, siteID);
            rset = ps.executeQuery();
            if (!rset.next())
                return false;
            else
                return true;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Set the default site of the specified user
     * @param userId  Integer, the user id
     * @param siteId  Integer, the default site to set to
     * @throws CMAppException Thrown if there are database errors
     */
    public void setDefaultSite(int userId, int siteId) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE agileuser SET default_site = ? WHERE id = ?");
            ps.setInt(1, siteId);
            ps.setInt(2, userId);

            ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
    }


    /**
     * Change the default site from one value to another
     *
     * @param  fromSiteID      ID of the site to be replaced
     * @param  toSiteID        the new site to assign to users who have the site as the default one
     */
    public void switchDefaultSite(int fromSiteID, int toSiteID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE AGILEUSER SET DEFAULT_SITE = ? WHERE DEFAULT_SITE = ?");
            ps.setInt(1, toSiteID);
            ps.setInt(2, fromSiteID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Check if a user is disabled.
     *
     * @param   userID         ID of the user
     *
     * @return  true If user is disabled or not found
     * @return  false If user is enabled
     * @throws  CMAppException thrown when there are database errors
     */
    public boolean isUserDisabled(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ENABLED FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return true;
            }

            int enabledFlag = rset.getInt(1);
            // Only the value 1 means enabled. Any other value, NULL read as 0 included, counts as
            // disabled.
            if (enabledFlag == 1)
                return false;
            else
                return true;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Set the "enabled" Flag for the specified users
     *
     * @param   uids         IDs of the users
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void setEnabledFlag(int[] uids, boolean enabled) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            StringBuffer sqlStmt = new StringBuffer("UPDATE AGILEUSER SET ENABLED = ? WHERE ID IN (");
            for (int i = 0; i < uids.length - 1; i++) {
                sqlStmt.append(uids[i]).append(",");
            }
            sqlStmt.append(uids[uids.length - 1]).append(")");

            con = getConnection();
            ps = con.prepareStatement(sqlStmt.toString());
            int enabledFlag=enabled?1:0;
            ps.setInt(1, enabledFlag);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Find users by a list of attributes and corresponding values.
     * Developed for search user dialog in GUI
     *
     * @param  attrIDs         a list of attribute ID's
     * @param  values         a list of corresponding values of atrributes attrIDs
     *
     * @return users             the users which satisfy the search condition
     * @throws  CMAppException
     */
    public VOUserBasic[] findUsers(int[] attrIDs, String[] values) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            // Null inputs return null rather than an empty array. values must be at least as long
            // as attrIDs.
            if(attrIDs == null || values == null) {
                return null;
            }

            StringBuffer sqlStmt = new StringBuffer(200);
            sqlStmt.append("SELECT id, loginid, home_org, first_name, last_name, middle_initial, "+
                            "email, home_phone,work_phone, encode_type,show_timesheet_flag, "+
                            "locale_code, enabled, default_site, delete_flag,dateformat, timeformat,"+
                            "daylightsaving, timezone, number_format,system_account, must_change_pwd_flg "+
                            " FROM AGILEUSER WHERE delete_flag = 0 and system_account = 0 ");

            // search values are bound as parameters
            ArrayList likeValues = new ArrayList();
            for(int i=0; i<attrIDs.length; i++) {
                String col = getColName(attrIDs[i]);
                // Attribute IDs without a column are skipped silently. If none match, the query
                // returns all non-deleted, non-system users.
                if(col != null && col.length() != 0) {
                    sqlStmt.append(" AND ");
                    // The column is lower-cased but the bound value is not. A match therefore
                    // depends on the value the caller passes already being lower case.
                    sqlStmt.append("LOWER(").append(col).append(")").append(" LIKE ? ");
                    // Wraps the value as %value% for a contains-match. For example, "smi" becomes
                    // "%smi%".
                    likeValues.add("%" + values[i] + "%");
                }
            }

            con = getConnection();
            ps = con.prepareStatement(sqlStmt.toString());
            // Placeholders are numbered only for the attributes that matched a column, so indices
            // follow likeValues rather than attrIDs.
            for(int i=0; i<likeValues.size(); i++) {
                ps.setString(i + 1, (String)likeValues.get(i));
            }

            rset = ps.executeQuery();
            ArrayList users = new ArrayList();
            while (rset.next()) {
                VOUserBasic userBasic = new VOUserBasic();
                BaseUserDAO.setBasicUserInfo(rset, userBasic);
                users.add(userBasic);
            }
            return (VOUserBasic[])users.toArray(new VOUserBasic[0]);
       } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
    * Get the corresponding column name for the specified attribute ID.
    * Developed for GUI.
    *
    * @param        attID attribute ID
    * @return       column name for the attribute ID. null if not matched.
    */
    private String getColName(int attID) {
        switch (attID) {
            case 11614 :
                return "first_name";
            case 11615 :
                return "middle_initial";
            case 11616 :
                return "last_name";
            case 11619 :
                return "work_phone";
            case 11620 :
                return "home_phone";
            case 11621 :
                return "mobile";
            case 11624 :
                return "email";
            case 11626 :
                return "city";
            case 12235 :
                return "title";

        }
        return null;
    }

    /**
     * Reads the hash algorithm name from property 989 of system preference node 5004. Every
     * password hash in this class uses it.
     */
    public String getPreferredHashAlgorithm() throws CMAppException
    {
        ADictionary dict = ADictionary.getInstance();
        ADNode pref = dict.getNodeByID(5004); // system preference node
        String preferredAlgorithm = pref.getPropValue(989); // preferred hash algorithm property
        return preferredAlgorithm;
    }

    /**
     * Set the db (login) password for the specified user
     * The password is hashed with the preferred hash algorithm.
     *
     * @param   loginID     login name of the user
     * @param   newPassword new password
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void setDBPassword(String loginID, String newPassword) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Login IDs are stored lower case. The same lower-cased value is both the hash input and
        // the WHERE key, so the hash and the lookup stay consistent.
        if(loginID!=null)
        	loginID=loginID.toLowerCase();
        try {
            // The login ID is passed into the hash along with the password, so the stored hash is
            // tied to that login name.
            String passwordHash = Scrambler.generateHash(getPreferredHashAlgorithm(), loginID, newPassword);
            con = getConnection();
            ps = con.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ? WHERE LOGINID = ?");
            ps.setString(1, passwordHash);
            ps.setString(2, loginID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the login password for the specified user.
     *
     * @param   loginID     login name of the user
     * @return              a string representing the hashed db password
     * @throws CMAppException thrown when there are database errors
     */
    public String getDBPassword(String loginID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if(loginID!=null)
        	loginID=loginID.toLowerCase();
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT LOGIN_PWD FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, loginID);
            rset = ps.executeQuery();
            // Returns an empty string, not null, for an unknown login, whereas getApprovalPassword
            // returns null in that case.
            if (!rset.next()) {
                return "";
            } else {
                return rset.getString(1);
            }
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the approval password for the specified user
     *
     * @param   loginID     login name of the user
     * @return  appPwd          the hashed approval password for the user
     * @throws CMAppException thrown when there are database errors
     */
    public String getApprovalPassword(String loginID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if(loginID!=null)
        	loginID=loginID.toLowerCase();
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT APPROVER_PWD FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, loginID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return null;
            }
            return rset.getString(1);
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Rehashes an approval password given in clear text with the current preferred algorithm and
     * stores it. Used to move a user onto that algorithm.
     */
    public void switchApprovalPasswordToPreferredHashAlgorithm(
            String loginID, String approvalPassword) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if (loginID != null)
            loginID = loginID.toLowerCase();
        try {
            con = getConnection();
            ps = con.prepareStatement ("update agileuser set approver_pwd = ? where loginid = ?");
            String hash = Scrambler.generateHash (getPreferredHashAlgorithm(), loginID, approvalPassword);
            ps.setString(1, hash);
            ps.setString(2, loginID);
            ps.executeUpdate();
          } catch (SQLException sqle) {
              throw new CMAppException(sqle);
          } finally {
                BaseSQLHelper.close(con, ps, rset);
          }
    }

    /**
     * Set the approval password, home organization for the users.
     *
     * @param   IDs           ID of the users
     * @param   appPwd        approval password
     * @param   orgId         home organization id
     *
     * @throws  CMAppException
     */
    public void setMiscForCreate(int[] IDs, String appPwd, boolean useLoginPwd, int orgId, int currencyCode, int encodeType, int localeCode, int numFormat, int responseEditMode)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            // The first update clears APPROVER_PWD to an empty string for every ID. The real hash
            // is written per user afterwards, because the hash depends on each user's login ID.
            String passwordHash = "";
            con = getConnection();
            StringBuffer sqlStmt = new StringBuffer("UPDATE AGILEUSER SET APPROVER_PWD = ?, USE_LOGIN_PWD = ?, HOME_ORG = ?,CURRENCY=?, encode_type=?, locale_code=?, number_format=?, RESPONSE_EDIT_MODE=?  WHERE ID IN (");
            for (int i = 0; i < IDs.length - 1; i++)
                sqlStmt.append(IDs[i] + ",");
            sqlStmt.append(IDs[IDs.length - 1] + ")");
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setString(1, passwordHash);
            ps.setInt(2, convertInt(useLoginPwd));
            ps.setInt(3, orgId);
            ps.setInt(4, currencyCode);
            ps.setInt(5, encodeType);
            ps.setInt(6, localeCode);
            ps.setInt(7, numFormat);
            ps.setInt(8, responseEditMode);
            ps.executeUpdate();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ID, LOGINID FROM AGILEUSER WHERE ID in (");
            for (int i = 0; i < IDs.length - 1; i++) {
                sql.append(IDs[i] + ",");
            }
            sql.append(IDs[IDs.length - 1] + ")");
            ps = con.prepareStatement(sql.toString());
            rset = ps.executeQuery();

            // Maps ID to login. This relies on autoboxing the int key so that the Integer.valueOf
            // lookup below finds it.
            HashMap id2loginID = new HashMap(IDs.length);
            while (rset.next()) {
                id2loginID.put(rset.getInt(1), rset.getString(2));
            }

            ps = con.prepareStatement ("UPDATE AGILEUSER SET APPROVER_PWD = ? WHERE ID = ?");
            for (int i = 0; i < IDs.length; i++) {
                passwordHash = "";
                // With a null or empty appPwd, the per-user update is skipped and the password
                // stays empty.
                if (appPwd != null && appPwd.length() != 0) {
                    passwordHash = Scrambler.generateHash (getPreferredHashAlgorithm(), (String)id2loginID.get(Integer.valueOf(IDs[i])), appPwd);
                    ps.setString(1, passwordHash);
                    ps.setInt(2, IDs[i]);
                    ps.executeUpdate();
                }
            }
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Set the organization of the user
     *
     * @param   userId          Integer, the user id
     * @param   newOrgId        Integer, the new organization of the user
     *
     * @throws  CMAppException  Thrown if there are database errors
     */
    public void setNewOrgId(int userId, int newOrgId) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            StringBuffer sqlStmt = new StringBuffer(
                    "UPDATE AGILEUSER SET HOME_ORG = ? WHERE ID = ?");
            con = getConnection();
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setInt(1, newOrgId);
            ps.setInt(2, userId);
            ps.executeUpdate();
        } catch (SQLException sEx) {
            throw new CMAppException(sEx);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Set the approval password for the specified user.
     * The password is hashed with the preferred hash algorithm.
     *
     * @param   loginID     login name of the user
     * @param   newPassword new approval password
     *
     * @throws  CMAppException
     */
    public void setApprovalPassword(String loginID, String newPassword)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if(loginID!=null)
        	loginID=loginID.toLowerCase();
        try {
            String passwordHash = Scrambler.generateHash(getPreferredHashAlgorithm(), loginID, newPassword);
            con = getConnection();
            ps = con.prepareStatement("UPDATE AGILEUSER SET APPROVER_PWD = ? WHERE LOGINID = ?");
            ps.setString(1, passwordHash);
            ps.setString(2, loginID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Set if the GUI user should use login password for approval password
     *
     * @param   uid         ID of the user
     * @param   flag        if true, use login password as approval password
     * @throws  CMAppException
     */
    public void setUseLoginPwd(int uid, boolean flag)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE AGILEUSER SET USE_LOGIN_PWD = ? WHERE ID = ?");
            ps.setInt(1, convertInt(flag));
            ps.setInt(2, uid);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get if the GUI user should use login password for approval password
     *
     * @param   uid         ID of the user
     * @throws  CMAppException
     * @return true if specified user should use login password for approval password
     */
    public boolean getUseLoginPwd(int uid)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT USE_LOGIN_PWD FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, uid);
            rset = ps.executeQuery();
            if (!rset.next()) {
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }
            return convertBool(rset.getInt(1));
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the user name for the specified user ID
     *
     * @param   id
     *
     * @return  user login name for the specified user ID
     * @throws  CMAppException thrown when there are database errors
     */
    public String getUserNameByID(int id) throws CMAppException {
        return BaseUserDAO.getInstance().getUserNameByID(id);
    }

    /**
     * Check if an ID is a organization ID
     *
     * @param   id
     *
     * @return true if the ID is an organization ID, or false otherwise
     * @throws  CMAppException thrown when there are database errors
     */
    public boolean isOrganizationID(int id) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM USER_GROUP WHERE ID = ?");
            ps.setInt(1, id);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Retrieve ID's of objects linked to an escalation filtered by a criteria ID
     *
     * @param   criteriaID          ID of the criteria the escalations rules for which the objects
     *                              need to be found. If 0, escalation rules which does not have criteria are used
     *
     * @return  an ID array of escalated objects.
     * @throws  CMAppException thrown when there are database errors
     */
    public int[] retrieveEscalations(int criteriaID) throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            String sqlStmt = "SELECT DISTINCT OBJECTID FROM ESCALATIONS WHERE CRITERIA_ID = ?";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, criteriaID);

            rset = ps.executeQuery();

            IntArray idList = new IntArray();
            while (rset.next()) {
                int objID = rset.getInt(1);
                idList.add(objID);
            }

            return idList.toArray();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Retrieve ID's of objects linked to an escalation along with their related criterias IDs
     *
     * @return  an IDName array of escalated objects whose ID field contains the ID of the object,
     *          with no name, and the ID of the related escalation criteria.
     *
     * @throws  CMAppException
     */
    public IDName[] retrieveEscalations() throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            String sqlStmt = "SELECT DISTINCT OBJECTID,CRITERIA_ID FROM ESCALATIONS";
            ps = con.prepareStatement(sqlStmt);
            rset = ps.executeQuery();

            ArrayList idList = new ArrayList();
            while (rset.next()) {
                int objID = rset.getInt(1);
                int criteriaID = rset.getInt(2);

                // The criteria ID goes into the third IDName field and the name is left null.
                idList.add(new IDName(objID, null, criteriaID));
            }

            return (IDName[])idList.toArray(new IDName[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the organization name for a give organization ID
     *
     * @param   id          The organization ID
     *
     * @return  the organization name and organization delete_flag stored in IDName.
     * @throws  CMAppException thrown when there are database errors
     */
    public IDName resolveOrgID(int id) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT NAME, DELETE_FLAG, CLASS FROM USER_GROUP WHERE ID = ?");
            ps.setInt(1, id);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return null;
            }

            // IDName holds the name, the delete flag and the class, in that order.
            return new IDName(id, rset.getString(1), rset.getInt(2), rset.getInt(3));
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
	 * Get the organization name for list of organization id's
	 * @param ids The organization ID list
	 * @return Array of organization name and organization delete_flag stored in an IDName.
	 * @throws CMAppException thrown when there are database errors
	 */
    public IDName[] resolveOrgID(int[] ids) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Null or empty input returns null. Rows come back in database order, and IDs with no
        // group row are left out.
        if (ids == null || ids.length < 1)
            return null;
        try {
            con = getConnection();
            StringBuffer sqlStmt = new StringBuffer("SELECT ID,NAME, DELETE_FLAG, CLASS FROM USER_GROUP WHERE");
            sqlStmt.append(SQLHelper.prepareInClause("ID", ids.length));
            ps = con.prepareStatement(sqlStmt.toString());
            for (int i = 0; i < ids.length; i++)
                ps.setInt(i + 1, ids[i]);
            rset = ps.executeQuery();
            ArrayList idsList = new ArrayList();

            while (rset.next()) {
                idsList.add(new IDName(rset.getInt(1),rset.getString(2),rset.getInt(3),rset.getInt(4)));
            }
            return (IDName[])idsList.toArray(new IDName[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Retrieve a set of login names of users belonging to the specified site
     * and group.
     *
     * @param siteID        The site ID, -1 if not used
     * @param groupID       The group ID, -1 if not used
     * @param roleID        The role ID, -1 if not used
     * @return an array of user names. null if siteID, groupID and roleID are
     *         -1.
     * @throws CMAppException thrown when database errors
     */
    public IDName[] retrieveLoginNames(int siteID, int groupID, int roleID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList userList = new ArrayList();
        // Returns null when no filter is given. Otherwise the result is the users in all given
        // filters at once, joined by INTERSECT.
        if (siteID == -1 && groupID == -1 && roleID == -1) {
            return null;
        }
        try {
            con = getConnection();
            StringBuffer sqlStmt = new StringBuffer();
            sqlStmt.append("SELECT ID, LOGINID, DELETE_FLAG FROM AGILEUSER WHERE id IN (");
            boolean firstParam = true;
            // The site (11760), group (11885) and role (11640) filters each narrow the
            // result.
            if (siteID != -1) {
                prepareCondition(sqlStmt, siteID, 11760, firstParam);
                firstParam = false;
            }
            if (groupID != -1) {
                prepareCondition(sqlStmt, groupID, 11885, firstParam);
                firstParam = false;
            }
            if (roleID != -1) {
                prepareCondition(sqlStmt, roleID, 11640, firstParam);
                firstParam = false;
            }
            sqlStmt.append(")");
            ps = con.prepareStatement(sqlStmt.toString());
            rset = ps.executeQuery();
            IntArray idList = new IntArray();
            while (rset.next()) {
                int userid = rset.getInt(1);
                String loginid = rset.getString(2);
                int delFlag = rset.getInt(3);
                userList.add(new IDName(userid, loginid, delFlag, 11605));
            }
            return (IDName[])userList.toArray(new IDName[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the subquery matching the specified filter condition and object
     *
     * @param sqlStmt the SQL query
     * @param objectID the object to filter users of
     * @param classID the object's type
     * @param firstParam if the condition is the first in a set of conditions.
     */
    private void prepareCondition(StringBuffer sqlStmt, int objectID, int classID, boolean firstParam) {
        if (!firstParam)
            sqlStmt.append(" INTERSECT ");
        sqlStmt.append("SELECT USER_ID FROM USER_ASSIGNMENT WHERE CLASS = ").append(String.valueOf(classID));
        sqlStmt.append(" AND OBJECTID = ").append(String.valueOf(objectID));
    }


    /**
     * Retrieve all the users having membership in specified organizations
     *
     * @param  orgIDs          the organization ID's. A set of groups and roles.
     *
     * @return ID's of the users that are in any of the organizations specified
     * @throws CMAppException
     */
    public int[] retrieveUserIDs(int[] orgIDs) throws CMAppException {
        return BaseUserDAO.getInstance().retrieveUserIDs(orgIDs, "");
    }

    /**
     * Get the user organization ID for the passed in org name
     *
     * @param   name        name of the organization
     *
     * @return  ID of the specified organization
     * @throws  CMAppException thrown when there are database errors
     */
    public int resolveOrganizationName(String name) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM USER_GROUP WHERE NAME = ?");
            ps.setString(1, name);
            rset = ps.executeQuery();
            if (!rset.next())
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_ORG_NOT_FOUND,
                                        name);
            return rset.getInt(1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get the user ID for the passed in login name
     *
     * @param  name           login name of a user
     *
     * @return ID of the specified user
     * @throws CMAppException when there are database errors
     */
    public int resolveUserName(String name) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if(name!=null)
        	name=name.toLowerCase();
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, name);
            rset = ps.executeQuery();
            if (!rset.next())
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_USER_NOT_FOUND,
                                        name);
            return rset.getInt(1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get the criteria ID for the passed in criteria name
     *
     * @param   criteriaName     name of the node in the dictionary
     *
     * @return  ID of the specified node
     * @throws  CMAppException
     */
    public int resolveCriteriaName(String criteriaName) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM NODETABLE WHERE DESCRIPTION = ?");
            ps.setString(1, criteriaName);
            rset = ps.executeQuery();
            if (!rset.next())
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_CRITERIA_NOT_FOUND,
                                        criteriaName);
            return rset.getInt(1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Assign a group of users to a user group/role
     * @param   users           the users to be assigned
     * @param   id              ID of the group (user group or role)
     * @param   classid         class of the group
     * @throws  CMAppException  Thrown if there are errors with the database
     */
    public void assignUsers(int[] users, int id, int classid)
        throws CMAppException {
        if (users == null || users.length == 0 ) {
            return;
        }

        // Each user is handled by createUserAssignment, which skips existing rows and objectID 0.
        // Each call uses its own connection.
        for (int i = 0; i < users.length; i++) {
            createUserAssignment(id, classid, users[i]);
        }
    }

    /**
     * Retrieve user ID's based on the login names passed in
     *
     * @param  userNames     the user login names
     *
     * @return ID of the users. Each id will be -1 if no corresponding user found, otherwise
     * it is the corresponding user ID
     * @throws CMAppException  thrown when there are database errors
     */
    public int[] resolveUserNames(String[] userNames) throws CMAppException {
        if (userNames == null || userNames.length == 0) {
            return null;
        }

        int[] ids = new int[userNames.length];

        // The results keep the input order, with -1 for a login the cache does not know. Matching
        // depends on the cache, not on the database.
        for (int i = 0; i < ids.length; i++) {
        	// the user list cache may be null
            IDName user = (listCache != null)? (IDName)listCache.getUserByLoginID(userNames[i]) : null;
            if (user == null) {
                ids[i] = -1;
            } else
                ids[i] = user.getID();
        }
        return ids;

    }

    /**
     * Clears the delete flag and also re-enables the user.
     */
    public void undeleteUser(int userid)throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("update agileuser set delete_flag = 0,enabled = 1 where id = ?");
            ps.setInt(1, userid);
            ps.executeUpdate();
        } catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
    }

    /**
     * Delete the assignment relationships for objects in an object array with
     * an user.
     *
     * @param userID ID of the user
     * @param objIDs the list of objects to be removed from the user
     * @throws CMAppException CMApp exception
     */
    public void deleteUserAssignment(int userID, int[] objIDs, int classID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        if (objIDs == null || objIDs.length == 0)
            return;
        // Same 500 and rest split as getGroupIDsForUser, which keeps each IN list under 1000
        // entries.
        if (objIDs.length >= 1000) {
            int[] partOfObjIDs = new int[500];
            int[] restOfObjIDs = new int[objIDs.length - 500];
            System.arraycopy(objIDs, 0, partOfObjIDs, 0, partOfObjIDs.length);
            System.arraycopy(objIDs, partOfObjIDs.length, restOfObjIDs, 0, restOfObjIDs.length);
            deleteUserAssignment(userID, partOfObjIDs, classID);
            deleteUserAssignment(userID, restOfObjIDs, classID);
            return;
        }
        try {
            con = getConnection();
            StringBuffer sqlStmt = new StringBuffer(
                    "DELETE FROM user_assignment WHERE user_id = ? AND class = ? ");
            sqlStmt.append("AND objectid IN (");
            for (int i = 0; i < objIDs.length; i++) {
                sqlStmt.append(objIDs[i]);
                if (i != objIDs.length - 1) {
                    sqlStmt.append(",");
                }
            }
            sqlStmt.append(")");
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setInt(1, userID);
            ps.setInt(2, classID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
    }

    /**
     * Delete (or disassociate) the assignment relationship between
     * an user and all the groups this user belongs to
     * With a restriction for DELETE FROM USER_ASSIGNMENT WHERE USER_ID = 0
     *
     * @param  userID            ID of the user
     * @param  classID           the class ID of these assignment relationships
     *
     * @throws CMAppException when there are database errors
     */
    public void deleteUserAssignment(int userID, int classID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            // OBJECTID != 0 keeps any placeholder row with object 0; only real assignments are
            // removed.
            ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE USER_ID = ? AND CLASS = ? AND OBJECTID != 0");
            ps.setInt(1, userID);
            ps.setInt(2, classID);
            ps.executeUpdate();
        } catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Runs arbitrary SQL text given by the caller. A SQLException is only printed and never
     * reported.
     */
    public void updateTestUsers(String stmt) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();

            ps = con.prepareStatement(stmt);
            ps.executeUpdate();
        } catch(SQLException sqle){
            sqle.printStackTrace();
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
    }

    /**
     * Delete all the assignment relationships between the specified
     * object and the user
     *
     * @param  objectID          ID of the assigned object
     * @param  classID           the class ID of these assignment relationships
     * @param  userID            ID of the user
     *
     * @throws CMAppException when there are database errors
     */
    public void deleteUserAssignment(int objectID, int classID, int userID)
        throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE USER_ID = ? AND CLASS = ? AND OBJECTID = ?");
            ps.setInt(1, userID);
            ps.setInt(2, classID);
            ps.setInt(3, objectID);
            ps.executeUpdate();
        } catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
    * Delete (or disassociate) the assignment relationship between an object
    * and all the users which are assigned to it via "user assignment" relationships
    *
    * @param  objID             ID of the object
    * @param  classID           the class ID of these assignment relationships
    *
    * @throws CMAppException when there are database errors
    */
    public void deleteObjectAssignment(int objID, int classID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            // The OBJECTID != 0 guard makes a call with objID 0 delete nothing.
            ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = ? AND OBJECTID != 0");
            ps.setInt(1, objID);
            ps.setInt(2, classID);
            ps.executeUpdate();
        } catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     *
     * @param   names           a list of role names
     *
     * @return IDs of the roles
     * @throws  CMAppException when there are database errors
     */
    public int[] resolveRoleNames(String[] names) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (names == null || names.length == 0) {
            return null;
        }

        try {
            con = getConnection();
            // Looks only at children of dictionary node 5006. Names with no match are dropped, so
            // the result can be shorter than the input and is not aligned with it.
            StringBuffer sqlStmt = new StringBuffer("SELECT ID FROM NODETABLE WHERE PARENTID = 5006 AND");
            sqlStmt.append(SQLHelper.prepareInClause("description", names.length));
            ps = con.prepareStatement(sqlStmt.toString());
            for (int i = 0; i < names.length; i++)
                ps.setString(i + 1, names[i]);
            rset = ps.executeQuery();
            IntArray idList = new IntArray();
            while (rset.next()) {
                idList.add(rset.getInt(1));
            }
            return idList.toArray();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get the authorized ship-tos of a user.
     *
     * @param   userID          ID of the user
     *
     * @return IDName array of the ship-tos of the user (ID and name)
     * @throws CMAppException thrown when there are database errors
     */
    public IDName[] getAuthShipTos(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT USITE_SITE_FK, SITE_NAME FROM USER_SITE, SITE WHERE USITE_USER_FK = ? AND USITE_SITE_FK = SITE_PK");
            ps.setInt(1, userID);
            rset = ps.executeQuery();

            IDName shipTo = null;
            ArrayList shipTos = new ArrayList();
            while (rset.next()) {
                int shipToId = rset.getInt(1);
                String shipToName = rset.getString(2);

                // Ship-tos carry 0 in both the flag field and the class field.
                shipTo = new IDName(shipToId, shipToName, 0, 0);
                shipTos.add(shipTo);
            }
            return (IDName[])shipTos.toArray(new IDName[shipTos.size()]);
        } catch(Exception sqle){
            sqle.printStackTrace();
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the roles assigned to an user
     *
     * @param   userID         ID of the user
     *
     * @return roles A list of roles assigned to the users.(ID and name).
     * @throws CMAppException thrown when there are database errors
     */
    public IDName[] getRoles(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT OBJECTID FROM USER_ASSIGNMENT WHERE USER_ID = ? AND CLASS = ? ");
            ps.setInt(1, userID);
            ps.setInt(2, 11640);

            rset = ps.executeQuery();
            IDName role = null;
            ArrayList roleList = new ArrayList();
            ADictionary dict = ADictionary.getInstance();
            while (rset.next()) {
                int roleId = rset.getInt(1);
                // Skips 0 and IDs missing from the dictionary, so stale assignment rows do not
                // break name lookup.
                if (roleId != 0 && dict.hasNodeID(roleId)) {
                    String roleName = dict.getNodeByID(roleId).getName();
                    role = new IDName(roleId, roleName, 0, 21);
                    roleList.add(role);
                }
            }

            IDName[] roles = new IDName[roleList.size()];
            roleList.toArray(roles);

            return roles;
        } catch(Exception sqle){
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get the users assigned to a role
     *
     * @param   roleID          ID of the role
     *
     * @return users List of users assigned to the role. (ID and name)
     * @throws CMAppException thrown when there are database errors
     */
    public IDName[] getUsersByRole(int roleID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            // The display name is "first last", with leading blanks trimmed when the first name is
            // empty. The concatenation operator depends on the database.
            ps = con.prepareStatement("SELECT B.ID, LTRIM(FIRST_NAME " +
                    DAOUtil.getConcatSign() + " ' ' " + DAOUtil.getConcatSign() +
                    " LAST_NAME) NAME, DELETE_FLAG FROM USER_ASSIGNMENT A, AGILEUSER B " +
                    "WHERE A.OBJECTID = ? AND A.CLASS = ? AND A.USER_ID = B.ID AND B.System_account = 0");
            ps.setInt(1, roleID);
            ps.setInt(2, 11640);
            rset = ps.executeQuery();

            IDName user = null;
            ArrayList userList = new ArrayList();
            while(rset.next()) {
                user = new IDName(rset.getInt(1),
                                  rset.getString(2), rset.getInt(3),
                                  11605);
                userList.add(user);
            }

            IDName[] users = new IDName[userList.size()];
            userList.toArray(users);

            return users;
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get the users assigned to a role. With login name returned
     *
     * @param   roleID          ID of the role
     *
     * @return users List of users assigned to the role. (ID and name)
     * @throws CMAppException thrown when there are database errors
     */
    public IDName[] getUsersWithLoginByRole(int roleID) throws  CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            // The name is formatted as "Last, First (login)", with both name parts trimmed.
            ps = con.prepareStatement("SELECT B.ID, LTRIM(RTRIM(B.LAST_NAME)) " +
                DAOUtil.getConcatSign() + " ', ' " +
                DAOUtil.getConcatSign() +
                "LTRIM(RTRIM(B.FIRST_NAME)) " +
                DAOUtil.getConcatSign() + " ' (' " +
                DAOUtil.getConcatSign() + "B.LOGINID " +
                DAOUtil.getConcatSign() + " ')' " + " NAME, " +
                "" +
                "DELETE_FLAG FROM USER_ASSIGNMENT A, AGILEUSER B " +
                "WHERE A.OBJECTID = ? AND A.CLASS = ? AND A.USER_ID = B.ID AND B.System_account = 0");
            ps.setInt(1, roleID);
            ps.setInt(2, 11640);
            rset = ps.executeQuery();

            IDName user = null;
            ArrayList userList = new ArrayList();
            while(rset.next()) {
                user = new IDName(rset.getInt(1),
                                  rset.getString(2), rset.getInt(3),
                                  11605);
                userList.add(user);
            }

            IDName[] users = new IDName[userList.size()];
            userList.toArray(users);

            return users;
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Get the users assigned to a notification group
     *
     * @param   destID          ID of the group
     *
     * @return users List of users assigned to the group. (ID and login name)
     * @throws CMAppException thrown when there are database errors
     */
    public IDName[] getNotifyUsersByDestination(int destID) throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT B.ID, B.LOGINID,DELETE_FLAG FROM USER_ASSIGNMENT A, AGILEUSER B " +
                                      "WHERE A.OBJECTID = ? AND A.CLASS = ? AND A.USER_ID = B.ID");
            ps.setInt(1, destID);
            // 12826 is the notification-destination assignment class. Unlike the role lookups,
            // system accounts are not filtered out here.
            ps.setInt(2, 12826);

            rset = ps.executeQuery();

            IDName user = null;
            ArrayList userList = new ArrayList();
            while (rset.next()) {
                user = new IDName(rset.getInt(1), rset.getString(2), rset.getInt(3), 11605);
                userList.add(user);
            }

            IDName[] users = new IDName[userList.size()];
            userList.toArray(users);

            return users;
        } catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Assign some users to some roles
     *
     * @param   users           ID's of users to be assigned
     * @param   roles           ID's of roles
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void assignRolesToUsers(int[] users, int[] roles) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // A null array throws. An empty one on either side is a no-op.
        if(users.length == 0 || roles.length == 0) {
            return;
        }
        try {
            con = getConnection();
            ps = con.prepareStatement("INSERT INTO USER_ASSIGNMENT(ID, OBJECTID, CLASS, USER_ID) VALUES(?, ?, ?, ?)");
            for(int i=0; i<roles.length; i++) {
                for(int j=0; j<users.length; j++) {
                    // checkAssignment opens a separate connection for every pair. Pairs that
                    // already exist are skipped, so no duplicate rows are inserted.
                    if(checkAssignment(roles[i], users[j]) == false) {
                        int rowID = IDGenerator.getNextID(1);
                        ps.setInt(1, rowID);
                        ps.setInt(2, roles[i]);
                        ps.setInt(3, 11640);
                        ps.setInt(4, users[j]);
                        ps.addBatch();
                    }
                }
            }
            ps.executeBatch();
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Assign JobFunctionIds to users
     *
     * @param   users           users to be assigned jobFunction
     * @param   jobFunctions    ID's of jobFunctions to be assigned to users
     *
     * @throws  CMAppException thrown when there are database errors
     */
	public synchronized void assignJobFunctionsToUsers (int [] users, int [] jobFunctions)
			throws CMAppException
	{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if(users.length == 0 || jobFunctions.length == 0)
            return;

        try {
            con = getConnection();
            
            // Read the current job functions of the users, then append the new ones
            HashMap<Integer, String> jobFunctionsByUser = new HashMap<Integer, String>();
            
            // Read the jobFunctions in batches of 200
            final int BATCH_SIZE = 200;
            StringBuilder sqlSelect = null;
            // Reads in batches of 200 IDs. For example, 450 users give 2 full batches plus a
            // remainder of 50.
            int nBatchCount = users.length / BATCH_SIZE;
            int nMod = users.length % BATCH_SIZE;
            int i = 0, j = 0;
            
            // get the jobFunctions in batches of 200
            for(i = 0; i < nBatchCount; i++)
            {
            	sqlSelect = new StringBuilder(500);
            	sqlSelect.append("select jobfunction, id from agileuser where id in (");
            	
            	// create a string to read all jobFunctions by user id
            	for(j = 0; j < BATCH_SIZE; j++)
            	{
            		sqlSelect.append(users[i * BATCH_SIZE + j]);
            		if(j != (BATCH_SIZE - 1))
                        sqlSelect.append(",");
            	}
            	sqlSelect.append(")");
            	
            	ps = con.prepareStatement(sqlSelect.toString());
            	rset = ps.executeQuery();
            	
            	while(rset.next())
            	{
            		String strJobFunction = rset.getString(1);
            		// A null job function is kept as the "NULL" marker. It turns back into an
            		// empty string below.
            		if(null == strJobFunction)
            			strJobFunction = "NULL";
            		// add the jobFunction under its user id
            		jobFunctionsByUser.put(Integer.valueOf(rset.getInt(2)), strJobFunction);
            	}
            	
            	sqlSelect = null;
            }
            
            if (nMod > 0)
            {
            sqlSelect = new StringBuilder(500);
			sqlSelect.append("select jobfunction, id from agileuser where id in (");
			// create a string to read all jobFunctions by user id for the remaining users
			for(i = 0; i < nMod; i++)
			{
				sqlSelect.append(users[i + nBatchCount * BATCH_SIZE]);
				if (i != (nMod - 1))
					sqlSelect.append(",");
			}
			sqlSelect.append(")");
			
			ps = con.prepareStatement(sqlSelect.toString());
			rset = ps.executeQuery();
			
			while(rset.next())
			{
				String strJobFunction = rset.getString(1);
				if(null == strJobFunction)
					strJobFunction = "NULL";
				// add the jobFunction under its user id
				jobFunctionsByUser.put(Integer.valueOf(rset.getInt(2)), strJobFunction);
			}
            }

            // Prepare the sql statement to update the jobFunctions of each user
            ps = con.prepareStatement("update agileuser set JOBFUNCTION = ? where id = ?");
            
            // format the jobFunction string that will be assigned to user
            for(i = 0; i < users.length; i++)
            {
            	// get the saved jobFunction
            	String strJobFunction = jobFunctionsByUser.get(Integer.valueOf(users[i]));
            	if(null == strJobFunction || 0 == strJobFunction.compareToIgnoreCase("NULL"))
            		strJobFunction = "";
                
            	// process the jobFunctions that will be assigned to the current user
                for(j = 0; j < jobFunctions.length; j++)
                {
                	// The list is stored as ",a,b,". Wrapping the ID in commas stops 1 from
                	// matching inside 12.
                	String jobFunction = "," + jobFunctions[j] + ",";

                	// check if the jobFunction was no yet assigned. If not, add it to the jobFunction string
                	if(!strJobFunction.contains(jobFunction))
                	{
                		// An empty list begins with a comma, so adding 5 then 7 gives ",5,7,".
                		if(0 == strJobFunction.compareToIgnoreCase(""))
                			strJobFunction = ",";
                		strJobFunction += (jobFunctions [j] + ",");
                	}
                }
                
                ps.setString(1, strJobFunction);
                ps.setInt(2, users[i]);
                
                ps.addBatch();
            }
            
            ps.executeBatch();
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }

	}

    /**
     * Assign some BasicShipTos to users
     *
     * @param   users           ID's of users to be assigned
     * @param   shiptos         ID's of ShipTos to be assigned
     *
     * @throws CMAppException thrown when there are database errors
     */
    public void assignAuthShipTos(int[] users, int[] shiptos)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        ResultSet rset = null;
        // Requires a client context on the thread; the current user is recorded as creator and
        // modifier.
        int principalId = getClientContext().getUserID();
        if (users.length == 0) {
            return;
        }
        try {
            con = getConnection();
            // Replaces the users' ship-tos: their existing rows are deleted first. With an empty
            // shiptos array, the users end up with none.
            ps1 = con.prepareStatement("DELETE FROM USER_SITE WHERE "
                    + SQLHelper.prepareInClause("USITE_USER_FK", users.length));
            for (int i = 0; i < users.length; i++)
                ps1.setLong(i + 1, users[i]);
            ps1.executeUpdate();
            if (shiptos.length == 0)
                return;
            ps = con.prepareStatement("INSERT INTO USER_SITE(USITE_PK, USITE_USER_FK, "
                    + "USITE_SITE_FK, USITE_CREATED_BY, USITE_MODIFIED_BY) VALUES (?, ?, ?, ?, ?)");
            for (int i = 0; i < shiptos.length; i++) {
                for (int j = 0; j < users.length; j++) {
                    // This check looks in USER_ASSIGNMENT for role class 11640, not in USER_SITE.
                    // After the delete above it normally finds nothing, so every pair is inserted.
                    if (checkAssignment(shiptos[i], users[j]) == false) {
                        long id = Sequence.nextVal("USER_SITE_SEQ");
                        ps.setLong(1, id);
                        ps.setInt(2, users[j]);
                        ps.setInt(3, shiptos[i]);
                        ps.setInt(4, principalId);
                        ps.setInt(5, principalId);
                        ps.addBatch();
                    }
                }
            }
            ps.executeBatch();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
            BaseSQLHelper.close(null, ps1, null);
        }
    }

    /**
     * Returns true when the user already has a role assignment (class 11640) to this object. Uses
     * its own connection.
     */
    private boolean checkAssignment(int roleID, int userID) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = ? AND USER_ID = ?");
            ps.setInt(1, roleID);
            ps.setInt(2, 11640);
            ps.setInt(3, userID);
            rset = ps.executeQuery();
            if(!rset.next()) {
                return false;
            } else {
                return true;
            }
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Assign some roles to an user
     *
     * @param   userID            ID of the user
     * @param   roles           ID's of roles
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void assignRolesToUser(int userID, int[] roles)
            throws CMAppException {
		batchAssignRolesToUser(new int[]{userID}, roles);
    }

	/**
	 * Replaces every role assignment of these users. userIDs must not be empty, and an empty roles
	 * array leaves the users with no roles.
	 */
	public void batchAssignRolesToUser(int[] userIDs, int[] roles)
			throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			StringBuffer sqlStmt = new StringBuffer(
					"DELETE FROM USER_ASSIGNMENT WHERE CLASS = ? AND USER_ID IN (");
			for (int i = 0; i < userIDs.length - 1; i++)
				sqlStmt.append(userIDs[i] + ",");
			sqlStmt.append(userIDs[userIDs.length - 1] + ")");

			ps = con.prepareStatement(sqlStmt.toString());
			ps.setInt(1, 11640);
			ps.executeUpdate();
			// The delete runs before the inserts, so the old and new role sets never coexist.
			ps.close();
			if (roles.length == 0)
				return;
			ps = con
					.prepareStatement("INSERT INTO USER_ASSIGNMENT(ID, OBJECTID, CLASS, USER_ID) VALUES(?, ?, ?, ?)");
			for (int j = 0; j < userIDs.length; j++) {
				for (int i = 0; i < roles.length; i++) {
					int rowID = IDGenerator
							.getNextID(1);
					ps.setInt(1, rowID);
					ps.setInt(2, roles[i]);
					ps.setInt(3, 11640);
					ps.setInt(4, userIDs[j]);
					ps.addBatch();
				}
			}
			ps.executeBatch();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

    /**
     * Assign some users to an role
     *
     * @param   roleID            ID of the role
     * @param   userIDs            ID's of users
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void assignUsersToRole(int roleID, int[] userIDs)
            throws CMAppException {
        IDName[] users = null;
        try {
            // Any failure getting the current members becomes a MetaDataException.
            users = CallbackManager.getCMObject().getUsersByRole(roleID);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaDataException (e);
        }

        IntArray delUser = new IntArray();
        IntArray addUser = new IntArray();

        StringArray delOrigRole = new StringArray();
        StringArray delNewRole = new StringArray();
        StringArray addOrigRole = new StringArray();
        for (int ii = 0; ii < userIDs.length; ii++) {
            boolean found = false;
            for (int jj = 0; jj < users.length; jj++) {
                if (users[jj].getID() == userIDs[ii]) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                addUser.append(userIDs[ii]);
                IDName [] role = getRoles(userIDs[ii]);
                // Role lists are built as ",1,2," with commas at both ends. For a user with no
                // roles the string stays empty.
                String str = "";
                for (int kk = 0; kk < role.length; kk++) {
                    str += ("," + role[kk].getID());
                }
                if (str.length() != 0)
                    str += ",";
                addOrigRole.append(str);
            }
        }

        for (int ii = 0; ii < users.length; ii++) {
            boolean found = false;
            for (int jj = 0; jj < userIDs.length; jj++) {
                if (userIDs[jj] == users[ii].getID()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                delUser.append((users[ii].getID()));
                IDName [] role = getRoles(users[ii].getID());
                String strOrig = "";
                String strNew = "";
                for (int kk = 0; kk < role.length; kk++) {
                    strOrig += ("," + role[kk].getID());
                    if (role[kk].getID() != roleID) {
                        strNew += ("," + role[kk].getID());
                    }
                }
                if (strOrig.length() != 0)
                    strOrig += ",";
                if (strNew.length() != 0)
                    strNew += ",";
                delOrigRole.append(strOrig);
                delNewRole.append(strNew);
            }
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            if(delUser.size() != 0) {
                // The delete filters on ASSIGNEE_TYPE 11605, not on CLASS. Rows inserted elsewhere
                // without that column set will not match it.
                ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE OBJECTID = " + roleID +
                " AND ASSIGNEE_TYPE = " + 11605 +
                " AND USER_ID = ?");
                for(int i=0; i<delUser.size(); i++) {
                    ps.setInt(1, delUser.get(i));
                    ps.addBatch();
                }
                ps.executeBatch();
                ps.close();
            }

            if (addUser.size() != 0) {
                ps = con.prepareStatement("INSERT INTO USER_ASSIGNMENT(ID, OBJECTID, CLASS, USER_ID, ASSIGNEE_TYPE) VALUES(?, ?, ?, ?, 11605 )");
                for(int i=0; i<addUser.size(); i++) {
                    int rowID = IDGenerator.getNextID(1);
                    ps.setInt(1, rowID);
                    ps.setInt(2, roleID);
                    ps.setInt(3, 11640);
                    ps.setInt(4, addUser.get(i));
                    ps.addBatch();
                }
                ps.executeBatch();
            }

            // handle history
            BaseServiceHistory history = ServiceLookup.getService(11605).getHistoryTable();
            for (int ii = 0; ii < delUser.size(); ii++) {
                CMObjectID objId = new CMObjectID(11605,
                                                delUser.get(ii),
                                                11610);
                history.appendHistory(getClientContext(),
                                      objId,
                                      5,
                                      11640,
                                      delOrigRole.get(ii),
                                      delNewRole.get(ii),
                                      null,
                                      null,
                                      null);
            }
            for (int ii = 0; ii < addUser.size(); ii++) {
                CMObjectID objId = new CMObjectID(11605,
                                                addUser.get(ii),
                                                11610);
                history.appendHistory(getClientContext(),
                                      objId,
                                      5,
                                      11640,
                                      addOrigRole.get(ii),
                                      addOrigRole.get(ii) + roleID + ",",
                                      null,
                                      null,
                                      null);
            }
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Check if some users are assigned to a role. The users not assigned to the role
     * are retrieved
     *
     * @param   userID          a list of user ID's
     * @param   roleID          ID of the role being assigned
     *
     * @return  the user ID's not assigned to the role
     * @throws  CMAppException  thrown when there are database errors
     */
    public int[] filterUserID(int[] userID, int roleID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            StringBuffer sqlStmt = new StringBuffer("SELECT USER_ID FROM USER_ASSIGNMENT WHERE CLASS = ? AND OBJECTID = ? AND USER_ID IN (");
            for(int i=0; i<userID.length-1; i++) {
                sqlStmt.append("?,");
            }
            sqlStmt.append("?)");
            con = getConnection();
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setInt(1, 11640);
            ps.setInt(2, roleID);
            for(int i=0; i<userID.length; i++) {
                // The first two placeholders are the class and the role, so the user IDs begin at
                // index 3.
                ps.setInt(i+3, userID[i]);
            }
            rset = ps.executeQuery();
            IntArray uids = new IntArray(userID);
            while (rset.next()) {
                uids.remove(rset.getInt(1));
            }
            return uids.toArray();
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Create an user.
     * The user is only initialized with uid, login name, first name and home organization.
     * A new ID is generated when the passed user has none.
     *
     * @param   userInfo
     *          VOUserInfo containing uid, login name and home organization
     *
     * @return  ID of the created user
     * @throws  CMAppException
     */
    public int createUser(VOUserInfo userInfo) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        int uid = userInfo.getUID();
        try  {
            con = getConnection();
            if (uid == 0) uid = IDGenerator.getNextID(1);
            // Now create a new user
            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append("INSERT INTO AGILEUSER(ID,CLASS, ").
            append("SUBCLASS, LOGINID, FIRST_NAME, ENABLED, ").
            append("LOCALE_CODE, OBJVERSION, HOME_ORG, DELETE_FLAG, "+
                            "AUTH_SRC, ").
            append("DATE_CREATED) VALUES (");

            // There are 12 columns: 11 "?" placeholders, with the last value bound through the
            // database's date-format expression.
            int num = 12;
            for(int i=0; i<num-1; i++) {
                sqlCmd.append("?");
                sqlCmd.append(",");
            }
            sqlCmd.append(AServerDate.DBToDateBindFormat());
            sqlCmd.append(")");

            ps = con.prepareStatement(sqlCmd.toString());

            String locale_code = Locale.getDefault().toString();
            int langID =
            ADList.getListItemIDByValue(4462,locale_code);

            // When the server's default locale is not in list 4462, the language falls back to 0.
            if (langID == -1) langID = 0;

            ps.setInt(1, uid);
            ps.setInt(2, 11605);
            ps.setInt(3, 11610);
            ps.setString(4, userInfo.getLoginID());
            ps.setString(5, userInfo.getFirstName());
            ps.setInt(6, 1);
            ps.setInt(7, langID);
            ps.setInt(8, 0);
            // Home org 0 falls back to organization 1002.
            ps.setLong(9, userInfo.getHomeOrg()==0?1002l:userInfo.getHomeOrg());
            ps.setInt(10, 0);
            ps.setString (11, "AGILE_DB");

            Date curDate = AServerDate.parseCurrentDate();
            //Server time stamp
            ps.setString(12, AServerDate.format(curDate));
            ps.executeUpdate();
            ps.close();

            createUserP2(uid);
        } catch(SQLException sqle)  {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }

        return uid;
    }


    /**
     * Once an user is created, some default attributes should be generated.
     * These attributes can be overwritten later when user profile is saved in setUserProfile().
     *
     */
    public void createUserP2(int [] userIDs) throws CMAppException {
       AdminUtil.createUserP2 (userIDs);
    }

    public void createUserP2(int userID) throws CMAppException {
        createUserP2(new int[]{userID});
    }

    /**
     * Returns null when no client context has been put on the current thread.
     */
    private IClientContext getClientContext () {
        return (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
    }

    /**
     * Create a relation row only if the relation not exists
     *
     * @param   objectID                The objectID of the relation
     * @param   classID                 classID of the relation
     * @param   userID                  userID of the relation
     *
     * @throws  CMAppException          Thrown if there are database errors
     */
    public void createUserAssignment(int objectID, int classID, int userID) throws CMAppException {

        // objectID 0 is never stored. The check-then-insert is not atomic, so concurrent callers
        // can still create duplicate rows.
        if (objectID == 0) return;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            ps = con.prepareStatement("SELECT ID FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND USER_ID = ? AND CLASS = ?");
            ps.setInt(1, objectID);
            ps.setInt(2, userID);
            ps.setInt(3, classID);
            rset = ps.executeQuery();
            if (rset.next()) {
                rset.getInt(1);
                return;
            }

            // close the query before running the insert
            BaseSQLHelper.close(null, ps, rset);
            rset = null;

            int rowid = IDGenerator.getNextID(1);
            ps =  con.prepareStatement("INSERT INTO USER_ASSIGNMENT (ID, OBJECTID, CLASS, USER_ID) VALUES (?, ?, ?, ?)");
            ps.setInt(1, rowid);
            ps.setInt(2, objectID);
            ps.setInt(3, classID);
            ps.setInt(4, userID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }



    /**
     * Get the Object Version of an user.
     *
     * @param   userID            ID of the user
     *
     * @return  object version of the user
     * @throws  CMAppException
     */
    public int getObjVersion(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT OBJVERSION FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            // A missing user reads as version 0.
            if (!rset.next())
                return 0;
            else
                return rset.getInt(1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Check if an user is an upgrader user
     *
     * @param   userID          ID of the user
     *
     * @return if the user is an upgrader user
     * @throws  CMAppException  Thrown if there are database errors
     */
    public boolean isUpgradeUser(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT UPGRADE_USER FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            if (!rset.next())
                return false;
            else
                return (rset.getInt(1) == 1);
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Set the upgrader flag to false
     *
     * @param   userID          ID of the user
     * @throws  CMAppException  Thrown if there are database errors
     */
    public void clearUpgradeUser(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE AGILEUSER SET UPGRADE_USER = 0 WHERE ID = ?");
            ps.setInt(1, userID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the user groups which are referenced by an user.
     *
     * @param   userID          ID of the user
     *
     * @return groups An array of IDName Object whose ID is group ID, name is group name
     *                and delete_flag is the deletion flag.
     * @throws  CMAppException  Thrown if there are database errors
     */
    public IDName[] getUserGroupReferences(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ArrayList groupList = new ArrayList();
        try {
            con = getConnection();

            ps = con.prepareStatement(
                "SELECT A.OBJECTID, B.NAME, B.DELETE_FLAG FROM USER_ASSIGNMENT A, USER_GROUP B " +
                "WHERE A.USER_ID = ? AND A.CLASS = ? AND A.OBJECTID = B.ID" );
            ps.setInt(1, userID);
            ps.setInt(2, 11885);
            rset = ps.executeQuery();

            while(rset.next()) {
                int groupID = rset.getInt(1);
                String groupName = rset.getString(2);
                int delFlag = rset.getInt(3);
                groupList.add(new IDName(groupID, groupName, delFlag,
                                        11885));
            }
            IDName[] groups = new IDName[groupList.size()];
            groupList.toArray(groups);
            return groups;
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Retrieves the names of an array of groups from their IDs.
     * @param groupIDs IDs of the groups whose names need to be retrieved
     * @return Array of  IDName objects corresponding to the IDs specified
     * @throws CMAppException Thown if there are DB errors in arrayquery
     */

    public IDName[] getGroupNames(int[] groupIDs) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ArrayList groups = new ArrayList();
        try {
            con = getConnection();
            StringBuffer groupBuf = new StringBuffer();
            for (int i = 0; i < (groupIDs.length - 1); i++) {
                groupBuf.append(groupIDs[i]);
                groupBuf.append(",");

            }
            groupBuf.append(groupIDs[groupIDs.length - 1]);
            String sqlStmt =
                    "SELECT ID, NAME, DELETE_FLAG FROM USER_GROUP WHERE ID IN (" +
                    groupBuf.toString() + ")";
            ps = con.prepareStatement(sqlStmt);
            rset = ps.executeQuery();
            while (rset.next()) {
                int groupID = rset.getInt(1);
                String groupName = rset.getString(2);
                int delFlag = rset.getInt(3);
                groups.add(new IDName(groupID, groupName, delFlag,
                                      11885));
            }
            IDName[] groupList = new IDName[groups.size()];
            groups.toArray(groupList);
            return groupList;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get the escalation rules which will be impacted when a user
     * is deleted.
     *
     * @param   userId          The id of the user being deleted
     *
     * @return  rules A list of the related rules in CMObjectID format
     * @throws CMAppException thrown when there are database errors
     */
    public ArrayList getEscalationsInvolvingUser(int userId) throws CMAppException {
        return getEscalationsInvolvingUsersBatch (new int[]{userId});
    }

    /**
    * Get the escalation rules which will be impacted when a specified set of users
    * is deleted.
    * @param userIds Id's of the users being deleted
    * @return Array of CMObjectIDs that refer to the escalation rules
    * @throws CMAppException Thrown because of database errors
    */

   public ArrayList getEscalationsInvolvingUsersBatch(int [] userIds) throws CMAppException {
       Connection con = null;
       PreparedStatement ps = null;
       ResultSet rs = null;
       int leng = userIds.length;
       String sqlStmt = "SELECT OBJECTID, CLASS FROM ESCALATIONS WHERE USER_ID in (";
       // Maximum number of users in a single IN clause is 1000 for Oracle
       int counter = 0;
       for (int i = 0; i < leng; i++) {
           sqlStmt = sqlStmt + "?";
           if (i != (leng - 1)) {
               sqlStmt = sqlStmt + ",";
           }

           counter++;
           if (counter == 1000) {
               if (i != (leng - 1)) {
                   // Removes the trailing comma just added before closing this group.
                   sqlStmt = sqlStmt.substring(0, sqlStmt.length()-1);
                   sqlStmt = sqlStmt + ") OR USER_ID in (";
                   counter = 0;

               }
           }
       }
       sqlStmt = sqlStmt + ")";
       // The return value of replace is discarded, so this line changes nothing. The guard above
       // stops an empty group from forming.
       sqlStmt.replace("OR USER_ID in ()", "");
       ArrayList escObjects = new ArrayList();
       try {
           int i = 1;
           con = SQLHelper.getConnection();
           ps = con.prepareStatement(sqlStmt);
           for (int j = 0; j < leng; j++)
               ps.setInt(i++, userIds[j]);

           rs = ps.executeQuery();
           while (rs.next()) {
               int objectId = rs.getInt(1);
               int classId = rs.getInt(2);
               CMObjectID objId = new CMObjectID(classId, objectId);
               escObjects.add(objId);
           }
           return escObjects;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
    }

    /**
     * Get role names for set of userIDs
     * This will return values, with array of roles indexed by user id
     * @param userIDs[] Integers that are id's of the users whose roles need to be determined.
     * @return String[], delimited by , and with a , at the end
     * @throws CMAppException Thrown if there are database exceptions
     */
    public String[] getRoleStringByUserIDs(int[] userIDs) throws CMAppException {
        if (userIDs == null || userIDs.length == 0) {
            return (new String[0]);
        }
        // Over 500 IDs, the list is handled in chunks of 500. For example, 1200 IDs become 500,
        // 500 and 200, and each chunk's results are copied back to its own offset.
        if(userIDs.length > 500){
            String[] ret = new String[userIDs.length];
            for(int begin= 0; begin < userIDs.length;){
                int partLength= 0;
                if(userIDs.length - begin >=500){
                    partLength= 500;
                }else{
                    partLength= userIDs.length - begin;
                }
                int[] partIds= new int[partLength];
                System.arraycopy(userIDs, begin, partIds, 0, partLength);
                String[] partRoles= getRoleStringByUserIDs(partIds);
                System.arraycopy(partRoles, 0, ret, begin, partLength);
                begin+= partLength;
            }
            return ret;
        }
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        con = getConnection();
        StringBuffer sqlStmt = new StringBuffer(
                "SELECT user_id, objectid FROM user_assignment WHERE class = ? ");
        // userIDs[0] is written once here and again by the loop, which starts at 0. The duplicate
        // is harmless inside IN.
        sqlStmt.append("AND user_id IN (").append(userIDs[0]);
        for (int iCount = 0; iCount < userIDs.length; iCount++){
            sqlStmt.append(",").append(userIDs[iCount]);
        }
        // Ordering by user_id lets the loop gather roles for consecutive rows. The slot for each
        // user is found by a linear search.
        sqlStmt.append(") ORDER BY user_id");
        try {
            ps = con.prepareStatement(sqlStmt.toString());

            ps.setInt(1, 11640);

            rset = ps.executeQuery();

            int userSize = userIDs.length;

            String strRoles[] = new String[userSize];


            int prevUserId = -1, userId = -1;

            StringBuffer strRoleNames = new StringBuffer();

            int i = 0;

            while (rset.next()) {
                userId = rset.getInt("user_id");
                int roleId = rset.getInt("objectid");
                if( prevUserId == -1) {

                    strRoleNames.append(",").append(roleId);
                    prevUserId = userId;

                    for( int ii = 0; ii < userSize; ii++) {
                        if (userId == userIDs[ii]) {
                            i = ii;
                            break;
                        }
                    }
                } else if( prevUserId == userId){
                    strRoleNames.append(",").append(roleId);

                } else {
                    strRoles[i] = strRoleNames.append(",").toString();
                    prevUserId = userId;
                    for( int ii = 0; ii < userSize; ii++){
                        if(userId == userIDs[ii]){
                            i = ii;
                            break;
                        }
                    }
                    strRoleNames.delete(0, strRoleNames.length());
                    strRoleNames.append(",").append(roleId);
                }
            }
            // Stores the last user's list. With no rows at all, strRoles[0] gets "," and every
            // other entry stays null.
            strRoles[i] = strRoleNames.append(",").toString();

            return strRoles;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
    * Fetches the authorized ship-tos for a set of users, in batches of 500
    * @param users Array of users for which the ship tos need to be fetched
    * @throws CMAppException Thrown because of database errors
    */

   public void fetchAuthShipTos(VOUserInfo[] users) throws CMAppException {
       int bufSize = 500;
       int length;
       VOUserInfo[] batchUsers;
       int currPos = 0;
       // Calls batchFetchAuthShipTos in slices of at most 500. For example, 1100 users give slices
       // of 500, 500 and 100.
       for (int loop = 0; bufSize * loop < users.length; loop++) {
           if (users.length > (loop + 1) * bufSize) {
               length = bufSize;
           } else {
               length = users.length - loop * bufSize;
           }
           batchUsers = new VOUserInfo[length];
           currPos = bufSize * loop;
           System.arraycopy(users, currPos, batchUsers, 0, length);
           batchFetchAuthShipTos(batchUsers);
       }
   }

   /**
    * Fetches the authorized ship-tos for a set of users
    * (Less than 1000 users, as thats the max size of an IN clause in Oracle)
    * @param users Array of users for which the ship tos need to be fetched
    * @throws CMAppException Thrown because of database errors
    */

   public void batchFetchAuthShipTos(VOUserInfo[] users) throws CMAppException {
       Connection con = null;
       PreparedStatement ps = null;
       ResultSet rset = null;

       if (users == null || users.length == 0)
           return;

       con = getConnection();
       StringBuffer sqlSt = new StringBuffer(
               "SELECT USITE_SITE_FK, SITE_NAME, USITE_USER_FK FROM USER_SITE, SITE WHERE USITE_SITE_FK = SITE_PK AND USITE_USER_FK IN (");
       for (int i = 0; i < users.length; i++) {
           sqlSt.append(users[i].getUID());
           if (i != (users.length - 1)) {
               sqlSt.append(",");
           }
       }
       sqlSt.append(") ORDER BY USITE_USER_FK");
       try {
           ps = con.prepareStatement(sqlSt.toString());
           rset = ps.executeQuery();

           int prevUserID = 0;

           ArrayList sitesList = new ArrayList();

           while (rset.next()) {
               int userId = rset.getInt(3);
               int siteId = rset.getInt(1);
               String siteName = rset.getString(2);

               // Rows are ordered by user, and the site list is handed over each time the user
               // changes. A user ID of 0 on the first row is taken as "no previous user".
               if (prevUserID > 0) {
                   if (userId != prevUserID) {
                       BaseUserDAO.getInstance().setRelatedInfo(users, prevUserID, sitesList, 4);
                       sitesList.clear();
                   }
               }
               sitesList.add(new IDName(siteId, siteName));
               prevUserID = userId;
           }
           // Hands over the last user. When there are no rows, it passes user ID 0 with an empty
           // list.
           BaseUserDAO.getInstance().setRelatedInfo(users, prevUserID, sitesList, 4);
       } catch (SQLException e) {
           throw CMAppException.convertException(e);
       } finally {
           BaseSQLHelper.close(con, ps, rset);
       }
   }
    /**
     * Fetches the groups of the users
     *
     * @param   users               Users whose groups should be set
     *
     * @throws CMAppException
     */
    public void fetchParteners(VOUserBasic[] users) throws CMAppException {
    	BaseUserDAO.getInstance().fetchGroups(users,true);
    }

    /**
     * Get a role node from the dictionary
     *
     * @param   roleID
     *
     * @return ADNode of a role
     * @throws CMAppException thrown when there are errors getting the role node
     */
    private ADNode fetchRoleNode(int roleID) throws CMAppException {
        ADictionary.getInstance();
        return ADictionary.findNodeByID(roleID);
    }

    private boolean convertBool(int i) {
        return i != 0;
    }

    private int convertInt(boolean b) {
        return b ? 1 : 0;
    }

    /** Test function for this class */
    public static void main(String[] args) throws Exception {
    	UserDAO.getInstance();
    	VOUserBasic[] users = new VOUserBasic[2];
    	users[0] = new VOUserBasic();
    	users[1] = new VOUserBasic();
    	users[0].setUID(19000);
    	users[1].setUID(19001);
    	BaseUserDAO.getInstance().fetchRoles(users);
    }

    /**
     * Update the user row from a directory user
     *
     * @param   user    DirUser
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void updateDirUser(DirUser user) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            // OBJVERSION is bumped through a subquery on the same login ID. The login is bound as
            // given, without the lower-casing other lookups use.
            ps = con.prepareStatement("UPDATE AGILEUSER SET LAST_NAME = ?, FIRST_NAME = ?, TITLE = ?, EMAIL = ?, WORK_PHONE = ?, FAX = ?, MOBILE = ?, AUTH_SRC = ?, OBJVERSION = (1 + (select objversion from agileuser where loginid = ?)) WHERE LOGINID = ?");
            int index = 1;
            ps.setString(index++, user.getLastName());
            ps.setString(index++, user.getFirstName());
            ps.setString(index++, user.getTitle());
            ps.setString(index++, user.getEmail());
            ps.setString(index++, user.getWorkPhone());
            ps.setString(index++, user.getFax());
            ps.setString(index++, user.getMobile());
            ps.setString(index++, user.getAuthSrc());
            ps.setString(index++, user.getUserId());
            ps.setString(index++, user.getUserId());
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Get ID of login name
     *
     * @param   loginId     String login name of user
     *
     * @return Id of user from loginId
     * @throws   CMAppException thrown when there are database errors
     */
    public int getIdByLoginId(String loginId) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Returns 0, not an exception, for an unknown login.
        if(loginId!=null)
        	loginId=loginId.toLowerCase();
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, loginId);
            rset = ps.executeQuery();
            if (!rset.next())
                return 0;
            return rset.getInt(1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Create new user through temporary table; any previous temporary table is dropped first.
     *
     * @param   userInfo        the user to copy, with the login ID and settings of the new user
     *
     * @return  newID
     * @throws  CMAppException
     */
    public int saveAsUserRow(VOUserInfo userInfo) throws CMAppException {
        int newID = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            int oldID = userInfo.getUID();
			newID = IDGenerator.getNextID(1);
            String newLoginID = userInfo.getLoginID();
            int useLoginPwd =  convertInt(userInfo.isUseLoginPwd());
            LocalConnectionFactory lfactory = (LocalConnectionFactory)ConnectionFactory.getLocalFactory();
            con = lfactory.getConnection();

            //create temporary table tmpUser
            String sqlCmd = null;
            // Drops any leftover tmpUser; the failure when it does not exist is deliberately
            // ignored.
            try {
                // drop table tmpUser
                sqlCmd = "drop table tmpUser";
                ps = con.prepareStatement(sqlCmd.toString());
                ps.execute();
            } catch (SQLException sqle) {
            }

            // Copying a row into a new table uses different SQL on Oracle, SQL Server and DB2. On
            // any other database sqlCmd stays null and the prepare below fails.
            if (CMDataSourceManager.isUsingOracle())
                sqlCmd = "create table tmpUser as select * from agileuser where id = " + oldID;
            else if (CMDataSourceManager.isUsingSqlServer())
                sqlCmd = "select * into tmpUser from agileuser where id = " + oldID;
            else if (CMDataSourceManager.isUsingDB2())
            {
                sqlCmd = "create table tmpUser like agileuser";
                ps = con.prepareStatement(sqlCmd);
                ps.execute();

                sqlCmd = "insert into tmpUser select * from agileuser where id = " + oldID;
            }

            BaseSQLHelper.close(null, ps, null);
            // This statement's text contains oldID, but it comes from getUID() as an int.
            ps = con.prepareStatement(sqlCmd.toString());
            ps.execute();

            //update some columns of tmpUser to be empty
            sqlCmd = "update tmpUser set " +
                    "id = ?, " +
                    "guid='', " +
                    "loginid = lower(?), " +
                    "use_login_pwd = ?, " +
                    "first_name='', " +
                    "middle_initial='', " +
                    "last_name='', " +
                    "title='', " +
                    "email1='', "+
                    "home_phone='', " +
                    "work_phone='', " +
                    "mobile='', " +
                    "pager='', " +
                    "fax='', " +
                    "email='',"+
                    "TABLE_PREFS='', " +
                    "enabled=?, " +
                    "delete_flag=?, " +
                    "encode_type=?, " +
                    "number_format=?, " +
                    "locale_code=?, "+
                    "RESPONSE_EDIT_MODE=? "+
                    "where id = ?";

            BaseSQLHelper.close(null, ps, null);
            ps = con.prepareStatement(sqlCmd.toString());
            ps.setInt(1, newID);
            ps.setString(2, newLoginID);
            ps.setInt(3, useLoginPwd);
            ps.setInt(4, userInfo.getEnabledFlag());
            ps.setInt(5, userInfo.getDeleteFlag());
            ps.setInt(6, userInfo.getEncodeType());
            ps.setInt(7,userInfo.getNumberFormatID());
            ps.setInt(8,userInfo.getLangID());
            ps.setInt(9, userInfo.getResponseEditMode());
            ps.setInt(10, oldID);
            ps.executeUpdate();



            // The insert copies every column of tmpUser. This works only because tmpUser has the
            // exact same column layout as agileuser.
            sqlCmd = "insert into agileuser select * from tmpUser";
            BaseSQLHelper.close(null, ps, null);
            ps = con.prepareStatement(sqlCmd.toString());
            ps.execute();

            // Resets user flag 19 to 0 on the new user.
            SetupDAO.getInstance().updateUserFlag(newID, 19, 0);
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return newID;
    }

    /**
     * The result set must contain every AGILEUSER column plus org_name and org_number. Any missing
     * column throws, apart from preferred_bom_configurator.
     */
    private VOUserInfo getUserInfo(ResultSet rset) throws SQLException, CMAppException {
        LicenseKeyServer lks = LicenseKeyServer.getInstance();
        VOUserInfo userInfo = new VOUserInfo();
        BaseUserDAO.setBasicUserInfo(rset, userInfo);
        // set other attribute in VOUserInfo from resultset
        userInfo.setTitle(rset.getString("title"));
        userInfo.setAddress(rset.getString("address"));    // personal address
        userInfo.setCity(rset.getString("city"));
        userInfo.setStateIndex(rset.getInt("state"));
        userInfo.setCountryIndex(rset.getInt("country"));
        userInfo.setZipCode(rset.getString("zip"));
        userInfo.setMobilePhone(rset.getString("mobile"));
        userInfo.setFax(rset.getString("fax"));
        userInfo.setPager(rset.getString("pager"));
        userInfo.setComment(rset.getString("comments"));
        userInfo.setStartURL(rset.getString("startupurl"));
        userInfo.setRowsPerPage(rset.getInt("rowperpage"));
        userInfo.setRecvNotification(convertBool(rset.getInt("recvnotification")));
        userInfo.setMustChangePWD(convertBool(rset.getInt("must_change_pwd_flg")));
        userInfo.setAllowEscalations(rset.getInt("allowescalation"));
        userInfo.setShowWcmTips(convertBool(rset.getInt("showwcmtips")));
        userInfo.setPreferredClient(rset.getInt("preferred_client"));
        userInfo.setObjectFlag(rset.getString("flags"));
        userInfo.setHomeOrg(rset.getInt("home_org"));
        userInfo.setPreferredIFS(rset.getInt("preferred_ifs"));
        int preferredBomConfigurator = 0;
        // The column preferred_bom_configurator may be missing. When it is, the value falls back
        // to 0.
        try
        {
        	preferredBomConfigurator = rset.getInt("preferred_bom_configurator");
        }
        catch(SQLException ex)
        {
        	preferredBomConfigurator = 0;
        }
        userInfo.setPreferredBOMConfigurator(VOUserInfo.BOMConfigurator.getBOMConfigurator(preferredBomConfigurator));
        userInfo.setPreferredPortal(rset.getInt("preferred_portal_url"));
        userInfo.setUseLoginPwd(convertBool(rset.getInt("use_login_pwd")));
        userInfo.setHomeShipTo(rset.getInt("default_shipto"));
        userInfo.setSecondEmail(rset.getString("email1"));
        userInfo.setRepositoryID(rset.getString("auth_src"));
        userInfo.setWorkWeekSetting(rset.getString("workweek_pref"));

        int prefinboxview = rset.getInt("prefinboxview");
        if (!lks.isProgramLicensed()  &&  (prefinboxview == 4)){
            // without a program license the inbox view 4 falls back to view 3
            prefinboxview = 3;
        }

        userInfo.setPreferredInboxView(prefinboxview);

        int prefStartPage = setUserPrefStartPage(lks, rset.getInt("prefstartpage"));

        userInfo.setPreferredStartPage(prefStartPage);
        userInfo.setPreferredProgramView(rset.getInt("prefprogramview"));
        userInfo.setHtmlTableScrolling(rset.getInt("html_table_scrolling"));
        userInfo.setBillRate(rset.getDouble("bill_rate"));
        userInfo.setBillRateCurrency(rset.getInt("bill_rate_currency"));
        userInfo.setLaborRate(rset.getDouble("labor_rate"));
        userInfo.setLaborRateCurrency(rset.getInt("labor_rate_currenty"));
        userInfo.setLists(rset.getString("lists"));
        userInfo.setSearches(rset.getString("searches"));
        userInfo.setGeography(rset.getInt("geography"));
        userInfo.setMaximumRowsDisplayed(rset.getInt("maximum_rows_displayed"));
        userInfo.setStaticTableHeaders(convertBool(rset.getInt("statictableheaders")));
        userInfo.setShowTimeSheet(convertBool(rset.getInt("show_timesheet_flag")));
        userInfo.setThumbnailOption(rset.getInt("Thumbnails"));
        userInfo.setThumbnailSerachDisplay(rset.getInt("SEARCH_DISPLAY_MODE"));
        userInfo.setThumbnailTableDisplay(rset.getInt("TABLE_DISPLAY_MODE"));
        userInfo.setStructureGetMode(rset.getInt("DOWNLOAD_STRUCTURE_FILES"));
        userInfo.setIncludeInactiveVL(rset.getInt("INCLUDEINACTIVEVL"));

        String strFileLoadMode = rset.getString("file_upload_mode");
        if(strFileLoadMode == null) {
            userInfo.setFileUploadMode(0);
        } else {
            // A non-numeric value here throws NumberFormatException.
            userInfo.setFileUploadMode(Integer.parseInt(strFileLoadMode));
        }

        String searches = userInfo.getSearches();
        boolean isCASearch = false;
        boolean isQualitySearch = false;
        boolean isCESearch = false;
        boolean isProgramSearch = false;
        boolean isSourcingSearch = false;
        boolean isRFQSearch = false;
        boolean isPASearch = false;
        boolean isCMSearch = false;
        boolean isComplianceSearch = false;
        boolean isRecycleBinSearch = false;
        boolean isWorkflowRoutingsSearch = false;

        if (searches != null) {
            // These are substring checks on the searches text, not exact token matches. For
            // example, "11" also matches inside "111". Most flags also require the matching
            // license.
            if ((searches.indexOf(String.valueOf(11)) != -1) &&
                lks.areProductsLicensed())
                isCASearch = true;

            if ((searches.indexOf(String.valueOf(16)) != -1) &&
                lks.isQualityLicensed())
                isQualitySearch = true;

            if ((searches.indexOf(String.valueOf(12)) != -1) &&
                (lks.isAMLLicensed()))
                isCESearch = true;

            if ((searches.indexOf(String.valueOf(15)) != -1) &&
                lks.isProgramLicensed())
                isProgramSearch = true;

            if ((searches.indexOf(String.valueOf(18)) != -1) &&
                lks.isSourcingLicensed())
                isSourcingSearch = true;

            if ((searches.indexOf(String.valueOf(17)) != -1) &&
                lks.isSourcingLicensed())
                isRFQSearch = true;

            if ((searches.indexOf(String.valueOf(14)) != -1) &&
                lks.isPriceManagementLicensed())
                isPASearch = true;

            if ((searches.indexOf(String.valueOf(13)) != -1) &&
                lks.areProductsLicensed())
                isCMSearch = true;

            if ((searches.indexOf(String.valueOf(19)) != -1) &&
                lks.isPGCLicensed())
                isComplianceSearch = true;

            if ((searches.indexOf(String.valueOf(20)) != -1)) {
                isRecycleBinSearch = true;
            }
            
            if ((searches.indexOf(String.valueOf(21)) != -1)) {
                isWorkflowRoutingsSearch = true;
            }
        }

        userInfo.setChangeAnalystSearch(isCASearch);
        userInfo.setQualitySearch(isQualitySearch);

        userInfo.setCompEngrSearch(isCESearch);
        userInfo.setProgramSearch(isProgramSearch);

        userInfo.setSourcingSearch(isSourcingSearch);
        userInfo.setRfqSearch(isRFQSearch);
        userInfo.setPriceAnalystSearch(isPASearch);
        userInfo.setContentMgrSearch(isCMSearch);
        userInfo.setComplianceSearch(isComplianceSearch);
        userInfo.setRecycleBinSearch(isRecycleBinSearch);
        userInfo.setWorkflowRoutingsSearch(isWorkflowRoutingsSearch);

        String orgName = rset.getString("org_name");
        String orgNumber = rset.getString("org_number");
        // Org type 2 shows only the name. All others show "name - number", which reads "null -
        // null" when there is no organization.
        if(userInfo.getOrgType() == 2){
            userInfo.setOrgDisplayName(orgName);
        }else {
            userInfo.setOrgDisplayName(orgName + " - " + orgNumber);
        }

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

        userInfo.setProgramType(AgileUtil.splitID(programType, ","));
        userInfo.setRegion(AgileUtil.splitID(region, ","));
        userInfo.setDivision(AgileUtil.splitID(division, ","));
        userInfo.setProductLine(AgileUtil.splitID(productLine, ","));
        userInfo.setCustomer(AgileUtil.splitID(customer, ","));
        userInfo.setLaunchYear(AgileUtil.splitID(launchYear, ","));
        userInfo.setCategory7(AgileUtil.splitID(category7, ","));
        userInfo.setCategory8(AgileUtil.splitID(category8, ","));
        userInfo.setCategory9(AgileUtil.splitID(category9, ","));
        userInfo.setCategory10(AgileUtil.splitID(category10, ","));
        userInfo.setJobFunction(AgileUtil.splitID(jobFunction, ","));

        return userInfo;
    }

    /**
     * Without the dashboard license the start page falls back to 1. Pages 2000000147 through
     * 2000000151 also fall back to 1 when there is no program license.
     */
    private int setUserPrefStartPage(LicenseKeyServer lks, int prefStartPage){
        if (lks.isDashboardLicensed()) {
            if ((prefStartPage >= 2000000147) && ( prefStartPage <= 2000000151)) {
                // program related start pages need a program license
                if (!lks.isProgramLicensed()) {
                    prefStartPage = 1;
                }
            }
        } else {
            prefStartPage = 1;
        }
        return prefStartPage;
    }

    public VOUserBasic[] getFilteredUsers (int attrID, int rOp, String value)
                                                                    throws CMAppException {
        // The value is inlined into the SQL as a literal. Single quotes are doubled, so a ' in the
        // value stays inside the literal. A null value is treated as "".
        if (value == null) value = "";

        StringBuffer filter = new StringBuffer();

        switch (attrID) {
	        case 11617:
	                filter.append(" upper(loginid) ");
	                break;
	        case 11614:
	                filter.append(" upper(first_name) ");
	                break;
	        case 11616:
	                filter.append(" upper(last_name) ");
	                break;
	        case 11624:
	                filter.append(" upper(email) ");
	                break;
	        case 11619:
	                filter.append(" upper(work_phone) ");
	                break;
	        default:
	                throw new RuntimeException("Unsupported Filter Attribute!");
        }

        switch (rOp) {
	        case 2:
	        		// Equality with an empty value becomes IS NULL.
	        		if ("".equals(value))
	        			filter.append("IS NULL");
	                else
	                	filter.append("= upper('" + value.replaceAll("'","''") + "')");
	                break;
	        // 40 matches prefixes, 60 matches suffixes, and 50 matches substrings. All comparisons
	        // are case-insensitive through upper().
	        case 40:
	        		filter.append("like upper('" + value.replaceAll("'","''")  + "%')");
	        		break;
	        case 60:
	        		filter.append("like upper('%" + value.replaceAll("'","''")  + "')");
	        		break;
	        case 50:
	        		filter.append("like upper('%" + value.replaceAll("'","''")  + "%')");
	                break;
	        default:
	                throw new RuntimeException("Unsupported Relation Operator");
        }
        filter.append(" and delete_flag = 0 ");
        return BaseUserDAO.getInstance().getAllUsers(1, filter.toString());

    }



    /**
     * Returns parent IDs of property rows 201, 332 or 331 whose value equals the user ID. On a
     * database error it returns null instead of throwing.
     */
    public int[] getDefaultUsedByStatus(int userID){
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        con= this.getConnection();
        try {
            ps = con.prepareStatement("select parentid, propertyid from propertytable where " +
                                        "propertyid in (?,?,?) and value = ?");
            ps.setInt(1, 201);
            ps.setInt(2, 332);
            ps.setInt(3, 331);
            ps.setInt(4, userID);
            rs = ps.executeQuery();
            IntArray ret = new IntArray();
            while(rs.next()){
                ret.add(rs.getInt(1));
            }
            return ret.toArray();
        } catch (SQLException e) {
            return null;
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
    }

    public void getUserReference(int userID, StringArray changeNumber, List changeObjects)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        // Fills whichever collections are non-null with the changes the user originated, owns, or
        // signs off on. If both are null, nothing is queried.
        if (changeNumber == null && changeObjects == null)
            return;
        try {
            con = SQLHelper.getConnection();
            String sqlStmt = "(SELECT DISTINCT change_number, id, class FROM change WHERE originator = ?) " +
                    "UNION (SELECT DISTINCT change_number, id, class FROM change where owner = ?) " +
                    "UNION (SELECT DISTINCT change_number, change.id, change.class FROM change, signoff " +
                    "WHERE user_assigned = ? AND change.id = signoff.change_id)";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, userID);
            ps.setInt(2, userID);
            ps.setInt(3, userID);
            rset = ps.executeQuery();
            while (rset.next()) {
                if (changeNumber != null)
                    changeNumber.add(rset.getString(1));
                if (changeObjects != null) {
                    int id = rset.getInt(2);
                    int changeClass = rset.getInt(3);
                    // Rows with an ID or class of 0 are left out of changeObjects but still go
                    // into changeNumber.
                    if (id != 0 && changeClass != 0)
                        changeObjects.add(new CMObjectID(changeClass, id));
                }
            }
        } catch (SQLException sqe) {
            throw new CMAppException(sqe);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Clears the originator and owner references to the user on changes. Signoff rows are not
     * changed.
     */
    public void resetUserReferences(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement ("UPDATE CHANGE SET ORIGINATOR = NULL WHERE ORIGINATOR = ?");
            ps.setInt(1, userID);
            ps.executeUpdate();
            BaseSQLHelper.close(null,ps,null);

            ps = con.prepareStatement("UPDATE CHANGE SET OWNER = NULL WHERE OWNER = ?");
            ps.setInt(1, userID);
            ps.executeUpdate();
        } catch (SQLException sqe) {
            throw new CMAppException(sqe);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /*==============================================================================================*/
    /*===========================   METHOD FOR INTERFACE BaseObjectDAO  ============================*/
    /*==============================================================================================*/

    @Override
    public int getBaseClassID() {
        return 11595;
    }

    @Override
    protected int getCreateFlags() {
        return 1;
    }

    @Override
    protected int getDeleteFlags() {
        return 0;
    }

    @Override
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID) throws CMAppException {
        SQLStatement sql = new SQLStatement();
        // Clear the default RFQ receiver of the user's home organization,
        // unless the home organization is the "No Default" organization (1002)
        SQLStatement subStatement = new SQLStatement();
        // The subquery finds the deleted user's home org, skipping org 1002. The update then
        // clears that org's default RFQ receiver, but only where the receiver is this user.
        subStatement.appendSelectStatement("agileuser", new String[]{"home_org"})
                    .append(new SQLCondition("id", "=", objectID).add("home_org", "<>", 1002));
        sql.appendUpdateStatement("organization", new String[]{"ORG_DEFAULT_RFQ_RECEIVER_FK"}, new String[]{"0"});
        // when update table, build the condition
        sql.append(new SQLCondition("org_pk", "in", subStatement.toString())
                        .add("ORG_DEFAULT_RFQ_RECEIVER_FK", "=", objectID));

        // "&#$ " separates this statement from the base class's multi-delete SQL in the same text.
        sql.append("&#$ " + super.getMultiDeleteSQL(objectID, classID).toString());
        return sql;
    }

    @Override
    protected SQLStatement getMultiCreateSQL(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        // Prepare 32 '0' character
        StringBuffer flags = new StringBuffer();
        // The object flags column starts as 32 '0' characters.
        for(int i=0; i<32; i++) {
            flags.append('0');
        }

        StringBuffer sql = new StringBuffer(128);
        sql.append("INSERT INTO ").append(getTableName()).append(" (");
        sql.append(getIDColumn()).append(", ");
        sql.append(getClassColumn()).append(", ");
        sql.append(getSubclassColumn()).append(", ");
        sql.append(getObjectNumberColumn()).append(", ");
        sql.append(getObjectFlagsColumn()).append(", ");
        sql.append("DELETE_FLAG, ");
        sql.append(getObjectVersionColumn());
        sql.append(") VALUES (");

        sql.append(objID).append(", ");
        sql.append(objClass).append(", ");
        sql.append(subClass).append(", '");
        // Single quotes in the number are escaped, because the number is written as a string
        // literal.
        sql.append(TextUtility.parseEscapeSingleQuote(number)).append("', '");
        sql.append(flags).append("', 0, 0");
        sql.append(")");

        return new SQLStatement(sql.toString());
    }

    @Override
    public BaseCoverPageDAO getCoverPageDAO() {
        // none
        return null;
    }

    @Override
    public BasePageTwoDAO getPageTwoDAO() {
        return UserPageTwoDAO.getInstance();
    }

    @Override
    public BasePageThreeDAO getPageThreeDAO() {
        // none
        return null;
    }

    @Override
    public BaseAttachmentDAO getAttachmentDAO() {
        // none
        return null;
    }

    @Override
    public BaseHistoryDAO getHistoryDAO() {
        // none
        return null;
    }

    public String getMyTablePrefs(int userID) throws CMAppException
    {
    	Connection con = null;

	    PreparedStatement ps = null;

	    ResultSet rset = null;

	    String tablePrefsXml = null;
	    try
	    {

	    	con = SQLHelper.getConnection();

	        ps =
	        con.prepareStatement("SELECT TABLE_PREFS from AGILEUSER where ID = ?");

	        ps.setInt(1, userID);

	        rset = ps.executeQuery();
	        if (rset.next())
	        	tablePrefsXml = DAOUtil.getClob(rset, "TABLE_PREFS");
	    }
	    catch(SQLException sqe) {
	        throw new CMAppException(sqe);
	    }
		finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	    return tablePrefsXml;
    }


    public void updateMyTablePrefs(int userID, String tablePrefsXml) throws CMAppException
    {
    	Connection con = null;
	    PreparedStatement ps = null;

	    ResultSet rset = null;
	    try
	    {
	    	Clob prefsClob = null;
	    	con = SQLHelper.getConnection();

	    	// Oracle needs the CLOB emptied first and then locked with FOR UPDATE before it is
	    	// streamed. Other databases bind the string directly.
	    	if (CMDataSourceManager.isUsingOracle())
    	    {
	    		//Empty the CLOB for Oracle
    	    	ps = con.prepareStatement(
    	    			"UPDATE AGILEUSER SET TABLE_PREFS=empty_clob() where ID = ? ");

    	        ps.setInt(1, userID);

    	        ps.executeUpdate();
    	        ps.close();
        	    ps = con.prepareStatement("SELECT TABLE_PREFS from AGILEUSER where ID =? for update");

        	    ps.setInt(1, userID);
        	    rset = ps.executeQuery();
        	    if(rset.next()){
        	    	prefsClob = rset.getClob(1);
        	    }
        	    ServerAdapter adapter = ServerAdapter.getServerAdapter();
			    Writer writer = adapter.getCharacterOutputStream(prefsClob);
			    // A null value leaves the CLOB empty.
			    if (tablePrefsXml != null)
			    	writer.write(tablePrefsXml.toCharArray());
			    writer.flush();
			    writer.close();
			    ps.close();
			    ps =
    	            con.prepareStatement("UPDATE AGILEUSER set TABLE_PREFS=? where ID = ?");
	            ps.setClob(1, prefsClob);
	            ps.setInt(2, userID);
	            ps.executeUpdate();

    	    }else{
    	    	  ps =
    	            con.prepareStatement("UPDATE AGILEUSER set TABLE_PREFS=? where ID = ?");
	            DAOUtil.setClob(ps, 1, tablePrefsXml);
	            ps.setInt(2, userID);
	            ps.executeUpdate();
    	    }
	    }
	    catch(SQLException sqe) {
	        throw new CMAppException(sqe);
	    }
	    catch (IOException e) {
	    	throw new CMAppException(e);
		}
		finally {
			BaseSQLHelper.close(con, ps, rset);
		}
    }

    public void setHomeShipTo(int userId, int shipToId) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE agileuser SET default_shipto = ? WHERE id = ?");
            ps.setInt(1, shipToId);
            ps.setInt(2, userId);

            ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
    }

    /**
     * @param   userID                  ID of the user
     * @return  True if the user must change/set his password; otherwise return false
     * @throws  CMAppException thrown when there are database errors
     */
    public boolean mustChangePwd(int userID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT Must_Change_Pwd_Flg FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                throw new CMAppException(393,
                                        PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }

            return (rset.getInt("Must_Change_Pwd_Flg")==1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * flag is 1 to force a password change and 0 to clear it.
     */
    private void updateMustChangePwd(int userID, int flag) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("UPDATE AGILEUSER SET Must_Change_Pwd_Flg = ? WHERE ID = ?");
            ps.setInt(1, flag);
            ps.setInt(2, userID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    public void clearMustChangePwd(int userID) throws CMAppException {
        updateMustChangePwd(userID, 0);
    }

    public void setMustChangePwd(int userID) throws CMAppException {
        updateMustChangePwd(userID, 1);
    }

    /**
     * Method to get the number of non-deleted users who use their login password as approval password
     * @throws CMAppException
     * @return count as integer is returned
     */
    public int getCountOfUsersHavingUseLoginPasswordForApprovalSet() throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int count = 0;

        try
        {
            con = getConnection();
            ps = con.prepareStatement("SELECT Count(LoginID) FROM AGILEUSER WHERE USE_LOGIN_PWD = 1  AND DELETE_FLAG = 0");
            rset = ps.executeQuery();
            if(rset.next())
            {
                count = rset.getInt(1);
            }
        }
        catch (SQLException sqle)
        {
            throw new CMAppException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
        return count;
    }

    /**
     * Set the approval password, home organization for the users.
     *
     * @param   IDs           ID of the users
     * @param   appPwd        approval password
     * @param   orgId         home organization id
     * @param   mustChangePassword by admin for the users
     *
     * @throws  CMAppException
     */
    public void setMiscForCreate(int[] IDs, String appPwd, boolean useLoginPwd, int orgId, int currencyCode, int encodeType, int localeCode, int numFormat, int responseEditMode, boolean mustChangePassword)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            String passwordHash = "";
            con = getConnection();
            StringBuffer sqlStmt = new StringBuffer("UPDATE AGILEUSER SET APPROVER_PWD = ?, USE_LOGIN_PWD = ?, HOME_ORG = ?,CURRENCY=?, encode_type=?, locale_code=?, number_format=?, RESPONSE_EDIT_MODE=?, must_change_pwd_flg=?  WHERE ID IN (");
            for (int i = 0; i < IDs.length - 1; i++)
                sqlStmt.append(IDs[i] + ",");
            sqlStmt.append(IDs[IDs.length - 1] + ")");
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setString(1, passwordHash);
            ps.setInt(2, convertInt(useLoginPwd));
            ps.setInt(3, orgId);
            ps.setInt(4, currencyCode);
            ps.setInt(5, encodeType);
            ps.setInt(6, localeCode);
            ps.setInt(7, numFormat);
            ps.setInt(8, responseEditMode);
            ps.setInt(9, mustChangePassword ? 1 : 0);
            ps.executeUpdate();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ID, LOGINID FROM AGILEUSER WHERE ID in (");
            for (int i = 0; i < IDs.length - 1; i++) {
                sql.append(IDs[i] + ",");
            }
            sql.append(IDs[IDs.length - 1] + ")");
            ps = con.prepareStatement(sql.toString());
            rset = ps.executeQuery();

            HashMap id2loginID = new HashMap(IDs.length);
            while (rset.next()) {
                id2loginID.put(rset.getInt(1), rset.getString(2));
            }

            ps = con.prepareStatement ("UPDATE AGILEUSER SET APPROVER_PWD = ? WHERE ID = ?");
            for (int i = 0; i < IDs.length; i++) {
                passwordHash = "";
                if (appPwd != null && appPwd.length() != 0) {
                    passwordHash = Scrambler.generateHash (getPreferredHashAlgorithm(), (String)id2loginID.get(Integer.valueOf(IDs[i])), appPwd);
                    ps.setString(1, passwordHash);
                    ps.setInt(2, IDs[i]);
                    ps.executeUpdate();
                }
            }
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Set the approval password for the specified user.
     * The password is hashed with the preferred hash algorithm.
     *
     * @param   loginID     login name of the user
     * @param   newPassword new approval password
     * @param   mustChangePassword by admin for the users
     *
     * @throws  CMAppException
     */
    public void setApprovalPassword(String loginID, String newPassword, boolean mustChangePassword)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if(loginID!=null)
        	loginID=loginID.toLowerCase();
        try {
            String passwordHash = Scrambler.generateHash (getPreferredHashAlgorithm(), loginID, newPassword);
            con = getConnection();
            // Sets the approval password hash and the must-change flag together in one update.
            ps = con.prepareStatement("UPDATE AGILEUSER SET APPROVER_PWD = ?, MUST_CHANGE_PWD_FLG = ? WHERE LOGINID = ?");
            ps.setString(1, passwordHash);
            ps.setInt(2, mustChangePassword?1:0);
            ps.setString(3, loginID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * @param   userID ID of the user
     * @param   mustChangePassword flag
     *
     * @throws  CMAppException thrown when there are database errors
     */
    public void updateMustChangePwdForSelectedUsers(int userID, boolean mustChangePassword) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            StringBuffer sqlStmt = new StringBuffer("UPDATE AGILEUSER SET MUST_CHANGE_PWD_FLG = ? WHERE id= ?");
            con = getConnection();
            ps = con.prepareStatement(sqlStmt.toString());
            int mustChangePWD=mustChangePassword?1:0;
            ps.setInt(1, mustChangePWD);
            ps.setInt(2, userID);
            ps.executeUpdate();
        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
}
