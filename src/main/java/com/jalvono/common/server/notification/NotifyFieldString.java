/*
 * Holds a text value under an attribute id; the receiver's context does not change how it is
 * written.
 */
package com.jalvono.common.server.notification;

import java.io.Serializable;

/**
 * A text value.
 */
public class NotifyFieldString implements INotifyField, Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_attrID;
    private String m_value;

    public NotifyFieldString(int attrID, String value)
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
        // A null value becomes an empty string rather than "null".
        return (m_value == null) ? "" : m_value;
    }
}
