/*
 * Maps int keys to arbitrary objects by delegating every call to a single Colt
 * OpenIntObjectHashMap held in one field, and turns its key and value lists into plain arrays
 * through ArrayListUtil.
 */
package com.jalvono.util.collections;

import cern.colt.map.OpenIntObjectHashMap;

public class ColtIntObjectHashMap implements IIntObjectHashMap {

    private OpenIntObjectHashMap hm = null;

    protected ColtIntObjectHashMap() {
        hm = new OpenIntObjectHashMap();
    }

    protected ColtIntObjectHashMap(int initialCapacity) {
        hm = new OpenIntObjectHashMap(initialCapacity);
    }

    public boolean put(int key, Object value) {
        return hm.put(key, value);
    }

    public Object get(int key) {
        return hm.get(key);
    }

    public void clear(){
        hm.clear();
    }

    public int[] keys(){
        return ArrayListUtil.getArray(hm.keys());
    }
    
    public Object[] getValues(){
        return ArrayListUtil.getArray(hm.values());
    }
    
    /**
     * Reads the value before removing the key, so the caller gets back the old value, or null when
     * the key was not present.
     */
    public Object remove(int key){
    	Object value = hm.get(key);
    	hm.removeKey(key);
    	return value;
    }
    
    public boolean containsKey(int key){
    	return hm.containsKey(key);
    	
    }
    
}
