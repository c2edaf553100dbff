package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * This is an object class to store ID and Name (any String)
 * 
 *
 */
public class VOIDName implements Serializable
{
	/**
	 * Protected members to store ID and String value
	 */
	protected int	m_ID;
	/**
	 * No default value, so it is null until it is set.
	 */
	protected String m_strValue;
	
	/*
	 * Default constuctor
	 */
	public VOIDName()
	{
		
	}
	
	/**
	 * To initialize this class with ID and value
	 * 
	 * @param id
	 * @param str
	 */
	public VOIDName(int id, String str)
	{
		// The string is stored as given and may be null.
		m_ID = id;
		m_strValue = str;
	}
	
	/**
	 * To return ID
	 * @return int
	 */
	public int getID()
	{
		return m_ID;
	}
	
	/**
	 * To set ID
	 * @param ID
	 */
	public void setID (int ID)
	{
		m_ID  = ID;
	}
	
	/**
	 * To get the String value
	 * @return String
	 */
	public String getValue ()
	{
		return m_strValue;
	}
	
	/**
	 * To set the String value
	 * @param strValue
	 */
	public void setValue (String strValue)
	{
		m_strValue = strValue;
	}
	
}
