/*
 * Serves table 11 of an item, adding change-control redline handling on top of BaseServiceP2. When
 * the id is a CMObjectIDITEM, which carries a change object id, loadCachedTable makes sure that
 * change's BaseChgCtlRow is in the table, setCellValue marks edited cells as redlined, and
 * marshalTable keeps only redline-visible attributes. isRowActive shows just the change's row in
 * redline loads and hides change rows otherwise, while saveAs and insertSaveAsRow copy plain rows
 * only. For a plain id, updateSaveRow refuses edits to change-controlled attributes of released
 * items or items for which hasPendingECOMCOSCO is true.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.pc.cmserver.base.CMAttInfo;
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

public class ItemServiceP2 extends BaseServiceP2 {

	ItemServiceP2() {
		setTableDAO(ItemPageTwoDAO.getInstance());
	}

	public int getTableID() {
		return 11;
	}
	
        public int getCreateUserAttID() {
            return 1420;
        }
	
	@Override
    public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row)
    {
        // Always reports success without using its arguments.
        return true;
    }
	
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways,  TransactionInfo tInfo) throws CMAppException
	{
		// The caller's logAlways flag is ignored; changes are never force-logged here.
		return super.logFieldChange(hContext, id, attID, oldValue, newValue, false, tInfo);
	}

	public boolean useDAO() {
		return true;
	}

	public IBaseServerTable loadCachedTable(IClientContext hContext, CMObjectID id) throws CMAppException {
		// After the base load, a CMObjectIDITEM id also needs its change row; it is looked up by
		// the change object's id and loaded into this same table only when absent, so repeated
		// calls do not add it twice.
		IBaseServerTable p2Table = super.loadCachedTable(hContext, id);
		if (id instanceof CMObjectIDITEM) {
			BaseChgCtlRow chgRow = (BaseChgCtlRow)p2Table.getRow(((CMObjectIDITEM)id).getChgObjID().getObjectID());
			if (chgRow == null) {
				RedlineAttributeUtil.getInstance().loadChgCtlRow(hContext, p2Table, ((CMObjectIDITEM)id).getChgObjID(), id);
			}
		}
		return p2Table;
	}
	
	public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException {
		boolean retFlag = true;
		// In a redline load only the row whose ID equals the change's object ID is active, e.g.
		// change 500 keeps row 500 only; in a normal load every BaseChgCtlRow is hidden and all
		// other rows are active.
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

  public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException {
		// The value is read before the base call and compared with oldValue: "A" vs "B" is
		// redlined, "A" vs null is redlined, null vs "B" is redlined, null vs null is not.
		String value = row.getValueByAtt(attID);
		super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);

		if (id instanceof CMObjectIDITEM) {
			if (value != null && !value.equals(oldValue)) {
				int col = row.findColumn(attID);
				((BaseChgCtlRow)row).setCellRedlined(col, true);
			} else if (value == null && oldValue != null) {
				int col = row.findColumn(attID);
				((BaseChgCtlRow)row).setCellRedlined(col, true);
			}
		}
		return row;
	}
	
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		IItemService itemServ = IItemService.INSTANCE;
		// Only plain ids are checked; the first dirty attribute that is change-controlled stops
		// the save with error 1055 naming that attribute, and the base save runs only when none
		// is.
		if (!(id instanceof CMObjectIDITEM)) {
			if(itemServ.isReleased(hContext, id) || itemServ.hasPendingECOMCOSCO(hContext, id)) {
				int[] atts = request.getDirtyAttrIDs();
				int attCnt = atts.length;
				for (int i = 0; i < attCnt; i++) {
					CMAttInfo att = AgAdminData.getClassAttribute(id, atts[i]);
					if (att.isChangeControlled()) {
						String attName = att.getAttName();
						throw new CMAppException(1055,
						                         PCMessagesI18N.APDM_CHGCTL_NONEEDITABLE_FROMITEMTABS,
						                         attName);
					}
				}
			}
		}
		return super.updateSaveRow(hContext, id, row, request, info);
	}

	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
		IBaseClientTable cpTable = super.marshalTable(hContext, id, request);
		// Item ids with a change get their marshalled table narrowed to the attributes returned by
		// getRedTBAttributes.
		if (id instanceof CMObjectIDITEM) {
			IItemService itemServ = IItemService.INSTANCE;
			IntArray visibleAttList =itemServ.getRedTBAttributes(hContext, cpTable, id);
			cpTable = itemServ.filterRedTBIBaseClientTable(hContext, id, cpTable, visibleAttList);
		}
		return cpTable;
	}

	@Override
	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
	{
		// A subclass of 0 on the id is filled from the cached object's subclass, when that is
		// nonzero, before validation and loading, so both see the real subclass; the passed objID
		// itself is changed.
		if(objID != null && objID.getSubClass() == 0)
		{
			BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
			if(cache != null && cache.getSubClass() != 0) {
				objID.setSubClass(cache.getSubClass());
			}
		}
		
		validateSaveAs(hContext, objID, request);
		IBaseServerTable ctable = loadCachedTable(hContext, objID);
		
		for (Iterator rowIter = ctable.getIterator(); rowIter.hasNext();) {
			BaseRow row = (BaseRow)rowIter.next();
			
			// Change rows are never copied; each remaining row is copied with copyCatForSaveAs,
			// has its save-as attributes reset, then inserted.
			if (row instanceof BaseChgCtlRow) {
				continue;
			}
			
			BaseRow workRow = row.copyCatForSaveAs();
			resetSaveAsAtt(hContext, objID, workRow, request);
			insertSaveAsRow(hContext, objID, workRow, request, tInfo);
		}
	}

	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
		// Rejects change rows with false even when called directly, outside the filtering loop in
		// saveAs.
		if (row instanceof BaseChgCtlRow) {
			return false;
		}
		return super.insertSaveAsRow(hContext, id, row, request, info);
	}

}
