/*
 * Describes one query parameter: its index, prompt, data, attribute and reference types, default
 * value, selectable values, nested-query number and a useName flag. Two constructors take every
 * value directly; the second chains to the first and then sets useName. The third reads the prompt
 * and the three types from a QueryParamAttribute. It then lets a static override table, keyed by
 * the attribute's base ID, replace all three types. Getters expose the stored values.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.QueryParamAttribute;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class is used for querying a list of values for each parametric
 * parameter. The resulting list can be used for choosing the parameter selection.
  **/

public class QueryParamInfo implements Serializable
{
	/**
	 * Holds the three type values that an override entry substitutes for an attribute's own.
	 */
	static class Description
	{
		private int m_dataType;

		private int m_attType;

		private int m_referenceType;

		public Description(int dataType, int attType, int referenceType)
		{
			m_dataType = dataType;
			m_attType = attType;
			m_referenceType = referenceType;
		}

		public int getDataType()
		{
			return m_dataType;
		}

		public int getAttType()
		{
			return m_attType;
		}

		public int getReferenceType()
		{
			return m_referenceType;
		}
	}

	private int m_index;

	private String m_prompt;

	private int m_dataType;

	private int m_attType;

	private int m_referenceType;

	private Object m_defaultValue;

	private IDName[] m_searchableValues;

	private int m_nestedQuery;

	private boolean m_useName = false;

	/**
	 * Override table from base ID to Description, consulted only by the QueryParamAttribute
	 * constructor. It is a static HashMap filled once when the class loads.
	 */
	static HashMap m_hacks = new HashMap();
	static {
		// With this entry, an attribute whose getBaseID() returns 18049 gets data type 0,
		// attribute type 1 and reference type 18007, whatever the attribute itself reports.
		m_hacks.put(new Integer(18049), new Description(0, 1, 18007));
	}

	public QueryParamInfo(int index, String prompt, int dataType,
			int attType, int referenceType, Object defaultValue,
			IDName[] searchableValues, int nestedQuery)
	{
		m_index = index;
		m_prompt = prompt;
		m_dataType = dataType;
		m_attType = attType;
		m_referenceType = referenceType;
		m_defaultValue = defaultValue;
		m_searchableValues = searchableValues;
		m_nestedQuery = nestedQuery;
	}
	/**
	 * Chains so that every other field is set first, then records useName, which otherwise stays
	 * false.
	 */
	public QueryParamInfo(int index, String prompt, int dataType,
			int attType, int referenceType, Object defaultValue,
			IDName[] searchableValues, int nestedQuery, boolean useName)
	{
		this(index, prompt, dataType, attType, referenceType, defaultValue,
				searchableValues, nestedQuery);
		m_useName = useName;
	}

	/**
	 * Takes neither a default value, a nested query nor useName, so these stay null, 0 and false.
	 */
	public QueryParamInfo(int index, QueryParamAttribute attr,
			IDName[] searchableValues) throws AdminException
	{
		m_index = index;
		m_prompt = attr.getName();
		m_dataType = attr.getAttDataType();
		m_attType = attr.getAttType();
		m_referenceType = attr.getReferenceType();
		m_searchableValues = searchableValues;

		// HashMap lookup compares keys with Integer.equals, so a freshly boxed key still finds the
		// entry. A null result keeps the types read from the attribute.
		Description desc = (Description) m_hacks.get(new Integer(attr
				.getBaseID()));
		if (desc != null) {
			m_dataType = desc.getDataType();
			m_attType = desc.getAttType();
			m_referenceType = desc.getReferenceType();
		}
	}

	public int getIndex()
	{
		return m_index;
	}

	public String getPrompt()
	{
		return m_prompt;
	}

	public int getDataType()
	{
		return m_dataType;
	}

	public int getAttType()
	{
		return m_attType;
	}

	public int getReferenceType()
	{
		return m_referenceType;
	}

	public Object getDefaultValue()
	{
		return m_defaultValue;
	}

	public IDName[] getSearchableValues()
	{
		return m_searchableValues;
	}

	public int getNestedQuery()
	{
		return m_nestedQuery;
	}

	public boolean isUseName() {
		return m_useName;
	}
}
