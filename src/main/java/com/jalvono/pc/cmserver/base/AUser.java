/*
 * Static helpers for looking up users and their settings. Name lookups go through the user service
 * and fall back to the user-group service when the ID is not a user. Also covers organization
 * membership, attribute sets built from the caller's privilege mask, role assignments, and a
 * cached preference that decides how names are shown.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirServiceException;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ReadDiscCritAttResult;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

public class AUser
{

    public AUser()
    {
    }

    /**
     * A CMAppException from the user profile lookup makes the ID be read as a group, and the
     * group's setting is returned instead.
     */
    public static int getAllowEscalations(IClientContext ctx, int userId) throws CMAppException
    {
        try
        {
            VOUserInfo userInfo =
                ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(ctx, userId);
            return userInfo.getAllowEscalations();
        }
        catch(CMAppException cme)
        {
            VOUserGroup g = IBaseUserGroupService.INSTANCE.getGroupInfo(userId);
            return g.getAllowEscalations();
        }
    }

    /**
     * The result has one slot per input ID, in the same order, and empty names are kept.
     */
    public static String[] getUserNamesByID(IClientContext ctx, int userIDs[])
    {
        String userNames[] = new String[userIDs.length];
        for(int i = 0; i < userIDs.length; i++)
            userNames[i] = UserHelper.getUserNameByID(userIDs[i]);

        return userNames;
    }

    public static String[] getUserNamesWithoutLoginID(IClientContext ctx, int userIDs[])
    {
        String userNames[] = new String[userIDs.length];
        for(int i = 0; i < userIDs.length; i++)
            userNames[i] = getAUserNameByIDWithoutLoginID(ctx, userIDs[i]);

        return userNames;
    }

    /**
     * Null or empty names are skipped, and the delimiter goes only between names, so there are no
     * stray delimiters. For example, IDs 1, 2, 3 with no name for 2 and ", " give "A, C".
     */
    public static String getUserNameStringByIDs(IClientContext ctx, int userIDs[], String deliminater)
    {
        StringBuffer userNames = new StringBuffer();
        for(int i = 0; i < userIDs.length; i++)
        {
            String name = UserHelper.getUserNameByID(userIDs[i]);
            if(name != null && name.length() > 0)
            {
                if(userNames.length() > 0)
                    userNames.append(deliminater);
                userNames.append(name);
            }
        }

        return userNames.toString();
    }

    /**
     * Joins names the same way as getUserNameStringByIDs, but each name lookup also checks the
     * caller's privilege through ctx.
     */
    public static String getUserNameStringByIDsCheckPrivi(IClientContext ctx, int userIDs[], String deliminater)
    {
        StringBuffer userNames = new StringBuffer();
        for(int i = 0; i < userIDs.length; i++)
        {
            String name = UserHelper.getUserNameByIDCheckPrivi(ctx, userIDs[i]);
            if(name != null && name.length() > 0)
            {
                if(userNames.length() > 0)
                    userNames.append(deliminater);
                userNames.append(name);
            }
        }

        return userNames.toString();
    }

    /**
     * Keeps each distinct org ID in orgList whose resolved members, taken from the user service,
     * include userId. Each org costs one service call.
     */
    public static IntArray getBelongedUserOrgIds(IClientContext ctx, IntArray orgList, int userId)
        throws CMAppException
    {
        orgList = orgList.getUniqueArray();
        IntArray belongedForIds = new IntArray();
        if(orgList != null)
        {
            int appLen = orgList.size();
            for(int i = 0; i < appLen; i++)
            {
                int checkedId = orgList.get(i);
                IntArray tmpUsers = new IntArray(((IBaseUserService)ServiceLookup.getService(11595)).resolveOrganizationID(new int[] {
                    checkedId
                }));
                if(tmpUsers.contains(userId))
                    belongedForIds.appendUnique(checkedId);
            }

        }
        return belongedForIds;
    }

    /**
     * Removes any ID that is found inside another listed org. For example, if resolving 7 yields
     * 5, then for id 5 the belonged list holds 7, so 5 is dropped and [7] remains.
     */
    public static IntArray removeDuplicatedUserOrgIDs(IClientContext ctx, IntArray ids)
        throws CMAppException
    {
        ids = ids.getUniqueArray();
        int len = ids.size();
        int at = 0;
        int id = 0;
        boolean found = false;
        // A pass ends at its first removal, and the next pass starts at the same index, which the
        // shift has filled with the next ID. The loop stops once a pass removes nothing. With
        // fewer than two IDs it never runs.
        for(; len > 0 && found && at < len || !found && at < len - 1; len = ids.size())
        {
            found = false;
            for(int i = at; i < len; i++)
            {
                id = ids.get(i);
                at = i;
                IntArray belongedOrgIds = getBelongedUserOrgIds(ctx, ids, id);
                // A belonged list that holds only the ID itself does not count as a container.
                if(belongedOrgIds != null && belongedOrgIds.size() > 0 && (belongedOrgIds.size() != 1 || belongedOrgIds.get(0) != id))
                {
                    ids.remove(id);
                    found = true;
                    break;
                }
            }

        }

        return ids;
    }

    /**
     * Zero maps to "" without a lookup. A CMAppException from the preference check or from the
     * name lookup falls back to the group name, and then to "".
     */
    public static String getAUserNameByID(int userID)
    {
        if(userID == 0)
            return "";
        try
        {
            // With the preference set, the name is built without the login ID, using the current
            // thread's client context.
            if(isSecondSignatureUserID())
                return getAUserNameByIDWithoutLoginID(ThreadContext.getClientContext(), userID);
            else
                return ((IBaseUserService)ServiceLookup.getService(11595)).getFullName(userID);
        }
        catch(CMAppException e)
        {
            try
            {
                String groupName = IBaseUserGroupService.INSTANCE.getGroupName(userID);
                return groupName != null ? groupName : "";
            }
            catch(CMAppException e1)
            {
                return "";
            }
        }
    }

    /**
     * Uses the same fallback order as getAUserNameByID, but never shows the login ID.
     */
    public static String getAUserNameByIDWithoutLoginID(IClientContext ctx, int userID)
    {
        if(userID == 0)
            return "";
        try
        {
            return ((IBaseUserService)ServiceLookup.getService(11595)).getFullNameWithoutLoginId(ctx, userID);
        }
        catch(CMAppException e)
        {
            try
            {
                String groupName = IBaseUserGroupService.INSTANCE.getGroupName(userID);
                return groupName != null ? groupName : "";
            }
            catch(CMAppException e1)
            {
                return "";
            }
        }
    }

    /**
     * A user or group whose enabled flag is 0 comes back wrapped as " (name)", with the leading
     * space. An unknown group gives "".
     */
    public static String getAUserNameByIDForSearch(int userID)
    {
        if(userID == 0)
            return "";
        VOUserBasic fetchUser = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(userID);
        if(fetchUser != null)
        {
            String fullName = fetchUser.getValue();
            if(fetchUser.getEnabledFlag() == 0)
                fullName = (new StringBuilder(" (")).append(fullName).append(")").toString();
            return fullName;
        }
        try
        {
            VOUserGroup groupInfo = IBaseUserGroupService.INSTANCE.getGroupInfo(userID);
            String groupName = "";
            if(groupInfo != null)
            {
                groupName = groupInfo.getName();
                if(groupInfo.getEnabledFlag() == 0)
                    groupName = (new StringBuilder(" (")).append(groupName).append(")").toString();
            }
            return groupName;
        }
        catch(CMAppException e1)
        {
            return "";
        }
    }

    /**
     * Zero returns "" without going to the database.
     */
    public static String getLoginNameByID(IClientContext hContext, int userID)
        throws CMAppException
    {
        if(userID == 0)
            return "";
        else
            return BaseUserDAO.getInstance().getUserNameByID(userID);
    }

    /**
     * Resolves a single name by wrapping it in a one-element array and taking the first ID
     * returned.
     */
    public static int getIDByUserName(IClientContext hContext, String strUserName)
        throws CMAppException
    {
        String userNames[] = {
            strUserName
        };
        return ((IBaseUserService)ServiceLookup.getService(11595)).resolveUserNames(userNames)[0];
    }

    public static String[] getCustomerNameByUserName(String strUsr)
        throws CMAppException
    {
        ADictionary.getInstance();
        strUsr.toLowerCase();
        return null;
    }

    public static String[] getCustomerNameByUserID(int intID)
        throws CMAppException
    {
        return null;
    }

    /**
     * The directory service is picked per user name. Only a DirServiceException counts as failed
     * validation, and any other exception propagates.
     */
    public static boolean validUser(IClientContext hContext, String strUsr, String strPwd)
        throws CMAppException
    {
        ADictionary.getInstance();
        try
        {
            DirServiceFactory.getService(strUsr).validateCredentials(strUsr, strPwd);
        }
        catch(DirServiceException dse)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns "" when the dictionary has no node for the ID.
     */
    public static String getClassNameByID(int classID)
        throws CMAppException
    {
        ADictionary dict = ADictionary.getInstance();
        String className = "";
        ADNode node = dict.getNodeByID(classID);
        if(node != null)
            className = node.getName();
        return className;
    }

    /**
     * Flag 0 merges the criteria attributes of privileges 23 and 12, flag 1 uses only 23, flag 2
     * uses only 12, and any other value gives an empty result.
     */
    public static ReadDiscCritAttResult getReadDiscCritAtt(IClientContext hContext, int classID, int subClassID, int fReadDiscFlag)
        throws AdminException
    {
        PrivMask privMask = (PrivMask)hContext.getPrivMask();
        ReadDiscCritAttResult result;
        if(fReadDiscFlag == 0 || fReadDiscFlag == 1)
        {
            result = privMask.getCriteriaAtt(23, classID, subClassID);
        } else
        {
            result = new ReadDiscCritAttResult();
        }
        if(fReadDiscFlag == 0 || fReadDiscFlag == 2)
        {
            ReadDiscCritAttResult resultRead = privMask.getCriteriaAtt(12, classID, subClassID);
            int size = resultRead.getAttIDs().getCount();
            for(int ii = 0; ii < size; ii++)
            {
                int attID = resultRead.getAttIDs().get(ii);
                // A class ID is appended only when its attribute was newly added, which keeps the
                // attribute and class arrays parallel.
                if(result.getAttIDs().appendUnique(attID))
                    result.getClassIDs().append(resultRead.getClassIDs().get(ii));
            }

        }
        return result;
    }

    public static int[] getAllReadDiscCritAtt(int classID)
        throws AdminException
    {
        IntArray discAtts = ADPriv.getAllReadDiscCritAtt(classID);
        int count = discAtts.size();
        int result[] = new int[discAtts.size()];
        for(int i = 0; i < count; i++)
            result[i] = discAtts.get(i);

        return result;
    }

    /**
     * The result is the union of read attributes, then get-file (5) and view-file (24) attributes,
     * in that order, with duplicates dropped. Without a privilege mask only the read attributes
     * are returned.
     */
    public static int[] getAllReadDiscCritAttWithViewGetFile(IClientContext hContext, int classID)
        throws AdminException
    {
        IntArray discAtts = ADPriv.getAllReadDiscCritAtt(classID);
        PrivMask privMask = (PrivMask)hContext.getPrivMask();
        IntArray getFileAtts = new IntArray();
        IntArray viewFileAtts = new IntArray();
        if(privMask != null)
        {
            getFileAtts = privMask.getViewGetFilePrivAtts(5, classID);
            viewFileAtts = privMask.getViewGetFilePrivAtts(24, classID);
        }
        IntArray ret = new IntArray();
        for(int i = 0; i < discAtts.size(); i++)
            ret.appendUnique(discAtts.get(i));

        for(int i = 0; i < getFileAtts.size(); i++)
            ret.appendUnique(getFileAtts.get(i));

        for(int i = 0; i < viewFileAtts.size(); i++)
            ret.appendUnique(viewFileAtts.get(i));

        int count = ret.size();
        int result[] = new int[ret.size()];
        for(int i = 0; i < count; i++)
            result[i] = ret.get(i);

        return result;
    }

    /**
     * Appends to the caller's lists in pairs, with classID repeated for each attribute so that
     * both lists stay parallel.
     */
    public static void getAllReadDiscCritAtt(IClientContext hContext, int classID, int subClassID, IntArray attList, IntArray classList)
        throws AdminException
    {
        int attrs[] = ADPriv.getAllReadDiscCritAtt(classID).toArray();
        for(int i = 0; attrs != null && i < attrs.length; i++)
        {
            attList.add(attrs[i]);
            classList.add(classID);
        }
    }

    public static IntArray getUserRole(int userID)
        throws AdminException
    {
        return ADDAO.getAssignmentByValue(49, userID);
    }

    /**
     * The array is parallel to the role IDs, and an entry is null where the dictionary has no node
     * for that ID.
     */
    public static ADNode[] getUserRoleNodes(int userID)
        throws AdminException
    {
        IntArray roles = getUserRole(userID);
        int len = roles.size();
        ADNode nodes[] = new ADNode[len];
        for(int i = 0; i < len; i++)
            nodes[i] = ADictionary.getInstance().getNodeByID(roles.get(i));

        return nodes;
    }

    /**
     * Removes every existing role assignment first, then adds each listed role that exists in the
     * dictionary. Unknown role IDs are skipped silently, and the result is always true.
     */
    public static boolean assignUserRole(int userID, IntArray roleList)
        throws AdminException
    {
        ADDAO.removeAssignmentByValue(49, userID);
        for(int ii = 0; ii < roleList.getCount(); ii++)
        {
            int roleID = roleList.get(ii);
            ADNode node = ADictionary.getInstance().getNodeByID(roleID);
            if(node != null)
                node.addNewAssignment(49, userID, 0);
        }

        return true;
    }

    /**
     * Re-reads preference node 5004 only when none is cached or the cached node's version differs
     * from the one recorded at the last read. The result is true when property 840 is 2 or
     * property 732 is 0.
     */
    public static boolean isSecondSignatureUserID()
        throws CMAppException
    {
        if(prefNode == null || prefNodeVersion != prefNode.getObjVersion())
        {
            prefNode = ADictionary.getInstance().getNodeByID(5004);
            ADProperty propSecondSign = prefNode.getProperty(840);
            ADProperty propDisplayUserID = prefNode.getProperty(732);
            if(propSecondSign.getIntValue() == 2 || propDisplayUserID.getIntValue() == 0)
                isSecondSignatureUserID = true;
            else
                isSecondSignatureUserID = false;
            prefNodeVersion = prefNode.getObjVersion();
        }
        return isSecondSignatureUserID;
    }

    /**
     * Shared cache for isSecondSignatureUserID, holding the node, the version seen at the last
     * read, and the derived flag.
     */
    private static ADNode prefNode = null;
    private static int prefNodeVersion = 0;
    private static boolean isSecondSignatureUserID = false;

}
