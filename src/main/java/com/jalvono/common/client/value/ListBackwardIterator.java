/*
 * Walks a List from its last element to its first for BackwardIterator. The position starts at the
 * list's size, and each previous() call decrements it before reading, so the first call returns
 * the element at size - 1.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.common.BackwardIterator;

import java.util.List;

/**
 * This class implements a backward iterator over the rows of a List object.
 * 
 *  
 */

class ListBackwardIterator implements BackwardIterator {
	public ListBackwardIterator(List list) {
		m_list = list;
		// The size is read once, so elements appended later are skipped unless setCurrentPos moves
		// the position.
		m_currentPos = list.size();
	}

	public boolean hasPrevious() {
		return (m_currentPos > 0);
	}

	public Object previous() {
		// At position 0 or below this returns null rather than throwing, so check hasPrevious to
		// tell the end from a null element.
		if (m_currentPos <= 0) {
			return null;
		} else {
			m_currentPos--;
			// The cast makes an element that is not an IBaseRow throw ClassCastException.
			return (IBaseRow) m_list.get(m_currentPos);
		}
	}

	public int getCurrentPos() {
		return m_currentPos;
	}

	/**
	 * Not range-checked. On a 3-element list, pos 5 makes the next previous() ask for index 4 and
	 * throw IndexOutOfBoundsException.
	 */
	public void setCurrentPos(int pos) {
		m_currentPos = pos;
	}

	private List m_list;
	private int m_currentPos;
}
