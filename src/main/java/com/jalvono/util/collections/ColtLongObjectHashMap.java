/*
 * Maps long keys to objects by delegating to a Colt OpenLongObjectHashMap; keys() turns Colt's key
 * list into a long array through ArrayListUtil.
 */
package com.jalvono.util.collections;

import cern.colt.map.OpenLongObjectHashMap;

public class ColtLongObjectHashMap implements ILongObjectHashMap {
    private OpenLongObjectHashMap hm = null;

    protected ColtLongObjectHashMap() {
        hm = new OpenLongObjectHashMap();
    }

    protected ColtLongObjectHashMap(int initialCapacity) {
        hm = new OpenLongObjectHashMap(initialCapacity);
    }

    /**
     * Returns true when the key was new and false when an existing value was replaced, as Colt's
     * put reports it.
     */
    @Override
    public boolean put(long key, Object value) {
        return hm.put(key, value);
    }

    @Override
    public Object get(long key) {
        return hm.get(key);
    }

	@Override
	public boolean containsKey(long key) {
		return hm.containsKey(key);
	}

	/**
	 * @see com.jalvono.util.collections.ILongObjectHashMap#keys()
	 */
	@Override
	public long[] keys() {
		return ArrayListUtil.getArray(hm.keys());
	}
}
