/*
 * Declares a serializable set of primitive ints with single and bulk add, remove and containment
 * checks.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface IIntHashSet extends Serializable {
	void add(int key);
	int[] toArray();
	void clear();
	boolean containsAll(int[] keys);
	boolean isEmpty();
	boolean removeAll(int[] keys);
	boolean contains(int key);
	int size();
	boolean remove(int key);
	void addAll(int[] keys);
}
