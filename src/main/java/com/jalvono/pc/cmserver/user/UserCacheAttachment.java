/*
 * Attachment table of the user cache; BaseCacheAttachment does the work and this subclass reports
 * table ID 2.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseCacheAttachment;

public class UserCacheAttachment extends BaseCacheAttachment
{

    UserCacheAttachment(UserCache parent, int tableID)
    {

        super(parent, tableID);
    }

    public int getTableID()
    {

        return 2;
    }
}
