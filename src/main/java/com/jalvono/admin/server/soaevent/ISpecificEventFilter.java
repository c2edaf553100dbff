/*
 * Event filter that refers to a single event mask by its ID.
 */
package com.jalvono.admin.server.soaevent;

public interface ISpecificEventFilter extends IEventFilter
{
    public int getEventMaskID();
}
