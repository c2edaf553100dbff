package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 
 * Base class for storing declaration and compliance information to be
 * common across various tables.
 * This class should be extended by each type of object that requires
 * access to or maintains compliance information. 
 **/
public abstract class BaseComplianceDAO extends BaseTableDAO {
       
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	abstract public int getTableID();

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseTableDAO#hasRelativeTable()
     */
    public boolean hasRelativeTable()                
    {
    	// Compliance rows always have a related table, AGGREGATED_SUBSTANCE, which
    	// deleteRelatedRow clears before a row is deleted.
    	return true;
    }//hasRelativeTable
    
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#createVOTable()
	 */
	abstract public BaseCacheVOTable createVOTable();

	/*
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#newRow(int, int, int, int, com.jalvono.util.CMObjectFlags)
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		// Builds compliance rows so that each row can carry an object change ID and a site ID.
		return new BaseComplianceRow(columns, rowID, objID, objClass, flags);
	}//newRow

	/**
     * Sets the object change ID of the given compliance row.
     */
    public void setValuesInRow(BaseRow row, Integer changeID)
    {
    	// The cast fails unless the row was made by newRow here.
    	BaseComplianceRow bRow = (BaseComplianceRow)row;
		bRow.setObjectChange(changeID);
    }//setValuesInRow
	
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#isSpecialMultiTextAtt(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int)
	 */
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
	{
		// The specification description attribute is treated as long text whatever its declared
		// type.
		if(attID == getSpecDescAttrID())
		{
			return true;
		}//if
		return super.isSpecialMultiTextAtt(hContext, id, attID);
	}//isSpecialMultiTextAtt
	
	/*
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#loadTable(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID)
	 */
	
	public  BaseCacheVOTable
	loadTable(IClientContext context, CMObjectID objectID)
		throws CMAppException
	{
	    // define DB objects
		Connection conn  = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		BaseCacheVOTable table = createVOTable();
		// define other objects
		setupAttList(context, objectID, table);
		int[] attList = table.getAttIDList();	// cached list of attributes

		// Define Counters and temp variables
		int attCtr  = attList.length;			// Count of attributes being loaded	
		int i = 0;
		int regnID  = 0;						// regulation's ID number
		int rowID   = 0;						// row sequence (identifier)
		int objClass  = 0;
		int specSubclass = 0;

		StringBuffer sql = new StringBuffer();
		// The first three columns are fixed: regulation ID, compliance row ID and subclass.
		// Attribute values start at column 4, and loadAttValues is given that index.
		sql.append("SELECT A.ID, B.ID, A.SUBCLASS ")
		.append(genSelectColumnList(context, objectID, table))
	    .append(" FROM REGULATION_P2 A, COMPLIANCE B ")
	    .append(" WHERE B.OBJECT_ID = ? ")
	    .append(" AND B.OBJECT_CLASS = ? AND B.REGULATION_ID = A.ID ")
	    .append(" ORDER BY B.REGULATION_ID, B.ID");

	    try
	    {
	        // Setup DB Objects 
	        // retrieve an available connection from the pool
	        conn     = getConnection();
	        ps   = conn.prepareStatement(sql.toString());

	        // Assign values to the bind parameters in the SQL statement
	        ps.setInt(1, objectID.getObjectID());
	        ps.setInt(2, objectID.getObjClass());

	        rset = ps.executeQuery();    // Execute the SQL query statement 

	        // Process each entry of result-set
	        while (rset.next())
	        {
	            i=1;
	            regnID = rset.getInt(i++);
	            rowID  = rset.getInt(i++);
	            specSubclass = rset.getInt(i++);

	            // Each row's object is the regulation, not the owner, and its class is fixed to
	            // the regulation class.
	            BaseRow row = appendRow(rowID, regnID, 2000001992, specSubclass,
	                                 attCtr, null, table);
	            loadAttValues(context, row, rset, i, getSubclassOrClass(objectID), attList);
	        }//while

	    }
	    catch(SQLException e)
	    {
	        throw CMAppException.convertException(e);
	    }
	    finally
	    {
	        releaseResources(conn, ps, rset);
	    }
	    return table;
	}//loadTable
	

	
	
	/*
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#insertRow(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.base.BaseRow, com.jalvono.pc.cmserver.request.RequestRow, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException
    {
		// generate SQL for column names
		
		int[] attIDs = row.getColumnInfo().getAttIDList();
		
		StringBuffer sql = new StringBuffer();
		// The four fixed columns must stay in the same order as the four setInt calls below. The
		// attribute binds are built into the SQL text, so only these four are parameters.
		sql.append("INSERT INTO COMPLIANCE (ID, OBJECT_ID, OBJECT_CLASS, REGULATION_ID ")
	        .append(genSaveColumnList(context, id, "COMPLIANCE", attIDs))
	        .append(") VALUES (?, ?, ?, ?");
		    	    
		// generate SQL string for values
		sql.append(genSaveColumnValues(context, row, id, "COMPLIANCE", attIDs))
			.append(")");
		
		// parameters not a part of attribute columns
		int rowID = row.getID();
		int objID = id.getObjectID();
		int objClass = id.getObjClass();
		int regnID = row.getObjID();
		
		// Prepare and execute INSERT Statement			
		Connection conn = null;
		PreparedStatement ps = null;
	    
		try
		{
		    // retrieve connection from DB Pool
	    	conn = getConnection();
	    	ps = conn.prepareStatement(sql.toString());
	    	
	    	int i = 1;
	    	ps.setInt(i++, rowID);
	    	ps.setInt(i++, objID);
	    	ps.setInt(i++, objClass);
	    	ps.setInt(i++, regnID);
	    	
	    	ps.executeUpdate();
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
		    releaseResources(conn, ps, null);
		}			
		return true;
    }//insertRow

	/*
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#updateRow(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.base.BaseRow, com.jalvono.pc.cmserver.request.RequestRow, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public boolean updateRow(IClientContext hContext, CMObjectID id,
                             BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
		// Generate SQL String
		int[] dirtyAtts = request.getDirtyAttrIDs();

        if (dirtyAtts == null || dirtyAtts.length == 0)
            return true; // nothing to do
        StringBuffer sql = new StringBuffer();
		// Every update sets NEED_ROLLUP, so any change to the row marks it for a new compliance
		// rollup.
		sql.append("UPDATE COMPLIANCE SET NEED_ROLLUP = 1 ");
		
		int attCtr = dirtyAtts.length;
		for(int i=0; i< attCtr; i++)
		{
	    	int attID = dirtyAtts[i];
			
			// Attributes that attCustomSave handles itself are left out of this statement.
			if(!attCustomSave(hContext, id, attID, "COMPLIANCE"))
			{
			    CMAttInfo att = getAttInfo(hContext, attID, id);
			    sql.append(", ");			
			    sql.append(SQLHelper.generateUpdateColumn(att, row.getCellValueByAtt(attID)));
			}
		}
		sql.append(" WHERE ID = ?");
		
		// parameters not a part of attribute columns
		int rowID = row.getID();
			
		// Prepare and execute UPDATE Statement			
		Connection conn = null;
		PreparedStatement ps = null;
	    
		try
		{
		    // retrieve connection from DB Pool
		    conn = getConnection();
		    ps = conn.prepareStatement(sql.toString());
		    	
		    int i = 1;
		    ps.setInt(i++, rowID);
		    
		    
		    ps.executeUpdate();
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{			    
		    releaseResources(conn, ps, null);
		}
		return true;
    }//updateRow

	/*
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#deleteRow(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestRow, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public boolean deleteRow(IClientContext hContext, CMObjectID id,
                             RequestRow request, TransactionInfo info) throws CMAppException
    {
		// Remove the related record(s)
		deleteRelatedRow(hContext, id, request, info);
		
		// Remove the row in the COMPLIANCE table
		int rowID = request.getRowID();
			
		// Prepare and execute DELETE Statement			
		Connection conn = null;
		PreparedStatement ps = null;
	    
	    StringBuffer sql = new StringBuffer();
	    sql.append("DELETE COMPLIANCE WHERE ID = ?");
	    
		try
		{
		    // retrieve connection from DB Pool
		    conn = getConnection();
		    ps = conn.prepareStatement(sql.toString());
		    	
		    ps.setInt(1, rowID);
		    	
		    ps.executeUpdate();
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
		    releaseResources(conn, ps, null);
		}			    
		return true;
    }//deleteRow

	/**
	 * Remove records in AGGREGATED_SUBSTANCE that were created for this
	 * compliance record.
	 * 
	 * @param hContext the context that called the cache
	 * @param id ID of the parent object
	 * @param request that would be performing the delete; supplies the compliance row ID.
	 * @return true
	 * @throws CMAppException
	 */
	protected boolean deleteRelatedRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
		int rowID = request.getRowID();
			
		// Prepare and execute DELETE Statement			
		Connection conn = null;
		PreparedStatement ps = null;

		StringBuffer sql = new StringBuffer();
		// The compliance row's regulation_id is matched against specification_id.
		sql.append("delete aggregated_substance where (specification_id, object_id, object_class) in ");
		sql.append("(select regulation_id, object_id, object_class from compliance where id = ?)");
		
		try
		{
		    // retrieve connection from DB Pool
		    conn = getConnection();
		    ps = conn.prepareStatement(sql.toString());

			int i = 1;
		    ps.setInt(i++, rowID);
		    	
		    ps.executeUpdate();
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
		    releaseResources(conn, ps, null);
		}			
		return true;
	}
	
	/*
	 * Copies the compliance row to the new object of a Save As,
	 * skipping the attributes that must not be copied.
	 */
	public boolean insertRowSaveAs(IClientContext context, CMObjectID id, BaseRow row,
            RequestSaveAs request,TransactionInfo info) throws CMAppException
    {
		Connection conn = null;
		PreparedStatement ps = null;

		// generate SQL for column names
		StringBuffer sql = new StringBuffer("INSERT INTO COMPLIANCE (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, REGULATION_ID");
		VOTableColumnInfo columnInfo = row.getColumnInfo();
		int[] attIDs = columnInfo.getAttIDList();
		int[] tempAttrIds = new int[attIDs.length];
		for (int i = 0; i < attIDs.length; i++) {
			int attId = attIDs[i];
			// These attributes are not copied in a Save As. Integer.MIN_VALUE marks a skipped slot
			// but keeps the array the same length as the column info.
			if (attId != 2000002506 && attId != 2000001445
				&& attId != 2000001536 && attId != 2000001533
				&& attId != 2000002296 && attId != 2000002310) {
				tempAttrIds[i] = attId;
			} else {
				// skipped attribute
				tempAttrIds[i] = Integer.MIN_VALUE; 
			}

		}

		// add the columns specific to the table		
	    sql.append(genSaveColumnList(context, id, "COMPLIANCE", tempAttrIds))
	        .append(") ");
	    sql.append("VALUES (?, ?, ?, ?, ?");
	    
		// generate SQL string for values
		sql.append(genSaveColumnValues(context, row, id,"COMPLIANCE",tempAttrIds));
		    
		sql.append(")");
		
		try
		{
		    // retrieve connection from DB Pool
	    	conn = getConnection();
	    	ps = conn.prepareStatement(sql.toString());
	    	
	    	// set the unique primary and related ID columns and integer values
	    	// first from the IDGenerator for this row
	    	int i = 1;
	    	// A Save As always gets a new row ID; the source row's ID is never reused.
	    	ps.setInt(i++, IDGenerator.getNextID(1));
	    	// then add the unique IDs for the target object
	    	ps.setInt(i++, request.getNewObjectID());
	    	// then add the class ID of the new object
	    	int newClassId = request.getClassID();
	    	ps.setInt(i++, newClassId);
	    	// then the value for the object change column
	    	// - 0 for classes 10000 and 9000, null otherwise
	    	if (newClassId == 10000 || newClassId == 9000)
	    		ps.setInt(i++, 0);
	    	else
	    		ps.setNull(i++, java.sql.Types.NUMERIC);
	    	// last add the regulation ID from the row
	    	ps.setInt(i++, row.getObjID());
	    		    	
	    	ps.executeUpdate();
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
		    releaseResources(conn, ps, null);
		}
		return true;		
    } // insertRowSaveAs 

	/**
	 * getRegulationID - method to obtain the ID of the Regulation
	 * with the given name.
	 * @param name
	 * @return the regulation ID, or -1 if none is found
	 * @throws CMAppException
	 */
	
	public int getRegulationID (String name) throws CMAppException {
		int regnID = -1;

		// Prepare and execute SQL Statement			
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
	    
	    StringBuffer sql = new StringBuffer();
	    sql.append("SELECT ID FROM REGULATION WHERE NAME = ?");
	    
	    try
	    {
	    	// retrieve connection from DB Pool
	    	conn = getConnection();
	    	ps = conn.prepareStatement(sql.toString());
	    	
	    	int i = 1;
	    	ps.setString(i++, name);
	    		    	
	    	rs = ps.executeQuery();
	    	// Only the first match is used when more than one regulation has the same name. If
	    	// none match, the method returns -1.
	    	if (rs.next()) {
	    		regnID = rs.getInt(1);
	    	}

	    }
	    catch(SQLException sqle)
	    {
	    	throw CMAppException.convertException(sqle);
	    }
	    finally
	    {
	        releaseResources(conn, ps, rs);
	    }			    
	    
	    return regnID;
	}
	
	/**
	 * Gets the LAST compliance rollup date for the given part.

	 * @throws CMAppException 
	 */
	public Date getComplianceRollupDate(CMObjectID partID) throws CMAppException {
		Date rollupDate = null;

		Connection conn  = null;
		PreparedStatement ps    = null;
		ResultSet rs    = null;

		try
		{
			conn     = getConnection();

			// MAX returns one row even when no compliance rows exist, with a null value; the null
			// check below then leaves the result null.
			String sql = "select max(calculated_date) from compliance where object_id = ? and object_class = ? ";

			ps     = conn.prepareStatement(sql);

			ps.setInt(1, partID.getObjectID());
			ps.setInt(2, partID.getObjClass());

			rs = ps.executeQuery();

			if (rs.next()) {
				Timestamp timestamp = rs.getTimestamp(1);
				if (timestamp != null) {
					rollupDate = new java.util.Date(timestamp.getTime());
				}				
			}
		}
		catch(SQLException e)
		{
			// This method wraps the SQLException directly rather than using convertException as
			// the other methods do.
			throw new CMAppException(e);
		}
		finally
		{
			releaseResources(conn, ps, rs);
		}
		return rollupDate;
	}
	
	/**
	 * Returns the ID of the attribute holding the specification
	 * description information for the specification details of the
	 * compliance table.  NOTE: The attribute specified by this method
	 * must hold LONG text for this method to be used properly.
	 */
	abstract protected int getSpecDescAttrID();
	
	/**
	 * Only use this getValue(String) when you are sure that String is convertible
	 * to Integer
	 * @param text is a String known to be convertable
	 * @return a Integer object with the given actual parameter as value  
	 */
	protected Integer getValue(String text){
		Integer value=null;
		if(text!=null){
			// A non-numeric text throws NumberFormatException; null text returns null.
			value=new Integer(Integer.parseInt(text));
		}
		return value;
	}
	
	protected void resetSummaryCompliance(int objId) throws CMAppException{
		//Blank implementation
	}
	//Skip Save By Table Row
	protected int[] getSkipAttIDs(){
		int[] skipAttrs={};
		return skipAttrs;
	}
	
	
}//class BaseComplianceDAO
