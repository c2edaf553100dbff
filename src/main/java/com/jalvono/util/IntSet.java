package com.jalvono.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A set of ints.
 */
public class IntSet implements Serializable
{
	private HashSet m_set;

	public IntSet()
	{
		m_set = new HashSet();
	}

	public IntSet(int initialCapacity)
	{
		// Sizes the HashSet so initialCapacity values fit under the default 0.75 load factor
		// without rehashing. Example: 30 gives 41, and anything below 12 gives the minimum of 16.
		m_set = new HashSet(Math.max(16, initialCapacity * 4 / 3 + 1));
	}

	/** Adds the value; returns true if it was not in the set yet. */
	public boolean add(int value)
	{
		return m_set.add(new Integer(value));
	}

	public void add(int[] values)
	{
		if (values == null)
			return;
		for (int i = 0; i < values.length; i++)
			m_set.add(new Integer(values[i]));
	}

	public void add(IntArray values)
	{
		if (values == null)
			return;
		add(values.toArray());
	}

	public boolean contains(int value)
	{
		return m_set.contains(new Integer(value));
	}

	/** Removes the value; returns true if it was in the set. */
	public boolean remove(int value)
	{
		return m_set.remove(new Integer(value));
	}

	public int size()
	{
		return m_set.size();
	}

	/** The values of the set, in no particular order. */
	public int[] toArray()
	{
		// The order follows the HashSet's iteration, so it can differ between sets holding the
		// same values.
		int[] result = new int[m_set.size()];
		int i = 0;
		for (Iterator it = m_set.iterator(); it.hasNext();)
			result[i++] = ((Integer) it.next()).intValue();
		return result;
	}
}
