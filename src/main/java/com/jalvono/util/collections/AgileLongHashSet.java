/*
 * Holds a set of distinct longs as boxed Long objects in a java.util HashSet. The array-taking
 * constructor and the bulk methods box each element into a temporary ArrayList before passing it
 * to HashSet, and a null array acts as empty.
 */
package com.jalvono.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class AgileLongHashSet implements ILongHashSet {
    private HashSet hs = null;
    private Object DEFAULT_VALUE = Boolean.TRUE;

    protected AgileLongHashSet() {
        hs = new HashSet();

    }

    protected AgileLongHashSet(int initialCapacity) {
        hs = new HashSet(initialCapacity);
    }

    /**
     * Repeated values collapse, so {9, 9, 2} gives two members.
     */
    protected AgileLongHashSet(long[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        final Collection col = new ArrayList();
        for (int i = 0; i < len; i++) {
            col.add(new Long(keys[i]));

        }
        hs = new HashSet(col);
    }


    public void add(long key) {
        hs.add(new Long(key));
    }

    /**
     * Members come out in the set's hash order, not insertion order.
     */
    public long[] toArray() {
        Object[] keys = hs.toArray();
        int len = keys == null ? 0 : keys.length;
        long[] returnValues = new long[len];
        for (int i = 0; i < len; i++) {
            returnValues[i] = ((Long) keys[i]).longValue();
        }
        return returnValues;
    }

    public void clear() {
        hs.clear();

    }

    public boolean containsAll(long[] keys) {
        final Collection col = new ArrayList();
        int len = (keys == null) ? 0 : keys.length;
        for (int i = 0; i < len; i++) {
            col.add(new Long(keys[i]));
        }
        return hs.containsAll(col);
    }

    public boolean isEmpty() {
        return hs.isEmpty();

    }

    /**
     * Returns true only if at least one member was removed; an empty or null array returns false.
     */
    public boolean removeAll(long[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        final Collection col = new ArrayList();
        for (int i = 0; i < len; i++) {
            col.add(new Long(keys[i]));
        }
        return hs.removeAll(col);

    }

}
