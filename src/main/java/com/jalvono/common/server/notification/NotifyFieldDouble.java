/*
 * Holds a double under an attribute id and writes it with the receiver's locale number format.
 */
package com.jalvono.common.server.notification;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * A decimal number, written in the receiver's locale.
 */
public class NotifyFieldDouble implements INotifyField, Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_attrID;
    private double m_value;

    public NotifyFieldDouble(int attrID, double value)
    {
        m_attrID = attrID;
        m_value = value;
    }

    public int getAttributeID()
    {
        return m_attrID;
    }

    public String getDisplayString(NotifyContext context)
    {
        // The locale sets grouping and the decimal sign: 1234.5 reads "1,234.5" under Locale.US
        // and "1.234,5" under Locale.GERMANY.
        return NumberFormat.getNumberInstance(context.getLocale()).format(m_value);
    }
}
