// Stands in for the Oracle JAZN security provider's configuration (oracle.security.jazn.JAZNConfig):
// the one configuration of the JVM, which holds the realms.
package oracle.security.jazn;

import oracle.security.jazn.realm.RealmManager;

/**
 * The provider's configuration.
 */
public class JAZNConfig
{
    private static final JAZNConfig CONFIG = new JAZNConfig();

    private final RealmManager realmManager = new RealmManager();

    private JAZNConfig()
    {
    }

    /**
     * The configuration of this JVM.
     */
    public static JAZNConfig getJAZNConfig()
    {
        return CONFIG;
    }

    public RealmManager getRealmManager()
    {
        return realmManager;
    }
}
