package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This validates a list item reference value. The value must be a valid value for the property type and must exist in the specified list.
 *
 */
public class ListItemReferenceValidator extends ReferenceValidator
{
    /** List ID used to validate property values. */
    private final int m_listID;
    
    /** 
     * Constructor. 
     * 
     * If the supplied list ID is invalid, an invalidPropertyMetadata error is reported.
     */
    ListItemReferenceValidator(final PropertyID propertyID, final int listID) throws MetaDataException {
        super(propertyID);
        m_listID = listID;
        
        // The list must exist when the validator is built; a bad ID is a metadata error, not a
        // value error.
        if (ADictionary.getList(m_listID) == null) {
            invalidPropertyMetadata(new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_ID, String.valueOf(listID)));
        }
    }
    
    /**
     * Look up the list, using list ID, then find the list item using list item ID.
     * @param value the list item ID
     * return value wrapped within IDName using list item ID as the value and the list item API name for the name value. 
    */
    @Override
    protected IDName checkValueByID(int value) throws AdminException
    {
        final ADList list = getList();
        // If listEntryNotFound does not throw, the null entry below fails with a
        // NullPointerException.
        final ADListItem listEntry = list.getListItemByID(value);
        
        if (listEntry == null) {
            listEntryNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_ID, list, String.valueOf(value));
        }

        return listEntry.toIDName();
    }

    
    /**
     * Check supplied value using API name.
     * If API name is not specified, valueNotSpecified is called. 
     * Look up the list, using list ID, then find the list item using list item API name.
     * @param value list entry API name
     * return value wrapped within IDName using list entry ID as the value and the list entry API name for the name value.
     * 
    */
    @Override
    protected IDName checkValueByAPIName(String value) throws AdminException
    {
        // An empty API name is rejected before any lookup; a null value would throw here.
        if (value.length() == 0){
            valueNotSpecified(PCMessagesI18N.APDM_ADMIN_VALUE_NO_API_NAME_SPECIFIED);
        }

        final ADList list = getList();
        final ADListItem listEntry = (ADListItem)list.getListItemByAPIName(value);

        if (listEntry == null) {
            listEntryNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_API_NAME, list, value);
        }

        return listEntry.toIDName();
    }

    /**
     * Check supplied value using the list item name.
     * If the name is not specified, valueNotSpecified is called. 
     * Look up the list, using list ID, then find the list item ID by its value and the list item by that ID.
     * @param value list item name
     * return value wrapped within IDName using list item ID as the value and the list item API name for the name value.
     * 
    */
    @Override
    protected IDName checkValueByName(String value, int langID) throws AdminException
    {
        // An empty name is rejected before any lookup.
        if (value.length() == 0){
            valueNotSpecified(PCMessagesI18N.APDM_ADMIN_VALUE_NO_NAME_SPECIFIED);
        }

        final ADList list = getList();
        // The name is first resolved to an ID, with a negative result meaning no match, and the
        // item is then fetched by that ID.
        final int listEntryID = ADList.getListItemIDByValue(m_listID, value);

        if (listEntryID < 0) {
            listEntryNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_NAME, list, value);
        }

        final ADListItem listEntry = list.getListItemByID(listEntryID);

        // The ID found by value may still have no item in the cached list, so this is checked
        // again.
        if (listEntry == null) {
            listEntryNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_NAME, list, value);
        }

        return listEntry.toIDName();
    }

    /**
     * Retrieve the list object for this validator.
     * If the list doesn't exist, an invalid property value error is reported.
     */
    private ADList getList() throws AdminException
    {
        // Looked up again on each call, because the list may have been removed since construction.
        final ADList list = ADictionary.getList(m_listID);
        if (list == null) {
            invalidPropertyValue(20126, new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_ID, String.valueOf(m_listID)));
        }
        return list;
    }

    /**
     * The supplied value will not be set if this method is called. Inidicate that the requested list entry identified by the supplied list entry
     * identifier (API name, ID, or name) could not be found.
     */
    private void listEntryNotFound(final ResourceKey errorMessageKey, final ADList list, final String listEntryIdentifier) throws AdminException
    {
        // All lookup failures share error 20024; only the message key and the identifier differ.
        invalidPropertyValue(20024, new ErrorMessage(errorMessageKey, list.getName(), listEntryIdentifier));
    }

    /**
     * Reports an error message indicating the list item value was not specified.
     */
    private void valueNotSpecified(final ResourceKey errorMessageKey) throws AdminException{
        invalidPropertyValue(20024, new ErrorMessage(errorMessageKey));
    }
}
