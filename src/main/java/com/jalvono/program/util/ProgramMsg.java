/*
 * Carries one program object's id to the notification service, which asks it for field values:
 * class attributes of the template are resolved against the object through NotifyUtil, and each
 * custom attribute receives the object's id as an integer field.
 */
package com.jalvono.program.util;

import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldInteger;
import com.jalvono.common.server.notification.NotifyUtil;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Notification data about a program object.
 */
public class ProgramMsg implements INotifyData, Serializable
{
    private CMObjectID m_cmObjectId;

    public ProgramMsg(CMObjectID cmObjectId)
    {
        m_cmObjectId = cmObjectId;
    }

    public CMObjectID getCmObjectId()
    {
        return m_cmObjectId;
    }

    /**
     * Class attributes of the template are read from the object; custom attributes get the
     * object's id.
     */
    public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs)
            throws CMAppException
    {
        CMObjectID objectID = m_cmObjectId;
        // One slot per attribute, class attributes first, then custom ones in iteration order;
        // e.g. 2 class and 1 custom attribute fill slots 0, 1 and 2.
        INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];
        int index = 0;
        for (Iterator it = classAttrs.iterator(); it.hasNext();)
            fields[index++] = NotifyUtil.createClassField(context, objectID, (ADNode) it.next());
        // The node's ID names the field, but the value is the object id whichever custom attribute
        // it is.
        for (Iterator it = customAttrs.iterator(); it.hasNext();)
            fields[index++] = new NotifyFieldInteger(((ADNode) it.next()).getID(), m_cmObjectId.getObjectID());
        return fields;
    }
}
