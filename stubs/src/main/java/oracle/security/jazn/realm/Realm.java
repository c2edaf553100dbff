// Stands in for the Oracle JAZN security provider's realm (oracle.security.jazn.realm.Realm), as far
// as the code uses it: a named realm with its role manager.
package oracle.security.jazn.realm;

/**
 * A named realm.
 */
public class Realm
{
    private final String name;

    private final RoleManager roleManager = new RoleManager();

    public Realm(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public RoleManager getRoleManager()
    {
        return roleManager;
    }
}
