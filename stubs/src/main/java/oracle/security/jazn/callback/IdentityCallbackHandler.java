// Stands in for the Oracle JAZN security provider's callback handler of an asserted identity
// (oracle.security.jazn.callback.IdentityCallbackHandler): a token asserter returns one, and the
// provider logs the user in through JAAS with it.
package oracle.security.jazn.callback;

import javax.security.auth.callback.CallbackHandler;

/**
 * A JAAS callback handler that answers for an identity taken from a token.
 */
public interface IdentityCallbackHandler extends CallbackHandler
{
    /**
     * Whether the identity is asserted (trusted without a password).
     */
    void setIdentityAsserted(boolean asserted);
}
