/*
 * Holds a site's own primary key and the keys of its continent, country and region. Each is set
 * once by the constructor and read back through a getter, and there are no setters.
 */
package com.jalvono.sourcing.admin.org.site;

import com.jalvono.admin.metadata.PrimaryKey;

import java.io.Serializable;

/**
 * A site's geography: the keys of its continent, country and region.
 */
public class SiteValue implements Serializable
{
    /**
     * The site's own key, kept apart from the three geography keys below.
     */
    private PrimaryKey m_key;
    private PrimaryKey m_continentKey;
    private PrimaryKey m_countryKey;
    private PrimaryKey m_regionKey;

    public SiteValue(PrimaryKey key, PrimaryKey continentKey, PrimaryKey countryKey, PrimaryKey regionKey)
    {
        m_key = key;
        m_continentKey = continentKey;
        m_countryKey = countryKey;
        m_regionKey = regionKey;
    }

    public PrimaryKey getPrimaryKey()
    {
        return m_key;
    }

    public PrimaryKey getContinentKey()
    {
        return m_continentKey;
    }

    public PrimaryKey getCountryKey()
    {
        return m_countryKey;
    }

    public PrimaryKey getRegionKey()
    {
        return m_regionKey;
    }
}
