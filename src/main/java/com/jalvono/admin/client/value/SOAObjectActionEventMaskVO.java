/*
 * Object event mask that adds a single-valued action, stored under PropertyID.ID_ACTION. Object
 * type, event type and enabled state are inherited.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAObjectActionEventMaskVO extends SOAObjectGeneralEventMaskVO implements ISOAEventMask
{
	public static final PropertyID PROP_ACTION = PropertyID.ID_ACTION;

	public SOAObjectActionEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	public IDName getAction()
	{
		return protectedGetPropertyValue(PROP_ACTION);
	}

	public void setAction(IDName value)
	{
		// Stores the IDName as given; passing null is left to AbstractNode's handling.
		protectedSetPropertyValue(PROP_ACTION, value);
	}
}
