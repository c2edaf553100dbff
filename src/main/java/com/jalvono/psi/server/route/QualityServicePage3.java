package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.pc.cmserver.base.BaseTableDAO;

/**
 * Page three table service of a quality object with a route.
 */
class QualityServicePage3 extends BaseServiceP3
{
    private final int m_tableID;

    QualityServicePage3(BaseTableDAO dao, int tableID)
    {
        m_tableID = tableID;
        // The table id is the route DAO's getPageThreeTableID, so it matches QualityPageThreeDAO.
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
