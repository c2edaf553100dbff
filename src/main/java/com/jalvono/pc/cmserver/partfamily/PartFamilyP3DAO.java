/*
 * Page-three table DAO for part families, with table ID 5 and a single eager instance. fillMS
 * mirrors the page-two version: it takes the flags from the cover page (table 0) and makes three
 * base fillMS calls that pair the numbers 7, 8 and 9 with 1564, 1565 and 1566. All three calls use
 * the object ID as the row ID.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PartFamilyP3DAO extends BasePageThreeDAO
{
    public int getTableID()
    {
        return 5;
    }
    
    private static PartFamilyP3DAO m_instance = new PartFamilyP3DAO();

    static PartFamilyP3DAO getInstance()
    {
        return m_instance;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.TableDAO#fillMS
     */
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        // Table 0 must be a VOTableCoverPage for this cast to succeed; only its flags are used.
        VOTableCoverPage coverPage = (VOTableCoverPage)getTable(context,objectID,0);
        
        CMObjectFlags flags = coverPage.getFlags();
        // Using the object ID as the row ID keeps all three fills on the same row.
        int rowID = objectID.getObjectID();
        
        
        // The calls run in order, and a CMAppException from one stops the later ones; true is
        // returned only after all three finish.
        super.fillMS(context, objectID, flags, 7, 1564, rowID, table);
        super.fillMS(context, objectID, flags, 8, 1565, rowID, table);
        super.fillMS(context, objectID, flags, 9, 1566, rowID, table);
        
       return true;
    }

}
