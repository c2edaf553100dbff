/*
 * Module startup for manufacturer parts. It registers this object as the cache factory for class
 * IDs 1476 and 1483, and MfrPartDiscoverBuilder for 1476. After registration, the cache registry
 * calls createCache to build an MfrPartCache for each object ID it needs.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.MfrPartDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class MfrPartModuleStartup implements IModuleStartup, ICacheFactory
{
    public void doStartup()
    {
        BaseCacheFactory.registerCacheFactory(new int[]{1476,
                                                        1483},
                                              this);
        DiscoverBuilder.registerDiscoverBuilder(1476,
                                                MfrPartDiscoverBuilder.getInstance());
    }

    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        return new MfrPartCache(id);
    }
}
