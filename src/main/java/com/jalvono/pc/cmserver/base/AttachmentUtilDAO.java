/*
 * Reads and writes attachment records through plain JDBC: attachment maps, version-to-file rows,
 * version history, redline markups and the "has attachments" indicators on parent objects. Every
 * method is static and gets its own connection from ConnectionFactory or BaseDAO, releasing it in
 * a finally block, and SQLException is rethrown as CMAppException. Adding or deleting an
 * attachment, and adding or removing a redline, goes on to update_attach_indicator or the flag
 * helpers, which pick a table and column by the parent's base class ID. The REV where-clause
 * builder and its binder must be called as a pair with the same arguments so that placeholders and
 * values line up.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttachmentUtilDAO
{

    /**
     * Shared logger; debug output from the REV where-clause builder goes through it.
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentUtilDAO.class);

    /**
     * Read once when the class loads, so later changes to the logger's level do not affect whether
     * debug SQL is logged.
     */
    public static transient boolean DEBUG;

    static
    {
        DEBUG = LOG.isDebugEnabled();
    }

    /**
     * Returns the file ID mapped to the given version number of an attachment, or -1 when no row
     * matches. If several files map to that version, the loop keeps overwriting fileID, so the
     * last row returned wins. hContext and info are not read.
     */
    public static int getFileIDByVersionNumber(IClientContext hContext, CMObjectID attachID, int versionNum, TransactionInfo info)
        throws CMAppException
    {
        int fileID = -1;
        // The subquery turns (attach_id, version_num) into a VERSION id, and that id selects the
        // VERSION_FILE_MAP rows.
        String sqlCmd = "select file_Id from version_file_map where version_id= (select id from version where attach_id = ? and version_num = ? ) ";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, attachID.getObjectID());
            ps.setInt(2, versionNum);
            for(rset = ps.executeQuery(); rset.next();)
                fileID = rset.getInt(1);

            return fileID;
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Copies the dirty file-description value from the request into VERSION_FILE_MAP.DESCRIPTION.
     * The rows are found through the ATTACHMENT_MAP row first and, failing that, through the
     * attachment's latest version. A file filter is added when the request also carries a non-zero
     * file ID.
     */
    public static void updateFileDescAttr(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, int fileDescAttr,
            TransactionInfo info)
        throws CMAppException
    {
        String fileDesc = request.getDirtyAttributeValue(fileDescAttr);
        int attachID = row.getObjID();
        int attachMapID = row.getID();
        int parentID = id.getObjectID();
        Connection conn = null;
        PreparedStatement ps = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        int attList[] = request.getDirtyAttrIDs();
        String attValues[] = request.getDirtyValues();
        String fileID = null;
        int attCtr = attList.length;
        // Scans the dirty attributes for ID 2000007047 and takes its value as the file ID. The
        // first match ends the loop; if there is none, fileID stays null and every file of the
        // version is updated.
        for(int ii = 0; ii < attCtr; ii++)
        {
            if(attList[ii] != 2000007047)
                continue;
            fileID = attValues[ii];
            break;
        }

        List versionFileMapIDList = new ArrayList();
        String sql = "select id from version_file_map where version_id = (select version_id from attachment_map where id = ?  and attach_id = ? and parent_id = ? )";
        String sql1 = "";
        // A null fileID or the string "0" leaves sql1 empty, so neither query filters on file_id
        // and parameter 4 (or 2) is never bound.
        if(fileID != null && !fileID.equalsIgnoreCase(String.valueOf(0)))
            sql1 = " and file_id = ?";
        String attachmentSql = "select id from version_file_map where version_id =  (select latest_vsn from attachment where id= ? ) ";
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // First lookup: version rows tied to this specific map row, matched on map ID,
            // attachment ID and parent ID together.
            ps = conn.prepareStatement((new StringBuilder()).append(sql).append(sql1).toString());
            ps.setInt(1, attachMapID);
            ps.setInt(2, attachID);
            ps.setInt(3, parentID);
            if(sql1.length() > 0)
                ps.setString(4, fileID);
            int size;
            for(rset = ps.executeQuery(); rset.next(); versionFileMapIDList.add(rset.getString(1)));
            // Releases the statement and result set but keeps the connection open for the fallback
            // query and the update.
            BaseDAO.releaseResources(null, ps, rset);
            // Fallback when the map row has no version, or none matched: use the attachment's
            // LATEST_VSN instead.
            if(versionFileMapIDList.isEmpty())
            {
                ps = conn.prepareStatement((new StringBuilder()).append(attachmentSql).append(sql1).toString());
                ps.setInt(1, attachID);
                if(sql1.length() > 0)
                    ps.setString(2, fileID);
                for(rset = ps.executeQuery(); rset.next(); versionFileMapIDList.add(rset.getString(1)));
                BaseDAO.releaseResources(null, ps, rset);
            }
            // Caps the IN list at 50 placeholders, or at the number of IDs when there are fewer.
            // For example, 3 IDs give " IN (?, ?, ?)", while 120 IDs give 50 placeholders, and
            // BatchedPreparedStatement is handed all 120.
            int batchSize = 50;
            size = versionFileMapIDList.size();
            if(size > 0)
            {
                if(batchSize > size)
                    batchSize = size;
                String updSql = (new StringBuilder()).append("update version_file_map set description = ? where id ").append(prepareInClause(batchSize)).toString();
                bps = new BatchedPreparedStatement(batchSize, conn.prepareStatement(updSql.toString()));
                // The description goes in parameter 1, so the ID collection starts at parameter 2,
                // the first placeholder of the IN list.
                bps.setString(1, fileDesc);
                bps.setCollection(2, versionFileMapIDList);
                bps.executeUpdate();
            }
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // The batched statement is released separately because ps points only to the last
            // plain statement used.
            BaseDAO.releaseResources(null, bps, null);
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    /**
     * Writes the request's dirty folder-description value into ATTACHMENT.DESCRIPTION for the
     * row's attachment ID. The id, hContext and info arguments are not used.
     */
    public static void updateFolderDescAttr(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, int folderDescAttr,
            TransactionInfo info)
        throws CMAppException
    {
        String sqlCmd = "update attachment set description = ? where id = ? ";
        String folderDesc = request.getDirtyAttributeValue(folderDescAttr);
        int attachID = row.getObjID();
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setString(1, folderDesc);
            ps.setInt(2, attachID);
            ps.executeUpdate();
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    /**
     * Records that a file of an attachment version was in use for an object row under a change,
     * inserting into BO_ATTACH_VERSIONS_HISTORY only when no matching row exists yet. fileID must
     * be a numeric string; otherwise new Integer throws NumberFormatException before any insert.
     */
    public static void saveAttachmentVersionHistory(int objClass, int objID, int rowID, int versionID, int versionNum, int attachID, String fileID, int changeID)
        throws CMAppException
    {
        StringBuffer SelectSql = new StringBuffer("Select FILE_ID, ROW_ID from BO_ATTACH_VERSIONS_HISTORY WHERE ");
        // FILE_ID IN (?, ?) is bound to "0" and to the given file, so an existing row for either
        // value counts as already recorded.
        SelectSql.append(" CLASS = ? AND OBJID = ? AND ROW_ID = ? AND VERSION_ID = ? AND ATTACH_ID = ? AND FILE_ID in (?, ?) ");
        StringBuffer insertSql = new StringBuffer("Insert into BO_ATTACH_VERSIONS_HISTORY (CLASS, OBJID, ROW_ID,");
        insertSql.append(" VERSION_ID, VERSION_NUM, ATTACH_ID, FILE_ID, CHG_ID)");
        insertSql.append(" values (?, ?, ?, ?, ?, ?, ?, ?) ");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        boolean insertNewRow = true;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(SelectSql.toString());
            int ii = 1;
            ps.setInt(ii++, objClass);
            ps.setInt(ii++, objID);
            ps.setInt(ii++, rowID);
            ps.setInt(ii++, versionID);
            ps.setInt(ii++, attachID);
            ps.setString(ii++, "0");
            ps.setInt(ii++, (new Integer(fileID)).intValue());
            resultSet = ps.executeQuery();
            if(resultSet.next())
                insertNewRow = false;
            // The select statement is closed before ps is reused for the insert. The result set
            // opened from it is only passed to the final close.
            ps.close();
            ii = 1;
            if(insertNewRow)
            {
                ps = conn.prepareStatement(insertSql.toString());
                ps.setInt(ii++, objClass);
                ps.setInt(ii++, objID);
                ps.setInt(ii++, rowID);
                ps.setInt(ii++, versionID);
                ps.setInt(ii++, versionNum);
                ps.setInt(ii++, attachID);
                ps.setInt(ii++, (new Integer(fileID)).intValue());
                ps.setInt(ii++, changeID);
                ps.executeUpdate();
            }
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, resultSet);
        }
    }

    /**
     * Returns false when any REV row for the (item, change) pairs taken from this attachment
     * version's map rows has INCORPORATED > 0, and true otherwise. If the count query yields no
     * row, count stays -1 and the result is true. context, itemID and workRow are not used in the
     * query.
     */
    public static boolean canUpdateFileDescription(IClientContext context, CMObjectID itemID, BaseRow workRow, int versionID, int attachID)
        throws CMAppException
    {
        // The derived table collects the distinct (PARENT_ID, PARENT_ID2) pairs of the
        // attachment's map rows for this version, and the join counts REV rows whose ITEM and
        // CHANGE equal such a pair.
        String sqlCmd = "SELECT COUNT(*) FROM rev , (SELECT DISTINCT attachment_map.parent_id attachment_map_1,  attachment_map.parent_id2 attachment_map_2 FROM attachment_map WHERE attachment_map.attach_id = ?  AND attachment_map.version_id = ?) alias_0  WHERE alias_0.attachment_map_1 = rev.item  AND rev.incorporated > 0  AND alias_0.attachment_map_2 = rev.change";
        int count = -1;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            conn = BaseDAO.getConnection();
            stmt = conn.prepareStatement(sqlCmd);
            stmt.setInt(1, attachID);
            stmt.setInt(2, versionID);
            for(rset = stmt.executeQuery(); rset.next();)
                count = rset.getInt(1);

        }
        catch(SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }
        if(count > 0)
            return false;
        else
            return true;
    }

    /**
     * Convenience overload that takes the attachment ID from the work row's object ID.
     */
    public static boolean canUpdateFileDescription(IClientContext context, CMObjectID itemID, BaseRow workRow, int versionID)
        throws CMAppException
    {
        int attachID = workRow.getObjID();
        return canUpdateFileDescription(context, itemID, workRow, versionID, attachID);
    }

    /**
     * Counts how many ATTACHMENT_MAP rows refer to each attachment ID and returns a map from
     * Integer attachment ID to Integer count. An empty input returns null rather than an empty
     * map. IDs with no map rows get no entry.
     */
    public static Map getFFObjectWhereUsedMap(IClientContext context, List attachIds)
        throws CMAppException
    {
        Map objectID2CountMap = null;
        if(attachIds.isEmpty())
            return objectID2CountMap;
        int batchSize = 50;
        int size = attachIds.size();
        // The IN list never gets more placeholders than there are IDs. Lists longer than 50 are
        // left to BatchedPreparedStatement.
        if(batchSize > size)
            batchSize = size;
        String sql = (new StringBuilder()).append(" select count(*), attach_id from attachment_map WHERE attach_id ").append(prepareInClause(batchSize)).append(" group by attach_id").toString();
        Connection conn = null;
        BatchedPreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            objectID2CountMap = new HashMap();
            conn = ConnectionFactory.getFactory().getConnection();
            ps = new BatchedPreparedStatement(batchSize, conn.prepareStatement(sql.toString()));
            ps.setCollection(1, attachIds);
            // Rows are keyed by the attach_id column and valued by column 1, the count. GROUP BY
            // gives one row per attachment ID within each query.
            for(rset = ps.executeQuery(); rset.next(); objectID2CountMap.put(new Integer(rset.getInt("attach_id")), new Integer(rset.getInt(1))));
        }
        catch(SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return objectID2CountMap;
    }

    /**
     * Returns the parent object (class, ID) of every ATTACHMENT_MAP row that refers to one of the
     * given attachments. An empty input returns null. A parent that holds several of the
     * attachments, or one several times, appears once per map row.
     */
    public static ArrayList<CMObjectID> getAffectedObjectsForAttachments(IClientContext context, List<Integer> attachIds)
        throws CMAppException
    {
        ArrayList<CMObjectID> resultObjects = null;
        if(attachIds.isEmpty())
            return resultObjects;
        // Same placeholder capping as the other IN queries, with 100 as the upper limit.
        int batchSize = 100;
        int size = attachIds.size();
        if(batchSize > size)
            batchSize = size;
        String sql = (new StringBuilder()).append("SELECT PARENT_ID, PARENT_CLASS FROM ATTACHMENT_MAP WHERE ATTACH_ID ").append(prepareInClause(batchSize)).append(" ").toString();
        Connection conn = null;
        BatchedPreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            resultObjects = new ArrayList<CMObjectID>();
            conn = ConnectionFactory.getFactory().getConnection();
            ps = new BatchedPreparedStatement(batchSize, conn.prepareStatement(sql.toString()));
            ps.setCollection(1, attachIds);
            // CMObjectID takes the class first, so column 2 (PARENT_CLASS) goes before column 1
            // (PARENT_ID).
            for(rset = ps.executeQuery(); rset.next(); resultObjects.add(new CMObjectID(rset.getInt(2), rset.getInt(1))));
        }
        catch(SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return resultObjects;
    }

    /**
     * Inserts one ATTACHMENT_MAP row linking an attachment version and file to a parent object,
     * and optionally to a change, then sets the parent's attachment indicator to 1. fileID must
     * parse as an integer, and attachmentType must too when it is not null.
     */
    public static void addAttachment(IClientContext hContext, CMObjectID parentObj, CMObjectID changeID, int map_id, CMObjectID attachID, String fileID, int versionNum, 
        int versionID, String attachmentType)
        throws CMAppException
    {
        String sqlcmd = "INSERT INTO ATTACHMENT_MAP (ID ,PARENT_ID , PARENT_CLASS ,PARENT_ID2 ,ATTACH_ID , VERSION, VERSION_ID,FILE_ID,FLAGS,ATTACHMENTTYPE)VALUES (?,?,?,?,?,?,?,?,?,?)";
        Connection conn = null;
        PreparedStatement ps = null;
        // A null change, or one with a negative object ID, is stored as PARENT_ID2 0. The
        // indicator call still receives the original changeID.
        int parent_id2 = changeID != null ? changeID.getObjectID() : 0;
        parent_id2 = parent_id2 >= 0 ? parent_id2 : 0;
        // New map rows start with the string of a freshly constructed CMObjectFlags.
        String flags = (new CMObjectFlags()).toString();
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, map_id);
            ps.setInt(2, parentObj.getObjectID());
            ps.setInt(3, parentObj.getObjClass());
            ps.setInt(4, parent_id2);
            ps.setInt(5, attachID.getObjectID());
            ps.setInt(6, versionNum);
            // A version ID of 0 is stored as SQL NULL, bound with JDBC type code 2, rather than as
            // 0.
            if(versionID == 0)
                ps.setNull(7, 2);
            else
                ps.setInt(7, versionID);
            ps.setInt(8, (new Integer(fileID)).intValue());
            ps.setString(9, flags);
            if(attachmentType == null)
                ps.setNull(10, 2);
            else
                ps.setInt(10, (new Integer(attachmentType)).intValue());
            ps.execute();
            // Runs after the insert on its own connections; an exception from it still propagates
            // through this method's finally.
            update_attach_indicator(hContext, parentObj, changeID, 1);
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Deletes the thumbnail and then the ATTACHMENT_MAP row with ID rowID. The parent's indicator
     * is cleared only when the caller says this was the last attachment. changeID is dereferenced
     * for the thumbnail key, so it must not be null here.
     */
    public static void deleteAttachment(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int rowID, boolean isLastAttachment)
        throws CMAppException
    {
        String sqlcmd = "DELETE FROM ATTACHMENT_MAP WHERE ID = ? ";
        // The thumbnail is removed before the map row, so a failure there stops the row deletion.
        ThumbnailDAO.getInstance(objID.getObjClass()).deleteThumbnail(objID, changeID.getKey(), rowID);
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, rowID);
            ps.execute();
            if(isLastAttachment)
                update_attach_indicator(hContext, objID, changeID, 0);
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Sets or clears the "has attachments" marker of a parent object, choosing where to write it
     * by the parent's base class ID. value is 1 when adding and 0 when clearing. Base classes not
     * listed fall to the default, which writes a flag on the object's own base table.
     */
    public static void update_attach_indicator(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int value)
        throws CMAppException
    {
        int baseClassID = AgAdminData.getBaseClassID(objID.getObjClass());
        int parent_id2 = changeID != null ? changeID.getObjectID() : 0;
        switch(baseClassID)
        {
        // Base class 901 marks the matching REV rows at flag offset 1, with the rows found from
        // the item's revision and pending changes.
        case 901: 
            update_item_rev_flags(hContext, objID, changeID, 1, value);
            break;

        // With no change, the object's own flag at offset 0 is updated as well. The REV flag at
        // offset 1 is updated in both cases, keyed by the parent ID and PARENT_ID2.
        case 10309: 
            if(parent_id2 == 0)
                update_obj_flags(objID, parent_id2, 0, value);
            update_price_rev_flags(hContext,objID, parent_id2, 1, value);
            break;

        // These four base classes keep the indicator in dedicated columns or tables. hasFlagColumn
        // returns false for the same four IDs.
        case 16423: 
            update_prj_attach_indicator(objID, parent_id2, value);
            break;

        case 16428: 
            update_rfq_attach_indicator(objID, parent_id2, value);
            break;

        case 16616: 
            update_response_attach_indicator(objID, parent_id2, value);
            break;

        case 17544: 
            update_supplier_attach_indicator(objID, parent_id2, 0, value);
            break;

        default:
            update_obj_flags(objID, parent_id2, 0, value);
            break;
        }
    }

    /**
     * Sets one character of REV.FLAGS for the row with ITEM equal to the parent's object ID and
     * CHANGE equal to parent_id2. The character becomes "1" when value is non-zero and "0"
     * otherwise. hContext is not used.
     */
    public static void update_price_rev_flags(IClientContext hContext,CMObjectID parentObj, int parent_id2, int offset, int value)
        throws CMAppException
    {
        PreparedStatement ps = null;
        Connection conn = null;
        int index = 1;
        int price_id = parentObj.getObjectID();
        // Rebuilds FLAGS as the first offset characters, then the bound "0"/"1", then the rest
        // from position offset+2. With offset 1, "0000" becomes "0100" when setting, so offset is
        // the zero-based character index.
        StringBuffer sql = new StringBuffer((new StringBuilder()).append("UPDATE REV SET FLAGS = ").append(DAOUtil.subString()).append("(FLAGS,1,?) ").append(DAOUtil.getConcatSign()).append(" ? ").append(DAOUtil.getConcatSign()).append(DAOUtil.subString("FLAGS", offset + 2)).append(" WHERE FLAGS IS NOT NULL AND ITEM = ? AND CHANGE = ?").toString());
        StringBuffer sql2 = new StringBuffer("UPDATE REV SET FLAGS = ? WHERE FLAGS IS NULL AND ITEM = ? AND CHANGE = ?");
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(index++, offset);
            ps.setString(index++, value != 0 ? "1" : "0");
            ps.setInt(index++, price_id);
            ps.setInt(index++, parent_id2);
            ps.execute();
            // The first statement skips rows whose FLAGS is NULL. When setting the flag, such rows
            // get a new flags string with only this offset set; when clearing, they stay NULL.
            if(value != 0)
            {
                CMObjectFlags flags = new CMObjectFlags();
                flags.set(offset);
                ps.close();
                ps = conn.prepareStatement(sql2.toString());
                ps.setString(1, flags.toString());
                ps.setInt(2, price_id);
                ps.setInt(3, parent_id2);
                ps.execute();
            }
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Same flag rewrite as update_price_rev_flags, but the REV rows are selected by revision rules
     * instead of a plain ITEM/CHANGE match. The revision number for this item and change is
     * compared with the latest released one, and the pending changes are read, to build the where
     * clause.
     */
    public static void update_item_rev_flags(IClientContext hContext, CMObjectID parentObj, CMObjectID changeID, int offset, int value)
        throws CMAppException
    {
        StringBuffer sql = new StringBuffer((new StringBuilder()).append("UPDATE REV SET FLAGS = ").append(DAOUtil.subString()).append("(FLAGS,1,?) ").append(DAOUtil.getConcatSign()).append(" ? ").append(DAOUtil.getConcatSign()).append(DAOUtil.subString("FLAGS", offset + 2)).append(" WHERE FLAGS IS NOT NULL AND ").toString());
        StringBuffer sql2 = new StringBuffer("UPDATE REV SET FLAGS = ? WHERE FLAGS IS NULL AND ");
        Connection conn = null;
        PreparedStatement ps = null;
        int parent_id2 = changeID != null ? changeID.getObjectID() : 0;
        int index = 1;
        IBaseRevService revSrv = (IBaseRevService)ServiceLookup.getService(901);
        String revNumber = revSrv.getRevNumber(hContext,parentObj, changeID);
        String latestRevNumber = revSrv.getLatestRevNumber(hContext,parentObj, false);
        ArrayList pendingECOs = revSrv.getPendTable().getPendingECOs(hContext,parentObj);
        // A missing latest revision becomes " ", the same value the where-clause builder treats as
        // the introductory revision. So an item at its introductory revision with no released
        // revision counts as latest.
        if(latestRevNumber == null)
            latestRevNumber = " ";
        boolean isLatestReleaseRevNumber = revNumber.equals(latestRevNumber);
        addUpdateRevWhereCauseForAttachment(sql, revNumber, pendingECOs, isLatestReleaseRevNumber);
        // The NULL-FLAGS statement only runs when setting, so its where clause is only built then.
        if(value != 0)
            addUpdateRevWhereCauseForAttachment(sql2, revNumber, pendingECOs, isLatestReleaseRevNumber);
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(index++, offset);
            ps.setString(index++, value != 0 ? "1" : "0");
            // Where-clause values start at parameter 3 because parameters 1 and 2 hold the offset
            // and the flag character.
            setValueRevWhereCauseForAttachment(ps, parentObj.getObjectID(), parent_id2, index, revNumber, pendingECOs, isLatestReleaseRevNumber);
            ps.execute();
            if(value != 0)
            {
                CMObjectFlags flags = new CMObjectFlags();
                flags.set(offset);
                ps.close();
                ps = conn.prepareStatement(sql2.toString());
                ps.setString(1, flags.toString());
                // In the second statement only the new flags string comes first, so binding starts
                // at parameter 2.
                setValueRevWhereCauseForAttachment(ps, parentObj.getObjectID(), parent_id2, 2, revNumber, pendingECOs, isLatestReleaseRevNumber);
                ps.execute();
            }
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Writes an attachment flag through SetupDAO on the object's own record. Base class 901 goes
     * through updateRevFlag with the offset shifted by one; other classes update the column on the
     * service's base table. Classes without a flag column are skipped without writing anything.
     */
    public static void update_obj_flags(CMObjectID parentObj, int parent_id2, int offset, int value)
        throws CMAppException
    {
        // The service lookup and table name run before the hasFlagColumn check, so they are
        // executed even for classes that then return early.
        SetupDAO setupDAO = SetupDAO.getInstance();
        IBaseService service = ServiceLookup.getService(parentObj);
        int classID = parentObj.getObjClass();
        int baseClassID = AgAdminData.getBaseClassID(classID);
        int objectID = parentObj.getObjectID();
        String tableName = service.getBaseTableDBName();
        if(!hasFlagColumn(baseClassID))
            return;
        if(baseClassID == 901)
            setupDAO.updateRevFlag(objectID, parent_id2, 0, offset + 1, value);
        else
            setupDAO.updateFlag(objectID, offset, value, tableName);
    }

    /**
     * Returns false only for the four base class IDs whose indicator lives elsewhere; every other
     * ID returns true. The early default break is just another route to the final return true.
     */
    private static boolean hasFlagColumn(int baseClassID)
    {
        switch(baseClassID)
        {
        default:
            break;

        case 16423: 
        case 16428: 
        case 16616: 
        case 17544: 
            return false;
        }
        return true;
    }

    /**
     * Stores value directly in PROJECT.PJ_ATTACHMENT_STATE for the project key. parent_id2 is not
     * used.
     */
    private static void update_prj_attach_indicator(CMObjectID objectID, int parent_id2, int value)
        throws CMAppException
    {
        String sql = "UPDATE PROJECT SET PJ_ATTACHMENT_STATE = ? WHERE PJ_PK = ? ";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, value);
            ps.setInt(2, objectID.getObjectID());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Rewrites one FLAGS character, as the REV helpers do, and also stores value in
     * ATTACHMENT_FLAG, in a single statement. Organizations with NULL FLAGS are not updated at
     * all, including ATTACHMENT_FLAG.
     */
    private static void update_supplier_attach_indicator(CMObjectID objectID, int parent_id2, int offset, int value)
        throws CMAppException
    {
        StringBuffer sql = new StringBuffer((new StringBuilder()).append("UPDATE ORGANIZATION SET FLAGS = ").append(DAOUtil.subString()).append("(FLAGS,1,?) ").append(DAOUtil.getConcatSign()).append(" ? ").append(DAOUtil.getConcatSign()).append(DAOUtil.subString("FLAGS", offset + 2)).append(", ATTACHMENT_FLAG = ?  WHERE FLAGS IS NOT NULL AND ORG_PK = ?").toString());
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 1;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(index++, offset);
            ps.setString(index++, value != 0 ? "1" : "0");
            // The third parameter fills ATTACHMENT_FLAG with the raw value, while the second holds
            // its "0"/"1" form for the FLAGS string.
            ps.setInt(index++, value);
            ps.setInt(index++, objectID.getObjectID());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Stores value in RFQ_HEADER.RHEA_ATTACHMENT_STATE for the header key. parent_id2 is not used.
     */
    private static void update_rfq_attach_indicator(CMObjectID objectID, int parent_id2, int value)
        throws CMAppException
    {
        String sql = "UPDATE RFQ_HEADER SET RHEA_ATTACHMENT_STATE = ? WHERE RHEA_PK = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, value);
            ps.setInt(2, objectID.getObjectID());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Stores value in RESPONSE_HEADER.RH_ATTACHMENT_STATE for the header key. parent_id2 is not
     * used.
     */
    private static void update_response_attach_indicator(CMObjectID objectID, int parent_id2, int value)
        throws CMAppException
    {
        String sql = "UPDATE RESPONSE_HEADER SET RH_ATTACHMENT_STATE = ? WHERE RH_PK = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, value);
            ps.setInt(2, objectID.getObjectID());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Inserts an ATTACH_REDLINE row and then marks that a redline exists. For an item (item_id
     * non-zero), it sets REV flag offset 6 through SetupDAO. For a standalone attachment (item_id
     * 0), it sets bit 3 of the matching VERSION_FILE_MAP row. fileID must parse as an integer.
     * secondChangeID is not used.
     */
    public static void addRedline(IClientContext hContext, String redlineID, int userID, String fileID, String redlineName, String desc, String redlineSession,
            int item_id, int item_class, int chg_id, CMObjectID attachID, CMObjectID secondChangeID, 
            int versionNum, boolean isLastAttachment)throws CMAppException
    {
        // CREATE_DATE is converted from the formatted server time string with the given date
        // pattern. MODIFY_DATE starts NULL and VERSION starts at 0; modifyRedline later increments
        // VERSION.
        String sqlcmd = (new StringBuilder()).append("INSERT INTO ATTACH_REDLINE (ID, USER_ID ,FILE_ID , NAME , DESCRIPTION , CREATE_DATE , MODIFY_DATE, VERSION, USER_SESSION , ITEM_ID, CHG_ID ,ATTACH_ID , ATTACH_VER)VALUES (?,?,?,?,?,").append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(",NULL,0,?,?,?,?,?)").toString();
        SetupDAO setupDAO = SetupDAO.getInstance();
        Connection conn = null;
        PreparedStatement ps = null;
        String currdate = AServerDate.formatCurrentDate();
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, redlineID);
            ps.setInt(2, userID);
            ps.setInt(3, (new Integer(fileID)).intValue());
            ps.setString(4, redlineName);
            ps.setString(5, desc);
            ps.setString(6, currdate);
            ps.setString(7, redlineSession);
            ps.setInt(8, item_id);
            ps.setInt(9, chg_id);
            ps.setInt(10, attachID.getObjectID());
            ps.setInt(11, versionNum);
            ps.execute();
            if(item_id != 0)
            {
                setupDAO.updateRevFlag(item_id, chg_id, 0, 6, 1);
                // When isLastAttachment is set, the parent's attachment indicator is cleared,
                // passing a change ID of class 6000 built from chg_id.
                if(isLastAttachment)
                    update_attach_indicator(hContext, new CMObjectID(item_class, item_id), new CMObjectID(6000, chg_id), 0);
            } else
            {
                update_version_file_map_flags(attachID.getObjectID(), fileID, versionNum, 3, true);
            }
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Marks a redline as modified: sets MODIFY_DATE to the current server time, increments
     * VERSION, stores the new session, and replaces the row's ID with replaceMarkUpID. The row is
     * matched on the old ID plus file, item, change, attachment and version. chg_id2 is not used.
     * redlineID and fileID must parse as integers.
     */
    public static void modifyRedline(String redlineID, String redlineSession, String fileID, int itemID, int chg_id, int chg_id2, int attach_id, int attach_ver, String replaceMarkUpID)
        throws CMAppException
    {
        String sqlcmd = (new StringBuilder()).append("UPDATE ATTACH_REDLINE SET MODIFY_DATE = ").append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(" , VERSION = VERSION +1 , USER_SESSION = ?, ID=? WHERE ID = ? AND FILE_ID = ? AND ITEM_ID = ? AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?").toString();
        Connection conn = null;
        PreparedStatement ps = null;
        String currDate = AServerDate.formatCurrentDate();
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, currDate);
            ps.setString(2, redlineSession);
            // The new ID is bound as a string, while the old ID in the WHERE clause is bound as an
            // int parsed from redlineID.
            ps.setString(3, replaceMarkUpID);
            ps.setInt(4, (new Integer(redlineID)).intValue());
            ps.setInt(5, (new Integer(fileID)).intValue());
            ps.setInt(6, itemID);
            ps.setInt(7, chg_id);
            ps.setInt(8, attach_id);
            ps.setInt(9, attach_ver);
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Returns true when at least one redline row is left for the file, item, change, attachment
     * and version. removeRedline uses it to decide whether to clear the file's redline bit.
     */
    private static boolean haveRedline(String file_id, int item_id, int chg_id, int attach_id, int versionNum)
        throws CMAppException
    {
        String sqlcmd = "SELECT ID FROM ATTACH_REDLINE WHERE FILE_ID = ? AND ITEM_ID = ? AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ? ";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, (new Integer(file_id)).intValue());
            ps.setInt(2, item_id);
            ps.setInt(3, chg_id);
            ps.setInt(4, attach_id);
            ps.setInt(5, versionNum);
            rs = ps.executeQuery();
            return rs.next();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, rs);
        }
    }

    /**
     * Deletes one redline and then clears the redline marker if no others are left. For items, the
     * caller's isLastRedline flag decides whether REV flag offset 6 is cleared. For standalone
     * attachments (item_id 0), the table is queried again and bit 3 of the file map row is cleared
     * only when no redline is left. chg_id2 is not used.
     */
    public static void removeRedline(String redlineID, String file_id, int item_id, int chg_id, int chg_id2, int attach_id, int versionNum, boolean isLastRedline)
        throws CMAppException
    {
        String sqlcmd = "DELETE FROM ATTACH_REDLINE WHERE ID = ? AND FILE_ID = ? AND ITEM_ID = ? AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ? ";
        Connection conn = null;
        PreparedStatement ps = null;
        SetupDAO setupDAO = SetupDAO.getInstance();
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, (new Integer(redlineID)).intValue());
            ps.setInt(2, (new Integer(file_id)).intValue());
            ps.setInt(3, item_id);
            ps.setInt(4, chg_id);
            ps.setInt(5, attach_id);
            ps.setInt(6, versionNum);
            ps.execute();
            if(item_id != 0)
            {
                if(isLastRedline)
                    setupDAO.updateRevFlag(item_id, chg_id, 0, 6, 0);
            } else
            if(!haveRedline(file_id, item_id, chg_id, attach_id, versionNum))
                update_version_file_map_flags(attach_id, file_id, versionNum, 3, false);
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Sets or clears one bit of VERSION_FILE_MAP.FLAGS as a read-modify-write. getMapFlags returns
     * the current flags and, through the IntRef, the row ID, and the update writes the changed
     * string back by that ID. The read and the write use separate connections.
     */
    private static void update_version_file_map_flags(int attachID, String fileID, int versionNum, int offset, boolean value)
        throws CMAppException
    {
        String sqlcmd = "UPDATE VERSION_FILE_MAP SET FLAGS = ? WHERE ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        IntRef rowID = new IntRef();
        CMObjectFlags flags = getMapFlags(attachID, fileID, versionNum, rowID);
        if(value)
            flags.set(offset);
        else
            flags.clear(offset);
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, flags.toString());
            ps.setInt(2, rowID.get());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Reads the ID and FLAGS of the VERSION_FILE_MAP row for a file within an attachment's version
     * number, returning the flags and storing the ID in rowID. Only the first row the query
     * returns is used.
     */
    private static CMObjectFlags getMapFlags(int attachID, String fileID, int versionNum, IntRef rowID)
        throws CMAppException
    {
        String sqlcmd = "SELECT ID,FLAGS FROM VERSION_FILE_MAP WHERE FILE_ID = ? AND VERSION_ID IN (SELECT ID FROM VERSION WHERE VERSION_NUM = ? AND ATTACH_ID = ?)";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, (new Integer(fileID)).intValue());
            ps.setInt(2, versionNum);
            ps.setInt(3, attachID);
            rset = ps.executeQuery();
            rset.next();
            rowID.set(rset.getInt(1));
            return new CMObjectFlags(rset.getString(2));
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, rset);
        }
    }

    /**
     * Stamps LAST_VIEWED with the current server time on VERSION_FILE_MAP rows of one attachment
     * version. A fileID of "0" updates every file of that version; any other value must be numeric
     * and limits the update to that file. A null fileID throws at the first equalsIgnoreCase.
     */
    public static void updateLastViewDate(CMObjectID objID, String fileID, int versionNum)
        throws CMAppException
    {
        String sqlcmd = null;
        if(fileID.equalsIgnoreCase("0"))
            sqlcmd = (new StringBuilder()).append("UPDATE VERSION_FILE_MAP SET LAST_VIEWED = ").append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(" WHERE VERSION_ID IN ").append(" (SELECT ID FROM VERSION WHERE ATTACH_ID = ? AND VERSION_NUM = ? )").toString();
        else
            sqlcmd = (new StringBuilder()).append("UPDATE VERSION_FILE_MAP SET LAST_VIEWED = ").append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(" WHERE VERSION_ID IN ").append(" (SELECT ID FROM VERSION WHERE ATTACH_ID = ? AND VERSION_NUM = ? ) AND FILE_ID = ? ").toString();
        String view_date = AServerDate.formatCurrentDate();
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = BaseDAO.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, view_date);
            ps.setInt(2, objID.getObjectID());
            ps.setInt(3, versionNum);
            // The fourth placeholder exists only in the file-specific statement, so it is bound
            // under the same "0" test that chose the SQL.
            if(!fileID.equalsIgnoreCase("0"))
                ps.setInt(4, (new Integer(fileID)).intValue());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            BaseDAO.releaseResources(conn, ps, null);
        }
    }

    /**
     * Builds an IN clause with predicateCnt placeholders, for example " IN (?, ?, ?)" for 3. Zero
     * gives " IN (NULL) ", which no row can satisfy. Callers bind the values in the same order as
     * the list.
     */
    public static String prepareInClause(int predicateCnt)
    {
        if(predicateCnt == 0)
            return " IN (NULL) ";
        StringBuffer buff = new StringBuffer(50);
        buff.append(" IN (");
        for(int i = 0; i < predicateCnt - 1; i++)
            buff.append("?, ");

        buff.append("?)");
        return buff.toString();
    }

    /**
     * Appends the REV row selection for an item's revision to sqlCmd, ending with " AND ITEM = ?".
     * The revision string decides the shape. " " means introductory: REV_NUMBER IS NULL, plus
     * either an exclusion of pending changes when this is the latest release or a RELEASED filter
     * when it is not. For the latest release, rows qualify either as unreleased rows outside the
     * pending changes or by the revision number. "?" and "??" not at the latest release match on
     * CHANGE.
     */
    public static void addUpdateRevWhereCauseForAttachment(StringBuffer sqlCmd, String revNumber, ArrayList pendingECOs, boolean isLatestReleasedRevNumber)
        throws CMAppException
    {
        boolean isUnknownRev = revNumber.equals("?") || revNumber.equals("??");
        boolean isIntroRev = revNumber.equals(" ");
        if(isIntroRev)
        {
            sqlCmd.append(" REV_NUMBER IS NULL ");
            // An introductory revision that is the latest release and has no pending changes adds
            // no further condition, and setValueRevWhereCauseForAttachment binds no values for it.
            if(isLatestReleasedRevNumber && pendingECOs.size() > 0)
                sqlCmd.append(SQLHelper.prepareInClause("AND CHANGE NOT", pendingECOs.size()));
            else
            if(!isLatestReleasedRevNumber)
                sqlCmd.append("AND ( RELEASED IS NULL or RELEASED = 1 )");
        } else
        if(isLatestReleasedRevNumber)
            sqlCmd.append((new StringBuilder()).append(" (( REV_NUMBER IS NULL AND ").append(SQLHelper.prepareInClause("CHANGE NOT", pendingECOs.size() + 1)).append("  AND RELEASED = 0 ) OR (REV_NUMBER = ? ))").toString());
        else
        if(!isUnknownRev)
            sqlCmd.append("REV_NUMBER = ? ");
        else
            sqlCmd.append("CHANGE = ? ");
        sqlCmd.append(" AND ITEM = ?");
        // With debug on, logs the finished SQL, the pending changes and the three case flags,
        // which helps trace a mismatch between placeholders and bound values.
        if(DEBUG)
        {
            LOG.debug((new StringBuilder()).append("Incorporate SQL :").append(sqlCmd.toString()).toString());
            LOG.debug((new StringBuilder()).append("Pending ECOs").append(pendingECOs).toString());
            LOG.debug((new StringBuilder()).append("isIntroRev : ").append(isIntroRev).append(" isLatestReleasedRevNumber").append(isLatestReleasedRevNumber).append(" isUnknownRev: ").append(isUnknownRev).toString());
        }
    }

    /**
     * Binds the values for the clause built by addUpdateRevWhereCauseForAttachment, in the same
     * order, starting at startIndex, and returns the next free index. The pending change IDs and
     * the extra 0 are bound only for the latest release, and the 0 is skipped for the introductory
     * revision. The revision string is bound for normal revisions; revID is bound for "?" and
     * "??". The item ID always comes last. Example: startIndex 3 with two pending changes at
     * latest "B" fills 3–7.
     */
    private static int setValueRevWhereCauseForAttachment(PreparedStatement ps, int itemID, int revID, int startIndex, String revNumber, ArrayList pendingECOs,
            boolean isLatestReleasedRevNumber)
        throws CMAppException
    {
        boolean isUnknownRev = revNumber.equals("?") || revNumber.equals("??");
        boolean isIntroRev = revNumber.equals(" ");
        int index = startIndex;
        try
        {
            if(isLatestReleasedRevNumber)
            {
                for(Iterator iter = pendingECOs.iterator(); iter.hasNext();)
                {
                    CMObjectKey changeKey = (CMObjectKey)iter.next();
                    ps.setInt(index++, changeKey.getObjID());
                }

                if(!isIntroRev)
                    ps.setInt(index++, 0);
            }
            if(!isIntroRev && !isUnknownRev)
                ps.setString(index++, revNumber);
            if(isUnknownRev)
                ps.setInt(index++, revID);
            ps.setInt(index++, itemID);
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        return index;
    }
}
