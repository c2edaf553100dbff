package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADDAO {
    /**
     * Replaces all entries of a list for the caller's language, taken from CLIENT_CONTEXT, or 0
     * (the default language) when there is no context. Existing rows for that language are deleted
     * first, so passing null or an empty list removes them all. Rows in other languages are left
     * alone.
     */
    public static void updateListItems(int listID, List listItems) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;

        ADList list = ListFactory.getList(listID);

        // The list version is checked before any write and incremented after all writes. A failure
        // in between leaves the version unchanged.
        checkListVersion(list);

        // If the list is an internationalized list then set the list items only
        // for the context language.
        // 0 means default language.
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }
        try {
            con = getConnection();
            String sql = "DELETE FROM LISTENTRY WHERE PARENTID = ? and langid = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            ps.setInt(2, langID);
            ps.executeUpdate();
            ps.close();
            ps = null;
            sql = "INSERT INTO LISTENTRY " + "(PARENTID, ACTIVE, ENTRYID, ENTRYVALUE, LANGID, DESCRIPTION, PARENT_ENTRY) "
                    + "VALUES " + "(?, ?, ?, ?, ?, ?, ?) ";
            ps = con.prepareStatement(sql);
            if (listItems != null && listItems.size() > 0) {
                Iterator itr = listItems.iterator();
                while (itr.hasNext()) {
                    ADListItem listItem = (ADListItem) itr.next();
                    int entryID = listItem.getID();
                    // A negative ID marks an item that has no entry yet, so a new ID is drawn from
                    // generator 3. The ID drawn here is written only to the language row; the item
                    // object is not updated with it.
                    if (entryID < 0) {
                        entryID = IDGenerator.getID(3);
                    }
                    ps.setInt(1, listID);
                    ps.setInt(2, listItem.getObsolete());
                    ps.setInt(3, entryID);
                    ps.setString(4, listItem.getValue());
                    ps.setInt(5, langID);
                    ps.setString(6, listItem.getDescription());
                    ps.setInt(7, listItem.getParentItemID());
                    ps.executeUpdate();
                }

            }
            ps.close();
            ps = null;

            // Execute the update statement only for non-default language.
            if (langID != 0 && listItems != null && listItems.size() > 0) {
                sql = "UPDATE LISTENTRY SET ACTIVE=? WHERE PARENTID=? AND ENTRYID=? AND LANGID=0";
                PreparedStatement ps2 = con.prepareStatement(sql);
                Iterator itr = listItems.iterator();

                while (itr.hasNext()) {
                    ADListItem listItem = (ADListItem) itr.next();
                    ps2.setInt(1, listItem.getObsolete());
                    ps2.setInt(2, listID);
                    ps2.setInt(3, listItem.getID());
                    ps2.executeUpdate();

                }
                ps2.close();
            }
            incrementListVersion(list);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdminException(e, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * Saves a single item. In a non-default language, that language's row is deleted and
     * re-inserted, and only ACTIVE is touched on the language-0 row. In the default language,
     * value, description, API name and ACTIVE are updated in place on the language-0 row.
     */
    public static void updateListItem(int listID, ADListItem item) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        String sql = null;

        ADList list = ListFactory.getList(listID);
        checkListVersion(list);

        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }
        try {
            con = getConnection();
            if (langID != 0) {
                sql = "UPDATE LISTENTRY SET ACTIVE=? WHERE PARENTID=? AND ENTRYID=? AND LANGID=0";
                ps = con.prepareStatement(sql);
                ps.setInt(1, item.getObsolete());
                ps.setInt(2, listID);
                ps.setInt(3, item.getID());
                ps.executeUpdate();
                ps.close();
                ps = null;
                sql = "DELETE FROM LISTENTRY WHERE PARENTID=? AND ENTRYID=? AND LANGID= ?";
                ps = con.prepareStatement(sql);
                ps.setInt(1, listID);
                ps.setInt(2, item.getID());
                ps.setInt(3, langID);
                ps.executeUpdate();
                ps.close();
                ps = null;
                sql = "INSERT INTO Listentry (parentid, entryid, entryvalue, langid, description, apiName ) values(?, ?, ?, ?, ?, ?)";
                ps = con.prepareStatement(sql);
                ps.setInt(1, listID);
                ps.setInt(2, item.getID());
                ps.setString(3, item.getValue());
                ps.setInt(4, langID);
                ps.setString(5, item.getDescription());
                ps.setString(6, item.getAPIName());
                ps.executeUpdate();
                ps.close();
                ps = null;
            } else {
                sql = "UPDATE LISTENTRY SET ENTRYVALUE=?, DESCRIPTION=?, APIName=?, ACTIVE=? WHERE ENTRYID=? AND PARENTID=? AND LANGID=0";
                ps = con.prepareStatement(sql);
                ps.setString(1, item.getValue());
                ps.setString(2, item.getDescription());
                ps.setString(3, item.getAPIName());
                ps.setInt(4, item.getObsolete());
                ps.setInt(5, item.getID());
                ps.setInt(6, listID);
                ps.executeUpdate();
                ps.close();
                ps = null;
            }

            // Update active in all languages.
            sql = "UPDATE LISTENTRY SET ACTIVE=? WHERE PARENTID=? AND ENTRYID=? ";
            ps = con.prepareStatement(sql);
            ps.setInt(1, item.getObsolete());
            ps.setInt(2, listID);
            ps.setInt(3, item.getID());
            ps.executeUpdate();
            incrementListVersion(list);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * This is a soft delete. ACTIVE is set to 2 for the entry in every language, and no row is
     * removed.
     */
    public static void deleteListItem(int listID, int itemID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;

        ADList list = ListFactory.getList(listID);
        checkListVersion(list);

        try {
            con = getConnection();
            String sql = "UPDATE LISTENTRY SET ACTIVE=2 WHERE PARENTID=? AND ENTRYID=?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            ps.setInt(2, itemID);
            ps.executeUpdate();
            incrementListVersion(list);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            BaseSQLHelper.close(con, ps);
        }

    }

    /**
     * Creates one item with a fresh ID from generator 3, writing one row per configured language
     * in one batch. Every row shares the ID, name, description and API name, and differs only in
     * LANGID. The caller's langID argument is not used for the rows. Returns the new ID.
     */
    public static int addNewListItem(int listID, boolean isObsolete, String name, String apiName, String description,
            int parentItemID, int langID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        int itemID = -1;

        ADList list = ListFactory.getList(listID);
        checkListVersion(list);
        // Check for duplicates according to the business rules.
        checkForDuplicateListItem(listID, name, apiName, parentItemID, Integer.MIN_VALUE);
        // Validate apiName
        validateAPIName(apiName);

        try {
            con = getConnection();

            itemID = IDGenerator.getNextID(3);
            String sql = "INSERT INTO LISTENTRY (PARENTID, ENTRYID, ENTRYVALUE, DESCRIPTION, ACTIVE, PARENT_ENTRY, LANGID, APINAME) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            ps = con.prepareStatement(sql);

            // Add item for each language.
            IDName[] languages = AdminUtil.getLanguages();
            for (int i = 0; i < languages.length; i++) {
                ps.setInt(1, listID);
                ps.setInt(2, itemID);
                ps.setString(3, name);
                ps.setString(4, description);
                // ACTIVE stores 1 when the item is obsolete and 0 otherwise, for example
                // isObsolete=true gives ACTIVE=1.
                ps.setInt(5, isObsolete ? 1 : 0);
                ps.setInt(6, parentItemID);
                ps.setInt(7, languages[i].getID());
                ps.setString(8, apiName);
                ps.addBatch();
            }
            ps.executeBatch();

            incrementListVersion(list);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_ADDNEWLISTITEM);
        } catch (CMAppException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps);
        }
        return itemID;

    }

    /**
     * Each IDName carries a property ID and a new value for the node nodeID. A property that does
     * not exist updates no row, and no error is raised.
     */
    public static void updateProperties(int nodeID, List propList) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            String sql = "UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?";
            ps = con.prepareStatement(sql);
            Iterator itr = propList.iterator();
            while (itr.hasNext()) {
                IDName idname = (IDName) itr.next();
                ps.setString(1, idname.getValue());
                ps.setInt(2, nodeID);
                ps.setInt(3, idname.getID());
                ps.executeUpdate();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * Retargets a list attribute to another list. The order matters: circular-definition checks
     * come first, then the where-used and data-in-use checks, and only then the property rows are
     * written. Any failure before the writes throws AdminException with nothing changed.
     */
    public static ADAtt updateListID(ADAtt att, int listID, boolean purgeData) throws AdminException {

        int parentID = att.getID();

        // Check for direct and indirect circular definition for Dynamic List
        // Chk for direct circular definition (check where used table for searchable doc attr)
        // Chk for indirect circular definition (check where used table only for searchable doc attr that involve
        // dependent list)
        Connection criConn = null;
        PreparedStatement criPS = null;
        ResultSet criRS = null;
        List<String> whereUsedList = null;

        try {
            criConn = getConnection();

            StringBuffer sql = new StringBuffer(200);
            sql
                    .append("select distinct attid from admincriteria WHERE  attid=? and parentid in (select criteriaid from listname  where id=?)");
            criPS = criConn.prepareStatement(sql.toString());
            // The check is keyed on the base attribute ID, so it covers every class that inherits
            // this attribute, not just this node.
            criPS.setInt(1, att.getBaseID());
            criPS.setInt(2, listID);
            criRS = criPS.executeQuery();
            // A row here means the target list's own criteria already filter on this attribute, so
            // linking them would make the dynamic list depend on itself.
            if (criRS.next()) {
                // The connection is closed before throwing because the catch below only wraps the
                // exception and has no finally.
                cleanup(criConn, criPS, criRS);
                throw new AdminException(20295, PCMessagesI18N.APDM_ADMIN_DIRECT_CIRCULAR_DEF_FOR_DYNLIST, String
                        .valueOf(att.getBaseID()));
            }
            cleanup(null, criPS, criRS);

            // Chk for indirect circular definition only for searchable doc attr : Where used table
            boolean bHasRecord = false;
            List<String> listName = null;
            if (listName == null) {
                listName = new ArrayList<String>(50);
            }

            // The nested query runs from the target list, through attributes whose property 15
            // (list ID) points at lists filtered on this attribute, back to list names. Any result
            // is a loop through a dependent list.
            sql = new StringBuffer(500);
            sql
                    .append("select E.name from listname E, admincriteria F where F.parentid = E.criteriaid and ");
            sql
                    .append("E.id in (select Y.selection from nodetable X, propertytable Y where X.id = Y.parentid and Y.propertyid = 15 and X.inherit in (");
            sql
                    .append("select D.attid from listname C, admincriteria D where D.parentid = C.criteriaid and C.id in (?) and D.attid in (");
            sql
                    .append("select N.inherit from nodetable N, propertytable P where N.id = P.parentid and P.propertyid = 15 and ");
            sql
                    .append("P.selection in ( select A.id from listname A, admincriteria B where B.parentid = A.criteriaid and B.attid = ?))))");
            criPS = criConn.prepareStatement(sql.toString());
            criPS.setInt(1, listID);
            criPS.setInt(2, att.getBaseID());
            criRS = criPS.executeQuery();
            while (criRS.next()) {
                String strName = criRS.getString(1);
                // The same list name can arrive through several paths, so names are de-duplicated
                // before they go into the message, for example "A, B" rather than "A, B, A".
                if (!listName.contains(strName)) {
                    listName.add(strName);
                    bHasRecord = true;
                }
            }

            if ((bHasRecord) && (listName.size() > 0)) {
                StringBuffer strListName = new StringBuffer(200);
                strListName.append((String) listName.get(0));
                for (int nIdx = 1; nIdx < listName.size(); nIdx++) {
                    strListName.append(", ");
                    strListName.append((String) listName.get(nIdx));
                }
                cleanup(criConn, criPS, criRS);
                throw new AdminException(20296, PCMessagesI18N.APDM_ADMIN_INDIRECT_CIRCULAR_DEF_FOR_DYNLIST, String
                        .valueOf(att.getBaseID()), strListName.toString());
            }
            cleanup(criConn, criPS, criRS);
        } catch (Exception e) {
            // This also wraps the AdminExceptions thrown just above, so callers see an
            // AdminException whatever the cause.
            throw new AdminException(e);
        }

        try {
            // Where-used checks only matter when the attribute already has a list. A first
            // assignment, with list ID 0 or less, skips them.
            if (att.getListID() > 0) {
                criConn = getConnection();

                StringBuffer sql = new StringBuffer(200);
                sql.append("SELECT A.ID ADMIN_WHERE_USED_OBJECT_ID, B.VALUE FROM NODETABLE A, PROPERTYTABLE B"
                        + " WHERE A.PARENTID = ").append(3642);
                sql.append(" AND A.ID = B.PARENTID AND B.PROPERTYID = ").append(53);
                // These are the Admin Where Used objects for which we want to look at the predefined classes (the
                // business objects) used in ADMINCRITERIA in order to know if it might be harmful to change the ListID
                // for this list attribute.
                // We ignore anything in ADMINCRITERIA where the RELOP is one of "contains any in" or "contains all in"
                // because these conditions do not involve an equality.
                sql.append(" AND A.ID IN (SELECT DISTINCT PARENTID FROM ADMINCRITERIA WHERE ATTID = ? AND RELOP NOT IN (")
                        .append(9).append(", ").append(10)
                        .append("))");
                criPS = criConn.prepareStatement(sql.toString());
                criPS.setInt(1, att.getBaseID());
                criRS = criPS.executeQuery();
                // Column 1 is read but not used. Column 2 holds the class ID as a string and is
                // parsed here. A value that is not numeric throws NumberFormatException, which the
                // outer catch turns into an AdminException.
                while (criRS.next()) {
                    // Get the tables OID (the table OID has been stored in the relational object class table).
                    criRS.getInt(1);
                    // Get the predefined class (the business object).
                    int clsId = Integer.parseInt(criRS.getString(2));
                    // Get the attribute class ID.
                    int attClass = att.getClassID();
                    // Check if the attribute class is the pre defined class or a subclass of the pre defined class. In
                    // both cases, we should consider the Relations definition in order to warn about the fact that the
                    // ListID change might be harmful.
                    boolean clzMatch = false;
                    if (clsId == attClass) {
                        clzMatch = true;
                    } else {
                        // A where-used class counts as a match when it is the attribute's class
                        // itself, or when it is a subclass whose parent class is the attribute's
                        // class.
                        AbstractClassObject clz = AbstractClassObject.getAbstractClassObject(clsId);
                        if (clz instanceof ADSubClass) {
                            if (attClass == ((ADSubClass) clz).getClassID()) {
                                clzMatch = true;
                            }
                        }
                    }
                    if (clzMatch) {
                        if (whereUsedList == null) {
                            whereUsedList = new ArrayList<String>(50);
                        }
                        // Get info about the Where Used object.
                        int adminWhereUsedObjectID = criRS.getInt("ADMIN_WHERE_USED_OBJECT_ID");
                        ADNode adminWhereUsedObject = ADictionary.getInstance().getNodeByID(adminWhereUsedObjectID);
                        StringBuilder whereUsedDescription = new StringBuilder(256);
                        whereUsedDescription.append(adminWhereUsedObject.getObjectTypeName());
                        whereUsedDescription.append(": ");
                        String objectName = null;
                        // The name lookup falls back in two steps, first to the plain name and
                        // then to "?<id>?", so one bad node still yields an entry instead of
                        // aborting the whole check.
                        try {
                            objectName = adminWhereUsedObject.getFullyQualifiedName();
                        } catch (Exception e) {
                            try {
                                objectName = adminWhereUsedObject.getName();
                            } catch (Exception e2) {
                                objectName = "?" + adminWhereUsedObject.getID() + "?";
                            }
                        }
                        whereUsedDescription.append(objectName);
                        whereUsedDescription.append("\n");
                        whereUsedList.add(whereUsedDescription.toString());
                    }
                }
                cleanup(null, criPS, criRS);
                // These are the Queries defined on the business object on which the relational object (where the list
                // attribute is) is defined.
                // - Queries where the search criteria uses the list attribute.
                // - We ignore anything in ADMINCRITERIA where the RELOP is one of "contains any in" or "contains all
                // in" because these conditions do not involve an equality.
                sql = new StringBuffer(200);
                sql.append("SELECT A.TYPE, A.NAME WHERE_USED_QUERY_NAME FROM QUERY A WHERE A.ID IN ");
                sql.append(" (SELECT DISTINCT QUERY_ID FROM CRITERIA WHERE ATTR_ID = ? AND RELATIONAL_OP NOT IN (")
                        .append(9).append(", ").append(10)
                        .append("))");
                // Do not count the default queries that have the NAME set equaled to the ID (except if they appear
                // in a folder).
                sql.append(" AND NOT (").append(DAOUtil.toChar("ID"));
                sql.append(" = NAME AND ID NOT IN (SELECT OBJECTID FROM FOLDERING WHERE CLASSID = 5))");
                criPS = criConn.prepareStatement(sql.toString());
                criPS.setInt(1, att.getBaseID());
                criRS = criPS.executeQuery();
                while (criRS.next()) {
                    // Get the type and name of the Query.
                    int queryType = criRS.getInt(1);
                    String queryName = criRS.getString(2);
                    // Get the attribute class ID.
                    int attClass = att.getClassID();
                    // Check if the attribute class is the pre defined class or a subclass of the pre defined class.
                    // In both cases, we should consider the Queries definition in order to warn about the fact that the
                    // ListID change might be harmful.
                    boolean typeMatch = false;
                    if (attClass == queryType) {
                        typeMatch = true;
                    } else {
                        AbstractClassObject clz = AbstractClassObject.getAbstractClassObject(queryType);
                        if (clz instanceof ADSubClass) {
                            if (attClass == ((ADSubClass) clz).getClassID()) {
                                typeMatch = true;
                            }
                        }
                    }
                    if (typeMatch) {
                        if (whereUsedList == null) {
                            whereUsedList = new ArrayList<String>(50);
                        }
                        StringBuilder whereUsedDescription = new StringBuilder(256);
                        whereUsedDescription.append(queryName);
                        whereUsedDescription.append("\n");
                        whereUsedList.add(whereUsedDescription.toString());
                    }
                }
                cleanup(null, criPS, criRS);

                // Reports that use Queries on the business object on which the relational object (where the list
                // attribute is) is defined.
                sql = new StringBuffer(200);
                // A report is reached through its criteria query, so it is listed when that query
                // filters on this attribute with an equality-type operator.
                sql.append("SELECT A.NAME WHERE_USED_REPORT_NAME, B.TYPE FROM REPORT A, QUERY B");
                sql.append(" WHERE A.CRITERIA_ID = B.ID AND B.ID IN");
                sql.append(" (SELECT DISTINCT QUERY_ID FROM CRITERIA");
                sql.append(" WHERE ATTR_ID = ? AND RELATIONAL_OP NOT IN (").append(9)
                        .append(", ").append(10).append("))");
                criPS = criConn.prepareStatement(sql.toString());
                criPS.setInt(1, att.getBaseID());
                criRS = criPS.executeQuery();
                while (criRS.next()) {
                    // Get the name and type of the Report.
                    String reportName = criRS.getString(1);
                    int queryType = criRS.getInt(2);
                    // Get the attribute class ID.
                    int attClass = att.getClassID();
                    // Check if the attribute class is the pre defined class or a subclass of the pre defined class.
                    // In both cases, we should consider the Queries definition in order to warn about the fact that the
                    // ListID change might be harmful.
                    boolean typeMatch = false;
                    if (attClass == queryType) {
                        typeMatch = true;
                    } else {
                        AbstractClassObject clz = AbstractClassObject.getAbstractClassObject(queryType);
                        if (clz instanceof ADSubClass) {
                            if (attClass == ((ADSubClass) clz).getClassID()) {
                                typeMatch = true;
                            }
                        }
                    }
                    if (typeMatch) {
                        if (whereUsedList == null) {
                            whereUsedList = new ArrayList<String>(50);
                        }
                        StringBuilder whereUsedDescription = new StringBuilder(256);
                        whereUsedDescription.append(reportName);
                        whereUsedDescription.append("\n");
                        whereUsedList.add(whereUsedDescription.toString());
                    }
                }
                cleanup(null, criPS, criRS);

                // We are in a case where the user is trying to change the list associated to a list attribute.
                // We have to issue an exception if the list attribute is used in the Queries or Reports definitions
                // that we checked above.
                issueListCannotChangeAttributeInUseMessage(att.getFullyQualifiedName(), whereUsedList,
                        20116);

                // Search for data in CMObject.java
                boolean inUse = CallbackManager.getCMObject().isAttributeInUse(att.getClassID(), att.getBaseID(),
                        purgeData);
                if (inUse) {
                    throw new AdminException(20116,
                            PCMessagesI18N.ADMIN_DATAEXISTS);
                }
            }
        } catch (Exception e) {
            throw new AdminException(e);
        } finally {
            cleanup(criConn, criPS, criRS);
        }

        // if id was changed we need to update att properties to the new id
        // with parentid = att id, propertyid = 15 (listid) to the new id in
        // nodetable
        /*
         * need to add new propID entry into nodetable/propertytable if not already existing; otherwise, need to
         * re-target the attr to the new list
         */
        ADProperty prop = att.getProperty(15);
        // If the list property's parent is not this node, the attribute inherits it. A new
        // property row is added for this node rather than changing the shared row of the inherited
        // attribute.
        if (parentID != prop.getParentID()) {

            addNewListProp(att, prop, listID);
            ADProperty newProp = att.getProperty(prop.getPropID());

            // This statement is needed to prevent multiple properties on the att.
            att.setDerivedNodeAtt(newProp);

            incrementNodeVersion(att);

            return att;
        }

        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            String sql = "UPDATE PROPERTYTABLE SET SELECTION = ? WHERE PROPERTYID = 15 AND PARENTID = ?";
            // also update default selection property (propertyID 5)
            String sqlDefaultValue = "UPDATE PROPERTYTABLE SET SELECTION = ? WHERE PROPERTYID = 5 AND PARENTID = ?";

            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            ps.setInt(2, att.getID());

            int rowCount = ps.executeUpdate();
            ps.close();
            ps = null;
            // If no row was updated, the list property belongs to the inherited attribute; update that one instead.
            if (rowCount <= 0) {
                ps = con.prepareStatement(sql);
                ps.setInt(1, listID);
                ps.setInt(2, att.getInherit());

                rowCount = ps.executeUpdate();

                ps.close();
                ps = null;

                ps = con.prepareStatement(sqlDefaultValue);
                ps.setInt(1, listID);
                ps.setInt(2, att.getInherit());

                rowCount = ps.executeUpdate();

            } else {
                ps = con.prepareStatement(sqlDefaultValue);
                ps.setInt(1, listID);
                ps.setInt(2, att.getID());

                rowCount = ps.executeUpdate();
            }
            // The in-memory list ID is set only after the SQL succeeded. On an SQLException the
            // object keeps the old ID.
            att.setListID(listID);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

        return att;
    }

    /**
     * Lists what refers to pxID: nodes whose ADMINMSATT value is pxID, plus reports of class 8030
     * whose criteria ID is pxID. Returns null, not an empty array, when nothing is found.
     */
    public static IDName[] getPXWhereUsed(int pxID) throws AdminException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List usedBy = new ArrayList();
        try {
            conn = getConnection();
            String statement = "SELECT PARENTID FROM ADMINMSATT WHERE VALUE = ? ";

            ps = conn.prepareStatement(statement);
            ps.setInt(1, pxID);
            rs = ps.executeQuery();

            while (rs.next()) {
                int nodeId = rs.getInt(1);
                ADNode node = ADictionary.getInstance().getNodeByID(nodeId);

                // Node IDs that the dictionary does not resolve are skipped.
                if (node != null) {
                    int id = node.getID();
                    String name = node.getName();
                    int objType = node.getObjType();
                    // Prefix the name with the ChangeStatus name for ChangeContents nodes.
                    if (objType == 109) {
                        ADChangeStatus changeStatus = (ADChangeStatus) node.getParentNode().getParentNode();
                        //Initialising name to className + '.' + node name.
                        name = changeStatus.getFullyQualifiedName() + "." + node.getName();
                        //Fetching the new phase name for modified contents if any
                        String[] assignStrValues = node.getAssignValue(412);
                        if (assignStrValues[0] != null) {
                            //Renaming the name for modified contents.
                            name = changeStatus.getFullyQualifiedName() + "." + assignStrValues[0];
                        }
                    }
                    usedBy.add(new IDName(id, name, objType));
                }
            }
            if (rs != null) {
                rs.close();
            }
            ps.close();
            ps = null;
            //Also need to check for report
            ps = conn.prepareStatement("SELECT ID, NAME FROM REPORT WHERE CRITERIA_ID = ? AND CLASS = 8030");
            ps.setInt(1, pxID);
            rs = ps.executeQuery();

            while (rs.next()) {
                int reportId = rs.getInt(1);
                String name = rs.getString(2);
                // Report entries carry 8030 both as type and as class ID, so callers can tell them
                // apart from node entries.
                IDName UsedByReport = new IDName(reportId, name, 8030);
                UsedByReport.setClassID(8030);
                usedBy.add(UsedByReport);
            }
            if (rs != null) {
                rs.close();
                rs = null;
            }
            ps.close();
            ps = null;
        } catch (SQLException sqle) {
            throw new AdminException(sqle);
        } finally {
            cleanup(conn, ps, rs);
        }

        if (usedBy.size() > 0) {
            IDName[] temp = new IDName[usedBy.size()];
            return (IDName[]) (IDName[]) usedBy.toArray(temp);
        }

        return null;
    }

}
