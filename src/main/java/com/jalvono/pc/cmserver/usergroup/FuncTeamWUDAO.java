/*
 * Loads a read-only cache table listing the objects that reference a given functional team, across
 * the object classes registered in FuncTeamWUConfig. From the context's base class ID, loadTable
 * runs no query, a UNION ALL over every registered class, or a single-class query. Both SQL
 * builders emit the same seven aliased columns and two placeholders per class. loadTable binds the
 * team ID into each placeholder pair and turns each result row into a FuncTeamWURow through
 * appendRow and newRow. It then fills that row's name, description, subclass and status cells. The
 * insert, update and delete methods return false without touching the database.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class FuncTeamWUDAO extends BaseTableDAO
{
    /**
     * Created eagerly at class load and returned by getInstance.
     */
    private static FuncTeamWUDAO 	m_instance = new FuncTeamWUDAO();
    
	// get the instance of the DAO
    public static FuncTeamWUDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 11;
    }

    // load the table content
    public BaseCacheVOTable loadTable(IClientContext context, 
    		CMObjectID objectID) throws CMAppException
    {
    	// The object being loaded is the team itself; its ID is the value the queries search for.
    	int ftID = objectID.getObjectID();
    	FuncTeamCacheWU table = (FuncTeamCacheWU) createVOTable();
         
    	// Must run before getAttIDList so that attCtr reflects the table's columns; attCtr is the
    	// column count passed to appendRow for every row.
    	setupAttList(context, objectID, table);
    	int[] attList = table.getAttIDList();
    	int attCtr = attList.length;
    	
    	StringBuffer sqlCmdSourceTable = null;
    	int baseClassID = context.getFTWUBaseClassID();
    	// 0 and -2 give an empty table with no database access. -1 queries every registered class.
    	// Any other value goes to getConfigByBaseClass as a registered base class ID.
    	if (baseClassID == 0 || baseClassID == -2)
    		return table;		// return immediately
    	else if (baseClassID == -1)
    		sqlCmdSourceTable = getAllWUSQL(ftID);
    	else
    		sqlCmdSourceTable = getWUSQLByClassID(baseClassID, ftID);
    	
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

        // These must match the aliases emitted by getAllWUSQL and getWUSQLByClassID, since result
        // columns are read and sorted by these names.
        final String ID_ALIAS = "FT_WU_ID";
        final String NAME1_ALIAS = "FT_WU_NAME1";
        final String NAME2_ALIAS = "FT_WU_NAME2";
        final String DESC_ALIAS = "FT_WU_DESC";
        final String CLASS_ALIAS = "FT_WU_CLASS";
        final String SUBCLASS_ALIAS = "FT_WU_SUBCLASS";
        final String STATUS_ALIAS = "FT_WU_STATUS";
        
		try
		{
			conn = getConnection();
			// The outer select lets one ORDER BY sort the whole UNION ALL by first and then second
			// name; the second name is always NULL, so only the first name decides the order.
			ps = conn.prepareStatement("select * from (" +
					sqlCmdSourceTable.toString() + ") order by "+
					NAME1_ALIAS + " asc, " + NAME2_ALIAS + " asc");

			// The UNION has two placeholders per registered class, in the order getAllWUSQL built
			// them. Every pair gets the same two values, so iterating the same collection binds
			// the right count: twelve classes give 24 parameters.
			if (baseClassID == -1)
			{
				Collection<FuncTeamWUConfig> configList = FuncTeamWUConfig.getSupportedObjectList();
				Iterator<FuncTeamWUConfig> iterConfig = configList.iterator();
				FuncTeamWUConfig config = null;	
				int idx = 1;
				while (iterConfig.hasNext())
				{
					config = iterConfig.next();
					// match the team ID in the FUNC_TEAM list or in the multi-value attribute table
					ps.setString(idx++, "%,"+ Integer.toString(ftID) + ",%");
					ps.setInt(idx++,ftID);
				}
			}
			else
			{
				// match the team ID in the FUNC_TEAM list or in the multi-value attribute table
				ps.setString(1,"%,"+Integer.toString(ftID)+",%");
				// Must match the two placeholders in getWUSQLByClassID: the LIKE pattern first,
				// then the MSATT value.
				ps.setInt(2,ftID);
			}
       
			rset = ps.executeQuery(); 
			while (rset.next())
			{
	            // getInt returns 0 for SQL NULL, so a branch that selects NULL as status yields
	            // roStatus 0.
	            int roID = rset.getInt(ID_ALIAS);
	            String roName1 = rset.getString(NAME1_ALIAS);
	            String roName2 = rset.getString(NAME2_ALIAS); 
	            String roDesc = rset.getString(DESC_ALIAS); 
	            int roClass = rset.getInt(CLASS_ALIAS); 
	            int roSubClass = rset.getInt(SUBCLASS_ALIAS); 
	            int roStatus = rset.getInt(STATUS_ALIAS);
	            
                // appendRow builds the row through newRow, so the cast below holds; row ID and
                // object ID are both the listed object's ID.
                BaseRow currentRow = appendRow(roID,roID,roClass, attCtr, null, table);
	            
	            FuncTeamWURow ftwuRow = (FuncTeamWURow) currentRow;  
                // The raw values are kept on the row for copyCat, separately from the display
                // cells set below.
                ftwuRow.setName1(roName1);
                ftwuRow.setName2(roName2);
				ftwuRow.setDescription(roDesc);
                ftwuRow.setSubclassID(roSubClass);
                ftwuRow.setStatusID(roStatus);
                
	            // Fill Row
                // Name (Number)
				ftwuRow.setValueByAtt(2000017208,
						new VOCellText(roName1));  
				
                // Description
				if (roClass == 1435 // Manufacturer
						|| roClass == 18444) // Discussion
				{
					// Only the display cell is blanked for class values 1435 and 18444;
					// setDescription above already stored the raw text on the row.
					roDesc = "";
				}
				ftwuRow.setValueByAtt(2000017209,
						new VOCellText(roDesc));
				
				// Subclass
				ftwuRow.setValueByAtt(2000017210,
						new VOCellListValue(roSubClass));
				
				// Status
				if(10000 == roClass || 9000 == roClass)
				{
					// resolve the status node name, defaulting to node 976
					int nodeID = 0 == roStatus ? 976 : roStatus;
					// For example, roStatus 0, which a NULL status also gives, looks up node 976,
					// while roStatus 5123 looks up node 5123.
					ADNode status = ADictionary.getInstance().getNodeByID(nodeID);
					ftwuRow.setValueByAtt(2000017211,
								new VOCellText(status.getName()));
				}
				else if(10321 == roClass || 10338 == roClass)
				{
					// Classes 10321 and 10338 get an empty status cell.
					ftwuRow.setValueByAtt(2000017211,
								new VOCellText(""));
				}
				else
				{
					// Other classes get the numeric status as text, e.g. 0 becomes "0".
					// FuncTeamWURow.marshalRow later resolves this string unless the status
					// attribute is -1 or the base class is 901.
					ftwuRow.setValueByAtt(2000017211,
						new VOCellText(Integer.toString(roStatus)));
				}
                // Records the listed object's class and ID as the row's source.
                ftwuRow.setSourceObjects( new CMObjectID[]{ new CMObjectID(roClass,roID)} );
                
			}            
		}	// end try
		catch (SQLException sqe)
		{
			// convert the exception
			throw CMAppException.convertException(sqe);
		}
		finally
		{	            	
			// Runs on success and on failure, so the connection, statement and result set are
			// released even when the query throws.
			releaseResources(conn,ps,rset);
		}
         
        // Rows are in the query's sort order, the order in which they were appended.
        return table;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, 
    		int columns, CMObjectFlags flags)
    {
        // Called through appendRow; the row constructor looks up its FuncTeamWUConfig from the
        // base class of objClass.
        return new FuncTeamWURow(columns,rowID,objID,objClass,flags);
    }

    public BaseCacheVOTable createVOTable()
    {
        return new FuncTeamCacheWU();
    }

    public boolean insertRow(IClientContext context, CMObjectID objectID,
        BaseRow row, RequestRow request, TransactionInfo TransactionInfo)
        throws CMAppException
    {
        // Rows are never inserted; every request gets false.
        return false;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID id, 
    		BaseRow row, RequestRow request, TransactionInfo TransactionInfo)
          throws CMAppException
    {
        // Rows are never updated; every request gets false.
        return false;
    }


    public boolean deleteRow(IClientContext hContext, CMObjectID id, 
    		RequestRow request, TransactionInfo TransactionInfo)
        	throws CMAppException
    {
        // Rows are never deleted; every request gets false.
        return false;
    }
    
    /**
     * Joins one SELECT per registered config with UNION ALL, which keeps duplicate rows across
     * branches. Each branch adds two placeholders, whose values loadTable binds later.
     */
    private StringBuffer getAllWUSQL(int ftID)
    {
    	final String ID_ALIAS = "FT_WU_ID";
        final String NAME1_ALIAS = "FT_WU_NAME1";
        final String NAME2_ALIAS = "FT_WU_NAME2";
        final String DESC_ALIAS = "FT_WU_DESC";
        final String CLASS_ALIAS = "FT_WU_CLASS";
        final String SUBCLASS_ALIAS = "FT_WU_SUBCLASS";
        final String STATUS_ALIAS = "FT_WU_STATUS";

    	StringBuffer sqlCmdSourceTable = new StringBuffer();       
		Collection<FuncTeamWUConfig> configList = FuncTeamWUConfig.getSupportedObjectList();
		
    	Iterator<FuncTeamWUConfig> iterConfig = configList.iterator();
		FuncTeamWUConfig config = null;	
		while (iterConfig.hasNext())
		{
			config = iterConfig.next();
			// A separator goes before every branch but the first.
			if (sqlCmdSourceTable.length() > 0)  
				sqlCmdSourceTable.append(" UNION ALL ");
			
			sqlCmdSourceTable.append("SELECT "). 
			append(config.getIdColumn()).append(" AS ").					append(ID_ALIAS).append(','). 
			append(config.getNameColumn1()).append(" AS ").					append(NAME1_ALIAS).append(','). 
			append(config.hasNameColumn2() ? config.getNameColumn2() : "NULL").append(" AS ").	append(NAME2_ALIAS).append(','). 
			append(config.getClassColumn()).append(" AS ").				append(CLASS_ALIAS).append(','). 
			append(config.getSubclassColumn()).append(" AS ").				append(SUBCLASS_ALIAS).append(','). 
			append(config.getDescColumn()).append(" AS ").					append(DESC_ALIAS).append(','); 
			// A blank status column becomes NULL so that every branch still has seven columns in
			// the same order, as UNION ALL needs.
			if (config.hasStatusColumn())
				sqlCmdSourceTable.append(config.getStatusColumn()).append(" AS ");
			else
				sqlCmdSourceTable.append("NULL AS ");
			sqlCmdSourceTable.append(STATUS_ALIAS);
			sqlCmdSourceTable.append(" ");
        	// loadTable binds a pattern that wraps the team ID in commas: team 42 gives %,42,%,
        	// which matches a FUNC_TEAM value holding 42 between commas but not 142 or 420.
        	sqlCmdSourceTable.append("FROM ").append(config.getObjctTable()).append(" WHERE (FUNC_TEAM LIKE ?)");
			// The second match finds objects whose ID is the PARENTID of an MSATT row whose VALUE
			// is the team ID and whose ATTID is this class's functional team attribute; the
			// attribute ID is written into the SQL text, not bound.
			sqlCmdSourceTable.append(" OR (").append(config.getIdColumn()).append(" IN ( ")
							.append("SELECT PARENTID FROM MSATT WHERE VALUE=?")
							.append(" AND ATTID=")
							.append(config.getFuncTeamAttID()).append("))");
		}
		
		return sqlCmdSourceTable;
    }
    
    /**
     * Builds the same SELECT as one branch of getAllWUSQL for a single class, so loadTable binds
     * exactly two parameters. The config lookup returns null for an unregistered ID, so
     * baseClassID must be a registered key.
     */
    private StringBuffer getWUSQLByClassID(int baseClassID, int ftID)
    {
    	final String ID_ALIAS = "FT_WU_ID";
        final String NAME1_ALIAS = "FT_WU_NAME1";
        final String NAME2_ALIAS = "FT_WU_NAME2";
        final String DESC_ALIAS = "FT_WU_DESC";
        final String CLASS_ALIAS = "FT_WU_CLASS";
        final String SUBCLASS_ALIAS = "FT_WU_SUBCLASS";
        final String STATUS_ALIAS = "FT_WU_STATUS";

    	StringBuffer sqlCmdSourceTable = new StringBuffer();        
    	FuncTeamWUConfig config = FuncTeamWUConfig.getConfigByBaseClass(baseClassID);
			sqlCmdSourceTable.append("SELECT "). 
			append(config.getIdColumn()).append(" AS ").					append(ID_ALIAS).append(','). 
			append(config.getNameColumn1()).append(" AS ").					append(NAME1_ALIAS).append(','). 
			append(config.hasNameColumn2() ? config.getNameColumn2() : "NULL").append(" AS ").	append(NAME2_ALIAS).append(','). 
			append(config.getClassColumn()).append(" AS ").					append(CLASS_ALIAS).append(','). 
			append(config.getSubclassColumn()).append(" AS ").				append(SUBCLASS_ALIAS).append(','). 
			append(config.getDescColumn()).append(" AS ").					append(DESC_ALIAS).append(','); 
			if (config.hasStatusColumn())
				sqlCmdSourceTable.append(config.getStatusColumn()).append(" AS ");
			else
				sqlCmdSourceTable.append("NULL AS ");
			sqlCmdSourceTable.append(STATUS_ALIAS);					
			sqlCmdSourceTable.append(" ");
        	sqlCmdSourceTable.append("FROM ").append(config.getObjctTable()).append(" WHERE (FUNC_TEAM LIKE ?)");
			sqlCmdSourceTable.append(" OR (").append(config.getIdColumn()).append(" IN ( ")
							.append("SELECT PARENTID FROM MSATT WHERE VALUE=?")
							.append(" AND ATTID=")
							.append(config.getFuncTeamAttID()).append("))");
		
		return sqlCmdSourceTable;
    }
    
}
