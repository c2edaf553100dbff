/*
 * Registers the event handlers with the EventOffice at module startup, each under the event IDs
 * that its getEventIds reports.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.platform.util.IModuleStartup;

public class EventModuleStartup implements IModuleStartup
{
	public void doStartup()
	{
	    // These handlers cover event IDs 1, 2, 3, 4, 5, 7, 9, 12 and 14, one ID per handler.
	    registerHandlers( new IEventOfficeHandler[]{ new EOBatchHandler(),
	    											 new EOObjectHandler(),
	    											 new EOTableHandler(),
	    											 new EOArmageddonHandler(),
	    											 new EOAdminNodeHandler(),
	    											 new EOAclHandler(),
	    											 new EOPEHandler(),
	    											 new EOUserHandler(),
	    											 new EONotificationHandler(),
	    											} );
	}
	public void registerHandlers(IEventOfficeHandler[] handlers)
	{
		for (int ii = 0; ii < handlers.length; ii++)
		{
			// Registration goes through a static EventOffice method, so no office instance is
			// needed here.
			EventOffice.registerEventHandler(handlers[ii].getEventIds(), handlers[ii]);
		}
	}
}
