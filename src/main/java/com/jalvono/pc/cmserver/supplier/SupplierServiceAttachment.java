/*
 * Supplier attachment table service: delegates storage to the shared SupplierAttachmentDAO set in
 * its constructor and reports table id 6.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class SupplierServiceAttachment extends BaseServiceAttachment {
    public SupplierServiceAttachment() {
        setTableDAO(SupplierAttachmentDAO.getInstance());
    }

    public int getTableID() {
        return 6;
    }

    public boolean useDAO() {
        return true;
    }

}
