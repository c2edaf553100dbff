/*
 * Serves the tables of a design object by mapping numeric table IDs to per-table handlers; the
 * handler classes shown here extend attachment-service tables, and table 11 is the structure
 * table. Table loads pass through marshalTable, which checks privilege and the table range before
 * delegating. Tree requests for table 11 go to the structure handler and then through
 * postExpandTree, and bomExpandAllAsTree turns a full structure expansion into a paged client
 * tree. The remaining methods query the structure for rows or checked-out children, resolving
 * version 9999 to the latest version. They can also purge a design version together with the
 * versions of the rows under its structure tree root.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.common.client.value.VODesignStructureRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.BaseHierachicalRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DesignService extends AttachmentService
{
    /**
     * One handler instance per table, created with the service and returned by getTable on every
     * call, so any state a handler keeps is shared by all requests to this service.
     */
    private DesignServiceRow m_designRow = new DesignServiceRow();
    private DesignServiceP2 m_designP2 = new DesignServiceP2();
    private DesignServiceP3 m_designP3 = new DesignServiceP3();
    private DesignServiceFiles m_designFiles = new DesignServiceFiles();
    private DesignServiceAffectedBy m_designAffectedBy = new DesignServiceAffectedBy();
    private DesignServiceAffects m_designAffects = new DesignServiceAffects();
    private DesignServiceSignoff m_designSignoff = new DesignServiceSignoff();
    private DesignServiceStructure m_designStructure = new DesignServiceStructure();
    private DesignServiceWhere m_designWhere = new DesignServiceWhere();
    private DesignServiceReference m_designRef = new DesignServiceReference();
    private DesignServiceRelationships m_designRelationships = new DesignServiceRelationships();
    private DesignServiceHistory m_designHistory = new DesignServiceHistory();

    public DesignService()
    {
    }

    /**
     * Maps a table ID to its handler. IDs 0 to 12 are served, and 6 is served by table 6 of the
     * service registered under 6145 rather than by a local field. Any other ID returns null, which
     * marshalTable turns into an internal-error exception.
     */
    public BaseServiceTable getTable(int tableID)
    {
        switch( tableID )
        {
            case 0:
                return m_designRow;
            case 1:
                return m_designFiles;
            case 2:
                return m_designAffectedBy;
            case 3:
                return m_designAffects;
            case 4:
                return m_designRef;
            case 5:
                return m_designSignoff;
            case 6:
                // Looked up on each call rather than held in a field like the other handlers.
                return  ServiceLookup.getService( 6145 ).getTable(6);
            case 7:
                return m_designHistory;
            case 8:
                return m_designP2;
            case 9:
                return m_designP3;
            case 10:
                return m_designRelationships;
            case 11:
                return m_designStructure;
            case 12:
                return m_designWhere;
            default:
                return  null;
        }
    }

    /**
     * Table 11 is expanded by the structure handler and then passed through postExpandTree; every
     * other table uses the attachment-service expansion unchanged.
     */
    public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs,
        int[] iSortAtts, int iSortingFlag, RequestLoadTable request )
        throws CMAppException
    {
        if( request.getTableID() == 11 )
        {
            IBaseTree bomTree = m_designStructure.getExpandedTree( hContext, objectID, iLevel, expandedNodeIDs, iSortAtts,
                iSortingFlag, request );
            return postExpandTree( hContext, objectID, bomTree, request );
        }
        else
        {
            return super.getExpandedTree( hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request );
        }
    }

    /**
     * Builds the client copy of one table. Privilege 11 on the object is checked first. Then a
     * null handler is rejected, and so is an ID not below getTableCtr(). For attachment-table
     * requests that ask for it, the privilege check runs again before marshalling.
     */
    public IBaseClientTable marshalTable( IClientContext hContext, CMObjectID objID, RequestLoadTable request )
        throws CMAppException
    {
        boolean srvCode = false;

        //params
        int tableID = request.getTableID();
        request.getWarningMask();
        request.getStartAt();
        request.getRange();

        //get the table implemetattion and call marshal.
        BaseServiceTable pTable = getTable( tableID );
        boolean isPrivCheckIncluded = false;

        //Check for server side privilege
        if( !hasPriv( hContext, objID, 11, 0, 0, 0 ) )
        {
            throw new CMAppException( 407, PCMessagesI18N.APDM_NOPRIV );
        }

        if( request instanceof RequestLoadAttachmentTable )
        {
            isPrivCheckIncluded = ( (RequestLoadAttachmentTable)request ).isPrivCheckIncluded();
        }

        if( null == pTable )
        {
            throw new CMAppException( -1, PCMessagesI18N.APDM_INTERNAL_ERROR );
        }

        // A handler can exist and still be rejected here, e.g. table 12 when getTableCtr() reports
        // 12.
        if( tableID >= getTableCtr() )
        {
            throw new CMAppException( 312, PCMessagesI18N.APDM_INTERNAL_ERROR );
        }
        if( isPrivCheckIncluded )//checking for call from client
        {
            if( !hasPriv( hContext, objID, 11, 0, 0, 0 ) )
            {
                throw new CMAppException( 407, PCMessagesI18N.APDM_NOPRIV );
            }

        }
        srvCode = true;

        if( srvCode )
        {
            // The handler's result is cast to the server-table interface so edit info and the
            // writable flag can be set on it before it is returned as a client table.
            IBaseServerTable cTable =
                (IBaseServerTable)pTable.marshalTable( hContext, objID, request );

            /*
            If we're marshaling this table for a client over the wire
            (as opposed to just the services on the server), we'd better
            flag any attachments which can't be edited by this user.
            */

            if( request.getOptions() == 1 )
            {
                // Only option value 1 triggers the per-column edit computation; any other value
                // skips it.
                buildTableColumnEditInfo( hContext, objID, cTable, request );
            }

            // The writable flag is computed for the whole table, separately from the per-column
            // edit flags.
            cTable.setTableWritable( this.isTableWritable( hContext, objID, tableID, null, null ) );
            return (IBaseClientTable)cTable;
        }
        return null;
    }

    /**
     * Maps a client level to an expansion depth. -1 becomes 0, 0 and 1 both become 1, and larger
     * values pass through. Anything below -1 throws code 253. Example: 3 stays 3, 0 becomes 1.
     */
    private int adjustLevel( int iInputLevel ) throws CMAppException
    {
        if( iInputLevel < -1 )
        {
            throw new CMAppException( 253, PCMessagesI18N.APDM_INVALIDINTEGER,
                Integer.toString( iInputLevel ) );
        }

        int iOutputLevel;
        if( iInputLevel == -1 )
        {
            iOutputLevel = 0; // levels start with 0. Root node is level 0.
        }
        else
        if( ( iInputLevel == 1 ) || ( iInputLevel == 0 ) )
        {
            iOutputLevel = 1;
        }
        else
        {
            iOutputLevel = iInputLevel;
        }

        return iOutputLevel;
    }
    /*
    *   Expand the entire BOM in one hit, and return the whole tree to the client.
    */
    public IBaseTree bomExpandAllAsTree( IClientContext hContext, CMObjectID itemID, RequestLoadTable request )
        throws CMAppException
    {


        // Expands the structure of itemID to the adjusted level in one pass, then rebuilds the
        // flat, level-tagged row list as a BaseRowTree. Paging counts top-level rows only, so each
        // level-1 row is kept or dropped together with all rows below it.
        boolean partialBOMWarning = false;
        int maxnodes = -1;
        //+request parameters
        int iLevel = adjustLevel( request.getLevel() );
        request.getChangeID();
        request.getSiteID();
        // Start and range count top-level rows; a range of 0 means no upper bound.
        int iStartAt = request.getStartAt();
        int iRange = request.getRange();
        //-request parameters

        if (!hasPriv(hContext, itemID, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        BaseHierachicalRow node = null;

        // The tree carries the requested table ID and an empty root node, under which converted
        // rows are attached.
        IBaseTree bomTree = new BaseRowTree(request.getTableID());
        IBaseTreeNode bomRootNode = new BaseTreeNode();
        //set the root node in the tree
        (bomTree).setRootNode( bomRootNode );

        VOTableColumnInfo columnInfo = null;

        //this is a quick dirty way to invoke expansion
        node = new StructureHierachicalRow( hContext, itemID, 0, 0, 0, request );
        node.setRow( new VORow() );
        IBaseServerTable bomTable = null;
        // The cached structure table supplies the column info and visible-column count for the
        // tree; it is used without a null check, so loadCachedTable must return a table here.
        bomTable = m_designStructure.loadCachedTable( hContext, itemID );
        //
        //Set the Borwse's ColumnInfo object with the tables...
        //This is needed for the Data compression
        //
        if( bomTable.getColumnInfo() != null )
        {
            ( (BaseRowTree)bomTree ).setColumnInfo( bomTable.getColumnInfo().copyCat(bomTable.getNumberVisibleClientColumen()) );
        }
        ( (BaseRowTree)bomTree ).setNumberVisibleClientColumen( bomTable.getNumberVisibleClientColumen() );
        //set the sortOrder for the table .. By default it will be 1 ..
        ( (BaseRowTree)bomTree ).setDefaultSortOrder( (byte) 1 );
        //here we go.
        ( (StructureHierachicalRow)node ).expandAll( iLevel );
        // Flat list read back after expandAll, in order, each entry carrying its level and parent
        // key.
        ArrayList resultList = node.getNodes();
        int iMaxRow = 0;

        //
        // Walk the BOM and convert from BaseStructureRowNode to BasePCRowNode
        //
        if( ( iStartAt == 0 ) && ( iRange == 0 ) )
        {
            // No start and no range: every top-level row is kept.
            iMaxRow = Integer.MAX_VALUE;
        }
        else
        if( iRange == 0 )
        {
            // Range 0 with a non-zero start: there is no upper bound, but top-level rows before
            // the start are still skipped.
            iMaxRow = Integer.MAX_VALUE;
        }
        else
        {
            // Example: start 2 and range 3 give iMaxRow 5, so top-level rows 3 to 5 (1-based) and
            // their descendants are kept.
            iMaxRow = iStartAt + iRange;
        }
        IBaseRow cpRow = null;
        int iLen = resultList.size();
        // Starts at 1, so entry 0 of resultList is never converted.
        int iCnt = 1;
        // 1-based count of level-1 rows seen so far. Rows before the first level-1 row leave it at
        // 0 and fail the start test for any start of 0 or more.
        int iTopCnt = 0;
        IBaseTreeNode parentNode;
        // parentNode is where the next row is attached; currentNode is the last row added, which
        // becomes the parent when the next row is one level deeper.
        IBaseTreeNode currentNode = bomRootNode;
        parentNode = bomRootNode;
        int iNodeLevel;
        int ii = 0;
        int iPrevLevel = 0;
        while( iCnt < iLen )
        {
            BaseHierachicalRow bNode = (BaseHierachicalRow)resultList.get( iCnt );
            iNodeLevel = bNode.getLevel();
            // Only level-1 rows advance the page counter, so deeper rows follow the decision made
            // for their top-level ancestor.
            if( iNodeLevel == 1 )
            {
                iTopCnt++;
            }
            {
                // Keeps the row when its top-level ancestor's 1-based position is after iStartAt
                // and not beyond iMaxRow.
                if( ( ( iTopCnt - 1 ) >= iStartAt ) && ( iTopCnt <= iMaxRow ) )
                {
                    // The row object itself becomes the tree node's data once its level and parent
                    // key are set on it.
                    cpRow = bNode.getRow();
                    ( (VORow)cpRow ).setLevel( iNodeLevel );
                    ( (VORow)cpRow ).setParentRowID( bNode.getParentKey() );
                    IBaseTreeNode newNode = new BaseTreeNode( cpRow );
                    // A deeper level takes the last added node as parent, and a shallower level
                    // walks up one parent per level. Example: going from level 3 to level 1 walks
                    // up twice, from the level-2 node to the root, so the level-1 row lands under
                    // the root.
                    if( iNodeLevel != iPrevLevel )
                    {
                        if( iNodeLevel > iPrevLevel )
                        {
                            // Moves down a single step, so each row may be at most one level
                            // deeper than the row kept before it.
                            parentNode = currentNode;
                        }
                        else
                        {
                            for( ii = 0; ii < ( iPrevLevel - iNodeLevel ); ii++ )
                            {
                                parentNode = parentNode.getParent();
                            }
                        }
                    }
                    // Passes the count of children left out of this expansion on to the client
                    // node.
                    newNode.setChildNodesMissing( bNode.getMissingChildrenCnt() );
                    // The node returned by addChild becomes currentNode, the parent for a
                    // following deeper row.
                    currentNode = parentNode.addChild( newNode );
                    ( (BaseTreeNode)currentNode ).setLeaf( !cpRow.getFlags().get( 2 ) );
                    iPrevLevel = iNodeLevel;

                }
            }
            iCnt++;
        }

        // Expand the root node (i.e., item row)
        if( bomRootNode.hasChildren() )
        {
            // The root is marked expanded only when at least one row was attached, so an empty or
            // fully paged-out structure stays collapsed.
            bomRootNode.setExpanded( true, false );
        }


        if( partialBOMWarning == true )
        {
            bomTree.setBomDisplayLimit(maxnodes);
        }

        return bomTree;
    }

    /**
     * Calculate for each attribute whether the user can modify it.
     * @param objID the CMObjectID of the 'parent' item for the table; used to invoke canModify()
     * @param attrIDs are the IDs of the 'columns' or attributes visible in the table
     */
    protected boolean[] buildColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table, int[] attrIDs,
                                            RequestLoadTable request) throws CMAppException
    {


        // One flag per attribute, in the same order as attrIDs.
        int len = attrIDs.length;
        boolean[] modifyList = new boolean[len];
        CMObjectID changeID = request.getChangeID();
        CMObjectID siteID = request.getSiteID();
        // A single CMObject built with the request's site and change IDs serves every canModify
        // call in the loop.
        CMObject object = new CMObject(hContext, objID, siteID, changeID);

        for( int i = 0; i < len; i++ )
        {
            int attID = attrIDs[i];
            switch( attID )
            {
                // Attribute 6039 first runs the folder-description check when a table is given. It
                // then falls through to default, so its flag still comes from canModify.
                case 6039:
                    if( table != null )
                    {
                        canModifyFolderDescAttr( hContext, table, objID, attID );
                    }
                default:
                    modifyList[i] = canModify( hContext, object, attID );
                    break;
            }
        }
        return modifyList;
    }


    /**
     * Version 9999 is first replaced by the latest version. attachmentType is parsed as a numeric
     * file category, and null or non-numeric text gives category 0.
     */
    public List loadStructureFiles( IClientContext hContext, CMObjectID objectId, int versionNum,
                                    String attachmentType )throws CMAppException{
         if( versionNum == 9999 )
            {
                versionNum = getLatestVersionNum(hContext, objectId, true);
            }
         int fileCategory = 0;
         try
         {
             if( attachmentType != null )
             {
                 fileCategory = Integer.parseInt( attachmentType );
             }
         }
         catch( NumberFormatException e )
         {
             fileCategory = 0;
         }
        return m_designStructure.loadStructureFiles( hContext, objectId,versionNum, fileCategory );
     }


    /**
     * Unlike the overload taking a context, this one passes 9999 to the DAO unchanged.
     */
    public boolean hasAnyStructureRow( CMObjectID objID, int versionNum ) throws CMAppException
    {

        DesignStructureDAO structureDAO = DesignStructureDAO.getInstance();
        return structureDAO.hasAnyStructureRow( objID, versionNum );
    }

    public boolean hasAnyStructureRow( IClientContext hContext, CMObjectID objID, int versionNum )
        throws CMAppException
    {
        // 9999 stands for the latest version and is resolved before the DAO query.
        if (versionNum == 9999) {
            versionNum = getLatestVersionNum(hContext, objID, true);
        }

        DesignStructureDAO structureDAO = DesignStructureDAO.getInstance();
        return structureDAO.hasAnyStructureRow( hContext, objID, versionNum );
    }

    /**
     * Loads structure table 11 for the resolved version. It returns true at the first row that is
     * checked out and whose child version equals that child's latest version, as reported by the
     * service under 6145. Only direct rows are examined, and a table with no rows gives false.
     */
    public boolean hasCheckedoutStructureChild(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException
    {
        if( versionNum == 9999)
        {
            versionNum =   getLatestVersionNum(hContext, objID, true);
        }
        StructureLoadTableParam param = new StructureLoadTableParam(0, 0,
                      0, versionNum, 1);
        RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(hContext, objID.getKey(),11,
                      new CMWarning(), param );
        lbRequest.setParam(param);
        IBaseServerTable ctable = (IBaseServerTable)m_designStructure.marshalTable( hContext,objID, lbRequest);
        Iterator rowIter= ctable.getIterator();
        while (rowIter.hasNext()) {
            VODesignStructureRow row = (VODesignStructureRow)rowIter.next();
            if( row.isCheckedOut() &&  row.getChildVerNum()==((IAttachmentService)ServiceLookup.getService(6145)).getLatestVersionNum(hContext, new CMObjectID(row.getObjKey()), true)){
                return true;
            }
        }

        return false;
    }

    /**
     * Same test as hasCheckedoutStructureChild, but a row that does not match is searched
     * recursively, depth-first. The method returns true as soon as any level matches and false
     * only after every branch is exhausted.
     */
    public boolean hasRecursivelyCheckedoutStructureChild(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException
    {
        if( versionNum == 9999)
        {
            versionNum =   getLatestVersionNum(hContext, objID, true);
        }
        StructureLoadTableParam param = new StructureLoadTableParam(0, 0,
                      0, versionNum, 1);
        RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(hContext, objID.getKey(),11,
                      new CMWarning(), param );
        lbRequest.setParam(param);
        IBaseServerTable ctable = (IBaseServerTable)m_designStructure.marshalTable( hContext,objID, lbRequest);
        Iterator rowIter= ctable.getIterator();
        while (rowIter.hasNext()) {
            VODesignStructureRow row = (VODesignStructureRow)rowIter.next();
            if( row.isCheckedOut() &&  row.getChildVerNum()==((IAttachmentService)ServiceLookup.getService(6145)).getLatestVersionNum(hContext, new CMObjectID(row.getObjKey()), true))
            {
                    return true;
            }

            // The child ID is rebuilt from the row's class, ID and subclass, and the child's own
            // structure is searched at the version recorded in the row.
            CMObjectID childID = new CMObjectID( row.getObjClass(), row.getObjID(), row.getObjSubclass() );
            boolean result=hasRecursivelyCheckedoutStructureChild(hContext,childID,row.getChildVerNum() );
            if(result){
                return result;
            }

        }

        return false;
    }

    /**
     * Purges one version of a design. The structure of that version is expanded and the rows under
     * the tree root are collected. Then the design's own version is deleted through the attachment
     * session, and each collected child version is purged. A failure on one child is printed and
     * the loop moves on. The method returns true unless an earlier step throws.
     */
    public boolean purgeDesignVersion(IClientContext hContext, CMObjectID objectID, TransactionInfo tInfo, int versiontoDelete) throws CMAppException, RemoteException {

        AttachmentSession attachSession = (AttachmentSession)ClientBeanLookup.getEjbSessionObject(AttachmentSession.class);

        int bomExpandLevel = -1;
        LoadTableParam param = new StructureLoadTableParam(0, 0,
                      0, versiontoDelete, bomExpandLevel);

        RequestLoadBOMTable request = new RequestLoadBOMTable(hContext, objectID.getKey(),11,
                        new CMWarning(), param );
         request.setParam(param);

        // Expanded with level -1, no expanded-node set and no sort attributes.
        IBaseTree bomTree = m_designStructure.getExpandedTree(hContext, objectID, -1, null,
               new int[0], 0, request);
        Collection children=  bomTree.getRootNode().getChildren();
        // The child list is built from the tree loaded above, before the design's own version is
        // deleted by the next call.
        List versionToBeDeleted=getVersionToDeleted(hContext, children, objectID, versiontoDelete, tInfo);
        // Delete the version of the main parent Item

        attachSession.deleteLatestVersion(-12345, objectID.getKey(), versiontoDelete);

        for( Iterator it=versionToBeDeleted.iterator();it.hasNext();){
            CMObjectID rowObject=(CMObjectID)it.next();
            try{
               attachSession.purgeDesignVersion(-12345, rowObject.getKey(), rowObject.getVersion());
            }catch(Exception e){
                System.out.println(" Can't delete pppp + "+ rowObject);
            }
       }

        return true;
    }
    /**
     * Turns each node of the given collection into an ID made of the row's class, its ID and its
     * child version, with subclass 0. Rows with object class 0 are skipped, and deeper levels are
     * not visited.
     */
    private List getVersionToDeleted(IClientContext hContext,Collection children, CMObjectID object, int version, TransactionInfo tInfo) throws CMAppException {
        IBaseTreeNode node = null;
        List versionToBeDeleated=new ArrayList();
        for( Iterator iter =children.iterator();iter.hasNext(); )
        {
            node = (IBaseTreeNode) iter.next();
            VODesignStructureRow row= (VODesignStructureRow)node.getData();
            if(row.getObjClass()==0)
            {
                continue;
            }

            versionToBeDeleated.add(new CMObjectID(row.getObjClass(),row.getObjID(),0,row.getChildVerNum(),false));
        }
        return versionToBeDeleated;
    }
    /**
     * Same routing as getExpandedTree: table 11 goes to the structure handler plus postExpandTree,
     * and other tables go to the superclass.
     */
    public IBaseTree getRootLevelTreeByKeys( IClientContext hContext, CMObjectID objectID, RequestLoadTable request )
        throws CMAppException
    {
        if( request.getTableID() == 11 )
        {
            IBaseTree strucTree = m_designStructure.getRootLevelTreeByKeys( hContext, objectID, request );
            return postExpandTree( hContext, objectID, strucTree, request );
        }
        else
        {
            return super.getRootLevelTreeByKeys( hContext, objectID, request );
        }
    }
}
