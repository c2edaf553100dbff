/*
 * Adapts Colt's OpenIntIntHashMap to IIntIntHashMap; put returns false when an existing key's
 * value was replaced, and get returns 0 for a missing key.
 */
package com.jalvono.util.collections;

import cern.colt.map.OpenIntIntHashMap;

public class ColtIntIntHashMap implements IIntIntHashMap {
    private OpenIntIntHashMap hm = null;

    protected ColtIntIntHashMap() {
        this.hm = new OpenIntIntHashMap();
    }

    protected ColtIntIntHashMap(int initialCapacity) {
        this.hm = new OpenIntIntHashMap(initialCapacity);
    }


    public boolean put(int key, int value) {
        return hm.put(key, value);

    }

    public int get(int key) {
        return hm.get(key);

    }
}
