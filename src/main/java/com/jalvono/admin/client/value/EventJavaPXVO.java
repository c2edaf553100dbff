/*
 * Node value object for the JAVA_PX event handler type, whose settings all live in the inherited
 * property set. These are an enabled flag, an event action string and a multi-valued role list.
 * getEventHandlerType always reports EventHandlerTypes.JAVA_PX.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventHandlerTypes;

public class EventJavaPXVO extends AbstractNode implements ISOAEventHandlerMask
{
    public static final PropertyID PROP_NAME          = PropertyID.ID_NAME;
    public static final PropertyID PROP_DESCRIPTION   = PropertyID.ID_DESCRIPTION;
    public static final PropertyID PROP_ENABLED       = PropertyID.ID_ENABLED;
    public static final PropertyID PROP_EVENT_ACTION  = PropertyID.ID_EVENT_ACTION;
    public static final PropertyID PROP_ROLES         = PropertyID.ID_ROLE_PRIV;


    public EventJavaPXVO(AdminID adminID, String name,
                  String apiName, int type)
    {
        super(adminID, name, apiName, type);
    }

    public EventHandlerTypes.EventHandlerType getEventHandlerType()
    {
        return EventHandlerTypes.JAVA_PX;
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

    public String getEventAction()
    {
        return protectedGetPropertyValueAsString(PROP_EVENT_ACTION);
    }

    public void setEventAction(String value)
    {
        protectedSetPropertyValue(PROP_EVENT_ACTION,value);
    }

    /**
     * getAddress and setAddress are aliases for the event action, so both pairs read and write the
     * same ID_EVENT_ACTION property.
     */
    public String getAddress()
    {
        return getEventAction();
    }
    public void setAddress(String value)
    {
        setEventAction(value);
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

}
