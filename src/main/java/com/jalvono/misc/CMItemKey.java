package com.jalvono.misc;

import com.jalvono.util.CMObjectKey;

/**
 * Key of an item at a revision (change) and site.
 */
public class CMItemKey extends CMRevisionedKey
{
    private static final long serialVersionUID = 1L;

    private CMObjectKey m_siteKey;

    public CMItemKey(int objClass, int objID, CMObjectKey changeKey, CMObjectKey siteKey)
    {
        super(objClass, objID, changeKey);
        // Stored as given; null is not checked here.
        m_siteKey = siteKey;
    }

    public CMObjectKey getSiteKey()
    {
        return m_siteKey;
    }
}
