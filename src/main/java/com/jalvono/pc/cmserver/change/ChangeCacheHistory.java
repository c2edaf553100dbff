/*
 * Provides change history for a change's cache with table ID 4; it reports that it is not
 * red-linable, and attCustomLoader returns true for every attribute and context.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCacheChangeHistory;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class ChangeCacheHistory extends BaseCacheChangeHistory
{
    ChangeCacheHistory(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getTableID()
    {
        return 4;
    }

    public boolean isRedLinable()
	{
	 return false;
	}
    public boolean attCustomLoader(IClientContext hContext, CMObjectID changeID, int attID)
	{
		return true;
	}
}
