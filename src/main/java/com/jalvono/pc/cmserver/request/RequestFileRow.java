/*
 * Holds the file data for a file-related request row as parallel arrays, where index i of the
 * names, paths, sizes, file IDs and checksums arrays describes one file. The row also carries
 * credentials, file-server hosts, an attachment operation code, a destination folder, a UUID, an
 * attachment ID and two check flags. Each constructor decides which arrays exist: single-file and
 * URL forms allocate one-element arrays, array forms keep the caller's arrays by reference, and
 * the row-ID forms allocate few or none. The singular accessors all work on index 0, so the
 * matching array must exist before they are called.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.VOFileLoadInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

public class RequestFileRow extends RequestRow
{
    /**
     * Either one description shared by every file or one per file; getDesc(int) and setDesc(int,
     * String) treat a length-1 array as the shared case.
     */
    private String[] m_descs;

    private String m_uuid;

    private String m_checkoutFolder;

    private String m_username;

    private String m_pwd;

    private String m_fshosts;

    private int m_attachmentOp;

    /**
     * Holds file names or, for rows built from URLs, the URLs themselves; getURL and getURLs read
     * this same array.
     */
    private String[] m_fileNames;

    private String[] m_paths;

    private long[] m_fileSizes;

    private String[] m_fileIDs;

    private int[] m_chksums;

    /**
     * Leaves every array null, so index-0 accessors such as getFileName need the array setters,
     * for example setFileNames, to run first; only getDesc and setDesc cope with a null
     * description array on their own.
     */
    public RequestFileRow()
    {
    }

    public RequestFileRow(int tableID, CMWarning warning, String desc, String fileName, String path,
            long fileSize, String fileID, int chksum)
    {
        super(tableID, warning);

        // Each single value is wrapped in a one-element array so the index-0 accessors and the
        // array getters see the same data.
        m_descs = new String[1];
        m_descs[0] = desc;

        m_fileNames = new String[1];
        m_fileNames[0] = fileName;

        m_fileSizes = new long[1];
        m_fileSizes[0] = fileSize;

        m_fileIDs = new String[1];
        m_fileIDs[0] = fileID;

        m_chksums = new int[1];
        m_chksums[0] = chksum;

        m_paths = new String[1];
        m_paths[0] = path;
    }

    public RequestFileRow(int tableID, CMWarning warning, String desc, String[] fileNames,
            String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums)
    {
        super(tableID, warning);

        // One description covers all files here, and the file arrays are kept by reference, so
        // later changes the caller makes to them show through this row; their lengths are not
        // compared.
        m_descs = new String[1];
        m_descs[0] = desc;
        m_fileNames = fileNames;
        m_fileSizes = fileSizes;
        m_fileIDs = fileIDs;
        m_chksums = chksums;
        m_paths = paths;
    }

    public RequestFileRow(int tableID, CMWarning warning, String[] descs, String[] fileNames,
            String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums)
    {
        super(tableID, warning);

        // One description per file is expected here, but getDesc(int) still falls back to index 0
        // when only one is given.
        m_descs = descs;
        m_fileNames = fileNames;
        m_fileSizes = fileSizes;
        m_fileIDs = fileIDs;
        m_chksums = chksums;
        m_paths = paths;
    }

    public RequestFileRow(int tableID, CMWarning warning, String desc, String url)
    {
        super(tableID, warning);
        // The URL goes into the file-name array; sizes, IDs and checksums get one default slot
        // each (0, null, 0) while m_paths stays null, so reading or writing a path needs setPaths
        // first.
        m_descs = new String[1];
        m_descs[0] = desc;
        m_fileNames = new String[1];
        m_fileNames[0] = url;

        m_chksums = new int[1];
        m_fileSizes = new long[1];
        m_fileIDs = new String[1];
    }

    public RequestFileRow(int tableID, CMWarning warning, String[] descs, String[] urls)
    {
        super(tableID, warning);
        m_descs = descs;
        m_fileNames = urls;

        // Companion arrays are sized from urls, which therefore must not be null; with three URLs,
        // for example, the row gets three zero checksums, three zero sizes and three null IDs and
        // paths.
        m_chksums = new int[urls.length];
        m_fileSizes = new long[urls.length];
        m_fileIDs = new String[urls.length];
        m_paths = new String[urls.length];
    }

    public RequestFileRow(int tableID, CMWarning warning, int rowID, CMObjectID changeID,
                    CMObjectID siteID)
    {
        // This and the next constructor set only the base row identity; every file array stays
        // null.
        super(tableID, warning, rowID, changeID, siteID);
    }

    public RequestFileRow(int tableID, CMWarning warning, int rowID)
    {
        super(tableID, warning, rowID);
    }

    public void setFileID(String fileID)
    {
        // The index-0 accessors from here on touch only the first file; a multi-file row must use
        // the array getters and setters for the rest, and a null or empty array makes them throw.
        m_fileIDs[0] = fileID;
    }

    public String getFileID()
    {
        return m_fileIDs[0];
    }

    public void setFileSize(long filesize)
    {
        m_fileSizes[0] = filesize;
    }

    public long getFileSize()
    {
        return m_fileSizes[0];
    }

    public void setChksum(int chksum)
    {
        m_chksums[0] = chksum;
    }

    public int getChksum()
    {
        return m_chksums[0];
    }

    public void setFileName(String filename)
    {
        m_fileNames[0] = filename;
    }

    public String getFileName()
    {
        return m_fileNames[0];
    }

    public void setPath(String path)
    {
        m_paths[0] = path;
    }

    public String getPath()
    {
        return m_paths[0];
    }

    public int getAttachmentOp()
    {
        return m_attachmentOp;
    }

    public void setAttachmentOp(int attachmentOp)
    {
        m_attachmentOp = attachmentOp;
    }

    public void setDstDir(String dstDir)
    {
        m_checkoutFolder = dstDir;
    }

    public void setAttachmentID(CMObjectID objID)
    {
        m_attachID = objID;
    }

    public String getDesc()
    {
        if (m_descs == null)
        {
            return null;
        }
        return m_descs[0];
    }

    public String getDesc(int i)
    {
        if (m_descs == null)
        {
            return null;
        }
        // With a single description every index maps to it, so descs {"a"} makes getDesc(5) return
        // "a"; with {"a","b"} getDesc(1) returns "b" and an index of 2 or more throws
        // ArrayIndexOutOfBoundsException.
        return m_descs.length == 1 ? m_descs[0] : m_descs[i];
    }

    public void setDesc(String desc)
    {
        if (m_descs == null)
        {
            m_descs = new String[1];
        }
        m_descs[0] = desc;
    }

    public void setDesc(int i, String desc)
    {
        if (m_descs == null)
        {
            m_descs = new String[1];
        }
        // An index past the end does not grow the array but overwrites the shared description at
        // 0; after a null array is replaced by a one-element one, setDesc(2, "x") therefore sets
        // index 0.
        if (i >= m_descs.length)
        {
            m_descs[0] = desc;
        }
        else
        {
            m_descs[i] = desc;
        }
    }

    public String getDstDir()
    {
        return m_checkoutFolder;
    }

    public String getURL()
    {
        // Same value as getFileName, since URLs and file names share one array.
        return m_fileNames[0];
    }

    public String[] getURLs()
    {
        return m_fileNames;
    }

    public String getUserName()
    {
        return m_username;
    }

    @Override
    public String getPwd()
    {
        // Password and file-server hosts are filled only by the credentials constructor at the end
        // of the class; other rows return null.
        return this.m_pwd;
    }

    @Override
    public String getFShosts()
    {
        return this.m_fshosts;
    }

    public VOFileLoadInfo getFileLoadInfo()
    {
        return fileLoadInfo;
    }

    public void setFileLoadInfo(VOFileLoadInfo fileLoadInfo)
    {
        this.fileLoadInfo = fileLoadInfo;
    }

    public void setFileIDs(String[] fileIDs)
    {
        // The array setters replace whole arrays by reference without checking their lengths
        // against the others, so callers must keep index i aligned across them.
        m_fileIDs = fileIDs;
    }

    public void setChksums(int[] chksums)
    {
        m_chksums = chksums;
    }

    public void setFileSizes(long[] fileSizes)
    {
        m_fileSizes = fileSizes;
    }

    public void setFileNames(String[] fileNames)
    {
        m_fileNames = fileNames;
    }

    public void setPaths(String[] paths)
    {
        m_paths = paths;
    }

    public void setUUID(String uuid)
    {
        m_uuid = uuid;
    }

    public String[] getFileNames()
    {
        return m_fileNames;
    }

    public long[] getFileSizes()
    {
        return m_fileSizes;
    }

    public String[] getFileIDs()
    {
        return m_fileIDs;
    }

    public int[] getChecksums()
    {
        return m_chksums;
    }

    public String[] getPaths()
    {
        return m_paths;
    }

    public String getUUID()
    {
        return m_uuid;
    }

    public CMObjectID getAttachmentID()
    {
        return m_attachID;
    }

    public void setCheckFileType(boolean checkFileType)
    {
        this.m_checkFileType = checkFileType;
    }

    public boolean isCheckFileType()
    {
        return m_checkFileType;
    }

    private VOFileLoadInfo fileLoadInfo = null;

    private CMObjectID m_attachID;

    /**
     * Both check flags start true and change only through their setters.
     */
    private boolean m_checkFileType = true;

    private boolean m_includePrivCheck = true;

    public void setIncludePrivCheck(boolean includePrivCheck)
    {
        this.m_includePrivCheck = includePrivCheck;
    }

    public boolean getIncludePrivCheck()
    {
        return this.m_includePrivCheck;
    }

    public RequestFileRow(int tableID, CMWarning warning, String desc, String[] fileNames,
            long[] fileSizes, String[] fileIDs, int[] chksums, CMObjectID changeID, CMObjectID siteID)
    {
        // Change and site IDs go to the base without a row ID; m_paths is not allocated, so path
        // accessors need setPaths first.
        super(tableID, warning, changeID, siteID);
        m_descs = new String[1];
        m_descs[0] = desc;
        m_fileNames = fileNames;
        m_fileSizes = fileSizes;
        m_fileIDs = fileIDs;
        m_chksums = chksums;
    }

    public RequestFileRow(int tableID, CMWarning warning, String desc, String url,
                    CMObjectID changeID, CMObjectID siteID)
    {
        super(tableID, warning, changeID, siteID);
        // Only descriptions, the URL and one checksum slot are allocated; sizes, IDs and paths
        // stay null, so getFileSize or setFileID need their array setters first.
        m_descs = new String[1];
        m_descs[0] = desc;
        m_fileNames = new String[1];
        m_fileNames[0] = url;
        m_chksums = new int[1];
    }

    public RequestFileRow(int tableID, CMWarning warning, int rowID, CMObjectID changeID,
                    CMObjectID siteID, String username, String pwd, String fshosts)
    {
        super(tableID, warning, rowID, changeID, siteID);
        this.m_username = username;
        this.m_pwd = pwd;
        this.m_fshosts = fshosts;

        // One-element arrays for names, sizes, IDs and checksums let the index-0 setters fill them
        // later; paths and descriptions stay null, so getDesc returns null until setDesc runs.
        m_fileNames = new String[1];
        m_fileSizes = new long[1];
        m_fileIDs = new String[1];
        m_chksums = new int[1];
    }
}
