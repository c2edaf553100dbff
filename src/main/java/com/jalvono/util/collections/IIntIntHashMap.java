/*
 * Declares a serializable map from int keys to int values.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface IIntIntHashMap extends Serializable {
	public boolean put(int key, int value);
	public int get(int key);
}
