/*
 * Provides the single page three DAO for sites, with table ID 4, which SiteDAO.getPageThreeDAO
 * returns. Its fillMS override loads the object's table 0 as a VOTableSiteInfo and takes its
 * flags. It then calls the inherited fillMS three times with the object ID as the row ID and fixed
 * numeric pairs, returning true once all three calls finish.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class SitePageThreeDAO extends BasePageThreeDAO
{
    private static SitePageThreeDAO m_instance;
    static SitePageThreeDAO getInstance(){
        return m_instance;
    }

    static {
        m_instance = new SitePageThreeDAO();
    }

    private SitePageThreeDAO()
    {
    }

    @Override
    public int getTableID()
    {
        return 4;
    }

    @Override
    public boolean fillMS(IClientContext context,VOTable table, CMObjectID objectID) throws CMAppException{
        // The cast requires getTable to return a VOTableSiteInfo for this object, or a
        // ClassCastException follows.
        VOTableSiteInfo info = (VOTableSiteInfo) getTable(context, objectID, 0);
        CMObjectFlags pFlags = info.getFlags();
        int rowID = objectID.getObjectID();
        fillMS(context, objectID, pFlags, 5, 1564, rowID, table);
        fillMS(context, objectID, pFlags, 6, 1565, rowID, table);
        fillMS(context, objectID, pFlags, 7, 1566, rowID, table);
        return true;
    }
}
