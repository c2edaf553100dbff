/*
 * Extends ItemNode with a tree level and a public link to a parent node. Equality uses only the
 * node key, and convertToItemNode turns it back into a plain ItemNode.
 */
package com.jalvono.pc.cmserver.item;

public class ItemTopoNode extends ItemNode
{
    /**
     * Starts at 0 until setLevel is called.
     */
    private int m_level = 0;
    /**
     * Stays null until a caller assigns a parent.
     */
    public ItemTopoNode m_parentRow = null;

    public ItemTopoNode(int item,int change,int site,int classId)
    {
        super(item,change,site,classId);
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof ItemNode))
        {
            return false;
        }
        else
        {
            // Level and parent are ignored, so this equals any ItemNode, plain or topological,
            // with the same node key.
            return this.getNodeKey().equals(((ItemNode)obj).getNodeKey());
        }
    }

    public int getLevel(){return m_level;}
    public void setLevel(int l){m_level = l;}

    public ItemNode convertToItemNode()
    {
        int change = this.getChange();
        // a change of -1 is stored as 0 on the plain node
        if (change == -1)
        {
            change = 0;
        }
        return new ItemNode(this.getItem(),change,this.getSite(),this.getObjClass());
    }
}
