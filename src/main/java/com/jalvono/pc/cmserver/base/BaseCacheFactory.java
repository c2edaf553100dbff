/*
 * Keeps a static registry from object class ID to the factory that builds caches for that class;
 * createBaseCache looks up the factory by the ID's class and returns null when none is registered.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.Map;

public final class BaseCacheFactory
{
	private static Map m_cacheFactory;

	private BaseCacheFactory() {}
	
	static
	{
		m_cacheFactory = new HashMap();

	}
	
	public static void registerCacheFactory(int[] classIds,
			ICacheFactory factory)
	{
		if (null == classIds)
		{
			return;
		}
		for (int ii = 0; ii < classIds.length; ii++)
		{
			registerCacheFactory(classIds[ii], factory);
		}
	}
	public static void registerCacheFactory(int classId, ICacheFactory factory)
	{
		if (null == factory)
		{
			return;
		}
		// A later registration for the same class replaces the earlier one.
		m_cacheFactory.put(new Integer(classId), factory);
	}
	public static BaseCache createBaseCache(CMObjectID id)
			throws CMAppException
	{
		ICacheFactory factory = (ICacheFactory) m_cacheFactory
				.get(new Integer(id.getObjClass()));
		return null == factory ? null : factory.createCache(id);
	}
}
