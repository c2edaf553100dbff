package com.jalvono.ipa;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * An object of the programming interface, known by its class and id.
 */
public class DataObject implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized objects readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    protected CMObjectID m_id;

    public DataObject(CMObjectID id)
    {
        // The id must not be null; both getters dereference it.
        m_id = id;
    }

    public int getClassID()
    {
        return m_id.getObjClass();
    }

    public int getObjectID()
    {
        return m_id.getObjectID();
    }
}
