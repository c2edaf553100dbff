package com.jalvono.admin.metadata;

/**
* Possible Data types for all Primitive data types.
* You use this types to specify type of AttributeDescriptor.
*
*/
public interface DataTypes 
{
	/**
	 * Type codes 0 to 10 used by attribute descriptors. The values are compared as Integer
	 * objects, so they should be compared with equals.
	 */
	public static final Integer BYTE = new Integer(0);
	public static final Integer SHORT = new Integer(1);
	public static final Integer INT = new Integer(2);
	public static final Integer LONG = new Integer(3);
	public static final Integer CHAR = new Integer(4);
	public static final Integer STRING = new Integer(5);
	public static final Integer DATE = new Integer(6);
	public static final Integer BOOLEAN = new Integer(7);
	public static final Integer FLOAT = new Integer(8);
	public static final Integer DOUBLE = new Integer(9);
	public static final Integer CLASS = new Integer(10);
}
