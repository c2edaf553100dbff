package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.TableFilter;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;

/**
 * Server-side contract for user, user group, role, partner and address book operations;
 * implementations are looked up through the Spring context rather than constructed directly.
 */
public interface IUserGroupService extends IBaseService{
	
	/**
	 * Resolved once, when the interface is first initialized, so the Spring application context
	 * must already be up before any code touches this constant, or class initialization fails.
	 */
	public static final IUserGroupService INSTANCE = (IUserGroupService) SpringUtils.getApplicationContext().getBean(
			"userGroupService");
	
	/**
	 * Get all the Users for an org.
	 *
	 * @param orgId the org id.
	 * @return VOUserBasic[] of users.
	 * @throws CMAppException
	 */
	VOUserBasic[] getOrgUsers(int orgId) throws CMAppException;
	
	/**
	 * Get all the Users for an org.
	 *
	 * @param context the Context.
	 * @param orgId the org id. The org cannot be the system admin org.
	 * @param sortOrder sort order of the users.
	 * @param needCheckDiscoveryPriv whether only users the context can discover are returned.
	 * @return VOUserBasic[] of users.
	 * @throws CMAppException
	 */
	VOUserBasic[] getOrgUsers(IClientContext context
										, int orgId
										, int sortOrder
										, boolean needCheckDiscoveryPriv) throws CMAppException;

	/**
	 * Get all the Users for an org. If the
	 * filter is passed then return users where name match the filter
	 * 
	 * @param context
	 *            the Context.
	 * @param orgId
	 *            the org id. The org cannot be the system admin org.
	 * @param filter
	 * 		      the user name filter.
	 * @param sortOrder
	 *            sort order of the users.
	 * @param needCheckDiscoveryPriv
	 *            whether only users the context can discover are returned.
	 * @return VOUserBasic[] of users.
	 * @throws CMAppException
	 */
	VOUserBasic[] getOrgUsers(IClientContext context, int orgId,
			String filter, int sortOrder, boolean needCheckDiscoveryPriv)
			throws CMAppException;
	
	/**
	 * Returns a table with Organization users in it.
	 * Columns in the table: First name, last name, work phone, web id.
	 * Row ID is set to the user id.
	 * @param context, orgId
	 * @param userFilter, the user name filter
	 * @param sortOrder, sort order of the users
	 * @param needCheckDiscoveryPriv, whether only users the context can discover are returned
	 * @param needCheckReadPriv, whether the read privilege is checked as well
	 * @return IBaseClientTable filled with the org users
	 * @throws CMAppException
	 */
	IBaseClientTable getOrgUsers(IClientContext context
										, int orgId
										, String userFilter
										, int sortOrder
										, boolean needCheckDiscoveryPriv
										, boolean needCheckReadPriv) throws CMAppException;

	/**
	 * Table variant of the filtered org user lookup that also narrows by job function id
	 * jobFunctionID (-1 for any); allowEmptyJobFunction keeps users with no job function list.
	 */
	IBaseClientTable getOrgUsersWithJF(IClientContext context
										, int orgId
										, String userFilter
							 			, int sortOrder
							 			, boolean needCheckDiscoveryPriv
							 			, boolean needCheckReadPriv
							 			, int jobFunctionID
							 			, boolean allowEmptyJobFunction) throws CMAppException;

	/**
	 * Create a user group of given class and type
	 * @param context the IClientContext
	 * @param subClass, the user group subclass
	 * @param name, the user group name
	 * @param owner, the user who owns the group
	 * @param isGlobal, is the user group global or not
	 * @return Object ID if success
	 * @throws CMAppException
	 */
	CMObjectID createGroup(IClientContext context
										, int subClass
										, String name
										, int owner
										, boolean isGlobal) throws CMAppException;

	/**
	 * Create a user group of given class and type
	 * @param context the IClientContext
	 * @param subClass, the user group subclass
	 * @param name, the user group name
	 * @param attrIDs, attribute IDs to set on the user group
	 * @param values, the values for attrIDs
	 * @return Object ID if success
	 * @throws CMAppException
	 */
	CMObjectID createGroup(IClientContext context
										, int subClass
										, String name
										, int[] attrIDs
										, String[] values) throws CMAppException;
	/**
	 * Get all the user groups of all types
	 *@return VOUserGroup[] of all user groups
	 * @throws CMAppException
	 */
	VOUserGroup[] getAllGroups() throws CMAppException;

	/**
	 * Get all deleted user groups of all types
	 *@return VOUserGroup[] of all deleted user groups
	 * @throws CMAppException
	 */
	VOUserGroup[] getDeletedGroups() throws CMAppException;
	
	/**
	 * Same as getDeletedGroups except, the caller can specify the same paramaters
	 * of getAllGroups(orgID, includeSubGroups); 
	 * 
	 * @param userId  creator of the groups, used when isPersonal is set
	 * @param isPersonal  Whether to return the user's personal groups or not
	 * @return VOUserGroup array, of deleted groups
	 * @throws CMAppException
	 */
	VOUserGroup[] getDeletedGroups(int userId, boolean isPersonal) throws CMAppException;

	/**
	 * Get the address book groups in an org or its sub orgs
	 *@param context the IClientContext of administrator
	 *@param orgId id of org
	 *@return VOUserGroup[] of address book user groups
	 * @throws CMAppException
	 */
	VOUserGroup[] getAddressBookGroups(IClientContext context
										, int orgId) throws CMAppException;

	/**
	 *Get address book groups
	 * @return VOUserGroup[] of address book groups
	 * @throws CMAppException
	 */
	VOUserGroup[] getAddressBookGroups() throws CMAppException;

	/**
	 *Get admin report groups
	 * @return the VOUserGroup[] of admin report groups
	 * @throws CMAppException
	 */
	VOUserGroup[] getAdminReportID() throws CMAppException;

	/**
	 * Get user groups of specified group type
	 * @param includeDisabled Whether to include disabled groups or not
	 * @return VOUserGroup[] of user groups of specificed type
	 * @throws CMAppException
	 */
	VOUserGroup[] getAllGroups(boolean includeDisabled) throws CMAppException;
	
	/**
	 * Returns all groups without checking the administrator's
	 * privileges on the objects.
	 * @param includeDisabled, should disabled groups be included
	 * @return VOUserGroup[]
	 * @throws CMAppException
	 */	
	VOUserGroup[] getAllGroupsWithoutPrivCheck(boolean includeDisabled) throws CMAppException;



    /**
     * Retrieves the global resource pool for a given user.
     *
     * @param context the IClientContext.
     * @return An IDName array of the global pools to which the user is assigned.
     * @throws CMAppException if logged in user is not allowed to administer the global resource pools.
     */    
    IDName[] getMyGlobalResourcePool(IClientContext context) throws CMAppException;


    /**
     * Returns a list of users part of an org.
     *
     * @param context    The client's context.
     * @param orgId      The org id. The org cannot be the system admin org.
     * @param sortOrder  The sort order.
     * @param needDiscoveryPrivCheck   whether only users the context can discover are returned.
     * @param classId    with attrId, limits the users to the possible values of that attribute.
     * @param attrId     see classId.
     * @return VOUserBasic[] of users.
     * @throws CMAppException
     */
    VOUserBasic[] getOrgUsers(IClientContext context
										, int orgId 
										, int sortOrder
										, boolean needDiscoveryPrivCheck
										, int classId
										, int attrId) throws CMAppException;

    
    /**
     * Returns a list of users part of an org whose name starts with the filter value.
     *
     * @param context    The client's context.
     * @param orgId      The org id. The org cannot be the system admin org.
     * @param filter     The user name filter.
     * @param sortOrder  The sort order.
     * @param needDiscoveryPrivCheck   whether only users the context can discover are returned.
     * @param classId    with attrId, limits the users to the possible values of that attribute.
     * @param attrId     see classId.
     * @return VOUserBasic[] of users.
     * @throws CMAppException
     */
	VOUserBasic[] getOrgUsers(IClientContext context, int orgId, String filter, int sortOrder,
			boolean needDiscoveryPrivCheck, int classId, int attrId)
			throws CMAppException;


    /** Retrieve a list of global user groups in a given organization.
     *
     * @return  A list of global user groups.
     * @throws  CMAppException for all errors.
     */
    VOUserGroup[] getGlobalUserGroups(IClientContext context
    								   , int classId
    								   , int attrId) throws CMAppException;




    /**
     * Retrieve group information for specified group ID.
     *
     * @param groupId ID of the user group.
     * @return A VOUserGroup instance.
     * @throws CMAppException if group id doesn't correspond to a group.
     */
    VOUserGroup getGroupInfo(int groupId) throws CMAppException;


 	/**
	 * Retrieve a list of all personal groups belonging to the user.
	 *
	 * @param userID           ID of the user whose personal groups are to be returned.
	 * @param includeDisabled  Whether to include disabled groups or not in the result set.
	 * @return A list of VOUserGroup instances belonging to the supplied user.
	 * @throws CMAppException
	 */
	VOUserGroup[] getPersonalGroups(int userID, boolean includeDisabled) throws CMAppException;


 	/**
	 * Retrieve a VOUserGroup instances of all given user groups.
	 *
	 * @param groupIds An integer array of user group ids.
	 * @return An array of VOUserGroups instances.
	 * @throws CMAppException
	 */
	VOUserGroup[] getUserGroups(int[] groupIds) throws CMAppException;


  	/**
	 * Delete user groups.
	 *
     * @param context the IClientContext of administrator
	 * @param groupIds the user group ids to delete
	 * @throws CMAppException
	 */
	void deleteUserGroups(IClientContext context,
								 int[] groupIds) throws CMAppException;


   	/**
	 * Assign users to a user group
	 *
	 * @param context the IClientContext of administrator.
	 * @param userIds The list of user ids whose are assigned.
	 * @param groupId The user may be assigned in this user group.
	 * @throws CMAppException
	 */
	void assignUsersToGroup(IClientContext context
												 , int[] userIds
												 , int groupId) throws CMAppException;

	
			

	/** Same as above but if resolveGroup = true then the ids are organizations, expanded to their users
	 *
	 */

	void assignUsersToGroup(IClientContext context, int[] userIds, int groupId, boolean resolveGroup) throws CMAppException;

   	/**
	 * Remove users from a user group.
	 *
	 * @param context the IClientContext of administrator.
	 * @param userIds User ids to remove.
	 * @param groupId The user group id from which the users are removed.
	 * @throws CMAppException
	 */
	void deleteUsersFromGroup(IClientContext context
                            , int[] userIds
                            , int groupId) throws CMAppException;


	/**
     * Replace user id with a new id if the user id is referenced in escalation lists.
     *
     * @param context the IClientContext
     * @param sourceUserId The id of the obsolete user.
     * @param targetUserId The replacement user id.
     * @throws CMAppException for no access, no existing user, unknown error, etc..
     */
	void globalReplaceEscalations(IClientContext context, int sourceUserId, int targetUserId) throws CMAppException;

    /**
     * Retrieve all partner objects for the IClientContext user (must be supplier) 
     * 
     * @param context the context of user whose info is to be set.
     *             
     * @return IDName[] of partners
     * 
     * @throws CMAppException
     */
    IDName[] getAllPartners(IClientContext context) throws CMAppException;

    /**
     * Retrieve all partner users
     * 
     * @param context an IClientContext object.
     * @param partnerID is the ID of the supplier whose users will be returned.
     * @return IDName[] of partner's users
     * @throws CMAppException No such user object.
     */

    IDName[] getPartnerUsers(IClientContext context, int partnerID) throws CMAppException;


    /**
     * Retrieve users of a group
     * @param context an IClientContext object.
     * @param groupId The user group id.
     * @return IDName[] of user group's users
     * @throws CMAppException "No such object exists or"<br>
                         "you don't have privilege to view this object"
     */

    IDName[] getUserGroupUsers(IClientContext context, int groupId) throws CMAppException;

    /**
     * Retrieve users of a group, named by login ID or by full name
     * @param context an IClientContext object
     * @param groupID The ID of the user group
     * @param isFullNameRequired Indicates whether the users are named by full name instead of login ID
     * @return IDName[] of user group's users.
     * @throws CMAppException
     */
    IDName[] getUserGroupUsers(IClientContext context, int groupID, boolean isFullNameRequired) throws CMAppException;

    /**
     * Assign roles to a user.
     *
     * @param context an IClientContext for the administrator or "assigner".
     * @param userIds array of unique integers identifying the users.
     * @param roleIds array of unique integers identifying the roles.
     * @throws CMAppException for invalid IDs or problems reading the roles.
     */
	public void assignRoles(IClientContext context, int[] userIds, int[] roleIds) throws CMAppException;

	/**
	 * Assign role to user group
	 *
	 * @param context
	 * @param roleID
	 * @param userGroupIDs
	 * @throws CMAppException
	 */
	public void assignUserGroupsToRole(IClientContext context, int roleID, int[] userGroupIDs) throws CMAppException;

	/**
	 * Loads the assignment keys of the object key, filtered by assignmentFilter and dueFilter.
	 */
	public IBaseQueryIterator loadAssignmentKeys(IClientContext context, CMObjectKey key, int tableId, CMWarning warning, long assignmentFilter, long dueFilter) throws CMAppException;

	/**
	 * Filter choices offered for the pending assignments list, returned as id and name pairs.
	 */
	public IDName[] getPendingFilterList(IClientContext context) throws CMAppException;
	/**
	 * Filter choices offered for the assignments-due list, returned as id and name pairs.
	 */
	public IDName[] getAssignmentsDueFilterList(IClientContext context) throws CMAppException;
	
	
    /** Retrieve a list of all user groups which are deleted in an organization.
     *
     * @return  A list of deleted user groups.
     * @throws  CMAppException for all errors.
     */
    public VOUserGroup[] getAllDeletedGroups() throws CMAppException;

    /**
     * Create a user group of given type with the given members.
 	 *
     * @return CMObjectID
     * @throws CMAppException   
     */
	public CMObjectID createGroupWithMaxUsers(IClientContext context, int subClass,
    		String name, int[] attrIDs, String[] values) throws CMAppException;

	/** To get the filtered list of groups: attribute attrID compared by rOp with value; byOwner
	 * keeps only groups owned by the current user, otherwise isGlobal picks global_personal 1 or 2.
	 */
    public VOUserGroup[] getFilteredUserGroups(IClientContext context
			, int attrID
			, int rOp
      		, String value
   			, boolean isGlobal
   			,boolean byOwner) throws CMAppException;

    /**
     * Assigns resources of the group to the task row rowID; the map gives each resource's
     * percentage, keyed by a long id, and ownerId is passed on with it.
     */
    public void assignUsersToTask(IClientContext context, int groupID
    								, int rowID, HashMap<Long, Double> resPercentageMap, int ownerId)
    								throws CMAppException;
    
    /**
     * Assigns one user across several tasks in one call; BatchException lets failures on
     * individual tasks be reported without hiding the results for the others.
     */
    public void assignUserToMultipleTasks(IClientContext context, int groupID, int[] rowIDs, int userID)
			throws CMAppException, BatchException;


	/** Retrieve a list of global user groups in a given organization.
	 *
	 * @return  A list of global user groups.
	 * @throws  CMAppException for all errors.
	 */
	VOUserGroup[] getAllGlobalGroups(boolean disabled) throws CMAppException;

	/**
     * Invalidates users of the user cache of given user groups
     * 
     * @param userContext
     * @param userGroupIDs
     * @throws CMAppException
     */
    public void invalidateCache(IClientContext userContext, int[] userGroupIDs) throws CMAppException;
    
    /**
     * Gives boolean value to check if a user group is a LDAP group or not 
     * @param userContext
     * @param groupObjID
     * @return true if user group is LDAP group and false if user group is not LDAP group
     * @throws CMAppException
     */
    public boolean isLDAPGroup(IClientContext userContext, CMObjectID groupObjID) throws CMAppException;
    /**
     * call populateRowID() on supplier table
     * 
     * @param filterTable Table filter from client
     * @return  Set of row IDs that client query need to resolve
     */
	public long[] doResoveFiltersForAssignmentsListReport(TableFilter filterTable);
     /**
     * Given a user group id and job function id, returns all users with that job 
     * in that user group id 
     * @param context
     * @param groupID
     * @param jobFunctionID
     * @return
     * @throws CMAppException
     */
	public IDName[] resolveJobFunction(IClientContext context
			, CMObjectID groupID
			, int jobFunctionID)throws CMAppException;
	/**
	 * Given a functional team id , return all users from functional team 
	 * @param context
	 * @param objID ID of the functional user group
	 * @return
	 * @throws CMAppException
	 */
	public IDName[] resolveAllUsersFromFuncTeam(IClientContext context
			, CMObjectID objID) throws CMAppException ;
	
	
	/**
	 * api for Delete Discussions functionality of the Address Book
	 * deletes discussion rows identified by the Row IDs specified in the querySet in the RequestRow object
	 * 
	 * @param context, the current context
	 * @param id, the id of the Address Book
	 * @param rowReq, the RequestRow object that contains the querySet
	 * @return, the number of rows deleted
	 * @throws CMAppException
	 */
	public int deleteDiscussion(IClientContext context
									, CMObjectID id
									, RequestRow rowReq) throws CMAppException ;

	/**
	 * api for Delete Action Items functionality of the Address Book
	 * deletes action item rows identified by the Row IDs specified in the querySet in the RequestRow object
	 * 
	 * @param context, the current context
	 * @param id, the id of the Address Book
	 * @param rowReq, the RequestRow object that contains the querySet
	 * @return, the number of rows deleted
	 * @throws CMAppException
	 */
	public int deleteActionItems(IClientContext context
									, CMObjectID id
									, RequestRow rowReq) throws CMAppException;

	/**
	 * api for Delete News Items functionality of the Address Book
	 * deletes news rows identified by the Row IDs specified in the querySet in the RequestRow object
	 * 
	 * @param context, the current context
	 * @param id, the id of the Address Book
	 * @param rowReq, the RequestRow object that contains the querySet
	 * @return, the number of rows deleted
	 * @throws CMAppException
	 */
	public int deleteNews(IClientContext context
									, CMObjectID id
									, RequestRow rowReq) throws CMAppException;
	/**
	 * api to retrieve an IBaseClientTable containing the actual table that contains the row identified by the rowID
	 * 
	 * @param context, the current context
	 * @param id, id of the address book
	 * @param rowID, the rowID of the row
	 * @param rowReq, the RequestLoadTable that specifies the querySet and criterion
	 * @return, the IBaseClientTable that contains the row identified by rowID
	 * @throws CMAppException
	 */
	public IBaseClientTable getTableByRowID(IClientContext context
											, CMObjectID id
											, long rowID
											, RequestLoadTable rowReq) throws CMAppException;
	/**
	 * Given a user group id and job function id, returns all users with that job 
	 * in that user group id
	 *  
	 * @param context
	 * @param groupID
	 * @param jobFunctionID
	 * @return IDName array
	 * @throws CMAppException
	 */
	public IDName[] getUserGroupUsersWithJF(IClientContext context
										, int groupID
										, int jobFunctionID) throws CMAppException;


	/**
	 * Update a global user group's flags.
	 * 
	 * @param objID
	 * @param position
	 * @param bValue
	 * @throws CMAppException
	 */
	public void updateObjectFlags(CMObjectID objID,
							int position,
							int bValue) throws CMAppException; 
}
