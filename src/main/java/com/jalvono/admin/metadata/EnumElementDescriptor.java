package com.jalvono.admin.metadata;

import java.util.Collection;
import java.util.Locale;

/**
* Descriptor of element ( leaf ) of ENUM tree. Holds name and value of the element
* and can hold the children ( nested ) enums and enum lists.
*
*/
public interface EnumElementDescriptor extends Descriptor
{
	/**
	* Returns name of enumeration element.
	*/
	@Override
	String getName();
	
	/**
	* Returns value of enumeration element.
	*/
	Object getValue();
	
	/**
	* Returns true if has children ( nested ) enums.
	*/
	boolean hasChildrenEnums();
	
	/**
	* Returns collection of children enums and enum lists.
	*/
	Collection getChildrenEnums();
	
	/**
	* Recursively walks through the enum tree by value and returns
	* enum element descriptor or null.
	*/
	EnumElementDescriptor lookupValue(Object value);
	
	/**
	* Returns name in appropriate locale.
	*/
	String toString(Locale locale);
}
