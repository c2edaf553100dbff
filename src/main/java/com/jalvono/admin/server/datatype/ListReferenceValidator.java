package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This class implements the validation logic for list values.  
 * 
 */
public class ListReferenceValidator extends ReferenceValidator
{
    /**
     * Create a list value validator.
     * 
     * @param       key             the property key
     * @exception   MetaDataException
     *                              thrown on internal error
     */
    ListReferenceValidator(PropertyID key) throws MetaDataException
    {
        super(key);
    }
    
    /**
     * Check a value by list ID.  Returns an IDName object.
     */
    @Override
    protected IDName checkValueByID(int value) throws AdminException
    {
        ADList list = ListFactory.getList(value);
        if (list == null)
        {
            listNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_ID, String.valueOf(value));
        }
        // The null check above depends on listNotFound always throwing; if it ever returned, this
        // line would fail on a null list.
        return list.toIDName();
    }

    
    /**
     * Check a value by list API name.  Return an IDName object.
     */
    @Override
    protected IDName checkValueByAPIName(String value) throws AdminException
    {
        // An empty API name is rejected before any lookup, so the lookup never sees an empty
        // string.
        if (value.length() == 0)
        {
            valueNotSpecified(PCMessagesI18N.APDM_ADMIN_VALUE_NO_API_NAME_SPECIFIED);
        }
        ADList list = ListFactory.getListByAPIName(value);
        if (list == null)
        {
        	listNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_API_NAME, value);
        }
        // Reached only when a list was found, because listNotFound throws through
        // invalidPropertyValue.
        return list.toIDName();
    }

    
    /**
     * Check a value by list name.  Returns an IDName object.
     */
    @Override
    protected IDName checkValueByName(String value, int langID) throws AdminException
    {
        if (value.length() == 0)
        {
            valueNotSpecified(PCMessagesI18N.APDM_ADMIN_VALUE_NO_NAME_SPECIFIED);
        }
        // Looks the list up by its name only; langID is not used in this lookup.
        ADList list = ListFactory.getList(value);
        if (list == null)
        {
            listNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_NAME, value);
        }
        return list.toIDName();
    }

    
    /**
     * Throw an exception indicating the list was not found.
     */
    private void listNotFound(ResourceKey errorMessageKey, String listIdentifier) throws AdminException
    {
        // Every not-found case reports code 20126, and the resource key says which lookup failed
        // (by ID, API name or name).
        invalidPropertyValue(20126, new ErrorMessage(errorMessageKey, listIdentifier));
    }

    
    /**
     * Throw an exception indicating the value wasn't specified.
     */
    private void valueNotSpecified(ResourceKey errorMessageKey) throws AdminException
    {
        // Uses the same code 20126 as a failed lookup, so callers cannot tell an empty value from
        // an unknown one by code alone.
        invalidPropertyValue(20126, new ErrorMessage(errorMessageKey));
    }
}
