/*
 * Registers the customer module at startup: the list cache under list id 6505, this object as
 * cache factory for classes 4974 and 4983, and the discover builder under 4974. As the factory, it
 * answers each createCache call with a new CustomerCache for the requested id.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.ListCacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class CustomerModuleStartup implements IModuleStartup, ICacheFactory {
    
    public CustomerModuleStartup() {
        
    }

    public void doStartup() {
        ListCacheFactory.getInstance().registerCache(
                6505, CustomerListCache.getInstance());
        
        BaseCacheFactory.registerCacheFactory(new int[]{
                4974,
                4983
        }, this);

        // register for discover builder
        DiscoverBuilder.registerDiscoverBuilder(4974, 
                CustomerDiscoverBuilder.getInstance());
    }
    
    public BaseCache createCache(CMObjectID id) throws CMAppException {
        return new CustomerCache(id);
    }
}
