/*
 * Holds the IDName values of one multi-value property of a node, keyed by node ID and property ID.
 * Every constructor chains down to the five-argument one, which defaults the description to an
 * empty string and read-only to false. Only setValues changes state: it replaces the array and
 * raises the modified flag.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * The Multi-Value property object
 *
 */
public class MultiValueProperty implements Serializable, INodeProperty
{    
    private static final String EMPTY_STRING = "";

    private final int m_nodeID;
    private final int m_propertyID;
    private final String m_description;
    private final boolean m_readOnly;
    private IDName[] m_values;

    public MultiValueProperty(int nodeID, int propertyID, IDName[] values)
    {
        this(nodeID, propertyID, false, values);
    }

    public MultiValueProperty(int nodeID, int propertyID, boolean isReadOnly, IDName[] values)
    {
        this(nodeID, propertyID, EMPTY_STRING, isReadOnly, values);
    }

    public MultiValueProperty(int nodeID, int propertyID, String description, IDName[] values)
    {
        this(nodeID, propertyID, description, false, values);
    }

    public MultiValueProperty(int nodeID, int propertyID, String description, boolean isReadOnly, IDName[] values)
    {
        m_nodeID = nodeID;
        m_propertyID = propertyID;
        m_description = description;
        m_readOnly = isReadOnly;
        m_values = values;
    }

    /**
     * Stores the given array reference without copying it. It marks the property modified even
     * when the new values equal the old ones.
     */
    public void setValues(IDName[] values)
    {
        m_values = values;
        m_isModified = true;
    }

    public int getNodeID()
    {
        return m_nodeID;
    }

    public int getPropertyID()
    {
        return m_propertyID;
    }

    public String getDescription()
    {
        return m_description;
    }

    public IDName[] getValues()
    {
        return m_values;
    }

    public boolean isModified()
    {
        return m_isModified;
    }

    public boolean isReadOnly()
    {
        return m_readOnly;
    }

    /**
     * Starts false for every constructor and is set only by setValues; nothing in this class
     * resets it.
     */
    private boolean m_isModified = false;
}
