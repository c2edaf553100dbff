package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.license.LicenseKeyAgile9;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.list.ADListStatic;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ADDAO {

    /**
     * Routine determines whether the passed in class is used in any properties for other admin objects.
     * if so, it throws an exception, otherwise it returns false to indicate that the passed in class
     * is NOT used in any nodes.
     */
    public static boolean usedInProperty(ADNode node) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String objTable = "PropertyTable";
        try {
            con = getConnection();
            // Matches any property, whatever its PROPERTYID, whose trimmed value equals the node
            // ID as text.
            String strSQL = "SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PROPERTYTABLE WHERE LTRIM(RTRIM(VALUE)) = ?";
            ps = con.prepareStatement(strSQL);
            ps.setString(1, Integer.toString(node.getID()));
            List<String> whereUsedList = new ArrayList<String>(50);
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            // now issue exception if anything is found above
            issueAdminObjectInUseMessage(node.getName(), whereUsedList, 376);
        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }
        return false;
    }
    public static void updateLicenseKey(String licenseKey) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        // The key is checked before any database work, so an invalid or expired key leaves the
        // stored value unchanged.
        LicenseKeyAgile9 key = new LicenseKeyAgile9(licenseKey);
        if (!key.isValid()) {
            throw new AdminException(20080, PCMessagesI18N.ADMIN_INVALIDLICENSE);
        }
        if (key.isExpired()) {
            throw new AdminException(20081, PCMessagesI18N.ADMIN_LICENSEEXPIRED);
        }

        try {
            con = getConnection();
            // The license key is stored as property 83 of the root node 5001.
            ps = con.prepareStatement("UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?");
            ps.setString(1,licenseKey);
            ps.setInt(2,5001);
            ps.setInt(3,83);
            ps.executeUpdate();

            // After the database write, the server-side license state, the cached root property
            // and the license settings are refreshed in that order.
            LicenseKeyServer.refresh();

            // update the cache...
            ADNode rootNode = ADictionary.getInstance().getNodeByID(5001);
            ADProperty prop = rootNode.getProperty(83);

            prop.refreshValue(licenseKey);
            ADInitLoad.loadLicenseSettings(); // update the cache
        } catch(CMAppException e) {
            throw new AdminException(20079, PCMessagesI18N.ADMIN_UPDATE_LICENSE_ERROR);
        } catch(SQLException e) {
            throw new AdminException(20079, PCMessagesI18N.ADMIN_UPDATE_LICENSE_ERROR);
        } finally {
            cleanup(con,ps);
        }
    }

    /** finds out workflows where the parameter user used in.
    * @param userID     user id to find where used
    * @return IDName[]  all workflows where the parameter user used in
    */
    public static IDName[] getWhereUsedInWorkflows(int userID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        IDName[] workflows = null;
        List wfList = new ArrayList();
        try {
            con = getConnection();
            // Finds workflows naming the user in any of the listed attributes or in property 201;
            // UNION drops duplicate parent IDs.
            String query = "SELECT PARENTID FROM ADMINMSATT WHERE VALUE = ? AND ATTID IN (?, ?, ?, ?, ?, ?) " +
                            "UNION SELECT PARENTID FROM PROPERTYTABLE WHERE PROPERTYID = 201 AND VALUE = ?";
            ps = con.prepareStatement(query);
            ps.setInt(1, userID);
            ps.setInt(2, 230);
            ps.setInt(3, 208);
            ps.setInt(4, 213);
            ps.setInt(5, 257);
            ps.setInt(6, 218);
            ps.setInt(7, 219);
            // PROPERTYTABLE.VALUE is text, so the user ID is bound as a string there.
            ps.setString(8, String.valueOf(userID));
            rset = ps.executeQuery();
            while (rset.next()){
                wfList.add(new Integer(rset.getInt(1)));
            }

            workflows = new IDName[wfList.size()];
            for (int i=0; i<wfList.size();i++){
                int id = ((Integer)wfList.get(i)).intValue();
                // Each parent ID must be present in the dictionary, since its qualified name is
                // read without a null check.
                ADNode node = ADictionary.getInstance().getNodeByID(id);
                workflows[i] = new IDName(id, node.getQualifiedName());
            }
        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }
        return workflows;
    }

    public static ADList refreshList(AdminID adminID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        ADList list=null;

        try {
            int listID = adminID.getObjectID();
            // List 4462 is served from the dictionary and is never reloaded from the database.
            if (listID == 4462){
                return  ADictionary.getList(4462);
            }

            con = getConnection();
            // A null STATUS reads as 7.
            String sql = " SELECT NAME, DESCRIPTION, VERSION, CASCADE_IND, "
                                +  DAOUtil.isNull("STATUS", 7)   +" , TYPE, PARENT_LIST,DISPLAY,APINAME, READONLY, CRITERIAID" +
                                " FROM LISTNAME WHERE ID = ? ";
            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            rs = ps.executeQuery();

            // Returns null when no LISTNAME row exists for the ID, and nothing is cached.
            if(!rs.next()) {
                return null;
            }

            String name = rs.getString(1);
            String description = rs.getString(2);
            int version = rs.getInt(3);
            boolean isCascadeList = (rs.getInt(4) == 1);
            int status = rs.getInt(5);
            int type = rs.getInt(6);
            int parentListID = rs.getInt(7);
            int  displayType = rs.getInt(8);
            String apiName = rs.getString(9);
            boolean readOnly = (rs.getInt(10) == 1);
            int criteriaID = rs.getInt(11);

             list = ListFactory.createList(listID, name, apiName, description, version, isCascadeList,
                                                    parentListID, status, type, displayType, readOnly, criteriaID);

            ArrayList langNameTable = loadLangTable(listID, 4472);
            ArrayList langDescTable = loadLangTable(listID, 4473);
            list.addLanguageDataForName(langNameTable);
            list.addLanguageDataForDesc(langDescTable);
            // Only static lists carry entries; items are loaded and then resolved before the list
            // is cached.
            if (list instanceof  ADListStatic) {
                refreshListItems(con,(ADListStatic) list);
                ((ADListStatic)list).resolveItems();
            }

            // The list is cached before its children are refreshed, so the children can find their
            // parent in the cache.
            AdminCacheMgr.cacheList(list);

            // refresh children list
            String sql2 = "SELECT ID FROM LISTNAME " +
                        "WHERE PARENT_LIST = ?";
            ps2 = con.prepareStatement(sql2);
            ps2.setInt(1, listID);
            rs2 = ps2.executeQuery();

            // Each child list is refreshed recursively on its own connection; a list that names
            // itself or forms a cycle as parent would recurse without end.
            while (rs2.next()) {
                int childListID = rs2.getInt(1);
                if (childListID > 0) {
                    refreshList(new AdminID(childListID));
                }
            }

        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        } finally {
            // The same connection is passed to both cleanups, so it is closed twice.
            cleanup(con,ps, rs);
            cleanup(con,ps2, rs2);
        }
        return list;
    }

    /**
     * Fills a static list with its entries, one ADListItem per ENTRYID, on the caller's
     * connection, which is left open.
     */
    private static void refreshListItems(Connection con, ADListStatic list) throws AdminException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        int ACTIVE = 0;
        int INACTIVE = 1;
        int LOGICALLY_DELETED = 2;

        try {

            int parentListID = list.getParentListID();

            String sql = "SELECT ENTRYID, ENTRYVALUE, " +
                         "DESCRIPTION, ACTIVE, PARENT_ENTRY, LANGID, APINAME, READONLY FROM LISTENTRY " +
                         "WHERE PARENTID = ? ORDER BY ENTRYID, LANGID";
            ps = con.prepareStatement(sql);
            ps.setInt(1,list.getListID());
            rs = ps.executeQuery();

            if (rs == null){
                return;
            }

            ADListItem listItem = null;
            ArrayList listItems = new ArrayList(50);
            int prevEntryID = -1;

            while(rs.next()) {
                int entryID = rs.getInt(1);
                String entryValue = rs.getString(2);
                String entryDesc = rs.getString(3);
                int itemStatus = rs.getInt(4);
                boolean isObsolete = (itemStatus == INACTIVE);
                int parentEntry = rs.getInt(5);
                int langID = rs.getInt(6);
                String apiName = rs.getString(7);
                boolean readOnly = (rs.getInt(8) == 1);

                // Status 2 entries are left out of the list; for a cascade list (parentListID > 0)
                // they are also dropped from the cascade item cache.
                if (itemStatus == LOGICALLY_DELETED){
                    if (entryID != prevEntryID){
                        // Rows come ordered by ENTRYID then LANGID, so all language rows of one
                        // entry are adjacent; prevEntryID marks the entry already handled so later
                        // rows of it only add language data.
                        prevEntryID = entryID;
                        if (parentListID > 0){
                            ADictionary.removeCascadeListItem(entryID);
                        }
                        // Clearing listItem keeps the language rows of a logically deleted entry
                        // from being attached to the previous live item.
                        listItem = null;
                    }
                    continue;
                }


                if (entryID != prevEntryID){
                    prevEntryID = entryID;

                    // The first row of an entry supplies the value, description, status and flags
                    // of the item; later rows of the same entry only contribute per-language text.
                    listItem = new ADListItem(isObsolete, readOnly, entryID, entryValue, apiName, entryDesc, parentEntry);
                    listItems.add(listItem);
                    if (parentListID > 0){
                        ADictionary.cacheCascadeListItem(listItem);
                    }
                }

                // listItem can only be null here if the first row read was logically deleted and
                // no live entry has started since.
                if (listItem != null) {
                    listItem.addLanguageData(langID, entryValue, entryDesc);
                }
            }

            list.setListItems(listItems);
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        } finally {
            cleanup(null,ps, rs);
        }

    }

    /** Reloads a node from NODETABLE, taking its description from LANGTABLE
     *  for the client's language when one is set.
     */
    public static ADNode getRefreshedNode(int nodeID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ADNode refNode = null;

        try {
            con = getConnection();
            int parentID;
            String desc, internalName;
            short objType;
            int inheritID, objVersion;

            // Get the client's language
            int langID = 0;
            IClientContext hContext = (IClientContext)
                ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null) {
                langID = hContext.getLangID();
            }

            String query;

            query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, " +
                    "HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";
            // For a non-zero language the description comes from LANGTABLE rows of type 4450
            // instead of NODETABLE; langID is an int, so splicing it into the SQL yields only
            // digits.
            if (langID != 0) {
                query = "SELECT A.PARENTID, B.VALUE, A.OBJTYPE, A.INHERIT, " +
                    "A.HELPID, A.VERSION, A.NAME " +
                    "FROM NODETABLE A, LANGTABLE B WHERE A.ID = ? AND " +
                    "A.ID = B.ID AND B.LANGID = " + langID +
                    " AND B.TYPE = " + 4450;
            }

            ps = con.prepareStatement(query);
            ps.setInt(1, nodeID);
            rset = ps.executeQuery();

            while (rset.next()){
                parentID = rset.getInt(1);
                desc = rset.getString(2);
                objType = rset.getShort(3);
                inheritID = rset.getInt(4);
                // HELPID is read but not used.
                rset.getInt(5);
                objVersion = rset.getInt(6);
                internalName = rset.getString(7);
                refNode = ADNodeFactory.loadNode(parentID, nodeID, desc, internalName, objType, inheritID, objVersion);

                // set parent node if not admin node
                if (nodeID != 5001){
                    refNode.setParentNode(ADictionary.findNodeByID(parentID));
                }

                refNode.setAPIName(internalName);
            }

            // The statement is closed here because ps is reused for the follow-up query; its
            // result set is not closed separately.
            ps.close();
            ps = null;

            // With a language set, the join above finds nothing when LANGTABLE has no row for this
            // node, so the node is loaded again from NODETABLE alone.
            if (langID != 0) {
                if (refNode == null) {
                    query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, " +
                        "HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";
                    ps = con.prepareStatement(query);
                    ps.setInt(1, nodeID);
                    rset = ps.executeQuery();

                    while (rset.next()){
                        parentID = rset.getInt(1);
                        desc = rset.getString(2);
                        objType = rset.getShort(3);
                        inheritID = rset.getInt(4);
                        rset.getInt(5);
                        objVersion = rset.getInt(6);
                        internalName = rset.getString(7);
                        refNode = ADNodeFactory.loadNode(parentID, nodeID, desc, internalName, objType, inheritID, objVersion );

                        // set parent node if not admin node
                        if (nodeID != 5001){
                            refNode.setParentNode(ADictionary.findNodeByID(parentID));
                        }

                        refNode.setInternalName(internalName);
                    }
                } else {
                    // When the join did find the node, its name is replaced by the NODETABLE
                    // description while the language text stays the description.
                    query = "SELECT DESCRIPTION FROM NODETABLE WHERE ID = ? ";
                    ps = con.prepareStatement(query);
                    ps.setInt(1, nodeID);
                    rset = ps.executeQuery();

                    while (rset.next()){
                        desc = rset.getString(1);
                        refNode.setName(new IDName(0, desc));
                    }
                }
            }

        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }

        return refNode;
    }

    public static ADNode reloadFlexAtt(AdminID  adminId) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ADAtt refNode = null;

        try {
            con = getConnection();
            int parentID;
            String desc, internalName;
            short objType;
            int inheritID, objVersion;

            String query;

            query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, " +
                    "HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1, adminId.getObjectID());
            rset = ps.executeQuery();

            // Returns null when no node row exists, and also when the node is not an attribute.
            if (!rset.next()){
                return refNode;
            }

            parentID = rset.getInt(1);
            desc = rset.getString(2);
            objType = rset.getShort(3);
            inheritID = rset.getInt(4);
            rset.getInt(5);
            objVersion = rset.getInt(6);
            internalName = rset.getString(7);

            // only attributes can be reloaded here
            if (objType != 1){
                return null;
            }

            AbstractClassObject   classObj =  (AbstractClassObject)ADictionary.findNodeByID(adminId.getClassID());

            // The parent is fixed by the kind of class: 810 for an ADClass, 1501 otherwise; the ID
            // stored in NODETABLE is ignored.
            if (classObj instanceof  ADClass) {
                parentID = 810;
            } else {
                parentID = 1501;
            }
            refNode = (ADAtt)ADNodeFactory.loadNode(parentID, adminId.getObjectID(), desc, internalName, objType, inheritID, objVersion);
            ADNode node = classObj.getTableNode(parentID);
            refNode.setParentNode(node);
            // The new attribute is linked to its table node both ways and then set up by the
            // class.
            node.addToNodeContainer(refNode);
            classObj.initFlexAtt(refNode);
            return refNode;

        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    /** Reloads the node under the given parent whose INHERIT value is the given ID.
     */

    public static ADNode getRefreshedOverrideNode(int parentID, int inheritID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ADNode refNode = null;

        try {
            con = getConnection();
            int nodeID;
            String desc, internalName;
            short objType;
            int objVersion;

            String query =
                "SELECT ID, DESCRIPTION, OBJTYPE, INHERIT, " +
                "HELPID, VERSION, NAME FROM NODETABLE WHERE ParentID = ? AND " +
                "Inherit = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1, parentID);
            ps.setInt(2, inheritID);

            rset = ps.executeQuery();

            // When several rows match, the node built from the last one is returned.
            while (rset.next()){
                nodeID = rset.getInt(1);
                desc = rset.getString(2);
                objType = rset.getShort(3);
                inheritID = rset.getInt(4);
                rset.getInt(5);
                objVersion = rset.getInt(6);
                internalName = rset.getString(7);
                refNode = ADNodeFactory.loadNode(parentID, nodeID, desc, internalName, objType, inheritID, objVersion);

                // set parent node if not admin node
                if (nodeID != 5001){
                    refNode.setParentNode(ADictionary.findNodeByID(parentID));
                }

                refNode.setAPIName(internalName);
            }


        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }

        return refNode;
    }

    public static void refreshAttributeOrder(int classID, int tableID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getConnection();

            String sql = "SELECT ATT, LANGID, ORDERING FROM TABLEINFO WHERE CLASSID = ? AND TABLEID = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,classID);
            ps.setInt(2,tableID);
            rs = ps.executeQuery();

            while (rs.next()){

                 int attID = rs.getInt(1);
                 int langID = rs.getInt(2);
                 int order = rs.getInt(3);
                 // Each attribute must already be known for the class, since the result is used
                 // without a null check.
                 ADAtt att = ADAtt.getAttribute(classID, attID);
                 att.setOrdering(order,langID);
            }


        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        } finally {
            cleanup(con,ps, rs);
        }
     }

     /**
      * Returns the display order of the attribute for the client's language;
      * if none is defined for the client's language, the default order is used.
      */
     public static int refreshAttributeOrder(int classID, int tableID,
       int attID) throws AdminException
     {
         Connection con = null;
         PreparedStatement ps = null, ps2 = null;
         ResultSet rs = null, rs2 = null;
         // 9999 is what is returned when no ordering row exists for the client language or for
         // language 0.
         int order = 9999;
         int langID = 0;

         // Get the client's language ID
         IClientContext hContext = (IClientContext)
             ThreadContext.getContext().get
             ("CLIENT_CONTEXT");
         if (hContext != null) {
             langID = hContext.getLangID();
         }

         try {
             // Check if the order is defined for requested language
             con = getConnection();
             String sql = "SELECT ORDERING FROM TABLEINFO "
               + "WHERE CLASSID = ? AND TABLEID=? AND ATT=? AND LANGID=?";
             ps = con.prepareStatement(sql);
             ps.setInt(1,classID);
             ps.setInt(2,tableID);
             ps.setInt(3,attID);
             ps.setInt(4,langID);
             boolean hasOtherLanguageRecord = false;
             // The loop body is empty; the update clause copies the ordering of each row and sets
             // the flag, so the last row wins when several match.
             for(rs = ps.executeQuery();
                 rs.next();
                 order = rs.getInt(1), hasOtherLanguageRecord = true
                 ) {
             }
             // If the order is NOT defined for client's language, use default
             if (!hasOtherLanguageRecord) {
                 String sql2 = "SELECT ORDERING FROM TABLEINFO "
                   + "WHERE CLASSID = ? AND TABLEID=? AND ATT=? AND LANGID=?";
                 ps2 = con.prepareStatement(sql2);
                 ps2.setInt(1,classID);
                 ps2.setInt(2,tableID);
                 ps2.setInt(3,attID);
                 ps2.setInt(4,0);
                 // Language 0 rows hold the default ordering used when the client language has
                 // none.
                 for(rs2 = ps2.executeQuery();
                     rs2.next();
                     // Get result of the default order
                     order = rs2.getInt(1)
                     ) {
                 }
             }
         } catch(SQLException sqle) {
             sqle.printStackTrace();
             throw new AdminException(sqle);
         } finally {
             // Close all open statements
             try {
                 if (rs != null) rs.close();
                 if (rs2 != null) rs2.close();
             }
             catch (SQLException e) {
             }
             try {
                 if (ps != null) ps.close();
                 if (ps2 != null) ps2.close();
             }
             catch (SQLException e) {
             }
             try {
                 if (con != null) con.close();
             }
             catch (SQLException e) {
             }
         }
         return order;
     }

    public static ArrayList refreshProperties(int nodeID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        ResultSet rset = null;
        ResultSet rset2 = null;

        ArrayList propList = new ArrayList();

        // Get the client's language
        int langID = 0;
        IClientContext hContext = (IClientContext)
            ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }

        try {
            con = getConnection();

            String query = "SELECT ID, READONLY, ATTTYPE, DATATYPE, " +
                "SELECTION, VISIBLE, PROPERTYID, LTRIM(RTRIM(VALUE)) " +
                "FROM PROPERTYTABLE WHERE PARENTID = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1,nodeID);
            rset = ps.executeQuery();

            ADPropInternal propInternal = null;

            while (rset.next()){

                int ID = rset.getInt(1);
                short readonly = rset.getShort(2);
                short atttype = rset.getShort(3);
                short datatype = rset.getShort(4);
                int selection = rset.getInt(5);
                short visible = rset.getShort(6);
                int propertyID = rset.getInt(7);
                String value = rset.getString(8);

                switch(propertyID){

                  case 1:
                  case 2:
                  case 11:
                  case 59:
                  case 60:
                  case 61:
                  case 232:
                  case 233:
                  case 605:
                      // These property IDs are not loaded as separate properties; all of them are
                      // gathered into one ADPropInternal per node, created on the first such row.
                      if (propInternal == null) {
                          propInternal = new ADPropInternal(nodeID);
                          propList.add(propInternal);
                      }
                      // For property 61 the SELECTION column holds the value, not VALUE.
                      if (propertyID == 61) {
                          value = Integer.toString(selection);
                      }
                      propInternal.initPropValue(propertyID, value);
                      break;
                  default:

                      List descriptionList = null;
                      ADNode node = ADictionary.getInstance().getNodeByID(nodeID);

                      ADProperty ap = node.getProperty(propertyID);
                      if (ap != null) {
                          // The description list of the cached property is kept and copied onto
                          // the reloaded one, since a freshly loaded property would not have it.
                          descriptionList = ap.m_descriptionList;
                      }

                      String langvalue = null;
                      if (langID != 0){
                          // check if the required prop needs language table data
                          int type = getPropertyLangType(propertyID);
                          // A type of 0 means the property has no language text, so no LANGTABLE
                          // lookup is made.
                          if (type != 0) {
                              // perform select based on langID, nodeID and type
                              String query2 = "SELECT VALUE FROM LANGTABLE WHERE " +
                                  "LANGID = ? AND ID = ? AND TYPE = " + type;
                              // ps2, rset2 and ps3 are replaced on each matching property and only
                              // the last ones are closed in the finally block.
                              ps2 = con.prepareStatement(query2);
                              ps2.setInt(1, langID);
                              ps2.setInt(2, nodeID);
                              rset2 = ps2.executeQuery();
                              boolean result = false;
                              while (rset2.next()) {
                                  result = true;
                                  langvalue = rset2.getString(1);
                              }

                              // no result means that the record needs to be inserted into the
                              // language table
                              if (!result && ap != null) {
                                  String rawvalue = ap.getRawValue();
                                  String sql = "INSERT INTO LANGTABLE (LANGID, TYPE, ID, VALUE) VALUES (?, ?, ?, ?)";
                                  ps3 = con.prepareStatement(sql);
                                  ps3.setInt(1, langID);
                                  ps3.setInt(2, type);
                                  ps3.setInt(3, nodeID);
                                  ps3.setString(4, rawvalue);
                                  ps3.executeUpdate();
                              }
                          }
                      }

                      ADProperty prop = ADPropFactory.loadProperty(ID, nodeID, propertyID, datatype, atttype,
                                                                                                value, selection, readonly, visible);

                      if (descriptionList != null){
                          prop.m_descriptionList = descriptionList;
                      }

                      if (langvalue != null) {
                          prop.setDescriptionValues(langID, langvalue);
                      }

                      propList.add(prop);
                      break;

                }

            }

            // The rebuilt list replaces the cached property list of the node.
            AdminCacheMgr.cachePropList(nodeID, propList);

        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            // Close all open statements
            try {
                if (rset != null) rset.close();
                if (rset2 != null) rset2.close();
            }
            catch (SQLException e) {
            }
            try {
                if (ps != null) ps.close();
                if (ps2 != null) ps2.close();
                if (ps3 != null) ps3.close();
            }
            catch (SQLException e) {
            }
            try {
                if (con != null) con.close();
            }
            catch (SQLException e) {
            }
        }

        // Runs after the connection is closed, so the language table refresh works on its own
        // connection.
        refreshLangTable(nodeID); // refresh the node's language table data too

        return propList;
    }

    /** Get the langtable's type of propertyID.
      */
    private static int getPropertyLangType(int propertyID) {
        switch(propertyID) {
        case 38:
            return 4451;
        case 246:
            return 4468;
        case 247:
            return 4469;
        case 251:
            return 4460;
        case 710:
            return 4464;
        case 711:
            return 4465;
        case 728:
            return 4466;
        case 729:
            return 4467;
        // Default
        default:
            return 0;
        }
    }
}
