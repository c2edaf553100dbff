/*
 * At module startup the class registers itself as the cache factory for key 5. It then creates
 * caches by the object ID of each requested CMObjectID: IDs 249, 253 and 254 get dedicated query
 * cache classes, and any other ID gets a plain QueryCache.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.psi.server.query.QueryCacheCustomerInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class QueryModuleStartup implements IModuleStartup, ICacheFactory
{
	public void doStartup()
	{
		BaseCacheFactory.registerCacheFactory(5, this);
	}
	
	public BaseCache createCache(CMObjectID id)throws CMAppException
	{
		if (id.getObjectID() == 249)	// site info
		{
			return new QueryCacheSiteInfo(id);
		}
		else if (id.getObjectID() == 253)	// customer info
		{
			return new QueryCacheCustomerInfo(id);
		}
		else if (id.getObjectID() == 254)	// manufacturer info
		{
			return new QueryCacheManufacturerInfo(id);
		}
		else
		{
			return new QueryCache(id);
		}
	}
}
