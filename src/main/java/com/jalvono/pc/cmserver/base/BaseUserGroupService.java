package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseUserGroupService implements IBaseUserGroupService 
{
	@Override
	public VOUserGroup fetchGroup(int groupID) throws CMAppException
     {
         // Negative IDs return null without reading the cache.
         if (groupID < 0) return null;
		
         IBaseListCache cache = (IBaseListCache)ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
         VOUserGroup[] groups = (VOUserGroup[])cache.getList();

         if (groups == null) return null;

         // Linear scan over the cached array; the first group with a matching ID is returned.
         for (int i = 0; i < groups.length; i++)
         {
             if (groups[i].getID() == groupID)
             {
                  return groups[i];
             }
         }

         return null;
     }
	
	@Override
	public IDName[] retrieveProgMgrs(IClientContext ctx, int partnerID) throws CMAppException
	 {
         // Looks up assignments with class 13268 for partnerID, then resolves those user IDs to
         // user names.
         int[] uids = BaseUserGroupDAO.getInstance().retrieveUserForGroup(partnerID, 13268);
         return BaseUserDAO.getInstance().getUsers(uids);
     }
    
    /**
     * Gets the VO User Group Info for a group
     * @param groupID the group id
     * @return VOUserGroup grpInfo
     * @throws CMAppException
     */
    @Override
    public VOUserGroup getGroupInfo(int groupID) throws CMAppException
    {
        IBaseListCache cache =  (IBaseListCache)ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
        Map groups = cache.getMap();
        
        // A missing or empty cache map is treated as "not found" and returns null, not an
        // exception.
        if (groups == null || groups.size() == 0)
        {
            return null;
        }
        
        VOUserGroup group = (VOUserGroup)groups.get(new Integer(groupID));

        if(group != null)
        {
        return group;
        }
        
        return null;
    }
    
    /**
     * Get the name of a user group
     * @param groupId - the Id of the user group
     * @return - the user group name if found, null if not
     * @throws CMAppException If something bad happens
     */
    @Override
    public String getGroupName(int groupId) throws CMAppException
    {
        VOUserGroup grp = getGroupInfo(groupId);
        
        return grp == null ? null:grp.getName();
    }
    
    /**
	 * Get the list of User Groups defined in the Agile system. User Groups are used
	 * to organize Agile and Agile Users into a logical group assignment based upon the
	 * business data collected during the design/manufacturing processes
	 * 
	 * @return an array of Agile User Groups
	 * @throws CMAppException if there's an error communicating with the database
	 */
	@Override
	public VOUserGroup[] getAllGroups() throws CMAppException
	{
	    return BaseUserGroupDAO.getInstance().getAllGroups();
	}
	
	/**
	 * Get the User Groups that are available to the given user. Only groups
	 * with GLOBAL_PERSONAL = 1 are returned.
	 * 
	 * @param uid
	 *            the User ID to query group information for
	 * @return an array of all groups available to the given user
	 * @throws CMAppException
	 *             if there's an error talking to the database
	 */
	@Override
	public IDName[] getGroupNames(int uid) throws CMAppException
	{
	    return BaseUserGroupDAO.getInstance().getUserGroups(uid);
	}
	
	/**
	 * Check if the given ID is an Organization ID
	 * @param id - the id to query
	 * @return if the id is an id of an organization
	 * @throws CMAppException
	 */
	@Override
	public boolean isOrganizationID(int id) throws CMAppException
	{
		IBaseListCache cache =  (IBaseListCache)ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
		Map groups = cache.getMap();
		
		// True only when the ID is a key in the cached user-group map. The map is not checked for
		// null here.
		return groups.get(new Integer(id)) != null;
	}
	
    @Override
    public VOUserGroup[] getUserGroups(int[] groupIds) throws CMAppException
    {
        if (groupIds == null || groupIds.length == 0)
        {
            return new VOUserGroup[0];
        }

        IBaseListCache cache = (IBaseListCache) ObjectAgent.getObjectCache(
                null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
        Map groups = cache.getMap();
        if (groups == null || groups.size() == 0)
        {
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        }

        VOUserGroup group = null;

        ArrayList groupList = new ArrayList(groupIds.length);

        for (int i = 0; i < groupIds.length; i++)
        {
            group = (VOUserGroup) groups.get(new Integer(groupIds[i]));

            if (group != null)
            {
                groupList.add(group);
            }
        }

        VOUserGroup[] ret = new VOUserGroup[groupList.size()];
        groupList.toArray(ret);
        return ret;
    }
    
    /**
	 * Gets a map of the non-deleted User Group IDs to their enabled flag
	 * 
	 * @throws CMAppException if there's an error talking to the database
	 */
    @Override
	public HashMap<Integer,Integer> getEnabledUserGroupMap() throws CMAppException
    {
    	return BaseUserGroupDAO.getInstance().getEnabledUserGroupMap();
    }

}
