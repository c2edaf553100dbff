/*
 * Page-two table DAO (table 11) for items. It routes loads and updates for CMObjectIDITEM owners
 * through the redline utility under the owner's change object ID. It also keeps attributes that
 * appear in the per-class spec mapping out of the normal save-as path. attCustomSaveAs checks a
 * dictionary property before consulting the mapping, while skipFlexAttSaveAs consults the mapping
 * for any attribute.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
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

import java.util.Map;

final class ItemPageTwoDAO extends BasePageTwoDAO
{
    private static ItemPageTwoDAO m_instance;
    
    static ItemPageTwoDAO getInstance() {
        return ItemPageTwoDAO.m_instance;
    }
    
    private ItemPageTwoDAO() {
    }
    
    public int getTableID() {
        return 11;
    }
    
    public boolean fillMS(final IClientContext hContext, final VOTable pt2Table, final CMObjectID itemID) throws CMAppException {
        final ItemCoverPageDAO coverpageDAO = ItemCoverPageDAO.getInstance();
        // Flags are read straight from the cover page DAO for the item rather than from a loaded
        // cover table; the three fillMS calls share them and use the item's object ID as the row
        // ID.
        final CMObjectFlags pFlags = new CMObjectFlags(coverpageDAO.getFlags(itemID));
        final int rowID = itemID.getObjectID();
        super.fillMS(hContext, itemID, pFlags, 12, 2090, rowID, pt2Table);
        super.fillMS(hContext, itemID, pFlags, 13, 2091, rowID, pt2Table);
        super.fillMS(hContext, itemID, pFlags, 14, 2092, rowID, pt2Table);
        return true;
    }
    
    // Attributes mapped in the spec configuration are handled separately during save-as.
    public boolean attCustomSaveAs(final IClientContext hContext, final CMObjectID objID, final int att, final String strDBTableName) {
        Map specMappingConfig = null;
        ADNode aNode = null;
        try {
            // The mapping is fetched only when the dictionary node for this class and attribute
            // has property 15 with list ID 2000001019. Any exception here is swallowed and leaves
            // the mapping null, so the base decision applies.
            aNode = ADictionary.getInstance().getNodeByObjID(objID.getObjClass(), att);
            if (aNode != null && aNode.getProperty(15) != null && aNode.getProperty(15).getListID() == 2000001019) {
                specMappingConfig = getPGCpecMapping();
            }
        }
        catch (Exception ex) {}
        if (specMappingConfig != null) {
            // The mapping is keyed by class ID, and each per-class map holds attribute IDs as
            // values. containsValue searches those values, so a class entry {k→1234} makes
            // attribute 1234 custom whatever k is.
            final Map specMappingConfigPerClass = (Map)specMappingConfig.get(new Integer(objID.getObjClass()));
            if (specMappingConfigPerClass != null && specMappingConfigPerClass.containsValue(new Integer(att))) {
                return true;
            }
        }
        return super.attCustomSaveAs(hContext, objID, att, strDBTableName);
    }
    
    protected boolean skipFlexAttSaveAs(final IClientContext hContext, final CMObjectID objID, final int att, final String strDBTableName) {
        // Same per-class mapping check as attCustomSaveAs but without the dictionary property
        // test, so any mapped attribute is skipped. A failed mapping lookup leaves the mapping
        // null and falls through to the base class.
        Map specMappingConfig = null;
        try {
            specMappingConfig = getPGCpecMapping();
        }
        catch (Exception ex) {}
        if (specMappingConfig != null) {
            final Map specMappingConfigPerClass = (Map)specMappingConfig.get(new Integer(objID.getObjClass()));
            if (specMappingConfigPerClass != null && specMappingConfigPerClass.containsValue(new Integer(att))) {
                return true;
            }
        }
        return super.skipFlexAttSaveAs(hContext, objID, att, strDBTableName);
    }
    
    public boolean updateRow(final IClientContext hContext, final CMObjectID owner, final BaseRow cRow, final RequestRow request, final TransactionInfo tInfo) throws CMAppException {
        // Redline owners get the request applied through RedlineAttributeUtil under the change
        // object ID, bypassing the base update and returning true; cRow must be a BaseChgCtlRow
        // here.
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
        // The change-control row is loaded on top of the base table only for redline owners.
        if (owner instanceof CMObjectIDITEM) {
            RedlineAttributeUtil.getInstance().loadChgCtlRow(hContext, bc, ((CMObjectIDITEM)owner).getChgObjID(), owner);
        }
        return bc;
    }
    
    static {
        ItemPageTwoDAO.m_instance = new ItemPageTwoDAO();
    }
}
