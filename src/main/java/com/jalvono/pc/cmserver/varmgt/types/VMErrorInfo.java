/*
 * Error information that also carries a VMUniqueId; the setter stores the id produced by passing
 * the argument's string form through VMUniqueId.fromString.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.util.exception.ErrorInfo;

public class VMErrorInfo extends ErrorInfo {

    private static final long serialVersionUID = -2779819304184094353L;

    private VMUniqueId theUuniqueId;

    public void setUniqueId(VMUniqueId uniqueId) {
        theUuniqueId = VMUniqueId.fromString(uniqueId.toString());
    }

    public VMUniqueId getUniqueId() {
        return theUuniqueId;
    }
}
