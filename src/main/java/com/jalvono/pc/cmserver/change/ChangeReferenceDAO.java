/*
 * Single shared reference DAO for changes that only reports table ID 10; all loading and saving is
 * inherited from BaseReferenceDAO.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseReferenceDAO;

public class ChangeReferenceDAO extends BaseReferenceDAO
{
    private static ChangeReferenceDAO m_instance = new ChangeReferenceDAO();
    
    static ChangeReferenceDAO getInstance()
    {
        return m_instance;
    }
    
    private ChangeReferenceDAO()
    {
    }
    
    public int getTableID()
    {
        return 10;
    }
}
