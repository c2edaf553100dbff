package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * A tree of BaseTreeNode objects, each registered in a map by a node ID that this tree hands out.
 * Nodes given to it must be BaseTreeNode instances, since the methods here cast to that class.
 */
public class BaseTree implements Serializable, IBaseTree
{
    public BaseTree(int iTableID)
    {
        super();
        // The map is synchronized so single lookups and puts are safe across threads, but walking
        // it still needs a lock on the map itself.
        m_treeMap = Collections.synchronizedMap(new HashMap());
        // Node IDs start at 1, so 0 is never a valid ID from this tree.
        m_nextTreeNodeID = 1;
        m_tableID = iTableID;
    }

    /**
     * This method sets the root node for this tree. This method may only be
     * called ONCE for the lifetime of this IBaseTree object. Thereafter, this
     * method will throw an exception.
     */
    public void setRootNode(IBaseTreeNode rootTreeNode) throws CMAppException
    {
        // The root can be set only once; a second call throws even if it passes the same node.
        if (m_rootNode == null)
        {
            m_rootNode = rootTreeNode;
            ((BaseTreeNode)m_rootNode).setTree(this);
        }
        else
        {
            throw new CMAppException(-1,
                                     PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
    }

    /** Returns the root node of this tree. */
    public IBaseTreeNode getRootNode()
    {
        return m_rootNode;
    }

    /**
     * A node with the same ID replaces the earlier entry.
     */
    public void addNodeToTreeMap(IBaseTreeNode treeNode)
    {
        m_treeMap.put(new Integer(treeNode.getNodeID()), treeNode);
    }

    /**
     * Removes the node and then, recursively, its whole subtree, so no descendant stays findable
     * by ID after a branch is detached.
     */
    public void removeNodeFromTreeMap(IBaseTreeNode treeNode)
    {
        m_treeMap.remove(new Integer(treeNode.getNodeID()));
        if (treeNode.hasChildren())
        {
            // The cast assumes the children list is a LinkedList, which is what BaseTreeNode
            // creates.
            Iterator iter = ((LinkedList)treeNode.getChildren()).listIterator();
            while (iter.hasNext())
            {
                removeNodeFromTreeMap((BaseTreeNode)iter.next());
            }
        }
    }

    /**
     * IDs are never reused; removing nodes leaves gaps in the sequence. This increment is not
     * synchronized.
     */
    public int getNextTreeNodeID()
    {
        int iTreeNodeID = m_nextTreeNodeID;
        m_nextTreeNodeID++;
        return iTreeNodeID;
    }

    /** Merges tree state information from the specified tree to this one. */
    public void mergeTreeInfo(IBaseTree oldTree)
    {
    }

    /** Finds a tree node by its node ID. */
    public IBaseTreeNode findChildNode(int iNodeID)
    {
        // Returns null for an unknown or removed ID.
        return (IBaseTreeNode)m_treeMap.get(new Integer(iNodeID));
    }

    /**
     * Moves the subtree located at iNodeIDToMove so that it is located as a
     * child of the target specified by iNewParentNodeID.
     */
    public void moveSubTree(int iNodeIDToMove, int iNewParentNodeID)
            throws CMAppException
    {
        // An unknown ID gives null here and leads to a NullPointerException in the overload below.
        moveSubTree(findChildNode(iNodeIDToMove), findChildNode(iNewParentNodeID));
    }

    /**
     * Moves the subtree located at nodeToMove so that it is located as a child
     * of newParentNode.
     */
    public void moveSubTree(IBaseTreeNode nodeToMove, IBaseTreeNode newParentNode)
            throws CMAppException
    {
        // Both nodes must belong to the same tree object; moving across trees is refused.
        if (nodeToMove.getTree() != newParentNode.getTree())
        {
            throw new CMAppException(-1,
                                     PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        // The node is detached first, which clears its subtree from the ID map. addChild then
        // registers the subtree again, and each moved node receives a new ID from this tree.
        nodeToMove.remove();
        newParentNode.addChild(nodeToMove);
    }

    public int getTableID()
    {
        return m_tableID;
    }

    public int getAttCtr()
    {
        return 0;
    }

    public int[] getAttIDList()
    {
        return null;
    }

    public int[] getAttTypeList()
    {
        return null;
    }

    public Object getDataByNodeID(int iNodeID)
    {
        // Throws NullPointerException if no node has this ID.
        return findChildNode(iNodeID).getData();
    }

    public Object getMetaDataInfo()
    {
        return m_adminInfo;
    }

    public void setMetaDataInfo(Object info)
    {
        m_adminInfo = info;
    }

    public void setColumnInfo(Object info)
    {
        m_info = info;
    }

    public Object getColumnInfo()
    {
        return m_info;
    }

    public void setColumnEditInfo(Object info)
    {
        m_editInfo = info;
    }

    public Object getColumnEditInfo()
    {
        return m_editInfo;
    }

    public void setAdditionalColumnInfo(Object info)
    {
        m_additionalInfo = info;
    }

    public Object getAdditionalColumnInfo()
    {
        return m_additionalInfo;
    }

    public void setAdditionalSortInfo(Object info)
    {
        m_additionalSortInfo = info;
    }

    public Object getAdditionalSortInfo()
    {
        return m_additionalSortInfo;
    }

    public void setNumberVisibleClientColumen(int iVisible)
    {
        m_clientVisibleAttrIDs = iVisible;
    }

    public int getNumberVisibleClientColumen()
    {
        return m_clientVisibleAttrIDs;
    }

    public void setTableWritable(boolean bTableWritable)
    {
        m_bWritable = bTableWritable;
    }

    public boolean isTableWritable()
    {
        return m_bWritable;
    }

    public int getDefaultSortAttr()
    {
        return m_defaultSortAttr;
    }
    
    public void setDefaultSortAttr(int iSortAttr)
    {
        m_defaultSortAttr = iSortAttr;
    }

    public byte getDefaultSortOrder()
    {
        return m_defaultSortOrder;
    }
    
    public void setDefaultSortOrder(byte bySortOrder)
    {
        m_defaultSortOrder = bySortOrder;
    }
    
    public int getBomDisplayLimit()
    {
        return m_BomDisplayLimit;
    }
    
    public void setBomDisplayLimit(int limit)
    {
        m_BomDisplayLimit = limit;
    }
    /**
     * @return Integer Size of the Tree
     */
    protected int getTreeSize()
    {
        return m_treeMap.size();
    }
    
    public String getTitle()
    {
        return m_title;
    }
    
    public void setTitle(String m_title)
    {
        this.m_title = m_title;
    }

    /**
     * Returns the live map rather than a copy, so callers can change the tree's index directly.
     */
    public Map getTreeMap()
    {
        return m_treeMap;
    }
    
    public void setCanAddRow(boolean canAddRow)
    {
        this.m_canAddRow = canAddRow;
    }
    
    public boolean canAddRow()
    {
        return m_canAddRow;
    }
    
    public void setCanAddBaseClasses(int[] canAddBaseClasses)
    {
        this.m_canAddBaseClasses = canAddBaseClasses;
    }
    
    public int[] getCanAddBaseClasses()
    {
        return m_canAddBaseClasses;
    }
    
    public void setRowMissing(int rowMissing)
    {
        this.m_rowMissing = rowMissing;
    }
    
    public int getRowMissing()
    {
        return m_rowMissing;
    }

    /** This is the root node of this tree. It persists for the life of the tree. */
  
    private IBaseTreeNode m_rootNode;

    /**
     * This is the map of all IBaseTreeNodes for this tree. This allows
     * IBaseTreeNodes to be located quickly by an ID.
     */

    private Map m_treeMap;

    /** This is the next available tree node ID. */

    private int m_nextTreeNodeID;

    /** Item system table identifier */

    protected int m_tableID;

    /** This is table attribute list information */
   
    protected Object m_info;

    /** This is table metadata information */

    protected Object m_adminInfo;

    /** This is table attribute edit information */

    protected Object m_editInfo;

    /** This is additional table attribute information */
   
    protected Object m_additionalInfo;

    /** This is additional table sort attribute information */

    protected Object m_additionalSortInfo;

    /** This is the number of table attributes to display */
 
    protected int m_clientVisibleAttrIDs;

    /** Indicates if this table is updateable */
   
    protected boolean m_bWritable;
    /**
     * -1 means no default sort attribute has been set.
     */
    private int m_defaultSortAttr = -1;
    private byte m_defaultSortOrder = 0;
    /**
     * -1 is the initial value until a limit is set.
     */
    private int m_BomDisplayLimit = -1;
    private String m_title = null;
    
    private boolean m_canAddRow;
    private int []m_canAddBaseClasses;
    private int m_rowMissing;
    
    private int rowMissingofroot_node;

	public int getRowMissingofroot_node() {
		return rowMissingofroot_node;
	}

	public void setRowMissingofroot_node(int rowMissingofroot_node) {
		this.rowMissingofroot_node = rowMissingofroot_node;
	}
}
