/*
 * Pairs a privilege type with an object value so the pair can act as a value key. Equality and
 * hashing use both fields, and a null object value equals only another null.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.server.ICMObjectValue;

public class PrivContext
{
    private int             privilegeType;
    private ICMObjectValue  objectValue;
    private Integer         privilegeTypeObj;

    public PrivContext(int privilegeType, ICMObjectValue objectValue)
    {
        this.privilegeType = privilegeType;
        this.objectValue = objectValue;
    }

    public int getPrivilegeType()
    {
        return privilegeType;
    }

    /**
     * Creates the boxed form on the first call and returns that same Integer on every later call.
     */
    public Integer getPrivilegeTypeObj()
    {
        if(privilegeTypeObj == null)
        {
            privilegeTypeObj = new Integer(privilegeType);
        }
        return privilegeTypeObj;
    }

    public void setPrivilegeType(int privilegeType)
    {
        this.privilegeType = privilegeType;
    }

    public ICMObjectValue getObjectValue()
    {
        return objectValue;
    }

    public void setObjectValue(ICMObjectValue objectValue)
    {
        this.objectValue = objectValue;
    }


    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof PrivContext)) return false;

        final PrivContext privContext = (PrivContext) o;

        if (privilegeType != privContext.privilegeType) return false;
        if (objectValue != null ? !objectValue.equals(privContext.objectValue) : privContext.objectValue != null) return false;

        return true;
    }

    /**
     * Uses the same two fields as equals, so equal contexts share a hash. For example, type 3 with
     * a null object value gives 29*3 + 0 = 87.
     */
    public int hashCode()
    {
        int result;
        result = privilegeType;
        result = 29 * result + (objectValue != null ? objectValue.hashCode() : 0);
        return result;
    }
}
