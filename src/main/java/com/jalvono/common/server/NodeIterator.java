package com.jalvono.common.server;

import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Walks a tree of objects (a BOM, an ACL hierarchy) level by level from a root. A subclass
 * reads the children of one level (traverseOneLevelNodes), records them in the sub-node lists
 * (or in the missing-node list when the filter hides them) and replaces the given nodes with
 * the next level; the walk ends when no nodes are left. The walk runs once, on first use.
 */
public abstract class NodeIterator
{
    protected CMObjectID m_rootID;
    protected int m_filter;

    /**
     * Set only after the whole walk succeeds. A failed walk leaves it false, so the next call
     * walks again.
     */
    private boolean m_traversed;
    private Hashtable m_nodeTable = new Hashtable();
    /**
     * Filled by the subclass during traverseOneLevelNodes. It must stay parallel to m_subClasses,
     * index by index.
     */
    private IntArray m_subNodes = new IntArray();
    private IntArray m_subClasses = new IntArray();
    private IntArray m_misNodes = new IntArray();

    /** filter 0 keeps every node; other values let the subclass leave nodes out. */
    public NodeIterator(CMObjectID rootID, int filter)
    {
        m_rootID = rootID;
        m_filter = filter;
    }

    public CMObjectID getRootID()
    {
        return m_rootID;
    }

    public int getFilter()
    {
        return m_filter;
    }

    public boolean isTraversed()
    {
        return m_traversed;
    }

    protected void setTraversed(boolean traversed)
    {
        m_traversed = traversed;
    }

    /** The nodes read so far, keyed as the subclass stores them. */
    public Hashtable getNodeTable()
    {
        // Does not start the walk, so the table may be empty or partial.
        // getNodeTable(IClientContext) walks first.
        return m_nodeTable;
    }

    public Hashtable getNodeTable(IClientContext client) throws CMAppException
    {
        if (!isTraversed())
            traverseAllLevelNodes(client);
        return m_nodeTable;
    }

    /** Ids of the nodes found below the root. */
    protected IntArray getSubNodes()
    {
        return m_subNodes;
    }

    /** Classes of the nodes found, parallel to getSubNodes. */
    protected IntArray getSubClasses()
    {
        return m_subClasses;
    }

    /** Ids of the nodes the filter left out. */
    protected IntArray getMisNodes()
    {
        return m_misNodes;
    }

    public IntArray getAllAvailSubNodes(IClientContext client) throws CMAppException
    {
        // The first call walks the tree; later calls return the same list without reading again.
        if (!isTraversed())
            traverseAllLevelNodes(client);
        return m_subNodes;
    }

    public IntArray getAllSubNodeClasses(IClientContext client) throws CMAppException
    {
        if (!isTraversed())
            traverseAllLevelNodes(client);
        return m_subClasses;
    }

    public IntArray getAllMisNodes(IClientContext client) throws CMAppException
    {
        if (!isTraversed())
            traverseAllLevelNodes(client);
        return m_misNodes;
    }

    /** Privilege to discover an object. */
    public static final int DISCOVER_PRIVILEGE = 23;

    /** For each object, whether the user may discover it. */
    protected void getDiscoverPrivs(IClientContext client, CMObjectID[] ids, boolean[] privs) throws CMAppException
    {
        // privs must be at least as long as ids; entry i answers for ids[i].
        for (int i = 0; i < ids.length; i++)
        {
            // An object without a discover object counts as discoverable. Otherwise the user needs
            // DISCOVER_PRIVILEGE on it.
            CMDiscover discover = ObjectAgent.getDiscoverObject(client, ids[i].getKey());
            privs[i] = (discover == null) || client.hasPrivilege(DISCOVER_PRIVILEGE, discover);
        }
    }

    /** The node the walk starts from. */
    protected abstract Object getRootNode();

    /**
     * Reads the children of the nodes, records them, and replaces the list's content with
     * them.
     */
    protected abstract void traverseOneLevelNodes(IClientContext client, Connection conn, ArrayList nodes, int level)
        throws CMAppException;

    /** Hook run on each new level before it is walked; nothing by default. */
    protected void filtNFillNodes(IClientContext client, ArrayList nodes) throws CMAppException
    {
    }

    /** Walks all levels from the root, on one connection. */
    protected synchronized void traverseAllLevelNodes(IClientContext client) throws CMAppException
    {
        // Checked again under the lock, so two threads that both saw it untraversed walk only
        // once.
        if (isTraversed())
            return;
        Connection conn = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ArrayList nodes = new ArrayList();
            // The root is the only node before the first pass, which runs as level 1.
            nodes.add(getRootNode());
            int level = 0;
            // The subclass must leave the list empty at a level with no children, or the loop
            // never ends.
            while (!nodes.isEmpty())
            {
                level++;
                traverseOneLevelNodes(client, conn, nodes, level);
                // Runs after each level, on the nodes the next pass will walk.
                filtNFillNodes(client, nodes);
            }
            setTraversed(true);
        }
        catch (CMAppException e)
        {
            // A CMAppException passes through unwrapped; any other failure, such as an
            // SQLException, is wrapped.
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // A failure to close is ignored so it does not hide the walk's result or its
            // exception.
            try
            {
                if (conn != null)
                    conn.close();
            }
            catch (SQLException e)
            {
            }
        }
    }
}
