package com.jalvono.pc.cmserver.folder;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Service-side handler for the folder table (ID 0): it marshals rows for the client and writes
 * inserts, updates and deletes to FOLDER.
 */
class FolderServiceObject extends BaseServiceTable
{
    public int getTableID()
    {
        return 0;
    }

    public IBaseService getParentObj(CMObjectID id)
    {
        return IFolderService.INSTANCE;
    }

    /**
     * Only the listed object classes go through the inherited privilege check. Every other class
     * is always discoverable.
     */
    public boolean hasDiscoverPrivilege(IClientContext context, IBaseRow row) throws CMAppException
    {
        int classID = row.getObjClass();
        switch(classID)
        {
            case 1442 :
            case 1450 :
            case 1483 :
            case 3122 :
            case 4428 :
            case 4878 :
            case 4895 :
            case 4928 :
            case 4983 :
            case 6000 :
            case 7000 :
            case 8000 :
            case 9000 :
            case 10000 :
            case 10516 :
            case 11000 :
                return super.hasDiscoverPrivilege(context, row);

            default:
                break;
        }
        return true;
    }
    
    /**
     * marshal this table into DMT. If sub tables exist, then they may be loaded here
     * 
     * @param hContext the client context
     * @param id the CMObject id
     * @param request the call back request
     * @throws CMAppException exception if loading the table failed
     * @return IBaseClientTable the new table
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        int nStartAt = request.getStartAt();
        int nRange = request.getRange();
        
        //loads the table
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        
        tbTable.getAttIDList();
        tbTable.getAttCtr();
        tbTable.getRowCtr();
	     
		IBaseServerTable cpTable =  tbTable.copyCat();	
		BaseRow cpRow = null;
		BaseRow row;
		//for the row iterator
		Iterator iter = tbTable.getIterator();
		int nVisible = tbTable.getNumberVisibleClientColumen();
		int curRowCount = 0;
		//is fetching all wanted
		boolean isFetchAll = (nStartAt == 0 && nRange == 0);
		int maxRow = 0;
		new CMObject(hContext, id);		
		if (!isFetchAll)
		{
			if (nStartAt == 0)
			{
				//0 is range for all
				nStartAt = 1;
			}
			if (nRange == 0)
			{
				maxRow = Integer.MAX_VALUE;
			}
			else
			{
				// The range is one-based and inclusive. For example, a start of 11 with a range of
				// 10 gives rows 11 to 20.
				maxRow = nStartAt + nRange - 1;
			}
		}

		while (iter.hasNext())
		{
			row = (BaseRow)iter.next();
			// Every row is counted, including skipped ones, so the total set below is the full
			// cache size, not the page size.
			curRowCount++;
			if (!isFetchAll)
            {
                if ((curRowCount < nStartAt) || (curRowCount> maxRow))
                {
                    continue;  //not a wanted row
                }
            }
			cpRow = row .marshalRow(hContext, id, nVisible);
            
            // if this is a list, then replace the id by the list item value
            String newValue = cpRow.getValue(0);
            
            try
            {
                int classID = cpRow.getObjClass();
                int objectID = cpRow.getObjID();
                int listID = -1;
                switch(classID)
                {
                    // For class 4, a non-empty column 1 means column 0 holds the list item ID to
                    // look up. Otherwise the row's object ID is used.
                    case 4:
                        String desc = cpRow.getValue(1);
                        try {
                            if ((desc == null) || desc.equals(""))
                            {
                                //leave the value the same, this desc value is not relavant
                            }
                            else
                                objectID = Integer.parseInt(newValue);
                        }
                        catch (Exception ee) {}
                        listID = 4459;
                        break;  
                    default:
                        break;
                }
                //use listID t get the value
                if (listID > 0)
                {
                    // A null lookup leaves the original column 0 value in place.
                    newValue = ADList.getListItemValueByID(listID, objectID);
                    if (newValue != null)
                    {
                        cpRow.setValue(0, newValue);
                    }
                }
            }
            catch(Exception ee) 
            {
            }
            cpTable.appendRow(cpRow, true);
		}
		// Reports the full row count so the client can page, even when only a window was copied.
		cpTable.setTotalCacheRows(curRowCount);
        return (IBaseClientTable)cpTable;
    }

    /**
     * insert a new folder row
     * 
     * @param hContext the client contex
     * @param id the CMObject id
     * @param row the row to save. This is new row
     * @param request the request
     * @param info the transaction info
     * @throws CMAppException exceptions if ok to save
     * @return boolean post edit 
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        String sqlCmd = buildInsertStmt(hContext, id, request);
        Connection con = null;
        PreparedStatement ps = null;
        try {
        	con = getConnection();
        	ps = con.prepareStatement(sqlCmd); 
        	int index = 1;
        	
        	int[] attIDs =request.getDirtyAttrIDs();
        	// The bind order must follow the column order produced by buildInsertStmt, which uses
        	// the same dirty attribute IDs.
        	for (int col = 0; col < attIDs.length; col++) 
        	{
				ps.setString(index++, row.getValueByAtt(attIDs[col]));
			}
        	
        	boolean success = ps.executeUpdate() == 1;
            if (!success)
            {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }
        }
        catch (SQLException sqe) 
        {
            throw new CMAppException(sqe);
        } 
        finally 
        {
            closeConnection(con, ps);
        }       
        return true;
    }
    
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        String sqlCmd = buildUpdateStmt(hContext, id, request);
        // Null means nothing is dirty, so no statement is run and the save still reports success.
        if (sqlCmd == null)
        {
            return true;
        }
        int nRowID = row.getID();
        Connection conn = null;
        PreparedStatement ps = null;
        try {
                
                conn = getConnection();
                ps = conn.prepareStatement(sqlCmd);
                int index =1;
                // bind the column values, then the row id
                int[] dirtyAtts = request.getDirtyAttrIDs();
                String[] dirtyValues = request.getDirtyValues();
                for (int i = 0; i < dirtyAtts.length; i++)
                {
                    // Only attributes that getSetSQL emits a placeholder for are bound, so the
                    // parameter count stays equal to the number of placeholders.
                    if (isBoundAtt(dirtyAtts[i]))
                    {
                        ps.setString(index++, dirtyValues[i]);
                    }
                }
                // The row ID is bound last, for the trailing WHERE ID placeholder.
                ps.setInt(index++, nRowID);
                ps.executeUpdate();
            } catch (SQLException e) {
                throw new CMAppException(e);
            } finally {
                closeConnection(conn, ps);
            }  
            return true;
        }
    
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        
        Connection conn = null;
        PreparedStatement ps = null;
        String sqlCmd = buildDeleteStmt(id);
        try {
        conn = getConnection();
        ps = conn.prepareStatement(sqlCmd);
        int index =1;
        // The delete is keyed by the CMObject ID, not by a row ID from the request.
        ps.setInt(index++, id.getObjectID());
        ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            closeConnection(conn, ps);
        }  
        
        return true;
    }
    
    /**
     * save a new row, by writing to the database
     * 
     * @param hContext the client contex
     * @param id the CMObject id
     * @param row the row to save. This is new row
     * @param request the request
     * @param info the transaction info
     * @throws CMAppException exceptions if ok to save
     * @return boolean post edit 
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        Asserts.asserts(false, "todo");
        return false;
    }
    
    /**
     * eliminate the empty space around the text fields,
     * 
     */
    public BaseRow setCellValue(
            IClientContext hContext,
            CMObjectID id,
            BaseRow row,
            RequestRow request,
            TransactionInfo tInfo,
            int attID,
            String oldValue) throws CMAppException
    {
        String value  = row.getValueByAtt(attID);
        if (value == null)
        {
            // A null value is stored as an empty string, so the caller never gets a null cell
            // back.
            value = "";
        }
        String realVal = value .trim();
        row.setValueByAtt(attID, realVal);   
        
        return row;
    }
    
    private String buildDeleteStmt(CMObjectID id)
    {
        StringBuffer sqlCmd =  new StringBuffer();
        sqlCmd .append("delete from FOLDER  where ");
        sqlCmd .append(" id = ? ");
        return sqlCmd .toString();
    }
    
    /**
     * creat a sql update statement for this row
     * 
     * @param hContext the client context
     * @param id the CMObject id
     * @param request the save request
     * @return the update sql statement
     */
    private String buildUpdateStmt(
            IClientContext hContext, CMObjectID id, RequestRow request)
    {
        int[] dirtyAtts = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        id.getObjectID();
        int dirtyCount = dirtyAtts.length;
        // An empty dirty set produces no statement. updateSaveRow treats that as a no-op.
        if (dirtyCount <=0)
        {
            return null;
        }
        StringBuffer  updateCmd = new StringBuffer();
        updateCmd.append("UPDATE FOLDER SET ");
        for (int i = 0; i < dirtyCount; i++)
        {
            
            // The position index controls the leading comma, so the first SET clause has none.
            updateCmd.append (getSetSQL(dirtyAtts[i], dirtyValues[i], i));
        }     
        updateCmd.append(" WHERE ID = ?");
        return updateCmd.toString();        
        
    }
    
    /**
     * creat a sql insert statement for this row
     * 
     * @param hContext the client context
     * @param id the CMObject id
     * @param request the save request
     * @return the insert sql statement
     */
    private String buildInsertStmt(
            IClientContext hContext, CMObjectID id, RequestRow request)
    {
        IFolderService folderService = IFolderService.INSTANCE;
        int[] attIDs =request.getDirtyAttrIDs();
        int nCellCtr = attIDs.length;
        StringBuffer sqlCmd = new StringBuffer();
        StringBuffer sqlValue = new StringBuffer();
        sqlCmd.append("insert into folder (");
        sqlValue.append(" values (");

        int valueCount = 0;
        for (int col = 0; col < nCellCtr; col++)
        {
            int nAttID = attIDs[col];
            CMAttInfo att =
                folderService.getAttInfo(hContext, id, nAttID);
            att.getColName();
            if (col > 0)
            {
                sqlCmd.append(", ");
                sqlValue.append(", ");
            }
            sqlCmd.append(att.getColName());
            sqlValue.append("?");
            valueCount++;
        }
        // An insert must name at least one column; an empty dirty set fails here.
        Asserts.asserts(valueCount > 0);
        sqlCmd.append(")");
        sqlValue.append(")");
        sqlCmd.append(sqlValue);
        return sqlCmd.toString();
    }
    
    /**
     * construct  a sql svaue statement from the id and value
     * 
     * @param attID attribute id
     * @param attValue the attibute value
     * @param count current count of args
     * @return the sql statement
     */
    private StringBuffer getSetSQL(int attID, String attValue, int count)
    {
        StringBuffer statement = new StringBuffer();
        if (count > 0)
        {
            statement.append(", ");
        }
        // These cases must stay in step with isBoundAtt. An ID that has a placeholder here but is
        // not bound there, or the reverse, shifts every later parameter.
        switch (attID)
        {
            case 1:
                statement.append(" NAME = ?");
                break;

            case 2:
               statement.append(" DESCRIPTION = ?");
               break;

            case 3:
                statement.append(" OWNER = ?");
                break;

            case 4:
                statement.append(" IS_PUBLIC = ?");
                break;

            case 5:
                statement.append(" ORDERED = ?");
                break;

            default:
                // do nothing
                break;
        }

        return statement;
    }
    
    /**
     * attributes whose values are bound as statement parameters
     */
    private boolean isBoundAtt(int attID)
    {
        return attID == 1 || attID == 2 || attID == 3 || attID == 4 || attID == 5;
    }
    
    /**
     * no additional checking for multival attributes
     * @return boolean
     */
    protected boolean needCheckMultiTextAttributes()
    {
        return false;
    }
}
