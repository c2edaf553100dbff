package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ADDAO
{
   /**
    * Appends one "type: name" line per row to the given list, creating the list if it is null, and
    * returns it. The result set is read to its end.
    */
   private static List<String> getAdminWhereUsedList(List<String> whereUsedList, ResultSet   rset, String objectNameColumnName, ResourceKey objectTypeResourceKey)
      throws SQLException, AdminException
   {
   	  Connection      criConn             = null;
   	  PreparedStatement criPS = null;
   	  ResultSet         criRS = null;

   	  // Initialize the return list if the caller did not do so
   	  if (whereUsedList == null)
   	  {
	   	  whereUsedList = new ArrayList<String>(50);
	   }

	  // Loop through the where used result set adding the descriptions
      // of the rows retrieved to the list
      // NOTE: I18N the string only once outside the loop, there could be
      //       hundreds of rows returned so save some overhead
   	  String objectTypeName = (new ErrorMessage(objectTypeResourceKey)).getMessage();
   	  while(rset.next())
      {

         String whereUsedObjectName = rset.getString(objectNameColumnName);
	     
		// Admin queries are reported as dashboard filters
		if(objectTypeName.compareToIgnoreCase("Query")==0 && whereUsedObjectName.indexOf("admin")!=-1)
		{
			criConn = getConnection();
			int queryID= rset.getInt(1);
			String strSQL = "select count(*) from query_table where filterid = ";
			strSQL = strSQL + Integer.toString(queryID);
			criPS = criConn.prepareStatement(strSQL);
			criRS = criPS.executeQuery();
			if(criRS.next())
			{
				whereUsedList.add("Dashboard Filter");
			}
			
			 cleanup(criConn, criPS, criRS);
		}
		else
		{
			// NOTE: StringBuilder is not synchronized, good performance
			StringBuilder whereUsedDescription = new StringBuilder(256);
			whereUsedDescription.append(objectTypeName);
			whereUsedDescription.append(": ");
			whereUsedDescription.append(whereUsedObjectName);
			whereUsedDescription.append("\n");
			whereUsedList.add(whereUsedDescription.toString());
		}
         
      }
      return (whereUsedList);
   }

   /**
    * Appends one labeled line per saved search row. Lookup failures for one row do not stop the
    * others.
    */
   private static List<String> getSaveSearchWhereUsedList(List<String> whereUsedList, ResultSet rset, String parentNodeIDColumnName)
      throws SQLException, AdminException
   {
   	  // Initialize the return list if the caller did not do so
   	  if (whereUsedList == null)
   	  {
	   	  whereUsedList = new ArrayList<String>(50);
	   }

	  // Get the Client Context for use in resolving the user or org
      IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
	  // Get the reference to the query service to use in obtaining saved searches
	  IQueryService queryService = IQueryService.INSTANCE;
	  // Get the CM object for use in resolving the user ID
      CMInterface cmLibrary = CallbackManager.getCMObject();

   	  while(rset.next())
      {
      	  // Get the ID of the saved search parent object in the mapping
      	  // of the relationship
      	  int adminWhereUsedObjectID = rset.getInt(parentNodeIDColumnName);

	     // Construct a CM Object ID for the saved search object
	     CMObjectID queryID = new CMObjectID(5, adminWhereUsedObjectID);

	     IDName     savedSearchCreator = null;
	     String     savedSearchName    = null;

	     // Attempt to get the creator ID for the saved search
	     try
	     {
		    // Get the ID of the user or org that created the saved search
		    int createUserID = queryService.getCreateUserID(hContext, queryID);

		    // Map the user ID to a generic user or org name
	  	    savedSearchCreator = cmLibrary.resolveUserOrgID(createUserID);
	     }
	     // Create a default name holder for the name should an exception be caught
		 catch(Exception e)
		 {
			 // An empty IDName stands in when the creator cannot be resolved, so the label is
			 // still built.
			 savedSearchCreator = new IDName();
		 }

	     // Attempt to get the name for the saved search
	     try
	     {
			// Get the name of the saved search
			savedSearchName = queryService.getObjectName(hContext, queryID);
		 }
		 // Create a default name should an exception be caught
		 catch(Exception e)
		 {
			 // The fallback shows the raw id, for example "?42?" for id 42.
			 savedSearchName = "?" + adminWhereUsedObjectID + "?";
		 }

         // NOTE: StringBuilder is not synchronzied, good performance
         StringBuilder whereUsedDescription = new StringBuilder(256);
         ErrorMessage  savedSearchLabel     = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_SAVED_SEARCH_LABEL, savedSearchCreator.getValue());

         whereUsedDescription.append(savedSearchLabel.getMessage());
         whereUsedDescription.append(": ");
         whereUsedDescription.append(savedSearchName);
         whereUsedDescription.append("\n");
         whereUsedList.add(whereUsedDescription.toString());
      }


      return (whereUsedList);
   }

   private static void issueAdminObjectInUseMessage(String  inUseObjectName, List<String> whereUsedList, int cmExceptionID)
      throws AdminException
   {
   	  issueInUseMessage(inUseObjectName, whereUsedList, cmExceptionID,
   	                    PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_COMPLETE_LIST,
   	                    PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_EXAMPLES);
   }
   
   private static void issueListCannotChangeAttributeInUseMessage(String  inUseAttributeName, List<String> whereUsedList, int cmExceptionID)
      throws AdminException
   {
   	  issueInUseMessage(inUseAttributeName, whereUsedList, cmExceptionID,
   	                    PCMessagesI18N.APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_COMPLETE_LIST,
   	                    PCMessagesI18N.APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_EXAMPLES);
   }
   
   /**
    * This method never returns normally for a non-empty list; it always throws an AdminException
    * carrying the formatted usages. A null or empty list returns without effect.
    */
   private static void issueInUseMessage(String  inUseObjectName, List<String> whereUsedList, int cmExceptionID, ResourceKey completeListMessageID, ResourceKey exampleListMessageID)
      throws AdminException
   {
   	  int MAX_EXAMPLES = 10;

   	  if (whereUsedList != null && whereUsedList.size() > 0)
   	  {
   	  	// Initialize the maximum number of usages to list
   	  	int maximumUsagesToList = (whereUsedList.size() <= MAX_EXAMPLES) ? whereUsedList.size() : MAX_EXAMPLES;

		// Detrmine if the single item or multiple item bullet is needed
		String bulletText = (whereUsedList.size() > 1) ? "     * " : "     ";

   		String[] resolvedWhereUsed = new String[maximumUsagesToList];

		// Walk the included usages and prefix each with the bullet text
		for (int i = 0; i < maximumUsagesToList; i++)
		{
			// NOTE: StringBuilder is not synchronized, good performance
			StringBuilder whereUsedObject = new StringBuilder(256);

			whereUsedObject.append(bulletText);
			whereUsedObject.append(whereUsedList.get(i));

			resolvedWhereUsed[i] = whereUsedObject.toString();
		}

		// Sort the bulleted where used entries
      	Arrays.sort(resolvedWhereUsed);

		// NOTE: StringBuilder is not synchronized, good performance
      	StringBuilder whereUsedBulletedListText = new StringBuilder(256 * whereUsedList.size());

      	// Start a new line and add an extra carriage return
      	whereUsedBulletedListText.append("\n\n");

      	for (int i = 0; i < maximumUsagesToList; i++)
        {
      	 	whereUsedBulletedListText.append(resolvedWhereUsed[i]);
      	}

	  // The complete-list message is used only when every usage fits. Otherwise the message also
	  // carries the total count.
	  if (whereUsedList.size() <= MAX_EXAMPLES)
	  {
         throw new AdminException(cmExceptionID,
   	                              completeListMessageID,
   	                              inUseObjectName,
   	                              whereUsedBulletedListText.toString());
   	  }
   	  else // (whereUsedList.size() > MAX_EXAMPLES)
   	  {
	  	 throw new AdminException(cmExceptionID,
   	                              exampleListMessageID,
   	                              inUseObjectName,
   	                              String.valueOf(whereUsedList.size()),
   	                              whereUsedBulletedListText.toString());
   	  }
   }
}
	  
	/**
	* get the listnames whose criteria id = value.
	* @param value the criteria id
	* @return a list of listname id
	* @exception AdminException if there is an
	*      SQLException executing the SQL statement.
	*/
	public static IntArray getListsByCriteria(int value) throws AdminException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();
			ps = con.prepareStatement("SELECT ID FROM LISTNAME WHERE CRITERIAID = ?");
			ps.setInt(1, value);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while(rset.next())
			{
				ia.append(rset.getInt(1));
			}
			return ia;
		}
		catch (SQLException sqe)
		{
			throw new AdminException(20291, PCMessagesI18N.APDM_ADMIN_GETLISTBYCRITERIA);
		}
		finally
		{
			cleanup(con, ps, rset);
		}
	}
	
	/**
	* add a node of property table.
	* @param subclassId the subclass id of the value in existed property
	* @param att the att object of the value in existed property
	* @param prop the prop object of the value in existed property
	* @param value the string value of the node
	* @return the new node.
	* @exception AdminException if the node cannot be created.
	*/
	public static ADNode newSubClassP1P2Node(int subclassId, ADAtt att, ADProperty prop, IDName value)
							throws AdminException
	{
		String      name = att.getName();
		String      apiName = att.getAPIName();
		int		    propID = prop.getPropID();
		
		int         selectionFalse = 0;
		
		//for list property
		int         propIntValue = 0;
		
		// Property 9 values are normally numeric. A non-numeric value is treated as a list item's
		// value and mapped to that item's id.
		if (propID == 9)
		{
			try
			{
				propIntValue = Integer.parseInt(value.getValue());
			}
			// For integer pass-through datatypes, the property integer
			// value is really a string value
			catch (Exception exp)
			{
		    	propIntValue = ADictionary.getInstance().getListItemIDByValue(prop.getListID(), value.getValue());
			}
		}

        try  {
            int langID = 0;
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null)
                langID = hContext.getLangID();

            int		   id = 0;
			DAOParams daoParams = AdminDAO.getInstance().newSubClassP1P2Node(2000009631, 275,
						att.getAttType(), att.getAttDataType(), 451, propID, propIntValue, subclassId, att.getBaseID(), att.getTableID());
			id = daoParams.getIntValue("nodeTable", "id");

			ADNode newAdNode;
            AdminID adminID = new AdminID(id);
            adminID.setClassID(subclassId);
            // The new node is re-read from the node table so the returned object reflects the
            // stored row. It is then invalidated.
            newAdNode = reloadSubClassP1P2Att(adminID); //reload the new node from the node table
            newAdNode.invalidate();

			//update properties cache
			AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(subclassId);
			// The subclass attribute cache is updated only when the class node is loaded and is an
			// ADSubClass.
			if (classNode != null && classNode instanceof ADSubClass) {
				((ADSubClass)classNode).cacheP1P2Attrs(att.getBaseID(), newAdNode);
			}
			return newAdNode;
        }
        catch (CMAppException sqe)
        {
			sqe.printStackTrace();
            throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		} 
	}
	
	/**
	* reload the node from nodeTable.
	* @param adminId the id and classid of the subclass
	* @return the reloaded node, or null if it is not found
	* @throws AdminException if there is an
	*      SQLException executing the SQL statement.
	*/
	public static ADNode reloadSubClassP1P2Att(AdminID adminId)
				throws AdminException
	{
		Connection          con = null;
		PreparedStatement   ps = null;
		ResultSet           rset = null;
		ADNode    	      		refNode = null;
		String              query;

		try {
			con = getConnection();
			query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";
			ps = con.prepareStatement(query);
			ps.setInt(1 , adminId.getObjectID());
			rset = ps.executeQuery();

			// A missing row yields null rather than an exception.
			if ( ! rset.next()) {
				return refNode;
			}

			// The columns are read by position, so they must match the SELECT list order.
			int parentID = rset.getInt(1);
			String desc = rset.getString(2);
			short objType = rset.getShort(3);
			int inherit = rset.getInt(4);
			// HELPID is read but not used
			rset.getInt(5);
			int objVersion = rset.getInt(6);
			String internalName = rset.getString(7);

			refNode = ADNodeFactory.loadNode(parentID,
											 adminId.getObjectID(),
											 desc, 
											 internalName, 
											 objType,
											 inherit,
											 objVersion);
			return refNode;

		} catch (SQLException e) {
			e.printStackTrace();
			throw new AdminException(e);
		} finally	{
			cleanup(con, ps, rset);
        }
	}

   /**
    * Returns false only when no object detail row refers to the node; otherwise it throws.
    */
   public static boolean acsFormatUsedInSubscriber(ADNode node)
   		throws AdminException
   {
		Connection          con = null;
		PreparedStatement   ps = null;
		ResultSet           rset = null;
		String 				objTable = "PropertyTable";
        try
        {
			con = getConnection();
			String strSQL = "SELECT parentid ADMIN_WHERE_USED_OBJECT_ID FROM OBJECT_DETAIL"
	       					+ " where ATT_TYPE = 458"
	       					+ " and ATT_ID = ?";
			ps = con.prepareStatement(strSQL);
			ps.setInt(1, node.getID());

			List<String> whereUsedList = new ArrayList<String>(50);
			rset = ps.executeQuery();
			whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

			// Any usage found ends this call with exception 376. Reaching the return means no
			// usage was found.
			issueAdminObjectInUseMessage(node.getName(), whereUsedList, 376);
        }
        catch (SQLException sqe)
        {
            throw new AdminException(sqe);
		}
		finally
		{
			cleanup(con, ps, rset);
		}
		
		return false;
	}
	
	/**
	 *Judge if a user is in FT, and belongs to an active user group 
	 *@param uid the id of the user, int
	 */
	public static boolean isUserUGInUsedActiveFunctionalTeam(int uid)
	throws CMAppException 
	{
		boolean isInUsed = false;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			StringBuilder sqlStmt = new StringBuilder(500);
			sqlStmt.append("SELECT 1 FROM user_group A, ");
			sqlStmt.append("USER_FUNCTION_MAP B where A.ENABLED = 1 and A.ID = ");
			sqlStmt.append("B.FUNCTION_TEAM_ID and ( ");
			// A user counts either through msatt rows of ",-1," teams, bound as the parameter, or
			// through the comma-delimited users string. Only enabled groups count.
			sqlStmt.append("? in ( select msatt.value from USER_FUNCTION_MAP, msatt ");
			sqlStmt.append("where USER_FUNCTION_MAP.id = msatt.parentid ");
			sqlStmt.append("and attid = 2000017207 and USER_FUNCTION_MAP.users = ',-1,') ");
			// The uid is embedded with surrounding commas so that a partial id such as 1 does not
			// match 12.
			sqlStmt.append("or (B.users like '%,");
			sqlStmt.append(uid);
			sqlStmt.append(",%'))");
			ps = con.prepareStatement(sqlStmt.toString());
			ps.setInt(1, uid);
			rset = ps.executeQuery();
			if(rset.next()) {
				isInUsed = true;
			}

		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			cleanup(con, ps, rset);
		}
		return isInUsed;
	} 
	
	/*	Reassign the ownership of functional team. 
	    Returns the list of functional teams that were updated.
	    @param fromUserID the user to be deleted
		@param toUserID the user which the ownership is assigned to
		@return the list of functional teams to be updated
	 */
	public static IntArray assignFT2User(int fromUserID, int toUserID)
	throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		PreparedStatement psUpdate = null;
		PreparedStatement psInsert = null;
		IntArray ftList = new IntArray();
		try {
			con = getConnection();

			//get the function teams whose users are kept in msatt, and
			//the function teams whose user list contains the user
			StringBuilder sqlStmt = new StringBuilder(500);
			sqlStmt.append("select A.id ftRowID, A.FUNCTION_TEAM_ID ftID, A.users ftUser ");
			sqlStmt.append("from USER_FUNCTION_MAP A, msatt B ");
			sqlStmt.append("where (A.id = B.parentid ");
			sqlStmt.append("and B.attid = 2000017207 and A.users = ',-1,') ");
			sqlStmt.append("UNION ");
			sqlStmt.append("select A.id ftRowID, A.FUNCTION_TEAM_ID ftID, A.users ftUser ");
			sqlStmt.append("from USER_FUNCTION_MAP A ");
			// The pattern wraps the id in commas so that user 5 does not match ",15,".
			sqlStmt.append("where (A.users like ? )");
			ps = con.prepareStatement(sqlStmt.toString());
			ps.setString(1, "%," + Integer.toString(fromUserID) + ",%");
			rset = ps.executeQuery();

			// Each users value is a comma-wrapped id list such as ",12,34,". The special value
			// ",-1," means the team's users are kept as msatt rows instead, and 765 is the longest
			// value written back.
			final int USER_MAX_LENGTH = 765;
			final int BATCH_SIZE = 200;
			int attID = 2000017207;
			int insertIdx = 0, updateIdx = 0;
			String insertSQL = "insert into msatt(ATTID, PARENTID, VALUE, " + 
				               "CREATED, LAST_UPD) values(?, ?, ?, sysdate, " +
				               "sysdate)"; 
		    psInsert = con.prepareStatement(insertSQL);
		    String updateSQL = "update USER_FUNCTION_MAP set users = ? " + 
		                       "where id = ?";
			psUpdate = con.prepareStatement(updateSQL);

			while(rset.next()) {
				int rowID = rset.getInt("ftRowID");

				//get the list of functional teams 
				int ftID = rset.getInt("ftID");
				// A team can appear in more than one row, since the UNION matches msatt-held and
				// string-held teams, so its id is recorded only once.
				if(!ftList.contains(ftID)) {
					ftList.add(ftID);
				}
				String strUser = rset.getString("ftUser");
				// For a ",-1," team the new owner becomes one more msatt row, and the users column
				// is left as it is.
				if(0 == strUser.compareToIgnoreCase(",-1,")) {
					//Add logic
					psInsert.setInt(1, attID);
					psInsert.setInt(2, rowID);
					psInsert.setInt(3, toUserID);
					psInsert.addBatch();
					++insertIdx;
				} else if ((strUser.length() + 
					        Integer.toString(toUserID).length() + 1) 
					        <= USER_MAX_LENGTH) {
					//Update logic
					String temp = strUser + Integer.toString(toUserID) + ",";
					psUpdate.setString(1, temp);
					psUpdate.setInt(2, rowID);
					psUpdate.addBatch();
					++updateIdx;
				}
				else {
					//insert logic, convert users from a string to integer
					//then to add to insert batch update and 
					//update needs to update the field to be -1
					strUser = strUser.substring(1, strUser.length() - 1);
					String[] strTemp = strUser.split(",");
					for(int i = 0; i < strTemp.length; i++){
						psInsert.setInt(1, attID);
						psInsert.setInt(2, rowID);
						psInsert.setInt(3, Integer.parseInt(strTemp[i]));
						psInsert.addBatch();
						++insertIdx;
					}
					psInsert.setInt(1, attID);
					psInsert.setInt(2, rowID);
					psInsert.setInt(3, toUserID);
					psInsert.addBatch();
					++insertIdx;
					psUpdate.setString(1, ",-1,");
					psUpdate.setInt(2, rowID);
					psUpdate.addBatch();
					++updateIdx;
				}

				// Each batch is flushed after every 200 queued statements. The remainder is sent
				// once the loop ends.
				if(insertIdx > 0 && (insertIdx % BATCH_SIZE) == 0) {
					psInsert.executeBatch();	
					psInsert.clearBatch();
				}

				if(updateIdx > 0 && (updateIdx % BATCH_SIZE) == 0) {
					psUpdate.executeBatch();
					psUpdate.clearBatch();
				}
			}

			if(insertIdx > 0) {
				psInsert.executeBatch();	
			}

			if(updateIdx > 0) {
				psUpdate.executeBatch();
			}
		} catch (SQLException sqle) {
			// On failure the caller gets no partial team list, only the converted exception.
			ftList.clear();
			throw CMAppException.convertException(sqle);
		} finally	{
			if (psInsert != null) {
	            BaseSQLHelper.close(psInsert,null);
	        }
	        
			if (psUpdate != null) {
	            BaseSQLHelper.close(psUpdate,null);
	        }
			BaseSQLHelper.close(con,ps,rset);
			
        }
		return ftList;
	}
	
	/**
	 * Checks to see if a ref objects's subclass is being used of a relationship
	 * 
	 * @param subClassID ref object's subclass's ID
	 * @return true if a relationship uses the subclass
	 */
	public static boolean isRefObjInUse(int subClassID)
	throws AdminException 
	{
		String sql = "select A.ID from relationship A, reference_object B where " +
		"A.EFF_OBJTYPE = B.Class and A.EFF_OBJID= B.ID and B.subclass = ? ";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, subClassID);
			rset = ps.executeQuery();
			// One matching relationship is enough, so only the first row is checked.
			if(rset.next()) {
				cleanup(null,ps,rset);
				return true;
			} else{
				cleanup(null,ps,rset);
			}
		} catch(SQLException sqe){
			throw new AdminException(sqe);
		} finally {
			cleanup(con,ps,rset);
		}
		return false;
	}
	
	/**
	 * Checks to see if a revision-specific relationship is being used of a revision
	 * 
	 * @param classID classID
	 * @return true if a revision-specific relationship exists for the class
	 */
	public static boolean isRevSpeRelationshipInUse(int classID)
	throws AdminException 
	{
		// The class id is bound to all four placeholders. Any revision-specific reference on
		// either side counts as in use.
		String sql="select A.ID from relationship A where (ctr_objtype=? and parent_revision!=-1) or (EFF_OBJTYPE=? and revision != -1) or (ctr_objtype=? and revision!=-1) or (EFF_OBJTYPE=? and parent_revision != -1)";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, classID);
			ps.setInt(2, classID);
			ps.setInt(3, classID);
			ps.setInt(4, classID);
			rset = ps.executeQuery();
			if(rset.next()) {
				cleanup(null,ps,rset);
				return true;
			} else{
				cleanup(null,ps,rset);
			}
		} catch(SQLException sqe){
			throw new AdminException(sqe);
		} finally {
			cleanup(con,ps,rset);
		}
		return false;
	}
}
