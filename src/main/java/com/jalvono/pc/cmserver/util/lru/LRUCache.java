package com.jalvono.pc.cmserver.util.lru;

/**
 * This is an abstract class. It creates the LRU Cache. It can be used to
 * create caching mechanism.
 */
public abstract class LRUCache {

	/**
	 * Threshold between the two implementations: a capacity below 20 uses the array cache and 20
	 * or more uses the map-backed cache.
	 */
	private static final int DEF_CACHE_SIZE = 20;

	/**
	 * Provides controlled access to the cache.
	 *
	 * @return LRUCache reference to the basic cache.
	 */
	public static LRUCache getInstance(int capacity) {
		// for small sized cache use the cheaper cache.
		if ( capacity < DEF_CACHE_SIZE )
			return new BasicCacheImpl(capacity);

		// for larger size cache, use the regular processing
		return new RobustCacheImpl(capacity);
	}


	/** Looks up an object in the cache */
	public abstract Object lookup (Object key);

	/** Stores the object in the cache */
	public abstract void store (Object key, Object value);

	/** Displays all the elements in the cache */
	public abstract void display ();
}
