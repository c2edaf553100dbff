/*
 * Holds the two optional string identifiers that head the configurator ABM messages, and tells
 * Axis how to map them to XML. Each of the four message wrappers in this package carries one of
 * these as its ABMHeader element. The static TypeDesc is built once when the class loads and is
 * returned by getTypeDesc. Axis reads and fills the bean through the plain getters and setters.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abm}ConfiguratorABMHeaderType of the configurator
 * web service messages.
 */
public class ConfiguratorABMHeaderType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";
    static final String ABM_NS = "urn:configurator:abm";

    /**
     * The field stays all upper case to match the JavaBeans property name derived from
     * getABMID/setABMID. Names whose first two letters are capitals keep their case, while
     * getRequestABMID yields requestABMID.
     */
    private java.lang.String ABMID;
    private java.lang.String requestABMID;

    public ConfiguratorABMHeaderType()
    {
    }

    public java.lang.String getABMID()
    {
        return ABMID;
    }

    public void setABMID(java.lang.String ABMID)
    {
        this.ABMID = ABMID;
    }

    public java.lang.String getRequestABMID()
    {
        return requestABMID;
    }

    public void setRequestABMID(java.lang.String requestABMID)
    {
        this.requestABMID = requestABMID;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorABMHeaderType.class, true);

    static
    {
        // This QName must equal the one the wrapper classes give as the type of their ABMHeader
        // element, so that the header is paired with this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorABMHeaderType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name links the XML element ABMID to the bean property of the same name. The
        // XML name is set separately, so renaming the property alone would not change the wire
        // format.
        elemField.setFieldName("ABMID");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "ABMID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes both identifiers optional. With nillable false, a null identifier is
        // expected to be left out rather than written as a nil element.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestABMID");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "RequestABMID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // The order of the addFieldDesc calls is the order in which Axis writes the elements, so
        // ABMID comes before RequestABMID.
        typeDesc.addFieldDesc(elemField);
    }

    /** Returns the type metadata Axis uses to (de)serialize this bean. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
}
