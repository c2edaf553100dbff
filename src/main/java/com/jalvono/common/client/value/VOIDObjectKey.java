package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

/**
 * This is an object to store ID and CMObjectKey
 * 
 *
 */
public class VOIDObjectKey implements Serializable
{
	/**
	 * There is no setter, so these values are fixed after construction. The default constructor
	 * leaves the key null.
	 */
	private int m_ID;
	private CMObjectKey m_key;
	
	/**
	 * Default Constructor
	 */
	public VOIDObjectKey()
	{
		
	}
	
	/**
	 * Constructor with initializing ID, CMObjKey values
	 * @param id
	 * @param objClass
	 * @param objID
	 */
	public VOIDObjectKey(int id, int objClass, int objID) 
	{
		m_ID = id;
		// The key takes the class first and then the object ID.
		m_key = new CMObjectKey(objClass, objID);
	}
	
	/**
	 * To get the ID value
	 * @return int
	 */
	public int getID()
	{
		return m_ID;
	}
	
	/**
	 * To get the CMObjectKey 
	 * @return CMObjectKey
	 */
	public CMObjectKey getCMObjectKey()
	{
		return m_key;
	}
	
	
	
}
