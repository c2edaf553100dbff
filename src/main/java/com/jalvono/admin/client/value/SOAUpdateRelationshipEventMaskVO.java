/*
 * Event mask for relationship updates that holds source and target object types as two
 * multi-valued properties. Arrays are passed through as they are, without the single-value
 * wrapping used for event type.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAUpdateRelationshipEventMaskVO extends SOAGeneralEventMaskVO implements ISOAEventMask
{
	public static final PropertyID PROP_SOURCE_OBJECT_TYPE = PropertyID.ID_SOURCE_OBJECT_TYPE;
	public static final PropertyID PROP_TARGET_OBJECT_TYPE = PropertyID.ID_TARGET_OBJECT_TYPE;

	public SOAUpdateRelationshipEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	public IDName[] getSourceObjectTypes()
	{
		// Gives all stored source object types, not just the first as getEventType does.
		return protectedGetPropertyValues(PROP_SOURCE_OBJECT_TYPE);
	}

	public void setSourceObjectTypes(IDName[] values)
	{
		protectedSetPropertyValues(PROP_SOURCE_OBJECT_TYPE, values);
	}

	public IDName[] getTargetObjectTypes()
	{
		return protectedGetPropertyValues(PROP_TARGET_OBJECT_TYPE);
	}

	public void setTargetObjectTypes(IDName[] values)
	{
		// Replaces the whole target list with the given array.
		protectedSetPropertyValues(PROP_TARGET_OBJECT_TYPE, values);
	}
}
