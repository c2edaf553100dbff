package com.jalvono.webfs.components.security;

import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.components.security.client.ExpiringSessionToken;
import com.jalvono.webfs.components.security.client.SessionTicket;
import com.jalvono.webfs.components.security.client.UserPasswordToken;

/**
 * Checks the tokens clients show the file server.
 */
public class SecurityManager {

    private SecurityManager() {
    }

    /**
     * Checks the token: a session token must hold a ticket that has not
     * expired, a password token the user's password.
     *
     * @return true
     * @throws RepositoryException if the token is not valid
     */
    public static boolean isValid(AuthToken token) throws RepositoryException {
        // A token without a user name is refused before its type is looked at; an empty name
        // counts as none.
        if (token == null || token.getUserName() == null || token.getUserName().length() == 0)
            throw new RepositoryException("No user in the security token.");
        if (token instanceof ExpiringSessionToken) {
            // getExpiration gives -1 for a null or malformed ticket, which the next check turns
            // into a failure.
            long expires = SessionTicket.getExpiration(((ExpiringSessionToken) token).getTicket());
            if (expires < 0)
                throw new RepositoryException("Invalid session ticket.");
            // The expiry is in milliseconds on the same clock SessionTicket.generate uses; a
            // ticket is still valid at exactly its expiry time.
            if (System.currentTimeMillis() > expires)
                throw new RepositoryException("The session ticket has expired.");
            return true;
        }
        if (token instanceof UserPasswordToken) {
            String user = token.getUserName();
            try {
                DirServiceFactory.getService(user).validateCredentials(user,
                        ((UserPasswordToken) token).getPassword());
            } catch (Exception e) {
                // Every exception of the directory lookup or check gives this same message, and
                // its cause is not kept.
                throw new RepositoryException("Invalid user name or password.");
            }
            return true;
        }
        // Any other AuthToken subclass is refused.
        throw new RepositoryException("Unknown security token.");
    }
}
