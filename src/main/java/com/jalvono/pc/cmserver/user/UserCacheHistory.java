/*
 * History table of the user cache; BaseCacheHistory does the loading and this subclass only fixes
 * its table ID at 3.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseCacheHistory;

public class UserCacheHistory extends BaseCacheHistory
{

    // Constructor
    public UserCacheHistory(UserCache parent, int tableID)
    {

        super(parent, tableID);
    }

    // abstract implementation
    public int getTableID()
    {

        return 3;
    }
}
