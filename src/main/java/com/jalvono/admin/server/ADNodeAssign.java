/*
 * Holds the assignment lists of an admin node, each a set of value IDs kept under a numeric
 * assignment type, plus the node's ID, type, version and per-language names. init, called by the
 * constructor, picks from the node's object type which assignment types the node carries and
 * creates one ADAssign per type in m_assign. The lookup methods search m_assign by type and
 * delegate to that ADAssign. The setPropValue methods record history through
 * updateAssignmentHistory before writing, because that method compares the stored values with the
 * incoming ones. The in-use checks resolve reverse assignment lookups into a message and throw
 * AdminException when anything refers to the node.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class ADNodeAssign
{
	/**
	 * Prefix for inUseMessage lines when only one usage is listed; BULLET_WITH_SPACE_INDENT is
	 * used when there are several.
	 */
	private static final String SPACE_INDENT = "     ";
	private static final String BULLET_WITH_SPACE_INDENT = "     * ";
	/**
	 * Leaves m_ID at 0 and m_assign null until init is called.
	 */
	ADNodeAssign(){}

	// assignment types per object type
	public static final int[] attAssignment = {415, 750, 5};

	public static final int[] reportAssignment = {141};

	public static final int[] matchCritAssignment = {412};

	private static final int[] classAssignment = {604};
	private static final int[] subClassAssignment = {57, 604, 969};
	private static final int[] statusRuleAssignment = {206, 230, 208, 213};
	/**
	 * Used for object type 109; type 412 also appears in privAssignment and matchCritAssignment,
	 * so one assignment type can belong to several node types.
	 */
	private static final int[] exitCriteriaAssignment = {257, 218,
				219, 202, 422, 412, 694, 963};

	public static final int[] roleAssignment = {409};
	
	public static final int[] filterAssignment = {440};				
	public static final int[] privAssignment = {412, 255, 256};
	public static final int[] actionAssignment = {409, 682};
	public static final int[] lockNotifyAssignment = {263};

	public static final int[] roleSettingAssignment = {730};

	public static final int[] SOAEventMaskAssignment = {437, 255, 256, 520, 874, 875};
	public static final int[] SOASubscriberMaskAssignment = {879, 878};
	public static final int[] SOAEventPXAssignment = {409};

	public static final int[] TaskAssignment = {1001};
 
	private static final int[] systemPreferencesAssignment = {198};

	/**
	 * One ADAssign per assignment type, in the order of the array given to initAssignEntry; null
	 * when the object type matched no case in init.
	 */
	protected ADAssign[] m_assign;
	protected short m_objType;
	protected int m_ID;
	protected String m_strName;

	public ADNodeAssign(int ID, short objType)
	{
		init(ID, objType);
	}

	/**
	 * Each call replaces any earlier entries, but an empty array returns early and leaves m_assign
	 * as it was.
	 */
	public void initAssignEntry(int[] assignType)
	{
		int size = assignType.length;
		if(size == 0)
			return;
		m_assign = new ADAssign[size];
		for (int ii = 0; ii < size; ii++)
			m_assign[ii] = new ADAssign(assignType[ii]);
	}

	/**
	 * Retrieve Assignment Entry Object by assignmentType
	 *
	 */
	public ADAssign getAssignObj(int assignType)
	{
		// Linear scan; if a type appeared twice in the array, the first entry wins.
		if(m_assign == null)
			return null;

		int size = m_assign.length;

		for (int ii = 0; ii < size; ii++)
			if(m_assign[ii].getAssignType() == assignType)
				return m_assign[ii];

		return null; // not found
	}
	
	public ADAssign[] getAssignObjects()
	{
		return m_assign;
	}

	/**
	 * Retrieve Assignment ID by assignmentType
	 *
	 */
	public IntArray getAssignID(int assignType)
	{
		// An unknown type gives an empty IntArray here, whereas getAssignValue and
		// getExportAssignValue give null.
		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			return assign.getAssignID();
		else
			return new IntArray();
	}

	/**
	 * Retrieve Assignment ID/name pairs by assignmentType
	 *
	 */
	public IDName[] getAssignIDName(int assignType) throws AdminException
	{
		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			return assign.getAssignIDName();
		else
			return new IDName[0];
	}

	/**
	 * Retrieve Assignment Value by assignmentType
	 *
	 */
	public String[] getExportAssignValue(int assignType) throws AdminException
	{
		String[] sl = null;
		// Types 49 and 436 skip m_assign and are read through CallbackManager; a CMAppException is
		// swallowed, so the method returns whatever sl holds at that point, null if the call
		// failed before sl was built.
		if(assignType == 49) {
			try {
				IDName[] idname = CallbackManager.getCMObject().getUsersByRole(getID());
				int size = idname.length;
				sl = new String[size];
				for (int ii = 0; ii < size; ii++)
					sl[ii] = idname[ii].getValue();
			}catch(CMAppException e){
			}
			return sl;
		}
		// Unlike type 49, which exports names, this type exports the IDs as decimal strings.
		if(assignType == 436) {
			try {
				IDName[] idname = CallbackManager.getCMObject().
								getNotifyUsersByDestination(getID());
				int size = idname.length;
				sl = new String[size];
				for (int ii = 0; ii < size; ii++)
					sl[ii] = String.valueOf(idname[ii].getID());
			}
			catch(CMAppException e){
			}
			return sl;
		}

		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			return assign.getExportAssignValue();
		else
			return (String[])null;
	}

	/**
	 * Retrieve Assignment Value by assignmentType
	 *
	 */
	public String[] getAssignValue(int assignType)throws AdminException
	{
		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			return assign.getAssignValue();
		else
			return (String[])null;
	}

	public List getAssignList(int assignType)throws AdminException
	{
		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			return assign.getAssignList();
		else
			return new ArrayList();
	}

	/**
	 * Reverse lookup: collects the nodes whose assignType list contains this node's ID; a null ID
	 * list from ADDAO gives an empty list.
	 */
	public ADNodeList getAssignments(int assignType) throws AdminException, MetaDataException
	{
		IntArray assignmentIDs = ADDAO.getAssignmentByValue(assignType,m_ID);
		ADNodeList assignmentNodes = ADNodeList.newList();
		
		if(assignmentIDs != null) {
			IntIterator iIDs = assignmentIDs.iterator();
			while(iIDs.hasNext()) 
			{
				int	id = iIDs.next();
				ADNode node = ADictionary.getInstance().getNodeByID(id);
				assignmentNodes.add(node);
			}
		}
		return assignmentNodes;
	}
	
	/**
	 * Same reverse lookup as getAssignments, but each node is turned into its base value object;
	 * capacity is the ID count, or 0 when ADDAO returns null.
	 */
	public List<AbstractNode> getAssignmentsAsVO(int assignType) throws AdminException, MetaDataException
	{
		IntArray assignmentIDs = ADDAO.getAssignmentByValue(assignType,m_ID);
		List<AbstractNode> assignmentNodes = new ArrayList(assignmentIDs != null ? assignmentIDs.getCount() : 0);
		
		if(assignmentIDs != null) {
			IntIterator iIDs = assignmentIDs.iterator();
			while(iIDs.hasNext()) 
			{
				int	id = iIDs.next();
				ADNode node = ADictionary.getInstance().getNodeByID(id);
				assignmentNodes.add(node.buildBaseNode());
			}
		}
		return assignmentNodes;
	}

	public void addAssignEntry(int assignType, int valueID, int classID) throws AdminException
	{
		// An extraInfo of -1 is passed when the caller has none.
		addAssignEntry(assignType, valueID, classID, -1);
	}

	public void addAssignEntry(int assignType, int valueID, int classID, int extraInfo)throws AdminException
	{
		// An assignment type this node does not carry is ignored without error.
		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			assign.addAssignEntry(valueID, classID, extraInfo);
	}

	/**
	 * Add/modify new Assignment
	 *
	 */
	public boolean addNewAssignment(int assignType, int valueID, int classID)throws AdminException
	{
		// Returns true even when the type is not carried and nothing is written.
		ADAssign assign = getAssignObj(assignType);
		if(assign != null)
			assign.addNewAssignment(m_ID, valueID, classID);

		return true;
	}

	/**
	 * Set assignment property value
	 *
	 */
	public void setPropValue(IClientContext clientContext, int propID, IDName[] input_values)throws AdminException
	{
		/* 
		 * drop null entries from input_values:
		 */
		IDName[] values = null;

	    // Null entries are removed, keeping order: [a, null, b] becomes [a, b]; a null or empty
	    // input leaves values null.
	    int inputLen = (null == input_values)? 0: input_values.length;
	    
	    if (inputLen != 0) {
	    	List<IDName> arrayList = new ArrayList<IDName>(inputLen);
	    	for(int ii = 0; ii < inputLen; ii++) {
	    		if(null != input_values[ii]) {
	    			arrayList.add(input_values[ii]);
	    		}
	    	}
	    	int size = arrayList.size();
	    	values = new IDName[size];
	    	Iterator<IDName> iter = arrayList.iterator();
	    	for (int ii = 0; iter.hasNext(); ii ++) {
	    		values[ii] = iter.next();
	    	}
	    }

	    ADAssign assign = getAssignObj(propID);
	    int userID = clientContext.getUserID();
		// History must be written before addNewAssignment, since updateAssignmentHistory reads the
		// stored values as the old side of the comparison.
		if(clientContext.logAdminTransaction())
	       updateAssignmentHistory(userID,propID,values);

		if (null != values && values.length > 0)
		{
			int[] validIDs = new int[values.length];
			int[] classIDs = new int[values.length];
			int[] extraInfo = new int[values.length];
			for (int i = 0; i < values.length; i++){
		    	validIDs[i] = values[i].getID();
		    	// For properties 604 and 206 the class ID stays 0 instead of the value's class ID.
		    	if(propID != 604 && propID != 206)
					classIDs[i] = values[i].getClassID();
				extraInfo[i] = values[i].getType();
			}

			// Object type 1 is cast to ADAtt; a non-flex attribute with getInherit() 0 is stored
			// with addNewAttribute and recached before the assignment is written, and every class
			// ID, including the zeros set above, is replaced by the attribute's base ID.
			if(getObjType() == 1)
			{
				ADAtt att = (ADAtt)this;
				if(!att.isFlexAtt() && att.getInherit() == 0)
				{
					ADProperty prop = att.getProperty(propID);
					ADDAO.addNewAttribute(att, prop, "");
					ADictionary.getInstance().cacheNode(att);
				}

				for (int i = 0; i < values.length; i++)
					classIDs[i] = att.getBaseID();
			}
			assign.addNewAssignment(m_ID, validIDs, classIDs, extraInfo);
		}
	    else
		{
			// Null or all-null input clears the assignment by passing null arrays.
			assign.addNewAssignment(m_ID, null, null);
		}
	}

	/**
	 * Set assignment property value
	 *
	 */
	public void setPropValue(IClientContext clientContext, int propID, int[] attIds, int[] classIds)throws AdminException
	{
	    ADAssign assign = getAssignObj(propID);

	    IDName[] newValues = null;
	    
	   	// Builds IDName values only for the history record; classIds must be at least as long as
	   	// attIds, and each pair must resolve to a node or getFullyQualifiedName fails.
	   	if (attIds != null){
	   		newValues = new IDName[attIds.length];
		    for(int i = 0; i<attIds.length; i++) {
		    	ADNode temp = ADictionary.getInstance().getNodeByObjID(classIds[i], attIds[i]);
		    	newValues[i] = new IDName(attIds[i], temp.getFullyQualifiedName(), 0, classIds[i]);
		    }
	   	}
		
		if(clientContext.logAdminTransaction())
			updateAssignmentHistory(clientContext.getUserID(),propID,newValues);

		// Writes only when both arrays are non-empty; otherwise the assignment is cleared.
		if (null != attIds && attIds.length > 0 && null != classIds && classIds.length > 0)
		{
			assign.addNewAssignment(m_ID, attIds, classIds);
		}
	    else
		{
			assign.addNewAssignment(m_ID, null, null);
		}
	}

    public void updateAssignmentHistory(int userID,int propertyID, IDName[] values) throws AdminException
    {
		// Checks the thread's current client context, not the one the caller passed in.
		if(!AdminUtil.getClientContext().logAdminTransaction())  // get new client context
			return;                                                                                                          

		ADAssign assign = getAssignObj(propertyID);

		if(assign != null) 
		{
			IDName[] old = assign.getAssignIDName();
			// Unchanged values produce no history entry.
			if(noChange(old,values))  // check change
			  return;

			// These properties hold node IDs, so old and new values are resolved to ADNode lists
			// and compared as nodes.
			if(propertyID == 409 || 
		       propertyID == 412 || 
		       propertyID == 604 || 
			   propertyID == 440 ||
			   propertyID == 57 ||   
			   propertyID == 422 ||   
			   propertyID == 202 ||
			   propertyID == 694 ||   
			   propertyID == 206)  
			{ 		
				IntArray oldIDs = this.getAssignID(propertyID);
				int size = oldIDs.size();
				List<ADNode> oldNodelist = new ArrayList<ADNode>(size);
				ADNode node=null;
				for(int i=0;i<size;i++) 
				{
					// For 422 and 202 a node is found by class ID and object ID together; the old
					// side falls back to ID-only lookup when the assignment has no class ID array.
					if(assign.getAssignClassID() != null&&
							(propertyID == 422|| 
									propertyID == 202)){
						node = ADictionary.getInstance().getNodeByObjID(assign.getAssignClassID().get(i),oldIDs.get(i));
						oldNodelist.add(node);
					}
					else {
						node = ADictionary.getInstance().getNodeByID(oldIDs.get(i));
						oldNodelist.add(node);
					}
				}
				size=values!=null?values.length:0;
				List<ADNode> newNodelist = new ArrayList<ADNode>(size);
				if(values!=null) 
				{
					for(int i=0;i<size;i++) 
					{
						if(propertyID == 422|| propertyID == 202){
							node = ADictionary.getInstance().getNodeByObjID(values[i].getClassID(),values[i].getID());
							newNodelist.add(node);
						}
						else {
							node = ADictionary.getInstance().getNodeByID(values[i].getID());
							newNodelist.add(node);
						}
					}
				}
				// History is filed against the node found under this node's admin object ID.
				ADNodeAssign ownerNode = ADictionary.getInstance().getNodeByID(getAdminObjectID());

				NodeHistoryHelper.generateModifyHistory(ownerNode,propertyID,oldNodelist,newNodelist);
				return;
			}
		    if(propertyID == 682)  // values come from list 7939
			{ 
				ADNodeAssign ownerNode = ADictionary.getInstance().getNodeByID(getAdminObjectID());
				NodeHistoryHelper.generateModifyHistoryWithListValueChange(ownerNode,propertyID,7939,old,values);
				return;
			}

			// values come from list 733
			if (propertyID == 255 || 
					propertyID == 256)
			{ 
				ADNodeAssign ownerNode = ADictionary.getInstance().getNodeByID(getAdminObjectID());
				NodeHistoryHelper.generateModifyHistoryWithListValueChange(ownerNode,propertyID,733,old,values);
				return;
			}

			// Fallback text history: old values are joined with ";" and no trailing separator,
			// while each new value gets one, so old [A, B] and new [A, B] give "A;B" and "A;B;".
			String oldDetails = "";
			if(old!=null&&old.length>0) {
				for (int i=0;i<old.length-1;i++) {
					oldDetails += old[i].getValue()+";";
				}
				oldDetails += old[old.length-1].getValue();
			}

			String newDetails = "";
			if(values!=null&&values.length>0) {
				for (int i=0;i<values.length;i++) {
					String value = values[i].getValue();
					// A value without text is resolved: for node assignments, from list 7939 when
					// the ID is not a dictionary node, else from the node name; otherwise as a
					// user or organization through CallbackManager, where a failure leaves the
					// value null and "null" is appended.
					if (value==null) {
						if (assign.isNodeAssignment()) {
							if (!ADictionary.getInstance().hasNodeID(values[i].getID()))
								value = ADictionary.getList(7939).getListItemValueByID(values[i].getID());
							else {
								ADNode node = ADictionary.getInstance().getNodeByID(values[i].getID());
								value = node.getName();
							}
						}
						else {
							try {
								IDName userOrg = CallbackManager.getCMObject().resolveUserOrgID(values[i].getID());
								value = userOrg.getValue();
							} catch (CMAppException e) {
							}
						}
						
					}
					newDetails += value+";";
				}
			}
			ADNodeAssign ownerNode = ADictionary.getInstance().getNodeByID(getAdminObjectID());
			NodeHistoryHelper.generateHistory(ownerNode,2,propertyID,new IDName(oldDetails),new IDName(newDetails));
		}
    }

	/**
	 * Resolve user/org names to IDs, falling back to the notify list
	 *
	 */
	protected int[] validateNotify(String[] values) throws AdminException
	{
		// An empty input returns null rather than an empty array.
		int size = values.length;
		if(size == 0)
			return null;

		IntArray ids = new IntArray();
		CMInterface cmlibrary = CallbackManager.getCMObject();
		ADictionary dictionary = ADictionary.getInstance();
		int idValue = -1;

		for (int ii = 0; ii < size; ii++)
		{
			// A name that getUserOrgID cannot resolve is looked up in list 11594 instead; results
			// of -1 are skipped, so the output can be shorter than the input.
			try {
				idValue = cmlibrary.getUserOrgID(values[ii]);
			} catch (Exception e){
				idValue = dictionary.getListItemIDByValue(
						11594, values[ii]);
			}

			if(idValue != -1)
				ids.add(idValue);
		}

		return ids.toArray();
	}

	/**
	 * Resolve criteria names to node IDs
	 *
	 */
	protected int[] validateCriteria(String[] values) throws AdminException
	{
		// Each name must match a child of node 3642; the first miss throws AdminException(237),
		// otherwise IDs come back in input order.
		int[] validIDs = new int[values.length];

		ADNode rootNode = ADictionary.getInstance().getNodeByID(
							3642);
		for(int ii = 0; ii < values.length; ii++)
		{
			ADNode node = rootNode.findChildNode(values[ii]);
			if(node == null)
				throw new AdminException(237);
			validIDs[ii] = node.getID();
		}

		return validIDs;
	}

	/**
	 * Resolve role names to node IDs
	 *
	 */
	protected int[] validateRoles(String[] values) throws AdminException
	{
		// Same as validateCriteria, but names must be children of node 5006 and a miss throws
		// AdminException(282).
		int[] validIDs = new int[values.length];

		ADNode rootNode = ADictionary.getInstance().getNodeByID(
							5006);
		for(int ii = 0; ii < values.length; ii++)
		{
			ADNode node = rootNode.findChildNode(values[ii]);
			if(node == null)
				throw new AdminException(
							282);
			validIDs[ii] = node.getID();
		}
		return validIDs;
	}

	/**
	 * Validate values for a property; no property is supported here
	 *
	 */
	public int[] validateValues(int propID, String[] valueIDs) throws AdminException
	{
		// The base class accepts no property and always throws.
		throw new PropertyNotFoundException(20022,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, String.valueOf(propID), String.valueOf(m_ID));
	}
    /**
     * Test if object is in use
     *
     */
    protected boolean isUsed() throws AdminException
    {
        // Returns false only when nothing uses the node; any usage makes inUseMessage throw.
        inUseMessage(getWhereUsed());
        return false;
    }
    /**
     * Format the "In Use" error message and throw the exception
     *
     */
    protected void inUseMessage(IDName[] whereUsed) throws AdminException
    {
        // Null or empty means not in use, so no exception is thrown.
        if (whereUsed == null || whereUsed.length == 0)
        {
            return;
        }
        int MAX_EXAMPLES = 10;
        String bulletText = whereUsed.length > 1 ? BULLET_WITH_SPACE_INDENT : SPACE_INDENT;
        // At most ten usages are listed: with 25 usages the first ten are resolved and the count
        // 25 goes into the examples message.
        int maximumUsagesToList = whereUsed.length <= MAX_EXAMPLES
                        ? whereUsed.length
                        : MAX_EXAMPLES;
        String[] resolvedWhereUsed = new String [maximumUsagesToList];
        for(int i=0;i<maximumUsagesToList;i++)
        {
            ResolvedObjectID resolvedObjectID = ResolvedObjectID.resolve(whereUsed[i]);
            StringBuilder whereUsedObject = new StringBuilder(256);
            whereUsedObject.append(bulletText).append(resolvedObjectID.getObjectType()).append(": ").append(resolvedObjectID.getObjectName()).append("\n");
            resolvedWhereUsed[i] = whereUsedObject.toString();
        }
        // Sorting happens after truncation, so the listed entries are the first ten in input
        // order, ordered by their formatted text (prefix, then object type, then name).
        Arrays.sort(resolvedWhereUsed);
        StringBuilder whereUsedBulletedListText = new StringBuilder(whereUsed.length * 256);
        whereUsedBulletedListText.append("\n\n");
        for(int i=0;i<maximumUsagesToList;i++)
        {
            whereUsedBulletedListText.append(resolvedWhereUsed[i]);
        }
        // Ten or fewer usages use the complete-list message; more use the examples message with
        // the total count.
        if (whereUsed.length <= MAX_EXAMPLES)
        {
            throw new AdminException(20030,
                                     PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_COMPLETE_LIST,
                                     getName(),
                                     whereUsedBulletedListText.toString());
        }
        else
        {
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_EXAMPLES,
                getName(), String.valueOf(whereUsed.length), whereUsedBulletedListText.toString());
        }
    }

    protected void inUseMessage(IntArray whereUsed) throws AdminException
    {
        inUseMessage(convertToIDNames(whereUsed));
    }

    protected void inUseMessage(int[] whereUsed) throws AdminException
    {
        inUseMessage(convertToIDNames(whereUsed));
    }

    /**
     * Where this object is being used
     *
     */
    protected IDName[] getWhereUsed() throws AdminException
    {
		// Assignment type -1 is passed to ADDAO for this node's ID; no rows gives null, which
		// inUseMessage treats as not in use.
		IntArray array = ADDAO.getAssignmentByValue(-1, m_ID);
		if (null == array || array.size() == 0)
			return null;
		else
	        return convertToIDNames(array);
    }

	 /**
	  * Convert node IDs to IDName values
	  *
	  */
    private IDName[] convertToIDNames(IntArray array) throws AdminException
    {
        // Each ID must resolve to a dictionary node, or toIDName is called on a missing node.
        if (array == null)
			return null;

		IDName[] idNames = new IDName[array.size()];
        ADictionary dictionary = ADictionary.getInstance();
        for (int i = 0; i < array.size(); i++)
        {
			idNames[i] = (dictionary.getNodeByID(array.get(i))).toIDName();
		}
		return idNames;
	}

	private IDName[] convertToIDNames(int[] array) throws AdminException
	{
		if (array == null)
			return null;

		IDName[] idNames = new IDName[array.length];
        ADictionary dictionary = ADictionary.getInstance();
        for (int i = 0; i < array.length; i++)
        {
			idNames[i] = (dictionary.getNodeByID(array[i])).toIDName();
		}
		return idNames;
	}

	/**
	 * Export all assignments of this node
	 *
	 */
	public List exportAssignment(String nodeName)
	{
		// For each assignment type with values, this adds a header line, then "type count", then
		// one line per value; e.g. type 412 with values x and y gives "ASSIGN_PROPERTY name", "412
		// 2", "x", "y".
		List myList = new ArrayList();
		// A node whose type gave no assignment list has m_assign null and exports nothing.
		int size = (m_assign == null) ? 0 : m_assign.length;
		String[] sl;

		for (int ii = 0; ii < size; ii++)
		{
			try
			{
				sl = getExportAssignValue(m_assign[ii].getAssignType());
				if(sl.length != 0) // only has assignment
				{
					// The header keyword depends on the object type: 109 and 112 have their own
					// keywords, all others share ASSIGN_PROPERTY.
					if (getObjType() == 109)
    					myList.add("ASSIGN_EXITPROPERTY " + nodeName);
    				else if (getObjType() == 112)
    					myList.add("ASSIGN_STATUSPROPERTY " + nodeName);
    				else
    					myList.add("ASSIGN_PROPERTY " + nodeName);

					myList.add(m_assign[ii].getAssignType() + " " + sl.length);
				}

				for(int jj = 0; jj < sl.length; jj++)
					myList.add(sl[jj]);
			}
			catch(AdminException e){}
		}

		return myList;
	}

	/**
	 * Replace oldValue with newValue
	 *
	 */
	public void replaceInAssignment(int assignType, int oldValue, int newValue)throws AdminException
	{
		// Does nothing when the type is not carried or oldValue is absent; when newValue is
		// already present, only oldValue is removed, so no duplicate arises.
		ADAssign assign = getAssignObj(assignType);
		if(null != assign)
		{
			IntArray assignments = assign.getAssignID();
			int index = assignments.indexOf(oldValue);
			if (index > -1)
			{
				int exist = assignments.indexOf(newValue);
				if (exist > -1) //Dup entry, only remove old value
					assign.removeEntry(oldValue);
				else  //Replace old with new
				{
					// The old value is overwritten in place, keeping its position, and the whole
					// list is written back with null class IDs.
					assignments.set(index, newValue);

					assign.addNewAssignment(m_ID, assignments.toArray(), null);
				}
			}
		}
	}

    public short getObjType()
    {
        return m_objType;
    }

    /**
     * Synchronized so that concurrent increments are not lost; the version is carried in
     * getAdminID.
     */
    public synchronized void updateObjVersion()
    {
        m_objVersion ++;
    }
    /**
     * Returns true when both sides are empty, or when lengths match and each old ID appears
     * somewhere in the new array; order and names are ignored.
     */
    public boolean noChange(IDName[] old,IDName[] news){
		boolean isOldEmpty = old == null  || old.length == 0;
		boolean isNewEmpty = news == null  || news.length== 0;
    	if ( (isOldEmpty)
					&& isNewEmpty){
    		// true
    	}else if (!isOldEmpty 
    			&& isNewEmpty){
        	return false;
    	}else if (isOldEmpty 
    			&& !isNewEmpty){
    		return false;
    	}else{
    		if (old.length != news.length)
    			return false;

    		boolean isXScan;
    		for (int i=0; i<old.length; i++){
    			isXScan=false;
    			for (int j=0; j<news.length; j++){
    	    		if (old[i].getID()==news[j].getID()){
    	    			isXScan=true;
    	    			break;
    	    		}
    	    	}
    			if (!isXScan){
    				return false;
    			}
    		}
    	}
    	return true;
    }
    public String getFullyQualifiedName()
    {
    	// -1 selects the language of the current client context, as in getName(int).
    	return getFullyQualifiedName(-1);
    }

    public String getFullyQualifiedName(int langID)
    {
    	return getName(langID);
    }

    public String getName()
    {
    	return getName(-1);
    }

    public String getNodeName(){
        return getName(-1);
    }

	/**
	 * Internal use
	 *
	 */
    public String getObjectTypeName() throws AdminException
    {
		return getObjectTypeName(getObjType());
    }

	/**
	 * Lookup the object type name.
	 *
	 * @param objectTypeID the object type ID.
	 * @return the resolved object type name.
	 */
	public String getObjectTypeName(int objectTypeID) throws AdminException
	{
		return lookupObjectTypeName(objectTypeID);
	}

	/**
	 * Get the object type name from the admin object type list.
	 *
	 * @param objectTypeID the object type ID.
	 * @return the object type name.
	 * @throws AdminException if the name cannot be resolved
	 */
	public static String lookupObjectTypeName(int objectTypeID) throws AdminException
	{
		// Names come from this list, keyed by object type ID; an ID with no entry throws
		// AdminException(20279).
		final int LIST_ADMIN_OBJECT_TYPE_NAMES = 2000011548;
		String objectTypeName = ListFactory.getList(LIST_ADMIN_OBJECT_TYPE_NAMES).getListItemValueByID(objectTypeID);
		if(null != objectTypeName) {
			return objectTypeName;
		}
		throw new AdminException(20279,
				PCMessagesI18N.APDM_ADMIN_METADATA_OBJECT_TYPE_NOT_RESOLVED, String.valueOf(objectTypeID));
	}

	/**
	 * Get the admin privilege name from the admin privilege list.
	 *
	 * @param adminPrivilegeID the admin privilege ID.
	 * @return the admin privilege name.
	 * @throws AdminException if the name cannot be resolved
	 */
    public static String lookupAdminPrivilegeName(int adminPrivilegeID) throws AdminException
    {
        // Same pattern as lookupObjectTypeName, using the privilege list; an unknown ID throws
        // AdminException(20279).
        final int LIST_ADMIN_PRIVILEGE_NAMES = 13386;
        String privilegeName = ListFactory.getList(LIST_ADMIN_PRIVILEGE_NAMES).getListItemValueByID(adminPrivilegeID);
        if(null != privilegeName) {
        	return privilegeName;
        }
        throw new AdminException(20279,
                PCMessagesI18N.APDM_ADMIN_METADATA_ADMIN_PRIVILEGE_NOT_RESOLVED, String.valueOf(adminPrivilegeID));
    }
	/**
	 * Equality uses m_ID only, so nodes with the same ID but different object types are equal;
	 * hashCode returns m_ID to match.
	 */
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof ADNodeAssign)) return false;

		final ADNodeAssign adNodeAssign = (ADNodeAssign) o;

		if (m_ID != adNodeAssign.m_ID) return false;

		return true;
	}

	public int hashCode()
	{
		return m_ID;
	}

	/**
	 * Localized names as IDName pairs, where the ID is a language ID and the value is the name.
	 */
	protected ArrayList<IDName> m_pNameList = null;
	protected int m_objVersion;
	protected String m_internalName;

	public ArrayList<IDName> getNodeNameList(){
    	return m_pNameList;
    }
    public void setNodeNameList(ArrayList pNameList){
    	m_pNameList = pNameList;
    }
    /**
     * Name in the given language; -1 uses the client context language.
     */
    public String getName(int langID) {

       // Without localized names m_strName is returned; -1 becomes the client context language
       // from ThreadContext, or 0 when there is no context, and an unmatched language also falls
       // back to m_strName.
       if (m_pNameList == null || m_pNameList.size() == 0)
           return m_strName;
       if (langID == -1){
    	   	langID = 0;
    	   	IClientContext hContext =  (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    	   	if (hContext != null)
    		   langID = hContext.getLangID();
       }

       Iterator itr = m_pNameList.iterator();

       while (itr.hasNext()) {
           IDName idname = (IDName) itr.next();
           if (idname.getID() == langID)
               return idname.getValue();
       }
       return m_strName;
 }

 /**
  * Unlike getName, language 0 always gives m_strName and an unmatched language gives null instead
  * of a fallback.
  */
 public String getNameByLangID(int langID){

     if  (langID==0){
      	    return m_strName;
     }else  if (m_pNameList == null)
           return null;
     Iterator itr = m_pNameList.iterator();
     while (itr.hasNext()) {
         IDName idname = (IDName) itr.next();
         if (idname.getID()==langID)
             return idname.getValue();
     }
     return null;
    }

	public int getID()
	{
		return m_ID;
	}

	public String getInternalName()
	{
    	return m_internalName;
	}

    public void setInternalName(String name)
    {
        m_internalName = name;
    }

    /**
     * The API name and the internal name share the field m_internalName.
     */
    public String getAPIName()
    {
    	return m_internalName;
    }

    public void setAPIName(String name)
    {
        m_internalName = name;
    }

	public AdminID getAdminID()
	{
		// A new AdminID each call, combining the ID with the current version.
		return new AdminID(m_ID, m_objVersion);
	}
	
	public AdminID getAdminObjectID() {
		return getAdminID();
	}

	public void init(int ID, short objType)
	{
		m_ID = ID;
		m_objType = objType;

		// Object types 5 and 16 share a list, as do 271 and 272; type 223 gets one only for ID
		// 2000017623, and unlisted types leave m_assign unchanged.
		switch(objType)
		{
			case 1:
				initAssignEntry(attAssignment);
				break;

			case 220:
				initAssignEntry(actionAssignment);
				break;

			case 211:
				initAssignEntry(filterAssignment);
				break;

			case 109:
				initAssignEntry(exitCriteriaAssignment);
				break;

			case 112:
				initAssignEntry(statusRuleAssignment);
				break;

			case 101:
				initAssignEntry(reportAssignment);
				break;

			case 21:
				initAssignEntry(roleAssignment);
				break;

			case 22:
				initAssignEntry(privAssignment);
				break;

			case 40:
				initAssignEntry(lockNotifyAssignment);
				break;

			case 5:
			case 16:
				initAssignEntry(classAssignment);
				break;

			case 13:
				initAssignEntry(subClassAssignment);
				break;

			case 223:
			if (ID == 2000017623) {
				initAssignEntry(TaskAssignment);
			}
			break;

			case 19:
				initAssignEntry(systemPreferencesAssignment);
				break;

			case 264:
				initAssignEntry(SOAEventMaskAssignment);
				break;
			case 270:
				initAssignEntry(SOASubscriberMaskAssignment);
				break;

			case 271:
			case 272:
				initAssignEntry(SOAEventPXAssignment);
				break;
			case 118:
				initAssignEntry(matchCritAssignment);
			    break;
		}
	}
    
}
