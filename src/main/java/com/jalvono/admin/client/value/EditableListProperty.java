/*
 * Serializable holder that pairs a node ID and a property ID, both fixed at construction, with an
 * IDName array. setValues swaps the array reference, and getValues hands back that same array.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class EditableListProperty
                             implements Serializable
{
    private int                        m_nodeID;
    private int                        m_propertyID;
    private IDName[]                   m_values;

    public EditableListProperty(int nodeID, int propertyID, IDName[] values)
    {
        m_nodeID      = nodeID;
        m_propertyID  = propertyID;
        m_values      = values;
    }

    public void setValues(IDName[] values)
    {
        m_values      = values;
    }

    public int getNodeID()
    {
        return m_nodeID;
    }

    public int getPropertyID()
    {
        return m_propertyID;
    }

    public IDName[] getValues()
    {
        return m_values;
    }
}
