/*
 * Serves table 21 of an item through ItemMaterialDeclarationDAO, deciding which declaration rows
 * are active for a load request and reporting whether an item has any rows in that table.
 * isRowActive matches rows to the request's change, and hasMDO loads the same table id through a
 * fresh ItemCache.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceMaterialDeclaration;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ItemServiceMaterialDeclaration extends BaseServiceMaterialDeclaration {

	public ItemServiceMaterialDeclaration() {
		setTableDAO(ItemMaterialDeclarationDAO.getInstance());
	}

	public int getTableID() {
		return 21;
	}
	
	@Override
	public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException {
		// A request without a change ID is treated as change 0, so only rows whose object change
		// ID is 0 count as active; with change 500, only rows carrying 500 do.
		int objectChangeID = 0;
		CMObjectID changeID = request.getChangeID();
		if(changeID != null) {
			objectChangeID = changeID.getObjectID();
		}
		// The cast assumes every row this service sees is an ItemMaterialDeclarationRow.
		ItemMaterialDeclarationRow declarationRow = (ItemMaterialDeclarationRow) row;
		return objectChangeID == declarationRow.getObjectChangeID();
	}

	
	public void publishSubstances(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int mdoId) throws CMAppException
	{
		// Delegates to the inherited overload with a fixed last argument of 10000.
		publishSubstances(hContext, objID, changeKey, mdoId, 10000);
	}
	
	public boolean hasMDO(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		ItemCache cache = new ItemCache(objID);
		// Table id 21 matches getTableID, so this reads this service's own table; any row at all
		// makes the answer true.
		IBaseServerTable table = cache.loadTable(hContext, 21);
		if(table.getRowCtr() > 0)
		{
			return true;
		}
		return false;
	}
}
