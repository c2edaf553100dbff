package com.jalvono.admin.client.value;

import java.util.Collection;

/**
 * <p>To avoid confusion between <code>IDataObject</code>, <code>ITable</code>
 * and <code>IBusinessObject</code>, your class should not implement all
 * three at the same time. If there is a natural hierarchy between your
 * DataObjects, implement <code>IBusinessObject</code>.</p>
 * <p/>
 *
 */
public interface IBusinessObject
{

    /**
     * <p>Gets the PrimaryKey that identifies this BusinessObject
     *
     * @return the Primary Key that identifies this BusinessObject
     */
    public IPrimaryKey getPrimaryKey();

    /**
     * <p>Gets the convenient String identifier for this.
     *
     * @return convenient String identifier for this
     */
    public String getNumber();

    /**
     * <p>Loads a new Table according to the key provided.
     *
     * @param tableKey key that was defined in the pojo for this object indicating
     *                 the desired table
     *
     * @return the table desired.
     */
    public ITable loadTable( Object tableKey, IRequest request );

    /**
     * <p>Indicates whether the context user has the specified permission. The
     * class of IBusinessObject provides its own enumerated type of permissions,
     * and cannot be controlled buy the client.
     *
     * @param permission - required permission
     *
     * @return true if context user has required permission, false otherwise
     */
    public boolean checkPermission( Object permission );

    /**
     * <p>Gets the number of tables associated with this IBusinessObject
     *
     * @return number of tables associated with this IBusinessObject
     */
    public int getTableCount();

    /**
     * <p>Gets a related object (or a collection of related objects).
     *
     * @param relation   the related object(s) to be retrieved.
     * @param primaryKey the primary key that uniquely identifies the object.
     *
     * @return the related object.
     */
    public IValueObject getRelatedObject( Object relation, IPrimaryKey primaryKey );

    /**
     * <p>Updates the passed in valueObject with the
     * <code>ListResult</code>s.
     *
     * @param valueObject value object to be updated
     * @param request     <code>IRequest</code> for retrieval tasks
     *
     * @return ValueObject updated with ListResults.
     */
    public IValueObject update( IValueObject valueObject, IRequest request );

    /**
     * <p>Deletes the passed in valueObject with the
     * <code>ListResult</code>s.
     *
     * @param valueObject value object to be deleted
     * @param request     <code>IRequest</code> for retrieval tasks
     *
     * @return ValueObject deleted with ListResults.
     */
    public IValueObject delete( IValueObject valueObject, IRequest request );

    /**
     * <p>Inserts the passed in valueObject with the
     * <code>ListResult</code>s.
     *
     * @param valueObject value object to be inserted
     * @param request     <code>IRequest</code> for retrieval tasks
     *
     * @return ValueObject inserted with ListResults.
     */
    public IValueObject insert( IValueObject valueObject, IRequest request );

    /**
     * <p>Updates the collection of passed in valueObjects with the
     * <code>ListResult</code>s.
     *
     * @param valueObjects collection of value objects to be updated
     * @param request      <code>IRequest</code> for retrieval tasks
     *
     * @return ValueObjects updated with ListResults.
     */
    public Collection update( Collection valueObjects, IRequest request );

    /**
     * <p>Deletes the collection of passed in valueObjects with the
     * <code>ListResult</code>s.
     *
     * @param valueObjects collection of value objects to be deleted
     * @param request      <code>IRequest</code> for retrieval tasks
     *
     * @return ValueObjects deleted with ListResults.
     */
    public Collection delete( Collection valueObjects, IRequest request );

    /**
     * <p>Inserts the collection of passed in valueObjects with the
     * <code>ListResult</code>s.
     *
     * @param valueObjects collection of value objects to be inserted
     * @param request      <code>IRequest</code> for retrieval tasks
     *
     * @return ValueObjects inserted with ListResults.
     */
    public Collection insert( Collection valueObjects, IRequest request );

}
