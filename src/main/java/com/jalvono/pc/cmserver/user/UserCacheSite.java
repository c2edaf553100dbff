package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class is responsible for providing a cached collection of Sites
 * that a user has access to.
 * 
 * @see UserCache
 * @see BaseCacheTable
 */
public class UserCacheSite extends BaseCacheTable
{
	//////////////////////////////////////////////////////////////////////////
	// Constructor

	/**
     * @param parent
     */
    public UserCacheSite(UserCache parent, int tableID)
    {
        super(parent, tableID);
    }

	public int getTableID()
	{
		return 6;
	}

	public boolean isRedLinable()
	{
		return false;
	}

	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * @param hContext
	 */
	public void loadTable(IClientContext hContext) throws CMAppException
	{
		setupAttList(hContext);

		Connection   con = null;
		PreparedStatement  ps = null;
		ResultSet rset = null;

		try
		{
			/*
			This table has all the attributes from the Site-class,
			SO IF ANY OF THE ATTRIBUTES ARE CHANGED IN THE site-class,
			MAKE SURE TO CHANGE THE FOLLOWING select-stmt as well.
			*/
			String sqlStmt = null;
			int uid = getObjID();
			// System accounts see every site that is not deleted, unfiltered and unsorted. Other
			// users see only their assigned sites, ordered by name.
			boolean fakeUser = isFakeUser(uid);
			if(fakeUser)
			{
				sqlStmt = "SELECT id, name, status FROM sites where delete_flag is null";
			}
			else
			{
				sqlStmt = "SELECT A.objectid, B.name, B.status " +
					 	  "FROM user_assignment A, sites B " +
						  "WHERE " +
						  "A.user_id = ? and " +
						  "A.class=? and " +
						  "A.objectid=B.id and B.delete_flag is null  AND b.delete_flag is null order by b.name";
			}
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sqlStmt);
			if(!fakeUser)
			{
				ps.setInt(1, uid);
				// 11760 is the site class ID, matching the class given to each appended row.
				ps.setInt(2, 11760);
			}
			
			rset = ps.executeQuery();
			BaseRow row;
			while(rset.next())
			{
				int siteID		= rset.getInt(1);
				String siteName = rset.getString(2);
				int status      = rset.getInt(3);

				// Each row has exactly two columns, name then status, whatever the attribute list
				// set up above.
				row = super.appendRow(0, siteID, 11760, 2, null);

				row.setValueText(0, siteName);
				row.setValueList(1, status);
			}
		}
		catch(Exception e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			// Connection, statement and result set are released on both the success and failure
			// paths.
			BaseSQLHelper.close(con, ps, rset);
		}
	}
	
	
	/**
	 * Tells whether the given userId belongs to a system account,
	 * which sees all sites.
	 * @param uid
	 * @return
	 */
	protected boolean isFakeUser(int uid)
	{
		return SystemAccountMgr.getInstance().isSystemAccount(uid);
	}

}
//end: UserCacheSite
