package com.jalvono.pc.cmserver.admin;

/**
 * Common part of the admin-object class and table descriptors: id and name (the description
 * given to the constructor is not read by anyone).
 */
public abstract class MetaDataDesc
{
    private final int m_id;
    private final String m_name;

    protected MetaDataDesc(int id, String name, String description)
    {
        // Only id and name are kept. Both fields are final, so a descriptor never changes after
        // construction.
        m_id = id;
        m_name = name;
    }

    public int getId()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }
}
