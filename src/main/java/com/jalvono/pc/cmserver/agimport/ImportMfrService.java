/*
 * Mfr service used by import: it inherits from MfrService, turns reloadObject into a no-op and
 * limits import validation to certain tables.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.mfr.MfrService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ImportMfrService extends MfrService implements IImportMfrService {

    /**
     * Empty override, so the reload step does nothing and no inherited reload logic runs.
     */
    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
	    TransactionInfo tInfo) throws CMAppException {

    }

    /**
     * Runs the inherited validateUpdate only for table IDs 0, 4 and 5; rows for any other table
     * pass unchecked.
     */
    @Override
    public void validateImportData(IClientContext context, CMObjectID object, RequestRow request, int pid) throws CMAppException {
	int tableID = request.getTableID();
	if (tableID == 0 || tableID == 4
		|| tableID == 5) {
	    super.validateUpdate(context, object, request, pid);
	}
    }
}
