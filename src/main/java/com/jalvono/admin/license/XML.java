/*
 * Parses a buffer into a new XMLTag and returns that tag.
 */
package com.jalvono.admin.license;

public class XML 
{


	static public XMLTag parse(StringBuffer s) 
	{
		XMLTag tag = new XMLTag();
		tag.parse(s);
		return tag;
	}

}
