/*
 * Holds the reply to a configurator URL lookup: the ABM header plus a ConfiguratorInitResponseType
 * body that carries a URL string and an InitializePL element. Axis creates it with the no-argument
 * constructor and fills it through the setters, using the static TypeDesc to tie each XML element
 * to a property. Because both elements are optional, callers should check getABMHeader and
 * getConfiguratorInitResponse for null before reading further.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abm}GetConfiguratorURLRespABMType of the configurator
 * web service messages.
 */
public class GetConfiguratorURLRespABMType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";
    static final String ABM_NS = "urn:configurator:abm";

    /**
     * The field name keeps its upper-case form so that it matches the JavaBeans property of
     * getABMHeader/setABMHeader, which the TypeDesc entry below refers to.
     */
    private ConfiguratorABMHeaderType ABMHeader;
    private com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseType configuratorInitResponse;

    public GetConfiguratorURLRespABMType()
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

    public com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseType getConfiguratorInitResponse()
    {
        return configuratorInitResponse;
    }

    public void setConfiguratorInitResponse(com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseType configuratorInitResponse)
    {
        this.configuratorInitResponse = configuratorInitResponse;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetConfiguratorURLRespABMType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABM_NS, "GetConfiguratorURLRespABMType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The header is registered first, and that order is the element order Axis expects in the
        // reply.
        elemField.setFieldName("ABMHeader");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "ABMHeader"));
        elemField.setXmlType(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorABMHeaderType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The property is configuratorInitResponse in Java but ConfiguratorInitResponse in XML;
        // the field description below joins the two names.
        elemField.setFieldName("configuratorInitResponse");
        elemField.setXmlName(new javax.xml.namespace.QName(ABM_NS, "ConfiguratorInitResponse"));
        // The element lives in the ABM namespace but its type comes from the ABO namespace. That
        // type QName must equal the one ConfiguratorInitResponseType sets for itself.
        elemField.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfiguratorInitResponseType"));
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
