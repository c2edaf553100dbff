/*
 * Creates auto-number definitions, lists them and hands out next numbers from them. There are two
 * kinds of definition: one built from a character set with prefix and suffix, and one backed by a
 * web service with a timeout. Each public method except getNextImpValidateNumber first calls
 * getClientContext for the session. Creation validates the input, stores the definition through
 * AutoNumber and gets back an id, drops any cached dictionary node for that id, reloads the node
 * and records history, then sends an AdminEvent in a finally block. Listing and lookup by name
 * read the children of dictionary node 5009.
 */
package com.jalvono.admin.server.autonumber;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminNodeInfo;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.util.ImpValidateNumber;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * AutoNumber Session Bean 
 * Provides functionality to add and retrieve AutoNumbers.
 * 
 * Remote methods exposed:
 * addNewAutoNumber()
 * getAllAutoNumberInfo()
 * getAllAutoNumbers()
 * getEnabledAutoNumbers()
 * 
 */
public class AutoNumberSessionBean extends BaseSessionBean {
    /**
     * Convenience overload that passes the display name as the API name as well.
     */
    public IDName addNewAutoNumber(long sessionId, String name, String desc, int charCnt, String nextNumber, String prefix, String suffix, String charSet, IDName enabled, IDName[] whereUsed) throws AdminException {
        return addNewAutoNumber(sessionId, name, name, desc, charCnt, nextNumber, prefix, suffix, charSet, enabled, whereUsed);

    }

    public IDName addNewAutoNumber(long sessionId, String name, String apiName, String desc, int charCnt, String nextNumber, String prefix, String suffix, String charSet, IDName enabled, IDName[] whereUsed) throws AdminException {
        getClientContext(sessionId);
        ADNode newAutoNumber = null;
        try{
        // The character count must lie between 1 and 10 inclusive, so 0 or 11 is rejected; the
        // message receives the field label from list 181 and the bounds "1" and "10".
        if (charCnt > 10 || charCnt < 1)
            throw new AdminException(20102, PCMessagesI18N.APDM_ADMIN_INVALID_VALUE, ADictionary.getList(181).getListItemValueByID(55), "1", String.valueOf(10));

        // A null, empty or whitespace-only character set is rejected before anything is stored.
        if (charSet == null || charSet.trim().length() == 0)
            throw new AdminException(20100, PCMessagesI18N.APDM_ADMIN_CHARSET_EMPTY);

        // The enabled flag is passed on as the id of the IDName, so the argument must not be null.
        int id = AutoNumber.addNewAutoNumber(name, apiName, desc, charCnt, nextNumber, prefix, suffix, charSet, enabled.getID(), whereUsed);
        
        // Any dictionary entry for the new id is dropped first, so the following getNodeByID reads
        // back the node as it was just stored.
        ADictionary.invalidateNode(new AdminID(id));
         newAutoNumber = ADictionary.getInstance().getNodeByID(id);
         // Only the character-set kind calls setDerivedNodeAtt before history is generated.
         newAutoNumber.setDerivedNodeAtt();
        NodeHistoryHelper.generateHistory(newAutoNumber, 1);

        }finally{
                    // The event is sent only when the node was reloaded. If validation or storage
                    // throws, newAutoNumber is still null, no event is sent and the exception
                    // propagates.
                    if(newAutoNumber != null)
            {
                AdminEvent event = new AdminEvent(0,
                        newAutoNumber.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(newAutoNumber.getID(), newAutoNumber.getName(), newAutoNumber.getObjType());
    }

    /**
     * Web-service overload that likewise reuses the name as the API name.
     */
    public IDName addNewAutoNumber(long sessionId, String name, String desc, String webService, int timeout, IDName enabled, IDName[] whereUsed) throws AdminException {
        return addNewAutoNumber(sessionId, name, name, desc, webService, timeout, enabled, whereUsed);

    }

    public IDName addNewAutoNumber(long sessionId, String name, String apiName, String desc, String webService, int timeout, IDName enabled, IDName[] whereUsed) throws AdminException {
        getClientContext(sessionId);

        ADNode newAutoNumber = null;
        try
        {
            // Unlike the character set, the web-service value is not trimmed, so a string of
            // spaces passes this check.
            if (webService == null || webService.length() == 0)
                throw new AdminException(20104, PCMessagesI18N.APDM_ADMIN_VALUE_EMPTY, ADictionary.getList(181).getListItemValueByID(621));
            // Any timeout of -1 or more is accepted; the message argument "-2" is the exclusive
            // lower bound.
            if (timeout < -1)
                throw new AdminException(20103, PCMessagesI18N.APDM_ADMIN_VALUE_GREATER_THAN, ADictionary.getList(181).getListItemValueByID(622), "-2");

            int id = AutoNumber.addNewAutoNumber(name, apiName, desc, webService, timeout, enabled.getID(), whereUsed);
            ADictionary.invalidateNode(new AdminID(id));
            newAutoNumber = ADictionary.getInstance().getNodeByID(id);
            NodeHistoryHelper.generateHistory(newAutoNumber, 1);

        }
        finally
        {
            if(newAutoNumber != null)
            {
                AdminEvent event = new AdminEvent(0,
                        newAutoNumber.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(newAutoNumber.getID(), newAutoNumber.getName(), newAutoNumber.getObjType());
    }

    /**
     * Delegates to getAutoNumberNodes, which resolves the client context again and keeps only the
     * nodes used in admin.
     */
    public List getAllAutoNumbers(long sessionId) throws CMAppException {
        getClientContext(sessionId);

        return getAutoNumberNodes(sessionId);
    }

    /**
     * Builds info for every child of 5009 in the order the child list holds them, localised to the
     * session's language id.
     */
    public AdminNodeInfo[] getAllAutoNumberInfo(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);

        // Node 5009 is the parent of all auto number nodes
        ADNode node = ADictionary.getInstance().getNodeByID(5009);
        List autoNums = node.getChildNodeList();

        AdminNodeInfo[] autoNumInfo = new AdminNodeInfo[autoNums.size()];

        for (int i = 0; i < autoNums.size(); i++)
        {
            ADNode autoNumber = (ADNode)autoNums.get(i);
            autoNumInfo[i] = (AdminNodeInfo)AdminInfoBuilder.buildNodeInfo(autoNumber, ctx.getLangID());
        }

        return autoNumInfo;
    }

    /**
     * Copies the result into a new ArrayList, so a null list from AutoNumber becomes an empty
     * list.
     */
    public List getAutoNumbers(long sessionId, int subClassID) throws AdminException {
        getClientContext(sessionId);

        List nodeList = AutoNumber.getAutoNumbers(subClassID);
        List autoList = new ArrayList();

        if (nodeList != null)
        {

            Iterator i = nodeList.iterator();
            while (i.hasNext())
                autoList.add(i.next());
        }
        return autoList;
    }

    /**
     * Returns AutoNumber's list as it is, with no copy and no null check.
     */
    public List getEnabledAutoNumbers(long sessionId, int subClassID) throws AdminException {
        getClientContext(sessionId);

        return AutoNumber.getEnabledAutoNumbers(subClassID);
    }

    /**
     * The node for the id is cast to AutoNumber; a disabled definition raises error 20219 instead
     * of giving a number.
     */
    public String getNextNumber(long sessionId, int autoNumID) throws AdminException {
        getClientContext(sessionId);

        AutoNumber autoNumber = (AutoNumber)ADictionary.getInstance().getNodeByID(
                autoNumID);
        if(!autoNumber.isEnabled())
        {
            throw new AdminException(20219, PCMessagesI18N.ADMIN_AUTONUMBER_DISABLED);
        }
        return autoNumber.getNextNumber();
    }

    /**
     * Each getNextNumber call produces a new candidate, which is then checked against existing
     * objects of objType. A CMAppException from the check leaves exist false, so that candidate is
     * returned.
     */
    public String getNextAvailableNumber(long sessionId,int objType, int autoNumID) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);

        AutoNumber autoNumber = (AutoNumber)ADictionary.getInstance().getNodeByID(
                autoNumID);
        if(!autoNumber.isEnabled())
        {
            throw new AdminException(20219, PCMessagesI18N.ADMIN_AUTONUMBER_DISABLED);
        }
        int index = 0;
        String strName = null;
        // At most 1000 candidates are tried. For example, if the first three already exist, the
        // loop breaks on the fourth with index 3 and returns it.
        while(index < 1000)
        {
            strName = autoNumber.getNextNumber();
            boolean exist = false;
            try
            {
                exist = ObjectAgent.objectExist(ctx, objType, strName);
            }
            catch (CMAppException e)
            {

            }
            if(!exist)
                break;
            index ++;
        }
        // Index reaches 1000 only when every candidate existed and the loop never broke; the error
        // reports the object type's name and the last candidate tried.
        if (index == 1000)
        {
            throw new AdminException(
                    403,
                    PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
                    ADictionary.getInstance().getNodeByID(objType).getName(),
                    strName);
        }
        return strName;
    }

    /**
     * Looks the definition up by name among the children of 5009 and casts the match to
     * AutoNumber; a disabled one raises error 20219.
     */
    public String getNextNumber(long sessionId, String name) throws AdminException {
        getClientContext(sessionId);
        ADNode autoNumber = ADictionary.findNodeByID(5009);
        autoNumber = autoNumber.findChildNode(name);
        if(!((AutoNumber)autoNumber).isEnabled())
        {
            throw new AdminException(20219, PCMessagesI18N.ADMIN_AUTONUMBER_DISABLED);
        }
        return ((AutoNumber) autoNumber).getNextNumber();
    }

    /**
     * Only children of 5009 for which isUsedInAdmin is true are returned, each converted by
     * NodeBuilder.
     */
    public List getAutoNumberNodes(long sessionId) throws MetaDataException {
        getClientContext(sessionId);

        return this.getChildINodes(sessionId, 5009);
    }

    /**
     * Resolves the ids assigned to the node under assignment id 57 and builds class info in the
     * session's language for each. Every node is cast to AbstractClassObject, and any failure is
     * rethrown as a MetaDataException.
     */
    public List getAutoNumberWhereUsedInfo(long sessionId, int autoNumberNodeID) throws MetaDataException {
        IClientContext ctx = getClientContext(sessionId);

        int local = ctx.getLangID();

        List ajcList = new ArrayList();
        try
        {
            IntArray array = getAssignments(sessionId, autoNumberNodeID, 57);
            for (int i = 0; i < array.size(); i++)
            {
                ADNode node = ADictionary.getInstance().getNodeByID(
                        array.get(i));
                ajcList.add(AdminInfoBuilder.buildAbstractClassInfo(
                        (AbstractClassObject)node, local));
            }
            return ajcList;
        }
        catch (Exception ex)
        {
            throw new MetaDataException(ex);
        }
    }

    /**
     * Same lookup as getAutoNumberWhereUsedInfo, but each assigned node becomes a base node rather
     * than localised class info.
     */
    public List getAutoNumberWhereUsed(long sessionId, int nodeID) throws MetaDataException {
        getClientContext(sessionId);

        List ajcList = new ArrayList();
        try
        {
            IntArray array = getAssignments(sessionId, nodeID, 57);
            for (int i = 0; i < array.size(); i++)
            {
                ADNode node = ADictionary.getInstance().getNodeByID(
                        array.get(i));
                ajcList.add(NodeBuilder.buildBaseNode(node));
            }
            return ajcList;
        }
        catch (Exception ex)
        {
            throw new MetaDataException(ex);
        }
    }

    /**
     * Needs no session and asks the ImpValidateNumber singleton for the next value, returned as a
     * decimal string.
     */
    public String getNextImpValidateNumber() {
        return String.valueOf(ImpValidateNumber.getInstance().getNextValidateNumber());
    }

    /**
     * The parent node's children are read before the client context is resolved, and any failure
     * from either step ends up as a MetaDataException.
     */
    private List getChildINodes(long sessionId, int parentNodeID) throws MetaDataException {
        List childREs = new ArrayList();
        try
        {
            ADNode parentNode = ADictionary.getInstance().getNodeByID(
                    parentNodeID);
            Object nodeList[] = parentNode.getChildNodes();

            getClientContext(sessionId);

            for (int i = 0; i < nodeList.length; i++)
            {
                ADNode node = (ADNode)nodeList[i];
                if (node.isUsedInAdmin())
                {
                    childREs.add(NodeBuilder.buildBaseNode(node));
                }
            }
            return childREs;
        }
        catch (Exception ex)
        {
            throw new MetaDataException(ex);
        }
    }

    /**
     * Returns the ids the node holds under the given assignment id; a failed lookup, including one
     * on an unknown node, is wrapped in a MetaDataException.
     */
    private IntArray getAssignments(long sessionId, int nodeId,
            int assignmentNodeId) throws MetaDataException
    {
        try
        {
            ADNode parentNode = ADictionary.getInstance()
                    .getNodeByID(nodeId);
            return parentNode.getAssignID(assignmentNodeId);
        }
        catch (Exception ex)
        {
            throw new MetaDataException(ex);
        }
    }

}
