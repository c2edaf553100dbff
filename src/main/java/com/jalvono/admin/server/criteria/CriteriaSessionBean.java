/*
 * Exposes session-bean operations on criteria: creating, editing, removing, evaluating, searching,
 * exporting and importing both shared criteria nodes and per-user personal criteria. Shared
 * criteria are written through ADCriteria and read through the ADictionary node cache. After a
 * change, the shared methods invalidate or re-read nodes, record node history and send an
 * AdminEvent. Personal criteria go through ADDAO and PersonalCriteriaHistoryHelper instead. The
 * many search and find overloads reduce string, list or array filters to one private
 * searchCriteria, which runs an IAdminSearch under a parent node and maps each result through a
 * view object. Where-used queries read node assignments of type 412 through getAssignments.
 */
package com.jalvono.admin.server.criteria;

import com.jalvono.admin.client.remote.AdminClassSession;
import com.jalvono.admin.client.remote.AdminClassSessionHome;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.CriteriaBaseInfo;
import com.jalvono.admin.client.value.CriteriaWhereUsedInfo;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.criteria.CriteriaEvaluator;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.export.CompleteExport;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.history.PersonalCriteriaHistoryHelper;
import com.jalvono.admin.server.search.AdminSearchManager;
import com.jalvono.admin.server.search.IAdminSearch;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.ejb.NamingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state beyond the SHOW_ALL constant; operations obtain their client context
 * from the sessionId argument they receive.
 */
public class CriteriaSessionBean extends BaseSessionBean {

    /**
     * Clause value, compared ignoring case, that makes each string-based search and find overload
     * send an empty filter list instead of a filter built from field, clause and value.
     */
    private static final String SHOW_ALL = "SHOW ALL";

    /**
     * Uses the display name as the API name too, delegating to the overload below.
     */
    public IDName addNewCriteria(long sessionId, String criteriaName, String description, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators) throws AdminException {
        return addNewCriteria(sessionId, criteriaName, criteriaName, description, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);
    }

    /* criteria may have a different api name */
    public IDName addNewCriteria(long sessionId, String criteriaName, String apiName, String description, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators)
            throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        IDName idname = null;
        try {
            // ADCriteria builds and stores the new criteria node; the returned IDName carries that
            // node's ID, which the following steps and the finally block rely on.
            idname = ADCriteria.addNewCriteria(getClientContext(sessionId), criteriaName, apiName, description, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);
            // The cached node is invalidated before it is fetched again, so the findNodeByID
            // lookup below sees the criteria just stored rather than an earlier cache entry.
            ADictionary.invalidateNode(new AdminID(idname.getID()));
            // Generate node history
            ADCriteriaNode node = (ADCriteriaNode) ADictionary.findNodeByID(idname.getID());
            // History action code 1 is recorded for the new node, the same code
            // addNewPersonalCriteria uses for a new personal criteria.
            NodeHistoryHelper.generateHistory(node, 1);
            return idname;
        } finally {
            // The event is sent from finally only once creation has returned an ID, so listeners
            // hear about the new node even if invalidation or history then throws, while a failed
            // insert leaves idname null and sends nothing.
            if (idname != null) {
                // The event's AdminID pairs the new node ID with version 0.
                AdminID adminID = new AdminID(idname.getID(), 0);
                AdminEvent event = new AdminEvent(0, adminID);
                BaseSendEvent.sendEvent(event);
            }
        }
    }

    /**
     * Same defaulting as addNewCriteria: the name doubles as the API name.
     */
    public IDName addNewPersonalCriteria(long sessionId, String criteriaName, String description, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators)
    throws AdminException {
        return addNewPersonalCriteria(sessionId, criteriaName, criteriaName, description, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);
    }

    public IDName addNewPersonalCriteria(long sessionId, String criteriaName, String apiName, String description, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators)
    throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        // Personal criteria are owned by the calling user, whose ID comes from the session's
        // client context rather than from an argument.
        int userID = hContext.getUserID();
        int personalCriteriaID = ADDAO.addNewPersonalCriteria(userID, criteriaName, description, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);
        // Reloads the stored record by its new ID so history is generated from what ADDAO actually
        // persisted.
        PersonalCriteria criteria = ADDAO.getPersonalCriteria(personalCriteriaID);
        PersonalCriteriaHistoryHelper.generateHistory(criteria, 1);
        // Personal criteria are not dictionary nodes, so the IDName is built here from the new ID
        // and the name, with -1 as its third value.
        return new IDName(personalCriteriaID, criteriaName, -1);
    }

    /**
     * Asks the remote AdminClassSession for the attribute descriptors a privilege of the given
     * type can apply to for the criteria's class; which of its two methods is called depends on
     * whether the criteria's attribute list contains attribute ID -57.
     */
    public AttributeDescriptor[] getPossibleAppliedToValues(long sessionId, int privType, int criteriaID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        AttributeDescriptor[] array = null;
        try {
            ADBaseCriteriaNode node = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaID);
            // The class session is obtained from its home interface, looked up by name and then
            // created on each call.
            AdminClassSessionHome home = (AdminClassSessionHome)
            NamingHelper.lookup("com.jalvono.admin.server.agileclass.AdminClassSession");
            AdminClassSession session = home.create();
            // getCriteriaAtt is read as a list of Integer attribute IDs by containGivenAttID.
            List attList = node.getCriteriaAtt();
            if (containGivenAttID(attList, -57)) {
                array = session.getAppliedToAttributeDescsForAIType(sessionId, privType, node.getClassID());
            } else {
                array = session.getAppliedToAttributeDescs(sessionId, privType, node.getClassID());
            }

        } catch (AdminException e) {
            // AdminException passes through unchanged so callers keep its error code and message.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as the lookup, create, remote call or a node that is not an
            // ADBaseCriteriaNode, is printed and wrapped as AdminException.
            e.printStackTrace();
            throw new AdminException(e);
        }
        return array;
    }

    /**
     * Linear scan unboxing each element as Integer and comparing it to attID; an element of
     * another type throws ClassCastException, and an empty list gives false. For example the list
     * [12, -57] with attID -57 returns true on the second element.
     */
    private boolean containGivenAttID(List attList, int attID) {
        Iterator it = attList.iterator();
        while (it.hasNext()) {
            int attIDInList = ((Integer) it.next()).intValue();
            if (attIDInList == attID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the calling user's personal criteria by delegating with the user ID taken from the
     * session.
     */
    public Criteria[] getAllPersonalCriteria(long sessionId) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        int userID = hContext.getUserID();
        return getAllPersonalCriteria(sessionId, userID);
    }

    /**
     * Lets a caller name the user explicitly; returns null, not an empty array, when ADDAO returns
     * null, as buildPersonalCriteria passes null through.
     */
    public Criteria[] getAllPersonalCriteria(long sessionId, int userID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        PersonalCriteria[] personalCriteria = ADDAO.getAllPersonalCriteria(userID);
        return buildPersonalCriteria(personalCriteria);
    }

    public Criteria getPersonalCriteria(long sessionId, int criteriaID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        return NodeBuilder.buildPersonalCriteria(ADDAO.getPersonalCriteria(criteriaID));
    }

    /**
     * Returns the text form of the stored expression info rather than a built Criteria value.
     */
    public String getPersonalCriteriaString(long sessionId, int criteriaID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        PersonalCriteria criteria = ADDAO.getPersonalCriteria(criteriaID);
        return criteria.getInfo().toString();
    }

    /**
     * Only the ID of the passed Criteria is used: the expression is reloaded from ADDAO and
     * evaluated against the object in the caller's context, so edits held in the passed value but
     * not saved do not affect the result.
     */
    public boolean matchPersonalCriteria(long sessionId, Criteria criteria, ICMObjectValue object) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        PersonalCriteria personalCriteria = ADDAO.getPersonalCriteria(criteria.getID());
        CriteriaEvaluator evaluator = new CriteriaEvaluator(object, personalCriteria.getInfo());
        return evaluator.evaluate(hContext);
    }

    /**
     * Refuses removal with error 20030 while a transfer authority references the criteria; the
     * message argument is the transfer-authority label resolved in the caller's locale.
     */
    public void removePersonalCriteria(long sessionId, int criteriaID) throws AdminException {
            IClientContext ctx = getClientContext(sessionId);
            if (isUsedInTransferAuthority(sessionId, criteriaID)) {
                throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_OBJECT_IN_USE, PCTextI18N.IDS_TRANSFER_AUTH.resolve(ctx.getLocale()));
            }
            ADDAO.removePersonalCriteria(criteriaID);
    }

    /**
     * Removes one ID at a time, so the first ID still used in a transfer authority throws after
     * earlier IDs are already removed and before later ones are tried.
     */
    public void removePersonalCriteria(long sessionId, int[] criteriaIDs) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        for (int i = 0; i < criteriaIDs.length; i++) {
            removePersonalCriteria(sessionId, criteriaIDs[i]);
        }
    }

    /**
     * Collects the criteria assigned to a privilege as base node value objects, reading the
     * privilege node's assignments of type 412.
     */
    public List getAssignedCriteriaForPrivilege(long sessionId, int privID) throws MetaDataException {
        IClientContext hContext = getClientContext(sessionId);
        List criteriaList = new ArrayList();
        hContext = getClientContext(sessionId);
        try {
            int i = 0;
            // get all the criteria assigned to the privilege
            IntArray array = getAssignments(privID, 412);
            while (i < array.getCount()) {
                // Each assigned ID must resolve to an ADBaseCriteriaNode; any failure, including a
                // failed cast, is wrapped as MetaDataException.
                ADBaseCriteriaNode node = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(array.get(i));
                criteriaList.add(node.buildBaseNode());
                i++;
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return criteriaList;
    }

    /**
     * Reads the criteria node's own type-412 assignments, the same assignment type
     * getAssignedCriteriaForPrivilege reads from the privilege side.
     */
    public List getAssignedNodesForCriteria(long sessionId, int criteriaID) throws MetaDataException {
        IClientContext hContext = getClientContext(sessionId);
        List nodeList = new ArrayList();
        hContext = getClientContext(sessionId);
        try {
            int i = 0;
            // get all the nodes the criteria is assigned to
            IntArray array = getAssignments(criteriaID, 412);
            while (i < array.getCount()) {
                ADNode node = ADictionary.getInstance().getNodeByID(array.get(i));
                // A node of object type 118 or 109 is not reported itself; the node two levels up
                // is reported in its place, so the caller sees that grandparent.
                if (node.getObjType() == 118
                    || node.getObjType() == 109) {
                    ADNode tempNode = node.getParentNode().getParentNode();
                    node = tempNode;
                }
                nodeList.add(NodeBuilder.buildBaseNode(node));
                i++;
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return nodeList;
    }

    /**
     * Same walk as getAssignedNodesForCriteria, but returns where-used info built in the caller's
     * language.
     */
    public CriteriaWhereUsedInfo[] getAssignedNodesInfoForCriteria(long sessionId, int criteriaID)
            throws MetaDataException {
        IClientContext hContext = getClientContext(sessionId);
        List<CriteriaWhereUsedInfo> criteriaWUInfo = new ArrayList<CriteriaWhereUsedInfo>(100);
        try {
            IntArray assignments = getAssignments(criteriaID, 412);
            // A null IntArray yields a count of 0, so the loop is skipped and an empty array is
            // returned instead of throwing.
            int assignmentCount = (assignments != null) ? assignments.getCount() : 0;
            
            for (int i = 0; i < assignmentCount; i++) {
                ADNode node = ADictionary.getInstance().getNodeByID(assignments.get(i));
                if (node.getObjType() == 118
                    || node.getObjType() == 109) {
                    ADNode tempNode = node.getParentNode().getParentNode();
                    node = tempNode;
                }
                criteriaWUInfo.add(AdminInfoBuilder.buildCriteriaWhereUsedInfo(node, hContext.getLangID()));
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return criteriaWUInfo.toArray(new CriteriaWhereUsedInfo[criteriaWUInfo.size()]);
    }    

    /**
     * Reports the lists built on the criteria as where-used info in the caller's language; a null
     * result from ADDAO gives an empty array.
     */
    public CriteriaWhereUsedInfo[] getCriteriaBasedListsForCriteria(long sessionId, int criteriaID)
    throws MetaDataException {
        IClientContext hContext = getClientContext(sessionId);
        List<CriteriaWhereUsedInfo> criteriaWUInfo = new ArrayList<CriteriaWhereUsedInfo>(10);
        try {
            IntArray lists = ADDAO.getListsByCriteria(criteriaID);
            int listCount = (lists != null) ? lists.getCount() : 0;
            
            for (int i = 0; i < listCount; i++) {
                ADList list = ADictionary.getList(lists.get(i));
                criteriaWUInfo.add(AdminInfoBuilder.buildCriteriaWhereUsedInfo(list, hContext.getLangID()));
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return criteriaWUInfo.toArray(new CriteriaWhereUsedInfo[criteriaWUInfo.size()]);
    }    

    /**
     * Escalations referring to the criteria come from the callback manager's CM object; any
     * failure there is wrapped as AdminException.
     */
    public IDName[] getEscalations(long sessionId, int criteriaID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        try {
            return CallbackManager.getCMObject().retrieveEscalations(criteriaID);
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }

    /**
     * Also serves as the guard in removePersonalCriteria and savePersonalCriteriaExpression.
     */
    public boolean isUsedInTransferAuthority(long sessionId, int criteriaID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        try {
            return CallbackManager.getCMObject().isTADefined(criteriaID);
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }

    /**
     * True when the node has at least one type-412 assignment; unlike getAssignments, a failed
     * lookup here is not wrapped as MetaDataException.
     */
    public boolean isCriteriaUsed(long sessionId, int criteriaID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        ADNode node = ADictionary.getInstance().getNodeByID(criteriaID);
        IntArray array = node.getAssignID(412);
        return array.size() > 0;
    }

    /**
     * Renders the stored expression through ADCriteria.toString; a missing node or one that is not
     * a criteria node surfaces as MetaDataException.
     */
    public String getCriteriaString(long sessionId, int criteriaNodeID) throws MetaDataException {
        IClientContext hContext = getClientContext(sessionId);
        try {
            ADBaseCriteriaNode node = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaNodeID);
            ADCriteria criteria = node.getCriteriaObj();
            return criteria.toString();
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
    }

    /**
     * Wraps the single ID in an array so both overloads share ExportCriteria.export.
     */
    public String exportXML(long sessionId, int nodeID) throws Exception {
        IClientContext hContext = getClientContext(sessionId);
        int[] nodeIDs = { nodeID };
        return ExportCriteria.export(nodeIDs);
    }

    public String exportXML(long sessionId, int[] nodeIDs) throws Exception {
        IClientContext hContext = getClientContext(sessionId);
        return ExportCriteria.export(nodeIDs);
    }

    public void importXML(long sessionId, String xml) throws Exception {
        IClientContext hContext = getClientContext(sessionId);
        // Both boolean options of importCriteria are passed as false.
        ImportCriteria.importCriteria(getClientContext(sessionId), xml, false, false);
    }

    /**
     * Delegates with force false, so the in-use check runs.
     */
    public Criteria saveCriteriaExpression(long sessionId, AdminID criteriaNodeID, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators) throws AdminException {
        return saveCriteriaExpression(sessionId, criteriaNodeID, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators, false);
    }

    /**
     * Order matters: the in-use and version checks run before anything is written, old texts are
     * captured before the save, the event is sent whether or not the save throws, and the node is
     * re-read afterwards to get the new texts, the history and the returned value.
     */
    public Criteria saveCriteriaExpression(long sessionId, AdminID criteriaNodeID, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators, boolean force) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);

        // Verify node is not in use
        ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaNodeID);
        if (!force) {
            // isUsed is only called when force is false; passing force true skips this check.
            criteriaNode.isUsed();
        }

        // Verify version of node is still what we expect
        if (criteriaNode.getObjVersion() != criteriaNodeID.getVersion()) {
            throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
        }
       ADCriteria adcriteria = criteriaNode.getCriteriaObj();
       String oldString = adcriteria.toString();
       
       /* get the old values of criteria for all languages for the history */
       Map oldLangValues = new HashMap();
       // Snapshot keyed by language index 0 to n-1, taken before the save so history can show each
       // language's old text alongside the new one.
       IDName[] languages = AdminUtil.getLanguages();
       for(int ii = 0; ii < languages.length; ii++) {
           oldLangValues.put(new Integer(ii), adcriteria.toString(ii));
       }

        try {
            ADCriteria.saveCriteriaExpression(getClientContext(sessionId),
                    criteriaNodeID.getNodeID(), criteriaClass, matchCase,
                    numOfLeadingBrackets, attrIDs, operators, values,
                    numOfTrailingBrackets, joinOperators);
        } finally {
            // Sent in finally, so listeners are told about the node even when the save throws; the
            // event carries the caller's AdminID as passed in.
            AdminEvent event = new AdminEvent(0, criteriaNodeID);
            BaseSendEvent.sendEvent(event);
        }

        // Re-fetched by object ID so the reference reflects the saved expression; the earlier
        // reference was obtained before the save.
        criteriaNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaNodeID.getObjectID());
        String newString = criteriaNode.getCriteriaObj().toString();

      /* get the new values of criteria for all languages for the history */
        Map newLangValues = new HashMap();
        for(int ii = 0; ii < languages.length; ii++) {
            newLangValues.put(new Integer(ii), criteriaNode.getCriteriaObj().toString(ii));
        }

       // History is written only when the toString text changed, ignoring surrounding whitespace
       // and case; for example "A = 1" and "a = 1 " count as equal and record nothing, even if
       // another language's text differs.
       if(!oldString.trim().equalsIgnoreCase(newString.trim())) {
           NodeHistoryHelper.generateModifyHistoryWithLangValues(criteriaNode, -1, oldLangValues, newLangValues);
       }

        Criteria criteria = null;
        try {
            // buildBaseNode's result is cast to Criteria; a build failure is wrapped as
            // AdminException after the save, the event and the history are already done.
            criteria = (Criteria) criteriaNode.buildBaseNode();
        } catch (Exception e) {
            throw new AdminException(e);
        }
        return criteria;
    }

    /**
     * Personal variant: the transfer-authority guard, with error 20194, takes the place of the
     * node in-use check, and no version is compared.
     */
    public void savePersonalCriteriaExpression(long sessionId, int criteriaID, IDName criteriaClass, boolean matchCase, int[] numOfLeadingBrackets, IDName[] attrIDs, IDName[] operators, IDName[] values, int[] numOfTrailingBrackets, IDName[] joinOperators) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        
        // Verify node is not in use

        if (isUsedInTransferAuthority(sessionId, criteriaID)) {
            throw new AdminException(20194, PCMessagesI18N.ADMIN_OBJALREADYINUSE_TRANSFER);
        }
        PersonalCriteria criteriaNode = ADDAO.getPersonalCriteria(criteriaID);
        // Old and new expression texts are both captured and recorded as history action 2 with
        // field -1, whether or not they differ.
        String oldString = criteriaNode.getInfo().toString();
        ADDAO.updatePersonalCriteriaExpression(getClientContext(sessionId), criteriaID, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);
            
        criteriaNode = ADDAO.getPersonalCriteria(criteriaID);
        String newString = criteriaNode.getInfo().toString();
        PersonalCriteriaHistoryHelper.generateHistory(criteriaNode, 2, -1, new IDName(oldString), new IDName(newString));
        
    }

    /**
     * Renames and redescribes a personal criteria, rejecting with error 112 a name already used by
     * another of the caller's personal criteria.
     */
    public void savePersonalCriteriaNode(long sessionId, int criteriaID, String criteriaName, String description) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        PersonalCriteria[] personalCriteria = ADDAO.getAllPersonalCriteria(hContext.getUserID());
            // Check duplicate
        if (personalCriteria != null) {
            for (int ii = 0; ii < personalCriteria.length; ii++) {
                PersonalCriteria pc = personalCriteria[ii];
                // The criteria's own ID is skipped so resaving an unchanged name passes; the
                // comparison is case-sensitive, so "Parts" and "parts" may coexist.
                if (pc.getID() != criteriaID && pc.getName().equals(criteriaName)) {
                    throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
                }
            }
        }
        PersonalCriteria criteria = ADDAO.getPersonalCriteria(criteriaID);
        String oldName = criteria.getName();
        String oldDescription = criteria.getDescription();
        // The stored old description is turned from null into empty text so equals can be called
        // on it below; the incoming description gets the same treatment before it is written.
        if (oldDescription == null) {
            oldDescription = "";
        }
        if (description == null) {
            description = "";
        }

        ADDAO.updatePersonalCriteriaNode (getClientContext(sessionId), criteriaID, getClientContext(sessionId).getUserID(), criteriaName, description);
        
        
        criteria = ADDAO.getPersonalCriteria(criteriaID);
        String newName = criteria.getName();
        String newDescription = criteria.getDescription();
        hContext.getUserID();
        // One history entry is written per changed field, with field code 30 for the name and 38
        // for the description, each holding the old and new text as read before and after the
        // update.
        if (!(oldName.equals(newName))) {
            IDName oName = new IDName(oldName);
            IDName nName = new IDName(newName);
            PersonalCriteriaHistoryHelper.generateHistory(criteria, 2, 30, oName, nName);
        }
        if (!(oldDescription.equals(newDescription))) {
            IDName oDescription = new IDName(oldDescription);
            IDName nDescription = new IDName(newDescription);
            PersonalCriteriaHistoryHelper.generateHistory(criteria, 2, 38, oDescription, nDescription);
        }
    }

    /**
     * Evaluation is delegated to the criteria node itself in the caller's context; the ID must
     * resolve to an ADBaseCriteriaNode or the cast throws.
     */
    public boolean matchCriteria(long sessionId, int criteriaID, ICMObjectValue object) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        ADBaseCriteriaNode node = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaID);
        return node.matchCriteria(getClientContext(sessionId), object);
    }
    
    /**
     * Shared by the public searchCriteria and searchExampleCriteria overloads: runs the search
     * under parentNode and returns full Criteria value objects through FullCriteriaView.
     */
    private Criteria[] searchCriteria(long sessionID, int parentNode, AdminSearchFilter[] searchFilters)
    throws AdminException {
        IClientContext ctx = getClientContext(sessionID);
        List voList = searchCriteria(ctx, parentNode, searchFilters, new FullCriteriaView());
        return (Criteria[])voList.toArray(new Criteria[voList.size()]);
    }
    
    /**
     * Searches under parent node 3642; the example variants use parent node 19444 instead.
     */
    public Criteria[] searchCriteria(long sessionID, AdminSearchFilter[] searchFilters)
    throws AdminException {
        return searchCriteria(sessionID, 3642, searchFilters);
    }

    /**
     * A null list becomes an empty filter array before delegating.
     */
    public Criteria[] searchCriteria(long sessionID, List searchFilters)
    throws AdminException {
        AdminSearchFilter[] searchFilterArray =
            (searchFilters != null)?
                (AdminSearchFilter[])searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]):
                new AdminSearchFilter[0];
        return searchCriteria(sessionID, searchFilterArray);
    }

    /**
     * Builds at most one filter; a clause of SHOW ALL in any case leaves the list empty, so for
     * example clause "show all" ignores field and value.
     */
    public Criteria[] searchCriteria(long sessionID, String field, String clause, String value)
            throws AdminException {
        List searchFilters = new ArrayList();
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field, clause, value));
        }
        return searchCriteria(sessionID, searchFilters);
    }

    /**
     * Same as searchCriteria but rooted at parent node 19444.
     */
    public Criteria[] searchExampleCriteria(long sessionID, AdminSearchFilter[] searchFilters)
    throws AdminException {
        return searchCriteria(sessionID, 19444, searchFilters);
    }

    public Criteria[] searchExampleCriteria(long sessionID, List searchFilters)
    throws AdminException {
        AdminSearchFilter[] searchFilterArray =
            (searchFilters != null)?
                (AdminSearchFilter[])searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]):
                new AdminSearchFilter[0];
        return searchExampleCriteria(sessionID, searchFilterArray);
    }

    public Criteria[] searchExampleCriteria(long sessionID, String field, String clause, String value)
            throws AdminException {
        List searchFilters = new ArrayList();
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field, clause, value));
        }
        return searchExampleCriteria(sessionID, searchFilters);
    }


    /**
     * Like searchCriteria but returns the lighter CriteriaBaseInfo built in the caller's language,
     * and lets the caller choose the parent node.
     */
    public CriteriaBaseInfo[] findCriteria(long sessionID, int parentNodeID, AdminSearchFilter[] searchFilters)
    throws AdminException {
        IClientContext ctx = getClientContext(sessionID);        
        List voList = searchCriteria(ctx, parentNodeID, searchFilters, new BasicCriteriaView());
        return (CriteriaBaseInfo[])voList.toArray(new CriteriaBaseInfo[voList.size()]);
    }

    public CriteriaBaseInfo[] findCriteria(long sessionID, AdminSearchFilter[] searchFilters)
    throws AdminException {
        // Finds under parent node 3642, matching searchCriteria; findExampleCriteria uses 19444.
        return findCriteria(sessionID, 3642, searchFilters);
    }

    public CriteriaBaseInfo[] findCriteria(long sessionID, List searchFilters)
    throws AdminException {
        AdminSearchFilter[] searchFilterArray =
            (searchFilters != null)?
                (AdminSearchFilter[])searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]):
                new AdminSearchFilter[0];
        return findCriteria(sessionID, searchFilterArray);
    }

    public CriteriaBaseInfo[] findCriteria(long sessionID, String field, String clause, String value)
            throws AdminException {
        List searchFilters = new ArrayList();
        // Same SHOW ALL rule as the search overloads: that clause yields no filter at all.
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field, clause, value));
        }
        return findCriteria(sessionID, searchFilters);
    }

    public CriteriaBaseInfo[] findExampleCriteria(long sessionID, AdminSearchFilter[] searchFilters)
    throws AdminException {
        return findCriteria(sessionID, 19444, searchFilters);
    }

    public CriteriaBaseInfo[] findExampleCriteria(long sessionID, List searchFilters)
    throws AdminException {
        AdminSearchFilter[] searchFilterArray =
            (searchFilters != null)?
                (AdminSearchFilter[])searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]):
                new AdminSearchFilter[0];
        return findExampleCriteria(sessionID, searchFilterArray);
    }

    public CriteriaBaseInfo[] findExampleCriteria(long sessionID, String field, String clause, String value)
            throws AdminException {
        List searchFilters = new ArrayList();
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field, clause, value));
        }
        return findExampleCriteria(sessionID, searchFilters);
    }
    
    
    /**
     * AdminSearchManager builds the search for the parent node and filters, it is executed in the
     * caller's language, and each resulting node becomes a value object through the given view.
     */
    private List searchCriteria(IClientContext ctx, int parentNodeID, AdminSearchFilter[] searchFilters, ICriteriaView criteriaView)
    throws AdminException {
        IAdminSearch search = AdminSearchManager.getSearch(parentNodeID, searchFilters);
        int langID = ctx.getLangID();
        return convertNodeListToVOList(search.execute(langID), criteriaView, langID);
    }
    
    private List convertNodeListToVOList(List nodeList, ICriteriaView criteriaView, int langID)
    throws AdminException {
        try {
            // Any failure while building a view, including a null nodeList reaching the iterator
            // call, surfaces as AdminException.
            List voList = new ArrayList(nodeList != null? nodeList.size() : 0);
            Iterator iNodes = nodeList.iterator();
            while(iNodes.hasNext()) {
                ADNode node = (ADNode)iNodes.next();
                voList.add(criteriaView.buildObjectView(node, langID));
            }
            return voList;
        } catch(Exception e) {
            throw new AdminException(e);
        }
    }
    
    public List getExampleCriteriaNodes(long sessionId) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        // Returns the children of node 19444, the same parent the example search and find
        // overloads use.
        return NodeBuilder.buildChildren(19444);
    }

    public byte[] exportCompleteCriteria(long sessionId, int[] criteriaIDs)
    throws AdminException {
        IClientContext hContext = getClientContext(sessionId);

        // The export bytes are produced first; history action 9 is then recorded on each exported
        // node, so each ID must resolve to an ADCriteriaNode.
        byte[] data = CompleteExport.exportCompleteCriteria(criteriaIDs);
        for(int ii = 0; ii < criteriaIDs.length; ii++) {
            ADCriteriaNode node = (ADCriteriaNode) ADictionary.findNodeByID(criteriaIDs[ii]);
            NodeHistoryHelper.generateHistory(node, 9);          
        }

        return data;
    }    
    
    /**
     * Returns the IDs of the given assignment type held by node id; lookup failures, including a
     * missing node, become MetaDataException.
     */
    private IntArray getAssignments(int id, int assignType) throws MetaDataException {
        getClientContext(-12345L);
        try {
            ADNode node = ADictionary.getInstance().getNodeByID(id);
            return node.getAssignID(assignType);
        } catch (Exception ex) {
            throw new MetaDataException(ex);
        }
    }

    /**
     * Maps each stored personal criteria through NodeBuilder in order; null input yields null and
     * an empty array yields an empty array.
     */
    private Criteria[] buildPersonalCriteria(PersonalCriteria[] personalCriteria) throws AdminException {
        if (personalCriteria == null) {
            return null;
        }
        Criteria[] criteria = new Criteria[personalCriteria.length];
        for (int i=0; i<personalCriteria.length; i++) {
            criteria[i] = NodeBuilder.buildPersonalCriteria(personalCriteria[i]);
        }
        return criteria;
    }
    
    /**
     * Strategy that turns a search result node into the value object handed back to callers,
     * letting one search path serve both result shapes.
     */
    private interface ICriteriaView {
        abstract Object buildObjectView(ADNode node, int langID) throws Exception;
    }
    
    /**
     * Builds the full Criteria value object; the cast fails if a result node builds something
     * else.
     */
    private class FullCriteriaView implements ICriteriaView {
        public Object buildObjectView(ADNode node, int langID) throws Exception {
            return (Criteria)node.buildBaseNode();
        }        
    }
    
    /**
     * Builds the lighter CriteriaBaseInfo in the requested language.
     */
    private class BasicCriteriaView implements ICriteriaView {
        public Object buildObjectView(ADNode node, int langID) throws Exception {
            return (CriteriaBaseInfo)AdminInfoBuilder.buildNodeInfo(node, langID);
        }        
    }
}
