/*
 * Identifies a row by row ID, object class, object ID, site and revision keys, level and a
 * redline-deleted marker. The constructors fill growing prefixes of these values and leave the
 * rest at 0 or null. Identity, through both equals and hashCode, uses only the object ID, the
 * revision key and the row ID. Two rows that differ only in class, site, level or redline marker
 * are therefore equal.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.util.CMObjectKey;

public class RowID implements IRowID
{    
    private int m_rowId;
    private int m_objClass;
    private int m_objId;
    private CMObjectKey m_siteKey;
    private CMObjectKey m_revKey;
    /**
     * Set only by the six-argument constructor or setLevel, and 0 otherwise.
     */
    private int m_level;
    // marks the row as deleted in redlining
    private int m_redlineDeleted;

    public RowID() 
    {
    	
    }
  
    public RowID(int rowId, int objClass) 
    {
        this.m_rowId = rowId;
        this.m_objClass = objClass;
    }
    
    public RowID(int rowId, int objClass, int objId) 
    {
        this.m_rowId = rowId;
        this.m_objClass = objClass;
        this.m_objId = objId;
    }
    
    public RowID(int rowId, int objClass, int objId, CMObjectKey siteKey, CMObjectKey revKey)
    {
        this.m_rowId = rowId;
        this.m_objClass = objClass;
        this.m_objId = objId;
        this.m_siteKey = siteKey;
        this.m_revKey = revKey;
    }
    
    public RowID(int rowId, int objClass, int objId, CMObjectKey siteKey, CMObjectKey revKey, int level)
    {
        this.m_rowId = rowId;
        this.m_objClass = objClass;
        this.m_objId = objId;
        this.m_siteKey = siteKey;
        this.m_revKey = revKey;
        this.m_level = level;
    }

    public int getLevel()
    {
        return m_level;
    }

     public int getRowId()
    {
        return this.m_rowId;
    }
    
    public int getObjectClass()
    {
        return this.m_objClass;
    }

    public int getObjId()
    {
        return this.m_objId;
    }
    
    public int getRedlineDeleted()
    {
    	return m_redlineDeleted;
    }

    public void setObjectClass(int objClass)
    {
        this.m_objClass = objClass;
    }

    public void setRowId(int rowId)
    {
        this.m_rowId = rowId;
    }

    public void setLevel(int level)
    {
        this.m_level = level;
    }

    public void setObjId(int objId)
    {
        this.m_objId = objId;
    }
    
    public void setRedlineDeleted(int redDeleted)
    {
    	m_redlineDeleted = redDeleted;
    }

    /**
     * Returns null in every case and ignores all fields.
     */
    public Object getId() 
    {
        return null;
    }

    public void setRevKey(CMObjectKey revKey) 
    {
        m_revKey = revKey;
    }

    public CMObjectKey getRevKey() 
    {
        return m_revKey;
    }

    public void setSiteKey(CMObjectKey siteKey) {
        m_siteKey = siteKey;
    }
    
    public CMObjectKey getSiteKey() {
        return m_siteKey;
    }

	/**
	 * Combines the same three fields as equals, starting from 1 and multiplying by 31 at each
	 * step. For objId 5, null revKey and rowId 2: 31+5=36, then 31*36+0=1116, then
	 * 31*1116+2=34598. Because the row ID, object ID and revision key are mutable, changing them
	 * after the row is placed in a hash-based collection moves its hash.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + m_objId;
		result = prime * result + ((m_revKey == null) ? 0 : m_revKey.hashCode());
		result = prime * result + m_rowId;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The instanceof check already rejects null, and the getClass check below rejects
		// subclasses, so a RowID never equals an instance of a subclass.
		if (!(obj instanceof RowID))
		{
			return false;
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RowID other = (RowID) obj;
		if (m_objId != other.m_objId)
			return false;
		// Two null revision keys match, while a null key never matches a set one.
		if (m_revKey == null)
		{
			if (other.m_revKey != null)
				return false;
		}
		else if (!m_revKey.equals(other.m_revKey))
			return false;
		if (m_rowId != other.m_rowId)
			return false;
		return true;
	}

}
