package com.jalvono.util.collections;

import cern.colt.list.DoubleArrayList;
import cern.colt.map.OpenDoubleIntHashMap;

/**
 * Backed by a double-keyed Colt map. Each long key is stored as the double with its bits, bit 62
 * flipped, so every key of magnitude below 2^62 - 2^52 (about 4.6e18) stays a distinct double,
 * never NaN or -0.0.
 */
public class ColtLongIntHashMap implements ILongIntHashMap {
    private static final long KEY_BITS = 0x4000000000000000L;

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
        return hm.put(Double.longBitsToDouble(key ^ KEY_BITS), value);
    }

    @Override
    public int get(long key) {
        // Returns 0 when the key is absent, so a stored 0 cannot be told apart from a missing key.
        return hm.get(Double.longBitsToDouble(key ^ KEY_BITS));
    }

	@Override
	public long[] keys() {
		DoubleArrayList arrayList = hm.keys();
		// A null key list gives an empty array.
		int len = arrayList == null ? 0 : arrayList.size();
		
		long[] keys = new long[len];
		for(int i = 0; i < len; i++){
			// Each stored double key is turned back into the long it was stored for.
			keys[i] = Double.doubleToRawLongBits(arrayList.get(i)) ^ KEY_BITS;
		}
		return keys;
	}
}
