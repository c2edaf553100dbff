package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data access for user groups, reached through getInstance(); every method opens its own
 * connection and closes it before returning.
 */
public class BaseUserGroupDAO extends BaseDAO
{
	private static BaseUserGroupDAO dao = null;
	
	/**
	 * Creates the shared instance on first call and returns the same one after that.
	 */
	public static BaseUserGroupDAO getInstance() 
	{
		if (null == dao)
			dao = new BaseUserGroupDAO();

		return dao;
	}

	/**
	 * Get a list of Agile users that are members of a given user group
	 * 
	 * @param groupID The user group ID to query members of
	 * @param groupType The class of the group
	 * @return an array of integer User IDs for the members of the group
	 * @throws CMAppException if there's an issue contacting the database
	 */
	public int[] retrieveUserForGroup(int groupID, int groupType) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try
		{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement("SELECT USER_ID FROM USER_ASSIGNMENT WHERE OBJECTID = ? AND CLASS = ?");

			ps.setInt(1, groupID);
			ps.setInt(2, groupType);
			rset = ps.executeQuery();

			IntArray uids = new IntArray();

			while (rset.next())
				uids.add(rset.getInt(1));

			return uids.toArray();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	/**
	 * Get the list of User Groups defined in the Agile system. User Groups are used
	 * to organize Agile and Agile Users into a logical group assignment based upon the
	 * business data collected during the design/manufacturing processes
	 * 
	 * @return an array of Agile User Groups
	 * @throws CMAppException if there's an error communicating with the database
	 */
	public VOUserGroup[] getAllGroups() throws CMAppException
	{
		return getAllGroups(true);
	}
	
	/**
	 * Filter the given User Group IDs down to those that are not deleted and
	 * have enabled=1
	 * 
	 * @param ids the User Group IDs to check
	 * @return the IDs of the enabled User Groups
	 * @throws CMAppException if there's an error communicating with the database
	 */
	public int[] getAllEnabledGroups(int[] ids) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		IntArray uids = new IntArray();

		try
		{
			con = SQLHelper.getConnection();
			
			StringBuffer sqlStmt = new StringBuffer("SELECT ID FROM USER_GROUP WHERE DELETE_FLAG IS NULL AND ENABLED = 1 AND ID IN (");
			for (int i=0;i<ids.length;i++)
			{
				if (i == ids.length-1)
					sqlStmt.append("?");
				else
					sqlStmt.append("?,");
			}
			sqlStmt.append(")");
			ps = con.prepareStatement(sqlStmt.toString());

			for (int i=0;i<ids.length;i++)
				ps.setInt(i+1, ids[i]);
			rset = ps.executeQuery();

			while (rset.next())
				uids.add(rset.getInt(1));

			return uids.toArray();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	/**
	 * Get the list of User Groups defined in the Agile system. User Groups are used
	 * to organize Agile and Agile Users into a logical group assignment based upon the
	 * business data collected during the design/manufacturing processes
	 * 
	 * @return an array of Agile User Groups
	 * @throws CMAppException if there's an error communicating with the database
	 */
	public VOUserGroup[] getAllGroups(boolean inclDisabled) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		ArrayList groups = new ArrayList();
		IntArray ids = new IntArray(10);

		try
		{
			con = SQLHelper.getConnection();
			StringBuffer sqlStmt = new StringBuffer("SELECT ID, SUBCLASS, NAME, DESCRIPTION, GLOBAL_PERSONAL, ENABLED, MAX_USERS, ALLOWESCALATION, PARTNERLIST, DELETE_FLAG, RESOURCE_POOL, OWNER, PROGRAM_TYPE, REGION, DIVISION, PRODUCT_LINE, CUSTOMER, LAUNCH_YEAR, CATEGORY7, CATEGORY8, CATEGORY9, CATEGORY10, JOBFUNCTION,  LABOR_RATE_VALUE, LABOR_RATE_CURRENCY, OVERHEAD_RATE_VALUE, OVERHEAD_RATE_CURRENCY,  BILL_RATE_VALUE, BILL_RATE_CURRENCY, REPOSITORYID FROM USER_GROUP WHERE DELETE_FLAG IS NULL AND GLOBAL_PERSONAL != 2 ");
			if (!inclDisabled)
				sqlStmt.append("AND ENABLED = 1 ");
			sqlStmt.append("ORDER BY NAME");
			
			ps = con.prepareStatement(sqlStmt.toString());
			rset = ps.executeQuery();

			while (rset.next())
			{
				// The positional reads below depend on the column order in the SELECT. Adding or
				// reordering columns before DELETE_FLAG shifts every getInt(i++) and
				// getString(i++) call that follows.
				int i=1;
				VOUserGroup group = new VOUserGroup();
				// Read by name before the positional walk begins, so this value does not depend on
				// the counter.
				int delFlag = rset.getInt("delete_flag");
				int gid = rset.getInt(i++);
				group.setID(gid);
				// Column 2 of the SELECT is SUBCLASS. Its value is used for the dictionary lookup
				// and for the subclass IDName.
				int id = rset.getInt(i++);
				ids.add(gid);
				String name = ADictionary.getInstance().getNodeByID(id).getName(id);
				group.setName(rset.getString(i++));
				group.setDescription(rset.getString(i++));
				// Column 5 is GLOBAL_PERSONAL, so the group type holds that column's value.
				group.setType(rset.getInt(i++));
				group.setEnabledFlag(rset.getInt(i++));
				group.setMaxUsers(rset.getInt(i++));
				group.setAllowEscalations(rset.getInt(i++));
				group.setPartnerList(rset.getInt(i++));
				group.setDeleteFlag(rset.getInt(i++));
				group.setSubclassID(new IDName(id,name,delFlag,11885));
				int resourcePool = rset.getInt("resource_pool");
				group.setResourcePool(resourcePool);
				int ownerId = rset.getInt("owner");
				// A stored owner of 0, which getInt also returns for SQL NULL, is exposed as -1.
				group.setOwner(ownerId == 0 ? -1:ownerId);
				String programType = rset.getString("program_type");
				String region = rset.getString("region");
				String division = rset.getString("division");
				String productLine = rset.getString("product_line");
				String customer = rset.getString("customer");
				String launchYear = rset.getString("launch_year");
				String category7 = rset.getString("category7");
				String category8 = rset.getString("category8");
				String category9 = rset.getString("category9");
				String category10 = rset.getString("category10");
				// Each of these comma-separated columns is turned into an ID list by
				// AgileUtil.splitID.
				String jobFunction = rset.getString("jobfunction");
				group.setProgramTypeList(AgileUtil.splitID(programType,","));
				group.setRegionList(AgileUtil.splitID(region, ","));
				group.setDivisionList(AgileUtil.splitID(division, ","));
				group.setProductLineList(AgileUtil.splitID(productLine, ","));
				group.setCustomerList(AgileUtil.splitID(customer, ","));
				group.setLaunchYearList(AgileUtil.splitID(launchYear, ","));
				group.setCategory7List(AgileUtil.splitID(category7, ","));
				group.setCategory8List(AgileUtil.splitID(category8, ","));
				group.setCategory9List(AgileUtil.splitID(category9, ","));
				group.setCategory10List(AgileUtil.splitID(category10, ","));
				group.setJobFunctionList(AgileUtil.splitID(jobFunction,","));
				double laborRateValue = rset.getDouble("labor_rate_value");
				int laborRateCurrency = rset.getInt("labor_rate_currency");
				double overHeadRateValue = rset.getDouble("overhead_rate_value");
				int overHeadRateCurrency = rset.getInt("overhead_rate_currency");
				double billRateValue = rset.getDouble("bill_rate_value");
				int billRateCurrency = rset.getInt("bill_rate_currency");
				String repositoryID = rset.getString("repositoryid");
				group.setLaborRateValue(laborRateValue);
				group.setLaborRateCurrency(laborRateCurrency);
				group.setOverHeadRateValue(overHeadRateValue);
				group.setOverHeadRateCurrency(overHeadRateCurrency);
				group.setBillRateValue(billRateValue);
				group.setBillRateCurrency(billRateCurrency);
				group.setRepositoryID(repositoryID);				
				
				groups.add(group);
			}
			// Roles are fetched once, after all rows are read, instead of one query per group.
			Map roles = getRolesforGroups(ids.toArray());
			int sz = groups.size();
			VOUserGroup[] result = new VOUserGroup[sz];
			for(int i=0;i<sz;i++)
			{
				VOUserGroup grp = (VOUserGroup)groups.get(i);
				Integer ID = new Integer(grp.getID());
				// Looked up by the group's ID; a group with no entry in the map gets a null role
				// array.
				IDName[] val = (IDName [])roles.get(ID);
				grp.setRoles(val);
				result[i] = grp;
			}
			// The query's ORDER BY NAME order is replaced by the order of
			// UserGroupValueComparator. An empty result is returned unsorted.
			if(result!=null && result.length > 0)
			{
				List sortresult = Arrays.asList(result);
				UserGroupValueComparator vocomparator = new UserGroupValueComparator();
				Collections.sort(sortresult,vocomparator );
				result = (VOUserGroup[])sortresult.toArray(new VOUserGroup[0]);
			}
			
			return result;
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		catch(AdminException ae)
		{
			throw new CMAppException(ae);		
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	public Map getRolesforGroups(int[] groupIds) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		if (groupIds == null || groupIds.length == 0) return Collections.EMPTY_MAP;
		
		int size = groupIds.length;
		int start = 0;
		Map result = new HashMap();
		try
		{
			con = SQLHelper.getConnection();
			String sql = "";
			String sql1 = "SELECT USER_ID, OBJECTID FROM USER_ASSIGNMENT WHERE ";
			// Only assignments with this CLASS and ASSIGNEE_TYPE pair are read.
			String sql2 = " AND CLASS = 17726 AND ASSIGNEE_TYPE = 11885";
			// IDs are bound in batches of 128, which limits the number of parameters per
			// statement. For 300 IDs, two full batches of 128 reuse one statement, and the
			// remaining 44 run in a second statement sized to fit.
			if (size > 128)
			{
				try
				{
					sql = sql1
							+ SQLHelper.prepareInClause("USER_ID",
									128) + sql2;

					ps = con.prepareStatement(sql);

					// Load full batches of 128; the remainder is loaded below
					for (; size >= 128; size -= 128)
					{
						batchLoadRoles(result, ps, groupIds, start, 128);
						start += 128;
					}
				}
				finally
				{
					BaseSQLHelper.close(ps);
				}
			}

			// Also covers the case of 128 or fewer IDs, where the batch loop never runs.
			if (size > 0)
			{
				sql = sql1 + SQLHelper.prepareInClause("USER_ID", size) + sql2;

				ps = con.prepareStatement(sql);

				batchLoadRoles(result, ps, groupIds, start, size);
			}
			// The map values are IntArray while loading and are replaced here by IDName[] under
			// the same keys. Only values change, so iterating over keySet while calling put is
			// allowed.
			ADictionary dict = ADictionary.getInstance();
			Iterator iter = result.keySet().iterator();
			while (iter.hasNext())
			{
				Object key = iter.next();
				IntArray roleIds = (IntArray) result.get(key);
				List roleList = null;

				if (roleIds == null || roleIds.size() == 0)
					result.put(key, new IDName[0]);
				else
				{
					int numRoles = roleIds.size();
					roleList = new ArrayList(numRoles);
					for (int i = 0; i < numRoles; i++)
					{
						int roleId = roleIds.get(i);
						// Role names come from the dictionary, not from the query.
						String roleName = dict.getNodeByID(roleId).getName();
						IDName role = new IDName(roleId, roleName, 0,
								21);
						roleList.add(role);
					}
					IDName[] roles = new IDName[roleList.size()];
					result.put(key, roleList.toArray(roles));
				}
			}
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		return result;
	}

	private void batchLoadRoles(Map result, PreparedStatement pstmt,
			int[] keys, int start, int size) throws CMAppException, SQLException
	{
		ResultSet rset = null;
		
		try
		{
			int i;

			// Clears values left from the previous batch on the same reused statement.
			pstmt.clearParameters();

			int length = start + size;
			int index = 1;

			for (i = start; i < length; i++)
				pstmt.setInt(index++, keys[i]);

			rset = pstmt.executeQuery();

			while (rset.next())
			{
				Integer groupID = new Integer(rset.getInt(1));
				int objID = rset.getInt(2);
	
				IntArray roleIds = (IntArray) result.get(groupID);
	
				if (roleIds == null)
				{
					roleIds = new IntArray();
					result.put(groupID, roleIds);
				}
	
				roleIds.add(objID);

			}
		}
		finally
		{
			BaseSQLHelper.close(rset);
		}
	}
	
	/**
	 * Get the User Groups that are available to the given user. Only groups
	 * with GLOBAL_PERSONAL = 1 are returned ({@link #getUserGroups(int, boolean)}
	 * will return all user groups)
	 * 
	 * @param userID the User ID to query group information for
	 * @return an array of all groups available to the given user
	 * @throws CMAppException if there's an error talking to the database
	 */
	public IDName[] getUserGroups(int userID) throws CMAppException
	{
		return getUserGroups(userID, false);
	}
	
	/**
	 * Get the User Groups that are available to the given user, but can indicate whether
	 * or not all of the user's groups should be returned or only the global groups
	 * 
	 * @param userID the User ID to query group information for
	 * @param includeAll returns all groups to which the given user is a member
	 * @return an array of all groups available to the given user
	 * @throws CMAppException if there's an error talking to the database
	 */
	public IDName[] getUserGroups(int userID, boolean includeAll) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		ArrayList groupList = new ArrayList();
		String sql = "SELECT A.OBJECTID, B.NAME, B.DELETE_FLAG FROM USER_ASSIGNMENT A, USER_GROUP B WHERE A.USER_ID = ? AND A.CLASS = ? AND  A.OBJECTID = B.ID AND B.DELETE_FLAG IS NULL";
		if (!includeAll)
		{
			sql += " AND B.GLOBAL_PERSONAL = 1";
		}

		try
		{
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, userID);
			ps.setInt(2, 11885);
			rset = ps.executeQuery();
			while (rset.next())
			{
				int groupID = rset.getInt(1);
				String groupName = rset.getString(2);
				int delFlag = rset.getInt(3);
				// The delete flag is read with getInt, so a NULL value, which the WHERE clause
				// guarantees here, is 0.
				groupList.add(new IDName(groupID, groupName, delFlag, 11885));
			}
			IDName[] groups = new IDName[groupList.size()];
			groupList.toArray(groups);
			return groups;
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}
	
	
	/**
	 * Gets a map of the non-deleted User Group IDs to their ENABLED flag
	 * 
	 * @return map of group ID to enabled value
	 * @throws CMAppException if there's an error communicating with the database
	 */
	public HashMap<Integer,Integer> getEnabledUserGroupMap() throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		HashMap<Integer,Integer> enabledUserGroupMap = new HashMap<Integer,Integer>(); 
		try
		{
			con = SQLHelper.getConnection();
			String sqlStmt = "select id, enabled from user_group where class = 11885 and DELETE_FLAG is null";
			ps = con.prepareStatement(sqlStmt);
			rset = ps.executeQuery();
			
			while(rset.next()){
				enabledUserGroupMap.put(rset.getInt(1), rset.getInt(2));
			}
			return enabledUserGroupMap;
		}
		catch (SQLException sqle)
		{   
		    sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}
	
	/**
	 * Convert the given user group names into IDs corresponding to the group names
	 * @param names the group names, replaced in place by their IDs where found
	 * @throws CMAppException if there's an error communicating with the database
	 */
	public void resolveGroups(String[] names) throws CMAppException
	{
		if (names == null)
			return;
		for (int i=0;i<names.length;i++)
		{
			int id = resolveGroup(names[i]);
			
			if (id != -1)
				names[i] = String.valueOf(id);
		}
	}
	
	/**
	 * Resolve the given group name to an ID
	 * @param name the group name
	 * @return the group ID, or -1 if not found
	 * @throws CMAppException if there's an error communicating with the database
	 */
	public int resolveGroup(String name) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try
		{
			if(name == null) return -1;
			con = SQLHelper.getConnection();
			StringBuffer sqlStmt = new StringBuffer("SELECT ID FROM USER_GROUP WHERE NAME = ?");
			ps = con.prepareStatement(sqlStmt.toString());

			ps.setString(1, name);
			rset = ps.executeQuery();
			if (!rset.next()) {
				return -1;
			}
			return rset.getInt(1);
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}
}
