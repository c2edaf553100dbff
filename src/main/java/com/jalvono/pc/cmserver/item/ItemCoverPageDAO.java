/*
 * Loads and saves the cover page of items. The loaders read header rows from ITEM_P2, one item or
 * many at once, into single-row VOTableCoverPageItem tables. They then add multi-site data,
 * revision values for the item's latest change (or fixed defaults when there is none) and
 * functional team values. updateRow turns edited attributes into UPDATE statements on ITEM and
 * REV, and afterwards runs follow-up steps on part family, item group, price, multi-site and token
 * data. insertRowSaveAs creates the ITEM row and a base REV row for a copied item, and the class
 * also has small helpers for weight, flags and single column reads.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.uom.UOM;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeServiceAI;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemCoverPageDAO extends BaseCoverPageDAO {
    /**
     * Created eagerly and returned by getInstance; the static getItemAttrValue goes through this
     * instance to resolve an attribute's ITEM column name.
     */
    private static ItemCoverPageDAO m_instance = new ItemCoverPageDAO();

    static ItemCoverPageDAO getInstance() {
        return m_instance;
    }

    /**
     * Table ID 0 names this cover page table: updateRow passes it to the object cache when loading
     * the table whose redline values are edited, and syncPartWithPF reads the cached title row of
     * the item service's table 0.
     */
    @Override
    public int getTableID() {
        return 0;
    }

    /**
     * Builds one item's cover page from the ITEM_P2 row whose ID is the object number; that number
     * is also the row ID inside the returned table. When no row matches, an empty table is
     * returned, but redline loading for CMObjectIDITEM ids still runs. The steps after
     * fillSingleRowTable fetch the row by rowID and cast it, so they assume that call created it.
     */
    @Override
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException {
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement ps = null;

        VOTableCoverPageItem table = (VOTableCoverPageItem)createVOTable();

        // lookup the data
        StringBuffer sqlCmd = new StringBuffer(256);
        // The column order fixes the read order below: each getter moves idx on by one, so adding
        // or moving a column means changing both places together.
        sqlCmd.append("SELECT ");
        sqlCmd.append("CLASS, SUBCLASS, ITEM_NUMBER, CATEGORY, DOCSIZE, ");
        sqlCmd.append("FLAGS, PRODUCT_LINES, DEFAULT_CHANGE, COMMODITY, CREATE_USER, ");
        sqlCmd.append("PART_FAMILY, CONV_FACTOR, IS_TLA, EXCLUDE_FROM_ROLLUP, ITEM_GROUP, ");
        sqlCmd.append("MODEL_REF, FUNC_TEAM ");        
        sqlCmd.append("FROM ITEM_P2 WHERE ID = ?");

        try {
            conn = getConnection();
            int rowID = objectID.getObjectID();

            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (rset.next()) {
                int idx = 1;
                int itemClass = rset.getInt(idx++);
                int itemSubclass = rset.getInt(idx++);
                String itemNumber = rset.getString(idx++);
                int cat = rset.getInt(idx++);
                int sz = rset.getInt(idx++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, idx++));
                String pl = rset.getString(idx++);
                int change = rset.getInt(idx++);
                int commodity = rset.getInt(idx++);
                int user = rset.getInt(idx++);
                int pf = rset.getInt(idx++);
                double cv = rset.getDouble(idx++);
                // wasNull has to follow getDouble directly. It tells a NULL CONV_FACTOR apart from
                // a stored 0.0, so slot 7 can get a null value instead of 0.
                boolean cvIsNull = rset.wasNull();
                int tla = rset.getInt(idx++);
                int rollup = rset.getInt(idx++);
                String ig = rset.getString(idx++);
                String modelRef = rset.getString(idx++);
                String funcTeam = rset.getString(idx++);
                
                // set the summary info for the table
                FetchSingleRowResult srResult = new FetchSingleRowResult(14);
                // Each summary slot gets an index, a type code and an attribute ID; indexes 0 to
                // 13 fill the 14 slots asked for above, so adding a value means raising that count
                // too.
                srResult.setValues(0, new Integer(itemSubclass), 2, 1081);
                srResult.setValues(1, itemNumber, 1, 1001);
                srResult.setValues(2, new Integer(cat), 2, 1082);
                srResult.setValues(3, new Integer(sz), 2, 1068);
                srResult.setValues(4, pl, 3, 1004);

                // A COMMODITY of 0 (JDBC getInt also returns 0 for SQL NULL) is stored as a null
                // value rather than the number 0, and the part family below is handled the same
                // way; loadTables stores the raw number instead.
                if ( commodity == 0) {
                    srResult.setValues(5, null, 2, 12938);

                } else {
                    srResult.setValues(5, new Integer(commodity), 2, 12938);

                }
                if ( pf == 0) {
                    srResult.setValues(6, null, 2, 2000004416);

                } else {
                    srResult.setValues(6, new Integer(pf), 2, 2000004416);

                }
                srResult.setValues(7, cvIsNull ? null : new Double(cv), 0, 2000004610);
                srResult.setValues(8, new Integer(tla), 2, 2000002781);
                srResult.setValues(9, new Integer(rollup), 2, 2000002859);
                srResult.setValues(10, ig, 3, 2000008520);
                // The subtype attribute is not read from a column; it is derived from the subclass
                // through ItemUtil.getSubtype.
                srResult.setValues(11, new Integer(ItemUtil.getSubtype(itemSubclass).getId()), 2,
                        2000009468);
                srResult.setValues(12, modelRef, 1, 2000009494);
                srResult.setValues(13, funcTeam, 3, 2000017228);                
                // The casts to ItemTitleRow that follow work because newRow always creates that
                // row type; the pseudo values set there are read back by syncPartWithPF and
                // insertRowSaveAs.
                fillSingleRowTable(context, rowID, itemClass, flags, srResult, table, objectID);

                // set the table pseudo values
                ((ItemTitleRow)table.getRow(rowID)).setCommodity(commodity);
                ((ItemTitleRow)table.getRow(rowID)).setPartFamily(pf);
                // fill the multi-site data for the item
                CMObjectFlags objFlags = fillMS(context, objectID, flags, 10, 1004, rowID, table);
                // set the flags if the site specific flag is set
                // base class calls fillMS but doesn't save off the resulting flags
                if (objFlags != null)
                    table.setFlags(objFlags);

                // A DEFAULT_CHANGE above 0 is resolved through the change service. Otherwise a
                // class 931 ID with object number 0 is used. The revision branch below runs only
                // when the result is non-null and isNull() is false; everything else gets the
                // defaults.
                CMObjectID latestChange = null;
                if (change > 0) {
                    IChangeService changeService = IChangeService.INSTANCE;
                    latestChange = changeService.findObjectByID(context, 931, change);

                } else {
                    latestChange = new CMObjectID(931, 0);
                }
                table.setLatestChange(latestChange);
                table.setCreateUserID(user);

                IItemService item = IItemService.INSTANCE;
                // The revision-dependent attributes are copied into the row for the latest change.
                // The item ID is rebuilt from class, row ID and subclass, and the site is a class
                // 11760 ID with object number 0.
                if (latestChange != null && !latestChange.isNull()) {
                    BaseRow row = (BaseRow)table.getRow(rowID);
                    CMObjectID id = new CMObjectID(itemClass, rowID, itemSubclass);
                    CMObjectID changeID = latestChange;
                    CMObjectID siteID = new CMObjectID(11760, 0);
                    item.setCoverPageValuesForRevAttrs(context, id, row, changeID, siteID);
                } else {
                    // default to GENERAL
                    BaseRow row = (BaseRow)table.getRow(rowID);
                    // Without a usable latest change the row gets defaults: attribute 1084 becomes
                    // list value 976, the weight comes from item table 2 at revision 0 and site 0,
                    // and attribute 1059 of the base revision is stored as the description 1002.
                    row.setValueByAtt(1084, new VOCellListValue(976));

                    VOCell wtUOM = ((BaseServicePend)IItemService.INSTANCE.getTable(2)).getCellValueByAttSiteRev(context, objectID, 2000004612, 0, 0);
                    row.setValueByAtt(2000004612, wtUOM);

                    // description of the base revision
                    VOCell value = item.getCellValueByAttSiteRev(context, objectID, 1059, 0, 0);
                    row.setValueByAtt(1002, value);
                }
                
                // Functional team values are filled last, after every other row value; their
                // attribute 2000017228 is also the one in summary slot 13 and the one
                // getFunctionalTeamAttribute returns.
                fillFunctionalTeam(context, objectID, rowID, table);
            }

        } catch (SQLException e) {
            // SQL failures become CMAppException, and the finally block closes connection,
            // statement and result set on every path, including an early exception from
            // getConnection.
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, rset);
        }
        
        // FRS worker can modified redline attribute also, so load the redline attributes
        if(objectID instanceof CMObjectIDITEM) {
            // Runs after the connection has been released. Only CMObjectIDITEM ids carry the
            // change object ID that the redline values are loaded from.
            RedlineAttributeUtil.getInstance().loadChgCtlRow(context, table, ((CMObjectIDITEM)objectID).getChgObjID(), objectID);
        }
        
        return table;
    }

    /**
     * Batch form of loadTable. Every requested ID gets a map entry before the query runs, so IDs
     * without an ITEM_P2 row map to an empty table. Unlike loadTable, a zero commodity or part
     * family is kept as the number 0, and when there is no latest change only attribute 1084 is
     * defaulted; weight, description and redline values are not loaded.
     */
    @Override
    public Map loadTables(IClientContext context, List objIDList) throws CMAppException {
        // A null or empty list returns the shared immutable empty map without opening a
        // connection.
        if (objIDList == null || objIDList.size() == 0)
            return Collections.EMPTY_MAP;

        Map returnMap = new HashMap();

        Connection conn = null;
        ResultSet rset = null;
        BatchedPreparedStatement bps = null;

        // The IN clause gets at most 100 placeholders: 30 IDs give 30 placeholders, 250 IDs give
        // 100. The full ID list is still bound below, and BatchedPreparedStatement receives that
        // placeholder count as its batch size.
        final int BATCH_SIZE = 100;
        int size = objIDList.size();
        if (size > BATCH_SIZE)
            size = BATCH_SIZE;

        StringBuffer sqlCmd = new StringBuffer(256);
        sqlCmd.append("SELECT ");
        sqlCmd.append("CLASS, SUBCLASS, ITEM_NUMBER, CATEGORY, DOCSIZE, ");
        sqlCmd.append("FLAGS, PRODUCT_LINES, DEFAULT_CHANGE, COMMODITY, CREATE_USER, ");
        sqlCmd.append("PART_FAMILY, CONV_FACTOR, IS_TLA, EXCLUDE_FROM_ROLLUP, ITEM_GROUP, ID, ");
        sqlCmd.append("MODEL_REF, FUNC_TEAM ");
        sqlCmd.append("FROM ITEM_P2 WHERE ");
        sqlCmd.append(SQLHelper.prepareInClause("ID", size));//id in
        // build list of itemIDs
        ArrayList itemIDs = new ArrayList();
        // keep map so results can be processed quickly
        Map itemMap = new HashMap();
        CMObjectID objID;
        // Three structures are built in step: the ID list for the IN clause, an empty table for
        // each requested ID, and a map from object number back to the requested CMObjectID. If two
        // requested IDs share an object number, the later one wins that map, so only its table
        // gets filled.
        for (int i = 0; i < objIDList.size(); i++) {
            objID = (CMObjectID)objIDList.get(i);
            itemIDs.add(new Long(objID.getObjectID()));
            // put an entry in the map for each objectID loaded
             VOTableCoverPageItem table = (VOTableCoverPageItem)createVOTable();
             returnMap.put(objID,table);
            // mapping objectID rowID back to objectID for results processing
            itemMap.put(new Integer(objID.getObjectID()), objID);
        }

        try {
            conn = getConnection();
            // process the data in batches
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd.toString()));
            // The whole ID collection is bound to parameter 1 in one call, together with the
            // per-statement size passed to the constructor.
            bps.setCollection(1,itemIDs);
            rset = bps.executeQuery();

            // process the results
            VOTableCoverPageItem table = null;
            // Unlike loadTable's query, this one has an ID column after ITEM_GROUP (position 16).
            // Each result row is matched back to its request through that column, so MODEL_REF and
            // FUNC_TEAM move to positions 17 and 18.
            while (rset.next()) {
                int indx = 1;
                int itemClass = rset.getInt(indx++);
                int itemSubclass = rset.getInt(indx++);
                String itemNumber = rset.getString(indx++);
                int cat = rset.getInt(indx++);
                int sz = rset.getInt(indx++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, indx++));
                String pl = rset.getString(indx++);
                int change = rset.getInt(indx++);
                int commodity = rset.getInt(indx++);
                int user = rset.getInt(indx++);
                int pf = rset.getInt(indx++);
                double cv = rset.getDouble(indx++);
                boolean cvIsNull = rset.wasNull();
                int tla = rset.getInt(indx++);
                int rollup = rset.getInt(indx++);
                String ig = rset.getString(indx++);
                int itemid = rset.getInt(indx++);
                
                String modelRef = rset.getString(indx++);
                String funcTeam = rset.getString(indx++);

                 // The database ID is used as the row ID; it equals the object number that served
                 // as the lookup key, so the row lands in the table created for that request.
                 CMObjectID objectID = (CMObjectID)itemMap.get(new Integer(itemid));
                 table = (VOTableCoverPageItem)returnMap.get(objectID);
                 int rowID = itemid;

                // set the summary info for the table
                FetchSingleRowResult srResult = new FetchSingleRowResult(14);
                srResult.setValues(0, new Integer(itemSubclass), 2, 1081);
                srResult.setValues(1, itemNumber, 1, 1001);
                srResult.setValues(2, new Integer(cat), 2, 1082);
                srResult.setValues(3, new Integer(sz), 2, 1068);
                srResult.setValues(4, pl, 3, 1004);
                srResult.setValues(5, new Integer(commodity), 2, 12938);
                srResult.setValues(6, new Integer(pf), 2, 2000004416);
                srResult.setValues(7, cvIsNull ? null : new Double(cv), 0, 2000004610);
                srResult.setValues(8, new Integer(tla), 2, 2000002781);
                srResult.setValues(9, new Integer(rollup), 2, 2000002859);
                srResult.setValues(10, ig, 3, 2000008520);
                srResult.setValues(11, new Integer(ItemUtil.getSubtype(itemSubclass).getId()), 2,
                        2000009468);
                srResult.setValues(12, modelRef, 1, 2000009494);
                srResult.setValues(13, funcTeam, 3, 2000017228);
                fillSingleRowTable(context, rowID, itemClass, flags, srResult, table, objectID);

                // set the table pseudo values
                ((ItemTitleRow)table.getRow(rowID)).setCommodity(commodity);
                ((ItemTitleRow)table.getRow(rowID)).setPartFamily(pf);
                // fill the multi-site data for the item
                CMObjectFlags objFlags = fillMS(context, objectID, flags, 10, 1004, rowID, table);
                // set the flags if the site specific flag is set
                // base class calls fillMS but doesn't save off the resulting flags
                if (objFlags != null)
                    table.setFlags(objFlags);

                CMObjectID latestChange = null;
                if (change > 0) {
                    IChangeService changeService = IChangeService.INSTANCE;
                    latestChange = changeService.findObjectByID(context, 931, change);

                } else {
                    latestChange = new CMObjectID(931, 0);
                }
                table.setLatestChange(latestChange);
                table.setCreateUserID(user);

                // Same latest-change rule as loadTable. Without a usable change only the 1084
                // default is set here, with no weight or description fallback.
                if (latestChange != null && !latestChange.isNull()) {
                    BaseRow row = (BaseRow)table.getRow(rowID);

                    IItemService item = IItemService.INSTANCE;
                    CMObjectID id = new CMObjectID(itemClass, rowID, itemSubclass);
                    CMObjectID changeID = latestChange;
                    CMObjectID siteID = new CMObjectID(11760, 0);
                    item.setCoverPageValuesForRevAttrs(context, id, row, changeID, siteID);
                } else {
                    // default to GENERAL
                    BaseRow row = (BaseRow)table.getRow(rowID);
                    row.setValueByAtt(1084, new VOCellListValue(976));
                }

                // Functional team values are filled after all other values, once per result row.
                fillFunctionalTeam(context, objectID, rowID, table);                
            }

        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            // Closes the connection, the batched statement and the result set whether or not
            // processing failed.
            releaseResources(conn, bps, rset);
        }
        return returnMap;
    }
    
    /**
     * Saves a cover page edit. For CMObjectIDITEM ids only redline values are written, then it
     * returns. Otherwise it builds up to three UPDATE statements: ITEM columns, REV columns for
     * change-matched rows, and OLD_DESCRIPTION of pending REV rows. These run on one connection,
     * followed by a commodity/part family sync. After release it resets the price part number,
     * syncs family content, saves multi-site and functional team data and retokenizes.
     */
    @Override
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
                             TransactionInfo info)
                throws CMAppException {
    	
    	// The redline path loads this table (ID from getTableID) from the object cache and hands
    	// it, with the row cast to BaseChgCtlRow, to RedlineAttributeUtil; none of the SQL below
    	// runs.
    	if(id instanceof CMObjectIDITEM) { // editing FRS worker redline attribute values
	        int tableID = getTableID();
	        // Load Table to be modified
	        IBaseCache icache = ObjectAgent.getObjectCache(hContext,id.getKey());
	        IBaseServerTable p3Table = icache.loadTable(hContext, tableID);
	        // update Redline Attribute Values
	        RedlineAttributeUtil.getInstance().updateRedlineAttValues(hContext, ((CMObjectIDITEM)id).getChgObjID(), id, request, p3Table , (BaseChgCtlRow)row);
	        return true;
    	}
    	
        IItemService itemService = IItemService.INSTANCE;
        StringBuffer sqlCmd = new StringBuffer("UPDATE ITEM SET ");
        StringBuffer sqlCmdR = new StringBuffer("UPDATE REV SET ");
        StringBuffer sqlCmdD = new StringBuffer("UPDATE REV SET ");
        boolean bRunCmdR = false;
        boolean bRunCmdD = false;
        boolean needTokenize = false;
        boolean revFlag = false;
        boolean needSep = false;
        boolean needSep2 = false;
        boolean setFlags = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String newItemNumber = null;
        CMObjectID revID = request.getRevision();
        boolean cmdtyChanged = false;
        boolean pfChanged = false;
        boolean convFactorChanged = false;
        boolean igChanged = false;
        boolean needPFSync = false;
        
        // Read from the row before any update; it is one of the four conditions that allow the
        // OLD_DESCRIPTION statement to run.
        boolean hasPendingChange = row.isSet(3);
        try {
            // latestChange comes from getLatestChange with true and latestECO with false.
            // isLatestECORev holds only when the request's revision has the same object number as
            // latestECO; for example revision 5120 against latest ECO 5120 gives true. A null
            // request revision leaves it false.
            CMObjectID latestChange = itemService.getLatestChange(hContext, id, true);
            CMObjectID latestECO = itemService.getLatestChange(hContext, id, false);            
            boolean isLatestECORev = false;
            if (revID != null)
            {
                isLatestECORev = (latestECO.getObjectID() == revID.getObjectID());
            }
            // Only an item without a latest change gets FLAGS rewritten from the row. needSep then
            // starts true, so the ITEM update runs even if no ITEM column was edited.
            if (latestChange == null || latestChange.isNull()) {
                sqlCmd.append(" FLAGS = ?");
                setFlags = true;
                needSep = true;
            }

            // update one cell at a time from the table
            int[] attIDs = request.getDirtyAttrIDs();
            String[] attValues = request.getDirtyValues();

            int nCellCtr = attIDs.length;
            for (int col = 0; col < nCellCtr; col++) {
                int nAttID = attIDs[col];
                
                // Attributes 2000009494 and 2000004612 always take this generic path; any other
                // attribute does only when attCustomSave returns false for it on table "ITEM".
                if ( nAttID == 2000009494 || nAttID == 2000004612 || !attCustomSave(hContext, id, attIDs[col], "ITEM")) {
                    // baseline attributes
                    CMAttInfo att = itemService.getAttInfo(hContext, id, nAttID);
                    // The description goes to the REV statement and to the OLD_DESCRIPTION
                    // statement. Because it is not 2000004612 it also reaches the else branch
                    // below, where it is written to ITEM only when isLatestECORev.
                    if (nAttID == 1002) {
                        // get the latest revID and save the description
                        revFlag = true;
                        needTokenize = true;

                        // needSep2 records whether the REV SET list already has a column, so the
                        // comma goes only between entries, e.g. "DESCRIPTION=..., WEIGHT...".
                        if (needSep2)
                            sqlCmdR.append(", ");
                        sqlCmdR.append(att.getColName()).append("=").append(
                                getSQLValue(hContext, id, row, nAttID));
                        bRunCmdR = true;
                        needSep2 = true;
                        // Save the new description to PartFamily table if:
                        // 1. The user edits the Description directly and the item has no assoicate change
                        if ((latestChange == null || latestChange.isNull())) {
                             // Two cases mark the description for a family-table sync after the
                             // save: the item has no latest change, or the edited revision is the
                             // latest ECO.
                             needPFSync = true;
                        }
                        // 2. The item has change which is assigned to EC.
                        if ((latestECO != null && revID != null && latestECO.getObjectID() == revID.getObjectID())) {
                             needPFSync = true;
                        }

                        // The OLD_DESCRIPTION statement has exactly one SET column, so it never
                        // needs a separator; it receives the same SQL literal as the REV
                        // description.
                        sqlCmdD.append(" OLD_DESCRIPTION=").append(
                                getSQLValue(hContext, id, row, nAttID));
                        bRunCmdD = true;
                    }
                    // The weight cell goes only to REV. generateUpdateColumn builds its SET
                    // fragment from the attribute info and the VOCell rather than from
                    // getSQLValue.
                    if (nAttID == 2000004612) {
                        revFlag = true;
                        VOCell value = row.getCellValueByAtt(nAttID);
                        String updateStmt = SQLHelper.generateUpdateColumn(att, value);
                        if (needSep2)
                            sqlCmdR.append(", ");
                        sqlCmdR.append(updateStmt);

                        bRunCmdR = true;
                        needSep2 = true;
                    }
                    else {
                        // update cell of the ITEM table
                        if (nAttID == 2000004416)  {
                            // These flags record which ITEM columns were edited. The conv_factor
                            // rule and the commodity/part family sync after the updates depend on
                            // them.
                            pfChanged = true;
                        }

                        if (nAttID == 12938) {
                            cmdtyChanged = true;
                        }

                        if (nAttID == 2000004610) {
                            convFactorChanged = true;
                        }

                        if (nAttID == 2000008520) {
                            igChanged = true;
                        }
                        
                        // the description goes to ITEM only when the latest ECO revision is edited
                        if(nAttID!=1002 || isLatestECORev)
                        {                        if (needSep)
                            sqlCmd.append(", ");
                        // Column name and the literal from getSQLValue are written into the SQL
                        // text; only FLAGS and the row ID are bound as parameters.
                        sqlCmd.append(att.getColName()).append("=");
                        sqlCmd.append(getSQLValue(hContext, id, row, nAttID));
                        needSep = true; }
                        // handle part number change
                        if (nAttID == 1001) {
                            // The ENCODE_NAME fragment begins with a comma. That is valid because
                            // the 1001 column was appended just before; the value is the dirty
                            // string passed through parseEscapeSingleQuote and upper-cased.
                            sqlCmd.append(", ENCODE_NAME = '")
                                    .append(TextUtility.parseEscapeSingleQuote(attValues[col]).toUpperCase()).append(
                                    "'");
                            // A non-null newItemNumber later triggers resetPartNumber in the price
                            // service, after the connection has been released.
                            newItemNumber = attValues[col];
                            needTokenize = true;
                            
                            // Item number change, need sync new value with table TB_PARTFMLY_TB            
                            needPFSync = true;
                        }
                        
                        if (nAttID == 2000002859) {
                            // Editing attribute 2000002859 registers a DiffRollupEvent for this
                            // item on the transaction info, so the event is tied to the same
                            // transaction.
                            DiffRollupEvent rollupEvent = new DiffRollupEvent(id, null);
                            rollupEvent.registerDiffRollupEvent(info);
                        }
                    }
                }
            }

            // Applies only when the part family was edited without the conversion factor. A
            // positive part family ID such as "42" appends ", conv_factor=1", while a missing or
            // non-positive one appends ", conv_factor=null". The leading comma is valid because
            // pfChanged means the part family column was already appended.
            if (pfChanged && !convFactorChanged) {
                VOCell pfValue = row.getCellValueByAtt(2000004416);
                VOCell convertFactor = null;

                // convertFactor is never assigned, so when pfValue holds a positive ID this branch
                // always resets conv_factor to 1.
                if (pfValue != null && Integer.parseInt(pfValue.getValueString()) > 0
                        && (convertFactor == null || convertFactor.getValueString() == null
                        ||(convertFactor.getValueString().equals("1")))) {
                	 sqlCmd.append(", conv_factor=1 ");
                }
                
                // This and the branch above never fire together, so the SET clause names
                // conv_factor at most once.
                if(pfValue == null || (Integer.parseInt(pfValue.getValueString()) <= 0)) {
                	 sqlCmd.append(", conv_factor=null ");
                }
            }
            
            // The WHERE clause is appended last; its row ID is bound after the optional FLAGS
            // parameter.
            sqlCmd.append(" WHERE ID = ?");
            String rev = null;
            String relDate = null;
            // Warning-mask bit 840 decides whether the REV statement's pending-change clause also
            // covers change class 6000; the OLD_DESCRIPTION statement always covers it.
            boolean updateECO = request.getWarningMask().isSet(840);
            if (revFlag) {
                // The revision number is looked up only when a REV column was set. A release date
                // is read only for a real revision number: the value of attribute 1016 at the
                // latest ECO for the request's site, bound later as a 'YYYY-MM-DD HH24:MI:SS'
                // string.
                rev = itemService.getRevNumber(hContext, row.getRelatedCMObjID(),
                                               latestECO);
                // The blank revision " " is turned into null; any other string is kept as a
                // revision number.
                if (" ".equals(rev))
                    rev = null;
                if(rev != null)
                    relDate = itemService.getItemRowAttCellFromSiteRev(hContext, id, 1016,
                                latestECO, request.getSiteID()).getValueString();

                // The REV statement always matches the request's own change. When isLatestECORev,
                // it also matches rows in changes of classes 7000, 8000 and 11000, rows in classes
                // 1450 and 11907, and unreleased rows in class 1450 (plus 6000 with updateECO).
                // Otherwise it matches only the request's change.
                sqlCmdR.append(" WHERE ITEM = ? ").append("and (change = ? ");
                // The OLD_DESCRIPTION statement opens "( " here and gets its conditions only in
                // the isLatestECORev branch. It is executed only under that same condition, so its
                // otherwise empty group is never run.
                sqlCmdD.append(" WHERE ITEM = ? ").append("and ( ");
                if (isLatestECORev)
                {
                    // Without a revision number, rows in class 1450/11907 changes match only when
                    // rev_number is null. With one, rows must carry that number, or be unnumbered
                    // and either unreleased or released after relDate.
                    if (rev == null) {
                        sqlCmdR.append("or (change in (select id from change c where ").append(
                                "c.id = change and class in ( ?, ?, ?)))");
                        sqlCmdD.append("(change in (select id from change c where ").append(
                                "c.id = change and class in ( ?, ?, ?)))");
                        sqlCmdR.append("or (rev_number is null and change in (select id from change c where ").append(
                                "c.id = change and class in (?, ?)))");
                        sqlCmdD.append("or (rev_number is null and change in (select id from change c where ").append(
                                "c.id = change and class in (?, ?)))");
                    } else {
                        sqlCmdR.append("or ((rev_number = ? or ").append(
                                "(rev_number is null and (released = 0 or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')))) and change in ").append(
                                "(select id from change c where ").append(
                                "c.id = change and class in ( ?, ?, ?)))");

                        sqlCmdD.append("((rev_number = ? or ").append(
                                "(rev_number is null and (released = 0 or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')))) and change in ").append(
                                "(select id from change c where ").append(
                                "c.id = change and class in ( ?, ?, ?)))");
                        sqlCmdR.append("or (rev_number = ? and change in (select id from change c where ").append(
                                "c.id = change and class in (?, ?)))");
                        sqlCmdD.append("or (rev_number = ? and change in (select id from change c where ").append(
                                "c.id = change and class in (?, ?)))");
                    }
                    // update pending changes hereafter
                    sqlCmdR.append("or (released = 0 and change in (select id from change c where ").append(
                            "c.id = change and class in (?");
                    sqlCmdD.append("or (released = 0 and change in (select id from change c where ").append(
                            "c.id = change and class in (?");
                    sqlCmdD.append(",?");
                    if (updateECO) {
                        sqlCmdR.append(",?");
                    }
                    // The pending clause "(?" opens three groups. REV closes them plus its
                    // "(change = ?" group with four parentheses; OLD_DESCRIPTION closes three here
                    // and its outer "( " just after the if.
                    sqlCmdR.append("))))");
                    sqlCmdD.append(")))");
                }
                else
                    sqlCmdR.append(")");
                // Runs in both branches, because the else covers only the line above. It closes
                // the "( " opened for OLD_DESCRIPTION.
                sqlCmdD.append(")");
            }

            int nRowID = row.getID();
            conn = getConnection();

            // run the UPDATE commands
            if (needSep) {
                // The ITEM update runs only when FLAGS or some column was added. Parameters: FLAGS
                // first if setFlags, then the row ID.
                ps = conn.prepareStatement(sqlCmd.toString());
                int i = 1;
                if (setFlags)
                    ps.setString(i++, row.getFlags().toString());
                ps.setInt(i++, nRowID);
                ps.executeUpdate();
                ps.close();
                ps = null;
            }
            // Binding follows the placeholder order built above: item, change, then optional rev
            // and release date, classes 7000/8000/11000, optional rev again, 1450 and 11907,
            // pending class 1450, and 6000 only with updateECO. Any edit to the clause text needs
            // the same edit here.
            if (revFlag && bRunCmdR) {
                ps = conn.prepareStatement(sqlCmdR.toString());
                int i = 1;
                ps.setInt(i++, nRowID);
                ps.setInt(i++, revID.getObjectID());
                if (isLatestECORev) {
                    if (rev != null) {
                        ps.setString(i++, rev);
                        ps.setString(i++, relDate);
                    }
                    ps.setInt(i++, 7000);
                    ps.setInt(i++, 8000);
                    ps.setInt(i++, 11000);
                    if (rev != null)
                        ps.setString(i++, rev);
                    ps.setInt(i++, 1450);
                    ps.setInt(i++, 11907);
                    ps.setInt(i++, 1450);                    
                    if (updateECO)
                        ps.setInt(i++, 6000);
                }
                ps.executeUpdate();
                ps.close();
                ps = null;
            }
            
            // update pending change only, if the edit cover page action comes from Pending Changes page
            if (revFlag && hasPendingChange && bRunCmdD && isLatestECORev) {
                // Runs only for a description edit on the latest ECO revision when the row reports
                // a pending change. It binds like the REV statement, except that there is no
                // change parameter and 6000 is always bound.
                ps = conn.prepareStatement(sqlCmdD.toString());
                int i = 1;
                ps.setInt(i++, nRowID);
                if (rev != null) {
                    ps.setString(i++, rev);
                    ps.setString(i++, relDate);
                }
                ps.setInt(i++, 7000);
                ps.setInt(i++, 8000);
                ps.setInt(i++, 11000);
                if (rev != null)
                    ps.setString(i++, rev);
                ps.setInt(i++, 1450);
                ps.setInt(i++, 11907);
                ps.setInt(i++, 1450);
                ps.setInt(i++, 6000);                
                ps.executeUpdate();
                ps.close();
                ps = null;
            }

            // Synch up Commodity and Part family.
            ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);

            // Commodity and part family are synchronised only when dictionary node 5003 has
            // property 763 equal to 1 and either one was edited. synchPFAndCmdty opens its own
            // connection while this one is still held.
            int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
            if ((pfAndCmdtyTheSame == 1) && (pfChanged || cmdtyChanged)) {
                synchPFAndCmdty(nRowID, pfChanged);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, null);
        }

        // The follow-up steps run outside the try block after the connection is released. Their
        // CMAppExceptions propagate after the SQL updates above have already run.
        if (newItemNumber != null)
            IPriceService.INSTANCE.resetPartNumber(hContext, row.getRelatedCMObjID(),
                                                   newItemNumber);
        
        // Save the new description to PartFamily table, after it has been saved to the database.
        if (needPFSync) {        
            // Rebase 0 takes the values from the row itself, or from the cached title row when the
            // row is change-controlled, so the new description or part number is what gets synced.
            syncPartWithPF(hContext, id, row, 0);
        }
        
        // Multi-site and functional team data are saved after the ITEM/REV updates and the family
        // sync, each through its own call with the same transaction info.
        super.saveMS(hContext, id, row, info);
        
        // save functional team
        saveFunctionalTeam(hContext, id, row, info);
        
        // Retokenizing runs last, and only when the part number or description changed.
        if (needTokenize) {
            tokenize(hContext, id);
        }

        return true;
    }


    /**
     * Sync up the new value with TB_PARTFMLY_TB.
     * @param ctx
     * @param partID
     * @param row
     * @param rebase 0: no need to change part table value, 1: use the new value to sync-up, 2: use the old value to sync-up
     */
    public void syncPartWithPF(IClientContext ctx, CMObjectID partID, BaseRow row, int rebase) throws CMAppException {
        ItemTitleRow itemRow = null;

        // Rebase 1 and 2 load the cached title row of item table 0 and overwrite only its
        // attribute 1001 column: mode 1 with the row's current value, mode 2 with the
        // change-controlled row's previous value. All other values come from the cache.
        if (rebase == 1) { // use new value in the table to change row and rebase
            // get the new value from table
        	itemRow = (ItemTitleRow) IItemService.INSTANCE.getTable(0).loadCachedTable(ctx, partID).getFirstRow();
            int col = IItemService.INSTANCE.getTable(0).loadCachedTable(ctx, partID).findColumn(1001);
            itemRow.setValue(col, row.getCellValue(col));
        } else if (rebase == 2) { // use old value directly from row
        	itemRow = (ItemTitleRow) IItemService.INSTANCE.getTable(0).loadCachedTable(ctx, partID).getFirstRow();
            int col = IItemService.INSTANCE.getTable(0).loadCachedTable(ctx, partID).findColumn(1001);
            itemRow.setValue(col, ((BaseChgCtlRow)row).getPrevCellValue(col));
        } else { // use new value directly from row
            // In mode 0 a change-controlled row is replaced by the cached title row, which the
            // ItemTitleRow cast requires; any other row is used as it is and is cast directly.
            if (row instanceof BaseChgCtlRow) {
            	itemRow = (ItemTitleRow) IItemService.INSTANCE.getTable(0).loadCachedTable(ctx, partID).getFirstRow();
            } else {
            	itemRow = (ItemTitleRow) row;
            }
        }
        // The target family ID is the first positive value among the commodity pseudo value, the
        // commodity cell and the part family cell. For example, pseudo value 0, empty commodity
        // cell and part family "88" give 88.
        int pfID = 0;		
		
		// First choice: take new commodity as filter 
		pfID = itemRow.getCommodity();

		// A cell counts only when the column info's findColumn result is above 0. Any exception,
		// including a non-numeric value, resets pfID to 0 so the next choice is tried.
		try { // second choice: commodity from the table
			if (pfID <= 0 && getTableColumnInfo(ctx, partID).findColumn(12938) > 0 &&  itemRow.getCellValueByAtt(12938) != null) {
			 pfID = Integer.parseInt(itemRow.getCellValueByAtt(12938).getValueString());
		    }
		} catch(Exception e) {
	 		pfID = 0;
		}

		try { // third choice; Part Family from the table
			if (pfID <= 0 && getTableColumnInfo(ctx, partID).findColumn(2000004416) > 0 && itemRow.getCellValueByAtt(2000004416) != null) {
				pfID = Integer.parseInt(itemRow.getCellValueByAtt(2000004416).getValueString());
			}
		} catch(Exception e) {
	 		pfID = 0;
		}

		// if Part Family or Commodity are set, set new description/item number against Part Family in table TB_PARTFMLY_TB
		if (pfID > 0) {
			// The family object (class 2000004409) is registered for refresh on the transaction
			// before the part's number and description are synced into family content table 7.
			String partNumber = itemRow.getCellValueByAtt(1001).getValueString();
			String desc = (itemRow.getCellValueByAtt(1002) != null) ? itemRow.getCellValueByAtt(1002).getValueString() : null;

			((TransactionInfo)ctx.getTransactionInfo()).addRefreshLockedObjectInServer(new CMObjectID(2000004409, pfID));
			((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).
				syncPartTBWithPF(ctx, partID, pfID, null, partNumber, desc);
		}

		// Item Group;
		if (getTableColumnInfo(ctx, partID).findColumn(2000008520) > 0 &&
			itemRow.getCellValueByAtt(2000008520) != null) {
			// Each positive ID in a multi-list item group value gets its own sync, with the same
			// part number. A value that is not a multi-list leaves the array empty, so nothing is
			// synced.
			VOCell IGvalue  =  itemRow.getCellValueByAtt(2000008520);
			int itemGroupId = 0;
			VOCellID[] itemGroupIds = new VOCellID[0];
			if (IGvalue instanceof VOCellMultiList) {
				itemGroupIds =  ((VOCellMultiList)IGvalue).getValues();
			}
			if (itemGroupIds !=null) {
				for (int i = 0; i < itemGroupIds.length; i++ ) {
					itemGroupId = 0;
					itemGroupId = Integer.parseInt(itemGroupIds[i].getValueString());
					if (itemGroupId > 0) {

						String partNumber = itemRow.getCellValueByAtt(1001).getValueString();
						String desc = (itemRow.getCellValueByAtt(1002) != null) ? itemRow.getCellValueByAtt(1002).getValueString() : null;
						   
						// When the context's revision is not the latest ECO, the description comes
						// from attribute 1059 at the latest ECO's change (0 when there is none).
						// The row's description is used when that lookup gives null. The result is
						// recomputed for each group ID.
						CMObjectID revID = ctx.getRevForPart();
						CMObjectID latestECO = IItemService.INSTANCE.getLatestChange(ctx, partID, false);     
						boolean isLatestECORev = false;
						if (revID != null && latestECO != null) {
							isLatestECORev = (latestECO.getObjectID() == revID.getObjectID());
						}
						//If part is not on latest ECO, read the description of the latest change.
						if(!isLatestECORev){
							VOCell descCell = IItemService.INSTANCE.getCellValueByAttSiteRev(ctx, partID, 1059,
								(latestECO==null ? 0 : latestECO.getObjectID()), 0);
							String descValue = (descCell == null) ? desc : descCell.getValueString();
							desc = descValue;
						}
						
						((TransactionInfo)ctx.getTransactionInfo()).addRefreshLockedObjectInServer(new CMObjectID(2000004409, itemGroupId));
						((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).
							syncPartTBWithPF(ctx, partID, itemGroupId, null, partNumber, desc);
					}
				}
			}
		}
    }


    /**
     * Applies a part family edit only when pfChanged and the row holds a part family value;
     * newPartFamily stays -1 otherwise and nothing happens. With a PGC license, family data is
     * copied to this part under the request's revision. Afterwards it registers refresh events for
     * tables 19 and 20.
     */
    protected void updatePFRelatedChanges(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
                                          boolean pfChanged, boolean convFactorChanged, TransactionInfo info)
                throws CMAppException {
        int newPartFamily = -1;
        if (pfChanged) {
            VOCell pfValue = row.getCellValueByAtt(2000004416);
            if (pfValue != null)
                newPartFamily = pfValue.getID();
        }

        if (newPartFamily != -1) {
            CMObjectID pfObj = IPartFamilyService.INSTANCE.findObjectByID(hContext, 2000004415, newPartFamily);
            double convFactor = 1.0;
            VOCell cell = null;
            if (cell != null && cell.getDisplayString() != null)
                convFactor = Double.parseDouble(row.getCellValueByAtt(2000004610).getDisplayString());

            ArrayList changeList = new ArrayList();
            changeList.add(request.getRevision().getKey());
            LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
            if (keySrv.isPGCLicensed()) {
                try {
                    IPartFamilyService.INSTANCE.copyPFRelatedDataToAssociatedParts(hContext, pfObj, id, changeList, convFactor, info);
                } catch (CMAppException e) {
                    // Error 90206 is rethrown as 90114 carrying the dictionary names of the
                    // commodity and part family attributes; any other CMAppException passes
                    // through unchanged.
                    if (e.getErrorID() == 90206) {
                        String pfName = ADNode.getNodeByID(2000004416).getName();
                        String cmdtyName = ADNode.getNodeByID(12938).getName();
                        throw new CMAppException(90114, PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY, cmdtyName, pfName);
                    } else {
                        throw e;
                    }
                }
            }

            // Site 0 is always appended to the item's associated sites: {3, 7} becomes {3, 7, 0},
            // and none becomes {0}.
            int[] sites = IItemService.INSTANCE.getItemSitesAssoc(hContext, id);
            if (sites != null && sites.length > 0) {
                IntArray arrSites = new IntArray(sites);
                arrSites.append(0);
                sites = arrSites.toArray();
            } else {
                sites = new int[1];
                sites[0] = 0;
            }				
            info.addRefreshTableEvent(id, 19);
            info.addRefreshTableEvent(id, 20);
        }
    }


    /**
     * Copies one ITEM column onto the other for a single row. PART_FAMILY is copied to COMMODITY
     * when the part family changed, and COMMODITY to PART_FAMILY otherwise, so when both were
     * edited the part family wins. Uses its own connection, closed in finally.
     */
    protected void synchPFAndCmdty(int rowID, boolean pfChanged) throws CMAppException, SQLException {
        Connection conn = null;
        PreparedStatement ps = null;

        String sql;
        if (pfChanged) {
            sql = "UPDATE ITEM SET COMMODITY = PART_FAMILY WHERE ID = ?";
        } else {
            sql = "UPDATE ITEM SET PART_FAMILY = COMMODITY WHERE ID = ?";
        }

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, rowID);
            ps.executeUpdate();

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }


    /**
     * Perform the insert of the item record
     *
     * @param hContext SessionContext
     * @param id CMObjectID
     * @param row BaseRow
     */
    @Override
    public boolean insertRowSaveAs(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request,
            TransactionInfo info)
            throws CMAppException {
        // Creates the copy in order: new ITEM row, a base REV row with change 0 and site 0, part
        // family and item group content, functional team values. It then tokenizes the new object
        // and returns that result. One connection serves both inserts and is closed in finally.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
         // create new instance for the row
         int newItemObjectID = genNewRowID();

       String parsedName = request.getNewName();
         String parsedDesc = request.getNewDesc();
         // A null or empty new description falls back to the source row's description. parsedDesc
         // is used only for family and item group content; the REV row always takes the row's
         // description.
         if (parsedDesc == null || parsedDesc.length() <= 0)
         {
             parsedDesc = row.getValueByAtt(1002);
           
         }

         request.setNewObjectID(newItemObjectID);

            IItemService itemsrv = IItemService.INSTANCE;

            // The copied flags are replaced by getItemSaveAsFlags, and each listed bit is then
            // cleared on the copy regardless of the source.
            CMObjectFlags flags = row.getFlags().copyCat();
            CMObjectFlags introFlags = null;
            CMObjectFlags revFlags = new CMObjectFlags("00000000000000000000000000000000");
            CMObjectID changeID = request.getRevision();
            CMObjectID siteID = request.getSiteID();

            flags = itemsrv.getItemSaveAsFlags(hContext, id, changeID.getObjectID(), siteID.getObjectID(),
                                               row.getFlags(), request);

            flags.clear(3);
            flags.clear(4);
            flags.clear(5);
            flags.clear(6);
            flags.clear(7);
            flags.clear(19);
            flags.clear(8);
            flags.clear(9);
            flags.clear(21);
            flags.clear(18);

            flags.clear(23);

			//clear all the flags related to content tabs which are not selected in move tab table
			if (!AgAdminData.isTableVisible(request.getSubclassID(), 3))
				flags.clear(2);
			if (!AgAdminData.isTableVisible(request.getSubclassID(), 9))
				flags.clear(11);
			if(request.getTabIdsToSave().contains(9) && request.isMfrTabDummyRowCopy())
				flags.clear(11);
			if(!request.getTabIdsToSave().contains(11))
				flags.clear(29);
			if((!request.getTabIdsToSave().isEmpty()) && (!request.getTabIdsToSave().contains(3)))
				flags.clear(2);			

            StringBuffer sqlCmd = new StringBuffer();
            // Placeholders 1–8 are ID, class, subclass, name, flags, ENCODE_NAME, part family and
            // commodity; OBJVERSION and DEFAULT_CHANGE are literal 0. The extra columns from
            // genSaveAsColumnList have to line up with the values from genSaveAsCopyAttrs.
            sqlCmd.append("INSERT INTO ITEM (ID, CLASS, SUBCLASS, ITEM_NUMBER, ")
                    .append("FLAGS, ENCODE_NAME, OBJVERSION, DEFAULT_CHANGE, PART_FAMILY, COMMODITY");
            sqlCmd.append(genSaveAsColumnList(hContext, id, request.getSubclassID(), "ITEM"));
            sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, 0, 0, ?, ?")
            .append(genSaveAsCopyAttrs(hContext, id, row, newItemObjectID, request.getClassID(), request.getSubclassID(), "ITEM", info));
            sqlCmd.append(")");

            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, newItemObjectID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, parsedName);
            ps.setString(5, flags.toString());
            // ENCODE_NAME is the upper-cased new name bound as a parameter, so unlike updateRow no
            // quote escaping is applied.
            ps.setString(6, parsedName.toUpperCase());
            int pf = 0;
            int commodity = 0;

            // get commodity and part family from cover page in case the attributes are not selected in "Move" tab
            // if the attributes are selected they will be available in the cell row, otherwise use the original values from the data base
            if (row.findColumn(2000004416) != -1) {
                VOCellListValue cell = (VOCellListValue)row.getCellValueByAtt(2000004416);
                if (cell != null)
                    pf = cell.getID();
            } else {
                pf = ((ItemTitleRow)row).getPartFamily();
            }
            if (row.findColumn(12938) != -1) {
                VOCellListValue cell = (VOCellListValue)row.getCellValueByAtt(12938);
                if (cell != null)
                    commodity = cell.getID();
            } else {
                commodity = ((ItemTitleRow)row).getCommodity();
            }
            // A non-positive ID is stored as SQL NULL with type code 2, java.sql.Types.NUMERIC.
            if (pf > 0)
                ps.setInt(7, pf);
            else
                ps.setNull(7, 2);
            if (commodity > 0)
                ps.setInt(8, commodity);
            else
                ps.setNull(8, 2);

            ps.executeUpdate();
            ps.close();

            // Some ITEM flag bits are carried over to the base REV row's flags, which start all
            // clear: 0→1, 2→0, 11→5, 26→14, 27→16.
            if (flags.get(0))
                revFlags.set(1);
            if (flags.get(2))
                revFlags.set(0);
            if (flags.get(11))
                revFlags.set(5);
            if (flags.get(26))
                revFlags.set(14);
            if (flags.get(27))
                revFlags.set(16);

            // The normalized weight is the weight times UOM.getConversion(unit): 2.5 with factor
            // 1000 gives 2500. If the column exists but the cell lacks a UOM ID or value,
            // weightCell is still non-null, so 0, 0 and unit 0 are stored. The NULLs (types 8
            // DOUBLE and 2 NUMERIC) are used only when there is no weight cell.
            int col = row.findColumn(2000004612);
           
            VOCellUom weightCell = null;
            int weightCol = row.findColumn(2000004612);
			if(weightCol >= 0)
				weightCell = (VOCellUom)row.getCellValue(weightCol);
				
            double weight = 0;
            int unit = 0;
            double factor = 1.0;
            double normalWeight = 0.0;
            if (col != -1) {
                weightCell = (VOCellUom)row.getCellValueByAtt(2000004612);
                if (weightCell != null && weightCell.getUOMId() > 0 && weightCell.getUOMValue() != null) {
                    weight = weightCell.getUOMValue().doubleValue();
                    unit = weightCell.getUOMId();
                    factor = UOM.getConversion(unit);
                    normalWeight = weight * factor;
                }
            }

            ps.close();
            ps = null;
            // The base revision row gets its own new ID and change 0, site 0, so it belongs to no
            // change.
            ps = conn.prepareStatement("insert into rev (id, item, change, site, flags, description, weight, " +
                                       "normalized_weight, weight_uom) values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            int indx = 1;
            ps.setInt(indx++, genNewRowID());
            ps.setInt(indx++, newItemObjectID);
            ps.setInt(indx++, 0);
            ps.setInt(indx++, 0);
            ps.setString(indx++, revFlags.toString());
            ps.setString(indx++, row.getValueByAtt(1002));
            if (weightCell != null) {
                ps.setDouble(indx++, weight);
                ps.setDouble(indx++, normalWeight);
                ps.setInt(indx++, unit);
            } else {
                ps.setNull(indx++, 8);
                ps.setNull(indx++, 8);
                ps.setNull(indx++, 2);
            }
            ps.executeUpdate();


			// Family content is saved for the part family and again for the commodity only when
			// the two differ, so the same family is not saved twice.
			if (pf > 0) {
				CMObjectID pfObjID = new CMObjectID(2000004409, pf);
				CMObjectID newObjID = new CMObjectID(request.getClassID(), newItemObjectID);
				info.addRefreshLockedObjectInServer(pfObjID);
				PartFamilyContentDAO.saveAsPartPF(hContext, pfObjID, id, newObjID, parsedName, parsedDesc, null);
			}
			if (commodity > 0 && pf != commodity) {
				CMObjectID pfObjID = new CMObjectID(2000004409, commodity);
				CMObjectID newObjID = new CMObjectID(request.getClassID(), newItemObjectID);
				info.addRefreshLockedObjectInServer(pfObjID);
				PartFamilyContentDAO.saveAsPartPF(hContext, pfObjID, id, newObjID, parsedName, parsedDesc, null);
			}

            // Save As for Item Group
			if (row.findColumn(2000008520) != -1) {
				VOCellMultiList igValue  = (VOCellMultiList)row.getCellValueByAtt(2000008520);
				if (igValue != null && igValue.getValueCtr() > 0) {
					CMObjectID[] igObjIDs = new CMObjectID[igValue.getValueCtr()];
					CMObjectID newObjID = new CMObjectID(request.getClassID(), newItemObjectID);
					for (int i=0; i < igValue.getValueCtr(); i++ ) {
						igObjIDs[i] = new CMObjectID(2000004409, igValue.getIDs()[i]);                                            
						info.addRefreshLockedObjectInServer(igObjIDs[i]);
					}
					
					// Create a Part-PF and copies the table attributes from another Part-PF                    
					PartFamilyContentDAO.saveAsPartIG(hContext, igObjIDs, id, newObjID, parsedName, parsedDesc, null);
				}
			}            
            
            //during save as make sure to add the functional team values
            saveAsOverflowFunctionalTeam(hContext, id, row, newItemObjectID, info);
            
            // Tokenizes the new object, built from the request's class and the new ID, and returns
            // that boolean as the method's result.
            return tokenize(hContext, new CMObjectID(request.getClassID(), newItemObjectID));
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }

    /**
     * Overrides base class to have custom loader for rev attributes
     * @param hContext
     * @param id
     * @param attID
     */
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
        // Returns true for IDs 1014 to 1017 and 2000004891, and for any attribute with
        // selected-revision or latest-revision behaviour; every other attribute is decided by the
        // base class.
        boolean result = false;
        switch (attID) {
        case 1014:
        case 1015:
        case 1016:
        case 1017:
        case 2000004891:
            result = true;
            break;

        default:
            IItemService itemService = IItemService.INSTANCE;
            CMAttInfo att = itemService.getAttInfo(hContext, id, attID);
            if(att.behaviourSelectedRevAtt() || att.behaviourLatestRevAtt() )
            {
            	result = true;
            	break;
            }
            result = super.attCustomLoader(hContext, id, attID);
        }
        return result;
        }

    @Override
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName) {
        // Returns true for a fixed set of IDs and defers the rest to the base class. Of these,
        // 1001, 1081, 12938 and 2000004416 match the ITEM_NUMBER, SUBCLASS, COMMODITY and
        // PART_FAMILY values that insertRowSaveAs writes itself.
        boolean result = false;
		switch (attID) {
		case 1001:
		case 1081:
		case 12938:
		case 2000004143:
		case 2000004416:
		case 2000004891:
			result = true;
			break;
		default:
			result = super.attCustomSaveAs(hContext, id, attID, savingTableName);
			break;
		}
		return result;
    }

    @Override
    protected void resetSaveAsAtt(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request)
            throws CMAppException {
        // After the base reset, the description is replaced with its value at the request's
        // revision, so the copy starts from the description of the revision being copied.
        super.resetSaveAsAtt(hContext, id, row, request);
        final IItemService itemSvc = IItemService.INSTANCE;
        // description (title page and rev)
        {
            int attID = 1002;
            CMAttInfo att = itemSvc.getAttInfo(hContext, id, attID);
            VOCell desc = itemSvc.getItemRowAttCellFromSiteRev(hContext, id, attID, request.getRevision(), null);
            row.setValueByAtt(attID, desc);
        }
    }
    
    public VOCellUom loadItemWeightForPreliminaryChange(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        // A preliminary change is looked up as change object number 0, so this returns the weight
        // stored on the item's base REV row.
        return loadItemWeightForChange(hContext, objectID, new CMObjectID(0, 0));
    }
    
    /**
     * Reads weight and UOM from the REV row of this item and change. Returns null when there is no
     * such row, when the weight is NULL, or when the UOM ID is 0 or below; otherwise the cell is
     * built from the dictionary node of that UOM ID.
     */
    public VOCellUom loadItemWeightForChange(IClientContext hContext, CMObjectID objectID, CMObjectID changeID) throws CMAppException {
    	//for running a query
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOCellUom cellValue = null;
        try {
  	  		String sql = new String("SELECT WEIGHT, WEIGHT_UOM FROM REV WHERE ITEM = ? AND CHANGE = ?");
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectID.getObjectID());
  	  		ps.setInt(2, changeID.getObjectID());
  	  		rset = ps.executeQuery();
  	  		if (rset.next()) {
  	  			// get weight
  	  			double mass = rset.getDouble(1);
		  		// wasNull is checked right after getDouble, so a NULL weight gives a null result
		  		// instead of 0.0.
		  		if (!rset.wasNull()) {
	  				// get the weight units
		  			int uomID = rset.getInt(2);
		  			if (uomID > 0) {
		  				ADNode adNode = ADictionary.getInstance().getNodeByID(uomID);
	  					cellValue = new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(adNode), new Double(mass));
                   }
               }
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return cellValue;
    }
    
	/**
	 * Return a single value for the attribute based upon the input object and
     * attribute id.
     *
	 * @throws SQLException 
	 */
	public static String getItemAttrValue(CMObjectID itemObjID, int attr) throws SQLException
	{
		// The column comes from getColumnName for the object's class and the attribute, and it is
		// put into the SQL text. With several rows the last non-null value wins. Unlike getFlags,
		// SQLException is thrown as it is.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		String sResult = null;
		String attrName = ItemCoverPageDAO.getInstance().getColumnName(itemObjID.getObjClass(), attr);
		String sql = "SELECT " + attrName + " FROM ITEM WHERE ID = ? ";
        try
		{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, itemObjID.getObjectID());
			rset = ps.executeQuery();
			while (rset.next())
				if (rset.getString(1) != null)
					sResult = new String(rset.getString(1));
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		return sResult;
	}
    
	/**
	 * Returns the item's FLAGS string, or null when no row exists or the column is NULL; SQL
	 * failures become CMAppException.
	 */
	public String getFlags(CMObjectID itemObjID) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String flags = null;

        String sql = "SELECT FLAGS FROM ITEM WHERE ID = ? ";
        try{
        	con = SQLHelper.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, itemObjID.getObjectID());
            rset = ps.executeQuery();
            while (rset.next()) {
            	if (rset.getString(1) != null)
            		flags = new String(rset.getString(1));
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return flags;
    }

	/**
	 * Every loader casts the result to VOTableCoverPageItem, so this has to keep returning that
	 * type.
	 */
	@Override
	public BaseCacheVOTable createVOTable() {
        return new VOTableCoverPageItem();
    }

    // standard attributes of the cover page
    private static final int[] ITEM_TB_STDATTS = { 1001, 1002, 1015, 1074, 1075, 2000004612, 2000004416};

    /**
     * Creates a ItemTitleRow instead of a base row class
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
        // The loaders cast rows to ItemTitleRow to set commodity and part family pseudo values,
        // and insertRowSaveAs and syncPartWithPF read them back; the row type has to stay
        // ItemTitleRow.
        return new ItemTitleRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * Batch loader keyed by CMObjectKey. Only items found in ITEM_P2 appear in the map. There are
     * 12 summary slots, with no item group or functional team. Latest changes and revision values
     * are fetched in two batched ItemDAO calls after all rows are read, and no multi-site result
     * other than flags is kept.
     */
    public Map loadCoverPageTables(IClientContext context, Collection cmObjectKeys) 
            throws CMAppException {
                if (cmObjectKeys == null || cmObjectKeys.size() == 0)
                    return Collections.EMPTY_MAP;

                //TODO: make this a parameter.
                final int BATCH_SIZE = 100;

                Connection conn = null;
                ResultSet rset = null;
                BatchedPreparedStatement bps = null;

                Map coverPageTables = new HashMap(cmObjectKeys.size());

                Map itemKeyToItemObjectIDMap = new HashMap(cmObjectKeys.size());

                // calculate appropriate size for batch so no wasted placeholders
                int size = cmObjectKeys.size();
                if (size > BATCH_SIZE)
                    size = BATCH_SIZE;

                // lookup the data for all of the items
                StringBuffer sqlCmd = new StringBuffer(256);

                sqlCmd.append("SELECT ");
                sqlCmd.append("CLASS, SUBCLASS, ITEM_NUMBER, CATEGORY, DOCSIZE, ");
                sqlCmd.append("FLAGS, PRODUCT_LINES, DEFAULT_CHANGE, COMMODITY, CREATE_USER, ");
                sqlCmd.append("PART_FAMILY, CONV_FACTOR, IS_TLA, EXCLUDE_FROM_ROLLUP, ID, ");
                sqlCmd.append("MODEL_REF ");
                sqlCmd.append("FROM ITEM_P2 WHERE");
                sqlCmd.append(SQLHelper.prepareInClause("ID", size));
                try {
                    conn = getConnection();
                    bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd.toString()));


                    List idCollection = new ArrayList(cmObjectKeys.size());
                    Iterator iter = cmObjectKeys.iterator();
                    while (iter.hasNext()) {
                            CMObjectKey key = (CMObjectKey)iter.next(); 
                            idCollection.add(new Long(key.getObjID()));
                    }
                    bps.setCollection(1, idCollection);
                    
                    
                    rset = bps.executeQuery();
                    
                    // process the results
                    while (rset.next()) {
                        VOTableCoverPageItem table = (VOTableCoverPageItem)createVOTable();
                        
                        int indx = 1;

                        int itemClass = rset.getInt(indx++);
                        int itemSubclass = rset.getInt(indx++);
                        String itemNumber = rset.getString(indx++);
                        int cat = rset.getInt(indx++);
                        int sz = rset.getInt(indx++);
                        CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, indx++));
                        String pl = rset.getString(indx++);
                        int change = rset.getInt(indx++);
                        int commodity = rset.getInt(indx++);
                        int user = rset.getInt(indx++);
                        int pf = rset.getInt(indx++);
                        double cv = rset.getDouble(indx++);
                        boolean cvIsNull = rset.wasNull();
                        int tla = rset.getInt(indx++);
                        int rollup = rset.getInt(indx++);
                        int rowID = rset.getInt(indx++);
                        String modelRef = rset.getString(indx++);

                        // The key is built from the class, ID and subclass read from the database
                        // rather than from the input key, and the same ID is kept for the ItemDAO
                        // calls below.
                        CMObjectID objectID = new CMObjectID(itemClass, rowID, itemSubclass);
                        itemKeyToItemObjectIDMap.put(objectID.getKey(),objectID);
                        // set the summary info for the table
                        FetchSingleRowResult srResult = new FetchSingleRowResult(12);
                        srResult.setValues(0, new Integer(itemSubclass), 2, 1081);
                        srResult.setValues(1, itemNumber, 1, 1001);
                        srResult.setValues(2, new Integer(cat), 2, 1082);
                        srResult.setValues(3, new Integer(sz), 2, 1068);
                        srResult.setValues(4, pl, 3, 1004);
                        srResult.setValues(5, new Integer(commodity), 2, 12938);
                        srResult.setValues(6, new Integer(pf), 2, 2000004416);
                        srResult.setValues(7, cvIsNull ? null : new Double(cv), 0, 2000004610);
                        srResult.setValues(8, new Integer(tla), 2, 2000002781);
                        srResult.setValues(9, new Integer(rollup), 2, 2000002859);
                        srResult.setValues(10, new Integer(ItemUtil.getSubtype(itemSubclass).getId()),
                            2,
                            2000009468);
                        srResult.setValues(11, modelRef, 1, 2000009494);                        
                        fillSingleRowTable(context, rowID, itemClass, flags, srResult, table, objectID);

                        // set the table pseudo values
                        // do these fields really need to be part of the table
                        ((ItemTitleRow)table.getRow(rowID)).setCommodity(commodity);
                        ((ItemTitleRow)table.getRow(rowID)).setPartFamily(pf);

                        // fill the multi-site data for the item
                        CMObjectFlags objFlags = fillMS(context, objectID, flags, 10, 1004, rowID,
                                                        table);
                        // set the flags if the site specific flag is set
                        // base class calls fillMS but doesn't save off the resulting flags
                        if (objFlags != null)
                            table.setFlags(objFlags);

                        table.setCreateUserID(user);
                            
                        CMObjectID latestChange = null;                                            
                        // For a DEFAULT_CHANGE of 0 or less, a class 931 ID with object number 0
                        // is set now. The second pass then sees a non-null latest change and does
                        // not take ItemDAO's value for this item.
                        if (change <= 0) {
                            latestChange = new CMObjectID(931, 0);
                            table.setLatestChange(latestChange);                                
                        } 
                            
                        coverPageTables.put(objectID.getKey(),table);                            
                    }
                    
                    //Now fetch the latest change objects for all the items in the list
                    Map itemIDToLatestChangeIDs = ItemDAO.getInstance().getLatestChanges(context,new ArrayList(itemKeyToItemObjectIDMap.values()));                    
                    // Latest changes are fetched for every found item, then revision-attribute
                    // values for those changes; both maps are keyed by item CMObjectID, which is
                    // why itemKeyToItemObjectIDMap is kept.
                    Map itemIDToCoverPageValues = ItemDAO.getInstance().getCoverPageValuesForRevAttrs(context,itemIDToLatestChangeIDs);
                    
                    Iterator iter1 = coverPageTables.entrySet().iterator();
                    
                    while (iter1.hasNext()) { 
                        
                        Map.Entry entry = (Map.Entry)iter1.next();
                        CMObjectKey key = (CMObjectKey)entry.getKey();
                        CMObjectID itemID = (CMObjectID)itemKeyToItemObjectIDMap.get(key);
                        VOTableCoverPageItem table = (VOTableCoverPageItem)entry.getValue();
                        CMObjectID latestChange = table.getLatestChange();
                        // Only tables without a change set in the first pass take ItemDAO's value.
                        // If that is null too, the row gets the 1084 default below.
                        if (latestChange == null) {
                            latestChange = (CMObjectID)itemIDToLatestChangeIDs.get(itemID);
                            table.setLatestChange(latestChange);
                        }
                        if (latestChange != null && !latestChange.isNull()) {
                            BaseRow row = (BaseRow)table.getRow(key.getObjID());
                            Map coverPageValuesForRevAttrs = (Map)itemIDToCoverPageValues.get(itemID); 
                            IItemService.INSTANCE.setCoverPageValuesForRevAttrs(row, coverPageValuesForRevAttrs);
                        } else {
                            // default to GENERAL
                            BaseRow row = (BaseRow)table.getRow(key.getObjID());
                            row.setValueByAtt(1084, new VOCellListValue(976));
                        }                        
                    }
                                    
                } catch (SQLException e) {
                    throw CMAppException.convertException(e);
                } finally {
                    releaseResources(conn, bps, rset);
                }

                return coverPageTables;                
            }

    
    /*
     * Same as loadCoverPageTables, and also loads the AI tables of the latest changes.
     */ 
    public Map loadCoverPageTablesWithCHSAIS(IClientContext context, Collection cmObjectKeys) throws CMAppException {
        // Same loading as loadCoverPageTables. When ItemDAO reports latest changes, it also asks
        // change table 1 to load AI tables for all of those change IDs in one call, after the
        // cover page values are set.
        if (cmObjectKeys == null || cmObjectKeys.size() == 0)
            return Collections.EMPTY_MAP;
        
        //TODO: make this a parameter.
        final int BATCH_SIZE = 100;

        Connection conn = null;
        ResultSet rset = null;
        BatchedPreparedStatement bps = null;

        Map coverPageTables = new HashMap(cmObjectKeys.size());

        Map itemKeyToItemObjectIDMap = new HashMap(cmObjectKeys.size());

        // calculate appropriate size for batch so no wasted placeholders
        int size = cmObjectKeys.size();
        if (size > BATCH_SIZE)
            size = BATCH_SIZE;

        // lookup the data for all of the items
        StringBuffer sqlCmd = new StringBuffer(256);

        sqlCmd.append("SELECT ");
        sqlCmd.append("CLASS, SUBCLASS, ITEM_NUMBER, CATEGORY, DOCSIZE, ");
        sqlCmd.append("FLAGS, PRODUCT_LINES, DEFAULT_CHANGE, COMMODITY, CREATE_USER, ");
        sqlCmd.append("PART_FAMILY, CONV_FACTOR, IS_TLA, EXCLUDE_FROM_ROLLUP, ID, ");
        sqlCmd.append("MODEL_REF ");
        sqlCmd.append("FROM ITEM_P2 WHERE");
        sqlCmd.append(SQLHelper.prepareInClause("ID", size));
        try {
            conn = getConnection();
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd.toString()));


            List idCollection = new ArrayList(cmObjectKeys.size());
            Iterator iter = cmObjectKeys.iterator();
            while (iter.hasNext()) {
                    CMObjectKey key = (CMObjectKey)iter.next(); 
                    idCollection.add(new Long(key.getObjID()));
            }
            bps.setCollection(1, idCollection);
            
            rset = bps.executeQuery();
            
            // process the results
            while (rset.next()) {
                VOTableCoverPageItem table = (VOTableCoverPageItem)createVOTable();
                
                int indx = 1;

                int itemClass = rset.getInt(indx++);
                int itemSubclass = rset.getInt(indx++);
                String itemNumber = rset.getString(indx++);
                int cat = rset.getInt(indx++);
                int sz = rset.getInt(indx++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, indx++));
                String pl = rset.getString(indx++);
                int change = rset.getInt(indx++);
                int commodity = rset.getInt(indx++);
                int user = rset.getInt(indx++);
                int pf = rset.getInt(indx++);
                double cv = rset.getDouble(indx++);
                boolean cvIsNull = rset.wasNull();
                int tla = rset.getInt(indx++);
                int rollup = rset.getInt(indx++);
                int rowID = rset.getInt(indx++);
                String modelRef = rset.getString(indx++);

                CMObjectID objectID = new CMObjectID(itemClass, rowID, itemSubclass);
                itemKeyToItemObjectIDMap.put(objectID.getKey(),objectID);
                // set the summary info for the table
                FetchSingleRowResult srResult = new FetchSingleRowResult(12);
                srResult.setValues(0, new Integer(itemSubclass), 2, 1081);
                srResult.setValues(1, itemNumber, 1, 1001);
                srResult.setValues(2, new Integer(cat), 2, 1082);
                srResult.setValues(3, new Integer(sz), 2, 1068);
                srResult.setValues(4, pl, 3, 1004);
                srResult.setValues(5, new Integer(commodity), 2, 12938);
                srResult.setValues(6, new Integer(pf), 2, 2000004416);
                srResult.setValues(7, cvIsNull ? null : new Double(cv), 0, 2000004610);
                srResult.setValues(8, new Integer(tla), 2, 2000002781);
                srResult.setValues(9, new Integer(rollup), 2, 2000002859);
                srResult.setValues(10, new Integer(ItemUtil.getSubtype(itemSubclass).getId()),
                    2,
                    2000009468);
                srResult.setValues(11, modelRef, 1, 2000009494);                  
                fillSingleRowTable(context, rowID, itemClass, flags, srResult, table, objectID);

                // set the table pseudo values
                // do these fields really need to be part of the table
                ((ItemTitleRow)table.getRow(rowID)).setCommodity(commodity);
                ((ItemTitleRow)table.getRow(rowID)).setPartFamily(pf);

                // fill the multi-site data for the item
                CMObjectFlags objFlags = fillMS(context, objectID, flags, 10, 1004, rowID,
                                                table);
                // set the flags if the site specific flag is set
                // base class calls fillMS but doesn't save off the resulting flags
                if (objFlags != null)
                    table.setFlags(objFlags);

                table.setCreateUserID(user);
                    
                CMObjectID latestChange = null;                                            
                if (change <= 0) {
                    latestChange = new CMObjectID(931, 0);
                    table.setLatestChange(latestChange);                                
                } 
                    
                coverPageTables.put(objectID.getKey(),table);                            
            }
            
            //Now fetch the latest change objects for all the items in the list
            Map itemIDToLatestChangeIDs = ItemDAO.getInstance().getLatestChanges(context,new ArrayList(itemKeyToItemObjectIDMap.values()));                    
            // The latest-change map kept here is reused after the loop to load the AI tables of
            // those changes.
            Map itemIDToCoverPageValues = ItemDAO.getInstance().getCoverPageValuesForRevAttrs(context,itemIDToLatestChangeIDs);
            
            Iterator iter1 = coverPageTables.entrySet().iterator();
            
            while (iter1.hasNext()) { 
                
                Map.Entry entry = (Map.Entry)iter1.next();
                CMObjectKey key = (CMObjectKey)entry.getKey();
                CMObjectID itemID = (CMObjectID)itemKeyToItemObjectIDMap.get(key);
                VOTableCoverPageItem table = (VOTableCoverPageItem)entry.getValue();
                CMObjectID latestChange = table.getLatestChange();
                if (latestChange == null) {
                    latestChange = (CMObjectID)itemIDToLatestChangeIDs.get(itemID);
                    table.setLatestChange(latestChange);
                }
                if (latestChange != null && !latestChange.isNull()) {
                    BaseRow row = (BaseRow)table.getRow(key.getObjID());
                    Map coverPageValuesForRevAttrs = (Map)itemIDToCoverPageValues.get(itemID); 
                    IItemService.INSTANCE.setCoverPageValuesForRevAttrs(row, coverPageValuesForRevAttrs);
                } else {
                    // default to GENERAL
                    BaseRow row = (BaseRow)table.getRow(key.getObjID());
                    row.setValueByAtt(1084, new VOCellListValue(976));
                }                        
            }
            
            // load the AI tables for the latest changes
            if (itemIDToLatestChangeIDs.size() > 0) {
                ((ChangeServiceAI)IChangeService.INSTANCE.getTable(1)).loadAITables(context, (CMObjectID[])itemIDToLatestChangeIDs.values().toArray(new CMObjectID[0]));
            }
            
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, bps, rset);
        }

        return coverPageTables;
    }


	/**
	 * Excludes the attributes that don't apply to the object's class and subclass
	 * @param hContext
	 * @param objectID
	 * @param table
	 */
	@Override
	public void setupAttList(IClientContext hContext, CMObjectID objectID, VOTable table)
	{
        // Attribute 2000009494 is kept only for class 10000 when the subclass is neither a model
        // nor an option class; 2000009468 is kept only for model or option class subclasses. For
        // example, class 10000 with a model subclass excludes only 2000009494, and another class
        // with a plain subclass excludes both.
        IntArray excludeAttributes = new IntArray();
        
		int objClassId = objectID.getObjClass();
		int objSubClassId = objectID.getSubClass();
        
        if(objClassId != 10000 || ItemUtil.isModel(objSubClassId) ||  ItemUtil.isOptionClass(objSubClassId))
        {
        	excludeAttributes.add(2000009494);
        }

        if(!ItemUtil.isModel(objSubClassId) && !ItemUtil.isOptionClass(objSubClassId))
        {
        	excludeAttributes.add(2000009468);
        }
        
        setupAttList(hContext, objectID, table, excludeAttributes);
	}
	
	@Override
	public int getFunctionalTeamAttribute() {
		// The same attribute ID that the loadTable and loadTables queries read from FUNC_TEAM into
		// summary slot 13.
		return 2000017228;
	}

}
