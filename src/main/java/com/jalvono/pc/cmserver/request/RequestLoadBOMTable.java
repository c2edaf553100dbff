/*
 * Describes a request to load a BOM table, passing the client context, object key and
 * LoadTableParam to the base class and adding expansion state. That state is the nodes to expand,
 * the already expanded row IDs, a flag for expanding standard assemblies (default true) and an
 * expand-display flag (default false). All of these are filled after construction through setters.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.RowID;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.HashSet;
import java.util.Set;

public class RequestLoadBOMTable extends RequestLoadTable
{
    /**
     * Not assigned by the constructor even though the same param goes to the base class, so
     * getParam returns null until setParam runs.
     */
    LoadTableParam param;

    private HashSet<RowID> m_expandedRows;

    private boolean m_expandStandardAssemblies = true;

    private boolean expanddisplay = false;

    public boolean isExpanddisplay()
    {
        return expanddisplay;
    }

    public void setExpanddisplay(boolean expanddisplay)
    {
        this.expanddisplay = expanddisplay;
    }

    public RequestLoadBOMTable(IClientContext ctx, CMObjectKey objKey, int tableID,
                    CMWarning warningMask, LoadTableParam param) throws CMAppException
    {
        // Any CMAppException from the base constructor propagates unchanged.
        super(ctx, objKey, tableID, warningMask, param);
    }

    public LoadTableParam getParam()
    {
        return param;
    }

    public void setParam(LoadTableParam param)
    {
        this.param = param;
    }

    private Set<INodeID> m_nodesToExpand; // Set of node ids to expand

    public void setNodesToExpand(Set<INodeID> nodesToExpand)
    {
        m_nodesToExpand = nodesToExpand;
    }

    public Set<INodeID> getNodesToExpand()
    {
        return m_nodesToExpand;
    }

    public void setExpandStandardAssemblies(boolean expandStdAssemblies)
    {
        this.m_expandStandardAssemblies = expandStdAssemblies;
    }

    public boolean getExpandStandardAssemblies()
    {
        return m_expandStandardAssemblies;
    }
    

    public void setExpandedNodes(HashSet<RowID> expandedNodes)
    {
        // Stores the caller's set by reference.
        this.m_expandedRows = expandedNodes;
    }

    public HashSet<RowID> getExpandedNodes()
    {
        return m_expandedRows;
    }
}
