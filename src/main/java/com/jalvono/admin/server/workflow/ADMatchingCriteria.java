package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;

import java.util.ArrayList;
import java.util.List;

public class ADMatchingCriteria extends ADNode {

    public ADMatchingCriteria(ADNode parentNode, int ID, String strName,
            String apiName, short objType, int inherit, int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * Get the match type.
     *
     * @return the match type.
     */
    private int getMatchType() {
        // Defaults to 0 when the parent workflow has no match-type property (279).
        int matchType = 0;

        try {
            matchType = getParentNode().getPropIntValue(
                    279);
        } catch (AdminException e) {
            //do Nothing..
        }
        return matchType;
    }

    /**
     * Get the matching criterias for this matching criteria set.
     *
     * @return the matching criterias.
     */
    public List getMatchingCriteriaNodeList() {
        // Returns the live child list rather than a copy; invalidate replaces this list.
        return m_childNodeList;
    }

    /**
     * Get the workflow.
     *
     * @return the workflow.
     */
    private ADWorkFlow getWorkFlow() {
        return (ADWorkFlow) getParentNode();
    }

    public AdminID getAdminObjectID() {
        return getWorkFlow().getAdminID();
    }

    /**
     * Get all the matched matching criterias,
     *
     * @param acm
     *            the client context
     * @param objectID
     *            the object
     * @return the matched matching criterias
     * @throws AdminException
     *             if fails
     */
    public List getMatchedMatchingCriteriaList(IClientContext acm,
            CMObjectID objectID) throws AdminException {
        List rstList = new ArrayList();
        rstList = ADCriteria.getListOfCriteriaIndex(acm,
                getMatchingCriteriaNodeList(), objectID, getMatchType());
        return rstList;
    }

    /**
     * Reloads the node, then rebuilds the children from the stored child IDs, invalidating each
     * one before lookup so that fresh instances are added. Note that the new empty list is
     * assigned to this node, while the children are added to the reloaded instance mc.
     */
    public synchronized ADNode invalidate() throws AdminException {
        ADMatchingCriteria mc = (ADMatchingCriteria) super.invalidate();
        this.m_childNodeList = ADNodeList.newList();
        IntArray criteriaNodeIDs = ADDAO.getChildNodeIDs(mc.getID());
        IntIterator itr = criteriaNodeIDs.iterator();
        while (itr.hasNext()) {
            int ID = itr.next();
            ADictionary.invalidateNode(new AdminID(ID));
            ADNode childNode = ADictionary.findNodeByID(ID);
            mc.addToNodeContainer(childNode);
        }
        return mc;
    }

    /**
     * The parent must be an ADWorkFlow; loading the children also registers this node with the
     * workflow.
     */
    protected ADNodeList getChildNodeListFromInitLoad() throws AdminException {
        ADNodeList nodeList = super.getChildNodeListFromInitLoad();
        // Register this node as the workflow's matching criteria node.
        ADWorkFlow wf = (ADWorkFlow) this.getParentNode();
        wf.setMatchingCriteriaNode(this);
        return nodeList;
    }

    public AbstractNode buildBaseNode() throws MetaDataException {
        return super.buildBaseNode();
    }

}
