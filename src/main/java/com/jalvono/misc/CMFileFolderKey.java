package com.jalvono.misc;

import com.jalvono.util.CMObjectKey;

/**
 * Key of a file folder at one of its versions.
 */
public class CMFileFolderKey extends CMObjectKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Held alongside the class and id kept by the superclass; it is set only by the constructor.
     */
    private int m_fileFolderVersion;

    public CMFileFolderKey(int objClass, int objID, int fileFolderVersion)
    {
        super(objClass, objID);
        m_fileFolderVersion = fileFolderVersion;
    }

    public int getFileFolderVersion()
    {
        return m_fileFolderVersion;
    }
}
