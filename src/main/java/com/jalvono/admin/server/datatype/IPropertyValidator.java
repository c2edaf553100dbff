package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;

/**
 * Interface to property validation objects.
 */
public interface IPropertyValidator {
	/**
	 * Generic interface for supplied value object validation. Conforms to property identified by datatype created during
	 * construction.
	 * 
	 * @param value
	 *            Object to conform to property identified during validator construction.
	 * @param langID
	 *            language ID used to support adding language variable values for dataType lookups
	 * @return Object of appropriate java class given the propertyID.
	 * @exception AdminException
	 */
	public Object validate(Object value, int langID) throws AdminException;
}
