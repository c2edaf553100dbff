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
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VMSuperBomLoadTableParam;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadInstanceTable;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.sql.AgileUtil;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ParaUpdateFlag;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.psi.server.qcr.IQCRService;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.LongArray;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.change.ChangeAIRow;
import com.jalvono.pc.cmserver.change.ChangeServiceAI;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.common.client.value.VOFileLoadInfo;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.pc.cmserver.attachment.AttachmentUtil;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.util.RevInfo;
import java.util.HashMap;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.BaseASLRow;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseModelBomInstancesRow;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.util.AServerDate;
import com.jalvono.pc.cmserver.util.ExpandTreeUtil;
import com.jalvono.pgc.rollup.ComponentPartRollup;
import com.jalvono.pgc.rollup.ItemRollup;
import com.jalvono.pgc.rollup2.complianceRollup.ItemComplianceRollup;
import javax.security.auth.Subject;
import com.jalvono.common.client.value.ExtractVO;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.mfrpart.MfrPartComplianceDAO;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pgc.regulation.SubstanceDAO;
import java.util.Collection;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pgc.materialdeclaration.MaterialDeclarationDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOChgCtlRow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.util.BOMQueryIterator;
import com.jalvono.common.util.BaseQueryIterator;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.util.APDMQuickSortRowTreeNodeMultiDirs;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.rmi.RemoteException;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.ipa.DataObject;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.varmgt.VMCacheManager;
import com.jalvono.pc.cmserver.varmgt.types.VMValidInstanceHeaders;
import com.jalvono.ui.pcm.common.model.TableMetadata;
import java.util.Locale;

public class ItemService extends BaseRevService implements IItemService {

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

        return doSiteRev(hContext, findObjectByID(hContext, objID.getKey(), true), new CMObjectID(iType, -2), siteID);
    }

    @Override
    public VOSiteRevInfo getRevBySite(IClientContext hContext,
            CMObjectID objID,
            CMObjectID siteID)
        throws CMAppException
    {
        int iType = 931;
        return doSiteRev(hContext, findObjectByID(hContext, objID.getKey(), true), new CMObjectID(iType, -2), siteID);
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
        return doSiteRevs(hContext, objIDs, changeIdsList, siteID);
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

        return marshalTable(hContext, itemID, request);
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

                if (level == BOM_EXPAND_ROOT) {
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
            IBaseServerTable cpTable = bomTable.copyCat();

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
			cpTable = bomTable.copyCat();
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



    /**
     * Only the row, P2, P3, PSR, QCR and BOM services are created at declaration; the other
     * services here can be null, and getTable returns them as they are.
     */




    /**
     * Retrieve the specified item's bom as tree
     * 
     * @param ctx
     *            the client context
     * @param itemID
     *            the specified item's object ID
     * @param request
     *            the load request (change, site, levels, range and options)
     * @return The bom tree
     * @exception CMAppException
     *                container for CM-related errors
     */
    @Override
    public IBaseTree bomExpandAllAsTree(IClientContext ctx, CMObjectID itemID, RequestLoadTable request)
            throws CMAppException
    {
        // Only the default expansion sets these; the substance options 5 to 9 leave mDisplay_Limit
        // at 0, so no display limit is set for them.
        int mDisplay_Limit = 0;
        int maxnodes = -1;
        int iLevel = adjustLevel(request.getLevel());
        if (!canSeeItemByUser(ctx, itemID))
            throw new CMAppException(518,
                    PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, getNumber(ctx, itemID));
        CMObjectID changeID = request.getChangeID();
        CMObjectID siteID = request.getSiteID();
        int iStartAt = request.getStartAt();
        int iRange = request.getRange();
        if (!hasPriv(ctx, itemID, 11, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        BomNode node = null;
        IBaseTree bomTree = new BaseRowTree(request.getTableID());
        IBaseTreeNode bomRootNode = new BaseTreeNode();
        bomTree.setRootNode(bomRootNode);
        VOTableColumnInfo columnInfo = null;

        int iLoadTableOptions = request.getOptions();
        // Options 5 to 9 build a substance or composition tree in place of the tree made above; 6
        // also passes the requested option ids, 7 flags the node for compliance, and 8 and 9 share
        // one expansion.
        switch (iLoadTableOptions)
        {
            case 5:
	            bomTree = ItemSubstanceBomUtil.createSimpleBOMTree(ctx);
	            columnInfo = (VOTableColumnInfo) ((BaseRowTree) bomTree).getColumnInfo();
	
	            node = new BomSubstanceNode(ctx, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, false);
	            ((BomSubstanceNode) node).expandCompositionAll(iLevel);
				break;
            case 6:
	            bomTree = ItemSubstanceBomUtil.createSimpleBOMTree(ctx);
	            columnInfo = (VOTableColumnInfo) ((BaseRowTree) bomTree).getColumnInfo();
	
	            node = new BomSubstanceNode(ctx, itemID, changeID, siteID, 0, true, 0, 0, request.getOptionIds(), columnInfo, false);
	            ((BomSubstanceNode) node).expandCompositionAll(iLevel);
                break;
            case 7:
	            bomTree = ItemSubstanceBomUtil.createCompositionTree(ctx);
	            columnInfo = (VOTableColumnInfo) ((BaseRowTree) bomTree).getColumnInfo();
	
	            node = new BomSubstanceNode(ctx, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, true);
                ((BomSubstanceNode) node).expandCompositionAll(iLevel);
				break;
            case 8:
            case 9:
	            bomTree = ItemSubstanceBomUtil.createCompositionTree(ctx);
	            columnInfo = (VOTableColumnInfo) ((BaseRowTree) bomTree).getColumnInfo();
	
	            node = new BomSubstanceNode(ctx, itemID, changeID, siteID, 0, true, 0, 0, columnInfo, false);
	            ((BomSubstanceNode) node).expandCompositionAll(iLevel);
			    break;
			default:
                node = new BfNode(ctx, itemID, changeID, siteID, 0, true, 0, 0, 0);
                ADictionary dictionary = ADictionary.getInstance();
                ADNode prefNode = dictionary.getNodeByID(5004);
                maxnodes = prefNode.getPropIntValue(811);
                // A preference value of zero is taken as no limit.
                if (maxnodes == 0)
                {
                    maxnodes = Integer.MAX_VALUE - 1; // subtract one so that the +1 in the call to
                                                      // BfNode.bfExpandAll(...) doesn't overflow
                }

                // A positive MaxBomExpNodes in the super-BOM request overrides the preference;
                // null, zero or negative values keep it.
                if (request instanceof RequestLoadBOMTable && ((RequestLoadBOMTable) request).getParam() instanceof VMSuperBomLoadTableParam)
                {
                    VMSuperBomLoadTableParam loadTableParam = (VMSuperBomLoadTableParam) ((RequestLoadBOMTable) request).getParam();
                    Integer maxNodeInteger = ((Integer) loadTableParam.getAttribute("MaxBomExpNodes"));
                    if (maxNodeInteger != null && maxNodeInteger.intValue() > 0)
                    {
                        maxnodes = maxNodeInteger;
                    }
                }

                boolean bExpandStdAssemblies = true;
                Set<INodeID> nodesToExpand = null;
                HashSet<RowID> expandNodes = null;
                if (request instanceof RequestLoadBOMTable)
                {
                    bExpandStdAssemblies = ((RequestLoadBOMTable) request).getExpandStandardAssemblies();
                    nodesToExpand = ((RequestLoadBOMTable) request).getNodesToExpand();
                    expandNodes = ((RequestLoadBOMTable) request).getExpandedNodes();
                }
                // maxnodes + 1 is passed to the expansion; a return of 1 makes the tree record
                // maxnodes as its display limit below.
                mDisplay_Limit = ((BfNode) node).bfExpandAll(iLevel, maxnodes + 1, 1/* flagValue */, request.getRequestFlex(),
                        request.getLoadAML(), bExpandStdAssemblies, nodesToExpand, expandNodes);
			    break;
        }
        ((BaseRowTree) bomTree).setRowMissingofroot_node(node.getMissingChildrenCnt());

        ArrayList resultList = node.getNodes();
        int iMaxRow = 0;
        // A range of zero means no upper bound, whatever the start.
        if (iStartAt == 0 && iRange == 0)
        {
            iMaxRow = Integer.MAX_VALUE;
        }
        else if (iRange == 0)
        {
            iMaxRow = Integer.MAX_VALUE;
        }
        else
        {
            iMaxRow = iStartAt + iRange;
        }

        IRedlineRow cpRow = null;

        int iLen = resultList.size();
        // Entry 0 of the result list is never added to the tree; the walk starts at index 1.
        int iCnt = 1;
        int iTopCnt = 0;
        IBaseTreeNode currentNode = bomRootNode;
        IBaseTreeNode parentNode = bomRootNode;

        int iPrevLevel = 0;
        while (iCnt < iLen)
        {
            BomNode bNode = (BomNode) resultList.get(iCnt);
            int iNodeLevel = bNode.getLevel();
            if (iNodeLevel == 1)
            {
                iTopCnt++;
            }
            // Paging counts level-1 rows only, and every deeper row follows its top-level row.
            // With iStartAt 10 and iRange 5, iMaxRow is 15 and the top-level rows counted 11 to 15
            // are kept. Rows before the first level-1 row have iTopCnt 0 and are skipped whenever
            // iStartAt is at least 0.
            if (iTopCnt - 1 < iStartAt || iTopCnt > iMaxRow)
            {
                iCnt++;
                continue;// skip the row
            }
            cpRow = bNode.getRow();
            switch (iLoadTableOptions)
            {
                // Only non-compliant nodes are shown; the rest are skipped with their row.
                case 7:
	                if (((BomSubstanceNode) bNode).isNonCompliance == false)
	                {
	                    iCnt++;
	                    continue;
	                }
	                else
	                {
	                    // Self node: show it with the parent's class
	                    if (cpRow.getObjClass() == 2000001018)
				  {
					int parentClassId = ((BomNode) bNode.getParent()).getObjectID().getObjClass();
					((VORedlineRow) cpRow).setObjClass(parentClassId);
				}
                    }
                    break;
                // Only leaves without AML or substance and with object class 10000 are kept.
                case 8:
				    BomSubstanceNode tempNode = (BomSubstanceNode) bNode;
	                if (tempNode.getChild() != null)
				    {
	                    iCnt++;
				        continue; // not leaf node
				    }
					if (tempNode.hasAML || tempNode.hasSubstance)
					{
					    iCnt++;
					    continue; // not leaf node
					}
					else
					{
					    if (cpRow.getObjClass() != 10000)
					    {
					        iCnt++;
					        continue;
					    }
				    }
					break;
                // Same filter as option 8, but the kept class is 1483.
                case 9:
				    BomSubstanceNode tempNode2 = (BomSubstanceNode) bNode;
				    if (tempNode2.getChild() != null)
				    {
				        iCnt++;
				        continue; // not leaf node
				    }
				    if (tempNode2.hasAML || tempNode2.hasSubstance)
				    {
				        iCnt++;
				        continue; // not leaf node
				    }
				    else
				    {
				        if (cpRow.getObjClass() != 1483)
					    {
					        iCnt++;
					        continue;
					    }
				    }
				    break;
			}
            ((VORedlineRow) cpRow).setLevel(iNodeLevel);
			((VORedlineRow) cpRow).setParentRowID(bNode.getParentKey());
            IBaseTreeNode newNode = new BaseTreeNode(cpRow);
            // A deeper level always nests under the last added node, whatever the jump; a
            // shallower level climbs one parent for each level dropped.
            if (iNodeLevel != iPrevLevel)
            {
                if (iNodeLevel > iPrevLevel)
                {
                    parentNode = currentNode;
                }
				else
				{
					for (int ii = 0; ii < iPrevLevel - iNodeLevel; ii++)
					{
						parentNode = parentNode.getParent();
					}
				}
			}
            newNode.setChildNodesMissing(bNode.getMissingChildrenCnt());
            currentNode = parentNode.addChild(newNode);
            ((BaseTreeNode) currentNode).setLeaf(cpRow.getFlags().get(2) == false);
            iPrevLevel = iNodeLevel;
            iCnt++;
        }

		// The root is marked expanded only when at least one row was added.
		if (bomRootNode.hasChildren()) {
            bomRootNode.setExpanded(true, false);
        }

        if (mDisplay_Limit == 1)
            bomTree.setBomDisplayLimit(maxnodes);

        return bomTree;
    }

    /**
     * Loads the Price Table data under every item in the objIDs array. Returns the list of Price rows for each item.
     * 
     * @param ctx
     * @param objIDs
     *            the object IDs for which the Price Table should be retrieved.
     * @param changeIDs
     * @param request
     *            theRequest
     * 
     * @return A map of item row IDs and list of Price Rows
     * @throws CMAppException
     */
    @Override
    public Map bulkLoadItemPriceTable(IClientContext ctx, CMObjectID[] objIDs, CMObjectID[] changeIDs,
            RequestLoadTable request) throws CMAppException
    {
        return m_itemPrice.bulkLoadItemPriceTable(ctx, objIDs, changeIDs, request);
    }

    // Marks the cells of attributes that are not readable on the BOM table of the top node as unreadable in every row.
    @Override
    public IBaseClientTable resetItembommarshalTableByTopNode(IClientContext ctx, IBaseClientTable table, CMObjectID rootID)
            throws CMAppException
    {
        int[] readattribute = m_itemBom.getBOMTablereadableAtts(ctx, rootID);
        VOTableColumnInfo columnInfo = table.getColumnInfo();
        for (Iterator iter = table.getIterator(); iter.hasNext();)
        {
            VORow row = (VORow) iter.next();
            int[] attrids = table.getAttIDList();
            for (int i = 0; i < attrids.length; i++)
            {
                // Attribute 8888 is never marked, and a null readable list leaves every cell
                // unchanged.
                if (attrids[i] != 8888 && (readattribute != null) && !AgileUtil.contains(attrids[i], readattribute))
                {
                    if (row != null)
                    {
                        // Only the cell's readability changes; the row and its value stay in the
                        // table.
                        row.getVORow().setCellReadability(columnInfo.findColumn(attrids[i]), false);
                    }
                }
            }
        }
        return table;
    }

    @Override
    public IBaseClientTable marshalTable(IClientContext ctx, CMObjectID itemID, RequestLoadTable request)
            throws CMAppException
    {
        boolean srvCode = false;

        //
        // First check to see if the item is visible within the context of
        // the current per-user site object list
        //
        if (request.getBypassSiteIntersectionCheck() == false && !canSeeItemByUser(ctx, itemID))
            throw new CMAppException(518,
                    PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, getNumber(ctx, itemID));

        int tableID = request.getTableID();
        CMObjectID changeID = request.getChangeID();

        if (changeID != null)
        {
            int ObjClass = changeID.getObjClass();
            // A change id of class 10000 or 9000 is replaced by the latest change of that object.
            if (ObjClass == 10000 || ObjClass == 9000)
            {
                changeID = ((IItemService) ServiceLookup.getService(901)).getLatestChange(ctx,
                        changeID, true);
            }
        }

        CMObjectID siteID = request.getSiteID();
        boolean setChange = true;

        if (request instanceof RequestLoadInstanceTable)
        {
            // A copy load clears the change in the request and skips the latest-change lookup
            // below; the local changeID keeps the value the request had and is still put into the
            // context.
            setChange = !((RequestLoadInstanceTable) request).isLoadInstancesForCopy();
            if (!setChange)
            {
                request.setChangeID((CMObjectID) null);
            }
        }

        if (changeID == null && setChange)
        {
            // The latest change is kept in the request so the later steps read the same change.
            changeID = getLatestChange(ctx, itemID, true);
            // keep the latest change in the request for the later steps
            request.setChangeID(changeID);
        }
        CMWarning warningMask = request.getWarningMask();

        BaseServiceTable pTable = getTable(tableID);
        // Unknown ids return null from getTable before this check; ids at or above the counter are
        // rejected, except 40, and negative ids such as -4 pass.
        if (tableID >= getTableCtr() && tableID != 40)
        {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // Set the change ID into the context. This makes it available implicitly
        // to all services below.
        CMObjectID keepRev = ctx.getRevForPart();
        // The previous context revision is put back before both returns, so the change set here
        // only applies during this call.
        ctx.setRevForPart(changeID);

        // The privilege is checked after the change is put into the context.
        if (!hasPriv(ctx, itemID, 11, 0, 0, 0))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        //
        // Decide whether the table can be loaded as is or the redline must be checked:
        // a table that is not redlinable, or an item whose change is released, is
        // read as is; otherwise the redlined tables are checked for bad in- and out-names.
        //

        if (pTable != null && !pTable.isRedLinable())
        {
            srvCode = true;
        }
        else
        {
            // A released change means the table is read as is, with no redline check.
            Date rdate = getChangeReleaseDate(ctx, itemID, changeID);
            if (rdate != null)
            {
                srvCode = true;
            }
            else
            {
                RequestRowActive rqstRowActive = new RequestRowActive(changeID);
                rqstRowActive.setWarningMask(warningMask);
                rqstRowActive.setTableID(tableID);
                TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();

                // Any table id not listed here leaves srvCode false, so an unreleased change on
                // such a redlinable table makes the method return null.
                switch (tableID)
                {
                    // substance and compliance tables are read as is
                    case -4:
                    case 17:
                    case 18:
                    case 20:
                    case 21:
                        srvCode = true;
                        break;
                    case 3:
                    case 6:
                    case 8:
                    case 26:
                    case 40:
                        // This is the same service as pTable, loaded for the item from its cache.
                        IRedlineServerTable bomTable = (IRedlineServerTable) getTable(tableID).loadCachedTable(ctx, itemID);

                        // Check to see if we can redline this table
                        // by checking in-name and out-names
                        if (warningMask != null
                                && (warningMask.isSet(490)
                                        || warningMask.isSet(618) || warningMask
                                        .isSet(444)))
                        {
                            rqstRowActive.setRedTable(bomTable);
                            if (request.getOptions() == 102)
                            {
                                /**
                                 * A save-as may load the redlined data despite the warning about bad subtables;
                                 * the options are reset to zero so that later steps don't see it again.
                                 */
                                request.setOptions(0);
                                srvCode = true;
                            }
                            else
                            {
                                srvCode = cleanupBadRedlines(ctx, itemID, rqstRowActive, tInfo);
                            }
                        }
                        else
                        {
                            srvCode = ((RedlineServiceTable) pTable).verifyChangeOut(ctx, itemID, bomTable, changeID,
                                    490);
                            if (srvCode)
                            {
                                srvCode = ((RedlineServiceTable) pTable).verifyChangeIn(ctx, itemID, bomTable, changeID,
                                        444);
                            }

                        }

                        break;

                    case 9:
                    case 10:
                        IRedlineServerTable mfrTable = (IRedlineServerTable) getTable(tableID).loadCachedTable(ctx,
                                itemID);

                        // Check to see if we can redline this table
                        // by checking in-name and out-names
                        if (warningMask != null
                                && (warningMask.isSet(491) || warningMask
                                        .isSet(618) || warningMask
                                        .isSet(443)))
                        {
                            rqstRowActive.setRedTable(mfrTable);
                            if (request.getOptions() == 102)
                            {
                                /**
                                 * A save-as may load the redlined data despite the warning about bad subtables;
                                 * the options are reset to zero so that later steps don't see it again.
                                 */
                                request.setOptions(0);
                                srvCode = true;
                            }
                            else
                                srvCode = cleanupBadRedlines(ctx, itemID, rqstRowActive, tInfo);
                        }
                        else
                        {
                            srvCode = ((RedlineServiceTable) pTable).verifyChangeOut(ctx, itemID, mfrTable, changeID,
                                    491);
                            if (srvCode)
                            {
                                srvCode = ((RedlineServiceTable) pTable).verifyChangeIn(ctx, itemID, mfrTable, changeID,
                                        443);
                            }

                        }

                        break;

                    default:
                        break;
                }
            }
        }

        // && binds tighter than ||, so this block runs when the item has no released or pending
        // revision for the change, the table is not redlinable and the id is not a CMObjectIDITEM,
        // or else whenever the change class is none of 6000, 1450 and 11907.
        if (srvCode && changeID != null && !changeID.isNull())
        {
            int changeClassId = changeID.getObjClass();

            if (!(this.releasedRevExists(ctx, itemID, changeID)) && !(this.pendingRevExists(ctx, itemID, changeID))
                    && !(this.getTable(tableID).isRedLinable()) && !(itemID instanceof CMObjectIDITEM)
                    || (changeClassId != 6000) && (changeClassId != 1450)
                    && (changeClassId != 11907))
            {
                if (itemID == null
                        || (itemID.getObjClass() != 10000 && itemID.getObjClass() != 9000))
                    request.setChangeID(getLatestChange(ctx, itemID, true));
                // This can replace the change set just above, since both checks can be true at
                // once; 931 is only excluded here.
                if ((changeClassId != 6000) && (changeClassId != 1450)
                        && (changeClassId != 11907) && (changeClassId != 931))
                    request.setChangeID(getLatestChange(ctx, itemID, true));
            }
        }

        if (srvCode)
        {
            IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(ctx, itemID, request);
            // Writability is judged against the local changeID, which the block above never
            // changes even when it resets the change in the request.
            boolean tableWritable = isTableWritable(ctx, itemID, tableID, changeID, siteID);

            cTable.setTableWritable(tableWritable);

            // Column edit info is built only for options 1 or a CMObjectIDITEM id.
            if (request.getOptions() == 1 || itemID instanceof CMObjectIDITEM)
            {
                buildTableColumnEditInfo(ctx, itemID, cTable, request);
            }

            ctx.setRevForPart(keepRev);
            return (IBaseClientTable) cTable;
        }
        // Reached only when the redline checks failed or the table was not handled; the caller
        // gets null.
        ctx.setRevForPart(keepRev);
        return null;

    }

    @Override
    public String getBaseTableDBName()
    {
        return "ITEM";
    }

    /**
     * check if item with the specified changeID qualify for incorporation
     * 
     * @param ctx
     *            the client context
     * @param itemID
     *            the specified item's object ID
     * @param changeID
     *            the target change
     * @return true if qualifies for incorporation
     * @exception CMAppException
     *                container for CM errors
     */

    @Override
    public boolean canRevBeIncorporated(IClientContext ctx, CMObjectID itemID, CMObjectID changeID)
            throws CMAppException
    {

        // A class 931 change with a key and a nonzero id is looked up again; it qualifies when the
        // stored class or subclass is 6000.
        if (changeID.getObjClass() == 931 && changeID.getKey() != null && changeID.getObjectID() != 0)
        {
            CMObjectID changeIDFromDB = findObjectByID(ctx, changeID.getKey(), true);
            if (changeIDFromDB != null
                    && (changeIDFromDB.getSubClass() == 6000 || changeIDFromDB.getObjClass() == 6000))
            {
                return true;
            }
        }

        if (changeID.getObjClass() == 6000)
            return true;

        // A change with object id 0 always qualifies.
        if (changeID.getObjectID() == 0)
        {
            return true;
        }

        return false;

    }

    /**
     * Return true if this table must be "saved-as". Note that you can return true even if the table is not redlinable.
     * 
     * @param tableID
     *            the table type
     * 
     * @return true if this table must be "saved-as"
     */
    @Override
    public boolean needSaveAs(int tableID)
    {
        // Any table not listed returns true; 3 and 40 use the same BOM service as 6, 8 and 26 yet
        // still need save-as.
        boolean result = true;

        // These tables are never saved-as
        switch (tableID)
        {
            case -4:
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
            case 17:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 32:
            case 33:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Get instance of requested table.
     * 
     * @param tableID
     *            the type of table requested
     * @return an instance of the table requested. it might be null if there is not valid instance for the requested table.
     */
    @Override
    public BaseServiceTable getTable(int tableID)
    {
        // Several ids share one service: -4 and 20, the five BOM ids, and 9 and 10; any other id
        // returns null.
        switch (tableID)
        {
            case -4:
            case 20:
                return m_itemPerItemSubstance;

            case 0:
                return m_itemRow;

            case 1:
                return m_itemRev;

            case 2:
                return m_itemPend;

            case 3:
            case 6:
            case 8:
            case 26:
            case 40:
                return m_itemBom;

            case 4:
                return m_itemWhere;

            case 5:
                return m_itemAttachment;

            case 7:
                return m_itemHistory;

            case 9:
            case 10:
                return m_itemMfr;

            case 11:
                return m_itemP2;

            case 12:
                return m_itemP3;

            case 13:
                return m_itemSite;

            case 14:
                return m_itemPSR;

            case 15:
                return m_itemPrice;

            case 16:
                return m_itemQCR;

            case 17:
                return m_itemAggSubstance;

            case 18:
                return m_itemCompliance;

            case 19:
                return m_itemASL;

            case 21:
                return m_itemReleasedComposition;

            case 22:
                return m_itemMaterialSubstance;

            case 23:
                return m_itemSubstance;

            case 24:
                return m_itemWherePend;

            case 25:
                return m_itemRelationships;

            case 27:
                return m_modelInstances;

            case 32:
                return m_itemAffects;

            case 33:
                return m_itemReference;

            default:
                return null;
        }
    }



    @Override
	public Date getNextReleaseDate(IClientContext hContext, CMObjectID itemID, CMObjectID changeID)
        throws CMAppException
    {
      // A null change yields null without consulting the revision table.
      if(changeID == null)
          return null;

      return m_itemRev.getNextReleaseDate(hContext, itemID, changeID);
    }

    public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
        throws CMAppException
    {
        // Default values are reset for tables 0, 11 and 12, in that order.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 0xb);
        resetTableDefaultValues(hContext, objID, 0xc);
    }

    public void saveNewObject(IClientContext hContext, int objectID[], int classID[], int subclassID[], String itemNumber[])
        throws CMAppException
    {
        super.saveNewObject(hContext, objectID, classID, subclassID, itemNumber);
        IDName defaultSite = ((IBaseUserService)(ServiceLookup.getService(11595))).getDefaultSite(hContext, hContext.getUserID());
        // The default site is added only when the user has one and the preference is on.
        boolean bAddSite = defaultSite != null && ADPreference.createItemWithDefaultSite();
        for(int i = 0; i < objectID.length; i++)
        {
            // Each new number is used both as the new number and as the query. Existing BOM rows
            // that already name it are linked to the new object, and their component number is
            // updated.
            updateBomComponent(hContext, new CMObjectID(classID[i], objectID[i], subclassID[i]), itemNumber[i], itemNumber[i], true);
            if(bAddSite)
            {
              // Attribute 0x2ec4 receives the site ID as a decimal string.
              RequestRow request = new RequestRow(0xd, 
                                                  null, 
                                                  0,
                                                  new int[] { 0x2ec4 }, 
                                                  new String[] { String.valueOf(defaultSite.getID()) });
              appendUpdateRow(hContext, findObjectByID(hContext, 901, objectID[i]), request);
            }
        }

    }

    public void updateBomComponent(IClientContext hContext, CMObjectID newItemID, String newItemNumber, String queryItemNumber, boolean updateCompNumber)
        throws CMAppException
    {
        // A null new number is written as an empty string. A null query number makes the whole
        // call a no-op.
        if(newItemNumber == null)
            newItemNumber = "";
        if(queryItemNumber == null)
            return;
        ArrayList bominfos = ((ItemDAO)getObjectDAO()).isItemNumberBeingUsedInBOM(hContext, queryItemNumber);
        int size = bominfos.size();
        if(size <= 0)
            return;
        BomInfo bInfo = null;
        CMObjectID pObjs[] = new CMObjectID[size];
        IntArray updateNameObjs = new IntArray();
        int bomIDs[] = new int[size];
        CMObjectID siteParent = null;
        for(int i = 0; i < size; i++)
        {
            bInfo = (BomInfo)bominfos.get(i);
            pObjs[i] = bInfo.getAssembly();
            bomIDs[i] = bInfo.getBomID();
            int siteID = bInfo.getSiteID();
            // This keeps the last assembly with a positive site ID. It is captured before pObjs[i]
            // is replaced by the lookup below.
            if(siteID > 0)
                siteParent = pObjs[i];
            pObjs[i] = findObjectByID(hContext, pObjs[i].getKey(), true);
            updateNameObjs.add(bomIDs[i]);
            // Each parent's table 3 is invalidated so its cached BOM reloads after the component
            // update.
            ObjectAgent.invalidateTable(pObjs[i], 3);
        }

        // The site-specific BOM rule is checked once, against the last site-bound parent only.
        if(siteParent != null)
            checkSiteSpecificBomRuleForChild(hContext, siteParent, newItemID);
        if(updateNameObjs.size() > 0)
        {
            bomIDs = updateNameObjs.toArray();
            ((ItemDAO)getObjectDAO()).updateComponent(hContext, bomIDs, newItemID.getObjectID(), newItemNumber, updateCompNumber);
        }
    }

    public boolean isTableWritable(IClientContext hContext, CMObjectID itemID, int table, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException
    {
        // The change is installed as the context revision so that privilege 9 is checked against
        // that revision. The previous value is put back on both the denied path and the allowed
        // path.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(changeID);
        if(!hContext.hasPrivilege(9, itemID))
        {
            hContext.setRevForPart(keepRev);
            return false;
        }
        hContext.setRevForPart(keepRev);
        boolean result = false;
        switch(table)
        {
        case 6:
        case -4:
        {
            result = true;
            // A null change, or one whose ID is null, leaves the table writable. Otherwise it
            // stays writable only while the change has no release date.
            if(changeID != null && !changeID.isNull())
            {
                Date rDate = getChangeReleaseDate(hContext, itemID, changeID);
                result = rDate == null;
            }
            break;
        }

        case 9:
        {
            result = !isFlagSet(hContext, itemID, 3) && !isFlagSet(hContext, itemID, 7) && !isFlagSet(hContext, itemID, 8);
            break;
        }

        case 12:
        case 13:
        case 19:
        case 25:
        case 32:
        case 33:
        {
            result = true;
            break;
        }

        case 18:
        {
            result = true;
            break;
        }

        case 10:
        {
            result = true;
            // For table 10 under a change of class 6000 or 0x2e83, business rule 150 set to 2
            // makes the table read-only before the release date is checked.
            if(result && changeID != null && (changeID.getObjClass() == 6000 || changeID.getObjClass() == 0x2e83))
                result = AgAdminData.getBusinessRule(hContext, 150) != 2;
            if(result && changeID != null && !changeID.isNull())
            {
                Date rDate = getChangeReleaseDate(hContext, itemID, changeID);
                result = rDate == null;
            }
            break;
        }

        case 21:
        {
            result = !m_itemRow.hasPartFamily(hContext, itemID);
            break;
        }

        case 11:
        {
            result = true;
            break;
        }

        case 0:
        {
            result = true;
            break;
        }

        case 3:
        case 40:
        {
            result = !isFlagSet(hContext, itemID, 3) && !isFlagSet(hContext, itemID, 7) && !isFlagSet(hContext, itemID, 8);
            break;
        }

        case 27:
        {
            result = true;
            break;
        }

        case 20:
        {
            result = !m_itemRow.hasPartFamily(hContext, itemID);
            break;
        }

        case 5:
        {
            result = !isIncorporated(hContext, itemID, changeID);
            break;
        }

        // Any table number not listed is read-only.
        default:
        {
            result = false;
            break;
        }
        }
        // This runs after the switch. For tables 6 and 10 under a change of class 0x2e83, a
        // writable result also requires the item to be on the change's latest revision.
        if(result && (table == 6 || table == 10) && changeID != null && changeID.getObjClass() == 0x2e83)
            result = IChangeService.INSTANCE.isAIOnLatestRev(hContext, changeID, itemID);
        return result;
    }


    public String getFirstReleasedParents(IClientContext hContext, CMObjectID id)
        throws CMAppException
    {
        // The result is attribute 1039 of the first where-used row, in cached-table order, whose
        // related object is released. The result is null when no row qualifies.
        for(Iterator iter = m_itemWhere.loadCachedTable(hContext, id).getIterator(); iter.hasNext();)
        {
            BaseRow pRow = (BaseRow)iter.next();
            if(isReleased(hContext, pRow.getRelatedCMObjID()))
                return pRow.getValueByAtt(1039);
        }

        return null;
    }

    public int getReleasedRevCtr(IClientContext hContext, CMObjectID itemID)
        throws CMAppException
    {
        // Distinct change numbers are counted among rows that have a plain revision. Example: rows
        // with change numbers A, A and B give 2. A null change number counts once.
        ItemCacheRev revTable = (ItemCacheRev)ObjectAgent.getObjectCache(hContext, itemID.getKey()).loadTable(hContext, 1);
        Set set = new HashSet();
        for(Iterator it = revTable.getIterator(); it.hasNext();)
        {
            BaseRevRow row = (BaseRevRow)it.next();
            if(row.getPlainRev() != null)
                set.add(row.getRevChangeNumber());
        }

        return set.size();
    }

    protected boolean doHardDeleteObject(IClientContext hContext, CMObjectID objID, Connection connection)
        throws CMAppException
    {
        return ((ItemDAO)getObjectDAO()).hardDeleteObject(hContext, objID.getObjectID(), objID.getObjClass());
    }

    protected boolean doDeleteObject(IClientContext hContext, CMObjectID itemID, CMWarning warningMask, boolean bSoftDelete, TransactionInfo tInfo)
        throws CMAppException
    {
        BaseRow titleRow = getTable(0).getRow(hContext, itemID, itemID.getObjectID());
        VOTableColumnInfo cInfo = titleRow.getColumnInfo();
        if(cInfo.findColumn(2000004416) >= 0 && titleRow.getCellValueByAtt(2000004416) != null && titleRow.getCellValueByAtt(2000004416).getID() > 0)
        {
            int pfID = titleRow.getCellValueByAtt(2000004416).getID();
            int visible = 0;
            // A soft delete sets the family row's visibility to 0. A hard delete sets it to -1.
            if(!bSoftDelete)
                visible = -1;
            ((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, itemID, pfID, visible);
            // Table 7 of the family is invalidated so its cached content reloads with the new
            // visibility.
            ObjectAgent.invalidateTable(new CMObjectID(2000004409, pfID), 7);
        }
        if(cInfo.findColumn(12938) >= 0 && titleRow.getCellValueByAtt(12938) != null && titleRow.getCellValueByAtt(12938).getID() > 0)
        {
            int commodityID = titleRow.getCellValueByAtt(12938).getID();
            int visible = 0;
            if(!bSoftDelete)
                visible = -1;
            ((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, itemID, commodityID, visible);
            ObjectAgent.invalidateTable(new CMObjectID(2000004409, commodityID), 7);
        }
        // The number is read before super.doDeleteObject runs, so the BOM update below searches
        // for the number the item had before deletion.
        String itemNumber = getNumber(hContext, itemID);
        if(super.doDeleteObject(hContext, itemID, warningMask, bSoftDelete, tInfo) && bSoftDelete)
        {
            getHistoryTable().appendHistory(hContext, itemID, 0xb, 0, null, null, null, null, tInfo);
            // On soft delete, BOM rows that name this number are pointed at object ID 0 with an
            // empty number. The stored component number is left unchanged because updateCompNumber
            // is false.
            updateBomComponent(hContext, new CMObjectID(itemID.getObjClass(), 0), null, itemNumber, false);
            setBomDeleteFlag(hContext, itemID, 1);
        }
        // This runs for both soft and hard deletes. The method returns true whatever the
        // superclass result was.
        markRelatedObjectsDirty(hContext, itemID, 3, 4, tInfo);
        return true;
    }

    private void setBomDeleteFlag(IClientContext hContext, CMObjectID itemID, int action)
        throws CMAppException
    {
        ArrayList updBOMFlagParaList = new ArrayList();
        // Each BOM row of the item gets one flag update carrying the given action.
        for(Iterator iter = m_itemBom.loadCachedTable(hContext, itemID).getIterator(); iter.hasNext();)
        {
            BaseRow row = (BaseRow)iter.next();
            updBOMFlagParaList.add(new ParaUpdateFlag(row.getID(), 0, action));
        }

        int bomCnt = updBOMFlagParaList.size();
        // With no BOM rows the DAO is not called.
        if(bomCnt == 0)
        {
            return;
        } else
        {
            SetupDAO setup = SetupDAO.getInstance();
            setup.updateFlag(updBOMFlagParaList, "BOM");
            return;
        }
    }

    protected boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean bSoftDelete)
        throws CMAppException
    {
        if(super.canDelete(hContext, objID, warning, bSoftDelete))
        {
            IBaseServerTable pendingChanges = m_itemPend.loadCachedTable(hContext, objID);
            // One pending-change row is tolerated. Two or more block the delete.
            if(pendingChanges.getRowCtr() > 1)
                throw new CMAppException(419, PCMessagesI18N.APDM_ITEMHASPENDINGCHANGES);
            IBaseServerTable releasedChanges = m_itemRev.loadCachedTable(hContext, objID);
            // Any released-change row blocks the delete. A row with flag 11 set is reported as a
            // cancelled change before the generic revisions error.
            if(releasedChanges.getRowCtr() > 0)
            {
                for(Iterator iter = releasedChanges.getIterator(); iter.hasNext();)
                {
                    BaseRow row = (BaseRow)iter.next();
                    if(row.getFlags().get(11))
                        throw new CMAppException(425, PCMessagesI18N.APDM_ITEMHASCANCELEDCHANGES);
                }

                throw new CMAppException(423, PCMessagesI18N.AGILE_ITEMHASREVS);
            }
            IBaseServerTable bomTable = m_itemBom.loadCachedTable(hContext, objID);
            if(bomTable.getRowCtr() > 0)
                throw new CMAppException(1037, PCMessagesI18N.APDM_CANNOTDELETEITEM_HASBOM);
            IBaseServerTable instanceTable = m_modelInstances.loadCachedTable(hContext, objID);
            if(instanceTable.getRowCtr() > 0)
                throw new CMAppException(1083, PCMessagesI18N.APDM_CANNOTDELETEITEM_HASINS);
            IBaseServerTable amlTable = m_itemMfr.loadCachedTable(hContext, objID);
            // One manufacturer row is tolerated. Two or more block the delete.
            if(amlTable.getRowCtr() > 1)
                throw new CMAppException(1038, PCMessagesI18N.APDM_CANNOTDELETEITEM_HASAML);
            IBaseServerTable quality = m_itemPSR.loadCachedTable(hContext, objID);
            if(quality.getRowCtr() > 0)
                throw new CMAppException(671, PCMessagesI18N.APDM_ITEMUSEDINPSR);
            IBaseServerTable priceTable = m_itemPrice.loadCachedTable(hContext, objID);
            if(priceTable.getRowCtr() > 0)
                throw new CMAppException(802, PCMessagesI18N.APDM_ITEMHASPRICES);
            IBaseServerTable mdoTable = m_itemMDO.loadCachedTable(hContext, objID);
            if(mdoTable.getRowCtr() > 0)
                throw new CMAppException(90089, PCMessagesI18N.APDM_ITEMUSEDINMDO);
            IQCRService service = IQCRService.INSTANCE;
            if(service.isItemAddedToAffectedItem(hContext, objID))
                throw new CMAppException(670, PCMessagesI18N.APDM_ITEMUSEDINQCR);
            IBaseServerTable tbTable = m_itemRow.loadCachedTable(hContext, objID);
            int col = tbTable.findColumn(12938);
            int commodityID = -1;
            int pfID = -1;
            if(col > 0)
            {
                VOCell commodityCell = tbTable.getCellValueByCol(col, 0);
                if(commodityCell != null && commodityCell.getID() > 0)
                    commodityID = commodityCell.getID();
            }
            col = tbTable.findColumn(2000004416);
            if(col > 0)
            {
                VOCell pfCell = tbTable.getCellValueByCol(col, 0);
                if(pfCell != null && pfCell.getID() > 0)
                    pfID = pfCell.getID();
            }
            if(pfID > 0 || commodityID > 0)
            {
                String subClassName = ADNode.getNodeByID(objID.getSubClass()).getName();
                IItemService srv = IItemService.INSTANCE;
                IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
                String name = tbl.getValueByAtt(1001, 0);
                IPartFamilyService pfSvc = IPartFamilyService.INSTANCE;
                // When both are set, the part family ID takes precedence over the commodity ID for
                // the object named in the error.
                CMObjectID pfObjID = pfSvc.findObjectByID(hContext, 2000004415, pfID > 0 ? pfID : commodityID);
                String pfSubClassName = ADNode.getNodeByID(pfObjID.getSubClass()).getName();
                IBaseServerTable tblPF = srv.getTable(0).loadCachedTable(hContext, pfObjID);
                String pfName = tblPF.getValueByAtt(2000004284, 0);
                throw new CMAppException(90215, PCMessagesI18N.PGC_DELETE_PART_WITH_PF_COMMODITY, subClassName, name, 
                                         pfSubClassName, pfName);
            }
            col = tbTable.findColumn(2000008520);
            // Any item-group ID on the item blocks the delete. The error names the attribute.
            if(col > 0)
            {
                VOCell igCell = tbTable.getCellValueByCol(col, 0);
                if(igCell != null && igCell.getIDs() != null && igCell.getIDs().length > 0)
                {
                    String subClassName = ADNode.getNodeByID(objID.getSubClass()).getName();
                    IItemService srv = IItemService.INSTANCE;
                    IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
                    String name = tbl.getValueByAtt(1001, 0);
                    String igAttName = ADNode.getNodeByID(2000008520).getName();
                    throw new CMAppException(1073, PCMessagesI18N.APDM_ERROR_DELETE_PART_WITH_ITEMGROUP, subClassName, name, igAttName);
                }
            }
            String modelID = null;
            IItemService srv = IItemService.INSTANCE;
            IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
            col = tbl.findColumn(2000009494);
            if(col > 0)
            {
                VOCellText modelRefCell = (VOCellText)tbTable.getCellValueByCol(col, 0);
                if(modelRefCell != null && modelRefCell.getValueString() != null && modelRefCell.getValueString().length() > 0)
                {
                    String name = tbl.getValueByAtt(1001, 0);
                    throw new CMAppException(1084, PCMessagesI18N.APDM_ERROR_DELETE_PART_WITH_MODELREF, name);
                }
            }
        }
        // This runs even when super.canDelete returns false. Any use of the item as a component
        // still blocks the delete.
        String itemNumber = alreadyUsed(hContext, objID, null);
        if(itemNumber != null)
        {
            // A user without privilege 23 on the using item gets the no-privilege message text
            // instead of its number.
            if(ServiceConfig.getDiscPrivSetting())
            {
                CMObjectID item = findObjectByNumber(hContext, 901, itemNumber, true);
                if(!hContext.hasPrivilege(23, item))
                    itemNumber = hContext.getMessageText("IDS_NOPRIV");
            }
            throw new CMAppException(374, PCMessagesI18N.APDM_DELETECOMPINUSE, itemNumber);
        }
        return true;
    }

    public void checkReleasedParent(IClientContext hContext, CMObjectID objID, CMWarning warning)
        throws CMAppException
    {
        // CMObjectIDITEM instances skip the released-parent check entirely.
        if(objID instanceof CMObjectIDITEM)
            return;
        String firstReleasedParent = getFirstReleasedParents(hContext, objID);
        if(firstReleasedParent != null)
        {
            // If warning 375 is already set, the caller has already seen it and the rename goes
            // ahead.
            boolean bWarningSet = warning.isSet(375);
            if(!bWarningSet)
            {
                if(ServiceConfig.getDiscPrivSetting())
                {
                    CMObjectID firstParentID = IItemService.INSTANCE.findObjectByNumber(hContext, 901, firstReleasedParent, true);
                    // Without privilege 23 on the parent, the error omits the parent's number.
                    if(!hContext.hasPrivilege(23, firstParentID))
                        throw new CMAppException(375, PCMessagesI18N.APDM_DISC_NOPRIV);
                }
                CMAppException e = new CMAppException(375, PCMessagesI18N.APDM_RENAMECOMPINUSE, firstReleasedParent);
                // Options are attached so the caller can respond to warning 375.
                e.setOptions(hContext);
                throw e;
            }
        }
    }

    public boolean canUndelete(IClientContext hContext, CMObjectID objID)
        throws CMAppException
    {
    	boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    	// With the privilege setting on, the BOM and manufacturer check must pass before the
    	// superclass check runs.
    	if(bDiscPriv && !CheckForDiscForBomNMfrList(hContext, objID))
    	{
    		throw new CMAppException(411, PCMessagesI18N.APDM_DISC_NOPRIV_ITEMBOM);
    	}
        return super.canUndelete(hContext, objID);
    }


	
	

	
	/**
	 * Notification of object undeletion
	 * @exception CMAppException if fails
	 */
	public void doUndeleteObject( IClientContext hContext, CMObjectID objID, CMWarning warningMask, TransactionInfo tInfo ) throws CMAppException
												
	{

		// update affected where used objects (BOM)
		m_itemBom.updateChildWhereUsed(hContext, null);
							
		// update affected where used objects (MFR)
		m_itemMfr.updateChildWhereUsed(hContext, null);
		
		// make history entry
		m_itemHistory.appendHistory( hContext, objID, 12, 0, null, null, null, null, tInfo );
										
		// continue with standard stuff
		super.doUndeleteObject( hContext, objID, warningMask, tInfo );
		
		// update base fields
		String itemNumber = getNumber(hContext,objID);		
		// The same number is passed as both old and new value.
		updateBomComponent( hContext, objID, itemNumber, itemNumber, false );
			
		setBomDeleteFlag(hContext,objID,0);

		// make the item visible again in its part family / commodity content
		BaseRow titleRow = getTable(0).getRow(hContext, objID, objID.getObjectID());
		VOTableColumnInfo cInfo = titleRow.getColumnInfo();
		// An attribute only counts when the title table has that column, the cell is set and its
		// id is positive; otherwise the step is skipped, not an error.
		if (cInfo.findColumn(2000004416) >= 0 && titleRow.getCellValueByAtt(2000004416) != null && titleRow.getCellValueByAtt(2000004416).getID() > 0) {
			int pfID = titleRow.getCellValueByAtt(2000004416).getID();
			((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, objID, pfID, 1);
			// The cached table 7 of the owning object is dropped so its next read shows the row
			// made visible just above.
			ObjectAgent.invalidateTable(new CMObjectID(2000004409,pfID), 7);
		}
		if (cInfo.findColumn(12938) >= 0 && titleRow.getCellValueByAtt(12938) != null && titleRow.getCellValueByAtt(12938).getID() > 0) {
			int commodityID = titleRow.getCellValueByAtt(12938).getID();
			((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, objID, commodityID, 1);
			ObjectAgent.invalidateTable(new CMObjectID(2000004409,commodityID), 7);
		}

	}
		  
	
	/**
	 * Logs an attribute change to the item history
	 * @exception CMAppException if fails
	 */
	public int logFieldChange( IClientContext hContext,
											CMObjectID id, 
											int	attID, 
											String oldValue, 
											String newValue,
											boolean	logAlways,
											TransactionInfo tInfo ) 
	   throws CMAppException
												
	{
		// null out NULL values before compare
		if (oldValue == null) oldValue = "";
		// Null and empty compare as equal here, so a change from null to "" is never logged.
		if (newValue == null) newValue = "";
			
		// no change-no log
		if (oldValue.equals(newValue)) return 0;
			
		// we don't log items that are not released, unless specifically told to
		if (!logAlways && !isReleased(hContext,id)) return 0;
			
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
		if(att == null) return 0;
				
		// don't log change controlled attributes
		if(att.isChangeControlled()) return 0;

		// rev and rev seq id
		String revString = null;
		
		CMObjectID changeID = hContext.getRevForPart();
		if (changeID != null) {
		
			// get rev string
			revString = getRevString( hContext, id, changeID );
		
		}

		// add history record
		m_itemHistory.appendHistory( hContext, id,
										5, attID,
										oldValue, newValue,
										revString, null, tInfo );

		// 1 only when a history record was written; every skipped case returns 0.
		return 1;
		  
	}
	
	/**
	 * Gets latest change for item object
	 * @param  hContext the client context
	 * @return	CMObjectID representing the latest change
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getLatestChange( IClientContext hContext, CMObjectID id, boolean mcoToo ) throws CMAppException 
							
	{

		// check cache first
		
		ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext,id.getKey());
	
		if (cache.isVOTableInCache(hContext,0)) {
			
			return cache.getLatestChange(hContext,mcoToo);

		} else {

			// one-shot dao query
		
			List item = new ArrayList();
			item.add( id );
			return (CMObjectID) ((ItemDAO)getObjectDAO()).getLatestChanges(hContext, item ).get(id);
		
		}	
			
	}
	
	/**
	 * Gets latest change for item object list
	 * @param  hContext the client context
	 * @return	Map by CMObjectID representing each optional latest change
	 */
	public Map getLatestChanges( IClientContext hContext, List objIds, Map releasedChanges ) throws CMAppException
	{
		
		// query db for latest changes
	
		Map itemLatestCahnges = ((ItemDAO)getObjectDAO()).getLatestChanges(hContext, objIds );
		
		CMObjectID defItemLatestChange = new CMObjectID(931, 0);
			
		// Keys are collected first so all item caches load in one call before the loop reads them
		// one by one.
		List objKeys = new ArrayList(objIds.size());
		Iterator iter = objIds.iterator();
		while( iter.hasNext() )
			objKeys.add(((CMObjectID)iter.next()).getKey());
			
		ObjectAgent.loadObjectCaches( hContext, 901, objKeys );
	
		iter = objIds.iterator();
		while( iter.hasNext() )
		{
			CMObjectID objId = (CMObjectID)iter.next();
			
			// The DAO map must hold an entry for every id in objIds, or the equals call below
			// fails.
			CMObjectID changeId = (CMObjectID)itemLatestCahnges.get(objId);
			
			// Ids whose latest change equals (931, 0) keep that value and are not looked at
			// further.
			if( changeId.equals(defItemLatestChange) )
				continue;
		
			ItemCache itemCache = (ItemCache)ObjectAgent.getObjectCache(hContext, objId.getKey());
		
			// releasedChanges must hold a Boolean for each id that reaches this line; true means
			// only released changes count.
			boolean mcoToo = !((Boolean)releasedChanges.get(objId)).booleanValue();
			
			CMObjectID tmpID = changeId;
		
			// Only a class 1450 change under the released-only rule gets its entry replaced by the
			// single-item lookup.
			if( !tmpID.isNull() && !mcoToo && tmpID.getObjClass() == 1450 )
			{
				
				tmpID = ((ItemCacheRev)itemCache.loadTable(hContext,1)).getLatestChange();
				
				if (tmpID == null)
					tmpID = new CMObjectID(931, 0);
				
				itemLatestCahnges.put(objId, getLatestChange( hContext, objId, mcoToo ));
					
			}
		
		}
		
		return itemLatestCahnges;
	
	}
	
	/**
	 * Returns true if item is released
	 * @param	hContext		the client context
	 * @return	true if released
	 */	 
	 
	public boolean isItemReleased( IClientContext hContext, CMObjectID id ) throws CMAppException
	{

		// A null id reads as not released.
		if (id == null)
			return false;
		
		// check cache state first
		
		ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext,id.getKey());
		if (cache.isVOTableInCache(hContext,0)) {
		
			CMObjectID changeID = ((VOTableCoverPageItem)cache.loadTable(hContext,0)).getLatestChange();
		
			// From the cache, released means the latest change has a positive object id.
			return (changeID != null && changeID.getObjectID() > 0);
			
		} else {
		
			// not in cache
			
			ItemDAO dao = (ItemDAO) getObjectDAO();
			return dao.isItemReleased(id.getObjectID());
			
		}
		
	}
	
	/**
	 * Gets latest SCO id for item, site and revision
	 * @param  context the client context
	 * @return id representing the latest SCO
	 */
	 
	public CMObjectID getLatestSCOForRev(IClientContext context, CMObjectID item, int site, String rev) throws CMAppException
												
	{

		return m_itemRev.getLatestSCOForRev(context, item,site,rev);

	}
	
	/**
	 * Checks to see if the specified table is redlinable
	 * @param  int table id
	 * @return True/False
	 */ 
	public boolean isTableRedlinable(int table)
	{
	   // Only tables 6 and 10 are redlinable.
	   if( table == 6 || table == 10 )
		  return true;
	   else
		  return false;
	}

	/**
	* Checks whether the table is writable for the request's revision and site.
	* @return true if writable
	*/
	public boolean canModifyTable(IClientContext hContext, CMObjectID id, RequestRow request, int table) throws CMAppException
	{
		return isTableWritable(hContext, id, table, request.getRevision(), request.getSiteID());
	}

	/**
	* Check all components in the BOM to verify if the user has
	* DISCOVER privilege on them. If all components are discoverable
	* return true; if any component is not discoverable return false.
	* @return boolean
	*/
	boolean CheckForDiscForBomNMfrList(IClientContext hContext, CMObjectID id) throws CMAppException
	{
	  // the default value is true
	  boolean hasDiscover = true;
	  BaseRow cRow;
	  CMDiscover discObject;
	  // Only the BOM table's rows are walked. An empty BOM gives true, and the loop stops at the
	  // first row lacking privilege 23.
	  Iterator iter = m_itemBom.loadCachedTable( hContext, id ).getIterator();
	  while ( iter.hasNext() )
	  {
		cRow = (BaseRow)iter.next();
		discObject = cRow.getDiscoverObject(hContext);
		if ( !hContext.hasPrivilege(23, discObject) )
		{
			  hasDiscover = false;
			  break;
		}
	  }
	  return hasDiscover;
	}

	/**
	 * Gets the sites associated with the item, null if sites are not licensed
	 */
	public int[] getItemSitesAssoc(IClientContext hContext, CMObjectID itemID) throws CMAppException
	{
		if ( ! m_itemSite.isLicensed() )
		{
			// Null means sites are unlicensed, not that the item has none. Callers such as
			// getPreliminaryAffectedSites pass it on as is.
			return null;
		}
	 
		ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext,itemID.getKey());
	 
		return cache.getItemSitesAssoc(hContext);
	}

	public boolean itemHasSites(IClientContext context, CMObjectID itemID) throws CMAppException
	{
		if ( ! m_itemSite.isLicensed() )
		{
		  // False both when sites are unlicensed and when the item has no site associations.
		  return false;
		}

		ItemCacheSite siteTable = (ItemCacheSite) m_itemSite.loadCachedTable( context, itemID );
		int[] itemSites = siteTable.getItemSitesAssoc( context );
		return (itemSites != null && itemSites.length != 0);
	}
	
	/**
	 * Gets the prior released change for an item change
	 * @param  hContext	the client context
	 * @param  itemID		the item
	 * @param  changeID		the change for which to find the prior change
	 * @return the prior change, null if none found
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getRevPriorReleasedChange( IClientContext hContext, CMObjectID itemID, 
																					CMObjectID changeID ) throws CMAppException
																			 
	{
		// get base revision number for change
		String revNumber = m_itemPend.getBaseRevNumberForChange(hContext, itemID, changeID);
		
		if(revNumber == null)
		{
			// With no pending base revision, this relies on the revision table's row order. The
			// row right after the change's own row is the prior one. If the change is missing or
			// on the last row, null is returned.
			IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
			Iterator iter = revTable.getIterator();
			
			// the row following the change's own row is the prior one
			while(iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				if(row.getRelatedCMObjID().equals(changeID))
				{
					break;
				}
			}
			if(iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				return row.getRelatedCMObjID();
			}
		}
		else
		{
			int index1 = revNumber.indexOf("(");
			int index2 = revNumber.lastIndexOf(")");
			// Strips one pair of brackets: for "(B)" the indexes are 0 and 2, giving "B". With no
			// brackets both are -1, the sum is -2, and the string is used unchanged.
			if(index1+index2 > 0)
			{
				index1++;
				revNumber = revNumber.substring(index1,index2);
			}
			IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
			Iterator iter = revTable.getIterator();
			while(iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				String rowRev = row.getValueByAtt(1006);
				// Each row's attribute 1006 value must be non-null for this compare.
				if( rowRev.equals(revNumber))
				{
					return row.getRelatedCMObjID();
				}
			}
			
		}
		return null;

	}
	/**
	 * Gets the base revision for a pending change
	 * @param  hContext	the client context
	 * @param	itemID	the item
	 * @param  changeID		the change for which to find the base revision
	 * @return CMObjectID
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getBaseRevForChange( IClientContext hContext, CMObjectID itemID, 
																					CMObjectID changeID, CMObjectID siteID ) throws CMAppException
	{
		// first try the pending search - if not found, search rev history
		String revNumber = m_itemPend.getBaseRevNumberForChange(hContext, itemID, changeID);
		
		CMObjectID id = null;
		if(revNumber == null)
		{
			// revNumber is null on this path, so the revision search works from changeID and
			// siteID alone.
			id = m_itemRev.getBaseRevForChange(hContext, itemID, changeID, revNumber, siteID);
		}
		else if(revNumber.equals("(ECO)") || revNumber.equals("(MCO)"))
		{
			// The exact strings "(ECO)" and "(MCO)" carry no revision, so the latest ECO from
			// revision history is used.
			id = m_itemRev.getLatestECO(hContext,itemID);
		}
		else
		{
			int index1 = revNumber.indexOf("(");
			int index2 = revNumber.lastIndexOf(")");
			if(index1+index2 > 0)
			{
				index1++;
				revNumber = revNumber.substring(index1,index2);
			}
			id = m_itemRev.getBaseRevForChange(hContext, itemID, changeID, revNumber, siteID);
		}
		return id;
	}
	
	/**
	 * Gets the latest released ECO for an item
	 * @param  hContext	the client context
	 * @param  id		the item
	 * @return the latest released ECO
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getLatestReleasedECO( IClientContext hContext, CMObjectID id ) throws CMAppException
	{
		return m_itemRev.getLatestECO(hContext, id);	 
	}
	
	/**
	 * Gets the latest pending ECO for an item
	 * @param  hContext	the client context
	 * @param  id		the item
	 * @return the pending ECO
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getLatestPendingECO( IClientContext hContext, CMObjectID id ) throws CMAppException
	{
		return m_itemPend.getLatestECO(hContext, id);	 
	}	
	
	/**
	* Gets the released ECO prior to the given change for the item.
	* @return the prior ECO, the empty ECO if none found, or null if the change id is 0
	* @throws CMAppException if fails
	*/
	public CMObjectID getReleasedECOPriorChange( IClientContext hContext, CMObjectID itemID, 
																					 CMObjectID changeID, CMObjectID siteID ) throws CMAppException
	{
		  CMObjectID result = null;	
		  boolean findChange = false;
		  IChangeService changeService = IChangeService.INSTANCE;
		  // there is no change id for ECO's Prior change..
		  if(changeID.getObjectID()==0)
	      {
			 return null;
	      }

		  // If the change is already released, search the rev history after it
		  if(changeService.inReleaseState(hContext,changeID))
		  {
		      IBaseServerTable revTable;
			  revTable = m_itemRev.loadCachedTable(hContext, itemID);
			  for(Iterator iter = revTable.getIterator();iter.hasNext();)
			  {
			      BaseRow row = (BaseRow)iter.next();
	              // Rows with flag 11 set are ignored, and only class 6000 rows are compared. The
	              // answer is the first such row after the change's own row.
	              if(row.isSet(11))
				  continue;
	              if (row.getObjClass() == 6000)
				  {
				      if (row.getObjKey().equals(changeID.getKey()))
					  {
					      findChange = true;	
					      continue;				
					  }
					  else
					  {
						  if (findChange)
						  {
						      result = new CMObjectID(row.getObjKey());
							  break;
						  }
					  }
				  }
			  }
		  }
		  else 
		  {
		      // A change not yet released takes the latest released ECO as its prior.
		      result = getLatestReleasedECO(hContext,itemID);
		  }	            
		  
		  
		  if (result == null)
		  {
		    // no prior ECO found
	        result = new CMObjectID(931,0);
		  }
	  	  return result;
	}

	/**
	 * Gets the initialy released MCO for an item
	 * @param  hContext	the client context
	 * @param  itemID		the item
	 * @return the initialy released MCO, null if none
	 * @throws CMAppException if fails
	 */
	 
	private CMObjectID getInitiallyReleasedMCO( IClientContext hContext, CMObjectID itemID ) throws CMAppException
	{
		// get initialy released change
		CMObjectID changeID = getFirstReleasedChange( hContext, itemID );
		
	   // check to see if it was an MCO
	   if (changeID != null && changeID.getObjClass() == 1450) 
			return changeID;
	   else 
			return null;
	 
	}
	
	 /**
	 * Gets the P/C Attachments revision for a specific change
	 * @param   changeID 	Id representing the change to get data for
	 * @param   itemID 	Id representing the item to get data for
	 * @return int- global revision id
	 * @throws  CMAppException	if fail
	 */
	 
	public int getAttachmentRevID( IClientContext hContext, CMObjectID itemID, 
																			CMObjectID changeID ) throws CMAppException
																			 
	{
		// Changes of any class other than 1450 or 11907 use their own object id.
		int iChangeID = changeID.getObjectID();

		if (changeID.getObjClass() == 1450) {
		
			CMObjectID latestReleasedChange = getLatestReleasedChange( hContext, itemID, false );
		
			// item has never been released
	
			if (latestReleasedChange == null) {
			
				// 0 is the result whenever no earlier released revision applies: never released,
				// the initial MCO case, or no released ECO.
				iChangeID = 0;
				
			} else {
	
				// check for initial released mco
															 
				CMObjectID initReleasedMCO = getInitiallyReleasedMCO( hContext, itemID );
				// An MCO that was the first release, or that is itself the latest release, has no
				// earlier attachment revision.
				if ((initReleasedMCO != null) &&
					((initReleasedMCO.equals(changeID)) ||
					 (initReleasedMCO.equals(latestReleasedChange)))) {
					
					iChangeID = 0;
				
				} else if (!releasedRevExists( hContext, itemID, changeID )) {
					
					CMObjectID latestReleasedECO = getLatestReleasedECO( hContext, itemID );
					
					if (latestReleasedECO != null) {
						iChangeID = latestReleasedECO.getObjectID();
					} else {
						iChangeID = 0;
					}

				} else {
					CMObjectID chgID = getBaseRevForChange(hContext, itemID, changeID,new CMObjectID(11760,0));
					// Only a class 6000 base revision yields an id; any other class gives 0.
					if(chgID.getObjClass() == 6000)
					iChangeID = chgID.getObjectID();	
					else
					iChangeID = 0;
				}
			
			}
		
		} else if (changeID.getObjClass() == 11907) {
		
			iChangeID = getGlobalBaseRevIDForSCO( hContext, itemID, changeID, false );
	
		}
				
		return iChangeID;	
 	}

		/**
	 * Gets an array of site ids that would need regeneration during change promotion
	 * @param  hContext	the client context
	 * @param  itemID		the item
	 * @param  changeObjID		the change object id
	 * @param  tInfo		the transaction info
	 * @return integer array of site ids
	 */	
	public int[] getPreliminaryAffectedSites( IClientContext hContext, CMObjectID itemID, 
										CMObjectID changeObjID, TransactionInfo tInfo
									   ) throws CMAppException
	{
		IntArray siteList = new IntArray();
		
		// get user site
		int[] userSites = getItemSitesAssoc(hContext,itemID);
						 
		// get prelim bom sites
		int[]bomSites = null;
		// Both site arrays must be non-null, since their lengths are read below. userSites may be
		// null when sites are unlicensed.
		bomSites = m_itemBom.anyItemPreliminaryRows(hContext, itemID, tInfo, userSites);
								
		// get prelim mfr sites
		int[]mfrSites = null;
		mfrSites = m_itemMfr.anyItemPreliminaryRows(hContext, itemID, tInfo, userSites);
										   
		// add bom sites for consolidation
		for (int i = 0; i < bomSites.length; i++) {
		
			// BOM sites are appended as given; only MFR sites are checked against the list. For
			// BOM {3, 5} and MFR {5, 7} the result is {3, 5, 7}.
			siteList.append(bomSites[i]);	 
			
		}
				 
		// add mfr sites for consolidation
		for (int j = 0; j < mfrSites.length; j++) {
		
			if (!siteList.contains(mfrSites[j])) {
				siteList.append(mfrSites[j]);
			}
			
		}
				  
		// return array of sites needing update			
		return siteList.toArray();
		 
	}
	
	/**
	* Gets the Latest Released MCO for the item...
	*/
	
	public CMObjectID getLatestReleasedMCO(IClientContext hContext, CMObjectID itemID)throws CMAppException
	{
		IBaseServerTable revTable;
		revTable = m_itemRev.loadCachedTable(hContext, itemID);
		for(Iterator iter = revTable.getIterator();iter.hasNext();)
		{
			BaseRow row =  (BaseRow)iter.next();
		    // The first row in table order with class 1450 and flag 11 unset wins. Null when none
		    // matches.
		    if(row.getObjClass()==1450 && !row.isSet(11))
			{
				return new CMObjectID(row.getObjClass(),row.getObjID());	
			}
		}
		return null;
	}	
	/**
	 * Get item banner attribute
	 */
	protected String getBannerValue(IClientContext hContext, CMObjectID objID, int attachID, int fileVersion, int page, CMObjectID changeID, int lPropID, int lTextPropID) throws CMAppException
	{
		String strWatermarkText = hContext.getMessageText("IDS_STR_WATERMARKTEXT");
		int lClassID = objID.getObjClass();
		boolean bIsTextAttributeName = false;
		boolean bSpecialHandling = false;

		// get banner text & value strings
		ADictionary dict = ADictionary.getInstance();
		ADNode node = getBannerNodeByClassID(dict, lClassID);
		String strValueText = node.getPropValue(lTextPropID);
		if(strValueText == null)
			strValueText = "";
		else if(strValueText.startsWith("$ATTRIBUTENAME"))
		{
			// A "$ATTRIBUTENAME" prefix clears the text here; it is later replaced by the
			// property's own value plus ":" once an attribute value is found.
			bIsTextAttributeName = true;
			strValueText = "";
		}
		
		// special handling for watermark
		boolean bWaterMark = lPropID == 249 && lTextPropID == 288;
		String strValue = node.getPropValue(lPropID);
		if(strValue == null)
			strValue = "";
		if(strValue.equals(strWatermarkText) || bWaterMark)
		{
			boolean bIsLatestRev = false;
			boolean bIsRevPending = pendingRevExists(hContext, objID, changeID);
			boolean bIsRevReleased = false;
			// A change with object id 0, or no change, counts as neither latest nor released.
			if( !bIsRevPending && changeID != null && changeID.getObjectID() != 0)
			{
				if(getLatestReleasedChange(hContext, objID, false).equals(changeID))
					bIsLatestRev = true;
				else
					bIsRevReleased = true;
			}

			// A released revision that is not the latest gets property 247, and a pending one gets
			// property 246. The latest revision or the no-change case falls back to property 249,
			// but only outside the watermark pair.
			if(bIsRevReleased)
				return node.getPropValue(247);
			else if(bIsRevPending)
				return node.getPropValue(246);
			else if((bIsLatestRev && !bWaterMark)
				  || (!bWaterMark && !bIsLatestRev && !bIsRevReleased && !bIsRevPending))
			{
				strValue = node.getPropValue(249);
				if(strValue == null)
					strValue = "";
				if(bIsTextAttributeName)
				{
					bIsTextAttributeName = false;
					strValueText = "";
				}
				lPropID = 249;
			}
		}
		String strReturn = getBannerStringValue(hContext, objID, strValue, changeID);
		if( strReturn == null)
		{
			int lAttID = getViewerPropAttID(objID.getObjClass(), lPropID);
			if(lAttID > 0)
			{
				if(!isBannerAttibuteVisible(hContext, lClassID, lAttID))
					return strValue.equals("")?strValue.concat(strValueText):strValue.concat(":").concat(strValueText);

				int sTableID = AgAdminData.getTableId( objID, lAttID );
				if (sTableID == 1)
				{
				  // Attributes in table 1 yield null when tab 2 is hidden for the class.
				  if( !AgAdminData.isTabVisible(hContext, lClassID, 2) )
					   return null;
				}
				strReturn = getBannerAttributeValue(hContext, objID, sTableID, lAttID, attachID, fileVersion, page, changeID);
				
				// get formating for some attribute types
				CMAttInfo att = getAttInfo(hContext, objID, lAttID);
				// Data type 4 values go through date formatting, and user-type 1 values through
				// user formatting, before any prefix is added.
				if(att.getDataType() == 4)
				{
					strReturn = getBannerDateString(strReturn);
				}
				else if(att.getUserType() == 1)
				{
					strReturn = getBannerUserString(strReturn);
				}
				
				if(bIsTextAttributeName)
				{
					// This flag stops the prefix step after this block from adding the text a
					// second time.
					bSpecialHandling = true;
					strValueText = node.getPropValue(lPropID);
					if(strValueText != null && strValueText.length() != 0 )
						strValueText += ":";
					String strTemp = strValueText;
					if(strReturn != null )
						strTemp = strTemp.concat(strReturn);

					strReturn = strTemp;
				}
			}
		}

		// The prefix text goes before the value even when the value is null, so the result can be
		// the text alone.
		if(strValueText != null && strValueText.length() != 0 && !bSpecialHandling)
		{
			String strTemp = strValueText;
			if(strReturn != null )
				strTemp = strTemp.concat(strReturn);
			strReturn = strTemp;
		}
		return strReturn;
	}
	
	/**
	* Do bulk change for item in BOM table
	* @param  id CMObjectID representing the parent to change
	* @param  changeID CMObjectID representing the change to use
	* @param  siteID CMObjectID representing the site to which the change applies
	* @param  itemNumber item to replace
	* @param  newItemNumber new item to replace it with
	* @param  warning warning mask
	* @param  bRemove remove item flag
	* @exception CMAppException thrown if failure occurs
	*/
	public void doBulkChangesBOM( IClientContext hContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
										String itemNumber, String newItemNumber, CMWarning warning, boolean bRemove
									) throws CMAppException
	{
		// if BOM not visible on layout, do nothing
		if( !AgAdminData.isTabVisible(hContext, id.getSubClass(), 3) )
		   return;

		// attribute IDs and values for the update request
		int[] attIDs = new int[1];
		// These one-element arrays are reused for every matching row. They always hold attribute
		// 1011 and newItemNumber.
		String[] attValues = new String[1];
		
		// load BOM table by changeID and siteID
		RequestLoadTable requestLoad = new RequestLoadTable( 6, warning, 0, 0, changeID, siteID, 0);
	
		// Rows come from the BOM as seen under the given change and site, so edits apply to that
		// view.
		IBaseClientTable cTable = m_itemBom.marshalTable(hContext, id, requestLoad);

		// get index to item
		int col_ATT_BOMITEMNUMBER = cTable.findColumn(1011);
		
		// for each row in the table
		for ( Iterator iter = cTable.getIterator(); iter.hasNext(); )
		{
			// Matching is exact string equality on attribute 1011. itemNumber must be non-null,
			// and every matching row gets its own update or delete request.
			VORow row = (VORow) iter.next();
			
			// check to see if it matches item to search by
			if( !itemNumber.equals(row.getValue(col_ATT_BOMITEMNUMBER)) )
				continue;

			if(!bRemove)
			{
				// Modify the existing item with item
				// set attribute values
				attIDs[0] = 1011;
				attValues[0]= newItemNumber;

			
				// set request to change rows
				RequestRowActive request = new RequestRowActive( 6, warning, row.getID(), attIDs, attValues, changeID, siteID);
						
				// do update
				updateRow(hContext, id, request);
			}
			else
			{
				// Delete the existing item 
				RequestRowActive request = new RequestRowActive( 6, warning, row.getID(), changeID, siteID);

				// do delete
				deleteRow(hContext, id, request);
			}
		}
	}


	/**
	 * Applies one bulk BOM action to every BOM row whose item number equals itemNumber: 2 replaces
	 * it with newItemNumber, 3 removes the row and 4 appends one new row. Returns with nothing
	 * changed and no history when BOM tab 3 is hidden for the subclass.
	 */
	@Override
	public void doBulkChangesBOM(IClientContext hContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String itemNumber,
	        String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 3))
		{
			return;
		}

		int[] attIDs = new int[1];
		String[] attValues = new String[1];
		int col_ATT_BOMITEMNUMBER;

		RequestLoadTable requestLoad = new RequestLoadTable(6, warning, 0, 0, changeID, siteID, 0);
		IBaseClientTable cTable = m_itemBom.marshalTable(hContext, id, requestLoad);

		col_ATT_BOMITEMNUMBER = cTable.findColumn(1011);

		java.util.Iterator iter = cTable.getIterator();

		// 2 = replace, 3 = remove, 4 = add
		if (bulkAction == 3 || bulkAction == 2)
			while (iter.hasNext())
			{
				VORow row = (VORow) iter.next();
				if (itemNumber.equals(row.getValue(col_ATT_BOMITEMNUMBER)))
				{
					if (bulkAction == 2)
					{
						attIDs[0] = 1011;
						attValues[0] = newItemNumber;
						RequestRowActive request = new RequestRowActive(6, warning, row.getID(), attIDs, attValues,
						        changeID, siteID);
						updateRow(hContext, id, request);
					}
					else
					{
						RequestRowActive request = new RequestRowActive(6, warning, row.getID(), changeID, siteID);
						deleteRow(hContext, id, request);
					}
				}
			}
		// Add does not depend on matches. It always appends exactly one row that already carries
		// the new number.
		if (bulkAction == 4)
		{
			attIDs[0] = 1011;
			attValues[0] = newItemNumber;
			RequestRowActive request = new RequestRowActive(6, warning, 0, attIDs, attValues, changeID, siteID);
			this.appendUpdateRow(hContext, id, request);
		}

		//	Add BULK Change History for BOM
		IChangeService change = IChangeService.INSTANCE;
		int statusId = change.getCurStatusID(hContext, changeID);
		// The row edits above are kept even when this returns, but no history entry is written
		// while the change's status type is zero or less.
		if (change.getStatusType(hContext, changeID, statusId) <= 0)
		{
			return;
		}

		int changeHistoryTbID = change.getHistoryTableID();
		BaseServiceChangeHistory changeHistory = (BaseServiceChangeHistory) change.getTable(changeHistoryTbID);

		int site = siteID.getObjectID();
		// For an action other than 2, 3 or 4 no rows change, yet an entry with empty details is
		// still appended once the status test passes.
		StringBuffer details = new StringBuffer();
		if (bulkAction == 4)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_ADD));
		}
		else if (bulkAction == 2)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REPLACE));
		}
		else if (bulkAction == 3)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REMOVE));
		}

		changeHistory.appendHistory(hContext, changeID, 0, 102, false, details.toString(), null,
		        id, site, null, false, false, false, null, statusId, 0, null);

		// Invalidating after the append makes the next read of the history table reload it and
		// show the new entry.
		change.invalidateTable(hContext, changeID, changeHistoryTbID);

	}

	/**
	 * Applies one bulk BOM action to a single known row instead of searching by item number. The
	 * tab and history rules match the overload above.
	 */
	@Override
	public void doBulkChangesBOM(IClientContext hContext, int rowID, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
	        String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 3))
		{
			return;
		}

		int[] attIDs = new int[1];
		String[] attValues = new String[1];

		if (bulkAction == 2)
		{
			attIDs[0] = 1011;
			attValues[0] = newItemNumber;
			RequestRowActive request = new RequestRowActive(6, warning, rowID, attIDs, attValues, changeID, siteID);
			updateRow(hContext, id, request);
		}
		else if (bulkAction == 3)
		{
			RequestRowActive request = new RequestRowActive(6, warning, rowID, changeID, siteID);
			deleteRow(hContext, id, request);
		}
		else if (bulkAction == 4)
		{
			// Add takes two steps here: it appends a blank row, then sets the item number on that
			// row's new ID.
			RequestRowActive request = new RequestRowActive(6, warning, changeID, siteID);
			IBaseRow newRow = appendRow(hContext, id, request);
			attIDs[0] = 1011;
			attValues[0] = newItemNumber;
			request = new RequestRowActive(6, warning, newRow.getID(), attIDs, attValues, changeID, siteID);

			updateRow(hContext, id, request);
		}

		//	Add BULK Change History for BOM
		IChangeService change = IChangeService.INSTANCE;
		int statusId = change.getCurStatusID(hContext, changeID);
		if (change.getStatusType(hContext, changeID, statusId) <= 0)
		{
			return;
		}

		int changeHistoryTbID = change.getHistoryTableID();
		BaseServiceChangeHistory changeHistory = (BaseServiceChangeHistory) change.getTable(changeHistoryTbID);

		int site = siteID.getObjectID();
		StringBuffer details = new StringBuffer();
		if (bulkAction == 4)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_ADD));
		}
		else if (bulkAction == 2)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REPLACE));
		}
		else if (bulkAction == 3)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REMOVE));
		}

		changeHistory.appendHistory(hContext, changeID, 0, 102, false, details.toString(), null,
		        id, site, null, false, false, false, null, statusId, 0, null);

		change.invalidateTable(hContext, changeID, changeHistoryTbID);
	}

	/**
	 * Replaces or removes every manufacturer row that matches both name and part number. Unlike
	 * the BOM variant, it writes no change history.
	 */
	@Override
	public void doBulkChangesMfrPart(IClientContext hContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String mfrName,
	        String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 5))
		{
			return;
		}

		int[] attIDs = new int[2];
		String[] attValues = new String[2];
		int col_ATT_MFRMFRNAME;
		int col_ATT_MFRPARTPARTNUMBER;

		RequestLoadTable requestLoad = new RequestLoadTable(10, warning, 0, 0, changeID, siteID, 0);
		IBaseClientTable cTable = m_itemMfr.marshalTable(hContext, id, requestLoad);

		col_ATT_MFRMFRNAME = cTable.findColumn(1902);
		col_ATT_MFRPARTPARTNUMBER = cTable.findColumn(1946);

		Iterator iter = cTable.getIterator();
		while (iter.hasNext())
		{
			VORow row = (VORow) iter.next();
			if (mfrName.equals(row.getValue(col_ATT_MFRMFRNAME)) && mfrPartNumber.equals(row.getValue(col_ATT_MFRPARTPARTNUMBER)))
			{
				if (bRemove == false)
				{
					StringBuffer fullMfrPartNumber = new StringBuffer();
					fullMfrPartNumber.append(newMfrName);
					fullMfrPartNumber.append("::");
					int index = newMfrPartNumber.indexOf("::");
					// This keeps only the text after the first "::" in the new part number and
					// prefixes the new manufacturer name. For example, "M1" with "Old::P7" gives
					// "M1::P7" and "M1" with "P7" gives "M1::P7". An index of -1 (no separator) or
					// 0 (leading "::") keeps the whole string, so "::P7" gives "M1::::P7".
					if (index > 0 && index < newMfrPartNumber.length())
					{
						fullMfrPartNumber.append(newMfrPartNumber.substring(index + 2));
					}
					else
					{
						fullMfrPartNumber.append(newMfrPartNumber);
					}

					attIDs[0] = 1902;
					attIDs[1] = 1946;
					attValues[0] = newMfrName;
					attValues[1] = fullMfrPartNumber.toString();
					RequestRowActive request = new RequestRowActive(10, warning, row.getID(), attIDs, attValues,
					        changeID, siteID);
					updateRow(hContext, id, request);
				}
				else
				{
					RequestRowActive request = new RequestRowActive(10, warning, row.getID(), changeID, siteID);
					deleteRow(hContext, id, request);
				}
			}
		}
	}

	/**
	 * Single-row manufacturer edit. Only action 5 updates the row; every other action value
	 * deletes it.
	 */
	@Override
	public void doBulkChangesMfrPart(IClientContext hContext, int rowID, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
	        String newMfrName, String newMfrPartNumber, CMWarning warning, int bulkAction) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 5))
		{
			return;
		}
		int[] attIDs = new int[2];
		String[] attValues = new String[2];

		if (bulkAction == 5)
		{
			StringBuffer fullMfrPartNumber = new StringBuffer();
			fullMfrPartNumber.append(newMfrName);
			fullMfrPartNumber.append("::");
			int index = newMfrPartNumber.indexOf("::");
			if (index > 0 && index < newMfrPartNumber.length())
			{
				fullMfrPartNumber.append(newMfrPartNumber.substring(index + 2));
			}
			else
			{
				fullMfrPartNumber.append(newMfrPartNumber);
			}

			attIDs[0] = 1902;
			attIDs[1] = 1946;
			attValues[0] = newMfrName;
			attValues[1] = fullMfrPartNumber.toString();
			RequestRowActive request = new RequestRowActive(10, warning, rowID, attIDs, attValues, changeID,
			        siteID);
			updateRow(hContext, id, request);
		}
		else
		{
			RequestRowActive request = new RequestRowActive(10, warning, rowID, changeID, siteID);
			deleteRow(hContext, id, request);
		}
	}

	/**
	 * After the base reload, this picks the refresh work by pid. The attribute-driven branch (pids
	 * 97 and 100 with table 0, 11 or 12) follows each dirty attribute to the tables that show it.
	 */
	@Override
	public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo)
	        throws CMAppException
	{
		super.reloadObject(hContext, objID, row, request, tInfo);

		int pid = request.getPID();
		boolean fRefreshFolder = false;
		int[] dirtyIDs = request.getDirtyAttrIDs();

		switch (pid)
		{
			case 56:
			{
				int dTableID = request.getTableID();
				CMObjectID tempID = row.getRelatedCMObjID();
				if (dTableID == 3)
				{
					patchBomFlags(hContext, objID, new CMObjectID(0, 0), pid, request, tInfo);
					patchRelativeTables(hContext, objID, tempID, dTableID, 4, pid, request, tInfo);
					tInfo.addRefreshTableEvent(tempID, 4);
				}
				else if (dTableID == 9)
				{
					tInfo.addRefreshTableEvent(tempID, 1);
					// Rows of tables 9 and 10 must be ItemMfrRow, or this cast throws.
					tInfo.addRefreshTableEvent(new CMObjectID(1442, ((ItemMfrRow) row).getMfrObjID()), 1);
				}
				else if (dTableID == 13)
				{
					markRelatedObjectsDirty(hContext, objID, 2, 1, tInfo);
				}
				else if (dTableID == 27)
				{
					CMObjectID changeID = request.getRevision();
					patchModelBomInstancesFlags(hContext, objID, changeID, pid, request, tInfo);
				}
				break;
			}

			case 58:
			case 64:
				fRefreshFolder = true;
				break;

			case 67:
			{
				markRelatedObjectsDirty(hContext, objID, 1, tInfo);
				markRelatedObjectsDirty(hContext, objID, 2, tInfo);
				break;
			}

			case 97:
			case 100:
			{
				int tableID = request.getTableID();
				// Tables other than 0, 11 and 12 are handled by table ID and then leave the switch
				// at the break below. Those three tables fall through to the dirty-attribute scan.
				if (tableID != 0 && tableID != 11
				        && tableID != 12)
				{
					if (tableID == 3 || tableID == 6)
					{
						if (tableID == 3)
							patchRelativeTables(hContext, objID, row.getRelatedCMObjID(), tableID, 4,
							        pid, request, tInfo);
						else
						{
							// patch the related table in a background thread when a cache time is configured
							ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
							int pendingWUTableCacheTime = prefNode.getPropIntValue(958);
							// When the cache time is positive, the patch runs on a separate thread
							// that shares this request and tInfo, while the BOM flags and refresh
							// event below still run at once. Otherwise table 24 is patched inline.
							if (pendingWUTableCacheTime > 0)
							{
								PendingWUTable newThread = new PendingWUTable();
								newThread.setIBaseService(this);
								newThread.setPendingWUTableCacheTime(pendingWUTableCacheTime);
								newThread.setContextId(hContext);
								newThread.setObjID(objID);
								newThread.setRelatedObjID(row.getRelatedCMObjID());
								newThread.setTableID(tableID);
								newThread.setPID(pid);
								newThread.setRequestRow(request);
								newThread.setTransactionInfo(tInfo);
								newThread.isPatching(true);
								newThread.start();
							}
							else
							{
								patchRelativeTables(hContext, objID, row.getRelatedCMObjID(), tableID, 24, pid,
								        request, tInfo);
							}
						}

						patchBomFlags(hContext, objID, new CMObjectID(0, 0), pid, request, tInfo);
						tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), 4);
					}
					else if (tableID == 9 || tableID == 10)
					{
						tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), 1); // update Item Manufacturers table if Mfr Name/part changed
						CMObjectID mfrObjID = new CMObjectID(1442, ((ItemMfrRow) row).getMfrObjID());
						tInfo.addRefreshTableEvent(mfrObjID, 1); // update Manufacturers table - Used On Items if Mfr Name/part changed
					}
					else if (tableID == 27)
					{
						CMObjectID changeID = request.getRevision();
						patchModelBomInstancesFlags(hContext, objID, changeID, pid, request, tInfo);
					}
					break;
				}

				int len = dirtyIDs.length;
				int classID = objID.getObjClass();
				LongArray dirtyTables = new LongArray();
				for (int i = 0; i < len; i++)
				{
					int att = dirtyIDs[i];
					if (att == 1002 || att == 1001)
					{
						fRefreshFolder = true; // need to update reference object icon if name or desc changes
					}
					if (att == 1002 || att == 2000004612)
					{
						// Pending rows are updated only when list 2 is already in the cache. An
						// uncached list is not loaded for this.
						ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
						if (cache.isCached(2))
						{
							IBaseServerTable pendList = cache.loadTable(hContext, 2);
							CMObjectID revID = request.getRevision();
							java.util.Iterator pendRows = pendList.getIterator();
							while (pendRows.hasNext())
							{
								BasePendRow pendRow = (BasePendRow) pendRows.next();
								CMObjectKey changeKey = pendRow.getChangeKey();

								// This tests the edited row's site, not the pending row's, so a
								// non-zero site skips every pending row.
								if (row.getSiteID() != 0)
								{
									continue;
								}
								//check if/which operator changed desc
								boolean condition = false;
								if (revID.getObjectID() == 0)
								{
									condition = (changeKey.getObjID() == 0);//it's mco
								}
								else
								{
									condition = revID.getKey().equals(changeKey);//it's eco
								}

								// With no change, or a released one, the match rule is recomputed.
								// With warning 840 set, it matches every row when there is no
								// revision, and otherwise only rows that have a change. Without
								// 840, && binds before ||, so a row matches if it already matched
								// or if its class is not 6000 (and, under a revision, it also has
								// a change).
								if (revID.getObjectID() == 0 || IChangeService.INSTANCE.inReleaseState(hContext, revID) == true)
								{//no change or released change
									int objClass = pendRow.getObjClass();
									if (request.getWarningMask().isSet(840))
									{
										condition = revID.getObjectID() == 0 ? true : (changeKey.getObjID() != 0);
									}
									else
									{
										condition = revID.getObjectID() == 0 ? condition || objClass != 6000
										        : condition || objClass != 6000 && changeKey.getObjID() != 0;
									}
								}

								if (condition)
								{
									if (att == 1002)
									{
										pendRow.setDesc(request.getDirtyAttributeValue(att));

									}
									else if (att == 2000004612)
									{
										String wt = request.getDirtyAttributeValue(att);
										setWeightInPendingRow(wt, pendRow);
									}
								}
							}
						}
					}
					// A subclass of zero or less falls back to the object class when the related
					// tables are looked up.
					int subClassID = objID.getSubClass() <= 0 ? classID : objID.getSubClass();
					LongArray temp = AgAdminData.getRelatedTables(hContext, subClassID, att);
					if (temp != null)
					{
						long tl[] = temp.getArray();
						int nTable = temp.getCount();
						for (int j = 0; j < nTable; j++)
						{
							long table = tl[j];
							// Each table is collected once, so a table reached by several dirty
							// attributes is handled once.
							if (!dirtyTables.find(table))
							{
								dirtyTables.append(table);
							}
						}
					}
				}
				boolean fReloadBom = false;
				boolean fReloadWhere = false;
				boolean fReloadChange = false;
				boolean fReloadMfr = false;
				long targets[] = dirtyTables.getArray();
				len = dirtyTables.getCount();
				for (int i = 0; i < len; i++)
				{
					// each entry holds the class ID in its high 32 bits and the table ID in its low bits
					long target = targets[i];
					// For example, (9000L << 32) | 805 gives cID 9000 and tID 805. Only the low 16
					// bits become tID.
					int cID = (int) (target >> 32);
					int tID = (int) (target & 0xFFFF);
					switch (cID)
					{
						case 1450:
						case 6000:
						case 7000:
						case 8000:
						case 11000:
						case 11907:
						case 2000002575:
						{
							if (tID == 809)
							{
								fReloadChange = true;
							}
							// For an item, these classes force a change reload whatever the table
							// ID is.
							if (objID instanceof CMObjectIDITEM)
							{
								fReloadChange = true;
							}
							break;
						}
						case 9000:
						case 10000:
						{
							if (tID == 805)
							{
								fReloadBom = true;
							}
							else if (tID == 803)
							{
								fReloadWhere = true;
							}
							break;
						}
						case 1442:
						{
							if (tID == 1172)
							{
								fReloadMfr = true;
							}
							break;
						}
						case 1483:
						{
							if (tID == 1460)
							{
								fReloadMfr = true;
							}
							break;
						}
					}

				}
				if (fReloadBom)
				{
					markRelatedObjectsDirty(hContext, objID, 3, 4,
					        pid, request, tInfo);
					patchBomFlags(hContext, objID, new CMObjectID(0, 0), pid, request, tInfo);
				}
				if (fReloadWhere)
				{
					//check whether the current Item (whose info is dirty)
					//is being used in any BOM table of other Items
					ItemDAO dao = ItemDAO.getInstance();
					// The where-used tables are marked only when the database reports this item on
					// some other item's BOM.
					if (dao.isItemBeingUsedInBOM(objID.getObjectID()))
					{
						markRelatedObjectsDirty(hContext, objID, 4, 3, pid,
						        request, tInfo);
						markRelatedObjectsDirty(hContext, objID, 24,
						        3, pid, request, tInfo);
					}
				}
				if (fReloadMfr)
				{
					markRelatedObjectsDirty(hContext, objID, 9, 1, pid, request,
					        tInfo);

				}
				if (fReloadChange)
				{
					markRelatedObjectsDirty(hContext, objID, 1, 1, pid, request,
					        tInfo);
					markRelatedObjectsDirty(hContext, objID, 2, 1, pid,
					        request, tInfo);
				}
				// The PSR and QCR refresh runs for every pass through the attribute branch, even
				// when no dirty table matched.
				markPsrObjectsDirty(hContext, objID, tInfo);
				markQcrObjectsDirty(hContext, objID.getObjectID(), tInfo);
				break;
			}

			case 102:
			{
				markRelatedObjectsDirty(hContext, objID, 2, 1, tInfo);
				markRelatedObjectsDirty(hContext, objID, 4, 3, tInfo);
				markRelatedObjectsDirty(hContext, objID, 3, 4, tInfo);
				break;
			}
		}

		// Pids 58 and 64, and name or description edits, refresh each parent folder (class 4) so
		// its copy of the object is reloaded.
		if (fRefreshFolder)
		{
			IntArray parentFolders = objectInFolder(hContext, objID.getKey());
			int count = parentFolders.size();
			for (int i = 0; i < count; i++)
			{
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders.get(i)));
			}
		}
	}

	/**
	 * Queues a refresh of tableID for the related object of each cached row. Rows of table 9 also
	 * refresh the manufacturer's table 1.
	 */
	@Override
	protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID, TransactionInfo tInfo)
	        throws CMAppException // marking all objects in a table dirty
	{
		java.util.Iterator iter = getTable(tableID).loadCachedTable(hContext, objID).getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			// Table-9 rows with related object ID 0 have no object to refresh.
			if (tableID == 9 && row.getRelatedCMObjID().getObjectID() == 0)
			{
				continue; // skip if no link to items
			}

			tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), tableID);
			if (tableID == 9)
			{
				CMObjectID mfrObjID = new CMObjectID(1442, ((ItemMfrRow) row).getMfrObjID());
				tInfo.addRefreshTableEvent(mfrObjID, 1); // update Manufacturers table - Used On Items if Mfr Name/part changed
			}
		}
	}

	/**
	 * Marks related objects dirty with pid 0 and no request.
	 */
	protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID, int tableID2, TransactionInfo tInfo)
	        throws CMAppException // marking all objects in a table dirty
	{
		markRelatedObjectsDirty(hContext, objID, tableID, tableID2, 0, null, tInfo);
	}


   
    /**
     * For each row of table tableID on objID, this either invalidates or patches table tableID2 on
     * the row's related object. It then queues a refresh event for that object, so clients reload
     * the table that was touched.
     */
    protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID, int tableID2, int pid,
        RequestRow request, TransactionInfo tInfo)
        throws CMAppException
    {
        Iterator iter = getTable(tableID).loadCachedTable(hContext, objID).getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow)iter.next();
            CMObjectID relatedObjID = row.getRelatedCMObjID();
            relatedObjID.getObjClass();
            // The pending where-used table is reloaded in a separate thread
            // once the configured cache time is set.
            if (request != null && request.isDirty(1002) &&
                (tableID2 == 1 || tableID2 == 4 || tableID2 == 24))
            {
               // For table 24, a positive cache time (property 958 of node 5004) hands the reload
               // to a PendingWUTable thread. Zero or a negative value invalidates the table at
               // once on this thread.
               if(tableID2 == 24){
                   ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
                   int pendingWUTableCacheTime = prefNode.getPropIntValue(958);
                   if(pendingWUTableCacheTime > 0){
                       PendingWUTable newThread = new PendingWUTable();
                       newThread.setIBaseService(this);
                       newThread.setPendingWUTableCacheTime(pendingWUTableCacheTime);
                       newThread.setContextId(hContext);
                       newThread.setRelatedObjID(relatedObjID);
                       newThread.setTableID(tableID2);
                       newThread.isPatching(false);
                       newThread.start();
                   }else{
                       invalidateTable(hContext, relatedObjID, tableID2);
                   }
               }else{
                    invalidateTable(hContext, relatedObjID, tableID2);
               }
            
            }
            else{
                // Rows that need no full invalidation are patched in place, which keeps the
                // related cache loaded.
                patchRelativeTables(hContext, objID, relatedObjID, tableID, tableID2,
                    pid, request, tInfo);
            }

            // For table 9, a related object with ID 0 gets no refresh events, but it has already
            // been patched or invalidated above.
            if(tableID == 9 && relatedObjID.getObjectID() == 0)
                continue;

            tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), tableID2);

            // The cast to ItemMfrRow holds only for table 9. Those rows also refresh table 1 of
            // their class 1442 object.
            if(tableID == 9)
                tInfo.addRefreshTableEvent(new CMObjectID(1442, ((ItemMfrRow)row).getMfrObjID()),
                    1);
        }
    }

    /**
     * Sets or clears BOM flag 2 on the cover page, and flag 0 on pending-list rows of changeObjID.
     * PID 100, or a dirty blank-row attribute, sets them. PID 56 with table 3 already cached sets
     * nothing and only clears once the BOM is empty. Any other PID, or a null request, leaves the
     * flags as they are.
     */
    protected void patchBomFlags(IClientContext hContext, CMObjectID objID, CMObjectID changeObjID,
      int pid, RequestRow request, TransactionInfo tInfo)
      throws CMAppException
    {
        BaseCache cacheObj = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
        boolean setBomFlag = false;
        if (request == null) {
            return;
        }
        int[] dirtyIDs = request.getDirtyAttrIDs();
        if(pid == 100 || isBlankRowAttrExist(dirtyIDs)) {
            setBomFlag = true;
        }
        else if(pid != 56) {
            return;
        }
        else if(cacheObj == null ||  !cacheObj.isCached(3)) {
            return;
        }
        else {
            setBomFlag = false;
        }
        // rowList[i] pairs an action with a flag: even i sets, odd i clears. i 0 and 1 use flag 0,
        // i 2 and 3 use flag 2. Only slots 0 and 1 are filled here.
        ArrayList[] rowList = new ArrayList[4];
        for (int i = 0; i < 4; i++) {
            rowList[i] = new ArrayList();
        }

        // An empty BOM table (row count 0) is what allows the flags to be cleared.
        boolean clearBomFlag = getTable(3).loadCachedTable(hContext, objID).getRowCtr() == 0;
        VOTableCoverPage coverTable = (VOTableCoverPage)getCachedPhantomTable(hContext, objID, 0, tInfo);
        if(coverTable != null) {
            if(setBomFlag)
                coverTable.getFlags().set(2);
            else if(clearBomFlag)
                coverTable.getFlags().clear(2);
        }
        IBaseServerTable pendlistCacheTable = getCachedPhantomTable(hContext, objID, 2, tInfo);
        if(pendlistCacheTable != null) {
            Iterator pendlistIter = pendlistCacheTable.getIterator();
            while(pendlistIter.hasNext()) {
                BasePendRow pendlistRow = (BasePendRow)pendlistIter.next();
                com.jalvono.util.CMObjectKey changeKey = pendlistRow.getChangeKey();
                // Only pending rows of the same change are touched. Rows with no change key are
                // skipped.
                if(changeKey == null || !changeKey.equals(changeObjID)) {
                    continue;
                }
                if(setBomFlag) {
                    rowList[0].add(pendlistRow);
                }
                else if(clearBomFlag) {
                    rowList[1].add(pendlistRow);
                }
            }
        }

        for(int i = 0; i < 4; i++) {
            for(int j = 0; j < rowList[i].size(); j++) {
                int flag = (i <= 1) ? 0 : 2;
                if(i == 0 || i == 2) {
                    ((BaseRow)rowList[i].get(j)).getFlags().set(flag);
                }
                else {
                    ((BaseRow)rowList[i].get(j)).getFlags().clear(flag);
                }
            }
        }
    }


     /*
     * The method will patch the instance bom flag
     */
    protected void patchModelBomInstancesFlags(IClientContext hContext, CMObjectID objID, CMObjectID changeObjID,
      int pid, RequestRow request, TransactionInfo tInfo)
      throws CMAppException
    {
        if (request == null)
      return;

        int[] dirtyIDs = request.getDirtyAttrIDs();
        BaseCache cacheObj = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
        boolean setModelBomInstanceFlag = false;
        if (pid == 100 || isBlankRowAttrExist(dirtyIDs)) {
            setModelBomInstanceFlag = true;
        }
        else if (pid != 56) {
            return;
        }
        else if (cacheObj == null || !cacheObj.isCached(27)) {
            return;
        }
        else {
            setModelBomInstanceFlag = false;
        }

        ArrayList[] rowList = new ArrayList[4];
        for (int i=0; i<4; i++)
      rowList[i] = new ArrayList();

        boolean clearModelBomInstanceFlag = getTable(27).loadCachedTable(hContext, objID).getRowCtr() == 0;
        VOTableCoverPage coverTable = (VOTableCoverPage)getCachedPhantomTable(hContext, objID, 0, tInfo);
        if(coverTable != null) {
            if(setModelBomInstanceFlag)
                coverTable.getFlags().set(31);
            else if(clearModelBomInstanceFlag)
                coverTable.getFlags().clear(31);
        }

        IBaseServerTable pendlistCacheTable = getCachedPhantomTable(hContext, objID, 2, tInfo);
        // A change with object ID 0 has its key class set to 0 before keys are compared. This
        // changes the caller's changeObjID.
        if (changeObjID!=null && changeObjID.getObjectID()==0)
        {
            changeObjID.getKey().setObjClass(0);
        }
        if(pendlistCacheTable != null) {
            Iterator pendlistIter = pendlistCacheTable.getIterator();
            while(pendlistIter.hasNext()) {
                BasePendRow pendlistRow = (BasePendRow)pendlistIter.next();
                com.jalvono.util.CMObjectKey changeKey = pendlistRow.getChangeKey();
                if (changeKey == null || !changeObjID.getKey().equals(changeKey) ) {
                    continue;
                }

                if(setModelBomInstanceFlag) {
                    rowList[0].add(pendlistRow);
                }
                else if(clearModelBomInstanceFlag) {
                    rowList[1].add(pendlistRow);
                }
            }
        }

        for(int i=0; i<4; i++) {
            for(int j=0; j<rowList[i].size(); j++) {
                int flag = (i <= 1) ? 19 : 31;
                if (i == 0 || i == 2)
            ((BaseRow)rowList[i].get(j)).getFlags().set(flag);
                else
                    ((BaseRow)rowList[i].get(j)).getFlags().clear(flag);
            }
        }
    }

    @Override
    public void patchSaveAsWhereList(IClientContext hContext, CMObjectID sourceObjID, BaseRow row, RequestSaveAs request,
                                     TransactionInfo tInfo) throws CMAppException
    {
        CMObjectID bomObjID = row.getRelatedCMObjID();
        IBaseServerTable bomWhereListCacheTable =
            getCachedPhantomTable(hContext, bomObjID, 4, tInfo);
        if(bomWhereListCacheTable == null) {
            return;
        }

        ItemServiceWhere bomWhereListServiceTable = (ItemServiceWhere)ServiceLookup.getService(bomObjID).getTable(4);
        BaseRow whereUsedRow = bomWhereListServiceTable.appendNewRow(hContext, bomObjID, null);
        RequestRow requestRow =
            new RequestRow(3, null, request.getNewRowID(), null, new CMObjectID(row.getSiteClass(), row.getSiteID()));

        // The row is prepared as PID 100 for the row's site first. The object, row ID, name (1039)
        // and description (1040) set after that overwrite what preparation filled in.
        requestRow.setPID(100);
        bomWhereListServiceTable.processRowBeforePatchRelated(hContext, whereUsedRow, sourceObjID, bomObjID, 4, requestRow);

        whereUsedRow.setObjClass(request.getClassID());
        whereUsedRow.setObjID(request.getNewObjectID());
        whereUsedRow.setID(request.getNewRowID());
        whereUsedRow.setValueByAtt(AgAdminData.getClassAttribute(sourceObjID, 1039).getID(),
                                   request.getNewName());
        whereUsedRow.setValueByAtt(AgAdminData.getClassAttribute(sourceObjID, 1040).getID(),
                                   request.getNewDesc());


        bomWhereListCacheTable.appendRow(whereUsedRow,false);
    }

    /**
     * Get regular revision id for the specified SCO
     */
    private int getGlobalBaseRevIDForSCO(IClientContext hContext, CMObjectID itemID, CMObjectID scoID, boolean mcoToo)
        throws CMAppException
    {
        java.util.Date scoReleaseDate = null;
        // first look in rev table
        IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);

        String revNumber = null;
        BaseRow row;
        int revID = 0;

        for(Iterator iter = revTable.getIterator(); iter.hasNext();) {
            row = (BaseRow)iter.next();
            if(row.getObjID() == scoID.getObjectID()) {
                // A match without a release date keeps scanning, so a later matching row can
                // replace revNumber.
                revNumber = row.getValueByAtt(1006);
                VOCellDate relDate = (VOCellDate)row.getCellValueByAtt(1008);
                if (relDate != null) {
                    scoReleaseDate = relDate.getDate();
                    break;
                }
            }
        }

        // not in rev table, check pend table
        if(revNumber == null) {
            IBaseServerTable pendTable = m_itemPend.loadCachedTable(hContext, itemID);
            for(Iterator iter = pendTable.getIterator(); iter.hasNext();) {
                row = (BaseRow)iter.next();
                if(row.getObjID() == scoID.getObjectID()) {
                    revNumber = row.getValueByAtt(1149);
                    // The pending value holds the number in parentheses: "X (B)" gives "B". It
                    // needs a ")" after the "(".
                    int pos1 = revNumber.indexOf("(");
                    int pos2 = revNumber.lastIndexOf(")");
                    revNumber = revNumber.substring(pos1+1, pos2);
                    break;
                }
            }
        }

        // not in pend table, check change AI table
        if(revNumber == null) {
            IChangeService changeSvr = IChangeService.INSTANCE;
            ChangeServiceAI changeAISvr = (ChangeServiceAI)changeSvr.getTable(1);
            IBaseServerTable aiTable = changeAISvr.loadCachedTable(hContext, scoID);
            for(Iterator it = aiTable.getIterator(); it.hasNext();) {
                ChangeAIRow aiRow = (ChangeAIRow)it.next();
                if(itemID.equals(aiRow.getRelatedCMObjID())) {
                    revNumber = aiRow.getValueByAtt(1056);
                    break;
                }
            }

            // The release date here comes from change attribute 1051, and it is read even when no
            // AI row matched.
            VOCellDate relDate = (VOCellDate)changeSvr.getAttrCellValue(hContext, scoID, 1051);
            if (relDate != null)
                scoReleaseDate = relDate.getDate();
        }

        if(revNumber == null || revNumber.length() == 0) {
            throw new CMAppException(310, PCMessagesI18N.AGILE_BAD_REV_NUMBER);
        }

        // find the global rev for the given revNumber
        for(Iterator iter = revTable.getIterator(); iter.hasNext();) {
            row = (BaseRow)iter.next();
            // Class 1450 rows count only when mcoToo is true.
            if(!mcoToo && row.getObjClass() == 1450)
                continue;

            if (scoReleaseDate != null)
            {
                VOCellDate relDate = (VOCellDate)row.getCellValueByAtt(1008);
                java.util.Date releaseDate  = relDate.getDate();
                // Revisions released after the SCO are skipped, so an earlier revision with the
                // same number can match.
                if(scoReleaseDate.before(releaseDate))
                            continue;
            }
            if (revNumber == null)
            {
                throw new CMAppException(518, PCMessagesI18N.APDM_INVALID_SCO);
            }
            if(revNumber != null && revNumber.equals(row.getValueByAtt(1006)) &&
                row.getSiteID() == 0) {
                revID = row.getObjID();
                break;
            }
        }
        return revID;
    }


    @Override
    public final int getClassTypeAttID()
    {
        return 1081;
    }

    @Override
    protected boolean[] buildColumnEditInfo(IClientContext hContext,CMObjectID objID, IBaseServerTable table, int[] attrIDs, RequestLoadTable request)
        throws CMAppException
    {
        int i, len = attrIDs.length;
        int tableID = request.getTableID();
        boolean nonPrelimary = isReleased(hContext, objID) || hasPendingECOMCOSCO(hContext, objID);
        boolean fromRedlineTB = objID instanceof CMObjectIDITEM;
        boolean[] modifyList = new boolean[len];
        CMObjectID changeID = request.getChangeID();
        CMObject object = new CMObject(hContext,objID,request.getSiteID(),changeID);

        CMObjectID latestReleasedECO = getLatestChange(hContext, objID, false);
        boolean hasReleasedChange = isFlagSet(hContext, objID, 8);
        boolean hasPendingECO = isFlagSet(hContext, objID, 3) || !latestReleasedECO.isNull();
        boolean hasPendingMCO = isFlagSet(hContext, objID, 7);
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(changeID);

        for (i=0; i<len; i++) {
            int attID = attrIDs[i];

            switch (attID) {
            case 1002:
                // Attribute 1002 is editable only under the latest released ECO, or under a class
                // 6000 change that is not yet in release state.
                if (changeID.equals(latestReleasedECO) ||
                    (!IChangeService.INSTANCE.inReleaseState(hContext, changeID) && changeID.getObjClass() == 6000)) {
                    modifyList[i] = canModify(hContext, object,attID);
                }
                else {
                    modifyList[i] = false;
                }
                break;

            case 1011:
                // On table 3, attribute 1011 is locked while the item is released or has a pending
                // ECO or MCO.
                if (hasReleasedChange || hasPendingECO || hasPendingMCO) {
                    if (request.getTableID() == 3) {
                        modifyList[i] = false;
                        break;
                    }
                }
                modifyList[i] = canModify(hContext, object,attID);
                break;

            case 6039:
                if(table != null)
                    canModifyFolderDescAttr(hContext, table, objID, attID);
                modifyList[i] = canModify(hContext, object,attID);
                break;

            case 2000004227:
                modifyList[i] = false;
                break;

            case 2000004612:
                // Attribute 2000004612 is editable only under the latest released ECO.
                if (!changeID.equals(latestReleasedECO)) {
                    modifyList[i] = false;
                    break;
                }
                modifyList[i] = canModify(hContext, object,attID);
                break;

            default:
                switch (tableID) {
                case 0:
                case 11:
                case 12:
                    CMAttInfo att = AgAdminData.getClassAttribute(objID, attID);

                    // On a redline ID, only change-controlled attributes can be edited, and only
                    // with privilege 9 on the change for attribute 1054.
                    if (fromRedlineTB) { // do not check for releasable change
                        if (att.isChangeControlled()) {
                            // should be a master attribute and user should have privilege of redlined changed
                            modifyList[i] = canModify(hContext, object,attID) &&
                                hContext.hasPrivilege(9, ((CMObjectIDITEM)objID).getChgObjID(),
                                                      1054);
                        }
                        else
                            modifyList[i] = false;
                    }
                    else if(att.isChangeControlled() && nonPrelimary) {
                        modifyList[i] = false;
                    }
                    else {
                        modifyList[i] = canModify(hContext, object,attID);
                    }
                    break;
                default:
                    modifyList[i] = canModify(hContext,object,attID);
                }
            }
        }
        hContext.setRevForPart(keepRev);
        return modifyList;
    }

    @Override
    public boolean isReleased(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        return isFlagSet(hContext, id, 8);
    }

    @Override
    public List getItemThumbnailIDs(IClientContext hContext, CMObjectID id, CMObjectID changeID)
        throws CMAppException
    {
        // A change that is not class 6000 is mapped to its attachment revision first. The rev
        // table is tried before the pending table, which is used only when the first gives null.
        if (changeID.getObjClass() != 6000) {
            changeID = new CMObjectID(6000, getAttachmentRevID(hContext, id, changeID));
        }
        List thumbnailID = m_itemRev.getThumbnailIDs(hContext, id, changeID);
        if (thumbnailID == null) {
            thumbnailID = m_itemPend.getThumbnailIDs(hContext, id, changeID);
        }
        return thumbnailID;
    }

    @Override
    public VOCell getItemRowAttCellFromSiteRev(IClientContext hContext, CMObjectID id, int attID, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException
    {
        if(changeID == null) {
            return null;
        }
        int intChange = changeID.getObjectID();
        int intSite = (siteID == null) ? 0 : siteID.getObjectID();
        // Site -8 is read as site 0, the global row.
        if(intSite == -8)
            intSite = 0;

        VOCell value = null;
            switch(attID) {
            case 1014:
                String valueStr = getRevString(hContext, id, changeID);
                value = new VOCellText(valueStr);
                break;

            case 1016:
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1008, intChange, intSite);
                // A site-specific value that is missing falls back to the global (site 0) row.
                if(value == null || value.getValueString() == null) {
                    value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1008, intChange, 0);
                }
                break;

            case 12089:
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1076, intChange, intSite);
                if(value == null || value.getValueString() == null) {
                    value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1076, intChange, 0);
                }
                break;

            case 1084:
                if(changeID.getObjClass() == 11907) {
                    // SCO changes (class 11907) are mapped to their global base revision. Here MCO
                    // revisions may match. The other SCO lookups below leave them out.
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, true);
                }
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1007, intChange, 0);
                // A missing value, or a list ID of 0 or less, becomes list value 976.
                if(value == null || value.getID() <= 0) {
                    value = new VOCellListValue(976);
                }
                break;

            case 1017:
                if(changeID.getObjClass() != 6000) {
                    intChange = getAttachmentRevID(hContext, id, changeID);
                }
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1009, intChange, 0);
                // With no revision value, the pending table's attribute 1150 is used.
                if(value == null) {
                    value = m_itemPend.getCellValueByAttSiteRev(hContext, id, 1150,
                                                         intChange, 0);
                }
                break;

            case 1002:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                value = getCellValueByAttSiteRev(hContext, id, 1059, intChange, 0);
                break;

            case 2000004143:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                value = getCellValueByAttSiteRev(hContext, id, 2000004143, intChange, 0);
                break;

            case 2000004891:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                value = getCellValueByAttSiteRev(hContext, id, 2000004891, intChange, 0);
                break;

            case 2000008549:
                value = new VOCellMultiThumbnailID(getItemThumbnailIDs(hContext, id, changeID));
                break;

            case 2000004612:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                // Attribute 2000004612 is read from attribute 2000002163.
                value = getCellValueByAttSiteRev(hContext, id, 2000002163, intChange, 0);
                break;

            default:
                value = null;
        }
        return value;
    }

    /**
     * BOM support
     */
    @Override
    public boolean isSubClassUsedInBom(int subClassID) throws CMAppException
    {
        return m_itemBom.isSubClassUsedInBom(subClassID);
    }


    @Override
    public CMObjectFlags getIntroSiteFlag(IClientContext hContext, CMObjectID id, int siteId) throws CMAppException
    {
        CMObjectFlags pendflags = (m_itemPend.getFlags(hContext, id, 0, 0)).copyCat();
        boolean bIsBOM = pendflags.get(0);
        boolean bIsMFR = pendflags.get(5);
        // Bits 0 and 5 stay set only if the site-0 pending row has them and the site reports
        // preliminary rows, meaning a result of exactly 1. A bit that starts clear is never set
        // here.
        if (bIsBOM)
        {
            if (m_itemBom.anyItemPreliminaryRows(hContext, id, siteId) == 1)
                pendflags.set(0);
            else
                pendflags.clear(0);
        }
        if (bIsMFR)
        {
            if (m_itemMfr.anyItemPreliminaryRows(hContext, id, siteId) == 1)
                pendflags.set(5);
            else
                pendflags.clear(5);
        }
        return pendflags;
    }

    @Override
    public CMObjectFlags getItemFlags(IClientContext hContext, CMObjectID id, int nRevID, int siteId, CMObjectFlags locstatus)
            throws CMAppException
    {
        CMObjectFlags flags = null;
        if (locstatus == null)
        {
            locstatus = new CMObjectFlags();
        }
        else
        {
            locstatus = locstatus.copyCat();
        }
        // A revision ID of 0 reads only the pending row at site 0. Otherwise the lookup order is:
        // released at the site, released at site 0, pending at the site, pending at site 0.
        if (nRevID == 0)
            flags = m_itemPend.getFlags(hContext, id, 0, 0);
        else
        {
            flags = m_itemRev.getFlags(hContext, id, nRevID, siteId);
            if (flags == null)
                flags = m_itemRev.getFlags(hContext, id, nRevID, 0);
            if (flags == null)
                flags = m_itemPend.getFlags(hContext, id, nRevID, siteId);
            if (flags == null)
                flags = m_itemPend.getFlags(hContext, id, nRevID, 0);
        }
        // If no row is found at all, the status is returned without changes. When null was passed
        // in, this is a new empty flags object.
        if (flags == null)
            return locstatus;

        // This maps item flag bits onto status bits: 1 to 0, 0 to 2, 5 to 11, 14 to 26, 16 to 27
        // and 15 to 30. Other status bits keep their incoming value.
        if (flags.get(1))
            locstatus.set(0);
        else
            locstatus.clear(0);

        if (flags.get(0))
            locstatus.set(2);
        else
            locstatus.clear(2);

        if (flags.get(5))
        {
            locstatus.set(11);
        }
        else
        {
            locstatus.clear(11);
        }
        if (flags.get(14))
            locstatus.set(26);
        else
            locstatus.clear(26);

        if (flags.get(16))
            locstatus.set(27);
        else
            locstatus.clear(27);

        if (flags.get(15))
            locstatus.set(30);
        else
            locstatus.clear(30);

        return locstatus;
    }

    @Override
    public CMObjectFlags getItemFlagsEx(IClientContext hContext, CMObjectID itemID, CMObjectID ccoObjID, int siteId, CMObjectFlags locstatus)
            throws CMAppException
    {
        int ccoId = 0;
        if (ccoObjID != null)
            ccoId = ccoObjID.getObjectID();
        boolean bBom = false;
        boolean bFile = false;
        boolean bMfr = false;
        boolean bASL = false;
        boolean bPricing = false;
        boolean bMDO = false;
        boolean bModelInst = false;
        boolean bHasRel = false;
        boolean bHasImpactRel = false;
        if (locstatus == null)
        {
            locstatus = new CMObjectFlags();
        }
        else
        {
            locstatus = locstatus.copyCat();
        }
        // With no change object the pending row at site 0 is the only source, and site IDs are
        // ignored.
        if (ccoId == 0)
        {
            CMObjectFlags flags = m_itemPend.getFlags(hContext, itemID, 0, 0);
            bFile = flags.get(1);
            bBom = flags.get(0);
            bMfr = flags.get(5);
            bASL = flags.get(14);
            bPricing = flags.get(16);
            bMDO = flags.get(15);
            bModelInst = flags.get(19);
            bHasImpactRel = flags.get(23);
            bHasRel = flags.get(22);
        }
        else
        {
            // A site ID of -8 expands to every site associated with the item, and any other value
            // is checked on its own. A null site list gives a length of zero, so the per-site
            // loops below are skipped and only the site-0 row counts.
            int ids[] = siteId == -8 ? getItemSitesAssoc(hContext, itemID)
                    : new int[]{siteId};
            int len = ids == null ? 0 : ids.length;

            // The released row for this change at site 0 seeds the flags when present.
            // Site-specific rows are then ORed in, so a flag set at any listed site is reported.
            CMObjectFlags flags = m_itemRev.getFlags(hContext, itemID, ccoId, 0);
            if (flags == null)
            {
                flags = m_itemPend.getFlags(hContext, itemID, ccoId, 0);

                if (flags != null)
                {
                    bFile = flags.get(1);
                    bBom = flags.get(0);
                    bMfr = flags.get(5);
                    bASL = flags.get(14);
                    bPricing = flags.get(16);
                    bMDO = flags.get(15);
                    bModelInst = flags.get(19);
                    bHasImpactRel = flags.get(23);
                    bHasRel = flags.get(22);
                    for (int i = 0; i < len; i++)
                    {
                        flags = m_itemPend.getFlags(hContext, itemID, ccoId, ids[i]);
                        if (flags != null)
                        {
                            bFile |= flags.get(1);
                            bBom |= flags.get(0);
                            bMfr |= flags.get(5);
                            bASL |= flags.get(14);
                            bPricing |= flags.get(16);
                            bModelInst |= flags.get(19);
                            bHasImpactRel = flags.get(23);
                            bHasRel = flags.get(22);
                        }
                    }
                }
                else
                {
                    // There is neither a released nor a pending row for this change at site 0, so
                    // the flags fall back to the revision of the prior released change, if one
                    // exists.
                    CMObjectID priorID = getRevPriorReleasedChange(hContext, itemID, ccoObjID);
                    if (priorID != null)
                    {
                        flags = m_itemRev.getFlags(hContext, itemID, priorID.getObjectID(), 0);
                    }
                    if (flags != null)
                    {
                        bFile = flags.get(1);
                        bBom = flags.get(0);
                        bMfr = flags.get(5);
                        bASL = flags.get(14);
                        bPricing = flags.get(16);
                        bModelInst = flags.get(19);
                        bHasImpactRel = flags.get(23);
                        bHasRel = flags.get(22);
                    }

                    // For each site the lookup order is: this change's released row, then its
                    // pending row, then the prior released change's row. The first non-null result
                    // is merged in.
                    for (int i = 0; i < len; i++)
                    {
                        flags = m_itemRev.getFlags(hContext, itemID, ccoId, ids[i]);
                        if (flags != null)
                        {
                            bFile |= flags.get(1);
                            bBom |= flags.get(0);
                            bMfr |= flags.get(5);
                            bASL |= flags.get(14);
                            bPricing |= flags.get(16);
                            bModelInst |= flags.get(19);
                            bHasImpactRel = flags.get(23);
                            bHasRel = flags.get(22);
                        }
                        else
                        {
                            flags = m_itemPend.getFlags(hContext, itemID, ccoId, ids[i]);
                            if (flags != null)
                            {
                                bFile |= flags.get(1);
                                bBom |= flags.get(0);
                                bMfr |= flags.get(5);
                                bASL |= flags.get(14);
                                bPricing |= flags.get(16);
                                bModelInst |= flags.get(19);
                                bHasImpactRel = flags.get(23);
                                bHasRel = flags.get(22);
                            }
                            else
                            {
                                if (priorID != null)
                                {
                                    flags = m_itemRev.getFlags(hContext, itemID, priorID.getObjectID(), ids[i]);
                                }
                                if (flags != null)
                                {
                                    bFile |= flags.get(1);
                                    bBom |= flags.get(0);
                                    bMfr |= flags.get(5);
                                    bASL |= flags.get(14);
                                    bPricing |= flags.get(16);
                                    bModelInst |= flags.get(19);
                                    bHasImpactRel = flags.get(23);
                                    bHasRel = flags.get(22);
                                }
                            }
                        }

                    }
                }
            }
            else
            {
                // With a released row at site 0, only released rows are merged per site, and
                // pending rows are not consulted.
                bFile = flags.get(1);
                bBom = flags.get(0);
                bMfr = flags.get(5);
                bASL = flags.get(14);
                bPricing = flags.get(16);
                bMDO = flags.get(15);
                bModelInst = flags.get(19);
                bHasImpactRel = flags.get(23);
                bHasRel = flags.get(22);
                for (int i = 0; i < len; i++)
                {
                    flags = m_itemRev.getFlags(hContext, itemID, ccoId, ids[i]);
                    if (flags != null)
                    {
                        bFile |= flags.get(1);
                        bBom |= flags.get(0);
                        bMfr |= flags.get(5);
                        bASL |= flags.get(14);
                        bPricing |= flags.get(16);
                        bModelInst |= flags.get(19);
                        bHasImpactRel = flags.get(23);
                        bHasRel = flags.get(22);
                    }
                }
            }
        }

        // This maps the merged flags onto status bits: file 0, BOM 2, MFR 11, ASL 26, pricing 27,
        // MDO 30 and model instance 31. Status bits not listed keep their incoming value.
        if (bFile)
            locstatus.set(0);
        else
            locstatus.clear(0);

        if (bBom)
            locstatus.set(2);
        else
            locstatus.clear(2);

        if (bMfr)
        {
            locstatus.set(11);
        }
        else
        {
            locstatus.clear(11);
        }
        if (bASL)
            locstatus.set(26);
        else
            locstatus.clear(26);
        if (bPricing)
            locstatus.set(27);
        else
            locstatus.clear(27);
        if (bMDO)
            locstatus.set(30);
        else
            locstatus.clear(30);
        if (bModelInst)
            locstatus.set(31);
        else
            locstatus.clear(31);

        // The relationship bits 29 and 24 are touched only for classes accepted by this check. For
        // other classes they pass through from the incoming status unchanged.
        if (BaseUtil.isRevisionControlledObjForRelationshipTable(itemID.getObjClass(), itemID.getObjClass()))
        {
            // Bit 29 stays set if the incoming status already had it. It is only cleared when
            // neither the relationship flag nor the incoming bit is set.
            if (!bHasRel && !locstatus.get(29))
                locstatus.clear(29);
            else
                locstatus.set(29);

            // Bit 24 is also set when the item's own pending row at site 0 carries flag 24, even
            // if no change-level row did.
            if (!bHasImpactRel && !(m_itemPend.getFlags(hContext, itemID, 0, 0)).get(24))
                locstatus.clear(24);
            else
                locstatus.set(24);
        }
        return locstatus;
    }

    /**
     * Returns the incorporation flag of the introductory revision held in the
     * item's cached revision table.
     */
    @Override
    public int getIntroRevIncorpFlag(IClientContext hContext, CMObjectID itemID)
            throws CMAppException
    {

        // The item's cached table 1 is expected to be an ItemCacheRev.
        ItemCacheRev tbl = (ItemCacheRev) ObjectAgent.getObjectCache(hContext, itemID.getKey())
                .loadTable(hContext, 1);
        return tbl.getIntroRevIncorpFlag();
    }
    @Override
    public String getIntroRevIncorpDateStr(IClientContext hContext, CMObjectID itemID)
            throws CMAppException
    {

        ItemCacheRev tbl = (ItemCacheRev) ObjectAgent.getObjectCache(hContext, itemID.getKey())
                .loadTable(hContext, 1);
        return tbl.getIntroRevIncorpDateStr();
    }

    @Override
    public boolean isBaseRevClass(int nClass)
    {
        // Only classes 6000 and 11907 count as base revision classes.
        if((nClass != 6000)
                && (nClass != 11907))
        {
            return false;
        }
        return true;
    }
    @Override
    public int getObjType()
    {
        return 901;
    }

    @Override
    public int getTableCtr()
    {
        return 28;
    }

    @Override
    public int getNameAttID()
    {
        return 1001;
    }

    @Override
    public int getDescriptionAttID()
    {
        return 1002;
    }

    @Override
    public int getHistoryTableID()
    {
        return 7;
    }

    @Override
    public int getFileTableID()
    {
        return 5;
    }

    @Override
    public BaseServiceTable getFileTable()
    {
        return getTable( 5 );
    }

    @Override
    public BaseServiceTable getPageTwoTable()
    {
        return getTable( 11 );
    }

    @Override
    public BaseServiceTable getPageThreeTable()
    {
        return getTable( 12 );
    }

    @Override
    public BaseServiceTable getSiteTable()
    {
        return getTable( 13 );
    }

    @Override
    public BaseServicePend getPendTable()
    {
        return m_itemPend;
    }

    @Override
    public BaseServiceRev getRevTable()
    {
        return m_itemRev;
    }

    @Override
    public boolean isRevRelatedCOClass(int nClassID)
    {
        switch (nClassID)
        {
        case 1450:
        case 6000:
        case 11907:
        case 2000002575:
            return true;
        default:
            return false;
        }
    }

    @Override
    public BaseRevRow getRevRowByRevNumber(IClientContext hContext, CMObjectID itemID, String strRev)
            throws CMAppException
    {
        IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
        Iterator revRows = revTable.getIterator();
        while (revRows.hasNext())
        {
            BaseRevRow rev = (BaseRevRow) revRows.next();
            String revName = rev.getPlainRev();
            // The revision string must match exactly, and the first matching row wins. If nothing
            // matches, null is returned.
            if (revName.equals(strRev))
            {
                return rev;
            }
        }
        return null;
    }

    @Override
    public BaseRevRow getRevRowByChangeID(IClientContext hContext, CMObjectID itemID, CMObjectKey changeKey)
            throws CMAppException
    {
        BaseRevRow rev = null;
        IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
        Iterator revRows = revTable.getIterator();
        while (revRows.hasNext())
        {
            rev = (BaseRevRow) revRows.next();
            if (changeKey.equals(rev.getChangeKey()))
            {
                return rev;
            }
        }
        return null;
    }

    @Override
    public BasePendRow getPendRevRowByChangeID(IClientContext hContext, CMObjectID itemID, CMObjectKey changeKey)
            throws CMAppException
    {
        BasePendRow rev = null;
        IBaseServerTable revTable = m_itemPend.loadCachedTable(hContext, itemID);
        Iterator revRows = revTable.getIterator();
        while (revRows.hasNext())
        {
            rev = (BasePendRow) revRows.next();
            if (changeKey.equals(rev.getChangeKey()))
            {
                return rev;
            }
            // A row also matches when only the object IDs of the two change keys agree, even if
            // the keys themselves are not equal.
            if( changeKey.getObjID() == rev.getChangeKey().getObjID() )
                return rev;
        }
        return null;
    }

    @Override
    public void validateAddAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
            throws CMAppException
    {
        // The revision is set on the context before either validation path runs.
        hContext.setRevForPart(request.getRevision());
        VOFileLoadInfo voFileLoadInfo = request.getFileLoadInfo();
        // With file load info, the base-class checks apply. Without it, this method checks for
        // deletion, the table's new-row privilege and privilege 23.
        if (voFileLoadInfo != null)
        {
            super.validateAddAttachment(hContext,objID,request);
        }
        else
        {
            if (objID.isDeleted())
                throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
            
            int nTableID = request.getTableID();
            BaseServiceAttachment service = (BaseServiceAttachment) getTable(nTableID);
            if (!service.hasNewRowPriv(hContext))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
    
            if (!hasPriv(hContext, objID, 23, 0, 0, 0))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        CMObjectID revID = request.getRevision();
        boolean bSkipIncorpCheck = false;
        // The incorporation check can only be skipped through the file load info. Without it, the
        // check always runs.
        if(voFileLoadInfo != null)
        {        
            bSkipIncorpCheck = voFileLoadInfo.isSkipIncorpCheck();
        }
        String strName = getObjectName(hContext, objID);
        if (!bSkipIncorpCheck && canRevBeIncorporated(hContext, objID, revID))
        {
            if (isIncorporated(hContext, objID, revID))
            {
                throw new CMAppException(499, PCMessagesI18N.APDM_ADD_INCORPORATED,
                        strName);
            }
        }
        // The site-visibility check applies on both paths and runs after the incorporation check.
        if(!canSeeItemByUser(hContext, objID))
        {
            throw new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE,strName);
        }
    }

    @Override
    public void validateReplaceAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
            throws CMAppException
    {
        CMObjectID revID = request.getRevision();
        String strName = getObjectName(hContext, objID);
        // Unlike adding an attachment, replacing one has no way to skip the incorporation check.
        if (canRevBeIncorporated(hContext, objID, revID))
        {
            if (isIncorporated(hContext, objID, revID))
            {
                throw new CMAppException(719, PCMessagesI18N.APDM_REPLACE_INCORPORATED,
                        strName);
            }
        }
    }

    @Override
    public int getRevAttID() {
        return 1014;
    }

    @Override
    public int getStatusLCPAttID() {
        return 1084;
    }

    @Override
    public boolean isItemSiteAssociated(IClientContext context, CMObjectID itemObjID, int iSiteID) throws CMAppException
    {
        // Without a site license, no item counts as associated with any site.
        if (!m_itemSite.isLicensed()) {
            return false;
        }
        int[] siteIDs = getItemSitesAssoc(context, itemObjID);
        return AgileUtil.contains(iSiteID, siteIDs);
    }

    @Override
    public void updateChangeAITable(IClientContext context, CMObjectID itemObj, CMObjectID siteObj, boolean bAddSite)
            throws CMAppException
    {
        IBaseServerTable pendTbl = getPendTable().loadCachedTable(context, itemObj);
        Iterator iRows = pendTbl.getIterator();
        IChangeService change = IChangeService.INSTANCE;
        List<CMObjectID> changeObjIdList4Add = new ArrayList<CMObjectID>();
        List<CMObjectID> changeObjIdList4Delete = new ArrayList<CMObjectID>();
        int lastChangeId = 0;
        int curChangeId = 0;
        while (iRows.hasNext())
        {
            BaseRow row = (BaseRow) iRows.next();
            CMObjectID changeObj = row.getRelatedCMObjID();
            curChangeId = changeObj.getObjectID();
            // Change ID 0 is skipped. Only consecutive rows for the same change are collapsed,
            // because only the last ID is remembered.
            if (curChangeId == 0 || curChangeId == lastChangeId)
            {
                continue;
            }
            lastChangeId = curChangeId;
            int classID = changeObj.getObjClass();
            // Classes 6000 and 1450 are queued both when adding and when removing a site. Class
            // 11907 is queued only when removing.
            if (classID == 6000
                    || classID == 1450
                    || (!bAddSite && (classID == 11907)))
            {
                if (bAddSite)
                {
                    changeObjIdList4Add.add(changeObj);
                }
                else
                {
                    changeObjIdList4Delete.add(changeObj);
                    if (classID == 11907)
                    {//removing a site invalidates the cached table of this change
                        invalidateTable(context, changeObj, 0);
                    }
                }
            }
        }
        // Site updates on the changes run only after the pending-table scan has finished. Each
        // change is first looked up again by its key.
        iRows = changeObjIdList4Add.iterator();
        while( iRows.hasNext() )
        {
            CMObjectID changeObjID = (CMObjectID)iRows.next();
            CMObjectID localChangeObjID = change.findObjectByID(context, changeObjID.getKey(), false);
            change.addSiteForChangeAI(context, localChangeObjID, itemObj, siteObj);
        }
        iRows = changeObjIdList4Delete.iterator();
        while( iRows.hasNext() )
        {
            CMObjectID changeObjID = (CMObjectID)iRows.next();
            CMObjectID localChangeObjID = change.findObjectByID(context, changeObjID.getKey(), false);
            change.deleteSiteForChangeAI(context, localChangeObjID, itemObj, siteObj);
        }
    }
    
    @Override
    public boolean canSeeItemByUser(IClientContext hContext, CMObjectID itemObj) throws CMAppException
    {
        // An item with no sites is visible to every user. Otherwise the user must share at least
        // one site with the item.
        if( !itemHasSites(hContext, itemObj))
        {
            return true;
        }
        return !getItemUserIntersectSites(hContext, itemObj).isEmpty();
    }




	/**
	 *  Update the site's first released change ID.
	 */
	@Override
	public void updateSiteFirstReleaseChange (IClientContext hContext, CMObjectID itemID,
			CMObjectID changeID, int site,  boolean bRelease)
	throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The item is registered for refresh in this transaction before its site row is changed.
		tInfo.addRefreshLockedObject(findObjectByID(hContext, itemID.getKey(), false));


		int iChangeID = changeID.getObjectID();
		BaseRow siteRow = (BaseRow)((ItemCacheSite)m_itemSite.loadCachedTable(hContext, itemID)).getRowByObjectID(site);
		VOCell sFirstReleasedChange = siteRow.getCellValueByAtt(8679);
		int firstReleasedChangeID = sFirstReleasedChange ==null ? 0: sFirstReleasedChange.getID();
		// The first release wins: a later release never overwrites a first released change ID that
		// is already set.
		if (bRelease) {
			if (firstReleasedChangeID == 0) {
				siteRow.setValueByAtt(8679, new VOCellListValue(iChangeID));
			}
		}
		else //unrelase this change
		{
			// Unreleasing only matters when this change is the recorded first release. It is then
			// replaced by the next release for the site, or by 0 when none remains.
			if (firstReleasedChangeID == iChangeID) //unrelease the effective change, finding the next release change
			{
				CMObjectID nextReleaseChange = m_itemRev.getNextReleaseChange(hContext, itemID, changeID, site);
				if (nextReleaseChange == null )	{ //not found, no release for this site
					siteRow.setValueByAtt(8679, new VOCellListValue(0));
				}
				else {
					siteRow.setValueByAtt(8679, new VOCellListValue(nextReleaseChange.getObjectID()));
				}
			}
		}
		int[] attrIDs = new int[] {8679};
		RequestRow request = new RequestRow(13, new CMWarning(), siteRow.getID(), attrIDs,null);
		// The row is saved even when the value did not change.
		m_itemSite.updateSaveRow(hContext, itemID, siteRow, request, (TransactionInfo)hContext.getTransactionInfo());

	}


	/**
	 *  Return the flag of the the item is released or not with the sites
	 */
	@Override
	public boolean isItemReleasedWithSite(IClientContext hContext, CMObjectID itemID, int siteID)
	throws CMAppException {

		Iterator iter =m_itemSite.loadCachedTable(hContext, itemID).getIterator();
		while(iter.hasNext()) {
			BaseRow row = (BaseRow)iter.next();
			// Only the first row for the site is looked at.
			if (row.getSiteID() == siteID) {
				String sFirstReleasedChange = row.getValueByAtt(8679);
				// A missing value counts as 0, that is, not released. A non-numeric value throws
				// NumberFormatException.
				int firstReleasedChangeID  = sFirstReleasedChange == null ? 0: Integer.parseInt(sFirstReleasedChange);
				return (firstReleasedChangeID> 0);

			}
		}
		return false;
	}


	/**
	 *  Return all the sites of the item that release the change
	 */
	@Override
	public IntArray getItemFirestReleasedSitesByChange(IClientContext hContext, CMObjectID itemID, int changeID)
	throws CMAppException {
		IntArray result = new IntArray();
		Iterator iter =m_itemSite.loadCachedTable(hContext, itemID).getIterator();
		int siteCnt = 0;
		while(iter.hasNext())
		{
			ItemSiteRow row = (ItemSiteRow)iter.next();
			siteCnt ++;

			String sFirstReleasedChange = row.getValueByAtt(8679);
			int firstReleasedChangeID  = sFirstReleasedChange == null ? 0: Integer.parseInt(sFirstReleasedChange);
			if (firstReleasedChangeID == changeID) { //found
				result.add(row.getSiteID());
			}
		}
		// A single 0 is returned when the item has no site rows. getOtherParents reads a leading 0
		// as "all sites".
		if (siteCnt == 0) {
			// no site associated for the item, set 0
			result.add(0);
		}

		return result;
	}


	/**
	 *            @param hContext
	 *            @param itemID
	 * 			  @param changeID
	 *            @param siteID
	 *            @param warningMask
	 *            @return boolean - True if the marshalled redline BOM table reports
	 *            missing rows, else false.
	 *            @throws CMAppException
	 */
	@Override
	public boolean hasNoDiscRedlineBOM(IClientContext hContext, CMObjectID itemID, CMObjectID changeID,  CMObjectID siteID, CMWarning warningMask)
	throws CMAppException{
		RequestLoadTable request = new RequestLoadTable( 6, warningMask, 0, 0, changeID, siteID, 0);
		IBaseClientTable clientTable=null;
		try{
			clientTable =
				marshalTable(hContext, itemID, request);
		}catch(CMAppException e){
			// no rows marshalled is a valid case
			int errorID = e.getErrorID();
			// Errors 490 and 491 mean no rows were marshalled. clientTable then stays null and the
			// result is false.
			if(errorID == 490 ||
					errorID == 491){
				// rows not marshalled, valid case
			}else{
				throw e;
			}
		}

		// the table may also come back without an exception
		if(clientTable != null && clientTable.getRowMissing() != 0){
			return true;
		}
		return false;
	}

	/**
	 * @param hContext
	 * @param itemID
	 * @param changeID
	 * @param siteID
	 * @param warningMask
	 * @return whether the marshalled redline manufacturer parts table reports
	 *         missing rows
	 * @throws CMAppException
	 */
	@Override
	public boolean hasNoDiscRedlineAML(IClientContext hContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID, CMWarning warningMask)
	throws CMAppException {
		RequestLoadTable request = new RequestLoadTable( 10, warningMask, 0, 0, changeID, siteID, 0);
		IBaseClientTable clientTable=null;
		try{
			clientTable =
				marshalTable(hContext, itemID, request);
		}catch(CMAppException e){
			// no rows marshalled is a valid case
			int errorID = e.getErrorID();
			if(errorID == 490 ||
					errorID == 491){
				// rows not marshalled, valid case
			}else{
				throw e;
			}
		}

		// the table may also come back without an exception
		if(clientTable != null && clientTable.getRowMissing() != 0){
			return true;
		}
		return false;
	}
	@Override
	public boolean hasNoDiscRedlineBOMAML(IClientContext hContext, CMObjectID itemID, CMObjectID changeID,  CMObjectID siteID, CMWarning warningMask)
	throws CMAppException{
		boolean result = true;
		RequestLoadTable request = new RequestLoadTable( 6, warningMask, 0, 0, changeID, siteID, 0);
		// Unlike the two methods above, errors 490 and 491 are not caught here and propagate to
		// the caller.
		IBaseClientTable clientTable = marshalTable(hContext, itemID, request);
		if (clientTable.getRowMissing() != 0) {
			return result;
		}
		// The same request object is reused with its table ID changed from 6 to 10. The result is
		// true if either table reports missing rows.
		request.setTableID(10);
		clientTable = marshalTable(hContext, itemID, request);
		if (clientTable.getRowMissing() != 0) {
			return result;
		}
		return false;
	}

	/**
	 * Returns true if any of the item's pending change flags is set.
	 */
	@Override
	public boolean hasPendingChanges(IClientContext hContext, CMObjectID id)
	throws CMAppException  {
		// True when any of flags 3 to 7 is set. Evaluation stops at the first set flag.
		return isFlagSet(hContext, id,3) ||
		isFlagSet(hContext, id,4) ||
		isFlagSet(hContext, id,5) ||
		isFlagSet(hContext, id,6) ||
		isFlagSet(hContext, id,7); }



	/**
	 * Returns true if the item has pending ECO, MCO or SCO changes.
	 *
	 * @param hContext
	 * @param id
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public boolean hasPendingECOMCOSCO(IClientContext hContext, CMObjectID id)
	throws CMAppException{
		// Same as above, using flags 3, 7 and 19.
		return isFlagSet(hContext, id,3) ||
		isFlagSet(hContext, id,7) ||
		isFlagSet(hContext, id,19);
	}

	@Override
	public boolean canIDoThis(IClientContext hContext,CMObjectID itemID, CMObjectID changeID,int action)
	throws CMAppException
	{
		//need to set the correct change ID on the context
		CMObjectID keepRev = hContext.getRevForPart();
		// The revision on the context is swapped to changeID for the privilege checks below. Every
		// return path in this method puts keepRev back, and any new early return must do the same.
		hContext.setRevForPart(changeID);

		boolean result = false;

		switch (action) {
			// Free for all
			case 5:
			case 6:
			case 9:
			case 10:
			case 11:
			case 12:
			case 16:
			case 21:
			case 22:
			case 24:
			case 26:
			case 30:
			case 31:
			case 33:
			case 34:
			case 35:
			case 41:
			case 42:
				result = true;
				break;


			// Delete is refused when any pending change flag is set, the revision counter is
			// nonzero, or one of the three cached attributes holds a value.
			case 7:				//delete
				result = !hasPendingChanges(hContext,itemID);
				if (result)
					result = m_itemRev.getRowCtr(hContext, itemID)== 0;
				if(result)
				{
					/* Refuse when the cached row has a value in
					 * attribute 12938, 2000004416 or 2000008520
					 */
					IBaseServerTable tbTable = m_itemRow.loadCachedTable(hContext, itemID);
					// A column index of 0 counts as not found. Only row 0 of the cached table is
					// read.
					int col = tbTable.findColumn( 12938 );
					int commodityID = -1;
					int pfID = -1;
					if ( col > 0)
					{
						VOCell commodityCell = tbTable.getCellValueByCol(col, 0);
						if (commodityCell != null && commodityCell.getID()>0)
							commodityID = commodityCell.getID();
					}
					col = tbTable.findColumn( 2000004416);
					if (col > 0)
					{
						VOCell pfCell = tbTable.getCellValueByCol(col, 0);
						if (pfCell != null && pfCell.getID() >0 )
							pfID = pfCell.getID();
					}
					if (pfID > 0 || commodityID >0 )
						result = false;


					col = tbTable.findColumn( 2000008520);
					if (col > 0)
					{
						VOCell igCell = tbTable.getCellValueByCol(col, 0);
						if (igCell != null && igCell.getIDs() != null && igCell.getIDs().length>0)
							result = false;
					}
				}
				break;

			case 8:
				result = itemID.isDeleted();
				break;

			// True only when the revision can be incorporated, is not yet incorporated, and
			// verifyCheckoutFiles passes.
			case 13:
				if (canRevBeIncorporated(hContext, itemID, changeID))
				{
					if (!isIncorporated(hContext, itemID, changeID)) {
						// Verify there are no checked out files
						if (!verifyCheckoutFiles(hContext, itemID, changeID))
							break;
					} else {
						break;
					}
					result = true;
				}
				break;
			case 14:
				if (canRevBeIncorporated(hContext, itemID, changeID) && isIncorporated(hContext, itemID, changeID))
					result = true;
				break;

			// Case 20 joins the checks below only when the preference allows it; otherwise it
			// stays false.
			case 20:
				if (!ADPreference.allowUnsecureFile())
					break;
				// falls through
			case 15:
			case 17:
			case 18:
			case 19:
			case 23:
				if (canRevBeIncorporated(hContext, itemID, changeID)
						&& !isIncorporated(hContext, itemID, changeID))
					result = true;
				break;


			// Cases 27, 32, 45, 60 and 61 return directly, so they never reach the final privilege
			// check on itemID. Cases 27 and 32 check privilege on the change instead, and return
			// false when the change is already incorporated.
			case 27:
			case 32:
				// check the change number first
				if (changeID.getObjectID() == 0) {
					hContext.setRevForPart(keepRev);
					return false;
				}

				if (!isIncorporated(hContext, itemID, changeID)) {
					result = hasPriv(hContext, changeID, action, 0, 0, 0) ;
					hContext.setRevForPart(keepRev);
					return result;
				}
				break;
			case 45:
				result = canCreateMDO(hContext, itemID);
				hContext.setRevForPart(keepRev);
				return result;

			case 60:
			case 61:
				//revision not yet incorporated
				if(canRevBeIncorporated(hContext, itemID, changeID))
				{
					if (!isIncorporated(hContext, itemID, changeID))
					{
						// Checks privilege 9 against attribute 2000008551 on the item, not the
						// requested action.
						result = hasPriv(hContext, itemID, 9, 2000008551, 0, 0);
					}
				}
				hContext.setRevForPart(keepRev);
				return result;
			case 62:
				result = ItemUtil.isModel(itemID.getSubClass());

				break;
			default:
				result = false;
				break;

		}

		// Every action that got this far still needs the privilege for that action on the item.
		if (result)
			result = hasPriv(hContext, itemID, action, 0, 0, 0) ;

		hContext.setRevForPart(keepRev);
		return result;
	}


	private void markPsrObjectsDirty(IClientContext context, CMObjectID itemID,
			TransactionInfo tInfo) throws CMAppException
	{

		// Table 14 holds the related objects. Each one gets refresh event 1; a null table adds
		// nothing.
		BaseServiceTable sTable = getTable(14);

		IBaseServerTable iTable = sTable.loadCachedTable(context, itemID);
		if (iTable != null)
		{
			// mark every related object of the table for refresh
			BaseRow row = null;
			CMObjectID psrId = null;
			Iterator iter = iTable.getIterator();
			while(iter.hasNext())
			{
				row = (BaseRow)iter.next();
				psrId = row.getRelatedCMObjID();
				tInfo.addRefreshTableEvent(psrId, 1);
			}
		}

	}

	private void markQcrObjectsDirty(IClientContext context, int itemID,
			TransactionInfo tInfo) throws CMAppException
	{

		IQCRService qcrService = IQCRService.INSTANCE;
		CMObjectID[] qcrList = qcrService.getQCRsByItem(context, itemID);
		int listSize = qcrList.length;
		for (int ii = 0; ii < listSize; ii++) {
			tInfo.addRefreshTableEvent( qcrList[ii], 1);
		}
	}



	/**
	 * 	   Return the parent information of other parent items whose latest released
	 *     change is not the input "changeID"
	 *
	 *            Parametrs:		hContext - Client context
	 *            Returns:		StringArray - the parent number (or "," for a repeated parent),
	 *                          followed by ":" and the site name for a site row
	 */
	@Override
	public StringArray getOtherParents(IClientContext hContext, CMObjectID id, CMObjectID changeID, IntArray firstReleasedChildSites)
	throws CMAppException
	{
		ISiteService siteSvc = ISiteService.INSTANCE;
		StringArray result = new StringArray();

		Iterator iter = m_itemWhere.loadCachedTable(hContext, id).getIterator();
		int preParentItemId = 0;

		while (iter.hasNext())
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)iter.next();
			// Inactive where-used rows are ignored.
			if (!row.rowActive(hContext)) continue;
			StringBuffer parentString = new StringBuffer();
			CMObjectID parentItem = row.getRelatedCMObjID();
			int rowSiteId = row.getSiteID();

			boolean bBadParent = false;
			// A parent is flagged in one of three ways. When the child was first released for all
			// sites, a parent released with no site is flagged. For an all-sites usage row, a
			// parent sharing any of the child's released sites is flagged. For a single-site row,
			// the row's own site must be among them.
			if (firstReleasedChildSites.get(0)==0) {   // the first releaed site is ALL
				// the parent can't jump to a level that is not released with any site
				if (isItemReleasedWithAnySites(hContext, parentItem) == false)
					bBadParent = true;
			}
			else if (rowSiteId == 0)
			{ //"ALL sites in the WU"
				//  firstly, find out the parent has the sites in first released sites
				int[] parentSites = getItemSitesAssoc(hContext, parentItem);
				int leng = parentSites == null ? 0: parentSites.length;
				for (int i=0; i <  leng; i++)
				{
					if (firstReleasedChildSites.contains(parentSites[i]))
					{
						bBadParent = true;
						break;
					}				}

			}
			else {
				if (firstReleasedChildSites.contains(rowSiteId)) {
					bBadParent = true;
				}
			}
			if (bBadParent)
			{
				// Parents with no released change are skipped, and so are parents whose latest
				// release is changeID itself.
				CMObjectID latestChange = getLatestReleasedChange(hContext, parentItem, true);
				//latest released change is null for parent not in released level, skip it
				if (latestChange==null) continue;
				if (!latestChange.equals(changeID))
				{
					int parentItemId = parentItem.getObjectID();
					if (parentItemId != preParentItemId) {
						String parent = getAttrValue(hContext, parentItem, 1001);
						parentString.append(parent);
					}
					else {
						parentString.append(",");
					}
					//site name
					if (rowSiteId != 0) {
						String SiteName =  siteSvc.getSiteName(hContext,rowSiteId);
						parentString.append(":");
						parentString.append(SiteName);
					}
					result.add(parentString.toString());
				}
			}
		}

		return result;
	}

	/**
	 * check if the ites is released with any site
	 */
	private boolean isItemReleasedWithAnySites(IClientContext hContext, CMObjectID id)
	throws CMAppException
	{
		Iterator iter =m_itemSite.loadCachedTable(hContext, id).getIterator();
		while(iter.hasNext()) {
			BaseRow row = (BaseRow)iter.next();
			String sFirstReleasedChange = row.getValueByAtt(8679);
			int firstReleasedChangeID  = sFirstReleasedChange == null ? 0: Integer.parseInt(sFirstReleasedChange);
			if (firstReleasedChangeID> 0)
				return true;
		}
		return false;
	}

	/**
	 * This interface is a hook to determine how to validate an attribute value prior to be committed.
	 *
	 * For attribute 1946 the text up to and including "::" is removed
	 * before the value is validated.
	 */
	@Override
	public boolean validateText (CMAttInfo attr, String value)
	throws CMAppException {

		if (attr.getID() == 1946)
		{
			int index = value.indexOf("::");
			// The prefix is stripped only when "::" appears after position 0. For example,
			// "ab::cd" is validated as "cd", while "::cd" is validated unchanged.
			if (index > 0)
			{
				value = value.substring(index+2);
			}
		}

		return super.validateText (attr, value);
	};

	@Override
	protected void saveRow(IClientContext hContext, CMObjectID objID, BaseRow row,
			RequestRow request, TransactionInfo tInfo)
	throws CMAppException
	{
		rowValidation(hContext, objID, row, request);

		BaseServiceTable table = getTable(request.getTableID());

		logHistory(hContext, objID, row, request, tInfo);

		//workflow business rule logic
		boolean needException = true;
		// Set when the workflow was already violated (error 594 or 605 under rule 1) before the
		// save. The post-save check uses it to tell an existing violation from a new one.
		boolean bViolated = false;
		int rule = AgAdminData.getBusinessRule(hContext, 234);
		int pID = request.getPID();
		int tableID = request.getTableID();
		boolean needCheckWFViolated = !request.isSkipCheckWFViolated()&&
		(pID == 97 &&
				(tableID == 0 ||
						tableID == 11 ||
						tableID == 12));

		if (needCheckWFViolated){
			CMWarning warning = request.getWarningMask();
			try{
				if (rule == 1) { //is yes
					// In a multi-append mode, check if the header has been refreshed
					if (!request.getAppendNewRow() || request.getMultiAppend())
						if ( warning!=null && !warning.isSet(605)) {
							checkIfWFViolated(hContext, objID, null, warning, needException, request.getMultiAppend(), null);
						}
				}
			}catch(CMAppException ex){
				int exceptionID = ex.getErrorID();
				if (rule == 1 &&
						(exceptionID == 594||
								exceptionID == 605)) {
					bViolated = true;}
			}
		}

		//When attribute 12938 or 2000004416 is dirty, update the commodity code
		int[] atts = request.getDirtyAttrIDs();
		if (AgileUtil.contains(12938, atts) ||
				AgileUtil.contains(2000004416, atts) )
		{
			// The commodity code is updated before the row is saved, and the cached table is
			// reloaded so the save works on fresh data.
			updateCommodityCode (hContext, objID, row, request, tInfo);
			//reload the cached table after the commodity code update
			table.loadCachedTable(hContext, objID);
		}

		//When the item group is dirty, update the item group content
		if (AgileUtil.contains(2000008520, atts) )
		{
			updateItemGroupContent (hContext, objID, row);
		}


		table.saveRow(hContext, objID, row, request, tInfo);
		// Flex data is saved only when getChgCtlSpecial is 0.
		if(request.getChgCtlSpecial() == 0)
			table.saveFlexTableData(hContext, objID, row, request, tInfo);
		//workflow business rule logic ## reload object and check again after the save
		if(needCheckWFViolated){
			CMWarning warning = request.getWarningMask();
			try{
				if (!request.getAppendNewRow() || request.getMultiAppend()) { // In a multi-append  mode, check if the header has been refreshed
					if ( warning!=null && !warning.isSet(605) ) {
						if ((request.getTableID() != 3))
							this.reloadObject(hContext, objID, row, request, tInfo);
						// The request is published on the thread context only while the post-save
						// check runs. It is removed on both the normal and the exception path.
						ThreadContext.getContext().put("REQUESTROW", request);
						try{
							checkIfWFViolated(hContext, objID, null, warning,needException , request.getMultiAppend(), null);
						}
						catch(CMAppException e){
							ThreadContext.getContext().remove("REQUESTROW");
							throw e;
						}
						ThreadContext.getContext().remove("REQUESTROW");
					}
				}
			}catch(CMAppException ex){
				int exceptionID = ex.getErrorID();
				if (rule == 1 &&
						(exceptionID == 594||
								exceptionID == 605)) {
					// A violation that existed before the save is tolerated here. Only a violation
					// first raised by this save is thrown.
					if(bViolated == true){//the workflow was already violated before the save
						//do nothing here
					}else{
						throw ex;
					}
				}else{
					throw ex;
				}
			}
		}
	}

	@Override
	protected void saveRows(IClientContext hContext, CMObjectID objectID, BaseRow[] rows,
			RequestRow[] requests, TransactionInfo txInfo)
	throws CMAppException, BatchException
	{

		// All rows go to the table of the first request, so an empty array throws. Every row is
		// validated and its history logged before anything is saved.
		BaseServiceTable table = getTable(requests[0].getTableID());

		//do validation
		for (int ii=0; ii<requests.length; ii++)
		{
			rowValidation(hContext, objectID, rows[ii], requests[ii]);
			logHistory(hContext, objectID, rows[ii], requests[ii], txInfo);
		}


		//workflow business rule logic - step 1 -- check the workflow before saveRows
		boolean needException = true;
		// One flag per request index, so a violation that existed before the save is matched to
		// the same request after it.
		boolean [] bViolated =  new boolean [requests.length];
		int rule = AgAdminData.getBusinessRule(hContext, 234);

		for (int ii=0; ii<requests.length; ii++)
		{
			{
				int pID = requests[ii].getPID();
				int tableID = requests[ii].getTableID();
				// Only tables 0 and 11 are checked here.
				boolean needCheckWFViolated = (pID == 97 &&
						(tableID == 0 ||
								tableID == 11));

				if (needCheckWFViolated){
					CMWarning warning = requests[ii].getWarningMask();
					try{
						if (!requests[ii].getAppendNewRow() || requests[ii].getMultiAppend()) { // In a multi-append  mode, check if the header has been refreshed
							if ( warning!=null && !warning.isSet(605)) {
								// refresh object and get true object id

								if ((requests[ii].getTableID() != 3))
									this.refreshObject(hContext, objectID);
								checkIfWFViolated(hContext, objectID, null, warning,needException , requests[ii].getMultiAppend(), null);
							}
						}
					}catch(CMAppException ex){
						int exceptionID = ex.getErrorID();
						if (rule == 1 &&
								(exceptionID == 594||
										exceptionID == 605)) {
							bViolated [ii] = true;}
					}
				}
			}
		}
		table.saveRows(hContext, objectID, rows, requests, txInfo);
		table.saveFlexTableData(hContext, objectID, rows, requests, txInfo);

		//workflow business rule logic - step 2 -- try again after update
		for (int ii = 0; ii < requests.length; ii++) {
			int pID = requests[ii].getPID();
			int tableID = requests[ii].getTableID();
			boolean needCheckWFViolated = (pID == 97 &&
					(tableID == 0 ||
							tableID == 11));

			if (needCheckWFViolated) {
				CMWarning warning = requests[ii].getWarningMask();
				try {
					if (!requests[ii].getAppendNewRow() || requests[ii].getMultiAppend()) { // In a multi-append  mode, check if the header has been refreshed
						if (warning != null && !warning.isSet(605)) {
							checkIfWFViolated(hContext, objectID, null, warning, needException, requests[ii].getMultiAppend(), null);
						}
					}
				} catch (CMAppException ex) {
					int exceptionID = ex.getErrorID();
					if (rule == 1 &&
							(exceptionID == 594 ||
									exceptionID == 605)) {
						if (bViolated [ii] == true) {
							//do nothing here
						} else {
							throw ex;
						}
					} else {
						throw ex;
					}
				}
			}
		}
	}


    
    /**
     * Validates part family (2000004416) and commodity (12938) changes in the request, syncs the
     * part family content table, and writes the resulting values into objectAttrs.
     */
    private void updateCommodityCode(IClientContext context, CMObjectID objectID, BaseRow objectAttrs, RequestRow request, TransactionInfo tInfo) throws CMAppException {
    	// The sync request carries the item's object ID, class, and attributes 1001 and 1002, and
    	// skips cell value checks.
    	RequestRow partRequest = new RequestRow();
    	int[] attIDs = new int[] {2000004878, 2000004879, 
                1001, 1002};
	    String[] values = new String[] {Integer.toString(objectID.getObjectID()), Integer.toString(objectID.getObjClass()), objectAttrs.getValueByAtt(1001), objectAttrs.getValueByAtt(1002)};
	    partRequest.setDirtyAttrIDs(attIDs);    		
	    partRequest.setDirtyValues(values);
	    partRequest.setSkipCellValueCheck(true);	

	    try {
	    	IPartFamilyService partfamilyService = IPartFamilyService.INSTANCE;

			boolean commonCommPF = partfamilyService.isPartFamilyCommodityShared();
			//Both Part Family and Commodity changed: check that they agree, then sync both.
			if(request.isDirty(2000004416) &&
					request.isDirty(12938))
			{

				//Get the updated value of the Commodity and PartFamily.
				String commID = request.getDirtyAttributeValue(12938);
				String pfID = request.getDirtyAttributeValue(2000004416);
				// A null request value counts as 0. A non-numeric value makes parseInt throw
				// NumberFormatException, which the CMAppException handler below does not catch.
				int commIntValue = 0;
				if(commID!=null)
				{
					commIntValue = Integer.parseInt(commID);
				}

				int pfIntValue = 0;
				if(pfID!=null)
					pfIntValue = Integer.parseInt(pfID);

				// With shared values, both fields must carry the same ID; otherwise the request
				// fails with both attributes marked for focus.
				if(commonCommPF && (commIntValue != pfIntValue))
				{
					String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
					String commoditySum = ADNode.getNodeByID(12938).getName();
					CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
	    			ErrorInfo errInfo = new ErrorInfo();
					errInfo.addAttr( new Long(2000004416L) );
					errInfo.addAttr( new Long(12938L) );
					ex.setInfo(errInfo);
					throw ex;
				}
				else if(!commonCommPF && (pfIntValue != commIntValue))
				{
					
					// -1 marks "not looked up" for an ID of 0; only an actual result of 0 rejects
					// the pair.
					int makeAvailAsPartFamily = -1;
					int makeAvailAsCommodity = -1;
					if(pfIntValue!=0)
						makeAvailAsPartFamily = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, pfIntValue));
					if(commIntValue!=0)
						makeAvailAsCommodity = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, commIntValue));

					//If the part family or the commodity is made available as 0, throw 'different commodity and part family' exception
					if(makeAvailAsPartFamily == 0 || makeAvailAsCommodity == 0)
					{
						String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
						String commoditySum = ADNode.getNodeByID(12938).getName();
						CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
	    				ErrorInfo errInfo = new ErrorInfo();
						errInfo.addAttr( new Long(2000004416L) );
						errInfo.addAttr( new Long(12938L) );
						ex.setInfo(errInfo);
						throw ex;
					}
				}
	    		
				
				//Unless the association warning was confirmed, ask the user to confirm
				//associating the part with the part family.
				CMWarning warningMask = request.getWarningMask();

				// A non-zero part family needs warning 90216 confirmed in the mask first. A part
				// family of 0 skips the question and is synced at once.
				if( !(warningMask.isSet(90216)) && (pfIntValue != 0) )
				{
					String partName = ADNode.getNodeByID(objectID.getSubClass()).getName();  
				    String partNumber = objectAttrs.getValueByAtt(1001);
				    String pfName = ADNode.getNodeByID(2000004594).getName();
				    CMAppException cme = new CMAppException( 90216,
				    		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
				    		partName,partNumber,pfName);
				    cme.setOptions(context);
				    throw cme;
				}
				else {
					//Part family being set to NULL if modified value is 0/negative for part family/Commodity
					partfamilyService.SyncPartWithPFContentTable(context, objectID, pfIntValue, commIntValue, partRequest, objectAttrs);
					// Only positive IDs are stored; 0 or a negative value clears the attribute.
					if(pfIntValue > 0)
						objectAttrs.setValueByAtt(2000004416, new VOCellListValue(pfIntValue));
					else
						objectAttrs.setValueByAtt(2000004416, (VOCell)null);
					if(commIntValue > 0)					
						objectAttrs.setValueByAtt(12938, new VOCellListValue(commIntValue));
					else
						objectAttrs.setValueByAtt(12938, (VOCell)null);
				}

			}
			//Only Part Family changed.
	    	if(request.isDirty(2000004416) && !request.isDirty(12938))
	    	{
	    		String pfID = request.getDirtyAttributeValue(2000004416);
	    		int pfIntValue = 0;
	    		if(pfID!=null)
	    			pfIntValue = Integer.parseInt(pfID);
				
	    		int makeAvailAsPartFamily = -1;
				if(pfIntValue>0)
				{
					makeAvailAsPartFamily = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, pfIntValue));
				}

				int makeAvailAsCommodity = -1;
				// makeAvailAsCommodity stays -1 when values are shared, when the new part family
				// is made available as 0, or when the item has no current commodity. -1 counts as
				// "not 0" in the checks below.
				if(!commonCommPF && (makeAvailAsPartFamily!=0))
				{
					//Check the item's current commodity.
		    		VOCell oldCommValue = this.getTable(0).loadCachedTable(context, objectID)
		    				.getCellValueByAttAtRow(12938, objectID.getObjectID() );
		    		
		    		if(oldCommValue!=null && oldCommValue.getID() > 0)
		    		{
		    			makeAvailAsCommodity = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, oldCommValue.getID()));
		    			if((makeAvailAsCommodity == 0) && (pfIntValue>0))
		    			{
							String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
							String commoditySum = ADNode.getNodeByID(12938).getName();
							CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
		    				ErrorInfo errInfo = new ErrorInfo();
						errInfo.addAttr( new Long(2000004416L) );
						ex.setInfo(errInfo);						
		    				throw ex;
		    			}
		    		}
				}
	    		
	    		
				//Unless the association warning was confirmed, ask the user to confirm
				//associating the part with the part family.
				CMWarning warningMask = request.getWarningMask();
				 

				if( !(warningMask.isSet(90216)) && (pfIntValue != 0) )
				{
					String partName = ADNode.getNodeByID(objectID.getSubClass()).getName();  
				    String partNumber = objectAttrs.getValueByAtt(1001);
				    String pfName = ADNode.getNodeByID(2000004594).getName();
				    CMAppException cme = new CMAppException( 90216,
				    		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
				    		partName,partNumber,pfName);
				    cme.setOptions(context);
				    throw cme;
				}
				else
				{
					//Part family being updated if the user has modified value of part family
					if(!commonCommPF && ((makeAvailAsPartFamily!=0) && (makeAvailAsCommodity!=0 || pfIntValue>0)))
					{
						partfamilyService.SyncPartWithPFContentTable(context, objectID, pfIntValue, -1, partRequest, objectAttrs);
						//Part family being set/updated
						if(pfIntValue > 0)
							objectAttrs.setValueByAtt(2000004416, new VOCellListValue(pfIntValue));
						else
							objectAttrs.setValueByAtt(2000004416, (VOCell)null);
					}
					else
					{
						//Otherwise the commodity gets the same value as the part family.
						partfamilyService.SyncPartWithPFContentTable(context, objectID, pfIntValue, pfIntValue, partRequest, objectAttrs);
						if(pfIntValue > 0)
						{
							objectAttrs.setValueByAtt(2000004416, new VOCellListValue(pfIntValue));
							//Even Commodity being set
							objectAttrs.setValueByAtt(12938, new VOCellListValue(pfIntValue));
						}
						else
						{
							objectAttrs.setValueByAtt(2000004416, (VOCell)null);
							objectAttrs.setValueByAtt(12938, (VOCell)null);
						}
					}
				}

			}
	    	//Only Commodity changed.
	    	if(!request.isDirty(2000004416) && request.isDirty(12938))
	    	{
	    		String commID = request.getDirtyAttributeValue(12938);
				int commIntValue = 0;
				if(commID!=null)
				{
					commIntValue = Integer.parseInt(commID);
				}
				
				int makeAvailAsCommodity = -1;
	    		if( (commIntValue > 0) )
	    		{
	    			makeAvailAsCommodity = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, commIntValue));
				}
	    		
				int makeAvailAsPartFamily = -1;
				if(!commonCommPF && (makeAvailAsCommodity!=0))
				{
					//Check the item's current part family.
		    		VOCell oldPfValue = this.getTable(0).loadCachedTable(context, objectID)
		    				.getCellValueByAttAtRow(2000004416, objectID.getObjectID() );
		    		
		    		if(oldPfValue!=null && oldPfValue.getID() > 0)
		    		{
		    			makeAvailAsPartFamily = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409,oldPfValue.getID()));
		    			if((makeAvailAsPartFamily == 0) && (commIntValue>0))
		    			{
		    				String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
								String commoditySum = ADNode.getNodeByID(12938).getName();
								CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
			    				ErrorInfo errInfo = new ErrorInfo();
							errInfo.addAttr( new Long(12938L) );
							ex.setInfo(errInfo);						
			    				throw ex;
		    			}
		    		}
				}
				
				// Mirror of the part family branch: the commodity is synced alone unless values
				// are shared or one side is made available as 0. In that case the part family is
				// set to the commodity value after the confirmation check.
				if(!commonCommPF && (makeAvailAsCommodity!=0) && (makeAvailAsPartFamily!=0 || commIntValue>0))
				{
					partfamilyService.SyncPartWithPFContentTable(context, objectID, -1, commIntValue, partRequest, objectAttrs);
					//Commodity being set or updated
					if(commIntValue > 0)
						objectAttrs.setValueByAtt(12938, new VOCellListValue(commIntValue));
					else
						objectAttrs.setValueByAtt(12938, (VOCell)null);
				}
				else
				{
			    	//Unless the association warning was confirmed, ask the user to confirm
					//associating the part with the part family.
					CMWarning warningMask = request.getWarningMask();
					
					LicenseKeyServer lic = LicenseKeyServer.getInstance();
					boolean bPGCLic = lic.isPGCLicensed();
					
					// This confirmation is raised only on this path and only with a PGC licence;
					// syncing the commodity alone never asks.
					if( bPGCLic && !(warningMask.isSet(90216)) && (commIntValue != 0) )
					{
						String partName = ADNode.getNodeByID(objectID.getSubClass()).getName();    
					    String partNumber = objectAttrs.getValueByAtt(1001);
					    String pfName = ADNode.getNodeByID(2000004594).getName();
					    CMAppException cme = new CMAppException( 90216,
					    		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
					    		partName,partNumber,pfName);
					    cme.setOptions(context);
					    throw cme;
					}
					//Otherwise the part family gets the same value as the commodity.
					partfamilyService.SyncPartWithPFContentTable(context, objectID, commIntValue, commIntValue, partRequest, objectAttrs);
					if(commIntValue > 0)
					{
						objectAttrs.setValueByAtt(2000004416, new VOCellListValue(commIntValue));
						objectAttrs.setValueByAtt(12938, new VOCellListValue(commIntValue));
					}
					else 
					{
						objectAttrs.setValueByAtt(2000004416, (VOCell)null);
						objectAttrs.setValueByAtt(12938, (VOCell)null);
					}
									
				}

			}
	    }
	    catch (CMAppException e)
	    {
		// Error 90206 from the part family service is reported as the mismatch error 90114,
		// focused on the commodity when the request changed it and on the part family otherwise.
		// Any other CMAppException, including the 90114 and 90216 errors raised above, is rethrown
		// unchanged.
		if(e.getErrorID()==90206)
		{
			String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
			String commoditySum = ADNode.getNodeByID(12938).getName();
			CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
	    
			int toBeFocused = 2000004416;
			
			if(request.isDirty( 12938 ))
				toBeFocused = 12938;
			
			if(ex.getInfo() == null)
			{
				ErrorInfo errInfo = new ErrorInfo();
				errInfo.addAttr( new Long(toBeFocused) );
				ex.setInfo(errInfo);
			}
			throw ex;			
		}
		else
			throw ( e );
	    }
    }
    
    /**
     * Builds the same sync request as updateCommodityCode and syncs the item with the item group
     * content table.
     */
    private void updateItemGroupContent(IClientContext context, CMObjectID objectID, BaseRow objectAttrs ) throws CMAppException {
    	RequestRow partRequest = new RequestRow();
    	int[] attIDs = new int[] {2000004878, 2000004879, 
                1001, 1002};
	    String[] values = new String[] {Integer.toString(objectID.getObjectID()), Integer.toString(objectID.getObjClass()), objectAttrs.getValueByAtt(1001), objectAttrs.getValueByAtt(1002)};
	    partRequest.setDirtyAttrIDs(attIDs);    		
	    partRequest.setDirtyValues(values);
	    partRequest.setSkipCellValueCheck(true);	
	    IPartFamilyService partFamilyService = IPartFamilyService.INSTANCE;
    	partFamilyService.SyncPartWithIGContentTable(context, objectID, partRequest, objectAttrs);
    }
    
    @Override
	public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList, CMWarning warningMask, boolean needException, boolean multiAppend, VOSvrAudit voa) throws CMAppException {
    	boolean returnFlag = false;
    	// All four checks always run, in this order, whatever the earlier ones return.
    	returnFlag = m_itemPend.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	returnFlag = m_itemRev.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	returnFlag = m_itemPSR.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	returnFlag = m_itemQCR.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	
    	return returnFlag;
    }
    
    
    @Override
    public CMObjectFlags getItemSaveAsFlags(IClientContext context, CMObjectID id, int changeID, int siteID, CMObjectFlags oldFlags, RequestSaveAs request) throws CMAppException {
        CMObjectFlags newFlags = null;
        
        boolean hasBom = false;
        boolean hasAttachment = false;
        boolean hasMfr = false;
        boolean hasASL = false;
        boolean hasPrice = false;
        
        // Starts from a copy of the old flags, so bits not handled below keep their old values.
        if (oldFlags == null)
            newFlags = new CMObjectFlags();
        else
            newFlags = oldFlags.copyCat();
        
        // rev flags: 0 = BOM, 1 = attachment, 5 = manufacturer, 14 = ASL, 16 = price
        if (changeID == 0)
        {
            CMObjectFlags revFlags = getIntroSiteFlag(context, id, siteID);
            hasAttachment = revFlags.get(1);
            hasBom = revFlags.get(0);
            hasMfr = revFlags.get(5);
            hasASL = revFlags.get(14);
            hasPrice = revFlags.get(16);
            // For a specific site, attachment, ASL and price are taken from the base site (0) and
            // replace the site's values, while BOM and manufacturer are true if either the site or
            // the base site has them. Example: site 5 with BOM only and base with attachment only
            // gives BOM and attachment.
            if (siteID != 0)
            {
                revFlags = getIntroSiteFlag(context, id, 0);
                hasAttachment = revFlags.get(1);
                if (!hasBom)
                    hasBom = revFlags.get(0);
                if (!hasMfr)
                    hasMfr = revFlags.get(5);
                hasASL = revFlags.get(14);
                hasPrice = revFlags.get(16);
            }
        }
        else
        {
            int userID = context.getUserID();
            int[] userSites;
            // -8 selects every site of the current user. Site 0 gives an empty list, so only the
            // base site is read.
            if (siteID == -8)
            {
                // collect the sites of the current user
                IBaseUserService userService = (IBaseUserService)ServiceLookup.getService(11595);
                userSites = userService.getSiteIDsByUser(context, new CMObjectID(11605, userID));
            }
            else
            {
                IntArray siteList = new IntArray(); 
                if (siteID != 0)
                    siteList.append(siteID);
                userSites = siteList.toArray(); 
            }
            CMObjectFlags revFlags = m_itemRev.getFlags(context, id, changeID, 0);
            // Without a base revision, the base pending revision decides the flags, ORed with each
            // site's pending flags. If that is missing too, the flags start false and are ORed
            // over the site revisions and the site pending revisions.
            if (revFlags == null)
            {
                // no base site rev: use the pending rev flags if there are any
                revFlags = m_itemPend.getFlags(context, id, changeID, 0);
                if (revFlags != null)
                {
                    hasAttachment = revFlags.get(1);
                    hasBom = revFlags.get(0);
                    hasMfr = revFlags.get(5);
                    hasASL = revFlags.get(14);
                    hasPrice = revFlags.get(16);
                    for (int i = 0; i < userSites.length; i++)
                    {
                        revFlags = m_itemPend.getFlags(context, id, changeID, userSites[i]);
                        if (revFlags != null)
                        {
                            hasAttachment |= revFlags.get(1);
                            hasBom |= revFlags.get(0);
                            hasMfr |= revFlags.get(5);
                            hasASL |= revFlags.get(14);
                            hasPrice |= revFlags.get(16);
                        }
                    }
                }
                else
                {
                    // combine the flags of the site revs and the site pending revs
                    for (int i = 0; i < userSites.length; i++)
                    {
                        revFlags = m_itemRev.getFlags(context, id, changeID, userSites[i]);
                        if (revFlags != null)
                        {
                            hasAttachment |= revFlags.get(1);
                            hasBom |= revFlags.get(0);
                            hasMfr |= revFlags.get(5);
                            hasASL |= revFlags.get(14);
                            hasPrice |= revFlags.get(16);
                        }
                    }
                    for (int i = 0; i < userSites.length; i++)
                    {
                        revFlags = m_itemPend.getFlags(context, id, changeID, userSites[i]);
                        if (revFlags != null)
                        {
                            hasAttachment |= revFlags.get(1);
                            hasBom |= revFlags.get(0);
                            hasMfr |= revFlags.get(5);
                            hasASL |= revFlags.get(14);
                            hasPrice |= revFlags.get(16);
                        }
                    }
                }
            }
            else
            {
                // base site rev exists: combine it with the site revs
                hasAttachment = revFlags.get(1);
                hasBom = revFlags.get(0);
                hasMfr = revFlags.get(5);
                hasASL = revFlags.get(14);
                hasPrice = revFlags.get(16);
                for (int i = 0; i < userSites.length; i++)
                {
                    revFlags = m_itemRev.getFlags(context, id, changeID, userSites[i]);
                    if (revFlags != null)
                    {
                        hasAttachment |= revFlags.get(1);
                        hasBom |= revFlags.get(0);
                        hasMfr |= revFlags.get(5);
                        hasASL |= revFlags.get(14);
                        hasPrice |= revFlags.get(16);
                    }
                }
            }
        }
        
        // set final flags: 0 = attachment, 2 = BOM, 11 = manufacturer, 26 = ASL, 27 = price
        if (hasAttachment)
            newFlags.set(0);
        else
            newFlags.clear(0);
        if (hasBom)
            newFlags.set(2);
        else
            newFlags.clear(2);
        if (hasMfr)
            newFlags.set(11);
        else
            newFlags.clear(11);
        if (hasASL)
            newFlags.set(26);
        else
            newFlags.clear(26);
        if (hasPrice)
            newFlags.set(27);
        else
            newFlags.clear(27);
        
        // clear the BOM and MFR flags when the save-as behaviour skips them for a different class
        int newClass = request.getClassID();
        boolean sameClass = (newClass == id.getObjClass());
        int rule = 0;

        // BOM
        rule = AgAdminData.getSaveAsBehavior(context, 189);
        // Behaviour 2 drops the BOM only when saving into a different class. Manufacturer (190)
        // works the same way.
        if (rule == 2 && !sameClass)
            newFlags.clear(2);
        
        // MFR
        rule = AgAdminData.getSaveAsBehavior(context, 190);
        if (rule == 2 && !sameClass)
            newFlags.clear(11);

        // ATTACHMENT
        int attachmentPrefs = request.getAttachmentPrefs();
        // Attachment preference 4 always drops the attachment flag, whatever the class.
        if (attachmentPrefs == 4)
            newFlags.clear(0);

        return newFlags;
    }
    
    /**
     * Returns true if the item has BOM or manufacturer redlines for the change.
     */
	@Override
	public boolean hasRedlines(IClientContext context, CMObjectID id, CMObjectID changeID) throws CMAppException {
		return m_itemBom.hasRedlines(context, id, changeID) || m_itemMfr.hasRedlines(context, id, changeID);
	}

	/**
	 * Returns the audit flag the item rev needs after the change is unreleased,
	 * or 0 if no flag is required.
	 */
	@Override
	public int unreleaseChangeAudit(IClientContext context, CMObjectID itemID, CMObjectID changeID) throws CMAppException{
		// A null change or object ID 0 is rejected before any lookup.
		if(changeID == null || changeID.getObjectID() == 0){
			throw new CMAppException(292, PCMessagesI18N.APDM_INVALID_PARAM);
		}
		
		int chgClass = changeID.getObjClass();
		int result = 0;
		
		// Looked up for every class, including classes that end up returning 0.
		CMObjectID latestChange = getLatestReleasedChange(context, itemID, true);
		
		if (chgClass == 6000 || chgClass == 1450 || chgClass == 2000002575)
		{
			if (!latestChange.equals(changeID))
			{
				result = 1;
			}
			else
			{
				// Passes false, while the latest released change above is looked up with true.
				String rev = getLatestRevNumber(context, itemID, false);
				if (hasItemRevSCODevSSECRAfterChange(context, itemID, changeID, rev))
				{
					result = 4;
				}
			}
		}
		else if (chgClass == 11907)
		{
			// Class 11907 gets a flag only when both conditions hold; the latest released change
			// never gets one.
			if (!latestChange.equals(changeID) && hasRedlines(context, itemID, changeID))
			{
				result = 3;
			}
		}
			
		return result;
	}

    @Override
	public CMObjectID getLatestReleasedChangeForSiteRev(IClientContext context, CMObjectID itemID, String rev, int site)
    	throws CMAppException {
    	return m_itemRev.getLatestChangeForSiteRev(context, itemID, rev, site);
    }

	@Override
	public CMObjectID getECOForRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException {
		return m_itemRev.getECOForRev(context, itemID, rev);
	}

	@Override
	public CMObjectID getLatestECOMCOForRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException {
		return m_itemRev.getLatestECOMCOForRev(context, itemID, rev);
	}


	
	//implements IItemService
	@Override
	public CMObjectID[] getAllChanges(IClientContext context, CMObjectID itemID) throws CMAppException
	{
		//get pending info.
    	ArrayList result = new ArrayList();
    	// Pending changes come first, then released ones. The same change can appear twice.
    	IBaseServerTable bTable = m_itemPend.loadCachedTable(context, itemID);
    	Iterator iter1 = bTable.getIterator();
    	while( iter1.hasNext() )
    	{
    		BaseRow row = (BaseRow)iter1.next();
    		result.add(row.getRelatedCMObjID());
    	}
    	
    	bTable = m_itemRev.loadCachedTable(context, itemID);
    	Iterator iter2 = bTable.getIterator();
    	while( iter2.hasNext() )
    	{
    		BaseRow row = (BaseRow)iter2.next();
    		result.add(row.getRelatedCMObjID());
    	}
    	return (CMObjectID[])result.toArray( new CMObjectID[result.size()]);
	}
		
	public ArrayList<RevInfo> getAllECOs(IClientContext context, CMObjectID itemID, boolean includeReleased, boolean includePending) throws CMAppException
	{
		//get pending info.
    	ArrayList<RevInfo> result = new ArrayList<RevInfo>();
    	// Pending entries come before released ones in the result.
    	if( includePending )
    	{
	    	IBaseServerTable bTable = m_itemPend.loadCachedTable(context, itemID);
	    	Iterator iter1 = bTable.getIterator();
	    	while( iter1.hasNext() )
	    	{
	    		BaseRow row = (BaseRow)iter1.next();
	    		CMObjectKey changeKey = row.getChangeKey();
	    		CMObjectID objID = row.getRelatedCMObjID();
	    		String revNumber = "";
	    		// Pending rows whose related object is class 0 take the first value of list 4929
	    		// as rev. Rows whose change is class 6000 read att 1149. All other rows are left
	    		// out.
	    		if( objID.getObjClass() == 0 )
	    		{
	    			revNumber = ADictionary.getList(4929).getListItemValueByID(0);
	    		}
	    		else if( changeKey.getObjClass() == 6000 )
	    		{
	    			revNumber = row.getValueByAtt(1149);
	    		}
	    		else
	    		{
	    			continue;
	    		}
	    		String changeNumber = row.getValueByAtt(1026);
	    		RevInfo rev = new RevInfo( objID, revNumber);
	        	rev.setPending();
	        	rev.setChangeNumber(changeNumber);
	        	result.add(rev);
	    	}
    	}
    	if( includeReleased )
    	{
    		IBaseServerTable bTable = m_itemRev.loadCachedTable(context, itemID);
	    	Iterator iter = bTable.getIterator();
	    	while( iter.hasNext() )
	    	{
	    		BaseRow row = (BaseRow)iter.next();
	    		CMObjectKey changeKey = row.getChangeKey();
	    		CMObjectID objID = row.getRelatedCMObjID();
	    		String revNumber = row.getValueByAtt(1006);
	    		String changeNumber = row.getValueByAtt(1033);
	    		// Only released rows from class-6000 changes are reported.
	    		if( changeKey.getObjClass() != 6000 )
	    		{
	    			continue;
	    		}
	    		RevInfo rev = new RevInfo( objID, revNumber);
	        	rev.setChangeNumber(changeNumber);
	        	rev.setReleased();
	        	result.add(rev);
	    	}
    	}
    	return result;
	}
    
    //return ChangeKey
    @Override
	public CMObjectKey getChangeBasedOnRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException
	{
    	// Pending changes are searched before released revisions, so a rev present in both
    	// resolves to the pending change. Matching ignores case, and rows with no plain rev are
    	// skipped. Any exception gives null, the same as not found.
    	try
    	{
	    	if( rev == null )
	    	{
	    		return null;
	    	}
	    	// The introductory revision maps to the key (0,0) instead of to a row.
	    	if( rev.equalsIgnoreCase( AttachmentUtil.getIntroductory()) )
	    	{
	    		return new CMObjectKey(0,0);
	    	}
	    	//get pending info.
	    	IBaseServerTable bTable = m_itemPend.loadCachedTable(context, itemID);
	    	Iterator iter1 = bTable.getIterator();
	    	while( iter1.hasNext() )
	    	{
	    		BasePendRow row = (BasePendRow)iter1.next();
	    		if( row.getPlainRev() == null )
	    		{
	    			continue;
	    		}
	    		if( row.getPlainRev().compareToIgnoreCase(rev) == 0 )
		    	{
	    			return row.getChangeKey();
		    	}
	    	}
	    	bTable = m_itemRev.loadCachedTable(context, itemID);
	    	Iterator iter2 = bTable.getIterator();
	    	while( iter2.hasNext() )
	    	{
	    		BaseRevRow row = (BaseRevRow)iter2.next();
	    		if( row.getPlainRev() == null )
	    		{
	    			continue;
	    		}
	    		if( row.getPlainRev().compareToIgnoreCase(rev) == 0 )
		    	{
	    			return row.getChangeKey();
		    	}
	    	}
	    	return null;
    	}
    	catch( Exception e )
    	{
    		return null;
    	}
	}
	
	@Override
	public BatchGetTableResult batchLoadMfrTable( IClientContext hContext, int[] objectIDs,
	                                                          int[] classIDs, int[] attIDs,
	                                                          int[] prefStatus, int[] mfrPartLCP,
	                                                          int[] sites, CMWarning warningMask )
	    throws CMAppException
	{
		BatchGetTableResult  batchTable = new BatchGetTableResult();
        // Ids go to the DAO in chunks of 500, and every call fills the same result. With 1234 ids,
        // breaks = 2, so chunks 0–499 and 500–999 are sent, then a final call carries the last
        // 234.
        int                   BATCH_SIZE = 500;
        int                   breaks = objectIDs.length / BATCH_SIZE;

        for(int i = 0 ; i < breaks ; i++)
        {
            int[] tmp = new int[BATCH_SIZE];
            
            System.arraycopy(objectIDs, i * BATCH_SIZE, tmp, 0, BATCH_SIZE);
            
            ItemMfrDAO.getInstance().batchLoadMfrTable( batchTable, 
 	                                								hContext, tmp, classIDs, attIDs, 
 	                                								prefStatus, mfrPartLCP, sites, warningMask);
        }
        
        int[] tmp;
        
        // When breaks > 0 the remainder can be empty (exactly 1000 ids gives a zero-length array),
        // and the DAO is still called once with it. With fewer than 500 ids, including none, the
        // whole array goes in that one call.
        if(breaks > 0 )
        {
            tmp = new int[objectIDs.length - (breaks * BATCH_SIZE)];
            System.arraycopy(objectIDs, (breaks * BATCH_SIZE), tmp, 0, tmp.length);
        }
        else
        {
            tmp = objectIDs;
        }
        ItemMfrDAO.getInstance().batchLoadMfrTable( batchTable, 
															hContext, tmp, classIDs, attIDs, 
															prefStatus, mfrPartLCP, sites, warningMask);
        
        return batchTable;
    }
	
	@Override
	public boolean hasPSRs(IClientContext hContext, CMObjectID itemId, int psrID, boolean excludeClosedPSR)
            throws CMAppException
	{
		return m_itemPSR.hasPSRs(hContext, itemId, psrID, excludeClosedPSR);
	}
	
	@Override
	public boolean hasQCRs(IClientContext hContext, CMObjectID itemId, int qcrID)
            throws CMAppException
	{
		return m_itemQCR.hasQCRs(hContext, itemId, qcrID);
	}
	
	/**
     * Checks site specific BOM rule. Throws if the child's subclass is site specific.
     */
	@Override
	public void checkSiteSpecificBomRuleForChild( IClientContext hContext, CMObjectID id, CMObjectID child)
    throws CMAppException
	{		
		// A child with subclass 0 is not checked.
		if( child.getSubClass() == 0 )
		{
			return;
		}
		
		String childClass = AgAdminData.getSubClassString(hContext, child.getSubClass());
		String parentClass = AgAdminData.getSubClassString(hContext, id.getSubClass());
		int siteSpecificBom = ADictionary.getInstance().getNodeByID(child.getSubClass()).getPropIntValue(
                            400 );
		// The child is rejected when its subclass has property 400 equal to 2. Both class names
		// are used only for the message.
		if( siteSpecificBom == 2 )
		{
			throw new CMAppException(587,
			                         PCMessagesI18N.APDM_ITEMSUBCLASS_SITESPECIFIC_BOMERROR,
			                         parentClass, getNumber(hContext,id), getNumber(hContext,child), childClass);
		}

    }

	/**
     * Checks whether an item has site specific parent.
     * Returns the id of parent if it is site specific else return null.
     *
     * @param hContext    context
     * @param id          item should not be null
     */
	@Override
	public CMObjectID siteParentExists( IClientContext hContext, CMObjectID id )
            throws CMAppException
    {
    	if( !m_itemSite.isLicensed() )
        {
            return null;
        }
        Iterator iter = m_itemWhere.loadCachedTable(hContext, id).getIterator();
        while( iter.hasNext() )
        {
            BaseRow row = (BaseRow)iter.next();
            // The first where-used row with a nonzero site ID wins. Without a site license, null
            // is always returned.
            if( row.getSiteID() != 0 )
            {
            	return row.getRelatedCMObjID();
            }
        }
        return null;
    }
    
    /************** implement IItemService ******************/
    //get site effective date from last change for specified rev
    @Override
	public Date getLatestEffectiveDate(IClientContext hContext, CMObjectID id, CMObjectID changeID, int siteId, String rev)
            throws CMAppException
    {
    	// Only changes of class 11907 take the SCO path; all others use the base rule.
    	if( changeID.getObjClass() != 11907 )
    	{
    		return super.getLatestEffectiveDate(hContext, id, changeID, siteId, rev);
    	}
    	
    	return getLatestEffectiveDateJustForSCO(hContext, id, changeID, siteId, rev);
    }
    
    private Date getLatestEffectiveDateJustForSCO(IClientContext hContext, CMObjectID id, CMObjectID changeID, int siteId, String rev)
            throws CMAppException
    {
    	// A missing or empty rev is taken from the given change.
    	if( rev == null || rev.equals("") )
    	{
    		rev = getRevNumber( hContext, id, changeID );
    	}
    	
    	//get latest sco based on rev and siteId
    	CMObjectID latestChange = null;
    	// A change found by getLatestSCOForRev for this rev and site wins. Without one, the latest
    	// ECO/MCO for the rev is used, and that lookup takes no site.
    	CMObjectID latestSCO = getLatestSCOForRev(hContext, id, siteId, rev);
    	if( latestSCO == null )
        {
    		latestChange = getLatestEcoMcoForRev(hContext, id, rev);
        }
    	else
    	{
    		latestChange = latestSCO;
    	}
    	
    	Date lastDate = null;
        int tableID = 1;
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        Iterator iter = icache.loadTable(hContext, tableID).getIterator();
        while( iter.hasNext() )
        {
            BaseRow row = (BaseRow)iter.next();
            // Rows with flag 11 set are ignored.
            if (row.isSet(11))
            {
                continue;
            }
            int rowSiteId = row.getSiteID();
            // The first row of the chosen change and site that has a non-null date ends the scan.
            // Matching rows without a date let the search go on.
            if( row.getObjID() == latestChange.getObjectID() && rowSiteId == siteId )
            {
                VOCellDate value = (VOCellDate)row.getCellValueByAtt(1076);
                lastDate = value == null ? null : value.getDate();
                if( lastDate != null )
                {
                	break;
                }
            }
        }
        return lastDate;
    }

    @Override
	public CMObjectID getLatestChangeForRev( IClientContext hContext, CMObjectID itemID,
                                             CMObjectID changeID, CMObjectID siteID )
            throws CMAppException
    {
        return m_itemRev.getLatestChangeForRev( hContext, itemID, changeID, siteID );
    }
    
    @Override
	public CMObjectID getLatestEcoMcoForRev(IClientContext context, CMObjectID item, String rev)
            throws CMAppException
    {
    	return m_itemRev.getLatestEcoMcoForRev(context, item, rev);
    }
    
    /**
     * Adds the enabled sites shared by the item and the logged-in user to the site drop-down list.
     */
    @Override
	protected void getSiteDropDownList(IClientContext hContext, CMObjectID id, StringArray siteNames, ArrayList siteIDs)
            throws CMAppException
    {
    	super.getSiteDropDownList( hContext, id, siteNames, siteIDs );
       // Site entries are appended after whatever the base method added. Only enabled sites are
       // added, each keyed with class 11760.
       if( !m_itemSite.isLicensed() )
       {
    	   return;
       }
        
       int [] sites = getItemUserIntersectSites(hContext, id).toArray();
       ISiteService siteSvc = ISiteService.INSTANCE;
       int leng = (sites == null ? 0 : sites.length );
       for (int i=0; i<leng; i++)
       {
    	   int site = sites[i];
    	   if (siteSvc.isSiteEnabled(hContext, site) )
    	   {
    		   siteIDs.add( new CMObjectKey(11760, site));
    		   siteNames.add( siteSvc.getSiteName(hContext, site) );
    	   }
       }
    }
    
    /**
     * Adds the enabled sites shared by each item and the logged-in user to the item's site drop-down list.
     */
    @Override
	protected void getSiteDropDownList(IClientContext hContext, List objIds, Map siteNamesMap, Map siteIDsMap)
            throws CMAppException
    {
    	super.getSiteDropDownList( hContext, objIds, siteNamesMap, siteIDsMap );
    	if( !m_itemSite.isLicensed() )
        {
     	   return;
        }

        Map itemUserIntersectSites = getItemUserIntersectSites(hContext, objIds);
        
        // Every distinct site across all items is collected, so names come from a single
        // getSiteNames call.
        IntArray allUniqueSites = new IntArray(10);
        
        for (Iterator iter = itemUserIntersectSites.values().iterator(); iter.hasNext(); )
        {
        	allUniqueSites.appendUnique(( IntArray )iter.next());
        }
        
        ISiteService siteSvc = ISiteService.INSTANCE;
        Map siteId2Names = siteSvc.getSiteNames(hContext, allUniqueSites.toArray() );
        for(Iterator iter = objIds.iterator(); iter.hasNext(); )
        {
	        CMObjectID itemID = (CMObjectID) iter.next();
	        
	        IntArray sites =( IntArray) itemUserIntersectSites.get(itemID);
	        
	        int leng = (sites == null ? 0 : sites.size() );
	        
	        StringArray siteNames = (StringArray)siteNamesMap.get(itemID);
	        // Both maps must already hold a list for every item that has intersect sites; a
	        // missing entry throws here.
	        List siteIDs = (List)siteIDsMap.get(itemID);
	        
	        for (int i=0; i<leng; i++)
	        {
	     	   int site = sites.get(i);
	     	   if (siteSvc.isSiteEnabled(hContext, site) )
	     	   {
	     		   siteIDs.add( new CMObjectKey(11760, site));
	     		   siteNames.add( (String)siteId2Names.get(new Integer(site)));
	     	   }
	        }
        }
    }
    
    /**
     * retrieve available Site listing.
     *
     * @param hContext <code>IClientContext</code>
     *        id, item date.
     *
     * @return availableSites <code>IDName[]</code>
     */
	public IDName[] getSiteListForAML(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        // Without a site license the result is null, not an empty array.
        if( !m_itemSite.isLicensed() )
        {
            return null;
        }
        StringArray siteNames = new StringArray();
        ArrayList siteIDs = new ArrayList();
        getSiteDropDownList(hContext, id, siteNames, siteIDs);
        //filter site to show only the site where Item has manufacturer part assigned.
        int leng = ( siteNames == null ? 0 : siteNames.size() );
        ArrayList siteIDNames = new ArrayList();
        IBaseServerTable itemSiteTable = m_itemSite.loadCachedTable(hContext, id);
        for (int i=0; i<leng; i++)
        {
        	CMObjectKey siteKey = (CMObjectKey)siteIDs.get(i);
        	// Entries with a negative object id are skipped. siteIDs and siteNames are read by the
        	// same index, so the two lists must stay parallel.
        	if( siteKey.getObjID() < 0 )
        	{
        		continue;
        	}
        	CMObjectID siteID = new CMObjectID( siteKey );
            if( m_itemMfr.canBeSiteAML(hContext, id, itemSiteTable, siteID ) )
            {
	     	   	siteIDNames.add( new IDName( ((CMObjectKey)siteIDs.get(i)).getObjID(), siteNames.get(i)));
            }
        }
        return (IDName[])siteIDNames.toArray( new IDName[0] );
    }
    
    /**
     * Get a Map of sites which is from logged-in user's global default sites and Item's sites association table.
     */
    private Map getItemUserIntersectSites(IClientContext hContext, List objIds) throws CMAppException
    {
    	// The result is keyed by the caller's CMObjectIDs, while the DAO map is keyed by Integer
    	// object id.
    	Map resultMap = new HashMap( objIds.size() );
    	
    	int userID = hContext.getUserID();
    	boolean isSysAccountUser = false;
    	SystemAccountMgr mgr = SystemAccountMgr.getInstance();
    	if( mgr.getUserID(2) == userID)
    	{
    		isSysAccountUser = true;
    	}
    	
    	//Get all user available sites for login user.
        IBaseUserService usvc = (IBaseUserService)ServiceLookup.getService(11595);

        CMObjectID userID0 = new CMObjectID(11605,userID);       
        int [] userSites = usvc.getSiteIDsByUser(hContext, userID0);
        
        // Without user sites, every item is left out of the result.
        if( userSites == null || userSites.length == 0 )
        {
        	return resultMap;
        }
        
        Map item2SitesMap = ItemSiteDAO.getInstance().getItemSites(BaseServiceUtils.getObjectKeys( objIds ) );
        
        if( item2SitesMap.isEmpty() )
        {
        	return resultMap;
        }
        
    	for(Iterator iter = objIds.iterator(); iter.hasNext(); )
        {
	        CMObjectID itemKey = (CMObjectID) iter.next();
	        Integer itemID = new Integer(itemKey.getObjectID());
	        IntArray itemSites = (IntArray)item2SitesMap.get(itemID);
	        // Items with no sites get no entry, and neither does any item when the user is the one
	        // from SystemAccountMgr getUserID(2). Callers then find null for those items. The
	        // single-item overload instead gives that user all of the item's sites.
	        if( isSysAccountUser || itemSites == null || itemSites.isEmpty() )
	        {
	        	continue;
	        }
	        else
	        {
	        	resultMap.put( itemKey, getItemUserIntersectSites( userSites, itemSites.toArray() ));
	        }
        }
        
    	return resultMap;
    }
    
    private IntArray getItemUserIntersectSites( IClientContext hContext, CMObjectID itemID ) 
        throws CMAppException
    {
    	IntArray resultArray = new IntArray();
    	int userID = hContext.getUserID();
    	SystemAccountMgr mgr = SystemAccountMgr.getInstance();
    	// For this user, every site associated with the item is returned, without filtering by
    	// user sites.
    	if( mgr.getUserID(2) == userID)
    	{
    		return new IntArray( getItemSitesAssoc(hContext, itemID) );
    	}
    	
    	int[] allItemSites = getItemSitesAssoc(hContext, itemID);
    	if( allItemSites == null || allItemSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	//Get all user available sites for login user.
    	IBaseUserService usvc = (IBaseUserService)ServiceLookup.getService(11595);
    	CMObjectID userID0 = new CMObjectID(11605,userID);
    	
    	int [] userSites = usvc.getSiteIDsByUser(hContext, userID0);
    	if( userSites == null || userSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	// The result follows the order of userSites. The break stops after the first match, so a
    	// site repeated in allItemSites is added only once.
    	for( int i=0; i<userSites.length; i++ )
    	{
    		for( int j=0; j<allItemSites.length; j++ )
    		{
    			if( userSites[i] == allItemSites[j] )
    			{
    				resultArray.add( userSites[i] );
    				break;
    			}
    		}
    	}
    	return resultArray;
    }
    
    private IntArray getItemUserIntersectSites( int[] userSites, int[] allItemSites )
    	throws CMAppException
    {
    	IntArray resultArray = new IntArray();
    	if( allItemSites == null || allItemSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	if( userSites == null || userSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	for( int i=0; i<userSites.length; i++ )
    	{
    		for( int j=0; j<allItemSites.length; j++ )
    		{
    			if( userSites[i] == allItemSites[j] )
    			{
    				resultArray.add( userSites[i] );
    				break;
    			}
    		}
    	}
    	return resultArray;
    }
	
	@Override
	protected int getDefaultSite(IClientContext hContext, CMObjectID id)
    throws CMAppException
	{
        int[] sites = getItemSitesAssoc( hContext, id );
        
        //get user profile default site
        IBaseUserService service = (IBaseUserService)ServiceLookup.getService(11595);                
        int defaultSite=service.getUserProfile(hContext, hContext.getUserID()).getDefaultSite();
        
        //if the default user site is not associated with the item's sites, fall back to -8
        if (!AgileUtil.contains(defaultSite, sites))
        {
        	defaultSite=-8;        	
        }
        return defaultSite;
	}
	
	@Override
	protected void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row,
        RequestRow request)
        throws CMAppException
    {
        // first do my tables validation
		int pid = request.getPID();
        // these processes are not validated
        if( pid == 55 ||
            pid == 102 )
        {
            // Processes 55 and 102 skip all validation, including the base one.
            return;
        }
        
        int tableID = request.getTableID();
        // Table-specific checks run before the base validation. Tables not listed get only the
        // base one.
        switch (tableID)
        {
        case -4:
        case 20:
        	m_itemSubstance.rowValidation(hContext, objID, row, request);
            break;
        case 0:
            m_itemRow.rowValidation(hContext, objID, row, request);
            break;
        case 3:
        case 6:
        case 8:
        case 26:
        	m_itemBom.rowValidation(hContext, objID, row, request);
            break;
        case 9:
        case 10:
            m_itemMfr.rowValidation( hContext, objID, row, request );
            break;
        case 18:
            m_itemCompliance.rowValidation( hContext, objID, row, request );
            break;
        case 19:
            m_itemASL.rowValidation( hContext, objID, row, request );
            break;
        case 21:        	
            m_itemReleasedComposition.rowValidation( hContext, objID, row, request );
            break;            
        }
        
        super.rowValidation( hContext, objID, row, request );
    }
	
	@Override
	public void deleteSiteBomAml( IClientContext hContext, CMObjectID objID, CMObjectID siteID, boolean bBom )
        throws CMAppException
    {
        // bBom selects the BOM table; otherwise the manufacturer table is used.
        RedlineServiceTable redTable = bBom ? m_itemBom :
                                                    m_itemMfr;

        IBaseServerTable redCacheTable  = redTable.loadCachedTable(hContext, objID);
        
        Iterator iter = redCacheTable.getIterator();
        
        int    siteId = siteID.getObjectID();

        // Matching rows are gathered first and deleted afterwards, so deleteSaveRow never runs
        // while the cached table is being iterated.
        ArrayList rows = new ArrayList();
        
        while(iter.hasNext())
        {
            BaseRedlineRow row = (BaseRedlineRow) iter.next();
            
            if(row.getSiteID() == siteId)
            {
                rows.add(row);
            }
        }
        
        if(rows.size() == 0)
        {
            return;
        }
        
        Iterator iter2 = rows.iterator();
        
        int tableId = redTable.getTableID();
        
        while(iter2.hasNext())
        {
            BaseRedlineRow row = (BaseRedlineRow) iter2.next();
            
            int rowId = row.getID();
            
            // Each delete is filed against the change that owns the row, on the given site.
            CMObjectID changeID = new CMObjectID(row.getChangeClass(), row.getChangeObjID());
            
            RequestRowActive request = new RequestRowActive(tableId,null, rowId,changeID,siteID);

            redTable.deleteSaveRow(hContext, objID, request, (TransactionInfo)hContext.getTransactionInfo());
        }
    }
	


    @Override
    public boolean isSiteBomAmlExist(IClientContext hContext, CMObjectID objID, CMObjectID siteID, boolean bBom)
            throws CMAppException {
        // bBom picks the BOM redline table; false picks the manufacturer table. The scan goes
        // through the cached rows and stops at the first row whose site matches.
        RedlineServiceTable redTable = bBom ? m_itemBom : m_itemMfr;
        IBaseServerTable redCacheTable = redTable.loadCachedTable(hContext, objID);
        Iterator iter = redCacheTable.getIterator();
        int site = siteID.getObjectID();
        while (iter.hasNext()) {
            BaseRedlineRow row = (BaseRedlineRow) iter.next();
            if (row.getSiteID() == site) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSiteASLExist(IClientContext hContext, CMObjectID objID, CMObjectID siteID) throws CMAppException {
        IBaseServerTable supplierTable = m_itemASL.loadCachedTable(hContext, objID);
        Iterator iter = supplierTable.getIterator();
        int site = siteID.getObjectID();
        while (iter.hasNext()) {
            BaseASLRow row = (BaseASLRow) iter.next();
            if (row.getSiteID() == site) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean isBlankRowAttrExist(int[] attIDs) {
        IntArray attIDArray = new IntArray(attIDs);
        if (attIDArray.find(1011))
            return true;
        return false;
    }

    @Override
    public boolean useDAO() {
        return true;
    }

    @Override
    protected IBaseRow doUpdateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
            throws CMAppException {
        int tableID = request.getTableID();
        switch (tableID) {
        case 3:
        // Tables 3, 6 and 10 get the redline work row attached. Only 3 and 6 also get the user's
        // site visibility check.
        case 6:
        case 10:
            ((RequestRowActive) request).setWorkRow((BaseRedlineRow) workRow);
            if (tableID == 3 || tableID == 6)
                checkCanSeeItemByUser(hContext, request, 1011, objID);
            break;
        default:
            // For any other table, an external composition skips the modify-privilege check.
            if (isExternalComposition(hContext, objID, request)) {
                request.setSkipModifyPrivCheck(true);
            }
            break;
        }

        // The request's revision is set as the part revision only while the base update runs. The
        // caller's value is put back afterwards, so later calls see it again.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(request.getRevision());
        IBaseRow row = super.doUpdateRow(hContext, objID, request, workRow);
        hContext.setRevForPart(keepRev);

        // This runs after the update. An edit that links another object of class 10000 or 9000
        // that the user cannot see by site fails with 518, which names that object's number.
        CMObjectID child = workRow.getRelatedCMObjID();
        if (child != null && !child.equals(objID) && (child.getObjClass() == 10000 || child.getObjClass() == 9000)
                && !canSeeItemByUser(hContext, child))
            throw new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, getNumber(hContext, child));

        return row;
    }

    @Override
    protected void preprocessUpdate(IClientContext context, CMObjectID objectID, RequestRow requests[],
            BaseRow rows[]) throws CMAppException {
        for (int ii = 0; ii < requests.length; ii++) {
            int tableID = requests[ii].getTableID();
            switch (tableID) {
            case 3:
            case 6:
            case 10:
                ((RequestRowActive) requests[ii]).setWorkRow((BaseRedlineRow) rows[ii]);
                break;
            case 27:
                // On table 27, a model BOM instance row records this item as the model and the
                // request's row object as the instance.
                if (rows[ii] instanceof BaseModelBomInstancesRow) {
                    BaseModelBomInstancesRow instanceRow = (BaseModelBomInstancesRow) rows[ii];
                    instanceRow.setModelBomItemId(objectID.getObjectID());
                    CMObjectID childId = requests[ii].getRowObjectID();
                    instanceRow.setInstanceItemId(childId.getObjectID());
                }
                break;
            }
        }
        super.preprocessUpdate(context, objectID, requests, rows);
    }

    @Override
    public void setCoverPageValuesForRevAttrs(IClientContext hContext, CMObjectID id, BaseRow row,
            CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        m_itemRow.setValuesForRevAttrs(hContext, id, row, changeID, siteID);
    }

    @Override
    public void checkBomChildSite(IClientContext hContext, CMObjectID id, int bomSite, CMObjectID childID,
            CMWarning warningMask) throws CMAppException {
        // A BOM site of 0 or -8 checks every site associated with the parent. Any other value
        // checks only that one site.
        int checkSites[] = (bomSite == 0 || bomSite == -8 ? getItemSitesAssoc(hContext, id) : new int[] { bomSite });
        checkItemSiteAssociation(hContext, childID, checkSites, warningMask, false);
    }

    @Override
    public void checkItemSiteAssociation(IClientContext hContext, CMObjectID itemID, int siteIds[],
            CMWarning warningMask, boolean bSCO) throws CMAppException {
        if (siteIds == null)
            return;
        // Outside an SCO, a set warning 642 skips the whole check. For an SCO, models and option
        // classes are refused before any mask is looked at.
        if (!bSCO && warningMask.isSet(642))
            return;
        if (bSCO && (ItemUtil.isModel(itemID.getSubClass()) || ItemUtil.isOptionClass(itemID.getSubClass()))) {
            CMAppException e = new CMAppException(0x1d4c1,
                    PCMessagesI18N.VMGT_INVALID_CLASS_ASSIGNMENT_TO_SITE,
                    AgAdminData.getClassName(hContext, itemID.getSubClass()));
            throw e;
        }
        IntArray missingSites = new IntArray();
        int i = 0;
        do {
            if (i >= siteIds.length)
                break;
            if (!isItemSiteAssociated(hContext, itemID, siteIds[i]))
                missingSites.add(siteIds[i]);
            i++;
        } while (true);
        int missingCnt = missingSites.size();
        // Returns quietly when the item is already associated with every requested site.
        if (missingCnt == 0)
            return;
        // When warning 517 is acknowledged, the gaps are filled: one table-13 row is appended per
        // missing site, carrying the site ID as text for attribute 11972. Nothing is thrown.
        if (warningMask.isSet(517)) {
            i = 0;
            do {
                if (i >= missingCnt)
                    break;
                int siteId = missingSites.get(i);
                RequestRow request = new RequestRow(13, warningMask, 0, new int[] { 11972 },
                        new String[] { Integer.toString(siteId) }, null, new CMObjectID(11760, siteId));
                appendUpdateRow(hContext, itemID, request);
                i++;
            } while (true);
            return;
        }
        String itemNumber = getNumber(hContext, itemID);
        StringArray missingSiteNames = new StringArray();
        IQueryService qSvc = IQueryService.INSTANCE;
        for (i = 0; i < missingCnt; i++) {
            missingSiteNames.add(qSvc.getSiteNameByID(hContext, missingSites.get(i)));
        }

        // Otherwise the missing site names are joined with ", ". For example, sites named A and B
        // give "A, B".
        throw new CMAppException(
                517,
                bSCO ? PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_WARNING_SCO : PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_WARNING,
                ADNode.getNodeByID(itemID.getSubClass()).getName(), itemNumber, missingSiteNames.toString(", "));
    }

    @Override
    public int setIncorpStatus(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean fIncorp,
            CMWarning warningMask) throws CMAppException {
        // Order matters. Incorporating an already incorporated revision returns before the
        // checkout check. Un-incorporating still requires checked-in files, even when nothing
        // would change.
        if (fIncorp && isIncorporated(hContext, id, changeID))
            return id.getVersion();
        if (!verifyCheckoutFiles(hContext, id, changeID))
            throw new CMAppException(475, PCMessagesI18N.APDM_ITEMCHECKOUT_INCORPFAIL);
        if (!fIncorp && !isIncorporated(hContext, id, changeID))
            return id.getVersion();
        if (id.isDeleted())
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        // Privilege 13 is needed to incorporate and 14 to un-incorporate.
        if (fIncorp && !hasPriv(hContext, id, 13, 0, 0, 0) || !fIncorp && !hasPriv(hContext, id, 14, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        if (!canRevBeIncorporated(hContext, id, changeID))
            throw new CMAppException(466, PCMessagesI18N.APDM_NOTECO);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The object is registered for refresh in this transaction before any row is written.
        tInfo.addRefreshLockedObject(id);
        // A released revision is updated through the revision table. Otherwise the pending table
        // is used.
        boolean released = releasedRevExists(hContext, id, changeID);
        if (released)
            setIncorpStatusRev(hContext, id, changeID, fIncorp, warningMask);
        else
            setIncorpStatusPend(hContext, id, changeID, fIncorp, warningMask);
        String revNumber = getRevString(hContext, id, changeID);
        // History code 9 records an incorporation and 10 an un-incorporation. This path returns 0,
        // while the early exits return the object's version.
        getHistoryTable().appendHistory(hContext, id, fIncorp ? 9 : 10, 0, null, null, revNumber, null, tInfo);
        return 0;
    }

    private int setIncorpStatusRev(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean fIncorp,
            CMWarning warningMask) throws CMAppException {
        BaseServiceRev rev = getRevTable();
        boolean findChange = false;
        int rowID = -1;
        new CMObjectID(11760, 0);
        IBaseRevService revSrv = (IBaseRevService) rev.getParentObj(id);
        IBaseService attachService = ServiceLookup.getService(6145);
        BaseAttachmentRow fRow = null;
        BaseRevRow row = null;
        ArrayList fRowObjIDs = new ArrayList();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        boolean hasLatest = false;
        Iterator iter = rev.loadCachedTable(hContext, id).getIterator();
        do {
            if (!iter.hasNext())
                break;
            row = (BaseRevRow) iter.next();
            // Only the row for this change with site 0 counts. If none matches, 430 is thrown
            // below before row is used.
            if (row.getObjID() == changeID.getObjectID() && row.getSiteID() == 0) {
                findChange = true;
                rowID = row.getID();
                break;
            }
        } while (true);
        if (fIncorp) {
            BaseServiceAttachment aTable = (BaseServiceAttachment) revSrv.getFileTable();
            // The !hasLatest guard ends this loop at the first match, so at most one attachment is
            // collected on this path.
            for (iter = aTable.loadCachedTable(hContext, id).getIterator(); iter.hasNext() && !hasLatest;) {
                fRow = (BaseAttachmentRow) iter.next();
                // An active attachment with version 9999 raises warning 428 unless the caller has
                // already acknowledged it.
                if (fRow.getVersionNum() == 9999 && aTable.rowActive(hContext, id, changeID, fRow)) {
                    hasLatest = true;
                    if (!warningMask.isSet(428))
                        throw new CMAppException(428, PCMessagesI18N.APDM_ITEMINCORPORATEDLATESTVSNWARNING);
                    fRowObjIDs.add(new CMObjectID(fRow.getObjKey()));
                }
            }

        }
        if (!findChange)
            throw new CMAppException(430, PCMessagesI18N.APDM_CANTFINDCHANGE);
        if (hasLatest) {
            BaseServiceAttachment fTable = (BaseServiceAttachment) revSrv.getFileTable();
            CMObjectID attachID = null;
            int latestVersionNum = 0;
            try {
                for (Iterator fIter = fRowObjIDs.iterator(); fIter.hasNext();) {
                    attachID = (CMObjectID) fIter.next();
                    latestVersionNum = com.jalvono.pc.cmserver.base.AttachmentUtil.getLatestVersionNum(hContext, attachID,
                            false);
                    // Each collected attachment is checked as if added at its latest version.
                    // attachID and latestVersionNum keep the values of the attachment that failed.
                    fTable.validateAddAttachment(hContext, id, attachID, changeID, latestVersionNum,
                            String.valueOf(0), 0, tInfo);
                }

            } catch (CMAppException ex) {
                // Error 696 is reported as 761, naming the item, the attachment, the version and
                // the all-files label. Every other error is rethrown unchanged.
                if (ex.getErrorID() == 696) {
                    String fileName = hContext.getMessageText("IDS_FILENAME_ALLFILE");
                    String bName = revSrv.getObjectName(hContext, id);
                    String attachName = attachService.getObjectName(hContext, attachID);
                    throw new CMAppException(761, PCMessagesI18N.APDM_INCORP_DUPLICATE_ATTACHMENT, bName, attachName,
                            Integer.toString(latestVersionNum), fileName);
                }
                throw ex;
            }
        }
        Date incorpDate = null;
        String incorpDateStr = "";
        String revNumber = revSrv.getRevNumber(hContext, id, changeID);
        // When un-incorporating, the date stays null and the string stays empty, so the DAO
        // receives an empty date.
        if (fIncorp) {
            incorpDate = new Date();
            incorpDateStr = AServerDate.format(incorpDate);
        }
        int incorpFlag = fIncorp ? 1 : 0;
        int iChangeID = changeID.getObjectID();
        String latestRevNumber = getLatestRevNumber(hContext, id, false);
        // A null latest revision is replaced with " " so that equals() has a non-null argument.
        // The revision counts as latest only on an exact match.
        if (latestRevNumber == null)
            latestRevNumber = " ";
        boolean isLatestReleaseRevNumber = revNumber.equals(latestRevNumber);
        CMObjectID latestChange = revSrv.getLatestChange(hContext, id, true);
        CMObjectID latestMCO = null;
        // An MCO is passed to the DAO only when the latest change overall has class 1450 and the
        // latest change without that flag is this change. In every other case 0 is passed.
        if (latestChange.getObjClass() == 1450) {
            CMObjectID latestECO = revSrv.getLatestChange(hContext, id, false);
            if (latestECO.getObjectID() == iChangeID)
                latestMCO = latestChange;
        }
        ItemDAO itemDAO = (ItemDAO) revSrv.getObjectDAO();
        itemDAO.setIncorpStatusSQL(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr, incorpFlag,
                latestMCO == null ? 0 : latestMCO.getObjectID(), isLatestReleaseRevNumber);
        itemDAO.updateChangeAIIncorpDateBasedOnRev(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr,
                incorpFlag, isLatestReleaseRevNumber);
        row.setIncorporated(fIncorp);
        VOCellDate dateValue = fIncorp ? new VOCellDate(incorpDate) : null;
        row.setValueByAtt(1009, dateValue);
        // The item row's attribute 1017 follows the incorporation date only when this change is
        // the item's latest change.
        if (latestChange.getObjectID() == changeID.getObjectID()) {
            BaseRow itemRow = (BaseRow) revSrv.getTable(0).loadCachedTable(hContext, id).getFirstRow();
            itemRow.setValueByAtt(1017, dateValue);
        }
        return id.getVersion();
    }

    private int setIncorpStatusPend(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean fIncorp,
            CMWarning warningMask) throws CMAppException {
        BaseServicePend pend = getPendTable();
        IBaseService attachService = ServiceLookup.getService(6145);
        BaseAttachmentRow fRow = null;
        BasePendRow row = null;
        ArrayList fRowObjIDs = new ArrayList();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        boolean hasLatest = false;
        // A zero change ID is rebuilt with class 0 as well, so that lookups and rowActive see an
        // all-zero ID.
        if (changeID.getObjectID() == 0)
            changeID = new CMObjectID(0, 0);
        boolean findChange = false;
        Iterator iter = pend.loadCachedTable(hContext, id).getIterator();
        IBaseRevService revSrv = (IBaseRevService) pend.getParentObj(id);
        do {
            if (!iter.hasNext())
                break;
            row = (BasePendRow) iter.next();
            if (row.getObjID() == changeID.getObjectID() && row.getSiteID() == 0) {
                findChange = true;
                break;
            }
        } while (true);
        if (fIncorp) {
            BaseServiceAttachment aTable = (BaseServiceAttachment) revSrv.getFileTable();
            // Unlike the revision path, this loop collects every matching attachment.
            for (iter = aTable.loadCachedTable(hContext, id).getIterator(); iter.hasNext();) {
                fRow = (BaseAttachmentRow) iter.next();
                if (fRow.getVersionNum() == 9999 && aTable.rowActive(hContext, id, changeID, fRow)) {
                    hasLatest = true;
                    if (!warningMask.isSet(428))
                        throw new CMAppException(428, PCMessagesI18N.APDM_ITEMINCORPORATEDLATESTVSNWARNING);
                    fRowObjIDs.add(new CMObjectID(fRow.getObjKey()));
                }
            }

        }
        if (!findChange)
            throw new CMAppException(430, PCMessagesI18N.APDM_CANTFINDCHANGE);
        if (hasLatest) {
            BaseServiceAttachment fTable = (BaseServiceAttachment) revSrv.getFileTable();
            CMObjectID attachID = null;
            int latestVersionNum = 0;
            try {
                for (Iterator fIter = fRowObjIDs.iterator(); fIter.hasNext();) {
                    attachID = (CMObjectID) fIter.next();
                    latestVersionNum = com.jalvono.pc.cmserver.base.AttachmentUtil.getLatestVersionNum(hContext, attachID,
                            false);
                    fTable.validateAddAttachment(hContext, id, attachID, changeID, latestVersionNum,
                            String.valueOf(0), 0, tInfo);
                }

            } catch (CMAppException ex) {
                if (ex.getErrorID() == 696) {
                    String fileName = hContext.getMessageText("IDS_FILENAME_ALLFILE");
                    String bName = revSrv.getObjectName(hContext, id);
                    String attachName = attachService.getObjectName(hContext, attachID);
                    throw new CMAppException(761, PCMessagesI18N.APDM_INCORP_DUPLICATE_ATTACHMENT, bName, attachName,
                            Integer.toString(latestVersionNum), fileName);
                }
                throw ex;
            }
        }
        Date incorpDate = null;
        String incorpDateStr = "";
        String revNumber = revSrv.getRevNumber(hContext, id, changeID);
        if (fIncorp) {
            incorpDate = new Date();
            incorpDateStr = AServerDate.format(incorpDate);
        }
        int incorpFlag = fIncorp ? 1 : 0;
        int iChangeID = changeID.getObjectID();
        String latestRevNumber = revSrv.getLatestRevNumber(hContext, id, false);
        if (latestRevNumber == null)
            latestRevNumber = " ";
        boolean isLatestReleaseRevNumber = revNumber.equals(latestRevNumber);
        CMObjectID latestChange = revSrv.getLatestChange(hContext, id, true);
        CMObjectID latestMCO = null;
        // Because iChangeID must be 0 here, an MCO is passed only when the latest non-MCO change
        // also has ID 0.
        if (iChangeID == 0 && latestChange.getObjClass() == 1450) {
            CMObjectID latestECO = revSrv.getLatestChange(hContext, id, false);
            if (latestECO.getObjectID() == iChangeID)
                latestMCO = latestChange;
        }
        ItemDAO itemDAO = (ItemDAO) revSrv.getObjectDAO();
        itemDAO.setIncorpStatusSQL(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr, incorpFlag,
                latestMCO == null ? 0 : latestMCO.getObjectID(), isLatestReleaseRevNumber);
        // The change-AI incorporation date is updated only for the zero change.
        if (iChangeID == 0)
            itemDAO.updateChangeAIIncorpDateBasedOnRev(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr,
                    incorpFlag, isLatestReleaseRevNumber);
        row.setIncorporated(fIncorp);
        // The pending row keeps the date in two places: its incorporation date field and attribute
        // 1150.
        row.setIncorpDate(incorpDate);
        VOCellDate dateValue = fIncorp ? new VOCellDate(incorpDate) : null;
        row.setValueByAtt(1150, dateValue);
        if (latestChange.getObjectID() == changeID.getObjectID()) {
            BaseRow itemRow = (BaseRow) revSrv.getTable(0).loadCachedTable(hContext, id).getFirstRow();
            itemRow.setValueByAtt(1017, dateValue);
        }
        return id.getVersion();
    }




	/**
	 * Rolls up substances for every site of the item, then rolls up component part compliance.
	 * @param hContext
	 * @param itemID
	 * @param changeID
	 * @throws CMAppException
	 */
	@Override
	public void rollupSubstances(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException
	{
		// rollup substances for all sites
		VOSiteRevInfo siteInfo = getSiteRevByItem(hContext, itemID);
		// There is one ItemRollup per site. With no sites, only the component part rollup runs,
		// and it always runs after every site rollup.
		CMObjectKey[] siteIDList = siteInfo.getSiteIDList();
		ItemRollup itemRollup = null;
		for (int i = 0; i < siteIDList.length; i++)
		{
			int siteId = siteIDList[i].getObjID(); 
			itemRollup = new ItemRollup(hContext, itemID.getKey(), changeID.getObjectID(), siteId);
			itemRollup.rollup();
		}
		// Rollup Component Part Compliance
		ComponentPartRollup partRollup = new ComponentPartRollup(hContext, itemID.getKey(), changeID.getObjectID());
		partRollup.rollup();
	}

	/**
	 * 
	 * @param hContext
	 * @param subject
	 * @param itemID
	 * @param changeID
	 * @param newRollupDate
	 * @param runInBackground
	 * @throws CMAppException
	 */
	@Override
	public void rollupCompliance(IClientContext hContext, Subject subject, CMObjectID itemID, CMObjectID changeID, Date newRollupDate, boolean runInBackground) throws CMAppException
	{
		ItemComplianceRollup rollupObj = new ItemComplianceRollup(hContext, subject, itemID, changeID);
		// The change's table 1 is invalidated before the rollup, and parent tables are refreshed
		// after rollup() returns, also when runInBackground is true.
		ObjectAgent.invalidateTable(changeID, 1);
		rollupObj.rollup(newRollupDate, runInBackground);
		rollupObj.refreshParentObjectsTables(itemID, changeID);
	}

	/**
	 * 
	 * @param hContext
	 * @param subject
	 * @param itemID
	 * @param changeID
	 * @param newRollupDate
	 * @param runInBackground
	 * @param skipExternal
	 * @throws CMAppException
	 */
	@Override
	public void rollupCompliance(IClientContext hContext, Subject subject, CMObjectID itemID, CMObjectID changeID, Date newRollupDate, boolean runInBackground, boolean skipExternal) throws CMAppException
	{
		ItemComplianceRollup rollupObj = new ItemComplianceRollup(hContext, subject, itemID, changeID);
		// The flag is set before rollup() so the run sees it. Otherwise this matches the
		// six-argument overload.
		rollupObj.setSkipExternalRollup(skipExternal);
		ObjectAgent.invalidateTable(changeID, 1);
		rollupObj.rollup(newRollupDate, runInBackground);
		rollupObj.refreshParentObjectsTables(itemID, changeID);
	}
	
	/**
	 * 
	 * @param hContext
	 * @param itemID
	 * @param changeKey
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public Date getComplianceRollupDate(IClientContext hContext, CMObjectID itemID, CMObjectKey changeKey) throws CMAppException  
	{
		return m_itemCompliance.getComplianceRollupDate(hContext, itemID, changeKey);
	}
	
    /**
     * publish substances
     * @param hContext
     * @param objID
     * @param changeKey
     * @param mdoId
     * @throws CMAppException
     */
    @Override
    public void publishSubstances(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int mdoId) throws CMAppException
    {
    	ItemServiceMaterialDeclaration pTable = (ItemServiceMaterialDeclaration) getTable(21);
    	pTable.publishSubstances(hContext, objID, changeKey, mdoId);
    }    
	/**
	 * Copy substances from one object and change to another object and change.
	 * @throws CMAppException 
	 */
	@Override
	public void copySubstances(IClientContext hContext, CMObjectID objID, CMObjectKey objChangeKey, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio) throws CMAppException 
	{
		ItemServiceSubstance pTable = (ItemServiceSubstance) getTable(20);
		pTable.copySubstances(hContext, objID, objChangeKey, fromObjID, fromObjChangeKey, ratio);
	}

	/**
	 * Add AI Substances and AI specs to the substance & related tables.
	 * */
	@Override
	public void addAISubstance_Spec_ASL(IClientContext context, List itemIDs, CMObjectID changeID) throws CMAppException {
		// A null or empty list does nothing, not even a license lookup.
		if (itemIDs == null || itemIDs.size() == 0)
			return;
		
		// Add substance
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		// The PGC and organization licenses are checked separately, so the substance part, the ASL
		// part, both or neither may run.
		if (keySrv.isPGCLicensed()) {    
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.addAISubstance(context, itemIDs, changeID, false);
		
			// Add Compliance Info required for AI
			ItemServiceCompliance cTable = (ItemServiceCompliance)getTable(18);
			ItemComplianceDAO cDAO = (ItemComplianceDAO)cTable.getTableDAO();
			cDAO.addAIComplianceInfo(itemIDs, changeID.getObjectID());
		
			// Each item's cached tables are invalidated after the substance and compliance data
			// are written, so later loads read the new rows.
			for (int i = 0; i < itemIDs.size(); i++) {
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 20);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 18);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 25);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 17);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 21);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 21);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 21);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 22);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 23);
			}
		}

		/* Add ASL */
		if (keySrv.isOrganizationLicensed()) {
			//Get latest change for getting Hierarchy
			ArrayList latestChanges = new ArrayList();
			// latestChanges stays index-aligned with itemIDs, with one entry per item in the same
			// order.
			for (int i = 0; i < itemIDs.size(); i++) {
				CMObjectID objID = (CMObjectID)itemIDs.get(i);
				CMObjectID latestChange = getLatestChange(context, objID, true);
				latestChanges.add(latestChange);
			}
			ItemServiceASL pTableASL = (ItemServiceASL)getTable(19);
			pTableASL.addAIASL(context, itemIDs, changeID.getObjectID(), latestChanges, true);
		}
	}

	/** Add AI Substances to the substance & related tables when PGC is licensed.
	 * */
	@Override
	public void addAISubstance(IClientContext context, List itemIDs, CMObjectID changeID) throws CMAppException {
		if (itemIDs == null || itemIDs.size() == 0)
			return;
		
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		
		if (keySrv.isPGCLicensed()) {
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.addAISubstance(context, itemIDs, changeID);
		}
	}

	/**
	 * Adds AI Substance and compliance info for the given objID 
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @throws CMAppException
	 */
	@Override
	public void addAIPGCData(IClientContext hContext, CMObjectID objID, CMObjectID changeId) throws CMAppException {
		// Add Substances
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		if (keySrv.isPGCLicensed()) {    
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.addAISubstance(hContext, objID, changeId);
		
			// Add Compliance Info required for AI
			ItemServiceCompliance cTable = (ItemServiceCompliance)getTable(18);
			// The single object is wrapped in a list because addAIComplianceInfo takes a list of
			// IDs.
			ArrayList objList = new ArrayList();
			objList.add(objID);
			ItemComplianceDAO cDAO = (ItemComplianceDAO)cTable.getTableDAO();
			cDAO.addAIComplianceInfo(objList, changeId.getObjectID());
			ObjectAgent.invalidate(objID);
		}
	}

	/**
	 * Deletes AI substance and compliance information for the given object.
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @throws CMAppException 
	 */
	@Override
	public void deleteAIPGCData(IClientContext hContext, CMObjectID objID, int changeId) throws CMAppException {

		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		// Delete Substances
		if (keySrv.isPGCLicensed()) {	
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.deleteAISubstance(hContext, objID, changeId);

			// Delete Compliance Info required for AI
			ItemServiceCompliance cTable = (ItemServiceCompliance)getTable(18);
			ItemComplianceDAO cDAO = (ItemComplianceDAO)cTable.getTableDAO();
			cDAO.deleteAIComplianceInfo(objID, changeId);
			ObjectAgent.invalidate(objID);
		}
	}

	/**
	 * Called to unrelease the substances associated with a change which has been un-released.
	 * @param hContext
	 * @param itemId
	 * @param changeId
	 * @param prevChgId
	 * @throws CMAppException
	 */
	@Override
	public void unReleaseChgSubstance(IClientContext hContext, int itemId, int changeId, int prevChgId) throws CMAppException {
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		if (keySrv.isPGCLicensed()) {
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.unReleaseChgSubstance(hContext, itemId, changeId, prevChgId);    
		}
	}

	/**
	 * 
	 * @param context
	 * @param itemIDs
	 * @param changeID
	 * @throws CMAppException
	 */
	@Override
	public void addAIASL(IClientContext context, List itemIDs, int changeID) throws CMAppException {
		if (itemIDs == null || itemIDs.size() == 0)
			return;
		
		// Add ASL
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		
		if (!keySrv.isOrganizationLicensed())
			return;
		
		ArrayList latestChanges = new ArrayList();
		// As in addAISubstance_Spec_ASL, latestChanges must stay in the same order as itemIDs.
		for (int i = 0; i < itemIDs.size(); i++) {
			CMObjectID objID = (CMObjectID)itemIDs.get(i);
			CMObjectID latestChange = getLatestChange(context, objID, true);
			latestChanges.add(latestChange);
		}
		ItemServiceASL pTable = (ItemServiceASL)getTable(19);
		pTable.addAIASL(context, itemIDs, changeID, latestChanges);
	}
	
	/**
	 *
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @throws CMAppException
	 */
	@Override
	public void addAIASL(IClientContext hContext, CMObjectID objID, int changeId) throws CMAppException {
		// Add ASL
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		
		if (!keySrv.isOrganizationLicensed())
			return;
		
		CMObjectID latestChange = getLatestChange(hContext, objID, true);
		ItemServiceASL pTable = (ItemServiceASL)getTable(19);
		pTable.addAIASL(hContext, objID, changeId, latestChange);
	}

	/**
	 * 
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @param siteId
	 * @throws CMAppException
	 */
	@Override
	public void deleteAIASL(IClientContext hContext, CMObjectID objID, int changeId, int siteId) throws CMAppException {
		
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		if (!keySrv.isOrganizationLicensed())
			return;
		
		// Delete ASL
		ItemServiceASL pTable = (ItemServiceASL)getTable(19);
		pTable.deleteAIASL(hContext, objID, changeId, siteId);
	}

	/**
	 * Validates the given rows when the table is a redline table.
	 * @param hContext
	 * @param id
	 * @param tableId
	 * @param pid
	 * @param rowIDs
	 * @throws CMAppException
	 * @throws BatchException
	 */
	@Override
	public void validateRows(IClientContext hContext, CMObjectID id, int tableId, int pid, int [] rowIDs) throws CMAppException, BatchException
	{
		BaseServiceTable tabTable = getTable(tableId);
		// A table that is not a RedlineServiceTable is left unvalidated, and no error is raised.
		if (!(tabTable instanceof RedlineServiceTable))
			return;
		
		((RedlineServiceTable)tabTable).validateRows(hContext, id, pid, rowIDs);
	}

	/**
	 * This is for related objects
	 */
	@Override
	public int getRelatedObjectAffectTableID(CMObjectID objID)
	{
		// This ID is fixed and does not depend on objID.
		return 32;
	}

	/**
	 * This is for related objects
	 */
	@Override
	public int getRelatedObjectRefTableID(CMObjectID objID)
	{
		// 33 is the table that getHierarchicalView and bomRefExpandAll send to the reference
		// service.
		return 33;
	}

	/**
	 * Logs related object history through the base service.
	 */
	@Override
	protected void logROHistory(IClientContext hContext, CMObjectID objID, CMObjectID relObjID, int eventType, String detail) throws CMAppException
	{
		super.logROHistory(hContext, objID, relObjID, eventType, detail);
	}


    /**
     * Reference table views come from the reference service, all others from the base service.
     */
    @Override
    public IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId, int level, RequestLoadTable request) throws CMAppException
	{
		// The reference service takes the request before the level, unlike the base method.
		if(request.getTableID() == 33)
		{
			return m_itemReference.getHierarchicalView(ctx, objectId, request, level);
		}
		else 
		{
			return super.getHierarchicalView(ctx, objectId, level, request);
		}
    }	
    /**
	 * Builds the expanded tree; BOM and substance tables are handled here, others by the base service.
	 */
	@Override
	public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs, int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException
	{
		// calculate and add thumbnail enabled flag as part of IClientContext
		boolean bCheckThumbnail = false;
		// check whether thumbnail is enabled
		ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
		// The context always receives a thumbnail flag, so a value left by an earlier request is
		// overwritten. It is true only when the preference is 1, the user's flag is 1 and
		// privilege 34 is held.
		int enabled= prefNode.getPropIntValue(941);
		if(enabled == 1)
		{
			int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
			boolean bEnforceFLR = hContext.hasPrivilege(34);
			bCheckThumbnail = (thumbnailFlagOnUserPerf == 1) && bEnforceFLR;	
			// set the thumbnail flag to hContext
			hContext.setUserThumbnailEnabled(bCheckThumbnail);
		}
		else 
		{
			hContext.setUserThumbnailEnabled(bCheckThumbnail);
		}			
		// Tables 3 and 40 need a RequestLoadBOMTable, because the level is taken from it and
		// iLevel and the sort arguments are not used on this path.
		if(request.getTableID() == 3 || request.getTableID() == 40)
		{
			IBaseTree bomTree = m_itemBom.getExpandedTree(hContext, objectID, ((RequestLoadBOMTable)request).getLevel(), expandedNodeIDs, request);
			
			return postExpandTree(hContext, objectID, bomTree, request);
		}
		else if(request.getTableID() == 20)
		{
			// Table 20 is the substance table returned by getSubstanceTableID.
			return ExpandTreeUtil.getInstance().getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
		}
		else 
		{
			return super.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
		}
	}
    
    /**
	 * Expands the BOM to the given level and collects the references of every expanded BOM line
	 * into one table.
	 *
	 * @param hContext Context
	 * @param itemID CMObjectID for the Item
	 * @param level Level to expand to
	 * @param requestBom RequestLoadTable
	 * @return IBaseClientTable
	 * @throws CMAppException
	 */
	@Override
	public IBaseClientTable bomRefExpandAll(IClientContext hContext, CMObjectID itemID, int level, RequestLoadTable requestBom) throws CMAppException
	{
		// The caller's window is saved before the request is cleared, so the BOM expansion loads
		// every line and the window is applied to the merged reference rows instead.
		int startAt = requestBom.getStartAt();
		int range = requestBom.getRange(); 
		
		// Server side caching will be bypassed
		requestBom.setStartAt(0);
		requestBom.setRange(0);
		// Expand to the requested level
		requestBom.setLevel(level);
		
		IBaseServerTable referenceTable  = m_itemReference.loadCachedTable(hContext, itemID);
		// Rows are appended to the table returned by copyCat, not to referenceTable itself.
		IBaseServerTable resultTable     = referenceTable.copyCat();
		Iterator iterBom                 = bomExpandAll(hContext, itemID, requestBom).getIterator();
		// This reads table 33, the same reference table ID that getRelatedObjectRefTableID returns
		// and that getHierarchicalView sends to the reference service.
		RequestLoadTable requestRef      = new RequestLoadTable(33, null, 0, 0, 0);
		// All rows are returned only when both startAt and range are 0. A range of 0 with a
		// nonzero startAt leaves no upper bound.
		boolean fetchAll                 = (startAt == 0) && (range == 0);
		int maxRow                       = 0;
		if (!fetchAll)
		{
		    if (range == 0) {
		        maxRow = Integer.MAX_VALUE - 1;
		    }
		    else {
		        // For example, startAt 10 and range 5 give maxRow 14.
		        maxRow = startAt + range - 1;
		    }
		}
		int curRowCount = 0;
		
		while(iterBom.hasNext())
		{
			VORow bomRow = (VORow)iterBom.next();
			CMObjectID bomObjectID = CMObjectID.createCMObjectID(bomRow.getObjKey());
			IBaseClientTable refTable = m_itemReference.getHierarchicalView(hContext, bomObjectID, requestRef, 0);
			Iterator iterRef = refTable.getIterator();
			while(iterRef.hasNext())
			{
				VORow refRow = (VORow)iterRef.next();
				
				if ( ! fetchAll && (curRowCount <= startAt || curRowCount > maxRow + 1) ) {
				    continue;
				}
				
				// A reference shared by several BOM lines is kept once, matched by object ID, and
				// only appended rows raise curRowCount.
				if(resultTable.getRowByObjID(refRow.getObjID()) > 0)
					continue;
				resultTable.appendRow(refRow, true);
				curRowCount++;
			}
		}
		resultTable.setRowMissing(0);
		// The total reported to the client is the number of rows this method appended.
		resultTable.setTotalCacheRows(curRowCount);
		
		return (IBaseClientTable) resultTable;
	}
    @Override
    public boolean isIncorporated(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException
    {
    	// The part revision in the context is switched to changeID only for the privilege check.
    	// It is put back both before the throw and before continuing, so the caller's context
    	// keeps its revision.
    	CMObjectID keepRev = hContext.getRevForPart();
    	hContext.setRevForPart(changeID);
		if(!hasPriv(hContext, id, 11, 0, 0, 0))
		{
	    	hContext.setRevForPart(keepRev);
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
    	hContext.setRevForPart(keepRev);
		
		// A null changeID returns false only after the privilege check has passed with a null
		// revision in the context.
		if(changeID == null)
			return false;
		
    	boolean bIsIncorporated = false;
		int changeClass = changeID.getObjClass();
		// Any change ID whose class is not 6000 is replaced by a class-6000 ID built from the
		// attachment rev ID, so both lookups below always receive a class-6000 ID.
		if(changeClass != 6000)
		{
			int revID = getAttachmentRevID(hContext, id, changeID);
			changeID = new CMObjectID(6000, revID);
		}
		// A released revision is looked up in the rev table; otherwise the pending table answers.
		boolean released = releasedRevExists(hContext, id, changeID);
		
        if(released)
        {
        	bIsIncorporated = getRevTable().isIncorporated(hContext, id, changeID);
        }	
        else 
        {
        	bIsIncorporated = getPendTable().isIncorporated(hContext, id, changeID);
        }
		return bIsIncorporated;
	}
	
	@Override
	public String getRefDesig(IClientContext hContext, int bomID) throws CMAppException
	{
		return m_itemBom.getRefDesig(hContext, bomID);
	}
	
	/**
	 * Get changeID for pending change.
	 */
	@Override
	public CMObjectKey getChangeByRevNumber(String objNumber, String revNumber, boolean isGetLatestChange)
	{
		return ((ItemDAO)getObjectDAO()).getChangeByRevNumber(objNumber, revNumber, isGetLatestChange);		
	}

	/**
	 * Get changeID for pending change.
	 */
	@Override
	public int getChangeByRevNumber(int objId, String revNumber, boolean isGetLatestChange)
	{
		return ((ItemDAO)getObjectDAO()).getChangeByRevNumber(objId, revNumber, true);		
	}

	/**
	 * returns the Table ID for PDMSubstance.	
	 * */
	@Override
	public int getSubstanceTableID() {
		return 20;
	}

	@Override
	public int getReleasedCompositionTableID() {
		return 21;		
	}

	private boolean canCreateMDO(IClientContext hContext, CMObjectID itemID)
	throws CMAppException 
	{
		boolean result = true;
		// Rule value 1 blocks creation when the item has a commodity or a part family. Value 0
		// blocks only on a part family. Any other value blocks on neither.
		int rule = AgAdminData.getBusinessRule(hContext, 763);
		
		IBaseServerTable cpTable = m_itemRow.loadCachedTable(hContext, itemID);
		ItemTitleRow row = (ItemTitleRow) cpTable.getFirstRow();
		
		if (rule == 1 && (row.getCommodity() > 0 || row.getPartFamily() > 0)) {
			return false;
		} else if (rule == 0 && (row.getPartFamily() > 0)) {
			return false;
		}
		
		if (result) {
			// Privilege 3 on any one of the listed objects is enough; the checks stop at the first
			// one granted.
			result = hContext.hasPrivilege(3, new CMObjectID(2000002882, 0));
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002395, 0));			
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002367, 0));
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002339, 0));
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002423, 0));
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000005977, 0));
			}
			
			if (!result)
				result = hContext.hasPrivilege(3, new CMObjectID(2000005735, 0));
		}
		
		return result;
	}
	
	/**
	 * The weight string is either a bare mass such as "3.5", or "uom:value" such as "12:3.5",
	 * which gives UOM 12 and mass 3.5. A null string or an empty value after the colon sets mass
	 * 0.0 and UOM 0. A bare mass leaves the UOM unchanged. Non-numeric parts throw
	 * NumberFormatException.
	 */
	private void setWeightInPendingRow(String wt, BasePendRow pendRow) throws CMAppException
	{
		if (wt == null)
		{
			pendRow.setMass(0.0);
			pendRow.setUOMID(0);
			return;
		}
		int index = wt.indexOf(":");
		
		if (index == -1) // In this case the weight string contains mass value without UOMId
		{
			double value = Double.parseDouble(wt);
			pendRow.setMass(value);
		}		
		else
		{
			String uom = wt.substring(0, index);
			String dValue = wt.substring(index+1, wt.length());
					
			if (dValue == null || dValue.length() == 0)
			{
				pendRow.setMass(0.0);
				pendRow.setUOMID(0);
			}
			else
			{
				double value = Double.parseDouble(dValue);
				// The UOM is parsed only when a value follows the colon, so ":5" throws here,
				// while "12:" does not.
				int uomID = Integer.parseInt(uom);
					
				pendRow.setMass(value);
				pendRow.setUOMID(uomID);
			}
		}
	}




	// populate all BOS part list	
	public List getExpandedBomBos(IClientContext hContext, CMObjectID itemID, CMObjectID specID, RequestLoadTable request) throws CMAppException
	{
		ArrayList returnArray = new ArrayList (3);
		// The returned list always holds four entries: the BOM tree, the manufacturer-part tables,
		// the specification tables, and the substances.
		IBaseTree bomTree = m_itemBom.getExpandedTree(hContext, itemID, -1, null, request);
		returnArray.add(0, bomTree);
		
		Set bomItemIDs = new HashSet();
		// The root item is added here because tree nodes without row data add no ID.
		bomItemIDs.add(itemID);
		getItemsFromBomTree(bomTree.getRootNode(), bomItemIDs);
		
		// the manu parts tables from all items in the BOM Tree
		Iterator iter = bomItemIDs.iterator();
		List itemObjIDs = new ArrayList(bomItemIDs.size());
		while (iter.hasNext())
		{
			itemObjIDs.add((CMObjectID)iter.next());
		}
		Map manuPartsMap = ItemMfrDAO.getInstance().loadTables(hContext, itemObjIDs);
		// put all tables of manu parts map into returnArray
		returnArray.add(1, manuPartsMap);
		
		// the specification tables from all items and manu parts in the BOM Tree
		// get the manu part ID from manu part tables
		Set manuPartsIDs = new HashSet();
		
		for (int ii = 0; ii < itemObjIDs.size(); ii++)
		{
			ItemCacheMfr table = (ItemCacheMfr)manuPartsMap.get(itemObjIDs.get(ii));
			if (table == null)
				continue;
			// for each part in the table
			Iterator iter2 = table.getIterator();
			while (iter2.hasNext())
			{
				ItemMfrRow row = (ItemMfrRow)iter2.next();
				CMObjectID manuPartID = new CMObjectID(row.getObjKey());
				manuPartsIDs.add(manuPartID);
			}
		}
		
		List manuPartIDs = new ArrayList(manuPartsIDs.size());
		iter = manuPartsIDs.iterator();
		while (iter.hasNext())
		{
			manuPartIDs.add((CMObjectID)iter.next());
		}
		
		Map specificationsMap = ItemComplianceDAO.getInstance().loadTable(hContext, itemObjIDs, specID);
		// Item and manufacturer-part specification tables share one map, keyed by object ID. An
		// equal key from the second load replaces the first.
		specificationsMap.putAll(MfrPartComplianceDAO.getInstance().loadTable(hContext, manuPartIDs, specID));
		// Put all tables of specifications map into returnArray
		returnArray.add(2, specificationsMap);
		
		// Spec IDs are collected into a set, so a spec shared by several items or parts is loaded
		// only once.
		Set specIDs = new HashSet();
		// get spec ID of tables of item spec
		for (int ii = 0; ii < itemObjIDs.size(); ii++)
		{
			BaseCacheVOTable table = (BaseCacheVOTable)specificationsMap.get(itemObjIDs.get(ii));
			if (table == null)
				continue;
			// for each row in the table
			Iterator iter2 = table.getIterator();
			while (iter2.hasNext())
			{
				BaseRow row = (BaseRow)iter2.next();
				CMObjectID rowSpecID = new CMObjectID(row.getObjKey());
				specIDs.add(rowSpecID);
			}
		}
		
		// get specID of table of manPart spec
		for (int ii = 0; ii < manuPartIDs.size(); ii++)
		{
			BaseCacheVOTable table = (BaseCacheVOTable)specificationsMap.get(manuPartIDs.get(ii));
			if (table == null)
				continue;
			// for each row in the table
			Iterator iter2 = table.getIterator();
			while (iter2.hasNext())
			{
				BaseRow row = (BaseRow)iter2.next();
				CMObjectID rowSpecID = new CMObjectID(row.getObjKey());
				specIDs.add(rowSpecID);
			}
		}
		
		List listSpecIDs = new ArrayList(specIDs.size());
		
		iter = specIDs.iterator();
		while (iter.hasNext())
		{
			listSpecIDs.add((CMObjectID)iter.next());
		}	
		SubstanceDAO substDAO = new SubstanceDAO();
		returnArray.add(3, substDAO.loadSubstances(hContext, listSpecIDs, -1));
		
		
		return returnArray;
	}
	


	// get itemIDs of each item id in the bom tree
	private void getItemsFromBomTree(IBaseTreeNode bomNode, Set bomItemIDs) throws CMAppException
	{
		// Recursively collects the object ID of every node that has row data. The set removes
		// duplicates.
		IRedlineRow row = (IRedlineRow)bomNode.getData();
		if (row != null)
		{
			CMObjectID objID = new CMObjectID(row.getObjClass(), row.getObjID());
			bomItemIDs.add(objID);
		}
		
		Iterator childs = bomNode.getChildren().iterator();
		while (childs.hasNext())
		{
			getItemsFromBomTree((IBaseTreeNode)childs.next(), bomItemIDs);
		}
	}

	public void checkExportAccess(IClientContext hContext, int baseClassID, List objKeys) throws BatchException, CMAppException
	{
		int userID = hContext.getUserID();
		boolean isSysAccountUser = false;
		SystemAccountMgr mgr = SystemAccountMgr.getInstance();
		if(mgr.getUserID(2) == userID) 
		{
			isSysAccountUser = true;
		}
		
		int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUser(hContext, new CMObjectID(11605, userID));
		
		BatchException be = new BatchException();
		Map item2SitesMap = ItemSiteDAO.getInstance().getItemSites(objKeys);
		
		List checkReadPrivKeys = new ArrayList();
		List noSiteErrorItems = new ArrayList();
		// When none of the keys has a site entry, every key goes straight to the read-privilege
		// check.
		if(item2SitesMap.isEmpty())
		{
			checkReadPrivKeys.addAll(objKeys);
		}else
		{
			Iterator iter = objKeys.iterator();
			while (iter.hasNext()){
				CMObjectKey itemKey = (CMObjectKey)iter.next();
				Integer itemID = new Integer(itemKey.getObjID());
				
				boolean canSeeItemByUser = true;
				IntArray itemSites = (IntArray)item2SitesMap.get(itemID);
				// The user returned by the system account manager for 2 skips the site check
				// entirely. Items with no sites are visible to every user.
				if(!isSysAccountUser)
				{
					if(itemSites!=null && !itemSites.isEmpty())
					{
						canSeeItemByUser = !getItemUserIntersectSites(userSites, itemSites.toArray()).isEmpty();
					}
					else
					{
						canSeeItemByUser = true;
					}
				}
				
				if(!canSeeItemByUser)
				{
					noSiteErrorItems.add(itemKey);
				}else
				{
					// Items that fail the site check are never passed to the read-privilege check,
					// so each one reports only the site error.
					checkReadPrivKeys.add(itemKey);
				}
			}
		}
		
		if(!noSiteErrorItems.isEmpty())
		{
			// Caches for all failing items are loaded in one batch before the per-item lookups
			// that read their numbers.
			ObjectAgent.loadObjectCaches(hContext, 901, noSiteErrorItems);
			Iterator iter = noSiteErrorItems.iterator();
			while(iter.hasNext())
			{
				CMObjectKey itemKey = (CMObjectKey)iter.next();
				IBaseCache baseCache = ObjectAgent.getObjectCache(hContext, itemKey);
				CMAppException appEx = new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE,baseCache.getObjectNumber());
				ErrorInfo eInfo = new ErrorInfo(itemKey);
				eInfo.setObjNumber(baseCache.getObjectNumber());
				appEx.setInfo(eInfo);
				be.add(appEx);
			}
		}
		
		try
		{
			super.checkExportAccess(hContext, baseClassID, checkReadPrivKeys);
		}catch(BatchException beEx)
		{
			be.addAll(beEx);
		}
		
		// Every call ends by throwing the collected batch, even when it holds no errors, so
		// callers read the outcome from this exception rather than from a normal return.
		throw be;
	}


	@Override
	protected int[] getExportVOAttrIds() {
		return new int[]{1001,
			  	  	 	 1002,
			  	  	 	 1084};
	}


	@Override
	protected String getExportObjectCustSQL() throws CMAppException {
		return 	"ITEM_NUMBER, DESC_REV, FLAGS, REV_FLAGS, NULL, RELEASE_TYPE FROM ITEM_P2P3_QUERY";
	}


	@Override
	public void populateOtherInfo(IClientContext ctx, int baseClassId,
			Map objKey2ExptVOs, Map objKey2RevKeyMap, CMObjectID siteId) throws CMAppException {
		List itemIDs = new ArrayList(objKey2ExptVOs.size());
		Iterator iter = objKey2ExptVOs.keySet().iterator();
		while (iter.hasNext()) {
			ExtractVO eVO = (ExtractVO) objKey2ExptVOs.get(iter.next());
			itemIDs.add(eVO.getObjectID());
		}

		Map itemId2SiteRev = getRevsBySite(ctx, itemIDs, siteId);

		Iterator iter1 = objKey2ExptVOs.keySet().iterator();
		while (iter1.hasNext()) {
			ExtractVO eVO = (ExtractVO) objKey2ExptVOs.get(iter1.next());
			// Items without a revision for the site get a null site revision.
			VOSiteRevInfo siteRevInfo = (VOSiteRevInfo)itemId2SiteRev.get(eVO.getObjectID());
			eVO.setSiteRevInfo(siteRevInfo);
		}
	}
	
	@Override
	protected CMObjectFlags prepareFlags(IClientContext hContext,
			CMObjectFlags flags1, CMObjectFlags flags2, CMObjectFlags flags3,
			int objID, int classID) {
		
		// copy item flag 0 to flag 2
		if(flags2.get(0)){
			// Item flag 0 becomes flag 2, item flag 1 becomes flag 0, and item flag 5 becomes flag
			// 11. Each target bit is cleared when its source bit is off. The flags1 object is
			// changed in place and returned.
			flags1.set(2);
		}else{
			flags1.clear(2);
		}
		
		// copy item flag 1 to flag 0
		if(flags2.get(1)){
			flags1.set(0);
		}else{
			flags1.clear(0);
		}
		// copy item flag 5 to flag 11
		if(flags2.get(5)){
			flags1.set(11);
		}else{
			flags1.clear(11);
		}
		
		return flags1;
	}


	public Collection getCoverPageTables(IClientContext hContext, CMObjectID[] ids)
			throws CMAppException {
		return m_itemRow.loadCachedCoverPageTables(hContext, ids);
	}


	public Collection getCoverPageTablesWithCHSAIS(IClientContext hContext,
			CMObjectID[] ids) throws CMAppException {
		return m_itemRow.loadCachedCoverPageTablesWithCHSAIS(hContext, ids);
	}
	
	public Collection getItemSiteTable(IClientContext hContext, CMObjectID[] ids)
			throws CMAppException {
		// Returns null rather than an empty collection when the site feature is not licensed.
		if (!m_itemSite.isLicensed()) {
			return null;
		}
		return m_itemSite.loadCachedSiteTables(hContext, ids);
	}
	
	public void setCoverPageValuesForRevAttrs(BaseRow row, Map coverPageValuesForRevAtts) throws CMAppException {
		int[] revAtt= m_itemRow.getRevAttrs();
		for (int i = 0; i < revAtt.length; i++) {
			int attID = revAtt[i];
			// Values are keyed by Long attribute IDs. A missing key sets a null cell.
			VOCell cellValue = (VOCell) coverPageValuesForRevAtts.get(new Long(attID));
			row.setValueByAtt(attID, cellValue);
		}
	}
	
	protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, 
			int tableID, CMWarning warning, int rowID, int[] attrIDs,
			String[] values, CMObjectKey changeKey, CMObjectKey siteKey)
			throws CMAppException
	{
		// find the item's revision id and site id to set on the request row
		CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
		RequestRow request;
		switch(tableID)
		{
			case -4:
			case -2:
			case -1:
			case 3:
			case 6:
			case 8:
			case 9:
			case 10:
			case 20:
			case 26:
				// These table IDs get an active request row. All other tables get a plain one,
				// with the same revision (index 0) and site (index 1).
				request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
				break;
			default:
				request = new RequestRow(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
				break;
		}
		request.setCreateUser(ctx.getUserID());
		return request;
	}


	/**
	 * @return a 2 element array of CMObjectID objects.
	 * The first one (index 0) is the revision id that should be set on the row.
	 * The second one (index 1) is the site id that should be set on the row.
	 * 
	 * @throws CMAppException
	 */
	private CMObjectID[] findSiteRevIDs(IClientContext ctx, CMObjectKey objKey,
		CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException {
		
		return this.findSiteRevIDs(ctx, CMObjectID.createCMObjectID(objKey), CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey));
	}
	
	public CMObjectID saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request) throws CMAppException 
	{
		CMObjectID newItemId = super.saveAs(hContext, objID, request);
		String newName = request.getNewName();
		// The source item is looked up with true, and the new item is looked up again below with
		// false, only when prices were copied.
		CMObjectID oldItemId = findObjectByID(hContext, objID.getKey(), true);
		if(request.isPriceTabCopy()){
			// Prices are copied before the BOM is updated and the thumbnail is refreshed.
			IPriceService.INSTANCE.saveAsPrices(hContext,oldItemId,newItemId,request.getNewName(),request.getWarningMask(),
										request.getRevision().getKey(),request.getAttachmentPrefs(),true);
		}
		// update the new item's own item number in its BOM components
        updateBomComponent(hContext,newItemId, newName, newName,true);
		RequestRefreshThumbnail thumbnailRequest = new RequestRefreshThumbnail();
		thumbnailRequest.setInValidateTab( true );
		refreshThumbnail(hContext, newItemId, thumbnailRequest );
		if(request.isPriceTabCopy()){
			newItemId = findObjectByID(hContext, newItemId.getKey(), false);
		}
		return newItemId;
	}
	
	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException
	{
		int tableID = request.getTableID();
        if(tableID == 18)
        {
        	// set the change ID in the item cache
            ItemCache icache = (ItemCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
            icache.setItemChangeID(request.getRevision());        
        }
        
		// If the redlined row's attributes are changed back to the original values,
        // its redline is undone
		if (tableID == 6 || tableID == 10) 
		{
			RedlineServiceTable table = (RedlineServiceTable)getTable(tableID);
			IRedlineServerTable redTable = (IRedlineServerTable)table.loadCachedTable(hContext, objID);
            BaseRedlineRow tempRow = (BaseRedlineRow)table.getRow(hContext, objID, request.getRowID());
            boolean bRedlineType = (tableID == 10);
			Date ptNextRevDate = getNextReleaseDate(hContext, objID, request.getRevision());
            int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
            int redlineType = (tableID == 6)?1:0;
            BaseRedlineRow parent = table.redlineMarshallRow(hContext, redTable, tempRow, objID, request.getRevision(), ptNextRevDate, userSites, redlineType);

            BaseRedlineRow child = table.findChildRow(redTable, parent, request.getRevision());
            
			// A redline is undone only for an existing child row (positive ID) whose values, after
			// the request's dirty values are applied, match the parent on every modifiable
			// attribute.
			if (child != null && child.getID() > 0) 
			{
				// The dirty values go onto a copy so the cached child row is left unchanged while
				// comparing.
				BaseRedlineRow childCopy = (BaseRedlineRow)child.copyCat();
				// apply the dirty values of the request to a copy of the child row
				int[] dirtyIDs = request.getDirtyAttrIDs();
	            int len = (dirtyIDs == null) ? 0 : dirtyIDs.length;
	            String[] dirtyValues = request.getDirtyValues();
			    for (int i = 0; i < len; i++) {
			    	childCopy.setValueByAtt(dirtyIDs[i], dirtyValues[i]);
			    }
				
				boolean bUndoRedline = true;
				
				int[] attIDs = parent.getColumnInfo().getAttIDList();
				int attCnt = attIDs.length;
				for (int i = 0; i < attCnt; i++) 
				{				
					CMAttInfo info = AgAdminData.getClassAttribute(objID, attIDs[i]);
					if (!info.isModifyable()) {
						continue;
					}
					// Columns are read by the same index from child and parent, so both rows must
					// share the parent's column layout.
					String childValue = childCopy.getValue(i);
					
					String parentValue;
					try{
					 parentValue = parent.getValue(i);
					}catch (RuntimeException e){
						parentValue = null; 
					}

                    if(childValue == null && parentValue == null)
                    	continue;
                    
					// For attribute 1946, only the text after the first "::" is compared. For
					// example, "A::B" is compared as "B".
					if (attIDs[i] == 1946 && childValue != null) 
					{
						int index = childValue.indexOf("::");
						if (index >= 0) 
						{
							childValue = childValue.substring(index + 2);
						}
					}
					
	                // Attribute 1011 is compared ignoring case.
	                if (attIDs[i] == 1011) 
	                {
	                    if(childValue != null)
	                    	childValue = childValue.toUpperCase();
	                    
	                    if(parentValue != null)
	                    	parentValue = parentValue.toUpperCase();
	                } 
	                
					// A null on only one side counts as a difference and keeps the redline.
					if((childValue == null || parentValue == null)||!childValue.equals(parentValue))
					{
						bUndoRedline = false;
						break;
					}
				}
				
				if (bUndoRedline) 
				{
					undoRedlineRow(hContext, objID, request);
					// When the redline is undone, the update itself is skipped and the child's row
					// is returned.
					return (IBaseRow)child.getVORow();
				}
			}
            
		}
		
		return super.updateRow( hContext, objID, request, workRow);
	}

	/**
	 * Checks out only when the incorporation check is skipped or the item
	 * is not incorporated for the given revision.
	 */
	public boolean checkout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException
	{
	    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The object is registered for lock refresh before the check, so it stays registered even
        // when the checkout is refused.
        tInfo.addRefreshLockedObject(objID);
        
        // The incorporation check is skipped only when the load info is present and asks for the
        // skip. Otherwise the item must not be incorporated for the request's revision.
        if (request.getFileLoadInfo() != null && request.getFileLoadInfo().isSkipIncorpCheck() ||
             !isIncorporated(hContext, objID, request.getRevision()))
        {
            return super.checkout(hContext, objID, request);
        }
        else
        {
            throw new CMAppException(467, 
                                     PCMessagesI18N.AGILE_OBJECT_INCORPORATED,
                                     getNumber(hContext, objID));
        }
	}
	
	public BatchResult getLatestRevNumberForItems(IClientContext hContext,
			ArrayList itemIDs) {
		Map result = new HashMap();
		BatchResult br = new BatchResult();
		
		// A null list yields a result with neither map nor batch exception set.
		if(itemIDs != null)
		{
			BatchException be = new BatchException();

			int size = itemIDs.size();
			for(int i = 0; i < size; i++)
			{
				try
				{
					String rev = "";
					CMObjectID itemid = (CMObjectID)itemIDs.get(i);
					if(itemid != null)
					{
						int tableID = 1;

						IBaseCache icache = ObjectAgent.getObjectCache(hContext, itemid.getKey());
						Iterator iter = icache.loadTable(hContext, tableID).getIterator();
						while(iter.hasNext())
						{
							BaseRow row = (BaseRow)iter.next();
							// Only rows of class 6000 without flag 11 set are considered. The
							// first such row supplies the revision from attribute 1006.
							if(row.isSet(11) || row.getObjClass() != 6000)
								continue;
							if(row.findColumn(1006) < 0)
								throw new CMAppException(13,
											 			 PCMessagesI18N.APDM_READLATESTREVFROMITEM_ERROR, 
											 			 getNumber(hContext, itemid));
							rev = row.getValueByAtt(1006);
							break;
						}
						// An item with no matching row maps to an empty string. Null IDs are left
						// out of the result.
						result.put(itemid, rev);
					}
				}catch (CMAppException e )
				{
					// Errors are keyed by the item's position in the input list, not by its ID.
					ErrorInfo info = new ErrorInfo(new Integer(i));
					e.setInfo(info);
					be.add(e);
				}
			}
			br.setBatchException(be);
			br.setBatchResult(result);
		}
		return br;
	}
	
	
	/**
	 * Actions 17, 18 and 19 are disabled when the revision cannot be incorporated
	 * or is already incorporated.
	 */
	public boolean isEnabled(IClientContext hContext, CMObjectID id,
			 int action, int rowID, int[] overrideAttIDs, 
			 String[] overrideAttValues, CMObjectID changeID,
			 CMObjectID siteID) throws CMAppException
	{
        switch (action)
        {
            case 17:
            case 18:
            case 19:
            {
                // The three actions stay disabled when the revision cannot be incorporated or is
                // already incorporated. Otherwise, and for every other action, the decision falls
                // to the base service.
                if (!canRevBeIncorporated(hContext, id, changeID) || isIncorporated(hContext, id, changeID))
                {
                    return false;
                }
                
                break;
            }
        }
        
        return super.isEnabled(hContext, id, action, rowID, overrideAttIDs, overrideAttValues, changeID, siteID);
	}


  public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID,
  									  CMObjectID changeID, CMObjectID secondChangeID,
									  int acdflag, CMObjectID attachID,int versionNum,
									  int page, String fileID, String RLFileID,
									  int RLVersion, String RLName, String RLDescription,
									  String RLSession,String replaceMarkUpID)
	throws CMAppException
  {
  	if (isIncorporated(hContext, objID, changeID))
			{
		throw new CMAppException(467, PCMessagesI18N.AGILE_OBJECT_INCORPORATED);
	  }
  	Connection conn = null;
  	PreparedStatement ps = null;
  	ResultSet rset = null;
  	int item_id = objID.getObjectID();
  	int chg_id = changeID.getObjectID();
  	IAttachmentService attachService = IAttachmentService.INSTANCE;
  	try
		{
	  	if(acdflag != 1)
	  	{ //modify or save as, need re-lookup and check
	  		String sqlCmd = "SELECT USER_ID, VERSION, USER_SESSION FROM ATTACH_REDLINE "+
			  					"WHERE ID = ? AND FILE_ID = ? AND ITEM_ID =? "+
								"AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";
	  		conn = ConnectionFactory.getFactory().getConnection();
	  		ps = conn.prepareStatement(sqlCmd);
	  		ps.setString(1, RLFileID);
	  		ps.setString(2, fileID);
		  	ps.setInt(3, item_id);
			  ps.setInt(4, chg_id);
			  ps.setInt(5, attachID.getObjectID());
		  	ps.setInt(6, versionNum);
		  	rset = ps.executeQuery();
		  	if(rset.next())
				{
			    //return owner info
		  		int owner = rset.getInt(1);
		  		int DBRLver = rset.getInt(2);
		  		String pRLSession = rset.getString(3);
				 
				  //check owner and operator 
				  int userID = hContext.getUserID();
				  String userName = UserHelper.getUserNameByID(userID);
				  String ownerName = UserHelper.getUserNameByID(owner); 
				  if(userID != owner)
				  {
					  //check priv if supported
					  if(! attachService.canDoOnReadLine(hContext, RLFileID, 9) )
					      throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
				  }
				  if(acdflag == 2)
				  {
					  if(DBRLver > RLVersion && pRLSession != null)
					  { //if somebody has modified, and the last session is not mine
				    	//can not overwrite
					      String RLSessioninDB = pRLSession;
					      if(!RLSessioninDB.equals(RLSession))
					          throw new CMAppException(489, PCMessagesI18N.APDM_NEEDSAVEAS, userName);
					  		  
					  }
				  }
				  
				}
		  	else
		  		throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
	  	}
	  	if (objID.isDeleted()) {
			throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

	    // check privilege.
	    if(!hContext.hasPrivilege(36, changeID) && !hContext.hasPrivilege(37, changeID)) {
	      throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	    }

	    if((acdflag == 1) && !(hContext.hasPrivilege(36, changeID))) {
	      throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	    }

	    //record lock object
	    TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
	    tInfo.addRefreshLockedObjectInServer(objID);
	    tInfo.addRefreshLockedObjectInServer(changeID);
	    tInfo.addRefreshLockedObjectInServer(attachID);
	  
	    
	    IntArray msgCode_RLVer = new IntArray();
	    int msgCode = m_itemAttachment.putFileRedlines(hContext, objID, changeID, secondChangeID, 
	    								  acdflag, attachID, versionNum, page, fileID, RLFileID, RLName, 
										  RLDescription, RLSession,replaceMarkUpID);
	    //process return value
	    msgCode_RLVer.add(msgCode);
	  	if(acdflag == 2)
	  	{
	  		String sqlCmd = "SELECT VERSION FROM ATTACH_REDLINE "+
			  					"WHERE ID = ? AND FILE_ID = ? AND ITEM_ID =? "+
								"AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";
		    if( rset!= null ) rset.close();
		    if( ps != null ) ps.close();
		    
		  	ps = conn.prepareStatement(sqlCmd);
		  	ps.setString(1, replaceMarkUpID);
		  	ps.setString(2, fileID);
	  		ps.setInt(3, item_id);
	 		ps.setInt(4, chg_id);
	 		ps.setInt(5, attachID.getObjectID());
	 		ps.setInt(6, versionNum);
	 		rset = ps.executeQuery();
	 		if(rset.next())
	 		{
			    
	 			int DBRLver = rset.getInt(1);
	 			msgCode_RLVer.add(DBRLver);
	 			 
	 		}
	 		else
		    	{
	 			throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE); 		
	 		}
	 	}
		   
		 return msgCode_RLVer;
		  
	    }
		catch(SQLException sqle)
		{
			 throw CMAppException.convertException(sqle);
		}
		finally
		{
			closeConnection(conn, ps, rset);
		}
	  	
  
  }

	private boolean hasItemRevSCODevSSECRAfterChange(IClientContext hContext,
                                                 CMObjectID        itemID,
                                                 CMObjectID        changeID,
                                                 String            revNumber)
	                                               throws	CMAppException
	{
		// Look for a pending SCODevSSECR on the fixing rev
		CMObjectID objID = m_itemPend.getLatestPendingSCODevSSECROnFixingRev(hContext, itemID, revNumber);
		if (objID == null || objID.isNull())
		{
			// Otherwise look for one on the fixing rev after the given change
			objID = m_itemRev.getLatestSCODevSSECROnFixingRevAfterChange(hContext, itemID, changeID, revNumber);
		}
		return (objID != null && !objID.isNull());
	}

  public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
	throws	CMAppException
  {
	  return getPreviewPaneData(hContext,cmObjectID,rowId, null, null);
  }

  public PreviewVO getPreviewPaneData(IClientContext hContext, final CMObjectID cmObjectID, final int rowId, CMObjectID changeObj, CMObjectID siteObj)
    throws CMAppException
  {

    ArrayList IBaseClientList =new ArrayList(5);
    final PreviewVO pVO = new PreviewVO();
    int i = 0;
    
    final IBaseClientTable itemCoverPageTable = getPreviewTable(hContext, cmObjectID, 0, changeObj, siteObj, getItemAtributes(),null);
    final IBaseClientTable itemPendingChangesTable = getPreviewTable(hContext, cmObjectID, 2, changeObj, siteObj, getItemPendingAttributes(),null);
    final IBaseClientTable itemAttachmentTable = getPreviewTable(hContext, cmObjectID, 5, changeObj, siteObj, getBusineessObjAttachAttributes(),null);

    if(itemCoverPageTable != null)
    	IBaseClientList.add(i++, itemCoverPageTable);

    if(itemAttachmentTable != null)
    	IBaseClientList.add(i++, itemAttachmentTable);

    if(itemPendingChangesTable != null)
    	IBaseClientList.add(i++, itemPendingChangesTable);

    pVO.setIBaseClientList(IBaseClientList);

    final VOSiteRevInfo siteRevInfo = getSiteRevByItem(hContext, cmObjectID);
    pVO.setSiteRevInfo( siteRevInfo );

    RelationshipsRule relationshipsRule = new RelationshipsRule();
    try
    {
      final VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
      pVO.setVOCellRule(ruleInfo);

      if (ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null)
      {
        relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo.getEffObj().getKey());
      }

      pVO.setRelationshipRule( relationshipsRule );
    }
    catch (CMAppException ee)
    {
		  if(ee.getErrorID() == 407){
		    //no permission, it's ok
		    pVO.setReadRule(false);
		  }
		  else
		    pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
    }

    return pVO;
  }

  private IntArray getItemAtributes()
  {
  	IntArray attArray = new IntArray();
	  attArray.add(1001);
	  attArray.add(1002);
	  attArray.add(1081);
	  attArray.add(1014);
	  attArray.add(1084);
	  attArray.add(1017);
	  attArray.add(2000008549);
	   
	  return attArray; 
  }
  private IntArray getItemPendingAttributes()
  {
  	IntArray attArray = new IntArray();
	  attArray.add(1026);
	  attArray.add(1028);

      if (LicenseKeyServer.getInstance().areSitesLicensed())
      {
  	    attArray.add(12203);
      }
	  return attArray;
  }
  protected boolean isValidRow(IBaseClientTable table, VORow row)
  {
  	if (LicenseKeyServer.getInstance().areSitesLicensed() == false)
	{
	  if(row.getSiteID() > 0)
	  	return false;
	  else
	    return true;
	}
	 else
		return true;

  }

  protected int undoMarkupRow(IClientContext hContext, CMObjectID objID,
                              RequestRow request) throws CMAppException
  {
    int tableID = request.getTableID();
    RedlineServiceTable table = (RedlineServiceTable)getTable(tableID);
    if(tableID >= getTableCtr()) {
      throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
    }
    if(!(table instanceof RedlineServiceTable))
      throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);

    //check priv
    if(table != null && !table.hasNewRowPriv(hContext)) {
      throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
    }

    CMObjectID changeID = request.getRevision();
    //lock object
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    tInfo.addRefreshLockedObject(objID);

    // first, loadTable
    IRedlineServerTable redTable = (IRedlineServerTable)table.loadCachedTable(hContext, objID);
    // find the row
    int rowID = request.getRowID();
    BaseRedlineRow workRow = (BaseRedlineRow)table.getCopyCatRow(hContext, objID, rowID);
    if(table.markedUp(redTable, workRow, changeID))
    {
      // unmark
      request.setPID(66);
      int[] attIDs = redTable.getAttIDList();
      int leng = attIDs.length;
      IntArray dirtyIDs = new IntArray();
      //get the red row
      int redlineType = (tableID==6)?1:0;

      Date ptNextRevDate = getNextReleaseDate(hContext, objID, changeID);
      int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
      BaseRedlineRow redRow = table.redlineMarshallRow(hContext, redTable, workRow, objID, changeID, ptNextRevDate, userSites, redlineType );

      ((RequestRowActive)request).setWorkRowID(request.getRowID());
      for(int idx=0; idx<leng; idx++)
      {
        int attID = attIDs[idx];
        int col = redTable.findColumn(attID);
        if(!redRow.getCellRedlined(col))
          continue;

        VOCell newCell = redRow.getRedCellValue(col);
        String newStr = (newCell == null) ? null : newCell.getValueString();
        table.unsetCellValue(hContext, objID, request, workRow, attID, newStr, tInfo);
        dirtyIDs.add(attID);
      }
      //close red row
      int childRowID = table.findChildRow(redTable, workRow, changeID).getID();
      request.setRowID(childRowID);
      table.deleteSaveRow(hContext, objID, request, tInfo);
      request.setDirtyAttrIDs(dirtyIDs.toArray());
      workRow.unsetChild(childRowID);
      saveRow(hContext, objID, workRow, request, tInfo);
    }
    return 0;

  }
  
	public int getComplianceTableID()
	{
		return 18;
	}

	public void checkCanSeeItemByUser(IClientContext context, RequestRow request, int numberAttributeID, CMObjectID itemID)
			throws CMAppException
	{
		String itemNumber = request.getDirtyAttributeValue(numberAttributeID);
		if (itemNumber == null)
		{
			return;
		}
		if (itemID != null)
		{
			IItemService itemServiceInstance = (IItemService) ServiceLookup.getService(itemID);
			if (!itemServiceInstance.canSeeItemByUser(context, itemID))
			{
				throw new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, itemNumber);
			}
		}

	}

	public void checkCanSeeItemByUser(IClientContext ctx, RequestRow request, int numberAttributeID) throws CMAppException
	{
		String itemNumber = request.getDirtyAttributeValue(numberAttributeID);
		if (itemNumber == null)
		{
			return;
		}
		CMObjectID objID = null ;
		try
		{
			objID = findObjectByNumber(ctx, 901, itemNumber, true);
		} catch (CMAppException e)
		{
			// unknown number: the check below is skipped for a null id
		}
		
		checkCanSeeItemByUser(ctx, request, numberAttributeID, objID);
	}

protected boolean skipAttrFromModifyCheck(int attID)
{
	boolean result = false;
	switch(attID){
		case 2000002279:
		case 2000002284:
		case 2000002293:
		case 2000007587:
		case 2000011079:
		  result = true;
		  break;
		default:
		  result = false;	
	 	  break;
	}
   	return result;
}
  public Map validateSubstances(Collection subsNames,boolean isName) throws CMAppException 
  {
 
    if (subsNames == null || subsNames.isEmpty()) 
    {
      return null;
    }
    try
    {
      return MaterialDeclarationDAO.getInstance().getSubstances(subsNames,isName);
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
   
  }  
  
  public String[] getValuesByAtt(IClientContext context, CMObjectID object,
                                 int attID, CMObjectID changeID, CMObjectID siteID)
		  throws CMAppException
	{
	if (changeID != null)
	{
	  // revision attributes are pulled from the site/rev row, the rest from the table.
	  if ( AgileUtil.contains (attID, ((ItemServiceRow)getTable(0)).getRevAttrs())) {
		VOCell cellValue = getItemRowAttCellFromSiteRev(context, object, attID, changeID, siteID);
		String value =  ( cellValue == null ? null : cellValue.getValueString() );
		return new String[] {value};
	  }
	}
	return BaseUtil.getValuesByAtt(context, object, attID);
  }

  /**
   * Delete a row from the target object' table based on the request row information.
   *
   * @param hContext is Agile session context.
   * @param objID is the ID of the source object that is to be modified.
   * @param request an encapsulated row of data which keeps all the information for the row.
   * @return the result of the base deleteRow.
   */
  public int deleteRow(IClientContext           hContext,
                       final CMObjectID         objID,
                       final RequestRow request)
      throws CMAppException
  {
      CMObjectID keepRev = hContext.getRevForPart(); // get the revision, in case it has been set
      hContext.setRevForPart(request.getRevision()); // stash the revision from the request into the session for further work.
      int result = super.deleteRow(hContext, objID, request);
      hContext.setRevForPart(keepRev); // restore it, upon exit.
      return result;
  }


    public boolean checkSiteAMLonBuyViolated(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, CMObjectID siteObjID, VOSvrAudit voAudit, CMWarning warningMask, boolean needException)
      throws CMAppException
    {

        int siteId = siteObjID.getObjectID();
        if (siteId == 0)
        {
            // no specific site
            return false;
        }

        IItemService itemSvc = IItemService.INSTANCE;
        if (DEBUG) LOG.debug( "in checkSiteAMLonBuyViolated()." );

        // Make sure the item is associated to the site.
        if (!itemSvc.isItemSiteAssociated(hContext, itemID, siteId))
        {
            return false ;
        }

        IBaseServerTable itemSiteTable = itemSvc.getTable(13).loadCachedTable(hContext, itemID);
        BaseRow siteRow = null;
        for (Iterator iter = itemSiteTable.getIterator(); iter.hasNext();)
        {
            siteRow = (BaseRow) iter.next();
            int rowSite = siteRow.getSiteID();
            if (rowSite == siteId)
            {
                break;
            }
        }
        if (siteRow == null)
        {
            return false;
        }

        return checkSiteAMLonBuyViolated(hContext, changeID, itemID, siteRow, voAudit, warningMask, needException);

    }




    /**
     * Returns true when a make/buy site row breaks an AML-on-buy rule for the item under the given
     * change. With needException set, the first violation found is thrown and nothing is written
     * to voAudit. Without it, each violation adds an audit entry and error link and sets the audit
     * result to -1.
     */
    public boolean checkSiteAMLonBuyViolated(final IClientContext hContext,
                                             final CMObjectID changeID,
                                             final CMObjectID itemID,
                                             final BaseRow siteRow,
                                             final VOSvrAudit voAudit,
                                             final CMWarning warningMask,
                                             final boolean needException) throws CMAppException {
        // check make/buy
        final int col = siteRow.findColumn(12064);
        if (col < 0) {
            return false;
        }
        final VOCell makeBuyCell = siteRow.getCellValue(col);
        // A missing make/buy cell becomes -1, so the check below never passes for it.
        final int makeBuy = (makeBuyCell == null) ? -1 : makeBuyCell.getID();
        // Only a row whose make/buy value equals entry 2 of list 12065 goes on to the AML checks.
        if (makeBuy != ADList.getListItemByID(12065, 2).getID()) {
            return false;
        }
        // check AML on buy
        final CMObjectID siteObjID = siteRow.getRelatedCMObjID();
        final int siteId = siteObjID.getObjectID();
        final ISiteService siteSvc = ISiteService.INSTANCE;
        final BaseServiceTable siteInfo = siteSvc.getTable(0);
        final IBaseServerTable siteTable = siteInfo.loadCachedTable(hContext, siteObjID);
        final VOCell AMLOnBuy = siteTable.getCellValueByAtt(11897, 0);
        final VOCell siteSpecificAMLRequired = siteTable.getCellValueByAtt(11898, 0);
        if (DEBUG) {
            LOG.debug("checkSiteAMLonBuyViolated has a Buy");
        }
        boolean AMLonBuyRequired = false;
        // AML on buy is required only when the site's attribute 11897 holds ID 1; a null cell
        // means it is not required.
        if ((AMLOnBuy != null) && (AMLOnBuy.getID() == 1)) {
            AMLonBuyRequired = true;
        }
        final boolean hasSiteAML = this.checkItemHasAML(hContext, changeID, itemID, siteId);
        final boolean hasGlobalAML = this.checkItemHasAML(hContext, changeID, itemID, 0);
        boolean specAMLRequired = false;
        boolean specAMLAllowed = false;
        boolean specAMLDisallowed = false;
        // A null site-specific setting is handled like any value other than 1 or 3: site AML is
        // allowed but not required.
        if (siteSpecificAMLRequired == null) {
            specAMLAllowed = true;
        }
        else if (siteSpecificAMLRequired.getID() == 1) {
            specAMLRequired = true;
        }
        else if (siteSpecificAMLRequired.getID() == 3) {
            specAMLDisallowed = true;
        }
        else {
            specAMLAllowed = true;
        }
        boolean violated = false;
        final String siteName = siteSvc.getSiteName(hContext, siteId);
        final IItemService itemSvc = IItemService.INSTANCE;
        final boolean canReadMainNumber = hContext.canRead(itemID, itemSvc.getNameAttID());
        final String testMainItemNum = itemSvc.getNumber(hContext, itemID);
        // When the user cannot read the name attribute, messages show the no-privilege text
        // instead of the item number.
        final String testItemNum = canReadMainNumber ? testMainItemNum : hContext.getMessageText("IDS_NOPRIV");
        StringBuffer entry = new StringBuffer();
        if (DEBUG) {
            LOG.debug("AMLonBuy: " + AMLonBuyRequired + " AMLAllowed: " + specAMLAllowed + " has SiteAML: " + hasSiteAML + " has global AML: " + hasGlobalAML);
        }
        // The three branches are exclusive, so at most one AML-required entry is recorded. When a
        // site AML is required, only the site's own rows count. When site AML is allowed, a site
        // or a global row satisfies the rule. When site AML is disallowed, only a global row
        // satisfies it.
        if ((AMLonBuyRequired == true) && (specAMLRequired == true) && (!hasSiteAML)) {
            if (DEBUG) {
                LOG.debug("AMLOnBuy violated on: site AML required 1");
            }
            if (needException) {
                throw new CMAppException(579, PCMessagesI18N.APDM_WFL_AMLONBUY_SITEAMLREQ, testItemNum, siteName);
            }
            entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_SITEAMLREQ")).append(testItemNum).append("/").append(siteName);
            violated = true;
            voAudit.addAuditResult(entry.toString());
            final VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(entry.toString());
            voAudit.addErrorLinkResultList(voAuditLink);
            voAudit.setResult(-1);
        }
        else if ((AMLonBuyRequired == true) && (specAMLAllowed == true) && (!hasSiteAML) && (!hasGlobalAML)) {
            if (DEBUG) {
                LOG.debug("AMLOnBuy violated on: AML required 2");
            }
            if (needException) {
                throw new CMAppException(580, PCMessagesI18N.APDM_WFL_AMLONBUY_AMLREQ, testItemNum, siteName);
            }
            entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_AMLREQ")).append(testItemNum).append("/").append(siteName);
            violated = true;
            voAudit.addAuditResult(entry.toString());
            final VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(entry.toString());
            voAudit.addErrorLinkResultList(voAuditLink);
            voAudit.setResult(-1);
        }
        else if ((AMLonBuyRequired == true) && (specAMLDisallowed == true) && (!hasGlobalAML)) {
            // Changes of class 11907 get the contradiction message, which carries no item number
            // or site name. Every other class gets the global-AML-required message.
            final int changeClass = changeID.getObjClass();
            if (changeClass != 11907) {
                if (needException) {
                    throw new CMAppException(581, PCMessagesI18N.APDM_WFL_AMLONBUY_GLOBALAMLREQ, testItemNum);
                }
                entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_GLOBALAMLREQ")).append(testItemNum);
                voAudit.addAuditResult(entry.toString());
                final VOAuditLink voAuditLink = new VOAuditLink();
                voAuditLink.setLinkString(entry.toString());
                voAudit.addErrorLinkResultList(voAuditLink);
                voAudit.setResult(-1);
            }
            else {
                if (needException) {
                    throw new CMAppException(610, PCMessagesI18N.APDM_WFL_AMLONBUY_CONTRADICT_REQ);
                }
                entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_CONTRADICT_REQ"));
                voAudit.addAuditResult(entry.toString());
                final VOAuditLink voAuditLink = new VOAuditLink();
                voAuditLink.setLinkString(entry.toString());
                voAudit.addErrorLinkResultList(voAuditLink);
                voAudit.setResult(-1);
            }
            violated = true;
        }
        // The disallowed check does not depend on AMLonBuyRequired or on the branches above. An
        // item can therefore record both an AML-required entry and a site-AML-disallowed entry in
        // one call. It is skipped when the site name is null.
        final StringBuffer entry1 = new StringBuffer();
        boolean disallowedViolated = false;
        if (specAMLDisallowed && hasSiteAML && siteName != null) {
            if (DEBUG) {
                LOG.debug("AMLOnBuy disallowedViolated on site AML disallowed 4");
            }
            if (needException) {
                throw new CMAppException(582, PCMessagesI18N.APDM_WFL_AMLONBUY_SITEAMLDISALLOWED, testItemNum, siteName);
            }
            entry1.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_SITEAMLDISALLOWED")).append(testItemNum).append("/").append(siteName);
            disallowedViolated = true;
        }
        if (disallowedViolated) {
            voAudit.addAuditResult(entry1.toString());
            final VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(entry1.toString());
            voAudit.addErrorLinkResultList(voAuditLink);
            voAudit.setResult(-1);
        }
        return violated || disallowedViolated;
    }

    /**
     * Returns true on the first row of table 10 that belongs to siteToCheck, is active for the
     * change and is not the dummy row. Callers pass 0 to test the rows with site ID 0.
     */
    private boolean checkItemHasAML(final IClientContext hContext, final CMObjectID changeID, final CMObjectID itemID, final int siteToCheck) throws CMAppException {
        final IItemService itemSvc = IItemService.INSTANCE;
        final ItemServiceMfr MfrSvc = (ItemServiceMfr) itemSvc.getTable(10);
        IRedlineServerTable mfrTable = null;
        mfrTable = (IRedlineServerTable) itemSvc.getTable(10).loadCachedTable(hContext, itemID);
        final Iterator iterMfr = mfrTable.getIterator();
        final RequestRowActive rqstRowActive = new RequestRowActive(changeID);
        rqstRowActive.setRedTable(mfrTable);
        while (iterMfr.hasNext()) {
            final ItemMfrRow pMfrRow = (ItemMfrRow) iterMfr.next();
            if (DEBUG) {
                LOG.debug("pMfrRow : " + pMfrRow.toString());
            }
            // The work row is set before the site filter, so rowActive below always judges the
            // current row.
            rqstRowActive.setWorkRowID(pMfrRow.getID());
            final int rowSiteId = pMfrRow.getSiteID();
            if (rowSiteId != siteToCheck) {
                continue;
            }
            final boolean dummyRow = (pMfrRow.getID() == mfrTable.getDummyRowId());
            final boolean rowActive = MfrSvc.rowActive(hContext, itemID, rqstRowActive);
            if (dummyRow || !rowActive) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void validateObjectState(final IClientContext context, final CMObjectID object, final RequestRow request) throws CMAppException {
        final int tableId = request.getTableID();
        // A part with a part family may not take requests on tables 21 or 20 unless the
        // composition is external. The check runs before the inherited validation.
        if (m_itemRow.hasPartFamily(context, object) && (tableId == 21 || tableId == 20)
                && !this.isExternalComposition(context, object, request)) {
            final String partName = this.getNumber(context, object);
            throw new CMAppException(90218, PCMessagesI18N.PGC_IMPORTCOMPOSITIONFAIL_PART_HAS_PF_ASSOCIATION, partName);
        }
        super.validateObjectState(context, object, request);
    }

    private boolean isExternalComposition(final IClientContext context, final CMObjectID object, final RequestRow request) throws CMAppException {
        final int tableId = request.getTableID();
        if (tableId == 21) {
            final String compositionType = request.getDirtyAttributeValue(2000007578);
            // On table 21 the pending (dirty) value of attribute 2000007578 is compared as text,
            // case-insensitively, to "4".
            if (compositionType != null && compositionType.equalsIgnoreCase("4")) {
                return true;
            }
        }
        else if (tableId == 20) {
            // On table 20 the composition type comes from the parent row in table 21. A missing
            // parent row, or a parent row ID of 0 or less, counts as not external.
            final int parentRowId = request.getParentRowID();
            if (parentRowId > 0) {
                final IItemService itemSvc = IItemService.INSTANCE;
                IBaseServerTable mcTable = itemSvc.getTable(21).loadCachedTable(context, object);
                final BaseRow parentRow = (BaseRow) mcTable.getRow(parentRowId);
                VOCellID compType = null;
                if (parentRow != null) {
                    compType = (VOCellID) parentRow.getCellValueByAtt(2000007578);
                }
                if (compType != null && compType.getID() == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getRelationshipsTableID() {
        return 25;
    }

    @Override
    public int getSpecTableID() {
        return 18;
    }

    /**
     * Returns the value from the first where-used row, then the first pending where-used row,
     * whose object ID differs from except. A null except skips nothing. Returns null when neither
     * table has such a row.
     */
    private String alreadyUsed(final IClientContext hContext, final CMObjectID id, final CMObjectID except) throws CMAppException {
        IBaseServerTable table = m_itemWhere.loadCachedTable(hContext, id);
        Iterator iter = table.getIterator();
        BaseWhereUsedRow pRow = null;
        while (iter.hasNext()) {
            pRow = (BaseWhereUsedRow) iter.next();
            if (except == null || pRow.getObjID() != except.getObjectID()) {
                return pRow.getValueByAtt(1039);
            }
        }
        table = m_itemWherePend.loadCachedTable(hContext, id);
        iter = table.getIterator();
        while (iter.hasNext()) {
            pRow = (BaseWhereUsedRow) iter.next();
            if (except == null || pRow.getObjID() != except.getObjectID()) {
                return pRow.getValueByAtt(2000010804);
            }
        }
        return null;
    }

    @Override
    public void inactiveComposition(IClientContext hContext,
                                    CMObjectID objID,
                                    CMWarning warning,
                                    CMObjectKey changeKey,
                                    int compositionId)
            throws CMAppException {
        ItemUtil.inactiveComposition(hContext, objID, warning, changeKey, compositionId, this);
    }

    @Override
    public void rollupCompositionCompliance(IClientContext hContext,
                                            CMObjectID partId,
                                            List compositionIds)
            throws CMAppException {
        ItemUtil.rollupCompositionCompliance(hContext, partId, compositionIds, this);
    }

    @Override
    public void prepareSubstanceInfo(CMObjectKey objKey,
                                     int tableID,
                                     int[][] attrIDArray,
                                     VOCell[][] valueArray,
                                     CMWarning[] warnings)
            throws CMAppException, BatchException {
        ItemUtil.prepareSubstanceInfo(objKey, tableID, attrIDArray, valueArray, warnings, this);
    }

    @Override
    protected void patchDiscoverObject(IClientContext context, CMObjectKey objID, BaseRow row, RequestRow request)
            throws CMAppException {
        // The inherited discover patch runs only when the request's change-control special value
        // is 0.
        if (request.getChgCtlSpecial() == 0) {
            super.patchDiscoverObject(context, objID, row, request);
        }
    }

    @Override
    public IntArray getRedTBAttributes(IClientContext hContext,
                                       IBaseClientTable table,
                                       CMObjectID id)
            throws CMAppException {
        if (id instanceof CMObjectIDITEM) {
            IntArray visibleAttList = new IntArray();
            int mode = ((CMObjectIDITEM) id).getMode();
            BaseChgCtlRow chgRow = (BaseChgCtlRow) table.getRow(((CMObjectIDITEM) id).getChgObjID().getObjectID());
            // With no row for the change object, an empty list is returned; non-item IDs return
            // null below.
            if (chgRow == null) {
                return visibleAttList;
            }
            VOTableColumnInfo voci = table.getColumnInfo();
            voci.getAttCtr();
            int[] attList = voci.getAttIDList();
            for (int i = 0; i < attList.length; i++) {
                int attID = attList[i];
                int column = table.findColumn(attID);
                boolean ccd = false;
                if (column != -1) {
                    ccd = chgRow.getCellChangeControlled(column);
                }
                // Mode 0 keeps change-controlled attributes. Mode 1 keeps those that are also
                // redlined. Any other mode keeps every attribute.
                if (mode == 0) {
                    if (ccd) {
                        visibleAttList.add(attID);
                    }
                }
                else if (mode == 1) {
                    boolean rld = chgRow.getCellRedlined(column);
                    if (ccd && rld) {
                        visibleAttList.add(attID);
                    }
                }
                else {
                    visibleAttList.add(attID);
                }
            }
            return visibleAttList;
        }
        return null;
    }

    @Override
    public IBaseClientTable filterRedTBIBaseClientTable(IClientContext hContext, CMObjectID cmObjectID, IBaseClientTable table, IntArray attList)
            throws CMAppException {
        if (cmObjectID instanceof CMObjectIDITEM) {
            VOTable filteredTable = new VOTable(table.getTableID());
            ((CMObjectIDITEM) cmObjectID).getMode();
            VOTableColumnInfo filTableColInfo = this.getFilteredColumnInfo(hContext, cmObjectID, table, attList);
            VOTableColumnEditInfo editColumnInfo = this.getFilteredEditColumnInfo(hContext, cmObjectID, table, attList);
            filteredTable.setColumnInfo(filTableColInfo);
            filteredTable.setColumnEditInfo(editColumnInfo);
            BaseChgCtlRow chgRow = (BaseChgCtlRow) table.getRow(((CMObjectIDITEM) cmObjectID).getChgObjID().getObjectID());
            if (chgRow != null) {
                // The new row is sized to attList and keeps the change row's ID, object, class,
                // subclass and flags.
                VOChgCtlRow newRow = new VOChgCtlRow(attList.size(), chgRow.getID(), chgRow.getObjID(), chgRow.getObjClass(), chgRow.getFlags());
                newRow.setObjSubClass(chgRow.getObjSubclass());
                String val;
                int attCnt = 0;
                // Slot attCnt advances for attribute 1014 and for each attribute found in the
                // table. The 1014 slot is left unset, and attributes with no column take no slot.
                for (int i = 0; i < attList.size(); i++) {
                    int attID = attList.get(i);
                    if (attID == 1014) {
                        attCnt++;
                        continue;
                    }
                    int column = table.findColumn(attID);
                    if (column != -1) {
                        VOCell toCell = chgRow.getCellValue(column);
                        VOCell fromCell = chgRow.getPrevCellValue(column);
                        val = "NULL";
                        if (toCell != null) {
                            val = toCell.getDisplayString();
                        }
                        newRow.setValue(attCnt, toCell);
                        newRow.setPrevCellValue(attCnt, fromCell);
                        newRow.setCellReadability(attCnt, chgRow.getCellReadability(column));
                        newRow.setPrevCellReadability(attCnt, chgRow.getPrevCellReadability(column));
                        // Every copied cell is marked change-controlled, whatever the source row
                        // says.
                        newRow.setCellChangeControlled(attCnt, true);
                        newRow.setCellRedlined(attCnt, chgRow.getCellRedlined(column));
                        attCnt++;
                    }
                }
                filteredTable.appendRow(newRow);
            }
            return filteredTable;
        }
        // Object IDs that are not item IDs are rejected with the no-privilege error.
        throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
    }

    @Override
    public void syncPartWithPF(IClientContext ctx, CMObjectID partID, BaseRow row, int rebase)
            throws CMAppException {
        ItemCoverPageDAO dao = ItemCoverPageDAO.getInstance();
        dao.syncPartWithPF(ctx, partID, row, rebase);
    }

    @Override
    public boolean hasTBRedlines(IClientContext ctx,
                                 CMObjectID itemID,
                                 CMObjectID changeID,
                                 boolean loadIntoCache)
            throws CMAppException {
        // Tables 0, 11 and 12 are checked in that order, and the search stops at the first table
        // with a redline.
        if (TBTableHasRedlines(ctx, itemID, changeID, 0, loadIntoCache) == true) {
            return true;
        }
        if (TBTableHasRedlines(ctx, itemID, changeID, 11, loadIntoCache) == true) {
            return true;
        }
        if (TBTableHasRedlines(ctx, itemID, changeID, 12, loadIntoCache) == true) {
            return true;
        }
        return false;
    }

    private boolean TBTableHasRedlines(IClientContext ctx,
                                       CMObjectID itemID,
                                       CMObjectID changeID,
                                       int tableID,
                                       boolean loadIntoCache)
            throws CMAppException {
        IBaseServerTable pTable = this.getTable(tableID).loadCachedTable(ctx, itemID);
        BaseChgCtlRow chgRow = (BaseChgCtlRow) pTable.getRow(changeID.getObjectID());
        // A change row not yet in the cached table is either loaded into it and read back, or
        // fetched through fetchChgCtlRow, depending on loadIntoCache.
        if (chgRow == null) {
            if (loadIntoCache == true) {
                RedlineAttributeUtil.getInstance().loadChgCtlRow(ctx, pTable, changeID, itemID);
                chgRow = (BaseChgCtlRow) pTable.getRow(changeID.getObjectID());
            }
            else {
                chgRow = RedlineAttributeUtil.getInstance().fetchChgCtlRow(ctx, pTable, changeID, itemID);
            }
        }
        VOTableColumnInfo voci = ((IBaseClientTable) pTable).getColumnInfo();
        voci.getAttCtr();
        int[] attList = voci.getAttIDList();
        for (int i = 0; i < attList.length; i++) {
            int attID = attList[i];
            int column = pTable.findColumn(attID);
            // Attributes with no column in this table are skipped rather than read at -1.
            if (column == -1) {
                continue;
            }
            boolean rld = chgRow.getCellRedlined(column);
            if (rld == true) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteTBRedlines(IClientContext ctx,
                                 CMObjectID itemID,
                                 CMObjectID changeID) throws CMAppException {
        RedlineAttributeUtil.getInstance().deleteRedlineAttValues(changeID, itemID);
    }

    @Override
    public void resetChangeControlledAttribute(IClientContext ctx, int attID, int classID, int subClassID) throws CMAppException {
        RedlineAttributeUtil.getInstance().resetChangeControlledAttribute(ctx, attID, classID, subClassID);
    }

    @Override
    public IBaseTree getRootLevelTreeByKeys(IClientContext hContext,
                                            CMObjectID objectID,
                                            RequestLoadTable request)
            throws CMAppException {
        // Table 3 is built by the BOM helper and then passes through postExpandTree. All other
        // tables, including 20, use the inherited lookup.
        if (request.getTableID() == 3) {
            IBaseTree bomTree = m_itemBom.getRootLevelTreeByKeys(hContext, objectID, request);
            return postExpandTree(hContext, objectID, bomTree, request);
        }
        if (request.getTableID() == 20) {
        }
        return super.getRootLevelTreeByKeys(hContext, objectID, request);
    }


	
	
	
	public void updateThumbnailCoverPage (IClientContext hContext,
			CMObjectID id,
			CMObjectKey key,
			List<ThumbnailID> thumbnail,
			RequestRefreshThumbnail requestLoad) throws CMAppException {
		// An invalidate request only drops cached tables 2 and 1 for the object and then returns.
		// The thumbnail list is ignored and no row is touched.
		if ( requestLoad.isInValidateTab()){
			ObjectAgent.invalidateTable (id, 2);
			ObjectAgent.invalidateTable (id, 1);
			return;
		}
		IBaseServerTable tbTable = m_itemRow.loadCachedTable (hContext,id);
		// A null list is replaced by all thumbnails stored for the object and key.
		if ( thumbnail == null ){
			thumbnail = ThumbnailDAO.getInstance (id.getObjClass ()).getAllThumbnail (id, key, 0);			
		}
	
		// Row 0 of the cached row table must exist. Its thumbnail IDs and cell 2000008549 are kept
		// in step.
		BaseRow row = (BaseRow)tbTable.getRowByIndex (0);
		row.setThumbnailIDs (thumbnail);
		
		row.setValueByAtt (2000008549, new VOCellMultiThumbnailID (thumbnail));
		
		RequestRow request = new RequestRow ();
		request.setPID (97);				
		TransactionInfo tInfo = ( TransactionInfo)hContext.getTransactionInfo ();
		
		IBaseServerTable revTable = m_itemRev.loadCachedTable (hContext, id);
		
		Iterator iter = revTable.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			// The revision table is searched first, and the first row whose object ID matches the
			// key wins. The pending table is searched only when no revision row matched. The 1 or
			// 2 passed to updateMemoryPathforThumbnail tells which table the row came from.
			if ( pRow.getObjID () == key.getObjID ()){
				//first update the row thumbnail.
				pRow.setThumbnailIDs (thumbnail);				
				//next update the memory path
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 1, pRow, request,tInfo);
				return;
			}
		}		
		
		 IBaseServerTable revPend = m_itemPend.loadCachedTable (hContext, id);
		iter = revPend.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			if ( pRow.getObjID () == key.getObjID ()){
				pRow.setThumbnailIDs (thumbnail);
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 2, pRow, request,tInfo);
				//load the table 
				m_itemPend.loadCachedTable (hContext, id);
				return;
			}
		}		
		
		// When neither table holds the revision, only row 0 of the row table has been updated.
		tbTable = m_itemRow.loadCachedTable (hContext,id);

	}
	
	
	/**
	 * Performs the same row and revision update as updateThumbnailCoverPage, but without the
	 * invalidate-only shortcut.
	 */
	public void updateThumbnailBOM (IClientContext hContext,
			CMObjectID id,
			CMObjectKey key,
			List<ThumbnailID> thumbnail) throws CMAppException{
		//modify row value
		IBaseServerTable tbTable = m_itemRow.loadCachedTable (hContext,id);
		if ( thumbnail == null ){
			thumbnail = ThumbnailDAO.getInstance (id.getObjClass ()).getAllThumbnail (id, key, 0);			
		}
	
		BaseRow row = (BaseRow)tbTable.getRowByIndex (0);
		row.setThumbnailIDs (thumbnail);
		
		row.setValueByAtt (2000008549, new VOCellMultiThumbnailID (thumbnail));
		
		RequestRow request = new RequestRow ();
		request.setPID (97);				
		TransactionInfo tInfo = ( TransactionInfo)hContext.getTransactionInfo ();
		
		IBaseServerTable revTable = m_itemRev.loadCachedTable (hContext, id);
		
		Iterator iter = revTable.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			if ( pRow.getObjID () == key.getObjID ()){
				//first update the row thumbnail.
				pRow.setThumbnailIDs (thumbnail);				
				//next update the memory path
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 1, pRow, request,tInfo);
				return;
			}
		}		
		
		 IBaseServerTable revPend = m_itemPend.loadCachedTable (hContext, id);
		iter = revPend.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			if ( pRow.getObjID () == key.getObjID ()){
				pRow.setThumbnailIDs (thumbnail);
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 2, pRow, request,tInfo);
				//load the table 
				m_itemPend.loadCachedTable (hContext, id);
				return;
			}
		}		
		
		tbTable = m_itemRow.loadCachedTable (hContext,id);
	}
	
	public void updateThumbnailUsedInBOM (IClientContext hContext, 
			CMObjectID id, 
			CMObjectKey key, 
			List<ThumbnailID> thumbnail,
			RequestRefreshThumbnail requestLoad) throws CMAppException {
		
		// Only the latest released change drives the used-in-BOM refresh. With no released change
		// the object ID is 0, so the refresh continues only when the key's object ID is 0. For
		// example, a key of (0, 0) continues and a key of (0, 12) returns.
		CMObjectID latestReleasedChange = getLatestReleasedChange (hContext, id, false);
		if ( latestReleasedChange == null ){
			latestReleasedChange = new CMObjectID (6000, 0);
		}
		if ( latestReleasedChange.getObjectID() != key.getObjID ()){
			//pass in the old revision, so there is nothing to update in UsedInBOM
			return;
		}
	
		List<DMSViewerFileInfo> aa = whereUsed( hContext, id, key.getObjID ());

		
		TransactionInfo tInfo = ( TransactionInfo)hContext.getTransactionInfo ();
		RequestRow request = new RequestRow ();
		request.setPID (97);
		CMObjectID rowObject;
		// Each parent's table 3 is invalidated rather than updated in place, so the thumbnail list
		// is not used here.
		for (int i = 0; i < aa.size (); i++) {
			DMSViewerFileInfo pp = aa.get (i);			
			rowObject = new CMObjectID (pp.getObjectClassID(), pp.getObjectID ());
			ObjectAgent.invalidateTable (rowObject, 3);
		} 
	}
	
	public void updateThumbnailWhereUsed (IClientContext hContext, 
			CMObjectID id, 
			CMObjectKey key, 
			List<ThumbnailID> thumbnail,
			RequestRefreshThumbnail requestLoad) throws CMAppException {
		RequestRow request = new RequestRow ();
		request.setPID (97);				

		
		// Every component row of the BOM has its tables 4 and 24 invalidated. The thumbnail list
		// is not read here.
		IBaseServerTable table = m_itemBom.loadCachedTable (hContext, id);	

		BaseRow pRow;
		Iterator iter = table.getIterator ();
		
		CMObjectID rowObject;
		while ( iter.hasNext ()){
			pRow = (BaseRow)iter.next ();
			rowObject = new CMObjectID (pRow.getObjClass(), pRow.getObjID ());
			ObjectAgent.invalidateTable(rowObject, 4 );
			ObjectAgent.invalidateTable(rowObject, 24 );
		}				
	}
	
	/**
	 * Collects parents from both the where-used and the pending where-used tables, skipping rows
	 * that point back at the object itself. A parent present in both tables is listed twice.
	 */
	private List<DMSViewerFileInfo> whereUsed( IClientContext hContext, CMObjectID id, int rev ) throws CMAppException{
		
		IBaseServerTable table = m_itemWhere.loadCachedTable (hContext, id);
		List<DMSViewerFileInfo> whereusedList = new ArrayList<DMSViewerFileInfo> ();
	
		
		Iterator iter = table.getIterator ();
		BaseWhereUsedRow pRow = null;
		while (iter.hasNext ()) {
			pRow = (BaseWhereUsedRow)iter.next ();
			if ( pRow.getObjID () != id.getObjectID ()){
				DMSViewerFileInfo row = new DMSViewerFileInfo ();
				row.setObjectClassID (pRow.getObjClass ());
				row.setObjectID (pRow.getObjID ());
				row.setChangeObjectID (pRow.getChangeIn ());
				
				whereusedList.add (row);				
			}		 
		}
		
		//also search for pend
		table = m_itemWherePend.loadCachedTable (hContext, id);
		iter = table.getIterator ();
		
		while (iter.hasNext ()) {
			pRow = (BaseWhereUsedRow)iter.next ();
			if ( pRow.getObjID () != id.getObjectID ()){
				DMSViewerFileInfo row = new DMSViewerFileInfo ();
				row.setObjectClassID (pRow.getObjClass ());
				row.setObjectID (pRow.getObjID ());
				row.setChangeObjectID (pRow.getChangeIn ());
				
				whereusedList.add (row);				
			}		 
		}
		return whereusedList;			
	}
	
	@Override
	public void refreshThumbnail (IClientContext hContext,
			CMObjectID objectID, 
			RequestRefreshThumbnail request) throws CMAppException {
		// Check early for thumbnail is enabled or not .
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return;
		}
		// Skip URL requests when URL is not an icon type.
		if (request.isForURL() && !ThumbnailDAO.getInstance().isIconType("URL")) {
			return;
		}
		
		int rev = request.getChangeID ();
		// Thumbnails are set up before the list is read. The same list and the key (0, change ID)
		// are passed to every update below.
		ThumbnailDAO.getInstance (objectID.getObjClass ()).setupThumbnail (objectID);
		List<ThumbnailID> thumbnail = ThumbnailDAO.getInstance (objectID.getObjClass ()).getAllThumbnail (objectID, new CMObjectKey (0, rev), 0);
		
		updateThumbnailCoverPage (hContext, objectID, new CMObjectKey (0, rev), thumbnail, request);
		// The cover page is always refreshed first. When only the cover page is requested, the
		// where-used, used-in-BOM and FF updates are skipped.
		if ( request.isOnlyCoverPage ()){
			return;
		}
		updateThumbnailWhereUsed (hContext, objectID, new CMObjectKey (0, rev), thumbnail, request);
		updateThumbnailUsedInBOM (hContext, objectID, new CMObjectKey (0, rev), thumbnail, request);
		updateThumbnailUsedInFF (hContext, objectID, new CMObjectKey (0, rev), 
				5, thumbnail, request);
		if ( request.isRefreshFF ()){
			updateThumbnailFF (hContext, objectID, new CMObjectKey (0, rev), 
					5, thumbnail, request);
		}
		if ( request.isRefreshAttachmentTab ()){
			updateThumbnailInAttachmentTab (hContext, objectID, new CMObjectKey (0, rev), 
					5, request);
		}		
	}
	
	
	@Override
	protected VOTableColumnInfo processAdminInfo (IClientContext hContext,
			CMObjectID objectID,
			VOTableColumnInfo adminInfo,
			int tableID) {
		// Tables 3 and 40 drop attribute 6795, and table 9 drops attribute 8194, but only when
		// that attribute was present. Table 6 always gets a rebuilt copy of the column info, even
		// when nothing is removed. Every other case is left to the superclass.
		IntArray attIDs = new IntArray(adminInfo.getAttIDList ());
		if((tableID == 3 || tableID == 40 ) 
				&& attIDs.remove (6795)){
			VOTableColumnInfo processedadminInfo = adminInfo.copyCat(attIDs.size());
			processedadminInfo.setAttInfo(hContext, objectID.getObjClass(), attIDs);
			return processedadminInfo;
		}
		if (tableID == 9 && attIDs.remove(8194)) {
			VOTableColumnInfo processedadminInfo = adminInfo
					.copyCat(attIDs.size());
			processedadminInfo.setAttInfo(hContext, objectID.getObjClass(),
					attIDs);
			return processedadminInfo;
		}
		if (tableID == 6) {
			VOTableColumnInfo processedadminInfo = adminInfo
					.copyCat(attIDs.size());
			processedadminInfo.setAttInfo(hContext, objectID.getObjClass(),
					attIDs);
			return processedadminInfo;
		}
		return super.processAdminInfo (hContext, objectID, adminInfo, tableID);
	}
	
 
	/**
	 * Over ride the loadKeys Method to provide the
	 * CMObjectKey
	 *
	 * @param hContext User's context
	 * @param objID CMObjectID
	 * @param request transport request
	 * @throws RemoteException
	 * @throws CMAppException
	 * @return IBaseQueryIterator iterator of CMObjectKeys
	 */
	@Override
	public IBaseQueryIterator loadKeys(IClientContext hContext,
			CMObjectID objID,
			RequestLoadTable request) throws RemoteException,
			CMAppException {
		//override the bom table
		
		
		
		if (request.getTableID() == 6) {
			// Start 0 and range 0 load the whole table as keys, so the filter and the sort see
			// every row rather than one page.
			request.setStartAt (0);
			request.setRange (0);
			request.setLoadKeysOnly (true);
			request.setOptions (0);
			
			//marsh the redline row so we can sort on redline values
			IBaseServerTable table = (IBaseServerTable) marshalTable (hContext, objID, request);
			
			FilterCriteriaInfo fInfo = request.getFilterCriteriaInfo ();
			//if we have a filter, we need to redo it
			if (fInfo != null) {
				table = super.applyCriteriaFilter (hContext, 
														objID, 
														table, 
														fInfo, 
														request.getChangeID (),
														request.getSiteID());
			}
			
			int rowCtr = table.getRowCtr();
			int [] sortAtts = request.getSortAtts();
			int [] sortDirs = request.getSortDirs();
			BaseServiceTable sTable = getTable (request.getTableID());
			if (sTable != null && sTable.needSorting(request))
			{
				if(request.getTableID() == 6){
					// For each sort column, a redlined cell has its redline value written into the
					// row, so the sort below orders rows by their redline values. This changes the
					// marshaled table itself, not just the row order.
					for (int i = 0; i < rowCtr; i++) {
						for (int j = 0; j < sortAtts.length; j++) {
						   
						    int col = table.findColumn (sortAtts[j]);
						    IBaseRow row = table.getRowByIndex (i);
									
							if (((IRedlineRow)row).getCellRedlined ( col)) {
								   ((IRedlineRow)row).getCellValue (col);
								   VOCell redlineValue = ((IRedlineRow)row).getRedCellValue (col);
								   table.getRowByIndex (i).setValue (col, redlineValue);
							}		
						}				
					}
				}
				APDMQuickSortMultiDirs sort = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(table,getSubclassOrClass(objID),sortAtts,sortDirs),rowCtr);
				sort.sort();
			}
			
			// The total is the row count after the filter, not before it.
			table.setTotalReturnedCacheRows(rowCtr);
			
			Iterator iter = table.getIterator();
			ArrayList keys = new ArrayList();			
			while (iter.hasNext())
			{
				IBaseRow row = (IBaseRow)iter.next();
				RowID tempRowID = new RowID(row.getID(),row.getObjClass(),row.getObjID(),
						new CMObjectKey (row.getSiteClass(),row.getSiteID()), row.getChangeKey(), row.getLevel());
				// Redline status 2 is carried as redline-deleted 1, and any other status as 0.
				int redDeleted = ((IRedlineRow)row).getStatus () == 2 ? 1 : 0;
				tempRowID.setRedlineDeleted (redDeleted);
				keys.add(tempRowID);
			}
			BaseQueryIterator result = new BaseQueryIterator(keys);
			result.setMissingRows(table.getRowMissing());
			result.setMaxDisplayRowCount(table.getMaxDisplayRowCount());
			return result;
		}
		
		
		if ((request.getTableID() == 3)) {
						    	
		    	// If we have a request to load all levels ot BOM expand by level for grid display asusual.
		    	if (request instanceof RequestLoadBOMTable
							&& ((RequestLoadBOMTable) request).isExpanddisplay()) {
		    		// Set the user's thumbnail flag before the thumbnail check occurs.
		    		boolean bCheckThumbnail = false;
		    		// The user thumbnail flag is true only when property 941 on node 5004 is 1,
		    		// the user's thumbnail preference is 1 and the user holds privilege 34. In
		    		// every other case it is false.
		    		ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
		    		int enabled = prefNode.getPropIntValue(941);
		    		
		    		if (enabled == 1) { 
		    			int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
		    			boolean bEnforceFLR = hContext.hasPrivilege(34);
		    			bCheckThumbnail = thumbnailFlagOnUserPerf == 1 && bEnforceFLR;
		    		 	hContext.setUserThumbnailEnabled(bCheckThumbnail); 
		    		} else { 
		    		 	hContext.setUserThumbnailEnabled(false);
		    		} 
		    	
		    		return loadExpandedBomDisplayKeys(hContext,objID,request);
					
				}
		    	
		    	// The requested level has to be read here, before setLevel(1) below overwrites it.
		    	// The top level is always loaded with level 1, and deeper levels are added
		    	// afterwards using this saved value.
		    	int level = adjustLevel (request.getLevel());
		    	
		    //get the top level
	    	
	    	//we need to make sure get the all the redlined things, so flip the page on the request.
			request.setStartAt (0);
			request.setRange (0);
			request.setLoadKeysOnly (true);
			
			//find the top level.
			request.setLevel (1);
			//load the whole bom table
			
			IBaseServerTable topLevelBomTable = (IBaseServerTable) bomExpandAll ( hContext, objID, request);
			 
			
			int [] sortAtts = request.getSortAtts();
	    	int [] sortDirs = request.getSortDirs();
	    	
	    	// Only the top-level rows are sorted. Child rows are appended after their parent
	    	// below, so they follow the sorted parent order.
	    	if (m_itemBom.needSorting(request))
	    	{
	    		APDMQuickSortMultiDirs sort = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(topLevelBomTable,getSubclassOrClass(objID),sortAtts,sortDirs),topLevelBomTable.getRowCtr());
	    		sort.sort();
	    	}
			
	    	//if level is the top level. Just return
			if (level == BOM_EXPAND_ROOT){
				return getQueryIterator (hContext, topLevelBomTable);
			}					
			
			//expand the output below the top level
			IBaseServerTable cpTable = topLevelBomTable.copyCat ();
			Iterator topLevelIter = topLevelBomTable.getIterator ();
			CMObjectID siteID = request.getSiteID();
			while (topLevelIter.hasNext()){
				VORedlineRow topRow = (VORedlineRow)topLevelIter.next ();
				cpTable.appendRow (topRow, true);
				BomNode bNode;
				// A top row without flag 2 is kept in the output but is not expanded.
				if (!topRow.getFlags ().get (2)){
					continue;
				}
				CMObjectID childChgID;
				// A top row with change object ID 0 expands against CMObjectID(931, 0). Any other
				// top row expands against its own change class and ID.
				if (topRow.getChangeObjID () == 0)
				  {
				    childChgID = new CMObjectID (931, 0);
				  }
				else
				  {
				    childChgID = new CMObjectID(topRow.getChangeClass(), topRow.getChangeObjID());
				  }
				BomNode node = new BomNode (hContext, 
				          new CMObjectID(topRow.getObjKey ()),
				          childChgID,
						  siteID,
						  0, true, 1, 0);
				  node.setAttIDs(topLevelBomTable.getAttIDList());
				  node.expandAll( level, true, false, request.isThumbnailView());
				  
				  ArrayList resultList = node.getNodes();
				  Iterator iter = resultList.iterator();
				  while (iter.hasNext()) {
					  bNode = (BomNode)iter.next();
					  VORedlineRow cpRow = (VORedlineRow)bNode.getRow();
					  // Nodes with no row are skipped, and each kept row takes its level from its
					  // node.
					  if (cpRow == null){
						  continue;
					  }
					  cpRow.setLevel (bNode.getLevel ());
					  cpTable.appendRow (cpRow, true);
				  }
				  
			}	
			return getQueryIterator (hContext, cpTable);
		}			
		// For table 25, the object ID is combined with the request's change ID before the
		// superclass loads the keys.
		if (request.getTableID() == 25) {
			objID = new CMObjectIDITEM(objID, request.getChangeID());
		}
		return super.loadKeys (hContext, objID, request);
	}
	
	
	private IBaseQueryIterator loadExpandedBomDisplayKeys(IClientContext hContext,
			CMObjectID objID, RequestLoadTable request) throws CMAppException {
		IItemService itemServ = IItemService.INSTANCE;
		BaseRowTree bomTree = null;

		// Column info for the tree comes from the cached BOM table, not from the expansion.
		IBaseServerTable topLevelBomTable = m_itemBom.loadCachedTable(hContext, objID);
		bomTree = (BaseRowTree)itemServ.bomExpandAllAsTree(hContext,objID,request);
		bomTree.setColumnInfo(topLevelBomTable.getColumnInfo());
		return getQueryIteratorbyBOMTree(hContext, objID, bomTree, request);
	}
	
	private IBaseQueryIterator getQueryIteratorbyBOMTree(IClientContext hContext,
	                CMObjectID objID,
					BaseRowTree tree,
					RequestLoadTable request) {
	    BaseTreeNode node=(BaseTreeNode)tree.getRootNode ();
	    int [] sortAtts = request.getSortAtts();
	    int [] sortDirs = request.getSortDirs();
	    
	    // Only the root's direct children are sorted, using getChildCount. Descendants are then
	    // listed from the root, and nodes with no row data are left out.
	    if (m_itemBom.needSorting(request))
	    {
	    	APDMQuickSortMultiDirs sort = new APDMQuickSortMultiDirs(new APDMQuickSortRowTreeNodeMultiDirs(node,getSubclassOrClass(objID),sortAtts,sortDirs),node.getChildCount());
	    	sort.sort();
	    }
	    ArrayList descendant_nodes =node.getDescendantNodes ();
	    ArrayList keys=new ArrayList();

	    for(int i=0;i<descendant_nodes.size ();i++){
	    	BaseTreeNode t = (BaseTreeNode)descendant_nodes.get(i);
	    	IBaseRow rowdata=((IBaseRow)t.getData() );
	    	if (rowdata != null) {
	    		keys.add(createKey(rowdata));
	    	}
	    }
	    BOMQueryIterator result=new BOMQueryIterator(keys);
	    result.setMissingRows(tree.getRowMissingofroot_node());
	    result.setMaxBomLimit(tree.getBomDisplayLimit());
	    return result;	
	  }
	
	
	
	
	/**
	 * Loads the BOM table through a full expansion, using the level of a
	 * single requested key when there is one.
	 */
	@Override
	protected IBaseServerTable marshalTableWithRange (IClientContext hContext,
			CMObjectID objID,
			RequestLoadTable request) throws CMAppException {
		// Tables other than the BOM keep the superclass behaviour. The BOM is always loaded in
		// full through bomExpandAll.
		if (request.getTableID() != 3) {
			return super.marshalTableWithRange(hContext, objID, request);
		}
		
		request.setStartAt (0);
		request.setRange (0);
		List keys = request.getKeys();
		// With exactly one non-null key, the load uses that key's level. With no keys or with
		// several, the request level stays as it was.
		if (keys != null && keys.size() == 1) {
			RowID key = (RowID)keys.get(0);
			if (key != null) {
				request.setLevel(key.getLevel());
			}
		}
		return (IBaseServerTable) bomExpandAll ( hContext, objID, request);
		
	}

    /*------------------------------------------------------------------------------
    / IBaseService API
    /-----------------------------------------------------------------------------*/
    @Override
    public IBaseClientTable loadTableByKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        IBaseClientTable table = super.loadTableByKeys(hContext, objID, request);
        // Table 3 with a query iterator is rebuilt with a leading level column; any other table is
        // returned as loaded.
        if(request.getTableID() == 3 && request.getQueryIteror() != null)
        {
            //reset tree itemNode orders
            if(request instanceof RequestLoadBOMTable){
                RequestLoadBOMTable t = (RequestLoadBOMTable) request;
                DataObject o = t.getParam().getRootobject();
                //Reset the order by the root object when one is given.
                if(o != null){
                    // The node order is reset only when the request names a root object.
                    resetItembommarshalTableByTopNode(hContext, table, new CMObjectID(o.getClassID(), o.getObjectID()));
                }
            }
            VOTableColumnInfo info = table.getColumnInfo();
            IntArray attList = new IntArray();
            // Attribute 8888 is put first so that column 0 of the rebuilt table lines up with the
            // level cell every row gets below; the original attributes follow in their order.
            attList.append(8888);
            attList.appendAll(info.getAttIDList());
            info.setAttInfo(hContext, objID.getObjClass(), attList);
            info.setAttNameByCol(0, hContext.getMessageText("IDS_Level"));
            info.setUITypeByCol(0, 3);
            info.getDisplayWidthList()[0] = 40;//temporary set this column width for level
            ((VOTable) table).setColumnInfo(info);
            ((VOTable) table).setNumberVisibleClientColumen(attList.size());
            Iterator iter = table.getIterator();
            IBaseServerTable newTable = ((IBaseServerTable) table).copyCat();
            while(iter.hasNext()){
                VORow row = (VORow) iter.next();
                // Each row grows by one cell so the level can sit in column 0, ahead of the
                // original cells; a row with 5 cells becomes 6, its old cells now at 1 to 5.
                row = row.expandCat(row.getCellCtr()+1, false);
                //retrieve level information from the row key
                row.setLevel(((RowID)row.getKey()).getLevel());  
                //set level value to the 0 col
                row.setValue(0, new VOCellText(String.valueOf(row.getLevel())));
                newTable.appendRow(row.getVORow());
            }
            // The rebuilt table is read-only and replaces the loaded one.
            newTable.setTableWritable(false);
            return (IBaseClientTable) newTable;
        }
        return table;
    }

    @Override
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int blockSize, int[] sortAtts, int sortingFlag) throws CMAppException 
    {
        if(request.getTableID() == 25)
        {
            // Table 25 is loaded against the change in the request (else the item's latest
            // change), so the object ID carries the change ID from here on.
            if (request.getChangeID() == null)
                request.setChangeID(getLatestChange(hContext, objID, true));
            objID = new CMObjectIDITEM(objID, request.getChangeID());
        }
        IBaseClientTable table = super.marshalSortTable(hContext, objID, request, blockSize, sortAtts, sortingFlag);
        VOTableColumnInfo columnInfo = table.getColumnInfo();
        VOTableColumnInfo processedAdminInfo = processAdminInfo(hContext, objID, columnInfo, request.getTableID());
        // processAdminInfo hands back the same instance when it changes nothing, so this reference
        // check keeps the original table and skips copying every row.
        if ( columnInfo == processedAdminInfo) return table;
        IBaseServerTable newTable = new VOTable(table.getTableID());
        newTable.setColumnInfo(processedAdminInfo);
        int[] newColumns = processedAdminInfo.getAttIDList();
        int[] oldColumns = columnInfo.getAttIDList();
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            IBaseRow row = (IBaseRow) iter.next();
            if (row == null)
            {
                continue;
            }
            // formatColumn moves each cell from its place in the old attribute order to its place
            // in the new one, so both lists must describe this row.
            row = row.getVORow().formatColumn(newColumns, oldColumns);
            newTable.appendRow(row, true);
        }
        // Column edit info is rebuilt for the new columns only when option 1 is requested;
        // otherwise the new table has none.
        if(request.getOptions() == 1){
            newTable.setColumnEditInfo(this.getFormatedColumEidtInfo(hContext, objID, newColumns, table.getColumnEditInfo()));
        }
        newTable.setTableWritable(table.isTableWritable());
        newTable.setRowMissing(table.getRowMissing());
        ((VOTable) newTable).setNumberVisibleClientColumen(newColumns.length);
        ((VOTable) newTable).setVersion(table.getVersion());
        return (IBaseClientTable)newTable;
    }
    
    @Override
    public List<IBaseRow> getValidInstanceHeaders(IClientContext hContext, CMObjectID modelId, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, Set<INodeID> param, TableMetadata metaData, List<IRowID> editHeaders) throws CMAppException {        
    	VMValidInstanceHeaders valInstanceHeaders = this.getValidInstanceHeaders(hContext, modelId, changeKey, siteKey, warning, param, false, metaData, editHeaders);
    	return valInstanceHeaders.getValidRows();
    }
    /**
     * A key with no row throws at once, so nothing is returned for a partly valid selection. Rows
     * that fail the header check are dropped, and the message kept is the one from the last row
     * checked; an empty set gives no rows and an empty message.
     */
    private VMValidInstanceHeaders getValidInstanceHeaders(IClientContext hContext, CMObjectID modelId, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, Set<INodeID> param, boolean editBomHeader, TableMetadata metaData, List<IRowID> editHeaders) throws CMAppException {
        List<IBaseRow> validInstances = new ArrayList<IBaseRow>(param.size());
        Iterator iter = param.iterator();
        String ret = "";
        while (iter.hasNext()) {
            INodeID rowKey = (INodeID) iter.next();
            IBaseRow row = getRowByKey(hContext, modelId, 27, rowKey, new CMObjectID(changeKey), new CMObjectID(siteKey));
            if (row == null) {
                boolean isEditHeader = true;
                // With no edit header list, or a key that is not a RowID, a missing row is treated
                // as an edit header and raises one of the association errors below.
                if (editHeaders != null && rowKey instanceof RowID) {
                    isEditHeader = false;
                    for (IRowID editId : editHeaders) {
                        if (editId.getRowId() == ((RowID)rowKey).getRowId()) {
                            isEditHeader = true;
                            break;
                        }
                    }
                }
                
                if (isEditHeader)
                {
                    String instanceName = (rowKey instanceof RowID) ? VMCacheManager.getInstance().getInstanceName(((RowID)rowKey).getRowId()) : null;
                    if (instanceName != null)
                    {
                        throw new CMAppException(120043, PCMessagesI18N.VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED, instanceName);
                    }
                    else
                    {
                        throw new CMAppException(120040, PCMessagesI18N.VMGT_INSTANCE_NOT_ASSOCIATED);
                    }
                }
                else
                {
                    // The row ID is the only argument; a key that is not a RowID gives an empty
                    // string.
                    throw new CMAppException(120047,(rowKey instanceof RowID) ? String.valueOf(((RowID)rowKey).getRowId()):"");
                }
            }
            if (editBomHeader) {
                ret = isValidEditInstanceBOMHeader(row, modelId.getKey());
            }
            else {
                ret = isInstanceBomHeader(row, modelId.getKey());
            }
            if (ret.length() == 0)
            {
                validInstances.add(row);
            }
        }
        VMValidInstanceHeaders valInstHeaders = new VMValidInstanceHeaders();
        valInstHeaders.setValidRows(validInstances);
        valInstHeaders.setMessage(ret);
        return valInstHeaders;
    }
    private String  isValidEditInstanceBOMHeader(IBaseRow row, CMObjectKey model) throws CMAppException 
    {
        String  ret = "";
        ret =  isInstanceBomHeader(row, model);
        if (ret.length() == 0) {
            // A header whose cell 0 is set is treated as already having a BOM and cannot be chosen
            // for editing.
            boolean hasBom = row.isSet(0);
            if (hasBom) {
                Locale userLocale = getClientContext().getLocale();
                ret = LocaleUtil.resolve(PCMessagesI18N.VMGT_SELECT_INSTANCE_TO_EDIT, userLocale);
            }
        }
        return ret;
    }
    private int getColumnIndex(VOTableColumnInfo columnInfo,int attId) throws CMAppException 
    {
        int columnIndex = columnInfo.findColumn(attId);
        // findColumn gives -1 when the attribute is not among the columns; the error names the
        // attribute rather than returning a bad index.
        if (columnIndex == -1) {
            CMAppException ex  = new CMAppException(PCMessagesI18N.APDM_ATTNOTFOUND,
                    AgAdminData.getAttribute(columnInfo.getClassId(),attId).getAttName());
            throw ex;
        }
        return columnIndex;
    }
    private VOCell getInstanceTableCellValue(IBaseRow row,CMObjectKey model,  int attId) throws CMAppException 
    {
        BaseServiceTable relTab = IItemService.INSTANCE.getTable(27);
        VOTableColumnInfo ci = relTab.getTableColumnInfo(getClientContext(), new CMObjectID(model));
        return row.getCellValue(getColumnIndex(ci, attId));
    }
    private String isInstanceBomHeader(IBaseRow row, CMObjectKey model) throws CMAppException 
    {
        String ret = "";
        int objClass = row.getObjClass();
        int objSubClass = row.getObjSubclass();
        // Only class 10000 rows that are neither a model nor an option class pass; an empty string
        // means the row is valid.
        if (objClass == 10000 && !ItemUtil.isModel(objSubClass) && !ItemUtil.isOptionClass(objSubClass)) 
        {
            ret = "";
        }
        else {
            Locale userLocale = getClientContext().getLocale();
            ret =    LocaleUtil.resolve(PCMessagesI18N.VMGT_SELECT_ONLY_PARTS, userLocale);
        }
        return ret;
    }

    
	/*
	 * Get the row IDs of the selected instance headers that can be edited on the given model.
	 */
    @Override
    public List<IRowID> getValidEditInstanceHeaders(IClientContext hContext,CMObjectID modelId,CMObjectKey changeKey,CMObjectKey siteKey,CMWarning warning,Set<INodeID> selectedRowIds, TableMetadata metaData) throws CMAppException 
    {
    	List<IRowID>  editInstanceRowIds = new ArrayList<IRowID>();
    	VMValidInstanceHeaders validHeaders = getValidInstanceHeaders(hContext,modelId,changeKey,siteKey,warning,selectedRowIds, true, metaData, null);
    	List<IBaseRow> validRows = validHeaders.getValidRows();
    	
    	Iterator iter = validRows.iterator();
    	String editMessage = validHeaders.getMessage();
        
        if (validRows.size() > 0) 
        {
            for (int ii=0; ii <validRows.size(); ii++) 
            {
                IBaseRow row = validRows.get(ii);
                IRowID rowID = (IRowID)row.getKey();
                editInstanceRowIds.add(rowID);
                @SuppressWarnings("unused") String instanceName = getInstanceTableCellValue(row, modelId.getKey(),
                                    2000009499).getDisplayString();
                
            }
        }
        return editInstanceRowIds;
    }
    @Override
    public boolean isValidEditInstanceBOMHeader(CMObjectKey modelKey, CMObjectKey changeKey, CMObjectKey siteKey, IRowID instanceHeader) throws CMAppException 
    {
    	IClientContext hContext = this.getClientContext();
    	IBaseRow row =  getRowByKey(hContext, findObjectByID(hContext, modelKey, true),
                27, instanceHeader, new CMObjectID(changeKey), new CMObjectID(siteKey));
    	String msg = (row == null)? null : isValidEditInstanceBOMHeader(row, modelKey);
    	// The header is valid only when the row exists and no message came back.
    	return (row != null) && ((msg == null) || msg.length() == 0);
    }
    /*
     * Check if global site is enabled.
     */
    public boolean isGlobalSiteEnabled()
    {
        if (!m_itemSite.isLicensed()) return false;
        return true;
    }
    public IBaseTree getTreeWithAttachments(IClientContext hContext, CMObjectID objID, Set expandedNodeIDs, RequestLoadTable request, int tableID) 
    	throws CMAppException 
    {
        return m_itemBom.getTreeWithAttachments(hContext, objID, expandedNodeIDs, request, tableID);
    }
    
    /**
     * Check which thumbnails of the item's active attachment rows the user may read.
     * @param hContext
     * @param itemObj
     * @param changeObj
     * @param siteObj
     * @return the thumbnail cells of the matching attachment rows with their readability set
     * @throws CMAppException
     */
	@Override
    public List<VOCellThumbnailID> chkThumbnailPriv(IClientContext hContext, CMObjectID itemObj, 
    						CMObjectID changeObj, CMObjectID siteObj) throws CMAppException 
    {
        List<VOCellThumbnailID> attachThumbPrivList = new ArrayList<VOCellThumbnailID>();
        
        boolean bThumbnailEnabled = false;
        
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        // Thumbnails are checked only when both the system preference and the user's own setting
        // are 1; otherwise the list comes back empty.
        bThumbnailEnabled = (prefNode.getPropIntValue(941) == 1);
        
        if(bThumbnailEnabled)
        {
        	int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
        	bThumbnailEnabled = (thumbnailFlagOnUserPerf == 1);
        }
        
        if (bThumbnailEnabled && 
        	itemObj != null &&
        	itemObj.getObjClass() != 0)
        {
			//Load all revisions files for the given item; although the thumbnails in all rev files
	        //get thumbnailIDs, some of them are not in active rows for the given change,
	        //so the following block filters those rows out.
	        ItemAttachmentDAO.getInstance().loadTable(hContext, itemObj);
	        IBaseServerTable itemAllRevFileTable = IItemService.INSTANCE.getTable(5).loadCachedTable(hContext, itemObj);
	
	        VOTableItemAttachment itemFileTable = (VOTableItemAttachment)((VOTableItemAttachment)itemAllRevFileTable).copyCatForPhantom();
	        
	        boolean isRowActive = false;
	        int idx;
	        for(idx=itemAllRevFileTable.getRowCtr()-1; idx>=0; idx--)
			{
				BaseAttachmentRow baseRow = (BaseAttachmentRow)itemAllRevFileTable.getRowByIndex(idx);
                isRowActive = baseRow.isAttachmentRowActive(hContext, itemObj, changeObj, baseRow);
				// Inactive rows are removed from itemFileTable, not from the cached table being
				// walked, so the loop index over the cached table stays valid.
				if(!isRowActive){
                    itemFileTable.removeRow(baseRow);
                }
			}
			
			List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
            // A missing change, or change ID -5, is looked up as change 0.
            int changeID = (changeObj == null || changeObj.getObjectID() == -5)?0:changeObj.getObjectID();
            ThumbnailObject obj = new ThumbnailObject(itemObj, changeID);
            objectList.add(obj); 
			
            @SuppressWarnings("unchecked")
			Map<ThumbnailObject, List> map = ThumbnailDAO.getInstance(itemObj.getObjClass()).getThumbnailIDBulk(objectList, 901);
			List<ThumbnailID> thumbIDList = (List<ThumbnailID>) map.get(obj);
			
			// When the item has no thumbnails the empty list is returned.
			if(thumbIDList == null)
				return attachThumbPrivList;
			
			//sort attachment table based on thumbnail ID
			APDMQuickSortMultiDirs table_sort = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(itemFileTable,
					itemObj.getObjClass(), new int[]{2000008551}, new int[]{2}), itemFileTable.getRowCtr());
			// Rows are ordered on the thumbnail attribute before matching, which decides which row
			// a shared thumbnail ID is matched to.
			table_sort.sort();
			
			// check the privilege same number of times the
        	// number of shared thumbnailID.
			int thumbCol = itemFileTable.findColumn(2000008551);
			// The attribute-level read privilege is checked once; when it is denied every matched
			// thumbnail is marked unreadable and no per-row check is made.
			boolean bCanRead = hContext.hasPrivilege(12, itemObj, 2000008551);
        	
			for(int jj=0; jj<thumbIDList.size(); jj++)
			{
				ThumbnailID realThumbID = thumbIDList.get(jj);
				for(idx=0; idx<itemFileTable.getRowCtr(); idx++)
				{
					BaseRow baseRow = (BaseRow) itemFileTable.getRowByIndex(idx);
					VORow fileRow = baseRow.getVORow(); 
					VOCell thumbCell = fileRow.getCellValue(thumbCol);
					// Rows with no thumbnail are skipped, and only the first value of a
					// multi-thumbnail cell takes part in the match.
					if(thumbCell == null || ((VOCellMultiThumbnailID)thumbCell).getValues().length <= 0)
						continue;
					
					VOCellThumbnailID thumbID = (VOCellThumbnailID)(((VOCellMultiThumbnailID)thumbCell).getValues()[0]);
					if(realThumbID.getThumbnailID().equals(thumbID.getThumbnailID()))
					{
						if(!bCanRead) 
						{
							thumbID.setCellReadability(false);
						}
						else
						{
							CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, itemObj, baseRow, new int[]{}, new String[]{}, changeObj, siteObj);
                            // The thumbnail is readable when either of the two privileges is granted on the attachment row.
                            if(!hContext.hasPrivilege(5, cmObjectExt) && !hContext.hasPrivilege(24, cmObjectExt)) 
							{
								thumbID.setCellReadability(false);
							} 
							else 
							{
								thumbID.setCellReadability(true);
							}
						}
						attachThumbPrivList.add(thumbID);
						// Each thumbnail ID is matched to at most one row, the first in sorted
						// order, so the result holds at most one cell per thumbnail ID.
						break;
					}
				}
			}
        }
		return attachThumbPrivList;
    }
	
	@Override
	public Map loadFistAttachmentRows(IClientContext hContext, Map<ThumbnailObject, List> thumbObjMap) throws CMAppException	{
		// Returned empty when no entry has a thumbnail list of a handled class.
		Map retmap = new HashMap(); //empty map
		List<ThumbnailID> thumbIDList = null;
		ThumbnailObject obj;
		
		List<VOCellThumbnailID> thumbValues = new ArrayList<VOCellThumbnailID>();
		List<CMObjectID>	itemList = new ArrayList<CMObjectID>();
		IntArray changeIDList = new IntArray();
		
		List<VOCellThumbnailID> thumbValuesDocType = new ArrayList<VOCellThumbnailID>();
		List<CMObjectID>        itemListDocType  = new ArrayList<CMObjectID>();
		IntArray docTypeChangeIDList = new IntArray();
		
		//Collate the first thumbnail of each object together with its object ID and change ID
		Set keySet = thumbObjMap.keySet();
		if(keySet != null)	{
			for(Iterator iter = keySet.iterator(); iter.hasNext(); ) {
				obj = (ThumbnailObject)iter.next();
				thumbIDList = (List<ThumbnailID>)thumbObjMap.get(obj);
				if(thumbIDList != null)	{
					CMObjectID cmObj = obj.getId();
					// Only objects of class 10000 or 9000 are collected; any other class is left
					// out of the result. Only the first thumbnail of each list is used.
					if(cmObj.getObjClass() == 10000){
						thumbValues.add(new VOCellThumbnailID(thumbIDList.get(0)));
						itemList.add(obj.getId());
						changeIDList.add(obj.getRev());
					}
					else if(cmObj.getObjClass() == 9000){
						thumbValuesDocType.add(new VOCellThumbnailID(thumbIDList.get(0)));
						itemListDocType.add(obj.getId());
						docTypeChangeIDList.add(obj.getRev());
					}
				}
			}

			// When any item entry is present, document type entries are not loaded in this call;
			// they are loaded only when no item entry exists.
			if(thumbValues.size() > 0) {
				//Get the first attachment row to display on the thumbnail panel.
				retmap.putAll(ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, itemList, 10000, changeIDList, thumbObjMap, thumbValues));
			}
			else if(thumbValuesDocType.size() > 0)	{
				retmap.putAll(ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, itemListDocType, 9000, docTypeChangeIDList, thumbObjMap, thumbValuesDocType));
			}
		}
		
		return retmap;
	}
	
}
