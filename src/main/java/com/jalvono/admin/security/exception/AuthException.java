package com.jalvono.admin.security.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class AuthException extends Exception {

    public AuthException() {
        super();
    }
    /**
     * Constructs an instance of <code>AuthException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public AuthException(String msg) {
        super(msg);
    }

}
