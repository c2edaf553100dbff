/*
 * A primary key is itself an IDataObject; readMethod and writeMethod name IValueObject's key
 * accessors.
 */
package com.jalvono.admin.metadata;

public interface IPrimaryKey extends IDataObject {
	public final String readMethod = "getPrimaryKey";
	public final String writeMethod = "setPrimaryKey";
}
