/*
 * Tree node that holds a tab name, an IDName and a flag saying whether it is a tab node; all three
 * are set once in the constructor and have only getters.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

public class VOQueryOutputColumnNode extends tNode
{
    private IDName m_idname;
    private String m_tabName;
    private boolean m_isTabNode;

    public VOQueryOutputColumnNode(String tabName, IDName idname, boolean isTabNode)
    {
        m_tabName = tabName;
        m_idname = idname;
        m_isTabNode = isTabNode;
    }

    public IDName getIDName()
    {
        return m_idname;
    }
    
    public String getTabName() 
    {
       return m_tabName;
    }

    public boolean isTabNode()
    {
        return m_isTabNode;
    }
}
