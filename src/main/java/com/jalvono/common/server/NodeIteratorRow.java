/*
 * Holds one parent-to-child link as two int node ids. Only the constructor sets them, and the two
 * getters read them back.
 */
package com.jalvono.common.server;

import java.io.Serializable;

/**
 * A parent-child pair read while walking a tree.
 */
public class NodeIteratorRow implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_parentNodeID;
    private int m_childNodeID;

    public NodeIteratorRow(int parentNodeID, int childNodeID)
    {
        m_parentNodeID = parentNodeID;
        m_childNodeID = childNodeID;
    }

    public int getParentNodeID()
    {
        return m_parentNodeID;
    }

    public int getchildNodeID()
    {
        return m_childNodeID;
    }
}
