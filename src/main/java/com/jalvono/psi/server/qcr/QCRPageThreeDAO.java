package com.jalvono.psi.server.qcr;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Page three DAO of the quality change requests (QCR).
 */
class QCRPageThreeDAO extends BasePageThreeDAO
{
    private static QCRPageThreeDAO m_instance = new QCRPageThreeDAO();

    static QCRPageThreeDAO getInstance()
    {
        return m_instance;
    }

    private QCRPageThreeDAO()
    {
    }

    public int getTableID()
    {
        return 4;
    }

    /**
     * The page three multi-lists 1564 to 1566 sit at flags 8 to 10 of the cover page.
     */
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        CMObjectFlags flags = ((VOTableCoverPage) getTable(context, objectID, 0)).getFlags();
        int rowID = objectID.getObjectID();
        fillMS(context, objectID, flags, 8, 1564, rowID, table);
        fillMS(context, objectID, flags, 9, 1565, rowID, table);
        fillMS(context, objectID, flags, 10, 1566, rowID, table);
        return true;
    }
}
