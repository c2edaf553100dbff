/*
 * Node value object for a web-service event handler. getEventHandlerType always reports
 * EventHandlerTypes.WEB_SERVICE. The enabled flag is kept in the inherited property set under
 * ID_ENABLED, where isEnabled reads it as a boolean and getEnabled returns the raw IDName.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventHandlerTypes;

/**
 * This class has the meta data for a SIEM WebService event handler.
 */
public class EventWebServiceVO extends AbstractNode implements ISOAEventHandlerMask
{
    /**
     * Name and description are exposed only as property IDs; no accessor in this class reads them.
     */
    public static final PropertyID PROP_NAME          = PropertyID.ID_NAME;
    public static final PropertyID PROP_DESCRIPTION   = PropertyID.ID_DESCRIPTION;
    public static final PropertyID PROP_ENABLED       = PropertyID.ID_ENABLED;

    public EventWebServiceVO(AdminID adminID, String name,
                  String apiName, int type)
    {
        super(adminID, name, apiName, type);
    }

    public EventHandlerTypes.EventHandlerType getEventHandlerType()
    {
        return EventHandlerTypes.WEB_SERVICE;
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
