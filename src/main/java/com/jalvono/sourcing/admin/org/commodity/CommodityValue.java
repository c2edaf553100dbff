/*
 * Holds a commodity's id and code as read by CommodityDAO; only the code has a getter.
 */
package com.jalvono.sourcing.admin.org.commodity;

import java.io.Serializable;

/**
 * A commodity: its id and code.
 */
public class CommodityValue implements Serializable
{
    private int m_id;
    private String m_code;

    public CommodityValue(int id, String code)
    {
        m_id = id;
        m_code = code;
    }

    public String getCode()
    {
        return m_code;
    }
}
