/*
 * User object, plus a static lookup of a user's name by id that needs no instance.
 */
package com.jalvono.ipa.pc;

import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.util.CMObjectID;

/**
 * A user.
 */
public class CMUser extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMUser(CMObjectID id)
    {
        super(id);
    }

    /** The user's full name ("" for id 0). */
    public static String getUserNameByID(int userID)
    {
        // Delegates to UserHelper; no session bean is involved.
        return UserHelper.getUserNameByID(userID);
    }
}
