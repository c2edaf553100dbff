package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseServiceP2;

/**
 * Page two table service of the problem reports (PSR).
 */
class PSRServicePage2 extends BaseServiceP2
{
    PSRServicePage2()
    {
        super.setTableDAO(PSRPageTwoDAO.getInstance());
    }

    public int getTableID()
    {
        return 7;
    }

    public boolean useDAO()
    {
        return true;
    }
}
