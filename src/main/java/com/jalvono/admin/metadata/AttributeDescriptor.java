/*
 * Describes one attribute of a class in the metadata model: its type, flags, limits, enum, table
 * and column, Java mapping and links to related attributes. AbstractDataObject relies on
 * getSuperAttribute, getPrevious and getParentAttribute to reach attributes that a class does not
 * declare, on getJavaType to build missing intermediate objects, and on getInitialValue and
 * getInternalName for defaults and text dumps.
 */
package com.jalvono.admin.metadata;

public interface AttributeDescriptor extends Descriptor
{
    public String getType();

    public ClassDescriptor getClassDescriptor();

    public boolean isSearchable();

    public boolean isSortable();

    public boolean isTransient();

    public boolean isEnabled();

    public boolean isReadOnly();

    public boolean isPrimaryKey();

    public boolean isSimple();

    public boolean isArray();

    public boolean isReference();

    public boolean isUserDefined();

    public String getDefaultValue();

    public int getMaxLength();

    public int getPrecision();

    public int getScale();

    public double getMinValue();

    public double getMaxValue();

    public int getMinCardinality();

    public int getMaxCardinality();

    public ClassDescriptor getElementDescriptor();

    public boolean isEnumerated();

    public EnumDescriptor getEnum();

    /**
     * AbstractDataObject tries this link after the super attribute and before the parent; when it
     * is non-null, get and set go through the object held in this attribute.
     */
    public AttributeDescriptor getPrevious();

    public String getTableName();

    public String getColumnName();

    public String getQualifiedColumnName(String prefix);

    public Class getJavaType();

    public String getGetMethod();

    public String getSetMethod();

    public String getFieldName();

    public String getBeanProperty();

    public String getQueryTableName();

    public String getQueryAliasTableName();

    /**
     * When non-null and no earlier link applies, the value is read from and written to the object
     * stored in this attribute, which set creates from its Java type if it is null.
     */
    public AttributeDescriptor getParentAttribute();

    public AttributeDescriptor getSuperAttribute();

    public Object getInitialValue();

    public boolean isEditable();

    public boolean isSystem();

    public boolean isPathAttribute();

    public Long getEmbeddedType();

    public boolean isMoneyDataType();

    public String getInternalName();
};
