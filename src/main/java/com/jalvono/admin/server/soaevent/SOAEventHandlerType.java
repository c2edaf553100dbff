package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOAEventHandlerType;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.SOAEventHandlerTypeVO;
import com.jalvono.admin.client.value.SOAEventTypeVO;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SOAEventHandlerType extends ADNode
{
    /**
     *  A SOA Event Handler Type Object Type
     */
    public static final int OBJECT_TYPE = 266;

    public static final int LIBRARY_NODE = 2000011620;

    public SOAEventHandlerType(ADNode parentNode, int ID, String strName, String apiName,
                            short objType, int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * Adds no read-only rules of its own; the result is always that of the superclass.
     */
    public boolean isPropertyReadOnly(IClientContext clientContext, ADProperty prop) throws AdminException
    {
        boolean readOnly = super.isPropertyReadOnly(clientContext, prop);
        if (readOnly)
            return true;

        return false;
    }

    /**
     * Return true if property is read-only. This should be overridden by node classes to support node specific
     * read-only properties.
     *
     * @throws AdminException
     */
    public boolean isPropertyReadOnly(IClientContext clientContext, int propID) throws AdminException
    {
        boolean readOnly = super.isPropertyReadOnly(clientContext, propID);
        if (readOnly)
            return true;

        return false;
    }

    protected int getGoverningAdminPrivAppliedTo()
    {
        return 61;
    }

    /**
     * Validate the object properties to be updated
     * @param ctx ClientContext instance
     * @param properties List of Property types defining the properties to update
     * @param assignmentProperties List of MultiValueProperty types defining the assignment properties to update
     * @throws AdminException Standard Server Exception
     */
    protected void validateObjects(IClientContext ctx, List properties, List assignmentProperties) throws AdminException
    {
        try
        {
            // Get the existing attributes. We are going to need them.
            String  name              = getName();
            String  apiName           = getAPIName();
            String  description       = getPropValue(38);
            IDName  enabled           = getPropRefValue(40);
            IDName  implemented       = getPropRefValue(872);
            boolean propertyHasChanged = false;

            // Each updated value replaces the local copy of the existing attribute, so if the same
            // property ID appears twice the later entry wins in the final validation.
            Iterator iter = properties.iterator();
            while(iter.hasNext())
            {
                Property property = (Property)iter.next();
                int propertyID = property.getPropertyID();
                // Rejects any property ID outside name, description, API name, enabled and
                // implemented before the switch looks at it.
                validSingleValueProperty(propertyID);
                
                switch (propertyID)
                {
                    case 30: // name
                    {
                        String newName = property.getStringValue();
                        // The change flag is recomputed per property, so validPropertyForUpdate
                        // only checks properties whose value actually differs from the current
                        // one; an unchanged value always passes.
                        propertyHasChanged = !isEqual(name, newName);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        name = newName;
                    }
                    break;

                    case 38: // description
                    {
                        String newDescription = property.getStringValue();
                        propertyHasChanged = !isEqual(description, newDescription);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        description = newDescription;
                    }
                    break;

                    case 925: // api name
                    {
                        String newAPIName = property.getStringValue();
                        propertyHasChanged = !isEqual(apiName, newAPIName);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        apiName = newAPIName;
                    }
                    break;

                    case 40: // enabled
                    {
                        IDName newEnabled = property.getValue();
                        propertyHasChanged = !isEqual(enabled, newEnabled);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        enabled = newEnabled;
                    }
                    break;
                    
                    case 872: // implemented
                    {
                        IDName newImplemented = property.getValue();
                        propertyHasChanged = !isEqual(implemented, newImplemented);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        implemented = newImplemented;
                    }
                    break;
                    
                    // Reached only for an ID that passed validSingleValueProperty but has no case
                    // here; with the current lists every accepted ID has a case.
                    default  : noImplementation(property, "validateProperties()"); break;
                }
            }

            iter = assignmentProperties.iterator();
            while(iter.hasNext())
            {
                MultiValueProperty property = (MultiValueProperty)iter.next();
                int propertyID = property.getPropertyID();
                // Any entry in assignmentProperties fails here, because validMultiValueProperty
                // accepts no IDs; the switch below is never reached with a real assignment.
                validMultiValueProperty(propertyID);

                switch (propertyID)
                {
                    default  : noImplementation(property, "validateAssignments()"); break;
                }
            }

            // Validate final state of attributes
            try
            {
                // Validation runs on the final merged values, so a property that was not in the
                // update list is still checked with its current stored value.
                name              = validateName(new Integer(getID()), name);
                apiName           = validateAPIName(new Integer(getID()), apiName);
                description       = validateDescription(description);
                enabled           = validateEnabled(enabled);
                implemented        = validateImplemented(implemented);
            }
            catch(MetaDataException e)
            {
                throw new AdminException(e);
            }
        }
        catch (AdminException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Left empty because all validation for this type is done in validateObjects.
     */
    protected void validateProperties(IClientContext ctx, List properties) throws AdminException
    {
    }

    /**
     * Left empty because all validation for this type is done in validateObjects.
     */
    protected void validateAssignments(IClientContext ctx, List properties) throws AdminException
    {
    }

    /**
    * @param name SOA Event Handler Type name
    * @param apiName SOA Event Handler Type localized api name
    * @param description SOA Event Handler Type description
    * @param enabled SOA Event Handler Type Status IDName (enabled/disabled)
    * @param implemented SOA Event Handler Type Implemented (Y/N)
    * @return ID of the new SOA Event Handler Type
    * @throws com.jalvono.admin.client.value.AdminException Standard Server Exception
    */
    public static int addSOAEventHandlerType(String name, String apiName, String description, IDName enabled, IDName implemented) throws AdminException
    {
        // Values are validated before the DAO call, and the normalized results returned by the
        // validators are what get stored.
        try
        {
            name        = validateName(name);
            apiName     = validateAPIName(apiName);
            description = validateDescription(description);
            enabled     = validateEnabled(enabled);
            implemented = validateImplemented(implemented);

            // Every new handler type is created under the fixed library node with this class's
            // object type, so the library lookups in this class find it.
            return SOAEventDAO.addEventHandlerType(LIBRARY_NODE, OBJECT_TYPE, name, apiName, description, enabled, implemented);
        }
        catch (AdminException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
    }

    public void deleteNode(IClientContext clientContext) throws AdminException
    {
        // Handler types cannot be deleted through this node; the call always fails.
        deleteNodeIsNotSupported();
    }

    private static ADNode getLibrary() throws AdminException
    {
        // All list and lookup methods below read the children of this one library node.
        return ADictionary.getInstance().getNodeByID(LIBRARY_NODE);
    }

    /**
     * Return List of all Event Handler Types Admin ID and Name.
     * @return List of all Event Handler Types Admin ID and Name.
     *
     * @exception AdminException Standard Server Exception
     * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static List getAllSOAEventHandlerTypesAsListItems() throws AdminException, MetaDataException
    {
        // Returns only the children of the library node, so it lists only types loaded into the
        // dictionary.
        return getLibrary().getChildNodeIDStringList();
    }

    /**
    * @return Returns List of all SOAEventHandlerTypeVO from dictionary.
     */
    public static List getAllSOAEventHandlerTypesAsVO() throws AdminException, MetaDataException
    {
        return getLibrary().getAllChildNodesAsVO();
    }

    /**
     * @return Returns List of ISOAEventHandlerType objects which are enabled
     *
     * @exception AdminException Standard Server Exception
     * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static List getEnabledSOAEventHandlerTypesAsVO() throws AdminException, MetaDataException
    {
        // Filtering on enabled happens in the library node, not here.
        return getLibrary().getEnabledChildNodesAsVO();
    }

    /**
     * Return Array of all Event Handler Types IDNames.
     * @return Array of all Event Handler Types IDNames.
     *
     * @exception AdminException Standard Server Exception
     * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static IDName[] getAllSOAEventHandlerTypeIDNames() throws AdminException, MetaDataException
    {
       return getLibrary().getChildNodeIDNameArray();
    }

    /**
    * Returns the ISOAEventHandlerType instance representing a valid SOA Event Handler Type object.
    * @param eventHandlerTypeIDName SOA Event Handler Type object ID and Name
    * @exception AdminException Thrown when the passed IDName is not found.
    * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static ISOAEventHandlerType getSOAEventHandlerType(IDName eventHandlerTypeIDName) throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerType)getNodeAsVO(OBJECT_TYPE, eventHandlerTypeIDName);
    }

    /**
    * Returns the ISOAEventHandlerType instance representing a valid SOA Event Handler Type object.
    * Use only for core entries.
    * @param eventHandlerType SOA Event Handler Type entry
    * @exception AdminException Thrown when the passed entry is not found.
    * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static ISOAEventHandlerType getSOAEventHandlerType(EventHandlerTypes.EventHandlerType eventHandlerType) throws AdminException, MetaDataException
    {
        // Meant for the predefined core entries in EventHandlerTypes.
        return (ISOAEventHandlerType)getNodeAsVO(OBJECT_TYPE, eventHandlerType);
    }
    
    /**
    * Returns the ISOAEventHandlerType instance representing a valid SOA Event Handler Type object.
    * @param eventHandlerTypeID ID of SOA Event Handler Type object
    * @exception AdminException Thrown when the passed ID is not found.
    * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static ISOAEventHandlerType getSOAEventHandlerType(int eventHandlerTypeID) throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerType)getNodeAsVO(OBJECT_TYPE, eventHandlerTypeID);
    }

    /**
    * Returns the ISOAEventHandlerType instance representing a valid SOA Event Handler Type object.
    * @param eventHandlerTypeID Integer object reference for a SOA Event Handler Type object
    * @exception AdminException Thrown when the passed integer is not found
    * @exception MetaDataException Standard Agile Meta data Exception. Subclass of AdminException
     */
    public static ISOAEventHandlerType getSOAEventHandlerType(Integer eventHandlerTypeID) throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerType)getNodeAsVO(OBJECT_TYPE, eventHandlerTypeID);
    }

    /**
     * Returns a list of SOA handler masks using this SOA Event Handler Type object.
     * @param eventHandlerTypeIDName ID and Name of a SOA Event Handler Type object to be tested
     * @return a list of AbstractNodes or <code>null</code> if passed eventHandlerTypeIDName is <code>null</code>
     */
    public static List getEventHandlerTypeWhereUsed(IDName eventHandlerTypeIDName) throws MetaDataException
    {
        // A null IDName returns null rather than an empty list, unlike the int overload.
        if (eventHandlerTypeIDName == null)
            return null;

        return getEventHandlerTypeWhereUsed(eventHandlerTypeIDName.getID());
    }

    /**
     * Returns a list of SOA handler masks using this SOA Event Handler Type object.
     * Use only for core entries.
     * @param eventHandlerType SOA Event Handler Type to be tested
     * @return a list of AbstractNodes or <code>null</code> if passed eventHandlerType is <code>null</code>
     */
    public static List getEventHandlerTypeWhereUsed(EventHandlerTypes.EventHandlerType eventHandlerType) throws MetaDataException
    {
        // A null entry returns null rather than an empty list, unlike the int overload.
        if (eventHandlerType == null)
            return null;

        // Meant for the predefined core entries; the entry ID is used for the lookup.
        return getEventHandlerTypeWhereUsed(eventHandlerType.getEntryID());
    }
    
    
    /**
     * Returns a list of SOA handler masks using this SOA Event Handler Type object.
     * @param eventHandlerTypeID ID of SOA Event Handler Type object to be tested
     * @return a sorted list of AbstractNodes, empty if the type has no handler masks
     */
    public static List getEventHandlerTypeWhereUsed(int eventHandlerTypeID) throws MetaDataException
    {
        // Prepare where used list
        List objectsWhereUsed = new ArrayList(0);
        // Only the core entries JMS, JAVA_PX, NOTIFICATION and SCRIPT_PX have handler masks; any
        // other ID falls through and leaves the where-used list empty.
        if(EventHandlerTypes.JMS.getEntryID() == eventHandlerTypeID)
        {
            objectsWhereUsed = SOAEventHandlerMaskLibrary.getJMSHandlerMasksAsVO();
        }
        else if(EventHandlerTypes.JAVA_PX.getEntryID() == eventHandlerTypeID)
        {
            objectsWhereUsed = SOAEventHandlerMaskLibrary.getJavaPXHandlerMasksAsVO();
        }
        else if(EventHandlerTypes.NOTIFICATION.getEntryID() == eventHandlerTypeID)
        {
            objectsWhereUsed = SOAEventHandlerMaskLibrary.getNotificationHandlerMasksAsVO();
        }
        else if(EventHandlerTypes.SCRIPT_PX.getEntryID() == eventHandlerTypeID)
        {
            objectsWhereUsed = SOAEventHandlerMaskLibrary.getScriptPXHandlerMasksAsVO();
        }
        // Sorting happens on every branch, including the empty list returned for an ID that
        // matches none of the four core handler types, so callers always get a sorted list and
        // never null from this overload.
        Collections.sort(objectsWhereUsed);
        return objectsWhereUsed;
    }

    /**
     * Returns a list of SOA handler masks using this SOA Event Handler Type object.
     * @param eventHandlerTypeID Integer object reference of a SOA Event Handler Type object to be tested
     * @return a list of AbstractNodes or <code>null</code> if passed object id is <code>null</code>
     */
    public static List getEventHandlerTypeWhereUsed(Integer eventHandlerTypeID) throws MetaDataException
    {
        // A null ID returns null rather than an empty list, unlike the int overload.
        if (eventHandlerTypeID == null)
            return null;

        return getEventHandlerTypeWhereUsed(eventHandlerTypeID.intValue());
    }

    /**
     * API name, enabled and implemented must be present; name and description are valid but not
     * required.
     */
    protected IPropertyID[] getRequiredProperties_new()
    {
        return new IPropertyID[] { PropertyID.ID_APINAME, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED };
    }

    /**
     * These five properties are the same set accepted by validSingleValueProperty and
     * validPropertyForUpdate; keep all three lists in step when adding a property.
     */
    protected IPropertyID[] getValidProperties_new()
    {
        return new IPropertyID[] {
            PropertyID.ID_NAME,
			PropertyID.ID_APINAME,
			PropertyID.ID_DESCRIPTION,
			PropertyID.ID_ENABLED,
            PropertyID.ID_IMPLEMENTED
        };
    }

    ///////////////////////////////////////////////////////////////////////////
    //                      Validate Methods                                 //
    ///////////////////////////////////////////////////////////////////////////

    private static String validateName(String name) throws MetaDataException, AdminException
    {
        // A null object ID marks a new object, as used by addSOAEventHandlerType; an existing node
        // passes its own ID to the two-argument form.
        return validateName( (Integer) null, name);
    }

    private static  String validateName( Integer objectID, String name) throws MetaDataException, AdminException
    {
        return validateName( OBJECT_TYPE, objectID, name);
    }

    private static String validateAPIName(String apiName)throws MetaDataException, AdminException
    {
        // A null object ID marks a new object, as used by addSOAEventHandlerType; an existing node
        // passes its own ID to the two-argument form.
        return validateAPIName( (Integer) null, apiName);
    }

    private static String validateAPIName(Integer objectID, String apiName)throws MetaDataException, AdminException
    {
        return validateAPIName( OBJECT_TYPE, objectID, apiName);
    }

    private static IDName validateImplemented(IDName implemented)throws MetaDataException, AdminException
    {
        return getPropertyValidator().validateImplemented(PropertyID.ID_ENABLE, implemented);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //                      Internal Helpers                                 //
    ///////////////////////////////////////////////////////////////////////////

    protected boolean isOKToLoadIntoMemory()
    {
        try
        {
            ADProperty implementedProperty = getProperty(PropertyID.ID_IMPLEMENTED.getId());

            // A node is loaded into the in-memory dictionary only when its implemented property
            // exists and holds 1; a missing property, or any other value, keeps it out.
            if (implementedProperty != null && implementedProperty.getIntValue() == 1)
            {
                return true;
            }
        }
        catch (PropertyNotFoundException e)
        {
            return false;
        }
        return false;
    }

    //See com.jalvono.admin.server.ADNode
    public AbstractNode buildBaseNode() throws MetaDataException
    {
        if (LOG.isDebugEnabled())
            LOG.debug("Building an instance of SOAEventHandlerType for Node: "+getName()+" , node type: "+getObjType());

        AbstractNode baseNode = new SOAEventHandlerTypeVO(this.getAdminID(), this.getName(), this.getAPIName(), this.getObjType());
        // Editability is taken from this node's modifiable state at the time the VO is built.
        baseNode.setIsEditable(isObjectModifiable());
        baseNode.getProperties(-12345L);
        // The description is copied onto the node only when the VO actually has that property;
        // otherwise the description is left unset.
        IProperty descriptionProperty = baseNode.getProperty(-12345L,SOAEventTypeVO.PROP_DESCRIPTION) ;
        if(descriptionProperty!=null)
        {
            baseNode.setDescription(descriptionProperty.getValue().getValue());    
        }        
        return baseNode;
    }

    private void validSingleValueProperty(int propertyID) throws MetaDataException
    {
        // Must stay in step with the cases in validateObjects and with getValidProperties_new.
        IPropertyID[] validProperties = new IPropertyID[] { PropertyID.ID_APINAME, PropertyID.ID_NAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED};
        for(int i=0; i<validProperties.length; i++)
        {
            if (propertyID == validProperties[i].getId())
                return;
        }
        propertyIsNotASingleValueProperty(propertyID);
    }

    private void validMultiValueProperty(int propertyID) throws MetaDataException
    {
        // The list is empty, so the loop never matches and every assignment property is rejected
        // by propertyIsNotAMultiValueProperty; this type accepts no multi-value properties at all.
        IPropertyID[] validProperties = new IPropertyID[] { };
        for(int i=0; i<validProperties.length; i++)
        {
            if (propertyID == validProperties[i].getId())
                return;
        }
        propertyIsNotAMultiValueProperty(propertyID);
    }

    private void validPropertyForUpdate(int propertyID, boolean isPropertyModified) throws MetaDataException
    {
        // An unchanged value is never rejected, even for a property that does not support update.
        if(!isPropertyModified)
            return;

        // Must stay in step with validSingleValueProperty; an ID that is accepted there but
        // missing here fails only when its value changes.
        IPropertyID[] validProperties = new IPropertyID[] { PropertyID.ID_APINAME, PropertyID.ID_NAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED };

        for(int i=0; i<validProperties.length; i++)
        {
            if (propertyID == validProperties[i].getId())
                return;
        }
        propertyNotSupportedForUpdate(propertyID);
    }

}
