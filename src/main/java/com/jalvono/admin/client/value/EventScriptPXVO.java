/*
 * Node value object for the SCRIPT_PX event handler type. It keeps an enabled flag, a script
 * string, a multi-valued role list and a modify date in the inherited property set.
 * getEventHandlerType always reports EventHandlerTypes.SCRIPT_PX.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventHandlerTypes;

public class EventScriptPXVO extends AbstractNode implements ISOAEventHandlerMask
{
    public static final PropertyID PROP_NAME          = PropertyID.ID_NAME;
    public static final PropertyID PROP_DESCRIPTION   = PropertyID.ID_DESCRIPTION;
    public static final PropertyID PROP_ENABLED       = PropertyID.ID_ENABLED;
    public static final PropertyID PROP_SCRIPT        = PropertyID.ID_SCRIPT;
    public static final PropertyID PROP_ROLES         = PropertyID.ID_ROLE_PRIV;
    public static final PropertyID PROP_MODIFY_DATE	 = PropertyID.ID_MODIFY_DATE;

    public EventScriptPXVO(AdminID adminID, String name,
                  String apiName, int type)
    {
        super(adminID, name, apiName, type);
    }

    public EventHandlerTypes.EventHandlerType getEventHandlerType()
    {
        return EventHandlerTypes.SCRIPT_PX;
    }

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
        protectedSetPropertyValue(PROP_ENABLED,value);
    }

    public String getScript()
    {
        return protectedGetPropertyValueAsString(PROP_SCRIPT);
    }

    public void setScript(String value)
    {
        protectedSetPropertyValue(PROP_SCRIPT,value);
    }

    /**
     * getAddress and setAddress are aliases for the script, so both pairs read and write the same
     * ID_SCRIPT property.
     */
    public String getAddress()
    {
        return getScript();
    }
    public void setAddress(String value)
    {
        setScript(value);
    }

    /**
     * Roles are stored as the multi-valued ID_ROLE_PRIV property and are read and written as whole
     * IDName arrays.
     */
    public IDName[] getRoles()
    {
        return protectedGetPropertyValues(PROP_ROLES);
    }

    public void setRoles(IDName[] values)
    {
        protectedSetPropertyValues(PROP_ROLES,values);
    }

    /**
     * Modify date can only be read here; it is returned as the string form of ID_MODIFY_DATE, and
     * the class has no setter for it.
     */
    public String getModifyDate()
    {
        return protectedGetPropertyValueAsString(PROP_MODIFY_DATE);
    }

}
