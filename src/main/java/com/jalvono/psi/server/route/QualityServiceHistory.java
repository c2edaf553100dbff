package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseTableDAO;

/**
 * History table service of a quality object with a route; the completion adviser is the owner
 * attribute, there is no originator attribute.
 */
class QualityServiceHistory extends BaseServiceChangeHistory
{
    private final int m_tableID;
    private final int m_ownerAttID;

    QualityServiceHistory(BaseTableDAO dao, int tableID, int ownerAttID)
    {
        // The fields are set before the DAO is attached. The owner id is the route DAO's owner
        // attribute, the same one QualityHistoryDAO uses.
        m_tableID = tableID;
        m_ownerAttID = ownerAttID;
        super.setTableDAO(dao);
    }

    public int getTableID()
    {
        return m_tableID;
    }

    protected int getOriginatorAttID()
    {
        // -1 means no attribute, as in QualityHistoryDAO.
        return -1;
    }

    protected int getOwnerAttID()
    {
        return m_ownerAttID;
    }

    public boolean useDAO()
    {
        return true;
    }
}
