package com.jalvono.common.server.cluster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the cluster's member servers as the admin configuration reports them: a server that
 * is added, changed or enabled is updated, a removed or disabled one is removed.
 */
public class MembershipListener
{
    /**
     * Keyed by server name in insertion order. Updating a known name replaces the bean but keeps
     * its place.
     */
    private final LinkedHashMap m_members = new LinkedHashMap();

    public synchronized void update(IServerBean server)
    {
        m_members.put(server.getName(), server);
    }

    public synchronized void remove(IServerBean server)
    {
        m_members.remove(server.getName());
    }

    public synchronized List getMembers()
    {
        // Returns a copy, so callers may iterate while members change.
        List list = new ArrayList();
        for (Iterator it = m_members.values().iterator(); it.hasNext();)
            list.add(it.next());
        return list;
    }
}
