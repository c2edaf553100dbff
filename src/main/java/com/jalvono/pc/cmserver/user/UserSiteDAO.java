/*
 * Table DAO that loads the sites visible to a user straight from the database. System accounts see
 * every site not flagged as deleted, while other users see only the sites linked to them in
 * user_assignment under class 11760, sorted by name. Each site becomes a two-column row holding
 * the name as text and the status as a list value. The write methods do nothing and return false.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class UserSiteDAO extends BaseTableDAO {
		
	private static UserSiteDAO m_instance = new UserSiteDAO();
	public static UserSiteDAO getInstance()
	{
		return m_instance;
	}
		
	public int getTableID() 
	{
		return 6;
	}
	
	protected BaseRow newRow(int rowID, int objID,
			int objClass, int columns, CMObjectFlags flags)
	{
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}
		
	public BaseCacheVOTable createVOTable()
	{
		return new BaseCacheVOTable(getTableID());
	}
		
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
	throws CMAppException
	{
		
		BaseCacheVOTable table = createVOTable();
	    setupAttList(hContext, objectID, table);
		Connection  con     = null;
		PreparedStatement   ps      = null;
		ResultSet   rset    = null;
	    try
	    {
		    try
		    {   
		    	String sqlStmt = null;
		    	int uid = objectID.getObjectID();
			    // isFakeUser defers to SystemAccountMgr, so the all-sites query applies exactly to
			    // system accounts.
			    boolean fakeUser = isFakeUser(uid);                                   
			    if (fakeUser)
			    {
			    	sqlStmt ="SELECT id, name, status FROM sites where delete_flag is null";
			    }
			    else
			    {
			        sqlStmt ="SELECT A.objectid, B.name, B.status FROM user_assignment A, sites B WHERE A.user_id = ? and A.class=? and A.objectid=B.id and B.delete_flag is null  AND b.delete_flag is null order by b.name";		        
				}		
		        con = SQLHelper.getConnection();
		        ps = con.prepareStatement(sqlStmt);
		        // Only the assignment query has placeholders, so parameters are bound just for
		        // that query.
		        if (!fakeUser)
		        {
		            ps.setInt(1, uid);
		            ps.setInt(2, 11760);
		        }
		        rset = ps.executeQuery();
			    while (rset.next()) 
			    {
			        BaseRow row;
			        int siteID = rset.getInt(1);
			        String siteName = rset.getString(2);
			        int status = rset.getInt(3);
			        // The row ID is 0 for every row and the site ID is the object ID. Column 0
			        // gets the name, and column 1 gets the status as a list entry ID.
			        row = super.appendRow(0, siteID, 11760, 2, null, table);

				    row.setValueText(0, siteName);
				    row.setValueList(1, status);
			    }
			} 
			catch(Exception e) 
			{
				// The converted exception is passed to the caller.
				throw CMAppException.convertException(e);
			}
	    }
		finally
		{			
			// Closing in finally releases the connection, statement and result set whether the
			// query succeeds or throws.
			BaseSQLHelper.close(con, ps, rset);
		}
		
		return table;		
    }
	
    /**
     * Protected, so a subclass can change which users are treated as seeing all sites.
     */
    protected boolean isFakeUser(int uid)
	{	    
        return SystemAccountMgr.getInstance().isSystemAccount(uid);	    	    	    
	}
	
	public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row,
            RequestRow request, TransactionInfo info)
	throws CMAppException 
	{
	    //We do not have to do anything here
	    return false;
	}

	public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row,
	        RequestSaveAs request, TransactionInfo info)
	throws CMAppException
	{
	    //We do not have to do anything here
	    return false;
	}
	
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
	throws CMAppException {
	    //We do not have to do anything here
		return false;
	}

	public boolean deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info)
	throws CMAppException
	{
	    //We do not have to do anything here
		return false;
	}
}
