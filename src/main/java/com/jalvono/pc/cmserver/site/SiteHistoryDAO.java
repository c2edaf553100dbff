/*
 * Supplies the single history DAO for sites, built in a static initializer and returned by
 * SiteDAO.getHistoryDAO; its table ID is 2.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

public class SiteHistoryDAO extends BaseHistoryDAO
{
    private static SiteHistoryDAO m_instance;
    static SiteHistoryDAO getInstance(){
        return m_instance;
    }

    static {
        m_instance = new SiteHistoryDAO();
    }

    private SiteHistoryDAO()
    {
    }

    @Override
    public int getTableID()
    {
        return 2;
    }    
}
