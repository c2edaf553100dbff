// Stands in for the Oracle JAZN security provider's realm role (a role principal of
// oracle.security.jazn.realm): a principal that holds the role's name.
package oracle.security.jazn.realm;

import java.io.Serializable;
import java.security.Principal;

/**
 * A role of a realm, known by its name (e.g. "jazn.com/users").
 */
public class Role implements Principal, Serializable
{
    private String name;

    public Role(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof Role))
        {
            return false;
        }
        String other = ((Role) obj).name;
        return name == null ? other == null : name.equals(other);
    }

    public int hashCode()
    {
        return name == null ? 0 : name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
