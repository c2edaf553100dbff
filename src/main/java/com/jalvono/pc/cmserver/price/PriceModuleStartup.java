/*
 * Registers the price module at startup by making this object the cache factory for three class
 * IDs and registering a shared discover builder for one of them. Each createCache call returns a
 * new PriceCache for the given ID, with nothing reused between calls.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.PriceDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class PriceModuleStartup implements IModuleStartup, ICacheFactory 
{
    public PriceModuleStartup()
    {
    }

    public void doStartup()
    {
        // register the price cache factory and discover builder
        BaseCacheFactory.registerCacheFactory(new int[] {
                10309, 
                10321, 10338 
       }, this);
       
       DiscoverBuilder.registerDiscoverBuilder(10309, PriceDiscoverBuilder.getInstance());                
    }
   
    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        return new PriceCache(id);
    }
}
