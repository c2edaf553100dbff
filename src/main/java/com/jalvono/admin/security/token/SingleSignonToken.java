package com.jalvono.admin.security.token;

import com.jalvono.admin.security.SecurityToken;

import javax.servlet.http.HttpServletRequest;

/**
 * The identity of a user asserted by a single sign-on system: the user is
 * trusted without a password.
 */
public class SingleSignonToken implements SecurityToken {
    private String username;

    private HttpServletRequest request;

    /**
     * Neither argument is checked. getHttpRequest() returns the same request object that was
     * passed here.
     */
    public SingleSignonToken(String username, HttpServletRequest request) {
        this.username = username;
        this.request = request;
    }

    public String getUsername() {
        return username;
    }

    /**
     * An asserted identity has no password.
     */
    public String getPassword() {
        return null;
    }

    public HttpServletRequest getHttpRequest() {
        return request;
    }

    /**
     * This is always true, while UserPassToken returns false, which tells the two kinds of token
     * apart.
     */
    public boolean isAsserted() {
        return true;
    }
}
