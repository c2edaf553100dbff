/*
 * Holds the configurator's answer to a URL lookup: a URL string and an InitializePL element.
 * GetConfiguratorURLRespABMType carries one of these as its ConfiguratorInitResponse element. Axis
 * fills both properties through the setters while reading a reply, following the static TypeDesc,
 * and either may be null because both are optional.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}ConfiguratorInitResponseType of the configurator
 * web service messages.
 */
public class ConfiguratorInitResponseType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    private java.lang.String URL;
    /**
     * The class name ConfiguratorInitResponseTypeInitializePL follows the same inline-type naming
     * as the XML QName ConfiguratorInitResponseType>InitializePL registered below.
     */
    private ConfiguratorInitResponseTypeInitializePL initializePL;

    public ConfiguratorInitResponseType()
    {
    }

    public java.lang.String getURL()
    {
        return URL;
    }

    public void setURL(java.lang.String URL)
    {
        this.URL = URL;
    }

    public ConfiguratorInitResponseTypeInitializePL getInitializePL()
    {
        return initializePL;
    }

    public void setInitializePL(ConfiguratorInitResponseTypeInitializePL initializePL)
    {
        this.initializePL = initializePL;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorInitResponseType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfiguratorInitResponseType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // URL stays all caps to equal the JavaBeans property name of getURL/setURL; a field named
        // url would not match those accessors.
        elemField.setFieldName("URL");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "URL"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("initializePL");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "InitializePL"));
        // The '>' QName names the inline type of the InitializePL element, and the bean registered
        // for that type must use exactly the same string.
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfiguratorInitResponseType>InitializePL"));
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
