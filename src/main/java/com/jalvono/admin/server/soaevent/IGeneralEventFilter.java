/*
 * Event filter that is identified by an event type number.
 */
package com.jalvono.admin.server.soaevent;

public interface IGeneralEventFilter extends IEventFilter
{
    public int getEventType();
}
