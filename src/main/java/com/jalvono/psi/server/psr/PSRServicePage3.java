package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseServiceP3;

/**
 * Page three table service of the problem reports (PSR).
 */
class PSRServicePage3 extends BaseServiceP3
{
    PSRServicePage3()
    {
        super.setTableDAO(PSRPageThreeDAO.getInstance());
    }

    public int getTableID()
    {
        return 8;
    }

    public boolean useDAO()
    {
        return true;
    }
}
