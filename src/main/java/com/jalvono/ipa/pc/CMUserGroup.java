/*
 * User group object, plus a static lookup of the group's member user ids.
 */
package com.jalvono.ipa.pc;

import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * A user group.
 */
public class CMUserGroup extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMUserGroup(CMObjectID id)
    {
        super(id);
    }

    /** Ids of the users in the group. */
    public static int[] getUsersByUserGroupId(int groupID) throws CMAppException
    {
        // Reads through the data access object rather than a session bean, so failures come as
        // CMAppException.
        return UserGroupDAO.getInstance().getGroupUsers(groupID);
    }
}
