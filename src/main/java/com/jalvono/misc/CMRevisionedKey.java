package com.jalvono.misc;

import com.jalvono.util.CMObjectKey;

/**
 * Key of an object as seen at a revision: the object and the change that made the revision.
 */
public class CMRevisionedKey extends CMObjectKey
{
    private static final long serialVersionUID = 1L;

    private CMObjectKey m_changeKey;

    public CMRevisionedKey(int objClass, int objID, CMObjectKey changeKey)
    {
        super(objClass, objID);
        // Stored as given; null is not checked here.
        m_changeKey = changeKey;
    }

    public CMObjectKey getChangeKey()
    {
        return m_changeKey;
    }
}
