// Stands in for the WebLogic server's marker of user principals (weblogic.security.spi.WLSUser):
// the server takes a principal of this type in a Subject as the user.
package weblogic.security.spi;

import java.security.Principal;

/**
 * Marks a principal as the one that names the user.
 */
public interface WLSUser extends Principal
{
}
