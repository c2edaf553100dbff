/*
 * Base of the interface objects: holds a CMObjectID and sends each operation to the base session
 * bean of the object's class, looked up on first use and cached. Writes send the key with the held
 * version and then bring that version up to date, either with setVersion on the bean's returned
 * version or with refresh, which rereads the whole id. Single values such as number and name are
 * read from the class's service with the calling thread's client context instead. Every failure
 * leaves through wrap as a CMClientException.
 */
package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.ipa.DataObject;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMClientException;

/**
 * An object of the programming interface: its id and the session bean of its class. Changes
 * go through the bean (each in the bean's transaction) with the object's current version;
 * reads of single values use the class's service with the thread's client context.
 */
public class CMObjectBase extends DataObject
{
    private static final long serialVersionUID = 1L;

    /** Session id passed to the beans; they take the user from the caller principal. */
    protected static final long SESSION = 0L;

    /** Table of the title block. */
    public static final int TITLE_BLOCK_TABLE = 0;

    /**
     * The bean for the id's class, cached on first use; transient, so after deserialization it is
     * null and getSession looks it up again.
     */
    private transient IBaseBean m_session;

    public CMObjectBase(CMObjectID id)
    {
        super(id);
    }

    protected IBaseBean getSession() throws CMClientException
    {
        try
        {
            // A failed lookup leaves the field null, so the next call tries again.
            if (m_session == null)
                m_session = ClientBeanLookup.getBaseSessionBean(m_id.getObjClass());
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
        return m_session;
    }

    protected IClientContext getContext()
    {
        // The context is taken from the calling thread on every call and never stored in the
        // object.
        return ThreadContext.getClientContext();
    }

    protected IBaseService getService()
    {
        return ServiceLookup.getService(m_id.getObjClass());
    }

    /** A failure of a call as the programming interface reports it. */
    protected static CMClientException wrap(Exception e)
    {
        // Example: a CMClientException thrown by a nested call passes through unchanged, while any
        // other exception is converted, so callers see one exception type.
        return (e instanceof CMClientException) ? (CMClientException) e : CMClientException.convertException(e);
    }

    public CMObjectID getCMObjectID()
    {
        return m_id;
    }

    public CMObjectKey getObjectKey()
    {
        return m_id.getKey();
    }

    public int getSubClassID()
    {
        return m_id.getSubClass();
    }

    /** The version the object had when it was last read (see refresh). */
    public int getObjectVersion()
    {
        // Advanced by setVersion after changes that return a positive version and replaced by
        // refresh; it is the version every write sends.
        return m_id.getVersion();
    }

    /** Reads the object's id again (version, subclass, deleted flag). */
    protected void refresh() throws CMClientException
    {
        try
        {
            // Passing true asks for the object even when it is deleted, so the deleted flag can be
            // read after deleteObject.
            CMObjectID id = getSession().findObjectByKey(SESSION, m_id.getKey(), true);
            // A null answer keeps the old id, version and flags rather than clearing them.
            if (id != null)
                m_id = id;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Keeps the version a change returned. */
    protected int setVersion(int version)
    {
        // Zero or negative results leave the held version alone but are still returned; example: 7
        // stores 7, while 0 or -1 keeps the old value.
        if (version > 0)
            m_id.setVersion(version);
        return version;
    }

    public String getNumber() throws CMClientException
    {
        try
        {
            // Read through the class's service, not the bean, so no version is sent and nothing is
            // updated.
            return getService().getNumber(getContext(), m_id);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public String getName() throws CMClientException
    {
        try
        {
            return getService().getObjectName(getContext(), m_id);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public String getDescription() throws CMClientException
    {
        try
        {
            return getService().getObjectDescription(getContext(), m_id);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public boolean isSoftDeleted() throws CMClientException
    {
        // Each call costs a round trip, because the flag is reread before it is returned.
        refresh();
        return m_id.isDeleted();
    }

    public IBaseClientTable loadTable(int tableID, CMWarning warning, LoadTableParam param) throws CMClientException
    {
        try
        {
            return getSession().loadTable(SESSION, m_id.getKey(), tableID, warning, param);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IBaseClientTable loadTable(int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeKey,
        CMObjectKey siteKey, int options) throws CMClientException
    {
        try
        {
            return getSession().loadTable(SESSION, m_id.getKey(), tableID, warning, startAt, range, changeKey, siteKey,
                options);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IBaseClientTable getTitleBlockTable() throws CMClientException
    {
        // Zero start, range and options with no change or site key, passed to the bean unchanged.
        return loadTable(TITLE_BLOCK_TABLE, new CMWarning(), 0, 0, null, null, 0);
    }

    public IBaseRow updateRow(int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID,
        int[] attIDs, VOCell[] values) throws CMClientException
    {
        try
        {
            // The bean's result here is a row, not a version, so the version is brought current by
            // refresh after the write.
            IBaseRow row = getSession().updateRow(SESSION, m_id.getKey(), m_id.getVersion(), tableID, warning, changeKey,
                siteKey, rowID, attIDs, values);
            refresh();
            return row;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IBaseRow updateRow(int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID,
        int[] attIDs, String[] values) throws CMClientException
    {
        try
        {
            IBaseRow row = getSession().updateRow(SESSION, m_id.getKey(), m_id.getVersion(), tableID, warning, changeKey,
                siteKey, rowID, attIDs, values);
            refresh();
            return row;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IBaseRow appendUpdateRow(int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
        int[] attIDs, VOCell[] values) throws CMClientException
    {
        try
        {
            // Same flow as updateRow but with no row id; refresh follows the write.
            IBaseRow row = getSession().appendUpdateRow(SESSION, m_id.getKey(), m_id.getVersion(), tableID, warning,
                changeKey, siteKey, attIDs, values);
            refresh();
            return row;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IBaseRow appendUpdateRow(int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
        int[] attIDs, String[] values) throws CMClientException
    {
        try
        {
            IBaseRow row = getSession().appendUpdateRow(SESSION, m_id.getKey(), m_id.getVersion(), tableID, warning,
                changeKey, siteKey, attIDs, values);
            refresh();
            return row;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public int deleteRow(int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID)
        throws CMClientException
    {
        try
        {
            // This write returns a version, so setVersion is used instead of a refresh.
            return setVersion(getSession().deleteRow(SESSION, m_id.getKey(), m_id.getVersion(), tableID, warning,
                changeKey, siteKey, rowID));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public VOACLWhereUsed[] getWhereUsedInACL(CMWarning warning, int objType) throws CMClientException
    {
        try
        {
            // Read-only; the held version is sent but not updated.
            return getSession().getWhereUsedInACL(SESSION, warning, m_id.getKey(), m_id.getVersion(), objType);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Copies the object into a new one of the subclass; returns the copy's id. */
    public CMObjectID saveAs(CMWarning warning, int subclassID, String number, String description,
        CMObjectKey changeKey, CMObjectKey siteKey, boolean associateItems) throws CMClientException
    {
        try
        {
            // This object's id is left as it was; the copy's id is returned to the caller, which
            // CMObjectFactory.createObject can wrap.
            return getSession().saveAs(SESSION, m_id.getKey(), m_id.getVersion(), warning, subclassID, number,
                description, changeKey, siteKey, associateItems);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public int deleteObject(CMWarning warning) throws CMClientException
    {
        try
        {
            // The bean's result is returned as given, and refresh then rereads the id, including
            // its deleted flag.
            int result = getSession().deleteObject(SESSION, m_id.getKey(), m_id.getVersion(), warning);
            refresh();
            return result;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public int undeleteObject(CMWarning warning) throws CMClientException
    {
        try
        {
            int result = getSession().undeleteObject(SESSION, m_id.getKey(), m_id.getVersion(), warning);
            refresh();
            return result;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Sends the object to the users; true when it was sent. */
    public boolean sendObject(String users, String comment, boolean urgent, CMObjectKey changeKey, CMObjectKey siteKey)
        throws CMClientException
    {
        try
        {
            // The bean takes urgent as its last argument; a result of zero or more counts as sent,
            // a negative one as not sent.
            return getSession().sendObject(SESSION, m_id.getKey(), m_id.getVersion(), users, comment, changeKey, siteKey,
                urgent) >= 0;
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public VOCell getFlexAttValue(int tableID, int rowID, int attID) throws CMClientException
    {
        try
        {
            // Passes the whole id, not only the key.
            return getSession().getFlexAttValue(SESSION, m_id, tableID, rowID, attID);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public SubscriptionInfo getUserSubscriptionInfoAsPublisher() throws CMClientException
    {
        try
        {
            return getSession().getUserSubscriptionInfoAsPublisher(SESSION, m_id);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Subscribes the current user to this object (or removes the subscription). */
    public void modifyUserSubscription(SubscriptionInfo info, boolean delete, CMWarning warning) throws CMClientException
    {
        try
        {
            IClientContext ctx = getContext();
            // The user id comes from the thread's client context, or 0 when there is none.
            getSession().modifyUserSubscription(SESSION, ctx == null ? 0 : ctx.getUserID(), info, delete, warning);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Row flag set when the item has a BOM (its BOM node is not a leaf). */
    public static final int FLAG_HAS_BOM = 2;

    /** Whether the flags say the item has a BOM. */
    public boolean itemHasBOM(CMObjectFlags flags)
    {
        // Null flags count as no BOM; otherwise the FLAG_HAS_BOM flag decides.
        return flags != null && flags.get(FLAG_HAS_BOM);
    }
}
