package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRouteDAO extends BaseObjectDAO {

    protected SetupDAO setupDAO;

    protected String orclNullStr = "null";

    protected int changeStatus(RequestChangeStatus request)
            throws CMAppException {
        int releaseStatusFlag = 0;
        String comments = request.getComment();
        if(comments != null) {
            // Comments longer than 4000 characters are rejected before any data is prepared or
            // written.
            if(comments.length() > 4000) {
                throw new CMAppException(273,
                        PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(4000)); 
            }
        }

        try {
            prepareDataForChangeStatus(request);
            int currStatus = request.getCurrStatus();
            int nextStatus = request.getNextStatID();

            // nothing to do when the status does not change or is unknown
            if (nextStatus == currStatus || currStatus <= 0 || nextStatus <= 0) { 
                return releaseStatusFlag;
            }
            // History is written before the workflow rows, and those come before signoff and
            // status, because each step reads ids or codes that the one before it stored on the
            // request.
            insertChangeHistory(request);

            doWflProcess(request);
            doUpdateWflSignOff(request);

            IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
                    .getService(request.getObjectID());
            // clean the signoff
            service.removeSignoff(request);
            
            //Split the defaultApprovers and adhocApprovers
            List<List<SignoffUser>> listApprovers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(), request.getNextStatID(), 1, request.getSignoffUser(1), (TransactionInfo)request.getCtx().getTransactionInfo());
            List<List<SignoffUser>> listAcknowledgers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(), request.getNextStatID(), 14, request.getSignoffUser(14), (TransactionInfo)request.getCtx().getTransactionInfo());
            List<List<SignoffUser>> listObservers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(), request.getNextStatID(), 2, request.getSignoffUser(2), (TransactionInfo)request.getCtx().getTransactionInfo());

            List<SignoffUser> defaultApprovers = listApprovers.get(0);
            List<SignoffUser> adhocApprovers = listApprovers.get(1);
            List<SignoffUser> defaultObservers = listObservers.get(0);
            List<SignoffUser> adhocObservers = listObservers.get(1);
            List<SignoffUser> defaultAcknowledgers = listAcknowledgers.get(0);
            List<SignoffUser> adhocAcknowledgers = listAcknowledgers.get(1);

            //Set the Default and Adhoc Approvers and Observers
            request.setSignoffUser(1001, defaultApprovers.toArray(new SignoffUser[0]));
            request.setSignoffUser(1002, defaultObservers.toArray(new SignoffUser[0]));
            request.setSignoffUser(1003, defaultAcknowledgers.toArray(new SignoffUser[0]));
            request.setSignoffUser(5, adhocApprovers.toArray(new SignoffUser[0]));
            request.setSignoffUser(6, adhocObservers.toArray(new SignoffUser[0]));
            request.setSignoffUser(15, adhocAcknowledgers.toArray(new SignoffUser[0]));
            
            // The status flag is worked out only after the signoff users are set on the request.
            // Notification then runs with the updated request.
            releaseStatusFlag = doUpdateObjectStatus(request);

            // notify people, need the operator info
            notifyPeople(request);
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        }

        request.setReleaseStatusFlag(releaseStatusFlag);

        return releaseStatusFlag;
    }

    protected Map changeStatus(List requestList, Map map)
            throws CMAppException {
        Map releaseFlagMap = new HashMap();
        // An empty or null list returns an empty map and writes nothing.
        if (requestList == null || requestList.size() == 0) { // no need to
            // throw exception,
            // just return
            return releaseFlagMap;
        }

        try {
            for (int i = 0; i < requestList.size(); i++) {
                RequestChangeStatus request = (RequestChangeStatus) requestList
                        .get(i);
                String comments = request.getComment();
                if(comments != null) {
                    if(comments.length() > 4000) {
                        throw new CMAppException(273,
                                PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(4000)); 
                    }
                }
                int releaseStatusFlag = 0;
                prepareDataForChangeStatus(request);
                int currStatus = request.getCurrStatus();
                int nextStatus = request.getNextStatID();

                // an unchanged or unknown status gets flag 0
                if (nextStatus == currStatus || currStatus <= 0 || nextStatus <= 0) {
                    releaseFlagMap.put(request.getObjectID(), new Integer(releaseStatusFlag));
                }

                IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(request.getObjectID());
                // clean the signoff
                service.removeSignoff(request);

                List<List<SignoffUser>> listApprovers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                1,
                                request.getSignoffUser(1),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
                List<List<SignoffUser>> listAcknowledgers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(),
                                request.getNextStatID(), 14,
                                request.getSignoffUser(14),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
                List<List<SignoffUser>> listObservers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                2,
                                request.getSignoffUser(2),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());

                List<SignoffUser> defaultApprovers = listApprovers.get(0);
                List<SignoffUser> adhocApprovers = listApprovers.get(1);
                List<SignoffUser> defaultObservers = listObservers.get(0);
                List<SignoffUser> adhocObservers = listObservers.get(1);
                List<SignoffUser> defaultAcknowledgers = listAcknowledgers.get(0);
                List<SignoffUser> adhocAcknowledgers = listAcknowledgers.get(1);

                // check if added any ad-hoc approvers or observers 
                if ((adhocApprovers.size() > 0 || adhocObservers.size() > 0 || adhocAcknowledgers.size() > 0)
                        && !service.hasPriv(request.getCtx(),
                                request.getObjectID(),
                                3, 0, 0, 0)) {
                    throw new CMAppException(407,
                            PCMessagesI18N.APDM_WFL_ADD_APPROVER_OBSERVER);
                }
            }
            
            // Batch history, workflow and signoff are written for all requests before any signoff
            // users are rebuilt.
            insertChangeHistoryForBatch(requestList);
            
            doWflProcess(requestList);
            doUpdateWflSignOff(requestList);
            
            for (int i = 0; i < requestList.size(); i++) {
               RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
               IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(request.getObjectID());
                // clean the signoff
               service.removeSignoff(request);
               List<List<SignoffUser>> listApprovers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                1,
                                request.getSignoffUser(1),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
               List<List<SignoffUser>> listAcknowledgers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(),
                                request.getNextStatID(), 14,
                                request.getSignoffUser(14),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
                List<List<SignoffUser>> listObservers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                2,
                                request.getSignoffUser(2),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());

               List<SignoffUser> defaultApprovers = listApprovers.get(0);
               List<SignoffUser> adhocApprovers = listApprovers.get(1);
               List<SignoffUser> defaultObservers = listObservers.get(0);
               List<SignoffUser> adhocObservers = listObservers.get(1);
               List<SignoffUser> defaultAcknowledgers = listAcknowledgers.get(0);
               List<SignoffUser> adhocAcknowledgers = listAcknowledgers.get(1);

               //Set the Default and Adhoc Approvers and Observers
               request.setSignoffUser(1001, defaultApprovers.toArray(new SignoffUser[0]));
               request.setSignoffUser(1002, defaultObservers.toArray(new SignoffUser[0]));
               request.setSignoffUser(1003, defaultAcknowledgers.toArray(new SignoffUser[0]));
               request.setSignoffUser(5, adhocApprovers.toArray(new SignoffUser[0]));
               request.setSignoffUser(6, adhocObservers.toArray(new SignoffUser[0]));
               request.setSignoffUser(15, adhocAcknowledgers.toArray(new SignoffUser[0]));
               //double check if added any ad-hoc approvers or observers 
               if ((adhocApprovers.size() > 0 || adhocObservers.size() > 0 || adhocAcknowledgers.size() > 0)
                       && !service.hasPriv(request.getCtx(),
                               request.getObjectID(),
                               3, 0, 0, 0)) {
                   throw new CMAppException(407,
                           PCMessagesI18N.APDM_WFL_ADD_APPROVER_OBSERVER);
               }
           }
            // The map already holds flag 0 for requests whose status did not change. Flags for the
            // other requests are added to it.
            releaseFlagMap = doUpdateObjectStatus(requestList, releaseFlagMap);

            // notify people, need the operator info
            notifyPeopleBatch(requestList);
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        }

        return releaseFlagMap;
    }

    private int doUpdateObjectStatus(RequestChangeStatus request)
            throws CMAppException {
        Map releaseFlagMap = new HashMap();
        List listTmp = new ArrayList();
        listTmp.add(request);
        releaseFlagMap = doUpdateObjectStatus(listTmp, releaseFlagMap);
        CMObjectID objID = request.getObjectID();
        Integer iTmpInt = (Integer) releaseFlagMap.get(objID);
        // The object id is always put into the map unless it was there already, so the 0 only
        // applies when the map gives back nothing.
        int iTmp = (iTmpInt == null) ? 0 : iTmpInt.intValue();
        return iTmp;
    }

    private Map doUpdateObjectStatus(List requestList, Map releaseFlagMap)
            throws CMAppException {
        if (requestList == null || requestList.size() == 0) { // no need to
            // throw exception,
            // just return
            return releaseFlagMap;
        }

        ArrayList updateObjectStatusList = new ArrayList();
        ArrayList unreleaseChangeList = new ArrayList();
        ArrayList cancelChangeList = new ArrayList();
        ArrayList releaseChangeList = new ArrayList();
        ArrayList wfArrayList = new ArrayList();

        for (int i = 0; i < requestList.size(); i++) {
            RequestChangeStatus request = (RequestChangeStatus) requestList
                    .get(i);
            IClientContext hContext = request.getCtx();
            CMObjectID objID = request.getObjectID();
            // A request whose object already has a flag in the map keeps that flag and skips every
            // status write. The batch caller passes the map with flag 0 already set for requests
            // whose status does not change.
            Integer flag = (Integer) releaseFlagMap.get(objID);
            if (flag != null) {
                request.setReleaseStatusFlag(flag.intValue());
                continue;
            }

            int nextStatusType = request.getNextStatusType();
            String changeDateStr = request.getChangeDateStr();
            String completeDateStr_in = request.getCompleteDateStr();
            String routeDateStr_in = request.getRouteDateStr();
            String submitDateStr_in = request.getSubmitDateStr();
            int currStatusType = request.getCurrStatusType();
            String changeFlags = request.getChangeFlags();
            int nextStatus = request.getNextStatID();
            int wflID = request.getWflID();
            int id_in = objID.getObjectID();
            int releaseStatusFlag = 0;

            // This is the new process id set by doUpdateWflSignOff, converted to text. It comes
            // out as "0" when the next status type is 0, but that case is overwritten just below.
            String chgProcessID_OrclNum_in = request.getNewprocessid() + "";
            int chkOrig = 0;

            // Status types 0 and 4 write the literal "null" in place of a process id and set
            // chkOrig to 1. Type 4 also stamps the completion date with the change date.
            if (nextStatusType == 0 || nextStatusType == 4) {
                chgProcessID_OrclNum_in = orclNullStr;
                chkOrig = 1;
                if (nextStatusType == 4) {
                    completeDateStr_in = changeDateStr;
                }
            }

            String inReview_OrclNum_in = orclNullStr;
            // Only status type 2 marks the object in review with "1" and stamps the route date.
            // Every other type writes the "null" string.
            if (nextStatusType == 2) {
                inReview_OrclNum_in = "1";
                routeDateStr_in = changeDateStr;
            }

            if (nextStatusType == 1) {
                submitDateStr_in = changeDateStr;
            }

            // A change whose current status type is 5 has flag bit 11 cleared before the row is
            // written. This update is built from the request's flags as they stand after
            // doWflProcess has run.
            if (currStatusType == 5) {
                changeFlags = setupDAO.constructNewFlags(changeFlags,
                        11, 0);
            }

            updateObjectStatusList.add(new UpdateObjectStatusPara(nextStatus,
                    id_in, changeDateStr, nextStatusType, inReview_OrclNum_in,
                    completeDateStr_in, submitDateStr_in, routeDateStr_in,
                    chgProcessID_OrclNum_in, changeFlags));
            // The cancel state of this workflow is looked up for every request, but it is only
            // passed on when the change is unreleased, so a cancel that follows a release can
            // return it to the right place.
            int cancelID = getWflStateID(wflID, 5);
            // Moving to type 5 always queues a cancel. The change is also queued for unrelease,
            // with flag -1, if it had been at type 3 or 4.
            if (nextStatusType == 5) {
                if (currStatusType == 3
                        || currStatusType == 4) {
                    unreleaseChangeList.add(new ReleaseChangePara(hContext,
                            objID, nextStatus, nextStatusType, cancelID));
                    releaseStatusFlag = -1;
                }
                cancelChangeList.add(new ReleaseChangePara(hContext, objID,
                        nextStatus, nextStatusType));
            } else if (currStatusType != 3
                    && currStatusType != 4
                    && (nextStatusType == 3 || nextStatusType == 4)) {
                releaseChangeList.add(new ReleaseChangePara(hContext, objID,
                        changeDateStr, nextStatus, nextStatusType,
                        request.getWarningMask()));
                releaseStatusFlag = 1;
            } else if ((currStatusType == 3 || currStatusType == 4)
                    && (nextStatusType != 3
                            && nextStatusType != 4 && nextStatusType != 5)) {
                unreleaseChangeList.add(new ReleaseChangePara(hContext, objID,
                        nextStatus, nextStatusType, cancelID, request
                                .getWarningMask()));
                releaseStatusFlag = -1;
            }

            request.setChkOrig(chkOrig);
            request.setReleaseStatusFlag(releaseStatusFlag);
            releaseFlagMap.put(objID, new Integer(releaseStatusFlag));
        }

        // The four batches run in this order: status row updates first, then unrelease, cancel and
        // release. Each list holds every request in the batch that qualifies.
        updateObjectStatus(updateObjectStatusList);
        unreleaseChange(unreleaseChangeList);
        cancelChange(cancelChangeList);
        releaseChange(releaseChangeList);

        return releaseFlagMap;
    }

    private void doUpdateWflSignOff(RequestChangeStatus request)
            throws CMAppException, SQLException {
        ArrayList requestList = new ArrayList();
        requestList.add(request);
        doUpdateWflSignOff(requestList);
    }

    private void doUpdateWflSignOff(List requestList) throws CMAppException,
            SQLException {
        Connection con = getConnection();
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        try {
            String sql1 = "update signoff set signoff_status = 5 where (signoff_status = 0 or signoff_status=12) and change_id = ? and process_id = ?";

            String sql3 = "update workflow_process set state_code = 0 where id =  ? ";

            ps1 = con.prepareStatement(sql1);
            ps2 = con.prepareStatement(UPDATE_WORKFLOWPROCESS_FORCURRSTATE_SQL);
            ps3 = con.prepareStatement(sql3);

            int count1 = 0;
            int count2 = 0;
            int count3 = 0;
            for (int i = 0; i < requestList.size(); i++) {
                RequestChangeStatus request = (RequestChangeStatus) requestList
                    .get(i);
                IClientContext hContext = request.getCtx();
                int currStatusType = request.getCurrStatusType();
                int currStatus = request.getCurrStatus();
                CMObjectID objID = request.getObjectID();
                int currprocessid = request.getCurrprocessid();
                int nextStatusType = request.getNextStatusType();
                int nextStatus = request.getNextStatID();
                int currStatusOrder = request.getCurrStatusOrder();
                int nextStatusOrder = request.getNextStatusOrder();
                int chghistoryid = request.getChghistoryid();
                int id_in = objID.getObjectID();
                // initcode is 1 only when the current status type is 0. It is passed to
                // getProcessID to look up the current process. A result of -1 keeps the process id
                // the request already had.
                int initcode = (currStatusType != 0) ? 0 : 1;

                int tmpInt = getProcessID(hContext, con, currStatus, initcode,
                        objID, true);
                currprocessid = (tmpInt == -1) ? currprocessid : tmpInt;

                if (currStatusType == 0 || currStatusType == 4) {
                    int noExitCriteriaBit = getFlagByMapID(4);
                    if (noExitCriteriaBit >= 0) {
                        setupDAO.updateFlag(id_in, noExitCriteriaBit,
                                0, getTableName());
                    }
                }

                int newprocessid = 0;

                // Status type 0 gets no new process and stays at 0. For other types, a failed
                // lookup falls back to the current process id.
                if (nextStatusType != 0) {
                    tmpInt = getProcessID(hContext, con, nextStatus, 1,
                            objID, true);
                    newprocessid = (tmpInt == -1) ? currprocessid : tmpInt;
                }

                request.setCurrprocessid(currprocessid);
                request.setNewprocessid(newprocessid);
                // Signoffs still at status 0 or 12 on the current process are set to 5 only when
                // the change moves back from a type 2 or 3 status to an earlier order that is not
                // type 0.
                if ((currStatusType == 2
                        || currStatusType == 3)
                        && (currStatusOrder > nextStatusOrder)
                        && nextStatusType != 0) {
                    ps1.setInt(1, id_in);
                    ps1.setInt(2, currprocessid);
                    ps1.addBatch();

                    count1++;
                    // Each statement sends its batch every 200 rows and clears it afterwards. The
                    // leftover rows are sent after the loop when their count is above zero.
                    if (count1 >= 200) {
                        ps1.executeBatch();
                        ps1.clearBatch();
                        count1 = 0;
                    }
                }

                // The state code was set by doWflProcess, so that method has to run before this
                // one.
                ps2.setInt(1, request.getStatecode());
                ps2.setInt(2, request.getCreateuser());
                ps2.setString(3, request.getUserName());
                ps2.setString(4, request.getChangeDateStr());
                ps2.setString(5, request.getClientDate());
                // getTime_zone() is divided by 60000, which turns milliseconds into minutes, and
                // the sign is flipped. For example, -18000000 ms becomes 300.
                ps2.setInt(6, (-request.getTime_zone() / (60 * 1000)));
                ps2.setInt(7, request.getNextStatID());
                ps2.setInt(8, request.getNextStatusType());
                // This reads the process id just stored by setCurrprocessid, not the value the
                // request held before.
                ps2.setInt(9, request.getCurrprocessid());
                ps2.addBatch();
                
                count2++;
                if (count2 >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count2 = 0;
                }

                if (nextStatusType != 0) {
                    ps3.setInt(1, newprocessid);
                    ps3.addBatch();

                    count3++;
                    if (count3 >= 200) {
                        ps3.executeBatch();
                        ps3.clearBatch();
                        count3 = 0;
                    }
                }


            }

            if (count1 > 0) {
                ps1.executeBatch();
            }

            if (count2 > 0) {
                ps2.executeBatch();
            }

            if (count3 > 0) {
                ps3.executeBatch();
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // Only the last call is given the connection, so it is released once, after all three
            // statements are closed.
            releaseResources(null, ps1, null);
            releaseResources(null, ps2, null);
            releaseResources(con, ps3, null);
        }

    }

    private void doWflProcess(RequestChangeStatus request)
            throws CMAppException, SQLException {
        ArrayList requestList = new ArrayList();
        requestList.add(request);
        doWflProcess(requestList);
    }

    private void doWflProcess(List requestList) throws CMAppException,
            SQLException {
        if (requestList == null || requestList.size() == 0) { // no need to
            // throw exception,
            // just return
            return;
        }

        ArrayList inssertWflProcessparaList = new ArrayList();
        ArrayList updateWP_CurrLessNextList = new ArrayList();
        ArrayList updateWP_CurrMoreNextList = new ArrayList();

        for (int i = 0; i < requestList.size(); i++) {
            RequestChangeStatus request = (RequestChangeStatus) requestList
                    .get(i);
            IClientContext ctx = request.getCtx();
            int currStatusOrder = request.getCurrStatusOrder();
            int nextStatusOrder = request.getNextStatusOrder();
            int currStatusType = request.getCurrStatusType();
            int nextStatusType = request.getNextStatusType();
            int nextStatus = request.getNextStatID();
            CMObjectID objID = request.getObjectID();
            int currStatus = request.getCurrStatus();
            int wflID = request.getWflID();
            int currprocessid = request.getCurrprocessid();
            int chghistoryid = request.getChghistoryid();
            String changeFlags = request.getChangeFlags();

            String delim = ";";
            // Approvers and observers are both read as ";"-separated id lists and merged with
            // duplicates dropped. For example, "3;4" and "4;7" give 3,4,7.
            IntArray approvers = new IntArray(request.getApprovers(), delim);
            approvers.appendUnique(new IntArray(request.getObservers(), delim));
            boolean isAutopromote = request.isAutopromote();

            int statecode = 0;
            // Forward moves out of types other than 5 and 6, and moves from 6 to 5, count as
            // mainline and get state code 2. Everything else gets 3.
            if (((currStatusOrder < nextStatusOrder)
                    && (currStatusType != 6)
                    && (currStatusType != 5)) || // mainline
                    ((currStatusType == 6) && (nextStatusType == 5))) { // cancel
                statecode = 2;
                // On the mainline path a process row is inserted only when leaving type 0 or
                // entering 5 or 6. The end status is 0 unless the target is 5 or 6.
                if (currStatusType == 0
                        || nextStatusType == 5
                        || nextStatusType == 6) {
                    int endStatus = 0;
                    if (nextStatusType == 5
                            || nextStatusType == 6)
                        endStatus = nextStatus;
                    InsertWflProcessPara inssertWflProcesspara = 
                        new InsertWflProcessPara(ctx, objID, currStatus, endStatus, 
                                                 wflID, currStatus, currprocessid, 
                                                 chghistoryid, approvers, 
                                                 isAutopromote);
                    inssertWflProcessparaList.add(inssertWflProcesspara);
                }
                // need both inserts and updates for Workflow_process
                updateWP_CurrLessNextList.add(request);
            } else { // not mainline
                statecode = 3;
                if (nextStatusType != 0) {// jump status
                    int endStatus = 0;
                    // A move between types 5 and 6 closes at the next status. Other jumps insert a
                    // row for the next status with no signoff users.
                    if ((currStatusType == 6 || currStatusType == 5)
                            && (nextStatusType == 6 || nextStatusType == 5)) {
                        endStatus = nextStatus;
                        InsertWflProcessPara inssertWflProcesspara =
                             new InsertWflProcessPara(ctx, objID, currStatus,
                                                      endStatus, wflID, 
                                                      currStatus, currprocessid, 
                                                      chghistoryid, approvers, 
                                                      isAutopromote);
                        inssertWflProcessparaList.add(inssertWflProcesspara);
                    } else {
                        if ((currStatusType == 6)
                                || (currStatusType == 5)) {
                            endStatus = 0;
                        } else {
                            endStatus = currStatus;
                        }
                        InsertWflProcessPara inssertWflProcesspara =
                          new InsertWflProcessPara(ctx, objID, nextStatus, 
                                                   endStatus, wflID, 
                                                   currStatus, currprocessid, 
                                                   chghistoryid, 
                                                   IntArray.EMPTY_ARRAY, 
                                                   isAutopromote);
                        inssertWflProcessparaList.add(inssertWflProcesspara);
                    }
                } else { // same status
                    updateWP_CurrMoreNextList.add(request);
                    // clear the LastStatusNoExitCriteria flag bit
                    int noExitCriteriaBit = getFlagByMapID(4);
                    if (noExitCriteriaBit >= 0) {
                        changeFlags = setupDAO.constructNewFlags(changeFlags,
                                noExitCriteriaBit, 0);
                    }
                }
            }

            // The state code and flags stored here are read later by doUpdateWflSignOff and
            // doUpdateObjectStatus.
            request.setStatecode(statecode);
            request.setChangeFlags(changeFlags);
        }
        insertWflProcess(inssertWflProcessparaList);
        updateWorkflowProcess_CurrLessNext(updateWP_CurrLessNextList);
        updateWorkflowProcess_CurrMoreNext(updateWP_CurrMoreNextList);
    }


}
