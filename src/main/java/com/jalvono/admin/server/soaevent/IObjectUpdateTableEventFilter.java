/*
 * Object event filter that is narrowed further by an object table ID.
 */
package com.jalvono.admin.server.soaevent;

public interface IObjectUpdateTableEventFilter extends IObjectGeneralEventFilter
{
    public int getObjectTableID();
}
