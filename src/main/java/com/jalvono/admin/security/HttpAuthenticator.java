/*
 * Contract for an HTTP authentication scheme, configured through init, that reads a UserCredential
 * from a request and can challenge the client through the response.
 */
package com.jalvono.admin.security;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface for Http authentication scheme
 */
public interface HttpAuthenticator {
    public void init(Properties props);

    public UserCredential getUserCredential(HttpServletRequest request);

    public boolean isChallengeRequired();

    public void challengeClient(HttpServletRequest request,
                                HttpServletResponse response);
}
