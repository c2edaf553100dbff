/*
 * Eagerly built singleton relationships DAO for table 8, which answers true to
 * existAffectedByRule.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class OutPackageRelationshipsDAO extends BaseRelationshipsDAO
{
  private static OutPackageRelationshipsDAO m_instance = new OutPackageRelationshipsDAO();

  static OutPackageRelationshipsDAO getInstance()
  {
    return m_instance;
  }

  private OutPackageRelationshipsDAO()
  {

  }

  public int getTableID()
  {
    return 8;
  }

	@Override
	public boolean existAffectedByRule()
	{
		return true;
	}
}
