package com.jalvono.pc.cmserver.util;

import com.jalvono.util.StringArray;

import java.util.HashMap;

/**
  * This is a special array. Its membership is fixed and all members have the same size, and is a list of strings.
  * Rows are added one at a time.
  */
  
public class FlexTable
{
	  /**
	   * One column list per attribute name; duplicate names share a single column.
	   */
	  public FlexTable( Object[] attrNames )
	  {
		m_attrNames = attrNames;
	 	m_attrTable = new HashMap();
	 	for (int i = 0; i < m_attrNames.length; i++)
	 	{
	 		m_attrTable.put( m_attrNames[i], new StringArray() );
	 	}
	 }
	
	/**
	 * Empty rows and rows whose length differs from the header are dropped without error, leaving
	 * the row count unchanged.
	 */
	public void addRow( String[] values )
	{
		if (values.length == 0)
		 	return;
		
		// the row must supply one value per attribute
	 	if ( m_attrNames.length != values.length )
	 		return;
	 		
	 	for (int i = 0; i < m_attrNames.length; i++)
	 	{
		 	StringArray attrList = ( StringArray )m_attrTable.get( m_attrNames[i] );
			if (attrList != null)
				attrList.add( values[i] );
		}
		m_rows++;
	}
	
	 
	public String get( Object attr, int row )
	{
		StringArray attrList = ( StringArray )m_attrTable.get( attr );
		if (attrList == null)
	 	   return null;
	 	
	 	// Returns null for an unknown attribute; row bounds are left to StringArray.
	 	return attrList.get( row ); 
	}

	public int size()
	{
		return m_rows;
	}

	/**
	  * Returns the attribute names. 
	  */
	 public Object[] retrieveHeader()
	 {
		 return m_attrNames;
	 }
	
	private Object[] m_attrNames = null;
	private HashMap m_attrTable = null;
	private int m_rows = 0;

}
