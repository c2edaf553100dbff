/*
 * History DAO for user groups that keeps all BaseHistoryDAO behaviour and fixes its table number
 * at 5, shared through one singleton.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

public class UserGroupHistoryDAO extends BaseHistoryDAO
{
    private static UserGroupHistoryDAO m_instance = new UserGroupHistoryDAO();

    public static UserGroupHistoryDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 5;
    }
}
