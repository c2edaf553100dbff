/*
 * Supplies the default validation rules for workflows, and subclasses override them per workflow
 * kind. validateAddStatus accepts a state type only if getPossibleStatusTypes offers it, so a
 * subclass that narrows that list also narrows what can be added. The remaining validate hooks
 * accept any input. getUserWildcards builds the wildcard users offered for a property from the
 * workflow's base class, and canCreate checks an object type before creation.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.List;

class BaseWorkflowValidator extends WorkflowValidator
{
	@Override
	boolean canAddStatus()
	{
		return true;
	}

	@Override
	void validateAddStatus(int type)
		throws AdminException
	{
		// For example, when getPossibleStatusTypes returns only type 2, a request for type 0
		// throws 20016.
		IDName[] possibleTypes = getPossibleStatusTypes();
		boolean found = false;
		for (int ii=0; ii < possibleTypes.length; ii++)
		{
			if (possibleTypes[ii].getID() == type)
			{
				found = true;
				break;
			}
		}

		if (! found)
		{
			throw new AdminException(20016, PCMessagesI18N.APDM_ADMIN_ADDNEWSTATUS);
		}
	}

	@Override
	void validateAddExitCriteria(int statusID, IDName[] exitCriteria)
		throws AdminException
	{
		// no validation needed
	}

	@Override
	void validateModify(int propID, IDName value)
		throws AdminException
	{
		// no validation needed
	}

	@Override
	void validateMatchingCriteria(IDName[] matchingCriteria)
		throws AdminException
	{
		// no validation needed
	}

	@Override
	int getDefaultUserPropertyID()
	{
		return 201;
	}

	@Override
	int getDefaultUserID()
	{
		return -10;
	}

	@Override
	IDName[] getPossibleStatusTypes()
		throws AdminException
	{
		return ListFactory.getList(3644).getIDNameList();
	}

	@Override
	List getUserWildcards(int wfId, int propertyID)
		throws AdminException
	{
		List array = new ArrayList();
		
		ADNode wfl = ADictionary.getInstance().getNodeByID(wfId);
		// The workflow must exist in the dictionary; its base class ID is read from property 53.
		int baseClassID = wfl.getPropIntValue(53);
		
		switch(propertyID)
		{
			case 208:
			case 213:
			case 230:
			case 231:
			case 257:
				// Properties 208, 213, 230, 231 and 257 get -11 and -12, then -67 unless the base
				// class is 12650, 3103 or 6145, then -9. For example, base class 3103 with
				// property 230 gives [-11, -12, -9]. Properties 218, 219 and 963 get only -9, and
				// any other property gets an empty list, never null.
				array.add(new IDName(-11, WildcardHelper.getValue(-11)));
				array.add(new IDName(-12, WildcardHelper.getValue(-12)));
				
				if (baseClassID != 12650 &&
					baseClassID != 3103 &&
					baseClassID != 6145)
				{
					array.add(new IDName(-67, WildcardHelper.getValue(-67)));
				}
				
				array.add(new IDName(-9, WildcardHelper.getValue(-9)));
				break;
				
			case 218:
			case 219:
			case 963:
				
				array.add(new IDName(-9, WildcardHelper.getValue(-9)));
				
				break;
			
		}
		
		return array;
	}

	/**
	 * Returns the wildcards assigned by default to newly created statuses; none for the base workflow.
	 */
	@Override
	List getUserWildcardsForCreate(int wfId, int propertyID)
		throws AdminException
	{
		return null;
	}

	static boolean canCreate(int objectType)
		throws AdminException
	{
		// Type 6145 is the only case that returns false. Any other type returns true if its
		// superclass resolves, and otherwise fails with 20119, which carries the type as text.
		if (objectType == 6145) {
			return false;
		}
		try {
			ADSuperClass.getADSuperClass(objectType);
			return true;
		} catch(AdminException e) {
			String name = Integer.toString(objectType);
			throw new AdminException(20119, PCMessagesI18N.ADMIN_CANNOT_CREATE, name);
		}
	}
}
