/*
 * Maps long keys to int values as boxed entries in a java.util HashMap; a missing key reads as 0,
 * and keys() lists the stored keys.
 */
package com.jalvono.util.collections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AgileLongIntHashMap implements ILongIntHashMap {
    private HashMap hm = null;

    protected AgileLongIntHashMap() {
        this.hm = new HashMap();
    }

    protected AgileLongIntHashMap(int initialCapacity) {
        this.hm = new HashMap(initialCapacity);
    }

    /**
     * Returns true whether the key was new or replaced.
     */
    public boolean put(long key, int value) {
        hm.put(new Long(key), new Integer(value));
        return true;

    }

    public int get(long key) {

        value = (Integer) hm.get(new Long(key));
        return value == null ? 0 : value.intValue();
    }

    private Integer value;

    /**
     * The array is sized to the key count first and then filled in hash iteration order.
     */
    public long[] keys() {
        final Set keySet = hm.keySet();
        final int len = (keySet == null) ? 0 : keySet.size();
        long[] keys = new long[len];
        final Iterator it = keySet.iterator();
        int i = 0;
        while (it.hasNext()) {
            keys[i] = ((Long) it.next()).longValue();
            i++;
        }
        return keys;
    }

}
