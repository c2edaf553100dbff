package com.jalvono.webfs.client;

import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.IFSServer;
import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.SecurityManager;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.components.security.client.SecurityHelper;

/**
 * Finds the file servers: a connection to the server at a URL, or to the primary file server of
 * the dictionary.
 */
public final class IFSLocator
{
    private IFSLocator()
    {
    }

    /**
     * Connects to the file server at <code>url</code> with the credentials of <code>token</code>.
     *
     * @throws RepositoryException if the URL is missing or the token is not valid
     */
    public static ContentService getConnection(String url, AuthToken token) throws RepositoryException
    {
        // A null, empty or whitespace-only URL is refused before the token is looked at; the URL
        // is passed on trimmed.
        if (url == null || url.trim().length() == 0)
            throw new RepositoryException("No file server URL");
        // The boolean result is not needed: isValid throws on any token it rejects, so reaching
        // the next line means the token passed.
        SecurityManager.isValid(token);
        return new ContentService(url.trim(), token);
    }

    /**
     * Connects to the primary file server with the server's own credentials.
     *
     * @throws RepositoryException if there is no primary file server
     */
    public static ContentService getFileServer() throws RepositoryException
    {
        String url;
        try
        {
            ADNode server = IFSServer.getPrimaryFileServer();
            // A missing server node and a missing URL property both end in the same "No primary
            // file server" failure below.
            url = server == null ? null : server.getPropValue(PropertyID.ID_FILE_SERVER_URL.getId());
        }
        catch (Exception e)
        {
            // Any failure of the lookup is wrapped, keeping the cause, so callers only handle
            // RepositoryException.
            throw new RepositoryException("No primary file server: " + e.getMessage(), e);
        }
        if (url == null)
            throw new RepositoryException("No primary file server");
        // Each call makes a new server token, so its one-hour ticket counts from now.
        return getConnection(url, SecurityHelper.getBasicAuthToken());
    }
}
