/*
 * Cluster handler for the "sync_topic" channel. It casts each received body to CMBaseEvent and
 * passes it to EventOffice.processRemoteEvent, so a body of any other type throws
 * ClassCastException.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.common.server.cluster.Event;
import com.jalvono.common.server.cluster.EventHandler;
import com.jalvono.util.event.CMBaseEvent;

public class CachesyncEventHandler implements EventHandler
{
    private String name = "sync_topic";
    public CachesyncEventHandler()
    {
    }

    public String getName()
    {
        return name;
    }

    public void handle(Event event)
    {
        CMBaseEvent cmEvent = (CMBaseEvent) event.getBody();
        EventOffice.getInstance().processRemoteEvent(cmEvent);
    }

}
