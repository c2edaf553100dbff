/*
 * Builds interface objects from ids: each finder or creator asks the base session bean of the
 * class for a CMObjectID and hands it to createObject, which looks up the bean again and picks the
 * wrapper class by the bean's interface. The wrapper does not keep that bean and looks it up
 * itself on first use. Failures are rethrown as CMClientException, with existing ones passed
 * through.
 */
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
import com.jalvono.util.exception.CMClientException;

/**
 * Creates and finds the objects of the programming interface. The kind of object follows the
 * session bean that serves its class (items, routable objects, folders, queries, ...).
 */
public class CMObjectFactory
{
    /**
     * Session id sent to the beans, the same zero value CMObjectBase sends.
     */
    private static final long SESSION = 0L;

    /** The interface object for the id, typed by the bean serving its class. */
    public static CMObjectBase createObject(CMObjectID id) throws CMClientException
    {
        // A null id yields null, so a finder whose bean returns no id returns null too.
        if (id == null)
            return null;
        IBaseBean session;
        try
        {
            session = ClientBeanLookup.getBaseSessionBean(id.getObjClass());
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
        // Checks run in this order and the first match wins; example: a bean that is both
        // ItemSession and IRouteSession gives a CMItem, and a bean matching none gives a plain
        // CMObjectBase.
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

    /** A failure of a call as the programming interface reports it. */
    private static CMClientException wrap(Exception e)
    {
        return (e instanceof CMClientException) ? (CMClientException) e : CMClientException.convertException(e);
    }

    public static CMObjectBase findObjectByID(CMObjectKey key, boolean includeDeleted) throws CMClientException
    {
        try
        {
            // The key's class picks the bean, and createObject then looks up the bean for the
            // found id once more.
            return createObject(ClientBeanLookup.getBaseSessionBean(key.getObjClass()).findObjectByKey(SESSION, key,
                includeDeleted));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public static CMObjectBase findObjectByID(int classID, int objectID, boolean includeDeleted)
        throws CMClientException
    {
        // Wraps the two ids in a key and takes the key form.
        return findObjectByID(new CMObjectKey(classID, objectID), includeDeleted);
    }

    public static CMObjectBase findObjectByNumber(int classID, String number, boolean includeDeleted)
        throws CMClientException
    {
        try
        {
            // The class id both selects the bean and is sent to it with the number.
            return createObject(ClientBeanLookup.getBaseSessionBean(classID).findObjectByNumber(SESSION, classID, number,
                includeDeleted));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** An item (class 10000) by number. */
    public static CMObjectBase findItemByNumber(String number, boolean includeDeleted) throws CMClientException
    {
        return findObjectByNumber(10000, number, includeDeleted);
    }

    /** Creates an object of the subclass with the number. */
    public static CMObjectBase createObjectByNumber(int classID, int subclassID, String number) throws CMClientException
    {
        try
        {
            // The new object's id goes through createObject, so the returned wrapper matches the
            // class's bean.
            return createObject(ClientBeanLookup.getBaseSessionBean(classID).createObjectByNumber(SESSION, subclassID,
                number));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Creates an object of the subclass, numbered automatically. */
    public static CMObjectBase createObjectByClass(int classID, int subclassID) throws CMClientException
    {
        try
        {
            return createObject(ClientBeanLookup.getBaseSessionBean(classID).createObjectByClass(SESSION, subclassID));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Drops the server's cached copy of the object. */
    public static int refreshObjFromDB(CMObjectKey key) throws CMClientException
    {
        try
        {
            // Returns the bean's result unchanged and creates no interface object.
            return ClientBeanLookup.getBaseSessionBean(key.getObjClass()).refreshObjFromDB(SESSION, key);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }
}
