/*
 * A serializable hash key that wraps a long object id. Two keys are equal when their ids match.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.cache.hashtable.IHashKey;

import java.io.Serializable;

public class clientKey implements Serializable, IHashKey
{
	private long m_objID;

	public clientKey(){ }
	public clientKey(long objID){m_objID = objID;}

	public final long getObjID(){return m_objID;}

	/**
	 * Zero counts as the null key, and the no-argument constructor produces it.
	 */
	public final boolean isNull(){return m_objID==0;}

	public String toString()
	{
		return (Long.toString(m_objID));
	}

	public boolean equals(Object other)
	{
		if(other == null) return false;

		if(other instanceof clientKey)
		{
			return (((clientKey)other).m_objID ==
				this.m_objID);
		}
		else
		     return false;
	}

	/**
	 * Return the hash code of the key.
	 */
	public int hashCode()
	{
		// The cast keeps only the low 32 bits, so ids 1 and 4294967297 share a hash code. equals
		// still tells them apart.
		return (int)m_objID;
	}

      //Build a copy of the key
   public clientKey copyCat()
   {
        clientKey newKey = new clientKey();
        newKey.m_objID = m_objID;
	return newKey;
   }

}
