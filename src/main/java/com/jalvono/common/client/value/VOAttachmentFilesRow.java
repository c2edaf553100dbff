/*
 * Holds the file-level attributes of an attachment row on top of the cells and keys kept by VORow:
 * a file ID string that starts as "-1", file flags, checksum, version number, UUID, a boolean read
 * back by isURL, a bad-row marker, attach and attach-class IDs, a rev string and a last-modified
 * long. copyCat builds the base copy and then copies the extra fields into it. copyVORowValue
 * writes the same fields into another existing row through its setters. Neither method copies
 * m_Rev or m_lastMod, so the target keeps its own values for those two.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.util.CMObjectFlags;

public class VOAttachmentFilesRow extends VORow implements IAttachmentFilesRow
{
    /**
     * Starts as "-1" rather than null, so a row built by either constructor reports "-1" from
     * getFileID until setFileID is called.
     */
    private String m_fileID = "-1";
    private int m_fileFlags;
    private int m_checksum;
    private int m_versionNum;
    private String m_UUID;
    private boolean m_secureFlag;
    private boolean m_isBadRow;
    private int m_AttachID;
    private int m_AttachClassID;
    private String m_Rev;
    private long m_lastMod;

    public VOAttachmentFilesRow()
    {
    }

    /**
     * Passes everything to VORow; the fields declared in this class keep their initial values.
     */
    public VOAttachmentFilesRow(int cellCount, int objTypeCode, int objID, int rowID,
        CMObjectFlags flags)
    {
        super(cellCount, objTypeCode, objID, rowID, flags);
    }

    protected VORow initRow()
    {
        return new VOAttachmentFilesRow();
    }

    public VORow copyCat(int mask)
    {
        // The cast throws ClassCastException unless the base copy is a VOAttachmentFilesRow;
        // initRow in this class returns a new one of that type.
        VOAttachmentFilesRow that = (VOAttachmentFilesRow) super.copyCat(mask);
        that.m_fileID = this.m_fileID;
        that.m_secureFlag = this.m_secureFlag;
        that.m_fileFlags = this.m_fileFlags;
        that.m_UUID = this.m_UUID;
        that.m_checksum = this.m_checksum;
        that.m_isBadRow = this.m_isBadRow;
        that.m_versionNum = this.m_versionNum;
        that.m_AttachID = this.m_AttachID;
        that.m_AttachClassID = this.m_AttachClassID;

        return that;
    }

    /**
     * vorow must be a VOAttachmentFilesRow, or the first cast throws ClassCastException before any
     * field is written. The boolean goes through setUnSecureFlag, which writes the same field that
     * isURL reads.
     */
    protected void copyVORowValue(VORow vorow)
    {
        ((VOAttachmentFilesRow) vorow).setFileID(this.m_fileID);
        ((VOAttachmentFilesRow) vorow).setFileFlags(this.m_fileFlags);
        ((VOAttachmentFilesRow) vorow).setUnSecureFlag(this.m_secureFlag);
        ((VOAttachmentFilesRow) vorow).setUUID(this.m_UUID);
        ((VOAttachmentFilesRow) vorow).setCheckSum(this.m_checksum);
        ((VOAttachmentFilesRow) vorow).setIsBadRow(this.m_isBadRow);
        ((VOAttachmentFilesRow) vorow).setVersionNum(this.m_versionNum);
        ((VOAttachmentFilesRow) vorow).setAttachID(this.m_AttachID);
        ((VOAttachmentFilesRow) vorow).setAttachClassID(this.m_AttachClassID);
    }

    public String getFileID()
    {
        return m_fileID;
    }

    /**
     * Returns the field written by setUnSecureFlag; no other field in the class feeds this answer.
     */
    public boolean isURL()
    {
        return m_secureFlag;
    }

    public int getFileFlags()
    {
        return m_fileFlags;
    }

    public String getUUID()
    {
        return m_UUID;
    }

    public int getCheckSum()
    {
        return m_checksum;
    }

    public boolean isRedlined()
    {
        // flag bit 3 marks the row as redlined
        return this.m_flags.get(3);
    }

    public boolean isBadRow()
    {
        return this.m_isBadRow;
    }

    public void setFileID(String fileID)
    {
        this.m_fileID = fileID;
    }

    public void setFileFlags(int fileFlags)
    {
        this.m_fileFlags = fileFlags;
    }

    public void setUUID(String UUID)
    {
        this.m_UUID = UUID;
    }

    public void setCheckSum(int cksum)
    {
        this.m_checksum = cksum;
    }

    public void setUnSecureFlag(boolean isSecure)
    {
        this.m_secureFlag = isSecure;
    }

    public void setIsBadRow(boolean isBad)
    {
        this.m_isBadRow = isBad;
    }

    public void setVersionNum(int versionNum)
    {
        this.m_versionNum = versionNum;
    }

    public int getVersionNum()
    {
        return this.m_versionNum;
    }

    public void setAttachID(int attachID)
    {
        this.m_AttachID = attachID;
    }

    public void setAttachClassID(int attachClassID)
    {
        this.m_AttachClassID = attachClassID;
    }

    public int getAttachID()
    {
        return this.m_AttachID;
    }

    public int getAttachClassID()
    {
        return this.m_AttachClassID;
    }

    public String getRev()
    {
        return this.m_Rev;
    }

    public void setRev(String rev)
    {
        this.m_Rev = rev;
    }

    public long getLastMod()
    {
        return this.m_lastMod;
    }

    public void setLastMod(long lastmod)
    {
        this.m_lastMod = lastmod;
    }
}
