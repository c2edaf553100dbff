/*
 * Keeps a growable list of primitive longs by forwarding each call to a Colt LongArrayList, so no
 * value is boxed; toArray passes the whole list to ArrayListUtil to obtain a long array.
 */
package com.jalvono.util.collections;

import cern.colt.list.LongArrayList;

public class ColtLongArrayList implements ILongArrayList {

    private LongArrayList lal = null;

    protected ColtLongArrayList() {
        lal = new LongArrayList();
    }

    protected ColtLongArrayList(int initialCapacity) {
        lal = new LongArrayList(initialCapacity);
    }

    public ColtLongArrayList(long[] values) {
        lal = new LongArrayList(values);
    }


	@Override
	public long[] toArray() {
		return ArrayListUtil.getArray(lal);
	}

	@Override
	public void add(long value) {
		lal.add(value);
		
	}

	@Override
	public void clear() {
		lal.clear();
		
	}

	@Override
	public boolean contains(long value) {
		return lal.contains(value);
	}

	@Override
	public int indexOf(long value) {
		return lal.indexOf(value);
	}

	/**
	 * Takes a position, not a value: to remove a value, find its position with indexOf first,
	 * which returns -1 when the value is missing.
	 */
	@Override
	public void remove(int index) {
		lal.remove(index);
		
	}

	@Override
	public int size() {
		return lal.size();
	}

	@Override
	public boolean isEmpty() {
		return lal.isEmpty();
	}

	@Override
	public long get(int index) {
		return lal.get(index);
	}


	
}
