package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This validates a list API Name value. The value must be a valid value for the property type and must not be used
 * by another list.
 */
public class ListAPINameStringValidator extends APINameStringValidator
{
    private final Integer m_listId;

    /**
     * A null list ID means a new list, so any existing list with this API name is a clash.
     */
    ListAPINameStringValidator(final PropertyID propertyID, final Integer listId) throws MetaDataException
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
            // A lookup that throws is treated as no list with this API name.
            list = ListFactory.getListByAPIName(value);
        }
        catch (final AdminException e)
        {
            // Do nothing
        }
    
        // The list being edited may keep its own API name; only a different list with that name is
        // rejected.
        if ((list != null) && ((m_listId == null) || (m_listId.intValue() != list.getID())))
        {
            invalidPropertyValue(20239, new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_API_NAME_ALREADY_EXISTS, value, list.getName()));
        }
    }
}
