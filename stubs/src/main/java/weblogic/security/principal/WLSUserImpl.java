// Stands in for the WebLogic server's own user principal (weblogic.security.principal.WLSUserImpl),
// the one its authentication providers put into the Subject. It carries a signature: bytes the
// server makes when it creates the principal, unique to that principal.
package weblogic.security.principal;

import java.security.SecureRandom;

import weblogic.security.spi.WLSUser;

/**
 * The principal of a user authenticated by the server.
 */
public class WLSUserImpl extends WLSAbstractPrincipal implements WLSUser
{
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] signature;

    public WLSUserImpl(String name)
    {
        setName(name);
        signature = new byte[20];
        RANDOM.nextBytes(signature);
    }

    /**
     * The signature the server gave this principal when it was made.
     */
    public byte[] getSignature()
    {
        return signature.clone();
    }
}
