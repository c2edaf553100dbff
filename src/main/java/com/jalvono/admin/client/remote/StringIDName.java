/*
 * A serializable, sortable pair of a string id and a string value, also carrying an int type and
 * class. Equality uses the ids when both sides have a real id, and the trimmed values otherwise.
 * Static helpers turn IDName arrays into parallel arrays of int ids or string values.
 */
package com.jalvono.admin.client.remote;

import java.io.Serializable;
import java.util.Objects;

public class StringIDName implements IDataClass, Serializable, Comparable
{
	public StringIDName()
	{
	}

	/**
	 * Assigns the shared DEFAULT_ID object itself, which is what lets equals fall back to
	 * comparing values.
	 */
	public StringIDName(String str)
	{
		m_strValue = str;
		m_ID = DEFAULT_ID;
	}

	public StringIDName(String id, String str)
	{
		m_strValue = str;
		m_ID = id;
	}

	public String getID()
	{
		return m_ID;
	}

	public void setID(String ID)
	{
		m_ID = ID;
	}

	public String getValue()
	{
		return m_strValue;
	}

	public void setValue(String strValue)
	{
		m_strValue = strValue;
	}

	public int getType()
	{
		return m_type;
	}

	public void setType(int ID)
	{
		m_type = ID;
	}

	public int getClassID()
	{
		return m_class;
	}

	public void setClassID(int classID)
	{
		m_class = classID;
	}

	public String toString()
	{
		return m_strValue == null ? "" : m_strValue;
	}

	public boolean equals(Object object)
	{
		if(object == null || !(object instanceof StringIDName))
			return false;
		StringIDName sidName = (StringIDName)object;
		// Only when neither side holds DEFAULT_ID do the ids decide. For example, new
		// StringIDName(" Red ") equals new StringIDName("Red") because the trimmed values match,
		// and a null value on either side gives false.
		if(m_ID != DEFAULT_ID && sidName.getID() != DEFAULT_ID)
			return Objects.equals(m_ID, sidName.getID());
		else
			return m_strValue != null && sidName.getValue() != null && m_strValue.trim().equals(sidName.getValue().trim());
	}

	/**
	 * Hashes the id, so objects equal by id, or by value with DEFAULT_ID on both sides, hash alike.
	 */
	public int hashCode()
	{
		return m_ID == null ? 0 : m_ID.hashCode();
	}

	/**
	 * Orders by value first, ignoring case, so "apple" sorts before "Banana" whatever the ids. If
	 * either value is null it falls back to the ids, and then ranks a non-null value after a null
	 * one. A non-StringIDName argument throws ClassCastException.
	 */
	public int compareTo(Object o)
	{
		StringIDName object = (StringIDName)o;
		if(m_strValue != null && object.getValue() != null)
			return m_strValue.compareToIgnoreCase(object.getValue());
		if(m_ID != DEFAULT_ID && object.getID() != DEFAULT_ID)
			return m_ID.compareTo(object.getID());
		if(m_strValue != null)
			return 1;
		else
			return object.getValue() == null ? 0 : -1;
	}

	public static void dump(IDName idns[], String msg)
	{
	}

	/**
	 * Returns null for a null array; a null element throws NullPointerException.
	 */
	public static int[] toIDList(IDName names[])
	{
		if(names == null)
			return null;
		int ids[] = new int[names.length];
		for(int i = 0; i < names.length; i++)
			ids[i] = names[i].getID();

		return ids;
	}

	public static String[] toNameList(IDName names[])
	{
		if(names == null)
			return null;
		String strings[] = new String[names.length];
		for(int i = 0; i < names.length; i++)
			strings[i] = names[i].getValue();

		return strings;
	}

	public static String DEFAULT_ID = "-1";
	/**
	 * The value computed before hashCode was added, so serialized objects stay compatible.
	 */
	private static final long serialVersionUID = -2581509529930020824L;
	protected String m_ID;
	protected String m_strValue;
	protected int m_type;
	protected int m_class;
}
