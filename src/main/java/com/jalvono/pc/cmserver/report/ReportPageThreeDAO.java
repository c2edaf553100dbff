package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * This class extends BasePageThreeDAO and handles the page three table of a report.
 */

public class ReportPageThreeDAO extends BasePageThreeDAO
{
    private static ReportPageThreeDAO m_instance = new ReportPageThreeDAO();
    /**
     * Return the singleton instance
     *
     * @return an instance of ReportPageThreeDAO
     */
    static ReportPageThreeDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Private constructor. The class is implemented as singleton
     *
     */
    private ReportPageThreeDAO()
    {
    }



    public int getTableID()
    {
        // Fixed table identifier for page three; page two uses 5.
        return 6;
    }

   public boolean fillMS(IClientContext context, VOTable table, CMObjectID objID) throws CMAppException
    {

        // Table 0 is read here only to borrow the flags of its cover page for the multi-select
        // fills.
        VOTableCoverPage coverPage = (VOTableCoverPage) getTable(context,objID,0);

        CMObjectFlags flags = coverPage.getFlags();

        int rowID = objID.getObjectID();

        // fill the three multi-select attributes of page three
        fillMS(context, objID, flags, 14, 1564, rowID, table);

        // Each call pairs a multi-select column number with its attribute id; page three uses
        // 14-16 with 1564-1566.
        fillMS(context, objID, flags, 15, 1565, rowID, table);

        fillMS(context, objID,flags, 16, 1566, rowID, table);

        return true;
    }
}
