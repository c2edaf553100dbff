/*
 * Carries one supplier group as SupplierGroupDAO reads it, with every value fixed by the
 * constructor.
 */
package com.jalvono.sourcing.admin.supplier.group;

import com.jalvono.admin.metadata.IPrimaryKey;

import java.io.Serializable;

/**
 * A supplier group: key, name, and whether it is enabled or deleted.
 */
public class SupplierGroupValue implements Serializable
{
    private IPrimaryKey m_key;
    private String m_name;
    /**
     * SupplierGroupDAO sets this from NVL(GH_ENABLED, 1) != 0, so a null column counts as enabled.
     */
    private boolean m_enabled;
    /**
     * Set from NVL(GH_DELETE_FLAG, 0) != 0, so a null flag counts as not deleted.
     */
    private boolean m_deleted;

    public SupplierGroupValue(IPrimaryKey key, String name, boolean enabled, boolean deleted)
    {
        m_key = key;
        m_name = name;
        m_enabled = enabled;
        m_deleted = deleted;
    }

    public IPrimaryKey getPrimaryKey()
    {
        return m_key;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public boolean isDeleted()
    {
        return m_deleted;
    }
}
