/*
 * Service for the attachment affected-by table (ID 2), backed by the AttachmentAffectedByDAO
 * singleton set in the constructor and working through the DAO, as useDAO returns true.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseServiceAffectedBy;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class AttachmentServiceAffectedBy extends BaseServiceAffectedBy
{

    public
    int getTableID()
    {
        return 2;
    }


    public AttachmentServiceAffectedBy() {
        super();
        setTableDAO(AttachmentAffectedByDAO.getInstance());
    }

    protected
    void validateInsertRow(IClientContext hContext, CMObjectID id, RequestRO request)
        throws CMAppException {
        // Rejects every insert with error 713, so no row can be added to this table once this
        // validation runs.
        throw  new CMAppException(713,
                                  PCMessagesI18N.APDM_ATTACHMENT_CANNOT_ADD_AS_REL);
    }


    public
    boolean useDAO()
    {
        return true;
    }
}
