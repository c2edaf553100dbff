/*
 * Eagerly built singleton change-history DAO for table 7. It reports 12671 as the originator
 * attribute, the same one the cover page fills, and -1 for the owner attribute.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

class OutPackageHistoryDAO extends BaseChangeHistoryDAO
{
  private static OutPackageHistoryDAO m_instance = new OutPackageHistoryDAO();

  static OutPackageHistoryDAO getInstance()
  {
    return m_instance;
  }

  private OutPackageHistoryDAO()
  {

  }
  protected int getOriginatorAttID()
  {
    return 12671;
  }
  
  protected int getOwnerAttID()
  {
	  return -1;
  }


  public int getTableID()
  {
		return 7;
  }
}
