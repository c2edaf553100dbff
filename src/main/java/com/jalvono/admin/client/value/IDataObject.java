package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * <p>To avoid confusion between <code>IDataObject</code>, <code>ITable</code>
 * and <code>IBusinessObject</code>, your class should not implement all
 * three at the same time. If there is a natural hierarchy between your
 * DataObjects, implement <code>IBusinessObject</code>, or if your class is not
 * base <code>IDataObject</code>, class of the lowest level will implement this
 * interface.</p>
 * <p/>
 */
public interface IDataObject extends Serializable
{

    /**
     * <p> Takes attribute as the parameter & returns its value</p>
     * <p/>
     * <p>The reason of existence of this method is avoiding hard-coded
     * functions in java code, allowing this method to be called from scripts,
     * as well</p>
     *
     * @param attr AttributeDescriptor object that describes attribute to get
     *             value of
     *
     * @return the value of requested attribute or <code>null</code> if not
     *         found or value of the requested attribute is <code>null</code>.
     */
    Object get( AttributeDescriptor attr );

    /**
     * <p> Sets value.</p>
     * <p/>
     * <p>The reason of existence of this method is to provide a way for
     * initialization of data objects as well as allowing an attribute value
     * to be set from scripts.</p>
     *
     * @param attr  AttributeDescriptor object that describes attribute
     * @param value to set
     */
    void set( AttributeDescriptor attr, Object value );

    /**
     * <p> Takes attribute name as the parameter & returns it's value</p>
     * <p/>
     * <p>The reason of existence of this method is avoiding hard-coded
     * functions in java code, allowing this method to be called from scripts,
     * as well</p>
     *
     * @param attrName name of the attribute that is defined in the Pojo
     *
     * @return the value of requested attribute or <code>null</code> if not
     *         found or value of the requested attribute is <code>null</code>.
     */
    Object get( Object attrName );

    /**
     * <p> Sets value.</p>
     * <p/>
     * <p>The reason of existance of this method is to provide a way for
     * initialization of data objects as well as allowing an attribute value
     * to be set from scripts.</p>
     *
     * @param attrName name of the attribute that is defined in the Pojo
     * @param value    to set
     */
    void set( Object attrName, Object value );
}
