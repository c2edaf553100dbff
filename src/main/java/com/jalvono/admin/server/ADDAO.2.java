package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminDashboardTableInfo;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class ADDAO
{
	public static void removeAssignmentByValue(int attID, int assigneeID) throws AdminException
	{
		String deleteSQL = "DELETE FROM ADMINMSATT WHERE ATTID = ? AND VALUE = ?";

		Connection con = null;
		PreparedStatement ps = null;

		try
		{
			con = getConnection();
			ps = con.prepareStatement(deleteSQL);
			ps.setInt( 1, attID);
			ps.setInt( 2, assigneeID);

			// Remove assignee.
			if (ps.executeUpdate() != 1)
				throw new AdminException(20007, PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENTBYVALUE);
		}
		catch (SQLException sqe)
		{
			throw new AdminException(
				20007,
				PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENTBYVALUE);
		}
		finally
		{
			cleanup(con, ps);
		}
	}

	/**
	 * The version is checked before removal. A failure inside the removal is printed and not
	 * passed on to the caller.
	 */
	public static void removeNode(int id)
			throws AdminException
	{
		ADNode node = ADictionary.getInstance().getNodeByID(id);
		checkNodeVersion(node);
		try{
			AdminDAO.getInstance().removeNode(id);
		}catch(CMAppException e){				
			e.printStackTrace();
		}
			
	}
	public static ADNode addNewCharSet(String name, String apiName, String description,
			String validChar, int enabled, int anyChar)
			throws AdminException
	{
		validateNodeEntry(12239, name, apiName);
		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		// If creation fails, the error is only printed and id stays 0. The node below is then
		// loaded with id 0.
		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newCharSet(name, apiName, description,
					validChar, enabled, langID);			                                         
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}

		ADNode newNode = ADNodeFactory.loadNewNode(12239,
				id, name, apiName, (short) 202, 0, 0);
		loadProperty(newNode);
		loadChildNode(newNode);
		return newNode;
	}
		
	public static int addNewDashboardTab(String name, String apiName, String desc, int visible)
			throws AdminException
	{
		validateNodeEntry(2000000001, name, apiName);
		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		// Returns 0 when creation fails, because the exception is printed, not thrown.
		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().addNewDashboardTab(name, apiName,desc, visible, langID);			                                         
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}
		return id;
	}
	
	public static int addNewDashboardTable(String name, String apiName, String desc, int tabID, int tableType, String workFlow, int category, AdminDashboardTableInfo tbl)
	throws AdminException
	{
			validateNodeEntry(tabID, name, apiName);
			
			// get client context
			int langID = 0;
			IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null)
			{
				langID = hContext.getLangID();
			}
	
			int id = 0;
			try{
				DAOParams daoParams = AdminDAO.getInstance().addNewDashboardTable(name, apiName, desc, tabID, tableType, workFlow, category,tbl, langID);
				id = daoParams.getIntValue("nodeTable", "id");
			}catch(CMAppException e){				
				e.printStackTrace();
			}
			return id;
	}
	
		public static int addNewDashboardAttr(String name, String apiName, String desc, int tableID, int uiType, int visible,
				int columnWidth, String woctvName)
				throws AdminException
		{
			validateNodeEntry(tableID, name, apiName);
			
			// get client context
			int langID = 0;
			IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null)
			{
				langID = hContext.getLangID();
			}
	
			int id = 0;
			try{
				DAOParams daoParams = AdminDAO.getInstance().addNewDashboardAttr(name, apiName, desc, tableID, uiType, visible, columnWidth, woctvName, langID);
				id = daoParams.getIntValue("nodeTable", "id");
			}catch(CMAppException e){				
				e.printStackTrace();
			}
			return id;
		}	
	public static ADNode addNewUOMFamily(String name, String apiName, String description, double rangeMatchFactor, int enabled)
			throws AdminException
	{
		validateNodeEntry(2000000636, name, apiName);

		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newUOMFamily(name, apiName, description, rangeMatchFactor, enabled, langID);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}

		ADNode newNode = ADNodeFactory.loadNewNode(2000000636,
				id, name, apiName, (short) 20000, 0, 0);
		loadProperty(newNode);
		loadChildNode(newNode);
		return newNode;
	}

	public static ADNode addNewUOM(int iUOMFamilyID, String name, String apiName, String abbreviation,
			double conversionFactor, int exactConversion, int isStandard, int enabled)
			throws AdminException
	{
		validateNodeEntry(iUOMFamilyID, name, apiName);

		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newUOM(iUOMFamilyID, name, apiName, abbreviation, conversionFactor,
					                                                exactConversion, isStandard, enabled, langID);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}

		ADNode newNode = ADNodeFactory.loadNewNode(iUOMFamilyID, id, name, apiName, (short) 20001, 0, 0);
		loadProperty(newNode);
		loadChildNode(newNode);
		return newNode;
	}

	/*
	 * Check to ensure that the new node name is not null and has no duplicates.
	 */
	protected static void checkForDuplicateNode(int pid, String strName)
			throws AdminException
	{
		// A name made only of whitespace counts as empty. The duplicate search uses the name as
		// given, without trimming.
		if(strName == null || strName.trim().length()==0)
			throw new AdminException(20049, PCMessagesI18N.APDM_NULLNAME);
		ADNode parentNode = ADictionary.getInstance().getNodeByID(pid);
		ADNode foundNode = parentNode.findChildNode(strName);
		if (null != foundNode)
			throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME );
		return;
	}

	/**
	 * Both names are trimmed before the duplicate lookup, so " Foo " clashes with "Foo". The
	 * parent node is found by id, and this node's children are searched first by name, then by API
	 * name.
	 */
	public static void validateNodeEntry(int pid, String strName, String apiName)
			throws AdminException
	{
		strName = validateNameSyntax(strName);
		apiName = validateAPINameSyntax(apiName);

		ADNode parentNode = ADictionary.getInstance().getNodeByID(pid);
		ADNode foundNode = parentNode.findChildNode(strName);
		if (null != foundNode)
			throw new AdminException(112,
					PCMessagesI18N.APDM_DUPLICATENAME );

		foundNode = parentNode.findChildNodeByAPIName(apiName);
		if (foundNode != null)
			throw new AdminException(20239,
					PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
		return;
	}

	private static String validateNameSyntax(String name) throws AdminException
	{
		if (null == name || name.trim().length() == 0)
			throw new AdminException(20049,
					PCMessagesI18N.APDM_NULLNAME );
		return name.trim();
	}

	/*
	 * This validates the syntax of an API name.
	 */
	private static String validateAPINameSyntax(String apiName) throws AdminException
	{
		if (null == apiName || apiName.trim().length() == 0)
			throw new AdminException(20235,
					PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY );

		apiName = apiName.trim();
		// The length limit applies after trimming, so 255 characters plus surrounding spaces still
		// passes.
		if (apiName.length() > 255)
			throw new AdminException(20236,
					PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);

		// Only letters, digits and underscore are accepted, for example "My_Attr1". "My-Attr" or
		// "a b" fails.
		if (!apiName.matches("^\\w+$"))
			throw new AdminException(20237,
					PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);
		return apiName.trim();
	}

	/**
	 * Applies the same rules as validateNodeEntry, but takes the table node directly instead of
	 * looking up a parent by id.
	 */
	protected static void validateAttNodeEntry(ADNode tableNode, String strName, String apiName)
			throws AdminException
	{
		if(strName == null || strName.trim().length()==0)
			throw new AdminException(20049, PCMessagesI18N.APDM_NULLNAME);
		strName = strName.trim();

		if (apiName == null || apiName.trim().length() == 0)
			throw new AdminException(20235, PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY );
		apiName = apiName.trim();
		if (apiName.length() > 255)
			throw new AdminException(20236, PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);
		if (!apiName.matches("^\\w+$"))
			throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);

		ADNode foundNode = tableNode.findChildNode(strName);
		if (foundNode != null)
			throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME );

		foundNode = tableNode.findChildNodeByAPIName(apiName);
		if (foundNode != null)
			throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME );
		return;
	}

	private static void checkForDuplicatePersonalCriteria(int userID, String strName)
			throws AdminException
	{
		if(strName == null || strName.trim().length()==0)
			throw new AdminException(20049, PCMessagesI18N.APDM_NULLNAME);
		
		PersonalCriteria[] existingCriteria = getAllPersonalCriteria(userID);
		if (null != existingCriteria)
		{
			for (int indx=0; indx < existingCriteria.length; ++indx)
			{
				// The comparison ignores case, so "Open" clashes with "open". The name is not
				// trimmed before comparing.
				if (existingCriteria[indx].getName().equalsIgnoreCase(strName))
				{
					throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
				}
			}
		}
		return;
	}

	/*
	* Check for duplicate item name in a list. Each item name in a list must be unique. 
	*/
	protected static void checkForDuplicateListItem(int listID, String name, String apiName, int parentItemID, int itemID) throws AdminException 
	{
		if(name == null || name.trim().length()==0)
			throw new AdminException(20096, PCMessagesI18N.ADMIN_LISTITEM_NULLNAME);

        // Check for invalid character : semicolon
    	if (name.indexOf( ';' ) != -1 )
    		throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";");		
		
		ADList list = ListFactory.getList(listID);
        // Check for invalid character : pipe
        if ( list.getType() == 0  && list.getParentListID() != 0 && name.indexOf( '|' ) != -1 )
    		throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, "|");
        // Check for invalid character : colon
            	if ( list.getType() == 0  && list.getParentListID() != 0 && name.indexOf( ':' ) != -1 )
    		throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ":");
		
		// The API-name clash is checked before the value clash, so an item that breaks both rules
		// reports the API-name error.
		int apiID = list.getListItemIDByAPIName(apiName);
		// A match on the item being edited (apiID == itemID) is not a clash, so renaming an item
		// to its own API name is allowed.
		if(apiID > 0 && apiID != itemID)  {//two items have same api name
			// Without a parent item, any other item in the list with this API name is a duplicate.
			// With a parent item, only a sibling under that same parent counts.
			if(parentItemID <= 0) 
				throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);

			ADList parentList = ListFactory.getList(list.getParentListID());
			ADListItem parentItem = parentList.getListItemByID(parentItemID);

			//compare if there are two items with the same API name in current parent
			List children = parentItem.getChildren();
			if(children != null) {					
				Iterator itr = children.iterator();
				while(itr.hasNext()) {
					ADListItem item = (ADListItem)itr.next();
					if(item.getAPIName().equals(apiName))
						throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
				}
			}
		}	

		// Unlike the API-name check, an ID of 0 counts as a match here (>= 0). A negative ID means
		// no item with this value was found.
		int ID = list.getListItemIDByValue(name);
		if (ID >= 0 && ID != itemID)
		{
			if(parentItemID <= 0) 
				throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
			ADList parentList = ListFactory.getList(list.getParentListID());
			ADListItem parentItem = parentList.getListItemByID(parentItemID);

			//compare if there are two item with same names in current parent
			List children = parentItem.getChildren();
			if(children != null) {
				Iterator itr = children.iterator();
				while(itr.hasNext()) {
					ADListItem item = (ADListItem)itr.next();
					if(item.getValue().equals(name)) {
						throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
					}
				}
			}		
		}

		return;
	}

    /**
     *  Check for duplicate in list name and api name by querying the database.
     */
	private static void checkForDuplicateListName(String name, String apiName) throws AdminException, SQLException
	{
	    Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
    
        // With language 0 the base LISTNAME names are searched. For any other language the
        // localized names of type 4472 in LANGTABLE are searched. The langid is an int, so
        // concatenating it into the SQL only adds digits.
        String sql = "SELECT ID FROM LISTNAME WHERE UPPER(NAME) = ?";
        int langid = ThreadContext.getClientContext().getLangID();
        if( langid != 0 ) {
 
        	// Localized list names are looked up in LANGTABLE
        	sql =  "SELECT ID FROM LANGTABLE WHERE TYPE=" + 4472 + " AND LANGID=" + langid;
        	sql += " AND UPPER(VALUE)=?";
        }

        try
        {
    	    // Names are compared case-insensitively.
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, name.toUpperCase());
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(112,
                        PCMessagesI18N.APDM_DUPLICATENAME );

            // A null apiName skips the API-name check, so only the display name is tested.
            if(apiName != null)
			{
    			String sqlAPIName = "SELECT ID FROM LISTNAME WHERE UPPER(APINAME) = ?";
                // Closes the first statement and result set but keeps the connection open for the
                // API-name query.
                cleanup(null, ps, rset);

                ps = con.prepareStatement(sqlAPIName);
                ps.setString(1,apiName.toUpperCase());   
    			rset = ps.executeQuery();
    			if (rset.next())
                    throw new AdminException(20239,
                            PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
            }

	    }
        finally
        {
            cleanup(con, ps, rset);
        }
	}

	private static void checkForDuplicateListName(String name) throws AdminException, SQLException
	{
	    Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        String sql = "SELECT ID FROM LISTNAME WHERE UPPER(NAME) = ?";
        int langid = ThreadContext.getClientContext().getLangID();
        if( langid != 0 ) {

        	// Localized list names are looked up in LANGTABLE
        	sql =  "SELECT ID FROM LANGTABLE WHERE TYPE=" + 4472 + " AND LANGID=" + langid;
        	sql += " AND UPPER(VALUE)=?";
        }

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // Names are compared case-insensitively.
            ps.setString(1, name.toUpperCase());
            
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(112,
                        PCMessagesI18N.APDM_DUPLICATENAME );

        }
        finally
        {
            cleanup(con, ps);
        }
	}

	private static void checkForDuplicateListAPIName(String name) throws AdminException, SQLException
	{
	    Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        String sql = "SELECT ID FROM LISTNAME WHERE UPPER(APINAME) = ?";

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // API names are compared case-insensitively.
            ps.setString(1,name.toUpperCase());   
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(20239,
                        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);

        }
        finally
        {
            cleanup(con, ps);
        }
	}

	/**
	 * Drops or deletes the existing sequence for this node, then creates a new one that starts at
	 * the decimal value of nextNumber, and bumps the node version. If the version check fails,
	 * nothing is touched.
	 */
	public static void updateAutoNextNumber(int id, String nextNumber, String charSet) throws AdminException
	{
		PreparedStatement ps = null;
		
		ADNode node = ADictionary.getInstance().getNodeByID(id);	
		checkNodeVersion(node);
		
		Connection conn = null;
		try{
			LocalConnectionFactory lfactory = (LocalConnectionFactory)ConnectionFactory.getLocalFactory();
			conn = lfactory.getConnection();
			// On Oracle and DB2 the sequence is a database object named SEQAUTO plus the node id,
			// so it is dropped with DDL. Elsewhere, sequences are rows in agilesequences keyed by
			// id.
			if(CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()){			
				try{
					String sql = "DROP SEQUENCE " + "SEQAUTO" + id; 
					ps = conn.prepareStatement(sql);
					ps.execute();
				}catch(SQLException sqle){
					//do nothing.
				}				
			}else{
				String sql = "Delete from agilesequences where id = ?"; 
				ps = conn.prepareStatement(sql);
				ps.setInt(1, id);
				ps.execute();	
			}
			// Must follow the drop or delete. Creating first would collide with the old sequence
			// of the same id.
			createAutoSeq(id, nextNumber, charSet);
			incrementNodeVersion(node);
		}catch (SQLException e){
			throw new AdminException(20010,
					PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}finally{
			cleanup(conn, ps);	
		}
	}	
	
	/**
	 * Registers sequence SEQAUTO for this id with increment 1, running from the decimal form of
	 * nextNumber up to Integer.MAX_VALUE.
	 */
	private static void createAutoSeq(int id, String nextNumber, String charSet) throws AdminException
	{
		try{
			// 2^31 - 1 = 2147483647, the largest int. The cast is exact because the double holds
			// this value without loss.
			int maxNum = (int)(Math.pow(2,31) - 1);
			int minNum = AutoNumber.get_DecimalNumber(nextNumber, charSet);
			
			VOSequence voSequence = new VOSequence(id, 
					"SEQAUTO", 
					1, 
					1, 
					minNum, 
					maxNum);
			// Last value 0 means no number has been issued from this sequence yet.
			voSequence.setLastValue(0);
			IDGenerator.addSequence(voSequence);
		
		}catch (CMAppException exp){
			throw new AdminException(exp);
		}		
	}
	
    public static int addNewAutoNumber(String name, String apiName, String desc,
                                       int charCnt, String nextNum, String prefix,
                                       String suffix, String charTypes, int priority,
                                       int[] ParentClasses)
            throws AdminException
    {
    	validateNodeEntry(5009, name, apiName);
        // get client context
        int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newAutoNumber(name, apiName, desc, charCnt,
				nextNum, prefix, suffix, charTypes, priority, langID, ParentClasses);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){
			throw new AdminException(20010,
				PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}
		// The sequence is created only after the node insert succeeds, so it is keyed by the new
		// node id. If creating it fails, the node row has already been written.
		createAutoSeq(id, nextNum, charTypes);
        return id;
    }
    
    /**
     * This overload creates no sequence, unlike the one above.
     */
    public static int addNewAutoNumber(String name, String apiName, String desc,
            String className, int properties, int enable, int[] ParentClasses)
			throws AdminException 
	{
		validateNodeEntry(5009, name, apiName);
		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext()
				.get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}

		int id = 0;

		try {
			DAOParams daoParams = AdminDAO.getInstance().newAutoNumber(name,
					apiName, desc, className, properties, enable, langID,
					ParentClasses);
			id = daoParams.getIntValue("nodeTable", "id");
		} catch (CMAppException e) {
			throw new AdminException(20010,
					PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}
		return id;
	}

    public static int addNewRole(String name, String apiName, String desc,
                                 int viewUserName, int[] privileges)
            throws AdminException
    {
		validateNodeEntry(5006, name, apiName);
        // get client context
        int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newRole(name, apiName, desc,
				viewUserName, privileges, langID);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){
			e.printStackTrace();
		}
        return id;
    }
    
 
    /**
     *  Create a new privilege.
     */
    public static int addNewPriv(String name, String apiName, String desc, int displayUnder,
                                int privType, int includeCriteria, int[] attributeIDs,
                                boolean isWorkflowLinked, IDName workflow, int[] fromStatuses, int[] toStatuses)
            throws AdminException
    {
        validateNodeEntry(12075, name, apiName);
		int id = 0;

		try
        {
            // get client context
            int langID = 0;
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null)
            {
                langID = hContext.getLangID();
            }

            try{
				DAOParams daoParams = AdminDAO.getInstance().newPriv(name, apiName, desc,
				displayUnder, privType, includeCriteria, langID);
				id = daoParams.getIntValue("nodeTable", "id");
			}catch(CMAppException e){
				e.printStackTrace();
			}

            //create PrivlegeAppliedTo objects for this privilege.
            if(attributeIDs != null)
                setAppliedTo(id, attributeIDs);

            //handle workflow properties.
            if(isWorkflowLinked)
            {
                // Workflow properties are created only when isWorkflowLinked is true. Any
                // exception in this block, including from setAppliedTo, becomes error 20011.
                AdminDAO.getInstance().createWFPropertiesForPriv(id, workflow,
                        fromStatuses, toStatuses);
            }
        }
        catch(Exception sqe)
        {
            throw new AdminException(20011,
					PCMessagesI18N.APDM_ADMIN_ADDNEWROLE);
        }
        return id;
    }

     /**
      * Replaces all APPLIEDTO rows for parentID: it deletes every row, then inserts the new list.
      * Null or empty attIDs therefore just clears them.
      */
     public static void setAppliedTo(int parentID, int[] attIDs)
            throws AdminException
    {
        String deleteSQL = "DELETE FROM APPLIEDTO WHERE PARENTID = ?";
        String insertSQL = null;
        Connection con = null;
        PreparedStatement ps = null;

		ADNode node = null;
        // Ids not yet in the dictionary skip the version check and version bump. This is the case
        // for a privilege created moments earlier in addNewPriv.
        boolean exist = ADictionary.getInstance().hasNodeID(parentID);
        if (exist)
        {
        	node = ADictionary.getInstance().getNodeByID(parentID);
			checkNodeVersion(node);
        }

        try
        {
            con = getConnection();
            ps = con.prepareStatement(deleteSQL);
            ps.setInt(1, parentID);
            ps.executeUpdate();
            ps.close();
            ps = null;

            if (attIDs != null && attIDs.length > 0)
            {
                // Add applied TO
                insertSQL = "INSERT INTO APPLIEDTO (PARENTID, ATTID) " +
                            "VALUES (?, ?)";

                ps = con.prepareStatement(insertSQL);
                for (int idx = 0; idx < attIDs.length; ++idx)
                {
                    // Zero entries are skipped, so [5, 0, 7] inserts two rows.
                    if(attIDs[idx] != 0){
						ps.setInt(1, parentID);
	                    ps.setInt(2, attIDs[idx]);
	                    ps.addBatch();
	                }
                }
				ps.executeBatch();
            }
			// The version is bumped only after the delete and inserts succeed.
			if(node != null)
	            incrementNodeVersion(node);
        }
        catch (SQLException e)
        {
            throw new AdminException(20011,
			PCMessagesI18N.APDM_ADMIN_ADDNEWROLE);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

}
