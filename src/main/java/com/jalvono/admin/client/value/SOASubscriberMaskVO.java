/*
 * Shared base for subscriber masks. Each property is kept as an AbstractNode value under the
 * PropertyID constants declared here. The links to one event mask and one event handler mask are
 * multi-valued properties used as single values: the setters write a one-element or empty array,
 * and the getters return the first element or null. Event type, object type and handler type can
 * be read but have no setter in this class. getOrder and getErrorHandlingRule are not defined
 * here. The synchronous subclass reads them from stored properties, and the asynchronous one
 * returns Integer.MAX_VALUE and null.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/*
 * Any property not supported by a particular subordinate class (synchronous and asynchronous masks)
 * must be handled accordingly in those classes (e.g., return null).
 */
public abstract class SOASubscriberMaskVO extends AbstractNode implements Serializable, ISOASubscriberMask
{

	public static final PropertyID PROP_NAME								= PropertyID.ID_NAME;
	public static final PropertyID PROP_API_NAME						= PropertyID.ID_APINAME;
	public static final PropertyID PROP_DESCRIPTION						= PropertyID.ID_DESCRIPTION;
	public static final PropertyID PROP_ENABLED							= PropertyID.ID_ENABLED;
	public static final PropertyID PROP_TRIGGER_TYPE					= PropertyID.ID_TRIGGER_TYPE;
	public static final PropertyID PROP_EVENT_MASK						= PropertyID.ID_EVENT_MASK;
	public static final PropertyID PROP_EVENT_TYPE						= PropertyID.ID_EVENT_TYPE;
	public static final PropertyID PROP_OBJECT_TYPE						= PropertyID.ID_OBJECTTYPE;
	public static final PropertyID PROP_EVENT_HANDLER_MASK				= PropertyID.ID_EVENT_HANDLER_MASK;
	public static final PropertyID PROP_HANDLER_TYPE					= PropertyID.ID_HANDLER_TYPE;
	public static final PropertyID PROP_EXECUTION_MODE					= PropertyID.ID_EXECUTION_MODE;

	/**
	 * @throws MetaDataException 
	 * 
	 */
	protected SOASubscriberMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank) throws MetaDataException
	{
		// Declares MetaDataException, so every subclass constructor must declare or handle it as
		// well.
		super(aAdminID, aName, aAPIName, aRank);
	}

	@Override
	public boolean isEnabled()
	{
		// The boolean form of the enabled property, converted by AbstractNode.
		return protectedGetPropertyValueAsBool(PROP_ENABLED);
	}

	@Override
	public IDName getEnabled()
	{
		// The raw IDName behind isEnabled, for callers that need its ID.
		return protectedGetPropertyValue(PROP_ENABLED);
	}

	public void setEnabled(boolean enabled)
	{
		protectedSetPropertyValue(PROP_ENABLED, enabled);
	}

	@Override
	public IDName getTriggerType()
	{
		return protectedGetPropertyValue(PROP_TRIGGER_TYPE);
	}

	public void setTriggerType(IDName value)
	{
		protectedSetPropertyValue(PROP_TRIGGER_TYPE, value);
	}

  @Override
  public IDName getEventMask()
  {
    // Example: a stored [M1] returns M1, and an empty or null array returns null.
    IDName[] eventTypes = protectedGetPropertyValues(PROP_EVENT_MASK);
    if (null == eventTypes || eventTypes.length == 0)
          return null; // no value set
    else
          return eventTypes[0]; // return 1st element in the array
  }

  public void setEventMask(IDName values)
  {
    // Clearing stores an empty array rather than null, which getEventMask reports as null.
    if (null != values)
          protectedSetPropertyValues(PROP_EVENT_MASK, new IDName[]{values});
    else
    protectedSetPropertyValues(PROP_EVENT_MASK, new IDName[]{});   // set empty value if no type is specified
  }

  @Override
  public IDName getEventType()
  {
		// Read as a single value, unlike the array-backed event mask. This class has no setter for
		// it.
		return protectedGetPropertyValue(PROP_EVENT_TYPE);
	}

	@Override
	public IDName getObjectType()
	{
		// Read-only in this class; the value comes only from the loaded node.
		return protectedGetPropertyValue(PROP_OBJECT_TYPE);
	}

  @Override
  public IDName getEventHandlerMask()
  {
    // Uses the same first-element rule as getEventMask: no value or an empty array gives null.
    IDName[] eventTypes = protectedGetPropertyValues(PROP_EVENT_HANDLER_MASK);
    if (null == eventTypes || eventTypes.length == 0)
          return null; // no value set
    else
          return eventTypes[0]; // return 1st element in the array
  }

  public void setEventHandlerMask(IDName values)
  {
    // Mirrors setEventMask: a non-null link is wrapped in a one-element array, and null stores an
    // empty array.
    if (null != values)
          protectedSetPropertyValues(PROP_EVENT_HANDLER_MASK, new IDName[]{values});
    else
    protectedSetPropertyValues(PROP_EVENT_HANDLER_MASK, new IDName[]{});   // set empty value if no type is specified
  }

	@Override
	public IDName getEventHandlerType()
	{
		// Read-only handler type, stored as a single IDName under PropertyID.ID_HANDLER_TYPE.
		return protectedGetPropertyValue(PROP_HANDLER_TYPE);
	}

	@Override
	public IDName getExecutionMode()
	{
		return protectedGetPropertyValue(PROP_EXECUTION_MODE);
	}

	public void setExecutionMode(IDName value)
	{
		// SOASynchronousSubscriberMaskVO overrides this setter and writes the same property.
		protectedSetPropertyValue(PROP_EXECUTION_MODE, value);
	}
	
}
