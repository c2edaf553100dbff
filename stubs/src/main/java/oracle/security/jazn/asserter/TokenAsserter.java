// Stands in for the Oracle JAZN security provider's token asserter (oracle.security.jazn.asserter.TokenAsserter):
// turns an identity token into a JAAS callback handler for the login.
package oracle.security.jazn.asserter;

import java.util.Properties;

import oracle.security.jazn.callback.IdentityCallbackHandler;
import oracle.security.jazn.token.IdentityToken;

/**
 * Asserts the identity a token carries.
 */
public interface TokenAsserter
{
    IdentityCallbackHandler assertIdentity(String tokenType, IdentityToken token, Properties properties)
            throws AsserterException;
}
