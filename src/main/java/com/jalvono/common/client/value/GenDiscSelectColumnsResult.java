/*
 * Holds a select list string and a short marker value, which start as an empty string and 0 and
 * are each replaced through their setters.
 */
package com.jalvono.common.client.value;

public class GenDiscSelectColumnsResult
{
	private String m_discSelectList = new String();
	private short m_isMfrNameInCrit = 0 ;

	public void setDiscSelectList(String aName)
	{
		m_discSelectList = aName;
	}

	public void setMfrNameInCrit(short aValue)
	{
		m_isMfrNameInCrit = aValue;
	}

	public String getDiscSelectList()
	{
		return m_discSelectList ;
	}

	public short getMfrNameInCrit()
	{
		return m_isMfrNameInCrit ;
	}

}
