/*
 * Serves the design structure table, whose rows link a version of a design object to child
 * designs, both as flat pages for a client and as trees. marshalTable is the hub: it checks read
 * privilege, keeps only rows whose parent version number matches the selected version, applies
 * discovery rules and paging, and refreshes each row's flags before marshalling it. The tree
 * builders call marshalTable through the DesignService lookup, hang its rows under tree nodes with
 * addTableAsChildren, and recurse into nodes the client has expanded. The save methods require the
 * parent object to be checked out, delegate row changes to DesignStructureDAO, and then update
 * object flags, version flags and change history.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.common.client.value.VODesignStructureRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.AttachmentUtil;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestAttachmentSaveAs;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDEX;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Table service for design structure rows; its DAO-backed methods cast getTableDAO() to
 * DesignStructureDAO, which relies on the constructor registering that DAO before any of them
 * runs.
 */
public class DesignServiceStructure extends BaseServiceTable
{
    /**
     * Level value that makes getExpandedTree lay out only the first level under the root instead
     * of asking DesignService for an expansion to a given depth.
     */
    public static final int BOM_EXPAND_ROOT = 1;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////

    protected DesignServiceStructure()
    {
        // Register DAO with the Service
        setTableDAO(DesignStructureDAO.getInstance());
    }

    /**
     * Table ID 11, the same value this class passes to hasPriv in marshalTable and to the load
     * requests it builds in deleteSaveRow and saveAs.
     */
    @Override
    public int getTableID()
    {
        return 11;
    }

    // layout the children upto the requested depth of the tree.
    public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel,
            Set expandedNodeIDs, int[] iSortAtts, int iSortingFlag, RequestLoadTable request)
            throws CMAppException
    {
        // Builds the tree in one of three ways. A non-empty expandedNodeIDs set wins and rebuilds
        // the client's open branches; otherwise an iLevel equal to BOM_EXPAND_ROOT gives a single
        // level, and any other level asks DesignService for an expansion to that depth. The
        // top-level table is marshalled first in every case, because its missing row count is set
        // on whichever tree is returned and its column info feeds the second and third branches.
        DesignService designServ = (DesignService) ServiceLookup
                .getService(2000008297);
        IBaseTree bomTree = null;
        IBaseClientTable bomTable = designServ.marshalTable(hContext, objectID, request);

        // adminInfo is the raw column layout of the marshalled table; newColumnInfo is that layout
        // formatted for the columns the request asks for, and the trees keep them as metadata and
        // column info respectively.
        VOTableColumnInfo adminInfo = bomTable.getColumnInfo();
        VOTableColumnInfo newColumnInfo = designServ.getFormatedColumInfo(hContext, objectID,
                request.getColumns(), adminInfo);
        if (expandedNodeIDs != null && !expandedNodeIDs.isEmpty())
        {
            // Expanded-keys mode: the root starts without a row and with null column info, and the
            // recursive walk fills in metadata and column info from the first table it marshals
            // while the tree's metadata is still null.
            bomTree = new BaseRowTree(request.getTableID());
            IBaseTreeNode bomRootNode = new BaseTreeNode();
            bomTree.setRootNode(bomRootNode);
            ((BaseRowTree) bomTree).setColumnInfo(null);
            getNodesBasedOnExpandedKeys(hContext, bomRootNode, expandedNodeIDs, objectID, request);
        }
        else if (iLevel == DesignServiceStructure.BOM_EXPAND_ROOT)
        {
            IBaseTreeNode bomRootNode = null;
            // A BOM request may carry an existing node in its StructureLoadTableParam; when it
            // does, that node becomes the root of the new tree and the new rows are added under
            // it, keeping the column info, metadata and visible column count of the tree the node
            // came from.
            if (request instanceof RequestLoadBOMTable)
            {
                LoadTableParam param = ((RequestLoadBOMTable) request).getParam();
                if (param instanceof StructureLoadTableParam)
                {
                    bomRootNode = ((StructureLoadTableParam) param).getBaseTreeNode();
                }
            }
            bomTree = new BaseRowTree(request.getTableID());
            if (bomRootNode != null)
            {
                BaseRowTree bomTreeTmp = (BaseRowTree) bomRootNode.getTree();
                bomTree.setRootNode(bomRootNode);
                ((BaseRowTree) bomTree).setColumnInfo(bomTreeTmp.getColumnInfo());
                ((BaseTree) bomTree).setMetaDataInfo(bomTreeTmp.getMetaDataInfo());
                ((BaseRowTree) bomTree)
                        .setNumberVisibleClientColumen(bomTreeTmp.getNumberVisibleClientColumen());
            }
            else
            {
                // No node was supplied, so a fresh root is built and the tree takes its layout and
                // visible column count from the table just marshalled.
                bomRootNode = new BaseTreeNode();
                bomTree.setRootNode(bomRootNode);
                ((BaseRowTree) bomTree)
                        .setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
                ((BaseTree) bomTree).setMetaDataInfo(adminInfo);
                ((BaseRowTree) bomTree).setColumnInfo(newColumnInfo);
            }

            // Adds one child node per row of the marshalled table; no deeper levels are loaded in
            // this branch.
            addTableAsChildren(bomTable, bomRootNode);
        }
        else
        {

            // The level travels on the request into bomExpandAllAsTree, which builds the whole
            // tree itself; this method then only overlays the layout and visible column count
            // taken from the top-level table.
            request.setLevel(iLevel);

            bomTree = designServ.bomExpandAllAsTree(hContext, objectID, request);
            ((BaseTree) bomTree).setMetaDataInfo(adminInfo);
            ((BaseTree) bomTree).setColumnInfo(newColumnInfo);
            ((BaseRowTree) bomTree)
                    .setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
        }
        ((BaseTree) bomTree).setRowMissing(bomTable.getRowMissing());
        // Whichever branch ran, the tree carries the missing row count of the top-level marshal
        // through setRowMissing.
        return bomTree;
    }

    /**
     * for the given node, go through the expandedNodes set, which has all the nodes upto the level
     * the client can see, to identify which rows have to be expanded to layout their children.
     *
     * @param hContext
     * @param targetTreeNode
     * @param expandedNodeIDs
     * @param objectID
     * @param request
     * @throws CMAppException
     */
    private void getNodesBasedOnExpandedKeys(IClientContext hContext, IBaseTreeNode targetTreeNode,
            Set expandedNodeIDs, CMObjectID objectID, RequestLoadTable request)
            throws CMAppException
    {
        // Marshals the table of objectID, attaches its rows as children of targetTreeNode, then
        // recurses into each child whose object and child version appear in expandedNodeIDs. Each
        // recursion gets a copy of the set without the matched key, so the set shrinks by one per
        // level and the depth along any path is bounded by its size, even when a design appears
        // inside its own structure. Example: with a set holding design 500 at version 2, each
        // child row matching that key is expanded, and beneath it a row for the same design
        // version stays collapsed.
        DesignService designServ = (DesignService) ServiceLookup
                .getService(2000008297);
        IBaseClientTable bomTable = null;
        try
        {
            // marshalTable throws error 407 when its hasPriv check fails; any other failure
            // propagates to the caller and aborts the whole tree.
            bomTable = designServ.marshalTable(hContext, objectID, request);
        }
        catch (CMAppException e)
        {
            // no read privilege on this node: leave it without children
            if (e.getErrorID() == 407)
            {
                return;
            }
            else
            {
                throw e;
            }
        }
        // Layout is set only while the tree's metadata is still null, so the first table
        // marshalled during the walk decides the columns for all levels that follow.
        BaseRowTree parentTree = (BaseRowTree) targetTreeNode.getTree();
        if (parentTree.getMetaDataInfo() == null)
        {
            VOTableColumnInfo adminInfo = bomTable.getColumnInfo();
            parentTree.setMetaDataInfo(adminInfo);
            parentTree.setColumnInfo(designServ.getFormatedColumInfo(hContext, objectID,
                    request.getColumns(), adminInfo));
            parentTree.setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
        }
        addTableAsChildren(bomTable, targetTreeNode);
        Iterator iter = targetTreeNode.getChildren().iterator();
        // The change ID is captured before the children are walked and written back after the
        // loop, so the request leaves with the change ID it came in with.
        CMObjectID savedChangeID = request.getChangeID();
        while (iter.hasNext())
        {
            IBaseTreeNode childNode = (BaseTreeNode) iter.next();
            // Keys in the set carry object class, object ID and child version number, so the
            // child's ID is resolved from its row key and paired with the child version to form a
            // key of the same kind for the lookup.
            CMObjectID objID = ServiceLookup.getService(2000008297)
                    .findObjectByID(hContext, ((VORow) childNode.getData()).getObjKey(), false);
            int verNum = ((VODesignStructureRow) childNode.getData()).getChildVerNum();
            CMObjectIDEX objIDEx = new CMObjectIDEX(objID.getObjClass(), objID.getObjectID());
            objIDEx.setVer(verNum);
            if (expandedNodeIDs.contains(objIDEx))
            {
                // work on a copy so the caller's set stays unchanged by the recursion
                Set updatedNodeIDs = new HashSet();
                updatedNodeIDs.addAll(expandedNodeIDs);
                updatedNodeIDs.remove(objIDEx);
                // The child version is written into the request before recursing so that
                // marshalTable selects that child's rows for that version; a BOM request must
                // carry a StructureLoadTableParam here, as its param is cast without a type test.
                if (request instanceof RequestLoadAttachmentTable)
                {
                    ((RequestLoadAttachmentTable) request).setVersionNum(verNum);
                }
                if (request instanceof RequestLoadBOMTable)
                {
                    ((StructureLoadTableParam) ((RequestLoadBOMTable) request).getParam())
                            .setVersion(verNum);
                }
                getNodesBasedOnExpandedKeys(hContext, childNode, updatedNodeIDs, objID, request);
            }
        }
        request.setChangeID(savedChangeID);
    }

    /**
     * Turns each row of a marshalled table into a child node of parentNode, in table order, then
     * records the table's missing row count on the parent.
     */
    protected void addTableAsChildren(IBaseClientTable table, IBaseTreeNode parentNode)
    {
        Iterator iterRows = table.getIterator();
        VORow parentRow;
        // The parent's row decides how children are built: with no row data, each child is a plain
        // copyCat of its table row; with a row, the child is rebuilt through formatColumn against
        // the tree's attribute list.
        parentRow = (VORow) parentNode.getData();
        // attrs is the attribute order of the tree the parent belongs to, as opposed to
        // table.getAttIDList(), the order of the table's own cells; both are handed to
        // formatColumn.
        int[] attrs = parentNode.getTree().getAttIDList();
        while (iterRows.hasNext())
        {
            IBaseTreeNode newNode;
            VORow row = (VORow) iterRows.next();
            VORow newRow = null;
            if (parentRow != null)
            {
                newRow = parentRow.copyCat();
                newRow.setDisplayName(row.getDisplayName());
                newRow.setFlags(row.getFlags());
                newRow.setID(row.getID());
                newRow.setObjClass(row.getObjClass());
                newRow.setObjID(row.getObjID());
                newRow.setObjSubClass(row.getObjSubclass());
                newRow.setSiteClass(row.getSiteClass());
                newRow.setSiteID(row.getSiteID());
                newRow.setVersion(row.getVersion());
                newRow.setChangeKey(row.getChangeKey());
                newRow.setLevel(row.getLevel());

                ((VODesignStructureRow) newRow)
                        .setParentObjId(((VODesignStructureRow) row).getParentObjId());
                ((VODesignStructureRow) newRow)
                        .setChildVerID(((VODesignStructureRow) row).getChildVerID());
                ((VODesignStructureRow) newRow)
                        .setParentVerId(((VODesignStructureRow) row).getParentVerId());
                ((VODesignStructureRow) newRow)
                        .setParentObjSubClass(((VODesignStructureRow) row).getParentObjSubClass());
                ((VODesignStructureRow) newRow)
                        .setChildVerNum(((VODesignStructureRow) row).getChildVerNum());
                ((VODesignStructureRow) newRow)
                        .setParentVerNum(((VODesignStructureRow) row).getParentVerNum());
                ((VODesignStructureRow) newRow).setFindNum(((VODesignStructureRow) row).getFindNum());
                ((VODesignStructureRow) newRow)
                        .setQuantity(((VODesignStructureRow) row).getQuantity());

                newRow.setParentRowID(row.getParentRowID());

                // newRow is replaced by the row formatColumn returns for the tree's and the
                // table's attribute lists, and that row is then flagged as formatted.
                newRow = row.formatColumn(attrs, table.getAttIDList());
                newRow.setFormated(true);
            }
            else
            {
                newRow = row.copyCat();
            }
            newNode = new BaseTreeNode(newRow);
            // A child is a leaf when bit 2 of its row flags is clear; the node returned by
            // addChild is what the reference then points to.
            newNode.setLeaf(!row.getFlags().get(2));
            newNode = parentNode.addChild(newNode);
            parentNode.setExpanded(true, false);
        }
        // Set once after the loop, including for a table with no rows, in which case the parent
        // gets no children but still receives the count.
        parentNode.setChildNodesMissing(table.getRowMissing());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // table methods
    ////////////////////////////////////////////////////////////////////////////////////////////

    // method to marshal a column view of an table to a client
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
            RequestLoadTable request) throws CMAppException
    {
        // Builds a client table for one object: after a privilege check it walks the cached server
        // table, keeps rows of the selected parent version, applies discovery rules and paging,
        // refreshes per-row flags and thumbnail readability, and appends the marshalled rows to an
        // empty copy of the table. The missing row count and the number of counted rows are
        // recorded on the result.
        IAttachmentService service = (IAttachmentService) ServiceLookup
                .getService(6145);
        // Without privilege on table 11 of this object the whole load fails with error 407, which
        // getNodesBasedOnExpandedKeys turns into a node with no children.
        if (!service.hasPriv(hContext, id, 11, 0, 0, 0))
        {
            throw new CMAppException(407,
                    PCMessagesI18N.APDM_NOPRIV);
        }

        int startAt = request.getStartAt();
        int range = request.getRange();

        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        // When discovery privilege is enabled in the service config, smart rule 858 decides the
        // fate of rows that cannot be discovered: a value of 1 drops them and counts them as
        // missing, any other value keeps them with every visible cell unreadable.
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        int discDispWarning = -1;
        if (fDiscPriv)
        {
            discDispWarning = AgAdminData.getSmartRule(hContext, 858);
        }
        boolean canDiscover = true;

        // then create a new table which only has the rows that are readable for the
        // client, and only send those. Create a tmpTable equal in format to the
        // input table, by cloning
        IBaseServerTable cpTable = tbTable.copyCat();
        int rowsMissing = 0;
        int curRowCount = 0;

        // 9999 stands for the latest version
        int versionNum = 9999;
        boolean isPrivCheckIncluded = true;
        // An attachment request supplies a version number and whether per-cell privilege checks
        // run; a BOM request supplies the version from its StructureLoadTableParam. For other
        // request types, or when 9999 is supplied, the version is fetched from the attachment
        // service with true as the last argument.
        if (request instanceof RequestLoadAttachmentTable)
        {
            versionNum = ((RequestLoadAttachmentTable) request).getVersionNum();
            isPrivCheckIncluded = ((RequestLoadAttachmentTable) request).isPrivCheckIncluded();
        }
        if (request instanceof RequestLoadBOMTable)
        {

            versionNum = ((StructureLoadTableParam) ((RequestLoadBOMTable) request).getParam())
                    .getVersion();
        }
        if (versionNum == 9999)
        {
            versionNum = ((IAttachmentService) ServiceLookup
                    .getService(6145))
                    .getLatestVersionNum(hContext, id, true);
        }
        int versionRange = 0;

        // loop through each row in the table
        int[] attListID = tbTable.getAttIDList();
        Iterator iter = tbTable.getIterator();
        int nVisible = tbTable.getNumberVisibleClientColumen();

        // Paging: startAt and range both 0 fetch every matching row. Otherwise startAt 0 is
        // treated as 1, range 0 means no upper bound, and the last row kept is startAt + range -
        // 1. Example: startAt 21 and range 20 keep matching rows 21 to 40; startAt 0 and range 10
        // keep rows 1 to 10. Rows are numbered by curRowCount, which counts only rows of the
        // selected version that discovery did not drop.
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;

        if (!fetchAll)
        {
            if (startAt == 0)
                startAt = 1;
            if (range == 0)
                maxRow = Integer.MAX_VALUE;
            else
                maxRow = startAt + range - 1;
        }

        int[] atts = null;
        // With privilege checks switched off, atts stays null and is passed to marshalRow as it
        // is.
        if (isPrivCheckIncluded)
        {
            atts = getReadableAtts(hContext, id, attListID, nVisible);
        }
        boolean bCheckThumbnail = false;
        // Thumbnails are checked only when dictionary node 5004 has property 941 equal to 1, the
        // user's thumbnail preference is 1 and the context has privilege 34; the result is also
        // stored on the context, which gets false whenever the property is not 1.
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        int enabled = prefNode.getPropIntValue(941);
        if (enabled == 1)
        {
            int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
            boolean bEnforceFLR = hContext.hasPrivilege(34);
            bCheckThumbnail = (thumbnailFlagOnUserPerf == 1) && bEnforceFLR;
            hContext.setUserThumbnailEnabled(bCheckThumbnail);
        }
        else
        {
            hContext.setUserThumbnailEnabled(false);
        }
        while (iter.hasNext())
        {
            // get the row
            DesignStructureRow row = (DesignStructureRow) iter.next();

            // check if this version is wanted to be displayed in the table
            int pVerId = row.getParentVerId();
            int pVerNum = row.getParentVerNum();

            // Rows of other parent versions are skipped entirely: they are neither counted for
            // paging nor added to rowsMissing.
            if (versionNum == pVerNum)
            {
                if (fDiscPriv)
                {
                    // canDiscover is recomputed for each row only when discovery privilege is on;
                    // otherwise it keeps its initial true for the whole loop.
                    canDiscover = hasDiscDesign(hContext, row);
                    if (!canDiscover && discDispWarning == 1)
                    {
                        rowsMissing++;
                        continue;
                    }
                }

                // Counted before the range test, so curRowCount ends as the total of
                // version-matching rows not dropped by discovery across the whole table, not just
                // the requested page.
                curRowCount++;

                // do we need to process the row. Quick reject if not.
                if (fetchAll || (curRowCount >= startAt) && (curRowCount <= maxRow))
                {
                    // Process discovery warning.
                    if (!fDiscPriv || canDiscover || discDispWarning != 1)
                    {
                        // The child design is found by the row's object number attribute, the one
                        // getRowObjectNumberAttrID reports, and its version comes from attribute
                        // 2000008323; a non-numeric version makes Integer.parseInt throw
                        // NumberFormatException and fails the load.
                        String cn = row.getValueByAtt(2000008320);
                        String cVersionNum = row.getValueByAtt(2000008323);
                        CMObjectID cObjId = service.findObjectByNumber(hContext, 2000008297, cn, false);

                        // The row's flags are rewritten from lookups on the child: bit 3 follows
                        // isLinked for the child version, bit 1 follows whether the child object
                        // is checked out, and bit 6 follows whether that version has any file.
                        boolean isCheckedout = service.isCheckedOut(hContext, cObjId);
                        boolean hasAttachmnet = service.hasAnyFile(hContext, cObjId, Integer.parseInt(cVersionNum));
                        boolean isLnkd = isLinked(hContext, cObjId, Integer.parseInt(cVersionNum), request.isThumbnailView());
                        CMObjectFlags flag = row.getFlags();
                        if (isLnkd)
                        {
                        	flag.set(3);
                        }
                        else
                        {
                        	flag.set(3, false);
                        }
                        if (isCheckedout)
                        {
                        	flag.set(1);
                        }
                        else
                        {
                        	flag.set(1, false);
                        }
                        if (hasAttachmnet)
                        {
                        	flag.set(6);
                        }
                        else
                        {
                        	flag.set(6, false);
                        }
                        // Bit 5 is set when the child's version equals either latest version
                        // number the attachment service reports, asked with false and with true as
                        // the last argument, and cleared otherwise. Example: with those numbers 3
                        // and 4, a row at version 3 or 4 gets bit 5 and a row at version 2 does
                        // not.
                        int latestVerCheckedIn = ((IAttachmentService) ServiceLookup
                                .getService(6145))
                                .getLatestVersionNum(hContext, cObjId, false);
                        int latestVerCheckedOut = ((IAttachmentService) ServiceLookup
                                .getService(6145))
                                .getLatestVersionNum(hContext, cObjId, true);
                        if (latestVerCheckedIn != Integer.parseInt(cVersionNum) && latestVerCheckedOut != Integer.parseInt(cVersionNum))
                        {
                        	flag.clear(5);
                        }
                        else
                        {
                        	flag.set(5);
                        }
                        row.setFlags(flag);
                        // When the row has columns for attributes 2000008328 and 2000008326, they
                        // receive the checked-out and has-file results as the strings true or
                        // false; a negative index from findColumn skips the write.
                        int attCol = row.findColumn(2000008328);
                        if (attCol >= 0)
                        {
                            row.setValue(attCol, String.valueOf(isCheckedout));
                        }
                        attCol = row.findColumn(2000008326);
                        if (attCol >= 0)
                        {
                            row.setValue(attCol, String.valueOf(hasAttachmnet));
                        }
                        // The readability changes below are made on the row marshalRow returns,
                        // after the flags and values above were written to the source row.
                        BaseRow cpRow = marshalRow(hContext, id, row, atts, nVisible);
                        // When the row cannot be discovered but is still shown, every visible
                        // cell is made unreadable.
                        if (!canDiscover)
                        {
                            // otherwise, no read privilege on any cell, so clean
                            // the previous default setting.
                            for (int cell = 0; cell < nVisible; cell++)
                            {
                                cpRow.setCellReadability(cell, false);
                            }
                        }

                        if (bCheckThumbnail && request.isThumbnailView())
                        {
                            // With thumbnails enabled and a thumbnail view, the thumbnail cell
                            // stays readable only if the user has privilege 12 on attribute
                            // 2000008556 of the design and privilege 5 or 24 on the master
                            // thumbnail row of that version; failing either check makes just that
                            // cell unreadable.
                            int cell = cpRow.findColumn(2000008556);
                            CMObjectID designObj = new CMObjectID(cpRow.getObjClass(), cpRow.getObjID(), cpRow.getObjSubclass());

                            Boolean bCanRead = hContext.hasPrivilege(12, designObj,
                                    2000008556);
                            if (!bCanRead)
                            {
                                cpRow.setCellReadability(cell, false);
                            }
                            else
                            {
                                // The version is parsed from the marshalled row's cell for
                                // attribute 2000008323, so it must be numeric there as well.
                                int version = Integer.parseInt(cpRow.getCellValueByAtt(2000008323).getValueString());
                                CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, designObj,
                                        service.getMasterThumbnailRow(hContext, designObj, version),
                                        new int[0], new String[0]);

                                if (!hContext.hasPrivilege(5, cmObjectExt)
                                        && !hContext.hasPrivilege(24, cmObjectExt))
                                    cpRow.setCellReadability(cell, false);

                            }
                        }
                        // Only rows inside the page reach the result table; rows outside it are
                        // counted but not appended.
                        cpTable.appendRow(cpRow, true);
                    }
                    else
                    {
                        // still count as row missing
                        rowsMissing++;
                        // shouldn't display this row.
                    }
                } // end if this row is in the range

            }// End if of whether current version should be displayed in the table
        } // end loop thru rows

        // set the final row value count
        cpTable.setRowMissing(rowsMissing);
        // TotalCacheRows is curRowCount, the count over the whole table; for a full fetch it
        // equals the number of appended rows.
        cpTable.setTotalCacheRows(curRowCount);
        if (DEBUG)
            LOG.debug("marshal structure table: " + cpTable);
        return (IBaseClientTable) cpTable;
    }

    // method to insert a row into a table
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException
    {
        // Inserting needs a child whose number resolves to class 2000008297 and a parent object
        // that is checked out; either failure throws before any write.
        DesignStructureRow designRow = (DesignStructureRow) row;
        IAttachmentService attachSvc = (IAttachmentService) ServiceLookup
                .getService(6145);
        CMObjectID child = attachSvc.findObjectByNumber(hContext, 2000008297,
                request.getDirtyAttributeValue(2000008320), false);
        if (child.getObjClass() != 2000008297)
        {
            throw new CMAppException(
                    PCMessagesI18N.APDM_ATTACHMENTONLYDESIGNINSTRUCTURE);
        }
        if (!attachSvc.isCheckedOut(hContext, id))
        {
            throw new CMAppException(495,
                    PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
        }
        int pObjId = designRow.getParentObjId();
        int pVerId = designRow.getParentVerId();
        // A row that already names a parent object and a parent version, both positive, goes to
        // the base insert alone and skips the flag, version-flag and history updates below.
        if (pObjId > 0 && pVerId > 0)
        {
            return super.insertSaveRow(hContext, id, row, request, info);
        }

        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        // A row without a parent is inserted by the DAO as an initial row; then the object's first
        // row in table 0 is checked for flag bit 7, and when it is clear the flag is stored
        // through setFlag and also set on the loaded flags.
        boolean iir = table.insertInitialRow(hContext, id, row, request, info);
        IBaseServerTable table1 = attachSvc.getTable(0).loadCachedTable(hContext, id);
        CMObjectFlags flags = table1.getFirstRow().getFlags();

        // mark the object as having a structure
        if (!flags.get(7))
        {
            attachSvc = (IAttachmentService) ServiceLookup
                    .getService(6145);
            attachSvc.setFlag(hContext, id, 7, true, info);
            flags.set(7);
        }
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        DesignService service = (DesignService) ServiceLookup
                .getService(2000008297);
        // Version flag 9 is set on the object's latest version, asked with true as the last
        // argument, and a history entry built from that version and the child number is appended
        // through table 7 of DesignService.
        int versionNum = service.getLatestVersionNum(hContext, id, true);
        attachDAO.update_version_flags(id.getObjectID(), versionNum, 9,
                true);

        String details = AttachmentUtil.buildVersionDetailsForHistory(versionNum,
                row.getValueByAtt(2000008320), true);
        ((BaseServiceChangeHistory) service.getTable(7)).appendHistory(
                hContext, id, 613, details,
                6357, info);
        // The result is the DAO's insert result; the later flag and history calls do not change it
        // but can still throw.
        return iir;
    }

    // method to delete a row from a table.
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
            TransactionInfo info) throws CMAppException
    {
        IAttachmentService attachSvc = (IAttachmentService) ServiceLookup
                .getService(6145);
        // Deletion only touches rows of the latest version, asked with true as the last argument:
        // a checked-in object is rejected with error 495, and a row of an older parent version
        // with error 725, naming the row's attribute 2000008320 value (empty if that column is
        // absent) and its version. Example: with latest version 4, a row added at version 3 cannot
        // be deleted.
        int versionNum = attachSvc.getLatestVersionNum(hContext, id, true);
        StructureLoadTableParam param = new StructureLoadTableParam(0, 0, 0, versionNum, 1);
        if (!attachSvc.isCheckedOut(hContext, id))
        {
            throw new CMAppException(495,
                    PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
        }

        // is deletedRow in previously added version

        // get current details for row being deleted
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        VODesignStructureRow row = (VODesignStructureRow) tbTable.getRow(request.getRowID())
                .getVORow();
        if (row.getParentVerNum() != versionNum)
        {
            int col = tbTable.findColumn(2000008320);
            String foldername = "";
            if (col != -1)
            {
                foldername = row.getValue(col);
            }
            throw new CMAppException(725,
                    PCMessagesI18N.APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES, foldername,
                    String.valueOf(row.getParentVerNum()));
        }

        IBaseClientTable table = null;
        RequestLoadBOMTable loadTableRequest = new RequestLoadBOMTable(hContext, id.getKey(),
                11, new CMWarning(), param);
        loadTableRequest.setParam(param);
        // The structure table is marshalled before the base delete, so the deleted row is still
        // present when its design name is looked up for the history entry afterwards.
        table = marshalTable(hContext, id, loadTableRequest);
        boolean usr = super.deleteSaveRow(hContext, id, request, info);

        IBaseServerTable table1 = attachSvc.getTable(0).loadCachedTable(hContext, id);
        CMObjectFlags flags = table1.getFirstRow().getFlags();

        // As on insert, bit 7 is set on the object when clear, and version flag 9 is set on the
        // latest version.
        if (!flags.get(7))
        {
            attachSvc.setFlag(hContext, id, 7, true, info);
            flags.set(7);
        }
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.update_version_flags(id.getObjectID(), versionNum, 9,
                true);

        int col = table.getColumnInfo().findColumn(2000008320);
        String designName = "";
        // The name is found by matching the request's row ID among the marshalled rows; if that
        // row was not among them, designName stays empty and the history entry is still written.
        for (int index = 0; index < table.getRowCtr(); index++)
        {
            if (table.getRowByIndex(index).getID() == request.getRowID())
            {
                designName = ((VODesignStructureRow) table.getRowByIndex(index)).getValue(col);
                break;
            }
        }

        String details = AttachmentUtil.buildVersionDetailsForHistory(versionNum, designName, true);
        ((BaseServiceChangeHistory) attachSvc.getTable(7)).appendHistory(
                hContext, id, 614, details,
                6357, info);

        return usr;
    }

    // method to update a row of a table to the db.
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException
    {
        IAttachmentService attachSvc = (IAttachmentService) ServiceLookup
                .getService(6145);
        // A checked-in object is rejected with error 495 before anything is read. Validation runs
        // only when the request has dirty attributes: if attribute 2000008323 is among them, its
        // new value is parsed as the version passed to the DAO's check, otherwise -1 is passed.
        if (!attachSvc.isCheckedOut(hContext, id))
        {
            throw new CMAppException(495,
                    PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
        }
        int[] dirtyAttIDs = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        // check complete of the dirty att & validation
        if (dirtyAttIDs != null)
        {
            int version = -1;
            for (int i = 0; i < dirtyAttIDs.length; i++)
            {
                if (dirtyAttIDs[i] == 2000008323)
                {
                    version = Integer.parseInt(dirtyValues[i]);
                    break;
                }
            }
            table.checkUpdateValidation(hContext, row.getID(), id, row.getObjID(), version);
        }
        // The DAO performs the update; afterwards bit 7 is set on the object when clear, and
        // version flag 9 is refreshed on the latest version only when the version attribute was
        // among the changed ones.
        boolean usr = table.updateSaveRow(hContext, id, row, request, info);

        IBaseServerTable table1 = attachSvc.getTable(0).loadCachedTable(hContext, id);
        CMObjectFlags flags = table1.getFirstRow().getFlags();

        if (!flags.get(7))
        {
            attachSvc.setFlag(hContext, id, 7, true, info);
            flags.set(7);
        }
        if (dirtyAttIDs != null
                && AgileUtil.contains(2000008323,
                        dirtyAttIDs))
        {
            AttachmentDAO attachDAO = AttachmentDAO.getInstance();
            attachDAO.update_version_flags(id.getObjectID(),
                    attachSvc.getLatestVersionNum(hContext, id, true),
                    9, true);
        }
        // Table 0 is invalidated in ObjectAgent for the object whose key the updated row carries,
        // whichever attributes changed.
        ObjectAgent.invalidateTable(new CMObjectID(row.getObjKey()),
                0);

        return usr;
    }

    /**
     * True, matching the DAO registered in the constructor.
     */
    @Override
    public boolean useDAO()
    {
        return true;
    }

    @Override
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)
            throws CMAppException
    {
        // Each new row takes a fresh ID from genNewRowID, with cellCtr passed through to the row.
        int rowID = genNewRowID();
        return new DesignStructureRow(cellCtr, rowID, 0, 0, null);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Save As Methods
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * Copies the structure rows of the given version to the new object.
     *
     * @param hContext
     * @param objID
     * @param request
     * @param tInfo
     * @throws CMAppException
     */
    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request,
            TransactionInfo tInfo) throws CMAppException
    {
        // Objects of any other class are left untouched; for this class the request must be a
        // RequestAttachmentSaveAs, as it is cast without a type test.
        if (objID.getObjClass() != 2000008297)
        {
            return;
        }
        RequestAttachmentSaveAs requestAttachment = (RequestAttachmentSaveAs) request;
        int versionID = requestAttachment.getVersionID();
        int verNum = requestAttachment.getOldVersionNumber();
        int newObjID = request.getNewObjectID();
        validateSaveAs(hContext, objID, request);

        // After validateSaveAs, the rows of the old version number are loaded through
        // marshalTable, so its privilege check and discovery filtering also limit which rows are
        // copied.
        StructureLoadTableParam param = new StructureLoadTableParam(0, 0, 0, verNum, 1);
        RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(hContext, objID.getKey(),
                11, new CMWarning(), param);
        lbRequest.setParam(param);
        IBaseServerTable ctable = (IBaseServerTable) marshalTable(hContext, objID, lbRequest);
        Iterator rowIter = ctable.getIterator();

        // Loop through each row in the table and insert into target Design with correct row id
        while (rowIter.hasNext())
        {
            VODesignStructureRow row = (VODesignStructureRow) rowIter.next();
            // Each marshalled row is looked up again by ID in ctable as a DesignStructureRow and
            // copied with copyCatForSaveAs; the copy is moved to the new object ID and the
            // request's version ID before its attributes are reset and it is inserted.
            DesignStructureRow tempRow = (DesignStructureRow) ctable.getRow(row.getID());
            DesignStructureRow workRow = (DesignStructureRow) tempRow.copyCatForSaveAs();
            workRow.setParentObjId(newObjID);
            workRow.setParentVerId(versionID);
            resetSaveAsAtt(hContext, objID, workRow, request);
            insertSaveAsRow(hContext, objID, workRow, request, tInfo);
        }
        // Check the structure for recursion
        boolean rFlag = recursionCheck(hContext, objID, 1);
        if (!rFlag)
            rFlag = findRecursion(hContext, objID, 1);
    }

    /**
     * Passes the checkout and prior version IDs to the DAO and returns its result.
     */
    public boolean saveCancelCheckout(IClientContext hContext, CMObjectID objID, int checkOutVerID,
            int priorVerID) throws CMAppException
    {
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        return table.saveCancelCheckout(hContext, objID, checkOutVerID, priorVerID);
    }

    /**
     * Passes the old and new version IDs to the DAO and returns its result.
     */
    public boolean saveCheckout(IClientContext hContext, CMObjectID objID, int oldVerID,
            int newVerID) throws CMAppException
    {
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        return table.saveCheckout(hContext, objID, oldVerID, newVerID);
    }

    public List loadStructureFiles(IClientContext hContext, CMObjectID objectId, int versionNum,
            int attachmentType) throws CMAppException
    {
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();

        // Check the structure for recursion before loading
        boolean rFlag = recursionCheck(hContext, objectId, versionNum);
        if (!rFlag)
            rFlag = findRecursion(hContext, objectId, versionNum);

        return table.loadStructureFiles(hContext, objectId, versionNum, attachmentType);
    }

    /**
     * Discovery is judged on the row's source object of class 2000008297: its cached object
     * supplies the discover object, and privilege 23 on that object decides.
     */
    protected boolean hasDiscDesign(IClientContext hContext, BaseRow row) throws CMAppException
    {
        CMObjectID relatedObj = row.getSourceObject(2000008297);
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, relatedObj.getKey());
        return hContext.hasPrivilege(23, cache.getDiscoverObject());
    }

    // returns whether the given version has any linked files
    public boolean isLinked(IClientContext hContext, CMObjectID objectId, int versionNum, boolean isThumbnailView)
            throws CMAppException
    {
        // Loads table 6 of the attachment service for the given version, with the thumbnail
        // setting taken from the caller, and reports whether it returned at least one row.
        // marshalTable calls this once per displayed row, so each such row costs one extra table
        // marshal.
        FileLoadTableParam param = new FileLoadTableParam(0, 10, -1,
                1, new int[]
                { 0 }, 0, versionNum);
        param.setThumbnailView(isThumbnailView);
        RequestLoadAttachmentTable lbRequest = new RequestLoadAttachmentTable(
                6, new CMWarning(), param);

        BaseServiceTable pTable = ServiceLookup
                .getService(6145).getTable(
                        6);

        IBaseServerTable ctable = (IBaseServerTable) pTable.marshalTable(hContext, objectId,
                lbRequest);
        int rowCtr = ctable.getRowCtr();

        if (rowCtr > 0)
        {
            return true;
        }
        return false;

    }

    public boolean recursionCheck(IClientContext hContext, CMObjectID objID, int verID)
            throws CMAppException
    {
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        // Returns the DAO's answer unchanged; loadStructureFiles and saveAs call findRecursion
        // only when it is false.
        return table.recursionCheck(hContext, objID, verID);

    }

    public int hasAnyStructureRow(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        // Returns the DAO's int result unchanged.
        return table.hasAnyStructureRow(hContext, objID);
    }

    public boolean findRecursion(IClientContext hContext, CMObjectID objID, int verID)
            throws CMAppException
    {
        // Asks the DAO to run its recursion prompt for the object and version with a fixed level
        // of 5, and returns true whenever that call returns; a failure surfaces only as an
        // exception.
        int nLevel = 5;
        boolean rFlag = false;
        DesignStructureDAO table = (DesignStructureDAO) getTableDAO();
        table.recursionPromptForLevel(hContext, objID, verID, nLevel);
        rFlag = true;
        return rFlag;
    }

    @Override
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
    {
        // Attribute 2000008320 is the number that marshalTable and insertSaveRow pass to
        // findObjectByNumber to find a row's child object.
        return 2000008320;
    }

    public IBaseTree getRootLevelTreeByKeys(IClientContext hContext, CMObjectID objectID,
            RequestLoadTable request) throws CMAppException
    {
        // Builds a one-level tree from a table loaded by keys through IAttachmentService.INSTANCE:
        // a fresh root node serves as root, the tree takes that table's layout and visible column
        // count, and addTableAsChildren adds one child per row.
        IAttachmentService designServ = IAttachmentService.INSTANCE;
        IBaseTree bomTree = null;
        IBaseClientTable bomTable = designServ.loadTableByKeys(hContext, objectID, request);

        VOTableColumnInfo adminInfo = bomTable.getColumnInfo();
        VOTableColumnInfo newColumnInfo = designServ.getFormatedColumInfo(hContext, objectID,
                request.getColumns(), adminInfo);
        
        IBaseTreeNode bomRootNode = null;
        if (request instanceof RequestLoadBOMTable)
        {
            LoadTableParam param = ((RequestLoadBOMTable) request).getParam();
            if (param instanceof BomLoadTableParam)
            {
                bomRootNode = ((BomLoadTableParam) param).getBaseTreeNode();
            }
        }
        bomTree = new BaseRowTree(request.getTableID());
        bomRootNode = new BaseTreeNode();
        bomTree.setRootNode(bomRootNode);
        ((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
        ((BaseTree) bomTree).setMetaDataInfo(adminInfo);
        ((BaseRowTree) bomTree).setColumnInfo(newColumnInfo);
        addTableAsChildren(bomTable, bomRootNode);

        return bomTree;
    }
    
    @Override
    protected boolean canAddToTable(IClientContext context, CMObjectKey objKey) throws CMAppException
    {
        // Only objects of class 2000008297 may be added to this table; every other class returns
        // false.
        int objClass = objKey.getObjClass();
        if (objClass == 2000008297)
        {
            return true;
        }

        return false;
    }
    
    @Override
    public int[] getCanAddBaseClasses()
    {
        // Reports 6145 as the only base class that can be added.
        return new int[]{ 6145 };
    }
    
}
