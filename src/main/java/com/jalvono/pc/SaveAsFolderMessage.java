/*
 * Save-as request for folders, adding the attachment version that saveFolderObject hands to the
 * attachment session bean with the base fields.
 */
package com.jalvono.pc;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

public class SaveAsFolderMessage extends SaveAsMessage {
    int attachmentVersion;

    public int getAttachmentVersion() {
        return attachmentVersion;
    }

    public void setAttachmentVersion(int attachmentVersion) {
        this.attachmentVersion = attachmentVersion;
    }

    /**
     * Change key, site key, credentials and principal stay unset; setPrincipal must still be
     * called before sending, since onMessage reads the principal.
     */
    public SaveAsFolderMessage(CMObjectKey objKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, int attachmentVersion) {
        this.objKey = objKey;
        this.version = version;
        this.warning = warning;
        this.newSubclass = newSubclass;
        this.newName = newName;
        this.newDesc = newDesc;
        this.attachmentVersion = attachmentVersion;
    }
}
