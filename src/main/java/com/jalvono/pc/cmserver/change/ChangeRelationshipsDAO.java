/*
 * Single shared relationships DAO for changes that reports table ID 11 and answers true to
 * existAffectedByRule; everything else is inherited.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class ChangeRelationshipsDAO extends BaseRelationshipsDAO
{
	private static ChangeRelationshipsDAO m_instance = new ChangeRelationshipsDAO();
	
    static ChangeRelationshipsDAO getInstance()
    {
        return m_instance;
    }
    
    private ChangeRelationshipsDAO()
    {
    }
    
    public int getTableID()
    {
    	return 11;
    }
    
    public boolean existAffectedByRule()
    {
    	return true;
    }
}
