/*
 * Handles event ID 4 by resetting the whole ObjectAgent cache, whatever the event's action or
 * content.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.event.CMBaseEvent;

public class EOArmageddonHandler implements IEventOfficeHandler
{

	public int[] getEventIds()
	{
		return new int[] { 4 };
	}

	public void processEvent(CMBaseEvent event, EventOffice office)
	{
		ObjectAgent.resetCache();
	}
}
