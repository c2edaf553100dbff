package com.jalvono.pc.cmserver.base;

import java.util.HashMap;
import java.util.Map;

public class ListCacheFactory implements IListCacheConstants
{
	/**
	 * Lazily created on first getInstance call with no locking, so concurrent first calls can each
	 * build their own factory.
	 */
	private static ListCacheFactory mInstance = null;
	private Map m_cacheMap = new HashMap();
	public static ListCacheFactory getInstance() {
		if(mInstance == null) {
			mInstance = new ListCacheFactory();
		}
		return mInstance;
	}
	private ListCacheFactory() {
	}
	//-------------------------------------------------------------------------
	/*Return the cache registered under the given cache id, or null if no
	  cache was registered for it. Caches are added with registerCache*/
	//-------------------------------------------------------------------------
	public IListCache getCache(int cacheId) {
		return (IListCache)m_cacheMap.get(new Integer(cacheId));
	}
	//-------------------------------------------------------------------------
	public void registerCache(int key, IListCache cache) {
		m_cacheMap.put(new Integer(key), cache);
	}

	
}
