/*
 * Wraps a bill-of-materials request for the configurator service: an ABM header plus a
 * ConfiguratorBOMType body, both optional. Callers fill it through the setters, and Axis reads it
 * back through the getters, following the static TypeDesc built at class load. The header's type
 * sits in the ABM namespace and the body's type in the ABO namespace, so this class uses both
 * namespace constants.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abm}ConfiguratorBOMReqABMType of the configurator
 * web service messages.
 */
public class ConfiguratorBOMReqABMType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";
    static final String ABM_NS = "urn:configurator:abm";

    /**
     * The upper-case name matches the ABMHeader property that the JavaBeans rules derive from
     * getABMHeader/setABMHeader. The field name in the TypeDesc below must spell it the same way.
     */
    private ConfiguratorABMHeaderType ABMHeader;
    private com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType configuratorBOM;

    public ConfiguratorBOMReqABMType()
    {
    }

    public ConfiguratorABMHeaderType getABMHeader()
    {
        return ABMHeader;
    }

    public void setABMHeader(ConfiguratorABMHeaderType ABMHeader)
    {
        this.ABMHeader = ABMHeader;
    }

    public com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType getConfiguratorBOM()
    {
        return configuratorBOM;
    }

    public void setConfiguratorBOM(com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType configuratorBOM)
    {
        this.configuratorBOM = configuratorBOM;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorBOMReqABMType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorBOMReqABMType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The header is registered before the body, which fixes the element order in the written
        // request.
        elemField.setFieldName("ABMHeader");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "ABMHeader"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorABMHeaderType"));
        // Both children are optional and not nillable, so a request may omit the header, the body
        // or both, and the getters then return null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configuratorBOM");
        // The element name is qualified by the ABM namespace, but its type is ConfiguratorBOMType
        // from the ABO namespace. Axis uses the element QName to name the XML element and the type
        // QName to find the bean that handles its content.
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorBOM"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfiguratorBOMType"));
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
