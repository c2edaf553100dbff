package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This validates a list name value. The value must be a valid value for the property type and must not be used
 * by another list.
 */
public class ListNameStringValidator extends NameStringValidator
{
    private final Integer m_listId;

    ListNameStringValidator(final PropertyID propertyID, final Integer listId) throws MetaDataException
    {
        super(propertyID);
        m_listId = listId;
    }

    @Override
    protected void checkUniqueness(final String value, final int langID) throws AdminException
    {
        ADList list = null;
        try
        {
            // Looked up by name; a lookup that throws is treated as no list with this name.
            list = ListFactory.getList(value);
        }
        catch (final AdminException e)
        {
            // Do nothing
        }
    
        // A null list ID means a new list; otherwise the list being edited may keep its own name.
        if ((list != null) && ((m_listId == null) || (m_listId.intValue() != list.getID())))
        {
            invalidPropertyValue(112, new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_NAME_ALREADY_EXISTS, value, list.getName())); 
        }
    }
}
