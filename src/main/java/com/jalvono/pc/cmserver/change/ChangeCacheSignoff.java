/*
 * Signoff cache table for changes that reports table ID 3 and answers true to the custom-loader
 * check for every attribute; all other behaviour comes from BaseCacheSignoff.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCacheSignoff;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

class ChangeCacheSignoff extends BaseCacheSignoff
{
    ChangeCacheSignoff(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    @Override
    public int getTableID() 
    {
        return 3;
    }
    
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) 
    {
        return true;
    }
}
