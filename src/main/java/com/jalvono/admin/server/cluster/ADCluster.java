/*
 * Cluster node that, after dropping a child node, tells a JVM-wide MembershipListener which server
 * left, identifying it by name only.
 */
package com.jalvono.admin.server.cluster;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.common.server.cluster.IServerBean;
import com.jalvono.common.server.cluster.MembershipListener;
import com.jalvono.common.server.cluster.ServerBeanFactory;

/**
 * Notifies the registered listener when a server is removed from this cluster
 */
public class ADCluster extends ADNode {

    /**
     * Static, so one listener serves every ADCluster; registerListener replaces it, and passing
     * null turns notification off.
     */
    private static MembershipListener listener = null;

    public ADCluster(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit,
            int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    public static void registerListener(MembershipListener mListener) {
        listener = mListener;
    }

    /**
     * remove the specified ADNode from the container
     * 
     * @param node
     *            the specified ADNode
     */
    public void removeNodeFromContainer(ADNode node) {
        // Builds a new child list through cloneList, removes the node from it, and reassigns the
        // field, all while holding the monitor of the current list.
        synchronized (m_childNodeList) {
            ADNodeList nodeList = ADNodeList.cloneList(m_childNodeList);
            nodeList.remove(node);
            m_childNodeList = nodeList;
        }

        if (listener != null) {
            String name = node.getName(0);
            // The bean carries only the node's name; the URL and properties are passed as null.
            IServerBean server = ServerBeanFactory.createServerBean(name, null, null);
            listener.remove(server);
        }
    }
}
