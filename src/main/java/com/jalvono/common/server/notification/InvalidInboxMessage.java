package com.jalvono.common.server.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Tells the notification server that the inbox messages with these keys are no longer valid
 * (their objects changed or went away).
 */
public class InvalidInboxMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ArrayList m_keys;

    public InvalidInboxMessage(Collection keys)
    {
        // The keys are copied, so later changes to the caller's collection are not seen; null
        // gives an empty list, never null.
        m_keys = (keys == null) ? new ArrayList() : new ArrayList(keys);
    }

    public ArrayList getKeys()
    {
        // Returns the message's own list, not a copy.
        return m_keys;
    }
}
