/*
 * Represents one status of a workflow in the admin node tree and answers questions about it: its
 * state type, who reviews it, which fields are required on entry or exit, which statuses may
 * follow it, and how it is exported or turned into a client-side WorkflowStatus. The node sits
 * under a status list whose parent is the workflow, and holds two child references set in
 * postCreate: the criteria spec node whose children are the exit criteria, and the status rule
 * that most flag getters delegate to. Most per-object queries first ask getMatchedExitCriteriaList
 * which exit criteria apply to the given object, then merge the assignments of those criteria.
 * Reviewer lists come back empty unless the state type marks a review status.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.RequiredFieldsVO;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.Workflow;
import com.jalvono.admin.client.value.WorkflowStatus;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ADChangeStatus extends ADNode implements AdminType {
    /**
     * Node whose children are this status's ADExitCriteria, taken from the child of object type
     * 108 by initStatusNode; it is null until then, so getExitCriteriaNodeList and every method
     * built on it throw NullPointerException before postCreate has run.
     */
    private ADNode m_criteriaSpecPropNode;
    /**
     * Rule node taken from the child of object type 112; the delegating getters below dereference
     * it without a check, so they also need postCreate to have found it.
     */
    private ADStatusRule m_statusRule = null;

    public ADChangeStatus(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion) throws AdminException {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * State type is the integer value of property 200; the predicates below classify it: 0 is
     * pending, 1 submitted, 2 and 3 review, 3 and 4 release, 4 implemented, and 5 to 7 abnormal.
     */
    public int getStateType() throws AdminException {
        return getPropIntValue(200);
    }

    public List getExitCriteriaNodeList() {
        return m_criteriaSpecPropNode.getChildNodeList();
    }

    public ADExitCriteria getExitCriteria(String name) {
        return (ADExitCriteria) m_criteriaSpecPropNode.findChildNode(name);
    }

    public ADStatusRule getStatusRule() {
        return m_statusRule;
    }

    public ADNode getCriteriaSpecPropNode() {
        return m_criteriaSpecPropNode;
    }

    public void setCriteriaSpecPropNode(ADNode node) {
        m_criteriaSpecPropNode = node;
    }

    public void setStatusRule(ADStatusRule rule) {
        m_statusRule = rule;
    }

    /**
     * The inherit value doubles as the sort key for compareTo, so statuses order by it ascending.
     */
    public int getOrderID() {
        return getInherit();
    }

    // Begin getters that delegate to ADStatusRule.
    public boolean getAdHocApproverFlagBoolValue()
            throws AdminException {
        return m_statusRule.getAdHocApproverFlagBoolValue();
    }

    public boolean getAutoPromoteFlagBoolValue()
            throws AdminException {
        return m_statusRule.getAutoPromoteFlagBoolValue();
    }

    /**
     * Always false, whatever the status rule holds.
     */
    public boolean getAuditReleaseFlagBoolValue()
            throws AdminException {
        return false;
    }

    public IntArray getRejectedNotifyIDArray(CMObjectID cmObjID)
            throws AdminException {
        return m_statusRule.getIfRejectedNotifyID();
    }

    public int getRejectedStatusIntValue()
            throws AdminException {
        return m_statusRule.getRejectedStatusIntValue();
    }

    /**
     * Pairs the rule's integer and string forms of the comments-required setting in one IDName.
     */
    public IDName getCommentRequiredValue() throws AdminException {
        return new IDName(m_statusRule.getCommentsIntRequiredValue(), m_statusRule.getCommentsStrRequiredValue());
    }

    /**
     * This and the next three follow one pattern: a rule property read as both int and string and
     * wrapped in one IDName, for properties 926, 927, 994 and 900 respectively.
     */
    public IDName getCommentForApproveValue()
            throws AdminException {
        return new IDName(m_statusRule.getPropIntValue(926), m_statusRule.getPropValue(926));
    }

    public IDName getCommentForRejectValue()
            throws AdminException {
        return new IDName(m_statusRule.getPropIntValue(927), m_statusRule.getPropValue(927));
    }

    public IDName getCommentForAcknowledgeValue()
            throws AdminException {
        return new IDName(m_statusRule.getPropIntValue(994), m_statusRule.getPropValue(994));
    }

    public IDName getPasswordRequiredForApproveOrRejectValue()
            throws AdminException {
        return new IDName(m_statusRule.getPropIntValue(900), m_statusRule.getPropValue(900));
    }

    // End getters that delegate to ADStatusRule.
    public ADWorkFlow getWorkFlow() {
        // Status nodes sit under a status list whose parent is the workflow; the cast throws
        // ClassCastException if the grandparent is anything else.
        return (ADWorkFlow) getParentNode().getParentNode();
    }

    /**
     * A status reports its workflow's admin ID, so all statuses of one workflow share the same
     * value.
     */
    public AdminID getAdminObjectID() {
        return getWorkFlow().getAdminID();
    }

    /**
     * Deletion is refused before the base deletion runs in two cases: a pending status in an
     * enabled workflow, and a status that some status in the same workflow names as its
     * rejected-status target. Example: if status B's rule rejects to status A, deleting A throws
     * error 931 and nothing is removed.
     */
    public void deleteNode(IClientContext clientContext)
            throws AdminException {
        ADWorkFlow wf = getWorkFlow();
        if (wf.isEnabled() && isPendingStatus()) {
            throw new AdminException(218, PCMessagesI18N.APDM_PENDINGSTATE_FIRST);
        }
        List statusList = wf.getStatusList();
        Iterator iter = statusList.iterator();
        while (iter.hasNext()) {
            ADChangeStatus node = ((ADChangeStatus) iter.next());
            if (node.getRejectedStatusIntValue() == getID()) {
                throw new AdminException(931, PCMessagesI18N.APDM_WFSTATUSINREJECTSTATUS);
            }
        }

        super.deleteNode(clientContext);

        boolean valid = getWorkFlow().getPropBooleanValue(40) && getWorkFlow().isValidWorkflow(1);
    }

    /**
     * A move is valid when the status rule lists the target, or when the target is the status
     * directly after this one in the status list order.
     */
    public boolean isValidNextStatus(int nextStatus) {
        if (getStatusRule().isValidNextStatus(nextStatus)) {
            return true;
        } else {
            if (getDefaultNextStatusID() == nextStatus) {
                return true;
            }
            return false;
        }
    }

    /**
     * Walks the parent status list until it meets this status's ID, then returns the ID of the
     * next entry. Example: with list IDs 10, 20 and 30, calling on 20 returns 30, while calling on
     * 30, or on a status not found in the list, returns -1.
     */
    public int getDefaultNextStatusID() {
        Iterator it = ((ADStatusList) getParentNode()).getStatusList().iterator();
        while (it.hasNext()) {
            if (((ADNode) it.next()).getID() == getID()) {
                if (it.hasNext()) {
                    ADNode curNode = (ADNode) it.next();
                    if (curNode != null) {
                        return curNode.getID();
                    } else {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * State type 3 satisfies both this check and isReleaseStatus, so one status can count as
     * review and release at once.
     */
    public boolean isReviewStatus() throws AdminException {
        int stateType = getStateType();

        if ((stateType == 2) || stateType == 3) {
            return true;
        }
        return false;
    }

    public boolean isSubmittedStatus() throws AdminException {
        int stateType = getStateType();
        if (stateType == 1) {
            return true;
        }
        return false;
    }

    public boolean isPendingStatus() throws AdminException {
        int stateType = getStateType();
        if (stateType == 0) {
            return true;
        }
        return false;
    }

    public boolean isReleaseStatus() throws AdminException {
        int stateType = getStateType();

        if (stateType == 4 ||
                stateType == 3) {
            return true;
        }
        return false;
    }

    public boolean isImplementedStatus() throws AdminException {
        int stateType = getStateType();
        return stateType == 4;
    }

    /**
     * Types 5, 6 and 7; getManualNextStatusIDs uses this to keep abnormal statuses out of the
     * implicit default transition in both directions.
     */
    private boolean isAbnormalStatus() throws AdminException {
        int stateType = getStateType();

        if ((stateType == 5) ||
                stateType == 6 || stateType == 7) {
            return true;
        }
        return false;
    }

    /**
     * Collects approvers then observers from each matched exit criterion, in criterion order,
     * tagging each entry with that criterion's group sign-off expansion flag under the key
     * GRSOEXP. Unlike getApproverList no duplicate merging is done, so a user assigned by two
     * criteria appears twice.
     */
    public IDName[] getApproverObserverList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        if (!isReviewStatus()) {
            return new IDName[0];
        }
        ArrayList list = new ArrayList();
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);

        Iterator itr = matchedExitCriteriaList.iterator();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            // add approvers
            IDName[] approvers = exitCriteriaNode.getApproverAssign().
                    getAssignIDName();
            // The flag belongs to the criterion, not to the user, so every assignee of one
            // criterion carries the same value.
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < approvers.length; i++) {
                approvers[i].setExtraInfo("GRSOEXP", flag);
            }
            list.add(approvers);
            // add observers
            IDName[] observers = exitCriteriaNode.getObserverAssign().
                    getAssignIDName();
            for (int i = 0; i < observers.length; i++) {
                observers[i].setExtraInfo("GRSOEXP", flag);
            }
            list.add(observers);
        }
        return getAllIDName(list);
    }

    /**
     * Same gathering as getApproverObserverList, with each criterion's acknowledgers appended
     * after its observers; duplicates are kept here as well.
     */
    public IDName[] getApproverObserverAcknowledgerList(IClientContext context,
                                                        CMObjectID cmObj)
            throws AdminException {
        if (!isReviewStatus()) {
            return new IDName[0];
        }
        ArrayList list = new ArrayList();
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);

        Iterator itr = matchedExitCriteriaList.iterator();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            // add approvers
            IDName[] approvers = exitCriteriaNode.getApproverAssign().
                    getAssignIDName();
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < approvers.length; i++) {
                approvers[i].setExtraInfo("GRSOEXP", flag);
            }
            list.add(approvers);
            // add observers
            IDName[] observers = exitCriteriaNode.getObserverAssign().
                    getAssignIDName();
            for (int i = 0; i < observers.length; i++) {
                observers[i].setExtraInfo("GRSOEXP", flag);
            }
            list.add(observers);
            // add acknowledgers
            IDName[] acknowlegers = exitCriteriaNode.getAcknowledgerAssign().
                    getAssignIDName();
            for (int i = 0; i < acknowlegers.length; i++) {
                acknowlegers[i].
                        setExtraInfo("GRSOEXP", flag);
            }
            list.add(acknowlegers);
        }
        return getAllIDName(list);
    }

    /**
     * Flattens a list of IDName arrays into one array in list order. Example: arrays of lengths 2,
     * 0 and 3 give a five-element array, with the first array's entries at positions 0 and 1 and
     * the third array's at positions 2 to 4.
     */
    private IDName[] getAllIDName(ArrayList list) {
        int listSize = list.size();
        int total = 0;
        for (int i = 0; i < listSize; i++) {
            total += ((IDName[]) list.get(i)).length;
        }
        IDName[] outIDNames = new IDName[total];
        IDName[] idNames = new IDName[0];
        int iter = 0;
        for (int i = 0; i < listSize && iter < total; i++) {
            idNames = (IDName[]) list.get(i);
            int innerSize = idNames.length;
            for (int j = 0; j < innerSize && iter < total; j++) {
                outIDNames[iter++] = idNames[j];
            }
        }
        return outIDNames;
    }

    /**
     * Boxes getApproverIDIntArray into Integer objects so callers can use List.contains, as
     * isDefApprover does; the list is empty when this is not a review status.
     */
    public ArrayList getApproverIDList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        ArrayList list = new ArrayList();
        if (!isReviewStatus()) {
            return list;
        }
        IntArray intArray = getApproverIDIntArray(context, cmObj);
        for (int i = 0; i < intArray.getCount(); i++) {
            list.add(new Integer(intArray.get(i)));
        }
        return list;
    }

    public ArrayList getObserverIDList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        ArrayList list = new ArrayList();
        if (!isReviewStatus()) {
            return list;
        }
        IntArray intArray = getObserverIDIntArray(context, cmObj);
        for (int j = 0; j < intArray.getCount(); j++) {
            list.add(new Integer(intArray.get(j)));
        }
        return list;
    }

    public ArrayList getAcknowledgerIDList(IClientContext context,
                                           CMObjectID cmObj)
            throws AdminException {
        ArrayList list = new ArrayList();
        if (!isReviewStatus()) {
            return list;
        }
        IntArray intArray = getAcknowledgerIDIntArray(context, cmObj);
        for (int j = 0; j < intArray.getCount(); j++) {
            list.add(new Integer(intArray.get(j)));
        }
        return list;
    }

    /**
     * Appends each matched criterion's approver IDs in order without de-duplication, so an ID
     * assigned by two criteria appears twice.
     */
    public IntArray getApproverIDIntArray(IClientContext context,
                                          CMObjectID cmObj)
            throws AdminException {
        IntArray outArray = new IntArray();
        if (!isReviewStatus()) {
            return outArray;
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IntArray intArray = exitCriteriaNode.getApproverAssign().getAssignID();
            outArray.appendAll(intArray);
        }
        return outArray;
    }

    public IntArray getObserverIDIntArray(IClientContext context,
                                          CMObjectID cmObj)
            throws AdminException {
        IntArray outArray = new IntArray();
        if (!isReviewStatus()) {
            return outArray;
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();

        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IntArray intArray = exitCriteriaNode.getObserverAssign().getAssignID();
            outArray.appendAll(intArray);
        }
        return outArray;
    }

    public IntArray getAcknowledgerIDIntArray(IClientContext context,
                                              CMObjectID cmObj)
            throws AdminException {
        IntArray outArray = new IntArray();
        if (!isReviewStatus()) {
            return outArray;
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();

        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IntArray intArray = exitCriteriaNode.getAcknowledgerAssign().getAssignID();
            outArray.appendAll(intArray);
        }
        return outArray;
    }

    /**
     * After tagging, duplicates across criteria are merged by
     * handleDuplicateReviewersFromDifferentCriteria, so the surviving entry carries expansion flag
     * 1 if any criterion assigning it had 1.
     */
    public IDName[] getApproverList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        if (!isReviewStatus()) {
            return new IDName[0];
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        ArrayList list = new ArrayList();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IDName[] approvers = exitCriteriaNode.getApproverAssign().
                    getAssignIDName();
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < approvers.length; i++) {
                approvers[i].setExtraInfo("GRSOEXP", flag);
            }
            list.add(approvers);
        }
        return handleDuplicateReviewersFromDifferentCriteria(getAllIDName(list));
    }

    public IDName[] getObserverList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        if (!isReviewStatus()) {
            return new IDName[0];
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        ArrayList list = new ArrayList();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IDName[] observers = exitCriteriaNode.getObserverAssign().
                    getAssignIDName();
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < observers.length; i++) {
                observers[i].setExtraInfo("GRSOEXP", flag);
            }
            list.add(observers);
        }
        return handleDuplicateReviewersFromDifferentCriteria(getAllIDName(list));
    }

    public IDName[] getAcknowledgerList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        if (!isReviewStatus()) {
            return new IDName[0];
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        ArrayList list = new ArrayList();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IDName[] acknowledgers = exitCriteriaNode.getAcknowledgerAssign().
                    getAssignIDName();
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < acknowledgers.length; i++) {
                acknowledgers[i].setExtraInfo("GRSOEXP",
                        flag);
            }
            list.add(acknowledgers);
        }
        return handleDuplicateReviewersFromDifferentCriteria(getAllIDName(list));
    }

    /**
     * Gated on review status alone; the overload below also admits signoff role 3 for statuses
     * that are not review statuses.
     */
    public IDName[] getNotifyUponEntryList(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        // pull out all the notification on entry only for review status
        if (!isReviewStatus()) {
            return new IDName[0];
        }
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        ArrayList list = new ArrayList();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IDName[] notifys = exitCriteriaNode.
                    getEntranceNotifyAssign().
                    getAssignIDName();
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < notifys.length; i++) {
                notifys[i].
                        setExtraInfo("GRSOEXP", flag);
            }
            list.add(notifys);
        }
        return handleDuplicateReviewersFromDifferentCriteria(getAllIDName(list));
    }

    /**
     * Apart from the wider gate, gathering, tagging and duplicate merging match the two-argument
     * form.
     */
    public IDName[] getNotifyUponEntryList(IClientContext context,
                                           int signoffRole, CMObjectID cmObj)
            throws AdminException {
        IDName[] emptyList = new IDName[0];

        // only a review status or signoff role 3 gets entry notifications
        if (!isReviewStatus() && (signoffRole != 3)) {
            return emptyList;
        }

        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();

        ArrayList list = new ArrayList();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IDName[] notifys = exitCriteriaNode.
                    getEntranceNotifyAssign().
                    getAssignIDName();
            int flag = exitCriteriaNode.getgroupSignoffExpansionIntValue();
            for (int i = 0; i < notifys.length; i++) {
                notifys[i].
                        setExtraInfo("GRSOEXP", flag);
            }
            list.add(notifys);
        }
        return handleDuplicateReviewersFromDifferentCriteria(getAllIDName(list));
    }

    /**
     * No status-type gate and no de-duplication, unlike the IDName forms, so any status whose
     * criteria match yields its entry-notify IDs, repeated once per assigning criterion.
     */
    public IntArray getNotifyUponEntryIDs(IClientContext context,
                                          CMObjectID cmObj)
            throws AdminException {
        IntArray outArray = new IntArray();

        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();

        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IntArray intArray = exitCriteriaNode.getEntranceNotifyAssign().
                    getAssignID();
            outArray.appendAll(intArray);
        }
        return outArray;
    }

    /**
     * Pairs each custom-action ID with the name at the same position in the assignment's value
     * array, so the names array must be at least as long as the IDs or indexing throws. Returns
     * null, not an empty array, when no matched criterion assigns any action.
     */
    public IDName[] getCustomActionUponEntryList(IClientContext context,
                                                 CMObjectID cmObj)
            throws AdminException {
        IDName[] array = null;
        int idx = 0;

        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();

        List list = new ArrayList();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            IntArray ids = exitCriteriaNode.getEntranceCustomActionAssign().
                    getAssignID();
            String[] names = exitCriteriaNode.getEntranceCustomActionAssign().
                    getAssignValue();
            int idSize = ids.size();
            for (int j = 0; j < idSize; j++) {
                list.add(new IDName(ids.get(j), names[j],
                        0));
            }
        }

        int listSize = list.size();
        if (listSize > 0) {
            array = new IDName[listSize];
        }
        for (int k = 0; k < listSize; k++) {
            array[k] = (IDName) list.get(k);
        }
        return array;
    }

    /**
     * Only pending statuses have default change analysts; one value per matched criterion is
     * appended as returned, with no filtering of -1 or disabled accounts, unlike
     * getDefaultChangeAnalystIDNames.
     */
    public IntArray getDefaultChangeAnalystIDIntArray(IClientContext context,
                                                      CMObjectID cmObj)
            throws AdminException {
        IntArray changeAnalystArray = new IntArray();
        if (!isPendingStatus()) {
            return changeAnalystArray;
        }

        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            changeAnalystArray.append(exitCriteriaNode.getDefaultChangeAnalystUserID());
        }
        return changeAnalystArray;
    }

    /**
     * Returns null rather than an empty array for statuses that are not pending.
     */
    public IDName[] getDefaultChangeAnalystIDNames(IClientContext context,
                                                   CMObjectID cmObj)
            throws CMAppException {
        IDName[] array = null;
        if (!isPendingStatus()) {
            return array;
        }

        List exitCriteriaNodeList = getExitCriteriaNodeList();
        List matchedExitCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        Iterator itr = matchedExitCriteriaList.iterator();
        int oldSize = matchedExitCriteriaList.size();
        Map map = new HashMap();

        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            // An ID of -1 is skipped entirely.
            int id = exitCriteriaNode.getDefaultChangeAnalystUserID();
            String name = exitCriteriaNode.getDefaultChangeAnalyst();
            IDName userID = new IDName(id, name, 0);
            if (id != -1) {
                try {
                    // The ID is tried as a user first through service 11595, and users whose
                    // enabled flag is not 1 are dropped; any exception from the user lookup, not
                    // only an unknown user, falls through to the group lookup.
                    VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(context, id);
                    if (userInfo.getEnabledFlag() == 1) {
                        // Keyed by ID, so an analyst named by several criteria appears once;
                        // because a HashMap is used, the order of the returned array is not
                        // defined.
                        map.put(new Integer(id), userID);
                    }
                } catch (Exception e) {
                    // not a user, so look the ID up as a group
                    VOUserGroup groupInfo = IBaseUserGroupService.INSTANCE.getGroupInfo(id);
                    if (groupInfo.getEnabledFlag() == 1) {
                        map.put(new Integer(id), userID);
                    }
                }
            }
        }
        array = new IDName[map.size()];
        map.values().toArray(array);
        return array;
    }

    public IntArray getIfNoExitNotifyIDIntArray()
            throws AdminException {
        return m_statusRule.getIfNoExitNotifyID();
    }

    public IntArray getFailPromoteNotifyIDIntArray()
            throws AdminException {
        return m_statusRule.getFailPromoteNotifyID();
    }

    /**
     * Starts from the rule's manual next statuses and, unless this status is abnormal, adds the
     * default next status when one exists and is not abnormal itself. Lookup failures are
     * swallowed so the manual list is still returned. Example: manual IDs 40 and 30 with default
     * next 30 give a unique array holding 30 once, while an abnormal status returns the manual IDs
     * as they are, without the unique step.
     */
    public IntArray getManualNextStatusIDs()
            throws AdminException {
        IntArray ids = m_statusRule.getManualNextStatusID();
        if (isAbnormalStatus()) {
            return ids;
        }
        try {
            int nextStatusID = getDefaultNextStatusID();
            if (nextStatusID != -1) {
                ADChangeStatus nextStatus = (ADChangeStatus) ADictionary.getInstance().getNodeByID(nextStatusID);
                if (nextStatus != null && (!nextStatus.isAbnormalStatus())) {
                    ids.add(nextStatusID);
                }
            }
        } catch (Exception e) {
        }
        return ids.getUniqueArray();
    }

    /**
     * Stamp color comes from property 250, as its int in the ID and its text in the name; the
     * third IDName argument is 0.
     */
    public IDName getStatusBitMap()
            throws AdminException {
        String strColor = getPropValue(250);
        int color = getPropIntValue(250);
        return new IDName(color, strColor, 0);
    }

    /**
     * The matching type comes from the workflow, so every status of one workflow selects its
     * criteria the same way; the initial ArrayList is simply replaced by the helper's result.
     */
    public List getMatchedExitCriteriaList(IClientContext context,
                                           CMObjectID cmObj)
            throws AdminException {
        List rstList = new ArrayList();
        int matchingType = getWorkFlow().getStatusListCriteriaMatchingType();
        rstList = ADCriteria.getListOfCriteriaIndex(context,
                getExitCriteriaNodeList(),
                cmObj,
                matchingType);
        return rstList;
    }

    // to check the Object matching the criteria or not
    public boolean ifStatusCriteriaMatched(IClientContext context,
                                           CMObjectID cmObj)
            throws AdminException {
        // True when at least one exit criterion matches, so a status with no criteria always gives
        // false.
        List rstList = getMatchedExitCriteriaList(context, cmObj);
        if (rstList.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Any exception while building the approver list, including from reading the user ID, yields
     * false instead of propagating.
     */
    public boolean isDefApprover(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        if (isReviewStatus()) {
            try {
                int userID = context.getUserID();
                return getApproverIDList(context, cmObj).contains(new Integer(
                        userID));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public boolean isDefObserver(IClientContext context, CMObjectID cmObj)
            throws AdminException {
        if (isReviewStatus()) {
            try {
                int userID = context.getUserID();
                return getObserverIDList(context, cmObj).contains(new Integer(
                        userID));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Combines the pass-release-audit values of the matched criteria: the first criterion with
     * value 1 returns at once, otherwise the first non-zero value is kept. Example: values 0, 2, 3
     * return 2; values 2, 1 return 1; no matched criteria return 0.
     */
    public int PassReleaseAudit(IClientContext hContext, CMObjectID cmObjID)
            throws AdminException {
        int PASSAUDIT_NO = 0;
        int PASSAUDIT_YES = 1;
        int PASSAUDIT_WARNING = 2;
        int iAudit = PASSAUDIT_NO;

        List exitCriteriaNodeList = getExitCriteriaNodeList();
        // obtain the matched exit criteria
        List matchedExitCriteriaList = getMatchedExitCriteriaList(hContext,
                cmObjID);
        for (int i = 0; i < matchedExitCriteriaList.size(); i++) {
            ADExitCriteria exitCriteria = (ADExitCriteria)
                    matchedExitCriteriaList.get(i);
            int propValue = exitCriteria.getPassReleaseAuditIntValue();
            if (propValue == PASSAUDIT_YES) {
                return propValue;
            } else if (iAudit == PASSAUDIT_NO) {
                iAudit = propValue;
            }
        }
        return iAudit;
    }

    // This gets the fields that are required to go into a state.

    public void getReqEntryFieldIDList(IClientContext context, CMObjectID cmObjID,
                                       IntArray reqField, IntArray reqClassID,
                                       IntArray alAffected, IntArray alClassID) throws AdminException {
        // Results are appended to the four caller-supplied arrays, which form two parallel pairs
        // of field ID and class ID, so arrays that already hold entries are merged into rather
        // than replaced.
        LOG.debug("in getReqEntryFieldIDList()");
        int userID = context.getUserID();
        // obtain all the exit criteria children
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        // obtain the matched exit criteria
        List matchedCriteriaList = getMatchedExitCriteriaList(context, cmObjID);
        Iterator itr = matchedCriteriaList.iterator();

        ADictionary dict = ADictionary.getInstance();
        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            ADAssign assign = exitCriteriaNode.getReqEntryFieldAssign();
            if (assign == null) {
                continue;
            }
            // Unlike the exit variant, the assignment is resolved against the object itself
            // through getAssignID(cmObjID).
            IntArray subField = assign.getAssignID(cmObjID);

            LOG.debug("getAssignID subField.size = " + subField.size());
            IntArray classIDs = assign.getAssignClassID();
            // DEBUG is read once at class load, so this trace loop follows the log level in force
            // then, not any later change.
            for (int j = 0; DEBUG && j < subField.size(); j++) {
                LOG.debug("Debug att +++ " + subField.get(j));
                LOG.debug("Debug class +++ " + classIDs.get(j));
            }

            for (int j = 0; j < subField.size(); j++) {
                int field = subField.get(j);
                int index = reqField.indexOf(field);
                // A field is skipped only when reqField already holds it and the class ID at its
                // first occurrence equals this one; the same field under another class is added
                // again. The affected-item arrays are never checked, so one affected field can be
                // appended once per criterion.
                if ((index < 0) || (index >= 0 && reqClassID.get(index) != classIDs.get(j))) {
                    AbstractClassObject baseC = (AbstractClassObject) dict.getNodeByID(classIDs.get(j));

                    int objType = baseC.getPDMObjectType();
                    LOG.debug("getReqEntryFieldIDList att pdmobjtype = " + objType + " for field " + field);
                    // PDM object types 901 and 10309 route the field into the affected-item pair;
                    // every other type is a field required on the object itself.
                    if (objType == 901 || objType == 10309) {
                        alAffected.append(field);
                        alClassID.append(classIDs.get(j));
                        LOG.debug("for item req field: " + field);
                    } else {
                        int subclassID = cmObjID.getSubClass();
                        // A field on a subclass applies only when it is the object's own subclass,
                        // while fields on class objects that are not ADSubClass always apply.
                        // Example: for an object in subclass 55, a field on ADSubClass 55 is kept
                        // and one on ADSubClass 60 is dropped.
                        if ((subclassID == baseC.getID()) || (!(baseC instanceof ADSubClass))) {
                            reqField.append(field);
                            reqClassID.append(classIDs.get(j));
                        }
                    }
                }
            }
        }
    }

    public void getReqExitFieldIDList(IClientContext context,
                                      CMObjectID cmObj,
                                      IntArray reqField,
                                      IntArray reqClassID,
                                      IntArray alAffected,
                                      IntArray alClassID)
            throws AdminException {
        // obtain all the exit criteria children
        List exitCriteriaNodeList = getExitCriteriaNodeList();
        // obtain the matched exit criteria
        List matchedCriteriaList = getMatchedExitCriteriaList(context, cmObj);
        ADictionary dict = ADictionary.getInstance();
        Iterator itr = matchedCriteriaList.iterator();

        while (itr.hasNext()) {
            ADExitCriteria exitCriteriaNode = (ADExitCriteria) itr.next();
            ADAssign assign = exitCriteriaNode.getReqExitFieldAssign();
            if (assign == null) {
                continue;
            }
            // Exit fields use the assignment's plain ID list, not one resolved against the object;
            // values must be at least as long as subField because the debug line below indexes it,
            // and that string is built even when debug is off.
            IntArray subField = assign.getAssignID();
            String[] values = assign.getAssignValue();

            IntArray classIDs = assign.getAssignClassID();
            // This trace loop is not gated by DEBUG, unlike the one in the entry variant; its
            // messages still go through LOG.debug.
            for (int j = 0; j < subField.getCount(); j++) {
                LOG.debug("Debug att +++ " + subField.get(j));
                LOG.debug("Debug class +++ " + classIDs.get(j));
            }

            for (int j = 0; j < subField.getCount(); j++) {
                int field = subField.get(j);
                int index = reqField.indexOf(field);
                if ((index < 0) || (index >= 0 && reqClassID.get(index) != classIDs.get(j))) {
                    AbstractClassObject baseC = (AbstractClassObject) dict.getNodeByID(classIDs.get(j));
                    int objType = baseC.getPDMObjectType();
                    LOG.debug("getReqExitFieldIDList att pdmobjtype = " + objType + " for field " + field + " for name: " + baseC.getName() + " for value " + values[j]);
                    if (objType == 901 || objType == 10309) {
                        alAffected.append(field);
                        alClassID.append(classIDs.get(j));
                    } else {
                        int subclassID = cmObj.getSubClass();
                        if ((subclassID == baseC.getID()) || (!(baseC instanceof ADSubClass))) {
                            reqField.append(field);
                            reqClassID.append(classIDs.get(j));
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized; the base invalidate returns the node to use afterwards, and the two child
     * references are invalidated on that returned node, each only if it was set.
     */
    public synchronized ADNode invalidate() throws AdminException {
        ADChangeStatus statusNode = (ADChangeStatus) super.invalidate();

        if (statusNode.m_criteriaSpecPropNode != null) {
            statusNode.m_criteriaSpecPropNode.invalidate();
        }
        if (statusNode.m_statusRule != null) {
            statusNode.m_statusRule.invalidate();
        }

        return statusNode;
    }

    /**
     * Must run once the children exist, since it wires the two child references that nearly every
     * other method depends on.
     */
    public void postCreate() throws AdminException {
        initStatusNode();
    }

    /**
     * If several children share object type 108 or 112, the last one in child order wins.
     */
    private void initStatusNode() {
        Iterator it = m_childNodeList.iterator();
        while (it.hasNext()) {
            ADNode node = (ADNode) it.next();
            switch (node.getObjType()) {
                case 108:
                    setCriteriaSpecPropNode(node);
                    break;
                case 112:
                    setStatusRule((ADStatusRule) node);
                    break;
                default:;
            }
        }
    }

    /**
     * Concatenates each exit criterion's own export lines in criterion order; export appends this
     * after the status rule's lines.
     */
    private List exportExitCriteria() {
        List myList = new ArrayList();
        List nodeList = getExitCriteriaNodeList();
        Iterator pIter = nodeList.iterator();
        while (pIter.hasNext()) {
            ADExitCriteria node = (ADExitCriteria) pIter.next();
            myList.addAll(node.export());
        }

        return myList;
    }

    /**
     * Output order: an ADD_EXITCRITERIA header with this status's name, the criterion count and
     * one name per criterion, all only when criteria exist; then the status rule's lines; then
     * each criterion's own lines. Example: two criteria give the header, "2" and two names before
     * the rest.
     */
    public List export() {
        List myList = new ArrayList();
        List nodeList = getExitCriteriaNodeList();
        Iterator pIter = nodeList.iterator();
        int size = nodeList.size();
        if (size != 0) {
            myList.add("ADD_EXITCRITERIA " + getName());
            myList.add(Integer.toString(size));
            while (pIter.hasNext()) {
                ADNode node = (ADNode) pIter.next();
                String criteriaName = node.getName();
                // Each exported name is that of the node given by the first ID under property 412,
                // which must hold at least one ID; if that lookup throws AdminException, the
                // criterion's own name is kept and the stack trace is printed.
                IntArray criteriaNodes = node.getAssignID(412);
                int criteriaID = criteriaNodes.get(0);
                try {
                    criteriaName = ADictionary.getInstance().getNodeByID(criteriaID).getName();
                } catch (AdminException ex) {
                    ex.printStackTrace();
                }
                myList.add(criteriaName);
            }
        }
        myList.addAll(m_statusRule.export());
        myList.addAll(exportExitCriteria());

        return myList;
    }

    /**
     * Example: status Review in workflow ECO gives "ECO.Review".
     */
    public String getQualifiedName() {
        ADWorkFlow wf = getWorkFlow();
        return wf.getName() + "." + getName();
    }

    public String getFullyQualifiedName() {
        return getQualifiedName();
    }

    /**
     * The CallbackManager check throws error 20222 when in use, but since it sits inside the try,
     * that exception and any other failure are rewrapped as a new AdminException around the cause.
     * Otherwise the status counts as used if the base check, its workflow or this state is in use
     * according to ADDAO.
     */
    protected boolean isUsed() throws AdminException {
        try {
            if (CallbackManager.getCMObject().isLCPInUsed(getID())) {
                throw new AdminException(20222, PCMessagesI18N.ADMIN_RELATIONSHIP_RULE_CANNOT_DELETE);
            }
        } catch (Exception e) {
            throw new AdminException(e);
        }
        return super.isUsed() || ADDAO.wfInUsed(getWorkFlow()) ||
                ADDAO.wfstateInUsed(this);
    }

    /**
     * Orders ascending by getOrderID; an argument that is not an ADChangeStatus throws
     * ClassCastException.
     */
    public int compareTo(Object obj1) {
        ADChangeStatus node1 = (ADChangeStatus) obj1;
        if (this.getOrderID() < node1.getOrderID())
            return -1;
        else if (this.getOrderID() == node1.getOrderID())
            return 0;
        else
            return 1;
    }

    /**
     * Builds one RequiredFieldsVO per matching criterion, from entry fields when entryOrExit is
     * true and exit fields otherwise, carrying that criterion's matched row indexes from the map.
     * Unlike the two void variants nothing is merged across criteria, and criteria with no
     * assignment or no fields are left out. The list order follows HashMap key order and so is not
     * defined.
     */
    public ArrayList getReqFieldIDList(IClientContext context, CMObjectID cmObj, boolean entryOrExit)
            throws AdminException {
        HashMap criteriaRowIndexMap = ADCriteria.getCriteriaRowIndexMap(context, getExitCriteriaNodeList(), cmObj);
        ArrayList requiredFieldList = new ArrayList();

        Iterator iterator = criteriaRowIndexMap.keySet().iterator();
        ADictionary dict = ADictionary.getInstance();
        while (iterator.hasNext()) {
            ADExitCriteria criteria = (ADExitCriteria) iterator.next();
            ADAssign assign;
            if (entryOrExit) {
                assign = criteria.getReqEntryFieldAssign();
            } else {
                assign = criteria.getReqExitFieldAssign();
            }

            if (assign == null) {
                continue;
            }

            IntArray reqField = new IntArray();
            IntArray classID = new IntArray();
            IntArray alAffected = new IntArray();
            IntArray alClassID = new IntArray();

            IntArray subField = assign.getAssignID();
            IntArray classIDs = assign.getAssignClassID();

            if (subField.getCount() == 0)
                continue;


            for (int i = 0; i < subField.getCount(); i++) {
                int field = subField.get(i);
                // Same routing as getReqEntryFieldIDList: types 901 and 10309 go to the
                // affected-item pair, others only when their class fits the object's subclass.
                AbstractClassObject baseC = (AbstractClassObject) dict.getNodeByID(classIDs.get(i));
                int objType = baseC.getPDMObjectType();
                if (objType == 901 || objType == 10309) {
                    alAffected.append(field);
                    alClassID.append(classIDs.get(i));
                } else {
                    int subclassID = cmObj.getSubClass();
                    if ((subclassID == baseC.getID()) || (!(baseC instanceof ADSubClass))) {
                        reqField.append(field);
                        classID.append(classIDs.get(i));
                    }
                }
            }
            RequiredFieldsVO requiredFieldsVO = new RequiredFieldsVO(reqField, classID, alAffected, alClassID, (ArrayList) criteriaRowIndexMap.get(criteria));
            requiredFieldList.add(requiredFieldsVO);
        }
        return requiredFieldList;
    }

    /**
     * Property 841 is cached into m_secSignatureReq as properties are loaded; every other property
     * falls through to the base handling.
     */
    protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException {
        switch (pProp.getPropID()) {
            case 841:
                m_secSignatureReq = pProp.getIntValue();
                break;
            default:
                super.setDerivedNodeAtt(pProp);
        }
    }

    public int getSecondSignatureRequiredIntValue() {
        return m_secSignatureReq;
    }

    /**
     * Merges reviewers that several criteria assign, finding duplicates by IDName equality. The
     * first occurrence is kept, and a later copy with GRSOEXP 1 raises the kept entry's flag to 1,
     * while a later 0 never lowers it. Entries of type 2000017204 are merged in their own list and
     * placed after all others. Example: X from criterion A with flag 0 and from criterion B with
     * flag 1 yield one X with flag 1.
     */
    private IDName[] handleDuplicateReviewersFromDifferentCriteria(IDName[] reviewers) {
        // A null input returns null, and null entries inside the array are dropped.
        if (reviewers == null)
            return null;

        ArrayList rtList = new ArrayList();
        ArrayList jobFuncList = new ArrayList();
        IDName reviewer = null;
        IDName dupReviewer = null;
        for (int i = 0; i < reviewers.length; i++) {
            reviewer = reviewers[i];
            if (reviewer != null) {
                if (reviewer.getType() == 2000017204) {
                    if (jobFuncList.contains(reviewer)) {
                        Object anyAll = reviewer.getExtraInfo("GRSOEXP");
                        if (anyAll != null && anyAll instanceof Integer &&
                                ((Integer) anyAll).intValue() ==
                                        1) {
                            dupReviewer = (IDName) jobFuncList.get(jobFuncList.
                                    indexOf(reviewer));
                            dupReviewer.
                                    setExtraInfo("GRSOEXP", anyAll);
                        }
                    } else {
                        jobFuncList.add(reviewer);
                    }
                } else {
                    if (rtList.contains(reviewer)) {
                        Object anyAll = reviewer.getExtraInfo("GRSOEXP");
                        if (anyAll != null && anyAll instanceof Integer &&
                                ((Integer) anyAll).intValue() ==
                                        1) {
                            dupReviewer = (IDName) rtList.get(rtList.indexOf(reviewer));
                            dupReviewer.
                                    setExtraInfo("GRSOEXP", anyAll);
                        }
                    } else {
                        rtList.add(reviewer);
                    }
                }
            }
        }
        rtList.addAll(jobFuncList);
        return (IDName[]) rtList.toArray(new IDName[0]);
    }

    /**
     * Builds the client snapshot of this status. Rule-derived settings are read only when the rule
     * has property 212; otherwise the shorter WorkflowStatus constructor is used and those
     * settings stay unset. Any failure while reading properties inside the try is rethrown as
     * MetaDataException.
     */
    public AbstractNode buildBaseNode()
            throws MetaDataException {
        if(LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of WorkflowStatus for Node: " + getName() + " , node type: " + getObjType());
        }        
        IDName statusType  = null;
        IDName statusStampColor = null;
        IDName[] ifNoCriteriaApplyNotifyUsers = null;
        IDName[] manualValidNextStatus = null;

        IDName[] ifAutoPromoteFailsNotifyUsers = null;
        IDName[] ifRejectedNotifyUsers = null;
        IDName autoPromote = null;
        IDName adhocApproversObservers = null;
        IDName  ifRejectedSetStatus = null;
        IDName  canCommentForApprove = null;
        IDName  canCommentForReject = null;
        IDName  canCommentForAcknowledge = null;
        IDName passwordRequiredForApproveOrReject = null;
        int reminderPeriod = 0;
        int reviewEscalationPeriod = 0;

        List exitCriteria = null;
        IDName commentRequiredValue = null;
        // Stays -1 when property 760 is absent, becomes 0 when present but blank, and otherwise
        // takes its parsed integer; a non-numeric value makes parseInt throw, which surfaces as
        // MetaDataException.
        int activityBasedWFL = -1;

        boolean extendedAttributesPresent = true;

        IDName secSignatureReq = null;
        
        try
        {
        	secSignatureReq = new IDName(getPropIntValue(841), getPropValue(841));
        	// Same property 200 value that getStateType classifies, sent with both its int and
        	// text forms.
        	statusType = new IDName(getPropIntValue(200), getPropValue(200));
            statusStampColor = new IDName(getPropIntValue(250), getPropValue(250));
            commentRequiredValue = getCommentRequiredValue();

            ADProperty abwfProp = getProperty(760);

            if (abwfProp != null) {
                String activityBasedWFLStr = getPropValue(760);
                activityBasedWFL = (activityBasedWFLStr != null && !activityBasedWFLStr.trim().equals("")) ? Integer.parseInt(getPropValue(760)) : 0;
            }

            ADStatusRule node = getStatusRule();
            // These two are read whether or not the rule has property 212, so both constructors
            // receive them.
            ifNoCriteriaApplyNotifyUsers = node.getIfNoExitNotifyIDName();
            manualValidNextStatus = node.getManualNextStatusIDName();

            List nodeList =  getExitCriteriaNodeList();
            exitCriteria = new ArrayList();

            for (Iterator i = nodeList.iterator(); i.hasNext();) {
                ADExitCriteria ecNode = (ADExitCriteria)i.next();
                // Each criterion is converted by its own buildBaseNode, and the sort below relies
                // on those results being Comparable.
                exitCriteria.add(ecNode.buildBaseNode());
            }
              /**
               * The exit criteria are sorted before they are returned.
               */
              Collections.sort(exitCriteria);

            extendedAttributesPresent = node.isPropertyPresent(212);
            if(extendedAttributesPresent){
                autoPromote = new IDName(node.getAutoPromoteFlagIntValue(), node.getAutoPromoteFlagStrValue(), -1);
                ifAutoPromoteFailsNotifyUsers  = node.getFailPromoteNotifyIDName();
                ifRejectedNotifyUsers = node.getIfRejectedNotifyIDName();
                adhocApproversObservers = new IDName(node.getAdHocApproverFlagIntValue(), node.getAdHocApproverFlagStrValue(), -1);
                ifRejectedSetStatus = new IDName(node.getRejectedStatusIntValue(), node.getRejectedStatusStrValue(), -1);
                reminderPeriod = node.getReminderPeriodIntValue();
                reviewEscalationPeriod = node.getEscalationPeriodIntValue();
                canCommentForApprove = new IDName(node.getPropIntValue(926),node.getPropValue(926));
                canCommentForReject = new IDName(node.getPropIntValue(927),node.getPropValue(927));
       	        // The acknowledge comment setting stays null for workflows of object type 3103,
       	        // 12650 or 6145.
       	        int objType = getWorkFlow().getObjectType();
        	if(objType != 3103 && objType != 12650 && objType != 6145)
                canCommentForAcknowledge = new IDName(node.getPropIntValue(994),node.getPropValue(994));
                passwordRequiredForApproveOrReject = node.getPropValueAsIDName(900);
            }

        }catch (Exception e) {
            throw new MetaDataException(e);
        }
        ADProperty prop = getProperty(925);
        // A read-only property 925 gives the status IDName type 1, otherwise 0; this runs outside
        // the try, so a failure here is not wrapped.
        int propType = prop.isReadOnly() ? 1 : 0;
        IDName idNameStatus = new IDName(this.getID(),this.getAPIName(), propType);
        WorkflowStatus status;
        if(true == extendedAttributesPresent){
            status = new WorkflowStatus(this.getAdminID(), this.getName(), idNameStatus,getObjType(),  statusType, statusStampColor,  ifNoCriteriaApplyNotifyUsers,   manualValidNextStatus, ifAutoPromoteFailsNotifyUsers, ifRejectedNotifyUsers, autoPromote, adhocApproversObservers, ifRejectedSetStatus, reminderPeriod, reviewEscalationPeriod, exitCriteria, commentRequiredValue, canCommentForApprove, canCommentForReject, canCommentForAcknowledge, secSignatureReq, passwordRequiredForApproveOrReject);
        }else{
            status = new WorkflowStatus(this.getAdminID(), this.getName(), idNameStatus, getObjType(), statusType, statusStampColor,  ifNoCriteriaApplyNotifyUsers,   manualValidNextStatus, exitCriteria, secSignatureReq);
        }
        status.setIsEditable(this.isEditable());
        ADWorkFlow wfNode = getWorkFlow();
        status.setQualifiedName(wfNode.getName() + "." + this.getName());
        // The parent workflow's snapshot is built and attached as well, so each call also rebuilds
        // the workflow.
        status.setWorkflow((Workflow)wfNode.buildBaseNode());
        status.setIsEditable(isEditable());
        status.setActivityBasedWFL(activityBasedWFL);
        return status;
    }

   /**
    * DEBUG snapshots whether debug logging was enabled when the class loaded.
    */
   private static final transient ICMLogger LOG = CMLogFactory.getLogger(ADChangeStatus.class.getName());
   private static transient boolean DEBUG = LOG.isDebugEnabled();
   /**
    * Second-signature value from property 841, filled by setDerivedNodeAtt and 0 until that
    * property is loaded.
    */
   private int m_secSignatureReq = 0;   
}
