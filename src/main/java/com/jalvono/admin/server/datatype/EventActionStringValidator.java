/*
 * EventActionStringValidator first lets StringValidator validate the value. It then checks a
 * non-null result against the names returned by DictionaryProxy.discoverEventActionNames. A failed
 * lookup and an unknown name are both reported with code 20276, and exceptions other than
 * AdminException are wrapped in AdminException.
 */
package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.ipa.admin.DictionaryProxy;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

import java.util.Collection;

/**
 * This validates an event action value. The value must be a valid value for the property type and must match
 * one of the available event action names.
 */
public class EventActionStringValidator extends StringValidator
{
    protected EventActionStringValidator(PropertyID propertyID) throws MetaDataException
    {
        super(propertyID);
    }

    @Override
    public Object validate(Object value, final int langID) throws AdminException
    {
        try
        {
            // The superclass result may be null, and a null value skips the name check and is
            // returned as is.
            value = super.validate(value, langID);
            if (value != null)
            {
                // The cast assumes the superclass result is a String; a ClassCastException would
                // be wrapped at the generic catch.
                final String className = (String)value;
                checkClassExists(className);
            }
            return value;
        }
        catch (final AdminException e)
        {
            // An AdminException is rethrown as is, so the generic catch below does not wrap it a
            // second time.
            throw e;
        }
        catch (final Exception e)
        {
            throw new AdminException(e);
        }
    }

    private void checkClassExists(String className) throws AdminException
    {
        Collection<String> availableEventActionNames = null;
        try
        {
            availableEventActionNames = DictionaryProxy.getInstance().discoverEventActionNames();
        }
        catch (final Exception e)
        {
            invalidPropertyValue(20276, e.getLocalizedMessage());
        }
        // Matching uses String.equals, so it is exact and case-sensitive: "MyAction" does not
        // match "myaction".
        for (final String eventActionName : availableEventActionNames)
        {
            if (eventActionName.equals(className))
            {
                // Found a matching event action name.
                return;
            }
        }
        // Reached only when no discovered name equals the value, and the message carries the
        // rejected name.
        invalidPropertyValue(20276, //
            new ErrorMessage(PCMessagesI18N.APDM_ADMIN_EVENT_ACTION_DOES_NOT_EXIST, className));
    }
}
