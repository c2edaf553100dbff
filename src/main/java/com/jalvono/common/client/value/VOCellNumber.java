package com.jalvono.common.client.value;

import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Agile tree structure table cell type Number.
 */
public final class VOCellNumber extends VOCellValue
{
    /**
     * Stored as text so the number keeps its original form; null means no value.
     */
    private String m_value;


    /**
     * Constructs a new VOCellNumber from the given value.
     *
     * @param   value                       the initial number value
     */
    public VOCellNumber(int value)
    {
        m_value = String.valueOf(value);
    }


    /**
     * Constructs a new VOCellNumber from the given value.
     *
     * @param   value                       the initial number value
     */
    public VOCellNumber(long value)
    {
        m_value = String.valueOf(value);
    }


    /**
     * Constructs a new VOCellNumber from the given value.
     *
     * @param   value                       the initial number value
     */
    public VOCellNumber(double value)
    {
        // Uses Java's own double formatting, so 1.0 is stored as "1.0" and very large values in
        // exponent form such as "1.0E10".
        m_value = String.valueOf(value);
    }


    /**
     * Constructs a new VOCellNumber from the given value.
     *
     * @param   value                       the initial number value
     */
    public VOCellNumber(float value)
    {
        m_value = String.valueOf(value);
    }


    /**
     * Constructs a new VOCellNumber from the given String value.
     *
     * @param   value                       the initial number value
     */
    public VOCellNumber(String value)
    {
        if (value == null)
        {
            m_value = null;
        }
        else
        {
            // Input is trimmed and a blank string is stored as null, so isNull treats "  " like no
            // value.
            value = value.trim();

            if (value.length() == 0)
            {
                m_value = null;
            }
            else
            {
                m_value = value;
            }
        }
    }


    /**
     * Returns the number of this VOCellNumber.
     *
     * @return  the number of this VOCellNumber
     */
    public String getValue()
    {
        return m_value;
    }


    /**
     * Returns the display string for this VOCellNumber.
     *
     * @return  the display string for this VOCellNumber
     */
    public String getDisplayString()
    {
        return m_value;
    }


    /**
     * Returns the display string for this VOCellNumber.
     *
     * @param   formatter                   a formatter used to parse the String value
     * @return                              the display string for this VOCellNumber
     */
    public String getDisplayString(Format formatter)
    {
        if (m_value == null)
        {
            return m_value;
        }

        try
        {
            // Parsing follows the default locale, so a value written with a different decimal
            // separator may parse differently; on a parse failure the raw text is returned
            // unchanged.
            Number number = NumberFormat.getInstance().parse(m_value);

            if (m_value.indexOf('E') >= 0 || m_value.indexOf('e') >= 0)
            {
                try
                {
                    number = Double.valueOf(m_value);
                }
                catch (NumberFormatException ex)
                {
                    // keep the locale parse result
                }
            }

            return formatter.format(number);
        }
        catch (ParseException ex)
        {
            return m_value;
        }
    }


    /**
     * Returns the public value of this VOCellNumber.
     *
     * @return  the public value of this VOCellNumber
     */
    public String getValueString()
    {
        return m_value;
    }


    /**
     * Return true if value is a VOCellNumber with the same number as this
     * VOCellNumber.
     *
     * @param   value                       the value to check for equality
     * @return                              true if value is equal this VOCellNumber
     */
    public boolean equals(Object value)
    {
        if ( (value != null) && (getClass().equals(value.getClass())))
        {
            String number = ( (VOCellNumber) value).m_value;
            return (m_value == number || (m_value != null && number != null && m_value.equals(number)));
        }

        return false;
    }


    /**
     * Returns the hash code for this VOCellNumber.
     *
     * @return  the hash code for this VOCellNumber
     */
    public int hashCode()
    {
        return (m_value == null) ? 0 : m_value.hashCode();
    }


    /**
     * Returns the String representation of this VOCellNumber.
     *
     * @return  the String represenation of this VOCellNumber
     */
    public String toString()
    {
        return m_value;
    }


    /**
     * Compares this VOCellNumber with the specified VOCellValue.
     * Returns a negative, zero, or positive integer as this VOCellNumber
     * is less than, equal to, or greater than the specified VOCellValue.
     *
     * @param   o                           the specified object to compare to
     * @return                              the result of the comparison
     */
    public int compareTo(Object o)
    {
        if (o != null && m_value != null)
        {
            if (o instanceof String)
            {
                // A String is compared as text, so "10" sorts before "9".
                return m_value.compareTo( (String) o);
            }

            if (o instanceof Number)
            {
                // A Number is compared numerically; a stored value that is not a valid double
                // throws NumberFormatException.
                return (new Double(m_value)).compareTo(new Double(((Number)o).doubleValue()));
            }
            else if (o instanceof VOCellNumber)
            {
                // Two cells are compared numerically; a null value in the other cell is treated
                // as not comparable.
                String other = ((VOCellNumber)o).m_value;

                if (other == null)
                {
                    throw new ClassCastException();
                }

                return Double.valueOf(m_value).compareTo(Double.valueOf(other));
            }
        }
        else if (o == null && m_value == null)
        {
            return 0;
        }
        // Any other type, or exactly one side null, is treated as not comparable.
        throw new ClassCastException();
    }


    /**
     * Return true if this cell contains no data.
     *
     * @return                              true if this cell contains no data.
     */
    public boolean isNull()
    {
        return (m_value == null);
    }
}
