/*
 * Wires supplier caching in at module startup. doStartup registers the SupplierListCache singleton
 * under the same list id its getListID returns. It also makes this object the cache factory for
 * two class ids and registers SupplierDiscoverBuilder for one of them. createCache then builds a
 * new SupplierCache for each object id it is given.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.ListCacheFactory;
import com.jalvono.pc.cmserver.base.SupplierDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class SupplierModuleStartup implements IModuleStartup, ICacheFactory
{
  public SupplierModuleStartup()
  {
  }

  public void doStartup()
  {
    ListCacheFactory.getInstance().registerCache(17667, SupplierListCache.getInstance());
    BaseCacheFactory.registerCacheFactory(new int []
    {17544, 17570}
    , this);
    DiscoverBuilder.registerDiscoverBuilder(17544, SupplierDiscoverBuilder.getInstance());
  }

  public BaseCache createCache(CMObjectID objID) throws CMAppException
  {
    return new SupplierCache(objID);
  }
}
