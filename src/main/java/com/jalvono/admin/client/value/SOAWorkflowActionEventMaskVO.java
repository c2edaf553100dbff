/*
 * Workflow event mask that adds a single action, read and written as one IDName under
 * PropertyID.ID_ACTION.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAWorkflowActionEventMaskVO extends SOAWorkflowGeneralEventMaskVO implements ISOAEventMask
{
	public static final PropertyID PROP_ACTION = PropertyID.ID_ACTION;

	public SOAWorkflowActionEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	public IDName getAction()
	{
		return protectedGetPropertyValue(PROP_ACTION);
	}

	public void setAction(IDName values)
	{
		// Despite the plural parameter name, this stores one IDName, not an array.
		protectedSetPropertyValue(PROP_ACTION, values);
	}

}
