package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract class for substances and parts cache tables
 * rowID is the ID in substance_map table and itemRowID is the ID on substance table (substanceID in substance_map table)
 */
public abstract class BaseSubstanceDAO extends BaseTableDAO
{
	@Override
	public abstract int getTableID();

	/**
	 * Set the object change ID and object class in a row
	 */
	public abstract void setValuesInRow(BaseRow row, int subID, int objClass);

	/**
	 * Get substance table name
	 */
	public abstract String getSubstanceTableName();

	/**
	 * Get substance_map table name
	 */
	public abstract String getSubstanceMapTableName();

	/**
	 * Determine whether to hide this attribute
	 */
	protected abstract boolean shouldBeHidden(int attID);

	@Override
	public boolean hasRelativeTable()
	{
		return true;
	}

	/**
	 * Ignores siteID and delegates to the three-argument form, so only a subclass that overrides
	 * this keeps the site. loadTable calls this form only when getTableID() is 17.
	 */
	public void setValuesInRow(BaseRow row, int subID, int siteID, int objClass)
	{
		setValuesInRow(row, subID, objClass);
	}

	/**
	 * Get the substances associated to the object by its object id
	 * @param context Client context
	 * @param key Object row id
	 * @return Cache VOTable for substances cache table
	 * @throws CMAppException if Database exception occurs
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID key) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		//create new VOTable
		BaseCacheVOTable table = createVOTable();

		//Initialize the attributes setup for the table; table.getAttID is the attribute id in VOTable
		setupAttList(context, key, table);

    //get the attribute row id list from the table cache
		int[] attList = table.getAttIDList();
		int attCtr = attList.length;
		int subsID = 0;
		int rowID = 0;
		int objectChangeID = 0;
		int objClass = 0;
		int subsSubclass = 0;
		int subsClass = 0;
		int siteID = 0;
		boolean isActive = false;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT A.ID, A.CLASS, A.SUBCLASS, B.ID, B.OBJECT_CHANGE, B.OBJECT_CLASS, B.ACTIVE ");

		//Sites
		if (getTableID() == 17)
		{
			sql.append(", B.SITE ");
		}

		//generate column list for cache columns (TEXT01, NUMERIC01, etc.) for both substance or manufacturer parts
		sql.append(genSelectColumnList(context, key, table));

		//table name for substance i.e. substances, parts
    sql.append(" FROM ").append(getSubstanceTableName()).append(" A, ");

		//table name for substance_map i.e. substances_map, parts_map
		sql.append(getSubstanceMapTableName());
		// OBJECT_ID is placeholder 1; VISIBLE, when added, is placeholder 2. The bind calls below
		// depend on that order.
		sql.append(" B WHERE B.OBJECT_ID = ?");

		// Matching on CLASS as well as ID keeps a map row from joining a substance row that has
		// the same ID but a different class.
		sql.append(" AND A.ID = B.SUBSTANCE_ID AND A.CLASS = B.SUBSTANCE_CLASS ");

		//Tables other than 17 and 1 only load visible rows
		if (getTableID() != 17 && getTableID() != 1)
			sql.append(" AND B.VISIBLE = ? ");

		try
		{
			conn = getConnection();

			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, key.getObjectID());

			//Bind the VISIBLE flag for tables other than 17 and 1
			if (getTableID() != 17 && getTableID() != 1)
				ps.setInt(2, 1);

			rset = ps.executeQuery();
			while (rset.next())
			{
				int i = 1;

				//A.ID
				subsID = rset.getInt(i++);

				//A.CLASS
				subsClass = rset.getInt(i++);

				//A.SUBCLASS
				subsSubclass = rset.getInt(i++);

				//B.ID
				rowID = rset.getInt(i++);

				//B.OBJECT_CHANGE
				objectChangeID = rset.getInt(i++);

				//B.OBJECT_CLASS
				objClass = rset.getInt(i++);

        //B.ACTIVE = boolean(1 or not)
				isActive = rset.getInt(i++) > 0;


				//Sites
				if (getTableID() == 17)
				{
					//B.SITE
					siteID = rset.getInt(i++);
				}

				// The cell count comes from the attribute list built by setupAttList.
				// loadAttValues fills exactly those attributes, starting at column i.
				BaseRow row = appendRow(rowID, subsID, subsClass, subsSubclass, attCtr, null, table);

				//Sites
				if (getTableID() == 17)
				{
					setValuesInRow(row, objectChangeID, siteID, objClass);
				}
				else
				{
					setValuesInRow(row, objectChangeID, objClass);
				}

				//Load substances
				loadAttValues(context, row, rset, i, getSubclassOrClass(key), attList);

			}
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}

		return table;
	}

	/**
	 * Batch form of loadTable. Returns a map from the Integer object ID to that object's cache
	 * table. An ID with no matching rows gets no entry, and a null or empty list returns an empty
	 * map. Every table is set up from the first ID's attributes and class, so all IDs are expected
	 * to share one attribute setup.
	 */
	public Map loadTable(IClientContext context, List/*CMObjectID*/ ids) throws CMAppException
	{
		//Create a map to hold the cache VOTable associated with each id in "ids"
		// Map Key is the Integer object ID, map value is its cache VOTable
		Map returnMap = new HashMap();

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// Process the ids in batches of 250.  Otherwise system overhead of passing
		//  the ids in quickly gets overwhelming.
		int BATCH_SIZE = 250;

		if(ids == null || ids.isEmpty()){
			return returnMap;
		}

		//USE VOTable as a template variable that holds all the attributes for a given table
		BaseCacheVOTable templateTable = createVOTable();
		//Initialize the attributes setup for the table; table.getAttID is the attribute id in VOTable
		setupAttList(context, (CMObjectID) ids.get(0), templateTable);

		try
		{
			// Calculate the number of passes required to process all of the ids.
			int iNumPasses = ids.size() / BATCH_SIZE;
			// Example: 600 ids gives 600/250 = 2 plus 1 for the remainder, so 3 passes of 250, 250
			// and 100.
			if (ids.size() % BATCH_SIZE != 0)
				iNumPasses++;  //if the calculation does not divide evenly, then there is a last batch of ids < BATCH_SIZE

			//LOOP through each PASS (for each 250 relatedObjID)
			for (int ii = 0; ii < iNumPasses; ii++)
			{
				//Generate SQL Command
				StringBuffer sql = new StringBuffer();
				sql.append("SELECT B.OBJECT_ID, A.ID, A.CLASS, A.SUBCLASS, ");
				sql.append("B.ID, B.OBJECT_CHANGE, B.OBJECT_CLASS ");

				if (getTableID() == 17)
				{
					sql.append(", B.SITE ");
				}

				//generate column list for cache columns (TEXT01, NUMERIC01, etc.) for both substance or manufacturer parts
				sql.append(genSelectColumnList(context, (CMObjectID) ids.get(0), templateTable));

				//table name for substance i.e. substances, parts
		  	sql.append(" FROM ").append(getSubstanceTableName()).append(" A, ");

		  	//table name for substance_map i.e. substances_map, parts_map
		  	sql.append(getSubstanceMapTableName());

		  	sql.append(" B WHERE B.OBJECT_ID IN (");

		  	// The jj != ids.size() test cuts the final batch short. This loop and the bind loop
		  	// below use the same bounds, so the placeholder count always matches the bound values.
		  	for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE && jj != ids.size(); jj++)
		  	{
		  		if (jj != ii * BATCH_SIZE)
		  			sql.append(",");

		  		sql.append("?");
		  	}

      	sql.append(") AND A.ID = B.SUBSTANCE_ID AND A.CLASS = B.SUBSTANCE_CLASS ");

      	//Tables other than 17 and 1 only load visible rows
				if (getTableID() != 17 && getTableID() != 1)
				{
					sql.append(" AND B.VISIBLE = ? ");
				}

				// Ordering by OBJECT_ID keeps each object's rows together. The loop below starts a
				// new table only when the ID changes, so without this ordering an object's rows
				// could be split and a later table would replace an earlier one in the map.
				sql.append("ORDER BY B.OBJECT_ID, A.NAME");

				// Each pass opens and fully closes its own connection. The finally block covers
				// only the pass that was interrupted.
				conn = getConnection();

				//Execute Sql Statement
				ps = conn.prepareStatement(sql.toString());

				int iHostVarIndx = 1;

				for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE && jj != ids.size(); jj++)
				{
					ps.setInt(iHostVarIndx++, ((CMObjectID) ids.get(jj)).getObjectID());
				}

				//Bind the VISIBLE flag for tables other than 17 and 1
				if (getTableID() != 17 && getTableID() != 1)
					ps.setInt(iHostVarIndx++, 1);

		  	rset = ps.executeQuery();

				int iPriorAgileObjID = -1;
				int iNextCol;

				BaseCacheVOTable table = null; //Cache VOTable

				//Loop through Result Set and populate the cache VOTable
				while (rset.next())
				{
					//The iNextCol value must be coordinated with the "sql" fields (next column index) value
					iNextCol = 1;

					//Store agile id
					int iCurrentObjID = rset.getInt(iNextCol++);

					// The first row of each new object creates and registers that object's table.
					// Later rows for the same object append to it.
					if (iCurrentObjID != iPriorAgileObjID)
					{
						table = createVOTable();
						setupAttList(context, (CMObjectID) ids.get(0), table);
						returnMap.put(new Integer(iCurrentObjID), table);

						iPriorAgileObjID = iCurrentObjID;
					}

					//A.ID
					int subsID = rset.getInt(iNextCol++);

					//A.CLASS
					int subsClass = rset.getInt(iNextCol++);

					//A.SUBCLASS
					int subsSubclass = rset.getInt(iNextCol++);

					//B.ID
					int rowID = rset.getInt(iNextCol++);

					//B.OBJECT_CHANGE;
					int objectChangeID = rset.getInt(iNextCol++);

					//B.OBJECT_CLASS
					int objClass = rset.getInt(iNextCol++);

					int siteID = 0;	//Sites

					if (getTableID() == 17)
					{
						//B.SITE
						siteID = rset.getInt(iNextCol++);
					}

					// The cell count and attribute list come from the template, so every object's
					// rows line up with the column list generated for the SQL.
					BaseRow row = appendRow(rowID, subsID, subsClass, subsSubclass, templateTable.getAttIDList().length, null, table);

					if (getTableID() == 17)
					{
						//Sites
						setValuesInRow(row, objectChangeID, siteID, objClass);
					}
					else
					{
						setValuesInRow(row, objectChangeID, objClass);
					}

					//Load substances
					loadAttValues(context, row, rset, iNextCol, getSubclassOrClass((CMObjectID) ids.get(0)), templateTable.getAttIDList());
				}

				rset.close();
				rset = null;
				ps.close();
				ps = null;
				conn.close();
				conn = null;
			}
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}

		return returnMap;
	}

	/**
	 * Insert the substance into substance_map table
	 * @param context Client context
	 * @param key Object row Id
	 * @param row Cache row object
	 * @param request Insert Row request
	 * @return always true
	 * @throws CMAppException when database exception occurs
	 */
	@Override
	public boolean insertRow(IClientContext context, CMObjectID key, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		//Retrieve the attribute row ID list from the row object.  Note: the row object represents the new node to be added (e.g. substance)
		int[] attIDs = row.getColumnInfo().getAttIDList();

		// Looks up the VERSION_DATE already used by visible rows of this object and change, so the
		// new row carries the same date as its siblings. When no such row exists, the current date
		// set below is kept.
		StringBuffer revisionDateStr = new StringBuffer();

		revisionDateStr.append(" select distinct ");
		revisionDateStr.append(AServerDate.DBGetDateFormat("version_date"));
		revisionDateStr.append(" from substance_map ");
		revisionDateStr.append(" where object_id = ? and object_class = ? and visible = 1");
		revisionDateStr.append(" and object_change = ?");

		StringBuffer sql = new StringBuffer();
		//substance_map
		sql.append("INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, SUBSTANCE_ID, SUBSTANCE_CLASS, VISIBLE, LATEST, VERSION_DATE ")
			//Columns
			.append(genSaveColumnList(context, key, "SUBSTANCE_MAP", attIDs))
			//substances
			.append(") (SELECT ?, ?, ?, ?, ?, ?, ?, ?, ")
			.append(AServerDate.DBToDateBindFormat())
			.append(genSaveColumnValues(context, row, key, "SUBSTANCE_MAP", attIDs))
			.append(" FROM SUBSTANCE D WHERE D.ID = ?)");

		int rowID = row.getID(); //row id number on substance_map
		int objID = key.getObjectID(); //Part Object row id
		int objClass = key.getObjClass(); //Part Object row class
		int objChange = (request.getRevision() == null) ? 0 : request.getRevision().getObjectID();
		//negative change IDs are stored as 0
		objChange = (objChange < 0 ? 0 : objChange);

		int subsID = row.getObjID(); //A.ID
		int subsClass = row.getObjClass(); //A.CLASS
		int latest = 1;

		//Mark the row as not latest if the change is not the latest one
		if (objClass == 10000 || objClass == 9000)
		{
			IBaseRevService myServ = (IBaseRevService) ServiceLookup.getService(901);
			CMObjectID latestChange = myServ.getLatestChange (context, key, true);
			if (latestChange.getKey().getObjID() != objChange)
				latest = 0;
		}

		//Insert the data to database
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		String versionDateStr = AServerDate.formatCurrentDate();

		try
		{
			conn = getConnection();

			ps = conn.prepareStatement(revisionDateStr.toString());
			ps.setInt(1, objID);
			ps.setInt(2, objClass);
			ps.setInt(3, objChange);
			rset = ps.executeQuery();
			if (rset.next())
				versionDateStr = rset.getString(1);

			ps.close();
			ps = null;

			ps = conn.prepareStatement(sql.toString());

			int i = 1;
			ps.setInt(i++, rowID);	//ID
			ps.setInt(i++, objID);	//OBJECT_ID
			ps.setInt(i++, objClass);	//OBJECT_CLASS
			ps.setInt(i++, objChange);	//OBJECT_CHANGE
			ps.setInt(i++, subsID);	//SUBSTANCE_ID
			ps.setInt(i++, subsClass);	//SUBSTANCE_CLASS
			ps.setInt(i++, 1);	//VISIBLE
			ps.setInt(i++, latest);	//LATEST
			// VERSION_DATE is bound as a string and converted by the date bind format in the SQL.
			// Its format must match what DBGetDateFormat and formatCurrentDate produce.
			ps.setString(i++, versionDateStr);

			// Binds the final placeholder, D.ID in the WHERE clause. It uses the same substance ID
			// as SUBSTANCE_ID.
			ps.setInt(i++, subsID);	//D.ID

			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}

		//Retrieve substance name
		String subsName = request.getDirtyValues()[0];

		//Save the history only if the part is released
		if (objClass == 10000)
		{
			IBaseRevService item = (IBaseRevService) ServiceLookup.getService(901);
			if (!item.isReleased(context, key))
				return true;
		}
		ServiceLookup.getService(key).getHistoryTable()
			.appendHistory(context, key, 143, 0, null, subsName, null, null, info);

		return true;
	}

	/**
	 * Get all the visible attributes for substance, leaving out those the subclass hides
	 * @param hContext Client context
	 * @param classID classID in the substance_map table (e.g. SUBCLASS or CLASS)
	 * @param tableID SubstanceMapTable id
	 * @return IntArray for the list of visible attribute (row Id)
	 */
	@Override
	protected IntArray getClientVisibleAttList(IClientContext hContext, int classID, int tableID)
	{
		//List of attributes that is allowed to show in the client
		List lst = new ArrayList();

		//Default visible list for the class and table
		IntArray ia = AgAdminData.getClassTableVisibleAttList(hContext, classID, tableID);
		// Keeps the order of the admin visible list and drops only the attributes that
		// shouldBeHidden rejects.
		int id = 0;
		for (int i = 0, sz = ia.size(); i < sz; i++)
		{
			//Get the row id for the attribute
			id = ia.get(i);

			//Skip attributes the subclass hides
			if (!shouldBeHidden(id))
				lst.add(new Integer(id));
		}

		//Created IntArray with the attribute list that is allowed to show in the client
		return new IntArray(lst.toArray());
	}

	/**
	 * Insert SaveAs row
	 * @param context Client context
	 * @param key Object row id
	 * @param row Cache row object
	 * @param request Save As row request
	 * @return always true
	 * @throws CMAppException See message for database exception
	 */
	@Override
	public boolean insertRowSaveAs(IClientContext context, CMObjectID key, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;

		try
		{
			// get the row id for the new row to insert
			int newRowID = IDGenerator.getNextID(1);

			//substance_map
			StringBuffer sqlCmd = new StringBuffer("INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE,")
			.append("SUBSTANCE_ID, SUBSTANCE_CLASS, VISIBLE, LATEST, VERSION_DATE ")
			.append(genSaveAsColumnList(context, key, request.getSubclassID(), "SUBSTANCE_MAP"))
			.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?,").append(AServerDate.DBToDateBindFormat());

			sqlCmd.append(genSaveAsAttrs(context, key, row, newRowID, request.getClassID(), request.getSubclassID(), "SUBSTANCE_MAP", true, info));

			sqlCmd.append(")");

			//Substance object
			CMObjectID subsID = row.getRelatedCMObjID();

			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());

			int i = 1;
			ps.setInt(i++, newRowID); //ID
			ps.setInt(i++, request.getNewObjectID()); //OBJECT_ID
			ps.setInt(i++, request.getClassID()); //OBJECT_CLASS
			ps.setInt(i++, 0); //OBJECT_CHANGE
			ps.setInt(i++, subsID.getObjectID()); //SUBSTANCE_ID
			ps.setInt(i++, subsID.getObjClass()); //SUBSTANCE_CLASS
			ps.setInt(i++, 1); //VISIBLE (1 or Active)
			ps.setInt(i++, 1); //LATEST
			ps.setString(i++, AServerDate.formatCurrentDate());//VERSION_DATE

			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}

		return true;
	}

	/**
	 * Only update the attributes associated to substance row (substances_map); not allowed to update attributes associated to substanceID
	 * @param context Client Context
	 * @param key Object row ID
	 * @param row Cache Row to be updated
	 * @param request Update row request
	 * @return always true
	 * @throws CMAppException see message
	 */
	@Override
	public boolean updateRow(IClientContext context, CMObjectID key, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		// With no dirty attributes, no SQL runs and the call still reports success.
		int[] dirtyAtts = request.getDirtyAttrIDs();

		if (dirtyAtts == null || dirtyAtts.length == 0)
			return true;

		StringBuffer sql = new StringBuffer();

		//update substances
		sql.append("UPDATE SUBSTANCE_MAP SET MATERIAL_DECL_ID = NULL,");

		boolean firstAttr = true;
		boolean foundAttr = false;
		int attCtr = dirtyAtts.length;

		//Append columns to update to SQL command
		for (int i = 0; i < attCtr; i++)
		{
			int attID = dirtyAtts[i];

			//Skip attributes that are saved by custom logic
			if (!attCustomSave(context, key, attID, "SUBSTANCE_MAP"))
			{
				//Get the attribute details from the row id
				CMAttInfo att = getAttInfo(context, attID, key);

				//Add a comma separator for all the columns except the first column
				if (firstAttr)
					firstAttr = false;
				else
					sql.append(", ");

				foundAttr = true;

				//Append the column names and column values to the sql command
				sql.append(SQLHelper.generateUpdateColumn(att, row.getCellValueByAtt(attID)));
			}
		}

		//substances
		sql.append(" WHERE ID = ?");

		//Don't run the SQL if no columns need to be updated
		if (!foundAttr)
			return true;

		//RowID on substance_map
		int rowID = row.getID();

		Connection conn = null;
		PreparedStatement ps = null;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());

			int i = 1;
			ps.setInt(i++, rowID);
			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}

		return true;
	}

	/**
	 * Only delete the attributes associated to substance row (substances_map); not allowed to delete attributes associated to substanceID
	 * @param hContext Client Context
	 * @param key Object row ID
	 * @param request delete row request
	 * @return always true
	 * @throws CMAppException see message
	 */
	@Override
	public boolean deleteRow(IClientContext hContext, CMObjectID key, RequestRow request, TransactionInfo info) throws CMAppException
	{
		//Substance row ID (B.ID)
		int rowID = request.getRowID();
		String subsName = null;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		//delete substances
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE SUBSTANCE_MAP WHERE ID = ?");

		try
		{
			conn = getConnection();
			// need to get the name of substance to record it in part-history.
			String sql2 = "select a.NAME from substance a, substance_map b where b.ID = ? and b.SUBSTANCE_ID = a.ID";
			// read name of substance before delete it from substance_map table.
			ps = conn.prepareStatement(sql2);
			ps.setInt(1, rowID);
			rset = ps.executeQuery();

			while (rset.next())
				subsName = rset.getString(1);
			ps.close();
			ps = null;
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, rowID);
			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}

		//Part history
		if (key.getObjClass() == 10000)
		{
			IBaseRevService item = (IBaseRevService) ServiceLookup.getService(901);
			if (!item.isReleased(hContext, key))
				return true;
		}
		ServiceLookup.getService(key).getHistoryTable()
			.appendHistory(hContext, key, 144, 0, null, subsName, null, null, info);
		return true;
	}

	/**
	 * Check if the part has substances with MDO (material declaration object)
	 * @param rowId Row ID in substance_map
	 * @return true if the part has substances with MDO; false otherwise
	 * @throws CMAppException when SQL command throws any exception
	 */
	public boolean hasMDO(int rowId) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// A null material_decl_id counts as 0, so a row is reported as having an MDO only when the
		// ID is set and nonzero.
		String sql = "SELECT COUNT(1) FROM SUBSTANCE_MAP WHERE id = ? AND " + DAOUtil.isNull("material_decl_id", 0) + " != 0 ";

		boolean result = false;
		try
		{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, rowId);
			rset = ps.executeQuery();
			if (rset.next())
			{
				result = rset.getInt(1) != 0;
			}
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(con, ps, rset);
		}
		return result;
	}

	/**
	 * Set the substance invisible (substance_map.visible = 2)
	 * @param rowId Row ID in substance_map table
	 * @return always false
	 * @throws CMAppException See message for execption
	 */
	public boolean setPartSubstanceInvisible(int rowId) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		String sql = "UPDATE SUBSTANCE_MAP SET VISIBLE = 2 WHERE id = ?";

		boolean result = false;
		try
		{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, rowId);
			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(con, ps, rset);
		}
		return result;
	}

	/**
	 * Copy the visible substances of one object to another, hiding the destination's current substances first
	 * @param toObjID Destination object id for part substances to be replicated to
	 * @param toObjChangeKey Destination part object change key
	 * @param fromObjID Source object id to copy substances from
	 * @param fromObjChangeKey Source object's change key
	 * @param ratio factor applied to the copied mass
	 * @throws CMAppException See message
	 * @throws SQLException See message
	 */
	public void copySubstances(CMObjectID toObjID, CMObjectKey toObjChangeKey, int latest, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio) throws CMAppException, SQLException
	{
		// Objects of class 10000 or 9000 are keyed by object change
		boolean fromItem = false, toItem = false;

		if (toObjID.getObjClass() == 10000 || toObjID.getObjClass() == 9000)
		{
			toItem = true;
		}

		if (fromObjID.getObjClass() == 10000 || fromObjID.getObjClass() == 9000)
		{
			fromItem = true;
		}

		// If the destination already has visible rows, their VERSION_DATE is reused for the copies
		// and those rows are hidden with visible 2 before the copy. Otherwise the current date is
		// used.
		StringBuffer revisionDateStr = new StringBuffer();
		revisionDateStr.append(" select distinct ");
		revisionDateStr.append(AServerDate.DBGetDateFormat("version_date"));
		revisionDateStr.append(" from substance_map ");
		revisionDateStr.append(" where object_id = ? and object_class = ? and visible = 1");
		if (toItem)
		{
			revisionDateStr.append(" and object_change = ?");
		}

		StringBuffer updateStr = new StringBuffer();
		updateStr.append(" update substance_map set visible = 2 ");
		updateStr.append(" where object_id = ? and object_class = ? and visible = 1");
		if (toItem)
		{
			updateStr.append(" and object_change = ?");
		}

		StringBuffer selectStr = new StringBuffer();
		selectStr.append(" SELECT SUBSTANCE_ID, SUBSTANCE_CLASS, FLAGS, MASS, UOM, MASS_PPM, COMPLIANCY, SUPPLIER_ID, VISIBLE, RESTRICTED, ");
		selectStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
		selectStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, ");
		selectStr.append(" TEXT04, TEXT05 ");
		selectStr.append(" from substance_map");
		selectStr.append(" where object_id = ? and object_class = ? and visible = 1");
		if (fromItem)
		{
			selectStr.append(" and object_change = ?");
		}

		StringBuffer insertStr = new StringBuffer();
		insertStr.append(" INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, ");
		insertStr.append(" LATEST, VERSION_DATE, ");
		if (toItem)
		{
			insertStr.append(" OBJECT_CHANGE, ");
		}

		insertStr.append(" SUBSTANCE_ID, SUBSTANCE_CLASS, FLAGS, MASS, UOM, MASS_PPM, COMPLIANCY, SUPPLIER_ID, VISIBLE, RESTRICTED, ");
		insertStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
		insertStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, ");
		insertStr.append(" TEXT04, TEXT05) VALUES (?, ?, ?, ?, ");
		insertStr.append(AServerDate.DBToDateBindFormat());
		insertStr.append(", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,");
		insertStr.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		if (toItem)
		{
			insertStr.append(" , ? ");
		}

		insertStr.append(")");

		Connection conn = null;
		ResultSet rset = null;
		PreparedStatement ps0 = null;
		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		String versionDateStr = AServerDate.formatCurrentDate();
		boolean prevVersion = false;
		try
		{
			conn = getConnection();

			ps0 = conn.prepareStatement(revisionDateStr.toString());
			ps0.setInt(1, toObjID.getObjectID());
			ps0.setInt(2, toObjID.getObjClass());
			if (toItem)
			{
				ps0.setInt(3, toObjChangeKey.getObjID());
			}

			rset = ps0.executeQuery();
			if (rset.next())
			{
				prevVersion = true;
				versionDateStr = rset.getString(1);
			}

			if (prevVersion)
			{
				ps1 = conn.prepareStatement(updateStr.toString());
				ps1.setInt(1, toObjID.getObjectID());
				ps1.setInt(2, toObjID.getObjClass());
				if (toItem)
				{
					ps1.setInt(3, toObjChangeKey.getObjID());
				}

				ps1.executeUpdate();
			}

			ps2 = conn.prepareStatement(selectStr.toString());
			ps2.setInt(1, fromObjID.getObjectID());
			ps2.setInt(2, fromObjID.getObjClass());
			if (fromItem)
			{
				ps2.setInt(3, fromObjChangeKey.getObjID());
			}

			ps3 = conn.prepareStatement(insertStr.toString());
			double mass_value = 0.0;
			int objId = toObjID.getObjectID();
			int objClass = toObjID.getObjClass();

			rset = ps2.executeQuery();
			while (rset.next())
			{
				int i = 1;
				int subsID = rset.getInt(i++);
				int subsClassID = rset.getInt(i++);
				String flag = rset.getString(i++);

				// MASS is read as a string so that a null stays null instead of becoming 0. Only a
				// non-null mass is scaled; for example, mass 10 with ratio 0.5 is stored as 5.
				String mass = rset.getString(i++);
				if (mass != null)
				{
					mass_value = Double.parseDouble(mass);
				}

				String uom = rset.getString(i++);
				String ppm = rset.getString(i++);
				String compliancy = rset.getString(i++);
				String supplierid = rset.getString(i++);
				String visible = rset.getString(i++);
				String restricted = rset.getString(i++);
				java.sql.Date date01 = rset.getDate(i++);
				java.sql.Date date02 = rset.getDate(i++);
				java.sql.Date date03 = rset.getDate(i++);
				java.sql.Date date04 = rset.getDate(i++);
				java.sql.Date date05 = rset.getDate(i++);
				String list01 = rset.getString(i++);
				String list02 = rset.getString(i++);
				String list03 = rset.getString(i++);
				String list04 = rset.getString(i++);
				String list05 = rset.getString(i++);
				String number01 = rset.getString(i++);
				String number02 = rset.getString(i++);
				String number03 = rset.getString(i++);
				String number04 = rset.getString(i++);
				String number05 = rset.getString(i++);
				String text01 = rset.getString(i++);
				String text02 = rset.getString(i++);
				String text03 = rset.getString(i++);
				String text04 = rset.getString(i++);
				String text05 = rset.getString(i++);

				int j = 1;

				// Each copied row gets a new ID. All other non-key columns, including VISIBLE, are
				// copied from the source row as they are.
				ps3.setInt(j++, genNewRowID());
				ps3.setInt(j++, objId);
				ps3.setInt(j++, objClass);
				ps3.setInt(j++, latest);

				// set timestamp
				ps3.setString(j++, versionDateStr);

				if (toItem)
				{
					ps3.setInt(j++, toObjChangeKey.getObjID());
				}

				// copy substances from $fromObj
				ps3.setInt(j++, subsID);
				ps3.setInt(j++, subsClassID);
				ps3.setString(j++, flag);

				if (mass != null)
				{
					ps3.setDouble(j++, mass_value * ratio);
				}
				else
				{
          ps3.setString(j++, mass);
        }
				ps3.setString(j++, uom);
				ps3.setString(j++, ppm);
				ps3.setString(j++, compliancy);
				ps3.setString(j++, supplierid);
				ps3.setString(j++, visible);
				ps3.setString(j++, restricted);
				ps3.setDate(j++, date01);
				ps3.setDate(j++, date02);
				ps3.setDate(j++, date03);
				ps3.setDate(j++, date04);
				ps3.setDate(j++, date05);
				ps3.setString(j++, list01);
				ps3.setString(j++, list02);
				ps3.setString(j++, list03);
				ps3.setString(j++, list04);
				ps3.setString(j++, list05);
				ps3.setString(j++, number01);
				ps3.setString(j++, number02);
				ps3.setString(j++, number03);
				ps3.setString(j++, number04);
				ps3.setString(j++, number05);
				ps3.setString(j++, text01);
				ps3.setString(j++, text02);
				ps3.setString(j++, text03);
				ps3.setString(j++, text04);
				ps3.setString(j++, text05);
				ps3.executeUpdate();

			} //while rset
		}
		finally
		{
			releaseResources(conn, ps1, null);
			if(ps2!= null){
				ps2.close();
			}
			if(ps0!= null){
				ps0.close();
			}
			if(ps3!= null){
				ps3.close();
			}
		}

	}

	@Override
	public String getDBTableName(CMObjectID rel)
	{
		return "SUBSTANCE_MAP";
	}

	/**
	 * Copy the part family substance data to some given part
	 * @param hContext The client context
	 * @param toObjID The given Part object ID
	 * @param toObjChangeKey The given Part change object key
	 * @param fromObjID The part family object ID
	 * @param ratio factor applied to the copied masses
	 * @throws CMAppException See message
	 */
	public static void copyPFSubstancesToPart(IClientContext hContext, CMObjectID toObjID, CMObjectKey toObjChangeKey, CMObjectID fromObjID, double ratio) throws CMAppException
	{
		// Objects of class 10000 or 9000 are keyed by object change
		boolean toItem = false;

		if (toObjID.getObjClass() == 10000 || toObjID.getObjClass() == 9000)
		{
			toItem = true;
		}

		String pfName = null;

		if (fromObjID != null)
		{
			pfName = ServiceLookup.getService(2000004415).getObjectName(hContext, fromObjID);
		}

		String revNumber = null;

		if (toItem)
		{
			revNumber = ((IBaseRevService) ServiceLookup.getService(901)).getRevNumber(hContext, toObjID, new CMObjectID(toObjChangeKey));
		}

		// Both history timestamps come from one captured time, so every history row written by
		// this call has the same TIMESTAMP and LOCAL_DATE.
		java.util.Date currentTime = AServerDate.parseCurrentDate();
		VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
		String userName = userInfo.getFullName();
		int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
		java.util.Date localTime = new java.util.Date(currentTime.getTime() + timeZoneOffset);

		// names of the visible substances of the destination part, used for the history records
		StringBuffer selectHis = new StringBuffer("select A.name from substance A, substance_map B ").append("where A.id = B.substance_id and B.visible = 1 and B.object_id = ").append(toObjID.getObjectID());
		if (toItem)
		{
			selectHis.append(" and B.object_change = ").append(toObjChangeKey.getObjID());
		}

		// history actions: 143 = substance added, 144 = substance removed
		String sqlHist = "insert into item_history " + "(ID, ITEM, CLASS, REVNUMBER, USER_ID, TIMESTAMP, " + "ACTION,  COMMENTS, LOCAL_DATE, TIMEZONE, " + "SITE, USER_NAME, DETAILS) " + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

		// hide the current substances of the destination part
		StringBuffer updateSql = new StringBuffer();
		updateSql.append("update substance_map set visible = 0 where ").append("visible = 1 and object_id = ? and object_class = ? ");
		if (toItem)
		{
			updateSql.append(" and object_change = ?");
		}

		StringBuffer selectStr = new StringBuffer();
		selectStr.append(" SELECT SUBSTANCE_ID, SUBSTANCE_CLASS, FLAGS, MASS, UOM, MASS_PPM, NORMALIZED_MASS, THRESHOLD_NORMALIZED_MASS, THRESHOLD_UOM, PROCESSED, COMPLIANCY, SUPPLIER_ID, VISIBLE, RESTRICTED, ");
		selectStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
		selectStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, ");
		selectStr.append(" TEXT04, TEXT05, latest ");
		selectStr.append(" from substance_map");
		// The source rows are not filtered by object change, so every visible row of the part
		// family is copied.
		selectStr.append(" where object_id = ? and object_class = ? and visible = 1");

		StringBuffer insertStr = new StringBuffer();
		insertStr.append(" INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, ");
		insertStr.append(" LATEST, VERSION_DATE, ");
		if (toItem)
		{
			insertStr.append(" OBJECT_CHANGE, ");
		}

		insertStr.append(" SUBSTANCE_ID, SUBSTANCE_CLASS, FLAGS, MASS, UOM, MASS_PPM, NORMALIZED_MASS, THRESHOLD_NORMALIZED_MASS, THRESHOLD_UOM, PROCESSED, COMPLIANCY, SUPPLIER_ID, VISIBLE, RESTRICTED, ");
		insertStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
		insertStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, ");
		insertStr.append(" TEXT04, TEXT05) VALUES (?, ?, ?, ?, ");
		insertStr.append(AServerDate.DBToDateBindFormat());
		if (toItem)
		{
			insertStr.append(", ?");
		}

		insertStr.append(", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,");
		insertStr.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		Connection conn = null;
		ResultSet rset = null;
		PreparedStatement ps0 = null;
		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		PreparedStatement psHis = null;
		PreparedStatement psHis1 = null;
		String versionDateStr = AServerDate.formatCurrentDate();

		try
		{
			conn = ConnectionFactory.getFactory().getConnection();

			psHis = conn.prepareStatement(selectHis.toString());
			psHis1 = conn.prepareStatement(sqlHist);
			int itemID;
			int itemClass;
			String subName;
			rset = psHis.executeQuery();
			int ctr = 0;
			while (rset.next())
			{
				ctr++;
				subName = rset.getString(1);
				itemID = toObjID.getObjectID();
				itemClass = toObjID.getObjClass();

				int index = 1;

				// ID
				psHis1.setInt(index++, BaseServiceUtils.getUniqueIDForItem_HISTORY());

				// ITEM
				psHis1.setInt(index++, itemID);

				// CLASS
				psHis1.setInt(index++, itemClass);

				// REVNUMBER
				psHis1.setString(index++, revNumber);

				// USER_ID
				psHis1.setInt(index++, hContext.getUserID());

				// TIMESTAMP
				Timestamp timestamp = new Timestamp(currentTime.getTime());
				psHis1.setTimestamp(index++, timestamp);

				// ACTION
				psHis1.setInt(index++, 144);

				// COMMENTS
				psHis1.setString(index++, pfName);

				// LOCAL_DATE
				Timestamp localtime = new Timestamp(localTime.getTime());
				psHis1.setTimestamp(index++, localtime);

				// TIMEZONE
				psHis1.setInt(index++, -timeZoneOffset / 60000);

				// SITE
				psHis1.setInt(index++, 0);

				// USER_NAME
				psHis1.setString(index++, userName);

				// DETAILS
				psHis1.setString(index++, subName);

				psHis1.addBatch();
				// Flushes every 200 queued rows to bound the batch. The check after the loop sends
				// any remainder, such as the last 50 of 450.
				if (isReachMaxBatchSize(ctr, 200))
				{
					psHis1.executeBatch();
					psHis1.clearBatch();
					ctr = 0;
				}
			}

			if (ctr > 0)
			{
				psHis1.executeBatch();
				psHis1.clearBatch();
				ctr = 0;
			}

			rset.close();
			psHis.close();
			psHis1.close();
			rset = null;
			psHis = null;
			psHis1 = null;

			ps3 = conn.prepareStatement(updateSql.toString());
			ps3.setInt(1, toObjID.getObjectID());
			ps3.setInt(2, toObjID.getObjClass());
			if (toItem)
			{
				ps3.setInt(3, toObjChangeKey.getObjID());
			}

			// The destination rows must be hidden after the removal history is read, because the
			// history query selects only visible rows.
			ps3.executeUpdate();

			// The connection is still closed by the finally block on this early return.
			if (fromObjID == null)
				return;

			ps0 = conn.prepareStatement(selectStr.toString());
			ps1 = conn.prepareStatement(insertStr.toString());
			ps0.setInt(1, fromObjID.getObjectID());
			ps0.setInt(2, fromObjID.getObjClass());

			int i;
			int j;
			double mass_value = 0;
			double normalized_mass_value = 0;
			double threshold_normalized_mass_value = 0;
			String mass;
			String normalized_mass;
			String threshold_normalized_mass;
			String uom;
			int objId = toObjID.getObjectID();
			int objClass = toObjID.getObjClass();
			rset = ps0.executeQuery();

			while (rset.next())
			{
				i = 1;
				int subsID = rset.getInt(i++);
				int subsClassID = rset.getInt(i++);
				String flag = rset.getString(i++);

				mass = rset.getString(i++);
				if (mass != null)
				{
					mass_value = Double.parseDouble(mass);
				}

				uom = rset.getString(i++);

				String ppm = rset.getString(i++);
				normalized_mass = rset.getString(i++);
				if (normalized_mass != null)
				{
					normalized_mass_value = Double.parseDouble(normalized_mass);
				}

				threshold_normalized_mass = rset.getString(i++);
				if (threshold_normalized_mass != null)
				{
					threshold_normalized_mass_value = Double.parseDouble(threshold_normalized_mass);
				}

				String threshold_uom = rset.getString(i++);

				String processed = rset.getString(i++);
				String compliancy = rset.getString(i++);
				String supplierid = rset.getString(i++);
				String visible = rset.getString(i++);
				String restricted = rset.getString(i++);
				java.sql.Date date01 = rset.getDate(i++);
				java.sql.Date date02 = rset.getDate(i++);
				java.sql.Date date03 = rset.getDate(i++);
				java.sql.Date date04 = rset.getDate(i++);
				java.sql.Date date05 = rset.getDate(i++);
				String list01 = rset.getString(i++);
				String list02 = rset.getString(i++);
				String list03 = rset.getString(i++);
				String list04 = rset.getString(i++);
				String list05 = rset.getString(i++);
				String number01 = rset.getString(i++);
				String number02 = rset.getString(i++);
				String number03 = rset.getString(i++);
				String number04 = rset.getString(i++);
				String number05 = rset.getString(i++);
				String text01 = rset.getString(i++);
				String text02 = rset.getString(i++);
				String text03 = rset.getString(i++);
				String text04 = rset.getString(i++);
				String text05 = rset.getString(i++);
				String latest = rset.getString(i++);

				j = 1;

				ps1.setInt(j++, IDGenerator.getID(1));
				ps1.setInt(j++, objId);
				ps1.setInt(j++, objClass);
				// LATEST is copied from the part family row, not computed for the destination.
				ps1.setInt(j++, Integer.parseInt(latest));

				// set timestamp
				ps1.setString(j++, versionDateStr);

				if (toItem)
				{
					ps1.setInt(j++, toObjChangeKey.getObjID());
				}

				// copy substances from $fromObj
				ps1.setInt(j++, subsID);
				ps1.setInt(j++, subsClassID);
				ps1.setString(j++, flag);

				// Null mass values stay null. Non-null MASS, NORMALIZED_MASS and
				// THRESHOLD_NORMALIZED_MASS are all scaled by the same ratio.
				if (mass != null)
				{
					ps1.setDouble(j++, mass_value * ratio);
				}
				else
				{
          ps1.setString(j++, mass);
        }
				ps1.setString(j++, uom);
				ps1.setString(j++, ppm);

				if (normalized_mass != null)
				{
					ps1.setDouble(j++, normalized_mass_value * ratio);
				}
				else
				{
          ps1.setNull(j++, Types.DOUBLE);
        }

				if (threshold_normalized_mass != null)
				{
					ps1.setDouble(j++, threshold_normalized_mass_value * ratio);
				}
				else
				{
          ps1.setNull(j++, Types.DOUBLE);
        }

				ps1.setString(j++, threshold_uom);
				ps1.setString(j++, processed);

				ps1.setString(j++, compliancy);
				ps1.setString(j++, supplierid);
				ps1.setString(j++, visible);
				ps1.setString(j++, restricted);
				ps1.setDate(j++, date01);
				ps1.setDate(j++, date02);
				ps1.setDate(j++, date03);
				ps1.setDate(j++, date04);
				ps1.setDate(j++, date05);
				ps1.setString(j++, list01);
				ps1.setString(j++, list02);
				ps1.setString(j++, list03);
				ps1.setString(j++, list04);
				ps1.setString(j++, list05);
				ps1.setString(j++, number01);
				ps1.setString(j++, number02);
				ps1.setString(j++, number03);
				ps1.setString(j++, number04);
				ps1.setString(j++, number05);
				ps1.setString(j++, text01);
				ps1.setString(j++, text02);
				ps1.setString(j++, text03);
				ps1.setString(j++, text04);
				ps1.setString(j++, text05);

				ps1.executeUpdate();

			}

			// Save history for each new substance
			psHis = conn.prepareStatement(selectHis.toString());
			psHis1 = conn.prepareStatement(sqlHist);
			rset = psHis.executeQuery();
			ctr = 0;
			while (rset.next())
			{
				ctr++;
				subName = rset.getString(1);
				itemID = toObjID.getObjectID();
				itemClass = toObjID.getObjClass();

				int index = 1;

				// ID
				psHis1.setInt(index++, BaseServiceUtils.getUniqueIDForItem_HISTORY());

				// ITEM
				psHis1.setInt(index++, itemID);

				// CLASS
				psHis1.setInt(index++, itemClass);

				// REVNUMBER
				psHis1.setString(index++, revNumber);

				// USER_ID
				psHis1.setInt(index++, hContext.getUserID());

				// TIMESTAMP
				Timestamp timestamp = new Timestamp(currentTime.getTime());
				psHis1.setTimestamp(index++, timestamp);

				// ACTION
				psHis1.setInt(index++, 143);

				// COMMENTS
				psHis1.setString(index++, pfName);

				// LOCAL_DATE
				Timestamp localtime = new Timestamp(localTime.getTime());
				psHis1.setTimestamp(index++, localtime);

				// TIMEZONE
				psHis1.setInt(index++, -timeZoneOffset / 60000);

				// SITE
				psHis1.setInt(index++, 0);

				// USER_NAME
				psHis1.setString(index++, userName);

				// DETAILS
				psHis1.setString(index++, subName);

				psHis1.addBatch();
				if (isReachMaxBatchSize(ctr, 200))
				{
					psHis1.executeBatch();
					psHis1.clearBatch();
					ctr = 0;
				}
			}

			if (ctr > 0)
			{
				psHis1.executeBatch();
				psHis1.clearBatch();
				ctr = 0;
			}

			rset.close();
			psHis.close();
			psHis1.close();
			rset = null;
			psHis = null;
			psHis1 = null;
		}
		catch (Exception e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			try
			{
				if (rset != null)
					rset.close();
				if (ps3 != null)
					ps3.close();
				if (ps2 != null)
					ps2.close();
				if (ps1 != null)
					ps1.close();
				if (ps0 != null)
					ps0.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sEx)
			{
			}
		}

	}

	/**
	 * Updates weight/mass/percent attributes of part and substance objects based on the
	 * conversion factor value change of a realizing part
	 * @param context Client Context
	 * @param partObjID Part Object id
	 * @param changeKeys List of CMObjectKey for Part's change
	 * @param pfObjID Part Family Object id
	 * @param newConvFactor Conversion Factor value on Realizes tab
	 * @throws CMAppException
	 */
	public static void updatePartUOMByConvFactorChange(IClientContext context, CMObjectID partObjID, List changeKeys, CMObjectID pfObjID, double newConvFactor) throws CMAppException
	{
		// if there is no part family or the conversion factor is non-positive, no need to adjust part information
		if (pfObjID == null || newConvFactor <= 0)
			return;

		Connection conn = null;
		ResultSet rset = null;
		PreparedStatement ps0 = null;
		PreparedStatement ps1 = null;

		// Variables to save the select substances data from database
		double mass;
		double normal_mass;
		double cal_mass;
		double normal_cal_mass;
		double rlt_mass;
		double normal_rlt_mass;
		int subsID;

		// Variables to save the select compositions data from database
		double weight;
		double normal_weight;
		double cal_weight;
		double normal_cal_weight;
		int supplier_id;
		int specification_id;

		// SQL to get part's substances' attributes
		StringBuffer selectSql = new StringBuffer("select mass, normalized_mass, calculated_mass, normalized_calc_mass, result_mass, " + "normalized_result_mass, substance_id " + "from substance_map " + "where object_id = ? and object_class = ? and active = 1");

		// SQL to update part's substances
		StringBuffer updateSql = new StringBuffer("update substance_map set mass = ?, normalized_mass = ?,");
		// NVL(object_change, 0) lets a change key of 0 match rows whose OBJECT_CHANGE is null.
		updateSql.append("calculated_mass = ?, normalized_calc_mass = ?, result_mass = ?, " + "normalized_result_mass = ? " + "where object_id = ? and object_class = ? and NVL(object_change, 0) = ? and active = 1 and substance_id = ?");

		// SQL to get part's compositions' attributes
		StringBuffer selectCompSql = new StringBuffer("select weight, normalized_weight, calculated_weight, normalized_calc_weight, supplier_id, specification_id ");
		selectCompSql.append(" from material_declaration_map where object_id = ? and object_class = ? and active = 1");

		// SQL to update part's compositions
		StringBuffer updateCompSql = new StringBuffer("update material_declaration_map set weight = ?, normalized_weight = ?, ");
		// Null specification and supplier are compared as 0. This matches getInt, which returns 0
		// for a null in the select.
		updateCompSql.append(" calculated_weight = ?, normalized_calc_weight = ? " + "where object_id = ? and object_class = ? and NVL(object_change, 0) = ? and NVL(specification_id, 0) = ? and "
				+ " NVL(supplier_id, 0) = ? and active = 1");

		try
		{
			conn = ConnectionFactory.getFactory().getConnection();

			// Get the the part's substances' attributes
			ps0 = conn.prepareStatement(selectSql.toString());

			// Update the part's substances' attributes
			ps1 = conn.prepareStatement(updateSql.toString());

			ps0.setInt(1, pfObjID.getObjectID());
			ps0.setInt(2, pfObjID.getObjClass());

			rset = ps0.executeQuery();
			int index;
			// Update the part's substances' attributes
			while (rset.next())
			{
				index = 1;

				// Get the all substances' attributes
				mass = rset.getDouble(index++);
				normal_mass = rset.getDouble(index++);
				cal_mass = rset.getDouble(index++);
				normal_cal_mass = rset.getDouble(index++);
				rlt_mass = rset.getDouble(index++);
				normal_rlt_mass = rset.getDouble(index++);
				subsID = rset.getInt(index++);

				// Adjust them based on the new conversion factor value
				for (Iterator iter = changeKeys.iterator(); iter.hasNext();)
				{
					CMObjectKey changeKey = (CMObjectKey) iter.next();
					index = 1;
					// Update the changed attribute values into database
					ps1.setDouble(index++, mass * newConvFactor);
					ps1.setDouble(index++, normal_mass * newConvFactor);
					ps1.setDouble(index++, cal_mass * newConvFactor);
					ps1.setDouble(index++, normal_cal_mass * newConvFactor);
					ps1.setDouble(index++, rlt_mass * newConvFactor);
					ps1.setDouble(index++, normal_rlt_mass * newConvFactor);
					ps1.setInt(index++, partObjID.getObjectID());
					ps1.setInt(index++, partObjID.getObjClass());
					ps1.setInt(index++, changeKey.getObjID());
					ps1.setInt(index++, subsID);

					ps1.addBatch();
				}
			}

			// All substance updates go in one batch, with no size cap.
			ps1.executeBatch();

			ps0.close();
			ps1.close();
			rset.close();

			// Get the part's compositions' attributes
			ps0 = conn.prepareStatement(selectCompSql.toString());

			// Update the part's compositions' attributes
			ps1 = conn.prepareStatement(updateCompSql.toString());

			ps0.setInt(1, pfObjID.getObjectID());
			ps0.setInt(2, pfObjID.getObjClass());

			rset = ps0.executeQuery();

			// Update the part's compositions' attributes
			while (rset.next())
			{
				index = 1;

				// Get the all compositions' attributes
				weight = rset.getDouble(index++);
				normal_weight = rset.getDouble(index++);
				cal_weight = rset.getDouble(index++);
				normal_cal_weight = rset.getDouble(index++);
				supplier_id = rset.getInt(index++);
				specification_id = rset.getInt(index++);

				// Adjust them based on the new conversion factor value
				for (Iterator iter = changeKeys.iterator(); iter.hasNext();)
				{
					CMObjectKey changeKey = (CMObjectKey) iter.next();
					index = 1;
					// Update the changed attribute values into database
					ps1.setDouble(index++, weight * newConvFactor);
					ps1.setDouble(index++, normal_weight * newConvFactor);
					ps1.setDouble(index++, cal_weight * newConvFactor);
					ps1.setDouble(index++, normal_cal_weight * newConvFactor);
					ps1.setInt(index++, partObjID.getObjectID());
					ps1.setInt(index++, partObjID.getObjClass());
					ps1.setInt(index++, changeKey.getObjID());
					ps1.setInt(index++, specification_id);
					ps1.setInt(index++, supplier_id);
					ps1.addBatch();
				}
			}

			ps1.executeBatch();
		}
		catch (Exception e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			try
			{
				if (rset != null)
					rset.close();
				if (ps1 != null)
					ps1.close();
				if (ps0 != null)
					ps0.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sEx)
			{
			}
		}
	}

	/**
	 * Check whether an object has visible substances for the given change
	 * @param objID Object Row Id
	 * @param chgID Change row Id
	 * @return true if part has substances; false otherwise
	 * @throws CMAppException if failed to execute SQL command to check the
	 * existence of substance
	 */
	public boolean hasSubstance(int objID, int chgID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		// A null OBJECT_CHANGE is treated as 0, so passing chgID 0 matches rows without a change.
		// Object class is not checked.
		sql.append("SELECT 1 FROM SUBSTANCE_MAP WHERE OBJECT_ID = ? AND ").append(
				DAOUtil.isNull("OBJECT_CHANGE", 0)).append(" = ?");

		sql.append(" AND VISIBLE = 1");

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objID);
			ps.setInt(2, chgID);
			rset = ps.executeQuery();
			if (!rset.next())
				return false;

			return true;
		}
		catch (SQLException sx)
		{
			throw CMAppException.convertException(sx);
		}
		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
					rset = null;
				}

				if (ps != null)
				{
					ps.close();
					ps = null;
				}

				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{

			}
		}

	}

	/**
	 * Load the specification object ID of the composition linked to a substance_map row
	 * @param rowIdInSubstanceMapTbl the row id in substance map table
	 * @return the specification ID, or 0 if none is found
	 * @throws CMAppException
	 */
	public static int loadSpecObjID(int rowIdInSubstanceMapTbl) throws CMAppException
	{
		int specId = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("select a.specification_id from material_declaration_map a ");
		// Follows the composition_id stored on the map row. Returns 0 when there is no map row, no
		// composition, or a null specification.
		sql.append("where a.id = (select b.composition_id from substance_map b where b.id = ?)");
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());

			ps.setInt(1, rowIdInSubstanceMapTbl);
			rset = ps.executeQuery();

			if (rset.next())
			{
				specId = rset.getInt(1);
			}

		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, rset);
		}
		return specId;
	}

	/**
	 * Method to load the specification object ID by composition id
	 * @param compID the composition id
	 * @return the specification ID, or 0 if none is found
	 * @throws CMAppException
	 */
	public static int loadSpecObjIDWithCompID(int compID) throws CMAppException
	{
		int specId = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("select a.specification_id from material_declaration_map a ");
		sql.append("where a.id =  ?");
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, compID);
			rset = ps.executeQuery();
			if (rset.next())
			{
				specId = rset.getInt(1);
			}
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, rset);
		}
		return specId;
	}

	/**
	 * Get the composition ID of a substance_map row
	 * @param subsTblRowId The row ID in substance_map table
	 * @return return the composition id
	 * @throws CMAppException
	 */
	public int getCompositionID(int subsTblRowId) throws CMAppException
	{
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT COMPOSITION_ID FROM SUBSTANCE_MAP WHERE ID = ?");

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		int compositionID = 0;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, subsTblRowId);
			rs = ps.executeQuery();
			if (rs.next())
			{
				// Returns 0 when no row exists or COMPOSITION_ID is null.
				compositionID = rs.getInt(1);
			}
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rs);
		}
		return compositionID;
	}
}
