/*
 * Holds the text content of an InitializePL element together with its ParamName attribute, and
 * publishes a static Axis type description that maps the attribute and the text onto the two
 * fields. Because the class implements SimpleType, AxisSerializationUtil registers it with the
 * simple (de)serializer factories rather than the bean factories, so _value travels as element
 * text.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

/**
 * Axis 1.4 client bean for {urn:configurator:abo}ConfiguratorInitResponseType&gt;InitializePL: a text
 * value (the initialize payload) with the attribute ParamName.
 */
public class ConfiguratorInitResponseTypeInitializePL implements java.io.Serializable, org.apache.axis.encoding.SimpleType
{
    /**
     * The element's text content; it stays null until set, and toString hands it back unchanged.
     */
    private java.lang.String _value;
    private java.lang.String paramName;

    public ConfiguratorInitResponseTypeInitializePL()
    {
    }

    /** Simple-content constructor used by the Axis deserializer. */
    public ConfiguratorInitResponseTypeInitializePL(java.lang.String _value)
    {
        this._value = _value;
    }

    /**
     * Returns only the text content, without ParamName, so a null _value gives null.
     */
    public java.lang.String toString()
    {
        return _value;
    }

    public java.lang.String get_value()
    {
        return _value;
    }

    public void set_value(java.lang.String _value)
    {
        this._value = _value;
    }

    public java.lang.String getParamName()
    {
        return paramName;
    }

    public void setParamName(java.lang.String paramName)
    {
        this.paramName = paramName;
    }

    /**
     * Built once when the class loads; the true argument lets Axis also consult type descriptions
     * of superclasses.
     */
    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfiguratorInitResponseTypeInitializePL.class, true);

    static
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:configurator:abo", "ConfiguratorInitResponseType>InitializePL"));
        // ParamName is mapped as an unqualified XML attribute in the empty namespace, not as a
        // child element.
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("paramName");
        attrField.setXmlName(new javax.xml.namespace.QName("", "ParamName"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
        // The _value field stands for the element's text content and is declared non-nillable.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("_value");
        elemField.setXmlName(new javax.xml.namespace.QName("", "_value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /** Returns the type metadata Axis uses to (de)serialize this bean. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        // TypeDesc.getTypeDescForClass, which AxisSerializationUtil.getXmlType calls, finds this
        // method by reflection, so it has to stay public and static.
        return typeDesc;
    }
}
