/*
 * Page-two DAO for changes that fills three multi-value sets of a change, reusing the flags
 * already held by that change's cover-page table.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

final class ChangePageTwoDAO extends BasePageTwoDAO
{
    private static ChangePageTwoDAO m_instance = new ChangePageTwoDAO();
    
    static ChangePageTwoDAO getInstance()
    {
        return m_instance;
    }
    
    private ChangePageTwoDAO()
    {
    }
    
    public int getTableID()
    {
        return 5;
    }
    
    public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
    {
        // Fetches table 0, the ID ChangeCoverPageDAO reports and whose load stores the flags on
        // the table. Those flags are then reused for all three fills.
        VOTableCoverPage coverPageTable = (VOTableCoverPage)this.getTable(context, objectID, 0);
    	CMObjectFlags pFlags = coverPageTable.getFlags();
    	
        int rowID = objectID.getObjectID();
        
        // Each call pairs a code with an attribute ID for the same row ID: 5 with 2090, 6 with
        // 2091, 7 with 2092. Returns true once all three calls finish.
        super.fillMS(context, objectID, pFlags, 5, 2090, rowID, table);
        super.fillMS(context, objectID, pFlags, 6, 2091, rowID, table);
        super.fillMS(context, objectID, pFlags, 7, 2092, rowID, table);
        return true;
    }
}
