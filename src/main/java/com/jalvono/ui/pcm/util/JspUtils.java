package com.jalvono.ui.pcm.util;

import com.jalvono.pc.cmserver.base.ServiceLookup;

/**
 * Helpers about the tables of classes.
 */
public final class JspUtils
{
    private JspUtils()
    {
    }

    /** The id of the attachments (files) table of the class's objects. */
    public static int getAttachmentTableId(int classId)
    {
        // Lookup failures reach the caller; no default table id is given.
        return ServiceLookup.getService(classId).getFileTableID();
    }
}
