package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.event.CMBaseEvent;

/**
 * The CMServer knows nothing about this class types beyond
 * whatever the startup psu module makes known
 * to it.
 *
 */
public interface IEventOfficeHandler
{
    /**
     * The office is passed in so a handler can route nested events back through it, as
     * EOBatchHandler does.
     */
    public void processEvent(CMBaseEvent event, EventOffice office);
    /**
     * Read once when the handler is registered at module startup.
     */
    public int[] getEventIds();
}
