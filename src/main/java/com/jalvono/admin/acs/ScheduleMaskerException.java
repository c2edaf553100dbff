/*
 * Signals a schedule field that failed validation, carrying the given message key under the fixed
 * error code 20036.
 */
package com.jalvono.admin.acs;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;

public class ScheduleMaskerException extends CMAppException {
    public ScheduleMaskerException(ResourceKey message) {
        super(20036, message);
    }
}
