/*
 * Declares the user lookups a server component can call: ID-to-name and name-to-ID resolution,
 * user and profile value objects, group and site membership, privilege checks and application
 * password validation. Several lookups come in both single and array forms, such as getUser and
 * getUsers, getUserProfile and getUserProfiles, and the two hasPrivileges shapes. Some overloads
 * take an IClientContext and their siblings do not, so an implementation must answer with and
 * without a caller context. Implementations also carry the IBaseService contract.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IBaseUserService extends IBaseService
{
    public abstract String resolveUserID(IClientContext hContext, int userID)
        throws CMAppException;

    public abstract String resolveUserGroupID(IClientContext hContext, int userGroupID)
        throws CMAppException;

    public abstract IDName resolveUserGroup(int id)
        throws CMAppException;

    /**
     * Returns a new IntArray, so callers must use the return value rather than expect userList to
     * be filtered in place.
     */
    public abstract IntArray removeInactiveUser(IntArray userList)
        throws CMAppException;

    public abstract IDName[] getAllAdministrators()
        throws CMAppException;

    /**
     * fetchUser and resolveDisplayName are the only methods here that declare no checked
     * exception, so any failure in them can reach the caller only as an unchecked exception or
     * through the returned value.
     */
    public abstract VOUserBasic fetchUser(int userId);

    public abstract int[] resolveOrganizationID(int ids[])
        throws CMAppException;

    /**
     * Same mapping from an int array to an int array as the overload above, with a queryString
     * passed through as well.
     */
    public abstract int[] resolveOrganizationID(int ids[], String queryString)
        throws CMAppException;

    public abstract VOUserInfo getUserProfile(IClientContext hContext, int userId)
        throws CMAppException;

    public abstract VOUserInfo[] getUserProfiles(int uids[])
        throws CMAppException;

    public abstract VOUserBasic getUser(int userId)
        throws CMAppException;

    public abstract VOUserBasic[] getUsers(int uids[])
        throws CMAppException;

    /**
     * The one-argument getUsers above gives no includeOrgs value, so what it does about
     * organizations is up to the implementation.
     */
    public abstract VOUserBasic[] getUsers(int uids[], boolean includeOrgs)
        throws CMAppException;

    public abstract int[] resolveUserNames(String userNames[])
        throws CMAppException;

    public abstract IDName getUserOrgName(int id)
        throws CMAppException;

    public abstract void assignEscalation(int harmonyid, int taskid, int taskobjclass, String criteriaName, int escalateUsers[])
        throws CMAppException;
    
    public abstract String getFullName(int uid) throws CMAppException;
    
    public abstract String getFullNameWithoutLoginId(IClientContext ctx, int uid) throws CMAppException;

	public abstract int[] getSiteIDsByUser(IClientContext ctx, CMObjectID userObjID)
			throws CMAppException;

	public abstract int[] getSiteIDsByUserWithCommon(IClientContext hContext, CMObjectID id)
			throws CMAppException;

	/**
	 * Returns one flag per entry of users, so the result length matches users.length.
	 */
	public abstract boolean[] hasPrivileges(CMObjectID objectID, int users[], int privileges[])
			throws CMAppException;
	
	public abstract boolean hasPrivileges(CMObjectID objectID, int userId, int privileges[])
			throws CMAppException;
	
	/**
	 * Adds an IClientContext to the single-user check above, so a caller that holds a context can
	 * pass it through.
	 */
	public abstract boolean hasPrivileges(CMObjectID objectID, int userId, int privileges[], IClientContext hContext)
	throws CMAppException;
	
	public abstract boolean[] canBeSendTo(IClientContext hContext, int userIDs[])
			throws CMAppException;

	public abstract IDName resolveUserOrgID(int id)
			throws CMAppException;

	public abstract IDName[] getAllQualityAnalystList()
			throws CMAppException;
	public abstract IDName[] getAllQualityAdministratorList()
			throws CMAppException;

	public abstract IDName[] getAllChangeAnalysts() 
			throws CMAppException;
	public abstract VOUserInfo getUserInfo(int userID)
			throws CMAppException;
	
	public abstract int resolveDisplayName(String displayName);

	public abstract int resolveName(String name)
			throws CMAppException;
	
    /**
     * It takes no arguments, so the user it answers for is not given by the caller. Being an
     * interface member, it is public and abstract even without those modifiers.
     */
    IDName[] getPersonalGroupsAssignedForCurrUser()
        throws CMAppException;

    public abstract IDName[] getSitesByUser(IClientContext ctx, CMObjectID userObjID)
		throws CMAppException;
    
    public abstract IDName getDefaultSite(IClientContext ctx, int user_id)
    		throws CMAppException;

    boolean validateAppPassword(String username, String encryptedPassword)
    throws CMAppException;
    /**
     * Adds a useLoginPwd flag to the two-argument form, which leaves that choice to the
     * implementation.
     */
    boolean validateAppPassword(String username, String encryptedPassword, boolean useLoginPwd)
    throws CMAppException;
    
    /**
     * Returns a raw Map for an array of users and an int array for a single user. The Map's key
     * and value types are not fixed by this signature, so callers must cast.
     */
    public abstract Map getGroupIDsForUser(int[] user_id)
    	throws CMAppException;
    
    public abstract int[] getGroupIDsForUser(int userID)
    throws CMAppException;
    
    public abstract List getGroupsForUser(
    		int user_id, boolean bGlobalGroup, boolean bResourcePools, boolean onlyActiveGroups) 
    	throws CMAppException;

    public abstract IDName[] getAllUsersList()
    	throws CMAppException;
    
    /**
     * Unlike the raw Map and List returns above, this is typed as HashMap<Integer, Integer>, so an
     * implementation must return that class or a subclass.
     */
    public abstract HashMap<Integer, Integer> getEnabledUserMap()
    	throws CMAppException;
}
