/*
 * IntegerValidator first applies PropertyValidator checks. It then accepts only Integer or String
 * values and confirms that a String parses as an int. The value returned is the one from the
 * superclass, not the converted Integer. Subclasses reuse convertValueToInteger for their own
 * checks.
 */
package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;

/**
 * This validates an integer value. The value must be a valid value for the property type and must be an Integer
 * or a String convertible to an Integer.
 */
public class IntegerValidator extends PropertyValidator {
    IntegerValidator(final PropertyID propertyID) throws MetaDataException {
        super(propertyID);
    }

    @Override
    public Object validate(Object value, final int langID) throws AdminException {
        try {
            value = super.validate(value, langID);
            if (value != null){
                // The type check runs before parsing, so a Long or a Double is reported as an
                // unsupported class, not as a parse error.
                checkValueType(value);
                // The converted result is dropped, so "42" is checked but still returned as the
                // String "42".
                convertValueToInteger(value);
            }
            return value;
        } catch (final AdminException e) {
            throw e;
        } catch (final Exception e) {
            throw new AdminException(e);
        }
    }

    
    
    protected Integer convertValueToInteger(Object value) throws AdminException {
        try {
            if (value == null) {
                return null;
            } 
            if (value instanceof Integer){
                return (Integer)value;
            }
            if (value instanceof String){
                // Integer.valueOf rejects text such as "12a" or "3000000000" with
                // NumberFormatException, which is caught and reported with code 253.
                return Integer.valueOf((String)value);
            }
        }
        catch (final Exception e)
        {
            invalidPropertyValue(253, e.getLocalizedMessage());
        }

        // Reached when the value is neither an Integer nor a String.
        unsupportedJavaClass(value);
        return null;
    }
    
    
    private void checkValueType(Object value) throws AdminException {
        if (value instanceof Integer){
            return;
        }
        if (value instanceof String){
            return;
        }
        unsupportedJavaClass(value); 
    }
    

    
}
