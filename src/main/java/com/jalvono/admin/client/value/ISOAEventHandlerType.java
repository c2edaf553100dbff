package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * Interface representing SOA Event Handler Type
 *
 */
public interface ISOAEventHandlerType extends INode, Comparable, Serializable
{

    /**
     * Gets the name of Event Handler Type.
     *
     * @return Name of Event Handler Type.
     */
    @Override
    public String getName();

    /**
     * Gets the description of Event Handler Type.
     *
     * @return Description of Event Handler Type.
     */
    public String getDescription();

    /**
     * Gets Enabled property of Event Handler Type wrapped in IDName object.
     *
     * @return Enabled property of Event Handler Type wrapped in IDName object.
     */
    public IDName getEnabled();

    /**
     * Gets Enabled property of Event Handler Type as boolean.
     *
     * @return Enabled property of Event Handler Type as boolean.
     */
    public boolean isEnabled();

    /**
     * Checks if EventHadnlerType has implemented Event Handler file.
     *
     * @return true if EventHandlerType has implemented Event Handler file.
     */
    public boolean isImplemented();

}
