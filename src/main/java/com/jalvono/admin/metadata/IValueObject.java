package com.jalvono.admin.metadata;

/**
 * Data object that also carries a primary key.
 */
public interface IValueObject extends IDataObject {
	public IPrimaryKey getPrimaryKey();
	public void setPrimaryKey(IPrimaryKey pk);
}
