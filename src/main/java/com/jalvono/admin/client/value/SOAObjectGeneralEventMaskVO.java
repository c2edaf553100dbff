/*
 * Event mask bound to an object type. It replaces the parent's null object type with the stored
 * PropertyID.ID_OBJECTTYPE value, while workflow stays null.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAObjectGeneralEventMaskVO extends SOAGeneralEventMaskVO implements ISOAEventMask
{
	public static final PropertyID PROP_OBJECT_TYPE = PropertyID.ID_OBJECTTYPE;

	public SOAObjectGeneralEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	@Override
	public IDName getObjectType()
	{
		// Overrides the parent's fixed null so that object-based masks report their configured
		// object type.
		return protectedGetPropertyValue(PROP_OBJECT_TYPE);
	}

	public void setObjectType(IDName value)
	{
		protectedSetPropertyValue(PROP_OBJECT_TYPE, value);
	}

   @Override
   public IDName getWorkflow()
   {
      return null;
   }
}
