/*
 * Keeps object caches in step with object events (ID 2). Except for one skipped case, the list
 * cache is invalidated for every event. The action then decides whether the object is removed from
 * ObjectAgent (2), invalidated (1, 5, 9) or left alone (4), and any other action fails an
 * assertion.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.AppServerId;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class EOObjectHandler implements IEventOfficeHandler
{
	/**
	 * Logs under the EventOffice logger, and DEBUG is read only once, when the class loads.
	 */
	public final static transient ICMLogger LOG  = CMLogFactory.getLogger(EventOffice.class);
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	public void processEvent(CMBaseEvent event, EventOffice office)
	{
		//skip the self because I've already has it in the cache.
		if ((AppServerId.getId() == event.getAppServerID()) &&
				(event.getEventAction() == 1) &&
				(BaseCache.useMemoryPatch(event.getCMObjectID().getObjClass())))
		{
			return;
		}
		// Reached by every event not skipped above, for example a local action 1 on a class
		// without the memory patch, or any remote event. It runs before the switch, so action 4
		// also clears list cache entries.
		ListCacheManager.getInstance().invalidate(event);

		CMObjectID id;
		switch (event.getEventAction())
		{
			case 2:
				id = ((CMObjectEvent) event).getCMObjectID();
				if (DEBUG) LOG.debug("delete object:" + id);
				ObjectAgent.removeObject(id);
				break;
			case 4:
				break;
			case 1:
			case 5: // run into here when memory patch invalidate the object
			case 9:
				id = ((CMObjectEvent) event).getCMObjectID();
				if (DEBUG) LOG.debug("invalidate object:" + id);
				ObjectAgent.invalidate(id);
				break;
			default:
					// Any action other than 1, 2, 4, 5 and 9 is reported through the assertion,
					// after the list cache has already been invalidated.
					Asserts.asserts(false, "invalid event action: " + event.getEventAction());
		}
	}

	public int[] getEventIds()
	{
		return new int[] { 2 };
	}
}
