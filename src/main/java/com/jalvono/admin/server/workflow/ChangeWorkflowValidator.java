/*
 * Extends the base workflow validator with wildcard users derived from the classes the workflow
 * matches on. getUserWildcards starts from the base list and appends the IDs from
 * getDefaultUserIDs. Those IDs come from the workflow's matching criteria: -10, -21 and -35
 * depending on whether a criterion names a superclass, class 1450, class 10516 or another class.
 * Newly created statuses get wildcards -21 and -35 whatever the workflow or property.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ChangeWorkflowValidator extends BaseWorkflowValidator
{
	@Override
	List getUserWildcards(int wfId, int propertyID)
		throws AdminException
	{
		// The base method builds a new ArrayList on each call, so appending to it here does not
		// affect other callers.
		List wildcards = super.getUserWildcards(wfId, propertyID);
		
		IntArray defWFUserId = getDefaultUserIDs(wfId);
		
		switch(propertyID)
		{
			case 208:
			case 213:
			case 230:
			case 231:
			case 257:
				{
				// For this group the class-derived IDs follow the base list's final -9 entry.
				IntIterator iter = defWFUserId.iterator();
				while (iter.hasNext())
				{
					int id = iter.next();
					wildcards.add(new IDName(id, WildcardHelper.getValue(id)));
				}
				}
				break;
				
			case 218:
			case 219:
			case 963:
				{
				// For example, property 219 with a single criterion on class 1450 gives [-9, -21,
				// -11, -12, -67], because here -11, -12 and -67 are added whatever the base class.
				IntIterator iter = defWFUserId.iterator();
				while (iter.hasNext())
				{
					int id = iter.next();
					wildcards.add(new IDName(id, WildcardHelper.getValue(id)));
				}
				wildcards.add(new IDName(-11, WildcardHelper.getValue(-11)));
				wildcards.add(new IDName(-12, WildcardHelper.getValue(-12)));
				wildcards.add(new IDName(-67, WildcardHelper.getValue(-67)));
				}
				break;
			
		}
		
		return wildcards;
	}

	/**
	 * ChangeWorkflowValidator=>Returns the wildcards assigned by default to newly created statuses.
	 */
	@Override
	List getUserWildcardsForCreate(int wfId, int propertyID)
		throws AdminException{

		List wildcards = new ArrayList();
		wildcards.add(new IDName(-21, WildcardHelper.getValue(-21)));
		wildcards.add(new IDName(-35, WildcardHelper.getValue(-35)));
		return wildcards;

	}

	IntArray getDefaultUserIDs(int wfId)
    {
        IntArray ret = new IntArray();
		// A superclass criterion sets all three flags, and a subclass is resolved to its class
		// node before the class ID is compared. The result is a subset of -10, -21 and -35, in
		// that order, with no repeats; for example, criteria on class 1450 and one other class
		// give [-10, -21].
		boolean eco = false, mco = false, pco = false;
		try
		{
			ADWorkFlow wf = (ADWorkFlow)ADictionary.findNodeByID(wfId);
			List list = wf.getMatchingCriteriaNodeList();
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				ADBaseCriteriaNode node = (ADBaseCriteriaNode)iter.next();
                int classID = node.getClassID();

				// a superclass criterion enables every approver wildcard
				AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);
				if (clazz instanceof ADSuperClass)
				{
					eco = true;
					mco = true;
					pco = true;
					continue;
				}
				ADClass cls = null;
				if (clazz instanceof ADSubClass)
				{
					cls = ((ADSubClass)clazz).getClassNode();
				}
				else
				{
					cls = (ADClass)clazz;
				}

				if (cls.getID() == 1450)
					mco = true;
				else if (cls.getID() == 10516)
					pco = true;
				
				// others
				else
					eco = true;
			}
			// IDs are added only after the loop finishes, so an exception while reading the
			// criteria returns an empty array.
			if (eco) ret.add(-10);
			if (mco) ret.add(-21);
			if (pco) ret.add(-35);
		}
		catch(Exception e){}
		
        return ret;  
    }
}
