/*
 * Workflow event filter that is narrowed further by an action ID.
 */
package com.jalvono.admin.server.soaevent;

public interface IWorkflowActionEventFilter extends IWorkflowGeneralEventFilter
{
    public int getActionID();
}
