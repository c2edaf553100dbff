package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Base Class for the subclasses of Page 2. This class only defines the
 * common DB query and load sub function.
 */
public abstract class BaseCacheP2 extends BaseCacheTable {

	public BaseCacheP2(IBaseCache parent, int tableID) {
		super(parent, tableID);
	}

	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * override the isRedLinable method.
     */
	public boolean isRedLinable(){
		return false;
	}

	/**
	 * If the attribute list is null, nothing is queried and the table stays empty.
	 */
	public  void loadTable(IClientContext hContext) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			setupAttList(hContext);
			int[] attList = getAttIDList();
			int classID;
			int objID;

			if (attList == null)
				return;

			// compose sql command
			classID = getObjClass();

			objID = getObjID();

			// CREATE_USER is selected first, so attribute values start at result column 2.
			StringBuffer sqlCmd = new StringBuffer( "SELECT CREATE_USER" );
			sqlCmd.append(genSelectColumnList(hContext));
			sqlCmd.append(" FROM ").append(getDBTableName(getCMObjectID()));
			sqlCmd.append(" A WHERE ID = ? AND CLASS = ?");

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID);
			ps.setInt(2, classID);

			rset = ps.executeQuery();

			while (rset.next())
			{
			    int nextCol = 1;
				// the create user column is read but not kept
				rset.getInt(nextCol++);
				BaseRow curRow = appendRow(objID, objID, classID, attList.length, null);
 				loadAttValues(hContext, curRow, rset, nextCol, classID, attList);
 				loadExtraFlexAttValues(hContext, getCMObjectID(), curRow);
 				// A failure from fillMS is raised as an exception; it is not ignored.
 				if (!fillMS(hContext, conn))
 				{
 				    throw new CMDebugException("fill ms error");
 				}
			}

		} catch (Exception e) {
			// Every failure, including the CMDebugException above, leaves as a CMAppException, and
			// the finally block still releases the connection, statement and result set.
			throw CMAppException.convertException(e);
		} finally {
			cleanup(conn, ps, rset);
		}
	}

	protected boolean needCheckExtraFlexAttributes(){
		return true;
	}

	public String getDBTableName(CMObjectID id) {
		return "PAGE_TWO";
	}

	abstract public int getTableID();
	public abstract int getCreateUserAttID();

    /**
     * Fill up values for multilist attributes for multiple rows.
     * @param hContext context
     * @param conn     database connection object
     * @return         success or failure
     * @throws CMAppException
     */
	public abstract boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException;

    /**
     * Fill up the multilist attributes which have no flag in mdldata
     * and still hold the ',-1,' value.
     * @param hContext context
     * @param conn     database connection object
     * @return         success or failure
     * @throws CMAppException
     */
	public boolean fillMSWithNoFlag(IClientContext hContext, Connection conn) throws
		CMAppException {
		// Multilist attributes listed in MSAttsWithNoFlag that still hold ",-1," after the load
		// are read again one at a time.
		VOTableColumnInfo cInfo = this.getColumnInfo();
		int objID = getObjID();
		for (int i = 0; i < MSAttsWithNoFlag.length; i++) {
			int attID = MSAttsWithNoFlag[i];
			int col = cInfo.findColumn(attID);
			// A listed attribute missing from the columns is skipped, and later
			// entries are still checked.
			if (col == -1)
				continue;
			IBaseRow row = getRow(objID);
			String attValue = row.getValue(col);
			if (attValue != null && attValue.equalsIgnoreCase( ",-1,")){
				String value = loadMultiListValue(attID, objID);
				CMAttInfo att=AgAdminData.getClassAttribute(hContext,getObjClass(),attID);
				VOCellMultiList list=CellValueBuilder.createMultiListValue(att.getDataType(),value);
				row.setValue(col,list);
			}
		}
		return true;
	}


	private String loadMultiListValue(int attID, int parentID)throws CMAppException {
		return MsAttDAO.getInstance().getMsAttValue(attID, parentID);
	}
    //these are the multiList Atts which has no flag in mdldata.
	public static int[] MSAttsWithNoFlag = {
				  2000008063,
				  2000008064,
				  2000008065,
				  2000008066,
				  2000008067,

				  2000008068,
				  2000008069,
				  2000008070,
				  2000008071,
				  2000008072,

				  2000008073,
				  2000008074,
				  2000018809,
				  2000018810,
				  2000018811,

				  2000018812,
				  2000018813,
				  2000018814,
				  2000018815,
				  2000018816,

				  2000018817,
				  2000018818};
}
