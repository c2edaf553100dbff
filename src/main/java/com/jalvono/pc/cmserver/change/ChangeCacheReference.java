/*
 * Attaches BaseCacheReference behavior to a change's cache and reports table ID 10, whatever
 * tableID is passed.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCacheReference;

public class ChangeCacheReference extends BaseCacheReference
{
    public ChangeCacheReference(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getTableID()
    {
        return 10;
    }
}
