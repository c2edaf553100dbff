/*
 * Keeps a growable list of ints as boxed Integer objects in a java.util ArrayList and unboxes them
 * on each read; indexes follow ArrayList rules, so get with an index outside 0..size()-1 throws.
 */
package com.jalvono.util.collections;

import java.io.Serializable;
import java.util.ArrayList;

public class AgileIntArrayList implements Serializable, IIntArrayList {
    private ArrayList pArrayList = null;


    protected AgileIntArrayList() {
        pArrayList = new ArrayList();

    }

    protected AgileIntArrayList(int capacity) {
        pArrayList = new ArrayList(capacity);
    }

    /**
     * A null array is treated as empty, and values are copied in order, so {4, 7} gives get(0)=4
     * and get(1)=7.
     */
    protected AgileIntArrayList(int[] values) {
        int len = (values == null) ? 0 : values.length;
        pArrayList = new ArrayList(len);
        for (int i = 0; i < len; i++) pArrayList.add(i, new Integer(values[i]));

    }

    public void add(int val) {
        pArrayList.add(new Integer(val));
    }

    public int get(int index) {
        final Integer value = (Integer) pArrayList.get(index);
        return value == null ? 0 : value.intValue();
    }


    public int indexOf(int val) {
        return pArrayList.indexOf(new Integer(val));
    }

    public int size() {
        return pArrayList.size();
    }

    public boolean isEmpty() {
        return pArrayList.isEmpty();
    }


    /**
     * Drops every element by swapping in a new empty list sized to capacity instead of clearing
     * the old one.
     */
    public void clear(int capacity) {
        pArrayList = new ArrayList(capacity);
    }

    public boolean contains(int value) {
        return pArrayList.contains(new Integer(value));
    }

    /**
     * Unboxes each element into a new array of exactly size() entries, in list order.
     */
    public int[] toArray() {
        int size = pArrayList.size();
        final int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = ((Integer) pArrayList.get(i)).intValue();
        }
        return values;

    }
}
