/*
 * Page-one table of a report cache, table ID 0. newRow builds ReportP1Row for class 8010 and a
 * plain BaseRow for any other class. loadTable is empty here, so this class loads nothing itself.
 * Two private helpers list the folders that hold an object, limited to IS_PUBLIC values 30, 31, 33
 * and 32, and read attribute 1 from a folder's marshalled table.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Page One of a Report Object
 */
public class ReportCacheRow extends BaseCacheP1 {
	private CMObjectFlags m_objFlags;

	public ReportCacheRow(ReportCache parent, int nObjType) {
		super(parent, nObjType);
	}

	protected BaseRow newRow(int recID, int objID, int classID, int attCnt,
			CMObjectFlags objFlags) {

		// For example, class 8010 gets a ReportP1Row, while class 8020 gets a BaseRow.
		if (classID == 8010)
			return new ReportP1Row(attCnt, recID, objID, classID, objFlags);
		else
			return new BaseRow(attCnt, recID, objID, classID, objFlags);
	}
	
	public int getTableID() {
		return 0;
	}

	public boolean isRedLinable() {
		return false;
	}

	public void loadTable(IClientContext hContext) throws CMAppException {
	}

	private List objectInReportFolders(IClientContext hContext, int objID,
			int classID) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List folders = new ArrayList();
		try {
			conn = SQLHelper.getConnection();
			// Binds the object ID, the class ID, then the four IS_PUBLIC values, in placeholder
			// order.
			ps = conn.prepareStatement(SQLOBJINFOLDER);
			ps.setInt(1, objID);
			ps.setInt(2, classID);
			ps.setInt(3, 30);
			ps.setInt(4, 31);
			ps.setInt(5, 33);
			ps.setInt(6, 32);
			rs = ps.executeQuery();
			// Each match becomes an IDName of folder ID and description; no match returns an empty
			// list.
			while (rs.next()) {
				IDName folder = new IDName(rs.getInt(1), rs.getString(2));
				folders.add(folder);
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}

		return folders;
	}

	private String getFolderName(IClientContext hContext, int folderID)
			throws CMAppException {
		IFolderService fService = IFolderService.INSTANCE;
		CMWarning warning = new CMWarning();
		// The request passes zero for every numeric argument, with a fresh warning object.
		RequestLoadTable request = new RequestLoadTable(0, warning,
				0, 0,
				0);
		// Folders are addressed with class 4, and the value is read from column 0 of attribute 1.
		IBaseClientTable table = fService.marshalTable(hContext, new CMObjectID(4, folderID),
				request);
		return table.getValueByAtt(1, 0);
	}

	public CMObjectFlags getFlags() {
		return m_objFlags;
	}

	/**
	 * The four IS_PUBLIC placeholders follow the object and class ID placeholders.
	 */
	private String SQLOBJINFOLDER = "SELECT A.ID, A.DESCRIPTION FROM FOLDER A, FOLDERING B WHERE A.ID=B.FOLDERID AND B.OBJECTID=? AND B.CLASSID=? AND A.IS_PUBLIC IN (?, ?, ?, ?) ";
}
