/*
 * Adapts Colt's IntArrayList, which keeps ints in a primitive array without boxing, to
 * IIntArrayList; each call passes straight through to it.
 */
package com.jalvono.util.collections;

import cern.colt.list.IntArrayList;

import java.io.Serializable;

public class ColtIntArrayList implements IIntArrayList, Serializable {
    private IntArrayList pArrayList = null;

    ColtIntArrayList() {
        pArrayList = new IntArrayList();
    }

    protected ColtIntArrayList(int capacity) {
        pArrayList = new IntArrayList(capacity);
    }

    protected ColtIntArrayList(int[] vals){
        pArrayList = new IntArrayList(vals);
    }

    public void add(int val) {
        pArrayList.add(val);
    }

    public int get(int index) {
        return pArrayList.get(index);
    }

    public int indexOf(int val) {
        return pArrayList.indexOf(val);
    }

    public int size() {
        return pArrayList.size();
    }

    public boolean isEmpty() {
        return pArrayList.isEmpty();
    }

    /**
     * Empties the current list and then replaces it with a new empty list of the given capacity,
     * so size() is 0 afterward.
     */
    public void clear(int capacity) {
        pArrayList.clear();
        pArrayList = new IntArrayList(capacity);

    }

    public boolean contains(int value) {
        return pArrayList.contains(value);

    }

    /**
     * Conversion to int[] is delegated to ArrayListUtil.getArray.
     */
    public int[] toArray() {
        return ArrayListUtil.getArray(pArrayList);
    }
}
