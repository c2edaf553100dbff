/*
 * Service for the part-family ASL table, with table ID 6. The constructor binds it to the
 * PartFamilyASLDAO instance. Its overrides supply the name and site attribute IDs, the row
 * object-number attribute, and the lookup for the default recipient.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceASL;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PartFamilyServiceASL extends BaseServiceASL
{
    public PartFamilyServiceASL()
    {
		setTableDAO (PartFamilyASLDAO.getInstance());
    }
    
    /**
     * Override getASLNameAttrID
     */
    protected int getASLNameAttrID()
    {
        return 2000004267;
    }
    
    /**
     * Override getASLSiteAttrID
     */
    protected int getASLSiteAttrID()
    {
        return 2000004274;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.ITableBase#getTableID
     */
    public int getTableID()
    {
        return 6;
    }

	/**
	 * Delegates to the supplier service's default recipient for this supplier and attribute; any
	 * CMAppException it throws propagates unchanged.
	 */
	protected int getRecipient(IClientContext hContext, int supplierID, int attID) throws CMAppException
	{
			return ISupplierService.INSTANCE.getDefaultRecipient(hContext, supplierID, attID);
	}
    
   /**
    * @see com.jalvono.pc.cmserver.base.ITableService#getRowObjectNumberAttrID
    */
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
    {
        // Same attribute ID as getASLNameAttrID, so the ASL name doubles as the row's object
        // number, whatever the context or object ID.
        return 2000004267;
    }
}
