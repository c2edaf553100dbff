package com.jalvono.common.client.value;

/**
 * Orders cells by their display strings, ignoring case first; empty cells sort first.
 */
public class StringComparator implements IVOCellComparator
{
    public int compare(VOCell c1, VOCell c2)
    {
        String s1 = (c1 == null) ? null : c1.getDisplayString();
        String s2 = (c2 == null) ? null : c2.getDisplayString();
        // A null cell, a null string and an empty string all count as empty and compare equal to
        // each other.
        if (s1 == null || s1.length() == 0)
            return (s2 == null || s2.length() == 0) ? 0 : -1;
        if (s2 == null || s2.length() == 0)
            return 1;
        int result = s1.compareToIgnoreCase(s2);
        // Strings that are equal apart from case are ordered case-sensitively, so only identical
        // strings give 0.
        return (result != 0) ? result : s1.compareTo(s2);
    }
}
