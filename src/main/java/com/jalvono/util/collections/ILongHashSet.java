/*
 * Declares a serializable set of longs with add, clear, export and bulk containment.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface ILongHashSet extends Serializable {
	public void add(long key);
	public long[] toArray();
	public void clear();
	public boolean containsAll(long[] keys);
}
