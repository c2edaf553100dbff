/*
 * Singleton DAO for table 6 that inherits all other behaviour from BaseRelationshipsDAO, changing
 * only the table ID and the affected-by-rule flag.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

/**
 * Table 6, Relationships.
 */
public class CustomerRelationshipsDAO extends BaseRelationshipsDAO
{
	private static CustomerRelationshipsDAO m_instance = new CustomerRelationshipsDAO();
	
	/**
	 * @return CustomerRelationshipsDAO
	 */
	static CustomerRelationshipsDAO getInstance()
	{
		return m_instance;
	}
	
	private CustomerRelationshipsDAO()
	{
		
	}
	
	/**
	 * @return 6
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 6;
	}

	/**
	 * @see com.jalvono.pc.cmserver.base.BaseRelationshipsDAO#existAffectedByRule()
	 */
	@Override
	public boolean existAffectedByRule()
	{
		// Always false, whatever the object.
		return false;
	}	
}
