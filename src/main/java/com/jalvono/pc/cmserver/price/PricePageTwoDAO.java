/*
 * Singleton DAO for the price object's page-two table, which it reports as table ID 1. fillMS
 * takes the flags of table 0 of the same object, cast to the cover-page table type. It then makes
 * three base-class fill calls that differ only in their two numeric arguments, each writing into
 * the table passed in with the object's ID as the row ID. The method returns true in every case.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PricePageTwoDAO extends BasePageTwoDAO
{ 
    /*
     *************************************************************************************************************************************
     *  singleton pattern 
     */

    private static PricePageTwoDAO    m_instance = new PricePageTwoDAO();
    
    /**
     * The single instance is created when the class loads.
     */
    public static PricePageTwoDAO getInstance()
    {
        return m_instance;
    }

	/******************************************************************************************************************************
	 * Implement required functions
	 */

    public int getTableID()
    {
        return 1;
    }
    
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        CMObjectFlags pFlags = ((VOTablePriceCoverPage) getTable(context, objectID, 0)).getFlags();
        int rowID = objectID.getObjectID();
        super.fillMS(context, objectID, pFlags, 9, 2090,
                rowID, table);
        super.fillMS(context, objectID, pFlags, 10, 2091,
                rowID, table);
        super.fillMS(context, objectID, pFlags, 11, 2092,
                rowID, table);

        return true;
    }

}
