/*
 * Fills the supplier's second page in the same way as the third-page DAO. fillMS takes the flags
 * from the cover page, table 0, and the row ID from the object ID. It then calls the base fillMS
 * three times, pairing 2 with 2090, 3 with 2091 and 4 with 2092, all against the same table. The
 * package-private accessor keeps the single instance within this package.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class SupplierPageTwoDAO extends BasePageTwoDAO {

    // -----------------------------------------------------
    // MEMBER VARIABLES
    // -----------------------------------------------------
    private static SupplierPageTwoDAO m_instance = new SupplierPageTwoDAO();

    // -----------------------------------------------------
    // SINGLETON ACCESSOR
    // -----------------------------------------------------
    static SupplierPageTwoDAO getInstance() {
        return m_instance;
    }

    // -----------------------------------------------------
    // CONSTRUCTOR
    // -----------------------------------------------------
    private SupplierPageTwoDAO() {}

    // -----------------------------------------------------
    // ATTRIBUTE METHODS
    // -----------------------------------------------------
    public int getTableID()
    {
        return 1;
    }

    public boolean fillMS(IClientContext hContext, VOTable table,
            CMObjectID objectID) throws CMAppException {
        // The cast assumes table 0 is a cover page and throws if it is not; all three calls use
        // these flags.
        CMObjectFlags f = ((VOTableCoverPage) getTable(hContext, objectID, 0))
                .getFlags();
        int rowID = objectID.getObjectID();
        super.fillMS(hContext, objectID, f,
                2,
                2090, rowID, table);
        super.fillMS(hContext, objectID, f,
                3,
                2091, rowID, table);
        super.fillMS(hContext, objectID, f,
                4,
                2092, rowID, table);
        // True is returned once all three fills finish; errors propagate as CMAppException.
        return true;
    }

}
