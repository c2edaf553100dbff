package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * This class extends BasePageTwoDAO and handles the page two table of a report.
 */

public class ReportPageTwoDAO extends BasePageTwoDAO
{
    private static ReportPageTwoDAO m_instance = new ReportPageTwoDAO();
    /**
     * Return the singleton instance
     *
     * @return an instance of ReportPageTwoDAO
     */
    static ReportPageTwoDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Private constructor. The class is implemented as singleton
     *
     */
    private ReportPageTwoDAO()
    {
    }


    public int getTableID()
    {
        // Fixed table identifier for page two; page three uses 6.
        return 5;
    }

   public boolean fillMS(IClientContext context, VOTable table, CMObjectID objID) throws CMAppException
    {

        VOTableCoverPage coverPage = (VOTableCoverPage) getTable(context,objID,0);

        CMObjectFlags flags = coverPage.getFlags();

        int rowID = objID.getObjectID();

        // fill the three multi-select attributes of page two
        fillMS(context, objID, flags, 11, 2090, rowID, table);

        // Page two uses columns 11-13 with attributes 2090-2092.
        fillMS(context, objID, flags, 12, 2091, rowID, table);

        fillMS(context, objID, flags, 13, 2092, rowID, table);


        return true;
    }

}
