/*
 * Singleton relationships DAO with table ID 25 that returns false from existAffectedByRule; all
 * its other behaviour comes from BaseRelationshipsDAO.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class ItemRelationshipsDAO extends BaseRelationshipsDAO
{
	private static ItemRelationshipsDAO m_instance = new ItemRelationshipsDAO();
	
	public static ItemRelationshipsDAO getInstance(){
		return m_instance;  
	}

	private ItemRelationshipsDAO(){
	}
	
	@Override
	public int getTableID() {		
		return 25;
	}
	
	@Override
	public boolean existAffectedByRule() {		
		return false;
	}
}
