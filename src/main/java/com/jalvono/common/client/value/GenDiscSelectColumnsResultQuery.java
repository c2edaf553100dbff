/*
 * Adds attribute ID, attribute type and long attribute ID lists to the select-columns result; each
 * starts null and is stored and returned by reference, without copying.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.IntArray;

import java.util.ArrayList;

public class GenDiscSelectColumnsResultQuery extends GenDiscSelectColumnsResult 
{

	private IntArray m_attIDList ;
	private IntArray m_attTypeList ;
	private ArrayList m_attIDLongList ;
	
	public void setAttList(IntArray aList)
	{
			m_attIDList = aList;
	}
	
	public IntArray getAttList()
	{
		return m_attIDList ;
	}


	public void setAttTypeList(IntArray aList)
	{
			m_attTypeList   = aList;
	}


	public IntArray getAttTypeList()
	{
		return m_attTypeList ;
	}

	public void setAttLongList(ArrayList aList)
	{
			m_attIDLongList  = aList;
	}


	public ArrayList getAttLongList()
	{
		return m_attIDLongList ;
	}

}
