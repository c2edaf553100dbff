package com.jalvono.common.server.notification;

import com.jalvono.util.event.CMBaseEvent;

import java.io.Serializable;

/**
 * A notification message waiting in the transaction's event queue (event type 15); after the
 * commit it is sent: action SEND_NOW through EmailJMS, action QUEUE to the mail or
 * notification queue (CMBatchEvent.processNotificationEvents).
 */
public class NotifyEvent extends CMBaseEvent
{
    public static final int EVENT_TYPE = 15;
    public static final int SEND_NOW = 0;
    /**
     * These are the two actions that are named; the constructor does not check the action, and
     * getEventAction returns it as given.
     */
    public static final int QUEUE = 1;

    private Serializable m_message;
    private int m_action;

    public NotifyEvent(Serializable message, int action)
    {
        // The message becomes the base event's source and is also kept typed as Serializable, so
        // it can be sent to a queue after the commit.
        super((Object) message);
        m_message = message;
        m_action = action;
    }

    public int getEventType()
    {
        return EVENT_TYPE;
    }

    public int getEventAction()
    {
        return m_action;
    }

    public Serializable getMessage()
    {
        return m_message;
    }
}
