package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * Client view of an admin dictionary node: its identity and its properties, read and set through
 * the user's session. Nodes are ordered (sorted lists of nodes) and sent to clients. Not the same
 * as com.jalvono.admin.metadata.INode, the server side node.
 */
public interface INode extends Comparable, Serializable
{
    /**
     * @return AdminID the unique ID reference of the node
     */
    public AdminID getAdminID();

    /**
     * @return int the object ID of the node
     */
    public int getID();

    /**
     * @return int the node type (object type)
     */
    public int getType();

    /**
     * @return String the display name of the node
     */
    public String getName();

    /**
     * @return String the API name of the node
     */
    public String getAPIName();

    /**
     * Returns the property with the given ID, or null if the node has no such property.
     */
    public IProperty getProperty(long sessionId, int propertyID)
        throws MetaDataException, PropertyNotFoundException;

    /**
     * Returns the value of the property with the given ID.
     */
    public IDName getPropertyValue(long sessionId, int propertyID)
        throws MetaDataException, PropertyNotFoundException;

    /**
     * Sets the value of a single-value property.
     */
    public void setPropertyValue(long sessionId, int propertyID, IDName value)
        throws MetaDataException, PropertyNotFoundException;

    /**
     * Sets the values of a multi-value property.
     */
    public void setPropertyValue(long sessionId, int propertyID, IDName[] values)
        throws MetaDataException, PropertyNotFoundException;

    /**
     * @return IDName the ID, name, API name and type of the node
     */
    public IDName toIDName();
}
