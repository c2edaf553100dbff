// Stands in for the WebLogic server's user of its old realm API (weblogic.security.acl.User):
// a principal that holds a user name.
package weblogic.security.acl;

import java.io.Serializable;
import java.security.Principal;

/**
 * A user of a realm, known by its name.
 */
public class User implements Principal, Serializable
{
    private String name;

    public User(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof User))
        {
            return false;
        }
        String other = ((User) obj).getName();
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
