/*
 * Searches the entries of one list in the listentry table for one language. The single filter's
 * handler supplies the SQL operator text and its bound value. The query is ordered by entry value,
 * and each row becomes an ADListItem; a run of consecutive rows with the same entry ID yields only
 * one item. SQL errors are wrapped in AdminException, and the JDBC resources are closed on every
 * path.
 */
package com.jalvono.admin.server.search;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.search.handler.IFilterHandler;
import com.jalvono.util.IClientContext;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ListSearch extends AbstractAdminSearchImpl {

	final int INACTIVE = 1;
	final int TRUE = 1;

	private final IClientContext m_ctx;
	private final int m_listID;

	public ListSearch(final IClientContext hContext, final int listID, String searchClause, String searchValue) throws AdminException {
		// Exactly one filter is built, with an empty field name, so getFilterHandlers yields a
		// one-element array; the clause and value shape the SQL match.
		super(AdminSearchFilter.newFilter("", searchClause, searchValue));
		m_ctx = hContext;
		m_listID = listID;
	}

	protected int getLangID() {
		// With no client context, the no-argument execute searches language 0.
		return m_ctx != null ? m_ctx.getLangID() : 0;
	}

	protected List execute(final IFilterHandler[] filterHandler, int langId) throws AdminException {
		// Only the first handler is used, which matches the one filter built in the constructor.
		return searchByEntryValue(filterHandler[0], langId);
	}

	private List searchByEntryValue(final IFilterHandler filterHandler, final int langId) throws AdminException {
		StringBuffer sql = new StringBuffer(512);
		sql.append("SELECT entryid, entryvalue, description, active, parent_entry,");
		sql.append(" apiname, readOnly");
		sql.append(" FROM listentry ");
		sql.append(" WHERE parentid = ?");
		sql.append(" AND langid = ?");
		
		// The handler's expression is inserted as SQL text and is expected to supply the third
		// placeholder, which is bound below.
		sql.append(" AND UPPER(entryvalue) ").append(filterHandler.getSQLMatchExpression());

		sql.append(" ORDER BY entryvalue");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List list = new ArrayList();
		try {
			con = getConnection(); 
			ps = con.prepareStatement(sql.toString());
			int bindIndex = 0;
			// Binding order must follow placeholder order: list ID, language, then the match
			// value.
			ps.setInt(++bindIndex, m_listID);
			// Binds the langId argument, so execute(langId) selects the language queried.
			ps.setInt(++bindIndex, langId);
			ps.setString(++bindIndex, filterHandler.getSQLMatchValue());
			
			rs = ps.executeQuery();
			ADListItem listItem = null;
			// The -1 start makes the first row always create an item.
			int prevEntryID = -1;
			while (rs.next()) {
				int entryID = rs.getInt(1);
				String entryValue = rs.getString(2);
				String entryDesc = rs.getString(3);
				boolean isObsolete = rs.getInt(4) == INACTIVE;
				
				String apiName = rs.getString(6);
				
				boolean readOnly = rs.getInt(7) == TRUE;
				// skip consecutive rows with the same entry id
				if (entryID != prevEntryID) {
					prevEntryID = entryID;
					listItem = new ADListItem(isObsolete, readOnly, entryID, entryValue, apiName, entryDesc, 0);
					list.add(listItem);
				}
			}
		} catch (SQLException sqle) {
			// SQL errors are wrapped; the finally block still releases resources whether the query
			// succeeds or fails.
			throw new AdminException(sqle);
		} finally {
			close(con, ps, rs);
		}
		return list; 
	}

	/**
	 * Closes in reverse order of opening, each in its own try, so a failure closing one resource
	 * does not leave the others open.
	 */
	private void close(Connection conn, Statement ps, ResultSet rset) {
		try {
			if (rset != null)
				rset.close();
		} catch (Exception e) {
		}
		try {
			if (ps != null) 
				ps.close();
		} catch (Exception e) {
		}
		try {
			if (conn != null) 
				conn.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Each search takes its own connection from the shared factory and releases it in close.
	 */
	private Connection getConnection() throws SQLException {
		return ConnectionFactory.getFactory().getConnection();
	}
}
