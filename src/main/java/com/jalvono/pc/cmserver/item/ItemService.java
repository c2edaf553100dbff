package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.util.RefDesigHelper;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ItemService extends BaseRevService implements IItemService{

    public static final int BOM_EXPAND_ROOT = 1;

    // main table handlers
    private ItemServiceRow m_itemRow = new ItemServiceRow();
    private ItemServiceP2 m_itemP2 = new ItemServiceP2();
    private ItemServiceP3 m_itemP3   = new ItemServiceP3();
    private ItemServicePSR m_itemPSR = new ItemServicePSR();
    private ItemServiceQCR m_itemQCR = new ItemServiceQCR();
    private ItemServicePend m_itemPend;
    private ItemServiceRev m_itemRev;
    private ItemServiceBom m_itemBom = new ItemServiceBom();
    private ItemServiceWhere m_itemWhere;
    private ItemServiceWherePend m_itemWherePend;
    private ItemServiceAttachment m_itemAttachment;
    private ItemServiceHistory m_itemHistory;
    private ItemServiceMfr m_itemMfr;
    private ItemServiceSite m_itemSite;
    private ItemServicePrice m_itemPrice;
    private ItemServiceSubstance m_itemSubstance;
    private ItemServiceRolledupSubstance m_itemAggSubstance;
    private ItemServiceMaterialDeclaration m_itemMDO;
    private ItemServiceCompliance m_itemCompliance;
    private ItemServiceASL m_itemASL;
    private RefDesigHelper m_refDesigHelper;
    private ItemServiceAffects m_itemAffects;
    private ItemServiceReference m_itemReference;
    private ItemServiceReleasedComposition m_itemReleasedComposition;
    private ItemServicePendingComposition m_itemPendingComposition;
    private ItemServiceMaterialSubstance m_itemMaterialSubstance;
    private ItemServicePerItemSubstance m_itemPerItemSubstance;

    private ItemServiceRelationships m_itemRelationships;

    private ModelBomInstancesServiceTable m_modelInstances;


    public ItemService(){
        m_itemPend = new ItemServicePend();
        m_itemRev  = new ItemServiceRev();
        m_itemWhere= new ItemServiceWhere();
        m_itemWherePend= new ItemServiceWherePend();
        m_itemAttachment = new ItemServiceAttachment();
        m_itemHistory = new ItemServiceHistory();
        m_itemMfr = new ItemServiceMfr();
        m_itemSite = new ItemServiceSite();
        m_itemPrice= new ItemServicePrice();
        m_itemSubstance = new ItemServiceSubstance();
        m_itemPerItemSubstance = new ItemServicePerItemSubstance();
        m_itemAggSubstance = new ItemServiceRolledupSubstance();
        m_itemMDO = new ItemServiceMaterialDeclaration();
        m_itemCompliance = new ItemServiceCompliance();
        m_itemASL = new ItemServiceASL();
        m_itemAffects = new ItemServiceAffects();
        m_itemReference = new ItemServiceReference();
        m_itemReleasedComposition = new ItemServiceReleasedComposition();
        m_itemPendingComposition = new ItemServicePendingComposition();
        m_itemMaterialSubstance = new ItemServiceMaterialSubstance();
        m_itemRelationships = new ItemServiceRelationships();
        m_modelInstances = new ModelBomInstancesServiceTable();

        setObjectDAO(new ItemDAO());

        // Every non-null table is marked licensed or not when the service is built, keyed by this
        // object type and the table's node ID.
        int numberOfTables = getTableCtr();
		for (int ii = 0; ii < numberOfTables; ii++)
		{
			BaseServiceTable table = getTable(ii);
			if(null != table){
                //the table node id returned may not be -1 even though there is no such table
                //mapping for the user subclass defined.
                int tableNodeID = AgAdminData.getTableNodeID(getObjType(), table.getTableID());
                boolean isLicensed = true;
                try
                {
                    // A license lookup failure must not hide a table, so any exception leaves the
                    // table marked as licensed.
                    isLicensed = LicenseManager.isTableLicensed(getObjType(), tableNodeID);
                }
                catch(Exception ex)
                {
                    isLicensed = true;
                }
                table.setLicensed(isLicensed);
            }
		}
    }

    /**
     * @throws CMAppException
     */
    @Override
    public CMObjectID[] findSiteRevIDs(IClientContext hContext,
        CMObjectID objID,
        CMObjectID changeID,
        CMObjectID siteID) throws CMAppException
    {
        // Index 0 holds the change and index 1 the site. Only entries passed in as null are
        // replaced. Others are returned as given.
        CMObjectID [] ids = new CMObjectID[]{changeID, siteID};
        if (changeID == null)
        {
            changeID = getLatestChange(hContext, objID, true);
            ids[0] = changeID;
        }

        if ( siteID == null )
        {
            // A missing site falls back to the item's default site, built with the same class code
            // 11760 used for the other site IDs in this class.
            siteID = new CMObjectID(11760, getDefaultSite(hContext, objID));
            ids[1] = siteID;
        }
        return ids;
    }

    @Override
    public VOSiteRevInfo getSiteRevByItem(IClientContext hContext,
            CMObjectID objID)
        throws CMAppException
    {
        CMObjectID siteID = new CMObjectID(11760, -1);
        int iType = 931;

        VOSiteRevInfo info = doSiteRev(hContext, findObjectByID(hContext, objID.getKey(), true), new CMObjectID(iType, -2), siteID);
        return info;
    }

    @Override
    public VOSiteRevInfo getRevBySite(IClientContext hContext,
            CMObjectID objID,
            CMObjectID siteID)
        throws CMAppException
    {
        int iType = 931;
        VOSiteRevInfo info = doSiteRev(hContext, findObjectByID(hContext, objID.getKey(), true), new CMObjectID(iType, -2), siteID);
        return info;
    }

    @Override
    public Map getRevsBySite(IClientContext hContext, List objIDs, CMObjectID siteID) throws CMAppException
    {
        // Every object in objIDs is paired with the same change ID. Arrays.asList gives a
        // fixed-size list, so doSiteRevs cannot add to it or remove from it.
        CMObjectID changeID = new CMObjectID(931, -2);
        CMObjectID[] changeIds = new CMObjectID[objIDs.size()];
        Arrays.fill(changeIds, changeID);
        List changeIdsList = Arrays.asList(changeIds);
        Map revsBySite = doSiteRevs(hContext, objIDs, changeIdsList, siteID);
        return revsBySite;
    }

     @Override
     public void updateObjectFlags(IClientContext hContext,
            CMObjectID id,
            int offset,
            boolean bValue,
            int siteID,
            String tableName)
            throws CMAppException
        {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rset = null;

            try {
                conn = ConnectionFactory.getFactory().getConnection();
                // Only the ITEM table is updated. For any other name nothing is written, but a
                // connection is still obtained and released.
                if (tableName.equalsIgnoreCase("ITEM"))
                {
                    //call stored function to update the flag value.
                    ps = conn.prepareStatement("UPDATE ITEM SET FLAGS = agile_package_setup.update_flags(FLAGS, ?, ?) WHERE ID = ?");
                    ps.setInt(1, offset);
                    ps.setInt(2, bValue ? 1 : 0);
                    ps.setInt(3, id.getObjectID());
                    ps.executeUpdate();
                }
            }
            catch (SQLException sqle) {
                throw CMAppException.convertException(sqle);
            }
            finally {
                // Runs on success and on failure, so the connection and statement are always
                // released. The result set is never opened here.
                closeConnection(conn, ps, rset);
            }
        }

    /**
     * @throws CMAppException
     */
    @Override
    public Date getChangeReleaseDate(IClientContext hContext,
                                           CMObjectID itemID,
                                           CMObjectID changeID)
        throws CMAppException
    {
        // A null change, or one with object ID 0, returns null without loading the item cache.
        if (changeID != null && changeID.getObjectID() != 0)
        {
            // The cache for an item key is assumed to be an ItemCache. Any other type throws
            // ClassCastException.
            ItemCache cache = (ItemCache)ObjectAgent.getObjectCache(hContext, itemID.getKey());
            return cache.getChangeReleaseDate(hContext, changeID);
        }
        else
        {
            return null;
        }
    }



    /**
     * Reloads the cached redline table of the request and cleans up its bad redlines.
     *
     * @return true once the cleanup has been done
     * @throws CMAppException
     */
    private boolean cleanupBadRedlines(IClientContext hContext,
            CMObjectID id,
            RequestRow request,
            TransactionInfo tInfo)
            throws CMAppException
    {
        // The item is registered for refresh before its redline table is reloaded from the cache.
        tInfo.addRefreshLockedObject(id);

        int tableID = request.getRedTable().getTableID();
        IRedlineServerTable bomTable = (IRedlineServerTable)
                getTable(tableID).loadCachedTable(hContext, id);
        // The request is pointed at the freshly loaded table, so the cleanup works on the cached
        // rows rather than the table the request arrived with.
        request.setRedTable(bomTable);

        ((RedlineServiceTable) getTable(tableID)).cleanupBadRedlines(hContext, id, request, tInfo);

        // Always true. Failures surface only as CMAppException.
        return true;
    }



    /**
     * Loads the BOM table of the item, resolving the change and site when they are not given.
    */
    @Override
    public IBaseClientTable bomExpand(IClientContext hContext,
           CMObjectID itemID,
           RequestLoadTable request)
     throws CMAppException
    {
        CMObjectID changeID = request.getChangeID();
        CMObjectID siteID = request.getSiteID();
        // get item check
        itemID = findObjectByID(hContext, itemID.getKey(), true);
        // findSiteRevIDs runs only when no site is given, and it fills in a missing change as
        // well. With a site given, the change is re-resolved for that site only when getFromTop()
        // is false. When it is true, the change passes through as supplied, even if null.
        if( siteID == null )
        {
            CMObjectID [] ids = findSiteRevIDs(hContext, itemID, changeID, siteID);
            changeID = ids[0];
            siteID = ids[1];
        }
        else
        {
            if (request.getFromTop() == false)
                changeID = getLatestChangeForRev(hContext, itemID, changeID, siteID);

        }

        // The caller's request is modified, so it carries the resolved change and site after this
        // returns.
        request.setChangeID(changeID);
        request.setSiteID(siteID);

        IBaseClientTable bomTable = marshalTable(hContext, itemID, request);

        return bomTable;
     }


    /**
     * Shared function to adjust the input level for in-built All option and
     * one level expansion at a time for bomExpandAll()
     *
     * @param iInputLevel - the input level received
     *
     * @return int value of the adjusted level
     *
     */
    private int adjustLevel(int iInputLevel)
                            throws CMAppException
    {
        int iOutputLevel = 0;
        if (iInputLevel < -1){
            throw new CMAppException(253,
                    PCMessagesI18N.APDM_INVALIDINTEGER,
                    Integer.toString(iInputLevel));
        }
        else if (iInputLevel == -1){ //in-built All Levels option
            iOutputLevel = 0;
        }
        else if ((iInputLevel == 0) || (iInputLevel == 1)){
            iOutputLevel = 1;
        }
        else
            iOutputLevel = iInputLevel;

        return iOutputLevel;
    }


    /**
     * Expands the BOM of the item to the requested level and returns the requested range of rows.
     */
    @Override
    public IBaseClientTable bomExpandAll(IClientContext hContext, CMObjectID itemID,
            RequestLoadTable request) throws CMAppException {
        //if level = -1 then we are looking for All level expansion else we
        //will get either the tree collapsed or the very first level expansion for
        //the item id given.
        int level = adjustLevel( request.getLevel() );

        //get item check
        if (!canSeeItemByUser(hContext, itemID))
            throw new CMAppException( 518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, getNumber(hContext, itemID));

            CMObjectID changeID = request.getChangeID();
            CMObjectID siteID = request.getSiteID();
            int startAt = request.getStartAt();
            int range = request.getRange();

            // The visibility check runs first, so a user who cannot see the item gets error 518
            // rather than 407.
            if (!hasPriv(hContext, itemID, 11, 0, 0, 0))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            BomNode node = null;
            IBaseServerTable bomTable = null;
            VOTableColumnInfo columnInfo = null;

            int iLoadTableOptions = request.getOptions();
            // Options 5 and 6 build the simple BOM table, and 6 also passes the request's option
            // IDs. Option 7 builds the composition table with the last node flag set to true.
            // Options 8 and 9 use the undeclared-query expansion. Any other value uses the plain
            // BOM.
            switch(iLoadTableOptions)
            {

            case 5:
                    bomTable = ItemSubstanceBomUtil.createSimpleBOMVOTable(hContext);
                    columnInfo = bomTable.getColumnInfo();
                    node = new BomSubstanceNode(hContext, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, false);
                    ((BomSubstanceNode)node).expandCompositionAll(level);

                    break;

            case 6:

                    bomTable = ItemSubstanceBomUtil.createSimpleBOMVOTable(hContext);
                    columnInfo = bomTable.getColumnInfo();
                    node = new BomSubstanceNode(hContext, itemID, changeID, siteID, 0, true, 0, 0, request.getOptionIds(), columnInfo, false);
                    ((BomSubstanceNode)node).expandCompositionAll(level);

                    break;


            case 7:
           		bomTable = ItemSubstanceBomUtil.createCompositionVOTable(hContext);
           		columnInfo = bomTable.getColumnInfo();
                node = new BomSubstanceNode(hContext, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, true );
                ((BomSubstanceNode)node).expandCompositionAll( level );
           		break;


            // the undeclared queries expand the whole composition and keep only the bottom rows
            case 8:
            case 9:
            	bomTable = ItemSubstanceBomUtil.createCompositionVOTable(hContext);
           		columnInfo = bomTable.getColumnInfo();
                node = new BomSubstanceNode(hContext, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, false );
                ((BomSubstanceNode)node).expandCompositionAllForUndeclQuery( level );
            	break;

            default:
                node = new BomNode(hContext, itemID, changeID, siteID, 0, true, 0, 0);

                if (level == 1) {
                    // bomExpand resolves the change and site and writes them into request. The
                    // locals read above keep the values from before that call, and those are what
                    // isTableWritable receives.
                    bomTable = (IBaseServerTable) bomExpand(hContext, itemID, request);
                    node.expand(request.getRequestFlex(), request.getLoadAML());
                }
                else{
                    bomTable = m_itemBom.loadCachedTable(hContext, itemID);
                    node.expandAll(level, request.getRequestFlex(), request.getLoadAML(), request.isThumbnailView());
                }
            }

            // Matching rows are appended to this copy, not to bomTable.
            IBaseServerTable cpTable = (IBaseServerTable) bomTable.copyCat();

            ArrayList resultList = node.getNodes();

            // A range of 0 means no upper limit, whatever startAt is. Otherwise maxRow is startAt
            // + range, for example 10 + 5 = 15.
            int maxRow = 0;
            if (startAt==0 && range==0){
                maxRow = Integer.MAX_VALUE;
            } else if (range==0){
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = startAt + range;
            }

            IRedlineRow cpRow = null;
            int len = resultList.size();
            // Index 0 is the root item itself and is never returned.
            int cnt = 1; //Get rid of top node info not needed
            int topCnt = 0;
            while (cnt < len){
                BomNode bNode = (BomNode) resultList.get(cnt);
                int nodeLevel = bNode.getLevel();
                if (nodeLevel == 1)
                {
                    topCnt++;
                }
                // Paging counts level-1 nodes, not rows: a node is kept while its level-1 ancestor
                // is number startAt+1 through maxRow. With startAt 10 and range 5, the 11th to
                // 15th top-level nodes are returned, each with all of its descendants.
                if ((topCnt - 1 >= startAt) && (topCnt <= maxRow ))
                {
                    cpRow = bNode.getRow();
                    switch(iLoadTableOptions)
                    {
                        // Option 7 keeps only non-compliant nodes. Compliant nodes are skipped,
                        // and cnt is advanced before the continue.
                        case 7:
                                if (!((BomSubstanceNode)bNode).isNonCompliance ){
                                    ++cnt;continue;
                                }else{
                                    // Rows of class 2000001018 take their parent node's class, so
                                    // the HTML UI picks the parent's icon.
                                    if( cpRow.getObjClass() == 2000001018)
                                    {
                                        //modified the obj class so that the HTML UI can figure out the right icon
                                        int parentClassId = ((BomNode)bNode.getParent()).getObjectID().getObjClass();
                                        ((VORedlineRow)cpRow).setObjClass(parentClassId);

                                    }

                                }

                                break;

                        // Option 8 keeps only bottom rows, meaning no child, no AML and no
                        // substance, whose row class is 10000. Each skip must advance cnt itself,
                        // because continue bypasses the increment at the end of the loop.
                        case 8:
                        		BomSubstanceNode tempNode = (BomSubstanceNode)bNode;
                                if(tempNode.getChild() !=null || tempNode.hasAML || tempNode.hasSubstance){
            						++cnt;continue;
                                }
                                else if(cpRow.getObjClass() != 10000){
            						++cnt;continue;
            					}
                        		break;

                        // Option 9 applies the same bottom-row filter as option 8, but keeps only
                        // row class 1483.
                        case 9:
                        		BomSubstanceNode tempNode2 = (BomSubstanceNode)bNode;
                                if(tempNode2.getChild() !=null || tempNode2.hasAML || tempNode2.hasSubstance){
            						++cnt;continue;
                                }
                                else if(cpRow.getObjClass() != 1483){
            						++cnt;continue;
            					}
            					break;

                    }

                    ((VORedlineRow) cpRow).setLevel(nodeLevel);
                    ((VORedlineRow) cpRow).setParentRowID(bNode.getParentKey());
                    cpRow.setKey(createKey(cpRow));
                    cpTable.appendRow(cpRow, true);
                }
                ++cnt;
            }

            if (level != 1) {
                cpTable.setRowMissing(0);
            }

            // topCnt counts every level-1 node in the expansion, including those outside the page
            // and those dropped by options 7, 8 and 9. The client sees the top-level total, not
            // the number of rows appended.
            cpTable.setTotalCacheRows(topCnt);

            // Writability is checked with the change and site taken from the request at entry, not
            // with any values resolved during expansion.
            boolean tableWritable = isTableWritable(hContext, itemID,
                    3,
                    changeID, siteID);

            cpTable.setTableWritable(tableWritable);


            buildTableColumnEditInfo(hContext, itemID, cpTable, request);

            return (IBaseClientTable) cpTable;
    }

    /**
     * Returns the object IDs of the bottom BOM rows of class 1483 that have
     * neither AML nor substances declared.
     */

	@Override
	public int[] getAllUndeclMfrParts(IClientContext hContext, CMObjectID itemID) throws CMAppException {
        // Level 0 expands all levels, the same as an input of -1 to adjustLevel.
        int level = 0;

        //get item check
        if (!canSeeItemByUser(hContext, itemID))
            throw new CMAppException( 518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, getNumber(hContext, itemID));

            // The latest change of the item and the site key -8 are used. Nothing comes from the
            // caller but the item.
            CMObjectID changeID = getLatestChange(hContext, itemID, true);
            CMObjectKey key = new CMObjectKey(11760, -8);
            CMObjectID siteID = CMObjectID.createCMObjectID(key);
            // With startAt and range both 0 there is no paging, so every node passes the range
            // test below.
            int startAt = 0;
            int range = 0;

            if (!hasPriv(hContext, itemID, 11, 0, 0, 0))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            BomNode node = null;
            IBaseServerTable bomTable = null;
            IBaseServerTable cpTable = null;
            VOTableColumnInfo columnInfo = null;

			bomTable = ItemSubstanceBomUtil.createCompositionVOTable(hContext);
			// Here the column info is taken from the copy, which also receives no rows. Only the
			// collected IDs are returned.
			cpTable = (IBaseServerTable) bomTable.copyCat();
			columnInfo = cpTable.getColumnInfo();
            node = new BomSubstanceNode(hContext, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, false );
            ((BomSubstanceNode)node).expandCompositionAllForUndeclQuery( level );

			ArrayList resultList = node.getNodes();

            int maxRow = 0;
            if (startAt==0 && range==0){
                maxRow = Integer.MAX_VALUE;
            } else if (range==0){
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = startAt + range;
            }

            IRedlineRow cpRow = null;
            int len = resultList.size();
            int cnt = 1; //Get rid of top node info not needed
            int topCnt = 0;
			IntArray idArray = new IntArray();
			int intArray[];
            while (cnt < len){
                BomNode bNode = (BomNode) resultList.get(cnt);
                int nodeLevel = bNode.getLevel();
                if (nodeLevel == 1)
                {
                    topCnt++;
                }
                if ((topCnt - 1 >= startAt) && (topCnt <= maxRow ))
                {
                    cpRow = bNode.getRow();
                    BomSubstanceNode tempNode = (BomSubstanceNode)bNode;
                    if(tempNode.getChild() !=null || tempNode.hasAML || tempNode.hasSubstance){
						++cnt;continue;
                    }
                    else if(cpRow.getObjClass() != 1483){
						++cnt;continue;
					}
            		else{
            			idArray.add(cpRow.getObjID());
            		}

                }
                ++cnt;
            }
			intArray = idArray.toArray();
			return intArray;
	}

}
