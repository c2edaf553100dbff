package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseClientTable;

import java.text.Format;

/**
 * Class VOCellTable
 */
public class VOCellTable extends VOCell
{
    private IBaseClientTable m_table;

    /**
     * Constructore with a table value
     * @param value The table.
     */
    public VOCellTable(IBaseClientTable value)
    {
        m_table = value;
    }

    /**
     * Get the base client table.
     * @return the table.
     */
    public IBaseClientTable getTable()
    {
        return m_table;
    }

    /**
     * since a table cannot be represented by a string, the function returns a
     * dummy string
     * @return the dummy string.
     */
    public String getDisplayString()
    {
        // Display, value and formatted strings all return this placeholder, so a table cell cannot
        // be round-tripped through getValueString.
        return "!!!!!!!!!!!! This is a table. !!!!!!!";
    }

    /**
     * Since tables cannot be represented by strings, the method just returns the dummy display string
     * @param formatter The formatter
     * @return the display string.
     */
    public String getDisplayString(Format formatter)
    {
        return getDisplayString();
    }

    /**
     * get the value string
     * @return the value string.
     */
    public String getValueString()
    {
        return getDisplayString();
    }

    /**
     * Check if the value equals to the VOCellTable's table
     * @param value The value object.
     * @return the comparison result.
     */
    public boolean equals(Object value)
    {
        // Compares the argument against the wrapped table, not against another VOCellTable. Two
        // VOCellTable objects are therefore equal only if the wrapped table reports itself equal
        // to a VOCellTable.
        if ((value != null) && value.equals(m_table))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Get the hash code.
     * @return the hash code.
     */
    public int hashCode()
    {
        return ((m_table == null) ? 0 : m_table.hashCode());
    }

    /**
     * compare function
     */
    public int compareTo(Object o)
    {
        throw new ClassCastException();
    }

    // check if the cell content can be treat as null (not defined)
    public boolean isNull()
    {
        return m_table == null;
    }

}
