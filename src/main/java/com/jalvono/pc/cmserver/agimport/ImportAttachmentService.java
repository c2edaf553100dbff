/*
 * Attachment service used by import: it inherits all behaviour from AttachmentService and replaces
 * only reloadObject.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ImportAttachmentService extends AttachmentService implements IImportAttachmentService {

    /**
     * Empty override, so for objects handled here the reload step does nothing and no inherited
     * reload logic runs.
     */
    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
	    TransactionInfo tInfo) throws CMAppException {

    }
}
