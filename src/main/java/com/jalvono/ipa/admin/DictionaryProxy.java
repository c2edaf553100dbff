package com.jalvono.ipa.admin;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.IFSServer;
import com.jalvono.px.ICustomAction;
import com.jalvono.px.IEventAction;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Answers, for code running in the server, questions about the dictionary that need more than
 * the dictionary itself: the deployed process extensions and the primary file server.
 */
public class DictionaryProxy
{
    private static final DictionaryProxy m_instance = new DictionaryProxy();

    private DictionaryProxy()
    {
    }

    public static DictionaryProxy getInstance()
    {
        return m_instance;
    }

    /**
     * @return the class names of the deployed event action extensions; empty when no process
     *         extension bean is deployed
     */
    public Collection<String> discoverEventActionNames() throws RemoteException
    {
        return discover(IEventAction.class);
    }

    /**
     * @return the class names of the deployed custom action extensions; empty when no process
     *         extension bean is deployed
     */
    public Collection<String> discoverActionNames() throws RemoteException
    {
        return discover(ICustomAction.class);
    }

    /**
     * Collects the extension names of the given type. With no extension session, or a null answer
     * from it, the result is an empty list, never null.
     */
    private Collection<String> discover(Class extensionType) throws RemoteException
    {
        // A new list each call, so callers may change it without touching the session's own
        // collection.
        Collection<String> names = new ArrayList<String>();
        IPxSession session = PxEjbAccess.getPxSession();
        if (session != null) {
            Collection found = session.discoverExtensionNames(extensionType);
            if (found != null) {
                names.addAll(found);
            }
        }
        return names;
    }

    /**
     * @return the URL of the primary file server, or null when there is none
     */
    public String getPrimaryFileServer() throws AdminException
    {
        // When no primary file server is configured the answer is null rather than an exception.
        ADNode server = IFSServer.getPrimaryFileServer();
        if (server == null) {
            return null;
        }
        return server.getPropValue(PropertyID.ID_FILE_SERVER_URL.getId());
    }
}
