/*
 * Mutable holder for one int, 0 unless given. m_l is public, so code may read or write it directly
 * as well as through get and set.
 */
package com.jalvono.common.client.value;

public class IntRef
{
    public int m_l;
    public IntRef()
    {
        m_l = 0;
    }
    public IntRef(int l)
    {
        m_l = l;
    }
    public void set(int l)
    {
        m_l = l;
    }
    public int get()
    {
        return m_l;
    }
}
