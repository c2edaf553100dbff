// Stands in for the WebLogic server's realm of its old realm API, as far as the code reads it
// (through weblogic.security.acl.Security.getRealm()): a realm looks users up by name.
package weblogic.security.acl;

/**
 * A realm of users.
 */
public interface BasicRealm
{
    /**
     * The user of the given name, or null if the realm has none.
     */
    User getUser(String name);
}
