/*
 * A node property seen through its property ID, current value or values, selectable list values,
 * list ID, property and data types and read-only and visible flags. getID and getDescription can
 * throw MetaDataException. Values are written through initializeValue or setValue, both taking an
 * IDName.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public interface IProperty extends PropertyConstants, Serializable
{

    public int getID() throws MetaDataException;

    public int getPropertyID();

    public IDName getValue();

    public IDName[] getValues();

    public boolean isReadOnly();

    public boolean isVisible();

    public String getDescription() throws MetaDataException;

    public IDName[] getListValues();

    public int getPropertyType();

    public int getDataType();

    public AdminID getListID();

    public void initializeValue( IDName value );

    public void setValue( IDName value );

    public void setReadOnly( boolean readOnly );
}
