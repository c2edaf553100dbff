package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.util.List;

/**
 * Provides user configuration details about an attribute.
 * 
 */
public class AttributeDescriptor
    extends AbstractNode
    implements LicenseEnabled
{
    public AttributeDescriptor()
    {
        super();
    }

    /**
     * Creates an <code>AttributeDescriptor</code> instance for client side
     * internal purpose only.
     * 
     * @param objID
     *            the <code>AdminID</code> assigned to this attribute
     * @param name
     *            the name for this attribute
     * @param apiName
     *            the api name for this attribute
     * @param type
     *            the type for this attribute
     */
    public AttributeDescriptor(AdminID objID, String name, String apiName,
                               int type)
    {
        super(objID, name, apiName, type);

        // The base ID starts as the object ID of the AdminID, so a null objID fails here with a
        // NullPointerException; setBaseID can change it later.
        setBaseID(objID.getObjectID());

    }

    /**
     * Creates an <code>AttributeDescriptor</code> instance from a given
     * <code>AttributeDescriptor</code> object given.
     * 
     * @param attribute
     *            the attribute to copy
     */
    public AttributeDescriptor(AttributeDescriptor attribute)
    {
        this(attribute.getAdminID(), attribute.getName(),
                attribute.getAPIName(), attribute.getType());
        // The fields are copied one by one after the delegating constructor, so a field added to
        // this class is not copied unless it is added here too.
        m_order = attribute.m_order;
        m_width = attribute.m_width;
        m_displayWidth = attribute.m_displayWidth;
        m_className = attribute.m_className;
        m_baseID = attribute.m_baseID;
        m_tableName = attribute.m_tableName;
        m_realTableName = attribute.m_realTableName;
        m_tableID = attribute.m_tableID;
        m_isVisible = attribute.m_isVisible;
        m_listID = attribute.m_listID;
        m_attType = attribute.m_attType;
        m_dataType = attribute.m_dataType;
        m_uiType = attribute.m_uiType;
        m_isQueryable = attribute.m_isQueryable;
        // The operator array, admin list and char set are shared with the source, not cloned, so
        // changing elements through either object affects both.
        m_relOperators = attribute.m_relOperators;
        m_adminList = attribute.m_adminList;
        m_referenceType = attribute.m_referenceType;
        m_isLicensed = attribute.m_isLicensed;
        m_fullyQualifiedName = attribute.m_fullyQualifiedName;
        m_dbTableColumnName = attribute.m_dbTableColumnName;
        m_maxLength = attribute.m_maxLength;
        m_minLength = attribute.m_minLength;
        m_maxValue = attribute.m_maxValue;
        m_minValue = attribute.m_minValue;
        m_scale = attribute.m_scale;
        m_required = attribute.m_required;
        m_height = attribute.m_height;
        m_defaultValue = attribute.m_defaultValue;
        m_includeChar = attribute.m_includeChar;
        m_siteSpecificField = attribute.m_siteSpecificField;
        m_subscribable = attribute.m_subscribable;
        m_hasMultiCascadlist = attribute.m_hasMultiCascadlist;
        m_listReferenceType = attribute.m_listReferenceType;
        m_canEnumerateListItems = attribute.m_canEnumerateListItems;
        m_isEnabledForSearchCriteria = attribute.m_isEnabledForSearchCriteria;
        m_isTabVisible = attribute.m_isTabVisible;
        m_changeControlled = attribute.m_changeControlled;
        // m_properties is not copied, so the copy loads its properties again on the first
        // getProperties call.
        m_sourceAttID = attribute.m_sourceAttID;
        m_inputWidth = attribute.m_inputWidth;
        m_isLongList = attribute.m_isLongList;
        m_dateTimeType = attribute.m_dateTimeType;
    }

    /**
     * Sets the order number indicating the position of this attribute relative
     * to other attributes.
     * 
     * @param order
     *            the order of the attribute
     */
    public void setOrder(int order)
    {
        m_order = order;
    }

    /**
     * Sets the column width in the client table if this attribute is displayed
     * as a column.
     * 
     * @param width
     *            the column width of this attribute
     */
    public void setWidth(int width)
    {
        m_width = width;
    }

    /**
     * Sets the class that this attribute belongs to.
     * 
     * @param className
     *            the class that this attribute is belongs to, for client side
     *            internal purpose only
     */
    public void setClassName(String className)
    {
        m_className = className;
    }

    /**
     * Gets the class that this attribute belongs to, no database round trip.
     * 
     * @return the class that this attribute is belongs to
     */
    public String getClassName()
    {
        return m_className;
    }

    /**
     * Sets the base ID (database table column name) for this attribute.
     * 
     * @param baseID
     *            the ID indicating the database table column name for this
     *            attribute, for client side internal purpose only
     */
    public void setBaseID(int baseID)
    {
        m_baseID = baseID;
    }

    /**
     * Sets the table name of the table column, for client side internal purpose
     * only.
     * 
     * @param tableName
     *            the table name of the table column
     */
    public void setTableName(String tableName)
    {
        m_tableName = tableName;
    }

    /** 
     * Sets the table ID of the table column, for client side internal purpose
     * only.
     * 
     * @param tableID
     * 			the table ID of the table column
     */
    public void setTableID(int tableID)
    {
    	m_tableID = tableID;
    }
    
    /**
     * Sets the flag controlling whether this attribute is set to visible or
     * not.
     * 
     * @param isVisible
     *            to show this attribute if it was set to true
     */
    public void setIsVisible(boolean isVisible)
    {
        m_isVisible = isVisible;
    }
    
    public boolean isEnabledForSearchCriteria()
    {
    	return m_isEnabledForSearchCriteria;
    }
    
    public void setIsEnabledForSearchCriteria(boolean isEnabled)
    {
    	m_isEnabledForSearchCriteria = isEnabled;
    }

    /**
     * Sets the ID which indicates what list this attribute belongs to.
     * 
     * @param listID
     *            the ID which indicates what list this attribute belongs to
     */
    public void setListID(int listID)
    {
        m_listID = listID;
    }

    /**
     * Sets the flag controlling whether this attribute is of string, numeric or
     * list type. refer to AttributeType
     * 
     * @param attType
     *            the type of attribute, string, numeric (Integer, Float) or
     *            administrative list
     * @see AttributeType
     */
    public void setAttType(int attType)
    {
        m_attType = attType;
    }

    /**
     * Sets the data type of the attribute.
     * 
     * @param dataType
     *            the data type of the attribute
     */public void setDataType(int dataType)
     {
     this.m_dataType = dataType;
     }
     
     /**
     * Returns the data type of the attribute
     * 
     * @return the data type of the attribute
     */
    
    public int getDataType()
     {
     return m_dataType;
     }

    /**
     * Sets the UI control type for the attribute used in the form UI.
     * 
     * @param uiType
     *            UI control type for the attribute
     * @see ControlType
     */
    public void setUIControlType(int uiType)
    {
        m_uiType = uiType;
    }

    /**
     * Sets whether this attribute is allowed in the query (qualifiable) or not.
     * 
     * @param isQueryable
     *            whether this attribute is allowed in the query
     */
    public void setIsQueryable(boolean isQueryable)
    {
        m_isQueryable = isQueryable;
    }

    /**
     * Sets the relational operators for this attribute, applicable when
     * 'is_queryable == 1'.
     * 
     * @param relOperators
     *            the relational operators for this attribute
     * @see com.jalvono.admin.client.CMConstants
     */
    public void setRelationalOperators(IDName[] relOperators)
    {
        m_relOperators = relOperators;
    }

    /**
     * Sets the database table column name which may be different from the
     * attribute's name or default name.
     * 
     * @param tableColName
     *            the database table column name
     */
    public void setDBTableColumnName(String tableColName)
    {
        m_dbTableColumnName = tableColName;
    }

    /**
     * Sets the maximum character length for this attribute.
     * <P/>
     * When setting the maximum length work in conjunction with setHeight method
     * to determine how many characters can be displayed in the height specified.
     * Setting this parameter apply only to string fields.
     * 
     * @param maxLength
     *            the maximum length for the attribute
     */
    public void setMaxLength(int maxLength)
    {
        m_maxLength = maxLength;
    }

    /**
     * Sets the minimum length (in characters) for this attribute.
     * <P/>
     * The minimum setting indicates how many characters must be entered in the
     * string value. If you set the minimum length, you must set the maximum
     * length to the same or higher value.
     * 
     * @param minLength
     *            the minimum length (in characters) for this attribute
     */
    public void setMinLength(int minLength)
    {
        m_minLength = minLength;
    }

    /**
     * Sets the maximum value for this attribute.
     * <P/>
     * Maximum value can only be applied to numeric field. User cannot enter a
     * value lower than the minimum value or higher than the maximum value.
     * 
     * @param maxValue
     *            the maximum value for this attribute
     */
    public void setMaxValue(double maxValue)
    {
        m_maxValue = maxValue;
    }

    /**
     * Sets the minimum value for this attribute.
     * <P/>
     * Minimum value can only be applied to numeric field. User cannot enter a
     * value lower then the minimum value or higher than the maximum value.
     * 
     * @param minValue
     *       the minimum value for this attribute
     */
    public void setMinValue(double minValue)
    {
        m_minValue = minValue;
    }

    /**
     * Sets the attribute height.
     * <P/>
     * The Height setting indicates the number of lines available to the user.
     * When setting the Height, work in conjunction with the Maximum Length
     * setting to determine how many characters will be displayed on each line.
     * Setting this parameter apply only to string fields.
     * 
     * @param height
     *            the attribute height
     */
    public void setHeight(int height)
    {
        m_height = height;
    }

    /**
     * Sets the decimal places for numeric fields.
     * <P/>
     * Scale is the number of digits to the right of the decimal point in a
     * number. Setting this parameter apply only to numeric fields.
     * 
     * @param scale
     *            the decimal places for numeric fields
     */
    public void setScale(int scale)
    {
        m_scale = scale;
    }

    /**
     * Sets whether the attribute is required.
     * 
     * @param required
     *            whether the attribute is required or not
     */
    public void setRequired(int required)
    {
        m_required = required;
    }

    /**
     * Sets the default value for this attribute.
     * <P/>
     * The default value is only a suggestion, users can still enter a different
     * value.
     * 
     * @param defValue
     *            the default value for this attribute
     */
    public void setDefaultValue(String defValue)
    {
        m_defaultValue = defValue;
    }

    /**
     * Sets the set of characters that can be included in the attribute.
     * 
     * @param charSet
     *            the IDName for letters, digits, punctuation or custom
     *            characters that can be included in the attribute
     * @see com.jalvono.admin.client.CMConstants
     */
    public void setCharSet(IDName charSet)
    {
        m_includeChar = charSet;
    }

    /**
     * Indicates whether this attribute is stored in a site specific field or
     * common field.
     * 
     * @param siteSpecificField
     *            the value of a field map ID for this attribute
     */
    public void setSiteSpecificField(int siteSpecificField)
    {
        m_siteSpecificField = siteSpecificField;
    }

    /**
     * Indicates whether this attribute can be subscribed on url in the client
     * UI.
     * 
     * @param subscribable
     *            the value indicating if this attribute can be subscribed
     */
    public void setSubscribable(int subscribable)
    {
        m_subscribable = subscribable;
    }

    /**
     * Sets the fully qualified name of this attribute.
     * 
     * @param fqName
     *            the fully qualified name
     */
    public void setFullyQualifiedName(String fqName)
    {
        m_fullyQualifiedName = fqName;
    }

    /**
     * Retrieves the table qualified name of this attribute.
     * 
     * @return the table qualified name of this attribute
     */
    public String getQualifiedName()
    {
        // A negative base ID always yields the bare name, even when a table name is set. Example:
        // base ID 12 with table "T" and name "N" gives "T.N"; base ID -1 gives "N".
        if (m_baseID < 0)
        {
            return this.getName();
        }
        else
        {
            return m_tableName != null ? m_tableName + "." + getName() : getName();
        }
    }

    /**
     * Retrieves the fully qualified name of this attribute; for base IDs -3
     * and -57 the plain name is returned.
     * 
     * @return the fully qualified name
     */
    public String getFullyQualifiedName()
    {
        // These two base IDs return the plain name; any other base ID returns the stored value,
        // which is null until setFullyQualifiedName is called.
        if (this.m_baseID == -3 || this.m_baseID == -57)
            return getName();
        else
            return m_fullyQualifiedName;
    }

    /**
     * Returns the order number indicating the position of this attribute
     * relative to other attributes in the attribute list.
     * 
     * @return the order number indicating the position of this attribute
     *         relative to other attributes in the attribute list
     */
    public int getOrder()
    {
        return m_order;
    }

    /**
     * Returns the column width in the client table if this attribute is
     * displayed as a column.
     * 
     * @return the table column width for this attribut
     */
    public int getWidth()
    {
        return m_width;
    }

    /**
     * Throws a NullPointerException when the admin ID was never set, as with the no-argument
     * constructor.
     */
    public int getClassID()
    {
        return m_adminID.getClassID();
    }

    /**
     * Returns the base ID (database table column name) for this attribute.
     * 
     * @return the base ID for this attribute
     */
    public int getBaseID()
    {
        return m_baseID;
    }

    /**
     * Returns the name of the table of the table column.
     * 
     * @return the name name of the table column
     */
    public String getTableName()
    {
        return m_tableName;
    }
    
    public int getTableID()
    {
    	return m_tableID;
    }

    /**
     * Indicates whether this attribute is visible in the Choose Columns dialog
     * as displayable in the table.
     * 
     * @return <code>true</code> if this attribute appears to be visible as a
     *         column in this client's table
     */
    public boolean isVisible()
    {
        return m_isVisible;
    }

    /**
     * Returns the ID indicating what list this attribute belongs to.
     * 
     * @return the ID of the list that this attribute belongs to
     */
    public int getListID()
    {
        return m_listID;
    }

    /**
     * Returns the flag indicating what type of attribute this is, either string,
     * numeric (Integer, Float) or administrative list.
     * 
     * @return the the flag indicating what type of attribute this is
     */
    public int getAttType()
    {
        return m_attType;
    }

    /**
     * Returns the UI control type for this attribute used in the form UI.
     * 
     * @return UI control type for this attribute
     * @see ControlType
     */
    public int getUIControlType()
    {
        return m_uiType;
    }

    /**
     * Returns whether this attribute is allowed in the query (qualifiable)
     * or not.
     * 
     * @return whether this attribute is allowed in the query
     */
    public boolean isQueryable()
    {
        return m_isQueryable;
    }

    /**
     * Returns the database table column name which may be different from the
     * attribute's name.
     * 
     * @return the database table column name
     */
    public String getDBTableColumnName()
    {
        return m_dbTableColumnName;
    }

    /**
     * Returns the maximum character length (in characters) for this attribute.
     * <P/>
     * The Maximum Length setting indicates how many characters can be entered
     * or displayed in the attribute. If maximum length is not set,
     * Integer.MAX_VALUE will be used as default value.
     * 
     * @return the maximum length (in characters) for this attribute
     */
    public int getMaxLength()
    {
        return m_maxLength;
    }

    /**
     * Returns the minimum character length for this attribute. If minimum length
     * is not set, Integer.MIN_VALUE will be used as default value.
     * 
     * @return the minimum character length for this attribute
     */
    public int getMinLength()
    {
        return m_minLength;
    }

    /**
     * Returns the maximum value for this attribute.
     * <P/>
     * Maximum value can only be applied to numeric field. User cannot enter a
     * value lower than the minmimum value or higher than the maximum value. If
     * maximum value is not set, Double.MAX_VALUE will be used as default
     * value.
     * 
     * @return maximum value for this attribute
     */
    public double getMaxValue()
    {
        return m_maxValue;
    }

    /**
     * Returns the minimum value for this attribute.
     * <P/>
     * Minimum value can only be applied to numeric field. User cannot enter a
     * value lower then the minimum value or higher than the maximum value. If
     * minimum value is not set, -Double.MAX_VALUE will be used as default
     * value.
     * 
     * @return the minimum value for this attribute
     */
    public double getMinValue()
    {
        return m_minValue;
    }

    /**
     * Returns the attribute height.
     * <P/>
     * The Height setting indicates the number of lines available to the user.
     * When setting the Height, work in conjunction with the Maximum Length
     * setting to determine how many characters will be displayed on each line.
     * If height is not set, Integer.MIN_VALUE will be used as default
     * value.
     * 
     * @return the attribute height
     */
    public int getHeight()
    {
        return m_height;
    }

    /**
     * Returns the decimal places for numeric fields.
     * <P/>
     * Scale is the number of digits to the right of the decimal point in a
     * number.
     * 
     * @return the decimal places for numeric fields
     */
    public int getScale()
    {
        return m_scale;
    }

    /**
     * Returns whether the attribute is required or not.
     * <P/>
     * The attribute can either be always required or conditionally required.
     * 
     * @return whether the attribute is required or not
     * @see com.jalvono.admin.client.CMConstants
     */
    public int getRequired()
    {
        return m_required;
    }

    /**
     * Returns the default value for this attribute.
     * <P/>
     * The default value is only a suggestion, users can still enter a different
     * value.
     * 
     * @return the default value for this attribute
     */
    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    /**
     * Returns the set of characters that can be included in the attribute.
     * 
     * @return the set of characters that can be included in the attribute:
     *         letters, digits, punctuation or custom
     * @see com.jalvono.admin.client.CMConstants
     */
    public IDName getCharSet()
    {
        return m_includeChar;
    }

    /**
     * Indicates whether this attribute is stored in a site specific field or
     * common field.
     * 
     * @return the value of a field map ID for this attribute
     */
    public int getSiteSpecificField()
    {
        return m_siteSpecificField;
    }

    /**
     * Indicates whether this attribute can be subscribed on url in the client
     * UI.
     * 
     * @return the value indicating if this attribute can be subscribed
     */
    public int getSubscribable()
    {
        return m_subscribable;
    }

    /**
     * Returns the relational operators for this attribute, applicable when
     * 'this.isQueryable()'.
     * 
     * @return the relational operators for this attribute
     */
    public IDName[] getRelationalOperators()
    {
        return m_relOperators;
    }

    /**
     * Retrieves all the SDK properties belongs to this attribute.
     * 
     * @param sessionId
     *            the database session ID, provided by the SessionManager
     * @return the list of the properties of this attribute
     * @throws MetaDataException
     *             When failing to retrieve this data from the server
     */
    public List getProperties(long sessionId) throws MetaDataException
    {
        // The result is cached after the first server call; a later call with a different session
        // ID returns the cached list. A null result is not cached, so the next call asks the
        // server again.
        if (null == m_properties)
        {
            m_properties = Dictionary.getInstance().getProperties(sessionId,
                                                                  m_adminID
                                                                          .getClassID(),
                                                                  this.getID());
        }

        return m_properties;
    }

    /**
     * Retrieves one particular multi-value property of this attribute.
     * 
     * @param sessionId
     *            the database session ID, provided by the SessionManager
     * @param propertyID
     *            the ID of the multi-value property to retrieve
     * @return the requested multi-value property, a
     *         <code>MultiValueProperty</code> object
     * @throws MetaDataException
     *             When failing to retrieve this data from the server
     */
    public MultiValueProperty getMultiValueProperty(long sessionId,
                                                    int propertyID)
            throws MetaDataException
    {
        // Not cached: each call goes to the server.
        return Dictionary.getInstance().getMultiValueProperty(sessionId,
                m_adminID.getClassID(), this.getID(), propertyID);
    }

    /**
     * Returns a SDK defined editable list property.
     * <P/>
     * Editable list property must be edited by a SDK editable list property
     * editor. Applications should call this method to obtain an editable list
     * property for an attribute.
     * 
     * @returns the requested usr-defined editable list property
     */
    public EditableListProperty getEditableListProperty(long sessionId,
                                                        int propertyID)
            throws MetaDataException
    {
        return Dictionary.getInstance().getEditableListProperty(sessionId,
                m_adminID.getClassID(), this.getID(), propertyID);
    }

    /**
     * Sets the list of this attribute's properties, so that they are not
     * fetched from the server by <code>getProperties</code>.
     * 
     * @param propList
     *            a <code>List</code> containing this attributes properties
     */
    public void setPropertiesList(List propList)
    {
        // Passing null clears the cache, so the next getProperties call fetches from the server
        // again.
        m_properties = propList;
    }

    /**
     * Sets this attribute's admin list.
     * 
     * @param adminList
     *            a {@code IDName} object specifying an admin list
     */
    public void setList(IDName adminList)
    {
        m_adminList = adminList;
    }

    /**
     * Returns this attribute's admin list.
     * 
     * @return the admin list specified, a {@code IDName} object
     */
    public IDName getList()
    {
        return m_adminList;
    }

    /**
     * Sets the reference type for this attribute, pipe or ecopy.
     * 
     * @param type
     *            the reference type of this attribute, pipe or ecopy
     * @see ReferenceType
     */
    public void setReferenceType(int type)
    {
        m_referenceType = type;
    }

    /**
     * Returns this attribute's reference type.
     * 
     * @return the reference type of this attribute, pipe or ecopy
     * @see ReferenceType
     */
    public int getReferenceType()
    {
        return m_referenceType;
    }

    /**
     * Sets the reference type of the list that this attribute refers to.
     * 
     * @param type
     *            the reference type of the list that this attribute refers to,
     *            pipe or ecopy; only applies to non-cascade list attribute
     * @see ReferenceType
     */
    public void setListReferenceType(int type)
    {
        m_listReferenceType = type;
    }

    /**
     * Sets whether users can enumerate the items in the list that this
     * attribute refers to, i.e. go through the whole list in the pick
     * list dialog.
     * 
     * @param flag
     *            whether the items of the referenced list can be enumerated
     */
    public void setCanEnumerateListItems(boolean flag)
    {
        m_canEnumerateListItems = flag;
    }

    /**
     * Returns the reference type of the list that this attribute refers to.
     * 
     * @return the reference type of the referenced list
     * @see ReferenceType
     */
    public int getListReferenceType()
    {
        return m_listReferenceType;
    }

    /**
     * Returns whether users can enumerate the items in the list that this
     * attribute refers to, i.e. go through the whole list in the pick list
     * dialog.
     * 
     * @return whether the items of the referenced list can be enumerated
     */
    public boolean canEnumerateListItems()
    {
        return m_canEnumerateListItems;
    }

    /**
     * Comparator of this attribute.
     * 
     * @param o
     *            another {@code AttributeDescriptor} object to compare
     * @return a negative number, zero, or a positive number if this object is
     *         less than, equal to, or greater than the specified object
     */
    public int compareTo(Object o)
    {
        AttributeDescriptor node = (AttributeDescriptor) o;
        // Ordering uses the qualified name, so two attributes with the same table and name compare
        // as equal even when their IDs differ. A null name throws a NullPointerException here.
        return this.getQualifiedName()
                .compareTo(node.getQualifiedName());
    }

    /**
     * @see LicenseEnabled#isLicensed
     */
    public boolean isLicensed() throws AdminException
    {
        return m_isLicensed;
    }

    /**
     * @see LicenseEnabled#setIsLicensed
     */
    public void setIsLicensed(boolean isLicensed) throws AdminException
    {
        m_isLicensed = isLicensed;
    }

    /** Checks whether the width value has been set. */
    public boolean isWidthAvailable()
    {
        // Integer.MIN_VALUE is the "unset" marker that the field initializer gives to width.
        return this.m_width != Integer.MIN_VALUE;
    }

    public boolean isMaxLengthAvailable()
    {
        return this.m_maxLength != Integer.MAX_VALUE;
    }

    public boolean isMinLengthAvailable()
    {
        return this.m_minLength != Integer.MIN_VALUE;
    }

    public boolean isMaxValueAvailable()
    {
        // Only attribute type 0 can report a maximum value; data types 0 and 4 are excluded as
        // well.
        if (this.m_attType != 0)
            return false;
        if (this.m_dataType == 0
                || this.m_dataType == 4)
        {
            return false;
        }
        // Double.MAX_VALUE is the "unset" default from the field initializer.
        if (this.m_maxValue == Double.MAX_VALUE)
        {
            return false;
        }
        if (this.m_dataType == 5)
        {
            // For data type 5, a value within 1e-6 of 9.999999999999999E11 is also treated as
            // unset.
            return ((Math.abs(this.m_maxValue - 9.999999999999999E11) > .000001) ? true
                                                                         : false);
        }
        else
        {
            // Positive infinity counts as unset for the other numeric data types.
            return (this.m_maxValue != Double.POSITIVE_INFINITY);
        }
    }

    public boolean isMinValueAvailable()
    {
        // Same type rules as isMaxValueAvailable, mirrored for the lower bound.
        if (this.m_attType != 0)
            return false;
        if (this.m_dataType == 0
                || this.m_dataType == 4)
        {
            return false;
        }
        // -Double.MAX_VALUE is the "unset" default from the field initializer.
        if (this.m_minValue == -Double.MAX_VALUE)
        {
            return false;
        }
        if (this.m_dataType == 5)
        {
            // For data type 5, a value within 1e-6 of -9.999999999999999E11 is also treated as
            // unset.
            return ((Math.abs(this.m_minValue - (-9.999999999999999E11)) > .000001) ? true
                                                                            : false);
        }
        else
        {
            return this.m_minValue != Double.NEGATIVE_INFINITY;
        }
    }

    public boolean isHeightAvailable()
    {
        return this.m_height != Integer.MIN_VALUE;
    }

    public boolean isScaleAvailable()
    {
        return this.m_scale != Integer.MIN_VALUE;
    }

    public boolean isCharSetAvailable()
    {
        return this.m_includeChar != null;
    }

    public boolean isSiteSpecificAvailable()
    {
        // The value -1 is the "unset" marker for this field and for the required, subscribable and
        // change-controlled flags below.
        return this.m_siteSpecificField != -1;
    }

    public boolean isAttributeAvailable()
    {
        return this.m_dbTableColumnName != null;
    }

    public boolean isRequiredAvailable()
    {
        return this.m_required != -1;
    }

    public boolean isSubscribeAvailable()
    {
        return this.m_subscribable != -1;
    }

    public boolean isDefaultValueAvailable()
    {
        return this.m_defaultValue != null;
    }

    public boolean isCascadeList()
    {
        if (null == m_adminList)
            return false;
        // Only an admin list of type 1 counts as a cascade list; no list means false.
        if (m_adminList.getType() == 1)
            return true;
        return false;
    }

    public String getRealTableName()
    {
        return m_realTableName;
    }

    public void setRealTableName(String realTableName)
    {
        m_realTableName = realTableName;
    }

    public String getRealQualifiedName()
    {
        // Same rule as getQualifiedName, but it uses the real table name instead of the table
        // name.
        if (m_baseID < 0)
        {
            return this.getName();
        }
        else
        {
            return m_realTableName != null ? m_realTableName + "." + getName() : getName();
        }
    }

    public int getDisplayWidth()
    {
        return m_displayWidth;
    }

    public void setDisplayWidth(int displayWidth)
    {
        this.m_displayWidth = displayWidth;
    }

    public int getInputWidth()
    {
        return m_inputWidth;
    }

    public void setInputWidth(int inputWidth)
    {
        this.m_inputWidth = inputWidth;
    }

    public boolean hasMultiCascadlist(){
        return m_hasMultiCascadlist;
    }
    
    public void sethasMultiCascadlist(boolean hasMultiCascadlist){
        this.m_hasMultiCascadlist=hasMultiCascadlist;
    }
    
    public boolean isTabVisible()
    {
    	return this.m_isTabVisible;
    }
    
    public void setIsTabVisible(boolean flag)
    {
    	this.m_isTabVisible = flag;
    }
    
    public boolean isLongList()
    {   
        return m_isLongList;
    }
    
    public void setIsLongList(boolean flag)
    {   
        this.m_isLongList = flag;
    }
    
    public int getDatetimeFormat()
    {
    	return this.m_dateTimeType;
    }
    
    public void setDateTimeFormat(int value)
    {
    	this.m_dateTimeType = value;
    }
    
    public int getChangeControlled()
    {
    	return this.m_changeControlled;
    }
    
    public boolean isChangeControlledAvailable()
    {
    	return this.m_changeControlled != -1;
    }
    
    public void setChangeControlled(int changeControlled)
    {
    	this.m_changeControlled = changeControlled;
    }

    public int getSourceAttID()
    {
        return this.m_sourceAttID;
    }
    
    public void setSourceAttID(int sourceAttID)
    {
        this.m_sourceAttID = sourceAttID;
    }
    
    /**
     * These defaults are the "unset" sentinels that the is...Available methods test, so changing
     * one here means changing the matching check too.
     */
    private int m_order = Integer.MIN_VALUE;

    private int m_width = Integer.MIN_VALUE;

    private int m_displayWidth = Integer.MIN_VALUE;

    private int m_inputWidth = -1;

    private String m_className;

    private int m_baseID;

    private String m_tableName;

    private String m_realTableName;

    private int m_tableID;
    private boolean m_isVisible;

    private int m_listID;

    private int m_attType = Integer.MIN_VALUE;

    private int m_dataType = Integer.MIN_VALUE;

    private int m_uiType = Integer.MIN_VALUE;

    private boolean m_isQueryable;

    private IDName[] m_relOperators;

    private IDName m_adminList;

    private int m_referenceType = -1;

    /**
     * Attributes start licensed unless setIsLicensed(false) is called.
     */
    private boolean m_isLicensed = true;

    private String m_fullyQualifiedName;

    private String m_dbTableColumnName;

    private int m_maxLength = Integer.MAX_VALUE;

    private int m_minLength = Integer.MIN_VALUE;

    private double m_maxValue = Double.MAX_VALUE;

    private double m_minValue = -Double.MAX_VALUE;

    private int m_scale = Integer.MIN_VALUE;

    private int m_required = -1;

    private int m_height = Integer.MIN_VALUE;

    private String m_defaultValue;

    private IDName m_includeChar;

    private int m_siteSpecificField = -1;

    private int m_subscribable = -1;
    
    private boolean m_hasMultiCascadlist = false;

    private int m_listReferenceType = -1;

    /**
     * Enumeration of list items is allowed by default.
     */
    private boolean m_canEnumerateListItems = true;

    private static final long serialVersionUID = 2935924802523938816L;

    private boolean m_isEnabledForSearchCriteria = false;

    private boolean m_isTabVisible = false;

    private boolean m_isLongList = false;
    
    private int m_dateTimeType = 0;
    
    private int m_changeControlled = -1;
    
    private int m_sourceAttID = 0;
}
