/*
 * Loads, for one item, the QCR objects linked to it through the QCR_AI association table, and
 * builds one row per association. loadTable builds the select from a fixed key prefix plus
 * genSelectColumnList, binds the item ID, and reads each result into a BaseQCRRow. Supplier and
 * customer site values are not selected; they are filled in for each row from BasePSIUtil, which
 * is why attCustomLoader claims those two attributes. The insert, update and delete overrides
 * return false without touching the database.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseQCRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.psi.server.base.BasePSIUtil;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ItemQCRDAO extends BaseTableDAO
{
	private static ItemQCRDAO m_instance = new ItemQCRDAO();
	
	/**
	 * These table names are used with SQL aliases D (association) and A (QCR); genSelectColumnList
	 * compares each attribute's column table against them without regard to case.
	 */
	private static final String ASSOCIATION_TABLENAME = "QCR_AI";
	private static final String ASSOCIATED_OBJECT_TABLENAME = "QCR";

	
	private ItemQCRDAO() {
	}

	public static ItemQCRDAO getInstance() {
		return m_instance;
	}

	@Override
	public  int getTableID()
	{
		return 16;
	}
	
	// Columns of the QCR table get alias A, columns of the QCR_AI table alias D
	@Override
	public  String genSelectColumnList(IClientContext hContext, CMObjectID objectID, VOTable vot)
	{
		
		int[] attList = vot.getAttIDList();
		// With no attribute list, the select ends after the fixed key columns.
		if (attList == null)
			return "";
			
		StringBuffer sqlCmd = new StringBuffer();
		int attCtr = attList.length;
		for (int col = 0; col < attCtr; ++col)
		{
			int attID = attList[col];
			// Custom-loaded attributes are left out of the select entirely; loadTable sets the
			// values for the supplier and customer sites after each row is loaded.
			if (!attCustomLoader(hContext, objectID, attList[col]))
			{
				CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
				// Each column begins with a comma because it follows the fixed key column list
				// that loadTable builds.
				sqlCmd.append(',');

				// UI type 11 still takes a slot, filled with a null column, so every attribute
				// that is not custom-loaded yields exactly one column.
				if (attInfo.getUIType() == 11)
					sqlCmd.append(DAOUtil.getNullColumn(0));
				else
				{
					String pfx = "";
					String tablename = attInfo.getColTableName();
					// A column table that matches neither name gets an empty prefix.
					if(tablename.equalsIgnoreCase(ASSOCIATED_OBJECT_TABLENAME))
						pfx = "A";					
					else if(tablename.equalsIgnoreCase(ASSOCIATION_TABLENAME))
						pfx = "D";					
						
					sqlCmd.append(SQLHelper.generateSelectColumn(attInfo, pfx));
				}
			}
		}
		return sqlCmd.toString();
	}

	@Override
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		CMObjectID itemObjectID = objectID;
		int itemID = itemObjectID.getObjectID();
		int itemClass = itemObjectID.getObjClass();
		int itemSubclass = itemObjectID.getSubClass();		
		
		BaseCacheVOTable table = this.createVOTable();
		try
		{
			setupAttList(hContext, objectID, table);

			int[] attList = table.getAttIDList();
			int attCtr = attList.length;

			// The fixed columns come in this order: association row ID, QCR ID, class, subclass,
			// flags; the attribute columns follow from position 6.
			StringBuffer sql = new StringBuffer("SELECT D.ID, A.ID, A.CLASS, A.SUBCLASS, A.FLAGS ");
			sql.append(genSelectColumnList(hContext, objectID, table));
			sql.append(" FROM ").append(ASSOCIATED_OBJECT_TABLENAME).append(" A, "); 			
			sql.append(ASSOCIATION_TABLENAME).append(" D");
			sql.append(" WHERE A.ID = D.QCR_ID ");	
			sql.append(" AND D.ITEM_ID = ? ");
			// Rows are excluded when the delete flag, wrapped by DAOUtil.isNull with a fallback of
			// 0, is non-zero.
			sql.append(" AND ").append(DAOUtil.isNull()).append("(A.DELETE_FLAG, 0) = 0 ");

			conn = getConnection();
			String sqlString = sql.toString();
	
			ps = conn.prepareStatement(sqlString);
			ps.setInt(1, itemID);

			rset = ps.executeQuery();
			while (rset.next())
			{
				// Example: indexes 1 to 5 read the fixed columns, leaving index 6 for
				// loadAttValues, whose result is stored back into index.
				int index = 1;
				int rowId = rset.getInt(index++);
				int objectId = rset.getInt(index++);
				int classId = rset.getInt(index++);
				int subClassId = rset.getInt(index++);
				byte[] flags = DAOUtil.getBytes(rset, index++);
				// The cast expects rows of the type newRow creates. The association ID becomes the
				// row ID, so a QCR linked to the item twice yields two rows.
				BaseQCRRow r = (BaseQCRRow) appendRow(rowId, objectId, classId, subClassId, attCtr, new CMObjectFlags(flags), table);
				r.setRootObjID(objectID);
				r.setItemID(itemID);
				r.setItemClass(itemClass);
				r.setItemSubclass(itemSubclass);
				// The row's source object is the QCR itself, built from its class and ID.
				r.setSourceObjects(new CMObjectID[] { new CMObjectID(classId, objectId) });
				index = loadAttValues(hContext, r, rset, index, getSubclassOrClass(objectID), attList);
				
				// Supplier and customer sites are set after the attribute values, with one
				// BasePSIUtil call each per row.
				table.setValueByAtt(2000006068, rowId, BasePSIUtil.getSuppliers(classId, objectId));
				table.setValueByAtt(2000006062, rowId, BasePSIUtil.getCustomers(classId, objectId));
				
			}

		}
		catch (Exception ex)
		{
			// Any failure, whether SQL or a cast, is printed and rethrown as CMAppException; the
			// finally block releases the connection, statement and result set either way.
			ex.printStackTrace();
			throw new CMAppException(ex);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}

		return table;
	}

	
	@Override
	public boolean insertRow(IClientContext hContext, CMObjectID objectID, BaseRow dataRow, RequestRow request, TransactionInfo transactionInfo) throws CMAppException
	{
		// Returns false and writes nothing; update and delete below do the same.
		return false;
	}

	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow dataRow, RequestRow request, TransactionInfo transactionInfo) throws CMAppException
	{
		return false;
	}

	@Override
	public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo transactionInfo) throws CMAppException
	{
		return false;
	}

	@Override
	public BaseRow newRow(int rowid, int objectID, int objectClass, int numatts, CMObjectFlags flags)
	{
		// Rows are BaseQCRRow so that loadTable can set the item, root and source fields on them.
		BaseQCRRow row = new BaseQCRRow(numatts, rowid, objectID, objectClass, flags);
		return row;

	}
	
	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext ctx, CMObjectID objectID, int attID) {
		// These four attribute IDs are flagged as special multi-text; all other IDs defer to the
		// base class.
		switch(attID)
		{
			case 2000006054:
			case 2000006058:
			case 2000006065:
			case 2000006066:
			{	
				return true;
			}
			default:
			{				
				return super.isSpecialMultiTextAtt(ctx, objectID, attID);
			}
		}
	}

	@Override
	public boolean attCustomLoader(IClientContext ctx, CMObjectID objectID, int attID) {

		switch(attID){
			case 2000006062: //Customer Site 
			case 2000006068: //Supplier Site 
				return true;
			default:
				return super.attCustomLoader(ctx, objectID, attID);
		}
	}
}
