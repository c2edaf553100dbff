/*
 * Builds a tree of table rows by loading, for each node's object, a child table from a service and
 * turning its rows into child nodes, down to an optional depth limit. Nodes link through the
 * parent, child and sibling references inherited from tNode. expandAll fills these links and
 * getNodes flattens the expanded part back into a depth-first list. A node whose object already
 * appears among its non-root ancestors is added but not expanded, so cyclic data does not recurse
 * forever. Subclasses plug in through getHierachicalRow, getBaseServerTable and extractData.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.tNode;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseHierachicalRow extends tNode
{
    protected CMObjectID m_objectID;
    /**
     * One-based position among the children created in one expandAll call, taken from its running
     * counter.
     */
    protected int        m_nodeRow;
    protected int           m_level;
    /**
     * For child nodes this holds the ID of the row the node was built from. getKey returns it as
     * text, and the node's children record it as their parent key.
     */
    protected int           m_key;
    protected int           m_parentKey;
    protected boolean       m_expanded;
    protected IClientContext     m_hContext; 
    protected VORow      m_row;
    protected RequestLoadTable m_request;

    public BaseHierachicalRow(IClientContext hContext, CMObjectID objectID, int nodeRow, int level, int key, RequestLoadTable request)
    {
        m_hContext = hContext;
        m_objectID = objectID;
        m_nodeRow = nodeRow;
        m_level = level;
        m_key = key;
        m_request = request;
    }
    
    /**
     * Walks up from node's parent and returns true if an ancestor carries nodeID. Example: with
     * root (level 0) → A → B, checking a new child of B whose ID equals A's visits B, then A, and
     * returns true.
     */
    protected boolean isNodeRecursive(BaseHierachicalRow node, CMObjectID nodeID)
    {
        BaseHierachicalRow current = node;

        do
        {
            current = (BaseHierachicalRow)current.m_parent;
            if(current == null)
            {
                break;
            }

            // The level-0 root is never compared, so a child that matches only the root is still
            // expanded.
            if (current.m_level == 0)
            {
                break;
            }
            
            CMObjectID currentID = current.getObjectID();
            if(nodeID.equals(currentID))
            {
                return true;
            }
        }
        while(true);
        
        return false;   
    }
    
    
    /**
     * Loads children only while the node has none; a later call just marks it expanded. maxLevel 0
     * means no depth limit.
     */
    public void expandAll(int maxLevel)
    {
        try 
        {
            if(m_child == null)
            {
                IBaseService service = ServiceLookup.getService(m_objectID.getObjClass());
                IBaseServerTable cTable = null;
                IBaseHierarchyService actService = (IBaseHierarchyService) ServiceLookup.getService(18007);
                IBaseHierarchyService discService = (IBaseHierarchyService) ServiceLookup.getService(18444);
                
                // For two special object classes with table ID 2 the child table comes from a
                // hierarchy service. Every other case takes the table from the service of the
                // node's own class and marshals it through getBaseServerTable.
                if((m_objectID.getObjClass() == 18022 || m_objectID.getObjClass() == 18387) && m_request.getTableID() == 2)            	
                	cTable = actService.getHierarchicalViewVOTable(m_hContext, m_objectID, this.m_level, m_request); 
                else if(m_objectID.getObjClass() == 18451 && m_request.getTableID() == 2)            	
                	cTable = discService.getHierarchicalViewVOTable(m_hContext, m_objectID, this.m_level, m_request);
                else
                {
                	BaseServiceTable pTable = service.getTable(m_request.getTableID());
                	cTable = this.getBaseServerTable(this.m_hContext, pTable, m_objectID, m_request); 
                }
                
                IBaseService aService = ServiceLookup.getService(18007);
                IBaseService dService = ServiceLookup.getService(18444);
                
                int i = 0;
                for(Iterator iter = cTable.getIterator(); iter.hasNext();)
                {
                    VORow row = (VORow)iter.next();
                    row.setParentObject(m_objectID.getKey());
                    CMObjectID childObjID = new CMObjectID(row.getObjClass(), row.getObjID());

                    // The child ID is resolved with the same service choice as the table above; in
                    // the general case the service of the child's own class is used.
                    if((m_objectID.getObjClass() == 18022 || m_objectID.getObjClass() == 18387) && m_request.getTableID() == 2)            	
                    	childObjID = aService.findObjectByID(m_hContext, childObjID.getKey(), false);
                    else if(m_objectID.getObjClass() == 18451 && m_request.getTableID() == 2)
                    	childObjID = dService.findObjectByID(m_hContext, childObjID.getKey(), false);
                    else
                    {
                    	service = ServiceLookup.getService(childObjID.getObjClass());
                    	childObjID = service.findObjectByID(m_hContext, childObjID.getKey(), false);
                    }

                    int rowID = row.getID();
                    // Example: with maxLevel 2 and the root at level 0, children are made at
                    // levels 1 and 2. A level-2 node still loads its table but creates no
                    // children, because 2 > 2 is false.
                    if(maxLevel == 0 || maxLevel > m_level)
                    {
                        BaseHierachicalRow node = this.getHierachicalRow(m_hContext, childObjID, ++i, m_level+1, rowID, m_request);
                        node.setRow(row);
                        node.setParentKey(m_key);
                        // Row and parent key are set first so that subclasses can use them in
                        // extractData.
                        node.extractData(cTable, rowID);
                        addChild(node);

                        // A repeated object stays in the tree without children.
                        if (!this.isNodeRecursive(node, childObjID))
                            node.expandAll(maxLevel);
                    }
                }
            }

            // Not reached when a CMAppException is thrown, so a failed load leaves the node
            // unexpanded. Children added before the failure remain.
            m_expanded = true;
        }
        catch(CMAppException e)
        {
            e.printStackTrace();
        }		
    }

    
    /**
     * Factory hook so that subclasses can build child nodes of their own type.
     */
    protected BaseHierachicalRow getHierachicalRow(IClientContext ctx, CMObjectID objectID, int index, int level, int rowID, RequestLoadTable request)
    {
        return new BaseHierachicalRow(m_hContext, objectID, index, level, rowID, request);
    }
    
    protected IBaseServerTable getBaseServerTable(IClientContext hContext, BaseServiceTable serviceTable, CMObjectID objID, RequestLoadTable request) throws CMAppException
    {
        return (IBaseServerTable)serviceTable.marshalTable(hContext, objID, request);
    }
    
    /**
     * Empty hook, called once for each created child with the child table and the child's row ID.
     */
    public void extractData(IBaseServerTable baseServerTable, int rowID)
    {
    }
    
    public ArrayList getNodes()
    {
        ArrayList nodes = new ArrayList();
        serialize(nodes);

        return nodes;
    }

    private void serialize(ArrayList nodes)
    {
        // Add the first set of nodes and all their children.
        for(BaseHierachicalRow node = this; node != null; node = (BaseHierachicalRow)node.m_sibling)
        {
            // Nodes without a row are left out of the list, but their children can still appear. A
            // root built only through the constructor is one such node.
            if( node.getRow() != null )
            {
                nodes.add(node);
            }

            // Children of a collapsed node are skipped even if they were loaded.
            if(node.m_expanded && node.m_child != null)
            {
                ((BaseHierachicalRow)node.m_child).serialize(nodes);
            }
        }
    }
    
    public CMObjectID getObjectID()
    {
        return m_objectID;
    }
    
    public boolean isExpanded() {
        return m_expanded;
    }

    public VORow getRow() {
        return m_row;
    }

    public void setRow(VORow tempRow) {
        this.m_row = tempRow;
    }

    public int getLevel() {
        return m_level;
    }

    public String getKey() {
        return Integer.toString(m_key);
    }

    public int getParentKey() {
        return m_parentKey;
    }

    public void setParentKey(int k) {
        m_parentKey = k;
    }

    public int getNodeRowIndex() {
        return m_nodeRow;
    }


}
