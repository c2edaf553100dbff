/*
 * Type-safe enumeration of four fixed status strings, each backed by one shared instance. Every
 * constructor call registers its instance in a static map keyed by its text, and fromValue,
 * fromString and readResolve all look up that map. A value read from XML or from a Java
 * serialization stream therefore resolves to the same object as the constant, and can be compared
 * with ==.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator;

import java.util.HashMap;

/**
 * Axis 1.4 client enumeration for the XML type {urn:configurator:abo}ABCSStatus: the status a
 * configurator service call reports back.
 */
public class ABCSStatus implements java.io.Serializable
{
    /**
     * This field must be declared before the constants. Static fields initialise from top to
     * bottom, and the constructor puts into this map, so moving it below them would meet a null
     * map while the class loads.
     */
    private static final HashMap _table_ = new HashMap();

    private final String _value_;

    public static final String _SUCCESS = "SUCCESS";
    public static final String _FAILURE = "FAILURE";
    public static final String _ERROR = "ERROR";
    public static final String _FATAL = "FATAL";
    public static final ABCSStatus SUCCESS = new ABCSStatus(_SUCCESS);
    public static final ABCSStatus FAILURE = new ABCSStatus(_FAILURE);
    public static final ABCSStatus ERROR = new ABCSStatus(_ERROR);
    public static final ABCSStatus FATAL = new ABCSStatus(_FATAL);

    protected ABCSStatus(String value)
    {
        _value_ = value;
        // HashMap.put replaces any earlier entry with the same text, so a later instance built
        // with an existing value would take over that value's lookups.
        _table_.put(_value_, this);
    }

    public String getValue()
    {
        return _value_;
    }

    /** Returns the constant for <code>value</code>; used by the Axis enum deserializer. */
    public static ABCSStatus fromValue(String value)
            throws IllegalArgumentException
    {
        // The lookup is an exact, case-sensitive match: "FAILURE" gives FAILURE, while "Failure"
        // or null finds nothing and throws below.
        ABCSStatus enumeration = (ABCSStatus) _table_.get(value);
        if (enumeration == null)
        {
            throw new IllegalArgumentException("Unknown ABCSStatus: " + value);
        }
        return enumeration;
    }

    public static ABCSStatus fromString(String value)
            throws IllegalArgumentException
    {
        return fromValue(value);
    }

    public String toString()
    {
        return _value_;
    }

    /**
     * Replaces the copy made by Java deserialization with the registered constant, so only one
     * instance per value stays in use.
     */
    private Object readResolve()
            throws java.io.ObjectStreamException
    {
        return fromValue(_value_);
    }

    private static final org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ABCSStatus.class);

    static
    {
        // Only the XML type is set; no element fields are described, because the value travels as
        // the plain text returned by getValue.
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:configurator:abo", "ABCSStatus"));
    }

    /** Returns the type metadata Axis uses to (de)serialize this enumeration. */
    public static org.apache.axis.description.TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
}
