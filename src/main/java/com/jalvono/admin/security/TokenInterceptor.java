/*
 * A pluggable source of a SecurityToken for single sign-on that carries its own HttpAuthenticator
 * and UserMapper. TokenInterceptorFactory calls init(props) once on the instance it builds, then
 * caches and returns it.
 */
package com.jalvono.admin.security;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interceptor of the user identity for SSO
 */
public interface TokenInterceptor {
    public void init(Properties props);

    public SecurityToken getSecurityToken(HttpServletRequest request);

    public boolean isChallengeRequired();

    public void challengeClient(HttpServletRequest request,
                                HttpServletResponse response);

    public HttpAuthenticator getAuthenticator();

    public void setAuthenticator(HttpAuthenticator authenticator);

    public UserMapper getUserMapper();

    public void setUserMapper(UserMapper mapper);
}
