/*
 * Holds an int under an attribute id and writes it with the receiver's locale integer format.
 */
package com.jalvono.common.server.notification;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * A whole number, written in the receiver's locale.
 */
public class NotifyFieldInteger implements INotifyField, Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_attrID;
    private int m_value;

    public NotifyFieldInteger(int attrID, int value)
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
        // The integer format adds locale grouping, so 1234567 reads "1,234,567" under Locale.US.
        return NumberFormat.getIntegerInstance(context.getLocale()).format(m_value);
    }
}
