/*
 * General event filter that carries a workflow ID and an event filter class ID.
 */
package com.jalvono.admin.server.soaevent;

public interface IWorkflowGeneralEventFilter extends IGeneralEventFilter
{
    public int getWorkflowID();
    public int getEventFilterClassID();
}
