package com.jalvono.common.client.eventmgr;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A weekday (Calendar.SUNDAY .. Calendar.SATURDAY) with its position in the month or year:
 * 0 means every such weekday, n the n-th one, -n the n-th from the end.
 */
public class DayPosition implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private int m_dayOfWeek;
    private int m_position;

    /** Every Monday. */
    public DayPosition()
    {
        this(Calendar.MONDAY, 0);
    }

    public DayPosition(int dayOfWeek, int position)
    {
        m_dayOfWeek = dayOfWeek;
        m_position = position;
    }

    public int getDayOfWeek()
    {
        return m_dayOfWeek;
    }

    public int getPosition()
    {
        return m_position;
    }

    /**
     * Both fields are primitives, so a new object with the same values is a full copy.
     */
    public Object clone()
    {
        return new DayPosition(m_dayOfWeek, m_position);
    }

    public boolean equals(Object o)
    {
        return (o instanceof DayPosition) && ((DayPosition) o).m_dayOfWeek == m_dayOfWeek
            && ((DayPosition) o).m_position == m_position;
    }

    public int hashCode()
    {
        // Consistent with equals. Example: Calendar.MONDAY (2) at position -1 gives 2 * 31 - 1 =
        // 61.
        return m_dayOfWeek * 31 + m_position;
    }

    public String toString()
    {
        // Example: every Monday prints "D2"; the last Friday (6, -1) prints "-1D6".
        return (m_position == 0 ? "" : String.valueOf(m_position)) + "D" + m_dayOfWeek;
    }
}
