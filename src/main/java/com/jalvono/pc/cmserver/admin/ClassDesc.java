/*
 * Describes a class of admin objects with a lazily built array of table descriptors, which
 * subclasses fill in initTableDescriptors; lookups scan that array by table id.
 */
package com.jalvono.pc.cmserver.admin;

public abstract class ClassDesc extends MetaDataDesc
{
    protected TableDesc[] m_tableDescriptors = null;

    protected ClassDesc(int id, String name, String description)
    {
        super(id, name, description);
    }

    abstract protected void initTableDescriptors();

    public TableDesc[] getTableDescriptors()
    {
        // initTableDescriptors must assign m_tableDescriptors, or null is returned here and
        // callers that iterate it throw.
        if (m_tableDescriptors == null)
            initTableDescriptors();

        return m_tableDescriptors;
    }

    public TableDesc getTableDescriptor(int tableId)
    {
        TableDesc[] tableDescs = getTableDescriptors();
        for (int i = 0; i < tableDescs.length; i++)
        {
            TableDesc tableDesc = tableDescs[i];
            if (tableDesc.getId() == tableId)
                return tableDesc;
        }

        // Null when no table has the id.
        return null;
    }
}
