/*
 * Read-only view of a subscriber mask node, which links a trigger type, event mask, event type and
 * object type to an event handler mask and type. Every value comes back as an IDName pair except
 * the name, the description, the boolean enabled flag and the int order.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public interface ISOASubscriberMask extends INode,
                                            Comparable,
                                            Serializable
{
    public String getName();
    public String getDescription();
    public IDName getEnabled();
    public boolean isEnabled();
    public IDName getTriggerType();
    public IDName getEventMask();
    public IDName getEventType();
    public IDName getObjectType();
    public IDName getEventHandlerMask();
    public IDName getEventHandlerType();
    public int    getOrder();
    
    /**
     * Asynchronous or Synchronous flag.
     */
    public IDName getExecutionMode();
    
    /**
     * Action taken if the subscriber fails to execute. 
     */
    public IDName getErrorHandlingRule();
}
