/*
 * Base event mask that stores enabled, category and event type as AbstractNode properties. Event
 * type is kept as a multi-valued property but exposed as one IDName: setEventType writes a
 * one-element or empty array, and getEventType reads back the first element. Object type and
 * workflow are always null here; subclasses override them where a mask has those properties.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAGeneralEventMaskVO extends AbstractNode implements ISOAEventMask
{
	public static final PropertyID PROP_NAME = PropertyID.ID_NAME;
	public static final PropertyID PROP_API_NAME = PropertyID.ID_APINAME;
	public static final PropertyID PROP_DESCRIPTION = PropertyID.ID_DESCRIPTION;
	public static final PropertyID PROP_ENABLED = PropertyID.ID_ENABLED;
	public static final PropertyID PROP_EVENT_MASK_CATEGORY = PropertyID.ID_EVENT_MASK_CATEGORY;
	public static final PropertyID PROP_EVENT_TYPE = PropertyID.ID_EVENT_TYPE;

	public SOAGeneralEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	@Override
	public boolean isEnabled()
	{
		return protectedGetPropertyValueAsBool(PROP_ENABLED);
	}

   /* (non-Javadoc)
    * @see com.jalvono.admin.client.value.ISOAEventMask#getEnabled()
	 */
	@Override
	public IDName getEnabled()
	{
		return protectedGetPropertyValue(PROP_ENABLED);
	}

	public void setEnabled(boolean enabled)
	{
      protectedSetPropertyValue(PROP_ENABLED, enabled);
	}

	@Override
	public IDName getEventMaskCategory()
	{
		return protectedGetPropertyValue(PROP_EVENT_MASK_CATEGORY);
	}

	@Override
	public IDName getEventType()
	{
		// Example: a stored [A, B] returns A, and a null or empty array returns null.
		IDName[] eventTypes = protectedGetPropertyValues(PROP_EVENT_TYPE);
		if (null == eventTypes || eventTypes.length == 0)
			return null; // no value set
		else
			return eventTypes[0]; // return 1st element in the array
	}

	public void setEventType(IDName type)
	{
		// Clearing writes an empty array rather than null, and getEventType then reports null
		// through its length check.
		if (null != type)
			protectedSetPropertyValues(PROP_EVENT_TYPE, new IDName[]{type});
		else
			protectedSetPropertyValues(PROP_EVENT_TYPE, new IDName[]{});	// set empty value if no type is specified
	}
	
   @Override
   public IDName getObjectType()
   {
      // General masks have no object type; SOAObjectGeneralEventMaskVO overrides this to read
      // PropertyID.ID_OBJECTTYPE.
      return null;
   }


   @Override
   public IDName getWorkflow()
   {
      // No workflow applies to a general mask, so callers get null through the ISOAEventMask
      // interface.
      return null;
   }
}
