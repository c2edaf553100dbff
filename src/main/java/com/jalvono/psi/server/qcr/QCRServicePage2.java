package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseServiceP2;

/**
 * Page two table service of the quality change requests (QCR).
 */
class QCRServicePage2 extends BaseServiceP2
{
    QCRServicePage2()
    {
        super.setTableDAO(QCRPageTwoDAO.getInstance());
    }

    public int getTableID()
    {
        return 3;
    }

    public boolean useDAO()
    {
        return true;
    }
}
