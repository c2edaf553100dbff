/*
 * Registers this object as the cache factory for two numeric type codes. createCache then builds a
 * new PDPCache for each object ID it is given.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.PDPDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class PDPModuleStartup implements IModuleStartup, ICacheFactory
{
	public void doStartup()
	{
		// Both codes share this one factory instance, but only the first code also gets the PDP
		// discover builder registered on the next line.
		BaseCacheFactory.registerCacheFactory(new int[] {3103, 3122}, this);
		DiscoverBuilder.registerDiscoverBuilder(3103, PDPDiscoverBuilder.getInstance());
	}

	public BaseCache createCache(CMObjectID objectID) throws CMAppException
	{
		return new PDPCache(objectID);
	}
}
