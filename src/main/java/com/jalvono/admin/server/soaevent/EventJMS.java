/*
 * Represents an EventJMS node in the admin dictionary and creates, fetches and copies such nodes.
 * addEventJMS passes a new record through a validation step to SOAEventDAO under the fixed
 * LIBRARY_NODE and OBJECT_TYPE, and the getEventJMS overloads read nodes of that same OBJECT_TYPE
 * back as value objects. saveAs chains the two, creating a record from this node's property values
 * and then reloading it through ADictionary. buildBaseNode turns the node into an EventJMSVO, and
 * the two property-ID lists give the required and the allowed properties.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.EventJMSVO;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOAEventHandlerMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;

/**
 * Provides save as capability for EventJMS.
 */
public class EventJMS extends ADNode{
    /**
     * Passed with OBJECT_TYPE to SOAEventDAO.addEventJMS for every record created here.
     */
    public final static int LIBRARY_NODE = 2000011631;
    /**
     * Also used by every getEventJMS overload, so records created here are read back under the
     * same type.
     */
    public final static int OBJECT_TYPE = 273;

    public EventJMS(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * Create a SOA Event JMS object.
     *
     * @return
     *               id of the new Event JMS object.
     * @throws AdminException
     */
    public static int addEventJMS(String name, String apiName, String description, IDName enabled) throws AdminException
    {
        // Runs before the DAO call, so an AdminException thrown from it prevents any record being
        // written.
        validateEventJMS(name, description, enabled);

        return com.jalvono.admin.server.soaevent.SOAEventDAO.addEventJMS(EventJMS.LIBRARY_NODE, EventJMS.OBJECT_TYPE, name, apiName,
                description, enabled);
    }

    /**
     * Validation hook for <code>EventJMS</code>; currently accepts all values.
     */
    private static void validateEventJMS(String name, String description, IDName enabled) throws AdminException
    {
    }

    /**
     * Each overload casts the returned value object to ISOAEventHandlerMask, so a non-null value
     * of another type throws ClassCastException.
     */
    public static ISOAEventHandlerMask getEventJMS(IDName jmsEventIDName)
        throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerMask) ADNode.getNodeAsVO(EventJMS.OBJECT_TYPE, jmsEventIDName);
    }

    public static ISOAEventHandlerMask getEventJMS(int jmsEventID)
        throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerMask) ADNode.getNodeAsVO(EventJMS.OBJECT_TYPE, jmsEventID);
    }

    public static ISOAEventHandlerMask getEventJMS(Integer jmsEventID)
        throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerMask) ADNode.getNodeAsVO(EventJMS.OBJECT_TYPE, jmsEventID);
    }

    /**
     * Copies this node's API name, description and enabled reference into a new record named by
     * the trimmed newName, so newName must not be null. The new ID is invalidated in ADictionary
     * before findNodeByID, so the lookup happens only after that invalidation.
     */
    public ADNode saveAs(IClientContext clientContext, String newName) throws AdminException
    {
        ADNode newNode = null;
        int ID = -1;
        ID = addEventJMS(newName.trim(),
                         this.getAPIName(),
                         this.getPropValue(PropertyID.ID_DESCRIPTION),
                         this.getPropRefValue(PropertyID.ID_ENABLED));
        ADictionary.invalidateNode(new AdminID(ID));
        newNode = ADictionary.findNodeByID(ID);
        return newNode;
    }


    /**
     * ID_APINAME and ID_ENABLED are required; both also appear in the valid list below, which adds
     * ID_NAME and ID_DESCRIPTION.
     */
    protected IPropertyID[] getRequiredProperties_new()
    {
        return new IPropertyID[] {
                PropertyID.ID_APINAME,
                PropertyID.ID_ENABLED
        };
    }

    @Override
    protected IPropertyID[] getValidProperties_new()
    {
        return new IPropertyID[] {
                PropertyID.ID_NAME,
                PropertyID.ID_APINAME,
                PropertyID.ID_DESCRIPTION,
                PropertyID.ID_ENABLED
        };
    }

    @Override
    public AbstractNode buildBaseNode() throws MetaDataException
    {
        if(LOG.isDebugEnabled())
            LOG.debug("Building an instance of EventJMS for Node: " + this.getName() + " , node type: " + this.getObjType());

        AbstractNode baseNode =
            new EventJMSVO(this.getAdminID(), this.getName(), this.getAPIName(),
                                        this.getObjType());

        // Editability comes from isObjectModifiable on this node.
        baseNode.setIsEditable(this.isObjectModifiable());
        // add the properties
        baseNode.getProperties(-12345L);

        // The description is copied onto the node only when that property exists; if getProperty
        // returns null, no description is set here.
        IProperty descriptionProperty = baseNode.getProperty(-12345L,PropertyID.ID_DESCRIPTION);
        if (descriptionProperty != null)
            baseNode.setDescription(descriptionProperty.getValue().getValue());

        return baseNode;
     }

}
