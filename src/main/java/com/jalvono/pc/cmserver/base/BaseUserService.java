package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.Map;

/**
 * Service to manage Users/User Groups which performs following functionalities.
 * 1. resolving users, user groups and organizations to names and IDs
 * 2. fetching user profiles and user details including roles, groups and sites
 * 3. checking the privileges of users and user groups on objects
 * 4. filling the list of active users from the list of users and user groups.
 */

public abstract class BaseUserService extends BaseService implements IBaseUserService{

	/**
	 * Get appropriate User Name given User ID.
	 *
	 * @param   hContext client context
	 * @param   userID User ID
	 * @return  String User Name
	 * @throws  CMAppException
	 */
	@Override
	public String resolveUserID( IClientContext hContext, int userID ) throws CMAppException{
		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
		IDName user = (IDName)userListCache.getItem(new CMObjectID(11605, userID));
		if(user == null)
			throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

		// With the second-signature flag on, the user is cast to VOUserBasic without an instanceof
		// check and is named by first and last name in the caller's language; otherwise the cached
		// value is returned.
		if (AUser.isSecondSignatureUserID())
		{
			return LocaleUtil.getUserFullName(((VOUserBasic)user).getFirstName(), ((VOUserBasic)user).getLastName(), hContext.getLangID());
		}
		return user.getValue();
	}
	
	/**
	 * Get the name of a user group based on id
	 * 
	 * @param hContext client context
	 * @param userGroupID   user group id
	 * 
	 * @return user group identifying name
	 * @throws CMAppException
	 */
	@Override
	public String resolveUserGroupID( IClientContext hContext, int userGroupID ) throws CMAppException
	{
	    IDName userGroup = resolveUserGroup(userGroupID);
	    if (userGroup == null)
	    {
			throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
	    }
	    return userGroup.getValue();
	}
	
	/**
	 * Given user group id, returns the user group from the user group list cache,
	 * or null if it is not found.
	 * 
	 * @param id
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public IDName resolveUserGroup(int id)
	    throws CMAppException
	{
	    
	    // Negative IDs are never group IDs here, so they return null without a cache read.
	    if ( id < 0 )
	    {
	        return null;
	    }
	    
	    IBaseListCache cache = (IBaseListCache)ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
	    
	    Map groups = cache.getMap();
	    
	    // A cache with no map is treated as "not found" instead of failing.
	    if ( groups == null )
	        return null;
	    
	    VOUserGroup group = (VOUserGroup)groups.get(new Integer(id));
	    
	    if(group != null)
	    	return new IDName(id, group.getName(), group.getDeleteFlag(), 11885);
	    
	    return null;
	}

	/**
	 * Return all administrators
	 *
	 * @return	IDName[]
	 */
	@Override
	public IDName[] getAllAdministrators() throws CMAppException {
		// Get all privilege types that is for administrator role

		IntArray adminPrivs = ADPriv.getPrivileges(1);

        // Get all the administrator roles

		IntArray adminRoles = new IntArray();
		// Roles from all admin privileges are merged, and appendUnique keeps each role ID once.
		for (int i=0; i<adminPrivs.size(); i++) {
			ADPriv priv = (ADPriv)ADictionary.findNodeByID(adminPrivs.get(i));
			IntArray roles = priv.getAssignID(409);
			adminRoles.appendUnique(roles);
		}

		// Get all administrators

		BaseUserDAO dao = BaseUserDAO.getInstance();
		IDName[] users = dao.getUsersByRoles(adminRoles.toArray());
		// Returns an empty array, never null, when no administrator exists.
		if (users == null || users.length == 0)
			return new IDName[0];

		// Fetch the full user details

		int[] userIds = new int[users.length];
		for (int c=0; c<userIds.length; c++) {
			userIds[c] = users[c].getID();
		}
		// A second query fills in full user details; the IDName results serve only to collect IDs.
		VOUserBasic[] userBasic = BaseUserDAO.getInstance().getUsers(userIds);
		return userBasic;
	}

	/**
	 * From the list of users and user groups, this method will filter the list and
	 * retain only the active users in the return list.
	 *
	 * @param	userList
	 * @return	IntArray, contains active users list
	 */
	@Override
	public IntArray removeInactiveUser(IntArray userList) throws CMAppException{
        IntArray returnList = new IntArray();
        int userID=0;
        int size = userList.getCount();
        for(int i=0; i<size; i++){
        	userID=userList.get(i);
	        VOUserBasic VOUser = fetchUser(userID);
	        // Entries that are deleted or disabled as users are checked again as groups, so a
	        // disabled user whose ID matches an active group is still kept.
	        if (VOUser != null && VOUser.getDeleteFlag() != 1 && VOUser.getEnabledFlag() != 0){
				returnList.add(userID);
			}else{//may be its a user group
				VOUserGroup VOGroup = IBaseUserGroupService.INSTANCE.fetchGroup(userID);
				if(VOGroup != null && VOGroup.getDeleteFlag() != 1 && VOGroup.getEnabledFlag() != 0)
					returnList.add(userID);
			}
        }
		return returnList;
	}

	/**
	 * This method fetches the users from cache given the id.
	 *
	 * @param 	userId
	 * @return	the user object
	 */
	@Override
	public VOUserBasic fetchUser(int userId){
		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
		return (VOUserBasic)userListCache.getItem(new CMObjectID(11605, userId));
	}

	/**
	 * For every ID that represents an organization (Users Group), resolve it.
	 * The organization ID that is not an organization remains unchanged.
	 * The order of the resulting array is arbitrary.
	 * This is the convenience call for resolveOrganizationID(int[] ids, String queryString).
	 *
	 * @param  ids Array of IDs
	 * @return int[] Array of IDs
	 * @throws CMAppException
	 */
	@Override
	public int[] resolveOrganizationID(int[] ids) throws CMAppException {
		return resolveOrganizationID(ids, "");
	}

	/**
	 * For every ID that represents an organization (Users Group), if queryString is specified,
	 * then resolve the constrained query string. If the query string is empty, then return all
	 * user ids.
	 *
	 * The organization ID that is not an organization remains unchanged.
      * The order of the resulting array is arbitrary.
	 *
	 * @param  ids Array of IDs
	 * @param  queryString Specifies the query sting
	 * @return int[] Array of IDs
	 * @throws CMAppException
	 */
	@Override
	public int[] resolveOrganizationID(int[] ids, String queryString) throws CMAppException {
		IntArray orgIDs = retrieveOrgIDs(ids);
		// With no organization IDs present the input array itself is returned, not a copy, so
		// callers that modify the result also modify their own argument.
		if (orgIDs.size() == 0) return ids;
		// Any ID that matched a group is dropped here; only its member users, gathered below,
		// stand in for it.
		IntArray userIDs = filterUserIDs(ids, orgIDs);
		// The DAO returns a flat array of (user id, flag) pairs, so it always has an even length;
		// listed users keep their place ahead of organization members and duplicates are skipped.
		int[] orgUserIDs = BaseUserDAO.getInstance().retrieveUserIDs2(orgIDs.toArray(), queryString);

		// pairs of (user id, flag); only users flagged with 1 are added
		for(int i=0; i<orgUserIDs.length; i+=2){
			if(!userIDs.contains(orgUserIDs[i]) && orgUserIDs[i+1] == 1)
				userIDs.add(orgUserIDs[i]);
		}
		
		return userIDs.toArray();
	}

	/**
	 * Retrieves the organization IDs from the given IDs
	 * @return IntArray
	 */
	private IntArray retrieveOrgIDs(int[] ids)
		throws CMAppException {

		IBaseListCache cache = (IBaseListCache)ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
		Map groups = cache.getMap();
		IntArray orgList = new IntArray();

		// Only IDs found in the user group cache count as organizations.
		for (int i=0; i<ids.length; i++) {
			VOUserGroup group = (VOUserGroup)groups.get(new Integer(ids[i]));
			if (group != null) {
				orgList.add(group.getID());
			}
		}
		return orgList;
	}

	/**
	 * Returns the given IDs that are not organization IDs
	 * @return IntArray
	 */
	private IntArray filterUserIDs(int[] ids, IntArray orgIDs) {
		IntArray userList = new IntArray();
		// A null ids array gives an empty list; retrieveOrgIDs would already have failed on null
		// before this point.
		if (ids == null) return userList;

		for (int i=0; i<ids.length; i++) {
			if (! orgIDs.contains(ids[i])) {
				userList.add(ids[i]);
			}
		}

		return userList;
	}

	/**
	 * Fetch the profile of the given user using the client context of the current thread.
	 *
	 * @param  userId User ID
	 * @return VOUserBasic
	 * @throws CMAppException
	 */
	@Override
	public VOUserBasic getUser(int userId) throws CMAppException {
		IClientContext context = ThreadContext.getClientContext();
		return getUserProfile(context, userId);
	}
	
	@Override
	public VOUserInfo getUserProfile(IClientContext hContext, int userId) throws CMAppException {
		IBaseUserCache userCache = (IBaseUserCache)ObjectAgent.getObjectCache(hContext, new CMObjectKey(11605, userId));
		return userCache.getUserProfile(hContext);
	}
	
	@Override
	public VOUserInfo[] getUserProfiles(int[] uids) throws CMAppException {
		BaseUserDAO dao = BaseUserDAO.getInstance();
		return dao.getUserProfiles(uids);
	}

	/**
	 * Fetch user information including roles, groups and sites.
	 *
	 * @param  uids User IDs
	 * @return VOUserBasic[]
	 * @throws CMAppException
	 */
	@Override
	public VOUserBasic[] getUsers(int[] uids) throws CMAppException {
		return getUsers(uids, true);
	}
	
	@Override
	public VOUserBasic[] getUsers(int[] uids, boolean includeOrgs) throws CMAppException {
		BaseUserDAO dao = BaseUserDAO.getInstance();
		VOUserBasic[] users = dao.getUsers(uids);
		if (includeOrgs) {
			dao.fetchRoles(users);
			dao.fetchGroups(users);
			dao.fetchSites(users);
		}
		return users;
	}

	/**
	 * Resolve user names (e.g. user logins) into the corresponding user IDs.
	 *
	 * @param   userNames login IDs
	 * @return  int[] List of corresponding User IDs, or null if any name cannot be resolved
	 * @throws  CMAppException
	 */
	@Override
	public int[] resolveUserNames(String[] userNames) throws CMAppException {
		if (userNames == null || userNames.length == 0) return null;
		StringBuffer unresolvedNames = new StringBuffer();
		boolean resolveFailed = false;
		IntArray userIDList = new IntArray();



		int userID=0;

		// Both calls below rewrite entries of the caller's array in place, so userNames no longer
		// holds the original strings once this method returns.
		resolveWildCards(userNames);


		BaseUserGroupDAO.getInstance().resolveGroups(userNames);


		for (int i = 0; i < userNames.length; i++) {
			// A value that parses as a number is taken as an ID without a lookup; zero doubles as
			// the "not numeric" marker, so the name "0" falls through to a login lookup.
			userID = convertNumeric(userNames[i]);
			if (userID != 0) {
				userIDList.add(userID);
			} else {
				userID = BaseUserDAO.getInstance().locateUser(userNames[i]);
				if (userID == -1) {
					unresolvedNames.append("\"");
					unresolvedNames.append(userNames[i]);
					unresolvedNames.append("\" ");
					resolveFailed = true;
				}else
					userIDList.add(userID);
			}
		}
		// Every name is still checked before this point so that unresolvedNames collects each bad
		// entry, but a single failure makes the whole call return null.
		if (resolveFailed) {
			return null;
		}
		return userIDList.toArray();


	}

	private void resolveWildCards(String[] wildcards){
		int value = 0;
		for(int i = 0; i < wildcards.length; i++){

			try{
				value = WildcardHelper.resolveWildcard(wildcards[i]);
				// Only results below -1 replace the entry; -1 and higher leave the original string
				// in place for the numeric and login lookups that follow.
				if(value < -1)
					wildcards[i] = String.valueOf(value);
			}catch(CMAppException e){}

		}
	}

	private int convertNumeric(String strVal) {
		// Text from "::" onward is dropped before parsing, so "42::x" yields 42.
		int index = strVal.indexOf("::");
		if (index >= 0) {
			strVal = strVal.substring(0, index);
		}

		try {
			return Integer.parseInt(strVal);
		} catch (NumberFormatException ne) {
			return 0;
		}
	}

	/**
	 * Return organization/user name for the provided user/organization ID.
	 *
	 * @param   id
	 * @return  IDName
	 * @throws  CMAppException
	 */
	@Override
	public IDName getUserOrgName( int id ) throws CMAppException {
		// Negative IDs return null before any lookup; a user match wins over a group with the same
		// ID.
		if(id < 0)
			return null;
		VOUserBasic usrBasic = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(id);
		if(usrBasic != null)
			return new IDName(id, usrBasic.getLoginID(), usrBasic.getDeleteFlag(), 11605);
		else
			return((IBaseUserService)ServiceLookup.getService(11595)).resolveUserGroup(id);
	}

	@Override
	public void assignEscalation(
						 int harmonyid,
						 int taskid,
						 int taskobjclass,
						 String criteriaName,
						 int[] escalateUsers)
						 throws CMAppException {

		int criteriaID = 0;

		// A null criteriaName means the stored criteria is looked up; any other value must parse
		// as an integer or a NumberFormatException is thrown.
		if(criteriaName == null) {
			criteriaID = BaseEscalationDAO.fetchEscalationCriteria(harmonyid);
		} else {
			criteriaID = Integer.parseInt(criteriaName);
   	}

		// A null user list only changes the criteria; otherwise existing escalations are deleted
		// before the duplicate check, so a duplicate error comes after that delete.
		if(escalateUsers == null) {
			BaseEscalationDAO.updateEscalationCriteria(harmonyid, criteriaID);
		} else {
			BaseEscalationDAO.deleteEscalation(taskid, harmonyid);
			if(BaseEscalationDAO.checkDuplicate(taskid, criteriaID)) {
				throw new CMAppException(534,
										 PCMessagesI18N.APDM_ESCALATION_DUP_CRITERIA);
			} else {
				BaseEscalationDAO.assignEscalation(harmonyid, taskid, taskobjclass, criteriaID, escalateUsers);
			}
		}
	}

	@Override
	public String getFullName(int uid) throws CMAppException{
		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
		IDName user = (IDName)userListCache.getItem(new CMObjectID(11605, uid));
		if(user == null)
			throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

		// A full VOUserBasic entry gets first, middle and last name plus login; other cached
		// entries give their plain value.
		if(user instanceof VOUserBasic)
			return LocaleUtil.getUserFullName(((VOUserBasic)user).getFirstName(), ((VOUserBasic)user).getMiddleName(), ((VOUserBasic)user).getLastName(), ((VOUserBasic)user).getLoginID());
		else
			return user.getValue();
	}

	@Override
	public String getFullNameWithoutLoginId(IClientContext ctx, int uid) throws CMAppException{
		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
		IDName user = (IDName)userListCache.getItem(new CMObjectID(11605, uid));
		if(user == null)
			throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

		if(user instanceof VOUserBasic)
			return LocaleUtil.getUserFullName(((VOUserBasic)user).getFirstName(),((VOUserBasic)user).getLastName(), ctx.getLangID());
		else
			return user.getValue();
	}


	/**
	 * get site ids by a user, always including the common site 0
	 *
	 * @param  hContext client context
	 * @param  id user id
	 * @return int[]
	 * @throws CMAppException
	 */
	@Override
	public int[] getSiteIDsByUserWithCommon(IClientContext hContext, CMObjectID id) throws CMAppException
	{
		IntArray siteIDs = new IntArray();
		int[] userSites = getSiteIDsByUser(hContext, id);
		// A user whose only site is 0 gets just [0]; every other result, including an empty one,
		// gets 0 followed by the user's sites, so 0 appears once in the single-site case and may
		// repeat otherwise.
		if ( userSites.length == 1 )
		{
			if ( userSites[0] == 0 )
			{
				siteIDs.add(0);
			}
			else
			{
				siteIDs.add(0);
				siteIDs.appendAll(getSiteIDsByUser(hContext, id));
			}
		}
		else
		{
			siteIDs.add(0);
			siteIDs.appendAll(getSiteIDsByUser(hContext, id));
		}
		return siteIDs.toArray();
	}
	
	/**
	 * Check for each user whether it has all the given privileges
	 * on the object.
	 *
	 *  @param objectID
	 *  @param users  and array of user ids to be checked
	 *  @param privileges and array of privs to be checked for
	 *  @return boolean [] indicate whether a user has privileges or not
	 *
	 **/
	@Override
	public boolean[] hasPrivileges(CMObjectID objectID, int[] users, int[] privileges) throws CMAppException
	{
		boolean[] results = new boolean[users.length];
		for(int i = 0; i < users.length; i++)
			results[i] = hasPrivileges(objectID, users[i], privileges);
		return results;
	}

	/**
	 * Determines if the user, or every user of the user group, has all the
	 * privileges passed in on the object passed in.
	 *
	 * @param objectID
	 * @param userId
	 * @param privileges
	 *
	 * @return boolean
	 *
	 * @throws CMAppException
	 */
	@Override
	public boolean hasPrivileges(CMObjectID objectID, int userId, int[] privileges) throws CMAppException
	{
		// A failed group lookup is treated as "not a group", so the ID is checked as one user.
		boolean isGroups = false;
		try
		{
			IBaseUserGroupService groupService = IBaseUserGroupService.INSTANCE;
		    VOUserGroup voGroup = groupService.getGroupInfo(userId);
		    if ( voGroup != null )
		    {
		        isGroups = true;
		    }
		}
		catch ( CMAppException e )
		{
		}

		int[] resolvedUsers;
		if ( isGroups )
		{
		    // For a group the check succeeds only if every member holds every privilege; a group
		    // with no members therefore passes.
		    resolvedUsers = BaseUserDAO.getInstance().retrieveUserIDs(new int[]{userId}, "");
		}
		else
		    resolvedUsers = new int[]{userId};
	
		IClientContext loggedInUser = ThreadContext.getClientContext();
	
		for(int i = 0; i < resolvedUsers.length; i++)
		{
			IClientContext context = null;
			// The caller's own context is reused when it matches, so its session state counts; any
			// other user is checked through a fresh UserContext.
			if((loggedInUser != null)&&(resolvedUsers[i] == loggedInUser.getUserID()))
				context = loggedInUser;
			else
			    context = new UserContext(resolvedUsers[i]);
	
			try
			{
				// If there is no thread context this throws a NullPointerException, which is
				// swallowed, so the revision is simply not copied.
				context.setRevForPart(loggedInUser.getRevForPart());
			}
			catch(Exception e)
			{}
			CMObject object = new CMObject(context, objectID);
	
			for(int j = 0; j < privileges.length; j ++)
			{
				// Privilege 23 on objects of class 11760 or 11749 is decided by site visibility,
				// not by the normal privilege check.
				if ((privileges[j] == 23) &&
					((objectID.getObjClass() == 11760)
					|| (objectID.getObjClass() == 11749)))
				{
					if (! ISiteService.INSTANCE.canSeeSite(context, new CMObjectID(11605, resolvedUsers[i]), objectID))
					return false;
				}
				else if (!context.hasPrivilege(privileges[j], object))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean hasPrivileges(CMObjectID objectID, int userId, int[] privileges, IClientContext hContext) throws CMAppException {

		boolean isGroups = false;
		try {
			IBaseUserGroupService groupService = IBaseUserGroupService.INSTANCE;
			VOUserGroup voGroup = groupService.getGroupInfo(userId);
			if (voGroup != null) {
				isGroups = true;
			}
		} catch (CMAppException e) {
		}

		int[] resolvedUsers;
		if (isGroups) {
			resolvedUsers = BaseUserDAO.getInstance().retrieveUserIDs(new int[] { userId }, "");
		} else
			resolvedUsers = new int[] { userId };

		for (int i = 0; i < resolvedUsers.length; i++) {
			
            // Unlike the overload without hContext, this one always builds a fresh UserContext,
            // even for the logged-in user.
            UserContext  context = new UserContext(resolvedUsers[i]);
                    
            // The create flag and category move from hContext to the first member's context and
            // are then cleared, so later members and later callers no longer see them.
            if(hContext.getCMObjectCreateFlag() != null && hContext.getCMObjectCreateFlag().equals("true"))
            {
                context.setCMObjectCreateFlag(hContext.getCMObjectCreateFlag());
                context.setCMObjectCategoryValue(hContext.getCMObjectCategoryValue());
                
                hContext.setCMObjectCreateFlag(null);
                hContext.setCMObjectCategoryValue(null);
            }
			
			try {
				// A missing thread context is swallowed here, leaving the revision unset.
				context.setRevForPart(ThreadContext.getClientContext().getRevForPart());
			} catch (Exception e) {
			}

			CMObject object = new CMObject(context, objectID);

			for (int j = 0; j < privileges.length; j++) {
				if ((privileges[j] == 23)
						&& ((objectID.getObjClass() == 11760) || (objectID.getObjClass() == 11749))) {
					if (!ISiteService.INSTANCE.canSeeSite(context, new CMObjectID(11605, resolvedUsers[i]), objectID))
						return false;
				}
				else if (!context.hasPrivilege(privileges[j], object)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Determines if the array of userIDs can be sent to
	 * 
	 * @param userIDs
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public boolean[] canBeSendTo(IClientContext hContext, int[] userIDs) throws CMAppException
	{
		boolean[] canSend = new boolean[userIDs.length];
		for(int i = 0; i < userIDs.length; i++)
		{
		    canSend[i] = canBeSendTo(hContext, userIDs[i]);
		}
		return canSend;
	}
	
	/**
	 * Determine if the user or group can be sent to
	 * 
	 * @param userId
	 * @return
	 * @throws CMAppException
	 */
	private boolean canBeSendTo(IClientContext hContext, int userId) throws CMAppException
	{
	    int[] resolvedUsers;
	    
	    /* Find all the users that belong to this user group */
	    if ( IBaseUserGroupService.INSTANCE.isOrganizationID(userId) )
	    {
	        resolvedUsers = BaseUserDAO.getInstance().retrieveUserIDs(new int[]{userId}, "");
	    }
	    else
	    {
	        resolvedUsers = new int[]{userId};
	    }
	    
	    for(int i = 0; i < resolvedUsers.length; i++)
	    {
	        /* Get the home org; if it is the internal home org,
	         * continue on to the next user.  Otherwise the user can only be
	         * sent to if the supplier's attribute value is "1"; errors while
	         * reading it are reported and ignored.
	         */
	    	VOUserBasic user = ((IBaseUserService)ServiceLookup.getService(11595)).getUser(resolvedUsers[i]);
	        int homeOrg = user.getHomeOrg();
	        // Users whose home org is 1002 always pass; any other home org needs its supplier
	        // attribute 17526 to equal "1", compared without case.
	        if ( homeOrg != 1002 )
	        {
	            try
	            {
	                /* get the home org supplier's attribute value */
	                IBaseService sService = ServiceLookup.getService(17544);
	                CMObjectID supplierID = new CMObjectID(17570, homeOrg);
	                VOCell cell = sService.getAttrCellValue(hContext, supplierID, 17526);
	                String val = cell.getValueString();
	                if ( "1".equalsIgnoreCase(val) ) continue;
	                else return false;
	            }
	            catch (CMAppException e)
	            {
	                System.out.println("Warning: Check can be send to error!");
	            }
	        }
	    }
	    // Returns true only if no member's home org failed the check; an empty group also passes.
	    return true;
	}

	/**
	 * Return organization/user ID for the provided ID.
	 *
	 * @param   id
	 * @return  IDName
	 * @throws  CMAppException
	 */
	@Override
	public IDName resolveUserOrgID( int id ) throws CMAppException {
			// ID -2 is taken from list 11594 before the negative-ID rejection below, which would
			// otherwise turn it into null.
			if(id == -2) {
				String user = ADList.getListItemValueByID(11594, -2);
				return new IDName(-2, user);
			}
			if(id < 0)
				return null;
	       ListCacheManager cacheMgr = ListCacheManager.getInstance();
	       UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
	       IDName user = (IDName)userListCache.getItem(new CMObjectID(11605, id));

	      if(user != null) {
				String fullName = "";
				int deleteFlag = 0;
				if(user instanceof VOUserBasic) {
					deleteFlag = ((VOUserBasic)user).getDeleteFlag();
					if(AUser.isSecondSignatureUserID())
					{
						int langid = 0;
						// The thread's language is preferred, and the user's own language is the
						// fallback when no context is set.
						if(ThreadContext.getClientContext() != null)
							langid = ThreadContext.getClientContext().getLangID();
						else
							langid = ((VOUserBasic)user).getLangID();
						fullName = LocaleUtil.getUserFullName(((VOUserBasic)user).getFirstName(), ((VOUserBasic)user).getLastName(), langid);
					}
					else
						fullName = LocaleUtil.getUserFullName(((VOUserBasic)user).getFirstName(), ((VOUserBasic)user).getMiddleName(), ((VOUserBasic)user).getLastName(), ((VOUserBasic)user).getLoginID());
				} else {
					fullName = user.getValue();
				}
				// The delete flag is given as the third argument and the class ID as the fourth.
				return new IDName(user.getID(), fullName, deleteFlag, user.getClassID());
			}
			return ((IBaseUserService)ServiceLookup.getService(11595)).resolveUserGroup(id);
	}

	/**
	 * Returns all the quality analyst
	 *
	 * @return  IDName[]
	 * @throws  CMAppException
	 */
		@Override
		public IDName[] getAllQualityAnalystList() throws CMAppException {
			ListCacheManager cacheMgr = ListCacheManager.getInstance();
			UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
			return (IDName[]) userListCache.getAllItems(UserListContext.QA_LIST_USERS);
		}

	/**
	 * get the list of quality administrator
	 *
	 * @return  IDName[]
	 * @throws  CMAppException
	 */
   	@Override
   	public IDName[] getAllQualityAdministratorList() throws CMAppException {
		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
		return (IDName[]) userListCache.getAllItems(UserListContext.QM_LIST_USERS);
	}
  	@Override
  	public IDName[] getAllChangeAnalysts() throws CMAppException {
		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache)cacheMgr.getCache(305);
		return (IDName[]) userListCache.getAllItems(UserListContext.CA_LIST_USERS);
	}
	@Override
	public HashMap<Integer,Integer> getEnabledUserMap() throws CMAppException
	{
		return BaseUserDAO.getInstance().getEnabledUserMap();
	}
}
