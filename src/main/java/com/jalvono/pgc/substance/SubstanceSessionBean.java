package com.jalvono.pgc.substance;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.SubstanceSession;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

/**
 * Session bean of the substances (base class 2000001115): the generic object API over
 * ISubstanceService.
 */
public class SubstanceSessionBean extends CMSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        // Any failure of the lookup, not only a missing bean, gives null, and callers must handle
        // it.
        try
        {
            return (SubstanceSession) ClientBeanLookup.getEjbSessionObject(SubstanceSession.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    protected IBaseService getService()
    {
        return ISubstanceService.INSTANCE;
    }
}
