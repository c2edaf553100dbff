/*
 * Reports 331 as the default user property ID and -23 as the default user ID. It extends the base
 * wildcard list for two groups of property IDs: one group gets only the default user, and the
 * other gets fixed wildcards plus the default user.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.WildcardHelper;

import java.util.List;

class PSRWorkflowValidator extends BaseWorkflowValidator
{

    /** 
     * @see com.jalvono.admin.server.workflow.BaseWorkflowValidator#getDefaultUserPropertyID()
     */
    @Override
    int getDefaultUserPropertyID()
    {
        return 331;
    }
    
    @Override
    int getDefaultUserID() 
    {
    	return -23;
    }
    
    /** 
     * Overridden to add PSR-specific user wild cards
     * @see com.jalvono.admin.server.workflow.WorkflowValidator#getUserWildcards(int, int)
     */
    @Override
    List getUserWildcards(int objectType, int propertyID) throws AdminException
    {
    	List retValue = super.getUserWildcards(objectType, propertyID);
    	
    	switch (propertyID)
    	{
    		case 208:
    		case 213:
    		case 230:
    		case 231:
    		case 257:
    			// For properties 208, 213, 230, 231 and 257, only the default user -23 is appended
    			// to the base entries.
    			retValue.add(new IDName(getDefaultUserID(), WildcardHelper.getValue(getDefaultUserID())));
    			break;
    			
    		case 218:
    		case 219:
    		case 963:
    			// For properties 218, 219 and 963, the entries are appended after the base ones in
    			// the order -11, -12, -67, then the default user -23.
    			retValue.add(new IDName(-11, WildcardHelper.getValue(-11)));
    			retValue.add(new IDName(-12, WildcardHelper.getValue(-12)));
    			retValue.add(new IDName(-67, WildcardHelper.getValue(-67)));
    			retValue.add(new IDName(getDefaultUserID(), WildcardHelper.getValue(getDefaultUserID())));
    			break;
    	}

    	return retValue;
    }

}
