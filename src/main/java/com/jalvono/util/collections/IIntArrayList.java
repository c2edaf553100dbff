/*
 * Declares a serializable list of primitive ints; clear takes a capacity for the emptied list.
 */
package com.jalvono.util.collections;

import java.io.Serializable;

public interface IIntArrayList extends Serializable {
	void add(int val);
	int indexOf (int val);
	int size();
	int get(int index);
	boolean isEmpty();
	void clear(int capacity);
	boolean contains(int value);
	int[] toArray(); 
}
