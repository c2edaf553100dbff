/*
 * Adapts Colt's OpenDoubleIntHashMap, which stores double keys and int values without boxing, to
 * IDoubleIntHashMap.
 */
package com.jalvono.util.collections;

import cern.colt.map.OpenDoubleIntHashMap;

public class ColtDoubleIntHashMap implements IDoubleIntHashMap {
    private OpenDoubleIntHashMap hm = null;

    protected ColtDoubleIntHashMap() {
        this.hm = new OpenDoubleIntHashMap();
    }

    protected ColtDoubleIntHashMap(int initialCapacity) {
        this.hm = new OpenDoubleIntHashMap(initialCapacity);
    }


    /**
     * Colt returns true for a new key and false when an existing key's value was replaced.
     */
    public boolean put(double key, int value) {
        return hm.put(key, value);

    }

    public int get(double key) {
        return hm.get(key);

    }
}
