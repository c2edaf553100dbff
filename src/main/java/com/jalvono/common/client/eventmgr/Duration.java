/*
 * Holds a length of time as one long count of milliseconds. The constructors turn days, hours,
 * minutes and seconds into that count. Equality, hash and the text form all work from that single
 * value.
 */
package com.jalvono.common.client.eventmgr;

import java.io.Serializable;

/**
 * A length of time, kept in milliseconds.
 */
public class Duration implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private long m_duration;

    public Duration()
    {
    }

    public Duration(int days, int hours, int minutes, int seconds)
    {
        // The cast to long comes before any multiplying, so large day counts cannot overflow int.
        // Example: (1, 2, 3, 4) gives ((1*24+2)*60+3)*60+4 = 93784 s, which is 93784000 ms.
        m_duration = ((((long) days * 24 + hours) * 60 + minutes) * 60 + seconds) * 1000L;
    }

    public Duration(int hours, int minutes, int seconds)
    {
        this(0, hours, minutes, seconds);
    }

    /** The length in milliseconds. */
    public long getDuration()
    {
        return m_duration;
    }

    public void setDuration(long millis)
    {
        m_duration = millis;
    }

    public Object clone()
    {
        Duration d = new Duration();
        d.m_duration = m_duration;
        return d;
    }

    public boolean equals(Object o)
    {
        return (o instanceof Duration) && ((Duration) o).m_duration == m_duration;
    }

    public int hashCode()
    {
        return (int) (m_duration ^ (m_duration >>> 32));
    }

    public String toString()
    {
        long s = m_duration / 1000;
        // Splits whole seconds into units and drops any leftover milliseconds. Example: 93784000
        // ms is 93784 s, shown as "1d 2h 3m 4s".
        return (s / 86400) + "d " + (s / 3600 % 24) + "h " + (s / 60 % 60) + "m " + (s % 60) + "s";
    }
}
