// Stands in for the Oracle JAZN security provider's JAAS callback (oracle.security.jazn.callback.IdentityCallback)
// by which a login module asks whether the identity was asserted (e.g. by SSO) and which it is.
package oracle.security.jazn.callback;

import javax.security.auth.callback.Callback;

/**
 * Asks for an asserted identity; the callback handler fills it in.
 */
public class IdentityCallback implements Callback
{
    private String identity;

    private boolean identityAsserted;

    private String authenticationType;

    public IdentityCallback()
    {
    }

    public String getIdentity()
    {
        return identity;
    }

    public void setIdentity(String identity)
    {
        this.identity = identity;
    }

    /**
     * True when the identity was asserted, so no password is needed.
     */
    public boolean isIdentityAsserted()
    {
        return identityAsserted;
    }

    public void setIdentityAsserted(boolean identityAsserted)
    {
        this.identityAsserted = identityAsserted;
    }

    public void setAuthenticationType(String authenticationType)
    {
        this.authenticationType = authenticationType;
    }
}
