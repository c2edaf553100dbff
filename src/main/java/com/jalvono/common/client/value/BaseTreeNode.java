/*
 * Nodes of a tree that each wrap a data object and keep a linked list of children, a parent link
 * and an ID taken from the containing BaseTree. Adding a child re-registers the child's whole
 * subtree with this node's tree through setTree, which takes a fresh ID from that tree's counter
 * for each node coming from a different tree and puts every node in the tree's ID map. Removing a
 * child drops it and its descendants from that map. Leaf and expanded flags follow the child list:
 * adding a child clears leaf and expands, and removing the last child restores leaf and collapses.
 * A node must already belong to a tree before it gets children, because the tree is cast to
 * BaseTree and used on every add.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseTreeNode 
	implements Serializable, IBaseTreeNode
{
    public BaseTreeNode()
    {
        this(null, null);
    }

    public BaseTreeNode(BaseTreeNode parentNode)
    {
        this(parentNode, null);
    }

    public BaseTreeNode(Object data)
    {
        this(null, data);
    }

    /**
     * The child list is created before the parent's addChild runs, because that call walks this
     * node's children. Leaf is set before setExpanded so the collapse is recorded on a leaf, which
     * forces the expanded flag to false.
     */
    public BaseTreeNode(BaseTreeNode parentNode, Object data)
    {
        m_childTreeNodes = new LinkedList();

        if (parentNode != null)
        {
            parentNode.addChild(this);
        }
        setData(data);
        setLeaf(true);
        setExpanded(false, false);
        m_iMissingChildNodes = 0;
    }

    /**
     * When the tree changes, the node and its descendants are first dropped from the old tree's
     * map, and then the node takes the new tree's next ID. For example, a tree whose counter is at
     * 1 gives this node ID 1 and moves on to 2. Passing the same tree keeps the ID and only
     * re-puts the node in the map. mainTree must be a non-null BaseTree.
     */
    public void setTree(IBaseTree mainTree)
    {
        if (mainTree != m_containingMainTree)
        {
            if (m_containingMainTree != null)
            {
                ((BaseTree)m_containingMainTree).removeNodeFromTreeMap(this);
            }
            m_containingMainTree = mainTree;
            m_nodeID = ((BaseTree)mainTree).getNextTreeNodeID();
        }
        ((BaseTree)mainTree).addNodeToTreeMap(this);
    }

    public IBaseTree getTree()
    {
        return m_containingMainTree;
    }

    /**
     * The subtree is moved into this tree before it is listed, so its IDs come from this tree. The
     * child is not detached from any old parent. Its missing count adds to this node's count, so 2
     * plus a child with 3 gives 5.
     */
    public IBaseTreeNode addChild(IBaseTreeNode node)
    {
        addChildFixMainTree(node);
        m_childTreeNodes.add(node);
        ((BaseTreeNode)node).setParent(this);
        setLeaf(false);
        setExpanded(true, false);
        m_iMissingChildNodes += node.getChildNodesMissing();
        return node;
    }

    public IBaseTreeNode addChild(IBaseTree tree)
    {
        return addChild(tree.getRootNode());
    }

    /**
     * Nodes are added in list order, and the same list is returned.
     */
    public List addChildren(List nodes)
    {
    	Iterator iter = nodes.iterator();
        while (iter.hasNext())
        {
            BaseTreeNode node = (BaseTreeNode)iter.next();
            addChild(node);
        }
        return nodes;
    }

    /**
     * When the node already belongs to a tree, this tree merges that tree's state before the
     * subtree is moved over.
     */
    protected void addChildFixMainTree(IBaseTreeNode node)
    {
        IBaseTree oldTree = node.getTree();
        if (oldTree != null)
        {
            ((BaseTree)getTree()).mergeTreeInfo(oldTree); //merge tree state info.
        }
        updateMainTreeForSubtree(node);
    }

    /**
     * Preorder walk. When the top node changes tree, setTree drops it and all its descendants from
     * the old map in one step, and the recursion then gives each descendant a new ID in this tree.
     */
    protected void updateMainTreeForSubtree(IBaseTreeNode node)
    {
        ((BaseTreeNode)node).setTree(getTree());
        if (node.hasChildren())
        {
        	Iterator iter = node.getChildren().iterator();
            while (iter.hasNext())
            {
                updateMainTreeForSubtree((BaseTreeNode)iter.next());
            }
        }
    }

    public IBaseTreeNode addDataAsNewChild(Object data)
    {
        return new BaseTreeNode(this, data);
    }

    /**
     * The current children are removed first, which also drops them from the tree map. The
     * incoming children are then taken off the source node and added here in their original order.
     */
    public void moveChildren(IBaseTreeNode node)
        throws CMAppException
    {
        if (hasChildren())
        {
            removeChildren(getChildren());
        }
        if (node.hasChildren())
        {
            // addChild does not detach a child from its old parent, so the nodes are first
            // removed from the source node before being listed here.
            List movedNodes = new ArrayList(node.getChildren());
            node.removeChildren(movedNodes);
            Iterator iter = movedNodes.iterator();
            while (iter.hasNext())
            {
                addChild((IBaseTreeNode)iter.next());
            }
        }
    }

    public void moveChildren(IBaseTree tree)
        throws CMAppException
    {
        moveChildren(tree.getRootNode());
    }

    public List getChildren()
    {
        return m_childTreeNodes;
    }

    public boolean hasChildren()
    {
        boolean bHasChildren = false;
        if ((m_childTreeNodes != null) && (!m_childTreeNodes.isEmpty()))
        {
            bHasChildren = true;
        }
        return bHasChildren;
    }

    public int getChildCount()
    {
        int iChildCount = 0;
        if (m_childTreeNodes != null)
        {
            iChildCount = m_childTreeNodes.size();
        }
        return iChildCount;
    }

    private void setParent(IBaseTreeNode parentNode)
    {
        m_parentTreeNode = parentNode;
    }

    public IBaseTreeNode getParent()
    {
        return m_parentTreeNode;
    }

    /**
     * The child keeps its tree reference, so the map removal still finds its tree after the parent
     * link is cleared. Its missing count is subtracted, for example 5 − 3 = 2, and once no
     * children are left the counter is reset to 0.
     */
    public void removeChild(IBaseTreeNode childNode)
    {
        m_childTreeNodes.remove(childNode);
        ((BaseTreeNode)childNode).setParent(null);
        ((BaseTree)childNode.getTree()).removeNodeFromTreeMap(childNode); //Update tree map.
        m_iMissingChildNodes -= childNode.getChildNodesMissing();
        if (!hasChildren())
        {
            setExpanded(false, false);
            setLeaf(true);
            m_iMissingChildNodes = 0;
        }
    }

    /**
     * The nodes are copied into an array before any removal, because the caller may pass this
     * node's own child list (moveChildren does). Removing while iterating over that list would
     * disturb the iteration.
     */
    public void removeChildren(List childNodes)
    {
        IBaseTreeNode[] children = new IBaseTreeNode[childNodes.size()];
        Iterator iter = childNodes.iterator();
        for (int ii = 0; ii < children.length; ii++)
        {
            children[ii] = (IBaseTreeNode)iter.next();
        }
        for (int ii = 0; ii < children.length; ii++)
        {
            removeChild(children[ii]);
        }
    }

    /**
     * Works through the parent, so it needs a parent. A tree root returns null from getParent and
     * cannot be removed this way.
     */
    public void remove()
    {
        ArrayList newList = new ArrayList();
        newList.add(this);
        getParent().removeChildren(newList);
    }

    public void setData(Object data)
    {
        m_nodeData = data;
    }

    public Object getData()
    {
        return m_nodeData;
    }

    public boolean isLeaf()
    {
        return m_bIsLeafNode;
    }

    public void setLeaf(boolean bIsLeafNode)
    {
        m_bIsLeafNode = bIsLeafNode;
    }

    /**
     * A leaf never reports expanded, whatever the stored flag says.
     */
    public boolean isExpanded()
    {
        return (!(isLeaf()) && (m_bIsExpanded));
    }

    /** Expand or collapse this node. */
    public void setExpanded(boolean bExpanded, boolean bCascade)
    {
        // With bCascade set, the same state is pushed down the whole subtree. Leaves along the way
        // stay collapsed.
        if (!isLeaf())
        {
            m_bIsExpanded = bExpanded;
            if (bCascade)
            {
                if (hasChildren())
                {
                    Iterator iter = m_childTreeNodes.iterator();
                    while (iter.hasNext())
                    {
                        ((BaseTreeNode)iter.next()).setExpanded(bExpanded, true);
                    }
                }
            }
        }
        else
        {
            m_bIsExpanded = false;      //just keep a consistent attribute state
        }
    }


    /**
     * Stays 0 until setTree assigns an ID, since BaseTree hands out IDs starting at 1.
     */
    public int getNodeID()
    { return m_nodeID; }

    /**
     * Sets the count directly. A parent adds this count only when the child is added, so later
     * changes here do not reach the parent's count.
     */
    public void setChildNodesMissing(int iMissing)
    { m_iMissingChildNodes = iMissing; }

    public int getChildNodesMissing()
    {return m_iMissingChildNodes; }

    private Date baselineDate = null;
    
    private IBaseTree m_containingMainTree;

    private IBaseTreeNode m_parentTreeNode;

    private List m_childTreeNodes;

    private int m_nodeID;

    /** The object which is wrapped by this tree node. */

    private Object m_nodeData;

    public void setBaselineDate(Date bDate)
    {
        this.baselineDate = bDate;
    }

    public Date getBaselineDate()
    {
        return baselineDate;
    }
    
    public void setColumnInfo(VOTableColumnInfo columnInfo)
    {
        m_columnInfo = columnInfo;
    }

    /** This is table attribute information */

    public VOTableColumnInfo getColumnInfo()
    {
        return m_columnInfo;
    }
    
    /**
     * Returns every node below this one in depth-first preorder, leaving this node out. For
     * children A (with child A1) and B, the result is [A, A1, B].
     */
    public ArrayList getDescendantNodes()
    {
        ArrayList nodes = new ArrayList();
        for(int i=0; i < getChildCount(); i++)
        {
            BaseTreeNode t = (BaseTreeNode)getChildren().get(i);
            t.serialize(nodes);
        }
        return nodes;
    }

    /*
     * This will work but need to be careful about
     * recursive links.
     */
    
    protected void serialize(ArrayList nodes)
    {
        BaseTreeNode node = this;
        nodes.add(node);
        for(int i=0; i < node.getChildCount(); i++)
        {
            ((BaseTreeNode)node.getChildren().get(i)).serialize(nodes);
        }
    }

    
    /** Indicates whether or not this node is expanded. */
  
    private boolean m_bIsExpanded = false;

    /** Indicates whether or not this node is a leaf. */
  
    private boolean m_bIsLeafNode;

    /**
     * This node's own missing count plus the counts of children added after it was set.
     */
    private int m_iMissingChildNodes;

    /** This is table attribute information */
    
    private VOTableColumnInfo m_columnInfo;

}
