package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VMSuperBomLoadTableParam;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadInstanceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ItemService extends BaseRevService implements IItemService {

    /**
     * Only the row, P2, P3, PSR, QCR and BOM services are created at declaration; the other
     * services here can be null, and getTable returns them as they are.
     */
    private ItemServiceRow             m_itemRow             = new ItemServiceRow();
    private ItemServiceP2              m_itemP2              = new ItemServiceP2();
    private ItemServiceP3              m_itemP3              = new ItemServiceP3();
    private ItemServicePSR             m_itemPSR             = new ItemServicePSR();
    private ItemServiceQCR             m_itemQCR             = new ItemServiceQCR();
    private ItemServicePend            m_itemPend;
    private ItemServiceRev             m_itemRev;
    private ItemServiceBom             m_itemBom             = new ItemServiceBom();
    private ItemServiceWhere           m_itemWhere;
    private ItemServiceWherePend       m_itemWherePend;
    private ItemServiceAttachment      m_itemAttachment;
    private ItemServiceHistory         m_itemHistory;
    private ItemServiceMfr             m_itemMfr;
    private ItemServiceSite            m_itemSite;
    private ItemServicePrice           m_itemPrice;
    private ItemServiceSubstance       m_itemSubstance;
    private ItemServiceRolledupSubstance       m_itemAggSubstance;
    private ItemServiceCompliance      m_itemCompliance;
    private ItemServiceASL             m_itemASL;
    private ItemServiceAffects         m_itemAffects;
    private ItemServiceReference       m_itemReference;

    private ItemServiceReleasedComposition      m_itemReleasedComposition;
    private ItemServiceMaterialSubstance        m_itemMaterialSubstance;
    private ItemServicePerItemSubstance         m_itemPerItemSubstance;

    private ItemServiceRelationships   m_itemRelationships;

    private ModelBomInstancesServiceTable m_modelInstances;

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
            iMaxRow = (int) (iStartAt + iRange);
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
						parentNode = (IBaseTreeNode) parentNode.getParent();
					}
				}
			}
            newNode.setChildNodesMissing(bNode.getMissingChildrenCnt());
            currentNode = (IBaseTreeNode) parentNode.addChild(newNode);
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
    public IBaseClientTable resetItembommarshalTableByTopNode(IClientContext ctx, IBaseClientTable t, CMObjectID rootID)
            throws CMAppException
    {
        int[] readattribute = m_itemBom.getBOMTablereadableAtts(ctx, rootID);
        VOTableColumnInfo columnInfo = (VOTableColumnInfo) t.getColumnInfo();
        for (Iterator iter = t.getIterator(); iter.hasNext();)
        {
            VORow row = (VORow) iter.next();
            int[] attrids = t.getAttIDList();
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
        return t;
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

}
