package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.lifecyclephase.ADLifeCycle;
import com.jalvono.admin.server.lifecyclephase.LifeCyclePhase;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADExitCriteria;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;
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
     * Never returns true. It returns false only when no check finds a use, and otherwise throws
     * AdminException (20141) naming the subclass. The checks run in order and stop at the first
     * hit.
     */
    public static boolean subClassInUsed(ADSubClass subClass) throws AdminException {
        int objType = subClass.getPDMObjectType();
        ADSuperClass superclass = ADSuperClass.getADSuperClass(objType);
        String qualifiedColumnName = superclass.getSubclassColumn();
        // The super class column is qualified as "table.column" and is split at the first dot. For
        // example, "A.B" gives table "A" and column "B". A name with no dot cannot be split, so it
        // is rejected before any connection is opened.
        int pos = qualifiedColumnName.indexOf('.');
        if (pos < 0)
            throw new AdminException(20192, PCMessagesI18N.ADMIN_INVALID_COLUMNNAME, qualifiedColumnName);

        String objTable = qualifiedColumnName.substring(0, pos);
        String subclassColumn = qualifiedColumnName.substring(pos + 1);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // The table and column names are joined into the SQL text because identifiers cannot
            // be bound. Only the subclass ID is a bind parameter.
            String strSQL = "SELECT 1 FROM " + objTable + " WHERE " + subclassColumn + " = ?";
            // ps and rset are still null here. cleanup with a null connection closes only the
            // statement and result set and keeps the connection open for the next query.
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setInt(1, subClass.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                throw new AdminException(20141, PCMessagesI18N.APDM_ADMIN_SUBCLASS_IN_USE_BY_BUSINESS_OBJECTS,
                        subClass.getName());
            }

            // Check additional columns that may have the subclass id as their value
            cleanup(null, ps, rset);
            ps = con.prepareStatement("SELECT 1 FROM propertytable WHERE propertyid IN (53, 426, 448, 647, 724, -99999) AND value = ?");
            // The value column is compared as text, so the ID is bound as its decimal string
            // rather than as an int.
            ps.setString(1, Integer.toString(subClass.getID()));
            rset = ps.executeQuery();
            if (rset.next()) {
                throw new AdminException(20141, PCMessagesI18N.APDM_ADMIN_SUBCLASS_IN_USE_BY_BUSINESS_OBJECTS,
                        subClass.getName());
            }

            // The NOT (...) clause compares the character form of ID with NAME. Queries whose name
            // equals their own ID and that are not in a folder are left out of the in-use check.
            StringBuffer sql = new StringBuffer(200);
            sql.append("SELECT NAME FROM Query WHERE Type = ?");
            // Exclude queries named after their own ID that are not in a folder
            sql.append(" AND NOT (").append(DAOUtil.toChar("ID"));
            sql.append(" = NAME AND ID NOT IN (SELECT OBJECTID FROM FOLDERING WHERE CLASSID = 5))");
            strSQL = sql.toString();
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setInt(1, subClass.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                // Print out a list of queries defined on this subclass,
                // showing at most ten of them.
                int MAX_EXAMPLES = 10;

                // The list of query names starts with a blank line so it reads as a separate
                // bulleted block inside the message.
                StringBuilder whereUsedBulletedListText = new StringBuilder(2560);
                whereUsedBulletedListText.append("\n\n");
                int i = 0;
                // A do/while is used because the row already read by rset.next() above must be
                // printed first. The loop stops after MAX_EXAMPLES names even if more rows exist,
                // so at most ten are listed.
                do {
                    String queryName = rset.getString(1);
                    whereUsedBulletedListText.append("     * ");
                    whereUsedBulletedListText.append(queryName);
                    whereUsedBulletedListText.append("\n");
                    i++;
                } while ((i < MAX_EXAMPLES) && (rset.next()));

                throw new AdminException(20141, PCMessagesI18N.APDM_ADMIN_SUBCLASS_IN_USE_QUERY, subClass.getName(), whereUsedBulletedListText.toString());
            }

            // whereUsedList stays null until getAdminWhereUsedList creates or extends it.
            // issueAdminObjectInUseMessage then raises one error covering every admin object found
            // by both queries.
            List<String> whereUsedList = null;

            // The stored value is trimmed on both sides before comparing, so padded text values
            // still match the ID string.
            strSQL = "SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PROPERTYTABLE WHERE SELECTION=728 AND LTRIM(RTRIM(VALUE))= ?";
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setString(1, Integer.toString(subClass.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

            strSQL = "SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt WHERE ClassID = ?";
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setString(1, Integer.toString(subClass.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

            issueAdminObjectInUseMessage(subClass.getName(), whereUsedList, 20141);

        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            // Only this final cleanup passes the connection, so it is released on every path,
            // including the in-use exceptions thrown above.
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the list entry is used.
     *
     * @param list
     *            the list the entry belongs to.
     * @param listEntry
     *            the list entry.
     *
     * @return False if the list entry is not in use.
     *
     * @exception AdminException
     *                if the list entry is in use or an error happens.
     */
    public static boolean listEntryInUsed(ADList list, ADListItem listEntry) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            // The name used in messages is "list||entry". For example, list "Colors" with entry
            // "Red" gives "Colors||Red".
            String listEntryQualifiedName = list.getName() + "||" + listEntry.getName();
            con = getConnection();

            // Every query in this array takes the list ID as parameter 1 and the entry ID as
            // parameter 2. The loop below relies on that order, so any query added here must keep
            // it.
            String adminTable[] = {
                    // Handle List Entry as a property value
                    "SELECT DISTINCT ParentID ADMIN_WHERE_USED_OBJECT_ID FROM PropertyTable WHERE PropertyID NOT IN (15, 5) AND Selection = ?"
                            + "AND Value = ?",
                    "SELECT DISTINCT node_property.ParentID ADMIN_WHERE_USED_OBJECT_ID "
                            + "FROM PropertyTable node_property, "
                            + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                            + "WHERE list_attribute.ID = node_property.ParentID AND node_property.PropertyID = 5 AND node_property.Value = ?",
                    "SELECT DISTINCT node_property_value.ParentID ADMIN_WHERE_USED_OBJECT_ID "
                            + "FROM AdminMSAtt node_property_value, "
                            + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                            + "WHERE list_attribute.ID = node_property_value.ParentID AND node_property_value.AttID = 5 AND node_property_value.Value = ?",
                    // Handle List Entry in Criteria
                    "SELECT DISTINCT criteria.ParentID ADMIN_WHERE_USED_OBJECT_ID "
                            + "FROM AdminCriteria criteria, "
                            + "NodeTable attribute_node, "
                            + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                            + "WHERE list_attribute.ID = attribute_node.ID AND "
                            + "  attribute_node.Inherit = criteria.AttID AND "
                            + "  criteria.Value = ?" };

            // Results of all four admin queries and the saved-search query are gathered into this
            // one list before a single message is issued.
            List<String> whereUsedList = new ArrayList<String>(50);

            for (int ii = 0; ii < adminTable.length; ii++) {
                cleanup(null, ps, rset);
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(list.getID()));
                ps.setString(2, Integer.toString(listEntry.getID()));
                rset = ps.executeQuery();
                whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement("SELECT DISTINCT criteria.Query_ID ADMIN_WHERE_USED_OBJECT_ID "
                    + "FROM Criteria criteria, " + "NodeTable attribute_node, "
                    + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                    + "WHERE list_attribute.ID = attribute_node.ID AND " + "  attribute_node.Inherit = criteria.Attr_ID"
                    + " AND   criteria.Value = ?");

            ps.setString(1, Integer.toString(list.getID()));
            ps.setString(2, Integer.toString(listEntry.getID()));

            rset = ps.executeQuery();
            // Saved-search hits use a separate helper because the selected ID is a query ID, not
            // an admin parent node.
            whereUsedList = getSaveSearchWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            cleanup(null, ps, rset);

            // Only for this list ID, when users are mapped to the entry, the cached table of the
            // first mapped function team is invalidated. Only the first row is used.
            if (list.getID() == 2000017204) // Job Function List
            {
                cleanup(null, ps, rset);
                ps = con.prepareStatement("select distinct function_team_id from USER_FUNCTION_MAP where job_function_id = ?");
                ps.setInt(1, listEntry.getID());
                rset = ps.executeQuery();
                if (rset.next()) {
                    // There are users for this Job Function Entry: invalidate
                    // the cached function team
                    int ftID = rset.getInt(1);
                    CMInterface cmLibrary = CallbackManager.getCMObject();
                    IDName ft = null;
                    // Any failure to resolve or invalidate the team is caught, so the in-use check
                    // continues. The replacement IDName is not used afterwards.
                    try {
                        ft = cmLibrary.resolveUserOrgID(ftID);
                        ObjectAgent.invalidateTable(new CMObjectID(2000017166, ft.getID()), 10);
                    } catch (Exception e) {
                        ft = new IDName();
                    }
                }
            }

            // This runs after the cache step. If the entry is used by admin objects or saved
            // searches, the exception comes from here and the conversion check below is skipped.
            issueAdminObjectInUseMessage(listEntryQualifiedName, whereUsedList, 376);

            // In case it's a Conversion Code check the conversion
            // table also...
            cleanup(null, ps, rset);
            // The entry ID is bound twice, once for each side of the conversion.
            ps = con.prepareStatement("SELECT 1 FROM conversion WHERE conv_from_conversion_code = ? or conv_to_conversion_code = ?");
            ps.setInt(1, listEntry.getID());
            ps.setInt(2, listEntry.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                throw new AdminException(376, PCMessagesI18N.APDM_ADMIN_LIST_ENTRY_IN_USE_AS_CONVERSION_CODE,
                        listEntryQualifiedName);
            }
        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the workflow is used.
     *
     * @param wf
     *            the workflow.
     *
     * @return False if the workflow is not in use.
     *
     * @exception AdminException
     *                if the workflow is in use or an error happens.
     */
    public static boolean wfInUsed(ADWorkFlow wf) throws AdminException {
        // First check if the workflow is used by the application
        if (wf.isUsedInApp())
            throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED_BY_THE_APPLICATION, wf.getName());

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // Any user criteria whose value equals the workflow ID counts as use and throws at
            // once, without building a where-used list.
            ps = con.prepareStatement("SELECT ROW_ID FROM Criteria WHERE Value = ?");
            ps.setString(1, Integer.toString(wf.getID()));
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
            cleanup(null, ps, rset);

            String adminTable[] = { "SELECT ID, PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminCriteria WHERE Value = ?",
                    "SELECT ID, PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PropertyTable WHERE Value = ?",
                    "SELECT ATTID ID, PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt WHERE Value = ?" };

            List<String> whereUsedList = new ArrayList<String>(50);

            for (int ii = 0; ii < adminTable.length; ii++) {
                // The statement from the previous pass was closed at the end of that pass, so
                // reassigning ps here leaks nothing.
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(wf.getID()));
                rset = ps.executeQuery();
                whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
                cleanup(null, ps, rset);
            }

            issueAdminObjectInUseMessage(wf.getName(), whereUsedList, 20050);
        } catch (SQLException sqe) {
            // Any SQL failure is reported as the workflow-in-use message (20030), not as a wrapped
            // SQLException, so callers cannot tell a database error from a real use.
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the workflow state is used in a criteria.
     *
     * @param state
     *            the workflow state.
     *
     * @return False if the state is not in use.
     *
     * @exception AdminException
     *                if the state is in use or an error happens.
     */
    public static boolean wfstateInUsed(ADChangeStatus state) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            String adminTable[] = { "SELECT ID FROM AdminCriteria WHERE Value = ?",
                    "SELECT ROW_ID FROM Criteria WHERE Value = ?" };

            for (int ii = 0; ii < adminTable.length; ii++) {
                // Admin criteria are checked before user criteria. The first match throws, naming
                // the state by its qualified name.
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(state.getID()));
                rset = ps.executeQuery();
                if (rset.next())
                    throw new AdminException(901, PCMessagesI18N.APDM_ADMIN_WFSTATEINUSED, state.getQualifiedName());
                cleanup(null, ps, rset);
            }
        } catch (SQLException sqe) {
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_WFINUSED, state.getName());
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if any status of the workflow is used in a criteria.
     *
     * @param wf
     *            the workflow.
     *
     * @return False if no status is in use.
     *
     * @exception AdminException
     *                if a status is in use or an error happens.
     */
    public static boolean wfStatusInUsed(ADWorkFlow wf) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // The node IDs are turned into text with to_char because admincriteria.value is
            // compared as text. The query finds criteria that reference children of the workflow's
            // child nodes of objtype 32.
            String adminTable[] = { "select id from admincriteria where value in ( select to_char(id) from nodetable where parentid in (select id from nodetable where parentid=? and objtype=32))" };

            for (int ii = 0; ii < adminTable.length; ii++) {
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(wf.getID()));
                rset = ps.executeQuery();
                if (rset.next())
                    throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
                cleanup(null, ps, rset);
            }
        } catch (SQLException sqe) {
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the workflow status is currently used or not.
     *
     * @param status
     *            the workflow status.
     *
     * @return False if the status is not in use.
     *
     * @exception AdminException
     *                if the status is in use or an error happens.
     */
    public static boolean statusInUsed(ADChangeStatus status) throws AdminException {
        // If the parent workflow is used by the application, any status in it is treated as in
        // use.
        if (status.getWorkFlow().isUsedInApp())
            throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED, status.getWorkFlow().getName());

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // Statuses are assigned to criteria.
            String adminTable[] = { "SELECT ParentID FROM AdminCriteria WHERE Value = ?" };

            for (int ii = 0; ii < adminTable.length; ii++) {
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(status.getID()));
                rset = ps.executeQuery();
                if (rset.next()) {
                    // Only the first criteria found is named in the message. The node is looked up
                    // in the in-memory dictionary by the ParentID read here.
                    int critID = rset.getInt(1);
                    ADNode critNode = ADictionary.getInstance().getNodeByID(critID);
                    throw new AdminException(20133, PCMessagesI18N.ADMIN_DELETE_STATUS_WORKFLOW, status.getName(),
                            critNode.getName());

                }
                cleanup(null, ps, rset);
            }

        } catch (SQLException sqe) {
            throw new AdminException(901, PCMessagesI18N.APDM_WFSTATUSALREADYINUSE);
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the object can be deleted.
     *
     * @param critNode
     *            ADBaseCriteriaNode of the criteria object.
     *
     * @return False if the criteria is not in use.
     *
     * @exception AdminException
     *                if the criteria is in use or an error happens.
     */
    public static boolean criteriaInUsed(ADBaseCriteriaNode critNode) throws AdminException {
        // Only the first assignment returned is reported. Its display name depends on the object
        // type of the assigning node.
        IntArray array = ADDAO.getAssignmentByValue(-1, critNode.getID());
        if (array != null && array.size() > 0) {
            ADNode node = ADictionary.getInstance().getNodeByID(array.get(0));
            String name;
            switch (node.getObjType()) {
                // For these types the name is parent.node, for example "P.N".
                case 21:
                case 22:
                    name = node.getParentNode().getName() + "." + node.getName();
                    break;
                case 109:
                case 112:
                    // These node types are cast to ADExitCriteria, and the owning workflow's name
                    // is reported.
                    name = ((ADExitCriteria) node).getWorkFlow().getName();
                    break;
                case 118:
                    // For this type the grandparent's name is reported.
                    name = node.getParentNode().getParentNode().getName();
                    break;
                default:
                    name = node.getName();
                    break;
            }
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_OBJECT_IN_USE, name);
        }

        try {
            // Escalations are checked before transfer authority. Either one blocks deletion, and
            // CMAppException from the callback is wrapped as AdminException.
            IDName escalations[] = CallbackManager.getCMObject().retrieveEscalations(critNode.getID());
            if (escalations != null && escalations.length > 0)
                throw new AdminException(20193, PCMessagesI18N.ADMIN_OBJALREADYINUSE_ESC);

            if (CallbackManager.getCMObject().isTADefined(critNode.getID()))
                throw new AdminException(20194, PCMessagesI18N.ADMIN_OBJALREADYINUSE_TRANSFER);

        } catch (CMAppException ce) {
            throw new AdminException(ce);
        }

        return false;
    }

    public static boolean lcpInUsed(LifeCyclePhase lcp) throws AdminException {
        AbstractClassObject classObj = null;
        ADLifeCycle lcpParent = (ADLifeCycle) lcp.getParentNode();
        // A life cycle whose grandparent node has ID 970 gets its class from its super class ID.
        // Otherwise the parent node itself is the class.
        if (lcpParent.getParentNode().getID() == 970) {
            int superClassID = lcpParent.getSuperClassID();
            classObj = ADSuperClass.getADSuperClass(superClassID);
        } else {
            classObj = (AbstractClassObject) lcpParent.getParentNode();
        }
        String sqlString = null;
        int attID = 0;
        // Each handled object type maps to a business table and the life cycle attribute ID used
        // in the criteria checks below. Types not listed leave sqlString null and attID 0. The
        // business-table count is then skipped, and the criteria queries run with attribute 0.
        switch (classObj.getPDMObjectType()) {
            case 901:
                attID = 1084;
                sqlString = "SELECT COUNT(*) FROM Rev WHERE Release_Type = ?";
                break;
            case 1435:
                attID = 1758;
                sqlString = "SELECT COUNT(*) FROM Manufacturers WHERE Status = ?";
                break;
            case 1476:
                attID = 1649;
                sqlString = "SELECT COUNT(*) FROM Manu_Parts WHERE Status = ?";
                break;
            case 4974:
                attID = 5797;
                sqlString = "SELECT COUNT(*) FROM CUSTOMER WHERE LIFECYCLEPHASE = ? ";
                break;
            case 6145:
                attID = 6390;
                sqlString = "SELECT COUNT(*) FROM VERSION WHERE LIFECYCLEPHASE = ? ";
                break;
            case 10309:
                attID = 10369;
                sqlString = "SELECT COUNT(*) FROM Rev WHERE Release_Type = ?";
                break;
            case 17544:
                attID = 17525;
                sqlString = "SELECT COUNT(*) FROM ORGANIZATION WHERE ORG_STATUS = ? ";
                break;
            case 2000001115:
                attID = 2000001873;
                sqlString = "SELECT COUNT(*) FROM SUBSTANCE WHERE STATUS = ?";
                break;
            case 2000001998:
                attID = 2000002026;
                sqlString = "SELECT COUNT(*) FROM REGULATION WHERE STATUS = ?";
                break;
            case 2000004415:
                attID = 2000004287;
                sqlString = "SELECT COUNT(*) FROM PART_FAMILY WHERE STATUS = ?";
                break;
            default:
                break;
        }
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            if (sqlString != null) {
                cleanup(null, ps, rset);
                ps = con.prepareStatement(sqlString);
                ps.setInt(1, lcp.getID());
                rset = ps.executeQuery();
                // COUNT(*) always returns one row, so the count value, not next(), decides whether
                // the phase is used.
                if (rset.next()) {
                    int rowCount = rset.getInt(1);
                    if (rowCount > 0)
                        throw new AdminException(20089, PCMessagesI18N.APDM_ADMIN_LCPINUSED_BY_BUSINESS_OBJECTS,
                                lcp.getName());
                }
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement("SELECT COUNT(*) FROM CRITERIA WHERE ATTR_ID = ?  AND LTRIM(RTRIM(VALUE)) = ? ");
            ps.setInt(1, attID);
            // The criteria value is text and is trimmed, so the phase ID is bound as a string.
            ps.setString(2, "" + lcp.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                int rowCount = rset.getInt(1);
                if (rowCount > 0)
                    throw new AdminException(20089, PCMessagesI18N.APDM_ADMIN_LCPINUSED_BY_USER_QUERIES, lcp.getName());
            }

            // The admin criteria, property (propertyid 5) and multi-select results are merged into
            // one where-used list. issueAdminObjectInUseMessage reports them together as error
            // 20089.
            List<String> whereUsedList = null;

            cleanup(null, ps, rset);
            ps = con
                    .prepareStatement("SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM ADMINCRITERIA WHERE ATTID = ?  AND LTRIM(RTRIM(VALUE)) = ? ");
            ps.setInt(1, attID);
            ps.setString(2, String.valueOf(lcp.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            cleanup(null, ps, rset);

            ps = con.prepareStatement("SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PROPERTYTABLE WHERE LTRIM(RTRIM(VALUE)) = ? and propertyid=5");
            ps.setString(1, String.valueOf(lcp.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            cleanup(null, ps, rset);

            ps = con.prepareStatement("SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt WHERE value = ?");
            ps.setString(1, String.valueOf(lcp.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

            issueAdminObjectInUseMessage(lcp.getName(), whereUsedList, 20089);

        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Unlike the other checks here, this returns true when the unit of measure is in use instead
     * of throwing. SQL errors still throw AdminException.
     */
    public static boolean isUOMInUse(int uomID) throws AdminException {
        String sqlStringItem = null;
        String sqlStringMfrPart = null;
        String sqlStringPF = null;

        sqlStringItem = "SELECT ID FROM Rev WHERE WEIGHT_UOM = ?";
        sqlStringMfrPart = "SELECT ID FROM MANU_PARTS WHERE WEIGHT_UOM = ?";
        sqlStringPF = "SELECT ID FROM part_family WHERE WEIGHT_UOM = ?";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();

            // Items are checked first, then manufacturer parts, then part families. The first
            // table with a matching weight unit ends the check early.
            ps = con.prepareStatement(sqlStringItem);
            ps.setInt(1, uomID);
            rset = ps.executeQuery();
            if (rset.next()) {
                // Closing here before the return is harmless because finally calls cleanup again
                // on the same objects.
                cleanup(null, ps, rset);
                return true;
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement(sqlStringMfrPart);
            ps.setInt(1, uomID);
            rset = ps.executeQuery();
            if (rset.next()) {
                cleanup(null, ps, rset);
                return true;
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement(sqlStringPF);
            ps.setInt(1, uomID);
            rset = ps.executeQuery();
            if (rset.next()) {
                cleanup(null, ps, rset);
                return true;
            }

        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }
        return false;
    }

}
