package com.jalvono.admin.metadata;

import java.util.Collection;
import java.util.Locale;

/**
* Descriptor of enumerated attribute. Holds all possible values of enumeration.
*
*/

public interface EnumDescriptor extends Descriptor
{
	/**
	* Returns type of an item.
	*/
	String getType();
	
	/**
	* Returns collection of child elements of this container.
	*/
	Collection getElements();
	
	/**
	* Returns specific Java type of the enum.
	*/
	Class getJavaType();
	
	/**
	* Recursively walks through the enum tree by name and returns
	* enum element descriptor or null.
	*/
	EnumElementDescriptor lookupName(String name);

	/**
	* Recursively walks through the enum tree by value and returns
	* enum element descriptor or null.
	*/
	EnumElementDescriptor lookupValue(Object value);
	
	/**
	* Recursively walks through the enum tree by id of attribute descriptor and returns
	* enum element descriptor or null.
	*/
	EnumElementDescriptor lookupId(Object id);
	
	/**
	* For internal use only.
	*/
	Collection getEnumValues();
	
	/**
	* Returns all name decsriptors as strings in appropriate locale.
	*/
	String[] toString(Locale locale);
}
