/*
 * Abstract base for cell values. It builds string equality and set membership on top of the
 * subclass's getValueString and compareTo, and its toString is getDisplayString.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.text.Format;

public abstract class VOCell
    implements Serializable, Comparable, Contained, Nullable
{
    public abstract String getDisplayString();

    public abstract String getDisplayString(Format format);

    public abstract String getValueString();

    /**
     * Throws for any cell class that does not override it; getIDs below does the same.
     */
    public int getID()
    {
        throw new RuntimeException("invalid data type");
    }

    public int [] getIDs()
    {
        throw new RuntimeException("invalid data type");
    }

    public boolean equals(String value)
    {
        String s = getValueString();

        return (value == s) || (value != null && value.equals(s));
    }

    public abstract boolean equals(Object object);
    public abstract int hashCode();

    /**
     * Uses compareTo, so an empty set gives false and a null set throws NullPointerException.
     */
    public boolean in(Object [] set)
    {
        for (int i = 0; i < set.length; i++)
            if (compareTo(set[i]) == 0)
                return true;

        return false;
    }

    public String toString()
    {
        return getDisplayString();
    }
}
