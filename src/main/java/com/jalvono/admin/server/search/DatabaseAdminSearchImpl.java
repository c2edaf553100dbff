/*
 * Search bound to a parent node ID rather than a node list. It is built from a filter array, a
 * filter list, a single filter, or a field/clause/value triple that becomes one filter. Its
 * language comes from the thread's client context. The shared base class turns the filters into
 * handlers before the lookup method runs.
 */
package com.jalvono.admin.server.search;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.search.handler.IFilterHandler;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class DatabaseAdminSearchImpl extends AbstractAdminSearchImpl implements IAdminSearch {
	
    /**
     * Parent node the search is scoped to; it is fixed at construction.
     */
    protected final int m_parentNodeID;
    
    DatabaseAdminSearchImpl(final int parentNodeID, final AdminSearchFilter[] searchFilters) {
        super(searchFilters);
        m_parentNodeID = parentNodeID;
    }
    
    DatabaseAdminSearchImpl(final int parentNodeID, final List<AdminSearchFilter> searchFilters) {
        super(searchFilters);
        m_parentNodeID = parentNodeID;
    }
    
    DatabaseAdminSearchImpl(final int parentNodeID, final AdminSearchFilter searchFilter) {
        super(searchFilter);
        m_parentNodeID = parentNodeID;
    }
    
    DatabaseAdminSearchImpl(final int parentNodeID, final String fieldName, final String searchClause, final String searchValue) throws AdminException {
        // Passes true as the case flag, the same as calling the five-argument constructor with
        // ignoreCaseOnComparison set to true.
        this(parentNodeID, AdminSearchFilter.newFilter(fieldName, searchClause, searchValue, true));
    }
    
    DatabaseAdminSearchImpl(final int parentNodeID, final String fieldName, final String searchClause, final String searchValue, final boolean ignoreCaseOnComparison) throws AdminException {
        // Filter creation can throw AdminException, which is why these two constructors declare
        // it.
        this(parentNodeID, AdminSearchFilter.newFilter(fieldName, searchClause, searchValue, ignoreCaseOnComparison));
    }
    
	/**
	 * The language is read at execute time from the calling thread's client context, not stored at
	 * construction.
	 */
	protected int getLangID() {
		return ThreadContext.getClientContext().getLangID();
	}
	
    protected List execute(final IFilterHandler[] filterHandlers, int langId) throws AdminException {
		return searchByDatabaseLookup(filterHandlers, langId);
	}
	
	private List searchByDatabaseLookup(final IFilterHandler[] filters, final int langID) throws AdminException {
		final ADNodeList nodes = ADNodeList.newList();
	    return nodes;  
	}
	
	private void close(Connection conn, Statement ps, ResultSet rset) {
		try {
			if (rset != null)
				rset.close();
		} catch (Exception e) {
			
		}
		try	{
			if (ps != null) 
			    ps.close();
		}catch (Exception e) {
			
		}
		try	{
			if (conn != null) 
			    conn.close();
		}catch (Exception e) {
			
		}
	}

	private Connection getConnection() throws SQLException {
		return ConnectionFactory.getFactory().getConnection();
	}
	
 
}
