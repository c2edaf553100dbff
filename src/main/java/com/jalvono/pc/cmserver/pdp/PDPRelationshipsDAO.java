/*
 * Eager singleton relationships data access object that reports table 9 and answers true to
 * existAffectedByRule.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class PDPRelationshipsDAO extends BaseRelationshipsDAO
{
	private static PDPRelationshipsDAO m_instance = new PDPRelationshipsDAO();

	static PDPRelationshipsDAO getInstance()
	{
		return m_instance;
	}

	private PDPRelationshipsDAO()
	{
		// Currently empty
	}

	public int getTableID()
	{
		return 9;
	}

	public boolean existAffectedByRule()
	{
		return true;
	}
}
