/*
 * EventFrequencyIntegerValidator runs IntegerValidator checks first. It then converts a non-null
 * value to Integer and rejects it with code 300 when ScheduleEventMasker.newInstance throws for
 * that integer. The exception's localized message becomes the error text.
 */
package com.jalvono.admin.server.datatype;

import com.jalvono.admin.acs.ScheduleEventMasker;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;

/**
 * This validates an eventFrequency value. the value must be valid value for the property type and must be acceptable to the ScheduleEventMasker. 
 */
public class EventFrequencyIntegerValidator extends IntegerValidator
{

    EventFrequencyIntegerValidator(final PropertyID propertyID) throws MetaDataException
    {
        super(propertyID);
    }

	@Override
	public Object validate(Object value, final int langID) throws AdminException{
		try {
			// After this call the value is an Integer or a String parsable as one, so the
			// conversion below accepts it.
			value = super.validate(value, langID);
			if (value != null)
			{
			    final Integer testValue = convertValueToInteger(value);
			    checkFrequencyDefinition(testValue, langID);
		        }
			return value;
		} catch (final AdminException e) {
			throw e;
		} catch (final Exception e) {
			throw new AdminException(e);
		}
	}
	
    private void checkFrequencyDefinition(Integer value, final int langID) throws AdminException {
        try{
            // The created masker is discarded; the only thing tested is whether construction
            // throws for this value.
            ScheduleEventMasker.newInstance(value);
        } catch (Exception e) {
            invalidPropertyValue(300, e.getLocalizedMessage());
        }
    }

    
}
