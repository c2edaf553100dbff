/*
 * Describes one bill of materials: a model identifier string, optional configuration parameters
 * and any number of options. Axis maps the repeated Option elements onto the OptionType array and
 * the nested ConfigParametersType through that class's own TypeDesc. The getters and setters hand
 * the array and the child bean over by reference, without copying.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}BOMType of the configurator
 * web service messages.
 */
public class BOMType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    private java.lang.String modelID;
    private ConfigParametersType configParameters;
    /**
     * Holds the caller's array itself. setOption does not copy it and getOption returns the same
     * array, so changing its elements after the call changes what the bean holds.
     */
    private OptionType[] option;

    public BOMType()
    {
    }

    public java.lang.String getModelID()
    {
        return modelID;
    }

    public void setModelID(java.lang.String modelID)
    {
        this.modelID = modelID;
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

    public void setOption(OptionType[] option)
    {
        this.option = option;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BOMType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "BOMType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The elements are registered as ModelID, ConfigParameters, Option, which is the order
        // they take in the XML.
        elemField.setFieldName("modelID");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ModelID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configParameters");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "ConfigParameters"));
        // ConfigParameters is typed with ConfigParametersType's own QName, so its Quantity child
        // is handled by that bean.
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfigParametersType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("option");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "Option"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "OptionType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Unbounded maxOccurs lets the Option element repeat. For example, three Option children
        // are read into an array of length three, and with minOccurs 0 a BOM with no options is
        // also allowed.
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /** Returns the type metadata Axis uses to (de)serialize this bean. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
}
