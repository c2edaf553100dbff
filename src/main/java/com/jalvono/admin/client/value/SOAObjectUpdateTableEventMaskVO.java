/*
 * Object event mask that also holds a list of table names as a multi-valued property.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAObjectUpdateTableEventMaskVO extends SOAObjectGeneralEventMaskVO implements ISOAEventMask
{

	public static final PropertyID PROP_TABLE_NAME = PropertyID.ID_TABLE_NAME;

	public SOAObjectUpdateTableEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	public IDName[] getTables()
	{
		return protectedGetPropertyValues(PROP_TABLE_NAME);
	}

	/*
	 * Sets the table names of this mask.
	 */
	public void setFromStatuses(IDName[] values)
	{
		// Writes the array unchanged to PROP_TABLE_NAME, the same property getTables returns, so
		// reading back gives these tables.
		protectedSetPropertyValues(PROP_TABLE_NAME, values);
	}

}
