/*
 * Serves the pending composition table, ID 21, through its DAO. A row is active only when its
 * change ID matches the requested change, or is 0 when no change is requested. Discovery falls
 * back from the base privilege check to privilege 23 on the row's supplier or spec.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.cmserver.base.BaseCompositionRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ItemServicePendingComposition  extends BaseServiceTable
{
    public ItemServicePendingComposition()
    {
        setTableDAO(ItemPendingCompositionDAO.getInstance());
    }

	@Override
	public int getTableID()
	{
		return 21;
	}

	//be careful, this function overrides the one in BaseServiceTable
	@Override
	public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request)
			throws CMAppException
	{
		//rows with change ID 0 are active when no change is requested
		if(request.getChangeID()==null && ((BaseCompositionRow)row).getChangeID()==0 ||
			request.getChangeID()!=null && ((BaseCompositionRow)row).getChangeID()==request.getChangeID().getObjectID())
		{
			// Example: a request for change 42 shows only rows with change ID 42, and rows with
			// change ID 0 are then hidden.
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean hasDiscoverPrivilege(IClientContext hContext, IBaseRow row)
			throws CMAppException
	{
		// check base discover privilege first
		if(super.hasDiscoverPrivilege(hContext, row))
			return true;
		
		// A row that is not a composition row has no supplier or spec to check, so it is denied
		// once the base check fails.
		if(row == null || !(row instanceof BaseCompositionRow))
			return false;
		
		BaseCompositionRow realRow = (BaseCompositionRow)row;
		int supplierID = realRow.getSupplierID();
		int specID = realRow.getSpecID();
		// A row whose object, supplier and spec IDs are all zero or negative is granted, because
		// nothing is left to check.
		CMObjectKey mdoKey = realRow.getObjKey();
		

		// object, supplierID and specID are all invalid
		if(mdoKey.getObjID() <= 0
			&& supplierID <= 0 && specID <= 0)
			return true;
		
		// check supplier & spec discover privilege
		if(supplierID > 0 && hContext.hasPrivilege(23, new CMObjectID(17570, supplierID))) 
			return true;
		// The spec is checked only when the supplier check fails; either privilege is enough.
		if(specID > 0 && hContext.hasPrivilege(23, new CMObjectID(2000001992, specID))) 
			return true;
		
		return false;
	}
}
