/*
 * Singleton history DAO for manufacturer parts that only tells the base history logic to use table
 * ID 3.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

public class MfrPartHistoryDAO extends BaseHistoryDAO
{
    private static MfrPartHistoryDAO m_instance = new MfrPartHistoryDAO();

    static MfrPartHistoryDAO getInstance()
    {
        return m_instance;
    }

    private MfrPartHistoryDAO()
    {
    }
    
    @Override
    public int getTableID()
    {
        return 3;
    }
}
