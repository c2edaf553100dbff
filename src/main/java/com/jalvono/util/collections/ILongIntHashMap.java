/*
 * Declares a serializable long-to-int map whose keys can be exported.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface ILongIntHashMap extends Serializable {
	boolean put(long key, int value);
	int get(long key);
	long[] keys();
}
