/*
 * Declares a serializable long-keyed object map with lookup, containment and key export.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface ILongObjectHashMap extends Serializable {
	boolean put(long key, Object value);
	Object get(long key);
	boolean containsKey(long key);
	long[] keys();
}
