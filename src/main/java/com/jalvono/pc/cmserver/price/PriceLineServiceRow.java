/*
 * Manages the price line table of a price object: it loads rows for the client, checks edits, and
 * writes rows to the PRICELINE database table with JDBC. marshalTable copies the active rows of
 * the cached table into a client table, one page at a time, and fills in the normalized currency
 * values and conversion rates. Edits pass through setCellValue and setValue, which record typed
 * values on the PriceLineRow. When a unique-key attribute really changes, checkForDuplicates loads
 * the key fields from the dirty values and the row, then calls findDupKey; sameValue compares
 * those fields with each other row. The insert, update, delete and save-as paths build SQL and
 * compute the material and non-material totals, then refresh the cache and the revision flags. The
 * key fields, the saved context, the quantity-break flag and the new row ID are instance state
 * shared between calls, so a check must fill them before they are compared.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.currency.ConversionTable;
import com.jalvono.admin.server.currency.CurrencyConversionUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.query.WhereUsedQueryDAO;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.client.MultiListCellValueBuilder;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.cmserver.base.SourcingUtil;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The instance keeps state between calls, so key fields written by one duplicate check stay in
 * place until the next check overwrites them.
 */
public class PriceLineServiceRow extends RedlineServiceTable {
  /**
   * Marker held by the key fields until checkForDuplicates first fills them from a row or from
   * dirty values.
   */
  private static String UN_INITIALIZED = "UN_INITIALIZED";
  /**
   * Ship from and ship to of the row under check, as cell strings; checkForDuplicates turns a
   * missing value into "-1".
   */
  private String m_shipFrom = UN_INITIALIZED, m_shipTo = UN_INITIALIZED;

  /**
   * Effective dates of the row under check, as strings that AServerDate.parse reads in the date
   * checks; a missing value becomes "".
   */
  private String m_effFrom = UN_INITIALIZED, m_effTo = UN_INITIALIZED;
  /**
   * Quantity string of the row under check; "" when missing, compared numerically by isQtyEqual.
   */
  private String m_qty = UN_INITIALIZED;
  /**
   * Currency code of the row under check; "" when missing.
   */
  private String m_currencyCode = UN_INITIALIZED;
  /**
   * Set by checkForDuplicates once the key fields are filled; initializeAttrs clears it.
   */
  private boolean m_alreadyCheckedForDups = false;
  /**
   * Context saved by checkForDuplicates so that sameValue, which gets no context parameter, can
   * pass one on to the date-overlap checks.
   */
  private IClientContext m_hContext = null;

  /**
   * Material price attributes that getMaterialTotal walks in this order. 10765 comes first because
   * it is the base material price, and percentage entries later in the list are taken as a share
   * of it. hasPriceChanged also reads this list.
   */
  private static List MATERIAL_PRICE_LIST = Arrays.asList(new Object[] {
          new Integer(10765), new Integer(10768), new Integer(10769),
          new Integer(10770), new Integer(10771), new Integer(10772),
          new Integer(10738), new Integer(10739) });

  /**
   * Non-material price attributes that getNonMaterialTotal adds up as plain amounts;
   * hasPriceChanged also reads this list.
   */
  private static List NON_MATERIAL_PRICE_LIST = Arrays.asList(new Object[] {
          new Integer(10740), new Integer(10741), new Integer(10742),
          new Integer(10743), new Integer(10744), new Integer(10745),
          new Integer(10746), new Integer(10747), new Integer(10748),
          new Integer(10749), new Integer(10750), new Integer(10751),
          new Integer(10752), new Integer(10753), new Integer(10754),
          new Integer(10755), new Integer(10756), new Integer(10757),
          new Integer(10758), new Integer(10759), new Integer(10760),
          new Integer(10761), new Integer(10762), new Integer(10763),
          new Integer(10764)

});

  /**
   * Attribute IDs of the unique key, built by initializeAttrs; marshalTable adds or drops quantity
   * (10502) to match the price's quantity-break setting.
   */
  private List m_uniqueIdentifiers = null;
  /**
   * Last allow-quantity-breaks value read from the price row by findValueForQtyBreaks; sameValue
   * and checkForMissingFields depend on it being fresh.
   */
  private boolean m_allowQtyBreaks = true;
  /**
   * Row ID created by insertSaveAsRow and read back by saveAs right after the call; saveAs sets it
   * to -1 before each row.
   */
  private int m_newRowId = -1;

  /**
   * Base flag string passed to WhereUsedQueryDAO when getFlags works out the FLAGS column value.
   */
  private static final String flags = "00000000000000000000000000000000";

  public PriceLineServiceRow() {
    // Builds the unique-key list at once, so setValue can consult it even before any table is
    // marshalled.
    initializeAttrs();
  }

  public String getKeyAttValue(IClientContext hContext, int rowID) {
    // Price line rows report no key attribute value, so this returns null for every row ID.
    return null;
  }

  public void copyAttUponDelete(IClientContext hContext, CMObjectID id,
          BaseRow parentRow, BaseRow childRow, RequestRow request,
          TransactionInfo tInfo) throws CMAppException {
    return;
  }

  public int getTableID() {
    // Requests with table ID 5 get the price-line handling in saveRow, setCellValue, appendNewRow
    // and deleteRow; other IDs mostly go to the superclass.
    return 5;
  }

  /**
   * Pages through the cached rows. Rows are counted only when active, so the total in
   * setTotalCacheRows counts active rows, not only the returned page. startAt and range both 0
   * means all rows. Range 0 alone means every row from startAt on. Otherwise maxRow = startAt +
   * range, so startAt 20 and range 10 return rows 21 to 30 (0-based positions 20 to 29).
   */
  public IBaseClientTable marshalTable(IClientContext hContext,
          CMObjectID id, RequestLoadTable request) throws CMAppException {

    if (m_uniqueIdentifiers == null) {
      // Guards against a missing key list before the quantity entry is adjusted below.
      initializeAttrs();
    }

    // quantity (10502) belongs to the unique key only when quantity breaks
    // are allowed
    if (m_uniqueIdentifiers.contains(new Integer(10502))) {
      // The list lives on the instance, so adding or removing quantity here also changes which
      // edits setValue sends to the duplicate check, until the next marshal.
      if (!isQtyBreaksAllowed(hContext, id)) {
        m_uniqueIdentifiers.remove(new Integer(10502));
      }
    } else {
      if (isQtyBreaksAllowed(hContext, id)) {
        m_uniqueIdentifiers.add(new Integer(10502));
      }
    }

    // The page is built from the cached price line table rather than from the database, so it
    // reflects the last refreshObject.
    PriceLineCacheRow plTable = (PriceLineCacheRow) loadCachedTable(
            hContext, id);

    // request values
    int table = request.getTableID();
    int startAt = request.getStartAt();
    int range = request.getRange();
    int normCurrencyID = request.getNormCurrencyID();
    // maxRow keeps 0 when fetchAll is true, but the range test short-circuits on fetchAll, so that
    // value is never compared.
    boolean fetchAll = (startAt == 0 && range == 0);

    int maxRow = 0;
    // An empty exclude list means no attribute is kept out of currency normalization.
    List excludeList = new ArrayList(0);
    // currency code attribute
    List currencyCodeAttList = Collections.singletonList(new Integer(10508));

    if (!fetchAll) {
      if (range == 0) {
        // if range is set to zero, return all the rows after the startat
        // value
        maxRow = Integer.MAX_VALUE;
      } else {
        maxRow = startAt + range;
      }
    }

    IPriceService priceServ = IPriceService.INSTANCE;
    hContext.getUserID();

    CMObjectID changeID = request.getChangeID();
    // One request object is reused for every row; setWorkRowID points it at the row being tested
    // before each active check.
    RequestRowActive rqstRowActive = new RequestRowActive(changeID);
    rqstRowActive.setRedTable(plTable);

    int[] attListID = plTable.getAttIDList();
    int rowsMissing = 0, curRowCount = 0;
    // cpTable is the client-side table that receives the copied rows; its visible column count
    // sets how many columns get marshalled and normalized.
    IBaseServerTable cpTable = plTable.copyCat();
    int nVisible = cpTable.getNumberVisibleClientColumen();
    // Readable attributes are worked out once here and used only by the table 5 path through
    // marshalRow.
    int[] readableAtts = getReadableAtts(hContext, id, attListID,
            nVisible);
    BaseRow cpRow = null;
    // Table 6 loads flex data first and marshals rows through the redline path. A branch ID above
    // -1 counts toward paging, while exactly -1 only adds to rowsMissing; any other negative
    // branch ID is skipped without being counted.
    if (table == 6) {
      AgileFlexUtil.loadTableFlexData(hContext, plTable, id);
      Iterator iter = plTable.getIterator();
      while (iter.hasNext()) {
        BaseRedlineRow row = (BaseRedlineRow) iter.next();
        rqstRowActive.setWorkRowID(row.getID());
        // The dummy row is never returned, and only rows active for the requested change are
        // marshalled.
        if (row.getID() != plTable.getDummyRowId() && super.redlineRowActive(hContext, id, rqstRowActive)) {
          cpRow = super.redlineMarshallRow(hContext, plTable, row,
                  id, changeID, null, null, 2);
          boolean inRange = false;
          if (((BaseRedlineRow) cpRow).getBranchID() > -1) {
            // The count goes up before the range test, so curRowCount - 1 is the 0-based position
            // of this row among the counted rows.
            curRowCount++;
            if (fetchAll // return with all the rows
                    || ((curRowCount - 1 >= startAt) && // return with
                    // specific
                            // range
                    (curRowCount <= maxRow))) {
                 Date conversionDate = null;
                 // currency conversion date
                 int col = row.findColumn(10737);
                 if( col != -1 ) {
                  conversionDate = row.getDateValueByAtt(10737);
                }
                conversionDate = (conversionDate == null)? new java.util.Date():conversionDate;
                // Hands the copied row to SourcingUtil.normalizeCurrencies with the requested
                // currency, the currency-code attribute and the conversion date worked out above.
                SourcingUtil.normalizeCurrencies(cpRow, normCurrencyID,
                  attListID, currencyCodeAttList, excludeList,
                  nVisible, conversionDate, 4);

                // Runs after normalization so the rate cell reflects the row currency against the
                // user's currency on the conversion date.
                setConversionRate(hContext, cpRow);
                cpTable.appendRow(cpRow, true);
            }
          } else if (((BaseRedlineRow) cpRow).getBranchID() == -1) {
            rowsMissing++; // redlined row,
          }
        }
      }
    } else if (table == 5) {
      // When the discovery privilege setting is on, a row the user cannot discover adds to
      // rowsMissing and is left out of curRowCount, so it does not use up a place in the page.
      boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
      Iterator iter = plTable.getIterator();
      while (iter.hasNext()) {
        BaseRow row = (BaseRow) iter.next();
        rqstRowActive.setWorkRowID(row.getID());
        if (row.getID() != plTable.getDummyRowId() && super.rowActive(hContext, id, rqstRowActive)) {
          boolean canDiscover = true;
          if (fDiscPriv) {
            canDiscover = hasDiscoverPrivilege(hContext, row);
            if (canDiscover == false) {
              rowsMissing++;
              continue;
            }
          }
          curRowCount++;
          if (fetchAll // return with all the rows
                  || ((curRowCount - 1 >= startAt) && // return with specific
                          // range
                  (curRowCount <= maxRow))) {
            // Only rows inside the requested range are marshalled, so rows outside the page cost
            // an active check but no copy.
            cpRow = marshalRow(hContext, id, row, readableAtts,
                    nVisible);
            Date conversionDate = null;
            // currency conversion date
            int col = row.findColumn(10737);
            if( col != -1 ) {
              conversionDate = row.getDateValueByAtt(10737);
            }
            conversionDate = (conversionDate == null)? new java.util.Date():conversionDate;
            SourcingUtil.normalizeCurrencies(cpRow, normCurrencyID,
                    attListID, currencyCodeAttList, excludeList,
                    nVisible, conversionDate, 4);

            setConversionRate(hContext, cpRow);
            cpTable.appendRow(cpRow, true);
          }
        }
      }
    } else if (table == 9) {
      // Table 9 returns no stored rows, only one row that holds the attribute default values.
      setDefaultValuesRow(hContext, id, cpTable);
    }
    // The client gets the number of hidden rows and the number of counted rows, so it can tell the
    // full size of the paged table.
    cpTable.setRowMissing(rowsMissing);
    cpTable.setTotalCacheRows(curRowCount);
    return (IBaseClientTable) cpTable;
  }

  /**
   * Fills the conversion rate cell (10506) with the factor from the user's currency to the row's
   * currency code (10508) on the row's conversion date (10737). It returns without a change when a
   * column is missing, the currency cell is empty or not an integer, or no rate exists.
   */
  private void setConversionRate(IClientContext ctx, BaseRow row) throws CMAppException {

    int rateCol = row.findColumn(10506);
    if( rateCol == -1)
      return;   // only rows with a conversion rate attribute


    int dateCol = row.findColumn(10737);
    if( dateCol == -1)
      return;   // only rows with a conversion date attribute


    int cyCol = row.findColumn(10508);
    if( cyCol == -1)
      return;   // only rows with a currency code attribute

    // The conversion date cell is cast to VOCellDate, so that column must hold date cells; an
    // empty date falls back to the current time.
    VOCell cell = row.getCellValue(dateCol);
    Date dt = null;
    if( cell != null)
    	dt = ((com.jalvono.common.client.value.VOCellDate)cell).getDate();
    if( dt == null)
      dt = new java.util.Date();

    cell = row.getCellValue(cyCol);
    if( cell == null)
      return;

    // A currency value that is null or not numeric makes the Integer constructor throw
    // NumberFormatException, which leaves the rate cell untouched.
    int cyCode=0;
    try{
    	String value = cell.getValueString();
    	cyCode = new Integer(value).intValue();
    }
    catch(NumberFormatException ex){
      return;
    }

    // The table is built for the user's currency code from the context as of dt, and then asked
    // for the factor of the row's currency.
    ConversionTable convTable = getConvTable(ctx.getCurrencyCodeID(), dt);
    double ccRate = 1.0;
    try{
      ccRate = convTable.getConversionFactor(cyCode);
    }
    catch(CMAppException ex){
      // no conversion rate found
      if( ex.getErrorID() == 757)
        return;

      throw ex;
    }

    // The factor is stored as its Double string, so a factor of 0.8 becomes "0.8".
    row.setValue(rateCol, new Double(ccRate).toString());
  }

  private ConversionTable getConvTable(int userCy, Date dt)  throws CMAppException
  {
    // A new utility instance is created on every call, and every marshalled row calls this once.
    CurrencyConversionUtil cUtil = CurrencyConversionUtil.createInstance();

    return cUtil.getConversionTable(userCy, dt);
  }

  /**
   * Called to save rows after inline edit or after when row is added to the
   * session
   */
  public boolean saveRow(IClientContext hContext, CMObjectID id,
          BaseRow row, RequestRow request, TransactionInfo tInfo)
          throws CMAppException {
    // Requests with PID 100 check the required fields before the row is saved; saveAs sets PID 100
    // on the request it passes on for flex data.
    if (request.getPID() == 100) {
      checkForMissingFields(hContext, id, row);
    }

    // Table 5 rows take the superclass base save, and every other table takes the superclass
    // saveRow.
    if (request.getTableID() == 5) {
      return super.baseSaveRow(hContext, id, row, request, tInfo);
    }
    return super.saveRow(hContext, id, row, request, tInfo);
  }

  public BaseRow setCellValue(IClientContext hContext, CMObjectID id,
          BaseRow row, RequestRow request, TransactionInfo tInfo,
          int attID, String oldValue) throws CMAppException {
    // Makes sure the request carries the cached price line table before either path runs, so later
    // steps can find it on the request.
    if (request.getRedTable() == null) {
      request.setRedTable((IRedlineServerTable) loadCachedTable(
              hContext, id));
    }

    // Only table 5 edits go through this class's setValue, with its duplicate, required-field and
    // date checks.
    if (request.getTableID() == 5) {
      return setValue(hContext, id, row, request, tInfo, attID,
              oldValue);
    }
    return super.setCellValue(hContext, id, row, request, tInfo, attID,
            oldValue);
  }

  public BaseRow setValue(IClientContext hContext, CMObjectID id,
          BaseRow row, RequestRow request, TransactionInfo tInfo,
          int attID, String oldValue) throws CMAppException {

    // The dirty IDs and values are read before the switch because checkForDuplicates prefers them
    // over what the row holds.
    int[] dirtyIDs = request.getDirtyAttrIDs();
    String[] dirtyValues = request.getDirtyValues();

    boolean dateAttribute = false;
    int value = 0;
    PriceLineRow plRow = (PriceLineRow) row;
    boolean idValueChanged = false;
    // Each case stores the typed value on the PriceLineRow and decides whether the key value
    // really changed. idValueChanged starts true in every case, so if an old value cannot be
    // parsed the duplicate check still runs.
    switch (attID) {
      case 10502: // quantity
        idValueChanged = true;
        // qty starts at 1, so a new value that is not a number leaves the row quantity at 1, while
        // a null value sets it to 0.
        double qty = 1;
        try {
          //special handling for the DOUBLE numbers of Price Line quantity breaks
          String qtystr = row.getValueByAtt(attID);
          qty = (qtystr == null) ? 0 : Double.parseDouble(qtystr);
          if( oldValue == null || oldValue.trim().equals("")){
            idValueChanged = true;
          }
          else{
            // The old quantity is read with Integer.parseInt. An old value such as "2.5" throws;
            // the exception is swallowed, and idValueChanged stays true.
            idValueChanged = ( qty != Integer.parseInt(oldValue));
          }
        } catch (NumberFormatException ex) {
        }
        plRow.setQty(qty);
        break;
      case 10503: // effective from
        idValueChanged = true;
        dateAttribute = true;
        boolean foundEffTo = false;
        // An empty effective-from date is rejected at once with error 745, before any duplicate
        // check.
        Date effFrom = row.getDateValueByAtt(10503);
        if (effFrom == null) {
          throw new CMAppException(
                  745,
                  PCMessagesI18N.APDM_PRICE_NO_EFF_FROM_DATE);
        }
        if( oldValue == null || oldValue.trim().equals("")){
          idValueChanged = true;
        }
        else{
          // The change test parses the old string with AServerDate.parse and compares it with the
          // new Date, so the same date in another text form does not count as a change.
          idValueChanged = (!effFrom.equals(AServerDate.parse(oldValue)));
        }
        plRow.setEffFrom(effFrom);
        break;
      case 10504: // effective to
        idValueChanged = true;
        dateAttribute = true;
        boolean foundEffFrom = false;

        Date effTo = row.getDateValueByAtt(10504);
        // Effective-to may be empty. It counts as changed when exactly one of old and new is
        // empty, or when both are set and differ; empty to empty is not a change.
        if( oldValue == null || oldValue.trim().equals("")){
          if( effTo == null)
            idValueChanged = false;
          else
            idValueChanged = true;
        }
        else{
          if( effTo == null)
            idValueChanged = true;
          else
            idValueChanged = (!effTo.equals(AServerDate.parse(oldValue)));
        }

        plRow.setEffTo(effTo);
        break;

      case 10508: // currency code
        idValueChanged = true;
        try {
          // A NumberFormatException from either the new or the old value leaves value at -1, so
          // the row's currency code becomes -1.
          value = Integer.parseInt(row.getValueByAtt(attID));
          if( oldValue == null || oldValue.trim().equals("")){
            idValueChanged = true;
          }
          else{
            idValueChanged = ( value != Integer.parseInt(oldValue));
          }
        } catch (NumberFormatException ex) {
          value = -1;
        }
        plRow.setCurrencyCode(value);
        break;
      case 10509: // ship from
        idValueChanged = true;
        try {
          // Same parsing rule as the currency code: any NumberFormatException stores -1 as the
          // ship-from value.
          value = Integer.parseInt(row.getValueByAtt(attID));
          if( oldValue == null || oldValue.trim().equals("")){
            idValueChanged = true;
          }
          else{
            idValueChanged = ( value != Integer.parseInt(oldValue));
          }
        } catch (NumberFormatException ex) {
          value = -1;
        }
        plRow.setShipFrom(value);
        break;
      case 10510: // ship to
        idValueChanged = true;
        try {
          // Same parsing rule again: any NumberFormatException stores -1 as the ship-to value.
          value = Integer.parseInt(row.getValueByAtt(attID));
          if( oldValue == null || oldValue.trim().equals("")){
            idValueChanged = true;
          }
          else{
            idValueChanged = ( value != Integer.parseInt(oldValue));
          }
        } catch (NumberFormatException ex) {
          value = -1;
        }
        plRow.setShipTo(value);
        // ship to is required
        if (value == -1) {
          throw new CMAppException(
                  744,
                  PCMessagesI18N.APDM_PRICE_NO_SHIP_TO);
        }
        break;

    }
    // only check for duplicates when an attribute/attributes is involved in
    // the integrity constraint
    if (m_uniqueIdentifiers.contains(new Integer(attID)) && idValueChanged) {
      // dateAttribute is true only for the two effective-date cases, which makes
      // checkForDuplicates also check that the from date is not after the to date.
      checkForDuplicates(hContext, request, id, dirtyIDs, dirtyValues,
              plRow, attID, dateAttribute);
    }
    // The superclass setValue runs only after every check here has passed, because each failing
    // check throws first.
    return super.setValue(hContext, id, row, request, tInfo, attID,
            oldValue);
  }

  /**
   * Inserts a new price line row into the PRICELINE table.
   */
  public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
          BaseRow row, RequestRow request, TransactionInfo info)
          throws CMAppException {

    // A future conversion date is rejected before any SQL runs, so no row is written in that case.
    validateAttValue(hContext, id, row, request.getDirtyAttrIDs());
    BaseRedlineRow redlineRow = (BaseRedlineRow) row;
    CMObjectID changeIn = redlineRow.getChangeIn();

    CMObjectID changeOut = redlineRow.getChangeOut();
    // The parent of a redline row is stored as PRIOR_ROW.
    int priorRow = redlineRow.getParent();

    VOTableColumnInfo columnInfo = getTableColumnInfo(hContext, id);
    int nCellCtr = columnInfo.getAttCtr();
    int nAttID;

    int[] attIDs = columnInfo.getAttIDList();
    Connection conn = null;
    PreparedStatement ps = null;
    boolean computeTotals = false;

    try {
      StringBuffer sqlCmd = new StringBuffer();
      // The seven fixed columns are bound as parameters, and every other column gets an inline
      // literal from getSQLValue. The columns from genSaveColumnList must match the loop below one
      // to one, both skipping the same attCustomSave attributes, or the INSERT gets more values
      // than columns or fewer.
      sqlCmd.append("INSERT INTO ").append("PRICELINE").append(" ");
      sqlCmd.append("(ID, PRICE, PRIOR_ROW, CHANGE_IN, CHANGE_OUT, FLAGS, DATE_CREATED");
      sqlCmd.append(genSaveColumnList(hContext, id, "PRICELINE"));
      sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?");

      for (int col = 0; col < nCellCtr; col++) {
        // Totals are computed when any column of the table is a price attribute, not only when a
        // price cell is dirty.
        if (hasPriceChanged(attIDs[col])) {
          computeTotals = true;
        }

        if (!attCustomSave(hContext, id, attIDs[col], "PRICELINE")) {
          nAttID = attIDs[col];
          sqlCmd.append(",").append(getSQLValue(hContext, id, redlineRow, nAttID));
        }
      }

      sqlCmd.append(")");
      int plID = redlineRow.getID();
      int priceID = id.getObjectID();
      int changeInID = 0;
      // A missing change in or change out is stored as 0.
      if (changeIn != null) {
        changeInID = changeIn.getObjectID();
      }
      int changeOutID = 0;
      if (changeOut != null) {
        changeOutID = changeOut.getObjectID();
      }
      conn = ConnectionFactory.getFactory().getConnection();

      // FLAGS is worked out from the price and both change IDs through WhereUsedQueryDAO.
      String flags = getFlags(priceID, changeInID, changeOutID);

      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(1, plID);
      ps.setInt(2, priceID);
      ps.setInt(3, priorRow);
      ps.setInt(4, changeInID);
      ps.setInt(5, changeOutID);
      ps.setString(6, flags);
      ps.setTimestamp(7, AServerDate.getTimeStamp());
      ps.executeUpdate();

      // The insert statement is closed and cleared so the same connection can prepare the totals
      // update and finally does not close it twice.
      ps.close();
      ps = null;
      // compute prices only if there is a price based attribute change
      if (computeTotals) {
        sqlCmd = new StringBuffer();
        double matTotal = getMaterialTotal(hContext, row, id, request.getWarningMask());
        double nmTotal = getNonMaterialTotal(hContext, row, id, request.getWarningMask());
        // The total price is the sum of both parts, for example 210 material plus 20 non-material
        // gives 230.
        double totalPrice = matTotal + nmTotal;

        sqlCmd.append("UPDATE ").append("PRICELINE").append(" SET TOTAL_MATERIAL_PRICE = ?, TOTAL_NON_MATERIAL_PRICE = ?, ")
                .append("TOTAL_PRICE = ?, DATE_MODIFIED = ? WHERE ID = ?");

        ps = conn.prepareStatement(sqlCmd.toString());

        ps.setDouble(1, matTotal);
        ps.setDouble(2, nmTotal);
        ps.setDouble(3, totalPrice);
        ps.setTimestamp(4, AServerDate.getTimeStamp());
        ps.setInt(5, plID);
        ps.executeUpdate();
      }

    } catch (SQLException sqle) {
      // SQL failures are turned into CMAppException, and the finally block closes the connection
      // and any open statement.
      throw CMAppException.convertException(sqle);
    } finally {
      closeConnection(conn, ps, null);
    }

    // refresh the cache and update the revision flags
    RequestRowActive rqstRowActive = (RequestRowActive) request;
    // The cache is refreshed and reloaded before the revision flags are set, so hasRedlines and
    // hasRow read the table that holds the new row; setRedTable must come before those calls.
    refreshObject(hContext, id);
    PriceLineCacheRow plTable = (PriceLineCacheRow) loadCachedTable(hContext, id);
    rqstRowActive.setRedTable(plTable);
    setRevFlag(hContext, rqstRowActive.getChangeID(), id, hasRedlines(hContext,
            id, rqstRowActive), hasRow(hContext, id, rqstRowActive),
            request.getSiteID(), info);
    return true;
  }

  public BaseRow getNewRow(IClientContext hContext, CMObjectID id,
          int cellCtr) throws CMAppException {
    // Each new row gets a freshly generated ID and a PriceLineRow with the given number of cells.
    int rowID = genNewRowID();
    return new PriceLineRow(cellCtr, rowID, 0, 0, null);
  }

  public BaseRow appendNewRow(IClientContext hContext, CMObjectID id,
          RequestRow request) throws CMAppException {

    int tableID = request.getTableID();
    IPriceService srv = IPriceService.INSTANCE;
    RequestRowActive rqstRowActive = (RequestRowActive) request;
    // Uses the table already on the request, or loads the cached one, and stores it back so later
    // steps share it.
    IRedlineServerTable redTable = request.getRedTable();
    if (redTable == null) {
      redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
    }
    request.setRedTable(redTable);

    // For table 6, the first row of the cached table, when there is one, becomes the request's
    // work row before the superclass appends.
    if (tableID == 6) {
      Iterator it = redTable.getIterator();

      if (it.hasNext()) {
        BaseRedlineRow br = (BaseRedlineRow) it.next();
        ((RequestRowActive) request).setWorkRow(br);

      }
    }
    if (tableID == 5) {
      // Adding to table 5 needs modify rights on the table; without them error 360 is thrown
      // before any flag is changed.
      if (!srv.canModifyTable(hContext, id, request,
              5)) {
        throw new CMAppException(
                360,
                PCMessagesI18N.AGILE_IS_READONLY);
      }
      // mark the object as having price lines
      srv.updateObjectFlags(hContext, id, 2,
              true);

      // Table 5 returns a row filled with default values instead of the superclass append.
      return newRowSetDefaultValues(hContext, id, request);
    }

    return super.appendNewRow(hContext, id, request);
  }

  /*
   * Rejects a conversion date that lies in the future.
   */
  protected void validateAttValue(IClientContext hContext, CMObjectID id,
          BaseRow row, int[] atts) throws CMAppException {
    // A null list means nothing is dirty, so there is nothing to check.
    if (atts == null) {
      return;
    }

    for (int i = 0; i < atts.length; i++) {
      // Only the conversion date (10737) is checked; a date even one millisecond after the current
      // system time is rejected.
      if (atts[i] == 10737) {
        int attID = atts[i];
        VOCellDate cell = (VOCellDate) row.getCellValueByAtt(atts[i]);
        long currentTime = System.currentTimeMillis();
        if (cell != null && cell.getDate() != null && cell.getDate().getTime() > currentTime) {
          // The error carries the attribute name from the object's class and the attribute ID in
          // its ErrorInfo.
          CMAttInfo attr = AgAdminData.getClassAttribute(hContext,
                  id.getObjClass(), attID);
          String attName = attr.getAttName();

          CMAppException cme = new CMAppException(
                  584,
                  PCMessagesI18N.APDM_PRICELINE_FUTURE_CONVERSION_DATE,
                  attName);
          ErrorInfo info = new ErrorInfo();
          info.addAttr(new Long(attID));
          cme.setInfo(info);
          throw cme;
        }
      }
    }
  }

  /**
   * Updates the price line row in the PRICELINE table.
   */
  public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
          BaseRow row, RequestRow request, TransactionInfo info)
          throws CMAppException {
    // missing fields are checked here, on the final save
    checkForMissingFields(hContext, id, row);
    // Required fields are checked before the conversion date, so a missing field is reported
    // first.
    validateAttValue(hContext, id, row, request.getDirtyAttrIDs());

    CMObjectID changeIn = ((BaseRedlineRow) row).getChangeIn();
    CMObjectID changeOut = ((BaseRedlineRow) row).getChangeOut();
    int priorRow = ((BaseRedlineRow) row).getParent();

    // A change ID that is null or reports isNull is stored as 0.
    int cIn = (changeIn == null || changeIn.isNull() ? 0 : changeIn.getObjectID());
    int cOut = (changeOut == null || changeOut.isNull() ? 0 : changeOut.getObjectID());
    String flags = getFlags(id.getObjectID(), cIn, cOut);

    boolean computeTotals = false;

    IPriceService priceService = (IPriceService) getParentObj(id);

    StringBuffer sql = new StringBuffer();
    // When the row has a change in and a prior row, DATE_CREATED is copied from the prior row
    // through a subquery. That adds one extra parameter, which is bound further down.
    if (cIn > 0 && priorRow > 0) {
      sql.append("UPDATE ").append("PRICELINE").append(" SET ")
        .append("CHANGE_IN = ?, CHANGE_OUT = ?, PRIOR_ROW = ?, FLAGS = ?, DATE_CREATED=(")
        .append("SELECT DATE_CREATED FROM ").append("PRICELINE").append(" WHERE ID=?)");
    } else {
      sql.append("UPDATE ").append("PRICELINE").append(" SET ")
        .append("CHANGE_IN = ?, CHANGE_OUT = ?, PRIOR_ROW = ?, FLAGS = ?");
    }

    VOTableColumnInfo columnInfo = getTableColumnInfo(hContext, id);
    int[] attList = columnInfo.getAttIDList();
    int dirtyCtr = columnInfo.getAttCtr();
    int nAttID;
    CMAttInfo attInfo;
    boolean foundConvDate = false;
    // The loop covers every column of the table's column info, not only the dirty ones, so every
    // non-custom column is rewritten as col=literal.
    for (int i = 0; i < dirtyCtr; i++) {
      nAttID = attList[i];
      if (hasPriceChanged(nAttID)) {
        computeTotals = true;
      }
      // conversion date
      if (nAttID == 10737) {
        foundConvDate = true;
      }
      if (attCustomSave(hContext, id, attList[i], "PRICELINE")) {
        continue;
      }

      // The column name comes from the parent service's attribute info, and the literal from
      // getSQLValue.
      attInfo = priceService.getAttInfo(hContext, id, nAttID);
      sql.append(",").append(attInfo.getColName()).append("=")
         .append(getSQLValue(hContext, id, row, nAttID));
    }

    // When the table has no conversion date column, CONVERSION_DATE is set to the database's
    // current date through DAOUtil.getDate().
    if (!foundConvDate) {
      sql.append(", CONVERSION_DATE = " + DAOUtil.getDate() + " ");
    }

    // Here the totals are written into the SQL text as literal numbers rather than bound, and they
    // are computed from the row's current cells.
    if (computeTotals) {
      double matTotal = getMaterialTotal(hContext, row, id, request.getWarningMask());
      double nmTotal = getNonMaterialTotal(hContext, row, id, request.getWarningMask());
      double totalPrice = matTotal + nmTotal;

      sql.append(", TOTAL_MATERIAL_PRICE = " + matTotal + ", TOTAL_NON_MATERIAL_PRICE = " + nmTotal)
         .append(", TOTAL_PRICE = " + totalPrice);
    }

    sql.append(", DATE_MODIFIED = ? WHERE ID = ?");

    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sql.toString());

      // Binding order must follow the SQL above: change in, change out, prior row, flags, the
      // prior row again only when the subquery is present, then DATE_MODIFIED and ID. That makes 7
      // parameters with the subquery and 6 without.
      int i = 1;
      ps.setInt(i++, cIn);
      ps.setInt(i++, cOut);
      ps.setInt(i++, priorRow);
      ps.setString(i++, flags);
      if (cIn > 0 && priorRow > 0) {
        ps.setInt(i++, priorRow);
      }
      ps.setTimestamp(i++, AServerDate.getTimeStamp());
      ps.setInt(i++, row.getID());
      ps.executeUpdate();
    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      closeConnection(conn, ps, null);
    }

    RequestRowActive rqstRowActive = (RequestRowActive) request;
    // Same refresh sequence as insertSaveRow: refresh, reload, attach the table, then recompute
    // the revision flags.
    refreshObject(hContext, id);
    PriceLineCacheRow plTable = (PriceLineCacheRow) loadCachedTable(hContext, id);
    rqstRowActive.setRedTable(plTable);
    setRevFlag(hContext, rqstRowActive.getChangeID(), id, hasRedlines(hContext,
            id, rqstRowActive), hasRow(hContext, id, rqstRowActive),
            request.getSiteID(), info);
    return true;
  }

  public BaseRow deleteRow(IClientContext hContext, CMObjectID id,
          RequestRow request, TransactionInfo info) throws CMAppException {
    int tableID = request.getTableID();
    RequestRowActive rqstRowActive = (RequestRowActive) request;
    IRedlineServerTable redTable = request.getRedTable();
    if (redTable == null) {
      redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
    }
    request.setRedTable(redTable);

    IPriceService priceServ = IPriceService.INSTANCE;
    if (tableID == 5) {
      // Table 5 checks modify rights and returns a placeholder row with zero IDs; table 6 uses the
      // superclass delete, and any other table gets null.
      if (!priceServ.canModifyTable(hContext, id, request,
              5)) {
        throw new CMAppException(
                360,
                PCMessagesI18N.AGILE_IS_READONLY);
      }
      return new BaseRedlineRow(0, 0, 0, 0, null);
    } else if (tableID == 6) {
      return super.deleteRow(hContext, id, request, info);
    }

    return null;
  }

  /**
   * Deletes a price line row.
   */
  public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
          RequestRow request, TransactionInfo info) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;


    RequestRowActive rqstRowActive = (RequestRowActive) request;
    int rowID = request.getRowID();
    try {

      conn = ConnectionFactory.getFactory().getConnection();
      // Removes the PRICELINE record with the request's row ID before any cache or flag work.
      ps = conn.prepareStatement("DELETE " + "PRICELINE" + " WHERE ID = ?");
      ps.setInt(1, rowID);
      ps.executeUpdate();

      int specialID = rqstRowActive.getSpecialID();
      // nothing more to do when the 0x20 special flag is set
      if ((specialID & 0x20) != 32) {
        IRedlineServerTable redTable = request.getRedTable();
        if (redTable == null) {
          redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
          request.setRedTable(redTable);
        }
        // The row is removed from the cached table so that hasRedlines and hasRow no longer see
        // it.
        redTable.removeRow(rowID);
        if (request.getSiteID() == null) {
          // A request without a site gets the site ID (11760, 0) before the revision flags are
          // set.
          request.setSiteID(new CMObjectID(11760, 0));
        }
        setRevFlag(hContext, rqstRowActive.getChangeID(), id,
                hasRedlines(hContext, id, rqstRowActive),
                hasRow(hContext, id, rqstRowActive), request.getSiteID(), info);
        if ((request.getRevision() == null)
                || ((request.getRevision() != null) && ((request.getRevision()).getObjectID() == 0))) {// only when there is no revision yet
          // The object's flag bit 2 is set to whether any active row remains, which mirrors
          // appendNewRow setting it true.
          boolean hasRow = hasRow(hContext, id, rqstRowActive);
          IPriceService priceService = (IPriceService) getParentObj(id);
          priceService.updateObjectFlags(hContext, id,
                  2, hasRow);
        }
      }

    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      closeConnection(conn, ps, null);
    }

    return true;
  }

  public boolean insertSaveAsRow(IClientContext hContext,
          CMObjectID objID, BaseRow row, RequestSaveAs request,
          TransactionInfo info) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;

    try {
      // The new class comes from the save-as request, and sameClass compares it with the source
      // object's class.
      int newClass = request.getClassID();
      boolean sameClass = newClass == objID.getObjClass();
      int rdCount = 0;

      int rule = 0;
      if ((rule == 2) && !sameClass) {
        return true;
      }

      // The new ID is stored on the instance so saveAs can read it after this method returns.
      m_newRowId = genNewRowID();
      StringBuffer sqlCmd = new StringBuffer();
      sqlCmd.append("INSERT INTO ").append("PRICELINE").append(" ");
      sqlCmd
              .append("(ID, PRICE, PRIOR_ROW, CHANGE_IN, CHANGE_OUT, FLAGS, DATE_CREATED");
      String comp_flags = "00010000000000000000000000000000";
      row.getObjID();
      objID.getObjectID();
      int changeInID = 0;
      int changeOutID = 0;
      row.getSiteID();
      // The column list is built for the new class, and genSaveAsCopyAttrs must supply one value
      // per listed column in the same order.
      sqlCmd.append(genSaveAsColumnList(hContext, objID, newClass, "PRICELINE"));
      int changeIn = 0;
      sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ? ");

      sqlCmd.append(genSaveAsCopyAttrs(hContext, objID, row, m_newRowId,
              request.getClassID(), request.getSubclassID(), "PRICELINE",
              info));

      sqlCmd.append(")");
      int i = 1;

      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sqlCmd.toString());
      ps.setInt(i++, m_newRowId);
      // The copy belongs to the new object, has no prior row and no change in or change out, and
      // gets its own FLAGS string.
      ps.setInt(i++, (request).getNewObjectID());
      ps.setInt(i++, 0);
      ps.setInt(i++, changeIn);
      ps.setInt(i++, 0);
      ps.setString(i++, comp_flags);
      ps.setTimestamp(i++, AServerDate.getTimeStamp());
      ps.executeUpdate();
      ps.close();
      ps = null;

      sqlCmd = new StringBuffer();
      // Save-as always recomputes and writes the totals; the attribute definitions come from the
      // source object ID, and the values from the copied row.
      double matTotal = getMaterialTotal(hContext, row, objID, request.getWarningMask());
      double nmTotal = getNonMaterialTotal(hContext, row, objID, request.getWarningMask());
      double totalPrice = matTotal + nmTotal;

      sqlCmd.append("UPDATE ").append("PRICELINE").append(" SET TOTAL_MATERIAL_PRICE = ?, TOTAL_NON_MATERIAL_PRICE = ?, ")
              .append("TOTAL_PRICE = ?, DATE_MODIFIED = ? WHERE ID = ?");
      ps = conn.prepareStatement(sqlCmd.toString());

      ps.setDouble(1, matTotal);
      ps.setDouble(2, nmTotal);
      ps.setDouble(3, totalPrice);
      ps.setTimestamp(4, AServerDate.getTimeStamp());
      ps.setInt(5, m_newRowId);
      ps.executeUpdate();

    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      closeConnection(conn, ps, null);
    }

    return true;
  }

  public void saveAs(IClientContext hContext, CMObjectID objID,
    RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {
    // Walks the source object's cached rows and copies each active one to the new object, together
    // with its flex table data.
    PriceLineCacheRow plTable = (PriceLineCacheRow) loadCachedTable(hContext, objID);
    CMObjectID changeID = request.getRevision();
    RequestRowActive rqstRowActive = new RequestRowActive(changeID);
    rqstRowActive.setRedTable(plTable);
    IPriceService priceServ = IPriceService.INSTANCE;
    Iterator iter = plTable.getIterator();
    while (iter.hasNext()) {
      PriceLineRow iterRow = (PriceLineRow) iter.next();
      // Each row is copied with copyCat before resetSaveAsAtt changes it, so the cached source row
      // is not the one being edited.
      PriceLineRow row = (PriceLineRow) iterRow.copyCat();
      rqstRowActive.setWorkRowID(row.getID());
      // Rows not active for the request's revision are not copied.
      if (!super.rowActive(hContext, objID, rqstRowActive)) {
        continue;
      }
      // Resetting the ID before each insert keeps a stale ID from the previous row out of the flex
      // data save.
      m_newRowId = -1;
      resetSaveAsAtt(hContext, objID, row, request);
      insertSaveAsRow(hContext, objID, row, request, tInfo);
      if (m_newRowId > 0) {
        row.setID(m_newRowId);
        rqstRowActive.setPID(100);
        // Flex data is saved under the new object number with the source object's class and
        // subclass.
        CMObjectID newobjID = new CMObjectID(objID.getObjClass(),
                request.getNewObjectID(), objID.getSubClass());
        saveFlexTableData(hContext, newobjID, row, rqstRowActive,
                tInfo);
      }
    }
  }

  protected int getRevBomFlagBit() {
    return 0;
  }

  protected int getRevRedlineBomFlagBit() {
    return 3;
  }

  private String getFlags(int priceID, int changeInID, int changeOutID) throws CMAppException {
    // Delegates to WhereUsedQueryDAO with the price ID, both change IDs and the base flags string.
    return WhereUsedQueryDAO.getInstance().getFlg45UpdRedlineFlg(priceID, changeInID,
            changeOutID, 0, flags);
  }

  /**
   * Gets the total material price for a price line and validates each
   * material price against the business rules.
   */
  private double getMaterialTotal(IClientContext hContext, BaseRow row,
                                  CMObjectID id, CMWarning warningMask) throws CMAppException {
    // Adds the visible material prices. Fixed amounts are added as they are, and percentage
    // amounts are applied to the base material price (10765). Each value is checked against the
    // zero and negative business rules first, and empty or NaN cells are skipped.
    double matTotal = 0;

    double materialPrice = 0;

    VOCellMoney mny = null;
    Double dbl = null;

    CMAttInfo att = null;
    int attID = 0;

    // Business rules 655 and 656 set how zero and negative material prices are handled;
    // validateMaterialPrice reads them.
    int zeroRule = AgAdminData.getBusinessRule(hContext,
            655);
    int negRule = AgAdminData.getBusinessRule(hContext,
            656);

    for (Iterator it = MATERIAL_PRICE_LIST.iterator(); it.hasNext();) {
      attID = ((Integer) it.next()).intValue();
      att = AgAdminData.getClassAttribute(hContext,
              getSubclassOrClass(id), attID);
      // Attributes are skipped when property 609 is false or they are not visible, so hidden
      // prices add nothing to the total.
      if (!att.getPropBooleanValue(609) ||
              !att.isVisible()) { // hidden att
        continue;
      }

      // Price cells are cast to VOCellMoney, so these attributes must hold money cells.
      mny = (VOCellMoney) row.getCellValueByAtt(attID);
      if (mny == null) {
        continue;
      }
      dbl = mny.getValue();
      if ((dbl == null) || (dbl.isNaN())) {
        continue;
      }

      double val = dbl.doubleValue();

      String prjName = null;
      // The project name (10507) is read again for every attribute; validateMaterialPrice uses it
      // only when a zero price needs the project lookup.
      VOCell prjNameCell = row.getCellValueByAtt(10507);
      if (prjNameCell != null) {
        prjName = ((VOCellText) prjNameCell).getValueString();
      }

      try {
        validateMaterialPrice(hContext, val, zeroRule, negRule, warningMask,
                att, id.getObjectID(), prjName);
      } catch (SQLException sqle) {
        throw CMAppException.convertException(sqle);
      }

      // material price
      if (attID == 10765) {
        materialPrice = val;
      }

      // For example, a fixed base of 200 and a later 5 percent entry give 200 + (200 * 5) / 100 =
      // 210.
      if (isAttributeFixed(att)) {
        matTotal += val;
      } else {
        // percentage of the material price
        matTotal += (materialPrice * val) / 100;
      }

    }

    return matTotal;

  }

  /**
   * Gets the total non material price for a price line and validates each
   * non material price against the business rules.
   */
  private double getNonMaterialTotal(IClientContext hContext, BaseRow row,
                                     CMObjectID id, CMWarning warningMask) throws CMAppException {
    // Adds the visible non-material prices as plain amounts after checking each one against rules
    // 659 and 660; 15 and 5 give 20.
    double nmTotal = 0;

    VOCellMoney mny = null;
    Double dbl = null;

    CMAttInfo att = null;
    int attID = 0;

    int zeroRule = AgAdminData.getBusinessRule(hContext,
            659);
    int negRule = AgAdminData.getBusinessRule(hContext,
            660);

    for (Iterator it = NON_MATERIAL_PRICE_LIST.iterator(); it.hasNext();) {
      attID = ((Integer) it.next()).intValue();
      att = AgAdminData.getClassAttribute(hContext,
              getSubclassOrClass(id), attID);
      if (!att.getPropBooleanValue(609) ||
              !att.isVisible()) { // hidden att
        continue;
      }

      mny = (VOCellMoney) row.getCellValueByAtt(attID);
      if (mny == null) {
        continue;
      }
      dbl = mny.getValue();
      if ((dbl == null) || (dbl.isNaN())) {
        continue;
      }

      double val = dbl.doubleValue();
      validateNonMaterialPrice(hContext, val, zeroRule, negRule, warningMask,
              att);

      nmTotal += val;

    }

    return nmTotal;

  }

  private void validateMaterialPrice(IClientContext hContext, double val,
                                     int zeroRule, int negRule, CMWarning warningMask, CMAttInfo att, int priceId, String prjName)
          throws CMAppException, SQLException {
    // With rule 2, a zero material price is allowed only when the project item of this price's
    // item is quoted as 0. With no project name, or no matching item row, intemQuoteAs stays -1,
    // and error 815 is thrown.
    if (val == 0D) {
      if (zeroRule == 2) {

        int intemQuoteAs = -1;

        if (prjName != null) {
          String sql = "select sci_quote_as from sc_item where sci_project_fk in (select pj_pk from project where project.pj_number = ?) and sci_item_src_fk in (select item from price where id = ?)";
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = null;
          try {
            // The statement and the connection are closed in finally even when the query fails.
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, prjName);
            ps.setLong(2, priceId);
            rs = ps.executeQuery();
            if (rs.next()) {
              intemQuoteAs = rs.getInt(1);
            }
          } finally {
            if (ps != null) {
              ps.close();
            }
            if (conn != null) {
              conn.close();
            }
          }
        }
        if (intemQuoteAs != 0) // a zero material price is allowed only when
        // the project item is quoted as 0
        {
          throw createException(att,
                  815,
                  PCMessagesI18N.APDM_PRICELINE_ZERO_MAT_PRICE);
        }
      } else if (zeroRule == 3 &&
              !warningMask.isSet(816)) {
        CMAppException cme = new CMAppException(
                816,
                PCMessagesI18N.APDM_PRICELINE_ZERO_MAT_PRICE_WARNING);
        cme.setOptions(hContext);
        throw cme;

      }
    }
    // Zero and negative are separate cases, because 0 is not below 0. Rule 2 throws error 817, and
    // rule 3 throws warning 818 unless it is masked.
    if (val < 0D) {
      if (negRule == 2) {
        throw createException(att,
                817,
                PCMessagesI18N.APDM_PRICELINE_NEGATIVE_MAT_PRICE);
      } else if (negRule == 3 &&
              !warningMask.isSet(818)) {
        CMAppException cme = new CMAppException(
                818,
                PCMessagesI18N.APDM_PRICELINE_NEGATIVE_MAT_PRICE_WARNING);
        cme.setOptions(hContext);
        throw cme;
      }
    }
  }

  private void validateNonMaterialPrice(IClientContext hContext, double val,
                                        int zeroRule, int negRule, CMWarning warningMask, CMAttInfo att)
          throws CMAppException {
    // Same scheme as validateMaterialPrice without the project lookup: zero gives error 819 or
    // warning 820, negative gives error 821 or warning 822, and other rule values let the price
    // through.
    if (val == 0D) {
      if (zeroRule == 2) {
        throw createException(att,
                819,
                PCMessagesI18N.APDM_PRICELINE_ZERO_NON_MAT_PRICE);
      } else if (zeroRule == 3 &&
              !warningMask.isSet(820)) {
        CMAppException cme = new CMAppException(
                820,
                PCMessagesI18N.APDM_PRICELINE_ZERO_NON_MAT_PRICE_WARNING);
        cme.setOptions(hContext);
        throw cme;
      }
    }
    if (val < 0D) {
      if (negRule == 2) {
        throw createException(att,
                821,
                PCMessagesI18N.APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE);
      } else if (negRule == 3 &&
              !warningMask.isSet(822)) {
        CMAppException cme = new CMAppException(
                822,
                PCMessagesI18N.APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE_WARNING);
        cme.setOptions(hContext);
        throw cme;
      }
    }
  }

  private static boolean isAttributeFixed(CMAttInfo attInfo) {
    // Property 551 equal to 0 marks a fixed amount; any other value makes getMaterialTotal treat
    // the price as a percentage.
    int fixed = attInfo.getPropIntValue(551);
    return fixed == 0;
  }

  private boolean hasPriceChanged(int attID) {
    // Returns true for any material or non-material price attribute, whatever its value; callers
    // use it to decide whether totals are recomputed.
    if (MATERIAL_PRICE_LIST.contains(new Integer(attID)))
      return true;
    else if (NON_MATERIAL_PRICE_LIST.contains(new Integer(attID)))
      return true;

    return false;
  }

  public boolean attCustomSave(IClientContext hContext, CMObjectID id,
                               int attID, String savingTableName) {
    // The three total columns are kept out of the generic column and value lists; the insert and
    // update paths write them from the computed totals.
    switch (attID) {
      // totals are computed on save
      case 10513:
      case 10514:
      case 10515:
        return true;
      default:
        return super.attCustomSave(hContext, id, attID, savingTableName);
    }
  }

  protected boolean sameValue(IBaseServerTable redTable, String key,
                              int attID, int rowID, BaseRow row, RequestRow request) throws CMAppException {
    VOCell cell = null;

    // Missing cells default to "-1" for ship values and "" for the others, the same defaults
    // checkForDuplicates gives the key fields, so two empty values compare as equal.
    String shipFrom = new Integer(-1).toString();
    String shipTo = new Integer(-1).toString();

    String effFrom = "";
    String effTo = "";
    String qty = "";
    String currencyCode = "";

    // Only attID 0, the call made by checkForDuplicates through findDupKey, is handled; any other
    // attID returns false.
    if (attID == 0) {
      cell = redTable.getCellValueByAttAtRow(10509,
              rowID);
      if (cell != null && cell.getValueString() != null) {
        shipFrom = cell.getValueString();
      }

      cell = redTable.getCellValueByAttAtRow(10510,
              rowID);
      if (cell != null && cell.getValueString() != null) {
        shipTo = cell.getValueString();
      }

      cell = redTable.getCellValueByAttAtRow(10503,
              rowID);
      if (cell != null && cell.getValueString() != null) {
        effFrom = cell.getValueString();
      }
      cell = redTable.getCellValueByAttAtRow(10504,
              rowID);
      if (cell != null && cell.getValueString() != null) {
        effTo = cell.getValueString();
      }
      cell = redTable.getCellValueByAttAtRow(10502, rowID);
      if (cell != null && cell.getValueString() != null) {
        qty = cell.getValueString();
      }
      cell = redTable.getCellValueByAttAtRow(10508,
              rowID);
      if (cell != null && cell.getValueString() != null) {
        currencyCode = cell.getValueString();
      }

      // A full match of ship from, ship to, both dates and currency is a duplicate when quantity
      // breaks are off, or when the quantities are also equal.
      if (m_shipFrom.equals(shipFrom) && m_shipTo.equals(shipTo) &&
              m_effFrom.equals(effFrom) && m_effTo.equals(effTo) &&
              m_currencyCode.equals(currencyCode)) {
        // if quantity breaks are allowed...then go on to check if
        // quantity is also same.
        // otherwise, no need to check for quantity, because the ship from &
        // ship to, effective dates and currency code are same.
        if (m_allowQtyBreaks) {
          return isQtyEqual(m_qty, qty);
        }
        return true;
      } else {
        // only if ship from, ship to and currency code are same...
        if (m_shipFrom.equals(shipFrom)
                && m_shipTo.equals(shipTo)
                && m_currencyCode.equals(currencyCode)) {

          if (m_allowQtyBreaks) {
            // check for overlapping dates, only if quantity is same

            if (isQtyEqual(m_qty, qty)) {
              checkForOverlappingDates(m_hContext, effFrom, effTo, request.getWarningMask());
            }
          } else {
            // check for overlapping dates.
            checkForOverlappingDates(m_hContext, effFrom, effTo, request.getWarningMask());
          }
        }

      }
    }
    return false;
  }

  // meant for quantity comparison

  private boolean isQtyEqual(String sQty1, String sQty2) {
    // Two non-empty values are compared as numbers, so "2" equals "2.0". Otherwise string equality
    // applies, so "" matches "" but not "5".
    if (sQty1 != null && !sQty1.equals("") && sQty2 != null
            && !sQty2.equals("")) {
      double dQty1 = Double.valueOf(sQty1).doubleValue();
      double dQty2 = Double.valueOf(sQty2).doubleValue();
      return dQty1 == dQty2;
    } else {
      return sQty1.equals(sQty2);
    }
  }

  // meant to check for overlapping dates
  private void checkForOverlappingDates(IClientContext hContext,
                                        String effFrom, String effTo, CMWarning warningMask) throws CMAppException {

    // Rule 671 decides whether an overlap is an error, a warning, or ignored. The current row's
    // dates come from the key fields, and the other row's dates from the arguments.
    int rule = AgAdminData.getBusinessRule(hContext,
            671);
    Date ctEffFrom = AServerDate.parse(m_effFrom);
    Date ctEffTo = AServerDate.parse(m_effTo);
    Date oldEffFrom = AServerDate.parse(effFrom);
    Date oldEffTo = AServerDate.parse(effTo);
    // With both end dates set, an overlap is found when the current start or end lies inside the
    // other range, or the other start lies inside the current range, ends included. For example,
    // days 1 to 10 against days 5 to 20 overlap through the current end.
    if (oldEffTo != null && ctEffTo != null) {

      if ((ctEffFrom.equals(oldEffFrom) || ctEffFrom.after(oldEffFrom)) &&
              (ctEffFrom.equals(oldEffTo) || ctEffFrom.before(oldEffTo))) {
        applyRuleForOverlappingDates(hContext, rule, warningMask);
      }
      if ((ctEffTo.equals(oldEffFrom) || ctEffTo.after(oldEffFrom)) &&
              (ctEffTo.equals(oldEffTo) || ctEffTo.before(oldEffTo))) {
        applyRuleForOverlappingDates(hContext, rule, warningMask);
      }

      if ((oldEffFrom.equals(ctEffFrom) || oldEffFrom.after(ctEffFrom)) &&
              (oldEffFrom.equals(ctEffTo) || oldEffFrom.before(ctEffTo))) {
        applyRuleForOverlappingDates(hContext, rule, warningMask);
      }

    } else if (oldEffTo != null && ctEffTo == null) {
      // If only the current range is open-ended, it overlaps unless it starts after the other
      // range ends.
      if (!ctEffFrom.after(oldEffTo)) {
        applyRuleForOverlappingDates(hContext, rule, warningMask);
      }
    } else if (ctEffTo != null && oldEffTo == null) {
      // If only the other range is open-ended, the current range overlaps unless it ends before
      // the other one starts.
      if (!ctEffTo.before(oldEffFrom)) {
        applyRuleForOverlappingDates(hContext, rule, warningMask);
      }
    } else if (ctEffTo == null && oldEffTo == null) {
      // Two open-ended ranges always overlap.
      applyRuleForOverlappingDates(hContext, rule, warningMask);
    }
  }

  private void applyRuleForOverlappingDates(IClientContext hContext,
                                            int rule, CMWarning warningMask) throws CMAppException {
    // Rule 2 throws error 730; rule 3 throws warning 731 unless it is masked, taking its options
    // from the saved context; any other rule value lets the overlap stand.
    if (rule == 2) {
      throw new CMAppException(
              730,
              PCMessagesI18N.APDM_OVERLAPPING_PRICELINES);
    } else if (rule == 3 &&
            !warningMask.isSet(731)) {
      CMAppException cme = new CMAppException(
              731,
              PCMessagesI18N.APDM_OVERLAPPING_PRICELINES_WARNING);
      cme.setOptions(m_hContext);
      throw cme;
    }
  }

  /**
   * Checks whether another price line has the same combination of ship from,
   * ship to, effective from, effective to, quantity and currency. The
   * instance variables are populated from the dirty values, or from the row
   * for the attributes that are not dirty, and then findDupKey compares them
   * with each row. Throws the duplicate price line exception when a duplicate
   * is found.
   */
  private void checkForDuplicates(IClientContext hContext,
                                  RequestRow request, CMObjectID id, int[] dirtyIDs,
                                  String[] dirtyValues, PriceLineRow row, int attID, boolean isDateAttr)
          throws CMAppException {
    VOCell cell = null;
    boolean dirtySF = false;
    boolean dirtyST = false;
    boolean dirtyEF = false;
    boolean dirtyET = false;
    boolean dirtyQty = false;
    boolean dirtyCc = false;

    // Dirty values come first because they hold the user's latest input; if an ID appears twice,
    // the last value wins.
    if (dirtyIDs != null && dirtyIDs.length > 0) {

      // populate the instance variables with the latest values

      int sz = dirtyIDs.length;
      for (int i = 0; i < sz; i++) {
        if (dirtyIDs[i] == 10509) {
          m_shipFrom = dirtyValues[i];
          dirtySF = true;
        }
        if (dirtyIDs[i] == 10510) {
          m_shipTo = dirtyValues[i];
          dirtyST = true;

        }
        if (dirtyIDs[i] == 10503) {
          m_effFrom = dirtyValues[i];
          dirtyEF = true;

        }
        if (dirtyIDs[i] == 10504) {
          m_effTo = dirtyValues[i];
          dirtyET = true;

        }
        if (dirtyIDs[i] == 10502) {
          m_qty = dirtyValues[i];
          if (m_qty == null) {
            m_qty = "";
          }
          dirtyQty = true;

        }
        if (dirtyIDs[i] == 10508) {
          m_currencyCode = dirtyValues[i];
          dirtyCc = true;

        }
      }
    }
    // values that are not dirty are taken from the row
    if (!dirtySF) {
      m_shipFrom = getValueFromRow(10509, row);
    }
    // An empty ship value becomes "-1", the same default sameValue uses for a missing cell.
    if (m_shipFrom == null || m_shipFrom.equals("")) {
      m_shipFrom = new Integer(-1).toString();
    }
    if (!dirtyST) {
      m_shipTo = getValueFromRow(10510, row);
    }

    if (m_shipTo == null || m_shipTo.equals("")) {
      m_shipTo = new Integer(-1).toString();
    }
    if (!dirtyEF) {
      m_effFrom = getValueFromRow(10503, row);
    }
    if (m_effFrom == null) {
      m_effFrom = "";
    }

    if (!dirtyET) {
      m_effTo = getValueFromRow(10504, row);
    }
    if (m_effTo == null) {
      m_effTo = "";
    }

    if (!dirtyQty) {
      m_qty = getValueFromRow(10502, row);
      if (m_qty == null) {
        m_qty = "";
      }
    }

    if (!dirtyCc) {
      m_currencyCode = getValueFromRow(10508, row);
    }
    if (m_currencyCode == null) {
      m_currencyCode = "";
    }

    // The context is saved before findDupKey so that sameValue can pass it on to the overlap rule.
    m_alreadyCheckedForDups = true;
    m_hContext = hContext;

    // attID 0 and an empty key ask for the duplicate check of the whole key, and a positive result
    // counts as a duplicate and throws error 720.
    if (findDupKey(hContext, id, row.getID(), 0, "",  request) > 0) {
      throw new CMAppException(
              720,
              PCMessagesI18N.APDM_DUPLICATE_PRICELINE);
    }
    
    // The from/to order is checked only after an effective-date edit has passed the duplicate
    // check.
    if(isDateAttr){
      checkForDateMismatch(attID);
    }
  }

  private void checkForDateMismatch(int attID) throws CMAppException{
    // A from date after the to date throws error 756 for the edited attribute; equal dates, or
    // either date missing, pass.
    Date ctEffFrom = AServerDate.parse(m_effFrom);
    Date ctEffTo = AServerDate.parse(m_effTo);
    if(ctEffFrom != null && ctEffTo != null){
      if(ctEffFrom.after(ctEffTo)){
        CMAppException e =  new CMAppException(756,
            PCMessagesI18N.APDM_PRICE_EFF_DATE_MISTMATCH);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.addAttr(new Long(attID), PCMessagesI18N.APDM_PRICE_EFF_DATE_MISTMATCH);
        e.setInfo(errorInfo);
        throw e;
      }
    }
    
  }
  /**
   * Returns the value of the attribute in the row, or null if the column is
   * not present in the table or the value is null.
   *
   * @param attID
   *            the attribute id
   * @param row
   *            the current row object of the table
   * @return the value of the attribute or null
   */
  private String getValueFromRow(int attID, PriceLineRow row) {
    VOCell cell = null;
    // A column missing from the row gives null, and the caller then puts its default in place.
    if (row.findColumn(attID) != -1) {
      cell = row.getCellValueByAtt(attID);
      if (cell != null && cell.getValueString() != null) {
        return cell.getValueString();
      }
    }
    return null;
  }

  private void initializeAttrs() {
    // Clears the checked flag and rebuilds the full key with quantity included; marshalTable may
    // drop quantity again later.
    m_alreadyCheckedForDups = false;
    m_uniqueIdentifiers = new ArrayList(5);
    // ship from, ship to, effective from, effective to, quantity, currency code
    m_uniqueIdentifiers.add(new Integer(10509));
    m_uniqueIdentifiers.add(new Integer(10510));
    m_uniqueIdentifiers.add(new Integer(10503));
    m_uniqueIdentifiers.add(new Integer(10504));
    m_uniqueIdentifiers.add(new Integer(10502));
    m_uniqueIdentifiers.add(new Integer(10508));
  }

  /**
   * Checks that ship to, quantity (when quantity breaks are allowed) and
   * effective from are set.
   */
  private void checkForMissingFields(IClientContext hContext, CMObjectID id, BaseRow row)
          throws CMAppException {
    VOTableColumnInfo colInfo = row.getColumnInfo();
    // Each check runs only when the row's column info has that attribute. A ship-to value that is
    // not an integer or is -1 throws error 744.
    if (colInfo.findColumn(10510) != -1) {
      int value = -1;
      try {
        value = Integer.parseInt(row.getValueByAtt(10510));
      } catch (NumberFormatException ex) {
        value = -1;
      }
      if (value == -1) {
        throw new CMAppException(
                744,
                PCMessagesI18N.APDM_PRICE_NO_SHIP_TO);
      }
    }

    if (colInfo.findColumn(10502) != -1) {
      String qty = row.getValueByAtt(10502);
      // An empty quantity is an error (748) only when quantity breaks are allowed; this call also
      // refreshes m_allowQtyBreaks.
      if ((qty == null || qty.equals("")) && isQtyBreaksAllowed(hContext, id)) {
        throw new CMAppException(
                748,
                PCMessagesI18N.APDM_PRICE_NO_QTY);
      }

    }

    if (colInfo.findColumn(10503) != -1) {
      // An empty effective-from date throws error 745.
      Date effFrom = row.getDateValueByAtt(10503);
      if (effFrom == null) {
        throw new CMAppException(
                745,
                PCMessagesI18N.APDM_PRICE_NO_EFF_FROM_DATE);
      }
    }
  }

  /**
   * Reads whether quantity breaks are allowed before the duplicate check and
   * then calls super.findDupKey().
   */
  public int findDupKey(IClientContext hContext, CMObjectID id, int currentRowID,
                        int attID, String key,  RequestRow request)
          throws CMAppException {

    // Refreshes m_allowQtyBreaks before the superclass search, so sameValue sees the price's
    // current setting.
    if (attID == 0) {// for duplicates check only
      // check here if qty breaks are supported for this table
      findValueForQtyBreaks(hContext, id);
    }
    return super.findDupKey(hContext, id, currentRowID, attID, key, request);
  }

  /**
   * Reads the allow quantity breaks property from the price table and stores
   * the value in the instance variable.
   */
  private void findValueForQtyBreaks(IClientContext hContext, CMObjectID id)
          throws CMAppException {
    IBaseServerTable tbl = IPriceService.INSTANCE.getTable(
            0).loadCachedTable(hContext, id);
    // The first row of the price table is cast to PriceRow and holds the allow-quantity-breaks
    // setting.
    PriceRow row = (PriceRow) tbl.getFirstRow();
    m_allowQtyBreaks = row.getAllowQtyBreaks();
  }

  /**
   * checks if qty breaks are supported for this table
   *
   * @return boolean value. true-> allow qty breaks, false -> does not allow qty
   *         breaks
   */
  private boolean isQtyBreaksAllowed(IClientContext hContext, CMObjectID id)
          throws CMAppException {
    // The price table is read again on every call rather than taken from the field's earlier
    // value.
    findValueForQtyBreaks(hContext, id);
    return m_allowQtyBreaks;
  }

  public String getDBTableName(CMObjectID id) {
    return "PRICELINE";
  }

  private void setDefaultValuesRow(IClientContext hContext, CMObjectID id,
                                   IBaseServerTable cpTable) throws CMAppException {

    // Null request and transaction are passed because getRowWithDefaultValues reads neither of
    // them.
    BaseRow defaultValueRow = getRowWithDefaultValues(hContext, id, null, null);
    // set dummy ID
    int dummyRowID = -1;
    // ID -1 marks the row as a placeholder and not a stored price line.
    defaultValueRow.setID(dummyRowID);
    cpTable.appendRow(defaultValueRow, true);
  }

  public BaseRow getRowWithDefaultValues(IClientContext hContext, CMObjectID id,
                                         RequestRow request, TransactionInfo tInfo) throws CMAppException {
    // get the column info
    VOTableColumnInfo info = getTableColumnInfo(hContext, id);
    int[] attListID = info.getAttIDList();
    int attCtr = attListID.length;

    // Every column of the table's column info gets a cell slot, and only attributes with a
    // non-empty default get a value.
    BaseRow row = getNewRow(hContext, id, attCtr);

    row.setColumnInfo(info);
    for (int col = 0; col < attCtr; col++) {
      CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id),
              attListID[col]);
      // Attributes with a source attribute (ID above 0) get no default here.
      if (att.getSourceAttID() <= 0) {

        String defaultValue = CellValueBuilder.getAttDefaultValue(hContext,
                att);
        if (defaultValue == null || defaultValue.length() == 0) {
          // no default
          continue;
        }

        // multi-list default is built from the list entries
        if (att.getUIType() == 5) {
          VOCellMultiList multiList = MultiListCellValueBuilder.createMultiListValue(3,
                  att.getListID(), defaultValue);
          row.setValue(col, multiList);


        } else if (att.getUIType() == 4) {

          if (!"".equals(defaultValue)) {
            // A list default must be an entry ID; a non-numeric default makes parseInt throw
            // NumberFormatException. The entry's display value is then looked up to build the
            // cell.
            int entryId = Integer.parseInt(defaultValue);
            ADictionary.getList(att.getListID());
            String listValue = ADList.getListItemValueByID(att.getListID(), entryId);

            row.setValue(col, new VOCellListValue(entryId, listValue));
          }
        } else {
          // Any other UI type takes the cell from getDefaultCellValue for the attribute.
          VOCell defVal = this.getDefaultCellValue(hContext,
                  att);
          row.setValue(col, defVal);

        }

      }
    }

    return row;
  }

  private CMAppException createException(CMAttInfo att, int exceptionID,
                                         ResourceKey messageid) {
    // The attribute's base ID goes into ErrorInfo so the error points at that attribute; a null
    // attribute gives an ErrorInfo with no attribute.
    CMAppException exception = new CMAppException(exceptionID,
            messageid);
    ErrorInfo info = new ErrorInfo();
    if (att != null) {
      info.addAttr(new Long(att.getBaseID()));
    }
    exception.setInfo(info);
    return exception;
  }

  public int getRowObjectNumberAttrID(IClientContext hContext, CMObjectID id) {
    // The effective-from attribute (10503) is reported as the row object number attribute.
    return 10503;
  }

  public Date getChangeRelDate(IClientContext hContext, CMObjectID id,
          CMObjectID changeID) throws CMAppException {
    // For object classes 10321 and 10338, the release date comes from the price object cache;
    // every other class uses the superclass.
    switch (id.getObjClass()) {
      case 10321:
      case 10338:

        PriceCache priceCache = (PriceCache) ObjectAgent.getObjectCache(
                hContext, id.getKey());
        return priceCache.getChangeReleaseDate(hContext, changeID);
      default:
        return super.getChangeRelDate(hContext, id, changeID);
    }
  }

  public int[] getCanAddBaseClasses() {
    // The list of addable base classes holds the single class ID 10309.
    return new int[] { 10309 };
  }
}
