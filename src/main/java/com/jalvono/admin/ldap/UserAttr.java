package com.jalvono.admin.ldap;

/**
 * This class represents a UserAttr class. Just a data structure class for the program.
 *
 */
class UserAttr {
	/**
	 * These fields are package-visible with no accessors, and currencyColumnName is not set by the
	 * constructor.
	 */
	int attrID;
	String name;
	String columnName;
	String currencyColumnName;
	int dataType;

	public UserAttr(int attrID, String name, String columnName, int dataType) {
		this.attrID = attrID;
		this.name = name;
		this.columnName = columnName;
		this.dataType = dataType;
	}

}
