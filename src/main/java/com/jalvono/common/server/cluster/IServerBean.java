package com.jalvono.common.server.cluster;

import java.io.Serializable;

/**
 * A server of the cluster: its name, URL and its properties (as configured, "key=value" pairs
 * separated by ';').
 */
public interface IServerBean extends Serializable
{
    public String getName();

    public String getURL();

    /**
     * Example: "a=1;b=2" holds two key=value pairs.
     */
    public String getProperties();
}
