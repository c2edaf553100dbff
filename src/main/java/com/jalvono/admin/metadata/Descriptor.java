package com.jalvono.admin.metadata;

import java.util.Locale;

/*
*
* Base interface for all meta data descriptors.
* It is the inteface to access symbolic name of descriptor.
* It should be used when only name of the descriptor
* is needed.
*/
public interface Descriptor extends INode
{
	/**
	* Returns key, used to obtain display name of this descriptor 
	* for default locale using ResourceBundle.getString.
	* Value may be null.
	*/
	String getDisplayNameKey();
	
	/**
	* Returns End User Images version of descriptor name
	* for use in end user interfaces. Returns displayNameKey is
	* it is set, otherwise returns name of the descriptor.
	*/
	String getDisplayName();
	
	/**
	* Returns End User Images version of descriptor name
	* for use in end user interfaces.Use displayNameKey to looks up
	* display name in a given locale and if it is not found, returns name of the descriptor.
	*/
	String getDisplayName(Locale locale);
}
