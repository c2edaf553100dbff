/*
 * Declares a serializable int-keyed object map whose keys and values can be read out as arrays.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface IIntObjectHashMap extends Serializable{
	public boolean put(int key, Object value);
	public Object get(int key);
	public void clear();
	public int[] keys();
	Object[] getValues();
    Object remove(int key);
    boolean containsKey(int key);
}
