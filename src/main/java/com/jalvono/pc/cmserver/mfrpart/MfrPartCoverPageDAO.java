/*
 * Loads, copies and updates manufacturer-part records for a cover-page table through JDBC, reading
 * MANU_PARTS_P2 joined with MANUFACTURERS and writing MANU_PARTS. loadTable turns one joined row
 * into a single-row VOTableCoverPage and adds thumbnails, the manufacturer reference and the part
 * family to its MfrPartRow. insertRowSaveAs and updateRow write rows, then send part number,
 * description and manufacturer name to part families and item groups through PartFamilyContentDAO.
 * The attribute hooks tell the base class which attribute IDs it must not load or copy
 * generically. Callers share the single instance held in m_instance.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellRefText;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MfrPartCoverPageDAO extends BaseCoverPageDAO
{
  /**
   * Standard attribute IDs returned by getStdAtts; loadTable fills 1647 with the manufacturer name
   * and 1648 with the part number.
   */
  private static final int[] MFRPART_STDATTS = {1647, 1648};
  /**
   * Created when the class loads, and the constructor is private, so every caller of getInstance
   * gets this same object.
   */
  private static MfrPartCoverPageDAO m_instance = new MfrPartCoverPageDAO();


  public static MfrPartCoverPageDAO getInstance()
  {
    return m_instance;
  }

  /**
   * Default constructor
   */
  private MfrPartCoverPageDAO()
  {
    // Nothing to be constructed
  }

  /**
   * Get the table id
   *
   * @return - int
   */
  public int getTableID()
  {
      return 0;
  }

  /**
   * Load all data for a table with one row
   *
   * @param context - the client context
   * @param objectID - object
   *
   * @return BaseCacheVOTable
   *
   * @throws CMAppException
   */
  public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
    throws CMAppException
  {
    // Declared outside the try so the finally block can close whatever was opened, even when the
    // query fails part way.
    Connection          con          = null;
    PreparedStatement   ps           = null;
    ResultSet           rset         = null;
    VOTableCoverPage    table        = (VOTableCoverPage)createVOTable();


    try
    {
      // The object ID doubles as the row ID of the single-row table, so table.getRow(rowID) below
      // finds the row built from this query.
      int rowID = objectID.getObjectID();
      int tableSize = 17;

      // The order of the SELECT list is the contract for the index++ reads below, so adding or
      // moving a column means changing the read sequence in the same order. Because of the join on
      // MANU_ID, a part whose manufacturer row is missing gives no result.
      String sql = "SELECT A.CLASS, A.SUBCLASS, A.FLAGS, A.CREATE_USER, "+
                          "A.PART_NUMBER, B.ID, B.CLASS, B.NAME, A.DESCRIPTION, "+
                          "A.STATUS, A.PART_FAMILY, A.CONV_FACTOR, A.WEIGHT, A.WEIGHT_UOM, "+
                          "A.COMPLIANCY, A.COMPLIANCY_CALC_DATE, A.ITEM_GROUP, A.FUNC_TEAM " +
                   "FROM MANU_PARTS_P2 A, MANUFACTURERS B WHERE A.ID = ? AND A.MANU_ID = B.ID";

      con = SQLHelper.getConnection();
      ps  = con.prepareStatement(sql);
      ps.setInt(1, objectID.getObjectID());
      rset  = ps.executeQuery();

      // Only the first row is read; when none comes back, the table created above is returned
      // without a filled row.
      if (rset.next())
      {
        FetchSingleRowResult srResult = new FetchSingleRowResult(tableSize);
        int index                     = 1;
        int classId                   = rset.getInt(index++);
        int subclass                  = rset.getInt(index++);
        CMObjectFlags flags           = new CMObjectFlags(DAOUtil.getBytes(rset, index++));
        int createUser                = rset.getInt(index++);
        String number                 = rset.getString(index++);
        int mfrID                     = rset.getInt(index++);
        int mfrClass                  = rset.getInt(index++);
        String manuName               = rset.getString(index++);
        String description            = rset.getString(index++);
        int status                    = rset.getInt(index++);
        // wasNull must be called straight after the getter it checks. JDBC returns 0 for a NULL
        // number, so a NULL PART_FAMILY gives pf = 0 with pfIsNull true: the cell is then set to
        // null, while setPF below still receives 0.
        int pf                        = rset.getInt(index++); boolean pfIsNull = rset.wasNull();
        // CONV_FACTOR is handled the same way: NULL reads as 0.0, and cvIsNull keeps it apart from
        // a stored factor of zero.
        double cv                     = rset.getDouble(index++);boolean cvIsNull = rset.wasNull();
        double mass                   = rset.getDouble(index++);
        int uom                       = rset.getInt(index++);
        int compliancy                = rset.getInt(index++);
        String compliancyCalcDate     = rset.getString(index++);
        String itemGroup              = rset.getString(index++);
        String funcTeam               = rset.getString(index++);

        // Each setValues call fills the next slot in call order, from 0 to 12, pairing a value
        // with a second code and the attribute ID it belongs to.
        int idx = 0;
        srResult.setValues(idx++, new Integer(subclass),   2  , 2543);
        srResult.setValues(idx++, number,                  1  , 1648);
        srResult.setValues(idx++, manuName,                1  , 1647);
        srResult.setValues(idx++, description,             1  , 3566);
        srResult.setValues(idx++, new Integer(status),     2,   1649);
        srResult.setValues(idx++, pfIsNull?null:new Integer(pf),  2    ,2000004417);
        srResult.setValues(idx++, cvIsNull?null:new Double(cv), 0, 2000004611);
        // Weight and its unit go into two consecutive slots that share attribute 2000004613.
        srResult.setValues(idx++, new Double(mass),  7,  2000004613);
        srResult.setValues(idx++, new Integer(uom),  7,  2000004613);
        srResult.setValues(idx++, new Integer(compliancy),  2,        2000005405);
        srResult.setValues(idx++, compliancyCalcDate,       5, 2000004735);
        srResult.setValues(idx++, itemGroup, 3,  2000008566);
        srResult.setValues(idx++, funcTeam, 3,  2000017231);
        // The row is built from the collected values, and the functional team is then added to the
        // same table. Both calls must run before getRow below, which expects the row to exist.
        fillSingleRowTable(context, rowID, classId, flags, srResult, table, objectID);
        fillFunctionalTeam(context, objectID, rowID, table);

        // other data attached to table
        table.setCreateUserID(createUser);
        table.setFlags(flags);

        // thumbnail
        MfrPartRow mpRow = (MfrPartRow)table.getRow(rowID);
        // Thumbnails come from a separate lookup through the ThumbnailDAO for this object's class
        // and are stored as a multi-thumbnail cell on attribute 2000008559.
        List thumbnail = ThumbnailDAO.getInstance(objectID.getObjClass()).getAllThumbnail(objectID, new CMObjectKey(0, 0), 0);
        mpRow.setValueByAtt(2000008559, new VOCellMultiThumbnailID(thumbnail));

        // The manufacturer ID and class and the raw part family value are kept on the row itself;
        // insertRowSaveAs reads getPF() and updateRow reads getMfrID() from it.
        mpRow.setMfrID(mfrID);
        mpRow.setMfrClass(mfrClass);
        mpRow.setPF(pf);

        mpRow.setSourceObjects(new CMObjectID[]{new CMObjectID(mfrClass, mfrID)});

        // Replaces the plain manufacturer-name cell with a reference cell keyed by the
        // manufacturer's class and ID, keeping the displayed name. If no cell exists for 1647, the
        // row is left as it is.
        VOCell mfrNameCell = mpRow.getCellValueByAtt(1647);
        if (mfrNameCell != null)
        {
          mpRow.setValueByAtt(1647, new VOCellRefText(new CMObjectKey(mfrClass, mfrID), mfrNameCell.getValueString()));
        }
      }
      else
      {
        Asserts.asserts(true, "no result?");
      }
    }
    catch (SQLException e)
    {
      throw CMAppException.convertException(e);
    }
    finally
    {
      // Connection, statement and result set are closed whether the query succeeded or threw.
      BaseSQLHelper.close(con, ps, rset);
    }
    return table;
  }

  /**
   * Generate a new row
   *
   * @param rowID - int
   * @param objID - int
   * @param objClass - int;
   * @param columns - int
   * @param flags  - CMObjectFlags
   */
  protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
  {
    // Every row this DAO creates is an MfrPartRow, which carries the manufacturer and part family
    // fields that the methods here read after casting.
    return new MfrPartRow(columns, rowID, objID, objClass, flags);
  }

  /**
   * Insert Row save as implementation
   *
   * @param context - IClientContext
   * @param id      - CMObjectID
   * @param row     - original row
   * @param request   - RequestSaveAs
   * @param info    - TransactionInfo
   *
   * @return true or false
   *
   * @throws CMAppException
   */
  public boolean insertRowSaveAs(IClientContext context, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)
    throws CMAppException
  {
    Connection con        = null;
    PreparedStatement ps  = null;
    ResultSet rset        = null;

    try
    {
      int           newRowID        = genNewRowID();
      String        partNumber      = request.getNewName();
      String        mfrName         = null;
      int           mfrID           = -1;
      // The new name may carry a manufacturer prefix separated by "::". For "ABC::X-100", mfrName
      // becomes "ABC" and partNumber becomes "X-100"; for a plain "X-100", pos is -1 and mfrName
      // stays null.
      int           pos             = partNumber.indexOf("::");
      CMObjectFlags flags           = null;

      if (pos != -1)
      {
        mfrName = partNumber.substring(0, pos);
        partNumber = partNumber.substring(pos + 2);
      }

      // Without a usable prefix, including "::X-100" whose prefix is empty, the copy keeps the
      // manufacturer of the source part. Otherwise the manufacturer is looked up by exact name,
      // and an unknown name throws.
      if ((mfrName == null) || (mfrName.trim().length() == 0))
      {
        mfrID = getMfrID(id.getObjectID());
      }
      else
      {
        mfrID = getMfrID(mfrName);
      }

      StringBuffer sqlCmd = new StringBuffer();

      // The eight fixed columns here match the eight placeholders appended after VALUES. The extra
      // columns from genSaveAsColumnList must line up with the values that genSaveAsCopyAttrs
      // appends.
      sqlCmd.append("INSERT INTO MANU_PARTS(ID, CLASS, SUBCLASS, PART_NUMBER, FLAGS, OBJVERSION, MANU_ID, ENCODE_NAME ");
      sqlCmd.append(genSaveAsColumnList(context, id, request.getSubclassID(), "MANU_PARTS"));

      short addedNameLen       = 0;
      CMAttInfo attName        = AgAdminData.getClassAttribute(context, request.getSubclassID(), 1648);

      // The part number, without its prefix, is checked against attribute 1648 of the target
      // subclass before any connection is opened. A rejected number therefore returns false with
      // nothing written.
      if (!attName.validateString(context, partNumber, addedNameLen))
      {
        return false;
      }

      // The flags are cloned so that clearing flag 10 for the copy leaves the source row's flags
      // unchanged.
      flags = (CMObjectFlags)row.getFlags().clone();
      flags.clear(10);

      sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
      sqlCmd.append(genSaveAsCopyAttrs(context, id, row, newRowID, request.getClassID(), request.getSubclassID(), "MANUFACTURERS", info));
      sqlCmd.append(")");

      con = getConnection();
      ps  = con.prepareStatement(sqlCmd.toString());
      // Parameters 1 to 8 bind the fixed columns in the order the INSERT lists them. The encode
      // name is the uppercased part number, the same form that updateRow stores.
      ps.setInt(1, newRowID);                 // ID
      ps.setInt(2, request.getClassID());     // Class
      ps.setInt(3, request.getSubclassID());  // Sub Class
      ps.setString(4, partNumber);            // part number
      ps.setString(5, flags.toString());
      ps.setInt(6, 0);                        // version
      ps.setInt(7, mfrID);                    // manu id
      ps.setString(8, partNumber.toUpperCase());  // encode name

      ps.executeUpdate();

      saveAsOverflowFunctionalTeam(context, id, row, newRowID, info);

      // getPF() is 0 when the source part had no part family, because NULL reads as 0 in
      // loadTable, so only copies of parts that have a family are added to that family.
      if (((MfrPartRow)row).getPF() > 0)
      {
        CMObjectID   pfObjID  = new CMObjectID(2000004409, ((MfrPartRow)row).getPF());
        CMObjectID   newObjID = new CMObjectID(request.getClassID(), newRowID);
        VOCell       cell     = row.getCellValueByAtt(3566);
        String       desc     = null;

        if (cell != null)
        {
          desc = cell.getValueString();
        }

        // A manufacturer name taken from a "::" prefix is used as given; otherwise it comes from
        // the source row's 1647 cell, which must be present.
        if (mfrName == null)
        {
          mfrName = row.getCellValueByAtt(1647).getValueString();
        }

        // Queues the part family object for a server refresh before its contents are changed.
        info.addRefreshLockedObjectInServer(pfObjID);
        PartFamilyContentDAO.saveAsPartPF(context, pfObjID, id, newObjID, partNumber, desc, mfrName);
      }


      if (row.findColumn(2000008566) != -1)
      {
        VOCellMultiList igValue = (VOCellMultiList)row.getCellValueByAtt(2000008566);
        if (igValue != null && igValue.getValueCtr() > 0)
        {
          CMObjectID[] igObjIDs = new CMObjectID[igValue.getValueCtr()];
          CMObjectID newObjID = new CMObjectID(request.getClassID(), newRowID);
          for (int i=0; i<igValue.getValueCtr(); i++)
          {
            // Each item group ID becomes an object ID of class 2000004409, the same class used for
            // the part family, and is queued for refresh before saveAsPartIG changes it.
            igObjIDs[i] = new CMObjectID(2000004409, igValue.getIDs()[i]);
            info.addRefreshLockedObjectInServer(igObjIDs[i]);
          }

          VOCell cell = row.getCellValueByAtt(3566);
          String desc = null;

          if (cell != null)
          {
            desc = cell.getValueString();
          }
          // mfrName may already have been set by the part family branch above, in which case this
          // lookup is skipped.
          if (mfrName == null)
          {
            mfrName = row.getCellValueByAtt(1647).getValueString();
          }
          PartFamilyContentDAO.saveAsPartIG(context, igObjIDs, id, newObjID, partNumber, desc, mfrName);
        }
      }
      // Records the new ID on the request, so the caller can find the copy.
      request.setNewObjectID(newRowID);

      return tokenize(context, new CMObjectID(request.getClassID(), newRowID));
    }
    catch (SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      BaseSQLHelper.close(con, ps, rset);
    }
  }

  /**
   * Load the Attribute if it is needed
   */
  public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
  {
    // The two listed IDs set done and fall through into default, which then returns true. Any
    // other ID goes to the base class loader.
    boolean done = false;
    switch (attID)
    {
      case 2000005405 :
      case 2000008559 :
        done = true;
        // NOTE: Other cases fall through to base class

      default:
        if (done)
        {
          return true;
        }
        else
        {
          return super.attCustomLoader(hContext, id, attID);
        }
    }
  }

  /**
   * Attribute custom save as
   *
   * @param hContext - IClientContext
   * @param objID    - CMObjectID
   * @param attID    - int
   * @param tableName - String
   */
  public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID, int attID, String tableName)
  {
    // Attributes claimed by the custom loader are also reported as handled for save-as, so
    // 2000005405 and 2000008559 are never copied generically.
    boolean done = attCustomLoader(hContext, objID, attID);
    if (done)
    {
      return true;
    }

    // Manufacturer (1647), subclass (2543) and part number (1648) are set by the fixed INSERT
    // columns in insertRowSaveAs. These and the other listed IDs return true; the rest defer to
    // the base class.
    switch (attID)
    {
      case 1647:
      case 2543:
      case 1648:
      case 2000005405:
      case 2000004735:
        done = true;
        // NOTE: Other cases fall through to base class

      default:
        if (done)
        {
          return true;
        }
        else
        {
          return super.attCustomLoader(hContext, objID, attID);
        }
    }

  }

  /**
   * Update row implementation
   *
   * @param context - IClientContext
   * @param id      - CMObjectID
   * @param row     - row
   * @param request   - RequestRow
   * @param info    - TransactionInfo
   *
   * @return true or false
   *
   * @throws CMAppException
   */
  public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
    throws CMAppException
  {
    boolean          needTokenize       = false;
    Connection       con                = null;
    PreparedStatement ps                = null;
    ResultSet        rset               = null;
    boolean          pfChanged          = false;
    boolean          convFactorChanged  = false;
    String           newMfrPartNumber   = null;
    boolean          needPFSync         = false;
    int              newPartFamily      = -1;
    double           newConvFactor      = 0d;


    try
    {
      con = getConnection();
      boolean refreshMfrList = false;
      List<String> encodeNames = new ArrayList<String>();

      // FLAGS is always written and is parameter 1. Each dirty attribute appends a ",
      // column=value" pair to this SET clause.
      StringBuffer sqlCmd = new StringBuffer("UPDATE MANU_PARTS SET FLAGS = ?");
      int[] attIDs        = request.getDirtyAttrIDs();
      String[] attValues  = request.getDirtyValues();
      int nCellCtr        = attIDs.length;

      for (int col = 0; col < nCellCtr; col++)
      {
        int nAttID = attIDs[col];

        // Attributes handled by attCustomSave are skipped. 1647 never goes to it, because the
        // manufacturer is stored as MANU_ID.
        if ((nAttID != 1647) && attCustomSave(context, id, attIDs[col], "MANU_PARTS"))
        {
          continue;
        }

        CMAttInfo att = getAttInfo(context, nAttID, id);
        sqlCmd.append(", ");

        if (nAttID == 1647)
        {
          sqlCmd.append("MANU_ID").append("=");
          MfrPartRow mpRow = (MfrPartRow)row;
          // The manufacturer ID comes from the row, not from the dirty value string, and is
          // written as a literal number. It also forces a part family sync, since that sync sends
          // the manufacturer name.
          sqlCmd.append(String.valueOf(mpRow.getMfrID()));
          needPFSync = true;
        }
        else
        {
          VOCell value = row.getCellValueByAtt(nAttID);
          // SQLHelper builds the assignment for every other attribute from its attribute info and
          // the row's current cell.
          String updateStmt = SQLHelper.generateUpdateColumn(att, value);
          sqlCmd.append(updateStmt);
        }

        if (att.getID() == 1754)
        {
            // part category changed: resync with part family and refresh the manufacturer list
            needPFSync = true;
            refreshMfrList = true;
        }

        if ((att.getID() == 3566) || (att.getID() == 1648))
        {
          needTokenize = true;
          needPFSync   = true;
          if (att.getID() == 1648)
          {
            // The new part number comes from the request's dirty value string. For "ab-12",
            // encode_name gets "AB-12" and the price service below is told "ab-12".
            newMfrPartNumber = attValues[col];
            sqlCmd.append(", ").append("encode_name");
            sqlCmd.append("= ?");
            // encode_name placeholders are appended in loop order and this list keeps the same
            // order, so binding from index 2 below lines up with them.
            encodeNames.add(newMfrPartNumber.toUpperCase());
          }
        }

        // Only the change is recorded here; updatePFRelatedChanges applies the new family after
        // the UPDATE.
        if (nAttID == 2000004417)
        {
          pfChanged = true;
          if (row.getCellValueByAtt(nAttID) != null)
          {
            newPartFamily = row.getCellValueByAtt(nAttID).getID();
          }
        }

        if (nAttID == 2000004611)
        {
          convFactorChanged = true;
          if (row.getCellValueByAtt(nAttID) != null)
          {
            // The factor is parsed from the display string, so a display string that is not a
            // number throws NumberFormatException.
            newConvFactor = Double.parseDouble(row.getCellValueByAtt(nAttID).getDisplayString());
          }
        }
      }


      // Part family changed without a conversion factor: set it to 1, or clear it if there is no part family.
      if (pfChanged && !convFactorChanged)
      {
        VOCell pfValue = row.getCellValueByAtt(2000004417);
        VOCell convertFactor  = null;
        // Example: a part family value string of "42" appends conv_factor=1. A value of "0", or no
        // cell at all, appends conv_factor=null. A value string that is not a number throws.
        if (pfValue != null && Integer.parseInt(pfValue.getValueString()) > 0 && (convertFactor == null ||
            convertFactor.getValueString() == null || convertFactor.getValueString().equals("1")))
        {
            sqlCmd.append(", conv_factor=1 ");
        }
        if (pfValue == null || Integer.parseInt(pfValue.getValueString())<=0){
            sqlCmd.append(", conv_factor=null ");
        }
      }

      sqlCmd.append(" WHERE ID = ?");
      ps = con.prepareStatement(sqlCmd.toString());
      // Parameter 1 is FLAGS. With one part-number change, encode_name is 2 and ID is 3; with
      // none, ID is 2.
      ps.setString(1, row.getFlags().toString());
      int paramIndex = 2;
      for (String encodeName : encodeNames)
      {
        ps.setString(paramIndex++, encodeName);
      }
      ps.setInt(paramIndex, row.getID());
      ps.executeUpdate();

      // The functional team is saved after the main row, with the same transaction info.
      saveFunctionalTeam(context, id, row, info);

      if (newMfrPartNumber != null) // notify pricing server
      {
        IPriceService.INSTANCE.resetPartNumber(context, row.getRelatedCMObjID(), newMfrPartNumber);
      }

      // now see if we need to handle the stuff in part family
      if (pfChanged || convFactorChanged)
      {
        updatePFRelatedChanges(context, id, row, request, pfChanged, convFactorChanged, info);
      }

      if (needPFSync)
      {// update part family and item groups with info on this part

        syncMfrPartWithPF(context, id, row);
      }
    }
    catch (SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      BaseSQLHelper.close(con, ps, rset);
    }

    // tokenize runs after the finally block has closed the connection, and only when the part
    // number or description changed. Otherwise the update reports success directly.
    if (needTokenize == false)
    {
      return true;
    }


    return tokenize(context, id);
  }

  /**
   * Returns the largest RESULT_COMPLIANCY recorded for the object. MAX over no rows gives one NULL
   * row, which getInt reads as 0, so an object without compliance entries gets 0. Only the numeric
   * object ID is matched, not its class.
   */
  public int getOverallCompliance(CMObjectID id) throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    int       iResult = 0;


    String sql = "SELECT MAX(RESULT_COMPLIANCY) FROM COMPLIANCE WHERE OBJECT_ID = ?";

    try
    {
      con = SQLHelper.getConnection();
      ps = con.prepareStatement(sql.toString());
      ps.setInt(1,id.getObjectID());
      rset = ps.executeQuery();
      if (rset.next())
      {
        iResult = rset.getInt(1);
      }
    }
    catch (SQLException e)
    {
        throw CMAppException.convertException(e);
    }
    finally
    {
      BaseSQLHelper.close(con, ps, rset);
    }

    return iResult;
  }

  /**
   * Sends manufacturer name, part number and description to the part family and to each item group
   * the row references. Each branch runs only when the table defines that column and the row has a
   * cell for it, and it then needs the 1647 and 1648 cells.
   */
  private void syncMfrPartWithPF(IClientContext ctx, CMObjectID mfrpartID, BaseRow row) throws CMAppException
  {
    int pfID            = 0;
    String mfrName      = null;
    String mfrPartNumber = null;
    String desc         = null;


    if (this.getTableColumnInfo(ctx, mfrpartID).findColumn(2000004417)>0
        && row.getCellValueByAtt(2000004417)!=null)
    {
      // The family ID is parsed from the cell's value string; a value of 0 or below skips the
      // sync.
      pfID = Integer.parseInt(row.getCellValueByAtt(2000004417).getValueString());
      mfrName = row.getCellValueByAtt(1647).getValueString();
      mfrPartNumber = row.getCellValueByAtt(1648).getValueString();
      desc = (row.getCellValueByAtt(3566)!=null) ? row.getCellValueByAtt(3566).getValueString() : null;
      if (pfID>0)
      {
        ((TransactionInfo)ctx.getTransactionInfo()).addRefreshLockedObjectInServer(new CMObjectID(2000004409,pfID));
        ((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).syncPartTBWithPF(ctx, mfrpartID, pfID, mfrName, mfrPartNumber, desc);
      }
    }
    if (this.getTableColumnInfo(ctx, mfrpartID).findColumn(2000008566)>0
        && row.getCellValueByAtt(2000008566)!=null)
    {
      VOCell IGvalue = row.getCellValueByAtt(2000008566); 
      VOCellID[] itemGroupIds = new VOCellID[0];

      // A cell of any other type leaves the array empty, so no item group is synced.
      if (IGvalue instanceof VOCellMultiList)
          itemGroupIds = ((VOCellMultiList)IGvalue).getValues(); 

      if (itemGroupIds!=null)
      {
        for(int i = 0; i< itemGroupIds.length; i++)
        {
          int itemGroupId = 0;
          itemGroupId  = Integer.parseInt(itemGroupIds[i].getValueString());
          mfrName = row.getCellValueByAtt(1647).getValueString();
          mfrPartNumber = row.getCellValueByAtt(1648).getValueString();
          desc = (row.getCellValueByAtt(3566)!=null) ? row.getCellValueByAtt(3566).getValueString() : null;
          // Each item group with a positive ID is queued for refresh and synced through the same
          // PartFamilyContentDAO call as the part family.
          if (itemGroupId>0)
          {
            ((TransactionInfo)ctx.getTransactionInfo()).addRefreshLockedObjectInServer(new CMObjectID(2000004409,itemGroupId));
            ((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).syncPartTBWithPF(ctx, mfrpartID, itemGroupId, mfrName, mfrPartNumber, desc);
          }
        }        
      }

    }
  }

  // ==========================================================================================================
  protected void updatePFRelatedChanges(IClientContext context, CMObjectID id, BaseRow row
                       , RequestRow request, boolean pfChanged, boolean convFactorChanged, TransactionInfo info)
    throws CMAppException
  {
    CMObjectID     pfObj;
    int            newPartFamily;
    double         convFactor;
    VOCell         cell;

    // -1 means there is no new family. It stays -1 when pfChanged is false or the family cell was
    // cleared, and then nothing is copied.
    newPartFamily = -1;
    if (pfChanged)
    {
      VOCell pfValue = row.getCellValueByAtt(2000004417);
      if (pfValue != null)
      {
        newPartFamily = pfValue.getID();
      }
    }

    if (newPartFamily != -1) // we have new PF
    {
      // Resolves the new family ID to an object of class 2000004415, the form
      // copyPFRelatedDataToAssociatedParts takes.
      pfObj      = IPartFamilyService.INSTANCE.findObjectByID(context, 2000004415, newPartFamily);
      convFactor = 1;
      cell       = null;

      if (cell != null && cell.getDisplayString() != null)
      {
        convFactor = Double.parseDouble(cell.getDisplayString());
      }


      // only done with a PGC license

      LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

      // Family data is copied to the part only under a PGC license; otherwise the part keeps only
      // what updateRow wrote.
      if (keySrv.isPGCLicensed())
      {
          IPartFamilyService.INSTANCE.copyPFRelatedDataToAssociatedParts
            (context, pfObj, id, null, convFactor, info);
      }
    }

  }

  // ==========================================================================================================
  private int getMfrID(int objID)
    throws CMAppException
  {
    Connection con        = null;
    PreparedStatement ps  = null;
    ResultSet rset        = null;

    try
    {
      con = SQLHelper.getConnection();
      // Reads the source part's current manufacturer, which is used when a save-as name carries no
      // prefix.
      ps  = con.prepareStatement("SELECT MANU_ID FROM MANU_PARTS WHERE ID = ?");
      ps.setInt(1, objID);
      rset = ps.executeQuery();
      if (rset.next())
      {
        return rset.getInt(1);
      }
      else
      {
        // A missing part raises an object-not-found error instead of returning a default ID.
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }
    }
    catch (SQLException sqe)
    {
      throw new CMAppException(sqe);
    }
    finally
    {
        BaseSQLHelper.close(con, ps, rset);
    }
  }

  private int getMfrID(String mfrName)
    throws CMAppException
  {
    Connection        con   = null;
    PreparedStatement ps    = null;
    ResultSet         rset  = null;

    try
    {
      con = SQLHelper.getConnection();
      // Matches the name exactly. If several manufacturers share the name, the first row returned
      // is used; if there is none, object-not-found is raised.
      ps  = con.prepareStatement("SELECT ID FROM MANUFACTURERS WHERE NAME = ?");
      ps.setString(1, mfrName);
      rset  = ps.executeQuery();

      if (rset.next())
      {
        return rset.getInt(1);
      }
      else
      {
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }
    }
    catch (SQLException sqe)
    {
      throw new CMAppException(sqe);
    }
    finally
    {
      BaseSQLHelper.close(con, ps, rset);
    }
  }

  /**
   * Get standard attribute ids
   *
   * @return standard attribute ID array
   */
  public int[] getStdAtts()
  {
    return MFRPART_STDATTS;
  }

  public String getDBTableName(CMObjectID id)
  {
    // Writes always target MANU_PARTS whatever the object ID, while loadTable reads MANU_PARTS_P2.
    return "MANU_PARTS";
  }

  /**
   * Get functional team attr id
   *
   * @return int
   */
  public int getFunctionalTeamAttribute()
  {
    // This is the attribute that loadTable fills from the FUNC_TEAM column.
    return 2000017231;
  }
}
