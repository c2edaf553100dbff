/*
 * Stores a set of ints as the keys of a Colt OpenIntIntHashMap, giving every key the same dummy
 * value DEFAULT_VALUE, so membership is just key presence. Methods that take arrays treat a null
 * array as empty.
 */
package com.jalvono.util.collections;

import cern.colt.map.OpenIntIntHashMap;

public  class ColtIntHashSet implements IIntHashSet {

    private OpenIntIntHashMap hs = null;
    private int DEFAULT_VALUE = 0;

    protected ColtIntHashSet() {
        hs = new OpenIntIntHashMap();

    }

    protected ColtIntHashSet(int initialCapacity) {
        hs = new OpenIntIntHashMap(initialCapacity);
    }

    /**
     * The map is pre-sized to the array length; repeated keys overwrite a single entry, so {4, 4}
     * leaves one member.
     */
    protected ColtIntHashSet(int[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        hs = new OpenIntIntHashMap(len);
        for (int i = 0; i < len; i++) {
            hs.put(keys[i], DEFAULT_VALUE);

        }

    }


    public void add(int key) {
        hs.put(key, DEFAULT_VALUE);
    }

    public void addAll(int[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        for (int i = 0; i < len; i++) {
            add(keys[i]);

        }

    }


    public int[] toArray() {
        return ArrayListUtil.getArray(hs.keys());

    }

    public void clear() {
        hs.clear();
    }

    /**
     * Stops at the first key that is not present and returns false; a null or empty array returns
     * true.
     */
    public boolean containsAll(int[] keys) {
        int len = (keys == null) ? 0 : keys.length;
        for (int i = 0; i < len; i++) {
            if (!(hs.containsKey(keys[i])))
                return false;

        }
        return true;
    }

    public boolean isEmpty() {
        return hs.isEmpty();

    }

    /**
     * Removes each key that is present and returns true whatever was removed, even for an empty
     * array.
     */
    public boolean removeAll(int[] keys) {

        int len = (keys == null) ? 0 : keys.length;
        for (int i = 0; i < len; i++) {
             hs.removeKey(keys[i]);

        }
        return true;

    }

    public boolean contains(int key) {
        return hs.containsKey(key);
        
    }

    public int size() {
        return hs.size();
    }

    /**
     * Colt's removeKey returns false when key was absent.
     */
    public boolean remove(int key) {
        return hs.removeKey(key);

    }

}
