package com.jalvono.util.dao;

import java.io.Serializable;

/*
 * VO Value Holder Information: Holds information about value and whether the value is a column or fixed constant
 */

public class VOValueInfo implements Serializable
{
    /**
     * A value flagged as a column is written out raw, so it is never quoted.
     */
    private boolean m_isColumn = false;
    private Object m_value = null;

    public VOValueInfo(Object value, boolean fieldIsColumn)
    {
        m_value = value;
        m_isColumn = fieldIsColumn;
    }

    public VOValueInfo(Object value)
    {
        m_value = value;
    }

    /**
     * The int is boxed so that toString takes the Integer branch and prints it unquoted, for
     * example 5 gives "5".
     */
    public VOValueInfo(int value)
    {
        m_value = new Integer(value);
    }

    public VOValueInfo(String value, boolean fieldIsColumn)
    {
        m_value = value;
        m_isColumn = fieldIsColumn;
    }

    /**
     * Returns null for a null value, and also for any non-column value that is neither Integer nor
     * String, such as a Long. A String such as abc becomes 'abc'. An embedded quote is
     * doubled.
     */
    public String toString()
    {
        if (m_value == null)
            return null;
        String result = null;
        /** If Value is a column name, then don't use it as (DataType)Value */
        if (m_isColumn)
            result = m_value.toString();
        else if (m_value instanceof Integer)
            result = String.valueOf(m_value);
        else if (m_value instanceof String)
            result = "'" + m_value.toString().replace("'", "''") + "'";
        return result;
    }

    public static void main(String[] args)
    {
    }

}
