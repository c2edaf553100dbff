package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminList;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Static data access for admin nodes, lists and criteria. Each method opens its own connection and
 * releases it in a finally block, so no connection is held between calls.
 */
public class ADDAO  {

    /**
     ** Refresh your node with the latest assignments from the database.
     */
    public static void refreshAssignments(int nodeID)
    throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();

            String query =
                "SELECT ATTID, VALUE, CLASSID, EXTRA_INFO FROM ADMINMSATT WHERE PARENTID = ? ";

            ps = con.prepareStatement(query);

            ps.setInt (1, nodeID);

            rset = ps.executeQuery();
            // The node is looked up once before the loop, and every row for this PARENTID is added
            // to it. Rows are only added here; nothing existing on the node is removed.
            ADNode node = (ADNode)ADictionary.getInstance().getNodeByID(nodeID);
            while (rset.next()) {
                int attID = rset.getInt(1);
                int value = rset.getInt(2);
                int classID = rset.getInt(3);
                int extra_info = rset.getInt(4);          
                // Only this one extra_info value is passed on to the node entry. Any other value,
                // including 0 from a NULL column, takes the three-argument form.
                if( extra_info == 2000017204)
                    node.addAssignEntry(attID, value, classID, extra_info);
                else
                    node.addAssignEntry(attID, value, classID);
            }
        } catch (AdminException ae) {
            // Rethrown as is, so an AdminException raised while adding entries keeps its own code
            // and is not wrapped by the generic catch below.
            throw ae;
        } catch (Exception e)   {
            throw new AdminException(e);
        } finally  {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Get your applied-to assignments from the database.
     *
     * @param nodeID The node ID whose entries to return
     * @return An IntArray containing appliedto entries
     * @throws AdminException There was a problem
     */
    public static IntArray getRefreshedAppliedTo(int nodeID)
    throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        IntArray array = new IntArray();

        try {
            con = getConnection();

            String query =
                "SELECT ATTID FROM APPLIEDTO WHERE PARENTID = ? ";

            ps = con.prepareStatement(query);

            ps.setInt (1, nodeID);

            rset = ps.executeQuery();
            // The rows come in whatever order the database returns, with no ORDER BY. An empty
            // result gives an empty IntArray, never null.
            while (rset.next()) {
                int attID = rset.getInt(1);
                array.add(attID);
            }
        } catch (Exception e)   {
            throw new AdminException(e);
        } finally  {
            cleanup(con, ps, rset);
        }
        return array;
    }

    /**
     ** Load the criteria rows of the node from the database.
     */
    public static void refreshCriteria(int nodeID)
    throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();

            // ORDER BY ID feeds rows to ADCriteria in ID order. The value is trimmed on both
            // sides, so padding stored in the column never reaches the criteria.
            String strQuery = "SELECT ID, PARENTID, ATTID, RELOP, LTRIM(RTRIM(VALUE)), JOINOP, LEAD, TRAIL "+
                "FROM ADMINCRITERIA WHERE PARENTID = ? ORDER BY ID";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, nodeID);

            rset = ps.executeQuery();

            int prevPID = -1;
            List pcList = new ArrayList();
            while (rset.next()) {
                int id = rset.getInt(1);
                int parentID = rset.getInt(2);
                int attID = rset.getInt(3);
                int relop = rset.getInt(4);
                String value = rset.getString(5);
                int joinop = rset.getInt(6);
                int lead = rset.getInt(7);
                int trail = rset.getInt(8);

                ADCriteria.addCriteriaRow(id, parentID, attID,
                    relop, value,joinop, lead, trail);
            }
        } catch (Exception e)   {
            throw new AdminException(e);
        } finally  {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Add an IFS node and return the ID.
     */
    public static int addNewIFSServer(String fileServerName, String apiName, String fURL, IDName enable, IDName isPrimary )
    throws AdminException {
        // 13300 is passed in the parent-ID position, so the name and API name are validated
        // against that node rather than a caller-supplied parent.
        validateNodeEntry (13300, fileServerName, apiName);

        try
        {
            int langID = 0;

            // When the thread has no client context, langID stays 0. The same fallback is used by
            // every create and update method below.
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            int id = 0;
            id = AdminDAO.getInstance().newIFS(fileServerName,apiName, fURL, enable.getID(), isPrimary.getID(), langID);

            return id;
        }
        catch(CMAppException sqe)
        {
            // Any CMAppException from the insert becomes error 20083. The original exception is
            // not attached.
            throw new AdminException ( 20083, PCMessagesI18N.APDM_ADMIN_ADDNEWIFS );
        }

    }
    public static boolean isIFSUsed(int nodeID) throws AdminException{
        Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
        boolean result = false;
		try {
            con = getConnection();
            // A single enabled user whose preferred IFS is this node makes the result true.
            // Disabled users are ignored.
            String sqlCmd = "select id from agileuser where preferred_ifs = ? and enabled = 1";
			ps = con.prepareStatement(sqlCmd);
			ps.setInt (1, nodeID);
			rset = ps.executeQuery();
            while(rset.next()){
                result = true;
            }
		} catch (SQLException sqe) {
			throw new AdminException();
		} finally {
			cleanup(con, ps, rset);
        }
        return result;
    }

    /**
     * Get the PersonalCriteria from the result set.
     */
    private static PersonalCriteria[] getPersonalCriteria(ResultSet rs) throws SQLException
    {
        CriteriaInfo info = null;
        List pcList = new ArrayList();
        PersonalCriteria pc = null;
        int prevID = -1;
        int id = -1;
        String name = null, description = null;
        int classID = -1, caseSensitive = -1, userID = -1;
        boolean found = false;


        while (rs.next()) {
            found = true;
            // columns: id, name, description, classid, iscasesensitive, userid, attid, relop, value, joinop, lead, trail
            id = rs.getInt(1);

            // A change of id closes the previous group. It is built from name, description,
            // classID, caseSensitive and userID left over from the previous row, because those are
            // only read further down, after this check.
            if (id != prevID) {
                if (prevID != -1)   {
                    // NOTE: unlike the other properties in the CriteriaInfo
                    // object, there is only one classID and one isCaseSensitive
                    // for a set of criteria
                    info.classID = classID;
                    // The flag is true only when the column is exactly 1. Any other value,
                    // including 0 from NULL, means case-insensitive.
                    info.isCaseSensitive = (caseSensitive == 1);
                    pc = new PersonalCriteria(prevID, name, description, userID, info);
                    pcList.add(pc);
                }
                info = new CriteriaInfo();
                prevID = id;
            }
            name= rs.getString(2);
            description  = rs.getString(3);
            classID = rs.getInt(4);
            caseSensitive  = rs.getInt(5);
            userID = rs.getInt(6);

            int attID = rs.getInt(7);
            int relop = rs.getInt(8);
            String value = rs.getString(9);
            int joinop  = rs.getInt(10);
            int lead  = rs.getInt(11);
            int trail = rs.getInt(12);

            // Rows with attID 0 carry no condition. A criteria whose only row has attID 0 still
            // yields a PersonalCriteria, but its condition lists are empty. The six lists stay the
            // same length because all of them are added to together.
            if (attID != 0)   {
                info.attrIDList.add(new Integer(attID));
                info.operList.add(new Integer(relop));
                info.valueList.add(value);
                info.andOrList.add(new Integer(joinop));
                info.leadList.add(new Integer(lead));
                info.trailList.add(new Integer(trail));
            }
        }

        // The last group is never closed inside the loop, so it is flushed here. An empty result
        // set gives an empty array.
        if (found)   {
            info.classID = classID;
            info.isCaseSensitive = (caseSensitive == 1);
            pc = new PersonalCriteria(id, name, description, userID, info);
            pcList.add(pc);
        }

        return (PersonalCriteria[])pcList.toArray (new PersonalCriteria[0]);
    }
    

    /**
     ** Add a new Action node and return it
     */
    public static ADNode addNewAction(
	int pid, 
	String name, 
	String apiName, 
	String description, 
	int typeID, 
	String address, 
	int enableID,
	int timeOut	)
    throws AdminException 
    {
        // Validation runs before anything is written, so a rejected name leaves no row behind.
        validateNodeEntry (pid, name, apiName);
        
        try
        {
            int langID = 0;
            
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            
            if(hContext != null)
                langID = hContext.getLangID();
            
            int id = 0;
            
            DAOParams daoParams = AdminDAO.getInstance()
		.newAction( pid, name, apiName, description, typeID, address, enableID, timeOut, langID);
		
            // The new node id is read back from the parameters that the insert returned.
            id = daoParams.getIntValue("nodeTable", "id");
            
            ADNode newNode = ADNodeFactory.loadNewNode(
                                pid,
                                id,
                                name,
                                apiName,
                                (short)220,
                                0,
                                0);
            
            // Registers the freshly loaded node in the in-memory tree, so it is visible without
            // reloading the parent.
            loadChildNode( newNode );
            
            return newNode;
        }
        catch(CMAppException sqe)
        {
            sqe.printStackTrace();
	    throw new AdminException( sqe, PCMessagesI18N.APDM_ADMIN_ADDNEWACTION );
        }
    }
	
	/**
     * Add a new Activity Health node under the selected node and return it.
     */
	public static ADNode addNewActivityHealth(int pid, String name, String apiName, String description, int orderID, int iconID, int dayOverdue, int colorID)
    throws AdminException 
    {
        validateNodeEntry (pid, name, apiName);

        try
        {
            int langID = 0;

            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            int id = 0;
            DAOParams daoParams = AdminDAO.getInstance().newActivityHealth(pid, name, apiName, description, orderID, iconID, dayOverdue, colorID, langID);
            id = daoParams.getIntValue("nodeTable", "id");

            //Load the newly added node into the ADTree
            ADNode newNode = ADNodeFactory.loadNewNode(pid, id, name, apiName, (short)225, 0, 0);
            loadChildNode(newNode);

            return newNode;
        }
        catch(CMAppException sqe) {
            // The CMAppException is not attached here. Only code 20093 and the message reach the
            // caller.
            throw new AdminException(20093, PCMessagesI18N.APDM_ADMIN_ADDNEWACTIVITYHEALTH );
        }
    }

    public static void validateAPIName(String apiName) throws AdminException {
         if(apiName == null || (apiName.trim().length() == 0)) {
             throw new AdminException(20235, PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY);
         } else { 
            // The \w+ check runs on the untrimmed value, so " Color" and "Color " already fail
            // here. The same check runs again after trimming. Example: "Part_Num" passes;
            // "Part-Num" fails with 20237.
            boolean patternMatches = (apiName.matches ("^\\w+$")); //Regex pattern 
             if (!patternMatches) {     
                 throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID); 
             } else { 
                 String name = apiName.trim();  
                 // 255 characters are allowed; 256 or more are rejected with 20236.
                 if(name.length() > 255) {  
                    throw new AdminException(20236, PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);
                 } else if (!name.matches("^\\w+$")) { //Regex pattern   
                    throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);  
                 } 
             }   
         }
     }

     public static int addNewList(
             String name,
             String apiName,
             String description,
             int status,
             boolean isCascade,
             int parentListID)
     throws AdminException
     {
        int listID = -1;

        try
        {
            // The duplicate check runs before API name validation. An existing name is therefore
            // reported even when the API name is also invalid.
            checkForDuplicateListName(name, apiName);
            validateAPIName(apiName);

            int langID = 0;

            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            listID = AdminDAO.getInstance().newList(
                    name,
                    apiName,
                    description,
                    status,
                    isCascade?1:0,
                    parentListID,
                    langID);

            return listID;

    }
           catch (SQLException e) {
           e.printStackTrace();
           throw new AdminException ( e, PCMessagesI18N.ADMIN_ADDNEWLIST );
       }
       catch (AdminException e) {
           // Rethrown unchanged, so validation codes such as 20235 to 20237 reach the caller
           // instead of the generic add-list message.
           throw e;
       }
       catch(CMAppException e)
       {
           e.printStackTrace();
        throw new AdminException ( null, PCMessagesI18N.ADMIN_ADDNEWLIST );
       }
   }
    
   public static int addNewDynamicList(
      String name,
      String apiName,
      String description,
      int status,
      int criteriaID)
   throws AdminException
   {
        int listID = -1;

        try
        {
            checkForDuplicateListName(name, apiName);
            validateAPIName(apiName);

            int langID = 0;

            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            listID = AdminDAO.getInstance().newDynamicList(
                    name,
                    apiName,
                    description,
                    status,
                    criteriaID,
                    langID);

            return listID;
        }
        catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException ( e, PCMessagesI18N.ADMIN_ADDNEWLIST );
        }
        catch (AdminException e) {
            throw e;
        }
        catch(CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException ( null, PCMessagesI18N.ADMIN_ADDNEWLIST );
        }

   }


   /**
    * Deletes the list
    */
   public static void deleteList(AdminID adminID)
      throws AdminException
   {

        Connection conn = null;
        Statement stmt = null;

        ADList list = null;
        
        try {
            list = ListFactory.getList(adminID);
            // The version check runs before any delete is issued. A stale list is refused without
            // touching the tables.
            checkListVersion(list);
            
            int objectID = adminID.getObjectID();
            conn = getConnection();
            stmt = conn.createStatement();

            // The three deletes run as one batch on a single statement: the list header, its
            // entries, and its localized name rows of types 4472 and 4473. objectID is an int, so
            // the concatenated text is always numeric.
            stmt.addBatch("DELETE FROM LISTNAME WHERE ID  = "    + objectID);
            stmt.addBatch("DELETE FROM LISTENTRY WHERE PARENTID = " + objectID);
            stmt.addBatch("DELETE FROM langtable where type in (4472, 4473 ) and ID = " + objectID);

            stmt.executeBatch();
        }
        catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException (e, PCMessagesI18N.ADMIN_DELETELIST );
        }
        finally {
            BaseSQLHelper.close(conn, stmt, null);
        }
   }

   /**
    * Get the ID of a named list.
    *
    * @return The ID of the list, or -1 if no list is found.
    */

   public static int getListIDByName(String name)
      throws AdminException
   {
      Connection con = null;
      PreparedStatement ps  = null;
      ResultSet rs    = null;

      int langID = 0;

      IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

      if(hContext != null)
        langID = hContext.getLangID();

      int ID  = -1;
      String sql = "";

      try {
        con = getConnection();

        // With a non-default language, the localized name (type 4472) is tried first. Only when
        // that finds nothing does the lookup fall back to LISTNAME.NAME.
        if( langID != 0)
        {
            sql = "SELECT ID FROM LANGTABLE WHERE type= ? and value= ? and langid=?";

            ps = con.prepareStatement(sql);
           ps.setInt(1, 4472);
           ps.setString(2, name);
           ps.setInt(3, langID);

           rs = ps.executeQuery();

           if (rs.next() == true){
              ID  = rs.getInt(1);

           }

            // The first statement is closed and nulled before ps is reused. Otherwise it would
            // never be closed, since cleanup only sees the last one.
            rs.close();
            rs = null;
            ps.close();
            ps = null;

            if (ID != -1)   {
                return ID;
            }
        }
    
            // ID is reset, so a miss in both lookups returns -1. When several rows match, only the
            // first one returned is used.
            ID  = -1;
            sql = "SELECT ID FROM LISTNAME WHERE NAME = ?";

            ps = con.prepareStatement(sql);
            ps.setString(1, name);
            rs = ps.executeQuery();

            if (rs.next() == true)   {
                ID  = rs.getInt(1);

            }

            ps.close();
            ps = null;

         return ID;
      }
      catch (SQLException sqle){
         sqle.printStackTrace();
         throw new AdminException ( sqle, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }
      finally  {
         cleanup(con, ps, rs); 
      }
   }

   /**
    * Get the ID of a list given its api name.
    *
    * @return The ID of the list, or -1 if no list is found.
    */
    public static int getListIDByAPIName(String apiName)
        throws AdminException
    {
        Connection con   = null;
        PreparedStatement ps  = null;
        ResultSet rs    = null;
        try {
            int ID  = -1;
            // An exact match on APINAME; -1 when nothing is found.
            String sql = "SELECT ID FROM LISTNAME WHERE APINAME = ?";
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, apiName);
            rs = ps.executeQuery();
            if (rs.next() == true)   {
                ID  = rs.getInt(1);
            }

            ps.close();
            ps = null;

            return ID;
        }
        catch (SQLException sqle){
            sqle.printStackTrace();
            throw new AdminException (sqle, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        }
        finally  {
           cleanup(con, ps, rs); 
        }
    }

    public static ADList updateList(AdminList adminList)     
    throws AdminException {
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if(hContext != null)  {
            langID = hContext.getLangID();
        }
        return updateList(langID, adminList);
    }

    public static ADList updateList(int langID, AdminList adminList)
    throws AdminException  {
        ADList list = null;
        boolean isCascade = false;
        try  {
            ADList oldList = ListFactory.getList(adminList.getAdminID());
            
            // The version is checked before any validation or write, so a stale edit is refused up
            // front.
            checkListVersion(oldList);
            String name = adminList.getName().trim();
            String apiName = adminList.getAPIName();
            if(apiName != null) {
                apiName = apiName.trim();
                validateAPIName(apiName);
            }
            
            // The duplicate check is skipped when only the letter case changes. Renaming "Colors"
            // to "COLORS" does not trip over the list itself.
            if(!oldList.getName().toUpperCase().equals(name.toUpperCase()))  {
                checkForDuplicateListName(name);
            }

            if(!oldList.getAPIName().toUpperCase().equals(apiName.toUpperCase())) {
                checkForDuplicateListAPIName(apiName);
            }

            isCascade = oldList.isCascade();

            int status = 0;
            
            boolean enabled = adminList.isEnabled();
            boolean visible = adminList.isVisible();
            boolean editable = adminList.isEditable();

            // status is a bit mask: enabled is 1, visible is 2, editable is 4. Example: visible
            // and editable but disabled gives 2 + 4 = 6; all three give 7.
            if(enabled) {
               status++;
            }
            if(visible)
			   status += 2;
			if(editable)
			   status += 4;
            
            String desc = adminList.getDescription();
            int parentListID = adminList.getParentListID();
            int ID = adminList.getID();
            int displayType = adminList.getDisplayType();
            // The database is written first, then the cached list is refreshed with the same
            // values, and the version is incremented last.
            AdminDAO.getInstance().updateList(name, apiName, desc, status, ID, langID, displayType);
            list = ListFactory.getList(ID);
            list.refresh(name, apiName, desc, adminList.getVersion(), isCascade,
                            parentListID, status, displayType);
            
            // Bumped after the refresh, so the next caller holding the old version fails
            // checkListVersion.
            incrementListVersion((ADList)list);
                            
        } catch (AdminException e) {
            throw e;
        } catch (Exception e)  {
            e.printStackTrace();
            throw new AdminException ( e, PCMessagesI18N.ADMIN_UPDATELIST);
        } 
        return list;
    }
    
    public static ADListDynamicCriteriaBased updateList(DynamicCriteriaBasedAdminList adminList)     
    throws AdminException {
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if(hContext != null)  {
            langID = hContext.getLangID();
        }
        return updateList(langID, adminList);
    }

    public static ADListDynamicCriteriaBased updateList(int langID, DynamicCriteriaBasedAdminList adminList)
    throws AdminException  {
        ADListDynamicCriteriaBased list = null;
        boolean isCascade = false;
        try  {
            ADListDynamicCriteriaBased oldList = (ADListDynamicCriteriaBased) ListFactory.getList(adminList.getAdminID());
            
            checkListVersion(oldList);
            String name = adminList.getName().trim();
            String apiName = adminList.getAPIName();
            if(apiName != null) {
                apiName = apiName.trim();
                validateAPIName(apiName);
            }
            
            if(!oldList.getName().toUpperCase().equals(name.toUpperCase()))  {
                checkForDuplicateListName(name);
            }

            if(!oldList.getAPIName().toUpperCase().equals(apiName.toUpperCase())) {
                checkForDuplicateListAPIName(apiName);
            }

            isCascade = oldList.isCascade();
            
            IDName oldCriteria = oldList.getCriteria();

            int status = 0;
            
            boolean enabled = adminList.isEnabled();
            boolean visible = adminList.isVisible();
            boolean editable = adminList.isEditable();

            if(enabled) {
               status++;
            }
            if(visible)
			   status += 2;
			if(editable)
			   status += 4;
            
            String desc = adminList.getDescription();
            int parentListID = adminList.getParentListID();
            int ID = adminList.getID();
            int displayType = adminList.getDisplayType();
            
            IDName newCriteria = adminList.getCriteria();
            // The in-use check runs only when the criteria id actually changes. Saving with the
            // same criteria never calls it.
            if (oldCriteria.getID() != newCriteria.getID()) {
                checkOKToChangeCriteriaForList (ID);
            }
            
            // Same write, refresh and bump order as the static list, with the criteria id stored
            // as well.
            AdminDAO.getInstance().updateList(name, apiName, desc, status, ID, langID, displayType, newCriteria.getID());
            list = (ADListDynamicCriteriaBased) ListFactory.getList(ID);
            list.refresh(name, apiName, desc, adminList.getVersion(), isCascade,
                            parentListID, status, displayType, newCriteria.getID());
            
            incrementListVersion((ADList)list);
                            
        } catch (AdminException e) {
            throw e;
        } catch (Exception e)  {
            e.printStackTrace();
            throw new AdminException ( e, PCMessagesI18N.ADMIN_UPDATELIST);
        } 
        return list;
    }
    
    /* Refuses a criteria change while attributes that use this list
       are referenced by criteria; the message lists those usages */
    public static void checkOKToChangeCriteriaForList (int listID)  throws AdminException {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        /* no ID means a new list */
        if (listID <= 0) return; 

        try {

            conn = getConnection();
            // Finds every attribute whose property 15 selects this list and that is used in the
            // conditions of some criteria node (objtype 111). One row comes back per criteria and
            // attribute pair.
            ps = conn.prepareStatement(
               "SELECT criteria.id, attribute.inherit " +
               "FROM (SELECT * FROM propertytable WHERE selection = ? AND propertyid = 15) attr_props, " +
               "(SELECT * FROM nodetable WHERE objtype = 1) attribute, " +
               "admincriteria ac, " +
               "(SELECT * FROM nodetable WHERE objtype = 111) criteria " +
               "WHERE attr_props.parentid = attribute.id " +
               "AND attribute.inherit = ac.attid " +
               "AND ac.parentid  = criteria.id");

            ps.setInt (1, listID);
            rs = ps.executeQuery();
            
            StringBuilder usages = new StringBuilder(512);
            
            while (rs.next()) {
                int criteriaID = rs.getInt (1);
                int attributeID = rs.getInt (2);

                ADBaseCriteriaNode criteria = (ADBaseCriteriaNode) ADictionary.findNodeByID (criteriaID);
                ADAtt attribute = (ADAtt) ADictionary.getInstance().getNodeByObjID (criteria.getClassID(), attributeID);
                // The blank-line separator is added only before the first usage, so the message
                // reads as a header followed by one bullet per usage.
                if (usages.length()==0) usages.append ("\n\n"); 
                usages.append ("     * ");
                ErrorMessage criteriaAndAttributeReference = new ErrorMessage (
                                                PCMessagesI18N.ADMIN_LIST_CRITERIA_AND_ATTRIBUTE,
                                                criteria.getName(), attribute.getQualifiedName());
                usages.append(criteriaAndAttributeReference.getMessage());
            }

            // Any usage at all blocks the change. The text lists every usage, not just the first.
            if (usages.length()>0) {
                throw new AdminException (20116, PCMessagesI18N.ADMIN_LIST_IN_USE_BY_CRITERIA, usages.toString());
            }
            
        } catch (Exception e) {
            throw new AdminException (e);
        } finally  {
            cleanup (conn, ps, rs);
        }
    }
    
}
