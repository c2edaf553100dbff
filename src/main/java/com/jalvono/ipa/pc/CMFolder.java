/*
 * Adds objects to and removes them from a folder through the class's folder session bean, sending
 * the folder's key and held version with the member's object and class ids.
 */
package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMClientException;

/**
 * A folder: objects are put into it and taken out of it.
 */
public class CMFolder extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMFolder(CMObjectID id)
    {
        super(id);
    }

    public void insertObject(int objectID, int classID) throws CMClientException
    {
        try
        {
            // The bean's returned version is kept when positive and otherwise dropped; nothing is
            // returned to the caller.
            setVersion(((FolderSession) getSession()).insertObject(SESSION, m_id.getKey(), m_id.getVersion(), objectID,
                classID));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public void removeObject(int objectID, int classID) throws CMClientException
    {
        try
        {
            setVersion(((FolderSession) getSession()).removeObject(SESSION, m_id.getKey(), m_id.getVersion(), objectID,
                classID));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }
}
