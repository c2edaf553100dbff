/*
 * Singleton table DAO for table ID 4. loadTable sets up the attribute list and fetches the
 * organization's commodity line cards through LineCardDAO. It appends one LineCardRow per line
 * with rating, ship-to, geography, type and object-ID cells, and stores the commodity ID on the
 * row's value object. Any failure is rethrown as CMAppException.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.CommodityLCValue;
import com.jalvono.common.client.value.VOCellListValue;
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

/**
 * This DAO only loads the supplier's commodity line cards.
 * Insert, update and delete do nothing here.
 */
public class SupplierComLCDAO extends BaseTableDAO
{
  private static Logger log;
  /**
   * Read once at class initialization, so a later change of log level does not switch on this
   * class's debug output.
   */
  private static boolean debug;
  private static SupplierComLCDAO m_instance;

  static
  {
    log = Logger.getLogger(SupplierComLCDAO.class.getName());
    debug = log.isDebugEnabled();
    m_instance = new SupplierComLCDAO();
  }

  public static SupplierComLCDAO getInstance()
  {
    return m_instance;
  }

  private SupplierComLCDAO()
  {
  }

  public int getTableID()
  {
    return 4;  // commodity line card
  }

  public BaseRow newRow(int nRowID, int nObjID, int nObjClassId,
       int nCols, CMObjectFlags flags)
  {
    // Creates LineCardRow instances, which loadTable relies on when it casts appended rows.
    return new LineCardRow(nCols, nRowID, nObjID, nObjClassId, flags);
  }

  // just load, no change
  public  BaseCacheVOTable loadTable(IClientContext hContext,
      CMObjectID objId)
      throws CMAppException
  {
    BaseCacheVOTable table = createVOTable();
    try
    {
      // The attribute list is set up before any row is appended, so setValueByAtt has columns to
      // write to.
      setupAttList(hContext, objId, table);

      LineCardDAO dao = LineCardDAO.getDAO();

      // The object ID is used directly as the organization ID for the line-card query.
      int orgId = objId.getObjectID();
      if(debug)
        log.debug("Loading Commodity line card for supplier " + orgId + "....");
      ArrayList lines = dao.loadCommodityLineCards(orgId);
      if(debug)
        log.debug("Loaded " + lines.size() + " Commodity lines!");

      Iterator it = lines.iterator();

      while(it.hasNext())
      {
        CommodityLCValue line = (CommodityLCValue)it.next();
        int lineId = line.getId();
        // The row ID is the line's own ID; the class ID 2000004409, the column count 8 and null
        // flags are fixed for every row.
        LineCardRow row = (LineCardRow) super.appendRow(lineId,
            line.getObjId(), 2000004409,
            8, null, table);
        row.setValueByAtt(17534,
            new VOCellListValue(line.getRating()));
        row.setValueByAtt(17536,
            new VOCellListValue(line.getShipToId()));
        row.setValueByAtt(17703,
            new VOCellListValue(line.getCountry()));
        row.setValueByAtt(17705,
            new VOCellListValue(line.getContinent()));
        row.setValueByAtt(17704,
            new VOCellListValue(line.getRegion()));
        // set type
        row.setValueByAtt(17767,
            new VOCellListValue(line.getLineType()));

        row.setValueByAtt(17535,
            new VOCellListValue(line.getObjId()));
        // The commodity ID is not an attribute cell; it goes into the value row's
        // manufacturer/commodity field.
        row.setMfrCommId(line.getCommodityId());
      }
      return table;
    }
    catch(Exception e)
    {
      if(debug)
        e.printStackTrace();
      // Every exception, CMAppException included, passes through convertException; the stack trace
      // is printed only in debug mode.
      throw CMAppException.convertException(e);
    }
  }


  public boolean insertRow(IClientContext hContext, CMObjectID parentId, BaseRow row, RequestRow rr, TransactionInfo txInfo)
      throws CMAppException
  {
    return false;
  }

  /**
   * Save-as copies are not written either; this returns false like the other write methods.
   */
  public boolean insertRowSaveAs(IClientContext hContext, CMObjectID parentId, BaseRow row, RequestSaveAs rr, TransactionInfo txInfo)
  throws CMAppException
  {
    return false;
  }


  public boolean updateRow(IClientContext hContext, CMObjectID oSuppId,
                           BaseRow row, RequestRow rr,
                           TransactionInfo txInfo)
      throws CMAppException
  {
    return false;
  }


  public boolean deleteRow(IClientContext hContext, CMObjectID oSuppId,
      RequestRow rr, TransactionInfo txInfo)
      throws CMAppException
  {
    return false;
  }


}
