package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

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

    /** The item object of the id. */
    public static CMItem initializeObject(CMObjectID id)
    {
        return new CMItem(id);
    }

    protected ItemSession getItemSession() throws CMAppException
    {
        return (ItemSession) getSession();
    }

    public IBaseClientTable bomExpand(CMWarning warning, int classID, int tableID, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID) throws CMAppException
    {
        try
        {
            return getItemSession().bomExpand(SESSION, m_id.getKey(), warning, classID, tableID, changeKey, siteKey, rowID);
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    public IBaseClientTable bomExpandAll(CMWarning warning, int classID, int tableID, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID, int maxLevel) throws CMAppException
    {
        try
        {
            return getItemSession().bomExpandAll(SESSION, m_id.getKey(), warning, classID, tableID, changeKey, siteKey,
                rowID, maxLevel);
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    /** Derives the configuration of the instance at the revision (null: current). */
    public void deriveConfiguration(CMObjectKey changeKey, int instanceID) throws CMAppException
    {
        try
        {
            getItemSession().deriveConfiguration(m_id.getKey(), instanceID, changeKey, 0);
        }
        catch (RemoteException e)
        {
            throw wrap(e);
        }
    }

    public boolean sendObject(String users, String comment, CMObjectKey changeKey, CMObjectKey siteKey)
        throws CMAppException
    {
        return sendObject(users, comment, false, changeKey, siteKey);
    }
}
