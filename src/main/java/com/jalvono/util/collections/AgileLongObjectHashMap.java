/*
 * Maps long keys to arbitrary objects in a java.util HashMap, boxing each key into a Long for
 * every lookup.
 */
package com.jalvono.util.collections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AgileLongObjectHashMap implements ILongObjectHashMap {
    private HashMap hm = null;

    protected AgileLongObjectHashMap() {
        this.hm = new HashMap();
    }

    protected AgileLongObjectHashMap(int initialCapacity) {
        this.hm = new HashMap(initialCapacity);
    }

    public boolean put(long key, Object value) {
        hm.put(new Long(key), value);
        return true;
    }

    /**
     * Null means either no entry or a stored null; containsKey separates the two.
     */
    public Object get(long key) {
        return hm.get(new Long(key));

    }

    public boolean containsKey(long key) {
        return hm.containsKey(new Long(key));

    }

    /**
     * Fills a long array of exactly size() entries in the key set's iteration order.
     */
    public long[] keys() {
        final Set keySet = hm.keySet();
        final int size = keySet.size();
        final long[] keys = new long[size];
        final Iterator it = keySet.iterator();
        int i = 0;
        while (it.hasNext()) {
            keys[i] = ((Long) it.next()).longValue();
            i++;
        }

        return keys;

    }
}
