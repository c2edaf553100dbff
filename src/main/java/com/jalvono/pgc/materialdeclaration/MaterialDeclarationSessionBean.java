package com.jalvono.pgc.materialdeclaration;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.MaterialDeclarationSession;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

/**
 * Session bean of the declarations (base class 2000002893): the generic object API over
 * IMaterialDeclarationService. The service routes no workflow, so the IRouteSession calls of the
 * remote interface have no method here.
 */
public class MaterialDeclarationSessionBean extends CMSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        try
        {
            // Any lookup failure is swallowed, so callers get null and must handle it.
            return (MaterialDeclarationSession) ClientBeanLookup.getEjbSessionObject(MaterialDeclarationSession.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    protected IBaseService getService()
    {
        // Every bean uses the one service instance held by the interface.
        return IMaterialDeclarationService.INSTANCE;
    }
}
