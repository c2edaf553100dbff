/*
 * Loads and saves the attachment rows that link a business object to attachment files, reading
 * ATTACHMENT_MAP joined with the attachment, version and file tables into VOTableBaseAttachment
 * tables. The single-object load (loadTable) and the multi-object loads (loadTables,
 * loadFirstAttachmentRowByBatch8) each build SQL whose select list must line up with the
 * column-by-column reads in getDataFromResultSet or getDataFromResultSet5, and then attach redline
 * changes through loadRedlineInfos. Rows with file ID "0" are handled as folders, whose file list,
 * labels and validity come from AttachmentUtil and the cached file table. The generic insert,
 * update and delete overrides return false, while save-as copies and updates go through
 * insertSaveAsRow, insertSaveAsRowFlex and saveUpdateRow. Subclasses supply the table ID and may
 * extend the load queries through two hook methods.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellIDFileName;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiIDFileName;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.attachment.AttachmentFilesRow;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract because getTableID is left to subclasses; the table ID drives createVOTable and the
 * visible-attribute lookups in genallVisiableColumnListForClass.
 */
public abstract class BaseAttachmentDAO extends BaseTableDAO {
  public static final transient ICMLogger LOG =
      CMLogFactory.getLogger(BaseAttachmentDAO.class);
  /**
   * Read once when the class is initialized; because the field is not final, later changes to the
   * logger level are seen only if the field is reassigned. insertSaveAsRow checks it before
   * building its debug string.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Each subclass names its own table; the value is passed to the table that createVOTable builds
   * and to the client and server visible-attribute lookups.
   */
  @Override
  abstract public int getTableID();

  /**
   * Builds rows as BaseAttachmentRow, which the load paths rely on when they cast the results of
   * appendRow, table.getRow and the table iterator. The column count goes first in the
   * constructor, ahead of the row and object IDs.
   */
  @Override
  protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
                           CMObjectFlags flags) {
    return new BaseAttachmentRow(columns, rowID, objID, objClass, flags);
  }

  @Override
  public boolean hasRelativeTable() {
    return true;
  }

  /**
   * Hook for subclasses to add SQL to the load queries; the base version adds nothing. In
   * loadTable the text lands after the last predicate of the second SELECT of the UNION, so it
   * filters only the folder-row half; in loadTables it is appended to each of the two queries
   * before their ORDER BY. Any placeholders it adds must be bound by appendAdditionalParamSetting.
   */
  protected void appendAdditionalQuery(IClientContext hContext,
                                       StringBuffer sqlCmd, CMObjectID objectID,
                                       VOTable table)
      throws CMAppException {
  }

  /**
   * Binds the placeholders added by appendAdditionalQuery, starting at startIndexToUser: 6 in
   * loadTable, after its five fixed parameters, and size + 1 in loadTables, where it is called
   * once for each of the two statements. The base version binds nothing.
   */
  protected void appendAdditionalParamSetting(IClientContext hContext,
                                              PreparedStatement ps, int startIndexToUser,
                                              CMObjectID objectID, VOTable table)
      throws CMAppException {
  }

  /**
   * Each call returns a fresh empty table for this DAO's table ID; loadTables instead configures
   * one template and clones it with createCopy for each object.
   */
  @Override
  public BaseCacheVOTable createVOTable() {
    return new VOTableBaseAttachment(getTableID());
  }

  /**
   * Returns true as soon as ATTACHMENT_MAP holds at least one row for the parent's ID and class.
   * Rows are not filtered by the attachment's delete flag, unlike the load paths, which skip
   * deleted attachments. A SQLException is wrapped in CMAppException and all three resources are
   * closed in finally.
   */
  public boolean hasRows(IClientContext context,
                         CMObjectID objectID) throws CMAppException {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      con = getConnection();
      String sql =
              "SELECT 1 FROM ATTACHMENT_MAP WHERE PARENT_ID = ? AND PARENT_CLASS = ? ";
      ps = con.prepareStatement(sql);
      ps.setInt(1, objectID.getObjectID());
      ps.setInt(2, objectID.getObjClass());
      rs = ps.executeQuery();
      // rs.next() only reports whether a first row exists; no column of it is read.
      return rs.next();
    } catch (SQLException e) {
      throw new CMAppException(e);
    } finally {
      BaseSQLHelper.close(con, ps, rs);
    }
  }

  /**
   * Loads one object's attachment rows. With an empty attribute list the empty table is returned
   * without touching the database. Otherwise one UNION query reads file rows (first SELECT, joined
   * to FILES and VERSION_FILE_MAP) and folder rows (second SELECT, FILE_ID bound to 0, VERSION
   * left-joined, file columns returned as NULL). getDataFromResultSet then fills the table and
   * loadRedlineInfo adds the redline changes.
   */
  @Override
  public BaseCacheVOTable loadTable(IClientContext hContext,
                                    CMObjectID objectID)
      throws CMAppException {
    VOTableBaseAttachment table =
        (VOTableBaseAttachment) createVOTable();
    // Must run before getAttIDList: it fills the table's attribute list, which decides both the
    // select columns and how many cells each row gets.
    setupAttList(hContext, objectID, table);
    int[] attList = table.getAttIDList();
    int attCtr = 0;
    if (attList != null) {
      attCtr = attList.length;
    }
    if (attCtr == 0) {
      return table;
    }
    int objID = objectID.getObjectID();
    int objClass = objectID.getObjClass();
    StringBuffer sqlCmd = new StringBuffer();
    genSelectColumnList(hContext, objectID, table);
    // The select order is a contract with getDataFromResultSet: 15 fixed columns, one column per
    // non-custom attribute, then checkout location, file size, check-in user, revision, approval
    // status, label and formatted version date. Both halves of the UNION must keep the same count
    // and order of columns. The second half passes the C and D aliases to the column builder,
    // since FILES and VERSION_FILE_MAP carry those aliases only in the first half.
    sqlCmd.append(" SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, A.FILE_ID, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS, C.FLAGS, C.FILENAME, C.UUID,  B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS  ")
          .append(genSelectColumnList(hContext, objectID, table))
          .append(" , D.CHECKOUT_LOCATION, C.FILE_SIZE, E.CHECKIN_USER , E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
          .append(AServerDate.DBGetDateFormat("E.VER_DATE"))
          .append(" FROM ATTACHMENT B, ATTACHMENT_MAP A, FILES C, VERSION_FILE_MAP D, VERSION E, PAGE_TWO F ")
          .append(" WHERE A.ATTACH_ID = B.ID AND A.PARENT_ID = ? ")
          .append(" AND E.ATTACH_ID = B.ID AND A.VERSION = E.VERSION_NUM ")
          .append(" AND A.FILE_ID = C.ID AND D.VERSION_ID = E.ID AND D.FILE_ID = A.FILE_ID ")
          .append(" AND PARENT_CLASS = ? AND F.ID = B.ID")
          .append(" UNION ")
          .append(" SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, 0, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS,'0',")
          .append(DAOUtil.getNullColumn(0)).append(",")
          .append(DAOUtil.getNullColumn(0))
          .append(", B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS  ")
          .append(genSelectColumnList(hContext, true, "C", "D", objectID, table))
          .append(" , NULL , NULL, E.CHECKIN_USER, E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
          .append(AServerDate.DBGetDateFormat("E.VER_DATE"))
          .append(" FROM ATTACHMENT B, PAGE_TWO F , ATTACHMENT_MAP A left join VERSION E on ")
          .append(" A.ATTACH_ID = E.ATTACH_ID AND A.VERSION = E.VERSION_NUM ")
          .append(" WHERE A.ATTACH_ID = B.ID AND A.PARENT_ID = ? ")
          .append(" AND A.FILE_ID = ? ")
          .append(" AND PARENT_CLASS = ? ")
          .append(" AND F.ID = B.ID");

    appendAdditionalQuery(hContext, sqlCmd, objectID, table);

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    int index = 1;
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlCmd.toString());
      // Parameters follow the placeholders in order: parent ID and class for the first SELECT,
      // then parent ID, file ID 0 and class for the second, which leaves index at 6 for the
      // subclass hook.
      ps.setInt(index++, objID);
      ps.setInt(index++, objClass);
      ps.setInt(index++, objID);
      // Binding FILE_ID to 0 limits the second half to folder rows, whose file ID column then
      // reads as "0" and sends them down the folder branch of getDataFromResultSet.
      ps.setInt(index++, 0);
      ps.setInt(index++, objClass);
      appendAdditionalParamSetting(hContext, ps, index, objectID, table);
      rset = ps.executeQuery();
      // Both maps serve the lookups in getDataFromResultSet: itemMap turns a PARENT_ID from the
      // result into the CMObjectID, and resultMap turns that ID into its table. With a single
      // object each map has one entry.
      Map resultMap = new HashMap();
      Map itemMap = new HashMap();
      resultMap.put(objectID, table);
      itemMap.put(new Integer(objectID.getObjectID()), objectID);
      getDataFromResultSet(hContext, rset, itemMap,
          resultMap, attCtr, attList);
      // Runs after the rows exist, because loadRedlineInfos matches redline records against rows
      // already in the table.
      loadRedlineInfo(hContext, objectID, table);
      return table;
    } catch (SQLException e) {
      throw new CMAppException(e);
    } finally {
      BaseSQLHelper.close(conn, ps, rset);
    }
  }

  /**
   * Loads tables for many objects. When isSameClass reports mixed classes, it splits the input
   * into two lists, loads each recursively and merges the results. For one class, the first
   * object's attribute list serves all objects and each gets its own copy of that template table.
   * An empty input or an empty attribute list yields Collections.EMPTY_MAP, which is immutable.
   */
  @Override
  public Map loadTables(IClientContext hContext,
                        List objectIDs) throws CMAppException {
    if ((objectIDs == null) || (objectIDs.size() == 0)) {
      return Collections.EMPTY_MAP;
    }
    List list1 = new ArrayList();
    List list2 = new ArrayList();
    if (!isSameClass(objectIDs, list1, list2)) {
      // The first result is copied into a HashMap because a recursive call may return the
      // immutable Collections.EMPTY_MAP, on which putAll would throw.
      Map map1 = new HashMap(loadTables(hContext, list1));
      Map map2 = loadTables(hContext, list2);
      map1.putAll(map2);
      return map1;
    } else {
      Connection conn = null;
      BatchedPreparedStatement bps = null;
      BatchedPreparedStatement bps2 = null;
      ResultSet rset = null;
      ResultSet rset2 = null;
      Map returnMap = new HashMap();
      // Only the first object sets up the attribute list and the select columns, which holds
      // because every object on this branch shares a class.
      CMObjectID objIDTmp = (CMObjectID) objectIDs.get(0);
      VOTableBaseAttachment tableTmp =
          (VOTableBaseAttachment) createVOTable();
      setupAttList(hContext, objIDTmp, tableTmp);
      int[] attList = tableTmp.getAttIDList();
      int attCtr = 0;
      if (attList != null) {
        attCtr = attList.length;
      }
      if (attCtr == 0) {
        return Collections.EMPTY_MAP;
      }
      // itemIDs holds Long values for the IN-clause binding, while itemMap is keyed by Integer to
      // match the Integer built from PARENT_ID in getDataFromResultSet; since Integer never equals
      // Long, mixing the two key types would make every lookup miss.
      ArrayList itemIDs = new ArrayList();
      Map itemMap = new HashMap();
      for (int i = 0; i < objectIDs.size(); i++) {
        CMObjectID objID = (CMObjectID) objectIDs.get(i);
        itemIDs.add(new Long(objID.getObjectID()));
        returnMap.put(objID, tableTmp.createCopy());
        itemMap.put(new Integer(objID.getObjectID()), objID);
      }
      // The IN clause holds at most 100 placeholders. For 250 objects size is 100, and the full
      // list of IDs is handed to a BatchedPreparedStatement constructed with that size.
      final int BATCH_SIZE = 100;
      int size = objectIDs.size();
      if (size > BATCH_SIZE) {
        size = BATCH_SIZE;
      }
      StringBuffer sqlCmd = new StringBuffer();
      StringBuffer sqlCmd2 = new StringBuffer();
      // Same leading and trailing column layout as loadTable, but the file-row query and the
      // folder-row query run as separate statements. Both are ordered by PARENT_ID, so the rows
      // for one parent arrive together and getDataFromResultSet refetches the table and thumbnails
      // only when the parent changes.
      sqlCmd.append(" SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, A.FILE_ID, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS, C.FLAGS, C.FILENAME, C.UUID,  B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS ")
            .append(genSelectColumnList(hContext, objIDTmp, tableTmp))
            .append(" , D.CHECKOUT_LOCATION, C.FILE_SIZE, E.CHECKIN_USER, E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
            .append(AServerDate.DBGetDateFormat("E.VER_DATE"))
            .append(" FROM ATTACHMENT B, ATTACHMENT_MAP A, FILES C, VERSION_FILE_MAP D, VERSION E ")
            .append(" WHERE A.ATTACH_ID = B.ID ")
            .append(" AND ")
            .append(SQLHelper.prepareInClause("A.PARENT_ID", size))
            .append(" AND E.ATTACH_ID = B.ID AND A.VERSION = E.VERSION_NUM ")
            .append(" AND A.FILE_ID = C.ID AND D.VERSION_ID = E.ID AND D.FILE_ID = A.FILE_ID ");
      appendAdditionalQuery(hContext, sqlCmd, objIDTmp, tableTmp);
      sqlCmd.append(" ORDER BY A.PARENT_ID ");
      // Folder-row query: FILE_ID is compared to the string '0' and the file ID column is returned
      // as '0', so these rows take the folder branch in getDataFromResultSet.
      sqlCmd2.append(" SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, '0', A.VERSION, A.ATTACHMENTTYPE, A.FLAGS,'0',")
             .append(DAOUtil.getNullColumn(0)).append(",")
             .append(DAOUtil.getNullColumn(0))
             .append(", B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS ")
             .append(genSelectColumnList(hContext, true, "C", "D",
                 objIDTmp, tableTmp))
             .append(" , NULL, NULL, E.CHECKIN_USER, E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
             .append(AServerDate.DBGetDateFormat("E.VER_DATE"))
             .append(" FROM ATTACHMENT B, ATTACHMENT_MAP A left join VERSION E on ")
             .append(" A.ATTACH_ID = E.ATTACH_ID AND A.VERSION = E.VERSION_NUM ")
             .append(" WHERE A.ATTACH_ID = B.ID ")
             .append(" AND ")
             .append(SQLHelper.prepareInClause("A.PARENT_ID", size))
             .append(" AND A.FILE_ID = '0'");
      appendAdditionalQuery(hContext, sqlCmd2, objIDTmp, tableTmp);
      sqlCmd2.append(" ORDER BY A.PARENT_ID ");
      try {
        conn = ConnectionFactory.getFactory().getConnection();
        bps = new BatchedPreparedStatement(size,
            conn.prepareStatement(sqlCmd.toString()));
        bps.setCollection(1, itemIDs);
        // Hook parameters start after the size IN-clause placeholders, for example at position 101
        // when size is 100.
        appendAdditionalParamSetting(hContext, bps, size + 1, objIDTmp, tableTmp);
        rset = bps.executeQuery();
        // Both result sets feed the same returnMap, so an object's file rows and folder rows end
        // up in one table; a row ID already present in that table is skipped when read.
        getDataFromResultSet(hContext, rset, itemMap,
            returnMap, attCtr, attList);
        bps2 = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd2.toString()));
        bps2.setCollection(1, itemIDs);
        appendAdditionalParamSetting(hContext, bps2, size + 1, objIDTmp, tableTmp);
        rset2 = bps2.executeQuery();
        getDataFromResultSet(hContext, rset2, itemMap,
            returnMap, attCtr, attList);
        return returnMap;
      } catch (SQLException e) {
        throw new CMAppException(e);
      } finally {
        // Closes the second statement first without a connection, then the first statement
        // together with the shared connection, so the connection is closed exactly once.
        BaseSQLHelper.close(null, bps2, rset2);
        BaseSQLHelper.close(conn, bps, rset);
      }
    }
  }

  /**
   * Turns joined attachment rows into table rows. Columns are read strictly by position, so the
   * select list of each calling query must match this order. Each row goes to its parent's table;
   * rows whose attachment is marked deleted, or whose row ID is already in the table, are skipped.
   * Custom attribute cells are set from the fixed columns, and folder rows (file ID "0") get their
   * file list, dates, labels and validity from AttachmentUtil, the service and the cached file
   * table.
   */
  protected void getDataFromResultSet(IClientContext hContext,
                                      ResultSet rset,
                                      Map itemMap,
                                      Map returnMap,
                                      int attCtr,
                                      int[] attList)
      throws SQLException, CMAppException {
    BaseAttachmentRow pRow = null;
    // Looked up once per call and reused for the attachment object lookups and for the per-version
    // label, revision, date and approval values.
    IBaseService service = ServiceLookup.getService(6145);
    VOTableBaseAttachment table = null;
    // Parent ID of the previous row; together with the null checks it limits table and thumbnail
    // lookups to the first row and to each change of parent.
    int priorAgilePartID = -1;
    Map<Integer, List> thumbnailIDMap = null;
    while (rset.next()) {
      int nNextCol = 1;
      int rowID = rset.getInt(nNextCol++);
      int attachID = rset.getInt(nNextCol++);
      int busObjID = rset.getInt(nNextCol++);
      int obj2ID = rset.getInt(nNextCol++);
      String fileID = rset.getString(nNextCol++);
      int versionNum = rset.getInt(nNextCol++);
      int attachType = rset.getInt(nNextCol++);
      // wasNull refers to the getInt just before it, so the check must stay there: a NULL
      // attachment type becomes -1, which leaves the 4681 cell unset further down.
      if (rset.wasNull()) {
        attachType = -1;
      }
      String flags = rset.getString(nNextCol++);
      String pFflags = rset.getString(nNextCol++);
      String fileName = rset.getString(nNextCol++);
      String uuid = rset.getString(nNextCol++);
      int deleteFlag = rset.getInt(nNextCol++);
      int attachClass = rset.getInt(nNextCol++);
      int versionID = rset.getInt(nNextCol++);
      int attachmentSubClassID = rset.getInt(nNextCol++);

      // The Integer key matches the way callers fill itemMap.
      CMObjectID objectID = (CMObjectID)itemMap.get(new Integer(busObjID));
      if ((table == null) || (busObjID != priorAgilePartID)) {
        table = (VOTableBaseAttachment) returnMap.get(objectID);
      }
      // Thumbnails are fetched for the object of the first row, and again whenever the parent
      // changes.
      if ((thumbnailIDMap == null) || (busObjID != priorAgilePartID)) {
        // The returned map is read by map row ID further down, when the thumbnail cell of each row
        // is set.
        thumbnailIDMap =
            ThumbnailDAO.getInstance().getThumbnailforAttachRowBulk(objectID);
      }
      priorAgilePartID = busObjID;
      int objClass = objectID.getObjClass();
      boolean isItem = (objClass == 10000) || (objClass == 9000);
      if ((obj2ID == 0) && (isItem)) {
        obj2ID = 0;
      }
      // Deleted attachments are dropped only after the table and thumbnail bookkeeping, so
      // priorAgilePartID still moves on to this parent.
      if (deleteFlag == 1) {
        continue;
      }
      // A row ID already present in the table is not read again, so repeated map rows or repeated
      // loads into the same table keep the first copy.
      pRow = (BaseAttachmentRow) table.getRow(rowID);
      if (pRow != null) {
        continue;
      }
      // Map flags come from A.FLAGS; the new row gets attCtr cells and records the attachment's ID
      // and class rather than the parent's.
      CMObjectFlags mapFlags = new CMObjectFlags(flags);
      // Add the row to the table
      pRow = (BaseAttachmentRow) super.appendRow(rowID,
          attachID, attachClass, attCtr, mapFlags, table);
      pRow.setObjSubClass(attachmentSubClassID);
      boolean isCheckedOut = false;
      // Walks attList in order and consumes one result column for each attribute that is not
      // custom-loaded, matching the attribute columns placed after the 15 fixed ones.
      // Custom-loaded attributes use no column and are filled from the fixed or trailing columns
      // below.
      for (int col = 0; col < attCtr; col++) {
        if (!attCustomLoader(hContext, objectID, attList[col])) {
          CMAttInfo att = AgAdminData.getClassAttribute(hContext,
              getSubclassOrClass(objectID), attList[col]);
          VOCell cellValue = getColumnValue(att, rset, nNextCol++);
          // Attribute 2000025485 still consumes its column, so the later positions stay aligned,
          // but its value is not stored here.
          if (attList[col] == 2000025485) {
            /* Nothing to do here, this attribute is set from the file row below */
          } else {
            if (attList[col] == 1142 &&
                cellValue != null) {
              isCheckedOut = true;
            }
            if (cellValue != null) {
              pRow.setValue(col, cellValue);
            }
          }
        }
      }
      // the row may be a folder, so the list starts with the single file name of the row
      List files = new ArrayList(1);
      // The list starts with this row's own file name; for folder rows the checkout location is
      // rebuilt later from the file table.
      files.add(fileName);
      // The checkout location column comes right after the attribute columns; reading must go on
      // with file size, check-in user, revision, approval status, label and version date, in that
      // order.
      String checkoutLoc = StringUtil.buildCheckoutLocationForBO
          (rset.getString(nNextCol++), files);
      long fileSize = rset.getLong(nNextCol++);
      int checkinUserID = rset.getInt(nNextCol++);
      String revision = rset.getString(nNextCol++);
      int approval_status = rset.getInt(nNextCol++);
      String label = rset.getString(nNextCol++);
      String rev_date = rset.getString(nNextCol++);
      // Resolves the attachment object from its class and ID; the file lists and folder handling
      // below work on this ID.
      CMObjectID attchObj = service.findObjectByID(
          hContext,
          new CMObjectKey(attachClass, attachID), false);
      // Bit 1 of the file flags from C.FLAGS marks a URL entry; the same bit later sets the row's
      // URL flag.
      boolean isURL = (new CMObjectFlags(pFflags)).get(1);
      // The cells set by attribute from here on are custom-loaded ones listed in attCustomLoader,
      // filled from the fixed and trailing columns instead of attribute columns.
      pRow.setValueByAtt(1046,
          new VOCellIDFileName(new IDFileName(fileID, fileName, null, fileSize, "", isURL)));
      pRow.setValueByAtt(3622,
          new VOCellListValue(versionNum, Integer.toString(versionNum)));
      pRow.setValueByAtt(7997, "");
      pRow.setValueByAtt(1144,
          new VOCellText(checkoutLoc));
      // Thumbnail cells are set only for object classes that AttachmentUtil supports; the
      // thumbnail list is taken from the map by this row's ID.
      if (AttachmentUtil.isThumbnailSupportedObject(objectID.getObjClass())) {
        pRow.setValueByAtt(2000008551,
            new VOCellMultiThumbnailID(thumbnailIDMap.get(rowID)));
      }
      pRow.setValueByAtt(2000009485,
          new VOCellText(revision));
      pRow.setValueByAtt(2000009484,
          new VOCellText(label));
      // Approval status is stored as both its numeric ID and its display value, looked up in list
      // 2000009471.
      pRow.setValueByAtt(2000009492,
          new VOCellListValue(approval_status,
              ADList.getListItemValueByID(2000009471,
                  approval_status)));
      pRow.setValueByAtt(2000009486,
          new VOCellDate(rev_date));
      pRow.setValueByAtt(2000008716,
          CellValueBuilder.createUserValue(checkinUserID));
      // Only a non-negative type is stored, so a NULL ATTACHMENTTYPE, turned into -1 above, leaves
      // the cell empty.
      if (attachType >= 0) {
        pRow.setValueByAtt(4681,
            new VOCellListValue(attachType));
      }

      // handle the single file and folder file case here
      int fileFlag = 0;
      boolean isBadRow = false;
      CMObjectFlags Fflags = new CMObjectFlags(pFflags);
      if (Fflags.get(0)) {
        fileFlag |= 0;
      }
      if (Fflags.get(1)) {
        fileFlag |= 1;
      }
      if (Fflags.get(2)) {
        fileFlag |= 2;
      }
      if (Fflags.get(3)) {
        fileFlag |= 3;
      }
      // Bit 4 marks the row bad and adds 4 to fileFlag; for folder rows isBadRow is recomputed
      // further down.
      if (Fflags.get(4)) {
        isBadRow = true;
        fileFlag |= 4;
      }
      // A file ID of "0" marks a folder row, the kind the folder-row query returns. The folder's
      // files for this version decide the count and the name: an empty string for none, the single
      // name for one, or all names joined with ", " for several, for example "a.txt, b.txt".
      if (fileID.equalsIgnoreCase(String.valueOf(0))) {
        IDFileName[]  allFiles = AttachmentUtil.getFilesList(
            hContext, attchObj, versionNum,
            false, true);
        int fileCnt = allFiles == null ? 0 : allFiles.length;
        pRow.setFileNum(fileCnt);
        String newName = null;
        if (fileCnt == 0) {
          newName = "";
        } else if (fileCnt == 1) {
          newName = allFiles[0].getValue();
        } else {
          newName = new StringArray(IDFileName.
              toNameList(allFiles)).toString(", ");
        }
        // File details come from the attachment's cached file table, limited to rows at the latest
        // version number from getLatestVersionNum.
        if (fileCnt >= 1) {
          int colIdx;
          BaseCacheVOTable filesTable = (BaseCacheVOTable) service.getFileTable().loadCachedTable(hContext, attchObj);
          StringArray strArr = new StringArray();
          int latestVersionNum = AttachmentUtil.getLatestVersionNum(hContext, attchObj, true);
          List fileNames = Collections.EMPTY_LIST;
          String locationStr = null;
          // fileNames stays the immutable empty list when the file table has no rows; it is only
          // added to inside the loop, which then does not run.
          if (filesTable.getRowCtr() > 0) {
            fileNames = new ArrayList(filesTable.getRowCtr());
          }
          long lastViewTime = 0;
          boolean isCheckSumFailedRow = false;
          boolean isRedlined = false;
          AttachmentFilesRow fileRow = null;
          // For each latest-version file row: file flags of 4 mark a checksum failure, any
          // redlined file marks the folder redlined, the newest 6176 date is kept, and each
          // non-null 2000007045 location is recorded along with that file's 6303 name for the
          // checkout location.
          for (int i = 0; i < filesTable.getRowCtr(); i++) {
            if (((IAttachmentFilesRow) filesTable.getRowByIndex(i)).getVersionNum() == latestVersionNum) {
              if (i == 0) {
                fileRow = (AttachmentFilesRow) filesTable.getRowByIndex(i);
              }
              if ((isCheckSumFailedRow == false) && ((IAttachmentFilesRow) filesTable.getRowByIndex(i)).getFileFlags() == 4) {
                isCheckSumFailedRow = true;
              }
              if ((isRedlined == false) && ((IAttachmentFilesRow) filesTable.getRowByIndex(i)).isRedlined()) {
                isRedlined = true;
              }
              // Dates are compared as epoch milliseconds, so files viewed at 1000 and 5000 leave
              // lastViewTime at 5000; a value of 0 means no date was found and the 3645 cell is
              // not set.
              VOCellDate d = (VOCellDate) filesTable.getCellValueByAtt(6176, i);
              if ((d != null) && (d.getDate() != null)) {
                long t = d.getDate().getTime();
                if (t > lastViewTime) {
                  lastViewTime = t;
                }
              }
              String location = filesTable.getCellValueByAtt(2000007045, i).getDisplayString();
              if (location != null) {
                locationStr = location;
                if (fileCnt == 1) {
                  strArr.append(location);
                } else {
                  strArr.append(filesTable.getCellValueByAtt(6303, i).getDisplayString() + " : " + location);
                }
                fileNames.add(filesTable.getCellValueByAtt(6303, i).getDisplayString());
              }
            }
          }
          // Replaces the checkout location set from the query with one built from the last
          // non-null location and every collected file name.
          checkoutLoc = StringUtil.buildCheckoutLocationForBO(locationStr, fileNames);
          pRow.setValueByAtt(1144,
                  new VOCellText(checkoutLoc));
          if (lastViewTime > 0) {
            pRow.setValueByAtt(3645,
                    new VOCellDate(new Date(lastViewTime)));
          }
          if (isCheckSumFailedRow) {
            //then flag the folder entry  as bad row
            fileFlag = 4;
          }
          pRow.setFFRedlineFlag(isRedlined);
          // When the folder holds exactly one file, that file's attributes are copied into the map
          // row's columns 2000025466 through 2000025489, paired with filesAttID by offset:
          // 2000025466 takes 6151, 2000025467 takes 6154, and so on. Offsets 10 and 19 hold 0, so
          // columns 2000025476 and 2000025485 are left as they are, and columns absent from the
          // table are skipped.
          if (fileRow != null && // one file in folder
                  fileCnt == 1) {
            int index = 0;
            // file attributes copied into the columns 2000025466 to 2000025489, 0 means none
            int[] filesAttID = new int[]{
                    6151, 6154, 6156, 6168, 6295, 6296, 6297, 6298,
                    6306, 6311, 0, 6317, 6318, 6319, 6320, 6321,
                    6322, 6323, 6304, 0, 6307, 6308, 6309, 2000008509
            };
            int rtAttID;
            for (rtAttID = 2000025466;
                 rtAttID <= 2000025489;
                 rtAttID++) {
              // index advances on every pass, including skipped ones, so each offset stays paired
              // with its rtAttID.
              if (((colIdx = table.findColumn(rtAttID)) != -1)
                      && (filesAttID[index] != 0)) {
                pRow.setValue(colIdx, fileRow.getCellValueByAtt(filesAttID[index]));
              }
              index++;
            }
          }
        }
        // These setters run for every folder row, including empty folders. Each runs only if the
        // table has that column, and it replaces the value set from the query with the per-version
        // value from the service.
        int colIdx;
        if ((colIdx = table.findColumn(1046)) != -1) {
          pRow.setValue(colIdx, new VOCellMultiIDFileName(allFiles));
        }
        if ((colIdx = table.findColumn(2000009484)) != -1) {
          pRow.setValue(colIdx, service.getLabelValue(hContext, attchObj,
              versionNum));
        }
        if ((colIdx = table.findColumn(2000009485)) != -1) {
          pRow.setValue(colIdx, service.getRevValue(hContext, attchObj,
              versionNum));
        }
        if ((colIdx = table.findColumn(2000009486)) != -1) {
          pRow.setValue(colIdx, service.getRevDateValue(hContext, attchObj,
              versionNum));
        }
        if ((colIdx = table.findColumn(3741)) != -1) {
          pRow.setValue(colIdx, service.getCheckInDate(hContext, attchObj,
              versionNum));
        }
        if ((colIdx = table.findColumn(2000009492)) != -1) {
          pRow.setValue(colIdx, service.getApprovalStatusValue(hContext, attchObj,
              versionNum));
        }
        if (((colIdx = table.findColumn(1045)) != -1)
            && (fileCnt == 1)) {
          //Only one file under this folder
          pRow.setValue(colIdx, new VOCellText(allFiles[0].getDesc()));
        }
        String fileType = null;
        // Type column: one file with a nonzero size yields the text after the last dot of its name
        // ("plan.v2.pdf" gives "pdf"; "README" or ".cfg" gives ""), one file of size 0 yields
        // "url", and any other count yields the localized folder text.
        if ((colIdx = table.findColumn(3624)) != -1) {
          if (fileCnt == 1) {
            if (allFiles[0].getSize() != 0) {
              // case for file or blob as the desc
              int indx = newName.lastIndexOf('.');
              String type = indx > 0 ? newName.substring(indx + 1) : "";
              pRow.setValue(colIdx, type);
              fileType = "file";
            } else {
              pRow.setValue(colIdx, "url");
              fileType = "url";
            }
          } else {
            pRow.setValue(colIdx, new VOCellText(hContext.getMessageText
                ("IDS_FILETYPE_FOLDER")));
          }
        }
        // The size is shown as text only when the type branch above set fileType to "file"; since
        // fileType is set only in that branch, the size cell stays empty when the table has no
        // 3624 column.
        if ((colIdx = table.findColumn(3623)) != -1) {
          if ((fileCnt == 1)
              && (fileType != null) && !fileType.equalsIgnoreCase("url")) {
            pRow.setValue(colIdx, new VOCellText(Integer.toString((int) allFiles[0].getSize())));
          } else {
            pRow.setValue(colIdx, "");
          }
        }
        pRow.setIsAllFile(true);
      } else {
        // A non-folder row only needs its redline state. The file table is loaded only when
        // AttachmentUtil reports at least one file for this version, and any redlined row in it,
        // of any version, marks this row.
        IDFileName[] allFiles = AttachmentUtil.getFilesList(
            hContext, attchObj, versionNum,
            false, true);
        int fileCnt = allFiles == null ? 0 : allFiles.length;
        if (fileCnt >= 1) {
          BaseCacheVOTable filesTable = (BaseCacheVOTable) service.getFileTable()
              .loadCachedTable(hContext, attchObj);
          boolean isRedlined = false;
          for (int i = 0; i < filesTable.getRowCtr(); i++) {
            if ((isRedlined == false) && ((IAttachmentFilesRow)filesTable.getRowByIndex(i)).isRedlined()) {
              isRedlined = true;
            }
          }
          pRow.setFFRedlineFlag(isRedlined);
        }
      }
      // For folder rows isBadRow is replaced, not combined, with whether every file of the version
      // is valid; version 9999 is first resolved to the latest version number.
      if (fileID.equalsIgnoreCase(String.valueOf(0))) {
        // Along with the folder row, check whether any of its files is invalid
        if (versionNum == 9999) {
          int latestVersion = AttachmentUtil.getLatestVersionNum(
              hContext,
              attchObj, false);
          isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj,
              latestVersion);
        } else {
          isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj,
              versionNum);
        }
      }
      // The row-state setters run last so they see the final fileFlag and isBadRow; the folder
      // branch may have replaced fileFlag with 4.
      pRow.setFileFlags(fileFlag);
      pRow.setFileID(fileID);
      pRow.setRevID(obj2ID);
      pRow.setVersionID(versionID);
      pRow.setVersionNum(versionNum);
      pRow.setIsBadRow(isBadRow);
      pRow.setUUID(uuid);
      pRow.setIsFolderDescAttrModifiable(true);
      pRow.setFolderLinkEnabled(true);
      /*
       * For single file and url row.
       */
      if (Fflags.get(1)) {
        // URL entries get the URL flag and an empty size cell, which overrides any size set
        // earlier.
        pRow.setURLFlag(true);
        pRow.setValueByAtt(3623, new VOCellText(""));
      } else {
        pRow.setURLFlag(false);
      }
    } // end
  }

  /**
   * The generic row write paths are switched off: these overrides are final, write nothing and
   * return false, so subclasses cannot change them. Within this class, map rows are written by
   * insertSaveAsRow and saveUpdateRow instead.
   */
  @Override
  public final boolean insertRow(IClientContext context,
                                 CMObjectID objectID, BaseRow row,
                                 RequestRow request,
                                 TransactionInfo info)
      throws CMAppException {
    return false;
  }

  /**
   * Copying a row during save-as is done by insertSaveAsRow, not through this override.
   */
  @Override
  public final boolean insertRowSaveAs(IClientContext context,
                                       CMObjectID objectID,
                                       BaseRow row,
                                       RequestSaveAs request,
                                       TransactionInfo info)
      throws CMAppException {
    return false;
  }

  @Override
  public final boolean updateRow(IClientContext hContext,
                                 CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info) throws CMAppException {
    // Do nothing
    return false;
  }

  @Override
  public final boolean deleteRow(IClientContext hContext,
                                 CMObjectID id,
                                 RequestRow request,
                                 TransactionInfo info) throws CMAppException {
    // Do nothing
    return false;
  }

  /**
   * The new object ID is built from the class ID and the new object ID carried by the save-as
   * request.
   */
  public CMObjectID getNewObjectID(IClientContext hContext,
                                   CMObjectID id, BaseRow row,
                                   RequestSaveAs request,
                                   TransactionInfo info) {
    return new CMObjectID(request.getClassID(), request.getNewObjectID());
  }

  /**
   * Appends one SET fragment for map attributes that have their own columns (file ID, version,
   * attachment type) and returns the updated column count; any other attribute leaves sqlCmd and
   * the count unchanged. A comma is written first whenever colCnt is above 0, so callers must pass
   * the number of fragments already appended.
   */
  public int attCustomUpdate(IClientContext hContext,
                             CMObjectID id, BaseRow row, int attID,
                             StringBuffer sqlCmd, int colCnt)
      throws CMAppException {
    String versionStr;
    switch (attID) {
      case 1046:
        if (colCnt > 0) {
          sqlCmd.append(", ");
        }
        sqlCmd.append("FILE_ID = " + getSQLValue(hContext, id, row, attID));
        colCnt++;
        break;
      // A version change writes both VERSION and VERSION_ID. For example, colCnt 1 and value "3"
      // append ", VERSION = 3 ,VERSION_ID = " and then the ID of version 3 of the attachment in
      // row.getObjKey(); 9999 writes VERSION_ID = NULL instead. A non-numeric value makes parseInt
      // throw NumberFormatException.
      case 3622:
        if (colCnt > 0) {
          sqlCmd.append(", ");
        }
        versionStr = getSQLValue(hContext, id, row, attID);
        int versionNum = Integer.parseInt(versionStr);
        sqlCmd.append("VERSION = " + versionNum + " ,VERSION_ID = ");
        if (versionNum != 9999) {
          int versionID = AttachmentUtil.
              getVersionInfo(hContext, new CMObjectID(row.getObjKey()))
              .getVersionIDByNum(versionNum);
          sqlCmd.append(versionID);
        } else {
          sqlCmd.append("NULL");
        }
        colCnt++;
        break;
      case 4681:
        if (colCnt > 0) {
          sqlCmd.append(", ");
        }
        sqlCmd.append("ATTACHMENTTYPE = " + getSQLValue(hContext, id, row, attID));
        colCnt++;
        break;
      default:
        break;
    }
    return colCnt;
  }

  /**
   * Copies one attachment map row to a new object during save-as. It returns false without writing
   * when the source file table reports the row as inactive for the request's revision. Otherwise
   * it inserts an ATTACHMENT_MAP row under a new row ID, copies the flex fields, records version
   * history for rows whose file flags are 0, and returns true.
   */
  public boolean insertSaveAsRow(IClientContext hContext,
                                 CMObjectID id,
                                 BaseRow row,
                                 RequestSaveAs request,
                                 TransactionInfo info)
      throws CMAppException {
    int rowID = genNewRowID();
    CMObjectID newObjectID = getNewObjectID(hContext, id, row, request, info);
    // The column list and the copied values come from the target object's file table, while the
    // active check uses the source object's file table.
    BaseServiceTable attachTable = ServiceLookup.getService(newObjectID).getFileTable();
    CMObjectID changeID = request.getRevision();
    StringBuffer sqlCmd = new StringBuffer();
    IBaseService service = ServiceLookup.getService(id);
    BaseServiceAttachment sTable =
        (BaseServiceAttachment) service.getFileTable();
    // Check the ATTACHMENTS are active or not
    if (!sTable.rowActive(hContext, id, changeID, (BaseAttachmentRow) row)) {
      return false;
    }
    BaseAttachmentRow workRow = (BaseAttachmentRow) row;

    // Only the nine fixed placeholders are bound below; the generated column list and its values
    // are appended as SQL text.
    sqlCmd.append(" INSERT INTO ATTACHMENT_MAP (ID, PARENT_ID, PARENT_ID2, ATTACH_ID, FILE_ID,PARENT_CLASS, VERSION,VERSION_ID, ATTACHMENTTYPE ")
          .append(attachTable.genSaveAsColumnList(hContext, id,
              request.getClassID(), "ATTACHMENT_MAP"))
          .append(" ) VALUES (?, ?, ?, ?, ?, ? ,?, ?, ?")
          .append(attachTable.genSaveAsCopyAttrs(hContext, id, row,
                  newObjectID.getObjectID(),
              request.getClassID(),
              request.getSubclassID(),
              "ATTACHMENT_MAP",
              info))
          .append(" ) ");
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    if (DEBUG) {
      LOG.debug("\nsql=" + sqlCmd.toString());
    }
    int versionID;
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, rowID);
      ps.setInt(2, newObjectID.getObjectID());
      // PARENT_ID2 is written as 0, and the attachment ID comes from the row's object ID.
      ps.setInt(3, 0);
      ps.setInt(4, workRow.getObjID());
      ps.setString(5, workRow.getFileID());
      ps.setInt(6, newObjectID.getObjClass());
      ps.setInt(7, workRow.getVersionNum());
      versionID = workRow.getVersionID();
      // A version ID of 0 is stored as NULL, as is an attachment type when the 4681 column is
      // missing or its cell is empty.
      if (versionID == 0) {
        ps.setNull(8, java.sql.Types.NUMERIC);
      } else {
        ps.setInt(8, workRow.getVersionID());
      }
      int col = row.findColumn(4681);
      VOCell attType = col < 0 ? null : row.getCellValue(col);
      if (attType == null) {
        ps.setNull(9, java.sql.Types.NUMERIC);
      } else {
        ps.setInt(9, attType.getID());
      }
      ps.executeUpdate();
    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      BaseSQLHelper.close(conn, ps, null);
    }
    // Save the flex fields
    getFlexTableDataForSaveAs(hContext, id, row, request,
        "attachment_map", true, rowID, info);
    // Save the file attachment version history.
    CMObjectID attachID = CMObjectID.createCMObjectID(workRow.getObjKey());
    int versionNum = workRow.getVersionNum();
    if (versionNum == 9999) {
      versionID = AttachmentUtil.getLatestVersionID(hContext,
          attachID, false);
    }
    // If the row is not folder file.
    if (workRow.getFileFlags() == 0) {
      // History is recorded with change ID 0.
      int chgID = 0;
      AttachmentUtilDAO.saveAttachmentVersionHistory(newObjectID.getObjClass(),
          newObjectID.getObjectID(), rowID, versionID,
              versionNum, attachID.getObjectID(), workRow.getFileID(),
              chgID);
    }
    return true;
  }

  /**
   * Copies every AGILE_FLEX row of the source object and row ID to the new object ID and new row
   * ID, keeping class, attribute ID, both numbers, text and date, with one INSERT per source row.
   * getInt returns 0 for a NULL number, so NULL numbers are written as 0.
   */
  public void insertSaveAsRowFlex(IClientContext hContext,
                                  CMObjectID id,
                                  CMObjectID newObjectID,
                                  BaseRow row, int newRowId,
                                  TransactionInfo info)
      throws CMAppException {
    String sqlCmd =
        "SELECT * FROM AGILE_FLEX WHERE ID=? AND ROW_ID=?";
    String sqlInsert =
        "INSERT INTO AGILE_FLEX (ID, CLASS, ATTID, ROW_ID, NUMBER1, NUMBER2, TEXT, FLEXDATE) VALUES (?, ?, ?, ?, ?, ? ,?, ?)";

    Connection conn = null;
    PreparedStatement ps = null;
    PreparedStatement psInsert = null;
    ResultSet rset = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlCmd);
      psInsert = conn.prepareStatement(sqlInsert);

      ps.setInt(1, id.getObjectID());
      ps.setInt(2, row.getID());
      ResultSet rs = ps.executeQuery();
      rset = rs;

      while (rs.next()) {
        psInsert.setInt(1, newObjectID.getObjectID());
        psInsert.setInt(2, rs.getInt("CLASS"));
        psInsert.setInt(3, rs.getInt("ATTID"));
        psInsert.setInt(4, newRowId);
        psInsert.setInt(5, rs.getInt("NUMBER1"));
        psInsert.setInt(6, rs.getInt("NUMBER2"));
        psInsert.setString(7, rs.getString("TEXT"));
        psInsert.setDate(8, rs.getDate("FLEXDATE"));
        psInsert.executeUpdate();
      }
      if (ps != null) {
        ps.close();
      }
    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      // The query statement and its result set are closed first without the connection, then the
      // insert statement together with the connection.
      BaseSQLHelper.close(null, ps, rset);
      BaseSQLHelper.close(conn, psInsert, null);
    }
  }

  /**
   * Writes the dirty attributes of one map row as a single UPDATE of ATTACHMENT_MAP by row ID.
   * Description attributes are saved separately through updateFileOrFolderDesc. A version change
   * clears the row's thumbnail and, after a successful update, asks the context to refresh
   * thumbnails. Returns false when no map column was set, true after the UPDATE.
   */
  public boolean saveUpdateRow(IClientContext hContext,
                               CMObjectID id, BaseRow row,
                               RequestRow request, TransactionInfo info
  ) throws CMAppException {

    StringBuffer sqlCmd = new StringBuffer();
    sqlCmd.append("UPDATE ATTACHMENT_MAP SET ");
    boolean setupThumbnail = false;
    // Parallel arrays: attValues[i] is the value for attList[i].
    int[] attList = request.getDirtyAttrIDs();
    String[] attValues = request.getDirtyValues();
    int attCtr = attList.length;
    String versionNumber = null;
    // Only the first version attribute counts; its thumbnail is deleted here, before the UPDATE is
    // built.
    for (int ii = 0; ii < attCtr; ii++) {
      if (attList[ii] == 3622) {
        versionNumber = attValues[ii];
        //Clear the thumbnail for attachment
        int revID = ((BaseAttachmentRow) row).getRevID();
        ThumbnailDAO.getInstance().deleteThumbnail(id, new CMObjectKey(
            0, revID), row.getID());
        setupThumbnail = true;
        break;
      }
    }
    int folderDescAttr = -1;
    int fileDescAttr = -1;
    int colCnt = 0;
    CMAttInfo attInfo = null;
    // Custom-saved attributes go through attCustomUpdate and the switch below; all others are
    // written as column = value using the attribute's column name.
    for (int col = 0; col < attCtr; col++) {
      if (attCustomSave(hContext, id, attList[col], "ATTACHMENT_MAP")) {
        // For folder file description.
        if (attList[col] == 6039) {
          folderDescAttr = attList[col];
        } else if (attList[col] == 1045) {
          // fileAttr is set for save the file description for each file.
          fileDescAttr = attList[col];
        } else if (attList[col] == 1046) {
          // the file name is not saved here
        } else {
          // attCustomUpdate writes the file ID, version and type fragments; the switch then
          // handles 2000007047, which attCustomUpdate leaves alone.
          colCnt = attCustomUpdate(hContext, id, row, attList[col], sqlCmd, colCnt);
          attInfo = getAttInfo(hContext, attList[col], id);
          switch (attList[col]) {
            case 2000007047:
              if (colCnt > 0) {
                sqlCmd.append(", ");
              }
              sqlCmd.append(attInfo.getColName()).append("=");
              // For example, with folder version 2, a request that changes the version to "3" and
              // gives no value here gets the file ID of version 3 written. With folder version
              // 9999, or with no version change, the given value is used unchanged.
              String attrVal = attValues[col];
              // Check whether the latest file id is not present for the particular version.
              int verNum = ((BaseAttachmentRow)
                  row).getFolderVersion();
              // When the version changes and no value was given, the file id is taken from the
              // chosen version. A lookup result of -1 stores 0.
              if ((versionNumber != null) &&
                  (verNum != 9999) &&
                  !versionNumber.equals(String.valueOf(verNum)) && (null == attrVal)) {
                CMObjectID attachID = new CMObjectID(row.getObjClass(),
                    row.getObjID());
                int fileIdVal = getFileIDByVersionNumber(hContext, attachID,
                    Integer.parseInt(versionNumber), info);
                if (fileIdVal == -1) {
                  attrVal = String.valueOf(0);
                } else {
                  attrVal = String.valueOf(fileIdVal);
                }
              }
              sqlCmd.append(getSQLValue(hContext, id, attList[col], attrVal));
              colCnt++;
              break;
            default:
              break;
          }
        }
      } else {
        attInfo = getAttInfo(hContext, attList[col], id);
        if (colCnt > 0) {
          sqlCmd.append(", ");
        }
        sqlCmd.append(attInfo.getColName()).append("=");
        sqlCmd.append(getSQLValue(hContext, id, row, attList[col]));
        colCnt++;
      }
    }
    // With no map columns to update, only the descriptions are saved and the result is false.
    // Errors there are passed on to the caller.
    if (colCnt < 1) {
      if ((fileDescAttr > 0) || (folderDescAttr > 0)) {
        updateFileOrFolderDesc(hContext, id, row, request, fileDescAttr, folderDescAttr, info);
      }
      return false;
    }
    // The row is matched by its map row ID; the description updates follow only after the UPDATE
    // has run.
    sqlCmd.append(" WHERE ID = ?");
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, row.getID());
      ps.executeUpdate();
      if ((fileDescAttr > 0) || (folderDescAttr > 0)) {
        updateFileOrFolderDesc(hContext, id, row, request, fileDescAttr, folderDescAttr, info);
      }
    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      BaseSQLHelper.close(conn, ps, null);
    }
    if (setupThumbnail) {
      hContext.setRefreshThumbnail(true);
    }
    return true;
  }

  /**
   * Saves the file description and the folder description through AttachmentUtilDAO; an attribute
   * ID above 0 means that description was dirty, while -1 skips it.
   */
  protected void updateFileOrFolderDesc(IClientContext hContext,
                                        CMObjectID id, BaseRow row,
                                        RequestRow request, int fileDescAttr,
                                        int folderDescAttr, TransactionInfo info)
      throws CMAppException {
    if (fileDescAttr > 0) {
      AttachmentUtilDAO.updateFileDescAttr(hContext, id, row, request,
          fileDescAttr, info);
    }
    if (folderDescAttr > 0) {
      AttachmentUtilDAO.updateFolderDescAttr(hContext, id, row, request,
          folderDescAttr, info);
    }
  }

  /**
   * Lists the attributes filled by custom code instead of a selected column.
   * genallVisiableColumnListForClass and the result readers skip these IDs, so changing the list
   * shifts column positions on both sides together. Other IDs defer to the superclass.
   */
  @Override
  public boolean attCustomLoader(IClientContext hContext,
                                 CMObjectID id, int attID) {
    switch (attID) {
      case 1046:
      case 1144:
      case 3622:
      case 4681:
      case 7997:
      case 9999999:
      case 2000007047:
      case 2000008551:
      case 2000008716:
      case 2000009484:
      case 2000009485:
      case 2000009486:
      case 2000009492:
        return true;
      default:
        return super.attCustomLoader(hContext, id, attID);
    }
  }

  @Override
  public String getDBTableName(CMObjectID id) {
    return "ATTACHMENT_MAP";
  }

  /**
   * Returns the file ID that AttachmentUtilDAO stores for one version of an attachment;
   * saveUpdateRow treats -1 as no file.
   */
  protected int getFileIDByVersionNumber(IClientContext hContext,
                                         CMObjectID attachID, int verNum,
                                         TransactionInfo info)
      throws CMAppException {
    return AttachmentUtilDAO.getFileIDByVersionNumber(hContext, attachID, verNum, info);
  }

  /**
   * Only 6039, which saveUpdateRow routes to the folder description update, is treated as special
   * multi-text.
   */
  @Override
  protected boolean isSpecialMultiTextAtt(IClientContext hContext,
                                          CMObjectID id, int attID) {
    switch (attID) {
      case 6039:
        return true;
      default:
        return false;
    }
  }

  /**
   * Single-object form of loadRedlineInfos: the object and its table are wrapped into a one-entry
   * list and map.
   */
  public void loadRedlineInfo(IClientContext hContext, CMObjectID objectID, VOTableBaseAttachment table) throws CMAppException {
    ArrayList objectIDs = new ArrayList();
    Map tables = new HashMap();
    objectIDs.add(objectID);
    tables.put(objectID, table);
    loadRedlineInfos(hContext, objectIDs, tables);
  }

  /**
   * Reads redline records for the given items and attaches each change to the matching rows of
   * each item's table. A row matches when its revision ID equals the change ID and its attachment
   * ID and version number equal the record's. The change key goes onto the row and, at most once,
   * into the table's redline change list. The tables must already be filled.
   */
  public void loadRedlineInfos(IClientContext hContext, List objectIDs, Map tableMap) throws CMAppException {
    Connection conn = null;
    BatchedPreparedStatement bps = null;
    ResultSet rs = null;
    try {
      final int BATCH_SIZE = 100;
      // At most 100 IN-clause placeholders, as in loadTables.
      int size = objectIDs.size();
      if (size > BATCH_SIZE) {
        size = BATCH_SIZE;
      }
      StringBuffer sqlcmd = new StringBuffer("SELECT chg_id ,attach_id,attach_ver,item_id from attach_Redline where ");
      sqlcmd.append(SQLHelper.prepareInClause("item_id", size));
      sqlcmd.append(" order by item_id, chg_id");
      Map itemMap = new HashMap();
      // IDs are bound as Long, while the map is keyed by Integer to match the int item_id read
      // from the result.
      ArrayList itemIDs = new ArrayList();
      for (int i = 0; i < objectIDs.size(); i++) {
        CMObjectID objID = (CMObjectID) objectIDs.get(i);
        itemIDs.add(new Long(objID.getObjectID()));
        itemMap.put(new Integer(objID.getObjectID()), objID);
      }
      conn = SQLHelper.getConnection();
      bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlcmd.toString()));
      bps.setCollection(1, itemIDs);
      rs = bps.executeQuery();
      int pItemID = -1;
      VOTableBaseAttachment table = null;
      while (rs.next()) {
        int chg_id = rs.getInt(1);
        int attach_id = rs.getInt(2);
        int attach_ver = rs.getInt(3);
        int item_id = rs.getInt(4);

        // rows are ordered by item, so the table is looked up only when the item changes
        if ((pItemID != item_id) || (table == null)) {
          CMObjectID item = (CMObjectID) itemMap.get(new Integer(item_id));
          table = (VOTableBaseAttachment) tableMap.get(item);
        }

        pItemID = item_id;

        ArrayList redlineChanges = table.getRedlineChanges();

        // The change key is built from class 6000 and the record's change ID; equal keys are kept
        // out of the table list through contains.
        CMObjectID changeID = new CMObjectID(6000, chg_id);
        Iterator iter = table.getIterator();
        // Every row of the item's table is scanned for each redline record, so the cost grows with
        // rows times records.
        while (iter.hasNext()) {
          BaseAttachmentRow row = (BaseAttachmentRow) iter.next();
          if ((row.getRevID() == chg_id) &&
              (row.getObjID() == attach_id) &&
              (row.getVersionNum() == attach_ver)) {
            row.addRedlineChange(changeID.getKey());
            if (!redlineChanges.contains(changeID.getKey())) {
              redlineChanges.add(changeID.getKey());
            }
          }
        }
      }
    } catch (SQLException ex) {
      throw CMAppException.convertException(ex);
    } finally {
      BaseSQLHelper.close(conn, bps, rs);
    }
  }

  /**
   * Applies the folder-row and file-row handling from getDataFromResultSet to one row, with the
   * caller supplying the attachment's file table. Unlike the inline code, it copies no single-file
   * attributes into columns 2000025466 to 2000025489. Java passes fileFlag, checkoutLoc, colIdx
   * and isBadRow by value, so their new values reach the caller only through the row setters at
   * the end.
   */
  private void handleAttachmentRowFiles2(IClientContext hContext,
                                        String fileID,
                                        CMObjectID attchObj,
                                        BaseCacheVOTable filesTable,
                                        int versionNum,
                                        BaseAttachmentRow pRow,
                                        IBaseService service,
                                        String checkoutLoc,
                                        int fileFlag,
                                        VOTableBaseAttachment table,
                                        int colIdx,
                                        boolean isBadRow)
      throws SQLException, CMAppException {
    if (fileID.equalsIgnoreCase(String.valueOf(0))) {
      // This overload of getFilesList receives the supplied file table along with the attachment
      // and version.
      IDFileName[] allFiles = AttachmentUtil.getFilesList(
          hContext, (VOTableAttachmentFiles) filesTable, attchObj, versionNum,
          false, true);
      int fileCnt = allFiles == null ? 0 : allFiles.length;
      pRow.setFileNum(fileCnt);
      String newName = null;
      if (fileCnt == 0) {
        newName = "";
      } else if (fileCnt == 1) {
        newName = allFiles[0].getValue();
      } else {
        newName = new StringArray(IDFileName.
            toNameList(allFiles)).toString(", ");
      }
      if (fileCnt >= 1) {
        StringArray strArr = new StringArray();
        // Only file-table rows at the latest version number count toward the checksum, redline,
        // view-date and location results.
        int latestVersionNum = AttachmentUtil.getLatestVersionNum(hContext, attchObj, true);
        List fileNames = Collections.EMPTY_LIST;
        String locationStr = null;
        if (filesTable.getRowCtr() > 0) {
          fileNames = new ArrayList(filesTable.getRowCtr());
        }
        long lastViewTime = 0;
        boolean isCheckSumFailedRow = false;
        boolean isRedlined = false;
        for (int i = 0; i < filesTable.getRowCtr(); i++) {
          if (((IAttachmentFilesRow) filesTable.getRowByIndex(i)).getVersionNum() == latestVersionNum) {
            if ((isCheckSumFailedRow == false) && ((IAttachmentFilesRow) filesTable.getRowByIndex(i)).getFileFlags() == 4) {
              isCheckSumFailedRow = true;
            }
            if ((isRedlined == false) && ((IAttachmentFilesRow) filesTable.getRowByIndex(i)).isRedlined()) {
              isRedlined = true;
            }
            VOCellDate d = (VOCellDate) filesTable.getCellValueByAtt(6176, i);
            if ((d != null) && (d.getDate() != null)) {
              long t = d.getDate().getTime();
              if (t > lastViewTime) {
                lastViewTime = t;
              }
            }
            String location = filesTable.getCellValueByAtt(2000007045, i).getDisplayString();
            if (location != null) {
              locationStr = location;
              if (fileCnt == 1) {
                strArr.append(location);
              } else {
                strArr.append(filesTable.getCellValueByAtt(6303, i).getDisplayString() + " : " + location);
              }
              fileNames.add(filesTable.getCellValueByAtt(6303, i).getDisplayString());
            }
          }
        }
        checkoutLoc = StringUtil.buildCheckoutLocationForBO(locationStr, fileNames);
        pRow.setValueByAtt(1144,
                new VOCellText(checkoutLoc));
        if (lastViewTime > 0) {
          pRow.setValueByAtt(3645,
                  new VOCellDate(new Date(lastViewTime)));
        }
        if (isCheckSumFailedRow) {
          //then flag the folder entry  as bad row
          fileFlag = 4;
        }
        pRow.setFFRedlineFlag(isRedlined);
      }
      if ((colIdx = table.findColumn(1046)) != -1) {
        pRow.setValue(colIdx, new VOCellMultiIDFileName(allFiles));
      }
      if ((colIdx = table.findColumn(2000009484)) != -1) {
        pRow.setValue(colIdx, service.getLabelValue(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(2000009485)) != -1) {
        pRow.setValue(colIdx, service.getRevValue(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(2000009486)) != -1) {
        pRow.setValue(colIdx, service.getRevDateValue(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(3741)) != -1) {
        pRow.setValue(colIdx, service.getCheckInDate(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(2000009492)) != -1) {
        pRow.setValue(colIdx, service.getApprovalStatusValue(hContext, attchObj,
                versionNum));
      }
      if (((colIdx = table.findColumn(1045)) != -1)
              && (fileCnt == 1)) {
        //Only one file under this folder
        pRow.setValue(colIdx, new VOCellText(allFiles[0].getDesc()));
      }
      String fileType = null;
      if ((colIdx = table.findColumn(3624)) != -1) {
        if (fileCnt == 1) {
          if (allFiles[0].getSize() != 0) {
            // case for file or blob as the desc
            int indx = newName.lastIndexOf('.');
            String type = indx > 0 ? newName.substring(indx + 1) : "";
            pRow.setValue(colIdx, type);
            fileType = "file";
          } else {
            pRow.setValue(colIdx, "url");
            fileType = "url";
          }
        } else {
          pRow.setValue(colIdx, new VOCellText(hContext.getMessageText
              ("IDS_FILETYPE_FOLDER")));
        }
      }
      if ((colIdx = table.findColumn(3623)) != -1) {
        if ((fileCnt == 1)
                && (fileType != null) && !fileType.equalsIgnoreCase("url")) {
          pRow.setValue(colIdx, new VOCellText(Integer.toString((int) allFiles[0].getSize())));
        } else {
          pRow.setValue(colIdx, "");
        }
      }
      pRow.setIsAllFile(true);
    } else {
      // File rows reuse the supplied table for the redline check; getFilesList only decides
      // whether that check runs.
      IDFileName[] allFiles = AttachmentUtil.getFilesList(
            hContext, attchObj, versionNum, false, true);
      int fileCnt = allFiles == null ? 0 : allFiles.length;
      if (fileCnt >= 1) {
        boolean isRedlined = false;
        for (int i = 0; i < filesTable.getRowCtr(); i++) {
          if ((isRedlined == false) && ((IAttachmentFilesRow)filesTable.getRowByIndex(i)).isRedlined()) {
            isRedlined = true;
          }
        }
        pRow.setFFRedlineFlag(isRedlined);
      }
    }
    // Folder validity is recomputed as in getDataFromResultSet, replacing the isBadRow argument.
    if (fileID.equalsIgnoreCase(String.valueOf(0))) {
      // Along with the folder row, check whether any of its files is invalid
      if (versionNum == 9999) {
        int latestVersion = AttachmentUtil.getLatestVersionNum(
            hContext,
            attchObj, false);
        isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj,
            latestVersion);
      } else {
        isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj,
            versionNum);
      }
    }
    // The results are stored on the row, since the reassigned parameters do not reach the caller.
    pRow.setFileFlags(fileFlag);
    pRow.setIsBadRow(isBadRow);
  }

  /**
   * Same handling as handleAttachmentRowFiles2, except that the file table is loaded from the
   * service's file table for the attachment, and only when the version has at least one file.
   */
  private void handleAttachmentRowFiles(IClientContext hContext,
                                        String fileID,
                                        CMObjectID attchObj,
                                        int versionNum,
                                        BaseAttachmentRow pRow,
                                        IBaseService service,
                                        String checkoutLoc,
                                        int fileFlag,
                                        VOTableBaseAttachment table,
                                        int colIdx,
                                        boolean isBadRow)
      throws SQLException, CMAppException {
    if (fileID.equalsIgnoreCase(String.valueOf(0))) {
      IDFileName[] allFiles = AttachmentUtil.getFilesList(
          hContext, attchObj, versionNum,
          false, true);
      int fileCnt = allFiles == null ? 0 : allFiles.length;
      pRow.setFileNum(fileCnt);
      String newName = null;
      if (fileCnt == 0) {
        newName = "";
      } else if (fileCnt == 1) {
        newName = allFiles[0].getValue();
      } else {
        newName = new StringArray(IDFileName.
            toNameList(allFiles)).toString(", ");
      }
      if (fileCnt >= 1) {
        // Loaded only when the folder has files, so an empty folder needs no file table.
        BaseCacheVOTable filesTable = (BaseCacheVOTable) service.getFileTable().loadCachedTable(hContext, attchObj);
        StringArray strArr = new StringArray();
        int latestVersionNum = AttachmentUtil.getLatestVersionNum(hContext, attchObj, true);
        List fileNames = Collections.EMPTY_LIST;
        String locationStr = null;
        if (filesTable.getRowCtr() > 0) {
          fileNames = new ArrayList(filesTable.getRowCtr());
        }
        long lastViewTime = 0;
        boolean isCheckSumFailedRow = false;
        boolean isRedlined = false;
        for (int i = 0; i < filesTable.getRowCtr(); i++) {
          if (((IAttachmentFilesRow) filesTable.getRowByIndex(i)).getVersionNum() == latestVersionNum) {
            if ((isCheckSumFailedRow == false) && ((IAttachmentFilesRow) filesTable.getRowByIndex(i)).getFileFlags() == 4) {
              isCheckSumFailedRow = true;
            }
            if ((isRedlined == false) && ((IAttachmentFilesRow) filesTable.getRowByIndex(i)).isRedlined()) {
              isRedlined = true;
            }
            VOCellDate d = (VOCellDate) filesTable.getCellValueByAtt(6176, i);
            if ((d != null) && (d.getDate() != null)) {
              long t = d.getDate().getTime();
              if (t > lastViewTime) {
                lastViewTime = t;
              }
            }
            String location = filesTable.getCellValueByAtt(2000007045, i).getDisplayString();
            if (location != null) {
              locationStr = location;
              if (fileCnt == 1) {
                strArr.append(location);
              } else {
                strArr.append(filesTable.getCellValueByAtt(6303, i).getDisplayString() + " : " + location);
              }
              fileNames.add(filesTable.getCellValueByAtt(6303, i).getDisplayString());
            }
          }
        }
        checkoutLoc = StringUtil.buildCheckoutLocationForBO(locationStr, fileNames);
        pRow.setValueByAtt(1144,
                new VOCellText(checkoutLoc));
        if (lastViewTime > 0) {
          pRow.setValueByAtt(3645,
                  new VOCellDate(new Date(lastViewTime)));
        }
        if (isCheckSumFailedRow) {
          //then flag the folder entry  as bad row
          fileFlag = 4;
        }
        pRow.setFFRedlineFlag(isRedlined);
      }
      if ((colIdx = table.findColumn(1046)) != -1) {
        pRow.setValue(colIdx, new VOCellMultiIDFileName(allFiles));
      }
      if ((colIdx = table.findColumn(2000009484)) != -1) {
        pRow.setValue(colIdx, service.getLabelValue(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(2000009485)) != -1) {
        pRow.setValue(colIdx, service.getRevValue(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(2000009486)) != -1) {
        pRow.setValue(colIdx, service.getRevDateValue(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(3741)) != -1) {
        pRow.setValue(colIdx, service.getCheckInDate(hContext, attchObj,
            versionNum));
      }
      if ((colIdx = table.findColumn(2000009492)) != -1) {
        pRow.setValue(colIdx, service.getApprovalStatusValue(hContext, attchObj,
                versionNum));
      }
      if (((colIdx = table.findColumn(1045)) != -1)
              && (fileCnt == 1)) {
        //Only one file under this folder
        pRow.setValue(colIdx, new VOCellText(allFiles[0].getDesc()));
      }
      String fileType = null;
      if ((colIdx = table.findColumn(3624)) != -1) {
        if (fileCnt == 1) {
          if (allFiles[0].getSize() != 0) {
            // case for file or blob as the desc
            int indx = newName.lastIndexOf('.');
            String type = indx > 0 ? newName.substring(indx + 1) : "";
            pRow.setValue(colIdx, type);
            fileType = "file";
          } else {
            pRow.setValue(colIdx, "url");
            fileType = "url";
          }
        } else {
          pRow.setValue(colIdx, new VOCellText(hContext.getMessageText
              ("IDS_FILETYPE_FOLDER")));
        }
      }
      if ((colIdx = table.findColumn(3623)) != -1) {
        if ((fileCnt == 1)
                && (fileType != null) && !fileType.equalsIgnoreCase("url")) {
          pRow.setValue(colIdx, new VOCellText(Integer.toString((int) allFiles[0].getSize())));
        } else {
          pRow.setValue(colIdx, "");
        }
      }
      pRow.setIsAllFile(true);
    } else {
      IDFileName[] allFiles = AttachmentUtil.getFilesList(
            hContext, attchObj, versionNum, false, true);
      int fileCnt = allFiles == null ? 0 : allFiles.length;
      if (fileCnt >= 1) {
        BaseCacheVOTable filesTable = (BaseCacheVOTable) service.getFileTable()
                .loadCachedTable(hContext, attchObj);
        boolean isRedlined = false;
        for (int i = 0; i < filesTable.getRowCtr(); i++) {
          if ((isRedlined == false) && ((IAttachmentFilesRow)filesTable.getRowByIndex(i)).isRedlined()) {
            isRedlined = true;
          }
        }
        pRow.setFFRedlineFlag(isRedlined);
      }
    }
    if (fileID.equalsIgnoreCase(String.valueOf(0))) {
      // Along with the folder row, check whether any of its files is invalid
      if (versionNum == 9999) {
        int latestVersion = AttachmentUtil.getLatestVersionNum(
            hContext,
            attchObj, false);
        isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj,
            latestVersion);
      } else {
        isBadRow = !AttachmentUtil.isAllFileValid(hContext, attchObj,
            versionNum);
      }
    }
    pRow.setFileFlags(fileFlag);
    pRow.setIsBadRow(isBadRow);
  }

  /**
   * Builds the attribute part of a select list for a class: the client-visible attributes followed
   * by the server-visible ones, skipping custom-loaded IDs. Each entry starts with a comma so the
   * text can follow the fixed columns directly, and an empty set yields "". UI type 11 attributes,
   * and attributes whose alias matches skipCol1 or skipCol2 ignoring case, become DAOUtil null
   * columns so positions stay aligned; two plain attributes and one of UI type 11 give three
   * comma-led entries, the last a null column.
   */
  private String genallVisiableColumnListForClass(
          IClientContext hContext,
          boolean useAliasFlag,
          String skipCol1,
          String skipCol2,
          int classid, int tickCounter) {
    IntArray attClientList = getClientVisibleAttList(hContext, classid, getTableID());
    IntArray attServerList = getServerVisibleAttList(hContext, classid, getTableID());
    IntArray attrs = new IntArray(attClientList);
    attrs.appendAll(attServerList);
    if ((attrs == null) || (attrs.size() <= 0)) {
      return "";
    }
    int index = tickCounter;
    StringBuffer sqlCmd = new StringBuffer();
    int attCtr = attrs.size();
    for (int col = 0; col < attCtr; col++) {
      if (!attCustomLoader(hContext,
              new CMObjectID(classid, 0),
              (attrs.get(col)))) {
        CMAttInfo att = AgAdminData.getClassAttribute(
              hContext, classid, attrs.get(col));
        sqlCmd.append(',');
        if (att.getUIType() == 11) {
          sqlCmd.append(DAOUtil.getNullColumn(0));
        } else {
          String alias = att.getColTableAlias(useAliasFlag);
          if (((skipCol1 != null) && skipCol1.equalsIgnoreCase(alias))
                  || ((skipCol2 != null) && skipCol2.equalsIgnoreCase(alias))) {
            sqlCmd.append(DAOUtil.getNullColumn(att.getDataType()));
          } else {
            sqlCmd.append(
              SQLHelper.generateSelectColumn(att, alias));
          }
        }
      } // not custom loader
    }
    return sqlCmd.toString();
  }

  /**
   * Result reader for loadFirstAttachmentRowByBatch8. Its layout has an extra leading B.ID column,
   * so every later column sits one position further on than in getDataFromResultSet. Each row goes
   * into its parent's table and into map under a ThumbnailObject of classID, parent ID and the
   * row's PARENT_ID2. Rows whose parent is not in itemMap, deleted attachments and row IDs already
   * in the table are skipped, and folder contents are not expanded here.
   */
  private void getDataFromResultSet5(IClientContext hContext,
                                      ResultSet rset,
                                      VOTableBaseAttachment[] tables,
                                      Map itemMap,
                                      Map returnMap,
                                      Map attCtrMap,
                                      Map attListMap,
                                      int classID,
                                      Map<ThumbnailObject, BaseAttachmentRow> map,
                                      Map<ThumbnailObject, List> thumbObjMap)
      throws SQLException, CMAppException {


    IntArray colIdxList = new IntArray();
    IntArray versionNumList = new IntArray();
    IntArray fileFlagList = new IntArray();
    StringArray fileIDList = new StringArray();
    StringArray checkoutLocList = new StringArray();
    List<Boolean> isBadRowList = new ArrayList<Boolean>();
    List<CMObjectID> attachObjList = new ArrayList<CMObjectID>();
    List<BaseAttachmentRow> pRowList = new ArrayList<BaseAttachmentRow>();
    List<VOTableBaseAttachment> tableList = new ArrayList<VOTableBaseAttachment>();
    int colIdx = -1;

    BaseAttachmentRow pRow = null;
    ServiceLookup.getService(6145);
    VOTableBaseAttachment table = null;
    int priorAgilePartID = -1;
    int priorChangeID = -1;

    while (rset.next()) {
      int nNextCol = 1;
      // Leading B.ID column, read only to keep the later positions aligned.
      rset.getInt(nNextCol++);
      int rowID = rset.getInt(nNextCol++);
      int attachID = rset.getInt(nNextCol++);
      int busObjID = rset.getInt(nNextCol++);
      int obj2ID = rset.getInt(nNextCol++);
      String fileID = rset.getString(nNextCol++);
      int versionNum = rset.getInt(nNextCol++);
      int attachType = rset.getInt(nNextCol++);
      if (rset.wasNull()) {
        attachType = -1;
      }
      String flags = rset.getString(nNextCol++);
      String pFflags = rset.getString(nNextCol++);
      String fileName = rset.getString(nNextCol++);
      String uuid = rset.getString(nNextCol++);
      int deleteFlag = rset.getInt(nNextCol++);
      int attachClass = rset.getInt(nNextCol++);
      int versionID = rset.getInt(nNextCol++);
      int attachmentSubClassID = rset.getInt(nNextCol++);
      CMObjectID objectID = (CMObjectID) itemMap.get(Integer.valueOf(busObjID));
      // Parents outside this batch are skipped before any table lookup.
      if (objectID == null) {
          continue;
      }
      if ((table == null) || (busObjID != priorAgilePartID)) {
        table = (VOTableBaseAttachment) returnMap.get(objectID);
      }

      priorAgilePartID = busObjID;
      // The caller fills attCtrMap, attListMap and itemMap together for each object, so every
      // parent that passes the check above has an entry to unbox.
      int attCtr = (Integer) attCtrMap.get(Integer.valueOf(busObjID));
      int[] attList = (int[]) attListMap.get(Integer.valueOf(busObjID));
      int objClass = objectID.getObjClass();
      boolean isItem = (objClass == 10000) || (objClass == 9000);
      if ((obj2ID == 0) && (isItem)) {
        obj2ID = 0;
      }
      if (deleteFlag == 1) {
        continue;
      }
      pRow = (BaseAttachmentRow) table.getRow(rowID);
      if (pRow != null) {
        continue;
      }
      CMObjectFlags mapFlags = new CMObjectFlags(flags);
      // Add the row to the table
      pRow = (BaseAttachmentRow) super.appendRow(rowID,
          attachID, attachClass, attCtr, mapFlags, table);
      pRow.setObjSubClass(attachmentSubClassID);
      boolean isCheckedOut = false;
      // fileList picks which class table list getAllClassTableAttList returns: 2 for class 1483
      // and 5 for any other class.
      int fileList = 5; // default
      if ((classID == 10000) || (classID == 9000)) {
        fileList = 5;
      } else if (classID == 1483) {
        fileList = 2;
      }

      // get selected column for specific Class
      IntArray attrs = AgAdminData.getAllClassTableAttList(hContext, objectID.getObjClass(), fileList);

      int vis_index = 0;
      // When the object's attribute count differs from the class table list, columns are read by
      // attList as in getDataFromResultSet. Otherwise the class list is walked: each visible
      // attribute consumes a column into the next cell (vis_index), and each invisible one skips
      // its column without storing it.
      if (attCtr != attrs.size()) {
        for (int col = 0; col < attCtr; col++) {
          if (!attCustomLoader(hContext, objectID, (attList[col]))) {
            CMAttInfo att = AgAdminData.getClassAttribute(
                hContext, getSubclassOrClass(objectID), attList[col]);
            VOCell cellValue = getColumnValue(att, rset, nNextCol++);

            if (attList[col] == 1142 && cellValue != null) {
              isCheckedOut = true;
            }

            if (cellValue != null) {
              pRow.setValue(col, cellValue);
            }

          } // not custom loader
        }

      } else {
        for (int col = 0; col < attrs.size(); col++) {
          if (!attCustomLoader(hContext, objectID, (attrs.get(col)))) {
            CMAttInfo att = AgAdminData.getClassAttribute(
                hContext, getSubclassOrClass(objectID), (attrs.get(col)));
            if (att.isVisible()) {
              VOCell cellValue = getColumnValue(att, rset, nNextCol++);

              if (attList[col] == 1142 && cellValue != null) {
                isCheckedOut = true;
              }
              if (cellValue != null) {
                pRow.setValue(vis_index, cellValue);
              }
              vis_index++;
            } else {
              nNextCol++;
            }
          } // not custom loader
        }
      }

      // the row may be a folder, so the list starts with the single file name of the row
      List files = new ArrayList(1);
      files.add(fileName);
      String checkoutLoc = StringUtil.buildCheckoutLocationForBO
          (rset.getString(nNextCol++), files);
      long fileSize = rset.getLong(nNextCol++);
      int checkinUserID = rset.getInt(nNextCol++);
      String revision = rset.getString(nNextCol++);
      int approval_status = rset.getInt(nNextCol++);
      String label = rset.getString(nNextCol++);
      String rev_date = rset.getString(nNextCol++);
      // Key shared with the caller's thumbnail map: the class passed in, the parent ID and
      // PARENT_ID2.
      ThumbnailObject obj = new ThumbnailObject(new CMObjectID(classID, busObjID), obj2ID);
      List<ThumbnailID> thumbnailList = thumbObjMap.get(obj);
      CMObjectID attchObj = new CMObjectID(attachClass, attachID);
      boolean isURL = (new CMObjectFlags(pFflags)).get(1);
      pRow.setValueByAtt(1046,
          new VOCellIDFileName(new IDFileName(fileID, fileName, null, fileSize, "", isURL)));
      pRow.setValueByAtt(3622,
          new VOCellListValue(versionNum, Integer.toString(versionNum)));
      pRow.setValueByAtt(7997, "");
      pRow.setValueByAtt(1144,
          new VOCellText(checkoutLoc));
      if (AttachmentUtil.isThumbnailSupportedObject(objectID.getObjClass())) {
        pRow.setValueByAtt(2000008551,
            new VOCellMultiThumbnailID(thumbnailList));
      }
      pRow.setValueByAtt(2000009485,
          new VOCellText(revision));
      pRow.setValueByAtt(2000009484,
          new VOCellText(label));
      pRow.setValueByAtt(2000009492,
          new VOCellListValue(approval_status,
              ADList.getListItemValueByID(2000009471,
                  approval_status)));
      pRow.setValueByAtt(2000009486,
          new VOCellDate(rev_date));
      pRow.setValueByAtt(2000008716,
          CellValueBuilder.createUserValue(checkinUserID));
      if (attachType >= 0) {
        pRow.setValueByAtt(4681,
            new VOCellListValue(attachType));
      }

      // handle the single file and folder file case here
      int fileFlag = 0;
      boolean isBadRow = false;
      CMObjectFlags Fflags = new CMObjectFlags(pFflags);
      if (Fflags.get(0)) {
        fileFlag |= 0;
      }
      if (Fflags.get(1)) {
        fileFlag |= 1;
      }
      if (Fflags.get(2)) {
        fileFlag |= 2;
      }
      if (Fflags.get(3)) {
        fileFlag |= 3;
      }
      if (Fflags.get(4)) {
        isBadRow = true;
        fileFlag |= 4;
      }
      // The type cell comes from this row's own data: a non-folder file with a nonzero size gets
      // the text after the last dot of its name ("draw.dwg" gives "dwg"), size 0 gets "url", and a
      // folder row gets the localized folder text.
      if (!(fileID.equals("0"))) {
        if (fileSize != 0) {
          // case for file or blob as the desc
          int index = fileName.lastIndexOf('.');
          String type = index > 0 ? fileName.substring(index + 1) : "";
          pRow.setValueByAtt(3624, type);
        } else {
          pRow.setValueByAtt(3624, "url");
        }
      } else {
        pRow.setValueByAtt(3624,
            new VOCellText(hContext.getMessageText
            ("IDS_FILETYPE_FOLDER")));
      }

      fileIDList.add(fileID);
      attachObjList.add(attchObj);
      versionNumList.add(versionNum);
      pRowList.add(pRow);
      checkoutLocList.add(checkoutLoc);
      fileFlagList.add(fileFlag);
      tableList.add(table);
      colIdxList.add(colIdx);
      isBadRowList.add(isBadRow);
      pRow.setFileID(fileID);
      pRow.setRevID(obj2ID);
      pRow.setVersionID(versionID);
      pRow.setVersionNum(versionNum);
      pRow.setUUID(uuid);
      pRow.setIsFolderDescAttrModifiable(true);
      pRow.setFolderLinkEnabled(true);
      /*
       * For single file and url row.
       */
      if (Fflags.get(1)) {
        pRow.setURLFlag(true);
        // Null FileSize for URL checkin
        pRow.setValueByAtt(3623, new VOCellText(""));
      } else {
        pRow.setURLFlag(false);
      }
      // A later row with an equal key replaces the earlier entry in map.
      map.put(obj, pRow);

    } // for while loop
  }


  /**
   * For many objects, loads the attachment map rows for specific file and file-folder IDs taken
   * from thumbValues, which must be indexed in parallel with objectIDs and changeIDList. Objects
   * go in passes of up to 600. Each pass builds a fresh table per object, runs one query, reads it
   * with getDataFromResultSet5, adds redline changes and maps every object that has rows to its
   * first table row. The result is keyed by ThumbnailObject, not by object ID.
   */
  public Map loadFirstAttachmentRowByBatch8
   (IClientContext hContext, List<CMObjectID> objectIDs, int classid, IntArray changeIDList,
                      Map<ThumbnailObject, List> thumbObjMap,
                         List<VOCellThumbnailID>  thumbValues)
      throws CMAppException {
    Map<ThumbnailObject, BaseAttachmentRow> map = new HashMap<ThumbnailObject, BaseAttachmentRow>();
    Connection conn = null;
    PreparedStatement ps = null;
    PreparedStatement ps0 = null;

    ResultSet rset = null;
    ResultSet rset0 = null;
    Map attCtrMap = new HashMap();
    Map attListMap = new HashMap();
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    VOTableBaseAttachment[] tables = new VOTableBaseAttachment[objectIDs.size()];

    // Built once, with no aliases to skip, and reused for every pass.
    String dycolumnsql1 = genallVisiableColumnListForClass(hContext, true, null, null, classid, 1);
    final int BATCH_SIZE = 600;
    int nActualBatchSize = objectIDs.size();
    // The pass count rounds up: 1250 objects give 1250 / 600 = 2 plus one for the remainder, 3
    // passes in all, while 1200 give exactly 2.
    int iNumPasses = objectIDs.size() / BATCH_SIZE;
    if (objectIDs.size() % BATCH_SIZE != 0) {
      iNumPasses++;
    }
    try {

      for (int ii = 0; ii < iNumPasses; ii++) {
        // the last pass holds the remaining objects
        if (ii == iNumPasses - 1) {
          // The last pass takes the remainder, for example 1250 % 600 = 50; a remainder of 0 means
          // the last pass is full, as with 1200 objects.
          nActualBatchSize = objectIDs.size() % BATCH_SIZE;
          if (nActualBatchSize == 0) {
            nActualBatchSize = BATCH_SIZE;
          }
        } else {
          nActualBatchSize = BATCH_SIZE;
        }

        StringBuffer sqlCmd = new StringBuffer();
        // Both IN lists get nActualBatchSize placeholders: file IDs are matched against C.ID and
        // file-folder IDs against B.ID. The column order matches getDataFromResultSet5, with B.ID
        // first.
        sqlCmd.append(" SELECT B.ID, A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, A.FILE_ID, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS, C.FLAGS, C.FILENAME, C.UUID,  B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS  ")
              .append(dycolumnsql1)
              .append(" , D.CHECKOUT_LOCATION, C.FILE_SIZE, E.CHECKIN_USER , E.REVISION, E.APPROVAL_STATUS, E.LABEL, ")
              .append(AServerDate.DBGetDateFormat("E.VER_DATE"))
              .append(", C.ID")
              .append(" from Attachment B,  Attachment_Map A,  VERSION E,  Version_File_Map D,  Files C, Page_Two p2 ")
              .append(" WHERE C.Id =D.File_Id AND D.Version_Id = E.Id AND E.Id = A.Version_Id AND A.Attach_Id  = B.Id " )
              .append(" And P2.Id=B.Id ")
              .append(" AND C.ID  ")
              .append(prepareStatementInClause(nActualBatchSize))
              .append(" AND B.ID ")
              .append(prepareStatementInClause(nActualBatchSize));
        // A new connection is opened for each pass and closed at its end.
        conn = ConnectionFactory.getFactory().getConnection();

        ps = conn.prepareStatement(sqlCmd.toString());
        int ifirstIndex = 1;
        int iSecondIndex = 1;

        Map itemMap = new HashMap();
        Map returnMap = new HashMap();
        attCtrMap = new HashMap();
        attListMap = new HashMap();
        List<CMObjectID> actualItemList = new ArrayList<CMObjectID>();

        IntArray actualChangeIDList = new IntArray();
        String fileID = null;
        String fileFolderID = null;
        StringBuffer allFileIDS = new StringBuffer();
        StringBuffer allFFIDS = new StringBuffer();

        // jj runs over this pass's slice of objectIDs and stops at the end of the list. Entry jj
        // of thumbValues supplies the file ID for placeholder ifirstIndex and the file-folder ID
        // for placeholder nActualBatchSize + iSecondIndex; with 50 objects, object 0 binds
        // positions 1 and 51.
        for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE; jj++) {
          if (jj == objectIDs.size()) {
            break;
          }

          VOCellThumbnailID thumbValue = thumbValues.get(jj);
          fileID = thumbValue.getFileID();
          fileFolderID = thumbValue.getFileFolderID();
          // The IDs are kept as strings on the thumbnail value and parsed here, so a non-numeric
          // ID throws NumberFormatException.
          ps.setInt(ifirstIndex++, Integer.parseInt(fileID));
          ps.setInt(nActualBatchSize + iSecondIndex, Integer.parseInt(fileFolderID));

          iSecondIndex++;
          allFileIDS.append(Integer.parseInt(fileID)+", ");
          allFFIDS.append(Integer.parseInt(fileFolderID)+",");

          tables[jj] =
                  (VOTableBaseAttachment) createVOTable();
          // Each object gets its own attribute list, recorded under its object ID for
          // getDataFromResultSet5.
          setupAttList(hContext, objectIDs.get(jj), tables[jj]);
          int[] attList = tables[jj].getAttIDList();
          attCtrMap.put(Integer.valueOf(objectIDs.get(jj).getObjectID()), attList == null ? 0 : attList.length);
          attListMap.put(Integer.valueOf(objectIDs.get(jj).getObjectID()), attList);
          itemMap.put(Integer.valueOf(objectIDs.get(jj).getObjectID()), objectIDs.get(jj));
          returnMap.put(objectIDs.get(jj), tables[jj]);
          actualItemList.add(objectIDs.get(jj));
          actualChangeIDList.add(changeIDList.get(jj));

        }
        rset = ps.executeQuery();
        getDataFromResultSet5(hContext, rset, tables, itemMap,
            returnMap, attCtrMap, attListMap, classid, map, thumbObjMap);
        // Redlines need the filled tables, so they run after the rows are read and only for this
        // pass's objects.
        loadRedlineInfos(hContext, actualItemList, returnMap);
        // Each object whose table has rows maps a ThumbnailObject, built from its object ID and
        // change ID, to the table's first row, replacing any entry getDataFromResultSet5 stored
        // under an equal key. Objects without rows get no entry from this loop.
        for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE; jj++) {
          if (jj == objectIDs.size()) {
            break;
          }

          ThumbnailObject thumbObj = new ThumbnailObject(objectIDs.get(jj), changeIDList.get(jj));
          if (tables[jj].getRowCtr() != 0) {
            map.put(thumbObj, (BaseAttachmentRow) tables[jj].getRowByIndex(0));
          }

        }

        // Resources are closed and nulled at the end of each pass, so the next pass can reuse the
        // variables and the finally block does not close them twice.
        rset.close();
        rset = null;
        ps.close();
        ps = null;
        conn.close();
        conn = null;
      }// end of for loop outeride

      Date d = new Date();
      return map;
    } catch (SQLException e) {
      throw new CMAppException(e);
    } finally {
      BaseSQLHelper.close(conn, ps, rset);
    }
  }

  /**
   * Builds an IN list of predicateCnt placeholders; 3 gives " IN (  ?,  ?,  ? )". A count of 0
   * gives IN (NULL), which in SQL matches no row, so an empty batch still yields valid SQL.
   */
  private String prepareStatementInClause(int predicateCnt) {
    if (predicateCnt == 0) {
      return " IN (NULL) ";
    }
    StringBuffer buff = new StringBuffer(200);
    buff.append(" IN ( ");
    for (int i = 0; i < predicateCnt - 1; i++) {
      buff.append(" ?, ");
    }
    buff.append(" ? )");
    return buff.toString();
  }
}
