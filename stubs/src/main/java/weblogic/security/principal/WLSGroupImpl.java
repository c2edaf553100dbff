// Stands in for the WebLogic server's group principal (weblogic.security.principal.WLSGroupImpl):
// a login module puts one into the Subject for each group the user belongs to.
package weblogic.security.principal;

/**
 * The principal of a group, known by its name.
 */
public class WLSGroupImpl extends WLSAbstractPrincipal
{
    public WLSGroupImpl(String name)
    {
        setName(name);
    }
}
