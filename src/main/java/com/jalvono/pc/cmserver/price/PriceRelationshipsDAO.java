/*
 * Singleton relationships DAO for price objects that reports table ID 10 and answers false when
 * asked whether any entry is affected by a rule.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class PriceRelationshipsDAO extends BaseRelationshipsDAO
{
	private static PriceRelationshipsDAO m_instance = new PriceRelationshipsDAO();

	public static PriceRelationshipsDAO getInstance()
	{
		return (m_instance);
	}

	private PriceRelationshipsDAO()
	{}

	public int getTableID()
	{
		return (10);
	}

	public boolean existAffectedByRule()
	{
		return false;
	}
}
