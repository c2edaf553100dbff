package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseServiceRoute;

/**
 * Service of the problem reports, over the PSR table.
 */
public class PSRService extends BaseServiceRoute implements IPSRService
{
    public String getBaseTableDBName()
    {
        return "PSR";
    }
}
