package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO for attachment routing. Status, date and process column lookups return null, and release,
 * cancel and signoff-copy operations do nothing, so attachments take part in routing only through
 * the methods with bodies.
 */
public class AttachmentDAO extends BaseRouteDAO {

    public String getTableName() {
        return "ATTACHMENT";
    }

    public BaseCoverPageDAO getCoverPageDAO() {
        return AttachmentCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO() {
        return AttachmentPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO() {
        return AttachmentPageThreeDAO.getInstance();
    }

    /**
     * Attachments have no attachment DAO of their own, so callers get null.
     */
    public BaseAttachmentDAO getAttachmentDAO() {
        return null;
    }

    public BaseHistoryDAO getHistoryDAO() {
        return AttachmentHistoryDAO.getInstance();
    }

    public BaseSignoffDAO getSignoffDAO() {
        return AttachmentSignoffDAO.getInstance();
    }

    public BaseChangeHistoryDAO getChangeHistoryDAO() {
        // History and change history share one DAO instance.
        return AttachmentHistoryDAO.getInstance();
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getStatusTypeColumn()
     */
    public String getStatusTypeColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getStatusColumn()
     */
    public String getStatusColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getOriginatorColumn()
     */
    public String getOriginatorColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getCreateDateColumn()
     */
    public String getCreateDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getSubmitDateColumn()
     */
    public String getSubmitDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getModifyDateColumn()
     */
    public String getModifyDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getRouteDateColumn()
     */
    public String getRouteDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getFinalCompleteDateColumn()
     */
    public String getFinalCompleteDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getReleaseDateColumn()
     */
    public String getReleaseDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getInReviewColumn()
     */
    public String getInReviewColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getProcessIdColumn()
     */
    public String getProcessIdColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#changeStatus(com.jalvono.pc.cmserver.request.RequestChangeStatus)
     */
    protected int changeStatus(final RequestChangeStatus request) throws CMAppException {
        // Always -1; status changes are not applied to attachments.
        return -1;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#changeStatus(java.util.List, java.util.Map)
     */
    protected Map changeStatus(final List requestList, final Map map) throws CMAppException {
        // Always an empty, new map, whatever the requests are.
        return new HashMap();
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#releaseChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, java.lang.String, int, int)
     */
    protected void releaseChange(final IClientContext hContext, final CMObjectID objID, final String releaseOrclToDate,
                                 final int relStatus, final int stsType) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#releaseChange(java.util.List)
     */
    protected void releaseChange(final List paraList) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#unreleaseChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int, int, int)
     */
    protected void unreleaseChange(final IClientContext hContext, final CMObjectID objID, final int cancelID,
                                   final int newStatus, final int stsType) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#unreleaseChange(java.util.List)
     */
    protected void unreleaseChange(final List unreleaseChangeParaList) throws CMAppException {
    }

    /**
     * Links an existing attachment version to destID by inserting one ATTACHMENT_MAP row. The row
     * gets a fresh map ID, PARENT_ID2 fixed at 0, and the parent's class.
     */
    public void copyAttachment(final CMObjectID destID, final int attachID, final String fileID, final int versionNum,
        final int versionID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql =
            "INSERT INTO ATTACHMENT_MAP (ID ,PARENT_ID,PARENT_ID2,ATTACH_ID,VERSION,VERSION_ID,FILE_ID,PARENT_CLASS) " +
                "VALUES(?,?,?,?,?,?,?,?)";
        // ID
        int mapID = genNewObjectID();
        // parent object ID
        int parent_id = destID.getObjectID();
        int parent_class = destID.getObjClass();
        // constant 0
        int parent_id2 = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, mapID);
            ps.setInt(2, parent_id);
            ps.setInt(3, parent_id2);
            ps.setInt(4, attachID);
            ps.setInt(5, versionNum);
            if (versionID == 0) {
                // Type code 2 is java.sql.Types.NUMERIC. A versionID of 0 is stored as SQL NULL,
                // not as 0.
                ps.setNull(6, 2);
            } else {
                ps.setInt(6, versionID);
            }
            // fileID must hold a decimal int. A null or non-numeric value throws
            // NumberFormatException. That is not a SQLException, so it escapes the
            // convertException handling.
            ps.setInt(7, new Integer (fileID).intValue());
            ps.setInt(8, parent_class);
            ps.execute();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Overwrites FILE_SIZE of the FILES row whose ID is fileID. If no row matches, nothing changes
     * and no error is raised.
     */
    public void resetFileSize(final String fileID, final long fileSize) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql =
            "UPDATE FILES SET FILE_SIZE = ? WHERE ID = ?";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setLong(1, (fileSize));
            // Same rule as copyAttachment: fileID must parse as an int, or NumberFormatException
            // escapes unconverted.
            ps.setInt(2, new Integer (fileID).intValue());

            ps.executeUpdate();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Writes only the checksum of the FILE_INFO row keyed by fileID.
     */
    public void fillChecksumForUpgrade(final String fileID, final int checksum, final long fileSize) throws
        CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = " UPDATE FILE_INFO SET CHECKSUM_VALUE = ? WHERE ID = ? ";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, checksum);
            // fileSize is accepted but not written; only CHECKSUM_VALUE is updated. fileID must
            // parse as an int.
            ps.setInt(2, new Integer (fileID).intValue());
            ps.execute();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }


    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#cancelChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int, int)
     */
    protected void cancelChange(final IClientContext hContext, final CMObjectID objID, final int cancelStatus,
                                final int stsType) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#cancelChange(java.util.List)
     */
    protected void cancelChange(final List paraList) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#copySignoff(com.jalvono.util.IClientContext, int, int, int, int)
     */
    protected void copySignoff(final IClientContext hContext, final int currprocessid, final int nextCCBprocessid,
                               final int chgHistoryId, final int UserAssID) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#copySignoff(com.jalvono.util.IClientContext, int, int, int, int[])
     */
    protected void copySignoff(final IClientContext hContext, final int currprocessid, final int nextCCBprocessid,
                               final int chgHistoryId, final int[] UserAssID) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#copySignoff(java.util.List)
     */
    protected void copySignoff(final List paraList) throws CMAppException {
    }

    /**
     * Records a reject from a signoff. The steps run in a fixed order. First a change_history row
     * is inserted under a newly allocated ID. Then that ID is handed to notifyPeople. Last, it is
     * stored in SIGNOFF_HISTORYID of the assigned user's open signoff rows. Reordering would leave
     * the notifications or the signoff pointing at a history row that does not exist yet. Any
     * autopromoteFlag other than 2 writes nothing here.
     */
    protected void failNotifyChange(final IClientContext hContext, final CMObjectID objID, final String strDate,
                                    final String notifyList, final String detailNote, final String clientDate,
                                    final int time_zone, final int createUser,
                                    final int autopromoteFlag, int nextStatus, final int userAssigned,
                                    final IntArray approveForGroups,
                                    final boolean isSignoffed, final boolean bUrgent) throws CMAppException {

        int id_in = objID.getObjectID();
        int changeClass = objID.getObjClass();
        String hasNoExitNotified = "";
        String UserAssignedName = null;
        String UserSignedName = null;
        String hasNotified = "";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        IAttachmentService aService = IAttachmentService.INSTANCE;
        try {
            con = getConnection();

            String HistoryDetail = detailNote;
            String HistoryComment = null;
            String currprocessid_OrclNum = orclNullStr;

            int userID = createUser;

            if (userID != 0) {
                UserSignedName = setupDAO.getUserFullName(hContext, userID);
            }

            int UserAssID = userAssigned;

            if (UserAssID != 0) {
                UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);
            }

            String notify = notifyList;

            int currStatus = aService.getCurStatusID(hContext, objID);

            Integer.toString(aService.getCurrentStatusType(hContext, objID));

            currprocessid_OrclNum = Integer.toString(aService.
                getProcessID(hContext, objID, 2));

            String processflags = null;

            if (ps != null) {
                ps.close();
            }

            // The ID is taken before the branch, so the audit row, the notifications and the
            // signoff update all share one history ID.
            int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int chghistoryid = table_id;
            int eventType = -1;

            // logic for notify
            if (autopromoteFlag == 2) {
                // reject
                eventType = 13;
                // A reject clears the next status. The audit row then records no target status.
                nextStatus = 0;
                // construct AUDIT_TRAIL and Approval description
                HistoryDetail = LocaleUtil.buildHistoryDetail(
                    PCMessagesI18N.APDM_REJECTED_FOR, new String[] {UserSignedName, UserAssignedName});

                HistoryComment = detailNote;

                int deflen = HistoryDetail.length();
                int len = deflen;
            } else {
                // NOTIFIED
                eventType = 68;
            }

            String userName = "";

            if (userID != 0) {
                userName = setupDAO.getUserFullName(hContext, userID);
            }

            // Only the reject path touches the database; the notify branch above only sets
            // eventType.
            if (autopromoteFlag == 2) {
                // record audit trail
                StringBuffer sql = new StringBuffer();
                sql.append(
                    "insert into change_history (id, prev_status, user_type, user_id, USER_NAME, event_type,")
                    .append(
                    "change_id,timestamp,details,comments,processed,class_id,local_date,timezone,NEXT_STATUS)")
                    .append(" VALUES(");
                sql.append("?,?,?,?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?)");

                ps = con.prepareStatement(sql.toString());
                ps.setInt(1, chghistoryid);
                ps.setInt(2, currStatus);
                ps.setInt(3, 3);

                if (userID == 0) {
                    ps.setNull(4, 2);
                } else {
                    ps.setInt(4, userID);
                }

                ps.setString(5, userName);
                ps.setInt(6, eventType);
                ps.setInt(7, id_in);
                ps.setString(8, strDate);
                ps.setString(9, HistoryDetail);
                ps.setString(10, HistoryComment);
                // PROCESSED holds 2 for urgent events and 1 otherwise.
                ps.setInt(11, bUrgent ? 2 : 1);
                ps.setInt(12, changeClass);
                ps.setString(13, clientDate);
                // time_zone is an offset in milliseconds. It is stored as minutes with the sign
                // flipped. For example 3,600,000 ms becomes -60.
                ps.setInt(14, -time_zone / (60 * 1000));

                if (nextStatus == 0) {
                    ps.setNull(15, 2);
                }

                ps.setInt(15, nextStatus);
                ps.executeUpdate();

                // The statement is closed before ps is reused for the SIGNOFF update. The finally
                // block only closes whichever statement ps holds last.
                BaseSQLHelper.close(null, ps);

                table_id = notifyPeople(hContext, objID, notify,
                                        3,
                                        chghistoryid, table_id, id_in,
                                        currprocessid_OrclNum,
                                        4, 0);

                sql = new StringBuffer();
                // Updates every row for this assigned user, change and process, except rows whose
                // status is 6. The status written is 3, the same code used as user_type in the
                // history row.
                sql.append(
                    "UPDATE SIGNOFF SET USER_SIGNED = ?, USER_NAME_SIGNED = ? ,")
                    .append(
                    " SIGNOFF_STATUS = ?, SIGNOFF_HISTORYID = ? ")

                    .append(
                    " WHERE USER_ASSIGNED = ? AND CHANGE_ID = ? AND PROCESS_ID =  ? ")
                    .append(" AND SIGNOFF_STATUS != ?");
                ps = con.prepareStatement(sql.toString());

                if (userID == 0) {
                    ps.setNull(1, 2);
                } else {
                    ps.setInt(1, userID);
                }

                ps.setString(2, userName);
                ps.setInt(3, 3);
                ps.setInt(4, chghistoryid);
                ps.setInt(5, UserAssID);
                ps.setInt(6, id_in);
                ps.setInt(7, Integer.parseInt(currprocessid_OrclNum));
                ps.setInt(8, 6);
                ps.executeUpdate();
            }
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } catch (CMAppException ex) {
            throw ex;
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Variant that also handles escalations, transfers, approve-for groups and signing for
     * oneself. When any of these is present, the history detail lists every user involved. All of
     * them are then signed off in bulk instead of only userAssigned. approveForGroups must not be
     * null, because toArray() is called on it directly.
     */
    protected void failNotifyChange(final IClientContext hContext, final CMObjectID objID, final String strDate,
                                    final String notifyList, final String detailNote, final String clientDate,
                                    final int time_zone, final int createUser,
                                    final int autopromoteFlag, int nextStatus, final int userAssigned,
                                    final IntArray approveForGroups,
                                    final boolean isSignoffed, final int[] escalations, final int[] transfers,
                                    final boolean signoffForSelf, final boolean bUrgent) throws CMAppException {

        int id_in = objID.getObjectID();
        boolean isSignoffWithEscalations = escalations != null && escalations.length > 0;
        boolean isSignoffWithTransfers = transfers != null && transfers.length > 0;
        int[] approveForGroupList = approveForGroups.toArray();
        boolean isSignoffWithUserGroups = approveForGroupList != null && approveForGroupList.length > 0;


        // This flag picks both the history text (sBuf or HistoryDetail) and the signoff call
        // (doBulkSignoff or signOff). All three places must stay in agreement.
        boolean isSignoffWithNewApproval = isSignoffWithEscalations || isSignoffWithTransfers || isSignoffWithUserGroups
            || signoffForSelf;
        String user_Name = null;
        List assignedUserIds = new ArrayList();
        StringBuffer sBuf = new StringBuffer();
        int changeClass = objID.getObjClass();

        int eventType = 13;
        String hasNoExitNotified = "";
        String UserAssignedName = null;
        String UserSignedName = null;
        String hasNotified = "";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        IAttachmentService aService = IAttachmentService.INSTANCE;
        try {
            con = getConnection();

            String HistoryDetail = detailNote;
            String HistoryComment = null;
            String currprocessid_OrclNum = orclNullStr;
            int userID = createUser;

            if (userID != 0) {
                UserSignedName = setupDAO.getUserFullName(hContext, userID);
            }

            int UserAssID = userAssigned;

            if (UserAssID != 0) {
                UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);
            }

            String notify = notifyList;

            int currStatus = aService.getCurStatusID(hContext, objID);

            Integer.toString(aService.getCurrentStatusType(hContext, objID));

            currprocessid_OrclNum = Integer.toString(aService.
                getProcessID(hContext, objID, 2));

            String processflags = null;

            if (ps != null) {
                ps.close();
            }

           // version details of the selected version
            int selectedVersion = hContext.getVersionNum();
           // sBuf starts with the selected version's details. The reject text is appended after
           // them, so the version text leads the stored detail.
           sBuf.append(
               AttachmentUtil.buildVersionDetailsForHistory(selectedVersion,
                null, true));

            int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int chghistoryid = table_id;
            int deflen = 0; // initialize

            // logic for notify
            if (autopromoteFlag == 2) {
                if(!isSignoffWithNewApproval){
                // reject
                eventType = 13;
                nextStatus = 0;
                // construct AUDIT_TRAIL and Approval description
                HistoryDetail = LocaleUtil.buildHistoryDetail(
                                       PCMessagesI18N.APDM_REJECTED_FOR, new String[] {UserSignedName, UserAssignedName});
               }else{
                    // The acting user comes from the context, not from createUser. That user is
                    // added as an assignee only when signoffForSelf is set.
                    int uID = hContext.getUserID();

                    user_Name = UserHelper.getUserNameByIDWithoutLoginID(hContext,
                     uID);

                 if (signoffForSelf) {
                     assignedUserIds.add(new Integer(uID));
                     sBuf.append(user_Name).append(" ").append(
                         PCMessagesI18N.APDM_REJECTED).append(" ").append(
                           user_Name).append(",");
                 } else {
                     sBuf.append(user_Name).append(" ").append(PCMessagesI18N.
                         APDM_REJECTED);

                    }

                 sBuf.append(" ");

                 // The three loops add escalations, then transfers, then group IDs.
                 // assignedUserIds keeps that order and may hold duplicates if an ID appears in
                 // more than one list.
                 if (isSignoffWithEscalations) {

                     for (int i = 0; i < escalations.length; i++) {
                         int escalatedUserID = escalations[i];
                         assignedUserIds.add(new Integer(escalatedUserID));
                         user_Name = UserHelper.
                             getUserNameByIDWithoutLoginID(hContext,
                                 escalatedUserID);
                         sBuf.append(user_Name).append(PCMessagesI18N.APDM_ESC).
                             append(",").append(" ");
                     }
                 }

                 if (isSignoffWithTransfers) {

                     for (int i = 0; i < transfers.length; i++) {
                         int transferUserID = transfers[i];
                         assignedUserIds.add(new Integer(transferUserID));
                         user_Name = UserHelper.
                             getUserNameByIDWithoutLoginID(hContext,
                                 transferUserID);
                         sBuf.append(user_Name).append(",").append(" ");
                     }
                 }

                 if (isSignoffWithUserGroups) {

                     for (int i = 0; i < approveForGroupList.length; i++) {
                         int approveForGrpID = approveForGroupList[i];
                         assignedUserIds.add(new Integer(approveForGrpID));
                         user_Name = UserHelper.
                             getUserNameByIDWithoutLoginID(hContext,
                                 approveForGrpID);
                         sBuf.append(user_Name).append(",").append(" ");
                     }
                 }

                 // drop the trailing comma
                 sBuf.deleteCharAt(sBuf.length() - 2);
                } // Reject logic end...

                HistoryComment = detailNote;

                // When new approvals are present, HistoryDetail still holds detailNote here,
                // because the audit row takes sBuf in that case.
                deflen = HistoryDetail.length();
                int len = deflen;
               } else {
                   // NOTIFIED
                   eventType = 68;
               }

               String userName = "";

            if (userID != 0) {
                userName = setupDAO.getUserFullName(hContext, userID);
            }

            if (autopromoteFlag == 2) {
                // record audit trail
                StringBuffer sql = new StringBuffer();
                sql.append(
                    "insert into change_history (id, prev_status, user_type, user_id, USER_NAME, event_type,")
                    .append(
                    "change_id,timestamp,details,comments,processed,class_id,local_date,timezone,NEXT_STATUS, Version)")
                    .append(" VALUES(");
                sql.append("?,?,?,?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                // This insert has one more bind than the other overload: VERSION, taken from the
                // context's selected version number.
                sql.append(",?,?,?)");

                ps = con.prepareStatement(sql.toString());
                ps.setInt(1, chghistoryid);
                ps.setInt(2, currStatus);
                ps.setInt(3, 3);

                if (userID == 0) {
                    ps.setNull(4, 2);
                } else {
                   ps.setInt(4, userID);
                }

                ps.setString(5, userName);
                ps.setInt(6, eventType);
                ps.setInt(7, id_in);
                ps.setString(8, strDate);

                if (!isSignoffWithNewApproval) {
                    ps.setString(9, HistoryDetail);
                } else {
                    ps.setString(9, sBuf.toString());
                }

                ps.setString(10, HistoryComment);
                ps.setInt(11, bUrgent ? 2 : 1);
                ps.setInt(12, changeClass);
                ps.setString(13, clientDate);
                // Same conversion as the audit insert of the other overload: milliseconds to
                // minutes, sign flipped. For example -18,000,000 becomes 300.
                ps.setInt(14, -time_zone / (60 * 1000));
                if (nextStatus == 0 || nextStatus == -1) {
                   ps.setNull(15, 2);
                }

                // A nextStatus of -1 is written to NEXT_STATUS as 0. Any other value is written as
                // given.
                if (nextStatus == -1) {
                   ps.setInt(15, 0);
                } else {
                   ps.setInt(15, nextStatus);
                }
                
                ps.setInt(16, hContext.getVersionNum());
                ps.executeUpdate();

                // Closed before notifyPeople and the signoff calls. In this overload ps is not
                // reused afterwards, so the finally block closes an already-closed statement.
                BaseSQLHelper.close(null, ps);

                table_id = notifyPeople(hContext, objID, notify,
                                        3,
                                        chghistoryid, table_id, id_in,
                                        currprocessid_OrclNum,
                                       4, 0);

                int processID = 0;

                // Process ID stays 0 when the service returned the value equal to orclNullStr;
                // otherwise the string is parsed back to the int that was converted to text above.
                if (!currprocessid_OrclNum.equals(orclNullStr)) {
                    processID = Integer.parseInt(currprocessid_OrclNum);
                }

                if (!isSignoffWithNewApproval) {
                    signOff(hContext, objID, createUser,
                            processID, chghistoryid,
                            3, UserAssID);
                } else {
                    // The Integer list is copied into an int array in insertion order for
                    // doBulkSignoff.
                    int assignedUserIdsArray[] = new int[assignedUserIds.size()];

                    for (int i = 0; i < assignedUserIds.size(); i++) {
                        assignedUserIdsArray[i] = ((Integer) assignedUserIds.
                                                   get(i)).intValue();
                    }

                    doBulkSignoff(hContext, objID, createUser,
                                  processID, chghistoryid,
                                  3,
                                  assignedUserIdsArray);
                }

            }
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } catch (CMAppException ex) {
            throw ex;
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Adapter that reduces the SignoffUser arrays to user ID arrays and delegates. selfJobFuncs
     * and IfPasswordRequiredOpt are not passed on.
     */
    protected void failNotifyChange(final IClientContext hContext, final CMObjectID objID, final String strDate,
                                    final String notifyList, final String detailNote, final String clientDate,
                                    final int time_zone, final int createUser,
                                    final int autopromoteFlag, final int nextStatus, final int userAssigned,
                                    final SignoffUser[] approveForGroups,
                                    final boolean isSignoffed,
                                    final SignoffUser[] escalations,
                                    final SignoffUser[] transfers, final boolean signoffForSelf,
                                    final int[] selfJobFuncs,
                                    final boolean bUrgent,
                                    final boolean IfPasswordRequiredOpt) throws
        CMAppException {

        int[] escalationIDs = SignoffUser.extractUserIDsFromSignoffUsers(
            escalations).toArray();
        int[] transferIDs = SignoffUser.extractUserIDsFromSignoffUsers(
            transfers).toArray();
        IntArray approveForGroupIDArray = SignoffUser.
            extractUserIDsFromSignoffUsers(approveForGroups);
        failNotifyChange(hContext, objID, strDate, notifyList, detailNote,
                         clientDate, time_zone, createUser, autopromoteFlag,
                         nextStatus, userAssigned, approveForGroupIDArray,
                         isSignoffed,
                         escalationIDs, transferIDs, signoffForSelf, bUrgent);
    }
}
