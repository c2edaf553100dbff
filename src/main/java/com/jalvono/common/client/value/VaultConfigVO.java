/*
 * Holds a file vault's configuration as a plain serializable bean. Every field starts null and is
 * read and written only through its own getter and setter, with no checks, trimming or defaults,
 * so a caller gets back exactly the string it stored.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Configuration of a file vault: its type and category, description, base storage directory
 * and purge directory.
 */
public class VaultConfigVO implements Serializable
{
    /**
     * A fixed serial version keeps the serialized form tied to this number rather than to a value
     * computed from the class's members.
     */
    private static final long serialVersionUID = 1L;

    private String m_vaultType;
    private String m_category;
    private String m_description;
    /**
     * Both directories stay plain strings. Nothing here checks that they exist or turns them into
     * paths.
     */
    private String m_baseStorageDirectory;
    private String m_purgeDirectory;

    public String getVaultType()
    {
        return m_vaultType;
    }

    public void setVaultType(String vaultType)
    {
        m_vaultType = vaultType;
    }

    public String getCategory()
    {
        return m_category;
    }

    public void setCategory(String category)
    {
        m_category = category;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getBaseStorageDirectory()
    {
        return m_baseStorageDirectory;
    }

    public void setBaseStorageDirectory(String dir)
    {
        m_baseStorageDirectory = dir;
    }

    public String getPurgeDirectory()
    {
        return m_purgeDirectory;
    }

    public void setPurgeDirectory(String dir)
    {
        m_purgeDirectory = dir;
    }
}
