/*
 * Adapts the generic query-result cache to attachment objects: it names ATTACHMENT_P2P3 (alias A)
 * outer-joined to VERSION (alias B) as the row source, pulls in VERSION_FILE_MAP and FILES only
 * when getJoinSet finds their columns referenced, and maps other object table names to their query
 * views. The where-clause hooks use attrInVersionSpecificSearch on both the selected attributes
 * and the criteria to decide whether rows are pinned to each attachment's latest version or may
 * cover every version. whereClauseSpecialHandler records in hasVersionTable whether VERSION
 * appears in the FROM list, and genAttrSQL reads that field when building the flags column. Each
 * row also carries B.VERSION_NUM as its attachment version, which getAdditionalColValues stores
 * and dupRow uses to keep distinct versions apart.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.metadata.MetaDataUtil;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOQueryResultAttachmentRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryResultAttachmentRow;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.request.RequestLoadQueryResultTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Class which represents a query result set for CM objects
 */
public class QueryCacheResultAttach extends QueryCacheResult {

	/**
	 * Constructor
	 */
	public QueryCacheResultAttach(QueryCache parent, int tableID) {
		super(parent, tableID);
	}

    /* 
     * Override to get specific columns out
     */
	protected StringBuffer getTableList(BitSet joinSet)
	{
		// Bits 5 and 21 are set by getJoinSet when the select list or where clause references
		// VERSION_FILE_MAP or FILES columns; getJoinClause reads the same bits, so the table list
		// and the join conditions stay in step.
		boolean joinAttachTables = joinSet.get(5);
		boolean joinFilesTables  = joinSet.get(21);
        
        StringBuffer tableList = new StringBuffer("ATTACHMENT_P2P3 A, VERSION B");

        // FILES is reached only through VERSION_FILE_MAP, so the map table is added whenever
        // either bit is set; e.g. a FILES-only reference yields "ATTACHMENT_P2P3 A, VERSION
        // B,VERSION_FILE_MAP ,FILES".
        if (joinAttachTables || joinFilesTables)
		  tableList.append(",VERSION_FILE_MAP ");
        	
        if(joinFilesTables)
            tableList.append(",FILES");
        
        return tableList;
	}
	
	
	// how to specify the ID (as opposed to name) columns of the 
	// join select list in sql statement
	protected StringBuffer getKeyColName()
	{
		return new StringBuffer("A.ATTACHMENT_NUMBER");
	}
	
    /**
     * Return a string describing all the joins between tables
     * necessary for this query result to work
     * 
     * @return StringBuffer - contains all the joins
     */
    protected StringBuffer getJoinClause(BitSet joinSet)
    {
        boolean joinAttachTables = joinSet.get(5);
        boolean joinFilesTables  = joinSet.get(21);        
        
        // Oracle (+) outer joins keep attachments that have no version row. The >= condition alone
        // lets A join every version up to its latest one; appending the equality below narrows
        // that to the latest version only.
        StringBuffer joinClause = new StringBuffer(" A.ID = B.ATTACH_ID(+) AND A.LATEST_VSN >= B.ID(+) ");
        StringBuffer latestVersionClause = new StringBuffer(" AND A.LATEST_VSN = B.ID(+) ");
        
        boolean hasVersionInSelect = false;
		for(int ii = 0; ii < m_attList.length; ii++)
		{
			if(attrInVersionSpecificSearch(m_attList[ii]))
			{
				hasVersionInSelect = true;
				break;
			}
		}

		// Example: a select list with no version-specific attribute, or search type 12, gives
		// "A.LATEST_VSN >= B.ID(+) AND A.LATEST_VSN = B.ID(+)", one row per attachment; selecting
		// attribute 7951 in another search type leaves only the >= form, one row per version.
		if(!hasVersionInSelect || m_searchType == 12)
		{
			joinClause.append(latestVersionClause);
        }
        
        // Chains B to VERSION_FILE_MAP and that to FILES with outer joins, so versions without
        // files still produce rows; the conditions match the tables getTableList adds for the same
        // bits.
        if (joinAttachTables || joinFilesTables)
		    joinClause.append("AND B.ID = VERSION_FILE_MAP.VERSION_ID(+) ");

		if (joinFilesTables)
            joinClause.append(" AND VERSION_FILE_MAP.FILE_ID = FILES.ID(+) ");

        return joinClause;
    }
	
    /*
     * Override to get specific columns out for custom search
     */
    protected String getObjectTableName()
    {
    	return "ATTACHMENT_P2P3";
    }
    
    /**
     * Get table name in the context of class hierarchy.
     */
    protected String getClassTableName()
    {
        return getObjectTableName();
    }
    
    /*
     * Override to get specific columns out for CM search
     */
    protected String getQueryTableName(String tableName)
    {
    	// Null passes through as null; otherwise the trimmed name is compared case-insensitively,
    	// the attachment's own table and its PAGE_TWO/PAGE_THREE all resolve to ATTACHMENT_P2P3,
    	// and names not listed fall back to the parent mapping.
    	if(tableName == null)
	    return null;
		
	tableName = tableName.trim();
	
	if (tableName.compareToIgnoreCase("ATTACHMENT") == 0 
	    || tableName.compareToIgnoreCase("PAGE_TWO") == 0
	    || tableName.compareToIgnoreCase("PAGE_THREE") == 0)
	    return "ATTACHMENT_P2P3";
	
	if (tableName.compareToIgnoreCase("ITEM") == 0)
	    return "ITEM_P2P3_QUERY";	
	
	if(tableName.compareToIgnoreCase("CHANGE") == 0)
    	return "CHANGE_P2P3";
	else if(tableName.compareToIgnoreCase("SITE") == 0)
    	return "SITE_P2P3";
	else if(tableName.compareToIgnoreCase("MANUFACTURERS") == 0)
	    return "MANUFACTURERS_P2P3";	
	else if(tableName.compareToIgnoreCase("MANU_PARTS") == 0)
	    return "MANU_PARTS_P2P3";
	else if(tableName.compareToIgnoreCase("PSR") == 0)
	    return "PSR_P2P3";
	else if(tableName.compareToIgnoreCase("QCR") == 0)
	    return "QCR_P2P3";	
	else if(tableName.compareToIgnoreCase("PROJECT") == 0)
	    return "PROJECT_P2P3";	
	else if(tableName.compareToIgnoreCase("ORGANIZATION") == 0)
	    return "ORGANIZATION_P2P3";
	else if(tableName.compareToIgnoreCase("RFQ_HEADER") == 0)
        return "RFQ_HEADER_P2";
	else if(tableName.compareToIgnoreCase("RESPONSE_HEADER") == 0)
        return "RESPONSE_HEADER_VIEW";
	else if(tableName.compareToIgnoreCase("PRICE") == 0)
	    return "PRICE_P2P3";
	else if(tableName.compareToIgnoreCase("ACTIVITY") == 0)
	    return "ACTIVITY_P2P3";
    else if(tableName.compareToIgnoreCase("DISCUSSION") == 0)
            return "DISCUSSION_P2P3";
    else if(tableName.compareToIgnoreCase("CUSTOMER") == 0)
            return "CUSTOMER_P2P3";
    else if(tableName.compareToIgnoreCase("SUBSTANCE") == 0)
            return "SUBSTANCE_P2P3";  
    else if(tableName.compareToIgnoreCase("SUBSTANCE_GROUP") == 0)
            return "SUBSTANCE_GROUP_P2P3";
    else if(tableName.compareToIgnoreCase("MATERIAL_DECLARATION") == 0)
            return "MATERIAL_DECLARATION_P2P3";    	    	
	else
	    return super.getQueryTableName(tableName);
    }
    
    /* 
     * Override to get ID of target object from the result set
     */
    protected int getKeyColID() 
    {
    	return 6173;
    }
    
    protected void addSelectList(IntArray selectAttList, 
    								StringBuffer selectList, 
    								int attID, StringBuffer colName)
    {
    	// An empty column name adds nothing to either list, so selectAttList and selectList stay
    	// aligned one attribute per column.
    	if (colName.length() == 0)
    		return;
    	
    	// lifecycle phase comes from the version table
    	if (attID == 6390)
    		colName = new StringBuffer(",B.LIFECYCLEPHASE"); 	 
    		
		// The attribute ID and its column are appended together; the column text carries its own
		// leading comma, as the replacement for 6390 shows.
		selectAttList.append(attID);
		selectList.append(colName);
    }
    
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
    	return new QueryResultAttachmentRow(columns, rowID, objID, objClass, flags);
    }
    
    /**
     * Need to get VERSION_NUM
     */
    public StringBuffer getAdditionalSelectList(QueryExecutionParamsServer params)
    {
    	// Adds exactly one expression, which must agree with getAdditionalSelectListCount and with
    	// the single ID appended in getAdditionalCols.
    	StringBuffer sb = new StringBuffer();
    	return sb.append(",B.VERSION_NUM");
    }
    
    /**
     * One expression being added
     */
    protected int getAdditionalSelectListCount()
    {
    	return 1;
    }
    
	protected ArrayList getAdditionalCols()
	{
		// Appends to the parent's list, so attribute 7951 follows whatever columns the parent
		// already reports.
		ArrayList additionalSelectCols = super.getAdditionalCols();
		
		//VERSION_NUM
		additionalSelectCols.add(new Long(7951));
		
		return additionalSelectCols;
	}
	
    /**
     * Get additional column values after the limit in super class.
     */
	protected void getAdditionalColValues(IClientContext hContext, QueryResultRow row, ResultSet rset, int col) throws SQLException
	{
		// In a design where-used structure search for this row's class, the version is read from
		// fixed result column 11 instead of the position passed in as col.
		if (QueryUtil.isDesignWhereUsedInStructureSearch(m_searchType, row.getObjClass()))
			((QueryResultAttachmentRow)row).setAttachVersion(rset.getInt(11));
		else
			((QueryResultAttachmentRow)row).setAttachVersion(rset.getInt(col));
	}
	
	/**
	 * Override to get specific columns out for custom search
	 */
	protected void genAttrSQL(List columnNames, Long id)
	{
		String columnName = getObjectTableName();
		
		switch(id.intValue())
		{
		case 6389:
			// Selects the raw checkout user column; packColumnValueEx later reduces it to a
			// two-way list value.
			columnName = columnName + ".CHECKOUT_USER";
			columnNames.add(columnName);
			break;
		case -45:
			// hasVersionTable is true only after whereClauseSpecialHandler has found VERSION in
			// the FROM list on this instance; otherwise a literal NULL keeps the column count
			// unchanged.
			if(hasVersionTable)
			{
			    columnName = "VERSION.FLAGS";
				columnNames.add(columnName);				
			}
			else
				columnNames.add(" NULL ");
			break;			
		default:
			super.genAttrSQL(columnNames, id);
		}
	}

	/**
	 * Packs the value of a result set column into a cell.
	 * @throws CMAppException 
    * 		For exceptions encountered during packing column value
	 */
	protected VOCell packColumnValueEx(IClientContext hContext, 
				   ResultSet rset, 
	               int	col, 
	               int classID,
	               int subclassID,
	               int attID, 
	               CMObjectFlags flags,
	               boolean inDiscoverObject,
	               int tableRowIdx,
				   IBaseClientTable table,
				   BaseRow row) throws CMAppException, SQLException
	{
	    VOCell result = null;
	    String strTmp = "";
	    
		switch(attID)
		{
		case 6389:
			// Only whether the column is null matters: a non-null checkout user yields list
			// selection 0 with its text from the subclass attribute, a null one yields selection
			// 1; the user value itself is not kept in the cell.
			strTmp = rset.getString(col);
			CMAttInfo att = AgAdminData.getClassAttribute(hContext,
	                subclassID, attID);

			if (strTmp != null)
			{
				strTmp = att.getSelectionString(0);
				result = new VOCellListValue(0, strTmp);				
			} 
			else
			{
				strTmp = att.getSelectionString(1);
				result = new VOCellListValue(1, strTmp);
			}			
			break;
		default:
			result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, row);
			break;
		}
		return result;
	}
	
	/**
	 * Handler for the where clause from query
	 * 
	 * Allows for potential joins between tables
	 * also allows for modification of the query string 
	 * 
	 * @param qb
	 */
	public int whereClauseSpecialHandler(QueryBuilder qb)
	{
		// Requests unique results from the builder for every search type, including the early
		// return for type 13 below.
		qb.setUnique(true);
		SQLExpr.ListExpr fromClause = qb.getFrom();
		StringBuffer bsFromClause = new StringBuffer(fromClause.toString());
		// The FROM list is turned into text and split with AgileUtil.split; each piece is trimmed
		// before the case-insensitive comparison, so spacing around VERSION does not matter.
		String[] tableNames = AgileUtil.split(bsFromClause.toString());
		
		//Do we have a version table in the FROM clause?
		this.hasVersionTable = false;
		for(int ii = 0; ii < tableNames.length; ii++)
		{
			if(tableNames[ii].trim().compareToIgnoreCase("VERSION") == 0)
			{
				this.hasVersionTable = true;
			}
		}
		
		// Search type 13 stops here, after hasVersionTable is set but before any version
		// restriction is added.
		if (m_searchType == 13)
			return 1;
        
        boolean hasROAttr = false;
        if (getWhereUsedType() == 14)
        {
            for(int ii = 0; ii < m_attList.length; ii++)
            {
                if(m_attList[ii] < -100)
                {
                    hasROAttr = true;
                    break;
                }
            }
        }
		        
		boolean hasVersionInSelect = false;
		for(int ii = 0; ii < m_attList.length; ii++)
		{
			if(this.attrInVersionSpecificSearch(m_attList[ii]))
			{
				hasVersionInSelect = true;
				break;
			}
		}
		// When the select list has no version-specific attribute, the attribute IDs used in the
		// where expression are checked as well; a null where clause leaves attrs null and skips
		// that loop.
		if (!hasVersionInSelect)
		{
			Set attrs = null;
			SQLExpr expr = qb.where();
			if (expr != null) { // where clause may be null
				SQLExpr where = qb.where();
				attrs = MetaDataUtil.getAttributeSet(where);
			}

			
			if (attrs != null)
			{
				Iterator iter = attrs.iterator();
				while(iter.hasNext())
				{
					Long attr = (Long)iter.next();
					if (attrInVersionSpecificSearch((int)attr.longValue()))
					{
						hasVersionInSelect = true;
						break;
					}
				}
			}
		}
		
		// Example: VERSION is in FROM and neither the selection nor the criteria use a
		// version-specific attribute, so ATTACHMENT_P2P3.LATEST_VSN = VERSION.ID is ANDed onto the
		// existing where, or becomes the whole where when none exists; search type 12 always gets
		// it.
		if((this.hasVersionTable && !hasVersionInSelect) || m_searchType == 12)
		{
           SQLExpr versionExpr = qb.column("ATTACHMENT_P2P3", "LATEST_VSN").eq(qb.column("VERSION","ID"));
           SQLExpr expr = qb.where();
           if(expr != null) {
              expr = expr.and(versionExpr);
              qb.where(expr);
           } else {
              qb.where(versionExpr);
           }
        }
        // Returns 1 on every path.
        return 1;
	}
	
    /**
     * Add additional tables in FROM form
     */
    public int addAdditionalFromClause(QueryBuilder qb) {

       SQLExpr.ListExpr form = qb.from();
       String strForm = form.toString();

       // indexOf > 0 treats "_RO" at position 0 as absent; the ATTACHMENT_MAP check keeps repeated
       // calls from adding the table twice.
       if(strForm.indexOf("_RO") > 0 &&
          strForm.indexOf("ATTACHMENT_MAP") < 0) {

          SQLExpr roTable = new SQLExpr.TableExpr("ATTACHMENT_MAP");

          form.add(roTable);
          qb.from(form);
       }
       return 1;
    }

        
	/**
	 * Add the clause to get the attachment query table
	 * @param sql The sql buffer to add the clause to.
	 */
	protected void addAttachmentQueryFromClause(StringBuffer sql)
	{
		sql.append(", FILES, VERSION_FILE_MAP ");
	}
	
	protected void addHint(StringBuffer attachSqlCmd)
	{
		// takes the hint off.
	}
	
	protected int getAttIDForWorkflowRoutings(int attID){
        int returnAttID = -1;
        // Routing column positions 2, 3, 4 and 7 map to this class's attribute IDs; any other
        // position is resolved by the parent.
        switch(attID){
        case 2:
            returnAttID = 6173;
            break;
        case 3:
            returnAttID = 6174;
            break;
        case 4:
            returnAttID = 6390;
            break;
        case 7:
            returnAttID = 3742;
            break;
        default:
            returnAttID = super.getAttIDForWorkflowRoutings(attID);
            break;
        }
        return returnAttID;
    }
	
    /**
     * filter out signoff attachments
     */
    protected boolean filterResult(IClientContext hContext, 
                                   int objID, 
                                   int classID,
                                   int subclassID,
                                   CMObjectFlags flags,
                                   ResultSet rset,                                  
                                   int col, 
                                   QueryExecutionParamsServer params)
    	throws CMAppException         
    {            
    	// Class 6367 is answered true without consulting the parent's filter.
    	if (classID == 6367)
    	{
        	return true;
    	}
    	else
    	{
    		return super.filterResult(hContext,  objID, classID, subclassID, flags,rset, col, params);
    	}
	}
    
    public int getQueryBaseClassID()
    {
    	return 6145;
    }

	/**
	 * Returns true if the attribute ID is a version-specific attribute.
	 * Returns false otherwise.
	 */
    public boolean attrInVersionSpecificSearch(int att)
    {
		  // The same four IDs decide both the join in getJoinClause and the version restriction in
		  // whereClauseSpecialHandler, so a change here affects both.
		  boolean bRet = false;
		  switch(att)
		  {
			  case 7951:
			  case 2000008316:
			  case 2000008685:
			  case 2000008686:
				  bRet = true;
		  }
		  return bRet;
    }

    protected StringBuffer getAdditionalFlag()
    {
    	// Produces B.FLAGS, then the column from DAOUtil.getNullColumn(2), each followed by ", "
    	// so the caller's next column can follow directly.
    	StringBuffer additionalFlag = new StringBuffer();
    	additionalFlag.append("B.FLAGS"); 
    	additionalFlag.append(", ");
    	additionalFlag.append(DAOUtil.getNullColumn(2)); 
    	additionalFlag.append(", ");
    	return additionalFlag;
    }
    protected CMObjectFlags prepareFlags(IClientContext hContext, 
    										    CMObjectFlags flags1, 
    										    CMObjectFlags flags2, 
    										    CMObjectFlags flags3, 
    										    int objID, 
    										    int classID)
    {
    	// For class 2000008297, bit 16 of flags1 is set or cleared to mirror bit 2 of flags2;
    	// flags1 is changed in place and returned, and flags3 is not consulted.
    	if(classID == 2000008297)
    	{
    		// Take this flag from the P2 flags
    		if(flags2.get(2))
    			flags1.set(16);
    		else
    			flags1.clear(16);
    		
        	return flags1;
    	}
    	else
    	{
    		return super.prepareFlags(hContext, flags1, flags2, flags3, objID, classID);
    	}
    }

	public StringBuffer getAdditionaWhereClause(IClientContext hContext,
			RequestLoadQueryResultTable request,
			QueryExecutionParamsServer params) {
		return super.getAdditionaWhereClause(hContext, request, params);
	}
	
	protected ArrayList getFlags()
	{
		// -45 is resolved by genAttrSQL to VERSION.FLAGS or NULL depending on hasVersionTable.
		ArrayList flags = new ArrayList(3);
		flags.add(new Long(-4));
		flags.add(new Long(-45));
		flags.add(new Long(-5));
		return flags;
	}
	
	protected boolean dupRow(VORow prevRow, VORow currentRow) {
		// This can only turn a parent-reported duplicate into a non-duplicate, never the reverse.
		// Example: two rows the parent calls duplicates, both of class 2000008297, with attach
		// versions 2 and 3 are both kept.
		boolean dupRow = super.dupRow(prevRow, currentRow);
		if (dupRow && prevRow instanceof VOQueryResultAttachmentRow 
				&& prevRow.getObjClass() == 2000008297
				&& currentRow instanceof VOQueryResultAttachmentRow
				&& currentRow.getObjClass() == 2000008297)
		{
			// Rows of the same object are duplicates only if their
			// attachment versions match as well.
			dupRow = ((VOQueryResultAttachmentRow)prevRow).getAttachVersion() == 
					 ((VOQueryResultAttachmentRow)currentRow).getAttachVersion();
		}
		return dupRow;
	}
    
    /* 
     * Override to get specific columns out
     */
    protected BitSet getJoinSet(StringBuffer selectList, StringBuffer where)
    {
        // Bit 5 marks any VERSION_FILE_MAP column reference and bit 21 any FILES column reference,
        // found by plain substring search of the select list and where text; the bits drive
        // getTableList and getJoinClause.
        BitSet rSet = new BitSet();
        
        String sList = selectList.toString();
        String sWhere = where.toString();
        
		if ((sList.indexOf("VERSION_FILE_MAP.") != -1) ||
			(sWhere.indexOf("VERSION_FILE_MAP.") != -1))
			rSet.set(5);

        if ((sList.indexOf("FILES.") != -1) ||
            (sWhere.indexOf("FILES.") != -1))
            rSet.set(21);      
        
        return rSet;
    }
    
	/**
	 * Add additional where clause based on the query parameters.
	 * Specifically, performing a schedule search.
	 * @param params the query parameters.
	 * @param originalSQL the sql the clause is added to.
	 */
	public String getAdditionalWhereClause(QueryExecutionParamsServer params, String originalSQL)
	{
		StringBuffer sql= new StringBuffer();
		// Applies only when bit 0 of specificSearchOptions is set and a flag column exists;
		// otherwise an empty string is returned and the SQL is left unchanged.
		if (params.specificSearchOptions != null && params.specificSearchOptions.get(0)
				&& getAttachFlagColumn() != null)
		{
			String tableAlias = "B";
			// Alias B is used for web searches or when the SQL already refers to B. or b.;
			// otherwise the unaliased VERSION table name is used.
			if(!params.bWebSearch && originalSQL.indexOf("B.") == -1 && originalSQL.indexOf("b.") == -1)
				tableAlias = "VERSION";
			sql.append(" AND ");
			// getAttachFlagIndex is zero-based and the substring position one-based, so index 8
			// tests the single character at position 9 for 1.
			sql.append(DAOUtil.subString(tableAlias+ "." + getAttachFlagColumn(), getAttachFlagIndex()+1,1)).append(" = 1 ");
		}
		return sql.toString();
	}

	/**
	 * Get the index of attachment flags column which corresponds to schedule. 
	 */
	public int getAttachFlagIndex()
	{
		// schedule
		return 8;
	}
	/**
	 * In attachment search, user can search based on the activity date of associated object.
	 */
	protected String getModifyDateName() {
		return "LAST_MOD";
	}

	
	/**
	 * Set by whereClauseSpecialHandler and read by genAttrSQL; it starts false and keeps the value
	 * from the most recent handler call.
	 */
	private boolean hasVersionTable = false;
}
