/*
 * Object event filter that is narrowed further by an action ID.
 */
package com.jalvono.admin.server.soaevent;

public interface IObjectActionEventFilter extends IObjectGeneralEventFilter
{
    public int getActionID();
}
