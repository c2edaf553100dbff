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

/**
 * Server-side service for attachment objects: table lookup, deletion and
 * version purge checks, table marshalling, column editing rules and
 * permission checks.
 */
public class AttachmentService extends BaseServiceRoute implements IAttachmentService
{
    private static final int MAX_BUFFER_SIZE = 8192;
    private static final String USER_TRANSACTION = "javax.transaction.UserTransaction";
   public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentService.class);
    public static transient boolean DEBUG = AttachmentService.LOG.isDebugEnabled();

    private AttachmentServiceRow m_attachRow;
    private AttachmentServiceFiles m_attachFiles;
    private AttachmentServiceWhere m_attachWhere;
    private AttachmentServiceHistory m_attachHistory;
    private AttachmentServiceP2 m_attachP2;
    private AttachmentServiceP3 m_attachP3;
    private AttachmentServiceSignoff m_attachSignoff;
    private AttachmentServiceAffectedBy m_attachAffectedBy;
    private AttachmentServiceAffects m_attachAffects;
    private AttachmentServiceReference m_attachRef;

    private AttachmentServiceRelationships m_attachRelationships;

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

        setObjectDAO( AttachmentDAO.getInstance() );
    }

    public int getRelatedObjectAffectByTableID( CMObjectID objID )
    {
        // The affected-by table ID is fixed at 2 for every object, matching getTable.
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
        // Tables 0, 8 and 9 are reset. These are the row table and the two tables held in the P2
        // and P3 fields.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 8);
        resetTableDefaultValues(hContext, objID, 9);
    }

    /**
     * Check whether this object can be deleted.
     */
    public boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean softDelete)
            throws CMAppException {
        IBaseServerTable table = m_attachWhere.loadCachedTable(hContext, objID);
        // Any where-used row blocks deletion, whether or not this is a soft delete.
        if (table.getRowCtr() != 0) {
            throw new CMAppException(695, PCMessagesI18N.APDM_ATTACHMENT_IN_USED);
        }

        // For this object class every version is also checked against table 12. Any structure row
        // under the object also blocks deletion.
        if( objID.getObjClass() == 2000008297 ){

            int [] allVesrion = getAllVersions(hContext, objID, true);
            for(int i =0;i<allVesrion.length;i++){
                // The version number from the array selects which version's where-used rows table
                // 12 returns.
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

        return true;
    }

    /**
     * Actually delete the object.
     */
    public boolean doDeleteObject(IClientContext hContext, CMObjectID objectID,
                                  CMWarning warningMask, boolean softDelete, TransactionInfo tInfo)
            throws CMAppException
    {
        return (super.doDeleteObject(hContext, objectID, warningMask,
                softDelete, tInfo));
    }

    public boolean deleteLatestVersion(IClientContext hContext, CMObjectID objectID, TransactionInfo tInfo, int versiontoDelete) throws CMAppException {
        CMObjectBase object = null;
        // All purge preconditions run before any file row is read or deleted. A version that is
        // still referenced, a single-version attachment, or a checked-out attachment stops the
        // purge here without changing anything.
        checkCanIPurgeFolderVersion(hContext, objectID, versiontoDelete);
        RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable(1, new CMWarning(), 0, 0, 0, versiontoDelete);
        IBaseClientTable filesTable = getTable(1).marshalTable(hContext, objectID, requestLoadTable);

        StringBuffer fileDetailsBuffer = new StringBuffer();
        for (int index = 0; index < filesTable.getRowCtr(); index++) {
            VOAttachmentFilesRow row = (VOAttachmentFilesRow) (VOAttachmentFilesRow) filesTable.getRowByIndex(index);
            // One redlined file blocks deletion of the whole version. Rows before it have only
            // been read, so nothing has changed yet.
            if (row.isRedlined())
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_REDLINED);
            // Each file name is followed by ", ", so the list ends with a stray separator that the
            // check below removes.
            fileDetailsBuffer.append(filesTable.getStringValueByAtt(6303, row.getID())).append(", ");
        }
        String fileDetails = null;
        // A non-empty buffer always holds at least one ", ", so its length is over 1. Cutting the
        // last two characters turns "a.dwg, b.pdf, " into "a.dwg, b.pdf". An empty files table
        // gives "".
        if (fileDetailsBuffer.toString().length() > 1)
            fileDetails = fileDetailsBuffer.substring(0, fileDetailsBuffer.length() - 2);
        else
            fileDetails = "";

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        int[] allVesrion = getAllVersions(hContext, objectID, false);
        // Index 0 is taken as the latest version number. This line needs at least one version; an
        // empty array throws ArrayIndexOutOfBoundsException.
        int latestVersionNum = allVesrion[0];
        int secondLatestVesrionNum = 0;
        int secondLargestVersionID = 0;

        VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles.loadCachedTable(hContext, objectID);
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        int latestVersionID = avi.getVersionIDByNum(latestVersionNum);
        int versionID = avi.getVersionIDByNum(versiontoDelete);

        // With one version or fewer there is no second-latest version, so both second-latest
        // values stay 0. The flag passed to the DAO then tells it there is none.
        boolean shouldUpdateVersion = allVesrion.length <= 1;
        if (!shouldUpdateVersion) {
            secondLatestVesrionNum = allVesrion[1];
            secondLargestVersionID = avi.getVersionIDByNum(secondLatestVesrionNum);
        }
        int attachID = objectID.getObjectID();
        attachDAO.deleteLatestVersion(attachID, versionID, latestVersionID, secondLargestVersionID, shouldUpdateVersion);
        AttachmentPurge attmtPurge = new AttachmentPurge();
        attmtPurge.purgeAttachments(-12345L);

        // The history entry is written only after the DAO delete and the purge return. A failed
        // delete therefore leaves no history record. Its text reads like "V 3 a.dwg, b.pdf".
        m_attachHistory.appendHistory(hContext, objectID, 612, "V " + versiontoDelete + " " + fileDetails, 6357, tInfo);
        return true;
    }

    public void checkCanIPurgeFolderVersion(IClientContext hContext, CMObjectID objectID, int versiontoDelete) throws CMAppException {
        RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable(6, new CMWarning(), 0, 0, 0, versiontoDelete);
        IBaseServerTable whereUsedTable = (IBaseServerTable) m_attachWhere.marshalTable(hContext, objectID, requestLoadTable);
        if (whereUsedTable.getRowCtr() > 0) {
            throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
        }
        if( objectID.getObjClass() == 2000008297 ) {
            requestLoadTable = new RequestLoadAttachmentTable(12, new CMWarning(), 0, 0, 0, versiontoDelete);
            IBaseClientTable whereUsedTable1 = marshalTable(hContext, objectID, requestLoadTable);
            if (whereUsedTable1.getRowCtr() > 0) {
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
            }

            requestLoadTable = new RequestLoadAttachmentTable(10, new CMWarning(), 0, 0, 0, versiontoDelete);
            // The design version is set on the request as well as passed to the constructor, so
            // the relationship table is limited to this version.
            requestLoadTable.setDesignVersion(versiontoDelete);
            IBaseClientTable relationship = marshalTable(hContext, objectID, requestLoadTable);
            if (relationship.getRowCtr() > 0) {
                Iterator it = relationship.getIterator();
                while (it.hasNext()) {
                    VORow row = (VORow) it.next();
                    // Only relationships to objects of the same class block the purge. Rows of
                    // other classes are ignored.
                    if (row.getObjClass() == 2000008297)
                        throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
                }
            }
        }

        int[] allVersionsWithCheckOut = getAllVersions(hContext, objectID, false);
        // A lone version cannot be purged. Without this check the attachment would be left with no
        // version at all.
        if(allVersionsWithCheckOut.length == 1)
            throw new CMAppException(PCMessagesI18N.APDM_PURGE_SINGLE_VERSION);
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

        // A table ID of getTableCtr() or higher is refused even when getTable returned an object
        // for it.
        if (tableID >= getTableCtr())
        {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // The privilege check runs only when the request asks for it. Other request types never
        // set the flag, so they load without it.
        if ((isPrivCheckIncluded) && !hasPriv( hContext, objID,11, 0,0,0))
        {
            throw new CMAppException(407,PCMessagesI18N.APDM_NOPRIV);
        }

        srvCode = true;

        // if we didnt get any error code earlier then the marshal is actually
        // set in motion
        if (srvCode)
        {
            IBaseServerTable cTable =
                    (IBaseServerTable) pTable.marshalTable(hContext, objID, request);

            // Column edit info is built only when the request options equal 1. Otherwise the table
            // goes back without per-column edit flags.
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

        // In this overload, lacking the privilege on the attachment is not final. The same
        // privilege on boID is enough to load the table, and only when both checks fail is 407
        // thrown.
        if ((isPrivCheckIncluded) && !hasPriv( hContext, objID,11, 0,0,0))
        {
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
        // The base class's flags are only narrowed here. This method sets entries to false and
        // never to true.
        boolean[] editList = super.buildColumnEditInfo(hContext, objID, table, attrIDs,request);

        int idx = table.findColumn(6390);
        if (idx >= 0)
        {
            int greatVersion = 0;
            String version = table.getValueByAtt(7951, 0);
            // The column is made read-only when the first row's value for attribute 7951 is the
            // string "0".
            if (String.valueOf(greatVersion).equals(version)) {
                editList[idx] = false;
            }
        }
        // this column is editable only on the latest version while checked out
        idx = table.findColumn(2000008509);
        if (idx >= 0) 
        {
            // The rule applies only when there are rows and the request carries a version number.
            // Otherwise the base class's edit flags stand.
            if( table.getRowCtr() > 0 && request instanceof RequestLoadAttachmentTable )
            {
                int greatVersion = getLatestVersionNum(hContext, objID, true);
                int version = ((RequestLoadAttachmentTable) request).getVersionNum();
                // 9999 stands for the latest version. With latest version 5, a request for 9999 is
                // treated as 5 and stays editable while checked out.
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
        // These table IDs return false; every other ID, including unknown ones, returns true.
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
        boolean result = false;
        // Case 1:
        // check user has the EDIT privilege
        int privToCheck = 9;

        // Without privilege 9 on the attachment, no table is writable, whatever its ID.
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
                result = isCheckedOut(hContext, cmAtmtID);
                break;

            // Tables 2, 3, 5, 6, 7 and 12 are never writable, and neither is any unknown ID.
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
        boolean result = false;

        switch (action)
        {
            case 0:
            case 1:
            {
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
                int selectedVersion = hContext.getVersionNum();
                int latestVersion = getLatestVersionNum(hContext, id, true);
                // A negative version in the context means no version was chosen, so the latest
                // version is used.
                if( selectedVersion < 0 )
                {
                    selectedVersion = latestVersion;
                }
                result = true;
                // && binds before ||, so version 0 disables these actions even when the attachment
                // is not checked out.
                if( (getCheckoutUserID(hContext, id) > 0) && (selectedVersion == latestVersion) || (selectedVersion == 0) )
                {
                    result = false;
                    break;
                }
                break;
            }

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
                IBaseServerTable wtable = m_attachWhere.loadCachedTable(hContext, id);
                // This action is allowed only when nothing uses the attachment and it is not
                // checked out, the same conditions canDelete and the purge check test.
                result = (wtable.getRowCtr() == 0) && !isCheckedOut(hContext, id);
                break;
            }

            case 8:
                // This action depends only on the deleted flag. The privilege check below is still
                // applied to it.
                result = id.isDeleted();
                break;

            case 15:
            case 23:
            case 39:
                result = (getCheckoutUserID(hContext, id) != 0);
                break;

            case 17:
                result = (getCheckoutUserID(hContext, id) == 0);
                break;

            case 18:
                result = getFlags(hContext, id).get(7) || getFlags(hContext, id)
                        .get(15);
                break;

            case 19:
                result = this.isCheckedOut(hContext, id);
                // with exactly two versions, the last one must not be version 0
                if(id.getObjClass() == 2000008297) {
                    int[] versions = getAllVersions(hContext, id, true);
                    // For this class, with exactly two versions, the action is allowed only if the
                    // second entry is not version 0.
                    if (versions.length == 2)
                        result = result && (versions[versions.length - 1] != 0);
                }
                break;
            case 20:
                // If the preference is off, result stays false and the privilege check below is
                // skipped.
                if (ADPreference.allowUnsecureFile())
                    result = true;
                break;
            case 27:
            case 32:
                // Both of these actions are checked against privilege 31 in the final hasPriv
                // call, not against their own code.
                action = 31;
                result = true;
                break;

            case 59:
                int[] allVesrion = getAllVersions(hContext, id, true);
                int latestVersionNum = allVesrion[0];
                result = true;
                boolean baseVersionDeletion = true;
                // Fewer than two versions leaves nothing to purge. With exactly two, a checkout
                // also blocks the purge, as deleteLatestVersion refuses it.
                if (allVesrion.length < 2) {
                    result = false;
                    break;
                }
                if( allVesrion.length == 2 && isCheckedOut(hContext, id))
                    result= false;
                break;
            case 60:
            case 61:
                // These actions return straight from here with a privilege check of their own.
                // They skip the generic check against the action code below.
                result = hasPriv(hContext, id, 9, 2000008555, 0, 0);
                return result;
            default:
                break;
        }
        // Any action that reached true above still needs the privilege matching its action code.
        // Unlisted actions stay false.
        if (result)
            result = hasPriv(hContext, id, action, 0, 0, 0);
        else
            result = false;

        return result;
    }


}
