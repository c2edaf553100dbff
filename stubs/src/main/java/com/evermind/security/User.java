// Stands in for the OC4J application server's user (com.evermind.security.User): a principal that
// a user manager hands out and that checks its own password.
package com.evermind.security;

import java.security.Principal;

/**
 * A user of the application server.
 */
public interface User extends Principal
{
    /**
     * Checks the password; true when it is the user's.
     */
    boolean authenticate(String password);
}
