package com.jalvono.pc.cmserver.item;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

import oracle.sql.ARRAY;

/**
 * Wraps calls into the agile_server_bom_expansion stored procedures to find BOM cycles in a
 * change; every method opens its own local connection and closes it before returning.
 */
public class ItemBOMExpansion
{
	/********************************************************************************************************
	 * Constructor
	 * 
	 * @param itemID
	 * @param changeID
	 * @param siteID
	 * @param expansionCntrl
	 * @throws CMAppException
	 *             thrown if the database is not Oracle
	 ********************************************************************************************************/
	public ItemBOMExpansion(CMObjectID itemID, CMObjectID changeID, CMObjectID siteID, int expansionCntrl) throws CMAppException
	{
		super();
		// The stored procedures return Oracle collection types read through oracle.sql.ARRAY, so
		// construction is refused on any other database; the constructor arguments are not kept.
		if (!CMDataSourceManager.isUsingOracle())
		{
			throw new CMAppException(775,
					PCMessagesI18N.APDM_SUPPORTEDBYORACLEONLY);
		}
	}

	/**********************************************************************
	 * Calls stored proc which checks for new BOM cycles for current change.
	 * 
	 * @param hContext
	 *            client context
	 * @param change
	 *            The ID of the change containing the BOM rows
	 * @return 0 if no cycle was found, otherwise the value returned by the
	 *         stored proc
	 * 
	 * @throws CMAppException
	 *             thrown if a database access problem occurs
	 ********************************************************************************************************/
	public int checkForBomCycles(IClientContext hContext, CMObjectID change) throws CMAppException
	{
		int retVal = 0;
		Connection conn = null;
		LocalConnectionFactory factory = null;
		CallableStatement cs = null;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			factory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
			conn = factory.getConnection();
			String typeName1 = null; // Stores type of arraylist 1
			String typeName2 = null; // Stores type of arraylist 2
			stmt = conn.createStatement();
			// This query runs only to read the tmp_bom column type names, which are the SQL
			// collection type names the OUT array parameters must be registered with.
			rs = stmt.executeQuery("SELECT * FROM tmp_bom");
			ResultSetMetaData rsmd = rs.getMetaData();
			// Column 1 gives the numeric collection type and column 2 the string collection type;
			// typeName2 is not used in this method.
			typeName1 = rsmd.getColumnTypeName(1);
			typeName2 = rsmd.getColumnTypeName(2);

			String sqlCmd = "{ call agile_server_bom_expansion.bom_recursion_release_audit(?, ?, ?, ?) }";
			cs = conn.prepareCall(sqlCmd);
			int index = 1; // For setting arguments 1 and 2
			int changeID = change.getObjectID();
			cs.setInt(index++, changeID); // Param 1 IN NUMBER
			// Both OUT arrays are registered with the numeric collection type, so they must be
			// read with getIntArray.
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #2, OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #3, OUT ARRAY
			cs.registerOutParameter(index++, Types.NUMERIC);          //Param #4, RETURN VALUE

			cs.execute();
			// OUT values are read by position, so the index restarts at 2 to skip the single IN
			// parameter.
			index = 2;
			ARRAY array1 = (ARRAY) cs.getObject(index++); //Param #2, item_id
			int[] item_ids = array1.getIntArray();
			ARRAY array2 = (ARRAY) cs.getObject(index++); //Param #3, cycle_flag
			int[] cycle_flags = array2.getIntArray();
			// This procedure result is all the caller gets; the item id and cycle flag arrays are
			// read here but not returned.
			retVal = cs.getInt(index++); //Param #4, return value
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CMAppException.convertException(e);
		}
		finally
		{
			// The connection is closed before the statements and result set that came from it, and
			// any error while closing them is swallowed.
			BaseSQLHelper.close(conn);
			try
			{
				if (cs != null)
				{
					cs.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (rs != null)
				{
					rs.close();
				}
			}
			catch (Exception ignore)
			{
			}
		}
		return retVal;
	}

	/**********************************************************************
	 * Gets all the rows which have a cycle in the change. To only check for
	 * a cycle use checkForBomCycles(), but if you want all the cycles with
	 * their path then use this one
	 * 
	 * @param hContext
	 * @param change
	 * @return list holding, per cycle row, the list of item numbers on its
	 *         cycle path
	 * @throws CMAppException
	 ********************************************************************************************************/
	public ArrayList getAllBomCycleRows(IClientContext hContext, CMObjectID change) throws CMAppException
	{

		int retVal = 0;
		Connection conn = null;
		LocalConnectionFactory factory = null;
		CallableStatement cs = null;
		Statement stmt = null;
		ResultSet rs = null;

		// This arraylist will have sub arrayList which has entire cycle path
		ArrayList retAIList = new ArrayList();
		try
		{
			factory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
			conn = factory.getConnection();
			String typeName1 = null; // Stores type of arraylist 1
			String typeName2 = null; // Stores type of arraylist 2
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT * FROM tmp_bom");
			ResultSetMetaData rsmd = rs.getMetaData();
			typeName1 = rsmd.getColumnTypeName(1);
			typeName2 = rsmd.getColumnTypeName(2);

			String sqlCmd = "{ call agile_server_bom_expansion.bom_recursion_release_audit(?, ?, ?, ?) }";
			cs = conn.prepareCall(sqlCmd);
			int index = 1; // For setting arguments 1 and 2
			int changeID = change.getObjectID();
			cs.setInt(index++, changeID); // Param 1 IN NUMBER
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #2, OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #3, OUT ARRAY
			cs.registerOutParameter(index++, Types.NUMERIC);          //Param #4, RETURN VALUE

			cs.execute();
			index = 2; // Reset index to set out parameters
			ARRAY array1 = (ARRAY) cs.getObject(index++); //Param #2, item_id
			int[] item_ids = array1.getIntArray();
			ARRAY array2 = (ARRAY) cs.getObject(index++); //Param #3, cycle_flag
			int[] cycle_flags = array2.getIntArray();
			retVal = cs.getInt(index++); //Param #4, return value 

			/*
			 * If there is no cycle
			 */
			if (retVal == 0)
			{
				// A zero procedure result returns the empty list without looking at the flag
				// arrays.
				return retAIList;
			}

			// loop to get the row which has cycle to get detail of cycle of each
			// row one by one
			int len = item_ids.length;
			for (int idx = 0; idx < len; idx++)
			{
				// Only entries whose cycle flag is exactly 1 are expanded; item_ids and
				// cycle_flags are taken to be the same length.
				if (cycle_flags[idx] == 1)
				{

					ArrayList elementList = getRowBomCycleDetails(hContext, change, item_ids[idx]);
					retAIList.add(elementList);
				}
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CMAppException.convertException(e);
		}
		finally
		{
			BaseSQLHelper.close(conn);
			try
			{
				if (cs != null)
				{
					cs.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (rs != null)
				{
					rs.close();
				}
			}
			catch (Exception ignore)
			{
			}
		}
		return retAIList;
	}

	/**********************************************************************
	 * Calls stored proc which returns the cycle path of a BOM row for the
	 * current change.
	 * 
	 * @param hContext
	 *            client context
	 * @param change
	 *            The ID of the change containing the BOM rows
	 * @param rowItemID
	 *            Id of the row which has cycle
	 * @return list of item numbers on the cycle path
	 * 
	 * @throws CMAppException
	 *             thrown if a database access problem occurs
	 ********************************************************************************************************/
	public ArrayList getRowBomCycleDetails(IClientContext hContext, CMObjectID change, int rowItemID) throws CMAppException
	{
		Connection conn = null;
		LocalConnectionFactory factory = null;
		CallableStatement cs = null;
		Statement stmt = null;
		ResultSet rs = null;

		ArrayList elementList = new ArrayList();
		try
		{
			factory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
			conn = factory.getConnection();
			String typeName1 = null; // Stores type of arraylist 1
			String typeName2 = null; // Stores type of arraylist 2
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT * FROM tmp_bom");
			ResultSetMetaData rsmd = rs.getMetaData();
			typeName1 = rsmd.getColumnTypeName(1);
			typeName2 = rsmd.getColumnTypeName(2);
			// find_bom_recursion takes 6 IN arguments followed by 13 OUT parameters, so the
			// placeholder count, the registrations and the reads below must stay in step.
			String sqlCmd = "{ call agile_server_bom_expansion.find_bom_recursion(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) }";
			cs = conn.prepareCall(sqlCmd);
			int index = 1; // For setting arguments 1 and 2
			cs.setInt(index++, rowItemID);
			int changeID = change.getObjectID();
			cs.setInt(index++, changeID);
			// These IN values are fixed for this cycle search: site -8, method 4, future flag 1
			// and single-cycle flag 1, following the notes on each line.
			int siteID = -8; // ERP Site
			cs.setInt(index++, siteID);
			int method = 4; // Number 4 get children as they exist in MCO
			cs.setInt(index++, method);
			int forFuture = 1; // Getting part in Scheduled date
			cs.setInt(index++, forFuture);
			int singleCycle = 1; // Getting only single cycle as i need whole
			// path

			cs.setInt(index++, singleCycle);
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #7, Path Item Id   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #8, Level   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #9, Item Id   OUT ARRAY
			// Item numbers and revision numbers come back in the string collection type taken from
			// tmp_bom column 2; the other arrays use the numeric type.
			cs.registerOutParameter(index++, Types.ARRAY, typeName2); //Param #10, Item No   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #11, Item Class Id   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #12, Quantity   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #13, Max Quantity   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #14, Operator   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName2); //Param #15, Rev No   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #16, AML Revs Id   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #17, DF Group Id   OUT ARRAY
			cs.registerOutParameter(index++, Types.ARRAY, typeName1); //Param #18, Type Id   OUT ARRAY
			cs.registerOutParameter(index++, Types.NUMERIC);          //Param #19, RETURN VALUE
			cs.execute();
			// Reading restarts at 7, the first OUT parameter; every array is fetched, but only the
			// item numbers reach the result.
			index = 7; // SP returns 13 values out of which i need only items in order to get the cycle path
			ARRAY array1 = (ARRAY) cs.getObject(index++); //Param #7, Path Item Id      OUT ARRAY
			int[] path_item_ids = array1.getIntArray();
			ARRAY array2 = (ARRAY) cs.getObject(index++); //Param #8, Level   OUT ARRAY
			int[] levels = array2.getIntArray();
			ARRAY array3 = (ARRAY) cs.getObject(index++); //Param #9, Item Id   OUT ARRAY
			int[] item_ids = array3.getIntArray();
			ARRAY array4 = (ARRAY) cs.getObject(index++); //Param #10, Item No   OUT ARRAY
			// Item numbers are read with getArray because they are strings, not numbers.
			String[] item_nums = (String[]) array4.getArray();
			ARRAY array5 = (ARRAY) cs.getObject(index++); //Param #11, Item Class Id   OUT ARRAY
			int[] item_class_ids = array5.getIntArray();
			ARRAY array6 = (ARRAY) cs.getObject(index++); //Param #12, Quantity   OUT ARRAY
			int[] qtys = array6.getIntArray();
			ARRAY array7 = (ARRAY) cs.getObject(index++); //Param #13, Max Quantity   OUT ARRAY
			int[] max_qtys = array7.getIntArray();
			ARRAY array8 = (ARRAY) cs.getObject(index++); //Param #14, Operator   OUT ARRAY
			int[] operators = array8.getIntArray();
			ARRAY array9 = (ARRAY) cs.getObject(index++); //Param #15, Rev No   OUT ARRAY
			String[] rev_nums = (String[]) array9.getArray();
			ARRAY array10 = (ARRAY) cs.getObject(index++); //Param #16, AML Revs Id   OUT ARRAY
			int[] aml_revs = array10.getIntArray();
			ARRAY array11 = (ARRAY) cs.getObject(index++); //Param #17, DF Group Id   OUT ARRAY
			int[] group_ids = array11.getIntArray();
			ARRAY array12 = (ARRAY) cs.getObject(index++); //Param #18, Type Id   OUT ARRAY
			int[] type_ids = array12.getIntArray();
			int retVal = cs.getInt(index++);
			// The loop length comes from item_ids, so item_nums must be at least that long.
			int len = item_ids.length;

			for (int idx = 0; idx < len; idx++)
			{
				// loop to get the list of all path which has no duplicate
				if (idx == 0)
				{
					elementList.add(item_nums[idx]);
				}
				else if (!item_nums[idx].equals(item_nums[idx-1]))
				{
					elementList.add(item_nums[idx]);
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw CMAppException.convertException(e);
		}
		finally
		{
			BaseSQLHelper.close(conn);
			try
			{
				if (cs != null)
				{
					cs.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (rs != null)
				{
					rs.close();
				}
			}
			catch (Exception ignore)
			{
			}
		}
		return elementList;
	}
}
