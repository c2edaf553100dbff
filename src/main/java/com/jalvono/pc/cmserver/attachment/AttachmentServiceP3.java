package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Page three table of an attachment; like page two, but field changes are logged by the parent
 * object's service.
 */
public class AttachmentServiceP3 extends BaseServiceP3
{

    protected
    AttachmentServiceP3()
    {
        super();
        setTableDAO(AttachmentPageThreeDAO.getInstance());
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
        return 9;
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
    BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID,String oldValue) throws CMAppException
    {
        BaseRow rRow = super.setCellValue(hContext, id, row, request, tInfo, attID,oldValue);

        // rows just copied by SaveAs are not logged
        if (!row.isSet(8))
            return rRow;

        String newVal = row.getValueByAtt(attID);

        if (row.getColumnInfo().isUserType(attID)){
            newVal = UserHelper.parseIDsToStrsForUsers(newVal);
            oldValue = UserHelper.parseIDsToStrsForUsers(oldValue);
        }
        logFieldChange(hContext, id, attID, oldValue, newVal,true, tInfo);

        return rRow;
    }

    // field changes are logged by the parent object's service
    public int logFieldChange(IClientContext hContext,
                              CMObjectID id, int attID,
                              String oldValue, String newValue,
                              boolean logAlways, TransactionInfo tInfo) throws
            CMAppException
    {
        // The parent service writes the entry, so the return value here is always 1 whatever the
        // parent returns.
        IBaseService attService = this.getParentObj(id);
        attService.logFieldChange(hContext, id, attID, oldValue,
                                    newValue,logAlways, tInfo);
      return 1;
    }
}
