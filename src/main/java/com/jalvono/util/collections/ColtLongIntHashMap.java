package com.jalvono.util.collections;

import cern.colt.list.DoubleArrayList;
import cern.colt.map.OpenDoubleIntHashMap;

/**
 * Backed by a double-keyed Colt map. Each long key is widened to a double when it is stored.
 */
public class ColtLongIntHashMap implements ILongIntHashMap {
    private OpenDoubleIntHashMap hm = null;

    protected ColtLongIntHashMap() {
        hm = new OpenDoubleIntHashMap();
    }

    protected ColtLongIntHashMap(int initialCapacity) {
        hm = new OpenDoubleIntHashMap(initialCapacity);
    }

    @Override
    public boolean put(long key, int value) {
        // Returns true for a new key and false when an existing value was replaced.
        return hm.put(key, value);
    }

    @Override
    public int get(long key) {
        // Returns 0 when the key is absent, so a stored 0 cannot be told apart from a missing key.
        return hm.get(key);
    }

	@Override
	public long[] keys() {
		DoubleArrayList arrayList = hm.keys();
		// A null key list gives an empty array.
		int len = arrayList == null ? 0 : arrayList.size();
		
		long[] keys = new long[len];
		for(int i = 0; i < len; i++){
			// Each stored double key is narrowed back to long, for example 3.0 becomes 3.
			keys[i] = (long) arrayList.get(i);
		}
		return keys;
	}
}
