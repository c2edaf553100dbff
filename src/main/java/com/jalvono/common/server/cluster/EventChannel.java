package com.jalvono.common.server.cluster;

import com.jalvono.util.event.Channel;

/**
 * A named channel of the cluster: broadcast sends to every server; publish delivers one event
 * to the channel's handlers.
 */
public interface EventChannel extends Channel
{
    /**
     * Failures are reported as ClusterException, whose code tells them apart.
     */
    public void publish(Event event) throws ClusterException;
}
