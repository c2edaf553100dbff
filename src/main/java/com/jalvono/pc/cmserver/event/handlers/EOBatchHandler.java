/*
 * Unpacks a batch event (ID 1) and sends each child back through the EventOffice, so every child
 * reaches the handler registered for it.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.event.CMBatchEvent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.event.CMBaseEvent;

public class EOBatchHandler implements IEventOfficeHandler
{

	public void processEvent(CMBaseEvent event, EventOffice office)
	{
		// The count is read once before the loop, so removeEvent is called exactly that many
		// times.
		int childSize = ((CMBatchEvent)event).getEventCount();
		for (int i = 0; i < childSize; i++)
		{
			CMBaseEvent childEvent = ((CMBatchEvent)event).removeEvent();
			office.processEvent(childEvent);
		}
	}

	public int[] getEventIds()
	{
		return new int[] { 1 };
	}
}
