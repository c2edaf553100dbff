/*
 * Presents a supplier's manufacturer line cards as a table. loadTable takes the organization id
 * from the given object id and asks LineCardDAO for that organization's cards. It appends one row
 * per card and fills that row's attribute cells from the card. Each row also records the
 * manufacturer as its source object. The single instance is created eagerly and reached through
 * getInstance, since the constructor is private.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.MfrLineCardValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class SupplierMfrLCDAO extends BaseTableDAO {

  private static Logger log = Logger.getLogger(SupplierMfrLCDAO.class
      .getName());

  /**
   * Read once when the class loads, so later changes to the logger level do not affect the checks
   * guarded by this flag.
   */
  private static boolean debug = log.isDebugEnabled();

  private static SupplierMfrLCDAO m_instance = new SupplierMfrLCDAO();

  public static SupplierMfrLCDAO getInstance() {
    return m_instance;
  }

  private SupplierMfrLCDAO() {
  }

  public int getTableID() {
    return 3;
  }

  public BaseRow newRow(int rowID, int objID, int objClass,
      int columns, CMObjectFlags flags) {

    return new LineCardRow(columns, rowID, objID, objClass, flags);
  }

  // read-only table: insert, update and delete do nothing.
  public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
      throws CMAppException {
    BaseCacheVOTable table = createVOTable();
    try {
      // This must run before getColumnInfo is read, because it fills the table's attribute list;
      // that list's length becomes the column count of every appended row.
      setupAttList(context, objectID, table);
      int[] attList = table.getColumnInfo().getAttIDList();

      // The supplier's object id doubles as the organization id passed to loadMfrLineCards.
      int orgId = objectID.getObjectID();

      int attCtr = attList.length;

      LineCardDAO dao = LineCardDAO.getDAO();

      if (debug) {
        log.debug("Trying to load Mfr Line Card for supplier " + orgId
            + "....");
      }

      ArrayList lines = dao.loadMfrLineCards(orgId);

      if (debug) {
        log.debug("Loaded " + lines.size() + " lines!");
      }
      // This is the same class id given to appendRow below, and it forms the class part of each
      // row's manufacturer source object.
      int mfrClass = 1442;
      for (Iterator it = lines.iterator(); it.hasNext();) {
        MfrLineCardValue line = (MfrLineCardValue) it.next();
        int lineId = line.getId();

        // Each card becomes one row keyed by the card's id and object id, with attCtr columns and
        // no flags.
        LineCardRow row = (LineCardRow) super.appendRow(lineId, line
            .getObjId(), 1442, attCtr, null,
            table);

        // Values from list-type fields go into VOCellListValue cells; free-text fields such as
        // city, e-mail, fax, name and phone go into VOCellText cells.
        row.setValueByAtt(
            17530,
            new VOCellListValue(line.getRating()));
        row.setValueByAtt(17532,
            new VOCellListValue(line.getShipToId()));
        row.setValueByAtt(17700,
            new VOCellListValue(line.getCountry()));
        row.setValueByAtt(17702,
            new VOCellListValue(line.getContinent()));
        row.setValueByAtt(17701, new VOCellListValue(
            line.getRegion()));
        row.setValueByAtt(17689, new VOCellText(line
            .getMfrCity()));
        row.setValueByAtt(17691,
            new VOCellText(line.getMfrEmail()));
        row.setValueByAtt(17692, new VOCellText(line.getMfrFax()));
        row.setValueByAtt(17693, new VOCellListValue(line
            .getMfrStatus()));
        row.setValueByAtt(17694, new VOCellText(line.getMfrName()));
        row.setValueByAtt(17696, new VOCellText(line
            .getMfrZipCode()));
        row.setValueByAtt(17698, new VOCellListValue(line
            .getMfrType()));
        row.setValueByAtt(17699, new VOCellText(line.getMfrUrl()));
        row.setValueByAtt(17697, new VOCellListValue(
            line.getMfrState()));
        row.setValueByAtt(17764,
            new VOCellListValue(line.getLineType()));
        row.setValueByAtt(17688, new VOCellText(line
            .getMfrAddress()));
        row.setValueByAtt(17695, new VOCellText(line
            .getMfrPhone()));
        row.setValueByAtt(17690, new VOCellText(line
            .getMfrCountry()));

        log.debug("line.getMfrID==" + line.getMfrId());
        row.setMfrCommId(line.getMfrId());
        // Built from the manufacturer's id and type, this is the row's only source object, so the
        // row points back to that manufacturer.
        CMObjectID mfr = new CMObjectID(mfrClass, line.getMfrId(), line.getMfrType());

        row.setSourceObjects(new CMObjectID[] { mfr });

      }

    } catch (Exception ex) {
      // Any failure, including one from LineCardDAO, leaves the method as a CMAppException. The
      // stack trace is printed only if debug was on at class load.
      if (debug)
        ex.printStackTrace();
      throw CMAppException.convertException(ex);
    }
    return table;
  }

  public boolean insertRow(IClientContext context, CMObjectID objectID,
      BaseRow row, RequestRow request, TransactionInfo info)
      throws CMAppException {

    return false;
  }

  public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID,
      BaseRow row, RequestSaveAs request, TransactionInfo info)
      throws CMAppException {
    return false;

  }

  public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row,
      RequestRow request, TransactionInfo info) throws CMAppException {
    return false;
  }

  public boolean deleteRow(IClientContext hContext, CMObjectID id,
      RequestRow request, TransactionInfo info) throws CMAppException {
    return false;
  }

}
