package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseRouteDAO extends BaseObjectDAO{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseRouteDAO.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    protected SetupDAO setupDAO;

    protected String orclNullStr = "null";
    
    /**
     * Sets only status and status type for each cancelled object, leaving flags and dates as they
     * are. Rows are sent in batches of 200 statements, and the remainder is flushed after the
     * loop.
     */
    protected void updateObjectStatusOptForCancel(List changeParaList) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();
        
        sql.append("update ").append(getTableName()).append(" set ").append(getStatusColumn()).append("=?, ")
           .append(getStatusTypeColumn()).append("= ? where ").append(getIDColumn()).append(" = ?");
        
        try{
            con = getConnection();
            

            ps = con.prepareStatement(sql.toString());

            // Counts the statements in the current batch, not all rows. It resets to 0 after every
            // flush of 200.
            int count = 0;
            for(int i = 0; i < changeParaList.size(); i++){
                ReleaseChangePara changePara = (ReleaseChangePara)changeParaList.get(i);
                
                ps.setInt(1, changePara.getRelStatus());
                ps.setInt(2, changePara.getStsType());
                ps.setInt(3, changePara.getObjID().getObjectID());
                
                ps.addBatch();
                count++;
                if(count >= 200){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            // Flushes the last partial batch. With 450 rows, two batches of 200 run inside the
            // loop and the last 50 run here. An empty list runs no batch at all.
            if(count > 0){
                ps.executeBatch();
            }
            
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(con, ps, null);
        }
    }

    /**
     * This is a hook for subclasses. Submit and route dates are written only when both this and
     * needUpdateRouteDate return true. If either returns false, both columns are left out.
     */
    protected boolean needUpdateSubmitDate(){
        return true;
    }
    
    protected boolean needUpdateRouteDate(){
        return true;
    }
    
    /**
     * 批量更新变更单状态
     * @param upParaList
     * @throws CMAppException
     */
    protected void updateObjectStatus(List upParaList) throws CMAppException {
        StringBuffer sql = new StringBuffer();
        PreparedStatement ps = null;
        Connection con = null;
        sql.append("update ").append(getTableName()).append(" set ")
           .append(getStatusColumn()).append("=?, ")
           .append(getStatusTypeColumn()).append("=?, ")
           .append(getObjectFlagsColumn()).append("=?");
        
        // Date columns are bound as strings through this database conversion expression, not as
        // plain "?" placeholders.
        String dateBindFormat = AServerDate.DBToDateBindFormat();
        boolean[] flexColumns = null;
        // The order of entries here fixes the meaning of each flexColumns slot. The binding loop
        // below reads the slots in exactly this order. Reordering, adding or removing an entry
        // must be matched there, or values shift into the wrong columns.
        if(needUpdateSubmitDate() && needUpdateRouteDate()){
            flexColumns = new boolean[]{
               genUpdateColumnValue(sql, getModifyDateColumn(), dateBindFormat), 
               genUpdateColumnValue(sql, getInReviewColumn(), "?"), 
               genUpdateColumnValue(sql, getProcessIdColumn(), "?"),
               genUpdateColumnValue(sql, getSubmitDateColumn(), dateBindFormat),
               genUpdateColumnValue(sql, getRouteDateColumn(), dateBindFormat),
               genUpdateColumnValue(sql, getFinalCompleteDateColumn(), dateBindFormat)
            };
        }else{
            // Without submit and route dates the array has only four slots. The loop below must
            // therefore skip those two reads under the same condition.
            flexColumns = new boolean[]{
                genUpdateColumnValue(sql, getModifyDateColumn(), dateBindFormat), 
                genUpdateColumnValue(sql, getInReviewColumn(), "?"), 
                genUpdateColumnValue(sql, getProcessIdColumn(), "?"),
                genUpdateColumnValue(sql, getFinalCompleteDateColumn(), dateBindFormat)
             };
        }
        
        sql.append(" where ").append(getIDColumn()).append(" = ?");
        if(DEBUG){
            LOG.debug("update change : " + sql.toString());
        }

        try{
            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            int count = 0;
            for (int i = 0; i<upParaList.size();i++)
            {                
                UpdateObjectStatusPara upPara = (UpdateObjectStatusPara) upParaList.get(i);
                int index = 1;
                ps.setInt(index++, upPara.getNextStatus());
                ps.setInt(index++, upPara.getNextStatusType());
                ps.setString(index++, upPara.getChangeFlags());
                
                // fcIndex walks flexColumns while index walks the statement parameters. index only
                // advances for columns actually present in the SQL, so a null column takes no
                // parameter.
                int fcIndex = 0;              
                if(flexColumns[fcIndex++]){
                    ps.setString(index ++, upPara.getChangeDate());
                }
                
                if(flexColumns[fcIndex++]){
                    // The value is in the orclNullStr text form and is handed to setIntOrNull
                    // rather than setInt.
                    setIntOrNull(ps, index++, upPara.getInReview_OrclNum());
                }
                
                if(flexColumns[fcIndex++]){
                    setIntOrNull(ps, index++, upPara.getChgProcessID_OrclNum());
                }
                
                // This must repeat the condition used to build flexColumns. Otherwise fcIndex
                // would read the final-complete slot as the submit slot.
                if(needUpdateSubmitDate() && needUpdateRouteDate()){
                    if(flexColumns[fcIndex++]){
                        ps.setString(index ++, upPara.getSubmitDate());
                    }
                    
                    if(flexColumns[fcIndex++]){
                        ps.setString(index ++, upPara.getRouteDate());
                    }
                }
                
                if(flexColumns[fcIndex++]){
                    ps.setString(index++, upPara.getCompleteDate());
                }
                 
                // The ID for the WHERE clause is always the last parameter, whatever optional
                // columns came before it.
                ps.setInt(index++, upPara.getId_in());
                
                ps.addBatch();
                count++;
                // Executes and clears every 200 statements, which keeps each batch bounded in
                // size.
                if(count >= 200){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
            
        }catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(con, ps, null);
        }
    }
    
    /**
     * 批量更新变更单状态
     * @param changeParaList
     * @throws CMAppException
     */
    protected void updateObjectStatusOpt(List changeParaList) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();
        
        sql.append("update ").append(getTableName()).append(" set ").append(getStatusColumn()).append("=?, ")
           .append(getStatusTypeColumn()).append("=?, ")
           .append(getObjectFlagsColumn()).append("=?");

        // The release date is written only when the subclass names a release date column. The same
        // null check gates its binding below, so the parameter count stays matched to the SQL.
        String releaseDateColumn = getReleaseDateColumn();
        if(releaseDateColumn != null){
            sql.append(", ").append(releaseDateColumn).append("=").append(AServerDate.DBToDateBindFormat());
        }
        
        sql.append(" where ").append(getIDColumn()).append(" = ?");
        
        try{
            con = getConnection();
            

            ps = con.prepareStatement(sql.toString());

            int count = 0;
            for(int i = 0; i < changeParaList.size(); i++){
                ReleaseChangePara changePara = (ReleaseChangePara)changeParaList.get(i);
                
                int index = 1;
                ps.setInt(index ++, changePara.getRelStatus());
                ps.setInt(index ++, changePara.getStsType());
                ps.setString(index ++, changePara.getFlag());
                
                if(releaseDateColumn != null){
                    ps.setString(index ++, changePara.getReleaseDate());
                }
                
                ps.setInt(index ++, changePara.getObjID().getObjectID());
                
                ps.addBatch();
                count++;
                if(count >= 200){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
            
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(con, ps, null);
        }
    }

    /**
     * Appends ", column=value" and returns true only when the column exists. A false result tells
     * the caller that no parameter was added for this column.
     */
    private boolean genUpdateColumnValue(StringBuffer sql, String column, String value){
        if(column == null){
            return false;
        }
        
        sql.append(", ");
        sql.append(column);
        sql.append("=");
        sql.append(value);
        return true;
    }
    
    /**
     * 批量插入Workflow Process
     * @param wfParaList [InsertWflProcessPara]
     * @throws CMAppException
     */
    protected void insertWflProcess(List wfParaList) throws CMAppException{
        // A null or empty list returns without opening any connection.
        if (null == wfParaList || wfParaList.size() == 0) return;

        // Rows are first collected for all changes. The inserts, the state_code updates and the
        // sign-off copies then run afterwards in that order, once the whole list has been walked.
        ArrayList batchInsertWFList = new ArrayList();
        ArrayList batchUpdateWFList = new ArrayList();
        ArrayList batchInsertSOList = new ArrayList();
        try {

            for (int idx = 0; idx < wfParaList.size();idx++ ){

                    InsertWflProcessPara wfPara = (InsertWflProcessPara)wfParaList.get(idx);
                    IClientContext hContext = wfPara.getCtx();
                    CMObjectID objID = wfPara.getObjID();
                    int startStatus = wfPara.getStartStatus();
                    int endStatus = wfPara.getEndStatus();
                    int wflID = wfPara.getWflID();
                    int currStatus = wfPara.getCurrStatus();
                    int currProcessID = wfPara.getCurrProcessID();
                    int chgHistoryID = wfPara.getChgHistoryID();
                    boolean autopromote = wfPara.isAutopromote();
                    IntArray approvers = wfPara.getApprovers();


                    ADWorkFlow wf = (ADWorkFlow) ADictionary.getInstance().getNodeByID(wflID);
                    List statusList = wf.getStatusList();

                    int id_in = objID.getObjectID();
                    String endStatusType_OrclNum = orclNullStr;
                    String endStatusOrder_OrclNum = orclNullStr;
                    String stsType_OrclNum = orclNullStr;
                    int DemotionAppRemoval = 0;
                    int DemotionSignoffRemoval = 0;

                    // Every inserted process row starts with this all-zero flag string.
                    String processFlag = "00000000000000000000000000000000";

                    ADNode startStatusNode = getNodeByID(startStatus);
                    int startStatusOrder = startStatusNode.getInherit();
                    int startStatusType = Integer.parseInt(startStatusNode.getProperty(200).getData().
                                                           toString());

                    // An endStatus of 0 or less leaves the end order and end type as orclNullStr.
                    // That sends the change down the normal path below, with no upper order limit.
                    if (endStatus > 0) {
                            ADNode endStatusNode = getNodeByID(endStatus);
                            endStatusOrder_OrclNum = endStatusNode.getInherit() + "";
                            endStatusType_OrclNum = Integer.parseInt(endStatusNode.getProperty(200).getData().
                                                            toString()) + "";
                    }
                    
                    // status type 5: cancel states, 6: hold states
                    IntArray cancelIDs = getWflStateIDs(wflID, 5);
                    IntArray holdIDs = getWflStateIDs(wflID, 6);

                    // The normal path applies unless the end status is a cancel (5) or hold (6)
                    // type.
                    if (endStatusType_OrclNum.equals(orclNullStr) ||
                        (Integer.parseInt(endStatusType_OrclNum) != 5
                                       && Integer.parseInt(endStatusType_OrclNum) != 6)) {
                        String nextstateID_OrclNum = orclNullStr;
                        String nextstsType_OrclNum = orclNullStr;
                        int statusListSize = statusList.size();
                        ADNode[] ADNodeArr = new ADNode[statusListSize];
                        // insertion sort of the states by descending order (inherit)
                        for (int i = 0; i < statusListSize; i++) {
                            ADNode statusNode = (ADNode) statusList.get(i);
                            int loc = 0;
                            // Finds the first position whose order is lower than this node's
                            // order. Equal orders stay in list order, so the sort is stable.
                            for (loc = 0; (loc < i &&
                                           (ADNodeArr[loc] == null ||
                                            statusNode.getInherit() <= ADNodeArr[loc].getInherit())); loc++) ;
                            for (int j = i; j > loc; j--) {
                                ADNodeArr[j] = (ADNodeArr[j - 1]);
                            }
                            ADNodeArr[loc] = statusNode;
                        }

                        Map lastStateMap = getLastProcessMap(hContext, id_in);
                        // After sorting, the states run from highest to lowest order.
                        for (int i = 0; i < statusListSize; i++) {

                            int order = statusListSize - i - 1;
                            ADNode statusNode = ADNodeArr[i];

                            if (statusNode == null)
                                    new Exception("statusNode is null ").printStackTrace();

                            int stateID = statusNode.getID();
                            int orderID = statusNode.getInherit();
                            stsType_OrclNum = statusNode.getProperty(200).getData().
                                                      toString();


                            // Keeps states that are neither cancel nor hold and whose order lies
                            // between the start order and the end order, inclusive. When endStatus
                            // is 0 there is no upper bound. For example, with a start order of 2
                            // and an end order of 4, orders 2, 3 and 4 are kept.
                            if (!cancelIDs.contains(stateID)
                                && !holdIDs.contains(stateID)
                                && orderID >= startStatusOrder
                                && ( (endStatus == 0) ||
                                    (!endStatusOrder_OrclNum.equals(orclNullStr) &&
                                     (orderID <=
                                      Integer.parseInt(
                                              endStatusOrder_OrclNum))))) {

                                int table_id = setupDAO.getNextVal();

                                // A result of -1 means no process row with state_code 1 was found,
                                // so a new row is inserted. Otherwise an existing row is queued to
                                // have state_code 5 reset to 1.
                                int validRowNum = getProcessID(hContext, stateID,
                                        1, objID, false);
                                if (validRowNum == -1) {
                                    batchInsertWFList.add(new WorkflowProcessDataInsert(table_id, id_in,
                                            String.valueOf(orderID),
                                            wflID, stateID,
                                            stsType_OrclNum,
                                            nextstateID_OrclNum, nextstsType_OrclNum,
                                            processFlag,
                                            "1"));

                                    // Sign-offs are copied only for states of type 2 or 3. Copying
                                    // also needs an earlier process ID for the state.
                                    if (Integer.parseInt(stsType_OrclNum) == 2 ||
                                        Integer.parseInt(stsType_OrclNum) == 3) {
                                        DemotionAppRemoval = AgAdminData.getBusinessRule(hContext,
                                                228);
                                        DemotionSignoffRemoval = AgAdminData.getBusinessRule(hContext,
                                                229);
                                        int lastProcessID;
                                        // For the current state the caller's process ID is used.
                                        // For other states the ID comes from the last-process map,
                                        // and a missing entry means 0, so no copy is made.
                                        if (currStatus == stateID)
                                            lastProcessID = currProcessID;
                                        else {
                                            String sTmp = (String) lastStateMap.get(stateID + "");
                                            lastProcessID = ( (sTmp == null) ? 0 : Integer.parseInt(sTmp));
                                        }
                                        if (lastProcessID > 0) {
                                            int[] actions = new int[2];
                                            // actions[0] is 1 when the first rule is on.
                                            // actions[1] is 2 when the second rule is on, else 3
                                            // when only the first is on, else it stays 0.
                                            if (DemotionAppRemoval == 1)
                                                    actions[0] = 1;
                                            if (DemotionSignoffRemoval == 1)
                                                    actions[1] = 2;
                                            else if (DemotionAppRemoval == 1)
                                                    actions[1] = 3;

                                            IntArray appTmp = new IntArray();
                                            boolean needFilter = false;
                                            // Only the start state, when it is not being
                                            // auto-promoted, passes the caller's approvers and
                                            // asks for them to be filtered.
                                            if ( (stateID == startStatus) &&
                                                (!autopromote)) {
                                                appTmp = approvers;
                                                needFilter = true;
                                            }
                                            batchInsertSOList.add(new SignOffDataInsert(hContext,
                                                    lastProcessID, table_id, chgHistoryID,
                                                    actions, appTmp, needFilter));
                                        }
                                    }
                                } else {
                                    batchUpdateWFList.add(new WorkflowProcessDataUpdate(stateID, id_in));
                                }
                            } //end if
                            // This runs for every state, kept or not. The next lower-order state
                            // therefore records this one as its next_state. The highest-order
                            // state keeps next_state as orclNullStr.
                            nextstateID_OrclNum = stateID + "";
                            if (!nextstateID_OrclNum.equals(orclNullStr)) {
                                    ADNode nextStateNode = getNodeByID(
                                            Integer.parseInt(
                                                            nextstateID_OrclNum));
                                    nextstsType_OrclNum = nextStateNode.getProperty(
                                            200).
                                                                  getData().toString() + "";
                            }

                        }
                    } else {
                        // only add the target status and, for a start status of type 0, the start status
                        int stateID;
                        // The end type here is 5 or 6. Only the end status row is inserted, with
                        // no order.
                        if (endStatusType_OrclNum.equals(orclNullStr) ||
                            Integer.parseInt(endStatusType_OrclNum) == 5) {
                            stateID = endStatus;
                            stsType_OrclNum = "5";
                        }
                        else {
                            stateID = endStatus;
                            stsType_OrclNum = "6";
                        }
                        int table_id = setupDAO.getNextVal();

                        batchInsertWFList.add(new WorkflowProcessDataInsert(table_id, id_in, orclNullStr,
                                wflID, stateID, stsType_OrclNum,
                                orclNullStr, orclNullStr,
                                processFlag, "1"));

                        // When the start status is of type 0, a row with order "0" is also
                        // inserted. Its next state is the cancel or hold target.
                        if (startStatusType == 0) {
                            table_id = setupDAO.getNextVal();
                            batchInsertWFList.add(new WorkflowProcessDataInsert(table_id, id_in, "0",
                                    wflID, startStatus,
                                                   String.valueOf(startStatusType),
                                                   String.valueOf(stateID),
                                                   stsType_OrclNum,
                                                   processFlag,
                                                   "1"));
                        }
                    }
            }

            // The order matters for the sign-off copy, which runs last, after the new process rows
            // have been inserted.
            batchInsertWorkflowProcess(batchInsertWFList);
            batchUpdateWorkflowProcess(batchUpdateWFList);
            copySignoff(batchInsertSOList);

        } catch (SQLException sqlExp) {
                throw new CMAppException(sqlExp);
        } catch (CMAppException ex) {
                throw ex;
        }

    }

    private boolean batchInsertWorkflowProcess(List list) throws SQLException {
        if (list == null || list.size() == 0)
            return true;

        Connection con = getConnection();
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();

        sql.append(
                "insert into workflow_process (id, change_id,order_by,workflow_id, state,statusType,next_state,next_statusType,process_flags,state_code)")
           .append(" values (?,?,?,?,?,?,?,?,?,?)");
        if (DEBUG) {
            LOG.debug("insert into workflow_process : " + sql.toString());
        }

        try {

            ps = con.prepareStatement(sql.toString());

            int count = 0;

            for(int i = 0; i < list.size(); i++){
                WorkflowProcessDataInsert wf = (WorkflowProcessDataInsert)list.get(i);
                ps.setInt(1, wf.getId());
                ps.setInt(2, wf.getChange_id());
                setIntOrNull(ps, 3, wf.getOrder_by());
                ps.setInt(4, wf.getWorkflow_id());
                ps.setInt(5, wf.getState());
                setIntOrNull(ps, 6, wf.getStatusType());
                setIntOrNull(ps, 7, wf.getNext_state());
                setIntOrNull(ps, 8, wf.getNext_statusType());
                ps.setString(9, wf.getProcess_flags());
                ps.setString(10, wf.getState_code());
                ps.addBatch();
                count++;

                if(count >= 200){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count > 0){
                ps.executeBatch();
            }
            return true;
        } catch (SQLException e) {
            throw e;
        } finally {
            releaseResources(con, ps, null);
        }
    }

    private boolean batchUpdateWorkflowProcess(List list) throws SQLException {
        if (list == null || list.size() == 0) return true;

        Connection con = getConnection();
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();

        // Moves rows from state_code 5 back to 1 for one state of one change. Rows with any other
        // state_code are not touched.
        sql.append("update workflow_process set state_code = 1").append(" where state_code = 5").append(" and state = ?")
           .append(" and change_id = ?");
        try {

            ps = con.prepareStatement(sql.toString());
            
            int count = 0;

            for(int i = 0; i < list.size(); i++){
                WorkflowProcessDataUpdate wf = (WorkflowProcessDataUpdate)list.get(i);
              
                ps.setInt(1, wf.getState());
                ps.setInt(2, wf.getChange_id());
                ps.addBatch();
                count++;

                if(count >= 200){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
           
            return true;
        } catch (SQLException e) {
            throw e;
        } finally {
            releaseResources(con, ps, null);
        }
    }

    protected void execSQL(Connection con, String sql) throws CMAppException{
        executeSql(sql);
    }

    private String getWflName(int workflowID) throws CMAppException {
        ADWorkFlow wf = (ADWorkFlow) ADictionary.getInstance().getNodeByID(
                workflowID);
        return wf.getName();
    }

    /**
     * Returns the ID of the first state of the given type in list order, or -1 if there is none or
     * the workflow has no state list.
     */
    protected int getWflStateID(int workflowID, int type) throws CMAppException {
        ADWorkFlow wf = (ADWorkFlow)getNodeByID(workflowID);
        List stList = wf.getStatusList();
        if (stList == null)
            return -1;
        Iterator iter = stList.iterator();
        while (iter.hasNext()) {
            ADNode node = (ADNode)iter.next();
            if (Integer.parseInt(node.getProperty(200).getData().toString()) == type)
                return node.getID();
        }
        return -1;
    }

    /**
     * Returns all state IDs of the given type. A workflow with no state list yields new
     * IntArray(-1) rather than an empty array.
     */
    protected IntArray getWflStateIDs(int workflowID, int type) throws CMAppException {
        ADWorkFlow wf = (ADWorkFlow)getNodeByID(workflowID);
        List stList = wf.getStatusList();
        if (stList == null)
            return new IntArray(-1);
        IntArray status = new IntArray();
        Iterator iter = stList.iterator();
        while (iter.hasNext()) {
            ADNode node = (ADNode)iter.next();
            if (Integer.parseInt(node.getProperty(200).getData().toString()) == type)
                status.append(node.getID());
        }
        return status;
    }

    protected ADNode getNodeByID(int ID) throws CMAppException {
        return (ADictionary.getInstance().getNodeByID(ID));

    }

    /**
     * Opens its own connection for the lookup and releases it afterwards.
     */
    private int getProcessID(IClientContext hContext, int state, int state_code,
                             CMObjectID changeID, boolean changeOnIsNull) throws
        CMAppException {
        Connection con = getConnection();
        try {
            return getProcessID(hContext, con, state, state_code, changeID, changeOnIsNull);
        } finally {
            releaseResources(con, null, null);
        }
    }

    /**
     * Returns the process ID for the given state and state_code, or -1 if none is found.
     */
    private int getProcessID(IClientContext hContext, Connection con, int state, int state_code,
                             CMObjectID changeID, boolean changeOnIsNull) throws
        CMAppException {
        IBaseServiceRoute service = (IBaseServiceRoute)ServiceLookup.getService(changeID);
        ADictionary pDict = ADictionary.getInstance();
        int processID = -1;
        ADChangeStatus stateNode = ( (ADChangeStatus) pDict.getNodeByID(
                state));
        ADChangeStatus currStateNode = (ADChangeStatus)pDict.getNodeByID(service.getCurStatusID(hContext, changeID));
        // If the change's current state is not of type 0 and has the same order as the requested
        // state, the cached sign-off table is searched instead of the database. In that case the
        // database is not queried even when nothing matches.
        if (currStateNode.getStateType() != 0 && currStateNode.getOrderID() == stateNode.getOrderID()) {
            IBaseServerTable table = service.getSignOff().loadCachedTable(hContext, changeID);
            Iterator iter = table.getIterator();
            while (iter.hasNext()) {
                BaseSignoffRow row = (BaseSignoffRow)iter.next();
                VOCell changeOn = row.getCellValueByAtt(1113);
                // When changeOnIsNull is set, rows with a non-null value in this cell are skipped,
                // matching the "CHANGED_ON is null" filter used in the SQL path.
                if (changeOnIsNull && changeOn != null && changeOn.getValueString() != null)
                    continue;
                int nState = row.getCellValueByAtt(3878).getID();
                int nStateCode = row.getCellValueByAtt(3934).getID();
                if (nState == state && nStateCode == state_code)
                    return row.getProcessID();
            }
            return processID;
        }
        // otherwise look the process row up in workflow_process
        int change_id = changeID.getObjectID();
        StringBuffer sql = new StringBuffer();

        sql.append("select id ").append("from workflow_process").append(" where state = ?")
           .append(" and state_code = ?").
                append(" and change_id = ?");
        if (changeOnIsNull)
            sql.append(" and CHANGED_ON is null");
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {

            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, state);
            ps.setInt(2, state_code);
            ps.setInt(3, change_id);
            rset = ps.executeQuery();
            // Only the first matching row is read. If several rows match, which one comes back
            // depends on the database's row order.
            if (rset.next()) {
                processID = rset.getInt(1);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(null, ps, rset);
        }
        return processID;
    }

}
