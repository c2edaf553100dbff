/*
 * Turns an identity token from the collector into a callback handler for the login module. It
 * unwraps the SecurityToken, wraps it in an IdentityCallbackHandlerImpl and copies the token's
 * asserted flag onto the handler.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.SecurityToken;

import java.util.Properties;

import oracle.security.jazn.asserter.AsserterException;
import oracle.security.jazn.asserter.TokenAsserter;
import oracle.security.jazn.callback.IdentityCallbackHandler;
import oracle.security.jazn.token.IdentityToken;

public class TokenAsserterImpl
        implements TokenAsserter
{

    public TokenAsserterImpl()
    {
    }

    public IdentityCallbackHandler assertIdentity(String tokenType, IdentityToken token, Properties properties)
            throws AsserterException
    {
        // The cast requires an IdentityTokenImpl, the type TokenCollectorImpl returns. tokenType
        // and properties are not used.
        SecurityToken secToken = ((IdentityTokenImpl)token).getSecurityToken();
        IdentityCallbackHandler cbHandler = new IdentityCallbackHandlerImpl(secToken);
        cbHandler.setIdentityAsserted(secToken.isAsserted());
        return cbHandler;
    }
}
