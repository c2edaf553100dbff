package com.jalvono.ifs.server;

import com.jalvono.util.exception.CMAppException;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.client.SecurityHelper;

import java.util.StringTokenizer;

/**
 * Remote administration of the file servers named in an {@link AdminData}.
 */
public class RAService
{
    private AdminData m_admin;

    public RAService(AdminData admin)
    {
        m_admin = admin;
    }

    /**
     * Deletes the file (and its derived files) on each remote file server.
     *
     * @throws CMAppException naming the servers where it failed
     */
    public void deleteFile(String fileID) throws CMAppException
    {
        // With no hosts configured there is nothing to delete, and no error is raised.
        String hosts = m_admin.getRmtHosts();
        if (hosts == null)
            return;
        StringBuffer failed = new StringBuffer();
        // Every server is tried even after one fails, and all failures are reported together in
        // one exception at the end.
        StringTokenizer st = new StringTokenizer(hosts, ";");
        while (st.hasMoreTokens())
        {
            String url = st.nextToken().trim();
            if (url.length() == 0)
                continue;
            try
            {
                ContentService cs = IFSLocator.getConnection(url, SecurityHelper.getBasicAuthToken());
                cs.delete("", fileID, true);
            }
            catch (RepositoryException e)
            {
                // Each failure adds " <url> (<message>)". Only RepositoryException is collected;
                // any other exception stops the loop.
                failed.append(' ').append(url).append(" (").append(e.getMessage()).append(')');
            }
        }
        if (failed.length() > 0)
            throw new CMAppException(new RepositoryException("Can't delete file " + fileID + " on:" + failed));
    }
}
