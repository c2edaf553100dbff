package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

/**
 * History DAO of the problem reports (PSR); the owner is the quality analyst (4859), there is no originator
 * attribute.
 */
class PSRHistoryDAO extends BaseChangeHistoryDAO
{
    private static PSRHistoryDAO m_instance = new PSRHistoryDAO();

    static PSRHistoryDAO getInstance()
    {
        return m_instance;
    }

    private PSRHistoryDAO()
    {
    }

    protected int getOriginatorAttID()
    {
        return -1;
    }

    protected int getOwnerAttID()
    {
        return 4859;
    }

    public int getTableID()
    {
        return 6;
    }
}
