/*
 * Subscriber mask that runs in a set order and has an error handling rule. It adds
 * PropertyID.ID_ORDER and PropertyID.ID_ERROR_HANDLING_RULE to the inherited properties, and it
 * supplies the getOrder and getErrorHandlingRule values that the asynchronous mask fixes at
 * Integer.MAX_VALUE and null.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOASynchronousSubscriberMaskVO extends SOASubscriberMaskVO
{
	public static final PropertyID PROP_ORDER							= PropertyID.ID_ORDER;
	public static final PropertyID PROP_ERROR_HANDLING_RULE				= PropertyID.ID_ERROR_HANDLING_RULE;
	
	/**
	 * @throws MetaDataException 
	 * 
	 */
	public SOASynchronousSubscriberMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank) throws MetaDataException
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

   @Override
	public int getOrder()
	{
		// Gives the stored order as an int, converted by AbstractNode. The asynchronous subclass
		// returns Integer.MAX_VALUE here instead.
		return protectedGetPropertyValueAsInt(PROP_ORDER);
	}

	public void setOrder(int value)
	{
		protectedSetPropertyValue(PROP_ORDER, value);
	}

	@Override
	public IDName getExecutionMode()
	{
		// Reads the same PROP_EXECUTION_MODE property that the superclass getter uses.
		return protectedGetPropertyValue(PROP_EXECUTION_MODE);
	}

	@Override
	public void setExecutionMode(IDName value)
	{
		protectedSetPropertyValue(PROP_EXECUTION_MODE, value);
	}

	@Override
	public IDName getErrorHandlingRule()
	{
		// Returns the stored rule, which the asynchronous subscriber mask never has.
		return protectedGetPropertyValue(PROP_ERROR_HANDLING_RULE);
	}

	public void setErrorHandlingRule(IDName value)
	{
		protectedSetPropertyValue(PROP_ERROR_HANDLING_RULE, value);
	}
		
}
