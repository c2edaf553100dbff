/*
 * A read-only table DAO that loads, for one object, the rows of MATERIAL_DECLARATION_MAP whose
 * declaration's STATUSTYPE is neither 3 nor 4. loadTable builds the attribute list first, selects
 * eight fixed columns followed by the attribute columns, and turns each result row into a
 * BaseCompositionRow filled from both. haspendingMDO runs the same filter as a count. Insert,
 * update and delete return false and do not touch the database.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class BasePendingCompositionDAO extends BaseTableDAO
{

	public BasePendingCompositionDAO()
	{
	}
	
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objID)
	throws CMAppException
	{
		    Connection conn = null;
		    PreparedStatement ps = null;
		    ResultSet rset = null;
		    BaseCacheVOTable table = null;
		    table = createVOTable();
		    // Must run before getAttIDList and genSelectColumnList, since both read the attribute
		    // list it sets on the table.
		    setupAttList(context, objID, table); //sets up Attr list
		    int attList[] = table.getAttIDList();
		    int attCtr = attList.length;
		    int pendingRowID = 0;
		    int specID = 0;
		    int changeID = 0;
		    int matDecID = 0;
		    int sourceClass = 0;
		    int sourceID = 0;
		    int supplierID = 0;
		    int active = 0;
		  
			// The eight fixed columns come first, in the order they are read below; the attribute
			// columns follow from genSelectColumnList.
			StringBuffer sql = new StringBuffer();
	    	sql.append("SELECT B.ID, B.SUPPLIER_ID, B.SPECIFICATION_ID, B.MATERIAL_DECLARATION_ID, ");
	    	sql.append("B.SOURCE_ID, B.SOURCE_CLASS, B.ACTIVE, B.OBJECT_CHANGE");
			sql.append(genSelectColumnList(context, objID, table))
			.append(" FROM MATERIAL_DECLARATION_MAP B, MATERIAL_DECLARATION A")
			.append(" WHERE B.OBJECT_ID = ? AND B.OBJECT_CLASS = ?")	
			.append(" AND B.MATERIAL_DECLARATION_ID = A.ID")
			.append(" AND A.STATUSTYPE != ")
			.append(3)
			.append(" AND A.STATUSTYPE != ")
			.append(4);

			try {
		        conn = getConnection();
		        ps = conn.prepareStatement(sql.toString());
		        int i;
				i = 1;
				// Parameters 1 and 2 are the object id and class, matching the two placeholders.
				ps.setInt(i++, objID.getObjectID());
				ps.setInt(i++, objID.getObjClass());
		        rset = ps.executeQuery();
		        while(rset.next())
		        {
		            // The column index restarts at 1 for each result row.
		            i = 1;
		            pendingRowID = rset.getInt(i++);
		            supplierID = rset.getInt(i++);
		            specID = rset.getInt(i++);
		            matDecID = rset.getInt(i++);
		            sourceID = rset.getInt(i++);
		            sourceClass = rset.getInt(i++);
		            active = rset.getInt(i++);
		            changeID = rset.getInt(i++);

		            // Each row takes its id from B.ID and its object id and class from the
		            // requested object; the cast relies on newRow creating a BaseCompositionRow.
		            BaseCompositionRow pendRow = (BaseCompositionRow)appendRow(pendingRowID, objID.getObjectID(), objID.getObjClass(), attCtr, null, table);
		            
		            // Any ACTIVE value above zero counts as active.
		            pendRow.setActive(active > 0);
		            pendRow.setSupplierID(supplierID);
                    pendRow.setSpecID(specID);
                    pendRow.setSourceClass(sourceClass);
                    pendRow.setSourceID(sourceID);
                    pendRow.setChangeID(changeID);
		            // After the eight reads the index is 9, so attribute values are read from
		            // column 9 onward.
		            loadAttValues(context, pendRow, rset, i, getSubclassOrClass(objID), attList);
		            
		        }
		    }
	        catch(SQLException e)
	        {
	            // SQL errors are rethrown as application exceptions, and the finally block
	            // releases the connection, statement and result set on both paths.
	            throw CMAppException.convertException(e);
	        }
	        finally
	        {
	            releaseResources(conn, ps, rset);
	        }

		
		    return table;
		}
	public boolean haspendingMDO(IClientContext context, CMObjectID objID)
	throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		int count = 0;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT count(1)");
		sql.append(" FROM MATERIAL_DECLARATION_MAP B, MATERIAL_DECLARATION A")
				.append(" WHERE B.OBJECT_ID = ? AND B.OBJECT_CLASS = ?")
				.append(" AND B.MATERIAL_DECLARATION_ID = A.ID")
				.append(" AND A.STATUSTYPE != ")
				.append(3)
				.append(" AND A.STATUSTYPE != ")
				.append(4);

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int i;
			i = 1;
			ps.setInt(i++, objID.getObjectID());
			ps.setInt(i++, objID.getObjClass());
			rset = ps.executeQuery();
			if (rset.next()) {
				count = rset.getInt(1);
				// Any count of one or more means at least one pending declaration exists.
				return count >= 1;
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}

		return false;
	}

	public boolean insertRow(IClientContext context, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo txInfo)
			throws CMAppException
		{
			// Rows are not written through this DAO; false is returned without any database call.
			return false;
		}

	public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo)
         throws CMAppException
	{
		return false;
	}

	public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)
	throws CMAppException
	{
			return false;
	}
	protected BaseRow newRow(int rowID, int objID, int objClass, int cellCtr, CMObjectFlags flags)
	{
		// The row type created here is the one loadTable casts appended rows to.
		return new BaseCompositionRow(cellCtr, rowID, objID, objClass, flags);
	}

}
