package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;

/**
 * This validates an API Name value. The value must be a valid value for the property type and, if uniqueness is
 * required, must not already exist.
 */
abstract class APINameStringValidator extends StringValidator
{
    private boolean m_unique;

    APINameStringValidator(final PropertyID propertyID) throws MetaDataException
    {
        super(propertyID);
    }

    APINameStringValidator unique(final boolean value) throws MetaDataException
    {
        // Returns this so the flag can be set in a chain right after construction; uniqueness is
        // off by default.
        m_unique = value;

        return this;
    }

    @Override
    public Object validate(Object value, final int langID) throws AdminException
    {
        try
        {
            value = super.validate(value, langID);

            // The uniqueness check runs only on the value returned by the base validator, so null
            // values skip it.
            if (value != null) // Can be null for input value properties
            {
                final String testValue = convertValueToString(value);
                if (m_unique)
                {
                    checkUniqueness(testValue, langID);
                }
            }

            return value;
        }
        catch (final AdminException e)
        {
            throw e;
        }
        catch (final Exception e)
        {
            throw new AdminException(e);
        }
    }

    protected abstract void checkUniqueness(final String value, final int langID) throws AdminException;
}
