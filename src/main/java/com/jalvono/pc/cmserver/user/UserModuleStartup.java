/*
 * At startup, registers the user list cache under list id 305, this object as the cache factory
 * for class ids 11595 and 11605, and a discover builder for 11595. As the factory, it builds a new
 * UserCache for each object id it is asked for.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.ListCacheFactory;
import com.jalvono.pc.cmserver.base.UserDiscoverBuilder;
import com.jalvono.pc.cmserver.base.UserListCache;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class UserModuleStartup
  implements IModuleStartup, ICacheFactory
{
  public void doStartup()
  {
    ListCacheFactory.getInstance().registerCache(305, UserListCache.getInstance());

    BaseCacheFactory.registerCacheFactory(new int[] { 11595, 11605 }, this);

    DiscoverBuilder.registerDiscoverBuilder(11595, UserDiscoverBuilder.getInstance());
  }

  public BaseCache createCache(CMObjectID id)
    throws CMAppException
  {
    return new UserCache(id);
  }
}
