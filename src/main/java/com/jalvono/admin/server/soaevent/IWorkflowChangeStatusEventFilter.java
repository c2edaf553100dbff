/*
 * Workflow event filter matched on a current status ID and a next status ID.
 */
package com.jalvono.admin.server.soaevent;

public interface IWorkflowChangeStatusEventFilter extends IWorkflowGeneralEventFilter
{
    public int getCurrentStatusID();
    public int getNextStatusID();
}
