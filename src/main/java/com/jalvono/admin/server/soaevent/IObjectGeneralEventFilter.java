/*
 * General event filter that also carries an event filter class ID.
 */
package com.jalvono.admin.server.soaevent;

public interface IObjectGeneralEventFilter extends IGeneralEventFilter
{
    public int getEventFilterClassID();
}
