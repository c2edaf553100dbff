/*
 * Data object whose primary key can be both read and set.
 */
package com.jalvono.admin.client.value;

public interface IValueObject extends IDataObject
{
    public IPrimaryKey getPrimaryKey() ;
    public void setPrimaryKey(IPrimaryKey key);
}
