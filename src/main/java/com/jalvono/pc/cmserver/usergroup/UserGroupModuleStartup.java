/*
 * Module startup hook that registers this object as the cache factory for classes 11976, 11885 and
 * 2000017166, plus a user-group discover builder for class 11976. As cache factory it builds a new
 * UserGroupCache for each object ID it is given.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.UserGroupDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class UserGroupModuleStartup implements IModuleStartup, ICacheFactory
{
    public void doStartup()
    {
        BaseCacheFactory.registerCacheFactory(new int[]{11976, 
        		11885, 2000017166}, this);       
        
        DiscoverBuilder.registerDiscoverBuilder(11976,
        		UserGroupDiscoverBuilder.getInstance());
    }

    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        return new UserGroupCache(id);
    }
}
