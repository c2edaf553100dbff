package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.soaevent.AgileClass;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This validates an event table node reference value. The value must be a valid value for the property type and
 * must refer to a table that is not handled by a different event type, is not system-only and is implemented for events.
 */
public class EventTableNodeReferenceByTypeValidator extends TableNodeReferenceByTypeValidator
{
    public EventTableNodeReferenceByTypeValidator(final PropertyID propertyID, final int objectType, final int[] specialValues, boolean required) throws MetaDataException
    {
        super(propertyID, objectType, specialValues);
        
        required(required);
    }

    @Override
    public Object validate(Object value, final int langID) throws AdminException
    {
        try
        {
            value = super.validate(value, langID);

            if (value != null) // Can be null for input value properties
            {
                // A value that is neither Integer nor IDName is reported as an unsupported class.
                int tableID = -1;
                if (value instanceof Integer) {
                    tableID = (Integer)value;
                } else if (value instanceof IDName) {
                    tableID = ((IDName)value).getID();
                } else {
                    unsupportedJavaClass(value);
                }
                // The checks run in this order, so a table failing more than one reports the first
                // error: 20263, then 20264, then 20265.
                checkTableHandledByUpdateTableEvent(tableID);
                checkTableSystemOnlyTable(tableID);
                checkTableImplemented(tableID);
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

    
    protected void checkTableHandledByUpdateTableEvent(int tableID) throws AdminException {
        // Uses the base class node of this validator's object type to decide whether the table
        // belongs to a different event type.
        if (AgileClass.isTableHandledByDifferentEventType(this.m_baseClassNode.getID(), tableID)) {
         invalidPropertyValue(20263, 
                 new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_TABLE_HANDLED_BY_DIFFERENT_EVENT_TYPE,getNodeName(tableID), getNodeName(this.m_objectType)));
        }
    }
    
    
    protected void checkTableSystemOnlyTable(int tableID) throws AdminException {
        if (AgileClass.isSystemOnlyTable(this.m_baseClassNode.getID(), tableID)) {
         invalidPropertyValue(20264, 
                 new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_TABLE_IS_SYSTEM_TABLE,getNodeName(tableID), getNodeName(this.m_objectType)));
        }
    }
    
    
    protected void checkTableImplemented(int tableID) throws AdminException {
        if (AgileClass.isTableNotImplemented(this.m_baseClassNode.getID(), tableID)) {
         invalidPropertyValue(20265, 
                 new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_TABLE_NOT_IMPLEMENTED_FOR_EVENTS,getNodeName(tableID), getNodeName(this.m_objectType)));
        }
    }
}
