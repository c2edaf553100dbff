/*
 * Wraps a SecurityToken so the container's identity framework can pass it from the token collector
 * to the asserter. Both fields are transient, so a serialized copy comes back with neither the
 * token type nor the security token.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.SecurityToken;

import java.io.Serializable;

import oracle.security.jazn.token.IdentityToken;

public class IdentityTokenImpl
        implements IdentityToken,
        Serializable
{

    public IdentityTokenImpl(SecurityToken securityToken)
    {
        secToken = securityToken;
    }

    public void setTokenType(String tokenType)
    {
        this.tokenType = tokenType;
    }

    public String getTokenType()
    {
        return tokenType;
    }

    public SecurityToken getSecurityToken()
    {
        return secToken;
    }

    private transient String tokenType;

    private transient SecurityToken secToken;

    private static final long serialVersionUID = 3669160131657687020L;
}
