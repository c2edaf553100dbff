/*
 * Cell value identified only by an int id. The value string is the id in decimal, and equality and
 * hash use the id among objects of exactly the same class. Both display-string methods throw here,
 * so subclasses that carry text override them. An id of -1 marks the null value.
 */
package com.jalvono.common.client.value;

import java.text.Format;

public class VOCellID extends VOCell
{

    protected int m_id;

    public VOCellID(int id)
    {
        m_id = id;
    }

    public int getID()
    {
        return m_id;
    }

    /**
     * A single-element array with this id.
     */
    public int[] getIDs()
    {
        return (new int[] {
            getID()
        });
    }

    public String getValueString()
    {
        return String.valueOf(m_id);
    }

    public boolean equals(Object value)
    {
        // Exact class match is required, so a VOCellID(5) is not equal to a subclass instance with
        // id 5.
        if(value == null || !getClass().equals(value.getClass()))
        {
            return false;
        } else
        {
            return m_id == ((VOCellID)value).m_id;
        }
    }

    public int hashCode()
    {
        return m_id;
    }

    public String getDisplayString()
    {
        throw new RuntimeException("object not instantiated with complete invalid VOCell information");
    }


    public String getDisplayString(Format format)
    {
        throw new RuntimeException("object not instantiated with complete invalid VOCell information");
    }

    public int compareTo(Object o)
    {
        // Any Number is accepted and reduced with intValue(), so a Double 7.9 compares as 7 and
        // gives 0 against id 7.
        if(o != null && (o instanceof Number))
        {
            return (new Integer(m_id)).compareTo(new Integer(((Number)o).intValue()));
        } else
        {
            throw new ClassCastException();
        }
    }

    public boolean isNull()
    {
        // -1 is the marker for no id.
        return m_id == -1;
    }
}
