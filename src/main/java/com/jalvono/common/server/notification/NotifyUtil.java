package com.jalvono.common.server.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Builds notification fields from object attributes.
 */
public class NotifyUtil
{
    /** The value of the template's class attribute on the object. */
    public static INotifyField createClassField(IClientContext context, CMObjectID objectID, ADNode attr)
        throws CMAppException
    {
        // Here the template attribute and the object attribute have the same id.
        return createAttributeField(context, attr.getID(), objectID, attr.getID());
    }

    /** A field for template attribute fieldAttrID holding the object's attribute objAttrID. */
    public static INotifyField createAttributeField(IClientContext context, int fieldAttrID, CMObjectID objectID,
        int objAttrID) throws CMAppException
    {
        // Without an object the field holds no cell. The object's class picks the service that
        // reads the value.
        VOCell cell = (objectID == null) ? null
            : ServiceLookup.getService(objectID.getObjClass()).getAttrCellValue(context, objectID, objAttrID);
        return new NotifyFieldCellValue(fieldAttrID, cell);
    }

    /** True when the attribute node's API name contains the word (case ignored). */
    protected static boolean nameContains(ADNode attr, String word)
    {
        // Falls back to the display name when no API name is set. With neither name, nothing
        // matches.
        String name = attr.getAPIName();
        if (name == null)
            name = attr.getName();
        return name != null && name.toLowerCase().indexOf(word.toLowerCase()) >= 0;
    }
}
