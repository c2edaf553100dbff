/*
 * Configures the shared released-composition table service for items. The constructor binds the
 * item released-composition DAO, and the overrides supply table ID 21 and the attribute IDs that
 * the base class reads. Deleting or updating a row through the save path is refused with an
 * unsupported-operation exception. getSourceClassID maps two attribute IDs to fixed source classes
 * and passes every other ID to the base implementation.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceReleasedComposition;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Released composition table
 *
 */
public class ItemServiceReleasedComposition extends BaseServiceReleasedComposition
{

    public ItemServiceReleasedComposition()
    {
        setTableDAO(ItemReleasedCompositionDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 21;
    }

    @Override
    public int getSupplierAttID()
    {
        return 2000001402;
    }

    @Override
    public int getSpecAttID()
    {
        return 2000001540;
    }
    
    @Override
    public int getSupplierNameAttID()
    {        
        return 0;
    }
    
    @Override
    public int getSpecIDAttID()
    {
        return 2000002284;
    }
    
    @Override
    public int getCompositionTypeAttID(){
        return 2000007578;
    }
    
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo data) throws CMAppException
    {
        throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
    }

    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow rowAdd, RequestRow request, TransactionInfo data) throws CMAppException
    {
        throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
    }

    @Override
    protected int getSourceClassID(IClientContext hContext, CMObjectID id, BaseRow row, int attID) throws CMAppException
    {
        // The two cases use the same values that getSupplierAttID and getSpecAttID return, so if
        // either getter changes, its attribute falls through to the base lookup unless this switch
        // changes too.
        switch(attID)
        {
            case 2000001402:
            return 17570;
            case 2000001540:
            return 2000001992;
            default:
            return super.getSourceClassID(hContext, id, row, attID);
        }
    }
}
