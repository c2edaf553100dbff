package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOAEventType;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.SOAEventTypeVO;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Admin node for one SOA event type. It lives under LIBRARY_NODE, has object type OBJECT_TYPE and
 * can be created or saved as, but not deleted.
 */
public class SOAEventType extends ADNode{

    /**
     * The Agile ID of the object.
     */
    public static final int LIBRARY_NODE = 2000011550;

     /**
     * The Agile Object type of the object.
     */
    public static final int OBJECT_TYPE = 262;

    /**
     * Contruction a new EventType instance.
     */
    public SOAEventType(final ADNode parentNode, final int ID, final String strName,
                      final String apiName, final short objType, final int inherit,
                      final int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }


    /**
     * Only the base class rules decide read-only status. This type adds no extra restrictions.
     */
    public boolean isPropertyReadOnly(final IClientContext context, final ADProperty property) throws AdminException {
        // Check for general reasons why we can't be updated.
        if (super.isPropertyReadOnly(context, property)) {
            return true;
        }

        return false;
    };

    /**
     * Only the base class rules decide read-only status for a property ID. This type adds no extra
     * restrictions.
     */
    public boolean isPropertyReadOnly(final IClientContext context, final int propertyID) throws AdminException {
        // Check for general reasons why we can't be updated.
        if (super.isPropertyReadOnly(context, propertyID)) {
            return true;
        }

        return false;
    };

    protected int getGoverningAdminPrivAppliedTo() {
        return 59;
    }

    protected void validateObject(final IClientContext ctx, final List properties, final List assignmentProperties) throws AdminException {
        try {
            // Set up all the deafult's of the current object.
            String name = getName();
            String apiName = getAPIName();
            // 38 = description, 40 = enabled, 872 = implemented
            String description = getPropValue(38);
            IDName enabled = getPropRefValue(40);
            IDName implemented = getPropRefValue(872);

            boolean propertyHasChanged = false;

            // validate the properties of the item.
            Iterator iter = properties.iterator();
            while (iter.hasNext()) {
                Property property = (Property) iter.next();
                int propertyID = property.getPropertyID();

                // firstly check that the property selected is allowed to be set on this object.
                validSingleValueProperty(propertyID);

                // Changed property values must be allowed to be updated.
                switch (propertyID) {
                    case 30: // name
                        final String newName = property.getStringValue();
                        // Each value is compared with the running local, not the stored value. If
                        // the same property appears twice, the second entry is compared with the
                        // first entry's value.
                        propertyHasChanged = !isEqual(name, newName);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        name = newName;
                        break;
                    case 925: // API name
                        final String newAPIName = property.getStringValue();
                        propertyHasChanged = !isEqual(apiName, newAPIName);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        apiName = newAPIName;
                        break;

                    case 38: // description
                        final String newDescription = property.getStringValue();
                        propertyHasChanged = !isEqual(description, newDescription);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        description = newDescription;
                        break;

                    case 40: // enabled
                        final IDName newEnabled = property.getValue();
                        propertyHasChanged = !isEqual(enabled, newEnabled);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        enabled = newEnabled;
                        break;

                    case 872: // implemented
                        final IDName newImplemented = property.getValue();
                        propertyHasChanged = !isEqual(implemented, newImplemented);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        implemented = newImplemented;
                        break;

                    default:
                        // A property that passed validSingleValueProperty but has no case here is
                        // reported through noImplementation.
                        noImplementation(property, "validateProperties()");
                        break;
                }
            }

            // validate the assignments of the item.
            iter = assignmentProperties.iterator();
            while (iter.hasNext()) {
                MultiValueProperty property = (MultiValueProperty) iter.next();
                int propertyID = property.getPropertyID();

                // firstly check that the property selected is allowed to be set on this object.
                validMultiValueProperty(propertyID);

                switch (propertyID) {
                    default:
                        // Unreachable in practice, because validMultiValueProperty rejects every
                        // ID before this switch.
                        noImplementation(property, "validateAssignments()");
                        break;
                }
            }

            // validate the data
            try {
                name = validateName(new Integer(getID()), name);
                apiName = validateAPIName(new Integer(getID()), apiName);
                description = validateDescription(description);
                enabled = validateEnabled(enabled);
                implemented = validateImplemented(implemented);
            } catch (MetaDataException e) {
                throw new AdminException(e);
            }
        } catch (AdminException e) {
                throw e;
        } catch(Exception e)
        {
            throw new AdminException(e);
        }
    }
    
    protected void validateProperties(final IClientContext ctx, final List properties) throws AdminException {}

    protected void validateAssignments(final IClientContext ctx, final List properties) throws AdminException {}

    /**
     * Static entry point for creating a new event type under LIBRARY_NODE.
     */
    public static int addSOAEventType(    String name, String apiName, String description, IDName enabled, IDName implemented) throws AdminException
    {
        // Every value is validated before the insert, so the DAO is never called with unvalidated
        // input. The new node's ID is returned.
        try {
            name = validateName(name);
            apiName = validateAPIName(apiName);
            description = validateDescription(description);
            enabled = validateEnabled(enabled);
            implemented = validateImplemented(implemented);
            return SOAEventDAO.addEventType(LIBRARY_NODE, OBJECT_TYPE, name, apiName, description, enabled, implemented);
        } catch (AdminException e) {
                throw e;
        } catch(Exception e)
        {
            throw new AdminException(e);
        }

    }

     /**
	 * Override from base ADNode as this object can't be deleted
	 *
	 * @param clientContext
	 * @throws AdminException
	 */
	public void deleteNode(IClientContext clientContext)
			throws AdminException {
		// SOA event types cannot be deleted. This always goes to deleteNodeIsNotSupported instead
		// of the base deletion.
		deleteNodeIsNotSupported();
	 }


  /**
     * Get the library node that holds the SOA event types.
     * @return ADNode
     */
    private static ADNode getLibrary() throws AdminException  {
        // All static lookups below read the event type children of this library node.
        return ADictionary.getInstance().getNodeByID(LIBRARY_NODE);
    }

    /**
     * return a list of ListItem objects which represent
     * event types.
     * @return List
     * @throws AdminException
     */
    public static List getAllSOAEventTypesAsListItems() throws AdminException, MetaDataException 
    {
        return getLibrary().getChildNodeIDStringList();
    }

    /**
     * return a list of SOAEventTypeVO objects
     * @return List
     * @throws AdminException
     */
    public static List getAllSOAEventTypesAsVO() throws AdminException, MetaDataException
    {
        return getLibrary().getAllChildNodesAsVO();
    }

    /**
     * return a list of SOAEventTypeVO objects
     * @return List
     * @throws AdminException
     */
    public static List getEnabledSOAEventTypesAsVO() throws AdminException, MetaDataException
    {
        return getLibrary().getEnabledChildNodesAsVO();
    }

    public static IDName[] getAllSOAEventTypeIDNames() throws AdminException, MetaDataException
    {
        return getLibrary().getChildNodeIDNameArray();
    }

    /**
     * Return a list of SOAEventTypeVO supported by the given class.
     *
     * @param classID -- int
     * @return List
     * @throws AdminException
     * @throws MetaDataException
     */
    public static List getSOAEventTypeNodesByClass(int classID) throws AdminException, MetaDataException
    {
        // The library list is filtered in place by the private overload below.
        List voNodes = getLibrary().getAllChildNodesAsVO();
        return getSOAEventTypeNodesByClass(voNodes, classID);
    }

    /**
     * Return a list of enabled SOAEventTypeVO supported by the given class.
     *
     * @param classID -- int
     * @return List 
     * @throws AdminException
     * @throws MetaDataException
     */
    public static List getEnabledSOAEventTypeNodesByClass(int classID) throws AdminException, MetaDataException
    {
        // Only enabled event types are filtered, so the result is a subset of the enabled list.
        List voNodes = getLibrary().getEnabledChildNodesAsVO();
        return getSOAEventTypeNodesByClass(voNodes, classID);
    }

   /**
     * Get an ISOAEventType using its IDName.
     * @return ISOAEventType
     * @throws AdminException
     */
    public static ISOAEventType getSOAEventType(IDName eventTypeIDName) throws AdminException, MetaDataException
    {
        // Looks the node up as OBJECT_TYPE and casts it. The result must be an ISOAEventType.
        return (ISOAEventType) getNodeAsVO(OBJECT_TYPE, eventTypeIDName);
    }

    public static ISOAEventType getSOAEventType(EventTypes.EventType eventType) throws AdminException, MetaDataException
    {
        return (ISOAEventType) getNodeAsVO(OBJECT_TYPE, eventType);
    }

    /**
     * Get an ISOAEventType using the EventTypes Entry ID.
     * @return ISOAEventType
     * @throws AdminException
     */
    public static ISOAEventType getSOAEventType(int eventTypeID) throws AdminException, MetaDataException
    {
        return (ISOAEventType) getNodeAsVO(OBJECT_TYPE, eventTypeID);
    }

    public static ISOAEventType getSOAEventType(Integer eventTypeID) throws AdminException, MetaDataException
    {
        return (ISOAEventType) getNodeAsVO(OBJECT_TYPE, eventTypeID);
    }

    public static List getEventTypeWhereUsed(IDName eventTypeIDName) throws AdminException, MetaDataException {
        // A null argument gives null, not an empty list. Callers must check for null.
        if (eventTypeIDName == null) {
            return null;
        }
        return getEventTypeWhereUsed(eventTypeIDName.getID());
    }

    public static List getEventTypeWhereUsed(EventTypes.EventType eventType) throws AdminException, MetaDataException {
        // A null argument gives null, not an empty list. Callers must check for null.
        if (eventType == null) {
            return null;
        }
        return getEventTypeWhereUsed(eventType.getEntryID());
    }

    /**
     * Get a sorted list of the objects which are currently using the given Event Type.
     * @param eventTypeID The event entry id
     * @return list of the assigned objects as value objects.
     * @exception AdminException raised in case of any error.
     */
    public static List getEventTypeWhereUsed(int eventTypeID) throws AdminException, MetaDataException {
        /**
         * The list will contain the objects as they are returned from the
         * assignment properties of the SOAEventType.
         */
        List objectsWhereUsed = new ArrayList(100);

        ADNode node = ADictionary.getInstance().getNodeByID(eventTypeID);
        // An ID with no node in the dictionary gives an empty list, not null.
        if (null != node) {
            objectsWhereUsed.addAll(node.getAssignmentsAsVO(437));
        }
        // The assignment value objects are sorted by their natural order, so they must be
        // Comparable.
        Collections.sort(objectsWhereUsed);
        return objectsWhereUsed;


    }

    public static ADNodeList getEventTypeWhereUsedAsADNodeList(int eventTypeID) throws AdminException, MetaDataException {
        ADNode node = ADictionary.getInstance().getNodeByID(eventTypeID);
        if (null != node) {
            return node.getAssignments(437);
        }
        // An unknown ID returns the shared immutable empty list. Callers must not add to the
        // result.
        return ADNodeList.IMMUTABLE_EMPTY_LIST;
    }

    public static List getEventTypeWhereUsed(Integer eventTypeID) throws AdminException, MetaDataException {
        // A null argument gives null, not an empty list. Callers must check for null.
        if (eventTypeID == null) {
            return null;
        }
        return getEventTypeWhereUsed(eventTypeID.intValue());
    }

    /**
     * Utility method to get the assignments for
     * object-level properties.
     */
    public IntArray getAssignID(int assignType) {
        try {
          // An AdminException is swallowed and reported as null. Callers cannot tell a failure
          // from a null result of the DAO.
          return ADDAO.getAssignmentByValue(assignType, m_ID);
        } catch (final AdminException e) {
          return null;
        }
    }

    /**
     * Remove from the given list every SOAEventTypeVO that is not supported
     * by the given class.
     *
     * @param voNodes -- a list of SOAEventTypeVO's
     * @param classID -- int
     * @return List
     * @throws AdminException
     * @throws MetaDataException
     */
    private static List getSOAEventTypeNodesByClass(List voNodes, int classID) throws AdminException, MetaDataException
    {
        // Walk backwards so that removing entry i never shifts an entry that has not been checked
        // yet. The caller's list is changed in place and the same instance is returned.
        for (int i = voNodes.size() - 1; i >= 0; i--) {
            SOAEventTypeVO node = (SOAEventTypeVO) voNodes.get(i);
            // An entry is kept only when ClassEventMap reports its ID as supported for classID.
            // Every other entry is dropped.
            if(!ClassEventMap.getInstance().isSupportedEventType(classID, node.getID())){
                voNodes.remove(i);
            }
        }

        return voNodes;
    }

    /**
     * Save this node object as <code>newName</code>.
     * @param clientContext Client's context information.
     * @param newName       Name of the new node.
     * @throws AdminException
     */
    public ADNode saveAs(IClientContext clientContext, String newName)
            throws AdminException {
        ADNode newNode = null;       
        int ID = -1;  

        // Only the name is new, and it is trimmed. The API name, description, enabled and
        // implemented values are copied from this node, and all go through addSOAEventType's
        // validation. A null newName throws NullPointerException here.
        ID = addSOAEventType(newName.trim(), this.getAPIName(),
                this.getPropValue(SOAEventTypeVO.PROP_DESCRIPTION), this.getPropRefValue(SOAEventTypeVO.PROP_ENABLED), 
                this.getPropRefValue(SOAEventTypeVO.PROP_IMPLEMENTED));

        // Invalidate the new ID first so the lookup below loads the row just inserted instead of a
        // cached miss.
        ADictionary.invalidateNode(new AdminID(ID));  
        newNode = ADictionary.findNodeByID(ID);

        return newNode;
    }


     //======================================
    // Implementation of ADNode services
    //======================================
    protected IPropertyID[] getRequiredProperties_new() {
        // Description is valid but optional. Every other valid property is required.
        return new IPropertyID[]{PropertyID.ID_NAME, PropertyID.ID_APINAME, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED};
    }

    protected IPropertyID[] getValidProperties_new() {
        // This must list the same properties that validSingleValueProperty and
        // validPropertyForUpdate accept.
        return new IPropertyID[]{PropertyID.ID_NAME, PropertyID.ID_APINAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED};
    }

    //-----------------------------------------------
    // Validation routines specific to this object
    //-----------------------------------------------

    /**
     * validate the name of the SOAEventTypeVO.
     * @param name
     * @return String
     * @throws MetaDataException
     */
    private static String validateName(String name) throws MetaDataException, AdminException
    {
        // A null id is passed because no node exists yet when adding a new event type.
        return validateName((Integer) null, name);
    }

    /**
     * validate the name of the SOAEventTypeVO.
     * @param id Integer
     * @param name
     * @return String
     * @throws MetaDataException
     */
    private static String validateName(Integer id, String name) throws MetaDataException, AdminException
    {
        // Delegates with OBJECT_TYPE so the check applies to SOA event types.
        return validateName(OBJECT_TYPE, id, name);
    }

    /**
     * validate the API name of the SOAEventTypeVO.
     * @param name
     * @return String
     * @throws MetaDataException
     */
    private static String validateAPIName(String name) throws MetaDataException, AdminException
    {
        // A null id is passed because no node exists yet when adding a new event type.
        return validateAPIName((Integer) null, name);
    }

    /**
     * validate the API name of the SOAEventTypeVO.
     * @param id Integer
     * @param name
     * @return String
     * @throws MetaDataException
     */
    private static String validateAPIName(Integer id, String name) throws MetaDataException, AdminException
    {
        return validateAPIName(OBJECT_TYPE, id, name);
    }

   /**
     * validate the implemented value of the SOAEventTypeVO.
     * @param implemented IDName - New implemented value
     * @return IDName - validated implemented value
     * @throws MetaDataException
     */
    private static IDName validateImplemented(IDName implemented) throws MetaDataException, AdminException
    {
        return getPropertyValidator().validateImplemented(PropertyID.ID_ENABLE, implemented);
    }

    /**
     * Return true if this node should be loaded into memory.
     *
     * @return true if the node should be loaded into memory.
     */
    protected boolean isOKToLoadIntoMemory() {

        try {

            ADProperty implementedProperty = getProperty(PropertyID.ID_IMPLEMENTED.getId());
            // The node is loaded only when the implemented property exists and its int value is 1.
            // Any other value, a null property or a missing property gives false.
            if( (implementedProperty != null) && (implementedProperty.getIntValue() == 1)) {
                return true;
            }
        } catch (PropertyNotFoundException e) {
            return false;
        }
        return false;
    }

    public AbstractNode buildBaseNode() throws MetaDataException {
        if (LOG.isDebugEnabled()) LOG.debug("Building an instance of SOAEventType for Node: " +this.getName()
                                                                    + " , node type: " + this.getObjType());
        AbstractNode baseNode = new SOAEventTypeVO(this.getAdminID(), this.getName(), this.getAPIName(), this.getObjType());
        // Editability comes from isObjectModifiable at build time. It is not recomputed later.
        baseNode.setIsEditable(isObjectModifiable());

        baseNode.getProperties(-12345L);

        IProperty descriptionProperty =
                baseNode.getProperty(-12345L, SOAEventTypeVO.PROP_DESCRIPTION);
        // The description is copied onto the value object only when the property is present.
        if (descriptionProperty != null) {
            baseNode.setDescription(descriptionProperty.getValue().getValue());
        }

        return baseNode;
    }

    private void validSingleValueProperty(int propertyID) throws MetaDataException {
        // Only these five properties may be set as single values. Any other property reaches
        // propertyIsNotASingleValueProperty.
        final IPropertyID[] validProperties = {PropertyID.ID_APINAME, PropertyID.ID_NAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED};
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyID == validProperties[i].getId()) {
                return;
            }
        }
        propertyIsNotASingleValueProperty(propertyID);
    }

    private void validMultiValueProperty(int propertyID) throws MetaDataException {
        // The list is empty, so every assignment property reaches
        // propertyIsNotAMultiValueProperty. This type accepts no multi-value properties.
        final IPropertyID[] validProperties = new IPropertyID[0];
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyID == validProperties[i].getId()) {
                return;
            }
        }
        propertyIsNotAMultiValueProperty(propertyID);
    }

    /**
     * An unchanged value passes even when its property is not in the updatable list. Only real
     * changes are checked against that list.
     */
    private void validPropertyForUpdate(int propertyID, boolean isPropertyModified) throws MetaDataException {
        // if the property hasnt changed return straight away.
        if (!isPropertyModified) {
            return;
        }
        // These are the properties that may change. Keep this list in step with the switch in
        // validateObject.
        final IPropertyID[] validProperties = {PropertyID.ID_APINAME, PropertyID.ID_NAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_IMPLEMENTED};
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyID == validProperties[i].getId()) {
                return;
            }
        }
        propertyNotSupportedForUpdate(propertyID);
    }

}
