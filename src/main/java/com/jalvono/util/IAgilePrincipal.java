package com.jalvono.util;

import java.security.Principal;

/**
 * The principal of a logged-in user: the user name and the session ID of
 * the user's server session.
 */
public interface IAgilePrincipal extends Principal
{
    /**
     * This is the server session's ID. The user name comes from Principal.getName().
     */
    public String getSessionID();
}
