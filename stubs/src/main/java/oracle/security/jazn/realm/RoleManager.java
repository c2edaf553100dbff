// Stands in for the Oracle JAZN security provider's role manager of a realm
// (oracle.security.jazn.realm.RoleManager). In the stand-in every role named exists: a role is made
// the first time it is asked for and the same role is returned after that.
package oracle.security.jazn.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The roles of one realm.
 */
public class RoleManager
{
    private final Map roles = new HashMap();

    public RoleManager()
    {
    }

    /**
     * The role of the given name.
     */
    public synchronized Role getRole(String name)
    {
        Role role = (Role) roles.get(name);
        if (role == null)
        {
            role = new Role(name);
            roles.put(name, role);
        }
        return role;
    }
}
