/*
 * At startup, registers this object as the cache factory for three IDs and registers the item
 * discover builder for one of them.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.ItemDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ItemModuleStartup implements IModuleStartup, ICacheFactory
{
    public void doStartup() {
        BaseCacheFactory.registerCacheFactory(new int[] { 901, 10000, 9000 }, this);
        DiscoverBuilder.registerDiscoverBuilder(901, ItemDiscoverBuilder.getInstance());
    }
    
    /**
     * Builds an ItemCache for any object passed in, whichever registered ID led here.
     */
    public BaseCache createCache(final CMObjectID theObject) throws CMAppException {
        return new ItemCache(theObject);
    }
}
