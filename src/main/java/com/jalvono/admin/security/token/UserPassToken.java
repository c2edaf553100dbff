package com.jalvono.admin.security.token;

import com.jalvono.admin.security.SecurityToken;

import javax.servlet.http.HttpServletRequest;

/**
 * A user name and password to be checked by the login module.
 */
public class UserPassToken implements SecurityToken {
    private String username;

    private String password;

    private HttpServletRequest request;

    /**
     * Values are stored as given, null included, and getPassword() returns the password exactly as
     * passed.
     */
    public UserPassToken(String username, String password, HttpServletRequest request) {
        this.username = username;
        this.password = password;
        this.request = request;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public HttpServletRequest getHttpRequest() {
        return request;
    }

    /**
     * Not asserted: the password must be checked.
     */
    public boolean isAsserted() {
        return false;
    }
}
