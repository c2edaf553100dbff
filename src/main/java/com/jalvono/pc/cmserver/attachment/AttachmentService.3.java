package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.design.DesignService;
import com.jalvono.pc.cmserver.design.DesignServiceStructure;
import com.jalvono.pc.cmserver.design.DesignServiceWhere;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.List;

/**
 * Attachment operations service: routes checkout, cancel checkout, checkin, add file and
 * version-table loading, delegating rows, history and files to the three helpers below.
 */
public class AttachmentService extends BaseServiceRoute implements IAttachmentService {
    private AttachmentServiceRow m_attachRow = new AttachmentServiceRow();
    private AttachmentServiceHistory m_attachHistory = new AttachmentServiceHistory();
    private AttachmentServiceFiles m_attachFiles = new AttachmentServiceFiles();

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
        // Checkin for the current checkout: the checked-out version becomes the latest, and
        // version zero may be dropped in the same DAO call.
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        objID.getObjectID();
        objID.getObjClass();

        // Both version IDs are read before the DAO call, because saving the checkin changes which
        // version counts as latest.
        int versionID = getCheckoutVersionID(hContext, objID);
        int oldVersionID = getLatestVersionID(hContext, objID, false);
        boolean deleteOldVersion = false;

        hContext.getUserID();
        int attachVersion = getCheckoutVersionNumber(hContext, objID);
        int[] allVersions = getAllVersions(hContext, objID, false);

        // decide if old version to be deleted
        if (allVersions[0] == 0) {
            // Version zero is deleted only when a real version exists, version zero holds no files
            // and nothing references it; an empty placeholder version is discarded, a used one is
            // kept.
            deleteOldVersion =
                ((attachVersion >= 1) && (!hasAnyFile(hContext, objID, 0)))
                    && (!isVersionReferenced(hContext, objID, 0));
        }

        String details = AttachmentUtil.buildVersionDetailsForHistory(attachVersion, null, false);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // The flags are cloned so the cached row stays unchanged until the DAO has saved; the
        // cleared bit 1 is the same bit that saveCheckout sets.
        CMObjectFlags flags =
            (CMObjectFlags) m_attachRow.loadCachedTable(hContext, objID).getFirstRow().getFlags().clone();
        flags.clear(1);

        // A checkin needs bit 7 or bit 15 set; with neither, the attachment is unmodified and the
        // checkin is rejected before anything is written.
        if ((flags.get(7)) || (flags.get(15))) {
            flags.clear(7);
            flags.clear(15);
        } else {
            // if unmodified, then don't do anything.
            throw new CMAppException(927, PCMessagesI18N.APDM_ATTACHMENTCHECKIN_UNMODIFIED);
        }

        // History is appended only after the DAO save, so a failed save leaves no history entry.
        attachDAO.saveCheckin(hContext.getUserID(), objID, versionID, oldVersionID, deleteOldVersion, flags);

        m_attachHistory.appendHistory(hContext, objID, 42, details, 6357, tInfo);
        return true;
    }

    /**
     * Builds the versions table for one attachment row: one client row per version value object,
     * with per-column readability worked out once and shared by all rows.
     */
    @Override
    public IBaseClientTable loadAttachmentVersionsTable(IClientContext hContext, CMObjectID objectID, int rowID, int versionNum) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        int objClass = objectID.getObjClass();

        // An empty result gives a table that has column info and no rows.
        List versionsVO = attachDAO.getAttachmentVersions(objClass, objectID.getObjectID(), rowID, versionNum);

        //Populate table value object with result set row equivalent
        VOTable table = new VOTable(9999);
        VOTableColumnInfo columnInfo = this.getColumnInfoForAttachmentVersions(hContext, objectID.getObjClass());
        table.setColumnInfo(columnInfo);

        // build readability for attIDList
        int[] attIDList = columnInfo.getAttIDList();
        // Sized by the column counter, which is taken to match the length of the attribute ID
        // list; a shorter list would throw while the loop indexes it.
        boolean[] readablity = new boolean[columnInfo.getAttCtr()];

        for (int i = 0; i < readablity.length; i++) {
            // These three columns are always readable; every other column is gated by privilege 12
            // on the object for that attribute.
            if ((attIDList[i] == 1000) ||
                (attIDList[i] == 3741) ||
                (attIDList[i] == 10003)) {
                readablity[i] = true;
            } else {
                readablity[i] = hContext.hasPrivilege(12, objectID, attIDList[i]);
            }
        }

        for (int ii = 0; ii < versionsVO.size(); ii++) {
            VOAttachmentVersionsRow row = new VOAttachmentVersionsRow();
            AttachmentVersionsVO valueObj = (AttachmentVersionsVO) versionsVO.get(ii);
            row.constructRow(hContext, valueObj, columnInfo, readablity);
            table.appendRow(row);
        }

        // Set after all rows are appended, so the cached row total matches the rows just added.
        table.setTotalCacheRows();
        return table;
    }

    /**
     * Column layout of the versions table: ten fixed attributes, in the order listed, which is the
     * column order.
     */
    @Override
    public VOTableColumnInfo getColumnInfoForAttachmentVersions(IClientContext hContext, int classId) {
        // Must equal the number of attList assignments below; adding a column without raising this
        // overflows the array.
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
            // Attribute 1000 has no class attribute behind it: an unnamed column with fixed type
            // and UI type 11, no widths and data type -1.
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
                // Attribute 10003 takes only a localized name; its other settings keep the array
                // defaults, and the matching case in the switch below is never reached.
                attNameList[i] = MessagesI18N.SHOWVERSIONS_FILEID.resolve(hContext.getLocale());
            } else {
                CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, classId, attList[i]);
                // When the class lacks the attribute, every setting for that column keeps its
                // default and its name stays null; the column itself is still listed.
                if (attribute != null) {
                    switch (attList[i]) {
                        // Version and last view date take localized captions in place of the
                        // attribute's admin name.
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

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo(attList);
        // attList is passed both to the constructor and to the setter; the same array backs the ID
        // list.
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
        // Checks out every file (null file list) with the privilege check on.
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
        // Public entry points default the privilege check to on.
        return checkout(hContext, objID, fileIDs, dstDir, true);
    }

    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, String fileIDs[], String dstDir, boolean fIncludePrivCheck) throws CMAppException {
        boolean flag = false;

        // Checking out an object that is already checked out is rejected, so two checkouts never
        // overlap.
        if (isCheckedOut(hContext, objID)) {
            throw new CMAppException(494, PCMessagesI18N.APDM_ATTACHMENTCHECKEDOUT);
        } else {
            if (fIncludePrivCheck) {
                // The creator may check out version zero with no checkout privilege; any other
                // user, or any later version, needs privilege 17. Class 6367 skips this check
                // completely.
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

        // The object is marked for refresh before the save, so the refresh still happens when
        // later steps change its state.
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID); // Refresh layout of current object
        flag = saveCheckout(hContext, objID, fileIDs, dstDir);
        // Refresh current object's tab
        refreshObject(hContext, objID);

        //Refresh all the where used tabs, the checkout object can be used in many places.
        refreshObjectByWhereUsed(hContext, objID);

        // Only the cover page thumbnail tab is invalidated here; the business object and the
        // attachment tab are refreshed by the calls above.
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
        // A request with no file load info is not checked out, and true is still returned.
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
        // The request is ignored; this always cancels with the privilege check on.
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
        boolean flag = false;

        // Cancel is allowed only on a checked-out object.
        if (!isCheckedOut(hContext, objID)) {
            throw new CMAppException(495, PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
        } else {
            if (fIncludePrivCheck) {
                // Same owner and version-zero exemption as checkout, but the needed privilege is
                // 19.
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

        // A design cannot cancel checkout while it is used in a structure or related to another
        // design; both checks run against the latest version, including the checked-out one.
        if (objID.getObjClass() == 2000008297) {
            //Cannot cancel checkout if checked out design is used in a structure or related to another design.
            int versionNum = getLatestVersionNum(hContext, objID, true);
            // Only the first page, of 10 rows, is loaded; any rows at all are enough to block the
            // cancel.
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

            CMObjectID[] ids = cacheRelTable.getRelatedCMObjIDs();

            // Related IDs may be null, or contain null entries; only design-class relations block
            // the cancel.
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

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);

        // The privilege and design checks all throw before anything is saved, so a rejected cancel
        // leaves the checkout untouched.
        flag = saveCancelCheckout(hContext, objID);
        // Refresh current object's tab
        refreshObject(hContext, objID);

        //Refresh all the where used tabs, the checkout object can be used in many places.
        refreshObjectByWhereUsed(hContext, objID);

        //Refresh Where Used tab of Design objects
        if (objID.getObjClass() == 2000008297) {
            // Designs also refresh their own where-used tabs, matching the refresh done at
            // checkout.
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
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // These IDs are read before the DAO call because cancelling the checkout changes which
        // version counts as latest.
        int versionID = getCheckoutVersionID(hContext, objID);
        int attachVersion = getCheckoutVersionNumber(hContext, objID);
        int versionPreviousToCheckOut = getLatestVersionID(hContext, objID, false);
        String details = AttachmentUtil.buildVersionDetailsForHistory(attachVersion, null, false);

        CMObjectFlags flags =
            (CMObjectFlags) m_attachRow.loadCachedTable(hContext, objID).getFirstRow().getFlags().clone();
        // The checkout bit and both modification bits are cleared, so the object returns to the
        // checked-in state.
        flags.clear(1);
        flags.clear(7);
        flags.clear(15);

        attachDAO.saveCancelCheckOut(objID, versionPreviousToCheckOut, versionID, flags);

        // Design structure rows of the checked-out version are undone together with the version
        // itself.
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
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        BaseRow row = (BaseRow) m_attachRow.loadCachedTable(hContext, objID).getFirstRow();
        // The lifecycle phase is read from the cached row before the save and carried over to the
        // new version.
        int lifecyclephase = row.getCellValueByAtt(6390).getID();

        //values got changed at the end of this method, so load them here
        int oldversionID = getCheckoutVersionID(hContext, objID);
        int oldVersionNum = getLatestVersionNum(hContext, objID, false);
        // The new version number is the latest plus one; for example, latest 2 gives version 3.
        int newVersionNum = oldVersionNum + 1;

        // build history details
        String details = buildCheckoutDetails(hContext, fileIDs, null, objID, oldVersionNum, dstDir);

        // A fresh unique ID for the new version row.
        int newVersionID = BaseServiceUtils.getUniqueID();

        CMObjectFlags flags = (CMObjectFlags) row.getFlags().clone();
        flags.set(1);
        // Bit 7 is set only when particular files were named; a whole-attachment checkout clears
        // it.
        if (fileIDs != null && fileIDs.length > 0) {
            flags.set(7);
        } else {
            flags.clear(7);
        }

        attachDAO.saveCheckOut(hContext, objID, oldversionID, newVersionID, newVersionNum, lifecyclephase, flags, fileIDs, dstDir);

        // Leaving version zero copies its values into the first real version so they carry over.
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
        return addFile(hContext, objID, request, true);
    }

    @Override
    public IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request) throws CMAppException {
        // attachID is ignored; the privilege check comes from the request in place of the default
        // of on.
        return addFile(hContext, objID, request, request.getIncludePrivCheck());
    }

    @Override
    protected int getAutoNumberID(int autonumberid, int subclass) throws CMAppException {
        // This service never auto-numbers; it always returns 0.
        return 0;
    }

    @Override
    protected CMObjectID createAttachment(IClientContext hContext, int autonumberid, String prefix, CMObjectID objID, int subclass, String folderDesc) throws CMAppException {
        // No attachment object is created; the object given is returned unchanged.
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
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        // PID 61 is set on the request before it is passed on.
        request.setPID(61);

        // IF EXIST NO COVER PAGE YET, SETUP THE THUMBNAIL FOR THIS COVER PAGE
        boolean setupThumbnail = false;
        // The thumbnail check uses the latest version, including one that is checked out, and is
        // done before adding, so the thumbnail is set up only when the object had no cover page
        // thumbnail before this call.
        int existVersion = getLatestVersionNum(hContext, objID, true);
        if (!hasThumbnailOnCoverPage(hContext, objID, existVersion)) {
            setupThumbnail = true;
        }

        int tableID = request.getTableID();

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        // Truncate a too long description.
        if (request.getDesc() != null && request.getDesc().length() > 100) {
            // Cut to 99 characters, so the length check below cannot trip on this description.
            String newDesc = request.getDesc().substring(0, 99);
            request.setDesc(newDesc);
        }

        if (request.getDesc() != null && request.getDesc().length() > 100) {
            throw new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, request.getDesc(), "100");
        }

        // check for fileID if it is being attached
        if ((request.getAttachmentOp() == 11) &&
            (!attachDAO.isFileIDExist(request.getFileID()))) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        // Class 6367 and callers that turn off the privilege check skip both the new-row privilege
        // and privilege 23.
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
                // A name whose only dot is the first character, or that has no dot, is checked as
                // type "nofileext"; for example, "a.tar.gz" gives "gz" and ".cfg" gives
                // "nofileext". The file names array must not be null here.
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

        BaseRow[] newRow = m_attachFiles.addFile(hContext, objID, request, tInfo);
        VORow[] result = new VORow[newRow.length];

        // Every new row is saved before the object refresh; default values are reset only after
        // that refresh, and the VO rows are captured again so the result shows the reset values.
        for (int i = 0; i < newRow.length; i++) {
            m_attachFiles.saveRow(hContext, objID, newRow[i], request, tInfo);
            result[i] = newRow[i].getVORow();
        }
        refreshObject(hContext, objID);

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
        // When no rows were added the result is null rather than an empty array. That only happens
        // after the loops above have run, so a null newRow would already have thrown.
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
        return addURL(hContext, objID, request, true);
    }

}
