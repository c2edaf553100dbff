/*
 * Save-as request for prices; savePriceObject passes customer, supplier, program ID, manufacturing
 * site and revision-change ID from here together with the base key, version, warning, subclass,
 * name, change key and attachment preferences.
 */
package com.jalvono.pc;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

public class SaveAsPriceMessage extends SaveAsMessage {
    CMObjectKey customerKey;
    CMObjectKey supplierKey;
    int programID;
    CMObjectKey mfgSiteKey;
    int revChangeObjId;

    /**
     * The new price number is stored in newName and revChangeObjKey in changeKey, which is where
     * savePriceObject reads them; description and credentials stay unset, and saveRequiredFields
     * stays false unless setSaveRequiredFields is called.
     */
    public SaveAsPriceMessage(CMObjectKey objKey, int version, CMWarning warning, int newSubclass, String newPriceNumber,
                              CMObjectKey customerKey, CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
                              CMObjectKey revChangeObjKey, int revChangeObjId, int attachmentPrefs) {
        this.objKey = objKey;
        this.version = version;
        this.warning = warning;
        this.newSubclass = newSubclass;
        this.newName = newPriceNumber;
        this.customerKey = customerKey;
        this.supplierKey = supplierKey;
        this.programID = programID;
        this.mfgSiteKey = mfgSiteKey;
        this.changeKey = revChangeObjKey;
        this.revChangeObjId = revChangeObjId;
        this.attachmentPrefs = attachmentPrefs;
    }

    public CMObjectKey getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(CMObjectKey customerKey) {
        this.customerKey = customerKey;
    }

    public CMObjectKey getSupplierKey() {
        return supplierKey;
    }

    public void setSupplierKey(CMObjectKey supplierKey) {
        this.supplierKey = supplierKey;
    }

    public int getProgramID() {
        return programID;
    }

    public void setProgramID(int programID) {
        this.programID = programID;
    }

    public CMObjectKey getMfgSiteKey() {
        return mfgSiteKey;
    }

    public void setMfgSiteKey(CMObjectKey mfgSiteKey) {
        this.mfgSiteKey = mfgSiteKey;
    }

    public int getRevChangeObjId() {
        return revChangeObjId;
    }

    public void setRevChangeObjId(int revChangeObjId) {
        this.revChangeObjId = revChangeObjId;
    }
}
