package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.MfrPartSession;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.remote.SiteSession;
import com.jalvono.common.client.remote.UserGroupSession;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

/**
 * Creates and finds the objects of the programming interface. The kind of object follows the
 * session bean that serves its class (items, routable objects, folders, queries, ...).
 */
public class CMObjectFactory
{
    private static final long SESSION = 0L;

    /** The interface object for the id, typed by the bean serving its class. */
    public static CMObjectBase createObject(CMObjectID id) throws CMAppException
    {
        if (id == null)
            return null;
        IBaseBean session = ClientBeanLookup.getBaseSessionBean(id.getObjClass());
        if (session instanceof ItemSession)
            return new CMItem(id);
        if (session instanceof IRouteSession)
            return new CMChange(id);
        if (session instanceof FolderSession)
            return new CMFolder(id);
        if (session instanceof QuerySession)
            return new CMQuery(id);
        if (session instanceof SiteSession)
            return new CMSite(id);
        if (session instanceof MfrPartSession)
            return new CMMfrPart(id);
        if (session instanceof UserSession)
            return new CMUser(id);
        if (session instanceof UserGroupSession)
            return new CMUserGroup(id);
        return new CMObjectBase(id);
    }

    private static CMAppException wrap(RemoteException e)
    {
        return new CMAppException(e);
    }

    public static CMObjectBase findObjectByID(CMObjectKey key, boolean includeDeleted) throws CMAppException
    {
        try
        {
            return createObject(ClientBeanLookup.getBaseSessionBean(key.getObjClass()).findObjectByKey(SESSION, key,
                includeDeleted));
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    public static CMObjectBase findObjectByID(int classID, int objectID, boolean includeDeleted)
        throws CMAppException
    {
        return findObjectByID(new CMObjectKey(classID, objectID), includeDeleted);
    }

    public static CMObjectBase findObjectByNumber(int classID, String number, boolean includeDeleted)
        throws CMAppException
    {
        try
        {
            return createObject(ClientBeanLookup.getBaseSessionBean(classID).findObjectByNumber(SESSION, classID, number,
                includeDeleted));
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    /** An item (class 10000) by number. */
    public static CMObjectBase findItemByNumber(String number, boolean includeDeleted) throws CMAppException
    {
        return findObjectByNumber(10000, number, includeDeleted);
    }

    /** Creates an object of the subclass with the number. */
    public static CMObjectBase createObjectByNumber(int classID, int subclassID, String number) throws CMAppException
    {
        try
        {
            return createObject(ClientBeanLookup.getBaseSessionBean(classID).createObjectByNumber(SESSION, subclassID,
                number));
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    /** Creates an object of the subclass, numbered automatically. */
    public static CMObjectBase createObjectByClass(int classID, int subclassID) throws CMAppException
    {
        try
        {
            return createObject(ClientBeanLookup.getBaseSessionBean(classID).createObjectByClass(SESSION, subclassID));
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    /** Drops the server's cached copy of the object. */
    public static int refreshObjFromDB(CMObjectKey key) throws CMAppException
    {
        try
        {
            return ClientBeanLookup.getBaseSessionBean(key.getObjClass()).refreshObjFromDB(SESSION, key);
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }
}
