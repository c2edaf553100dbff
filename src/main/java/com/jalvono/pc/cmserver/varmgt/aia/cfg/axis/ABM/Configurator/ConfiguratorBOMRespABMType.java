/*
 * Holds the configurator's reply to a bill-of-materials request: the ABM header plus a DataArea
 * that carries a message and a status. Axis builds a fresh instance through the no-argument
 * constructor and the setters, and uses the static TypeDesc to map each XML element to a property.
 * The two-argument constructor lets callers build a complete reply in one step. Both elements are
 * optional, so either getter can return null after a reply is read.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abm}ConfiguratorBOMRespABMType of the configurator
 * web service messages.
 */
public class ConfiguratorBOMRespABMType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";
    static final String ABM_NS = "urn:configurator:abm";

    private ConfiguratorABMHeaderType ABMHeader;
    private ConfiguratorBOMRespABMTypeDataArea dataArea;

    public ConfiguratorBOMRespABMType()
    {
    }

    /**
     * Stores both references as given, with no copying and no null checks, so passing null leaves
     * that part unset.
     */
    public ConfiguratorBOMRespABMType(ConfiguratorABMHeaderType ABMHeader, ConfiguratorBOMRespABMTypeDataArea dataArea)
    {
        this.ABMHeader = ABMHeader;
        this.dataArea = dataArea;
    }

    public ConfiguratorABMHeaderType getABMHeader()
    {
        return ABMHeader;
    }

    public void setABMHeader(ConfiguratorABMHeaderType ABMHeader)
    {
        this.ABMHeader = ABMHeader;
    }

    public ConfiguratorBOMRespABMTypeDataArea getDataArea()
    {
        return dataArea;
    }

    public void setDataArea(ConfiguratorBOMRespABMTypeDataArea dataArea)
    {
        this.dataArea = dataArea;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorBOMRespABMType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorBOMRespABMType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The header is registered before DataArea, which gives the element order of the reply.
        elemField.setFieldName("ABMHeader");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "ABMHeader"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorABMHeaderType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dataArea");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "DataArea"));
        // The type QName must be spelled exactly as ConfiguratorBOMRespABMTypeDataArea registers
        // its own type, including the '>' that marks an inline type, so that Axis can pair this
        // element with that class.
        elemField.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorBOMRespABMTypeDataArea"));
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
