/*
 * Refreshes table-level caches on table events (ID 3). Action 1 invalidates one table of an object
 * in ObjectAgent and in the list cache, except when this server raised the event and the memory
 * patch covers that class and table. Action 10 removes a user context keyed by the session ID
 * carried in the event's object ID, and other actions are ignored.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.pc.cmserver.base.clientKey;
import com.jalvono.pc.cmserver.event.CMTableEvent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.AppServerId;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class EOTableHandler implements IEventOfficeHandler
{
	public final static transient ICMLogger LOG  = CMLogFactory.getLogger(EventOffice.class);
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	public int[] getEventIds()
	{
		return new int[] { 3 };
	}

	public void processEvent(CMBaseEvent event, EventOffice office)
	{
		CMTableEvent tEvent = (CMTableEvent)event;
		int action = event.getEventAction();

		if (action == 1)
		{
		  //skip the self, if it is modified
			if ((AppServerId.getId() == event.getAppServerID()) &&
					(BaseCache.useMemoryPatch(event.getCMObjectID().getObjClass(),tEvent.getTableID())))
			{
				// Both conditions must hold, so a remote event, or a local one on a table without
				// the memory patch, still goes on to invalidation.
				return;
			}
			CMObjectID id = tEvent.getCMObjectID();
			int tableID= tEvent.getTableID();
			if (DEBUG) LOG.debug("invalidate object table:" + id + "table " + tableID);
			ObjectAgent.invalidateTable(id, tableID);
			// Runs after the object table has been invalidated, and only for action 1.
			ListCacheManager.getInstance().invalidate(event);
		}
		else if (action == 10)
		{
			// The session ID is read from the event's CMObjectID, not from a separate event field.
			UserContextManager.getInstance().removeHashObject(new clientKey(event.getCMObjectID().getSessionId()));
		}
	}
}
