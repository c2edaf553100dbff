/*
 * Node value object for a JMS event handler. getEventHandlerType always reports
 * EventHandlerTypes.JMS. The enabled flag lives in the inherited property set under ID_ENABLED,
 * where isEnabled reads it as a boolean and getEnabled returns the raw IDName.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventHandlerTypes;

/**
 * This class has the meta data for a SIEM JMS event handler.
 */
public class EventJMSVO extends AbstractNode implements ISOAEventHandlerMask
{
    /**
     * Name and description are exposed only as property IDs; no accessor in this class reads them.
     */
    public static final PropertyID PROP_NAME          = PropertyID.ID_NAME;
    public static final PropertyID PROP_DESCRIPTION   = PropertyID.ID_DESCRIPTION;
    public static final PropertyID PROP_ENABLED       = PropertyID.ID_ENABLED;

    public EventJMSVO(AdminID adminID, String name,
                  String apiName, int type)
    {
        super(adminID, name, apiName, type);
    }

    public EventHandlerTypes.EventHandlerType getEventHandlerType()
    {
        return EventHandlerTypes.JMS;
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

}
