// Stands in for the WebLogic server's plain principal (weblogic.security.SimplePrincipal):
// a principal that is only a name.
package weblogic.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * A principal known only by its name.
 */
public class SimplePrincipal implements Principal, Serializable
{
    private String name;

    public SimplePrincipal(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof SimplePrincipal))
        {
            return false;
        }
        String other = ((SimplePrincipal) obj).name;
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
