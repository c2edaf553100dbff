package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

abstract public class BaseService implements IBaseService
{

  @Override
  public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException
  {
 int startAt, range;
 startAt = request.getStartAt();
 range = request.getRange();
 IBaseServerTable table = (IBaseServerTable)this.marshalTable(hContext, objID, request);
 int rowCtr = table.getRowCtr();
 int[] sortAtts = request.getSortAtts();
 int[] sortDirs = request.getSortDirs();
 // Explicit sorting is used only when the first sort attribute is positive. Otherwise only the
 // relationships table gets a default sort.
 if((sortAtts != null) && (sortDirs != null) && (sortAtts.length > 0) && (sortAtts[0] > 0))
 {
 new APDMQuickSortMultiDirs(
   new APDMQuickSortTableMultiDirs(table,getSubclassOrClass(objID),sortAtts,sortDirs),
   rowCtr).sort();
 } 
 else if(request.getTableID() == this.getRelationshipsTableID())
 {
 if( objID.getObjClass() == 18022 || objID.getObjClass() == 18387)
    new APDMQuickSort(
 	   new APDMQuickSortTable(table,getSubclassOrClass(objID),new int[]{2000007764, 2000007769}) ,
	   rowCtr, true).sort();
 else
  new APDMQuickSort(
 	   new APDMQuickSortTable(table,getSubclassOrClass(objID),new int[]{2000007767}) ,
	   rowCtr, true).sort();
 }  

 table.setTotalReturnedCacheRows(rowCtr);
 VOTableColumnInfo cInfo = table.getColumnInfo();
 int[] attIDs = cInfo.getAttIDList();
 int[] newColumns = request.getColumns();
 IBaseServerTable newTable = (IBaseServerTable)table.copyCat();

 if(newColumns != null)
 {
 VOTableColumnInfo newInfo = getFormatedColumInfo(hContext, objID, newColumns, cInfo);
 newTable.setColumnInfo(newInfo);
 VOTableColumnEditInfo newEditInfo = getFormatedColumEidtInfo(hContext, objID, newColumns, table.getColumnEditInfo());
 newTable.setColumnEditInfo(newEditInfo);		
 }

 // A start past the last row returns the copy without appending any rows.
 if (startAt >= rowCtr)
  return (IBaseClientTable)newTable;

 if ( ! table.isClientHashMap())
 newTable.resetHashMap();
 Iterator iter = table.getIterator();
 int curPos = 0;

 while(iter.hasNext())
 {
  VORow row = ((IBaseRow)iter.next()).getVORow();
  // Rows before startAt are skipped. A range of 0 means every remaining row. For example, startAt
  // 10, range 5 and 30 rows gives rows 10 to 14.
  if (curPos < startAt)
  {
	 curPos++;
	 continue;
  }

  if(newColumns != null)
  {
	 // formatColumn maps the requested columns against the original attribute order.
	 row = row.formatColumn(newColumns, attIDs);
  }
 
  if (range == 0)
  {
	 curPos++;
	 newTable.appendRow(row);
  }
  else
  {
	 if (curPos < startAt + range)
	 {
		curPos++;
		newTable.appendRow(row);
	 }
	 else 
		break;
  }
 }

 // The total stays the full row count, not the page size, so the client can page.
 newTable.setTotalReturnedCacheRows(rowCtr);

     return (IBaseClientTable) newTable;
  }

 @Override
 public IBaseClientTable loadTableByKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException
 {
 
  int startAt, range;
 startAt = request.getStartAt();
 range = request.getRange();
 List keys = request.getKeys();

 // Without explicit keys, the batch keys for [startAt, startAt+range) come from the query
 // iterator. For example, startAt 20 and range 10 gives keys 20 to 30 as the iterator bounds them.
 if(keys == null)
 {
  IBaseQueryIterator queryIter = request.getQueryIteror();
  keys = (queryIter == null) ? null :
   queryIter.getBatchKeys(startAt, startAt+range);
 }

 // marshalTableWithRange resets startAt and range to 0, so the whole table is loaded and the keys
 // alone pick the rows. startAt and range were read before that.
 request.setKeys(keys);
 IBaseServerTable table = (IBaseServerTable) marshalTableWithRange(hContext, objID, request);
 int rowCtr = table.getRowCtr();
 
 	int tableId = request.getTableID();
    int classId = objID.getObjClass();
    int supClassId = 0;
    // If the superclass lookup fails, supClassId stays 0 and no cell is hidden.
    try {
        supClassId = AbstractClassObject.getSuperClassID(classId);
    }
    catch (Exception e) { }
	
    // Hide user cells the current user is not allowed to see on these sign-off tables.
    if(((supClassId == 931) && (tableId == 3)) || ((supClassId == 4750) && (tableId == 9))
        || ((supClassId == 4010) && (tableId == 9))
        || ((supClassId == 2000002893) && (tableId == 15))
        || ((supClassId == 18007) && (tableId == 12)))
	{
	    for (int i=0; i < rowCtr; i++)
	    {
        	VORow vorow = (VORow)table.getRowByIndex(i);
        	int reviewerID = 0; 
        	int uID_SignedOffBy = 0;
			int uID_StatusSetBy = 0;
			int reviewerClassID = 0; 
			
			// The column indexes are the same for every row.
			int reviewerIDCellIndex = table.findColumn(1110);
		   	int signOffUserIDCellIndex = table.findColumn(3874);
        	int statusUserIDCellIndex = table.findColumn(3875);
        	int signoffCommentCellIndex = table.findColumn(1114);
		    try {
                // The sign-off reviewer may be a user or a user group.
                VOCell signOffReviewerCell = table.getCellValueByAtt(1110,i);
                reviewerID = signOffReviewerCell.getID();
                reviewerClassID = ((VOCellObject)signOffReviewerCell).getClassID();
            }
            catch (NullPointerException e) { }
            
            try { uID_SignedOffBy = table.getCellValueByAtt(3874,i).getID(); }
            catch (NullPointerException e) { }
            
            try { uID_StatusSetBy = table.getCellValueByAtt(3875,i).getID();  }
            catch (NullPointerException e) { }
            
            if (reviewerID != 0) // If reviewer is not empty, start checking readability
            {
                // Only reviewers of class 11605 or 11885 are checked, each through its own
                // service. Reviewers of other classes stay readable.
                if ((reviewerClassID == 11605)&&(!hContext.hasPrivilege(23, 
                    ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, reviewerID)))) 
                { 
                    vorow.setCellReadability(reviewerIDCellIndex, false);
                }
                else if ((reviewerClassID == 11885)&&(!hContext.hasPrivilege(23, 
                    ServiceLookup.getInstance()._getService(11885).findObjectByID(hContext, 11885, reviewerID))))
                { 
                    vorow.setCellReadability(reviewerIDCellIndex, false);
                }
            }
             
        	if (uID_StatusSetBy != 0) // Status Set by is set
            {
                if(!(hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, uID_StatusSetBy))))
                {
					vorow.setCellReadability(statusUserIDCellIndex, false);
                }
            }
            
	 					
            // Without the privilege, both the sign-off user and the sign-off comment are hidden.
            if (uID_SignedOffBy != 0) // sign off Set by is set
            {
                if(!(hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, uID_SignedOffBy))))
                {
                    vorow.setCellReadability(signOffUserIDCellIndex, false);
                    vorow.setCellReadability(signoffCommentCellIndex, false);
                }
            }
        	
    	}
    }
 
   VOTableColumnInfo cInfo = table.getColumnInfo();
 VOTableColumnInfo processedAdminInfo = this.processAdminInfo(hContext,objID,cInfo, request.getTableID());

  int[] attIDs = cInfo.getAttIDList();
 IBaseServerTable newTable = (IBaseServerTable)table.copyCat();
 newTable.setAdminColumnInfo(processedAdminInfo);

  int[] formatColumns = request.getColumns();
  // The reference comparison also forces formatting when processAdminInfo returned a different
  // column info object.
  boolean needFormat = (formatColumns != null) || (cInfo != processedAdminInfo);
  int[] newFormatColumns = formatColumns;

 if(needFormat)
 {
 VOTableColumnInfo newInfo = this.getFormatedColumInfo(hContext, objID, formatColumns, processedAdminInfo);
 newTable.setColumnInfo(newInfo);
 // The formatted list keeps only requested columns that exist in the admin info, in request order.
 // Rows and edit info follow this list.
 newFormatColumns = newInfo.getAttIDList();
 
 VOTableColumnEditInfo newEditInfo = getFormatedColumEidtInfo(hContext, objID, newFormatColumns, table.getColumnEditInfo());
 newTable.setColumnEditInfo(newEditInfo);
  ((VOTable)newTable).setNumberVisibleClientColumen(newFormatColumns.length);
   }

  if ( ! table.isClientHashMap())
  newTable.resetHashMap();
  
 // With no keys, the result carries the formatted columns but no rows are appended.
 if (keys == null)
  return (IBaseClientTable)newTable;
 Iterator keyIter = keys.iterator();

 while(keyIter.hasNext())
 {
	 INodeID key = (INodeID)keyIter.next();
	 IBaseRow row = this.getRowByKey(hContext, objID, table, key);
	 // Keys with no matching row are skipped silently.
	 if(row == null)
		continue;
	this.setCriteriaMetForTemplate(row); 
	 INodeID key1 = this.createKey(row);
		// The cast assumes that when the new key is a RowID, the requested key is one too;
		// otherwise a ClassCastException is thrown.
		if (key1 instanceof RowID)
		  ((RowID)key1).setLevel(((RowID)key).getLevel());
	 row.setKey(key1);
	 if(needFormat)
	 {
	  row = row.getVORow().formatColumn(newFormatColumns, attIDs);
	 }
	 newTable.appendRow(row.getVORow()); 
 }

 return (IBaseClientTable)newTable;
 }

/**
 * Hook called for each row before its key is rebuilt. It does nothing by default.
 */
public void setCriteriaMetForTemplate(IBaseRow row)
  { 
  }

 @Override
 public IBaseRow getRowByKey(IClientContext hContext, CMObjectID id,
							  IBaseServerTable table, INodeID rowKey)
 {

	 // The default lookup is by key in the loaded table and returns null when no row matches.
	 return (IBaseRow)table.getRow(rowKey);
}

protected IBaseServerTable marshalTableWithRange(IClientContext hContext, CMObjectID objID,
		RequestLoadTable request) throws CMAppException
 {
  // This changes the caller's request. The whole table is marshalled, and paging is left to the
  // caller.
  request.setStartAt(0);
  request.setRange(0);
  return (IBaseServerTable)this.marshalTable(hContext, objID, request);
 }

@Override
public VOTableColumnInfo getFormatedColumInfo(IClientContext hContext, CMObjectID objID, int[] columns,
					  VOTableColumnInfo columnInfo)
 {
  // A null column list means no formatting, and the input object is returned.
  if(columns == null)
   return columnInfo;

  int leng = columns.length;
  IntArray newColumns = new IntArray();
  int[] attList = columnInfo.getAttIDList();

  // Requested columns not in the table are dropped, and request order is kept. For example,
  // columns {5,9,7} with attributes {7,5} gives {5,7}.
  for(int i = 0; i < leng; i++)
  {
  if(AgileUtil.contains(columns[i], attList))
   newColumns.add(columns[i]);
 }

  VOTableColumnInfo result = new VOTableColumnInfo();
  result.setAttInfo(hContext, objID.getObjClass(), newColumns);
  return result;
 }

public VOTableColumnEditInfo getFormatedColumEidtInfo(IClientContext hContext, CMObjectID objID, int[] columns,
					  VOTableColumnEditInfo columnEditInfo)
 { 
  // Null columns or null edit info return the input edit info unchanged.
  if( (columns == null) || (columnEditInfo == null) )
   return columnEditInfo;
  
  int rowCtr = columnEditInfo.getModifyListRows().length;
  final VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(rowCtr, columns);
  for(int i = 0; i < rowCtr; i++)
  {
	  // Edit flags are rebuilt per row in the order of the new column list.
	  final boolean[] modifiableAttIDs = new boolean[columns.length];
	  for (int j = 0; j < columns.length; j++)
	  {
		  final int attID = columns[j];
		  modifiableAttIDs[j] = columnEditInfo.getModify(i, attID);
	  }
	  editInfo.setModifyListByRow(i, modifiableAttIDs);
  }

  // Also take care of the "key-based" mode.
  final HashMap editInfoByRowKey = columnEditInfo.getModifyListRowsByKey();
  if(editInfoByRowKey != null)
  {
	  if(editInfoByRowKey.size() > 0)
	  {
		  // Key-based edit flags are remapped the same way as the index-based ones.
		  final Iterator editInfoIterator = editInfoByRowKey.keySet().iterator();
		  while(editInfoIterator.hasNext())
		  { 
			  final Object rowKey = editInfoIterator.next();
			  final boolean[] modifiableAttIDs = new boolean[columns.length];
			  for (int j = 0; j < columns.length; j++)
			  {
				  final int attID = columns[j];
				  modifiableAttIDs[j] = columnEditInfo.getModifyByKey(rowKey, attID);
			  }
				  editInfo.setModifyListByRowKey(rowKey, modifiableAttIDs);
		  }
	  }
  }
  
  
  return editInfo;
 }

  @Override
  public IBaseClientTable marshalSortTableByRowIDs(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int[] rowIDs, final int sortingAttrID, final int sortingFlag) throws CMAppException
  {
   IBaseServerTable table = (IBaseServerTable)this.marshalTable(hContext, objID, request);

   if(sortingFlag != 0)
   {
       CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objID), sortingAttrID);
       attribute.getDataType();
       new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[] {sortingAttrID}), request.getRange(), (sortingFlag == 1));
   }
   IBaseServerTable newTable = table.copyCat();
    if ( ! table.isClientHashMap())
    newTable.resetHashMap();

   int rowIDLength = rowIDs.length;
   Iterator iter = table.getIterator();
   while(iter.hasNext())
   {
    IBaseRow row = (IBaseRow)iter.next();
    int id = row.getID();
    // Each row is kept if its ID appears anywhere in rowIDs. The output keeps the table's order,
    // not the order of rowIDs.
    for (int i=0; i < rowIDLength; i++)
    {
     if(id == rowIDs[i])
     {
      newTable.appendRow(row.getVORow());
      break;
     }
    }
   }

  return (IBaseClientTable)newTable;
  }
	

  /**
   * Returns the rows of the loaded table whose object ID is one of the given ones.
   * @param hContext
   * @param objID
   * @param request
   * @param objIDs object IDs to keep; the array is sorted in place
   * @throws CMAppException
   */
  @Override
  public IBaseClientTable marshalTableByObjIDs(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int[] objIDs) throws CMAppException
  {
   IBaseServerTable table = (IBaseServerTable)this.marshalTable(hContext, objID, request);
   IBaseServerTable newTable = table.copyCat();
   if ( ! table.isClientHashMap())
    newTable.resetHashMap();

   int objIDLength = objIDs.length;
   // binarySearch needs the sorted array, and the sort changes the caller's array.
   Arrays.sort(objIDs);
   Iterator iter = table.getIterator();
   while(iter.hasNext())
   {
    IBaseRow row = (IBaseRow)iter.next();
    int id = row.getObjID();
    if(Arrays.binarySearch(objIDs, id) >= 0)
    {
      newTable.appendRow(row.getVORow());
    }
   }

   return (IBaseClientTable)newTable;
  }

 
  protected void insertRows(IClientContext context, CMObjectID objKey, int tableId,
                            BaseRow[] rows)
      throws CMAppException
  {
    if (rows == null || rows.length == 0)
      return;
    RequestRow[] requests = new RequestRow[rows.length];
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objKey.getKey());
    // Rows are forwarded only when the table is cached but not real. Otherwise the call does
    // nothing.
    if (cache.isCached(tableId) && !cache.isReal(tableId))
    {
      BaseCacheVOTable cTable = (BaseCacheVOTable) cache.loadTable(context, tableId);
      for (int ii = rows.length - 1; ii >= 0; --ii)
	requests[ii] = cTable.getRequest(rows[ii].getID());
      getTable(tableId).insertRows(context, objKey, rows, requests);
    }
  }

  protected void updateRows(IClientContext context, CMObjectID objKey, int tableId,
                            BaseRow[] rows)
      throws CMAppException
  {
    if (rows == null || rows.length == 0)
      return;
    RequestRow[] requests = new RequestRow[rows.length];
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objKey.getKey());
    if (cache.isCached(tableId) && !cache.isReal(tableId))
    {
      BaseCacheVOTable cTable = (BaseCacheVOTable) cache.loadTable(context, tableId);
      for (int ii = rows.length - 1; ii >= 0; --ii)
	requests[ii] = cTable.getRequest(rows[ii].getID());
      getTable(tableId).updateRows(context, objKey, rows, requests);
    }
  }

  protected void deleteRows(IClientContext context, CMObjectID objKey, int tableId,
                            BaseRow[] rows)
      throws CMAppException
  {
    if (rows == null || rows.length == 0)
      return;
    RequestRow[] requests = new RequestRow[rows.length];
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objKey.getKey());
    if (cache.isCached(tableId) && !cache.isReal(tableId))
    {
      BaseCacheVOTable cTable = (BaseCacheVOTable) cache.loadTable(context, tableId);
      for (int ii = rows.length - 1; ii >= 0; --ii)
	requests[ii] = cTable.getRequest(rows[ii].getID());
      getTable(tableId).deleteRows(context, objKey, rows, requests);
    }
  }


  /**
   * Validates, logs and saves the given row, then checks the workflow criteria.
   */
  protected void saveRow(IClientContext hContext, CMObjectID objID,
    BaseRow row, RequestRow request, TransactionInfo tInfo)
    throws CMAppException
  {
    // do validation
    rowValidation(hContext, objID, row, request);
    BaseServiceTable table = getTable(request.getTableID());
    logHistory(hContext, objID, row, request, tInfo);
    table.saveRow(hContext, objID, row, request, tInfo);
    table.saveFlexTableData(hContext, objID, row, request, tInfo);

    // This is always true here, so checkIfWFViolated may throw.
    boolean needException = true;
    CMWarning warning = request.getWarningMask();

    // The nested if has no braces. The criteria check runs only for edits or multi-appends that
    // carry a warning mask without 605 set.
    if ( ! request.getAppendNewRow() || request.getMultiAppend())
    if ((warning != null) && !warning.isSet(605))
    {
      // refresh the object before further operations
      refreshObject(hContext,objID);
        // The flag limits the criteria check to the working row and is cleared again after the
        // check.
        request.setCheckCriteriaForWorkRowOnly(true);
      if (objID != null)
      switch (objID.getObjClass())
      {
      // These classes fall through to one shared block. Only tables 0, 5 and 6 have their cached
      // copy invalidated.
      case 1450:
      case 6000:
      case 7000:
      case 8000:
      case 10516:
	  case 11000:
	  case 11907:
	  {
          if (request.getTableID() == 0 || request.getTableID() == 5 || request.getTableID() == 6)
          {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
	    cache.setSubClass(objID.getSubClass());
            cache.invalidateTableByID(request.getTableID());
          }
      }
      break;
      
      // For table 9 the row key names another object, and table 1 of that object's cache is
      // invalidated rather than this object's.
      case 11605:
          if (request.getTableID() == 9)
          {
              INodeID nodeID = request.getKey();
              if(nodeID instanceof IRowID)
              {              
                  IRowID rowID = (IRowID) nodeID;
                  CMObjectID grpID = new CMObjectID(rowID.getObjectClass(), rowID.getObjId());
                  BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, grpID.getKey());
                  cache.invalidateTableByID(1);
              }
          }
      break;
     
      default:
      }  
		  checkIfWFViolated(hContext, objID, null, warning,
        needException, request.getMultiAppend(), null);
	  request.setCheckCriteriaForWorkRowOnly(false);
      }
  }
   
  protected void saveRows(IClientContext context, CMObjectID objectID,
			  BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo)
  throws CMAppException, BatchException
  {
    // The table is taken from the first request, so every request must target the same table, and
    // requests must not be empty.
    BaseServiceTable table = getTable(requests[0].getTableID());

    for (int ii = 0; ii < requests.length; ++ii)
    {
      rowValidation(context, objectID, rows[ii], requests[ii]);
      logHistory(context, objectID, rows[ii], requests[ii], txInfo);
    }
  
	// The checks run twice around the save. This first pass only records which rows already fail
	// the workflow criteria, and only when business rule 234 is 1 and the error is 594 or 605. Any
	// other CMAppException is swallowed here and surfaces again in the second pass.
	boolean[] bViolated = new boolean[requests.length];
	int rule = AgAdminData.getBusinessRule(context, 234); // applies to CMAppException 594 and 605
	boolean needException = true;

   	for(int ii = 0; ii < requests.length; ++ii)
   	{
     	CMWarning warning = requests[ii].getWarningMask();

     	try
     	{
     		if ( ! requests[ii].getAppendNewRow() || requests[ii].getMultiAppend())
	   			if ((warning != null) && !warning.isSet(605))
	   		    {
                    // refresh the object before further operations
                    refreshObject(context,objectID);
	   				requests[ii].setCheckCriteriaForWorkRowOnly(true);
	   				checkIfWFViolated(context,objectID, null, warning, needException, requests[ii].getMultiAppend(), null);
	   				requests[ii].setCheckCriteriaForWorkRowOnly(false);
	   		    }
     	}
		catch(CMAppException ex)
		{
			int exceptionID = ex.getErrorID();
			if((rule == 1) && ((exceptionID == 594) || (exceptionID == 605)))	
				bViolated[ii] = true;
		}		
	}
	
	table.saveRows(context, objectID, rows, requests, txInfo);
	table.saveFlexTableData(context, objectID, rows, requests, txInfo);
	
	// Second pass after saving: a 594 or 605 error is ignored only for a row that already failed
	// before the save. Every other error is rethrown, so a save that newly breaks the criteria
	// still fails.
	for(int ii = 0; ii < requests.length; ++ii)
	{
     	CMWarning warning = requests[ii].getWarningMask();
     	try
     	{
     		if ( ! requests[ii].getAppendNewRow() || requests[ii].getMultiAppend())
	   			if ((warning != null) && !warning.isSet(605))
	   		    {
                    // refresh the object before further operations
                    refreshObject(context,objectID);      		       
	   				requests[ii].setCheckCriteriaForWorkRowOnly(true);
	   				checkIfWFViolated(context, objectID, null, warning, needException, requests[ii].getMultiAppend(), null);
	   				requests[ii].setCheckCriteriaForWorkRowOnly(false);
	   		    }
     	}
		catch(CMAppException ex)
		{
			int exceptionID = ex.getErrorID();
			if((rule == 1) && ((exceptionID == 594) || (exceptionID == 605)) && bViolated[ii])
				continue;
			else
				throw ex;
		}				
	}
} /* end of saveRows */
  
  @Override
  public IBaseRow appendRow(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException
  {
    // PID 55 is set before validateInsert, which is passed the same value.
    request.setPID(55);
    int tableID = request.getTableID();
    BaseServiceTable table = getTable(tableID);
    validateInsert(hContext, objID, request,55);
    request.setCreateUser(hContext.getUserID());
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    // The object is registered for refresh within the transaction before the row is created.
    tInfo.addRefreshLockedObject(objID);
    BaseRow defaultRow = (BaseRow)table.appendNewRow(hContext, objID, request);
    // The request must name the new row before saveRow, which looks the row up by the request.
    request.setRowID(defaultRow.getID()); // set request rowID to the appended row.
    saveRow(hContext, objID, defaultRow, request, tInfo);
    reloadObject(hContext, objID, defaultRow, request, tInfo);
    return defaultRow.getVORow();
  }

 /**
   * Appends a row within the given transaction and restores the request's PID afterwards.
   */
  @Override
  public IBaseRow appendBaseRow(IClientContext hContext, CMObjectID objID, RequestRow request, TransactionInfo tInfo) throws CMAppException
  {
	// The request's PID is saved here so it can be restored once the append and reload have
	// finished.
	int oldPID = request.getPID();
    request.setPID(55);
    int tableID = request.getTableID();
    BaseServiceTable table = getTable(tableID);

    
    request.setPID(55);
    BaseRow defaultRow = (BaseRow)table.appendNewRow(hContext, objID, request);

	saveRow(hContext, objID, defaultRow, request, tInfo);
    reloadObject(hContext, objID, defaultRow, request, tInfo);
    request.setPID(oldPID);
	return defaultRow;
  }

}
