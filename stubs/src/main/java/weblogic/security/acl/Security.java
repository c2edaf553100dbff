// Stands in for the WebLogic server's access to its installed realm (weblogic.security.acl.Security).
// The server (the stand-in host) installs the realm with setRealm; until then there is none.
package weblogic.security.acl;

/**
 * Holds the realm the server uses.
 */
public final class Security
{
    private static BasicRealm realm;

    private Security()
    {
    }

    /**
     * The installed realm, or null if none is installed.
     */
    public static synchronized BasicRealm getRealm()
    {
        return realm;
    }

    /**
     * Installs the realm (done by the server).
     */
    public static synchronized void setRealm(BasicRealm newRealm)
    {
        realm = newRealm;
    }
}
