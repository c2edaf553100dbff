package com.jalvono.admin.client.value;

import java.util.List;

/**
 * Provides valuable configuration details about an attribute.
 * 
 */
public class AttributeDetailVO
    extends AttributeDescriptor
    implements LicenseEnabled
{

    public AttributeDetailVO()
    {
        super();
    }

    /**
     * Creates an <code>AttributeDetailVO</code> instance for client side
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
    public AttributeDetailVO(AdminID objID, String name, String apiName,
                             int type)
    {
        super(objID, name, apiName, type);
    }

    /**
     * Creates an <code>AttributeDetailVO</code> instance from a given
     * <code>AttributeDescriptor</code> object given.
     * 
     * @param attribute
     *            the attribute to copy
     */
    public AttributeDetailVO(AttributeDescriptor attribute)
    {
        super(attribute);
    }

    /**
     * Creates an <code>AttributeDetailVO</code> instance from a given
     * <code>AttributeDetailVO</code> object given.
     * 
     * @param attribute
     *            the attribute to copy
     */
    public AttributeDetailVO(AttributeDetailVO attribute)
    {
        // The cast selects the AttributeDescriptor copy constructor; without it this constructor
        // would call itself.
        this((AttributeDescriptor) attribute);
        // The list is shared with the source, not copied.
        m_multiValueProperties = attribute.m_multiValueProperties;
    }

    /**
     * Returns a list of all the simple (text value only) SDK defined
     * multi-value properties of this attribute.
     * 
     * @param sessionId
     *            the database session ID, provided by the SessionManager
     * @returns a list of all the SDK defined multi-value properties of this
     *          attribute
     */
    public List getMultiValueProperties(long sessionId)
            throws MetaDataException
    {
        if (null == m_multiValueProperties)
        {
            // Cached after the first non-null result. Later calls ignore sessionId and return the
            // same list until setMultiValuePropertiesList replaces it.
            m_multiValueProperties = Dictionary.getInstance()
                    .getMultiValueProperties(sessionId,
                                             m_adminID.getClassID(),
                                             this.getID());
        }
        return m_multiValueProperties;
    }

    /**
     * Set this attribute's multi-value properties.
     * <p>
     * 
     * @param propList
     *            a <code>List</code> containing the multi-value properties of
     *            this attribute.
     */
    public void setMultiValuePropertiesList(List propList)
    {
        m_multiValueProperties = propList;
    }

    /**
     * Returns this attribute's name and ID.
     * 
     * @return a string with the name and ID of this attribute
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer(100);
        // Example: name "Size" with ID 42 gives "Size (42)".
        text.append(getName()).append(" (").append(getID()).append(")");
        return text.toString();
    }

    private List m_multiValueProperties = null;

    private static final long serialVersionUID = 2935924802523938743L;

}
