package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * This class is used to hold group column's identifier and name
 * 
 */
public class VOGroupColumn implements Serializable
{
	/**
	 * Protected member to store group Column's ID and Name
	 */
	protected VOIDName		m_IDName;
	/**
	 * The sort order has no accessor or constructor parameter, so it stays 0 unless a subclass
	 * sets it.
	 */
	protected int m_sortOrder;
	
	/**
	 * Constructor
	 */
	public VOGroupColumn(){
	    
	}
	
	/**
	 * Constructor to construct VOGroupColumn with IDName
	 * 
	 * @param IDName
	 */
	public VOGroupColumn(VOIDName IDName){
		// Keeps the reference given, so the caller and this column share one VOIDName.
		m_IDName = IDName;
	}
	
	/**
	 * To get the VOIDName object for this Group Column
	 * 
	 * @return VOIDName
	 */
	public VOIDName getIDName(){
		return m_IDName;
	}
	
	/**
	 * To set the VOIDName
	 * 
	 * @param IDName
	 */
	public void setIDName(VOIDName IDName){
		m_IDName = IDName;
	}
}
