/*
 * A username and password pair that an HttpAuthenticator reads from a request.
 */
package com.jalvono.admin.security;

public interface UserCredential {
    public String getUsername();

    public String getPassword();
}
