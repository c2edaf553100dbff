/*
 * Groups the three parts of a configurator BOM body: an application header with the user id, a
 * configuration header with the completeness and validity flags, and the BOM itself.
 * ConfiguratorBOMReqABMType holds one of these as its ConfiguratorBOM element. Axis reads and
 * writes each part through the matching child bean and that bean's own TypeDesc. All three parts
 * are optional and are stored by reference.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}ConfiguratorBOMType of the configurator
 * web service messages.
 */
public class ConfiguratorBOMType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    private AppHeaderType appHeader;
    private ConfigHeaderType configHeader;
    /**
     * BOM stays upper case to equal the JavaBeans property name of getBOM/setBOM, which keeps
     * names that start with two capitals unchanged.
     */
    private BOMType BOM;

    public ConfiguratorBOMType()
    {
    }

    public AppHeaderType getAppHeader()
    {
        return appHeader;
    }

    public void setAppHeader(AppHeaderType appHeader)
    {
        this.appHeader = appHeader;
    }

    public ConfigHeaderType getConfigHeader()
    {
        return configHeader;
    }

    public void setConfigHeader(ConfigHeaderType configHeader)
    {
        this.configHeader = configHeader;
    }

    public BOMType getBOM()
    {
        return BOM;
    }

    public void setBOM(BOMType BOM)
    {
        this.BOM = BOM;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorBOMType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfiguratorBOMType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Registered in the order AppHeader, ConfigHeader, BOM, which sets the order of the three
        // child elements.
        elemField.setFieldName("appHeader");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "AppHeader"));
        // Each child's type QName, all in the ABO namespace, must match what the child class
        // registers, so that the right bean handles that part.
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "AppHeaderType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configHeader");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ConfigHeader"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfigHeaderType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("BOM");
        // The element name, field name and type all follow the BOM spelling used by the property
        // here and by BOMType.
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "BOM"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "BOMType"));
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
