/*
 * Site object whose one extra operation enables the site through the class's site session bean.
 */
package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.SiteSession;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMClientException;

/**
 * A site.
 */
public class CMSite extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMSite(CMObjectID id)
    {
        super(id);
    }

    public void enableSite() throws CMClientException
    {
        // Sends only the object id, not the key or version, and the held version is not updated
        // afterwards.
        try
        {
            ((SiteSession) getSession()).enableSite(SESSION, m_id.getObjectID());
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }
}
