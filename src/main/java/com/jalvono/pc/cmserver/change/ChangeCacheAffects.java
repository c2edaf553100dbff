/*
 * Attaches BaseCacheAffects behavior to a change's cache and reports table ID 9, whatever tableID
 * is passed.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCacheAffects;

public class ChangeCacheAffects extends BaseCacheAffects
{
    public ChangeCacheAffects(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getTableID()
    {
        return 9;
    }	
}
