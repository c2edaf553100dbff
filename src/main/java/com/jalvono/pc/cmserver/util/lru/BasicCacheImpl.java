package com.jalvono.pc.cmserver.util.lru;

/**
 * This class implements a basic caching mechanism.
 */
public class BasicCacheImpl extends LRUCache {

	/**
	 * Capacity used by the private no-argument constructor; getInstance passes its own capacity
	 * and never uses this value.
	 */
	private static final int DEF_CACHE_SIZE = 4;

	// state variables
	private int m_capacity;
	private int m_currentSize;
	/**
	 * Parallel arrays: index i of keyList belongs to index i of objList, index 0 is the most
	 * recently used, and only the first m_currentSize slots are live.
	 */
	private Object[] keyList;
	private Object[] objList;

	/**
	 * Private default constructor prevent instantiation without specifying capacity.
	 */
	private BasicCacheImpl() {
		this(DEF_CACHE_SIZE);
	}

	/**
	 * Constructor that specified the capacity of cache.
	 */
	public BasicCacheImpl(int capacity) {
		m_capacity = capacity;
		m_currentSize = 0;
		// A capacity of zero gives empty arrays, so store then fails when it writes slot 0; a
		// negative capacity fails here.
		keyList = new Object[m_capacity];
		objList = new Object[m_capacity];
		for ( int i=0; i<m_capacity; i++ ) {
			keyList[i] = null;
			objList[i] = null;
		}
	}

	/**
	 * Returns the value for the key requested, or null if it's not found.
	 */
	public Object lookup (Object key) {

		// A null key throws NullPointerException inside locate.
		int pos = locate(key);
		if ( pos == 0 ) {
			// a match is at the top of the list and no need to marshal list
			return objList[0];
		} else if ( pos == -1 ) {
			// the item being looked for is not found in the cache
			return null;
		}

		// item has been found in the list. So bring the object to the top.
		Object foundKey = keyList[pos];
		Object foundObj = objList[pos];

		// marshal the array to make space for the object on the top
		System.arraycopy(keyList, 0, keyList, 1, pos);
		System.arraycopy(objList, 0, objList, 1, pos);

		// Add key/object at the top of marshalled arrays
		keyList[0] = foundKey;
		objList[0] = foundObj;

		return foundObj;
	}

	/**
	 * Linear scan over the live slots only, returning the first index whose key equals the given
	 * one, so a lookup costs O(n).
	 */
	private int locate(Object key) {

		// locate the object in the array
		for ( int i=0; i<m_currentSize; i++ ) {
			// The requested key is the receiver, so its equals decides the match and a null key
			// throws.
			if ( key.equals(keyList[i]) ) {
				return i;
			}
		}
		// return -1 if not found
		return -1;
	}

	/**
	 * Stores the object passed and the corresponding value.
	 */
	public void store(Object key, Object value) {
		// calc the size of arrays that need to be marshalled
		int moveLen = m_currentSize;
		// Keep in mind that if there is no free space in the array, then the Last entry is removed
		if ( m_currentSize == m_capacity )
			moveLen = m_currentSize - 1;

		// Marshal the arrays to make space on the top for new entry
		System.arraycopy(keyList, 0, keyList, 1, moveLen);
		// The key is not checked for being present already, so storing an existing key adds a
		// second entry, and lookup finds only the newer one at the top.
		System.arraycopy(objList, 0, objList, 1, moveLen);

		// Add key/object at the top of marshalled arrays
		keyList[0] = key;
		objList[0] = value;

		// also increment the current size of cache if needed
		if ( m_currentSize < m_capacity )
			m_currentSize++;
	}

	/**
	 * Builds a string of all elements in the cache.
	 */
	public void display() {
		// The string is built and then dropped, so nothing is printed or returned.
		String str = "[";
		for (int i = 0; i < m_currentSize; i++ ) {
			str += objList[i] + ",";
		}
		str += "]";
	}

	static public void main(String [] args) {
		// DEF_CACHE_SIZE here is 4, below 20, so getInstance returns a BasicCacheImpl. Storing the
		// fifth item evicts key 1.
		LRUCache cache = LRUCache.getInstance(DEF_CACHE_SIZE);

		// push things in
		cache.store(new Integer(1), "One");
		cache.display();

		cache.store (new Integer(2), "Two");
		cache.display ();

		cache.display();

		// more fillin'
		cache.store (new Integer(3), "Three");
		cache.display();

		cache.display();

		// try to exceed limits
		cache.store (new Integer(4), "Four");
		cache.display();

		cache.store(new Integer(5), "Five");
		cache.display();
	}
}
