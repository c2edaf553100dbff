/*
 * Holds an object's class and object number, plus optional key strings, attribute ids, a public
 * key and an external-reference sync flag. Two keys are equal when their object numbers match and
 * their classes are either the same or map to the same base class id through AgAdminData. hashCode
 * is the object number alone, so keys that are equal under that rule always hash alike, and a
 * CMObjectID is compared through its key.
 */
package com.jalvono.util;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.util.cache.hashtable.IHashKey;

import java.io.Serializable;

public class CMObjectKey implements Serializable,IHashKey
{
    public CMObjectKey()
    {
    }

    public CMObjectKey(int objClass, int objID)
    {
        m_objClass = objClass;
        m_objID = objID;
    }

    public CMObjectKey(int objClass, int objID, String keys[], int attrIds[])
    {
        m_objClass = objClass;
        m_objID = objID;
        this.m_keys = keys;
        this.m_attrIds = attrIds;
    }

    public CMObjectKey(int objClass, int objID, String keys[], int attrIds[],String publickey,boolean IsExtRefSync)
    {
        m_objClass = objClass;
        m_objID = objID;
        this.m_keys = keys;
        this.m_attrIds = attrIds;
        this.m_publickey=publickey;
        this.m_isExtRefSync=IsExtRefSync;
    }


    public final int getObjClass()
    {
        return m_objClass;
    }

    public final int getObjID()
    {
        return m_objID;
    }

    public void setObjClass(int objClass)
    {
    	m_objClass = objClass;
    }
    
    public void setObjID(int objId)
    {
    	m_objID = objId;
    }
    
    public final boolean areNull()
    {
        // Zero or negative in either field counts as null; for class 12 and id 0 this returns
        // true.
        return m_objID <= 0 || m_objClass <= 0;
    }

    public String toString()
    {
        return Integer.toString(m_objClass) + ":" + Integer.toString(m_objID);
    }

    public boolean equals(Object other)
    {
        if(other == null)
            return false;
        CMObjectKey otherKey = null;
        if(other instanceof CMObjectKey)
            otherKey = (CMObjectKey)other;
        else
        if(other instanceof CMObjectID)
            otherKey = ((CMObjectID)other).getKey();
        else
            return false;
        return otherKey.m_objID == m_objID && (otherKey.m_objClass == m_objClass || AgAdminData.getBaseClassID(otherKey.m_objClass) == AgAdminData.getBaseClassID(m_objClass));
    }

    public int hashCode()
    {
        return m_objID;
    }

    public CMObjectKey copyCat()
    {
        CMObjectKey newKey = new CMObjectKey();
        newKey.m_objClass = m_objClass;
        newKey.m_objID = m_objID;
        
        // The copy shares the same keys and attribute id arrays, and leaves the public key and
        // sync flag at their defaults of null and false.
        newKey.m_keys = m_keys;
        newKey.m_attrIds = m_attrIds;
        return newKey;
    }
    
    public String[] getKeys() {
		return m_keys;
	}

	public void setKeys(String[] keys) {
		m_keys = keys;
	}

	public int[] getAttrIds() {
		return m_attrIds;
	}

	public void setAttrIds(int[] attrIds) {
		m_attrIds = attrIds;
	}

	public void setIsExtRefSync(boolean m_isExtRefSync) {
		this.m_isExtRefSync = m_isExtRefSync;
	}

	public boolean getIsExtRefSync() {
		return this.m_isExtRefSync;
	}

	public void setPublickey(String m_publickey) {
		this.m_publickey = m_publickey;
	}

	public String getPublickey() {
		return this.m_publickey;
	}

	/**
	 * Protected, so subclasses and classes in this package can read and write them directly.
	 */
	protected int m_objClass;
    protected int m_objID;
    private String m_keys[];
    private int m_attrIds[];
    private boolean m_isExtRefSync;
    private String m_publickey;
}
