/*
 * Adapts the generic cached query result to user records, all built on the AGILEUSER_P2 table
 * under alias A with A.LOGINID as the key column. getJoinSet looks for UA1. in the select list and
 * sets bit 20. getTableList and getJoinClause both read that bit, so the USER_ASSIGNMENT table and
 * its outer-join condition are added together or not at all. System accounts are filtered out both
 * in the text join clauses and in the SQLExpr criteria. As rows are produced, packColumnValueEx
 * shapes special attribute cells and postOperation sets names and flags. Once all rows exist,
 * postExecution replaces the placeholder cells of attribute 11640 with role text fetched for every
 * row in one service call.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.GenDiscSelectColumnsResultQuery;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOQueryResultRow;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.cs.query.QuerySearchBuilder;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.user.UserService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.BitSet;
import java.util.List;

public class QueryCacheResultUser extends QueryCacheResult
{
	public QueryCacheResultUser(QueryCache parent, int tableID)
	{
		super(parent, tableID);
	}

	protected StringBuffer getTableList(BitSet joinSet)
	{
		// Alias A is what the key column, join clause, system account filter and enabled filter
		// all refer to, so it must stay in step with them.
		StringBuffer tableList = new StringBuffer("AGILEUSER_P2 A");

		// bit 20 marks the join with the user assignment table for roles
		boolean joinUserAssignmentTableForRole = joinSet.get(20);
		if (joinUserAssignmentTableForRole)
		{
			// The leading comma adds UA1 to the FROM list; without bit 20 the list is just the
			// base table.
			tableList.append(", USER_ASSIGNMENT UA1 ");
		}
		return tableList;
	}

	protected StringBuffer getKeyColName()
	{
		return new StringBuffer("A.LOGINID");
	}
	
	public String getFTSColumnName()
	{
		return "FIRST_NAME";
	}
	
	protected String getObjectTableName()
	{
		return "AGILEUSER_P2";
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
		// Names are trimmed and compared ignoring case, so " page_two " maps to AGILEUSER_P2; a
		// null name returns null before the superclass is consulted.
		String tName = tableName.trim();
		if (tName.compareToIgnoreCase("AGILEUSER") == 0 || 
			tName.compareToIgnoreCase("PAGE_TWO") == 0)
		{
			return "AGILEUSER_P2";
		}
		else if (tName.compareToIgnoreCase("ATTACHMENT") == 0)
		{
			return "ATTACHMENT_P2";
		}
		else
		{
			return super.getQueryTableName(tName);
		}
	}
	
	protected int getKeyColID()
	{
		// This is also the attribute whose cell postOperation fills with the user's full name when
		// neither a web search class nor a query ID is set.
		return 11617;
	}

	protected boolean hasCreateUserColumn()
	{
		return false;
	}

	protected BitSet getJoinSet(StringBuffer selectList,
			StringBuffer where)
	{
		BitSet rSet = new BitSet();

		// Only the select list is tested, so a UA1 reference that appears only in the where text
		// does not turn on the join.
		if (needToJoinUserAssignmentTableForRole(selectList, where))
		{
			rSet.set(20);
		}

		return rSet;
	}

	private boolean needToJoinUserAssignmentTableForRole(
			StringBuffer selectList, StringBuffer where)
	{
		String sList = selectList.toString();
		// A plain substring test: any occurrence of UA1. in the select text counts, and an empty
		// select list gives false.
		if (sList.indexOf("UA1.") != -1)
		{
			return true;
		}

		return false;

	}

	protected StringBuffer getJoinClause(BitSet joinSet)
	{
		boolean joinUserAssignmentTableForRole = joinSet
				.get(20);
		// The clause has no leading or trailing AND and stays empty when bit 20 is clear.
		StringBuffer sb = new StringBuffer();
		if (joinUserAssignmentTableForRole)
		{
			// The Oracle-style (+) marks an outer join, so users with no matching assignment row
			// still come back with nulls in the UA1 columns; putting (+) on the CLASS test as well
			// keeps that filter from dropping them.
			sb.append("A.ID = UA1.USER_ID(+) AND ");
			sb.append("UA1.CLASS(+) = ");
			sb.append(11640);
		}
		return sb;
	}

	protected StringBuffer getAdditionalJoinClauses(
			QueryExecutionParamsServer params)
	{
		// The text starts with AND so it can follow other join conditions; it excludes system
		// accounts, the same rule getAdditionalJoinCriteria builds as an expression.
		return new StringBuffer(" AND A.SYSTEM_ACCOUNT = 0 ");
	}

	protected SQLExpr getAdditionalJoinCriteria(
			QueryExecutionParamsServer params, QuerySearchBuilder qb)
	{
		SQLExpr sExpr = qb.column(
				getObjectTableName(),
				"SYSTEM_ACCOUNT");
		sExpr = sExpr.eq(0L);
		return sExpr;
	}
	
	public int getQueryBaseClassID()
	{
		return 11595;
	}
	
	protected VOCell packColumnValueEx(IClientContext hContext,
			ResultSet rset, int col, int classID, int subclassID, int attID,
			CMObjectFlags flags, boolean inDiscoverObject, int tableRowIdx,
			IBaseClientTable table, BaseRow row)
			throws com.jalvono.util.exception.CMAppException, SQLException
	{
		VOCell result = null;
		String strTmp = "";
		// Three attributes are handled here and every other one goes to the superclass; attribute
		// -43 becomes a list cell whose ID is the subclass ID and whose text is the name of
		// dictionary node 11610, without reading the result set.
		switch (attID)
		{
			case -43:
				strTmp = ADictionary.getInstance().getNodeByID(
						11610).getName();
				result = new VOCellListValue(subclassID, strTmp);
				break;
			case 11640:
				// Empty text is a placeholder that postExecution overwrites with role text once
				// all rows are loaded.
				result = new VOCellText("");
				break;
			case 17727:
				ADAtt att = (ADAtt)ADictionary.findNodeByID(attID);
				// JDBC getInt returns 0 for SQL NULL, so a null column is looked up as list item 0
				// in the attribute's list.
				int attValue = rset.getInt(col);
				strTmp = ADList.getListItemValueByID(att.getListID(), attValue);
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

	protected void postOperation(QueryResultRow row,
			QueryExecutionParamsServer params, IClientContext hContext)
	{
		
		if (row == null)
		{
			return;
		}

		try
		{
			boolean bObjectList = isObjectList(params);
			// Because && binds tighter than ||, this branch runs for object lists, or when the web
			// search class is 0 and the query ID is null; for example, webSearchClassID 5 outside
			// an object list goes to the else branch.
			if (params.webSearchClassID == 0 && params.qID == null ||
					bObjectList)
			{
				
				String displayName = super.getUserFullName(row.getObjID());
				if (bObjectList)
				{
					row.setDisplayName(displayName);
					CMObjectFlags flags = row.getFlags();
					if (flags == null )
					{
						flags = new CMObjectFlags();
					}
					VOCell status = row.getCellValueByAtt(12643);
					if (status != null)
					{
						// Bit 40 is set when the status cell's ID is 0 and cleared for any other
						// ID; with no status cell, the flags are left alone.
						flags.set(40, status.getID() == 0);
					}
				}
				else
				{
					// Outside object lists, the full name replaces the value of attribute 11617
					// rather than the row's display name.
					row.setValueByAtt(11617, displayName);
				}
			}
			else
			{
				String displayName = getUserFullName(row.getObjID());
				row.setDisplayName(displayName);									
			}
		}
		catch (CMAppException e)
		{
			//don't care
		}
	}
	
	/** 
	 * 	Description: loop through the query results and fill the roles attribute
	 * 	by fetching the roles of all users in one call. This method should be invoked 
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
					// The first match decides the column, and its position in m_attList is used
					// directly as the row's column index.
					if (m_attList[i] == 11640)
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
				UserService userService = (UserService)ServiceLookup.getService(11595);
				int userID = 0;
				int rowCount = getRowCtr();
				int index = 0;
				// Slot i holds the user of row i, so after fetchRoles the second loop can match
				// role text to rows by position alone.
				VOUserBasic[] users = new VOUserBasic[rowCount];	
				VOUserBasic voUserBasic = null;
					
				for (; index < rowCount; index ++)
				{
					row = (VOQueryResultRow) getRowByIndex(index);
					userID = row.getObjID();
					voUserBasic = new VOUserBasic();
					voUserBasic.setUID(userID);
					users[index] = voUserBasic;		
				} 
				// One service call covers every row; the role text is then read back from the same
				// VOUserBasic objects.
				userService.fetchRoles(users);

				for (index = 0; index < rowCount; index ++)
				{
					row = (VOQueryResultRow) getRowByIndex(index);
					VOCellText cell = new VOCellText(users[index].getRolesStr());
					row.setValue(colIndex, cell);
				}
			}
		}
		catch (Exception e)
		{
			// On any exception the stack trace is printed and rows not yet reached keep their
			// earlier cell.
			e.printStackTrace();
		}
	}
	
	protected boolean getReadabilityFlag(IClientContext hContext, 
			CMDiscover readDiscObject, boolean hasMainDiscPriv,	
			boolean hasRelatedDiscPriv, 
			GenDiscSelectColumnsResultQuery discSelectList, 
			IntArray readableAtts, int attID, QueryResultRow row) 
		throws CMAppException
	{
		// Attribute -43 is always reported readable, skipping the privilege checks the superclass
		// would apply.
		if (attID == -43)
		{
			return true;
		}
		return super.getReadabilityFlag(hContext, readDiscObject, hasMainDiscPriv,
			hasRelatedDiscPriv, discSelectList, readableAtts, attID, row); 
	}
	
	protected void genAttrSQL(final List columnNames, final Long id)
	{
		switch(id.intValue())
		{
			case -13:
				// Attribute -13 contributes a null column from DAOUtil instead of a real column,
				// so it still holds its place in the select list.
				columnNames.add(DAOUtil.getNullColumn(2));
				break;
			default:
				super.genAttrSQL(columnNames, id);
				break;
		}
	}
	protected String getEnabledClauses(IClientContext hContext, QueryExecutionParamsServer params)
	{
		if(params.isFilterInactiveObject())
		{
			// Disabled users are excluded only when the params ask to filter inactive objects;
			// otherwise a single space adds nothing to the SQL.
			return " AND A.ENABLED = 1 ";
		}
		return " ";
	}
}
