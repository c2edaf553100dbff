/*
 * Maps object keys to int values in a java.util HashMap, so keys match by their equals and
 * hashCode.
 */
package com.jalvono.util.collections;

import java.util.HashMap;

public class AgileObjectIntHashMap implements IObjectIntHashMap {
    private HashMap hm = null;

    protected AgileObjectIntHashMap() {
        this.hm = new HashMap();
    }

    protected AgileObjectIntHashMap(int initialCapacity) {
        this.hm = new HashMap(initialCapacity);
    }

    /**
     * Returns the value just stored, not the one it replaced.
     */
    public int put(Object key, int value) {
        hm.put(key, new Integer(value));
        return value;
    }

    public int get(Object key) {
        final Integer value = (Integer) hm.get(key);
        return value == null ? 0 : value.intValue();

    }
}
