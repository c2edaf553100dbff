/*
 * Narrows workflow validation for attachment workflows: no status can be added, and only state
 * type 2 is offered as a possible status type.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.list.ListFactory;

class AttachmentWorkflowValidator extends BaseWorkflowValidator
{
	@Override
	boolean canAddStatus()
	{
		return false;
	}

	@Override
	void validateAddExitCriteria(int statusID, IDName[] exitCriteria)
		throws AdminException
	{
		// no validation needed
	}

	@Override
	IDName[] getPossibleStatusTypes()
		throws AdminException
	{
		int[] possibleTypeIDs = {
			2
		};

		IDName[] types = new IDName[possibleTypeIDs.length];

		// The label for each offered type comes from list 3644, the same list whose full contents
		// the base validator offers.
		ADList stateTypeList = ListFactory.getList(3644);
		for (int ii=0; ii < possibleTypeIDs.length; ii++)
		{
			types[ii] = new IDName(possibleTypeIDs[ii], stateTypeList.getListItemValueByID(possibleTypeIDs[ii]));
		}
		return types;
	}
}
