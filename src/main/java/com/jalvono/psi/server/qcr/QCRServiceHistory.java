package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;

/**
 * History table service of the quality change requests (QCR); the completion adviser is the quality administrator (4043).
 */
class QCRServiceHistory extends BaseServiceChangeHistory
{
    QCRServiceHistory()
    {
        super.setTableDAO(QCRHistoryDAO.getInstance());
    }

    public int getTableID()
    {
        return 2;
    }

    protected int getOriginatorAttID()
    {
        return -1;
    }

    protected int getOwnerAttID()
    {
        return 4043;
    }

    public boolean useDAO()
    {
        return true;
    }
}
