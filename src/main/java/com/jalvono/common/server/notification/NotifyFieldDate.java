/*
 * Holds a date under an attribute id and writes it as text using the receiver's locale and time
 * zone from the NotifyContext.
 */
package com.jalvono.common.server.notification;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 * A date and time, written in the receiver's locale and time zone; no date gives "".
 */
public class NotifyFieldDate implements INotifyField, Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_attrID;
    private Date m_value;

    public NotifyFieldDate(int attrID, Date value)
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
        if (m_value == null)
            return "";
        // Medium date style with short time style; a formatter is built on each call, so each
        // receiver's locale decides the layout.
        DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, context.getLocale());
        fmt.setTimeZone(context.getTimeZone());
        return fmt.format(m_value);
    }
}
