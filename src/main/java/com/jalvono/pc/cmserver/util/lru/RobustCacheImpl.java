package com.jalvono.pc.cmserver.util.lru;

import java.util.HashMap;

/**
 * This class implements a advanced caching mechanism.
 */
public class RobustCacheImpl extends LRUCache {

	private static final int DEF_CACHE_SIZE = 20;

	// state variables
	private int m_capacity;
	private int m_currentSize;
	/**
	 * Maps each key to its list Node, which gives O(1) lookup. The node's payload is an LRUObject,
	 * so eviction can remove the map key.
	 */
	private HashMap objMap;
	private LRUList objList;

	/**
	 * Private default constructor prevent instantiation without specifying capacity.
	 */
	private RobustCacheImpl() {
		this(DEF_CACHE_SIZE);
	}

	/**
	 * Constructor that specified the capacity of cache.
	 */
	public RobustCacheImpl(int capacity) {

		m_capacity = capacity;
		m_currentSize = 0;
		// capacity is only the map's initial sizing hint, not a limit; the limit is enforced in
		// store.
		objMap = new HashMap(capacity);
		objList = new LRUList();
	}

	/**
	 * Returns the value for the key requested, or null if it's not found.
	 */
	public Object lookup (Object key) {

		Node node = (Node) objMap.get(key);
		if ( node == null ) {
			return null;
		}

		LRUObject lruObj = (LRUObject) node.m_obj;

		// item has been found in the list. So bring the object to the top.
		objList.remove (node);
		// The same Node is relinked rather than copied, so the entry in objMap stays valid.
		objList.insertAtFirst (node);

		return lruObj.m_value;
	}

	/**
	 * Stores the object passed and the corresponding value.
	 */
	public void store(Object key, Object value) {

		Node existing = (Node) objMap.get(key);
		if ( existing != null ) {
			objList.remove (existing);
			m_currentSize--;
		}

		// Evicts the tail, the least recently used entry. With capacity 0, getLast returns null
		// and the cast on the next line throws.
		if ( m_currentSize == m_capacity ) {
			Node node = objList.getLast();
			LRUObject lruObj = (LRUObject) node.m_obj;
			objMap.remove (lruObj.m_key);
			objList.removeLast();
			m_currentSize--;
		}

		// A key that is already stored has its old node unlinked above, so the map and the list
		// hold one node per key.
		m_currentSize++;
		// A value is wrapped in an LRUObject, so a null value is still linked.
		Node node = objList.insertAtFirst(new LRUObject (key, value));
		objMap.put(key, node);
	}

	/**
	 * Dumps all elements from the Cache onto the output.
	 */
	public void display() {
		objList.display();
	}

	static public void main(String [] args) {
		// Capacity 20 gives a RobustCacheImpl, so these five stores never evict.
		LRUCache cache = LRUCache.getInstance(DEF_CACHE_SIZE);

		// push things in
		cache.store(new Integer(1), "One");
		cache.display();

		cache.store (new Integer(2), "Two");
		cache.display ();

		cache.store (new Integer(3), "Three");
		cache.display();

		// now look it up
		cache.lookup(new Integer(2));
		cache.display();

		// try to exceed limits
		cache.store (new Integer(4), "Four");
		cache.display();

		cache.store(new Integer(5), "Five");
		cache.display();

	}

	private class LRUObject {

		public Object m_key;
		public Object m_value;

		LRUObject(Object key, Object value) {
			m_key = key;
			m_value = value;
		}

		public String toString() {
			// A null value throws NullPointerException here.
			return m_value.toString();
		}
	}
}
