/*
 * Loads one object's record from the PAGE_THREE table into this cache. loadTable queries ID plus
 * the attribute columns for the object's ID and class. For each fetched row it appends a row,
 * reads each attribute cell from its column, adds extra flex attribute values and calls fillMS.
 * Subclasses supply the table ID and fillMS.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Access Page Three: wraps the record of an object in the PAGE_THREE table.
 */
public abstract class BaseCacheP3
	extends BaseCacheTable {

	public BaseCacheP3(IBaseCache parent, int tableID) {
		super(parent, tableID);
	}

	/**
	 * override the isRedLinable method.
	 */
	public boolean isRedLinable(){
		return false;
	}

	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}

	public void loadTable(IClientContext hContext) throws
		CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			setupAttList(hContext);
			int[]attList = super.getAttIDList();

			int attCtr = 0;
			if (attList != null)
				attCtr = attList.length;
			int classID = getObjClass();
			int objID = getObjID();
			int subclass = getCMObjectID().getSubClass();

			// compose sql command
			StringBuffer sqlCmd = new StringBuffer();
			// Column 1 is always ID, so attribute columns start at 2. With no attributes only ID
			// is selected, and each matching record still gets a row.
			sqlCmd.append("SELECT ID");
			if (attCtr != 0)
				sqlCmd.append( genSelectColumnList(hContext));
			sqlCmd.append(" FROM ").append(getDBTableName(getCMObjectID()));
			sqlCmd.append(" A WHERE ID = ? AND CLASS = ?");

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement( sqlCmd.toString() );
			ps.setInt(1, objID);
			ps.setInt(2, classID);

			rset = ps.executeQuery();
			BaseRow curRow;
			VOCell cellValue;
			CMAttInfo att=null;

			while (rset.next()) {
				// This appendRow overload also takes the subclass read from the object ID.
				curRow = super.appendRow(objID, objID, classID, subclass,
                                    attCtr, null);
				// nextCol tracks the result-set position separately from col: a custom-loaded
				// attribute is skipped without advancing it, and a type 5 attribute advances it by
				// two. For example, attributes [type 5, type 1] are read at columns 2 and 4.
				int nextCol=2;
				for (int col = 0; col < attCtr; col++) {
					att=this.getAttInfo(hContext,attList[col]);
					if (this.attCustomLoader(hContext,getCMObjectID(),attList[col]))
						continue;
					cellValue = getColumnValue(att, rset, nextCol);
					curRow.setValue(col, cellValue);
					// data type 5 occupies two columns
					if (att.getDataType()==5)
					    nextCol=nextCol+2;
					else
					    nextCol=nextCol+1;
				}
				loadExtraFlexAttValues( hContext, getCMObjectID(), curRow );
				if (!fillMS(hContext, conn)) {
				}
			}

		}

		catch (Exception e) {
			// Any failure, SQL or otherwise, is rethrown as a CMAppException, and the finally
			// block still releases the connection, statement and result set.
			throw CMAppException.convertException(e);
		} finally {

			cleanup(conn, ps, rset);

		}
	}

	protected boolean needCheckExtraFlexAttributes(){
		return true;
	}

	/**
	 * getDBTableName() -
	 *
	 * @param id - object ID
	 *
	 * @return java.lang.String
	 */
	public String getDBTableName(CMObjectID id) {
		return "PAGE_THREE";
	}

    abstract public int getTableID();

    public abstract boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException;
}
