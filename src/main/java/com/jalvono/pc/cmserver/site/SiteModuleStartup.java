/*
 * At startup, registers itself as the cache factory for class values 11749 and 11760, the first
 * being SiteDAO's base class ID, so caches for those IDs are built as SiteCache objects from the
 * given CMObjectID.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class SiteModuleStartup implements IModuleStartup, ICacheFactory
{
    @Override
    public void doStartup()
    {
        BaseCacheFactory.registerCacheFactory(new int[]{11749, 11760}, this);
    }

    @Override
    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        return new SiteCache(id);
    }
}
