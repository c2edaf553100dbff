package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.pc.cmserver.base.BaseTableDAO;

/**
 * Page two table service of a quality object with a route.
 */
class QualityServicePage2 extends BaseServiceP2
{
    private final int m_tableID;

    QualityServicePage2(BaseTableDAO dao, int tableID)
    {
        m_tableID = tableID;
        // The table id is the route DAO's getPageTwoTableID, so it matches QualityPageTwoDAO.
        super.setTableDAO(dao);
    }

    public int getTableID()
    {
        return m_tableID;
    }

    public boolean useDAO()
    {
        return true;
    }
}
