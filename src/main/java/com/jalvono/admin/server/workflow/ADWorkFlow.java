/*
 * Models one workflow as a node in the admin dictionary tree, with a status-list child (object
 * type 32) and a matching-criteria child (object type 117) cached in fields. Static entry points
 * find a workflow among the children of node 3641 and then add statuses or exit criteria, write
 * property values onto status, rule and exit-criteria nodes, or collect statuses and workflows for
 * a class. Instance methods answer status queries, check status order and types in
 * isValidWorkflow, and write the workflow out as text command lines. A per-object-type validator,
 * set when property 53 is applied, must exist before any method that uses it. The cached children
 * must be filled by postCreate, invalidate, the setters or a lazy lookup before the status and
 * criteria delegates run.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.Workflow;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.WorkflowRuleException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ADWorkFlow extends ADNode {
   
    /**
     * Chosen by WFValidatorFactory from the object type when property 53 reaches
     * setDerivedNodeAtt; it stays null until then, so canAddStatus, createStatus,
     * setMatchingCriteria, setPropValue and the wildcard methods all need that property applied
     * first.
     */
    private WorkflowValidator m_validator;
    /**
     * Integer value of property 53; it also picks the ADSuperClass used for licensing and for the
     * object name in buildBaseNode.
     */
    private int               m_objectType;
    /**
     * Integer value of property 279; it stays 0 until that property is applied.
     */
    private int               m_matchingCriteriaMatchingType;
    /**
     * Holds the integer value of property 413 and is returned by
     * getStatusListCriteriaMatchingType; it stays 0 until that property is applied.
     */
    private int               m_exitCriteriaMatchingType;
    
    /**
     * Cached children, filled by initWorkFlow, the public setters or the lazy scans. Most
     * delegates read these fields directly and do not trigger a scan.
     */
    private ADMatchingCriteria  m_matchingCriteriaNode;
    private ADStatusList        m_statusListNode;
    
    public ADWorkFlow(ADNode parentNode, int ID, String strName, String apiName,
                      short nodeType, int flags, int version)
                      throws AdminException {
        // Both caches start null and both match types start at 0; properties and children fill
        // them in later through setDerivedNodeAtt and postCreate.
        super(parentNode, ID, strName, apiName, nodeType, flags, version);
        
        m_matchingCriteriaNode = null;
        m_statusListNode = null;

        m_matchingCriteriaMatchingType = 0;
        m_exitCriteriaMatchingType = 0;
    }
    
    
    /**
     * Builds superclass -> (class -> subclass hierarchy list) for every routable superclass. For a
     * superclass S with derived class IDs [10, 11], the result is {S: {class10: subs10, class11:
     * subs11}}. The outer TreeMap has no comparator, so its ADSuperClass keys must be Comparable;
     * the inner HashMap keeps no order.
     */
    public static Map getRoutableClasses() throws AdminException {
        Map map = new TreeMap();
        List superList = AbstractClassObject.getRoutableSuperclassesForCreate();
        Iterator itr = superList.iterator();
        while (itr.hasNext()) {
            ADSuperClass superClazz = (ADSuperClass)itr.next();
            IntArray classIDs = superClazz.getDerivedClassID();
            Map classMap = new HashMap();
            IntIterator intItr = classIDs.iterator();
            while (intItr.hasNext()) {
                int classID = intItr.next();
                ADClass clazz = ADClass.getADClass(classID);
                List subclasses = clazz.getSubHierarchy();
                classMap.put(clazz, subclasses);
            }
            map.put(superClazz, classMap);
        }
        
        return map;
    }
    
    /**
     * Concatenates the status lists of every child of node 3641, in child order, using the
     * dictionary that is passed in. It returns an empty list when that node is absent. Each child
     * is cast to ADWorkFlow, and null children are skipped.
     */
    public static List getAllWorkFlowStatusList(ADictionary dict) throws AdminException {
        ADNodeList entryList = ADNodeList.newList();
        // workflow folder node
        ADNode node = dict.getNodeByID(3641);
        if (node != null) {
            Object[] nodes = node.getChildNodes();
            int size = nodes.length;
            for(int ii = 0; ii < size; ii++) {
               ADWorkFlow wf = (ADWorkFlow)nodes[ii];
               if (wf != null) {
                   List entry = wf.getStatusList();
                   entryList.addAll(entry);
               }
            }
        }
        
        return entryList;
    }
    
    public IntArray getPossibleStatusIDIntArray() {
       // Reads the cached status list directly, so it needs m_statusListNode to be set already.
       return m_statusListNode.getPossibleStatusIDIntArray();
    }

    public int[] getPossibleStatusTypeIDs() throws AdminException {
       // Same result as getPossibleStateTypeIDs; both names lead to the status list's state-type
       // IDs.
       return getPossibleStateTypeIDs(); 
    }
    public IDName[] getPossibleStatusIDNames(boolean bType) throws AdminException {
       return m_statusListNode.getPossibleStatusIDNames(bType); 
    }

    
    public void setStatusListNode(ADStatusList statusListNode) {
        m_statusListNode = statusListNode;
    }

    /**
     * Lazy lookup: only while the status-list cache is null does it scan all children, filling
     * both caches by object type (32 for the status list, 117 for matching criteria). A later
     * child of the same type replaces an earlier one. Once the status list is cached, later calls
     * skip the scan and do not fill the matching-criteria cache.
     */
    public ADStatusList getStatusListNode() {
        if (m_statusListNode == null) {
            Object [] children = getChildNodes();
            // A node with no children gives null here, and the caches stay null.
            if (children == null) return null;
            
            for (int i=0; i<children.length; i++) {
                ADNode node = (ADNode)children[i];
                if (node.getObjType() == 32) {
                    m_statusListNode = (ADStatusList)node;
                } else if (node.getObjType() == 117) {
                    m_matchingCriteriaNode = (ADMatchingCriteria)node;
                }
            }
        }
        
        return m_statusListNode;
    }

    /**
     * This and the status lookups below read m_statusListNode without the lazy scan, so the cache
     * must already be set.
     */
    public List getStatusList() {
        return m_statusListNode.getStatusList();
    }
    
    public String getStatusNameByID(int id) {
        return m_statusListNode.getChangeStatusNameByID(id);
    }
    
    public int getStatusIDByName(String strName) {
        return m_statusListNode.getChangeStatusIDByName(strName);
    }

    public ADNode getStatusNodeByAPIName(String strName) {
        return m_statusListNode.getStatusNodeByAPIName(strName);
    }

    public int getStatusIDByAPIName(String strName) {
        ADNode node = m_statusListNode.getStatusNodeByAPIName(strName);
        // Returns 0 when no status carries that API name.
        return ((node==null) ? 0 : node.getID());
    }
      
      
    
    public int getMatchingCriteriaMatchingType() {
        return m_matchingCriteriaMatchingType;
    }
    
    /**
     * Returns the stored text of property 279, where getMatchingCriteriaMatchingType returns its
     * integer. Any exception, including a missing property, gives "". buildBaseNode pairs the two
     * values.
     */
    public String getMatchingCriteriaMatchingTypeString() {
        try {
            return getPropValue(279);
        }catch(Exception e) {
            return "";
        }
    }
    
    private void setMatchingCriteriaMatchingType(int matchingType) {
        m_matchingCriteriaMatchingType = matchingType;
    }

    public int getStatusListCriteriaMatchingType() {
        return m_exitCriteriaMatchingType;
    }
    
    /**
     * Text form of property 413, with the same "" fallback; buildBaseNode pairs it with
     * getStatusListCriteriaMatchingType.
     */
    public String getStatusListCriteriaMatchingTypeString() {
        try {
            return getPropValue(413);
        }catch(Exception e) {
            return "";
        }
    }
    
    private void setStatusListCriteriaMatchingType(int matchingType) {
        m_exitCriteriaMatchingType = matchingType;
    }
        
    
    /**
     * Same lazy scan as getStatusListNode, but keyed on the matching-criteria cache;
     * setMatchingCriteria uses it to get the container whose children it replaces.
     */
    private ADMatchingCriteria getMatchingCriteriaNode()
    {
        if (m_matchingCriteriaNode == null)
        {
            Object [] children = getChildNodes();
            if (children == null) return null;
            for (int i=0; i<children.length; i++)
            {
                ADNode node = (ADNode)children[i];
                if (node.getObjType() == 32)
                {
                    m_statusListNode = (ADStatusList)node;
                }
                else if (node.getObjType() == 117)
                {
                    m_matchingCriteriaNode = (ADMatchingCriteria)node;
                }
            }
        }
        
        return m_matchingCriteriaNode;
    }
  
    
    public void setMatchingCriteriaNode(ADMatchingCriteria matchingCriteriaNode) {
        m_matchingCriteriaNode = matchingCriteriaNode;
    }
    
    /**
     * Reads the cached field directly; an earlier lookup, initWorkFlow or setter call must have
     * set it.
     */
    public List getMatchingCriteriaNodeList() {
             return m_matchingCriteriaNode.getMatchingCriteriaNodeList();
    }

    
    /**
     * Returns the ID of the first status in list order whose state type is 3, or 0 if there is
     * none. For state types [0, 1, 3, 4], it returns the ID of the third status.
     */
    public int getReleaseID() throws AdminException {
        Iterator it = m_statusListNode.getStatusList().iterator();
        while (it.hasNext()) {
          ADChangeStatus changeStatus = (ADChangeStatus)it.next();
          if (changeStatus.getStateType() == 3) {
              return changeStatus.getID();
          }
        }
        return 0;
    }

    /**
     * Returns the ID of the first status with state type 4, or 0 if there is none.
     */
    public int getCompleteID() throws AdminException {
      Iterator it = m_statusListNode.getStatusList().iterator();
      while (it.hasNext()) {
        ADChangeStatus changeStatus = (ADChangeStatus)it.next();
        if (changeStatus.getStateType() == 4) {
            return changeStatus.getID();
        }
      }
      return 0;
    }

    
    /**
     * Returns the ID of the status that directly follows curStateID in list order. With status IDs
     * [101, 102, 103], 102 gives 103. It returns 0 when curStateID is the last status (103) or is
     * not in the list.
     */
    public int getDefaultNextStatusID(int curStateID) throws AdminException {
        Iterator it = m_statusListNode.getStatusList().iterator();
        while (it.hasNext()) {
          ADChangeStatus changeStatus = (ADChangeStatus)it.next();
          if (changeStatus.getID() == curStateID) {
            // move on to the next status
              if (it.hasNext())
                  return ((ADChangeStatus)it.next()).getID();
          }
        }
        return 0;
    }

    public int [] getPossibleStateTypeIDs() throws AdminException {
       return m_statusListNode.getPossibleStateTypeIDs();
    }
    
    public int getPendingStatusID() throws AdminException {
       ADChangeStatus changeStatus = getPendingStatus();
       // Returns 0 when no status has state type 0.
       if (changeStatus != null)
          return changeStatus.getID();
       else
          return 0;
    }
    
    /**
     * Returns the first status with state type 0 in list order, or null; getPendingStatusID and
     * getDefaultChangeAnalystIDIntArray build on it.
     */
    public ADChangeStatus getPendingStatus() throws AdminException {
        Iterator it = m_statusListNode.getStatusList().iterator();
        while (it.hasNext()) {
          ADChangeStatus changeStatus = (ADChangeStatus)it.next();
          if (changeStatus.getStateType() == 0) 
              return changeStatus;
        }
        return null;
    }
    
    /**
     * Collects, in list order, the IDs of every status of type 2 or 3. For types [0, 2, 3, 4] with
     * IDs [1, 2, 3, 4], the result is [2, 3]; the result is an empty IntArray when none match.
     */
    public IntArray getAllReviewStatusIDs() throws AdminException {
       IntArray IDs = new IntArray();
       Iterator it = m_statusListNode.getStatusList().iterator();
       
       while (it.hasNext()) {
          ADChangeStatus changeStatus = (ADChangeStatus)it.next();
          int type = changeStatus.getStateType();
          if (type == 2 || type == 3) {
             IDs.add(changeStatus.getID());
          }
       }
       return IDs;
    }
    
    /**
     * Defaults come from the type-0 status only; a workflow without one yields an empty IntArray,
     * not null.
     */
    public IntArray getDefaultChangeAnalystIDIntArray(IClientContext context, CMObjectID cmObjID) throws AdminException {
         ADChangeStatus adStatus = getPendingStatus();
         if (adStatus == null) {
             return new IntArray();
         } else {
             return adStatus.getDefaultChangeAnalystIDIntArray(context, cmObjID);
         }
    }

    /**
     * "Violated" means zero matching criteria matched the object. Any non-empty match list returns
     * false, whatever its size.
     */
    public boolean ifWorkFlowMatchingCriteriaViolated(IClientContext context, CMObjectID cmObjID) throws AdminException {
       
       LOG.debug("in ifWorkFlowMatchingCriteriaViolated():");

       List rstList = m_matchingCriteriaNode.getMatchedMatchingCriteriaList(context, cmObjID);
       LOG.debug("wf: " + this.getName() + " MatchedMatchingCriteriaList size: " + rstList.size());

       if (rstList.size() == 0) {
           return true;
       } else {
           return false;
       }
       
    }
    
    /**
     * Routes properties in as they are applied: 53 sets the object type and picks the validator,
     * 279 and 413 set the two match types, and 714 sets the used-in-app flag. Every other property
     * goes to ADNode.
     */
    protected void setDerivedNodeAtt(ADProperty pProp)
    throws AdminException
    {
        switch(pProp.getPropID())
        {
            case 53:
                m_objectType = pProp.getIntValue();
                m_validator = WFValidatorFactory.getValidator(m_objectType);
                break;

            case 279:
                setMatchingCriteriaMatchingType(pProp.getIntValue());
                break;
                
            case 413:
                setStatusListCriteriaMatchingType(pProp.getIntValue());
                break;

            case 714:
                _isUsedInApp = pProp.getBooleanValue();
                break;
                
            default:
                super.setDerivedNodeAtt(pProp);
                break;
        }
    }
    
    /**
     * The base invalidate returns the node that is handed back. If this node's children are
     * loaded, it rescans them to refresh the caches, and only then invalidates the cached
     * status-list and matching-criteria children of the returned node.
     */
    public synchronized ADNode invalidate()
    throws AdminException {
         
         ADWorkFlow wf = (ADWorkFlow)super.invalidate();
         if (m_childNodeList != null){
             initWorkFlow();
         }
         
         if(wf.m_statusListNode != null){
             wf.m_statusListNode.invalidate();
         }
         if(wf.m_matchingCriteriaNode != null){
             wf.m_matchingCriteriaNode.invalidate();
         }
         
         return wf;
    }
    
    
    public void postCreate() throws AdminException {
        // Runs after the children exist so that both cached child fields are filled before any
        // status or criteria query.
        initWorkFlow();
    }

    /**
     * Walks the loaded children and stores each type-32 child as the status list and each type-117
     * child as the matching criteria; a later child of the same type overwrites an earlier one.
     * m_childNodeList must be non-null here.
     */
    private void initWorkFlow() throws AdminException {
        Iterator it = m_childNodeList.iterator();
        while (it.hasNext()) {
           ADNode node = (ADNode)it.next();
           if (node.getObjType() == 32) 
              setStatusListNode((ADStatusList)node);
           else if (node.getObjType() == 117)
              setMatchingCriteriaNode((ADMatchingCriteria)node);
        }
    }
    
    /**
     * Validates and inserts a new workflow, returning the ID that ADDAO assigns.
     */
    public static int addNewWorkFlow(IClientContext clientContext,
                                     String name,
                                     String apiName,
                                     IDName [] matchingCriteria,
                                     IDName wfMatchType,
                                     IDName statusMatchType, 
                                     IDName objectType)
    throws AdminException
    {
       // The object type is checked before any insert; a type that cannot be created throws 20119
       // with that type's display value, and nothing is written.
       if (!BaseWorkflowValidator.canCreate(objectType.getID())) {
          throw new AdminException(20119, PCMessagesI18N.ADMIN_CANNOT_CREATE, objectType.getValue());
       }

       int ID;
       ID = ADDAO.addNewWorkFlow(name, apiName, matchingCriteria, wfMatchType.getID(), statusMatchType.getID(), objectType.getID());

        return ID;
    }

    /**
     * Finds the workflow among the children of node 3641. It throws 20129 when the validator
     * forbids new statuses. When checkWhereUsed is set and the workflow is in use, it returns -1
     * and creates nothing; otherwise it returns the new status ID.
     */
    public static int addNewStatus(IClientContext clientContext, int wfID,  
    	            			String name, String apiName, IDName type, IDName color, boolean checkWhereUsed, int abwfTemplateID)
		throws AdminException
	{
        ADNode parentNode = ADictionary.getInstance().getNodeByID(3641);
        ADWorkFlow wf = (ADWorkFlow)parentNode.findChildNode(wfID);
        
    	if(!wf.canAddStatus())
        {	
        	throw new AdminException(20129,
        							PCMessagesI18N.ADMIN_ADD_STATUS_WORKFLOW);
        } 

        if(checkWhereUsed && wf.isUsed())
        {
            return -1;
        }
        
        int ID;
        ID = wf.createStatus(name, apiName, type.getID(), color.getID(), abwfTemplateID);
            
        // After the status is created, property 40 is set to an IDName with ID 0. This goes
        // through this class's setPropValue, so the validator sees the change before ADNode
        // applies it.
        wf.setPropValue(clientContext, 40, new IDName(0));
        
        return ID;
    }
    
    
    /**
     * Throws 20112 for workflow 6353 before any lookup; isValidWorkflow also treats that ID
     * specially. Otherwise the validator and the status list create the criteria and return their
     * IDs.
     */
    public static int[] addNewExitCriteria(int wfID,  
    		    				IDName status, IDName [] exitCriteria)
    throws AdminException {
        
    	if (wfID == 6353) {
    		throw new AdminException(20112,
    				PCMessagesI18N.ADMIN_ADD_CRITERIA_ATTACHMENT_WF);
    	}

        ADNode parentNode = ADictionary.getInstance().getNodeByID(3641);
        ADWorkFlow wf = (ADWorkFlow)parentNode.findChildNode(wfID);
        int [] ID;
        ID = wf.createExitCriteria(status.getID(), exitCriteria);
        
        return ID;
    }
    
    /**
     * Writes every exit-criteria setting through setPropValue. Properties 201, 203 and 962 are
     * optional, so PropertyNotFoundException on them is swallowed; any other property failure
     * propagates. Approvers and observers are checked for shared IDs before 218, 219 and 963 are
     * written.
     */
    public static void saveExitCriteria(IClientContext clientContext,
                                        int exitCriteriaID,
                                        IDName defaultChangeAnalyst,
                                        IDName passReleaseAudit,
                                        IDName groupSignoffExpansion,
                                        IDName[] reqAtts_on_entry,
                                        IDName[] reqAtts_on_exit,
                                        IDName[] notifyUponEntry,
                                        IDName[] customActionUponEntry,
                                        IDName[] approvers,
                                        IDName[] observers,
                                        IDName[] acknowledgers
                                      )
    throws AdminException {

        ADExitCriteria exitCriteria = (ADExitCriteria)ADictionary.getInstance().getNodeByID(exitCriteriaID);
        try {
            exitCriteria.setPropValue(clientContext, 201, defaultChangeAnalyst);
        }catch(PropertyNotFoundException pe){ //Not required for all sections.
        }
        try {
            exitCriteria.setPropValue(clientContext, 203, passReleaseAudit);
        }catch(PropertyNotFoundException pe){ //Not required for all sections.
        }
        try {
           exitCriteria.setPropValue(clientContext, 962, groupSignoffExpansion);
        } catch(PropertyNotFoundException pe) {
           // this property is not required.
        }

        // each required field is stored together with its type
        if (reqAtts_on_entry != null && reqAtts_on_entry.length > 0) {
            // Required attributes become two parallel arrays. Entries (ID 5, type 2) and (ID 7,
            // type 1) give IDs [5, 7] and types [2, 1].
            int[]    reqEntryAttIDs      = new int[ reqAtts_on_entry.length ];
            int[] entryAttRelationships = new int[ reqAtts_on_entry.length ];

            for (int i = 0; i < reqAtts_on_entry.length; i++) {
                reqEntryAttIDs[i]      = reqAtts_on_entry[i].getID();
                entryAttRelationships[i] = reqAtts_on_entry[i].getType();
            }
            
            exitCriteria.setPropValue(clientContext, 422, reqEntryAttIDs, entryAttRelationships);
        } else {
            // clear 'ReqAtts_on_entry' property by passing the null or empty value
            exitCriteria.setPropValue(clientContext, 422, reqAtts_on_entry);
        }

        if (reqAtts_on_exit != null && reqAtts_on_exit.length > 0) {
            int[]    reqExitAttIDs      = new int[ reqAtts_on_exit.length ];
            int[] exitAttRelationships = new int[ reqAtts_on_exit.length ];

            for (int i = 0; i < reqAtts_on_exit.length; i++) {
                reqExitAttIDs[i]       = reqAtts_on_exit[i].getID();
                exitAttRelationships[i]  = reqAtts_on_exit[i].getType();
            }

            exitCriteria.setPropValue(clientContext, 202, reqExitAttIDs, exitAttRelationships);        
        } else {
            // clear 'ReqAtts_on_exit' property by passing the null or empty value
            exitCriteria.setPropValue(clientContext, 202, reqAtts_on_exit);
        }
        
        // These two lists are passed as given, null included.
        exitCriteria.setPropValue(clientContext, 257, notifyUponEntry);
        exitCriteria.setPropValue(clientContext, 694, customActionUponEntry);

        // Runs only when both arrays are non-null. An approver entry with ID -1 and an empty value
        // is skipped. Any approver whose ID also appears among the observers, for example 42 in
        // both, throws 20070.
        if(approvers != null && observers != null) {
            for(int j=0; j< approvers.length; j++) {
                if(approvers[j].getID() == -1 && approvers[j].getValue().equals("")) {
                    continue;
                }
                for(int k=0; k< observers.length; k++) {
                    if(approvers[j].getID() == observers[k].getID()) {
                        throw new AdminException(20070,
                        						PCMessagesI18N.ADMIN_SAME_APPROVER_OBSERVER);
                    }
                }
            }
            
        }
        exitCriteria.setPropValue(clientContext, 218, approvers);
        //always set Ap,Ob key no matter observers is null or not;
        exitCriteria.setPropValue(clientContext, 219, observers);
        
        //always set Acknowledgers key no matter Acknowledgers is null or not;
        exitCriteria.setPropValue(clientContext, 963, acknowledgers);
    }
    /**
     * AdminID form of saveExitCriteria. It runs all three pairwise overlap checks before writing
     * anything: approver/observer, approver/acknowledger and acknowledger/observer, each throwing
     * 20070 with the same message. Here every approver entry is compared, with no skipped entries,
     * and each check needs both of its arrays to be non-null.
     */
    public static void saveExitCriteria(IClientContext clientContext,
            AdminID exitCriteriaID,
            IDName defaultChangeAnalyst,
            IDName passReleaseAudit,
            IDName groupSignoffExpansion,
            IDName[] reqAtts_on_entry,
            IDName[] reqAtts_on_exit,
            IDName[] notifyUponEntry,
            IDName[] customActionUponEntry,
            IDName[] approvers,
            IDName[] observers,
            IDName[] acknowledgers
    ) throws AdminException {

		ADExitCriteria exitCriteria = (ADExitCriteria) ADictionary
				.getInstance().getNodeByID(exitCriteriaID);
		
		if (approvers != null && observers != null) {
			for (int j = 0; j < approvers.length; j++) {
				for (int k = 0; k < observers.length; k++) {
					if (approvers[j].getID() == observers[k].getID()) {
						throw new AdminException(
								20070,
								PCMessagesI18N.ADMIN_SAME_APPROVER_OBSERVER);
					}
				}
			}
		}
		if (approvers != null && acknowledgers != null) {
			for (int j = 0; j < approvers.length; j++) {
				for (int k = 0; k < acknowledgers.length; k++) {
					if (approvers[j].getID() == acknowledgers[k].getID()) {
						throw new AdminException(
								20070,
								PCMessagesI18N.ADMIN_SAME_APPROVER_OBSERVER);
					}
				}
			}
		}
		if (acknowledgers != null && observers != null) {
			for (int j = 0; j < acknowledgers.length; j++) {
				for (int k = 0; k < observers.length; k++) {
					if (acknowledgers[j].getID() == observers[k].getID()) {
						throw new AdminException(
								20070,
								PCMessagesI18N.ADMIN_SAME_APPROVER_OBSERVER);
					}
				}
			}
		}

		// Same optional-property handling as the int overload: a missing 201, 203 or 962 is
		// ignored and the remaining properties are still written.
		try {
			exitCriteria.setPropValue(clientContext, 201,
					defaultChangeAnalyst);
		} catch (PropertyNotFoundException pe) { // Not required for all
                                                    // sections.
		}
		try {
			exitCriteria.setPropValue(clientContext,
					203, passReleaseAudit);
		} catch (PropertyNotFoundException pe) { // Not required for all
                                                    // sections.
		}
		try {
			exitCriteria.setPropValue(clientContext,
					962, groupSignoffExpansion);
		} catch (PropertyNotFoundException pe) {
            // this property is not required.
        }

		// each required field is stored together with its type
		if (reqAtts_on_entry != null && reqAtts_on_entry.length > 0) {
			int[] reqEntryAttIDs = new int[reqAtts_on_entry.length];
			int[] entryAttRelationships = new int[reqAtts_on_entry.length];

			for (int i = 0; i < reqAtts_on_entry.length; i++) {
				reqEntryAttIDs[i] = reqAtts_on_entry[i].getID();
				entryAttRelationships[i] = reqAtts_on_entry[i].getType();
			}

			exitCriteria.setPropValue(clientContext, 422,
					reqEntryAttIDs, entryAttRelationships);
		} else {
			// clear 'ReqAtts_on_entry' property by passing the null or empty value
            exitCriteria.setPropValue(clientContext, 422,
					reqAtts_on_entry);
		}

		if (reqAtts_on_exit != null && reqAtts_on_exit.length > 0) {
			int[] reqExitAttIDs = new int[reqAtts_on_exit.length];
			int[] exitAttRelationships = new int[reqAtts_on_exit.length];

			for (int i = 0; i < reqAtts_on_exit.length; i++) {
				reqExitAttIDs[i] = reqAtts_on_exit[i].getID();
				exitAttRelationships[i] = reqAtts_on_exit[i].getType();
			}

			exitCriteria.setPropValue(clientContext, 202,
					reqExitAttIDs, exitAttRelationships);
		} else {
			// clear 'ReqAtts_on_exit' property by passing the null or empty value
            exitCriteria.setPropValue(clientContext, 202,
					reqAtts_on_exit);
		}

		exitCriteria.setPropValue(clientContext, 257,
				notifyUponEntry);
		exitCriteria.setPropValue(clientContext, 694,
				customActionUponEntry);
		exitCriteria
				.setPropValue(clientContext, 218, approvers);
		// always set Ap,Ob key no matter observers is null or not;
		exitCriteria
				.setPropValue(clientContext, 219, observers);

		// always set Acknowledgers key no matter Acknowledgers is null or not;
		exitCriteria.setPropValue(clientContext, 963,
				acknowledgers);
	}
    
    
    
    /**
     * Replaces the workflow's matching criteria only when the new set differs. The validator check
     * runs first, then the old criterion IDs are gathered, compared, and on change removed from
     * the database and rebuilt node by node. History is recorded when the context asks for it.
     */
    public void setMatchingCriteria(IClientContext clientContext, IDName[] matchingCriteria) throws AdminException {
    	m_validator.validateMatchingCriteria(matchingCriteria);
       ADMatchingCriteria mc = getMatchingCriteriaNode();
       List nodelist = getMatchingCriteriaNodeList();
       ArrayList oldNodelist = new ArrayList();
       IntArray oldMatchingCriteria = new IntArray();
       
       for(int i=0;i < nodelist.size();i++){
           ADNode criteriaNode = (ADNode)nodelist.get(i);
           // Each existing criteria child must have at least one assign entry under 412; the first
           // is the referenced criterion's ID.
           int id = criteriaNode.getAssignID(412).get(0);
           oldMatchingCriteria.append(id);
           ADBaseCriteriaNode critNode = (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(id);
           oldNodelist.add(critNode);
           
       }

       boolean criteriaChanged  = false;
       // A change is detected only for a non-empty new array. If old is [4, 9], new [9, 4] counts
       // as unchanged, new [4, 7] as changed, and new [4] as changed by size. A null or empty
       // array leaves the criteria as they are.
       if(matchingCriteria != null && matchingCriteria.length > 0){
	       if (matchingCriteria.length == oldMatchingCriteria.size())
	       {
	       	  //Compare the old array with the new one 
	          //to see if they are different arrays 
	       	  for (int ii=0; ii<matchingCriteria.length; ii++) 
	       	  {
	       	  	if (!oldMatchingCriteria.contains(matchingCriteria[ii].getID()))
	       	  	{
	       	  		criteriaChanged  = true;
	       	  		break;
	       	  	}
	       	  }
	       }else {
	       	criteriaChanged = true; //two arrays have different size
	       }
       
       } // end if(matchingCriteria != null ...
       
       if (!criteriaChanged) // don't do anything
          return;

       //remove from the DB
       ADDAO.removeMatchingCriteria(mc.getID());
       mc.clearChildNode();
       
       ArrayList newNodelist = new ArrayList();
       String strName;
       
       if (null != matchingCriteria && matchingCriteria.length > 0){
           for(int i=0; i<matchingCriteria.length; i++){
        	   ADBaseCriteriaNode critNode = (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(matchingCriteria[i].getID());
        	   newNodelist.add(critNode);
               
        	   strName = critNode.getName();
              
        	   int classID = critNode.getClassID();
        	   // For each new criterion, ADDAO creates the child row under the container and
        	   // records the criterion ID and class in assign entry 412. The child is then
        	   // attached in memory, so getMatchingCriteriaNodeList sees it at once.
        	   ADNode node = ADDAO.setMatchingCriteria(mc.getID(), matchingCriteria[i].getID(), strName);
              
        	   //add assign table
               node.addAssignEntry(412, matchingCriteria[i].getID(), classID);
               
               mc.addToNodeContainer(node);
           }
       }
       
       // The old and new lists hold the referenced criterion nodes, not the container's children,
       // so history compares criteria.
       if (clientContext.logAdminTransaction()) {
   	        NodeHistoryHelper.generateModifyHistory(mc,
   	        		412, (List)oldNodelist, (List)newNodelist);
       }
    }
    
    /**
     * Writes a status's name, color and template, then its rule lists. Name and template go in as
     * IDName values with ID -1 in the third slot; a null template is written as ID 0 with text
     * "0". secSignatureReq has no null check in this overload, so callers must pass a value.
     */
    public static void saveStatus(IClientContext clientContext, 
                                  int statusID,
                                  String name,
                                  IDName color,
                                  IDName [] ifNoCriteriaApplyNotifyUsers,
                                  IDName [] manualValidNextStatus,
                                  IDName autoPromote,
                                  IDName [] ifAutoPromoteFailsNotifyUsers,
                                  IDName adHocApproversObservers,
                                  IDName ifRejectedSetStatus,
                                  IDName [] ifRejectedNotifyUsers,
                                  int reminderPeriod,
                                  int reviewEscalationPeriod,
                                  IDName abwfTemplate,
                                  IDName secSignatureReq)
	throws AdminException {
    	
        ADChangeStatus statusNode = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID);
        
        statusNode.setPropValue(clientContext, 30, new IDName(-1, name, -1));
        statusNode.setPropValue(clientContext, 250, color);
        if(abwfTemplate != null){
        	statusNode.setPropValue(clientContext, 760, new IDName(abwfTemplate.getID(), String.valueOf(abwfTemplate.getID()),-1));
        }else{
        	statusNode.setPropValue(clientContext, 760, new IDName(0, "0",-1));
        }

        ADStatusRule statusRule = statusNode.getStatusRule();
        statusRule.setPropValue(clientContext, 230, ifNoCriteriaApplyNotifyUsers);
        statusRule.setPropValue(clientContext, 206, manualValidNextStatus);
        // Property 841 is written only when the passed ID is not -1; -1 leaves the stored value
        // unchanged.
        if( secSignatureReq.getID() != -1 ){
        	statusNode.setPropValue(clientContext, 841,  secSignatureReq);
        }

        // When autoPromote is null, none of the rule properties in this block are touched, so
        // their earlier values stay.
        if(null != autoPromote) {
          statusRule.setPropValue(clientContext, 212, autoPromote);
          statusRule.setPropValue(clientContext, 213, ifAutoPromoteFailsNotifyUsers);
          statusRule.setPropValue(clientContext, 210, adHocApproversObservers);
          statusRule.setPropValue(clientContext, 207, ifRejectedSetStatus);
          statusRule.setPropValue(clientContext, 208, ifRejectedNotifyUsers);
          // Periods are stored as text in an IDName with ID -1: a reminderPeriod of 3 is written
          // as "3".
          statusRule.setPropValue(clientContext, 227, 
                                  new IDName(-1, String.valueOf(reminderPeriod),-1));
          statusRule.setPropValue(clientContext, 211, 
                                   new IDName(-1, String.valueOf(reviewEscalationPeriod),-1));
        }

    }

    /**
     * Same as the int overload, but null-safe for secSignatureReq, and it also writes
     * commentRequiredValue as property 793 inside the autoPromote block.
     */
    public static void saveStatus(IClientContext clientContext, 
            AdminID statusID,
            String name,
            IDName color,
            IDName [] ifNoCriteriaApplyNotifyUsers,
            IDName [] manualValidNextStatus,
            IDName autoPromote,
            IDName [] ifAutoPromoteFailsNotifyUsers,
            IDName adHocApproversObservers,
            IDName ifRejectedSetStatus,
            IDName [] ifRejectedNotifyUsers,
            int reminderPeriod,
            int reviewEscalationPeriod,
            IDName commentRequiredValue,
            IDName abwfTemplate,
            IDName secSignatureReq)
			throws AdminException {

		ADChangeStatus statusNode = (ADChangeStatus) ADictionary.getInstance()
				.getNodeByID(statusID);

		statusNode.setPropValue(clientContext, 30, new IDName(-1, name,
				-1));
		statusNode.setPropValue(clientContext, 250, color);

		if (abwfTemplate != null) {
			statusNode.setPropValue(clientContext, 760, new IDName(abwfTemplate.getID(), String.valueOf(abwfTemplate.getID()),-1));
        } else {
			statusNode.setPropValue(clientContext, 760,
					new IDName(0, "0",-1));
        }

		ADStatusRule statusRule = statusNode.getStatusRule();
		statusRule.setPropValue(clientContext, 230,
				ifNoCriteriaApplyNotifyUsers);
		statusRule.setPropValue(clientContext, 206,
				manualValidNextStatus);

		if (secSignatureReq != null && secSignatureReq.getID() != -1) {
			statusNode.setPropValue(clientContext,
					841, secSignatureReq);
		}
		if (null != autoPromote) {
			statusRule.setPropValue(clientContext, 212,
					autoPromote);
			statusRule.setPropValue(clientContext, 213,
					ifAutoPromoteFailsNotifyUsers);
			statusRule.setPropValue(clientContext, 210,
					adHocApproversObservers);
			statusRule.setPropValue(clientContext,
					207, ifRejectedSetStatus);
			statusRule.setPropValue(clientContext, 208,
					ifRejectedNotifyUsers);
			statusRule.setPropValue(clientContext,
					227, new IDName(-1, String
							.valueOf(reminderPeriod),-1));
			statusRule.setPropValue(clientContext,
					211, new IDName(-1, String
							.valueOf(reviewEscalationPeriod),-1));
			statusRule.setPropValue(clientContext, 793,
					commentRequiredValue);
		}
	}

    /**
     * Adds the API name (925) and the approve and reject comment settings (926, 927). Property 900
     * is written only for statuses of type 3 or 2, the types getAllReviewStatusIDs collects, and
     * only when autoPromote is non-null.
     */
    public static void saveStatus(IClientContext clientContext, 
                                    AdminID statusID,
                                    String name,
                                    String apiName,
                                    IDName color,
                                    IDName [] ifNoCriteriaApplyNotifyUsers,
                                    IDName [] manualValidNextStatus,
                                    IDName autoPromote,
                                    IDName [] ifAutoPromoteFailsNotifyUsers,
                                    IDName adHocApproversObservers,
                                    IDName ifRejectedSetStatus,
                                    IDName [] ifRejectedNotifyUsers,
                                    int reminderPeriod,
                                    int reviewEscalationPeriod,
                                    IDName commentForApprove,
                                    IDName commentForReject,
                                    IDName abwfTemplate,
                                    IDName secSignatureReq, IDName approvalRejectionPasswordRequired)
    throws AdminException {

        ADChangeStatus statusNode = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID);

        statusNode.setPropValue(clientContext, 30, new IDName(-1, name, -1));
        statusNode.setPropValue(clientContext, 925, new IDName(-1, apiName, -1));
        statusNode.setPropValue(clientContext, 250, color);
        
        if(abwfTemplate != null){
            statusNode.setPropValue(clientContext, 760, new IDName(abwfTemplate.getID(), String.valueOf(abwfTemplate.getID()),-1));
        } else {
            statusNode.setPropValue(clientContext, 760, new IDName(0, "0",-1));
        }

        ADStatusRule statusRule = statusNode.getStatusRule();
        statusRule.setPropValue(clientContext, 230, ifNoCriteriaApplyNotifyUsers);
        statusRule.setPropValue(clientContext, 206, manualValidNextStatus);
        if( secSignatureReq != null && secSignatureReq.getID() != -1 ){
            statusNode.setPropValue(clientContext, 841,  secSignatureReq);
        }

        if(null != autoPromote) {
          statusRule.setPropValue(clientContext, 212, autoPromote);
          statusRule.setPropValue(clientContext, 213, ifAutoPromoteFailsNotifyUsers);
          statusRule.setPropValue(clientContext, 210, adHocApproversObservers);
          statusRule.setPropValue(clientContext, 207, ifRejectedSetStatus);
          statusRule.setPropValue(clientContext, 208, ifRejectedNotifyUsers);
          statusRule.setPropValue(clientContext, 227,
                                  new IDName(-1, String.valueOf(reminderPeriod),-1));
          statusRule.setPropValue(clientContext, 211,
                                   new IDName(-1, String.valueOf(reviewEscalationPeriod),-1));
          statusRule.setPropValue(clientContext, 926, commentForApprove);
          statusRule.setPropValue(clientContext, 927, commentForReject);
          
          if( (statusNode.getStateType() == 3) || (statusNode.getStateType() == 2) ){
              statusRule.setPropValue(clientContext, 900, approvalRejectionPasswordRequired);
          }
        }
    }

    /**
     * Same as the previous overload, plus commentForAcknowledge as property 994, which is also
     * written only when autoPromote is non-null.
     */
    public static void saveStatus(IClientContext clientContext, 
            AdminID statusID,
            String name,
            String apiName,
            IDName color,
            IDName [] ifNoCriteriaApplyNotifyUsers,
            IDName [] manualValidNextStatus,
            IDName autoPromote,
            IDName [] ifAutoPromoteFailsNotifyUsers,
            IDName adHocApproversObservers,
            IDName ifRejectedSetStatus,
            IDName [] ifRejectedNotifyUsers,
            int reminderPeriod,
            int reviewEscalationPeriod,
            IDName commentForApprove,
            IDName commentForReject,
            IDName commentForAcknowledge,
            IDName abwfTemplate,
            IDName secSignatureReq, IDName approvalRejectionPasswordRequired)
			throws AdminException {

		ADChangeStatus statusNode = (ADChangeStatus) ADictionary.getInstance()
				.getNodeByID(statusID);

		statusNode.setPropValue(clientContext, 30, new IDName(-1, name,
				-1));
		
		statusNode.setPropValue(clientContext, 925, new IDName(-1,
				apiName, -1));
		
		statusNode.setPropValue(clientContext, 250, color);
		
		if (abwfTemplate != null) {
			statusNode.setPropValue(clientContext, 760, new IDName(abwfTemplate.getID(), String.valueOf(abwfTemplate.getID()),-1));
        } else {
			statusNode.setPropValue(clientContext, 760,
					new IDName(0, "0",-1));
        }
		
		ADStatusRule statusRule = statusNode.getStatusRule();
		statusRule.setPropValue(clientContext, 230,
				ifNoCriteriaApplyNotifyUsers);
		statusRule.setPropValue(clientContext, 206,
				manualValidNextStatus);
		
		if (secSignatureReq != null && secSignatureReq.getID() != -1) {
			statusNode.setPropValue(clientContext,
					841, secSignatureReq);
		}

		if (null != autoPromote) {
			statusRule.setPropValue(clientContext, 212,
					autoPromote);
			statusRule.setPropValue(clientContext, 213,
					ifAutoPromoteFailsNotifyUsers);
			statusRule.setPropValue(clientContext, 210,
					adHocApproversObservers);
			statusRule.setPropValue(clientContext,
					207, ifRejectedSetStatus);
			statusRule.setPropValue(clientContext, 208,
					ifRejectedNotifyUsers);
			statusRule.setPropValue(clientContext,
					227, new IDName(-1, String
							.valueOf(reminderPeriod),-1));
			statusRule.setPropValue(clientContext,
					211, new IDName(-1, String
							.valueOf(reviewEscalationPeriod),-1));
			statusRule.setPropValue(clientContext, 926,
					commentForApprove);
			statusRule.setPropValue(clientContext, 927,
					commentForReject);
			statusRule.setPropValue(clientContext, 994,
					commentForAcknowledge);

			// The status type is read from the node itself, not from the arguments, so this branch
			// follows the stored type.
			if ((statusNode.getStateType() == 3)
					|| (statusNode.getStateType() == 2)) {
				statusRule.setPropValue(clientContext,
						900,
						approvalRejectionPasswordRequired);
			}
		}
	}

    
    private boolean canAddStatus() {
       // The answer comes entirely from the validator picked for this workflow's object type.
       return m_validator.canAddStatus();
    }
    
    private int createStatus(String name, String apiName, int type, 
    	                     int color, int abwfTempalteID)
    throws AdminException
    {
      // The validator may reject the type before the status list is touched; getStatusListNode
      // then finds the list even if the cache was empty.
      m_validator.validateAddStatus(type);
      
      ADStatusList statusListNode = getStatusListNode();
      return statusListNode.addNewStatus(name, apiName, type, color, abwfTempalteID);
    }
    
    private int[] createExitCriteria(int statusID, IDName [] exitCriteria)
    throws AdminException
    {
        // The validator sees both the target status and the criteria before anything is added.
        m_validator.validateAddExitCriteria(statusID, exitCriteria);

        ADStatusList statusListNode = getStatusListNode();
        return statusListNode.addNewExitCriteria(statusID, exitCriteria);
    }
    
    /**
     * Emits one "ADD_MATCHINGCRITERIA name" line per criteria child. The name comes from the
     * criterion referenced by assign entry 412. If that lookup throws, the stack trace is printed
     * and the child's own name is used instead.
     */
    private List exportMatchingCriteria(){
    	List myList = new ArrayList();
    	ADNodeList nodeList = (ADNodeList)getMatchingCriteriaNodeList();
    	Iterator iter = nodeList.iterator();
    	while(iter.hasNext()){
    		ADNode node = (ADNode)iter.next();
    		String criteriaName = node.getName();
    		IntArray criteriaNodes = node.getAssignID(412);
    		int criteriaID = criteriaNodes.get(0);
    		try{
    			criteriaName = ADictionary.getInstance().getNodeByID(criteriaID).getName();
    		}catch(AdminException ex){
    			ex.printStackTrace();
    		}
    		myList.add("ADD_MATCHINGCRITERIA " + criteriaName);
    	}
    	return myList;
    }
    
    /**
     * Emits two lines per status. The first is "ADD_STATUS" with either the plain name or, when
     * _isForSaveAs is set, each language entry joined as HISTORY_PATTERN + id + ":" + value. The
     * second is "apiName stateType color template", for example "REV 2 5 -1". A status whose reads
     * throw AdminException is passed over.
     */
    private List exportStatusList(){
    	List myList = new ArrayList();
    	List statusList = getStatusList();
    	Iterator iter = statusList.iterator();
    	while(iter.hasNext()){
    		ADChangeStatus node = (ADChangeStatus)iter.next();
    		try{
    			int color = node.getPropIntValue(250);
                // Stays "-1" when the status has no property 760, so every exported status still
                // has four fields on its second line.
                String abwfValue = "-1";
                ADProperty abwfProp = node.getProperty(760);
                if (abwfProp != null){
                	abwfValue = node.getPropValue(760);
                }
                
                List nameList = node.getNodeNameList();
                String langNameListStr = "";
                if ( _isForSaveAs && nameList != null)
                {
                    for (int i = 0; i < nameList.size(); i++)
                    {
                        IDName langName = (IDName)nameList.get(i);
                        langNameListStr += LocaleUtil.HISTORY_PATTERN + langName.getID() + ":" + langName.getValue();
                    }
                    
                    myList.add("ADD_STATUS " + langNameListStr);
                }
                else 
                {
                    myList.add("ADD_STATUS " + node.getName());
                }
    			myList.add(node.getAPIName() + " " + node.getStateType() + " " + color + " " + abwfValue);
    		}catch(AdminException ex){
    			//do nothing
    		}
    		
    	}
    	return myList;
    }
    /**
     * Appends each status's own export lines after the status-list lines, in the same list order.
     */
    private List exportStatus(){
    	List myList = new ArrayList();
    	List statusList = getStatusList();
    	Iterator iter = statusList.iterator();
    	while(iter.hasNext()){
    		ADChangeStatus node = (ADChangeStatus)iter.next();
    		myList.addAll(node.export());
    	}
    	return myList;
    }
    
    public List export(){
        // Turns save-as naming off before exporting; nothing shown sets it back, so later exportAs
        // calls on this node also export plain names.
        _isForSaveAs = false;
    	return exportAs(getName(), getAPIName());
    }
    
    /**
     * Writes the header under newName and apiName, keeping the current name as PREVIOUS_WF_NAME.
     * Then come the match types and object type as integers, the matching criteria, END_CREATE,
     * the status lines and finally each status's detail lines.
     */
    public List exportAs(String newName, String apiName)
    {
        List myList = new ArrayList();
        myList.add("CREATE_WORKFLOW " + newName);
        myList.add("SET_WF_API_NAME " + apiName);
        myList.add("PREVIOUS_WF_NAME " + getName());
        myList.add("SET_WFL_MATCHTYPE " + getMatchingCriteriaMatchingType());
        myList.add("SET_STATUS_MATCHTYPE " + getStatusListCriteriaMatchingType());
        myList.add("OBJECT_TYPE " + getObjectType());
        myList.addAll(exportMatchingCriteria());
        myList.add("END_CREATE");
        myList.addAll(exportStatusList());
        myList.addAll(exportStatus());
        return myList;
    }
    
    /**
     * A value with ID 0 is accepted without checks. Any other ID runs the full isValidWorkflow
     * check, with the value's type as overwriteType.
     */
    protected boolean validateEnable(IDName value)
    throws AdminException {
        if (value.getID() == 0)
            return true;
        else
            return isValidWorkflow(value.getType());
    }
    
    /**
     * Checks the status list in two passes and returns true or throws WorkflowRuleException. Pass
     * one counts types and enforces at most one type 0 and one type 4. It also rejects a type 1 or
     * 2 after a type 3 unless overwriteType is 1. Pass two checks exit criteria and position
     * rules. Then at least one matching criterion is required.
     */
    public boolean isValidWorkflow(int overwriteType)
    throws AdminException {
        Iterator it = m_statusListNode.getStatusList().iterator();
        boolean releaseDefined = false;
        int completeCount = 0;
        int pendingCount = 0;
        int canceledCount = 0;
        int holdCount = 0;
        int index;
        
        // recognize the base change order workflow; 
        // it is acceptable for it to not have the standard status types
        if (getID() == 6353) return true;

        // verify that there is at least one status
        if (m_statusListNode.getStatusList().size() < 1)
        {
            throw new WorkflowRuleException(20045,
             					    PCMessagesI18N.APDM_ADMIN_PENDINGFIRST);
        }
        
        //check only 1 pending, 1 complete is defined
        //and that no status of type 1 or 2 follows the release status
        while (it.hasNext()){
          ADChangeStatus changeStatus = (ADChangeStatus)it.next();
          int stateType = changeStatus.getStateType();
          switch (stateType) {
              case 1:
              case 2:
                  if ((releaseDefined) && (overwriteType != 1)) {
                      throw new WorkflowRuleException(239,
                                                      PCMessagesI18N.APDM_RELEASESTATE_ORDER_ERROR);
                  }
                  break;
              case 3:
                  releaseDefined = true;
                  break;
              case 0:
                  pendingCount++;
                  if(pendingCount > 1)
                  {
                      throw new WorkflowRuleException(20067,
                     						  					  PCMessagesI18N.APDM_ADMIN_ONEPENDING);
                  }
                  break;
              case 4:
                  completeCount++;
                  if(completeCount > 1)
                  {
                      throw new WorkflowRuleException(20057,
                     						  					  PCMessagesI18N.APDM_ADMIN_ONECOMPLETE);
                  }
                  break;
              case 5:
                  canceledCount++;
                  break;
              case 6:
                  holdCount++;
                  break;
          }
        }//while (it.hasNext())
        
        //Next we'll check Next Status types and exit criteria
        it = m_statusListNode.getStatusList().iterator();
        boolean endStatesReached = false;
        index = 0;
        // Every status needs at least one exit criterion, and the first status must be type 0.
        // Types 4, 5 and 6 set endStatesReached, and any other type after that point throws 20055.
        // Example: types [0, 4, 1] fail at index 2.
        while (it.hasNext()){
          ADChangeStatus changeStatus = (ADChangeStatus)it.next();
          if (changeStatus.getExitCriteriaNodeList().size() == 0) {
        	  throw new WorkflowRuleException(20048,
                     					  PCMessagesI18N.APDM_ADMIN_ONEEXITCRIT);
          }
          
          int stateType = changeStatus.getStateType();
          
          if (index == 0 && stateType != 0) {
        	  throw new WorkflowRuleException(20045,
                     					  PCMessagesI18N.APDM_ADMIN_PENDINGFIRST);
          }

          switch (stateType)
          {
              // A type 4 after a type 5 or 6 throws 20059, since those also set endStatesReached.
              case 4:
                  if (endStatesReached)
                  {
                      throw new WorkflowRuleException(20059,
                     					  PCMessagesI18N.APDM_ADMIN_COMPLETEOUTOFORDER);
                  }
                  else
                  {
                      endStatesReached = true;
                  }
                  break;
              case 0:
                  if (index != 0)
                  {
                      throw new WorkflowRuleException(20045,
                     					  PCMessagesI18N.APDM_ADMIN_PENDINGFIRST);
                  }
                  break;
              // Type 5 statuses must fill the block just before the trailing type 6 ones. With
              // types [0, 1, 3, 4, 5, 6], size 6 and one of each, index 4 passes because 4 < 5 and
              // 4 >= 4.
              case 5:
                  endStatesReached = true;
                  
                  // cancelled statuses must come directly before the hold statuses
                  if ((index < m_statusListNode.getStatusList().size() - holdCount) &&
                      (index >= m_statusListNode.getStatusList().size() - holdCount - canceledCount))
                  {
                      // accept this status ordering
                  }
                  else
                  {
                      throw new WorkflowRuleException(20058,
                     					  PCMessagesI18N.APDM_ADMIN_CANCELOUTOFORDER);
                  }                    
                  break;
              // Type 6 must sit in the last holdCount positions. In the same example, index 5 >= 6
              // - 1 passes, while a type 6 at index 3 would throw 20046.
              case 6:
                  if (index >= m_statusListNode.getStatusList().size() - holdCount)
                  {
                      endStatesReached = true;
                      break;
                  }
                  else
                  {
                  	throw new WorkflowRuleException(20046,
                     					  PCMessagesI18N.APDM_ADMIN_HOLDLAST);
                  }
              default:
                  //if it's not a special status, then you cannot come 
                  // after a cancel, complete or hold
                  if (endStatesReached)
                  {
                      throw new WorkflowRuleException(20055,
                     					  PCMessagesI18N.APDM_ADMIN_ENDSTATESREACHED);
                  }
                  break;
          }            

          index++;              
        }
        
        // A null or empty matching-criteria list fails here, after all status checks have passed.
        List matchList = getMatchingCriteriaNodeList();
        if (matchList == null || matchList.size() == 0)
        {
           throw new WorkflowRuleException(20047,
      					  PCMessagesI18N.APDM_ADMIN_ONEMATCHINGCRIT);
        }
        return true;
    }
        
        
    protected boolean isUsed() throws AdminException 
    {
        // In use if the base node says so or the database reports the workflow in use.
        return super.isUsed() || ADDAO.wfInUsed(this);
    }
    
    /**
     * Workflows 18533 and 18512 are refused with 20111. The ADDAO check runs before the base
     * deletion, so an exception from it stops the delete.
     */
    public void deleteNode(IClientContext clientContext) throws AdminException
    {
        // the default workflows cannot be deleted
        if (18533 == getID() || 18512 == getID())
            throw new AdminException(20111,
                                     PCMessagesI18N.ADMIN_DEFWORKFLOW_DELETE,
                                     getName());
        
        ADDAO.wfStatusInUsed(this);
        
        super.deleteNode(clientContext);
    }
    
    /**
     * Appends the statuses of every child of node 3641 that has at least one matching criterion
     * whose class matches classId. Class matching passes classId first and the criterion's class
     * second. Workflows with no match add nothing, and an absent node gives an empty list.
     */
    public static List getAllWorkFlowStatusListForClass(int classId) throws AdminException {
        ADNodeList entryList = ADNodeList.newList();
        ADNode node = ADictionary.getInstance().getNodeByID(3641);
        if (node != null) {
            Object[] nodes = node.getChildNodes();
            int size = nodes.length;
            
            for(int ii = 0; ii < size; ii++) {
               ADWorkFlow wf = (ADWorkFlow)nodes[ii];
               if (wf != null) {
            	   List mcNodes = wf.getMatchingCriteriaNodeList();
            	   Iterator i = mcNodes.iterator();
            	   boolean classMatch = false;
            	   while (i.hasNext())
            	   {
            		   ADBaseCriteriaNode critNode = (ADBaseCriteriaNode)i.next();
            		   if (AbstractClassObject.matchClass(classId, critNode.getClassID()))
            		   {
            			   classMatch = true;
            			   break;
            		   }
            	   }
            	   if (classMatch)
            	   {
                       List entry = wf.getStatusList();
                       entryList.addAll(entry);
            	   }
               }
            }
        }
        return entryList;
    }
    
    /**
     * Selects workflows by their own object type rather than by matching criteria, and calls
     * matchClass with the workflow's type first and classId second, the reverse of the
     * criteria-based methods.
     */
    public static List getAllWorkFlowListForClass(int classId) throws AdminException {
        ADNodeList entryList = ADNodeList.newList();
        ADNode node = ADictionary.getInstance().getNodeByID(3641);
        if (node != null) {
            Object[] nodes = node.getChildNodes();
            int size = nodes.length;
            
            for(int ii = 0; ii < size; ii++) {
               ADWorkFlow wf = (ADWorkFlow)nodes[ii];
       		   if (AbstractClassObject.matchClass(wf.getObjectType(), classId))
       		   {
                   entryList.add(wf);
       		   }
            }
        }
        return entryList;
    }
    
    
    /**
     * Same criterion-class test as getAllWorkFlowStatusListForClass, but returns each matching
     * workflow's IDName; the result is an empty array when nothing matches or the node is absent.
     */
    public static IDName[] getMatchingWorkflowIDNamesUsingMatchingCriteriaForClass(int classId) throws AdminException
    {
       List<IDName> matchingWorkflowList = new ArrayList<IDName>();
       ADNode node = ADictionary.getInstance().getNodeByID(3641);
       
       if (node != null)
       {
          Object[] nodes = node.getChildNodes();
          for (int ii = 0, size = nodes.length; ii < size; ii++) {
        	  
             ADWorkFlow wf = (ADWorkFlow)nodes[ii];
             
             if (wf != null) {
                List mcNodes = wf.getMatchingCriteriaNodeList();
                Iterator i = mcNodes.iterator();
                boolean classMatch = false;
                while (i.hasNext()) {
                   ADBaseCriteriaNode critNode = (ADBaseCriteriaNode)i.next();
                   if (AbstractClassObject.matchClass(classId, critNode.getClassID()))
                   {
                      classMatch = true;
                      break;
                   }
                }
                if (classMatch)
                {
                   matchingWorkflowList.add(wf.toIDName());
                }
             }
          }
       }
       
       return matchingWorkflowList.toArray(new IDName[0]);
    }
    
    /**
     * Reads property 251 from node 3641; any exception, including a missing node or property,
     * gives "".
     */
    public static String getUnassignedStatusName() {
        try {
        	ADNode node = ADictionary.getInstance().getNodeByID(3641);
        	ADProperty prop = node.getProperty(251);
        	return prop.getValue(node);
        }catch(Exception e) {
        	return "";
        }
    }

    /**
     * Property 53 is among these; it is the one that sets the validator in setDerivedNodeAtt.
     */
    protected int[] getRequiredProperties() {
        return new int[] {
              40,
              279,
              413,
              53
        };
    }
        
    protected IntArray getValidProperties() {
        int [] props = {
                30,
                925,
                38,
                40,
                279,
                413,
                53,
                714
        };
        return new IntArray(props);
    }

    /**
     * Licensing follows the superclass found from property 53's object type.
     */
    public boolean isLicensed() throws AdminException {
        int objType = getObjectType();
        ADSuperClass clazz = ADSuperClass.getADSuperClass(objType);
        return clazz.isLicensed();
    }
    
    public int getObjectType()
    {
        return m_objectType;
    }

    /**
     * Builds one IDName per base class, in the order the class list returns them; the array size
     * equals the list size.
     */
    public static IDName[] getPossibleObjectTypes() 
    throws AdminException {
        List classes = AbstractClassObject.getAllBaseClassNodeList();
        IDName[] values = new IDName[classes.size()];
        int index = 0;
        Iterator itr = classes.iterator();
        while (itr.hasNext()) {
            ADNode node = (ADNode)itr.next();
            values[index++] = new IDName(node.getID(), node.getName());
        }
        
        return values;
    }

    /** 
     * Validates property values prior to applying changes
     *
     */
    public void setPropValue(IClientContext clientContext, final int propID,
        					 final IDName value)
       throws AdminException
    {
        // The validator can throw here, before ADNode sees the value, so a rejected change is
        // never applied. addNewStatus and setWorkFlowInUsed both write through this method.
        m_validator.validateModify(propID, value);
        
        super.setPropValue(clientContext, propID, value);
    }

    /**
     * @return int - default user property ID
     */
    public int getDefaultUserPropertyID()
    {
        return m_validator.getDefaultUserPropertyID();
    }
    
    /**
     * Method returns possible status types for this workflow
     * @return IDName - possible status types 
     */
    public IDName [] getPossibleStatusTypes() throws AdminException
    {
        return m_validator.getPossibleStatusTypes();
    }


    public List getUserWildcards(int propertyID) throws AdminException {
        return m_validator.getUserWildcards(getID(), propertyID);
    }

    /**
     * The validator's default user wildcard, when its ID is not -1, comes first, followed by any
     * type-specific wildcards. The result is an empty list when neither exists.
     */
    public List getUserWildcardsForCreate(int propertyID) throws AdminException {
        List wildcards = new ArrayList();
        int defaultUserID = m_validator.getDefaultUserID();
        if (defaultUserID != -1)
            wildcards.add(new IDName(defaultUserID,
                    WildcardHelper.getValue(defaultUserID)));
        List specificWildcards = m_validator.getUserWildcardsForCreate(getID(), propertyID);
        if (specificWildcards != null)
            wildcards.addAll(specificWildcards);
        return wildcards;
    }
    
    public boolean isUsedInApp()
    {
        return _isUsedInApp;
    }
    
    /**
     * Writes property 714 as 1 only when the flag is not already set.
     */
    private void setWorkFlowInUsed(IClientContext ctx) throws AdminException
    {
        if (isUsedInApp()) return;
        setPropValue(ctx, 714, new IDName(1));
    }

    /**
     * Looks up the workflow and, only when it is not yet marked as used, sets property 714 and
     * sends an AdminEvent of type 0 for its AdminID. Calling it again on a used workflow sends
     * nothing.
     */
    public static void setWorkFlowInUsed(IClientContext ctx, int wfId) 
    throws AdminException
    {
        ADWorkFlow wf = (ADWorkFlow)ADictionary.findNodeByID(wfId);
        if (!wf.isUsedInApp())
        {
            wf.setWorkFlowInUsed(ctx);
            
            AdminEvent event =  
                new AdminEvent(0,
                        wf.getAdminID());
             BaseSendEvent.sendEvent(event);
        
        }
    }


    @Override
        public AbstractNode buildBaseNode() throws MetaDataException {

            if (LOG.isDebugEnabled())
            {
                LOG.debug("Building an instance of Workflow for Node: " + this.getName() 
                        + " , node type: " + getObjType());
            }
            
            IDName mcMatchingTypeIDName = 
                    new IDName(this.getMatchingCriteriaMatchingType(), this.getMatchingCriteriaMatchingTypeString(),-1);
            IDName slMatchingTypeIDName =  new IDName(this.getStatusListCriteriaMatchingType(), this.getStatusListCriteriaMatchingTypeString(),-1);
            String objName = ADSuperClass.getADSuperClass(getObjectType()).getName();
            Workflow wf =     new Workflow(this.getAdminID(),
                                           this.getName(),
                                           this.getAPIName(),
                                           this.getObjType(),
                                           mcMatchingTypeIDName,  
                                           slMatchingTypeIDName,  
                                           new IDName(this.getObjectType(), objName));
           
            wf.setIsEditable(isEditable());
            wf.setIsLicensed(this.isLicensed());
            
            //Add possible object types
            wf.setPossibleObjectTypes(getPossibleObjectTypes());
            //Add description if available
            if (this.isPropertyPresent(38))
            {
                wf.setDescription(this.getPropValue(38));
            }
            else
            {
                wf.setDescription("");
            }
            // add workflow enable flag
            wf.setEnabled(this.isEnabled());
            return wf;
        }
    
    
    /**
     * Mirrors property 714 through setDerivedNodeAtt; setWorkFlowInUsed checks it to avoid writing
     * the property twice.
     */
    private boolean _isUsedInApp = false;
    /**
     * Starts true, so exportAs called before any export() writes the per-language name lists.
     */
    private boolean _isForSaveAs = true;
    private static final transient ICMLogger LOG =
    	    CMLogFactory.getLogger(ADWorkFlow.class.getName());

}
