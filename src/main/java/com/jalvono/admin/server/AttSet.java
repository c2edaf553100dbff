package com.jalvono.admin.server;

import com.jalvono.util.IntArray;
import com.jalvono.util.IntSet;

/**
 * Tracks which attributes of a given list are found in an attribute array.
 */
public class AttSet 
{
	private IntSet  _attSet;
	private IntArray _attributes = new IntArray();//maintain the order to be what is passed in.
	private int unfilledAttNum;

	/**
	 * The constructor throws NullPointerException if attList is null, since it reads
	 * attList.length.
	 */
	public AttSet(int[] attList)
	{
		_attSet = new IntSet();
		_attSet.add(attList);
		unfilledAttNum = attList.length;
		// attribute ID 0 does not need to be matched
		if(_attSet.contains(0))
			unfilledAttNum--;
	}
	
	/**
	 * Matched attributes are removed from the set, so state carries over between calls and a
	 * repeated attribute is counted once. Returns true as soon as every listed attribute except 0
	 * has been seen.
	 */
	public boolean matchArray(IntArray attArray)
	{
		if(attArray == null || attArray.getCount() == 0)
			return false;

		int[] privAtts = attArray.toArray();
		for (int i = 0; i < privAtts.length; i++) 
		{
			int att = privAtts[i];
			if(_attSet.contains(att))
			{
				_attSet.remove(att);
				_attributes.add(att);
				if(att != 0)
					--unfilledAttNum;
			}
			// If attList held only 0, the count is already 0 and the first element returns true
			// whatever it is.
			if(unfilledAttNum == 0)
			{
				return true;
			}
		}
		//attList is not all in the privlege list.
		return false;
	}
	
	/**
	 * Attributes are held in the order they were matched in attArray, and the live list is
	 * returned rather than a copy.
	 */
	public IntArray getRetAttSet()
	{
		return _attributes;
	}
}
