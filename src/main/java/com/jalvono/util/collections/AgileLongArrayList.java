/*
 * Keeps a growable list of longs as boxed Long objects in a java.util ArrayList, unboxing on each
 * read and copying into a fresh long array for toArray.
 */
package com.jalvono.util.collections;

import java.util.ArrayList;

public class AgileLongArrayList implements ILongArrayList {
    private ArrayList lal = null;


    protected AgileLongArrayList() {
        lal = new ArrayList();

    }

    protected AgileLongArrayList(int initialCapacity) {
        lal = new ArrayList(initialCapacity);
    }

    /**
     * A null array counts as empty, and elements keep their order.
     */
    protected AgileLongArrayList(long[] values) {
        int len = (values == null) ? 0 : values.length;
        lal = new ArrayList(len);
        for (int i = 0; i < len; i++) lal.add(i, new Long(values[i]));

    }

    public long[] toArray() {
        int size = lal.size();
        final long[] values = new long[size];
        for (int i = 0; i < size; i++) {
            values[i] = (((Long) lal.get(i)).longValue());
        }
        return values;

    }


    public void add(long value) {
        lal.add(new Long(value));

    }

    public void clear() {
        lal.clear();

    }

    public boolean contains(long value) {
        return lal.contains(new Long(value));

    }

    /**
     * Returns -1 when the value is absent.
     */
    public int indexOf(long value) {
        return lal.indexOf(new Long(value));

    }

    /**
     * An int argument selects ArrayList.remove(int), so this removes by position and shifts later
     * elements down; an index out of range throws.
     */
    public void remove(int index) {
        lal.remove(index);

    }

    public int size() {
        return lal.size();
    }

    public boolean isEmpty() {
        return lal.isEmpty();
    }


    public long get(int index) {
        value = ((Long) lal.get(index));
        return value == null ? 0 :  value.longValue();
    }

    private Long value;

}
