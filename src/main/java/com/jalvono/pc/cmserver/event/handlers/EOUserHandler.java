/*
 * Handles user events (ID 12). Only action 1 is acted on, marking the named user's session as
 * terminated in UserContextManager, and every other action is ignored.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.pc.cmserver.event.CMUserEvent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.event.CMBaseEvent;

public class EOUserHandler implements IEventOfficeHandler
{
	public EOUserHandler()
	{
		super();
	}

	public int[] getEventIds()
	{
		return new int[] { 12 };
	}

	public void processEvent(CMBaseEvent event, EventOffice office)
	{
		int eventAction = event.getEventAction();
		if (eventAction == 1)
		{
			// found logged in same-username event... tell console to terminate user
			CMUserEvent userEvent = (CMUserEvent) event;
			// The user name and session ID both come from the CMUserEvent, so an action 1 event of
			// any other type fails the cast.
			UserContextManager.getInstance().setTerminated(userEvent.getUserName(), userEvent.getSessionID());
		}
	}
}
