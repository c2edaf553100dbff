package com.jalvono.integration.externalreference;

import java.io.Serializable;

/**
 * One attribute of a reference object as the reference service returns it.
 */
public class RefObjectAttributeVO implements Serializable
{
    private String m_name;
    private String m_value;

    /**
     * Name and value are the raw text of the service's attribute element.
     */
    public RefObjectAttributeVO(String name, String value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }
}
