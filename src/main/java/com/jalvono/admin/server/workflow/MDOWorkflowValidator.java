/*
 * Supplies 792 as the default user property ID and -56 as the default user ID to
 * BaseWorkflowValidator. For properties 208, 213, 230, 231 and 257, it appends that default user
 * as a wildcard after the base list.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.WildcardHelper;

import java.util.List;

public class MDOWorkflowValidator extends BaseWorkflowValidator
{

	@Override
	int getDefaultUserPropertyID()
	{
		return 792;
	}
	
	@Override
	int getDefaultUserID()
	{
		return -56;
	}
	
    /** 
     * Overridden to add the default user wild card
     * @see com.jalvono.admin.server.workflow.WorkflowValidator#getUserWildcards(int, int)
     */
    @Override
    List getUserWildcards(int objectType, int propertyID) throws AdminException
    {
    	List retValue = super.getUserWildcards(objectType, propertyID);
    	
    	// Every other property ID gets the base wildcard list unchanged.
    	switch (propertyID)
    	{
    		case 208:
    		case 213:
    		case 230:
    		case 231:
    		case 257:
    			retValue.add(new IDName(getDefaultUserID(), WildcardHelper.getValue(getDefaultUserID())));
    			break;
    	}

    	return retValue;
    }
}
