package com.jalvono.common.client.value;

import com.jalvono.apibean.common.Wildcard;

import java.text.Format;

/**
 * <p><code>VOCellText</code> class </p>
 * <p>This class is the very basic text cell. In this model, the cell's value,
 * its display string and value string are the same.
 */
public class VOCellText extends VOCellValue
        implements Containable, StringComparable
{
    private String m_text;

    /**
     * constructor.
     * @param text the content of the text cell
     */
    public VOCellText(String text)
    {
        m_text = text;
    }

    /**
     * get the value string
     */
    public String getValueString()
    {
        return m_text;
    }

    /**
     * get the display string
     */
    public String getDisplayString()
    {
        return m_text;
    }


    /**
     * Get the display string
     * @param formatter The display formatter.
     * @return the display string
     */
    public String getDisplayString(Format formatter)
    {
        return m_text;
    }

    /**
     * Compare if this text cell equals to cell <code>value</code>
     * @param value The compared cell object
     * @return true if two cells have the same value, false otherwise
     */
    public boolean equals(Object value)
    {
        if ((value == null) || (this.getClass().equals(value.getClass()) == false))
        {
            return false;
        }

        String text = ((VOCellText) value).m_text;
        return (((m_text == text) || ((m_text != null) && (text != null) && (m_text.equals(text)))) ? true : false);
    }

    /**
     * Get the hash code. The underline java String method is used to generate hash code
     * @return the hash code
     */
    public int hashCode()
    {
        return ((m_text == null) ? 0 : m_text.hashCode());
    }

    /**
     * Return the content of the text cell.
     * @return the text cell string
     */
    public String toString()
    {
        return m_text;
    }

    /**
     * A null text sorts before any non-null argument and equals null or a cell with null text. A
     * non-null text sorts after both. Any other object is compared by its toString.
     */
    public int compareTo(Object o)
    {
        if ((o == null) || (m_text == null))
        {
            if (m_text == null)
            {
                return (((m_text == o) || ((o instanceof VOCellText) && (((VOCellText) o).m_text == null))) ? 0 : -1);
            }
            else
            {
                if (o == null) return 1;
            }
        }
        else
        {
            if (o instanceof String) return m_text.compareTo((String) o);
            if (o instanceof VOCellText) return ((((VOCellText) o).m_text == null) ? 1 : m_text.compareTo(((VOCellText) o).m_text));

            // for all cell types
            return m_text.compareTo(o.toString());
        }

        throw new ClassCastException();
    }

    /**
     * Null matches only null. Another cell matches by substring of its value string, and other
     * types never match.
     */
    public boolean contains(Object element)
    {
        if ((element == null) || (m_text == null))
        {
            return ((element == null) && (m_text == null));
        }

        if (element instanceof String)
        {
            return (m_text.indexOf((String) element) != -1);
        }
    
        if (element instanceof VOCell)
        {
            return contains(((VOCell) element).getValueString());
        }

        // other cell types
        return false;
    }

    public boolean startsWith(String value)
    {
        // Both null counts as a match, and a single null never matches. endsWith follows the same
        // rule.
        return (((m_text == null) && (value == null)) || ((m_text != null) && (value != null) && m_text.startsWith(value)));
    }

    public boolean like(String value)
    {
        return Wildcard.match(m_text, value);
    }

    public boolean endsWith(String value)
    {
        return (((m_text == null) && (value == null)) || ((m_text != null) && (value != null) && m_text.endsWith(value)));
    }

    // check if the cell content can be treat as null (not defined)
    public boolean isNull()
    {
        return m_text == null;
    }

}
