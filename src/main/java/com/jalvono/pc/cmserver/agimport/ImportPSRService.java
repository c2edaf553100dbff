/*
 * PSR service used by import: it inherits from PSRService, turns reloadObject into a no-op and
 * picks which inherited validation, if any, applies to each imported row.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.psi.server.psr.PSRService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ImportPSRService extends PSRService implements IImportPSRService {

    /**
     * Empty override, so the reload step does nothing and no inherited reload logic runs.
     */
    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
	    TransactionInfo tInfo) throws CMAppException {

    }

    /**
     * Table IDs 0, 1, 7 and 8 get the inherited validateUpdate; any other table except the case
     * below passes unchecked.
     */
    @Override
    public void validateImportData(IClientContext context, CMObjectID object, RequestRow request, int pid) throws CMAppException {
	int tableID = request.getTableID();
	if (tableID == 0 || tableID == 7
		|| tableID == 8 || tableID == 1) {
	    super.validateUpdate(context, object, request, pid);
	}
	// Table 2 is not in the first set, so at most one branch runs; the cast requires the request
	// to be a RequestRO, else a ClassCastException is thrown.
	if (tableID == 2 && pid == 100) {
	    super.validateUponAddRO(context, object, (RequestRO) request);
	}
    }

}
