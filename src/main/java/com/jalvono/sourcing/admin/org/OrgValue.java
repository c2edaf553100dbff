package com.jalvono.sourcing.admin.org;

import java.io.Serializable;

/**
 * An organization: its id, name and base currency.
 */
public class OrgValue implements Serializable
{
    private int m_id;
    private String m_name;
    /**
     * Holds ORG_CURRENCY_CODE as read by OrgDAO.getOrg: a code, not an amount or rate.
     */
    private int m_baseCurrency;

    public OrgValue(int id, String name, int baseCurrency)
    {
        m_id = id;
        m_name = name;
        m_baseCurrency = baseCurrency;
    }

    public int getID()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    /** The currency code (list entry) of the organization's base currency. */
    public int getBaseCurrency()
    {
        return m_baseCurrency;
    }
}
