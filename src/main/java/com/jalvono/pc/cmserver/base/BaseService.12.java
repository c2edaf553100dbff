package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.common.util.FilterSet;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.integration.IExternalDeliverable;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.subscription.CMSubscriptionMessage;
import com.jalvono.pc.cmserver.subscription.SubscriptionUtil;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base for services that handle subscriptions and history for published objects. Subclasses supply
 * findObjectByID, getHistoryTable and invalidateTable.
 */
public abstract class BaseService implements IBaseService
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseService.class.getName());

	public FilterSet getFilterSet(IClientContext hContext, int tableId) throws RemoteException, CMAppException
	{
		return null;
	}
	public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey)
		throws CMAppException
	{
		//check for attachment tab. If it is visible, send attachment related subscription triggers
		boolean bFileTabOn = AgAdminData.isAttachmentTabVisible(hContext, objKey);
		// Two triggers are always returned. Items 3 to 7 of list 203 are added only when the
		// attachment tab is visible, giving 7 in total.
		IDName[] result = null;
		//public triggers
		if(bFileTabOn)
			result = new IDName[7];
		else
			result = new IDName[2];

		result[0] = ADList.getListItemByID(203, 1).toIDName();
		result[1] = ADList.getListItemByID(203, 2).toIDName();
		//if allowed, then include attachment related triggers
		if(bFileTabOn){
			result[2] = ADList.getListItemByID(203, 3).toIDName();
			result[3] = ADList.getListItemByID(203, 4).toIDName();
			result[4] = ADList.getListItemByID(203, 5).toIDName();
			result[5] = ADList.getListItemByID(203, 6).toIDName();
			result[6] = ADList.getListItemByID(203, 7).toIDName();
		}

		return result;
	}

	public IDName[] getActionEventList() throws CMAppException
	{
		return ADList.getIDNameList(204);
	}

	public IDName[] getFieldChangeAttributeList(IClientContext hContext,
												CMObjectKey publisherKey)
		throws CMAppException
	{
		CMObjectID publisherID = new CMObjectID(publisherKey);
		// The real subclass is set on the ID so that the read checks below are made against it.
		int publisherSubclass = findObjectByID(hContext, publisherKey, false).getSubClass();
		publisherID.setSubClass(publisherSubclass);

		ArrayList result = new ArrayList();

		IntArray attList = AgAdminData.getSubscribableAtts(publisherSubclass);
		IntIterator iter = attList.iterator();
		while (iter.hasNext())
		{
			int attID = iter.next();
			if (!hContext.canRead(publisherID, attID))
			{
				continue;
			}
			CMAttInfo info = AgAdminData.getClassAttribute(publisherID, attID);
			int sourceID = (info != null) ? info.getSourceAttID() : 0;
			// A derived attribute is listed only if its source attribute (ID > 0) is also
			// readable.
			if ((sourceID > 0) && !hContext.canRead(publisherID, sourceID))
			{
				continue;
			}
			result.add(new IDName(attID, info.getAttQualifiedName()));
		}
		IDName[] temp = new IDName[0];
		return (IDName[])(IDName[]) (result.toArray(temp));
	}

	public IDName[] getStatusIDList(IClientContext hContext, CMObjectKey objKey)
			throws CMAppException
	{
		CMObjectID objID = findObjectByID(hContext, objKey, false);
		int subClassID = objID.getSubClass();
		return AgAdminData.getLifeCyclePhases(subClassID);
	}

	public SubscriptionInfo getSubscriptionInfoByID(IClientContext hContext,
													CMObjectID publisherID,
													int subscripitonID)
		throws CMAppException
	{
		Subscriptions subscriptions = getSubscriptionsAsPublisher(hContext, publisherID);
		return subscriptions.getSubscriptionInfoByID(subscripitonID);
	}

	public Subscriptions getSubscriptionsAsPublisher(IClientContext hContext,
													 CMObjectID publisherID)
		throws CMAppException
	{
		IBaseCache cache = ObjectAgent.getObjectCache(hContext, publisherID.getKey());
		return cache.getSubscriptionsAsPublisher(hContext);
	}

	public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext hContext,
															   CMObjectID publisher)
		throws CMAppException
	{
		Subscriptions subscriptionsAsPublisher = getSubscriptionsAsPublisher(hContext, publisher);
		// The current user is identified as class 11605 with the user ID. The first subscription
		// with that subscriber is returned, or null if there is none.
		CMObjectID userObjID = new CMObjectID(11605, hContext.getUserID());
		Iterator iter = subscriptionsAsPublisher.values().iterator();
		while (iter.hasNext())
		{
			SubscriptionInfo info = (SubscriptionInfo) iter.next();
			if (info.getSubscriberID().equals(userObjID))
			{
				return info;
			}
		}
		return null;
	}

	public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext hContext,
															   CMObjectID publisher,
															   boolean checkPrivs)
		throws CMAppException
	{
		// Both privileges 23 and 12 are required. Either one failing raises the same error.
		if (checkPrivs)
		{
			if (!hContext.hasPrivilege(23, publisher))
			{
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
			if (!hContext.hasPrivilege(12, publisher))
			{
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}

		}
		return getUserSubscriptionInfoAsPublisher(hContext, publisher);
	}

	public Subscriptions getAllUserSubscriptionsAsPublisher(IClientContext hContext,
															CMObjectID publisher)
		throws CMAppException
	{
		Subscriptions subscriptionsAsPublisher = getSubscriptionsAsPublisher(hContext, publisher);
		Subscriptions allUserSubscriptionsAsPublisher = new Subscriptions();

		Iterator iter = subscriptionsAsPublisher.keySet().iterator();
		while (iter.hasNext())
		{
			Integer id = (Integer) iter.next();
			SubscriptionInfo info = (SubscriptionInfo) subscriptionsAsPublisher.get(id);
			// Only subscriptions whose subscriber is of class 11605 are kept, under their original
			// IDs.
			if (info.getSubscriberID().getObjClass() != 11605)
			{
				continue;
			}
			allUserSubscriptionsAsPublisher.put(id, info);
		}
		return allUserSubscriptionsAsPublisher;
	}

	public void modifyUserSubscription(IClientContext hContext,
									   int publisherVersion,
									   SubscriptionInfo newSubscriptionInfo,
									   boolean applyToChild,
									   CMWarning warning)
		throws CMAppException
	{
		CMObjectID publisher = newSubscriptionInfo.getPublisherID().setVersion(publisherVersion);

		if (!hContext.hasPrivilege(45, publisher))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		// The publisher is registered for client refresh before the subscription changes.
		tInfo.addRefreshLockedObject(publisher);

		SubscriptionInfo subscriptionInfo = null;
		// Empty trigger events mean the user's subscription should be removed. Without an existing
		// subscription (-1), this is an error.
		if (newSubscriptionInfo.getTriggerEvents().size() == 0)
		{
			int sID = SubscriptionUtil.getUserSubscription(newSubscriptionInfo);

			// no existing subscription to remove
			if (sID == -1)
			{
				throw new CMAppException(716,
										 PCMessagesI18N.APDM_SUBSCRIPTION_NULL_EVENTS);
			}

			// The old subscription is read before deletion so that the history detail can show
			// what was removed.
			subscriptionInfo = getUserSubscriptionInfoAsPublisher(hContext, publisher);
			SubscriptionUtil.deleteSubscription(sID);
		}
		else
		{
			subscriptionInfo = getUserSubscriptionInfoAsPublisher(hContext, publisher);

			if (subscriptionInfo == null)
			{
				SubscriptionUtil.createSubscription(newSubscriptionInfo);
			}
			else
			{
				SubscriptionUtil.modifyUserSubscription(newSubscriptionInfo);
			}
		}

		String detail = buildSubscriptionHistroyDetail(hContext,
													   publisher,
													   subscriptionInfo,
													   newSubscriptionInfo);
		logSubscripitonHistory(hContext, publisher, 59, detail, tInfo);
		invalidateTable(hContext, newSubscriptionInfo.getSubscriberID(), 7);
	}

	protected void modifyUserSubscriptionInBulk(IClientContext hContext,
												List publisherList,
												List newSubscriptionInfoList,
												CMWarning warning)
		throws CMAppException
	{
		// An empty or null publisher list, or lists of different sizes, returns without error and
		// without changing anything. The two lists are paired by index.
		if (publisherList == null || publisherList.size() == 0
			|| publisherList.size() != newSubscriptionInfoList.size())
		{
			return;
		}

		// check the subscribe privilege on every publisher object
		Iterator iter = publisherList.iterator();
		while (iter.hasNext())
		{
			CMObjectID publisher = (CMObjectID) iter.next();

			if (!hContext.hasPrivilege(45, publisher))
			{
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
		}

		// publisher objects look fine, lock them for refresh client
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject((CMObjectID[]) publisherList.toArray(new CMObjectID[] {}));

		CMObjectID subscriber = null;
		// Initial capacity for the three buckets is half the publisher count, with a minimum of 1.
		// For example, 10 publishers give 5 and 1 publisher gives 1.
		int size = (publisherList.size() > 1) ? publisherList.size() / 2 : 1;

		List deleteSubscriptions = new ArrayList(size);
		List newSubscriptions = new ArrayList(size);
		List modifySubscriptions = new ArrayList(size);
		List historyDetailsList = new ArrayList(publisherList.size());

		Map oldSubscriptionInfoMap = null;
		 /* We know at this point that the list is at least of size 1 */
		if (publisherList.size() > 1)
		{
			// With several publishers, the old subscriptions come from one bulk load keyed by
			// object ID as Long. With a single publisher, they are read from the object cache
			// instead.
			oldSubscriptionInfoMap = SubscriptionUtil.loadUserSubscriptionsForPublisher(hContext.getUserID(), publisherList);
		}

		for (int index = 0; index < publisherList.size(); index++)
		{
			CMObjectID publisher = (CMObjectID) publisherList.get(index);
			SubscriptionInfo newSubscriptionInfo = (SubscriptionInfo) newSubscriptionInfoList.get(index);

			if (subscriber == null)
			{
				// The subscriber is taken from the first entry only. The bulk delete and the table
				// invalidation below use it for every publisher.
				subscriber = newSubscriptionInfo.getSubscriberID();
			}

			SubscriptionInfo subscriptionInfo = null;

			if (publisherList.size() == 1) /* When old subscription is required for one publisher */
			{
				subscriptionInfo = getUserSubscriptionInfoAsPublisher(hContext, publisher);
			}
			else
			{
				subscriptionInfo = (SubscriptionInfo) oldSubscriptionInfoMap.get(new Long(publisher.getObjectID()));
			}

			// A subscription with no trigger events is a removal request. Otherwise it is a create
			// or a modify, depending on whether an old subscription exists.
			if (newSubscriptionInfo.getTriggerEvents().size() == 0) // if the user subscription does not have any events
			{
				deleteSubscriptions.add(newSubscriptionInfo);
			}
			else
			{
				if (subscriptionInfo == null) // new subscription
				{
					newSubscriptions.add(newSubscriptionInfo);
				}
				else // modified subscription
				{
					modifySubscriptions.add(newSubscriptionInfo);
				}
			}

			String detail = buildSubscriptionHistroyDetail(hContext,
														   publisher,
														   subscriptionInfo,
														   newSubscriptionInfo);
			historyDetailsList.add(detail);
		}

		// Writes run in this order: delete, then create, then modify. All of them run after every
		// history detail has been built from the old state.
		if (deleteSubscriptions.size() > 0)
		{
			SubscriptionUtil.deleteUserSubscriptionsInBulk(subscriber.getObjectID(), deleteSubscriptions);
		}

		if (newSubscriptions.size() > 0)
		{
			SubscriptionUtil.createSubscription(newSubscriptions);
		}

		if (modifySubscriptions.size() > 0)
		{
			SubscriptionUtil.modifyUserSubscriptionInBulk(modifySubscriptions);
		}

		logSubscripitonHistory(hContext, publisherList, 59, historyDetailsList, tInfo);

		invalidateTable(hContext, subscriber, 7);
	}

	private String buildSubscriptionHistroyDetail(IClientContext context,
												  CMObjectID publisher,
												  SubscriptionInfo subInfo,
												  SubscriptionInfo newSubInfo)
			throws CMAppException
	{
		StringBuffer details = new StringBuffer();
		int orginialLangID = 0;
		// Language switching is done on the thread's client context, not on the context that was
		// passed in. The original language is restored on both exit paths.
		IClientContext hContext = (IClientContext) ThreadContext.getContext()
				.get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			orginialLangID = hContext.getLangID();
		}
		try
		{
			// One entry is written for each language in list 4462, formatted as pattern + langID +
			// ":" + "was/is" text. A final pattern closes the string.
			List pList = ADictionary.getList(4462)
					.getListItems();
			Iterator itr = pList.iterator();
			while (itr.hasNext())
			{
				ADListItem entry = (ADListItem) itr.next();
				int langID = entry.getID();
				// The language is set before the events are rendered, so attribute descriptions
				// and list values come out in that language.
				hContext.setLangID(langID);
				Locale locale = AdminUtil.getLocaleById(langID);

				String oldValue = getTriggerEventsString(hContext, publisher, subInfo);
				String newValue = getTriggerEventsString(hContext, publisher, newSubInfo);
				String[] args = new String[2];
				args[0] = oldValue;
				args[1] = newValue;

				String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT2
						.resolve(locale, args);
				String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str;
				details.append(detail);
			}
			details.append(LocaleUtil.HISTORY_PATTERN);
		}
		catch (CMAppException e)
		{
			hContext.setLangID(orginialLangID);
			throw e;
		}
		hContext.setLangID(orginialLangID);

		return details.toString();
	}

	protected String getTriggerEventsString(IClientContext hContext,
											CMObjectID publisher,
											SubscriptionInfo subscriptionInfo)
		throws CMAppException
	{
		// A missing subscription renders as an empty string. For example, a new subscription's
		// "was" value is empty.
		if (subscriptionInfo == null)
		{
			return "";
		}
		ArrayList triggerEvents = subscriptionInfo.getTriggerEvents();
		int leng = (triggerEvents == null) ? 0 : triggerEvents.size();
		StringArray result = new StringArray();
		for (int i = 0; i < leng; i++)
		{
			SubscriptionEvent triggerEvent = (SubscriptionEvent) triggerEvents.get(i);
			int eventType = triggerEvent.getEventType();
			// Type 2 events name a specific attribute and are shown by its description. Type 2
			// with ID -1 is the general field-change event and adds nothing. All other types are
			// shown by their list 203 value.
			if ((eventType == 2)
				&& (triggerEvent.getEventID() != -1))
			{
				CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext,
																  publisher.getSubClass(),
																  triggerEvent.getEventID());
				result.add(attInfo.getAttDescription());
			}
			else if (eventType != 2)
			{
				result.add(ADList.getListItemValueByID(203,
													   eventType));
			}
		}
		return result.toString();
	}

	protected void sendUserNotification(IClientContext hContext,
										CMSubscriptionMessage msg)
		throws CMAppException
	{
		int SubscriberID = msg.getSubscriberID().getObjectID();
		UserContext SubscriberContext = new UserContext(SubscriberID);
		// Subscribers whose user record is deleted get neither a notification nor a history entry.
		if(SubscriberContext.isDeleted())
		{
			return;
		}

		// the notification goes to the subscriber only
		msg.getActionEvent().getEventID();

		NotifyService notifyService = NotifyService.getService();
		int[] subscribers = { SubscriberID };
		notifyService.send(hContext, 6798, 0, 704,
				subscribers, null, msg);

		// Add to history
		Object[] args = new Object[1];
		args[0] = AUser.getAUserNameByIDWithoutLoginID(hContext, SubscriberContext.getUserID());
		String details = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_MSG_SENTTOUSER, args);

		logSubscripitonHistory(hContext, msg.getPublisherID(), 64, details,
					(TransactionInfo) hContext.getTransactionInfo());
	}

	public void handleSubscriptionsAsPublisher(IClientContext hContext,
											   CMObjectID publisher,
											   SubscriptionEvent triggerEvent)
		throws CMAppException
	{
		// Passes 0 as the previous status.
		handleSubscriptionsAsPublisher(hContext, publisher, triggerEvent, 0);
	}
	public void handleSubscriptionsAsPublisher(IClientContext hContext,
											   CMObjectID publisher,
											   SubscriptionEvent triggerEvent,
											   int prevStatus)
		throws CMAppException
	{
		Subscriptions subscriptionsAsPublisher = getSubscriptionsAsPublisher(hContext, publisher);
		Iterator iter = subscriptionsAsPublisher.values().iterator();

		while (iter.hasNext())
		{
			SubscriptionInfo info = (SubscriptionInfo) iter.next();
			//if the subscription is inactive, then we do not handle it.
			if (!info.isEnabled())
			{
				continue;
			}
			ArrayList triggerEvents = info.getTriggerEvents();

			//also match the general trigger event (event ID -1) of the same type
			if (triggerEvents.contains(triggerEvent)
				|| triggerEvents.contains(new SubscriptionEvent(triggerEvent.getEventType(), -1)))
			{
				handleSubscripition(hContext, triggerEvent, info, prevStatus);
			}
		}
		//remove the attribute that used to save the real user in thread context.
		ThreadContext.getContext().remove("REAL_USER_CONTEXT");
	}

	private void handleSubscripition(IClientContext hContext,
									 SubscriptionEvent triggerEvent,
									 SubscriptionInfo info,
									 int prevStatus)
		throws CMAppException
	{
		CMObjectID subscriber = info.getSubscriberID();
		CMObjectID publisher = info.getPublisherID();
		SubscriptionEvent actionEvent = info.getActionEvent();

		int triggerType = triggerEvent.getEventType();
		int triggerID = triggerEvent.getEventID();

		/* real user saved in the thread context, used when the call runs as the super admin */
		IClientContext realCtx = (IClientContext) ThreadContext.getContext().get(
				"REAL_USER_CONTEXT");

		// Set userName and sessionId for action event
		if( (hContext.getUserID() == SystemAccountMgr.getInstance()
					.getSuperAdmin()) && (realCtx != null) )
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("handleSubscription with real user from thread context: " + realCtx.getUserName());
			}
			actionEvent.setUserName(realCtx.getUserName());
			actionEvent.setSessionID(realCtx.getSessionID());
		}
		else
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("handleSubscription with user: " + hContext.getUserName());
			}
			actionEvent.setUserName(hContext.getUserName());
			actionEvent.setSessionID(hContext.getSessionID());
		}

		// Action type 0 marks the publisher's criteria as met when the trigger is specific (not
		// -1), then sends a subscription message. Any other action type notifies the user
		// directly.
		if (actionEvent.getEventType() == 0)
		{
			if (triggerID != -1)
			{
				if (ExternalHelper.isExternalObject(publisher))
				{
					// External publishers are handled by this service. Internal ones are handled
					// by the subscriber's own service.
					setPublisherCriteriaMet(hContext, subscriber, publisher, triggerID, prevStatus);
				}
				else
				{
					ServiceLookup.getService(subscriber)
							.setPublisherCriteriaMet(hContext, subscriber, publisher, triggerID, prevStatus);
				}
			}
			if (ExternalHelper.isExternalObject(publisher))
			{
				SubscriptionUtil.sendSubscriptionMessage(publisher, subscriber, triggerType, actionEvent,
						hContext.getUserID());
			}
			else
			{
				CMSubscriptionMessage msg = new CMSubscriptionMessage(publisher, subscriber, triggerType,
						actionEvent, hContext.getUserID());
				com.jalvono.pc.cmserver.subscription.SubscriptionEvent event = new com.jalvono.pc.cmserver.subscription.SubscriptionEvent(
						msg);
				// For internal publishers, the event is only registered with the current thread's
				// transaction. Without a thread client context, nothing is sent.
				IClientContext ctx = ThreadContext.getClientContext();
				if (ctx != null)
				{
					TransactionInfo TInfo = (TransactionInfo) ctx.getTransactionInfo();
					TInfo.registerEvent(event);
				}
			}
		}
		else
		{
			CMSubscriptionMessage msg = new CMSubscriptionMessage(publisher, subscriber, triggerType,
					actionEvent, hContext.getUserID());
			sendUserNotification(hContext, msg);
		}
	}

	protected void logSubscripitonHistory(IClientContext hContext,
										  List objIDs,
										  int action,
										  List detailsList,
										  TransactionInfo tInfo)
		throws CMAppException
	{
		if (objIDs == null || objIDs.size() == 0)
		{
			return;
		}

		// With no history table, nothing is logged. That table is supplied by the subclass.
		BaseServiceHistory history = getHistoryTable();
		if (history == null)
		{
			return;
		}

		CMObjectID objID = null;
		String details = null;

		String rev = null;
		IItemService itemService = null;
		CMObjectID changeID = null;

		for (int index = 0; index < objIDs.size(); index++)
		{
			objID = (CMObjectID) objIDs.get(index);
			details = (String) detailsList.get(index);
			// The revision is reset for each object, so it is only set for classes 9000 and 10000
			// when the context has a change revision.
			rev = null;

			if ((objID.getObjClass() == 9000)
				|| (objID.getObjClass() == 10000))
			{
				if (itemService == null)
				{
					// The item service is looked up once, on first need.
					itemService = (IItemService) ServiceLookup.getService(901);
				}
				changeID = hContext.getRevForPart();
				if (changeID != null)
				{
					rev = itemService.getRevString(hContext, objID, changeID);
				}
			}

			history.appendHistory(hContext,
								  objID,
								  action,
								  -1,
								  null,
								  details,
								  rev,
								  null,
								  tInfo);
		}
	}

	protected void logSubscripitonHistory(IClientContext hContext,
										  CMObjectID objID,
										  int action,
										  String details,
										  TransactionInfo tInfo)
		throws CMAppException
	{
		// Single-object form, wrapped into one-element lists.
		List objIDs = new ArrayList(1);
		objIDs.add(objID);

		List detailsList = new ArrayList(1);
		detailsList.add(details);

		logSubscripitonHistory(hContext, objIDs, action, detailsList, tInfo);
	}

	protected void logShareHistory(IClientContext hContext,
								   CMObjectID objID,
								   String details,
								   TransactionInfo tInfo)
		throws CMAppException
	{
		BaseServiceHistory history = getHistoryTable();
		if (history == null)
		{
			return;
		}

		history.appendHistory(hContext,
							  objID,
							  58,
							  -1,
							  null,
							  details,
							  null,
							  null,
							  tInfo);
	}

	private boolean isAIDescriptionChanged(CMObjectID publisher, int[] dirtyAttrIDs)
		throws CMAppException
	{
		// Returns true only for class 6000 publishers whose dirty attributes include 1059.
		if (publisher.getObjClass() == 6000)
		{
			int attCnt = dirtyAttrIDs.length;
			for (int i = 0; i < attCnt; i++)
			{
				if (dirtyAttrIDs[i] == 1059)
				{
					return true;
				}
			}
		}
		return false;
	}

	public void handleExternalStatusChangeAsPublisher(IClientContext hContext, List iExtDeliverables)
			throws CMAppException
	{
		Iterator iedIter = iExtDeliverables.iterator();
		while (iedIter.hasNext())
		{
			IExternalDeliverable ied = (IExternalDeliverable) iedIter.next();
			// Deliverables whose status did not change are skipped.
			if (!ied.statusChanged())
			{
				continue;
			}

			CMObjectID extPublisher = ied.getAgileObjectId();
			// Subscriptions are loaded through SubscriptionUtil here rather than from the object
			// cache.
			Subscriptions subscriptionsAsPublisher = SubscriptionUtil.loadSubscriptions(
					hContext, extPublisher);

			if (subscriptionsAsPublisher.isEmpty())
			{
				continue;
			}

			int status = ied.getStatus();
			int lifeCycle = status;

			int prevStatus = ied.getPreviousStatus();

			// The trigger is a type 0 event whose ID is the new status. The previous status is
			// passed on to the handler.
			SubscriptionEvent triggerEvent = new SubscriptionEvent(
					0,
					lifeCycle);

			Iterator iter = subscriptionsAsPublisher.values().iterator();

			while (iter.hasNext())
			{

				SubscriptionInfo info = (SubscriptionInfo) iter.next();

				if (!info.isEnabled())
				{
					continue;
				}

				ArrayList triggerEvents = info.getTriggerEvents();

				SubscriptionEvent externalTriggerEvent = getExternalSubscriptionEvent(
						triggerEvents, triggerEvent);

				if (externalTriggerEvent != null)
				{
					handleSubscripition(hContext, externalTriggerEvent, info, prevStatus);
				}
			}
		}
		//remove the attribute that used to save the real user in thread context.
		ThreadContext.getContext().remove("REAL_USER_CONTEXT");
	}
}
