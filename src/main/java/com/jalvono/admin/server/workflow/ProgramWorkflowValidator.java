/*
 * Changes three parts of BaseWorkflowValidator: exit criteria checks are disabled, the default
 * user ID becomes -9, and status types are limited to a fixed subset.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.list.ListFactory;

class ProgramWorkflowValidator extends BaseWorkflowValidator
{
	/**
	 * The empty body accepts any exit criteria without running the base checks.
	 */
	@Override
	void validateAddExitCriteria(int statusID, IDName[] exitCriteria) throws AdminException
	{
	}
	
	
    @Override
    int getDefaultUserID() 
    {
    	return -9;
    }
    

    /** 
     * Restricts the status types of a program workflow to a fixed subset
     * of the state type list.
     * @see com.jalvono.admin.server.workflow.BaseWorkflowValidator#getPossibleStatusTypes()
     */
	@Override
	IDName[] getPossibleStatusTypes() throws AdminException 
	{
        // The selected items are looked up by ID in list 3644; each returned IDName pairs the ID
        // with that list's value for it, in the order 0, 2, 4, 5.
        int possibleTypeIDs[] = {0, 2, 4, 5};
        IDName [] types = new IDName[possibleTypeIDs.length];
        
        ADList stateTypeList = ListFactory.getList(3644);
        for (int ii = 0; ii < possibleTypeIDs.length; ++ii)
        {
            types[ii] = new IDName(possibleTypeIDs[ii], 
            			stateTypeList.getListItemValueByID(possibleTypeIDs[ii]));
        }
        
		return types;
	}

}
