/*
 * Sets -22 as the default user ID and keeps the inherited default user property ID. For properties
 * 208, 213, 230, 231 and 257, it appends two extra wildcards.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.WildcardHelper;

import java.util.List;

class PackageWorkflowValidator extends BaseWorkflowValidator
{

	@Override
	int getDefaultUserID() 
	{
		return -22;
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
    			// -4 is added after the default user, so the list ends with -22 and then -4.
    			retValue.add(new IDName(-4, WildcardHelper.getValue(-4)));
    			break;
    	}

    	return retValue;
    }

}
