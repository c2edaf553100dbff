/*
 * Declares a serializable map from double keys to int values.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface IDoubleIntHashMap extends Serializable {
	boolean put(double key, int value);
	int get(double key);
}
