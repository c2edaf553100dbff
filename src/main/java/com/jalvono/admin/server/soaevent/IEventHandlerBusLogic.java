package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;

import java.util.List;

/**
 * Handler side of event/handler matching; it mirrors IEventBusLogic.
 */
public interface IEventHandlerBusLogic
{
    public String getName();
    public IDName getEventHandlerTypeAsIDName();
    public IDName getObjectTypeAsIDName();

    /**
     * Returns the event search filters implied by this handler's business rules.
     * 
     * @return the filters as a list, possibly empty
     */
    public List<AdminSearchFilter> getEventSearchFiltersByEventHandlerBusinessRules() throws AdminException;
    
    /**
     * Checks whether this handler is compatible with the given event.
     * 
     * @throws AdminException
     */
    public void checkCompatibleWithEvent(IEventBusLogic event) throws AdminException;
}
