// Stands in for the WebLogic server's context handler (weblogic.security.service.ContextHandler):
// the named values (e.g. "HttpServletRequest") the server hands to a login module with a login.
package weblogic.security.service;

/**
 * Named values that go with one login.
 */
public interface ContextHandler
{
    /**
     * The names of the values held.
     */
    String[] getNames();

    /**
     * The value of the given name, or null if there is none.
     */
    Object getValue(String name);
}
