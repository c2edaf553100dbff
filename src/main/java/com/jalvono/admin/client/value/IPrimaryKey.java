package com.jalvono.admin.client.value;

/**
 * <p>To avoid confusion between <code>IDataObject</code>, <code>ITable</code>
 * and <code>IBusinessObject</code>, your class should not implement all
 * three at the same time. All internal PrimaryKeys should implement
 * <code>IPrimaryKey</code> for all APIs that expect IPrimaryKeys.</p>
 * <p/>
 *
 */
public interface IPrimaryKey extends IDataObject
{

    /**
     * Pojo for all IPrimaryKeys will use this method name as the way to get the
     * underlying primary key of the datastore.
     */
    static final String readMethod = "getPrimaryKey";

    /**
     * Pojo for all IPrimaryKeys will use this method name as the way to set the
     * underlying primary key of the datastore. <code>readMethod</code> must also
     * exist.
     */
    static final String writeMethod = "setPrimaryKey";

}
