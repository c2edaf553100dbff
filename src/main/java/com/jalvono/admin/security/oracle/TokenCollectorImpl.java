/*
 * Supplies identity tokens to the container for each request and handles failed authentication.
 * getToken reuses the token that the login module's commit cached in the HTTP session, unless the
 * request carries an NTLM Authorization header. Otherwise it asks the configured TokenInterceptor
 * for a SecurityToken, first installing an Oc4jFormAuthenticator if the interceptor has none. fail
 * lets the interceptor challenge the client or else answers 403 Forbidden.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.HttpAuthenticator;
import com.jalvono.admin.security.SecurityToken;
import com.jalvono.admin.security.TokenInterceptor;
import com.jalvono.admin.security.TokenInterceptorFactory;

import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.security.jazn.collector.CollectorException;
import oracle.security.jazn.collector.TokenCollector;
import oracle.security.jazn.token.IdentityToken;
import oracle.security.jazn.token.TokenNotFoundException;

public class TokenCollectorImpl
        implements TokenCollector
{
    public TokenCollectorImpl()
    {
    }

    public IdentityToken getToken(String tokenType, HttpServletRequest request, List names, Properties properties)
            throws CollectorException, TokenNotFoundException
    {
        HttpSession session = request.getSession(true);

        String authHeader = request.getHeader("Authorization");
        // An NTLM Authorization header bypasses the cached token, so such requests always go to
        // the interceptor.
        if (authHeader == null || !authHeader.startsWith("NTLM")) {
        Object cachedToken = session.getAttribute("agile.security.sso.identitytoken");
        if (cachedToken != null && cachedToken instanceof IdentityToken)
            return (IdentityToken)cachedToken;
        }

        TokenInterceptor interceptor = TokenInterceptorFactory.getTokenInterceptor(properties);
        // The form authenticator is installed only when the interceptor has none, and it takes its
        // login and error pages from the same properties.
        if (interceptor.getAuthenticator() == null)
        {
            HttpAuthenticator authenticator = new Oc4jFormAuthenticator();
            authenticator.init(properties);
            interceptor.setAuthenticator(authenticator);
        }
        SecurityToken securityToken = interceptor.getSecurityToken(request);
        // A null token is reported as TokenNotFoundException rather than returned.
        if (securityToken == null)
            throw new TokenNotFoundException("Token not found.");
        else
            return new IdentityTokenImpl(securityToken);
    }

    public void fail(HttpServletRequest request, HttpServletResponse response, int reason)
            throws CollectorException
    {
        // The interceptor is looked up with null properties here, unlike in getToken. Without an
        // interceptor, or when it needs no challenge, the response gets status 403.
        TokenInterceptor interceptor = TokenInterceptorFactory.getTokenInterceptor(null);
        if (interceptor != null && interceptor.isChallengeRequired())
            interceptor.challengeClient(request, response);
        else
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
    }
}
