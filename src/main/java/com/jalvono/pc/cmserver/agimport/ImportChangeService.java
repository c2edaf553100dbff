/*
 * Change service used by import: it inherits all behaviour from ChangeService and replaces only
 * reloadObject.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ImportChangeService extends ChangeService implements IImportChangeService {

    /**
     * Empty override, so the reload step does nothing here and no inherited reload logic from
     * ChangeService runs.
     */
    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
	    TransactionInfo tInfo) throws CMAppException {

    }
}
