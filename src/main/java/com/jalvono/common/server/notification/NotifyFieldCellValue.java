/*
 * Puts a table cell's text at its attribute's place in a notification; the receiver's context is
 * not used.
 */
package com.jalvono.common.server.notification;

import com.jalvono.common.client.value.VOCell;

import java.io.Serializable;

/**
 * A table cell, written as the cell displays itself.
 */
public class NotifyFieldCellValue implements INotifyField, Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_attrID;
    private VOCell m_value;

    public NotifyFieldCellValue(int attrID, VOCell value)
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
        // A missing cell, or a cell whose display string is null, yields an empty string, never
        // null.
        if (m_value == null)
            return "";
        String s = m_value.getDisplayString();
        return (s == null) ? "" : s;
    }
}
