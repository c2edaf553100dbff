/*
 * Keeps a set of longs as the keys of a Colt long-to-object map whose values are all the same
 * Boolean.TRUE marker, so membership is simply key presence; a null key array counts as empty in
 * the array constructor, containsAll and removeAll.
 */
package com.jalvono.util.collections;

import cern.colt.map.OpenLongObjectHashMap;

public class ColtLongHashSet implements ILongHashSet {

    private OpenLongObjectHashMap hs = null;
    private static Object DEFAULT_VALUE = Boolean.TRUE;

    protected ColtLongHashSet() {
        hs = new OpenLongObjectHashMap();
    }

    protected ColtLongHashSet(int initialCapacity) {
        hs = new OpenLongObjectHashMap(initialCapacity);
    }

    public ColtLongHashSet(long[] keys) {
    	int len = (keys == null) ? 0 : keys.length;
    	hs = new OpenLongObjectHashMap(len); 
        
    	for(int i = 0; i < len; i++){
    		hs.put(keys[i], DEFAULT_VALUE);
    	}
    }

	@Override
	public void add(long key) {
		hs.put(key, DEFAULT_VALUE);
	}

	@Override
	public long[] toArray() {
		return ArrayListUtil.getArray(hs.keys());
	}

	@Override
	public void clear() {
		hs.clear();
	}

	/**
	 * Stops at the first missing key, and an empty or null array yields true; for example {1,3,2}
	 * against {1,2,3} is true, while {4,3,2} fails at once on 4.
	 */
	@Override
	public boolean containsAll(long[] keys) {
		int len = (keys == null) ? 0 : keys.length;
    	
    	for(int i = 0; i < len; i++){
    		if (!hs.containsKey(keys[i])){
    			return false;
    		}
    	}
    	return true;
	}

	public boolean isEmpty() {
		return hs.isEmpty();
	}

	public boolean removeAll(long[] keys) {

		int len = (keys == null) ? 0 : keys.length;
    	
    	for(int i = 0; i < len; i++){
    		hs.removeKey(keys[i]);
    	}
    	return true;

	}
}
