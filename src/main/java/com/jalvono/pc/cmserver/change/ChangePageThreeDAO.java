/*
 * Page-three DAO for changes that fills three multi-value sets of a change, reusing the flags
 * already held by that change's cover-page table.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

final class ChangePageThreeDAO extends BasePageThreeDAO
{
    private static ChangePageThreeDAO m_instance = new ChangePageThreeDAO();
    
    static ChangePageThreeDAO getInstance()
    {
        return m_instance;
    }
    
    private ChangePageThreeDAO()
    {
    }
    
    public int getTableID()
    {
        return 6;
    }
    
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        // Fetches table 0, the ID ChangeCoverPageDAO reports and whose load stores the flags on
        // the table. Those flags are then reused for all three fills.
        VOTableCoverPage coverPageTable = (VOTableCoverPage)this.getTable(context, objectID, 0);
    	CMObjectFlags pFlags = coverPageTable.getFlags();
    	
        int rowID = objectID.getObjectID();
        // Each call pairs a code with an attribute ID for the same row ID: 8 with 1564, 9 with
        // 1565, 10 with 1566. Returns true once all three calls finish.
        super.fillMS(context, objectID, pFlags, 8, 1564, rowID, table);
        super.fillMS(context, objectID, pFlags, 9, 1565, rowID, table);
        super.fillMS(context, objectID, pFlags, 10, 1566, rowID, table);
        return true;
    }
}
