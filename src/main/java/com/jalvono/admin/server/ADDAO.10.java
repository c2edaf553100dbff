package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminMyAssignmentColumnInfo;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.workflow.ADExitCriteria;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.CLOB;

public class ADDAO {

    /**
     * Returns the first ID in wf whose exit-criteria node belongs to a class with PDM object type
     * 4750, or -1 if none does. Any exception during the lookup, such as a node that fails the
     * cast, also yields -1, so a bad entry ends the scan without an error.
     */
    private static int isDefQualityAnalyst(int[] wf) {
        try {
            for (int ii = 0; ii < wf.length; ii++) {
                ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.findNodeByID(wf[ii]);
                int classID = critNode.getClassID();
                AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);
                if (obj.getPDMObjectType() == 4750) {
                    return wf[ii];
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * For each dirty value, every role check whose code is absent runs against the default
     * workflow statuses, and the first match throws. The match uses indexOf, so it is a substring
     * test: "211" also counts as containing "11". When wf is null, nothing is checked.
     */
    public static void checkUsedByWFStatus(int objID, int attId, String[] dirtyValues) throws CMAppException {

        int[] wf = com.jalvono.admin.server.ADDAO.getDefaultUsedByWFStatus(objID);
        if (wf != null) {
            for (int i = 0; i < dirtyValues.length; i++) {
                // When attId is 12080 or the value is null, this check runs no matter what the
                // value holds. The same applies to the three checks below.
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("11") == -1) {

                    int wfID = isDefChangeAnalyst(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(547,
                                PCMessagesI18N.APDM_CANNOT_RESET_CA, name);
                    }
                }
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("12") == -1) {
                    int wfID = isDefCompEngineer(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(548,
                                PCMessagesI18N.APDM_CANNOT_RESET_CE, name);
                    }
                }
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("14") == -1) {
                    int wfID = isDefQualityAdmin(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(785,
                                PCMessagesI18N.APDM_CANNOT_RESET_QM, name);
                    }
                }
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("15") == -1) {
                    int wfID = isDefQualityAnalyst(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(786,
                                PCMessagesI18N.APDM_CANNOT_RESET_QA, name);
                    }
                }
            }
        }
    }

    /**
     * Returns null if the class ID is not in the dictionary, is not a class object, or its
     * possible actions cannot be read. Otherwise it returns the actions whose PX rows exist, are
     * enabled (property 40 non-zero) and appear among the class's possible actions, in ORDERING
     * order.
     */
    public static IDName[] getSupplierPX(int classID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("select CLASSID,PXID,SUPPLIER_ID,ORDERING from SUPPLIER_MDO_PX where CLASSID=? order by ORDERING");
            ps.setInt(1, classID);

            ADNode classNode = null;
            try {
                classNode = ADictionary.getInstance().getNodeByID(classID);
            } catch (AdminException e) {
                return null;
            }
            if (classNode == null || !(classNode instanceof AbstractClassObject)) {
                return null;
            } else {
                IDName[] choices = null;
                try {
                    choices = ((AbstractClassObject) classNode).getPossibleActions();
                } catch (AdminException e) {
                    return null;
                }

                // The query runs only after the dictionary checks pass. The statement prepared
                // above is still closed in finally on the early returns.
                rs = ps.executeQuery();
                IntArray pxIDs = new IntArray();
                while (rs.next()) {
                    int pxId = rs.getInt("PXID");
                    try {
                        // A PX ID missing from the dictionary is skipped, so stale rows in the
                        // table do not fail the call.
                        ADNode pxNode = ADictionary.getInstance().getNodeByID(pxId);
                        if (pxNode != null) {
                            ADProperty enable = pxNode.getProperty(40);
                            if (enable.getIntValue() != 0) {
                                pxIDs.add(pxId);
                            }
                        }
                    } catch (AdminException e) {
                        //px not found in ADictionary
                        continue;
                    }
                }
                ArrayList pxList = new ArrayList(10);
                for (int i = 0; i < pxIDs.size(); i++) {
                    // A null choices array is treated as empty, so the result is then an empty
                    // array rather than null.
                    for (int j = 0; j < (choices == null ? 0 : choices.length); j++) {
                        IDName choice = (IDName) choices[j];
                        if (choice != null && choice.getID() == pxIDs.get(i)) {
                            pxList.add(choice);
                            break;
                        }
                    }
                }
                return (IDName[]) pxList.toArray(new IDName[0]);
            }
        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
    }

    /**
     * Replaces all PX rows for the class: it deletes them first, then inserts in array order with
     * a 1-based ORDERING. For example, {30, 10} becomes (30, 1) and (10, 2). A null or empty array
     * leaves the class with no rows.
     */
    public static void updateSupplierPX(int classID, int[] pxIDs) throws AdminException {

        Connection con = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps1 = con.prepareStatement("delete SUPPLIER_MDO_PX where classid=?");
            ps1.setInt(1, classID);
            ps1.executeUpdate();

            // classID is an int, so concatenating it into the SQL only ever adds digits.
            ps2 = con.prepareStatement("insert into SUPPLIER_MDO_PX (classid, pxid, supplier_id, ordering) values (" + classID + ", ?, null, ?)");
            for (int i = 0; i < (pxIDs == null ? 0 : pxIDs.length); i++) {
                ps2.setInt(1, pxIDs[i]);
                ps2.setInt(2, i + 1);
                ps2.executeUpdate();
            }
        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            try {
                // An exception while closing the connection is swallowed so the statements below
                // still get closed.
                BaseSQLHelper.close(con);
            } catch (CMAppException e) {
            }
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(ps1);
            BaseSQLHelper.close(ps2);
        }
    }

    /**
     * Persists RFQ Terms and Conditions text taken from the
     * ADRFQTermsNConditions object: into CLOB_DATA for the default language,
     * otherwise into LANGTABLE for the client's language.
     *
     * @param node
     */
    public static void updateRFQTermsNConditions(ADRFQTermsNConditions node) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        int langID = 0;

        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }
        try {
            con = getConnection();
            if (langID == 0) {  // default language
                String sql = "UPDATE CLOB_DATA SET DATA = ? where id = 8866";
                String sql1 = "Select DATA from CLOB_DATA where id = 8866 for update";
                // Text longer than 4000 characters on Oracle is written through the CLOB locator
                // taken from the FOR UPDATE select. This path does no row-count check.
                if (node.getClobData().length() > 4000 && CMDataSourceManager.isUsingOracle()) {
                    ps = con.prepareStatement(sql1);
                    ResultSet rs = ps.executeQuery();
                    CLOB osc = null;
                    if (rs.next()) {
                        osc = (CLOB) rs.getClob("DATA");
                    }
                    Writer w = osc.getCharacterOutputStream();
                    w.write(node.getClobData());
                    w.flush();
                    w.close();
                } else {
                    ps = con.prepareStatement(sql);
                    ps.setString(1, node.getClobData());
                    ps.executeUpdate();
                    int rows = ps.executeUpdate();
                    if (rows != 1) {
                        throw new AdminException(20082,
                                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
                    }
                }
            } else {             //multi language part
                String sql1 = "SELECT VALUE FROM LANGTABLE WHERE ID=8866 AND LANGID=? AND TYPE=4471";
                String sql = "UPDATE LANGTABLE SET VALUE =? WHERE ID=8866 AND  LANGID=? AND TYPE=4471";
                String sql2 = "INSERT  INTO LANGTABLE (ID, VALUE, LANGID, TYPE) VALUES (8866,?,?,4471)";
                ps = con.prepareStatement(sql1);
                ps.setInt(1, langID);
                ResultSet rs = ps.executeQuery();
                // The select decides between update and insert, so each language keeps one row for
                // ID 8866 and type 4471.
                if (rs.next()) {      // Row exists do update
                    ps.close();
                    ps = con.prepareStatement(sql);
                    ps.setString(1, node.getClobData());
                    ps.setInt(2, langID);   // lang ID
                    int rows = ps.executeUpdate();
                    if (rows != 1) {
                        throw new AdminException(20082,
                                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
                    }
                } else {           // Row does not exists do insert
                    ps.close();
                    ps = con.prepareStatement(sql2);
                    ps.setString(1, node.getClobData());
                    ps.setInt(2, langID);   // lang ID
                    int rows = ps.executeUpdate();
                    if (rows != 1) {
                        throw new AdminException(20082,
                                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
                    }
                }
            }
            // increments the node version

            incrementNodeVersion(node);
        } catch (SQLException e) {
            throw new AdminException(e);
        } catch (IOException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps);
        }
    }

    ///////////////////////////////  Begin 'My Assignment' Related ///////////////

    public static int addNewMyAssignmentColumnName(String name, String apiName, int classType, int attID, int order) throws AdminException {
        // The name and API name are validated before any database work. If the DAO throws
        // CMAppException, the error is only printed and 0 is returned as the ID.
        validateNodeEntry(2000007865, name, apiName);
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();
        int id = 0;
        try {
            DAOParams daoParams = AdminDAO.getInstance().addNewMyAssignmentColumnName(name, apiName, classType, attID, order, langID);
            id = daoParams.getIntValue("nodeTable", "id");
        } catch (CMAppException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int[] updateMyAssignmentColumnList(AdminMyAssignmentColumnInfo colInfo) throws AdminException {
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();
        int[] idOut = null;
        try {
            // Validation can rewrite the names in colInfo with their normalized forms, so the DAO
            // receives the validated values.
            validateMyAssignmentTable(colInfo);
            idOut = AdminDAO.getInstance().updateMyAssignmentColumnList(colInfo, langID);
            return idOut;
        } catch (CMAppException e) {
            e.printStackTrace();
            throw new AdminException(e);
        }
    }

    ///////////////////////////////  End of 'My Assignment' Related /////////////////

    private static void validateMyAssignmentTable(AdminMyAssignmentColumnInfo colInfo) throws AdminException {
        // Each name and API name is replaced by the result of its syntax validator. Then every
        // pair is compared with a case-sensitive equals on those normalized values. Any error
        // message gets the offending value appended in brackets. An empty array passes.
        IDName[] idname = colInfo.getIDName();
        colInfo.getClassType();
        colInfo.getAttID();
        colInfo.getOrder();
        colInfo.getDisplayWidth();
        colInfo.getVisible();
        int numColumns = idname.length;

        for (int ii = 0; ii < numColumns; ii++) {
            try {
                idname[ii].setValue(validateNameSyntax(idname[ii].getValue()));
            } catch (AdminException e) {
                e.setMessage(e.getMessage() + " [" + idname[ii].getValue() + "]");
                throw e;
            }
            try {
                idname[ii].setAPIName(validateAPINameSyntax(idname[ii].getAPIName()));
            } catch (AdminException e) {
                e.setMessage(e.getMessage() + " [" + idname[ii].getAPIName() + "]");
                throw e;
            }
        }
        // The pairwise loop is quadratic: n columns give n(n-1)/2 comparisons. For example, 10
        // columns give 45 comparisons.
        for (int ii = 0; ii < numColumns - 1; ii++) {
            for (int jj = ii + 1; jj < numColumns; jj++) {
                try {
                    if (idname[jj].getValue().equals(idname[ii].getValue())) {
                        throw new AdminException(112,
                                PCMessagesI18N.APDM_DUPLICATENAME);
                    }
                } catch (AdminException e) {
                    e.setMessage(e.getMessage() + " [" + idname[ii].getValue() + "]");
                    throw e;
                }

                try {
                    if (idname[jj].getAPIName().equals(idname[ii].getAPIName())) {
                        throw new AdminException(20239,
                                PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);

                    }
                } catch (AdminException e) {
                    e.setMessage(e.getMessage() + " [" + idname[ii].getAPIName() + "]");
                    throw e;
                }
            }
        }
    }

    /**
     * Returns true if at least one APPLIEDTO row has ATTID equal to nodeID. Only the first row is
     * read. Any exception, not just a SQL one, is wrapped in AdminException.
     */
    public static boolean isUsedInAppliedTo(int nodeID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        IntArray parentArray = new IntArray();

        try {
            con = getConnection();
            String query =
                    "SELECT PARENTID FROM APPLIEDTO WHERE ATTID = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1, nodeID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                // no records returned
                return false;
            }
            return true;
        } catch (Exception e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Returns the map containing attribute IDs as keys and their IDName objects
     * (ID and language value) as values, queried in batches. The given list of
     * IDs is emptied while it is processed.
     *
     * @param type
     * @param langID
     * @param attrIDs
     * @return Map
     */
    public static Map loadAttValues(int type, int langID, List attrIDs) throws AdminException {

        Connection con = null;
        PreparedStatement pStmt = null;
        ResultSet rset = null;
        if (attrIDs == null || attrIDs.isEmpty())
            return Collections.EMPTY_MAP;
        Map attDescList = new HashMap();
        IDName idName = null;
        try {
            if (langID != 0) {
                con = getConnection();
                // The IN clause is built for at most 50 parameters per query. For example, 120 IDs
                // run as batches of 50, 50 and 20.
                int BATCH_SIZE = 50;
                String strQuery = "SELECT id,value from langtable where type= ?  and langid =? ";
                while (!attrIDs.isEmpty()) {
                    int size = attrIDs.size();
                    if (size > BATCH_SIZE) {
                        size = BATCH_SIZE;
                    }
                    StringBuffer pSql = new StringBuffer(strQuery);
                    //Prepare SQL query dynamically
                    pSql.append("and id ");
                    pSql.append(DAOUtil.prepareInClause(size));
                    List tempIdsList = attrIDs.subList(0, size);
                    // A new statement is prepared for each batch because the IN clause length can
                    // differ on the last pass.
                    pStmt = con.prepareStatement(pSql.toString());
                    pStmt.setInt(1, type);
                    pStmt.setInt(2, langID);
                    int index = 3;
                    Iterator itr = tempIdsList.iterator();
                    while (itr.hasNext()) {
                        CMObjectID objID = (CMObjectID) itr.next();
                        pStmt.setInt(index++, objID.getObjectID());
                    }

                    rset = pStmt.executeQuery();
                    while (rset.next()) {
                        idName = new IDName();
                        idName.setID(rset.getInt(1));
                        idName.setValue(rset.getString(2));
                        attDescList.put(new Integer(idName.getID()), idName);
                    }
                    // The processed IDs are removed only after their rows are read, so the next
                    // pass starts at the first unseen ID and the loop ends when the list is empty.
                    attrIDs.subList(0, size).clear();
                }
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, pStmt, rset);
        }

        return attDescList;
    }

    /**
     * Loads every LANGTABLE row for the type and language. langID 0 or a SQL error gives an empty
     * or partial map instead of an exception.
     */
    public static Map loadAttValues(int type, int langID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        Map attDescList = new HashMap();
        IDName idName = null;
        try {
            if (langID != 0) {
                con = getConnection();
                String strQuery = "SELECT id,value from langtable where type= ?  and langid =? ";
                ps = con.prepareStatement(strQuery);
                ps.setInt(1, type);
                ps.setInt(2, langID);
                rset = ps.executeQuery();
                while (rset.next()) {
                    idName = new IDName();
                    idName.setID(rset.getInt(1));
                    idName.setValue(rset.getString(2));
                    attDescList.put(new Integer(idName.getID()), idName);
                }
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, rset);
        }
        return attDescList;
    }

    /**
     * Returns "" when langID is 0, when no row matches, or when the query fails.
     */
    public static String loadLangValue(int type, int langID, int attrID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String value = "";
        try {
            if (langID != 0) {
                con = getConnection();
                String strQuery = "SELECT value from langtable where type= ?  and langid =? and id=?";
                ps = con.prepareStatement(strQuery);
                ps.setInt(1, type);
                ps.setInt(2, langID);
                ps.setInt(3, attrID);
                rset = ps.executeQuery();
                if (rset.next()) {
                    value = rset.getString(1);
                }
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, rset);
        }
        return value;
    }

    public static void insertLangValue(int type, int langID, IDName idNname) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String value = "";

        try {
            // The existing row is deleted first so the insert does not create a second entry. The
            // delete runs on its own connection, separate from the insert.
            deleteLangValue(type, langID, idNname.getID());  // delete to avoid double entry
            con = getConnection();
            // The insert binds by column position in the order type, langid, id, value, so it
            // depends on LANGTABLE's column order.
            String strQuery = "Insert into langtable values (?,?,?,?) ";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, type);
            ps.setInt(2, langID);
            ps.setInt(3, idNname.getID());
            ps.setString(4, idNname.getValue());
            ps.executeUpdate();
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, rset);
        }
    }

    public static void deleteLangValue(int type, int langID, int attrID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        String value = "";
        try {
            con = getConnection();
            String strQuery = "Delete from langtable where type= ?  and langid =? and id=?";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, type);
            ps.setInt(2, langID);
            ps.setInt(3, attrID);
            ps.executeUpdate();
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, null);
        }
    }

    /**
     * Runs the updates in JDBC batches of 50 with a final flush. For example, 120 entries run as
     * batches of 50, 50 and 20. An ID with no matching row updates nothing and raises no error.
     * SQL errors are printed and rethrown.
     */
    public static void updateAttValues(int type, int langId, List updateList) throws SQLException {
        //Statements
        Connection conn = null;
        PreparedStatement pStmt = null;
        //queries
        String updateSQL = "UPDATE LANGTABLE SET VALUE = ? WHERE ID = ? AND LANGID = ? AND TYPE = ?";

        try {
            conn = getConnection();
            pStmt = conn.prepareStatement(updateSQL);
            int BATCH_SIZE = 50;
            Iterator itr = updateList.iterator();
            IDName name = null;
            int count = 0;
            while (itr.hasNext()) {
                name = (IDName) itr.next();
                pStmt.setString(1, name.getValue());
                pStmt.setLong(2, name.getID());
                pStmt.setInt(3, langId);
                pStmt.setInt(4, type);
                pStmt.addBatch();
                if (++count == BATCH_SIZE) {
                    pStmt.executeBatch();
                    pStmt.clearBatch();
                    count = 0;
                }
            }
            //Flush any pending batched updates
            if (count > 0) {
                pStmt.executeBatch();
                pStmt.clearBatch();
            }

        } catch (SQLException se) {
            se.printStackTrace();
            throw se;
        } finally {
            cleanup(conn, pStmt, null);
        }
    }

    /**
     * Does nothing for a null or empty array. Order values are 1-based and stored as strings: {7,
     * 3} sets node 7 to "1" and node 3 to "2". Node versions are increased only after the batch
     * succeeds, and the cached property 631 is refreshed after that.
     */
    public static void reorderDashboardAttributes(int tabID, int[] attrIDs) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;

        try {
            if (attrIDs != null && attrIDs.length > 0) {
                IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
                con = getConnection();
                String sqlUpdate = "UPDATE PropertyTable SET value = ? WHERE Parentid = ? and PropertyID = 631";
                ps = con.prepareStatement(sqlUpdate);

                //set the property value to i+1 for each nodeid
                for (int i = 0; i < attrIDs.length; i++) {
                    int order = i + 1;
                    ps.setString(1, Integer.toString(order));
                    ps.setInt(2, attrIDs[i]);
                    ps.addBatch();
                }

                ps.executeBatch();
                // The statement is set to null after closing so cleanup in finally does not close
                // it again.
                ps.close();
                ps = null;
                // incrementing version for all the cache nodes
                incrementNodeVersion(attrIDs);

                // now set the values in the nodes in the ADictionary
                for (int i = 0; i < attrIDs.length; i++) {
                    int order = i + 1;
                    // This assumes every ID is in the dictionary, since getProperty is called on
                    // the result without a null check.
                    ADNode rootNode = ADictionary.getInstance().getNodeByID(attrIDs[i]);
                    ADProperty prop = rootNode.getProperty(631);
                    prop.refreshValue(Integer.toString(order));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException(20032,
                    PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * Does the same as reorderDashboardAttributes for tab IDs: 1-based string orders in property
     * 631, then node version increments, then a cache refresh. A null or empty array does nothing.
     */
    public static void reorderDashboardTabs(int[] tabIDs) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;

        try {
            if (tabIDs != null && tabIDs.length > 0) {
                IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

                con = getConnection();
                String sqlUpdate = "UPDATE PropertyTable SET value = ? WHERE Parentid = ? and PropertyID = 631";
                ps = con.prepareStatement(sqlUpdate);

                //set the property value to i+1 for each nodeid
                for (int i = 0; i < tabIDs.length; i++) {
                    int order = i + 1;
                    ps.setString(1, Integer.toString(order));
                    ps.setInt(2, tabIDs[i]);
                    ps.addBatch();
                }
                ps.executeBatch();
                // The statement is set to null after closing so cleanup in finally does not close
                // it again.
                ps.close();
                ps = null;
                // incrementing version for all the cache nodes
                incrementNodeVersion(tabIDs);

                // now set the values in the nodes in the ADictionary
                for (int i = 0; i < tabIDs.length; i++) {
                    int order = i + 1;
                    ADNode rootNode = ADictionary.getInstance().getNodeByID(tabIDs[i]);
                    ADProperty prop = rootNode.getProperty(631);
                    prop.refreshValue(Integer.toString(order));
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException(20032,
                    PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
        } finally {
            cleanup(con, ps);
        }
    }

}
