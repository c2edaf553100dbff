package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.pc.cmserver.base.ServiceLookup;

/**
 * This validates a Groovy script value. The value must be a valid value for the property type and must be
 * accepted by the script service.
 */
public class GroovyScriptStringValidator extends StringValidator
{
    protected GroovyScriptStringValidator(PropertyID propertyID) throws MetaDataException {
        super(propertyID);
    }

    @Override
    public Object validate(Object value, final int langID) throws AdminException
    {
        try {
            value = super.validate(value, langID);
            if (value != null) {
                final String script = (String)value;
                checkScript(script);
            }
            return value;
        } catch (final AdminException e) {
            throw e;
        } catch (final Exception e) {
            throw new AdminException(e);
        }
    }

    private void checkScript(String script) throws AdminException {
        try {
            // The script service decides validity; any exception it throws becomes error 20276
            // with its message.
            ServiceLookup.getScriptService().validateScript(null, script);
        } catch (final Exception e) {
            invalidPropertyValue(20276, e.getLocalizedMessage());
        }
    }
}
