/*
 * Models an exit-criteria node in the admin server's workflow tree, whose grandparent is an
 * ADChangeStatus and whose fourth ancestor is the owning ADWorkFlow. Getters pick assignment lists
 * and properties by numeric ID, and several are gated on the grandparent status's state type.
 * buildBaseNode gathers these into an ExitCriteria value object for clients. validateValues routes
 * incoming values to per-property validators, and setPropValue redirects user properties onto the
 * workflow's default-user property. The export methods flatten properties and assignments into
 * text lines, and deleteNode refuses to drop the last criterion of an enabled workflow.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.ExitCriteria;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CMInterface;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every parent-chain lookup here casts fixed ancestors, so the node must sit exactly at its
 * expected depth under a change status and a workflow, or a ClassCastException or
 * NullPointerException follows.
 */
public class ADExitCriteria extends ADBaseCriteriaNode implements AdminType {

    public ADExitCriteria(ADNode parentNode, int ID, String strName,
            String apiName, short objType, int inherit, int objVersion)
            throws AdminException {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * Casts the grandparent to ADChangeStatus and joins its qualified name to this node's name
     * with a dot; for example, a grandparent name "A" and a node name "B" give "A.B".
     */
    public String getFullyQualifiedName() {
        StringBuilder nameStr = new StringBuilder(512);
        ADNode parentNode = getParentNode();
        ADChangeStatus changStatusNode = (ADChangeStatus) parentNode
                .getParentNode();
        nameStr.append(changStatusNode.getFullyQualifiedName());
        nameStr.append(".");
        nameStr.append(getName());
        return nameStr.toString();
    }

    /**
     * The entrance-notify (257) and entrance-custom-action (694) assignments are returned whatever
     * the status state type is, unlike the approver, observer and acknowledger getters.
     */
    public ADAssign getEntranceNotifyAssign() {
        return getAssignObj(257);
    }

    public ADAssign getEntranceCustomActionAssign() {
        return getAssignObj(694);
    }

    /**
     * Returns null unless the grandparent state type is 2 or 3; a failed state lookup yields -1,
     * so it also returns null then.
     */
    public ADAssign getAcknowledgerAssign() {
        ADAssign aa = null;
        if (getStatusType() == 2
                || getStatusType() == 3) {
            aa = getAssignObj(963);
        }
        return aa;
    }

    public ADAssign getApproverAssign() {
        ADAssign aa = null;
        if (getStatusType() == 2
                || getStatusType() == 3) {
            aa = getAssignObj(218);
        }
        return aa;
    }

    public ADAssign getObserverAssign() {
        ADAssign aa = null;
        if (getStatusType() == 2
                || getStatusType() == 3) {
            aa = getAssignObj(219);
        }
        return aa;
    }

    /**
     * The reverse gate of the approver getters: null only for state types 5 and 6, so a failed
     * lookup (-1) still returns assignment 202.
     */
    public ADAssign getReqExitFieldAssign() {
        if (getStatusType() == 5
                || getStatusType() == 6) {
            return null;
        } else {
            return getAssignObj(202);
        }
    }

    public ADAssign getReqEntryFieldAssign() {
        if (getStatusType() == 5
                || getStatusType() == 6) {
            return null;
        } else {
            return getAssignObj(422);
        }
    }

    /**
     * The result lists the node's own class entries first, then the entries for class 10000, then
     * those for 9000. A subclass contributes only itself, an ADClass contributes itself and its
     * subclasses, and anything else is treated as a superclass. Any exception, including a failed
     * cast or lookup, returns null instead of a partial array.
     */
    public IDName[] getPossibleReqClass() {

        try {
            IDName[] idPartList = ADClass.getClassNSubClasses(10000);
            IDName[] idDocList = ADClass.getClassNSubClasses(9000);
            IDName[] idChangeList = null;
            AbstractClassObject classNode = (AbstractClassObject) ADictionary
                    .getInstance().getNodeByID(getClassID());
            if (classNode instanceof ADSubClass) {
                idChangeList = new IDName[1];
                idChangeList[0] = classNode.toIDName();
            } else if (classNode instanceof ADClass) {
                idChangeList = ADClass.getClassNSubClasses(getClassID());
            } else {
                idChangeList = ADSuperClass.getClassNSubClasses(getClassID());
            }
            int cnt = 0;
            // The total is summed first so the array is sized exactly; for example, 1 own entry, 3
            // and 2 other entries give an array of 6, filled in that order.
            cnt = idChangeList.length + idPartList.length + idDocList.length;
            IDName[] idName = new IDName[cnt];
            cnt = 0;
            for (int ii = 0; ii < idChangeList.length; ii++) {
                idName[cnt++] = idChangeList[ii];
            }
            for (int ii = 0; ii < idPartList.length; ii++) {
                idName[cnt++] = idPartList[ii];
            }
            for (int ii = 0; ii < idDocList.length; ii++) {
                idName[cnt++] = idDocList[ii];
            }
            return idName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the state type from the grandparent status. Any failure prints the trace and returns
     * -1, which fails every check for 2 or 3 and passes every check that excludes 5 or 6.
     */
    private int getStatusType() {
        try {
            ADChangeStatus changeStatus = (ADChangeStatus) getParentNode()
                    .getParentNode();
            return changeStatus.getStateType();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * The property ID comes from the workflow, so which property holds the default analyst can
     * differ between workflows.
     */
    public String getDefaultChangeAnalyst() throws AdminException {
        return getPropValue(getDefaultUserPropertyID());
    }

    public int getDefaultChangeAnalystUserID() throws AdminException {
        return getPropIntValue(getDefaultUserPropertyID());
    }

    public String getPassReleaseAudit() throws AdminException {
        return getPropValue(203);
    }

    public int getPassReleaseAuditIntValue() throws AdminException {
        return getPropIntValue(203);
    }

    /**
     * Returns null outside state types 2 and 3, while the int variant returns -1; buildBaseNode
     * treats that null and -1 pair as unset.
     */
    public String getgroupSignoffExpansion() throws AdminException {
        if (getStatusType() == 2
                || getStatusType() == 3) {
            return getPropValue(962);
        }
        return null;
    }

    public int getgroupSignoffExpansionIntValue() throws AdminException {
        if (getStatusType() == 2
                || getStatusType() == 3) {
            return getPropIntValue(962);
        }
        return -1;
    }

    /**
     * The workflow is the fourth ancestor; the intervening levels must exist, or this throws.
     */
    public ADWorkFlow getWorkFlow() {
        return (ADWorkFlow) getParentNode().getParentNode().getParentNode()
                .getParentNode();
    }

    public AdminID getAdminObjectID() {
        return getWorkFlow().getAdminID();
    }

    private int[] validateReqField(String[] values) throws AdminException {
        return null;
    }

    /**
     * Maps each action name to the ID of the matching child of node 10025, keeping input order, so
     * ids[i] belongs to values[i]. Null or empty input returns null. An unknown name raises
     * AdminException 20128, which the catch then wraps in a new AdminException together with any
     * lookup failure.
     */
    private int[] validateCustomAction(String[] values) throws AdminException {
        if (values == null || values.length == 0) {
            return null;
        }
        int[] ids = new int[values.length];
        try {

            ADNode node = ADictionary.getInstance().getNodeByID(10025);
            for (int ii = 0; ii < ids.length; ii++) {
                ADNode action = node.findChildNode(values[ii]);
                if (action == null) {
                    throw new AdminException(20128,
                            PCMessagesI18N.ADMIN_INVALIDACTION, values[ii]);
                }
                ids[ii] = action.getID();
            }
            return ids;
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }

    /**
     * Chooses the validator by property ID, with 218, 219, 257 and 963 all sharing validateNotify.
     * Any other ID throws PropertyNotFoundException, naming both the property ID and this node's
     * ID.
     */
    public int[] validateValues(int propID, String[] values)
            throws AdminException {

        switch (propID) {
        case 218:
        case 219:
        case 257:
        case 963:
            return validateNotify(values);

        case 694:
            return validateCustomAction(values);

        case 412:
            return validateCriteria(values);

        case 202:
        case 422:
            return validateReqField(values);

        default:
            throw new PropertyNotFoundException(
                    20022,
                    PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, String
                            .valueOf(propID), String.valueOf(m_ID));

        }

    }

    /**
     * For node type 109 or 112, each property emits two header lines (a command carrying status,
     * then name) and then a "propID value" line, so N properties give 3N lines; other types log a
     * warning and emit only the value line.
     */
    public List exportProp(ADNode node, String status, String name) {
        List myList = null;
        myList = new ArrayList();
        Iterator iter = getPropList().iterator();
        while (iter.hasNext()) {
            ADProperty prop = (ADProperty) iter.next();
            if (getObjType() == 109) {
                myList.add("SET_EXITPROPERTY " + status);
                myList.add(name);
            } else if (getObjType() == 112) {
                myList.add("SET_STATUSPROPERTY " + status);
                myList.add(name);
            } else {
                System.out.println(" BAD exportProp ****************************");
            }
            // Property 201 holds a user ID that is exported as a name: negative IDs go through
            // WildcardHelper, and positive IDs through the CM library's user/org lookup. An ID of
            // -1, or a failed lookup, exports an empty name, giving "201 ".
            if (prop.getPropID() == 201) {
                String usrLoginID = "";
                int usrId = prop.getIntValue();
                if (usrId != -1) {
                    try {
                        if (usrId < 0) {
                            usrLoginID = WildcardHelper.getValue(usrId);
                        } else {
                            CMInterface cmlibrary = CallbackManager
                                    .getCMObject();
                            usrLoginID = (cmlibrary.getUserOrgName(usrId))
                                    .getValue();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        usrLoginID = "";
                    }
                }

                myList.add(prop.getPropID() + " " + usrLoginID);
            } else {
                myList.add(prop.getPropID() + " " + prop.getValue(node));
            }
        }

        return (myList);
    }

    /**
     * Each assignment's export strings are fetched by type, and a failure for one assignment skips
     * only that assignment. Type 109 writes two header lines (workflow name, then criteria name),
     * while type 112 writes only the first; both are followed by "type count" and the strings
     * themselves.
     */
    public List exportAssignment(String wfName, String criterianame) {
        List myList = new ArrayList();
        int size = m_assign.length;
        String sl[];
        for (int ii = 0; ii < size; ii++) {
            try {
                sl = getExportAssignValue(m_assign[ii].getAssignType());
                switch (m_assign[ii].getAssignType()) {
                // For the four notify-style types, each string gets its matching assign ID
                // appended, so sl must have one entry per assign ID; for example, "x" with ID 55
                // becomes "x 55", and "x 55.2000017204" when the extra info equals 2000017204.
                case 218:
                case 219:
                case 257:
                case 963:
                    for (int i = 0; i < sl.length; i++) {
                        String strID = Integer.toString(m_assign[ii]
                                .getAssignID().get(i));
                        if (m_assign[ii].getAssignExtraInfo().get(i) == 2000017204) {
                            strID = strID + "."
                                    + Integer.toString(2000017204);
                        }
                        sl[i] = sl[i] + " " + strID;
                    }
                default:
                    break;
                }
                // An empty string list writes no header, so nothing at all appears for that
                // assignment.
                if (sl.length != 0) {
                    if (getObjType() == 109) {
                        myList.add("ASSIGN_EXITPROPERTY " + wfName);
                        myList.add(criterianame);
                    } else if (getObjType() == 112) {
                        myList.add("ASSIGN_STATUSPROPERTY " + wfName);
                    } else {
                        System.out
                                .println(" BAD exportAssignment*************************");
                    }
                    myList.add(m_assign[ii].getAssignType() + " "
                            + sl.length);
                }
                for (int jj = 0; jj < sl.length; jj++) {
                    myList.add(sl[jj]);
                }
            } catch (AdminException e) {
            }
        }
        return (myList);
    }

    /**
     * The status name comes from the grandparent, but the criteria name comes from the library
     * criteria node, not this node. Properties are exported before assignments, and any exception
     * returns whatever lines were already collected.
     */
    public List export() {
        List myList = new ArrayList();

        try {
            ADBaseCriteriaNode libraryNode = getCriteriaFromLibrary();

            String statusName = getParentNode().getParentNode().getName();
            String critName = libraryNode.getName();
            myList.addAll(exportProp(this, statusName, critName));
            myList.addAll(exportAssignment(statusName, critName));
        } catch (Exception e) {

        }
        return (myList);
    }

    /**
     * In an enabled workflow, deleting fails with AdminException 201 when the parent holds fewer
     * than two children, this node included. A disabled workflow has no such limit.
     */
    public void deleteNode(IClientContext acm) throws AdminException {
        ADWorkFlow wf = getWorkFlow();
        if (wf.isEnabled()) {
            if (getParentNode().getChildNodeCnt() < 2) {
                throw new AdminException(
                        201,
                        PCMessagesI18N.APDM_ADMIN_ONEEXITCRIT);
            }
        }
        super.deleteNode(acm);
    }

    /**
     * Properties 201, 331 and 332 are all stored under the workflow's default-user property,
     * whichever of the three was passed.
     */
    public void setPropValue(IClientContext acm, int propertyID, IDName value)
            throws AdminException {
        switch (propertyID) {
        case 201:
        case 331:
        case 332:
            int defUserPropID = getDefaultUserPropertyID();
            // A non-positive ID means the value carries only a name, so the ID is resolved through
            // the CM library before storing. If that fails, the trace is printed and nothing is
            // stored. A null value skips resolution and is passed on as is.
            if (value != null && value.getID() <= 0) {
                try {
                    CMInterface cmi = CallbackManager
                            .getCMObject();
                    int id = cmi.getUserOrgID(value.getValue());
                    IDName userIDName = new IDName(id, value.getValue());
                    super.setPropValue(acm, defUserPropID, userIDName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                super.setPropValue(acm, defUserPropID, value);
            }
            break;
        default:
            super.setPropValue(acm, propertyID, value);
        }
    }

    public int getDefaultUserPropertyID() {
        return getWorkFlow().getDefaultUserPropertyID();
    }

    /**
     * Yields -1 when the default-user property is absent, and otherwise its stored int.
     */
    public int getDefaultUserPropertyValue() {
        int id = -1;
        try {
            id = getPropIntValue(getDefaultUserPropertyID());
        } catch (PropertyNotFoundException pe) {
            // a missing property leaves the value at -1
        }
        return id;
    }

    /**
     * An ID is valid only if the list bound to the default-user property maps it to a non-blank
     * value. Any AdminException, such as a missing property or list, counts as invalid.
     */
    public boolean isValidDefaultUserPropertyValue(int id) {
        try {
            ADList usertypeList = ADictionary.getList(getProperty(
                    getDefaultUserPropertyID()).getListID());
            String value = usertypeList.getListItemValueByID(id);
            if (value == null || value.trim().length() == 0)
                return false;
        } catch (AdminException ae) {
            return false;
        }
        return true;
    }

    /**
     * Builds the client value object from this node, its library criteria node and its
     * assignments. Each setter's boolean marks whether the field applies, and any failure is
     * rethrown as MetaDataException.
     */
    public AbstractNode buildBaseNode() throws MetaDataException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of ExitCriteria for Node: "
                    + getName() + " , node type: " + getObjType());
        }

        String stringRepresentation = null;
        int classID = -1;

        IDName defaultChangeAnalyst = null;
        IDName defaultQualityAnalyst = null;
        IDName defaultQualityAdministrator = null;
        IDName passReleaseAudit = null;

        IDName[] requiredEntryFields = null;
        IDName[] requiredExitFields = null;
        IDName[] notifyUponEntry = null;
        IDName[] approvers = null;
        IDName[] observers = null;
        IDName[] customActionUponEntry = null;
        IDName groupSignoffExpansion = null;
        IDName[] acknowledgers = null;

        ExitCriteria exitCriteria = null;
        try {
            // Without a criteria object, the string form stays null and the class ID stays -1.
            ADCriteria criteriaObject = getCriteriaObj();
            if (criteriaObject != null) {
                stringRepresentation = criteriaObject.toString();
                classID = criteriaObject.getClassID();
            }

            // The name, API name and description (property 38) come from the library criteria
            // node, while the admin ID and type come from this node.
            ADBaseCriteriaNode criteriaNode = getCriteriaFromLibrary();

            // Create a new Exit Criteria object
            exitCriteria = new ExitCriteria(this.getAdminID(), criteriaNode
                    .getName(), criteriaNode.getAPIName(), this.getObjType(),
                    stringRepresentation);
            exitCriteria.setClassID(classID);

            exitCriteria.setDescription(criteriaNode
                    .getPropValue(38));

            // For workflow types 3103 and 12650 none of the four analyst setters is called,
            // leaving those fields untouched. Otherwise the same default-user value fills all four
            // roles.
            int workflowtype = getWorkFlow().getObjectType();
            if (workflowtype != 3103
                    && workflowtype != 12650) {
                try {
                    String defaultChangeAnalystString = getDefaultChangeAnalyst();
                    int defaultChangeAnalystInt = getDefaultChangeAnalystUserID();
                    // An ID of -1 means no user is set, so the name is dropped but the IDName is
                    // still built with ID -1 and flagged as applicable.
                    if (defaultChangeAnalystInt == -1) {
                        defaultChangeAnalystString = null;
                    }
                    defaultChangeAnalyst = new IDName(defaultChangeAnalystInt,
                            defaultChangeAnalystString,
                            -1);
                    exitCriteria.setDefaultChangeAnalyst(defaultChangeAnalyst,
                            true);
                    exitCriteria.setDefaultQualityAnalyst(defaultChangeAnalyst,
                            true);
                    exitCriteria.setDefaultQualityAdministrator(
                            defaultChangeAnalyst, true);
                    exitCriteria.setDefaultComplianceManager(
                            defaultChangeAnalyst, true);

                } catch (PropertyNotFoundException pe) {
                    exitCriteria.setDefaultChangeAnalyst(null, false);
                    exitCriteria.setDefaultQualityAnalyst(null, false);
                    exitCriteria.setDefaultQualityAdministrator(null, false);
                    exitCriteria.setDefaultComplianceManager(null, false);
                }
            }
            try {
                // Reads property 203; if it is missing, the field is marked as not applicable
                // rather than failing the build.
                String passReleaseAuditString = getPassReleaseAudit();
                int passReleaseAuditInt = getPassReleaseAuditIntValue();
                passReleaseAudit = new IDName(passReleaseAuditInt,
                        passReleaseAuditString, -1);
                exitCriteria.setPassReleaseAudit(passReleaseAudit, true);
            } catch (PropertyNotFoundException pe) {
                exitCriteria.setPassReleaseAudit(null, false);
            }
            // Workflow types 3103, 12650 and 6145 never carry group signoff expansion. For the
            // others, a null name together with -1 (as happens outside state types 2 and 3) is
            // also stored as unset.
            if (workflowtype != 3103
                    && workflowtype != 12650
                    && workflowtype != 6145) {
                try {
                    String groupSignoffExpansionString = getgroupSignoffExpansion();
                    int groupSignoffExpansionInt = getgroupSignoffExpansionIntValue();
                    if (groupSignoffExpansionString == null && groupSignoffExpansionInt == -1)
                    {
                        exitCriteria.setgroupSignoffExpansion(null, false);
                    }
                    else
                    {
                        groupSignoffExpansion = new IDName(groupSignoffExpansionInt,
                                groupSignoffExpansionString, -1);
                        exitCriteria.setgroupSignoffExpansion(groupSignoffExpansion, true);

                    }
                } catch (PropertyNotFoundException pe) {
                    exitCriteria.setgroupSignoffExpansion(null, false);
                }
            }
            else
            {
                exitCriteria.setgroupSignoffExpansion(null, false);
            }
            // These getters return null under their state-type gates, and each null becomes a
            // setter call with null and false below.
            ADAssign reqEntryFieldAssign = this.getReqEntryFieldAssign();
            ADAssign entranceNotifyAssign = this.getEntranceNotifyAssign();
            ADAssign approverAssign = this.getApproverAssign();
            ADAssign observerAssign = this.getObserverAssign();
            ADAssign reqExitFieldAssign = this.getReqExitFieldAssign();
            ADAssign acknowledgerAssign = this.getAcknowledgerAssign();

            if (null != reqEntryFieldAssign) {
                requiredEntryFields = reqEntryFieldAssign.getAssignIDName();
                IntArray classIDs = reqEntryFieldAssign.getAssignClassID();

                // The assign class IDs form a parallel array, and each field's type is set to the
                // class ID at the same index, so both must have equal length.
                for (int i = 0; i < requiredEntryFields.length; i++) {
                    requiredEntryFields[i].setType(classIDs.get(i));
                }

                exitCriteria.setRequiredEntryFields(requiredEntryFields, true);
            } else {
                exitCriteria.setRequiredEntryFields(null, false);
            }

            if (null != entranceNotifyAssign) {
                notifyUponEntry = entranceNotifyAssign.getAssignIDName();
                exitCriteria.setNotifyUponEntry(notifyUponEntry, true);
            } else {
                exitCriteria.setNotifyUponEntry(null, false);
            }

            if (null != approverAssign) {
                approvers = approverAssign.getAssignIDName();
                exitCriteria.setApprovers(approvers, true);
            } else {
                exitCriteria.setApprovers(null, false);
            }

            if (null != observerAssign) {
                observers = observerAssign.getAssignIDName();
                exitCriteria.setObservers(observers, true);
            } else {
                exitCriteria.setObservers(null, false);
            }

            if (null != reqExitFieldAssign) {
                requiredExitFields = reqExitFieldAssign.getAssignIDName();

                IntArray classIDs = reqExitFieldAssign.getAssignClassID();
                for (int i = 0; i < requiredExitFields.length; i++) {
                    requiredExitFields[i].setType(classIDs.get(i));
                }

                exitCriteria.setRequiredExitFields(requiredExitFields, true);
            } else {
                exitCriteria.setRequiredExitFields(null, false);
            }

            // Acknowledgers use the same workflow-type exclusion as group signoff expansion, and
            // are unset for 3103, 12650 and 6145.
            if (workflowtype != 3103
                    && workflowtype != 12650
                    && workflowtype != 6145) {
                if (null != acknowledgerAssign) {
                    acknowledgers = acknowledgerAssign.getAssignIDName();
                    exitCriteria.setAcknowlegers(acknowledgers, true);
                } else {
                    exitCriteria.setAcknowlegers(null, false);
                }
            } else {
                exitCriteria.setAcknowlegers(null, false);
            }

            ADAssign entranceCustomActionAssign = this.getEntranceCustomActionAssign();
            if (entranceCustomActionAssign != null) {
                customActionUponEntry = entranceCustomActionAssign.getAssignIDName();
                IntArray classIDs = entranceCustomActionAssign.getAssignClassID();
                // As with the required fields, each custom action's type comes from the class ID
                // at the same index.
                for (int i = 0; i < customActionUponEntry.length; i++) {
                    customActionUponEntry[i].setType(classIDs.get(i));
                }
                exitCriteria.setCustomActionUponEntry(customActionUponEntry,
                        true);
            } else {
                exitCriteria.setCustomActionUponEntry(null, false);
            }
        } catch (Exception e) {
            // Wrapping every failure here means setIsEditable below only ever runs on a fully
            // built exitCriteria.
            throw new MetaDataException(e);
        }

        // Set the exit criteria to be modifiable / not modifiable
        // based on whether this node is editable.
        exitCriteria.setIsEditable(this.isEditable());

        return exitCriteria;
    }
}
