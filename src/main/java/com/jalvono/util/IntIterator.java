package com.jalvono.util;

/**
 * Iterator over primitive ints, so values are not boxed.
 */
public interface IntIterator
{
	public boolean hasNext();
	public int next();
	/**
	 * Removes from the underlying collection the last element
	 * returned by the iterator (optional operation). This method can be
	 * called only once per call to next. The behavior of an iterator
	 * is unspecified if the underlying collection is modified while the
	 * iteration is in progress in any way other than by calling this method.
	 */
	public void remove();
}
