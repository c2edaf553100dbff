/*
 * Provides the single page two DAO for sites, with table ID 3, which SiteDAO.getPageTwoDAO returns
 * and createObject uses for page two rows and flex data. Its fillMS override loads the object's
 * table 0 as a VOTableSiteInfo and reads its flags. It then runs the inherited fillMS three times
 * with fixed numeric pairs and the object ID as the row ID, returning true afterward.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * SitePageTwoDAO class.Used for communication with dB for SITES class page two.
 */
public class SitePageTwoDAO extends BasePageTwoDAO
{
    private static SitePageTwoDAO m_instance;

    static SitePageTwoDAO getInstance()
    {
        return m_instance;
    }

    static 
    {
        m_instance = new SitePageTwoDAO();
    }

    private SitePageTwoDAO()
    {
    }

    @Override
    public int getTableID()
    {
        return 3;
    }

     @Override
     public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID objectID) throws CMAppException{
        // The cast requires getTable to return a VOTableSiteInfo for this object, or a
        // ClassCastException follows.
        VOTableSiteInfo info = (VOTableSiteInfo) getTable(hContext, objectID, 0);
        CMObjectFlags pFlags = info.getFlags();
        int rowID = objectID.getObjectID();
        fillMS(hContext, objectID, pFlags, 2, 2090, rowID, table);
        fillMS(hContext, objectID, pFlags, 3, 2091, rowID, table);
        fillMS(hContext, objectID, pFlags, 4, 2092, rowID, table);
        return true;
    }
}
