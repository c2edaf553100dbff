package com.jalvono.pc.common;

/**
 * This is interface for use by iterators that have a previous()
 * method to return Objects that preceed the last object that was
 * iterated.
 */
public interface BackwardIterator
{
	/**
	 * This method returns <code>true</code> if the iterator
	 * has more elements when traversing in the reverse direction
	 *
	 * @return boolean <code>true</code> if there are more elements
	 * <code>false</code> otherwise
	 */
	public boolean hasPrevious();

	/**
	 * This method returns the previous element in the iteration.
	 *
	 * @return Object the previous element in the iteration.
	 */
	public Object previous();

	/**
	 * This method returns the current pointer position for the
	 * iterator
	 *
	 * @return int the current position of the iterator
	 */
	public int getCurrentPos();

	/**
	 * This method sets the current pointer position for the
	 * iterator
	 *
	 * @param pos the new position of the iterator
	 */
	public void setCurrentPos(int pos);
}
