/*
 * Value object for a process extension. Every field lives in the property store inherited from
 * AbstractNode. Each getter or setter reads or writes one PropertyID through the protected
 * property helpers, converting to boolean, int, String or IDName arrays as needed. The PROP_
 * constants are aliases assigned in the static initializer at the end of the class, so these keys
 * are the shared PropertyID objects.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class LegacyActionPXVO extends AbstractNode
    implements IProcessExtension
{

    /**
     * These are final and have no initializers, so each is assigned exactly once in the static
     * block below.
     */
    public static final PropertyID PROP_NAME;
    public static final PropertyID PROP_DESCRIPTION;
    public static final PropertyID PROP_ENABLED;
    public static final PropertyID PROP_PX_TYPE;
    public static final PropertyID PROP_ADDRESS;
    public static final PropertyID PROP_ROLES;
    public static final PropertyID PROP_INITIATE_FROM;
    public static final PropertyID PROP_TIMEOUT;

    public LegacyActionPXVO(AdminID adminID, String name, String apiName, int type)
    {
        super(adminID, name, apiName, type);
    }

    /**
     * Reads the same PROP_ENABLED value as getEnabled, but through the boolean conversion helper.
     */
    public boolean isEnabled()
    {
        return protectedGetPropertyValueAsBool(PROP_ENABLED);
    }

    public IDName getEnabled()
    {
        return protectedGetPropertyValue(PROP_ENABLED);
    }

    public void setEnabled(boolean value)
    {
        protectedSetPropertyValue(PROP_ENABLED, value);
    }

    public int getPXType()
    {
        return protectedGetPropertyValueAsInt(PROP_PX_TYPE);
    }

    public void setPXType(int value)
    {
        protectedSetPropertyValue(PROP_PX_TYPE, value);
    }

    /**
     * Compares the stored PROP_PX_TYPE with the argument. For example, a stored 2 and a
     * checkPXType of 2 give true, and any other argument gives false.
     */
    public boolean isPXType(int checkPXType)
    {
        return getPXType() == checkPXType;
    }

    public String getAddress()
    {
        return protectedGetPropertyValueAsString(PROP_ADDRESS);
    }

    public void setAddress(String value)
    {
        protectedSetPropertyValue(PROP_ADDRESS, value);
    }

    /**
     * Roles and initiate-from hold several values, so they use the array helpers instead of the
     * single-value ones.
     */
    public IDName[] getRoles()
    {
        return protectedGetPropertyValues(PROP_ROLES);
    }

    public void setRoles(IDName[] values)
    {
        protectedSetPropertyValues(PROP_ROLES, values);
    }

    public IDName[] getInitiateFrom()
    {
        return protectedGetPropertyValues(PROP_INITIATE_FROM);
    }

    public void setInitiateFrom(IDName[] values)
    {
        protectedSetPropertyValues(PROP_INITIATE_FROM, values);
    }

    public int getTimeout()
    {
        return protectedGetPropertyValueAsInt(PROP_TIMEOUT);
    }

    public void setTimeout(int value)
    {
        protectedSetPropertyValue(PROP_TIMEOUT, value);
    }

    static
    {
        PROP_NAME = PropertyID.ID_NAME;
        PROP_DESCRIPTION = PropertyID.ID_DESCRIPTION;
        PROP_ENABLED = PropertyID.ID_ENABLED;
        // The PX type is stored under the generic type property, and the address under the PX URL
        // address property.
        PROP_PX_TYPE = PropertyID.ID_TYPE;
        PROP_ADDRESS = PropertyID.ID_PX_URL_ADDRESS;
        PROP_ROLES = PropertyID.ID_ROLE_PRIV;
        PROP_INITIATE_FROM = PropertyID.ID_INITIATEFROM;
        PROP_TIMEOUT = PropertyID.ID_TIMEOUT;
    }
}
