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

/**
 * User lookups and checks; every method takes or returns numeric user IDs, and most report failure
 * as CMAppException.
 */
public interface IBaseUserService extends IBaseService
{
    public abstract String resolveUserID(IClientContext ctx, int userID)
        throws CMAppException;

    public abstract String resolveUserGroupID(IClientContext ctx, int groupID)
        throws CMAppException;

    public abstract IDName resolveUserGroup(int groupID)
        throws CMAppException;

    /**
     * Returns a new IntArray, so callers must use the return value rather than expect userIDs to
     * be filtered in place.
     */
    public abstract IntArray removeInactiveUser(IntArray userIDs)
        throws CMAppException;

    public abstract IDName[] getAllAdministrators()
        throws CMAppException;

    /**
     * Unlike getUser, declares no checked exception, so callers cannot rely on an exception to
     * signal a failed lookup.
     */
    public abstract VOUserBasic fetchUser(int userID);

    public abstract int[] resolveOrganizationID(int userIDs[])
        throws CMAppException;

    public abstract int[] resolveOrganizationID(int userIDs[], String value)
        throws CMAppException;

    public abstract VOUserInfo getUserProfile(IClientContext ctx, int userID)
        throws CMAppException;

    public abstract VOUserInfo[] getUserProfiles(int userIDs[])
        throws CMAppException;

    public abstract VOUserBasic getUser(int userID)
        throws CMAppException;

    public abstract VOUserBasic[] getUsers(int userIDs[])
        throws CMAppException;

    public abstract VOUserBasic[] getUsers(int userIDs[], boolean option)
        throws CMAppException;

    public abstract int[] resolveUserNames(String names[])
        throws CMAppException;

    public abstract IDName getUserOrgName(int userID)
        throws CMAppException;

    public abstract void assignEscalation(int objectID, int userID, int escalationID, String value, int escalationUsers[])
        throws CMAppException;
    
    public abstract String getFullName(int userID) throws CMAppException;
    
    public abstract String getFullNameWithoutLoginId(IClientContext ctx, int userID) throws CMAppException;

	public abstract int[] getSiteIDsByUser(IClientContext ctx, CMObjectID userObjID)
			throws CMAppException;

	public abstract int[] getSiteIDsByUserWithCommon(IClientContext ctx, CMObjectID userObjID)
			throws CMAppException;

	/**
	 * Returns one flag per entry of privs, so the result length matches privs.length.
	 */
	public abstract boolean[] hasPrivileges(CMObjectID objectID, int privs[], int users[])
			throws CMAppException;
	
	public abstract boolean hasPrivileges(CMObjectID objectID, int priv, int users[])
			throws CMAppException;
	
	public abstract boolean hasPrivileges(CMObjectID objectID, int priv, int users[], IClientContext ctx)
	throws CMAppException;
	
	/**
	 * Returns one flag per entry of userIDs, in the same order.
	 */
	public abstract boolean[] canBeSendTo(IClientContext ctx, int userIDs[])
			throws CMAppException;

	public abstract IDName resolveUserOrgID(int userID)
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
	
    IDName[] getPersonalGroupsAssignedForCurrUser()
        throws CMAppException;

    public abstract IDName[] getSitesByUser(IClientContext ctx, CMObjectID userObjID)
		throws CMAppException;
    
    public abstract IDName getDefaultSite(IClientContext ctx, int user_id)
    		throws CMAppException;

    boolean validateAppPassword(String username, String encryptedPassword)
    throws CMAppException;
    boolean validateAppPassword(String username, String encryptedPassword, boolean inPRC)
    throws CMAppException;
    
    /**
     * The batch form returns a Map, while the single-user overload returns a plain int array.
     */
    public abstract Map getGroupIDsForUser(int[] user_id)
    	throws CMAppException;
    
    public abstract int[] getGroupIDsForUser(int userID)
    throws CMAppException;
    
    public abstract List getGroupsForUser(
    		int user_id, boolean debugMode, boolean expandGroups, boolean expandTeams) 
    	throws CMAppException;

    public abstract IDName[] getAllUsersList()
    	throws CMAppException;
    
    /**
     * Declared as a concrete HashMap with Integer keys and values, so implementations cannot
     * substitute another Map type.
     */
    public abstract HashMap<Integer, Integer> getEnabledUserMap()
    	throws CMAppException;
}
