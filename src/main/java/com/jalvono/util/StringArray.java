package com.jalvono.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A growable array of strings (the string counterpart of IntArray).
 */
public class StringArray implements Serializable
{
	private ArrayList m_list;

	public StringArray()
	{
		m_list = new ArrayList();
	}

	public StringArray(int initialCapacity)
	{
		// A negative capacity is raised to 0, since ArrayList rejects negative capacities.
		m_list = new ArrayList(initialCapacity < 0 ? 0 : initialCapacity);
	}

	public StringArray(String[] arr)
	{
		m_list = new ArrayList(arr == null ? 0 : arr.length);
		appendAll(arr);
	}

	/** A copy of the given array (empty for null). */
	public StringArray(StringArray values)
	{
		m_list = new ArrayList(values == null ? 0 : values.size());
		appendAll(values);
	}

	/** Builds the array from a collection; each element is added as its string value. */
	public StringArray(Collection values)
	{
		m_list = new ArrayList(values == null ? 0 : values.size());
		appendAll(values);
	}

	public String get(int index)
	{
		return (String) m_list.get(index);
	}

	public void add(String value)
	{
		m_list.add(value);
	}

	public void append(String value)
	{
		m_list.add(value);
	}

	/**
	 * Appends the value unless the array holds it already.
	 * @return true if the value was appended
	 */
	public boolean appendUnique(String value)
	{
		// A linear scan using equals, so each call costs one pass over the array. A null value
		// matches a stored null.
		if (m_list.contains(value))
			return false;
		m_list.add(value);
		return true;
	}

	public void appendAll(String[] values)
	{
		if (values == null)
			return;
		for (int i = 0; i < values.length; i++)
			m_list.add(values[i]);
	}

	public void appendAll(StringArray values)
	{
		if (values == null)
			return;
		m_list.addAll(values.m_list);
	}

	public void appendAll(Collection values)
	{
		if (values == null)
			return;
		for (Iterator it = values.iterator(); it.hasNext();)
		{
			Object o = it.next();
			// Null elements are kept as null, not turned into "null".
			m_list.add(o == null ? null : o.toString());
		}
	}

	public boolean contains(String value)
	{
		return m_list.contains(value);
	}

	public boolean containsAll(StringArray values)
	{
		// A null argument counts as contained.
		return values == null || m_list.containsAll(values.m_list);
	}

	public int size()
	{
		return m_list.size();
	}

	public int getCount()
	{
		return m_list.size();
	}

	public boolean isEmpty()
	{
		return m_list.isEmpty();
	}

	public String[] toArray()
	{
		return (String[]) m_list.toArray(new String[m_list.size()]);
	}

	/** The values separated by commas. */
	public String toString()
	{
		return toString(",");
	}

	public String toString(String delimiter)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < m_list.size(); i++)
		{
			if (i > 0)
				buf.append(delimiter);
			// Null elements print as "null". For example, "a", null gives "a,null".
			buf.append(m_list.get(i));
		}
		return buf.toString();
	}

	public boolean equals(Object obj)
	{
		// Equality depends on order: "a","b" is not equal to "b","a".
		return (obj instanceof StringArray) && m_list.equals(((StringArray) obj).m_list);
	}

	public int hashCode()
	{
		return m_list.hashCode();
	}
}
