package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.VOUserUIConfig;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public interface IUserService extends IBaseUserService {


	/**
	 * Resolved once, when the interface is first loaded, from the Spring application context; the
	 * context must exist by then or class initialization fails.
	 */
	public static final IUserService INSTANCE =
	(IUserService)SpringUtils.getApplicationContext().getBean("userService");

	/**
	 * Update internal Users database from LDAP server
	 * @param context
	 * @return String containing log of users changes
	 * @throws CMAppException
	 */
	public String updateUsersFromLdap(IClientContext context) throws CMAppException;

	/**
	 * Returns true if LDAP integration is enabled.
	 * @return boolean
	 */
	public boolean isLDAPEnabled();

	/**
	 * Returns true if LDAP enabled fields are editable.
	 * @return boolean
	 */
	public boolean isLDAPFieldsEditable();

	/**
	 * Whether the user is from LDAP
	 * @param userID
	 * @return boolean
	 * @throws CMAppException
	 */
	public boolean isLDAPUser(int userID) throws CMAppException;

	/**
	 * Resets user's password and returns a human-friendly description of the result.
	 * The user is notified via e-mail.
	 * @param context
	 * @param userID
	 * @param newPassword
	 * @param notifyUser indicates whether user should be notified
	 * @return
	 * @throws CMAppException
	 */
	public String resetUserAccount(IClientContext context, int userID, String newPassword,
			boolean notifyUser) throws CMAppException;

	/**
	 * Resets user's password and returns a human-friendly description of the result.
	 * @param context
	 * @param userID
	 * @param newPassword
	 * @param notifyUser
	 * @param mustChangePassword - whether the new password must be changed at next login
	 * @return
	 * @throws CMAppException
	 */
	public String resetUserAccount(IClientContext context, int userID, String newPassword,
			boolean notifyUser, boolean mustChangePassword) throws CMAppException;

	/**
	 * Processes user password expiration notifications.
	 * @param userID
	 * @throws CMAppException
	 */
	public void processPwdExpiration(int userID) throws CMAppException;

	/**
	 * Creates a new user with the specified login name and password.
	 * @param context
	 * @param loginName
	 * @param useLoginPwd
	 * @param password
	 * @param approvalPassword
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectID createUser(IClientContext context, String loginName, boolean useLoginPwd,
			String password, String approvalPassword) throws CMAppException;

	/**
	 * creates a new user with the specified login name and password.  The user may be marked to change the password.
	 * 
	 * @param hContext
	 * @param loginID
	 * @param useLoginPwd
	 * @param password
	 * @param approvalPassword
	 * @param mustChangePwd
	 * @return CMObjectID
	 * @throws CMAppException
	 */
	public CMObjectID createUserForMustChangePWD(IClientContext hContext,
			String loginID, 
			boolean useLoginPwd,
			String password,
			String approvalPassword,
			boolean mustChangePwd)
			throws CMAppException;

	/**
	 * Creates specified amount of users with the loginNames passed in
	 * and the same enable flag and password
	 * @param context
	 * @param loginNames
	 * @param useLoginPwd
	 * @param password
	 * @param defaultAppPassword
	 * @param defaultOrgId
	 * @param checkPassword whether the passwords are validated first
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectID[] batchCreateUsers(IClientContext context, String[] loginNames, boolean useLoginPwd,
			String password, String defaultAppPassword, int defaultOrgId, boolean checkPassword) throws CMAppException;

	/**
	 * Creates a new user with the specified login name and password.
	 * If the userOrgID param is -1, backend will use the default supplier organization
	 * @param context
	 * @param loginName
	 * @param useLoginPwd
	 * @param password
	 * @param approvalPassword
	 * @param userOrgID
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectID createUser(IClientContext context, String loginName, boolean useLoginPwd,
			String password, String approvalPassword, int userOrgID) throws CMAppException;

	/**
	 * Creates a new user with the specified login name and password.
	 * If the userOrgID param is -1, backend will use the default supplier organization
	 * @param context
	 * @param loginName
	 * @param useLoginPwd
	 * @param password
	 * @param approvalPassword
	 * @param userOrgID
	 * @param mustChangePwd
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectID createUserForMustChangePWD(IClientContext context, String loginName, boolean useLoginPwd,
			String password, String approvalPassword, int userOrgID, boolean mustChangePwd) throws CMAppException;

	/**
	 * Save by create user with the specified login name and password based on an existing user.
	 * @param context
	 * @param userID
	 * @param loginName
	 * @param useLoginPwd
	 * @param password
	 * @param approvalPassword
	 * @param attachmentPrefs whether to copy the attachments of the source user
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectID saveAsUser(IClientContext context, int userID, String loginName, boolean useLoginPwd,
			String password, String approvalPassword, int attachmentPrefs) throws CMAppException;

	/**
	 * Save by create user with the specified login name and password based on an existing user.
	 * @param context
	 * @param userID
	 * @param loginName
	 * @param useLoginPwd
	 * @param password
	 * @param approvalPassword
	 * @param attachmentPrefs whether to copy the attachments of the source user
	 * @param mustChangePwd
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectID saveAsUser(IClientContext context, int userID, String loginName, boolean useLoginPwd,
			String password, String approvalPassword, int attachmentPrefs, boolean mustChangePwd) throws CMAppException;


	/**
	 * Adds a user to a supplier organization.  If the user does not yet
	 * exist, it will be created.  If it does exist, it will be re-added and
	 * enabled.
	 * Checks to make sure that the user exists both in the Disabled table in
	 * the database, and in the enabled-user cache.  If not, the user gets restored
	 * using undelete(), and the backend cache is rebuilt.
	 * @param context
	 * @param inUserID
	 * @param inSuppID
	 * @throws CMAppException
	 */
	public void addUserToSupplierOrg(IClientContext context, int inUserID, int inSuppID)
	throws CMAppException;

	/**
	 * Creates a User-License association
	 * @param context
	 * @param licenseID
	 * @param userIDs
	 * @throws CMAppException
	 */
	public void assignUserLicense(IClientContext context, int licenseID, int[] userIDs)
	throws CMAppException;

	/**
	 * Returns a count of users associated with the specified license ID.
	 * @param context
	 * @param licenseID
	 * @return
	 * @throws CMAppException
	 */
	public int getUserCountByLicense(IClientContext context, int licenseID)
	throws CMAppException;

	/**
	 * Returns a list of users associated with the specified license ID.
	 * @param context
	 * @param licenseID
	 * @return
	 * @throws CMAppException
	 */
	public VOUserBasic[] getUsersWithLicense(IClientContext context, int licenseID)
	throws CMAppException;

	/**
	 * Find Address Book users by a fuzzy match on attribute values.
	 *
	 * @param attrIDs attribute id array
	 * @param values values to match, one per attribute
	 * @return VOUserBasic[] an array of VOUserBasic of matched elements
	 * @throws CMAppException
	 */                                                               
	public VOUserBasic[] findAddressBookUsers(int[] attrIDs, String[] values)
	throws CMAppException;

	/**
	 * Find Address Book users by a fuzzy match on attribute values.
	 *
	 * @param attrIDs attribute id array
	 * @param values values to match, one per attribute
	 * @param maxRows limit on the number of users (more raise an error), 0 for none
	 * @return VOUserBasic[] an array of VOUserBasic of matched elements
	 * @throws CMAppException
	 */                                                               
	public VOUserBasic[] findAddressBookUsers(int[] attrIDs, String[] values, int maxRows)
	throws CMAppException;

	/**
	 * Find Address Book users by a fuzzy match on attribute values.
	 *
	 * @param attrIDs attribute id array
	 * @param values values to match, one per attribute
	 * @param maxRows limit on the number of users (more raise an error), 0 for none
	 * @param classID with attrID, limits the users to the possible values of that attribute
	 * @param attrID  see classID; -1 for don't care
	 *
	 * @return VOUserBasic[] an array of VOUserBasic of matched elements
	 * @throws CMAppException
	 */
	public VOUserBasic[] findAddressBookUsers(int[] attrIDs, String[] values, int maxRows, int classID, int attrID)
	throws CMAppException;

	/**
	 * Changes a user's password.
	 * @param context
	 * @param loginName
	 * @param oldPassword
	 * @param newPassword
	 * @throws CMAppException
	 */
	public void changePassword(IClientContext context, String loginName, String oldPassword,
			String newPassword) throws CMAppException;

	/**
	 * Allows for logins by external authenticators (e.g. a portal) by setting the status column
	 * of the T_USERS table to none-null.
	 */
	public void updatePassword(String loginName, String newPassword) throws CMAppException;

	/**
	 * Sets a user's password without requiring the old password.
	 * @param context
	 * @param loginName
	 * @param newPassword
	 * @throws CMAppException
	 */
	public void setPassword(IClientContext context, String loginName, String newPassword)
	throws CMAppException;
	
	/**
	 * Sets a user's password without requiring the old password. And Mark the password need to be change
	 * on next login.
	 * @param context
	 * @param loginName
	 * @param newPassword
	 * @param markAsChange
	 * @throws CMAppException
	 */
	public void setPassword(IClientContext context, String loginName, String newPassword, boolean markAsChange)
	throws CMAppException;

	/**
	 * Sets a user's password without requiring the old password.
	 * @param context
	 * @param userId
	 * @param newPassword
	 * @throws CMAppException
	 */
	public void setPassword(IClientContext context, int userId, String newPassword)
	throws CMAppException;
	

	/**
	 * Sets a user's password without requiring the old password.  And mark the password on change next login.
	 * @param context
	 * @param userId
	 * @param newPassword
	 * @param markAsChange
	 * @throws CMAppException
	 */
	public void setPassword(IClientContext context, int userId, String newPassword, boolean markAsChange)
	throws CMAppException;
	
	/**
	 * Sets a user's approval password without requiring the old password.
	 * @param context
	 * @param loginName
	 * @param newPassword
	 * @throws CMAppException
	 */
	public void setApprovalPassword(IClientContext context, String loginName, String newPassword)
	throws CMAppException;

	/**
	 * Sets a user's approval password without requiring the old password.  And mark the approval password as change 
	 * next login.
	 * @param context
	 * @param loginName
	 * @param newPassword
	 * @param markAsChange
	 * @throws CMAppException
	 */
	public void setApprovalPassword(IClientContext context, String loginName, String newPassword, boolean markAsChange)
	throws CMAppException;

	/**
	 * Change the user's Approval Password
	 * @param context
	 * @param loginName
	 * @param oldApprovalPassword
	 * @param newApprovalPassword
	 * @throws CMAppException
	 */
	public void changeApproverPassword(IClientContext context, String loginName, String
			oldApprovalPassword, String newApprovalPassword) throws CMAppException;

	/**
	 * Change the user's Approval Password to be changed on login
	 * @param context
	 * @param loginName
	 * @param oldApprovalPassword
	 * @param newApprovalPassword
	 * @param markAsChange
	 * @throws CMAppException
	 */
	public void changeApproverPassword(IClientContext context, String loginName, String
			oldApprovalPassword, String newApprovalPassword, boolean markAsChange) throws CMAppException;

	/**
	 * Fetches all users from the Agile database.
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] fetchAllUsers() throws CMAppException;

	/**
	 * Fetches all enabled users from the Agile database.
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] fetchEnabledUsers() throws CMAppException;

	/**
	 * Returns the profiles of all users that are not deleted, sorted by sortKey; with inclRoles
	 * their roles are fetched as well.
	 */
	public VOUserBasic[] getAllUsers(int sortKey, boolean inclRoles)
	throws CMAppException;

	/**
	 * Returns the users who the current user is permitted to read.
	 * Returns all users if admin, otherwise only supplier users of the current user.
	 * If BPM is enabled, returns readable users with full name.
	 * @param sortKey
	 * @return
	 * @throws CMAppException
	 */
	public VOUserBasic[] getAllReadableUsers(int sortKey) throws CMAppException;

	/**
	 * Fetches info for all users
	 * @return
	 * @throws CMAppException
	 */
	public VOUserInfo[] getFullUserInfo() throws CMAppException;

	/**
	 * Fetches user information for an array of users.
	 * @param users
	 * @throws CMAppException
	 */
	public void fetchRelatedInfo(VOUserInfo[] users) throws CMAppException;

	/**
	 * Returns the address book users the current user can discover.
	 *
	 * @param sortKey sort order of the result
	 * @return array of VOUserBasic
	 */
	public VOUserBasic[] getAddressBookUsers(int sortKey) throws CMAppException;

	/**
	 * Returns the address book users the current user can discover.
	 *
	 * @param sortKey     sort order of the result
	 * @param maxRows     limit on the number of users (more raise an error), 0 for none
	 * @return array of VOUserBasic
	 */
	public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows)
	throws CMAppException;

	/**
	 * Returns the address book users the current user can discover.
	 *
	 * @param sortKey     sort order of the result
	 * @param maxRows     limit on the number of users (more raise an error), 0 for none
	 * @param classID     with attrID, limits the users to the possible values of that attribute
	 * @param attrID      see classID; -1 for don't care
	 * @return array of VOUserBasic
	 */
	public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows, int classID, int attrID)
	throws CMAppException;

	/**
	 * Returns the address book users the current user can discover that pass the filters.
	 *
	 * @param sortKey     sort order of the result
	 * @param maxRows     limit on the number of users (more raise an error), 0 for none
	 * @param classID     with attrID, limits the users to the possible values of that attribute
	 * @param attrID      see classID; -1 for don't care
	 * @param filterAttrs attribute IDs for a fuzzy filter, or null for don't care
	 * @param filterVals  values for filterAttrs, or null for don't care
	 * @return array of VOUserBasic
	 */
	public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows,
			int classID, int attrID, int[] filterAttrs, String[] filterVals)
			throws CMAppException;                                           

	/**
	 * Returns the address book users the current user can discover that pass the filters.
	 *
	 * @param sortKey     sort order of the result
	 * @param maxRows     limit on the number of users (more raise an error), 0 for none
	 * @param classID     with attrID, limits the users to the possible values of that attribute
	 * @param attrID      see classID; -1 for don't care
	 * @param filterAttrs attribute IDs for a fuzzy filter, or null for don't care
	 * @param filterVals  values for filterAttrs, or null for don't care
	 * @param excludeCurrentUser whether to leave out the current user
	 * @return array of VOUserBasic
	 */
	public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows,
			int classID, int attrID, int[] filterAttrs, String[] filterVals, boolean excludeCurrentUser)
			throws CMAppException;  

	/**
	 * Returns the full info for a given list of user IDs.
	 *
	 * @param ids user IDs
	 * @return full info for specified user IDs
	 */
	public IDName[] fetchUsers(int[] ids)
	throws CMAppException;

	/**
	 * Return the Agile login user IDs of users with the given roleID as a list
	 * @param roleID
	 */
	public java.util.List getUsersInfoByRole(int roleID)
	throws CMAppException;

	/**
	 * Return the profile of the logged in user.
	 * @return VOUserBasic
	 */
	public VOUserBasic getMyProfile(IClientContext context) throws CMAppException;

	/**
	 * Get user preferences
	 * @return IBaseClientTable
	 */
	public IBaseClientTable getUserPreferences(IClientContext context, int userID) throws CMAppException;

	/**
	 * Returns the default site for the given user as a string.
	 */
	public String getDefaultSite(int userID) throws CMAppException;

	/**
	 * Returns the site of the given user as a string; it is a separate call from getDefaultSite
	 * and need not give the same value.
	 */
	public String getUserSite(int userID) throws CMAppException;

	/**
	 * Returns one name for each of the given user IDs.
	 */
	public String[] getUserNames(IClientContext context, int[] userIDs) throws CMAppException;


	/**
	 * Fetches a single user group from the Admin server.
	 * @param groupID Group ID to be fetched.
	 * @return VOUserGroup object
	 */
	public VOUserGroup fetchGroup(int groupID) throws CMAppException;


	/**
	 * Fetches basic info for the specified user
	 * @param context
	 * @param userID
	 * @return
	 */
	public VOUserBasic getUser(IClientContext context, int userID) throws CMAppException;

	/**
	 * Fetches a list of supplier users based on site name
	 * 
	 * @param siteID
	 * @return
	 * @throws CMAppException
	 */
	public VOUserBasic[] getSiteUsers(int siteID) throws CMAppException;

	/**
	 * Assigns roles to a list of users.
	 * @param context
	 * @param userIDs
	 * @param roleIDs
	 * @throws CMAppException
	 */
	public void assignRoles(IClientContext context, int[] userIDs, int[] roleIDs) throws CMAppException;

	/**
	 * Assigns Job Functions to a list of users.
	 * @param context
	 * @param userIDs
	 * @param jobFnIDs
	 * @throws CMAppException
	 */
	public void assignJobFunctions(IClientContext context, int[] userIDs, int[] jobFnIDs) throws CMAppException;

	/**
	 * Assigns a list of users to a Role.
	 * @param context
	 * @param userIDs
	 * @param roleID
	 * @throws CMAppException
	 */
	public void assignUsersToRole(IClientContext context, int[] userIDs, int roleID) throws CMAppException;

	/**
	 * Replace the Role assignment for a user with Role ID's in the IntArray object.
	 * @param context
	 * @param userID
	 * @param roleIDs
	 * @throws CMAppException
	 */
	public void assignRoles(IClientContext context, int userID, IntArray roleIDs) throws CMAppException;

	/**
	 * Invalidate users in the user cache, forcing them to be reloaded
	 * 
	 * @param context
	 * @param userIDs
	 * @throws CMAppException
	 */
	public void invalidateCache(IClientContext context, int[] userIDs) throws CMAppException;

	/**
	 * Returns ID and Name for the groups the user is assigned to.
	 * 
	 * @param userID
	 * @param includeAll false to return only the groups with GLOBAL_PERSONAL = 1
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] getGroupNames(int userID, boolean includeAll) throws CMAppException;

	/**
	 * Returns info for available user groups of the input userID.
	 * 
	 * @param userID Return all if userID == -1, else return groups the specified userID is a member of.
	 * @param groupType filter according to group type
	 * @param includeDeleted
	 * @param includeProgMgr
	 * @return VOUserGroup[] the user group.
	 */
	public VOUserGroup[] getUserGroupVOs(int userID, 
			int groupType, 
			boolean includeDeleted,
			boolean includeProgMgr) throws CMAppException;

	/**
	 * Reenables multiple disabled users
	 * @param context
	 * @param userIDs
	 * @throws CMAppException
	 */
	public void enableUsers(IClientContext context, int[] userIDs) throws CMAppException;

	/**
	 * Sets or clears the must-change-password mark on every user in userIDs, using the one value for
	 * all of them.
	 */
	public void batchUpdateMustChangePWD(IClientContext context, int[] userIDs, boolean mustChangePassword) throws CMAppException;	

	/**
	 * Disables mulitple users
	 * @param context
	 * @param userIDs
	 * @throws CMAppException
	 */
	public void disableUsers(IClientContext context, int[] userIDs) throws CMAppException;

	/**
	 * Fetches the disabled users from the Agile database.
	 * Returned objects contain only basic information as required for undeleting users.
	 * Supplier users are not included in this list.
	 * @return VOUserBasic[]
	 * @throws CMAppException
	 */
	public VOUserBasic[] fetchDeletedUsers() throws CMAppException;

	/**
	 * Undeletes the user objects and their children.  A Warning is returned and a
	 * transaction is written. 
	 */

	public void doUndeleteObject(IClientContext context,
			CMObjectID objectID, 
			CMWarning warning,
			TransactionInfo txInfo)
			throws CMAppException;

	/* Check if a user is the default reviewer used in any workflows
	 * @param userID user to check for
	 * @return - the workflow list
	 */
	public int[] isDefaultUsedByWorkflow(int userID);

	/**
	 * Get user's preferred IFS information
	 * @param userID user to check for
	 * @return
	 * @throws CMAppException
	 */
	public VOPrefIFS getPreferredIFS(int userID) throws CMAppException;

	/**
	 * Get a user's default site for this change order
	 * @param context
	 * @param coID
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] getUserDefaultSites(IClientContext context, CMObjectID coID)
	throws CMAppException;

	/**
	 * Fetches a single user's id from the Admin server.
	 * @return the user's ID
	 */
	public int getUserID(String login) throws CMAppException;

	/**
	 * Gets all the enabed users from the engineering organization.
	 * Returns full first/last names
	 * @param none
	 * @return
	 */
	public IDName[] getAllComponentEngrList() throws CMAppException;

	/**
	 * Fetches all users for input org ID.
	 */
	public IDName[] getAllOrgUsers(int orgID) throws CMAppException;

	/**
	 * Fetches all active users for input org ID.
	 */
	public IDName[] getAllActiveOrgUsers(int orgID) throws CMAppException;

	/**
	 * Gets all enabled users who are set to be price administrators.
	 * @param none
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] getAllPriceAdminList() throws CMAppException;

	/**
	 * Gets all enabled users who are set to be compliancy managers.
	 * @param none
	 * @return
	 */
	public IDName[] getAllCompliancyManagerList() throws CMAppException;

	/**
	 * Returns all subscriptions of the passed-in user for the passed-in object.
	 * @param context
	 * @param userKey
	 * @return Subscriptions
	 * @throws CMAppException
	 */
	public Subscriptions getUserSubscriptions(IClientContext context,
			CMObjectKey userKey) throws CMAppException;

	/**
	 * Deletes a subscription.
	 * @param context
	 * @param userKey
	 * @param userVersion
	 * @param subscriptionID
	 * @throws CMAppException
	 */
	public void deleteSubscription(IClientContext context, CMObjectKey userKey, int userVersion, int subscriptionID)
	throws CMAppException;

	/**
	 * Return user shares info.
	 * @param context
	 * @param userKey
	 * @return
	 * @throws CMAppException
	 */
	public IBaseClientTable getUserShares(IClientContext context, CMObjectKey userKey)
	throws CMAppException;

	/**
	 * Returns ID and name pairs for the users selected by the list column searchAtt, for use in
	 * searches.
	 */
	public IDName[] getSearchUsers(int searchAtt)
	throws CMAppException;

	/**
	 * Updates the last delete date of a change order and its children.
	 * The delete date is the date the object was disabled and removed from
	 * the active list.  The object must be in the T_DISABLED table or this
	 * will fail silently.
	 * @param id of object to add date to
	 * @param vConnection connection to database
	 * @param isDelete whether it was issued by a delete action
	 * @throws CMAppException
	 */
	public void updateDeleteFlag(IClientContext context, CMObjectID id,
			Connection vConnection, boolean isDelete) throws CMAppException;

	/**
	 * Removes a user from all supplied system groups. 
	 * @param context
	 * @param grpIDs
	 * @param userID
	 * @throws CMAppException
	 */
	public void removeGroupsFromUser(IClientContext context, int[] grpIDs, int userID) throws CMAppException;

	/**
	 * Assigns a user to a list of supplied system groups. 
	 * @param context
	 * @param grpIDs
	 * @param userID
	 * @throws CMAppException
	 */
	public void assignGroupsToUser(IClientContext context, int[] grpIDs, int userID) throws CMAppException;

	/**
	 * Returns a list of users who match the filter.  The user must pass the test for all filters.  This is an AND
	 * operator. If any field is blank the query will not use that field in its determination.
	 * @param attrID
	 * @param rOp
	 * @param value
	 * @return
	 * @throws CMAppException
	 */
	public VOUserBasic[] getFilteredUsers( int attrID, int rOp, String value) throws CMAppException;

	/**
	 * Get and return all the Roles as String for each user which is passed in as array of user
	 * @param userIDs
	 * @return
	 * @throws CMAppException
	 */
	public String[] getRoleStringByUserIDs(int[] userIDs) throws CMAppException;

	/**
	 * Get available ship-tos by userID
	 * @param userID
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] getAuthShipTos(int userID) throws CMAppException;

	/**
	 * Check if the user to be deleted is a System Account
	 * @param userID
	 */
	public boolean isSystemAccount(int userID);

	/**
	 * Resolve the users org ID
	 * @param userIDs
	 * @throws CMAppException
	 */
	public IDName[] resolveUserOrgID(int[] userIDs) throws CMAppException;

	/**
	 * Returns a list of all enabled users for org including default organization
	 * @param sortKey
	 * @return
	 * @throws CMAppException
	 */
	public VOUserBasic[] getEnabledUsers(int sortKey) throws CMAppException;

	/**
	 * Returns a list of all active users with escalation users
	 * @return IDName[][] IDName list of all the users who have escalation users assigned to them
	 * @throws CMAppException
	 */
	public IDName[][] retrieveEscalations() throws CMAppException;
	
	/**
	 * Set the password for a given login
	 * @param loginName
	 * @param newPassword
	 * @throws CMAppException
	 */
	public void setPassword(String loginName, String newPassword) throws CMAppException;

	/**
	 * return the Org ID for given loginName
	 * @param loginName
	 * @throws CMAppException
	 */
	public int getUserOrgID(String loginName) throws CMAppException;

	/**
	 * Create a User using the UserInfo passed in
	 * @param vouserInfo - UserInfo to Create user from
	 * @throws CMAppException
	 * @return int ID of User
	 */
	public int saveAsUserRow(VOUserInfo vouserInfo) throws CMAppException;

	/**
	 * Create assosiations for the above Users 
	 * @param userID
	 * @param attrIds
	 * @param attrValues
	 * @throws CMAppException
	 */
	public void updateUserAssignments(int userID, int[] attrIds, String[] attrValues) throws CMAppException;

	/**
	 * Marks the user's password as one that must be changed
	 * @param userId
	 * @throws CMAppException
	 */
	public void setMustChangePwd(int userId) throws CMAppException;

	/**
	 * Replicate the User
	 * @throws CMAppException
	 */
	public void replicateUser(int fromUser, int toUser, String toUserName)
			throws CMAppException;

	/**
	 * Returns a list of all active users with escalation users for a specific escalation criteria ID
	 * @return IDName[] IDName list of all the users who have escalation users assigned to them
	 * @throws CMAppException
	 */
	public IDName[] retrieveEscalations(int criteriaID) throws CMAppException;

	/**
	 * Returns the users to notify for the given destination ID.
	 */
	public VOUserBasic[] getNotifyUsersByDestination (int destID)
	throws CMAppException;

	/**
	 * Returns the organization IDs of users as an untyped list; callers must cast each element.
	 */
	public java.util.List getAllUserOrgIDs() throws CMAppException;

	/**
	 * Returns the table preferences of the user in the given context.
	 */
	public VOUserUIConfig getMyTablePrefs(IClientContext context) throws CMAppException;

	/**
	 * Stores table preferences for the user in the given context; pair with getMyTablePrefs when
	 * reading them back.
	 */
	public void updateMyTablePrefs(IClientContext context, VOUserUIConfig input) throws CMAppException;

	/**
	 * Stores inbox preferences from an untyped list for the user in the given context.
	 */
	public void saveInboxPreferences(IClientContext context, java.util.List inboxPrefsList) throws CMAppException; 
	
	/**
	 * Filters the given list of quick links and returns the ones kept, at most count of them.
	 */
	public java.util.List getValidQuickLinks(IClientContext context, int count, java.util.List inboxPrefsList) throws CMAppException; 

	/**
	 * Reports whether any user is set to use the login password for approval.
	 */
	public boolean checkIfUsersHaveUseLoginPasswordForApprovalSet() throws CMAppException;

	/**
	 * Returns user counts as an int array, one entry per category.
	 */
	public int[] getUserCategoryCount(IClientContext context) throws CMAppException;
	
	/**
	 * Checks a user name and password given as a second signature; a failed check is reported by
	 * throwing CMAppException, since the method returns nothing.
	 */
	public void validateSecondSignature(String userName, String pwd) throws CMAppException;

	/**
	 * Checks a proposed login password against the user's current approval password, with the user
	 * given by ID; the outcome is reported only by exception.
	 */
	public void checkIfNewLoginPwdAndCurrentApprovalPwdMatch(IClientContext context, int userID, String newLoginPwd) throws CMAppException;
	
	/**
	 * Same check as the ID overload, with the user found by name instead.
	 */
	public void checkIfNewLoginPwdAndCurrentApprovalPwdMatch(IClientContext context, String userName, String newLoginPwd)
			throws CMAppException;

	/**
	 * Checks a proposed approval password against the user's current login password, with the user
	 * given by ID.
	 */
	public void checkIfNewApprovalPwdAndCurrentLoginPwdMatch(IClientContext context, int userID, String newApprovalPwd) throws CMAppException;

	/**
	 * Same check as the ID overload, with the user found by name.
	 */
	public void checkIfNewApprovalPwdAndCurrentLoginPwdMatch(IClientContext context, String userName, String newApprovalPwd)
			throws CMAppException;

	/**
	 * Changes both the login and the approval password of one user in one call, given the old and
	 * new values of each.
	 */
	public void changeLoginPwdAndApprovalPwd(IClientContext context, String userName, String oldLoginPwd, String newLoginPwd, String oldApprovePwd, String newApprovePwd) throws CMAppException;

	/**
	 * Same as the overload without the flag; markLoginPwdAsChange also decides whether the new
	 * login password must be changed at next login.
	 */
	public void changeLoginPwdAndApprovalPwd(IClientContext context, String userName, 
			String oldLoginPwd, String newLoginPwd, String oldApprovePwd, String newApprovePwd, 
			boolean markLoginPwdAsChange) throws CMAppException;

	/**
	 * Sets both passwords of one user without asking for the old values.
	 */
	public void setLoginPwdAndApprovalPwd(IClientContext context, String userName, String loginPwd, String approvePwd) throws CMAppException;

	/**
	 * Same as the overload without the flag; markLoginPwdAsChange also marks the new login
	 * password for change at next login.
	 */
	public void setLoginPwdAndApprovalPwd(IClientContext context, String userName,
			String loginPwd, String approvePwd, boolean markLoginPwdAsChange) throws CMAppException;

	/**
	 * Checks two proposed passwords of the user against each other.
	 */
	public void checkIfNewLoginPwdAndNewApprovalPwdMatch(IClientContext context,
			String userName, String newLoginPwd, String newApprovalPwd) throws CMAppException;

	/**
	 * Returns the IDs of users related to the given user by escalation.
	 */
	public int[] getUsersEscalationToMe(IClientContext hContext, int userID)
            throws CMAppException;

	/**
	 * Checks for the existence of any logs to be entered into the UGMAP Table.
	 * Adds log entries for users assignment/unassignment from a group (in case
	 * of BASE) and role (in case of BASE and PCBE).
	 * These entries are used by the AutomationService to create relevant 
	 * EventHandlers.
	 * @param hContext
	 * @param userObjID the user the history is logged on
	 * @param addAction
	 * @param name
	 * @param txInfo
	 * @throws CMAppException
	 */
	public void logUserUGHistory(IClientContext hContext, CMObjectID userObjID,
            int addAction, String name, TransactionInfo txInfo)
            throws CMAppException;


}
