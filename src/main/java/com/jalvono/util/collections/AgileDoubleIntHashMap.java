/*
 * Maps double keys to int values by boxing both into a java.util HashMap; a key that was never
 * stored reads back as 0, so a stored 0 and a missing key look the same.
 */
package com.jalvono.util.collections;

import java.util.HashMap;

public class AgileDoubleIntHashMap implements IDoubleIntHashMap {
    private HashMap hm = null;


    public AgileDoubleIntHashMap() {
        this.hm = new HashMap();

    }

    public AgileDoubleIntHashMap(int initialCapacity) {
        this.hm = new HashMap(initialCapacity);
    }

    /**
     * Returns true whether the key was new or its old value was replaced.
     */
    public boolean put(double key, int value) {
        hm.put(new Double(key), new Integer(value));
        return true;

    }

    public int get(double key) {

        value = (Integer) hm.get(new Double(key));
        return value == null ? 0 : value.intValue();
    }

    private Integer value;

}
