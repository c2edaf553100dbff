/*
 * Loads, for one customer, the QCR records linked to it through simple_relation, keyed by the
 * relation row's ID. loadTable builds its select list with the overridden genSelectColumnList.
 * That method aliases each attribute column to the QCR or relation table and leaves out the two
 * attributes that attCustomLoader claims. Each result row becomes a BaseQCRRow carrying the
 * customer's ID, class and subclass, and loadAttValues reads its remaining columns. The two
 * claimed attributes are then filled from BasePSIUtil supplier and customer lookups, while insert,
 * update and delete all return false.
 */
package com.jalvono.psi.server.customer;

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

/**
 * Table 7, QCR.
 * 
 */
public class CustomerQCRDAO extends BaseTableDAO
{
	/**
	 * Eager singleton; getInstance here is public, so callers outside the package can reach it
	 * too.
	 */
	private static CustomerQCRDAO m_instance = new CustomerQCRDAO();
	/**
	 * Compared case-insensitively with each attribute's column table name in genSelectColumnList:
	 * a QCR column gets alias A and a simple_relation column gets alias D.
	 */
	private static final String ASSOCIATION_TABLENAME = "simple_relation";
	private static final String ASSOCIATED_OBJECT_TABLENAME = "QCR";

	/**
	 * Constructor
	 */
	private CustomerQCRDAO()
	{

	}

	/**
	 * @return CustomerQCRDAO
	 */
	public static CustomerQCRDAO getInstance()
	{
		return m_instance;
	}

	/**
	 * @return 7
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 7;
	}

	/**
	 * Builds the select column list, aliasing QCR columns as A and relation columns as D.
	 */
	@Override
	public String genSelectColumnList(IClientContext hContext, CMObjectID objectID, VOTable table)
	{
		int[] attList = table.getAttIDList();
		// With no attribute list the query keeps only its fixed columns.
		if (attList == null)
			return "";
		
		StringBuffer sqlCmd = new StringBuffer();
		int attCtr = attList.length;

		for (int col = 0; col < attCtr; col++)
		{
			int attID = attList[col];
			// Remove the special attributes from the column generation routine
			if (!attCustomLoader(hContext, objectID, attList[col]))
			{
				CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
				// Each emitted column starts with a comma because loadTable places this list after
				// its fixed columns.
				sqlCmd.append(',');
				// Attributes of UI type 11 still get a column, a null placeholder, so the columns
				// after them keep their positions.
				if (att.getUIType() == 11)
				{
					sqlCmd.append(DAOUtil.getNullColumn(0));
				}
				else
				{
					// Columns of any other table get an empty alias. Example: for attributes [x,
					// 2000017370, y], x of UI type 11 and y stored in QCR, the result is a comma
					// and the null column, then a comma and y's column aliased A; 2000017370 adds
					// nothing.
					String alias = "";
					
					// getColTableName must not return null here, since equalsIgnoreCase is called
					// on its result.
					String tableName = att.getColTableName();
					if (tableName.equalsIgnoreCase(ASSOCIATED_OBJECT_TABLENAME))
					{
						alias = "A";
					}
					else if (tableName.equalsIgnoreCase(ASSOCIATION_TABLENAME))
					{
						alias = "D";
					}
					sqlCmd.append(SQLHelper.generateSelectColumn(att, alias));
				}
			}
		}

		return sqlCmd.toString();
	}

	/**
	 * Load base table to populate the VOTable
	 * 
	 * @param context Application context
	 * @param objectID ID to be loaded
	 * @return VO
	 * @throws CMAppException in case of unknown errors
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#loadTable(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID)
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		CMObjectID item = objectID;
		// The customer's ID, class and subclass: only the ID is bound in the query, and all three
		// are copied onto each row.
		int itemID = item.getObjectID();
		int itemClass = item.getObjClass();
		int itemSubclass = item.getSubClass();

		BaseCacheVOTable table = createVOTable();

		try
		{
			setupAttList(context, objectID, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;

			// Six fixed columns come before the attribute columns; the first is the relation row's
			// ID, which becomes the row key, so a QCR linked twice shows up as two rows.
			StringBuffer sql = new StringBuffer("SELECT D.ID, A.ID, A.CLASS, A.SUBCLASS,A.STATUSTYPE, A.FLAGS ");
			sql.append(genSelectColumnList(context, objectID, table));
			sql.append(" FROM QCR A, simple_relation D ");
			// The QCR is the relation's first side and the customer its second, matched by object
			// ID only, with no class condition.
			sql.append(" WHERE A.ID = D.OBJECT1 ");
			sql.append(" AND D.OBJECT2 = ? ");
			sql.append(" AND ");
			// A NULL delete flag counts as 0, so only QCRs whose flag is unset or 0 are kept.
			sql.append(DAOUtil.isNull());
			sql.append("(A.DELETE_FLAG, 0) = 0 ");

			con = getConnection();
			String sqlString = sql.toString();

			ps = con.prepareStatement(sqlString);
			ps.setInt(1, itemID);
			rset = ps.executeQuery();

			while (rset.next())
			{
				int index = 1;
				int rowId = rset.getInt(index++);
				int objectId = rset.getInt(index++);
				int classId = rset.getInt(index++);
				int subClassId = rset.getInt(index++);
				int statustype = rset.getInt(index++);
				// Flags are the last fixed column here, so index is 7 when attribute reading
				// begins.
				byte[] flags = DAOUtil.getBytes(rset, index++);

				// The subclass is passed to appendRow as well; the cast expects the BaseQCRRow
				// type that newRow creates.
				BaseQCRRow row = (BaseQCRRow) appendRow(rowId, objectId, classId, subClassId, attCtr, new CMObjectFlags(flags), table);

				row.setRootObjID(objectID);
				// The item setters receive the customer's values, not the QCR's.
				row.setItemID(itemID);
				row.setItemClass(itemClass);
				row.setItemSubclass(itemSubclass);
				row.setSourceObjects(new CMObjectID[] { new CMObjectID(
						classId, objectId) });
				row.setStatusType(statustype);
				// loadAttValues reads the attribute columns from index onward, using the
				// customer's subclass or class, and its result replaces index.
				index = loadAttValues(context, row, rset, index, getSubclassOrClass(objectID), attList);
				// Filled for each row after its attribute columns, with one supplier lookup and
				// one customer lookup per QCR.
				table.setValueByAtt(
						2000017376, rowId, BasePSIUtil.getSuppliers(classId, objectId));
				table.setValueByAtt(
						2000017370, rowId, BasePSIUtil.getCustomers(classId, objectId));
			}
		}
		catch (Exception e)
		{
			// Any exception, not only an SQL one, is printed to standard error and then wrapped.
			e.printStackTrace();
			throw new CMAppException(e);
		}
		finally
		{
			// Called on success and on failure to release the connection, statement and result
			// set.
			releaseResources(con, ps, rset);
		}

		return table;
	}

	/**
	 * User can not add rows to this table.
	 * 
	 * @return false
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
		// Nothing is written; the row and request are ignored.
		return false; 
	}
	
	/**
	 * User can not update rows in this table.
	 * 
	 * @return false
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
		return false;
	}
	
	/**
	 * User can not delete rows in this table.
	 * 
	 * @return false
	 */
	@Override
	public boolean deleteRow(
			IClientContext hContext,
			CMObjectID id,
			RequestRow request,
			TransactionInfo info)
	throws CMAppException
	{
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
		// Creates the row type that loadTable casts the result of appendRow to.
		BaseQCRRow row = new BaseQCRRow(columns, rowID, objID, objClass, flags);
		return row;
	}
	
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#isSpecialMultiTextAtt(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int)
	 */
	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
	{
		switch(attID)
		{
			// These four IDs are special multi-text for every object; other IDs use the base rule.
			case 2000017363:
			case 2000017367:
			case 2000017373:
			case 2000017374:
				return true;
		}
		return super.isSpecialMultiTextAtt(hContext, id, attID);
	}
	
	/**
	 * Apply attribute exceptions to the common attCustomLoader
	 * 
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#attCustomLoader(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int)
	 */
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{
		switch(attID)
		{
			// Suppliers and customers are filled in by loadTable
			case 2000017370:
			// Returning true keeps genSelectColumnList from emitting a column for these two IDs.
			case 2000017376:
				return true;
		}
		return super.attCustomLoader(hContext, id, attID);
	}

}
