/*
 * Holds two flags reported about a configuration, CompleteConfiguration and ValidConfiguration,
 * and forms the ConfigHeader part of ConfiguratorBOMType. Both are typed as xsd:string rather than
 * boolean, so the bean passes on whatever text the service sends without parsing it. Axis fills
 * and reads the two properties through the setters and getters, following the static TypeDesc.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}ConfigHeaderType of the configurator
 * web service messages.
 */
public class ConfigHeaderType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    /**
     * Kept as a String, so a value such as "Y" or "true" is stored unchanged; callers decide how
     * to interpret it.
     */
    private java.lang.String completeConfiguration;
    private java.lang.String validConfiguration;

    public ConfigHeaderType()
    {
    }

    public java.lang.String getCompleteConfiguration()
    {
        return completeConfiguration;
    }

    public void setCompleteConfiguration(java.lang.String completeConfiguration)
    {
        this.completeConfiguration = completeConfiguration;
    }

    public java.lang.String getValidConfiguration()
    {
        return validConfiguration;
    }

    public void setValidConfiguration(java.lang.String validConfiguration)
    {
        this.validConfiguration = validConfiguration;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfigHeaderType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfigHeaderType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The property completeConfiguration maps to the capitalised element
        // CompleteConfiguration, and this field description is the only place the two names are
        // joined.
        elemField.setFieldName("completeConfiguration");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "CompleteConfiguration"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // Registered second, so ValidConfiguration follows CompleteConfiguration in the written
        // header.
        elemField.setFieldName("validConfiguration");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ValidConfiguration"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Both flags are optional; a missing element leaves its property null, which callers must
        // tell apart from any text value.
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
