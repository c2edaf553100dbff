/*
 * Cache for one PDP object, built with object type 3103 and with 10 passed to the base
 * constructor, and using its DAO for every table ID.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class PDPCache extends BaseCache
{
    public PDPCache(CMObjectID objID) throws CMAppException
    {
        super(objID, 10);
    }

    protected int getObjType()
    {
        return 3103;
    }

    protected boolean useDAO(int tableID)
    {
        return true;
    }
}
