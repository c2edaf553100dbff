package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.CMObjectFlags;

import java.io.Serializable;
import java.util.Date;

/**
 * <code>AttachmentVersionsVO</code>. 
 *  
 * The VO to be used for returning attachment info. The properties are 
 *      Version Nbr
 *      File Name
 *      File Description
 *      File Type
 *      File Size
 *      Check In Date
 *      Check In User ID
 *      Last view date
 *      fileID which can be used to get file content
 *      CheckSumError : Boolean value which says if there is any checksum error.
 *      toString is overridden
 */
public class AttachmentVersionsVO implements Comparable, Serializable
{
    /**
     * Fields are package-private, so classes in this package can set them directly.
     */
    boolean checkSumError;
    int versionNumber;
    String fileDescription;
    String fileID;
    String fileName;
    String fileType;
    long fileSize;
    Date lastViewDate;
    Date checkInDate;
    int checkInUser;
    int attachId;
    int rowId;
    int attachClassID;
    
    CMObjectFlags flags;

	public boolean isCheckSumError() {
		return checkSumError;
	}
	/**
	 * @param checkSumError The checkSumError to set.
	 */
	public void setCheckSumError(boolean checkSumError) {
		this.checkSumError = checkSumError;
	}
	/**
	 * @return Returns the versionNumber.
	 */
	public int getVersionNumber() {
		return versionNumber;
	}
	/**
	 * @param versionNumber The versionNumber to set.
	 */
	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}
	/**
	 * @return Returns the fileDescription.
	 */
	public String getFileDescription() {
		return fileDescription;
	}
	/**
	 * @param fileDescription The fileDescription to set.
	 */
	public void setFileDescription(String fileDescription) {
		this.fileDescription = fileDescription;
	}
	/**
	 * @return Returns the fileID.
	 */
	public String getFileID() {
		return fileID;
	}
	/**
	 * @param fileID The fileID to set.
	 */
	public void setFileID(String fileID) {
		this.fileID = fileID;
	}
	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param fileName The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * @return Returns the fileType.
	 */
	public String getFileType() {
		return fileType;
	}
	/**
	 * @param fileType The fileType to set.
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	/**
	 * @return Returns the fileSize.
	 */
	public long getFileSize() {
		return fileSize;
	}
	/**
	 * @param fileSize The fileSize to set.
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * @return Returns the lastViewDate.
	 */
	public Date getLastViewDate() {
		return lastViewDate;
	}
	/**
	 * @param lastViewDate The lastViewDate to set.
	 */
	public void setLastViewDate(Date lastViewDate) {
		this.lastViewDate = lastViewDate;
	}
	/**
	 * @return Returns the checkInDate.
	 */
	public Date getCheckInDate() {
		return checkInDate;
	}
	/**
	 * @param checkInDate The checkInDate to set.
	 */
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}
	/**
	 * @return Returns the checkInUser.
	 */
	public int getCheckInUser() {
		return checkInUser;
	}
	/**
	 * @param checkInUser The checkInUser to set.
	 */
	public void setCheckInUser(int checkInUser) {
		this.checkInUser = checkInUser;
	}
	
	/**
	 * @return Returns the attachId.
	 */
	public int getAttachId() {
		return attachId;
	}
	/**
	 * @param attachId The attachId to set.
	 */
	public void setAttachId(int attachId) {
		this.attachId = attachId;
	}
	
	/**
	 * @return Returns the rowId.
	 */
	public int getRowId() {
		return rowId;
	}
	/**
	 * @param rowId The rowId to set.
	 */
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	
	/**
	 * @return Returns the flags.
	 */
	public CMObjectFlags getFlags() {
		return flags;
	}
	/**
	 * @param flags The flags to set.
	 */
	public void setFlags(CMObjectFlags flags) {
		this.flags = flags;
	}	

	/**
	 * Equality compares user, checksum flag, version, check-in date, file ID, file name and last
	 * view date; description, type, size, IDs, class and flags are ignored.
	 */
	@Override
	public boolean equals(Object o) 
    {
		if (this == o) return true;
		if (!(o instanceof AttachmentVersionsVO)) return false;

		final AttachmentVersionsVO attachmentVersionsVO = (AttachmentVersionsVO) o;

		if (checkInUser != attachmentVersionsVO.checkInUser) return false;
		if (checkSumError != attachmentVersionsVO.checkSumError) return false;
		if (versionNumber != attachmentVersionsVO.versionNumber) return false;
		if (checkInDate != null ? !checkInDate.equals(attachmentVersionsVO.checkInDate) : attachmentVersionsVO.checkInDate != null)
            return false;
		if (fileID != null ? !fileID.equals(attachmentVersionsVO.fileID) : attachmentVersionsVO.fileID != null) return false;
		if (fileName != null ? !fileName.equals(attachmentVersionsVO.fileName) : attachmentVersionsVO.fileName != null) return false;
		if (lastViewDate != null ? !lastViewDate.equals(attachmentVersionsVO.lastViewDate) : attachmentVersionsVO.lastViewDate != null)
            return false;

		return true;
	}

	/**
	 * overridden method for hashcode
	 */
	@Override
	public int hashCode() 
    {
		// Uses the same fields as equals, so equal objects get equal hash codes.
		int result = checkSumError?1:0;
		result = 29 * result + versionNumber;
		result = 29 * result + (fileID != null ? fileID.hashCode() : 0);
		result = 29 * result + (fileName != null ? fileName.hashCode() : 0);
		result = 29 * result + (lastViewDate != null ? lastViewDate.hashCode() : 0);
		result = 29 * result + (checkInDate != null ? checkInDate.hashCode() : 0);
		result = 29 * result + checkInUser;
		return result;
	}

	/**
	 * All the properties related to this object are shown as string
	 */
	@Override
	public String toString() 
    {
		return "Version Number:"+getVersionNumber()+" , File Name:" +getFileName()+ " , Description:"+getFileDescription()+
		 ", File Type:" +getFileType() +" , File Size:"+getFileSize()+" , Last View Date:"+getLastViewDate()+
		 " , CheckIn Date:"+getCheckInDate()+" , CheckIn User:"+getCheckInUser()+" , File ID:"+getFileID()+ 
		 " , Check Sum Error:"+isCheckSumError() + " , Flags:"+getFlags();		
	}    

    /**
     * The general rule for sorting is Version number in descending order and Filename in ascending order
     */
    @Override
    public int compareTo(Object obj)
    {
        // Orders by version, highest first, then by file name ignoring case, then by file ID.
        // Throws ClassCastException for other types and NullPointerException if a file name or, on
        // a name tie, a file ID is null.
        AttachmentVersionsVO avo = (AttachmentVersionsVO)obj;

        // if the version number is the same, then use the filename for comparation
        if( versionNumber == avo.versionNumber )
		{   
            int fileNameComp = this.fileName.toLowerCase().compareTo(avo.fileName.toLowerCase());
            if(fileNameComp ==  0){
                return fileID.compareTo(avo.fileID);
            }
            return fileNameComp;
		}
		// otherwise, simply use the version number
		else
		{
            // The subtraction can overflow only when versions differ by more than
            // Integer.MAX_VALUE, which needs versions of opposite sign.
            return avo.versionNumber - versionNumber;
		}
    }
	/**
	 * @return Returns the attachClassID.
	 */
	public int getAttachClassID() {
		return attachClassID;
	}
	/**
	 * @param attachClassID The attachClassID to set.
	 */
	public void setAttachClassID(int attachClassID) {
		this.attachClassID = attachClassID;
	}
}
