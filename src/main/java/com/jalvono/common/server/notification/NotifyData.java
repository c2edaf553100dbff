package com.jalvono.common.server.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Data of a user account notification (e.g. a password reset): the object the class
 * attributes are read from, the user and the new password. Custom attributes whose API name
 * mentions the password get the new password, the others the user id.
 */
public class NotifyData implements INotifyData, Serializable
{
    private static final long serialVersionUID = 1L;

    private CMObjectID m_objectID;
    private int m_userID;
    private String m_resetNewPassword;

    public NotifyData(CMObjectID objectID)
    {
        m_objectID = objectID;
    }

    public void setUserID(int userID)
    {
        m_userID = userID;
    }

    public void setResetNewPassword(String password)
    {
        m_resetNewPassword = password;
    }

    public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs)
        throws CMAppException
    {
        // Both collections must be non-null. The array holds one slot per attribute: class
        // attributes first, then custom ones, each in its collection's iteration order.
        INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];
        int index = 0;
        for (Iterator it = classAttrs.iterator(); it.hasNext();)
            fields[index++] = NotifyUtil.createClassField(context, m_objectID, (ADNode) it.next());
        for (Iterator it = customAttrs.iterator(); it.hasNext();)
        {
            ADNode attr = (ADNode) it.next();
            // A custom attribute whose name contains "password" gets the new password, which is
            // null until setResetNewPassword is called. Every other custom attribute gets the user
            // id, which is 0 until setUserID is called.
            if (NotifyUtil.nameContains(attr, "password"))
                fields[index++] = new NotifyFieldString(attr.getID(), m_resetNewPassword);
            else
                fields[index++] = new NotifyFieldInteger(attr.getID(), m_userID);
        }
        return fields;
    }
}
