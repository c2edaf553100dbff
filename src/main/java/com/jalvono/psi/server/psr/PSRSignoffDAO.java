package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseSignoffDAO;

/**
 * Workflow signoff DAO of the problem reports (PSR).
 */
class PSRSignoffDAO extends BaseSignoffDAO
{
    private static PSRSignoffDAO m_instance = new PSRSignoffDAO();

    static PSRSignoffDAO getInstance()
    {
        return m_instance;
    }

    private PSRSignoffDAO()
    {
    }

    public int getTableID()
    {
        return 9;
    }
}
