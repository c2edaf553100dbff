/*
 * An attachment files table row that keeps a typed reference to its VOAttachmentFilesRow and
 * forwards almost every getter and setter to it. The version ID is the exception and lives on this
 * object. copyCat relies on initRow to produce the subclass, then rebinds the copy's typed
 * reference and copies the version ID.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;

public class AttachmentFilesRow extends BaseRow implements IAttachmentFilesRow 
{
	/**
	 * Assigned only in initVORow and in copyCat; every accessor except the version ID ones reads
	 * through it.
	 */
	private VOAttachmentFilesRow m_voAttachmentFilesRow;
	/**
	 * Kept outside the VO row, so copyCat has to copy it explicitly or the copy would read 0.
	 */
	private int m_versionID;
	
	public AttachmentFilesRow()
	{
	}

	public AttachmentFilesRow(int cellCtr, int rowID, int objID,
			int classID, CMObjectFlags objFlags) {
		super(cellCtr, rowID, objID, classID, objFlags);
	}

	/**
	 * Builds the VO row and keeps it in the typed field, so later accessors skip a cast on every
	 * call.
	 */
	public VORow initVORow(int cellCtr, int rowID, int objID,
			int classID, CMObjectFlags objFlags) {
		this.m_voAttachmentFilesRow = new VOAttachmentFilesRow(cellCtr, rowID, objID, 
				classID, objFlags);
		return this.m_voAttachmentFilesRow;
	}

	/**
	 * Returns an empty row of this class; copyCat's cast to AttachmentFilesRow depends on that.
	 */
	protected BaseRow initRow(){
		return new AttachmentFilesRow();
	}

	public BaseRow copyCat(int nVisible) {
		AttachmentFilesRow row = (AttachmentFilesRow)super.copyCat(nVisible);
		
		// Points the copy's typed field at the VO row the copy itself holds, as returned by
		// getVORow.
		row.m_voAttachmentFilesRow = (VOAttachmentFilesRow)row.getVORow();
		row.m_versionID = this.m_versionID;
		
		return row;
	}
	
    /**
     * A save-as copy is identical to an ordinary copyCat.
     */
    public BaseRow copyCatForSaveAs(int nVisible) {
        return this.copyCat(nVisible);
    }
    
	public boolean isDeleted()
	{
		// Deletion is read from flag 0 of the base row.
		return isSet(0);
	}

	public String getFileID(){
		return this.m_voAttachmentFilesRow.getFileID();
	}
	
	public int getFileFlags() {
		return this.m_voAttachmentFilesRow.getFileFlags();
	}

	public void setFileID(String fileID) {
		this.m_voAttachmentFilesRow.setFileID(fileID);
	}

	public void setAttachID(int attachID){
		this.m_voAttachmentFilesRow.setAttachID(attachID);
	}
	
	public void setAttachClassID(int classID){
		this.m_voAttachmentFilesRow.setAttachClassID(classID);
	}
	
	public int getAttachID(){
		return this.m_voAttachmentFilesRow.getAttachID();
	}
	
	public int getAttachClassID(){
		return this.m_voAttachmentFilesRow.getAttachClassID();
	}

	public void setFileFlags(int fFlag) {
		this.m_voAttachmentFilesRow.setFileFlags(fFlag);
	}
	
	public void setURLFlag(boolean secureFlag)
	{
		// The argument is forwarded unchanged to setUnSecureFlag.
		this.m_voAttachmentFilesRow.setUnSecureFlag(secureFlag);
	}
	
	public void setUUID(String uuid)
	{
		this.m_voAttachmentFilesRow.setUUID(uuid);
	}
	
	public void setCheckSum(int checksum)
	{
		this.m_voAttachmentFilesRow.setCheckSum(checksum);
	}
	
	public void setIsBadFile(boolean isBadRow)
	{
		this.m_voAttachmentFilesRow.setIsBadRow(isBadRow);
	}
	
	public boolean isURL()
	{
		return m_voAttachmentFilesRow.isURL(); 
	}

	public void setVersionID(int versionID) {
		this.m_versionID = versionID;
	}

	public int getVersionID() {
		return this.m_versionID;
	}
	
	public void setVersionNum(int versionNum){
		this.m_voAttachmentFilesRow.setVersionNum(versionNum);
	}
	
	public int getVersionNum(){
		return this.m_voAttachmentFilesRow.getVersionNum();
	}
	
	public String getUUID()
	{
		return m_voAttachmentFilesRow.getUUID();
	}
	
	public int getCheckSum()
	{
		return m_voAttachmentFilesRow.getCheckSum();
	}
	
	public boolean isRedlined()
	{
		return m_voAttachmentFilesRow.isRedlined(); 
	}
	
	public boolean isBadRow()
	{
		return m_voAttachmentFilesRow.isBadRow(); 
	}

	public String getRev() 
	{
		return this.m_voAttachmentFilesRow.getRev();
	}
	
	public void setRev(String rev) 
	{
		this.m_voAttachmentFilesRow.setRev(rev);
	}
	
	public void setRevID(int revID)
	{
		// The revision ID is stored as a change key of object type 6000.
		this.m_voAttachmentFilesRow.setChangeKey(new CMObjectKey(6000, revID));
	}
	
	public long getLastMod() 
	{
		return this.m_voAttachmentFilesRow.getLastMod();
	}
	
	public void setLastMod(long mod) 
	{
		this.m_voAttachmentFilesRow.setLastMod(mod);
	}

}
