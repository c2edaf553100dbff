/*
 * Maps object keys to int values using a java.util.HashMap of boxed Integers; get returns 0 for an
 * absent key, so a stored 0 and a missing key look the same.
 */
package com.jalvono.util.collections;

import java.util.HashMap;

public class ColtObjectIntHashMap implements IObjectIntHashMap {
    private HashMap hm = null;

    protected ColtObjectIntHashMap() {
    	hm = new HashMap();
    }

    protected ColtObjectIntHashMap(int initialCapacity) {
    	 hm = new HashMap(initialCapacity);
    }

    @Override
    public int put(Object key, int value) {
        hm.put(key, new Integer(value));
        return value;
    }

    @Override
    public int get(Object key) {
    	Object o = hm.get(key); 
        
    	return o == null ? 0 : ((Integer)o).intValue();
    }
}
