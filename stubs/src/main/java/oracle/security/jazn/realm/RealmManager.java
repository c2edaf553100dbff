// Stands in for the Oracle JAZN security provider's realm manager (reached through
// oracle.security.jazn.JAZNConfig.getRealmManager()). In the stand-in every realm named exists: a
// realm is made the first time it is asked for and the same realm is returned after that.
package oracle.security.jazn.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The realms of the provider's configuration.
 */
public class RealmManager
{
    private final Map realms = new HashMap();

    public RealmManager()
    {
    }

    /**
     * The realm of the given name (e.g. "jazn.com").
     */
    public synchronized Realm getRealm(String name)
    {
        Realm realm = (Realm) realms.get(name);
        if (realm == null)
        {
            realm = new Realm(name);
            realms.put(name, realm);
        }
        return realm;
    }
}
