/*
 * Reads and writes structure rows in FOLDER_STRUCTURE, each linking a parent object and one of its
 * versions (PID, P_VER_ID) to a child object and one of its versions (CID, C_VER_ID), with a find
 * number, a quantity and a flags string. loadTable joins every row under a parent with the child's
 * attachment and version data and fills the requested attributes, partly in code and partly from
 * columns that genSelectColumnList adds to the query; attCustomLoader decides which attributes
 * take which path. The insert, copy and delete methods also rewrite the third character of the
 * parent version's flags: inserts and checkout copies set it to '1', and deleting the last row of
 * a parent version sets it to '0'. saveCheckout and saveCancelCheckout copy or drop a version's
 * rows, and loadStructureFiles and recursionCheck walk the hierarchy with Oracle CONNECT BY
 * queries. The only shared state is the eagerly built singleton and the table-name constants; each
 * method opens and releases its own connection.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.IDStructureFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestAttachmentSaveAs;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class DesignStructureDAO extends BaseTableDAO
{

	/**
	 * Built once when the class loads; the private constructor makes getInstance the only way to
	 * reach this DAO.
	 */
	private static DesignStructureDAO m_instance = new DesignStructureDAO();

	private static final String ATTACHMENT_TABLENAME = "ATTACHMENT";
	/**
	 * genSelectColumnList maps both ATTACHMENT and PAGE_TWO columns to alias B, because loadTable
	 * reads both from the single attachment_p2p3 source.
	 */
	private static final String P2_TABLENAME = "PAGE_TWO";
	private static final String FOLDERSTRUCTURE_TABLENAME = "FOLDER_STRUCTURE";
	/**
	 * Holds a table name, not a version number; genSelectColumnList maps it to alias D, the
	 * child's version in loadTable's join.
	 */
	private static final String VERSION = "VERSION";
	

	private DesignStructureDAO()
	{
	}

	public static DesignStructureDAO getInstance()
	{
		return m_instance;
	}

	/**
	 * Deletes the row whose ID the request carries, after clearing the parent version's structure
	 * marker if this row is the only one left under that version.
	 */
	@Override
	public boolean deleteRow(IClientContext hContext, CMObjectID id, 
							RequestRow request, TransactionInfo info)
								throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int cnt = 0;
		int rowID = request.getRowID();
		try
		{
			conn = getConnection();
			StringBuffer sqlCmd2 = new StringBuffer();
			// The count covers every row that shares this row's parent and parent version, and it
			// includes the row itself. For example, rows 7 and 9 under one parent version give 2
			// when deleting 7, so the marker stays. An unknown ID gives 0, which also takes the
			// clearing branch.
			sqlCmd2.append("select count(*) from folder_structure where " +
												"(pid, p_ver_id) in (select pid, p_ver_id from folder_structure where id = ?)");
			ps = conn.prepareStatement(sqlCmd2.toString());
			ps.setInt(1, rowID);
			rset = ps.executeQuery();
			if (rset.next())
			{
				cnt = rset.getInt(1);
			}
			ps.close();
			
			// last row of the parent version: clear its structure flag
			if (cnt < 2)
			{
				ps.close();
				StringBuffer sqlCmd3 = new StringBuffer();
				// Keeps characters 1–2 and 4 onward of the flags and puts '0' in position 3. This
				// update must run before the DELETE, because its subquery finds the parent version
				// through the row's own ID, and after the delete that lookup would match nothing.
				sqlCmd3.append("UPDATE VERSION set flags = substr(flags, 1,2) || '0' || substr(flags, 4) where id = " +
						"(select p_ver_id from folder_structure where id = ?)");
				ps = conn.prepareStatement(sqlCmd3.toString());
				ps.setInt(1, rowID);
				ps.executeUpdate();
				ps.close();
			}
			
			ps = conn.prepareStatement("DELETE FROM " + 
												FOLDERSTRUCTURE_TABLENAME + " WHERE ID = ?");
			ps.setInt(1, rowID);
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		return true;
	}

	@Override
	public int getTableID()
	{
		return 11;
	}

	/**
	 * The parent object and both version IDs come from the DesignStructureRow, while CID is taken
	 * from objectID. Callers must therefore pass the child's ID here, unlike insertInitialRow,
	 * where objectID is the parent.
	 */
	@Override
	public boolean insertRow(IClientContext hContext,
				CMObjectID objectID, BaseRow row, RequestRow request,
				TransactionInfo info) throws CMAppException
	{

		DesignStructureRow designRow = (DesignStructureRow) row;
		int rowID = designRow.getID();
		int pObjId, cVerId, pVerId, cObjId;
		double findNum, qty;

		pObjId = designRow.getParentObjId();
		cVerId = designRow.getChildVerID();
		pVerId = designRow.getParentVerId();
		findNum = designRow.getFindNum();
		qty = designRow.getQuantity();
		cObjId = objectID.getObjectID();

		VOTableColumnInfo columnInfo = row.getColumnInfo();
		int[] attIDs = columnInfo.getAttIDList();

		//import update column
		StringBuffer sqlCmd = new StringBuffer("INSERT INTO " + FOLDERSTRUCTURE_TABLENAME +
				" (ID, PID, P_VER_ID, CID, C_VER_ID, FIND_NUMBER, QUANTITY, FLAGS");
		// The generated column list, the placeholder list and bindSaveValueList all receive the
		// same attIDs, so the extra columns, their '?' marks and their bound values line up
		// one-to-one after the eight fixed columns.
		sqlCmd.append(genSaveColumnList(hContext, objectID, FOLDERSTRUCTURE_TABLENAME, attIDs))
			.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");

		sqlCmd.append(genSaveValueListBindFormat(hContext, objectID, FOLDERSTRUCTURE_TABLENAME, attIDs));          
		sqlCmd.append(")");

		// New rows always start with 32 '0' flag characters, whatever the row object carries;
		// insertSaveAsRow instead writes the row's own flags.
		String comp_flags = "00000000000000000000000000000000";
		
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			// Bind order matches the fixed column list: ID, PID, P_VER_ID, CID, C_VER_ID,
			// FIND_NUMBER, QUANTITY, FLAGS. bindSaveValueList then continues from index 9 and
			// returns the next free index.
			int index = 1;
			ps.setInt(index++, rowID);
			ps.setInt(index++, pObjId);
			ps.setInt(index++, pVerId);
			ps.setInt(index++, cObjId);
			ps.setInt(index++, cVerId);
			ps.setDouble(index++, findNum);
			ps.setDouble(index++, qty);
			ps.setString(index++, comp_flags);

			//bind import update column
			index = bindSaveValueList(hContext, objectID, row, FOLDERSTRUCTURE_TABLENAME, ps, index, attIDs);

			ps.executeUpdate();
			ps.close();
			StringBuffer sqlCmd2 = new StringBuffer();
			// Marks the parent version as having structure rows by writing '1' into the third
			// character of its flags; for example '00000…' becomes '00100…'. The statement runs on
			// the same connection as the insert.
			sqlCmd2.append("UPDATE VERSION set flags = substr(flags, 1,2) || '1' || substr(flags, 4) where id = ?");
			ps = conn.prepareStatement(sqlCmd2.toString());
			ps.setInt(1, pVerId);
			ps.executeUpdate();
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return true;
	}

	/**
	 * Inserts a row that is described by display values rather than by IDs. The parent is
	 * objectID, and the row goes under the parent's highest-numbered version; the child is looked
	 * up by its number, and the child version by its version number. The SQL resolves all of these
	 * through subqueries.
	 */
	public boolean insertInitialRow(IClientContext hContext,
			CMObjectID objectID, BaseRow row, RequestRow request,
			TransactionInfo info) throws CMAppException
			{

		DesignStructureRow designRow = (DesignStructureRow) row;
		int rowID = designRow.getID();
		int pObjId;
		// NaN stands for "no value given" and is later bound as SQL NULL. A non-numeric display
		// string makes Double.parseDouble throw NumberFormatException before any SQL runs.
		double findNum = Double.NaN, qty = Double.NaN;
		pObjId = objectID.getObjectID();
		// find number
		if ((row.getCellValueByAtt(2000008324) != null) &&
				(row.getCellValueByAtt(2000008324).getDisplayString() != null))
			findNum = Double.parseDouble(row.getCellValueByAtt(2000008324).getDisplayString());
		// quantity
		if ((row.getCellValueByAtt(2000008325) != null) &&
				(row.getCellValueByAtt(2000008325).getDisplayString() != null))
			qty = Double.parseDouble(row.getCellValueByAtt(2000008325).getDisplayString());
		// A null or empty version-number cell leaves vnValue at 0, which means "use the child's
		// latest version". For example, "" leads to getLatestVersionNum, and a result of 3 points
		// C_VER_ID at the child's version 3.
		String vnStr = row.getValueByAtt(2000008323);
		int vnValue = 0;
		if (vnStr != null && vnStr.length() > 0)
			vnValue = Integer.parseInt(vnStr);

		/*
		 * Get Child Object ID
		 */
		IAttachmentService service = IAttachmentService.INSTANCE;
		String cNumberStr = row.getValueByAtt(2000008320);
		// The child is resolved by its number in class 2000008297. The class of the result is
		// checked only when no version number was supplied.
		CMObjectID cObjId = service.findObjectByNumber(hContext, 2000008297, cNumberStr, false);
		if (vnValue == 0)
		{
			if (cObjId.getObjClass() != 2000008297)
			{
				throw new CMAppException(1042, PCMessagesI18N.APDM_ATTACHMENTADDSTRUCTURE);
			}
			vnValue = service.getLatestVersionNum(hContext, cObjId, true);
		}

		// Reached both when the latest-version lookup returns 0 and when the cell explicitly held
		// "0". Either way the row is rejected instead of inserting a NULL child version.
		if (vnValue == 0)
		{
			throw new CMAppException(1050, PCMessagesI18N.APDM_DESIGN_STRUCTURE_VERSION, String.valueOf(designRow.getChildVerNum()));
		}

		//import update column
		VOTableColumnInfo columnInfo = row.getColumnInfo();
		int[] attIDs = columnInfo.getAttIDList();

		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd = new StringBuffer("INSERT INTO " + FOLDERSTRUCTURE_TABLENAME +
		" (ID, PID, P_VER_ID, CID, C_VER_ID, FIND_NUMBER, QUANTITY, FLAGS");
		sqlCmd.append(genSaveColumnList(hContext, objectID, FOLDERSTRUCTURE_TABLENAME, attIDs));
		sqlCmd.append(") VALUES (?, ?, ");

		// Four subqueries fill P_VER_ID (the parent's highest version_num), CID (the attachment
		// with the given number) and C_VER_ID (that attachment's version with number vnValue).
		// They each take their own placeholders, which the bind sequence below must follow.
		sqlCmd.append("(select id from version where attach_id = ? and version_num = (select max(version_num) from version where attach_id = ?)), ");
		sqlCmd.append("(select id from attachment where attachment_number = ?), ");
		sqlCmd.append("(select id from version where attach_id = (select id from attachment where attachment_number = ?) and version_num = ?), ?, ?, ?");
		sqlCmd.append(genSaveValueListBindFormat(hContext, objectID, FOLDERSTRUCTURE_TABLENAME, attIDs));
		sqlCmd.append(")");

		String comp_flags = "00000000000000000000000000000000";

		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			int index = 1;
			ps.setInt(index++, rowID);
			// pObjId is bound three times, for PID and for the two attach_id placeholders of the
			// max-version subquery. The child number is then bound twice, followed by the version
			// number.
			ps.setInt(index++, pObjId);
			ps.setInt(index++, pObjId);
			ps.setInt(index++, pObjId);
			ps.setString(index++, cNumberStr);
			ps.setString(index++, cNumberStr);
			ps.setInt(index++, vnValue);
			// Absent values, kept as NaN, become typed NULLs, so FIND_NUMBER and QUANTITY stay
			// empty instead of holding NaN.
			if (Double.isNaN(findNum))
				ps.setNull(index++, Types.DOUBLE);
			else
				ps.setDouble(index++, findNum);
			if (Double.isNaN(qty))
				ps.setNull(index++, Types.DOUBLE);
			else
				ps.setDouble(index++, qty);
			ps.setString(index++, comp_flags);
			
			//bind import update column
			index = bindSaveValueList(hContext, objectID, row, FOLDERSTRUCTURE_TABLENAME, ps, index, attIDs);

			ps.executeUpdate();
			ps.close();
			StringBuffer sqlCmd2 = new StringBuffer();
			// Re-resolves the parent's highest version with the same subquery as the insert, so
			// the marker is set on the version the new row was attached to.
			sqlCmd2.append("UPDATE VERSION set flags = substr(flags, 1,2) || '1' || substr(flags, 4) where id = ");
			sqlCmd2.append("(select id from version where attach_id = ? and version_num = (select max(version_num) from version where attach_id = ?))");
			ps = conn.prepareStatement(sqlCmd2.toString());
			ps.setInt(1, pObjId);
			ps.setInt(2, pObjId);
			ps.executeUpdate();
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return true;
	}

	/**
	 * Creates the DesignStructureRow subtype that loadTable and the insert and update methods cast
	 * rows to.
	 */
	@Override
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
													 CMObjectFlags flags)
	{
		return new DesignStructureRow(columns, rowID, objID, objClass, flags);
	}

	// LOAD TABLE: BaseTableDAO overriden method.
	@Override
	public BaseCacheVOTable loadTable(IClientContext context,
		   				CMObjectID objectID) throws CMAppException
	{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// Builds the cached table for one parent object. The query has no P_VER_ID filter, so rows
		// from every version of the parent are loaded. Thumbnail IDs are fetched in one bulk call
		// after the connection is released.
		BaseCacheVOTable table = createVOTable();
		List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
		try
		{

			setupAttList(context, objectID, table);
			int[] attList = table.getAttIDList();

			// nothing requested?
			if (attList == null)
			{
				return table;
			}

			int attCtr = attList.length;
			int curObjType = objectID.getObjClass();
			int curObjID   = objectID.getObjectID();
			StringBuffer sqlCmd = new StringBuffer();
			// The 20 fixed columns come first, in the exact order the loop reads them with
			// ++index. Columns from genSelectColumnList follow, and the default branch of the
			// switch keeps reading them from the same running index. C is the parent version and D
			// is the child version.
			sqlCmd.append("SELECT A.ID, A.P_VER_ID, C.VERSION_NUM, A.CID, A.C_VER_ID, ")
				  .append("D.VERSION_NUM, D.LIFECYCLEPHASE, D.LABEL, B.subclass, B.attachment_number, ")
				  .append("B.component_type, B.description, A.FIND_NUMBER, A.QUANTITY, A.flags," +
				  		"D.flags, D.CHECKIN_USER, B.CHECKOUT_USER, D.ITEM_CHANGE_STATUS, D.APPROVAL_STATUS")
				  .append(genSelectColumnList(context, objectID, table))
				  .append(" FROM FOLDER_STRUCTURE A, attachment_p2p3 B,")
				  .append(" VERSION C, VERSION D")
				  .append(" WHERE A.PID = ? and A.cid = B.id")
				  .append(" and A.P_VER_ID = C.id and A.C_VER_ID = D.id ");

			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, curObjID);
			rset = ps.executeQuery();
			DesignStructureRow row = null;
			int rowID, parentVersion, childID, childVerNum, parentVerNum, childLCF, childSubclass, childCompType;
			int index = 0;
			String childLabel, tmpStr, childNumber, childDesc;
			double findNum, qty;
			boolean findNumIsNull, qtyIsNull;
			int childVersion;
			String structureRowFlags, childVerFlags;
			// index restarts at 0 for each result row. After the 20 fixed reads it points at the
			// last fixed column, and each generated column is then read at index+1.
			while (rset.next())
			{
				index = 0;
				rowID = rset.getInt(++index);
				parentVersion = rset.getInt(++index);
				parentVerNum = rset.getInt(++index);
				childID = rset.getInt(++index);
				childVersion = rset.getInt(++index);
				childVerNum = rset.getInt(++index);
				childLCF = rset.getInt(++index);
				childLabel = rset.getString(++index);
				childSubclass = rset.getInt(++index);
				childNumber = rset.getString(++index);
				childCompType = rset.getInt(++index);
				childDesc = rset.getString(++index);
				// getDouble returns 0 for SQL NULL, so wasNull must be checked right after each
				// read to tell an empty value from a real 0.
				findNum = rset.getDouble(++index);
				findNumIsNull = rset.wasNull();
				qty = rset.getDouble(++index);
				qtyIsNull = rset.wasNull();
				structureRowFlags = rset.getString(++index);
				childVerFlags = rset.getString(++index);
				int checkinUser = rset.getInt(++index);
				int checkoutUser = rset.getInt(++index);
				String itemChangeStatus = rset.getString(++index);
				int approvalStatus = rset.getInt(++index);
				
				// checkout_status becomes 1 when CHECKOUT_USER is 0, including SQL NULL, which
				// getInt also returns as 0. It is 0 when a user ID is present.
				int checkout_status = 0;
				if(checkoutUser==0)
					checkout_status = 1;

				// The row is keyed by the structure row ID but carries the child's object ID and
				// subclass under class 2000008297. The later thumbnail lookup rebuilds its key
				// from these values.
				row = (DesignStructureRow) super.appendRow(rowID, childID,
						2000008297, childSubclass, attCtr, null, table);
				row.setParentObjId(curObjID);
				row.setChildVerID(childVersion);
				row.setParentVerId(parentVersion);
				row.setParentObjSubClass(objectID.getSubClass());
				row.setChildVerNum(childVerNum);
				row.setParentVerNum(parentVerNum);
                
                // Turning an empty value into NaN lets insertSaveAsRow bind NULL again. The text
                // cells below show it as "NaN", which Double.parseDouble accepts, so updateRow
                // turns an unchanged "NaN" cell back into NULL.
                if (findNumIsNull)
                    findNum = Double.NaN;
                row.setFindNum(findNum);
                
                if (qtyIsNull)
                    qty = Double.NaN;
                row.setQuantity(qty);
				// carry flags 2 and 3 of the child version over to the structure row
				CMObjectFlags srflags = new CMObjectFlags(structureRowFlags);
				CMObjectFlags cvflags = new CMObjectFlags(childVerFlags);
				if (cvflags.get(2))
					srflags.set(2);
				if (cvflags.get(3))
					srflags.set(3);
				CMObjectID d = new CMObjectID(2000008297, childID, childSubclass);
				row.setSourceObjects(new CMObjectID[]{d});
				row.setFlags(srflags);

				// Handles the attributes attCustomLoader lists from values already read. Any other
				// attribute is read from the next generated column, so the branches must advance
				// index exactly as genSelectColumnList emitted columns.
				for (int col = 0; col < attCtr; col++)
				{
					int attID = attList[col];
					VOCell cellValue = null;
					switch (attID)
					{
					 case 2000008320:
							cellValue = new VOCellText(childNumber);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008321:
							cellValue = new VOCellText(childDesc);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008330:
							cellValue = new VOCellListValue(childCompType);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008322:
							cellValue = new VOCellListValue(childLCF);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008329:
							cellValue = new VOCellText(childLabel);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008323:
							cellValue = new VOCellNumber(childVerNum);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008324:
							// Double.toString renders the stored value, for example 10.0 as "10.0"
							// and an empty value as "NaN".
							cellValue = new VOCellText(Double.toString(findNum));
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000008325:
							cellValue = new VOCellText(Double.toString(qty));
							table.setValueByAtt(attID, rowID, cellValue);
							break;
                        case 2000008327:
                            // Writes "true" or "false" from the row's flag 3 straight into the
                            // row, not through table.setValueByAtt. After the merge above, flag 3
                            // reflects either the structure row or the child version.
                            int attCol = row.findColumn(2000008327);
                            row.setValue(attCol, String.valueOf(srflags.get(3)));
                            break;
                           
						// Only a key is queued here; the cell is set for every row after the
						// connection is released.
						case 2000008556:
							// thumbnails are filled in bulk after the query
							objectList.add(new ThumbnailObject(d, childVerNum));
							break;
							
						// 2000008679 is not in attCustomLoader's list, so genSelectColumnList
						// emits a column for it unless the base class claims it. The extra ++index
						// steps over that column so later generated columns are still read at the
						// right positions.
						case 2000008679:
							cellValue = new VOCellListValue(checkout_status);
							table.setValueByAtt(attID, rowID, cellValue);
							++index;
							break;
							
						case 2000008680:
							// Looks up the user service for each cell, one fetchUser call per row.
							// An unknown user ID yields a null cell instead of an exception.
							IBaseUserService userService = (IBaseUserService)ServiceLookup.getService( 11595 );
							VOUserBasic user = userService.fetchUser(checkoutUser);
							if (user == null)
								cellValue = null;
							else
								cellValue = new VOCellUser(checkoutUser, user.getFirstName(), user.getMiddleName(), user.getLastName(), user.getLoginID(), user.getLangID());
							table.setValueByAtt(attID, rowID, cellValue);
							break;
							
						case 2000008818:
							userService = (IBaseUserService)ServiceLookup.getService( 11595 );
							user = userService.fetchUser(checkinUser);
							if (user == null)
								cellValue = null;
							else
								cellValue = new VOCellUser(checkinUser, user.getFirstName(), user.getMiddleName(), user.getLastName(), user.getLoginID(), user.getLangID());
							table.setValueByAtt(attID, rowID, cellValue);	
							break;
							
						case 2000009488:
							cellValue = new VOCellText(itemChangeStatus);
							table.setValueByAtt(attID, rowID, cellValue);
							break;	
							
						case 2000009490:
							cellValue = new VOCellListValue(approvalStatus);
							table.setValueByAtt(attID, rowID, cellValue);	
							break;	
						
						default:
							// Attributes of type 0 with data type 5 take two result positions, so
							// index is advanced once more after getColumnValue to keep later
							// columns aligned.
							if (!attCustomLoader(context, objectID, attID))
							{
								CMAttInfo att = getAttInfo(context, attList[col], objectID);
								index++;
								cellValue = getColumnValue(att, rset, index);
								table.setValueByAtt(attID, rowID, cellValue);
								if (att.getAttType() == 0 &&
										att.getDataType() == 5)
								{
									index++;
								}
							}
							break;
					}

				}
			}
			// Runs after all rows are appended, so the table is already in child-number and
			// version order when it is returned.
			defaultSort(table, getSubclassOrClass(objectID));
		}
		catch (Exception e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
		
		// The bulk call runs even when no thumbnail attribute was requested; an empty key list
		// then yields lookups that the loop stores as cells built from map.get results, possibly
		// null.
		Map<ThumbnailObject, List> map = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList, 6145);
		Iterator  it = table.getIterator();
		while(it.hasNext())
		{
			DesignStructureRow row = (DesignStructureRow) it.next();
			// Rebuilds the same key from the row's class, object ID and child version number as
			// when it was queued, so map.get can find the entry only if ThumbnailObject compares
			// by those values.
			ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), row.getChildVerNum());
			row.setValueByAtt(2000008556, new VOCellMultiThumbnailID(map.get(obj)));
		}
		
		return table;
	}

	/**
	 * Sorts rows by child number, then by child version number (2000008320 and 2000008323 in
	 * loadTable's mapping), and records child number as the default sort attribute with order code
	 * 1.
	 */
	@Override
	public void defaultSort(BaseCacheVOTable table, int objClass)
	{
		int[] sortAtts = {2000008320,
												2000008323};

		new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts),
											table.getRowCtr(), true).sort();
		table.setDefaultSortAttr(2000008320);
		table.setDefaultSortOrder((byte) 1);
	}

	/**
	 * Produces the comma-led extra select columns for loadTable, one entry per attribute that
	 * attCustomLoader does not claim. Entries follow attribute-list order so the default branch of
	 * loadTable can read them in sequence. With no attributes it returns "".
	 */
	@Override
	public String genSelectColumnList(IClientContext hContext, CMObjectID objectID, VOTable table)
	{
		int[] attList = table.getAttIDList();

		// nothing requested?
		if (attList == null)
		{
			return "";
		}

		StringBuffer sqlCmd = new StringBuffer();
		int attCtr = attList.length;
		for (int col = 0; col < attCtr; col++)
		{
			int attID = attList[col];
			switch (attID)
			{
				default:
					if (!attCustomLoader(hContext, objectID, attList[col]))
					{
						CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
						sqlCmd.append(',');
						// UI type 11 gets a null placeholder column instead of a real one. This
						// keeps the column count aligned with loadTable's reads without selecting
						// data.
						if (att.getUIType() == 11)
						{
							sqlCmd.append(DAOUtil.getNullColumn(0));
						}
						else
						{
							// The alias picks which table in loadTable's join supplies the column:
							// A for the structure row, B for the attachment_p2p3 source, and D for
							// the child's version (never C, the parent's version).
							String alias = "";
							String tableName = att.getColTableName();
							if (tableName != null)
							{
								if (tableName.equalsIgnoreCase(FOLDERSTRUCTURE_TABLENAME))
								{
									alias = "A";
								}
								else if (tableName.equalsIgnoreCase(ATTACHMENT_TABLENAME))
								{
									alias = "B";
								}
								else if (tableName.equalsIgnoreCase(P2_TABLENAME))
								{
									alias = "B";
								}
								else if (tableName.equalsIgnoreCase(VERSION))
								{
									alias = "D";
								}
							}
							// A column on any other table still takes a slot as a literal NULL, so
							// positions read in loadTable do not shift.
							if (!"".equals(alias))
							{
								sqlCmd.append(SQLHelper.generateSelectColumn(att, alias));
							}
							else
							{
								sqlCmd.append("NULL");
							}
							
						}
						
					}
					break;
			}
		}
		return sqlCmd.toString();

	}

	// Implementors can override to special handling and loading of table data
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{
		// Every attribute listed here gets no generated select column and is left to loadTable's
		// own switch or to later processing. All others defer to the base class, which decides
		// whether they are loaded generically.
		switch (attID)
		{
			case 2000008320:
			case 2000008321:
			case 2000008322:
			case 2000008323:
			case 2000008324:
			case 2000008325:
			case 2000008326:
			case 2000008327:
			case 2000008328:
			case 2000008329:
			case 2000008330:
			case 2000008556:
			case 2000008680:
			case 2000008818:
			case 2000009488:
			case 2000009490:
				return true;
			default:
				return super.attCustomLoader(hContext, id, attID);
		}

	}

	/**
	 * Same as updateRow; this offers the update under a second name.
	 */
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
			 BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
		{
			return updateRow(hContext, id, row, request, info);

		}

	// Update access method
	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			 BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		// Repoints the row at another child version and updates find number, quantity and
		// generated columns. It then writes label and component-type changes through to the
		// child's VERSION and ATTACHMENT records, which every structure row showing that child
		// version sees.
		int rowID = request.getRowID();
		String sqlCmd2 = "update version set label = ? where attach_id = ? and version_num = ?";
		String sqlCmd3 = "update attachment set component_type = ?  where id = ?";

		StringBuffer sqlCmd = new StringBuffer();
		
		// The new C_VER_ID is resolved from the child's object ID plus the version number in the
		// row. A number that matches no version makes the subquery yield NULL.
		sqlCmd.append("update folder_structure set c_ver_id = (select id from version where attach_id = ?");
		sqlCmd.append(" and version_num = ? )");

		//import update column
		VOTableColumnInfo columnInfo = getTableColumnInfo(hContext, id);
		int[] attIDs = columnInfo.getAttIDList();
		int attCtr = attIDs.length;
	
		// A SET clause is added only for find number and quantity attributes present in the
		// table's column info. The binding loop below walks the same attIDs in the same order, so
		// placeholders and values match.
		for (int col = 0; col < attCtr; col++)
		{
			int attID = attIDs[col];
			switch (attID)
			{
				case 2000008324:
					sqlCmd.append(", find_number = ?");
					break;
				case 2000008325:
					sqlCmd.append(", quantity = ?");
					break;
				default:
					break;

			}
		}
		
		sqlCmd.append(genSaveColumnValuePairBindFormat(hContext, id, FOLDERSTRUCTURE_TABLENAME, attIDs));
		sqlCmd.append(" WHERE ID = ?");
	
		Connection conn = null;
		PreparedStatement ps = null;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			int i = 1;
			// The first two binds feed the C_VER_ID subquery: the child's object ID from the row
			// and its version number.
			ps.setInt( i++, row.getObjID() );
			
			String vnStr = row.getValueByAtt(2000008323);
			// The version number must be a numeric string; null or empty makes Integer.parseInt
			// throw NumberFormatException before the update runs.
			int vnValue = Integer.parseInt(vnStr);
			ps.setInt(i++, vnValue);
			
			for (int col = 0; col < attCtr; col++)
			{
				int attID = attIDs[col];
				switch (attID)
				{
				// Null text and "NaN" both become SQL NULL; for example, "12.5" binds 12.5.
				// Non-numeric text throws NumberFormatException.
				case 2000008324:
					String fnStr = row.getValueByAtt(2000008324);
    				double fnValue = 0;
    				if (fnStr != null)
    				{
        				fnValue = Double.parseDouble(fnStr);
        				if(Double.isNaN(fnValue))
                        {
                            ps.setNull(i++, Types.DOUBLE);
                        }
                        else
                        	ps.setDouble(i++, fnValue);
                        
                        
    				}
                    else
                    {
                        ps.setNull(i++, Types.DOUBLE);
                    }
					break;
				case 2000008325:
					String qStr = row.getValueByAtt(2000008325);
    				double qValue = 0;
    				if (qStr != null)
    				{
                        qValue = Double.parseDouble(qStr);
                        if(Double.isNaN(qValue))
                        {
                            ps.setNull(i++, Types.DOUBLE);
                        }
                        else
                        	ps.setDouble(i++, qValue);
                        
                        
    				}
                    else
                    {
                        ps.setNull(i++, Types.DOUBLE);
                    }
					break;
				default:
					break;
				}
							
			}

			// update changed columns
			i = bindSaveValueList(hContext, id, row, FOLDERSTRUCTURE_TABLENAME, ps, i, attIDs);
			// The row ID comes from the request, not from the row object, and fills the final
			// WHERE placeholder.
			ps.setInt(i++, rowID);
			
			
			ps.executeUpdate();			



			// update columns need special process
			int index;
			// Only attributes that the request marks as changed get these extra statements.
			// dirtyValues is read at the same index as dirtyAttrIds.
			int[] dirtyAttrIds = request.getDirtyAttrIDs();
			String[] dirtyValues = request.getDirtyValues();
			for (index = 0; index < dirtyAttrIds.length; index++)
			{
				
				
				//Special process on changed columns
				switch (dirtyAttrIds[index])
				{
					// A changed label updates the child's version with the number bound above, not
					// the structure row, so the new label shows under every parent that uses that
					// child version.
					case 2000008329:
						ps = conn.prepareStatement(sqlCmd2);
						ps.setString(1, dirtyValues[index]);
						ps.setInt(2, row.getObjID());
						ps.setInt(3, vnValue);
						ps.executeUpdate();
						break;
					// A changed component type must be an integer string. It updates the child
					// attachment for every structure that contains it.
					case 2000008330:
						ps = conn.prepareStatement(sqlCmd3);
						ps.setInt(1, Integer.parseInt(dirtyValues[index]));
						ps.setInt(2, row.getObjID());
						ps.executeUpdate();
						break;
				}
			}
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return true;
	}

	@Override
	public boolean insertRowSaveAs(IClientContext context, CMObjectID id,
				 BaseRow row, RequestSaveAs request, TransactionInfo info)
				 throws CMAppException
	{
		return insertSaveAsRow(context,id,row,request,info);
	}

	/**
	 * Inserts a copy of the given row under a fresh row ID. The parent, child and version IDs and
	 * the flags are taken from the row as passed in, so the caller decides where the copy lands by
	 * what the row carries.
	 */
	public boolean insertSaveAsRow(IClientContext hContext,
				 CMObjectID id, BaseRow row, RequestSaveAs request,
				 TransactionInfo info) throws CMAppException
	{

		Connection conn = null;
		PreparedStatement ps = null;
		DesignStructureRow workrow = (DesignStructureRow)row;

		StringBuffer sqlCmd3 = new StringBuffer();

		int nNewRowID = genNewRowID();
		IAttachmentService service = IAttachmentService.INSTANCE;
		int latest_versionid = ((RequestAttachmentSaveAs)request).getOldVersionNumber();
		if (latest_versionid == 9999)
		    latest_versionid = service.getLatestVersionID(hContext, id, true);
		int cObjId = request.getNewObjectID();
		//import update column
		try
		{
			// Takes its connection from SQLHelper and closes it with BaseSQLHelper instead of the
			// getConnection and releaseResources pair used elsewhere in this class.
			conn = SQLHelper.getConnection();
			// Only the eight fixed values are bound. genSaveAsCopyAttrs supplies the extra values
			// as SQL text, matched to genSaveAsColumnList for the same subclass.
			sqlCmd3.append("INSERT INTO " + FOLDERSTRUCTURE_TABLENAME + "(ID,PID,P_VER_ID,CID,C_VER_ID, FIND_NUMBER, QUANTITY,")
			.append(" FLAGS")
			.append(genSaveAsColumnList(hContext, id, request.getSubclassID(), FOLDERSTRUCTURE_TABLENAME))
			.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?")
			.append(genSaveAsCopyAttrs(hContext, id, row, nNewRowID, request.getClassID(),request.getSubclassID(), FOLDERSTRUCTURE_TABLENAME, info))
			.append(")");
			int i = 1;
			ps = conn.prepareStatement( sqlCmd3.toString() );
			ps.setInt(i++, nNewRowID);
			ps.setInt(i++, workrow.getParentObjId());
			ps.setInt(i++, workrow.getParentVerId());
			ps.setInt(i++, workrow.getObjID());
			ps.setInt(i++, workrow.getChildVerID());
			// NaN, loadTable's marker for an empty value, becomes a typed NULL, so an empty find
			// number or quantity stays empty in the copy.
			if (Double.isNaN(workrow.getFindNum()))
			{
				ps.setNull(i++, Types.DOUBLE);
			}
			else
			{
				ps.setDouble(i++, workrow.getFindNum());
			}
			if (Double.isNaN(workrow.getQuantity()))
			{
				ps.setNull(i++, Types.DOUBLE);
			}
			else
			{
				ps.setDouble(i++, workrow.getQuantity());
			}
			// Unlike the other inserts, the copy keeps the row's current flags, including any bits
			// loadTable merged in from the child version.
			CMObjectFlags flags = workrow.getFlags();
			ps.setString(i++, flags.toString());
			ps.executeUpdate();
			ps.close();
			StringBuffer sqlCmd4 = new StringBuffer();
			// Sets the third flag character on the parent version named by the row, as insertRow
			// does.
			sqlCmd4.append("UPDATE VERSION set flags = substr(flags, 1,2) || '1' || substr(flags, 4) where id = ?");
			ps = conn.prepareStatement(sqlCmd4.toString());
			ps.setInt(1, workrow.getParentVerId());
			ps.executeUpdate();
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			BaseSQLHelper.close( conn, ps, null );
		}
		return true;
	}

	/**
	 * Reads every version of the object, whatever versionNum is, and returns them as a list in the
	 * order set by the TreeSet.
	 */
	public List loadStructureVersionsTable(IClientContext hContext,
			CMObjectID objectId, int versionNum) throws CMAppException
	{
		// The TreeSet orders by DesignStructureVersionsVO's natural ordering and keeps only one of
		// any two entries that compare as equal.
		SortedSet sortedVersionsSet = new TreeSet();
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("SELECT A.VERSION_NUM, A.LABEL, A.CREATE_DATE, A.CHECKIN_USER, A.FLAGS, A.ID, A.REVISION, A.VER_DATE ")
		.append(" FROM VERSION A WHERE A.ATTACH_ID = ?");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());
			ps.setInt(1, objectId.getObjectID());
			resultSet = ps.executeQuery();
			int index;
			while (resultSet.next())
			{
				index = 1;
				DesignStructureVersionsVO designVersionsVO = new DesignStructureVersionsVO();
				designVersionsVO.setVersionNum(resultSet.getInt(index++));
				designVersionsVO.setLabel(resultSet.getString(index++));
				Timestamp checkInDate = resultSet.getTimestamp(index++);
				designVersionsVO.setCheckInTime(checkInDate);
				int checkInUser = resultSet.getInt(index++);
				// A NULL check-in user is reported as -1, so it is not confused with a user ID of
				// 0.
				if(resultSet.wasNull())
				{
					checkInUser = -1;
				}
				designVersionsVO.setCheckInUser(checkInUser);
				CMObjectFlags flags = new CMObjectFlags(resultSet.getString(index++));
				designVersionsVO.setChangeInfo(flags);
				designVersionsVO.setVersionID(resultSet.getInt(index++));
				designVersionsVO.setRevision(resultSet.getString(index++));
				Timestamp verDate = resultSet.getTimestamp(index++);
				designVersionsVO.setVerDate(verDate);
				sortedVersionsSet.add(designVersionsVO);
			}
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, resultSet);
		}
		return new ArrayList (sortedVersionsSet);
	}
	
	/**
	 * Drops every structure row under the checked-out version of the parent. The flags of the
	 * version are left as they are.
	 */
	public boolean saveCancelCheckout(IClientContext hContext,
			CMObjectID objID, int checkOutVerID, int priorVerID)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		int pID = objID.getObjectID();
		
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement("DELETE FROM "   +
					                 FOLDERSTRUCTURE_TABLENAME +
					                  " WHERE PID = ? and P_VER_ID = ?");
			ps.setInt(1, pID);
			ps.setInt(2, checkOutVerID);
			ps.executeUpdate();
			ps.close();
			
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		return true;
	}

	// Copies the structure rows of the old version to the new checked-out version
	public boolean saveCheckout(IClientContext hContext,
		CMObjectID objectID, int oldVerID, int newVerID ) throws CMAppException
	{
		// Copies each row of the old version into the new version under a fresh row ID, one INSERT
		// … SELECT per row. It returns true only if at least one row was copied, and only then
		// marks the new version.
		StringBuffer sqlCmd = new StringBuffer("SELECT ID from " + 
				FOLDERSTRUCTURE_TABLENAME + " where PID = ? and P_VER_ID = ?");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int cnt = 0;
		boolean hasChild = false;
		String currDate = AServerDate.formatCurrentDate();

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, oldVerID);
			rset = ps.executeQuery();
			while (rset.next())
			{
				int index = 0;
				cnt ++;
				int rowID = rset.getInt(++index);
				StringBuffer sqlCmd2 = new StringBuffer();
				int nNewRowID = this.genNewRowID();
				sqlCmd2.append("INSERT INTO " + FOLDERSTRUCTURE_TABLENAME + " ");
				// This INSERT names no target columns, so the select list must match
				// FOLDER_STRUCTURE's physical column order and count exactly. Copies keep parent,
				// child, child version, find number and quantity, but always get 32 '0' flags.
				sqlCmd2.append(" select ?, PID, ?, CID, C_VER_ID, FIND_NUMBER, QUANTITY, '00000000000000000000000000000000', ");
				sqlCmd2.append(" Filename,Identifier,Component,Reference,Configuration,");
				sqlCmd2.append(" text06,text07,text08,text09,text10,text11,text12,text13,text14,text15,");
				sqlCmd2.append(" date01,date02,date03,date04,date05,date06,date07,date08,date09,date10,");
				sqlCmd2.append(" list01,list02,list03,list04,list05,list06,list07,list08,list09,list10,");
				sqlCmd2.append(" multilist01,multilist02,multilist03,multilist04,multilist05,multilist06,multilist07,multilist08,multilist09,multilist10,");
				sqlCmd2.append(" notes,numeric01,numeric02,numeric03,numeric04,numeric05,");
				// The two final columns both get the same server time string, formatted once
				// before the loop and parsed with the pattern given here.
				sqlCmd2.append(DAOUtil.toDate("?","YYYY-MM-DD HH24:MI:SS"));
				sqlCmd2.append(" , ");
				sqlCmd2.append(DAOUtil.toDate("?","YYYY-MM-DD HH24:MI:SS"));
				sqlCmd2.append(" from folder_structure where id = ?");

				PreparedStatement ps2 = conn.prepareStatement(sqlCmd2.toString());
				ps2.setInt(1, nNewRowID);
				ps2.setInt(2, newVerID);
				ps2.setString(3, currDate);
				ps2.setString(4, currDate);
				ps2.setInt(5, rowID);
				ps2.executeUpdate();
				ps2.close();
				
			}
			ps.close();
			// For example, an old version with 3 rows gives cnt 3, so the new version is marked
			// and true is returned. With 0 rows nothing is updated and the method returns false.
			if (cnt > 0)
			{
				ps.close();
				StringBuffer sqlCmd2 = new StringBuffer();
				sqlCmd2.append("UPDATE VERSION set flags = substr(flags, 1,2) || '1' || substr(flags, 4) where id = ?");
				ps = conn.prepareStatement(sqlCmd2.toString());
				ps.setInt(1, newVerID);
				ps.executeUpdate();
				hasChild = true;
			}
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return hasChild;
	}

	/**
	 * Collects the files of one version and of every version reached below it in the structure. An
	 * attachmentType of 0 means no category filter; any other value restricts both queries to that
	 * category.
	 */
	public List loadStructureFiles(IClientContext hContext,
            CMObjectID objectId, int versionNum, int attachmentType) throws CMAppException
	{   SortedSet sortedFileNameSet = new TreeSet();
        StringBuffer selectSql = new StringBuffer();
        StringBuffer selectSqlWithFileCategory = new StringBuffer();
        boolean isFileCategorySet = false;
        isFileCategorySet = !(attachmentType == 0);
        // f.id is limited to files of the top version, but v is joined through every mapping of
        // each file. A file shared by several versions therefore comes back once per version, and
        // only IDStructureFileName's ordering decides which of these the sorted set keeps.
        selectSql.append("select f.id, file_size, file_type, filename, f.flags ,v.attach_id, v.version_num,v.id ")
        		.append(" from files f, version v, version_file_map vfm where v.id=vfm.version_id and vfm.file_Id=f.id" +
        				" and f.id in (select distinct file_id from version_file_map" +
        				" where version_id = (select D.id from version D where D.attach_id = ? and D.version_num = ?))");
        selectSqlWithFileCategory
                .append("select f.id, file_size, file_type, filename, f.flags ,v.attach_id, v.version_num,v.id ")
				.append(" from files f, version v, version_file_map vfm where category= ? and v.id=vfm.version_id and vfm.file_Id=f.id " +
						"and f.id  in (select distinct file_id from version_file_map" +
						" where version_id = (select D.id from version D where D.attach_id = ? and D.version_num = ?))");;
        StringBuffer sqlCmd2 = new StringBuffer();
		// The inner CONNECT BY starts at the rows of the given parent version and follows each
		// row's C_VER_ID to rows whose P_VER_ID matches, at every depth. The files of all child
		// versions found this way are then listed.
		sqlCmd2.append("select f.id, file_size, file_type, filename, f.flags ,v.attach_id, v.version_num,v.id ")
				.append(" from files f, version v, version_file_map vfm where v.id=vfm.version_id and vfm.file_Id=f.id and f.id in " +
						" (select distinct file_id from version_file_map where version_id in" +
						" (select C_VER_ID from (SELECT level, A.pid, A.p_ver_id, A.cid, A.c_ver_id" +
						" FROM folder_structure A START WITH (A.pid = ? and "  +
						" A.p_ver_id= " +
						" (select D.id from version D where D.attach_id = ? and D.version_num = ?))"  +
						" CONNECT BY PRIOR  A.c_ver_id = A.p_ver_id) B join version v on v.id = B.c_ver_id))");
		StringBuffer sqlCmd2WithFileCategory = new StringBuffer();
		sqlCmd2WithFileCategory.append("select f.id, file_size, file_type, filename, f.flags ,v.attach_id, v.version_num, v.id ")
				.append(" from files f, version v, version_file_map vfm where category= ? and v.id=vfm.version_id and vfm.file_Id=f.id " +
						"and f.id  in (select distinct file_id from version_file_map where version_id in " +
						"(select C_VER_ID from (SELECT level, A.pid, A.p_ver_id, A.cid, A.c_ver_id" +
						" FROM folder_structure A START WITH (A.pid = ? and  " +
						"A.p_ver_id=  (select D.id from version D where D.attach_id = ? and D.version_num = ?)) " +
						"CONNECT BY PRIOR  A.c_ver_id = A.p_ver_id) B join version v on v.id = B.c_ver_id))");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int colIndex = 1;

        try
        {
            conn = getConnection();
           
            // files of the top-level version
            if(isFileCategorySet)
              ps = conn.prepareStatement(selectSqlWithFileCategory.toString());
            else
              ps = conn.prepareStatement(selectSql.toString());
            
            // The category placeholder comes first in the filtered SQL, so it is bound before the
            // object ID and version number, and colIndex shifts by one.
            if(isFileCategorySet)
               ps.setInt(colIndex++, attachmentType);
            
            ps.setInt(colIndex++, objectId.getObjectID());
            ps.setInt(colIndex++, versionNum);
          
            rset = ps.executeQuery();
            while (rset.next())
            {
                int index = 0;
                int fileID = rset.getInt(++index);
                int fileSize = rset.getInt(++index);
                String fileType =rset.getString(++index);
                String fileNameStr = rset.getString(++index);
                
                CMObjectFlags flag = new CMObjectFlags(rset.getString(++index));
                // Files with flag 1 set are skipped before an entry is built.
                if (flag.get(1))
                	continue;
                IDStructureFileName topDesignFileName = new IDStructureFileName(String
                        .valueOf(fileID), fileNameStr, null, fileSize, null);
                
                
                // The entry records the version the file row came from: attach_id as object ID,
                // version_num as folder version, and the version's ID in the row-ID field.
                topDesignFileName.setObjectID(rset.getInt(++index));
                topDesignFileName.setFolderVersion(rset.getInt(++index));
                topDesignFileName.setRowID(rset.getInt(++index));
                topDesignFileName
                        .setObjectClassID(2000008297);
             
                sortedFileNameSet.add(topDesignFileName);
               
            }
            ps.close();
           
            // files of all versions below it in the structure
            if(isFileCategorySet)
                 ps = conn.prepareStatement(sqlCmd2WithFileCategory.toString());
             else
                 ps = conn.prepareStatement(sqlCmd2.toString());
            colIndex = 1;
            if(isFileCategorySet)
                ps.setInt(colIndex++, attachmentType);
        	// The object ID is bound twice, once for A.pid and once for the attach_id that
        	// resolves the starting version.
        	ps.setInt(colIndex++, objectId.getObjectID());
            ps.setInt(colIndex++, objectId.getObjectID());
            ps.setInt(colIndex++, versionNum);
            
            
            rset = ps.executeQuery();
            while (rset.next())
            {
                int index = 0;
                int fileID = rset.getInt(++index);
                int fileSize = rset.getInt(++index);
                String fileType =rset.getString(++index);
                String fileNameStr = rset.getString(++index);
                CMObjectFlags flag = new CMObjectFlags(rset.getString(++index));
                if (flag.get(1))
                	continue;
                IDStructureFileName topDesignFileName = new IDStructureFileName(String
                        .valueOf(fileID), fileNameStr, null, fileSize, null);
                
                
                topDesignFileName.setObjectID(rset.getInt(++index));
                topDesignFileName.setFolderVersion(rset.getInt(++index));
                topDesignFileName.setRowID(rset.getInt(++index));
                topDesignFileName
                        .setObjectClassID(2000008297);
             
                sortedFileNameSet.add(topDesignFileName);
               
            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
		return new ArrayList(sortedFileNameSet);
	}

	/*
	 * Checks flag 2 of the given version, which marks that it has structure rows
	 */
	public boolean hasAnyStructureRow(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException
	{
		// getVersionFlags returns null when the object has no version with this number.
		CMObjectFlags vflags = getVersionFlags(hContext, objID, versionNum);
		return vflags.get(2);
		
	}
	
	/*
	 * Checks flag 2 of the given version; version 0 counts the rows of all versions
	 */
	public boolean hasAnyStructureRow(CMObjectID objID, int versionNum) throws CMAppException
	{
		// Version number 0 asks whether the object has structure rows in any version, and answers
		// by counting rows instead of reading one version's flags.
		if (versionNum == 0)
			return (hasAnyStructureRow(objID) > 0);
		
		CMObjectFlags vflags = getVersionFlags(objID, versionNum);
		return vflags.get(2);
	}
	
	/*
	 * Returns the number of structure rows under the given parent
	 */
	public int hasAnyStructureRow(CMObjectID objID) throws CMAppException
	{
		// Counts rows under this parent across all its versions. count(*) always yields one row,
		// so the result is 0 rather than an error when none exist.
		StringBuffer sqlCmd = new StringBuffer("select count(*) from folder_structure where pid = ?");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int cnt = 0;
		
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID.getObjectID());
			rset = ps.executeQuery();
			while (rset.next())
			{
				cnt = rset.getInt(1);
			}
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return cnt;
	}
   	
   	/*
	 * Returns the number of structure rows under the given parent
	 */
	public int hasAnyStructureRow(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		// Same count as the overload without a context; the context is not used in the query.
		StringBuffer sqlCmd = new StringBuffer("select count(*) from folder_structure where pid = ?");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int cnt = 0;
		
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID.getObjectID());
			rset = ps.executeQuery();
			while (rset.next())
			{
				cnt = rset.getInt(1);
			}
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return cnt;
	}
   	
	/**
	 * Returns the flags from the first matching version row, or null when no version of the object
	 * has this number.
	 */
	public CMObjectFlags getVersionFlags(CMObjectID objID, int versionNum) throws CMAppException
	{
		StringBuffer sqlCmd = new StringBuffer("select flags from version where attach_id = ? and version_num = ?");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID.getObjectID());
			ps.setInt(2, versionNum);
			rset = ps.executeQuery();
			while (rset.next())
			{
				
				String verFlags = rset.getString(1);
				return new CMObjectFlags(verFlags);
			}
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return null;
		
	}
	
	/**
	 * Same lookup as the overload without a context, which is not used in the query.
	 */
	public CMObjectFlags getVersionFlags(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException
	{
		StringBuffer sqlCmd = new StringBuffer("select flags from version where attach_id = ? and version_num = ?");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID.getObjectID());
			ps.setInt(2, versionNum);
			rset = ps.executeQuery();
			while (rset.next())
			{
				
				String verFlags = rset.getString(1);
				return new CMObjectFlags(verFlags);
			}
		}
		catch( SQLException sqle )
		{
			throw CMAppException.convertException( sqle );
		}
		finally
		{
			releaseResources( conn, ps, null );
		}
		return null;
		
	}
	
	
	/*
	 * Walks the structure below the given version; an ORA-01436 (CONNECT BY loop)
	 * error is not rethrown
	 */
	public boolean recursionCheck(IClientContext hContext, CMObjectID objID, int verID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		boolean suc = false;
		int pID = objID.getObjectID();
		
		try
		{
			conn = getConnection();
			StringBuffer sqlCmd = new StringBuffer();
			// Walks from the rows of the given parent version down through each C_VER_ID to its
			// own rows, like loadStructureFiles, but only counts them.
			sqlCmd.append("SELECT count(*) FROM folder_structure A  ")
					.append(" START WITH (A.pid = ? and  A.p_ver_id= (select D.id from version D ")
					.append(" where D.attach_id = ? and D.version_num = ?)) ")
					.append(" CONNECT BY PRIOR  A.c_ver_id = A.p_ver_id");
					
			ps = conn.prepareStatement( sqlCmd.toString() );
			ps.setInt(1, pID);
			ps.setInt(2, pID);
			ps.setInt(3, verID);
			resultSet = ps.executeQuery();
			// count(*) always returns one row, so suc becomes true whenever the walk completes
			// without error. It is false only when the walk fails with ORA-01436, when no row was
			// read yet.
			while(resultSet.next())
			{
				suc = true;
			}

			ps.close();
			
		}
		catch (SQLException sqle)
		{
            if( sqle.getMessage().startsWith("ORA-01436") )
            {
            	return suc;
            }
            else
            {
            throw CMAppException.convertException(sqle);
            }
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		return suc;
	}
	
    //  This method check recursion on the fly
    public boolean recursionPromptForLevel(IClientContext hContext,
CMObjectID objID, int verID, int nLevel) throws CMAppException
    {
        // Delegates to structureRecursion. nLevel is not passed on, and the result is true
        // whenever recursionPrompt returns without throwing.
        structureRecursion sr = new structureRecursion();
        sr.recursionPrompt(hContext, objID, verID );
        return true;
    }

    @Override
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
    {
		// These two attributes are answered true here; every other ID is left to the base class.
		switch (attID)
		{
		case 2000008370:
		case 2000008376:
			return true;
		default:
			return super.isSpecialMultiTextAtt(hContext, id, attID);
		}
    }
	
	/*
	 * This method returns Unique Parent IDs for a Child object id
	 */
	public List getUniqueParentIDListForChild(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		// UNIQUE is Oracle's synonym for DISTINCT, so each parent appears once, however many rows
		// or versions link it to this child.
		String selectSql = "SELECT UNIQUE (PID) FROM FOLDER_STRUCTURE WHERE CID = ?";
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		ArrayList list = new ArrayList();
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(selectSql);
			ps.setInt(1, objID.getObjectID());
			resultSet = ps.executeQuery();
			while (resultSet.next())
			{
				// IDs are added as strings, not integers. A child used by no parent gives an empty
				// list.
				list.add(resultSet.getString(1));
			}
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, resultSet);
		}
		return list;
	}
	/**
	 * This method checks that the row belongs to the latest parent version and that the new child version exists.
	 *  
	 * @param rowID - The ID of the row that is being updated.
	 * @param parentID - The ID object of the parent object under which this row is nested.
	 * @param childID - The ID int of the child object attached to the row.      
	 * @param childVersionNum - The new version number the structure row should be pointing to.      
	 * @throws CMAppException
	 */
	public void checkUpdateValidation(IClientContext hContext, int rowID, CMObjectID parentID, int childID, int childVersionNum) throws CMAppException
	{
		// Enforces two rules in order. The row must hang under the parent's latest version, or
		// error 495 is thrown. The requested child version, when non-negative, must exist, or
		// error 27 is thrown.
		String versionSql = "SELECT A.VERSION_NUM, A.ID FROM VERSION A WHERE A.ATTACH_ID = ? AND A.VERSION_NUM = ?";
		String parentVersionSql = "SELECT V.VERSION_NUM FROM FOLDER_STRUCTURE A, VERSION V WHERE A.ID = ? AND A.P_VER_ID = V.ID";
		IAttachmentService attachSvc = (IAttachmentService) ServiceLookup.getService(6145);
		// The parent's latest version number is fetched before any SQL runs; the row's parent
		// version number is compared against it.
		int latestVersion = attachSvc.getLatestVersionNum(hContext, parentID, true);
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		boolean result = true;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(parentVersionSql);
			ps.setInt(1, rowID);
			resultSet = ps.executeQuery();
			// A row ID that is not found leaves result true, so only a row found under an older
			// parent version fails. For example, latest version 4 and a row under version 3 gives
			// error 495.
			if (resultSet.next())
			{
				int parentVersion = resultSet.getInt(1);
				if (parentVersion != latestVersion)
					result = false;
			}
			ps.close();
			
			//If result is false at this point the parent version of the row is not the
			//latest version of the parent.
			if (!result)
				throw new CMAppException(495, PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
			
			//Now we need to check if the new child version is valid.
			if (childVersionNum >= 0)
			{
				ps = conn.prepareStatement(versionSql);
				ps.setInt(1, childID);
				ps.setInt(2, childVersionNum);
				resultSet = ps.executeQuery();
				if (!resultSet.next())
					result = false;
				ps.close();
			}
			
			if (!result)
				throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
		}
		catch (SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
	}
}
