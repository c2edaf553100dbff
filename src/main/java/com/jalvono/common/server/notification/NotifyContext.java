package com.jalvono.common.server.notification;

import com.jalvono.util.IClientContext;

import java.util.Locale;
import java.util.TimeZone;

/**
 * For whom a notification is written: the sender's client context and the receiver with the
 * receiver's language, locale and time zone.
 */
public class NotifyContext
{
    private IClientContext m_context;
    private int m_receiverID;
    private int m_langID;
    private Locale m_locale;
    private TimeZone m_timeZone;

    /** No receiver: the server's default locale and time zone. */
    public NotifyContext()
    {
        // Receiver 0 and language 0 stand for no receiver. The null locale and time zone are
        // replaced with the server defaults by the other constructor. The client context stays
        // null.
        this(null, 0, 0, null, null);
    }

    public NotifyContext(IClientContext context, int receiverID, int langID, Locale locale, TimeZone timeZone)
    {
        m_context = context;
        m_receiverID = receiverID;
        m_langID = langID;
        // A null locale or time zone is replaced with the server default at construction time, so
        // getLocale and getTimeZone never return null.
        m_locale = (locale == null) ? Locale.getDefault() : locale;
        m_timeZone = (timeZone == null) ? TimeZone.getDefault() : timeZone;
    }

    public IClientContext getClientContext()
    {
        return m_context;
    }

    public int getReceiverID()
    {
        return m_receiverID;
    }

    public int getLangID()
    {
        return m_langID;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    public TimeZone getTimeZone()
    {
        return m_timeZone;
    }
}
