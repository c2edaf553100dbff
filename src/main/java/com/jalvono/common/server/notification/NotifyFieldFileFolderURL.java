package com.jalvono.common.server.notification;

import com.jalvono.util.CMObjectID;

/**
 * A link that opens a file folder at one of its versions.
 */
public class NotifyFieldFileFolderURL extends NotifyFieldChangeURL
{
    private static final long serialVersionUID = 1L;

    private int m_version;

    public NotifyFieldFileFolderURL(int attrID, CMObjectID folder, int version)
    {
        super(attrID, folder);
        m_version = version;
    }

    /**
     * Added to the link's query, so it follows other parameters; version 3 gives "&version=3".
     */
    protected String getExtraParameters()
    {
        return "&version=" + m_version;
    }
}
