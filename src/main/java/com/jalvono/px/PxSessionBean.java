package com.jalvono.px;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.ejb.BaseSessionBean;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeSet;

/**
 * The process extension session bean (IPxSession). The extensions are the classes deployed on
 * the server's class path that implement an extension type, registered the ServiceLoader way
 * (META-INF/services/&lt;type name&gt;). The extension types are marker interfaces with no
 * method to run, so an action can't be run: invokeAction refuses it.
 */
public class PxSessionBean extends BaseSessionBean
{
    public PxSessionBean()
    {
        super();
    }

    public ActionResult invokeAction(int actionID, CMObjectID object, Map selectors) throws RemoteException
    {
        // Every call throws, for any action id and object. Selectors are never read.
        throw new RemoteException("Process extension action " + actionID + " can't be run: no extension runs it");
    }

    public Set discoverExtensionNames(Class extensionType) throws RemoteException
    {
        // A TreeSet keeps the names sorted and folds duplicate class names into one.
        Set names = new TreeSet();
        // ServiceLoader creates an instance of each registered provider. A provider that fails to
        // load throws ServiceConfigurationError, which is not caught here. With no providers the
        // set is empty.
        for (Object extension : ServiceLoader.load(extensionType))
        {
            names.add(extension.getClass().getName());
        }
        return names;
    }
}
