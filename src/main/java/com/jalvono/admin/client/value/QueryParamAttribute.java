/*
 * Declares accessors for an attribute's name, data type, type, reference type and base ID.
 */
package com.jalvono.admin.client.value;

public interface QueryParamAttribute
{
    public String getName();
    public int getAttDataType();
    public int getAttType();
    public int getReferenceType() throws AdminException;
    public int getBaseID();
}
