package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;

/**
 * 
 * This datatype is used by the object's html components.
 * 
 *
 */
public class ObjectValidator {
	/**
	 * Holds the IDName passed to getInstance; nothing else is done with it here.
	 */
	private final IDName m_object;
	
	public static ObjectValidator getInstance(IDName object) 
	{
	    // Every call returns a new instance; there is no caching.
	    return new ObjectValidator(object);
	}
	
	/**
     * Default ObjectValidator constructor.
     *
     * @param object the value of object editor
     */
	private ObjectValidator(IDName object) 
	{
	    m_object = object;
	}
}
