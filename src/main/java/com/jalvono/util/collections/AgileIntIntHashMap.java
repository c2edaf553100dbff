/*
 * Maps int keys to int values through boxed entries in a java.util HashMap.
 */
package com.jalvono.util.collections;

import java.util.HashMap;

public class AgileIntIntHashMap implements IIntIntHashMap {
    private HashMap hm;

    protected AgileIntIntHashMap() {
        this.hm = new HashMap();
    }

    protected AgileIntIntHashMap(int initialCapacity) {
        this.hm = new HashMap(initialCapacity);
    }

    public boolean put(int key, int value) {
        hm.put(new Integer(key), new Integer(value));
        return true;
    }

    /**
     * A missing key yields 0, the same as a key stored with 0.
     */
    public int get(int key) {

        final Integer value = (Integer) hm.get(new Integer(key));
        return value == null ? 0 : value.intValue();
    }

}
