package com.jalvono.common.server.cluster;

/**
 * Gives the cluster this server belongs to.
 */
public class ClusterFactory
{
    private static Cluster m_cluster;

    /**
     * Synchronized so concurrent first calls still make only one Cluster.
     */
    public static synchronized Cluster getCluster()
    {
        if (m_cluster == null)
            m_cluster = new Cluster();
        return m_cluster;
    }
}
