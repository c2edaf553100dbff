package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseServiceP1;

/**
 * Cover page table service of the quality change requests (QCR); the type attribute (4028) holds the subclass.
 */
class QCRServiceRow extends BaseServiceP1
{
    QCRServiceRow()
    {
        super.setTableDAO(QCRCoverPageDAO.getInstance());
    }

    public int getTableID()
    {
        return 0;
    }

    public int getSubclassAttID()
    {
        return 4028;
    }

    public boolean useDAO()
    {
        return true;
    }
}
