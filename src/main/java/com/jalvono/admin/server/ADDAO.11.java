package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.util.AppServerId;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ADDAO {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADDAO.class.getName());

    public static List loadSyncEvents(long checkPoint) throws AdminException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Beging loading sync events from DB.");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List syncEvents = new ArrayList(100);

        try {

            StringBuffer sb = new StringBuffer(300);

            //	add class/attribute file events
            sb.append("SELECT A.OBJ_TYPE_CD, A.CLASS_ID, A.OBJ_ID, A.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("B.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG A LEFT JOIN LISTNAME B ON A.OBJ_ID = B.ID ").
                    append("WHERE A.OBJ_TYPE_CD = 0").
                    append(" AND A.LOG_TS >= ? UNION ALL ");

            //	add user/role/rgroup events
            sb.append("SELECT C.OBJ_TYPE_CD, C.CLASS_ID, C.OBJ_ID, C.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("D.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG C LEFT JOIN NODETABLE D ON C.OBJ_ID = D.ID ").
                    append("WHERE C.OBJ_TYPE_CD = 1").
                    append(" AND C.CLASS_ID = -1").
                    append(" AND C.LOG_TS >= ? UNION ALL ");

            //	add class object events
            sb.append("SELECT E.OBJ_TYPE_CD, E.CLASS_ID, E.OBJ_ID, E.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("F.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG E, NODETABLE F, NODETABLE G ").
                    append("WHERE E.OBJ_TYPE_CD = 1").
                    append(" AND E.LOG_TS >= ? AND E.CLASS_ID > 0").
                    append(" AND F.OBJTYPE = 1 AND F.INHERIT = E.OBJ_ID AND F.PARENTID = G.ID AND G.PARENTID = E.CLASS_ID AND G.OBJTYPE = 4 UNION ALL ");

            //	add parent attribute events
            sb.append("SELECT H.OBJ_TYPE_CD, H.CLASS_ID, H.OBJ_ID, H.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("I.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG H, NODETABLE I, NODETABLE J ").
                    append("WHERE H.OBJ_TYPE_CD = 1").
                    append(" AND H.LOG_TS >= ? AND H.CLASS_ID > 0").
                    append(" AND I.OBJTYPE = 9 AND I.INHERIT = H.OBJ_ID AND I.PARENTID = J.ID AND J.PARENTID = H.CLASS_ID AND J.OBJTYPE = 10 UNION ALL ");

            //	add subclass attribute events
            sb.append("SELECT K.OBJ_TYPE_CD, K.CLASS_ID, K.OBJ_ID, K.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("L.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG K, NODETABLE L, NODETABLE M ").
                    append("WHERE K.OBJ_TYPE_CD = 1").
                    append(" AND K.LOG_TS >= ? AND K.CLASS_ID > 0").
                    append(" AND L.OBJTYPE = 9 AND L.ID = K.OBJ_ID AND L.PARENTID = M.ID AND M.PARENTID = K.CLASS_ID AND M.OBJTYPE = 10 UNION ALL ");

            //	add attribute file
            sb.append("SELECT N.OBJ_TYPE_CD, N.CLASS_ID, N.OBJ_ID, N.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("O.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG N, NODETABLE O, NODETABLE P ").
                    append("WHERE N.OBJ_TYPE_CD = 1").
                    append(" AND N.LOG_TS >= ? AND N.CLASS_ID > 0").
                    append(" AND O.OBJTYPE = 1 AND O.INHERIT = 0 AND O.ID = N.OBJ_ID AND O.PARENTID = P.ID AND P.OBJTYPE = 4 ");

            conn = getConnection();

            ps = conn.prepareStatement(sb.toString());

            // checkPoint is in epoch milliseconds; the >= comparison includes events logged
            // exactly at the checkpoint.
            Timestamp timeStamp = new Timestamp(checkPoint);

            // one checkpoint parameter for each of the six unioned selects
            ps.setTimestamp(1, timeStamp);
            ps.setTimestamp(2, timeStamp);
            ps.setTimestamp(3, timeStamp);
            ps.setTimestamp(4, timeStamp);
            ps.setTimestamp(5, timeStamp);
            ps.setTimestamp(6, timeStamp);

            if (LOG.isDebugEnabled()) {
                LOG.debug("Checkpoint: " + timeStamp);
                LOG.debug("SQL --> " + sb.toString());
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                int index = 1;
                int type = rs.getInt(index++);
                int classID = rs.getInt(index++);
                int objID = rs.getInt(index++);
                Timestamp logTime = rs.getTimestamp(index++);
                int version = rs.getInt(index++);

                SyncEvent event = new SyncEvent(objID, classID, type, version, logTime);
                syncEvents.add(event);

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Loaded event: " + event);
                }
            }

        } catch (SQLException sqle) {
            LOG.error("Caught SQLException: ", sqle);
            throw new AdminException(sqle);
        } finally {
            cleanup(conn, ps, rs);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Loaded " + syncEvents.size() + " events.");
        }

        return syncEvents;
    }

    /**
     * Failures are only logged and never thrown, so a caller cannot tell whether the event reached
     * the table.
     */
    public static void logSyncEvent(int type, AdminID adminID) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Logging sync event for admin object: " + adminID);
        }

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            String sql =
                    "INSERT INTO A_CLUSTER_CACHE_SYNCH_LOG(CREATED, LAST_UPD, LOG_TS, OBJ_TYPE_CD, CLASS_ID, OBJ_ID, VM_ID) " +
                            "VALUES(?, ?, ?, ?, ?, ?, ?) ";

            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int index = 1;
            // One timestamp fills CREATED, LAST_UPD and LOG_TS, so all three are identical for a
            // freshly logged event.
            Timestamp logTime = new Timestamp(System.currentTimeMillis());

            ps.setTimestamp(index++, logTime);
            ps.setTimestamp(index++, logTime);
            ps.setTimestamp(index++, logTime);
            ps.setInt(index++, type);
            ps.setInt(index++, adminID.getClassID());
            ps.setInt(index++, adminID.getObjectID());
            // The app server ID is stored as VM_ID so each row records which server logged the
            // event.
            ps.setInt(index++, AppServerId.getId());

            ps.executeUpdate();

            if (LOG.isDebugEnabled()) {
                LOG.debug("Logging event was logged into DB.");
            }

        } catch (SQLException sqle) {
            LOG.error("Caught SQL exception when logging event into DB.", sqle);
        } catch (Exception ex) {
            LOG.error("Caught exception when logging event into DB.", ex);
        } finally {
            cleanup(conn, ps);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Return from logSyncEvent");
        }

    }

    /**
     * Rows strictly older than checkPoint are deleted; a row at exactly checkPoint survives,
     * matching the >= used when loading. Errors are logged, not thrown, despite the declared
     * AdminException.
     */
    public static void purgeSyncEvent(long checkPoint) throws AdminException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Purge logging events older than " + new Date(checkPoint));
        }

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            String sql =
                    "DELETE FROM A_CLUSTER_CACHE_SYNCH_LOG WHERE LOG_TS < ?";

            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setTimestamp(1, new Timestamp(checkPoint));

            ps.executeUpdate();

            if (LOG.isDebugEnabled()) {
                LOG.debug("Logging events were purged from table cache_sync_log.");
            }

        } catch (SQLException sqle) {
            LOG.error("Caught SQL exception when purging log events from DB.", sqle);
        } catch (Exception ex) {
            LOG.error("Caught exception when purging log events from DB.", ex);
        } finally {
            cleanup(conn, ps);
        }

    }

    /**
     * The name and API name are validated before the insert, so an invalid entry never reaches
     * AdminDAO.
     */
    public static int addManagedServer(String name, String apiName, String replicationURL, String jndiURL, String properties) throws AdminException {
        validateNodeEntry(2000007932, name, apiName);

        try {
            int id = 0;
            id = AdminDAO.getInstance().addManagedServer(name, apiName, replicationURL, jndiURL, properties);

            return id;
        } catch (CMAppException ex) {
            throw new AdminException(ex);
        }
    }

    /**
     * Insert, update or delete PGC spec mappings
     *
     * @param userID  ID of the updating user
     * @param classID Class ID
     * @param specID  Spec ID
     * @param p2AttID Page two attribute ID
     * @throws AdminException throws if error occurs
     */
    public static void updatePGCSpecMapping(int userID, int[] classID, int[] specID, int[] p2AttID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        PreparedStatement psI = null;
        PreparedStatement psU = null;
        PreparedStatement psD = null;
        try {
            con = getConnection();

            String sqlUpdate = "update regulation_page2_mapping set to_attr=?, last_upd_by=? where to_class=? and spec_id=?";
            String sqlInsert = "insert into regulation_page2_mapping (spec_id, from_class, to_class, from_attr, to_attr, last_upd_by) values (?,?,?,?,?,?) ";
            String sqlDelete = "delete from regulation_page2_mapping where to_class=? and spec_id=?";
            String sqlAction = "select to_attr from regulation_page2_mapping where to_class=? and spec_id=?";
            String sqlDup = "select a.spec_id, b.name from regulation_page2_mapping a, regulation b where a.to_class=? and a.to_attr=? and a.spec_id=b.id";
            ps = con.prepareStatement(sqlAction);
            ps1 = con.prepareStatement(sqlDup);

            // A null specID array means nothing to do; classID and p2AttID must be at least as
            // long as specID.
            for (int i = 0; i < (specID == null ? 0 : specID.length); i++) {
                ps.setInt(1, classID[i]);
                ps.setInt(2, specID[i]);
                ResultSet rs = ps.executeQuery();
                // No row for this class and spec means the pair is new, so it is inserted; an
                // existing row is either updated or deleted depending on p2AttID.
                if (!rs.next()) { // Nothing in record, so we need insert
                    // The insert, update and delete statements are prepared lazily, only the first
                    // time a row needs them.
                    if (psI == null) {
                        psI = con.prepareStatement(sqlInsert);
                    }
                    psI.setInt(1, specID[i]);
                    psI.setInt(2, classID[i]);
                    psI.setInt(3, classID[i]);
                    // The from_attr column is set only for classes 1483, 9000 and 10000; for any
                    // other class parameter 4 is never bound on a freshly prepared psI, so the
                    // insert fails, and on a reused psI it keeps the value from the previous row.
                    switch (classID[i]) {
                        case 1483:
                            psI.setInt(4, 2000001538);
                            break;
                        case 9000:
                        case 10000:
                            psI.setInt(4, 2000001533);
                            break;
                    }
                    psI.setInt(5, p2AttID[i]);
                    psI.setInt(6, userID);

                    psI.executeUpdate();
                } else { // already exist in db, so update or delete
                    int attID = rs.getInt("to_attr");
                    // The in-use check runs only when the target attribute actually changes, and
                    // its CMAppException aborts the whole loop, so earlier rows of the same call
                    // remain written.
                    if (p2AttID[i] != attID) { // some changes are made
                        try {
                            CallbackManager.getCMObject().isAttributeInUse(classID[i], attID, true);
                        } catch (CMAppException e) {
                            throw new AdminException(e);
                        }
                    }
                    // A zero or negative attribute ID removes the existing mapping instead of
                    // updating it.
                    if (p2AttID[i] <= 0) { // delete it
                        if (psD == null) {
                            psD = con.prepareStatement(sqlDelete);
                        }
                        psD.setInt(1, classID[i]);
                        psD.setInt(2, specID[i]);
                        psD.executeUpdate();
                    } else { // update it
                        if (psU == null) {
                            psU = con.prepareStatement(sqlUpdate);
                        }
                        psU.setInt(1, p2AttID[i]);
                        psU.setInt(2, userID);
                        psU.setInt(3, classID[i]);
                        psU.setInt(4, specID[i]);
                        psU.executeUpdate();
                    }
                }
            }
        } catch (SQLException sqe) {
            throw new AdminException(sqe, null);
        } finally {
            // Only con and ps are passed to cleanup here; ps1, psI, psU and psD are not.
            cleanup(con, ps);
        }
    }

    /**
     * Get PGC spec mapping for a given class ID, to clean up such regulation spec is deleted
     *
     * @param classID classID
     * @return Map with the entries "mapping" (spec ID to attribute ID), "att" (attribute ID to name)
     *         and "spec" (spec ID to name)
     * @throws AdminException Throws if any error occurs
     */
    public static Map getPGCSpecMappingByClass(int classID) throws AdminException {
        // This method deletes invalid rows from regulation_page2_mapping as a side effect of
        // reading them.
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("select spec_id, from_attr, to_attr from regulation_page2_mapping where to_class=?");
            ps.setInt(1, classID);
            ResultSet rs = ps.executeQuery();
            HashMap mapping = new HashMap(5);
            ArrayList specIDList = new ArrayList(5);
            ArrayList attIDList = new ArrayList(5);
            while (rs.next()) {
                Integer specID = new Integer(rs.getInt("spec_id"));
                Integer attID = new Integer(rs.getInt("to_attr"));
                mapping.put(specID, attID);
                if (!specIDList.contains(specID)) specIDList.add(specID);
            }

            // get Map of spec ID and spec name
            Map specNameMapping = new HashMap(mapping.size());
            StringBuffer sb1 = new StringBuffer();
            sb1.append("select id, name from regulation where (").append(DAOUtil.isNull("DELETE_FLAG", 0)).append("=0) and id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb1.append(',');
                sb1.append(specIDList.get(i));
            }
            // An empty IN list is not valid SQL, so -1 is appended as a placeholder ID that
            // matches no row, keeping the query well formed when the mapping table had no rows for
            // this class.
            if (specIDList.size() == 0) sb1.append(-1);
            sb1.append(")");
            ps = con.prepareStatement(sb1.toString());
            rs = ps.executeQuery();
            while (rs.next()) {
                Integer specID = new Integer(rs.getInt("id"));
                specIDList.remove(specID);
                specNameMapping.put(specID, rs.getString("name"));
            }

            // specIDList now holds only spec IDs missing from db; remove them from the mapping
            for (int i = 0; i < specIDList.size(); i++) {
                mapping.remove(specIDList.get(i));
            }

            // (1) Check the attribute type list of to_attr of each record
            // (2) Remove the mapping record whose to_attr does not have the expected list type
            //     Otherwise, return to_attr name to be displayed in the Page Two Mapping Usages field of the class node
            Map attNameMapping = new HashMap(mapping.size());
            Iterator iter = mapping.keySet().iterator();
            Object key = null;
            // Keys are collected first and removed after iteration, because removing from mapping
            // while iterating its keySet would throw ConcurrentModificationException.
            ArrayList keysToBeRemoved = new ArrayList(3);
            while (iter.hasNext()) {
                key = iter.next();
                Integer attID = (Integer) mapping.get(key);
                ADNode att = null;
                try {
                    // A lookup failure is treated like a missing node: the mapping is then marked
                    // for removal and its to_attr is added to the delete list.
                    att = ADictionary.getInstance().getNodeByObjID(classID, attID.intValue());
                } catch (AdminException e) {
                }
                // Remove mapping and add to attIDList if att is null or does not have the expected list type
                if (att == null || att.getProperty(15) == null ||
                        att.getProperty(15).getListID() != 2000001019) {
                    if (attIDList.contains(attID) == false) attIDList.add(attID);
                    keysToBeRemoved.add(key);
                } else {
                    // Add att name to map
                    attNameMapping.put(attID, att.getName());
                }

            }

            for (int i = 0; i < keysToBeRemoved.size(); i++) {
                mapping.remove(keysToBeRemoved.get(i));
            }

            // Remove mapping tuple here from DB, (a) spec ID is invalid; (b) to_attr is not valid for current class
            StringBuffer sb3 = new StringBuffer("delete from regulation_page2_mapping where to_class=? and (spec_id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb3.append(',');
                sb3.append(specIDList.get(i));
            }

            // Same placeholder rule as the select: -1 keeps the IN list non-empty when every spec
            // ID was found.
            if (specIDList.size() == 0) sb3.append(-1);
            sb3.append(") or (to_class,to_attr) in (");
            for (int i = 0; i < attIDList.size(); i++) {
                if (i > 0) sb3.append(',');
                sb3.append("(" + classID + "," + attIDList.get(i) + ")");
            }
            // The (-1,-1) pair keeps the row-value IN list non-empty when every to_attr passed the
            // list-type check, so the delete then removes only rows with missing spec IDs.
            if (attIDList.size() == 0) sb3.append("(-1,-1)");
            sb3.append("))");
            ps = con.prepareStatement(sb3.toString());
            ps.setInt(1, classID);
            ps.executeUpdate();

            // Put attName mapping to the retMap
            Map retMap = new HashMap(3);
            retMap.put("mapping", mapping);
            retMap.put("att", attNameMapping);
            retMap.put("spec", specNameMapping);
            return retMap;
        } catch (SQLException sqe) {
            throw new AdminException(sqe, null);
        } finally {
            cleanup(con, ps);
        }
    }

    /**
     * Get regulation spec page two mapping per class, removing records whose spec or to_attr is invalid
     *
     * @return Map Mapping information
     * @throws AdminException throws if any error happens
     */
    public static Map getPGCSpecMapping() throws AdminException {
        // Like the per-class variant, this read also deletes invalid rows, here across all
        // classes.
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        try {
            con = getConnection();
            // Rows are grouped into one inner map per to_class, each mapping spec ID to to_attr; a
            // later row with the same class and spec replaces the earlier to_attr.
            ps = con.prepareStatement("select spec_id, to_class, from_attr, to_attr from regulation_page2_mapping order by to_class");
            ResultSet rs = ps.executeQuery();
            HashMap mapping = new HashMap(3);
            HashMap classMap = null;
            ArrayList specIDList = new ArrayList(5);
            ArrayList toClassAtt = new ArrayList(5);
            while (rs.next()) {
                Integer classID = new Integer(rs.getInt("to_class"));
                classMap = (HashMap) mapping.get(classID);
                if (classMap == null) {
                    classMap = new HashMap(5);
                    mapping.put(classID, classMap);
                }
                Integer specID = new Integer(rs.getInt("spec_id"));
                Integer attID = new Integer(rs.getInt("to_attr"));
                classMap.put(specID, attID);
                if (!specIDList.contains(specID)) specIDList.add(specID);
            }

            StringBuffer sb1 = new StringBuffer();
            sb1.append("select id, name from regulation where (").append(DAOUtil.isNull("DELETE_FLAG", 0)).append("=0) and id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb1.append(',');
                sb1.append(specIDList.get(i));
            }
            if (specIDList.size() == 0) sb1.append(-1);
            sb1.append(")");
            ps1 = con.prepareStatement(sb1.toString());
            ResultSet rs1 = ps1.executeQuery();
            while (rs1.next()) {
                specIDList.remove(new Integer(rs1.getInt("id")));
            }

            Map classAttMapForRemoving = new HashMap(5);
            Iterator iter = mapping.keySet().iterator();
            Object key = null;
            while (iter.hasNext()) {
                key = iter.next();
                Integer classID = (Integer) key;
                if (mapping.get(key) != null) {
                    Map tempMap = (Map) mapping.get(key);
                    // Spec IDs left in specIDList were not returned as live regulations, so they
                    // are dropped from every class's map, not only from one.
                    for (int i = 0; i < specIDList.size(); i++) { // we invalid map record if spec ID is invalid
                        tempMap.remove(specIDList.get(i));
                    }
                    // Check the attribute type list of to_attr of the class
                    // Remove the mapping record whose to_attr does not have the expected list type
                    Iterator iter1 = tempMap.keySet().iterator();
                    // Removal is deferred for the same reason as above: tempMap is being iterated
                    // through its keySet.
                    ArrayList keysToBeRemoved = new ArrayList(3);
                    Object key1 = null;
                    while (iter1.hasNext()) {
                        key1 = iter1.next();
                        Integer attID = (Integer) tempMap.get(key1);

                        ADNode att = null;
                        try {
                            att = ADictionary.getInstance().getNodeByObjID(classID.intValue(), attID.intValue());
                        } catch (AdminException e) {
                        }

                        if (att == null || att.getProperty(15) == null ||
                                att.getProperty(15).getListID() != 2000001019) {
                            keysToBeRemoved.add(key1);
                            // Keyed by class ID, so if several invalid to_attr values belong to
                            // one class only the last one is kept for the delete statement.
                            classAttMapForRemoving.put(classID, attID);
                        }

                    }

                    for (int i = 0; i < keysToBeRemoved.size(); i++) { // drop records whose to_attr is invalid
                        tempMap.remove(keysToBeRemoved.get(i));
                    }

                }
            }

            // Remove Page Two Mapping Usage object from DB
            StringBuffer sb3 = new StringBuffer("delete from regulation_page2_mapping where spec_id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb3.append(',');
                sb3.append(specIDList.get(i));
            }
            if (specIDList.size() == 0) sb3.append(-1);
            sb3.append(") or (to_class, to_attr) in (");
            Iterator iter2 = classAttMapForRemoving.keySet().iterator();
            Object key1 = null;
            while (iter2.hasNext()) {
                key1 = iter2.next();
                sb3.append("(" + key1 + "," + classAttMapForRemoving.get(key1) + ")");
                sb3.append(',');
            }
            // Every pair appended above is followed by a comma, so the last one is dropped before
            // closing the list; when no pairs were added the trailing character is the "(" and the
            // placeholder pair is appended instead.
            if (sb3.lastIndexOf(",") == sb3.length() - 1) {
                sb3.deleteCharAt(sb3.length() - 1);
            }
            if (classAttMapForRemoving.size() == 0) sb3.append("(-1,-1)");
            sb3.append(")");
            ps3 = con.prepareStatement(sb3.toString());
            ps3.executeUpdate();
            return mapping;
        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps);
            cleanup(con, ps1);
            cleanup(con, ps3);
        }
    }

    /**
     * Check duplication of regulation spec mapping
     *
     * @param classID Class ID
     * @param specID  Spec ID
     * @param p2AttID Attribute ID
     * @return Map of attribute name to the name of the spec already mapped to it
     * @throws AdminException throws if an error occurs
     */
    public static Map checkDupPGCSpecMapping(int[] classID, int[] specID, int[] p2AttID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        HashMap dupMap = new HashMap(3);
        try {
            con = getConnection();
            String sqlDup = "select a.spec_id, b.name from regulation_page2_mapping a, regulation b where a.to_class=? and a.to_attr=? and a.spec_id=b.id";
            ps = con.prepareStatement(sqlDup);
            // Only the first matching row is inspected for each index, and the three arrays are
            // read at the same index.
            for (int i = 0; i < (specID == null ? 0 : specID.length); i++) {
                ps.setInt(1, classID[i]);
                ps.setInt(2, p2AttID[i]);
                ResultSet rs1 = ps.executeQuery();
                if (rs1.next()) {
                    // A row mapped to the same spec is not a conflict; only another spec already
                    // using this class and attribute is reported, keyed by attribute name, so a
                    // later duplicate with the same name overwrites the earlier entry.
                    if (rs1.getInt("spec_id") != specID[i]) {
                        String specName = rs1.getString("name");
                        ADNode attNode = ADictionary.getInstance().getNodeByObjID(classID[i], p2AttID[i]);
                        String attName = attNode.getName();
                        // The result set is closed only when a conflict is found; otherwise it is
                        // left to the next executeQuery on the same statement.
                        rs1.close();
                        dupMap.put(attName, specName);
                    }
                }
            }
        } catch (SQLException sqe) {
            throw new AdminException(sqe, null);
        } finally {
            cleanup(con, ps);
        }
        return dupMap;
    }

    /*
     * Generate a dynamic and consolidated where-used list from a ResultSet
     */
    private static List<String> getAdminWhereUsedList(ResultSet rset, String parentNodeIDColumnName) throws SQLException, AdminException {
        return getAdminWhereUsedList(null, rset, parentNodeIDColumnName);
    }

    /*
     * Generate a dynamic and consolidated where-used list from a ResultSet
     */
    private static List<String> getAdminWhereUsedList(List<String> whereUsedList, ResultSet rset, String parentNodeIDColumnName) throws SQLException, AdminException {
        // A null list starts a fresh one, so several result sets can be appended into a single
        // list by passing the previous result back in.
        if (whereUsedList == null) {
            whereUsedList = new ArrayList<>(50);
        }

        while (rset.next()) {
            int adminWhereUsedObjectID = rset.getInt(parentNodeIDColumnName);

            ADNode adminWhereUsedObject = ADictionary.getInstance().getNodeByID(adminWhereUsedObjectID);

            final StringBuilder whereUsedDescription = new StringBuilder(256);
            whereUsedDescription.append(adminWhereUsedObject.getObjectTypeName());
            whereUsedDescription.append(": ");

            String objectName = null;
            // The description falls back from the fully qualified name to the plain name and then
            // to the node ID in question marks, so one failing node never aborts building the
            // list.
            try {
                objectName = adminWhereUsedObject.getFullyQualifiedName();
            } catch (Exception e1) {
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

        return whereUsedList;
    }
}
