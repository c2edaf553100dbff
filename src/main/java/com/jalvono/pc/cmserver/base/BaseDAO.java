package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.event.CMFTSSyncEvent;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.constants.ITableColumnsName;
import com.jalvono.resources.constants.ITableName;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base data access object.
 *
 */
public abstract class BaseDAO implements ITableName, ITableColumnsName
{
	public static final int BATCH_UPDATE_MAXSIZE = 200;
	
	/**
	 * A convenient method to get the object DAO based on class ID.
	 * 
	 * @param classID the class ID
	 * @return the object DAO
	 */
	public static final BaseObjectDAO getObjectDAO(int classID) {
		IBaseService service = ServiceLookup.getService(classID);
		return service.getObjectDAO();
	}
	/**
	 * A convenient method to get the object DAO based on object ID.
	 * 
	 * @param id the object ID
	 * @return the object DAO
	 */
	public static final BaseObjectDAO getObjectDAO(CMObjectID id) {
		IBaseService service = ServiceLookup.getService(id);
		return service.getObjectDAO();
	}
	/**
	 * A convenient method to get the table DAO based on class and table IDs.
	 * 
	 * @param classID the class ID
	 * @param tableID the table ID
	 * @return the table DAO
	 */
	public static final BaseTableDAO getTableDAO(int classID, int tableID) {
		IBaseService service = ServiceLookup.getService(classID);
		BaseServiceTable table = service.getTable(tableID);
		return table.getTableDAO();
	}
	/**
	 * A convenient method to get the table DAO based on object and table IDs.
	 * 
	 * @param id the object ID
	 * @param tableID the table ID
	 * @return the table DAO
	 */
	public static final BaseTableDAO getTableDAO(CMObjectID id, int tableID) {
		IBaseService service = ServiceLookup.getService(id);
		BaseServiceTable table = service.getTable(tableID);
		return table.getTableDAO();
	}
	/**
	 * A convenient method to get the corresponding subclass or class service
	 * of the class or subclass service respectively.
	 * 
	 * @param id the object ID
	 * @return the service
	 */
	protected final IBaseService getService(CMObjectID id) {
		return ServiceLookup.getService(id);
	}
	protected final IBaseService getService(int classId) {
		return ServiceLookup.getService(classId);
	}
	/**
	 * A convenient method to get the corresponding subclass or class table
	 * of the class or subclass table respectively.
	 * 
	 * @param id the object ID
	 * @param tableId the table ID
	 * @return the table
	 */
	protected final BaseServiceTable getServiceTable(CMObjectID id, int tableId) {
		IBaseService service = ServiceLookup.getService(id);
		return service.getTable(tableId);
	}
	protected final BaseServiceTable getServiceTable(int classId, int tableId) {
		IBaseService service = ServiceLookup.getService(classId);
		return service.getTable(tableId);
	}
	
	/**
	 * A convenient method to get the loaded and cached table.
	 * The loading is done via the corresponding subclass or class
	 * service, and not the service of the owning object ID.
	 * 
	 * @param hContext the client context
	 * @param objID the object ID
	 * @param tableID the table ID
	 * @return the table
	 * @throws CMAppException if problems loading the table
	 */
	protected final IBaseServerTable getTable(IClientContext hContext, 
		CMObjectID objID, int tableID) throws CMAppException {
		IBaseService service = ServiceLookup.getService(objID);
		BaseServiceTable table = service.getTable(tableID);
		// The table is loaded through the service for the object's class, then cached per object.
		return table.loadCachedTable(hContext, objID);
	}
	/**
	 * Checks if the index reached the maximum batch size
	 * and should be updated to the database.
	 * 
	 * @param index
	 * @param totalLength
	 * @return boolean
	 */
	public static final boolean isReachMaxBatchSize(int index, int totalLength) {
		// Flushes on every 200th element (indexes 199, 399, ...) and on the last element, so index
		// 450 of 451 also flushes; this relies on the literal 199 being BATCH_UPDATE_MAXSIZE - 1,
		// so changing the constant alone breaks the check.
		return (index % BATCH_UPDATE_MAXSIZE == 199) ||
			(index == totalLength - 1);
	}
	
	/**
	 * A convenient method to get the user profile object.
	 * 
	 * @param context the client context
	 * @param userID the user ID
	 * @return the user profile
	 * @throws CMAppException if problems
	 */
	protected final VOUserInfo getUserProfile(IClientContext context, int userID)
			throws CMAppException {
		// The user service is looked up by the fixed ID 11595 and cast to IBaseUserService.
		IBaseUserService service = (IBaseUserService) ServiceLookup
				.getService(11595);
		return service.getUserProfile(context, userID);
	}

	/**
	 * Releases the resources used by SQL connection, statement, and result set.
	 * Any or all of the resources are released, regardless if any one of them
	 * is used or not.
	 * 
	 * @param sqlConnection the SQL connection
	 * @param sqlStatement the SQL statement
	 * @param sqlResult the SQL result set.
	 */
	protected static final void releaseResources(
		Connection sqlConnection, Statement sqlStatement, ResultSet sqlResult)
	{
		// All three arguments null means there is nothing to close.
		if (sqlConnection == null && sqlStatement == null && sqlResult == null)
		{
			return; // nothing to release
		}

		try
		{
			if (sqlResult != null)
			{
				// Closed in the order result set, statement, connection; an SQLException on one
				// skips closing the rest.
				sqlResult.close();
			}
			if (sqlStatement != null)
			{
				sqlStatement.close();
			}
			if (sqlConnection != null)
			{
				sqlConnection.close();
			}
		}
		catch (SQLException sEx)
		{
			// ignore - unable to close resources - nothing can be done
		}
	}

	/**
	 * Gets a pooled connection from the Factory method.
	 * 
	 * @return the connection; a CMDebugException is thrown if unable to get a connection
	 */
	protected static final Connection getConnection() {
		Connection sqlConnection = null;
		try {
			// A failed connection is logged and reported as a CMDebugException carrying the SQL
			// error message.
			sqlConnection = ConnectionFactory.getFactory().getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new CMDebugException(
				"getConnection: unable to get a connection: " + e.getMessage());
		}
		return sqlConnection;
	}

	/**
	 * Executes the given SQL statement.
	 * 
	 * @param sql the SQL statement
	 * @return the result of the statement execution
	 * @throws CMAppException if problems
	 */
	protected final boolean executeSql(String sql) throws CMAppException {
		Connection conn = null;
		Statement stmt = null;
		boolean result = false;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			result = stmt.execute(sql);
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			// Closing also runs when execution throws.
			releaseResources(conn, stmt, null);
		}
		return result;
	}

	/**
	 * Executes the statements contained in the given SQL statement as a batch.
	 * 
	 * @param sql the SQL statement
	 * @return the affected row counts
	 * @throws SQLException if problems
	 */
	protected final int[] executeUpdate(SQLStatement sql) throws SQLException {
		int[] affectedRows = null;
		Connection conn = null;
		Statement st = null;
		try {
			// the individual statements are separated by "&#$"
			String[] sqlArray = StringUtil.split(sql.toString(), "&#$");
			DebugUtil.debug(sqlArray, "SQL Statement");
			conn = getConnection();
			st = conn.createStatement();
			for (int i = 0; i < sqlArray.length; i++) {
				st.addBatch(sqlArray[i]);
			}
			// All statements run in one batch on one connection; commit behavior follows that
			// connection's auto-commit setting.
			affectedRows = st.executeBatch();
			DebugUtil.debug(affectedRows);
		} catch (SQLException e) {
			throw e;
		} finally {
			releaseResources(conn, st, null);
		}
		return affectedRows;
	}
	
	/**
	 * A convenient method to get the attribute from the attribute ID and the
	 * owning object ID.
	 * 
	 * @param handle the client context
	 * @param attID the attribute ID
	 * @param objectID the owning object ID
	 * @return the attribute
	 */
	protected final CMAttInfo getAttInfo(IClientContext handle, int attID, 
		CMObjectID objectID)
	{
		return getAttInfo(handle, attID, getSubclassOrClass(objectID));
	}
	/**
	 * A convenient method to get the attribute from the attribute ID and the
	 * owning subclass or class ID.
	 * 
	 * @param handle the client context
	 * @param attID the attribute ID
	 * @param subClassOrClassId the owning subclassOrClass ID
	 * @return the attribute
	 */
	protected final CMAttInfo getAttInfo(IClientContext handle, int attID, 
		int subClassOrClassId)
	{
		return getAttInfo(attID, subClassOrClassId);
	}
	/**
	 * A convenient method to get the attribute based on the attribute ID and
	 * the owning subclass or class ID.
	 * 
	 * @param attID the attribute ID
	 * @param subClassOrClassId the subclass or class ID
	 * @return the attribute
	 */
	protected final CMAttInfo getAttInfo(int attID, int subClassOrClassId)
	{
		return AgAdminData.getClassAttribute(subClassOrClassId, attID);		
	}

	/**
	 * Convenience method to get the list of attribute IDs that belongs to the
	 * specified class and specified table. If no attributes defined for
	 * the class and table, it looks for the IDs of the subclass.
	 * 
	 * @param hContext handle to the user context
	 * @param classID the parent class ID
	 * @param subClass the subclass ID
	 * @param tableID the table ID
	 * @return the attribute IDs
	 * @throws CMAppException if problem in getting the attributes.
	 */
	protected final int[] getAllClassTableAttributeIds(IClientContext hContext,
		int classID, int subClass, int tableID) throws CMAppException {
		
		IntArray attList = AgAdminData.getAllClassTableAttList(hContext, classID, tableID);
		// An empty class-level list counts as not defined, so the subclass list is used instead.
		if(attList == null || attList.size() == 0)
			attList = AgAdminData.getAllClassTableAttList(hContext, subClass, tableID);
		if(attList != null)
		{
			return attList.toArray();
		}
		return new int[0];
    }

	/**
	 * Convenience method to get the list of attribute IDs that are visible
	 * for the given class and specified table. If no attributes defined for
	 * the class and table, it looks for the IDs of the subclass.
	 * 
	 * @param hContext handle to the user context
	 * @param classID the parent class ID
	 * @param subClass the subclass ID
	 * @param tableID the table ID
	 * @return the attribute IDs
	 * @throws CMAppException if problem in getting the attributes.
	 */
	protected final int[] getVisibleClassTableAttributeIds(IClientContext hContext,
		int classID, int subClass, int tableID) throws CMAppException {
		
		IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, classID, tableID);
		if(attList == null || attList.size() == 0)
			attList = AgAdminData.getClassTableVisibleAttList(hContext, subClass, tableID);
		if(attList != null)
		{
			return attList.toArray();
		}
		return new int[0];
    }
	
	protected final int[] getVisibleClassTableAttributeIds(IClientContext hContext, int[] classID,
		int[] subClass, int tableID) throws CMAppException {
		// a single entry needs no merging of attribute lists
		int oldSize = subClass.length;
		// With one entry, no union is built and the single-class lookup is used directly.
		if (oldSize == 1) {
			return getVisibleClassTableAttributeIds(hContext, classID[0], subClass[0], tableID);
		}
		IntArray uniqueClass = new IntArray();
		IntArray uniqueSubClass = new IntArray();
		for (int ii = 0; ii < oldSize; ii++)
		{
			// Duplicate subclasses are dropped, and the class paired with the first one seen is
			// kept, so both lists stay aligned by index.
			if (uniqueSubClass.appendUnique(subClass[ii]))
			{
				uniqueClass.append(classID[ii]);
			}
		}
		IntArray unionList = new IntArray();
		int size = uniqueSubClass.size();
		for (int ii = 0; ii < size; ii++)
		{
			IntArray attList = AgAdminData.getClassTableVisibleAttList(
					hContext, uniqueClass.get(ii), tableID);
			if(attList == null || attList.size() == 0)
				attList = AgAdminData.getClassTableVisibleAttList(
						hContext, uniqueSubClass.get(ii), tableID);
			if(attList != null)
			{
				// The result is the union of all visible attribute lists without duplicates;
				// classes with no list add nothing.
				unionList.appendUnique(attList);
			}
		}
		return unionList.toArray();
	}
	
	/**
	 * Convenience method to get the attribute list that belongs to the
	 * specified class and specified table. If no attributes defined for
	 * the class and table, it looks for the attributes of the subclass.
	 * 
	 * @param hContext handle to the user context
	 * @param classID the parent class ID
	 * @param subClass the subclass ID
	 * @param tableID the table ID
	 * @return the attributes
	 * @throws CMAppException if problem in getting the attributes.
	 */
	protected final CMAttInfo[] getAllClassTableAttributes(IClientContext hContext,
		int classID, int subClass, int tableID) throws CMAppException {
		
		IntArray attList = AgAdminData.getAllClassTableAttList(hContext, classID, tableID);
		if(attList == null || attList.size() == 0)
			attList = AgAdminData.getAllClassTableAttList(hContext, subClass, tableID);
		if(attList != null)
		{
			// Attribute info is looked up by subclass even when the IDs came from the class-level
			// list.
			return getAttributeList(attList, subClass);
		}
		return new CMAttInfo[0];
    }
	
	/**
	 * Gets an array of CMAttInfo objects from a IntArray of attribute IDs.
	 * 
	 * @param attList the IntArray of attribute ID
	 * @param subClassOrClass the subclass or class ID
	 * @return the attribute info array
	 * @throws CMAppException if problems
	 */
	protected final CMAttInfo[]	getAttributeList(IntArray attList, int subClassOrClass)
		throws CMAppException
	{
		int attCount = attList.size();
		CMAttInfo[] atts = new CMAttInfo[attCount];

		for (int ii = 0; ii < attCount; ii++)
		{
			atts[ii] = AgAdminData.getClassAttribute(subClassOrClass, attList.get(ii));
		}
		return atts;
	}
	/**
	 * Gets an array of CMAttInfo objects from an int array of attribute IDs.
	 * 
	 * @param attIds the int array of attribute IDs
	 * @param subClassOrClass the subclass or class ID
	 * @return the attribute info array
	 * @throws CMAppException if problems
	 */
	protected final CMAttInfo[] getAttributeList(int[] attIds, int subClassOrClass)
		throws CMAppException
	{
		int attCount = attIds.length;
		CMAttInfo[] atts = new CMAttInfo[attCount];
		for (int ii = 0; ii < attCount; ii++)
		{
			atts[ii] = AgAdminData.getClassAttribute(subClassOrClass, attIds[ii]);
		}
		return atts;
	}
	
	/**
	 * Get the default value of the given attribute ID and owning object ID.
	 * 
	 * @param hContext the client context
	 * @param attrID the attribute ID
	 * @param objID the owning object ID
	 * @return the default value
	 */	
	protected String getDefaultValue(IClientContext hContext, int attrID, CMObjectID objID){
		CMAttInfo att = getAttInfo(hContext, attrID, objID);
		if(att == null) return "";
		String strDefault = att.getDefaultValue();
		if (strDefault == null){
			strDefault = "";
		}
		return strDefault;
	}
	/**
	 * Get the default selection ID of the given attribute ID and owning object ID.
	 * 
	 * @param hContext the client context
	 * @param attrID the attribute ID
	 * @param objID the owning object ID
	 * @return the default value
	 */	
	protected int getSelectionID(IClientContext hContext, int attrID, CMObjectID objID){
		String selectionStr = getDefaultValue(hContext, attrID, objID);
		// att is not checked for null here, unlike getDefaultValue, so an unknown attribute throws
		// a NullPointerException.
		CMAttInfo att = getAttInfo(hContext, attrID, objID);
		int value =  att.getSelectionID(selectionStr);
		// For attributes 11897 and 11898, when the default text matches no selection (-1), a plain
		// integer default is used as the ID itself; a value of -1 or text that is not a number
		// keeps -1.
		if ((attrID == 11897 || attrID == 11898) && value == -1){
			try {
				int intValue= Integer.parseInt(selectionStr);
				if (intValue == -1){
					return value;
				}
				return intValue;

			} catch (NumberFormatException ne){
				return value;
			}
		}
		return value;
	}
	/**
	 * Get the default List item ID of the given attribute ID and owning object ID.
	 * @param hContext the client context
	 * @param attrID the attribute ID
	 * @param objID the owning object ID
	 * @return the default list item value
	 */	
	protected int getDefaultListItemID(IClientContext hContext, int attrID, CMObjectID objID) {
		String selectionStr = getDefaultValue(hContext, attrID, objID);
		CMAttInfo att = getAttInfo(hContext, attrID, objID);
		return att.getSelectionID(selectionStr);
	}
	/**
	 * Get the default database value based on the user type and formatted
	 * for a create or alter SQL statement.
	 * 
	 * @param hContext the client context
	 * @param att the attribute
	 * @return the formatted string to be used as a default database value
	 * in a create or alter SQL statement
	 * @throws CMAppException if problems
	 */
	protected String getDefaultDBValue(IClientContext hContext, CMAttInfo att)
		throws CMAppException
	{
		VOCell value = CellValueBuilder.getAttDefaultCellValue(hContext, att);
		return SQLHelper.generateInsertValue(att, value);
	}
	/**
	 * A convenient method to get the list value based on the attribute
	 * default values. It is meant to get the qualifying values.
	 * 
	 * @param hContext the client context
	 * @param att the attribute
	 * @return the list value
	 * @throws CMAppException
	 */
	public VOCell getDefaultCellValue(IClientContext hContext, CMAttInfo att)
		throws CMAppException
	{
		return CellValueBuilder.getAttDefaultCellValue(hContext, att);
	}
	/**
	 * Resolves any global wildcards attributes based on the data type.
	 * <p>
	 * Valid wildcards are $TODAY, $NOW, $USER, $CURRENTLIFECYCLE
	 * 
	 * @param hContext the client context
	 * @param att the attribute
	 * @param value the value
	 * @return the resolved wild card
	 * @throws CMAppException if problem
	 */
	protected String resolveWildCard(IClientContext hContext, CMAttInfo att,
		String value) throws CMAppException
	{
		// For user-typed attributes, "$USER" or "-2" resolve to the current user's ID before the
		// data-type rules are applied.
		if (att.getUserType() == 1
				&& ("$USER".equals(value) || String.valueOf(-2)
					.equals(value)))
		{
			return String.valueOf(hContext.getUserID());
		}
		else
		{
			switch (att.getDataType())
			{
			case 0:
			case 5:
				break;
			case 1:
			case 2:
			case 3:
				if ("$CURRENTLIFECYCLE".equals(value))
				{
					// "$CURRENTLIFECYCLE" is returned as the marker -5, not as a resolved
					// lifecycle.
					return String.valueOf(-5);
				}
				break;
			case 4:
				if ("$TODAY".equals(value) || "$NOW".equals(value))
				{
					// "$TODAY" and "$NOW" both give the server's current date in its date format.
					return AServerDate.formatCurrentDate();
				}
				break;
			default:
				Asserts.asserts(false, "unknown datatype: " + att.getDataType());
				break;
			}
		}
		return value;
	}
	/**
     * Return subclass or class ID from ObjectID
     *
     * @param 	id = object ID
     * @return  subclass or class if subclass is not specified
     */
    protected final int getSubclassOrClass(CMObjectID id) {
        int subclassID = id.getSubClass();
        // A subclass of 0 means none is set, so the class ID is used; CMObjectID(5, 0) would give
        // 5.
        return (subclassID == 0) ? id.getObjClass() : subclassID;
    }
    
    /**
     * Registers a full text search sync event for the object in the
     * current transaction.
     * @param client the client context
     * @param objID the object ID
     * @return always true
     * @throws CMAppException if problems
     */
	public static final boolean tokenize(IClientContext client, CMObjectID objID)
			throws CMAppException {
		// The event is registered on the transaction rather than run here, so it takes effect with
		// the transaction.
		TransactionInfo tInfo = (TransactionInfo) client.getTransactionInfo();
		tInfo.registerEvent(new CMFTSSyncEvent(objID));
		return true;
	}
	
	/**
	 * Registers a full text search sync event for the object unless the
	 * database is SQL Server.
	 * @param client the client context
	 * @param classId the class ID
	 * @param objID the object ID
	 * @return always true
	 * @throws CMAppException if problems
	 */
	public static final boolean tokenize(IClientContext client, int classId,
		int objID)
		throws CMAppException
	{
		// On SQL Server no sync event is registered, yet true is returned anyway.
		if (CMDataSourceManager.isUsingSqlServer())  // for MSSQL, bail out
		{
			return true;
		}
		return tokenize(client, new CMObjectID(classId, objID));
	}
	/**
	 * Returns the collection of DAOParams from a list of columns from a
	 * SQL query. Each DAOParams object will have the column names as
	 * keys and the queried values as values.
	 * 
	 * @param sql the SQL statement to execute
	 * @return the collection containing the DAOParams objects
	 * @throws SQLException if problems
	 */
	protected Collection executeQuery(SQLStatement sql) throws SQLException {
		DebugUtil.debug("Query SQL statement===" + sql.toString());
		Collection col = new ArrayList();
		DAOParams daoParams = null;
		int[] affectedRows = null;
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		ArrayList selectedColumns = sql.getSelectedColumns();
		SQLColumn column = null;
		try {
			DebugUtil.debug(sql.toString());
			conn = getConnection();
			st = conn.createStatement();
			rs = st.executeQuery(sql.toString());
			while(rs.next()) {
				daoParams = new DAOParams();
				for(int i = 0; i < selectedColumns.size(); i++) {
					column = (SQLColumn) selectedColumns.get(i);
					// Column i of the selected-column list maps to JDBC column i+1, so the
					// selected-column list must match the SELECT order exactly.
					daoParams.put(column.getAliase(), column.getColumn(), rs.getObject(i+1));
				}
				col.add(daoParams);			
			}
			DebugUtil.debug(affectedRows);
		} catch (SQLException e) {
			throw e;
		} finally {
			releaseResources(conn, st, rs);
		}
		return col;
	}

	/**
	 * Convenient method to get the DAO param when there is only one row
	 * in the collection of DAO param.
	 * 
	 * @param col the collection of DAO params
	 * @return the first DAO params, or null if there is none
	 */
	protected DAOParams getFirstDAOParams(Collection col)
	{
		DAOParams daoParams = null;
		if (col != null)
		{
			Iterator it = col.iterator();

			// Only the first element is read; any further rows are ignored.
			if (it.hasNext())
			{
				daoParams = (DAOParams) it.next();
			}
		}
		return daoParams;
	}
	
	/**
	 * Gets the value that can be used for update or insert of the attribute in
	 * the database.
	 * 
	 * @param att the attribute
	 * @param cellValue the value of the attribute
	 * @return the value converted for insert or update which can be used in
	 * SQL statement.
	 * @throws CMAppException if problems
	 */
	public String getSQLValue(CMAttInfo att, VOCell cellValue)
		throws CMAppException
	{
		return SQLHelper.generateInsertValue(att, cellValue);
	}
	/**
	 * Converts the given value based on the attribute into a string that can be
	 * used for update or insert in the database.
	 * 
	 * @param att the attribute
	 * @param valueString the value of the attribute
	 * @return the value converted for insert or update which can be used in
	 * SQL statement.
	 * @throws CMAppException if problems
	 */
	public String getSQLValue(CMAttInfo att, String valueString)
		throws CMAppException
	{
		// Empty or null input becomes the SQL keyword NULL before any type is checked.
		if (valueString == null || valueString.length() == 0)
		{
			return "NULL";
		}
		String value;

		int attType = att.getAttType();
		switch (attType)
		{
			case 0:
				value = getSVSQLValue(att.getDataType(), valueString);
				break;
			case 1:
				if (att.getUserType() == 1)
				{
					// A user value of "0" is stored as null, so the method returns null rather
					// than the text "NULL".
					if (null != valueString && valueString.equals("0"))
					{
						valueString = null;
					}
					if (valueString != null)
					{
						requireNumber(valueString, true);
					}
					// Returns at once, so the quoting and defaulting at the end of the method do
					// not apply to user-typed list values.
					return valueString;
				}
				else
				{
					// For other list values the display text is mapped to its selection ID and
					// written as a bare number.
					int selID = att.getSelectionID(valueString);
					return Integer.toString(selID);
				}
				// should not get here - value retuned above.

			case 2:

				// Multi-value text is split on ';' and turned into the stored number list, which
				// is quoted as a SQL string literal.
				CMMSAtt msatt = new CMMSAtt(att, '\u003B');
				msatt.setStrList(valueString);

				StringBuffer result = new StringBuffer("'");
				result.append(msatt.getNumList());
				result.append("'");
				return result.toString();

			default:
				value = null;
				Asserts.asserts(false, "invalid attribute type: " + attType);
				break;
		}
		return value;
	}
	/**
	 * Converts the given value based on the attribute and owner object ID
	 * into a string that can be used for update or insert in the database.
	 * 
	 * @param hContext the client context
	 * @param id the object ID
	 * @param row the row
	 * @param attID the attribute ID
	 * @return the value converted for insert or update which can be used in
	 * SQL statement.
	 * @throws CMAppException if problems
	 */
	public String getSQLValue(IClientContext hContext, CMObjectID id,
		BaseRow row, int attID) throws CMAppException
	{
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, 
			getSubclassOrClass(id), attID);
		return getSQLValue(att, row.getCellValueByAtt(attID));
	}
	/**
	 * Converts the given value based on the attribute and owner object ID
	 * into a string that can be used for update or insert in the database.
	 * 
	 * @param hContext the client context
	 * @param id the object ID
	 * @param attID the attribute ID
	 * @param value the string value of the attribute
	 * @return the value converted for insert or update which can be used in
	 * SQL statement.
	 * @throws CMAppException if problems
	 */
	public String getSQLValue(IClientContext hContext, CMObjectID id, int attID,
		String value) throws CMAppException
	{
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, 
			getSubclassOrClass(id), attID);
		return getSQLValue(att, value);
	}

	/**
	 * Format the value from the client before using it in SQL statement execution
	 * 
	 * @param dtype the data type
	 * @param val the value of the client
	 * @return the value converted for insert or update which can be used in
	 * SQL statement.
	 */
	public String getSVSQLValue(int dtype, String val)
	{
		if (val == null || val.length() == 0)
		{
			return "NULL";
		}
		switch (dtype)
		{
			case 0:
				// Single quotes are escaped before wrapping, because the result is pasted into SQL
				// text.
				return "'"
						+ TextUtility.parseEscapeSingleQuote(val)
						+ "'";
			case 4: 
				return AServerDate.DBToDateFormat(val);
			case 1:
			case 2:
				// The literal "NULL" passes through as the keyword instead of failing the number
				// check.
				if (isNullSqlValue(val))
				{
					return "NULL";
				}
				return requireNumber(val, true);
			case 3:
				if (isNullSqlValue(val))
				{
					return "NULL";
				}
				return requireNumber(val, false);
			default:
				return val;
		}
	}

	/**
	 * Checks that the given value is a number literal.
	 * 
	 * @param val the value
	 * @param integral whether the value must be an integer
	 * @return the given value
	 * @throws NumberFormatException if the value is not a number
	 */
	private static String requireNumber(String val, boolean integral)
	{
		String trimmed = val.trim();
		if (integral)
		{
			// Only checks that the text parses; the untrimmed original is returned, so spaces
			// around the number stay in the SQL text. A NumberFormatException passes to the
			// caller.
			Long.parseLong(trimmed);
		}
		else
		{
			Double.parseDouble(trimmed);
		}
		return val;
	}

	/**
	 * Gets the column name of an attribute.
	 * 
	 * @param classId the object class ID
	 * @param attId the attribute ID
	 * @return the column name, or null if the attribute is not found
	 */
	protected String getColumnName(int classId, int attId)
	{
		CMAttInfo attInfo = AgAdminData.getClassAttribute(classId, attId);
        if (attInfo != null)
        {
            return attInfo.getColName();
        }
        return null;
	}
	
	/**
	 * Gets the number of database columns that will be used for the given
	 * attribute.
	 * 
	 * @param att the attribute
	 * @return the number of columns for the attribute
	 */
	public final int getColumnCount(CMAttInfo att)
	{
		return SQLHelper.getColumnCount(att);
	}
	
	/**
	 * Returns a string that contains the list of columns for a create
	 * SQL statement.
	 * 
	 * @param hContext the client context
	 * @param tableID the table ID
	 * @param attIDs the list of attribute IDs
	 * @return the list of columns for a create statement
	 */
	protected String genCreateColumnList(IClientContext hContext, int classID,
		int subClass, int tableID, String savingTableName, int[] attIDs)
	{
		StringBuffer sqlCmd = new StringBuffer();

		int attCtr = attIDs.length;
		for (int col = 0; col < attCtr; col++)
		{
			int attID = attIDs[col];
			// The same skip rules must be applied here, in genCreateValueListBindFormat, in
			// bindCreateValueList and in genCreateValuelist, or the columns and values fall out of
			// step.
			if( attCustomCreate( hContext,attID,subClass,savingTableName ) )
				continue;			
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
			// Multi-text attributes (UI type 3) are left out on any table other than table 0.
			if(tableID != 0 && needCheckMultiTextAttributes() &&
					att.getUIType() == 3)
			{
				// if part table, ignore multi text att
				continue;
			}
			// Attributes whose property 716 equals 1 are skipped only when a subclass turns this
			// check on.
			if(needCheckExtraFlexAttributes() && att.getPropIntValue(716)==1) 
				continue;
			sqlCmd.append(',');
			sqlCmd.append(SQLHelper.generateInsertColumn(att));
		}
		return sqlCmd.toString();
	}

	/**
	 * Checks whether the attribute is to be skipped when generating the
	 * create column and value lists for the given table.
	 * 
	 * This is intended to be extended by subclass DAO's with meta behaviors
	 * to define custom behavior for processing column lists. 
	 * 
	 * Implementors should ensure any overrides cooperate between the
	 * column list and value list generation.
	 * 
	 * @param hContext
	 * @param attID
	 * @param subClass
	 * @param savingTableName
	 * @return whether the attribute is skipped
	 */
	protected boolean attCustomCreate( IClientContext hContext,
		int attID, int subClass, String savingTableName )
	{
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
		// Skips attributes that are missing, have UI type 11, belong to another column table, or
		// have search-match list 11.
		if( att == null ||
		  	att.getUIType() == 11 ||
			att.getColTableName() == null ||
			!att.getColTableName().equals( savingTableName ) ||
			att.getSearchMatchList() == 11
		  )	
					return true;
		else
			return false;
	}
	
	/**
	 * @return boolean flag says whether need to check extra flex attributes
	 */
	protected boolean needCheckExtraFlexAttributes()
	{
		return false;
	}

	/**
	 * @return boolean flag says whether need to check multi text attributes
	 */
	protected boolean needCheckMultiTextAttributes()
	{
		return true;
	}

	/**
	 * Returns a string that contains the list of bind placeholders for a create
	 * SQL statement.
	 * 
	 * @param hContext the client context
	 * @param classID the class ID
	 * @param subClass the subclass ID
	 * @param tableID the table ID
	 * @param attIDs the list of attribute IDs
	 * @return the list of values for a create statement
	 */
	protected String genCreateValueListBindFormat(IClientContext hContext, int classID,
		int subClass, int tableID, String savingTableName, int[] attIDs)
	{
		StringBuffer sqlCmd = new StringBuffer();
		int attCtr = attIDs.length;
		
		for (int col = 0; col < attCtr; col++)
		{
			int attID = attIDs[col];
			if( attCustomCreate( hContext,attID,subClass,savingTableName ) )
				continue;			
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
			if(tableID != 0 && needCheckMultiTextAttributes() &&
					att.getUIType() == 3)
			{
				// if part table, ignore multi text att
				continue;
			}
			if(needCheckExtraFlexAttributes() && att.getPropIntValue(716)==1) 
				continue;
			sqlCmd.append(',');
			sqlCmd.append(SQLHelper.generateInsertBindValue(att));
		}
		return sqlCmd.toString();
	}
	/**
	 * binds the values to the column and returns the bind location
	 * @param hContext
	 * @param ps
	 * @param offset
	 * @param attIDs
	 * @return int
	 */
	protected int bindCreateValueList(IClientContext hContext, int classID,
		int subClass, int tableID, String savingTableName, PreparedStatement ps,int offset, int[] attIDs) throws CMAppException
	{
		int index = offset;
		try{
			int attCtr = attIDs.length;
			for (int col = 0; col < attCtr; col++){
				int attID = attIDs[col];
				if( attCustomCreate( hContext,attID,subClass,savingTableName ) )
					continue;			
				CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
				if(tableID != 0 && needCheckMultiTextAttributes() &&
						att.getUIType() == 3){
					// if part table, ignore multi text att
					continue;
				}
				if(needCheckExtraFlexAttributes() && att.getPropIntValue(716)==1) continue;
				VOCell defaultValue = getDefaultCellValue(hContext, att);
				// bindValue returns the next index, because one attribute may take more than one
				// parameter.
				index = SQLHelper.bindValue(ps, att, defaultValue, index);
			}
		}catch (SQLException e){
			throw CMAppException.convertException(e);
		}
		return index;
	}
	/**
	 * Returns a string that contains the list of values for a create
	 * SQL statement.
	 * 
	 * @param hContext the client context
	 * @param classID the class ID
	 * @param subClass the subclass ID
	 * @param tableID the table ID
	 * @param attIDs the list of attribute IDs
	 * @return the list of values for a create statement
	 * @throws CMAppException if problems
	 */
	protected String genCreateValuelist(IClientContext hContext, int classID,
		int subClass, int tableID, String savingTableName, int[] attIDs)
		throws CMAppException
	{
		StringBuffer sqlCmd = new StringBuffer();
		int attCount = attIDs.length;
		
		for(int idx = 0; idx < attCount; idx++)
		{
			int attID = attIDs[idx];
			if( attCustomCreate( hContext,attID, subClass, savingTableName ) )
				continue;			
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
			if(tableID != 0 && needCheckMultiTextAttributes() &&
					att.getUIType() == 3){
				// if part table, ignore multi text att
				continue;
			}
			if(needCheckExtraFlexAttributes() && att.getPropIntValue(716)==1) continue;
			// The null check comes after att has already been used above, so it only takes effect
			// when the earlier checks are switched off.
			if(att == null || att.notInUse() ) {
				sqlCmd.append(",");
                sqlCmd.append("NULL");
                continue;
			}
 			sqlCmd.append(",");
			// classID is passed where appendCreateAttValue names its parameter subclass.
			sqlCmd.append(appendCreateAttValue(hContext, classID, att));
		}
		return sqlCmd.toString();
	}

	/**
	 * Gets the formatted attribute value that can be used in create and
	 * alter statements.
	 * <p> Each class should override to 
	 * customize the creation.
	 * 
	 * @param hContext the client context
	 * @param subclass the subclass ID
	 * @param att the attribute
	 * @return the formatted value
	 * @throws CMAppException if problems
	 */
	protected String appendCreateAttValue(IClientContext hContext, int subclass,
		CMAttInfo att) throws CMAppException
	{
		return getDefaultDBValue(hContext, att);	
	}
	
	/**
     * Gets the columns to be included in the SQL statement.
     * Appends the list of the columns in a comma separated format to the result.
     * 
     * @param hContext the client context
     * @param request the row
     * @param objID the object ID of the row
     * @param subClass the subclass ID of the row
     * @param tableID the table ID
     * @param forUpdate whether this will be used in an SQL statement
     *        for update
     * @return whether any column was added
     * @throws CMAppException if problems
     */
	protected boolean prepareColumns(IClientContext hContext, RequestRow request,
		CMObjectID objID, int subClass, int tableID, String tableName,
		boolean forUpdate, IColumnFilter filter, StringBuffer result)
			throws CMAppException
	{
		IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subClass, tableID);
        // Uses the same visible-attribute list and filter as setPrepStmtColParams, so column order
        // matches parameter order.
        int attLen = attList.getCount();
        boolean colAdded = false;
        for(int idx = 0; idx < attLen; idx++) {
			int attID = attList.get(idx);
			if(!filter.skip(hContext, request, objID, attID, tableName))
            {
            	 colAdded = true;
            	 
            	 CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
				result.append(att.getColName());
				if (forUpdate)
				{
					result.append("=?, ");
				}
				else
				{
					result.append(", ");
				}
            }
		}
		if (colAdded)
		{
			// Drops the trailing separator; both forms end in a comma and a space, so two
			// characters are cut ("A=?, B=?, " becomes "A=?, B=?").
			result.setLength(result.length() - 2);
			return true;
		}
		return false;
	}
	
	/**
     * Sets the column parameters for the prepared statement.
     * 
     * @param hContext the client context
     * @param ps the prepared statement
     * @param request the row
     * @param filter filter used to determine if a column should be
     *        skipped
     * @param row the row object used to get the values.
     * @param objID the object ID of the row
     * @param subClass the subclass ID of the row
     * @param tableID the table ID
     * @param nextParamIdx the parameter index where to start setting
     *        the parameters
     * @return the next available parameter index
     * @throws CMAppException if problems
     * @throws SQLException if unable to set parameters for the
     *        prepared statement
     */
	protected int setPrepStmtColParams(IClientContext hContext, PreparedStatement ps,
		RequestRow request, IColumnFilter filter, BaseRow row, CMObjectID objID,
			int subClass, int tableID, String tableName, int nextParamIdx)
			throws CMAppException, SQLException
	{
		IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subClass, tableID);
        int attLen = attList.getCount();
        int paramIdx = nextParamIdx;
        for(int idx = 0; idx < attLen; idx++)
        {
			int attID = attList.get(idx);
			if(!filter.skip(hContext, request, objID, attID, tableName))
			{
				CMAttInfo att = AgAdminData.getClassAttribute(hContext, 
					subClass, attID);
				// Values are read as raw strings and converted for the column's data type; the
				// index goes up only for columns that are not skipped, matching prepareColumns.
				String value = getPrepStmtValue(att, row.getValueByAtt(attID));
				setPrepStmtValue(ps, paramIdx, att.getDataType(), value);
				paramIdx++;
			}
		}
		return paramIdx;
	}
	/**
     * Sets the parameter of a server statement.
     * 
     * @param ps the prepared statement
     * @param idx the parameter index where to set the value
     * @param dataType the data type of the attribute
     * @param value the value to set
     * @throws SQLException if unable to set the parameter for the
     *         prepared statement
     */
    protected void setPrepStmtValue(PreparedStatement ps, int idx,
    	int dataType, String value) throws SQLException 
	{
		switch (dataType)
		{
			case 0:
				if (isNullSqlValue(value))
				{
					ps.setNull(idx, java.sql.Types.VARCHAR);
				}
				else
				{
				    ps.setString(idx, value);
				}
				break;
			case 1:
			case 2:
				if (isNullSqlValue(value))
				{
					ps.setNull(idx, java.sql.Types.INTEGER);
				}
				else
				{
					try
					{
						// Data types 1 and 2 are bound as int, so values outside the int range
						// fail here even though requireNumber accepts any long.
						int intVal = Integer.parseInt(value);
						ps.setInt(idx, intVal);
					}
					catch (NumberFormatException ex)
					{
						throw new CMDebugException(
							"setPrepStmtValue: " + "invalid integer: '" + value + "'");
					}
				}
				break;
			case 3:
				if (isNullSqlValue(value))
				{
					ps.setNull(idx, java.sql.Types.DOUBLE);
				}
				else
				{
					try
					{
						double dblVal = Double.parseDouble(value);
						ps.setDouble(idx, dblVal);
					}
					catch (NumberFormatException ex)
					{
						throw new CMDebugException(
							"setPrepStmtValue: " + "invalid double: '" + value + "'");
					}
				}
				break;
			case 4:
				if (isNullSqlValue(value))
				{
					ps.setNull(idx, java.sql.Types.TIMESTAMP);
				}
				else
				{
					try
					{
						// Takes the value as epoch milliseconds, as produced by getSVPrepStmtValue
						// for data type 4.
						long timestampVal = Long.parseLong(value);
						ps.setTimestamp(idx, new Timestamp(timestampVal));
					}
					catch (NumberFormatException ex)
					{
						throw new CMDebugException(
							"setPrepStmtValue: " + 
							"invalid timestamp for date: '" + value + "'");
					}
				}
				break;
			default:
				throw new CMDebugException(
					"setPrepStmtValue: Unknown data type: "
					+ dataType);
		}
	}
    
    /**
     * Checks if the string, in its raw format, is NULL in its SQL form.
     * 
     * @param value the value to check
     * @return whether the string in its raw form is NULL when retrieved
     * from the SQL database.
     */
    protected boolean isNullSqlValue(String value)
    {
    	// The literal string "NULL" counts as null here, the same as null or empty, because values
    	// may already be in SQL text form.
    	return (value == null) || (value.length() == 0) ||
    		(value.equals("NULL"));		
    }
    /**
     * Converts the given value based on the attribute into a formatted string
     * that can be used with prepared statement in the database.
     * 
     * @param att the attribute
     * @param valueString the value of the attribute
     * @return the value converted for prepared statement sql update or insert.
     * @throws CMAppException if problems
     */
    protected String getPrepStmtValue(CMAttInfo att, String valueString)
		throws CMAppException
	{
		int attType = att.getAttType();
		String result;
		
		if (isNullSqlValue(valueString)) {
			result = null;
		}
		else {
			switch (attType)
			{
				case 0:
					result = getSVPrepStmtValue(att.getDataType(), valueString);
					break;
				case 1:
					result = valueString;
					break;
				case 2:
					// Prepared statements take the number list with ',' as the separator, while
					// getSQLValue uses ';' and wraps the list in quotes; the two paths differ on
					// purpose and must not be merged.
					CMMSAtt msatt = new CMMSAtt(att, ',');
					msatt.setStrList(valueString);
					result = msatt.getNumList();
					break;
				default:
					result = null;
					Asserts.asserts(false, "getPrepStmtValue: "
						+ "invalid attribute type: " + attType);
					break;
			}
		}
		return result;
	}
    /**
     * Converts the given raw value based on the data type into a formatted string
     * that can be used with prepared statement in the database.
     * <p>
     * If the given value is a NULL value, null is returned.  If the data type
     * is a date time attribute, the time is formatted into the appropriate
     * format for the SQL prepared statement.
     * 
     * @param dtype the data type of the prepared statement param
     * @param val the string value of the raw date to be persisted
     * @return the date as a string with the appropriate format.  Null is
     * returned if it the supplied raw string is a null SQL value.
     * @throws CMAppException
     */
    protected String getSVPrepStmtValue(int dtype, String val)
		throws CMAppException
	{
		if (isNullSqlValue(val))
		{
			return null;
		}
		switch (dtype)
		{
			case 4:
				// Dates are handed on as epoch milliseconds, which setPrepStmtValue parses back
				// with Long.parseLong for the timestamp; the two methods must agree on this form.
				return Long.toString(AServerDate.parse(val).getTime());
			default:
				return val;
		}
	}
}
