package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * Exposes event type settings; isImplemented separates types defined in metadata from those the
 * system can actually fire.
 */
public interface ISOAEventType extends INode,
                                       Comparable,
                                       Serializable
{
    public String getName();
    public String getDescription();
    public IDName getEnabled();
    public boolean isEnabled();

    /**
     * Returns true if the event triggered by the event type has been
     * implemented in the system; false otherwise.
     */
    public boolean isImplemented();
}
