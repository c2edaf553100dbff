package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * One level of a VMUniqueId path: the object id of a node of a model option BOM. Its string
 * form is the decimal id.
 */
public class VMUniqueIdToken implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int m_id;

    public VMUniqueIdToken(int id)
    {
        m_id = id;
    }

    public int getID()
    {
        return m_id;
    }

    /** Parses the string form; a non-number throws NumberFormatException. */
    public static VMUniqueIdToken fromString(String token) throws NumberFormatException
    {
        // Surrounding whitespace is trimmed first, so " 42 " gives id 42. A null token throws
        // NullPointerException.
        return new VMUniqueIdToken(Integer.parseInt(token.trim()));
    }

    public boolean equals(Object o)
    {
        return (o instanceof VMUniqueIdToken) && ((VMUniqueIdToken) o).m_id == m_id;
    }

    public int hashCode()
    {
        // The id itself is the hash, which matches equals.
        return m_id;
    }

    public String toString()
    {
        return String.valueOf(m_id);
    }
}
