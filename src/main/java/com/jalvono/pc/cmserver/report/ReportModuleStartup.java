/*
 * At module startup, this class registers itself with BaseCacheFactory as the cache factory for
 * class IDs 3091, 8010, 8020 and 8030. Each createCache call returns a new ReportCache built on
 * the given home object ID.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ReportModuleStartup implements IModuleStartup, ICacheFactory
{

	/**
	 * Registers this factory for the report classes.
	 */
	@Override
	public void doStartup()
	{
		BaseCacheFactory.registerCacheFactory(
				new int[]{3091, 8010, 8020, 8030},
				this);
	}

	/**
	 * Method createCache
	 * 
	 * @param objectIDHome
	 * @return BaseCache
	 * @throws CMAppException
	 */
	@Override
	public BaseCache createCache(CMObjectID objectIDHome)
			throws CMAppException
	{
		return new ReportCache(objectIDHome);
	}

}
