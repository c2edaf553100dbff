/*
 * Holds a set of distinct ints as boxed Integers in a java.util HashSet. The bulk methods box each
 * array element into a temporary ArrayList and pass it to the matching HashSet call, and a null
 * array counts as empty throughout. toArray returns the members in the set's hash order, not the
 * order they were added.
 */
package com.jalvono.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class AgileIntHashSet implements IIntHashSet {
    private HashSet hs = null;
    private int DEFAULT_VALUE = 0;

    protected AgileIntHashSet() {
        hs = new HashSet();

    }

    protected AgileIntHashSet(int initialCapacity) {
        hs = new HashSet(initialCapacity);

    }

    /**
     * Repeated values collapse, so {3, 3, 5} yields a set of size 2.
     */
    public AgileIntHashSet (int[] keys){
        int len = (keys == null) ? 0 : keys.length;
        final Collection col = new ArrayList();
        for (int i = 0; i < len; i++) {
            col.add(new Integer(keys[i]));

        }
        hs = new HashSet(col);
    }


    public void add(int key) {
        hs.add(new Integer(key));
    }

    public void addAll(int[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        for (int i = 0; i < len; i++) {
            add(keys[i]);

        }

    }

    public int[] toArray() {
        Object[] keys = hs.toArray();
        int len = keys == null ? 0 : keys.length;
        int[] returnValues = new int[len];
        for (int i = 0; i < len; i++) {
            returnValues[i] = ((Integer) keys[i]).intValue();

        }
        return returnValues;
    }

    public void clear() {
        hs.clear();
    }

    /**
     * An empty or null array gives true, because HashSet.containsAll of an empty collection is
     * true.
     */
    public boolean containsAll(int[] keys) {
        final Collection col = new ArrayList();
        int len = (keys == null) ? 0 : keys.length;
        for (int i = 0; i < len; i++) {
            col.add(new Integer(keys[i]));

        }
        return hs.containsAll(col);
    }

    public boolean isEmpty() {
        return hs.isEmpty();
    }

    /**
     * Returns true only if at least one member was removed.
     */
    public boolean removeAll(int[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        final Collection col = new ArrayList();
        for (int i = 0; i < len; i++) {
            col.add(new Integer(keys[i]));

        }
        return hs.removeAll(col);

    }

    public boolean contains(int key) {
        return hs.contains(new Integer(key));
    }

    public int size() {
        return hs.size();
    }

    /**
     * Returns false when key was not a member.
     */
    public boolean remove(int key) {
        return hs.remove(new Integer(key));
    }


}
