package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;

/**
 * This class implements the validation logic for name string values, 
 * which are the same as internal name string values except for 
 * the uniqueness constraint. 
 * 
 * 
 */
abstract class NameStringValidator extends StringValidator
{

    /**
     * False by default, so uniqueness is checked only after unique(true) is called.
     */
    private boolean m_unique;


    /**
     * Create a name string validator.
     * 
     * @param       key             the property key
     * @exception   MetaDataException
     *                              thrown on internal error
     */
    NameStringValidator(PropertyID key) throws MetaDataException
    {
        super(key);
    }

    
    /**
     * Set the uniqueness value.
     * 
     * @param       value           uniqueness option
     * 
     * @return      this, for chaining operations
     * @exception   MetaDataException
     *                              thrown on internal error
     */
    NameStringValidator unique(boolean value) throws MetaDataException
    {
        m_unique = value;
        return this;
    }

    
    /*
     * (non-Javadoc)
     * @see com.jalvono.admin.server.datatype.TypeValidator#validate(java.lang.Object, int)
     */
    public Object validate(Object value, int langID)
    throws AdminException
    {
        try 
        {
            // Base string validation runs first; a null result skips the uniqueness check.
            value = super.validate(value, langID);
            if (value == null)
            {
                return value;
            }
            // Uniqueness is checked on the string form of the value that the base validation
            // returned.
            String testValue = convertValueToString(value);
            if (m_unique)
            {
                checkUniqueness(testValue, langID);
            }
            return value;
        }
        catch (AdminException e)
        {
            // AdminException passes through unchanged; any other exception is wrapped so callers
            // deal with one exception type.
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
    }

    
    /**
     * Check to see if a specified value is unique.
     * 
     * @param       value           value to check
     * @param       langID          the language ID
     * 
     * @exception   AdminException  thrown if value is not unique
     */
    protected abstract void checkUniqueness(String value, int langID) throws AdminException;
}
