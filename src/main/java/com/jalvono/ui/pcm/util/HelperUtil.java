package com.jalvono.ui.pcm.util;

import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;

/**
 * Helpers about classes.
 */
public final class HelperUtil
{
    private HelperUtil()
    {
    }

    /** The number (name) attribute of the class's objects, -1 if the class has none or no service. */
    public static int getNumberAttributeId(int classId)
    {
        try
        {
            IBaseService service = ServiceLookup.getService(classId);
            int att = service == null ? -1 : service.getNameAttID();
            // Zero and negative ids count as none, so -1 is the only value meaning none.
            return att > 0 ? att : -1;
        }
        catch (RuntimeException e)
        {
            // A lookup that throws also gives -1.
            return -1;
        }
    }
}
