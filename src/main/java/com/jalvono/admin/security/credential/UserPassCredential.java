package com.jalvono.admin.security.credential;

import com.jalvono.admin.security.UserCredential;

/**
 * A user name and password given by the client (e.g. a login form).
 */
public class UserPassCredential implements UserCredential {
    private String username;

    private String password;

    /**
     * Both values are stored as given, and neither is checked for null.
     */
    public UserPassCredential(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
