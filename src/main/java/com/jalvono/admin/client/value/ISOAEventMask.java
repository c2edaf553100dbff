/*
 * Read-only view of an event mask node: its name, description, and enabled state as an IDName or a
 * boolean, plus IDName links to its category, event type, object type and workflow.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public interface ISOAEventMask extends INode,
                                       Comparable,
                                       Serializable
{
    public String getName();
    public String getDescription();
    public IDName getEnabled();
    public boolean isEnabled();
    public IDName getEventMaskCategory();
    public IDName getEventType();
    public IDName getObjectType();
    public IDName getWorkflow();
}
