/*
 * Relationships table helper for sites: it reports table ID 5, which SiteService treats as
 * writable, and stores rows through the SiteRelationshipsDAO singleton.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class SiteServiceRelationships extends BaseServiceRelationships
{
    public int getTableID()
    {
        return 5;
    }

    public SiteServiceRelationships()
    {
        setTableDAO(SiteRelationshipsDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }
}
