package com.jalvono.psi.server.qcr;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.QCRSession;
import com.jalvono.pc.cmserver.base.CMRouteSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

/**
 * Session bean of the quality change requests (QCR, base class 4010): the generic object API and
 * workflow routing over IQCRService.
 */
public class QCRSessionBean extends CMRouteSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        try
        {
            return (QCRSession) ClientBeanLookup.getEjbSessionObject(QCRSession.class);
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
        // The interface constant reads the Spring context when IQCRService first loads.
        return IQCRService.INSTANCE;
    }
}
