/*
 * Holds an int id with a string value shown as the display text; both display overloads return it.
 * compareTo compares the string against String arguments and falls back to the id comparison for
 * other non-null objects. equals and hashCode come from VOCellID and ignore the string.
 */
package com.jalvono.common.client.value;

import java.text.Format;

public class VOCellIDValue extends VOCellID
{

    private String m_value;

    public VOCellIDValue(int id, String value)
    {
        super(id);
        m_value = value;
    }

    public String getDisplayString()
    {
        return m_value;
    }

    public String getDisplayString(Format formatter)
    {
        return getDisplayString();
    }
    
    public String getValue()
    {
        return m_value;
    }

    public String toString()
    {
        // Joined as id, "::", value; for example, 8 and "High" give "8::High".
        return String.valueOf(m_id) + "::" + m_value;
    }

    public int compareTo(Object o)
    {
        if(o != null)
        {
            if(o instanceof String)
            {
                return m_value.compareTo((String)o);
            } else
            {
                // Needs a Number here, otherwise VOCellID throws.
                return super.compareTo(o);
            }
        } else
        {
            throw new ClassCastException();
        }
    }
}
