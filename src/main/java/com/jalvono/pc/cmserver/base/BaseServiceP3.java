/*
 * Writes rows of the PAGE_THREE table with hand-built JDBC statements, unless useDAO() hands the
 * call to the superclass. On save-as, isSaveP3 reads preference node 5004 to decide whether the
 * copied attribute columns follow the row into a different class or subclass. insertSaveAsRow then
 * inserts ID and CLASS, plus those columns when allowed, and calls saveAsMS. updateSaveRow builds
 * an UPDATE from the request's dirty attributes, leaving out any that attCustomSave handles, and
 * then calls saveMS. Field-change logging is passed on to the parent object's service.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

abstract public class    BaseServiceP3  extends BaseServiceTable
{
	/**
	 * A class difference is checked first, so a copy into another class uses only the class
	 * preference. Same class with another subclass uses the subclass preference. Same class and
	 * subclass always copies.
	 */
	public boolean isSaveP3(CMObjectID id, int newClass, int newSubclass) throws CMAppException
	{
		ADictionary dictionary = ADictionary.getInstance();
		ADPreference prefNode  =(ADPreference)dictionary.getNodeByID(5004);
		boolean saveP3 = true;


		// if save as is into different class, check if need to copy P3 to the copy
		if(newClass!=id.getObjClass())
			saveP3 = prefNode.saveAsP3ForDiffClass();
		else if(newSubclass != id.getSubClass())
			saveP3 = prefNode.saveAsP3ForDiffSubClass();

		return saveP3;
	}


	@Override
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)  throws CMAppException
	{
		if(useDAO())
		{
			return super.insertSaveAsRow(hContext, id, row, request, info);
		}

		int newClass = request.getClassID();
		int newSubclass = request.getSubclassID();
		boolean saveP3 = isSaveP3(id, newClass, newSubclass);

		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			int newObjectID = request.getNewObjectID();
			CMObjectID newID = new CMObjectID(newClass, newObjectID, newSubclass);
			String p3 = getDBTableName(newID);
			StringBuffer sqlCmd = new StringBuffer();
			// The column list and its values are appended under the same saveP3 test so their
			// counts stay paired; only ID and CLASS are bound as parameters.
			sqlCmd.append("INSERT INTO " + p3 + " (ID, CLASS");
			if(saveP3)
				sqlCmd.append(genSaveAsColumnList(hContext, id, newSubclass, p3));
			sqlCmd.append(") VALUES (?, ?");
			if(saveP3)
				sqlCmd.append(genSaveAsAttrs(hContext, id, row, newObjectID, newClass, newSubclass, p3, saveP3, info));
			sqlCmd.append(")");
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, newObjectID);
			ps.setInt(2, newClass);

			ps.executeUpdate();
			// Runs only after the insert succeeds; the connection and statement are closed in
			// finally on every path.
			saveAsMS(hContext, id, newID);
			return true;
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			closeConnection(conn, ps, null);
		}
	}

	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)  throws CMAppException
	{
		if(useDAO())
		{
			return super.updateSaveRow(hContext, id, row, request, info);
		}

		String P3 = getDBTableName(id);

		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			StringBuffer sqlCmd = new StringBuffer();
			// CLASS = ? comes first so each dirty column can be appended with a leading comma, and
			// the statement stays valid when no attribute is dirty.
			sqlCmd.append("UPDATE " + P3 + " SET CLASS = ? ");
			int[]  attList = request.getDirtyAttrIDs();
			int attCtr = attList.length;

			for(int col = 0; col < attCtr; col++)
			{
				getTableID();
				// When attCustomSave returns true, that attribute has been saved by other means
				// and adds no column here.
				if(!attCustomSave(hContext, id, attList[col], P3))
				{
					int     attID    = attList[col];
					CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, attID);
					VOCell	value	 = row.getCellValueByAtt(attID);
					String  updateStmt = SQLHelper.generateUpdateColumn(attInfo, value);
					
					sqlCmd.append(", ").append(updateStmt);
				}
			}
			sqlCmd.append(" WHERE ID = ? AND CLASS = ?");

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());

			int objClass = row.getObjClass();

			// The same class value is bound to parameters 1 and 3, so CLASS is rewritten to the
			// value it is matched on.
			ps.setInt(1, objClass);
			ps.setInt(2, row.getID());
			ps.setInt(3, objClass);

			ps.executeUpdate();
			super.saveMS(hContext, id, row, info);
			return true;
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			closeConnection(conn, ps, null);
		}
	}


	public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row)
	{
		return true;
	}

	/**
	 * Returns 1 whatever the parent's call does with the change.
	 */
	@Override
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo)  throws CMAppException
	{
		IBaseService parentObj = getParentObj(id);
		parentObj.logFieldChange(hContext, id, attID, oldValue, newValue, logAlways, tInfo);
		return 1;
	}

	/**
	 * The table name is the same for every id.
	 */
	@Override
	public String getDBTableName(CMObjectID id)
	{
		return ("PAGE_THREE");
	}

	@Override
	protected boolean   needCheckExtraFlexAttributes()
	{
		return true;
	}
}
