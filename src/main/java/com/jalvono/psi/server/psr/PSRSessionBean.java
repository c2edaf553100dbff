package com.jalvono.psi.server.psr;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.PSRSession;
import com.jalvono.pc.cmserver.base.CMRouteSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

/**
 * Session bean of the problem reports (PSR, base class 4750): the generic object API and workflow
 * routing over IPSRService.
 */
public class PSRSessionBean extends CMRouteSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        try
        {
            return (PSRSession) ClientBeanLookup.getEjbSessionObject(PSRSession.class);
        }
        catch (Exception e)
        {
            // Any lookup exception, checked or runtime, is swallowed; callers must handle the null
            // result.
            return null;
        }
    }

    protected IBaseService getService()
    {
        // The interface constant reads the Spring context when IPSRService first loads.
        return IPSRService.INSTANCE;
    }
}
