package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Page two table of an attachment; field changes are logged to history after the base update.
 */
public class AttachmentServiceP2 extends BaseServiceP2
{

    protected
    AttachmentServiceP2()
    {
        super();
        setTableDAO(AttachmentPageTwoDAO.getInstance());
    }


    /**
     * Defines which service should be used: true selects the DAO manner,
     * false the CacheEntry manner.
     */
    public
    boolean useDAO()
    {
        return true;
    }


    public
    int getTableID()
    {
        return 8;
    }

    public
    int getCreateUserAttID() {
        // Attribute 1420 holds the creating user for this page.
        return 1420; 
    }    
    
    /**
    * Defines whether SaveAs just copies the row.
    * 1. yes  : if it can copy the row directly.
    * 2. no  :  if it has its own implementation.
    */
     public
     boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow newRow)
     {
        return true;
     }


   public
   BaseRow setCellValue(IClientContext hContext, CMObjectID id,
                        BaseRow row, RequestRow request,
                        TransactionInfo tInfo, int attID, String oldVal)
        throws CMAppException
    {
        BaseRow rRow = super.setCellValue(hContext, id, row, request,
                                          tInfo, attID, oldVal);

        // If the row is just savedSaveas from master, we didn't need log history message
        if (!row.isSet(8))
            return rRow;


        String newVal = row.getValueByAtt(attID);
        // User attributes hold IDs; both values are turned into names so the history shows
        // readable text.
        if (row.getColumnInfo().isUserType(attID))
        {
            newVal = UserHelper.parseIDsToStrsForUsers(newVal); 
            oldVal = UserHelper.parseIDsToStrsForUsers(oldVal); 
        }

        logFieldChange(hContext,id, attID, oldVal, newVal,true,tInfo );
        return rRow;
    }

}
