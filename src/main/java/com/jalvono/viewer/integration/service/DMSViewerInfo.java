package com.jalvono.viewer.integration.service;

import java.io.Serializable;

/**
 * A viewer request: its header and the files to show.
 */
public class DMSViewerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private DMSViewerHeaderInfo m_headerInfo;
    private DMSViewerFileInfo[] m_fileInfo;

    public DMSViewerHeaderInfo getHeaderInfo()
    {
        return m_headerInfo;
    }

    public void setHeaderInfo(DMSViewerHeaderInfo headerInfo)
    {
        m_headerInfo = headerInfo;
    }

    public DMSViewerFileInfo[] getFileInfo()
    {
        return m_fileInfo;
    }

    public void setFileInfo(DMSViewerFileInfo fileInfo)
    {
        // Wraps the single file in a one-element array; a null argument gives an array holding
        // null, not a null array.
        m_fileInfo = new DMSViewerFileInfo[] { fileInfo };
    }

    public void setFileInfo(DMSViewerFileInfo[] fileInfo)
    {
        // Kept as given, not copied; may be null.
        m_fileInfo = fileInfo;
    }
}
