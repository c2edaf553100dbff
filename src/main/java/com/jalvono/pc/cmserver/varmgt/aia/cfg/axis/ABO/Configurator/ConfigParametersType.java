/*
 * Carries the single numeric configuration parameter of a BOM, a quantity mapped to xsd:float by
 * the static TypeDesc.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for the literal XML type {urn:configurator:abo}ConfigParametersType of the configurator
 * web service messages.
 */
public class ConfigParametersType implements java.io.Serializable
{
    static final String ABO_NS = "urn:configurator:abo";

    /**
     * This is a primitive float, so it starts at 0.0 and can never be null. A bean with no
     * quantity set therefore reads the same as one set to zero.
     */
    private float quantity;

    public ConfigParametersType()
    {
    }

    public float getQuantity()
    {
        return quantity;
    }

    public void setQuantity(float quantity)
    {
        this.quantity = quantity;
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfigParametersType.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName(ABO_NS, "ConfigParametersType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("quantity");
        elemField.setXmlName(new javax.xml.namespace.QName(ABO_NS, "Quantity"));
        // The xsd:float type matches the primitive field, so a value of 2.5 in the XML arrives as
        // 2.5f.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "float"));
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
