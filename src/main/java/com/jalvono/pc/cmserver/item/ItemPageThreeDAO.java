/*
 * Page-three table DAO (table 12) for items. It seeds the table through three base fillMS calls
 * that use the cover page flags. For owners of type CMObjectIDITEM it routes loads and updates
 * through the redline utility under the owner's change object ID, and it falls back to the base
 * behavior for any other owner.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

final class ItemPageThreeDAO extends BasePageThreeDAO
{
    private static ItemPageThreeDAO m_instance;
    
    static ItemPageThreeDAO getInstance() {
        return ItemPageThreeDAO.m_instance;
    }
    
    private ItemPageThreeDAO() {
    }
    
    public int getTableID() {
        return 12;
    }
    
    public boolean fillMS(final IClientContext hContext, final VOTable pt3Table, final CMObjectID itemID) throws CMAppException {
        // Flags come from the item's cover-page table (table 0), which must be a
        // VOTableCoverPageItem or the cast fails; each fillMS call uses the item's object ID as
        // the row ID.
        final VOTableCoverPageItem pt1Table = (VOTableCoverPageItem)this.getTable(hContext, itemID, 0);
        final CMObjectFlags pFlags = pt1Table.getFlags();
        final int rowID = itemID.getObjectID();
        super.fillMS(hContext, itemID, pFlags, 15, 1564, rowID, pt3Table);
        super.fillMS(hContext, itemID, pFlags, 16, 1565, rowID, pt3Table);
        super.fillMS(hContext, itemID, pFlags, 17, 1566, rowID, pt3Table);
        return true;
    }
    
    public boolean updateRow(final IClientContext hContext, final CMObjectID owner, final BaseRow cRow, final RequestRow request, final TransactionInfo tInfo) throws CMAppException {
        // For an item owner tied to a change, the page table is loaded from the object cache and
        // the request is applied as redline values under that change. The base update is skipped
        // and true is returned; cRow must be a BaseChgCtlRow here.
        if (owner instanceof CMObjectIDITEM) {
            final int tableID = this.getTableID();
            final IBaseCache icache = ObjectAgent.getObjectCache(hContext, owner.getKey());
            final IBaseServerTable pTable = icache.loadTable(hContext, tableID);
            RedlineAttributeUtil.getInstance().updateRedlineAttValues(hContext, ((CMObjectIDITEM)owner).getChgObjID(), owner, request, pTable, (BaseChgCtlRow)cRow);
            return true;
        }
        return super.updateRow(hContext, owner, cRow, request, tInfo);
    }
    
    public BaseCacheVOTable loadTable(final IClientContext hContext, final CMObjectID owner) throws CMAppException {
        final BaseCacheVOTable bc = super.loadTable(hContext, owner);
        // Only redline owners also get their change-control row loaded on top of the base table.
        if (owner instanceof CMObjectIDITEM) {
            RedlineAttributeUtil.getInstance().loadChgCtlRow(hContext, bc, ((CMObjectIDITEM)owner).getChgObjID(), owner);
        }
        return bc;
    }
    
    static {
        ItemPageThreeDAO.m_instance = new ItemPageThreeDAO();
    }
}
