package com.jalvono.common.server.cluster;

/**
 * Receives the events of the channel it is named after.
 */
public interface EventHandler
{
    /** The name of the channel handled. */
    public String getName();

    /**
     * Called for each event of the channel whose name getName returns.
     */
    public void handle(Event event);
}
