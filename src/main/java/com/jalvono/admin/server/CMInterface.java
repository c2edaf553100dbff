package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.ICurrencyFacade;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.Workflow;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Callback interface through which the Admin module reaches Part and Change logic.
 */

public interface CMInterface 
{
	
	/**
	 * Admin code reaches Part and Change logic only through these methods, so every implementation
	 * registered with CallbackManager has to supply all of them.
	 */
	public ICMObjectValue getServerObject(IClientContext context, CMObjectID id);
	
	/**
	 * get attributes from the database according to adminAttID
	 * return String[]
	 * we use String[] to make this method generic rather than Vectors.
	 */
	public String[] getValueByAdminAttID(IClientContext context, CMObjectID cmObjectID, int adminAttID)
	throws AdminException;
	
	/**
	 * Resolves the object that the given admin attribute points to from cmObjectID, in row
	 * rowIndex.
	 */
	public CMObjectID getObjectIDByAdminAttID(IClientContext context, CMObjectID cmObjectID, int adminAttID, int rowIndex);
	
	public VOUserBasic getUserBasic(String strLoginID)
			throws CMAppException;
	
	//returns ID->Name map of all Site objects
	public IDName[] getAllSites(int siteMode, boolean withWildCard) throws CMAppException;
	/**
	 * Returns ID and name pairs for all user groups.
	 */
	public IDName[] getAllGroups() throws CMAppException;
	/**
	 * Returns ID and name pairs for all organizations.
	 */
	public IDName[] getAllOrgs() throws CMAppException;
	//returns ID->Name map of all User objects
	public IDName[] getAllUsers(boolean withWildCard) throws CMAppException;
	/**
	 * Each of these lookups returns ID and name pairs for the users holding that role. The
	 * boolean, where present, controls whether a wildcard entry is added.
	 */
	public IDName[] getAllChangeAnalysts(boolean withWildCard) throws CMAppException;
	public IDName[] getAllComponentEngrList() throws CMAppException;
	public IDName[] getAllQualityAdminList(boolean withWildCard) throws CMAppException;
	public IDName[] getAllCompliancyManagerList() throws CMAppException;
	public IDName[] getAllPriceAdminList() throws CMAppException;
	
	/**
	 * Returns the sender address used for mail in the given client context.
	 */
	public String getSenderAddress(IClientContext context) throws CMAppException;
	
	/**
	 * Each import method loads importDataList into the matching notification object type. The
	 * isList flag is passed through unchanged.
	 */
	public void ImportDestinationExecute(IClientContext clientcontext, List importDataList, boolean isList) throws CMAppException;
	public void ImportFilterExcute(IClientContext clientcontext, List importDataList, boolean isList) throws CMAppException;
	public void ImportSubscriberExcute(IClientContext clientcontext, List importDataList, boolean isList) throws CMAppException;
	public void ImportCatcherExcute(IClientContext clientcontext, List importDataList, boolean isList) throws CMAppException;
	public void ImportResponseExcute(IClientContext clientcontext, List importDataList, boolean isList) throws CMAppException;
	
	/**
	 * The String overloads below convert a stored value to localized text. The int and Locale
	 * overloads do the same for a code value in an explicit locale.
	 */
	public String getI18NStringForDays(String s);
	
	public String getI18NStringForRecurrence(String s);
	
	public String getI18NStringRepresentation(String s);
	
	public String getI18NStringForRecurrence(int mode, Locale locale); 
	
	public String getI18NStringRepresentation(int mode, Locale locale);
	
	public String getI18NStringForDays(int days, Locale locale);
	
	/**
	 * The return type is Object, so callers have to know the concrete type to use the result.
	 */
	public Object ifContainsIpxSession() throws CMAppException;
	
	public ICurrencyFacade getCurrencyFacade() throws CMAppException;

	/**
	 * Ends the helper session with the given session ID.
	 */
	public void pcmHelperSessionLogout(long sessionId) throws CMAppException;

	
	/**
	 * This method returns the Superclass ID for a given Subclass ID
	 * @param iSubclassID
	 * @return
	 * @throws CMAppException
	 */
	public int getSuperClassIDBySubClassID (int iSubclassID) throws CMAppException;
	
	/**
	 * This method sends the notification to the list of Recipients
	 * @param senderAddr
	 * @param recipientList
	 * @param title
	 * @param body
	 */
	public void sendNotification(String senderAddr, ArrayList recipientList, java.lang.String title, java.lang.String body)
	throws CMAppException;
	
	/**
	 * This method checks whether the CMNotifyService is running or not.
	 * @return
	 * @throws CMAppException
	 */
	public boolean isCMNotifyServiceIsEnabled() throws CMAppException;
	
	/**
	 * Sends an user defined policy notification to user/email addresses
	 *
	 * @param context
	 * @param templateID
	 * @param flags
	 * @param notiFrom
	 * @param iUserIDs
	 * @param iGroupIDs
	 * @param cmObjID
	 * @param userID
	 * @param newPassword
	 */
	public void sendUserPolicyNotification(IClientContext context, int templateID, int flags, int notiFrom, int[] iUserIDs, int[] iGroupIDs, CMObjectID cmObjID, int userID, String newPassword)
	throws CMAppException;

	/**
	 * Returns the e-mail address list for a user ID
	 * @param context
	 * @param iUserID
	 * @return
	 */
	public ArrayList getUserEmailAddresses(IClientContext context, int iUserID)
	    throws CMAppException;
	
	/**
	 * Gets all quality analysts
	 * @param withWildCard
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] getAllQualityAnalystList(boolean withWildCard) throws CMAppException;
	
	/**
	 * Gets User name by ID
	 * @param uid
	 * @return
	 * @throws CMAppException
	 */	
	public String getUserNameByID(int uid) throws CMAppException;
	
	/**
	 * Resolve a Name to an ID
	 * @param strName
	 * @return
	 * @throws CMAppException
	 */
	public int resolveName(String strName) throws CMAppException;
	
	/**
	 * Returns the OrgID for given UserName
	 * @param loginID
	 * @return
	 * @throws CMAppException
	 */
	public int getUserOrgID(String loginID) throws CMAppException;
	
	/**
	 * The role lookups below all take a role ID, a user ID or a group ID.
	 */
	public List getUsersInfoByRole(int roleID) throws CMAppException;
	
	public IDName[] getUsersByRole(int roleID) throws CMAppException;
	
	public IDName[] getUsersWithLoginByRole(int roleID) throws CMAppException;

	public IDName[] getUserGroupsByRole(int roleID) throws CMAppException;
	
	public IDName[] getRolesByUser(int userID) throws CMAppException;
	
	public IDName[] getRolesByUserGroup(int groupID) throws CMAppException;
	
	/**
	 * Assigns the given users or groups to roleID within the caller's context.
	 */
	public void assignUsersToRole(IClientContext context, int roleID, int[] users) throws CMAppException;
	
	public void assignUserGroupsToRole(IClientContext context, int roleID, int[] groups) throws CMAppException;
	
	/**
	 * Returns User Org name. (Denormalized value)
	 * @param iUserID
	 * @return
	 * @throws CMAppException
	 */
	
	public IDName getUserOrgName(int iUserID) throws CMAppException;

	/**
	 * returns the workflow object to view it's information
	 * @param workflowID
	 * @return
	 * @throws CMAppException
	 */
	public Workflow getWorkflow(int workflowID) throws CMAppException;
	
	/**
	 * Returns UserContext Object for a given user/hostname and application name
	 * @param userName String - login ID of the user
	 * @param sessionId String - Application session id
	 * @return Object - User context object
	 * @throws CMAppException - Exception when querying the database
	 */
	public Object getUserContextKey(String userName, String sessionId)
	throws CMAppException;
	
	/**
	 * Returns Organization information of a specified user 
	 * @param lngUserID int - Unique user ID
	 * @return IDName - User organization details (object Unique ID/Name)
	 * @throws CMAppException - Exception while querying server.
	 */
	public IDName resolveUserOrgID(int lngUserID) throws CMAppException;
	
	/**
	 * Returns the license level, corresponding to the specified user 
	 * @param lngUserID int - Unique user ID
	 * @return int - License Type (Basic, Additional, Contractor)
	 * @throws CMAppException - Exception while querying server.
	 */
	public int getUserLicense(int lngUserID) throws CMAppException;
	
	/**
	 * Returns count of numbers of valid users for a given license type 
	 * @param lngLicenseType int - License Type (Basic, Additional, Contractor)
	 * @return int - number of users 
	 * @throws CMAppException - Exception while querying server.
	 */
	public int getNumUserLicenses(int lngLicenseType) throws CMAppException;
	
	/**
	 * Gets Users list for a specified Site
	 * @param lngSiteID int - Unique ID of site whose users are being queried
	 * @return IDName - Unique ID/Name of all users
	 * @throws CMAppException on server side failures/database exceptions
	 */
	public IDName[] getSiteUsers(int lngSiteID) throws CMAppException;
	
	/**
	 * Returns the default sites for a user.
	 * @param iUserID int - Unique user ID
	 * @return IDName []  - Array of default sites
	 * @throws CMAppException on server side failures/database exceptions
	 */
	public IDName [] getUserDefaultSites(int iUserID) throws CMAppException;
	
	/**
	 * Finds the escalation for a user.
	 */
	public IDName[] retrieveEscalations(int userID) throws CMAppException;
	
	/**
	 * Gets all the Partners
	 * @return IDName[]
	 * @throws CMAppException
	 */
	public IDName[] getAllPartners() throws CMAppException;
	
	/**
	 * isTADefined method returns true if any unprocessed transfer authority
	 * is defined for the given criteria.
	 * @param criteriaID
	 * @return boolean
	 * @throws CMAppException
	 */
	public boolean isTADefined(int criteriaID)  throws CMAppException;
	
	/**
	 * globalReplaceEscalations method replaces given (old) user's escalations with given (new) user's escalations.
	 * @param oldUserID
	 * @param newUserID
	 * @throws CMAppException
	 */
	public void globalReplaceEscalations(IClientContext context, int oldUserID, int newUserID) throws CMAppException;
	
	/**
	 * getNotifyUsersByDestination method returns users for the given destination.
	 * 
	 * @param destinationID
	 * @return IDName[]
	 * @throws CMAppException
	 */
	public IDName[] getNotifyUsersByDestination( int destinationID )
	throws CMAppException;
	
	/**
	 * isSubClassUsedInBom method checks if the given SubClass is used in any BOM
	 * @param subClassID
	 * @return boolean
	 * @throws CMAppException
	 */
	public boolean isSubClassUsedInBom(int subClassID) throws CMAppException;
	
	/**
	 * Get the file name for the given file ID
	 * @param fileID
	 * @return
	 * @throws CMAppException
	 */
	public String getFileNamebyID(String fileID) throws CMAppException;
	
	/**
	 * Returns n fully instantiated NotificationTemplate object, including
	 * the filterCriteria and subscribeCriteria objects.
	 */
	public ADNotifyTempl getNotifyTemplate(int templateID) throws CMAppException;

 	/**
	 * Sets the approval password of the given user
	 * @param loginID
	 * @param approvalPass
	 */
	public void setApprovalPassword(String loginID, String approvalPass)
	throws CMAppException;
	
	/**
	 * This method retrieves the database password for a given login id, in 
	 * decrypted format (plain-text)
	 */
	public String getDBPassword( String loginID )
	throws CMAppException;
	
	/** 
	 * Check if the user is has useLoginPassword
	 */
	public boolean getUseLoginPwd( int userId )
	throws CMAppException;
	
	/**
	 * This method returns user id given login id
	 */	
	public int getIdByLoginId( String loginId )
	throws CMAppException;
	
	/**
	 * This returns the IClientContext object.
	 * @return
	 */
	public IClientContext createClientContext();
	
	/**
	 * fIncludeDeleted is not used: CMLibrary always finds deleted objects as well.
	 */
	public CMObjectID findObjectByID(IClientContext context, CMObjectKey  objectKey, boolean fIncludeDeleted) throws CMAppException;
	
	/**
	 * Creates the secondary user record for an existing user ID.
	 */
	public void createUserP2(int userID) throws CMAppException;
	
	public String getFullName(int iUserID) throws CMAppException;
	
	public VOUserInfo getUserProfile(IClientContext hContext,int iUserID) throws CMAppException;
	
	/**
	 * Maps a login ID to a user ID.
	 */
	public int resolveUserName(String strLoginID) throws CMAppException;
	
	/**
	 * Returns the IDs of every user who has a login.
	 */
	public int[] getAllLoginUsers()throws CMAppException;
	
	/**
	 * Find all enabled users
	 */
	public IDName[] fetchEnabledUsers()throws CMAppException;
	
	/**
	 * Returns a hash of cleartext. The algorithm is chosen by the implementation.
	 */
	public String generateHash(String cleartext);
	
	/**
	 * Returns the classes and attributes to filter for the given privilege type.
	 * @param privType
	 */
	public int[] getClassesToFilter( int privType);
	/**
	 * Returns the attributes to filter for the given privilege type, as a companion to getClassesToFilter.
	 */
	public int[] getAttributesToFilter( int privType);
	
	//Logic for getting user's default ship to/bill to
	//return nodeAPi value or null
	public String getDefaultSite(int userID) throws CMAppException;

	/**
	 * Logic for getting the site of the given user.
	 * Does not return privlege. Return node_idx
	 * @param userId
	 * @return nodeAPI
	 */
	public String getUserSite(int userId) throws CMAppException;

	/**
	 * Converts between a table ID and a table node ID within classID. The next method does the
	 * reverse.
	 */
	public int getTableIdByTableNodeID(int classID, int tableNodeID) throws CMAppException;

	public int getTableNodeIDByTableID(int classID, int tableID) throws CMAppException;

	/**
	 * GEt listable for the given ID. 
	 *
	 * @param listID
	 * @return
	 */
	public Listable getListableObject(int listID);

	/**
	 * Used to get Admin criteria based listable object
	 * @param criteria
	 * @return
	 */
	public Listable getAdminCriteriaBasedListHandler(ADCriteriaNode criteria);
	
	/**
	 * This call return true for a given role is used in any ACL
	 * @param roleID
	 * @return
	 * @throws CMAppException
	 */
	public boolean isRoleUsedInACL(int roleID) throws CMAppException;
	
	/**
	 * Returns the IDName[] of the License Pools.
	 * @return IDName[]
	 */
	public IDName[] getAllLicensePools() throws CMAppException;
	/**
	 * Looks up a license pool by ID or by name.
	 */
	public IDName    resolveLicensePool(int poolID) throws CMAppException;
	public int       resolveLicensePoolByName(String poolName) throws CMAppException;
	/**
	 * This method returns the applicable RoleIDs for the current logged in user.
	 */
	public int[]     getAllApplicableRoles(IClientContext context) throws CMAppException;
	
	/**
	 * Syncs up the attachment full text index.
	 * @throws CMAppException
	 */
	public void syncAttachmentFullTextIndex() throws CMAppException;


	/**
	 * Returns the last time the full text search was indexed
	 * @return
	 * @throws CMAppException
	 */
	public Calendar getFTSLastIndexed() throws CMAppException;

	/**
	 * Returns the next time the full text search index task will run
	 * @return
	 * @throws CMAppException
	 */
	public Calendar getFTSNextScheduledIndex() throws CMAppException;
	
	/**
	 * When removeData is set, the attribute's values are cleared instead of only checked.
	 */
	public boolean isAttributeInUse(int classID, int adminAttID, boolean removeData)
	throws CMAppException;

	/**
	 * Resets the discretionary privilege setting of the given class, if necessary.
	 * 
	 * @throws CMAppException
	 */
	public void resetDiscPrivSetting(int classID) throws CMAppException;
	
	/**
	 * Get Reports From the Database
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] getAllReports() throws CMAppException;
	
	/**
	 * Get the Name Attribute ID For the given Class ID.
	 * 
	 * @param classID
	 * @return
	 */
	public int getNameAttID(int classID) throws CMAppException;
	
	/**
	 * check whether the lifecycle phase is used in any property value
	 * @return
	 * @throws CMAppException
	 */
	public boolean isLCPInUsed(int lcpID)throws CMAppException;
		
	/**
	 * check if any user is using "use login password for approval"
	 * @return
	 * @throws CMAppException
	 */
	public boolean checkIfUsersHaveUseLoginPasswordForApprovalSet()throws CMAppException;
		
	/**
	 * get the user category counts for the provided clientContext info
	 * 
	 * @param context
	 * @return
	 * @throws CMAppException
	 */
	public int[] getUserCategoryCount(IClientContext context)throws CMAppException;

	/**
	 * Sets the lockAttributeID for the Base View.
	 * 
	 * @param classID TypeID of the class, whose Base View is being locked.
	 * @param baseViewID AdminAttributeID of the base view
	 * @param lockAttributeID AdminAttributeID of the locking attribute.
	 * @throws CMAppException
	 */
	public void setBaseViewLockAttribute(int classID, int baseViewID, int lockAttributeID)
	throws CMAppException;
	
	/**
	 * checks that a reportfolder exists by the id provided
	 * 
	 * @param folderID
	 * @return
	 * @throws CMAppException
	 */
	public boolean validReportFolder(int folderID)throws CMAppException;
	
	/**
	 * get the name of a reportfolder by the id provided
	 * 
	 * @param folderID
	 * @return
	 * @throws CMAppException
	 */
	public String getReportFolderNameByID(int folderID)
	throws CMAppException;
	
	/**
	 * get the id of a reportfolder by the name provided
	 * 
	 * @param folderName
	 * @return ID of report or 0 if not found
	 * @throws CMAppException
	 */
	public int getReportFolderIDByName(String folderName)
	throws CMAppException;
	
	/**
	 * Queries client side object DB for all the currencies, converts to the VO 
	 * equivelant, and returns as associated list
	 * @param date - the effective date to query on.  
	 * If null, will be the current date.  If older than current date, the 
	 * currencyVO.conversion rate will be from the conversion history table, 
	 * not the object.
	 * 
	 * The currency VO will have basecurrency ID set if converting to an alt 
	 * currency.  Otherwise the basecurrency will be null.
	 */
	public ArrayList getCurrencyConversionsVO( Date date )
	throws CMAppException;
}
