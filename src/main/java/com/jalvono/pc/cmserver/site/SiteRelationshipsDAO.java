/*
 * Provides the single relationships DAO for sites, with table ID 5, created in a static
 * initializer; existAffectedByRule always returns false for it.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class SiteRelationshipsDAO extends BaseRelationshipsDAO
{
    private static SiteRelationshipsDAO m_instance;
    static SiteRelationshipsDAO getInstance(){
        return m_instance;
    }

    static {
        m_instance = new SiteRelationshipsDAO();
    }

    private SiteRelationshipsDAO()
    {
    }

    @Override
    public int getTableID()
    {
        return 5;
    }

    @Override
    public boolean existAffectedByRule(){
        return false;
    }
}
