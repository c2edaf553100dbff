package com.jalvono.admin.security;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for SecurityToken to be used to identify an user
 */
public interface SecurityToken {
    /**
     * The identity that TokenInterceptor.getSecurityToken extracts from a request.
     */
    public String getUsername();

    public String getPassword();

    public HttpServletRequest getHttpRequest();

    public boolean isAsserted();
}
