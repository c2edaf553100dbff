/*
 * Reads and writes the affected-item rows of a change, which live in the REV table and are joined
 * to the item tables on load. Inserts build one statement with nine fixed columns plus one bound
 * column per visible attribute of table 1, then batch rows through it; multilist text that
 * MsAttDAO reports as overflowing is replaced in the column by a marker list, which
 * fillAIMSWithNoFlag expands again on load. Loads read rows in a fixed column order through
 * loadAttValues, then settle row flag bit 8 per site from a count of unreleased REV rows on other
 * changes, grouped in ChangeDistributingForItemSite. Deletes remove attachments, PGC and ASL data,
 * redlines and item flags before the REV row, and clear change flag bit 3 once the change has no
 * REV rows left, the bit that inserts set to 1.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.api.ChangeConstants;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChangeAIDAO;
import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.DiscoverQuery;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.MsAttDAO;
import com.jalvono.pc.cmserver.base.ParaUpdateFlag;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DAO for table ID 1 of a change, stored in REV. Most write paths here build SQL from the visible
 * attribute list of that table, skipping attributes 1057 and 12208 and any attribute for which
 * attCustomSave returns true.
 */
public class ChangeAIDAO extends BaseChangeAIDAO
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger( ChangeAIDAO.class.getName() );
	/**
	 * Read once when the class loads, so a later change of the logger level does not alter this
	 * flag unless it is assigned again.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Used only by the list form of insertRow, which executes and clears its batch each time this
	 * many rows are queued.
	 */
	public static final int MAX_BATCH_COUNT = 200;

	/**
	 * Attribute 2000011101 reports true, which makes getInsertSQL, setPSPara, the SQL list
	 * builders and updateSiteSpecificValues leave it out of REV columns; other IDs defer to the
	 * base class.
	 */
	@Override
    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
	{
		switch (attID)
		{
			case 2000011101:
                return true;
			default:
                return super.attCustomSave(hContext, id, attID, savingTableName);
		}
	}

    @Override
    public boolean hasRelativeTable() {
        return true;
    }


    /**
     * Returns the insert column list for the given column info, each entry led by a comma so the
     * text can follow a fixed column list. It skips the same attributes as
     * getValuesSQLStringBuffer, which keeps columns and values paired one to one.
     */
    private StringBuffer getColumnsSQLStringBuffer(IClientContext context, VOTableColumnInfo columnInfo, CMObjectID revObjectID)
    {
        int[] aiAttIDs = columnInfo.getAttIDList();
        int nAttCtr = aiAttIDs.length;
        StringBuffer columnList = new StringBuffer();

        for(int col=0; col<nAttCtr; col++)
        {

            int attId = aiAttIDs[col];

            switch(attId)
            {
                case 1057:
                case 12208:
                    continue;//if user added it to AI rev table, we don't want to mess with it
                default:
                    if(attCustomSave(context, revObjectID, attId, "REV"))
                        continue;
            }

            // Attribute metadata is looked up on the subclass of the REV object passed in, not on
            // the class of the columns' table.
            CMAttInfo att = AgAdminData.getClassAttribute(context, revObjectID.getSubClass(), attId);
            columnList.append(",");
            columnList.append(SQLHelper.generateInsertColumn(att));
        }

        return columnList;
    }

    /**
     * Builds the literal value list matching getColumnsSQLStringBuffer for one row; each value is
     * led by a comma and rendered by SQLHelper from the row's cell for that attribute.
     */
    private StringBuffer getValuesSQLStringBuffer(IClientContext context, VOTableColumnInfo columnInfo, BaseRow row, CMObjectID revObjectID) throws CMAppException
    {
        int[] aiAttIDs = columnInfo.getAttIDList();
        int nAttCtr = aiAttIDs.length;
        StringBuffer valueList = new StringBuffer();

        for(int col=0; col<nAttCtr; col++)
        {
            int attId = aiAttIDs[col];

            switch(attId)
            {
            case 1057:
            case 12208:
                continue;//if user added it to AI rev table, we don't want to mess with it
            default:
                if(attCustomSave(context, revObjectID, attId, "REV"))
                    continue;
            }

            CMAttInfo att = AgAdminData.getClassAttribute(context, revObjectID.getSubClass(), attId);
            VOCell value = row.getCellValueByAtt(attId);
            // A single space in attribute 1056 is written as a null value rather than as a blank
            // string; prepareUpdateSQL and setPSPara apply the same rule.
            if(attId == 1056 && value != null && " ".equals(value.getValueString())){
                value = null;
            }
            valueList.append(",");
            valueList.append(SQLHelper.generateInsertValue(att, value));
        }

        return valueList;
    }

    /**
     * Returns the FLAGS strings of the given objects from the base table of the service for
     * baseclassID. The array has one slot per ID, but slots are filled in the order the result set
     * returns rows, and trailing slots stay null when fewer rows match.
     */
    private String[] getFlags( int baseclassID, int[] objectIDs)
        throws Exception
    {
        String []flags = null;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            con = getConnection();

            IBaseService service = ServiceLookup.getService(baseclassID);
            String tableName = service.getBaseTableDBName();

            StringBuffer sql = new StringBuffer("SELECT FLAGS FROM " + tableName + " WHERE ID IN (");
            // The loop writes all IDs but the last with a separator, and the last is written after
            // it, so the array must hold at least one ID; an empty array fails on the index -1
            // access.
            for ( int ii =0; ii < objectIDs.length -1; ii++)
            {
                sql.append( objectIDs[ii]);
                sql.append(", ");
            }
            sql.append( objectIDs[objectIDs.length - 1]);
            sql.append(")");
            ps = con.prepareStatement(sql .toString());
            rs = ps.executeQuery();
            int index = 0;
            flags = new String[ objectIDs.length];
            while ( rs.next())
            {
                flags[index++] = rs.getString( 1);
            }
        }
        finally
        {
            releaseResources(con, ps, rs);
        }

        return flags;
    }

    /**
     * Rewrites one character of FLAGS for each given object in the base table of the service for
     * baseclassID, queuing one batched update per ID and executing them together at the end.
     */
    private void updateFlags( int baseclassID, int[] objectIDs, int flagBit, int value)
        throws Exception
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            con = getConnection();

            IBaseService service = ServiceLookup.getService(baseclassID);
            String tableName = service.getBaseTableDBName();

            String concat = DAOUtil.getConcatSign();
            StringBuffer sql = new StringBuffer();
            sql.append( "UPDATE " + tableName + " SET FLAGS = ");
            // an empty substring would make the whole concatenation null, so each part falls back to ''
            sql.append( DAOUtil.isNull(DAOUtil.subString("flags",1,"?"),"''"));
            sql.append( concat);
            sql.append( " ? ").append(concat);
            sql.append( DAOUtil.isNull(DAOUtil.subStringBindByStart("flags"),"''"));
            sql.append(" where id = ?");

            ps = con.prepareStatement( sql.toString());
            for (int ii =0; ii < objectIDs.length; ii++)
            {
                // The first placeholder is the length of the kept prefix and the third the start
                // of the kept suffix, so one character is replaced. For flagBit 3 the result keeps
                // characters 1 to 3, writes the value at position 4 and keeps position 5 onward.
                ps.setInt( 1, flagBit);
                ps.setString( 2, String.valueOf(value));
                ps.setInt( 3, flagBit+2);
                ps.setInt( 4, objectIDs[ii]);
                ps.addBatch();
            }
            
            ps.executeBatch();
        }
        finally
        {
            releaseResources(con, ps, rs);
        }
    }

    /**
     * Wraps a single row and its request in one InsertSaveAsRowPara and hands it to the list form,
     * so both paths share the same SQL and flag updates.
     */
    @Override
    public boolean insertRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        ArrayList paraList = new ArrayList();
        InsertSaveAsRowPara saveAsPara = new InsertSaveAsRowPara();
        saveAsPara.setNewChange(changeID);
        saveAsPara.setNewrow(row);
        saveAsPara.setRequestrow(request);
        paraList.add(saveAsPara);
        return insertRow( hContext, changeID, paraList, info);
    }

    /**
     * Inserts every row described in paraList into REV for newChange using one prepared statement,
     * sets change flag bit 3, and for licensed setups adds substance, spec and ASL data for the
     * collected items. Returns false when the change class has no visible attribute list for this
     * table.
     */
    public boolean insertRow(IClientContext hContext, CMObjectID newChange, ArrayList paraList, TransactionInfo info)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        int incorpFlag = 0;
        String incorpDate = null;
        CMObjectID changeID = newChange;

        // The two license checks are read once per call; they decide both which items are
        // collected for substance data and whether that data is added at all.
        LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
        boolean isPGCLicensed = keySrv.isPGCLicensed();
        boolean isOrgLicensed = keySrv.isOrganizationLicensed();

        // The SQL is built once for the change and reused for every row, so all rows must carry
        // the same set of visible attributes.
        String sqlInsert = getInsertSQL(hContext, changeID);

        if(DEBUG){
            LOG.debug("SQL Statement===" + sqlInsert );
        }

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement( sqlInsert.toString());

            IItemService itemSvc = IItemService.INSTANCE;

            IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, changeID.getObjClass(), getTableID());
            if (attList == null)
                return false;
            int[] aiAttIDs = attList.toArray();

            ArrayList updChangeFlagParaList = new ArrayList();
            ArrayList updItemFlagParaList = new ArrayList();
            ArrayList addAISubstanceASLList = new ArrayList();
            int count = 0;
            for(int i=0; i<paraList.size(); i++){
                InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)paraList.get(i);
                RequestRow request = saveAsPara.getRequestrow();
                BaseRow row = saveAsPara.getNewrow();
                int rowId = row.getID();
                int change_id_i = changeID.getObjectID();
                int objectId = row.getObjID();
                CMObjectID itemID = row.getRelatedCMObjID();
                CMObjectID site_id = request.getSiteID();
                int site_i = site_id.getObjectID();
                // A row without flags is stored with a string of 32 zeros, and that same string is
                // written back onto the row after it is queued.
                CMObjectFlags revFlags = row.getFlags();
                if(revFlags == null )
                    revFlags = new CMObjectFlags( "00000000000000000000000000000000");


                // The fixed placeholders follow the column order in getInsertSQL: ID, ITEM,
                // CHANGE, LATEST_FLAG and RELEASED both 0, FLAGS, RELEASE_TYPE, site and
                // INCORPORATED.
                ps.setInt(1, rowId);
                ps.setInt(2, objectId);
                ps.setInt(3, change_id_i);
                ps.setInt(4, 0);
                ps.setInt(5, 0);
                ps.setString(6, revFlags.toString());

                // Release type comes from attribute 1057 and site from the request, which is why
                // getInsertSQL keeps 1057 and 12208 out of its attribute columns: they already
                // have fixed columns. A release type that is not an integer string makes parseInt
                // throw.
                String releaseType = row.getValueByAtt(1057);
                if(releaseType == null){
                    ps.setNull(7, Types.NUMERIC);
                }else{
                    ps.setInt(7, Integer.parseInt(releaseType));
                }
                ps.setInt(8, site_i);
                ps.setInt(9, incorpFlag);

                // Attribute placeholders start at 10, right after the nine fixed ones.
                setPSPara(hContext, newChange, aiAttIDs, ps, row, 10);
                ps.addBatch();

                // With 450 rows the batch runs after rows 200 and 400, and the final 50 are
                // executed after the loop by the count check.
                if(++count >= MAX_BATCH_COUNT){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }

                // Bit 3 of the change flags is set for every row; deleteAI clears it again once
                // the count of REV rows for the change reaches zero.
                updChangeFlagParaList.add(new ParaUpdateFlag(change_id_i, 3, 1));//Flags AffectedItems

                row.setFlags( revFlags.toString());

                // collect the items whose substances, specs and ASL are to be added
                if(((isPGCLicensed || isOrgLicensed) && changeID.getObjClass() == 6000
                        || changeID.getObjClass() == 1450) && request.getSiteID().getObjectID() == 0)
                {
                    // Items are collected only for site 0 rows, and only when the change is class
                    // 1450 or is class 6000 with either license.
                    addAISubstanceASLList.add(itemID);
                }
            }
            // Runs whatever is left after the last full batch; when the row count is an exact
            // multiple of the batch size nothing remains and no extra execute is made.
            if(count > 0){
                ps.executeBatch();
            }
            // Flag updates run after all inserts have been executed, using the parameter lists
            // collected in the loop.
            SetupDAO setupDao = SetupDAO.getInstance();
            setupDao.updateFlag(updChangeFlagParaList, "change");
            setupDao.updateFlag(updItemFlagParaList, "item");

            // Substance, spec and ASL data are added only under one of the licenses, so items of
            // class 1450 collected without a license are not passed on.
            if(isPGCLicensed || isOrgLicensed){
                itemSvc.addAISubstance_Spec_ASL(hContext, addAISubstanceASLList, changeID);
            }

            return true;

        }
        catch(SQLException e)
        {
            // SQL failures are wrapped in CMAppException; the finally block still releases the
            // connection and statement.
            throw new CMAppException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Returns the parameterised INSERT for REV: nine fixed columns and placeholders, then a column
     * and a bind value for each visible attribute of the change class that is not 1057, 12208 or
     * custom-saved. Returns an empty string when the class has no visible attribute list for this
     * table.
     */
    private String getInsertSQL(IClientContext hContext, CMObjectID changeID)
        throws CMAppException{


        StringBuffer sql = new StringBuffer();
        StringBuffer columnList = new StringBuffer();
        StringBuffer valueList = new StringBuffer();

        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, changeID.getObjClass(), getTableID());
        if (attList == null)
            return "";
        int[] aiAttIDs = attList.toArray();
        int nAttCtr = aiAttIDs.length;
        CMAttInfo att = null;
        int subclass = changeID.getSubClass();

        for(int col=0; col<nAttCtr; col++)
        {
            int attId = aiAttIDs[col];
            switch(attId)
            {
                case 1057:
                case 12208:
                    continue;//if user added it to AI rev table, we don't want to mess with it
                default:
                    if (attCustomSave(hContext, changeID, attId, "REV"))
                        continue;
            }
            att = AgAdminData.getClassAttribute(hContext, subclass, attId);
            columnList.append(",");
            columnList.append(SQLHelper.generateInsertColumn(att));

            valueList.append(",");
            valueList.append(SQLHelper.generateInsertBindValue(att));
        }

        sql.setLength(0);
        // The column list and the value list are built in the same loop, so the nth attribute
        // column always pairs with the nth attribute placeholder.
        sql.append("INSERT INTO REV (ID, ITEM, CHANGE, LATEST_FLAG, RELEASED, FLAGS, RELEASE_TYPE, site,INCORPORATED");
        sql.append(columnList.toString());
        sql.append(" )");
        sql.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ? ");
        sql.append(valueList.toString());
        sql.append(" )");

        return sql.toString();
    }

    /**
     * Binds the attribute values of a row starting at position offset, in the order of aiAttIDs.
     * It has to leave out the same attributes as getInsertSQL so that positions line up with the
     * placeholders in that statement.
     */
    private void setPSPara(IClientContext hContext, CMObjectID changeID, int[] aiAttIDs, PreparedStatement ps,
            BaseRow row, int offset)
        throws CMAppException, SQLException
    {
        int nAttCtr = aiAttIDs.length;
        int subclass = changeID.getSubClass();
        CMAttInfo att = null;
        int offsetTmp = offset;

        for(int col=0; col<nAttCtr; col++)
        {
            int attId = aiAttIDs[col];
            // Metadata and the row's cell are fetched before the switch, so they are read even for
            // attributes the switch then skips.
            att = AgAdminData.getClassAttribute(hContext, subclass, attId);
            VOCell value = row.getCellValueByAtt(attId);

            switch(attId)
            {
                case 1057:
                case 12208:
                    continue;//if user added it to AI rev table, we don't want to mess with it
                default:
                    // Attributes in the affected-items multilist range are first saved through
                    // MsAttDAO under the row ID with a limit of 255, and the column gets either
                    // the value itself or a marker.
                    if(attId>=ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST01.intValue() && attId <=ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST15.intValue()){
                        boolean overflow = MsAttDAO.getInstance().save(attId, row.getID(), value == null ? null: value.getValueString(), 255);
                        // On overflow the column stores a multilist holding the single ID -1
                        // instead of the text; the full text stays with MsAttDAO.
                        if (overflow){
                            VOCellID t[]= new VOCellID[1];
                            t[0] = new VOCellID( -1);
                            value = new VOCellMultiList( t);
                        }
                        // bindValue returns the next free position, which lets attributes that
                        // bind more than one parameter advance the offset correctly.
                        offsetTmp = SQLHelper.bindValue(ps, att, value, offsetTmp);
                        break;
                    }
                    if(attCustomSave(hContext, changeID, attId, "REV"))
                        continue;
                    if(attId == 1056 && value != null && " ".equals(value.getValueString())){
                        value = null;
                    }
                    offsetTmp = SQLHelper.bindValue(ps, att, value, offsetTmp);
                    break;
            }

        }
    }

    /**
     * Inserts one REV row per request for the parent change after checking privilege 23 on each
     * related item, then sets the change's pending flag bit on all items in the database and in
     * the item cache, and sets change flag bit 3. The returned array has one entry per request.
     */
    @Override
    public boolean[] insertRows(IClientContext context, CMObjectID parentObjectID, BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo) throws CMAppException, BatchException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        boolean[] results = new boolean[requests.length];

        int changeID = parentObjectID.getObjectID();

        IntArray attList = AgAdminData.getClassTableVisibleAttList(context, parentObjectID.getObjClass(), getTableID());
        if (attList == null)
            return results;
        int[] aiAttIDs = attList.toArray();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSQL(context, parentObjectID));
            SetupDAO setupDao = SetupDAO.getInstance();
            IItemService itemSvc = IItemService.INSTANCE;
            // The pending flag bit depends on the change key, so it is computed once for all rows.
            int pendingFlagBit = getPendingFlagBit(parentObjectID.getKey());

                for (int ii = 0; ii < requests.length;ii++)
                {

                    int rowID = rows[ii].getID();
                    int objectID = rows[ii].getObjID();
                     // The item is looked up through the service of its own class, so the
                     // privilege check works on the stored object rather than on the ID carried by
                     // the row.
                     CMObjectID itemID = ServiceLookup.getInstance().
                        _getService(rows[ii].getRelatedCMObjID().getObjClass()).findObjectByID(
                                context,
                                rows[ii].getRelatedCMObjID().getObjClass(),
                                rows[ii].getRelatedCMObjID().getObjectID());
                     // A missing privilege on any item aborts the whole call with error 407; rows
                     // already queued in the batch but not yet executed are dropped when the
                     // statement is released.
                     if(!context.hasPrivilege(23, itemID)){
                         throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                     }

                    int incorpFlag = 0;
                    String incorpDate = null;

                    CMObjectID siteObjectID = requests[ii].getSiteID();
                    int siteID = siteObjectID.getObjectID();
                    CMObjectFlags revFlags = rows[ii].getFlags();
                    if(revFlags == null )
                        revFlags = new CMObjectFlags( "00000000000000000000000000000000");
                    CMObjectFlags flags = new CMObjectFlags("00000000000000000000000000000000");
                ps.setInt(1, rowID);
                ps.setInt(2, objectID);
                ps.setInt(3, changeID);
                ps.setInt(4, 0);
                ps.setInt(5, 0);
                ps.setString(6, revFlags.toString());

                String releaseType = rows[ii].getValueByAtt(1057);
                if(releaseType == null){
                    ps.setNull(7, Types.NUMERIC);
                }else{
                    ps.setInt(7, Integer.parseInt(releaseType));
                }
                ps.setInt(8, siteID);
                ps.setInt(9, incorpFlag);

                    setPSPara(context, parentObjectID, aiAttIDs, ps, rows[ii], 10);
                    ps.addBatch();
                    // Whether to flush here is decided by isReachMaxBatchSize from the index and
                    // the total count.
                    if (isReachMaxBatchSize(ii, requests.length))
                    {
                        ps.executeBatch();
                        ps.clearBatch();
                    }
                }

            // The item IDs are gathered after all inserts so the pending flag is set for all items
            // in one call.
            int[] objectIDs = new int[requests.length];
            for (int ii = 0; ii < requests.length;ii++)
            {
                int objectID = rows[ii].getObjID();
                objectIDs[ii] = objectID;
            }
            // The database flag update comes before the cache update below, so the cached rows
            // match what was written.
            setupDao.updateItemsFlag(objectIDs, pendingFlagBit, 1);

            //update local cache after commit on one transaction updating
            for ( int ii = 0;ii < requests.length;ii++)
            {
                CMObjectID itemID =rows[ii].getRelatedCMObjID();
                CMObjectFlags revFlags = rows[ii].getFlags();
                if(revFlags == null )
                    revFlags = new CMObjectFlags( "00000000000000000000000000000000");
                // Sets the pending bit on the first row of the item's cached table 0 so readers of
                // the cache see the new state without a reload.
                BaseRow vo = (BaseRow)(itemSvc.getTable(0)).loadCachedTable(context, itemID).getFirstRow();
                vo.setFlag(pendingFlagBit, true);

                rows[ii].setFlags( revFlags.toString());
            }

            setupDao.updateChangeFlag(changeID, 3, 1);
        }
        catch(SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }

        // The result array is returned as allocated, with one entry per request.
        return results;

    }

    /**
     * Removes the REV row of one item at one site on the change and cleans up what the change
     * class attached to it. Afterwards it clears the item's pending bit if find_pending_chg
     * reports 1 and clears change flag bit 3 when no REV rows remain for the change.
     */
    @Override
    public void deleteAI(IClientContext hContext, int changeId, CMObjectID itemObjId, int changeClass, int siteId)
    throws CMAppException
    {
        int itemId =  itemObjId.getObjectID();
        int itemCount = 0;

        IItemService itemService = IItemService.INSTANCE;
        IChangeService chgService = IChangeService.INSTANCE;
        ChangeDAO chgDao = (ChangeDAO)chgService.getObjectDAO();
        SetupDAO setupDao = SetupDAO.getInstance();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            // The cases have no break until the last, so class 6000 also runs the 1450 steps, and
            // both also run the 2000002575 step; other classes skip the switch entirely.
            switch(changeClass)
            {
                case 6000:
                    //drops attachments if any
                    chgDao.drop_attachments( changeId, itemId, 0, siteId);
                case 1450:
                    // PGC data is removed only for the site 0 row, while ASL data is removed for
                    // the given site.
                    if ( siteId == 0)
                    {
                        itemService.deleteAIPGCData(hContext,itemObjId, changeId);
                    }
                    itemService.deleteAIASL(hContext,itemObjId, changeId, siteId);
                case 2000002575:
                    // Bit 24 of the item flags is cleared only when find_pending_chg returns
                    // exactly 1 for the item and change class.
                    if (setupDao.find_pending_chg( itemId, changeClass) == 1){
                        setupDao.updateItemFlag( itemId, 24, 0);
                    }
                    break;
            }


            chgDao.drop_redlines( changeId, changeClass, itemId, siteId);
            //Clean up the pending flag
            int pendingFlagBit = this.getPendingFlagBit(new CMObjectKey(changeClass, changeId));
            // The same count check guards clearing the change-specific pending bit, both in the
            // database and in the item's cached first row.
            if (setupDao.find_pending_chg( itemId, changeClass) == 1){
                setupDao.updateItemFlag( itemId, pendingFlagBit, 0);
                BaseRow vo = (BaseRow)(itemService.getTable(0)).loadCachedTable(hContext, itemObjId).getFirstRow();
                vo.setFlag( pendingFlagBit, false);
            }

            StringBuffer sql = new StringBuffer();
            // Rows are matched by item, change and site, so rows of the same item at other sites
            // stay in place.
            sql.append( "DELETE FROM rev WHERE item = ? AND change = ? AND site = ?");
            if (DEBUG)
            {
                LOG.debug("SQL statement===" + sql.toString());
            }
            conn = getConnection();
            ps = conn.prepareStatement(sql .toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.setInt(3, siteId);
            ps.executeUpdate();
            // The statement is released alone so the connection can be reused for the count query.
            releaseResources(null, ps, null);

            sql.setLength( 0);
            sql.append( "SELECT count(*) FROM rev WHERE change = ?" );
            if (DEBUG)
            {
                LOG.debug("SQL statement===" + sql.toString());
            }
            ps = conn.prepareStatement(sql .toString());
            ps.setInt(1, changeId);
            rs = ps.executeQuery();
            if (rs.next())
            {
                itemCount = rs.getInt(1);
            }
            // Zero remaining rows means the change no longer has affected items, so bit 3 set by
            // the insert methods is cleared.
            if (itemCount == 0)
            {
                setupDao.updateChangeFlag(changeId, 3, 0);
            }
            releaseResources(null, ps, rs);
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        catch (CMAppException e)
        {
            throw e;
        }
        finally
        {
            releaseResources(conn, ps, rs);
        }

    }

    /**
     * Removes the affected item row of the request and cleans up the related data.
     *
     * @param hContext
     * @param changeID
     * @param request
     * @param tInfo
     * @throws CMAppException
     */
    @Override
    public void deleteAI(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo)
        throws CMAppException
    {
        // A request without site or item resolves to ID 0, so the steps below then work on site 0
        // or item 0.
        CMObjectID siteID = request.getSiteID();
        int siteId = siteID == null ? 0: siteID.getObjectID();
        CMObjectID itemID =  request.getRowObjectID();
        int itemId = itemID == null ? 0 : itemID.getObjectID();
        int itemCount = 0;

        int changeClass = changeID.getObjClass();
        int changeId = changeID.getObjectID();
        // The REV row is deleted by this row ID rather than by item, change and site.
        int rowId = request.getRowID();

        IItemService itemService = IItemService.INSTANCE;
        IChangeService chgService = IChangeService.INSTANCE;
        ChangeDAO chgDao = (ChangeDAO)chgService.getObjectDAO();
        SetupDAO setupDao = SetupDAO.getInstance();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            // Same fall-through as in the other deleteAI: class 6000 adds the attachment drop, and
            // classes 6000 and 1450 run the PGC and ASL removal before the flag step of class
            // 2000002575.
            switch(changeClass)
            {
                case 6000:
                    //drops attachments if any
                    chgDao.drop_attachments( changeId, itemId, 0, siteId);
                case 1450:
                    if ( siteId == 0)
                    {
                        itemService.deleteAIPGCData(hContext, itemID,changeId);
                    }
                    itemService.deleteAIASL(hContext, itemID,changeId, siteId);
                    if ( siteId == 0)
                    {
                        itemService.deleteAIPGCData(hContext, itemID,changeId);
                    }
                    itemService.deleteAIASL(hContext, itemID,changeId, siteId);

                case 2000002575:
                    // clear the item flag if needed
                    if (setupDao.find_pending_chg( itemId, changeClass) == 1){
                        setupDao.updateItemFlag( itemId, 24, 0);
                    }
                    break;
            }


            chgDao.drop_redlines( changeId, changeClass, itemId, siteId);
            //Clean up the pending flag
            int pendingFlagBit = this.getPendingFlagBit(new CMObjectKey(changeClass, changeId));
            if (setupDao.find_pending_chg( itemId, changeClass) == 1){
                setupDao.updateItemFlag( itemId, pendingFlagBit, 0);
                BaseRow vo = (BaseRow)(itemService.getTable(0)).
                                loadCachedTable(hContext, itemID).getFirstRow();
                vo.setFlag( pendingFlagBit, false);
            }


            StringBuffer sql = new StringBuffer();
            // Deleting by row ID removes exactly the requested row; the count afterwards still
            // covers all rows of the change.
            sql.append("DELETE FROM rev WHERE id = ?");
            if (DEBUG)
            {
                LOG.debug("SQL statement===" + sql.toString());
            }
            conn = getConnection();
            ps = conn.prepareStatement(sql .toString());
            ps.setInt(1, rowId);
            ps.executeUpdate();
            releaseResources(null, ps, null);

            sql.setLength( 0);
            sql.append( "SELECT count(*) FROM rev WHERE change = ?" );
            if (DEBUG)
            {
                LOG.debug("SQL statement===" + sql.toString());
            }
            ps = conn.prepareStatement(sql .toString());
            ps.setInt(1, changeId);
            rs = ps.executeQuery();
            if (rs.next())
            {
                itemCount = rs.getInt(1);
            }
            if (itemCount == 0)
            {
                setupDao.updateChangeFlag(changeId, 3, 0);
            }
            releaseResources(null, ps, rs);
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        catch (CMAppException e)
        {
            throw e;
        }
        finally
        {
            releaseResources(conn, ps, rs);
        }

        // Relationship cleanup runs after the connection is released and outside the main try, so
        // a failure there does not undo or interrupt the deletes above.
        try{
            if( changeClass == 6000
                    || changeClass == 1450
                    || changeClass == 10516)
            {
                // The relationships DAO is taken from table 11 of the service for class 6000 for
                // all three change classes.
                BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO)
                        ServiceLookup.getService(6000).getTable(11).getTableDAO();
                relationshipsDao.deleteAIRelationship(hContext, itemID, changeId);
            }
        }catch(Exception e){
            // failures while removing the relationships are ignored
        }
    }

    /**
     * ID 1 identifies this table when fetching the visible attribute list and when asking the
     * service whether the table is flagged empty.
     */
    @Override
    public int getTableID() {
        return 1;
    }

    /**
     * Rows created by this DAO are ChangeAIRow instances, which the load methods cast to when they
     * set site IDs and discover objects.
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        return new ChangeAIRow( columns, rowID, objID, objClass, flags);
    }

    /**
     * Attributes 1059, 8851 and 2000007060 are reported as special multi-text attributes; all
     * others follow the base class.
     */
    @Override
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
    {
        switch(attID){
        case 1059:
        case 8851:
        case 2000007060:
            return true;
        default:
            return super.isSpecialMultiTextAtt(hContext, id, attID);
        }
    }

    /**
     * Loads all REV rows of one change joined with their item, fills the attribute columns and
     * site values, marks row flag bit 8 by per-site pending changes on other changes, and sorts
     * the rows. When discover privileges are enabled, the item view with discover data is used and
     * a discover object is attached to each row.
     */
    @Override
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        PreparedStatement ps2 = null;
        ResultSet rset2 = null;
        PreparedStatement ps3 = null;
        ResultSet rset3 = null;
        StringBuffer sqlCmd = null;

        BaseCacheVOTable table = createVOTable();
        // The discover setting chooses both the item view and whether extra discover columns,
        // tables and joins are appended to the query.
        boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();

        DiscoverBuilder builder = DiscoverBuilder.getInstance(901);
        DiscoverQuery query = null;
        if(fLoadDiscover){
            // Maps the item view to alias B so the generated discover SQL refers to the same alias
            // as the main query.
            HashMap tableMap = new HashMap(5);
            tableMap.put("ITEM_P2P3_QUERY","B");
            query = builder.genReadDiscQuery(901,'E',tableMap);
        }

        try
        {
            //load standard attributes of this table
            setupAttList(hContext, objectID, table);

            // If the change's service reports the table empty from its flags, the table is
            // returned with its columns set up but no rows, and no query is run.
            if( ServiceLookup.getService(objectID.getObjClass()).isEmptyIndicatedByFlag(hContext, objectID, getTableID())){
                return table;
            }

            int[] attList = table.getAttIDList();
            int attCtr = attList.length;

            int objID = objectID.getObjectID();
            //load standard site attributes
            StringBuffer select1 = new StringBuffer();
            // The nine fixed columns are read back in this exact order below; attribute columns
            // follow, then any discover columns, whose start is the column after the last
            // attribute.
            select1.append("SELECT B.ITEM_NUMBER, A.ID, A.SITE, A.ITEM, B.CLASS, B.SUBCLASS, B.FUNC_TEAM,  B.FLAGS, ")
                    .append("A.FLAGS ");
            select1.append(genSelectColumnList(hContext, objectID, table));
            String from1 = fLoadDiscover ? " FROM REV A, ITEM_P2P3_QUERY B" : " FROM REV A, ITEM_P2 B";
            String where1 = " WHERE A.CHANGE = ? AND B.ID = A.ITEM ";

            sqlCmd = new StringBuffer();
            sqlCmd.append(select1);
            if(fLoadDiscover){
                sqlCmd.append(",");
                sqlCmd.append(query.getSelectSQL());
            }
            sqlCmd.append(from1);
            if(fLoadDiscover){
                String tables=query.getTables();
                if(tables!=null&&!tables.equals("")){
                    sqlCmd.append(",");
                    sqlCmd.append(tables);
                }
            }
            sqlCmd.append(where1);
            if(fLoadDiscover){
                String joins=query.getJoins();
                if(joins!=null){
                    sqlCmd.append(" AND ");
                    sqlCmd.append(joins);
                }
            }
            LOG.debug("load AI statement:" + sqlCmd.toString());

            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objID);
            rset = ps.executeQuery();

            ChangeAIRow currentRow = null;
            int nCol;

            // Attribute metadata for every row is resolved on the change's subclass or class, not
            // on the item's class.
            int changeSubClass = getSubclassOrClass(objectID);

            int discoverCol = 0;
            HashMap discovers = new HashMap();
            // rowSet is filled only when discover data is loaded; it tracks REV IDs already
            // appended to the table.
            HashSet rowSet = new HashSet();
            Map itemIDToRowListMap = new HashMap(128);

            // store the site column position for later modification
            int siteCol = table.findColumn(12208);
            while(rset.next())
            {
                int nNextCol = 1;

                nCol = nNextCol++;
                // The item number is read to advance through the columns but its value is not
                // kept.
                TextUtility.readDBString(rset.getString(nCol));

                nCol = nNextCol++;
                int nRevID = rset.getInt(nCol);

                nCol = nNextCol++;
                int siteid = rset.getInt(nCol);

                nCol = nNextCol++;
                int nItemID = rset.getInt(nCol);

                nCol = nNextCol++;
                int nClassID = rset.getInt(nCol);

                nCol = nNextCol++;
                int subclassID = rset.getInt(nCol);

                nCol = nNextCol++;
                String strFuncTeams = rset.getString(nCol); // with ,Team1, Team2, Team3,

                nCol = nNextCol++;

                CMObjectFlags itemFlags = new CMObjectFlags(rset.getString(nCol));

                nCol = nNextCol++;
                String strFlags = TextUtility.readDBString(rset.getString(nCol));

                Integer rowID = new Integer(nRevID);
                CMObjectKey objKey = new CMObjectKey(nClassID,nItemID);

                // Get all the site's rows for the current item
                if(!rowSet.contains(rowID)){
                    // The first time a REV ID is seen the row is appended to the table; a repeated
                    // ID builds a detached row with the same column info, so a second result row
                    // for the same REV row does not add a duplicate table row.
                    currentRow = (ChangeAIRow) appendRow(nRevID, nItemID, nClassID, subclassID, attCtr, null, table);
                }else{// newly added row to VOTable must be built again otherwise it will miss some objects.
                    currentRow = (ChangeAIRow) newRow(nRevID, nItemID, nClassID, attCtr, null);
                    currentRow.setObjSubClass(subclassID);
                    currentRow.setColumnInfo(table.getColumnInfo());
                }

                currentRow.setFlags(strFlags);

                // Item flag 9 is copied to row bit 20 and item flag 21 to row bit 21; neither is
                // cleared when the item flag is off.
                if(itemFlags.get(9))
                	currentRow.getFlags().set(20);
                if(itemFlags.get(21))
                	currentRow.getFlags().set(21);
                // Store the different flags for each site in row.
                if(!hasPendingChange(itemFlags) ){
                    // With none of the item's pending bits set, the row bit 8 is cleared right
                    // away; otherwise the row waits for the per-site count query after the loop.
                    currentRow.getFlags().clear(8);
                }else{
                    List currentRowList = (List)itemIDToRowListMap.get(new Integer(nItemID));
                    if(currentRowList == null){
                        currentRowList = new ArrayList(8);
                        itemIDToRowListMap.put(new Integer(nItemID), currentRowList);
                    }
                    currentRowList.add(currentRow);
                }
                // The released state of the row is taken from item flag bit 8.
                currentRow.setReleasedFlag(itemFlags.get(8));

                // Load data from the current result set into the current row.
                nNextCol = loadAttValues(hContext, currentRow, rset, nNextCol, changeSubClass, attList, itemFlags, strFuncTeams);

                //modify the site value and site name
                if(siteCol!=-1){
                    // For a site above 0 the site cell is replaced by a list value named from list
                    // 13166 and the row records the site ID; site 0 rows keep the loaded cell and
                    // their default site ID.
                    if(siteid>0){
                        //get site name
                        currentRow.setValue(siteCol, new VOCellListValue(siteid,ADList.getListItemValueByID(13166, siteid)));
                        currentRow.setSiteID(siteid);
                    }
                }

                // snapshot
                discoverCol = nNextCol;
                if(fLoadDiscover){
                    // fillDiscoverObject reads from the column after the attributes and stores the
                    // result in the discovers map by item key, from which the row takes its
                    // discover object.
                    builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
                    CMDiscover discover = (CMDiscover)discovers.get(objKey);
                    currentRow.setDiscoverObject(discover);
                    rowSet.add(rowID);
                }
                //End snapshot

                fillChangeAIRevMSWithNoFlag(hContext, objectID, table, currentRow);
            }

            // One batched query covers all items that had pending bits; a row keeps bit 8 only
            // when the counts show a pending change at its site or, for a non-zero site, at site
            // 0.
            if(!itemIDToRowListMap.isEmpty()){
                Map itemId2PChangeDistributingForItemSite = hasPendingChange(objectID.getObjectID(), itemIDToRowListMap.keySet());
                Iterator iter = itemIDToRowListMap.entrySet().iterator();
                while(iter.hasNext()){
                    Map.Entry entry = (Map.Entry)iter.next();
                    Integer itemId = (Integer)entry.getKey();
                    List currentRowList = (List)entry.getValue();
                    ChangeDistributingForItemSite changeDistributingForSites = (ChangeDistributingForItemSite)itemId2PChangeDistributingForItemSite.get(itemId);
                    Iterator rowIter = currentRowList.iterator();
                    while(rowIter.hasNext()){
                        ChangeAIRow row = (ChangeAIRow)rowIter.next();
                        int rowSiteId = row.getSiteID();
                        boolean hasPendingChangeForRow = changeDistributingForSites != null
                            && changeDistributingForSites.hasPendingChangeBySite(rowSiteId);
                        if(hasPendingChangeForRow){
                            row.getFlags().set(8);
                        }else{
                            row.getFlags().clear(8);
                        }
                    }
                }
            }

            // Sorting happens after all flags are settled, on the subclass or class of the change.
            defaultSort(table, getSubclassOrClass(objectID));

        } catch(Exception e){
            throw CMAppException.convertException(e);
        } finally{
            releaseResources(null, ps, rset);
            releaseResources(conn, ps2, rset2);
        }

        return table;
    }

    /**
     * Reads one value per attribute from the result set starting at column rcol, puts it into the
     * matching row column, and returns the first column after the values read. Attributes handled
     * by attCustomLoader consume no column.
     */
    public int loadAttValues(IClientContext hContext, BaseRow row, ResultSet rset, int rcol, int classID, int[] attList, CMObjectFlags itemFlags, String strFuncTeams)
        throws SQLException, CMAppException
    {
        int attCtr = attList.length;
        String attValue = "";

        for(int col=0; col<attCtr; col++)
        {
            int attID = attList[col];

            //some customer may want load across-baseclass attribute
            if(attCustomLoader(hContext, new CMObjectID(classID, 1), attID)){
                // No column is read for these attributes, so the SQL column list must leave them
                // out too or the following columns would shift.
                continue;
            } else{
                CMAttInfo att = AgAdminData.getClassAttribute(classID, attList[col]);
                VOCell cellValue = getColumnValue(att,rset,rcol++);
                int dataType = att.getDataType();
                // Data types 5 and 6 occupy two result columns, so the extra column is skipped
                // after the value is read.
                if(dataType == 5)
                    rcol++;
                if(dataType == 6)
                    rcol++;

                // Read-through attributes of data type 2 with a source attribute may take their
                // value from a source object instead of the stored column.
                if(dataType == 2)
                {
                    int readThruAttId = att.getSourceAttID();
                    if(readThruAttId != 0)
                    {
                        // First, check related item,if relatecChange has value, it should overrides related item.
                        CMObjectID source = row.getRelatedCMObjID();

                        // A source class of 0 falls back to the row's own object class.
                        int sourceClass =  att.getSourceClassID();
                        if(sourceClass == 0){
                            sourceClass = row.getObjClass();
                        }

                        // Now check related change
                        if(sourceClass != 0)
                        {
                            // A source object of the source class, when the row has one, overrides
                            // the related object.
                            CMObjectID source1 = row.getSourceObject(sourceClass);
                            if(source1 != null)
                                source = source1;
                        }

                        // without a source object of these classes the column is left unset
                        if(source.getObjectID() <= 0 && (sourceClass == 2000002467 || sourceClass == 2000002445)){
                            continue;
                        }
                        if ( readThruAttId >= 2000017228 && readThruAttId <= 2000017239){
                            // For source attributes in this range the source value is loaded only
                            // when the functional teams text is exactly ",-1,"; otherwise the
                            // column value read above is kept.
                            if (strFuncTeams != null && strFuncTeams.trim().equals(",-1,"))
                            {
                                cellValue = (VOCell) CellValueBuilder.createMultiListValue(att.getDataType(),
                                        loadMultiListValue(readThruAttId, source.getKey().getObjID() ));
                            }
                        }else {
                            CMAttInfo attSource = AgAdminData.getClassAttribute(hContext, sourceClass, readThruAttId);
                            // Attributes 2090, 2091 and 2092 keep the stored column value while
                            // item flags 12, 13 and 14 respectively are unset.
                            if ( readThruAttId == 2090 && !itemFlags.get(12))
                                row.setValue( col, cellValue);
                            else if( readThruAttId == 2091 && !itemFlags.get(13))
                                row.setValue( col, cellValue);
                            else if( readThruAttId == 2092 && !itemFlags.get(14))
                                row.setValue( col, cellValue);
                            else if( null == rset.getString( (rcol-1))||!rset.getString( (rcol-1)).trim().equalsIgnoreCase(",-1,"))
                                row.setValue( col, cellValue);
                            else {
                                // Otherwise a stored value of ",-1," in the column just read means
                                // the value has to come from the source object.
                                try{
                                    if (attSource != null ) {
                                        cellValue = getSourceCellValue(classID, getTableID(), hContext, null, source, att);
                                    }
                                }catch( CMAppException e2){
                                    // A failure reading the source value leaves the column empty
                                    // rather than stopping the load.
                                    cellValue = null;
                                }
                            }
                        }
                    }
                }

                row.setValue(col, cellValue);
            }
        }
        // The returned position lets callers read the discover columns that follow the attributes.
        return rcol;
    }

    /**
     * Expands all fifteen affected-items multilist attributes of one row; fillAIMSWithNoFlag
     * returns at once for any of them not present in the table.
     */
    public boolean fillChangeAIRevMSWithNoFlag(IClientContext hContext, CMObjectID id, VOTable table, BaseRow row) throws CMAppException
    {
        int rowID = row.getID();

        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST01, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST02, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST03, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST04, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST05, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST06, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST07, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST08, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST09, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST10, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST11, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST12, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST13, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST14, rowID, table);
        fillAIMSWithNoFlag(hContext, id, ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST15, rowID, table);

        return true;
    }

    /**
     * Replaces a column that holds ",-1," with the full text kept by MsAttDAO for this attribute
     * and row, parsed into a multilist of the attribute's data type. Tables without the column are
     * left alone.
     */
    public boolean fillAIMSWithNoFlag(IClientContext hContext, CMObjectID id, int attID, int rowID, VOTable table) throws CMAppException
    {
        VOTableColumnInfo cInfo = table.getColumnInfo();
        int col = cInfo.findColumn(attID);

        if(col == -1)
            return true;

        // The row is looked up in the table by the REV row ID, so the row must already be in the
        // table.
        IBaseRow row = table.getRow(rowID);

        String attValue = row.getValue(col);
        if(attValue != null && attValue.equalsIgnoreCase(",-1,")){
            String value = MsAttDAO.getInstance().getMsAttValue(attID, rowID);
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
            VOCellMultiList list = CellValueBuilder.createMultiListValue(att.getDataType(), value);
            row.setValue(col, list);
        }

        return true;

    }

    /**
     * Returns the affected-item row of one item on the change for the given site, falling back to
     * the site 0 row, or null when neither exists. The row is appended to a new table, gets its
     * flags, release and latest states, and bit 8 from a single-item pending change query.
     */
    public BaseAIRow getMatchingAIRow(IClientContext context, CMObjectID change, CMObjectID item, int siteId) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ChangeAIRow aiRow = null;

        int changeSubClass = getSubclassOrClass(change);
        BaseCacheVOTable table = createVOTable();
        try
        {
            setupAttList(context, change, table);
            int attList[] = table.getAttIDList();
            int attCtr = attList.length;

            // The release date is selected through the database date format so it can be parsed by
            // AServerDate below.
            String strDateFormat = AServerDate.DBGetDateFormat("A.RELEASE_DATE");

            int changeID = change.getObjectID();
            StringBuffer selectSQL = new StringBuffer();
            selectSQL.append("SELECT B.ITEM_NUMBER, A.ID, A.SITE, A.ITEM, B.CLASS, B.SUBCLASS, B.FLAGS, A.LATEST_FLAG, A.RELEASED, ")
                     .append("A.FLAGS, ")
                     .append(strDateFormat)
                     .append(", A.OLD_REVNUMBER, A.OLD_RELEASE_TYPE");
            selectSQL.append(genSelectColumnList(context, change, table));
            selectSQL.append(" FROM REV A, ITEM_P2 B");
            // Sorting by site descending puts the site-specific row before the site 0 row, so for
            // site 5 with rows at sites 5 and 0 the site 5 row is read.
            selectSQL.append(" WHERE A.CHANGE = ? AND A.ITEM = ? AND A.SITE IN (?, 0) AND B.ID = A.ITEM  ORDER BY A.SITE DESC");

            con = getConnection();
            ps = con.prepareStatement( selectSQL.toString());
            ps.setInt(1, changeID);
            ps.setInt(2, item.getObjectID());
            ps.setInt(3, siteId);
            rs = ps.executeQuery();

            // Only the first row of the result is used.
            if(rs.next())
            {
                int nNextCol = 1;
                TextUtility.readDBString(rs.getString(nNextCol++));
                int nRevID = rs.getInt(nNextCol++);
                int siteid = rs.getInt(nNextCol++);
                int nItemID = rs.getInt(nNextCol++);
                int nClassID = rs.getInt(nNextCol++);
                int subclassID = rs.getInt(nNextCol++);
                CMObjectFlags itemFlags = new CMObjectFlags(rs.getString(nNextCol++));
                boolean bLatestFlag = (0 != rs.getShort(nNextCol++));
                boolean bReleased = (0 != rs.getShort(nNextCol++));
                String strFlags = TextUtility.readDBString(rs.getString(nNextCol++));
                String strRelDate = TextUtility.readDBString(rs.getString(nNextCol++));
                // The old revision number and old release type are read only to move past their
                // columns.
                TextUtility.readDBString(rs.getString(nNextCol++));
                rs.getInt(nNextCol++);
                aiRow = (ChangeAIRow) appendRow(nRevID, nItemID, nClassID, subclassID, attCtr, null, table);

                Date relDate = AServerDate.parseCurrentDate();
                if(bReleased)
                    relDate = AServerDate.parse(strRelDate);

                aiRow.setReleasedFlag(bReleased);
                aiRow.setFlags(strFlags);
                aiRow.setLatestFlag(bLatestFlag);
                // bit 8 is set only if the item has pending flags and another unreleased change
                // exists at this exact site.
                if(hasPendingChange(itemFlags, nItemID, siteid, change.getObjectID())){
                    aiRow.getFlags().set(8);
                }else{
                    aiRow.getFlags().clear(8);
                }
                if(itemFlags.get(9))
                	aiRow.getFlags().set(20);
                if(itemFlags.get(21))
                	aiRow.getFlags().set(21);
                // Reading attributes starts after the thirteen fixed columns.
                nNextCol = loadAttValues(context, aiRow, rs, nNextCol, changeSubClass, attList);
                aiRow.setSiteID(siteid);
            }
        } catch(Exception e){
            throw CMAppException.convertException(e);
        } finally{
            releaseResources(con, ps, rs);
        }

        return aiRow;
    }

    /**
     * Save-as, update and delete through the generic row entry points all return false without
     * touching the database here.
     */
    @Override
    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request,
            TransactionInfo info) throws CMAppException {
        return false;
    }

    @Override
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    @Override
    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    /**
     * Any of item flag bits 3, 4, 5, 6, 7 or 19 counts as a pending change; the load methods use
     * it to skip the database query for items with none.
     */
    boolean hasPendingChange(CMObjectFlags itemFlags){
        return itemFlags.get(3) || itemFlags.get(4) || itemFlags.get(5) ||
            itemFlags.get(6) || itemFlags.get(19) || itemFlags.get(7);
    }

    /**
     * Counts, per item and site, unreleased REV rows of the given items on other changes that are
     * not change 0, whose status type is not 5 and which are not deleted. Returns a map from item
     * ID to its per-site counts, empty when no items are given.
     */
    private Map hasPendingChange(int changeID, Collection itemIDs) throws CMAppException {
        if(itemIDs == null || itemIDs.size() == 0)
            return Collections.EMPTY_MAP;

        // The in clause carries at most 100 placeholders; larger item sets are passed whole to
        // BatchedPreparedStatement with that placeholder count.
        int BATCH_SIZE = 100;
        int size = itemIDs.size();
        if(size > BATCH_SIZE){
            size = BATCH_SIZE;
        }

        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        StringBuffer sqlCmd = new StringBuffer("select rev.item, rev.site, count(rev.item) from rev,change where rev.change <> ? and rev.change <> 0 and rev.released = 0 and ");
        sqlCmd.append(SQLHelper.prepareInClause("rev.item", size));
        sqlCmd.append(" and rev.change = change.id and (change.statustype is null or change.statustype <> ?)");
        sqlCmd.append(" and (change.delete_flag is null or change.delete_flag<>1)").append(" group by rev.item, rev.site");

        Map itemId2SiteChangeDistributing = new HashMap(itemIDs.size());
        try{
            conn = getConnection();
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd.toString()));
            bps.setInt(1, changeID);
            // Parameter 1 is the change to exclude, the items fill the in clause from 2, and the
            // status type follows; with 3 items that is positions 1, 2 to 4 and 5.
            bps.setCollection(2, itemIDs);
            bps.setInt(size + 2, 5);
            rset = bps.executeQuery();

            while(rset.next()){
                int itemId = rset.getInt(1);
                int siteId = rset.getInt(2);
                int total = rset.getInt(3);
                ChangeDistributingForItemSite itemSiteChangeDistributing = (ChangeDistributingForItemSite)itemId2SiteChangeDistributing.get(new Integer(itemId));
                // A new per-item holder is created on the first row of an item; later rows of the
                // same item add their site counts to it.
                if(itemSiteChangeDistributing == null ||
                    itemSiteChangeDistributing.getItemId() != itemId){
                    itemSiteChangeDistributing = new ChangeDistributingForItemSite(itemId);
                    itemId2SiteChangeDistributing.put(new Integer(itemId), itemSiteChangeDistributing);
                }
                itemSiteChangeDistributing.addChangeDistributingForSite(siteId, total);
            }

            return itemId2SiteChangeDistributing;
        } catch(Exception e){
            throw CMAppException.convertException(e);
        } finally{
            releaseResources(conn, bps, rset);
        }
    }

    /**
     * Single-item form of the pending change check: false at once when the item flags show no
     * pending change, otherwise true when the count of matching REV rows at this exact site is
     * above zero. Unlike the batched form, site 0 rows do not count for other sites.
     */
    boolean hasPendingChange(CMObjectFlags itemFlags, int itemID, int siteID, int changeID) throws CMAppException{
        if(!hasPendingChange(itemFlags)){
            return false;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // As in the batched query, a null delete flag or one other than 1 counts as not deleted.
        String sqlCmd = "select count(item) from rev,change " +
                        "where rev.item = ? and rev.site = ? and rev.change <> ? and rev.change <> 0 "+
                        "and rev.released = 0  " +
                        "and rev.change = change.id " +
                        "and (change.statustype is null or change.statustype <> ?) " +
                        "and (change.delete_flag is null or change.delete_flag<>1)";

        int total = 0;
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, itemID);
            ps.setInt(2, siteID);
            ps.setInt(3, changeID);
            ps.setInt(4, 5);
            rset = ps.executeQuery();
            if(rset.next())
                total = rset.getInt(1);
            // Zero or a missing result row both report no pending change.
            if ( total <= 0) return false;
            else return true;
        } catch(Exception e){
            throw CMAppException.convertException(e);
        } finally{
            releaseResources(conn, ps, rset);
        }
    }

    /**
     * Returns the shared STDATTS array itself.
     */
    @Override
    public int[] getStdAtts(){
        return STDATTS;
    }

    /**
     * Checks the ID against a fixed list that ends with 0; the loop stops at that 0, so an ID of 0
     * returns false.
     */
    protected boolean isAPageTwoList(int nBaseID){
        int nPageTwoListID[] = {4611, 4612, 4613, 4614, 4615, 4616, 4617, 4618, 4619, 4620, 4621, 4622, 4623, 4624,
                4625, 4626, 4627, 4628, 4629, 4630, 4631, 4632, 4633, 4634, 4635, 4661, 4662, 4663,
                0};// 0 ends the list
        for(int i=0; nPageTwoListID[i]!=0; i++){
            if(nPageTwoListID[i] == nBaseID)
                return true;
        }
        return false;
    }

    /**
     * Delete the PSR and QCR affected item rows of the item on the change.
     *
     * @param hContext
     * @param changeID
     * @param tInfo
     * @param itemID
     * @throws CMAppException
     */
    void deletePSRQCRAIRow(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo, CMObjectID itemID)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String []sqls = null;
        StringBuffer sql = null;
        // The substring and concatenation syntax comes from DAOUtil so the flag updates below work
        // on the database in use.
        String substr = DAOUtil.subString();
        String concat = DAOUtil.getConcatSign();

        try
        {
            conn = getConnection();

            // Delete ECO QCR AI rows
            ps = conn.prepareStatement("SELECT DISTINCT A.ID, A.CLASS FROM QCR A, QCR_AI B WHERE A.ID=B.QCR_ID AND B.ITEM_ID=? AND B.REV_ID=?");
            // The REV_ID column of QCR_AI is matched against the change ID here.
            ps.setInt(1, itemID.getObjectID());
            ps.setInt(2, changeID.getObjectID());
            rset = ps.executeQuery();

            IntArray qcrIds = new IntArray();
            while(rset.next())
            {
                int qcrId = rset.getInt(1);
                int qcrClass = rset.getInt(2);
                qcrIds.add(qcrId);
                // Each affected QCR is registered for a lock refresh in the transaction before its
                // rows are deleted.
                tInfo.addRefreshLockedObjectInServer(new CMObjectID(qcrClass, qcrId));
            }
            rset.close();
            ps.close();

            // createInClause splits the IDs into several statements when needed; the fixed
            // parameters 1 and 2 are bound the same way in each.
            sqls = SQLHelper.createInClause("DELETE FROM QCR_AI WHERE ITEM_ID=? AND REV_ID=? AND", "QCR_ID", qcrIds.toArray());
            for(int ii=sqls.length-1; ii>=0; ii--)
            {
                ps = conn.prepareStatement(sqls[ii]);
                ps.setInt(1, itemID.getObjectID());
                ps.setInt(2, changeID.getObjectID());
                ps.executeUpdate();
                ps.close();
            }

            // Remove QCR pending change flag if there is no any ECO AI row.
            sql = new StringBuffer("UPDATE QCR A SET A.FLAGS=");
            // Keeps characters 1 to 3 of FLAGS, writes '0' at position 4 and keeps the rest from
            // position 5, so only that one flag changes, and only for QCRs with no QCR_AI rows
            // left.
            sql.append(substr).append("(A.FLAGS, 1, 3) ")
               .append(concat).append(" '0' ")
               .append(concat).append(DAOUtil.subString("A.FLAGS", 5));
            sql.append(" WHERE A.ID=? AND NOT EXISTS (SELECT 1 FROM QCR_AI B WHERE B.QCR_ID=A.ID)");
            ps = conn.prepareStatement(sql.toString());

            // Every QCR found is tried; the NOT EXISTS condition leaves flags unchanged for QCRs
            // that still have rows.
            int qcrIdCount = qcrIds.size();
            for(int ii=0; ii<qcrIdCount; ii++)
            {
                int qcrId = qcrIds.get(ii);
                ps.setInt(1, qcrId);
                ps.addBatch();
                if(isReachMaxBatchSize(ii, qcrIdCount))
                {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
            ps.close();

            IItemService itemService = IItemService.INSTANCE;

            // The PSR rows come from the item's cached table 14, not from a query.
            BaseServiceTable qualityTable = itemService.getTable(14);
            IBaseServerTable iQualityTable = qualityTable.loadCachedTable(hContext, itemID);
            Iterator iter = iQualityTable.getIterator();
            int changeId = changeID.getObjectID();
            IntArray psrIdsDelete = new IntArray();
            IntArray psrIdsCleanup = new IntArray();
            while (iter.hasNext())
            {
                BaseRow psrRow = (BaseRow)iter.next();
                int psrId = psrRow.getObjID();
                int psrClass = psrRow.getObjClass();
                // A PSR whose attribute 7975 cell points at this change is deleted and skips the
                // 7974 check; one whose 7974 cell points at it is only cleaned up.
                VOCell revFoundCell = psrRow.getCellValueByAtt(7975);
                if (revFoundCell != null && changeId == revFoundCell.getID())
                {
                    psrIdsDelete.add(psrId);
                    tInfo.addRefreshLockedObjectInServer(new CMObjectID(psrClass, psrId));
                    continue;
                }
                VOCell revFixedCell = psrRow.getCellValueByAtt(7974);
                if (revFixedCell != null && changeId == revFixedCell.getID())
                {
                    psrIdsCleanup.add(psrId);
                    tInfo.addRefreshLockedObjectInServer(new CMObjectID(psrClass, psrId));
                }
            }
            if (psrIdsDelete.size() > 0)
            {
                sqls = SQLHelper.createInClause("DELETE FROM PSR_ITEM WHERE ITEM_ID=? AND REV_FOUND_ID=? AND", "PSR_ID", psrIdsDelete.toArray());
                int  delRowCount = 0;
                for(int ii=sqls.length-1; ii>=0; ii--)
                {
                    ps = conn.prepareStatement(sqls[ii]);
                    ps.setInt(1, itemID.getObjectID());
                    ps.setInt(2, changeID.getObjectID());
                    // delRowCount holds the row count of the statement run last in the loop.
                    delRowCount = ps.executeUpdate();
                    ps.close();
                }
                if(delRowCount > 0)
                {
                    // Remove PSR pending change flag if there is no any ECO AI row.
                    sql = new StringBuffer("UPDATE PSR A SET A.FLAGS=");
                    sql.append(substr).append("(A.FLAGS, 1, 3) ")
                       .append(concat).append(" '0' ")
                       .append(concat).append(DAOUtil.subString("A.FLAGS", 5));
                    sql.append(" WHERE A.ID=? AND NOT EXISTS (SELECT 1 FROM PSR_ITEM B WHERE B.PSR_ID=A.ID)");
                    ps = conn.prepareStatement(sql.toString());

                    int psrIdCount = psrIdsDelete.size();
                    for(int ii=0; ii<psrIdCount; ii++)
                    {
                        ps.setInt(1, psrIdsDelete.get(ii));
                        ps.addBatch();
                        if(isReachMaxBatchSize(ii, psrIdCount))
                        {
                            ps.executeBatch();
                            ps.clearBatch();
                        }
                    }
                    ps.close();

                    // When deleted rows cover all rows of the cached quality table, item flag 18
                    // is cleared.
                    if (iQualityTable.getRowCtr() <= delRowCount)
                    {
                        SetupDAO.getInstance().updateItemFlag(itemID.getObjectID(), 18, 0);
                    }
                }
            }
            if (psrIdsCleanup.size() > 0)
            {
                // Cleanup keeps the PSR rows and only empties their rev_fixed and change_id
                // columns.
                sql = new StringBuffer("update psr_item set rev_fixed=null,change_id=null where psr_id=?");
                ps = conn.prepareStatement(sql.toString());
                int psrIdCount = psrIdsCleanup.size();
                for(int ii=0;ii<psrIdCount;ii++)
                {
                    ps.setInt(1, psrIdsCleanup.get(ii));
                    ps.addBatch();
                    if(isReachMaxBatchSize(ii, psrIdCount))
                    {
                        ps.executeBatch();
                        ps.clearBatch();
                    }
                }
            }
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
    }

    /**
     * Deletes the BOM and manufacturer redline rows that the given change introduced for the item,
     * BOM first, on one connection.
     */
    void deleteRedlines( CMObjectID change, int itemID)
    throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        try {
            conn = getConnection();

            String deleteBomRedlines = "delete from bom where item = ? and change_in = ?";
            String deleteMfrRedlines = "delete from manu_by where agile_part = ? and change_in = ?";

            ps1 = conn.prepareStatement(deleteBomRedlines);
            int index = 1;
            ps1.setInt(index++, itemID);
            ps1.setInt(index++, change.getObjectID());
            ps1.execute();

            ps2 = conn.prepareStatement(deleteMfrRedlines);
            index = 1;
            ps2.setInt(index++, itemID);
            ps2.setInt(index++, change.getObjectID());
            ps2.execute();

        } catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            BaseSQLHelper.close(ps1);
            BaseSQLHelper.close(ps2);
            BaseSQLHelper.close(conn);
        }
    }


     /**
      * Writes the dirty attributes of a request into the REV row with the row's ID, plus FLAGS
      * when attribute 1056 is dirty. Returns false without touching the database when nothing
      * qualifies.
      */
     @SuppressWarnings("cast")
     boolean updateSiteSpecificValues(
        IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request )
        throws CMAppException
    {
        if( DEBUG) LOG.debug("update site specific attributes:" + row.getObjClass() + " id: " + row.getObjID());

        StringBuffer sbSqlCmd = new StringBuffer();
        sbSqlCmd.append("UPDATE REV SET ");
        int fieldCount = 0;

        int[] aiAttIDs = request.getDirtyAttrIDs();
        IChangeService changeService = IChangeService.INSTANCE;
        ChangeServiceAI changeAI = (ChangeServiceAI)changeService.getTable(1);

        // A dirty attribute 1056 is what triggers writing the row's FLAGS string.
        boolean updateFlags = request.isDirty(1056);
        // For every class except 11907, attributes that ChangeServiceAI reports as site-common are
        // left out of this site-level update.
        boolean isSiteCommonClass = ( changeID.getObjClass() != 11907);
        for( int col = 0; col < aiAttIDs.length; col++)
        {
            int nAttID = aiAttIDs[ col];
            // 1055, 1059 and 4500 are never written from the dirty list; for class 11907 with 1056
            // dirty, 1057 is also skipped because it is written together with 1056 below.
            if( nAttID == 1055 || nAttID == 1059 || nAttID == 4500 ||
                    ( nAttID == 1057 && !isSiteCommonClass && request.isDirty(1056)) ||
                    attCustomSave(hContext, changeID, aiAttIDs[col], "REV") ||
                    ( isSiteCommonClass && changeAI.isSiteCommonAttribute( changeID, nAttID)))
            {
                continue;
            }

            if( fieldCount > 0)
                sbSqlCmd.append(", ");

            prepareUpdateSQL( hContext, sbSqlCmd, changeID, nAttID, row);

            // For class 11907 a dirty 1056 writes four columns, so fieldCount grows by 4 and the
            // next entry gets its separator; e.g. a dirty list of only 1056 gives four SET entries
            // and then FLAGS.
            if( (nAttID == 1056) && changeID.getObjClass() == 11907)
            {
                // attributes 1055, 1057 and 1059 are updated together with 1056 here
                sbSqlCmd.append(", ");
                prepareUpdateSQL( hContext, sbSqlCmd, changeID, 1055, row);
                sbSqlCmd.append(", ");
                prepareUpdateSQL( hContext, sbSqlCmd, changeID, 1057, row);
                sbSqlCmd.append(", ");
                prepareUpdateSQL( hContext, sbSqlCmd, changeID, 1059, row);
                fieldCount +=3;
            }

            fieldCount++;
        }

        // nothing to update
        if( fieldCount == 0 && !updateFlags){
            return false;
        }

        // FLAGS is written as a quoted literal of the row's flag string, after a separator when
        // other columns were added.
        if(updateFlags){
            if( fieldCount > 0)
                sbSqlCmd.append(", ");
            sbSqlCmd.append("FLAGS = '").append(row.getFlags()).append("'");
        }

        sbSqlCmd.append(" WHERE ID = ?");

        int nRowID = row.getID();
        if( DEBUG) LOG.debug("updateSaveRow() SQL: " + sbSqlCmd);

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sbSqlCmd.toString());
            // The row ID is the only bound parameter, so the SET entries carry their values in the
            // SQL text.
            ps.setInt(1, nRowID);
            ps.executeUpdate();
            return true;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }


    /**
     * Prepare an update column value attid=value
     * @param context
     * @param stmt
     * @param changeID
     * @param attID
     * @param row
     * @throws CMAppException
     */
    private void prepareUpdateSQL ( IClientContext context, StringBuffer stmt, CMObjectID changeID, int attID, BaseRow row)
            throws CMAppException
    {
        IChangeService changeService = IChangeService.INSTANCE;
        // Attribute metadata comes from the change service for the change, and the multilist range
        // check below uses its base ID, so renumbered copies of those attributes are also saved
        // through MsAttDAO.
        CMAttInfo att = changeService.getAttInfo( context, changeID, attID);

        VOCell value = row.getCellValueByAtt(attID);
        if(attID == 1056 && value != null && " ".equals(value.getValueString())){//prevent the SPACE between ,
            value = null;
        }
        MsAttDAO msAttDAO = MsAttDAO.getInstance();
        // As in setPSPara, text that overflows the 255 limit is kept by MsAttDAO and the column
        // gets a multilist holding the single ID -1.
        if(att.getBaseID()>=ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST01.intValue() && att.getBaseID() <=ChangeConstants.ATT_AFFECTED_ITEMS_MULTILIST15.intValue()){
            boolean overflow = msAttDAO.save( attID, row.getID(), value == null?null:value.getValueString(), 255);
            if ( overflow){
                VOCellID t[]= new VOCellID[1];
                t[0] = new VOCellID( -1);
                value = new VOCellMultiList( t);
            }
        }

        stmt.append( SQLHelper.generateUpdateColumn( att, value));
    }

    /**
     * All change classes keep their affected items in REV.
     */
    @Override
    public String getDBTableName(CMObjectID id)
    {
        return "REV";
    }

    /**
     * Standard attribute IDs of this table, returned by getStdAtts.
     */
    private static final int STDATTS[] =
    {
        1054,
        1055,
        1056,
        1057,
        1058,
        1059,
        1079,
        1078,
        4500
    };

    /**
     * Sorts rows by attribute 1054 ascending, then by site 12208 when the table has a site column,
     * and records 1054 with order 1 as the table's default sort.
     */
    @Override
    public void defaultSort( BaseCacheVOTable table, int changeClass) throws CMAppException
    {
        // Sort affected items in ascending order of item number.
        boolean bSiteColumn = ( table.findColumn( 12208) >= 0);
        if( bSiteColumn) {
            // Sort ITEMNUMBER then SITE in ascending order
            int[] sortAtts = new int[] { 1054, 12208};
            new APDMQuickSort( new APDMQuickSortTable( table, changeClass, sortAtts), table.getRowCtr(), true).sort();
        } else {
            // Sort ITEMNUMBER in ascending order
            int[] sortAtts = new int[] { 1054};
            new APDMQuickSort( new APDMQuickSortTable( table, changeClass, sortAtts), table.getRowCtr(), true).sort();
        }
        table.setDefaultSortAttr( 1054);
        table.setDefaultSortOrder( (byte) 1);
    }

    /**
     * Loads the affected-item tables of many changes in batched queries and returns a map from
     * change ID object to its table. Changes of different classes are split by isSameClass and
     * loaded recursively, and their maps are merged.
     */
    @Override
    public Map loadTables(IClientContext hContext, List objectIDs)
        throws CMAppException
    {
        if(objectIDs == null || objectIDs.size() == 0){
            return Collections.EMPTY_MAP;
        }

        List list1 = new ArrayList();
        List list2 = new ArrayList();
        if(!isSameClass(objectIDs, list1, list2)){
            Map map1 = loadTables(hContext, list1);
            Map map2 = loadTables(hContext, list2);
            //not new HashMap
            map1.putAll(map2);
            return map1;
        }

        // The in clause carries at most 100 placeholders; the full list of change IDs is handed to
        // BatchedPreparedStatement.
        int BATCH_SIZE = 100;
        int size = objectIDs.size();
        if(size > BATCH_SIZE){
            size = BATCH_SIZE;
        }

        Map objectIDsToTableMap = new HashMap(objectIDs.size());
        Connection conn = null;
        ResultSet rset = null;
        BatchedPreparedStatement bps = null;
        StringBuffer sqlCmd = null;

        BaseCacheVOTable table = createVOTable();
        boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();

        DiscoverBuilder builder = DiscoverBuilder.getInstance(901);
        DiscoverQuery query = null;
        if(fLoadDiscover){
            HashMap tableMap = new HashMap(5);
            tableMap.put("ITEM_P2P3_QUERY","B");
            query = builder.genReadDiscQuery(901,'E',tableMap);
        }

        try
        {
            //load standard attributes of this table
            CMObjectID objectID = (CMObjectID)objectIDs.get(0);
            // The attribute list comes from the first change, so all changes in the list must
            // share the same visible attributes, which the class split above is meant to ensure.
            setupAttList(hContext, objectID, table);

            int[] attList = table.getAttIDList();
            int attCtr = attList.length;

            //load standard site attributes
            StringBuffer select1 = new StringBuffer();
            // The change ID is selected first so each result row can be routed to its change's
            // table; the remaining columns follow the order used by loadTable.
            select1.append("SELECT A.CHANGE, B.ITEM_NUMBER, A.ID, A.SITE, A.ITEM, B.CLASS, B.SUBCLASS, B.FLAGS, ")
                    .append("A.FLAGS ");
            select1.append(genSelectColumnList(hContext, objectID, table));
            String from1 = fLoadDiscover ? " FROM REV A, ITEM_P2P3_QUERY B" : " FROM REV A, ITEM_P2 B";
            String where1 = " WHERE" + SQLHelper.prepareInClause("A.CHANGE", size) + " AND B.ID = A.ITEM ";

            sqlCmd = new StringBuffer();
            sqlCmd.append(select1);
            if(fLoadDiscover){
                sqlCmd.append(",");
                sqlCmd.append(query.getSelectSQL());
            }
            sqlCmd.append(from1);
            if(fLoadDiscover){
                String tables=query.getTables();
                if(tables!=null&&!tables.equals("")){
                    sqlCmd.append(",");
                    sqlCmd.append(tables);
                }
            }
            sqlCmd.append(where1);
            if(fLoadDiscover){
                String joins=query.getJoins();
                if(joins!=null){
                    sqlCmd.append(" AND ");
                    sqlCmd.append(joins);
                }
            }
            conn = getConnection();
            // Only the in clause has parameters, so the change IDs are the only bound values.
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd.toString()));
            List changeIds = new ArrayList(objectIDs.size());
            Map idToCMObjectIDMap = new HashMap(objectIDs.size());
            Iterator iter = objectIDs.iterator();
            while(iter.hasNext()){
                CMObjectID changeID = (CMObjectID)iter.next();
                idToCMObjectIDMap.put(new Integer(changeID.getObjectID()), changeID);
                changeIds.add(new Integer(changeID.getObjectID()));
            }
            bps.setCollection(1, changeIds);

            rset = bps.executeQuery();
            ChangeAIRow currentRow = null;
            int nCol;
            int changeSubClass;

            int discoverCol = 0;
            HashMap discovers = new HashMap();
            HashSet rowSet = new HashSet();
            Map changeID2itemIDToRowListMap = new HashMap(128);
            Map itemIDToRowListMap;
            while(rset.next()){
                currentRow = null;
                discoverCol = 0;
                int nNextCol = 1;
                nCol = nNextCol++;
                // The change ID maps back to the CMObjectID passed in, which gives both the table
                // key and the subclass used for attribute metadata.
                int changeId = rset.getInt(nCol);
                CMObjectID changeCMObjectID = (CMObjectID)idToCMObjectIDMap.get(new Integer(changeId));
                changeSubClass = getSubclassOrClass(changeCMObjectID);

                nCol = nNextCol++;
                TextUtility.readDBString(rset.getString(nCol));

                nCol = nNextCol++;
                int nRevID = rset.getInt(nCol);

                nCol = nNextCol++;
                int siteid = rset.getInt(nCol);

                nCol = nNextCol++;
                int nItemID = rset.getInt(nCol);

                nCol = nNextCol++;
                int nClassID = rset.getInt(nCol);

                nCol = nNextCol++;
                int subclassID = rset.getInt(nCol);

                nCol = nNextCol++;
                CMObjectFlags itemFlags = new CMObjectFlags(rset.getString(nCol));

                nCol = nNextCol++;
                String strFlags = TextUtility.readDBString(rset.getString(nCol));

                Integer rowID = new Integer(nRevID);
                CMObjectKey objKey = new CMObjectKey(nClassID,nItemID);

                // put the table data in the table of its change order
                BaseCacheVOTable voTable = (BaseCacheVOTable)objectIDsToTableMap.get(changeCMObjectID);
                // Each change gets its own copy of the template table the first time one of its
                // rows is read.
                if(voTable == null){
                    voTable = table.createCopy();
                    objectIDsToTableMap.put(changeCMObjectID, voTable);
                }

                // Get all the site's rows for the current item
                if(!rowSet.contains(rowID)){
                    // rowSet is shared across all changes and filled only when discover data is
                    // loaded; a repeated REV ID builds a detached row instead of appending a
                    // second one.
                    currentRow = (ChangeAIRow) appendRow(nRevID, nItemID, nClassID, subclassID, attCtr, null, voTable);
                }else{// newly added row to VOTable must be built again otherwise it will miss some objects.
                    currentRow = (ChangeAIRow) newRow(nRevID, nItemID, nClassID, attCtr, null);
                    currentRow.setObjSubClass(subclassID);
                    currentRow.setColumnInfo(voTable.getColumnInfo());
                }

                // Need to put the site's flags in the row regardless of whether we use them later
                currentRow.setFlags( strFlags);

                // Store the different flags for each site in row.
                if(!hasPendingChange(itemFlags)){
                    currentRow.getFlags().clear(8);
                }else{
                    itemIDToRowListMap = (Map)changeID2itemIDToRowListMap.get(new Integer(changeId));
                    if(itemIDToRowListMap == null){
                        itemIDToRowListMap = new HashMap(128);
                        changeID2itemIDToRowListMap.put(new Integer(changeId), itemIDToRowListMap);
                    }
                    List currentRowList = (List)itemIDToRowListMap.get(new Integer(nItemID));
                    if(currentRowList == null){
                        currentRowList = new ArrayList(8);
                        itemIDToRowListMap.put(new Integer(nItemID), currentRowList);
                    }
                    currentRowList.add(currentRow);
                }

                currentRow.setReleasedFlag(itemFlags.get(8));

                // Load data from the current result set into the current row.
                nNextCol = loadAttValues(hContext, currentRow, rset, nNextCol, changeSubClass, attList);
                // Here the site ID is set on every row, including site 0, and the site cell keeps
                // the loaded value.
                currentRow.setSiteID(siteid);
                fillChangeAIRevMSWithNoFlag(hContext, changeCMObjectID, voTable, currentRow);

                // snapshot
                discoverCol = nNextCol;
                if(fLoadDiscover){
                    builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
                    CMDiscover discover = (CMDiscover)discovers.get(objKey);
                    currentRow.setDiscoverObject(discover);
                    rowSet.add(rowID);
                }
                //End snapshot
            }

            // Update row flags depending on whether the item had a pending change for the particular site
            // Each change has multiple item and each item has one or more rows, e.g. for each site. For each
            // change id we want the flags of the rows associated with it to update.
            if(!changeID2itemIDToRowListMap.isEmpty()){
                // The pending change query runs once per change, excluding that change from the
                // counts.
                iter = changeID2itemIDToRowListMap.entrySet().iterator();
                while(iter.hasNext()){
                    Map.Entry changeEntry = (Map.Entry)iter.next();
                    Integer changeId = (Integer)changeEntry.getKey();
                    itemIDToRowListMap = (Map)changeEntry.getValue();
                    if(!itemIDToRowListMap.isEmpty()){
                        Map itemId2ChangeDistributingForItemSite = hasPendingChange(changeId.intValue(), itemIDToRowListMap.keySet());
                        Iterator iter1 = itemIDToRowListMap.entrySet().iterator();
                        while(iter1.hasNext()){
                            Map.Entry entry = (Map.Entry)iter1.next();
                            Integer itemId = (Integer)entry.getKey();
                            List currentRowList = (List)entry.getValue();
                            ChangeDistributingForItemSite changeDistributingForSites = (ChangeDistributingForItemSite)itemId2ChangeDistributingForItemSite.get(itemId);
                            Iterator rowIter = currentRowList.iterator();
                            while(rowIter.hasNext()){
                                ChangeAIRow row = (ChangeAIRow)rowIter.next();
                                int rowSiteId = row.getSiteID();
                                boolean hasPendingChangeForRow = changeDistributingForSites != null
                                    && changeDistributingForSites.hasPendingChangeBySite(rowSiteId);
                                if(hasPendingChangeForRow){
                                    row.getFlags().set(8);
                                }else{
                                    row.getFlags().clear(8);
                                }
                            }
                        }
                    }
                }
            }

            // Sort each of the tables for each change order in the result set
            if(!objectIDsToTableMap.isEmpty()){
                // Tables are sorted only after all flags are settled, each on its own change's
                // subclass or class.
                iter = objectIDsToTableMap.entrySet().iterator();
                while(iter.hasNext()){
                    Map.Entry entry = (Map.Entry)iter.next();
                    CMObjectID changeID = (CMObjectID)entry.getKey();
                    BaseCacheVOTable voTable = (BaseCacheVOTable)entry.getValue();
                    defaultSort(voTable, getSubclassOrClass(changeID));
                }
            }
        } catch(Exception e){
            throw CMAppException.convertException(e);
        } finally{
            // Failures of any kind are converted to CMAppException; the connection is released in
            // all cases.
            releaseResources(conn, bps, rset);
        }
        return objectIDsToTableMap;
    }

    /**
     * Returns the changes of classes 11907 and 1450 that have the item, or null when the item
     * has no released revision on the given change.
     */
    public ArrayList getAllChangeOrdersBaseOnTheECO(int changeID, int itemID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        PreparedStatement ps1 = null;
        ResultSet rset1 = null;
        ArrayList changes = new ArrayList();

        try
        {
            conn = getConnection();

            StringBuffer sql1 = new StringBuffer();
            sql1.append("select id,rev_number from rev where released = 1 and item = ? ")
                .append("and change = ? and site = 0");
            ps1 = conn.prepareStatement(sql1.toString());
            ps1.setInt(1, itemID);
            ps1.setInt(2, changeID);
            rset1 = ps1.executeQuery();

            String revNumber = null;
            int revID = -1;
            // Only a released site 0 REV row of the item on the given change allows the lookup to
            // continue; without one the method returns null.
            if(rset1.next()){
                revID = rset1.getInt(1);
                revNumber = rset1.getString(2);
            }else{
                return null;
            }

            sql1 = new StringBuffer();
            // There is no DISTINCT, so a change with several REV rows for the item, such as one
            // per site, appears once per row.
            sql1.append("select b.class,b.subclass,a.change")
                .append(" from rev a, change b")
                .append(" where a.change = b.id and a.item = ? and b.class in (?,?)");
            ps = conn.prepareStatement( sql1.toString());
            ps.setInt(1, itemID);
            ps.setInt(2, 11907);
            ps.setInt(3, 1450);
            rset = ps.executeQuery();

            while(rset.next()){
                // The CMObjectID is built from class, change ID and subclass, in that order of
                // arguments.
                CMObjectID temp = new CMObjectID(rset.getInt(1),rset.getInt(3),rset.getInt(2));
                changes.add(temp);
            }
        } catch(Exception e){
            throw CMAppException.convertException(e);
        } finally{
            releaseResources(conn, ps1, rset1);
            releaseResources(conn, ps, rset);
        }
        return changes;
    }

    /**
     * Holds, for one item, the number of unreleased REV rows on other changes per site, as filled
     * from the grouped count query.
     */
    static class ChangeDistributingForItemSite
    {
        private int itemId;
        /**
         * A later count for the same site replaces the earlier one.
         */
        private Map changeDistributingForSites/*Integer(siteId):Integer(siteChangeCnt)*/;

        ChangeDistributingForItemSite(int itemId){
            this.itemId = itemId;
            this.changeDistributingForSites = new HashMap();
        }

        void addChangeDistributingForSite(int siteId, int siteChangeCnt){
            if(changeDistributingForSites == null){
                changeDistributingForSites = new HashMap();
            }
            changeDistributingForSites.put(new Integer(siteId), new Integer(siteChangeCnt));
        }

        /**
         * Sites with no recorded count read as 0.
         */
        int getChangeDistributingForSite(int siteId){
            if(changeDistributingForSites == null){
                return 0;
            }
            Object cnt = changeDistributingForSites.get(new Integer(siteId));
            return cnt == null ? 0: ((Integer)cnt).intValue();
        }

        int getItemId(){
            return itemId;
        }

        /**
         * A non-zero site counts as pending when its own count or the site 0 count is above zero;
         * e.g. site 7 with 0 and site 0 with 2 gives 0 | 2 = 2, so true. Site 0 looks only at its
         * own count.
         */
        boolean hasPendingChangeBySite(int siteId){
            int cnt = getChangeDistributingForSite(siteId);
            if(siteId == 0){
                return cnt > 0;
            }
            int iCnt = getChangeDistributingForSite(0);
            return ( cnt | iCnt)>0;
        }
    }
}
