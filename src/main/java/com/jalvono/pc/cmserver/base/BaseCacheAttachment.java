/*
 * Loads the attachment rows of one parent object into this cache table with a single UNION query.
 * The first SELECT joins each attachment map entry to its file, version and file-version map. The
 * second SELECT picks up map entries whose FILE_ID is 0, which link to all files of a version, and
 * fills the file columns with constants and NULLs. loadTable reads each result row in a fixed
 * column order, appends a BaseAttachmentRow, fills the generic attribute columns, then writes a
 * fixed set of attributes from the query and from attachment lookups. attCustomLoader names those
 * fixed attributes so the generic column loop skips them. Subclasses supply the table ID and may
 * extend the query, but the query hook and the parameter hook must agree.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellIDFileName;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiIDFileName;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCacheAttachment extends BaseCacheTable
{
   	public BaseCacheAttachment(IBaseCache parent, int tableID){
		super(parent, tableID);
	}

    public boolean isClientHashMap(){return true;}
    /**
     * Creates rows as BaseAttachmentRow, the type loadTable casts every appended row to, with
     * attCtr passed first and then row ID, object ID, class ID and map flags.
     */
    protected BaseRow newRow(int rowID, int objID, 
    		int clsID, int attCtr, CMObjectFlags mapFlags)
    {
        return new BaseAttachmentRow(attCtr, rowID, objID, 
        		clsID, mapFlags);
    }
    
    public abstract int getTableID();
    public boolean isRedLinable(){return false;}

    /**
     * Empty hook: subclasses may add SQL to the end of the whole UNION query; any ? placeholders
     * added here must be bound in appendAdditionalParamSetting.
     */
    protected void appendAdditionalQuery(IClientContext hContext, StringBuffer sqlCmd)
            throws CMAppException
    {
    }

    /**
     * Empty hook for binding the parameters added by appendAdditionalQuery; loadTable passes
     * startIndexToUser as 6, the first index after its five fixed parameters.
     */
    protected void appendAdditionalParamSetting(IClientContext hContext,
                                                PreparedStatement ps,
                                                int startIndexToUser)
            throws CMAppException
    {
    }
    
    /**
     * Rebuilds the table from the database: one query, then one cached row per attachment map
     * entry that is not flagged deleted.
     */
    public void loadTable(IClientContext hContext) throws CMAppException
    {
    	
        // setupAttList must run before getAttIDList; with no attributes the method returns before
        // opening a connection.
        setupAttList(hContext);
        int[] attList = getAttIDList();
        int attCtr = 0;
        if (attList != null ) attCtr = attList.length;
        if (attCtr == 0) return;
        CMObjectID objectID = this.getCMObjectID();
        int      objID = objectID.getObjectID();
        int      objClass = objectID.getObjClass();
        
        StringBuffer sqlCmd = new StringBuffer();
        // Both SELECTs must yield the same number and order of columns: 15 fixed columns, then
        // genSelectColumnList's attribute columns, then checkout location, file size, check-in
        // user, revision, approval status, label and version date. The second half puts 0, '0' and
        // NULLs in place of the file columns and passes the C and D aliases to
        // genSelectColumnList.
        sqlCmd.append(" SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, A.FILE_ID, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS, C.FLAGS, C.FILENAME, C.UUID, ")
                .append( " B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS  ")
                .append( genSelectColumnList(hContext))
        .append( " , D.CHECKOUT_LOCATION, C.FILE_SIZE, E.CHECKIN_USER , E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
        .append( AServerDate.DBGetDateFormat("E.VER_DATE"))
        .append(" FROM ATTACHMENT B, ATTACHMENT_MAP A, FILES C, VERSION_FILE_MAP D, VERSION E, PAGE_TWO F ")
                .append(" WHERE A.ATTACH_ID = B.ID AND A.PARENT_ID = ? ")
                .append(" AND E.ATTACH_ID = B.ID AND A.VERSION = E.VERSION_NUM ")
                .append(" AND A.FILE_ID = C.ID AND D.VERSION_ID = E.ID AND D.FILE_ID = A.FILE_ID ")
                .append(" AND PARENT_CLASS = ? AND F.ID = B.ID")
        
        .append( " UNION ") //no file rows
        .append( " SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, 0, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS,'0',")
        .append(DAOUtil.getNullColumn(0)+","+DAOUtil.getNullColumn(0)+",") //NULL,NULL,
        .append(
                " B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS  ")
                .append(  genSelectColumnList(hContext, true, "C", "D"))                
        .append( " , NULL , NULL, E.CHECKIN_USER, E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
        .append( AServerDate.DBGetDateFormat("E.VER_DATE"))
        .append(" FROM ATTACHMENT B, PAGE_TWO F , ATTACHMENT_MAP A left join VERSION E on ") 
                 .append(" A.ATTACH_ID = E.ATTACH_ID AND A.VERSION = E.VERSION_NUM ")  
                 .append(" WHERE A.ATTACH_ID = B.ID AND A.PARENT_ID = ? ")
                 .append(" AND A.FILE_ID = ? "  )            
                 .append(" AND PARENT_CLASS = ? ")
         .append(" AND F.ID = B.ID")
        ;

        // Runs after the query is complete, so anything appended follows the second SELECT's WHERE
        // clause.
        appendAdditionalQuery(hContext, sqlCmd);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Objects of class 10000 or 9000 are treated as items.
        boolean isItem = objClass == 10000 || objClass == 9000;
        // Service 6145 resolves each attachment's object ID and supplies its file table below.
        IBaseService service = ServiceLookup.getService(6145);
        int index = 1;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
             // Binding follows the placeholder order: parent ID and class for the first half, then
             // parent ID, file ID 0 and class for the second half, so the second half only returns
             // map entries with no specific file.
             ps.setInt(index++, objID);
             ps.setInt(index++, objClass);
             ps.setInt(index++, objID);
             ps.setInt(index++, 0);
             ps.setInt(index++, objClass);
            appendAdditionalParamSetting(hContext, ps, index);
            rset = ps.executeQuery();
            
            BaseAttachmentRow pRow = null;
            int nNextCol;
            while (rset.next()) {
            	 // nNextCol restarts at 1 for each row and moves by one per read, so every read
            	 // must follow the select list; a column added to the query without a matching
            	 // read here shifts every later value.
            	 nNextCol = 1;
                 int rowID = rset.getInt(nNextCol++);
                 int attachID = rset.getInt(nNextCol++); 
                 rset.getInt(nNextCol++); // parent id, not used
                 int obj2ID     = rset.getInt(nNextCol++); 
                 if (obj2ID == 0 && isItem){
                	 obj2ID = 0;//default to norev
                 }
                 String fileID = rset.getString(nNextCol++);
                 int versionNum   = rset.getInt(nNextCol++);
                 int attachType   = rset.getInt(nNextCol++);
                 // wasNull separates a NULL attachment type from 0; -1 marks the NULL case so the
                 // type attribute 4681 is left unset further down.
                 if (rset.wasNull()){
                	 attachType = -1;
                 }
                 String flags     = rset.getString(nNextCol++);
                 String pFflags     = rset.getString(nNextCol++);
                 String fileName  = rset.getString(nNextCol++);         
                 String uuid = rset.getString(nNextCol++);
                 int deleteFlag = rset.getInt(nNextCol++);
                 int attachClass = rset.getInt(nNextCol++);
                 int versionID = rset.getInt(nNextCol++);
                 
                 int attachmentSubClassID = rset.getInt(nNextCol++);

                 // Skipping here is safe for column position because nNextCol is reset at the top
                 // of the next row.
                 if (deleteFlag == 1) continue; //row flagged as deleted in database

                 CMObjectFlags mapFlags = new CMObjectFlags(flags);
                 
                 // The map flags from ATTACHMENT_MAP travel with the row; the FILES flags are
                 // handled separately below.
                 pRow = (BaseAttachmentRow)super.appendRow(rowID, attachID 
                		 ,attachClass,attCtr, mapFlags);
                 pRow.setObjSubClass(attachmentSubClassID);
                 
                 // nNextCol moves only for attributes that attCustomLoader does not claim, so
                 // claimed attributes take no column in this read order.
                 for (int col = 0; col < attCtr; col++){
                	 if (!attCustomLoader(hContext, objectID, attList[col]))
  		 			{
                		 CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                				 this.getSubclassOrClass(), attList[col]);
                		 VOCell cellValue = getColumnValue(att, rset, nNextCol++);
                   		 if (attList[col] != 2000025485 && cellValue != null){//make sure file att gets provided at another point
                   		 	pRow.setValue(col, cellValue);
    				 }
  		 			}
                 }
                 List files = new ArrayList(1);
    		     files.add(fileName);
    		     
	             // These trailing columns follow the generic ones; the checkout location is first
	             // formatted with the single file name from this row.
	             String checkoutLoc = rset.getString( nNextCol++ );
	             checkoutLoc = StringUtil.buildCheckoutLocationForBO( checkoutLoc, files );
       		     long fileSize = rset.getLong( nNextCol++ );
       		     int checkinUser = rset.getInt( nNextCol++ );
       		  	 String revision = rset.getString( nNextCol++ );
		  	     int approval_status = rset.getInt( nNextCol++ );
		  	     String label = rset.getString( nNextCol++ );
		  	     String rev_date = rset.getString( nNextCol++ );
		      	 // The attachment object found here drives the file list, file table and
		      	 // latest-version lookups for the all-files case.
		      	 CMObjectID attchObj = service.findObjectByID(hContext, new CMObjectKey(attachClass,  attachID), false);
		      	 // Bit 1 of the FILES flags marks a URL entry; it also decides the URL flag and
		      	 // blank size at the end of the row.
		      	 boolean isURL = new CMObjectFlags(pFflags).get(1);
		      	 pRow.setValueByAtt( 1046, new VOCellIDFileName( new IDFileName(fileID, fileName,null, fileSize, "", isURL) ) );
		      	 // The version is stored as a list value whose text is its own number, for example
		      	 // 3 becomes (3, "3").
		      	 pRow.setValueByAtt( 3622, new VOCellListValue(versionNum,Integer.toString(versionNum)));
		      	 pRow.setValueByAtt( 7997, "");
		      	 pRow.setValueByAtt( 1144, new VOCellText(checkoutLoc));
		      	 pRow.setValueByAtt(2000009485, new VOCellText(revision));
		      	 pRow.setValueByAtt(2000009484, new VOCellText(label));
		      	 // The approval status text is taken from admin list 2000009471 for the stored
		      	 // status ID.
		      	 pRow.setValueByAtt(2000009492, new VOCellListValue(approval_status, ADList.getListItemValueByID(2000009471, approval_status)));
		      	 pRow.setValueByAtt(2000009486, new VOCellDate(rev_date));
		      	 pRow.setValueByAtt(2000008716, CellValueBuilder.createUserValue( checkinUser ));
		      	 
		      	 //This is needed since the links don't have the attachment type
	      	 if (attachType >= 0) pRow.setValueByAtt(4681, new VOCellListValue(attachType));
	      	   	
	      	 //Compute server side file flags
                 int fileFlag = 0;
                 boolean isBadRow = false;
                 // fileFlag collects bits from the FILES flags; bit 4 also marks the row as bad.
                 CMObjectFlags Fflags = new CMObjectFlags(pFflags);
                 
                 if (Fflags.get(1))
                     fileFlag |= 1;
                 
                 if (Fflags.get(2))
                     fileFlag |= 2;
                 
                 if (Fflags.get(3))
                     fileFlag |= 3;
                 
                 if (Fflags.get(0))
                     fileFlag |= 0;
                 
                 // is it a bad file row?
                 if (Fflags.get(4))
                 {
                     isBadRow = true;
                     fileFlag |= 4;
                 }   
                 
                 
                 // all files case 
                 if( fileID.equalsIgnoreCase( String.valueOf(0)))
                 {
                     // now we have to retrieve all files for this version
                     
                     // build file list
                     IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attchObj, versionNum, false, true);
                     // A null file list counts as zero files, and the file count is stored on the
                     // row.
                     int fileCnt = allFiles==null ? 0 : allFiles.length;
                     pRow.setFileNum(fileCnt);
                     
                     // file name 
                     String newName = null;
                     // if link has no file 
                     if (fileCnt == 0){
                         // The display name is empty for no files, the single name for one file,
                         // or all names joined by ", ", for example a.txt and b.pdf give "a.txt,
                         // b.pdf".
                         newName = "";
                     }else if (fileCnt == 1){
                         newName = allFiles[0].getValue();
                     }//if multiple files, build a string of all files 
                     else{
                         newName = new StringArray(IDFileName.toNameList(allFiles)).toString(", ");
                     }
                     // checkout location from the files of the latest version
                     
                     int latestVersionNum;
                     if(fileCnt >= 1)
                     {
                     	// Reads the attachment's cached file table to build the checkout location
                     	// from the files of the latest version only.
                     	BaseCacheVOTable filesTable = (BaseCacheVOTable) service.getFileTable().loadCachedTable(hContext, attchObj);
                     	StringArray strArr = new StringArray();
                     	latestVersionNum = AttachmentUtil.getLatestVersionNum(hContext, attchObj, true);
                     	List fileNames = Collections.EMPTY_LIST;
                     	String locationStr = null;
                     	if(filesTable.getRowCtr() > 0){
                     		fileNames = new ArrayList(filesTable.getRowCtr());
                     	}
                     	for (int i = 0; i < filesTable.getRowCtr(); i++)
                     	{
                     		// Only files of the latest version count; locationStr ends up holding
                     		// the last non-null location, and strArr gets the bare location for
                     		// one file or "name : location" for several.
                     		if((((IAttachmentFilesRow)filesTable.getRowByIndex(i)).getVersionNum() == latestVersionNum ))
                     			{
                     			String location = filesTable.getCellValueByAtt(2000007045, i).getDisplayString();
                     			if(location != null){
                     				locationStr = location;
                     				
                            if (fileCnt == 1)
                            {
                                strArr.append( location );
                            }
                            else
                            {
                     				strArr.append( filesTable.getCellValueByAtt(6303, i).getDisplayString() + " : " + location );
                     			}
                     		}
                     		}
                     		}
                     	// Replaces the checkout location written to attribute 1144 earlier in this
                     	// row.
                     	checkoutLoc = StringUtil.buildCheckoutLocationForBO(locationStr, fileNames);;
                         pRow.setValueByAtt(1144,new VOCellText(checkoutLoc));
                     } 

                     // set file name again
                     int colIdx;
                     // findColumn gives -1 when the attribute is not a column of this table, so
                     // each override below is skipped for tables without it.
                     if( (colIdx=findColumn( 1046 )) != -1 )
                         pRow.setValue( colIdx, new VOCellMultiIDFileName(allFiles)  );
                     
                     // set file desc
                     if( (colIdx=findColumn( 1045)) != -1 && fileCnt == 1)
                         pRow.setValue( colIdx, new VOCellText( allFiles[0].getDesc() ) );
                     
                     // set file type
                     if( (colIdx=findColumn( 3624)) != -1 )
                     {
                         // For one file with a nonzero size the type is the text after the last
                         // dot, for example "report.pdf" gives "pdf", and a name with no dot or
                         // only a leading dot gives ""; one zero-size file shows "url"; zero or
                         // several files show the folder text.
                         if (fileCnt == 1)
                         {
                            if(allFiles[0].getSize() != 0)
                             {
                             int indx = newName.lastIndexOf('.');
                             String type = (indx > 0) ?  newName.substring(indx + 1) : "";
                                 pRow.setValue(colIdx, type );
                         }
                             else
                             {
                                 pRow.setValue(colIdx, "url");							
                             }
                         }
                         else{
                             pRow.setValue( colIdx, new VOCellText(hContext.getMessageText( "IDS_FILETYPE_FOLDER")) );
                         }
                     }
                     
                     // set file size
                     if( (colIdx=findColumn( 3623)) != -1 )
                     {
                         // The size is shown only for a single file, cast to int; in every other
                         // case the cell is empty.
                         if (fileCnt == 1){
                         	pRow.setValue(colIdx, new VOCellText(Integer.toString((int)allFiles[0].getSize() ) ) );
                         }
                         else{
                             pRow.setValue( colIdx, "" );
                         }
                     }
                     // Marks the row as standing for all files of its version.
                     pRow.setIsAllFile(true);
                 }//fileID param is 0
                 
                 // latest version case: show the actual latest version number
                 if( versionID==0 )
                 {
                     // versionID is 0 when E.ID is NULL, which the left join in the second half
                     // can produce; the version column then shows list value 9999 with text naming
                     // the current latest version number.
                     int colIdx;
                     if( (colIdx=findColumn( 3622 )) != -1 )
                     {
                         int latestVersion = AttachmentUtil.getLatestVersionNum(hContext, attchObj, false);
                         pRow.setValue( colIdx,
                        	new VOCellListValue(
                         		9999,
                         		hContext.getMessageText( "IDS_ATTACHMENTVSN_LATEST_SHOWVERSION", Integer.toString(latestVersion))));
                     }
                 }
       
                 // check if any/all of files are invalid (deleted)
                 if( fileID.equalsIgnoreCase( String.valueOf(0)))
                 {
                     // the latest version case has no versionID, so look up the
                     // actual latest version number
                     if( versionNum == 9999 )
                     {
                         // For all-file rows this result replaces the bad-row value taken from bit
                         // 4 of the FILES flags, so file validity decides.
                         int latestVersion = AttachmentUtil.getLatestVersionNum(hContext, attchObj, false);
                         isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj, latestVersion);
                     }
                     else
                     {
                    	 isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj, versionNum);
                     }
                 }
               
                 // finally set up all flags
                 pRow.setFileFlags(fileFlag);
                 // The row keeps the file ID as text, so "0" here still marks an all-files entry.
                 pRow.setFileID(fileID);
                 pRow.setRevID(obj2ID);
                 pRow.setVersionID(versionID);
                 pRow.setVersionNum(versionNum);
                 pRow.setIsBadRow(isBadRow);
                 pRow.setUUID(uuid);
                 //No need to set file size for url			
                 if(Fflags.get(1))
                 {
                     // URL entries get an empty size cell, overwriting any size set above.
                     pRow.setURLFlag(true);
                     pRow.setValueByAtt( 3623, new VOCellText(""));
                 }
                 else
                 {
                 	pRow.setURLFlag(false);
                 }
            }
            
        } catch (SQLException sqlex){
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }

    }
    /**
     * Returns true for every attribute that loadTable writes itself, so the generic loop reads no
     * column for it; other attributes defer to the parent class. Adding an ID here also changes
     * which columns loadTable reads by position.
     */
    public boolean attCustomLoader(IClientContext hContext, CMObjectID cmObjID, int attID)
    {
        //this switch has all attribs that will be set in loadTable
        switch (attID) {
        case 1046:
        case 1144:
        case 3622:
        case 4681:
        case 7997:
        case 2000007047:
        case 2000008551:
        case 2000008716:
        case 2000009484:
        case 2000009485:
        case 2000009486:
        case 2000009492: return true;
	        }
	           	
	 return super.attCustomLoader(hContext, cmObjID, attID);
	 }

	 /**
	  * Returns true only for attribute 6039 and false for every other attribute.
	  */
	 protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int att)
	   {
	       switch (att) 
	       {
	           case  6039   :
	             return true;
	   }
	           
	     return  false;
	     
	 } 

}
