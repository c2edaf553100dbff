package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseServiceP3;

/**
 * Page three table service of the quality change requests (QCR).
 */
class QCRServicePage3 extends BaseServiceP3
{
    QCRServicePage3()
    {
        super.setTableDAO(QCRPageThreeDAO.getInstance());
    }

    public int getTableID()
    {
        return 4;
    }

    public boolean useDAO()
    {
        return true;
    }
}
