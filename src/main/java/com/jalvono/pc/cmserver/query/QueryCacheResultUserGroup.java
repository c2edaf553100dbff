/*
 * Adapts the generic cached query result to user group records on the USERGROUP_P2P3 table under
 * alias A, keyed by A.NAME, with no extra joined tables. Attribute 12080 is decoded from its list
 * and written into the row inside packColumnValueEx. setQueryRowValue and setQueryRowValueEx then
 * ignore that column, so later generic writes leave the decoded cell in place.
 * whereClauseSpecialHandler adds a join condition when USER_FUNCTION_MAP appears in the FROM list.
 * After all rows are built, postExecution replaces the empty placeholder cells of attribute 17726
 * with each group's role text.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOQueryResultRow;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.usergroup.UserGroupService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.BitSet;
import java.util.List;

public class QueryCacheResultUserGroup extends QueryCacheResult
{
	public QueryCacheResultUserGroup(QueryCache parent, int tableID)
	{
		super(parent, tableID);
	}

	protected StringBuffer getTableList(BitSet joinSet)
	{
		return new StringBuffer("USERGROUP_P2P3 A");
	}

	protected StringBuffer getKeyColName()
	{
		return new StringBuffer("A.NAME");
	}
	
	protected String getObjectTableName()
	{
		return "USERGROUP_P2P3";
	}
	
	protected String getClassTableName()
	{
		return getObjectTableName();
	}
	
	protected String getQueryTableName(String tableName)
	{
		if (tableName == null)
		{
			return null;
		}
		String tName = tableName.trim();
		// USER_GROUP, PAGE_TWO and PAGE_THREE all resolve to the one combined table; matching
		// trims the name and ignores case.
		if (tName.compareToIgnoreCase("USER_GROUP") == 0 || 
			tName.compareToIgnoreCase("PAGE_TWO") == 0 ||		
			tName.compareToIgnoreCase("PAGE_THREE") == 0)
		{
			return "USERGROUP_P2P3";
		}
		else if (tName.compareToIgnoreCase("ATTACHMENT") == 0)
		{
			return "ATTACHMENT_P2";
		}
		else if (tName.compareToIgnoreCase("DISCUSSION") == 0)
		{
			return "DISCUSSION_P2P3";
		}
		else
		{
			return super.getQueryTableName(tName);
		}
	}
	
	protected int getKeyColID()
	{
		return 12077;
	}

	protected boolean hasCreateUserColumn()
	{
		return false;
	}

	protected VOCell packColumnValueEx(IClientContext hContext,
			ResultSet rset, int col, int classID, int subclassID, int attID,
			CMObjectFlags flags, boolean inDiscoverObject, int tableRowIdx,
			IBaseClientTable table, BaseRow row)
			throws com.jalvono.util.exception.CMAppException, SQLException
	{
		VOCell result = null;
		String strTmp = "";
		switch (attID)
		{
			case 17726:
				// Empty text is a placeholder that postExecution later overwrites with the group's
				// role text.
				result = new VOCellText("");
				break;
			case 12080:
				ADAtt att = (ADAtt)ADictionary.findNodeByID(attID);
				// JDBC getInt yields 0 for SQL NULL, so a null column looks up list item 0.
				int attValue = rset.getInt(col);
				strTmp = ADList.getListItemValueByID(att.getListID(), attValue);
				// The decoded value is stored in the row here as well as returned, because the
				// setQueryRowValue overrides block later writes to this column.
				setValue(attID, row, strTmp, attValue);
				result = new VOCellListValue(attValue, strTmp);
				break;
			default:
				result = super.packColumnValueEx(hContext, rset, col,
						classID, subclassID, attID,
						flags, inDiscoverObject, tableRowIdx, table, row);
				break;
		}

		return result;
	}
		
	protected void setQueryRowValue(QueryResultRow row, int col, String value)
	{
		// findColumn gives -1 when 12080 is not selected; then no real column matches and every
		// write goes to the superclass.
		int col1 = findColumn(12080);
		if (col == col1)
		{
			return;
		}
		super.setQueryRowValue(row, col, value);
	}
	
	protected void setQueryRowValueEx(QueryResultRow row, int col, VOCell value)
	{
		int col1 = findColumn(12080);
		if (col == col1)
		{
			return;
		}
		super.setQueryRowValueEx(row, col, value);
	}
	
	private void setValue(int attID, BaseRow row, String sValue, int iValue)
	{
		int col = findColumn(attID);
		// -1 means the attribute is not in the select list, so nothing is written.
		if (col != -1)
		{	
			row.setValue(col, new VOCellListValue(iValue, sValue));
		}
	}
	
	public int getQueryBaseClassID()
	{
		return 11976;
	}
	
	protected void genAttrSQL(final List columnNames, final Long id)
	{
		if (id.intValue() != -13)
		{			
			super.genAttrSQL(columnNames, id);
		}
		else
		{
			// Attribute -13 is emitted as a literal NULL column so it keeps its place in the
			// select list.
			columnNames.add("NULL");
		}
	}
	
	protected void postOperation(QueryResultRow row, 
			QueryExecutionParamsServer params, IClientContext hContext)
	{
		
		if (row == null)
		{
			return;
		}
		// Only object lists are touched: bit 40 is set when the status cell of attribute 12081 has
		// ID 0 and cleared otherwise; no display name is set here.
		if (isObjectList(params))
		{
			CMObjectFlags flags = row.getFlags();
			if (flags == null )
			{
				flags = new CMObjectFlags();
			}
			VOCell status = row.getCellValueByAtt(12081);
			if (status != null)
			{
				flags.set(40, status.getID() == 0);
			}
		}
	}
	
	protected String getEnabledClauses(IClientContext hContext, QueryExecutionParamsServer params)
	{
		if(params.isFilterInactiveObject())
		{
			return " AND A.ENABLED = 1 ";
		}
		return " ";
	}
	
	public int whereClauseSpecialHandler(QueryBuilder qb) {
		SQLExpr.ListExpr from = qb.getFrom();
		String fromString = from.toString();
		// The (+) on the map side keeps groups that have no row in USER_FUNCTION_MAP.
		String UG_JobFuncFrom = "USERGROUP_P2P3.ID = USER_FUNCTION_MAP.FUNCTION_TEAM_ID(+)";
		// A substring test on the FROM text; when it matches, the condition is ANDed onto the
		// current where, regrouped with closeGroup(1) then openGroup(1), and expr AND exprSub
		// becomes the new where; 1 is returned either way.
		if (fromString.indexOf("USER_FUNCTION_MAP") >= 0) {
			SQLExpr expr = qb.where();
			SQLExpr exprSub = expr.and(new SQLExpr.BindingExpr(UG_JobFuncFrom));
			exprSub.closeGroup(1)
					.openGroup(1);
			qb.where(expr.and(exprSub));
		}
		return 1;
	}
	
	/** 
	 * 	Description: loop through the query results and fill the roles attribute
	 * 	from the info of each user group. This method should be invoked 
	 * 	at the end of the query execution. 
	 */
	protected void postExecution()
	{
		try
		{
			int colIndex = 0;
			boolean isRoleAttrInSelectList = false;
			if (m_attList != null)
			{
				for (int i = 0; i < m_attList.length; i++)
				{
					// The first position of 17726 in m_attList is taken as the row column to fill.
					if (m_attList[i] == 17726)
					{
						isRoleAttrInSelectList = true;
						colIndex = i;
						break;
					}
				}
			}	
			if (isRoleAttrInSelectList)
			{
				VOQueryResultRow row = null;
				UserGroupService usergroupservice = (UserGroupService)ServiceLookup.getService
				(11976);
				int groupid = 0;
				int rowCount = getRowCtr();
				int index = 0;
				// roles[i] belongs to row i; all lookups finish before any cell is written, so a
				// failed lookup leaves every role cell unchanged.
				String[] roles = new String[rowCount];
				VOUserGroup group;
				for (; index < rowCount; index ++)
				{
					row = (VOQueryResultRow) getRowByIndex(index);
					groupid = row.getObjID();
					// Group info is fetched once per row, so the service is called rowCount times.
					group = usergroupservice.getGroupInfo(groupid);
					roles[index] = group.getRoleStr();
				} 

				for (index = 0; index < rowCount; index ++)
				{
					row = (VOQueryResultRow) getRowByIndex(index);
					VOCellText cell = new VOCellText(roles[index]);
					row.setValue(colIndex, cell);
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions are printed and not rethrown, so execution continues with the rows as
			// they stand.
			e.printStackTrace();
		}
	}
}
