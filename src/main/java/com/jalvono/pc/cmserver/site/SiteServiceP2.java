/*
 * Page-two table helper for sites: it reports table ID 3, matching SiteService.getTable, and
 * stores rows through the SitePageTwoDAO singleton.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseServiceP2;

public class SiteServiceP2 extends BaseServiceP2
{
    public SiteServiceP2()
    {
        setTableDAO(SitePageTwoDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }

    public int getTableID(){
        return 3;
    }
}
