package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

/**
 * Manufacturers Attachment table service class implementation.
 */
class MfrServiceAttachment extends BaseServiceAttachment {
    MfrServiceAttachment() {
        setTableDAO(MfrAttachmentDAO.getInstance());
    }

    /**
     * @return Manufacturers Attachment table id.
     */
    @Override
    public int getTableID() {
        // Must match the case 2 entry in MfrService.getTable.
        return 2;
    }

    @Override
    public boolean useDAO() {
        return true;
    }
}
