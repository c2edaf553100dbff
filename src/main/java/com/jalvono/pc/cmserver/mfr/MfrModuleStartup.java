/*
 * Registers manufacturer support during module startup: this class becomes the cache factory for
 * two object type IDs, and the manufacturer discover builder is registered for one of them. After
 * registration, each factory request builds a new MfrCache for the requested object ID.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.MfrDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * Manufacturer module start up.
 * 
 */
public class MfrModuleStartup implements IModuleStartup, ICacheFactory {
    
    /**
     * do start up.
     */
    @Override
    public void doStartup() {
        // One instance serves both type IDs, and each of them gets an MfrCache.
        BaseCacheFactory.registerCacheFactory(
                new int[] {
                        1435,
                        1442 },
                this);
        DiscoverBuilder.registerDiscoverBuilder(
                1435,
                MfrDiscoverBuilder.getInstance());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.ICacheFactory#createCache(com.jalvono.util.CMObjectID)
     */
    @Override
    public BaseCache createCache(CMObjectID objectID) throws CMAppException {
        // Builds a new cache on every call, so nothing is shared between calls here.
        return new MfrCache(objectID);
    }
}
