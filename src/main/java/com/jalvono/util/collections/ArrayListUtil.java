/*
 * Copies the used part of each colt list's backing array into a new array of exactly list.size()
 * elements, so callers get no unused trailing capacity.
 */
package com.jalvono.util.collections;

import cern.colt.list.IntArrayList;
import cern.colt.list.LongArrayList;
import cern.colt.list.ObjectArrayList;

/**
 * Copies colt array lists into plain arrays of exactly their size.
 */
public class ArrayListUtil
{
    public static int[] getArray(IntArrayList list)
    {
        // elements() may be longer than size(), so only the first size() entries are copied; an
        // empty list yields an empty array.
        int[] result = new int[list.size()];
        System.arraycopy(list.elements(), 0, result, 0, result.length);
        return result;
    }

    public static long[] getArray(LongArrayList list)
    {
        long[] result = new long[list.size()];
        System.arraycopy(list.elements(), 0, result, 0, result.length);
        return result;
    }

    public static Object[] getArray(ObjectArrayList list)
    {
        Object[] result = new Object[list.size()];
        System.arraycopy(list.elements(), 0, result, 0, result.length);
        return result;
    }
}
