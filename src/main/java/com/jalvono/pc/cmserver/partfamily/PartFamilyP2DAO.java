/*
 * Page-two table DAO for part families, with table ID 4 and a single eager instance. fillMS reads
 * the cover page (table 0) to get the object's flags. It then fills the given table three times
 * through the base fillMS, once for each paired number and ID, with the object's own ID used as
 * the row ID.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PartFamilyP2DAO extends BasePageTwoDAO
{
    public int getTableID()
    {
        return 4;
    }
    
    private static PartFamilyP2DAO m_instance = new PartFamilyP2DAO();

    static PartFamilyP2DAO getInstance()
    {
        return m_instance;
    }
    
    public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID objectID) throws CMAppException
    {
        // The cast requires table 0 to come back as a VOTableCoverPage; its flags are passed to
        // all three fills.
        VOTableCoverPage coverPage = (VOTableCoverPage)getTable(hContext,objectID,0);
        
        CMObjectFlags flags = coverPage.getFlags();
        // The row ID is the object ID itself, so the three fills below target the same row.
        int rowID = objectID.getObjectID();
    
        // A CMAppException from any of the three calls propagates and skips the ones after it;
        // otherwise the method returns true.
        fillMS(hContext, objectID, flags, 4, 2090, rowID, table);
        fillMS(hContext, objectID, flags, 5, 2091, rowID, table);
        fillMS(hContext, objectID, flags, 6, 2092, rowID, table);
        return true;
    }
}
