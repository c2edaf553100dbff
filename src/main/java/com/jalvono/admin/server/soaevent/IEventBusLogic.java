package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;

import java.util.List;

/**
 * Event side of event/handler matching; it mirrors IEventHandlerBusLogic so that each side can
 * narrow and check the other.
 */
public interface IEventBusLogic
{
    public String getName();
    public IDName getObjectTypeAsIDName();
    
    /**
     * Returns the event handler search filters implied by this event's business rules.
     * 
     * @return the filters as a list, possibly empty
     */
    public List<AdminSearchFilter> getEventHandlerSearchFiltersByEventBusinessRules() throws AdminException;
    
    /**
     * Checks whether this event is compatible with the given event handler.
     * 
     * @throws AdminException
     */
    public void checkCompatibleWithEventHandler(IEventHandlerBusLogic handler) throws AdminException;

}
