/*
 * Holds a nullable Date and converts it to and from text through a per-thread SimpleDateFormat
 * with the pattern "yyyy-MM-dd HH:mm:ss" in GMT. The String constructor parses with that format,
 * and getValueString and getDisplayString() print with it, so a value string fed back into the
 * String constructor gives the same date to the second. getDateFormat creates the formatter
 * lazily, once per thread, because SimpleDateFormat keeps internal state and is not thread-safe.
 * Subclasses reuse that formatter through the protected getDateFormat.
 */
package com.jalvono.common.client.value;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VOCellDate extends VOCellValue
{

    /**
     * One SimpleDateFormat per thread, created on first use by getDateFormat.
     */
    private static ThreadLocal m_dateFormat = new ThreadLocal();
    private Date m_date;

    public VOCellDate(Date date)
    {
        m_date = date;
    }

    public VOCellDate(String date) throws CMAppException
    {
        // A null or empty string gives a null date, so isNull() is true and the string accessors
        // return null.
        if(date == null || date.length() == 0)
        {
            m_date = null;
        } else
        {
            try
            {
                DateFormat df = getDateFormat();
                m_date = df.parse(date);
            }
            catch(Exception ex)
            {
                // Any parse failure becomes a CMAppException that carries the rejected input
                // string.
                throw new CMAppException(255, PCMessagesI18N.APDM_INVALIDDATE_STRING, date);
            }
        }
    }

    public Date getDate()
    {
        return m_date;
    }

    public String getDisplayString()
    {
        return getDisplayString(getDateFormat());
    }

    public String getDisplayString(Format formatter)
    {
        // A null date gives null rather than an empty string.
        return m_date != null ? formatter.format(m_date) : null;
    }

    public String getValueString()
    {
        DateFormat df = getDateFormat();
        return m_date != null ? df.format(m_date) : null;
    }

    public boolean equals(Object value)
    {
        if(value == null || !getClass().equals(value.getClass()))
        {
            return false;
        }
        Date date = ((VOCellDate)value).m_date;
        return m_date == date || (m_date != null && date != null && m_date.equals(date));
    }

    public int hashCode()
    {
        return m_date == null ? 0 : m_date.hashCode();
    }

    public String toString()
    {
        return getValueString();
    }

    public int compareTo(Object o)
    {
        // Both sides null gives 0; a null on only one side reaches the ClassCastException.
        if(o == null || m_date == null)
        {
            if(o == null && m_date == null)
            {
                return 0;
            }
        } else
        {
            // Both a raw Date and another VOCellDate are accepted; any other type throws.
            if(o instanceof Date)
            {
                return m_date.compareTo((Date)o);
            }
            if(o instanceof VOCellDate)
            {
                return m_date.compareTo(((VOCellDate)o).getDate());
            }
        }
        throw new ClassCastException();
    }

    public boolean isNull()
    {
        return m_date == null;
    }

    /**
     * The first call on a thread builds the formatter and stores it in the ThreadLocal; later
     * calls on that thread return the same instance.
     */
    protected DateFormat getDateFormat()
    {
        SimpleDateFormat df = (SimpleDateFormat)m_dateFormat.get();
        if(df == null)
        {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            m_dateFormat.set(df);
        }
        return df;
    }

}
