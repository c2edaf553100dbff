/*
 * Bean for one option node of a configuration tree. Each option carries an optional item id,
 * optional configuration parameters and any number of nested options of the same type, so a whole
 * option hierarchy is built by nesting arrays. The static type description gives Axis the element
 * names, all in the ABO namespace, and marks every child as optional; AxisSerializationUtil
 * registers the class for bean (de)serialization.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}OptionType of the configurator
 * web service messages.
 */
public class OptionType implements java.io.Serializable
{
    /**
     * Both the XML type and every child element are qualified with this namespace, so changing it
     * changes the element names the bean reads and writes.
     */
    static final String ABO_NS = "urn:configurator:abo";

    private java.lang.String itemID;
    private ConfigParametersType configParameters;
    /**
     * Nested child options; this stays null when the XML has no Option element, since minOccurs is
     * 0.
     */
    private OptionType[] option;

    public OptionType()
    {
    }

    public java.lang.String getItemID()
    {
        return itemID;
    }

    public void setItemID(java.lang.String itemID)
    {
        this.itemID = itemID;
    }

    public ConfigParametersType getConfigParameters()
    {
        return configParameters;
    }

    public void setConfigParameters(ConfigParametersType configParameters)
    {
        this.configParameters = configParameters;
    }

    public OptionType[] getOption()
    {
        return option;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in the bean.
     */
    public void setOption(OptionType[] option)
    {
        this.option = option;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OptionType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "OptionType"));
        org.apache.axis.description.ElementDesc elemField;
        // The order in which the field descriptions are added is the order of the children:
        // ItemID, then ConfigParameters, then Option.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("itemID");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ItemID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configParameters");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ConfigParameters"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfigParametersType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("option");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "Option"));
        // Option elements are typed as this same OptionType, which makes the structure recursive.
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "OptionType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Unbounded maxOccurs maps repeated Option siblings onto the option array.
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /** Returns the type metadata Axis uses to (de)serialize this bean. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
}
