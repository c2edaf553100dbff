/*
 * Extends RequestRow with attachment details: version number, file ID, attachment ID, an array of
 * object IDs, file name, size, a URL, a bad-row flag, a privilege-check flag and file-load info.
 * Each constructor passes a different argument set to the superclass and fills only its own subset
 * of fields. The rest keep Java defaults (null, 0, false) until a setter changes them.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.VOFileLoadInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

public class RequestAttachmentRow extends RequestRow
{
    private int m_versionNum;
    private String m_fileID;
    private CMObjectID m_attachID;
    private CMObjectID[] m_bObjID;
    private CMObjectID m_changeID[];
	private boolean m_isBadRow;
	private String m_ifsURL;
	private String m_fileName;
	private long m_fileSize;
    private boolean m_fIncludePrivCheck;
    private VOFileLoadInfo fileLoadInfo;

    public RequestAttachmentRow(int objectType, CMWarning warning, CMObjectID objectID, CMObjectID attachmentID, int versionNum, String fileID)
    {
        super(objectType, warning, objectID, null);
        m_versionNum = versionNum;
        m_fileID = fileID;
        m_attachID = attachmentID;
    }
	
    public RequestAttachmentRow(int objectType, CMWarning warning, CMObjectID bObjID[], CMObjectID toAttachID, int affectedRows[], int toVersionNumber, String toFileID)
	{
		super(objectType, warning, affectedRows);
        m_versionNum = toVersionNumber;
        m_fileID = toFileID;
        m_bObjID = bObjID;
        m_attachID = toAttachID;
		
	}

	/**
	 * Passes -1, null and -1 to the superclass and wraps the single ID in a one-element array.
	 * After the super call it hands the container IDs to setDirtyAttrIDs.
	 */
	public RequestAttachmentRow( CMObjectID bID, int versionNumber, String fileID, boolean isBadRow, String ifsURL, String fileName, int attContainerObjIds[] )
	{
		super(-1, null, -1); 
		m_versionNum = versionNumber;
        m_fileID = fileID;
        m_bObjID = new CMObjectID[1];
		m_bObjID[0] = bID;
		m_isBadRow = isBadRow;
		m_ifsURL = ifsURL;
		m_fileName = fileName;
		setDirtyAttrIDs(attContainerObjIds);
	}
	
	public RequestAttachmentRow(CMObjectID bObjID, int objectType, CMWarning warning, int affectedRow)
	{

		super(objectType, warning, affectedRow);
		m_bObjID = new CMObjectID[1];
		m_bObjID[0] = bObjID;
	}

    /**
     * Sets no field of this class, so every attachment value starts at its default and the object
     * ID array stays null.
     */
    public RequestAttachmentRow(int objectType, CMWarning warning, int affectedRow, int nAttachList[], String sFileList[])
    {
        super(objectType, warning, affectedRow, nAttachList, sFileList);
    }

    public void setVersionNum(int versionNum)
    {
        m_versionNum = versionNum;
    }
    
    public void setFileID(String fileID)
    {
        m_fileID = fileID;
    }
    
	public void setFileSize(long fileSize)
	{
        m_fileSize = fileSize;
	}
    
    public void setAttachmentID(CMObjectID attachmentID)
    {
        m_attachID = attachmentID;
    }
    
    public void setIncludePrivCheck(boolean included)
    {
        m_fIncludePrivCheck = included;
    }
    
    public int getVersionNum()
    {
        return m_versionNum;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public long getFileSize()
    {
        return m_fileSize;
    }
    
    public CMObjectID getAttachmentID()
    {
        return m_attachID;
    }
    
    public boolean isPrivCheckIncluded()
    {
        return m_fIncludePrivCheck;
    }
	
	/**
	 * Reads index 0, so it needs a row built by the third or fourth constructor, or by the second
	 * with a non-empty array; the other two constructors leave the array null.
	 */
	public CMObjectID getBObjID()
	{
		return m_bObjID[0];
	}

	public boolean isBadRow()
	{
		return m_isBadRow;
	}
	public String getIFSUrl()
	{
		return m_ifsURL;
	}
	public String getFileName()
	{
		return m_fileName;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show in this row.
	 */
	public CMObjectID[] getBObjIDs()
	{
		return m_bObjID;
	}

    public VOFileLoadInfo getFileLoadInfo()
    {
        return this.fileLoadInfo;
    }
    
    public void setFileLoadInfo(VOFileLoadInfo fileLoadInfo)
    {
           this.fileLoadInfo = fileLoadInfo;
    }
}
