/*
 * Request body for the URL lookup, holding one optional string, modelD, written as the ABO element
 * ModelD through the static TypeDesc.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}ConfiguratorInitReqType of the configurator
 * web service messages.
 */
public class ConfiguratorInitReqType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    /**
     * Named modelD in Java and ModelD in XML. The XML name is set separately below, so renaming
     * the field alone would not change the wire format.
     */
    private java.lang.String modelD;

    public ConfiguratorInitReqType()
    {
    }

    public java.lang.String getModelD()
    {
        return modelD;
    }

    public void setModelD(java.lang.String modelD)
    {
        this.modelD = modelD;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorInitReqType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfiguratorInitReqType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("modelD");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ModelD"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        // Optional and not nillable, so an unset value leaves the request body empty.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /** Returns the type metadata Axis uses to (de)serialize this bean. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
}
