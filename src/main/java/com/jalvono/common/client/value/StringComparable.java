package com.jalvono.common.client.value;

/**
 * Declares prefix, pattern and suffix matching of a value against a condition string.
 */
public interface StringComparable
{
    public boolean startsWith(String condition);
    public boolean like(String condition);
    public boolean endsWith(String condition);
}
