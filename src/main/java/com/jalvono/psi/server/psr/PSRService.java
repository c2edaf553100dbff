package com.jalvono.psi.server.psr;

import com.jalvono.psi.server.route.QualityServiceRoute;
import com.jalvono.resources.constants.CMType;

/**
 * Service of the problem reports (PSR), over the PSR table (base class 4750); the ids are PSRDAO's.
 * Table ids are the CMType.PSRTABLE_* values, 0 to 11; the cover page, page two, page three,
 * history, signoff and attachment tables have a handler here, the others
 * (affected items, related PSRs, affected by, affects, references, relationships) have none in this server.
 */
public class PSRService extends QualityServiceRoute implements IPSRService
{
    public PSRService()
    {
        // The DAO is the shared PSRDAO singleton, so every PSRService instance uses the same one.
        super(PSRDAO.getInstance(), CMType.PSRTABLE_COUNT);
    }
}
