package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * A property value is held as an IDName pair. When the value string is empty, the numeric ID
 * stands in for it.
 */
public class Property implements IProperty, INodeProperty
{
    /**
    *  Constructs a new Property with all of the properties set based on
    *  the parameters. Note that this class represents all content values
    *  uniformly by using an IDName class to store both a value and the ID
    *  of that value. If there is no ID associated with the content, an ID
    *  of zero (0) should be used.
    *
    *  @param  ID  The ID of this propertty
    *  @param  nodeID The node ID this property is attached to
    *  @param  propertyID  The property ID
    *  @param  value  The value of the property
    *  @param  isVisible  A boolean indicating whether this property can be
    *                     seen by the current client.
    *  @param  isReadOnly  A boolean indicating whether this property can be
    *                      edited by the current client.
    *  @param  description  The description of this property.
    *  @param  listID  The name of the list of values this property may have.
    *  @param  propertyType  The type of this property
    *  @param  dataType  The type of data this property holds
    *  @param  listValues  Array pairs of values
    *
    *  @exception AdminException
    */
    public Property(int ID, int nodeID, int propertyID,
                    IDName value, boolean isVisible, boolean isReadOnly,
                    String description, AdminID listID,
                    int propertyType, int dataType, IDName[] listValues)
        throws AdminException
    {
        // Arrays and the IDName are stored by reference, so later changes the caller makes to them
        // show up here.
        m_ID = ID;
        m_nodeID = nodeID;
        m_propertyID = propertyID;
        m_value = value;
        m_isVisible = isVisible;
        m_isReadOnly = isReadOnly;
        m_description = description;
        m_listID = listID;
        m_propertyType = propertyType;
        m_dataType = dataType;
        m_listValues = listValues;
    }

    /**
    *  Returns the ID which uniquely identifies this property.
    *
    *  @return The ID which uniquely identifies this property.
    */
    public int getID()
    {
        return m_ID;
    }

    /**
    *  Returns the ID of this property.
    *
    *  @return The ID of this property.
    *
    */
    public int getPropertyID()
    {
        return m_propertyID;
    }

    /**
    *  Returns the value of this property.
    *
    *  @return The IDName value of this property.
    *
    */
    public IDName getValue()
    {
        return m_value;
    }

    /**
    *  Returns the possible values of this property.
    *
    *  @return The IDName array of the list values of this property.
    *
    */
    public IDName[] getValues()
    {
        return m_listValues;
    }

    /**
    *  Get String value
    */
    public String getStringValue()
    {
        // return the value - string version
        return (m_value != null) ? m_value.getValue() : null;
    }

    /**
    *  Get Integer value
    */
    public Integer getIntegerValue()
    {
        // if there is no value, return null
        if (m_value == null)
            return null;

        // if there is a null or zero length string, return the ID
        if (m_value.getValue() == null || m_value.getValue().length() == 0)
            return new Integer(m_value.getID());

        // value is a string, return it parsed
        return Integer.valueOf(m_value.getValue());
    }

    /**
    *  Get Long value
    */
    public Long getLongValue()
    {
        // if there is no value, return null
        if (m_value == null)
            return null;

        // if there is a null or zero length string, return the ID
        if (m_value.getValue() == null || m_value.getValue().length() == 0)
            return new Long(m_value.getID());

        // value is a string, return it parsed
        return Long.valueOf(m_value.getValue());
    }


    /**
    *  Returns the name of the list of values, if any, that this property
    *  may have.
    *
    *  @return The name of the list of values.
    *
    */
    public AdminID getListID()
    {
        return m_listID;
    }

    /**
    *  Returns the possible values of this property.
    *
    *  @return The IDName array of the list values of this property.
    *
    */
    public IDName[] getListValues()
    {
        return m_listValues;
    }


    /**
    *  Returns whether or not this property can be edited.
    *
    *  @return  true if the property cannot be edited, otherwise false.
    *
    */
    public boolean isReadOnly()
    {
        return m_isReadOnly;
    }

    /**
    *  Returns whether or not this property can be seen by this client.
    *
    *  @return  true if this property can be seen by this client, otherwise
    *           false.
    *
    */
    public boolean isVisible()
    {
        return m_isVisible;
    }


    /**
    *  Returns the description of this property.
    *
    *  @return  The description property.
    *
    *  @exception MetaDataException
    */
    public String getDescription() throws MetaDataException
    {
        return m_description;
    }

    /**
    *  Returns whether or not this property has been modified.
    *
    *  @return  true if this property has been modified, otherwise false.
    *
    */
    public boolean isModified()
    {
        return m_isModified;
    }

    /**
    *  Get the type of property
    */
    public int getPropertyType()
    {
        return m_propertyType;
    }

    /**
    *  Get the type of data
    */
    public int getDataType()
    {
        return m_dataType;
    }


    /**
    *  Sets the value of this property without marking it as modified.
    *  Note that this method NEVER goes to the server to set
    *  the value of this attribute in the Agile Database.
    *
    *  @param value
    */
    public void initializeValue( IDName value )
    {
        // Used to load the starting value, so isModified stays as it is. Prefer this over setValue
        // when populating from the server.
        m_value = value;
    }

    /**
    *  Sets the value of this property and marks it as modified.
    *  Note that this method NEVER goes to the server to set
    *  the value of this attribute in the Agile Database.
    *
    *  @param value
    */
    public void setValue( IDName value )
    {
        // Set the value
        m_value = value;

        // Set the flag to indicate the value was modified
        m_isModified = true;
    }


    /**
    *  Sets the isReadOnly boolean for this property.  Note that this method 
    *  NEVER goes to the server to set the value of this attribute in the Agile
    *  Database.
    *
    *  @param isReadOnly
    */
    public void setReadOnly( boolean isReadOnly )
    {
        m_isReadOnly = isReadOnly;
    }


    /**
     * m_nodeID is stored but has no getter in this class.
     */
    private int m_ID;
    private int m_nodeID;
    private int m_propertyID;
    private IDName m_value;
    private boolean m_isVisible;
    private boolean m_isReadOnly;
    private String m_description;
    private AdminID m_listID;
    private int m_propertyType;
    private int m_dataType;
    private IDName[] m_listValues;

    // Is it modified
    private boolean m_isModified = false;

    // TRANSIENT!
    private transient AbstractNode m_node;

}
