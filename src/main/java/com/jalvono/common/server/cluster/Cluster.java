package com.jalvono.common.server.cluster;

import com.jalvono.admin.server.cluster.ADCluster;
import com.jalvono.admin.server.cluster.ADServer;
import com.jalvono.pc.cmserver.event.JMSEventChannel;

import java.util.HashMap;

/**
 * This server's view of the cluster: the event channels (JMS topics named as the channel) and
 * the member servers.
 */
public class Cluster
{
    private final HashMap m_channels = new HashMap();
    private final MembershipListener m_members = new MembershipListener();

    /**
     * Package-private so that ClusterFactory makes the only instance. One listener follows both
     * cluster and server configuration changes.
     */
    Cluster()
    {
        ADCluster.registerListener(m_members);
        ADServer.registerListener(m_members);
    }

    /** The channel with the name (a JMS topic), made on first use. */
    public synchronized EventChannel getEventChannel(String name)
    {
        // One channel per name, so every caller that asks for the same name shares it.
        EventChannel channel = (EventChannel) m_channels.get(name);
        if (channel == null)
        {
            channel = new JMSEventChannel(name);
            m_channels.put(name, channel);
        }
        return channel;
    }

    public MembershipListener getMembershipListener()
    {
        return m_members;
    }
}
