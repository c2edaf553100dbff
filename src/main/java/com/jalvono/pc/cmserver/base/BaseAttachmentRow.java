package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IAttachmentRow;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;

import java.util.ArrayList;

/**
 * Attachment row. Most file state lives in the wrapped VOAttachmentRow, but revision, version ID
 * and version number are kept only on this object.
 */
public class BaseAttachmentRow extends BaseRow implements IAttachmentRow {

    private VOAttachmentRow m_voAttachmentRow;
    
    private int	m_revID;	        // associated revision
    private int	m_versionID;
    private int	m_versionNum ;      // folder version number
    
    @Override
    public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags) {
        // Keeps a typed reference to the VO row so the getters and setters do not need to cast it
        // each time.
        m_voAttachmentRow = new VOAttachmentRow( cellCtr, rowID, objID, objClass, flags);
        return m_voAttachmentRow;
    }

    /**
     * Default constructor 
     */
    public BaseAttachmentRow() {
        super();
    }
    
    /**
     * Constructor
     */
    public BaseAttachmentRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags) {
        super(columns, rowID, objID, objClass, flags);
    }
    
    /**
     * Creates an empty row of this type.
     */
    @Override
    protected BaseRow initRow() {
 		return new BaseAttachmentRow();
     }
    
    /*
     * Constructs and returns a copy of this object 
     */
    @Override
    public BaseRow copyCat(int cellCtr) {
        // After the base copy, the typed VO reference is taken from the copy's own VO row so the
        // copy does not share the original's. The fields kept outside the VO row are copied by
        // hand; any new field must be added here.
        BaseAttachmentRow row = (BaseAttachmentRow)super.copyCat(cellCtr);
        row.m_voAttachmentRow = (VOAttachmentRow)row.getVORow();        
        row.m_revID = m_revID;    
        row.m_versionID = m_versionID;  
        row.m_versionNum = m_versionNum;    
        return row;
    }

    @Override
    public BaseRow copyCatForSaveAs(int cellCtr) {
    	// Save As makes the same copy as a normal copy, including revision and version fields.
    	return copyCat(cellCtr);
    }

    /**
     * Determines if all files is true 
     * 
     * @return true if all files is true; false otherwise
     */
    @Override
    public boolean isAllFiles() {
        return m_voAttachmentRow.isAllFiles();
    }

    /**
     * Gets the unique file id
     *  
     * @return File ID
     */
     @Override
     public String getFileID() {
     return m_voAttachmentRow.getFileID();
    }
    
    /**
     * Gets the file flags
     * 
     * @return File Flag 
     */
     public int getFileFlags() {
     return m_voAttachmentRow.getFileFlags();
    }
    
    /**
     * Gets the revision ID 
     *
     * @return Revision ID
     */
     public int getRevID() {
     return m_revID;
     }
     
    
    @Override
    public int getFolderVersion() {
        // The folder version is the locally stored version number, not a value read from the VO
        // row.
        return getVersionNum();
    }
     
    @Override
    public String getUUID() {
        return m_voAttachmentRow.getUUID();
    }
    
    @Override
    public int getCheckSum() {
        return m_voAttachmentRow.getCheckSum();
    }
    /**
     * Gets the version ID
     * 
     * @return Version ID
     */
     public int getVersionID() {
     return m_versionID;
    }
    
    /**
     * Gets the version number
     * 
     * @return Version Number
     */
    public int getVersionNum() {
    	return m_versionNum;
    }
    
    /**
     * Sets the all-files indicator.
     * 
     * @param isAllFile - the all-files flag
     */
    public void setIsAllFile(boolean isAllFile){  
        m_voAttachmentRow.setIsAllFile(isAllFile);
    }
    
    /**
     * Sets the file ID
     * 
     * @param fileID - File ID
     */
    public void setFileID(String fileID) {
        m_voAttachmentRow.setFileID(fileID);
    }
    
    /**
     * Sets the Revision ID
     * 
     * @param revID - the Revision ID
     */
    public void setRevID(int revID) {
    	m_revID = revID;
    }
      
    /*
     * Sets the file flag
     * @param fFlag - File Falg
     */
     public void setFileFlags(int fFlag) {
        m_voAttachmentRow.setFileFlags(fFlag);
    }
     
     /**
     * Sets the Url flag of the row.
     * 
     * @param secureFlag
     * 		the flag passed on as the row's unsecure flag
     */
     public void setURLFlag(boolean secureFlag) {
        // The value is passed on unchanged as the unsecure flag, even though the parameter is
        // named secureFlag.
        m_voAttachmentRow.setUnSecureFlag(secureFlag);
    }

     public void setUUID(String uuid) {
        m_voAttachmentRow.setUUID(uuid);
    }

     public void setCheckSum(int checksum) {
        m_voAttachmentRow.setCheckSum(checksum);
    }

     /**
     * Sets the Version ID
     * 
     * @param versionID - the Version ID
     */
     public void setVersionID(int versionID) {
     m_versionID = versionID;
    }
     
     /**
      *  Sets the version number. 
      */
     public void setVersionNum(int versionNum) {
     	 // The version number is stored both here and in the VO row, so the two stay in step only
     	 // when this setter is used.
     	 m_versionNum = versionNum;
     	 m_voAttachmentRow.setFolderVersion(versionNum); 
     }
     
    
    /**
     * Sets the flag if this row is bad or not
     * 
     * @param isBadRow
     * 		- true if this row is bad and false otherwise
     */
    public void setIsBadRow (boolean isBadRow) {
        m_voAttachmentRow.setIsBadRow(isBadRow);
    }
 
    /**
     * Determines if the attachment is a URL
     *
     * @return true - if the attachment is a URL; false otherwise
     */
    @Override
    public boolean isURL() {
        return m_voAttachmentRow.isURL();
    }
    
    /**
     * Determines if the row is redlined
     *
     * @return true - if the row is redlined; false otherwise
     */
    @Override
    public boolean isRedlined() {
        return m_voAttachmentRow.isRedlined();
    }
    
    /**
     * Determines if the row is redlined for the given change
     *
     * @return true - if the row is redlined; false otherwise
     */
    @Override
    public boolean isRedlined(CMObjectKey changeKey) {
        return m_voAttachmentRow.isRedlined(changeKey);
    }
    
    /**
     * Gets the number of changes that added this redlines to the row.
     *
     * @param changeKey
     *		Key of the change.
     * @return Number of changes that added this redlines to the row.
     */
    public int getMarkUpCount(CMObjectKey changeKey){

        return m_voAttachmentRow.getMarkUpCount(changeKey);
    }
                     
    /**
     * Add a change Key to the ChangeKey list. The change Keys indicate
     * which changes this row is dirty for.
     *
     * @param changeKey Change Key.
     */
    public void addRedlineChange(CMObjectKey changeKey){
        m_voAttachmentRow.addRedlineChange(changeKey);
    }
    /**
     * Determines if the file is bad.
     *
     * @return true if the file is bad; false otherwise
     */
    @Override
    public boolean isBadRow() {
        return m_voAttachmentRow.isBadRow();
    }
    
    /**
     * Gets the redline ChangeKey list.
     *
     * @return ChangeKey List
     */
    @Override
    public ArrayList getRedlineChangeKeys() {
        return m_voAttachmentRow.getRedlineChangeKeys();
    }
    
    @Override
    public boolean isFolderDescAttrModifiable() {
        return m_voAttachmentRow.isFolderDescAttrModifiable();
    }
    
    /**
     * @param canModifyAttr
     * 		true if folder description attribute is modifiable.
     * 		Otherwise, false.
     */
    public void setIsFolderDescAttrModifiable (boolean canModifyAttr) {
        m_voAttachmentRow.setIsFolderDescAttrModifiable(canModifyAttr);
    }
    
    @Override
    public boolean isFolderShared() {
        return m_voAttachmentRow.isFolderShared();
    }
        
    /**
     * @param isShared
     * 		true if the folder is shared
     */
    public void setIsFolderShared (boolean isShared) {
        m_voAttachmentRow.setIsFolderShared(isShared);
    }
    
    public void setFolderLinkEnabled(boolean showFolderLink){
        m_voAttachmentRow.setFolderLinkEnabled(showFolderLink);
    }
    
    public boolean getFFRedlineFlag(){
        return m_voAttachmentRow.getFFRedlineFlag();
    }
    
    public void setFFRedlineFlag(boolean isRedlined){
        m_voAttachmentRow.setFFRedlineFlag(isRedlined);
    }

    public boolean canShowFolderLink() {
        return m_voAttachmentRow.isFolderLinkEnabled();
    }
    
    @Override
    public int getFileNum() {
    	return m_voAttachmentRow.getFileNum();
    }
    
    public void setFileNum(int fileNum) {
    	m_voAttachmentRow.setFileNum(fileNum);
    }
}
