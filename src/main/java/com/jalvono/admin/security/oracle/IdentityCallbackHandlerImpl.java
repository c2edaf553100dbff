/*
 * Answers JAAS callbacks for a login module from a single SecurityToken. Name and password come
 * from the token, the identity callback reports whether the token was asserted, and an HTTP
 * request callback receives the token's request. TokenAsserterImpl creates it around a token and
 * sets its asserted flag, and the login module then calls handle with its callbacks. Identity,
 * subject, type and flag are held as setter state, and getIdentity is the one getter that falls
 * back to the token.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.SecurityToken;

import java.io.IOException;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import oracle.security.jazn.asserter.AsserterException;
import oracle.security.jazn.callback.HttpRequestCallback;
import oracle.security.jazn.callback.IdentityCallback;
import oracle.security.jazn.callback.IdentityCallbackHandler;

public class IdentityCallbackHandlerImpl implements IdentityCallbackHandler
{
    private String identity;

    private boolean isAsserted;

    private String authType;

    private SecurityToken securityToken;

    private Subject subject;

    public IdentityCallbackHandlerImpl(SecurityToken securityToken)
    {
        this.securityToken = securityToken;
    }

    public void setIdentity(String identity)
            throws AsserterException
    {
        this.identity = identity;
    }

    /**
     * Returns the identity stored by setIdentity if there is one, otherwise the token's username,
     * so a handler never given an identity still reports the token user.
     */
    public String getIdentity()
    {
        if (identity != null)
            return identity;
        else
            return securityToken.getUsername();
    }

    public void setSubject(Subject subject)
    {
        this.subject = subject;
    }

    public Subject getSubject()
    {
        return subject;
    }

    public void setAuthenticationType(String authType)
    {
        this.authType = authType;
    }

    public String getAuthenticationType()
    {
        return authType;
    }

    public void setIdentityAsserted(boolean isAsserted)
    {
        this.isAsserted = isAsserted;
    }

    public boolean isIdentityAsserted()
    {
        return isAsserted;
    }

    /**
     * Fills each callback in array order and ignores a null array. The first callback of an
     * unknown type throws UnsupportedCallbackException, and callbacks before it stay filled.
     */
    public void handle(Callback callbacks[])
            throws IOException, UnsupportedCallbackException
    {
        if (callbacks == null)
            return;
        for (int i = 0; i < callbacks.length; i++)
            if (callbacks[i] instanceof NameCallback)
            {
                ((NameCallback)callbacks[i]).setName(securityToken.getUsername());
            } else
            if (callbacks[i] instanceof PasswordCallback)
            {
                // A token without a password yields an empty char array rather than null, so the
                // caller can build a String from it.
                String password = securityToken.getPassword();
                ((PasswordCallback)callbacks[i]).setPassword(password != null ? password.toCharArray() : new char[0]);
            } else
            if (callbacks[i] instanceof IdentityCallback)
            {
                IdentityCallback icb = (IdentityCallback)callbacks[i];
                // The asserted decision comes from the token itself, not from the isAsserted
                // field. The authentication type is whatever setAuthenticationType stored and may
                // be null.
                if (securityToken.isAsserted())
                {
                    icb.setIdentityAsserted(true);
                    icb.setAuthenticationType(authType);
                    icb.setIdentity(securityToken.getUsername());
                } else
                {
                    // Unasserted tokens clear the identity, so the login module falls back to the
                    // name and password callbacks.
                    icb.setIdentityAsserted(false);
                    icb.setIdentity(null);
                }
            } else
            if (callbacks[i] instanceof HttpRequestCallback)
                ((HttpRequestCallback)callbacks[i]).setHttpRequest(securityToken.getHttpRequest());
            else
                throw new UnsupportedCallbackException(callbacks[i]);

    }
}
