/*
 * Wraps a nullable Boolean as a cell value. The value, display and value-string accessors all
 * return the Boolean's own text, "true" or "false", and getDisplayString(Format) ignores its
 * formatter.
 */
package com.jalvono.common.client.value;

import java.text.Format;

public final class VOCellBoolean extends VOCellValue
{
    private Boolean m_value;

    public VOCellBoolean(Boolean value)
    {
        m_value = value;
    }

    public String getValue()
    {
        return m_value.toString();
    }

    public Boolean getBooleanValue()
    {
        return m_value;
    }

    public String getDisplayString()
    {
        return m_value.toString();
    }

    public String getDisplayString(Format formatter)
    {
        return getDisplayString();
    }

    public String getValueString()
    {
        return m_value.toString();
    }

    public boolean equals(Object value)
    {
        // Only an object of exactly this class can be equal.
        if(value == null || !getClass().equals(value.getClass()))
        {
            return false;
        }
        Boolean number = ((VOCellBoolean)value).m_value;
        // Two cells that both hold null count as equal.
        return m_value == number || (m_value != null && number != null && m_value.equals(number));
    }

    public int hashCode()
    {
        return m_value == null ? 0 : m_value.hashCode();
    }

    public String toString()
    {
        return m_value.toString();
    }

    public int compareTo(Object o)
    {
        // When both sides are null the result is 0; when only one is null, the call falls through
        // to the ClassCastException.
        if(o == null || m_value == null)
        {
            if(o == null && m_value == null)
            {
                return 0;
            }
        } else if(o instanceof Boolean)
        {
            // An unequal Boolean gives 1 whichever side is true, so the result says only whether
            // the values match, not how they are ordered.
            return m_value.equals((Boolean)o) ? 0 : 1;
        }
        throw new ClassCastException();
    }

    public boolean isNull()
    {
        return m_value == null;
    }
}
