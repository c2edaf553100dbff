/*
 * Price service used by import: it inherits from PriceService and overrides reloadObject only to
 * delegate to it.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.price.PriceService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ImportPriceService extends PriceService implements IImportPriceService {

    /**
     * Unlike the empty reload overrides in this package, this one keeps PriceService's reload
     * behaviour by calling super unchanged.
     */
    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
	    TransactionInfo tInfo) throws CMAppException {
	super.reloadObject(hContext, objID, row, request, tInfo);
    }

}
