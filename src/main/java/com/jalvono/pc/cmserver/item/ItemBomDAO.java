/*
 * Reads and writes the bill-of-materials rows of items, keeping the BOM and REFDESIG tables in
 * step with the ItemCacheBom tables the server caches. Every loader follows the same sequence:
 * build the attribute list with setupAttList, assemble a SELECT of fixed BOM and component columns
 * plus generated attribute columns and optional discovery SQL, turn each result row into an
 * ItemBomRow, then sort, attach reference designators and link each row to its prior BOM. There
 * are four loading paths: one item's direct rows, many items at once through a capped IN clause, a
 * whole multi-level tree through CONNECT BY, and attachment and thumbnail data added to loaded
 * rows. The save paths first compute a 32-character flag string through WhereUsedQueryDAO. They
 * then bind the fixed INSERT or UPDATE columns, followed by the generated attribute columns in the
 * order the SQL text lists them.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.value.PartSubtype;
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellRefDesigText;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.util.RefDesigHelper;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.DiscoverQuery;
import com.jalvono.pc.cmserver.base.MsAttDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.query.WhereUsedQueryDAO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Final and package-private with a private constructor, so callers in this package reach it only
 * through getInstance. Apart from the singleton it declares only the static standard-attribute
 * array, so all per-call state lives in locals and the connections each method opens.
 */
final class ItemBomDAO extends BaseTableDAO
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ItemBomDAO m_instance = new ItemBomDAO();

    static ItemBomDAO getInstance ()
    {
        return m_instance;
    }

    private ItemBomDAO ()
    {
    }

    /**
     * The BOM table is table 3. insertRows and updateRows fetch the cached table through
     * getTable(3), and the memory-patch checks pass getTableID(), so all of them depend on this
     * value.
     */
    public int getTableID ()
    {
        return 3;
    }

    /**
     * Returns the static array itself, so a caller that changes an element changes it for every
     * later caller.
     */
    public int [] getStdAtts ()
    {
        return ITEM_BOM_STDATTS;
    }

    /**
     * Lists the attributes whose values this class fills by its own code, outside the generic
     * per-column read. The loaders ask this once per column and store the answer in attCusLoader.
     * The loadAttValues overload in this class then leaves those columns unread. For example, 1019
     * is later filled by loadRefDesig, 12205 from A.SITE, 1104 from PRIOR_BOM and 2000008550 with
     * thumbnails. Any other id is decided by the base class.
     */
    public boolean attCustomLoader (final IClientContext context,
        final CMObjectID objectID, final int attID)
    {
        switch (attID)
        {
        case 1019:
        case 1020:
        case 1021:
        case 1102:
        case 1104:
        case 2535:
        case 2536:
        case 10014:
        case 12205:
        case 2000008550:
            return true;
        }
        return super.attCustomLoader(context, objectID, attID);
    }

    /**
     * Every loader here casts the result to ItemCacheBom, so this factory has to keep returning
     * that type.
     */
    public BaseCacheVOTable createVOTable ()
    {
        return new ItemCacheBom();
    }

    // links each BOM row to the row of its prior BOM
    public void setParentChild (final ItemCacheBom table) throws CMAppException
    {
        // A row whose parent id is 0 has no prior BOM and is skipped. A parent id with no row in
        // this table makes getRow return null and is skipped too. When the prior row has a site
        // column (12205), the link is made only if both rows hold equal site cells, so a row never
        // becomes the child of a prior BOM at another site. Without that column every found prior
        // row is linked. Callers run this after all rows are appended, because a prior BOM can
        // appear later in the result than its successor.
        final Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            final BaseRedlineRow a_row = (BaseRedlineRow) iter.next();
            final int a_parent = a_row.getParent();
            if (a_parent != 0)
            {
                final BaseRedlineRow brow = (BaseRedlineRow) table.getRow(a_parent);
                if (brow != null
                    && (brow.findColumn(12205) == -1
                        || brow.getValueByAtt(12205).equals(
                            a_row.getValueByAtt(12205))))
                {
                    brow.setChild(a_row.getID());
                }
            }
        }
    }

    public boolean hasRelativeTable() 
    {
        return true;
    }

    /**
     * Row factory for this table. The loaders and the reference-designator code cast appended
     * rows, and rows fetched by id, to ItemBomRow.
     */
    protected BaseRow newRow (int id, int  objID, int  objClass, int numCols, CMObjectFlags pFlags)
    {
        return new ItemBomRow(numCols, id, objID, objClass, pFlags);
    }

    /**
     * Loads one item's single-level BOM: every BOM row whose ITEM is the given object, joined to
     * the component in ITEM_P2P3_QUERY with deleted components left out. Result columns are read
     * by position: first the 12 fixed columns, then the generated attribute columns through
     * loadAttValues, which returns the next unread position. With discovery privileges on, the
     * discovery columns follow. After the loop the table is sorted, level-1 reference designators
     * are loaded on the same connection, and prior-BOM links are set, all before finally releases
     * the connection.
     */
    public BaseCacheVOTable loadTable (final IClientContext hContext,
        final CMObjectID objectID) throws CMAppException
    {
        // The discovery-privilege setting adds select columns, tables and joins from a
        // DiscoverQuery. Every use of query below sits behind this same flag, because query stays
        // null when the flag is off.
        final boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        final DiscoverBuilder builder = DiscoverBuilder.getInstance(
            901);
        DiscoverQuery query = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final ItemCacheBom table = (ItemCacheBom) createVOTable();
        final List<ThumbnailObject> objectList=new ArrayList<ThumbnailObject>();
        try
        {
            setupAttList(hContext, objectID, table);
            final int [] attList = table.getAttIDList();
            final int attCtr = attList.length;
            final int objID = objectID.getObjectID();
            if (fDiscPriv)
            {
                // Maps the component table to alias E, so the generated discovery SQL uses the
                // same alias as the fixed FROM clause below.
                final HashMap tableMap = new HashMap(5);
                tableMap.put("ITEM_P2P3_QUERY", "E");
                query = builder.genReadDiscQueryWithGetVewFile(hContext,
                    901, 'F', tableMap);
            }
            final StringBuffer sqlCmd = new StringBuffer(256);
            // The order of these 12 fixed columns must match the positional reads at the top of
            // the row loop. Adding or moving one shifts every later read, including the attribute
            // and discovery columns.
            sqlCmd.append(
                "SELECT A.ID, A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_BOM, A.DESCRIPTION, A.COMPONENT, A.SITE, E.ID, E.CLASS, E.SUBCLASS, E.FLAGS, E.LATEST_RELEASED_ECO ");
            // Attribute columns follow the fixed ones. They are generated from the table's
            // attribute list and consumed later in the same order.
            sqlCmd.append(genSelectColumnList(hContext, true, null, null,
                objectID, table));
            if (fDiscPriv)
            {
                sqlCmd.append(",");
                sqlCmd.append(query.getSelectSQL());
            }
            sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY E");
            if (fDiscPriv)
            {
                final String tables = query.getTables();
                // An empty table list adds nothing, so the FROM clause never ends with a stray
                // comma.
                if (tables != null && !tables.equals(""))
                {
                    sqlCmd.append(",");
                    sqlCmd.append(tables);
                }
            }
            // Components with DELETE_FLAG set are dropped by the join condition, so their BOM
            // lines never become rows.
            sqlCmd.append(
                " WHERE A.ITEM = ? AND A.COMPONENT = E.ID AND E.DELETE_FLAG IS NULL");
            if (fDiscPriv)
            {
                final String joins = query.getJoins();
                if (joins != null)
                {
                    sqlCmd.append(" AND ");
                    sqlCmd.append(joins);
                }
            }
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objID);
           
            rset = ps.executeQuery();
            // Holds -1 when the table has no 12205 column. It is checked per row to decide whether
            // A.SITE is shown as a list cell.
            final int siteCol = table.findColumn(12205);
            int discoverCol = 0;
            final HashMap discovers = new HashMap();
            // BOM ids already turned into rows. Ids are recorded only in discovery mode. In that
            // mode a later result row with an id already seen does not create a second row. It
            // only passes its discovery columns to fillDiscoverObject.
            final HashSet rowSet = new HashSet();
            // The custom-loader flags and attribute metadata are worked out once per column
            // against the parent's subclass, or its class. The row loop therefore does no per-row
            // lookups for them.
            final int subclassID = getSubclassOrClass(objectID);
            final boolean [] attCusLoader = new boolean[attCtr];
            final CMAttInfo [] attClass = new CMAttInfo[attCtr];
            for (int col = 0; col < attCtr; col++)
            {
                final int attID = attList[col];
                attCusLoader[col] = attCustomLoader(hContext,
                    new CMObjectID(subclassID, 1),
                    attID);
                attClass[col] = AgAdminData.getClassAttribute(subclassID,
                    attID);
            }
            while (rset.next())
            {
                // Restarts at column 1 for each result row. The trailing comments give each fixed
                // column's 1-based position.
                int nextCol = 1;
                // bom id 1
                final int bomID = rset.getInt(nextCol++);
                // change in id = 2
                final int changeIn = rset.getInt(nextCol++);
                // 3
                final int changeOut = rset.getInt(nextCol++);
                // 4
                final int priorBom = rset.getInt(nextCol++);
                // 5
                final String description = rset.getString(nextCol++);
                // CLASSCOMPONENT ID=6
                final int componentID= rset.getInt(nextCol++); // 6
                // site id 7
                final int siteID = rset.getInt(nextCol++);
                // item id 8
                final int itemID = rset.getInt(nextCol++);
                // 9
                final int itemClass = rset.getInt(nextCol++);
                // 10
                final int itemSubclass = rset.getInt(nextCol++);
                // 11
                final byte [] pFlags = DAOUtil.getBytes(rset, nextCol++);

                // Column 12 holds the component's latest released change. Together with the
                // component id it keys the thumbnail lookup, and it is kept on the row.
                final int latest_Released_Change = rset.getInt(nextCol++);
                // Identifies the component item. Discovery data for each component is collected in
                // the discovers map under this key.
                final CMObjectKey objKey = new CMObjectKey(itemClass, itemID);

                // row has not been retrieved
                final Integer rowID = new Integer(bomID);
                if (!rowSet.contains(rowID))
                {
                    // create the row
                    final ItemBomRow currentRow = (ItemBomRow) appendRow(bomID, itemID,
                        itemClass, itemSubclass, attCtr, null, table);
                    currentRow.setFlags(pFlags);

                    // set redline row information-change in, change out, prior
                    // bom
                    table.setRedlineRow(hContext, bomID, objectID, changeIn,
                        changeOut, priorBom);

                    // setting the revision of the part
                    currentRow.setRevNumber(" ");
                    // On return nextCol points just past the attribute columns, which is where the
                    // discovery columns begin.
                    nextCol = loadAttValues(hContext, currentRow, rset, nextCol,
                    		attCtr, attCusLoader, attClass);
                    objectList.add(new ThumbnailObject(new CMObjectID(itemClass,itemID),latest_Released_Change));
                    currentRow.setLatestChangeID(latest_Released_Change);
                    // With a site column, A.SITE is shown as a list value whose text comes from
                    // list 13166. The row-level site id is set in both branches, and 0 stands for
                    // a table without a site column.
                    if (siteCol != -1)
                    {
                        currentRow.setValue(siteCol, new VOCellListValue(siteID,
                            ADList.getListItemValueByID(13166,
                                siteID)));
                        currentRow.setSiteID(siteID);
                    } else
                        currentRow.setSiteID(0); // saving site id at row level
                    // Records the item that owns this BOM line as the row's parent, by id and
                    // class.
                    currentRow.setParentInfo(objID, objectID.getObjClass());
                    // set id for discoverable view objects
                    discoverCol = nextCol;
                    if (fDiscPriv)
                    {
                        // Feeds this result row's discovery columns into the entry for the
                        // component key, then attaches that entry to the new row. Later duplicate
                        // result rows for the same BOM id call fillDiscoverObject again with the
                        // same key in the else branch.
                        builder.fillDiscoverObject(discovers, query.getAtts(),
                            rset, objKey, discoverCol);
                        final CMDiscover discover = (CMDiscover) discovers.get(objKey);
                        currentRow.setDiscoverObject(discover);
                        rowSet.add(rowID);
                    }
                    
                    // Three multi-site fills run for each new row. The first fills table-level
                    // values keyed by the parent item, the second fills P2 read-through values
                    // looked up by component id, and the third fills read-through values driven by
                    // the component's own flag bytes. All three return true in this class, so the
                    // debug exceptions below are reached only if one of them returns false.
                    if (!fillMSWithNoFlag(hContext, table, objectID,currentRow.getID()))
                        throw new CMDebugException("fill ms error");
                    
                    // send the componentID of item in bom along with P2 privilege multi-site attributes
                    if (!fillMSWithNoFlagBOMP2(hContext, table, objectID,componentID,rowID))
                        throw new CMDebugException("fill ms error");

                    if (!fillMS(hContext, table, currentRow.getRelatedCMObjID(), pFlags, currentRow.getID()))
                        throw new CMDebugException("fill ms error");

                } else
                {
                    if (fDiscPriv)
                        builder.fillDiscoverObject(discovers, query.getAtts(), rset,
                            objKey, discoverCol);
                }
            } 
            // Sorts only after every row is appended, using the parent's subclass or class, so
            // rows are ordered by site and then by the two fixed sort attributes.
            defaultSort(table, getSubclassOrClass(objectID));
            // Runs while the connection is still open, because this overload takes the caller's
            // connection.
            loadRefDesig(conn, objID, table,
                hContext.refDesigExpandAlways(),1);// level 1: direct components only
            // Must come after the loop, since a row's prior BOM can appear later in the result
            // than the row itself.
            setParentChild(table);

        } catch (final SQLException sqle)
        {
            // Database errors are converted to CMAppException. The finally block still releases
            // the connection, statement and result set.
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, rset);
        }
        return table;
    }

    /**
     * Runs the same query and row building as loadTable, then adds thumbnails and first attachment
     * rows once the connection is released. Thumbnail ids for all components are fetched in one
     * bulk call, keyed by component and latest released change. Rows that have thumbnails are
     * split into parts (class 10000) and everything else, which is loaded as class 9000. Each
     * group gets one batched first-attachment load. A final pass then gives every row its first
     * attachment row from the matching map.
     */
    public BaseCacheVOTable loadTableWithAttachments (final IClientContext hContext,
            final CMObjectID objectID) throws CMAppException
        {
            final boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
            final DiscoverBuilder builder = DiscoverBuilder.getInstance(
                901);
            DiscoverQuery query = null;
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rset = null;
            final ItemCacheBom table = (ItemCacheBom) createVOTable();
            final List<ThumbnailObject> objectList=new ArrayList<ThumbnailObject>();
            try
            {
                // Must run before the attribute list is read below, since it fills the table's
                // attribute ids.
                setupAttList(hContext, objectID, table);
                final int [] attList = table.getAttIDList();
                final int attCtr = attList.length;
                final int objID = objectID.getObjectID();
                if (fDiscPriv)
                {
                    final HashMap tableMap = new HashMap(5);
                    tableMap.put("ITEM_P2P3_QUERY", "E");
                    query = builder.genReadDiscQueryWithGetVewFile(hContext,
                        901, 'F', tableMap);
                }
                final StringBuffer sqlCmd = new StringBuffer(256);
                // Same 12 fixed columns as loadTable, read by the same positions in the loop
                // below.
                sqlCmd.append(
                    "SELECT A.ID, A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_BOM, A.DESCRIPTION, A.COMPONENT, A.SITE, E.ID, E.CLASS, E.SUBCLASS, E.FLAGS, E.LATEST_RELEASED_ECO ");
                sqlCmd.append(genSelectColumnList(hContext, true, null, null,
                	objectID, table));
                if (fDiscPriv)
                {
                    sqlCmd.append(",");
                    sqlCmd.append(query.getSelectSQL());
                }
                sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY E");
                if (fDiscPriv)
                {
                    final String tables = query.getTables();
                    if (tables != null && !tables.equals(""))
                    {
                        sqlCmd.append(",");
                        sqlCmd.append(tables);
                    }
                }
                sqlCmd.append(
                    " WHERE A.ITEM = ? AND A.COMPONENT = E.ID AND E.DELETE_FLAG IS NULL");
                if (fDiscPriv)
                {
                    final String joins = query.getJoins();
                    if (joins != null)
                    {
                        sqlCmd.append(" AND ");
                        sqlCmd.append(joins);
                    }
                }
                conn = getConnection();
                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(1, objID);
              
                rset = ps.executeQuery();
                // Holds -1 when there is no site column. The site id is then stored as 0 on each
                // row.
                final int siteCol = table.findColumn(12205);
                int discoverCol = 0;
                final HashMap discovers = new HashMap();
                final HashSet rowSet = new HashSet();
                final int subclassID = getSubclassOrClass(objectID);
                final boolean [] attCusLoader = new boolean[attCtr];
                final CMAttInfo [] attClass = new CMAttInfo[attCtr];
                for (int col = 0; col < attCtr; col++)
                {
                    final int attID = attList[col];
                    attCusLoader[col] = attCustomLoader(hContext,
                        new CMObjectID(subclassID, 1),
                        attID);
                    attClass[col] = AgAdminData.getClassAttribute(subclassID,
                        attID);
                }
                // Row building matches loadTable step for step. Only the thumbnail requests
                // collected in objectList are used further, after the try block.
                while (rset.next())
                {
                    int nextCol = 1;
                    // bom id 1
                    final int bomID = rset.getInt(nextCol++);
                    // change in id = 2
                    final int changeIn = rset.getInt(nextCol++);
                    // 3
                    final int changeOut = rset.getInt(nextCol++);
                    // 4
                    final int priorBom = rset.getInt(nextCol++);
                    // 5
                    final String description = rset.getString(nextCol++);
                    // CLASSCOMPONENT ID=6
                    final int componentID= rset.getInt(nextCol++); // 6
                    // site id 7
                    final int siteID = rset.getInt(nextCol++);
                    // item id 8
                    final int itemID = rset.getInt(nextCol++);
                    // 9
                    final int itemClass = rset.getInt(nextCol++);
                    // 10
                    final int itemSubclass = rset.getInt(nextCol++);
                    // 11
                    final byte [] pFlags = DAOUtil.getBytes(rset, nextCol++);

                    final int latest_Released_Change = rset.getInt(nextCol++);
                    final CMObjectKey objKey = new CMObjectKey(itemClass, itemID);

                    // row has not been retrieved
                    final Integer rowID = new Integer(bomID);
                    if (!rowSet.contains(rowID))
                    {
                        // create the row
                        final ItemBomRow currentRow = (ItemBomRow) appendRow(bomID, itemID,
                            itemClass, itemSubclass, attCtr, null, table);
                        currentRow.setFlags(pFlags);

                        // set redline row information-change in, change out, prior
                        // bom
                        table.setRedlineRow(hContext, bomID, objectID, changeIn,
                            changeOut, priorBom);

                        // setting the revision of the part
                        currentRow.setRevNumber(" ");
                        // Returns the first discovery column, which is saved in discoverCol just
                        // below.
                        nextCol = loadAttValues(hContext, currentRow, rset, nextCol,
                        		attCtr, attCusLoader, attClass);
                        // One thumbnail request per new row: component id paired with its latest
                        // released change, the same pair rebuilt later to read the bulk result.
                        objectList.add(new ThumbnailObject(new CMObjectID(itemClass,itemID),latest_Released_Change));
                        currentRow.setLatestChangeID(latest_Released_Change);
                        if (siteCol != -1)
                        {
                            currentRow.setValue(siteCol, new VOCellListValue(siteID,
                                ADList.getListItemValueByID(13166,
                                    siteID)));
                            currentRow.setSiteID(siteID);
                        } else
                            currentRow.setSiteID(0); // saving site id at row level
                        currentRow.setParentInfo(objID, objectID.getObjClass());
                        // set id for discoverable view objects
                        discoverCol = nextCol;
                        if (fDiscPriv)
                        {
                            builder.fillDiscoverObject(discovers, query.getAtts(),
                                rset, objKey, discoverCol);
                            final CMDiscover discover = (CMDiscover) discovers.get(objKey);
                            currentRow.setDiscoverObject(discover);
                            rowSet.add(rowID);
                        }
                        
                        // Multi-site values are filled per row in the same three steps as in
                        // loadTable.
                        if (!fillMSWithNoFlag(hContext, table, objectID,currentRow.getID()))
                            throw new CMDebugException("fill ms error");
                        
                        // send the componentID of item in bom along with P2 privilege multi-site attributes
                        if (!fillMSWithNoFlagBOMP2(hContext, table, objectID,componentID,rowID))
                            throw new CMDebugException("fill ms error");

                        if (!fillMS(hContext, table, currentRow.getRelatedCMObjID(), pFlags, currentRow.getID()))
                            throw new CMDebugException("fill ms error");

                    } else
                    {
                        if (fDiscPriv)
                            builder.fillDiscoverObject(discovers, query.getAtts(), rset,
                                objKey, discoverCol);
                    }
                } 
                defaultSort(table, getSubclassOrClass(objectID));
                loadRefDesig(conn, objID, table,
                    hContext.refDesigExpandAlways(),1);// level 1: direct components only
                setParentChild(table);

            } catch (final SQLException sqle)
            {
                throw CMAppException.convertException(sqle);
            } finally
            {
                releaseResources(conn, ps, rset);
            }
            // A single bulk lookup for all collected components. The key includes the change id,
            // so the same component at two different changes is looked up separately.
            final Map<ThumbnailObject, List> map=ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList, 901, false);
            List<ThumbnailID> thumbIDList=null;
            final List<VOCellThumbnailID> thumbValues4Part=new ArrayList<VOCellThumbnailID>();
            final List<VOCellThumbnailID> thumbValues4Doc=new ArrayList<VOCellThumbnailID>();
            final IntArray changeIDList4Part=new IntArray();
            final IntArray changeIDList4Doc=new IntArray(); 
            final List<CMObjectID> partList=new ArrayList<CMObjectID>();
            final List<CMObjectID> docList=new ArrayList<CMObjectID>();
            // First pass: gives each row its thumbnail cell and groups rows with thumbnails by
            // class for the attachment batches.
            for(final Iterator it=table.getIterator();it.hasNext();)
            {
            	final BaseRedlineRow row=(BaseRedlineRow)it.next();
            	// Rebuilds the key from the row's class, object id and latest change. It matches
            	// the request built in the row loop because both use the same three values.
            	final ThumbnailObject	obj=new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),row.getLatestChangeID());
            	thumbIDList=map.get(obj);
            	// Every row gets the thumbnail cell, including rows the map has no entry for. The
            	// cell is then built from null.
            	row.setValueByAtt(2000008550, new VOCellMultiThumbnailID(map.get(obj)));
            	// Only rows with at least one thumbnail take part in the attachment loads. The id
            	// list, change list and thumbnail list of a group grow together, so entry i of
            	// each describes the same row.
            	if (thumbIDList!=null)
            	{
            		// Class 10000 goes to the part batch. Every other class goes to the batch
            		// loaded as class 9000.
            		if(row.getObjClass()==10000)
            		{
            			partList.add(new CMObjectID(row.getObjClass(),row.getObjID()));
            			changeIDList4Part.add(row.getLatestChangeID());            			
            			// Only the first thumbnail id of each component is passed to the
            			// attachment load.
            			thumbValues4Part.add(new VOCellThumbnailID(thumbIDList.get(0)));
            		}
            		else
            		{
            			docList.add(new CMObjectID(row.getObjClass(),row.getObjID()));
            			changeIDList4Doc.add(row.getLatestChangeID());
            			thumbValues4Doc.add(new VOCellThumbnailID(thumbIDList.get(0)));
            		}
            	}
            }
            Map<ThumbnailObject,BaseAttachmentRow> thumbObjRowMap4Part=null; 
    		// A map stays null when its group is empty, so no batch call is made for that group.
    		if(partList.size()>0)
    		{					
    			thumbObjRowMap4Part=ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, partList, 10000,changeIDList4Part,map,thumbValues4Part);	
    		}
    		Map<ThumbnailObject,BaseAttachmentRow> thumbObjRowMap4Doc=null;
    		if(docList.size()>0)
    		{	
    		  thumbObjRowMap4Doc=ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, docList, 9000,changeIDList4Doc,map,thumbValues4Doc);	
    		}
    		// Second pass: rebuilds each row's key to pick up its first attachment row. A row with
    		// no entry in the returned map gets null.
    		for(final Iterator it=table.getIterator();it.hasNext();)
            {
            	final BaseRedlineRow row=(BaseRedlineRow)it.next();	        	
            	final ThumbnailObject	obj=new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),row.getLatestChangeID());
            	// Chooses the map by the same class test as the first pass, so each row looks only
            	// in the map of its own batch.
            	if(row.getObjClass()==10000)
        		{
        			if (thumbObjRowMap4Part!=null)
        			{
        				row.setFirstattachmentRow(thumbObjRowMap4Part.get(obj));
        			} 
        		}
        		else
        		{
        			if(thumbObjRowMap4Doc!=null)
        			{
        				row.setFirstattachmentRow(thumbObjRowMap4Doc.get(obj));
        			}
        		}
    		}    		
            return table;
        }
    
 /**
  * Adds thumbnails and first attachment rows to a table that is already loaded. It works the same
  * way as the tail of loadTableWithAttachments, but builds the thumbnail requests from the table
  * rows instead of from a result set. Each row's key uses its own latest change id, so the result
  * depends on that value having been set on the row. The table passed in is changed in place and
  * also returned.
  */
 public BaseCacheVOTable addAttachments (final IClientContext hContext, final ItemCacheBom table,
	        final CMObjectID objectID) throws CMAppException
	    {
	        final boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
	        final DiscoverBuilder builder = DiscoverBuilder.getInstance(901);
	        DiscoverQuery query = null;
	        Connection conn = null;
	        PreparedStatement ps = null;
	        ResultSet rset = null;
	        final List<ThumbnailObject> objectList=new ArrayList<ThumbnailObject>();
	        // One request per row from the row's class, object id and latest change id.
	        for(final Iterator it=table.getIterator();it.hasNext();)
	        {
	        	final BaseRedlineRow row=(BaseRedlineRow)it.next();
	        	final ThumbnailObject	obj=new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),row.getLatestChangeID());
	        	objectList.add(obj);
	        }
	        // The thumbnail DAO is chosen by the parent's class, while the requests themselves
	        // carry each component's class.
	        final Map<ThumbnailObject, List> map=ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList, 901, false);
	        List<ThumbnailID> thumbIDList=null;
	        final List<VOCellThumbnailID> thumbValues4Part=new ArrayList<VOCellThumbnailID>();
	        final List<VOCellThumbnailID> thumbValues4Doc=new ArrayList<VOCellThumbnailID>();
	        final IntArray changeIDList4Part=new IntArray();
	        final IntArray changeIDList4Doc=new IntArray(); 
	        final List<CMObjectID> partList=new ArrayList<CMObjectID>();
	        final List<CMObjectID> docList=new ArrayList<CMObjectID>();
	        // Sets the thumbnail cell on every row and groups rows with thumbnails into part and
	        // non-part batches, with the three lists kept parallel.
	        for(final Iterator it=table.getIterator();it.hasNext();)
	        {
	        	final BaseRedlineRow row=(BaseRedlineRow)it.next();	        	
	        	final ThumbnailObject	obj=new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),row.getLatestChangeID());
	        	thumbIDList=map.get(obj);
	        	row.setValueByAtt(2000008550, new VOCellMultiThumbnailID(map.get(obj)));
	        	if (thumbIDList!=null)
	        	{
	        		if(row.getObjClass()==10000)
	        		{
	        			partList.add(new CMObjectID(row.getObjClass(),row.getObjID()));
	        			changeIDList4Part.add(row.getLatestChangeID());
	        			// Only the first thumbnail of each component goes into the batch.
	        			thumbValues4Part.add(new VOCellThumbnailID(thumbIDList.get(0)));
	        		}
	        		else
	        		{
	        			docList.add(new CMObjectID(row.getObjClass(),row.getObjID()));
	        			changeIDList4Doc.add(row.getLatestChangeID());
	        			thumbValues4Doc.add(new VOCellThumbnailID(thumbIDList.get(0)));
	        		}
	        	}
	        }
	        Map<ThumbnailObject,BaseAttachmentRow> thumbObjRowMap4Part=null; 
			// Maps stay null for empty groups, so the batch call is skipped.
			if(partList.size()>0)
			{					
				thumbObjRowMap4Part=ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, partList, 10000,changeIDList4Part,map,thumbValues4Part);	
			}
			Map<ThumbnailObject,BaseAttachmentRow> thumbObjRowMap4Doc=null;
			if(docList.size()>0)
			{	
			  thumbObjRowMap4Doc=ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, docList, 9000,changeIDList4Doc,map,thumbValues4Doc);	
			}
			// Assigns first attachment rows from the map matching each row's class. A row missing
			// from the map gets null.
			for(final Iterator it=table.getIterator();it.hasNext();)
	        {
	        	final BaseRedlineRow row=(BaseRedlineRow)it.next();	        	
	        	final ThumbnailObject	obj=new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),row.getLatestChangeID());
	        	if(row.getObjClass()==10000)
	    		{
	    			if (thumbObjRowMap4Part!=null)
	    			{
	    				row.setFirstattachmentRow(thumbObjRowMap4Part.get(obj));
	    			} 
	    		}
	    		else
	    		{
	    			if(thumbObjRowMap4Doc!=null)
	    			{
	    				row.setFirstattachmentRow(thumbObjRowMap4Doc.get(obj));
	    			}
	    		}
			}    		
	        return table;
	    }

    /**
     * Turns the component's raw flag bytes into a CMObjectFlags once. It then fills three
     * read-through multi-site attributes for the row, passing 12, 13 and 14 with attributes
     * 2000008096, 2000008097 and 2000008098, in that order. Always returns true.
     */
    public boolean fillMS (final IClientContext context, final VOTable table, final CMObjectID objectID, byte[] itemflags, int rowID)
            throws CMAppException
    {
        final CMObjectFlags pFlags = new CMObjectFlags(itemflags);
        fillReadThroughMS(context, objectID, pFlags, 12, 2000008096, rowID, table);
        fillReadThroughMS(context, objectID, pFlags, 13, 2000008097, rowID, table);
        fillReadThroughMS(context, objectID, pFlags, 14, 2000008098, rowID,table);
        return true;
    }

    /**
     * Loads the BOMs of many items with one query and returns a map from each given id to its own
     * table. One query covers one class only, because the template table's attributes come from
     * the first id. When isSameClass reports mixed input, it fills two lists that are loaded
     * recursively and merged. Each parent gets a copy of the template. Result rows are ordered by
     * parent, so the target table is switched only when the parent id changes.
     */
    public Map loadTables (final IClientContext hContext, final List objIDList)
            throws CMAppException
    {
        // Null or empty input returns the shared immutable empty map, so callers must not add
        // entries to the result.
        if (objIDList == null || objIDList.size() == 0)
            return Collections.EMPTY_MAP;

        final List list1 = new ArrayList();
        final List list2 = new ArrayList();
        if (!isSameClass(objIDList, list1, list2))
        {
            // Loads each split group recursively, then merges the second group's map into the
            // first.
            final Map map1 = loadTables(hContext, list1);
            final Map map2 = loadTables(hContext, list2);
            map1.putAll(map2);
            return map1;
        }

        final Map returnMap = new HashMap();

        final boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        final DiscoverBuilder builder = DiscoverBuilder.getInstance(
            901);
        DiscoverQuery query = null;
        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        // The template takes its attribute columns from the first id. Every parent's table is a
        // copy of it, which keeps the column layout the same across the map.
        final ItemCacheBom templateTable = (ItemCacheBom) createVOTable();
        CMObjectID objIDTmp = (CMObjectID) objIDList.get(0);
        setupAttList(hContext, objIDTmp, templateTable);

        // Subclass of the first id. It is used for the per-column custom-loader and metadata
        // lookups of every parent in the batch.
        int subclassID = objIDTmp.getSubClass();

        try
        {
            // The IN clause gets at most 100 placeholders, and BatchedPreparedStatement receives
            // that size together with the full id list. For example, 250 parents give an IN clause
            // of 100 placeholders while all 250 ids are passed in.
            final int BATCH_SIZE = 100;
            int size = objIDList.size();
            if (size > BATCH_SIZE)
                size = BATCH_SIZE;
            final int [] attList = templateTable.getAttIDList();
            final int attCtr = attList.length;
            if (fDiscPriv)
            {
                final HashMap tableMap = new HashMap(5);
                tableMap.put("ITEM_P2P3_QUERY", "E");
                // Same discovery alias mapping as the single-item loaders, built without the
                // client context here.
                query = builder.genReadDiscQuery(901,
                    'F', tableMap);
            }
            final StringBuffer sqlCmd = new StringBuffer(256);
            // Column order differs from loadTable. A.ITEM comes first so each result row names its
            // parent, which moves every fixed column one place to the right. There is also no
            // latest-released-change column.
            sqlCmd.append(
                "SELECT A.ITEM, A.ID, A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_BOM, A.DESCRIPTION, A.COMPONENT, A.SITE, E.ID, E.CLASS, E.SUBCLASS, E.FLAGS");
            sqlCmd.append(genSelectColumnList(hContext, true, null, null,
                objIDTmp, templateTable));
            if (fDiscPriv)
            {
                sqlCmd.append(",");
                sqlCmd.append(query.getSelectSQL());
            }
            sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY E");
            if (fDiscPriv)
            {
                final String tables = query.getTables();
                if (tables != null && !tables.equals(""))
                {
                    sqlCmd.append(",");
                    sqlCmd.append(tables);
                }
            }
            sqlCmd.append(" WHERE ");
            sqlCmd.append(SQLHelper.prepareInClause("A.ITEM", size));
            sqlCmd.append(
                " AND A.COMPONENT = E.ID AND E.DELETE_FLAG IS NULL");
            if (fDiscPriv)
            {
                final String joins = query.getJoins();
                if (joins != null)
                {
                    sqlCmd.append(" AND ");
                    sqlCmd.append(joins);
                }
            }
            // Ordering by parent keeps each item's rows together, which the table switch in the
            // loop relies on.
            sqlCmd.append(" order by A.ITEM ");

            conn = getConnection();
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(
                sqlCmd.toString()));

            CMObjectID objID = null;
            ArrayList itemIDs = new ArrayList();
            Map itemMap = new HashMap();
            // Ids go into the IN clause as Long values. itemMap turns each result row's parent id
            // back into the CMObjectID that keys returnMap. A parent listed twice gets one table,
            // the later copy.
            for (int i = 0; i < objIDList.size(); i++)
            {
                objID = (CMObjectID) objIDList.get(i);
                itemIDs.add(new Long(objID.getObjectID()));
                returnMap.put(objID, templateTable.createCopy());
                itemMap.put(new Integer(objID.getObjectID()), objID);
            }
            bps.setCollection(1, itemIDs);
            rset = bps.executeQuery();
            // Looked up per row below, from each row's own columns.
            int siteCol = -1;
            int discoverCol = 0;
            final HashMap discovers = new HashMap();
            final HashSet rowSet = new HashSet();
            final boolean [] attCusLoader = new boolean[attCtr];
            final CMAttInfo [] attClass = new CMAttInfo[attCtr];
            for (int col = 0; col < attCtr; col++)
            {
                final int attID = attList[col];
                attCusLoader[col] = attCustomLoader(hContext,
                    new CMObjectID(subclassID, 1),
                    attID);
                attClass[col] = AgAdminData.getClassAttribute(subclassID,
                    attID);
            }
            ItemCacheBom table = null;
            // Starts at -1 so that, together with the null check on table, the first result row
            // always fetches its table.
            int priorAgilePartID = -1;
            while (rset.next())
            {
                int nextCol = 1;
                // parent item id 1
                final int parentItemID = rset.getInt(nextCol++);
                // bom id 2
                final int bomID = rset.getInt(nextCol++);
                // change in id = 3
                final int changeIn = rset.getInt(nextCol++);
                // 4
                final int changeOut = rset.getInt(nextCol++);
                // 5
                final int priorBom = rset.getInt(nextCol++);
                // 6
                final String description = rset.getString(nextCol++);
                // CLASSCOMPONENT ID=7
                final int componentID= rset.getInt(nextCol++); // 7
                // site id 8
                final int siteID = rset.getInt(nextCol++); // 8
                // component item id 9
                final int itemID1 = rset.getInt(nextCol++);
                // 10
                final int itemClass = rset.getInt(nextCol++);
                // 11
                final int itemSubclass = rset.getInt(nextCol++);
                // 12
                final byte [] pFlags = DAOUtil.getBytes(rset, nextCol++);

                final CMObjectKey objKey = new CMObjectKey(itemClass, itemID1);
                // row has not been retrieved
                final Integer rowID = new Integer(bomID);
                // Maps the parent id from the result back to the caller's CMObjectID, which is
                // used for the table lookup, the redline context and the parent class.
                objID = (CMObjectID) itemMap.get(new Integer(parentItemID));
                // Fetches the parent's table only when the parent id changes. This works only
                // because the result is ordered by A.ITEM.
                if (table == null || parentItemID != priorAgilePartID)
                    table = (ItemCacheBom) returnMap.get(objID);
                priorAgilePartID = parentItemID;
                // One set of BOM ids is shared across all parents in the batch, and ids are
                // recorded only in discovery mode.
                if (!rowSet.contains(rowID))
                {
                    // create the row
                    final ItemBomRow currentRow = (ItemBomRow) appendRow(bomID,itemID1,
                        itemClass, itemSubclass, attCtr, null, table);
                    currentRow.setFlags(pFlags);

                    // set redline row information-change in, change out, prior
                    // bom
                    table.setRedlineRow(hContext, bomID, objID, changeIn,
                        changeOut, priorBom);

                    currentRow.setRevNumber(" ");
                    nextCol = loadAttValues(hContext, currentRow, rset, nextCol,
                    		attCtr, attCusLoader, attClass);

                    // A BOM line with no component id (0, which getInt also returns for SQL NULL)
                    // shows its own DESCRIPTION in attribute 1020.
                    if (componentID == 0)
                        currentRow.setValueByAtt(1020,
                            new VOCellText(description));
                    // Attribute 1104 is set to the prior BOM id as a number, overwriting whatever
                    // loadAttValues left there.
                    currentRow.setValueByAtt(1104,
                        new VOCellNumber(priorBom));

                    // The site column is looked up on each row, and A.SITE is shown as a list
                    // value from list 13166 when the column exists.
                    siteCol = currentRow.findColumn(12205);
                    if (siteCol != -1)
                    {
                        currentRow.setValue(siteCol, new VOCellListValue(siteID,
                            ADList.getListItemValueByID(13166,
                                siteID)));
                        currentRow.setSiteID(siteID);
                    } else
                        currentRow.setSiteID(0);
                    currentRow.setParentInfo(parentItemID, objID.getObjClass());
                    // set id for discoverable view objects
                    discoverCol = nextCol;
                    if (fDiscPriv)
                    {
                        builder.fillDiscoverObject(discovers, query.getAtts(),
                            rset, objKey, discoverCol);
                        final CMDiscover discover = (CMDiscover) discovers.get(objKey);
                        currentRow.setDiscoverObject(discover);
                        rowSet.add(rowID);
                    }
                } else
                {
                    if (fDiscPriv)
                        builder.fillDiscoverObject(discovers, query.getAtts(),
                            rset, objKey, discoverCol);
                }
            } // while    

            // Sorting and prior-BOM linking run once per parent after all rows are in, including
            // parents with no BOM rows, whose tables stay empty.
            for (int i = 0; i < objIDList.size(); i++)
            {
                objID = (CMObjectID) objIDList.get(i);
                final ItemCacheBom tableTmp = (ItemCacheBom) returnMap.get(
                    objID);
                defaultSort(tableTmp, getSubclassOrClass(objID));
                setParentChild(tableTmp);
            }
            // Reference designators for every parent are loaded in one more batched query, which
            // opens its own connection.
            loadRefDesig(objIDList, returnMap, hContext.refDesigExpandAlways());
        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, bps, rset);
        }
        return returnMap;
    }

    /**
     * Loads a multi-level BOM into one table by walking BOM with CONNECT BY, starting from the
     * given item and following each component into its own BOM. A level of 0 means no depth limit.
     * Otherwise LEVEL <= level caps the depth, so level 2 returns the item's direct lines plus the
     * lines of those components. Each row's parent is the item that owns that line, taken from
     * A.ITEM and its class from ITEM C, not the top item. No multi-site fill or default sort
     * happens here. Rows come ordered by owning item and A.FIND_NUMBER.
     */
    public BaseCacheVOTable loadWholeBOM (final IClientContext hContext, final CMObjectID objectID, final int level)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        final boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        final DiscoverBuilder builder = DiscoverBuilder.getInstance(
            901);
        DiscoverQuery query = null;
        final ItemCacheBom table = (ItemCacheBom) createVOTable();
        setupAttList(hContext, objectID, table);
        final int [] attList = table.getAttIDList();
        final int attCtr = attList.length;
        final int objID = objectID.getObjectID();
        try
        {
            final StringBuffer sql = new StringBuffer();
            if (fDiscPriv)
            {
                final HashMap tableMap = new HashMap(5);
                tableMap.put("ITEM_P2P3_QUERY", "E");
                query = builder.genReadDiscQuery(901,
                    'F', tableMap);
            }
            // DISTINCT drops identical rows, which the hierarchy yields when the same sub-BOM is
            // reached through more than one path. Columns 7 and 8 carry the owning item and its
            // class.
            sql.append("SELECT DISTINCT A.ID, A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_BOM, A.DESCRIPTION, A.COMPONENT, A.ITEM, C.CLASS, A.SITE, E.ID, E.CLASS, E.SUBCLASS, E.FLAGS");
            sql.append(genSelectColumnList(hContext, true, null, null,
                objectID, table));
            if (fDiscPriv)
            {
                sql.append(",");
                sql.append(query.getSelectSQL());
            }
            // The capped form has an extra LEVEL placeholder ahead of the ITEM placeholder, which
            // is why level is bound first below.
            if (level == 0)
                sql.append(
                    " FROM ITEM_P2P3_QUERY E, ITEM C, (SELECT * FROM BOM START WITH ITEM = ? CONNECT BY PRIOR COMPONENT = ITEM) A");
            else
                sql.append(
                    " FROM ITEM_P2P3_QUERY E, ITEM C, (SELECT * FROM BOM WHERE LEVEL <= ? START WITH ITEM = ? CONNECT BY PRIOR COMPONENT = ITEM) A");

            if (fDiscPriv)
            {
                final String tables = query.getTables();
                if (tables != null && !tables.equals(""))
                {
                    sql.append(",");
                    sql.append(tables);
                }
            }
            sql.append(
                " WHERE E.ID = A.COMPONENT AND E.DELETE_FLAG IS NULL AND A.ITEM = C.ID");
            if (fDiscPriv)
            {
                final String joins = query.getJoins();
                if (joins != null)
                {
                    sql.append(" AND ");
                    sql.append(joins);
                }
            }
            sql.append(" ORDER BY A.ITEM,A.FIND_NUMBER");            
            conn = getConnection();            
            ps = conn.prepareStatement(sql.toString());
            // With level 0 the item id is parameter 1. Otherwise level is parameter 1 and the item
            // id is parameter 2.
            int iHostVarCount = 1;
            if (level != 0)
                ps.setInt(iHostVarCount++, level);
            ps.setInt(iHostVarCount++, objID);
                        
            rs = ps.executeQuery();   

            int siteCol = -1;
            int discoverCol = 0;
            final HashMap discovers = new HashMap();
            final HashSet rowSet = new HashSet();
            final int subclassID = getSubclassOrClass(objectID);
            final boolean [] attCusLoader = new boolean[attCtr];
            final CMAttInfo [] attClass = new CMAttInfo[attCtr];
            for (int col = 0; col < attCtr; col++)
            {
                final int attID = attList[col];
                attCusLoader[col] = attCustomLoader(hContext,
                    new CMObjectID(subclassID, 1),
                    attID);
                attClass[col] = AgAdminData.getClassAttribute(subclassID,
                    attID);
            }
            while (rs.next())
            {
                int nextCol = 1;
                // bom id = rs1
                final int bomID = rs.getInt(nextCol++);
                // change in id = 2
                final int changeIn = rs.getInt(nextCol++);
                // 3
                final int changeOut = rs.getInt(nextCol++);
                // 4
                final int priorBom = rs.getInt(nextCol++);
                // 5
                final String description = rs.getString(nextCol++);
                // CLASSCOMPONENT ID=6
                final int componentID= rs.getInt(nextCol++);
                // 7 parent id
                final int iParentItemID = rs.getInt(nextCol++);
                // 8 parent class
                final int iParentItemClass = rs.getInt(nextCol++);
                // 9 site id
                final int siteID = rs.getInt(nextCol++);
                // 10 part id
                final int itemID = rs.getInt(nextCol++);
                // 11
                final int itemClass = rs.getInt(nextCol++);
                // 12
                final int itemSubclass = rs.getInt(nextCol++);
                // 13
                final byte [] pFlags = DAOUtil.getBytes(rs, nextCol++);

                final CMObjectKey objKey = new CMObjectKey(itemClass, itemID);
                // row has not been retrieved
                final Integer rowID = new Integer(bomID);
                if (!rowSet.contains(rowID))
                {
                    // create the row
                    final ItemBomRow currentRow = (ItemBomRow)appendRow(
                    		bomID, itemID, itemClass, itemSubclass, attCtr,
                        null, table);
                    currentRow.setFlags(pFlags);

                    // set redline row information-change in, change out, prior
                    // bom
                    table.setRedlineRow(hContext, bomID, new CMObjectID(
                        iParentItemClass, iParentItemID), changeIn, changeOut,
                        priorBom);

                    // set the revision
                    currentRow.setRevNumber(" ");
                    nextCol = loadAttValues(hContext, currentRow, rs, nextCol,
                    		attCtr, attCusLoader, attClass);
                    // Same as the batch loader: a line without a component id shows its
                    // DESCRIPTION in 1020, and 1104 always shows the prior BOM id.
                    if (componentID == 0)
                        currentRow.setValueByAtt(1020,
                            new VOCellText(description));
                    currentRow.setValueByAtt(1104,
                        new VOCellNumber(priorBom));

                    siteCol = currentRow.findColumn(12205);
                    if (siteCol != -1)
                    {
                        // Unlike the other loaders, the site cell is built from the id alone,
                        // without list text.
                        currentRow.setValue(siteCol, new VOCellListValue(siteID));
                        currentRow.setSiteID(siteID);
                    } else
                        currentRow.setSiteID(0);
                    currentRow.setParentInfo(iParentItemID, iParentItemClass);
                    // set id for discoverable view objects
                    discoverCol = nextCol;
                    if (fDiscPriv)
                    {
                        builder.fillDiscoverObject(discovers, query.getAtts(),
                            rs, objKey, discoverCol);
                        final CMDiscover discover = (CMDiscover) discovers.get(objKey);
                        currentRow.setDiscoverObject(discover);
                        rowSet.add(rowID);
                    }
                } else
                {
                    if (fDiscPriv)
                        builder.fillDiscoverObject(discovers, query.getAtts(),
                            rs, objKey, discoverCol);
                }
            } // while    
            // Designators are read with the same depth rule as the row query, so the two sets
            // cover the same BOM lines.
            loadRefDesig(conn, objID, table,
                hContext.refDesigExpandAlways(),level);
            setParentChild(table);
        } catch (final SQLException e)
        {
            // Error 1436 with SQLState 72000 is the CONNECT BY loop named in the comment below.
            // The rows read so far are returned, but reference designators and prior-BOM links are
            // not loaded in that case. Any other error is converted and thrown.
            if (e.getErrorCode() == 1436
                && e.getSQLState().equals("72000"))
            {
                // CONNECT BY loop in the BOM data: return what was loaded
            } else
                throw CMAppException.convertException(e);
        } finally
        {
            releaseResources(conn, ps, rs);
        }
        return table;
    }

    /**
     * Collects reference designators for the rows of a table using the caller's connection. iLevel
     * picks the scope: 0 walks the whole hierarchy, 1 takes only the item's direct BOM lines, and
     * larger values cap the depth, matching what the loaders put in the table. Does nothing when
     * the table has no 1019 column. Returns true in every path that does not throw.
     */
    private boolean loadRefDesig (final Connection conn, final int itemID,
         final ItemCacheBom table, boolean expandRefDesig, int iLevel)
            throws SQLException, CMAppException
    {
        // The helper's flag decides whether stored designators are expanded when shown.
        final RefDesigHelper helper = new RefDesigHelper(expandRefDesig);
        final int col = table.findColumn(1019);
        if (col == -1)
            return true;

        PreparedStatement ps = null;        
        ResultSet rset = null;
        int rowCtr = 0;
        try
        {
        	if(iLevel == 0)
        	{
        		 ps = conn.prepareStatement(
                         "SELECT A.ID, A.BOM, A.LABEL FROM REFDESIG A, (SELECT ID FROM BOM START WITH ITEM = ? CONNECT BY PRIOR COMPONENT = ITEM) B WHERE A.BOM = B.ID");
        		 // Whole-hierarchy form: a designator belongs in the result if its BOM line lies
        		 // anywhere under the item.
        		 ps.setInt(1, itemID);
        	}	             
        	else if(iLevel == 1)
        	{
        		ps = conn.prepareStatement(
                        "SELECT A.ID, A.BOM, A.LABEL FROM REFDESIG A, BOM B WHERE B.ITEM = ? AND A.BOM = B.ID");
        		ps.setInt(1, itemID);
        	}
            else
            {
        		ps = conn.prepareStatement(
                        "SELECT A.ID, A.BOM, A.LABEL FROM REFDESIG A, (SELECT ID FROM BOM WHERE LEVEL <= ? START WITH ITEM = ? CONNECT BY PRIOR COMPONENT = ITEM) B WHERE A.BOM = B.ID");
        		// Capped form: the level bind comes before the item bind, matching the placeholder
        		// order in the SQL.
        		ps.setInt(1, iLevel);
        		ps.setInt(2, itemID);            
            }
            	rset = ps.executeQuery();
            	while (rset.next())
                {
                    final int id = rset.getInt(1);
                    final int bomid = rset.getInt(2);
                    final String label = rset.getString(3);
                    final ItemBomRow voRow = (ItemBomRow) table.getRow(bomid);
                    // Labels whose BOM id has no row in this table are skipped.
                    if (voRow == null)  continue;
                    voRow.addRefDesig(id, label);
                    rowCtr++;
                }


            // Runs only if at least one label matched a row. Each row with designators gets a text
            // cell holding the helper's expanded value and its display string. Rows without
            // designators keep their 1019 cell unchanged.
            if (rowCtr > 0)
            {
                final Iterator iter = table.getIterator();
                while (iter.hasNext())
                {
                    final ItemBomRow row = (ItemBomRow) iter.next();
                    String value = row.getRefDesig();
                    if (value == null || value.length() == 0)
                        continue;

                    // expand the refdesigs
                    value = helper.expand(value);
                    final String displayStr = helper.getRefDesigDisplayValue(
                        value);
                    row.setValue(col, new VOCellRefDesigText(value, displayStr));
                }
            }
        } finally
        {
            releaseResources(null, ps, rset);
        }
        return true;
    }

/**
 * Batched counterpart used by loadTables: one IN-clause query across all parents, ordered by
 * B.ITEM so the target table changes only when the parent does. Column 1019 is checked only on the
 * first parent's table. This is enough because loadTables builds every table as a copy of one
 * template.
 */
private boolean loadRefDesig (final List objIDList, final Map cacheMap, boolean expandRefDesig)
            throws SQLException, CMAppException
    {

        if (objIDList == null || objIDList.size() == 0)
            return true;
        if (cacheMap == null) return true;
        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        final RefDesigHelper helper = new RefDesigHelper(expandRefDesig);
        CMObjectID objID = (CMObjectID) objIDList.get(0);
        ItemCacheBom table = (ItemCacheBom) cacheMap.get(objID);
        final int col = table.findColumn(1019);
        if (col == -1)
            return true;

        // Same cap of 100 placeholders as loadTables, with the full id list passed to the batched
        // statement.
        int BATCH_SIZE = 100;
        int size = objIDList.size();
        if (size > BATCH_SIZE)
            size = BATCH_SIZE;
        try
        {
            conn = getConnection();
            final StringBuffer sql = new StringBuffer();

            sql.append(
                "SELECT A.ID, A.BOM, A.LABEL, B.ITEM FROM REFDESIG A, BOM B WHERE ");
            sql.append(SQLHelper.prepareInClause("B.ITEM", size));
            sql.append(" AND A.BOM = B.ID");
            sql.append(" ORDER BY B.ITEM");
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(
                sql.toString()));

            ArrayList itemIDs = new ArrayList();
            CMObjectID itemID = null;
            Map itemMap = new HashMap();
            for (int i = 0; i < objIDList.size(); i++)
            {
                itemID = (CMObjectID) objIDList.get(i);
                itemIDs.add(new Long(itemID.getObjectID()));
                itemMap.put(new Integer(itemID.getObjectID()), itemID);
            }
            bps.setCollection(1, itemIDs);
            rset = bps.executeQuery();
            int priorPartID = -1;
            while (rset.next())
            {
                final int id = rset.getInt(1);
                final int bomid = rset.getInt(2);
                final String label = rset.getString(3);
                int itemID1 = rset.getInt(4);
                // Switches tables only when the owning item changes. Each parent's rows are
                // contiguous because of the ORDER BY.
                if (priorPartID != itemID1)
                {
                    objID = (CMObjectID) itemMap.get(new Integer(itemID1));
                    table = (ItemCacheBom) cacheMap.get(objID);
                }
                priorPartID = itemID1;
                // A label whose BOM id isn't in the parent's table is skipped.
                final ItemBomRow voRow = (ItemBomRow) table.getRow(bomid);
                if (voRow == null)  continue;
                voRow.addRefDesig(id, label);
            }

            // After all labels are in, each parent's rows get their 1019 cell built from the
            // expanded value and its display string.
            for (int i = 0; i < objIDList.size(); i++)
            {
                objID = (CMObjectID) objIDList.get(i);

                table = (ItemCacheBom) cacheMap.get(objID);
                final Iterator iter = table.getIterator();
                while (iter.hasNext())
                {
                    final ItemBomRow row = (ItemBomRow) iter.next();
                    String value = row.getRefDesig();
                    // Unlike the single-table version, an empty string is still expanded and set
                    // here. Only null is skipped.
                    if (value == null) continue;

                    // expand the refdesigs
                    value = helper.expand(value);
                    final String displayStr = helper.getRefDesigDisplayValue(
                        value);
                    row.setValue(col, new VOCellRefDesigText(value, displayStr));
                }
            }
        } finally
        {
            releaseResources(conn, bps, rset);
        }
        return true;
    }

    /**
     * Linear scan of a zero-terminated id table. The loop stops at the 0 sentinel before comparing
     * it, so an input of 0 returns false.
     */
    protected boolean isAPageTwoList (int nBaseID)
    {
        // zero-terminated list of page two list ids
        int [] nPageTwoListID =
        {
            2198, 2199, 2200, 2201, 2202, 2203, 2204, 2205, 2206, 2207,
            1343,
            1344, 1345, 1346, 1347, 1348, 1349, 1350, 1351, 1352, 1353, 1354,
            1355, 1356, 1357, 0
        };
        for (int i = 0; nPageTwoListID[i] != 0; i++)
            if (nPageTwoListID[i] == nBaseID)
                return true;

        return false;
    }

    /**
     * Applies the pending reference-designator edits of one BOM row. Entries flagged 1 are deleted
     * by id in one batch. Entries flagged 2 are then inserted for this BOM in a second batch.
     * During the delete pass the row's in-memory list is reset and rebuilt from every entry not
     * flagged 1, so it ends up holding only kept and new designators. Returns at once when the row
     * has no entries.
     */
    public void saveRefDesig (final IClientContext hContext, final CMObjectID itemID,
            final ItemBomRow bomRow, final RequestRow request, final TransactionInfo info)
            throws CMAppException
    {
        final int rdCount = bomRow.getRefDesigCount();
        //don't do anything if no refdesigs
        if (rdCount == 0)
            return;
        Connection conn = null;
        PreparedStatement ps = null;
        final String deleteCmd = "DELETE FROM REFDESIG WHERE ID = ?";
        final String insertCmd = "INSERT INTO REFDESIG (ID, BOM, LABEL) VALUES (?, ?, ?)";
        final int bomid = bomRow.getID();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(deleteCmd);
            // Flags, ids and labels are taken before resetRefDesigArray, and the loops below read
            // them by index afterwards.
            final IntArray rdFlags = new IntArray(bomRow.getRefDesigFlags());
            final IntArray rdIDs = new IntArray(bomRow.getRefDesigIDs());
            final StringArray refDesigs = new StringArray(bomRow.getRefDesigArray());
            bomRow.resetRefDesigArray();
            int rdID;
            boolean isExecuteBatch = false;

            for (int idx = 0; idx < rdCount; idx++)
            {
                if (rdFlags.get(idx) == 1) //delete refdesig
                {
                	rdID = rdIDs.get(idx);
                    ps.setInt(1, rdID);                    
                    ps.addBatch();
                    isExecuteBatch = true;
                } else // add to refdesig
                {
                    // Every entry not flagged 1 is added back to the row with its old id and
                    // label.
                    bomRow.addRefDesig(rdIDs.get(idx), refDesigs.get(idx));
                }
            }

            if (isExecuteBatch)
                ps.executeBatch();
            // The delete statement is closed before the insert statement is prepared on the same
            // connection.
            ps.close();

            ps = conn.prepareStatement(insertCmd);
            isExecuteBatch = false;
            for (int idx = 0; idx < rdCount; idx++)
            {
                // Only entries flagged 2 are inserted. Entries with other flags were kept in
                // memory above but are not written here.
                if (rdFlags.get(idx) == 2) // new refdesig
                {
                	rdID = rdIDs.get(idx);
                    ps.setInt(1, rdID);
                    ps.setInt(2, bomid);
                    String refDesig = refDesigs.get(idx);
                    ps.setString(3, refDesig);
                    ps.addBatch();
                    isExecuteBatch = true;
                    rdFlags.set(idx, 0);
                }
            }

            if (isExecuteBatch)
                ps.executeBatch();

        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Returns true at the first BOM row with a positive id and a nonzero site whose ITEM_NUMBER
     * matches an item of the given subclass. It returns false when no row qualifies. Resources are
     * closed here directly, and a failure while closing is converted to CMAppException.
     */
    public boolean isSubClassUsedInBom (final int subClassID)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        boolean inBom = false;
        try
        {
            conn = getConnection();
            final String sqlCmd = 
                "SELECT A.ID FROM BOM A, ITEM B WHERE B.SUBCLASS = ? AND B.ITEM_NUMBER = A.ITEM_NUMBER AND A.SITE != 0";
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, subClassID);
            rset = ps.executeQuery();

            int id;
            while (rset.next())
            {
                id = rset.getInt(1);
                if (id > 0)
                {
                    inBom = true;
                    break;
                }
            }
        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            try
            {
                if (rset != null)
                    rset.close();
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (Exception e)
            {
                throw CMAppException.convertException(e);
            }
        }

        return inBom;
    }

    /**
     * Inserts one BOM row. The eight fixed columns are bound by position, and the attribute
     * columns, generated from the row's column info, are bound by bindSaveValueList starting at
     * parameter 9. A null change-in or change-out is stored as 0. The site comes from the request,
     * not from the row. The 32-character FLAGS value starts as all zeros and is rewritten by
     * getFlg45UpdRedlineFlg from the item, both change ids and the site before it is bound.
     */
    public boolean insertRow (final IClientContext hContext, final CMObjectID id,
    		final BaseRow row, RequestRow request, final TransactionInfo info)
            throws CMAppException
    {
        final BaseRedlineRow redlineRow = (BaseRedlineRow) row;
        final CMObjectID changeIn = redlineRow.getChangeIn();
        final CMObjectID changeOut = redlineRow.getChangeOut();
        final int priorBom = redlineRow.getParent();

        final VOTableColumnInfo columnInfo = row.getColumnInfo();
        final int [] attIDs = columnInfo.getAttIDList();
        // request must carry a site id object, since its id is read here before any SQL runs.
        final int siteId = request.getSiteID().getObjectID();

        // The column list and the VALUES placeholders are built from the same attribute ids, so
        // their counts match.
        StringBuffer sqlCmd = new StringBuffer(
            "INSERT INTO BOM (ID, ITEM, PRIOR_BOM, CHANGE_IN, CHANGE_OUT, COMPONENT, FLAGS, SITE");
        sqlCmd.append(
            genSaveColumnList(hContext, id, "BOM", attIDs)).append(
            ") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
        sqlCmd.append(
            genSaveValueListBindFormat(hContext, id, "BOM",
                attIDs));
        sqlCmd.append(")");
        final int bomID = redlineRow.getID();
        final int itemID = id.getObjectID();
        final int changeInID = (changeIn == null) ? 0 : changeIn.getObjectID();
        final int changeOutID = (changeOut == null) ? 0
                : changeOut.getObjectID();
        String comp_flags = "00000000000000000000000000000000";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            //pass the changein and changeout both
            comp_flags = WhereUsedQueryDAO.getInstance().getFlg45UpdRedlineFlg(itemID, changeInID, changeOutID, siteId, comp_flags);
            ps = conn.prepareStatement(sqlCmd.toString());
            int i = 1;
            ps.setInt(i++, bomID);
            ps.setInt(i++, itemID);
            ps.setInt(i++, priorBom);
            ps.setInt(i++, changeInID);
            ps.setInt(i++, changeOutID);
            // COMPONENT is the row's object id, the component item.
            ps.setInt(i++, redlineRow.getObjID());
            ps.setString(i++, comp_flags);
            ps.setInt(i++, siteId);
            // Returns the next free parameter index, which would be the starting point for any
            // further bind.
            i = bindSaveValueList(hContext, id, row, "BOM", ps,
                i, attIDs);
            ps.executeUpdate();

        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Inserts BOM rows through a plain Statement, writing values into each SQL string: numbers and
     * the flag string inline, and attribute values from genSaveColumnValues. Statements are queued
     * and flushed whenever isReachMaxBatchSize reports a boundary. When a request marks 1019
     * dirty, that row's reference designators are saved through saveRefDesig right after its
     * INSERT is queued. The returned array has one entry per request.
     */
    public boolean[] insertRows (final IClientContext context, final CMObjectID objectID, final BaseRow[] rows,
            RequestRow[] requests, final TransactionInfo txInfo)
            throws CMAppException, BatchException
    {
        Connection conn = null;
        Statement stmt = null;
        final boolean [] results = new boolean[requests.length];
        int ii;
        // The loop count comes from requests, so rows needs at least as many entries.
        int rowCount = requests.length;
        BaseRedlineRow redlineRow;
        try
        {
            conn = getConnection();
            stmt = conn.createStatement();
            for (ii = 0; ii < rowCount; ii++)
            {
                redlineRow = (BaseRedlineRow)rows[ii];
                final CMObjectID changeIn = redlineRow.getChangeIn();
                final CMObjectID changeOut = redlineRow.getChangeOut();
                final int priorBom = redlineRow.getParent();

                final VOTableColumnInfo columnInfo = rows[ii].getColumnInfo();
                final int [] attIDs = columnInfo.getAttIDList();
                final int siteId = requests[ii].getSiteID().getObjectID();
                final int bomID = redlineRow.getID();
                final int itemID = objectID.getObjectID();
                final int changeInID = (changeIn == null) ? 0
                        : changeIn.getObjectID();
                final int changeOutID = (changeOut == null) ? 0
                        : changeOut.getObjectID();
                redlineRow.getObjSubclass();
                String comp_flags = "00000000000000000000000000000000";
                //pass the changein and changeout both
                comp_flags = WhereUsedQueryDAO.getInstance().getFlg45UpdRedlineFlg(itemID, changeInID, changeOutID, siteId, comp_flags);
                StringBuffer sqlCmd = new StringBuffer(
                    "INSERT INTO BOM (ID, ITEM, PRIOR_BOM, CHANGE_IN, CHANGE_OUT, COMPONENT, FLAGS, SITE");
                sqlCmd.append(genSaveColumnList(context, objectID,
                    "BOM", attIDs));
                // FLAGS is wrapped in quotes as a string literal. The other fixed values are
                // numbers written as they are.
                sqlCmd.append(") VALUES (" + bomID + ", " + itemID + ", "
                    + priorBom + ", " + changeInID + ", " + changeOutID + ", "
                    + redlineRow.getObjID() + ", '" + comp_flags +"', " + siteId);
                sqlCmd.append(genSaveColumnValues(context, redlineRow, objectID,
                    "BOM", attIDs));
                sqlCmd.append(")");
                stmt.addBatch(sqlCmd.toString());
                // Flushes and clears the queue when isReachMaxBatchSize reports a batch boundary
                // for index ii out of rowCount.
                if (isReachMaxBatchSize(ii, rowCount))
                {
                    stmt.executeBatch();
                    stmt.clearBatch();
                }
                if (requests[ii].isDirty(1019))
                    saveRefDesig(context, objectID, (ItemBomRow) redlineRow, requests[ii], txInfo);
            }

        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, stmt, null);
        }
        return results;
    }

    /**
     * Copies one BOM row to the new object produced by a save-as. A fresh BOM id is generated and
     * handed back through request.setNewRowID. Prior BOM, change-in and change-out are written as
     * 0. After the BOM insert, reference designators are copied when allowed, then flex table
     * data, then the multi-site values of visible attributes, all keyed to the new BOM id.
     */
    public boolean insertRowSaveAs (final IClientContext hContext, final CMObjectID id,
            final BaseRow row, final RequestSaveAs request, final TransactionInfo info)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            final int newClass = request.getClassID();
            final boolean sameClass = newClass == id.getObjClass();
            int rule = 0;
            // Save-as rule for setting 189. A value of 1 lets reference designators be copied even
            // when the class changes.
            rule = AgAdminData.getSaveAsBehavior(hContext,
                189);

            final int newBomID = genNewRowID();
            request.setNewRowID(newBomID);
            final StringBuffer sqlCmd = new StringBuffer();

            // This column list puts SITE before FLAGS, unlike insertRow, and the binds below
            // follow that order.
            sqlCmd.append(
                "INSERT INTO BOM (ID, ITEM, PRIOR_BOM, CHANGE_IN, CHANGE_OUT, COMPONENT, SITE, FLAGS");
            // Starts from a fixed pattern that differs from insertRow's all-zero string.
            // getFlg45UpdRedlineFlg then adjusts it.
            String comp_flags = "00010000000000000000000000000000";
            final int componentObjID = row.getObjID();
            final int itemID = id.getObjectID();
            //For Save As change-in and change-out are 0
            final int changeInID = 0; 
            final int changeOutID = 0; 
            final int siteIn = row.getSiteID();
            conn = getConnection();
            //pass the changein and changeout both
            comp_flags = WhereUsedQueryDAO.getInstance().getFlg45UpdRedlineFlg(itemID, changeInID, changeOutID, siteIn, comp_flags);
            final PartSubtype oldSubtype = ItemUtil.getSubtype(id.getSubClass());
            final PartSubtype newSubtype=ItemUtil.getSubtype(request.getSubclassID());
            // Compatible when old and new subtypes fall in the same group, either
            // MODEL/OPTIONCLASS or UNKNOWN/STANDARDPART. In that case the copied columns follow
            // the new subclass, otherwise the new class. For example, MODEL to OPTIONCLASS uses
            // the subclass, while STANDARDPART to MODEL uses the class.
            final boolean isCompatible = ((newSubtype==PartSubtype.TYPE_MODEL || newSubtype==PartSubtype.TYPE_OPTIONCLASS ) && ( oldSubtype==PartSubtype.TYPE_MODEL || oldSubtype==PartSubtype.TYPE_OPTIONCLASS) )
            		|| ( (oldSubtype==PartSubtype.TYPE_UNKNOWN || oldSubtype==PartSubtype.TYPE_STANDARDPART ) && (newSubtype==PartSubtype.TYPE_UNKNOWN || newSubtype==PartSubtype.TYPE_STANDARDPART));
            if (isCompatible)
            	sqlCmd.append(genSaveAsColumnList(hContext, id,
            			request.getSubclassID(), "BOM"));
            else
            	sqlCmd.append(genSaveAsColumnList(hContext, id,
            			newClass, "BOM"));
            int changeIn = 0;            
            sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ? ");

            // True when the new subtype lands in a group the old one was not in: new
            // MODEL/OPTIONCLASS from anything else, or new UNKNOWN/STANDARDPART from anything
            // else. Copied values then use the new class for both class arguments, otherwise the
            // class and the subclass. For example, STANDARDPART to MODEL is true and MODEL to
            // OPTIONCLASS is false.
            final boolean hasLessBomAttributes = ((newSubtype==PartSubtype.TYPE_MODEL || newSubtype==PartSubtype.TYPE_OPTIONCLASS ) && !( oldSubtype==PartSubtype.TYPE_MODEL || oldSubtype==PartSubtype.TYPE_OPTIONCLASS ) )
            		|| (!(oldSubtype==PartSubtype.TYPE_UNKNOWN || oldSubtype==PartSubtype.TYPE_STANDARDPART ) && (newSubtype==PartSubtype.TYPE_UNKNOWN || newSubtype==PartSubtype.TYPE_STANDARDPART)) ;
            if (hasLessBomAttributes)
            	sqlCmd.append(genSaveAsCopyAttrs(hContext, id, row, newBomID,
                request.getClassID(), request.getClassID(),
                "BOM", info));
            else
            	sqlCmd.append(genSaveAsCopyAttrs(hContext, id, row, newBomID,
                        request.getClassID(), request.getSubclassID(),
                        "BOM", info));            

            sqlCmd.append(")");
            int i = 1;
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(i++, newBomID);
            // The new line belongs to the save-as object from the request, not to the source item.
            ps.setInt(i++, request.getNewObjectID());
            ps.setInt(i++, 0);
            ps.setInt(i++, changeIn);
            ps.setInt(i++, 0);
            ps.setInt(i++, componentObjID);
            ps.setInt(i++, siteIn);
            ps.setString(i++, comp_flags);
            ps.executeUpdate();
            // The statement is released before reuse so the designator insert can prepare a new
            // one on the same connection.
            releaseResources(null, ps, null);
           
            // copy the refdesigs
            final String refDes = row.getValueByAtt(
                1019);
            // The source row's 1019 value is split on commas, and each token becomes one REFDESIG
            // row with a fresh id. For example, "R1,R2" gives two inserts. This runs only when the
            // save-as rule is 1 or the class is unchanged.
            if (refDes != null)
            {
                if (rule == 1 || sameClass)
                {
                    final String refSqlCmd = "INSERT INTO REFDESIG (ID,BOM,LABEL) VALUES (?, ?, ?)";
                    ps = conn.prepareStatement(refSqlCmd);
                    final StringTokenizer tknzr = new StringTokenizer(refDes,
                        ",");
                    while (tknzr.hasMoreTokens())
                    {
                        ps.setInt(1, BaseServiceUtils.getUniqueIDForRefdesig());
                        ps.setInt(2, newBomID);
                        ps.setString(3, tknzr.nextToken());
                        ps.addBatch();
                    }
                    ps.executeBatch();
                    releaseResources(null, ps, null);
                }
            }
            getFlexTableDataForSaveAs(hContext, id, row, request,
            		 "BOM", true, newBomID, info);
            try
            {
                // Multi-site values are copied from the old row id to the new one, but only for
                // attributes visible in the new subclass's BOM table. Class 0 is passed, and the
                // id range is fixed by saveBOMMS.
                final IntArray attList = AgAdminData.getClassTableVisibleAttList(
                    hContext, request.getSubclassID(), getTableID());
                saveBOMMS(attList, row.getID(), 0, newBomID);
            } catch (Exception e)
            {
            }
        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Updates one BOM row by id. If the row has a prior BOM, that prior row's stored site must
     * equal the request's site, otherwise error 60037 is thrown before any SQL runs. For example,
     * a prior row at site 5 with a request for site 7 fails, and a missing prior row reads as site
     * -1. Column info comes from getTableColumnInfo for the item, not from the row. After the
     * update, multi-site values are saved through the base saveMS.
     */
    public boolean updateRow (final IClientContext hContext, final CMObjectID id,
    		final BaseRow row, final RequestRow request, final TransactionInfo info)
            throws CMAppException
    {
        final CMObjectID changeIn = ((BaseRedlineRow) row).getChangeIn();
        final CMObjectID changeOut = ((BaseRedlineRow) row).getChangeOut();
        final int priorBom = ((BaseRedlineRow) row).getParent();
        final int siteId = request.getSiteID().getObjectID();

        if (priorBom != 0)
        {
            final int prior_siteID = getSiteID(priorBom);
            if (prior_siteID != siteId)
            {
                throw new CMAppException(60037,
                    PCMessagesI18N.API_INVALID_OPERATION);
            }
        }

        final int bomID = row.getID();
        final int changeInID = (changeIn == null) ? 0 : changeIn.getObjectID();
        final int changeOutID = (changeOut == null) ? 0
                : changeOut.getObjectID();
        final StringBuffer sqlCmd = new StringBuffer();

        sqlCmd.append(
            "UPDATE BOM SET PRIOR_BOM = ?, CHANGE_IN = ?, CHANGE_OUT = ?");
        // Site and FLAGS are not updated. Only prior BOM, the change ids, the component and the
        // attribute columns change.
        sqlCmd.append(", COMPONENT = ?");
        final VOTableColumnInfo columnInfo = getTableColumnInfo(hContext, id);
        final int [] attIDs = columnInfo.getAttIDList();
        sqlCmd.append(
            genSaveColumnValuePairBindFormat(hContext, id, "BOM",
                attIDs));        
        sqlCmd.append(" WHERE ID = ?");
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();

            ps = conn.prepareStatement(sqlCmd.toString());
            int i = 1;
            ps.setInt(i++, priorBom);
            ps.setInt(i++, changeInID);
            ps.setInt(i++, changeOutID);
            ps.setInt(i++, row.getObjID());
            i = bindSaveValueList(hContext, id, row, "BOM", ps,
                i, attIDs);
            // The id bind comes last because WHERE ID = ? follows all the SET placeholders.
            ps.setInt(i++, bomID);
            ps.executeUpdate();

        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
        // update MS
        super.saveMS(hContext, id, row, info);

        return true;
    }

    /**
     * Deletes the BOM line named by the request's row id and then its reference designators, as
     * two statements on one connection in that order.
     */
    public boolean deleteRow (final IClientContext hContext, final CMObjectID id,
            final RequestRow request, final TransactionInfo info)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        final int rowID = request.getRowID();
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement("DELETE FROM BOM WHERE ID = ?");
            ps.setInt(1, rowID);
            ps.executeUpdate();

            ps.close();
            ps = conn.prepareStatement("DELETE FROM REFDESIG WHERE BOM = ?");
            ps.setInt(1, rowID);
            ps.executeUpdate();

        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Runs only when BaseCache.useMemoryPatch is on for this class and table 3, otherwise it
     * returns true without touching the database. Deletes BOM lines by the requests' row ids in
     * batches and touches no other table. The loop count comes from rows, so requests must be at
     * least as long.
     */
    protected boolean deleteRows (final IClientContext context, final CMObjectID id,
            final BaseRow[] rows, final RequestRow[] requests)
            throws CMAppException
    {
        if (!BaseCache.useMemoryPatch(id.getObjClass(),
            getTableID()))
            return true;

        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement("DELETE FROM BOM WHERE ID=?");

            int ii;
            int rowCount = rows.length;
            for (ii = 0; ii < rowCount; ii++)
            {
                ps.setInt(1, requests[ii].getRowID());
                ps.addBatch();
                if (isReachMaxBatchSize(ii, rowCount))
                {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }

        return true;
    }

    /**
     * Memory-patch batch insert. It does nothing unless useMemoryPatch is on for this class and
     * table 3. The SQL has the same shape as in insertRow but is built once from the first row's
     * column info, so rows must not be empty and must share that layout. Each row gets its own
     * flag string and site from its request. After the inserts, the cached table is loaded and
     * sorted again.
     */
    protected boolean insertRows(final IClientContext context, final CMObjectID objKey,
            final BaseRow[] rows, final RequestRow[] requests) throws CMAppException
    {
    	if (!BaseCache.useMemoryPatch(objKey.getObjClass(), getTableID()))
    		return true;
    	
        VOTableColumnInfo columnInfo = rows[0].getColumnInfo();
        int[] attIds = columnInfo.getAttIDList();

        StringBuffer sql = new StringBuffer(256);
        sql.append("INSERT INTO BOM (ID, ITEM, PRIOR_BOM, CHANGE_IN, CHANGE_OUT, COMPONENT, FLAGS, SITE");
        sql.append(genSaveColumnList(context, objKey,
            "BOM", attIds));
        sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
        sql.append(genSaveValueListBindFormat(context, objKey,
            "BOM", attIds));
        sql.append(")");
        
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int rowCount = rows.length;
            for (int ii = 0; ii < rowCount; ii++)
            {
            	BaseRedlineRow row = (BaseRedlineRow)rows[ii];
            	int bomID = row.getID();
            	int itemID = objKey.getObjectID();
                CMObjectID changeIn = row.getChangeIn();
                CMObjectID changeOut = row.getChangeOut();
                int changeInID = (changeIn == null) ? 0 : changeIn.getObjectID();
                int changeOutID = (changeOut == null) ? 0 : changeOut.getObjectID();
                int priorBom = row.getParent();
                int siteId = requests[ii].getSiteID().getObjectID();
                String flags = "00000000000000000000000000000000";
                flags = WhereUsedQueryDAO.getInstance().getFlg45UpdRedlineFlg(itemID, changeInID, changeOutID, siteId, flags);
                
                int i = 1;
                ps.setInt(i++, bomID);
                ps.setInt(i++, itemID);
                ps.setInt(i++, priorBom);
                ps.setInt(i++, changeInID);
                ps.setInt(i++, changeOutID);
            	ps.setInt(i++, row.getObjID());
            	ps.setString(i++, flags);
            	ps.setInt(i++, siteId);
            	i = bindSaveValueList(context, objKey, row,
                    "BOM", ps, i, attIds);
            	ps.addBatch();
            	
            	if (isReachMaxBatchSize(ii, rowCount))
				{
            		ps.executeBatch();
            		ps.clearBatch();
				}
            }
            
            // resort the BOM table to put new rows in correct order
            ItemCacheBom table = (ItemCacheBom) ServiceLookup.getService(objKey).getTable(3).loadCachedTable(context, objKey);
            // Sorts with the same default order that the loaders use.
            defaultSort(table, getSubclassOrClass(objKey));
        } catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Memory-patch batch update. It does nothing unless useMemoryPatch is on for this class and
     * table 3. It builds the SQL once from the first row's column info and applies updateRow's
     * site check to every row, throwing 60037 on the first mismatch. The cached table is fetched
     * and sorted once per row inside the loop.
     */
    protected boolean updateRows(final IClientContext context, 
    		final CMObjectID objKey, final BaseRow[] rows, 
    		final RequestRow[] requests) throws CMAppException
    {
    	if (!BaseCache.useMemoryPatch(objKey.getObjClass(), getTableID()))
    		return true;
    	
        VOTableColumnInfo columnInfo = rows[0].getColumnInfo();
        int[] attIds = columnInfo.getAttIDList();

        StringBuffer sql = new StringBuffer(256);
        // Same SET list as updateRow: site and FLAGS are left unchanged.
        sql.append("UPDATE BOM SET PRIOR_BOM = ?, CHANGE_IN = ?, CHANGE_OUT = ?, COMPONENT = ?");
        sql.append(genSaveColumnValuePairBindFormat(context,
            objKey, "BOM", attIds));
        sql.append(" WHERE ID=?");
        
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();

            ps = conn.prepareStatement(sql.toString());
            int rowCount = rows.length;
            for (int ii = 0; ii < rowCount; ii++)
            {
            	BaseRedlineRow row = (BaseRedlineRow)rows[ii];
            	int bomID = row.getID();
            	objKey.getObjectID();
                CMObjectID changeIn = row.getChangeIn();
                CMObjectID changeOut = row.getChangeOut();
                int changeInID = (changeIn == null) ? 0 : changeIn.getObjectID();
                int changeOutID = (changeOut == null) ? 0 : changeOut.getObjectID();
                int priorBom = row.getParent();
                int siteId = requests[ii].getSiteID().getObjectID();
                
                if (priorBom != 0)
                {
                    int prior_siteID = getSiteID(priorBom);
                    if (prior_siteID != siteId)
                    {
                    	throw new CMAppException(60037,
                    			PCMessagesI18N.API_INVALID_OPERATION);
                    }
                }

                int i = 1;
                ps.setInt(i++, priorBom);
                ps.setInt(i++, changeInID);
                ps.setInt(i++, changeOutID);
            	ps.setInt(i++, row.getObjID());

            	i = bindSaveValueList(context, objKey, row,
                    		"BOM", ps, i, attIds);

            	ps.setInt(i++, bomID);
            	ps.addBatch();
            	if (isReachMaxBatchSize(ii, rowCount))
            	{
            		ps.executeBatch();
            		ps.clearBatch();
            	}
            	
            	// resort the BOM table
                ItemCacheBom table = (ItemCacheBom) ServiceLookup.getService(objKey).getTable(3).loadCachedTable(context, objKey);
                defaultSort(table, getSubclassOrClass(objKey));
            }
        } catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }        
    
    /**
     * Sorts all rows by site (12205), then 1012, then 1011 when the table has a site column, and
     * by 1012 then 1011 when it does not. It then records the first sort attribute and order 1 as
     * the table's default, so the stored default always names the attribute the rows were actually
     * sorted by first.
     */
    public void defaultSort (final BaseCacheVOTable table, final int objClass)
    {
    	boolean bSiteColumn = (table.findColumn(12205) >= 0);
    	int[] sortAttsSite = new int[] { 12205, 1012, 1011 };
    	int[] sortAttsNoSite = new int[] { 1012, 1011 };
    	int[] sortAtts = (bSiteColumn ? sortAttsSite : sortAttsNoSite);
    	
    	new APDMQuickSort(new APDMQuickSortTable(
    		table, 
    		objClass,
    		sortAtts), table.getRowCtr(), true).sort();
    	table.setDefaultSortAttr(bSiteColumn ? 12205 : 1012);
        table.setDefaultSortOrder((byte)1);
    }

    public String getDBTableName (final CMObjectID id)
    {
        return "BOM";
    }

    /**
     * Only attribute 1013 counts as a special multi-text attribute for BOM.
     */
    protected boolean isSpecialMultiTextAtt (final IClientContext hContext,
            final CMObjectID id, final int attID)
    {
        switch (attID)
        {
        case 1013:
            return true;
        default:
            return false;
        }
    }

    /**
     * Loads the reference designators of one BOM line with SELECT *, reading column 1 as the id
     * and column 3 as the label. This matches the ID, BOM, LABEL order the inserts use. Labels are
     * appended to what the row already holds. The connection is obtained before the try block.
     */
    protected void loadRefDesig (final IClientContext context,
            final ItemBomRow bom) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        conn = getConnection();
        try
        {
            final String sqlCmd = "SELECT * FROM REFDESIG WHERE BOM = ?";
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, bom.getID());
            rset = ps.executeQuery();
            while (rset.next())
            {
                final int id = rset.getInt(1);
                final String label = rset.getString(3);
                bom.addRefDesig(id, label);
            }
        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, rset);
        }
    }

    /**
     * Reads values for the non-custom columns, starting at result column rcol, and returns the
     * next unread column. Custom-loaded columns consume no result column, so the count must agree
     * with the generated SELECT list. Metadata comes from the row's own class. Data types 5 and 6
     * take two result columns, so for example starting at 13 with text, type 5, text reads 13,
     * then 14 while skipping 15, then 16, and returns 17.
     */
    public int loadAttValues (final IClientContext hContext, final BaseRow row,
            final ResultSet rset, int rcol, final int attCtr,
            final boolean [] attCusLoader, final int [] attList) throws SQLException,
            CMAppException
    {
        VOCell cellValue;
        for (int col = 0; col < attCtr; col++)
        {
            if (!attCusLoader[col])
            {
                final CMAttInfo attClass = AgAdminData.getClassAttribute(
                    row.getObjClass(), attList[col]);
                cellValue = getColumnValue(attClass, rset, rcol++);
                if (attClass.getDataType() == 5
                        || attClass.getDataType() == 6)
                    rcol++; // skip the extra column of these data types
                row.setValue(col, cellValue);
            }
        }
        return rcol;
    }

    /**
     * Returns the SITE of the given BOM line, or -1 when no line has that id. If several rows come
     * back, the last one read wins.
     */
    public int getSiteID (final int prior_bom) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int siteID = -1;// having default value
        try
        {
            conn = getConnection();
            final String sqlCmd = "SELECT SITE FROM BOM A WHERE id = ?";
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, prior_bom);
            rset = ps.executeQuery();
            while (rset.next())
                siteID = rset.getInt(1);
        } catch (final SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        } finally
        {
            releaseResources(conn, ps, rset);
        }
        return siteID;
    }

    /**
     * Fills the ten table-level multi-site attributes 2000019537 through 2000019546 for one row,
     * keyed by the parent item. This is the same range saveBOMMS copies. Always returns true.
     */
    public boolean fillMSWithNoFlag (final IClientContext hContext, final VOTable table,
            final CMObjectID id, int rowID) throws CMAppException
    {
        fillTableMSWithNoFlag(hContext, id,2000019537,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019538,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019539,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019540,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019541,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019542,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019543,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019544,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019545,
        		rowID, table);
        fillTableMSWithNoFlag(hContext, id,2000019546,
        		rowID, table);
        return true;
    }

    /**
     * Walks the ten ids 2000019537 through 2000019546 and copies each one found in attList from
     * rowID to newRowID through MsAttDAO.saveAs. Ids missing from the list are skipped. Always
     * returns true.
     */
    public boolean saveBOMMS (IntArray attList, int rowID, int classID, int newRowID) throws CMAppException
    {
        MsAttDAO dao = MsAttDAO.getInstance();
        for (int attID=2000019537;attID<=2000019546;attID++)
        {
            if (attList.find(attID))
            {
                dao.saveAs(attID, rowID, classID, newRowID);
            }
        }
        return true;
    }

    /**
     * Standard attributes of the BOM table. Each of these ids also appears in attCustomLoader's
     * list, so none of them is read from generic select columns.
     */
    private static final int [] ITEM_BOM_STDATTS =
    {
        1019,
        1102,
        1104,
        2535,
        2536
    };
    
    /**
     * Fills the P2 read-through multi-site attributes of a BOM row,
     * looked up by the component id.
     */
    private boolean fillMSWithNoFlagBOMP2 (final IClientContext hContext, final ItemCacheBom table,
            final CMObjectID id, final int componentID, int rowID ) throws CMAppException
    {	// set the componentID which is used to retrieve these multi-site values
        // Twenty-three attributes in three groups: 2000008099 through 2000008110, 2000019055
        // through 2000019064, and 2000019581. Each is filled for the row from the component id
        // rather than the parent item.
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008099,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008100,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008101,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008102,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008103,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008104,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008105,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008106,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008107,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008108,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008109,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000008110,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019055,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019056,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019057,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019058,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019059,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019060,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019061,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019062,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019063,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019064,componentID,rowID,table);
        fillTableMSWithNoFlagP2ReadThrough(hContext, id,2000019581,componentID,rowID,table);
        return true;
    }
    
}
