package com.jalvono.cs.query;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

/**
 * Session bean of the saved searches (object type 5): the generic object API over IQueryService.
 */
public class QuerySessionBean extends CMSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        try
        {
            return (QuerySession) ClientBeanLookup.getEjbSessionObject(QuerySession.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    protected IBaseService getService()
    {
        return IQueryService.INSTANCE;
    }
}
