/*
 * Holds the rows of one table of a parent object cache and moves attribute values between the
 * database and those rows. setupAttList builds the column set from the admin client and server
 * attribute lists plus any standard attributes. genSelectColumnList and loadAttValues then write
 * and read matching SQL columns, both skipping attributes that attCustomLoader marks for separate
 * loading, such as multi-text or extra flex values. The loadObjectCaches and loadDiscoverObjects
 * methods batch cache loads by base class. updateRelatedObjects fills m_relativeTable with
 * versioned object IDs, which isNewRelative later compares against the current caches.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.price.PriceLineRow;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Rows are BaseRow instances made by the subclass through newRow, and the table's object class and
 * subclass always come from the parent cache.
 */
public abstract class BaseCacheTable extends VOTable implements CMType {
	/**
	 * Owning cache whose CMObjectID supplies the class, subclass and object ID used for attribute
	 * lookups; transient, so it is not serialized with the table.
	 */
	private transient IBaseCache m_parent;
	/**
	 * Object IDs of related and source objects. It stays null unless a subclass creates it, and
	 * while null, updateRelatedObjects and isNewRelative do nothing.
	 */
	protected transient ArrayList m_relativeTable;

	/**
	 * The table ID goes to VOTable, and the parent is kept for all later class and attribute
	 * lookups.
	 */
	public BaseCacheTable(IBaseCache parent, int tableID) {
		super(tableID);
		m_parent = parent;
	}

	/**
	 * Factory for the subclass's concrete row type, called by appendRow before the row is added.
	 */
	protected abstract BaseRow newRow(int rowID, int objID, int objClass,
			int columns, CMObjectFlags objFlags);

	public abstract void loadTable(IClientContext hContext) throws CMAppException;

	public IBaseCache getParentCache() {
		return m_parent;
	}

	@Override
	public abstract int getTableID();

	public abstract boolean isRedLinable();

	public BaseRow appendRow(int rowID, int objID, int objClass, int columns,
			CMObjectFlags objFlags) {
		// Column info is set on the new row before it joins the table, so the row shares this
		// table's column layout.
		BaseRow row = newRow(rowID, objID, objClass, columns, objFlags);
		row.setColumnInfo(getColumnInfo());
		super.appendRow(row, false);
		return row;
	}

	public BaseRow appendRow(int rowID, int objID, int objClass, int subclass,
			int columns, CMObjectFlags objFlags) {
		// Same as the five-argument appendRow, then records the subclass on the row.
		BaseRow row = appendRow(rowID, objID, objClass, columns, objFlags);
		row.setObjSubClass(subclass);
		return row;
	}

	@Override
	public int getRowByObjID(int objID) throws CMAppException {
		Iterator iter =  super.getIterator();
		while(iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			if(row.getObjID() == objID) {
				return row.getID();
			}
		}
		return -1;
	}
	/**
	 * Despite the parameter name, matches on each row's object ID and returns the first such row,
	 * or null when none matches.
	 */
	public BaseRow getRowByID(int objID) throws CMAppException {
		Iterator iter =  super.getIterator();
		while(iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			if(row.getObjID() == objID) {
				return row;
			}
		}
		return null;
	}
	 
	protected IntArray getClientVisibleAttList(IClientContext hContext,
			int classID, int tableID) {
		return AgAdminData.getClassTableVisibleAttList(hContext, classID,
				tableID);
	}

	protected IntArray getServerVisibleAttList(IClientContext hContext,
			int classID, int tableID) {
		return AgAdminData.getClassTableServerVisibleAttList(hContext, classID,
				tableID);
	}

	public void getAttList(IClientContext context) {
		setupAttList(context);
	}



	/**
	 * The final column order is all client-visible attributes followed by all server ones.
	 * setNumberVisibleClientColumen records where that split falls. Example: client [A,B], server
	 * [C], standard [B,D]; B is already present, D is not, and if D's visible flag is 1 it joins
	 * the client list, giving a count of 3 and columns [A,B,D,C].
	 */
	public void setupAttList(IClientContext hContext) {
		IntArray attClientList = getClientVisibleAttList(hContext,
				getSubclassOrClass(), getTableID());
		IntArray attServerList = getServerVisibleAttList(hContext,
				getSubclassOrClass(), getTableID());

		// Combined list used only to test whether each standard attribute is already known.
		IntArray attList = new IntArray(attClientList);
		attList.appendAll(attServerList);

		// check the standard attribute list that are not in Admin, if found,
		// append to original attList (total) and sub list (client/server).

		int adminAttLen = 0;
		int[] adminAtts = null;
		if (attList != null) {
			adminAttLen = attList.getCount();
			adminAtts = attList.toArray();
		}
		int stdAttsLen = 0;
		int[] stdAtts = getStdAtts();
		if (stdAtts != null) {
			stdAttsLen = stdAtts.length;
		}
		boolean fNewAtt = false;
		// Nested scan that adds each standard attribute missing from the admin lists. A visible
		// flag of 1 sends it to the client list; any other value sends it to the server list.
		for (int i = 0; i < stdAttsLen; i++) {
			int temp = stdAtts[i];
			boolean fFound = false;
			for (int j = 0; j < adminAttLen; j++) {
				if (temp == adminAtts[j]) {
					fFound = true;
					break;
				}
			}
			if (!fFound) // Not in the front/administrator's list, add to the end
			// list and sublist based on visible flag.
			{
				fNewAtt = true;
				if (AgAdminData.getAttributeVisibleFlag(getSubclassOrClass(),
						temp) == 1) {
					if (attClientList == null) {
						attClientList = new IntArray();
					}
					attClientList.append(temp);
				} else {
					if (attServerList == null) {
						attServerList = new IntArray();
					}
					attServerList.append(temp);
				}
			}
		}
		int nClientVisible = 0;
		if (attClientList != null) {
			nClientVisible = attClientList.getCount();
		}
		setNumberVisibleClientColumen(nClientVisible);

		// Rebuilt only when something was added, so new attributes land in their sublist's
		// position and not at the very end.
		if (fNewAtt) {
			attList = new IntArray(attClientList);
			attList.appendAll(attServerList);
		}
		VOTableColumnInfo tableColInfo = getColumnInfo();
		// Column info is driven by the subclass when one is set, but the table name and class
		// ID/name use the base object class.
		tableColInfo.setAttInfo(hContext, getSubclassOrClass(), attList);
		tableColInfo.setTableName(getTableName(getObjClass()));
		
		int classId = getObjClass();
		
		tableColInfo.setClassId(classId);
		tableColInfo.setClassName(AgAdminData.getClassName(hContext,classId));
	}

	 protected String getTableName(int classId)
	    {
	        try
	        {
	            return AgAdminData.getTableName(classId, getTableID());
	        }
	        catch ( AdminException e )
	        {
	            return "";
	        }
	    }

	/**
	 * Same effect as getAttList: both rebuild the column setup through setupAttList.
	 */
	public void setAttList(IClientContext hContext) {

		getAttList(hContext);
	}

	/**
	 * Default has no standard attributes. Subclasses return the IDs that setupAttList forces into
	 * the column set.
	 */
	public int[] getStdAtts() {
		return null;
	}

	public String genSelectColumnList(IClientContext hContext) {
		// Uses table aliases and skips no columns.
		return genSelectColumnList(hContext, true, null, null);
	}

	/**
	 * Generate selected column list
	 * 
	 * @param hContext
	 * @return
	 */
	public String genSelectColumnList(IClientContext hContext,
			boolean useAliasFlag, String skipCol1, String skipCol2) {
		// Walks the column attribute IDs from setupAttList. An empty string comes back when none
		// are set, and otherwise the text begins with a comma, so callers place it after an
		// existing select column.
		int[] attList = super.getAttIDList();
		if (attList == null) {
			return "";
		}
		StringBuffer sqlCmd = new StringBuffer();

		int attCtr = attList.length;
		for (int col = 0; col < attCtr; col++) {
			int attID = attList[col];
			// These attributes get no column here, and loadAttValues skips the same ones, so
			// result-set positions stay aligned between the two.
			if (attCustomLoader(hContext, m_parent.getCMObjectID(),
					attList[col]))
				continue;
			CMAttInfo att = AgAdminData.getClassAttribute(hContext,
					getSubclassOrClass(), attList[col]);
			sqlCmd.append(',');
			// An attribute of UI type 11 gets a single placeholder column from
			// DAOUtil.getNullColumn(0) in place of a real column.
			if (att.getUIType() == 11) 
			{
				sqlCmd.append(DAOUtil.getNullColumn(0));
			} 
			else 
			{
				String alias = att.getColTableAlias(useAliasFlag);
				// When the alias equals skipCol1 or skipCol2 (ignoring case), null placeholders
				// are emitted, one per column counted by SQLHelper.getColumnCount, and the real
				// column is not selected.
				if (skipCol1 != null && skipCol1.equalsIgnoreCase(alias)
						|| skipCol2 != null && skipCol2.equalsIgnoreCase(alias)) {
					int columnCtr = getColumnCount(att);
					for (int cc = 0; cc < columnCtr; cc++) {
						if (cc != 0) {
							sqlCmd.append(", ");
						}
						sqlCmd
								.append(DAOUtil.getNullColumn(att.getDataType()));
					}
				} else {
					sqlCmd
							.append(SQLHelper.generateSelectColumn(att,
									alias));
				}
			}
		}
		return sqlCmd.toString();
	}


	/**
	 * Some attribute values need to be loaded individually:
	 * multi text and extra flex values.
	 * 
	 * @param hContext
	 * @param id
	 * @param attID
	 * @return
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id,
			int attID) {
		// A subclass ID of 0 or less falls back to the object class for the attribute lookup.
		int subclass = id.getSubClass() > 0 ? id.getSubClass() : id
				.getObjClass();
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclass,
				attID);
		// Returns true, meaning the value is loaded on its own and not from the main select, in
		// two cases: a UI type 3 attribute that isSpecialMultiTextAtt does not exempt, when
		// multi-text checking is on, or an attribute whose property 716 is 1, when extra flex
		// checking is on.
		if (needCheckMultiTextAttributes()
				&& att.getUIType() == 3
				&& !isSpecialMultiTextAtt(hContext, id, attID))
			return true;
		if (needCheckExtraFlexAttributes()
				&& att.getPropIntValue(716) == 1)
			return true;
		return false;
	}

	/**
	 * By default, we always need to check the multitext fields.
	 * 
	 * @return
	 */
	protected boolean needCheckMultiTextAttributes() {
		return true;
	}

	/**
	 * By default, we do not need to check the extra flex attributes.
	 * @return
	 */
	protected boolean needCheckExtraFlexAttributes() {
		return false;
	}

	
	
	protected boolean attCustomLoadDiscovery(int attID) {
		return false;
	}

	/**
	 * Returns true unless the attribute is stored by a plain save into savingTableName. It is true
	 * for custom-loaded attributes, unknown attributes, UI type 11, or a column table that is null
	 * or differs from savingTableName; the name comparison is case-sensitive.
	 */
	public boolean attCustomSave(IClientContext hContext, int attID,
			String savingTableName) {
		if (attCustomLoader(hContext, m_parent.getCMObjectID(), attID)) {
			return true;
		}

		CMAttInfo att = AgAdminData.getClassAttribute(hContext,
				getSubclassOrClass(), attID);
		if (att == null) {
			return true;
		}
		if (att.getUIType() == 11) {
			return true;
		}
		String colTableName = att.getColTableName();
		if (colTableName == null || !colTableName.equals(savingTableName))
			return true;
		return false;
	}

	/**
	 * Save-as uses the same rule as save unless a subclass overrides it.
	 */
	public boolean attCustomSaveAs(IClientContext hContext, int attID,
			String savingTableName) {
		return attCustomSave(hContext, attID, savingTableName);
	}

	/**
	 * Number of result-set columns the attribute occupies; final, so select generation and
	 * placeholder counts cannot diverge per subclass.
	 */
	public final int getColumnCount(CMAttInfo att) {
		return SQLHelper.getColumnCount(att);
	}

	/**
	 * Get attribute value(VOCell) from result set by attribute,
	 * 
	 * @param att
	 * @param rset
	 * @param col
	 * @return
	 * @throws SQLException
	 * @throws CMAppException
	 */
	public VOCell getColumnValue(CMAttInfo att, ResultSet rset, int col)
			throws SQLException, CMAppException {
		return SQLHelper.getColumnValue(att, rset, col);
	}

	/**
	 * Get String value by attribute from result set
	 * 
	 * @param att
	 * @param rset
	 * @param col
	 * @return
	 * @throws SQLException
	 */
	public String getColumnValueString(CMAttInfo att, ResultSet rset, int col)
			throws SQLException {
		// Base attribute 1014 always returns the raw column string, whatever its type.
		int attID = att.getBaseID();
		if (attID == 1014)
			return rset.getString(col);
		int type = att.getAttType();

		 //Only for old type,  we need prompt selection string;
		// for new type, we get string from storage
		int id = att.getID();
		// Type 1 attributes that are not user type 1 and not reference type 11595 store an
		// integer. A value of zero or more is turned into its selection string, while a negative
		// value gives null unless one of the fallbacks below applies.
		if (type == 1
				&& att.getUserType() != 1
				&& AdminUtil.getReferenceType(att) != 11595) {
				String valueString = null;
				int value = rset.getInt(col);
					if (value >= 0)
						valueString = att.getSelectionString(value);
				// Fixed fallbacks: base 1084 with no match returns selection 976, and base 10369
				// with attribute ID 0 returns selection 10894 regardless of the stored value.
				if (attID == 1084 && valueString == null)
					return att.getSelectionString(976);
				if (attID == 10369 && id == 0) {
					return att.getSelectionString(10894);
				}
				return valueString;
		} 
		else if (type == 2) 
		{
			// Type 2 columns hold a number list. A null column gives null; otherwise the list's
			// strings are returned, except for user type 1, which gets the raw column text.
			String val = rset.getString(col);
			CMMSAtt msatt = new CMMSAtt(att);
			if(rset.getString(col) != null) {
				msatt.setNumList(rset.getString(col));
				if (att.getUserType() != 1)
					return msatt.getStrList();
				else 
					return val;
			}
			else {
				return null;
			}
		}
		else
		{
			return rset.getString(col);
		}
	}

	private String loadMultiListValue( int attID, int parentID )
	throws CMAppException 
	{

    // Reads the stored multi-list value for one attribute of one object through MsAttDAO.
    return MsAttDAO.getInstance().getMsAttValue( attID, parentID );
	}

	public VOCellMultiList loadMultiListValue(IClientContext hContext, CMAttInfo att, int objID)
	throws SQLException, CMAppException 
	{
	  // Looks up by the attribute's own ID and builds a multi-list cell typed by its data type.
	  String value = loadMultiListValue( att.getID(), objID );
	
	  return CellValueBuilder.createMultiListValue( att.getDataType(), value );
	}
	
	

	public String getMSAttValueFromDB(IClientContext hContext, CMAttInfo att,
			int objID) throws CMAppException {
		// Unlike loadMultiListValue, this looks up by the attribute's base ID.
		int attID = att.getBaseID();
		return MsAttDAO.getInstance().getMsAttValue(attID,
				objID);
	}

	/**
	 * Fill VOTable for a particular Multi List Column
	 * 
	 * @param hContext
	 * @param id
	 * @param objFlags
	 * @param offset
	 * @param attID
	 * @param rowID
	 * @return
	 * @throws CMAppException
	 */
	public CMObjectFlags fillMS(IClientContext hContext, CMObjectID id,
			CMObjectFlags objFlags, int offset, int attID, int rowID)
			throws CMAppException {
		// Returns null when the attribute is not a column of this table. Otherwise objFlags comes
		// back unchanged, and the cell in row rowID is filled only if the flag at offset is set.
		VOTableColumnInfo cInfo = getColumnInfo();
		int col = cInfo.findColumn(attID);
		if (col == -1) {
			return null;
		}
		if (objFlags.get(offset)) {
			int objectID = id.getObjectID();
			String value = loadMultiListValue(attID, objectID);

			CMAttInfo att = AgAdminData.getClassAttribute(hContext,
					getSubclassOrClass(), attID);			
			VOCellMultiList list = CellValueBuilder.createMultiListValue(att
					.getDataType(), value);
			IBaseRow row = getRow(rowID);
			
			row.setValue(col, list);
		}
		return objFlags;
	}

	public boolean isTheFlagSetForMultiSelectField(CMObjectFlags objFlags,
			int attID) {
		// Maps a fixed set of attribute IDs to flag offsets, for example 1564 to 15 and 2090 to
		// 12, and returns that flag. Any other attribute ID returns false without reading flags.
		int offset = 0;

		switch (attID) {
		case 1004:
			offset = 10;
			break;
		case 1564:
			offset = 15;
			break;
		case 1565:
			offset = 16;
			break;
		case 1566:
			offset = 17;
			break;
		case 2090:
			offset = 12;
			break;
		case 2091:
			offset = 13;
			break;
		case 2092:
			offset = 14;
			break;
		default:
			return false;
		}

		return objFlags.get(offset);
	}

	/**
	 * Clean up, close connection, statement, resultset
	 * 
	 * @param con
	 * @param ps
	 * @param rs
	 * @throws CMAppException
	 */
	protected void cleanup(Connection con, Statement ps, ResultSet rs)
			throws CMAppException {
		// Closes in result set, statement, connection order. Any exception thrown while closing is
		// swallowed, so callers never see a close failure.
		try {
			if (rs != null)
				rs.close();
			if (ps != null) {
				ps.close();
			}
			if (con != null) {
				con.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Check to see if any relative object has changed version.
	 * External objects are skipped.
	 * @param context
	 * @return
	 * @throws CMAppException
	 */
	public boolean isNewRelative(IClientContext context) throws CMAppException 
	{
		// Null means related tracking is not in use for this table, so nothing counts as changed.
		if(m_relativeTable == null)
		{
			return false;
		}		
		try 
		{
			for(Iterator iter = m_relativeTable.iterator();iter.hasNext();)
			{
				CMObjectID id = (CMObjectID)iter.next();
				// External objects have no local cache version to compare and are skipped.
				if(ExternalHelper.isExternalObject(id.getObjClass()))
				{
					continue;
				}
				IBaseCache cache = ObjectAgent.getObjectCache(context,id.getKey());
				// The stored IDs carry the version captured in updateRelatedObjects, so a
				// differing cache version means the related object changed since then.
				if(cache.getCMObjectID().getVersion() != id.getVersion())
				{
					return true;
				}
			}
		} 
		catch (CMAppException ex) 
		{
			// A lookup failure with error ID 393 is treated as a change; any other error
			// propagates.
			if (ex.getErrorID() == 393) 
			{
				return true;
			} 
			else 
			{
				throw ex;
			}
		}
		return false;
	}

	/**
	 * Load attribute value from result set into row By Att List(Group)
	 * 
	 * @param hContext
	 * @param row
	 * @param rset
	 * @param rcol
	 * @param classID
	 * @param attList
	 * @throws SQLException
	 * @throws CMAppException
	 */
	public int loadAttValues(IClientContext hContext, BaseRow row,
			ResultSet rset, int rcol, int classID, int[] attList)
			throws SQLException, CMAppException {
		
		// Reads consecutive result-set columns starting at rcol and returns the next unread
		// column. Example: rcol 3, attribute X of data type 5 then Y of data type 1; X reads
		// column 3 and skips 4, Y reads column 5, and 6 is returned.
		int attCtr = attList.length;
		
		
		int userCurrencyCode = -1; 
		String userCurrency = null;
		
		// Without a context, the user currency stays unset, so no money cell is changed below.
		if(hContext != null)
		{
			userCurrencyCode = hContext.getCurrencyCodeID();
			userCurrency = hContext.getCurrencyCode();
		}
		for (int col = 0; col < attCtr; col++) {
			int attID = attList[col];
			// Custom-loaded attributes are not read from the result set
			if (attCustomLoader(hContext, m_parent.getCMObjectID(), attID))
				continue;
			CMAttInfo att = AgAdminData
					.getClassAttribute(classID, attList[col]);
			// rcol is incremented after the read so the next attribute starts at the following
			// column.
			VOCell cellValue = getColumnValue(att, rset, rcol++);
			// Attributes whose source attribute is 10379 are reloaded from MsAttDAO, and a
			// non-empty stored value replaces the result-set cell with a multi-list cell.
			if (att.getSourceAttID () == 10379) {
                int objectID = row.getObjID();
                String value = MsAttDAO.getInstance().getMsAttValue(10379,
                        objectID);

                if (null != value && !"".equals(value)) {
                    cellValue = CellValueBuilder.createMultiListValue(
                            att.getDataType(), value);
                }
            }
			// Data types 5 and 6 use two result-set columns, so one more is skipped; this must
			// stay in step with SQLHelper's column count.
			if (att.getDataType() == 5) {
				rcol++;
				if(row instanceof PriceLineRow)
				{
					if(cellValue instanceof VOCellMoney)
					{
						int currCode = ((VOCellMoney)cellValue).getCurrencyCode();
						// On price line rows, a money value with no currency code (0 or less)
						// takes on the user's currency when the context has one.
						if((currCode <= 0) && (userCurrencyCode > 0))
						{
							cellValue = new VOCellMoney(userCurrencyCode, userCurrency, ((VOCellMoney)cellValue).getValue());
						}
					}					
				}
			} else if (att.getDataType() == 6) {
				rcol++;
			}

			// The cell index is the position in attList, not the result-set column, so
			// custom-loaded attributes leave their cells untouched.
			row.setValue(col, cellValue);
		}

		return rcol;
	}


	/**
	 * Groups the keys of rows not yet cached by base class and loads each group with one
	 * ObjectAgent call. Example: base classes 10, 20, 10 give classList [10,20] and keyList
	 * [[k1,k3],[k2]], so two calls.
	 */
	public void loadObjectCaches(IClientContext context) throws CMAppException {
		IntArray classList = null;
		ArrayList keyList = null;
		Iterator iter = getIterator();
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			int classID = row.getObjClass();
			int baseClassID = AgAdminData.getSuperClassID(classID);
			// Rows with no base class or object ID 0 have nothing to load.
			if (baseClassID == 0 || row.getObjID() == 0)
				continue;
			CMObjectKey key = row.getObjKey();
			if (ObjectAgent.isObjectCached(context, key))// skipped cached
															// object
				continue;
			if (classList == null) {
				classList = new IntArray(3);
				keyList = new ArrayList(3);
			}
			// classList and keyList are parallel: the key list for classList entry i is keyList
			// entry i.
			int index = classList.indexOf(baseClassID);
			if (index < 0) {
				index = classList.size();
				classList.add(baseClassID);
				ArrayList list = new ArrayList();
				keyList.add(list);
			}
			ArrayList list = (ArrayList) keyList.get(index);
			list.add(key);
		}
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				int baseClassID = classList.get(i);
				ArrayList keys = (ArrayList) keyList.get(i);
				if (keys == null || keys.size() == 0)
					continue;
				ObjectAgent.loadObjectCaches(context, baseClassID, keys);
			}
		}
	}

	/**
	 * Pre-load the object caches of the rows in the given range, grouped by
	 * base class, to reduce the number of DB calls.
	 * 
	 * @param context
	 * @param start
	 * @param range
	 * @throws CMAppException
	 */
	private void loadObjectCaches(IClientContext context, int start, int range)
			throws CMAppException {
		IntArray classList = null;
		ArrayList keyList = null;
		int sizeRow = getRowCtr();
		// Covers rows from start up to start+range-1, clipped to the row count. Example: start 20,
		// range 10, 25 rows visits indices 20 through 24.
		for (int j = start; j < (start + range) && j < sizeRow; j++) {
			BaseRow row = (BaseRow) getRowByIndex(j);
			int classID = row.getObjClass();
			int baseClassID = AgAdminData.getSuperClassID(classID);
			if (baseClassID == 0 || row.getObjID() == 0)
				continue;
			CMObjectKey key = row.getObjKey();
			if (ObjectAgent.isObjectCached(context, key))// skipped cached
				continue;// object
			if (classList == null) {
				classList = new IntArray(3);
				keyList = new ArrayList(3);
			}
			int index = classList.indexOf(baseClassID);
			if (index < 0) {
				index = classList.size();
				classList.add(baseClassID);
				ArrayList list = new ArrayList();
				keyList.add(list);
			}
			ArrayList list = (ArrayList) keyList.get(index);
			list.add(key);
		}
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				int baseClassID = classList.get(i);
				ArrayList keys = (ArrayList) keyList.get(i);
				if (keys == null || keys.size() == 0)
					continue;
				ObjectAgent.loadObjectCaches(context, baseClassID, keys);
			}
		}
	}

	/**
	 * Get Discover Object for row
	 * 
	 * @param context
	 * @throws CMAppException
	 */
	public void loadDiscoverObjects(IClientContext context)
			throws CMAppException {
		// Caches are loaded first so the getObjectCacheExt calls below find every row's object in
		// cache.
		loadObjectCaches(context);

		Iterator iter = getIterator();
		IntArray classList = null;
		ArrayList keyList = null;
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			int classID = row.getObjClass();
			int baseClassID = AgAdminData.getSuperClassID(classID);
			// Row objects use their super class for grouping, while source objects below use their
			// base class.
			if (DiscoverBuilder.bypassDiscovery(baseClassID))
				continue;
			if (row.getObjID() > 0) {
				CMObjectKey key = row.getObjKey();
				// Read from cache since objects will be in
				// cache at this point
				IBaseCache cache = ObjectAgent.getObjectCacheExt(context, key);

				// Only objects whose cache has no discover object yet are queued, so repeated
				// calls skip objects already done.
				if (cache != null && cache.getDiscoverObject() == null) {
					if (classList == null) {
						classList = new IntArray(3);
						keyList = new ArrayList(3);
					}
					int index = classList.indexOf(baseClassID);
					if (index < 0) {
						index = classList.size();
						classList.add(baseClassID);
						ArrayList list = new ArrayList();
						keyList.add(list);
					}
					ArrayList list = (ArrayList) keyList.get(index);
					list.add(key);
				}

				int i;
				// Each row's source objects are queued the same way, in the same group lists as
				// row objects.
				CMObjectID[] singleCst = row.getSourceObjects();
				if (singleCst != null) {
					for (i = 0; i < singleCst.length; i++) {
						CMObjectID sourceID = singleCst[i];
						key = sourceID.getKey();
						baseClassID = AgAdminData.getBaseClassID(key
								.getObjClass());
						if (DiscoverBuilder.bypassDiscovery(baseClassID))
							continue;
						if (sourceID.getObjectID() > 0) {
							cache = ObjectAgent.getObjectCacheExt(context,
									sourceID.getKey());

							if (cache != null
									&& cache.getDiscoverObject() == null) {
								if (classList == null) {
									classList = new IntArray(3);
									keyList = new ArrayList(3);
								}
								int index = classList.indexOf(baseClassID);
								if (index < 0) {
									index = classList.size();
									classList.add(baseClassID);
									ArrayList list = new ArrayList();
									keyList.add(list);
								}
								ArrayList list = (ArrayList) keyList.get(index);
								list.add(key);
							}
						}
					}
				}
			}
		}
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				int baseClassID = classList.get(i);
				ArrayList keys = (ArrayList) keyList.get(i);
				// Discovery bypass is checked again per group before the batch load.
				if (DiscoverBuilder.bypassDiscovery(baseClassID))
					continue;
				if (keys == null || keys.size() == 0)
					continue;
				ObjectAgent.loadDiscoverObjects(context, baseClassID, keys);
			}
		}
	}

	/**
	 * Get Discover Object for the rows in a specific range.
	 * 
	 * @param context
	 * @param start
	 * @param range
	 * @throws CMAppException
	 */
	public void loadDiscoverObjects(IClientContext context, int start, int range)
			throws CMAppException {
		// Returns without loading unless discovery privileges are disabled or the context has
		// privilege 34.
		if (!ADictionary.discPrivEnabled()
				&& !context.hasPrivilege(34))
			return;

		// Loads caches for only this range, so the cache reads below hit cache.
		loadObjectCaches(context, start, range);

		IntArray classList = null;
		ArrayList keyList = null;
		int size = getRowCtr();

		for (int j = start; j < (start + range) && j < size; j++) {
			BaseRow row = (BaseRow) getRowByIndex(j);
			int classID = row.getObjClass();
			int baseClassID = AgAdminData.getSuperClassID(classID);
			if (DiscoverBuilder.bypassDiscovery(baseClassID))
				continue;
			if (row.getObjID() > 0) {
				CMObjectKey key = row.getObjKey();
				// Read from cache since objects will be in
				// cache at this point
				IBaseCache cache = ObjectAgent.getObjectCacheExt(context, key);

				if (cache != null && cache.getDiscoverObject() == null) {
					if (classList == null) {
						classList = new IntArray(3);
						keyList = new ArrayList(3);
					}
					int index = classList.indexOf(baseClassID);
					if (index < 0) {
						index = classList.size();
						classList.add(baseClassID);
						ArrayList list = new ArrayList();
						keyList.add(list);
					}
					ArrayList list = (ArrayList) keyList.get(index);
					list.add(key);
				}

				int i;
				CMObjectID[] singleCst = row.getSourceObjects();
				if (singleCst != null) {
					for (i = 0; i < singleCst.length; i++) {
						CMObjectID sourceID = singleCst[i];
						key = sourceID.getKey();
						baseClassID = AgAdminData.getBaseClassID(key
								.getObjClass());
						if (DiscoverBuilder.bypassDiscovery(baseClassID))
							continue;
						if (sourceID.getObjectID() > 0) {

							cache = ObjectAgent.getObjectCacheExt(context,
									sourceID);
							if (cache != null
									&& cache.getDiscoverObject() == null) {
								if (classList == null) {
									classList = new IntArray(3);
									keyList = new ArrayList(3);
								}
								int index = classList.indexOf(baseClassID);
								if (index < 0) {
									index = classList.size();
									classList.add(baseClassID);
									ArrayList list = new ArrayList();
									keyList.add(list);
								}
								ArrayList list = (ArrayList) keyList.get(index);
								list.add(key);
							}
						}
					}
				}
			}
		}
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				int baseClassID = classList.get(i);
				ArrayList keys = (ArrayList) keyList.get(i);
				if (DiscoverBuilder.bypassDiscovery(baseClassID))
					continue;
				if (keys == null || keys.size() == 0)
					continue;
				ObjectAgent.loadDiscoverObjects(context, baseClassID, keys);
			}
		}

	}

	/**
	 * Collect the related and source objects of the rows into the relative table
	 * 
	 * @param context
	 * @throws CMAppException
	 */
	public void updateRelatedObjects(IClientContext context)
			throws CMAppException {
		// Does nothing unless a subclass has created the relative table.
		if (m_relativeTable == null)
			return;
		loadObjectCaches(context);
		Iterator iter = getIterator();
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			CMObjectID id = row.getRelatedCMObjID();
			// Skips IDs with class 0, 14890 or 14891, or object ID 0, and the parent object
			// itself.
			if (id != null && id.getObjClass() != 0 && id.getObjClass() != 14890 && id.getObjClass() != 14891 &&
					id.getObjectID() != 0)
			 {
				if (!m_parent.getCMObjectID().equals(id)) {
					if (ExternalHelper.isExternalObject(id.getObjClass())) {
						m_relativeTable.add(id);
					} else {
						// For local objects, the ID is taken from the cache so it carries the
						// current version that isNewRelative later checks.
						IBaseCache cache = ObjectAgent.getObjectCache(context,
								id.getKey());
						m_relativeTable.add(cache.getCMObjectID());
					}
				}
			}
			CMObjectID sources[] = row.getSourceObjects();
			if (sources != null) {
				for (int i = 0; i < sources.length; i++) {
					CMObjectID sourceID = sources[i];
					// Source objects are recorded from their caches too, with no external-object
					// or self check.
					if (sourceID != null && sourceID.getObjClass() != 0
							&& sourceID.getObjectID() != 0) {
						IBaseCache cache = ObjectAgent.getObjectCache(context,
								sourceID.getKey());
						m_relativeTable.add(cache.getCMObjectID());
					}

				}
			}
		}
	}

	/**
	 * Returns null for an empty table, but an empty set when rows exist and none has a positive
	 * object ID.
	 */
	protected final HashSet getTableObjectKeys() {
		int size = getRowCtr();

		if (size == 0) {
			return null;
		}
		HashSet set = new HashSet(size * 2);
		Iterator iter = getIterator();
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			int objID = row.getObjID();
			if (objID > 0)
				set.add(row.getObjKey());
		}

		return set;
	}

	protected IntArray getTableObjectIDs(IClientContext hContext)
			throws CMAppException {
		// gather all objects on the table
		IntArray ids = new IntArray(getRowCtr());
		int count = 0;
		Iterator iter = getIterator();
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			int objID = row.getObjID();
			if (objID > 0) {
				// appendUnique leaves out duplicates, so count tracks distinct positive IDs and
				// null is returned when there are none.
				if (ids.appendUnique(objID)) {
					count++;
				}
			}
		}
		return count == 0 ? null : ids;
	}

	protected IBaseServerTable getTable(IClientContext context, int tableID)
			throws CMAppException {
		// Loads another table of the same parent cache.
		return m_parent.loadTable(context, tableID);
	}

	protected int getSubclassOrClass() {
		CMObjectID id = m_parent.getCMObjectID();
		int subclassID = id.getSubClass();
		// A subclass of 0 means none, so the object class is used.
		return subclassID == 0 ? id.getObjClass() : subclassID;
	}

	protected final CMObjectID getCMObjectID() {
		return m_parent.getCMObjectID();
	}

	protected final int getObjClass() {
		return m_parent.getCMObjectID().getObjClass();
	}

	protected final int getObjID() {
		return m_parent.getCMObjectID().getObjectID();
	}

	/**
	 * The handle is unused; lookup goes by subclass or class alone.
	 */
	protected final CMAttInfo getAttInfo(IClientContext handle, int attID) {
		return AgAdminData.getClassAttribute(getSubclassOrClass(), attID);
	}

	
	
	public void postSetupTableInfo(CMObjectID id) throws CMAppException
	{
		int classID = id.getObjClass();
		// Only admin classes whose super class is routable get workflow-required flags.
		if(!BaseUtil.isAdminClass(classID)) return;
		
		ADClass adclass = ADClass.getADClass(classID);
		ADSuperClass adsuper = ADSuperClass.getADSuperClass(adclass.getSuperClassID());
		if(adsuper.isRoutable())
		{
			IBaseServiceRoute route = (IBaseServiceRoute)ServiceLookup.getService(id);
			IntArray required = route.getRequiredAttList(id);
			if(required.size() == 0)
				return;
			
			VOTableColumnInfo info = getColumnInfo();
			int[] atts = info.getAttIDList();
			// Builds a flag array parallel to the column attribute IDs. Example: columns [5,7,9]
			// with required {7} give [false,true,false]. An empty required list leaves the column
			// info unchanged.
			boolean[] requires = new boolean[atts.length];
			for(int i=0;i<atts.length;i++)
			{
				int attID = atts[i];
				requires[i] = required.contains(attID);
			}
			info.setWorkflowRequireList(requires);
		}
		
	}

	
	public String getDBTableName(CMObjectID id)
	{
		// Default gives no table name; subclasses may supply one.
		return null;
	}
	/**
	 * Multi text attributes with a special format are not plain multi text
	 * and are not custom loaded as such.
	 * @param hContext
	 * @param id
	 * @param attID
	 */
	protected boolean isSpecialMultiTextAtt(IClientContext hContext,
			CMObjectID id, int attID) {
		// Default treats no multi-text attribute as special, so every UI type 3 attribute is
		// custom loaded while multi-text checking is on.
		return false;
	}
	
	/**
	 * Load extra flex att values
	 * 
	 * @param hContext
	 * @param objID
	 * @param curRow
	 * @throws CMAppException
	 * 		In order to improve the performance, we will load all the extra flex values at one time
	 */
	protected boolean loadExtraFlexAttValues(IClientContext hContext, CMObjectID objID,
			BaseRow curRow)
			throws CMAppException 
	{
		// Uses the client-visible list only, so server-only attributes are never collected here.
		int subclass = objID.getSubClass() > 0 ? objID.getSubClass() : objID.getObjClass();
		IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext,
				subclass, getTableID());
		
		Hashtable flexCollection = new Hashtable();
		
		//need check flex data atts
		boolean hasFlex = false;
		 
		for (int idx = 0; idx < attList.size(); idx++) 
		{
			int attID = attList.get(idx);
			if (attCustomLoader(hContext, objID, attID)) 
			{				
				CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclass, attID);
				// The attribute must meet the same tests as attCustomLoader, namely property 716
				// equal to 1 or non-special multi-text, before it is queued.
				if (att.getPropIntValue(716) == 1
						|| (att.getUIType() == 3 && !isSpecialMultiTextAtt(hContext, objID, attID)))
				{
					AgileFlexData flexData = new AgileFlexData(objID.getObjectID(),objID.getObjClass(), attID, 0);
					flexData.setAttType(att.getAttType());
					flexData.setDataType(att.getDataType());
					// Keyed by attribute ID, so each attribute is queued once, with version 0 and
					// its attribute and data types.
					flexCollection.put( new Integer(attID), flexData );
					
					if(!hasFlex)
						hasFlex = true;
				}				 
			}
		}
		// Returns true whether or not anything was queued; the single AgileFlexUtil call that
		// fills the row is made only when at least one attribute was collected.
		if(!hasFlex)
			return true;
		
		AgileFlexUtil.setFlexValuesForOneRowTable(hContext, objID, curRow, flexCollection);
		
		return true;
	}
}
