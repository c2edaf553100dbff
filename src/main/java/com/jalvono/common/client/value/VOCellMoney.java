package com.jalvono.common.client.value;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;

public final class VOCellMoney extends VOCellValue
{
    /**
     * The currency code id the code uses for USD.
     */
    public static final int USD_CURRENCY_CODE_ID = 162;

    /**
     * m_text is the currency name associated with m_code.
     */
    private int m_code;
    private String m_text;
    private Double m_value;
    private String m_valueString;

    /**
     * Formats values with '.' as the decimal separator and no grouping.
     */
    private static DecimalFormat m_formatter = new DecimalFormat("#0.#################");

    /**
     * Forces '.' as the decimal separator whatever the default locale, so value strings parse the
     * same way everywhere.
     */
    static
    {
        DecimalFormatSymbols symbol = m_formatter.getDecimalFormatSymbols();
        symbol.setDecimalSeparator('.');
        m_formatter.setDecimalFormatSymbols(symbol);
    }

    /**
     * Separates the currency code from the value in the value string.
     */
    public static String CY_DELIMITER = ":";

    /**
     * Construct a Money object given the currency code, the currency name and the value.
     * @param currencyCode The currency code
     * @param currencyText The currency name
     * @param value The amount
     */
    public VOCellMoney(int currencyCode, String currencyText, Double value)
    {
        m_code = currencyCode;
        m_text = currencyText;
        m_value = value;
        // The formatted string is computed once here, under a lock because the formatter is shared
        // across threads.
        if(value != null)
        {
            //DecimalFormat is not thread-safe
            synchronized(m_formatter){
                m_valueString = m_formatter.format(value);
            }
        }
    }

    /**
     * Call the main constructor with the value as a double.
     * @param currencyCode
     * @param currencyText
     * @param value
     */
    public VOCellMoney(int currencyCode, String currencyText, double value)
    {
        this(currencyCode, currencyText, new Double(value));
    }

    /**
     * Returns the currency code and the formatted value joined by CY_DELIMITER.
     */
    public String getValueString()
    {
        // A null amount still keeps the currency code, e.g. "162:" with an empty value part; a set
        // amount gives e.g. "162:12.5".
        if(m_value == null)
        {
            return String.valueOf(m_code) + VOCellMoney.CY_DELIMITER + "";
        }
        else
        {
            return String.valueOf(m_code) + VOCellMoney.CY_DELIMITER + m_valueString;
        }
    }

    public String getDisplayString()
    {
        if (m_value == null)
        {
            return "";
        }
        else
        {
            return m_valueString;
        }
    }

    public String getDisplayString(Format formatter)
    {
        // The whole cell is passed to the formatter, not just the amount, so the formatter must
        // accept a VOCellMoney.
        return formatter.format(this);
    }

    public Double getValue()
    {
        return m_value;
    }

    public String getCurrency()
    {
        return m_text;
    }

    public int getCurrencyCode()
    {
        return m_code;
    }

    public boolean equals(Object obj)
    {
        if (obj == null || !getClass().equals(obj.getClass()))
        {
            return false;
        }

        String text = ((VOCellMoney)obj).m_text;
        Double value = ((VOCellMoney)obj).m_value;
        // Equality compares the currency name and the amount but not the numeric code. hashCode
        // uses only the name, which stays consistent with this.
        return ((m_text == text || (m_text != null && text != null && m_text.equals(text))) &&
                (m_value == value || (m_value != null && value != null && m_value.equals(value))));
    }

    public int hashCode()
    {
        return (m_text == null ? 0 : m_text.hashCode());
    }

    public String toString()
    {
        return "[" + m_text + "] " + m_valueString;
    }

    /**
     * Accepts a Number or a VOCellMoney with the same currency code. A different code throws,
     * since amounts in different currencies cannot be ordered.
     */
    public int compareTo(Object o)
    {
        if(o == null || m_value == null)
        {
            if(o == null && m_value == null)
            {
                return 0;
            }
            else
                throw new ClassCastException();
        } else if(o instanceof Number)
        {
            return m_value.compareTo(new Double(((Number)o).doubleValue()));
        } else if(o instanceof VOCellMoney)
        {
            if(((VOCellMoney)o).m_code == this.m_code)
            {
                return m_value.compareTo(((VOCellMoney)o).m_value);
            }
            else
            {
                throw new ClassCastException();
            }
        } else
        {
            throw new ClassCastException();
        }
    }

    public boolean isNull()
    {
        return m_value == null;
    }
}
