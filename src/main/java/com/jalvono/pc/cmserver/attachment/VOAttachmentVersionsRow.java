/*
 * Table row holding one stored version of an attachment file. constructRow copies the identifying
 * data from an AttachmentVersionsVO: file id, row id, attachment id, attachment class id, version
 * number, flags, and the checksum-error flag as the bad-row marker. It then fills one cell per
 * column listed in a VOTableColumnInfo. Each column's attribute id picks which value-object field
 * becomes the cell and which cell type (text, number, date or boolean) wraps it.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellBoolean;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * This class contains information about file versions
 * of the home attachment table in an object.
 */
public class VOAttachmentVersionsRow extends VORow {
    /**
     * These package-private fields are also reachable through the accessors, and constructRow sets
     * every one of them from the value object.
     */
    String fileID;
    int attachId;
    int attachClassID;
    int rowId;
    /**
     * Mirrors the value object's checksum-error flag, as set in constructRow.
     */
    private boolean m_isBadRow;

	/**
	 * Creates an empty row
	 */
	public VOAttachmentVersionsRow() {        
	    super();
    }

    public VOAttachmentVersionsRow(int nColumns, int nRows, int objectNumber, int classId, CMObjectFlags flags) {
        super(nColumns, nRows, objectNumber, classId, flags);
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }    

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }  
    
    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }   

    public void setIsBadRow(boolean isBadRow){
        m_isBadRow = isBadRow;
    }

    public boolean isBadRow(){
        return m_isBadRow;
    }

    /**
     * Also shown as a number cell in the column whose attribute id is 3622, when that column is
     * present.
     */
    private int m_versionNumber;
    public int getVersionNumber(){
        return m_versionNumber;
    }

    public void setVersionNumber(int versionNumber){
        m_versionNumber = versionNumber;
    }

	/**
	 * construct row for a file version
	 * @param hContext the client context
	 * @param valueObj the version value object
	 * @param columnInfo
	 * @param readablity 
	 */
	public void constructRow(IClientContext hContext, AttachmentVersionsVO valueObj,
            VOTableColumnInfo columnInfo, boolean[] readablity){

        // The column count and the parallel attribute-id array drive the loop. readablity must
        // hold at least getAttCtr() entries, or the loop throws ArrayIndexOutOfBoundsException.
        int cellCtr = columnInfo.getAttCtr();
        int[] attIDList = columnInfo.getAttIDList();                        
        // Fresh arrays replace any earlier cells and readability flags, so values set before this
        // call are discarded.
        m_cells = new VOCell[cellCtr];
        m_readables = new boolean[cellCtr];
        setFileID(valueObj.getFileID());
        setRowId(valueObj.getRowId());
        setAttachId(valueObj.getAttachId());
        setIsBadRow(valueObj.isCheckSumError());
        this.setFlags(valueObj.getFlags());
        this.setAttachClassID(valueObj.getAttachClassID());
        this.setVersionNumber(valueObj.getVersionNumber());

        for(int i = 0; i < cellCtr; i++)
        {
            // Readability is recorded for every column, including ones whose attribute id gets no
            // value below.
            setCellReadability(i, readablity[i]);

            switch(attIDList[i])
            {
            case 1046  :
            	setValue(i, new com.jalvono.common.client.value.VOCellText(valueObj.getFileName()));
            	break;
            case 3624  :
            	setValue(i, new com.jalvono.common.client.value.VOCellText(valueObj.getFileType()));
            	break;

            case 3623  :
                setValue(i, new com.jalvono.common.client.value.VOCellNumber(valueObj.getFileSize()));
            	break;

            case 1045 :
            	setValue(i, new VOCellText(valueObj.getFileDescription()));
            	break;

            case 3741  :
                setValue(i, new com.jalvono.common.client.value.VOCellDate(valueObj.getCheckInDate()));
            	break;

            case 2000008716 :
               // Check-in user column. A user id of -1 breaks out before setValue, so the cell
               // stays unset. When the context lacks privilege 23 on the user object, or the
               // lookup throws CMAppException, the cell holds an empty string instead of a name.
               java.lang.String userName = "";
               int checkInUserId = valueObj.getCheckInUser();
               if (checkInUserId == -1) {
                   break;
               }
               try {
                   IBaseUserService service = (IBaseUserService) ServiceLookup.getService(11595);
                   
                   // The user id is turned into an object id so the privilege check can be made
                   // against that user's object.
                   CMObjectID objID = service.findObjectByID(hContext, 11595, checkInUserId);                   
                   if(hContext.hasPrivilege(23, objID)) {              
                       userName = service.getUserProfile(hContext, checkInUserId).getFullName();
                   }
               }
               catch(CMAppException e){
                   
               }
               
               setValue(i, new com.jalvono.common.client.value.VOCellText(userName));
            	break;

            case 3622  :
            	setValue(i, new com.jalvono.common.client.value.VOCellNumber(valueObj.getVersionNumber()));
            	break;

            case 3645 : //last viewed date
                setValue(i, new com.jalvono.common.client.value.VOCellDate(valueObj.getLastViewDate()));
            	break;

            case 1000    :
                // Shows the same checksum flag that marks the row as bad, as a boolean cell.
                setValue(i, new com.jalvono.common.client.value.VOCellBoolean(new Boolean(valueObj.isCheckSumError())));
            	break;

            case 10003 :
            	setValue(i, new com.jalvono.common.client.value.VOCellText(valueObj.getFileID()));
            	break;

            // Attribute ids not listed leave their cell null.
            default    :
            	break;
            }
        }

    }

    public int getAttachClassID() {
        return attachClassID;
    }

    public void setAttachClassID(int attachClassID) {
        this.attachClassID = attachClassID;
    }
}
