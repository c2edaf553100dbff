/*
 * Where-used table service (table 4) for items. It reads through ItemWhereDAO but returns false
 * from insert, update, delete and save-as. When rows are patched from a related object, it points
 * the row at the source object and copies the row and site IDs for PID 100 requests on table 3. It
 * also replaces attribute 1039 with the related item's number.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ItemServiceWhere extends BaseServiceTable 
{
    /**
     * The constructor is package-private, so only code in this package can create the service.
     */
    ItemServiceWhere()
    {
        setTableDAO(ItemWhereDAO.getInstance());
    }


    public int getTableID() { return 4; }

    /*
     * Where Used cannot be modified, hence the save functions below do nothing
     */

    public boolean insertSaveRow(IClientContext hContext,
                                 CMObjectID id,
                                 BaseRow row,
                                 RequestRow request,
                                 TransactionInfo info) throws CMAppException
    {
        // False reports that nothing was saved; the row and request are ignored, as in the three
        // methods below.
        return false;
    }

    public boolean updateSaveRow(IClientContext hContext,
                                 CMObjectID id,
                                 BaseRow row,
                                 RequestRow request,
                                 TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean deleteSaveRow(IClientContext hContext,
                                 CMObjectID id,
                                 RequestRow request,
                                 TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean insertSaveAsRow(IClientContext hContext,
                                   CMObjectID id,
                                   BaseRow row,
                                   RequestSaveAs request,
                                   TransactionInfo info) throws CMAppException
    {
        return false;
    }
    
    /**
     * Override to set related objClass and ID:
     */
    protected BaseRow processRowBeforePatchRelated(IClientContext hContext, BaseRow row, CMObjectID sourceObjID, CMObjectID relatedObjID, int relatedTableID,
		RequestRow request) throws CMAppException {
    	//use the sourceObjID as the related ID with appropriate objClass:
    	row.setObjClass(sourceObjID.getObjClass());
    	// The row takes the source object's class and ID before the table-3 handling and before
    	// the inherited processing.
    	row.setObjID(sourceObjID.getObjectID());
    	int tableID = request.getTableID();
		// Only a PID 100 request on table 3 copies the row ID and site. A negative site object ID
		// is stored as 0, so -5 becomes 0 in both attribute 12206 and the row's site ID. A null
		// site ID leaves both unchanged.
		if (tableID == 3 && request.getPID() == 100) {
			row.setID(request.getRowID());
			CMObjectID siteID = request.getSiteID();
			if (siteID != null) {
				int siteId = siteID.getObjectID();
				if (siteId < 0) {
					siteId = 0;
				}
				row.setValueByAtt(12206, new VOCellListValue(siteId));
				row.setSiteID(siteId);
			}
		}
		return super.processRowBeforePatchRelated(hContext, row, sourceObjID, relatedObjID, relatedTableID, request);
	}
    
	/**
	 * Override to patch the value onto the correct related object:
	 */
	protected void patchRelatedNewRow(IClientContext hContext, CMObjectID objID, BaseRow relatedRow, CMAttInfo AttInfo, String dirtyValue) throws CMAppException {
		// For attribute 1039 the dirty value is replaced by the related item's object number. If
		// that item's cache is absent, the method returns and nothing is patched.
		if (AttInfo.getID() == 1039) {
			IBaseCache itemCache = ObjectAgent.getObjectCache(hContext, relatedRow.getRelatedCMObjID().getKey());
			if (itemCache == null) {
				return;
			}
			dirtyValue = itemCache.getObjectNumber();
		}
		// The cell is set by the service looked up for objID, not by this table.
		ServiceLookup.getService(objID).setRelatedCellValueByAtt(relatedRow, AttInfo, dirtyValue);
    }
	
	/**
	 * Override & return true to use the DAO for this table:
	 */
	public boolean useDAO(){
		return true;
	}
    
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException
    {
        int rowID = genNewRowID();
        // Each new row gets a fresh ID from genNewRowID and is a BaseWhereUsedRow.
        return new BaseWhereUsedRow(cellCtr, rowID, 0, 0, null); 
    } 
    
	/**
	 * No sorting for the base view
	 */
	public boolean needSorting(RequestLoadTable request) {
    	if(request.isBaseView()) {
    		return false;
    	}
    	// Views other than the base view follow the inherited sorting rule.
    	return super.needSorting(request);
	}
}
