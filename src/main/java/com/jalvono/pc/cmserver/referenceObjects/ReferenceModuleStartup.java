/*
 * Module startup that registers itself as the cache factory for two class IDs and registers a
 * discover builder for one of them; createCache then builds a ReferenceCache for the requested
 * object.
 */
package com.jalvono.pc.cmserver.referenceObjects;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.pc.cmserver.base.ReferenceObjectDiscoverBuilder;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ReferenceModuleStartup implements IModuleStartup, ICacheFactory
{

	public ReferenceModuleStartup()
	{
		super();
	}

	public void doStartup()
	{
		// register the cache factory
		int[] classList = new int[]{2000017530, 2000017533};
		// The same instance is registered for both class IDs, and createCache builds the same
		// cache type for either.
		BaseCacheFactory.registerCacheFactory(classList, this);
		
		DiscoverBuilder.registerDiscoverBuilder(2000017530, ReferenceObjectDiscoverBuilder.getInstance());
	}		 	

	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.ICacheFactory#createCache(com.jalvono.util.CMObjectID)
	 */
	public BaseCache createCache(CMObjectID id) throws CMAppException 
	{
		return new ReferenceCache(id);
	}
}
