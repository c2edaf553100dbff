/*
 * Receives JMS object messages carrying a CMSubscriptionMessage and processes each one under the
 * user name and session ID of its action event, through ServerAdapter.doAsForSubscription and the
 * ProcessSubscription action. For event type 0 the action sets a SUBSCRIPTION_TRIGGERED flag in
 * the thread context. It then hands the event to the handler registered for the subscriber's class
 * in a static map, or else to the subscriber's route session, and removes the flag afterwards.
 * Failures at either level are written to both loggers with publisher and subscriber details and
 * are not rethrown.
 */
package com.jalvono.pc.cmserver.subscription;

import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.ejb.BaseMessageDrivenBean;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * An MDBean used for processing subscription events.
 */
public class SubscriptionMDBean extends BaseMessageDrivenBean implements
		MessageListener
{
	private static final transient ICMLogger agileLogger = CMLogFactory
			.getLogger(SubscriptionMDBean.class);
	private static final transient ICMLogger jmsMessageLogger = CMLogFactory
			.getLogger("JMSMessageLogger");

	private static final String prefixLogMessage = " <Subscription Subsystem> ";

	/**
	 * Shared by all bean instances and keyed by the subscriber's class ID as a decimal string, so
	 * a handler for class 17544 must be registered under "17544".
	 */
	private static Map m_msgHandlers = new HashMap();

	/**
	 * Uses put, so a second registration for the same class name replaces the first.
	 */
	public static void registerSubscriptionMessageHandler(
			String className, SubscriptionMessageHandler handler)
	{
		m_msgHandlers.put(className, handler);
	}

	public void onMessage(final Message msg)
	{
		if (isDebugEnabled())
		{
			debug("Received message from JMS server.");
		}
		final ObjectMessage om = (ObjectMessage) msg;
		// Stays null if getObject fails, in which case the error text carries only the
		// "Subscription detail :" header.
		CMSubscriptionMessage event = null;
		try
		{
			event = (CMSubscriptionMessage) om.getObject();
			if (isDebugEnabled())
			{
				debug("Trying to process the subscription message.");
			}
			// The PrivilegedAction runs with the identity of the user and session that raised the
			// event.
			ServerAdapter.getServerAdapter().doAsForSubscription(
					event.getActionEvent().getUserName(),
					event.getActionEvent().getSessionID(),
					new ProcessSubscription(event));
		}
		catch (JMSException ex)
		{
			// The error is logged and onMessage returns normally.
			error(getSubscriptionDetails(event) + ". Reason : " + ex.getMessage(), ex);
		}
		catch (Throwable t)
		{
			error(getSubscriptionDetails(event) + ". Reason : " + t.getMessage(), t);
		}
	}

	/**
	 * Holds the event for the deferred run() call and always returns null.
	 */
	private class ProcessSubscription implements PrivilegedAction
	{

		private CMSubscriptionMessage cmEvent = null;

		public ProcessSubscription(CMSubscriptionMessage cmEvent)
		{
			this.cmEvent = cmEvent;
		}

		public Object run()
		{
			processSubscriptionMessage(cmEvent);
			return null;
		}

		private void processSubscriptionMessage(CMSubscriptionMessage event)
		{
			int eventType = event.getActionEvent().getEventType();

			try
			{
				switch (eventType)
				{
					// Type 0 is the only event type that is dispatched.
					case 0:

						/* Specify that subscription is being triggered */
						ThreadContext.getContext().put(
								"SUBSCRIPTION_TRIGGERED",
								new Boolean(true));

						/***********************************************************
						 * Route to the handler registered for the subscriber's
						 * class, otherwise to the subscriber's session.
						 **********************************************************/
						CMObjectID objID = event.getSubscriberID();
						// Converted to a string so it matches the keys used by
						// registerSubscriptionMessageHandler.
						String className = objID.getObjClass() + "";
						IRouteSession session;

						// A registered handler takes precedence over the session lookup for that
						// class.
						if(m_msgHandlers.containsKey(className))
						{
							((SubscriptionMessageHandler)m_msgHandlers.get(className)).handleSubscriptionMessage(-12345, event);
						}
						else
						{
							// Looks up the session bean that owns the subscriber object and routes
							// the message there.
							session = (IRouteSession)ServerBeanLookup.getSession(objID);
							session.handleSubscriptionMessage(-12345, event);
						}

						break;

					// Other types are ignored, and a message is written only when either logger
					// has debug enabled.
					default:
						if( isDebugEnabled() )
						{
							error("Unknown subscription action type: " + eventType, null);
						}
						break;
				}
			}
			catch (Throwable t)
			{
				// Any dispatch failure is caught here, so it does not reach the catch blocks in
				// onMessage.
				error("Change status failed." + getSubscriptionDetails(event) + ". Reason : " + t.getMessage(), t);
			}
			finally
			{
				// Runs on success and failure alike, so a reused thread never carries the flag
				// into unrelated work.
				ThreadContext.getContext().remove(
						"SUBSCRIPTION_TRIGGERED");
			}
		}
	}

	private static boolean isDebugEnabled()
	{
		// True if either logger has debug enabled; debug() then writes to both loggers.
		return (jmsMessageLogger.isDebugEnabled() || agileLogger.isDebugEnabled());
	}

	private static void debug(final String message)
	{
		agileLogger.debug(prefixLogMessage + message);
		jmsMessageLogger.debug(prefixLogMessage + message);
	}

	/**
	 * Only agileLogger receives the stack trace; the JMS message logger gets the text alone.
	 */
	private static void error(final String message, final Throwable t)
	{
		agileLogger.error(prefixLogMessage + message, t);
		jmsMessageLogger.error(prefixLogMessage + message);
	}

	/**
	 * Builds a readable description by asking each object's service for its number under a context
	 * made from the event's user and session; if any lookup throws, it falls back per party to a
	 * number already fetched or to the raw object ID.
	 */
	private static String getSubscriptionDetails(
			final CMSubscriptionMessage message)
	{

		final StringBuffer subscriptionDetails = new StringBuffer("\tSubscription detail :");
		if (message == null)
		{
			return subscriptionDetails.toString();
		}
		final CMObjectID publisherID = message.getPublisherID();
		final CMObjectID subscriberID = message.getSubscriberID();

		String pubNumber = null;
		String subscriberNum = null;

		try
		{
			IClientContext clientContext = new UserContext(message
					.getActionEvent().getUserName(), message.getActionEvent()
					.getSessionID());
			IBaseService pubService = ServiceLookup.getService(publisherID);
			pubNumber = pubService.getNumber(clientContext, publisherID);
			subscriptionDetails.append("Publisher : " + pubNumber);

			IBaseService subsciberService = ServiceLookup
					.getService(subscriberID);
			subscriberNum = subsciberService.getNumber(clientContext,
					subscriberID);

			subscriptionDetails.append("\tSubscriber : " + subscriberNum);
		}
		catch (Throwable e)
		{
			if (pubNumber != null && pubNumber.length() != 0)
			{
				subscriptionDetails.append("Publisher Object Number : "
						+ pubNumber);
			}
			else
			{
				subscriptionDetails.append("Publisher Object ID : "
						+ publisherID.toString());
			}

			if (subscriberNum != null && subscriberNum.length() != 0)
			{

				subscriptionDetails.append("\tSubscriber Object Number : "
						+ subscriberNum);
			}
			else
			{
				subscriptionDetails.append("\tSubscriber Object ID : "
						+ subscriberID.toString());
				subscriberNum = subscriberID.toString();
			}
		}

		return subscriptionDetails.toString();
	}
}
