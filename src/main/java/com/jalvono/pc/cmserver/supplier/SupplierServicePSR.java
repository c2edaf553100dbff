/*
 * Binds the supplier PSR table to SupplierPSRDAO. Every row-level save hook writes nothing and
 * returns false, and new rows are built as BasePSRRow objects with freshly generated row IDs.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class SupplierServicePSR extends BaseServiceTable {

	public SupplierServicePSR() {
		super();
		this.setTableDAO(SupplierPSRDAO.getInstance());
	}

	public int getTableID() {
		return 9;
	}

	/**
	 * Like the other three hooks below, this touches no data and reports false.
	 */
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {

		return false;
	}

	public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {

		return false;
	}

	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException {

		return false;
	}

	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestSaveAs request, TransactionInfo info)
			throws CMAppException {

		return false;
	}

    /**
     * Each new row takes the next ID from genNewRowID and holds cellCtr cells. The remaining
     * constructor arguments are passed as 0, 0 and null.
     */
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)
            throws CMAppException {
		BasePSRRow row = null;
        int rowID = genNewRowID();
        row = new BasePSRRow(cellCtr, rowID, 0, 0, null);
        return row;
    }
}
