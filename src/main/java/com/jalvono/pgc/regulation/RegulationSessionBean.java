package com.jalvono.pgc.regulation;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.RegulationSession;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

/**
 * Session bean of the specifications (base class 2000001998): the generic object API over
 * IRegulationService.
 */
public class RegulationSessionBean extends CMSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        // Any lookup failure is swallowed, so callers must handle a null session.
        try
        {
            return (RegulationSession) ClientBeanLookup.getEjbSessionObject(RegulationSession.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    protected IBaseService getService()
    {
        // Returns the single instance that IRegulationService resolves when it loads.
        return IRegulationService.INSTANCE;
    }
}
