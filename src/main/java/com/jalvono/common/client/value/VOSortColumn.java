package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Represents one sort column in a VO Sort Specification.
 *
 */
public class VOSortColumn implements Serializable {

	/**
	 * Both fields are protected, so subclasses can read and write them without the setters.
	 */
	protected VOIDName m_IDName;
	protected int m_sortOrder;
	
	/**
	 * Leaves the column null and the sort order 0 until the setters are called.
	 */
	public VOSortColumn() { }
	
	/**
	 * @param IDName
	 * @param sortOrder
	 */
	public VOSortColumn(VOIDName IDName, int sortOrder) {
		m_IDName = IDName;
		m_sortOrder = sortOrder;
	}
	
	public VOIDName getIDName() { 
		return m_IDName; 
	}
	
	/**
	 * @param IDName
	 */
	public void setIDName(VOIDName IDName) { 
		m_IDName = IDName; 
	}

	public int getSortOrder() { 
		return m_sortOrder; 
	}
	
	/**
	 * @param sortOrder
	 */
	public void setSortOrder(int sortOrder) {
		m_sortOrder = sortOrder; 
	}	
}
