/*
 * Design row table whose save writes through the cover-page DAO. On success it invalidates table
 * 11 of each object in the design's where table and then tokenizes the design.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.pc.cmserver.attachment.AttachmentCoverPageDAO;
import com.jalvono.pc.cmserver.attachment.AttachmentServiceRow;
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

public class DesignServiceRow extends AttachmentServiceRow {

    protected DesignServiceRow() {  }
 /**
     * Update a row into back end storage.
     * @param id the objID of the object which owns the table in question
     * @param row this row is ready for update and can carry an objID
     * @return true upon success
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestRow request,
                                 TransactionInfo info) throws CMAppException
    {

        // The table DAO is cast to the cover-page DAO, so getTableDAO must return one for this
        // handler.
        AttachmentCoverPageDAO dao = (AttachmentCoverPageDAO)getTableDAO();
        // Only a successful DAO save invalidates dependents; otherwise false is returned at once
        // and tokenize is not called.
        if(dao.updateSaveRow(hContext, id, row, request, info)){
            // Loads table 12 of the service under 2000008297 at the context's version, the same
            // lookup DesignServiceP2 makes after its save.
            FileLoadTableParam param  = new FileLoadTableParam( 0,10, 0, hContext.getVersionNum() );
            RequestLoadTable requestTable = new RequestLoadAttachmentTable( 12,
                    new CMWarning(), param );
            IBaseClientTable table = ( (DesignServiceWhere)ServiceLookup.getService(
                    2000008297 ).getTable( 12 ) ).marshalTable( hContext, id, requestTable );

            for( int index = 0; index < table.getRowCtr(); index++ )
            {
                IBaseRow whereRow = table.getRowByIndex( index );
                // Objects are identified by class and ID only, and table 11 is the structure table
                // in DesignService's mapping.
                ObjectAgent.invalidateTable( new CMObjectID(whereRow.getObjClass(), whereRow.getObjID()), 
                  11 );
            }
            // After invalidation the result is whatever tokenize returns, not the DAO's success
            // value.
            return tokenize( hContext, id );
        }
       return false;
    }
}
