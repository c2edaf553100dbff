/*
 * Row request that carries file attachment data on top of the table, warning mask and revision and
 * site keys held by ClientRequestRow. The full constructor fills every field at once. The short
 * constructor records only file IDs and a selected version, leaving revision and site keys null
 * and every other field at its Java default. File details sit in separate arrays for descriptions,
 * names, paths, sizes, IDs and checksums, and the class stores them as given without checking
 * their lengths against each other.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

public class ClientRequestAttachmentRow extends ClientRequestRow
{
    int m_subclass;
    int m_autonumberid;
    String m_prefix;
    /**
     * Arrays are stored and returned by reference, so changes a caller makes to a passed-in or
     * returned array show through this row.
     */
    String[] m_fileDescs;
    String[] m_fileNames;
    String[] m_filePaths;
    long[] m_fileSizes;
    String[] m_fileIDs;
    int[] m_chksums;
    boolean m_asAll;
    String m_folderDesc;

    public ClientRequestAttachmentRow()
    {
        super();
    }

    public ClientRequestAttachmentRow(int tableId, CMWarning mask,
                                      CMObjectKey revKey, CMObjectKey siteKey, int subclass, int autonumberid,
                                      String prefix, String[] fileDescs, String[] fileNames,
                                      String[] filePaths, long[] fileSizes, String[] fileIDs, int[] chksums,
                                      boolean asAll, String folderDesc)
    {
        super(tableId, mask, revKey, siteKey);
        m_subclass = subclass;
        m_autonumberid = autonumberid;
        m_prefix = prefix;
        m_fileDescs = fileDescs;
        m_fileNames = fileNames;
        m_filePaths = filePaths;
        m_fileSizes = fileSizes;
        m_fileIDs = fileIDs;
        m_chksums = chksums;
        m_asAll = asAll;
        m_folderDesc = folderDesc;
    }
    
    /**
     * Used when only file IDs and a version are needed. Subclass, autonumber ID, prefix, the other
     * file arrays and the folder description stay null, 0 or false, and the version goes to the
     * base class through setSelectedVersion.
     */
    public ClientRequestAttachmentRow(int tableId, CMWarning mask, String[] fileIDs, int versionNum)
    {
        super(tableId, mask);
        m_fileIDs = fileIDs;
        setSelectedVersion(versionNum);
    }

    public int getSubClass()
    { return m_subclass; }

    public int getautonumberid()
    { return m_autonumberid; }

    public String getPrefix()
    { return m_prefix; }

    public String[] getfileDescs()
    { return m_fileDescs; }

    public String[] getFileNames()
    { return m_fileNames; }

    public String[] getFilePaths()
    { return m_filePaths; }

    public long[] getFileSizes() 
    { return m_fileSizes; }

    public String[] getFileIDs()
    { return m_fileIDs; }

    public int[] getChksums()
    { return m_chksums; }

    public boolean isAsAll()
    { return m_asAll; }

    public String getFolderDesc()
    { return m_folderDesc; }

    public void setFileIDs(String[] m_fileIDs) {
        this.m_fileIDs = m_fileIDs;
    }

    public void setFileDescs(String[] m_fileDescs) {
        this.m_fileDescs = m_fileDescs;
    }

    public void setFileNames(String[] m_fileNames) {
        this.m_fileNames = m_fileNames;
    }

    public void setFilePaths(String[] m_filePaths) {
        this.m_filePaths = m_filePaths;
    }

    public void setFileSizes(long[] m_fileSizes) {
        this.m_fileSizes = m_fileSizes;
    }

    public void setChksums(int[] m_chksums) {
        this.m_chksums = m_chksums;
    }
}
