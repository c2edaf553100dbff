/*
 * Persists and presents the cover page of report objects stored in the REPORT table. updateSaveRow
 * turns the request's dirty attributes into one UPDATE. When the criteria of a class 8020 report
 * changes, it compares the old and new queries and may delete the old layouts and schedules and
 * build a default REPORT_LAYOUT row from the new query. insertSaveAsRow writes a copy with a new
 * ID, sometimes copying its query as well, then adds the copy to folders. marshalTable rewrites
 * the loaded cover page for display: folder names are filtered, and for some classes the criteria
 * or PX cell gets readable text. Plain insert and delete return false and write nothing.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IQueryQueryRow;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ReportServiceRow extends BaseServiceP1 
{

  public ReportServiceRow() {
    // The DAO is set in the constructor so that inherited table loading and caching read the
    // report cover page through ReportCoverPageDAO.
    setTableDAO( ReportCoverPageDAO.getInstance() );
  }  

	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
	    throws CMAppException 
	{
	  // Returns false without touching the database; in this class REPORT rows are inserted only
	  // by insertSaveAsRow.
	  return false;
	}
	
  @Override
  public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
    throws CMAppException
  { // modify privilege is required unless the request skips that check
	  if (!hContext.hasPrivilege(9, id) && !request.isSkipModifyPrivCheck())
	    {   throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	    }
    // Both flags defer work until after the UPDATE succeeds: tokenizing for attributes 8071/8072,
    // and folder membership for attribute 8019.
    boolean bNeedTokenize = false;
    boolean nNeedUpdateFolder = false;
    Connection conn = null;
    PreparedStatement ps = null;
    // The parent service maps each dirty attribute ID to its REPORT column name through
    // getAttInfo.
    IReportService reportService = (IReportService) getParentObj(id);

    // FLAGS is the first bound parameter and ID in the WHERE is the second. Every other column is
    // appended as ", COL=value", with the value inlined as SQL text from getSQLValue.
    StringBuffer sb = new StringBuffer("UPDATE REPORT SET FLAGS=? ");
    int attIDs[] = request.getDirtyAttrIDs();
    com.jalvono.util.CMObjectFlags flags = row.getFlags();
    CMWarning warning = request.getWarningMask();
    for(int i = 0; i < attIDs.length; i++)
    {
      int attID = attIDs[i];
      if(attID == 8071 || attID == 8072 )
        bNeedTokenize = true;

      if( attID == 8074)
      {
        String criteria = row.getValueByAtt(8074);
        int criteriaId;
        try{
        	// Integer.parseInt also throws NumberFormatException for null, so a missing criteria
        	// value lands in the same catch and becomes 0.
        	criteriaId = Integer.parseInt(criteria);
        }catch(NumberFormatException nfe){
        	criteriaId = 0;	// empty or non-numeric criteria means no criteria
        }

        if( id.getObjClass() == 8020 ) // criteria id changed for a saved report
        {
			// Flag bit 3 follows STATUS=1, which is set below whenever the criteria is non-zero. A
			// report that already has criteria can only be repointed if the client has set warning
			// 684. Otherwise error 684 is thrown before any layout, schedule or row is changed.
			if( flags.get(3) && !warning.isSet(684))
				throw new CMAppException(684,PCMessagesI18N.APDM_REPORT_EDIT_QUERY_DEF);

			// The old criteria ID is read from the cached cover page (table 0) because the
			// incoming row already holds the new value.
			IBaseCache objectAgent = ObjectAgent.getObjectCache(hContext, id.getKey());
	    	VOTableCoverPage coverPageTable = (VOTableCoverPage)objectAgent.loadTable(hContext, 0);
	    	VOTableColumnInfo colInfo = coverPageTable.getColumnInfo();
	    	IBaseRow fr = coverPageTable.getFirstRow();
	    	String str_oldQueryid = fr.getValue(colInfo.findColumn(8074));
	    	int oldQueryid = Integer.parseInt(str_oldQueryid);
	    	
	    	int newQueryID = criteriaId;
	    	IQueryService qService = IQueryService.INSTANCE;
	    	
	    	boolean isSearchArrangeChanged = false;
	    	// cleared criteria: no new search to compare with or to build a default layout from
	    	if(oldQueryid == 0 || newQueryID == 0)
	    	{
	    		// A new search counts as a change only when one now exists. Old 0 and new 57 gives
	    		// true, so a default layout is built. Old 57 and new 0 gives false, so layouts are
	    		// left alone.
	    		isSearchArrangeChanged = newQueryID != 0;
	    	}
	    	else
	    	{
	    	  boolean isQueryClassIDChanged = false;
		      boolean isQuerySearchTypeChanged = false;
		      boolean isQueryRelatedContentChanged = false;
	      	  // A change of either class or subclass between the two queries counts as a class
	      	  // change.
	      	  isQueryClassIDChanged = (qService.getQueryClassID(hContext, oldQueryid) != qService.getQueryClassID(hContext, newQueryID)) ||
		    								(qService.getQuerySubClassID(hContext, oldQueryid) != qService.getQuerySubClassID(hContext, newQueryID));
		    		
		    	// One load request is reused for both queries. Row attributes 13 and 17 are
		    	// compared as the search type and the related content.
		    	RequestLoadTable requestCP = new RequestLoadTable(0, new CMWarning(), 0, 0, 0);
	      	 	IQueryQueryRow oldQueryRow = (IQueryQueryRow)qService.marshalTable(hContext, new CMObjectID(5, oldQueryid), requestCP).getFirstRow();
	      	 	int oldSearchType = oldQueryRow.getDBValueByAttID(13);
	      	 	
		          IQueryQueryRow newQueryRow = (IQueryQueryRow)qService.marshalTable(hContext, new CMObjectID(5, newQueryID),requestCP).getFirstRow();
		          
		          int newSearchType = newQueryRow.getDBValueByAttID(13);
			        
			     isQuerySearchTypeChanged = (oldSearchType != newSearchType);
			        
			      int oldRelatedContent = oldQueryRow.getDBValueByAttID(17);
			      int newRelatedContent = newQueryRow.getDBValueByAttID(17);
			        
			      isQueryRelatedContentChanged = (oldRelatedContent != newRelatedContent);
			        
			      // Any one of the three differences means the existing layout no longer fits the
			      // new query.
			      isSearchArrangeChanged = isQueryClassIDChanged || isQuerySearchTypeChanged || isQueryRelatedContentChanged ;
	    	}

	    	if(flags.get(1))   // layout exists for Old query
	    	{
	    		// Deletion must come before createDefLayout below, since deleteExistingLayouts
	    		// removes every REPORT_LAYOUT row of this report and would also remove the new
	    		// default layout.
	    		if(isSearchArrangeChanged )
	    			deleteExistingLayouts(hContext, id) ;	
	    	}


	    	// Schedules are dropped on every criteria change of a saved report, even when the
	    	// layout is kept, and flag bit 2 is cleared to match.
	    	if(flags.get(2))    // schedules exist for Old query
	    	{ 	deleteExistingSchedules(hContext, id) ;
	    		flags.set(2, false);
	    	}

	    	if(isSearchArrangeChanged )
	    	{ 
	    		 // The layout is built from the new criteria in the row, and flag bit 1 is set
	    		 // even if no layout existed before.
	    		 createDefLayout(hContext, id, row, request, info);
	    		 flags.set(1);
	    	}

	    	// For class 8020 the modify date is written only here, as an inline date expression;
	    	// other classes get it after the loop.
	    	sb.append(", MODIFY_DATE= ").append( AServerDate.DBToDateFormat(AServerDate.formatCurrentDate()) );

        }

        // Runs for every class. A non-zero criteria writes STATUS=1 only when flag bit 3 is still
        // clear, so an unchanged status is not rewritten. A zero criteria always writes STATUS=0
        // and clears the bit.
        if( criteriaId != 0 )
        {
          if( !flags.get(3) )
          {
            sb.append(", STATUS=1 ");
            flags.set(3);
          }
        }
        else
        {
          sb.append(", STATUS=0 ");
          flags.clear(3);
        }
      }

      if( attID == 8019 )
      {
        // The folder attribute has no REPORT column. It is applied after the update through
        // updateReportFolder.
        nNeedUpdateFolder = true;

      }
      else if( attID == 8078 )
      {
        // Setting this status to 0 deactivates the report's active schedules before the column is
        // written. Any other value leaves schedules as they are.
        int status = row.getCellValueByAtt(8078).getID();
        if( status == 0 )
        {
          disableAllSchedules(hContext, id, info);
        }

        CMAttInfo attInfo = reportService.getAttInfo(hContext, id, attID);
        sb.append(", ").append(attInfo.getColName()).append("=").append( getSQLValue(hContext, id, row, attID) );
      }
      else
      {
        // Every other dirty attribute is written as a column here, including 8074 after its
        // special handling above and the tokenized attributes.
        CMAttInfo attInfo = reportService.getAttInfo(hContext, id, attID);
        sb.append(", ").append(attInfo.getColName()).append("=").append( getSQLValue(hContext, id, row, attID) );
      }
    }

    // all other classes always refresh the modify date; for saved reports
    // it is only set above when the criteria changes
    if(id.getObjClass() != 8020)
    {
      sb.append(", MODIFY_DATE= ").append(AServerDate.DBToDateFormat(AServerDate.formatCurrentDate()));
    }

    sb.append(" WHERE ID=? ");
	
    try{ 
		  conn = getConnection();
		  ps = conn.prepareStatement( sb.toString() );
		  // Parameter 1 reads the row's flags after the loop, so it carries the bits changed while
		  // processing the dirty attributes.
		  ps.setString(1, row.getFlags().toString() );
		  ps.setInt(2, row.getID() );
		  ps.executeUpdate();

		  // Tokenizing and the folder update are inside the try block after executeUpdate, so an
		  // SQL failure skips both.
		  if( bNeedTokenize )
			tokenize(hContext, id);

		  if( nNeedUpdateFolder )
		  {
		    // The new folder list comes from the request's dirty value. updateReportFolder reads
		    // the old list from the cached table itself.
		    String newValues = request.getDirtyAttributeValue(8019);
		    updateReportFolder(hContext, id, newValues, info);
		  }
	    return true;
    }catch(SQLException sqe)
    {
    	// An SQL failure is printed and reported to the caller as false rather than thrown, unlike
    	// insertSaveAsRow and createDefLayout.
    	sqe.printStackTrace();
    	return false;
    }
    finally {				 
		  closeConnection(conn, ps);
    }
  }

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
	    throws CMAppException 
	{
	  return false;
	}
	
	@Override
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)
	  throws CMAppException
	{
    Connection conn = null;
    PreparedStatement ps = null;
		StringBuffer sqlCmd = new StringBuffer();

		CMObjectFlags flags = row.getFlags();
		flags.clear(2);	 //clear has schedule
		flags.clear(0);	 //clear is checked out

		// The one generated ID is used as the new REPORT ID, is returned through the request, is
		// tokenized and is added to folders.
		int newRowID = genNewRowID();
		String criteria = row.getValueByAtt(8074);

		// Attribute 8078 must be numeric here; there is no fallback as there is for the criteria
		// in updateSaveRow.
		int status = Integer.parseInt( row.getValueByAtt(8078) );

		String description = "";
		// Only class 8010 copies get a description: the one in the request, or else the source's
		// 8072 value. All other classes insert an empty string.
		if( id.getObjClass() == 8010 ){
			description = request.getNewDesc();
			if( description == null )
			  description = row.getValueByAtt( 8072 );
		}

		// One timestamp is bound to both CREATE_DATE and MODIFY_DATE, so a fresh copy starts with
		// equal dates.
		String currDate = AServerDate.formatCurrentDate();
	
		  sqlCmd.append( "INSERT INTO REPORT(ID, CLASS, OBJVERSION, DELETE_FLAG, FLAGS ");

		sqlCmd.append(",SUBCLASS, NAME, DESCRIPTION, CRITERIA_ID, STATUS, CREATE_DATE, MODIFY_DATE");
		// Ten plain placeholders plus two date bind expressions give the twelve parameters set
		// below.
		sqlCmd.append(") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
		sqlCmd.append(AServerDate.DBToDateBindFormat()).append(", ");
		sqlCmd.append(AServerDate.DBToDateBindFormat()).append(" )");
	    try {
		  conn = getConnection();
		  ps = conn.prepareStatement( sqlCmd.toString() );
	    ps.setInt(1, newRowID);
	    ps.setInt(2, request.getClassID());
	    ps.setInt(3, 0);
	    ps.setNull (4 , Types.INTEGER );   
	    ps.setString(5, flags.toString());
	    ps.setInt(6, request.getSubclassID()); 
	    ps.setString(7, request.getNewName());  //Name
	    ps.setString(8, description);            //Description
	    // A null or empty criteria stores NULL in CRITERIA_ID, which differs from the 0 that
	    // updateSaveRow treats as no criteria.
	    if( criteria != null && criteria.length() != 0) {
		  int criteriaId=Integer.parseInt(criteria);  	
		  // For example, copying a class 8020 report with criteria 57 saves query 57 under a new
		  // name and stores the new query's ID. Copying a class 8030 or 8010 report, or one whose
		  // criteria is 0, keeps 57 or 0 as is.
		  if ((id.getObjClass() == 8030) || (id.getObjClass() == 8010) || (criteriaId == 0)) {
				ps.setInt(9, criteriaId);
		  }else{
			// a saved report gets its own copy of the query
			 	CMObjectKey queryKey = new CMObjectKey(5, criteriaId);
			    // Joining the user name with the current millisecond gives the copied query a name
			    // that differs from earlier copies made by the same user.
			    String newQueryName = hContext.getUserName() + System.currentTimeMillis(); //Assign a unique name to Query being copied
			 	RequestSaveAs reqSaveAs = new RequestSaveAs(
				5, 5,
				newQueryName,"",
				request.getWarningMask(), null, null, null);
			 	IQueryService queryService = IQueryService.INSTANCE;
		        CMObjectID queryID = queryService.findObjectByID(hContext,queryKey, true);
		        //create new Query
			 	CMObjectID newQueryID = queryService.saveAs(hContext,queryID, reqSaveAs); 
			 	ps.setInt(9,newQueryID.getObjectID()); //Acquire id of new Query
		  }
	    }
	    else {
		  ps.setNull(9, Types.INTEGER); //Setting Criteria to null when no criteria is given
	    }
        ps.setInt(10, status);
	    ps.setString(11, currDate);  //Create Date
	    ps.setString(12, currDate);   //Modify Date
	    ps.executeUpdate();

        // The new ID is handed back in the request before tokenizing, so the caller gets it even
        // if tokenizing fails.
        request.setNewObjectID(newRowID);
	    tokenize(hContext, new CMObjectID(request.getClassID(), newRowID));
	        
	 } 
	 catch(SQLException sqle){
		sqle.printStackTrace();
	 	// Unlike updateSaveRow, SQL errors here are converted and thrown, so the folder step below
	 	// never runs after a failed insert.
	 	throw CMAppException.convertException(sqle);
	 }
	 finally {
	   closeConnection(conn, ps);
	 }
	 // add this object to its parent folder
	 if( id.getObjClass() == 8010 )
	 {
	   IFolderService folder = IFolderService.INSTANCE;
		 // Class 8010 copies always go into the single folder with key (4, 260), whatever the
		 // source row's folder attribute holds.
		 CMObjectID folderObjID = folder.findObjectByID(hContext, new CMObjectKey(4, 260), true);
		 folder.insertObject(hContext, folderObjID, newRowID, request.getClassID());
	 }
	 else
	 {
	   // Other classes join every folder listed in the source row's comma-separated 8019 value,
	   // except those of type 32.
	   String folderVal =  row.getValueByAtt( 8019 );
	   if( folderVal != null && folderVal.length() != 0 )
	   {
		 IFolderService folder = IFolderService.INSTANCE;
	   int[] folderIDs = AgileUtil.splitID(folderVal, ",");
		 int folderCtr = folderIDs.length;
		 for(int i = 0; i < folderCtr; i++)
		 {
			 CMObjectID folderObjID = folder.findObjectByID(hContext, new CMObjectKey(4, folderIDs[i]), true);
		 	 int iFolderType = getFolderType(hContext, folderObjID);
			 if(iFolderType != 32)   // skip stored search folders
		 	 {
   		   	  folder.insertObject(hContext, folderObjID, newRowID, request.getClassID());
		 	 }
		 }
	   }
	 }

		return true;

	}

	/**
	 * Reads the folder cover page's first row. Column 3 is parsed as the folder type, for example
	 * "32" gives 32. A value that is not a number falls back to 34.
	 */
	private int getFolderType(IClientContext hContext, CMObjectID id)
		throws CMAppException
	{
	  IFolderService folder = IFolderService.INSTANCE;
	  IBaseServerTable pTable = folder.getTable(0).loadCachedTable(hContext, id);
	  IBaseRow row = pTable.getRowByIndex(0);
	
	  VOCellUser owner = (VOCellUser)((BaseRow) row).getCellValue(2);
	  int iOwner = owner == null ? 0 : owner.getID();
	  int folderType = 34;

	  try {
		  folderType = Integer.parseInt(row.getValue(3));
	  } 
	  catch (NumberFormatException e) {
	    // keep the default folder type
	  }
	  return folderType;
	}

	
	/**
	 * Builds a REPORT_LAYOUT row from the query named in the row's 8074 value. It takes the
	 * query's selected attributes, sorts and groups, and its subclass, or its class when the
	 * subclass is not positive. All checks run before the connection is opened, so a rejected
	 * query writes nothing.
	 */
	private boolean createDefLayout(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) 
			throws CMAppException 
	{
		Connection conn = null;
	    PreparedStatement ps = null;
		int queryID = Integer.parseInt( row.getValueByAtt(8074) );
		IQueryService qService = IQueryService.INSTANCE;
		List[] selectedAttrs = qService.getSelectedAttr(hContext, queryID);
		int[] sortCols = qService.getSortColumns(hContext, queryID);
		int[] sortOrders = qService.getSortOrders(hContext, queryID);
		int[] groupCols = qService.getGroupColumns(hContext, queryID);
		int classid = qService.getQuerySubClassID(hContext, queryID);
		if(classid <= 0) 
			classid = qService.getQueryClassID(hContext, queryID);
		
		IntArray selectedCols = new IntArray();
		StringBuffer strSelectedAttrs = new StringBuffer();
		StringBuffer strSortCols = new StringBuffer();
		StringBuffer strSortOrders = new StringBuffer();
		StringBuffer strGroupCols = new StringBuffer();
		if(selectedAttrs != null) {
			// selectedAttrs[0] holds the attribute IDs and selectedAttrs[2] their widths.
			// Attributes 1001 and 1002 with widths 120 and 80 become "1001$120,1002$80".
			int count = selectedAttrs[0].size();
			boolean first = true;
			for(int i = 0; i < count; i++)
			{
				String att = selectedAttrs[0].get(i).toString();
				String width = selectedAttrs[2].get(i).toString();
				if(first)
					first = false;
				else
					strSelectedAttrs.append(",");
				
				selectedCols.add(Integer.parseInt(att));
				strSelectedAttrs.append(att).append("$").append(width);	
		    }
		}

		// Sort By must not contain the same attribute twice
		IntArray sortAtts = new IntArray();
		for (int i=0; i<sortCols.length; i++) {
			int attId = sortCols[i];
			// Duplicates are rejected only for non-zero IDs. Sort columns [5,0,0] pass, while
			// [5,7,5] throws error 798.
			if (sortAtts.contains(attId)) {
				if (attId != 0) // empty Sort By entries may repeat
					throw new CMAppException(798,PCMessagesI18N.APDM_DUP_SORT_BY);
			} else {
				sortAtts.add(attId);
			}
		}

		if(sortCols != null) {
			int count = sortCols.length;
			boolean first = true;
			for(int i = 0; i < count; i++)  {
				if(first)
					first = false;
				else
					strSortCols.append(",");
					
				// Sort columns and sort orders are stored as comma lists in their original order,
				// so [5,0,0] is stored as "5,0,0".
				strSortCols.append(sortCols[i]);
			}
		}

		if(sortOrders != null) {
			int count = sortOrders.length;
			boolean first = true;
			for(int i = 0; i < count; i++) {
				if(first)
					first = false;
				else
					strSortOrders.append(",");

				strSortOrders.append(sortOrders[i]);
			}
		}

		if(groupCols != null) {

			// every Group By attribute must be selected and sorted

			IntArray sortFlds = new IntArray(sortCols);
			int count = groupCols.length;
			boolean first = true;
			for(int i = 0; i < count; i++) {
				int groupBy = groupCols[i];

				// Each group column must also appear in the selected columns (error 796) and in
				// the sort columns (error 797). When the query has no selected attributes, any
				// group column fails the first check.
				if (!selectedCols.contains(groupBy))
					throw new CMAppException(796,PCMessagesI18N.APDM_GROUPBY_NOT_IN_SEL);
				if(!sortFlds.contains(groupBy))
				{
					throw new CMAppException(797,PCMessagesI18N.APDM_GROUPBY_NOT_IN_SORT);
				}
				
				if(first)
					first = false;
				else
					strGroupCols.append(",");

				strGroupCols.append(groupCols[i]);
			}
		}
		try{
			conn = getConnection();

			int paramIdx = 1;
	    	ps = conn.prepareStatement(" INSERT INTO REPORT_LAYOUT(ID, REPORT_ID, OWNER_ID, NAME, IS_PUBLIC, " +
	  			"VALUE,  PAPER_SIZE, ORIENTATION," +
	  			" CLASS_ID, SORT_COLUMNS, SORT_ORDER, GROUP_COLUMNS) " +
	  			" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ");

	    	// The layout gets its own generated ID, belongs to the current user and the report
	    	// row, and is named "DEFAULT LAYOUT". The three numeric settings are fixed values.
	    	ps.setInt(paramIdx++, genNewRowID());
	    	ps.setInt(paramIdx++, row.getID());
	    	ps.setInt(paramIdx++, hContext.getUserID() );
	    	ps.setString(paramIdx++, "DEFAULT LAYOUT");
	    	ps.setInt(paramIdx++, 2);
	    	ps.setString(paramIdx++, strSelectedAttrs.toString());
	    	ps.setInt(paramIdx++, 1);
	    	ps.setInt(paramIdx++, 0);

	    	ps.setInt(paramIdx++, classid);
	    	ps.setString(paramIdx++, strSortCols.toString());
	    	ps.setString(paramIdx++, strSortOrders.toString());
	    	ps.setString(paramIdx++, strGroupCols.toString());
	    	ps.executeUpdate();

		 }catch(SQLException sqle){
			throw CMAppException.convertException(sqle);
		 }
		 finally {						
		  closeConnection(conn, ps);
		 }
			return true;
	}

	// Brings the report's folder memberships in line with the new folder list
	public void updateReportFolder(IClientContext hContext, CMObjectID id, String newValues, TransactionInfo info)
	  throws com.jalvono.util.exception.CMAppException {
		  
		int objID = id.getObjectID();
		int objClass = id.getObjClass();
		
		// The old folder list comes from the cached row of this object, so it must be read before
		// the cache reflects the new value.
		IBaseServerTable table = loadCachedTable(hContext, id);
		BaseRow row = (BaseRow)table.getRow(id.getObjectID());
		String oldValues = row.getValueByAtt(8019);

		if( (oldValues == null || oldValues.length()<=0) && (newValues == null || newValues.length()<=0) )
			return;

		IFolderService folder = IFolderService.INSTANCE;

		// Old "10,20" with new "20,30" adds the report to folder 30 and removes it from folder 10.
		// A type 32 folder is left unchanged unless the current user created it.
		if(oldValues != null && oldValues.length()>0 )
		{
			int[] oldFolderIDs = AgileUtil.splitID(oldValues, ",");
			int oldFolderIDCtr = oldFolderIDs.length;

			if( newValues != null && newValues.length()>0 )
			{
				int[] folderIDs = AgileUtil.splitID(newValues, ",");
				int folderCtr = folderIDs.length;
				for(int i = 0; i < folderCtr; i++)
				{
					int folderID = folderIDs[i];
					if( !isInFolderList( folderID, oldFolderIDs ) )
					{
						CMObjectID folderObjID = folder.findObjectByID(hContext, new CMObjectKey(4, folderID), false);
				        folder.insertObject(hContext, folderObjID, objID, objClass);
					}
				}

				// check if there folders removed
				for(int i=0; i<oldFolderIDs.length; i++) {
					int oldFolderID = oldFolderIDs[i];
					if( !isInFolderList(oldFolderID, folderIDs) ) {
						CMObjectID folderObjID = folder.findObjectByID(hContext, new CMObjectKey(4, oldFolderID), false);
						if(getFolderType(hContext, folderObjID) != 32 ||
						   hContext.getUserID() == folder.getCreateUserID(hContext, folderObjID))
					   		
					   		folder.removeObject(hContext, folderObjID, objID, objClass);
					}
				}
			}
			else  // means the new value does not specify any folders, remove all folders
			{
				// An empty new list removes the report from every old folder, with the same type
				// 32 creator exception.
				for(int i = 0; i < oldFolderIDCtr; i++)
				{
					CMObjectID folderObjID = folder.findObjectByID(hContext, new CMObjectKey(4, oldFolderIDs[i]), true);
					if(getFolderType(hContext, folderObjID) != 32 ||
					   hContext.getUserID() == folder.getCreateUserID(hContext, folderObjID))
				   		
				   		folder.removeObject(hContext, folderObjID, objID, objClass);
				}
			}
		}
		else  // previously, the report does not belong to any folder
		{
			// With no old folders, the report is added to every folder in the new list and nothing
			// is removed.
			int[] folderIDs = AgileUtil.splitID(newValues, ",");
			int folderCtr = folderIDs.length;
			for(int i = 0; i < folderCtr; i++)
			{
				CMObjectID folderObjID = folder.findObjectByID(hContext, new CMObjectKey(4, folderIDs[i]), true);
			    folder.insertObject(hContext, folderObjID, objID, objClass);
			}
		}
	}

	private boolean isInFolderList(int newFolderID, int[] oldFolderIDs)
	{
		// Linear scan; duplicates in either list do no harm, because membership is only tested and
		// never counted.
		int len = oldFolderIDs.length;
		for(int i=0; i<len; i++)
		{
			if( newFolderID == oldFolderIDs[i] )
				return true;
		}
		return false;
	}

	private boolean deleteExistingLayouts(IClientContext hContext, CMObjectID id) 
			throws CMAppException
	{
	 Connection conn = null;
	 PreparedStatement ps = null;

	 int reportID = id.getObjectID();	
	 try {
		// Deletes every layout of the report by REPORT_ID, not only the default one.
		conn = ConnectionFactory.getFactory().getConnection();
		
		ps = conn.prepareStatement("DELETE FROM REPORT_LAYOUT WHERE REPORT_ID=? ");
		ps.setInt(1, reportID);	 
		ps.executeUpdate();
		return true;
	 			
	 }catch(SQLException e)
	 {
		 	throw CMAppException.convertException(e);
	 }
	 finally {		
			closeConnection(conn, ps);
	 }
	}

	// delete all schedules of the report
	private boolean deleteExistingSchedules(IClientContext hContext, CMObjectID id)
		throws CMAppException {
		TaskManager taskMgr = TaskManager.getInstance();
		// Every event keyed by the report's object ID is deleted, active or not.
		// disableAllSchedules only deactivates the active ones.
		Collection schedules = taskMgr.getAllEventsBySpecificID(id.getObjectID());
		Iterator schdIter = schedules.iterator();
		while( schdIter.hasNext() ) {
			BaseScheduledEvent schedule = (BaseScheduledEvent)schdIter.next();
			int rowID = schedule.getID();
			taskMgr.deleteEvent(rowID);
		}
		return true;
	}
  
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) 
    	throws CMAppException{
	    IBaseClientTable cpTable = null;
	    int classid = id.getObjClass();
	    // The parent builds the cover page. The folder cell is filtered for every class, the 8074
	    // cell gets a PX name for class 8030, and class 8020 gets the criteria text instead.
	    cpTable = super.marshalTable(hContext, id, request);
	    
	    cpTable = localizeFolderName(hContext, cpTable);

	    if( classid == 8030 )
	    	localizePXName(hContext, cpTable);

        if(classid != 8020){
    		
	    	return cpTable;
	    }
	    else{
	    	return localizeCriteria(hContext, cpTable);
	    }
	}

  private IBaseClientTable localizeFolderName(IClientContext hContext, IBaseClientTable clientTable)
	  throws CMAppException{

	  int userID = hContext.getUserID();

	  IBaseRow cpRow = clientTable.getFirstRow();
	  int colIndex = clientTable.getColumnInfo().findColumn(8019);
	  // The folder cell is rebuilt as ID/name pairs. Folders that fail the filter are dropped, and
	  // an empty value array leaves an empty list in the cell.
	  VOCellMultiList folders = (VOCellMultiList)cpRow.getCellValue(colIndex);
	
	  if( folders == null )	
		  return clientTable;

	  VOCellID[] values = folders.getValues();
	  List temp = new ArrayList();
	  if( values != null && values.length > 0)
	  {
		  for(int i=0; i<values.length; i++)
		  {
			  int folderID = values[i].getID();
			  IDName folder = getFolderName(hContext, folderID);
			  // private and stored search folders are only listed for their owner
			  if(userID == folder.getID() || (folder.getType() != 33 && folder.getType() != 32) )
			  {
			  	  temp.add(new VOCellIDValue(folderID, folder.getValue()) );
			  }
		  }
	  }
	  
	  folders = new VOCellMultiList( (VOCellIDValue[])temp.toArray(new VOCellIDValue[temp.size()]));
	  cpRow.setValue(colIndex, folders);
	  return clientTable;
   }

  private IBaseClientTable localizePXName(IClientContext hContext, IBaseClientTable clientTable)
	throws CMAppException
  {
	  IBaseRow cpRow = clientTable.getFirstRow();
	  int colIndex = clientTable.getColumnInfo().findColumn(8074);
	  VOCellListValue pxCellVal = (VOCellListValue)cpRow.getCellValue(colIndex);
	
	  if( pxCellVal == null ) {
		  return clientTable;
	  }
	
	  int pxId = pxCellVal.getID();
	  // IDs below 1 name no dictionary node, so the cell is returned unchanged.
	  if ( pxId < 1) {
		  return clientTable;
	  }
	
	  ADictionary dictionary = ADictionary.getInstance();
	  ADNode pxnode = dictionary.getNodeByID(pxId);
	  String pxname = pxnode.getName();
	  // The cell keeps its ID, and the dictionary node's name replaces the displayed text.
	  pxCellVal = new VOCellListValue(pxId, pxname);
	  cpRow.setValue(colIndex, pxCellVal);
	
	  return clientTable;
  }

  private IBaseClientTable localizeCriteria(IClientContext hContext, IBaseClientTable clientTable)
	  throws CMAppException
  {
	  StringBuffer criteriaStr = new StringBuffer();

	  IBaseRow cpRow = clientTable.getFirstRow();
	  int colIndex = clientTable.getColumnInfo().findColumn(8074);
	  VOCellNumber criteria = (VOCellNumber)cpRow.getCellValue(colIndex);

	  if( criteria == null )	
	  {
	  	  return clientTable;
	  }
	  
	  // The criteria cell becomes an ID/text pair. For ID 0 the text is empty, and otherwise it
	  // reads "searchType -- className {criteria}".
	  int criteriaID = Integer.parseInt(criteria.getValue());
	  String queryCriteriaStr;
	  if( criteriaID != 0 )
	  { 
	    IQueryService query = IQueryService.INSTANCE;
			CMObjectID queryID = new CMObjectID(5, criteriaID);
		queryCriteriaStr = query.getCriteriaStrForReport(hContext, queryID);
	    IDName[] searchTypes = query.getSearchType(hContext, criteriaID);
		RequestLoadTable request = new RequestLoadTable(0, new CMWarning(), 0, 0, 0);
		IQueryQueryRow queryRow = (IQueryQueryRow)query.marshalTable(hContext, queryID,  request).getFirstRow();
		int searchType = queryRow.getDBValueByAttID(13);
	    
	    for(int i=0; i<searchTypes.length; i++)
	    {
			// The text starts with the name of the first search type whose ID matches the query's
			// attribute 13. If none matches, it begins with " -- ".
			if( searchTypes[i].getID() == searchType )
			{
				criteriaStr.append(searchTypes[i].getValue());
				break;
			}
	    }
		String strClassName = "";
		// The subclass name is used when the subclass ID is positive, then the class name when
		// that is positive. Otherwise the class part stays empty.
		int subclassid = query.getQuerySubClassID(hContext, criteriaID);
		if(subclassid > 0)
		{
			 strClassName = AgAdminData.getSubClassString(hContext, subclassid);
		}
		else
		{
			int classid = query.getQueryClassID(hContext, criteriaID);
			if(classid > 0)
			{
				 strClassName = AgAdminData.getClassName(hContext, classid);
			}
		}
		criteriaStr.append(" -- ");
		criteriaStr.append(strClassName);
		// The braces are added only when the query returns non-empty criteria text.
		if(queryCriteriaStr != null && queryCriteriaStr.length() > 0)
			criteriaStr.append(" {").append(queryCriteriaStr).append("}");
	  }
	  
	  cpRow.setValue(colIndex, new VOCellIDValue(criteriaID,criteriaStr.toString()) );
	  return clientTable;
   }

  private IDName getFolderName(IClientContext hContext, int folderID) 
	  throws CMAppException
  {
	  IFolderService fService = IFolderService.INSTANCE;
	  CMWarning warning = new CMWarning();
	  RequestLoadTable request = new RequestLoadTable(0, warning, 0, 0, 0);
	  // Row 0 of the folder cover page supplies the name from attribute 1, the attribute 4 value
	  // parsed as an int, and the owner as the ID of the attribute 3 cell.
	  IBaseClientTable table = fService.marshalTable(hContext, new CMObjectID(4, folderID), request);

	  String folderName = table.getValueByAtt(1, 0);
	  int isPublic = Integer.parseInt( table.getValueByAtt(4, 0) );
	  int owner = table.getCellValueByAtt(3, 0).getID();
	
	  return new IDName(owner, folderName, isPublic);
  }

  private boolean disableAllSchedules(IClientContext hContext, CMObjectID id, TransactionInfo info)
	  throws CMAppException
  {
	  TaskManager taskMgr = TaskManager.getInstance();
	  // Only active events are fetched. Each is marked inactive and saved through updateEvent, so
	  // the schedule is kept and can be reactivated.
	  Collection schedules = taskMgr.getActiveEventsBySpecificID(id.getObjectID());
	  if( schedules.size() == 0 )
		return true;
	
	  Iterator iter = schedules.iterator();
	  while(iter.hasNext())
	  {
		BaseScheduledEvent schedule = (BaseScheduledEvent)iter.next();
		schedule.setActive(false);
		taskMgr.updateEvent(schedule);
	  }
	  return true;	
  }

	/*
	 *  Abstract Functions to be implemented per class
	 */
	@Override
	public int getSubclassAttID()
	{
		return 8073;
	}	

	@Override
	public int getTableID()
	{
	  // Table 0 is also the table index used to load the cached cover page in updateSaveRow.
	  return 0;
	}
}
