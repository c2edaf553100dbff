package com.jalvono.pgc.materialdeclaration;

import java.io.Serializable;

/**
 * A part (or substance) named in declaration or import data: its number, manufacturer and
 * description, and once found, its id, class and internal flags.
 */
public class PartInfo implements Serializable
{
    private String m_partNumber;
    private String m_mfrName;
    private int m_partID;
    private String m_partDesc;
    private String m_partRev;
    private int m_partClass;
    private int m_internalFlags;

    /**
     * Part class and internal flags stay 0 until their setters are called.
     */
    public PartInfo(String partNumber, String mfrName, int partID, String partDesc, String partRev)
    {
        m_partNumber = partNumber;
        m_mfrName = mfrName;
        m_partID = partID;
        m_partDesc = partDesc;
        m_partRev = partRev;
    }

    public String getPartNumber()
    {
        return m_partNumber;
    }

    public String getMfrName()
    {
        return m_mfrName;
    }

    public int getPartID()
    {
        return m_partID;
    }

    public void setPartID(int partID)
    {
        m_partID = partID;
    }

    public String getPartDesc()
    {
        return m_partDesc;
    }

    public void setPartDesc(String partDesc)
    {
        m_partDesc = partDesc;
    }

    public String getPartRev()
    {
        return m_partRev;
    }

    public int getPartClass()
    {
        return m_partClass;
    }

    public void setPartClass(int partClass)
    {
        m_partClass = partClass;
    }

    /** Flags of substances kept for internal use; such substances can't be referenced by import. */
    public int getInternalFlags()
    {
        return m_internalFlags;
    }

    public void setInternalFlags(int internalFlags)
    {
        m_internalFlags = internalFlags;
    }

    public String toString()
    {
        // A null manufacturer gives the part number alone; otherwise e.g. "P100(M1)".
        return m_partNumber + (m_mfrName == null ? "" : "(" + m_mfrName + ")");
    }
}
