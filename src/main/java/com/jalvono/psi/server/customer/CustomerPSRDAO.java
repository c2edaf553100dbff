/*
 * Loads, for one customer, the PSR records linked to it through SIMPLE_RELATION, and its write
 * overrides all return false. loadTable sets up the attribute list and builds a query whose four
 * fixed columns are followed by the generated attribute columns. It reads each result row by
 * position into a BasePSRRow, the type newRow creates. Unresolved multi-list cells are patched
 * from MsAttDAO, and a supplier value is set on every row. getInstance hands out one eagerly
 * created instance.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.MsAttDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.psi.server.base.BasePSIUtil;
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

/**
 * Table 1, PSR.
 */
public class CustomerPSRDAO extends BaseTableDAO
{
	/**
	 * Created when the class loads; getInstance returns this same object to every caller in the
	 * package, and the class keeps no per-request data in fields.
	 */
	private static CustomerPSRDAO m_instance = new CustomerPSRDAO();
	
	/**
	 * @return CustomerPSRDAO
	 */
	static CustomerPSRDAO getInstance()
	{
		return m_instance;
	}
	
	/**
	 * Private so m_instance stays the only instance.
	 */
	private CustomerPSRDAO()
	{
		
	}
	
	/**
	 * @return 1
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 1;
	}
	
	/**
	 * @return true
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#hasRelativeTable()
	 */
	@Override
	public boolean hasRelativeTable()
	{
		return true;
	}
	
	
	
	/**
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#loadTable(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID)
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// The customer's object ID, bound below as F.OBJECT2, with its class bound as F.CLASS2.
		int id = objectID.getObjectID();
		BaseCacheVOTable table = createVOTable();
		try
		{
			setupAttList(hContext, objectID, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;
			
			// DISTINCT collapses identical result rows, which the outer joins to PSR_ITEM, ITEM_P2
			// and RELATIONSHIP can produce when a PSR has several items or relationships; rows
			// that differ in any selected attribute column are still kept.
			StringBuffer sql = new StringBuffer("SELECT DISTINCT A.ID, A.CLASS, A.FLAGS, A.STATUSTYPE ");
			sql.append(genSelectColumnList(hContext, objectID, table));
			// The left outer joins keep a PSR even when it has no item or no type-4 relationship,
			// while CUSTOMER and SIMPLE_RELATION are joined through the WHERE clause.
			sql.append(" FROM PSR A left outer join PSR_ITEM D ON A.ID = D.PSR_ID " + 
					" left outer join ITEM_P2 E ON D.ITEM_ID = E.ID " + 
					" left outer join RELATIONSHIP C ON A.ID = C.EFF_OBJID and C.REL_TYPE = 4" +
					", CUSTOMER B, SIMPLE_RELATION F ");
			sql.append(" WHERE B.ID = F.OBJECT2");
			sql.append(" AND B.CLASS  = F.CLASS2");
			// A NULL delete flag is replaced by 0, so only rows whose flag is unset or 0 are
			// loaded.
			sql.append(" AND " + DAOUtil.isNull() + "(A.DELETE_FLAG, 0) = 0");
			sql.append(" AND F.OBJECT1 = A.ID");
			sql.append(" AND F.CLASS1 = A.CLASS");
			// The customer must match the relation's second side by both object ID and class; the
			// PSR is its first side.
			sql.append(" AND F.OBJECT2 = ?");
			sql.append(" AND F.CLASS2 = ?");
			
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id);
			ps.setInt(2, objectID.getObjClass());
			rset = ps.executeQuery();

			while (rset.next())
			{
				// Columns are read strictly by position: the four fixed columns first, then one
				// per attribute in attList order, so the generated column list has to follow that
				// order and count.
				int nNextCol = 1;
				int objectId = rset.getInt(nNextCol++);
				// The row key is the PSR's own ID.
				int rowId = objectId;
				int classId = rset.getInt(nNextCol++);
				byte[] flags = DAOUtil.getBytes(rset, nNextCol++);
				int statusType = rset.getInt(nNextCol++);
				// The cast expects a BasePSRRow, the type newRow below creates.
				BasePSRRow row = (BasePSRRow) super.appendRow(rowId, objectId, classId, attCtr, new CMObjectFlags(flags), table);
				row.setRootObjID(objectID);
				row.setStatusType(statusType);
				// Each row's only source object is the PSR itself, named by its class and ID.
				row.setSourceObjects(new CMObjectID [] {new CMObjectID(classId, objectId)});
				for (int col = 0; col < attCtr; col++)
				{
					// Attribute metadata comes from the customer's subclass or class, not from the
					// PSR row's class, and is looked up again for every row and column.
					CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
					VOCell cellValue = getColumnValue(att, rset, nNextCol++);
					// An unresolved multi-list value is reloaded from the multi-select attribute store
					if(att.getReadThruAttID() == 2000017232 && cellValue != null)
					{
						VOCellMultiList voCellMultiList = (VOCellMultiList) cellValue;
						// Only the first value's ID is checked, so the list must hold at least one
						// entry; the replacement is read by the attribute's read-through ID and
						// this PSR's ID, not the customer's.
						if(voCellMultiList.getValues()[0].getID() == -1)
						{
							String functionalTeam = MsAttDAO.getInstance().getMsAttValue(att.getADAtt().getReadThruAttID(), objectId);
							cellValue = CellValueBuilder.createMultiListValue(att.getDataType(), functionalTeam);
						}
					}
					// A null cell leaves the column as the row created it instead of storing null.
					if(cellValue !=null) {
						row.setValue(col, cellValue);
					}
				}
				// Set after the attribute loop for every row, costing one getSuppliers call per
				// PSR.
				table.setValueByAtt(7983,rowId, BasePSIUtil.getSuppliers(classId, objectId));
			}
		}
		catch (SQLException sqe)
		{
			// Only SQL errors are wrapped; runtime exceptions pass through unchanged.
			throw new CMAppException(sqe);
		}
		finally
		{
			// Runs on success and on failure, so the connection, statement and result set are
			// released either way.
			BaseSQLHelper.close(con, ps, rset);
		}

		return table;
	}
	
	/**
	 * Overrides BaseTableDAO for custom attribute
	 * loaders
	 * 
	 * @param hContext Application Context
	 * @param id Id of the row
	 * @param attID Id of the attribute
	 * 
	 * @return (a) TRUE if the column is handled by custom loader (subclasses)
	 * (b) FALSE if the column is handled normally
	 */
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{

		// Adds no exceptions, so every attribute is loaded the way the base class decides.
		return super.attCustomLoader(hContext, id, attID);
	}
	
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#isSpecialMultiTextAtt(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int)
	 */
	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
	{
		switch (attID)
		{
			// Attribute 0x1365 counts as special multi-text for every object; any other ID falls
			// through to the base rule.
			case 0x1365:
				return true;
		}
		return super.isSpecialMultiTextAtt(hContext, id, attID);
	}
	
	/**
	 *  Not used.
	 */
	@Override
	public boolean insertRow(
			IClientContext context,
			CMObjectID objectID,
			BaseRow row,
			RequestRow request,
			TransactionInfo info)
	throws CMAppException
	{
		// Returns false without reading the row or request, and writes nothing.
		return false;
	}
	
	/**
	 *  Not used.
	 */
	@Override
	public boolean insertRowSaveAs(
			IClientContext context, 
			CMObjectID objectID, 
			BaseRow row, 
			RequestSaveAs request,
			TransactionInfo info)
	throws CMAppException
	{
		// Like insertRow, nothing is saved for a save-as.
		return false;
	}
	
	/**
	 *  Not used.
	 */
	@Override
	public boolean updateRow(
			IClientContext hContext,
			CMObjectID id,
			BaseRow row,
			RequestRow request,
			TransactionInfo info)
	throws CMAppException
	{
		// Returns false; no column of the row is written.
		return false;
	}

	/**
	 *  Not used.
	 */
	@Override
	public boolean deleteRow(
			IClientContext hContext,
			CMObjectID id,
			RequestRow request,
			TransactionInfo info)
	throws CMAppException
	{
		// Returns false; no row is removed.
		return false;
	}
	
	/**
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#newRow(int, int, int, int, com.jalvono.util.CMObjectFlags)
	 */
	@Override
	public BaseRow newRow(
			int rowID, 
			int objID, 
			int objClass, 
			int columns, 
			CMObjectFlags flags)
	{
		// Every field comes straight from the arguments; loadTable relies on this row type.
		BasePSRRow row = new BasePSRRow(columns, rowID, objID, objClass, flags);
		return row;
	}
}
