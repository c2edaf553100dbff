/*
 * Service for a manufacturer part's ASL table, backed by its own MfrPartASLDAO. It names the ASL
 * name and site attributes, uses table ID 9, and takes recipients from the supplier service's
 * default recipient.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseServiceASL;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrPartServiceASL extends BaseServiceASL {

    public MfrPartServiceASL() {
        setTableDAO(new MfrPartASLDAO());
    }
    
    protected int getASLNameAttrID(){
        return 2000004243;
    } 
      
    protected int getASLSiteAttrID(){
        return 2000004250;
    }  
    
    @Override
    public int getTableID() {
        return 9;
    }
    
    protected int getRecipient(IClientContext hContext, int supplierID, int aslAttID) throws CMAppException {
       return ISupplierService.INSTANCE.getDefaultRecipient(hContext, supplierID, aslAttID);
    }
    
    /**
     * The row object number comes from the same attribute as the ASL name.
     */
    public int getRowObjectNumberAttrID(IClientContext context, CMObjectID objectID) {
    	return 2000004243;
    }
}
