/*
 * Maps admin attribute metadata for one object table onto SQL and row cells, and is the base class
 * that concrete table DAOs extend. Subclasses supply the table ID, load, insert, update and
 * delete. This class builds comma-prefixed column lists, value lists and bind placeholders, loads
 * result-set columns into row cells, and moves multi-list values through MsAttDAO, with overflow
 * flags located by the static tbl array. The list builders that feed one statement must use the
 * same attribute list and the same skip predicates (attCustomLoader, attCustomSave,
 * attCustomSaveAs), or columns and values stop lining up. Multi-text and extra-flex attributes are
 * kept out of these SQL fragments and go through the flex-table helpers instead.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract table DAO whose subclasses fix the table through getTableID and implement the
 * loadTable, insertRow, updateRow and deleteRow members. Most of the other members are overridable
 * defaults: hooks that return false, true, null or an empty result until a subclass overrides
 * them.
 */
public abstract class BaseTableDAO extends BaseDAO
{
	/**
	 * Table ID used in every admin lookup here: visible attribute lists, table name, table node
	 * ID, service table and the cache table created by createVOTable.
	 */
	public abstract int                getTableID();
	public abstract BaseCacheVOTable   loadTable(IClientContext hContext, CMObjectID id)
		throws CMAppException;

	/**
	 * Default bulk load returns an empty map, so a subclass that does not override it yields no
	 * tables for any ID in idList.
	 */
	public Map loadTables(IClientContext hContext, List idList)
		throws CMAppException
	{
		return new HashMap();
	}
    public abstract boolean            insertRow( IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo )
        throws CMAppException;
    /**
     * Inserts row by row through insertRow, driven by requests.length; rows must have at least
     * that many entries. Each result slot holds insertRow's return value. An exception ends the
     * loop, and the rows before it have already been passed to insertRow.
     */
    public boolean[] insertRows( IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo )
    	throws CMAppException, BatchException
    {
    	boolean[] results = new boolean[requests.length];
    	for (int ii=0; ii < requests.length; ii++)
    	{
    		results[ii] = this.insertRow( context, objectID, rows[ii], requests[ii], txInfo );
    	}
    	return results;
    }

	/**
	 * Default create hook that writes nothing and reports false; the array overload below behaves
	 * the same way.
	 */
	public boolean insertRowCreate(IClientContext hContext, 
					int nNewObjId, int nClass, int nSubClass, String strNumber)
					throws CMAppException
	{
		return false;
	}

	public boolean insertRowCreate(IClientContext hContext, 
				int[] nNewObjId, int[] nClass, int[] nSubClass, String[] strNumber)
				throws CMAppException
	{
		return false;
	}
	/**
	 * Protected batch hooks for insert, update and delete that default to doing nothing and
	 * reporting false.
	 */
	protected boolean insertRows (IClientContext hContext, CMObjectID objID, BaseRow[] rowList, RequestRow[] requestList) 
	throws CMAppException
	{
		return false;
	}
	protected boolean updateRows (IClientContext hContext, CMObjectID objID, BaseRow[] rowList, RequestRow[] requestList) 
	throws CMAppException
	{
		return false;
	}

	protected boolean deleteRows (IClientContext hContext, CMObjectID objID, BaseRow[] rowList, RequestRow[] requestList) 
	throws CMAppException
	{
		return false;
	}

	/**
	 * Collects flex-table entries for a save-as copy and appends them to the list obtained from
	 * request.getAgileFlexData(). That same list reference is returned, with or without additions.
	 */
	public ArrayList getFlexTableDataForSaveAs(IClientContext hContext, CMObjectID objID, BaseRow row, 
													RequestSaveAs request, 
													String strDBTableName, boolean copyValue, 
													int newRowID, TransactionInfo trans) 
															throws CMAppException
	{
		ArrayList flexData = request.getAgileFlexData();
		// When the subclass enables neither the multi-text check nor the extra-flex check, no
		// attribute can qualify, so the request's list is returned unchanged.
		if( !this.needCheckMultiTextAttributes() && 
            !this.needCheckExtraFlexAttributes() )
		{
			return flexData;
		}
		int newSubclassID = request.getSubclassID();
		int newClassID = request.getClassID();
		int newObjectID = request.getNewObjectID();
		IntArray attList = null;
		// Candidates come from the visible attribute list of the target subclass, not the source
		// object's subclass, because the copy may change subclass.
		attList = AgAdminData.getClassTableVisibleAttList(hContext, 
				newSubclassID, getTableID());
		if(attList == null || attList.size() <= 0)
		{
			return flexData;
		}
		VOCell flexValue = null;
		int attID;
		for(int idx = 0; idx < attList.size(); idx++)
		{
			attID = attList.get(idx);
			// Only attributes that attCustomSaveAs reports as custom, and so not written through
			// the table's own SQL, are candidates here, unless skipFlexAttSaveAs vetoes them.
			if(!this.attCustomSaveAs(hContext, 
								objID, attID, strDBTableName) || 
					this.skipFlexAttSaveAs(hContext, objID, attID, strDBTableName))
			{
				continue;
			}
			CMAttInfo att = AgAdminData.getAttribute(newSubclassID, attID);
			
			// Same qualifying test used by genSaveAsColumnList and genSaveAsAttrs to exclude
			// columns: UI type 3 without the isSpecialMultiTextAtt exemption, or property 716
			// equal to 1. What that SQL leaves out is picked up here.
			if((this.needCheckMultiTextAttributes() && 
					att.getUIType() == 3 && 
					!this.isSpecialMultiTextAtt(hContext, objID, 
								attID)) || 
				(this.needCheckExtraFlexAttributes() && 
				att.getPropIntValue(716) == 1))
			{
				flexValue = null;
				
				// For data type 4, which getColumnValue reads as a date, only a $NOW or $TODAY
				// default produces a value, namely the current server date. Any other date
				// attribute leaves flexValue null and is skipped, so source dates are not copied
				// on this path.
				if(att.getDataType() == 4)
				{
					String defaultValue = att.getDefaultValue();
					if(defaultValue != null && 
							(defaultValue.equals("$NOW") || 
								defaultValue.equals("$TODAY")))
					{
						defaultValue = AServerDate.formatCurrentDate();  
						flexValue = new VOCellDate(defaultValue);
					}
				}
				else
				{
					flexValue = this.getFlexAttValueForSaveAs(hContext, objID, row,
							newRowID, newClassID, newSubclassID, attID, copyValue, trans);
				}
				
				// Null or empty values produce no entry, so the flex table only receives
				// attributes that actually carry a value.
				if(flexValue == null || 
						flexValue.getValueString() == null || 
						flexValue.getValueString().equals(""))
				{
					continue;
				}
				
				// Each entry is keyed by the new object, class, attribute and row ID, and records
				// the data and attribute types of the target attribute.
				AgileFlexData data = new AgileFlexData(newObjectID, 
										newClassID, attID, newRowID);
				data.setSubclass(newSubclassID);
				data.setCellValue(flexValue);
				data.setDataType(att.getDataType());
				data.setAttType(att.getAttType());
				flexData.add(data);
			}
		}
		return flexData;
	}

	/**
	 * Hook to leave particular attributes out of the flex save-as copy; the default keeps them
	 * all.
	 */
	protected boolean skipFlexAttSaveAs(IClientContext hContext, CMObjectID objID, 
			int attID, String strDBTableName)
	{
		return false;
	}
	
    /**
     * Resolves the cell for one attribute of the copy, in this order: unusable target attribute
     * gives null, a per-class suppressed base ID gives null, an attribute mismatch gives the
     * default, and copying gives the source row value. Every other case gives the default value.
     */
    protected VOCell getFlexAttValueForSaveAs(IClientContext hContext, CMObjectID objID, 
			BaseRow row, int nNewRowID, int newClass, int newSubclass, 
				int attID, boolean copyValue, TransactionInfo trans) 
				throws CMAppException
    {
    	CMAttInfo att = AgAdminData.getAttribute(newSubclass, attID);
    	
    	// A target attribute that is missing or not in use yields no value.
    	if ( att == null || att.notInUse() )
    	{
    		return null;
    	}
    	
    	CMAttInfo oldAtt;
		// Certain target classes suppress one base attribute each. For example, newClass 3122 with
		// base ID 3747 returns null, while newClass 3122 with base ID 3743 breaks out of the
		// switch and is resolved normally.
		switch ( newClass )
		{
			case 1450:
			case 6000:
			case 7000:
			case 8000:
			case 10516:
			case 11000:
			case 11907:
			case 2000002575:
				if ( att.getBaseID() == 3743 )
				{
					return null;
				}
				break;
			
			case 3122:
				if ( att.getBaseID() == 3747 )
				{
					return null;
				}
				break;
			
			case 4428:
			case 4928:
				if ( att.getBaseID() == 4039 )
				{
					return null;
				}
				break;
			
			case 4878:
			case 4895:
				if ( att.getBaseID() == 4864 )
				{
					return null;
				}
				break;
			default:
				break;
		}
		
		// oldAtt is resolved against the source object. If its ID or list ID differs from the
		// target attribute, the target receives its default value instead of the source row's
		// value.
		oldAtt = getAttInfo(hContext, attID, objID);
		if ( oldAtt != null &&
				( oldAtt.getID() != att.getID() ||
				  oldAtt.getListID() != att.getListID() ) )
		{
    		return getDefaultCellValue(hContext, att);
		}
		
		// Copies only when asked to and when the source attribute exists and is in use; otherwise
		// the default cell is returned.
		if ( copyValue && oldAtt != null && !oldAtt.notInUse() )
		{
			// A non-flex date attribute takes its configured default rather than the source date:
			// $NOW or $TODAY become the current date, and no default gives null.
			if ( att.getDataType() == 4 && att.isFlexAtt() == false )
			{
				String defaultValue = att.getDefaultValue();
				if(defaultValue != null && 
					(defaultValue.equals("$NOW") || 
						defaultValue.equals("$TODAY")))
				{
					defaultValue = AServerDate.formatCurrentDate();  
				}
				
				if(defaultValue != null)
				{
					return new VOCellDate(defaultValue);
				}
				else
				{
					return null;
				}
			}

			// Text values are read as strings and passed through convertStringCase, so the copy
			// follows the target attribute's case rule.
			if ( att.getDataType() == 0 )
    		{
    			String val = row.getValueByAtt(attID);
    			val = BaseServiceUtils.convertStringCase( att, val );
    			return new VOCellText( val );
    		}
    		else
    		{
    			// Non-text values are looked up by base ID rather than by attID.
    			return row.getCellValueByAtt(att.getBaseID());
    		}
		}
		else
		{
    		return getDefaultCellValue(hContext, att);
		}
	}
    /**
     * Default save-as insert writes nothing and reports success.
     */
    public boolean insertRowSaveAs(IClientContext hContext, CMObjectID objID, BaseRow row, RequestSaveAs request, TransactionInfo tInfo )
    	throws CMAppException
	{
		return true;
	}
    public abstract boolean            updateRow( IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo )
		throws CMAppException;
	
    public abstract boolean            deleteRow( IClientContext hContext, CMObjectID objID,                                   RequestRow request, TransactionInfo tInfo )
        throws CMAppException;
        
    public boolean hasRelativeTable()
    {
        return false;
    }
    
    
    /**
     * Sets up columns with nothing excluded.
     */
    public void setupAttList(IClientContext hContext, CMObjectID objectID, VOTable table)
    {
        setupAttList(hContext, objectID, table, null);

    }         
    /**
     * Builds the column layout: client-visible attributes first, then server-visible ones, with
     * standard attributes from getStdAtts that the admin lists lack appended to one side or the
     * other. Example: client [10,20], exclude [20], server [30], std [30,40] where 40 has visible
     * flag 1. The client list becomes [10,40], the visible client count is 2 and the final list is
     * [10,40,30].
     */
    public void setupAttList(IClientContext hContext, CMObjectID objectID, VOTable table, IntArray excludeAttributes)
    {
        //Setup Class Attribute Information
        IntArray attClientList = getClientVisibleAttList(hContext, getSubclassOrClass(objectID), getTableID());
        // Exclusions are taken out of the client-visible list only; server-visible attributes are
        // never excluded.
        if (excludeAttributes != null && !excludeAttributes.isEmpty())
        {
            for (int i = 0; i < excludeAttributes.size(); i++)
            {
                attClientList.remove(excludeAttributes.get(i));
            }
        }
        
        // attList is the admin list that the standard attributes are checked against: the client
        // list after exclusions, followed by the server list.
        IntArray attServerList = getServerVisibleAttList(hContext, getSubclassOrClass(objectID), getTableID());
        IntArray attList = new IntArray(attClientList);
        attList.appendAll(attServerList);

        //Attribute List from Admin
        int adminAttLen = 0;
        int[] adminAtts = null;
        if (attList != null)
        {
        	adminAttLen = attList.getCount();
        	adminAtts = attList.toArray();
        }
        
        //Standard Attribute List defined in implementation class (not in admin)
        int stdAttsLen = 0;
        int[] stdAtts = getStdAtts();
        if (stdAtts != null)
            stdAttsLen  = stdAtts.length;

        //Merge the lists
        boolean fNewAtt = false;
        // Linear search of each standard attribute against the admin list, so the cost is the
        // product of the two list lengths.
        for (int i=0; i < stdAttsLen; i++)
        {
            int temp = stdAtts[i];
            boolean fFound = false;

            for (int j=0; j < adminAttLen; j++)
            {
                if (temp == adminAtts[j])
                {
                    fFound = true;
                    break;
                }
            }
            
            if (!fFound)
            {
                fNewAtt = true;
                // Visible flag 1 puts the missing standard attribute in the client part; any other
                // flag value puts it in the server part.
                if (AgAdminData.getAttributeVisibleFlag(getSubclassOrClass(objectID), temp) == 1)
                {
                    if (attClientList == null)
                        attClientList = new IntArray();
                    attClientList.append(temp);
                }
                else
                {
                    if (attServerList == null)
                        attServerList = new IntArray();
                    attServerList.append(temp);
                }
            }
        }
        
        //Set to Client List Number
        int nClientVisible = 0;
        if (attClientList != null)
        	nClientVisible = attClientList.getCount();
        // Set after the merge, so standard attributes that were added to the client side are
        // counted as client-visible columns.
        table.setNumberVisibleClientColumen(nClientVisible);
        
        //Combine the lists if new attribute is found
        if (fNewAtt)
        {
            // Rebuilt only when something was appended, so client columns always precede server
            // columns in the list handed to setAttInfo.
            attList = new IntArray(attClientList);
            attList.appendAll(attServerList);
        }

        //Lastly setup the Table Column Info
        VOTableColumnInfo tableColInfo = table.getColumnInfo();
        tableColInfo.setAttInfo( hContext, getSubclassOrClass( objectID ), attList );
        boolean isPageThree = false;
		// Table name comes from getTableName, which yields an empty string when the admin lookup
		// fails.
		String tableName = getTableName(objectID.getObjClass()); 
		tableColInfo.setTableName(tableName);
		// page three tables report the subclass instead of the class
		isPageThree = (AgAdminData.getTableNodeID(
				AgAdminData.getObjTypeFromClass(objectID.getObjClass()), getTableID()) 
				== 1501) ;
		// When the table node ID for this object type and table is 1501, the column info reports
		// the subclass; otherwise it reports the class.
		int classId = isPageThree ? objectID.getSubClass() : objectID.getObjClass(); 
		tableColInfo.setClassId(classId);
		tableColInfo.setClassName(AgAdminData.getClassName(hContext,classId));
    }
    
	/**
	 * Returns an empty string instead of propagating AdminException, so callers never see a lookup
	 * failure here.
	 */
	protected String getTableName (int classId)
	{
        try
        {
			return AgAdminData.getTableName(classId, getTableID());
		}
		catch( AdminException e)
		{
			return "";
		}
	}
    /**
     * Overridable source of client-visible attributes; the server-visible source below is final.
     */
    protected IntArray getClientVisibleAttList(IClientContext hContext, int classID, int tableID)
    {
        return AgAdminData.getClassTableVisibleAttList(hContext, classID, tableID);
    }
    protected final IntArray getServerVisibleAttList(IClientContext hContext, int classID, int tableID)
    {
        return AgAdminData.getClassTableServerVisibleAttList( hContext, classID, tableID);
    }
    protected boolean needTokenizeForUpdate(int attID)
    {
        return false;
    }
    /**
     * Uses table aliases and skips no columns.
     */
    public String genSelectColumnList(IClientContext hContext, CMObjectID objectID, VOTable table)
    {
        return genSelectColumnList( hContext, true, null, null, objectID, table );
    }

    /**
     * Builds the select-list tail for the table's attribute columns, each piece preceded by a
     * comma. Attributes for which attCustomLoader is true produce nothing, matching loadAttValues,
     * which skips the same attributes when reading the result set. A null or missing attribute
     * list yields an empty string.
     */
    public String genSelectColumnList(IClientContext hContext, boolean useAliasFlag, String skipCol1, String skipCol2, CMObjectID objectID, VOTable table)
    {
        int[] attList = table.getAttIDList();
        if (attList == null)
        	return "";
            
        StringBuffer sqlCmd = new StringBuffer();
        int attCtr  = attList.length;        
        for( int col=0; col < attCtr; col++ )
        {
            int attID = attList[col];
            if ( !attCustomLoader(hContext, objectID, attList[col] ) )
            {
                CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);

                sqlCmd.append(',');

                // UI type 11 attributes select a null placeholder of type 0, so they still take up
                // a column position.
                if (att.getUIType() == 11)
                {
                    sqlCmd.append(DAOUtil.getNullColumn(0));
                }
                else
                {                    
                    String alias = att.getColTableAlias(useAliasFlag);

                    // Since && binds tighter than ||, this reads as a case-insensitive alias match
                    // on skipCol1 or on skipCol2. A matched column is replaced by a typed null so
                    // the result-set positions do not shift.
                    if (skipCol1 != null && skipCol1.equalsIgnoreCase(alias) ||
                        skipCol2 != null && skipCol2.equalsIgnoreCase(alias))
                    {
                        sqlCmd.append(DAOUtil.getNullColumn(att.getDataType()));
                    }
                    else
                    {
                        sqlCmd.append( SQLHelper.generateSelectColumn( att, alias ) );
                    }
                }
            }
        }

        return sqlCmd.toString();
    }
    /**
     * Column-list builder with nothing skipped.
     */
    public final String genSaveColumnList(IClientContext hContext, CMObjectID id, String savingTableName, int[] attIDs )
        throws CMAppException
    {
    	return genSaveColumnList(hContext, id, savingTableName, attIDs, new int[0]);
    }
    /**
     * Builds ", col" pieces for the insert column list. An attribute is left out when it appears
     * in skipAttIDs or when attCustomSave is true for savingTableName. genSaveColumnValues must
     * receive the same IDs, skip list and table name so that values line up with these columns.
     */
    public final String genSaveColumnList(IClientContext context, CMObjectID id, String savingTableName, int[] attIDs, int[] skipAttIDs)
    	throws CMAppException
    {
        StringBuffer sqlCmd = new StringBuffer();
        int attCtr = attIDs.length;
        for( int col = 0; col < attCtr; col++ )
        {
	        // Linear scan of the skip list for each attribute; duplicate entries in skipAttIDs
	        // have no further effect.
	        boolean needToSkipAttribute = false;
	        for ( int skipAttIndex = 0; skipAttIndex < skipAttIDs.length; skipAttIndex++ )
	        {
	        	if ( skipAttIDs[skipAttIndex] == attIDs[col] )
	        	{
	        		needToSkipAttribute = true;
	        		break;
	        	}
	        }
        	
	        if ( needToSkipAttribute )
	        {
	        	continue;
	        }
	        
	        // Skip over custom save attributes
	        if ( !attCustomSave(context, id, attIDs[col], savingTableName) )
	        {
	            CMAttInfo att = getAttInfo(context, attIDs[col], id);
	            sqlCmd.append( ", " ).append( SQLHelper.generateInsertColumn( att ) );
	        }
        }

        return sqlCmd.toString();
    }
    /**
     * Column info comes from the service table registered for the object's service under this
     * DAO's table ID.
     */
    protected final VOTableColumnInfo getTableColumnInfo(IClientContext context, CMObjectID id)
    	throws CMAppException
    {
		IBaseService service = ServiceLookup.getService(id);
	    BaseServiceTable table = service.getTable(getTableID());
    	return table.getTableColumnInfo(context, id);
    }

    /**
     * Resolves the attribute info for every column the service table currently shows, against the
     * object's subclass or class.
     */
    protected final CMAttInfo[] getVisibleClassTableAttributes(IClientContext context, CMObjectID id)
        throws CMAppException
    {
	    IBaseService service = ServiceLookup.getService(id);
	    BaseServiceTable table = service.getTable(getTableID());
	    VOTableColumnInfo columnInfo = table.getTableColumnInfo(context, id);
    	return getAttributeList(columnInfo.getAttIDList(), getSubclassOrClass(id));
    }
    /**
     * Value-list builder with nothing skipped.
     */
    protected final String genSaveColumnValues(IClientContext hContext, BaseRow row, CMObjectID id, 
                                               String tableName, int[] attIds )
        throws CMAppException
    {
    	return genSaveColumnValues(hContext, row, id, tableName, attIds, new int[0]);
    }
    /**
     * Value-list counterpart of genSaveColumnList: the same skip search and attCustomSave filter,
     * in the same order, so each value falls under its column.
     */
    protected final String genSaveColumnValues(IClientContext context, BaseRow row, CMObjectID id, String tableName, int[] attIDs, int[] skipAttIDs)
    	throws CMAppException
    {
        int attCount = attIDs.length;
        
        // Initial buffer capacity assumes roughly 32 characters per attribute; it is only a sizing
        // hint.
        StringBuffer strbuf = new StringBuffer(attIDs.length * 32);
        
        for( int col=0; col<attCount; col++ )
        {
            boolean needToSkipAttribute = false;
            for ( int skipAttIndex = 0; skipAttIndex < skipAttIDs.length; skipAttIndex++ )
            {
                if ( skipAttIDs[skipAttIndex] == attIDs[col] )
                {
                    needToSkipAttribute = true;
                    break;
                }
            }
            
            if ( needToSkipAttribute )
            {
                continue;
            }
            
            int attID = attIDs[col];

            if( !attCustomSave(context, id, attID, tableName) )
            {
                strbuf.append( ", " );
                CMAttInfo att = AgAdminData.getClassAttribute(id, attID);
                // Values are read from the row by attribute ID and rendered as SQL literals by
                // SQLHelper.generateInsertValue.
                VOCell value = row.getCellValueByAtt(attID);
                strbuf.append( SQLHelper.generateInsertValue( att, value ) );
            }
        }
        
        return strbuf.toString();
    }
    
    /**
     * Hook that exempts a UI-type-3 attribute from the multi-text treatment; the default exempts
     * none.
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID objID, int attID)
    {
    	return false;
    }
    
    /**
     * Placeholder form of the value list. It uses the same attCustomSave filter as
     * bindSaveValueList, so the number of placeholders matches the number of values bound.
     */
    protected String genSaveValueListBindFormat(IClientContext hContext, CMObjectID id, 
                                                String savingTableName, int[] attIDs )
        throws CMAppException
    {
        StringBuffer sqlCmd = new StringBuffer();
        int attCtr = attIDs.length;
        for ( int col = 0; col < attCtr; col++ )
        {
        	// Skip over custom save attributes
			if ( !attCustomSave(hContext, id, attIDs[col], savingTableName) )
            {
                CMAttInfo att = getAttInfo(hContext, attIDs[col], id);

                sqlCmd.append( ", " ).append( SQLHelper.generateInsertBindValue(att) );
            }
        }
        return sqlCmd.toString();
    }
    /**
     * Update form of the list: one "column = placeholder" style piece per saved attribute, in the
     * same order in which bindSaveValueList binds them.
     */
    protected String genSaveColumnValuePairBindFormat(IClientContext hContext, CMObjectID id, 
                                                      String savingTableName, int[] attIDs )
        throws CMAppException
    {
        StringBuffer sqlCmd = new StringBuffer();
        int attCtr = attIDs.length;
        for ( int col = 0; col < attCtr; col++ )
            {
            	// Skip over custom save attributes
            	if ( !attCustomSave(hContext, id, attIDs[col], savingTableName) )
            	{
            		CMAttInfo att = getAttInfo(hContext, attIDs[col], id);
            		sqlCmd.append( ", " ).append( SQLHelper.generateUpdateColumnBindFormat( att ) );
            	}
            }
        return sqlCmd.toString();
    }
    /**
     * Binds row values starting at parameter index offset and returns the next free index, so a
     * caller can keep binding after these columns. Example: offset 3 with two plain saved
     * attributes returns 5, provided SQLHelper.bindValue advances the index by one for each.
     */
    protected int bindSaveValueList(IClientContext hContext, CMObjectID id, BaseRow row, 
                                    String savingTableName, PreparedStatement ps, int offset, int[] attIDs )
        throws CMAppException
    {
        int index = offset;
        int attCtr = attIDs.length;
        try 
        {
            for (int col = 0; col < attCtr; col++ )
            {
                // Skip over custom save attributes
                if ( !attCustomSave(hContext, id, attIDs[col], savingTableName) )
                {
                    CMAttInfo att = getAttInfo(hContext, attIDs[col], id);
                    VOCell value = row.getCellValueByAtt(attIDs[col]);
                    
                    index = SQLHelper.bindValue(ps, att, value, index);
                }
            }
        } 
        catch (SQLException e) 
        {
             // JDBC errors leave this method as CMAppException.
             throw CMAppException.convertException(e);
        }
        return index;
    }

    /**
     * Builds the value list for a save-as insert, one piece per attribute that genSaveAsColumnList
     * emits a column for. Both methods walk the same visible list of the target subclass and skip
     * the same attributes, so they must be changed together. Each piece is preceded by ", ".
     */
    protected String genSaveAsAttrs( IClientContext hContext, 
									CMObjectID objID, BaseRow row, int nNewRowID,
									int newClass, int newSubclass, String strDBTableName, 
									boolean copyValue, TransactionInfo info )
							throws CMAppException
	{
		StringBuffer sqlCmd = new StringBuffer();
		IntArray attList = null;
		
		attList = AgAdminData.getClassTableVisibleAttList(hContext, 
				newSubclass, getTableID());
		// A missing visible list yields an empty string, just as genSaveAsColumnList does.
		if(attList != null)
		{
			for( int idx = 0; idx < attList.getCount(); idx++ )
			{
				int attID = attList.get(idx);
				
				if(this.attCustomSaveAs(hContext, objID, attID, strDBTableName))
				{
					continue;
				}
				CMAttInfo att = AgAdminData.getClassAttribute(hContext, 
						newSubclass, attID);
				
				if(
									(this.needCheckMultiTextAttributes() && att.getUIType() == 3 
										&& !this.isSpecialMultiTextAtt(hContext, objID, 
											attID))
									|| (this.needCheckExtraFlexAttributes() && att.getPropIntValue(
										716) == 1))
				{
					continue;
				}
				
				// Attributes that are not in use still have a column in genSaveAsColumnList, so
				// they are given NULL to keep positions aligned.
				if(att == null || att.notInUse())
				{
					sqlCmd.append(", NULL");
					continue;
				}
				
				CMAttInfo oldAtt;
				// the class cases fall through into the following checks
				switch ( newClass )
				{
					case 1450:
					case 6000:
					case 7000:
					case 8000:
					case 10516:
					case 11000:
					case 11907:
					case 2000002575:
						if ( att.getBaseID() == 3743 )
						{
							sqlCmd.append(", NULL");
							continue;
						}
					case 3122:
						if ( att.getBaseID() == 3747 )
						{
							sqlCmd.append(", NULL");
							continue;
						}
					case 4878:
					case 4895:
						if ( att.getBaseID() == 4864 )
						{
							sqlCmd.append(", NULL");
							continue;
						}
					case 4428:
					case 4928:
						if ( att.getBaseID() == 4039 )
						{
							sqlCmd.append(", NULL");
							continue;
						}
						break;
					default:
						break;
				}
				
				// Same mismatch rule as getFlexAttValueForSaveAs: a changed attribute ID or list
				// ID writes the target's default rather than the source value.
				oldAtt = getAttInfo(hContext, attID, objID);
				if ( oldAtt != null &&
						( oldAtt.getID() != att.getID() ||
						  oldAtt.getListID() != att.getListID() ) )
				{
					VOCell defaultCell = getDefaultCellValue(hContext, 
							att);
					sqlCmd.append(", ").append(
							this.getSQLValue(att, defaultCell));
					continue;
				}
				
				if ( copyValue && oldAtt != null && !oldAtt.notInUse() )
				{
					// A date attribute with a $NOW or $TODAY default writes the current date.
					// Other dates fall through to the copy below, so here, unlike in
					// getFlexAttValueForSaveAs, a date without such a default keeps its source
					// value.
					if ( att.getDataType() == 4 )
					{
						String defaultValue = att.getDefaultValue();
						if(defaultValue != null && 
								(defaultValue.equals("$NOW") || 
									defaultValue.equals("$TODAY")))
						{
							defaultValue = AServerDate.formatCurrentDate();
							sqlCmd.append(", ").append(
									this.getSQLValue(att, defaultValue));
							continue;
						}
					}
					
    			// The case-converted text is written back into the row, so the caller's row is
    			// changed as a side effect and appendSaveAsAttValue then reads the converted
    			// value.
    			if ( att.getDataType() == 0 )
    			{
    				String val = row.getValueByAtt(attID);
    				val = BaseServiceUtils.convertStringCase( att, val );
    				row.setValueByAtt(attID, val);
    			}
    			
    			// For attributes 2000009167 to 2000009181 the value is stored through MsAttDAO
    			// against the new row ID with a limit of 255, and the column then gets a literal
    			// built from the cell.
    			if (attID >= 2000009167 && attID <= 2000009181)
    			{
    				VOCell value = row.getCellValueByAtt(attID);
    				MsAttDAO msAttDAO = MsAttDAO.getInstance();
    				boolean overflow = msAttDAO.save(attID, nNewRowID,
    					(value == null) ? null : value.getValueString(), 255);
    				
    				// When the store reports overflow, the column is given a multi-list holding
    				// the single ID -1 in place of the full value.
    				if (overflow)
    				{
    					VOCellID [] t = new VOCellID [1];
    					t[0] = new VOCellID(-1);
    					value = new VOCellMultiList(t);
    				}
    				sqlCmd.append( ", " );
    				sqlCmd.append( SQLHelper.generateInsertValue( att, value ) );
    			}
    			 else 
				{
					// Other attributes are rendered by appendSaveAsAttValue, which subclasses may
					// override. It is told whether the class and the subclass are unchanged.
					sqlCmd.append( ", " );
    				sqlCmd.append( this.appendSaveAsAttValue(
							hContext, objID, newClass == objID.getObjClass(), 
							newSubclass == objID.getSubClass(), att, row ) );
    				}
    		}
    		else
    		{
			// Without copying, or when the source attribute is missing or not in use, the target's
			// default value is written.
			VOCell defaultCell = getDefaultCellValue(hContext, 
					att);
			sqlCmd.append(", ").append(
					this.getSQLValue(att, defaultCell));
    		}
    	}
		}
		
        return sqlCmd.toString();
	}

    /**
     * Column list for a save-as insert. It walks the target subclass's visible list with the
     * attCustomSaveAs and multi-text/extra-flex filters, in the order that genSaveAsAttrs emits
     * values.
     */
    protected String genSaveAsColumnList(IClientContext hContext, CMObjectID id, int subclass, String savingTableName )
    {
        IntArray attList = AgAdminData.getClassTableVisibleAttList( hContext, subclass, getTableID() );
        if (attList == null) 
        	return "";
	
        StringBuffer sqlCmd = new StringBuffer();
        for( int idx = 0; idx < attList.size(); idx++ )
        {
            int attID = attList.get(idx);
        	// Skip over custom save attributes
        	if ( !attCustomSaveAs(hContext, id, attID, savingTableName) )
            {
            	CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclass, attID);
            	if ((needCheckMultiTextAttributes() && att.getUIType() == 3 
					&& !isSpecialMultiTextAtt(hContext, id, attID)) || 
					(needCheckExtraFlexAttributes() && 
					att.getPropIntValue(716) == 1))
            	{
            		continue;
            	}
            
                sqlCmd.append( ", " ).append( SQLHelper.generateInsertColumn( att ) );
            }
        }
        return sqlCmd.toString();
    }

	/**
	 * Save-as value list with copying always on.
	 */
	protected String genSaveAsCopyAttrs( IClientContext hContext, 
										CMObjectID objID, BaseRow row, int nNewRowID, 
										int newClass, int newSubclass, String strDBTableName, TransactionInfo info ) 
										throws CMAppException
	{
		return genSaveAsAttrs(hContext, objID, row, nNewRowID, newClass, newSubclass, 
								strDBTableName, true, info);
	}
    
	/**
	 * Default rendering of a copied value: the row cell looked up by base ID, turned into an
	 * insert literal.
	 */
	public String appendSaveAsAttValue(IClientContext hContext, CMObjectID id, 
                                    boolean sameClass, boolean sameSubclass,
									CMAttInfo att, BaseRow row)
    	throws CMAppException
    {
    	VOCell value = row.getCellValueByAtt(att.getBaseID());
		return SQLHelper.generateInsertValue( att, value );
	}
	
    /**
     * Hook to adjust a row before a save-as; the default does nothing.
     */
    protected void resetSaveAsAtt( IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request)
    	throws CMAppException
    {
    	// do nothing here
    }
    
    /**
     * Rows come from the overridable newRow, so subclasses can supply their own row type. The row
     * shares the table's column info and is appended with false as the second argument.
     */
    public BaseRow appendRow( int rowID, int objID, int objClass, int columns, CMObjectFlags flags, VOTable table)
    {
        BaseRow row = newRow( rowID, objID, objClass, columns, flags );
        row.setColumnInfo( table.getColumnInfo() );
        table.appendRow( row, false );
        return row;
    }

    /**
     * Same as the overload above, then records the subclass on the new row.
     */
    public BaseRow appendRow( int rowID, int objID, int objClass, int subclass, int columns, CMObjectFlags flags, VOTable table)
    {
        BaseRow row = appendRow( rowID, objID, objClass, columns, flags, table );
        row.setObjSubClass( subclass );
        return row;
    }
  
    /**
     * Linear scan that returns the row ID of the first row whose object ID matches, or -1 when
     * none does.
     */
    public int getRowByObjID( int objID, VOTable table) 
        throws CMAppException
    {       
    	Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow)iter.next();
            if (row.getObjID() == objID)
                return row.getID();
        }        
        return -1;
    }


    /**
     * Matches on the row's object ID, not its row ID, and returns the first such row or null.
     */
    public BaseRow getRowByID( int objID, VOTable table) 
        throws CMAppException
    {
    	Iterator iter = table.getIterator();
    	while (iter.hasNext())
        {
            BaseRow row = (BaseRow)iter.next();
            if (row.getObjID() == objID)
                return row;
        }    
        return null;
    }

    /**
     * Fetches the row from the server table for tableID. When the row exists, the table's column
     * info is attached so that lookups by attribute work on it.
     */
    public BaseRow getRow( IClientContext hContext, CMObjectID id, int rowID, int tableID)
    	throws CMAppException
    {
        IBaseServerTable table = getTable( hContext, id, tableID );
        BaseRow newRow = (BaseRow) table.getRow(rowID);
        if ( newRow != null)
        	newRow.setColumnInfo(table.getColumnInfo());
        return newRow;
    }

    protected BaseRow newRow( int rowID, int objID, int objClass, int columns, CMObjectFlags flags )
    {
        return new BaseRow( columns, rowID, objID, objClass, flags );
    }

    /**
     * True means the attribute is not read from the table's own select list: an attribute unknown
     * to the class, one that meets the multi-text or extra-flex test, or one whose search match
     * list is 11. genSelectColumnList and loadAttValues both depend on this answer being the same
     * for a given attribute.
     */
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
    	CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
    	
    	if (att == null)
    	{
    		return true;
    	}
    	
		if ( ( needCheckMultiTextAttributes() && att.getUIType() == 3 
				&& !isSpecialMultiTextAtt(hContext, id, attID) ) ||
			 ( needCheckExtraFlexAttributes() && att.getPropIntValue(716) == 1 ) )
		{
    		return true;
		}
    	
    	if (att.getSearchMatchList() == 11) 
    	{
    		return true;
    	}  
    	return false;
    }

    protected boolean attCustomLoadDiscovery(int attID)
    {
    	return false;
    }

    /**
     * True means the attribute is kept out of save SQL for savingTableName. Only attributes that
     * are loaded from the select list, have a UI type other than 11 and whose column table name
     * equals savingTableName (ignoring case) report false and are written.
     */
    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
		if ( attCustomLoader( hContext, id, attID ) )
		{
			return true;
		}
		
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
		if ( att != null && att.getUIType() != 11 && 
				att.getColTableName() != null && 
				att.getColTableName().equalsIgnoreCase( savingTableName ) )
		{
			return false;
		}
		
		return true;
	}
    
    /**
     * Save-as uses the save rule unless a subclass overrides this.
     */
    public boolean attCustomSaveAs( IClientContext hContext, CMObjectID id, int attID, String savingTableName )
	{
		return attCustomSave( hContext, id, attID, savingTableName );
	}
    /**
     * Reads consecutive result-set columns into the row, starting at column rcol, and returns the
     * next unread column. Example from rcol 2 with text, money and number attributes: the text
     * reads column 2, the money reads 3 and 4, the number reads 5, and the method returns 6. The
     * row cell index is the attribute's position in attList, so custom-loaded attributes leave
     * their cells untouched.
     */
    public int loadAttValues( IClientContext hContext, BaseRow row, ResultSet rset, int rcol, int classID, int[] attList )
        throws SQLException, CMAppException
    {
        int attCtr = attList.length;
        for( int col=0; col<attCtr; col++ )
        {
        	int attID = attList[col];
        	
            // The loader check runs against a CMObjectID built from classID and 1, not the actual
            // object.
            if ( !attCustomLoader(hContext,new CMObjectID( classID, 1),attID ) )
            {
                CMAttInfo att = AgAdminData.getClassAttribute(classID, attList[col]);
                // getColumnValue advances only its own copy of col, so the two-column types 5 and
                // 6 must be stepped past here.
                VOCell cellValue = getColumnValue( att, rset, rcol++ );
                int dataType = att.getDataType();
                if (dataType == 5)
                    rcol++;
                if (dataType == 6)
                    rcol++;
                if (dataType == 2)
                {
                    // Data type 2 with a source attribute is read through from a related object,
                    // and the selected column value is replaced. The source is the row's related
                    // object unless getSourceObject gives one for the source class, which defaults
                    // to the row's class when it is 0.
                    int readThruAttId = att.getSourceAttID();
                    if (  readThruAttId != 0 )
                    {
                        CMObjectID source = row.getRelatedCMObjID();

                        int sourceClass = att.getSourceClassID();
                        if ( sourceClass == 0 ) sourceClass = row.getObjClass();
                        if ( sourceClass != 0 )
                        {
                            CMObjectID source1 = row.getSourceObject( sourceClass );
                            if ( source1 != null ) source = source1;
                        }

                        // For source classes 2000002467 and 2000002445 with no source object yet,
                        // the cell is not set at all; rcol has already moved past the column.
                        if (source.getObjectID() <= 0
                            && (sourceClass == 2000002467 || sourceClass == 2000002445))
                            continue;
                            
                        CMAttInfo attSource = AgAdminData.getClassAttribute(hContext,sourceClass,readThruAttId);
                        try
                        {
                            // A failed read-through lookup leaves the cell null instead of
                            // aborting the whole row load.
                            if (attSource != null)
                                cellValue = getSourceCellValue( classID, getTableID(), hContext, null, source, att);
                        }
                        catch( CMAppException e)
                        {
                            cellValue = null;
                        }
                    }
                }

                row.setValue( col, cellValue );
            }
        }
        return rcol;
    }

    /**
     * Same as the loader above, with one extra case for read-through attributes 2000017228 to
     * 2000017239.
     */
    public int loadAttValues( IClientContext hContext, BaseRow row, ResultSet rset, int rcol, int classID, int[] attList, String strFuncTeams)
            throws SQLException, CMAppException
    {
        int attCtr = attList.length;
        for( int col=0; col<attCtr; col++ )
        {
            int attID = attList[col];

            if ( !attCustomLoader(hContext,new CMObjectID( classID, 1),attID ) )
            {
                CMAttInfo att = AgAdminData.getClassAttribute(classID, attList[col]);
                VOCell cellValue = getColumnValue( att, rset, rcol++ );
                int dataType = att.getDataType();
                if (dataType == 5)
                    rcol++;
                if (dataType == 6)
                    rcol++;
                if (dataType == 2)
                {
                    int readThruAttId = att.getSourceAttID();
                    if (  readThruAttId != 0 )
                    {
                        CMObjectID source = row.getRelatedCMObjID();

                        int sourceClass = att.getSourceClassID();
                        if ( sourceClass == 0 ) sourceClass = row.getObjClass();
                        if ( sourceClass != 0 )
                        {
                            CMObjectID source1 = row.getSourceObject( sourceClass );
                            if ( source1 != null ) source = source1;
                        }

                        if (source.getObjectID() <= 0
                            && (sourceClass == 2000002467 || sourceClass == 2000002445))
                            continue;

                        // These attributes are never looked up through the service table. When
                        // strFuncTeams, trimmed, equals ",-1,", their value is loaded from
                        // multi-list storage using the source object's key; otherwise the selected
                        // column value is kept.
                        if (readThruAttId >= 2000017228 && readThruAttId <= 2000017239)
                        {
                            if (strFuncTeams != null && strFuncTeams.trim().equals(",-1,"))
                            {
                                cellValue = CellValueBuilder.createMultiListValue(att.getDataType(),loadMultiListValue(readThruAttId,source.getKey().getObjID()));
                            }
                        } else {
                            CMAttInfo attSource = AgAdminData.getClassAttribute(hContext,sourceClass,readThruAttId);
                            try
                            {
                                if (attSource != null) {
                                    cellValue = getSourceCellValue(classID, getTableID(), hContext, null, source, att);
                                }
                            } catch (CMAppException e) {
                                cellValue = null;
                            }
                        }
                    }
                }

                row.setValue( col, cellValue );
            }
        }
        return rcol;
    }

    /**
     * Delegates read-through lookup to the service table registered for the class and table.
     */
    protected VOCell getSourceCellValue(int classId, int tableId, IClientContext ctx, CMObjectID id,
                                        CMObjectID source, CMAttInfo att) throws CMAppException
    {
        return getServiceTable(classId, tableId).getSourceCellValue(ctx, id, source, att);
    }
    
    /**
     * Loader that takes flags and attribute info resolved ahead of time, one per column, so no
     * admin lookups happen per row. Both arrays need at least attCtr entries, and column stepping
     * matches the other overloads.
     */
    public int loadAttValues( IClientContext hContext, BaseRow row, ResultSet rset, int rcol, int attCtr, boolean[] attCusLoader, CMAttInfo[] attClass)
        throws SQLException, CMAppException
    {        
        for( int col=0; col<attCtr; col++ )
        {
            if ( !attCusLoader[col])
            {
                VOCell cellValue = getColumnValue( attClass[col], rset, rcol++ );
                if ( attClass[col].getDataType() == 5
                    || attClass[col].getDataType() == 6 )
                    rcol++;
                row.setValue(col, cellValue);
            }
        }
        return rcol;
    }

    /**
     * Turns one selected column into a cell according to attribute type (0 plain, 1 single list, 2
     * multi list) and data type. SQL NULL gives a null cell. Money and UOM read an extra column,
     * but the caller must advance past it.
     */
    public VOCell getColumnValue( CMAttInfo att, ResultSet rset, int col)
    	throws SQLException, CMAppException
    {

    	int attID = att.getBaseID();
        // Base attribute 1014 is always read as text, whatever its declared types.
        if (attID == 1014 )
            return new VOCellText(rset.getString(col));

        int  type = att.getAttType();
        int  dataType = att.getDataType();
        String value;

        switch ( type )
        {
        case 0:
            switch (dataType)
            {
                case 0:
                    value = rset.getString( col );
                    if ( value == null ) return null;
                    return new VOCellText(value);

                case 1:
                case 2:
                case 3:
                    // Attribute 3623 is read with getLong and turned into a string. If the column
                    // is NULL this yields "0", so the null check below never triggers for it.
                    if (att.getID() == 3623)
                        value = String.valueOf(rset.getLong(col));
                    else
                        value = rset.getString(col);
                    if (value == null) return null;
                    return new VOCellNumber(value);

                case 4:
                    value = rset.getString( col );
                    if (value == null) return null;
                    return new VOCellDate(value);

                // Money reads the amount, then the currency code from the next column. A NULL
                // amount gives a null cell without reading the currency.
                case 5:
                {
                    double amount = rset.getDouble( col++ );
                    if ( rset.wasNull() )
                    {
                        col++;
                        return null;
                    }
                    int currencyCode = rset.getInt( col++ );
                    return new VOCellMoney( currencyCode, null, new Double(amount) );
                }

                // UOM reads the value, then the unit ID. A unit ID of 0 or less gives a null cell
                // even when a value is present; otherwise the unit node is rebuilt from the
                // dictionary.
                case 6:
                {
                    double dUOMValue = rset.getDouble(col++);
                    if (rset.wasNull())
                    {
                        col++;
                        return null;
                    }
                    else
                    {
                        int uomID = rset.getInt(col++);
                        if ( uomID > 0 )
                        {
                            ADNode adNode = ADictionary.getInstance().getNodeByID(uomID);
                            return new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(adNode), new Double(dUOMValue));
                        }
                        else
                        {
                            return null;
                        }
                    }
                }
                default:
                Asserts.asserts( false, "invalid data type: "+ dataType );
                return null;
            }

        // Single-list values are stored as integer IDs. User type 1 builds a user cell; anything
        // else builds a list cell.
        case 1:
        {
            int id = rset.getInt( col );
            if ( rset.wasNull() )
                return null;
            if (att.getUserType() != 1)
            {
                // For base attribute 1084, a stored 0 is shown as 976.
                if(attID == 1084 &&  id == 0)
                	id = 976;
                
                return new VOCellListValue( id );
            }
            else
            {
                return CellValueBuilder.createUserValue( id );
            }
        }

        case 2: // list multi
            value = rset.getString(col);
            if ( value == null ) return null;
            
            // User-type attributes, and those whose reference type is 11595, are parsed as a
            // multi-list of data type 4 rather than their own data type.
            if (att.getUserType() != 1 && AdminUtil.getReferenceType(att) != 11595)
                return CellValueBuilder.createMultiListValue( att.getDataType(), value );
            else
                return CellValueBuilder.createMultiListValue( 4, value );

        default:
            Asserts.asserts( false, "invalid attribute type: "+type );
            return null;
        }
    }

    /**
     * Display-string counterpart of getColumnValue. Single lists map the stored ID to its
     * selection text, multi lists convert the ID list to text, and everything else is returned as
     * the raw column string.
     */
    public String getColumnValueString( CMAttInfo att, ResultSet rset, int col)
    	throws SQLException
    {
       	int attID = att.getBaseID();
        if (attID == 1014 )
            return rset.getString(col);

        int  type = att.getAttType();

        int id = att.getID();
        // Negative IDs get no selection text. For attribute 1084, missing text falls back to the
        // text for ID 976.
        if ( type == 1 && att.getUserType() != 1)
        {
            String valueString = null;
            int value = rset.getInt( col );                                  
            if ( value >= 0 )
            {
                valueString = att.getSelectionString( value );
            }
            if( attID == 1084 &&  valueString == null)
            {
            	return att.getSelectionString(976);
            }
            else if( (attID == 10369) && (id == 0))
                return att.getSelectionString(10894);
            else
            	return valueString;
         
        }
        else  if (type == 2)
        {
            // The column is read several times. User-type multi lists return the raw string;
            // others return the text list that CMMSAtt built from the ID list.
            String val = rset.getString(col);
            CMMSAtt msatt = new CMMSAtt(att);
            String value = rset.getString(col);
            if (value != null)
            {
                msatt.setNumList(rset.getString(col));
                if (att.getUserType() != 1)
                    return msatt.getStrList();
                else
                    return val;
            }
            return null;
        }                
        else
        {
            return rset.getString(col);
        }
    }

    /**
     * Hook for attributes a subclass always wants in its layout even when the admin lists omit
     * them; setupAttList merges them in, and the default adds none.
     */
    public int[] getStdAtts()
    {
    	return null;
    }

	public BaseCacheVOTable createVOTable()
	{
		return new BaseCacheVOTable( getTableID() );
	}
	
    /**
     * New row IDs come from IDGenerator with 1 as the argument.
     */
    protected int genNewRowID() throws CMAppException
    {
        return IDGenerator.getID(1);
    }

    /**
     * Fills a multi-list cell from MsAttDAO, keyed by the object ID, but only when the flag at
     * offset is set in objFlags. A column missing from the table, or a clear flag, leaves the
     * table unchanged. The flags are returned as received.
     */
    public CMObjectFlags fillMS
    ( 
      IClientContext hContext, CMObjectID id, CMObjectFlags objFlags,
      int offset, int attID, int rowID, VOTable table) 
        throws CMAppException
    {
        VOTableColumnInfo cInfo = table.getColumnInfo();
        int col = cInfo.findColumn(attID);
        
        if ( col == -1)
        {
        	return objFlags;
        }
        
    	if (objFlags.get(offset))
        {        
            int objectID = id.getObjectID();
            String value = loadMultiListValue(attID, objectID);
			CMAttInfo att = AgAdminData.getClassAttribute( hContext,
											getSubclassOrClass(id), attID );
		    VOCellMultiList list = 
		             CellValueBuilder.createMultiListValue(att.getDataType(), value);
		    IBaseRow row = table.getRow(rowID);
		    row.setValue( col, list );		            
        }
		return objFlags;
    }
    
    /**
     * Read-through variant of fillMS: same column and flag checks, but the value is loaded by the
     * attribute's source attribute ID.
     */
    public CMObjectFlags fillReadThroughMS ( 
        IClientContext hContext, CMObjectID id, CMObjectFlags objFlags, 
        int offset, int attID, int rowID, VOTable table )
        throws CMAppException
{
    VOTableColumnInfo cInfo = table.getColumnInfo();
    int col = cInfo.findColumn(attID);
    if ( col == -1)
    {
        return objFlags;
    }
    if (objFlags.get(offset))
    {        
        int objectID = id.getObjectID();
        CMAttInfo att = AgAdminData.getClassAttribute( hContext,
                        getSubclassOrClass(id), attID );
        String value = MsAttDAO.getInstance().getMsAttValue(att.getSourceAttID(),objectID);                         
        VOCellMultiList list = CellValueBuilder.createMultiListValue(att.getDataType(), value);                                       
        IBaseRow row = table.getRow(rowID);
        row.setValue( col, list );                          
    }
    return objFlags;
}

	/**
	 * Writes the multi-list value of every attribute-type-2 column in the row to MsAttDAO. The key
	 * and length limit depend on the attribute's base ID range. Attributes outside those ranges
	 * are matched against tbl and store through the overload below, which updates the overflow
	 * flag on both this row and the first row of table 0.
	 */
	public boolean saveMS(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo tInfo)
		throws CMAppException
	{
		// Need to fetch the flags
		BaseRow p1Row = 
			(BaseRow) getTable( hContext, id, 0 ).getFirstRow();
		// Object type of the class, matched against the second column of tbl.
		int objType = AgAdminData.getObjTypeFromClass( id.getObjClass() );
    
        VOTableColumnInfo colInfo = row.getColumnInfo();
        int[] attIDs = colInfo.getAttIDList();
        int attCtr = colInfo.getAttCtr();
        for( int col = 0; col < attCtr; col++ )
        {
            CMAttInfo att = getAttInfo( hContext, attIDs[col], id );
            if (att != null && att.getAttType() == 2)
            {
            	String value = row.getValue(col);
    			// Values containing a comma are split on commas; otherwise on semicolons.
    			char delim = ';';
    			if (value != null  && value.indexOf(',') >= 0)
    				delim  = ',';
                
    			CMMSAtt msatt = new CMMSAtt(att, delim);
    			msatt.setStrList(value);
        		String msValue = msatt.getFullNumList();

                // Base IDs 2000008063 to 2000018818 and 2000019548 are keyed by object ID, while
                // 2000019537 to 2000019546 are keyed by row ID. All three use
                // MSATT_MAX_LENGTH_LONG as the limit.
                if (att.getBaseID() >= 2000008063 && att.getBaseID() <= 2000018818)
                {
                    MsAttDAO.getInstance().save( 
                            att.getBaseID(), 
                            id.getObjectID(), 
                            msValue,
                            MSATT_MAX_LENGTH_LONG);
                }
                else if (att.getBaseID() >= 2000019537 && att.getBaseID() <= 2000019546)
                {
                    MsAttDAO.getInstance().save( 
                                    att.getBaseID(), 
                                    row.getID(), 
                                    msValue,
                                    MSATT_MAX_LENGTH_LONG);                
                }
                else if (att.getBaseID() == 2000019548)
                {
                    MsAttDAO.getInstance().save( 
                            att.getBaseID(), 
                            id.getObjectID(), 
                            msValue,
                            MSATT_MAX_LENGTH_LONG);
                }
                else
                {
                	// Only the first tbl entry matching both the base ID and the object type is
                	// used. No match writes nothing for that attribute.
                	for ( int idx = 0; idx < tbl.length; idx ++ )
                	{
                		if ( tbl[idx][0] == att.getBaseID() && tbl[idx][1] == objType )
                		{
                            // Don't write to column if the length is okay and no flag is set
                            if (msValue.length() <= 255 && !getService( id ).isFlagSet(hContext, id, tbl[idx][2]))
                    			break;
                            
                            // The flag is set when the store reports overflow and cleared
                            // otherwise, keeping the page-one row and this row in step.
                            boolean overflow = false;
                            overflow = saveMS( hContext, id, objType, tbl[idx][2], tbl[idx][0], msValue, tInfo );
                            if (overflow)
                            {
                                p1Row.setFlag( tbl[idx][2], true );
                                row.setFlag( tbl[idx][2], true );
                            }
                            else
                            {
                                p1Row.setFlag( tbl[idx][2], false);
                                row.setFlag( tbl[idx][2], false );
                            }
                			
                			break;
                		}
                	}                	                
                }
            }
        }
        
		return true;    
	}
	
	/**
	 * Loads a multi-list cell on demand when it still holds ",-1,", keyed by the object ID. A
	 * missing column, a null value or any other value leaves the row unchanged; the result is
	 * always true.
	 */
	public boolean fillMSWithNoFlag(IClientContext hContext, CMObjectID id, 
    	 int attID, int rowID, VOTable table) throws CMAppException
	{
		VOTableColumnInfo cInfo = table.getColumnInfo();        
		int col = cInfo.findColumn(attID);
		if ( col == -1)
		{												 
			return true; 
		}
        
		IBaseRow row = table.getRow(rowID);        
		String attValue = row.getValue(col);
		  
		if (attValue != null && attValue.equalsIgnoreCase(",-1,"))
		{
			int objectID = id.getObjectID();            
			String value = loadMultiListValue(attID, objectID);            
			CMAttInfo att = AgAdminData.getClassAttribute( hContext,
										getSubclassOrClass(id), attID );            
			VOCellMultiList list =  CellValueBuilder.createMultiListValue(
											att.getDataType(), value);            
			row.setValue( col, list );
		}

		return true;
	}

	/**
	 * Same as fillMSWithNoFlag, but the stored value is keyed by rowID rather than by the object
	 * ID.
	 */
	public boolean fillTableMSWithNoFlag(IClientContext hContext, CMObjectID id, 
		 int attID, int rowID, VOTable table) throws CMAppException
	{
		VOTableColumnInfo cInfo = table.getColumnInfo();        
		int col = cInfo.findColumn(attID);
		if ( col == -1)
		{												 
			return true; 
		}
        
		IBaseRow row = table.getRow(rowID);        
		String attValue = row.getValue(col);
		  
		if (attValue != null && attValue.equalsIgnoreCase(",-1,"))
		{
			String value = loadMultiListValue(attID, rowID);            
			CMAttInfo att = AgAdminData.getClassAttribute( hContext,
										getSubclassOrClass(id), attID );            
			VOCellMultiList list =  CellValueBuilder.createMultiListValue(
											att.getDataType(), value);            
			row.setValue( col, list );
		}

		return true;
	}
    /**
     * Looks up the overflow flag offset for an attribute and object type in tbl: the first match
     * wins, and -1 means no entry.
     */
    public static int getAttFlagIndex( int baseClassID, int attID )
    {
    	for ( int idx = 0; idx < tbl.length; idx ++ )
    	{
    		if ( tbl[idx][0] == attID && tbl[idx][1] == baseClassID )
    			return tbl[idx][2];
    	}
    	return -1;
    }

	
	/**
	 * Stores the list value by object ID, object type and flag offset with the fixed argument 1.
	 * The return value is the overflow indicator used in the tbl branch above.
	 */
	public boolean saveMS( IClientContext hContext, CMObjectID id, int objType, 
               int offset, int attID, String listValue, TransactionInfo tInfo)
		throws CMAppException
	{   
		return MsAttDAO.getInstance().save( 
            attID, 
            id.getObjectID(), 
            objType,
            offset,
            1,
            listValue );   
	}

    
	/**
	 * Copies an attribute's stored multi-list value from the old object to the new one. It always
	 * reports true.
	 */
	public boolean saveAsMS(IClientContext hContext, int attID, CMObjectID oldID, 
                 CMObjectID newID) throws CMAppException
	{
		MsAttDAO.getInstance().saveAs( 
            attID, 
            oldID.getObjectID(), 
            oldID.getObjClass(), 
            newID.getObjectID() );
		return true;
	}
    
    /**
     * Reads the stored multi-list string for an attribute under the given parent key, which is an
     * object ID or a row ID depending on the caller.
     */
    protected String loadMultiListValue( int attID, int parentID )
    	throws CMAppException
    {
        return MsAttDAO.getInstance().getMsAttValue(attID, parentID);
    }
    
    /**
     * Builds a multi-list cell from the value stored under the attribute's own ID.
     */
    public VOCellMultiList loadMultiListValue( IClientContext hContext,
                                               CMAttInfo att, 
                                               int objID )
    	throws SQLException, CMAppException
    {                                        
        String value = loadMultiListValue(att.getID(), objID);        
        return CellValueBuilder.createMultiListValue( att.getDataType(), value );        
    }    
    
    /**
     * Writes flex-table data for a new row. The entries come from the service table's
     * getTableFlexData, and nothing is written when neither flex check is enabled or the list is
     * empty. It always returns true.
     */
    public boolean insertRowFlexTableData( IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo )
    	throws CMAppException
    {
		if( !this.needCheckMultiTextAttributes() && 
            !this.needCheckExtraFlexAttributes() )
		{
			return true;
		}
		
		// got Multi-Text or Flex Text cover by flex_table
		ArrayList flexData = getTableFlexData(hContext, objID, row, request);
		
		if(flexData != null && flexData.size() > 0)
		{
			//create flex table data
			AgileFlexUtil.createObjectAgileFlextTable(hContext, flexData);
		}
	
		return true;
    }

    /**
     * Batch form: each request is handled like the single-row insert, and every slot is set to
     * true. rows must hold at least requests.length entries.
     */
    public boolean[] insertRowFlexTableData( IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo )
    	throws CMAppException, BatchException
    {
    	boolean[] results = new boolean[requests.length];
    	for (int ii=0; ii < requests.length; ii++)
    	{
	    		if( !this.needCheckMultiTextAttributes() && 
	            !this.needCheckExtraFlexAttributes() )
			{
				results[ii] = true; 
				continue;
			}
		
			// got Multi-Text or Flex Text cover by flex_table
			ArrayList flexData = getTableFlexData(context, 
						objectID, rows[ii], requests[ii]);
		
			if(flexData != null && flexData.size() > 0)
			{
				//create flex table data
				AgileFlexUtil.createObjectAgileFlextTable(context, flexData);
			}
	
			results[ii] = true;
    	}
    	return results;
    }

    /**
     * Replaces flex data for an updated row: existing entries for exactly the attributes in the
     * new list are deleted, then the new list is written. Flex attributes not in the new list keep
     * their stored data.
     */
    public boolean updateRowFlexTableData( IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo )
    	throws CMAppException
    {
		if( !this.needCheckMultiTextAttributes() && 
            !this.needCheckExtraFlexAttributes() )
		{
			return true;
		}
		
		// got Multi-Text or Flex Text cover by flex_table
		ArrayList flexData = getTableFlexData(hContext, objID, row, request);
		if(flexData != null && flexData.size() > 0)
		{
			// delete old flex data and added updated ones
			int[] attIDs = new int[flexData.size()];
			// Row ID and attribute IDs are gathered in one pass; the row ID is taken from the
			// first entry with a non-negative row ID.
			int rowID = -1;
			Iterator iter = flexData.iterator();
			int index = 0;
			AgileFlexData flex;
			while( iter.hasNext() )
			{
				flex = (AgileFlexData)iter.next();
				if(rowID < 0)
				{
					rowID = flex.getRowID();
				}
				attIDs[index++] = flex.getAttID();
			}
			
			
			// for update, we will only create a data for each table so we only retrieve
			// one for obj and class ids
				
			AgileFlexData flex0 = (AgileFlexData)flexData.get(0);
			// The object key for the delete comes from the first entry, built as class ID followed
			// by object ID.
			CMObjectID flexObj = new CMObjectID(flex0.getClassID(), 
					flex0.getObjID());
				
			// delete old flex data
			AgileFlexUtil.deleteRowFlexTableDataByAttributes(hContext, 
					flexObj, rowID, attIDs);
			
			//create flex table data
			AgileFlexUtil.createObjectAgileFlextTable(hContext, flexData);
		}
	
		return true;
    }

	/**
	 * Flex entries come from the service table registered for the request's table ID.
	 */
	protected ArrayList getTableFlexData(IClientContext hContext, 
						CMObjectID objID, BaseRow row, RequestRow request) 
												throws CMAppException
	{
		return this.getServiceTable(objID, request.getTableID())
			.getTableFlexData(hContext, objID, row, request);
	}

    /**
     * Removes all flex data for the request's row ID, or does nothing and returns true when
     * neither flex check is enabled.
     */
    public boolean deleteRowFlexTableData( IClientContext hContext, CMObjectID objID, RequestRow request, TransactionInfo tInfo )
    	throws CMAppException
    {
		if( !this.needCheckMultiTextAttributes() && 
            !this.needCheckExtraFlexAttributes() )
		{
			return true;
		}
		
		return AgileFlexUtil.deleteRowFlexTableData( hContext, objID, request.getRowID() );
    }

	/**
	 * Same as attCustomSave, except attributes that meet the multi-text or extra-flex test are
	 * reported as not custom-saved.
	 */
	protected boolean nonAgileFlexAttCustomSave( IClientContext context, CMObjectID id,
							int attID, String savingTableName )
	{
		boolean result = false;
		result = attCustomSave(context, id, attID, savingTableName);
		
		if(result)
		{
			CMAttInfo att = AgAdminData.getClassAttribute(context, 
					getSubclassOrClass( id ), attID);
			if(	(needCheckMultiTextAttributes() && 
					att.getUIType() == 3 
				&& !isSpecialMultiTextAtt(context, id, attID)) || 
				(this.needCheckExtraFlexAttributes() && 
				att.getPropIntValue(716) == 1))
			{
				return false;
			}
		}
		
		return result;
	}
	/**
	 * Length limit passed to MsAttDAO for the base ID ranges handled in saveMS. It is a mutable
	 * static, so a change affects every instance.
	 */
	public static int MSATT_MAX_LENGTH_LONG = 763;
	// { attribute id, object type, flag offset }
	static int tbl [][] =
	{ 
	{ 2000000181, 11595, 8 } , { 2000000182, 11595, 9 } , { 2000000183, 11595, 10 } ,
	{ 2000000184, 11595, 11 } , { 2000000162, 11595, 12 } , { 2000000163, 11595, 13 } , { 2000000164, 11595, 14 } ,
	{ 2000000165, 11595, 15 } , { 2000000166, 11595, 16 } , { 2000000167, 11595, 17 } , { 2000017212, 11595, 18 } ,
	{ 1003, 931, 4 } , { 1004, 901, 10 } , { 6879, 4010, 4 } , { 4865, 4750, 4 } , { 2090, 931, 5 } , { 2090, 901, 12 } ,
	{ 2090, 1435, 2 } , { 2090, 1476, 2 } , { 2090, 3103, 2 } , { 2090, 11595, 1 } , { 2090, 11976, 1 } , { 2091, 931, 6 } ,
	{ 2091, 901, 13 } , { 2091, 1435, 3 } , { 2091, 1476, 3 } , { 2091, 3103, 3 } , { 2091, 11595, 2 } , { 2091, 11976, 2 } ,
	{ 2092, 931, 7 } , { 2092, 901, 14 } , { 2092, 1435, 4 } , { 2092, 1476, 4 } , { 2092, 3103, 4 } , { 2092, 11595, 3 } ,
	{ 2092, 11976, 3 } , { 1564, 931, 8 } , { 1564, 901, 15 } , { 1564, 1435, 5 } , { 1564, 1476, 5 } , { 1564, 3103, 5 } ,
	{ 1564, 11976, 4 } , { 1565, 931, 9 } , { 1565, 901, 16 } , { 1565, 1435, 6 } , { 1565, 1476, 6 } , { 1565, 3103, 6 } ,
	{ 1565, 11976, 5 } , { 1566, 931, 10 } , { 1566, 901, 17 } , { 1566, 1435, 7 } , { 1566, 1476, 7 } , { 1566, 3103, 7 } ,
	{ 1566, 11976, 5 } , { 2090, 11749, 2 } , { 2091, 11749, 3 } , { 2092, 11749, 4 } , { 1564, 11749, 5 } , { 1565, 11749, 6 } ,
	{ 1566, 11749, 7 } , { 2090, 12650, 2 } , { 2091, 12650, 3 } , { 2092, 12650, 4 } , { 1564, 12650, 5 } , { 1565, 12650, 6 } ,
	{ 1566, 12650, 7 } , { 2090, 4010, 5 } , { 2091, 4010, 6 } , { 2092, 4010, 7 } , { 1564, 4010, 8 } , { 1565, 4010, 9 } ,
	{ 1566, 4010, 10 } , { 2090, 4750, 5 } , { 2091, 4750, 6 } , { 2092, 4750, 7 } , { 1564, 4750, 8 } , { 1565, 4750, 9 } ,
	{ 1566, 4750, 10 } , { 4865, 4750, 4 } , { 2090, 4974, 2 } , { 2091, 4974, 3 } , { 2092, 4974, 4 } , { 1564, 4974, 5 } ,
	{ 1565, 4974, 6 } , { 1566, 4974, 7 } , { 2090, 6145, 14 } , { 2091, 6145, 9 } , { 2092, 6145, 10 } , { 1564, 6145, 11 } ,
	{ 1565, 6145, 12 } , { 1566, 6145, 13 } , { 2090, 10309, 9 } , { 2091, 10309, 10 } , { 2092, 10309, 11 } ,
	{ 1564, 10309, 12 } , { 1565, 10309, 13 } , { 1566, 10309, 14 } , { 2000017237, 10309, 15 } , { 2090, 3091, 11 } ,
	{ 2091, 3091, 12 } , { 2092, 3091, 13 } , { 1564, 3091, 14 } , { 1565, 3091, 15 } , { 1566, 3091, 16 } ,
	{ 2090, 2000001115, 2 } , { 2091, 2000001115, 3 } , { 2092, 2000001115, 4 } , { 1564, 2000001115, 5 } ,
	{ 1565, 2000001115, 6 } , { 1566, 2000001115, 7 } , { 2000001967, 2000001998, 8 } , { 2000001685, 2000001998, 9 } ,
	{ 2090, 2000001998, 2 } , { 2091, 2000001998, 3 } , { 2092, 2000001998, 4 } , { 1564, 2000001998, 5 } ,
	{ 1565, 2000001998, 6 } , { 1566, 2000001998, 7 } , { 2090, 2000002893, 20 } , { 2091, 2000002893, 21 } ,
	{ 2092, 2000002893, 22 } , { 1564, 2000002893, 23 } , { 1565, 2000002893, 24 } , { 1566, 2000002893, 25 } ,
	{ 2090, 2000004415, 4 } , { 2091, 2000004415, 5 } , { 2092, 2000004415, 6 } , { 1564, 2000004415, 7 } ,
	{ 1565, 2000004415, 8 } , { 1566, 2000004415, 9 } , { 2090, 17544, 2 } , { 2091, 17544, 3 } , { 2092, 17544, 4 } ,
	{ 1564, 17544, 5 } , { 1565, 17544, 6 } , { 1566, 17544, 7 } 
	};


	/**
	 * Defaults to no database table name; subclasses that need one override it.
	 */
	public String getDBTableName(CMObjectID id)
	{
		return null;
	}
	
	/**
	 * Default sort hook, which leaves the table as loaded.
	 */
	public void defaultSort(BaseCacheVOTable table, int changeClass)
			throws CMAppException
	{	
	}
	
    /**
     * Default multi-object load returns null.
     */
    public BaseCacheVOTable loadTable(IClientContext context,
			CMObjectID[] allLevelObjectIDs) throws CMAppException
	{
 
		return null;
	
	}
    
    /**
     * Splits objIDList by class: objects sharing the first object's class go to list1, the rest to
     * list2, and the result is true only when list2 ends up empty. A null list returns true
     * without touching either output list.
     */
    protected boolean isSameClass(List objIDList,List list1,List list2)
    //if list2 has any value, it means the objIDList's object are not belong to the same class
    //otherwise,they are.
    {
        if (objIDList==null)
            return true;
        CMObjectID firstObj=(CMObjectID) objIDList.get(0);
        int firstObjClass=firstObj.getObjClass();
        list1.add(firstObj);
        int size=objIDList.size();
        for (int i=1;i<size;i++)
        {
            CMObjectID obj=(CMObjectID)objIDList.get(i);
            if (obj.getObjClass()==firstObjClass)
            {
                list1.add(obj);
            }
            else
            {
                list2.add(obj);
            }
        }
        if (list2.size() > 0)
            return false;
        else
            return true;
    }
    
    /**
     * On-demand load of a read-through multi-list cell holding ",-1,", reading the source
     * attribute's value stored under componentID rather than the object or row ID.
     */
    public boolean fillTableMSWithNoFlagP2ReadThrough(IClientContext hContext,
            CMObjectID id, int attID, int componentID, int rowID, VOTable table)
            throws CMAppException
    {
        VOTableColumnInfo cInfo = table.getColumnInfo();
        int col = cInfo.findColumn(attID);
        if(col == -1)
            return true;

        IBaseRow row = table.getRow(rowID);
        String attValue = row.getValue(col);
        if(attValue != null && attValue.equalsIgnoreCase(",-1,"))
        {
            CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                    getSubclassOrClass(id), attID);
            String value = loadMultiListValue(att.getSourceAttID(), componentID);            
            VOCellMultiList list = CellValueBuilder.createMultiListValue(
                    att.getDataType(), value);
            row.setValue(col, list);
        }

        return true;   
    }
    /**
     * Lazy loading for read-through list attributes. When the row holds the placeholder ",-1,"
     * instead of the list value, this method reads the underlying source list and places the 
     * value into the appropriate vo table column.
     */
    public boolean fillReadThroughMSWithNoFlag(IClientContext hContext,
            CMObjectID id, int attID, int rowID, VOTable table)
        throws CMAppException
    {
        VOTableColumnInfo cInfo = table.getColumnInfo();
        int col = cInfo.findColumn(attID);
        if(col == -1)
            return true;

        IBaseRow row = table.getRow(rowID);
        String attValue = row.getValue(col);
        if(attValue != null && attValue.equalsIgnoreCase(",-1,"))
        {
            CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                    getSubclassOrClass(id), attID);
            // The stored value is read under rowID, as in fillTableMSWithNoFlag, rather than under
            // the object ID used by fillReadThroughMS.
            String value = loadMultiListValue(att.getSourceAttID(), rowID);            
            VOCellMultiList list = CellValueBuilder.createMultiListValue(
                    att.getDataType(), value);
            row.setValue(col, list);
        }

        return true;
    }
}
