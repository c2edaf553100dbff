/*
 * Serves the part price table to clients. It never saves rows itself and instead builds filtered,
 * paged client copies of the cached price table. The public marshalTable picks a reference date
 * from the request's change. The private marshalTable then walks the cached rows and keeps those
 * active for that change or date. It drops rows the user may not discover, applies the start/range
 * window, fills derived cells and adds a conversion rate. bulkLoadItemPriceTable loads prices for
 * many parts at once, splits the rows by part ID and runs the same private marshalTable per part,
 * using release dates read from the CHANGE table.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.currency.ConversionTable;
import com.jalvono.admin.server.currency.CurrencyConversionUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Service interface for the Part price table.
 */
public class ItemServicePrice extends BaseServiceTable
{

    /**
     * Public constructor
     */
    public ItemServicePrice()
    {
        super();

    }

    /**
     * Returns the part price table ID
     */
    @Override
    public int getTableID()
    {
        // The same ID 15 is passed to ItemCachePrice in bulkLoadItemPriceTable, so both places
        // must stay equal.
        return 15;
    }

    /**
     * This and the three save hooks below return false without writing anything, so this service
     * performs no insert, update, delete or save-as of its own.
     */
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID objID, BaseRow bsRow, RequestRow rrwObjID, TransactionInfo trxInfo)
            throws CMAppException
    {
        return false;
    }

    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID objID, BaseRow bsRow, RequestRow rrwObjID, TransactionInfo trxInfo)
            throws CMAppException
    {
        return false;
    }

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID objID, RequestRow rrwObjID, TransactionInfo trxInfo)
            throws CMAppException
    {
        return false;
    }

    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID objID, BaseRow bsRow, RequestSaveAs request, TransactionInfo trxInfo)
            throws CMAppException
    {
        return false;
    }

    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException
    {
        Date grgrIn = null;
        CMObjectID theCID = request.getChangeID();
        // A missing change, or one with object ID 0, means the current state, so today's date
        // becomes the reference date; otherwise the change's release date is looked up.
        if (theCID == null || theCID.getObjectID() == 0)
        {
            grgrIn = AServerDate.parseCurrentDate(0L);
        }
        else
        {
            grgrIn = getChangeRelDate(hContext, objID, theCID);
        }
        // Rows come from the object's cached table, and the request's change ID is passed on for
        // the row activity checks.
        return marshalTable(hContext, objID, request.getChangeID(), grgrIn, request, loadCachedTable(hContext, objID));
    }

    /**
     * Overriding marshalTable. Applies the filtering logic.
     * 
     * @param hContext
     * @param objID
     * @param changeID
     * @param itemChangeRelDate
     * @param request
     * @param tbTable
     * @return the filtered client table
     * @throws CMAppException
     */
    private IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, CMObjectID changeID, Date itemChangeRelDate,
            RequestLoadTable request, IBaseServerTable tbTable) throws CMAppException
    {

        int startAt = request.getStartAt();
        int range = request.getRange();
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        int[] attListID = tbTable.getAttIDList();
        tbTable.getAttCtr();
        tbTable.getRowCtr();
        IBaseServerTable cpTable = tbTable.copyCat();
        int rowsMissing = 0;
        int curRowCount = 0;
        BaseRow cpRow = null;
        Iterator iter = tbTable.getIterator();
        int nVisible = tbTable.getNumberVisibleClientColumen();

        ItemPriceRow row = null;
        // A start and range both of 0 return every visible row; range 0 with a nonzero start
        // returns from startAt to the end.
        boolean fetchAll = (startAt == 0) && (range == 0);
        boolean versionSet;
        boolean dateSet;
        int maxRow = 0;
        if (!fetchAll)
        {
            if (range == 0)
            {
                maxRow = Integer.MAX_VALUE;
            }
            else
            {
                // For example, startAt 20 and range 10 give maxRow 30, so the 21st through 30th
                // visible rows are kept.
                maxRow = startAt + range;
            }
        }
        CMObject object = new CMObject(hContext, objID);
        // Readable attributes are computed once against this object and reused for every row.
        int[] atts = getReadableAtts(hContext, object, attListID, nVisible);
        while (iter.hasNext())
        {
            row = (ItemPriceRow) iter.next();

            // A row not active for the change can still be shown if it came from a manufacturer
            // part and that part's change in/out entries cover the reference date.
            if (!isRowActive(hContext, row, changeID))
            {
                if (row.getMfrPartId() <= 0 || !isMfrPartPriceRowActive(row, changeID, itemChangeRelDate))
                {
                    continue;
                }
            }
            else
            {
                if (row.getChangeIn() > 0)
                {
                    if (row.getChangeInReleaseDate() == null)
                    {

                    }
                }
            }

            // Skip rows the user may not discover
            if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
            {
                // Hidden rows are counted before the paging check, so they never take a place in
                // the start/range window, and rowsMissing counts them all, not only those in the
                // window.
                rowsMissing++;
                continue;
            }
            // Only marshal rows inside the requested range
            curRowCount++;
            // curRowCount is 1-based here: with startAt 20 and maxRow 30, the row giving
            // curRowCount 21 is the first kept and 30 is the last.
            if (!fetchAll && (curRowCount - 1 < startAt || curRowCount > maxRow))
            {
                continue;
            }
            cpRow = marshalRow(hContext, objID, row, atts, nVisible);
            versionSet = false;
            dateSet = false;
            for (int i = 0; i < nVisible; i++)
            {
                // Unreadable cells stay exactly as marshalRow produced them.
                if (cpRow.getCellReadability(i) == false)
                {
                    continue; // ACL purpose.
                }

                if (attListID[i] == 10444 || attListID[i] == 10445)
                {
                    VOCell cellValue = cpRow.getCellValueByAtt(attListID[i]);
                    // A list cell with ID -8 gets its display text from dictionary list 4929, so
                    // the client sees that list's label for the ID.
                    if (cellValue != null && cellValue.getID() == -8)
                    {
                        AgAdminData.getDictionary();
                        String value = (ADictionary.getList(4929)).getListItemValueByID(-8);
                        cpRow.setValueByAtt(attListID[i], new VOCellListValue(-8, value));
                    }
                }
                else if (attListID[i] == 2000000847 || attListID[i] == 2000000848)
                {
                    int status = row.getStatus();
                    String statusName = "";
                    int changeIn = row.getChangeIn();
                    int defaultChange = row.getDefaultChange();
                    // When the status is not -1 and the row is tied to a change, the name comes
                    // from the change service, using defaultChange when it is positive and
                    // changeIn otherwise; any other case shows the localized preliminary label.
                    if (status != -1 && (defaultChange != 0 || changeIn != 0))
                    {
                        // For example, defaultChange 0 and changeIn 512 build the change ID with
                        // class 931 and object 512.
                        CMObjectID change = new CMObjectID(931, defaultChange > 0 ? defaultChange : changeIn);
                        statusName = IChangeService.INSTANCE.getStatusName(hContext, change, status);
                    }
                    else
                    {
                        statusName = MessagesI18N.PRICE_STATUS_PRELIMINARY.resolve(hContext.getLocale());
                    }
                    cpRow.setValueByAtt(attListID[i], new VOCellText(statusName));
                }
                else if (attListID[i] == 10608)
                {
                    VOCell currLCP = cpRow.getCellValueByAtt(attListID[i]);
                    // The cell is filled only when marshalRow left it empty. The value is read
                    // from the first row of the price object's own table. It is relabelled through
                    // the attribute info for 10321/10369 and the row's price subclass.
                    if (currLCP == null)
                    {
                        // Read the value through from the price object
                        CMObjectID priceSource = new CMObjectID(row.getPriceClass(), row.getObjID(), row.getPriceSubClass());
                        int tableId = AgAdminData.getTableId(priceSource, 10369);
                        IBaseCache cache = ObjectAgent.getObjectCache(hContext, priceSource.getKey());
                        IBaseServerTable table = cache.loadTable(hContext, tableId);
                        VOCell lcp = table.getCellValueByAtt(10369, 0);
                        if (lcp != null)
                        {
                            CMAttInfo priceLCP = AgAdminData.getClassAttribute(null, 10321, 10369);
                            String lcpString = priceLCP.getADAtt().getValueByID(row.getPriceSubClass(), lcp.getID());
                            lcp = new VOCellListValue(lcp.getID(), lcpString);
                            cpRow.setValueByAtt(attListID[i], lcp);
                        }
                    }
                }

                else if (attListID[i] == 10614 || attListID[i] == 10685)
                {

                    // Unlike the branch above, this always overwrites the cell when the price
                    // object's first row has display text for 10357.
                    cpRow.getCellValueByAtt(attListID[i]);
                    CMObjectID priceSource = new CMObjectID(row.getPriceClass(), row.getObjID(), row.getPriceSubClass());
                    int tableId = AgAdminData.getTableId(priceSource, 10357);
                    IBaseCache cache = ObjectAgent.getObjectCache(hContext, priceSource.getKey());
                    IBaseServerTable table = cache.loadTable(hContext, tableId);
                    VOCell cell = table.getCellValueByAtt(10357, 0);

                    if (cell != null && cell.getDisplayString() != null)
                    {
                        // The first token is the release version
                        String version = cell.getDisplayString();
                        // The delimiter string holds only spaces, so the kept value is the text up
                        // to the first space.
                        StringTokenizer token = new StringTokenizer(version, "        ");
                        if (token.hasMoreTokens())
                        {
                            cpRow.setValueByAtt(attListID[i], new VOCellText(token.nextToken()));
                            // versionSet keeps column 10614 from being blanked after the loop.
                            versionSet = true;
                        }
                    }
                }
                else if (attListID[i] == 10617 || attListID[i] == 10687)
                {
                    cpRow.getCellValueByAtt(attListID[i]);
                    CMObjectID priceSource = new CMObjectID(row.getPriceClass(), row.getObjID(), row.getPriceSubClass());
                    int tableId = AgAdminData.getTableId(priceSource, 10357);
                    IBaseCache cache = ObjectAgent.getObjectCache(hContext, priceSource.getKey());
                    IBaseServerTable table = cache.loadTable(hContext, tableId);
                    // The date comes from attribute 10359 of the table found through 10357, and
                    // the cast below assumes that cell is a VOCellDate.
                    VOCell cell = table.getCellValueByAtt(10359, 0);

                    if (cell != null && cell.getDisplayString() != null)
                    {
                        cpRow.setValueByAtt(attListID[i], new VOCellDate(((VOCellDate) cell).getDate()));

                        dateSet = true;
                    }

                }
            }
            // For rows whose status is not 9153, columns 10614 and 10617 are blanked when no
            // version or date cell was set in the loop. Rows with that status keep what marshalRow
            // gave them.
            if (row.getStatus() != 9153)
            {
                if (!versionSet)
                {
                    cpRow.setValueByAtt(10614, new VOCellText(""));
                }
                if (!dateSet)
                {
                    cpRow.setValueByAtt(10617, new VOCellText(""));
                }
            }
            // The rate is set after all cell changes, so it reads the final date and currency
            // cells.
            setConversionRate(hContext, cpRow);
            cpTable.appendRow(cpRow, true);
        }
        // The total counts every visible row, including those outside the window. The more-rows
        // flag is false because the whole cached table was scanned.
        cpTable.setRowMissing(rowsMissing);
        cpTable.setTotalCacheRows(curRowCount);
        cpTable.setMoreRowsFlag(false);
        // The cast relies on the copyCat result also implementing IBaseClientTable.
        return (IBaseClientTable) cpTable;
    }

    /**
     * Built for the bulk load purpose.
     * 
     * @param hContext
     * @param objIDs
     * @param changeIDs
     * @param request
     * @return map of part to its client price table
     * @throws CMAppException
     */
    public Map bulkLoadItemPriceTable(IClientContext hContext, CMObjectID[] objIDs, CMObjectID[] changeIDs, RequestLoadTable request)
            throws CMAppException
    {
        // A null part array returns null, and so does a change array of a different length. A null
        // change array means every part is read at its current state.
        if (objIDs == null)
        {
            return null;
        }
        if (objIDs != null && changeIDs != null && objIDs.length != changeIDs.length)
        {
            return null;
        }
        CMObjectID changeID = null;
        int len = objIDs.length;
        Map itemChangeMap = new HashMap(len); // Part to Change map
        Map itemIDMap = new HashMap(len); //ID to Part map
        // Holds release dates keyed by change; it is null when changeIDs is null, which is
        // harmless because every change is then null.
        Map chgDateMap = getChangeReleaseDates(changeIDs); // Change to ChangeReleaseDate map

        for (int i = 0; i < len; i++)
        {
            changeID = changeIDs == null ? null : changeIDs[i];
            itemChangeMap.put(objIDs[i], changeID); //Set Part=Change. Note, Changes can be NULL
            // Parts are keyed by object ID so price rows, which carry only an item ID, can be
            // mapped back; a duplicated ID keeps the last part.
            itemIDMap.put(new Integer(objIDs[i].getObjectID()), objIDs[i]); // Set ID=Part
        }

        // The cache wrapper is keyed to the first part, but bulkLoadTable is given the whole
        // array; an empty objIDs array fails here with ArrayIndexOutOfBoundsException.
        ItemCachePrice tbl = new ItemCachePrice(new ItemCache(objIDs[0]), 15);

        tbl.bulkLoadTable(hContext, objIDs);

        /**
         * for each row in tbl, which is a cached pricetable of Multiple Items get its ItemID put the row on the map withs ItemID=>iBaseSvrTable containing
         * purely Price Rows for that ItemID
         **/
        Map idTblMap = new HashMap(len); // ID to ServerTable map
        IBaseServerTable splitTbl = null;
        ItemPriceRow row = null;
        Integer itemID = null;
        for (Iterator it = tbl.getIterator(); it.hasNext();)
        {
            row = (ItemPriceRow) it.next();
            itemID = new Integer(row.getItemId());
            splitTbl = (IBaseServerTable) idTblMap.get(itemID);
            // check if table for ID exists
            if (splitTbl == null)
            { // if not
                // copyCat gives an empty table with the same columns, so each part gets its own
                // table holding only its rows, in cache order.
                splitTbl = tbl.copyCat(); //create a copy
                idTblMap.put(itemID, splitTbl); // put tbl in the idTblMap
            }
            splitTbl.appendRow(row, false); // add currentRow
        }

        tbl.copyCat();
        CMObjectID itemObjID = null;
        Date chgRelDate;
        int rowsMissing = 0, cachedRows = 0;
        IBaseClientTable clTbl = null;
        Map finalMap = new HashMap();
        // Parts with no price rows never enter idTblMap, so they are absent from the returned map
        // rather than mapped to an empty table.
        for (Iterator it = idTblMap.keySet().iterator(); it.hasNext();)
        {
            itemID = (Integer) it.next();
            itemObjID = (CMObjectID) itemIDMap.get(itemID);
            splitTbl = (IBaseServerTable) idTblMap.get(itemID);

            changeID = (CMObjectID) itemChangeMap.get(itemObjID);

            if (changeID == null || changeID.getObjectID() == 0)
            {
                chgRelDate = AServerDate.parseCurrentDate(0L);
            }
            else
            {
                // If the query found no CHANGE row, the date is null and isMfrPartPriceRowActive
                // uses its no-date rules.
                chgRelDate = (Date) chgDateMap.get(changeID);
            }

            // Each part goes through the same filtering and paging as a single load, so startAt
            // and range apply per part.
            clTbl = marshalTable(hContext, itemObjID, changeID, chgRelDate, request, splitTbl);

            finalMap.put(itemObjID, clTbl);
        }

        return finalMap;
    }

    /**
     * Rows copied from a manufacturer part are never active here; isMfrPartPriceRowActive judges
     * those instead. With no change, a row with a positive item ID counts only if it has no item
     * change. With a change, it counts only if its item change ID equals the change's object ID.
     * Rows with item ID 0 or below are inactive in both cases.
     */
    public boolean isRowActive(IClientContext hContext, BaseRow row, CMObjectID changeID) throws CMAppException
    {

        ItemPriceRow ipRow = (ItemPriceRow) row;
        if (!ipRow.isFromMfrPart())
        {
            if (changeID == null || changeID.isNull())
            {
                if (ipRow.getItemId() > 0)
                {
                    if (ipRow.getItemChangeId() <= 0)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                if (ipRow.getItemId() > 0)
                {
                    if (ipRow.getItemChangeId() == changeID.getKey().getObjID())
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Each in/out map entry pairs a change-in ID with its change-out ID, and the two date maps
     * give their release dates. Without a reference date, any entry with no change-out and a
     * change-in of 0 or above makes the row active. With a date, an entry is active when it was
     * changed in on or before that date and not changed out until after it. A nonzero change
     * lacking a date makes that entry fail.
     */
    public boolean isMfrPartPriceRowActive(ItemPriceRow row, CMObjectID changeID, Date itemChangeReleaseDate) throws CMAppException
    {

        int itemChangeID = changeID == null ? 0 : changeID.getObjectID();
        Integer cInObj = null;
        Integer cOutObj = null;
        int mpCin = 0, mpCout = 0;
        Date mpCinDate = null, mpCoutDate = null;

        Map cInMap = row.getManuByChangeInMap();
        Map cOutMap = row.getManuByChangeOutMap();
        Map cInOutMap = row.getManuByChangeInOutMap();
        boolean result = false;

        // No change-in/out entries means the part row is never active.
        if (cInOutMap == null || cInOutMap.isEmpty())
        {
            return result;
        }

        for (Iterator it = cInOutMap.keySet().iterator(); it.hasNext();)
        {
            cInObj = (Integer) it.next();
            mpCin = cInObj.intValue();
            cOutObj = (Integer) cInOutMap.get(cInObj);
            mpCout = cOutObj.intValue();
            mpCinDate = (Date) cInMap.get(cInObj);
            mpCoutDate = (Date) cOutMap.get(cOutObj);

            // itemChangeReleaseDate is null when there is no changeID or the changeID is invalid Or ChangeID==0
            if (itemChangeReleaseDate == null)
            {
                if (mpCout > 0)
                {
                    result = false;
                }
                else
                {
                    // if there is no changeOut then check against the itemChangeID
                    if (mpCin > 0)
                    {

                        if (mpCin == itemChangeID)
                        {
                            return true;
                        }
                        else
                        {
                            result = true;
                        }

                    }
                    else
                    // if there is no change and no change out then this is active row
                    {
                        if (mpCin == 0)
                        {

                            result = true;
                        }

                    }
                }
                if (result)
                {
                    return true;
                }
            }
            else
            // when changeID is passed, valid
            {
                // active if changed in on or before and not changed out by the item change release date
                if ((mpCin == 0 || (mpCinDate != null && (!mpCinDate.after(itemChangeReleaseDate))))
                        && (mpCout == 0 || (mpCoutDate != null && mpCoutDate.after(itemChangeReleaseDate))))
                {
                    // An entry changed in before the reference date and changed out later returns
                    // true here; one changed out on exactly that date does not, since after() is
                    // strict.
                    return true;
                }
            }

        }
        return result;
    }

    /**
     * Runs one query per change, reusing the prepared statement. Null or zero changes and IDs with
     * no CHANGE row are left out of the map. Any SQLException is rethrown as CMAppException, and
     * the connection is closed in finally either way.
     */
    private Map getChangeReleaseDates(CMObjectID[] changeIDs) throws CMAppException
    {
        if (changeIDs == null)
        {
            return null;
        }
        CMObjectID changeID = null;
        int len = changeIDs.length;
        Map chgDateMap = new HashMap(len); // Change to date map
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT RELEASE_DATE FROM CHANGE WHERE ID = ?");

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql.toString());
            for (int i = 0; i < len; i++)
            {
                changeID = changeIDs[i];
                if (changeID == null || changeID.getObjectID() == 0)
                {
                    continue;
                }
                ps.setInt(1, changeID.getObjectID());
                rs = ps.executeQuery();
                if (rs.next())
                {
                    chgDateMap.put(changeID, rs.getDate(1));
                }
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            closeConnection(conn, ps, rs);
        }

        return chgDateMap;
    }

    /**
     * Writes into column 10619 the conversion factor for the row's currency (10621) against the
     * user's currency, as of the row's 10404 date or now when that is empty. It returns unchanged
     * when any column is absent, the currency is empty or not an integer, or the conversion raises
     * error 757; other errors propagate.
     */
    private void setConversionRate(IClientContext ctx, BaseRow row) throws CMAppException
    {
        int rateCol = row.findColumn(10619);
        if (rateCol == -1)
        {
            return;
        }
        int dateCol = row.findColumn(10404);
        if (dateCol == -1)
        {
            return;
        }
        int cyCol = row.findColumn(10621);
        if (cyCol == -1)
        {
            return;
        }

        VOCell cell = row.getCellValue(dateCol);
        Date dt = null;
        if (cell != null)
        {
            // The cast assumes the date column holds a VOCellDate.
            dt = ((VOCellDate) cell).getDate();
        }
        if (dt == null)
        {
            dt = new Date();
        }

        // get currency
        cell = row.getCellValue(cyCol);
        if (cell == null)
        {
            return;
        }
        int cyCode = 0;
        try
        {
            String value = cell.getValueString();
            cyCode = new Integer(value).intValue();
        }
        catch (NumberFormatException ex)
        {
            return;
        }

        ConversionTable convTable = getConvTable(ctx.getCurrencyCodeID(), dt);

        double ccRate = 1;
        try
        {
            ccRate = convTable.getConversionFactor(cyCode);
        }
        catch (CMAppException ex)
        {
            if (ex.getErrorID() == 757)
            {
                return;
            }
            throw ex;
        }

        // Stored as Double.toString text, so a factor of exactly 1 becomes "1.0".
        row.setValue(rateCol, (new Double(ccRate)).toString());
    }

    private ConversionTable getConvTable(int userCy, Date dt) throws CMAppException
    {
        CurrencyConversionUtil cUtil = CurrencyConversionUtil.createInstance();
        return cUtil.getConversionTable(userCy, dt);
    }

    /**
     * Returns the source class of an attribute; price read through attributes use the class of the row.
     * 
     * @param attID
     * @return the source class ID
     */
    @Override
    protected int getSourceClassID(IClientContext context, CMObjectID objID, BaseRow row, int attID) throws CMAppException
    {
        // Price read-through attributes take the row's object class when it is positive. Otherwise
        // the attribute's configured source class is used, and the base class decides when that is
        // 0 or below.
        int sourceClassID = 0;
        // For price read through attributes take the source class from the row
        if ((row != null) && row instanceof ItemPriceRow)
        {
            if (((ItemPriceRow) row).isPriceReadThroughAtt(attID))
            {
                sourceClassID = row.getObjClass();
                if (sourceClassID > 0)
                {
                    return sourceClassID;
                }
            }
        }

        CMAttInfo att = AgAdminData.getClassAttribute(objID, attID);

        sourceClassID = att.getSourceClassID();
        if (sourceClassID <= 0)
        {
            //if class id is not set fall back to the base implementation
            sourceClassID = super.getSourceClassID(context, objID, row, attID);
        }
        return sourceClassID;
    }
}
