package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

/**
 * History DAO of a quality object with a route; the owner attribute is the one the route DAO names,
 * there is no originator attribute.
 */
class QualityHistoryDAO extends BaseChangeHistoryDAO
{
    private final int m_tableID;
    private final int m_ownerAttID;

    QualityHistoryDAO(int tableID, int ownerAttID)
    {
        m_tableID = tableID;
        m_ownerAttID = ownerAttID;
    }

    /**
     * -1 stands for no attribute. QualityServiceHistory returns the same value, so the DAO and the
     * service agree.
     */
    protected int getOriginatorAttID()
    {
        return -1;
    }

    protected int getOwnerAttID()
    {
        return m_ownerAttID;
    }

    public int getTableID()
    {
        return m_tableID;
    }
}
