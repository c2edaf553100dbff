/*
 * Attaches BaseCacheAffectedBy behavior to a change's cache and reports table ID 8, whatever
 * tableID is passed.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCacheAffectedBy;

public class ChangeCacheAffectedBy extends BaseCacheAffectedBy
{
    public ChangeCacheAffectedBy(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getTableID()
    {
        return 8;
    }	
}
