package com.jalvono.pc.cmserver.item;

import com.jalvono.common.server.NodeIteratorRow;

/**
 * This class represents a row for a parent and its child node.
 */
public class ItemIterationRow extends NodeIteratorRow
{
    private int m_bomID;
    private int m_parentNodeRev;
    private int m_parentNodeSite;
    private int m_parentNodeClass;
    private int m_childNodeRev;
    private int m_childNodeSite;
    private int m_childNodeClass;
    private String m_childNodeFlag;

    /**
     * Constructor
     * @param pNodeID parent ID
     * @param pNodeRev parent revision
     * @param pNodeSite parent site
     * @param pNodeClass parent class
     * @param cNodeID child id
     * @param cNodeRev child revision
     * @param cNodeSite child site
     * @param cNodeClass child class
     * @param cNodeFlag child flag
     * @param cBomID bom id
     */
    public ItemIterationRow(
        int pNodeID,
        int pNodeRev,
        int pNodeSite,
        int pNodeClass,
        int cNodeID,
        int cNodeRev,
        int cNodeSite,
        int cNodeClass,
        String cNodeFlag,
        int cBomID)
    {
        super(pNodeID, cNodeID);

        m_parentNodeRev = pNodeRev;
        m_parentNodeSite = pNodeSite;
        m_parentNodeClass = pNodeClass;

        m_childNodeRev = cNodeRev;
        m_childNodeSite = cNodeSite;
        m_childNodeClass = cNodeClass;
        m_childNodeFlag = cNodeFlag;
        m_bomID = cBomID;
    }

    /** Get BomID */
    public int getBomID()
    {
        return m_bomID;
    }

    /** Get Parent revision */
    public int getParentNodeRev()
    {
        return m_parentNodeRev;
    }
    /** Get Parent site id */
    public int getParentNodeSite()
    {
        return m_parentNodeSite;
    }
    /** Get Parent class */
    public int getParentNodeClass()
    {
        return m_parentNodeClass;
    }

    // child column data accessors.
    public int getchildNodeRev()
    {
        return m_childNodeRev;
    }
    public int getchildNodeSite()
    {
        return m_childNodeSite;
    }
    public int getchildNodeClass()
    {
        return m_childNodeClass;
    }
    public String getchildNodeFlag()
    {
        return m_childNodeFlag;
    }

    /**
     * Returns a key made of the parent node's ID, revision, site and class,
     * separated by ":"
     */
    public String getNodeKey()
    {
        StringBuffer key = new StringBuffer();
        key.append(getParentNodeID());
        key.append(":");
        key.append(getParentNodeRev());
        key.append(":");
        key.append(getParentNodeSite());
        key.append(":");
        key.append(getParentNodeClass());

        return key.toString();
    }

    /** Returns bom id*/
    public int hashCode()
    {
        return m_bomID;
    }

    /** 
     * Checks if this ItemIterationRow is equal to passed object 
     * @param obj Object
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof ItemIterationRow)
        {
            if(m_bomID == ((ItemIterationRow)obj).getBomID())
            {
                return true;
            }    
        }
        return false;
    }

}
