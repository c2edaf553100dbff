/*
 * Holds an attachment row's file attributes plus a tally of the changes that redline it.
 * m_redlineChangeKeys and m_markupCounts are parallel lists: the count at index i belongs to the
 * key at index i. addRedlineChange keeps them in step by appending a new key with count 1 or by
 * raising the count of a key already present. isRedlined and getMarkUpCount read that pair. The
 * folder-redline flag, folder version, file number and folder flags are set and read on their own,
 * and copyCat extends the base copy with most of these fields.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IAttachmentRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;

import java.util.ArrayList;

public class VOAttachmentRow extends VORow implements IAttachmentRow
{
    private String m_fileID;
    private int m_fileFlags;
    private int m_checksum;
    private String m_UUID;
    private boolean m_secureFlag;
    private boolean m_isAllFiles;
    private boolean m_isBadRow;

    public VOAttachmentRow()
    {
        m_isAllFiles = false;
    }

    public VOAttachmentRow(int cellCount, int objTypeCode, int objID, int rowID,
        CMObjectFlags flags)
    {
        super(cellCount, objTypeCode, objID, rowID, flags);
        m_isAllFiles = false;
    }

    protected VORow initRow()
    {
        return new VOAttachmentRow();
    }

    /**
     * The redline key list is shallow-cloned so adding keys on the copy leaves this row alone, but
     * the keys are shared. m_markupCounts is copied. m_isFolderShared and
     * m_showFolderLink are not copied, so the copy starts with false flags.
     */
    public VORow copyCat(int mask)
    {
        VOAttachmentRow that = (VOAttachmentRow) super.copyCat(mask);
        that.m_fileID = this.m_fileID;
        that.m_secureFlag = this.m_secureFlag;
        that.m_fileFlags = this.m_fileFlags;
        that.m_isAllFiles = this.m_isAllFiles;
        that.m_UUID = this.m_UUID;
        that.m_checksum = this.m_checksum;
        that.m_isBadRow = this.m_isBadRow;

        that.m_folderVersion = this.m_folderVersion;

        // The clone and the IntArray copy keep the same order, so in the copy each key still pairs
        // with its own count.
        that.m_redlineChangeKeys = (ArrayList) this.m_redlineChangeKeys.clone();
        that.m_markupCounts = new IntArray(this.m_markupCounts);
        that.m_isAttributeModifiable = this.m_isAttributeModifiable;
        that.m_fileFolderRedlined = this.m_fileFolderRedlined;
        that.m_fileNum = this.m_fileNum;
        return that;
    }

    public String getFileID()
    {
        return m_fileID;
    }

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

    public boolean isAllFiles()
    {
        return this.m_isAllFiles;
    }

    public int getCheckSum()
    {
        return m_checksum;
    }

    public boolean getFFRedlineFlag()
    {
        return m_fileFolderRedlined;
    }

    public boolean isRedlined()
    {
        // A row counts as redlined as soon as any change key is recorded; m_fileFolderRedlined
        // plays no part here.
        return m_redlineChangeKeys.size() != 0;
    }

    /**
     * Returns true if the file is redlined in the involved change. For a
     * change key with object ID 0, returns true if any redline change key
     * also has object ID 0.
     * 
     * @param change CMObjectKey of the involved change
     * @return boolean
     */
    public boolean isRedlined(CMObjectKey change)
    {
        // Object ID 0 matches any stored key whose object ID is 0, whatever else that key holds.
        // Any other ID goes through contains, so the key must equal a stored one by
        // CMObjectKey.equals.
        if (change.getObjID() == 0)
        {
            boolean isRedlined = false;
            for (int i = 0; i < m_redlineChangeKeys.size(); i++)
            {
                CMObjectKey changekey = (CMObjectKey) m_redlineChangeKeys.get(i);
                if (changekey.getObjID() == change.getObjID())
                {
                    isRedlined = true;
                    break;
                }
            }
            return isRedlined;
        }
        else
            return m_redlineChangeKeys.contains(change);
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

    public void setUnSecureFlag(boolean isSecure)
    {
        this.m_secureFlag = isSecure;
    }

    public void setCheckSum(int cksum)
    {
        this.m_checksum = cksum;
    }

    public void setIsAllFile(boolean isAllFiles)
    {
        this.m_isAllFiles = isAllFiles;
    }

    public void setIsBadRow(boolean isBad)
    {
        this.m_isBadRow = isBad;
    }

    public void setFFRedlineFlag(boolean isFFRedlined)
    {
        this.m_fileFolderRedlined = isFFRedlined;
    }

    public boolean isBadRow()
    {
        return this.m_isBadRow;
    }

    /**
     * Hands out the live list rather than a copy. Keys that a caller adds or removes change this
     * row and lose their pairing with m_markupCounts, which only addRedlineChange grows.
     */
    public ArrayList getRedlineChangeKeys()
    {
        return m_redlineChangeKeys;
    }

    /**
     * returns the number of markups for a change
     */
    public int getMarkUpCount(CMObjectKey changekey)
    {
        // The index found in the key list is used directly in the count list; a key never added
        // gives 0.
        int index = (m_redlineChangeKeys).indexOf(changekey);

        if (index < 0)
            return 0;
        else
            return m_markupCounts.get(index);
    }

    public void addRedlineChange(CMObjectKey changekey)
    {
        // Example: adding A, then B, then A again leaves keys [A, B] with counts [2, 1], so
        // getMarkUpCount(A) is 2 and getMarkUpCount(B) is 1.
        int index = m_redlineChangeKeys.indexOf(changekey);
        if (index < 0)
        {
            m_redlineChangeKeys.add(changekey);
            m_markupCounts.add(1);
        }
        else
        {
            int markups = m_markupCounts.get(index);
            m_markupCounts.set(index, markups + 1);
        }
    }

    public int getFolderVersion()
    {
        return m_folderVersion;
    }

    public void setFolderVersion(int folderVersion)
    {
        this.m_folderVersion = folderVersion;
    }

    public void setIsFolderDescAttrModifiable(boolean isAttrModifiable)
    {
        m_isAttributeModifiable = isAttrModifiable;
    }

    public boolean isFolderDescAttrModifiable()
    {
        return m_isAttributeModifiable;
    }

    public void setIsFolderShared(boolean isFolderShared)
    {
        m_isFolderShared = isFolderShared;
    }

    public boolean isFolderShared()
    {
        return m_isFolderShared;
    }

    public void setFolderLinkEnabled(boolean showFolderLink)
    {
        m_showFolderLink = showFolderLink;
    }

    public boolean isFolderLinkEnabled()
    {
        return m_showFolderLink;
    }

    public int getFileNum()
    {
        return m_fileNum;
    }

    public void setFileNum(int n)
    {
        m_fileNum = n;
    }

    /**
     * Parallel with m_markupCounts below; both start empty and grow together in addRedlineChange.
     */
    private ArrayList m_redlineChangeKeys = new ArrayList();
    private IntArray m_markupCounts = new IntArray();
    private int m_folderVersion = 0;
    private boolean m_isAttributeModifiable;
    private boolean m_isFolderShared;
    private boolean m_showFolderLink;
    /**
     * Set only through setFFRedlineFlag and kept apart from the change keys, so getFFRedlineFlag
     * and isRedlined can disagree.
     */
    private boolean m_fileFolderRedlined;
    private int m_fileNum;
}
