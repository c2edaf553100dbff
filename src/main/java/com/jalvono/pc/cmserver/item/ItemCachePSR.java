/*
 * Loads the PSR objects that PSR_ITEM links to one item into rows of a related-PSR cache table.
 * loadTable builds a single SQL query and binds the parent cache's item id. It then appends one
 * row per result, carrying the item's id, class and subclass plus attribute values read from the
 * trailing columns. attCustomLoader claims attributes 5353 and 7980, so the column loop skips
 * them. Their values are then set per row from BasePSIUtil supplier and customer lookups.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheRelatedPSR;
import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.psi.server.base.BasePSIUtil;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

class ItemCachePSR extends BaseCacheRelatedPSR
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ItemCachePSR.class.getName());

	public ItemCachePSR(ItemCache parent, int tableID) {
		super(parent, tableID);
		// Each instance starts with its own empty relative-table list.
		m_relativeTable = new ArrayList();
	}
	@Override
	public int getTableID() {
		return 14;
	}
	@Override
	public void loadTable(IClientContext hContext) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		CMObjectID item = getParentCache().getCMObjectID();
		int itemID = item.getObjectID();
		int itemClass = item.getObjClass();
		int itemSubclass = item.getSubClass();

		try
		{
			// The attribute list prepared here sets the per-row column count and drives the column
			// loop below.
			setupAttList(hContext);

			int[] attList = super.getAttIDList();
			int attCtr = attList.length;

			StringBuffer sql = new StringBuffer("SELECT DISTINCT D.ID, A.ID, A.CLASS, A.FLAGS ");
			sql.append(genSelectColumnList(hContext));
			// The left outer join keeps PSRs that have no relationship of type 4.
			sql.append(" FROM PSR A left outer join RELATIONSHIP C on (A.ID = C.EFF_OBJID AND REL_TYPE =");
			sql.append(4);
			sql.append("), PSR_ITEM D");
			sql.append(" WHERE A.ID = D.PSR_ID ");
			sql.append(" AND D.ITEM_ID = ? ");
			sql.append(" AND ");
			// The DAOUtil.isNull() function is applied to (A.DELETE_FLAG, 0), and only PSRs for
			// which that yields 0 are kept.
			sql.append(DAOUtil.isNull());
			sql.append("(A.DELETE_FLAG, 0) = 0 ");

			LOG.info(sql.toString());
			
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			rset = ps.executeQuery();

			while (rset.next())
			{
				// The fixed columns come first: the PSR_ITEM id becomes the row id, followed by
				// the PSR id, class and flags. Attribute columns start at index 5.
				int index = 1;
				int rowId = rset.getInt(index++);
				int objectId = rset.getInt(index++);
				int classId = rset.getInt(index++);
				byte[] flags = DAOUtil.getBytes(rset, index++);
				
				BasePSRRow row = (BasePSRRow)super.appendRow(rowId, objectId, classId, attCtr, new CMObjectFlags(flags));
				row.setRootObjID(getParentCache().getCMObjectID());
				row.setItemID(itemID);
				row.setItemClass(itemClass); 
				row.setItemSubclass(itemSubclass); 
				// The PSR itself is recorded as the row's only source object.
				row.setSourceObjects(new CMObjectID[]{new CMObjectID(classId, objectId)});

				// nextCol advances only when a value is read from the result set. Custom-loaded
				// attributes must therefore have no column in the select list, or later attributes
				// read the wrong column.
				int nextCol = index;

				for (int col = 0; col < attCtr; col++)
				{
					if (!attCustomLoader(hContext, getCMObjectID(), attList[col]))
					{
						if(attList[col] == 7980){
							continue;						
						}
						CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(), attList[col]);
						VOCell cellValue = getColumnValue( att, rset, nextCol++);
						// A null cell leaves that column of the row unset.
						if (cellValue != null)
						{
							row.setValue(col, cellValue);
						}
					}
				}
				
				/*
				 * Set calculated attribute values in PSR Cache.
				 */
				setValueByAtt(
					7980,
					rowId,
					BasePSIUtil.getSuppliers(classId, objectId));
				
				// Customers fill 5353 the same way. Both lookups run once per result row, keyed by
				// the PSR's class and id.
				setValueByAtt(
					5353,
					rowId,
					BasePSIUtil.getCustomers(classId, objectId));
			}
		}
		catch (SQLException sqe) {
			// SQL failures surface to callers as CMAppException.
			throw new CMAppException(sqe);
		}
		finally {
			// Releases the connection, statement and result set on both the normal and the
			// exception path.
			cleanup(con, ps, rset);
		}
	}
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{
		// Returning true for 5353 and 7980 keeps them out of the result-set column loop, since
		// loadTable sets them from the lookups instead.
		switch(attID) {
			case 5353:
			case 7980:
					return true;
		}
		return super.attCustomLoader(hContext, id, attID);
	}
}
