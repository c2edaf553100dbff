/*
 * Tree node that builds its subtree by loading its own object's child table from the service for
 * its object class. expandAll turns each child row into a node via getHierachicalRow and stores
 * the row on it with extractData. It then asks needToReturn whether to continue and needToLoad
 * whether to recurse into that child. Every node built this way gets the same expanded-node list
 * reference, so one list limits the whole walk.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.BaseHierachicalRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.folder.FolderServiceCollection;
import com.jalvono.pc.cmserver.request.RequestLoadFolderTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;
import java.util.List;

public class FolderHierachicalRow extends BaseHierachicalRow
{
    /**
     * This node's row in its parent's child table, set by extractData; while it is null, expandAll
     * skips flagging it.
     */
    private IBaseRow m_row;
    /**
     * Nodes the caller has opened, matched with contains; null lifts every list check.
     */
    private List m_expandedNodeList;
    
    public FolderHierachicalRow (IClientContext hContext, // session handle
            CMObjectID objectID, // nodeID, which object to find the children
            int nodeRow, // The number of this row in the service table
            int level, // The level of this node of tree
            int key, // The index of this node in an array
            RequestLoadTable request, // This table is part of which class will be returned
            List expandedNodeList)
    {
        super (hContext, objectID, nodeRow, level, key, request);
        m_expandedNodeList = expandedNodeList;
    }
    
    protected boolean needToLoad (BaseHierachicalRow node, CMObjectID nodeID)
    {
        // only folders are expanded further
        if (nodeID.getObjClass() != 4)
            return false;

        // Recursion needs the node or its parent to be listed, or no parent at all. Example: with
        // list {A}, B whose parent is A is loaded because A is listed, but C whose parent is B is
        // not, unless B or C is listed.
        if (m_expandedNodeList!=null &&
            !m_expandedNodeList.contains (nodeID) &&
             node.getParent()!=null && 
             !m_expandedNodeList.contains (((FolderHierachicalRow)((FolderHierachicalRow)node).getParent()).
                getObjectID()))
            return false;

        return !super.isNodeRecursive (node, nodeID);
    }
    
    /**
     * False ends the whole expandAll loop, not just this child. It is returned for a null parent,
     * for a parent missing from a non-null list, or for a nonzero maxLevel at or below this node's
     * m_level (maxLevel 2 stops a level-2 node).
     */
    protected boolean needToReturn (BaseHierachicalRow parentNode, BaseHierachicalRow node,
                                    CMObjectID nodeID, int maxLevel)
    {
        CMObjectID parentNodeID = null;
        
        if (parentNode != null)
            parentNodeID = ((FolderHierachicalRow)parentNode).getObjectID();
        
        if( parentNodeID == null )
            return false;
        
        if (m_expandedNodeList!=null &&
            !m_expandedNodeList.contains (parentNodeID))
            return false;

        if (maxLevel!=0 && maxLevel<=m_level)
            return false;
        
        return true;
    }

    protected BaseHierachicalRow getHierachicalRow (IClientContext ctx, CMObjectID objectID,
                                    int index, int level, int rowID, RequestLoadTable request)
    {
        return new FolderHierachicalRow (ctx, objectID, index, level, rowID, request, m_expandedNodeList);
    }

    protected IBaseServerTable getBaseServerTable (IClientContext hContext,
                                                   BaseServiceTable serviceTable, 
                                                   CMObjectID objID,
                                                   RequestLoadTable request)
                    throws CMAppException
    {
        IBaseServerTable table;

        // The cast assumes folder requests come with a FolderServiceCollection; any other service
        // table throws ClassCastException.
        if ((request instanceof RequestLoadFolderTable))
        {
            RequestLoadFolderTable _request = (RequestLoadFolderTable) request;
            table = (IBaseServerTable) ( (FolderServiceCollection) serviceTable)
                    .marshalTable(hContext, objID, _request);
        }
        else
        {
            table = super.getBaseServerTable(hContext, serviceTable,objID, request);
        }

        return table;
    }
    
    public void expandAll (int maxLevel)
    {
        try
        {
            if (m_child == null)
            {
                IBaseService service = ServiceLookup.getService(m_objectID.getObjClass());
                BaseServiceTable pTable = service.getTable(m_request.getTableID());
                IBaseServerTable cTable = getBaseServerTable(m_hContext, pTable, m_objectID, m_request);
                int i=0;
                for (Iterator iter=cTable.getIterator(); iter.hasNext();)
                {
                    VORow row = (VORow) iter.next();
                    // Rows are stamped with this node's key before the level check, so skipped
                    // rows are changed too.
                    row.setParentObject(m_objectID.getKey());
                    CMObjectID childObjID = new CMObjectID(row.getObjClass(),row.getObjID());
                    service = ServiceLookup.getService(childObjID.getObjClass());
                    childObjID = service.findObjectByID(m_hContext, childObjID.getKey(), false);
                    int rowID = row.getID();
                    
                    // With maxLevel 3, a node at level 4 skips every row (3<=3). At level 3 it
                    // builds its first child and flags its row, then needToReturn stops it (3<=3).
                    // Skipped rows do not advance the pre-incremented i, so i==1 marks the first
                    // child actually built.
                    if (maxLevel!=0 && maxLevel<=m_level-1)
                        continue;
                    BaseHierachicalRow node = getHierachicalRow(m_hContext, childObjID, ++i, m_level+1, rowID, m_request);
                    node.setRow(row);
                    node.setParentKey (m_key);
                    node.extractData (cTable, rowID);
                    // Runs before needToReturn, so this node's row can be flagged even when no
                    // child gets added.
                    if (i==1 && m_row!=null)
                    {
                        VORow parentRow = m_row.getVORow();
                        if (parentRow != null)
                        {
                            // mark the parent row as having children
                            parentRow.getVORow().setFlag(47, true);
                        }
                    }
                    // Leaves children added so far in place and m_expanded unset.
                    if (!needToReturn (this, node, childObjID, maxLevel))
                    {
                        return;
                    }
                    addChild(node);
                    if (needToLoad (node, childObjID))
                    {
                        node.expandAll (maxLevel);
                    }
                }
            }
            m_expanded = true;
        }
        catch (CMAppException e)
        {
            // A CMAppException is printed, not rethrown, and m_expanded keeps its old value.
            e.printStackTrace();
        }
    }

    public void extractData (IBaseServerTable table, int rowID)
    {
        m_row = table.getRow(rowID);
    }

    public IBaseRow getCollectionRow ()
    {
        return m_row;
    }
}
