/*
 * Declares a serializable map from object keys to int values.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface IObjectIntHashMap extends Serializable {

	public int put(Object key, int value);
	public int get(Object key);
}
