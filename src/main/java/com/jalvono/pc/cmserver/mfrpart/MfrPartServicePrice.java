/*
 * Prepares manufacturer part price rows for the client and adds a currency conversion rate.
 * marshalRow lets the base class build a copy row, then walks its attribute columns and patches
 * selected ones. It can make a hidden value readable for users with a privilege on the row's
 * object, show a status name from a linked change, copy values from the price source object's own
 * tables, and give entry -8 a list label. After the loop it blanks unset version and date columns
 * unless the status is 9153. It then calls setConversionRate, which uses the row's date and
 * currency columns and a conversion table in the user's currency.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.currency.ConversionTable;
import com.jalvono.admin.server.currency.CurrencyConversionUtil;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.StringTokenizer;

public class MfrPartServicePrice extends BaseServiceTable {

    public MfrPartServicePrice() {
        setTableDAO(MfrPartPriceDAO.getInstance());
    }

    @Override
    protected BaseRow marshalRow(IClientContext hContext, CMObjectID id, BaseRow row, int[] readableAtts, int visibleCells)
            throws CMAppException {
        // cpRow is the copy that gets patched, while row is the source with full values. Hidden
        // cells are therefore read from row.
        BaseRow cpRow = super.marshalRow(hContext, id, row, readableAtts, visibleCells);
        int[] atts = cpRow.getColumnInfo().getAttIDList();
        // These flags record whether the 10685 and 10687 columns were filled, so the step after
        // the loop can blank the ones that were not.
        boolean versionSet = false;
        boolean dateSet = false;

        if (atts != null) {
            int len = atts.length;
            int attID = 0;
            for (int i = 0; i < len; i++) {
                attID = atts[i];

                // Only an unreadable copy cell is changed. It becomes readable text only when the
                // source value is non-null, object ID and class are both positive, and the context
                // has privilege 23 on that object.
                if (attID == 10660 && !cpRow.getCellReadability(i)) {
                    VOCell cellValue = row.getCellValueByAtt(attID);
                    int ObjId = row.getObjID();
                    int ObjClass = row.getObjClass();
                    if ((cellValue != null) && (ObjId > 0) && (ObjClass > 0) && ((hContext.hasPrivilege(23, new CMObjectID(
                            ObjClass, ObjId))))) {
                        cpRow.setCellReadability(i, true);
                        cpRow.setValueByAtt(attID, new VOCellText(cellValue.toString()));
                    }
                } else if (attID == 2000000848) {
                    // The row must be a MfrPartPriceRow for this cast to succeed.
                    MfrPartPriceRow mfrPartPriceRow = (MfrPartPriceRow) row;
                    int status = mfrPartPriceRow.getStatus();
                    String statusName = "";
                    int changeIn = mfrPartPriceRow.getChangeIn();
                    int defaultChange = mfrPartPriceRow.getDefaultChange();

                    // A status of -1, or both change IDs being zero, gives the localized
                    // preliminary label instead of a change lookup.
                    if ((status != -1) && ((defaultChange != 0) || (changeIn != 0)))
                    {
                        // A positive defaultChange wins, otherwise changeIn is used. For example,
                        // defaultChange 0 and changeIn 55 look up the status on change 931/55.
                        CMObjectID change = new CMObjectID(931, defaultChange > 0 ? defaultChange : changeIn);
                        statusName = IChangeService.INSTANCE.getStatusName(hContext, change, status);
                    } else {
                        statusName = MessagesI18N.PRICE_STATUS_PRELIMINARY.resolve(hContext.getLocale());
                    }
                    cpRow.setValueByAtt(attID, new VOCellText(statusName));
                } else if (attID == 10679) {
                    // Filled only when the copy has no value. The value is read from row 0 of
                    // whichever table holds attribute 10369 on the price source object, identified
                    // by the row's class, ID and subclass.
                    VOCell currLCP = cpRow.getCellValueByAtt(attID);
                    if (currLCP == null) {
                        CMObjectID priceSource = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
                        int tableId = AgAdminData.getTableId(priceSource, 10369);
                        IBaseCache cache = ObjectAgent.getObjectCache(hContext, priceSource.getKey());
                        IBaseServerTable table = cache.loadTable(hContext, tableId);
                        VOCell lcp = table.getCellValueByAtt(10369, 0);
                        // Skips to the next column and leaves this cell empty.
                        if (lcp == null)
                            continue;
                        // The list label is resolved from attribute 10369 of class 10321 by
                        // subclass and value ID, then wrapped as a list value.
                        CMAttInfo priceLCP = AgAdminData.getClassAttribute(null, 10321, 10369);
                        String lcpString = priceLCP.getADAtt().getValueByID(row.getObjSubclass(), lcp.getID());
                        lcp = new VOCellListValue(lcp.getID(), lcpString);
                        cpRow.setValueByAtt(attID, lcp);
                    }
                } else if (attID == 10685) {
                    VOCell cellValue = cpRow.getCellValueByAtt(attID); 
                    // Unlike 10679, this column is overwritten whenever the source table has a
                    // revision display string, whatever the copy held.
                    CMObjectID priceSource = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
                    int tableId = AgAdminData.getTableId(priceSource, 10357);
                    IBaseCache cache = ObjectAgent.getObjectCache(hContext, priceSource.getKey());
                    IBaseServerTable table = cache.loadTable(hContext, tableId);
                    VOCell revCell = table.getCellValueByAtt(10357, 0);
                    if (revCell != null && revCell.getDisplayString() != null) {
                        String version = revCell.getDisplayString();
 
                        //Filter revision to only show its name not status name 
                        StringTokenizer token = new StringTokenizer(version, "        ");
                        // Only the first token is kept. A string made only of delimiter characters
                        // gives no token, so versionSet stays false.
                        if (token.hasMoreTokens()) {
                            cpRow.setValueByAtt(attID, new VOCellText(token.nextToken()));
                            versionSet = true;
                        }

                    }
                } else if (attID == 10687) {
                    VOCell cellValue = cpRow.getCellValueByAtt(attID); 
                    CMObjectID priceSource = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
                    // This reads the same table as the revision column but takes attribute 10359,
                    // the release date, from row 0.
                    int tableId = AgAdminData.getTableId(priceSource, 10357);
                    IBaseCache cache = ObjectAgent.getObjectCache(hContext, priceSource.getKey());
                    IBaseServerTable table = cache.loadTable(hContext, tableId);
                    VOCell releaseDate = table.getCellValueByAtt(10359, 0);
                    if (releaseDate != null && releaseDate.getDisplayString() != null) {
                        // The source cell must be a VOCellDate, and a new date cell is built from
                        // its date.
                        cpRow.setValueByAtt(attID, new VOCellDate(((VOCellDate) releaseDate).getDate())); 
                        dateSet = true;
                    }

                } else if(attID == 10888 || attID == 10889) {
                    VOCell cellValue = cpRow.getCellValueByAtt(attID);
                    if(cellValue != null) {
                        // Only ID -8 is relabelled, using the text that dictionary list 4929 holds
                        // for -8. Other IDs keep the base value.
                        if (cellValue.getID() == -8) {
                            ADictionary dict = AgAdminData.getDictionary();                            
                            String cellString = dict.getList(4929).getListItemValueByID(-8);   
                            cpRow.setValueByAtt(attID, new VOCellListValue(-8, cellString));
                        }
                    }
                }
            }
        }
 
        // Status 9153 keeps whatever the copy already holds. Any other status clears an unset
        // version or date to empty text.
        if( ((MfrPartPriceRow)row).getStatus() != 9153) {
            if(!versionSet){
                cpRow.setValueByAtt(10685, new VOCellText(""));
            }
            if(!dateSet){
                cpRow.setValueByAtt(10687, new VOCellText(""));
            }
        }
        // This runs last, so the rate is worked out from the final date and currency columns.
        setConversionRate(hContext, cpRow);
        return cpRow;
    }

    @Override
    public int getTableID() {
        return 6;
    }

    @Override
    public boolean useDAO() {
        return true;
    }

    @Override
    public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException {
        // Every row counts as active, whatever the request is.
        MfrPartPriceRow mpRow = (MfrPartPriceRow) row;
        return true;
    }

    /**
     * Needs the rate, date and currency columns all present. If any one is missing, the row is
     * left unchanged.
     */
    private void setConversionRate(IClientContext ctx, BaseRow row) throws CMAppException {
        int rateCol = row.findColumn(10689);
        if (rateCol == -1)
            return;

        int dateCol = row.findColumn(10446);
        if (dateCol == -1)
            return;

        int cyCol = row.findColumn(10691);
        if (cyCol == -1)
            return;

        VOCell cell = row.getCellValue(dateCol);
        Date dt = null;
        if (cell != null)
            dt = ((VOCellDate) cell).getDate();

        // A missing date cell or null date falls back to the current time for the rate lookup.
        if (dt == null)
            dt = new Date();

        cell = row.getCellValue(cyCol);
        if (cell == null)
            return;

        int cyCode = 0;
        // The currency cell's value string must parse as an integer. Otherwise the method returns
        // and the rate stays as it was.
        try {
            String value = cell.getValueString();
            cyCode = new Integer(value).intValue();
        } catch (NumberFormatException ex) {
            return;
        }

        ConversionTable convTable = getConvTable(ctx.getCurrencyCodeID(), dt);
        double ccRate = 1.0;
        // Errors other than 757 propagate to the caller.
        try {
            ccRate = convTable.getConversionFactor(cyCode);
        } catch (CMAppException ex) {
            // no exchange rate found: leave the rate empty
            if (ex.getErrorID() == 757)
                return;
            throw ex;
        }

        // The factor is stored as text via Double.toString, so 1.25 becomes "1.25" and 1 becomes
        // "1.0".
        row.setValue(rateCol, new Double(ccRate).toString());
    }

    private ConversionTable getConvTable(int userCy, Date dt) throws CMAppException {
        // A new CurrencyConversionUtil is created on each call and asked for the table in the
        // user's currency at the given date.
        CurrencyConversionUtil cUtil = CurrencyConversionUtil.createInstance();
        return cUtil.getConversionTable(userCy, dt);
    }

}
