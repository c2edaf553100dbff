/*
 * Reads and writes report layouts in the REPORT_LAYOUT table, one report at a time. loadTable
 * turns every row whose REPORT_ID matches the object ID into a ReportLayoutRow in the cached
 * table, and insertRow, updateRow, deleteRow and insertRowSaveAs write single rows back. Selected
 * attribute lists longer than 4000 characters are split across VALUE and VALUE2 when written and
 * joined again when loaded. The private constructor leaves the static instance as the only one,
 * and each database method opens and closes its own connection, so no state is kept between calls.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReportLayoutDAO extends BaseTableDAO
{

	/**
	 * Instance of this class for all methods to use.
	 */
	private static ReportLayoutDAO m_instance = new ReportLayoutDAO();

	/**
	 * Gets the unique instances of this class.
	 * 
	 * @return ReportLayoutDAO instance to use.
	 */
	static ReportLayoutDAO getInstance()
	{
		return m_instance;
	}

	/**
	 * Prevent external creation.
	 */
	private ReportLayoutDAO()
	{
	}

	/**
	 * Gets the ID of the table.
	 * 
	 * @return ID
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 1;
	}

	/**
	 * Factory method to create the proper row type
	 * 
	 * @return ref to new row
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#newRow(int, int, int, int,
	 * com.jalvono.util.CMObjectFlags)
	 */
	@Override
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
							 CMObjectFlags flags)
	{
		// The casts to ReportLayoutRow in loadTable and insertRowSaveAs rely on rows of this table
		// being created as this type.
		return new ReportLayoutRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * Loads table data from database into table.
	 * 
	 * @param context IClientContext
	 * @param objectID CMObjectID
	 * @return BaseCacheVOTable
	 * @throws CMAppException
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext context,
										 CMObjectID objectID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		int reportID = objectID.getObjectID();
		int objClass = objectID.getObjClass();
		BaseCacheVOTable table = this.createVOTable();
		ResultSet rs = null;
		boolean checkPriceLicense = false, checkSiteLicense = false;

		// The license flags are only set for class 8010 and the report IDs listed; a flag is true
		// only when the license is missing, so any other report keeps both false and no rows are
		// skipped.
		if(objClass==8010){
			
			switch(reportID){				
				case 107:				
				case 108:				
				case 109:
				case 110:	
				case 116:
				case 135:
					checkPriceLicense = !LicenseKeyServer.getInstance().isPriceManagementLicensed();
					break;
				case 111:
					checkPriceLicense = !LicenseKeyServer.getInstance().isPriceManagementLicensed();			 
					checkSiteLicense = !LicenseKeyServer.getInstance().areSitesLicensed();
					break;
			}
			
		}
		try
		{
			// This must run before attCtr is read, because the attribute list it fills into the
			// table sets the column count given to every appended row.
			super.setupAttList(context, objectID, table);

			int attList[] = table.getAttIDList();
			int attCtr = attList.length;
			// get data for 8080 - access type
			CMAttInfo accessAtt = this.getAttInfo(
					context,
					8080,
					objectID);
			// 8082 - paper size
			CMAttInfo paperAtt = this.getAttInfo(
					context,
					8082,
					objectID);
			// 8083 - orientation
			CMAttInfo orienAtt = this.getAttInfo(
					context,
					8083,
					objectID);
			// The three attribute infos are fetched once before the query, so each row only calls
			// getSelectionString to label its list values.
			conn = this.getConnection();
			ps = conn.prepareStatement("SELECT ID, OWNER_ID, NAME, IS_PUBLIC, VALUE, VALUE2, PAPER_SIZE, ORIENTATION, CLASS_ID, SORT_COLUMNS, SORT_ORDER, GROUP_COLUMNS FROM REPORT_LAYOUT WHERE REPORT_ID=?");
			ps.setInt(1, reportID);
			rs = ps.executeQuery();
			while (rs.next())
			{
				// The reads must follow the SELECT column order; nextCol runs from 1 to 12.
				int nextCol = 1;
				int rowID = rs.getInt(nextCol++);
				int ownerID = rs.getInt(nextCol++);
				String layoutName = rs.getString(nextCol++);
				int access = rs.getInt(nextCol++);
				String selectedCols = rs.getString(nextCol++);
				String additionalCols  = rs.getString(nextCol++);
				int paperSize = rs.getInt(nextCol++);
				int orientation = rs.getInt(nextCol++);

				int class_ID = rs.getInt(nextCol++);
				String sort_Columns = rs.getString(nextCol++);
				String sort_Order = rs.getString(nextCol++);
				String group_Columns = rs.getString(nextCol++);

				// skip change log report layouts for classes that are not licensed
				if((checkPriceLicense && class_ID==1) ||
					(checkPriceLicense && class_ID==10516) ||
					(checkSiteLicense && class_ID==11907))
					
					continue;
				
				ReportLayoutRow row = (ReportLayoutRow) this.appendRow(
						rowID,
						reportID,
						objClass,
						attCtr,
						null,
						table);
				// set the row to the proper value.
				row.setValueByAtt(
						8079,
						new VOCellText(layoutName));
				row.setValueByAtt(
						8080,
						new VOCellListValue(access, accessAtt
								.getSelectionString(access)));
				row.setValueByAtt(
						8082,
						new VOCellListValue(paperSize, paperAtt
								.getSelectionString(paperSize)));
				row.setValueByAtt(
						8083,
						new VOCellListValue(orientation, orienAtt
								.getSelectionString(orientation)));
				row.setValueByAtt(
						8084,
						CellValueBuilder.createUserValue(ownerID));
				// system can not be deleted.
				if (access == 2)
				{
					row.setFlag(
							1,
							true);
				}
				
				// selected columns that did not fit into VALUE continue in VALUE2.
				if(additionalCols!=null && additionalCols.length()>0)
					selectedCols+=additionalCols;
				
				// get the set-up 
				row.setSelectedAttr(selectedCols);
				row.setClassID(class_ID);
				row.setSortColumns(sort_Columns);
				row.setSortOrder(sort_Order);
				row.setGroupColumns(group_Columns);
			}
		}
		catch (SQLException ex)
		{
				// SQL errors reach callers as CMAppException, and the finally block closes the
				// connection, statement and result set in every case.
				throw CMAppException.convertException(ex);
		}finally
		{
			BaseSQLHelper.close(conn, ps, rs);
		}
		return table;
	}

	/**
	 * Insert a new row into the table. The columns to be inserted are obtained
	 * from the related RequestRow instance.
	 * 
	 * @param context ref to an IClientContext
	 * @param id ID of table, row subclass--ie. "sub-table"
	 * @param row ref to the row
	 * @param request RequestRow that caused the event
	 * @throws CMAppException on db error
	 */
	@Override
	public boolean insertRow(IClientContext context,
								   CMObjectID id,
								   BaseRow row,
								   RequestRow request,
								   TransactionInfo info) throws CMAppException
	{
		// The row ID comes from the cached row, but the owner is always the current user, not a
		// value from the row's cells.
		int rowID = row.getID();
		int reportID = id.getObjectID();
		int ownerID = context.getUserID();
		String layoutName = row
				.getCellValueByAtt(8079).getValueString();
		// getSQLValue returns SQL literal text, which setIntOrNull converts back into integer
		// parameters.
		String isPublic = getSQLValue(
				context,
				id,
				row,
				8080);
		String paperSize = getSQLValue(
				context,
				id,
				row,
				8082);
		String orientation = getSQLValue(
				context,
				id,
				row,
				8083);
		
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = this.getConnection();
			// VALUE, VALUE2, CLASS_ID and the sort and group columns are not set here;
			// setSelectedAttr and setSortColumns write them.
			ps = conn.prepareStatement("INSERT INTO REPORT_LAYOUT"
					+ "(ID, REPORT_ID, OWNER_ID, NAME, IS_PUBLIC, PAPER_SIZE, ORIENTATION ) "
					+ "VALUES(?, ?, ?, ?, ?, ?, ?)");
			int nextParam = 1;
			ps.setInt(nextParam++, rowID);
			ps.setInt(nextParam++, reportID);
			ps.setInt(nextParam++, ownerID);
			// A null name is stored as a single space, and other names are trimmed.
			ps.setString(nextParam++, (layoutName == null) ? " "
					: layoutName.trim());
			setIntOrNull(ps, nextParam++, isPublic);
			setIntOrNull(ps, nextParam++, paperSize);
			setIntOrNull(ps, nextParam++, orientation);
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}

	/**
	 * Binds SQL NULL for null, empty, NULL or 'NULL'; otherwise it removes quotes and parses, so
	 * '3' binds 3. Text that is not a number throws NumberFormatException, which is unchecked and
	 * is not converted to CMAppException.
	 */
	private void setIntOrNull(PreparedStatement ps, int param, String value)
			throws SQLException
	{
		if ((value == null) || (value.length() == 0) || value.equals("NULL")
				|| value.equals("'NULL'"))
		{
			ps.setNull(param, java.sql.Types.INTEGER);
		}
		else
		{
			value = value.replace('\'', ' ').trim();
			ps.setInt(param, Integer.parseInt(value));
		}
	}

	/**
	 * Update row. The target attributes are obtained from 'request'
	 * 
	 * @param hContext IClientContext
	 * @param id CMObjectID ref to table/row subclass
	 * @param row BaseRow ref to BaseRow to be modified (in cache)
	 * @param request RequestRow event definition
	 * @throws CMAppException
	 */
	@Override
	public boolean updateRow(IClientContext hContext,
									   CMObjectID id,
									   BaseRow row,
									   RequestRow request,
									   TransactionInfo info) throws CMAppException
	{
		// Only the attributes the request marks as dirty become SET assignments, so columns the
		// client did not change keep their stored values.
		StringBuffer updateSQL = new StringBuffer("UPDATE REPORT_LAYOUT SET ");
		String layoutName = null;
		boolean nameBound = false;
		int attIDs[] = request.getDirtyAttrIDs();
		for (int i = 0; i < attIDs.length; i++)
		{
			int attID = attIDs[i];
			// Cases 8079 and 8080 fall through: if the row is the report's default layout,
			// continue skips to the next dirty attribute; otherwise control reaches default. A
			// name change on a non-default layout therefore calls isDefLayout twice.
			switch (attID)
			{
				// name and access of the default layout are not updated
				case 8079 :		
					ReportServiceLayout sTable = (ReportServiceLayout)IReportService.INSTANCE.getTable(1);
					if (sTable.isDefLayout(hContext, id, row.getID()))
						continue;
				case 8080 :
					sTable = (ReportServiceLayout)IReportService.INSTANCE.getTable(1);					
					if (sTable.isDefLayout(hContext, id, row.getID()) )
						continue;
					
				default :
					
					// The column name comes from the class attribute metadata for the subclass or
					// class, not from a fixed list.
					CMAttInfo attInfo = AgAdminData.getClassAttribute(
							hContext,
							getSubclassOrClass(id),
							attID);
					updateSQL.append(attInfo.getColName()).append("=");
					// Only the name is bound as a parameter; every other value is written into the
					// SQL as the literal returned by getSQLValue.
					if (attID == 8079)
					{
						layoutName = row.getCellValueByAtt(8079).getValueString();
						nameBound = true;
						updateSQL.append("?");
					}
					else
					{
						updateSQL.append(getSQLValue(hContext, id, row, attID));
					}
					updateSQL.append(" ,");
					break;
			}
		}

		// Each assignment ends with " ,", so this removes the last comma: "SET col1=? ,col2=3 ,"
		// becomes "SET col1=? ,col2=3 " before the WHERE clause is added.
		updateSQL.deleteCharAt(updateSQL.length() - 1); // remove ','

		updateSQL.append(" WHERE ID = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = this.getConnection();
			// insert rowID as Request clears its' IDs
			int rowID = row.getID();
			ps = conn.prepareStatement(updateSQL.toString());
			int nextParam = 1;
			// Parameters are bound in placeholder order: the name, if present, comes before the
			// row ID.
			if (nameBound)
				ps.setString(nextParam++, layoutName);
			ps.setInt(nextParam, rowID);
			ps.executeUpdate();
		}
		catch (SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}

	/**
	 * Delete row from this table in database
	 * 
	 * @param hContext IClientContext
	 * @param id CMObjectID
	 * @param request RequestRow
	 * @throws CMAppException on any DB error
	 */
	@Override
	public boolean deleteRow(IClientContext hContext,
									   CMObjectID id,
									   RequestRow request,
									   TransactionInfo info) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = this.getConnection();
			ps = conn.prepareStatement("DELETE FROM REPORT_LAYOUT WHERE ID=? ");
			// The row to delete is identified by the request's row ID, not by a cached row.
			ps.setInt(1, request.getRowID());
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}

	/* copy this layout */
	@Override
	public boolean insertRowSaveAs(IClientContext context, CMObjectID id,
										  BaseRow row, RequestSaveAs request,
										  TransactionInfo info) throws CMAppException
	{
		// The selected attributes and sort settings are taken from the source layout in the cached
		// service table, while name, owner, access, paper size and orientation come from the cells
		// of the given row.
		ReportServiceLayout sTable = (ReportServiceLayout)IReportService.INSTANCE.getTable(1);
		ReportLayoutRow layout = (ReportLayoutRow) sTable.loadCachedTable(
				context,
				id).getRow(row.getID());
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer saveAsSQL = new StringBuffer(
				"INSERT INTO REPORT_LAYOUT"
						+ "(ID, REPORT_ID, OWNER_ID, NAME, IS_PUBLIC, VALUE, PAPER_SIZE, ORIENTATION, CLASS_ID, SORT_COLUMNS, SORT_ORDER, GROUP_COLUMNS, VALUE2) "
						+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		String layoutName = row
				.getValueByAtt(8079);
		int owner = row.getCellValueByAtt(
				8084).getID();
		int paper = row.getCellValueByAtt(8082)
				.getID();
		int is_public = row
				.getCellValueByAtt(8080).getID();
		int orientation = row
				.getCellValueByAtt(8083).getID();
		int newReportID = request.getNewObjectID();
		String value = layout.getSelectedAttr();
		String value2 = "";
		// Example: a 4500-character list is stored as 4000 characters in VALUE and 500 in VALUE2;
		// shorter lists leave VALUE2 empty.
		if (value != null && value.length() > 4000)
		{
			value2 = value.substring(4000);
			value = value.substring(0, 4000);
		}
		int class_id = layout.getClassID();
		String sort_Columns = layout.getSortColumns();
		String sort_Order = layout.getSortOrder();
		String group_Columns = layout.getGroupColumns();

		try
		{
			// The copy gets a fresh row ID and the report ID from the request, so the source
			// layout is left unchanged.
			int newRowID = this.genNewRowID();
			conn = this.getConnection();
			ps = conn.prepareStatement(saveAsSQL.toString());
			ps.setInt(1, newRowID);
			ps.setInt(2, newReportID);
			ps.setInt(3, owner);
			// For class 8010, a name without "::" gets the source row ID appended, so "Monthly"
			// copied from row 42 is stored as "Monthly::42"; names that already contain "::" are
			// kept.
			int index = layoutName.indexOf("::");
			if (index == -1 && row.getObjClass() == 8010)
				layoutName = layoutName + "::" + row.getID();

			ps.setString(4, layoutName);
			ps.setInt(5, is_public);
			// The selected attributes are split across VALUE and VALUE2 as in setSelectedAttr.
			ps.setString(6, value);
			ps.setInt(7, paper);
			ps.setInt(8, orientation);
			ps.setInt(9, class_id);
			ps.setString(10, sort_Columns);
			ps.setString(11, sort_Order);
			ps.setString(12, group_Columns);
			ps.setString(13, value2);

			ps.executeUpdate();
			// The new row ID is passed on so that the flex-table handling works with the copied
			// row rather than the source.
			getFlexTableDataForSaveAs(context, id, row, request, getDBTableName(id), true, newRowID, info);
		}
		catch (SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps);
		}
		return true;
	}

	@Override
	public String getDBTableName(CMObjectID id)
	{
		return "REPORT_LAYOUT";
	}

	/* given a ID returns the OWNER */
	public int getLayoutOwnerByid(IClientContext hContext, int layoutid) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			conn = this.getConnection();
			ps = conn.prepareStatement("SELECT OWNER_ID FROM REPORT_LAYOUT WHERE ID=? ");
			ps.setInt(1, layoutid);
			rs = ps.executeQuery();
			// Returns -1 when no layout has the given ID, so callers can tell a missing layout
			// from a real owner.
			if(!rs.next())
				return -1;
			else
				return rs.getInt("OWNER_ID");
		}
		catch (SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
	}

	/* update the layout attr string */
	public boolean setSelectedAttr(IClientContext hContext, CMObjectID id, int layoutID, String attrs,int classID) throws CMAppException
	{
		int MAXLENGTH = 4000;
		String value1;
		String value2;
		
		// The same 4000-character split as insertRowSaveAs, so loadTable can join VALUE and VALUE2
		// back into one list.
		if(attrs.length() > MAXLENGTH)
		{
				value1 = attrs.substring(0,MAXLENGTH);
				value2 = attrs.substring(MAXLENGTH);
		}		
		else
		{
				value1 = attrs;
				value2 = "";
		}
		
		Connection conn = null;
		PreparedStatement ps = null;
		
		try
		{
			conn = this.getConnection();			
			// The REPORT_ID condition means that a layout ID belonging to another report updates
			// nothing, and the method still returns true.
			ps = conn.prepareStatement("UPDATE REPORT_LAYOUT SET VALUE=?, VALUE2=?, CLASS_ID=? WHERE ID=? AND REPORT_ID=?");
			ps.setString(1, value1); 
			ps.setString(2, value2);
			ps.setInt(3, classID);
			ps.setInt(4, layoutID);			
			ps.setInt(5, id.getObjectID());			
			ps.executeUpdate();
			return true;
		} 
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		} 
		finally
		{ 
			BaseSQLHelper.close(conn, ps, null);
		}
	}

    /**
     * Stores the sort columns, sort orders and group columns of a layout
     * as comma separated lists. Entries with an attribute ID of 0 are skipped.
     * 
     * @param hContext IClientContext
     * @param id CMObjectID
     * @throws CMAppException
     */
	public boolean setSortColumns(IClientContext hContext, CMObjectID id, int layoutID, int[] attIDs, int[] flags, int[] group) throws CMAppException
	{
		String updateCmd = "UPDATE REPORT_LAYOUT SET SORT_COLUMNS = ?, SORT_ORDER = ?, GROUP_COLUMNS =? WHERE ID = ? AND REPORT_ID=?";
		
		StringBuffer sortColumns = new StringBuffer();
		StringBuffer sortOrders = new StringBuffer();
		StringBuffer groupColumns = new StringBuffer();
		boolean firstColumn = true;
		// Example: attIDs {12,0,34}, flags {1,0,2}, group {0,0,1} give SORT_COLUMNS "12,34" and
		// SORT_ORDER "1,2". GROUP_COLUMNS becomes ",34", because a comma is added for every
		// non-zero entry even when only some entries are grouped.
		for (int i = 0; i < attIDs.length; i++)
		{
			if (attIDs[i] != 0)
			{
				if (firstColumn)
				{
					firstColumn = false;					
				}
				else
				{
					sortColumns.append(",");
					sortOrders.append(",");
					groupColumns.append(",");					
				}
				
				sortColumns.append(attIDs[i]);
				
				// flags and group are read at the same index as attIDs, so both arrays must be at
				// least as long as attIDs.
				sortOrders.append(flags[i]);
				
				if(group[i] == 1)					
					groupColumns.append(attIDs[i]);			
			}
		}
		
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = this.getConnection();

			ps = conn.prepareStatement(updateCmd);

			ps.setString(1, sortColumns.toString());

			ps.setString(2, sortOrders.toString());
			
			ps.setString(3, groupColumns.toString());

			ps.setInt(4, layoutID);

			ps.setInt(5, id.getObjectID());

			ps.executeUpdate();

			ps.close();
		}
		catch (Exception e)
		{
			// Any exception, not only SQL errors, is converted into a CMAppException here.
			throw CMAppException.convertException(e);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}
}
