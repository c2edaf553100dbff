/*
 * Service for the attachment affects table (ID 3), backed by the AttachmentAffectsDAO singleton
 * and working through the DAO.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseServiceAffects;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class AttachmentServiceAffects extends BaseServiceAffects
{

    public
    int getTableID()
    {
        return 3;
    }

    public AttachmentServiceAffects() {
        super();
        setTableDAO(AttachmentAffectsDAO.getInstance());
    }

    /**
     * The override is empty, so it adds no insert check of its own.
     */
    protected
    void validateInsertRow(IClientContext hContext, CMObjectID id, RequestRO
                           request)
        throws
        CMAppException
    {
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

}
