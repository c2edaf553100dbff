/*
 * Serves table 12 of an item with the same redline handling as the table 11 service on top of
 * BaseServiceP3. CMObjectIDITEM ids get their change row loaded, edited cells redlined and
 * marshalled columns filtered, while saveAs copies only plain rows. updateSaveRow additionally
 * compares the discover object's subclass with the id's: a mismatch ends the change-control check,
 * and the discover object is then set to the id's subclass before the base save.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

public class ItemServiceP3 extends BaseServiceP3 {
    
    ItemServiceP3()
    {
        setTableDAO(ItemPageThreeDAO.getInstance());
    }
    
    public int getTableID() {
        return 12;
    }
    
    /**
     * Always reports success without using its arguments.
     */
    @Override
    public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row)
    {
        return true;
    }
    
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, 
        String newValue, boolean logAlways,  TransactionInfo tInfo) throws CMAppException
    {
        // The caller's logAlways flag is dropped; false is always passed to the base logger.
        return super.logFieldChange(hContext, id, attID, oldValue, newValue, false, tInfo);
    }
    
    public boolean useDAO() {
        return true;
    }
    
    public IBaseServerTable loadCachedTable(IClientContext hContext, CMObjectID id) throws CMAppException 
    {
        // For a CMObjectIDITEM id, the change's BaseChgCtlRow is loaded into this table only if it
        // is not already there.
        IBaseServerTable p3Table = super.loadCachedTable(hContext, id);
        if (id instanceof CMObjectIDITEM) 
        {
            BaseChgCtlRow chgRow = (BaseChgCtlRow)p3Table.getRow(((CMObjectIDITEM)id).getChgObjID().getObjectID());
            if (chgRow == null) 
            {
                RedlineAttributeUtil.getInstance().loadChgCtlRow(hContext, p3Table, ((CMObjectIDITEM)id).getChgObjID(), id);
            }
        }
        return p3Table;
    }
    
    public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException {
        boolean retFlag = true;
        // Redline loads keep only the row whose ID equals the change's object ID; normal loads
        // hide every BaseChgCtlRow.
        if(request.getForRedlines()) {
            if(request.getChangeID().getObjectID() != row.getID()) {
                retFlag = false;
            }
        } else {
            if(row instanceof BaseChgCtlRow) {
                retFlag = false;
            }
        }
        return retFlag;
    }
    
      public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row,
                                 RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException {
        // Captured before the base call; any difference from oldValue, including null against a
        // non-null value either way, marks the column redlined on the change row.
        String value = row.getValueByAtt(attID);
        super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
        if (id instanceof CMObjectIDITEM) 
        {
            if (value != null && !value.equals(oldValue)) 
            {
                int col = row.findColumn(attID);
                ((BaseChgCtlRow)row).setCellRedlined(col, true);
            } 
            else if (value == null && oldValue != null) 
            {
                int col = row.findColumn(attID);
                ((BaseChgCtlRow)row).setCellRedlined(col, true);
            }
        }
        return row;
    }
    
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) 
        throws CMAppException 
    {
        IItemService itemServ = IItemService.INSTANCE;
        // Fetched once and used twice: to end the change-control check and to sync the subclass
        // after it.
        CMDiscover discObj = ObjectAgent.getDiscoverObject(hContext, id.getKey());
        if (!(id instanceof CMObjectIDITEM)) 
        {
            if(itemServ.isReleased(hContext, id) || itemServ.hasPendingECOMCOSCO(hContext, id)) 
            {
                int[] atts = request.getDirtyAttrIDs();
                int attCnt = atts.length;
                for (int i = 0; i < attCnt; i++) 
                {
                    CMAttInfo att = AgAdminData.getClassAttribute(id, atts[i]);
                    if (att.isChangeControlled()) 
                    {
                        // A subclass change skips the change-control check.
                        if (discObj != null && 
                            discObj.getSubClass() != id.getSubClass()) 
                        {
                            // break leaves the whole loop, so no later dirty attribute is checked
                            // either; e.g. discover subclass 3 with id subclass 7 lets the save
                            // through.
                            break;
                        }
                        String attName = att.getAttName();
                        throw new CMAppException(1055, PCMessagesI18N.APDM_CHGCTL_NONEEDITABLE_FROMITEMTABS, attName);
                    }
                }
            }
        }
        // Runs for every id type: a discover subclass of 3 with an id subclass of 7 becomes 7
        // before the base save.
        if (discObj != null && discObj.getSubClass() != id.getSubClass()) 
        {
            discObj.setSubClassID(id.getSubClass());
        }
        return super.updateSaveRow(hContext, id, row, request, info);
    }
    
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
        IBaseClientTable cpTable = super.marshalTable(hContext, id, request);
        if (id instanceof CMObjectIDITEM) {
            IItemService itemServ = IItemService.INSTANCE;
            // Only item ids carrying a change are narrowed to the redline-visible attributes.
            IntArray visibleAttList = itemServ.getRedTBAttributes(hContext, cpTable, id);
            cpTable = itemServ.filterRedTBIBaseClientTable(hContext, id, cpTable, visibleAttList);
        }
        return cpTable;
    }

    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
    {
        // Fills a zero subclass on objID from the cached object, when that subclass is nonzero, so
        // validation and the table load use it; objID is modified in place.
        if(objID != null && objID.getSubClass() == 0)
        {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            if(cache != null && cache.getSubClass() != 0) {
                objID.setSubClass(cache.getSubClass());
            }
        }
        validateSaveAs(hContext, objID, request);
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        for (Iterator rowIter = ctable.getIterator(); rowIter.hasNext();) 
        {
            BaseRow row = (BaseRow)rowIter.next();
            // Change rows are skipped; each plain row is copied, reset for save-as and inserted.
            if (row instanceof BaseChgCtlRow) 
            {
                continue;
            }
            BaseRow workRow = row.copyCatForSaveAs();
            resetSaveAsAtt(hContext, objID, workRow, request);
            insertSaveAsRow(hContext, objID, workRow, request, tInfo);
        }
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,
                                   RequestSaveAs request, TransactionInfo info) throws CMAppException 
    {
        // Returns false for change rows without inserting, even when reached outside saveAs.
        if (row instanceof BaseChgCtlRow) 
        {
            return false;
        }
        return super.insertSaveAsRow(hContext, id, row, request, info);
    }

}
