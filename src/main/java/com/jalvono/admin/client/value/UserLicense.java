package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * A user count shown on the licence page: the (localized) name of the kind of user and how many
 * users of that kind there are or are licensed.
 */
public class UserLicense implements Serializable
{
    private String m_name;
    private int m_count;

    /**
     * Name and count are fixed here; the class has no setters.
     */
    public UserLicense(String name, int count)
    {
        m_name = name;
        m_count = count;
    }

    public String getName()
    {
        return m_name;
    }

    public int getCount()
    {
        return m_count;
    }
}
