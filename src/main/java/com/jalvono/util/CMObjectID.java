/*
 * Identifies a stored object by a CMObjectKey (class and object number), plus a subclass, a
 * version counter, a deleted flag and a session id. Equality and hashing look only at the key, so
 * IDs with different versions or subclasses still match, and an ID also equals a bare CMObjectKey.
 * When no key is set, the class and ID getters return -5 and isNull reports true.
 */
package com.jalvono.util;

import com.jalvono.util.cache.hashtable.IHashKey;

import java.io.Serializable;

public class CMObjectID implements Serializable,IHashKey
{
	/**
	 * Returns null for a null key, so lookup results can be passed straight through; otherwise the
	 * given key is wrapped without copying.
	 */
	public static CMObjectID createCMObjectID(CMObjectKey objKey){
		if(objKey == null){
			return null;
		}else{
			return new CMObjectID(objKey);
		}
	}
    public CMObjectID()
    {
        m_key = new CMObjectKey();
    }

    public CMObjectID(int objClass, int objID)
    {
        m_key = new CMObjectKey(objClass, objID);
        
          
        m_version = 0;
    }

    public CMObjectID(int objClass, int objID, int subClass)
    {
        m_key = new CMObjectKey(objClass, objID);
        m_subClass = subClass;
         
        m_version = 0;
    }

    public CMObjectID(int objClass, int objID, int subClass, int version, boolean deletedFlag)
    {
        m_key = new CMObjectKey(objClass, objID);
        m_subClass = subClass;
         
        m_version = version;
        m_deletedFlag = deletedFlag;
    }

    public CMObjectID(CMObjectKey key)
    {
        m_key = key;
         
        m_version = 0;
    }

    public CMObjectID(CMObjectKey key, int version)
    {
        m_key = key;
         
        m_version = version;
    }

    public CMObjectID(CMObjectKey key, int subClass, int version, boolean deletedFlag)
    {
        // Unlike the other key constructors, this one takes its own copy of the key, so later
        // setObjClass or setObjID calls on the caller's key do not change this ID.
        m_key = key.copyCat();
        m_subClass = subClass;
         
        m_version = version;
        m_deletedFlag = deletedFlag;
    }

    public CMObjectID copyCat()
    {
        // The copy reuses this ID's key object, so changing the key through either ID shows in
        // both; the session id is not carried over.
        CMObjectID newID = new CMObjectID(m_key);
        newID.m_subClass = m_subClass;
         
        newID.m_version = m_version;
        newID.m_deletedFlag = m_deletedFlag;
        return newID;
    }

    public final CMObjectKey getKey()
    {
        return m_key;
    }

    public final int getObjClass()
    {
        if(m_key != null)
            return m_key.getObjClass();
        else
            return -5;
    }

    public final int getObjectID()
    {
        if(m_key != null)
            return m_key.getObjID();
        else
            return -5;
    }

    public final int getSubClass()
    {
        return m_subClass;
    }

    public final int getVersion()
    {
        return m_version;
    }

    public final boolean isDeleted()
    {
        return m_deletedFlag;
    }
    
 
    public final boolean subClassMatch(int testClassID)
    {
    	 
	       // True when either the main class or the subclass equals the test value; for class 10
	       // and subclass 25, testing 25 or 10 both give true.
	       return getObjClass() == testClassID || getSubClass() == testClassID;
    }

    public final void setSubClass(int subClass)
    {
        m_subClass = subClass;
    }

    public final CMObjectID setVersion(int version)
    {
        m_version = version;
        return this;
    }
    
    public  void setSessionId(long sId)
    {
        m_sessionid = sId;
    }

    public  long getSessionId()
    {
        return m_sessionid;
    }
    public void setDeletedFlag(boolean flag)
    {
        m_deletedFlag = flag;
    }
    
    public final int updateVersion()
    {
        // Increments before returning, so a version of 3 is stored as 4 and 4 is returned.
        return ++m_version;
    }

    public final boolean isNull()
    {
        // A missing key, or a key whose class or object number is zero or negative, counts as
        // null.
        if(m_key != null)
            return m_key.areNull();
        else
            return true;
    }

    public String toString()
    {
        if(m_key != null)
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("class: ");
            buffer.append(m_key.getObjClass());
            buffer.append(" subclass:");
            buffer.append(m_subClass);
            buffer.append(" id:");
            buffer.append(m_key.getObjID());
            buffer.append(" version:");
            buffer.append(m_version);
            return buffer.toString();
        } else
        {
            return null;
        }
    }

    public int hashCode()
    {
        // Uses the key's hash, which is its object number, so IDs that are equal by key always
        // hash alike.
        if(m_key != null)
            return m_key.hashCode();
        else
            return 0;
    }

    public boolean equals(Object other)
    {
        if(other == null)
            return false;
        if(other instanceof CMObjectID)
        {
            CMObjectKey k = ((CMObjectID)other).m_key;
            return m_key.equals(k);
        }
        if(other instanceof CMObjectKey)
            return m_key.equals((CMObjectKey)other);
        else
            return false;
    }

    private CMObjectKey m_key;
    private int m_subClass;
    private int m_version;
    private boolean m_deletedFlag;
    private long m_sessionid;
 
}
