// Stands in for the WebLogic server's principal of a user authenticated through an old-style
// realm (weblogic.security.principal.RealmAdapterUser); the code reads only its name.
package weblogic.security.principal;

/**
 * The principal of a user that a realm authenticated, known by its name.
 */
public class RealmAdapterUser extends WLSAbstractPrincipal
{
    public RealmAdapterUser(String name)
    {
        setName(name);
    }
}
