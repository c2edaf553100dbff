package com.jalvono.px;

import com.jalvono.util.CMObjectID;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote interface of the process extension session bean, which runs the custom actions
 * (process extensions) configured in the admin dictionary.
 */
public interface IPxSession extends EJBObject
{
    /**
     * Runs the process extension action node actionID against the object.
     *
     * @param actionID  ID of the process extension node
     * @param object    the object the action runs on
     * @param selectors the action's parameters, may be null
     */
    public ActionResult invokeAction(int actionID, CMObjectID object, Map selectors)
        throws RemoteException;

    /**
     * @return the names of the deployed extensions that implement the given interface
     */
    public Set discoverExtensionNames(Class extensionType) throws RemoteException;
}
