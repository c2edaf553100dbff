package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseServiceP1;

/**
 * Cover page table service of the problem reports (PSR); the type attribute (4857) holds the subclass.
 */
class PSRServiceRow extends BaseServiceP1
{
    PSRServiceRow()
    {
        super.setTableDAO(PSRCoverPageDAO.getInstance());
    }

    public int getTableID()
    {
        return 0;
    }

    public int getSubclassAttID()
    {
        return 4857;
    }

    public boolean useDAO()
    {
        return true;
    }
}
