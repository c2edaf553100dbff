/*
 * Single shared history DAO for changes that gives the base class attribute 1050 as originator,
 * 1099 as owner, and table ID 4.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

public class ChangeHistoryDao extends BaseChangeHistoryDAO
{
    private static ChangeHistoryDao m_instance = new ChangeHistoryDao();
    
    static ChangeHistoryDao getInstance()
    {
        return m_instance;
    }
    
    private ChangeHistoryDao()
    {
        
    }
    
    protected int getOriginatorAttID()
    {
        return 1050;
    }
    
    protected int getOwnerAttID()
    {
        return 1099;
    }
    
    public int getTableID()
    {
        return 4;
    }
}
