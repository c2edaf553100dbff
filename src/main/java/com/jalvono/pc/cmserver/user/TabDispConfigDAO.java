/*
 * Stores tab display configurations in two tables: one header row per configuration in
 * tab_disp_config, and child rows in tab_disp_config_info whose TYPE is 1 for an assigned user, 2
 * for a user group and 4 for a displayed tab. Each public method opens its own connection through
 * getConnection and closes it in a finally block, turning SQLException into CMAppException.
 * Creation first looks the name up through isExistConfiguration, which leaves the matched id in
 * the shared field existConfigid, and falls back to updating that row. getTabsByClassID resolves
 * the tabs a user reaches directly or through groups and hands them out as "id:flag" strings.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.common.client.value.VOTabConfig;
import com.jalvono.common.client.value.VOTabConfigInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TabDispConfigDAO
{

	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static TabDispConfigDAO m_tabDispConfigDAO = null;
	/**
	 * Written by isExistConfiguration for every matching row and read by
	 * createTabDispConfiguration right after that call; it keeps its old value when no row
	 * matches, so it is only meaningful after a true result.
	 */
	public int existConfigid = 0;

	/**
	 * Method to return the instance.
	 *
	 * @return The instance of the TabDispConfig.
	 */
	public static TabDispConfigDAO getInstance()
	{
		// The instance is created on the first call and returned unchanged on later calls.
		if ( m_tabDispConfigDAO == null )
		{
			m_tabDispConfigDAO = new TabDispConfigDAO();
		}
		return m_tabDispConfigDAO;
	}

	/**
	 * Returns only configurations with flag 0; each call builds and returns its own collection.
	 */
	public Collection getTabDispConfigList() throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		Collection contents = new ArrayList();
		{
			try
			{
				conn = getConnection();
				StringBuffer sqlStmnt = new StringBuffer("SELECT configid,name_number, classid, description ");
				sqlStmnt.append("FROM tab_disp_config ");
				sqlStmnt.append("WHERE flag = 0");

				ps = conn.prepareStatement(sqlStmnt.toString());
				rset = ps.executeQuery();

				while (rset.next())
				{
					VOTabConfig voTabConfig = new VOTabConfig();
					voTabConfig.setConfigID(rset.getInt("configid"));
					voTabConfig.setName(rset.getString("name_number"));
					voTabConfig.setClassID(rset.getInt("classid"));
					voTabConfig.setDescription(rset.getString("description"));
					contents.add(voTabConfig);
				}

				// The rows are already copied into value objects, so closing the result set in
				// finally does not affect the returned collection.
				return contents;
			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps, rset);
			}
		}
	}

	/**
	 * Returns 0 when a configuration with the same name already exists and was updated instead;
	 * otherwise returns the configid written to the new header row and all its child rows.
	 */
	public int createTabDispConfiguration(VOTabConfigInfo tabConfigInfoVO) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;

		String configName = "";

		VOTabConfig tabconfigVO = tabConfigInfoVO.getVOTabConfig();

		// The name is matched exactly; with several matches the id of the last row read is used.
		boolean exists;
		int existId;
		// The lookup and the read of existConfigid are paired under the lock because
		// isExistConfiguration overwrites that shared field; without it a concurrent create could
		// replace the id between the two steps.
		synchronized (this)
		{
			exists = isExistConfiguration(tabconfigVO.getName());
			existId = existConfigid;
		}
		if (exists)
		{
			// The caller's value object is modified so the update targets the existing row by its
			// id.
			tabconfigVO.setConfigID(existId);
			updateTabDispConfiguration(tabConfigInfoVO);
			return 0;
		}

		// Precondition: a null name needs at least one assigned user, since the name is built from
		// the first user's value followed by the class id, e.g. value "ab" and class 7 give "ab7".
		if (tabconfigVO.getName()==null)
		{
			configName = ((IDName)tabConfigInfoVO.getAssigntoUsers().get(0)).getValue()+String.valueOf(tabconfigVO.getClassID());
		}

		// A fresh id is fetched on every call but is used only when the value object carries
		// configid 0.
		int configid = BaseServiceUtils.getUniqueID();
		{
			try
			{
				conn = getConnection();

				StringBuffer sqlStmnt = new StringBuffer();
				// Without a column list the five values bind in the table's declared column order:
				// id, name, class, description, flag.
				sqlStmnt.append("INSERT INTO tab_disp_config VALUES (?, ?, ?, ?, ?)");

				ps = conn.prepareStatement(sqlStmnt.toString());

				// A configid of 0 means "generate one": with 0 and a unique id of 5012 the header
				// and every child row get 5012; a nonzero id is kept as given.
				ps.setInt(1, tabconfigVO.getConfigID()==0 ? configid :tabconfigVO.getConfigID());
				ps.setString(2, tabconfigVO.getName()==null ? configName : tabconfigVO.getName());
				ps.setInt(3, tabconfigVO.getClassID());
				ps.setString(4,tabconfigVO.getDescription());
				ps.setInt(5,tabconfigVO.getFlag());

				ps.execute();
				BaseSQLHelper.close(ps);

				if (tabConfigInfoVO.getAssigntoUsers()!=null)
				{
					Iterator iter = tabConfigInfoVO.getAssigntoUsers().iterator();

					while (iter.hasNext())
					{
						StringBuffer sqlStmnt1 = new StringBuffer();
						sqlStmnt1.append("INSERT INTO tab_disp_config_info (CONFIGID, TYPE, VALUE, CLASSID) VALUES (?, ?, ?, ?)");

						ps = conn.prepareStatement(sqlStmnt1.toString());

						IDName user = (IDName) iter.next();
						ps.setInt(1, tabconfigVO.getConfigID()==0 ? configid  : tabconfigVO.getConfigID());
						// TYPE 1 marks a user row; VALUE holds the user's ID and CLASSID is -1
						// because user rows are not tied to a class.
						ps.setInt(2, 1);
						ps.setInt(3, user.getID());
						ps.setInt(4, -1);

						ps.execute();
					}
				}
				BaseSQLHelper.close(ps);

				if (tabConfigInfoVO.getAssigntoUserGroup()!=null)
				{
					Iterator iter = tabConfigInfoVO.getAssigntoUserGroup().iterator();

					while (iter.hasNext())
					{
						StringBuffer sqlStmnt2 = new StringBuffer();
						sqlStmnt2.append("INSERT INTO tab_disp_config_info (CONFIGID, TYPE, VALUE, CLASSID) VALUES (?, ?, ?, ?)");

						IDName usergroup = (IDName) iter.next();
						ps =  conn.prepareStatement(sqlStmnt2.toString());
						ps.setInt(1, tabconfigVO.getConfigID()==0 ? configid  : tabconfigVO.getConfigID());
						// TYPE 2 marks a user group row, stored the same way as user rows with
						// CLASSID -1.
						ps.setInt(2, 2);
						ps.setInt(3,usergroup.getID());
						ps.setInt(4,-1);
						ps.execute();
					}
				}
				BaseSQLHelper.close(ps);

				int classID = tabconfigVO.getClassID();

				// A null display tab list inserts no tab rows.
				ArrayList displaytabs = tabConfigInfoVO.getDisplayTabs();

				// An empty iterator lets the loop run zero times instead of needing a separate
				// null branch.
				Iterator iter = (displaytabs == null) ? new ArrayList().iterator() : displaytabs.iterator();

				while (iter.hasNext())
				{
					StringBuffer sqlStmnt3 = new StringBuffer();
					sqlStmnt3.append("INSERT INTO tab_disp_config_info (CONFIGID, TYPE, VALUE, CLASSID, FLAG) VALUES (?, ?, ?, ?, ?)");
					ps =  conn.prepareStatement(sqlStmnt3.toString());
					IDName tab  = (IDName) iter.next();
					ps.setInt(1, tabconfigVO.getConfigID()==0 ? configid  : tabconfigVO.getConfigID());
					// TYPE 4 rows carry the configuration's class id and store the tab's type in
					// FLAG, which getTabsByClassID later returns as the flag part of "id:flag".
					ps.setInt(2, 4);
					ps.setInt(3, tab.getID());
					ps.setInt(4, classID);
					ps.setInt(5, tab.getType());
					ps.execute();
				}

				// When the id was generated, the id just inserted is returned.
				return tabconfigVO.getConfigID()==0 ? configid : tabconfigVO.getConfigID();

			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps);
			}
		}
	}

	/**
	 * Overwrites name, class and description of the header row selected by configid; the flag
	 * column is left as it is. Each child list that is non-null fully replaces the rows of its
	 * type by a delete followed by inserts, so an empty list removes them all and a null list
	 * leaves them untouched.
	 */
	public void updateTabDispConfiguration(VOTabConfigInfo tabConfigInfoVO) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;

		VOTabConfig tabconfigVO = tabConfigInfoVO.getVOTabConfig();

		{
			try
			{
				conn = getConnection();

				StringBuffer sqlStmnt = new StringBuffer();
				sqlStmnt.append("UPDATE tab_disp_config set name_number = ? ,classid = ?, description = ? ");
				sqlStmnt.append("WHERE configid = ?");

				ps = conn.prepareStatement(sqlStmnt.toString());

				ps.setString(1, tabconfigVO.getName());
				ps.setInt(2, tabconfigVO.getClassID());
				ps.setString(3, tabconfigVO.getDescription());
				ps.setInt(4, tabconfigVO.getConfigID());

				ps.executeUpdate();

				BaseSQLHelper.close(ps);

				if (tabConfigInfoVO.getAssigntoUsers()!=null)
				{

					StringBuffer sqlStmnt1 = new StringBuffer();

					sqlStmnt1.append("DELETE FROM tab_disp_config_info ");
					sqlStmnt1.append("WHERE configid= ? ");
					sqlStmnt1.append("AND type = 1");

					ps = conn.prepareStatement(sqlStmnt1.toString());

					// Only rows of TYPE 1 for this configuration are removed; group and tab rows
					// are handled separately below.
					ps.setInt(1, tabconfigVO.getConfigID());

					ps.executeUpdate();
					BaseSQLHelper.close(ps);

					StringBuffer sqlStmnt2 = new StringBuffer();
					sqlStmnt2.append("INSERT INTO tab_disp_config_info (CONFIGID, TYPE, VALUE, CLASSID) VALUES (?, ?, ?, ?) ");

					// The list is fetched again on each pass, so it must not change while the loop
					// runs.
					for (int i=0; i<tabConfigInfoVO.getAssigntoUsers().size();i++)
					{
						ps = conn.prepareStatement(sqlStmnt2.toString());

						IDName user = (IDName)tabConfigInfoVO.getAssigntoUsers().get(i) ;
						ps.setInt(1, tabconfigVO.getConfigID());
						ps.setInt(2, 1);
						ps.setInt(3, user.getID());
						ps.setInt(4, -1);

						ps.executeUpdate();
					}
				}
				BaseSQLHelper.close(ps);

				if (tabConfigInfoVO.getAssigntoUserGroup()!=null)
				{
					StringBuffer sqlStmnt3 = new StringBuffer();

					sqlStmnt3.append("DELETE FROM tab_disp_config_info ");
					sqlStmnt3.append("WHERE configid= ? ");
					sqlStmnt3.append("AND type = 2");


					// Only TYPE 2 rows are cleared before the groups are inserted again.
					ps = conn.prepareStatement(sqlStmnt3.toString());

					ps.setInt(1, tabconfigVO.getConfigID());

					ps.executeUpdate();
					BaseSQLHelper.close(ps);

					StringBuffer sqlStmnt4 = new StringBuffer();
					sqlStmnt4.append("INSERT INTO tab_disp_config_info (CONFIGID, TYPE, VALUE, CLASSID) VALUES (?, ?, ?, ?) ");

					for (int i=0; i<tabConfigInfoVO.getAssigntoUserGroup().size();i++)
					{
						ps = conn.prepareStatement(sqlStmnt4.toString());

						IDName usergroup = (IDName)tabConfigInfoVO.getAssigntoUserGroup().get(i) ;
						ps.setInt(1, tabconfigVO.getConfigID());
						ps.setInt(2, 2);
						ps.setInt(3, usergroup.getID());
						ps.setInt(4, -1);

						ps.executeUpdate();
					}
				}
				BaseSQLHelper.close(ps);

				ArrayList displaytabs = tabConfigInfoVO.getDisplayTabs();

				// A null list leaves the stored tab rows as they are.
				if (displaytabs != null)
				{
					Iterator iter = displaytabs.iterator();
					StringBuffer sqlStmnt5 = new StringBuffer();

					sqlStmnt5.append("DELETE FROM tab_disp_config_info ");
					sqlStmnt5.append("WHERE configid= ? ");
					sqlStmnt5.append("AND type = 4");

					ps = conn.prepareStatement(sqlStmnt5.toString());
					ps.setInt(1, tabconfigVO.getConfigID());
					ps.executeUpdate();

					BaseSQLHelper.close(ps);
					// New tab rows take the class id from the header, so a class change is carried
					// to the tab rows only when a tab list is supplied.
					int classID = tabconfigVO.getClassID();

					StringBuffer sqlStmnt6 = new StringBuffer();
					// Without a column list the values bind in the table's column order; they are
					// meant to line up with CONFIGID, TYPE, VALUE, CLASSID, FLAG as named in the
					// insert used by createTabDispConfiguration.
					sqlStmnt6.append("INSERT INTO tab_disp_config_info VALUES (?, ?, ?, ?, ?)");

					while (iter.hasNext())
					{
						ps =  conn.prepareStatement(sqlStmnt6.toString());
						IDName tab  = (IDName) iter.next();
						ps.setInt(1, tabconfigVO.getConfigID());
						ps.setInt(2, 4);
						ps.setInt(3, tab.getID());
						ps.setInt(4, classID);
						ps.setInt(5, tab.getType());
						ps.executeUpdate();
					}

				}

			}

			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps);
			}
		}
	}

	/**
	 * For each id the header row is deleted first and then every child row of any type; an empty
	 * array runs no statements.
	 */
	public void deleteTabDispConfiguration(int[] configID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		{
			try
			{
				conn = getConnection();

				StringBuffer sqlStmnt = new StringBuffer("delete from tab_disp_config ");
				sqlStmnt.append("WHERE configid = ?");

				for (int i=0;i<configID.length; i++)
				{
					ps = conn.prepareStatement(sqlStmnt.toString());
					ps.setInt(1, configID[i]);
					ps.executeUpdate();
				}
				BaseSQLHelper.close(ps);

				StringBuffer sqlStmnt2 = new StringBuffer("delete from tab_disp_config_info ");
				sqlStmnt2.append("WHERE configid = ?");

				for (int i=0;i<configID.length; i++)
				{
					ps = conn.prepareStatement(sqlStmnt2.toString());
					ps.setInt(1, configID[i]);
					ps.executeUpdate();
				}
			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps, rset);
			}
		}
	}

	/**
	 * Fills the value object from four queries on one connection: tab rows (TYPE 4) named through
	 * AgAdminData.getTableName and keeping their flag, user rows (TYPE 1) named through
	 * CallbackManager, group rows (TYPE 2) named through IBaseUserGroupService, and finally the
	 * header row.
	 */
	public VOTabConfigInfo getTabDispConfigInfo(int configID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		VOTabConfigInfo tabConfigInfoVO = new VOTabConfigInfo();
		{
			try
			{
				conn = getConnection();

				StringBuffer sqlStmnt = new StringBuffer("SELECT configid, value, classid, flag ");
				sqlStmnt.append("FROM tab_disp_config_info ");
				sqlStmnt.append("WHERE configid = ? ");
				sqlStmnt.append("and type = 4");

				ps = conn.prepareStatement(sqlStmnt.toString());
				ps.setInt(1, configID);

				rset = ps.executeQuery();

				ArrayList dispTabs = new ArrayList();
				while (rset.next())
				{
					dispTabs.add(new IDName(rset.getInt("value"),AgAdminData.getTableName(rset.getInt("classid"), rset.getInt("value")), rset.getInt("flag")) );
				}
				tabConfigInfoVO.setDisplayTabs(dispTabs);


				StringBuffer sqlStmnt2 = new StringBuffer("SELECT configid, value ");
				sqlStmnt2.append("FROM tab_disp_config_info ");
				sqlStmnt2.append("WHERE configid = ? ");
				sqlStmnt2.append("AND type = 1");
				// The previous statement is closed before ps is pointed at the next query.
				BaseSQLHelper.close(ps);

				ps = conn.prepareStatement(sqlStmnt2.toString());
				ps.setInt(1, configID);

				rset = ps.executeQuery();

				ArrayList assignusers = new ArrayList();
				while (rset.next())
				{
					assignusers.add(new IDName(rset.getInt("value"),CallbackManager.getCMObject().getUserNameByID(rset.getInt("value"))));
				}
				tabConfigInfoVO.setAssigntoUsers(assignusers);

				StringBuffer sqlStmnt3 = new StringBuffer("SELECT configid, value ");
				sqlStmnt3.append("FROM tab_disp_config_info ");
				sqlStmnt3.append("WHERE configid = ? ");
				sqlStmnt3.append("AND type = 2");
				BaseSQLHelper.close(ps);

				ps = conn.prepareStatement(sqlStmnt3.toString());
				ps.setInt(1, configID);

				rset = ps.executeQuery();
				ArrayList assignusergroups = new ArrayList();

				while (rset.next())
				{
					assignusergroups.add(new IDName(rset.getInt("value"),IBaseUserGroupService.INSTANCE.getGroupName(rset.getInt("value"))));
				}
				tabConfigInfoVO.setAssigntoUserGroup(assignusergroups);

				StringBuffer sqlStmnt4 = new StringBuffer("SELECT configid,name_number,classid, description ");
				sqlStmnt4.append("FROM tab_disp_config ");
				sqlStmnt4.append("WHERE configid = ? ");
				BaseSQLHelper.close(ps);

				ps = conn.prepareStatement(sqlStmnt4.toString());
				ps.setInt(1, configID);

				rset = ps.executeQuery();
				VOTabConfig tabconfigVO = new VOTabConfig();
				// If several header rows match, the values of the last row read are kept; when
				// none matches, the header object stays as newly constructed.
				while (rset.next())
				{
					tabconfigVO.setConfigID(rset.getInt("configid"));
					tabconfigVO.setName(rset.getString("name_number"));
					tabconfigVO.setClassID(rset.getInt("classid"));
					tabconfigVO.setDescription(rset.getString("description"));
				}

				tabConfigInfoVO.setVOTabConfig(tabconfigVO);

				return tabConfigInfoVO;

			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps, rset);
			}
		}
	}

	/**
	 * The inner select collects configurations assigned to the user directly (TYPE 1) or to any of
	 * the user's groups (TYPE 2); the outer select returns the TYPE 4 tab rows of those
	 * configurations for the given class. With user 42, groups 7 and 9 and class 3 the text is
	 * "...where (type = 1 and value =42) OR (type = 2 and value in (7, 9))) AND type = 4 AND
	 * classid = 3 ORDER BY ROWID".
	 */
	public List getTabsByClassID(int userid,int classID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;


		List tabs = new ArrayList();
		List tabIds = new ArrayList();
		List tabFlag = new ArrayList();
		int[] usergroups = IUserService.INSTANCE.getGroupIDsForUser(userid);

		{
			try
			{
				conn = getConnection();

				StringBuffer sqlStmnt = new StringBuffer("SELECT value, flag From tab_disp_config_info ");
				sqlStmnt.append("WHERE configid in (");
				sqlStmnt.append("SELECT configid from tab_disp_config_info where (type = 1 and value ="+userid+") ");

				if (usergroups.length > 0)
				{
					sqlStmnt.append("OR (type = 2 and value in (");
					int counter = 0;
					// IN lists are split into chunks of 1000 values
					for(int i = 0 ; i < usergroups.length; i++)
					{
						if (counter > 0)
							sqlStmnt.append(", ");

						sqlStmnt.append(usergroups[i]);
						// After every 1000 group ids the list is closed and a new "OR value in ("
						// is opened, and the counter reset keeps the next value from getting a
						// leading comma.
						if(++counter == 1000)
						{
							sqlStmnt.append(") OR value in (");
							counter = 0;
						}
					}
					sqlStmnt.append("))");
				}

				sqlStmnt.append(") ");
				sqlStmnt.append("AND type = 4 ");
				sqlStmnt.append("AND classid = "+classID);
				// Rows come back in ROWID order, so the deduplication below keeps the flag from
				// the row with the lowest ROWID for each tab id.
				sqlStmnt.append(" ORDER BY ROWID");


				// With a group count that is an exact multiple of 1000, e.g. 1000, the last chunk
				// is left as an empty "OR value in ()", which this replace removes before the
				// statement is prepared.
				ps = conn.prepareStatement(sqlStmnt.toString().replace("OR value in ()", ""));
				rset = ps.executeQuery();

				while (rset.next())
				{
					// A tab reachable through several configurations is listed once, and tabIds
					// and tabFlag stay index-aligned because both are added together.
					if (!tabIds.contains(rset.getInt("value")))
					{
						tabIds.add(rset.getInt("value"));
						tabFlag.add(rset.getInt("flag"));
					}
				}

				Iterator iter1 = tabIds.iterator();
				Iterator iter2 = tabFlag.iterator();
				while(iter1.hasNext())
				{
					// Each entry becomes "id:flag", e.g. tab 12 with flag 1 gives "12:1", which
					// the service splits on the colon.
					tabs.add(iter1.next().toString()+":"+iter2.next().toString());
				}
			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps, rset);
			}
		}
		return tabs;
	}

	/**
	 * Returns true when at least one header row has exactly this name, counting the rows and
	 * recording each row's configid in existConfigid.
	 */
	private boolean isExistConfiguration(String configName) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		int count = 0;
		{
			try
			{
				conn = getConnection();

				StringBuffer sqlStmnt = new StringBuffer("SELECT configid From tab_disp_config ");
				sqlStmnt.append("WHERE name_number = ?");


				ps = conn.prepareStatement(sqlStmnt.toString());
				ps.setString(1, configName);

				rset = ps.executeQuery();

				while (rset.next())
				{
					count++;
					existConfigid = rset.getInt("configid");
				}

			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps, rset);
			}
		}

		return (count > 0);

	}

	/**
	 * Every DAO method takes its connection from SQLHelper through this one place.
	 */
	private Connection getConnection()
    throws SQLException
     {
          return SQLHelper.getConnection();
     }

}
