/*
 * Supplies notification field values about a relationship object. setRelObj and setToStatus must
 * be called before getNotifyFields, getClassId or getObjectId, since those read the stored ID and
 * status. getNotifyFields returns one field per class attribute, built by NotifyUtil from the
 * object found by ID, followed by one per custom attribute from createCustomField.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyContext;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.common.server.notification.NotifyUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.Iterator;

public class RelationshipsFailMsg implements INotifyData
{
    private CMObjectID relObjID;
    private String toStatus;

    public INotifyField[] getNotifyFields(IClientContext hSession,
            Collection classAttrs, Collection customAttrs)
            throws CMAppException
    {
        // Looks up the object once and reuses it for every class field.
        CMObjectID objectId = 
                  ServiceLookup.getService(relObjID).findObjectByID(hSession, relObjID.getKey(), true);
        
        // Sized for both collections, with class fields filling the front and custom fields
        // following in iteration order.
        INotifyField[] fields =
            new INotifyField[classAttrs.size() + customAttrs.size()];
        int index = 0;
        for (Iterator iter = classAttrs.iterator(); iter.hasNext();)
        {
            ADNode attr = (ADNode) iter.next();
            fields[index++] = NotifyUtil.createClassField(hSession, objectId, attr);
        }
        for (Iterator iter = customAttrs.iterator(); iter.hasNext();)
        {
            ADNode attr = (ADNode) iter.next();
            fields[index++] = createCustomField(hSession, attr);
        }

        return fields;
    }

    /**
     * Each known attribute ID selects how the value is derived; any other ID yields placeholder
     * text instead of an error.
     */
    protected INotifyField createCustomField(IClientContext hContext,
            ADNode attr) throws CMAppException
    {
        int attrId = attr.getID();
        INotifyField field = null;

        String value = "";
        switch (attrId)
        {
            case 12865:
                NotifyFieldChangeURL url =
                    new NotifyFieldChangeURL(attrId, relObjID);
                value =
                    url.getDisplayString(new NotifyContext());
                break;
            case 6799:
                value = AgAdminData.getClassName(hContext, relObjID.getObjClass());
                break;
            case 12871:
                // Uses the full name of the session's user, not of anyone tied to the relationship
                // object.
                int userId = hContext.getUserID();
                value = ((IBaseUserService)ServiceLookup.getService(
                                11595)).getFullName(userId);
                // A missing name becomes an empty string, so the field never holds null.
                if (value == null)
                    value = "";
                break;
            case 12867:
                // toStatus must hold an integer dictionary node ID; a non-numeric value throws
                // NumberFormatException.
                ADNode statusNode = ADictionary.getInstance().getNodeByID(
                        Integer.parseInt(toStatus));
                value = statusNode.getNodeName(); 
                break;
            case 7015 :
                value = ServiceLookup.getService(relObjID).getNumber(
                        hContext, relObjID);
                break;
            default:
                value = "** NOT IMPLEMENTED **";
                break;
        }

        return new NotifyFieldString(attrId, value);
    }
    
    public void setToStatus(String status)
    {
        toStatus = status;
    }
    public void setRelObj(CMObjectID objID)
    {
        relObjID = objID;
    }

    /**
     * Does nothing for this notification type.
     */
    public void doExtraProcessing(Object notification) throws CMAppException
    {
        
    }

    public int getClassId() throws CMAppException
    {
        return relObjID.getObjClass();
    }

    public int getObjectId() throws CMAppException
    {
        return relObjID.getObjectID();
    }
}
