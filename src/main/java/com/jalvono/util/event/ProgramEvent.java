package com.jalvono.util.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * An update of program data (event type 9) that another server applies to
 * its own caches with updateRemote().
 */
public abstract class ProgramEvent extends CMBaseEvent
{
    /**
     * All program events share this type; the action comes from the subclass.
     */
    public static final int EVENT_TYPE = 9;

    public ProgramEvent(CMObjectID id)
    {
        super(id);
    }

    public int getEventType()
    {
        return EVENT_TYPE;
    }

    /** Applies the update on the server receiving the event. */
    public abstract void updateRemote() throws CMAppException;
}
