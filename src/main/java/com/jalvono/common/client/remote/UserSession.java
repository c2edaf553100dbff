/*
 * Declares the remote contract for a session bean that deals in users: lookups and listings,
 * account creation and copying, passwords, roles, groups, licenses, transfer authorities, LDAP
 * settings and per-user UI preferences. A client gets a UserSession from UserSessionHome.create()
 * and calls these methods on it. Because the interface extends EJBObject, each call goes through
 * the EJB container and can fail with RemoteException as well as the declared application
 * exceptions. Most methods take a long sessionId as their first argument. The few that do not are
 * noted where they appear.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.VOUserUIConfig;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.UserResolveUserNameParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.common.client.value.VOTabConfigInfo;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.common.client.value.VOTransferAuthorityInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Extending EJBObject makes this a remote component interface, so every method must declare
 * RemoteException. Members inherited from IBaseBean are also part of this contract.
 */
public interface UserSession extends IBaseBean, EJBObject {
	/**
	 * Maps an int user id to a String. getUserID goes the other way, from a login String to an
	 * int.
	 */
	public String resolveUserID(long sessionId, int userId)
			throws CMAppException, RemoteException;

	/**
	 * There are four getAddressBookUsers overloads. Each one keeps the earlier parameters and adds
	 * trailing ones: maxToShow, then classId and attrId, then the filter arrays. sortOrder is a
	 * plain int code, and its values are not defined in this interface.
	 */
	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder)
			throws CMAppException, RemoteException;

	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder, int maxToShow)
			throws CMAppException, RemoteException;

	/**
	 * classId and attrId always travel as a pair, here and in findAddressBookUsers and
	 * resolveUserName. A caller that wants to narrow by class must therefore pass both.
	 */
	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder, int maxToShow,
			int classId, int attrId) throws CMAppException, RemoteException;

	/**
	 * attrIds and filterValues are parallel arrays, so element i of filterValues goes with
	 * attribute attrIds[i].
	 */
	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder, int maxToShow,
			int classId, int attrId, int[] attrIds, String[] filterValues)
			throws CMAppException, RemoteException;

	/**
	 * getAllUsers has three overloads. Only the last one takes inclRoles, and getAllReadableUsers
	 * sits between them with only a sessionId.
	 */
	public VOUserBasic[] getAllUsers(long sessionId) throws CMAppException,
			RemoteException;

	public VOUserBasic[] getAllReadableUsers(long sessionId) throws CMAppException,
			RemoteException;

	public VOUserBasic[] getAllUsers(long sessionId, int sortOrder)
			throws CMAppException, RemoteException;

	public VOUserBasic[] getAllUsers(long sessionId, int sortOrder, boolean inclRoles)
			throws CMAppException, RemoteException;

	/**
	 * Looks up a caller-chosen set of ids. The overload below adds sortOrder, and the signature
	 * does not say how unknown or repeated ids are treated.
	 */
	public VOUserBasic[] getUsers(long sessionId, int[] userIds) throws CMAppException,
			RemoteException;

	public VOUserBasic[] getUsers(long sessionId, int[] userIds, int sortOrder)
			throws CMAppException, RemoteException;

	public VOUserBasic getMyProfile(long sessionId) throws CMAppException,
			RemoteException;

	public IDName[] fetchAllUsers(long sessionId) throws CMAppException,
			RemoteException;

	/**
	 * attrIds and values are paired by index, in the same way as the filter arrays of
	 * getAddressBookUsers. Later overloads add maxCount and then the classId/attrId pair.
	 */
	public VOUserBasic[] findAddressBookUsers(long sessionId, int[] attrIds,
			String[] values) throws CMAppException, RemoteException;

	public VOUserBasic[] findAddressBookUsers(long sessionId, int[] attrIds,
			String[] values, int maxCount) throws CMAppException, RemoteException;

	/**
	 * maxCount limits the total result set.
	 */
	public VOUserBasic[] findAddressBookUsers(long sessionId, int[] attrIds,
			String[] values, int maxCount, int classId, int attrId) throws CMAppException,
			RemoteException;

	/**
	 * This is the batch form, taking many user ids and many role ids at once. The single-user
	 * overload further down takes its roles as an IntArray rather than an int[].
	 */
	public void assignRoles(long sessionId, int[] userIds, int[] roleIds)
			throws CMAppException, RemoteException;

	/**
	 * Has the same shape as the batch assignRoles, but with job function ids in place of role ids.
	 */
	public void assignJobFunctions(long sessionId, int[] userIds, int[] jobFunctionIds)
			throws CMAppException, RemoteException;

	public void assignRoles(long sessionId, int userId, IntArray roleIds)
			throws CMAppException, RemoteException;

	public VOUserBasic[] getSiteUsers(long sessionId, int siteId) throws CMAppException,
			RemoteException;

	public IDName[] getSiteNames(long sessionId, int userId) throws CMAppException,
			RemoteException;

	public IDName[] getGroupNames(long sessionId, int userId) throws CMAppException,
			RemoteException;

	public IDName[] getAllAdministrators(long sessionId) throws CMAppException,
			RemoteException;

	/**
	 * Takes the old password as well as the new one. The setPassword overloads take only the new
	 * password.
	 */
	public void changePassword(long sessionId, String userName, String oldPassword, String newPassword)
			throws CMAppException, RemoteException;

	/**
	 * This is the approval-password counterpart of changePassword and takes the same four strings.
	 */
	public void changeApproverPassword(long sessionId, String userName, String oldPassword,
			String newPassword) throws CMAppException, RemoteException;

	/**
	 * Enables a batch of users. disableUsers below takes the same int[] for the opposite action.
	 */
	public void enableUsers(long sessionId, int[] userIds) throws CMAppException,
			RemoteException;

	public void disableUsers(long sessionId, int[] userIds) throws CMAppException,
			RemoteException;

	/**
	 * There are four setPassword overloads. A user is named either by a userName String or by an
	 * int userId, and each form also has a variant that takes mustChangePassword.
	 */
	public void setPassword(long sessionId, String userName, String password)
			throws RemoteException, CMAppException;

	public void setPassword(long sessionId, String userName, String password,
			boolean mustChangePassword) throws RemoteException, CMAppException;

	public void setPassword(long sessionId, int userId, String password)
			throws RemoteException, CMAppException;

	public void setPassword(long sessionId, int userId, String password, boolean mustChangePassword)
			throws RemoteException, CMAppException;

	/**
	 * Sets only the approval password. setLoginPwdAndApprovalPwd sets both passwords in one call.
	 */
	public void setApprovalPassword(long sessionId, String userName, String password)
			throws RemoteException, CMAppException;

	public VOUserBasic[] fetchDeletedUsers(long sessionId) throws RemoteException,
			CMAppException;

	public IDName[] fetchEnabledUsers(long sessionId) throws RemoteException,
			CMAppException;

	/**
	 * Here licenseId comes before the user ids. Argument order differs across this interface;
	 * assignGroupsToUser, for example, puts userId last.
	 */
	public void assignUserLicense(long sessionId, int licenseId, int[] userIds)
			throws RemoteException, CMAppException;

	/**
	 * Returns a count for a license. getUsersWithLicense returns the matching VOUserBasic array.
	 */
	public int getUserCountByLicense(long sessionId, int licenseId)
			throws RemoteException, CMAppException;

	public VOUserBasic[] getUsersWithLicense(long sessionId, int licenseId)
			throws RemoteException, CMAppException;

	/**
	 * Returns table-shaped data (IBaseClientTable) instead of a value object, as
	 * getUserPreferences and getUserShares also do.
	 */
	public IBaseClientTable getUserDetails(long sessionId, int userId)
			throws RemoteException, CMAppException;

	public IBaseClientTable getUserPreferences(long sessionId, int userId)
			throws RemoteException, CMAppException;

	/**
	 * Takes a version int alongside the boolean for the given userId.
	 */
	public void updateUserShowtips(long sessionId, int userId, int version, boolean show)
			throws RemoteException, CMAppException;

	public IDName[] getUserDefaultSites(long sessionId, int userId)
			throws RemoteException, CMAppException;

	/**
	 * Takes the same arguments as the first createUser, with a trailing supplierId.
	 */
	public CMObjectID createSupplierUser(long sessionId, String loginId, boolean useLoginPwd,
			String password, String approvalPassword, int supplierId)
			throws CMAppException, RemoteException;

	/**
	 * createUser and createUserWithRqFields each come with and without a trailing
	 * mustChangePassword, and all of them return a CMObjectID.
	 */
	public CMObjectID createUser(long sessionId, String loginId, boolean useLoginPwd, String password,
			String approvalPassword) throws RemoteException, CMAppException;

	/**
	 * tableIDs, attrIds and attValues are paired by index. attrIds[i] and attValues[i] hold the
	 * required fields for table tableIDs[i], and inside them attrIds[i][j] pairs with attValues[i][j].
	 */
	public CMObjectID createUserWithRqFields(long sessionId, String loginId,
			boolean useLoginPwd, String password, String approvalPassword, int[] tableIDs, int[][] attrIds,
			VOCell[][] attValues) throws CMAppException, RemoteException;

	/**
	 * This is the first createUser with a trailing mustChangePassword added.
	 */
	public CMObjectID createUser(long sessionId, String loginId, boolean useLoginPwd, String password,
			String approvalPassword, boolean mustChangePassword) throws RemoteException, CMAppException;

	/**
	 * This is the createUserWithRqFields above with a trailing mustChangePassword added.
	 */
	public CMObjectID createUserWithRqFields(long sessionId, String loginId,
			boolean useLoginPwd, String password, String approvalPassword, int[] tableIDs, int[][] attrIds,
			VOCell[][] attValues, boolean mustChangePassword) throws CMAppException,
			RemoteException;

	/**
	 * Combines createSupplierUser's supplierId with the required-field arrays. supplierId comes
	 * before tableIDs.
	 */
	public CMObjectID createSupplierUserWithRqFields(long sessionId, String loginId,
			boolean useLoginPwd, String password, String approvalPassword, int supplierId, int[] tableIDs,
			int[][] attrIds, VOCell[][] attValues) throws CMAppException, RemoteException;

	/**
	 * This is the supplier required-field form with a trailing mustChangePassword added.
	 */
	public CMObjectID createSupplierUserWithRqFields(long sessionId, String loginId,
			boolean useLoginPwd, String password, String approvalPassword, int supplierId, int[] tableIDs,
			int[][] attrIds, VOCell[][] attValues, boolean mustChangePassword) throws CMAppException,
			RemoteException;

	/**
	 * Copies from sourceUserId under the name toUser. The overload below adds an int
	 * attachmentPrefs, which the WithRqFields forms also take.
	 */
	public CMObjectID saveAsUser(long sessionId, int sourceUserId, String toUser, boolean useLoginPwd,
			String password, String approvalPassword) throws RemoteException, CMAppException;

	public CMObjectID saveAsUser(long sessionId, int sourceUserId, String toUser, boolean useLoginPwd,
			String password, String approvalPassword, int attachmentPrefs) throws RemoteException, CMAppException;

	/**
	 * Copies from sourceUserId, then applies toUser, the passwords and the required field arrays.
	 * The arrays follow the same index pairing as createUserWithRqFields.
	 */
	public CMObjectID saveAsUserWithRqFields(long sessionId, int sourceUserId, String toUser,
			boolean useLoginPwd, String password, String approvalPassword, int attachmentPrefs, int[] tableIDs,
			int[][] attrIds, VOCell[][] attValues) throws RemoteException, CMAppException;

	/**
	 * This is the required-field copy above with a trailing mustChangePassword added.
	 */
	public CMObjectID saveAsUserWithRqFields(long sessionId, int sourceUserId, String toUser,
			boolean useLoginPwd, String password, String approvalPassword, int attachmentPrefs, int[] tableIDs,
			int[][] attrIds, VOCell[][] attValues, boolean mustChangePassword) throws RemoteException,
			CMAppException;

	public VOPrefIFS getPreferredIFS(long sessionId) throws RemoteException,
			CMAppException;

	/**
	 * Returns IDName entries for one user. The getAllRolesToAssigned overloads below come in forms
	 * for no user, one userId and an int[] of userIds.
	 */
	public IDName[] getAllApplicableRoles(long sessionId, int userId)
			throws CMAppException, RemoteException;

	public IDName[] getAllRolesToAssigned(long sessionId) throws CMAppException,
			RemoteException;

	public IDName[] getAllRolesToAssigned(long sessionId, int userId)
			throws CMAppException, RemoteException;

	public IDName[] getAllRolesToAssigned(long sessionId, int[] userIds)
			throws CMAppException, RemoteException;

	/**
	 * Returns plain int ids, while getGroupNames returns IDName pairs for a user.
	 */
	public int[] getAllGroupsForUser(long sessionId, int userId) throws CMAppException,
			RemoteException;

	/**
	 * Takes no sessionId, unlike most methods here. It returns a raw List, so callers must cast
	 * the elements to their expected type.
	 */
	public List getGroupsForUser(int userId, boolean onlyGlobalGroups, boolean onlyResourcePools,
			boolean activeOnly) throws CMAppException, RemoteException;

	/**
	 * createTA returns an int. createTransferAuthority below takes no sessionId and returns a
	 * VOTransferAuthorityInfo instead.
	 */
	public int createTA(long sessionId, VOTransferAuthority transferAuthority)
			throws CMAppException, RemoteException;

	public void modifyTA(long sessionId, VOTransferAuthority transferAuthority)
			throws CMAppException, RemoteException;

	/**
	 * Takes a raw List of transfer authorities. It declares BatchException besides CMAppException,
	 * so callers of this batch update must handle both.
	 */
	public void modifyTAs(long sessionId, List transferAuthorities) throws CMAppException,
			BatchException, RemoteException;

	/**
	 * This method and the two after it take no sessionId and return VOTransferAuthorityInfo values
	 * rather than void or int.
	 */
	public VOTransferAuthorityInfo createTransferAuthority(
			VOTransferAuthority transferAuthority) throws CMAppException, RemoteException;

	public VOTransferAuthorityInfo modifyTransferAuthority(
			VOTransferAuthority transferAuthority) throws CMAppException, RemoteException;

	/**
	 * This is the batch form of modifyTransferAuthority. Like modifyTAs, it declares
	 * BatchException and takes a raw List.
	 */
	public VOTransferAuthorityInfo[] modifyTransferAuthorities(List transferAuthorities)
			throws CMAppException, BatchException, RemoteException;

	/**
	 * Takes an array of transfer-authority ids. retrieveTA and retrieveAllTA read them back.
	 */
	public void cancelTA(long sessionId, int[] ids) throws CMAppException,
			RemoteException;

	public VOTransferAuthority[] retrieveAllTA(long sessionId) throws CMAppException,
			RemoteException;

	public VOTransferAuthority retrieveTA(long sessionId, int id)
			throws CMAppException, RemoteException;

	/**
	 * Adds a criteriaID to the retrieveAllTA above.
	 */
	public VOTransferAuthority[] retrieveAllTA(long sessionId, int criteriaID)
			throws RemoteException, CMAppException;

	public VOUserBasic[] getAllTAFromUsers(long sessionId, int sortOrder)
			throws CMAppException, RemoteException;

	public VOUserBasic[] getAllTAToUsers(long sessionId, int sortOrder)
			throws CMAppException, RemoteException;

	/**
	 * Checks a pair of users, fromUserId and toUserId, and returns a boolean.
	 */
	public boolean existTABetween(long sessionId, int fromUserId, int toUserId)
			throws CMAppException, RemoteException;

	/**
	 * This and the three following criteria methods return raw Sets, so their element types are
	 * not checked at compile time.
	 */
	public Set getAllTACriteria(long sessionId, int userId) throws CMAppException,
			RemoteException;

	public Set getAllEscalationCriteria(long sessionId) throws CMAppException,
			RemoteException;

	public Set getAllGlobalTACriteria(long sessionId, int userId) throws CMAppException,
			RemoteException;

	public Set getAllPersonalTACriteria(long sessionId, int userId)
			throws CMAppException, RemoteException;

	/**
	 * Takes one CMObjectID with arrays of user ids and privilege codes, and returns a boolean
	 * array. The signature does not fix how the array lines up with the inputs.
	 */
	public boolean[] hasPrivileges(long sessionId, CMObjectID objectId, int[] users,
			int[] privileges) throws CMAppException, RemoteException;

	/**
	 * Takes only a sessionId and returns a String.
	 */
	public String updateUsersFromLdap(long sessionId) throws CMAppException,
			RemoteException;

	/**
	 * Declares only RemoteException, so callers do not handle CMAppException here. isSystemAccount
	 * has the same property.
	 */
	public boolean isLDAPEnabled(long sessionId) throws RemoteException;

	public boolean isLDAPUser(long sessionId, int userId) throws CMAppException,
			RemoteException;

	/**
	 * The LDAP config is passed as a String in both directions. Text from getLDAPConfig can
	 * therefore be handed to previewLDAPUsers or saveLDAPConfig.
	 */
	public String getLDAPConfig(long sessionId) throws CMAppException,
			RemoteException;

	public List previewLDAPUsers(long sessionId, String config) throws CMAppException,
			RemoteException;

	public void saveLDAPConfig(long sessionId, String config) throws CMAppException,
			RemoteException;

	/**
	 * Takes a single userId and returns nothing, as processPwdExpiration does.
	 */
	public void processBadLogon(long sessionId, int userId) throws CMAppException,
			RemoteException;

	/**
	 * Returns a String; its content is decided by the implementation. The overload with
	 * mustChangePassword also sets the user's must-change-password flag.
	 */
	public String resetUserAccount(long sessionId, int userId, String password, boolean flag)
			throws CMAppException, RemoteException;

	public String resetUserAccount(long sessionId, int userId, String password,
			boolean flag, boolean mustChangePassword) throws CMAppException,
			RemoteException;

	/**
	 * Has the same shape as processBadLogon.
	 */
	public void processPwdExpiration(long sessionId, int userId)
			throws CMAppException, RemoteException;

	public IDName[] getAllCompliancyManagerList(long sessionId)
			throws CMAppException, RemoteException;

	public IDName[] getAllChangeAnalysts(long sessionId) throws CMAppException,
			RemoteException;

	/**
	 * Maps a login String to an int id, the reverse direction of resolveUserID.
	 */
	public int getUserID(long sessionId, String loginId) throws CMAppException,
			RemoteException;

	public IDName[] getAllComponentEngrList(long sessionId) throws CMAppException,
			RemoteException;

	/**
	 * Takes no sessionId, unlike the other IDName list methods around it.
	 */
	public IDName[] getAllQualityAnalystList() throws CMAppException,
			RemoteException;

	public IDName[] getAllOrgUsers(long sessionId, int orgId) throws CMAppException,
			RemoteException;

	public IDName[] getAllActiveOrgUsers(long sessionId, int orgId)
			throws CMAppException, RemoteException;

	/**
	 * Maps a full-name String to an int.
	 */
	public int resolveUserFullName(long sessionId, String fullName)
			throws CMAppException, RemoteException;

	public IBaseClientTable getUserShares(long sessionId, int userId)
			throws CMAppException, RemoteException;

	/**
	 * Identifies the target through several CMObjectKey values plus int tableId and rowId. It
	 * passes attrIds with a String array of values, and returns the row as IBaseRow.
	 */
	public IBaseRow updateRowForSupplier(long sessionId, CMObjectKey objectKey, int version,
			int tableId, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID,
			int rowId, int[] attrIds, String[] values) throws RemoteException,
			CMAppException;

	public void sendEmailToFirstSupplierUser(long sessionId, int userID)
			throws CMAppException, RemoteException;

	/**
	 * groupIds come first and userId last here, the reverse of assignRoles. removeGroupsFromUser
	 * keeps the same order.
	 */
	public void assignGroupsToUser(long sessionId, int[] groupIds, int userId)
			throws RemoteException, CMAppException;

	public void removeGroupsFromUser(long sessionId, int[] groupIds, int userId)
			throws CMAppException, RemoteException;

	/**
	 * Identifies the user by a CMObjectKey rather than an int id.
	 */
	public void addUserToSupplierOrg(long sessionId, CMObjectKey userKey, int newOrgId)
			throws CMAppException, RemoteException;

	/**
	 * Filters on one attribute, with an int operator code rOp and a String value.
	 */
	public VOUserBasic[] getFilteredUsers(long sessionId, int attrID, int rOp,
			String value) throws CMAppException, RemoteException;

	/**
	 * skipNotFound is passed with the ids. The result is a raw List.
	 */
	public List resolveUserOrgIds(long sessionId, int[] ids, boolean skipNotFound)
			throws RemoteException, CMAppException;

	public List getPossibleUserCategories(long sessionId, int userId)
			throws CMAppException, RemoteException;

	public VOUserInfo[] getFullUserInfo(long sessionId) throws RemoteException,
			CMAppException;

	public IDName[] getAuthShipTos(long sessionId, int userId) throws CMAppException,
			RemoteException;

	/**
	 * Takes many user ids and returns a raw Map, whose key and value types are not declared.
	 */
	public Map getGroupIDsForUser(long sessionId, int[] userIds) throws CMAppException,
			RemoteException;

	public VOUserInfo getUserProfile(long sessionId, int userId) throws CMAppException,
			RemoteException;

	public Map getPossibleListsAndSearches(long sessionId) throws CMAppException,
			RemoteException;

	public boolean isSystemAccount(long sessionId, int uId) throws RemoteException;

	/**
	 * All resolveUserName overloads return a raw List.
	 */
	public List resolveUserName(long sessionId, String firstName, String delimiter,
			boolean includeGroups, boolean includeUser) throws CMAppException, RemoteException;

	/**
	 * Adds classID and attID to the first form. The next two overloads add sortOrder, and the last
	 * two take their arguments bundled in a UserResolveUserNameParam.
	 */
	public List resolveUserName(long sessionId, String firstName, String delimiter, int classID,
			int attID, boolean includeGroups, boolean includeUser) throws CMAppException,
			RemoteException;

	public List resolveUserName(long sessionId, String firstName, String delimiter,
			boolean includeGroups, boolean includeUser, int sortOrder) throws CMAppException,
			RemoteException;

	public List resolveUserName(long sessionId, String firstName, String delimiter, int classID,
			int attID, boolean includeGroups, boolean includeUser, int sortOrder)
			throws CMAppException, RemoteException;

	public List resolveUserName(long sessionId, UserResolveUserNameParam uParam)
			throws CMAppException, RemoteException;

	/**
	 * Adds a groupId to the UserResolveUserNameParam form.
	 */
	public List resolveUserName(long sessionId, UserResolveUserNameParam uParam,
			int groupId) throws CMAppException, RemoteException;

	/**
	 * Resolves a batch of login-id Strings to IDName entries.
	 */
	public IDName[] resolveUserLoginIDs(long sessionId, String[] loginIds)
			throws CMAppException, RemoteException;

	public IDName getDefaultSite(long sessionId, int uID) throws CMAppException,
			RemoteException;

	/**
	 * Reads a VOUserUIConfig that updateMyTablePrefs below takes back.
	 */
	public VOUserUIConfig getMyTablePrefs(long sessionId) throws CMAppException,
			RemoteException;

	public void updateMyTablePrefs(long sessionId, VOUserUIConfig prefsObject)
			throws CMAppException, RemoteException;

	/**
	 * Inbox preferences travel as raw Lists. getValidQuickLinks also takes a count with such a
	 * List.
	 */
	public void saveInboxPreferences(long sessionId, List inboxPrefsList)
			throws CMAppException, RemoteException;

	public List getValidQuickLinks(long sessionId, int count, List inboxPrefsList)
			throws CMAppException, RemoteException;

	/**
	 * Takes a raw Map, while getGanttPreferences returns a VOUserUIConfig, so the write and read
	 * sides of Gantt preferences use different types.
	 */
	public void saveGanttPreferences(long sessionId, Map ganttPrefs)
			throws CMAppException, RemoteException;

	public VOUserUIConfig getGanttPreferences(long sessionId) throws CMAppException,
			RemoteException;

	/**
	 * Takes no sessionId and declares AdminException instead of CMAppException.
	 */
	public List getPrivDashboardTabs(int userId) throws AdminException,
			RemoteException;

	/**
	 * Takes the old and new values of both the login and the approval password. The overload below
	 * adds mustChangePassword.
	 */
	public void changeLoginPwdAndApprovalPwd(long sessionId, String userName,
			String oldLoginPassword, String newLoginPassword, String oldApprovalPassword, String newApprovalPassword)
			throws CMAppException, RemoteException;

	public void changeLoginPwdAndApprovalPwd(long sessionId, String userName,
			String oldLoginPassword, String newLoginPassword, String oldApprovalPassword, String newApprovalPassword,
			boolean mustChangePassword)
			throws CMAppException, RemoteException;

	/**
	 * Sets both passwords without the old values. The overload below adds mustChangePassword.
	 */
	public void setLoginPwdAndApprovalPwd(long sessionId, String userName, String loginPassword,
			String approvalPassword) throws CMAppException, RemoteException;

	public void setLoginPwdAndApprovalPwd(long sessionId, String userName, String loginPassword,
			String approvalPassword, boolean mustChangePassword) throws CMAppException, RemoteException;

	public void saveTabDispConfiguration(long sessionId, VOTabConfigInfo tabdispinfo)
			throws CMAppException, RemoteException;

	/**
	 * createTabDispConfiguration returns an int id, while saveTabDispConfiguration above returns
	 * nothing.
	 */
	public int createTabDispConfiguration(long sessionId, VOTabConfigInfo config)
			throws CMAppException, RemoteException;

	/**
	 * Takes an array of configuration ids, the same int ids that getTabDispConfigInfo reads.
	 */
	public void deleteTabDispConfiguration(long sessionId, int[] configIds)
			throws CMAppException, RemoteException;

	/**
	 * This is the only method here that also declares CMClientException, so callers must handle it
	 * as well.
	 */
	public VOTabConfigInfo getTabDispConfigInfo(long sessionId, int configId)
			throws CMAppException, CMClientException, RemoteException;

	public List getTabDispConfigList(long sessionId) throws CMAppException,
			RemoteException;

	public List getTabsByClassID(long sessionId, int userId, int classId)
			throws CMAppException, RemoteException;

	/**
	 * Applies one mustChangePassword value to every id in the array.
	 */
	public void batchUpdateMustChangePWD(long sessionId, int[] userIds, boolean mustChangePassword)
			throws CMAppException, RemoteException;

	/**
	 * Returns a boolean for the approval password. validateLoginPassword below does the same for
	 * the login password.
	 */
	public boolean validateAppPassword(long sessionId, String userName, String password)
			throws CMAppException, RemoteException;

	public boolean validateLoginPassword(long sessionId, String userName, String password)
			throws CMAppException, RemoteException;

}
