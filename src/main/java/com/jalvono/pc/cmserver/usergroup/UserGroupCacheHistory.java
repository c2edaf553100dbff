/*
 * History table of a user group cache; BaseCacheHistory does the work, and this class only fixes
 * the table id at 5.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseCacheHistory;

public class UserGroupCacheHistory extends BaseCacheHistory
{
    public UserGroupCacheHistory(UserGroupCache pCacheHdl, int tableID)
    {
        super(pCacheHdl, tableID);
    }

    @Override
    public int getTableID()
    {
        return 5;
    }
}
