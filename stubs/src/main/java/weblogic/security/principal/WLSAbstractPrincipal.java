// Stands in for the WebLogic server's base class of its security principals
// (weblogic.security.principal.WLSAbstractPrincipal): a principal that holds a name.
package weblogic.security.principal;

import java.io.Serializable;
import java.security.Principal;

/**
 * A named principal. Two principals are equal when they are of the same class and have the same name.
 */
public abstract class WLSAbstractPrincipal implements Principal, Serializable
{
    private String name;

    protected WLSAbstractPrincipal()
    {
    }

    public String getName()
    {
        return name;
    }

    protected void setName(String name)
    {
        this.name = name;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || obj.getClass() != getClass())
        {
            return false;
        }
        String other = ((WLSAbstractPrincipal) obj).getName();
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
