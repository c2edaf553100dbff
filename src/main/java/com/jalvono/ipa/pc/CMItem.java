/*
 * Item operations sent to the item session bean of the object's class: BOM expansion returns a
 * client table built by the bean, configuration derivation writes through the bean, and sending
 * delegates to the base class as non-urgent.
 */
package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMClientException;

/**
 * An item (part or document) with its BOM operations.
 */
public class CMItem extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMItem(CMObjectID id)
    {
        super(id);
    }

    /** The item object of the id, with the item's current version read from the server. */
    public static CMItem initializeObject(CMObjectID id) throws CMClientException
    {
        // The constructor keeps whatever version the id carries; refresh rereads the id so later
        // changes send the current version.
        CMItem item = new CMItem(id);
        item.refresh();
        return item;
    }

    protected ItemSession getItemSession() throws CMClientException
    {
        return (ItemSession) getSession();
    }

    public IBaseClientTable bomExpand(CMWarning warning, int classID, int tableID, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID) throws CMClientException
    {
        try
        {
            // Read-only: the key, change key and site key select what is expanded, and the held
            // version is neither sent nor updated.
            return getItemSession().bomExpand(SESSION, m_id.getKey(), warning, classID, tableID, changeKey, siteKey, rowID);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IBaseClientTable bomExpandAll(CMWarning warning, int classID, int tableID, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID, int maxLevel) throws CMClientException
    {
        try
        {
            // Same flow as bomExpand, with maxLevel passed to the bean unchanged.
            return getItemSession().bomExpandAll(SESSION, m_id.getKey(), warning, classID, tableID, changeKey, siteKey,
                rowID, maxLevel);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /**
     * Derives the instance BOM of the configuration graph instanceID into the instance BOM header
     * changeKey (null: the header the graph names).
     */
    public void deriveConfiguration(CMObjectKey changeKey, int instanceID) throws CMClientException
    {
        try
        {
            // Unlike the other bean calls this one takes no session id, and neither setVersion nor
            // refresh follows, so the held version stays as it was.
            getItemSession().deriveConfiguration(m_id.getKey(), m_id.getVersion(), changeKey, instanceID);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public boolean sendObject(String users, String comment, CMObjectKey changeKey, CMObjectKey siteKey)
        throws CMClientException
    {
        // Non-urgent form of the base class's sendObject.
        return sendObject(users, comment, false, changeKey, siteKey);
    }
}
