package com.jalvono.common.server.notification;

import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;

/**
 * The data of a notification: it gives the values of the template's class attributes and
 * custom attributes (attribute nodes of the template).
 */
public interface INotifyData
{
    /**
     * Gives values for the attributes in both collections; each value is placed in the template by
     * its getAttributeID.
     */
    public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs)
        throws CMAppException;
}
