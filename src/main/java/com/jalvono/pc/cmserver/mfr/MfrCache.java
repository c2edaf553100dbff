package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * This class is a cache implementation for Manufacturer Cover Page Table
 * 
 */
public class MfrCache extends BaseCache {

    /**
     * creates the cache
     */
    public MfrCache(CMObjectID objectID) throws CMAppException {
        // The same object ID is passed to the base cache together with the value 7.
        super(objectID, 7);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseCache#getObjType()
     */
    @Override
    protected int getObjType() {
        return 1435;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseCache#useDAO(int)
     */
    @Override
    protected boolean useDAO(int tableID) {
        // Every table is loaded through the DAO.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseCache#getTable(com.jalvono.util.IClientContext, int)
     */
    @Override
    public BaseCacheTable getTable(final IClientContext hContext, final int tableID)
            throws CMAppException {
        // Adds no behaviour of its own and returns whatever the base class gives.
        return super.getTable(hContext, tableID);
    }
}
