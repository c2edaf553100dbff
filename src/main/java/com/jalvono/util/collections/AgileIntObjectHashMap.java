/*
 * Maps int keys to arbitrary objects in a java.util HashMap, boxing each key into an Integer for
 * every lookup, insert and removal.
 */
package com.jalvono.util.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AgileIntObjectHashMap implements IIntObjectHashMap {
    private HashMap hm;

    protected AgileIntObjectHashMap() {
        this.hm = new HashMap();
    }

    protected AgileIntObjectHashMap(int initialCapacity) {
        this.hm = new HashMap(initialCapacity);
    }

    /**
     * Returns true even when an existing value for key was replaced.
     */
    public boolean put(int key, Object value) {
        hm.put(new Integer(key), value);
        return true;
    }

    /**
     * Returns null both for a missing key and for a key stored with null; containsKey tells the
     * two apart.
     */
    public Object get(int key) {
        return hm.get(new Integer(key));

    }

    public void clear() {
        hm.clear();

    }

    /**
     * Copies the boxed keys into an int array sized to the key count, in the map's hash iteration
     * order.
     */
    public int[] keys() {
        final Set keys = hm.keySet();
        int[] returnKeys = null;
        int size = keys == null ? 0 : keys.size();
        returnKeys = new int[size];
        if (keys != null) {
            final Iterator it = keys.iterator();
            int i = 0;
            while (it.hasNext()) {
                final int tmp = ((Integer) it.next()).intValue();
                returnKeys[i] = tmp;
                i++;
            }
        }
        return returnKeys;
    }

    public Object[] getValues() {
        final Collection col = hm.values();
        return col.toArray();
    }

    /**
     * Returns the value that was removed, or null if key had no entry.
     */
    public Object remove(int key) {
        return hm.remove(new Integer(key));
    }


    public boolean containsKey(int key) {
        return hm.containsKey(new Integer(key));
    }

}
