package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ItemServiceRelationships handles the relationships table of an item.
 */
public class ItemServiceRelationships extends BaseServiceRelationships
{
    /**
     * Construtor. It will set the database access object for itself.
     */
    public ItemServiceRelationships()
    {
        setTableDAO(ItemRelationshipsDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 25;
    }
    
    @Override
    public boolean useDAO()
    {
        return true;
    }
    
    /**
     * This method updates the Relationships Impacted Flag of the matching pending or revision row.
     * 
     * @param hContext The client context
     * @param classID The object class ID
     * @param objectID The object ID
     * @param changeID The ID of the change that creates the new revision
     * @param setFlag Passed on to the base implementation.
     */
    @Override
    public void updateRelationshipsImpactedFlag(IClientContext hContext, int classID, int objectID, int changeID, boolean setFlag) throws CMAppException
    {
        super.updateRelationshipsImpactedFlag(hContext, classID, objectID, changeID, setFlag);
        
        // Only item classes 10000 and 9000 get the pending/revision flag update; for any other
        // class the base implementation's update is all that runs.
        if (classID != 10000 && classID != 9000)
            return;
        // a placeholder change ID is replaced by the latest change of the object
        if (changeID == -9988)
        {            
            ItemDAO dao = ItemDAO.getInstance();
            List objId = new ArrayList();
            CMObjectID id = new CMObjectID(classID, objectID);
            objId.add(id);
            // getLatestChanges takes a list of IDs and returns a map keyed by those same IDs, so
            // the lookup reuses the one key that was put in.
            Map itemLatestCahnges = dao.getLatestChanges(hContext, objId);
            CMObjectID latestChangeID = (CMObjectID)itemLatestCahnges.get(id);
            // If no latest change is found, changeID keeps the placeholder value and no pending or
            // revision row can match it below, so no flag is set.
            if (latestChangeID != null)
                changeID = latestChangeID.getObjectID();
        }
        
        CMObjectIDITEM itemID = new CMObjectIDITEM(classID, objectID);
        // The change is attached to the item ID so loadCachedTable points the item cache at that
        // change before loading.
        itemID.setChgObjID(new CMObjectID(931, changeID));
        
        // invalidate cache for item relationships
        ObjectAgent.invalidateTable(itemID, getTableID());
        
        // The impacted state is computed once, after the cache is invalidated, so it reflects
        // current relationships rather than stale cached rows.
        boolean impacted = hasImpactedRelationships(hContext, itemID);

        IItemService itemService = IItemService.INSTANCE;
        IBaseServerTable table = itemService.getPendTable().loadCachedTable(hContext, itemID);
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            BasePendRow row = (BasePendRow)iter.next();
            // Only the common-site row (site 0) for this change is updated; site-specific rows for
            // the same change are left alone.
            if (row.getObjID() == changeID && row.getSiteID() == 0)
            {
                row.setFlag(23, impacted);
                // A pending row takes precedence: once it is found, the revision table is not
                // searched.
                return;
            }
        }
        
        // Reached only when no pending row matched, for example when the change is already
        // released.
        table = itemService.getRevTable().loadCachedTable(hContext, itemID);
        iter = table.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow)iter.next();
            if (row.getObjID() == changeID && row.getSiteID() == 0)
            {
                row.setFlag(23, impacted);
                return;
            }
        }
    }
    
    /**
     * Update the HAS_RELATIONSHIPS flag for the given object in the Relationships.
     * 
     * @param hContext The client context
     * @param classID The object class ID
     * @param objectID The object ID
     * @param changeID The ID of the change that creates the new revision
     * @param setFlag True: set the flag; false: clear the flag.
     */
    @Override
    public void updateRelationshipsFlag(IClientContext hContext, int classID, int objectID, int changeID, boolean setFlag) throws CMAppException
    {
        super.updateRelationshipsFlag(hContext, classID, objectID, changeID, setFlag);

        // Only item classes 10000 and 9000 keep flag 29 on the item's title row; other classes
        // rely on the base implementation.
        if (classID != 10000 && classID != 9000)   
            return;
          
        IItemService item = IItemService.INSTANCE;          
        CMObjectID itemID = new CMObjectID(classID, objectID);

        // The row is read from table 0 with objectID as the row key, and its flags object is
        // changed in place.
        CMObjectFlags flags = item.getTable(0).getRow(hContext, itemID, objectID).getFlags();

        // Setting the flag is immediate only for objects that are not revision controlled for this
        // table; otherwise the row count decides.
        if (setFlag && !BaseUtil.isRevisionControlledObjForRelationshipTable(classID,classID))
        {
            flags.set(29);
        }         
        else
        {
            // invalidate cache for item relationships
            ObjectAgent.invalidateTable(new CMObjectID(classID, objectID), getTableID());
            // The cache is invalidated first so the row count is taken from fresh data; flag 29 is
            // cleared only when no rows remain, never set here.
            if (getRowCtr(hContext, itemID) <= 0)
            {
                flags.clear(29);
            }
        }
    }
    
    @Override
    public IBaseServerTable loadCachedTable(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        int tableID = getTableID();
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        
        // For an item ID that carries a change, the cache is scoped to that change before loading,
        // so the table reflects that change's view.
        if(id instanceof CMObjectIDITEM) 
        {
            CMObjectID chgObjID = ((CMObjectIDITEM)id).getChgObjID();
            ((ItemCache)icache).setItemChangeID(chgObjID);
        }
        
        // Loading goes through the per-object cache, so repeated calls for the same object and
        // change reuse cached data.
        return icache.loadTable(hContext, tableID);
    }
}
