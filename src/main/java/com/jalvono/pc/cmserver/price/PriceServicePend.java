/*
 * Pending-changes table service for price objects, table ID 4, backed by the PricePendDAO
 * singleton. All four save hooks return false without doing anything, so pending rows are not
 * written through this service. marshalRow adds the object's subclass as a list value to the
 * marshalled row, and fixed attribute IDs are handed to the base class for its description and
 * revision hooks.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PriceServicePend extends BaseServicePend
{
	public PriceServicePend()
	{
		setTableDAO(PricePendDAO.getInstance());
	}

	public boolean useDAO()
	{
		return (true);
	}

	public int getTableID()
	{
		return(4);
	}

	/**
	 * Each save hook here ignores its arguments and reports false.
	 */
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow saveRow, RequestRow requestRow,
									TransactionInfo transInfo) throws CMAppException
	{
		return (false);
	}

	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow saveRow, RequestRow requestRow,
									TransactionInfo transInfo) throws CMAppException
	{
		return (false);
	}

	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow requestRow,
									TransactionInfo transInfo) throws CMAppException
	{
		return (false);
	}

	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow saveAsRow,
									RequestSaveAs requestRow, TransactionInfo transInfo)
									throws CMAppException
	{
		return (false);
	}

	/**
	 * Marshalling to clients: BaseRow to Row, with the subclass column filled in.
	 */
	protected BaseRow marshalRow(IClientContext hContext, CMObjectID changeID,
                                 BaseRow currentRow, int[] cbnAtts, int newSize)
            									throws CMAppException
    {
	    BaseRow returnedRow = super.marshalRow(hContext, changeID, currentRow, cbnAtts, newSize);

		// The subclass name comes from the row's subclass and is then mapped back to an ID by that
		// name, so both halves of the list value come from the admin data.
		String subClassName = AgAdminData.getSubClassString(hContext, currentRow.getObjSubclass());
		int subClassId = AgAdminData.getSubClassID(hContext, subClassName);
        // The column index is found on currentRow but written on returnedRow, so both must share
        // the same column layout for attribute 10467.
        int col = currentRow.findColumn(10467);
	    returnedRow.setValue(col, new VOCellListValue(subClassId, subClassName));

	    return returnedRow;
	}

	/**
	 * These three hooks return fixed attribute IDs for the base class to use.
	 */
	protected int getAIDescAttrID()
	{
		return (1059);
	}

	protected int getRevAttrID()
	{
		return (10468);
	}

	protected int getItemRevAttrID()
	{
		return (10357);
	}

	/**
	 * Ignores its arguments and always reports true without changing any flag.
	 */
	public boolean setIntroFlags(IClientContext hContext,
			CMObjectID id, int regbit, boolean regvalue) throws CMAppException
	{
		return (true);
	}
}
