package com.jalvono.util;

import java.io.Serializable;

/**
 * A growable array of longs (the long counterpart of IntArray).
 */
public class LongArray implements Serializable
{
	private long[] m_array;
	private int m_count;

	public LongArray()
	{
		this(10);
	}

	public LongArray(int initialCapacity)
	{
		// A capacity of at least 1 keeps the doubling in append from staying at 0.
		m_array = new long[initialCapacity < 1 ? 1 : initialCapacity];
		m_count = 0;
	}

	public void append(long value)
	{
		if (m_count == m_array.length)
		{
			// Capacity doubles, 10, 20, 40 and so on, so appends take amortized constant time.
			long[] newArray = new long[m_array.length * 2];
			System.arraycopy(m_array, 0, newArray, 0, m_count);
			m_array = newArray;
		}
		m_array[m_count++] = value;
	}

	/** True if the array holds the value. */
	public boolean find(long value)
	{
		// A linear scan over the used slots only; slots at m_count and beyond are ignored.
		for (int i = 0; i < m_count; i++)
		{
			if (m_array[i] == value)
				return true;
		}
		return false;
	}

	public int getCount()
	{
		return m_count;
	}

	/** A copy of the values, exactly getCount() long. */
	public long[] getArray()
	{
		long[] result = new long[m_count];
		System.arraycopy(m_array, 0, result, 0, m_count);
		return result;
	}
}
