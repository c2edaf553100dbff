/*
 * Design P2 table whose save also invalidates the table 11 of every object listed in the design's
 * where table.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.pc.cmserver.attachment.AttachmentServiceP2;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class DesignServiceP2 extends AttachmentServiceP2 {


    protected DesignServiceP2(){}
    /**
     * Saves through the attachment P2 logic, then loads table 12 of the service registered under
     * 2000008297 at the context's version. Table 11 is invalidated on each object listed there, so
     * the cached copies are dropped. The invalidation runs whatever the save returned, and that
     * save result is what the method returns.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
                                 TransactionInfo info) throws CMAppException
    {
        boolean result = super.updateSaveRow( hContext, id, row, request, info );

        FileLoadTableParam param = new FileLoadTableParam( 0, 10, 0, hContext.getVersionNum() );
        RequestLoadTable requestTable = new RequestLoadAttachmentTable( 12, new CMWarning(), param );
        IBaseClientTable table = ( (DesignServiceWhere)ServiceLookup.getService(
                2000008297 ).getTable( 12 ) ).marshalTable( hContext, id, requestTable );

        // Each row names the listed object by class and ID only; no version or subclass is passed
        // to the invalidation.
        for( int index = 0; index < table.getRowCtr(); index++ )
        {
            IBaseRow whereRow = table.getRowByIndex( index );
            ObjectAgent.invalidateTable( new CMObjectID(whereRow.getObjClass(), whereRow.getObjID()), 11 );
        }
        return result;
    }

}
