/*
 * Hooks part-family caching and discovery into the platform at module startup. doStartup registers
 * this object as the cache factory for two object classes and registers a discover builder for one
 * of them. After that, the cache factory can call createCache to build a PartFamilyCache for a
 * given object ID.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.PartFamilyDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class PartFamilyModuleStartup implements IModuleStartup, ICacheFactory
{
    public void doStartup()
    {
        // One factory instance serves both class IDs, so each of them gets a PartFamilyCache.
        BaseCacheFactory.registerCacheFactory(new int [] {2000004415, 2000004409}, this);
        
        // Only 2000004415 gets a discover builder here; 2000004409 is given caching alone.
        DiscoverBuilder.registerDiscoverBuilder(2000004415, PartFamilyDiscoverBuilder.getInstance());
    }

    /**
     * @see com.jalvono.pc.cmserver.base.ICacheFactory#createCache
     */
    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        return new PartFamilyCache(id);
    }
}
