/*
 * Carries a declaration's object id and class id for a supplier notification and, on request,
 * turns them into the field values a notification template needs. The fields come in the order of
 * the given collections: all class attributes first, read from the object, then all custom
 * attributes, each set to the object id as an integer.
 */
package com.jalvono.pgc.materialdeclaration;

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
 * Notification data for the supplier of a declaration: the declaration object.
 */
public class DeclarationMsgForSupplier implements INotifyData, Serializable
{
    private int m_objectId;
    private int m_classId;

    public DeclarationMsgForSupplier(int objectId, int classId)
    {
        m_objectId = objectId;
        m_classId = classId;
    }

    public int getObjectId()
    {
        return m_objectId;
    }

    public int getClassId()
    {
        return m_classId;
    }

    /**
     * Class attributes of the template are read from the object; custom attributes get the
     * object's id.
     */
    public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs)
            throws CMAppException
    {
        // The object id is built from the stored class and id, and every class-attribute read uses
        // it.
        CMObjectID objectID = new CMObjectID(m_classId, m_objectId);
        // The array is sized for both collections and filled with the class attributes first; with
        // 3 class and 2 custom attributes, indexes 0–2 hold class fields and 3–4 hold custom ones.
        INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];
        int index = 0;
        for (Iterator it = classAttrs.iterator(); it.hasNext();)
            fields[index++] = NotifyUtil.createClassField(context, objectID, (ADNode) it.next());
        for (Iterator it = customAttrs.iterator(); it.hasNext();)
            fields[index++] = new NotifyFieldInteger(((ADNode) it.next()).getID(), m_objectId);
        return fields;
    }
}
