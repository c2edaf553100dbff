/*
 * LegacyCustomActionStringValidator first lets StringValidator validate the value. It then
 * requires a non-null result to exactly equal one of the names returned by
 * DictionaryProxy.discoverActionNames. A failed discovery and an unknown name are both reported
 * with code 20277.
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
 * This validates a custom action value. The value must be a valid value for the property type and must match
 * one of the available action names.
 */
public class LegacyCustomActionStringValidator extends StringValidator
{
    protected LegacyCustomActionStringValidator(PropertyID propertyID) throws MetaDataException {
        super(propertyID);
    }

    @Override
    public Object validate(Object value, final int langID) throws AdminException
    {
        try{
            // A null result from the superclass skips the lookup and is returned unchanged.
            value = super.validate(value, langID);
            if (value != null){
                final String className = (String)value;
                checkClassExists(className);
            }
            return value;
        } catch (final AdminException e) {
            throw e;
        } catch (final Exception e){
            // Exceptions other than AdminException, such as a failed String cast, are wrapped so
            // callers only see AdminException.
            throw new AdminException(e);
        }
    }

    private void checkClassExists(String className) throws AdminException {
        Collection<String> availableEventActionNames = null;
        try {
            // This uses discoverActionNames, not the event-action discovery used by
            // EventActionStringValidator.
            availableEventActionNames = DictionaryProxy.getInstance().discoverActionNames();
        } catch (Exception e) {
            invalidPropertyValue(20277, e.getLocalizedMessage());
        }
        for (String eventActionName : availableEventActionNames)
        {
            // The comparison uses String.equals, so it is exact and case-sensitive.
            if (eventActionName.equals(className)) {
                // Found a matching action name.
                return;
            }
        }
        // Reached only after every discovered name has been compared without a match.
        invalidPropertyValue(20277, //
            new ErrorMessage(PCMessagesI18N.APDM_ADMIN_CUSTOM_ACTION_DOES_NOT_EXIST, className));
    }
}
