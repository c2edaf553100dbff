package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.cmserver.notification.VOChangeHistory;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This is a route related DAO base class.
 *
 */

public abstract class BaseRouteDAO extends BaseObjectDAO {

    public static final transient ICMLogger LOG =
            CMLogFactory.getLogger(BaseRouteDAO.class.getName());

    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /* ************************************************************************
     *         ACTION OBJECT METHODS (1)
     * ************************************************************************
     */

    protected SetupDAO setupDAO;

    /**
     * Fill all the fields of RequestChangeStatus, based on the previous
     * information in the database.
     *
     * @param request Request to change status
     * @throws SQLException SQLException
     * @throws CMAppException CMAppException
     */
    private void prepareDataForChangeStatus(RequestChangeStatus request)
            throws SQLException, CMAppException
    {
        int id_in;
        Connection con = null;
        PreparedStatement ps = null;
        String sql;
        StringBuffer _sql;
        ResultSet rset = null;
        IClientContext hContext = request.getCtx();

        try {
            id_in = request.getObjectID().getObjectID();
            con = getConnection();

            if (DEBUG)
            {
                LOG.debug("get connection : " + con);
            }

            //////////////////////////////////////////////////////////////
            // fill the parameter in the internal structure from the database
            ////////////////////

            _sql = new StringBuffer();
            // Null originator and date columns are replaced with 0 in SQL, so the getters below
            // never see NULL for them.
            _sql.append("select ").append(getStatusColumn()).append(",").
                append(getObjectFlagsColumn()).append(",").
                append(DAOUtil.getNullColumn(getOriginatorColumn(), 0)).
                append(",").
                append(AServerDate.DBGetDateFormat(
                        ((DAOUtil.getNullColumn(getFinalCompleteDateColumn(),0)))))
                .append(",").
                append(AServerDate.DBGetDateFormat(
                        (DAOUtil.getNullColumn(getSubmitDateColumn(), 0)))).
                append(",").
                append(AServerDate.DBGetDateFormat(
                        (DAOUtil.getNullColumn(getRouteDateColumn(), 0)))).
                append(" from ").append(getTableName()).
                append(" where ").append(getIDColumn()).append(" = ?");

            sql = _sql.toString();
            ps = con.prepareStatement(sql);
            ps.setInt(1, id_in);
            rset = ps.executeQuery();

            // The object must exist; zero rows raise CMAppException, and only the first row is
            // read.
            if (rset.next())
            {
                request.setCurrStatus(rset.getInt(1));
                request.setChangeFlags(rset.getString(2));
                request.setChangeOriginator(rset.getInt(3));
                request.setCompleteDateStr(rset.getString(4));
                request.setSubmitDateStr(rset.getString(5));
                request.setRouteDateStr(rset.getString(6));
            }
            else
            {
                throw new CMAppException(new Exception(
                        "SQL ERROR: can't find this object in database"));
            }

             /////////////////////////////////////////////////////////////////
            // get all the parameter need by this request
            ////////////////////////////////////////////////////////////////

            int createuser = hContext.getUserID();

            String userName = setupDAO.getUserFullName(hContext, createuser);

            int nextStatus = request.getNextStatID(); // next status id
            int currStatus = request.getCurrStatus(); // current status id
            CMObjectID objID = request.getObjectID();

            ADNode nextStatusNode = getNodeByID(nextStatus);
            ADNode currStatusNode = getNodeByID(currStatus);
            int chghistoryid = BaseServiceUtils.getUniqueIDForChange_HISTORY();

            // The node's inherit value serves as the status order, compared later to pick between
            // the two workflow process updates.
            int currStatusOrder = currStatusNode.getInherit();
            // Property 200 holds the status type as text; a non-numeric value throws
            // NumberFormatException, which is not caught here.
            int currStatusType =
                    Integer.parseInt(currStatusNode.getProperty(200).
                            getData().toString());

            int nextStatusOrder = nextStatusNode.getInherit();
            int nextStatusType =
                    Integer.parseInt(nextStatusNode.getProperty(200).
                            getData().toString());

            // init code is 1 when the current status type is 0,
            // otherwise 0; a process id of -1 is treated as 0.

            int initcode;
            // An init code of 1 is passed only when the current status type is 0.
            initcode = (currStatusType == 0) ? 1 : 0;
            int tmpInt = getProcessID(hContext, con, currStatus, initcode,
                                      objID, true);

            // A process id of -1 from getProcessID is stored as 0, so later checks for a process
            // id above 0 treat it as no process.
            int currprocessid = (tmpInt == -1)? 0 : tmpInt;

            // put all the parms in request
            request.setCreateuser(createuser);
            request.setUserName(userName);
            request.setChghistoryid(chghistoryid);
            request.setCurrStatusType(currStatusType);
            request.setCurrStatusOrder(currStatusOrder);
            request.setNextStatusType(nextStatusType);
            request.setNextStatusOrder(nextStatusOrder);
            request.setCurrprocessid(currprocessid);
        }
        catch (SQLException e)
        {
            throw e;
        }catch (CMAppException e) {
            throw e;
        }
        finally
        {
            // Connection, statement and result set are released on every path, including when the
            // object is not found.
            releaseResources(con, ps, rset);
        }
    }

    /**
     * Update workflowprocess table in batch.
     * This method is for currorder less than next order.
     *
     * @param requestList List of RequestChangeStatus
     * @throws SQLException SQLException
     */
    private boolean updateWorkflowProcess_CurrLessNext(List requestList)
            throws SQLException
    {
        int count = 0;

        // A null or empty list does nothing and reports success, without opening a connection.
        if (requestList == null || requestList.size() == 0)
        {
            return true;
        }

        Connection con = getConnection();
        PreparedStatement ps = null;

        try {

            ps = con.prepareStatement(UPDATE_WORKFLOWPROCESS_CURR_LESS_NEXT_SQL);

            for (int i = 0; i < requestList.size(); i++)
            {
                RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

                ps.setInt (1, request.getCreateuser());
                ps.setString(2, request.getUserName());
                ps.setString(3, request.getChangeDateStr());
                ps.setString(4, request.getClientDate());
                // The client time zone in milliseconds is sent as negated minutes, e.g. -18000000
                // gives 300.
                ps.setInt(5, -request.getTime_zone()/60000);
                ps.setInt(6, request.getObjectID().getObjectID());
                ps.setInt(7, request.getCurrStatusOrder());
                ps.setInt(8, request.getNextStatusOrder());
                ps.setInt(9, request.getWflID());
                ps.addBatch();

                count ++;

                // The batch is flushed every 200 rows to bound its size; the leftover rows run
                // after the loop.
                if (count >= 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            // Runs only when rows remain since the last flush, so an exact multiple of 200 adds no
            // empty executeBatch.
            if (count > 0)
            {
                ps.executeBatch();
            }

            return true;
        }
        finally
        {
            releaseResources(con, ps, null);
        }
    }


    /**
     * Update workflowprocess table in batch.
     * This method is for Curr more Next.
     *
     * @param requestList List of RequestChangeStatus
     * @throws SQLException SQLException
     */
    private boolean updateWorkflowProcess_CurrMoreNext(List requestList)
            throws SQLException
    {
        int count = 0;

        // A null or empty list does nothing and reports success, without opening a connection.
        if (requestList == null || requestList.size() == 0)
        {
            return true;
        }

        Connection con = getConnection();
        PreparedStatement ps = null;

        try {
            ps = con.prepareStatement(UPDATE_WORKFLOWPROCESS_CURR_MORE_NEXT_SQL);

            for (int i = 0; i < requestList.size(); i++)
            {
                RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

                ps.setInt (1, request.getCreateuser());
                ps.setString(2, request.getUserName());
                ps.setString(3, request.getChangeDateStr());
                ps.setString(4, request.getClientDate());
                // Same conversion as above: milliseconds become negated minutes.
                ps.setInt(5, -request.getTime_zone()/60000);
                ps.setInt(6, request.getObjectID().getObjectID());
                ps.setInt(7, request.getCurrStatusOrder());
                // Unlike the curr-less-next update, this statement takes no next-status order, so
                // only eight parameters are bound.
                ps.setInt(8, request.getWflID());
                ps.addBatch();

                count ++;

                if (count >= 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

              if(count > 0)
            {
                ps.executeBatch();
            }

            return true;
        }
        finally {
            releaseResources(con, ps, null);
        }
    }

    /**
     * Send notification.
     *
     * @param request Request to change status
     * @throws CMAppException CMAppException
     * @throws SQLException SQLException
     */
    private void notifyPeople(RequestChangeStatus request)
            throws CMAppException, SQLException
    {
        // A single request is wrapped in a one-element list so it follows the same path as the
        // batch.
        ArrayList list = new ArrayList();
        list.add(request);
        notifyPeopleBatch(list);
    }


    /**
     * Send notification.
     *
     * @param requestList List of RequestChangeStatus
     * @throws CMAppException CMAppException
     * @throws SQLException SQLException
     */
    private void notifyPeopleBatch(List requestList)
            throws CMAppException, SQLException
    {
        // Every notification in this batch uses table id 0.
        final int table_id = 0;

        ArrayList npBatchList = new ArrayList();
        ArrayList updateSignoffNPList = new ArrayList();

        for (int i = 0; i < requestList.size(); i++)
        {
            RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

            IClientContext hContext = request.getCtx();
            int currprocessid = request.getCurrprocessid();
            int newprocessid = request.getNewprocessid();
            int currStatusType = request.getCurrStatusType();
            int nextStatusType = request.getNextStatusType();

            CMObjectID objID = request.getObjectID();

            String CAlist = request.getChangeAnalystList();
            int chghistoryid = request.getChghistoryid();

            int id_in = objID.getObjectID();
            int chkOrig = request.getChkOrig();
            String additional = request.getAdditional();
            int changeOriginator = request.getChangeOriginator();

            SignoffUser[] defApp =
                    request.getSignoffUser(1001);
            SignoffUser[] defObs =
                    request.getSignoffUser(1002);
            SignoffUser[] defAck =
                    request.getSignoffUser(1003);

            SignoffUser[] adhocApp =
                    request.getSignoffUser(5);
            SignoffUser[] adhocObs =
                    request.getSignoffUser(6);
            SignoffUser[] adhocAck =
                    request.getSignoffUser(15);


             /////////////////////////////////////////////////////////////////
            // start routing approval to these people
            ////////////////////////////////////////////////////////////////

            if (currprocessid > 0)
            {
                if( nextStatusType == 1 || currStatusType == 0)
                {
                    // notify the change analyst if listed in the additional users
                    boolean notifyCA = false;

                    // The change analyst is notified only if CAlist matches one comma-separated
                    // token of the additional users, ignoring case; a null or empty list skips
                    // this.
                    if (additional != null && additional.length() > 0)
                    {
                        StringTokenizer userEnum = new StringTokenizer(additional,
                                ",");

                        while (userEnum.hasMoreTokens())
                        {
                            String UID = userEnum.nextToken();

                            if (UID.equalsIgnoreCase(CAlist))
                            {
                                notifyCA = true;
                                break;
                            }
                        }

                        if (notifyCA)
                        {
                            npBatchList.add(new NotifyPeoplePara(hContext,objID,
                                    CAlist,
                                    7,
                                    chghistoryid,
                                    table_id,
                                    id_in,
                                    currprocessid+"",
                                    4,
                                    chkOrig)
                                   );
                        }
                    }
                }

                // to allowed group list
                npBatchList.add(new NotifyPeoplePara(hContext, objID, additional,
                        3, chghistoryid,table_id, id_in,
                        currprocessid+"", 4, chkOrig)
                        );

                // notify the change originator

                if (nextStatusType == 0 &&
                    ((currStatusType == 1) ||
                    (currStatusType == 2) ||
                    (currStatusType == 3) ||
                    (currStatusType == 4)))
                      {
                         npBatchList.add(new NotifyPeoplePara(hContext, objID,
                                 changeOriginator+"",
                                 0,
                                 chghistoryid,
                                 table_id,
                                 id_in,
                                 currprocessid+"",
                                 4,
                                 chkOrig)
                                );
                    } //if
            }

            // Signoff rows are updated and signoff users are notified only when a new process
            // exists and the next status type is 2 or 3.
            if (newprocessid > 0)
            {
                if (nextStatusType == 2 || nextStatusType == 3)
                {
                    updateSignoffNPList.add(request);

                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            defApp,
                            1,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            0,
                            chkOrig)
                    );

                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            defObs,
                            2,
                            chghistoryid,
                            table_id, id_in,
                            newprocessid+"",
                            4,
                            chkOrig)
                    );


                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            defAck,
                            14,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            12,
                            chkOrig)
                    );


                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            adhocApp,
                            5,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            0,
                            chkOrig)
                    );

                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            adhocObs,
                            6,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            4,
                            chkOrig)
                    );
                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            adhocAck,
                            15,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            12,
                            chkOrig)
                    );
                }
            }
        }

        // Signoff rows are updated before notifications are sent, so the notification step sees
        // the new history id and status.
        updateSignoff_NotifyPeople(updateSignoffNPList);

        notifyPeople(npBatchList);
    }

    /**
     * Update signoff table in batch.
     * @param requestList List of RequestChangeStatus
     * @throws SQLException SQLException
     */
    private boolean updateSignoff_NotifyPeople(List requestList)
            throws SQLException
    {
        String sql;

        // An empty or null list returns at once, before a connection is taken.
        if (requestList == null || requestList.size() <= 0)
        {
            return true;
        }
        //////////////////////////////////////////////////////////////
        // update the pending signoff rows of the new process
        ////////////////////

        Connection con = getConnection();
        PreparedStatement ps = null;
        StringBuffer sb = new StringBuffer();

        sb.append("update signoff set history_id = ?, signoff_status = ?").
                append(" where process_id = ? and signoff_status = ? and change_id = ?");

        sql = sb.toString();
        int count = 0;

        try {
            ps = con.prepareStatement(sql);

            // Each request adds three statements, for the pairs 7 to 0, 8 to 4 and 13 to 12 of
            // signoff_status; parameters 1, 3 and 5 keep their values between the three addBatch
            // calls.
            for (int i=0; i<requestList.size(); i++)
            {
                    RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

                ps.setInt( 1, request.getChghistoryid());
                ps.setInt( 2, 0);
                ps.setInt( 3, request.getNewprocessid());
                ps.setInt( 4, 7);
                ps.setInt( 5, request.getObjectID().getObjectID());

                ps.addBatch();
                count ++;

                 // Only parameters 2 and 4 are rebound here; the rest keep the values set above
                 // for this request.
                 ps.setInt( 2, 4);
                ps.setInt( 4, 8);

                ps.addBatch();
                count ++;

                 ps.setInt( 2, 12);
                ps.setInt( 4, 13);

                ps.addBatch();
                count ++;


                // Because each pass adds three rows, the flush fires at 201 rows, not 200; count
                // is checked only after all three are added.
                if (count >= 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

             if(count > 0)
            {
                ps.executeBatch();
            }

            return true;
        }catch(SQLException e){
            throw e;

        } finally {
            releaseResources(con, ps, null);
        }
    }

    /**
     * Batched insert change history record.
     * @param requestList List of RequestChangeStatus.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistoryForBatch(List requestList)
             throws CMAppException {

         List historyVOList = new ArrayList();

         for (int i = 0; i < requestList.size(); i++) {

             RequestChangeStatus request = (RequestChangeStatus)requestList.get(i);

             int currStatus = request.getCurrStatus(); // current status id
             int nextStatus = request.getNextStatID(); // next status id

             String comments = request.getComment();
             int chghistoryid = request.getChghistoryid();
             int createuser = request.getCreateuser();
             String userName = request.getUserName();

             CMObjectID objID = request.getObjectID();
             int id_in = objID.getObjectID();
             String changeDateStr = request.getChangeDateStr();
             int wflID = request.getWflID();

             ADNode nextStatusNode = getNodeByID(nextStatus);
             ADNode currStatusNode = getNodeByID(currStatus);
             String details = buildDetails(wflID, currStatusNode, nextStatusNode);
             // The processed flag is 2 for urgent requests and 1 otherwise.
             int urgFlag = request.isUrgent() ? 2 : 1;
             int changeClass = objID.getObjClass();
             String clientDate = request.getClientDate();
             int time_zone = request.getTime_zone();

             VOChangeHistory historyRecord = new VOChangeHistory();

             historyRecord.setId(chghistoryid);
             historyRecord.setCurrentStatus(currStatus);
             historyRecord.setUserType(3);
             historyRecord.setUserId(createuser);
             historyRecord.setUserName(userName);
             historyRecord.setEventType(65);
             historyRecord.setChangeId(id_in);
             historyRecord.setFindNumber(null);
             // -99999999 marks an empty field and is written as NULL by setPSInt.
             historyRecord.setAffectedItem(-99999999);
             historyRecord.setAffectedClass(-99999999);
             // Dates arrive as strings and are parsed here, before insertion.
             historyRecord.setTimeStamp(AServerDate.parse(changeDateStr));
             historyRecord.setDetails(details);
             historyRecord.setComments(comments);
             historyRecord.setProcessed(urgFlag);
             historyRecord.setClassId(changeClass);
             historyRecord.setLocalDate(AServerDate.parse(clientDate));
             historyRecord.setTimeZone(time_zone);
             historyRecord.setNextStatus(nextStatus);
             historyRecord.setSiteId(-99999999);
             historyRecord.setApproveForGroupList(null);

             historyVOList.add(historyRecord);
         }

         return insertHistoryRecords(historyVOList);
     }

    /* ************************************************************************
     *         CHANGE HISTORY RELATED METHODS
     * ************************************************************************
     */

    /**
     * Insert a change history record for the workflow process.
     *
     * @param chghistoryid chghistoryid;
     * @param currStatus currStatus;
     * @param userType userType;
     * @param createuser createuser.
     * @param userName userName;
     * @param eventType eventType;
     * @param id_in id_in;
     * @param strDate strDate;
     * @param details details;
     * @param comments comments.
     * @param urgFlag urgFlag;
     * @param changeClass changeClass;
     * @param clientDate clientDate;
     * @param time_zone time_zone;
     * @param nextStatus nextStatus;
     * @param approveForGroup approveForGroup.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistory(int chghistoryid,
                                        int currStatus,
                                        int userType,
                                        int createuser,
                                        String userName,
                                        int eventType,
                                        int id_in,
                                        String strDate,
                                        String details,
                                        String comments,
                                        int urgFlag,
                                        int changeClass,
                                        String clientDate,
                                        int time_zone,
                                        int nextStatus,
                                        String approveForGroup)
            throws CMAppException
    {
        // The unused fields are filled with -99999999 or null so they are stored as NULL.
        return insertChangeHistory(chghistoryid, currStatus, userType,
                createuser, userName, eventType, id_in,
                null, -99999999, -99999999, strDate, details,
                comments, urgFlag, changeClass, clientDate, time_zone,
                nextStatus, -99999999, approveForGroup, -99999999);
    }


    /**
     * Insert a change history record for the workflow process.
     *
     * @param historyId historyId;
     * @param currStatusId currStatusId;
     * @param userType userType;
     * @param createuserId createuserId.
     * @param userName userName;
     * @param eventType eventType;
     * @param objectId objectId;
     * @param findNumber findNumber;
     * @param affectedItem affectedItem;
     * @param affectedObjCls affectedObjCls.
     * @param strDate strDate.
     * @param details details.
     * @param comments comments.
     * @param urgFlag urgFlag.
     * @param changeClass changeClass.
     * @param clientDate clientDate.
     * @param time_zone time_zone.
     * @param nextStatusId nextStatusId.
     * @param siteId siteId.
     * @param approveForGroup approveForGroup.
     * @param version version.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistory(int historyId,
                                        int currStatusId,
                                        int userType,
                                        int createuserId,
                                        String userName,
                                        int eventType,
                                        int objectId,
                                        String findNumber,
                                        int affectedItem,
                                        int affectedObjCls,
                                        String strDate,
                                        String details,
                                        String comments,
                                        int urgFlag,
                                        int changeClass,
                                        String clientDate,
                                        int time_zone,
                                        int nextStatusId,
                                        int siteId,
                                        String approveForGroup,
                                        int version)
            throws CMAppException
    {
        // A template id of 0 is passed; it is only used for event type 172.
        return insertChangeHistory(historyId, currStatusId, userType,
                createuserId, userName, eventType, objectId,
                findNumber, affectedItem, affectedObjCls, strDate, details,
                comments, urgFlag, changeClass, clientDate, time_zone,
                nextStatusId, siteId, approveForGroup, version, 0);
    }

    private boolean insertChangeHistory(int historyId,
                                        int currStatusId,
                                        int userType,
                                        int createuserId,
                                        String userName,
                                        int eventType,
                                        int objectId,
                                        String findNumber,
                                        int affectedItem,
                                        int affectedObjCls,
                                        String strDate,
                                        String details,
                                        String comments,
                                        int urgFlag,
                                        int changeClass,
                                        String clientDate,
                                        int time_zone,
                                        int nextStatusId,
                                        int siteId,
                                        String approveForGroup,
                                        int version, int templateId)
            throws CMAppException
    {
        VOChangeHistory historyRecord = new VOChangeHistory();

        historyRecord.setId(historyId);
        historyRecord.setCurrentStatus(currStatusId);
        historyRecord.setUserType(userType);
        historyRecord.setUserId(createuserId);
        historyRecord.setUserName(userName);
        historyRecord.setEventType(eventType);
        historyRecord.setChangeId(objectId);
        historyRecord.setFindNumber(findNumber);
        historyRecord.setAffectedItem(affectedItem);
        historyRecord.setAffectedClass(affectedObjCls);
        historyRecord.setTimeStamp(AServerDate.parse(strDate));
        historyRecord.setDetails(details);
        historyRecord.setComments(comments);
        historyRecord.setProcessed(urgFlag);
        historyRecord.setClassId(changeClass);
        historyRecord.setLocalDate(AServerDate.parse(clientDate));
        historyRecord.setTimeZone(time_zone);
        historyRecord.setNextStatus(nextStatusId);
        historyRecord.setSiteId(siteId);
        historyRecord.setApproveForGroupList(approveForGroup);
        historyRecord.setFFVersion(version);
        // The template id is set only for event type 172; other events keep the record's default.
        if (eventType == 172)
        {
            historyRecord.setTemplateId(templateId);
        }

        return insertHistoryRecord(historyRecord);
    }


    /**
     * Insert a change history record for the workflow process.
     *
     * @param request request;
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistory(RequestChangeStatus request)
             throws CMAppException {

         // A single request is wrapped in a list and goes through the batch path.
         List requestList = new ArrayList();
         requestList.add(request);
         return insertChangeHistoryForBatch(requestList);
     }



    /**
     * Insert one history record.
     *
     * @param historyRecord VOChangeHistory to add to the database.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertHistoryRecord(VOChangeHistory historyRecord)
            throws CMAppException
    {
        // A single record is wrapped in a list so it shares the batch insert and CLOB handling.
        List recordList = new ArrayList();
        recordList.add(historyRecord);
        return insertHistoryRecords(recordList);
    }


    /**
     * insert history records into database in batch.
     * @param historyList List of VOChangeHistory.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    public boolean insertHistoryRecords(List historyList)
            throws CMAppException {

        Connection conn = getConnection();
        PreparedStatement ps = null;

        try {
            // The counter starts at 1, not 0, so the first flush happens after 199 rows and later
            // flushes after every 200; the final executeBatch still runs because count stays
            // positive whenever rows are pending.
            int count = 1;
            // The details column is inserted as an empty CLOB and has no bind parameter; the text
            // is written afterwards by CLOBHandleForChangeHistory, so the 21 placeholders skip it.
            ps = conn.prepareStatement("insert into change_history(id, prev_status, user_type, user_id, USER_NAME, event_type,change_id, FIND_NUMBER,AFFECTED_ITEM, AFFECTED_OBJECT_CLASS, timestamp, details,comments,processed,class_id,local_date,timezone,NEXT_STATUS, site, APPROVE_FOR_GROUP, VERSION, TEMPLATE_ID) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, EMPTY_CLOB() , ? , ? , ? , ? ,?,?,?,?,?,? )");

            Iterator it = historyList.iterator();
            VOChangeHistory historyVO = null;

            while(it.hasNext()) {
                historyVO = (VOChangeHistory)it.next();
                int index2 = 0;
                ps.setInt(++index2, historyVO.getId());
                ps.setInt(++index2, historyVO.getCurrentStatus());
                ps.setInt(++index2, historyVO.getUserType());
                ps.setInt(++index2, historyVO.getUserId());
                ps.setString(++index2, historyVO.getUserName());
                ps.setInt(++index2, historyVO.getEventType());
                ps.setInt(++index2, historyVO.getObjectId());
                ps.setString(++index2, historyVO.getFindNumber());
                setPSInt(ps, ++index2, historyVO.getAffectedItem());
                setPSInt(ps, ++index2, historyVO.getAffectedClass());

                Date date = historyVO.getTimeStamp();
                setPSTimeStamp(ps, ++index2, date);

                // Comments are length-checked before binding so an oversized comment fails here
                // rather than in the batch.
                SQLHelper.checkLength(historyVO.getComments());
                ps.setString(++index2, historyVO.getComments());

                setPSInt(ps, ++index2, historyVO.getProcessed());
                ps.setInt(++index2, historyVO.getClassId());

                Date clientDate = historyVO.getLocalDate();
                setPSTimeStamp(ps, ++index2, clientDate);

                // The stored time zone is in milliseconds and the column holds minutes with the
                // sign flipped, e.g. -18000000 ms becomes 300 and 3600000 ms becomes -60.
                int timeZone = -historyVO.getTimeZone()/60000;
                ps.setInt(++index2, timeZone);

                setPSInt(ps, ++index2, historyVO.getNextStatus());
                setPSInt(ps, ++index2, historyVO.getSiteId());
                setPSString(ps, ++index2, historyVO.getApproveForGroupList());

                int version = historyVO.getFFVersion();
                // A version of -1 is mapped to -99999999, which setPSInt then writes as SQL NULL,
                // so both values end up as NULL in the column.
                if (version == -1) {
                    setPSInt(ps, ++index2, -99999999);
                }
                else {
                    setPSInt(ps, ++index2, version);
                }

                ps.setInt(++index2, historyVO.getTemplateId());

                ps.addBatch();

                count++;
                if(count>=200) {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count>0) {
                ps.executeBatch();
            }

            // This runs only after every batch has executed, because it fills in CLOB rows that
            // must already exist.
            CLOBHandleForChangeHistory(historyList);

        } catch(SQLException sqle) {
            // SQL errors are rethrown as CMAppException, so callers of this public method see only
            // CMAppException.
            throw CMAppException.convertException(sqle);

        } finally {
            releaseResources(conn,  ps, null);
        }

        return true;
    }




    /**
     * set PreparedStatement
     * @param ps PreparedStatement
     * @param idx idx
     * @param para para
     * @throws SQLException SQLException
     */
    private void setPSInt(PreparedStatement ps, int idx, int para)
            throws SQLException {

        // -99999999 is the sentinel for "no value" throughout this class; any int equal to it is
        // written as NULL rather than as the number.
        if(para==-99999999){
            ps.setNull(idx, Types.NUMERIC);
        }else{
            ps.setInt(idx, para);
        }
    }


    /**
     * set PreparedStatement
     * @param ps PreparedStatement
     * @param idx idx.
     * @param value value.
     * @throws SQLException SQLException.
     */
    protected void setPSString(PreparedStatement ps,
                               int idx,
                               String value)
            throws SQLException {

        // An empty string is written as NULL, the same as a null reference.
        if(value == null || value.length() == 0){
            ps.setNull(idx, Types.CHAR);
        }else{
            ps.setString(idx, value);
        }
    }

    /**
     * set PreparedStatement
     * @param ps PreparedStatement;
     * @param idx idx;
     * @param date Date.
     * @throws SQLException SQLException.
     */
    protected void setPSTimeStamp(PreparedStatement ps,
                                  int idx,
                                  Date date)
            throws SQLException {

        // A null date becomes a typed NULL so the driver needs no value to bind.
        if (date == null) {
            ps.setNull(idx, Types.TIMESTAMP);
        }
        else {
            // The Date is copied into a new Timestamp with the same milliseconds; a null date is
            // written as SQL NULL.
            ps.setTimestamp(idx, new Timestamp(date.getTime()));
        }

    }



 }
