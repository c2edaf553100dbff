package com.jalvono.admin.security;

import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class manages system accounts. A system account is a special user
 * account like administrator or Agile agent
 */
public class SystemAccountMgr {
	/**
	 * Values of agileuser.system_account. Only rows with a value above 0 are loaded.
	 */
	public static final int SUPER_ADMIN=1;
	public static final int AGILE_USER=2;
	public static final int IFS_USER=3;
	
	private HashMap accounts;
	/**
	 * Set only after a full load succeeds. A failed load leaves it false, so the next public call
	 * retries.
	 */
	private volatile boolean loaded;
	/**
	 * Created eagerly when the class loads, so the first query runs then. A database failure there
	 * is only printed.
	 */
	private static SystemAccountMgr instance = new SystemAccountMgr();

	public static SystemAccountMgr getInstance()
	{
		return instance;
	}
	
	private SystemAccountMgr()
	{
		accounts = new HashMap();
		ensureLoaded();
	}
	
	private synchronized void ensureLoaded()
	{
		if (loaded)
			return;
		try{
			// Cleared first, so rows from an earlier partial load are dropped before reloading.
			accounts.clear();
			loadEntries();
			loaded = true;
		}catch(CMAppException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns if the user represented by the user id is a system account
	 * 
	 * @param userID
	 *            user id
	 * @return true if the user is a system user
	 */
	public boolean isSystemAccount(int userID)
	{
		ensureLoaded();
		// Any loaded row counts as a system account, whatever its type.
		AccountInfo info = (AccountInfo) accounts.get(new Integer(userID));
		if (info != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns if the user represented by the user id is super admin
	 * 
	 * @param userID 
	 * 			The user id of the specific user
	 * @return true if the user is super admin
	 */
	public boolean isSuperAdmin(int userID)
	{
		ensureLoaded();
		AccountInfo info = (AccountInfo) accounts.get(new Integer(userID));
		if (info != null)
		{
			return (info.getAccount()==SUPER_ADMIN);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns the user ID of a system account of the specified type
	 * 
	 * @param accountType
	 *            Account type
	 * @return
	 * 			  the user ID of a system account of the specific type; returns
	 * 			  -1 if no such account exists
	 */
	public int getUserID(int accountType)
	{
		ensureLoaded();
		// HashMap order is unspecified, so with several accounts of one type, any of them may be
		// returned.
		Iterator iter = accounts.values().iterator();
		while(iter.hasNext())
		{
			AccountInfo info= (AccountInfo)iter.next();
			if(info.getAccount()==accountType)
				return info.getUserID();
		}
		
		return -1;
	}

	/**
	 * Returns the user ID of the super administrator
	 * 
	 * @return the user ID of the super admin
	 */
	public int getSuperAdmin() {
		return getUserID(SUPER_ADMIN);
	}
	
	/**
	 * Returns the user ID of the system account used to conduct ACS events
	 * 
	 * @return the user ID of the account used to conduct ACS events
	 */
	public int getACSUser()
	{
		// ACS events run as the super admin; this returns -1 if none was loaded.
		return getSuperAdmin();
	}
	
	/**
	 * Closes the result set, then the statement, then the connection. Each close failure is
	 * ignored so the later closes still run.
	 */
	private static final void close(Connection conn, Statement ps,
			  					ResultSet rset) {
		try {
			if (rset != null)
				rset.close();
		} catch (Exception e) {
			// ignore
		}
		try {
			if (ps != null)
				ps.close();
		} catch (Exception e) {
			// ignore
		}
		try {
			if (conn != null)
				conn.close();
		} catch (Exception e) {
			// ignore
		}
	}
	
	private void loadEntries() throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try{
			con = ConnectionFactory.getLocalFactory().getConnection();
			// Read once per process; rows changed later are not seen, because loaded stays true.
			ps = con.prepareStatement("SELECT id, loginid, system_account FROM agileuser WHERE system_account > 0");
			rset = ps.executeQuery();

			while(rset.next())
			{
				int userID = rset.getInt("id");
				String loginID = rset.getString("loginid");
				int accountType = rset.getInt("system_account");
				
				accounts.put(new Integer(userID), new AccountInfo(userID, loginID,accountType));
			}
		}catch(SQLException sqe)
		{
			// Wrapped so ensureLoaded can catch it and leave loaded false.
			throw new CMAppException(sqe);
		}finally{
			close(con, ps, rset);
		}
	}
	
	private static class AccountInfo
	{
		private int userID;
		private String loginID;
		private int account;
		
		public AccountInfo(int userID, String loginID, int account)
		{
			this.userID = userID;
			this.loginID = loginID;
			this.account =account;
		}
		
		public int getAccount()
		{
			return account;
		}
		
		public String getLoginID()
		{
			return loginID;
		}
		
		public int getUserID()
		{
			return userID;
		}
	}	
	
	/**
	 * Forces the singleton to be created, which runs the load once.
	 */
	public static void main(String[] args)
	{
		getInstance();
	}
}
