/*
 * An ordered, serializable event handler mask node exposing name, description, an enabled state as
 * both IDName and boolean, and its EventHandlerType.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventHandlerTypes;

import java.io.Serializable;

public interface ISOAEventHandlerMask extends INode, Comparable, Serializable
{

    @Override
    public String getName();

    public String getDescription();

    public IDName getEnabled();

    public boolean isEnabled();

    public EventHandlerTypes.EventHandlerType getEventHandlerType();

}
