/*
 * Loads the saved outputs of a report into cache table 3. One joined query returns a row per
 * attachment file, ordered by attachment ID. loadTable folds consecutive rows of the same
 * attachment into one ReportOutputRow. The first row sets creation date, type, creator, version
 * and shared users taken from the attachment's ACL through the attachment service. Each row then
 * stores its file ID as the index or the content file.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class ReportCacheOutput extends BaseCacheTable {

    public ReportCacheOutput(ReportCache parent, int nObjType)    {
		super(parent, nObjType);		
	}
    
    @Override
	protected BaseRow newRow(int nRecID, int nObjID, int nClassID, int nAttCnt, CMObjectFlags objFlags)
    {	    	   	
	    return new ReportOutputRow(nAttCnt, nRecID, nObjID, nClassID, objFlags);	
    }

    @Override
	public void loadTable(IClientContext hContext) throws CMAppException {
    	Connection conn = null;
    	PreparedStatement ps = null;
        int reportID = getObjID();    	
        ResultSet rs = null;
        // Holds the attachment ID of the last row appended; it starts at -1 so that the first
        // result row with any other ID opens a new output row.
        int prevAttachID = -1;        
        IAttachmentService aService = IAttachmentService.INSTANCE;
        // One warning object is shared by the ACL lookups of all output rows.
        CMWarning warning = new CMWarning();
        try {
        	getAttList(hContext);/* load all attributes for ATT_TABLE_OUTPUT*/
            int[] attList = getAttIDList();
            int attCtr = attList.length; 
        	conn = ConnectionFactory.getFactory().getConnection();
        	// The database renders the create date as text in the YYYY-MM-DD HH24:MI:SS pattern
        	// for VOCellDate. Ordering by attachment ID keeps each attachment's files adjacent,
        	// which the grouping below depends on.
        	String sql = new StringBuilder()
            .append("SELECT A.ID, A.CLASS, ") 
            .append(DAOUtil.toChar("A.CREATE_DATE", "YYYY-MM-DD HH24:MI:SS"))
            .append(", A.SUBCLASS, B.CREATE_USER ")
            .append(", C.FILE_ID, D.FILENAME, C.VERSION ")
            .append("FROM ATTACHMENT A, PAGE_TWO B, ATTACHMENT_MAP C, FILES D ")
            .append("WHERE B.ID = A.ID AND ")
            .append(" A.ID = C.ATTACH_ID AND C.PARENT_ID = ? AND C.FILE_ID = D.ID ")   	    	 			
     		.append("ORDER BY C.PARENT_ID, A.ID ").toString();        	
        	ps = conn.prepareStatement(sql);            
        	ps.setInt(1, reportID);              
        	rs = ps.executeQuery();
        	ReportOutputRow row = null;

        	while (rs.next()) {
        		int index = 1;
        		int objID = rs.getInt(index++);
        		int objClass = rs.getInt(index++);
        		String createDate = rs.getString(index++);	
        		int objSubClass = rs.getInt(index++);
        		int createdBy = rs.getInt(index++);
        		String fileID = rs.getString(index++);
        		String fileName = rs.getString(index++);	
        		int version = rs.getInt(index++);	
        		// Subclass 7026 gives type 2, and any other subclass gives type 1.
        		int histReportType = 1;	
        		if (objSubClass == 7026){
        			histReportType = 2;
        		}
        		// Only the first result row of an attachment builds its output row. For example,
        		// attachment 42 with index.xml and one content file gives two result rows but one
        		// output row, whose date, creator and version come from the first.
        		if(prevAttachID != objID) {
    				//Initilialize output row
    				row = (ReportOutputRow)appendRow(objID, objID, objClass, attCtr, null);
    				row.setObjSubClass(objSubClass);
    				//Output Table.Core.CreateDate
    				row.setValueByAtt(8038, new VOCellDate(createDate));
    				//Output Table.Core.Description (Type)
    				row.setValueByAtt(8032, new VOCellListValue(histReportType));
    				//Ouput Table.Core.CreatedBy
    				row.setValueByAtt(8034, CellValueBuilder.createUserValue(createdBy));
    				
    				//Get shared user
    				VOACL aclObj = aService.getACL(hContext, warning, new CMObjectID(objClass, objID), false, false);
    				List userList = null;
    				int userCount = 0;
    				// A null ACL leaves the count at zero, giving an empty shared-user list rather
    				// than an error.
    				if(aclObj != null) {
    					userList = aclObj.getACEList();
    					userCount = userList.size();
    				}
    				
    				// Every ACE's user ID is kept in ACL order; no entry is filtered out.
    				IntArray validUsers = new IntArray();
    				for(int i = 0; i < userCount; i++) {
    					VOACE ace = (VOACE)(userList.get(i));
    					int userId = ace.getUserID();
    					validUsers.append(userId);
    				}
    				int validUserLen = validUsers.size();
    				VOCellID[] sharedUsers = new VOCellID[validUserLen];
    				for(int i = 0; i < validUserLen; i++) {
						sharedUsers[i] = CellValueBuilder.createUserValue(validUsers.get(i));
					}
    				//Output Table.Core.SharedUsers
    				row.setValueByAtt(8033, new VOCellMultiList(sharedUsers)); 
    				
    				row.setVersionNum(version);
    				prevAttachID = objID;
        		}
        		// A file named index.xml, in any letter case, becomes the index file; any other
        		// name becomes the content file, so with several content files the last one read
        		// wins.
        		if(fileName.equalsIgnoreCase("index.xml")){
        			row.setIndexFileID(fileID);
        		}else{
        			row.setContentFileID(fileID);
        		}	
        	}  	        	
        }catch(SQLException e){
        	e.printStackTrace();
        	// As in the layout table, the converted exception is thrown.
        	throw CMAppException.convertException(e);
        }finally{
        	cleanup(conn, ps, rs); 
        }        
    }

	public int getTableID() {
		return 3;
	}

	public boolean isRedLinable() {
		return false;
	}    
}
