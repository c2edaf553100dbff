/*
 * Configures released composition table 10 for manufacturer parts. It supplies fixed attribute IDs
 * for supplier, spec, spec ID and composition type, and -1 for supplier name. deleteSaveRow and
 * updateSaveRow always throw error 930, so rows can't be deleted or updated through them.
 * getSourceClassID maps the supplier and spec attributes to fixed class IDs.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceReleasedComposition;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrPartServiceReleasedComposition extends BaseServiceReleasedComposition {
	

	public MfrPartServiceReleasedComposition () {
		super();
		setTableDAO( MfrPartReleasedCompositionDAO.getInstance() );	
	}

	@Override
	public int getSupplierAttID(){
		return 2000001436;
	}
	
	@Override
	public int getSpecAttID(){
		return 2000001541;
	}
	
	@Override
	public int getSupplierNameAttID(){
		return -1;
	}
	
	@Override
	public int getSpecIDAttID(){
		return 2000002285;
	}

    @Override
    public int getTableID() {
        return 10;
    }
 
    @Override
    public int getCompositionTypeAttID() {
        return 2000007579;
    }
    
    @Override
    public boolean deleteSaveRow(IClientContext context, CMObjectID objID, RequestRow saveRow, TransactionInfo transInfo)
    throws CMAppException {
    	
    	// The rejection comes before any work is done, so nothing is deleted.
    	throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
    }
    
    @Override
    public boolean updateSaveRow(IClientContext context, CMObjectID objID, BaseRow row, RequestRow saveRow, TransactionInfo transInfo)
    throws CMAppException {
    	
    	// Every update is refused the same way, whatever row or transaction is given.
    	throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
    }
    @Override
    protected int getSourceClassID(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
        
        // These cases match the IDs returned by getSupplierAttID and getSpecAttID. Any other
        // attribute falls back to the base lookup.
        switch (attID) {
            case 2000001436:
                return 17570;
            case 2000001541:
                return 2000001992;
            default:
                return super.getSourceClassID(context, id, row, attID);
        }
    }
}
