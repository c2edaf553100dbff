package com.jalvono.admin.ldap;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;

/**
 * Error of a directory service operation. The error ID is one of the
 * IDirService / DirService return codes or an application error ID.
 */
public class DirServiceException extends CMAppException {

    /**
     * Only the cause is passed on; this class sets no error ID here, so the resulting ID is up to
     * CMAppException.
     */
    public DirServiceException(Throwable t) {
        super(t);
    }

    /**
     * An error with the given ID caused by t; with UNKNOWN_ERROR the ID of an application
     * exception cause is taken over.
     */
    public DirServiceException(int errorID, Throwable t) {
        super(t, errorID, null);
    }

    /**
     * For text that is already localized; the other constructors take a ResourceKey instead.
     */
    public DirServiceException(int errorID, String localizedMsg) {
        super(errorID, localizedMsg);
    }

    public DirServiceException(ResourceKey key) {
        super(key);
    }

    public DirServiceException(int errorID, ResourceKey key) {
        super(errorID, key);
    }

    public DirServiceException(int errorID, ResourceKey key, String param) {
        super(errorID, key, param);
    }

    public DirServiceException(int errorID, ErrorMessage message) {
        super(errorID, message);
    }
}
