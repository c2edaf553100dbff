package com.jalvono.util.event;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Publishes server events (logins, logouts and the like) to the event log.
 */
public class EventManager
{
    private static final ICMLogger LOG = CMLogFactory.getLogger(EventManager.class);

    private static EventManager m_instance = new EventManager();

    private EventManager()
    {
    }

    public static EventManager getInstance()
    {
        return m_instance;
    }

    /** Records the event: type, action and what it carries. */
    public void publish(AgileEvent event)
    {
        // A null event is ignored.
        if (event == null)
            return;
        // Events are only logged, and only at info level; the message is built only when that
        // level is on.
        if (LOG.isInfoEnabled())
            LOG.info("Event type " + event.getEventType() + " action " + event.getEventAction()
                + ": " + event);
    }
}
