/*
 * Gives list-valued attributes their behaviour: finding the effective list, listing possible
 * values and operators, and turning value ids into display text. getListID is the hub; nearly
 * every other method calls it first. A negative stored id is resolved through the source attribute
 * of a class chosen from the parent node's inheritance, a positive pulled attribute id redirects
 * to that attribute's list, and otherwise the stored id is used. setListID keeps the lists'
 * where-used records in step and copies the new id into the attribute's properties. getAllValues
 * has special paths for redline, relationship, lifecycle and part/document attributes, prefixing
 * names with class names where values from several classes are merged. List 733 is resolved from
 * change-status data instead of a plain list.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.lifecyclephase.ADLifeCycle;
import com.jalvono.admin.server.lifecyclephase.LifeCyclePhase;
import com.jalvono.admin.server.list.CascadeList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADListAtt extends ADAbstractAttType
{
    /**
     * 0 until set; a negative value tells getListID to resolve the list through the source
     * attribute instead of using this field.
     */
    private int mListID;
    private boolean mUserType;
    /**
     * -1 means no pulled attribute; any positive id makes getListID return that attribute's list
     * id.
     */
    private int pulledAttID = -1;

    private static final int shiftCascade = 0;
    private static final int bitCascade = (1 << shiftCascade);
    private static final int shiftUserType = 1;
    private static final int bitUserType = (1 << shiftUserType);
    /**
     * Item ids in list 4453 that getAllOperatorValues returns as operators for the matching system
     * attributes.
     */
    private static int[] CHECKOUTUSER_OPERATORS = {2,3};
    private static int[] CURRENTREV_OPERATORS = {2,3};
    private static int[] LATESTREV_OPERATORS = {14,15};
    private static int[] AFFECTITEMTYPE_OPERATORS = {2,3};
    private static int[] PARTSUBTYPE_OPERATORS = {23,24};
    public ADListAtt(ADAtt parent)
    {
        super(parent);
    }


    public int getListID()
    {
        // Only a negative stored id starts this lookup. The parent node's inherit value picks the
        // class whose attribute holds the real list; classId starts at 10000 and stays there when
        // a guarded case's attribute id does not match.
        if(mListID < 0)
        {
            // Resolve the list through the source attribute of the matching class
            ADictionary dictionary = ADictionary.getInstance();
            int classId = 10000;

            switch(getParent().getParentNode().getInherit())
            {
                case 1172:
                    classId = getParent().getSourceClassID();
                    break;
                case 1491:
                    classId = getParent().getSourceClassID();
                    break;
                case 4922:
                case 17723:
                    classId = 4750;
                    break;
                case 10546:
                    classId = 10321;
                    break;
                case 11937:
                    classId = 11760;
                    break;
                case 2000001109:
                case 2000001863:
                case 2000001865:
                case 2000001975:
                case 2000002780:
                case 2000002860:
                case 2000004392:
                case 2000004601:
                        classId = 2000001018;
                    break;
                case 2000001404:
                case 2000001438:
                case 2000001439:
                    classId = 2000002339;
                    break;
                case 2000002700:
                    classId = 10000;
                    break;
                case 2000002971:
                    classId = 1483;
                    break;
                case 2000001529:
                case 2000002476:
                case 2000002505:
                case 2000002865:
                    classId = 2000001992;
                    break;
                case 2000004493:
                    classId = 2000004409;
                    break;
                case 2000006048:
                    // Only this one attribute under inherit 2000006048 uses class 4428; for
                    // example, any other attribute id there keeps classId 10000, and the next two
                    // cases follow the same pattern.
                    if(getParent().getID() == 2000006069)
                        classId = 4428;
                    break;
                case 2000017356:
                    if(getParent().getID() == 2000017377)
                        classId = 4428;
                    break;
                case 2000017380:
                    if(getParent().getID() == 2000017401)
                        classId = 4428;
                    break;
                default:
                    // Attributes of class 9000 resolve within class 9000; every other unlisted
                    // inheritance resolves within class 10000.
                    if(getParent().getClassID() == 9000)
                        classId = 9000;
                    else
                        classId = 10000;
                    break;
            }

            try
            {
                AbstractClassObject classNode = (AbstractClassObject)dictionary.getNodeByID(classId);
                int attID = getParent().getSourceAttID();

                // For these source attribute ids classNode is replaced by class 6159, so the
                // lookup below also searches class 6159, not the class chosen by the switch.
                if(attID ==  6296 || attID == 6297 || attID == 6298 || attID == 6311 || (attID >= 6306 && attID <= 6309))
                {
                    classNode = (AbstractClassObject)dictionary.getNodeByID(6159);
                    ADAtt att = classNode.getAttNodeByID(attID);
                    if(att != null)
                        return att.getListID();
                }
                ADAtt att = classNode.getAttNodeByID(attID);
                if(att != null)
                    return att.getListID();

                // Only reachable when the source class id is 1442: a miss there retries the same
                // attribute id in class 1483.
                if(classId == 1442)
                {
                    classNode = (ADClass)dictionary.getNodeByID(1483);
                    att = classNode.getAttNodeByID(attID);
                    if(att != null)
                        return att.getListID();
                }

            }
            catch (AdminException e) { }
        }


        // Also reached after a failed resolution, so a pulled attribute can stand in for a
        // negative stored id.
        if( pulledAttID > 0)
        {
            try {
                ADAtt pulledAtt = (ADAtt) ADictionary.getInstance().getNodeByID(pulledAttID);
                return pulledAtt.getListID();
            } catch(AdminException ex)
            {
                // If the pulled attribute cannot be loaded, the stack trace is printed and the
                // stored id is returned.
                ex.printStackTrace();
            }
        }
        return mListID;
    }

    /**
     * Moves this attribute's where-used entry from the list in mListID to the new list. It must
     * run before mListID is overwritten, because it reads the old id to know which list to detach
     * from.
     */
    private void updateListWhereUsed(int listID)
    {
        ADAtt parent = getParent();
        // Attributes with class id 0 or below are never recorded as where-used.
        if(parent.getClassID() <= 0)
        {
            return;
        }

        // Setting the same id again changes nothing, so no entry is removed and re-added.
        if(listID != mListID)
        {
            ADList list = ADictionary.getInstance().getList(mListID);
            if(list != null)
            {
                list.removeWhereUsedAttribute(getParent());
            }

            // An id of 0 or below only detaches the old list and attaches none.
            if(listID > 0)
            {
                list = ADictionary.getInstance().getList(listID);
                if(list != null)
                {
                    list.addWhereUsedAttribute(getParent());
                }
            }
        }
    }

    /**
     * Updates where-used and the field but, unlike setListID, leaves properties 15 and 5
     * untouched.
     */
    public void setListIDOnly(int listId)
    {
        updateListWhereUsed(listId);
        mListID = listId;
    }

    public void setListID(int listId)
    {
        updateListWhereUsed(listId);
        mListID = listId;

        try
        {
            // Property 15 is used without a null check, whereas property 5 is updated only when
            // the attribute has it.
            ADProperty listProp = getParent().getProperty(15);
            listProp.setListID(listId);

            ADProperty prop = getParent().getProperty(5);
            if(prop != null)
                prop.setListID(listId);
        }
        catch (AdminException e)
        {
            e.printStackTrace();
        }
    }

    public void setPulledAttID(int attID)
    {
        pulledAttID = attID;
    }


    /**
     * Cascade is not stored; isCascade reads it from the resolved list each time.
     */
    public void setCascade(boolean value)
    {
    }


    public boolean isCascade()
    {
        // False when the resolved list id matches no list.
        ADList list = ADictionary.getInstance().getList(getListID());
        return (list != null && list.isCascade());
    }


    public String getValueByID(int index) throws AdminException
    {
        // Delegates with includeObsoleteEntry set to true.
        return getValueByID(index, true);
    }

    public IDName[] getAllOperatorValues() throws AdminException
    {
        int id = getParent().getID();
        int inheritId = getParent().getInherit();
        int[] ids = null;
        // The part subtype attribute, or anything inheriting it, is checked first and gets
        // operators 23 and 24.
        if(id == 2000009468 || inheritId == 2000009468)
                ids = PARTSUBTYPE_OPERATORS;
        else if(id == -3 || id == -6 || id == -61 || id == -11
            || id == -12 || id == -67  || id == 3622 || id == -57)
        {
            switch(id)
            {
                case -67:
                case -63:
                case -12:
                case -11:
                case -3:
                case 3622:
                    ids = CHECKOUTUSER_OPERATORS;
                    break;
                case -61:
                    ids = LATESTREV_OPERATORS;
                    break;
                case -57:
                    ids = AFFECTITEMTYPE_OPERATORS;
                    break;
                case -6:
                    ids = CURRENTREV_OPERATORS;
                    break;
            }
        }
        // Names come from list 4453 by operator id; for example, attribute -61 yields the entries
        // for items 14 and 15. Attributes that match none of the cases above use the base class's
        // operator list.
        if(ids != null)
        {
            IDName[] idName = new IDName[ids.length];
            for(int ii = 0; ii < ids.length; ii++)
            {
                String name = ADList.getListItemValueByID(4453, ids[ii]);
                idName[ii] = new IDName(ids[ii], name);
            }
            return idName;
        }

        return super.getAllOperatorValues();
    }

    /**
     * One entry per subclass that has relationships, carrying its id, name, API name and class id.
     */
    private IDName[] getRelationshipObjType() throws AdminException
    {
        ADNodeList nodeList = AbstractClassObject.getAllSubClassNodeListWithRelationship();
        List values = new ArrayList();
        Iterator iter = nodeList.iterator();
        while (iter.hasNext())
        {
            ADSubClass classObj = (ADSubClass)iter.next();
            values.add(new IDName(classObj.getID(), classObj.getName(), classObj.getAPIName(), 0, classObj.getClassID()));
        }
        return (IDName[]) values.toArray(new IDName[0]);
    }

    /**
     * Both bounds are exclusive, so only ids 2000009021 to 2000009045 match.
     */
    private boolean isRedLineItemP3ListAtt(int Id)
    {
        return (Id > 2000009020) && (Id < 2000009046);
    }

    /**
     * For every subclass of class 901, finds that class's attribute with the parent's source
     * attribute id and lists its items. Each name is prefixed with the class name, so value "A" in
     * class "X" reads "[X]A"; cascade lists show their full path joined by "|".
     */
    private IDName[] getRedlineItemListAttPossibleValue(int attID) throws AdminException
    {
        if(!isRedLineItemP3ListAtt(attID))
        {
            return null;
        }

        int srcID = getParent().getSourceAttID();

        List values = new ArrayList();
        Object[] items =  AbstractClassObject.getSubClassNodeList(901);
        for(int ii =0; ii < items.length; ii++)
        {
            AbstractClassObject classObj = (AbstractClassObject) items[ii];
            ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classObj.getID(), srcID);
            ADList adList = ListFactory.getList(att.getListID());
            List list = adList.getListItems();
            Iterator iter = list.iterator();
            while(iter.hasNext())
            {
                ADListItem listItem = (ADListItem) iter.next();
                String value = (adList instanceof CascadeList) ? ((CascadeList)adList).getDelimitedValue(listItem.getID(),"|") : listItem.getValue();
                String name = "[" + classObj.getName() + "]" + value;
                values.add(new IDName(listItem.getID(), name, listItem.getAPIName(), listItem.getObsolete(), listItem.getDescription(), classObj.getID()));
            }
        }

        return (IDName[]) values.toArray(new IDName[0]);
    }


    public IDName[] getAllValues(boolean withWildCard) throws AdminException
    {
        // Checks run in order: redline attributes, then relationship object types, then lifecycle
        // phases, then ordinary list items.
        if(isRedLineItemP3ListAtt(getParent().getBaseID()) )
        {
            return getRedlineItemListAttPossibleValue(getParent().getBaseID());
        }

        if(getParent().getBaseID() == 2000007904 || getParent().getBaseID() == 6310)
        {
            return getRelationshipObjType();
        }
        else if(getParent().getBaseID() == 6301)
		{
			return getWhereUsedLifeCycleType();
		}
		else
        {
            // Slot 0 holds class 10000's items and slot 1 class 9000's when the attribute has part
            // and document lists; otherwise only slot 0 is filled, from the attribute's own list.
            List[] list = new List[2];
            ADList[] adlist = new ADList[2];
            ADAtt parent = getParent();
            // Set when values are collected from both the class 10000 and class 9000 lists
            boolean flagAF = false;
            int srcID = parent.getSourceAttID();
            if(parent.hasPartDocList())
            {
               // Class 901 with base 1082 looks up attribute 1082 itself instead of its source
               // attribute.
               if(parent.getClassID() == 901 && parent.getBaseID() == 1082) {
                    srcID = 1082;
                }
                flagAF = true;

                ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(10000, srcID);
                adlist[0] = ListFactory.getList(att.getListID());
                // Items come from the same list id that was loaded into adlist[0]; slot 1 is
                // filled the same way.
                list[0] = ListFactory.getList(att.getListID()).getListItems();
                att = (ADAtt) ADictionary.getInstance().getNodeByObjID(9000, srcID);
                adlist[1] = ListFactory.getList(att.getListID());
                list[1] = ListFactory.getList(att.getListID()).getListItems();
            }
            else
            {
                list[0] = ListFactory.getList(getListID()).getListItems();
            }

            List values = new ArrayList();
            for(int ii = 0; ii< list.length; ii ++)
            {
                // Skips the unused slot 1 when only the attribute's own list was loaded.
                if (list == null || list[ii] == null)
                {
                    continue;
                }
                Iterator iter = list[ii].iterator();
            while(iter.hasNext())
            {
                ADListItem listItem = (ADListItem) iter.next();
                String name = null;

                // In the merged case each name gets its class's name as a prefix and the entry
                // carries 10000 or 9000 as class id; otherwise the raw value and the item's own
                // class id are used.
                if (flagAF)
                    {
                        int classId = 0;
                        ADList curlist;
                        if(ii == 0)
                        {
                            classId = 10000;
                            curlist = adlist[0];
                        }
                        else
                        {
                            classId = 9000;
                            curlist = adlist[1];
                        }
                        ADClass classNode = (ADClass) ADictionary.getInstance().findNodeByID(classId);
                        String value = (curlist instanceof CascadeList) ? ((CascadeList)curlist).getDelimitedValue(listItem.getID(),"|") : listItem.getValue();
                        name = "[" + classNode.getName() + "]" + value;
                        values.add(new IDName(listItem.getID(), name, listItem.getAPIName(), listItem.getObsolete(), listItem.getDescription(),classId));
                    }
                    else
                    {
                        name = listItem.getValue();
                        values.add(new IDName(listItem.getID(), name, listItem.getAPIName(), listItem.getObsolete(), listItem.getDescription(),listItem.getClassID()));
                    }
                }
            }

            // Wildcards for this attribute are added after all list items.
            if (withWildCard)
            {
                ADListItem[] wildcards = WildcardHelper.getWildcardsForAttribute(getParent());
                if (wildcards != null && wildcards.length > 0)
                {
                    for (int ii=0; ii<wildcards.length; ii++)
                    {
                        values.add(wildcards[ii].toIDName());
                    }
                }
            }
            return (IDName[]) values.toArray(new IDName[0]);
        }
    }

    public IDName[] getObjSpecificPossibleValue(int objId) throws AdminException
    {
        // Gives the same result as getAllValues(false) for any objId.
        return getAllValues(false);
    }

    /**
     * Looks up the value in class 4428 first, then 4928, taking the first non-empty text; null
     * when neither class's attribute or list yields one.
     */
    private String getQCRValueByID(int index) throws AdminException
    {
        int[] classList = new int[] {4428, 4928};
        String ret = null;

        for (int ii = 0; ii < classList.length; ii++)
        {
            ADClass cls = (ADClass) ADictionary.getInstance().findNodeByID(classList[ii]);
            if (cls != null)
            {
                ADAtt att = cls.getAttNode(getParent().getSourceAttID());
                if (att != null)
                {
                    ADList list = ListFactory.getList(att.getListID());
                    ret = list.getListItemValueByID(index);
                    if (ret != null && ret.length() != 0)
                    {
                        return ret;
                    }
                }
            }
        }
        return null;
    }

    public String getValueByID(int index, boolean includeObsoleteEntry) throws AdminException
    {
        /*
         * List 733 is the change status list: negative ids are items of list 11594,
         * 0 is the unassigned status and other ids are status nodes.
         */
        int listID = getListID();
        if (listID == 733) {
            if (index < 0) {
                ADList list = ADictionary.getInstance().getList(11594);
                ADListItem item = list.getListItemByID(index);
                return item.getValue();
            } else if (index == 0) {
                return ADWorkFlow.getUnassignedStatusName();
            } else {
                ADChangeStatus statusNode = (ADChangeStatus) ADictionary.getInstance().getNodeByID(index);
                return statusNode.getName();
            }
        }

        // For table 2000006048 attributes with a source attribute, the class lookup's answer is
        // returned even when it is null.
        if (getParent().getTableID() == 2000006048 && getParent().getSourceAttID() != 0)
        {
            return getQCRValueByID(index);
        }

        // Every other list resolves the id through ListFactory.
        ADList list = ListFactory.getList(listID);
        return list.getListItemValueByID(index);
    }

    /*
    * For change status list. Please refer to getValueByID(int index, boolean includeObsoleteEntry).
    */
    public ADListItem getListItemByID(int id) throws AdminException {
        // Same three-way split for list 733 as getValueByID, but builds list items for id 0 and
        // for status nodes, since neither comes from a stored list.
        int listID = getListID();
        if (listID == 733) {
            if (id < 0) {
                ADList list = ADictionary.getInstance().getList(11594);
                return list.getListItemByID(id);
            } else if (id == 0) {
                // The unassigned status name serves as both value and API name of the built item,
                // whose id is 0.
                return new ADListItem(false,true, 0, ADWorkFlow.getUnassignedStatusName(), ADWorkFlow.getUnassignedStatusName(), "", 0);
            } else {
                ADChangeStatus statusNode = (ADChangeStatus) ADictionary.getInstance().getNodeByID(id);
                return new ADListItem(false,true, statusNode.getID(), statusNode.getName(),  statusNode.getAPIName(), "", 0);
            }
        }

        ADList list = ListFactory.getList(listID);
        return list.getListItemByID(id);
    }


    public int getReferenceType() throws AdminException
    {
        // Read from the resolved list, so it follows pulled and negative list ids.
        ADList list = ListFactory.getList(getListID());
        return list.getReferenceType();
    }


    public boolean isUserType()
    {
        return mUserType;
    }


    public void setUserType(boolean userType)
    {
        mUserType = userType;
    }


	public boolean isLongList() {
		try {
			// A list counts as long when its display type is 1; any lookup error gives false.
			return ListFactory.getList(this.getListID()).getDisplayType() == 1;
		} catch (AdminException e) {
		}
		return false;
	}

	private IDName[] getWhereUsedLifeCycleType() throws AdminException {
		// Collects every phase of every lifecycle first, then labels each one
		// "Name(ParentAPIName)" using its parent's API name.
		ADNodeList childNodeList = ADNodeList.newList();
		ADNodeList parentNodeList = ADLifeCycle.getLifeCycleNodeList();
		for (Iterator parentIter = parentNodeList.iterator(); parentIter.hasNext();) {
			ADLifeCycle superClassNode = (ADLifeCycle) parentIter.next();
			for(Iterator chileiter = superClassNode.getNodeIterator(); chileiter.hasNext();) {
				  ADNode node = (ADNode) chileiter.next();
				  childNodeList.add(node);
			 }
		}

		List values = new ArrayList();
		for (Iterator childIter = childNodeList.iterator(); childIter.hasNext();) {
			LifeCyclePhase classObj = (LifeCyclePhase) childIter.next();
			values.add(new IDName(classObj.getID(), classObj.getName() +
								  "(" + classObj.getParentNode().getAPIName() +
								  ")", classObj.getAPIName(), 0));
		}

		return (IDName[]) values.toArray(new IDName[0]);
	}

}
