package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentRowFilterInfo;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.pc.cmserver.request.RequestAttachmentSaveAs;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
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

/**
 * This Class is used on the server side for the processing of any
 * <code>AttachmentFiles</code> node and its relevant nodes.
 * <p>
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AttachmentFilesDAO extends BaseTableDAO
{

  /** This method retrieves a shared copy of the AttachmentFilesDAO for server wide use.
   * 
   * @return AttachmentFilesDAO
   */
  public static AttachmentFilesDAO getInstance()
  {
    return m_instance;
  }

  private static AttachmentFilesDAO m_instance = new AttachmentFilesDAO();

  /** Identifies the table id number of the Table for which this DAO manages.
   * 
   * @return int table id
   */
  public int getTableID()
  {
    return 1;
  }


  /** Creates a new AttachmentFilesVOTable.
   * 
   * @return BaseCacheVOTable
   */
  public BaseCacheVOTable createVOTable()
  {
    return new VOTableAttachmentFiles(getTableID());
  }


  /** Creates a new instance of an AttachmentFilesRow.
   * 
   * @param columns
   * @return BaseRow
   */
  protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
  {
    return new AttachmentFilesRow(columns, rowID, objID, objClass, flags);
  }


  /** Loads in the version info for the specified Attachment node.
   * 
   * @param objectID
   *          identifies the Attachment to load the version list for.
   * @throws CMAppException
   *           thrown if an error occurs during the execution of the SQL.
   */
  private void loadVersionList(CMObjectID objectID, VOTableAttachmentFiles table)
      throws CMAppException
  {
    int objID = objectID.getObjectID();

    StringBuffer sqlCmd = new StringBuffer();
    sqlCmd.append(" SELECT B.ID, B.VERSION_NUM, B.FLAGS, ").append(" B.CREATE_DATE ").append(
        " FROM VERSION B WHERE B.ATTACH_ID = ? ").append(" ORDER BY B.VERSION_NUM DESC ");

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    try
    {
      conn = ConnectionFactory.getFactory().getConnection();

      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, objID);

      rset = ps.executeQuery();
      // Add each version ID and details info table
      int versionNum = -1;
      int versionID = -1;
      int nNextCol = 1;
      String bFlags = null;
      String last_viewed = null;
      String create_date = null;

      while (rset.next())
      {
        // Define and read in basic information row.

        nNextCol = 1;
        versionID = rset.getInt(nNextCol++);
        versionNum = rset.getInt(nNextCol++);
        bFlags = rset.getString(nNextCol++);
        create_date = rset.getString(nNextCol++);

        int versionFlag = 0; // Flag word for current version of the attachment
                             // node

        // Collect the version flags; versions flagged with bit 0 are skipped

        CMObjectFlags Vflags = new CMObjectFlags(bFlags);
        if (Vflags.get(1))
        {
          versionFlag |= 1;
        }
        if (Vflags.get(2))
        {
          versionFlag |= 2;
        }
        if (Vflags.get(3))
        {
          versionFlag |= 3;
        }
        // Skip this version
        if (Vflags.get(0))
        {
          versionFlag |= 0;
          continue;
        }

        table.getVersionInfo().add(versionNum, versionID, versionFlag, create_date, null);

      }// end of while loop

    }
    catch (SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, rset);
    }
  }


  /** Loads in the version info for the specified Attachment nodes.
   *
   * @param objectIDs
   *          identifies the Attachments to load the version list for.
   * @param tableMap
   *          tables keyed by attachment object ID.
   * @throws CMAppException
   *           thrown if an error occurs during the execution of the SQL.
   */
  private void loadVersionListByBatch(List<CMObjectID> objectIDs, Map<Integer, VOTableAttachmentFiles> tableMap)
  throws CMAppException
  {
    StringBuffer sqlCmd = new StringBuffer();
    sqlCmd.append(" SELECT B.ATTACH_ID, B.ID, B.VERSION_NUM, B.FLAGS, ").append(
    " B.CREATE_DATE ").append(" FROM VERSION B WHERE B.ATTACH_ID IN ( ");
    int iSize = objectIDs.size();
    for (int i = 0; i < iSize; i++)
    {
      sqlCmd.append("?");
      if (i != iSize - 1)
      {
        sqlCmd.append(",");
      }
    }
    sqlCmd.append(") ORDER BY B.VERSION_NUM DESC ");

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlCmd.toString());

      StringBuffer paramBuffer = new StringBuffer();
      for (int i = 1; i <= iSize; i++)
      {
        ps.setInt(i, objectIDs.get(i - 1).getObjectID());
        paramBuffer.append(objectIDs.get(i - 1).getObjectID()+", ");
      }

      rset = ps.executeQuery();
      // Add each version ID and details info table
      int versionNum = -1;
      int versionID = -1;
      int nNextCol = 1;
      int objID = -1;
      String bFlags = null;
      String last_viewed = null;
      String create_date = null;

      while (rset.next())
      {
        // Define and read in basic information row.
        nNextCol = 1;
        objID = rset.getInt(nNextCol++);
        versionID = rset.getInt(nNextCol++);
        versionNum = rset.getInt(nNextCol++);
        bFlags = rset.getString(nNextCol++);

        create_date = rset.getString(nNextCol++);

        int versionFlag = 0; // Flag word for current version of the attachment
                             // node

        // Collect the version flags; versions flagged with bit 0 are skipped

        CMObjectFlags Vflags = new CMObjectFlags(bFlags);
        if (Vflags.get(1))
        {
          versionFlag |= 1;
        }
        if (Vflags.get(2))
        {
          versionFlag |= 2;
        }
        if (Vflags.get(3))
        {
          versionFlag |= 3;
        }
        // Skip this version
        if (Vflags.get(0))
        {
          versionFlag |= 0;
          continue;
        }
        tableMap.get(new Integer(objID)).getVersionInfo().add(versionNum,
            versionID, versionFlag, create_date, null);

      }// end of while loop

    }
    catch (SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, rset);
    }
  }


  /** This method gathers data from the ResultSet passed into this method.
   *
   * @param hContext
   *          handle to the client context for session related info.
   * @param rset
   *          ResultSet of retrieved rows.
   * @param tableMap
   *          tables keyed by attachment object ID that receive the ResultSet rows.
   * @param itemMap
   *          object IDs keyed by attachment object ID.
   * @param attCtrMap
   *          number of attributes keyed by attachment object ID.
   * @param attListMap
   *          attribute ID lists keyed by attachment object ID.
   * @exception SQLException
   *              thrown if an error occurs during the execution of the SQL.
   * @exception CMAppException
   *              thrown if an error occurs during the execution of the SQL.
   */
  public void getDataFromResultSetByBatch(IClientContext hContext, ResultSet rset, Map<Integer, 
      VOTableAttachmentFiles> tableMap, Map<Integer, CMObjectID> itemMap, Map<Integer, Integer> attCtrMap,
      Map<Integer, int[]> attListMap) throws SQLException, CMAppException
      {
    AttachmentFilesRow pRow = null;
    String desc = null;
    // Keep track of Version Row Count so that we can Add version
    // info
    int previousVersionNum = -1;
    int rowIndex = 0;
    ArrayList fileList = new ArrayList();
    ArrayList fileOnlyList = new ArrayList();

    VOTableAttachmentFiles table = null;
    CMObjectID objectID = null;
    AttachmentRowFilterInfo attachmentRowFilterInfo = null;
    AttachmentVersionInfo attachmentVersionInfo = null;
    int iLastObjID = 0;
    boolean isAllFileValid = true;
    // The rows are expected in ORDER BY A.ATTACH_ID, A.VERSION_NUM order. The version grouping
    // below spots a change in versionNum against the previous row. A change of attachment closes
    // the open group of the previous table and restarts the row index for the next table.
    while (rset.next())
    {
      desc = "";
      // Define and read in basic information row.
      int nNextCol = 1;
      int objID = rset.getInt(nNextCol++);
      int rowID = rset.getInt(nNextCol++);
      String fileID = rset.getString(nNextCol++);
      String bFlags = rset.getString(nNextCol++);
      String cFlags = rset.getString(nNextCol++);
      int versionID = rset.getInt(nNextCol++);
      int versionNum = rset.getInt(nNextCol++);
      String uuid = rset.getString(nNextCol++);
      String fileName = rset.getString(nNextCol++);
      String mapFlags = rset.getString(nNextCol++);
      String path = rset.getString(nNextCol++);
      long size = rset.getLong(nNextCol++);
      int fileFlag = 0; // Flag word for current FILES node
      int versionFlag = 0; // Flag word for current VERSION node
      CMObjectFlags Vflags = new CMObjectFlags(bFlags);
      CMObjectFlags Fflags = new CMObjectFlags(cFlags);
      CMObjectFlags MFlags = new CMObjectFlags(mapFlags);

      // Collect the version flags; versions flagged with bit 0 or 18 are skipped
      if (Vflags.get(1))
      {
        versionFlag |= 1;
      }
      if (Vflags.get(2))
      {
        versionFlag |= 2;
      }
      if (Vflags.get(3))
      {
        versionFlag |= 3;
      }
      // Skip this version
      if (Vflags.get(0))
      {
        versionFlag |= 0;
        continue;
      }
      if (Vflags.get(18))
      {
        versionFlag |= 0x12;
        continue;
      }

      // The table lookup is done again only when the attachment ID changes between consecutive
      // rows. Rows of the same attachment reuse the table already looked up.
      if (table == null || objID != iLastObjID)
      {
        if (previousVersionNum != -1)
        {
          saveVersion(attachmentRowFilterInfo, attachmentVersionInfo, previousVersionNum, rowIndex,
              fileList, fileOnlyList, isAllFileValid);
          fileList = new ArrayList();
          fileOnlyList = new ArrayList();
          isAllFileValid = true;
          previousVersionNum = -1;
        }
        rowIndex = 0;
        table = tableMap.get(objID);
      }
      iLastObjID = objID;
      // itemMap, attCtrMap and attListMap must all hold every objID the query can return. A
      // missing key leads to a NullPointerException when the value is unboxed or dereferenced.
      objectID = itemMap.get(objID);

      int objClass = objectID.getObjClass();
      int attCtr = attCtrMap.get(objID).intValue();
      int[] attList = attListMap.get(objID);

      attachmentRowFilterInfo = table.getFilterInfo();
      attachmentVersionInfo = table.getVersionInfo();

      // Rows are added only after the skip checks pass. Because of this, rowIndex counts only rows
      // that were kept, and the start and range values of the filter info index those kept rows.
      pRow = (AttachmentFilesRow) super.appendRow(rowID, objID, objClass, attCtr, MFlags, table);

      // The dynamic columns are read in attList order, starting right after the twelve fixed
      // columns. Attributes claimed by attCustomLoader do not use a result column, so nNextCol is
      // not advanced for them. This must match the column list produced by genSelectColumnList.
      for (int col = 0; col < attCtr; col++)
      {
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID),
            attList[col]);
        if (attCustomLoader(hContext, objectID, attList[col]))
          continue; // Take care of extra columns

        // Add in column value only if it is not a null value
        VOCell cellValue = getColumnValue(att, rset, nNextCol++);

        if (cellValue != null)
        {
          pRow.setValue(col, cellValue);

          // description attribute
          if (attList[col] == 6181)
          {
            desc = cellValue.getValueString();
          }
        }

      }// end of Attribute vector loop
      // for checkoutLoc
      String checkoutLoc = rset.getString(nNextCol++);
      pRow.setValueByAtt(2000007045, new VOCellText(checkoutLoc));

      // Set up Attachment ID
      pRow.setAttachID(objID);
      // for Locked BY

      table.setValueByAtt(4684, rowID, null);

      // for category
      String categoryType = rset.getString(nNextCol++);
      // A null or empty category is stored as "0", so the row always has a non-null category
      // value.
      categoryType = categoryType != null && categoryType.length() != 0 ? categoryType : "0";
      pRow.setValueByAtt(2000008509, categoryType);

      boolean isBadRow = false;
      // File flag 1 marks a URL entry
      boolean isURL = Fflags.get(1);
      if (Fflags.get(1))
      {
        fileFlag |= 1;
      }
      if (Fflags.get(2))
      {
        fileFlag |= 2;
      }
      if (Fflags.get(3))
      {
        fileFlag |= 3;
      }
      if (Fflags.get(0))
      {
        fileFlag |= 0;
      }
      // File flag bit 4 marks the row as bad. It also clears isAllFileValid for the version group
      // being collected, and that value is saved when the group is closed.
      if (Fflags.get(4))
      {
        isBadRow = true;
        isAllFileValid = false;
        fileFlag |= 4;
      }

      pRow.setFileFlags(fileFlag);

      // Check For Thumbnail
      int masterThumbnail = rset.getInt(nNextCol++);
      if (masterThumbnail == 1)
      {
        pRow.setFlag(18, true);
      }

      pRow.setFileID(fileID);
      pRow.setUUID(uuid);
      pRow.setVersionID(versionID); // Keep track of version of FILE
      pRow.setVersionNum(versionNum); // Keep the version number
      pRow.setIsBadFile(isBadRow);

      // Save File Info for current Version number
      // When we hit new version or the end of rowset save the existing array
      if (previousVersionNum != versionNum)
      {
        attachmentRowFilterInfo.setStartAt(versionNum, rowIndex);
        if (previousVersionNum != -1)
        {
          saveVersion(attachmentRowFilterInfo, attachmentVersionInfo, previousVersionNum, rowIndex,
              fileList, fileOnlyList, isAllFileValid);

          // reinit the variable
          fileList = new ArrayList();
          fileOnlyList = new ArrayList();
          isAllFileValid = true;
        }
        previousVersionNum = versionNum;
      }

      // add the entry to the list of all entries
      fileList.add(new IDFileName(fileID, fileName, path, size, desc, isURL));

      if (Fflags.get(1))
      {
        pRow.setURLFlag(true);
        // URL entries have no stored content, so attribute 6148 is set to 0 for them.
        pRow.setValueByAtt(6148, new VOCellNumber(0));
      }
      else
      {
        fileOnlyList.add(new IDFileName(fileID, fileName, path, size, desc, isURL));
        pRow.setURLFlag(false);
      }

      // update the current row index
      rowIndex++;

    }// end of while loop
    // complete the last version info
    if (previousVersionNum != -1)
    {
      saveVersion(attachmentRowFilterInfo, attachmentVersionInfo, previousVersionNum, rowIndex,
          fileList, fileOnlyList, isAllFileValid);
    }
      }

  /**
   * Saves the open version group: its row range, every entry of the version including URLs,
   * the non-URL files alone (the ones without file flag 1), and whether all files are valid.
   */
  private static void saveVersion(AttachmentRowFilterInfo filterInfo, AttachmentVersionInfo versionInfo,
      int versionNum, int rowIndex, List fileList, List fileOnlyList, boolean isAllFileValid)
  {
    filterInfo.setRange(versionNum, rowIndex - filterInfo.getStartAt(versionNum));
    versionInfo.add(versionNum, (IDFileName[]) fileList.toArray(new IDFileName[fileList.size()]),
        (IDFileName[]) fileOnlyList.toArray(new IDFileName[fileOnlyList.size()]));
    versionInfo.set(versionNum, isAllFileValid);
  }


  public BaseCacheVOTable[] loadTableByBatch(IClientContext hContext, List<CMObjectID> objectIDs)
  throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    // The result array keeps the input order: tables[jj] belongs to objectIDs.get(jj), and it
    // stays null only if its pass never runs.
    VOTableAttachmentFiles tables[] = new VOTableAttachmentFiles[objectIDs.size()];

    final int BATCH_SIZE = 600;

    // The number of passes is the size divided by BATCH_SIZE, rounded up. For example, 601 IDs
    // give 2 passes, and an empty list gives 0 passes, which returns an empty array.
    int iNumPasses = objectIDs.size() / BATCH_SIZE;
    if (objectIDs.size() % BATCH_SIZE != 0)
    {
      iNumPasses++;
    }

    try
    {
      for (int ii = 0; ii < iNumPasses; ii++)
      {
        VOTableAttachmentFiles table = (VOTableAttachmentFiles) this.createVOTable();
        setupAttList(hContext, objectIDs.get(0), table);

        // Set up the SQL command
        StringBuffer sqlCmd = new StringBuffer();
        // Each pass builds one query over at most BATCH_SIZE (600) attachment IDs, so 1500 IDs
        // take three passes of 600, 600 and 300 placeholders. The select list is taken from the
        // first object ID for every pass. That means all objects in the list are expected to share
        // the same attribute columns, or the dynamic columns will not line up with each object's
        // attList.
        sqlCmd
        .append(
            " SELECT /*+ INDEX(B VERSION_FMAP_IDX2)*/ A.ATTACH_ID, B.ID, C.ID, A.FLAGS, C.FLAGS,  A.ID, A.VERSION_NUM, C.UUID, C.FILENAME ,B.FLAGS, B.PATH, C.FILE_SIZE  ")
            .append(genSelectColumnList(hContext, objectIDs.get(0), table)).append(" , B.CHECKOUT_LOCATION , C.CATEGORY, B.MASTER_THUMBNAIL ")
            .append(" FROM VERSION A, VERSION_FILE_MAP B, FILES C ")
            .append(" WHERE A.ATTACH_ID IN (");
        // The placeholder loop and the binding loop at 588 must walk exactly the same range.
        // Otherwise the number of "?" markers and the number of setInt calls will differ.
        for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE && jj != objectIDs.size(); jj++)
        {
          if (jj != ii * BATCH_SIZE){
            sqlCmd.append(",");
          }
          sqlCmd.append("?");
        }
        sqlCmd.append(") AND B.VERSION_ID = A.ID AND B.FILE_ID = C.ID ").append(
        " ORDER BY A.ATTACH_ID, A.VERSION_NUM, C.PAGE, C.ID ");

        conn = ConnectionFactory.getFactory().getConnection();
        ps = conn.prepareStatement(sqlCmd.toString());
        int iHostVarIndx = 1;
        StringBuffer paramBuffer = new StringBuffer();
        Map<Integer, CMObjectID> itemMap = new HashMap<Integer, CMObjectID>();
        Map<Integer, Integer> attCtrMap = new HashMap<Integer, Integer>();
        Map<Integer, int[]> attListMap = new HashMap<Integer, int[]>();
        Map<Integer, VOTableAttachmentFiles> tableMap = new HashMap<Integer, VOTableAttachmentFiles>();
        List<CMObjectID> subObjIDs = new ArrayList<CMObjectID>();
        for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE && jj != objectIDs.size(); jj++)
        {
          ps.setInt(iHostVarIndx++, objectIDs.get(jj).getObjectID());
          paramBuffer.append(objectIDs.get(jj).getObjectID() + ", ");

          tables[jj] = (VOTableAttachmentFiles) this.createVOTable();
          setupAttList(hContext, objectIDs.get(jj), tables[jj]);

          int[] attList = tables[jj].getAttIDList();
          attCtrMap.put(new Integer(objectIDs.get(jj).getObjectID()), attList.length);
          attListMap.put(new Integer(objectIDs.get(jj).getObjectID()), attList);
          tableMap.put(new Integer(objectIDs.get(jj).getObjectID()), tables[jj]);
          itemMap.put(new Integer(objectIDs.get(jj).getObjectID()), objectIDs.get(jj));

          subObjIDs.add(objectIDs.get(jj));
          tables[jj].setCMObjectID(objectIDs.get(jj));
        }

        rset = ps.executeQuery();

        // The file rows must be loaded before the version list. getDataFromResultSetByBatch fills
        // the file arrays of the version info, and loadVersionListByBatch then adds the version
        // entries to the same tables.
        getDataFromResultSetByBatch(hContext, rset, tableMap, itemMap, attCtrMap, attListMap);
        loadVersionListByBatch(subObjIDs, tableMap);

        // release the resources of this pass before the next one
        BaseSQLHelper.close(conn, ps, rset);
        rset = null;
        ps = null;
        conn = null;
      }

      return tables;
    }
    catch (SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, rset);
    }

  }

  /** This method loads the files table of the specified attachment object.
   * 
   * @param hContext
   *          interface handle to the client context session related info.
   * @param objectID
   *          identifies the attachment object.
   * @throws CMAppException
   *           thrown if an error occurs during the execution of the SQL.
   */
  public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
  throws CMAppException
  {
    // Create a new files table
    VOTableAttachmentFiles table = (VOTableAttachmentFiles) this.createVOTable();

    // Get the VOTable for the current Object ID
    setupAttList(hContext, objectID, table);

    AttachmentRowFilterInfo attachmentRowFilterInfo = table.getFilterInfo();
    AttachmentVersionInfo attachmentVersionInfo = table.getVersionInfo();

    // Get the list of attribute IDs for the Object ID
    int[] attList = table.getAttIDList();
    String desc = null;

    int attCtr = 0;
    if (attList != null)
      attCtr = attList.length;

    // Without columns just return the Table without data.
    if (attCtr == 0)
      return table;

    int objID = objectID.getObjectID();
    int objClass = objectID.getObjClass();

    // Set up the SQL command
    StringBuffer sqlCmd = new StringBuffer();
    sqlCmd
    .append(
        " SELECT /*+ INDEX(B VERSION_FMAP_IDX2)*/ B.ID, C.ID, A.FLAGS, C.FLAGS,  A.ID, A.VERSION_NUM, C.UUID, C.FILENAME ,B.FLAGS, B.PATH, C.FILE_SIZE  ")
        .append(genSelectColumnList(hContext, objectID, table)).append(" , B.CHECKOUT_LOCATION , C.CATEGORY, B.MASTER_THUMBNAIL ")
        .append(" FROM VERSION A, VERSION_FILE_MAP B, FILES C ")
        .append(" WHERE A.ATTACH_ID = ? AND B.VERSION_ID = A.ID AND B.FILE_ID = C.ID ").append(
        " ORDER BY A.VERSION_NUM, C.PAGE, C.ID ");

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    try
    {

      conn = ConnectionFactory.getFactory().getConnection();

      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, objID);
      rset = ps.executeQuery();

      AttachmentFilesRow pRow = null;
      // Keep track of Version Row Count so that we can Add version
      // info
      int previousVersionNum = -1;
      int rowIndex = 0;
      int range = 0;
      ArrayList fileList = new ArrayList();
      ArrayList fileOnlyList = new ArrayList();
      boolean isAllFileValid = true;
      while (rset.next())
      {
        desc = "";
        // Define and read in basic information row.
        int nNextCol = 1;
        int rowID = rset.getInt(nNextCol++);
        String fileID = rset.getString(nNextCol++);
        String bFlags = rset.getString(nNextCol++);
        String cFlags = rset.getString(nNextCol++);
        int versionID = rset.getInt(nNextCol++);
        int versionNum = rset.getInt(nNextCol++);
        String uuid = rset.getString(nNextCol++);
        String fileName = rset.getString(nNextCol++);
        String mapFlags = rset.getString(nNextCol++);
        String path = rset.getString(nNextCol++);
        long size = rset.getLong(nNextCol++);
        int fileFlag = 0; // Flag word for current FILES node
        int versionFlag = 0; // Flag word for current VERSION node
        CMObjectFlags Vflags = new CMObjectFlags(bFlags);
        CMObjectFlags Fflags = new CMObjectFlags(cFlags);
        CMObjectFlags MFlags = new CMObjectFlags(mapFlags);

        // Collect the version flags; versions flagged with bit 0 or 18 are skipped
        if (Vflags.get(1))
        {
          versionFlag |= 1;
        }
        if (Vflags.get(2))
        {
          versionFlag |= 2;
        }
        if (Vflags.get(3))
        {
          versionFlag |= 3;
        }
        // Skip this version
        if (Vflags.get(0))
        {
          versionFlag |= 0;
          continue;
        }
        if (Vflags.get(18))
        {
          versionFlag |= 0x12;
          continue;
        }

        pRow = (AttachmentFilesRow) super.appendRow(rowID, objID, objClass, attCtr, MFlags, table);

        for (int col = 0; col < attCtr; col++)
        {
          CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID),
              attList[col]);
          if (attCustomLoader(hContext, objectID, attList[col]))
            continue; // Take care of extra columns

          // Add in column value only if it is not a null value
          VOCell cellValue = getColumnValue(att, rset, nNextCol++);

          if (cellValue != null)
          {
            pRow.setValue(col, cellValue);

            // description attribute
            if (attList[col] == 6181)
            {
              desc = cellValue.getValueString();
            }
          }

        }// end of Attribute vector loop

        // for checkoutLoc
        String checkoutLoc = rset.getString(nNextCol++);
        pRow.setValueByAtt(2000007045, new VOCellText(checkoutLoc));

        // Set up Attachment ID
        pRow.setAttachID(objID);
        // for Locked BY
        table.setValueByAtt(4684, rowID, null);

        // for category
        String categoryType = rset.getString(nNextCol++);
        categoryType = categoryType != null && categoryType.length() != 0 ? categoryType : "0";
        pRow.setValueByAtt(2000008509, categoryType);

        boolean isBadRow = false;
        // File flag 1 marks a URL entry
        boolean isURL = Fflags.get(1);
        if (Fflags.get(1))
        {
          fileFlag |= 1;
        }
        if (Fflags.get(2))
        {
          fileFlag |= 2;
        }
        if (Fflags.get(3))
        {
          fileFlag |= 3;
        }
        if (Fflags.get(0))
        {
          fileFlag |= 0;
        }
        if (Fflags.get(4))
        {
          isBadRow = true;
          isAllFileValid = false;
          fileFlag |= 4;
        }

        pRow.setFileFlags(fileFlag);

        // Check For Thumbnail
        int masterThumbnail = rset.getInt(nNextCol++);
        if (masterThumbnail == 1)
        {
          pRow.setFlag(18, true);
        }

        pRow.setFileID(fileID);
        pRow.setUUID(uuid);
        pRow.setVersionID(versionID); // Keep track of version of FILE
        pRow.setVersionNum(versionNum); // Keep the version number
        pRow.setIsBadFile(isBadRow);

        // Save File Info for current Version number
        // When we hit new version or the end of rowset save the existing array
        if (previousVersionNum != versionNum)
        {
          attachmentRowFilterInfo.setStartAt(versionNum, rowIndex);
          if (previousVersionNum != -1)
          {
            range = rowIndex - attachmentRowFilterInfo.getStartAt(previousVersionNum);
            attachmentRowFilterInfo.setRange(previousVersionNum, range);

            // save it
            IDFileName[] IDFileName_all = new IDFileName[fileList.size()];
            IDFileName[] IDFileName_f = new IDFileName[fileOnlyList.size()];
            for (int i = 0; i < fileList.size(); i++)
            {
              IDFileName_all[i] = (IDFileName) fileList.get(i);
            }
            for (int i = 0; i < fileOnlyList.size(); i++)
            {
              IDFileName_f[i] = (IDFileName) fileOnlyList.get(i);
            }
            attachmentVersionInfo.add(previousVersionNum, IDFileName_all, IDFileName_f);
            attachmentVersionInfo.set(previousVersionNum, isAllFileValid);

            // reinit the variable
            fileList = new ArrayList();
            fileOnlyList = new ArrayList();
            isAllFileValid = true;
          }
          previousVersionNum = versionNum;
        }

        // add the entry to the list of all entries
        fileList.add(new IDFileName(fileID, fileName, path, size, desc, isURL));

        if (Fflags.get(1))
        {
          pRow.setURLFlag(true);
          pRow.setValueByAtt(6148, new VOCellNumber(0));
        }
        else
        {
          fileOnlyList.add(new IDFileName(fileID, fileName, path, size, desc, isURL));
          pRow.setURLFlag(false);
        }

        // update the current row index
        rowIndex++;

      }// end of while loop

      // complete the last version info
      if (previousVersionNum != -1)
      {
        range = rowIndex - attachmentRowFilterInfo.getStartAt(previousVersionNum);
        attachmentRowFilterInfo.setRange(previousVersionNum, range);

        // save it
        IDFileName[] IDFileName_all = new IDFileName[fileList.size()];
        IDFileName[] IDFileName_f = new IDFileName[fileOnlyList.size()];
        for (int i = 0; i < fileList.size(); i++)
        {
          IDFileName_all[i] = (IDFileName) fileList.get(i);
        }
        for (int i = 0; i < fileOnlyList.size(); i++)
        {
          IDFileName_f[i] = (IDFileName) fileOnlyList.get(i);
        }
        attachmentVersionInfo.add(previousVersionNum, IDFileName_all, IDFileName_f);
        attachmentVersionInfo.set(previousVersionNum, isAllFileValid);
      }

      // Load in version list of attachment node
      loadVersionList(objectID, table);
    }
    catch (SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, rset);
    }

    return ( BaseCacheVOTable )table;
  }


  /** Individual row inserts are not supported by this DAO.
   * 
   * @param request
   *          describes the object to be added along with the request header.
   * @return always false
   * @exception CMAppException
   *              thrown if an error occurs during the execution of the SQL.
   */
  public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row,
      RequestRow request, TransactionInfo info) throws CMAppException
  {
    return false;
  }


  /**
   * 
   * Individual save-as row inserts are not supported by this DAO.
   * 
   * @param request
   *          describes the object to be added along with the request header.
   * @return always false
   * @exception CMAppException
   *              thrown if an error occurs during the execution of the SQL.
   */
  public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row,
      RequestSaveAs request, TransactionInfo info) throws CMAppException
  {
    return false;
  }

  /** Individual row updates are not supported by this DAO.
   * 
   * @param hContext
   *          interface handle to the client context session related info.
   * @param id
   *          identifies the attachment object.
   * @param row
   *          describes the row to be updated.
   * @return always false
   * @exception CMAppException
   *              thrown if an error occurs during the execution of the SQL.
   */
  public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
      TransactionInfo info) throws CMAppException
  {
    return false;
  }


  /** Individual row deletes are not supported by this DAO.
   * 
   * @param hContext
   *          interface handle to the client context session related info.
   * @param id
   *          identifies the attachment object.
   * @param request
   *          identifies the row to be deleted.
   * @return always false
   * @exception CMAppException
   *              thrown if an error occurs during the execution of the SQL.
   */
  public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request,
      TransactionInfo info) throws CMAppException
  {
    return false;
  }


  public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
      RequestRow request, TransactionInfo info) throws CMAppException
  {
    StringBuffer sqlCmd = new StringBuffer();
    sqlCmd.append("UPDATE VERSION_FILE_MAP SET ");

    int[] attList = request.getDirtyAttrIDs();
    int attCtr = attList.length;
    int colCnt = 0;
    AttachmentFilesRow workrow = (AttachmentFilesRow) row;
    
    // URL name and category are stored in FILES, not in VERSION_FILE_MAP, so they are updated
    // separately before the map row update is built.
    if(request.isDirty(6303) ){
      String fileIDInRequest = workrow.getFileID();
      this.updateURLName( hContext,  fileIDInRequest, id, row, request, info);
    }
    if(request.isDirty(2000008509)){
      String fileIDInRequest = workrow.getFileID();
      this.updateCategory( hContext,  fileIDInRequest, id, row, request, info);
    }
    
    for (int col = 0; col < attCtr; col++)
    {
      if (attCustomSave(hContext, id, attList[col], "VERSION_FILE_MAP"))
        continue;

      CMAttInfo attInfo = super.getAttInfo(hContext, attList[col], id);

      if (colCnt > 0)
        sqlCmd.append(", ");

      sqlCmd.append(attInfo.getColName()).append("=");
      sqlCmd.append(getSQLValue(hContext, id, row, attList[col]));
      colCnt++;
    }

    // If every dirty attribute was handled by attCustomSave, no UPDATE is run on VERSION_FILE_MAP.
    // The method still reports success.
    if (colCnt == 0)
      return true; // nothing to update

    sqlCmd.append(" WHERE ID = ?");

    Connection conn = null;
    PreparedStatement ps = null;

    try
    {
      conn = ConnectionFactory.getFactory().getConnection();

      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, row.getID());
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps);
    }
    return true;
  }

  /** This method implements the deletion of row from the database for a specified document.
   *
   * @param hContext
   *          interface handle to the client context session related info.
   * @param request
   *          describes the object to be added along with the request header.
   * @exception CMAppException
   *              thrown if an error occurs during the execution of the SQL.
   */

  public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
      TransactionInfo info) throws CMAppException
  {
    StringBuffer sqlCmd = new StringBuffer();
    IAttachmentService service = IAttachmentService.INSTANCE;
    int rowID = request.getRowID();

    ThumbnailDAO dao =  ThumbnailDAO.getInstance(id.getObjClass());
    //Delete the thumbnail map to it
    CMObjectKey cmObjectKey = new CMObjectKey(0, 0);
    // The thumbnail mapped to this row is removed before the map row itself is deleted.
    dao.deleteThumbnail(id, cmObjectKey, rowID);
    
    // The file count is read from the cached table before the delete. A count of 1 therefore means
    // this row was the last file, and flag 6 of the attachment is cleared after the delete.
    int fileCount = service.getTable(1).loadCachedTable(hContext, id).getRowCtr();

    sqlCmd.append("DELETE FROM VERSION_FILE_MAP WHERE ID = ?");

    //Transaction log: log the file removed from a attachment.
    service.logXaction(hContext, id, rowID, 4, 0 ,null);

    Connection conn = null;
    PreparedStatement ps = null;

    try
    {
      conn = ConnectionFactory.getFactory().getConnection();

      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, rowID);
      ps.executeUpdate();
      service.updateLastModDate(hContext, id);
      //if the every file in attachment set have been removed,the attachment folder will be return to unused status
      if(fileCount == 1){
        service.setFlag(hContext,id,6,false, info);
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps);
    }
    return true;
  }

  /**Copies a File entry in VERSION_FILE_MAP table for a given version of an attachment */
  public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,
      RequestSaveAs request, TransactionInfo info) throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    AttachmentFilesRow workrow = (AttachmentFilesRow) row;
    StringBuffer sqlCmd3 = new StringBuffer();
    int nNewRowID = genNewRowID();
    IAttachmentService service = IAttachmentService.INSTANCE;
    int latest_versionid = ((RequestAttachmentSaveAs)request).getOldVersionNumber();
    // An old version number of 9999 is replaced by the latest version ID of the attachment.
    if (latest_versionid == 9999) {
      latest_versionid = service.getLatestVersionID( hContext, id, true );
    }

    request.getNewObjectID();

    try
    {
      conn = SQLHelper.getConnection();

      sqlCmd3.append("INSERT INTO VERSION_FILE_MAP(ID,FILE_ID,VERSION_ID ").append(
          genSaveAsColumnList(hContext, id, request.getSubclassID(), "VERSION_FILE_MAP")).append(
              ") VALUES (?, ?, ?").append(
                  genSaveAsCopyAttrs(hContext, id, row, nNewRowID, request.getClassID(),  request.getSubclassID(),
                      "VERSION_FILE_MAP", info)).append(")");

      ps = conn.prepareStatement(sqlCmd3.toString());
      // The first three placeholders are ID, FILE_ID and VERSION_ID. The generated column list and
      // the copied values follow them in the same order.
      ps.setInt(1, nNewRowID);
      ps.setString(2, workrow.getFileID()); //FILE_ID
      ps.setInt(3, workrow.getVersionID());
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, null);
    }
    return true;
  }


  /** This method is used to perform any <u>attribute specific</u> post-processing of your attributes after columns are loaded.
   * 
   * @param hContext
   *          interface handle to the client context session related info.
   * @param id
   *          identifies the object.
   * @param attID
   *          identifies the unique PROG Attr ID.
   * @returns false - attribute requires no further processing.
   * @returns true - attribute is loaded separately from the attribute columns.
   */
  public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
  {
    // Extra columns or fields outside of what we ask
    // for are taken of separately IN ADDITION to the
    // attribute columns in the row.
    switch (attID)
    {
      // These attributes are read from fixed trailing columns rather than from the dynamic column
      // list. Returning true here keeps the loaders from using a result column for them.
      case 2000007045:
      case 2000008555:
      case 2000008560:
        return true;

      case 2000008509:  //Category
        return true;
        
      default:
        return super.attCustomLoader(hContext, id, attID);
    }
  }


  /**
   * Checks if a file specified is used by more than one version
   * 
   * @param hContext Handle to the client context
   * @param row Row holding the file ID to check
   * @return boolean
   * @throws CMAppException on any db level error
   */
  public boolean isFileUsed(IClientContext hContext, AttachmentFilesRow row )
  throws CMAppException
  {
    StringBuffer sqlcmd = new StringBuffer();

    sqlcmd.append("SELECT VERSION_ID FROM VERSION_FILE_MAP WHERE FILE_ID = ?");

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    boolean isUsedMoreVersion = true;
    int i = 0;

    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlcmd.toString());
      ps.setString(1, row.getFileID());

      rset = ps.executeQuery();

      // The loop stops after at most two rows, because finding out whether there is more than one
      // version is enough. If the file is mapped once or not at all, the result is false.
      for(i = 0; rset.next() && (i <= 1); i++)
      {
      }

      if(i > 1)
      {
        isUsedMoreVersion = true;
      }
      else
      {
        isUsedMoreVersion = false;
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, rset);
    }

    return isUsedMoreVersion;
  }

  public String getDBTableName(CMObjectID id )
  {
    return "VERSION_FILE_MAP";
  }

  /**
   * Updates the file name of a URL entry.
   *
   * @param hContext
   * @param fileIDInRequest
   * @param id
   * @param row
   * @param request
   * @param info
   */
  private void updateURLName(IClientContext hContext, String fileIDInRequest, CMObjectID id,
      BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
      {
    String sqlCmd = "update files set filename = ? where id = ? ";

    String fileName = request.getDirtyAttributeValue(6303);
    if(fileName != null && fileName.length() !=0 && !fileName.equalsIgnoreCase("http://")){
      row.getObjID();

      Connection conn = null;
      PreparedStatement ps = null;

      try
      {

        conn = ConnectionFactory.getFactory().getConnection();

        ps = conn.prepareStatement(sqlCmd);

        ps.setString(1, fileName);
        ps.setString(2, fileIDInRequest);

        ps.executeUpdate();
      }
      catch (SQLException sqle)
      {
        throw CMAppException.convertException(sqle);
      }
      finally
      {
        BaseSQLHelper.close(conn, ps, null);
      }

      return;
    }else
        throw new CMAppException(968, PCMessagesI18N.APDM_EDIT_URL);
}

  /**
  * Updates the category of a file.
  *
  * @param hContext
  * @param fileIDInRequest
  * @param id
  * @param row
  * @param request
  * @param info
  */
 private void updateCategory(IClientContext hContext, String fileIDInRequest, CMObjectID id,
     BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
     {
   String sqlCmd = "update files set category = ? where id = ? ";

   String categoryType = request.getDirtyAttributeValue(2000008509);

   Connection conn = null;
   PreparedStatement ps = null;

   try
   {

       conn = ConnectionFactory.getFactory().getConnection();

       ps = conn.prepareStatement(sqlCmd);

       ps.setString(1, categoryType);
       ps.setString(2, fileIDInRequest);

       ps.executeUpdate();
   }
   catch (SQLException sqle)
   {
       throw CMAppException.convertException(sqle);
   }
   finally
   {
       BaseSQLHelper.close(conn, ps, null);
   }

   return;
     }
 
  public boolean isAttForLogVersionInHistory(int attID)
  {
    boolean result = false;
    //verify if an attachment should be added to a log version in history
    switch (attID )
    {
      case 4684:
      case 6148:
      case 6176:
      case 6181:
      case 6298:
      case 6299:
      case 6300:
      case 6301:
      case 6302:
      case 6303:
      case 6304:
      case 6305:
      case 6310:
      case 2000007045:
      case 2000008319:
      case 2000008320:
      case 2000008321:
      case 2000008322:
      case 2000008323:
      case 2000008324:
      case 2000008325:
      case 2000008326:
      case 2000008327:
      case 2000008328:
      case 2000008329:
      case 2000008330:
      case 2000008376:
      case 2000008377:
      case 2000008378:
      case 2000008379:
      case 2000008380:
      case 2000008818:
        result = true;
        break;
      default:
        break;
    }

    return result;
  }
  
  
  public Map<ThumbnailObject, BaseAttachmentRow> loadMasterFileRowByBatch(IClientContext hContext, Map<ThumbnailObject, List> thumbObjMap)
  throws CMAppException
  {
      Map<ThumbnailObject, BaseAttachmentRow> map = new HashMap<ThumbnailObject, BaseAttachmentRow>();
      // An empty map returns at once. The code below reads objectIDs.get(0), which needs at least
      // one entry.
      if (thumbObjMap.size() == 0){
          return map;
      }
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rset = null;  

      List<CMObjectID> objectIDs = new ArrayList<CMObjectID>();
      List<Integer> folderIds = new ArrayList<Integer>();
      for (Iterator iterator = thumbObjMap.keySet().iterator(); iterator.hasNext();) {
          ThumbnailObject thumbObj = (ThumbnailObject)iterator.next();
          objectIDs.add(thumbObj.getId());
          folderIds.add(new Integer(thumbObj.getId().getObjectID()));
      }
      
      VOTableAttachmentFiles table = (VOTableAttachmentFiles) this.createVOTable();
      // The dynamic columns come from the first thumbnail object and are used for every batch.
      setupAttList(hContext, objectIDs.get(0), table);
      String dycolumnsql = genSelectColumnList(hContext, objectIDs.get(0), table);

      final int BATCH_SIZE = 100;

      int nActualBatchSize = folderIds.size();  
      int iNumPasses = folderIds.size() / BATCH_SIZE;

      if (folderIds.size() % BATCH_SIZE != 0) {
          iNumPasses++;
      }
      
      // All passes use BATCH_SIZE (100) placeholders except the last one, which takes the
      // remainder. For example, 250 IDs give three passes of 100, 100 and 50 placeholders.
      int nBatchSize = folderIds.size() % BATCH_SIZE;
      try
      {
          for (int ii = 0; ii < iNumPasses; ii++)
          {
          
              if (ii == iNumPasses - 1 && nBatchSize > 0) 
              {
                  nActualBatchSize = nBatchSize;
              }  
              else 
              {
                  nActualBatchSize = BATCH_SIZE;
              }
              
              // Set up the SQL command
              StringBuffer sqlCmd = new StringBuffer();
              sqlCmd
              .append(
                  " SELECT /*+ INDEX(B VERSION_FMAP_IDX2)*/ A.ATTACH_ID, B.ID, C.ID, A.FLAGS, C.FLAGS,  A.ID, A.VERSION_NUM, C.UUID, C.FILENAME ,B.FLAGS, B.PATH, C.FILE_SIZE  ")
                  .append(dycolumnsql).append(" , B.CHECKOUT_LOCATION , C.CATEGORY, B.MASTER_THUMBNAIL ")
                  .append(" FROM VERSION A, VERSION_FILE_MAP B, FILES C, ATTACHMENT AA ")
                  .append(" WHERE B.VERSION_ID = A.ID AND B.FILE_ID = C.ID and AA.LATEST_VSN=A.ID and B.MASTER_THUMBNAIL=1").append(" AND A.ATTACH_ID "+prepareStatementInClause(nActualBatchSize) );
              for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE && jj != folderIds.size(); jj++)
              { 
              }
              conn = ConnectionFactory.getFactory().getConnection();
              ps = conn.prepareStatement(sqlCmd.toString());
              int ifirstIndex = 1;
              Map<Integer, CMObjectID> itemMap = new HashMap<Integer, CMObjectID>();
              for (int jj = ii * BATCH_SIZE; jj < (ii + 1) * BATCH_SIZE && jj != folderIds.size(); jj++)
              {
                  Integer fileFolderID = folderIds.get(jj);
                  ps.setInt(ifirstIndex++, fileFolderID);
                  itemMap.put(new Integer(objectIDs.get(jj).getObjectID()), objectIDs.get(jj));
              }
              rset = ps.executeQuery();
              getDataFromResultSet(hContext, rset, itemMap, map);
              rset.close();
              rset = null;
              ps.close();
              ps = null;
              conn.close();
              conn = null;
          }
          return map;
      }
      catch (SQLException e)
      {
          throw new CMAppException(e);
      }
      finally
      {
          BaseSQLHelper.close(conn, ps, rset);
      }
  }
  

  private String prepareStatementInClause(int predicateCnt)
  {
    // A count of zero produces IN (NULL), which matches no rows, so the SQL stays valid.
    if (predicateCnt==0) return " IN (NULL) ";
    StringBuffer buff = new StringBuffer(200);

    buff.append(" IN ( ");

    for (int i=0; i< predicateCnt-1; i++)
    {
      buff.append(" ?, ");
    }
    buff.append(" ? )");

    return buff.toString();
  }
  
  
  public void getDataFromResultSet(IClientContext hContext, ResultSet rset, Map<Integer, CMObjectID> itemMap, Map<ThumbnailObject, BaseAttachmentRow> map)
          throws SQLException, CMAppException
          {
      int rowIndex = 0;
      CMObjectID objectID = null;
  
      while (rset.next())
      {
          // Define and read in basic information row.
          int nNextCol = 1;
          int objID = rset.getInt(nNextCol++);
          int rowID = rset.getInt(nNextCol++);
          String fileID = rset.getString(nNextCol++);
          String bFlags = rset.getString(nNextCol++);
          String cFlags = rset.getString(nNextCol++);
          int versionID = rset.getInt(nNextCol++);
          int versionNum = rset.getInt(nNextCol++);
          String uuid = rset.getString(nNextCol++);
          String fileName = rset.getString(nNextCol++);
          String mapFlags = rset.getString(nNextCol++);
          String path = rset.getString(nNextCol++);
          long size = rset.getLong(nNextCol++);
          int fileFlag = 0; // Flag word for current FILES node
          int versionFlag = 0; // Flag word for current VERSION node
          CMObjectFlags Vflags = new CMObjectFlags(bFlags);
          CMObjectFlags Fflags = new CMObjectFlags(cFlags);
          CMObjectFlags MFlags = new CMObjectFlags(mapFlags);
  
          // Collect the version flags; versions flagged with bit 0 or 18 are skipped
          if (Vflags.get(1))
          {
              versionFlag |= 1;
          }
          if (Vflags.get(2))
          {
              versionFlag |= 2;
          }
          if (Vflags.get(3))
          {
              versionFlag |= 3;
          }
          // Skip this version
          if (Vflags.get(0))
          {
              versionFlag |= 0;
              continue;
          }
          if (Vflags.get(18))
          {
              versionFlag |= 0x12;
              continue;
          }
          // Each result row is turned into its own BaseAttachmentRow, keyed by the attachment and
          // version number. A later row with an equal key replaces the earlier one in the map.
          objectID = itemMap.get(objID);        
          int objClass = objectID.getObjClass();
          
          VOTableColumnInfo info = getTableColumnInfo(hContext, objectID);
          int[] attList = info.getAttIDList();
          int attCtr = attList.length;
          BaseAttachmentRow pRow =  new BaseAttachmentRow(attCtr, rowID, objID, objClass, MFlags);
          pRow.setColumnInfo(info);
          for (int col = 0; col < attCtr; col++)
          {
              CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID),
                      attList[col]);
              if (attCustomLoader(hContext, objectID, attList[col]))
                  continue; // Take care of extra columns
  
              // Add in column value only if it is not a null value
              VOCell cellValue = getColumnValue(att, rset, nNextCol++);
  
              if (cellValue != null)
              {
                  pRow.setValue(col, cellValue);
              }
  
          }// end of Attribute vector loop
          
          // for checkoutLoc
          String checkoutLoc = rset.getString(nNextCol++);
          pRow.setValueByAtt(2000007045, new VOCellText(checkoutLoc));
          
          // for category
          String categoryType = rset.getString(nNextCol++);
          categoryType = categoryType != null && categoryType.length() != 0 ? categoryType : "0";
          pRow.setValueByAtt(2000008509, categoryType);
          
          if (Fflags.get(1))
          {
              fileFlag |= 1;
          }
          if (Fflags.get(2))
          {
              fileFlag |= 2;
          }
          if (Fflags.get(3))
          {
              fileFlag |= 3;
          }
          if (Fflags.get(0))
          {
              fileFlag |= 0;
          }
          if (Fflags.get(4))
          {
              fileFlag |= 4;
          }
  
          pRow.setFileFlags(fileFlag);
          
          // Check For Thumbnail
          int masterThumbnail = rset.getInt(nNextCol++);
          if (masterThumbnail == 1)
          {
            pRow.setFlag(18, true); 
          }
          pRow.setFileID(fileID);
          pRow.setUUID(uuid);
          pRow.setVersionID(versionID); // Keep track of version of FILE
          pRow.setVersionNum(versionNum); // Keep the version number

          if (Fflags.get(1))
          {
              pRow.setURLFlag(true);
              pRow.setValueByAtt(6148, new VOCellNumber(0));
          }
          else
          {
              pRow.setURLFlag(false);
          }
          // The thumbnail key is built from the object ID taken from itemMap and the version
          // number of the row.
          ThumbnailObject thumbObj = new ThumbnailObject(objectID, versionNum);
          map.put(thumbObj, pRow);
          // update the current row index
          rowIndex++;
      }// end of while loop
      }
}
