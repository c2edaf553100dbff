/*
 * Implements the int list interface on an Apache Commons Primitives ArrayIntList, storing ints
 * unboxed and forwarding each call to it.
 */
package com.jalvono.util.collections.apache;

import com.jalvono.util.collections.IIntArrayList;

import org.apache.commons.collections.primitives.ArrayIntList;

public class ApacheIntArrayList implements IIntArrayList {

	private ArrayIntList ail = null;
	
	public ApacheIntArrayList(){
		ail = new ArrayIntList();
	}
	
	public ApacheIntArrayList(int capacity){
		ail = new ArrayIntList(capacity);
	}
	
	/**
	 * vals must not be null; the list is sized to its length and filled in order, so {1,2,3} gives
	 * get(1) == 2.
	 */
	public ApacheIntArrayList(int[] vals){
		int len = vals.length;
		
		ail = new ArrayIntList(len);
		
		for(int i=0; i < len; i++)
			ail.add(vals[i]);
	}
	
	@Override
	public void add(int val) {
		ail.add(val);
	}

	@Override
	public int get(int index) {
		return ail.get(index);
	}

	@Override
	public int indexOf(int val) {
		return ail.indexOf(val);
	}

	@Override
	public int size() {
		return ail.size();
	}
	
	@Override
	public boolean isEmpty() {
		return ail.isEmpty();
	}

	/**
	 * Swaps in a new empty list with the given capacity instead of emptying the old one in place.
	 */
	@Override
	public void clear(int capacity) {
		ail = new ArrayIntList(capacity);
	}

	@Override
	public boolean contains(int value) {
		return ail.contains(value);
	}

	@Override
	public int[] toArray() {
		return ail.toArray();
	}
}
