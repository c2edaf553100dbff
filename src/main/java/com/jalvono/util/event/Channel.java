package com.jalvono.util.event;

import java.io.Serializable;

/**
 * A channel events are broadcast on to all servers of the cluster.
 */
public interface Channel
{
    public String getName();

    /** Sends the object to every server listening on the channel. */
    public void broadcast(Serializable obj) throws Exception;
}
