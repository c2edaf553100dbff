/*
 * Holds one field definition read from the license format: an id, a type code (0 when
 * unrecognized, else 1 to 6) and a name, defaulting to 0, 0 and null.
 */
package com.jalvono.admin.license;

public class CFieldDefinition
{
    public void setID(int id)
    {
        m_id = id;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public int getID()
    {
        return m_id;
    }

    public int getType()
    {
        return m_type;
    }

    public String getName()
    {
        return m_name;
    }

    protected int m_id = 0;
    protected int m_type = 0;
    protected String m_name = null;
}
