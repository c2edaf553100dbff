/*
 * Server node that reports its connection details to a static MembershipListener whenever its
 * properties are invalidated. invalidateProperties first runs the ADNode logic, then reads the
 * URL, the extra properties and the enabled flag from getProperties. It then sends the listener
 * either a remove or an update for a bean built from those values.
 */
package com.jalvono.admin.server.cluster;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.common.server.cluster.IServerBean;
import com.jalvono.common.server.cluster.MembershipListener;
import com.jalvono.common.server.cluster.ServerBeanFactory;

import java.util.Iterator;

public class ADServer extends ADNode {

    /**
     * Separate from the ADCluster listener; it is shared by every ADServer and replaced on each
     * registerListener call.
     */
    private static MembershipListener listener = null;

    public ADServer(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit,
            int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    public static void registerListener(MembershipListener mListener) {
        listener = mListener;
    }

    protected synchronized void invalidateProperties() throws AdminException {
        super.invalidateProperties();

        if (listener != null) {
            String name = getName(0);
            String url = null;
            String props = null;
            boolean enabled = true;

            // If a property ID occurs more than once, the last one read wins; when a property is
            // absent, url and props stay null and enabled stays true.
            Iterator propIter = this.getProperties().iterator();
            while (propIter.hasNext()) {
                ADProperty prop = (ADProperty) propIter.next();

                if (prop.getPropID() == 828)
                    url = prop.getRawValue();
                else if (prop.getPropID() == 830)
                    props = prop.getRawValue();
                else if (prop.getPropID() == 0x28) {
                    enabled = prop.getBooleanValue();
                }
            }

            IServerBean server = ServerBeanFactory.createServerBean(name, url, props);
            // A disabled server is removed from membership, while any enabled one, even one with
            // no URL, is updated.
            if (!enabled) {
                listener.remove(server);
            } else {
                listener.update(server);
            }
        }
    }

}
