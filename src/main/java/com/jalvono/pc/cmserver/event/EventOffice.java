/*
 * A single dispatcher that routes events by type code to handlers registered in a static map.
 * sendEvent broadcasts an event on the cluster channel "sync_topic". processRemoteEvent handles
 * events arriving from that channel: admin events that carry a subject run under that subject,
 * program events update themselves, and all others go to the handler. An event whose type has no
 * registered handler is only logged at debug level.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.common.server.cluster.ClusterFactory;
import com.jalvono.common.server.cluster.EventChannel;
import com.jalvono.pc.cmserver.event.handlers.IEventOfficeHandler;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.event.ProgramEvent;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;

public class EventOffice
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(EventOffice.class);
    /**
     * Read once when the class loads, so a later change to the logger level does not update it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();


	private EventChannel cachesyncChannel;

	/**
	 * Created lazily by the first getInstance call, which also fetches the sync channel from the
	 * cluster.
	 */
	private static EventOffice m_instance = null;

	/**
	 * Static and keyed by type code with one handler per type; registering a type again replaces
	 * the earlier handler.
	 */
	private static Map m_handlers = new HashMap();

	private EventOffice()
	{
		this.cachesyncChannel = ClusterFactory.getCluster().getEventChannel("sync_topic");
	}

	public static EventOffice getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new EventOffice();
		}

		return m_instance;
	}

	/**
	 * Send a batch event.
	 */
	public static void sendEvent(CMBaseEvent event)
	{
		getInstance().send(event);
	}

	/**
	 * Send an event to cachesync channel.
	 */
	private void send(CMBaseEvent event)
	{
        try{
            cachesyncChannel.broadcast(event);
        }catch(Exception e){
            LOG.error("Caught error when broadcasting event to sync channel.", e);
            // Logged, then rethrown as the unchecked CMDebugException, so
            // CMBatchEvent.processEvents passes the failure on to its caller.
            throw new CMDebugException(e);
        }
    }

	public static void registerEventHandler(int[] eventIds, IEventOfficeHandler handler)
	{
		for (int ii = 0; ii < eventIds.length; ii++)
		{
			registerEventHandler(eventIds[ii], handler);
		}
	}

	public static void registerEventHandler(int eventId, IEventOfficeHandler handler)
	{
		m_handlers.put(new Integer(eventId), handler);
	}

	public void processEvent(CMBaseEvent event)
	{
		IEventOfficeHandler handler
			= (IEventOfficeHandler)m_handlers.get(new Integer(event.getEventType()));

		if (null == handler)
		{
			EventOffice.LOG.debug("Ignoring event. No Handler found for " + event.getEventType());
		}
		else
		{
			handler.processEvent(event, this);
		}
	}

	public void processRemoteEvent(CMBaseEvent event)
	{
		// Clears this thread's client context before any handling, so handlers never see a context
		// left over from earlier work.
		ThreadContext.setClientContext(null);
		if (event instanceof com.jalvono.admin.client.value.AdminEvent
			&& ((com.jalvono.admin.client.value.AdminEvent)event).getSubject() != null)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("Catch adminevent with subject.");
			}

			// The handler runs inside the server adapter's doAs with the event's own subject.
			ServerAdapter.getServerAdapter()
				.doAs(((AdminEvent)event).getSubject(), new ProcessAdminEvent(event));
		}
		else
		{
			int eventType = event.getEventType();

			if (LOG.isDebugEnabled())
			{
				LOG.debug("Process event: class name --> " + event.getClass().getName()
					+ ", type --> " + eventType + ", content --> " + event);
			}

			switch (eventType)
			{
			// Program update events call updateRemote instead of a handler; a CMAppException is
			// printed and otherwise ignored.
			case 9: // program update event
				try
				{
					((ProgramEvent) event).updateRemote();
				}
				catch (CMAppException exp)
				{
					// Ignore error.
					exp.printStackTrace();
				}
				break;

			default:
				processEvent(event);
			}
		}
	}

	class ProcessAdminEvent implements PrivilegedAction
	{
		private CMBaseEvent cmEvent;

		public ProcessAdminEvent(CMBaseEvent cmEvent)
		{
			this.cmEvent = cmEvent;
		}

		public Object run()
		{
			processAdminEvent(cmEvent);
			return null;
		}

		private void processAdminEvent(CMBaseEvent event)
		{
			EventOffice.this.processEvent(event);
		}
	}
}
