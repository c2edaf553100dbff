package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;

/**
 * History table service of the problem reports (PSR); the completion adviser is the quality analyst (4859).
 */
class PSRServiceHistory extends BaseServiceChangeHistory
{
    PSRServiceHistory()
    {
        super.setTableDAO(PSRHistoryDAO.getInstance());
    }

    public int getTableID()
    {
        return 6;
    }

    protected int getOriginatorAttID()
    {
        return -1;
    }

    protected int getOwnerAttID()
    {
        return 4859;
    }

    public boolean useDAO()
    {
        return true;
    }
}
