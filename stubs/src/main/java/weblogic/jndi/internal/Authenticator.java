// Stands in for the WebLogic server's authentication service: checks a user name and
// password given to the naming context (Context.SECURITY_PRINCIPAL/CREDENTIALS).
package weblogic.jndi.internal;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

/**
 * Checks a user's credentials and returns the authenticated subject.
 */
public interface Authenticator
{
    Subject authenticate(String user, String password) throws LoginException;
}
