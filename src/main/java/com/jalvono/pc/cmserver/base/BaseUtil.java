package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADFullTextSearch;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortVOCell;
import com.jalvono.common.client.value.QueryRelop;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.pc.cmserver.change.ChangeDAO;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pgc.rollup2.common.DiffRollupMsg;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * This class provides the utility functions for simplifying data retrieval.
 * 
 */
public class BaseUtil
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseUtil.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Retrieves the Date value by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a base row.
     * 
     * @param row
     *            a BaseRow object
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return the date value, or null if none
     */
    public static Date getDateValueByAtt(BaseRow row, int attID) throws CMAppException
    {
    	VOCellDate cell = (VOCellDate) row.getCellValueByAtt(attID);
    	return cell == null ? null : cell.getDate();
    }

    /**
     * Retrieves the cell value by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object. It assumes only one
     * row in the associated server table (retrieved from the first row).
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return the cell value of the first row
     */
    public static VOCell getCellValueByAtt(IClientContext context, CMObjectID object, int attID) throws CMAppException
    {
        IBaseServerTable table = getServerTable(context, object, attID);
       	// Asserts.asserts is expected to stop here when the table is missing; if it returns, the
       	// next line fails on the null table.
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
        BaseRow row = (BaseRow) table.getFirstRow();
        return row.getCellValueByAtt(attID);
    }

    /**
     * Retrieves the value id by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object. It assumes only one
     * row in the associated server table (retrieved from the first row).
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return the value id, or -1 if none
     */
    public static int getValueIDByAtt(IClientContext context, CMObjectID object, int attID) throws CMAppException
    {
    	IBaseServerTable table = getServerTable(context, object, attID);
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
        BaseRow row = (BaseRow) table.getFirstRow();
        VOCell value = row.getCellValueByAtt(attID);
        return value == null ? -1 : value.getID();
    }

    // Insert the trigger object into the table "PGC_SMART_ROLLUP_TRIGGER",
    // recording the objects for which a smart rollup is needed.
    public static void insertDiffRollupTriggerObj(Object msg)
    	throws CMAppException
    {
		if (!(msg instanceof DiffRollupMsg)) {
			return;
		}
		
		DiffRollupMsg dMsg = ((DiffRollupMsg) msg);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		String str = "insert into pgc_smart_rollup_trigger values (?, ?, ?, ?)";
		
		try 
		{
			// dMsg cannot be null here because the instanceof test above already returned for
			// null.
			if (dMsg != null) 
			{
				int partClass = dMsg.getPartId().getObjClass();
			    conn = SQLHelper.getConnection();
				ps = conn.prepareStatement(str);
				ps.setInt(1, dMsg.getPartId().getObjectID());
				ps.setInt(2, partClass);
				
				// Revision columns are filled only for classes 10000 and 9000 with a revision id;
				// every other case writes SQL NULL, so the insert always binds all four columns.
				if ((partClass == 10000 || partClass == 9000) 
					    && dMsg.getPartRevId() != null) 
				{
				    ps.setInt(3, dMsg.getPartRevId().getObjectID());
				    ps.setInt(4, dMsg.getPartRevId().getObjClass());
				}
				else
				{
					ps.setNull(3, Types.INTEGER);
					ps.setNull(4, Types.INTEGER);
				}
					
				ps.executeUpdate();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The stack trace is printed and the failure is still rethrown as a CMAppException, so
			// the caller sees every insert error.
			throw CMAppException.convertException(e);
        }
		finally
		{
			BaseSQLHelper.close(conn, ps, rset);
		}		
    }
    
    
    /**
     * Retrieves the value by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object for the given Change and Site.
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @param changeID
     * 			  the id of the vault object, as defined in
     * 			  "com.jalvono.pc.admin.client.APDMObj"
     * @param siteID
     *            the id of the site, as defined in
     *            "com.jalvono.pc.admin.client.APDMObj"
     * @return a String array containing all the values
     */
    public static String[] getValuesByAtt(IClientContext context, CMObjectID object, int attID
    										,CMObjectID changeID, CMObjectID siteID ) throws CMAppException
    {
    	String valuesArray[] = null;
    	// Objects whose superclass is 901 go to that service so the change and site can pick the
    	// value; all others ignore changeID and siteID.
    	if ( AgAdminData.getSuperClassID( object.getObjClass() ) != 901 )
    		valuesArray = getValuesByAtt( context, object, attID );
    	else
    		valuesArray = ServiceLookup.getService( 901 ).getValuesByAtt( context, object, attID, changeID, siteID );
    	
    	return valuesArray;
    }
    
    /**
     * Retrieves the value by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object. It assumes only one
     * row in the associated server table (retrieved from the first row).
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return the value of the first row
     */
    public static String getValueByAtt(IClientContext context, CMObjectID object, int attID) throws CMAppException
    {
        IBaseServerTable table = getServerTable(context, object, attID);
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
       	
        BaseRow row = (BaseRow) table.getFirstRow();
        return row.getValueByAtt(attID);
    }
    
    /**
     * Retrieves the value by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object.
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param rowId
     *            the id of the row
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return the value of the row, or an empty string if the row is not found
     */
    public static String getValueByAtt(
      IClientContext context, CMObjectID object, int rowId, int attID)
      throws CMAppException
    {
        IBaseServerTable table = getServerTable(context, object, attID);
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
       	
        BaseRow row = (BaseRow) table.getRow(rowId);
        if (row == null) {
          return "";
        }
        return row.getValueByAtt(attID);
    }
    
    /**
     * Retrieves all the possible values by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object.
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return a String array containing the values of all rows
     */
    public static String[] getValuesByAtt(IClientContext context, CMObjectID object, int attID) throws CMAppException
    {
    	IBaseServerTable table = getServerTable(context, object, attID);
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
        Iterator iter = table.getIterator();
        // The array is sized from the row counter before iterating, so the counter must match the
        // number of rows the iterator yields.
        String[] values = new String[table.getRowCtr()];
        int index = 0;
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            // The row id is read and the result discarded; it has no effect on the values
            // collected.
            row.getID();
            values[index++] = row.getValueByAtt(attID);
        }
        return values;
    }
    
    /**
     * Retrieves all the possible value ids by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object.
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return an int array containing the value ids of all rows, -1 for rows without a value
     */
    public static int[] getValueIDListByAtt(IClientContext context, CMObjectID object, int attID) throws CMAppException
    {
    	IBaseServerTable table = getServerTable(context, object, attID);
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
        Iterator iter = table.getIterator();
        int[] values = new int[table.getRowCtr()];
        int i = 0;
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            VOCell value = row.getCellValueByAtt(attID);
            // Rows with no cell get -1, so the result keeps one entry per row in iterator order.
            values[i++] = value == null? -1: value.getID();
        }
        return values;
    }

    /**
     * Retrieves all the possible values by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object.
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return a String array containing the values of all rows
     */
    public static String[] getValueListByAtt(IClientContext context, CMObjectID object, int attID) throws CMAppException
    {
    	IBaseServerTable table = getServerTable(context, object, attID);
       	if (table == null) {
    		Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
    	}
        Iterator iter = table.getIterator();
        String[] values = new String[table.getRowCtr()];
        int i = 0;
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            values[i++] = row.getValueByAtt(attID);
        }
        return values;
    }
    
    
    /**
     * This method looks up the CMObjectID of an object by its class id and object id.
     * 
     * @param context
     *            the context of the current transaction
     * @param classID
     *            the class id of the object
     * @param objectId
     *            the object id
     * 
     * @return the CMObjectID of the object
     * 
     */
    public static CMObjectID getCMObjectID(IClientContext context, int classID, int objectId) throws CMAppException
    {
    	CMObjectKey objectKey = new CMObjectKey(classID, objectId);
    	IBaseService service = ServiceLookup.getService(classID);
    	return service.findObjectByID(context, objectKey, true);
    }
    
    /**
     * This method returns a int array containing the Org IDs. We stored the
     * OrgIds as a comma separated String Id's.
     * 
     * @param orgs
     *            String value which contains the Org IDs as a comma separated
     *            list.
     * 
     * @return org id array
     * 
     */
    public static int[] getOrgIDList(IClientContext ctx, String orgs)
            throws CMAppException
    {
        try
        {
            // Empty tokens are skipped by StringTokenizer, so "1,,2" gives [1, 2]; a token with
            // spaces, such as " 2", fails to parse and is reported as an internal error.
            StringTokenizer strtok = new StringTokenizer(orgs, ",", false);
            IntArray ids = new IntArray();
            while (strtok.hasMoreTokens())
            {
                ids.append(Integer.parseInt(strtok.nextToken()));
            }
            return ids.toArray();
        }
        catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
            throw new CMAppException(-1,
                    PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
    }

    /**
     * This method returns a int array containing the Site IDs, looked up from
     * a comma separated list of site names.
     * 
     * @param sites
     *            String value which contains the site names as a comma separated
     *            list.
     * 
     * @return site id array
     * 
     */
    public static int[] getSiteIDList(IClientContext context, String sites) throws CMAppException
    {
    	String[] siteList = AgileUtil.split(sites);
    	int[] ids = new int[siteList.length];
    	ADictionary dictionary = ADictionary.getInstance();
    	
       	for (int i = 0; i < siteList.length; i++) {
       		// Each name is trimmed before the lookup in list 13166, so "A, B" finds both sites;
       		// the result keeps the input order.
       		String siteName = siteList[i].trim();
       		ids[i] = dictionary.getListItemIDByValue(13166, siteName);
       	}
       	
       	return ids;
    }
    
    /**
     * This method returns the server table for an attribute.
     *  
     * @param context
     *            IClientContext value for the current user
     * @param objectId
     *            the object id
     * @param attributeId
     *            the attribute id
     * 
     * @return Table by the given attribute
     * 
     */
    public static IBaseServerTable getServerTable(IClientContext context, CMObjectID objectId, int attributeId) 
    	throws CMAppException 
    {
    	int tableId = AgAdminData.getTableId(objectId, attributeId);
		IBaseCache iCache = ObjectAgent.getObjectCache(context, objectId.getKey());
		return iCache.loadTable(context, tableId);
    }
    
    /**
     * This method returns the server table row for an attribute: 
     * 
     * Note: Use this method only when the caller could absolutely sure the row and the table 
     * exists in the memory cache.   
     *  
     * @param context the context of the current transaction
     * @param id object id of the object in question
     * @param tableID the server table object id 
     * @param rowID the row if of the row in question
     * 
     * @return the corresponding row
     * 
     */
    public static BaseRow getTableRow(IClientContext context, CMObjectID id, int tableID, int rowID) 
    	throws CMAppException 
    {
    	IBaseCache cache = ObjectAgent.getObjectCache(context, id.getKey());
    	IBaseServerTable table = cache.loadTable(context, tableID);
    	return (BaseRow) table.getRow(rowID);
    }
    
    /**
     * This method aggegrates the keys by super class
     * 
     * @param keys 
     *            list of CMObjectKeys
     * 
     * @return an arraylist of lists, each of which contains the CMObjectKeys that belong to the same superclass
     */
    public static ArrayList sort(Collection keys) {
    	// Groups keep first-seen order: keys of superclasses 1, 2, 1 give two lists, [k1, k3] and
    	// [k2].
    	IntArray classList = new IntArray(3);  // class id for the super classes that would show up in the arraylist
    	ArrayList keyList = new ArrayList(3);   // one list of keys per super class, in the order of classList
    	
    	for (Iterator iter = keys.iterator(); iter.hasNext();) {
    		CMObjectKey key = (CMObjectKey) iter.next();
    		int baseClassID = AgAdminData.getSuperClassID(key.getObjClass());
    		int index = classList.indexOf(baseClassID);
    		if (index < 0) {
    			classList.add(baseClassID);
    			ArrayList list = new ArrayList();
    			list.add(key);
    			keyList.add(list);
    		}
    		else {
    			ArrayList list = (ArrayList) keyList.get(index);
    			list.add(key);
    		}
    	}
    	return keyList;
    }

    /**
     * This method returns correct sql for stored precedure depends on how many arguments
     *
     * @param pkg Name of package
     * @param sp Name of stored procedure
     * @param numArgs Num of arguments
     *
     * @return sql statement for dynamic procedure call
     *
     */
	public static String getSPSql(String pkg, String sp, int numArgs) {
		StringBuffer sqlCmd = new StringBuffer();
		// Example: pkg "P", sp "S", numArgs 3 gives "begin P.S(?, ?, ?);end;"; zero or negative
		// numArgs gives "begin P.S;end;".
		sqlCmd.append("begin ").append(pkg).append(".").append(sp);
		if (numArgs > 0) {
			sqlCmd.append("(?");
			for (int idx = 1; idx < numArgs; idx++) {
				sqlCmd.append(", ?");
			}
			sqlCmd.append(");end;");
		} else {
			sqlCmd.append(";end;");
		}
		return sqlCmd.toString();
	}

    /**
     * This method checks if there is any other row for the same table.  
     * 
     * @param context IClientContext context for the current user
     * @param objectID the id of the object
     * @param tableID the table id
     * @param rowIDExcluded row id to be excluded 
     * 
     * @return true if the table has a row other than the excluded one
     * 
     */
    public static boolean hasOtherRows(IClientContext context, CMObjectID objectID, int tableID, int rowIDExcluded) 
    	throws CMAppException 
    {
		IBaseService service = ServiceLookup.getService(objectID);
		BaseServiceTable sTable = service.getTable(tableID);
		IBaseServerTable cTable = sTable.loadCachedTable(context, objectID);
		for (Iterator rows = cTable.getIterator(); rows.hasNext();) {
			IBaseRow row = (IBaseRow) rows.next();
			// Returns on the first row whose id differs, so an empty table or one holding only the
			// excluded row gives false.
			if (row.getID() != rowIDExcluded) {
				return true;
			}
		}
		return false;
    }
    
    /**
     * This methods finds if the class is handled via the admin class.  
     * 
     * @param classID
     *            the class id
     * 
     * @return boolean value of true if the class is an admin class 
     * 
     */
    public static boolean isAdminClass(int classID) {
    	boolean isAdminClass = true;
    	// Only classes 3, 4, 5, 6 and 14 are not admin classes; every other id, including unknown
    	// ones, counts as admin.
    	switch (classID) {
    		case 3:
    		case 4:
    		case 5:
    		case 6:
    		case 14:
    			isAdminClass = false;
    			break;
    	}
    	return isAdminClass;
    }

    /**
     * Retrieves the display string of the cell by the attribute id defined in
     * "com.jalvono.admin.client.APDMAtt" from a given object. The attributes for
     * this particular object will be a part of the server table associated with
     * the object.
     * 
     * @param context
     *            the context of the current transaction
     * @param object
     *            an CMObject
     * @param rowId
     *            the id of the row
     * @param attID
     *            the id of the attribute, as defined in
     *            "com.jalvono.admin.client.APDMAtt"
     * @return the display string, an empty string if the row is not found, or null if the cell is empty
     */
    public static String getCellValueByAtt(IClientContext context, CMObjectID object, int rowId, int attID) throws CMAppException
    {
      IBaseServerTable table = getServerTable(context, object, attID);
     	if (table == null) {
        Asserts.asserts(false, "invalid attribute : " + attID + " for object " + object);
      }
      BaseRow row = (BaseRow) table.getRow(rowId);
      if (row == null) {
        // A missing row gives an empty string, while an existing row with no cell gives null;
        // callers can tell the two apart.
        return "";
      }
      VOCell cell = row.getCellValueByAtt(attID);
      return cell == null ? null : cell.getDisplayString();
    }

    /**
     * This method returns the possible relops and filters based on the current criteria  
     * 
     * @param hContext
     *            IClientContext value for the current user
     * @param ops
     *            list of possible operations for the current criteria or filter
     * @param id
     *            the id
     * @param cInfo
     *            the column information (conatins the attribute ids)
     * 
     * @return the possible operation and filter objects 
     * 
     */
    public static Object[] getPossibleOpsAndFilters(IClientContext hContext,
			QueryRelop[] ops,
			CMObjectID id,
			VOTableColumnInfo cInfo) throws CMAppException
	{
		int validCount = 0;
		Object[] possibleOpsAndFilters = new Object[2];
		QueryRelop[] posOps = null;
		IDName[] filters = null;
		if (ops != null)
		{
			for (int i = 0; i < ops.length; i++)
			{
				// A slot counts only if it has at least one relop id; the attribute at the same
				// index i in cInfo is paired with it, so ops and the column info must line up by
				// index.
				if (ops[i] != null && ops[i].RelopIDs != null
						&& ops[i].RelopIDs.length > 0)
					validCount++;
			}

			if (validCount > 0)
			{
				posOps = new QueryRelop[validCount];
				filters = new IDName[validCount];
				int position = 0;
				for (int i = 0; i < ops.length; i++)
				{
					// get the ith possible operations
					if (ops[i] != null && ops[i].RelopIDs != null
							&& ops[i].RelopIDs.length > 0)
					{
						// There should be no need for this check but just in case
						if (position < validCount)
						{
							posOps[position] = ops[i];
							filters[position] = new IDName(cInfo.getAttID(i),
									cInfo.getAttNameByIndex(i));
							position++;
						}
						else
							break;
					}
				}
			}
		}
		// Both entries stay null when nothing is valid, never empty arrays.
		possibleOpsAndFilters[0] = posOps;
		possibleOpsAndFilters[1] = filters;
		return possibleOpsAndFilters;
	}


    /**
     * This method matches the filter criteria, it return true if the criteria matches the string
     * 
     * @param cell         the cell or value of the object
     * @param value        criteria value to be matched
     * @param operator     the int value of the operator to be used ex: Equals, starts with, etc
     *
     * @return matched or not
     * 
     */
    public static boolean matchFilterCriteria(Object cell, String value, int operator)
    {
    	// Cell and criteria are compared upper-cased and trimmed, so matching ignores case and
    	// surrounding spaces; a null criteria acts as empty, and an empty value matches every
    	// contains and starts-with test.
    	if (value == null) {
    		value = "";
    	}
    	
    	String cellValue;
    	if (cell == null || cell instanceof VOCell) {
    		cellValue = cell == null? "": ((VOCell) cell).getValueString();
    	}
    	else {
    		cellValue = cell.toString();
    	}
        cellValue = cellValue.toUpperCase().trim();
        value = value.toUpperCase().trim();
        switch (operator)
        {
            case 2:
                return value.equals(cellValue);
            case 3:
                return !value.equals(cellValue);
            case 1:
                return (cellValue.indexOf(value) != -1);
            case 12:
                return (cellValue.indexOf(value) < 0);
            case 4:
                return cellValue.startsWith(value);
            case 11:
                return !cellValue.startsWith(value);
            case 9:
            	// For list values, empty (9) and not empty (10) test the id against -1 rather than
            	// the text; cell is never null inside these branches because instanceof already
            	// failed for null.
            	if (cell instanceof VOCellListValue) {
            		return cell == null || ((VOCell) cell).getID() == -1; 
            	}
            	else {
            		return cellValue.length() == 0;
            	}
            case 10:
            	if (cell instanceof VOCellListValue) {
            		return cell != null && ((VOCell) cell).getID() != -1;
            	}
            	else {
            		return cellValue.length() != 0;
            	}
            // Unknown operators never match.
            default:
                break;
        }
        return false;
    }

	/**
	 * This method returns the string names of an array of IDNames
	 * 
	 * @param idnames the list of IDName
	 * 
	 * @return the value of IDNames string
	 */
	public static String toNames(IDName[] idnames) {
		if (idnames == null) {
			return "";
		}
		// Each name is read with no null check, so a null element fails here; e.g. names A and B
		// give "A, B".
		StringBuffer strbuf = new StringBuffer(idnames.length*20);
		for (int i = 0; i < idnames.length; i++) {
			if (i > 0) {
				strbuf.append(", ");
			}
			strbuf.append(idnames[i].getValue());
		}
		return strbuf.toString();
	}

    /**
     * This method returns the display string of manufacturer part that was already used in item BOM tab
     * or ChangeOrderBOM/AssociationBOM/Redline tab   
     *  
     * @param hContext IClientContext context for the current user
     * @param mfrPart
     *            the manufacturer part number id
     * @param except
     *            an object to be skipped
     * @param activeOnly
     *            if true only on active items should be considered
     * 
     * @return the display string 
     * 
     */
	public static String alreadyUsedInItem(IClientContext hContext, CMObjectID mfrPart, CMObjectID except, boolean activeOnly)
  		throws CMAppException
   	{
   		IBaseServerTable table = ServiceLookup.getService(1476).
   						getTable(1).loadCachedTable(hContext, mfrPart);
  		// Returns null both for no rows and for no row passing the filters; otherwise attribute
  		// 2252 of the first passing row.
  		if (table.getRowCtr() == 0)
   		{
   				return null;
   		}
   		Iterator iter = table.getIterator();
   		BaseWhereUsedRow pRow = null;
   		boolean found = false;
   		while (iter.hasNext())
   		{
   			pRow = (BaseWhereUsedRow)iter.next();
   			if ((!activeOnly || pRow.rowActive(hContext)) && (except == null || pRow.getObjID() != except.getObjectID()))
   			{
   				found = true;
   				break;
   			}
   		}
   		if (!found)
  		{
   				return null;
   		}
   		return pRow.getValueByAtt(2252);
   	}
    
	/**
     * This method finds the required revision id based on the Change key. If the change key is not given, the latest
     * change id will be returned regardless of the status of the change. If a change is given, a check will be made to
     * see whether it is valid, and will be returned appropriately.
     * 
     * @param hContext
     *            IClientContext value of the current user context
     * @param objKey
     *            CMObjectKey of the object for which changeid is to be returned.
     * @param changeKey
     *            CMObjectKey of the change or VaultObj depending on the request
     * @return CMObjectID of the appropriate changeID
     */
    public static CMObjectID findRevID(IClientContext hContext, CMObjectKey objKey, CMObjectKey changeKey)
            throws CMAppException
    {
        CMObjectID chgID = null;
        IBaseRevService svc = (IBaseRevService) ServiceLookup.getService(10309);

        if (changeKey != null)
        {
            // Object id 0 means a design query and -1 the latest change; a null change key also
            // gives the latest change.
            if (changeKey.getObjID() == 0)
            {
                //design query
                chgID = CMObjectID.createCMObjectID(changeKey);
            }
            else if (changeKey.getObjID() == -1)
            {
                //latest object query
                // Get the current change ID
                chgID = svc.getLatestChange(hContext, CMObjectID.createCMObjectID(objKey), false);
            }
            else
            {
                chgID = svc.findObjectByID(hContext, changeKey, true);
            }
        }
        else
        {
            // Get the current change ID
            chgID = svc.getLatestChange(hContext, CMObjectID.createCMObjectID(objKey), false);
        }

        return chgID;
    }

    /**
     * This method returns true if the given object is active based on its workflow status.
     * The object is considered inactive if its status id is 10900 or 4.
     *  
     * @param context
     *            IClientContext value for the current user
     * @param object
     *            the object to check
     * 
     * @return true if the object is active
     * 
     */
    public static boolean isActive(IClientContext context, CMObjectID object) throws CMAppException {
		BaseServiceTable service = ServiceLookup.getService(17544).getTable(0);
		IBaseServerTable table = service.loadCachedTable(context, object);
		VOCell cell = table.getCellValueByAtt(17525, 0);
		// The status cell is read with no null check; status ids 10900 and 4 count as inactive.
		return cell.getID() != 10900 && cell.getID() != 4;
    }
    
    /**
     * gets the validity of whether an att is modifiable on an addl interest 
     * @param context the current user context
     * @param object CMObject
     * @param row Object Row
     * @param attId ID of the Ad_Att
     * @return boolean
     */
    public static boolean canModifyOnAI(IClientContext context, CMObject object, CMObjectRow row, int attId)
    	throws CMAppException
    {
        CMAttInfo attInfo = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
        return attInfo.isModifyable() && context.hasPrivilege(9, row, attId)
        		&& ServiceLookup.getService(931).checkModify(context, object, attId);
    }

    /**
     * logs the fields that are changed after the object is released
     * @param hContext the current user context
     * @param id vault objectID
     * @param attID ID of the ad_att
     * @param oldValue old value
     * @param newValue new value
     * @param forceLog true to write an entry for this
     * @param tInfo Transaction info object
     * @param changeID the change used to look up the revision, may be null
     * @return whether the change is logged or not
     */
    public static int logFieldChange(IClientContext hContext, CMObjectID id, 
                                     int attID, String oldValue, String newValue, 
                                     boolean forceLog, TransactionInfo tInfo, CMObjectID changeID) 
      throws CMAppException
    {
    	if (oldValue == null) 
      {
    		oldValue = "";
    	}
    	 
    	if (newValue == null) 
      {
    		newValue = "";
    	}
    	
    	// Null and empty are treated alike, so null to "" logs nothing; unchanged values return 0
    	// before any service lookup.
    	if (oldValue.equals(newValue)) 
      {
    		return 0;
    	}
        IBaseRevService svc = ((IBaseRevService)ServiceLookup.getService(901));
    	// Without forceLog, only released objects get a history entry.
    	if (!forceLog && !svc.isReleased(hContext, id)) 
      {
    		return 0;
    	}
    	
    	// The attribute is looked up on the class first and then on the subclass; if neither has
    	// it nothing is logged.
    	CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
    	if (att == null) 
      {
    		att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
    	}
        // making sure class att exists.
        if(att == null )
        {
          return 0;
        }
   		 	
    	String revString = null;
    	
    	// The revision string stays null when no change is given.
    	if (changeID != null) 
      {
    		revString = svc.getRevString(hContext, id, changeID);
    	}
    	BaseServiceHistory historyTable = (BaseServiceHistory)svc.getTable(7);
    	historyTable.appendHistory(hContext, id, 5, attID, 
                                   oldValue, newValue, revString, null, tInfo);
    	return 1;
    }
    
    public static int converWildCardStatusType(int iStatus)
    {
    	int iType = iStatus;
    	// Wildcard statuses -20 to -14 map to types 6 down to 0 and -13 also maps to 0; any other
    	// value is returned as is.
    	switch (iStatus)
    	{
    	case -20 :
    		iType = 6;
    		break;
    	case -19 :
    		iType = 5;
    		break;
    	case -18 :
    		iType = 4;
    		break;
    	case -17 :
    		iType = 3;
    		break;
    	case -16 :
    		iType = 2;
    		break;
    	case -15 :
    		iType = 1;
    		break;
    	case -14 :
    		iType = 0;
    		break;
    	case -13 :
    		iType = 0;
    		break;
    	}//end switch
    	return iType;
    }
    
    public static Date getChangeReleaseDate(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException
    {
    	IBaseCache itemCache = ObjectAgent.getObjectCache(hContext, id.getKey());
    	return getChangeReleaseDate(hContext, changeID, itemCache);
    }
    
    /**
     * Get the release date of the given change from the object's revision table
     */
    public static Date getChangeReleaseDate(IClientContext hContext, CMObjectID changeID, IBaseCache itemCache) 
    	throws CMAppException 
    {
		return ((VOTableRev) itemCache.loadTable(hContext, 1)).getChangeReleaseDate(hContext, changeID);
    }
    
    public static QueryRelop getAttRelop(int relopSetID)
    {
    	QueryRelop relop = new QueryRelop();
        int count = 0;
        int[] relopIDs;
        
        switch (relopSetID)
        {
        	case 0:
        		count = 12;
        		relopIDs = new int[count];
        		relopIDs[0]  = 2; 
        		relopIDs[1]  = 16; 
        		relopIDs[2]  = 1; 
        		relopIDs[3]  = 4; 
        		relopIDs[4]  = 99; 
           		relopIDs[5]  = 3; 
        		relopIDs[6]  = 13; 
        		relopIDs[7]  = 12; 
        		relopIDs[8]  = 11; 
        		relopIDs[9]  = 99; 
        		relopIDs[10] = 9;     
        		relopIDs[11] = 10; 
        		break;
        	case 1:
        		count = 5;
        		relopIDs = new int[count];
        		relopIDs[0]  = 23;       	 
        		relopIDs[1]  = 24; 
        		relopIDs[2]  = 99;           	
        		relopIDs[3]  = 9;           	
        		relopIDs[4]  = 10;        	
        		break;
      	case 2:
      		count = 9;
      		relopIDs = new int[count];
    		relopIDs[0]  = 28;              	
    		relopIDs[1]  = 30;           	
    		relopIDs[2]  = 99;            	
    		relopIDs[3]  = 25;           	
     		relopIDs[4]  = 26;            	
     		relopIDs[5]  = 27;               	
     		relopIDs[6]  = 99;            	
    		relopIDs[7]  = 9;            	
    		relopIDs[8]  = 10;         	
    		break;
      	case 3:
      		count = 12;
      		relopIDs = new int[count];
      		relopIDs[0]  = 22;            	
      		relopIDs[1]  = 2;               	
      		relopIDs[2]  = 99;         	
      		relopIDs[3]  = 7;         	
            relopIDs[4]  = 8;
            relopIDs[5]  = 5;        	
            relopIDs[6]  = 6;    	
            relopIDs[7]  = 99;       	
            relopIDs[8]  = 3;    	
      		relopIDs[9]  = 29;        	
          	relopIDs[10] = 9;            	
          	relopIDs[11] = 10;         	
          	break;
        	case 4:
        		count = 2;
        		relopIDs = new int[count];
        		relopIDs[0]  = 2;
        		relopIDs[1]  = 3;
        		break;
        	case 5:
        		count = 5;
        		relopIDs = new int[count];
        		relopIDs[0]  = 2;
        		relopIDs[1]  = 3;
        		relopIDs[2]  = 99;
        		relopIDs[3]  = 1;
        		relopIDs[4]  = 12;
        		break;
        	case 6:
        		count = 7;
        		relopIDs = new int[count];
        		relopIDs[0]  = 2;
        		relopIDs[1]  = 3;
        		relopIDs[2]  = 99;
        		relopIDs[3]  = 5;
        		relopIDs[4]  = 6;
        		relopIDs[5]  = 7;
        		relopIDs[6]  = 8;
        		break;
        	case 7:
        		count = 5;
        		relopIDs = new int[count];
        		relopIDs[0]  = 1;
        		relopIDs[1]  = 12;
        		relopIDs[2]  = 99;
        		relopIDs[3]  = 9;
        		relopIDs[4]  = 10;
        		break;
        	case 8:
        		
        		ADFullTextSearch settings = null; 
        		boolean isConceptSearchingEnabled = false;
        		
        		try{
        			settings = ADFullTextSearch.getFullTextSearchSettings();
        			isConceptSearchingEnabled = settings.isConceptSearchingEnabled();
        		}
        		catch(Exception ex)	{
        			// Assume concept searching is disabled if the settings can't be read.
        			isConceptSearchingEnabled = false;
        		}
        		
        		// Concept searching adds relop 21 to the four shared relops; if the settings
        		// cannot be read the four-relop list is used.
        		if(isConceptSearchingEnabled){
            		count = 5;
            		relopIDs = new int[count];
            		relopIDs[0] = 17;
                    relopIDs[1] = 18;
                    relopIDs[2] = 19;
                    relopIDs[3] = 20;
                    relopIDs[4] = 21;
                    break;
        		}
        		
            	count = 4;
            	relopIDs = new int[count];
            	relopIDs[0] = 17;
            	relopIDs[1]= 18;
                relopIDs[2] = 19;
                relopIDs[3] = 20;
            	break;
        	case 9:
        		count = 12;
        		relopIDs = new int[count];
        		relopIDs[0]  = 22; 
        		relopIDs[1]  = 2; 
        		relopIDs[2]  = 99; 
        		relopIDs[3]  = 7; 
        		relopIDs[4]  = 8;
        		relopIDs[5]  = 5;
        		relopIDs[6]  = 6;
        		relopIDs[7]  = 99;
        		relopIDs[8]  = 3;
        		relopIDs[9]  = 29; 
        		relopIDs[10] = 9;     
        		relopIDs[11] = 10;     
        		break;
        	case 10:
        		count = 2;
        		relopIDs = new int[count];
        		relopIDs[0]  = 9;           	
        		relopIDs[1]  = 10;        	
                break;
        	case 11:
        		count = 4;
        		relopIDs = new int[count];
        		relopIDs[0]  = 17;
        		relopIDs[1]  = 18;
        		relopIDs[2]  = 19;
        		relopIDs[3]  = 20;
        		break;
        	case 12:
        		count = 2;
        		relopIDs = new int[count];
        		relopIDs[0]  = 23;
        		relopIDs[1]  = 24;
        		break;
            default:
                count = 0;
                relopIDs = new int[count];
                break;
        }
        
        // Names follow the ids one to one; 99 entries are resolved by name like any other id.
        // Unknown set ids give empty arrays, not null.
        String[] relopNames = new String[count];
        for (int i = 0; i < count; i++)
        {
        	relopNames[i] = AdminUtil.getRelOpName(relopIDs[i]);
        }
        relop.RelopNames = relopNames;
        relop.RelopIDs   = relopIDs;
        
        return relop;
    }
    
    public static void mergeArrays(int[] idArray1, VOCell[] valueArray1,
			   					   int[] idArray2, VOCell[] valueArray2,
			   					   int[] mergedIDArray, VOCell[] mergedValueArray)
    {
    	// Nothing is copied when the first arrays are null or empty, even if the second ones hold
    	// data; the merged arrays must be large enough for both lengths, and each value array as
    	// long as its id array.
    	if (idArray1 != null && idArray1.length != 0) 
    	{
	    	int len = idArray1.length;
			System.arraycopy(idArray1, 0, mergedIDArray, 0, len);
			System.arraycopy(valueArray1, 0, mergedValueArray, 0, len);
			if (idArray2 != null && idArray2.length > 0)
			{
				for (int i = 0; i < idArray2.length; i++) 
				{
					mergedIDArray[len + i] = idArray2[i];
					mergedValueArray[len + i] = valueArray2[i];
				}
			}
    	}
    	
    }
    
    public static String[] convertAttValues(VOCell[] values)
    {
    	if (values == null)
    		return null;
    	
    	String[] strs = new String[values.length];
    	for (int i = 0; i < values.length; i++) 
    	{
    		VOCell cell = values[i];
			strs[i] = cell == null ? null : cell.getValueString();
    	}
    	
    	return strs;
    }
    
    public static boolean foundAttID(int[] attrIDs, int attID)
    {
    	int sz = attrIDs.length;
    	for (int j = 0; j < sz; j++) 
    	{
			if (attrIDs[j] == attID) {
				return true;
			}
		}
    	
    	return false;
    }

	public static int getWorkflowStatusId(IClientContext hContext, int workflowId, int stateType)
			throws CMAppException
	{
		ADWorkFlow workflow = (ADWorkFlow)ADictionary.findNodeByID(workflowId);
		List statusList = workflow.getStatusList();
		for (Iterator statuses = statusList.iterator(); statuses.hasNext();) {
			ADChangeStatus status = (ADChangeStatus) statuses.next();
			if (status.getStateType() == stateType) {
				return status.getID();
			}
		}
		// -1 when the workflow has no status of that state type; the first match in list order
		// wins.
		return -1;
	}
	
	public static boolean containsStatus(IClientContext hContext, int workflowId, int statusId)
			throws CMAppException
	{
		ADWorkFlow workflow = (ADWorkFlow)ADictionary.findNodeByID(workflowId);
		List statusList = workflow.getStatusList();
		for (Iterator statuses = statusList.iterator(); statuses.hasNext();) {
			ADChangeStatus status = (ADChangeStatus) statuses.next();
			if (status.getID() == statusId) {
				return true;
			}
		}
		return false;
	}

	public static VOCellListValue marshalFailureMode(IClientContext context, int subclassID, int valueID) throws CMAppException
	{
		ADSubClass subclass = (ADSubClass) ADictionary.findNodeByID(subclassID);
		// The failure-mode list comes from property 326 of the given subclass.
		ADProperty property = subclass.getProperty(326);
		int listID = property.getListID();
		ADList list = ADictionary.getList(listID);
		String valueString = list.getListItemValueByID(valueID);
		return new VOCellListValue(valueID, valueString);
	}
	
	private static BaseRow getChangeAIRow(IClientContext context, int itemId, int itemClass, int siteId, CMObjectID changeID) throws CMAppException
	{
		IBaseService service = ServiceLookup.getService(931);
		BaseServiceTable ai = service.getTable(1);
		IBaseServerTable cTable = ai.loadCachedTable(context, changeID); 
		Iterator iter = cTable.getIterator();
		BaseRow global = null;
		while (iter.hasNext()) {
			BaseRow row = (BaseRow) iter.next();
			if (row.getObjID() == itemId && row.getObjClass() == itemClass) {
				int rowSite = row.getSiteID();
				// An exact site match wins at once; a global row (site 0) is kept only as a
				// fallback and the last such row seen is returned, or null if neither exists.
				if (rowSite == siteId) {
					return row;
				}
				
				if (rowSite == 0) {
					global = row;
				}
			}
		}
		
		return global;
	}
	
	public static String marshalRev(IClientContext context, int revID, int itemId, int itemClass, int siteId) throws CMAppException
	{
		// Zero or negative revision ids show item 0 of list 4929 instead of looking up a change.
		if (revID <= 0) {
			ADList miscList = ADictionary.getList(4929);
			return miscList.getListItemValueByID(0);
		}
		
		CMObjectID changeID = new CMObjectID(6000, revID);
		IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(931);
		int statusType = service.getCurrentStatusType(context, changeID);
		// A cancelled change (status type 5) shows as an empty string; status types 3 and 4 count
		// as released and show the bare rev number.
		boolean cancelled = statusType == 5;
		if (cancelled) {
			return "";
		}
		
		ChangeDAO dao = (ChangeDAO) service.getObjectDAO();
		String revNumber = dao.getRevNumber(revID, itemId);
		boolean released = statusType == 3 || statusType == 4;
		if (!released) {
			if (revNumber == null || "".equals(revNumber.trim())) {
				String changeName = service.getObjectName(context, changeID);
				// An unreleased change with a blank rev number shows "(?) " followed by the change
				// name; one with a number shows it in parentheses, e.g. "(B)".
				return "(?) " + changeName;
			}
			return "(" + revNumber + ")";
		}
		return revNumber;
	}
	
	public static String marshalItemRevChangeNumber(IClientContext context, int revID, int itemId, int itemClass,
			int siteId) throws CMAppException
	{
		if (revID == -1) {
			return "";
		}
		
		IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(931);
		// -9988 asks for the site's default revision; -1 and 0 show as empty.
		if (revID == -9988) {
			IItemService itemService = (IItemService) ServiceLookup.getService(itemClass);
			VOSiteRevInfo info = itemService.doSiteRev(context, new CMObjectID(itemClass, itemId), new CMObjectID(931, -2),
					new CMObjectID(11760, siteId));
			return service.getObjectName(context, new CMObjectID(info.getDefaultRevID()));
		}
		
		if ( revID == 0 ) {
			return "";
		}
		
		CMObjectID changeID = new CMObjectID(6000, revID);
		return service.getObjectName(context, changeID);
	}
	
	public static String marshalPriceRevChangeNumber(IClientContext context, int revID, int priceID, int priceClass,
			int siteId) throws CMAppException
	{
		if (revID == -1) {
			return "";
		}
		
		IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(931);
		if (revID == -9988) {
			IPriceService priceService = (IPriceService) ServiceLookup.getService(priceClass);
			VOSiteRevInfo info = priceService.doSiteRev(context, new CMObjectID(priceClass, priceID), new CMObjectID(931, -2),
					new CMObjectID(11760, siteId));
			return service.getObjectName(context, new CMObjectID(info.getDefaultRevID()));
		}
		
		if (revID == 0) {
			return "";
		}
		
		// Price revisions are resolved with class 10516, where item revisions use 6000.
		CMObjectID changeID = new CMObjectID(10516, revID);
		return service.getObjectName(context, changeID);
	}
	
	public static String marshalItemRevNoChangeNumber(IClientContext context, int revID, int itemId, int itemClass,
			int siteId) throws CMAppException
	{
		if (revID == -1) {
			return PCMessagesI18N.ASSIGNMENT_DUE_ALL_FILTER.resolve(context.getLocale());
		}
		
		IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(931);
		ChangeDAO dao = (ChangeDAO) service.getObjectDAO();
		if (revID == -9988) {
			IItemService itemService = (IItemService) ServiceLookup.getService(itemClass);
			VOSiteRevInfo info = itemService.doSiteRev(context, new CMObjectID(itemClass, itemId), new CMObjectID(931, -2),
					new CMObjectID(11760, siteId));
			String revNumber = dao.getRevNumber(info.getDefaultRevID().getObjID(), itemId);
			// With no rev number for the default revision, a single candidate revision or a
			// default of a class other than 1450 falls back to list 4929 item 0, while several
			// candidates with a class 1450 default return just the "latest" label.
			if ((revNumber == null && info.getRevIDList() != null && info.getRevIDList().length <= 1)
					|| (revNumber == null && info.getRevIDList() != null && info.getRevIDList().length > 1 && info
							.getDefaultRevID().getObjClass() != 1450)) {
				ADList miscList = ADictionary.getList(4929);
				revNumber = miscList.getListItemValueByID(0);
			} else if (revNumber == null && info.getRevIDList() != null && info.getRevIDList().length > 1
					&& info.getDefaultRevID().getObjClass() == 1450) {
				return PCMessagesI18N.APDM_LATEST.resolve(context.getLocale());
			}
			// Result has the form latest-label, a dash, then the rev number or the fallback text.
			return PCMessagesI18N.APDM_LATEST.resolve(context.getLocale()) + "-" + revNumber;
		}
		
		if ( revID == 0 ) {
			ADList miscList = ADictionary.getList(4929);
			return miscList.getListItemValueByID(0);
		}
		
		// Unlike marshalRev, the change id is resolved through the service here, so its class can
		// be checked against 1450 below.
		CMObjectID changeID = service.findObjectByID(context, 931, revID);
		int statusType = service.getCurrentStatusType(context, changeID);
		String revNumber = dao.getRevNumber(revID, itemId);
		boolean released = statusType == 3 || statusType == 4;
		if (!released) {
			// The trimmed value is compared to four spaces, which a trimmed string can never
			// equal, so only a null rev number enters this branch.
			if (revNumber == null || "    ".equals(revNumber.trim())) {
				if (1450 == changeID.getObjClass()) {
					IItemService itemService = (IItemService) ServiceLookup.getService(itemClass);
					VOSiteRevInfo info = itemService.doSiteRev(context, new CMObjectID(itemClass, itemId), new CMObjectID(931, -2),
							new CMObjectID(11760, siteId));
					String siteRevNumber = dao.getRevNumber(info.getDefaultRevID().getObjID(), itemId);
					if (siteRevNumber == null) {
						siteRevNumber = " ";
					}
					// For a class 1450 change the default site revision's number is shown in
					// parentheses, with a single space when it has none, giving "( )".
					return "(" + siteRevNumber + ")";
				}
				
				return "(?) ";
			}
			return "(" + revNumber + ")";
		}
		return revNumber;
	}
	
	public static VOCellMultiList marshalSupplier(IClientContext context, CMObjectID parentID, int attID,
			VOCellMultiList _value) throws CMAppException {
		VOCellID[] _cells = _value.getValues();
		int count = _cells.length;
		ListCacheManager cacheManager = ListCacheManager.getInstance();
		IListCache listCache = cacheManager.getCache(17667);
		VOCellID[] values = new VOCellID[count];
		for (int ii = 0; ii < count; ii++) {
            int id = _cells[ii].getID();
            if (id <= 0) {
            	values[ii] = _cells[ii];
            }
            else {
            	// Ids of zero or less are copied through unchanged; positive ids are replaced with
            	// a cell whose name is hidden by the no-privilege text when the user lacks
            	// privilege 23 on that supplier.
            	IDName supp = (IDName)  listCache.getItem(new CMObjectID(17570, id));

            	// if the current user doesn't have "View" privilege, show the no-privilege text
            	String displayName = context.hasPrivilege(23,
                      ServiceLookup.getInstance()._getService(17570).findObjectByID(context, 17570, id)) ?
                      supp.getValue() : context.getMessageText("IDS_NOPRIV");
            	values[ii] = new VOCellObject(supp.getClassID(), supp.getID(), displayName);
            }
		}

		// The cells are sorted in place after privilege masking, so the sort order follows the
		// displayed names.
		APDMQuickSortVOCell sort = new APDMQuickSortVOCell(values);
		APDMQuickSort sorter = new APDMQuickSort(sort, values.length, true);
		sorter.sort();
		return new VOCellMultiList(values);
	}

	public static VOCellMultiList marshalCustomer(IClientContext context, CMObjectID parentID, int attID,
			VOCellMultiList _value) throws CMAppException {
		VOCellID[] _cells = _value.getValues();
		int count = _cells.length;
		ListCacheManager cacheManager = ListCacheManager.getInstance();
		IListCache listCache = cacheManager.getCache(6505);
		VOCellID[] values = new VOCellID[count];
		for (int ii = 0; ii < count; ii++) {
            int id = _cells[ii].getID();
            if (id <= 0) {
            	values[ii] = _cells[ii];
            }
            else {
	            // The customer entry is read from list cache 6505 by class 4983; the privilege
	            // check uses the same class.
	            IDName cust = (IDName)  listCache.getItem(new CMObjectID(4983, id));
	
	            // if the current user doesn't have "View" privilege, show the no-privilege text
	            String displayName = context.hasPrivilege(23,
	                       ServiceLookup.getInstance()._getService(4983).findObjectByID(context, 4983, id)) ?
	                          cust.getValue() : context.getMessageText("IDS_NOPRIV");
	            values[ii] = new VOCellObject(cust.getClassID(), cust.getID(), displayName);
            }
		}
		APDMQuickSortVOCell sort = new APDMQuickSortVOCell(values);
		APDMQuickSort sorter = new APDMQuickSort(sort, values.length, true);
		sorter.sort();
		return new VOCellMultiList(values);
	}

	/**
	 * returns if QCR has no rows in its AI and PSR item tables.
	 * @param hContext
	 * @param objID
	 * @return true if neither the AI table nor the PSRItem table has a row
	 * @throws CMAppException
	 */
	public static boolean isQCRAITabEmpty(IClientContext hContext, CMObjectID objID)
		throws CMAppException {
		IBaseService svc = ServiceLookup.getService(4010);
		BaseServiceTable qcrAI = svc.getTable(1);
		BaseServiceTable qcrPSRItem = svc.getTable(5);
		// Both tables must be empty for true.
		return (qcrAI.getRowCtr(hContext, objID) <= 0 && qcrPSRItem.getRowCtr(hContext, objID) <= 0);
	}
	
	/**
	 * Checks if user id is in workflow transfer list
	 * @param ctx optional context of the current user
	 * @param userID to - user ID
	 * @param fromUsers users from ID's
	 * @param object optional object
	 * @param objID object ID, used when object is not given
	 * @return true, if userID is in workflow transfer list (fromUsers)
	 * @throws CMAppException
	 */
	public static boolean inTransferList(IClientContext ctx, int userID, int[] fromUsers, CMObject object, CMObjectID objID)
    	throws CMAppException 
    {
    	int fromUser;
    	VOTransferAuthority[] transfers;
    	Date currentDate = new Date();
    	
    	IClientContext userContext = null;
		// The caller's context is reused only when it already belongs to userID; otherwise a fresh
		// context for userID is built, so criteria are always matched as the receiving user.
		if (ctx != null && ctx.getUserID() == userID) {
		      userContext = ctx;
		}
		else {
		  userContext = new UserContext(userID);
		}
    	for (int k = 0; k < fromUsers.length; k++) {
    		fromUser = fromUsers[k];
    		transfers = TransferAuthority.getUserList(fromUser);
    		for (int i = 0; i < transfers.length; i++) {
    			VOTransferAuthority transfer = transfers[i];
    			if (userID == transfer.getToUserID().getID()) {
    				Date fromDate = AServerDate.parse(transfer.getFromDate());
    				Date toDate = AServerDate.parse(transfer.getToDate());
            
    				if (DEBUG) {
    					LOG.debug("current date: " + currentDate + " from : " + fromDate + " to: " + toDate);
    				}
    				
    				// Both bounds are strict: a transfer whose from or to date equals the current
    				// instant does not apply, and neither does one with a null date after parsing
    				// (that would throw here).
    				if (fromDate.before(currentDate) && toDate.after(currentDate)) {
    					if (object == null) {
    						// The object is built lazily, only once a transfer matches the user
    						// and date; it is loaded in the context of the first from-user, not
    						// the user being checked, and is then reused for every later transfer.
    						object = new CMObject(new UserContext(fromUsers[0]), objID);
    					}
    					
    					// only objects created within the transfer period qualify
    					if (transfer.getAffectedChanges() == 0) {
    						Date createDate = getCreateDate(object);
    						if (createDate == null || !fromDate.before(createDate) || !toDate.after(createDate)) {
    							continue;
    						}		
      				}
    					
      				if (TransferAuthority.matchCriteria(transfer.getCriteriaID().getID(), userContext, object)) {
      					return true;
      				}
    				}
    			}
    		}
    	}
    	return false;
    }

	/**
	 * Find out date when obj is created
	 *
	 * @param obj CMObject to ask for create date
	 * @return Date of the object creation
	 * @throws CMAppException
	 */
	private static Date getCreateDate(CMObject obj)
		throws CMAppException 
	{
		int baseClassID = obj.getSuperClass();
		Date createDate;
		switch (baseClassID) 
		{
		case 3103:
			createDate = AServerDate.parse(obj.getValueByAtt(3114)[0]);
			break;
		case 4010:
			createDate = AServerDate.parse(obj.getValueByAtt(4036)[0]);
			break;
		case 4750:
			createDate = AServerDate.parse(obj.getValueByAtt(4862)[0]);
			break;
		case 6145:
			createDate = AServerDate.parse(obj.getValueByAtt(6177)[0]);
			break;
		case 10309:
			createDate = AServerDate.parse(obj.getValueByAtt(0)[0]);
			break;
		case 12650:
			createDate = AServerDate.parse(obj.getValueByAtt(12677)[0]);
			break;
		case 18007:
			{
				IBaseHierarchyService svc = (IBaseHierarchyService) ServiceLookup.getService(18007);
				createDate = svc.getCreateDate(obj.getObjectID());
	    	}
	    break;
		default:
			createDate = AServerDate.parse(obj.getValueByAtt(1048)[0]);
			break;
		  }
		return createDate;
	  }
	
	// Gets the buyer list or planner list of a site
	public static VOCellMultiList getBuyerPlannerList(IClientContext hContext, CMObjectKey siteKey, boolean bBuyer) 
		throws CMAppException 
	{	    
		IBaseService svc = ServiceLookup.getService(11749);
		int attID = bBuyer ? 11899 : 11900;
		CMObjectID siteID = new CMObjectID(siteKey);
		String value = svc.getTable(0).getNewCellValue(hContext, siteID, attID, siteKey.getObjID(), null);
		VOCellMultiList result = CellValueBuilder.createMultiListValue(3, value);
		return CellValueBuilder.resolve(hContext, svc.getAttInfo(hContext, siteID, attID), result);
	}
  
	/**
	 * Checks if site is enabled
	 * @param context the context of the current transaction
	 * @param site the site to check
	 * 
	 * @return true, if site is enabled
	 * @throws CMAppException
	 */
	public static boolean isSiteEnabled(IClientContext context, CMObjectID site ) throws CMAppException {
		// Non-positive site ids are treated as enabled.
		if(site.getObjectID() <= 0) return true;
		
		IBaseService svc = ServiceLookup.getService(11749);
		BaseServiceTable serviceTable = svc.getTable(0);
		IBaseServerTable siteTable = serviceTable.loadCachedTable(context, site);
		BaseRow row = (BaseRow) siteTable.getFirstRow(); 
		VOCell siteStatus = row.getCellValueByAtt(11880);
		return siteStatus != null && siteStatus.getID() == 11973;
	}
	
	public static int getMaxDisplayedRows(int tableLoadOption)
	{
		try 
		{
		    // 11 and any unhandled option use the maximum query result; 12 reads property 270 of
		    // node 5004; 13 gives 0, which reachMax treats as no limit. A missing property also
		    // falls back to the maximum query result.
		    if (11 == tableLoadOption){
			  return ADPreference.getMaxQueryResult();  
			}
			else if(12 == tableLoadOption)
		    {
			  ADictionary dictionary = ADictionary.getInstance();
			  ADNode prefNode = dictionary.getNodeByID(5004);
			  return prefNode.getPropIntValue(270);    
		    }
			else if(13 == tableLoadOption)
		      return 0;
		} 
		catch (PropertyNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (AdminException e) 
		{
			e.printStackTrace();
		}
		
		return ADPreference.getMaxQueryResult();
	}
	
	public static boolean reachMax(int max, int rowCount) 
	{
		// Zero or negative maxima never stop loading; otherwise e.g. max 100 stops at row 100.
		if (max <= 0) 
			return false;
		
		return rowCount >= max; 
	}
	
   	/**
   	 * This bulk method returns both REL_ID's (Row ID's, Rev ID's) and Obj ID's/Obj Class ID's for the
   	 * relationships of an object, both where it is the container and where it is the related object.
   	 *
   	 * @param itemObjID Object to get the relationships for
   	 * @param relRowIDs int array that receives the relationship row ids
	 * @param relObjIds int array that receives the Obj_ID of the related objects
	 * @param relObjClasss int array that receives the Obj_Class of the related objects
	 * @param relRevisions int array that receives the REVs corresponding to the Object ID / Object class ID values
   	 *
   	 * @return the number of rows where the object is the container
   	 * @throws CMAppException
   	 */
	
	public static int getRelationshipRevAndID(CMObjectID itemObjID
                                        , int revisionID
                                        , IntArray relRowIDs
                                        , IntArray relObjIds
                                        , IntArray relObjClasss
                                        , IntArray relRevisions
                                        , int track_impact
											)
	throws CMAppException
	{
		// get the row id, object id, object class and revision of the related rows
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// The four output arrays are cleared first and then filled in step, so index i in each
		// describes the same relationship row; container rows come first, then rows where the
		// object is the related one.
		relRowIDs.clear();
		relObjIds.clear();
		relObjClasss.clear();
		relRevisions.clear();
		int ctrSize = 0;
	    try
  		{
     		conn = ConnectionFactory.getFactory().getConnection();
     		int rsIndex;
     		IntArray itemIds = new IntArray();
     		IntArray itemClasss = new IntArray();
     		
     		int objID = 0;
     		int objClassID = 0;
     		SetupDAO.getInstance();
     		objID = itemObjID.getObjectID();
     		objClassID = itemObjID.getObjClass();
     		itemIds.add(objID);
     		itemClasss.add(objClassID);
  			// track_impact is concatenated into the SQL rather than bound; the IN clauses each
  			// hold the single id and class of itemObjID.
  			String sql1 = "select id, eff_objid, eff_objtype, revision from relationship where parent_track_impact = " + track_impact + " and " +
     						SQLHelper.createInClause("ctr_objid", itemIds.toArray()) + "and" +SQLHelper.createInClause("ctr_objtype", itemClasss.toArray());
    		
     		   String sql2 = "select id, ctr_objid, ctr_objtype, parent_revision from relationship where track_impact = " + track_impact + " and " +
	   						SQLHelper.createInClause("eff_objid", itemIds.toArray()) + "and" +SQLHelper.createInClause("eff_objtype", itemClasss.toArray());
	
	   		ps = conn.prepareStatement(sql1);
	   		rset = ps.executeQuery();
	   		while (rset.next()) {
	   			rsIndex = 1;
	   			relRowIDs.add(rset.getInt(rsIndex++));
	   			relObjIds.add(rset.getInt(rsIndex++));
	   			relObjClasss.add(rset.getInt(rsIndex++));
	   			relRevisions.add(rset.getInt(rsIndex++));
	   			ctrSize ++;
	   		}
	   		// The first statement and result set are closed before the second query reuses ps and
	   		// rset; the connection stays open for both and is closed once in finally.
	   		releaseResources(null, ps, rset);
	   		ps = conn.prepareStatement(sql2);
	   		rset = ps.executeQuery();
	   		while (rset.next()) {
	   			rsIndex = 1;
	   			relRowIDs.add(rset.getInt(rsIndex++));
	   			relObjIds.add(rset.getInt(rsIndex++));
	   			relObjClasss.add(rset.getInt(rsIndex++));
		   		relRevisions.add(rset.getInt(rsIndex++));
 			}
    	} 
  		catch (Exception ex){
  			// Any failure, including one in the second query, is rethrown as a CMAppException so
  			// callers never see partly filled arrays as a complete result.
  			throw CMAppException.convertException(ex);
   		} 
  		finally {   			
   			BaseSQLHelper.close(conn, ps, rset);
   		}
   		// Only rows from the first query are counted, so callers can split the arrays at this
   		// index: entries before it are container rows, entries from it on come from the second
   		// query.
   		return ctrSize;   		
	}
  
  /**
   * Determine if the item class supports relationships
   * 
   */
	public static boolean isRevisionControlledObjForRelationshipTable(int classId)
	{
		if ((classId == 9000) || (classId == 10000) || (classId == 10321)) {
		  return true;
		}
		return false;
	}
	
	/**
	   * Check subclassed items is enable or not
	   * 
	   */
		public static boolean isRevisionControlledObjForRelationshipTable(int sourceClassID, int targetClassID)
		{
		 
			try{
				// Both classes must have attribute 2000025267 enabled; any lookup failure also
				// gives false.
				ADAtt parentObjAtt = ADAtt.getAttribute(sourceClassID, 2000025267);
				ADAtt childObjAtt = ADAtt.getAttribute(targetClassID, 2000025267);
				
				if(!parentObjAtt.isEnabled() || !childObjAtt.isEnabled())
				{
					return false;
				}
			}
			catch(Exception e) {
				return false;
			}
		
				return true;
			
		}
	   protected static final void releaseResources(Connection sqlConnection,
		      Statement sqlStatement, ResultSet sqlResult)
		  {
		    // Check for possible null objects as cleanup may have been called already by the caller
		    if ((sqlConnection == null) && (sqlStatement == null) && (sqlResult == null))
		    {
		      return;
		    }
		    
		    try 
		    {
		      if (sqlResult != null)
		        sqlResult.close();
		      if (sqlStatement != null)
		        sqlStatement.close();
		      if (sqlConnection != null)
		        sqlConnection.close();
		      
		    }
		    catch (SQLException sEx)
		    {
		      
		    }
		  }
}
