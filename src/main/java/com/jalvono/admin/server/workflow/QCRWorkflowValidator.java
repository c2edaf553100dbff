/*
 * Reports 332 as the default user property ID and -24 as the default user ID. It adds wildcards on
 * top of the base list: only the default user for properties 208, 213, 230, 231 and 257, and -11,
 * -12 and -67 followed by the default user for properties 218, 219 and 963.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.WildcardHelper;

import java.util.List;

class QCRWorkflowValidator extends BaseWorkflowValidator
{

    @Override
    int getDefaultUserPropertyID()
    {
        return 332;
    }
    
    @Override
    int getDefaultUserID() 
    {
    	return -24;
    }
    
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
    			retValue.add(new IDName(getDefaultUserID(), WildcardHelper.getValue(getDefaultUserID())));
    			break;
    			
    		case 218:
    		case 219:
    		case 963:
    			retValue.add(new IDName(-11, WildcardHelper.getValue(-11)));
    			retValue.add(new IDName(-12, WildcardHelper.getValue(-12)));
    			retValue.add(new IDName(-67, WildcardHelper.getValue(-67)));
    			retValue.add(new IDName(getDefaultUserID(), WildcardHelper.getValue(getDefaultUserID())));
    			break;
    	}

    	return retValue;
    }

}
