package com.jalvono.admin.client.remote;

/**
Interface for common data classes.  The user does not usually instantiate
one of these directly, but through a more specialized subclass.  Example
BaseCountry.  However, having this abstract base allows for collections of 
both BaseCountry objects and BaseCurrency objects.  
*/
public interface IDataClass
{
	/**
	Gets the class id for this value object.  Some value objects may not have a class id.
	*/
	public int getClassID();
}
