/*
 * Singleton DAO for the price object's page-three table, which it reports as table ID 2. fillMS
 * reads the flags of table 0 of the same object, cast to the price cover-page table, and passes
 * them to three base-class fill calls. The calls differ only in their two numeric arguments, all
 * use the object's ID as the row ID, and all write into the given table. fillMS returns true in
 * every case.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PricePageThreeDAO extends BasePageThreeDAO  
{ 
    /*
     *************************************************************************************************************************************
     *  singleton pattern 
     */

    private static PricePageThreeDAO    m_instance = new PricePageThreeDAO();
    
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    public static PricePageThreeDAO getInstance()
    {
        return m_instance;
    }

	/******************************************************************************************************************************
	 * Implement required functions
	 */

    public int getTableID()
    {
        return 2;
    }
    
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        CMObjectFlags pFlags = ((VOTablePriceCoverPage) getTable(context, objectID, 0)).getFlags();
        int rowID = objectID.getObjectID();
        super.fillMS(context, objectID, pFlags, 12, 1564,
                rowID, table);
        super.fillMS(context, objectID, pFlags, 13, 1565,
                rowID, table);
        super.fillMS(context, objectID, pFlags, 14, 1566,
                rowID, table);

        return true;
    }


}
