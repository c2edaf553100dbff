/*
 * Loads the read-only cover page of a report object. loadTable reads one REPORT_P2 row and hands
 * seven of its values to the base class's fillSingleRowTable. It then sets the creator and flags,
 * and fills two columns by hand: the folder list, taken from a FOLDER/FOLDERING join, and the
 * criteria column, whose form depends on the object class. The two write methods return false
 * without touching the database. A single shared instance is created eagerly and reached through
 * getInstance.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReportCoverPageDAO extends BaseCoverPageDAO
{
	private static ReportCoverPageDAO m_instance = new ReportCoverPageDAO();

	public static ReportCoverPageDAO getInstance()
	{
		return m_instance;
	}

	/**
	 * Factory the base class uses for rows: class 8010 gets a ReportP1Row and every other class a
	 * plain BaseRow, both built from the same arguments.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		if(objClass == 8010){
			return new ReportP1Row(columns, rowID, objID, objClass, flags);
		}
		else{
			return new BaseRow(columns, rowID, objID, objClass, flags);
		}
	}

	/**
	 * Lists the folders holding one object of one class, as ID and description. The result is
	 * limited to folders whose IS_PUBLIC is one of the four values bound by objectInReportFolders.
	 */
	private String SQLOBJINFOLDER = 
    "SELECT A.ID, A.DESCRIPTION FROM FOLDER A, FOLDERING B WHERE A.ID=B.FOLDERID AND B.OBJECTID=? AND B.CLASSID=? AND A.IS_PUBLIC IN (?, ?, ?, ?) ";
	private ReportCoverPageDAO()
	{
	}

	public int getTableID()
	{
		return 0;
	}

	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		VOTableCoverPage table = (VOTableCoverPage)createVOTable();
		try
		{		
			int rowID = objectID.getObjectID();
			// Works out to 7, matching the seven setValues calls below; the result holder is
			// created with one slot more than that.
			int tableSize = 9 + 1 - 3;			
			String sql = "SELECT CLASS, SUBCLASS, FLAGS, CREATE_USER, NAME, CREATE_DATE," +
				" STATUS, MODIFY_DATE, DESCRIPTION, CRITERIA_ID" +
				" FROM REPORT_P2 WHERE ID = ?";

			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, objectID.getObjectID());
			rset = ps.executeQuery();

			// Only the first row is read, since the query selects by primary ID.
			if(rset.next())
			{
                FetchSingleRowResult srResult = new FetchSingleRowResult(tableSize + 1);
                // The reads must stay in SELECT order because index advances one column per call;
                // adding a column to the query means inserting a read at the matching position.
                int index = 1;
                int classID = rset.getInt(index++);
                int subclass = rset.getInt(index++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, index++));
                int createUser = rset.getInt(index++);
                String number = rset.getString(index++);
                String createDate = rset.getString(index++);
                int status = rset.getInt(index++);
                String modifyDate = rset.getString(index++);
                String description = rset.getString(index++);
                int criteriaID = rset.getInt(index++);
                
                //fill the column one by one, not conside fixed columns
                int idx = 0;
                // Each call stores a value with a type code and an attribute ID in the next slot.
                // For example, the NAME column lands in slot 0 under attribute 8071, and
                // CREATE_USER lands in slot 6 under 8180.
                srResult.setValues(idx++, number, 1, 8071);
                srResult.setValues(idx++, description, 1, 8072);
                srResult.setValues(idx++, createDate, 5, 8076);
                srResult.setValues(idx++, modifyDate, 5, 8077);
                srResult.setValues(idx++, new Integer(status), 2, 8078);
                srResult.setValues(idx++, new Integer(subclass), 2, 8073);
                srResult.setValues(idx++, new Integer(createUser), 4, 8180);
                //will fill values for the VOTableCoverPage
                fillSingleRowTable(context, rowID, classID, flags, srResult, table, objectID);

                //Other fixed fields
                //creator user ID
                table.setCreateUserID(createUser);
                //flags
                table.setFlags(flags);

                int objID = rowID;
				// The row is looked up by the same rowID passed to fillSingleRowTable, so this
				// must follow that call.
				IBaseRow row = table.getRow(objID);
				//folder info - multiple columns
				VOTableColumnInfo cInfo = table.getColumnInfo();
				int col = cInfo.findColumn(8019);
				// This opens a second connection while the one above is still open.
				List folders = objectInReportFolders(context, objID, classID);
				int length = folders.size();
				if(folders != null && length > 0){
					//one value, many columns
					VOCellID ids[] = new VOCellID[length];
					for(int i = 0; i < length; i++){
						IDName folder = (IDName)folders.get(i);
						// Only the folder IDs are kept; the description read by the query is
						// replaced by an empty string.
						ids[i] = new VOCellIDValue(folder.getID(), "");
					}
					row.setValue(col, new VOCellMultiList(ids));
				}
				else{					
					// An object in no folder still gets an empty multi-list rather than no value.
					row.setValue(col, new VOCellMultiList(new VOCellIDValue[0]));
				}
				int criCol = cInfo.findColumn(8074);
				switch(classID)
	            {
				// Classes 8010 and 8020 store the raw CRITERIA_ID as a number.
				case 8010:
				case 8020:
					row.setValue(criCol, new VOCellNumber(criteriaID));
					break;
				
				case 8030:
							
					VOCellListValue processExtension = null;
		            // For class 8030 a non-zero CRITERIA_ID is resolved through the admin
		            // dictionary to a node ID and name. A zero leaves the cell null.
		            if(criteriaID != 0)
		            {	
		            	ADictionary dictionary = AgAdminData.getDictionary();
						ADNode node = dictionary.getNodeByID(criteriaID);
						processExtension = new VOCellListValue(node.getID(), node.getName());
		            }
					row.setValue(criCol, processExtension);
					break;	
					
				// Any other class leaves the criteria column as fillSingleRowTable left it.
				default:
				}
			}
			else
			{
				Asserts.asserts(true, "no result?");
			}
		}
		catch (SQLException e)
		{
			// SQL failures reach callers as CMAppException; the finally block still closes the
			// connection, statement and result set.
			throw CMAppException.convertException(e);			
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, rset);
		}	
		return table;
	}
	
	/**
	 * Runs SQLOBJINFOLDER with the object and class IDs, then the four IS_PUBLIC values. It
	 * returns an ArrayList of IDName, which is empty when nothing matches.
	 */
	private List objectInReportFolders(IClientContext hContext, int reportID, int classID)
	throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List folders = new ArrayList();
		try
		{
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(SQLOBJINFOLDER);
			ps.setInt(1, reportID);
			ps.setInt(2, classID);
			ps.setInt(3, 30);
			ps.setInt(4, 31);
			ps.setInt(5, 33);
			ps.setInt(6, 32);
			rs = ps.executeQuery();
			
			while(rs.next()){
				IDName folder = new IDName(rs.getInt(1), rs.getString(2));
				folders.add(folder);
			}
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);			
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, rs);
		}		
		return folders;
	}
	
	/**
	 * Loads the folder through the folder service instead of SQL, as a client table for object
	 * class 4. It returns that table's getValueByAtt(1, 0).
	 */
	private String getFolderName(IClientContext hContext, int folderID)
	throws CMAppException{
		IFolderService fService = IFolderService.INSTANCE;
		CMWarning warning = new CMWarning();
		RequestLoadTable request = new RequestLoadTable(0, warning, 0, 0, 0);
		IBaseClientTable table = fService.marshalTable(hContext, 
				new CMObjectID(4, folderID), request);
		return table.getValueByAtt(1, 0);
	}
    /**
     * Always returns false and writes nothing.
     */
    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID,
            BaseRow baserow, RequestSaveAs request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;       
    }

}
