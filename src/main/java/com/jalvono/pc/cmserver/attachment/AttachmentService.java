/*
 * Serves attachment objects on the server by routing table IDs 0 to 12 to per-table helpers, and
 * layers version control over them: checkout, checkin, cancel checkout, purge and deletion of the
 * latest version. Version numbers and IDs are read from the AttachmentVersionInfo carried by the
 * cached files table (table 1), so most methods depend on that cache. Writes go through
 * AttachmentDAO, followed by history entries and refresh or invalidation of cached tables.
 * Checkout adds a version and sets flag 1; checkin clears the flags and may drop version 0. It
 * also handles redlines, file servers, metafile queues, vaults and thumbnails.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.ADPreference;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.pc.cmserver.design.DesignServiceStructure;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.util.Iterator;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOStructureWhereUsedRow;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.design.DesignServiceWhere;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.LongArray;
import com.jalvono.util.asserts.Asserts;
import java.util.HashMap;
import java.util.List;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.design.DesignService;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.CMObjectFlags;
import java.util.ArrayList;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.util.CMObjectKey;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.ifs.server.AdminData;
import com.jalvono.ifs.server.RAService;
import com.jalvono.ifs.server.SessionManager;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.design.DesignStructureDAO;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCTextI18N;
import java.util.Map;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.IFSServer;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.common.client.value.VOServerConfig;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.util.ServerConfig;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.QueueItem;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.ejb.InitialContextHolder;
import com.jalvono.util.ejb.LoggingProxy;
import com.jalvono.util.ejb.NamingHelper;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.components.common.RepositoryException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.StringTokenizer;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.NamingException;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.util.exception.LocalizedMessage;
import java.util.HashSet;
import java.util.Locale;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VODesignVersionsRow;
import com.jalvono.pc.cmserver.design.DesignStructureVersionsVO;
import com.jalvono.ui.pcm.util.JspUtils;
import java.util.Set;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.ipa.admin.DictionaryProxy;
import com.jalvono.pc.common.BatchReportResult;
import com.jalvono.ui.pcm.viewer.ViewerFilesInfo;
import com.jalvono.util.StringArray;
import com.jalvono.viewer.thumbnail.ThumbnailFileInfo;

/**
 * Server-side service for attachment objects: table lookup, deletion and
 * version purge checks, table marshalling, column editing rules and
 * permission checks.
 */
public class AttachmentService extends BaseServiceRoute implements IAttachmentService {
    private static final int MAX_BUFFER_SIZE = 8192;
    private static final String USER_TRANSACTION = "javax.transaction.UserTransaction";
   /**
    * Shared logger for the class. It is also used by getStatusName, generateThumbnail and
    * canDoOnReadLine.
    */
   public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentService.class);
    /**
     * Read once when the class loads, so a log level changed later is not reflected here.
     * getStatusName tests this flag instead of asking the logger each time.
     */
    public static transient boolean DEBUG = AttachmentService.LOG.isDebugEnabled();

    /**
     * Helper for table 0, the cover page. Its cached table is cast to VOTableAttachmentCoverPage
     * to read the latest checked-in version, the base attach ID, per-version attribute values and
     * thumbnail IDs.
     */
    private AttachmentServiceRow m_attachRow;
    /**
     * Helper for table 1, the files table. Its cached table is cast to VOTableAttachmentFiles,
     * whose AttachmentVersionInfo is the source of every version number and ID used by the
     * version-control methods.
     */
    private AttachmentServiceFiles m_attachFiles;
    /**
     * Helper for table 6, where-used. An empty table is a precondition for deleting the object
     * (canDelete) and for action 7 in canIDoThis. isVersionReferenced scans it for version 0.
     */
    private AttachmentServiceWhere m_attachWhere;
    /**
     * Helper for table 7. Every appendHistory call in this class goes through it.
     */
    private AttachmentServiceHistory m_attachHistory;
    /**
     * Helpers for tables 8 and 9, returned by getPageTwoTable and getPageThreeTable through
     * getTable.
     */
    private AttachmentServiceP2 m_attachP2;
    private AttachmentServiceP3 m_attachP3;
    /**
     * Helper for table 5. The approve and reject overrides call it to recompute approval status,
     * and the structure versions table uses it for per-version signoff status.
     */
    private AttachmentServiceSignoff m_attachSignoff;
    /**
     * Helpers for tables 2, 3 and 4. additionalValidateUponAddRO calls their validateInsertRow.
     * The table-4 helper also serves reference file lists and the hierarchical view.
     */
    private AttachmentServiceAffectedBy m_attachAffectedBy;
    private AttachmentServiceAffects m_attachAffects;
    private AttachmentServiceReference m_attachRef;

    /**
     * Helper for table 10, the relationships table.
     */
    private AttachmentServiceRelationships m_attachRelationships;

    /**
     * Creates one helper per locally served table. Each instance lives as long as the service and
     * is the same object getTable returns for its ID, so cached state kept by a helper is shared
     * by all callers.
     */
    public AttachmentService()
    {
        m_attachRow = new AttachmentServiceRow();
        m_attachP2 = new AttachmentServiceP2();
        m_attachP3 = new AttachmentServiceP3();
        m_attachHistory = new AttachmentServiceHistory();
        m_attachFiles = new AttachmentServiceFiles();
        m_attachWhere = new AttachmentServiceWhere();
        m_attachSignoff = new AttachmentServiceSignoff();
        m_attachAffectedBy = new AttachmentServiceAffectedBy();
        m_attachAffects = new AttachmentServiceAffects();
        m_attachRef = new AttachmentServiceReference();

        m_attachRelationships = new AttachmentServiceRelationships();

        // Registers the AttachmentDAO singleton with the base class as the DAO for attachment
        // objects.
        setObjectDAO( AttachmentDAO.getInstance() );
    }

    /**
     * Returns fixed table IDs 2, 3 and 4 whatever the object, matching the helpers getTable maps
     * to those IDs.
     */
    public int getRelatedObjectAffectByTableID( CMObjectID objID )
    {
        return 2;
    }

    public int getRelatedObjectAffectTableID( CMObjectID objID )
    {
        return 3;
    }

    public int getRelatedObjectRefTableID( CMObjectID objID )
    {
        return 4;
    }

    /**
     * Get the DB Name for the ATTACHMENT table.
     */
    public String getBaseTableDBName()
    {
        return "ATTACHMENT";
    }

    /**
     * Reset the default values to the cache.
     *
     * @param hContext
     * @param objID
     * @throws CMAppException
     */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
            throws CMAppException
    {
        // Only tables 0, 8 and 9 have their default values reset. The files, relationship and
        // history tables are left untouched.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 8);
        resetTableDefaultValues(hContext, objID, 9);
    }

    /**
     * Check whether this object can be deleted.
     */
    public boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean softDelete)
            throws CMAppException {
        // Any where-used row blocks deletion with error 695, whether the delete is soft or not.
        IBaseServerTable table = m_attachWhere.loadCachedTable(hContext, objID);
        if (table.getRowCtr() != 0) {
            throw new CMAppException(695, PCMessagesI18N.APDM_ATTACHMENT_IN_USED);
        }

        // Class 2000008297 gets two more checks. For every version, including a checked-out one,
        // table 12 is loaded for that version number, and any row blocks deletion. Then table 11
        // of the service registered for that class must report no structure row for the object.
        if( objID.getObjClass() == 2000008297 ){

            int [] allVesrion = getAllVersions(hContext, objID, true);
            for(int i =0;i<allVesrion.length;i++){
                RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable(12, new CMWarning(), 0, 0, 0, allVesrion[i]);;
                IBaseClientTable whereUsedTable = marshalTable(hContext, objID, requestLoadTable);
                if (whereUsedTable.getRowCtr() > 0) {
                    throw new CMAppException(PCMessagesI18N.APDM_DELETE_DESIGN_OBJECT);
                }
            }
            int cnt = ((DesignServiceStructure)ServiceLookup.getService(2000008297).getTable(11)).hasAnyStructureRow(hContext,objID);
            if(cnt > 0) {
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_PARENTDESIGN_OBJECT);
            }

        }

        // Reaching this point means no rule blocked the delete. Failures are signalled only by
        // exceptions, never by false.
        return true;
    }

    /**
     * Actually delete the object.
     */
    public boolean doDeleteObject(IClientContext hContext, CMObjectID objectID,
                                  CMWarning warningMask, boolean softDelete, TransactionInfo tInfo)
            throws CMAppException
    {
        // Passes straight to the base implementation. The rules in canDelete are not called from
        // here.
        return (super.doDeleteObject(hContext, objectID, warningMask,
                softDelete, tInfo));
    }

    /**
     * Purges one version. checkCanIPurgeFolderVersion throws first if the version is in use, if
     * only one checked-in version exists or if the object is checked out. The files of that
     * version are then listed, and a redlined file aborts before any write. The DAO removes the
     * version, a purge run follows, and history records the version and file names.
     */
    public boolean deleteLatestVersion(IClientContext hContext, CMObjectID objectID, TransactionInfo tInfo, int versiontoDelete) throws CMAppException {
        CMObjectBase object = null;
        checkCanIPurgeFolderVersion(hContext, objectID, versiontoDelete);
        RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable(1, new CMWarning(), 0, 0, 0, versiontoDelete);
        IBaseClientTable filesTable = getTable(1).marshalTable(hContext, objectID, requestLoadTable);

        StringBuffer fileDetailsBuffer = new StringBuffer();
        // Builds a comma list of the names (attribute 6303) of the version's files. A redlined row
        // throws before the DAO is touched, so a refused delete leaves nothing half done.
        for (int index = 0; index < filesTable.getRowCtr(); index++) {
            VOAttachmentFilesRow row = (VOAttachmentFilesRow) filesTable.getRowByIndex(index);
            if (row.isRedlined())
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_REDLINED);
            fileDetailsBuffer.append(filesTable.getStringValueByAtt(6303, row.getID())).append(", ");
        }
        String fileDetails = null;
        // Drops the trailing ", ". For example "a.txt, b.txt, " becomes "a.txt, b.txt". An empty
        // buffer gives "".
        if (fileDetailsBuffer.toString().length() > 1)
            fileDetails = fileDetailsBuffer.substring(0, fileDetailsBuffer.length() - 2);
        else
            fileDetails = "";

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // Lists checked-in versions only. As elsewhere in this class, index 0 is treated as the
        // highest version number.
        int[] allVesrion = getAllVersions(hContext, objectID, false);
        int latestVersionNum = allVesrion[0];
        int secondLatestVesrionNum = 0;
        int secondLargestVersionID = 0;

        // Version numbers are turned into version IDs through the version info of the cached files
        // table.
        VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles.loadCachedTable(hContext, objectID);
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        int latestVersionID = avi.getVersionIDByNum(latestVersionNum);
        int versionID = avi.getVersionIDByNum(versiontoDelete);

        // With at most one checked-in version there is no second version to look up. Otherwise the
        // second-highest number and its ID are found and passed to the DAO.
        boolean shouldUpdateVersion = allVesrion.length <= 1;
        if (!shouldUpdateVersion) {
            secondLatestVesrionNum = allVesrion[1];
            secondLargestVersionID = avi.getVersionIDByNum(secondLatestVesrionNum);
        }
        int attachID = objectID.getObjectID();
        // The DAO receives the object ID, the ID of the version to delete, the latest and
        // second-latest version IDs, and the shouldUpdateVersion flag.
        attachDAO.deleteLatestVersion(attachID, versionID, latestVersionID, secondLargestVersionID, shouldUpdateVersion);
        AttachmentPurge attmtPurge = new AttachmentPurge();
        // A purge run starts right after the DAO delete, within the same call.
        attmtPurge.purgeAttachments(-12345L);

        // History action 612 with details such as "V 3 a.txt, b.txt" when versiontoDelete is 3.
        m_attachHistory.appendHistory(hContext, objectID, 612, "V " + versiontoDelete + " " + fileDetails, 6357, tInfo);
        return true;
    }

    /**
     * Checks run in a fixed order and each failure throws. First the where-used table for the
     * version must be empty. For class 2000008297, table 12 and same-class relationships come
     * next. Then the object needs more than one checked-in version, and it must not be checked
     * out. Returning normally means the purge may go ahead.
     */
    public void checkCanIPurgeFolderVersion(IClientContext hContext, CMObjectID objectID, int versiontoDelete) throws CMAppException {
        RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable(6, new CMWarning(), 0, 0, 0, versiontoDelete);
        IBaseServerTable whereUsedTable = (IBaseServerTable) m_attachWhere.marshalTable(hContext, objectID, requestLoadTable);
        if (whereUsedTable.getRowCtr() > 0) {
            throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
        }
        // Class 2000008297 also refuses a purge when table 12 has rows for this version, or when
        // the relationships table, loaded with the design version set, links to another object of
        // the same class.
        if( objectID.getObjClass() == 2000008297 ) {
            requestLoadTable = new RequestLoadAttachmentTable(12, new CMWarning(), 0, 0, 0, versiontoDelete);
            IBaseClientTable whereUsedTable1 = marshalTable(hContext, objectID, requestLoadTable);
            if (whereUsedTable1.getRowCtr() > 0) {
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
            }

            requestLoadTable = new RequestLoadAttachmentTable(10, new CMWarning(), 0, 0, 0, versiontoDelete);
            requestLoadTable.setDesignVersion(versiontoDelete);
            IBaseClientTable relationship = marshalTable(hContext, objectID, requestLoadTable);
            if (relationship.getRowCtr() > 0) {
                // Only related rows of class 2000008297 block the purge. Relationships to objects
                // of other classes do not.
                Iterator it = relationship.getIterator();
                while (it.hasNext()) {
                    VORow row = (VORow) it.next();
                    if (row.getObjClass() == 2000008297)
                        throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
                }
            }
        }

        // The checkout version is left out of the count, so a folder with one checked-in version
        // and a checkout in progress fails here with the single-version error.
        int[] allVersionsWithCheckOut = getAllVersions(hContext, objectID, false);
        if(allVersionsWithCheckOut.length == 1)
            throw new CMAppException(PCMessagesI18N.APDM_PURGE_SINGLE_VERSION);
        // A checked-out object cannot have a version purged, even when it passed every earlier
        // check.
        boolean isCheckedOut = isCheckedOut(hContext, objectID);
        if(isCheckedOut)
            throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_CHECKEDOUT);


    }

    	/**
  	* Actually undelete the object.
  	*/
  	public void doUndeleteObject( IClientContext hContext, CMObjectID objID,
					CMWarning warningMask, TransactionInfo tInfo )
					throws CMAppException
	{
		// Passes straight to the base implementation. postUndeleteObject, overridden below, does
		// nothing after an undelete.
		super.doUndeleteObject( hContext, objID, warningMask, tInfo );
	}

    /**
     * Loads the table, making sure first that the current user has the
     * appropriate privileges when the request asks for that check.
     */

    public IBaseClientTable marshalTable(IClientContext hContext,
                                         CMObjectID objID, RequestLoadTable request)
            throws CMAppException
    {
        // The flow is: look up the helper for the request's table ID, reject unknown IDs, run the
        // optional view-privilege check, let the helper marshal, add column edit flags when
        // options is 1, and set the writable flag from isTableWritable.
        boolean srvCode = false;
        int tableID = request.getTableID();
        request.getWarningMask();
        request.getStartAt();
        request.getRange();

        BaseServiceTable pTable = getTable(tableID);
        boolean isPrivCheckIncluded = false;
        // Only a RequestLoadAttachmentTable can ask for the privilege check. Every other request
        // type loads without it.
        if (request instanceof RequestLoadAttachmentTable)
        {
            isPrivCheckIncluded = ((RequestLoadAttachmentTable) request).isPrivCheckIncluded();
        }

        // getTable returns null for IDs outside 0 to 12, which ends here with internal error -1.
        if (pTable == null)
        {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        if (tableID >= getTableCtr())
        {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // Privilege 11 is checked on the attachment itself. When it is missing the load fails with
        // 407, and there is no fallback object.
        if ((isPrivCheckIncluded) && !hasPriv( hContext, objID,11, 0,0,0))
        {
            throw new CMAppException(407,PCMessagesI18N.APDM_NOPRIV);
        }

        srvCode = true;

        // if we didnt get any error code earlier then the marshal is actually
        // set in motion
        if (srvCode)
        {
            // The helper does the actual load. For tables 11 and 12 this is a helper obtained from
            // the service for class 2000008297.
            IBaseServerTable cTable =
                    (IBaseServerTable) pTable.marshalTable(hContext, objID, request);

            // Options value 1 asks for per-column edit flags. They are built through the base
            // method, which reaches the buildColumnEditInfo override below.
            if (request.getOptions() == 1)
            {
                buildTableColumnEditInfo(hContext, objID, cTable, request);
            }

            // with all considerations applied and the listview now ready,
            // we are done
            cTable.setTableWritable(isTableWritable(hContext, objID, tableID,
                    null, null));
            return (IBaseClientTable) cTable;
        }
        return null;
    }

    /**
     * Same flow as the three-argument marshalTable, except the privilege check can fall back to
     * boID. A user lacking privilege 11 on the attachment may still load the table if they hold it
     * on the business object.
     */
    public IBaseClientTable marshalTable(IClientContext hContext,
                                         CMObjectID objID, RequestLoadTable request, CMObjectID boID)
            throws CMAppException
    {
        boolean srvCode = false;
        int tableID = request.getTableID();
        request.getWarningMask();
        request.getStartAt();
        request.getRange();

        BaseServiceTable pTable = getTable(tableID);
        boolean isPrivCheckIncluded = false;
        if (request instanceof RequestLoadAttachmentTable)
        {
            isPrivCheckIncluded = ((RequestLoadAttachmentTable) request).isPrivCheckIncluded();
        }

        if (pTable == null)
        {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        if (tableID >= getTableCtr())
        {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        if ((isPrivCheckIncluded) && !hasPriv( hContext, objID,11, 0,0,0))
        {
            // Second chance for the privilege check: privilege 11 on the business object boID.
            if (!hasPriv(hContext, boID, 11, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            } else {
                srvCode = true;
            }

        }
        else
        {
            srvCode = true;
        }


        // if we didnt get any error code earlier then the marshal is actually
        // set in motion
        if (srvCode)
        {
            IBaseServerTable cTable =
                    (IBaseServerTable) pTable.marshalTable(hContext, objID, request);

            if (request.getOptions() == 1)
            {
                buildTableColumnEditInfo(hContext, objID, cTable, request);
            }

            // with all considerations applied and the listview now ready,
            // we are done
            cTable.setTableWritable(isTableWritable(hContext, objID, tableID,
                    null, null));
            return (IBaseClientTable) cTable;
        }
        return null;
    }


    /**
     * Builds the column edit info for the table.
     */
    protected boolean[] buildColumnEditInfo(IClientContext hContext,
                                            CMObjectID objID, IBaseServerTable table, int[] attrIDs,
                                            RequestLoadTable request) throws CMAppException
    {
        // Starts from the base class's flags and then locks two attachment-specific columns. The
        // array is indexed like the table's columns, so findColumn gives the position to change.
        boolean[] editList = super.buildColumnEditInfo(hContext, objID, table, attrIDs,request);

        // Column 6390 is locked when the first row's value of attribute 7951 is the string "0".
        // For example "0" locks it, while "2" leaves it as the base decided.
        int idx = table.findColumn(6390);
        if (idx >= 0)
        {
            int greatVersion = 0;
            String version = table.getValueByAtt(7951, 0);
            if (String.valueOf(greatVersion).equals(version)) {
                editList[idx] = false;
            }
        }
        // this column is editable only on the latest version while checked out
        idx = table.findColumn(2000008509);
        // Column 2000008509 stays editable only on the latest version, checkout included, and only
        // while the object is checked out.
        if (idx >= 0) 
        {
            // An empty table or a request without a version number leaves the column as the base
            // decided.
            if( table.getRowCtr() > 0 && request instanceof RequestLoadAttachmentTable )
            {
                int greatVersion = getLatestVersionNum(hContext, objID, true);
                int version = ((RequestLoadAttachmentTable) request).getVersionNum();
                // 9999 stands for the latest version. For example, with latest 4 and request 9999
                // the version becomes 4 and the column stays editable if checked out; a request
                // for version 3 locks it.
                if(version == 9999)
                {
                    version = greatVersion;
                }
                if((greatVersion != version) || (!isCheckedOut(hContext, objID)))
                {
                    editList[idx] = false;
                }
            }
        }
        return editList;
    }

    public boolean needSaveAs(int tableID)
    {
        // Tables 2, 3, 4, 7 and 10 return false. Every other table ID returns true, unknown IDs
        // included.
        switch (tableID)
        {
            case 2:
            case 3:
            case 4:
            case 7:
            case 10:
                return false;
            default:
                break;
        }
        return true;
    }

    public BaseServiceTable getTable(int tableID)
    {
        // IDs 0 to 10 map to the helpers built in the constructor. IDs 11 and 12 are looked up on
        // the service for class 2000008297 at each call. Any other ID falls out of the switch as
        // null, which callers turn into an internal error.
        BaseServiceTable pTable = null;
        switch (tableID)
        {
            case 0:
                pTable = m_attachRow;
                break;

            case 1:
                pTable = m_attachFiles;
                break;

            case 2:
                pTable = m_attachAffectedBy;
                break;

            case 3:
                pTable = m_attachAffects;
                break;

            case 4:
                pTable = m_attachRef;
                break;

            case 5:
                pTable = m_attachSignoff;
                break;

            case 6:
                pTable = m_attachWhere;
                break;

            case 7:
                pTable = m_attachHistory;
                break;

            case 8:
                pTable = m_attachP2;
                break;

            case 9:
                pTable = m_attachP3;
                break;

            case 10:
                pTable = m_attachRelationships;
                break;

            // tables served by the design service
            case 11:
              // Tables 11 and 12 belong to another service. Their marshalling, privilege rules and
              // caches are that service's, even when reached through this one.
              pTable = ServiceLookup.getService(2000008297).getTable(11);
              break;

            case 12:
              pTable = ServiceLookup.getService(2000008297).getTable(12);
              break;
        }
        return pTable;
    }

    /**
     * Is the table writable.
     * The user needs the EDIT privilege on the attachment; with it, only
     * some of the attachment's tables are writable, and table 11 only
     * while the attachment is checked out.
     */
    public boolean isTableWritable(IClientContext hContext,
                                   CMObjectID cmAtmtID,
                                   int tableID,
                                   CMObjectID cmGroupID,
                                   CMObjectID cmObjID) throws CMAppException
    {
        // Privilege 9 on the attachment is needed before any table can be writable. With it,
        // tables 0, 1, 4, 8, 9 and 10 are writable, table 11 only while checked out, and all
        // others are read-only. The group and object ID arguments are not consulted.
        boolean result = false;
        // Case 1:
        // check user has the EDIT privilege
        int privToCheck = 9;

        if (!hContext.hasPrivilege(privToCheck, cmAtmtID))
        {
            return false;
        }

        // Case 2: check for all the child tables of file attachment
        switch (tableID)
        {
            case 0:
            case 1:
            case 4:
            case 8:
            case 9:
            case 10:
                //  return true if we get here.
                result = true;
                break;

            // writable only while the object is checked out
            case 11:
                // Table 11 follows the checkout state, so the same user sees it writable only
                // between checkout and checkin or cancel.
                result = isCheckedOut(hContext, cmAtmtID);
                break;

            default:
                result = false;
        }

        return result;
    }

    /**
     * The buttons to be enabled or disabled based on the values returned by this method.
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id,
                              CMObjectID nullID, int action) throws CMAppException
    {
        // Each action first gets a preliminary result. A true result must then also pass hasPriv
        // for that action on the object, except actions 60 and 61, which return at once. A false
        // preliminary result is final without any privilege lookup.
        boolean result = false;

        switch (action)
        {
            case 0:
            case 1:
            {
                // Actions 0 and 1 need the current user to be assigned as approver (type 1) or
                // observer (type 2) at the current status. getCurStatusID in this class returns
                // 6357 for every object.
                IntArray assignApprovers = getSignOffAssignedUsers(hContext, id, hContext.getUserID(), getCurStatusID(hContext, id), 1);
                IntArray assignObservers = getSignOffAssignedUsers(hContext, id, hContext.getUserID(), getCurStatusID(hContext, id), 2);

                int appLen = assignApprovers.size();
                int obsLen = assignObservers.size();

                result = (appLen > 0) || (obsLen > 0);
                break;
            }
            // disabled while checked out on the latest version, and for version 0
            case 2:
            case 3:
            case 4:
            {
                // A negative context version means the latest one. The result is false when
                // version 0 is selected, or when the object is checked out by anyone and the
                // latest version is selected. For example, with latest 5 checked out, selection -1
                // becomes 5 and gives false, while selection 4 gives true.
                int selectedVersion = hContext.getVersionNum();
                int latestVersion = getLatestVersionNum(hContext, id, true);
                if( selectedVersion < 0 )
                {
                    selectedVersion = latestVersion;
                }
                result = true;
                if( (getCheckoutUserID(hContext, id) > 0) && (selectedVersion == latestVersion) || (selectedVersion == 0) )
                {
                    result = false;
                    break;
                }
                break;
            }

            // For these actions the answer depends only on the privilege check at the end.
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
            case 25:
            case 26:
            case 30:
            case 31:
            case 33:
            case 34:
            case 35:
            case 40:
            case 41:
            case 42:
                result = true;
                break;

            case 7:
            {
                // Action 7 needs an empty where-used table and no checkout.
                IBaseServerTable wtable = m_attachWhere.loadCachedTable(hContext, id);
                result = (wtable.getRowCtr() == 0) && !isCheckedOut(hContext, id);
                break;
            }

            case 8:
                // Action 8 is offered only for objects already marked deleted.
                result = id.isDeleted();
                break;

            case 15:
            case 23:
            case 39:
                // Actions 15, 23 and 39 need the object checked out by any user. Action 17 needs
                // it checked in.
                result = (getCheckoutUserID(hContext, id) != 0);
                break;

            case 17:
                result = (getCheckoutUserID(hContext, id) == 0);
                break;

            case 18:
                // Action 18 needs flag 7 or 15 set. saveCheckin requires the same flags and
                // otherwise refuses the checkin as unmodified.
                result = getFlags(hContext, id).get(7) || getFlags(hContext, id)
                        .get(15);
                break;

            case 19:
                // Action 19 needs a checkout. For class 2000008297 with exactly two versions
                // including the checkout, the lower one must not be 0. For example [1,0] gives
                // false, while [2,1] stays true.
                result = this.isCheckedOut(hContext, id);
                // with exactly two versions, the last one must not be version 0
                if(id.getObjClass() == 2000008297) {
                    int[] versions = getAllVersions(hContext, id, true);
                    if (versions.length == 2)
                        result = result && (versions[versions.length - 1] != 0);
                }
                break;
            case 20:
                // Action 20 is allowed only when the preference for unsecure files is on. Without
                // it the result stays false.
                if (ADPreference.allowUnsecureFile())
                    result = true;
                break;
            case 27:
            case 32:
                // Actions 27 and 32 are rewritten to 31, so the final check asks for privilege 31,
                // not for the requested action.
                action = 31;
                result = true;
                break;

            case 59:
                // Action 59 needs at least two versions including the checkout. With exactly two
                // while checked out there is a single checked-in version, which
                // checkCanIPurgeFolderVersion would also refuse.
                int[] allVesrion = getAllVersions(hContext, id, true);
                int latestVersionNum = allVesrion[0];
                result = true;
                boolean baseVersionDeletion = true;
                if (allVesrion.length < 2) {
                    result = false;
                    break;
                }
                if( allVesrion.length == 2 && isCheckedOut(hContext, id))
                    result= false;
                break;
            case 60:
            case 61:
                // Actions 60 and 61 return privilege 9 on attribute 2000008555 directly and skip
                // the final per-action check. setMasterThumbnail relies on action 61.
                result = hasPriv(hContext, id, 9, 2000008555, 0, 0);
                return result;
            default:
                break;
        }
        // Final gate: a true preliminary result also needs the privilege whose number equals the
        // action, after the rewrite of 27 and 32.
        if (result)
            result = hasPriv(hContext, id, action, 0, 0, 0);
        else
            result = false;

        return result;
    }





	/**
	 * Registers follow-up refreshes after a row change, chosen by the request's pid. pid 56 and
	 * 100 on table 11 may invalidate structure caches of designs that use this one. pid 58 and 64
	 * refresh containing folders. pid 97 on tables 0, 8 and 9 gathers the related tables of the
	 * dirty attributes, and a change of attribute 6173 refreshes folders. Other pids do nothing.
	 */
	@Override
	public void reloadObject(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request,TransactionInfo tInfo) throws CMAppException
	{		
		/**
		 * Refreshes the objects, tables and folders affected by the request.
		 **/
		Asserts.todo("To be reviewed");
		int pid = request.getPID();
		boolean fRefreshFolder = false;
		int tableID = request.getTableID();

		switch (pid)
		{

		case 56:
		{
		    // The object linked to the changed row, when there is one, is queued for lock-refresh
		    // on the server side.
		    CMObjectID tempID = row.getRelatedCMObjID();
		    if(!tempID.isNull())
		    {
                tInfo.addRefreshLockedObjectInServer(tempID);
		    }
		    if(tableID == 11)
            {
                // Counts the structure rows of the latest version, checkout included, through
                // table 11 of the service for class 2000008297.
                int versionNum = getLatestVersionNum(hContext, objID, true);
                StructureLoadTableParam param = new StructureLoadTableParam(0, 0, 0, versionNum, 1);
                RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(
                        hContext, objID.getKey(),
                        11, new CMWarning(), param);
                lbRequest.setParam(param);
                int count = ((DesignServiceStructure) ServiceLookup.getService(
                        2000008297).getTable(
                        11)).marshalTable(
                        hContext, objID, lbRequest).getRowCtr();
                // With no structure rows left, every design listed in table 12 for this version is
                // found by the number in column 2000008498, and its table 11 cache is invalidated
                // so it reloads on next access.
                if(count == 0)
                {
                    //invalidate the BOM table of each object in the where-used table
                    FileLoadTableParam param1 = new FileLoadTableParam(0, 10, 0, versionNum);
                    RequestLoadTable request1 = new RequestLoadAttachmentTable(
                            12,
                            new CMWarning(), param1);
                    IBaseServerTable ctable = (IBaseServerTable) ((DesignServiceWhere) ServiceLookup
                            .getService(2000008297).getTable(
                                    12))
                            .marshalTable(hContext, objID, request1);
                    Iterator rowIter = ctable.getIterator();
                    while (rowIter.hasNext())
                    {
                        VOStructureWhereUsedRow row1 = (VOStructureWhereUsedRow) rowIter
                                .next();
                        String cn = row1.getValue(ctable
                                .findColumn(2000008498));
                        CMObjectID cObjId = findObjectByNumber(hContext,
                                2000008297, cn, false);
                        ObjectAgent.invalidateTable(cObjId, 11);
                    }
                }
            }
		    break;
		}
		case 58:
		case 64:
        {
            // pid 58 and 64 only mark folders for refresh. The refresh itself happens after the
            // switch.
            fRefreshFolder = true;
            break;
        }
		case 97:
        {
            // pid 97 is handled only for tables 0, 8 and 9. Any other table leaves the method
            // without refreshing folders.
            if(!(tableID == 0|| tableID == 8 || tableID == 9 ))
            {
                break;
            }

            // Dirty attribute IDs are walked in request order. For each one, the tables
            // AgAdminData relates to it are collected into dirtyTables without duplicates.
            int dirtyIDs[] = request.getDirtyAttrIDs();
            int len = dirtyIDs.length;
            int classID = objID.getObjClass();          
            LongArray dirtyTables = new LongArray();
            
            for(int i = 0; i<len; i++)
            {
                int att = dirtyIDs[i];
                // Attribute 6173 is the name attribute (see getNameAttID), so renaming the object
                // refreshes its containing folders.
                if(att == 6173)
                {
                    fRefreshFolder = true;
                }
                // The subclass is used when it is set (greater than 0). Otherwise the class ID is
                // used for the related-table lookup.
                int subClassID = objID.getSubClass()<=0?classID:objID.getSubClass();
                LongArray temp = AgAdminData.getRelatedTables(hContext, subClassID, att);
                if(temp != null)
                {               
                    long tl[] = temp.getArray();
                    int nTable = tl.length;
                    for(int j = 0; j<nTable; j++)
                    {
                        long table = tl[j];
                        if(!dirtyTables.find(table))
                        {
                            dirtyTables.append(table);
                        }
                    }
                }
            }
            Asserts.todo("reload the related attachment and where used table");
            break;
        }		
		case 100:
        {
            if(tableID == 11)
            {
                int versionNum = getLatestVersionNum(hContext, objID, true);
                StructureLoadTableParam param = new StructureLoadTableParam(0, 0, 0, versionNum, 1);
                RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(
                        hContext, objID.getKey(),
                        11, new CMWarning(), param);
                lbRequest.setParam(param);
                int count = ((DesignServiceStructure) ServiceLookup.getService(
                        2000008297).getTable(
                        11)).marshalTable(
                        hContext, objID, lbRequest).getRowCtr();
                // Same as pid 56 but acts when exactly one structure row exists. Unlike pid 56, it
                // then also refreshes containing folders.
                if(count == 1)
                {
                    //invalidate the BOM table of each object in the where-used table
                    FileLoadTableParam param1 = new FileLoadTableParam(0, 10, 0, versionNum);
                    RequestLoadTable request1 = new RequestLoadAttachmentTable(
                            12,
                            new CMWarning(), param1);
                    IBaseServerTable ctable = (IBaseServerTable) ((DesignServiceWhere) ServiceLookup
                            .getService(2000008297).getTable(
                                    12))
                            .marshalTable(hContext, objID, request1);
                    Iterator rowIter = ctable.getIterator();
                    while (rowIter.hasNext())
                    {
                        VOStructureWhereUsedRow row1 = (VOStructureWhereUsedRow) rowIter
                                .next();
                        String cn = row1.getValue(ctable
                                .findColumn(2000008498));
                        CMObjectID cObjId = findObjectByNumber(hContext,
                                2000008297, cn, false);
                        ObjectAgent.invalidateTable(cObjId, 11);
                    }
                }
            }
			fRefreshFolder = true;
			break;
        }
		default:
			break;
		}


		// Each folder holding the object is queued for lock-refresh as a CMObjectID of class 4.
		if(fRefreshFolder)
		{
			// add the containing folders to the lock-refreshes list
			IntArray parentFolders = objectInFolder(hContext,objID.getKey());
			int count = parentFolders.size();
			for (int i = 0; i < count; i++) 
			{
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(
						4, parentFolders.get(i)));
			}
		}

	}

	/**
	 * Returns the type of object
	 * 
	 * @return objtype
	 */
	@Override
	public int getObjType() {
		return 6145;
	}

	/**
	 * this function is used to specify how many component tables this
	 * componentService has
	 * 
	 * @return the number of tables in the componentService
	 */
	@Override
	public int getTableCtr() {
		// Must stay one more than the highest ID getTable maps (12). marshalTable rejects IDs at
		// or above this count.
		return 13;
	}

	/**
	 * get Name attibute ID for the component.
	 * 
	 * @return Name attributeID for the object.
	 */
	@Override
	public int getNameAttID() {
		// Attribute 6173 is also used by reloadObject to spot renames, and by uploadFile and
		// deleteBadFile for the history text.
		return 6173;
	}
	
	@Override
	public final int getClassTypeAttID()
    {
        return 6175;
    }

	/**
	 * get Description attibute ID for the component.
	 * 
	 * @return Description attributeID for the object.
	 */
	@Override
	public int getDescriptionAttID() {
		return 6174;
	}

	/**
	 * get the table ID for component history table
	 * 
	 * @return the table ID of the history table for the componentService
	 */
	@Override
	public int getHistoryTableID() {
		// Must agree with getTable, which maps ID 7 to m_attachHistory.
		return 7;
	}

	/**
	 * @return Returns the fileTable.
	 */
	@Override
	public BaseServiceTable getFileTable() {
		return m_attachFiles;
	}

	@Override
	public int getFileTableID() {
		// Must agree with getFileTable and with getTable's mapping of ID 1.
		return 1;
	}

	@Override
	public BaseServiceTable getPageTwoTable() {
		return getTable(8);
	}

	@Override
	public BaseServiceTable getPageThreeTable() {
		return getTable(9);
	}

	@Override
	protected String getBannerFileAttributeValue(IBaseClientTable iTable,
                                                 int attID, int maprowID,int fileVersion, int page)
			throws CMAppException {
		// maprowID is a row ID, not an index. An unreadable cell returns the localized
		// permission-denied text instead of a value. A missing cell gives null.
		String value = null;
		iTable.getIterator();
		VOAttachmentFilesRow row = (VOAttachmentFilesRow) iTable
				.getRow(maprowID).getVORow();
		IClientContext hContext = getClientContext();
		int attIndex = iTable.findColumn(attID);

		if (!row.getCellReadability(attIndex)) {
			return PCMessagesI18N.APDM_PERM_DENIED
					.resolve(hContext.getLocale());
		}
		VOCell result = row.getCellValue(attIndex);
		if (result != null) {
			value = result.getDisplayString();
		}

		return value;
	}

	@Override
	protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID,
                                             int sTableID, int lAttID, int attachID,int fileVersion, int  page, CMObjectID changeID)
			throws CMAppException {
		// Loads table sTableID for the given file version. An empty table returns null. Table 1
		// hands over to the file variant with attachID as the row ID. Other tables use the row
		// whose ID equals the object's ID, with the same permission-denied rule.
		RequestLoadTable request = new RequestLoadAttachmentTable(sTableID,
				new CMWarning(), 0, 0, 0, fileVersion);
		IBaseClientTable iTable = getTable(sTableID)
				.marshalTable(hContext, objID, request);
		if (iTable.getRowCtr() == 0) {
			return null;
		}
		if (sTableID == 1) {
			return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
		}
		IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
		int attIndex = iTable.findColumn(lAttID);
		if (!row.getCellReadability(attIndex)) {
			return PCMessagesI18N.APDM_PERM_DENIED
					.resolve(hContext.getLocale());
		}
		VOCell result = row.getCellValue(attIndex);
		return (result == null) ? null : result.getDisplayString();
	}
	
	@Override
	public int logFieldChange(IClientContext hContext,
			CMObjectID id, int attID, String oldValue, String newValue,
			boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{
		Asserts.todo("to be reviewed");
		// Null values count as "", so null to "" is not logged. The method returns 0 for no change
		// or for an attribute unknown to both class and subclass, and 1 after writing history
		// action 5.
		if (oldValue == null)
			oldValue = "";
		if (newValue == null)
			newValue = "";
		if (oldValue.equals(newValue))
			return 0;

		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id
				.getObjClass(), attID);
		// The subclass is consulted only when the class itself has no such attribute.
		if (att == null)
			att = AgAdminData.getClassAttribute(hContext, id.getSubClass(),
					attID);
		if (att == null)
			return 0;

		m_attachHistory.appendHistory(hContext, id,
				5, attID, oldValue, newValue,
				null, null, tInfo);

		return 1;
	}

	/**
	 * Returns the latest version ID of the attachment files.
	 */
	public int getCheckoutVersionID(IClientContext hContext,
                                    CMObjectID objID) throws CMAppException 
                                    {
		// get the version information of the file for the object.

		VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
				.loadCachedTable(hContext, objID);
		
		// Returns the highest version ID in the files table's version info. Called while checked
		// out, this is the checkout version. Called before a checkout, as saveCheckout does, it is
		// the current latest version.
		AttachmentVersionInfo avi = ctb.getVersionInfo();
		return avi.getLatestVersionID();
	}
	
	private int getCheckoutVersionNumber(IClientContext hContext, CMObjectID objID) throws CMAppException 
    {
        // get the version information of the file for the object.

	    VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles.loadCachedTable(hContext, objID);
	     
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        // get the highest version
        int[] versionList = avi.getVersionNums().toArray();
        // Index 0 of the number list is treated as the highest version. The list is expected to be
        // non-empty.
        return versionList[0];
    }

	@Override
	public String buildDetails(String fileName, int attachVersion) {

		// Example: name "a.txt" and version 3 give "V 3 : a.txt". A null name gives "V 3".
		StringBuffer buff = new StringBuffer("V ");
		buff.append(attachVersion);
		if (fileName != null)
		{
			buff.append(" : ").append(fileName);
		}

		return buff.toString();
	}

	@Override
	public int getLatestVersionID(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout) throws CMAppException {
		int latestVsnID = 0;
		// Without checkout, the latest checked-in version ID comes from the cover page. With
		// checkout, the highest number from getAllVersions(true) is mapped to its ID through the
		// files table's version info.
		if (!fIncludeCheckout) {
			// get the version information of the file for the object.
			latestVsnID = ((VOTableAttachmentCoverPage) m_attachRow
					.loadCachedTable(hContext, objID)).getLatestVersion();
		} else {
			// get the version information of the file for the object.

			VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
					.loadCachedTable(hContext, objID);
			AttachmentVersionInfo avi = ctb.getVersionInfo();

			// get the highest version
			int versionNum = getAllVersions(hContext, objID, true)[0];
			latestVsnID = avi.getVersionIDByNum(versionNum);
		}
		return latestVsnID;
	}

	@Override
	public int getLatestVersionNum(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout) throws CMAppException {
		return com.jalvono.pc.cmserver.base.AttachmentUtil.getLatestVersionNum(hContext, objID,
				fIncludeCheckout);
	}

	@Override
	public int getCheckoutUserID(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		return com.jalvono.pc.cmserver.base.AttachmentUtil.getCheckoutUserID(hContext, objID);
	}
	
	@Override
	public AttachmentVersionInfo getVersionInfo(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
	     VOTableAttachmentFiles fTable = (VOTableAttachmentFiles) m_attachFiles.loadCachedTable(hContext, objID);
	     return fTable.getVersionInfo();
    }
	 
	//return all the versions for the attachment object.
	@Override
    public int[] getAllVersions(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout) throws CMAppException {
		// get the version information of the file for the object.

		VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
				.loadCachedTable(hContext, objID);
		AttachmentVersionInfo avi = ctb.getVersionInfo();
		// get version list array
		int[] versionList = avi.getVersionNums().toArray();
		int[] newArray = versionList;
		// Version numbers are ordered highest first. When the object is checked out and the
		// checkout is not wanted, entry 0 is dropped. For example [4,3,2,0] becomes [3,2,0]. A
		// checked-in object returns the full list either way.
		if (isCheckedOut(hContext, objID) && !fIncludeCheckout) {
			// remove the first element.
			newArray = new int[versionList.length - 1];
			System.arraycopy(versionList, 1, newArray, 0, versionList.length
					- 1);
		}
		return newArray;
	}

	@Override
	public boolean containVersion(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout, int versionNum) throws CMAppException {
		// Linear search over the same list getAllVersions returns, so fIncludeCheckout decides
		// whether the checkout version counts.
		int[] versions = getAllVersions(hContext, objID, fIncludeCheckout);
		for (int i = 0; i < versions.length; i++) {
			if (versions[i] == versionNum) {
				return true;
			}
		}
		return false;
	}

	/**
	 * get the file list by version number. 9999 stands for the latest version.
	 */
	@Override
	public IDFileName[] getFilesList(IClientContext hContext,
			CMObjectID objID, int versionNumber, boolean fIncludeCheckout, boolean fIncludeURL)
			throws CMAppException {
		// get the version information of the file for the object.

		VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
				.loadCachedTable(hContext, objID);
		AttachmentVersionInfo avi = ctb.getVersionInfo();

		// 9999 is replaced by the latest version number, honouring fIncludeCheckout. Any other
		// number is used as given.
		int vsnNum = versionNumber;
		if(versionNumber==9999)//special case for the version
		{
			vsnNum= getLatestVersionNum(hContext, objID, fIncludeCheckout);
		}
		// fIncludeURL picks the full list, URL entries included. Otherwise only file entries are
		// returned.
		if (fIncludeURL) {
			return avi.getFilesList(vsnNum);
		} else {
			return avi.getFilesOnlyList(vsnNum);
		}
	}
	
	/**
	 * To get all version files list for the attachment object.
	 */
	@Override
	public HashMap getAllFilesList(IClientContext hContext,
			CMObjectID objID, boolean fIncludeCheckout, boolean fIncludeURL)
			throws CMAppException {
		// Builds a map from Integer version number to that version's IDFileName array, one entry
		// per version returned by getAllVersions.
		int[] versions = getAllVersions(hContext, objID, fIncludeCheckout);
		HashMap result = new HashMap();
		for (int i = 0; i < versions.length; i++) {
			IDFileName[] filesList = getFilesList(hContext, objID,
					versions[i], fIncludeCheckout, fIncludeURL);
			result.put(new Integer(versions[i]), filesList);
		}
		return result;

	}
	
	@Override
	public boolean isCheckedOut(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		// A checkout user ID of 0 means nobody holds the checkout.
		return getCheckoutUserID(hContext, objID) != 0;
	}

	@Override
	public boolean additionalValidateUponAddRO(IClientContext hContext,
			CMObjectID objID, RequestRO request) throws CMAppException {
		int tableID = request.getTableID();
		// Only tables 2, 3 and 4 get extra insert validation, done by their helpers, which throw
		// on failure. Every other table passes.
		switch (tableID) {
		
		case 2:
			m_attachAffectedBy.validateInsertRow(hContext, objID, request);
			break;
		case 3:
			m_attachAffects.validateInsertRow(hContext, objID, request);
			break;
		case 4:
			 m_attachRef.validateInsertRow(hContext, objID, request);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean additionalValidateUponUpdateRO(IClientContext hContext,
			CMObjectID objectID, RequestRO request) throws CMAppException {
		// TODO implement me
		int tableID = request.getTableID();
		// No update rules for any table: always true.
		switch (tableID) {
		default:
			return true;
		}
	}

	@Override
	public boolean additionalValidateUponDeleteRO(IClientContext hContext,
			CMObjectID objectID, RequestRO request) throws CMAppException {
		// TODO implement me
		int tableID = request.getTableID();
		// No delete rules for any table: always true.
		switch (tableID) {
		default:
			return true;
		}
	}

	
	/**
	 * Purges old versions, leaving the configured number of versions.
	 * */
	@Override
	public void purgeVersion(IClientContext hContext,
			CMObjectID objID) throws CMAppException 
			{
		// Keep count and redline handling come from node 5007. Property 223 nonzero means redlines
		// are ignored. Property 221 is parsed as the number of versions to keep, and a non-numeric
		// value throws NumberFormatException.
		int[] versionsNum = getAllVersions(hContext, objID, true);
		ADNode pNode = ADictionary.getInstance().getNodeByID(
		        5007);
	    boolean ignoreRedlines = pNode.getProperty(
	    		223).getIntValue() != 0;
	    int nVersionsLeft = Integer.parseInt(pNode.getProperty(
	            221).getValue(
	            pNode));
		// Nothing is purged while the version count, checkout included, is at most keep + 1. For
		// example, keeping 3 with 4 versions does nothing, while 5 versions go to the DAO.
		int versionsCnt = versionsNum.length;
		//cannot clean the last checked in version
		if (versionsCnt <= nVersionsLeft + 1)
			return;
		purgeVersion(hContext, objID, nVersionsLeft, ignoreRedlines);
	}
	
	private void purgeVersion(IClientContext hContext,
            CMObjectID objID, int nVersionsLeft, boolean ignoreRedlines) throws CMAppException 
            {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        hContext.getUserID();
        int id = objID.getObjectID();
        // first should get the latest version.
        int latestVersionNum = getLatestVersionNum(hContext, objID, false);
        // The latest checked-in number is passed with the keep count and redline flag. The DAO
        // decides which rows go.
        attachDAO.purgeVersion(id, nVersionsLeft, latestVersionNum, ignoreRedlines);
    }
	
	@Override
	public boolean checkin(IClientContext hContext,
                           CMObjectID objID, RequestFileRow request) throws CMAppException {
	    // Only a request carrying file load info leads to a checkin, and that checkin skips the
	    // privilege check. Without it the call is a no-op returning true.
	    if(request.getFileLoadInfo()!=null)
	    {
	        return checkin(hContext, objID, false);
	    }
		return true;
	}
	
	@Override
	public boolean checkin(IClientContext hContext,
            CMObjectID objID) throws CMAppException 
    {
	    // Public entry point: a checkin that includes the privilege check.
	    return checkin (hContext, objID, true);
    }

	@Override
	public boolean checkin(IClientContext hContext,
                           CMObjectID objID, boolean fIncludePrivCheck) throws CMAppException {
		 // Checking in an object that is not checked out fails with 495.
		 if(!isCheckedOut(hContext, objID)) //it is not checked out
		 {		               
			 throw new CMAppException(495, PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
		 }
		
		 if (fIncludePrivCheck)
		 {
			// Privilege 18 is needed unless the user created the object and its latest checked-in
			// version is 0. Class 6367 is exempt.
			if (getCreateUserID(hContext, objID) != hContext.getUserID()
					|| getLatestVersionNum(hContext, objID, false) != 0) 
			{
				if (objID.getObjClass() != 6367
						&& !hasPriv(hContext, objID, 18, 0, 0, 0))
				{
					throw new CMAppException(407 , PCMessagesI18N.APDM_NOPRIV);		
				}
			}
		}
		// The number of the version being checked in: the highest number, checkout included.
		int versionNum = getCheckoutVersionNumber(hContext, objID);
		//recursive and empty item check.
		if(objID.getObjClass()== 2000008297)
		{
			// For class 2000008297, table 11 runs recursionCheck on that version, and
			// findRecursion when recursionCheck returns false.
			boolean rFlag = ((DesignServiceStructure) ServiceLookup.getService(
					2000008297).getTable(11)).recursionCheck(hContext,objID,versionNum);
		    if(!rFlag)//must check all
		    {
		    	rFlag = ((DesignServiceStructure) ServiceLookup.getService(
    					2000008297).getTable(11)).findRecursion(hContext,objID,versionNum);
		    }
		}
		
		// Node 5007 holds the auto-purge settings. Its absence ends the checkin with internal
		// error -1 before anything is written.
		ADNode pNode = ADictionary.getInstance().getNodeByID(5007);
	
	    if (pNode == null)
	    {
	        throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
	    } 
	    
		// The object is queued for lock-refresh before saveCheckin writes, so the refresh covers
		// the checkin.
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);

		//complete checkin using saved checkin steps 
		boolean flag = saveCheckin(hContext,objID);
		// check for AUTOPURGEVersion
		boolean autoPurge = pNode.getProperty(
				222).getIntValue() != 0;
		// When property 222 of node 5007 is nonzero, purgeVersion runs right after the checkin. It
		// reads keep count and redline setting from the same node.
		if (autoPurge) 
		{
			purgeVersion(hContext, objID);
		}
		
		// After the save: refresh this object, post refresh events to the file tables of objects
		// listed in where-used, and set up thumbnails. Class 2000008297 also invalidates the
		// structure tables of parent designs.
		refreshObject(hContext, objID);
        refreshObjectByWhereUsed(hContext, objID);
       
    
        //add this object to the thumbnail cache for later loading
        ThumbnailDAO.getInstance(objID.getObjClass()).setupThumbnail(objID);
		if (objID.getObjClass() == 2000008297)
		{
			refreshObjectByWhereUsedDesign(hContext, objID);
		}
		
		//check the lifecycle object.
		int lifeCycle  = BaseUtil.getValueIDByAtt(hContext, objID, 6390);
		// Publishes event type 1 with the lifecycle value ID of attribute 6390 to subscribers.
		SubscriptionEvent triggerEvent = new SubscriptionEvent(1,lifeCycle);
		handleSubscriptionsAsPublisher(hContext,objID,triggerEvent);
		
		// Every object the thumbnail DAO lists for the latest version gets a thumbnail refresh
		// that invalidates and refreshes its attachments tab.
		List<ThumbnailObject> objectList = ThumbnailDAO.getInstance().getObjectFFLatestVersion(objID);
		for (ThumbnailObject thumbnailObject : objectList) {
			RequestRefreshThumbnail request = new RequestRefreshThumbnail();
			request.setRefreshAttachmentTab(true);
			request.setInValidateTab(true);
			ServiceLookup.getService(thumbnailObject.getId()).refreshThumbnail(hContext, thumbnailObject.getId(), request);
		}
		
		return flag;
	}
	
	private boolean isVersionReferenced(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException 
    {
        // check whether any where-used row references the version
        IBaseServerTable table = m_attachWhere.loadCachedTable(hContext, objID);
        // True when any where-used row points at versionNum. saveCheckin uses it to keep version 0
        // while something still references it.
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            AttachmentWhereUsedRow row = (AttachmentWhereUsedRow) iter.next();
            if (row.getVersionNum() == versionNum)
            {
                return true;
            }
        }     
        return false;
    }

	@Override
	public boolean hasAnyFile(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException
	{
	    // Uses the list that includes the checkout version and URLs. A null or empty list means no
	    // files.
	    IDFileName[] fileNamelist = getFilesList(hContext, objID, versionNum, true, true);
	    return fileNamelist!=null&& fileNamelist.length != 0;
	}




    /**
     * Check if Attachment has any structure(s).
     *
     * @param hContext   The client context
     * @param objID      The object ID of the attachment
     * @param versionNum Check structures of this version
     * @return boolean True for yes.
     * @throws CMAppException Exception thrown when the structure retrieval fails.
     */
    @Override
    public boolean hasAnyStructureRow(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException {
        // check if any structure is available for the given version.
        return ((DesignService) ServiceLookup.getService(2000008297)).hasAnyStructureRow(hContext, objID, versionNum);
    }

    /**
     * Save information for file checkin.
     *
     * @param hContext context
     * @param objID    object id
     * @return is success or not
     * @throws CMAppException in case of failure.
     */
    private boolean saveCheckin(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // Persists a checkin. It decides whether version 0 is dropped, clears the checkout flags
        // on a copy, refuses an unmodified checkout, writes through the DAO and logs history
        // action 42.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        objID.getObjectID();
        objID.getObjClass();

        // versionID is the checkout version. oldVersionID is the latest checked-in version taken
        // from the cover page.
        int versionID = getCheckoutVersionID(hContext, objID);
        int oldVersionID = getLatestVersionID(hContext, objID, false);
        boolean deleteOldVersion = false;

        hContext.getUserID();
        int attachVersion = getCheckoutVersionNumber(hContext, objID);
        // allVersions leaves out the checkout, so index 0 is the latest checked-in version number.
        int[] allVersions = getAllVersions(hContext, objID, false);

        // decide if old version to be deleted
        if (allVersions[0] == 0) {
            // Version 0 is dropped only when the version being checked in is 1 or higher, version
            // 0 has no files, and no where-used row references version 0. For example, a first
            // checkout giving [1,0], with an empty and unreferenced version 0, sets
            // deleteOldVersion.
            deleteOldVersion =
                ((attachVersion >= 1) && (!hasAnyFile(hContext, objID, 0)))
                    && (!isVersionReferenced(hContext, objID, 0));
        }

        // History text for the checked-in version number, with no file name.
        String details = AttachmentUtil.buildVersionDetailsForHistory(attachVersion, null, false);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // The flags are cloned so the cached cover-page row is not changed before the DAO write.
        // Flag 1, set by checkout, is cleared.
        CMObjectFlags flags =
            (CMObjectFlags) m_attachRow.loadCachedTable(hContext, objID).getFirstRow().getFlags().clone();
        flags.clear(1);

        // Flag 7 or 15 must be set, and both are cleared for the write. Otherwise error 927
        // reports an unmodified checkout, and the DAO is never called.
        if ((flags.get(7)) || (flags.get(15))) {
            flags.clear(7);
            flags.clear(15);
        } else {
            // if unmodified, then don't do anything.
            throw new CMAppException(927, PCMessagesI18N.APDM_ATTACHMENTCHECKIN_UNMODIFIED);
        }

        attachDAO.saveCheckin(hContext.getUserID(), objID, versionID, oldVersionID, deleteOldVersion, flags);

        // History action 42 with status 6357, mirroring action 41 for checkout and 43 for cancel.
        m_attachHistory.appendHistory(hContext, objID, 42, details, 6357, tInfo);
        return true;
    }

    @Override
    public IBaseClientTable loadAttachmentVersionsTable(IClientContext hContext, CMObjectID objectID, int rowID, int versionNum) throws CMAppException {
        // Builds an uncached VOTable (ID 9999) from the DAO's version rows of one file row.
        // Columns come from getColumnInfoForAttachmentVersions, and each row is filled through
        // VOAttachmentVersionsRow.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        int objClass = objectID.getObjClass();

        List versionsVO = attachDAO.getAttachmentVersions(objClass, objectID.getObjectID(), rowID, versionNum);

        //Populate table value object with result set row equivalent
        VOTable table = new VOTable(9999);
        VOTableColumnInfo columnInfo = this.getColumnInfoForAttachmentVersions(hContext, objectID.getObjClass());
        table.setColumnInfo(columnInfo);

        // build readability for attIDList
        int[] attIDList = columnInfo.getAttIDList();
        boolean[] readablity = new boolean[columnInfo.getAttCtr()];

        // Columns 1000, 3741 and 10003 are always readable. Every other column needs privilege 12
        // on its attribute for this object.
        for (int i = 0; i < readablity.length; i++) {
            if ((attIDList[i] == 1000) ||
                (attIDList[i] == 3741) ||
                (attIDList[i] == 10003)) {
                readablity[i] = true;
            } else {
                readablity[i] = hContext.hasPrivilege(12, objectID, attIDList[i]);
            }
        }

        // Rows are appended in the order the DAO returns them.
        for (int ii = 0; ii < versionsVO.size(); ii++) {
            VOAttachmentVersionsRow row = new VOAttachmentVersionsRow();
            AttachmentVersionsVO valueObj = (AttachmentVersionsVO) versionsVO.get(ii);
            row.constructRow(hContext, valueObj, columnInfo, readablity);
            table.appendRow(row);
        }

        table.setTotalCacheRows();
        return table;
    }

    @Override
    public VOTableColumnInfo getColumnInfoForAttachmentVersions(IClientContext hContext, int classId) {
        // Defines ten fixed columns in the order of attList. Column 1000 has an empty name and
        // fixed type 11. Column 10003 gets only a localized name, so its other settings stay at 0,
        // false or null. The rest copy the class attribute's settings, with localized names for
        // 3622 and 3645. An attribute the class lacks leaves its column at those defaults.
        int count = 10;

        String attNameList[] = new String[count];
        ArrayList attLangNameList[] = new ArrayList[count];
        int attTypeList[] = new int[count];
        int colWidthList[] = new int[count];
        int colDisplayWidthList[] = new int[count];
        int colMaxLengthList[] = new int[count];
        int colHeightList[] = new int[count];
        int colCharSetList[] = new int[count];
        int colDataType[] = new int[count];
        int colUIType[] = new int[count];
        boolean[] colCascadeList = new boolean[count];
        int userType[] = new int[count];
        boolean[] requiredList = new boolean[count];
        int attListIds[] = new int[count];
        int inputHeightList[] = new int[count];
        int inputWidthList[] = new int[count];

        int attList[] = new int[count];
        int ii = 0;
        attList[ii++] = 1000;
        attList[ii++] = 3622;
        attList[ii++] = 1045;
        attList[ii++] = 1046;
        attList[ii++] = 3624;
        attList[ii++] = 3623;
        attList[ii++] = 3645;
        attList[ii++] = 3741;
        attList[ii++] = 2000008716;
        attList[ii++] = 10003;

        for (int i = 0; i < count; i++) {
            if (attList[i] == 1000) {
                attNameList[i] = "";
                attTypeList[i] = 11;
                colCharSetList[i] = -1;
                colWidthList[i] = 0;
                colDisplayWidthList[i] = 0;
                colMaxLengthList[i] = 0;
                colHeightList[i] = 0;
                colDataType[i] = -1;
                colUIType[i] = 11;
                colCascadeList[i] = false;
                requiredList[i] = false;
                attListIds[i] = 0;
                inputHeightList[i] = 0;
                inputWidthList[i] = 0;
            } else if (attList[i] == 10003) {
                attNameList[i] = MessagesI18N.SHOWVERSIONS_FILEID.resolve(hContext.getLocale());
            } else {
                CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, classId, attList[i]);
                if (attribute != null) {
                    switch (attList[i]) {
                        case 3622:
                            attNameList[i] = MessagesI18N.SHOWVERSIONS_FILEVERSION.resolve(hContext.getLocale());
                            break;
                        case 3645:
                            attNameList[i] = MessagesI18N.SHOWVERSIONS_FILELASTVIEW_DATE.resolve(hContext.getLocale());
                            break;
                        case 10003:
                            attNameList[i] = MessagesI18N.SHOWVERSIONS_FILEID.resolve(hContext.getLocale());
                            break;
                        default:
                            attNameList[i] = attribute.getAttName();
                            break;
                    }
                    attLangNameList[i] = attribute.getAttLangNameList();
                    attTypeList[i] = attribute.getAttType();
                    colCharSetList[i] = -1;
                    colWidthList[i] = attribute.getWidth();
                    colDisplayWidthList[i] = attribute.getDisplayWidth();
                    colMaxLengthList[i] = attribute.getMaxLength();
                    colHeightList[i] = attribute.getHeight();
                    colDataType[i] = attribute.getDataType();
                    colUIType[i] = attribute.getUIType();
                    colCascadeList[i] = attribute.isCascadeList();
                    userType[i] = attribute.getUserType();
                    requiredList[i] = attribute.isRequired();
                    attListIds[i] = attribute.getListID();
                    inputHeightList[i] = attribute.getInputHeight();
                    inputWidthList[i] = attribute.getInputWidth();
                }
            }
        }

        // Every array is indexed like attList, so a column added there needs an entry in each
        // array.
        VOTableColumnInfo tableColInfo = new VOTableColumnInfo(attList);
        tableColInfo.setAttIDList(attList);
        tableColInfo.setAttNameList(attNameList);
        tableColInfo.setAttLangNameList(attLangNameList);
        tableColInfo.setAttTypeList(attTypeList);
        tableColInfo.setWidthList(colWidthList);
        tableColInfo.setDisplayWidthList(colDisplayWidthList);
        tableColInfo.setMaxLengthList(colMaxLengthList);
        tableColInfo.setHeightList(colHeightList);
        tableColInfo.setCharSetList(colCharSetList);
        tableColInfo.setDataTypeList(colDataType);
        tableColInfo.setUITypeList(colUIType);
        tableColInfo.setCascadeList(colCascadeList);
        tableColInfo.setUserType(userType);
        tableColInfo.setListIDs(attListIds);
        tableColInfo.setRequireList(requiredList);
        tableColInfo.setInputHeightList(inputHeightList);
        tableColInfo.setInputWidthList(inputWidthList);
        return tableColInfo;
    }

    /**
     * Checkout all the files in the attachment.
     *
     * @param hContext context
     * @param objID    object id
     * @param dstDir   destination directory for the file to checkout
     * @return is success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, String dstDir) throws CMAppException {
        // A null file list checks out the whole folder, as saveCheckout and buildCheckoutDetails
        // treat it.
        return checkout(hContext, objID, null, dstDir);
    }

    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, String dstDir, boolean fIncludePrivCheck) throws CMAppException {
        return checkout(hContext, objID, null, dstDir, fIncludePrivCheck);
    }

    /**
     * Checkout the specified set of files within the attachment.
     *
     * @param hContext context
     * @param objID    object id
     * @param fileIDs  specified file ids
     * @param dstDir   destination directory for the file to checkout
     * @return is success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, String fileIDs[], String dstDir) throws CMAppException {
        // Privilege check on by default.
        return checkout(hContext, objID, fileIDs, dstDir, true);
    }

    /**
     * Order: refuse when already checked out (494), check privilege 17 unless the caller created
     * the object and its latest checked-in version is 0 (class 6367 exempt), queue lock-refresh,
     * save, refresh this object and its where-used objects, then refresh the thumbnail tab.
     */
    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, String fileIDs[], String dstDir, boolean fIncludePrivCheck) throws CMAppException {
        boolean flag = false;

        if (isCheckedOut(hContext, objID)) {
            throw new CMAppException(494, PCMessagesI18N.APDM_ATTACHMENTCHECKEDOUT);
        } else {
            if (fIncludePrivCheck) {
                if ((getCreateUserID(hContext, objID) != hContext.getUserID()) ||
                    ((getLatestVersionNum(hContext, objID, false) != 0))) {
                    if (objID.getObjClass() != 6367) {
                        // If the user is not the owner of this object or this is
                        // not the first version, the user must have the
                        // attachment checkout privilege.
                        if (!hasPriv(hContext, objID, 17, 0, 0, 0)) {
                            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                        }
                    }
                }
            }
        }

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID); // Refresh layout of current object
        // The save happens before the refreshes, so they see the new checkout version.
        flag = saveCheckout(hContext, objID, fileIDs, dstDir);
        // Refresh current object's tab
        refreshObject(hContext, objID);

        //Refresh all the where used tabs, the checkout object can be used in many places.
        refreshObjectByWhereUsed(hContext, objID);

        // Only the tab is invalidated. The business objects and the attachment tab are not
        // refreshed by this request.
        RequestRefreshThumbnail request = new RequestRefreshThumbnail();
        request.setInValidateTab(true);
        request.setRefreshBO(false);
        request.setRefreshAttachmentTab(false);
        // For all the cover page thumbnail Pages(items, changes, docs ), we need to refresh thumbnails.
        refreshThumbnail(hContext, objID, request);
        return flag;
    }

    /**
     * Checkout the file depending on load-meta data.
     *
     * @param hContext context
     * @param objID    object id
     * @param request  load meta data
     * @return is success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        // Only a request carrying file load info checks out, and it does so without the privilege
        // check. Without it the call is a no-op returning true.
        if (request.getFileLoadInfo() != null) {
            // checked out without the privilege check
            return checkout(hContext, objID, request.getFileIDs(), request.getDstDir(), false);
        }
        return true;
    }

    /**
     * Cancel the checkout information
     *
     * @param hContext context
     * @param objID    object id
     * @param request  load meta data
     * @return is Success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean cancelCheckout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        // The request is not read. The privilege check is on.
        return cancelCheckout(hContext, objID, true);
    }

    /**
     * Cancel the checkout information
     *
     * @param hContext context
     * @param objID    object id
     * @return is Success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean cancelCheckout(IClientContext hContext, CMObjectID objID) throws CMAppException {
        return cancelCheckout(hContext, objID, true);
    }

    /**
     * Cancel the checkout information
     *
     * @param hContext         context
     * @param objID            object id
     * @param fIncludePrivCheck is privilege check included or not
     * @return is Success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean cancelCheckout(IClientContext hContext, CMObjectID objID, boolean fIncludePrivCheck) throws CMAppException {
        // Order: refuse when not checked out (495), check privilege 19 under the same creator rule
        // as checkout, run the class 2000008297 usage checks, then save, refresh and invalidate.
        boolean flag = false;

        if (!isCheckedOut(hContext, objID)) {
            throw new CMAppException(495, PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
        } else {
            if (fIncludePrivCheck) {
                if ((getCreateUserID(hContext, objID) != hContext.getUserID()) || (getLatestVersionNum(hContext, objID, false) != 0)) {
                    if (objID.getObjClass() != 6367) {
                        // If User is not owner of this object or This is not
                        // first version of attachment then user must have
                        // the attachment cancel checkout privilege.
                        if (!hasPriv(hContext, objID, 19, 0, 0, 0)) {
                            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                        }
                    }
                }
            }
        }

        // Class 2000008297 cannot cancel while table 12 shows the checkout version in use, or
        // while its relationships table links to another object of the same class.
        if (objID.getObjClass() == 2000008297) {
            //Cannot cancel checkout if checked out design is used in a structure or related to another design.
            int versionNum = getLatestVersionNum(hContext, objID, true);
            FileLoadTableParam param = new FileLoadTableParam(0, 10, 0, versionNum);
            RequestLoadTable request = new RequestLoadAttachmentTable(12, new CMWarning(), param);
            DesignServiceWhere whereObj = (DesignServiceWhere) ServiceLookup.getService(2000008297).getTable(12);
            int whereCtr = whereObj.marshalTable(hContext, objID, request).getRowCtr();

            if (whereCtr > 0) {
                // where used setup for design
                throw new CMAppException(PCMessagesI18N.APDM_STRUCTUREWHERE_CANCEL_CHECKOUT);
            }

            boolean designPresent = false;
            param = new FileLoadTableParam(0, 10, 0, versionNum);
            request = new RequestLoadAttachmentTable(10, new CMWarning(), param);
            BaseServiceRelationships relationshipObj = (BaseServiceRelationships) ServiceLookup.getService(2000008297).getTable(10);
            IBaseClientTable cacheRelTable = relationshipObj.marshalTable(hContext, objID, request);

            // Null entries in the related-ID array are skipped. Related objects of any other class
            // do not block the cancel.
            CMObjectID[] ids = cacheRelTable.getRelatedCMObjIDs();

            if (ids != null) {
                for (int ii = 0; ii < ids.length; ii++) {
                    CMObjectID idToCheck = ids[ii];
                    if (idToCheck != null && idToCheck.getObjClass() == 2000008297) {
                        designPresent = true;
                    }

                }
            }

            if (designPresent) {
                throw new CMAppException(PCMessagesI18N.APDM_RELATIONSHIPS_CANCEL_CHECKOUT);
            }
        }

        // Queued for lock-refresh before saveCancelCheckout writes.
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);

        flag = saveCancelCheckout(hContext, objID);
        // Refresh current object's tab
        refreshObject(hContext, objID);

        //Refresh all the where used tabs, the checkout object can be used in many places.
        refreshObjectByWhereUsed(hContext, objID);

        //Refresh Where Used tab of Design objects
        if (objID.getObjClass() == 2000008297) {
            refreshObjectByWhereUsedDesign(hContext, objID);
        }

        return flag;
    }

    /**
     * Save the information for cancel checkout operation
     *
     * @param hContext context
     * @param objID    object id
     * @return is success or not
     * @throws CMAppException in case of failure.
     */
    @Override
    public boolean saveCancelCheckout(
        IClientContext hContext,
        CMObjectID objID)
        throws CMAppException {
        // Writes a cancel: the checkout version ID and the latest checked-in ID go to the DAO with
        // flags 1, 7 and 15 cleared on a copy. Class 2000008297 also reverts its structure through
        // table 11. History action 43 follows.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        int versionID = getCheckoutVersionID(hContext, objID);
        int attachVersion = getCheckoutVersionNumber(hContext, objID);
        // Taken from the cover page, so it is the version the object returns to.
        int versionPreviousToCheckOut = getLatestVersionID(hContext, objID, false);
        String details = AttachmentUtil.buildVersionDetailsForHistory(attachVersion, null, false);

        CMObjectFlags flags =
            (CMObjectFlags) m_attachRow.loadCachedTable(hContext, objID).getFirstRow().getFlags().clone();
        flags.clear(1);
        flags.clear(7);
        flags.clear(15);

        attachDAO.saveCancelCheckOut(objID, versionPreviousToCheckOut, versionID, flags);

        if (objID.getObjClass() == 2000008297) {
            ((DesignServiceStructure) ServiceLookup.getService(2000008297)
                .getTable(11))
                .saveCancelCheckout(hContext, objID, versionID, versionPreviousToCheckOut);
        }

        m_attachHistory.appendHistory(hContext, objID, 43, details, 6357, tInfo);
        return true;
    }

    /**
     * Save the information for checkout operation
     *
     * @param hContext context
     * @param objID    object id
     * @param fileIDs  file ids of attachement to checkout
     * @param dstDir   destination directory for the info to hold
     * @return is success or not
     * @throws CMAppException in case of failure.
     */
    private boolean saveCheckout(IClientContext hContext, CMObjectID objID, String fileIDs[], String dstDir) throws CMAppException {
        // Persists a checkout. Version values are read first because the DAO write changes them.
        // The new version is the latest checked-in number plus one, under a fresh unique ID. Flag
        // 1 is set, and flag 7 only when specific files are named.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        BaseRow row = (BaseRow) m_attachRow.loadCachedTable(hContext, objID).getFirstRow();
        // The current lifecycle phase value ID (attribute 6390) goes to the DAO with the new
        // version.
        int lifecyclephase = row.getCellValueByAtt(6390).getID();

        //values got changed at the end of this method, so load them here
        int oldversionID = getCheckoutVersionID(hContext, objID);
        int oldVersionNum = getLatestVersionNum(hContext, objID, false);
        // Example: a latest checked-in version of 3 makes the checkout version 4.
        int newVersionNum = oldVersionNum + 1;

        // build history details
        String details = buildCheckoutDetails(hContext, fileIDs, null, objID, oldVersionNum, dstDir);

        int newVersionID = BaseServiceUtils.getUniqueID();

        CMObjectFlags flags = (CMObjectFlags) row.getFlags().clone();
        flags.set(1);
        // Flag 7 marks a checkout of named files. A whole-folder checkout clears it. saveCheckin
        // accepts either flag 7 or 15 as the sign of a modification.
        if (fileIDs != null && fileIDs.length > 0) {
            flags.set(7);
        } else {
            flags.clear(7);
        }

        attachDAO.saveCheckOut(hContext, objID, oldversionID, newVersionID, newVersionNum, lifecyclephase, flags, fileIDs, dstDir);

        // Checking out from version 0 also copies version 0's values to the new version through
        // the DAO.
        if (oldVersionNum == 0) {
            attachDAO.copyVersionZeroValues(objID, oldversionID, newVersionID);
        }

        // Copy The Structure Information from current Version to new Version
        if (objID.getObjClass() == 2000008297) {
            ((DesignServiceStructure) ServiceLookup.getService(2000008297)
                .getTable(11))
                .saveCheckout(hContext, objID, oldversionID, newVersionID);
            refreshObjectByWhereUsedDesign(hContext, objID);
        }
        // History action 41, with details built by buildCheckoutDetails for every language.
        m_attachHistory.appendHistory(hContext, objID, 41, details, 6357, tInfo);

        return true;
    }

    /**
     * Add a file
     *
     * @param hContext         context
     * @param objID            object id
     * @param request          load metadata
     * @return newRows loaded
     * @throws CMAppException in case of failure.
     */
    @Override
    public IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        // Privilege check on.
        return addFile(hContext, objID, request, true);
    }

    @Override
    public IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request) throws CMAppException {
        // attachID is not read. The privilege check follows the request's own flag.
        return addFile(hContext, objID, request, request.getIncludePrivCheck());
    }

    @Override
    protected int getAutoNumberID(int autonumberid, int subclass) throws CMAppException {
        return 0;
    }

    @Override
    protected CMObjectID createAttachment(IClientContext hContext, int autonumberid, String prefix, CMObjectID objID, int subclass, String folderDesc) throws CMAppException {
        return objID;
    }

    /**
     * Add a file from the request.
     *
     * @param hContext          context
     * @param objID             object id
     * @param request           load metadata
     * @param fIncludePrivCheck is privilege check included or not
     * @return newRows loaded
     * @throws CMAppException in case of failure.
     */
    @Override
    public IBaseRow[] addFile(
        IClientContext hContext,
        CMObjectID objID,
        RequestFileRow request,
        boolean fIncludePrivCheck)
        throws CMAppException {
        // Order: set pid 61, note whether a thumbnail is missing, refuse deleted objects, trim the
        // description, verify a reused file ID, check privileges, check upload types, then add,
        // save, refresh, reset defaults and refresh again. The thumbnail is set up last.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        request.setPID(61);

        // IF EXIST NO COVER PAGE YET, SETUP THE THUMBNAIL FOR THIS COVER PAGE
        boolean setupThumbnail = false;
        int existVersion = getLatestVersionNum(hContext, objID, true);
        // Checked before rows are added, so a folder whose latest version had no thumbnail gets
        // one set up after the add.
        if (!hasThumbnailOnCoverPage(hContext, objID, existVersion)) {
            setupThumbnail = true;
        }

        int tableID = request.getTableID();

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        // Truncate a too long description.
        if (request.getDesc() != null && request.getDesc().length() > 100) {
            // Descriptions longer than 100 characters are cut to their first 99. For example 150
            // characters become 99.
            String newDesc = request.getDesc().substring(0, 99);
            request.setDesc(newDesc);
        }

        if (request.getDesc() != null && request.getDesc().length() > 100) {
            throw new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, request.getDesc(), "100");
        }

        // check for fileID if it is being attached
        if ((request.getAttachmentOp() == 11) &&
            (!attachDAO.isFileIDExist(request.getFileID()))) {
            // Reached when attachment op 11 reuses a file ID the DAO does not know, giving error
            // 692.
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        // Class 6367 skips both privilege checks. Others need new-row privilege on the files table
        // and privilege 23 on the object.
        if (fIncludePrivCheck && (objID.getObjClass() != 6367)) {
            // check attach row privilege for 'ADDFILE'
            if (!m_attachFiles.hasNewRowPriv(hContext)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            if (!hasPriv(hContext, objID, 23, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        // Check the file types against the allowed upload file types.
        if (isControlUploadFileTypesEnabled()) {
            List<String> validTypes = getValidUploadFileTypes();
            String fileNames[] = request.getFileNames();
            for (int i = 0; i < fileNames.length; i++) {
                String fName = fileNames[i];
                // The file type is the text after the last dot. A name without a dot, or with its
                // only dot first (".cfg"), uses "nofileext". For example "report.PDF" gives "PDF".
                int last = fName.lastIndexOf(".");
                String fType = "nofileext";
                if (last > 0) {
                    fType = fName.substring(last + 1);
                }
                if (!isValidUploadFileTypes(fType, validTypes)) {
                    throw new CMAppException(1127,
                                             PCMessagesI18N.APDM_UPLOAD_FILETYPE_INVALID_ADD);
                }
            }
        }

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID); // Refresh layout

        // The files helper builds the rows. Each is then saved, and its VORow is taken after the
        // save.
        BaseRow[] newRow = m_attachFiles.addFile(hContext, objID, request, tInfo);
        VORow[] result = new VORow[newRow.length];

        for (int i = 0; i < newRow.length; i++) {
            m_attachFiles.saveRow(hContext, objID, newRow[i], request, tInfo);
            result[i] = newRow[i].getVORow();
        }
        refreshObject(hContext, objID);

        // Defaults are reset after the first refresh, and the VORow is taken again so the result
        // shows them.
        for (int i = 0; i < newRow.length; i++) {
            // Reset row default values
            resetRowDefaultValues(hContext, objID, newRow[i].getID(), tableID, false);
            result[i] = newRow[i].getVORow();
        }
        refreshObject(hContext, objID);

        // Setup the Thumbnail after addFile
        if (setupThumbnail) {
            ThumbnailFFDAO.getFFInstance().setupThumbnail(objID);
        }
        // An empty result is returned as null instead of an empty array.
        if (newRow == null || newRow.length == 0) {
            result = null;
        }

        return result;
    }

    /**
     * Add a URL
     *
     * @param hContext context
     * @param objID    object id
     * @param request  load meta data
     * @return newRows loaded
     * @throws CMAppException in case of failure.
     */
    @Override
    public IBaseRow[] addURL(
        IClientContext hContext,
        CMObjectID objID,
        RequestFileRow request)
        throws CMAppException {
        // Privilege check on.
        return addURL(hContext, objID, request, true);
    }


	

	@Override
	public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID,  CMObjectID attachID, RequestFileRow request) throws CMAppException
	{
	    // attachID is not read, and this variant skips the privilege check.
	    return addURL(hContext, objID, request, false);
	}

	@Override
	public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean fIncludePrivCheck) throws CMAppException
	{
		// Like addFile, except that a long description throws instead of being trimmed, privilege
		// 20 is checked instead of 23, the URL prefix is validated, and the text of each new row
		// is validated before saving. Rows are saved with their flex data.
		request.setPID(61);
		int tableID = request.getTableID();
		boolean setupThumbnail = false;
		//only set up a thumbnail when the cover page has none yet
		if (!hasThumbnailOnCoverPage(hContext, objID, getLatestVersionNum(hContext, objID, true)))
			setupThumbnail = true;

		if(objID.isDeleted()){
			throw new CMAppException(380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		if (request.getDesc() != null && request.getDesc().length() > 100)
			throw new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, request.getDesc(), "100");

		if (fIncludePrivCheck && objID.getObjClass() != 6367)
		{
			if (!m_attachFiles.hasNewRowPriv(hContext))
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			if (!hasPriv(hContext, objID, 20, 0, 0, 0))
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		//the URL must start with one of the allowed prefixes
		List<String> urlPrefixes = getValidUrlPrefixes();
		// The URL (the request's file name) must start with one of the allowed prefixes, or error
		// 1126 is raised.
		if (!isUrlInValidUrlPrefixes(request.getFileName(), urlPrefixes))
			throw new CMAppException(1126, PCMessagesI18N.APDM_URL_CONTAINS_UNSUPPORTED_PREFIX);

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		BaseRow[] newRow = m_attachFiles.addURL(hContext, objID, request, tInfo);
		VORow[] result = new VORow[newRow.length];

		//validate the text values of the new rows
		IBaseService service = m_attachFiles.getParentObj(objID);
		// Attribute infos for the name (6303) and description (6181) come from the helper's parent
		// service. They are used to validate each new row before anything is saved.
		CMAttInfo fileNameAtt = service.getAttInfo(hContext, objID, 6303);
		service.getAttInfo(hContext, objID, 6305);
		CMAttInfo fileDescAtt = service.getAttInfo(hContext, objID, 6181);
		// Any text that fails validation stops the method before any row is saved, with internal
		// error -1.
		for (int i = 0; i < newRow.length; i++)
		{
			if (!service.validateText(fileNameAtt, newRow[i].getValueByAtt(6303)))
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
			if (!service.validateText(fileDescAtt, newRow[i].getValueByAtt(6181)))
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
			if (!service.validateText(fileDescAtt, newRow[i].getValueByAtt(6305)))
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}

		//save the rows
		for (int i = 0; i < newRow.length; i++)
		{
			// Each row is saved with saveRow and then with its flex table data.
			m_attachFiles.saveRow(hContext, objID, newRow[i], request, tInfo);
			m_attachFiles.saveFlexTableData(hContext, objID, newRow[i], request, tInfo);
			result[i] = newRow[i].getVORow();
		}
		refreshObject(hContext, objID);

		for (int i = 0; i < newRow.length; i++)
		{
			resetRowDefaultValues(hContext, objID, newRow[i].getID(), tableID, false);
			result[i] = newRow[i].getVORow();
		}

		// Thumbnail setup depends on the check made before the rows were added.
		if (setupThumbnail)
			ThumbnailFFDAO.getFFInstance().setupThumbnail(objID);

		refreshObject(hContext, objID);
		if (newRow == null || newRow.length == 0)
			result = null;
		return result;
	}

	@Override
	public IBaseRow addAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request) throws CMAppException
	{
		// Adds nothing: returns the existing files row whose file ID matches the request's,
		// ignoring case, or null.
		IBaseServerTable iBaseServerTable = m_attachFiles.loadCachedTable(hContext, objID);
		if(iBaseServerTable != null){
			int rowCtr = iBaseServerTable.getRowCtr();
			for(int i=0; i<rowCtr; i++){
				IBaseRow row = iBaseServerTable.getRowByIndex(i);
				String fileID  = ((AttachmentFilesRow)row).getFileID();
				if(fileID.equalsIgnoreCase(request.getFileID()))
					return row.getVORow();
			}
		}
		return null;
	}

	@Override
	public int getBaseAttachID(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		return ((VOTableAttachmentCoverPage)(m_attachRow.loadCachedTable(hContext, objID))).getBaseAttachID();
	}

	@Override
	public VOCell getCheckInDate(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		// 9999 means the latest version, checkout included. Returns that version's value of
		// attribute 6388.
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(6388, version);
	}

	@Override
	public VOCell getLabelValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		// Same lookup for attribute 2000008316.
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000008316, version);
	}

	@Override
	public VOCell getRevValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		// Same lookup for attribute 2000008685.
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000008685, version);
	}

	@Override
	public VOCell getRevDateValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		// Same lookup for attribute 2000008686.
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000008686, version);
	}

	@Override
	public VOCell getApprovalStatusValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		// Same lookup for attribute 2000009374.
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000009374, version);
	}

	@Override
	public boolean checkModify(IClientContext context, CMObject object, int attId) throws CMAppException{
		// Version-specific attributes are checked when the caller is not the checkout user, which
		// includes the case where nobody holds the checkout (user ID 0). Then only attributes
		// 2000008316, 6390, 2000008686, 2000008685 and 2000009487 can be modified, each needing
		// privilege 9 on that attribute. Attributes that are not version-specific always pass.
		if((m_attachRow.isAttVersionSpecific(attId)) && ((getCheckoutUserID(context, object.getObjectID())) != context.getUserID()))
		{
			if(attId == 2000008316 || attId == 6390 || 
					attId == 2000008686 ||
					attId == 2000008685 ||
					attId == 2000009487)
				return hasPriv(context, object.getCMObjectID(), 9, attId, 0, 0);
			else
				return false;			
		}
		return true;
	}

    @Override
    public void refreshTable(IClientContext hContext, CMObjectID id,
            int table) throws CMAppException {
    }

    @Override
    public IRouteSession getRouteSession() {
        try {
            // Any lookup failure returns null instead of throwing.
            return ServerBeanLookup.getAttachmentSession();
        } catch (Exception e) {
             return null;
         }
    }

    @Override
    public BaseServiceSignoff getSignOff() {
        	return m_attachSignoff;
    }

    @Override
    public BaseServiceChangeHistory getHistory() {
    	return m_attachHistory;
    }

	@Override
	protected BaseServiceAI getAffectedItem() {
		return null;
	}

	@Override
	public int getStatusAttID() {
		return -1;
	}

	@Override
	public int getStatusTypeAttID() {
		return -1;
	}

	@Override
	public boolean hasWorkflowLicense(IClientContext hContext,
			CMObjectID cmObjID, boolean b1, boolean b2, String s1, String s2,
			String s3) throws CMAppException {
		return true;
	}

	@Override
	public int checkUnreleaseRule(IClientContext hContext, CMObjectID cmObjID) {
		return 1;
	}

	@Override
	public VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext,
			CMObjectID cmObjID, VOSvrAudit voa) throws CMAppException {
		voa.setResult(1);
		return voa;
	}

	@Override
	public VOSvrAudit additionalAuditCheck(IClientContext hContext,
			CMObjectID cmObjID, int curStatusID, int nextStatusID,
			VOSvrAudit voa, int ifCheckSignOffFlag, int ObsMustResp,
			boolean ForAutoPromote, TransactionInfo tInfo,
			CMWarning warningMask) throws CMAppException {
		voa.setResult(1);
		return voa;
	}

	@Override
	public String getNotifyUserProcStr() {
        return getPackageName() + ".fail_notify_attachment";
	}

	@Override
	public String getPackageName() {
		return null;
	}

	@Override
	public int getWorkflowAttrID() {
		return -1;
	}

	@Override
	public int getWorkFlowID(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		// Workflow values are fixed for attachments: workflow 6353, status 6357, status type 2 and
		// process 1, with -1 for the attributes that do not apply.
		return 6353;
	}

	@Override
	public int getAttrOriginator() {
		return 1420;
	}

	@Override
	public int getReasonAttr() {
        return -1;
	}

	@Override
	public int getChangeOwnerAtt(CMObjectID id) {
		return -1;
	}

	@Override
	public int getDescriptionAttr() {
        return -1;
	}

	@Override
	public IDName[] getAllOwners(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		return null;
	}

	@Override
	public int getCurrentStatusType(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		return 2;
	}

	@Override
	public int getCurStatusID(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		return 6357;
	}

	@Override
	public IDName[] getStatusList(IClientContext hContext, CMObjectID objID,
			int nWorkflowID, boolean bType) throws CMAppException {
		// Two entries: a fixed (0, "Dummy", 0) first, then the first entry of the base list.
		IDName[] defaultList = super.getStatusList(hContext, objID, nWorkflowID, bType);
		IDName[] statusList = new IDName[2];
		statusList[0] = new IDName(0,"Dummy",0);
		statusList[1] = defaultList[0];
		return statusList;
	}

	@Override
	public int[] getPossibleStatusTypeIDs(IClientContext hContext,
			CMObjectID cmObjID) throws CMAppException {
		// Two entries: 0, then the first base status type.
		int[] defaultIDs = super.getPossibleStatusTypeIDs(hContext, cmObjID);
		int[] statusTypeIDs = new int[2];
		statusTypeIDs[0] = 0;
		statusTypeIDs[1] = defaultIDs[0];
		return statusTypeIDs;

	}

    @Override
    public int getProcessID(IClientContext hContext, CMObjectID cmObjID, int stateID) throws CMAppException {
		return 1;
	}

    @Override
    public IBaseClientTable queryBulkTable(IClientContext hContext, CMObjectID id, int versionNumber, String fileID, int startAt, int range) throws CMAppException {
	AttachmentDAO attachDAO = AttachmentDAO.getInstance();
	return attachDAO.queryBulkTable(hContext, id, versionNumber, fileID, startAt, range);
    }

	@Override
	public IBaseRow replaceURL(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
		return null;
	}

	@Override
	public IBaseRow replaceFile(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean includePrivCheck) throws CMAppException {
		// Order: set pid 61, check privilege 39 when requested, refuse deleted objects, find the
		// row, apply checkFileReplace rules, require the row to be on the latest version, then
		// replace and save.
		AttachmentFilesRow row;
		//set the pid
	    request.setPID(61);
		int nRowID;
		int versionNum;
		int tableID;
	    AttachmentServiceFiles fTable;
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tableID = request.getTableID();

		if(includePrivCheck && !hasPriv(hContext, objID, 39,
										0,0, 0)){
			throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
		}
		//Check where deleted already
		if(objID.isDeleted()){
			throw new CMAppException(380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		//get the table instance and try to get row by rowID
		tInfo.addRefreshLockedObject(objID);
		// The table is cast to the files helper, so the request's table ID must map to table 1.
		fTable = (AttachmentServiceFiles)getTable(tableID);
		nRowID = request.getRowID();

		row = (AttachmentFilesRow)fTable.getRow(hContext, objID,
												nRowID);

		// A row ID missing from the table gives error 311.
		if (row == null)
			throw new CMAppException(311,
										PCMessagesI18N.AGILE_BAD_ROWID);

		checkFileReplace(hContext, objID, request);

		// Latest version including the checkout. Files of older versions cannot be replaced.
		versionNum = getLatestVersionNum(hContext, objID, true);

		// Check whether row version is latest version or not
		if (row.getVersionNum() != versionNum)
		{
		    String rowVersionNum = Integer.toString(row.getVersionNum());
		    String fileName = row.getValueByAtt(6303);

			// Error 725 names the file (attribute 6303) and its version.
			throw new CMAppException(725,
										PCMessagesI18N.APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES,
										fileName, rowVersionNum);
		}

		// Replace the file row now
		BaseRow newRow;
		// The helper builds the replacement row, and the base saveRow stores it.
		newRow = fTable.replaceFile(hContext, objID, request, tInfo);
		
		//save the row
		saveRow(hContext, objID, newRow, request, tInfo);
	

	    //Convert to VORow and return it
	    VORow result = newRow.getVORow();
	    return result;
	}

	@Override
	public void doBulkReplace(IClientContext hContext,CMObjectID fromAttachID, RequestAttachmentRow request) throws CMAppException {
		// For each business object in the request: check its file-table new-row privilege and
		// privilege 23, check item site visibility, and if its row exists point that row at the
		// target attachment, version and file through the DAO. Missing rows are skipped without
		// error. rowIDs[i] pairs with bObjID[i].
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		int[] rowIDs = request.getRowIDs();
		CMObjectID[] bObjID = request.getBObjIDs();
		CMObjectID toAttachID = request.getAttachmentID();
		int toVersionNumber = request.getVersionNum();
		String toFileID = request.getFileID();

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(fromAttachID);
		tInfo.addRefreshLockedObject(toAttachID);

		BaseServiceAttachment table;
		int rowID, changeId;
		CMObjectID changeID = null;
		BaseAttachmentRow row;
		IBaseService service = null;
		IItemService itemService = IItemService.INSTANCE;

		// pid 97 and the caller as creator are set once, for all objects.
		request.setPID(97);

		request.setCreateUser(hContext.getUserID());

		for(int i=0; i<bObjID.length; i++){
			service = ServiceLookup.getService(bObjID[i]);

			table = (BaseServiceAttachment)service.getFileTable();
			if ((!table.hasNewRowPriv(hContext)))
				throw new CMAppException(407,
											PCMessagesI18N.APDM_NOPRIV);

			if(!service.hasPriv(hContext, bObjID[i],
					23, 0, 0, 0))
			{
				throw new CMAppException(407,
											PCMessagesI18N.APDM_NOPRIV);
			}

			//perform the site check
			if ((AgAdminData.getBaseClassID(bObjID[i].getObjClass()) == 901))
			{
				// Objects of base class 901 need canSeeItemByUser, or error 518 names the item.
				if (!itemService.canSeeItemByUser(hContext, bObjID[i]))
					throw new CMAppException(518,
										PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE,
										itemService.getNumber(hContext, bObjID[i]));
			}

			rowID=rowIDs[i];

			//check if there is such row
			row = (BaseAttachmentRow)(table.getRow(hContext,bObjID[i], rowID));

			if (row != null)
			{
				changeId = row.getRevID();
				int fileTableID = service.getFileTableID();
				request.setTableID(fileTableID);

				// The revision key is (931, 0) when the row has no revision ID, otherwise (6000,
				// revision ID).
				if(changeId==0)
					changeID = CMObjectID.createCMObjectID(new CMObjectKey(931,0));
				else
					changeID = CMObjectID.createCMObjectID(new CMObjectKey(6000,changeId));

				request.setRevision(changeID);

				//validate
				service.validateAddAttachment(hContext, bObjID[i], request);

				//log a transaction into source change history
				service.logXaction(hContext,bObjID[i],rowID,4,0, changeID);
				tInfo.addRefreshLockedObject(bObjID[i]);
				// History action 4 is logged before the DAO repoints the row and action 17 after
				// it. The file table cache is invalidated so the next read reloads.
				attachDAO.saveDoBulkReplace(hContext, toAttachID, rowID, toVersionNumber, toFileID, bObjID[i], changeID);
				//now update the table, so the cache with table get invalidated
				ObjectAgent.invalidateTable(bObjID[i], fileTableID);

				//log a transaction into target change history
				service.logXaction(hContext,bObjID[i],rowID,17,0, changeID);

				refreshObject(hContext, bObjID[i]);
			}
		}
	}

	@Override
	public int getFileIDByUUID(IClientContext ctx, String uuid) throws CMAppException {
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		return attachDAO.getFileIDByUUID(ctx, uuid);
	}

	@Override
	public int logXaction(IClientContext hContext, CMObjectID objID, int rowID,
            int act, int fileVersion,
            CMObjectID changeID) throws CMAppException
    {
        //add the obj to the commit refresh list
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // Maps the table operation to a history action: 1 to 15, 3 to 17, 4 to 19, 13 to 29,
        // anything else unchanged. Action 174 records all files of fileVersion. Otherwise the row
        // must exist, and its name and version replace the fileVersion argument. Returns 0.
        tInfo.addRefreshLockedObject(objID);
        String details;
        AttachmentFilesRow row;
		String fileName;

		int action ;
		
		//map the table operation to a history action
		switch (act){
		case 1:
			action = 15;
			break;
		case 3:
			action = 17;
			break;
		case 4:
			action = 19;
			break;
		case 13:
			action = 29;
			break;
		default:
			action = act;
		}
		
		// 174 is not in the mapping, so only a caller passing 174 directly reaches this branch.
		if(action == 174 ){
			
			fileName = PCMessagesI18N.APDM_ALL_FILES.resolve();
			
			details = AttachmentUtil.buildVersionDetailsForHistory(fileVersion, fileName,true);
			
		}else{
		
			// Check for the expected rowID
			if (m_attachFiles.loadCachedTable(hContext,objID).getRow(rowID) == null)
				throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
	
			// Error 311 above guarantees the row exists. Its version number overrides the
			// fileVersion argument.
			row =(AttachmentFilesRow)(m_attachFiles.getRow(hContext,objID, rowID));
	
			fileName = row.getCellValueByAtt(6303).getDisplayString();
	
			fileVersion = row.getVersionNum();
	
			details = AttachmentUtil.buildVersionDetailsForHistory(fileVersion, fileName,true);
			// Action 29 (from op 13) also records the view and posts refresh events to where-used
			// objects.
			if (action == 29) {
				m_attachFiles.saveView(hContext,objID, rowID, fileVersion);
				refreshObjectByWhereUsed(hContext,objID);
			}
			
			// URL rows use other actions: op 3 becomes 155, and any op other than 175 or 176
			// becomes 156. For example op 4 on a URL row maps to 19 and then 156.
			if (row.isURL()) {
				if (act == 3)
					action = 155;
				else if(act != 176 && 
						act != 175)
					action = 156;
			}
		}

        //Log this transaction into ChangeHistoryEntry
		logTransaction(hContext, objID, action, details,changeID,tInfo);
		return 0;
    }

	/**
	 * Returns the reference files list of the attachment when the given file
	 * is a 3D file; otherwise returns a list holding a single 0.
	 */
	@Override
	public ArrayList getRefFileList( IClientContext hContext,
	        						 CMObjectID objID,
	        						 CMObjectID changeID,
	        						 CMObjectID attachID,
	        						 int versionNum,
	        						 int page,
	        						 String fileID )
									throws CMAppException
	{

	    // The DAO returns the file name at index 0 and a flags string at index 1. A missing name
	    // or set flag 1 gives error 692.
	    ArrayList fileArray = new ArrayList();
	    ArrayList filesList= new ArrayList();
	    IDFileName idFileName = null;
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        ArrayList result = attachDAO.getFileInfoByID(fileID);
        String fileName = null;
        String flags = null;
        if(result != null)
        {
            fileName = (String)result.get(0);
            flags = (String)result.get(1);
        }

        CMObjectFlags fFlags = new CMObjectFlags( flags );
        // Flag 1 of the file's flags string rejects the file ID in the same way as a missing name.
        if( ( fileName == null ) || ( fFlags.get(1) ) )
        {
            throw new CMAppException( 692, PCMessagesI18N.AGILE_BAD_FILEID );
        }

        //Get 3D File types suported by Visualization
        IDName[] _3DFileTypes = ((Viewer)NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByID(5007))).getValidModelFileTypes();

        //Is the passed file a 3D File
        if( _3DFileTypes != null && is3DFileType(fileName, _3DFileTypes) )
        {
            //Get REF FIles List, So that it can be stored in cache.
            fileArray.addAll( m_attachRef.getRefFilesList(hContext, attachID, false, false) );
        }
        else
        {
            //This is Not a 3D Type, So don't go in to RefFiles Detail.
            filesList.add(new Integer(0));
            // Not a model type, or no model types configured: a list holding the single Integer 0
            // is returned as a marker in place of reference files.
            return filesList;
        }
        // For a model file type, the reference files of attachID from the table-4 helper.
        return fileArray;
	}

	/**
	 * Tells whether the passed file name is a 3D File
	 *
	 * @param  fileName - Name of the file to be verified for 3D type.
	 * @param  _3DFileTypes, Array of the 3D file types supported by Visualization.
	 *
	 * @return  boolean  Returns a boolean value, depending on whether the passed file
	 *                   name has a 3D file extension.
	 */
    @Override
    public boolean is3DFileType( String fileName, IDName[] _3DFileTypes ) throws CMAppException
    {
        //Now check whether the passed fileType is supported by Visualization.
        for(int i = 0; i < _3DFileTypes.length; i++)
        {
            // Compares the extension from getFileType with each configured type, ignoring case.
            if(com.jalvono.util.AttachmentUtil.getFileType(fileName).compareToIgnoreCase(_3DFileTypes[i].getValue()) == 0)
                return true;
        }
        return false;
    }


    @Override
    public boolean canIModifyRedlines(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException
    {
        // Returns true or throws, checking in order: the version exists among checked-in versions,
        // the file belongs to it ("0" passes), for acdflag other than 1 the redline exists and a
        // non-owner holds redline privilege 9 and object privilege 37, the object is not deleted,
        // a redline privilege (9 for acdflag 2, else 4), object privilege 36 or 37, and 36 for
        // acdflag 1.
        boolean canIDoThis = false;

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if (!containVersion(hContext, objID, false, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        if (!containFiles(hContext, objID, fileID, versionNum, false, false)) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = 0;
        int chg_id = 0;

        // acdflag 1 needs no existing redline, so owner checks apply to the other flags only. Item
        // and change IDs are passed as 0.
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);
            if (result == null) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            int owner = ((Integer)result.get(0)).intValue();
            int pRLVersion = ((Integer)result.get(1)).intValue();
            String pRLSession = (String)result.get(2);

            int userID = hContext.getUserID();

            String currentUser = UserHelper.getUserNameByID(userID);
            String ownerName = UserHelper.getUserNameByID(owner);

            // The owner may change their own redline. Others need privilege 9 on the redline's
            // attachment, and 37 on the object below.
            if ((userID != owner) && (!canDoOnReadLine(hContext, RLFileID, 9))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

            if ((userID != owner) && (!hContext.hasPrivilege(37, objID))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

        }

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if (acdflag != 2) {
            if (!canDoOnReadLine(hContext, RLFileID, 4))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        else {
            if (!canDoOnReadLine(hContext, RLFileID, 9)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        // At least one of privileges 36 and 37 is needed whatever the flag. acdflag 1 requires 36
        // itself.
        if ((!hContext.hasPrivilege(36, objID)) && (!hContext.hasPrivilege(37, objID))) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if ((acdflag == 1) && (!hContext.hasPrivilege(36, objID))) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        canIDoThis = true;

        return canIDoThis;
    }

    @Override
    public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException
    {
        // Validates like canIModifyRedlines without the object privilege checks, then writes
        // through the files helper. The result starts with the helper's message code, then holds
        // the stored redline version of replaceMarkUpID for acdflag 2, or 0 for acdflag 1. For
        // example acdflag 1 gives [code, 0].
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if (!containVersion(hContext, objID, false, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        if (!containFiles(hContext, objID, fileID, versionNum, false, false)) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = 0;
        int chg_id = 0;
        IntArray msgCode_RLVer;
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);
            if (result == null) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            int owner = ((Integer)result.get(0)).intValue();
            int pRLVersion = ((Integer)result.get(1)).intValue();
            String pRLSession = (String)result.get(2);

            int userID = hContext.getUserID();

            String currentUser = UserHelper.getUserNameByID(userID);
            String ownerName = UserHelper.getUserNameByID(owner);

            if ((userID != owner) && (!canDoOnReadLine(hContext, RLFileID, 9))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

        }

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        // Only acdflag 3 needs privilege 4 on the redline here.
        if ((acdflag == 3) && (!canDoOnReadLine(hContext, RLFileID, 4)))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObjectInServer(objID);

        int msgCode_RLVer0 = this.m_attachFiles.putFileRedlines(hContext, objID, changeID, acdflag, attachID, versionNum, page, fileID, RLFileID, RLName, RLDescription, RLSession, replaceMarkUpID);

        msgCode_RLVer = new IntArray();
        msgCode_RLVer.add(msgCode_RLVer0);

        // A stored redline version of -1 means the replacing markup is not found (479).
        if (acdflag == 2) {
            int DBRLver = attachDAO.getRedlineVersion(replaceMarkUpID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);

            if (DBRLver == -1) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            msgCode_RLVer.add(DBRLver);
        }

        if (acdflag == 1) {
            msgCode_RLVer.add(0);
        }

        return msgCode_RLVer;
    }

    public IntArray deleteRedLine(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException
    {
        // Same as putFileRedlines_IFS, but privilege 4 on the redline is needed for every acdflag,
        // and user names come from AUser.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if (!containVersion(hContext, objID, false, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        if (!containFiles(hContext, objID, fileID, versionNum, false, false)) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = 0;
        int chg_id = 0;
        IntArray msgCode_RLVer;
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);
            if (result == null) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            int owner = ((Integer)result.get(0)).intValue();
            int pRLVersion = ((Integer)result.get(1)).intValue();
            String pRLSession = (String)result.get(2);

            int userID = hContext.getUserID();

            String currentUser = AUser.getAUserNameByID(userID);
            String ownerName = AUser.getAUserNameByID(owner);

            if ((userID != owner) && (!canDoOnReadLine(hContext, RLFileID, 9))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

        }

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if (!canDoOnReadLine(hContext, RLFileID, 4))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObjectInServer(objID);

        int msgCode_RLVer0 = this.m_attachFiles.putFileRedlines(hContext, objID, changeID, acdflag, attachID, versionNum, page, fileID, RLFileID, RLName, RLDescription, RLSession, replaceMarkUpID);

        msgCode_RLVer = new IntArray();
        msgCode_RLVer.add(msgCode_RLVer0);

        if (acdflag == 2) {
            int DBRLver = attachDAO.getRedlineVersion(replaceMarkUpID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);

            if (DBRLver == -1) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            msgCode_RLVer.add(DBRLver);
        }

        if (acdflag == 1) {
            msgCode_RLVer.add(0);
        }

        return msgCode_RLVer;
    }

    @Override
    public boolean containFiles(IClientContext hContext, CMObjectID objID, String fileID, int versionNumber, boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException
    {
        // a file ID of 0 is accepted without looking at the file list
        if (fileID.equalsIgnoreCase(String.valueOf(0))) {
            return true;
        }

        // File ID "0" has already returned true. Otherwise the ID is matched, ignoring case, in
        // the list for that version, where 9999 means the latest.
        IDFileName[] filesList = getFilesList(hContext, objID, versionNumber, fIncludeCheckout, fIncludeURL);

        for (int i = 0; i < filesList.length; i++) {
            if (fileID.equalsIgnoreCase(String.valueOf(filesList[i].getFileID()))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int[] getAllResetChecksumUsers(IClientContext hContext, CMObjectID objID)
            throws CMAppException
    {
        // Collects the roles assigned (409) to each privilege of type 46, then keeps the users of
        // those roles who hold privilege 40 on the object.
        IntArray adminPrivs = ADPriv.getPrivileges(46);
        IntArray adminRoles = new IntArray();
        for (int i = 0; i < adminPrivs.size(); i++) {
            ADPriv priv = (ADPriv)ADictionary.getInstance().findNodeByID(adminPrivs.get(i));

            IntArray roles = priv.getAssignID(409);

            adminRoles.appendUnique(roles);
        }

        BaseUserDAO baseUserDAO = BaseUserDAO.getInstance();
        IDName[] users = baseUserDAO.getUsersByRoles(adminRoles.toArray());

        IntArray userList = new IntArray();
        for (int i = 0; i < users.length; i++) {
            int userID = users[i].getID();

            // Each candidate is checked in a UserContext built for that user, not in the caller's
            // context.
            IClientContext ctx = new UserContext(userID);
            if (hasPriv(ctx, objID, 40, 0, 0, 0)) {
                userList.add(userID);
            }
        }

        return userList.toArray();
    }

    @Override
    public boolean checkRelationshipsDependencies(IClientContext hContext, int ctrObjType, int ctrObjID, int effObjType, int effObjID)
            throws CMAppException
    {
        return super.checkRelationshipsDependencies(hContext, ctrObjType, ctrObjID, effObjType, effObjID);
    }

    @Override
    public String getPreferredIfsInternalLocator(IClientContext hContext) throws CMAppException
    {
        String ifsURL = null;

        IUserService us = IUserService.INSTANCE;
        // The caller's preferred file server must have a non-blank internal locator, or error 852
        // is raised.
        VOPrefIFS prefIFS = us.getPreferredIFS(hContext.getUserID());

        getServerInfo();

        if ((prefIFS == null) || (prefIFS.getIFSInternalLocator() == null) || (prefIFS.getIFSInternalLocator().trim().length() == 0))
        {
            throw new CMAppException(852, PCMessagesI18N.APDM_PREFERRED_IFS_NOT_SET, "");
        }

        ifsURL = prefIFS.getIFSInternalLocator();

        return ifsURL;
    }

    private void addRefreshLockedObjectsByFileID(IClientContext hContext, String fileID)
            throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // Element 0 of the DAO result is the list of object IDs that share the file, the same
        // layout deleteBadFile reads. Each one is queued for lock-refresh.
        ArrayList al = (ArrayList)attachDAO.getObjectsByFileID(hContext, fileID, true).get(0);
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        Iterator iter;
        CMObjectID id = null;
        for (iter = al.iterator(); iter.hasNext(); ) {
            id = (CMObjectID)iter.next();
            tInfo.addRefreshLockedObject(id);
        }
    }

    @Override
    public ArrayList getObjectsByWhereUsed(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        // Builds the list of objects using this attachment from the cached where-used table.
        IBaseServerTable bTable = this.m_attachWhere.loadCachedTable(hContext, id);
        Iterator iter = bTable.getIterator();
        BaseRow row = null;
        CMObjectKey key = null;
        CMObjectID objID = null;
        ArrayList obj = new ArrayList();
        Map objectMap = new HashMap();
        for (; iter.hasNext(); ) {
            row = (BaseRow)iter.next(); key = row.getObjKey();
            // Rows of class 14890 are skipped. A row ID seen before is skipped too, so two rows
            // with the same ID add one object.
            if (key.getObjClass() == 14890) {
                continue;
            }
            objID = findObjectByID(hContext, key, false);
            // keep only the first object found for each row ID
            if (objectMap.get(String.valueOf(row.getID())) == null) {
                objectMap.put(String.valueOf(row.getID()), objID);
                obj.add(objID);
            }
        }
        return obj;
    }

    @Override
    public void refreshObjectByWhereUsed(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        // Each using object gets a refresh event on its own service's file table ID, not on this
        // service's.
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

        ArrayList objs = getObjectsByWhereUsed(hContext, id);

        CMObjectID objID = null;

        IBaseService service = null;

        int fileTableID = 0;
        for (int i = 0; i < objs.size(); i++) {
            objID = (CMObjectID)objs.get(i);
            service = ServiceLookup.getService(objID);
            fileTableID = service.getFileTableID();

            tInfo.addRefreshTableEvent(objID, fileTableID);
        }
    }

    public void refreshObjectByWhereUsedDesign(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        // Parent IDs come back as strings and are parsed to int, so a non-numeric ID throws
        // NumberFormatException. Each parent's table 11 cache is invalidated as class 2000008297.
        DesignStructureDAO table = DesignStructureDAO.getInstance();
        List pidList = table.getUniqueParentIDListForChild(hContext, id);

        for (int index = 0; index < pidList.size(); index++) {
            ObjectAgent.invalidateTable(new CMObjectID(2000008297, Integer.parseInt((String)pidList.get(index))), 11);
        }
    }

    @Override
    public boolean validFileChecksum(IClientContext hContext, CMObjectID id, int rowID, String ifsURL)
            throws CMAppException
    {
        return true;
    }

    @Override
    public boolean validFileChecksum(IClientContext hContext, CMObjectID attachID, RequestAttachmentRow requestRow)
            throws CMAppException
    {
        return true;
    }

    @Override
    public IBaseRow uploadFile(IClientContext hContext, CMObjectID id, RequestFileRow request)
            throws CMAppException
    {
        // Order: read the row, check privilege 40, resolve the version ID, refuse deleted objects
        // and long descriptions, queue refreshes, save the upload, have the other file servers
        // delete the file ID, set the new checksum, invalidate, re-read the row, and log history
        // action 93.
        RequestFileRow rfr = request;
        int tableID = rfr.getTableID();
        int rowID = rfr.getRowID();
        String fileID = rfr.getFileID();
        int checksum = rfr.getChksum();

        // The row is read from the files helper whatever the request's table ID, while the
        // invalidation below uses that table ID.
        BaseServiceTable table = this.m_attachFiles;

        IBaseRow newRow = table.getRow(hContext, id, rowID);

        if (!hasPriv(hContext, id, 40, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        int versionID = ((AttachmentFilesRow)newRow).getVersionID();
        int versionNumber = ((AttachmentFilesRow)newRow).getVersionNum();

        String oldFileName = ((AttachmentFilesRow)newRow).getValueByAtt(6303);
        String newFileName = request.getFileName();

        // A version ID of 0 on the row falls back to the latest checked-in version ID.
        if (versionID == 0) {
            versionID = getLatestVersionID(hContext, id, false);
        }

        if (id.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if ((request.getDesc() != null) && (request.getDesc().length() > 100)) {
            throw new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, request.getDesc(), "100");
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);

        // Every object sharing the file is queued for lock-refresh as well, since the upload
        // changes their file too.
        addRefreshLockedObjectsByFileID(hContext, fileID);

        saveUploadFile(hContext, id, request, versionID);

        ArrayList allServers = getAllIFS();

        String pref_ifsURL = getPreferredIfsInternalLocator(hContext);

        // collect every file server other than the preferred one
        StringBuffer ifsUrls = new StringBuffer();
        // Joins every non-blank locator other than the preferred one with ";". For example,
        // servers P (preferred), A and "" give "A;".
        for (int i = 0; i < allServers.size(); i++) {
            String o_ifsURL = ((VOPrefIFS)allServers.get(i)).getIFSInternalLocator();
            if ((o_ifsURL != null) && (!o_ifsURL.equals(pref_ifsURL)) && (o_ifsURL.trim().length() != 0))
            {
                ifsUrls.append(o_ifsURL + ";");
            }

        }

        String schemaName = getServerInfo().getSchema();
        // AdminData carries the schema from db.user and the file server credentials from
        // SessionManager. The remote hosts list tells RAService where to delete the file ID.
        AdminData admin = getAdminData(schemaName, SessionManager.getIFSUserName(), SessionManager.getIFSPassword());
        admin.setRmtHosts(ifsUrls.toString());
        RAService ras = new RAService(admin);
        ras.deleteFile(String.valueOf(fileID));

        // The request's checksum is stored with setFlag false.
        resetFileChecksum(hContext, id, fileID, checksum, false);

        ObjectAgent.invalidateTable(id, tableID);

        newRow = table.getRow(hContext, id, rowID);

        String attachmentNumber = ((BaseRow)this.m_attachRow.loadCachedTable(hContext, id).getFirstRow()).getValueByAtt(getNameAttID());
        Integer intVsnNumber = new Integer(versionNumber);
        // The history pattern takes number, version and old name, then number, version and new
        // name.
        Object[] args = { attachmentNumber, intVsnNumber, oldFileName, attachmentNumber, intVsnNumber, newFileName };
        String details = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_UPLOADFILE, args);

        // History action 93 on this attachment, through the long appendHistory form.
        this.m_attachHistory.appendHistory(hContext, id, 0, 93, false, details, null, null, 0, "", false, false, false, null, 0, 0, null);

        return newRow.getVORow();
    }





    /**
     * ** functional support ****************************************************
     */

    /**
     * Delete bad attachment. update the database and the history as well.
     * @param hContext The context.
     * @param id The id of the object.
     * @param rowID The row id.
     * @exception CMAppException The exception.
     */
    @Override
    public void deleteBadFile(IClientContext hContext, CMObjectID id, int rowID)
    throws CMAppException {
        // Order: check privilege 40, find the row (311 if missing), resolve name, file ID and
        // version, queue refreshes, log history 39, clean up every object using the file, delete
        // the file rows and thumbnails, then invalidate table 1 without refreshing.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        // check privilege
        if(!hasPriv(hContext, id, 40, 0, 0, 0)) {
            throw new CMAppException(407,
                                     PCMessagesI18N.APDM_NOPRIV);
        }

        // try to find the row in the table
        IBaseServerTable table;
        AttachmentFilesRow newRow;
        table = m_attachFiles.loadCachedTable(hContext, id);
        newRow = (AttachmentFilesRow) table.getRow(rowID);
        if(newRow == null) {
            throw new CMAppException(311,
                                     PCMessagesI18N.AGILE_BAD_ROWID);
        }

        // get file name and version. used in various places below.
        int colIdx = table.findColumn(6303);
        String fileName = newRow.getValue(colIdx);
        String fileID = newRow.getFileID();
        int versionNumber = newRow.getVersionNum();
        // 9999 means the latest checked-in version.
        if(versionNumber == 9999) {
            versionNumber = getLatestVersionNum(hContext, id, false);
        }

        // register the object and all objects sharing this file for refresh and locking.
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);
        addRefreshLockedObjectsByFileID(hContext, fileID);

        // Record history
        // Delete Bad File: Attachment "{0}" version {1}. Filename "{2}".
        String attachmentNumber = ((BaseRow)m_attachRow.loadCachedTable(hContext, id).getFirstRow())
                .getValueByAtt(this.getNameAttID());
        Object[] args = new Object[] {attachmentNumber, new Integer(versionNumber), fileName};
        String hisdetails = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_DELETEBADFILE, args);
        m_attachHistory.appendHistory(hContext, id, 0, 39, false,
                                      hisdetails, null, null, 0, "", false, false, false, null, 0, 0, null);

        // get all the objects that contain this file
        ArrayList objsInfo = attachDAO.getObjectsByFileID(hContext, fileID, true);
        // The DAO returns four parallel lists: object IDs, revision IDs, row IDs and versions.
        // Index i of each describes one usage of the file.
        ArrayList objIDs = (ArrayList)objsInfo.get(0);
        ArrayList revIDs = (ArrayList)objsInfo.get(1);
        IntArray rowIDs = (IntArray)objsInfo.get(2);
        IntArray versions = (IntArray)objsInfo.get(3);
        // for each object, get corresponding service class and clean up.
        CMObjectID objID = null;
        CMObjectID revID = null;
        IBaseService service = null;
        for(int i=0; i<objIDs.size(); i++) {
            objID = (CMObjectID)objIDs.get(i);
            revID = (CMObjectID)revIDs.get(i);
            int bRowID = rowIDs.get(i);
            int version = versions.get(i);
            // Each usage is handled by its object's own service.
            service = ServiceLookup.getService(objID);

            // different logic for file folder and file attachs
            if(AgAdminData.getSuperClassID(objID.getObjClass()) == 6145) {
                // File folder:
                // check whether it's the last file.
                // if so, set the File Missing flag of the file folder
                boolean isLastFile = m_attachFiles.isLastFile(hContext, objID, fileID);
                // For objects whose superclass is 6145 (this service's object type), the last file
                // of the folder calls setFlag with flag 6 on the attachment id passed in.
                if(isLastFile) {
                    // it's last file, set the flag
                    setFlag(hContext, id, 6, false, tInfo);
                }
            }
            else {
                // Other attachment class:
                // if it is the last attachment for the revision,
                // reset the [table attachments] indicator
                // and call postDeleteAttachment 'clean up' method to cleanup attachment-object relationship
                BaseServiceAttachment attachTable = (BaseServiceAttachment)service.getFileTable();
                boolean isLastAttachment = attachTable.isLastAttachment(hContext, objID, revID, fileID);
                if(isLastAttachment) {
                    // it's the last attachment, clean up various relationship.
                    AttachmentUtilDAO.update_attach_indicator(hContext, objID, revID, 0);
                    // call postDeleteAttachment to do any post clean up for last attachment.
                    attachTable.postDeleteAttachment(hContext, objID, revID, true);
                }

                service.buildFileDetails(hContext, attachmentNumber, fileName, version);
                // log the transaction on the object
                service.logXaction(hContext, objID, bRowID, 19, version, revID);
            }
        }

        // delete related rows in the [attachment file] table
        attachDAO.saveDeleteBadFile(hContext, id, fileID);
        // Thumb Nails to be deleted.
        ThumbnailDAO.getInstance().deleteBadFileThumbnail(fileID);

        // now just invalidate the cache, don't refresh.
        // this will reload the actual records when next time it's accessed.
        invalidateTable(hContext, id, 1);
    }

    /**
     * Resets the checksum of the file in the given row to 0.
     * @param hContext The context.
     * @param id The id of the object.
     * @param rowID The row id.
     * @param ifsURL The IFS location.
     * @exception CMAppException The exception.
     */
    @Override
    public void fixFileChecksum(IClientContext hContext, CMObjectID id, int rowID, String ifsURL)
    throws CMAppException {
        // check privilege
        if(!hasPriv(hContext, id, 40, 0, 0, 0)) {
            // Privilege 40, an existing row, then a checksum reset to 0 without the flag. Objects
            // sharing the file are queued for refresh, and table 1 is invalidated.
            throw new CMAppException(407,
                                     PCMessagesI18N.APDM_NOPRIV);
        }

        // try to find the row in the table
        IBaseServerTable table;
        AttachmentFilesRow newRow;
        table = m_attachFiles.loadCachedTable(hContext, id);
        newRow = (AttachmentFilesRow) table.getRow(rowID);
        if(newRow == null) {
            throw new CMAppException(311,
                                     PCMessagesI18N.AGILE_BAD_ROWID);
        }

        int colIdx = table.findColumn(6303);
        newRow.getValue(colIdx);
        String fileID = newRow.getFileID();
        int versionNumber = newRow.getVersionNum();
        if(versionNumber == 9999) {
            versionNumber = getLatestVersionNum(hContext, id, false);
        }

        // register the object and all objects sharing this file for refresh and locking.
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);
        addRefreshLockedObjectsByFileID(hContext, fileID);

        // Checksum 0 with setFlag false.
        resetFileChecksum(hContext, id, fileID, 0, false);

        invalidateTable(hContext, id, 1);
    }

    /**
     *  update the file size.
     * @param context The context.
     * @param id The id of the object.
     * @param fileID The file id.
     * @param fileSize The new file size.
     */
    private void resetFileSize(IClientContext context,
                                      CMObjectID id,
                                      String fileID,
                                      long fileSize)
        throws CMAppException
     {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.resetFileSize(fileID, fileSize);
     }

    /**
     *  update the database information on the file
     * @param hContext The user context.
     * @param id The object id of the object.
     * @param request The request containing the file information.
     * @param versionID The version id.
     */
    private void saveUploadFile(IClientContext hContext,
                                CMObjectID id,
                                RequestFileRow request,
                                int    versionID)
        throws CMAppException {
        // Passes name, size, checksum, file ID and description from the request, with the resolved
        // version ID, to the DAO.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        String fileName = request.getFileName();
        long fileSize   = request.getFileSize();
        int chksum      = request.getChksum();
        String fileID   = request.getFileID();
        String desc     = request.getDesc();

        // now try to update the record in the database.
        attachDAO.saveUploadFile(hContext, id, fileName, fileSize,
                                 chksum, fileID, desc, versionID);
    }


    /**
     *  update the file checksum, and set the flag if requested.
     * @param hContext The context.
     * @param id The id of the object.
     * @param fileID The file id.
     * @param checksum The new checksum.
     * @param setFlag Whether to set the flag.
     * @return if the reset is successful.
     */
    @Override
    public boolean resetFileChecksum(IClientContext hContext,
                                     CMObjectID id,
                                     String fileID,
                                     int checksum,
                                     boolean setFlag)
        throws CMAppException {

        // setFlag is passed to the DAO as given.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.resetFileChecksum(fileID, checksum, setFlag);
    }

    /**
     * **********************************************************************
     * utilities
     * ********************************************************************
     */

    /**
     * Gets IFS node.
     * @param ifsURL The IFS location
     * @return ADNode The file server node whose locator matches, or null.
     * @exception CMAppException The exception.
     */
    private ADNode getIFSNode(String ifsURL)
        throws CMAppException {

        // Returns null for a null URL or when no file servers exist. Otherwise returns the first
        // node whose property 695 equals the URL exactly.
        ADNode result = null;
        if(ifsURL == null) {
            return result;
        }

        int[] adFileServers = IFSServer.getAllFileServer();
        int cnt = 0;
        ArrayList fileServers = new ArrayList();
        VOPrefIFS prefIFS = null;
        ADNode node = null;

        if(adFileServers == null) {
            // no file servers configured
            return null;
        }
        else {
            cnt = adFileServers.length;
            for (int ii = 0; ii < cnt; ii++) {
                node = ADictionary.getInstance().getNodeByID(adFileServers[ii]);
                String ifsLocator  = node.getProperty(695).getValue(node);
                String ifs  = node.getProperty(470).getValue(node);
                String name = node.getProperty(30).getValue(node);
                String jVue = node.getProperty(471).getValue(node);
                String jVueProxy = node.getProperty(773).getValue(node);

                boolean flag = node.getProperty(40).getBooleanValue();

                if(ifsURL.equals(ifsLocator)) {
                    result = node;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets all the available IFS sites.
     * @return ArrayList of VOPrefIFS.
     * @exception CMAppException Thrown if failed.
     */
    private ArrayList getAllIFS()
        throws CMAppException {

        // Returns null when no file servers exist, otherwise one VOPrefIFS per server node in the
        // order given. Property 695 is the internal locator, trimmed, with null or blank stored as
        // "".
        int[] adFileServers = IFSServer.getAllFileServer();
        int cnt = 0;
        ArrayList servers = new ArrayList();
        VOPrefIFS prefIFS = null;
        ADNode node = null;

        if(adFileServers == null) {
            // no file servers configured
            return null;
        }
        else {
            String internalURL = getServerInfo().getServerURL();
            cnt = adFileServers.length;
            for (int ii = 0; ii < cnt; ii++) {
                node = ADictionary.getInstance().getNodeByID(adFileServers[ii]);
                String ifsLocator  = node.getProperty(695).getValue(node);
                String ifs  = node.getProperty(470).getValue(node);
                String name = node.getProperty(30).getValue(node);
                String jVue = node.getProperty(471).getValue(node);
                String jVueProxy = node.getProperty(773).getValue(node);
                boolean flag = node.getProperty(40).getBooleanValue();
                // use the URL if it exists.
                if(ifsLocator != null && ifsLocator.trim().length() != 0) {
                    ifsLocator = ifsLocator.trim();
                }
                else {
                    ifsLocator = "";
                }

                prefIFS = new VOPrefIFS();
                prefIFS.setName(name);
                prefIFS.setIFSLoc(ifs);
                prefIFS.setJvueLoc(jVue);
                prefIFS.setEnabled(flag);
                prefIFS.setIFSInternalLocator(ifsLocator);
                prefIFS.setjVueProxyURL(jVueProxy);
                servers.add(prefIFS);
            }
        }

        return servers;
    }

    /**
     * Used by file download, Gets the available IFS options.
     * @param hContext The context.
     * @param fileID The file ID.
     * @return java.util.HashMap Available IFS sites (key: VOPrefIFS object; value: File Status).
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public HashMap getAvailableIFS(IClientContext hContext, String fileID)
        throws CMAppException {

        // Returns null when no servers exist. Otherwise the file is looked up (692 if unknown),
        // and every server with a locator is asked for the file's status. Servers reporting status
        // 0 or 1 are kept, keyed by their VOPrefIFS.
        int cnt = 0;
        ArrayList allServers = getAllIFS();
        VOPrefIFS prefIFS = null;
        HashMap servers = new HashMap();
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if(allServers == null) {
            return null;
        }
        else {
            cnt = allServers.size();
            if(!allServers.isEmpty()) {
                int fileStatus = -1;
                ArrayList result = attachDAO.getFileInfoByID(fileID);
                if (result == null) {
                    throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
                }
                // Size and checksum are read at indexes 2 and 3 of the DAO result.
                long fileSize = ((Long)result.get(2)).longValue();
                int checkSum = ((Integer)result.get(3)).intValue();

                String ifsUrl = null;
                for(int ii=0; ii < cnt; ii++) {
                    prefIFS = (VOPrefIFS)allServers.get(ii);
                    ifsUrl = prefIFS.getIFSInternalLocator();
                    if(ifsUrl != null) {
                        // A failing connection or status call skips that server, so the map holds
                        // only the servers that answered with status 0 or 1.
                        try {
                            ContentService cs = IFSLocator.getConnection(ifsUrl, SecurityHelper.getBasicAuthToken());
                            fileStatus = cs.getFileStatus("", fileID);

                            if(fileStatus == 1 || fileStatus == 0) {
                                servers.put(prefIFS, new Integer(fileStatus));
                            }
                        } catch (Exception e) {
                            // swallow all exceptions, continue w/ next ifs
                        }
                    }
                }
            }
        }

        return servers;
    }


    /**
     * Checks whether all files of the given version are valid.
     * @param hContext The context.
     * @param id The id of the object.
     * @param versionNumber The version number.
     * @return if the file is valid.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public boolean isAllFileValid(IClientContext hContext,
                                         CMObjectID id,
                                         int versionNumber)
        throws CMAppException {
        return com.jalvono.pc.cmserver.base.AttachmentUtil.isAllFileValid(hContext, id, versionNumber);
    }


    /**
     * Gets the list of trigger events.
     * @param hContext The context.
     * @param objKey Object Key.
     * @return IDName[].
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey)
            throws CMAppException {
        // Five entries from list 203, with item IDs 1, 5, 6, 7 and 2 in that order.
        IDName[] result;
        result = new IDName[5];
        result[0] = ADList.getListItemByID(203, 1).toIDName();
        result[1] = ADList.getListItemByID(203, 5).toIDName();
        result[2] = ADList.getListItemByID(203, 6).toIDName();
        result[3] = ADList.getListItemByID(203, 7).toIDName();
        result[4] = ADList.getListItemByID(203, 2).toIDName();
        return result;
    }

    /**
     * Gets the lifecycle phases of the object's subclass.
     * @param hContext The context.
     * @param objKey Object Key.
     * @return IDName[] The available list of status.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public IDName[] getStatusIDList(IClientContext hContext, CMObjectKey objKey)
            throws CMAppException {

        // The object's subclass decides the lifecycle phase list.
        CMObjectID objID = findObjectByID(hContext, objKey, false);
        int subClassID = objID.getSubClass();
        return AgAdminData.getLifeCyclePhases(subClassID);
    }

    /**
     * Skips the generic validation for attachment row requests.
     * @param context The context.
     * @param object The object identifier.
     * @param request The request.
     * @param pid The lifecycle phase id.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public void validateUpdate(IClientContext context, CMObjectID object, RequestRow request, int pid)
        throws CMAppException {

        // Attachment row requests skip the base validation entirely. Other requests get it.
        if (request instanceof RequestAttachmentRow) {
            return;
        }

        super.validateUpdate(context, object, request, pid);
    }

    /**
     * Make sure no related objects exist.
     * @param hContext The context.
     * @param objID The object identifier.
     * @return boolean false if it's deletable.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    protected boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        IntRef bTypeRef = new IntRef();
        IntRef bIDRef = new IntRef();
        // When the DAO finds a relationship reference it fills the type and ID refs, the related
        // object's name is looked up, and error 724 names it. Otherwise false.
        if (attachDAO.hasReferenceInRelationshipTable(hContext, objID, bIDRef, bTypeRef)) {
            String name;
            CMObjectID relObjID = new CMObjectID(bTypeRef.get(), bIDRef.get());
            IBaseService relService = ServiceLookup.getService(relObjID);
            name = relService.getObjectName(hContext, relObjID);
            throw new CMAppException(724,
                                     PCMessagesI18N.APDM_CANNOT_DELETE_ATTACHMENT_FOR_RELATIONSHIPS, name);
        }
        return false;
    }

    /**
     * Gets the versions by file ID.
     * @param hContext The context.
     * @param id The id of the object.
     * @param fileID The file id.
     * @return int[] The array of versions.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public int[] getVersionNumbersByFileID(IClientContext hContext, CMObjectID id,
                                           String fileID) throws CMAppException {
        // File ID "0" returns every checked-in version. Otherwise only the versions whose file
        // list (URLs included) contains the ID, ignoring case, highest first. No match gives null,
        // not an empty array.
        int[] versions = getAllVersions(hContext, id, false);
        IDFileName[] idFileName = null;
        IntArray arrayVsn = new IntArray();
        if (fileID.equalsIgnoreCase(String.valueOf(0))) {
            return versions;
        }
        VOTableAttachmentFiles ctb = (VOTableAttachmentFiles)m_attachFiles.loadCachedTable(hContext, id);
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        for (int i = 0; i < versions.length; i++) {
            idFileName = avi.getFilesList(versions[i]);
            if (idFileName != null) {
                for (int j = 0; j < idFileName.length; j++) {
                    if (idFileName[j].getFileID().equalsIgnoreCase(fileID)) {
                        arrayVsn.add(versions[i]);
                        break;
                    }
                }
            }
        }
        if (arrayVsn.isEmpty()) {
            return null;
        }
        return arrayVsn.toArray();
    }

    /**
     * Updates a row.
     * @param hContext The context.
     * @param objID The object id.
     * @param request The request row.
     * @param workRow The table row.
     * @return An IBaseRow The Row for the object.
     * @exception CMAppException Thrown if failed
     */
    @Override
    public IBaseRow updateRow(IClientContext hContext,
                              CMObjectID objID,
                              RequestRow request,
                              BaseRow workRow)
        throws CMAppException {

        IBaseRow result;
        // After the base update the last-modified date is written. For class 2000008297, changes
        // to tables 0, 8 or 9 also invalidate the structure tables of parent designs.
        result = super.updateRow(hContext, objID, request, workRow);

        updateLastModDate(hContext, objID);

        if (objID != null && objID.getObjClass() == 2000008297 && request != null &&
                (request.getTableID() == 0 ||
                 request.getTableID() == 8 ||
                 request.getTableID() == 9)) {
            refreshObjectByWhereUsedDesign(hContext, objID);
        }

        return result;
    }

    /**
     * Update the last modified date by object id.
     * @param hContext The context.
     * @param objID The object id.
     */
    @Override
    public void updateLastModDate(IClientContext hContext, CMObjectID objID)
            throws CMAppException {

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.updateLastModDate(hContext, objID);
    }


    /**
     * Builds a server config from the server properties.
     * @return VOServerConfig The VO.
     */
    private VOServerConfig getServerInfo() {
        // Built from the db.user, db.loc and server.loc properties on every call.
        String schema = ServerConfig.getProperty("db.user");
        String dbServer = ServerConfig.getProperty("db.loc");
        String serverURL = ServerConfig.getProperty("server.loc");

        VOServerConfig config = new VOServerConfig();
        config.setSchema(schema);
        config.setLocation(dbServer);
        config.setServerURL(serverURL);
        return config;
    }

    /**
     * Get an AdminData object.
     * @param schemaName The schema name.
     * @param loginName The login name.
     * @param pwd The password.
     * @return AdminData The admin data.
     */
    private AdminData getAdminData(String schemaName, String loginName, String pwd) {

        AdminData admin = new AdminData();
        admin.setSchema(schemaName);
        admin.setUsername(loginName);
        admin.setPwd(pwd);
        return admin;
    }

    /**
     * Revision attribute ID.
     * @return int -1, there is no revision attribute.
     */
    @Override
    public int getRevAttID() {
        return -1;
    }

    /**
     * Gets the status lifecycle phase attribute.
     * @return int The attribute id.
     */
    @Override
    public int getStatusLCPAttID() {
        // 6390 is the same lifecycle attribute that checkout passes to the DAO and checkin
        // publishes.
        return 6390;
    }

    /**
     * Gets the status name.
     * @param hContext The context.
     * @param cmObjID The CM object id.
     * @param statusID The status id.
     * @return String The status name.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID)
            throws CMAppException {

        if (DEBUG) LOG.debug("getStatusName: " + statusID);
        // Node 3641's property 251 gives the initial status name, returned for status IDs of 0 or
        // less and for IDs with no node.
        String iniName = ADictionary.getInstance().getNodeByID(3641).getPropValue(251);

        if (statusID <= 0) { // use initial status
            return iniName;
        } else {
            ADNode stateNode = ADictionary.getInstance().getNodeByID(statusID);
            if(stateNode != null) {
                return stateNode.getName();
            }
        }
        return iniName;
    }


    /**
     * Builds the list of IFS locators, separated by ";", starting with the preferred one.
     * @param ctx The context.
     * @return The locators, or null if there are no file servers.
     * @throws CMAppException Thrown if failed.
     */
    private String getIfsUrl(IClientContext ctx) throws CMAppException {
        // The preferred locator comes first. Then the other servers' locators follow, skipping the
        // preferred node ID, with only the first blank locator kept as "". For example P preferred
        // and servers P, A, "", "" give "P;A;;".
        int prefID = UserDAO.getInstance().getPreferredIFS(ctx.getUserID());
        int[] adFileServers = IFSServer.getAllFileServer();
        if (adFileServers == null) {
            return null;
        }

        int cnt = adFileServers.length;
        StringBuffer ifsHosts = new StringBuffer();
        ADNode node = null;
        String ifsLocator = null;
        boolean hasBaseURL = false;

        // add the preferred one
        ifsHosts.append(getPreferredIfsInternalLocator(ctx)+";");
        for (int i = 0; i < cnt; i++) {
            node = ADictionary.getInstance().getNodeByID(adFileServers[i]);
            ifsLocator = node.getProperty(695).getValue(node);
            if (prefID == adFileServers[i]) continue;

            if(ifsLocator == null || ifsLocator.trim().length() == 0) {
                if(hasBaseURL) {
                    continue;
                }
                else {
                    hasBaseURL = true;
                    ifsLocator = "";
                }
            }

            ifsHosts.append(ifsLocator + ";");
        }
        return ifsHosts.toString();
    }

    /**
     * copy the attachement info from source object to new object.
     * only the active rows are copied.
     * @param ctx IClientContext
     * @param destID object id of the new object
     * @param srcID object id of old object
     */
    @Override
    public void copyAttachments(IClientContext ctx,
                                CMObjectID destID,
                                CMObjectID srcID) throws CMAppException {
        // For base classes 901 and 10309 the source's latest change decides which rows are active.
        // Other classes pass a null change ID. Each active row is copied with its attach ID, file
        // ID, version number and version ID.
        IBaseService srcService = ServiceLookup.getService(srcID);
        AttachmentDAO dao = AttachmentDAO.getInstance();
        CMObjectID changeID = null;

        // row attachment info for document
        BaseAttachmentRow row = null;
        int versionID = 0;

        int baseClass = AgAdminData.getBaseClassID(srcID.getObjClass());
        if (baseClass == 901 || baseClass == 10309) {
            changeID = ((IBaseRevService)srcService).getLatestChange(ctx, srcID, false);
        }

        if (srcService != null) {
            BaseServiceAttachment fTable = (BaseServiceAttachment)srcService.getFileTable();
            IBaseServerTable fcTable = fTable.loadCachedTable(ctx, srcID);
            for(Iterator iter = fcTable.getIterator(); iter.hasNext(); ) {
                row = (BaseAttachmentRow)iter.next();
                // we only care for the active ones ..
                if (fTable.rowActive(ctx, srcID, changeID, row)) {
                    int attachID = row.getObjID();
                    String fileID = row.getFileID();
                    int versionNum = row.getVersionNum();
                    versionID = row.getVersionID();
                    dao.copyAttachment(destID, attachID, fileID, versionNum, versionID);
                }
            }
        }
    }

    /**
     * get the create date attribute.
     * @return an attribute id
     */
    @Override
    public int getCreateDateAttr() {
        return 6177;
    }

    /**
     * Gets the file details name and URLs.
     * @param hContext The context.
     * @param objID The object identifier.
     * @param fileID The internal name of the file.
     * @param versionNumber The version number
     * @param fIncludeCheckout Include Check Out.
     * @param fIncludeURL Include URL.
     * @return IDFileName.
     */
    @Override
    public IDFileName getFileInfo(IClientContext hContext,
                                   CMObjectID objID,
                                   String fileID,
                                   int versionNumber,
                                   boolean fIncludeCheckout,
                                   boolean fIncludeURL)
    throws CMAppException {
        // 9999 means the latest version honouring fIncludeCheckout. Matching is case-sensitive,
        // and the last matching entry wins. No match gives null.
        VOTableAttachmentFiles ctb = (VOTableAttachmentFiles)m_attachFiles.loadCachedTable(hContext, objID);
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        int vsnNum = versionNumber;
        if(versionNumber == 9999) {
            vsnNum = getLatestVersionNum(hContext, objID, fIncludeCheckout);
        }

        IDFileName[] idFileName = null;
        IDFileName fileInfo = null;
        if (fIncludeURL) {
            idFileName = avi.getFilesList(vsnNum);
        }
        else {
            idFileName = avi.getFilesOnlyList(vsnNum);
        }
        if (idFileName != null) {
            for (int i = 0; i < idFileName.length; i++) {
                if (idFileName[i].getFileID().equals(fileID)) {
                    fileInfo = idFileName[i];
                }
            }
        }
        return fileInfo;
    }

    /**
     * Skips the subscriptions for event type 1 while the publisher is checked out.
     * @param hContext The context.
     * @param publisher The publisher.
     * @param triggerEvent The subscription event.
     * @param prevStatus The previous status.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public void handleSubscriptionsAsPublisher(IClientContext hContext,
                                               CMObjectID publisher,
                                               SubscriptionEvent triggerEvent,
                                               int prevStatus)
    throws CMAppException {
        // Event type 1 is not published while the publisher is checked out. Other events go to the
        // base.
        if(triggerEvent.getEventType() == 1 &&
           isCheckedOut(hContext, publisher)) {
            return;
        }

        super.handleSubscriptionsAsPublisher(hContext, publisher, triggerEvent, prevStatus);
    }

    /**
     * Does nothing after an attachment object is undeleted.
     * @param hContext The context.
     * @param objID The id of the object
     * @param warning The warning.
     */
    @Override
    protected void postUndeleteObject(IClientContext hContext,
                                      CMObjectID objID,
                                      CMWarning warning)
    throws CMAppException {
    }

    /**
     * Check the file path values of the request.
     */
    @Override
    protected void customValidation(IClientContext hContext, CMObjectID objID, IRequest request)
            throws CMAppException {
        // Dirty IDs and values are parallel arrays. Only attribute 6304 values are checked as file
        // paths.
        RequestRow requestRow = (RequestRow)request;
        int[] attIDs = requestRow.getDirtyAttrIDs();
        String[] attValues = requestRow.getDirtyValues();

        for (int i = 0; i < attIDs.length; i++) {
            if (attIDs[i] == 6304) {
                validateFilePath(attValues[i]);
            }
        }
    }




    /** Checks whether the file path contains invalid characters
     *
     * @param path : FilePath
     * @return true : valid file path
     * @throws CMAppException if a path segment contains an invalid character
     */
    @Override
    public boolean validateFilePath(String path)
        throws CMAppException {
      // Null is valid. Segments are split on "\" and "/", and any of : * ? " < > | in a segment
      // gives error 826. For example "dir/a:b" fails, and so does "C:\x", because its segment "C:"
      // holds a colon.
      if (path == null) return true;
      String invalidChar = ":*?"+"\""+"<>|";
      StringTokenizer token = new StringTokenizer( path, "\\/");
      while( token.hasMoreTokens()) {
        String str =  token.nextToken();
        int length = str.length();
        for( int i=0; i< length; i++) {
          char ch = str.charAt(i);
          if (invalidChar.indexOf(ch)!= -1) {
            throw new CMAppException(826, PCMessagesI18N.APDM_INVALID_FILEPATH);
          }
        }
      }
      return true;
    }

    /**
     * Checks if there are any files attached to this object for a given Folder version.
     * A folder_version of 9999 stands for the latest version.
     * @param ctx
     * @param id
     * @param folder_version
     * @param includeCheckout
     * @return true or false
     * @throws CMAppException
     */
    @Override
    public boolean hasFiles(IClientContext ctx,CMObjectID id, int folder_version,boolean includeCheckout) throws CMAppException{
       
        // 9999 is resolved honouring includeCheckout, but hasAnyFile then lists that version with
        // checkout and URLs included.
        if(folder_version == 9999)
            folder_version = getLatestVersionNum(ctx,id,includeCheckout);
        
            return hasAnyFile(ctx, id, folder_version);
    }

    /**
     * Returns the hierarchical view; table 4 is served by the attachment reference.
     * @param ctx
     * @param objectId
     * @param level
     * @param request
     * @return IBaseClientTable
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId, int level, RequestLoadTable request) throws CMAppException {
        // Table 4 comes from the reference helper. Other tables use the base implementation.
        if (request.getTableID() == 4)
        {
            return m_attachRef.getHierarchicalView(ctx, objectId, request, level);
        }
        return super.getHierarchicalView(ctx, objectId, level, request);
    }

    @Override
    public void addCacheFile(String fileId, int changeID, int version, String cacheFileId, String fileName) throws CMAppException {
        // The client context comes from the base class, not from a parameter.
        IClientContext hContext = getClientContext();
        AttachmentDAO dao = AttachmentDAO.getInstance();
        dao.addCacheFile(hContext, fileId, changeID, version, cacheFileId, fileName);
    }

    /**
     * Stores the thumbnail and refreshes the thumbnails of all objects using the file.
     * @param ctx
     * @param fileInfo
     * @param thumbnailID
     * @throws CMAppException
     */
    public void addThumbnail(IClientContext ctx, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailID) throws CMAppException {
        // The thumbnail is stored with type 0. Then each object using the file, in a class that
        // supports thumbnails, gets a refresh of its business object and attachments tab.
        ThumbnailDAO dao = ThumbnailDAO.getInstance();
        dao.addThumbnail(ctx, fileInfo, thumbnailID, 0);
        List<DMSViewerFileInfo> fileUsedlist = dao.getObjectUsedbyFiles(fileInfo);

        for (DMSViewerFileInfo row : fileUsedlist)
        {
            if(!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailSupportedObject(row.getObjectClassID()))
                continue;

            // Folder-type classes use the folder version as the revision. Other classes use the
            // change object ID.
            int rev = ViewerHelper.isFFClass(row.getObjectClassID()) ?
                        row.getFolderVersion() : row.getChangeObjectID();

            IBaseService service = ServiceLookup.getService(row.getObjectClassID());
            RequestRefreshThumbnail request = new RequestRefreshThumbnail();
            request.setChangeID(rev);
            request.setInValidateTab(true);
            request.setRefreshBO(true);
            request.setRefreshAttachmentTab(true);
            CMObjectID rowID = findObjectByID(ctx, row.getObjectClassID(), row.getObjectID());
            service.refreshThumbnail(ctx, rowID, request);
        }
    }

    @Override
    public String getCacheFileId(String fileId, int changeID, int version, String fileName) throws CMAppException {
        AttachmentDAO dao = AttachmentDAO.getInstance();
        return dao.getCacheFileId(fileId, changeID, version, fileName);
    }

    public ThumbnailID getThumbnailID(String fileId, String changeID, int version) throws CMAppException {
        AttachmentDAO dao = AttachmentDAO.getInstance();
        return dao.getThumbnailID(fileId, changeID, version);
    }

    @Override
    public Map getAllCacheID() throws CMAppException {
        AttachmentDAO dao = AttachmentDAO.getInstance();
        return dao.getAllCacheID();
    }

    @Override
    public boolean generateMetaFile(IClientContext ctx, String jvueServer, String username, String cookie, String fileInfo, String fileId) throws CMAppException {
        return false;
    }

    /**
     * Queues a thumbnail generation request.
     * @return an empty String
     * @throws CMAppException
     */
    @Override
    public String generateThumbnail(IClientContext context, CMObjectID object, CMObjectKey changeKey, int fileFolderVersion, String thumbnailID) throws CMAppException {
        // Generates nothing now: the request is queued on ThumbnailGenerationCache and "" is
        // returned.
        int userID = context.getUserID();
        ThumbnailGenerationInfo thumbnailGenerationInfo = new ThumbnailGenerationInfo(context, userID, object, changeKey, fileFolderVersion, thumbnailID);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Pushed into the queue>>>>>" + thumbnailGenerationInfo);
        }
        ThumbnailGenerationCache.push(thumbnailGenerationInfo);
        return "";
    }

    private String addMetaFileToIFS(IClientContext ctx, InputStream inStream) throws CMAppException {
        // Checks the stream into the default file server and returns the new ID. Repository errors
        // are wrapped in CMAppException.
        try {
            ContentService cs = IFSLocator.getFileServer();
            return cs.checkIn("", inStream, 0L, "");
        } catch (RepositoryException e) {
            throw new CMAppException(e);
        }
    }

    /**
     * Returns the internal locator of the preferred IFS, or null if there is none.
     */
    public static String getIfsURL() throws Exception {
        // Asks the user session EJB for the preferred file server with -12345L as the user
        // argument. Returns null when there is none.
        String ifsURL = null;
        UserSession us = (UserSession) ClientBeanLookup.getEjbSessionObject(UserSession.class);
        VOPrefIFS prefIFS = us.getPreferredIFS(-12345L);
        if (prefIFS != null) {
            ifsURL = prefIFS.getIFSInternalLocator();
        }
        return ifsURL;
    }

    /**
     * Returns the URL of the first file server flagged as primary, or null.
     * @param sessionId
     * @return String
     * @throws CMAppException
     */
    @Override
    public String getPrimaryFileServer(long sessionId) throws CMAppException {
        // Looks up the admin session through JNDI and lists the file server nodes. The first whose
        // property 768 has an ID above 0 gives its property 695 value as the URL. Lookup errors
        // are wrapped in CMAppException.
        AdminSession adminSession = null;
        List fnlist = null;
        Object obj = null;
        String primaryServerURL = null;
        try {
            AdminSessionHome adminSessionHome = (AdminSessionHome) getHome(InitialContextHolder.getInitialContext(), "com.jalvono.admin.server.AdminSession");
            adminSession = adminSessionHome.create();
            //get list of all the File-manager nodes.
            fnlist = adminSession.getAllFileServer(-12345L);
        } catch (Exception ee) {
            throw new CMAppException(ee);
        }
        for (int ii = 0; ii < fnlist.size(); ii++)
        {
            INode fsnode = (INode) fnlist.get(ii);
            IDName obj_yesno = null;
            obj_yesno = fsnode.getPropertyValue(-12345L, 768);
            if (obj_yesno.getID() > 0)
            {
                obj = fsnode.getPropertyValue(-12345L, 695);
                break;
            }
        }
        if (obj != null) {
            primaryServerURL = obj.toString();
        }
        return primaryServerURL;
    }

    private EJBHome getHome(Context ctx, String name) throws NamingException {
        // When LoggingProxy is enabled the home is wrapped in its proxy.
        EJBHome home = (EJBHome) ctx.lookup(name);
        if (LoggingProxy.isEnabled()) {
            home = LoggingProxy.createHomeProxy(home);
        }
        return home;
    }

    @Override
    public boolean setFileInfo(IClientContext hContext, String[] fileIDs, String[] inplaceFilePaths) throws CMAppException {
        // A null or empty ID list returns true without calling the DAO.
        if (fileIDs != null && fileIDs.length != 0) {
            return AttachmentDAO.getInstance().setFileInfo(fileIDs, inplaceFilePaths);
        }
        return true;
    }

    /**
     * Lists the files of a business object. Classes 6159 and 2000008297
     * are served by the regular table marshalling.
     * @param hContext
     * @param boID
     * @param request
     * @return IBaseClientTable
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable marshalBusinessObjFilesTable(IClientContext hContext, CMObjectID boID, RequestLoadTable request) throws CMAppException {

        // Classes 6159 and 2000008297 use the regular marshalTable on boID. Other classes go
        // through the files helper's business-object variant, and the result is read-only.
        IBaseClientTable table = null;
        if (boID.getObjClass() == 6159 || boID.getObjClass() == 2000008297 )
        {
            table = marshalTable(hContext, boID, request);
        }
        else
        {
            boolean srvCode = false;
            // get table ID
            int tableID = request.getTableID();
            request.getWarningMask();
            request.getStartAt();
            request.getRange();

            // The table ID must map to the files helper, or the cast fails.
            AttachmentServiceFiles pTable = (AttachmentServiceFiles) getTable(tableID);

            boolean isPrivCheckIncluded = false;
            if(request instanceof RequestLoadAttachmentTable) //Included for Change Object Files handling
            {
                isPrivCheckIncluded = ((RequestLoadAttachmentTable)request).isPrivCheckIncluded();
            }


            if (pTable == null)
            {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }
            else
            {
                if ((tableID >= getTableCtr()))
                {
                    throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
                }
                else
                {
                   // Both privilege tests ask for privilege 11 on boID, so a user without it gets
                   // 407.
                   if(isPrivCheckIncluded)
                   {
                    if (!hasPriv(hContext, boID, 11, 0, 0, 0))
                    {
                        if (!hasPriv(hContext, boID, 11, 0, 0, 0))
                        {
                            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                        }
                        else
                            srvCode = true;
                    }
                    else
                        srvCode = true;
                   }
                   else
                    srvCode = true;



                }
            }



        if (srvCode)
        {
            IBaseServerTable cTable = (IBaseServerTable) pTable.marshalBOFilesTable(hContext, boID, request);
            cTable.setTableWritable(false);
            table = (IBaseClientTable) cTable;
        }}

        return table;
    }
    /**
     * This methods looks up the database to fetch the FileInformationVO
     * @param fileID - FileID is the key to fetch FileInformation.
     * @return FileInformationVO
     * @throws CMAppException
     */
    @Override
    public FileInformationVO lookup(String fileID) throws CMAppException {
          // The DAO stores server IDs in locations, and they are replaced with URLs before the
          // result is returned.
          AttachmentDAO attachDAO = AttachmentDAO.getInstance();
          FileInformationVO fileInfoVO = attachDAO.lookup(fileID);
          if(fileInfoVO != null){
              String fileServerIDs = fileInfoVO.getLocations();
              String fileServerURLs = replaceIDsWithURLs(fileServerIDs);
              fileInfoVO.setLocations(fileServerURLs);
          }
          return fileInfoVO;
    }
    /**
     * This methods looks up the database to fetch the Metafile queue items
     * @param batchSize - Batch size of the queue items.
     * @param nodeID - node the queue items are assigned to
     * @return ArrayList
     * @throws CMAppException
     */
    @Override
    public ArrayList getMetaFilesQueueItems(int batchSize, String nodeID) throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // When the node has fewer than 50 items, unassigned items (null node) are added with the
        // same batch size.
        ArrayList queueItem = attachDAO.getMetaFilesQueueItems(batchSize, nodeID);

        // if we did not get enough files yet, look for files that are not yet assigned to an instance
        if (queueItem.size() < 50) {
            queueItem.addAll( attachDAO.getMetaFilesQueueItems(batchSize, null) );
        }
        return queueItem;
    }
    /**
     * This methods looks up the database to fetch All the Metafile queue items
     * @return ArrayList
     * @throws CMAppException
     */
    @Override
    public ArrayList getAllMetaFilesQueueItems() throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.getAllMetaFilesQueueItems();
    }
    /**
     * This methods adds all the Queue Items specified in the parameter values to the respective table
     * @param items - QueueItem[] to be added to the DB
     * @throws CMAppException
     */
    @Override
    public void addQueueItems(QueueItem[] items, String nodeID) throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // Each item gets a fresh ID from generator 91, as a string, before the DAO insert.
        for (int i=0; i<items.length; i++){
            items[i].setID(getMetaFileID() + "");
        }
        attachDAO.addQueueItems(items, nodeID);
    }
    /**
     * This methods deletes all the Queue Items
     * @throws CMAppException
     */
    @Override
    public void deleteAllQueueItems() throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.deleteAllQueueItems();
    }

    private boolean fileTypeExists(String extension, IDName[] fileTypes) {
      if (fileTypes == null) return false;

      for (int i=0; i< fileTypes.length; i++) {
        if ( fileTypes[i].getValue().equalsIgnoreCase(extension) ) {
          return true;
        }
      }
      return false;
    }

    @Override
    public void updateQueueItems(IClientContext hContext, QueueItem[] items) throws CMAppException {
        // After the DAO update, each item whose status is "ERRORED" (ignoring case) looks up the
        // objects using its file and refreshes their attachments tab thumbnails without refreshing
        // the business object.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.updateQueueItems(items);
        // Invalidate the thumbnail of errored items
        for ( int i=0; i < items.length; i++ ) {
            QueueItem item = items[i];

            String fileName = item.getFileType();
            item.getFileUrl();

            if (item.getStatus().equalsIgnoreCase("ERRORED")){
                List fileUsedlist = null;
                ThumbnailDAO.getInstance();
                // The lookup uses the item's file URL as the file ID and its file type as the
                // name, with version and change set to -1.
                DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();

                fileInfo.setFileName(fileName);
                fileInfo.setFolderVersion(-1);
                fileInfo.setChangeObjectID(-1);
                fileInfo.setFileID(item.getFileUrl());
                fileUsedlist = ThumbnailDAO.getInstance().getObjectUsedbyFiles(fileInfo);
                
                for (Iterator iter = fileUsedlist.iterator(); iter.hasNext();)
                {
                    DMSViewerFileInfo row = (DMSViewerFileInfo) iter.next();

                    if(!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailSupportedObject(row.getObjectClassID()))
                        continue;

                    int rev = com.jalvono.ui.pcm.viewer.ViewerHelper.isFFClass(row.getObjectClassID()) ?
                                row.getFolderVersion() : row.getChangeObjectID();

                    IBaseService service = ServiceLookup.getService(row.getObjectClassID());
                   RequestRefreshThumbnail  request = new RequestRefreshThumbnail();
                   request.setChangeID(rev);
                   request.setInValidateTab(true); 
                   request.setRefreshBO(false); 
                   request.setRefreshAttachmentTab(true);
                   // refresh the thumbnail
                   CMObjectID rowID = findObjectByID(hContext, row.getObjectClassID(), row.getObjectID());
                   service.refreshThumbnail(hContext, rowID, request);
                }
            }
        }
    }
    /**
     *
     * @param fileServerIDs comma separated fileserver IDs
     * @return a comma separated String of FileServer URLs
     * @throws CMAppException
     */
    private String replaceIDsWithURLs(String fileServerIDs) throws CMAppException
    {
       // Turns a comma list of server IDs into their URLs, each followed by a comma. For example
       // "3,7" gives "url3,url7,". IDs not among enabled servers are dropped, and a non-numeric ID
       // throws NumberFormatException.
       StringBuffer sBuf = new StringBuffer();
       HashMap fileServersMap = getAllFileManagers();

       String[] ids = split(fileServerIDs, ",");
       if(ids != null && ids.length > 0)
       {
           for(int i=0; i<ids.length;i++){
            long fileServerID = new Long (ids[i]).longValue();
            Iterator it = fileServersMap.keySet().iterator();
            while(it.hasNext()){
                Long id = (Long)it.next();
                if(id.longValue() == fileServerID){
                    String fileServerLocation = (String)fileServersMap.get(id);
                    sBuf.append(fileServerLocation).append(",");
                }
            }
          }//for
        }//if
        return sBuf.toString();
    }

    private String[] split(String str, String delim)
    {
      if(str == null || delim == null) return null;

      // StringTokenizer drops empty tokens, so "3,,7" gives two values.
      StringTokenizer t = new StringTokenizer(str, delim);
      String[] values = new String[t.countTokens()];
      int i = 0;
      while(t.hasMoreTokens()){
        values[i] = t.nextToken();
        i++;
      }
      return values;
    }
    /**
     * This method is to have mapping with fileServerID vs all the FileServers(for this case it can be URL)
     * @return HashMap containing ID vs fileServer URL
     * @throws CMAppException
     */
    private HashMap getAllFileManagers() throws CMAppException
    {
      // Maps node ID to locator (property 695) for servers whose property 40 has an ID above 0.
      // Any Throwable is wrapped in CMAppException.
      HashMap fileManagerMap = new HashMap();
      try {
        AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
        AdminSession adminSession = adminSessionHome.create();

        //get list of all the File-manager nodes.
        List fnlist = adminSession.getAllFileServer(-12345L);
        //traverse through the list to find all the File-manager nodes.
        for (int ii=0; ii < fnlist.size(); ii++)
        {
            INode fsnode = (INode) fnlist.get(ii);

          IDName obj = null;
          IDName obj_yesno = null;
          obj_yesno = fsnode.getPropertyValue(-12345L,40);

          if (obj_yesno.getID() > 0)
          {
            obj =fsnode.getPropertyValue(-12345L,695);
            if(obj != null){
                long id = fsnode.getID();
                String value = obj.getValue();
                fileManagerMap.put(new Long(id), value);
            }
          }//end of if
        }//end of for loop
        return fileManagerMap;
      }//end of try block
      catch(Throwable e){
          throw new CMAppException(e);
      }
    }

    /**
     * This methods looks up the database to persist/create the FileInformationVO
     * @param fileInformationVO FileInformationVO to be persisted
     * @throws CMAppException
     */
    @Override
    public void persist(FileInformationVO fileInformationVO) throws CMAppException{
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        String FMWebServiceURL = fileInformationVO.getLocations();
        // The URL becomes a server ID before storing. An unknown URL stores null.
        String fileServerIDs = getFileServerLocationID(FMWebServiceURL);
        fileInformationVO.setLocations(fileServerIDs);
        attachDAO.persist(fileInformationVO);
    }
    /**
     * This methods will return the next ID required for creating the FileInformationVO Object
     * @return int metafile ID
     * @throws CMAppException
     */
    public int getMetaFileID() throws CMAppException {
         return IDGenerator.getNextID(91);
    }
    /**
     * This methods is to get the locale information about specified user.
     * @param username login name of the user
     * @return String represents the locale of the specified user
     * @throws CMAppException
     */
    @Override
    public String getLocale(String username) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.getLocale(username);
    }
    /**
     * A method to convert a fileserver URL to ID
     * @param fileServerLocation
     * @return the fileserver ID, or null if not found
     */
    private String getFileServerLocationID(String fileServerLocation) throws CMAppException{

      // Matches one URL, ignoring case, against enabled servers and returns the first match's ID
      // as a string, or null.
      if (fileServerLocation == null) return null;

      HashMap fileManagersMap = getAllFileManagers();
      Iterator it = fileManagersMap.entrySet().iterator();
      boolean found = false;
      Long key = null;
      while( it.hasNext() ) {
        Map.Entry entry = (Map.Entry)it.next();
        key = (Long)entry.getKey();
        String url = (String)entry.getValue();
        if( url.equalsIgnoreCase(fileServerLocation)) {
          found = true;
          break;
        }
      }
      if (found) {
        return String.valueOf(key);
      }
      return null;
    }
    /**
     * This method persist the FileInformationVO into db and also do convertions of FileServer URLs to the ID's
     * @param fileInfoVOs array of FileInformationVO to be persisted
     * @throws CMAppException
     */
    @Override
    public void upgradeFileInfo(FileInformationVO[] fileInfoVOs) throws CMAppException{
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        for(int i=0; i<fileInfoVOs.length;i++){
            String FMWebServiceURL = fileInfoVOs[i].getLocations();
            String fileServerIDs = getFileServerLocationID(FMWebServiceURL);
            fileInfoVOs[i].setLocations(fileServerIDs);
            attachDAO.persist(fileInfoVOs[i]);
        }
    }
    /**
     * This method is for removing the vaults of an IFS.
     * @param ifsURL represents the IFS URL
     * @throws CMAppException
     */
    @Override
    public void removeVaults(String ifsURL) throws CMAppException {
      AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
      // Vaults are read before the DAO removes them so the history can describe each one.
      VaultConfigVO[] vaults = getVaultConfiguration(ifsURL);
      attachDAO.removeVaults(ifsURL);
      logRemoveVaultsHistory(vaults, ifsURL);
    }
    public void removeIFS(int ifsNodeIDs[]) throws CMAppException, NamingException, RemoteException, CreateException{
            // For each node: read its URL, delete the node, then remove that URL's vaults. The URL
            // must be read before the node is deleted.
            AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
            AdminSession adminSession = adminSessionHome.create();
            //Removing the File and corresponding Vault relation ship.
            for(int i=0; i<ifsNodeIDs.length ; i++ ){
                    INode node = adminSession.getNode(-12345L,ifsNodeIDs[i]);
                    String ifSURL = getIFSURL(ifsNodeIDs[i]);
                      // delete the node.
                    adminSession.deleteNode(-12345L,node.getAdminID());
                     //Removing the vaults which belong to this IFS.
                     removeVaults(ifSURL);
            }//end of for loop
    }
    /**
     * This property is for getting the IFS URL.
     * @param ifsNodeID represents the IFS node id
     * @return: returns the String representing the IFS URL
     * @throws CMAppException
     * @throws NamingException
     * @throws java.rmi.RemoteException
     * @throws javax.ejb.CreateException
     */
    public String getIFSURL(int ifsNodeID) throws CMAppException, NamingException, RemoteException, CreateException{
        AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
        AdminSession adminSession = adminSessionHome.create();

        String IFSURL=null;
        try{
            // Property 695 of the node. Any error leaves the result null.
            IProperty prop  =  adminSession.getProperty(-12345L, ifsNodeID, 695);
            if(prop!=null){
            IDName idName = prop.getValue();
            if(idName!=null)
                IFSURL=  idName.getValue();
            }

        }catch(Exception e){ }
        return IFSURL;
    }
    /**
     * This method returns the VaultConfiguartion as an array of VaultConfigVO.
     * @param ifsURL FileServer URL
     * @return VaultConfigVO[]
     * @throws CMAppException
     */
    @Override
    public VaultConfigVO[] getVaultConfiguration(String ifsURL) throws CMAppException{
            AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
            return attachDAO.getVaultConfiguration(ifsURL);
    }
    /**
     * This method is to add a new vault to an existing FM configuration.
     * @param fileServerIntLocURL
     * @param description
     * @param category
     * @param vaultType
     * @param baseStorageDir
     * @param purgeDir
     * @throws CMAppException
     */
    @Override
    public void addVault(String fileServerIntLocURL, String description, String category, String vaultType, String baseStorageDir, String purgeDir) throws CMAppException {
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        attachDAO.addVault(fileServerIntLocURL, description, category, vaultType,baseStorageDir, purgeDir);
        // History is logged after the DAO add, through logAddVaultHistory.
        logAddVaultHistory(fileServerIntLocURL, description, category, vaultType,baseStorageDir, purgeDir);
    }
    /**
     * This method is to  get the preferred encoding of user
     * @param username login name of the user
     * @return String of user encoding
     * @throws CMAppException
     */
    @Override
    public String getUserEncoding(String username) throws CMAppException{
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        return attachDAO.getUserEncoding(username);
    }
    @Override
    public String[] getFileNamesForFileIDs(String[] fileIDs) throws CMAppException{
            AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
            List l = Arrays.asList(fileIDs);
            ArrayList fileIDList = new ArrayList(l);
            return attachDAO.getFileNamesForFileIDs(fileIDList);
    }
    @Override
    public String[] getDeadFiles(String[] fileIDs) throws CMAppException{
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        List l = Arrays.asList(fileIDs);
        ArrayList fileIDList = new ArrayList(l);
        return attachDAO.getDeadFiles(fileIDList);
}

	
	


	//########################################
	//
	// Method to build checkout details in history
	//
	//########################################

	/**
	 * Builds the localized checkout detail text for history, one entry per language.
	 */
	@Override
	public String buildCheckoutDetails(   IClientContext hContext
			,String[] fileIDs
			,String attachmentNumber
			,CMObjectID attachID
			,int rowVersion
			,String checkoutDir) throws CMAppException
	{

		// One entry per language: the version's file names whose IDs are in fileIDs, joined by
		// commas, then "[number ]V n" and either "  <names>  " plus the checked-out-to text and
		// directory, or the folder-checked-out text. Each entry is prefixed by HISTORY_PATTERN,
		// language ID and ":", and a closing pattern follows. For example "PATTERN1:V 3  <a.txt>
		// ...dir PATTERN".
		IDName[] languages = AdminUtil.getLanguages();
		String detail = "";
		for(int ii=0;ii<languages.length;ii++)
		{
			IDName language                 = languages[ii];
			int langID                 = language.getID();

			Locale locale                   = AdminUtil.getLocaleById(langID);

			StringBuffer    fileNames                    = new StringBuffer();
			// The version info is read again for each language.
			AttachmentVersionInfo attachVersionInfo  = getVersionInfo(  hContext
					,attachID);
			IDFileName[] filesInFolder   = attachVersionInfo.getFilesList(rowVersion);

			List filesToBeCheckoutOut = new ArrayList();
			if (fileIDs != null && fileIDs.length > 0)
			{
				for( int i = 0; i < fileIDs.length; i++ )
				{
					filesToBeCheckoutOut.add(fileIDs[i]);
				}
			}
			if (filesInFolder != null && filesInFolder.length > 0)
			{
				for( int i = 0; i < filesInFolder.length; i++ )
				{
					if ( filesToBeCheckoutOut.contains( filesInFolder[i].getFileID() ) )
					{
						fileNames.append(filesInFolder[i].getValue()).append(",");
					}
				}
			}
			// Removes the last comma. With no matching file the details are null.
			String fileNameDetails = (fileNames.lastIndexOf(",") != -1)
					? fileNames.substring(0,fileNames.lastIndexOf(",") )  //truncating last comma
							: null;

					fileNames.setLength(0);
					if (attachmentNumber != null) fileNames.append(attachmentNumber).append(" ");
					fileNames.append("V ").append(rowVersion);

					if (checkoutDir != null)
					{
						if (fileIDs != null && fileIDs.length > 0)
						{
							fileNames.append("  <").append(fileNameDetails).append("> ").append(" ");
							fileNames.append((new LocalizedMessage(PCMessagesI18N.APDM_FILES_CHECKED_OUT_TO)).getMessage(locale)).append(checkoutDir);
							fileNames.append(" ");
						}
						else
						{
							fileNames.append(" ");
							fileNames.append((new LocalizedMessage(PCMessagesI18N.APDM_FILE_FOLDER_CHECKED_OUT)).getMessage(locale)).append(" ");
						}

					}else
					{
						fileNames.append(" ");
						fileNames.append((new LocalizedMessage(PCMessagesI18N.APDM_FILE_FOLDER_CHECKED_OUT)).getMessage(locale)).append(" ");
					}


					// Entries are concatenated in language order into one string that LocaleUtil's
					// history pattern can split.
					detail = detail + LocaleUtil.HISTORY_PATTERN + langID + ":" + fileNames.toString();
		}
		if (!detail.equals("")) {

			detail = detail + LocaleUtil.HISTORY_PATTERN;
		}
		return detail;

	}


	/**
	 * Goes through all the available file servers and collects the files that none of them holds.
	 * @return the info of all the files that do not exist on any IFS server.
	 */
	@Override
	public List getBadFiles()
			throws CMAppException {
		// For each file ID from the DAO, the enabled servers are asked in turn until one reports
		// the file. A connection error counts as not found on that server. IDs found nowhere are
		// sent back to the DAO for their info.
		ArrayList list = new ArrayList();
		ArrayList fileInfoList = new ArrayList();
		HashMap allFileServers = getAllFileManagers();
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		HashSet fileIDset = attachDAO.getAllFileIDs();
		Iterator it = fileIDset.iterator();
		while(it.hasNext())
		{
			boolean found = false;
			Long fileID = (Long) it.next();
			String strFileID = String.valueOf(fileID);
			Iterator it2 = allFileServers.values().iterator();
			while (it2.hasNext())
			{
				String ifsUrl = (String) it2.next();
				try {
					ContentService cs = IFSLocator.getConnection(ifsUrl,SecurityHelper.getBasicAuthToken());
					found = cs.fileExists("",strFileID);
				} catch (Exception ee)
				{
					ee.printStackTrace();
				}
				if (found) break;
			}
			if (!found)
			{
				list.add(strFileID);
			}

		}
		fileInfoList = attachDAO.getBadFileInfoByID(list);
		return fileInfoList;
	}

	@Override
	public List getBadRedLineFiles()
			throws CMAppException {
		ArrayList list = new ArrayList();
		ArrayList fileInfoList = new ArrayList();
		HashMap allFileServers = getAllFileManagers();
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		HashSet redLinesSet = attachDAO.getAllRedLineFiles();
		Iterator it = redLinesSet.iterator();
		while(it.hasNext())
		{
			boolean found = false;

			String fileID = (String) it.next();
			int index = fileID.indexOf(".");
			// Redline IDs may carry an extension. Only the part before the first dot is checked,
			// but the full ID is reported. For example "123.mkd" checks "123".
			String redLineID = (index < 0) ? fileID : fileID.substring(0, index);
			Iterator it2 = allFileServers.values().iterator();
			while (it2.hasNext())
			{
				String ifsUrl = (String) it2.next();
				try {
					ContentService cs = IFSLocator.getConnection(ifsUrl,SecurityHelper.getBasicAuthToken());
					found = cs.fileExists("",redLineID);
				} catch (Exception ee)
				{
					ee.printStackTrace();
				}
				if (found) break;
			}
			if (!found)
			{
				list.add(fileID);
			}

		}
		fileInfoList = attachDAO.getBadFileInfoByID(list);
		return fileInfoList;
	}

	/**
	 * Runs the FTS upgrade and stores the content URLs it returns.
	 */
	@Override
	public void upgradeFTS()
			throws CMAppException {
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();

		HashMap idURLMap = attachDAO.upgradeFTS();
		// Content URLs are written only when the upgrade returned any.
		if(idURLMap.size()>0)
		{
			attachDAO.updateContentURL(idURLMap);

		}

	}



	//Builds the history detail from the related object's name before logging
	@Override
	protected void logROHistory(IClientContext    hContext,
			CMObjectID                objID,
			CMObjectID                relObjID,
			int                     eventType,
			String                    detail) throws CMAppException
	{

		String relObjName                           = null;
		IBaseService baseService					= null;
		RequestLoadTable request					= null;
		IBaseClientTable  coverPageTable            = null;
		int nameAttribute                           = 0;

		baseService = ServiceLookup.getService(relObjID);
		// The related object's name is read from its cover page (table 0) through its own service.
		request = new RequestLoadTable(0,new CMWarning(), 0, 0, relObjID, null, 0);
		coverPageTable = baseService.marshalTable(hContext, relObjID, request);
		nameAttribute = baseService.getNameAttID();
		if(coverPageTable != null)
			relObjName = coverPageTable.getValueByAtt(nameAttribute, 0);

		String[] args = {relObjName};

		// Events 90 and 92 replace the detail with the localized added or deleted text. Other
		// events keep the given detail.
		switch(eventType)
		{
		case 90:
			detail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.HISTORY_ADDED_RELATEDOBJECT, args);
			break;

		case 92:
			detail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.HISTORY_DELETED_RELATEDOBJECT, args);
			break;
		}
		super.logROHistory(hContext, objID, relObjID, eventType, detail);
	}



	/*
	 * attachments don't have autonumbers
	 */

	@Override
	protected int getLatestAutoNumberID(int subclass) throws CMAppException
	{
		return 0;
	}

	/**
	 * Validates a file replace against the file type match rule and the allowed upload file types.
	 *
	 **/
	private boolean checkFileReplace(IClientContext    hContext, CMObjectID attachID, RequestFileRow request) throws CMAppException {

		// Rule 767 governs file type changes. The check is skipped when warning 909 is overridden
		// or the rule is 1. Then the row must exist and upload types are checked as in addFile. A
		// type change is an error (908) under rule 2 and an overridable warning (909) under rule
		// 3. Other rules allow it.
		int rule = AgAdminData.getBusinessRule(hContext, 767);

		if( !request.getWarningMask().isSet( 909 )
				&& rule != 1)
		{
			//check if the file types match only if the rule is enabled, and this warning is not overridden

			BaseRow row = getFileTable().getRow(hContext, attachID,request.getRowID());
			//get current file type
			if(row == null)
			{
				throw new CMAppException(311,
						PCMessagesI18N.AGILE_BAD_ROWID);
			}

			VOCell oldFileTypeCell  = row.getCellValueByAtt(6305);
			// A missing cell or value counts as "". Comparison ignores case, so "PDF" and "pdf"
			// match.
			String oldFileType = (oldFileTypeCell == null) ? "" : oldFileTypeCell.getValueString();
			if( oldFileType == null )
			{
				oldFileType = "";
			}

			//get new file Type
			String newFileType = AttachmentUtil.getFileType(request.getFileName());
			if( newFileType == null )
			{
				newFileType = "";
			}

			if(isControlUploadFileTypesEnabled())
			{
				List<String> validTypes  = getValidUploadFileTypes();
				String fName             = request.getFileName();
				int last                 = fName.lastIndexOf(".");
				String fType             = "nofileext";
				if(last > 0)
				{
					fType          = fName.substring(last+1);
				}
				if(!isValidUploadFileTypes(fType,validTypes))
				{
					throw new CMAppException(1127,
							PCMessagesI18N.APDM_UPLOAD_FILETYPE_INVALID_ADD);
				}
			}
			// throw exception or warning if file type is different
			if( !oldFileType.equalsIgnoreCase( newFileType ))
			{
				if( rule == 	2 )
				{
					throw new CMAppException(   908
							,PCMessagesI18N.APDM_FOLDERFILETYPENOTMATCH);
				}
				else if( rule == 3 &&
						!request.getWarningMask().isSet( 909 ) )
				{
					CMAppException e = new CMAppException(  909
							,PCMessagesI18N.APDM_FOLDERFILETYPENOTMATCH_WARNING);

					// The exception carries options from the context, so the caller can resend
					// with 909 set to override.
					e.setOptions(hContext);
					throw e;
				}
			}
		}
		return true;
	}

	/*
	 * Returns the preview pane data for the latest version.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
			throws CMAppException {
		// A null version means the latest, checkout included.
		return getPreviewPaneData(hContext, cmObjectID, rowId, null);
	}

	/**
	 * Returns a PreviewVO object which has the cover page, Files and Where used table data,
	 * the folder versions with their revisions and the rule info.
	 *
	 * The tables are loaded for the given version number, or for the latest one when it is null.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId,Integer versionNum, boolean displayAllVersions) throws CMAppException {

		// Builds the preview in this order: the filtered cover page, the filtered files table if
		// visible, the where-used tables 6 and 12 for class 2000008297, the version list with
		// revisions, then the rule info. Only the rule lookup catches errors.
		int classID = cmObjectID.getObjClass();
		PreviewVO pVO = new PreviewVO();
		ArrayList IBaseClientList = new ArrayList(5);
		int versionNumber = (versionNum==null)?getLatestVersionNum(hContext, cmObjectID,true):versionNum;
		RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable( 0,
				new CMWarning(), 0, 0, 0, versionNumber);
		IBaseClientTable foldCoverPagetable = marshalTable(hContext, cmObjectID, requestLoadTable);
		// The cover page keeps only the attributes listed by getFileFolderAttributes.
		IBaseClientTable folderCoverPagetable = filterIBaseClientTable(hContext, cmObjectID, foldCoverPagetable, getFileFolderAttributes());

		IBaseClientTable foldFilesTable = null;
		// The files table is added only when the class shows table 1. Its admin column info is
		// kept, while the shown columns are limited to getFilesAttributes.
		if (AgAdminData.isTableVisible(classID,1)) {
			RequestLoadAttachmentTable requestLoadAttachmentTable = new RequestLoadAttachmentTable( 1
					, null, 0, 0, 0, versionNumber);
			foldFilesTable = marshalTable(hContext, cmObjectID, requestLoadAttachmentTable);
			foldFilesTable = filterIBaseClientTable(hContext, cmObjectID, foldFilesTable, null);
			((VOTable)foldFilesTable).setTableWritable(isTableWritable( hContext
					, cmObjectID
					, foldFilesTable.getTableID()
					, null
					, null));
			((VOTable)foldFilesTable).setAdminColumnInfo(foldFilesTable.getColumnInfo());
			((VOTable)foldFilesTable).setColumnInfo(getFilteredColumnInfo( hContext, cmObjectID, foldFilesTable, getFilesAttributes()));

			if(foldFilesTable != null) {
				foldFilesTable.getColumnInfo().setTableName(AgAdminData.getTableName(classID,
						1));
			}
		}
		int i = 0;
		if (folderCoverPagetable != null) {
			IBaseClientList.add(i++, folderCoverPagetable);
		}
		if (foldFilesTable != null) {
			IBaseClientList.add(i++, foldFilesTable);
		}
		if(classID == 2000008297) {
			RequestLoadAttachmentTable requestLoadAttachmentTable = new RequestLoadAttachmentTable(
					6, null, 0, 0, 0, versionNumber);
			// Both where-used tables load without the privilege check. Table 12 can show all
			// versions.
			requestLoadAttachmentTable.setIncludePrivCheck(false);
			IBaseClientTable attachWhereUsedTable = marshalTable(hContext, cmObjectID, requestLoadAttachmentTable);
			attachWhereUsedTable = filterIBaseClientTable(hContext, cmObjectID, attachWhereUsedTable, null);
			requestLoadAttachmentTable = new RequestLoadAttachmentTable(12, null, 0, 0, 0, versionNumber);
			requestLoadAttachmentTable.setIncludePrivCheck(false);
			requestLoadAttachmentTable.setDisplayAllVersions(displayAllVersions);
			IBaseClientTable designWhereUsedTable = marshalTable(hContext, cmObjectID, requestLoadAttachmentTable);
			designWhereUsedTable = filterIBaseClientTable(hContext, cmObjectID, designWhereUsedTable, null);
			if (attachWhereUsedTable != null) {
				IBaseClientList.add(i++, attachWhereUsedTable);
			}
			if (designWhereUsedTable != null) {
				IBaseClientList.add(i++, designWhereUsedTable);
			}
		}
		pVO.setIBaseClientList(IBaseClientList);
		int[] folderVersions = getAllVersions(hContext, cmObjectID, true);
		List folderVersionsList = new ArrayList();
		Map versionToRev = new HashMap();
		for (int ctr = 0; ctr < folderVersions.length; ctr++) {
			// Class 2000008297 leaves version 0 out. For example [3,2,0] lists 3 and 2.
			if (!(cmObjectID.getObjClass() == 2000008297 && folderVersions[ctr] == 0)) {
				RequestLoadTable tempRequestLoadTable = new RequestLoadAttachmentTable( 0,
						new CMWarning(), 0, 0, 0, folderVersions[ctr]);
				IBaseClientTable tempCoverPagetable = marshalTable(hContext, cmObjectID, tempRequestLoadTable);
				String revision = "";
				// The revision (2000008685) is used only when the column exists, is readable on
				// the first row and is not null. Otherwise it is "".
				if(tempCoverPagetable.findColumn(2000008685)!=-1
						&&	tempCoverPagetable.getRowByIndex(0).getCellReadability(tempCoverPagetable.findColumn(2000008685))
						&&	!tempCoverPagetable.getCellValueByAtt(2000008685, 0).isNull()) {
					revision = tempCoverPagetable.getCellValueByAtt(2000008685, 0).toString();
				}
				else {
					revision = "";
				}
				versionToRev.put(new Integer(folderVersions[ctr]), revision);
				folderVersionsList.add(new Integer(folderVersions[ctr]));
			}
		}

		pVO.setFolderVersionList(folderVersionsList);
		pVO.setVersionToRev(versionToRev);

		RelationshipsRule relationshipsRule = new RelationshipsRule();
		try {
			VOCellRule ruleInfo;
			ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);

			// A default RelationshipsRule is stored when the rule info or either of its objects is
			// missing.
			if (ruleInfo != null) {
				if (ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null)
					relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo
							.getEffObj().getKey());
			}
			pVO.setRelationshipRule(relationshipsRule);
		}
		catch (CMAppException ee) {
			// Error 407 only marks the rule unreadable. Any other error becomes a VOCellRule
			// holding its message.
			if (ee.getErrorID() == 407) {
				pVO.setReadRule(false);
			}
			else {
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}

		}
		return pVO;
	}

	/*
	 * Returns the preview pane data for the given version without displaying all versions.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID,   int rowId, Integer versionNum)
			throws CMAppException {
		return getPreviewPaneData(hContext, cmObjectID, rowId, versionNum, false);
	}

	private IntArray getFileFolderAttributes() {
		// Cover page attribute IDs kept in the preview, in display order.
		IntArray attArray = new IntArray();
		attArray.add(6173);
		attArray.add(6175);
		attArray.add(6390);
		attArray.add(6174);
		attArray.add(7951);
		attArray.add(6178);
		attArray.add(6389);
		attArray.add(6184);
		attArray.add(6177);
		attArray.add(2000008316);
		attArray.add(2000008317);
		attArray.add(2000008686);
		attArray.add(2000009374);
		attArray.add(2000009487);
		attArray.add(2000008554);
		return attArray;
	}

	private IntArray getFilesAttributes() {
		// Files table attribute IDs kept in the preview.
		IntArray attArray = new IntArray();
		attArray.add(2000008565);
		attArray.add(6303);
		attArray.add(6181);
		attArray.add(6148);
		return attArray;
	}

	@Override
	public int getRelationshipsTableID() {
		return 10;
	}

	/**
	 * Loads the file versions table of a business object. A request on class 6159 is loaded
	 * as a plain table.
	 */
	@Override
	public IBaseClientTable marshalBusinessObjVersionsTable(IClientContext hContext, CMObjectID boID, RequestLoadTable request, BOFileVersionsInfo versionsInfo) throws CMAppException
	{
		// Class 6159 is loaded as a plain table. Others follow the business-object files flow but
		// use the versions table variant with versionsInfo, and the result is read-only.
		if(boID.getObjClass() == 6159)
		{
			return marshalTable(hContext, boID, request);
		}
		boolean srvCode = false;
		int tableID = request.getTableID();
		request.getWarningMask();
		request.getStartAt();
		request.getRange();
		AttachmentServiceFiles pTable  =    (AttachmentServiceFiles) getTable( tableID );

		boolean	isPrivCheckIncluded = false;

		if(request instanceof RequestLoadAttachmentTable)
		{
			isPrivCheckIncluded 				= ((RequestLoadAttachmentTable)request).isPrivCheckIncluded();
		}
		if ( pTable == null )
		{
			throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR );
		}
		if ( tableID >= getTableCtr( ))
		{
			throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}

		if( isPrivCheckIncluded && !hasPriv( hContext, boID, 11, 0, 0, 0))
		{
			if(!hasPriv( hContext, boID, 11, 0, 0, 0))
			{
				throw new CMAppException( 407,
						PCMessagesI18N.APDM_NOPRIV);
			}
			else
			{
				srvCode = true;
			}
		}
		else
		{
			srvCode = true;
		}
		if ( srvCode)
		{
			IBaseServerTable cTable = (IBaseServerTable) pTable.marshalBOFileVersionsTable( hContext, boID, request, versionsInfo );
			cTable.setTableWritable( false );

			return  (IBaseClientTable)cTable;
		}
		else
		{
			return null;
		}
	}

    /**
	  * Returns the attachment ID that holds the given redline.
	  */
@Override
public String getAttachIDFromRedLineID(String redLineID) throws CMAppException
{

	 return AttachmentDAO.getInstance().getAttachIDFromRedLineID(redLineID);
}
	/**
	 * Add a markup to the folder/attachment file. If replaceMarkUpID is set, then indicates that an existing markup needs to be replaced.
	 *
	 */
	@Override
	public void addRedlineAsAttachment( IClientContext  hContext,String fileid,String  redLineID, String fileNames
			,String  fileDesc,String filePath,long fileSize,String  replaceMarkUpID)
					throws CMAppException
	{
		// Without replaceMarkUpID a new folder gets the markup. With it, the attachment holding
		// redLineID is checked out, its file row with the highest version is replaced by a ".mkd"
		// file with ID replaceMarkUpID, and it is checked in. When no attachment holds redLineID,
		// a new folder is created with replaceMarkUpID as the file ID.
		TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
		String prefix = "FOLDER";

		int filechks = 0;
		int subClass = 2000008024 ;

		//fall back to the default subclass when none is known
		if(subClass <= 0)
			subClass = 6163;

		if (replaceMarkUpID == null)
		{
			addMarkuptoFile(hContext, fileid,redLineID, fileNames, fileDesc, filePath, fileSize, replaceMarkUpID);
		}
		else
		{
			String attachID = getAttachIDFromRedLineID(redLineID);
			if (attachID == null || attachID.length()==0)
			{

				addMarkuptoFile(hContext, fileid,replaceMarkUpID, fileNames, fileDesc, filePath, fileSize, replaceMarkUpID);
				return;
			}


			// The holder is looked up as class 6159, and privilege 9 on it is required.
			CMObjectID newAttachID = findObjectByID(hContext, new CMObjectKey(6159, Integer.parseInt(attachID)), false);

			if (!hContext.hasPrivilege(9, newAttachID))
				throw new CMAppException( 407,
						PCMessagesI18N.APDM_NOPRIV);
			redLineID = replaceMarkUpID;

			// Checkout and checkin skip the privilege checks, since privilege 9 was checked above.
			checkout(hContext, newAttachID, null, null, false);
			IBaseServerTable table = m_attachFiles.loadCachedTable(hContext, newAttachID);

			int rowID = 0;
			int version = 0;
			// Picks the row with the highest version number. The first row wins ties. No row above
			// version 0 leaves rowID 0.
			for (int i = 0;i<table.getRowCtr();i++)
			{
				AttachmentFilesRow filesRow = (AttachmentFilesRow) table.getRowByIndex(i);
				if (filesRow.getVersionNum() > version)
				{
					rowID = filesRow.getID();
					version = filesRow.getVersionNum();
				}
			}

			RequestFileRow requestFileRow = null;

			requestFileRow = new RequestFileRow( getFileTableID(),
					new CMWarning(),
					fileDesc,
					fileNames+".mkd",
					filePath,
					fileSize,
					redLineID,
					filechks);
			requestFileRow.setRowID(rowID);
			// Attachment op 10 with file name fileNames plus ".mkd" and checksum 0.
			requestFileRow.setAttachmentOp(10);
			replaceFile( hContext,newAttachID,requestFileRow,false);

			checkin(hContext, newAttachID, false);
		}

	}






    
    
    
    /**
     * 
     * This function check whether the User can do an action (privilege) on 
     * Markup/Read line
     * 
     * @param hContext IClientContext
     * @param redLineID redLineID
     * @param operation the action constant to be evaluated for privileges
     * 
     * @return true or false
     * 
     * @throws CMAppException
     */
    @Override
    public boolean canDoOnReadLine (IClientContext hContext, String redLineID, int operation) 
    	throws CMAppException
    {
    	// When the redline's attachment exists (class 6159), the answer is the privilege given by
    	// operation on it. When none is found the answer is true.
    	String redLineAttachID = getAttachIDFromRedLineID(redLineID);
    	if(redLineAttachID != null && redLineAttachID.length() != 0){
    		CMObjectID newAttachID = findObjectByID(hContext, new CMObjectKey(6159, Integer.parseInt(redLineAttachID)), false);
    		return hContext.hasPrivilege(operation, newAttachID);
    	}
    	else {
    		AttachmentService.LOG.debug("calling from attachment service redLineAttachID is null");
    		return true;
    	}
    }
    
    public DMSViewerFileInfo getObjectInfoFormMarkup(String fileID) throws CMAppException{
    	  
    	// The DAO info has its file name replaced by the name of its file ID.
    	DMSViewerFileInfo fileInfo = AttachmentDAO.getInstance().getObjectInfoFormMarkup(fileID);
    	fileInfo.setFileName(getFileNamebyID(fileInfo.getFileID()));
    	return fileInfo;
    	
    }
    
    public void addMarkuptoFile(IClientContext hContext, String fileid, String redLineID, String fileNames, String fileDesc, String filePath, long fileSize, String replaceMarkUpID) throws CMAppException {
        // The new folder is named after the source file. Its number comes from the highest enabled
        // autonumber of subclass 2000008024 with prefix "FOLDER".
        String fileName = getFileNamebyID(fileid);
        String prefix = "FOLDER";
        int filechks = 0;
        int subClass = 2000008024;
        if (subClass <= 0) subClass = 6163;

        int autonumberId = getAutoNumberID(subClass);
        String number = AttachmentUtil.getNextNumber(autonumberId, prefix);


    	    // create folder
        	CMObjectID newAttachID = createAttachmentByNumber(hContext, null, subClass, number, fileName, true);
        	LOG.debug("adding markup to folder class" + number);

        	// Privilege 3 on the new folder is required. Checkout then uses the privilege check,
        	// and the add and checkin do not.
        	if (!hContext.hasPrivilege (3, newAttachID)) {
    		throw new CMAppException (407, PCMessagesI18N.APDM_NOPRIV);
    		}

    		// checkout the new folder
    		checkout (hContext, newAttachID, null, null, true);

    		// setup request params
    		RequestFileRow requestFileRow= null;

            // The markup becomes a ".mkd" file whose file ID is redLineID, with checksum 0.
            requestFileRow = new RequestFileRow(getFileTableID(), new CMWarning(), fileDesc, fileNames + ".mkd", filePath, fileSize, redLineID, filechks);
        	

    		addFile(hContext, newAttachID, requestFileRow, false);
    		     		
    		checkin(hContext, newAttachID, false);
    		
        
    }
    
    protected int getAutoNumberID(int subclass)
    throws CMAppException
    {
      // Returns the highest enabled autonumber ID, or 0 when none. For example [12,40,7] gives 40.
      int autonumberid = 0;
      List list = AutoNumber.getEnabledAutoNumbers(subclass);
      Iterator iter = list.iterator();
      while (iter.hasNext())
      {
        IDName anIDName = (IDName)iter.next();
        int newAutonumberid = anIDName.getID();
        if (newAutonumberid > autonumberid) {
          autonumberid = newAutonumberid;
        }
      }
      return autonumberid;
    }

    @Override
    public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs,
    		int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException {
    	// table 11 is served by its own service
    	if (request.getTableID() == 11) {
    		// Table 11 trees come from the service for class 2000008297.
    		return ServiceLookup.getService(2000008297)
    				.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
    	}
    	return super.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
    }

    //To get the file category name of a file. (Used for thumbnails)
   	public  String getFileCategory(String fileID) throws CMAppException {
   		// The file ID is parsed as an int, so a non-numeric ID throws NumberFormatException.
   		return AttachmentDAO.getInstance().getFileCategory(Integer.parseInt(fileID));
   	}
    
    public IBaseClientTable loadDesignStructureVersionsTable(IClientContext hContext, CMObjectID objectID, int versionNum) throws CMAppException{
    	
    	// Builds an uncached table (ID 9999) of structure versions. Columns 10001 and 10002 are
    	// always readable, and others need privilege 12.
    	DesignStructureDAO structureDAO = DesignStructureDAO.getInstance();
    	int classID = objectID.getObjClass();
    	List versionsVO = structureDAO.loadStructureVersionsTable(hContext, objectID, versionNum);

		int iLen = versionsVO.size();
		VOTable table = new VOTable(9999);

		// get the resource table info
		VOTableColumnInfo columnInfo = getColumnInfoForStructureVersions(hContext, classID);
		table.setColumnInfo(columnInfo);

		int attIDList[] = columnInfo.getAttIDList();
		boolean[] readablity = new boolean[columnInfo.getAttCtr()];
		for(int i=0; i<readablity.length; i++){
			if(attIDList[i]!=10001 && attIDList[i]!=10002)
				readablity[i] = hContext.hasPrivilege(12, objectID, attIDList[i]);
			else
				readablity[i] = true;
		}
		
		boolean isCheckedOut = isCheckedOut(hContext, objectID);
		
		for (int ii = 0; ii < iLen; ii++) {
			DesignStructureVersionsVO valueObj = (DesignStructureVersionsVO) versionsVO.get(ii);
			VODesignVersionsRow row = new VODesignVersionsRow(columnInfo.getAttCtr(), valueObj.getVersionID(), objectID.getObjectID(), 
					objectID.getObjClass(), valueObj.getChangeInfo());
			//we check whether the latest version is in checkedout(working) state or checked state
			if(ii == 0 && isCheckedOut){
				// Row 0 of a checked-out object shows work in progress: no check-in time and
				// approval status -1.
				valueObj.setCheckInTime(null); //to make sure work in process is shown in this case 
				valueObj.setApprovalStatus(-1);
			}
			else{
				// The context's version is set only while signoff status is computed for that row,
				// then reset.
				hContext.setVersionNum(valueObj.getVersionNum());
				valueObj.setApprovalStatus(m_attachSignoff.getSignoffStatusForVersionBrowser(hContext, objectID));
				hContext.resetVersionNum();
			}
			
			row.constructRow(hContext, valueObj, columnInfo,readablity);
			table.appendRow(row);
		}
		table.setTotalCacheRows();
		return table;
    }
    
	 /**
     * Get the resource table column information
     * 
     * @param hContext client context.
     * @param classId class whose attributes describe the columns.
     * 
     * @return VOTableColumnInfo containing the column information.
     */

    public VOTableColumnInfo getColumnInfoForStructureVersions(IClientContext hContext, int classId)

    {

        // Eight fixed columns. 10001 is an approval column of type 11, display width 50. 10002 is
        // a change info column of type 2, display width 200. Others copy the class attribute, and
        // the input sizes stay 0.
        int attList[];

        // local variables

        int ii = 0;



        int count = 8;

        String attNameList[] = new String[count];
        ArrayList attLangNameList[] = new ArrayList [count];

        int attTypeList[] = new int[count];

        int colCharSetList[] = new int[count];

        int colWidthList[] = new int[count];

        int colDisplayWidthList[] = new int[count];

        int colMaxLengthList[] = new int[count];

        int colHeightList[] = new int[count];
        
        int colDataType[] = new int [count];
        
        int colUIType [] = new int [count];

        boolean colCascadeList [] = new boolean [count];
		int userType [] = new int [count];
		
		boolean requiredList [] = new boolean [count];
		int attListIDs[] = new int[count];
		int inputHeight[] = new int[count];
		int inputWidth[] = new int[count];


        attList = new int[count];

        attList[ii++] = 10001;

        attList[ii++] = 7951;

        attList[ii++] = 6388;

        attList[ii++] = 2000008717;

        attList[ii++] = 10002;

        attList[ii++] = 2000008316;

        attList[ii++] = 2000008685;

        attList[ii++] = 2000008686;

        for (int i = 0; i < count; i++) {
            
            CMAttInfo attribute = null;
            if(attList[i] == 10001){
                attNameList[i] = PCMessagesI18N.APDM_APPROVAL.resolve(hContext.getLocale());
				attTypeList[i] = 11;
				colCharSetList[i] = -1;
				colWidthList[i] = 0;
				colDisplayWidthList[i] = 50;
				colMaxLengthList[i] = 0;
				colHeightList[i] = 0;
				colDataType[i] = -1;
				colUIType[i] = 11;
				colCascadeList[i] = false;
				requiredList[i] = false;
				attListIDs[i] = 0;
            }
            else if(attList[i] == 10002){
                attNameList[i] = PCMessagesI18N.APDM_CHANGEINFO.resolve(hContext.getLocale());
				attTypeList[i] = 2;
				colCharSetList[i] = -1;
				colWidthList[i] = 0;
				colDisplayWidthList[i] = 200;
				colMaxLengthList[i] = 0;
				colHeightList[i] = 0;
				colDataType[i] = 1;
				colUIType[i] = 2;
				colCascadeList[i] = false;
				requiredList[i] = false;
				attListIDs[i] = 0;
            }
            else{
            	attribute = AgAdminData.getClassAttribute(hContext, classId, attList[i]);
            }
		    if(attribute!=null) {
    			attNameList[i] = attribute.getAttName();
    			attLangNameList[i] = attribute.getAttLangNameList();
    			attTypeList[i] = attribute.getAttType();
    			colCharSetList[i] = -1;
    			colWidthList[i] = attribute.getWidth();
    			colDisplayWidthList[i] = attribute.getDisplayWidth();
    			colMaxLengthList[i] = attribute.getMaxLength();
    			colHeightList[i] = attribute.getHeight();
    			colDataType[i] = attribute.getDataType();
    			colUIType[i] = attribute.getUIType();
    			colCascadeList[i] = attribute.isCascadeList();
    			userType[i] = attribute.getUserType();
				requiredList[i] = attribute.isRequired();
				attListIDs[i] = attribute.getListID();
            }
        }

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo(attList);

        tableColInfo.setAttIDList(attList);

        tableColInfo.setAttNameList(attNameList);
        
		tableColInfo.setAttLangNameList(attLangNameList);

        tableColInfo.setAttTypeList(attTypeList);

        tableColInfo.setWidthList(colWidthList);

        tableColInfo.setDisplayWidthList(colDisplayWidthList);

        tableColInfo.setMaxLengthList(colMaxLengthList);

        tableColInfo.setHeightList(colHeightList);

        tableColInfo.setCharSetList(colCharSetList);
        
        tableColInfo.setDataTypeList(colDataType);
        
        tableColInfo.setUITypeList(colUIType);

        tableColInfo.setCascadeList(colCascadeList);

        tableColInfo.setUserType(userType);
		   
        tableColInfo.setListIDs(attListIDs);
		
	    tableColInfo.setRequireList(requiredList);
	    
	    tableColInfo.setInputHeightList(inputHeight);
	    
	    tableColInfo.setInputWidthList(inputWidth);



        return tableColInfo;

    }

    /**
     * Returns Attachments Table/Files Table.
     * 
     * @param hContext Client context.
     * @param objID  Object to get Attachment Table from.
     * @param request request for the table.
     * 
     * @return the files table of the business object.
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable marshalBOFilesTable(
        IClientContext hContext,
        CMObjectID objID,
        RequestLoadAttachmentTable request)
        throws CMAppException {


        return marshalBusinessObjFilesTable(hContext, objID, request);
    }
    
	public void updateThumbnailSequence() {
	}
	
	public List getThumbnailIDforObject(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException{
		// Reads the thumbnails of the given folder version. changeKey is not passed on.
		return ThumbnailDAO.getInstance(object.getObjClass()).getAllThumbnail(object, folderVersion);
	}
	
	public int getAttachmentRowIDFromThumbnailID(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException{
		return ThumbnailDAO.getInstance(object.getObjClass()).getAttachmentRowIDFromThumbnailID(object, changeKey, thumbnailID);
	}
	
	public DMSViewerFileInfo getThumbnailDetails(IClientContext hContext, CMObjectID objectID, CMObjectKey changeID, int version, ThumbnailID thumbnailID) throws CMAppException{
				
			// Folder classes: a version of 0 or less means the latest, checkout included, and the
			// first row of that version with flag 18 gives the info. The name comes from column
			// 6303, and the type from that name. Other classes ask the attachment table of their
			// own service.
			DMSViewerFileInfo fileInfo = null;
			
			int tableID = JspUtils.getAttachmentTableId(objectID.getObjClass());
			if (ViewerHelper.isFFClass(objectID.getObjClass())) {
				if(version <= 0) version = getLatestVersionNum(hContext, objectID, true);
				IBaseServerTable table = m_attachFiles.loadCachedTable(hContext, objectID);
				for(int i =0; i< table.getRowCtr(); i++){
					AttachmentFilesRow fileRow =  (AttachmentFilesRow)table.getRowByIndex(i);
					if(fileRow.getVersionNum() == version)
					{
						if(fileRow.getFlags().get(18))
						{
							fileInfo = new DMSViewerFileInfo();							
							fileInfo.setFileID(fileRow.getFileID());
							fileInfo.setFolderVersion(version);
							fileInfo.setFileName(thumbnailID.getCaption());
							fileInfo.setAttachClassID(objectID.getObjClass());
							fileInfo.setAttachObjectID(objectID.getObjectID());
							fileInfo.setObjectClassID(objectID.getObjClass());
							fileInfo.setObjectID(objectID.getObjectID());
							fileInfo.setRowID(fileRow.getID());
							String fileName = fileRow.getValue(table.findColumn(6303));
							fileInfo.setFileName(fileName);
							fileInfo.setFileType(com.jalvono.util.AttachmentUtil.getFileType(fileName));
							break;
						}
					}
				}
			} else {
				BaseServiceAttachment table = (BaseServiceAttachment)ServiceLookup.getService(objectID).getTable(tableID);
				fileInfo  = table.getThumbnailDetails(hContext, objectID, new CMObjectID(changeID), thumbnailID);
			}
			return fileInfo;			
	}
	
	public void setDefaultThumbnail(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException{
		ThumbnailDAO.getInstance(object.getObjClass()).setDefaultThumbnail(object, changeKey, thumbnailID);
	}
	
	public void setThumbnailSequence(IClientContext hContext, CMObjectID object, CMObjectKey changeKey, ThumbnailID[] thumbnailID, int[] seq) throws CMAppException {
		// Leaves without changes when the change object is missing, has no key, or is of class
		// 11907 or 1450. Lookup errors are ignored.
		try{
			CMObjectID changeObject = findObjectByID(hContext, changeKey, false);
			if(changeObject == null || changeObject.getKey() == null || changeObject.getObjClass() == 11907 || changeObject.getObjClass() == 1450)
				return;
		}catch(Exception e){}
		// A missing sequence defaults to 1..n. For example three thumbnails give [1,2,3].
		if(seq == null || seq.length == 0)
		{
			seq = new int[thumbnailID.length];
			for(int i = 1; i <= thumbnailID.length; i++)
				seq[i-1] = i;
		}
		ThumbnailDAO.getInstance(object.getObjClass()).setThumbnailSequence(object, changeKey, thumbnailID, seq);
		IBaseService service = ServiceLookup.getService(object);
		RequestRefreshThumbnail request = new RequestRefreshThumbnail();
		request.setRefreshAttachmentTab(true);
		request.setChangeID(changeKey);
		service.refreshThumbnail(hContext, object, request);
	}

	public void setMasterThumbnail(IClientContext hContext, CMObjectID id, int version, int rowID) throws CMAppException {
			
			//Checking if the user can modify the folder
			if(!canIDoThis(hContext , id, null, 61)){
				// Gated by canIDoThis action 61, which returns privilege 9 on attribute
				// 2000008555.
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}			
		
			// The row must already have a thumbnail, or THUMBNAIL_NO_THUMBNAIL is raised before
			// anything is updated.
			ThumbnailID thumbnailID = ThumbnailFFDAO.getFFInstance().getThumbnailDetailForRow(id, version, rowID);
			
			//If there is no thumbnail, throw error
			if(thumbnailID == null){
				throw new CMAppException(PCMessagesI18N.THUMBNAIL_NO_THUMBNAIL);
			}
			
			//Setting the master thumbnail flag to yes 
			ThumbnailFFDAO.getFFInstance().updateMasterThumbnailEntry(id, version, rowID);
			
			//Updating the master thumbanil id on the folder
			ThumbnailFFDAO.getFFInstance().setMasterThumbnail(id, version, thumbnailID);
			
			//Updating the master thumbnail id on the business object
			ThumbnailBODAO.getBOInstance().setMasterThumbnail(id, version, thumbnailID);
			
			//Invalidating the attachemnts table cache. This will cause reload of attachment table resulting in reload of Structure Table and thumbnails for business objects will be refreshed.
			ObjectAgent.invalidateTable(id, 1);
			
			//To update PendingChanges/ViewChanges browser for latest thumbanils, attachments tab of that BO
			RequestRefreshThumbnail request = new RequestRefreshThumbnail();
			request.setVersion(version);
			request.setRefreshAttachmentTab(true);
			request.setRefreshBO(true);
			request.setRefreshFF(false);
			request.setInValidateTab(true);
			// Refreshes the attachment tab and business objects for that version, but not the
			// folder.
			refreshThumbnail(hContext, id, request);
	}

	@Override
	public BaseRow getMasterThumbnailRow(IClientContext hContext, CMObjectID id,
			int version) throws CMAppException {
		IBaseServerTable attachmentFilesTable= getTable(1).loadCachedTable(hContext, id);
		// A recorded master row (ID above 0) is returned. Otherwise the first row, or null for an
		// empty table.
		int rowid= ThumbnailFFDAO.getFFInstance().getMasterThumbnailRowid(id, version);
		if(rowid>0)
			{
			return (BaseRow)attachmentFilesTable.getRow(rowid);
			}
		else{
			if(attachmentFilesTable.getRowCtr()==0)
				return null;
			return (BaseRow)attachmentFilesTable.getRowByIndex(0);
		}
	}
	
	@Override
	public IBaseRow appendUpdateRow(IClientContext hContext, CMObjectID objID,
			RequestRow request) throws CMAppException {
		// File table requests with a non-null size list and a nonzero first size add a file.
		// Otherwise they add a URL. The first new row is returned.
		if(request.getTableID() == getFileTableID() && request instanceof RequestFileRow ){
			if(((RequestFileRow)request).getFileSizes() != null && ((RequestFileRow)request).getFileSizes()[0] != 0) 			
				return addFile(hContext, objID, (RequestFileRow)request, true)[0];
			else
				return addURL(hContext, objID, (RequestFileRow)request, true)[0];	
		
		}else
			return super.appendUpdateRow(hContext, objID, request);
	}


	private void logAddVaultHistory(String hostURL,String vaultDesc, String vaultCategory, String vaultType,String baseStorageDir, String purgeStorageDirectory )
	throws CMAppException
	{
		// No history when the URL matches no server node. Added vaults are logged with flag true.
		ADNode ifsNode = getIFSNode(hostURL);
		if(ifsNode == null)
			return;
		VaultConfigVO vault = new VaultConfigVO();
		vault.setDescription(vaultDesc);
		vault.setCategory(vaultCategory);
		vault.setVaultType(vaultType);
		vault.setBaseStorageDirectory(baseStorageDir);
		vault.setPurgeDirectory(purgeStorageDirectory);
		String message = getVaultDetails(vault);
		NodeHistoryHelper.generateIfsNodeVaultChangeHistory(ifsNode, 2,message,true);
	}
	
	private void logRemoveVaultsHistory(VaultConfigVO[] configuredVaults, String hostURL )
	throws CMAppException
	{
		// One history entry per removed vault, logged with flag false.
		ADNode ifsNode = getIFSNode(hostURL);
		if(ifsNode == null)
			return;
		if(configuredVaults != null){
			for(int ii=0;ii<configuredVaults.length;ii++)
			{
				StringBuffer message = new StringBuffer();
				message.append(""+getVaultDetails(configuredVaults[ii]));
				NodeHistoryHelper.generateIfsNodeVaultChangeHistory(ifsNode, 2,message.toString(),false);
			}
		}
	}
	
	private String getVaultDetails(VaultConfigVO vault)
	{
		// Example: "Vault Type : A, Description : D, Base Storgae Directory : B, Purge Directory :
		// P, Vault Type : A".
		StringBuffer result = new StringBuffer();
		result.append("Vault Type : ").append(vault.getVaultType()).append(", ");
		result.append("Description : ").append(vault.getDescription()).append(", ");
		result.append("Base Storgae Directory : ").append(vault.getBaseStorageDirectory()).append(", ");
		result.append("Purge Directory : ").append(vault.getPurgeDirectory()).append(", ");
		result.append("Vault Type : ").append(vault.getVaultType());
		return result.toString();
	}
	
	public void updateThumbnailInRow(IBaseClientTable table, int rowID,
			int attributeID, List ThumbnailIDs) {
		
			((BaseRow) table.getRow(rowID)).setValueByAtt(attributeID,
					new VOCellMultiThumbnailID(ThumbnailIDs));
	}
	
	public void updateThumbnailCoverPage(IClientContext hContext, CMObjectID id, int version) throws CMAppException{
		
		// Invalidates the cover page cache so thumbnail values reload on next read.
		ObjectAgent.invalidateTable(id, 0);
	}
	
	public void updateWhereUsedList(IClientContext hContext, CMObjectID objID, int version) throws CMAppException{
		// Invalidates and reloads where-used. Each using object then gets a tab refresh with its
		// row's revision ID, and the same request object is reused with its change ID reset each
		// time.
		ObjectAgent.invalidateTable(objID, 6);
		
		IBaseServerTable table = m_attachWhere.loadCachedTable(hContext, objID);
		RequestRefreshThumbnail request = new RequestRefreshThumbnail();
		request.setRefreshAttachmentTab(true);
		
		for(Iterator it = table.getIterator(); it.hasNext();){
			AttachmentWhereUsedRow row = (AttachmentWhereUsedRow)it.next();
			CMObjectID rowObject = new CMObjectID(row.getObjClass(), row.getObjID());
			IBaseService service = ServiceLookup.getService(rowObject);
			request.setChangeID(row.getRevID());
			service.refreshThumbnail(hContext, rowObject, request);
		}
	}


	public boolean hasThumbnailOnCoverPage(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		boolean result = false;
		
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (page != null)
		{
			// True only when the cover page lists at least one thumbnail for that version.
			List list = page.getThumbnailIDs(version);
			if (list != null)
				result = (list.size() != 0);
		}
		
		return result;
	}
    
    /**
     * 1. to set up first "Thumbnail" Row when creating a Design.
     * 2. to update the "Thumbnail Coverpage" row
     * 3. if "refresh BO" is checked, refresh the Fileattachments within BO.
     * 4. if it is a Design, refresh the objects where the Design is used.
     * 
     * @param hContext
     * @param objectID
     * @param request
     * @throws CMAppException
     */
    @Override
    public void refreshThumbnail(IClientContext hContext, CMObjectID objectID, RequestRefreshThumbnail request) throws CMAppException 
    {
    	// Does nothing when thumbnails are disabled. Otherwise: set up thumbnails, invalidate the
    	// cover page, refresh where-used objects when requested, and invalidate parent designs for
    	// class 2000008297.
    	if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled())
    		return;
    	
		int version = request.getVersion();

    	ThumbnailFFDAO.getFFInstance().setupThumbnail(objectID);
    	
    	updateThumbnailCoverPage(hContext, objectID, version);

    	// refresh attachments to update Thumbnail column
    	if (request.isRefreshBO()) {
    		updateWhereUsedList(hContext, objectID, version);
    	}		
    	
		/*
		 * if the BO is a Design, we need to refresh all the BOs which use this Design
		 */
		if (objectID.getObjClass() == 2000008297) {
			refreshObjectByWhereUsedDesign(hContext, objectID);
		}    	
    }    
    
    public ThumbnailID setUpdateThumbnail(IClientContext hContext, CMObjectID id, int key,
                                          ThumbnailID oldThumbnailID, ThumbnailID newThumbnailID) throws CMAppException {
        // Status 2 copies the old big and small IDs into the new thumbnail, updates it, refreshes
        // the cover page and returns. Other statuses add a new thumbnail, link it to the
        // structure, design or plain file, and refresh. The old files are purged when the old ID
        // ends with the new one.
        ThumbnailFileInfo oldThumbnailInfo = ThumbnailDAO.getInstance().getThumbnailFileInfo(oldThumbnailID);
        String caption = oldThumbnailInfo.getFileName();
        if (caption == null) {
            caption = "";
        }
        DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
        fileInfo.setFileID(String.valueOf(oldThumbnailInfo.getFileID()));
        fileInfo.setFileName(caption);
        if (newThumbnailID.getStatus() == 2) {
            newThumbnailID.setBigThumbnailID(oldThumbnailInfo.getThumbnailID().getBigThumbnailID());
            newThumbnailID.setSmallThumbnailID(oldThumbnailInfo.getThumbnailID().getSmallThumbnailID());
            ThumbnailID updateThumbnailID = ThumbnailDAO.getInstance().updateThumbnail(newThumbnailID, 1);
            if (ViewerHelper.isFFClass(id.getObjClass())) {
                updateThumbnailCoverPage(hContext, id, 0);
            } else {
                RequestRefreshThumbnail request = new RequestRefreshThumbnail();
                request.setOnlyCoverPage(true);
                ServiceLookup.getService(id).refreshThumbnail(hContext, id, request);
            }
            return updateThumbnailID;
        }
        DMSViewerFileInfo thumbnailFileInfo =
                getThumbnailDetails(hContext, id, new CMObjectKey(6000, key), key, oldThumbnailID);
        int type = 0;
        // Status 4 sets type 4, but a type1 of 2, 3 or 5 overrides it. For example status 4 with
        // type1 3 gives 3.
        if (newThumbnailID.getStatus() == 4) {
            type = 4;
        }
        int type1 = newThumbnailID.getType();
        if (type1 == 2) {
            type = 2;
        }
        if (type1 == 3) {
            type = 3;
        }
        if (type1 == 5) {
            type = 5;
        }
        // Structure file types use the key as folder version. Attachments of class 2000008297 also
        // get change ID -1.
        if (ViewerHelper.isStructureFileType(com.jalvono.util.AttachmentUtil.getFileType(caption))) {
            if (thumbnailFileInfo.getAttachClassID() == 2000008297) {
                fileInfo.setChangeObjectID(-1);
            }
            fileInfo.setFolderVersion(key);
        }

        ThumbnailID updateThumbnailID = ThumbnailDAO.getInstance().addThumbnail(hContext, fileInfo, newThumbnailID, type, type1);
        // An empty new ID falls back to the old one.
        if (updateThumbnailID.getThumbnailID() == null || updateThumbnailID.getThumbnailID().length() == 0) {
            updateThumbnailID.setThumbnailID(oldThumbnailID.getThumbnailID());
        }

        if (ViewerHelper.isStructureFileType(com.jalvono.util.AttachmentUtil.getFileType(caption))) {
            // the file is attached to a Design
            if (thumbnailFileInfo.getAttachClassID() == 2000008297) {
                CMObjectID attachID = new CMObjectID(thumbnailFileInfo.getAttachClassID(), thumbnailFileInfo.getAttachObjectID());
                ThumbnailDAO.getInstance().UpdateDesignThumbnailforDesign(attachID, thumbnailFileInfo.getFolderVersion(), oldThumbnailID, newThumbnailID);
                refreshThumbnailFromFF(hContext, thumbnailFileInfo);
            } else {
                ThumbnailDAO.getInstance().setUpdateThumbnailforStructure(id, key, oldThumbnailID, updateThumbnailID);
                RequestRefreshThumbnail request = new RequestRefreshThumbnail();
                request.setChangeID(key);
                request.setRefreshAttachmentTab(true);
                request.setRefreshBO(true);
                request.setRefreshFF(true);
                ServiceLookup.getService(id).refreshThumbnail(hContext, id, request);
            }
        } else {
            ThumbnailDAO.getInstance().setUpdateThumbnail(oldThumbnailID, updateThumbnailID);
            refreshThumbnailFromFF(hContext, thumbnailFileInfo);
        }
        // The old big and small files are purged on the primary server in a background thread. Any
        // error is ignored.
        if (oldThumbnailID.getThumbnailID().endsWith(newThumbnailID.getThumbnailID())) {
            try {
                ContentService cs =
                        IFSLocator.getConnection(DictionaryProxy.getInstance().getPrimaryFileServer(), SecurityHelper.getBasicAuthToken());
                StringArray fileIDs = new StringArray();
                fileIDs.add(oldThumbnailInfo.getThumbnailID().getBigThumbnailID());
                fileIDs.add(oldThumbnailInfo.getThumbnailID().getSmallThumbnailID());
                AttachmentPurge attachmentpurge = new AttachmentPurge();
                attachmentpurge.getAllFileManagers();
                List contentService = new ArrayList();
                contentService.add(cs);
                ContentService[] CSs = (ContentService[])contentService.toArray(new ContentService[0]);
                PurgeThread purgeThread = new PurgeThread(CSs, new StringArray(), fileIDs, new StringArray());
                purgeThread.start();
            } catch (Exception e) {
                //Skip fileserver exception.
            }
        }
        return updateThumbnailID;
    }

    public void refreshThumbnailFromFF(IClientContext hContext, DMSViewerFileInfo thumbnailFileInfo) throws CMAppException {
        // Refreshes the business objects of the attachment that holds the thumbnail.
        CMObjectID attachID = new CMObjectID(thumbnailFileInfo.getAttachClassID(), thumbnailFileInfo.getAttachObjectID());
        RequestRefreshThumbnail request = new RequestRefreshThumbnail();
        request.setRefreshBO(true);
        ServiceLookup.getService(attachID).refreshThumbnail(hContext, attachID, request);
    }
	
	public IBaseRow getRowByKey(IClientContext ctx, CMObjectID objKey, int tableID, INodeID rowKey, int version) throws CMAppException, RemoteException 
    {
        // Loads only the requested row key, with all warnings set and level -1, and returns that
        // row.
        int rowId = ((RowID) rowKey).getRowId();

        CMWarning warning = new CMWarning();
        warning.setAll();

        RequestLoadTable requestLoad = new RequestLoadAttachmentTable(tableID, warning, 0, 0, 0, version);
        requestLoad.setLevel(-1);

        List keys = new ArrayList();
        keys.add(rowKey);
        requestLoad.setKeys(keys);
        
        IBaseClientTable ctable = loadTableByKeys(ctx, objKey, requestLoad);

        return ctable.getRow(rowId);
    }

    public List getXref(IClientContext ctx, DMSViewerFileInfo fileInfo) throws CMAppException {
        try {
            // Returns an empty list for non-model types or when no cross references are found.
            // Errors are wrapped in CMAppException.
            if (!isStructuredFileType(fileInfo)) {
                return new ArrayList();
            }
            ViewerFilesInfo viewerFilesInfo = new ViewerFilesInfo(fileInfo);
            viewerFilesInfo.addFiletoXref(viewerFilesInfo.collectXref());
            if (viewerFilesInfo.getViewerFileInfo().getxRef() == null) {
                return new ArrayList();
            }
            return new ArrayList(Arrays.asList(viewerFilesInfo.getViewerFileInfo().getxRef()));
        } catch (Exception e) {
            throw new CMAppException(e);
        }

    }

    public boolean isStructuredFileType(DMSViewerFileInfo viewerFileInfo) throws Exception {
        // Model file types come from the viewer node, and the file's type is matched against them.
        AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
        Viewer viewer = (Viewer)adminInterface.getViewerNode();
        IDName[] modelTypes = viewer.getValidModelFileTypes();
        return ViewerHelper.fileTypeExists(viewerFileInfo.getFileType(), modelTypes);
    }

    @Override
    protected boolean doRejectObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                     String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                     int[] escalations, int[] transfers, int[] approveForGroupList, boolean signoffForSelf,
                                     boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {

        // After the base reject, the signoff helper recomputes approval status. It runs after the
        // base so it sees the new state.
        boolean ret =
                super.doRejectObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                     escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig, bNotifyCCB, bNotifyCA,
                                     bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return ret;
    }

    @Override
    protected boolean doRejectObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                     String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                     SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
                                     boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
                                     boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {

        // Same order as the other reject: base first, then the approval status update.
        boolean value =
                super.doRejectObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                     escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig,
                                     bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return value;
    }

    @Override
    protected boolean doApproveObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                      String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                      int[] escalations, int[] transfers, int[] approveForGroupList, boolean signoffForSelf,
                                      boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
                                      int notifyReviewFlag) throws CMAppException {

        // After the base approve, the approval status is recomputed, as for reject.
        boolean ret =
                super.doApproveObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                      escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig, bNotifyCCB, bNotifyCA,
                                      bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return ret;
    }

    @Override
    protected boolean doApproveObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                      String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                      SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
                                      boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
                                      boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {

        // Same order as the other approve overload.
        boolean approval =
                super.doApproveObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                      escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig,
                                      bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return approval;
    }

    private long getMaxFileUploadHistory() throws CMAppException {
        // Preference property 1039 is parsed as a long. A missing property or value, or a parse
        // error, ends as CMAppException.
        try {
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            INode node = adminInterface.getPreferencesNode();
            IProperty property = node.getProperty(-12345L, 1039);
            IDName name = property != null ? property.getValue() : null;
            if (property == null || name == null) {
                throw new CMAppException(-1, "property of Max File Upload Histories displayed not found!");
            }
            String value = name.getValue();
            return Long.parseLong(value);
        } catch (Exception e) {
            throw new CMAppException(e);
        }
    }

    public java.util.List getFileUploadHistory(IClientContext hContext) throws CMAppException {
        // The preference limit is passed to the DAO when reading history.
        long mfuHistories = getMaxFileUploadHistory();
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.getFileUploadHistory(hContext, mfuHistories);
    }

    public void saveFileUploadHistory(IClientContext hContext, String fileName, double fileSize, String fileUID, String version,
                                      int objClassId, int objId, String objModule, String objNumber, int objTabId, int objRevId,
                                      int objRevClassId, String ipn, String mpn) throws CMAppException {

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.saveFileUploadHistory(hContext, fileName, fileSize, fileUID, version, objClassId, objId, objModule, objNumber,
                                        objTabId, objRevId, objRevClassId, ipn, mpn);

    }

    public void deleteFileUploadHistory(IClientContext hContext, String[] fileIDs, String[] fileUIDs) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.deleteFileUploadHistory(hContext, fileIDs, fileUIDs);
    }

    public void updateFileUploadHistory(IClientContext hContext, String[] fileUIDs, int status) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.updateFileUploadHistory(hContext, fileUIDs, status);
    }

    public void deleteExcessFileUploadHistory(IClientContext hContext) throws CMAppException {
        // Removes history beyond the preference limit.
        long mfuHistories = getMaxFileUploadHistory();
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.deleteExcessFileUploadHistory(hContext, mfuHistories);
    }
    
    /*
     *  Attachment Dashboard Reports Implementation
     */
    @Override
    public int getItemAttachmentsAccessedByUsers(BatchReportResult batchTable, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions ) throws CMAppException {
	    // Report queries go to the history DAO as given.
	    return AttachmentDAO.getInstance().getHistoryDAO().getItemAttachmentsAccessedByUsers(batchTable, ctx, fromDate, toDate, userIds, actions);
    }
    
    @Override
    public int getProgramAttachmentsAccessedByUsers(BatchReportResult batchTable, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions ) throws CMAppException {
	    return AttachmentDAO.getInstance().getHistoryDAO().getProgramAttachmentsAccessedByUsers(batchTable, ctx, fromDate, toDate, userIds, actions);
    }
    
    @Override
    public int getChangeAttachmentsAccessedByUsers(BatchReportResult batchTable,IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions ) throws CMAppException {
	    return AttachmentDAO.getInstance().getHistoryDAO().getChangeAttachmentsAccessedByUsers(batchTable, ctx, fromDate, toDate, userIds, actions);
    }
    
    @Override
    public Map<String, String> getObjNumbersByIDs(String[] nameNumber, List<String> objIds) throws CMAppException
    {
    	return AttachmentDAO.getInstance().getHistoryDAO().getObjNumbersByIDs(nameNumber, objIds);
    }

    @Override
    public int batchLoadAttachmentHistoryForObjects(BatchReportResult batchTable,
	    IClientContext context, List<CMObjectID> objectIDs, int tableType, int[] actionIDs, int[] sites, CMWarning warningMask)
		    throws CMAppException
    {
	return AttachmentDAO.getInstance().getHistoryDAO().
		    batchLoadAttachmentHistoryForObjects(batchTable, context, objectIDs, tableType, actionIDs, sites, warningMask);
    }

    /**
     * File info is stored and read by file UID through the DAO.
     */
    public void storeFileInfo(IClientContext hContext, String fileUID, String fileInfo) throws CMAppException {
        AttachmentDAO.getInstance().storeFileInfo(hContext, fileUID, fileInfo);
    }

    public String getFileInfo(IClientContext hContext, String fileUID) throws CMAppException {
        return AttachmentDAO.getInstance().getFileInfo(hContext, fileUID);
    }

    public int updateContentUrl(IClientContext hContext) throws CMAppException {
        return AttachmentDAO.getInstance().updateContentUrl();
    }
}
