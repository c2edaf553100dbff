/*
 * Presents workflow statuses as one list, naming each status "workflow.status" and adding a fixed
 * set of wildcard entries taken from dictionary list 11594. Six static caches hold different
 * wildcard subsets. Each cache is filled by its init method the first time its getter runs, and
 * reused afterwards. The static IDName builders put a class's or the dictionary's workflow
 * statuses first and the chosen wildcard subset after them. Lookups by value or API name split the
 * text at the first dot, find the workflow under node 3641 and resolve the status inside it,
 * falling back to list 11594 when no workflow matches.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * A read-only list whose entries come from workflow status nodes and wildcard items rather than
 * from stored items.
 */
public class ADListStatus extends ADList
{
    /**
     * General wildcard cache shared by getListItemByID, getListItemValueByID, getListItemContainer
     * and two class builders; it stays null until getWildCardList first runs.
     */
    private static List m_array;
    /**
     * Each of these caches holds a different wildcard subset for one builder and is likewise null
     * until its own getter runs.
     */
    private static List m_arrayForQuery;
    private static List m_arrayForSignoffState;
    private static List m_arrayForSignoffNextState;
    private static List m_arrayForEvent;
    private static List m_arrayForCurrentRev;
    
    public ADListStatus(String name, String description)
    {
        // The list ID is fixed at 733 whatever the arguments; only the name and description come
        // from the caller.
        m_listID = 733;
        m_name = name;
        m_description = description;
    }

    /**
     * Walks the ID array up to the 0 sentinel, looks each ID up in list 11594 and keeps the items
     * found, in array order, so absent IDs are dropped. The field is assigned before any lookup.
     * If list 11594 is missing, an empty list is cached and never rebuilt. If a lookup throws, the
     * partly filled list stays cached, because the getter only checks for null.
     */
    private static void initWildCard() throws AdminException
    {
        // wildcard status IDs, terminated by 0
        int[] wildCard = {-8, -13, -14, -15, -16, -17, -18, -19, -20, 0};
        m_array = new ArrayList();
        ADList list = ADictionary.getInstance().getList(11594);
        if (null != list)
        {
            // The loop stops at the 0 sentinel, so 0 can never be a wildcard ID; this array yields
            // at most 9 items, with -8 first.
            for (int ii = 0; wildCard[ii] != 0 ; ii++)
            {
                ADListItem item = list.getListItemByID(wildCard[ii]);
                if (item != null)
                {
                    m_array.add(item);
                }
            }
        }

    }

    /**
     * Same walk with -58, -59, -60 and -33 placed before -13 through -20, so at most 12 items.
     */
    private static void initWildCardForCurrentRev() throws AdminException
    {
        // wildcard status IDs, terminated by 0
        int[] wildCard = {-58, -59, -60, -33, -13, -14, -15, -16, -17, -18, -19, -20, 0};
        m_arrayForCurrentRev = new ArrayList();
        ADList list = ADictionary.getInstance().getList(11594);
        if (null != list)
        {
            for (int ii = 0; wildCard[ii] != 0 ; ii++)
            {
                ADListItem item = list.getListItemByID(wildCard[ii]);
                if (item != null)
                {
                    m_arrayForCurrentRev.add(item);
                }
            }
        }

    }
    /**
     * The query subset is -13 through -20 only: at most 8 items, without -8.
     */
    private static void initWildCardForQuery() throws AdminException
    {
        // wildcard status IDs, terminated by 0
        int[] wildCard = {-13, -14, -15, -16, -17, -18, -19, -20, 0};
        m_arrayForQuery = new ArrayList();
        ADList list = ADictionary.getInstance().getList(11594);
        if (null != list)
        {
            for (int ii = 0; wildCard[ii] != 0 ; ii++)
            {
                ADListItem item = list.getListItemByID(wildCard[ii]);
                if (item != null)
                {
                    m_arrayForQuery.add(item);
                }
            }
        }

    }
    
    /**
     * The signoff-state subset is -8 plus -14 through -20, leaving out -13.
     */
    private static void initWildCardForSignoffState() throws AdminException
    {
        // wildcard status IDs, terminated by 0
        int[] wildCard = {-8, -14, -15, -16, -17, -18, -19, -20, 0};
        m_arrayForSignoffState = new ArrayList();
        ADList list = ADictionary.getInstance().getList(11594);
        if (null != list)
        {
            for (int ii = 0; wildCard[ii] != 0 ; ii++)
            {
                ADListItem item = list.getListItemByID(wildCard[ii]);
                if (item != null)
                {
                    m_arrayForSignoffState.add(item);
                }
            }
        }

    }
    
    /**
     * The next-state subset is -14 through -20 only: at most 7 items.
     */
    private static void initWildCardForSignoffNextState() throws AdminException
    {
        // wildcard status IDs, terminated by 0
        int[] wildCard = {-14, -15, -16, -17, -18, -19, -20, 0};
        m_arrayForSignoffNextState = new ArrayList();
        ADList list = ADictionary.getInstance().getList(11594);
        if (null != list)
        {
            for (int ii = 0; wildCard[ii] != 0 ; ii++)
            {
                ADListItem item = list.getListItemByID(wildCard[ii]);
                if (item != null)
                {
                    m_arrayForSignoffNextState.add(item);
                }
            }
        }

    }
    
    /**
     * Uses the same IDs as the signoff-state subset but fills its own separate cache list.
     */
    private static void initWildCardForEvent() throws AdminException
    {
        // wildcard status IDs, terminated by 0
        int[] wildCard = {-8, -14, -15, -16, -17, -18, -19, -20, 0};
        m_arrayForEvent = new ArrayList();
        ADList list = ADictionary.getInstance().getList(11594);
        if (null != list)
        {
            for (int ii = 0; wildCard[ii] != 0 ; ii++)
            {
                ADListItem item = list.getListItemByID(wildCard[ii]);
                if (item != null)
                {
                    m_arrayForEvent.add(item);
                }
            }
        }

    }


    /**
     * Each getter builds its cache on the first call, while the field is null, and returns that
     * same list object on every later call. Callers that change the result therefore change it for
     * everyone, which is why the class builder below copies it first.
     */
    private static List getWildCardList() throws AdminException
    {
        if (m_array == null)
        {
            initWildCard();
        }
        return m_array;
    }
    
    private static List getWildCardListForCurrentRev() throws AdminException
    {
        if (m_arrayForCurrentRev == null)
        {
            initWildCardForCurrentRev();
        }
        return m_arrayForCurrentRev;
    }

	private static List getWildCardListForQuery() throws AdminException
    {
        if (m_arrayForQuery == null)
        {
            initWildCardForQuery();
        }
        return m_arrayForQuery;
    }
    
    private static List getWildCardListForSignoffState() throws AdminException
    {
        if (m_arrayForSignoffState == null)
        {
            initWildCardForSignoffState();
        }
        return m_arrayForSignoffState;
    }

    private static List getWildCardListForSignoffNextState() throws AdminException
    {
        if (m_arrayForSignoffNextState == null)
        {
            initWildCardForSignoffNextState();
        }
        return m_arrayForSignoffNextState;
    }
    
    private static List getWildCardListForEvent() throws AdminException
    {
        if (m_arrayForEvent == null)
        {
            initWildCardForEvent();
        }
        return m_arrayForEvent;
    }

    /**
     * Does nothing, so items cannot be added to this list.
     */
    public void add(ADListItem listItem)
    {
    }

    /**
     * A name without a dot is resolved directly in list 11594. With a dot, the text before the
     * first dot names a child of node 3641 and the rest names a status in that workflow:
     * "Review.Open" looks up status "Open" in workflow "Review". If no such workflow exists, the
     * whole string goes to list 11594. Any AdminException gives -1.
     */
    public int getListItemIDByValue(String name)
    {
        try
        {
            // Only the first dot splits, so "A.B.C" gives workflow "A" and status "B.C".
            int index = name.indexOf(".");
            if (index < 0)
            {
                index = ADictionary.getInstance().getListItemIDByValue(11594, name);
                return index;
            }
            String wfName = name.substring(0, index);
            String statusName = name.substring(index + 1);
            ADNode node = ADictionary.getInstance().getNodeByID(3641);
            // A null child means no workflow of that name, and control falls through to the list
            // 11594 lookup.
            ADWorkFlow wf =  (ADWorkFlow)node.getChildNode(wfName);
            if (wf != null)
            {
                return wf.getStatusIDByName(statusName);
            }
            return ADictionary.getInstance().getListItemIDByValue(11594, name);
        } catch (AdminException e)
        {
            return -1;
        }
    }
    
    /**
     * Resolves names the same way as getListItemIDByValue. A workflow status is wrapped in a new
     * ADListItem holding the status node's ID, bare name and API name, without the workflow prefix
     * that getListItemContainer adds. Any AdminException gives null.
     */
    public IListItem getListItemByAPIName(String name)
    {
        try
        {
            int index = name.indexOf(".");
            if (index < 0)
            {
                return ADictionary.getInstance().getList(11594).getListItemByAPIName(name);
            }
            String wfName = name.substring(0, index);
            String statusName = name.substring(index + 1);
            ADNode node = ADictionary.getInstance().getNodeByID(3641);
            ADWorkFlow wf = (ADWorkFlow)node.getChildNode(wfName);
            if (wf != null)
            {
                ADNode tmpNode = wf.getStatusNodeByAPIName(statusName);
                return new ADListItem(false, true, tmpNode.getID(), tmpNode.getName(), tmpNode.getAPIName(), null, -1);
            }
            return ADictionary.getInstance().getList(11594).getListItemByAPIName(name);

        } catch (AdminException e)
        {
            return null;
        }
    }
    
    /**
     * Returns -1 when getListItemByAPIName finds nothing or fails.
     */
    public int getListItemIDByAPIName(String name)
    {
        IListItem entry = getListItemByAPIName(name);
        return entry!=null ? entry.getID() : -1;
    }
    
    /**
     * Any dictionary node with this ID is wrapped as an item, and the node's type is not checked
     * here. Otherwise only the general wildcard cache is scanned, so an ID present only in another
     * subset, such as -58, returns null.
     */
    public ADListItem getListItemByID(int entryID) throws AdminException
    {
        ADNode node = ADictionary.getInstance().getNodeByID(entryID);
        if (node != null)
        {
            return new ADListItem(false, node);
        }
        List list = getWildCardList();
        int size = list.size();
        for (int ii = 0; ii < size; ii++)
        {
            ADListItem item = (ADListItem) list.get(ii);
            if (item.getID() == entryID)
            {
                return item;
            }
        }
        return null;
    }

    
    /**
     * ID 0 maps to the unassigned status name. A negative ID found in the general wildcard cache
     * returns its bare value. Every other ID goes through getListItemByID and, when found, is
     * prefixed with its workflow name: workflow "Review" and item value "Open" give "Review.Open".
     */
    public String getListItemValueByID(int entryID) throws AdminException
    {
        if (entryID == 0)
        {
            return ADWorkFlow.getUnassignedStatusName();
        }
        else if(entryID<0)
        {
        	//only need for wildcard status
        	List wildCards = getWildCardList();
   		 	for(int i=0; i<wildCards.size(); i++)
   		 	{
   		 		ADListItem wildCard = (ADListItem)wildCards.get(i);
   		 		if(entryID == wildCard.getID())
   		 			return wildCard.getValue();
   		 	}
        }
   
        // Wildcard IDs in the general cache already returned above, so a non-null item here came
        // from a dictionary node.
        ADListItem item = getListItemByID(entryID);
        if (item != null)
        {
            // The same node is fetched again and cast to ADChangeStatus to reach its workflow; a
            // node of another type fails the cast.
            ADChangeStatus statusNode = (ADChangeStatus) ADictionary.getInstance().getNodeByID(entryID);
            ADWorkFlow wf = statusNode.getWorkFlow();
            return wf.getName() + "." + item.getValue();
        }
        return null;
    }
    
    /**
     * Builds the full item list: every workflow status in the dictionary, named and API-named
     * "workflow.status", followed by the general wildcard cache.
     */
    protected List getListItemContainer() throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusList(ADictionary.getInstance());
        int size = arrayNode.size();
        // The list is only created here when there are statuses, and is created further down
        // otherwise.
        List array = null;
        if(size != 0)
            array = new ArrayList();
        for (int ii = 0; ii < size; ii++)
        {
           	ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
        	String name = node.getWorkFlow().getName() + "." + node.getName();
        	String apiName = node.getWorkFlow().getAPIName() + "." + node.getAPIName();
        	array.add(new ADListItem(false, true, node.getID(), name, apiName,"",0));
        }
        // Guarantees a non-null list, so with no statuses the result is just the wildcards.
        if(array == null)
            array = new ArrayList();
        array.addAll(getWildCardList());
        return array;
    }

    /**
     * Statuses of class 931 followed by the current-revision wildcard subset. The status entries
     * carry the bare status API name and a flag of 0 when enabled or 1 when disabled. With 5
     * statuses and 12 wildcards the array has 17 slots, and the wildcards fill indices 5 to 16.
     */
    public static IDName[] getAllWorkFlowStatusListForCurrentRev() throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(931);
        int sizeNode = arrayNode.size();
        List array = getWildCardListForCurrentRev();
        int sizeArray = array.size();
        int size = sizeNode + sizeArray;
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus) arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }
    
    /**
     * Statuses of the given class followed by the general wildcard cache. For the four listed
     * class IDs, the -8 entry is left out.
     */
    public static IDName[] getAllWorkFlowStatusListForClass(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(classId);
        int sizeNode = arrayNode.size();
        List array = getWildCardList();
        if(classId == 10000 ||
        	classId == 9000 ||
        	classId == 10321 ||
        	classId == 10338) {
        	
        	//Remove Unassigned Status from a copy, leaving the shared list intact
        	array = new ArrayList(array);
        	// Only index 0 is checked. -8 is first in initWildCard's array, so it sits there
        	// whenever list 11594 has it; otherwise another ID is first and nothing is removed. An
        	// empty wildcard cache makes get(0) throw IndexOutOfBoundsException.
        	ADListItem wildCard = (ADListItem)array.get(0);
        	if ((null !=wildCard) && (wildCard.getID()==-8))
        	    array.remove(0);
        }
        int sizeArray = array.size();
        // Status entries take indices 0 to sizeNode-1 and wildcards follow from sizeNode onward.
        int size = sizeNode + sizeArray; 
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }
    
    /**
     * Same layout as getAllWorkFlowStatusListForClass, with no removal of -8. The fourth IDName
     * argument is the status's state type instead of the enabled flag, while wildcard entries
     * still come from toIDName.
     */
    public static IDName[] getAllWorkFlowStatusWithTypeForClass(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(classId);
        int sizeNode = arrayNode.size();
        List array = getWildCardList();
        int sizeArray = array.size();
        int size = sizeNode + sizeArray; 
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(), node.getStateType());
        }
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }
    
    /**
     * Class statuses followed by the signoff-state subset, so -13 never appears.
     */
    public static IDName[] getAllWorkFlowStatusListForSignoffState(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(classId);
        int sizeNode = arrayNode.size();
        List array = getWildCardListForSignoffState();
        int sizeArray = array.size();
        int size = sizeNode + sizeArray; 
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }

    /**
     * Class statuses followed by the next-state subset, which lacks both -8 and -13.
     */
    public static IDName[] getAllWorkFlowStatusListForSignoffNextState(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(classId);
        int sizeNode = arrayNode.size();
        List array = getWildCardListForSignoffNextState();
        int sizeArray = array.size();
        int size = sizeNode + sizeArray; 
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }
    
    /**
     * Lists the workflows of the class themselves rather than their statuses, with bare names and
     * no wildcard entries.
     */
    public static IDName[] getAllWorkFlowListForClass(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowListForClass(classId);
        int sizeNode = arrayNode.size();
        IDName[] idName = new IDName[sizeNode];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADWorkFlow node = (ADWorkFlow)arrayNode.get(ii);
            idName[ii] = new IDName(node.getID(), node.getName(), node.getAPIName(),node.isEnabled()?0:1);
        }
        return idName;
    }

    /**
     * Class statuses followed by the query subset, -13 through -20.
     */
    public static IDName[] getAllWorkFlowStatusListForQuery(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(classId);
        int sizeNode = arrayNode.size();
        List array = getWildCardListForQuery();
        int sizeArray = array.size();
        int size = sizeNode + sizeArray; 
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
        
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }
    
    /**
     * Class statuses only; the array length equals the status count, and no wildcard cache is read
     * or built.
     */
    public static IDName[] getWFStatusListWithoutWildCardForQuery(int classId) throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusListForClass(classId);
        int sizeNode = arrayNode.size();
               
        IDName[] idName = new IDName[sizeNode];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
                
        return idName;
    }
    
    /**
     * Covers every workflow status in the dictionary rather than one class, followed by the event
     * subset.
     */
    public static IDName[] getAllWorkFlowStatusListForEvent() throws AdminException
    {
        ADNodeList arrayNode = (ADNodeList) ADWorkFlow.getAllWorkFlowStatusList(ADictionary.getInstance());
        int sizeNode = arrayNode.size();
        List array = getWildCardListForEvent();
        int sizeArray = array.size();
        int size = sizeNode + sizeArray; 
        IDName[] idName = new IDName[size];
        for (int ii = 0; ii < sizeNode; ii++)
        {
            ADChangeStatus node = (ADChangeStatus)arrayNode.get(ii);
            String name = node.getWorkFlow().getName() + "." + node.getName();
            idName[ii] = new IDName(node.getID(), name, node.getAPIName(),node.isEnabled()?0:1);
        }
        for (int ii = 0; ii < sizeArray; ii++)
        {
            ADListItem entry = (ADListItem) array.get(ii);
            idName[sizeNode + ii] = entry.toIDName();
        }
        return idName;
    }

    
    /**
     * Fixed flags: the list is always visible and enabled, and never editable.
     */
    public boolean isVisible()
    {
    	return true;
    }
    
    public boolean isEnabled()
    {
        return true;
    }
    
    public boolean isEditable()
    {
        return false;
    }
    
}
