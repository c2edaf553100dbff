/*
 * Gives BaseHistoryDAO table id 3 through an eagerly created shared instance.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

public class UserHistoryDAO extends BaseHistoryDAO
{
  private static UserHistoryDAO m_instance = new UserHistoryDAO();

  public static UserHistoryDAO getInstance()
  {
    return m_instance;
  }

  public int getTableID()
  {
    return 3;
  }
}
