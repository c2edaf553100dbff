// Stands in for the OC4J application server's user manager (com.evermind.security.UserManager):
// where the server looks users up by name.
package com.evermind.security;

/**
 * Looks users up by name.
 */
public interface UserManager
{
    /**
     * The user of the given name, or null if there is none.
     */
    User getUser(String username);
}
