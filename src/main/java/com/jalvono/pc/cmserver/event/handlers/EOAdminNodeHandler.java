/*
 * Applies administration changes carried by admin events (ID 5) to local caches, and each event
 * action selects one refresh. These are node, attribute-order or subtree invalidation in
 * ADictionary, admin version increments, a login flag switch, clearing the currency conversion
 * cache, a full dictionary reload, subscriber reindexing, or invalidating an admin list through an
 * AdminSession bean. Actions outside 0 to 10 are ignored.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.ldap.CachingDirServiceFactory;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.currency.CCCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.ejb.InitialContextHolder;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class EOAdminNodeHandler implements IEventOfficeHandler
{
	public static final transient ICMLogger LOG  = CMLogFactory.getLogger(EOAdminNodeHandler.class);
	/**
	 * Read once when the class loads, so later log level changes do not turn these debug lines on
	 * or off.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	public int[] getEventIds()
	{
		return new int[] { 5 };
	}

	public void processEvent(CMBaseEvent event, EventOffice office)
	{
		int action = event.getEventAction();
		// Every event routed here is cast to AdminEvent, even for actions that never use the admin
		// ID.
		AdminID adminID = ((AdminEvent)event).getAdminID();
		switch (action)
		{
			case 0:
				ADictionary.invalidateNode(adminID);
				if (adminID.getObjectID() == 2000007328)
				{ //if we get notification that LDAPServer node is changed
				  //invalidate the cached server details.
					DirServiceFactory.setRawLDAPConfigData(null);
					if (DEBUG) LOG.debug("EOAdminNodeHandler.processEvent - Current Thread id :" + Thread.currentThread().getId());
					// Runs only for that one node ID; every other node gets just the dictionary
					// invalidation above.
					CachingDirServiceFactory.reset();
				}
			break;

			case 1:
				// Here the admin ID's object ID serves as a class ID, so only that class's admin
				// version is incremented.
				int classID = adminID.getObjectID();
				ADictionary.getInstance().incAdminVersion(classID);
			break;

			case 2:
				ADictionary.getInstance().incAllAdminVersion();
				// Besides incrementing every admin version, this also drops the whole object
				// cache.
				ObjectAgent.resetCache();
			break;

			case 3:
				if (DEBUG) LOG.debug("*** got CMBaseEvent.ADMIN_CURRENCY_CONVERSION_CHANGE ");
				CCCache.getInstance().clearCache();
			break;

			case 4:
				try
				{
					// The session bean is looked up and created again for each event. A failure is
					// printed, and the event is then dropped.
					AdminSessionHome home = (AdminSessionHome)InitialContextHolder.getInitialContext()
				   								.lookup("com.jalvono.admin.server.AdminSession");
					AdminSession m_adminSession = home.create();
					m_adminSession.invalidateList(-12345L,adminID.getObjectID(),
												 ((AdminEvent)event).getEventAdminList());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			break;

			case 5:
				ADictionary.getInstance().setLoginFlag(true);
			break;

			case 6:
				ADictionary.getInstance().setLoginFlag(false);
			break;

			case 7:
			   ADictionary.invalidateAttributeOrder(adminID);
			break;

			case 8:
				ADictionary.invalidateSubtree(adminID);
			break;

			case 9:
					try
					{
						ADInitLoad initLoad = new ADInitLoad();
						initLoad.reload();
					}
					catch (Exception e)
					{
						// Unlike action 4, a reload failure is rethrown as a RuntimeException that
						// carries the cause's message, so the caller sees it.
						throw new RuntimeException("Exception is reload - please try again " + e.getMessage());
					}
			break;

            case 10:
                ADictionary.reindexEventSubscribers(adminID);
            break;

		}
	}
}
