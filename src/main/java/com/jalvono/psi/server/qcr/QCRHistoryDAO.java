package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

/**
 * History DAO of the quality change requests (QCR); the owner is the quality administrator (4043), there is no originator
 * attribute.
 */
class QCRHistoryDAO extends BaseChangeHistoryDAO
{
    private static QCRHistoryDAO m_instance = new QCRHistoryDAO();

    static QCRHistoryDAO getInstance()
    {
        return m_instance;
    }

    private QCRHistoryDAO()
    {
    }

    protected int getOriginatorAttID()
    {
        return -1;
    }

    protected int getOwnerAttID()
    {
        return 4043;
    }

    public int getTableID()
    {
        return 2;
    }
}
