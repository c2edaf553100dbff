/*
 * Holds a table's metadata under its owning ClassDesc and builds the table's attribute descriptors
 * once. It makes one descriptor for each admin property in the given list, followed by the fixed
 * extension descriptors a subclass returns from getExtension. The property list passed to the
 * first lookup fixes the cache for the life of the object.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.server.ADProperty;

import java.util.List;

public abstract class TableDesc extends MetaDataDesc
{
    protected ClassDesc m_classDesc = null;
    protected AttributeDescriptor[] m_attributeDescriptors = null;

    protected TableDesc(ClassDesc classDesc, int id, String name, String description)
    {
        super(id, name, description);
        m_classDesc = classDesc;
    }

    protected void initAttributeDescriptors(List properties) throws AdminException
    {
        // getExtension must return a non-null array, possibly empty, because its length sizes the
        // result.
        AttributeDescriptor[] extensions = getExtension();
        // For example, 3 properties and 2 extensions give 5 slots, with the extensions at indexes
        // 3 and 4.
        m_attributeDescriptors = new AttributeDescriptor[properties.size() + extensions.length];
        int size = properties.size();
        for (int i = 0; i < size; i++)
        {
            ADProperty property = (ADProperty) properties.get(i);
            // The id combines the property id with the owning class id; the property name serves
            // as both the name and the API name.
            AttributeDescriptor ad = new AttributeDescriptor(new AdminID(property.getPropID(), m_classDesc.getId(), 0),
                    property.getName(), property.getName(), 1);
            ad.setDataType(property.getDataType());
            // Attribute type 1 marks a property tied to a list, and 0 marks one without a list.
            ad.setAttType(property.getListID() == 0 ? 0 : 1);
            ad.setListID(property.getListID());
            ad.setList(null);
            ad.setReferenceType(0);
            ad.setRequired(1);
            ad.setTableName(getName());
            ad.setClassName(m_classDesc.getName());
            m_attributeDescriptors[i] = ad;
        }

        int index = properties.size();
        for (int i = 0; i < extensions.length; i++)
        {
            m_attributeDescriptors[index++] = extensions[i];
        }

    }

    abstract protected AttributeDescriptor[] getExtension();

    public AttributeDescriptor[] getAttributeDescriptors(List properties) throws AdminException
    {
        if (m_attributeDescriptors == null)
            initAttributeDescriptors(properties);

        return m_attributeDescriptors;
    }

    public int[] getAttributeIds(List properties) throws AdminException
    {
        AttributeDescriptor[] attrs = getAttributeDescriptors(properties);
        int[] attrIds = new int[attrs.length];
        for (int i = 0; i < attrIds.length; i++)
        {
            // Uses each descriptor's base id.
            attrIds[i] = attrs[i].getBaseID();
        }

        return attrIds;
    }

    protected AttributeDescriptor createAttributeDescriptor(int id, String name, String apiName, int dataType, int attType, int listId, IDName list)
    {
        // Gives extension attributes the same fixed defaults as the property-built ones: required,
        // reference type 0, and this table's and class's names.
        AttributeDescriptor ad = new AttributeDescriptor(new AdminID(id, m_classDesc.getId(), 0),
                name, apiName, 1);
        ad.setDataType(dataType);
        ad.setAttType(attType);
        ad.setListID(listId);
        ad.setList(null);
        ad.setReferenceType(0);
        ad.setRequired(1);
        ad.setTableName(getName());
        ad.setClassName(m_classDesc.getName());
        return ad;
    }

    public ClassDesc getClassDesc()
    {
        return m_classDesc;
    }
}
