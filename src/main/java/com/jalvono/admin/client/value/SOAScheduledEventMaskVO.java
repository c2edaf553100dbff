/*
 * Scheduled event mask that adds an event frequency property. The frequency is always read back as
 * an int but can be written as an IDName, an Integer or an int.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAScheduledEventMaskVO extends SOAGeneralEventMaskVO implements ISOAEventMask
{
	public static final PropertyID PROP_EVENT_FREQUENCY = PropertyID.ID_EVENT_FREQ;

	public SOAScheduledEventMaskVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
	{
		super(aAdminID, aName, aAPIName, aRank);
	}

	public int getFrequency()
	{
		// Conversion to int is done by AbstractNode whichever setter overload stored the value.
		return protectedGetPropertyValueAsInt(PROP_EVENT_FREQUENCY);
	}

	public void setFrequency(IDName value)
	{
		protectedSetPropertyValue(PROP_EVENT_FREQUENCY, value);
	}

    /**
     * The overload called is chosen by the argument's static type, so the Integer and int forms
     * reach different protectedSetPropertyValue overloads.
     */
    public void setFrequency(Integer value)
    {
       protectedSetPropertyValue(PROP_EVENT_FREQUENCY, value);
    }
    
    public void setFrequency(int value)
    {
       protectedSetPropertyValue(PROP_EVENT_FREQUENCY, value);
    }

}
