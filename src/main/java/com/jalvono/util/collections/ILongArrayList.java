package com.jalvono.util.collections;

import java.io.Serializable;

/**
 * Growable list of primitive longs that keeps insertion order.
 */
public interface ILongArrayList extends Serializable {
	public long[] toArray();
	public void add(long value);
	public void clear();
	public boolean contains(long value);
	public int indexOf(long value);
	
	/**
	 * Removes the element at the given position.
	 * 
	 * @param index
	 */
	public void remove(int index);
	
	public int size();
	public boolean isEmpty();
	public long get(int index);	 
}
