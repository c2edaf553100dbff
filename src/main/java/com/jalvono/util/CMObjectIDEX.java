/*
 * Extends the object ID with two extra integers, a vclass and a ver, which are set and read
 * separately from the inherited subclass and version. toString appends them after the parent's
 * fields, while hashCode uses only the key, so an extended ID hashes like a plain ID with the same
 * key.
 */
package com.jalvono.util;

public class CMObjectIDEX extends CMObjectID
{

    public CMObjectIDEX()
    {
    }

    public CMObjectIDEX(int objClass, int objID)
    {
        super(objClass, objID);
    }

    public CMObjectIDEX(int objClass, int objID, int subClass)
    {
        super(objClass, objID, subClass);
    }

    public CMObjectIDEX(int objClass, int objID, int subClass, int version, boolean deletedFlag)
    {
        super(objClass, objID, subClass, version, deletedFlag);
    }

    public CMObjectIDEX(CMObjectKey key)
    {
        super(key);
    }

    public CMObjectIDEX(CMObjectKey key, int version)
    {
        super(key, version);
    }

    public CMObjectIDEX(CMObjectKey key, int subClass, int version, boolean deletedFlag)
    {
        super(key, subClass, version, deletedFlag);
    }

    public final int getvclass()
    {
        return m_vclass;
    }

    public final int getVer()
    {
        return m_ver;
    }

    public final void setvclass(int vClass)
    {
        m_vclass = vClass;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public final CMObjectID setVer(int version)
    {
        m_ver = version;
        return this;
    }

    public String toString()
    {
        // Returns null when there is no key, matching the parent's toString.
        if(getKey() != null)
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("class: ");
            buffer.append(getKey().getObjClass());
            buffer.append(" subclass:");
            buffer.append(getSubClass());
            buffer.append(" id:");
            buffer.append(getKey().getObjID());
            buffer.append(" version:");
            buffer.append(getVersion());
            buffer.append(" ver:");
            buffer.append(m_ver);
            buffer.append(" vclass:");
            buffer.append(m_vclass);
            return buffer.toString();
        } else
        {
            return null;
        }
    }

    public int hashCode()
    {
        // Hashes on the key alone, so an extended ID lands in the same bucket as a plain ID or key
        // with the same object number.
        if(getKey() != null)
            return getKey().hashCode();
        else
            return 0;
    }

    public boolean equals(Object other)
    {
        if(other == null)
            return false;
        if(other instanceof CMObjectID)
        {
            CMObjectKey k = ((CMObjectID)other).getKey();
            return getKey().equals(k);
        }
        if(other instanceof CMObjectKey)
            return getKey().equals((CMObjectKey)other);
        if(other instanceof CMObjectIDEX)
            return getKey().equals(((CMObjectID)other).getKey()) && m_vclass == ((CMObjectIDEX)other).getvclass() && m_ver == ((CMObjectIDEX)other).getVer();
        else
            return false;
    }

    /**
     * Extra class value kept alongside the inherited subclass; it stays zero until setvclass is
     * called.
     */
    private int m_vclass;
    /**
     * Extra version value kept apart from the inherited version counter, which updateVersion does
     * not touch.
     */
    private int m_ver;
}
