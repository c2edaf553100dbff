package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADRFQTermsNConditions;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides a mechanism for creating compound data structures in the
 * client that distinguish parent and child relationships, and
 * can thus be used to render true intuitive and visual hierarchical structure,
 * while limiting round-trips to the server.
 */
public class AbstractNode implements INode
{
    /**
     * Constructor
     */
    public AbstractNode()
    {
    }
    /**
     * No argument is checked; a null adminID later makes getClassID and getID throw.
     */
    public AbstractNode( AdminID adminID, String name, String apiName, int type)
    {
        m_adminID = adminID;
        m_name = name;
        m_apiName = apiName;
        m_type = type;
    }

    /**
     * Returns the unique ID reference for the corresponding node
     * @return AdminID The unique ID reference for the corresponding node
     */
    public AdminID getAdminID()
    {
        return m_adminID;
    }

    /**
     * Returns the class portion of the unique node ID specified
     * The data type is defined when the dictionary is constructed,
     * and, as with <code>getID()</code> is guaranteed to be
     * unique for all known classes (although not classes that may
     * have been written dynamically on the server.)
     * @return int Unique class ID
     */
    public int getClassID()
    {
        // Delegates to the AdminID, so this throws NullPointerException on a node built with the
        // no-argument constructor.
        return m_adminID.getClassID();
    }

    /**
     * Returns the instance portion of the unique node ID specified
     * The data type is defined when the dictionary is constructed,
     * and is guaranteed to be unique for all attributes and nodes of
     * a particular class (although not across classes.)
     * @return int Unique attribute ID
     */
    public int getID()
    {
        return m_adminID.getNodeID();
    }

    /**
     * Returns the type associated with this node, which is one of the following
     * <li> ADMIN_TYPE_CLASS
     * <li> ADMIN_TYPE_ATTR
     * <li> ADMIN_TYPE_POINT
     * <li> ADMIN_TYPE_STD_FILE
     * <li> ADMIN_TYPE_STR_FILE
     * <li> ADMIN_TYPE_CUR_FILE
     * @return int Either ADMIN_TYPE_CLASS, ADMIN_TYPE_ATTR, or ADMIN_TYPE_POINT
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * Retrieves the full name associated with this node
     * @return String Name
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Retrieves the internal API name associated with this node
     * @return String API name
     */
    public String getAPIName()
    {
        return m_apiName;
    }

    /**
     * Retrieves the fully qualified name (that is, the 'dotted' name) for
     * the node. This is synonymous with getFullyQualifiedName().
     * @return String Qualified name
     */
    public String getQualifiedName()
    {
        return this.getName();
    }

    /**
     * Retrieves the fully qualified name for the node (that is, the
     * 'dotted' name.)
     * @return String Fully qualified name
     */
    public String getFullyQualifiedName()
    {
        return getName();
    }

    /**
     * Retrieves the parent of the node. If the parent reference is
     * uninitialized, the parent is retrieved from the server.
     * @param sessionId The session id of the user.
     * @return INode The parent node
     * @throws MetaDataException If the server somehow threw an exception during the operation
     */
    public INode getParent(long sessionId) throws MetaDataException
    {
        // Cached after the first lookup, so later changes on the server are not seen; the field is
        // transient and is fetched again after deserialization.
        if (null == m_parent) {
            m_parent = Dictionary.getInstance().getParentNode(sessionId, getID());
        }
        return m_parent;
    }

    /**
     * Retrieves the List of children associated with the node.  If the
     * children reference is uninitialized, the children are retrieved
     * from the server.  Thus, a byproduct of recursively obtaining children
     * is to know the state of the server.
     * The information contained in the list varies with the type of node.
     * For class nodes, the list is composed of an alternating set of attributes
     * and contained classes.  For points, the list is a set of basic attributes
     * for the point.  The points are intermixed with a variety of elements such
     * as lifecycle phases and states, baseprices, etc.  Please see the
     * specific IPoint interface subclasses for a fuller description of the
     * data specified in the List.
     * @return List List of children for the node
     * @throws MetaDataException If the server somehow threw an exception during the operation
     */
    public List getChildren(long sessionId) throws MetaDataException
    {
        // A null result from the dictionary leaves the cache empty, so the next call asks the
        // server again.
        if (null == m_children) {
            m_children = Dictionary.getInstance().getChildren(sessionId, getID());
        }
        return m_children;
    }

    /**
     * Retrieves the List of properties associated with the node. If the
     * properties reference is uninitialized, the properties are retreived
     * from the server.
     * @param sessionId The session id of the user.
     * @return List The list of properties associated with this node.
     * @throws MetaDataException If the server somehow threw an exception
     *             during the operation.
     */
    public List getProperties(long sessionId) throws MetaDataException {
        // Reloads while the server copy has never been fetched, even if setProperty already filled
        // the list locally; once loaded, the cached list is returned as is.
        if (null == m_properties || !m_isFullyLoaded) {

            // Holds the list set locally before the load so those entries can win over the server
            // values below.
            List propertyOverrides = m_properties; //Save locally modified properties.

            //This will reset the m_properties object.
            m_properties = Dictionary.getInstance().getProperties(sessionId, getID());
            m_isFullyLoaded = true;

            //If local overrides exist restore with those values.
            int overrideCount = propertyOverrides != null ? propertyOverrides.size() : 0;
            // Overrides replace server entries with the same property ID; overrides whose ID the
            // server did not return are dropped. For example, server IDs 30 and 40 with an
            // override for 40 and another for 99 give 30 from the server and 40 from the override.
            if (overrideCount > 0) {

                int propertyCount = m_properties != null ? m_properties.size() : 0;
                // Room for five more than the server count, although the merged list never exceeds
                // propertyCount.
                List mergedProperties = new ArrayList(propertyCount + 5);

                for (int i = 0; i < propertyCount; i++) {
                    Property currentProperty = (Property) m_properties.get(i);
                    Property matchProperty = null;

                    for (int j = 0; j < overrideCount; j++) {
                        Property overrideProperty = (Property) propertyOverrides.get(j);

                        if (currentProperty.getPropertyID() == overrideProperty.getPropertyID()) {
                            matchProperty = overrideProperty;
                            break;
                        }
                    }
                    if (matchProperty == null) {
                        mergedProperties.add(currentProperty);
                    } else {
                        mergedProperties.add(matchProperty);
                    }
                }
                m_properties = mergedProperties;
            }

        }
        return m_properties;
    }

    /**
     * Retrieve a property object.
     * @param sessionId The session id of the user.
     * @param propertyID The property ID object of the property to return.
     * @return IProperty A property object, or null if there is no such property
     *         with ID = <code>propertyID</code>.
     * @throws MetaDataException if the server somehow threw an exception.
     * @throws PropertyNotFoundException if the property cannot be found or the
     *             name is invalid
     */
    public IProperty getProperty(long sessionId, IPropertyID propertyID)
            throws MetaDataException, PropertyNotFoundException {

        if(propertyID == null) return null;

        return getProperty(sessionId, propertyID.getId());
    }

    /**
     * Retrieves a property object.
     * @param sessionId The session id of the user.
     * @param propertyID The property id of the property to be retrieved.
     * @return IProperty A property object, or null if there is no such property
     *         with ID = <code>propertyID</code>.
     * @throws MetaDataException If the server somehow threw an exception during
     *             the operation.
     * @throws PropertyNotFoundException If the property was not found or the
     *             name is invalid.
     */
    public IProperty getProperty(long sessionId, int propertyID)
            throws MetaDataException, PropertyNotFoundException
    {
        // Called for its side effect of loading m_properties; if the dictionary returns null and
        // there are no overrides, the loop below throws NullPointerException.
        getProperties(sessionId);

        IProperty retProp = null;
        for(int i=0; i<m_properties.size(); i++)
        {
            Property property = (Property)m_properties.get(i);
            if(propertyID == property.getPropertyID())
            {
                retProp =  property;
                break;
            }
        }
        if(retProp != null) {

            // Property 30 holds the name, so its value is refreshed from m_name on every lookup
            // and a direct value change on it does not survive.
            if(propertyID == 30) { // Property Name
                if(retProp != null) {
                    retProp.setValue(new IDName(getName()));
                }
            }
            return retProp;
        }

        // When the server list lacks property 30 or 768, a fresh Property is built each call, so a
        // value set on it is not kept in m_properties.
        if(propertyID == 30) {
            retProp = new Property(-1, getID(), 30, new IDName(getName()), true, true, "", null, 2, 1, null); //Property Name
        }

        else if(propertyID == 768)    //RFQ Terms and Conditions
        {
            ADRFQTermsNConditions node = null;
            // Reads the clob of node 8866 from the server-side dictionary, so this branch requires
            // that dictionary to be available and node 8866 to be an ADRFQTermsNConditions.
            node = (ADRFQTermsNConditions)ADictionary.getInstance().getNodeByID(8866);
            new IDName(-1, node.getClobData(), -1);
            retProp = new Property(-1, getID(), 768, new IDName(node.getClobData()), true, true, "", null, 3, 1, null);
        }

        return retProp;
    }

    /**
     * Retrieve the value of a property
     * @param sessionId The session id of the user.
     * @param propertyID The property ID to be retrieved
     * @return IDName The value of the property (an IDName instance)
     * @throws MetaDataException
     * @throws PropertyNotFoundException
     */
    public IDName getPropertyValue(long sessionId, int propertyID)
        throws MetaDataException, PropertyNotFoundException
    {
        IDName value = null;
        IProperty property = getProperty(sessionId, propertyID);
        // Unlike getProperty, this turns a missing property into PropertyNotFoundException instead
        // of returning null.
        if(null != property)
            value = property.getValue();
        else
            throw new PropertyNotFoundException(20022,
                  PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, new String[] {String.valueOf(propertyID), m_name});
        return value;
    }

    /**
     * This method returns a list of modified property objects.
     * The user must have previously called getProperties in order
     * for this method to return anything.
     * @param sessionId  The session id of the user.
     */
    public List getModifiedProperties(long sessionId) throws MetaDataException
    {
        List modifiedPropList = new ArrayList();
        Property property;
        // Loads the server list first, so a node never loaded still reports local changes merged
        // over server values.
        getProperties(sessionId); //Force the "in server" properties to get set.
        for(Iterator i=m_properties.iterator(); i.hasNext();)
        {
            property = (Property)i.next();
            if(property.isModified())
                modifiedPropList.add(property);
        }
        return modifiedPropList;
    }

    /**
     * Retrieves the List of multi value properties for this node.  If the
     * properties reference is uninitialized, the properties are retrieved
     * from the server.
     * The elements of the list are of class MultiValueProperty.  This method will
     * never return null.
     */
    public List getMultiValueProperties() throws MetaDataException
    {
        // A fresh empty list is returned each time when nothing is cached, so adding to it does
        // not change the node.
        if(null==m_multiValueProperties)
            return new ArrayList();
        else
            return m_multiValueProperties;
    }

    /**
     * Retrieves a multi-value property object.
     * @param sessionId The session id of the user.
     * @param propertyID The property ID of the multi-value property to be obtained.
     * @return MultiValueProperty The multi-value property object or <code>null</code> if
     *                                  there is no property object.
     */
    public MultiValueProperty getMultiValueProperty(long sessionId, int propertyID)
        throws MetaDataException
    {
        MultiValueProperty property;
        //Get the property once from the server and then retrieve it from
        //the collection.
        if(null!=m_multiValueProperties)
        {
            for(int i=0; i<m_multiValueProperties.size(); i++)
            {
                property = (MultiValueProperty)m_multiValueProperties.get(i);
                if(property.getPropertyID() == propertyID)
                    return property;
            }
        }

        // A null result is not cached, so repeated lookups for a missing property go to the server
        // each time.
        property = Dictionary.getInstance().getMultiValueProperty(sessionId, getID(), propertyID);
        if(null!=property)
            addToMultiValueProperties(property);
        return property;
    }

    /**
     * Retrieves the values of the multi-value property with the specified ID.
     * @param sessionId The session id of the user.
     * @param propertyID The property ID of the multi-value property using the IDName.getID()
     * parameter.
     * @return The array containing the property values as IDName instances.
     */
    public IDName[] getMultiValues(long sessionId, int propertyID) throws MetaDataException
    {
        IDName[] values = null;
        MultiValueProperty prop = getMultiValueProperty(sessionId, propertyID );
        if(null!=prop)
            values = prop.getValues();
        return values;
    }

    /** Retrieves the List of editable list properties for this node.  If the
     * properties reference is uninitialized, the properties are retrieved
     * from the server.
     * The elements of the list are of class EditableListProperty.  This method will
     * never return null.
     */
    public List getEditableListProperties() throws MetaDataException
    {
        if(null==m_editableListProperties)
            return new ArrayList();
        else
            return m_editableListProperties;
    }

    /**
     * Retrieves an editable list property object.
     * @param sessionId The session id of the user.
     * @param propertyID The property ID of the editable list  property to be obtained.
     * @return EditableListProperty The editable list property object or <code>null</code> if
     *                     there is no property object.
     */
    public EditableListProperty getEditableListProperty(long sessionId, int propertyID)
        throws MetaDataException
    {
        // Always asks the server; nothing is read from m_editableListProperties, so values set
        // through setEditableListValue are not returned here.
        Dictionary dict = Dictionary.getInstance();
        return dict.getEditableListProperty(sessionId, getID(), propertyID);
    }

    /**
     * Retrieves the values of the editable list property with the specified ID.
     * @param sessionId The session id of the user.
     * @param propertyID The property ID of the editable list property, using
     *              the IDName.getID() method.
     * @return IDName[] The values in the list
     */
    public IDName[] getEditableListValues(long sessionId, int propertyID) throws MetaDataException
    {
        IDName[] values = null;
        EditableListProperty prop = getEditableListProperty(sessionId, propertyID );
        if(null!=prop)
            values = prop.getValues();
        return values;
    }

    /**
     * Replaces the entry with the same property ID or appends; the list may be filled before any
     * server load, and getProperties then merges it as overrides.
     */
    public void setProperty(Property property)
    {
        if( m_properties == null ){
            m_properties = new ArrayList();
        }
        for( int i = 0; i < m_properties.size(); ++i )
        {
            Property prop = (Property)m_properties.get(i);
            if( prop.getPropertyID()  == property.getPropertyID() )
            {
                m_properties.set(i, property);
                return;
            }
        }
        m_properties.add(property);

    }
    /**
     * Initialize the value of a property.
     *
     * @param sessionId_ The session id
     * @param propertyID The ID to be set
     * @param value The IDName value to be set. Null can be used.
     */
    public void initializePropertyValue(long sessionId_, int propertyID, IDName value)
    throws MetaDataException, PropertyNotFoundException
    {
        IProperty property = getPropertyForSettingItsValue(sessionId_, propertyID);
        // Renaming through property 30 also updates m_name, so getName and later lookups of 30 use
        // the new value; a null value makes the name null.
        if(propertyID == 30)
            m_name = ((value!=null)?value.getValue():null);
        property.initializeValue(value);
    }

    /**
     * Changes the value of a property.  This method is not
     * applicable to multi-value properties.
     * @param sessionId The session id of the user.
     * @param propertyID The ID of the property to be set.
     * @param value The value to be set. Null can be used.
     * @exception MetaDataException If the server somehow threw an exception
     *                              during the operation
     * @exception PropertyNotFoundException If the property cannot be found or
     *                                      the name is invalid.
     */
    public void setPropertyValue(long sessionId, int propertyID, IDName value)
        throws MetaDataException, PropertyNotFoundException
    {
        IProperty property = getPropertyForSettingItsValue(sessionId, propertyID);
        if(propertyID == 30)
            m_name = ((value!=null)?value.getValue():null);
        property.setValue(value);
    }

    private IProperty getPropertyForSettingItsValue(long sessionId, int propertyID)
      throws MetaDataException, PropertyNotFoundException
    {
        // m_isFullyLoaded is already set by getProperties; it is set again here with no further
        // effect.
        if(m_properties == null || !m_isFullyLoaded){
            getProperties(sessionId);
            m_isFullyLoaded = true;
        }
        IProperty property = getProperty(sessionId, propertyID);
        if(null==property)
            throw new PropertyNotFoundException(20022,
                  PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, new String[] {String.valueOf(propertyID), m_name});
        return property;
    }
    /**
     * Set a single value for a multi-value property
     * @param sessionId - The session id
     * @param propertyID - the ID of the property to set
     * @param values - The array of IDName structures that correspond
     * to the values to be set in the property.
     */
    public void setPropertyValue(long sessionId, int propertyID, IDName[] values)
        throws MetaDataException, PropertyNotFoundException
        {
        // The fetched object is changed in place and then stored, so the cached copy and the
        // caller's copy are the same.
        MultiValueProperty property = getMultiValueProperty(sessionId, propertyID);
        if(null==property)
            throw new PropertyNotFoundException(20022,
                PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, new String[] {String.valueOf(propertyID), m_name});
        property.setValues(values);
        addToMultiValueProperties(property);
        }

    /**
     * Replace all of the values in an editable list property
     * @param sessionId - The session id
     * @param propertyID - the ID of the property to set
     * @param values - The array of IDName structures that make up the
     * list.
     */
    public void setEditableListValue(long sessionId, int propertyID, IDName[] values)
    throws MetaDataException, PropertyNotFoundException
    {
        // Because getEditableListProperty does not read the cache, the stored copy is only
        // returned by getEditableListProperties.
        EditableListProperty property = getEditableListProperty(sessionId, propertyID);
        if(null==property)
            throw new PropertyNotFoundException(20022,
                PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, new String[] {String.valueOf(propertyID), m_name});
        property.setValues(values);
        addToEditableListProperties(property);
    }

    public void setIsExample(boolean isExample)
    {
        m_isExample = isExample;
    }

    public boolean isExample()
    {
        return m_isExample;
    }

    public void setIsEditable(boolean isEditable)
    {
        m_isEditable = isEditable;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    public boolean isEditable()
    {
        return m_isEditable;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer(250);

        buffer.append(this.getName());
        buffer.append(" (");
        buffer.append(this.getID());
        buffer.append(")");
        return buffer.toString();
    }

    public IDName toIDName()
    {
        return new IDName(getID(), getName(), getAPIName(), getType());
    }

    /**
     * Compares names case-insensitively through toUpperCase; throws ClassCastException for
     * non-AbstractNode arguments and NullPointerException for null names.
     */
    public int compareTo(Object o)
    {
        AbstractNode node = (AbstractNode)o;
        return this.getName().toUpperCase().compareTo(node.getName().toUpperCase());
    }

    /**
     * Add the property to the multi-value property collection.  If the
     * property already exists in the collection, it is replaced with the
     * given property.
     * @param prop - The MultiValueProperty to add to the collection of
     *   multi-value properties
     */
    public void addToMultiValueProperties(MultiValueProperty prop)
    {
        // At most one entry per property ID is kept; a later add with the same ID replaces the
        // earlier object.
        if(null==m_multiValueProperties)
            m_multiValueProperties = new ArrayList();
        for(int i=0; i<m_multiValueProperties.size(); i++)
        {
            MultiValueProperty temp = (MultiValueProperty)m_multiValueProperties.get(i);
            if(temp.getPropertyID() == prop.getPropertyID())
            {
                m_multiValueProperties.set(i, prop);
                //Return from here because the property has been replaced.
                return;
            }
        }
        //If we have reached here, then the property was not replaced.
        m_multiValueProperties.add(prop);
    }

    /**
     * Add the property to the editable list property collection.  If the
     * property already exists in the collection, it is replaced with the
     * given property.
     * @param prop - The EditableListProperty to add to the collection of
     *   editable list properties
     */
    protected void addToEditableListProperties(EditableListProperty prop)
    {
        // Same replace-or-append rule as the multi-value collection, keyed by property ID.
        if(null==m_editableListProperties)
            m_editableListProperties = new ArrayList();
        for(int i=0; i<m_editableListProperties.size(); i++)
        {
            EditableListProperty temp = (EditableListProperty)m_editableListProperties.get(i);
            if(temp.getPropertyID() == prop.getPropertyID())
            {
                m_editableListProperties.set(i, prop);
                //Return from here because the property has been replaced.
                return;
            }
        }
        m_editableListProperties.add(prop);
    }

/*******************************************************************
/*******************************************************************
 * protected methods
 *******************************************************************
 *******************************************************************/
    protected IDName protectedGetPropertyValue(IPropertyID propertyID)
    {
        try {
            // -12345L is passed as the session id for every lookup in these helpers; all checked
            // exceptions become RuntimeException.
            IProperty property = this.getProperty(-12345L, propertyID);
            // getProperty may return null, so a missing property ends in a NullPointerException
            // that is also wrapped.
            return property.getValue();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    protected String protectedGetPropertyValueAsString(IPropertyID propertyID)
    {
        return this.protectedGetPropertyValue(propertyID).getValue();
    }
    protected int protectedGetPropertyValueAsInt(IPropertyID propertyID)
    {
        return this.protectedGetPropertyValue(propertyID).getID();
    }
    protected boolean protectedGetPropertyValueAsBool(IPropertyID propertyID)
    {
        // Only ID 1 is true; any other ID, including 0, reads as false.
        return (1 == this.protectedGetPropertyValue(propertyID).getID());
    }

    protected void protectedSetPropertyValue(IPropertyID propertyID, IDName value)
    {
        try {
            IProperty property = this.getProperty(-12345L, propertyID);
            property.setValue(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    protected void protectedSetPropertyValue(IPropertyID propertyID, String value)
    {
        this.protectedSetPropertyValue(propertyID, new IDName(value));
    }
    protected void protectedSetPropertyValue(IPropertyID propertyID, Integer value)
    {
        this.protectedSetPropertyValue(propertyID, new IDName(value.intValue()));
    }
    protected void protectedSetPropertyValue(IPropertyID propertyID, int value)
    {
        this.protectedSetPropertyValue(propertyID, new IDName(value));
    }
    /**
     * Stored as ID 1 or 0, matching the read in protectedGetPropertyValueAsBool.
     */
    protected void protectedSetPropertyValue(IPropertyID propertyID, boolean value)
    {
        if (true == value) {
            this.protectedSetPropertyValue(propertyID, 1);
        } else {
            this.protectedSetPropertyValue(propertyID, 0);
        }
    }

    protected IDName[] protectedGetPropertyValues(int propertyID)
    {
        try {
            return this.getMultiValues(-12345L, propertyID);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null ID gives null rather than an exception, unlike the int overload.
     */
    protected IDName[] protectedGetPropertyValues(IPropertyID propertyID) {
        if(propertyID == null)
            return null;
        return protectedGetPropertyValues(propertyID.getId());
    }
    protected void protectedSetPropertyValues(int propertyID, IDName[] values)
    {
        try {
            this.setPropertyValue(-12345L, propertyID, values);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    protected void protectedSetPropertyValues(IPropertyID propertyID, IDName[] values)
    {
        // A null ID is silently ignored.
        if(propertyID != null)
            protectedSetPropertyValues(propertyID.getId(), values);
    }

    protected boolean m_isExample = false;
    protected boolean m_isEditable = true;
    protected boolean m_isFullyLoaded = false;
	protected AdminID m_adminID;
    /**
     * Parent and children are transient, so they are rebuilt from the server after serialization
     * while properties travel with the node.
     */
    protected transient AbstractNode m_parent;
    protected transient List m_children;
    protected int m_type;
    protected String m_name;
    protected String m_apiName;
    protected String m_description;
    protected List m_properties;
    protected List m_multiValueProperties;
    protected List m_editableListProperties;
}
