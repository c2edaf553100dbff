// Stands in for the OC4J application server's base of pluggable user managers
// (com.evermind.security.AbstractUserManager): user managers form a chain, and one that does not
// know a user asks its parent.
package com.evermind.security;

/**
 * A user manager with a parent in the chain of user managers.
 */
public abstract class AbstractUserManager implements UserManager
{
    private UserManager parent;

    /**
     * The next user manager in the chain (set by the server).
     */
    public UserManager getParent()
    {
        return parent;
    }

    public void setParent(UserManager parent)
    {
        this.parent = parent;
    }
}
