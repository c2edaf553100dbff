/*
 * Carries the body of a BOM reply: a free-text message and an ABCSStatus value. Axis builds it
 * through the no-argument constructor and the setters, following the static TypeDesc. The status
 * text is turned into one of the shared ABCSStatus constants by that class's fromValue. Both
 * elements are optional, so message and status may each be null.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abm}ConfiguratorBOMRespABMType>DataArea of the configurator
 * web service messages.
 */
public class ConfiguratorBOMRespABMTypeDataArea implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";
    static final String ABM_NS = "urn:configurator:abm";

    private java.lang.String message;
    private com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ABCSStatus status;

    public ConfiguratorBOMRespABMTypeDataArea()
    {
    }

    public java.lang.String getMessage()
    {
        return message;
    }

    public void setMessage(java.lang.String message)
    {
        this.message = message;
    }

    public com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ABCSStatus getStatus()
    {
        return status;
    }

    public void setStatus(com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ABCSStatus status)
    {
        this.status = status;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorBOMRespABMTypeDataArea.class, true);

    static
    {
        // The '>' name stands for the inline type of the DataArea element inside
        // ConfiguratorBOMRespABMType. The same string is used as the DataArea element type in that
        // class.
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorBOMRespABMType>DataArea"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("message");
        // The XML element is capitalised as Message, while the bean property stays message; this
        // field description is what links the two names.
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "Message"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "Status"));
        // Status is typed in the ABO namespace. A value outside the four known texts, for example
        // "success" in lower case, makes ABCSStatus.fromValue throw IllegalArgumentException
        // instead of yielding null.
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ABCSStatus"));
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
