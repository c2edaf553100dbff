package com.jalvono.psi.server.route;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Page three DAO of a quality object with a route.
 */
class QualityPageThreeDAO extends BasePageThreeDAO
{
    private final int m_tableID;

    QualityPageThreeDAO(int tableID)
    {
        m_tableID = tableID;
    }

    public int getTableID()
    {
        return m_tableID;
    }

    /**
     * The page three multi-lists 1564 to 1566 sit at flags 8 to 10 of the cover page.
     */
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        // The flags come from the cover page (table 0), so that table is read before these lists.
        // Always returns true.
        CMObjectFlags flags = ((VOTableCoverPage) getTable(context, objectID, 0)).getFlags();
        int rowID = objectID.getObjectID();
        fillMS(context, objectID, flags, 8, 1564, rowID, table);
        fillMS(context, objectID, flags, 9, 1565, rowID, table);
        fillMS(context, objectID, flags, 10, 1566, rowID, table);
        return true;
    }
}
