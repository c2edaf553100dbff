package com.jalvono.admin.server;

import com.jalvono.util.IntArray;

/**
 * Helper class for IntArray.
 *
 */
public class ArrayOfIntHelper
{
	/**
	 * Equality check for two IntArray
	 * Check if two IntArray contains same elements, ignoring the order
	 * @param a first IntArray
	 * @param b second IntArray
	 * @return true if equal, false otherwise
	 */
	public static boolean areEqualIgnoreOrder(IntArray a, IntArray b)
	{
		// A null array and an empty array count as equal to each other.
		boolean aIsEmpty = false;
		boolean bIsEmpty = false;

		if(a == null || a.size() == 0)
			aIsEmpty = true;

		if(b == null || b.size() == 0)
			bIsEmpty = true;

		if(aIsEmpty && !bIsEmpty)
			return false;
		if(!aIsEmpty && bIsEmpty)
			return false;
		if(aIsEmpty && bIsEmpty)
			return true;
		if(a.size() != b.size())
			return false;

		return areEqualIgnoreOrder(a.toArray(), b.toArray());
	}

	/**
	 * Equality check for plain java integer array
	 * Check if two arrays contains same elements, ignoring the order
	 * @param a first array
	 * @param b second array
	 * @return true if equal, false otherwise
	 */
	public static boolean areEqualIgnoreOrder(final int[] a, final int[] b)
	{
		boolean aIsEmpty = false;
		boolean bIsEmpty = false;

		if(a == null || a.length == 0)
			aIsEmpty = true;

		if(b == null || b.length == 0)
			bIsEmpty = true;

		if(aIsEmpty && !bIsEmpty)
			return false;
		if(!aIsEmpty && bIsEmpty)
			return false;
		if(aIsEmpty && bIsEmpty)
			return true;
		if(a.length != b.length)
			return false;

		// Each element of a is only looked up in b, with no count of how often it appears, so
		// {1,1,2} and {1,2,2} compare equal.
		for(int i = 0; i < a.length; ++i)
		{
			if(!found(b, a[i]))
				return false;
		}

		return true;
	}

	/**
	 * Check if a value is found in a plain int array
	 * @param a plain java int array to search
	 * @param value value to search for
	 * @return true if the value is found in array, false otherwise
	 */
	public static boolean found(final int[] a, final int value)
	{
		// Null or empty arrays contain no value, so the lookup fails rather than throwing.
		if(a == null || a.length == 0)
			return false;

		for(int i = 0; i < a.length; ++i)
		{
			if(a[i] == value)
				return true;
		}

		return false;
	}

}
