/*
 * Table service for a supplier's commodity line cards. Loading and caching go through the
 * SupplierComLCDAO set as the table DAO, while inserts, rating updates and deletes are written
 * through LineCardDAO. insertNewOffering checks the privilege, validates the line and refuses
 * overlapping lines unless the caller's warning already acknowledges them. It then replaces the
 * matching lines and notifies the parent supplier service. marshalTable filters the cached rows
 * with isRowActive, drops rows the user may not discover, and returns only the requested window.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.util.Filter;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>Title: SupplierServiceComLC</p>
 * <p>Description: Table service for the supplier commodity line cards</p>
 */
public class SupplierServiceComLC extends BaseServiceTable {
    private static final transient ICMLogger log = CMLogFactory.getLogger(
        SupplierServiceComLC.class.getName());
    /**
     * Read once when the class loads, so a later change to the log level does not switch these
     * debug branches on or off.
     */
    public static transient boolean debug = log.isDebugEnabled();
    /**
     * Used for all line-card writes; the table DAO set in the constructor is a separate object
     * used by the base class.
     */
    private LineCardDAO dao;

    public SupplierServiceComLC() {
        dao = LineCardDAO.getDAO();
        setTableDAO(SupplierComLCDAO.getInstance());

    }

    public int getTableID() {
        return 4;
    }

    // Inserts a new offering into the Supplier
    public int insertNewOffering(IClientContext ctx, LineCardValue line, CMWarning warning)
            throws CMAppException {
        // Four steps: a privilege check on the parent supplier, validation, an overlap guard, then
        // a delete-and-insert of the line or lines followed by a change notice and a refresh of
        // the locked supplier object.
        try {
            CMObjectID mID = new CMObjectID(17570,line.getSupplierId());
            if (!((ISupplierService)this.getParentObj(mID)).hasPrivCreateOffering(ctx, line)) {
                throw new CMAppException(407,
                                         PCMessagesI18N.APDM_NOPRIV);
            }

            // If it is Supplier, reset the rating
            if (ctx.isSupplier())
                line.setRating(4);

            // Never reassigned, so this method always returns -1 and does not report the new
            // line's key.
            int rowID = -1;

            // 1. Do some validation
            if (!((ISupplierService)this.getParentObj(
                    (new CMObjectID(17570, line.getSupplierId())))).
                validateLineCard(line)) {
                throw new CMAppException(80018,
                                         PCMessagesI18N.
                                         APDM_SUPPLIER_INVALID_LINECARD);
            }

            // 2. Check to see if we have an overlapping line cards...
            if ( (warning == null || !warning.isSet(80038))
                && dao.hasOverlapLineCards(line)) {
                // Raised only when overlap exists and the warning does not carry 80038; a repeated
                // call whose warning has 80038 set skips this check and replaces the overlapping
                // lines.
                CMAppException cme = new CMAppException(80038,
                                                        PCMessagesI18N.
                                                        APDM_SUPPLIER_LINECARD_OVERWRITE_EXISTED);
                cme.setOptions(ctx);
                throw cme;
            }

            int supplierId = line.getSupplierId();

            // 3. Insert it into database - Update ratings...

            // If Ship To is 'Any', we call insertLines, else, insertLine
            if (line.getShipToId() == 0) {
                // We need to make sure that if super-line cards exist, that they are expanded
                // 	with any line cards that are added that request a lesser rating
                LineGeography geo = new LineGeography(line);
                // When ship-to is 0, the new line reaches the database only as part of
                // expandedLines. These are computed from the geography, commodity, supplier and
                // rating before the existing lines for that geography are deleted.
                int objID = line.getObjId();
                int objType = line.getObjType();
                int rating = line.getRating();
                ArrayList expandedLines = dao.getToBeCoveredRatings(geo, objID,
                    objType,
                    supplierId, rating);
                // Now, remove the overlapping lines covered by this geo list (we will insert them with a changed rating)
                dao.deleteExistingLines(geo, supplierId, objID, objType);
                // Insert the expanded lines
                dao.insertLines(ctx, expandedLines);
            }
            else { // Simple insert of the one line card...
                // First, delete any matching lines...
                dao.deleteExistingLineCard(line);
                // Insert lines without worry of PK violations
                dao.insertLineCard(ctx, line);

            }

            // Update the parent Supplier  - Send Notice
            ((ISupplierService)this.getParentObj(
                new CMObjectID(17570, line.getSupplierId()))).
                sendOfferingChangeNotice(ctx, line, 1);

            ((TransactionInfo) ctx.getTransactionInfo()).
                addRefreshLockedObjectInServer(new CMObjectID(17570, supplierId));
            // Reached only after the notice has been sent and the supplier id has been queued for
            // refresh in the transaction.
            return rowID;
        }
        catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            // Every failure, including the privilege, validation and overlap exceptions thrown
            // above, goes through convertException.
            throw CMAppException.convertException(e);
        }
    }


    public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info) throws CMAppException {
        // There's no support for this
        return false;
    }

    /**
     * Every update is handled as a rating change through updateRatingRow and reports true when no
     * exception is thrown.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info) throws CMAppException {
        if (debug)
            log.debug("Trying to update an existing Commodity Line Card...");

        int lineType = 2;
        switch (lineType) {
            case 1:
                throw new CMAppException(80004,
                                         PCMessagesI18N.APDM_SUPPLIER_OFFERING_LINETYPE_CANNOTUPDATE);
            case 2:
                updateRatingRow(hContext, id, row, request, info);
                break;
        }

        return true;
    }

    /**
     * Updates the rating of an existing line card.
     */
    private void updateRatingRow(IClientContext ctx, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info) throws CMAppException {

        try {
            int rowId = row.getID();
            // A missing or non-numeric rating throws NumberFormatException, which the SQLException
            // handler below does not catch, so it reaches the caller unconverted.
            int rating = Integer.parseInt(request.getDirtyAttributeValue(17534));

            if (debug)
                log.debug("Updating rating for line " + rowId + " to " + rating + "....");

            dao.updateRating(rowId, rating);

        }
        catch (SQLException sqe) {
            if (debug)
                sqe.printStackTrace();
            throw CMAppException.convertException(sqe);
        }
    }


    /**
     * Returns the id set on a dirtied attribute of an update request,
     * 0 if it was cleared, or the given default if it was not dirtied.
     */
    private int getItemIdFromRequest(RequestRow request, int attId, int def) {
        // For example, a dirty value "42" gives 42, a dirty null or "" gives 0, and an attribute
        // that is not dirty gives def.
        if (request.isDirty(attId)) {
            String val = request.getDirtyAttributeValue(attId);
            if (val == null || val.equals(""))
                return 0;
            else
                return Integer.parseInt(val);
        }
        return def;
    }


    /**
     * Checks the privilege on the parent, rebuilds the line from the cached row, deletes it
     * through LineCardDAO and sends the change notice with code 3 (inserts use 1).
     */
    public boolean deleteSaveRow(IClientContext ctx, CMObjectID id,
                                 RequestRow request,
                                 TransactionInfo info) throws
        CMAppException {
        // check the priv
        if (!this.getParentObj(id).hasPriv(ctx, id,
                                           9,
                                           0, 0, 0)) {
            throw new CMAppException(407,
                                     PCMessagesI18N.APDM_NOPRIV);
        }

        try {
            int rowId = request.getRowID();
            BaseRow row = getRow(ctx, id, rowId);
            // The supplier id is taken from the table's own object id, so the notice below goes to
            // the service of the supplier that owns this table.
            LineCardValue line = getLine(row, id.getObjectID());
            dao.deleteOffering(line);
            ((ISupplierService)getParentObj((new CMObjectID(17570, line.
                getSupplierId())))).
                sendOfferingChangeNotice(ctx, line, 3);
        }
        catch (SQLException sqe) {
            if (debug)
                sqe.printStackTrace();
            throw CMAppException.convertException(sqe);
        }

        catch (CMClientException e) {
            if (debug)
                e.printStackTrace();
            throw CMAppException.convertException(e);

        }
        return true;
    }



    /**
     * Copies the geography, ship-to, rating and commodity ids from the row's cells and always sets
     * the object type to 2; the line type is not set here.
     */
    private LineCardValue getLine(BaseRow row, int supplierId) throws
        CMAppException,
        CMClientException {
        LineCardValue line = new LineCardValue();
        line.setId(row.getID());
        line.setContinent(row.getCellValueByAtt(17705).getID());
        line.setCountry(row.getCellValueByAtt(17703).getID());
        line.setRegion(row.getCellValueByAtt(17704).getID());
        line.setShipToId(row.getCellValueByAtt(17536).getID());
        line.setRating(row.getCellValueByAtt(17534).getID());
        int commodityId = row.getCellValueByAtt(17535).getID();
        line.setObjId(commodityId);
        line.setObjType(2);
        line.setSupplierId(supplierId);
        return line;
    }

    /**
     * Does nothing, so no cell values are removed from rows copied on save-as.
     */
    public void filterInactiveValue(IClientContext ctx, CMObjectID objID,
                                    BaseRow row, RequestSaveAs request) throws
        CMAppException {
        return;
    }


    /**
     * Copies one line to the new supplier: the supplier id is the request's new object id and a
     * new key is drawn from IDGenerator. insertNewOffering then runs its privilege, validation and
     * overlap checks using the request's warning mask.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
                                   BaseRow row, RequestSaveAs request,
                                   TransactionInfo info) throws
        CMAppException {
        try {
            // Lines of type 2 are not copied on saveAs
            LineCardValue lineCard = getLine(row, request.getNewObjectID());
            if (lineCard.getLineType() == 2)
                return false;
            lineCard.setId(IDGenerator.getID(23));
            insertNewOffering(hContext, lineCard, request.getWarningMask());
            // Send the offering change notice
            ((ISupplierService)getParentObj((new CMObjectID(17570, lineCard.
                getSupplierId())))).
                sendOfferingChangeNotice(hContext, lineCard,
                                         1);
            return true;
        }
        catch (Exception e) {
            // Every exception, including CMAppException from insertNewOffering, is wrapped in a
            // new CMAppException rather than passed to convertException.
            throw new CMAppException(e);
        }
    }

    public boolean isRowActive(IClientContext hContext, BaseRow row,
                               RequestLoadTable request) throws CMAppException {
        // With no filter every row is active, and filter ids other than 11 to 17 also keep every
        // row.
        if (request.getFilter() == null)
            return true;

        Filter filter = request.getFilter();
        int operator = filter.getSelectedOperatorValue();
        String value = filter.getValue();

        int attrId = 0;
        VOCell cellValue;
        if (filter.getID() == 11) {
            cellValue = row.getCellValueByAtt(17535);
            attrId = 17535;
        }
        else if (filter.getID() == 12) {
            cellValue = row.getCellValueByAtt(17705);
            attrId = 17705;
        }
        else if (filter.getID() == 13) {
            cellValue = row.getCellValueByAtt(17703);
            attrId = 17703;
        }
        else if (filter.getID() == 14) {
            cellValue = row.getCellValueByAtt(17704);
            attrId = 17704;
        }
        else if (filter.getID() == 15) {
            cellValue = row.getCellValueByAtt(17767);
            attrId = 17767;
        }
        else if (filter.getID() == 16) {
            cellValue = row.getCellValueByAtt(17536);
            attrId = 17536;
        }
        else if (filter.getID() == 17) {
            cellValue = row.getCellValueByAtt(17534);
            attrId = 17534;
        }
        else {
            return true;
        }
        // The selected cell is compared with the filter's value and operator; for example, a
        // filter id of 17 tests the rating cell against the entered value.
        return BaseUtil.matchFilterCriteria(cellValue,
                                            value,
                                            operator);
    }


    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
                                     RequestLoadTable request) throws
        CMAppException {
        // Works in two passes: the first copies the rows that pass the filter into tmpTable, and
        // the second applies the discover privilege and the startAt/range window while
        // marshalling.
        int startAt = request.getStartAt();
        int range = request.getRange();

        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        IBaseServerTable tmpTable = tbTable.copyCat();
        Iterator iterator = tbTable.getIterator();
        while (iterator.hasNext()) {
            BaseRow row = (BaseRow) iterator.next();
            if (!isRowActive(hContext, row, request)) {
                continue;
            }
            else {
                tmpTable.appendRow(row, false);
            }
        }
        tmpTable.setTotalCacheRows();

        IBaseServerTable cpTable;
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        int[] attListID = tbTable.getAttIDList();
        tbTable.getAttCtr();
        tbTable.getRowCtr();
        int rowsMissing = 0;
        int curRowCount = 0;
        BaseRow cpRow = null;

        int nVisible = tbTable.getNumberVisibleClientColumen();
        // When startAt and range are both 0, every row is returned. When only range is 0, there is
        // no upper bound. For example, startAt 20 and range 10 give maxRow 30.
        boolean fetchAll = startAt == 0 && range == 0;

        int maxRow = 0;

        if (!fetchAll) {
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            }
            else {
                maxRow = startAt + range;
            }
        }

        // The readable attributes are computed once and reused for every marshalled row.
        int[] atts = getReadableAtts(hContext, id, attListID, nVisible);

        cpTable = tmpTable.copyCat();
        Iterator iter = tmpTable.getIterator();
        while (iter.hasNext()) {

            BaseRow row = (BaseRow) iter.next();
            if (fDiscPriv) {
                // Rows without discover privilege are counted in rowsMissing and do not advance
                // curRowCount, so the window counts only the rows the user can see.
                if (!hasDiscoverPrivilege(hContext, row)) {
                    rowsMissing++;
                    continue;
                }
            }
            curRowCount++;
            // curRowCount is 1-based here: with startAt 20 and maxRow 30, rows 1 to 20 and 31
            // onward are skipped and rows 21 to 30 are marshalled, ten rows.
            if (!fetchAll && (curRowCount - 1 < startAt ||
                              curRowCount > maxRow))
                continue;

            cpRow = marshalRow(hContext, id, row, atts, nVisible);
            cpTable.appendRow(cpRow, true);
        }
        cpTable.setRowMissing(rowsMissing);
        // The total counts every filtered row the user may discover, not only those inside the
        // window, so the client can page through all of them.
        cpTable.setTotalCacheRows(curRowCount);

        if (DEBUG)
            LOG.debug("marshal table: " + cpTable);
        return (IBaseClientTable) cpTable;
    }


    /**
     * Returns the same attribute id that updateRatingRow reads as the new rating.
     */
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
      return (17534);
    }

}
