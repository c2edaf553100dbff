package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseSignoffDAO;

/**
 * Workflow signoff DAO of the quality change requests (QCR).
 */
class QCRSignoffDAO extends BaseSignoffDAO
{
    private static QCRSignoffDAO m_instance = new QCRSignoffDAO();

    static QCRSignoffDAO getInstance()
    {
        return m_instance;
    }

    private QCRSignoffDAO()
    {
    }

    public int getTableID()
    {
        return 9;
    }
}
