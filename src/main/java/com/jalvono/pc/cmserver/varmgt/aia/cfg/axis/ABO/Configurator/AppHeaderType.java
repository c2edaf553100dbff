/*
 * Optional user identifier header for the configurator ABO messages, mapped by a static TypeDesc
 * from the bean property userID to the element UserID.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}AppHeaderType of the configurator
 * web service messages.
 */
public class AppHeaderType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    private java.lang.String userID;

    public AppHeaderType()
    {
    }

    /**
     * Stores the given id as it is; passing null leaves the bean in the same state as the
     * no-argument constructor.
     */
    public AppHeaderType(java.lang.String userID)
    {
        this.userID = userID;
    }

    public java.lang.String getUserID()
    {
        return userID;
    }

    public void setUserID(java.lang.String userID)
    {
        this.userID = userID;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AppHeaderType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "AppHeaderType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("userID");
        // The XML element is capitalised as UserID while the property stays userID. It is optional
        // and not nillable, like every element in these beans.
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "UserID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /** Returns the type metadata Axis uses to (de)serialize this bean. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
}
