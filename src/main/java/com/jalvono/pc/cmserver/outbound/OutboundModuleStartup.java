/*
 * At startup, registers this object as the cache factory for three object class IDs and adds an
 * out-package discover builder for 12650. createCache later builds an OutPackageCache for a
 * requested object ID.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.OutPackageDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class OutboundModuleStartup implements IModuleStartup, ICacheFactory
{
  /**
   * Do necessary startup stuff in this method
   */
  public void doStartup()
  {
      BaseCacheFactory.registerCacheFactory(new int[]{12650, 11761, 12662},this);
      DiscoverBuilder.registerDiscoverBuilder(12650,OutPackageDiscoverBuilder.getInstance());
  }

  public BaseCache createCache(CMObjectID mID) throws CMAppException
  {
    // A new cache is built on every call; nothing here keeps it.
    return new OutPackageCache(mID);
  }
}
