/*
 * Attachment handler for table ID 1 whose constructor binds its table DAO to the shared
 * PDPAttachmentDAO instance.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class PDPServiceAttachment extends BaseServiceAttachment {
    PDPServiceAttachment() {
        setTableDAO(PDPAttachmentDAO.getInstance());
    }

    @Override
    public int getTableID() {
        return 1;
    }

    @Override
    public boolean useDAO() {
        return true;
    }
}
