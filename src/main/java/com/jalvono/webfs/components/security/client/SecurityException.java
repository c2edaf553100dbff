package com.jalvono.webfs.components.security.client;

/**
 * A file server token or value could not be encoded, encrypted or decoded.
 */
public class SecurityException extends Exception {

    public SecurityException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, such as a failure of ContainerCryptoUtil or of Base64 decoding.
     */
    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
