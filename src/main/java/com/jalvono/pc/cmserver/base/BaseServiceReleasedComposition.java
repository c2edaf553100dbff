/*
 * Serves a table of composition rows that belong to a change, where subclasses supply the
 * attribute numbers through the abstract getters that the insert, validation and history code
 * reads. Loading keeps only rows whose change ID matches the request and then applies a status
 * filter. Save-as copies the matching active rows into a new target. Inserting a row checks its
 * composition type against the referenced spec and then writes a history entry. Discover access
 * comes from the superclass, from a still-unsaved row, or from a privilege on the row's supplier
 * or spec.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

public abstract class BaseServiceReleasedComposition extends BaseServiceTable 
{
	public abstract int getSupplierAttID();
	public abstract int getSpecAttID();
	public abstract int getSupplierNameAttID();
	public abstract int getSpecIDAttID();
	public abstract int getCompositionTypeAttID();

	public void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow payLoad)
							  throws CMAppException
	{
	}

	//return false, there is no the row; true, found the row
	public boolean isRowActive(IClientContext hContext, BaseRow hRow, RequestLoadTable loadRequest) 
								throws CMAppException
	{
		// A null change ID counts as 0, so such a request matches only rows whose change ID is 0.
		CMObjectID changeID = loadRequest.getChangeID();

		int objectChangeID = 0;
		if(changeID != null)
			objectChangeID = changeID.getObjectID();

		BaseCompositionRow isRow = (BaseCompositionRow) hRow;
		boolean result = (objectChangeID == isRow.getChangeID());

		if(!result)
			return result;

		// Filter 1 keeps active rows, 2 keeps rows that are visible but inactive, and 3 keeps
		// hidden rows. Filter 0 and any other value keep every row of the matching change.
		int filter = loadRequest.getTableFilter();

		//All - not filter
		if(filter == 0)
			return result;

		if(filter == 1) //reurn the active,true
			return isRow.isActive();
		else if(filter == 2)   //Deleted
			return (isRow.isVisible() && !isRow.isActive());
		else if(filter == 3)  //Hidden
			return !isRow.isVisible();

		return result;
	}

	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs saveAs, TransactionInfo tInfo)
	        throws CMAppException
	{
		validateSaveAs(hContext, objID, saveAs);

		// The rows come from the cached table, so save-as copies the cached state rather than the
		// request payload.
		IBaseServerTable ctable = loadCachedTable(hContext, objID);

		Iterator rowIter = ctable.getIterator();
		while(rowIter.hasNext())
		{
			BaseCompositionRow row = (BaseCompositionRow) rowIter.next();

			CMObjectID changeObjID = saveAs.getRevision();
			int changeID = 0;
			if(changeObjID != null)
				changeID = changeObjID.getObjectID();

			// Only active rows of the requested revision are copied. A null revision selects rows
			// whose change ID is 0.
			if(row.getChangeID() == changeID && row.isActive())
			{
				BaseRow workRow = row.copyCatForSaveAs();
				
				// Attributes are reset on the copy before it is inserted, so the inserted row
				// carries the save-as values and the cached row is left unchanged.
				this.resetSaveAsAtt(hContext, objID, workRow, saveAs);

				this.insertSaveAsRow(hContext, objID, workRow, saveAs, tInfo);
			}
		}
	}

	public boolean useDAO()
	{
		return true;
	}

	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
	throws CMAppException
	{
		// The superclass insert runs before validation. If validation then throws, that insert has
		// already been made and no history entry is written.
		boolean result = super.insertSaveRow(hContext, id, row, request, info);
		validateSpec(hContext,id,row,request,info);
		// manual record change history for composition add

		int action = 164;
		StringBuffer detailBuffer = new StringBuffer();
		BaseServiceHistory historyTable = getParentObj(id).getHistoryTable();
		// Each detail is appended with a null old value and the row's current value, recording the
		// composition type, supplier and spec as newly added.
		historyTable.appendDetails(hContext, detailBuffer, id.getObjClass(), getCompositionTypeAttID(), null, row.getValueByAtt(getCompositionTypeAttID()));
		historyTable.appendDetails(hContext, detailBuffer, id.getObjClass(), getSupplierAttID(), null, row.getValueByAtt(getSupplierAttID()));
		historyTable.appendDetails(hContext, detailBuffer, id.getObjClass(), getSpecAttID(), null, row.getValueByAtt(getSpecAttID()));

		historyTable.appendHistory(hContext, id, action, 0, null, null, null, detailBuffer.toString(), info);
		return result;
	}

	// the composition type of the row has to match the type of the referenced spec
	private void validateSpec(IClientContext hContext,CMObjectID parentObjID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {

		VOCell specCell = row.getCellValueByAtt(this.getSpecIDAttID());

		if(specCell == null)
			return;

		// A spec ID that is not numeric makes parseInt throw NumberFormatException.
		int specID = Integer.parseInt(specCell.getDisplayString());

		CMObjectID specObjID = new CMObjectID(2000001992 ,specID);

		IBaseServerTable ctable = ServiceLookup.getService(2000001998).getTable(0).loadCachedTable(hContext, specObjID);

		VOCellID specType = (VOCellID)ctable.getCellValueByAtt(2000001545, 0);

		// A spec with no type value is treated as list value 1. For example, a row of composition
		// type 1 then passes, and a row of type 2 fails.
		if(specType == null)
			specType = new VOCellListValue(1);

		VOCellID compType  =(VOCellID)row.getCellValueByAtt(this.getCompositionTypeAttID());
		// Composition type 2 requires spec type 2, and type 1 requires spec type 1. Rows of any
		// other composition type are never rejected here.
		if(compType.getID() == 2 && specType.getID() != 2){
			ADListItem li = ADList.getListItemByID(2000001531, specType.getID());
			String strSpecType;
			// A missing list item leaves the label null, and the exception is still thrown with
			// that null argument.
			if(li != null)
				strSpecType = li.getValue();
			else
				strSpecType = null;
			
			
			String specName = ServiceLookup.getService(2000001998).getNumber(hContext, specObjID);

			li = ADList.getListItemByID(2000007577, compType.getID());
			String strCompType;
			if(li != null)
				strCompType = li.getValue();
			else
				strCompType = null;

			throw new CMAppException(90211,
					PCMessagesI18N.PGC_SPEC_COMPOSITIONTYPE_NOT_MATCH,
					specName,strSpecType,strCompType);
			
		}
		if(compType.getID() == 1 && specType.getID() != 1){
			ADListItem li = ADList.getListItemByID(2000001531, specType.getID());
			String strSpecType;
			if(li != null)
				strSpecType = li.getValue();
			else
				strSpecType = null;
			
			
			String specName = ServiceLookup.getService(2000001998).getNumber(hContext, specObjID);

			li = ADList.getListItemByID(2000007577, compType.getID());
			String strCompType;
			if(li != null)
				strCompType = li.getValue();
			else
				strCompType = null;

			throw new CMAppException(90211,
					PCMessagesI18N.PGC_SPEC_COMPOSITIONTYPE_NOT_MATCH,
					specName,strSpecType,strCompType);
			
		}
	}

	public int[] getCanAddBaseClasses()
	{
		int[] result = {2000002893};
		return result;
	}
	
	public boolean hasDiscoverPrivilege(IClientContext hContext ,IBaseRow row) throws CMAppException{
		if(super.hasDiscoverPrivilege(hContext, row)){
			return true;
		}
		if(row != null && row instanceof BaseCompositionRow){
			BaseCompositionRow realRow = (BaseCompositionRow)row;
			int supplierID = realRow.getSupplierID();
			int specID = realRow.getSpecID();
			CMObjectKey mdoKey = realRow.getObjKey();
			// A row with no object ID, supplier or spec is treated as unsaved and is always
			// discoverable.
			if(mdoKey.getObjID() <= 0 && supplierID <=0 && specID <= 0){
				return true;
			}
			if(supplierID >0){
				// Privilege 23 on either the supplier or the spec is enough. Rows that are not
				// composition rows get false unless the superclass allows them.
				if(hContext.hasPrivilege(23, new CMObjectID(17570,supplierID))){
					return true;
				}
			}
			if(specID >0){
				if(hContext.hasPrivilege(23, new CMObjectID(2000001992,specID))){
					return true;
				}
			}
		}
		return false;
	}
	
}
