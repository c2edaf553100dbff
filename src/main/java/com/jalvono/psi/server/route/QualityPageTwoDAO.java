package com.jalvono.psi.server.route;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Page two DAO of a quality object with a route.
 */
class QualityPageTwoDAO extends BasePageTwoDAO
{
    private final int m_tableID;

    QualityPageTwoDAO(int tableID)
    {
        m_tableID = tableID;
    }

    public int getTableID()
    {
        return m_tableID;
    }

    /**
     * The page two multi-lists 2090 to 2092 sit at flags 5 to 7 of the cover page.
     */
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        // The flags come from the cover page (table 0), so that table is read before these lists.
        // Always returns true.
        CMObjectFlags flags = ((VOTableCoverPage) getTable(context, objectID, 0)).getFlags();
        int rowID = objectID.getObjectID();
        fillMS(context, objectID, flags, 5, 2090, rowID, table);
        fillMS(context, objectID, flags, 6, 2091, rowID, table);
        fillMS(context, objectID, flags, 7, 2092, rowID, table);
        return true;
    }
}
