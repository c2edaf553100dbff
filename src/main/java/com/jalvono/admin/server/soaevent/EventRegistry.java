package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminEventFilter;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.ISOAEventHandlerMask;
import com.jalvono.admin.client.value.ISOAEventHandlerType;
import com.jalvono.admin.client.value.ISOAEventMask;
import com.jalvono.admin.client.value.ISOAEventType;
import com.jalvono.admin.client.value.ISOASubscriberMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptor;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptorListView;
import com.jalvono.admin.client.value.list.AdminNodeList;
import com.jalvono.admin.client.value.list.EventErrorHandlingRules;
import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.client.value.list.EventMaskCategories;
import com.jalvono.admin.client.value.list.EventTriggerTypes;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.client.value.list.HandlerFilters;
import com.jalvono.admin.client.value.list.ObjectDeleteActions;
import com.jalvono.admin.client.value.list.RFQActions;
import com.jalvono.admin.client.value.list.SourcingProjectActions;
import com.jalvono.admin.client.value.list.StaticList;
import com.jalvono.admin.client.value.list.WorkflowAuditActions;
import com.jalvono.admin.client.value.list.WorkflowChangeApproversOrObserversActions;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.ErrorMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Event Registry is the central "registry" of all events in the system.  The server first finds the
 * SOA Event Subscriber nodes by building a search that filters by the attributes of the expected view.
 * Once the subscribers are retrieved it then retrieves the SOA Event and SOA Event Handler as well as
 * other relevant information.
 */

public class EventRegistry
{
	protected static final boolean DO_NOT_SHORT_CIRCUIT_LOOKUP = false;
	protected static final boolean SHORT_CIRCUIT_LOOKUP = true;

	/**
	 * Is Events enabled?
	 * @return true if enabled, false if disabled
	 */
	public static boolean isEventsEnabled()
	{
		// Any failure while reading the setting, such as a missing node or property, is swallowed
		// and reported as disabled.
		try
		{
			ADNode databaseSettings = ADictionary.getInstance().getNodeByID(5001);
			ADProperty enableEventsProperty = databaseSettings.getProperty(883);
			return enableEventsProperty.getBooleanValue();
		}
		catch (Exception noConstantValueFound)
		{
		}
		return false;
	}

	/**
	 * Disable Events
	 * @param ctx valid client context
	 * @throws MetaDataException
	 */
	public static void disableEvents(IClientContext ctx) throws MetaDataException {
		setEventsFlag(ctx, false);
	}

	/**
	 * Renable Events
	 * @param ctx valid client context
	 * @throws MetaDataException
	 */
	public static void enableEvents(IClientContext ctx) throws MetaDataException {
		setEventsFlag(ctx, true);
	}

	/**
	 * Disable or renable Events
	 * @param ctx valid ClientContext
	 * @param value value of Enable Events property
	 * @throws MetaDataException
	 */
	public static void setEventsFlag(IClientContext ctx, boolean value) throws MetaDataException {
		AdminID databaseSettingsAdminID = null;
		try {
			ADNode databaseSettings = ADictionary.getInstance().getNodeByID(5001);
			// The privilege check comes before any property is touched, so a caller without the
			// privilege changes nothing. The event is still sent from the finally block.
			databaseSettings.checkAdminPrivilege(ctx, 69);
			databaseSettingsAdminID = databaseSettings.getAdminID();
			ADProperty enableEventsADProperty = databaseSettings.getProperty(883);
			Property enableEventsProperty = PropertyBuilder.buildProperty(ctx, databaseSettings, enableEventsADProperty);
			// The boolean is stored as a list reference: 1 for true, 0 for false.
			enableEventsProperty.setValue(new IDName(value ? 1 : 0));
			List<Property> properties = new ArrayList<Property>(1);
			properties.add(enableEventsProperty);
			databaseSettings.updateProperties(ctx, properties);
		} finally {
			// This runs in the finally block, so the change event is sent even when the privilege
			// check or the update throws. If getNodeByID failed, databaseSettingsAdminID is still
			// null when the event is built.
			AdminEvent event = new AdminEvent(0, databaseSettingsAdminID);
			BaseSendEvent.sendEvent(event);
		}
	}


	/**
	 * Is Notifications enabled?
	 * @return true if enabled, false if disabled
	 */
	public static boolean isNotificationsEnabled()
	{
		// Any failure while reading the setting is swallowed and reported as disabled, the same as
		// for events.
		try
		{
			ADNode databaseSettings = ADictionary.getInstance().getNodeByID(5001);
			ADProperty enableNotificationsProperty = databaseSettings.getProperty(78);
			return enableNotificationsProperty.getBooleanValue();
		}
		catch (Exception noConstantValueFound)
		{
		}
		return false;
	}
	/********************* STATIC LIST ACCESSORS **************************************
	 * The following getter methods are used as accessors to the static event lists.
	 ******************************************************************************/


	public static IDName getEventErrorHandlingRule(EventErrorHandlingRules.EventErrorHandlingRule entry) throws AdminException
	{
		return getListEntry(EventErrorHandlingRules.LIST, entry.getEntryID());
	}

	public static IDName getEventErrorHandlingRule(int entryID) throws AdminException
	{
		return getListEntry(EventErrorHandlingRules.LIST, entryID);
	}

	public static IDName getEventExecutionMode(EventExecutionModes.EventExecutionMode entry) throws AdminException
	{
		return getListEntry(EventExecutionModes.LIST, entry.getEntryID());
	}

	public static IDName getEventExecutionMode(int entryID) throws AdminException
	{
		return getListEntry(EventExecutionModes.LIST, entryID);
	}

	public static IDName getEventHandlerType(EventHandlerTypes.EventHandlerType entry) throws AdminException
	{
		return getListEntry(EventHandlerTypes.LIST, entry.getEntryID());
	}

	public static IDName getEventHandlerType(int entryID) throws AdminException
	{
		return getListEntry(EventHandlerTypes.LIST, entryID);
	}

	public static IDName getEventMaskCategory(EventMaskCategories.EventMaskCategory entry) throws AdminException
	{
		return getListEntry(EventMaskCategories.LIST, entry.getEntryID());
	}

	public static IDName getEventMaskCategory(int entryID) throws AdminException
	{
		return getListEntry(EventMaskCategories.LIST, entryID);
	}

	public static IDName getEventTriggerType(EventTriggerTypes.EventTriggerType entry) throws AdminException
	{
		return getListEntry(EventTriggerTypes.LIST, entry.getEntryID());
	}

	public static IDName getEventTriggerType(int entryID) throws AdminException
	{
		return getListEntry(EventTriggerTypes.LIST, entryID);
	}

	public static IDName getEventType(EventTypes.EventType entry) throws AdminException
	{
		return getListEntry(EventTypes.LIST, entry.getEntryID());
	}

	public static IDName getEventType(int entryID) throws AdminException
	{
		return getListEntry(EventTypes.LIST, entryID);
	}

	public static IDName getObjectDeleteAction(ObjectDeleteActions.ObjectDeleteAction entry) throws AdminException
	{
		return getListEntry(ObjectDeleteActions.LIST, entry.getEntryID());
	}

	public static IDName getObjectDeleteAction(int entryID) throws AdminException
	{
		return getListEntry(ObjectDeleteActions.LIST, entryID);
	}

	public static IDName getRFQAction(RFQActions.RFQAction entry) throws AdminException
	{
		return getListEntry(RFQActions.LIST, entry.getEntryID());
	}

	public static IDName getRFQAction(int entryID) throws AdminException
	{
		return getListEntry(RFQActions.LIST, entryID);
	}

	public static IDName getSourcingProjectAction(SourcingProjectActions.SourcingProjectAction entry) throws AdminException
	{
		return getListEntry(SourcingProjectActions.LIST, entry.getEntryID());
	}

	public static IDName getSourcingProjectAction(int entryID) throws AdminException
	{
		return getListEntry(SourcingProjectActions.LIST, entryID);
	}

	public static IDName getWorkflowAuditAction(WorkflowAuditActions.WorkflowAuditAction entry) throws AdminException
	{
		return getListEntry(WorkflowAuditActions.LIST, entry.getEntryID());
	}

	public static IDName getWorkflowAuditAction(int entryID) throws AdminException
	{
		return getListEntry(WorkflowAuditActions.LIST, entryID);
	}

	public static IDName getWorkflowChangeApproversOrObserversAction(WorkflowChangeApproversOrObserversActions.WorkflowChangeApproversOrObserversAction entry) throws AdminException
	{
		return getListEntry(WorkflowChangeApproversOrObserversActions.LIST, entry.getEntryID());
	}

	public static IDName getWorkflowChangeApproversOrObserversAction(int entryID) throws AdminException
	{
		return getListEntry(WorkflowChangeApproversOrObserversActions.LIST, entryID);
	}

	/************************* DATA MEMBERS ***********************************/

	// m_subscriberMasksByTriggerType holds <Integer, List> information, where:
	// key  int value of trigger type
	// value SOASubscriberMask ADNodes that are segmented by their trigger type
	private final Map<Integer, List<SOASubscriberMask>> m_subscriberMasksByTriggerType = new HashMap<Integer, List<SOASubscriberMask>>(30);

	// Filter holds the search criteria filter provided in the registry search criteria
	private final AdminEventFilter m_filter;

	// Identifies the sorting algorithm to use for the registry search results
	private Comparator m_sortComparator;

	// Identifies if a short circuit lookup should be performed.
	private final boolean m_shortCircuitLookup;

	private final int m_maximumResults;

	/************************* CONSTRUCTORS *****************************************
	 * The constructors create an instance of the event registry based upon the
	 * filter and short circuit lookup boolean.  Each constructor has a specific
	 * comparator that defines the sorting algorithm that is used.
	 ********************************************************************************/


	public static EventRegistry newInstanceForJavaClient(AdminEventFilter filter) throws AdminException
	{
		// Registries for the Java client skip the short-circuit checks, sort for the reality view
		// and cap results at 5000. No lookup runs here, so the per-trigger-type map stays empty
		// until one of the descriptor getters runs a lookup.
		return new EventRegistry(filter, new SOAEventHandlerDescriptorComparatorForRealityView(), false, 5000);
	}

	/**
	 * Creates an Event Registry instance restricted to active handlers
	 * @param filter is an AdminEventFilter instance
	 * @return the Event Registry instance
	 * @throws AdminException contains information on what caused the exception
	 */
	public static EventRegistry newInstance(AdminEventFilter filter) throws AdminException
	{
		// LOGIC TO PREVENT RETURN OF INACTIVE HANDLERS
		filter.setActive(HandlerFilters.ACTIVE_ONLY.getEntryID());

		// The lookup runs now so that the per-trigger-type map is filled before
		// getEventHandlerDescriptors(int triggerType) is called.
		EventRegistry registry = new EventRegistry(filter, new SOAEventHandlerDescriptorComparatorForHandlerLookup(), SHORT_CIRCUIT_LOOKUP);
		registry.findMatchingSubscriberMasks();
		return registry;
	}

    /**
     * The IEventFilter is converted first. With short circuit on, the converted filter is also
     * restricted to active handlers.
     */
    public static EventRegistry newInstance(IEventFilter filter) throws AdminException
    {
        EventRegistry registry = new EventRegistry(filter, new SOAEventHandlerDescriptorComparatorForHandlerLookup(), SHORT_CIRCUIT_LOOKUP);
        registry.findMatchingSubscriberMasks();
        return registry;
    }

    /**
     * Fetches the distinct event masks of the active event handlers matching the given filter,
     * e.g. to fill the event values of a search drop down.
     * @param filter
     * @return list of distinct event masks
     * @throws com.jalvono.admin.client.value.AdminException
     * @throws com.jalvono.admin.client.value.MetaDataException
     */
    public static List getDistinctEventMasks(AdminEventFilter filter) throws AdminException, MetaDataException {
    	// LOGIC TO PREVENT RETURN OF INACTIVE HANDLERS
		filter.setActive(HandlerFilters.ACTIVE_ONLY.getEntryID());

		// Every handler found here is active because the filter was forced to active-only above.
		// The lookup short-circuits when events are disabled.
		EventRegistry registry = new EventRegistry(filter, new SOAEventHandlerDescriptorComparatorForHandlerLookup(), SHORT_CIRCUIT_LOOKUP);
		List eventHandlerDescriptors = registry.getEventHandlerDescriptors(registry.findMatchingSubscriberMasks(), newEventHandlerDescriptorBuilder());
		List<ISOAEventMask> distinctEventMasks = new ArrayList<ISOAEventMask>(eventHandlerDescriptors.size());
		Iterator iEventHandlerDescriptors = eventHandlerDescriptors.iterator();
		//get the event mask of each of the above event handlers and construct the distinct list using the ID of the event mask
		while (iEventHandlerDescriptors.hasNext()) {
			SOAEventHandlerDescriptor eventHandlerDescriptor = (SOAEventHandlerDescriptor)iEventHandlerDescriptors.next();
			ISOAEventMask eventMask = eventHandlerDescriptor.getEventMask();

			boolean isEventMaskInList = false;
			Iterator iEventMasks = distinctEventMasks.iterator();
			while (iEventMasks.hasNext()) {
				ISOAEventMask eventMaskInList = (ISOAEventMask)iEventMasks.next();
				// Masks are compared by ID, not by identity. The first descriptor for each mask
				// wins, so the result follows the handler sort order. Each check scans the whole
				// list, so the cost grows with the square of the count.
				if (eventMask.getID() == eventMaskInList.getID()) {
					isEventMaskInList = true;
					break;
				}
			}
			if (!isEventMaskInList) {
				distinctEventMasks.add(eventMask);
			}
		}
		return distinctEventMasks;
    }

    // This differs from newInstance(IEventFilter) only by the shortCircuit flag.
 	/**
 	 * Creates an Event Registry instance that does not short circuit the lookup
 	 * @param filter is an IEventFilter instance
 	 * @return the Event Registry instance
 	 * @throws com.jalvono.admin.client.value.AdminException contains information on what caused the exception
 	 */
 	public static EventRegistry newInstanceNoShortCircuit(IEventFilter filter) throws AdminException
	{
		// With short circuit off, a disabled global events flag or a disabled or unimplemented
		// event type does not stop the search. Active-only is not forced onto the converted filter
		// either.
		EventRegistry registry = new EventRegistry(filter, new SOAEventHandlerDescriptorComparatorForHandlerLookup(), DO_NOT_SHORT_CIRCUIT_LOOKUP);
		registry.findMatchingSubscriberMasks();
		return registry;
	}

 	/**
 	 * Creates an Event Registry instance that tracks who has what events
 	 * @param filter is an AdminEventFilter instance
 	 * @param sortComparator is the algorithm the registry will use to sort the search results
 	 * @param shortCircuitLookup flag to short circuit the lookup
 	 * @param maximumResults is the number of records to allow the registry to return
 	 * @throws com.jalvono.admin.client.value.AdminException contains information on what caused the exception
 	 */
 	EventRegistry(AdminEventFilter filter, Comparator sortComparator, boolean shortCircuitLookup, int maximumResults) throws AdminException
	{
		m_filter = filter;

		m_sortComparator = sortComparator;

		m_shortCircuitLookup = shortCircuitLookup;

		m_maximumResults = maximumResults;
	}

 	/**
 	 * Creates an Event Registry instance that tracks who has what events
 	 * @param filter is an AdminEventFilter instance
 	 * @param sortComparator is the algorithm the registry will use to sort the search results
 	 * @param shortCircuitLookup flag to short circuit the lookup
 	 * @throws com.jalvono.admin.client.value.AdminException contains information on what caused the exception
 	 */
 	EventRegistry(AdminEventFilter filter, Comparator sortComparator, boolean shortCircuitLookup) throws AdminException
	{
		// Integer.MAX_VALUE means trimResultSet never removes anything.
		this(filter, sortComparator, shortCircuitLookup, Integer.MAX_VALUE);
	}

 	/**
 	 * Creates an Event Registry instance that tracks who has what events
 	 * @param filter is an IEventFilter instance
 	 * @param sortComparator is the algorithm the registry will use to sort the search results
 	 * @param shortCircuitLookup flag to short circuit the lookup
 	 * @throws com.jalvono.admin.client.value.AdminException contains information on what caused the exception
 	 */
 	EventRegistry(IEventFilter filter, Comparator sortComparator, boolean shortCircuitLookup) throws AdminException
	{
		// The filter is converted before the fields are set, so an invalid IEventFilter fails
		// construction with an AdminException.
		this(buildAdminEventFilter(filter, shortCircuitLookup), sortComparator, shortCircuitLookup);
	}


	/**
 	 * Searches the SOASubscriberMask nodes that match all the filter criteria
 	 * @returns search results
 	 * @throws com.jalvono.admin.client.value.AdminException is thrown if the search fails.
 	 */
 	private List findMatchingSubscriberMasks() throws AdminException
	{
		try
		{
			// With events disabled globally, a short-circuit lookup returns an empty list before
			// any search. The per-trigger-type map keeps whatever an earlier lookup left in it.
			if (m_shortCircuitLookup)
			{
				if (!isEventsEnabled())
				{
					return new ArrayList(0);
				}
			}
			List<ADNode> eventMasks = null;
			if (m_filter.isEventMaskSpecificFilter())
			{
				// A mask-specific filter skips the event type check. A missing or disabled mask
				// leaves eventMasks null, and the lookup returns empty.
				ADNode eventMask = SOAEventMask.getNodeByID(m_filter.getEventMaskID());
				if (eventMask != null && eventMask.isEnabled())
				{
					eventMasks = new ArrayList<ADNode>();
					eventMasks.add(eventMask);
				}
			}
			else
			{
				if (m_shortCircuitLookup)
				{
					AdminSearchFilter eventTypeFilter = m_filter.getFilter(AdminEventFilter.EVENT_TYPE);
					if (eventTypeFilter != null)
					{
						IDName eventTypeID = (IDName)eventTypeFilter.getMatchValue();
						if (eventTypeID != null)
						{
							ISOAEventType eventType = SOAEventType.getSOAEventType(eventTypeID);
							if (eventType != null)
							{
								// This check runs only for short-circuit lookups on the general
								// path. An event type that is unimplemented or disabled ends the
								// lookup with an empty list.
								if ((!eventType.isImplemented()) || (!eventType.isEnabled()))
								{
									return new ArrayList(0);
								}
							}
						}
					}
				}
				eventMasks = SOAEventMask.findSOAEventMaskAsADNodes(0, getEventMaskSearchFilters(m_filter), Integer.MAX_VALUE);
			}
			// When no event masks matched, the lookup returns before segmentation, so the
			// per-trigger-type map is not reset.
			if (eventMasks == null || eventMasks.size() == 0)
			{
				return new ArrayList(0);
			}
			List subscriberMasks = SOASubscriberMask.findSOAEventSubscriberMaskAsADNodes(0, getSubscriberMaskSearchFilters(m_filter), getEventMaskIDs(eventMasks), Integer.MAX_VALUE);
			// Segmentation rebuilds every trigger-type bucket from this result. Each lookup
			// therefore replaces what an earlier one stored.
			segmentSubscriberMasksByTriggerType(subscriberMasks);
			return subscriberMasks;
		}
		catch (MetaDataException e)
		{
			throw new AdminException(e);
		}
	}

	/**
	 * Get a array of id's from a list of ADNodes
	 * @param eventMasks List of eventMasks
	 * @return array of id's
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	private int[] getEventMaskIDs(List eventMasks) throws AdminException, MetaDataException
	{
		int[] eventMaskIDs = null;
		// A null or empty list gives an empty array, never null.
		if (eventMasks != null && eventMasks.size() > 0)
		{
			eventMaskIDs = new int[eventMasks.size()];
			int i = 0;
			for (Iterator iEventMasks = eventMasks.iterator(); iEventMasks.hasNext(); i++)
			{
				// The cast requires every element to be an SOAEventMask. Any other ADNode makes it
				// throw a ClassCastException.
				SOAEventMask eventMask = (SOAEventMask)iEventMasks.next();
				eventMaskIDs[i] = eventMask.getID();
			}
		}
		else
		{
			eventMaskIDs = new int[0];
		}
		return eventMaskIDs;
	}

	/**
	 * Builds the views for the given subscribers and orders them with the current comparator
	 * @param subscriberMasks filtered list of subscribers
	 * @param eventHandlerViewBuilder
	 * @return List
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	private List getEventHandlerDescriptors(List subscriberMasks, IEventHandlerViewBuilder eventHandlerViewBuilder) throws AdminException, MetaDataException {
		List handlerDescriptors = buildEventHandlerDescriptors(subscriberMasks, getHandlerFilter(m_filter), eventHandlerViewBuilder);
		// The sort happens after filtering and view building, using whatever comparator the
		// instance holds at that moment.
		return orderHandlerDescriptors(handlerDescriptors, m_sortComparator);
	}

	public List getEventHandlerDescriptors() throws AdminException, MetaDataException
	{
		return getEventHandlerDescriptors(findMatchingSubscriberMasks(), newEventHandlerDescriptorBuilder());
	}

	public List<SOAEventHandlerDescriptor> getEventHandlerDescriptors(int langID, AdminSearchFilter[] searchFilters) throws AdminException, MetaDataException
	{
		// The comparator is replaced for good, so later calls on this instance also sort by the
		// reality view.
		m_sortComparator = new SOAEventHandlerDescriptorComparatorForRealityView();
		List<SOAEventHandlerDescriptor> eventHandlerDescriptors = getEventHandlerDescriptors(langID, newEventHandlerDescriptorBuilder());

		List filteredEventHandlerDescriptors = null;
		if (searchFilters != null && searchFilters.length > 0)
		{
			filteredEventHandlerDescriptors = filterEventHandlerDescriptors(eventHandlerDescriptors, langID, searchFilters);
		}
		else
		{
			filteredEventHandlerDescriptors = eventHandlerDescriptors;
		}
		return trimResultSet(filteredEventHandlerDescriptors);
	}

	public List<SOAEventHandlerDescriptorListView> getEventHandlerDescriptorsAsListView(int langID, AdminSearchFilter[] searchFilters) throws AdminException, MetaDataException
	{
		// This comparator is for list views. Later calls on this instance keep using it unless
		// another getter resets it.
		m_sortComparator = new SOAEventHandlerDescriptorListViewComparatorForRealityView();
		List<SOAEventHandlerDescriptorListView> eventHandlerDescriptors = getEventHandlerDescriptors(langID, newEventHandlerDescriptorListViewBuilder());

		List filteredEventHandlerDescriptors = null;
		if (searchFilters != null && searchFilters.length > 0)
		{
			filteredEventHandlerDescriptors = filterEventHandlerDescriptorsAsListView(eventHandlerDescriptors, langID, searchFilters);
		}
		else
		{
			filteredEventHandlerDescriptors = eventHandlerDescriptors;
		}
		return trimResultSet(filteredEventHandlerDescriptors);
	}

	private List trimResultSet(List objects)
	{
		// Trimming happens in place and keeps the first entries in sorted order. For example, with
		// a limit of 5000 and 5003 entries, indices 5002 down to 5000 are removed. Removing from
		// the end avoids shifting the remaining elements.
		if (objects.size() >= m_maximumResults)
		{
			for (int i = objects.size() - 1; i >= m_maximumResults; i--)
			{
				objects.remove(i);
			}
		}
		return objects;
	}

	public List getEventHandlerDescriptors(int langID, IEventHandlerViewBuilder viewBuilder) throws AdminException, MetaDataException
	{
		return getEventHandlerDescriptors(findMatchingSubscriberMasks(), viewBuilder);
	}

	private List<SOAEventHandlerDescriptor> filterEventHandlerDescriptors(List<SOAEventHandlerDescriptor> eventHandlerDescriptors, int langId, AdminSearchFilter[] searchFilters) throws AdminException
	{
		List<SOAEventHandlerDescriptor> filteredEventHandlerDescriptors = new ArrayList<SOAEventHandlerDescriptor>();
		for (int i = 0; i < eventHandlerDescriptors.size(); i++)
		{
			SOAEventHandlerDescriptor eventHandlerDescriptor = eventHandlerDescriptors.get(i);

			boolean isMatch = true;
			for (int j = 0; j < searchFilters.length; j++)
			{
				// Search filters are combined with AND, and the first failing filter rejects the
				// descriptor.
				if (!isMatch(eventHandlerDescriptor, searchFilters[j], langId))
				{
					isMatch = false;
					break;
				}
			}

			if (isMatch)
			{
				filteredEventHandlerDescriptors.add(eventHandlerDescriptor);
			}
		}
		return filteredEventHandlerDescriptors;
	}

	private boolean isMatch(SOAEventHandlerDescriptor eventHandlerDescriptor, AdminSearchFilter searchFilter, int langId) throws AdminException
	{
		String propertyValue = null;

		// A property ID not listed here leaves propertyValue null, and isMatch then returns false.
		switch(searchFilter.getPropertyID())
		{
			case 30 : // subscriber name
				propertyValue = eventHandlerDescriptor.getSubscriberMask().getName();
				break;
			case 38 : // subscriber description
				propertyValue = eventHandlerDescriptor.getSubscriberMask().getDescription();
				// A missing description is treated as empty so that description filters can still
				// be applied instead of failing outright.
				if (propertyValue==null)
				{
					propertyValue = "";
				}
				break;
			case 40 : // enabled
				// The enabled value is matched through its display text, not its ID.
				propertyValue = eventHandlerDescriptor.getSubscriberMask().getEnabled().getValue();
				break;
			case 53 : // object type
				IDName objectType = eventHandlerDescriptor.getSubscriberMask().getObjectType();
				if (objectType==null)
				{
					// Reference values that are not set never match any filter.
					return false;
				}
				propertyValue = objectType.getValue();
				break;
			case 437 : // event type
				IDName eventType = eventHandlerDescriptor.getSubscriberMask().getEventType();
				if (eventType==null)
				{
					return false;
				}
				propertyValue = eventType.getValue();
				break;
			case 631 : // order to process
				// The process order is compared as its decimal text, so "starts with 1" matches 1,
				// 10, 12 and so on.
				propertyValue = String.valueOf(eventHandlerDescriptor.getSubscriberMask().getOrder());
				break;
			case 876 : // handler type
				IDName eventHandlerType = eventHandlerDescriptor.getSubscriberMask().getEventHandlerType();
				if (eventHandlerType==null)
				{
					return false;
				}
				propertyValue = eventHandlerType.getValue();
				break;
			case 878 : // event handler name
				propertyValue = eventHandlerDescriptor.getEventHandlerMask().getName();
				break;
			case 879 : // event name
				propertyValue = eventHandlerDescriptor.getEventMask().getName();
				break;
			case 880 : // trigger type
				IDName triggerType = eventHandlerDescriptor.getSubscriberMask().getTriggerType();
				if (triggerType==null)
				{
					return false;
				}
				propertyValue = triggerType.getValue();
				break;
			case 881 : // execution mode
				IDName executionMode = eventHandlerDescriptor.getSubscriberMask().getExecutionMode();
				if (executionMode==null)
				{
					return false;
				}
				propertyValue = executionMode.getValue();
				break;
			case 882 : // error handling rule
				IDName errorHandlingRule = eventHandlerDescriptor.getSubscriberMask().getErrorHandlingRule();
				if (errorHandlingRule==null)
				{
					return false;
				}
				propertyValue = errorHandlingRule.getValue();
				break;
		}

		return isMatch(propertyValue, searchFilter);
	}

	private List<SOAEventHandlerDescriptorListView> filterEventHandlerDescriptorsAsListView(List<SOAEventHandlerDescriptorListView> eventHandlerDescriptors, int langId, AdminSearchFilter[] searchFilters) throws AdminException
	{
		List<SOAEventHandlerDescriptorListView> filteredEventHandlerDescriptors = new ArrayList<SOAEventHandlerDescriptorListView>();
		for (int i = 0; i < eventHandlerDescriptors.size(); i++)
		{
			SOAEventHandlerDescriptorListView eventHandlerDescriptor = eventHandlerDescriptors.get(i);

			boolean isMatch = true;
			for (int j = 0; j < searchFilters.length; j++)
			{
				if (!isMatch(eventHandlerDescriptor, searchFilters[j], langId))
				{
					isMatch = false;
					break;
				}
			}

			if (isMatch)
			{
				filteredEventHandlerDescriptors.add(eventHandlerDescriptor);
			}
		}
		return filteredEventHandlerDescriptors;
	}

	/**
	 * This mirrors the descriptor version. The difference is that the list view already holds text
	 * values, so only some nulls are rejected here. Other nulls fall through to the null check in
	 * isMatch(String, ...).
	 */
	private boolean isMatch(SOAEventHandlerDescriptorListView eventHandlerDescriptor, AdminSearchFilter searchFilter, int langId) throws AdminException
	{
		String propertyValue = null;

		switch(searchFilter.getPropertyID())
		{
			case 30 : // subscriber name
				propertyValue = eventHandlerDescriptor.getEventSubscriberName();
				break;
			case 38 : // subscriber description
				propertyValue = eventHandlerDescriptor.getEventSubscriberDescription();
				if (propertyValue==null)
				{
					propertyValue = "";
				}
				break;
			// There is no case for the enabled property (40) here, so an enabled filter on a list
			// view never matches.
			case 53 : // object type
				propertyValue = eventHandlerDescriptor.getObjectType();
				if (propertyValue==null)
				{
					return false;
				}
				break;
			case 437 : // event type
				propertyValue = eventHandlerDescriptor.getEventType();
				break;
			case 631 : // order to process
				propertyValue = eventHandlerDescriptor.getOrder();
				break;
			case 876 : // handler type
				propertyValue = eventHandlerDescriptor.getEventHandlerType();
				break;
			case 878 : // event handler name
				propertyValue = eventHandlerDescriptor.getEventHandlerName();
				break;
			case 879 : // event name
				propertyValue = eventHandlerDescriptor.getEventName();
				break;
			case 880 : // trigger type
				propertyValue = eventHandlerDescriptor.getTriggerType();
				break;
			case 881 : // execution mode
				propertyValue = eventHandlerDescriptor.getExecutionMode();
				break;
			case 882 : // error handling rule
				propertyValue = eventHandlerDescriptor.getErrorHandlingRule();
				if (propertyValue == null)
				{
					return false;
				}
				break;
		}

		return isMatch(propertyValue, searchFilter);
	}

	private boolean isMatch(String value, AdminSearchFilter searchFilter) throws AdminException
	{
		// A null value never matches, whatever the clause.
		if (value == null)
		{
			return false;
		}
		// Only the stored value is upper-cased. Match values must already be upper case, or a
		// value like "Abc" can never equal "abc". An unknown search clause never matches.
		String referenceValue = value.toUpperCase();
		switch (searchFilter.getSearchClauseID())
		{
			case 1: // equals
				return referenceValue.equals((String)searchFilter.getMatchValue());
			case 11: // starts with
				return referenceValue.startsWith((String)searchFilter.getMatchValue());
			case 21: // ends with
				return referenceValue.endsWith((String)searchFilter.getMatchValue());
			case 31: // contains
				return referenceValue.indexOf((String)searchFilter.getMatchValue()) != -1;
		}
		return false;
	}

	public List<SOAEventHandlerDescriptor> getEventHandlerDescriptors(int triggerType) throws AdminException, MetaDataException
	{
		// A trigger type with no bucket, such as one missing from the trigger type list, gives
		// null here. That null produces an empty list.
		return getEventHandlerDescriptors(m_subscriberMasksByTriggerType.get(new Integer(triggerType)), newEventHandlerDescriptorBuilder());
	}

	public List<EventRegistryEventHandlerViewVO> getEventRegistryEventHandlers(int triggerType) throws AdminException, MetaDataException
	{
		// This is the registry view comparator, and it stays set on this instance for later calls.
		m_sortComparator = new EventRegsitryEventHandlerViewComparatorForHandlerLookup();
		return getEventHandlerDescriptors(m_subscriberMasksByTriggerType.get(new Integer(triggerType)), newEventRegistryEventHandlerViewBuilder());
	}

	/**
	 * Sorts the handler descriptors with the given comparator.
	 * @param subscriberMasks is the list of handler descriptors to sort
	 */
	protected List orderHandlerDescriptors(List subscriberMasks, Comparator handlerDescriptorComparator)
	{
		if (subscriberMasks == null)
		{
			return new ArrayList(0);
		}
		// The sort reorders the list it is given and returns the same list.
		Collections.sort(subscriberMasks, handlerDescriptorComparator);
		return subscriberMasks;
	}

	/**
	 * Segments subscriber masks by their trigger types.
	 * @param subscriberMasks are the list of SOASubscriber instances to search
	 */
	protected void segmentSubscriberMasksByTriggerType(List subscriberMasks) throws AdminException, MetaDataException
	{
		// Each trigger type in the list gets a fresh empty bucket first. Buckets from earlier
		// lookups are discarded and trigger types without subscribers still return an empty list.
		ADList eventTriggerTypeList = ADictionary.getList(EventTriggerTypes.LIST.getListID());
		List eventTriggerTypes = eventTriggerTypeList.getListItems();
		for (Iterator iTriggerTypes = eventTriggerTypes.iterator(); iTriggerTypes.hasNext();)
		{
			ADListItem triggerType = (ADListItem) iTriggerTypes.next();
			m_subscriberMasksByTriggerType.put(new Integer(triggerType.getID()), new ArrayList<SOASubscriberMask>(30));
		}
		if (subscriberMasks != null)
		{
			for (Iterator iSubscriber = subscriberMasks.iterator(); iSubscriber.hasNext();)
			{
				SOASubscriberMask eventSubscriberMask = (SOASubscriberMask) iSubscriber.next();
				IDName subscriberMaskTriggerType = eventSubscriberMask.getPropRefValue(880);
				// Every subscriber's trigger type must be an entry of the trigger type list.
				// Otherwise there is no bucket and the add fails.
				List<SOASubscriberMask> triggerTypeSubscriberMasks = m_subscriberMasksByTriggerType.get(new Integer(subscriberMaskTriggerType.getID()));
				triggerTypeSubscriberMasks.add(eventSubscriberMask);
			}
		}
	}

	/**
	 * Builds a list of EventHandlerDescriptor instances based upon a List of SOASubscriberMask instances.
	 * @param subscriberMasks is the list of ordered SOASubscriberMask instances
	 */
	protected List buildEventHandlerDescriptors(List subscriberMasks, HandlerFilters.HandlerFilter handlerFilter, IEventHandlerViewBuilder eventHandlerViewBuilder) throws AdminException, MetaDataException
	{
		if (subscriberMasks == null)
		{
			return new ArrayList(0);
		}
		List eventHandlerDescriptors = new ArrayList(subscriberMasks.size());
		boolean isEventsEnabledResult = isEventsEnabled();
		boolean isNotificationsEnabledResult = isNotificationsEnabled();
		// Only ACTIVE_ONLY skips inactive subscribers. ALL and INACTIVE_ONLY keep them and collect
		// the reasons they are inactive.
		boolean includeActiveOnly = (handlerFilter.includesActiveHandlers() && (!handlerFilter.includesInactiveHandlers()));

		// When only active handlers are requested, inactive subscribers are skipped,
		// otherwise the reasons for being inactive are collected
		for (Iterator iSubscriber = subscriberMasks.iterator(); iSubscriber.hasNext();)
		{
			SOASubscriberMask eventSubscriberMask = (SOASubscriberMask) iSubscriber.next();

			// TEST 1: IS THE SUBSCRIBER MASK ACTIVE
			if ((!isEventsEnabledResult) && includeActiveOnly)
			{
				continue;
			}

			// TEST 2: IS THE EVENT TYPE ACTIVE
			ISOAEventType eventType = getEventType(eventSubscriberMask);
			// When inactive handlers are wanted, this test and the next always pass, so the
			// reasons can be collected.
			if ((eventType.isImplemented() && eventType.isEnabled()) || (!includeActiveOnly))
			{
				// TEST 3: IS THE EVENT HANDLER TYPE ACTIVE
				ISOAEventHandlerType eventHandlerType = getEventHandlerType(eventSubscriberMask);
				// Notification handlers also need notifications enabled globally, but only when
				// only active handlers are wanted.
				if ( ((eventHandlerType.isImplemented() && eventHandlerType.isEnabled() || (!includeActiveOnly))) &&
						((eventHandlerType.getID() != EventHandlerTypes.NOTIFICATION.getEntryID()) ||
								(isNotificationsEnabledResult) || (!includeActiveOnly)))
				{
					// TEST 4: IS THE EVENT & EVENT HANDLER MASKS ACTIVE
					ADNode eventHandlerMask = getEventHandlerMask(eventSubscriberMask);
					// The handler mask is fetched before the event mask, so a missing handler node
					// throws first.
					if ( ((!eventHandlerMask.isEnabled() && includeActiveOnly) || ((!eventSubscriberMask.isEnabled()) && includeActiveOnly)) )
					{
						continue;
					}
					ADNode eventMask = getEventMask(eventSubscriberMask);
					if (!eventMask.isEnabled() && includeActiveOnly)
					{
						continue;
					}

					// Assemble reason a subscriber handler is being deemed inactive.
					List<String> inactiveReasons = new ArrayList<String>(5);
					// When only active handlers are wanted, everything reaching this point already
					// passed every test. The reason list stays empty and isActive is true.
					if (!includeActiveOnly)
					{
						if (!isEventsEnabledResult)
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_ALL_EVENTS_ARE_DISABLED).getMessage() );
						}
						if (!eventType.isImplemented())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_TYPE_NOT_IMPLEMENTED).getMessage() );
						}
						if (!eventType.isEnabled())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_TYPE_IS_DISABLED).getMessage() );
						}
						if (!eventHandlerType.isImplemented())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_TYPE_NOT_IMPLEMENTED).getMessage() );
						}
						if (!eventHandlerType.isEnabled())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_TYPE_IS_DISABLED).getMessage() );
						}
						if ((eventHandlerType.getID() == EventHandlerTypes.NOTIFICATION.getEntryID()) && (!isNotificationsEnabledResult))
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_ALL_NOTIFICATIONS_ARE_DISABLED).getMessage() );
						}
						if (!eventMask.isEnabled())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_IS_DISABLED).getMessage() );
						}
						if (!eventSubscriberMask.isEnabled())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_SUBSCRIBER_IS_DISABLED).getMessage() );
						}
						if (!eventHandlerMask.isEnabled())
						{
							inactiveReasons.add( new ErrorMessage(PCMessagesI18N.APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_IS_DISABLED).getMessage() );
						}
					}
					boolean addToList = false;
					// A subscriber counts as active only when no reason was collected at all.
					boolean isActive = inactiveReasons.size() == 0;
					// INACTIVE_ONLY drops active subscribers here, and ALL keeps both kinds.
					if ( isActive && handlerFilter.includesActiveHandlers())
					{
						addToList = true;
					}
					if ((!isActive) && handlerFilter.includesInactiveHandlers())
					{
						addToList = true;
					}
					if (addToList)
					{
						eventHandlerDescriptors.add(eventHandlerViewBuilder.buildView(eventSubscriberMask, eventMask, eventHandlerMask, isActive, inactiveReasons));
					}
				}
			}
		}
		return eventHandlerDescriptors;
	}

	/**
	 * Gets the event type for the subscriber mask
	 * @param subscriber SOASubscribermask
	 * @return  event type for the subscriber mask
	 * @throws AdminException,  MetaDataException
	 */
	private ISOAEventType getEventType(SOASubscriberMask subscriber) throws AdminException, MetaDataException
	{
		IDName eventTypeIDName = subscriber.getPropRefValue(PropertyID.ID_EVENT_TYPE);
		return SOAEventType.getSOAEventType(eventTypeIDName);
	}


	/**
	 * Gets the event mask for the subscriber mask
	 * @param subscriber SOASubscribermask
	 * @return event mask for the subscriber
	 * @throws AdminException
	 */
	private ADNode getEventMask(SOASubscriberMask subscriber) throws AdminException
	{
		// Only the first assigned event is used. At least one assignment must exist, or indexing
		// the array fails.
		IDName eventMasksIDName = subscriber.getAssignObj(879).getAssignIDName()[0];
		ADNode eventMask = ADictionary.findNodeByID(eventMasksIDName.getID());
		if (eventMask == null)
		{
			ADNode libraryNode = SOAEventMask.getLibrary();
			// A dangling reference raises an error naming the event mask library, not the
			// subscriber.
			throw new AdminException(20052,
					PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID,
					libraryNode.getName(),
					String.valueOf(eventMasksIDName.getID()));
		}
		return eventMask;
	}

	/**
	 * Gets the the event handler type for the given subscriber mask
	 * @param subscriber SOASubscribermask
	 * @return the event handler type for the subscriber mask
	 * @throws AdminException,  MetaDataException
	 */
	private ISOAEventHandlerType getEventHandlerType(SOASubscriberMask subscriber) throws AdminException, MetaDataException
	{
		IDName eventHandlerTypeIDName = subscriber.getPropRefValue(PropertyID.ID_HANDLER_TYPE);
		return SOAEventHandlerType.getSOAEventHandlerType(eventHandlerTypeIDName);
	}


	/**
	 * Gets the event handler mask for a given subscriber mask
	 * @param subscriber SOASubscribermask
	 * @return event handler mask for the subscriber
	 * @throws AdminException
	 */
	private ADNode getEventHandlerMask(SOASubscriberMask subscriber) throws AdminException
	{
		// Only the first assigned handler is used. At least one assignment must exist.
		IDName eventHandlerMasksIDName = subscriber.getAssignObj(878).getAssignIDName()[0];
		ADNode eventHandlerMask = ADictionary.findNodeByID(eventHandlerMasksIDName.getID());
		if (eventHandlerMask == null)
		{
			ADNode libraryNode = SOAEventHandlerMaskLibrary.getLibrary();
			throw new AdminException(20052,
					PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID,
					libraryNode.getName(),
					String.valueOf(eventHandlerMasksIDName.getID()));
		}
		return eventHandlerMask;
	}

	/************************* FILTER METHODS **************************************/

	// Constants representing the "All" references being searched for
	private static final IDName ALL_OBJECT_TYPES = new IDName(-65);
	private static final IDName ALL_WORKFLOWS = new IDName(-25);
	private static final IDName ALL_WORKFLOW_STATUSES = new IDName(-64);

	/**
	 * Gets the search filters for event masks based upon a given filter
	 * @param filter AdminEventFilter instance
	 * @returns
	 * @throws AdminException
	 */
	private AdminSearchFilter[] getEventMaskSearchFilters(AdminEventFilter filter) throws AdminException
	{
		try
		{
			List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>(20);

			AdminSearchFilter objectTypeFilter = filter.getFilter(AdminEventFilter.OBJECT_TYPE);
			AdminSearchFilter sourceObjectTypeFilter = filter.getFilter(AdminEventFilter.SOURCE_OBJECT_TYPE);
			boolean searchForAllEventsByObjectType = false;
			// When both the object type and the source object type are given, a mask matching
			// either one qualifies, so the two are joined in one OR filter. Otherwise each becomes
			// its own filter in the list.
			if ((objectTypeFilter != null) && (sourceObjectTypeFilter != null))
			{
				searchForAllEventsByObjectType = true;
				// When both object type and source object type are given, either may match,
				// so the two object type filters are combined with OR.
				List<AdminSearchFilter> objectTypeFilters = new ArrayList<AdminSearchFilter>(2);

				/**********************
				 * SEARCHING BY OBJECT TYPE
				 **********************/
				// OBJECT TYPES REQUIRE SPECIAL HANDLING: object types are automatically included based on their class hierarchies
				addObjectTypeSearchFilterMatchUsingContainsAny(objectTypeFilters, filter, AdminEventFilter.SOURCE_OBJECT_TYPE, ALL_OBJECT_TYPES);

				// Add Generic Search by Object below
				addObjectTypeSearchFilter(objectTypeFilters, filter);

				AdminSearchFilter objectTypeSearchFilter = AdminSearchFilter.newOrFilter(objectTypeFilters);
				searchFilters.add(objectTypeSearchFilter);
			}

			// The event type filter from the caller is added as given.
			addSearchFilter(searchFilters, filter, AdminEventFilter.EVENT_TYPE);

			// Source and target object types are added here only when they were not already folded
			// into the OR filter above.
			if (!searchForAllEventsByObjectType)
			{
				// OBJECT TYPES REQUIRE SPECIAL HANDLING: object types are automatically included based on their class hierarchies
				addObjectTypeSearchFilterMatchUsingContainsAny(searchFilters, filter, AdminEventFilter.SOURCE_OBJECT_TYPE, ALL_OBJECT_TYPES);
				addObjectTypeSearchFilterMatchUsingContainsAny(searchFilters, filter, AdminEventFilter.TARGET_OBJECT_TYPE, ALL_OBJECT_TYPES);
			}

			/**********************
			 * SEARCHING BY OBJECT TABLE
			 **********************/
			addSearchFilter(searchFilters, filter, AdminEventFilter.TABLE);

			/**********************
			 * SEARCHING BY FROM WORKFLOW STATUS (for workflow events)
			 **********************/
			addSearchFilterMatchUsingContainsAny(searchFilters, filter, AdminEventFilter.FROM_WORKFLOW_STATUS, ALL_WORKFLOW_STATUSES);

			/**********************
			 * SEARCHING BY TO WORKFLOW STATUS (for workflow events)
			 **********************/
			addSearchFilterMatchUsingContainsAny(searchFilters, filter, AdminEventFilter.TO_WORKFLOW_STATUS, ALL_WORKFLOW_STATUSES);

			addSearchFilter(searchFilters, filter, AdminEventFilter.ACTION);

			// Only an active-only request adds a filter, on the enabled property.
			addActiveSearchFilter(searchFilters, filter, AdminEventFilter.ACTIVE, PropertyID.ID_ENABLED);

			/**********************
			 * SEARCHING BY WORKFLOW (for workflow events)
			 **********************/
			addSearchFilterMatchUsingIn(searchFilters, filter, AdminEventFilter.WORKFLOW, ALL_WORKFLOWS);

			// Add Generic Search by Object below
			if (!searchForAllEventsByObjectType)
			{
				addObjectTypeSearchFilter(searchFilters, filter);
			}

			addSearchFilter(searchFilters, filter, AdminEventFilter.EVENT_CATEGORY);

			// The result is in the order the filters were added to the list.
			return searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]);
		}
		catch (Exception e)
		{
			// Any failure while building filters, including an unexpected match-value class,
			// reaches the caller as an AdminException.
			throw new AdminException(e);
		}
	}

	private void addObjectTypeSearchFilter(List<AdminSearchFilter> searchFilters, AdminEventFilter filter) throws Exception
	{
		AdminSearchFilter searchFilter = filter.getFilter(AdminEventFilter.WORKFLOW);
		// For workflow searches or routable objects, the default ID is added to the object type IN
		// list beside the class hierarchy. Otherwise only the hierarchy is searched.
		if ((searchFilter != null) || filter.isRoutableObject())
		{
			addObjectTypeSearchFilterMatchUsingIn(searchFilters, filter, AdminEventFilter.OBJECT_TYPE, new IDName(IDName.DEFAULT_ID));
		}
		else
		{
			addObjectTypeSearchFilterMatchUsingIn(searchFilters, filter, AdminEventFilter.OBJECT_TYPE, null);
		}
	}


	/**
	 * Gets the search filters for event subscribers based upon a given filter and list of event masks
	 * @param filter AdminEventFilter instance
	 * @param eventMasks Event Masks to search over
	 */
	private AdminSearchFilter[] getSubscriberMaskSearchFilters(AdminEventFilter filter, List eventMasks)
	{
		List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>(20);

		addSearchFilter(searchFilters, filter, AdminEventFilter.EVENT_TYPE);
		addActiveSearchFilter(searchFilters, filter, AdminEventFilter.ACTIVE, PropertyID.ID_ENABLED);
		addSearchFilter(searchFilters, filter, AdminEventFilter.TRIGGER_TYPE);

		// A null or empty mask list adds no event mask restriction at all.
		if ((eventMasks != null) && (eventMasks.size() > 0))
		{
			List<IDName> eventMaskRefs = new ArrayList<IDName>(eventMasks.size());
			for (Iterator iEventMasks = eventMasks.iterator(); iEventMasks.hasNext();)
			{
				SOAEventMask eventMask = (SOAEventMask) iEventMasks.next();
				eventMaskRefs.add(new IDName(eventMask.getID()));
			}
			searchFilters.add(AdminSearchFilter.newInFilter(PropertyID.ID_EVENT_MASK, eventMaskRefs));
		}
		return searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]);
	}

	/**
	 * Gets the search filters for event subscribers based upon a given filter
	 * @param filter AdminEventFilter instance
	 */
	private AdminSearchFilter[] getSubscriberMaskSearchFilters(AdminEventFilter filter)
	{
		List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>(20);
		// This overload uses only the active state and the trigger type. Event masks are passed to
		// the search separately as IDs.
		addActiveSearchFilter(searchFilters, filter, AdminEventFilter.ACTIVE, PropertyID.ID_ENABLED);
		addSearchFilter(searchFilters, filter, AdminEventFilter.TRIGGER_TYPE);
		return searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]);
	}

	/**
	 * Extracts handler filter from filter
	 * @param filter AdminEventFilter instance
	 */
	private HandlerFilters.HandlerFilter getHandlerFilter(AdminEventFilter filter)
	{
		AdminSearchFilter searchFilter = filter.getFilter(AdminEventFilter.ACTIVE);
		// A missing filter or a match value that is not an IDName gives ALL. So does an ID that is
		// neither active-only nor inactive-only.
		if ((searchFilter != null) && (searchFilter.getMatchValue() instanceof IDName))
		{
			IDName matchValue = (IDName) searchFilter.getMatchValue();
			if (HandlerFilters.ACTIVE_ONLY.getEntryID() == matchValue.getID())
			{
				return HandlerFilters.ACTIVE_ONLY;
			}
			else if (HandlerFilters.INACTIVE_ONLY.getEntryID() == matchValue.getID())
			{
				return HandlerFilters.INACTIVE_ONLY;
			}
		}
		return HandlerFilters.ALL;
	}


	private void addActiveSearchFilter(List<AdminSearchFilter> searchFilters, AdminEventFilter filter, PropertyID filterID, PropertyID propertyID)
	{
		AdminSearchFilter searchFilter = filter.getFilter(filterID);
		if (searchFilter != null)
		{
			// The match value must be an IDName, or the cast fails.
			IDName matchValue = (IDName) searchFilter.getMatchValue();
			IDName searchValue = null;
			// Only active-only adds a filter, searching the enabled property for the value 1.
			// INACTIVE_ONLY and ALL add nothing here, and the handler build step separates them
			// instead.
			if ((matchValue.getID() == HandlerFilters.ACTIVE_ONLY.getEntryID()))
			{
				searchValue = new IDName(1);
			}
			if (searchValue != null)
			{
				searchFilters.add(AdminSearchFilter.newFilter(propertyID, searchFilter.getSearchClauseID(), searchValue));
			}
		}
	}

	private void addSearchFilter(List<AdminSearchFilter> searchFilters, AdminEventFilter filter, PropertyID filterID)
	{
		AdminSearchFilter searchFilter = filter.getFilter(filterID);
		if (searchFilter != null)
		{
			searchFilters.add(searchFilter);
		}
	}

	private void addSearchFilterMatchUsingContainsAny(List<AdminSearchFilter> searchFilters, AdminEventFilter filter, PropertyID filterID, IDName allConstant)
	{
		AdminSearchFilter searchFilter = filter.getFilter(filterID);
		if (searchFilter != null)
		{
			List<IDName> valueList = new ArrayList<IDName>(2);
			// The "all" constant comes first, so masks stored with it match any requested value.
			// For example, a status request of {X} becomes CONTAINS ANY {all statuses, X}.
			valueList.add(allConstant);
			Object matchValue = searchFilter.getMatchValue();
			if (matchValue instanceof IDName[])
			{
				IDName[] matchValues = (IDName[])matchValue;
				for (int i = 0; i < matchValues.length; i++)
				{
					valueList.add(matchValues[i]);
				}
			}
			else
			{
				// A match value that is neither an IDName nor an IDName[] fails this cast.
				valueList.add((IDName)matchValue);
			}
			searchFilters.add(AdminSearchFilter.newContainsAnyFilter(filterID, valueList.toArray(new IDName[valueList.size()])));
		}
	}

	private void addSearchFilterMatchUsingIn(List<AdminSearchFilter> searchFilters, AdminEventFilter filter, PropertyID filterID, IDName allConstant)
	{
		AdminSearchFilter searchFilter = filter.getFilter(filterID);
		if (searchFilter != null)
		{
			List<IDName> valueList = new ArrayList<IDName>(2);
			// This builds the same kind of list as the contains-any version, but uses an IN
			// clause.
			valueList.add(allConstant);
			Object matchValue = searchFilter.getMatchValue();
			if (matchValue instanceof IDName[])
			{
				IDName[] matchValues = (IDName[])matchValue;
				for (int i = 0; i < matchValues.length; i++)
				{
					valueList.add(matchValues[i]);
				}
			}
			else
			{
				valueList.add((IDName)matchValue);
			}
			searchFilters.add(AdminSearchFilter.newInFilter(filterID, valueList));
		}
	}

	/**
	 * Adds an object type search filter to the list of search filters
	 * @param   searchFilters list of search filters
	 * @param   filter        Filter to add
	 * @param   filterID      ID to use for filter
	 * @param   allConstant   Extra value for .In clause.
	 * @throws  Exception
	 */
	private void addObjectTypeSearchFilterMatchUsingIn(List<AdminSearchFilter> searchFilters, AdminEventFilter filter, PropertyID filterID, IDName allConstant) throws Exception
	{
		AdminSearchFilter searchFilter = filter.getFilter(filterID);
		// A missing filter or a null match value adds nothing, so that criterion is left
		// unrestricted.
		if (searchFilter == null)
		{
			return;
		}
		Object searchFilterMatchValue = searchFilter.getMatchValue();
		if (searchFilterMatchValue == null)
		{
			return;
		}
		// The accepted match-value forms are IDName, IDName[], Integer, Integer[], int[], and a
		// List of IDName or Integer. Anything else is rejected with error 20243.
		IDName[] searchFilterClassIDs = null;
		if (searchFilterMatchValue instanceof IDName)
		{
			searchFilterClassIDs = new IDName[] { (IDName)searchFilterMatchValue };
		}
		else if (searchFilterMatchValue instanceof IDName[])
		{
			searchFilterClassIDs = (IDName[])searchFilterMatchValue;
		}
		else if (searchFilterMatchValue instanceof Integer)
		{
			searchFilterClassIDs = new IDName[] { new IDName(((Integer)searchFilterMatchValue).intValue()) };
		}
		else if (searchFilterMatchValue instanceof Integer[])
		{
			Integer[] values = (Integer[])searchFilterMatchValue;
			searchFilterClassIDs = new IDName[values.length];
			for (int i = 0; i < values.length; i++)
			{
				searchFilterClassIDs[i] = new IDName(values[i].intValue());
			}
		}
		else if (searchFilterMatchValue instanceof int[])
		{
			int[] values = (int[])searchFilterMatchValue;
			searchFilterClassIDs = new IDName[values.length];
			for (int i = 0; i < values.length; i++)
			{
				searchFilterClassIDs[i] = new IDName(values[i]);
			}
		}
		else if (searchFilterMatchValue instanceof List)
		{
			List values = (List)searchFilterMatchValue;
			searchFilterClassIDs = new IDName[values.size()];
			int i = 0;
			for (Iterator iValues = values.iterator(); iValues.hasNext(); i++)
			{
				Object value = iValues.next();
				if (value instanceof IDName)
				{
					searchFilterClassIDs[i] = (IDName)value;
				}
				else if (value instanceof Integer)
				{
					searchFilterClassIDs[i] = new IDName(((Integer)value).intValue());
				}
				else
				{
					throw new AdminException(	20243,
							PCMessagesI18N.APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS,
							value.getClass().getName());
				}
			}
		}
		else
		{
			throw new AdminException(	20243,	PCMessagesI18N.APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS,
					searchFilterMatchValue.getClass().getName());
		}

		// ADD HIERARCHY FOR ALL OF THESE
		Map<Integer, Integer> classIDMap = new HashMap<Integer, Integer>(searchFilterClassIDs.length);
		for (int i = 0; i < searchFilterClassIDs.length; i++)
		{
			int[] classIDs = null;
			try
			{
				// Each class is widened to its whole hierarchy, so that masks defined on a related
				// class also match. If the hierarchy lookup throws, only the ID itself is used.
				classIDs = AgileClass.getClassHierarchy(searchFilterClassIDs[i].getID());
			}
			catch (Exception notAContainer)
			{
				classIDs = new int[] { searchFilterClassIDs[i].getID() };
			}
			for (int j = 0; j < classIDs.length; j++)
			{
				Integer newClassID = new Integer(classIDs[j]);
				Integer existingClassID = classIDMap.get(newClassID);
				// The map only removes duplicates. An ID that appears in several hierarchies is
				// added once.
				if (existingClassID == null)
				{
					classIDMap.put(newClassID, newClassID);
				}
			}
		}

		List<IDName> classIDNames = new ArrayList<IDName>(classIDMap.size() + 1);
		// A null allConstant means the IN list holds only class IDs.
		if (allConstant != null)
		{
			classIDNames.add(allConstant);
		}
		// HashMap keys come out in no set order, so the order of IDs inside the filter can vary
		// between runs.
		for (Iterator iClassIDs = classIDMap.keySet().iterator(); iClassIDs.hasNext();)
		{
			Integer classIDKey = (Integer) iClassIDs.next();
			classIDNames.add(new IDName(classIDKey.intValue()));
		}
		searchFilters.add(AdminSearchFilter.newInFilter(filterID, classIDNames));
	}

	/**
	 * Adds an object type search filter to the list of search filters
	 * @param   searchFilters list of search filters
	 * @param   filter        Filter to add
	 * @param   filterID      ID to use for filter
	 * @param   allConstant   Extra value for contains any clause.
	 * @throws  Exception
	 */
	private void addObjectTypeSearchFilterMatchUsingContainsAny(List<AdminSearchFilter> searchFilters, AdminEventFilter filter, PropertyID filterID, IDName allConstant) throws Exception
	{
		// This works like the IN version but ends in a contains-any filter. The same conversion
		// rules and hierarchy widening apply.
		AdminSearchFilter searchFilter = filter.getFilter(filterID);
		if (searchFilter == null)
		{
			return;
		}
		Object searchFilterMatchValue = searchFilter.getMatchValue();
		if (searchFilterMatchValue == null)
		{
			return;
		}
		IDName[] searchFilterClassIDs = null;
		if (searchFilterMatchValue instanceof IDName)
		{
			searchFilterClassIDs = new IDName[] { (IDName)searchFilterMatchValue };
		}
		else if (searchFilterMatchValue instanceof IDName[])
		{
			searchFilterClassIDs = (IDName[])searchFilterMatchValue;
		}
		else if (searchFilterMatchValue instanceof Integer)
		{
			searchFilterClassIDs = new IDName[] { new IDName(((Integer)searchFilterMatchValue).intValue()) };
		}
		else if (searchFilterMatchValue instanceof Integer[])
		{
			Integer[] values = (Integer[])searchFilterMatchValue;
			searchFilterClassIDs = new IDName[values.length];
			for (int i = 0; i < values.length; i++)
			{
				searchFilterClassIDs[i] = new IDName(values[i].intValue());
			}
		}
		else if (searchFilterMatchValue instanceof int[])
		{
			int[] values = (int[])searchFilterMatchValue;
			searchFilterClassIDs = new IDName[values.length];
			for (int i = 0; i < values.length; i++)
			{
				searchFilterClassIDs[i] = new IDName(values[i]);
			}
		}
		else if (searchFilterMatchValue instanceof List)
		{
			List values = (List)searchFilterMatchValue;
			searchFilterClassIDs = new IDName[values.size()];
			int i = 0;
			for (Iterator iValues = values.iterator(); iValues.hasNext(); i++)
			{
				Object value = iValues.next();
				if (value instanceof IDName)
				{
					searchFilterClassIDs[i] = (IDName)value;
				}
				else if (value instanceof Integer)
				{
					searchFilterClassIDs[i] = new IDName(((Integer)value).intValue());
				}
				else
				{
					throw new AdminException(	20243,
							PCMessagesI18N.APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS,
							value.getClass().getName());
				}
			}
		}
		else
		{
			throw new AdminException(	20243,	PCMessagesI18N.APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS,
					searchFilterMatchValue.getClass().getName());
		}
		// ADD HIERARCHY FOR ALL OF THESE
		Map<Integer, Integer> classIDMap = new HashMap<Integer, Integer>(searchFilterClassIDs.length);
		for (int i = 0; i < searchFilterClassIDs.length; i++)
		{
			int[] classIDs = null;
			try
			{
				classIDs = AgileClass.getClassHierarchy(searchFilterClassIDs[i].getID());
			}
			catch (Exception notAContainer)
			{
				classIDs = new int[] { searchFilterClassIDs[i].getID() };
			}
			for (int j = 0; j < classIDs.length; j++)
			{
				Integer newClassID = new Integer(classIDs[j]);
				Integer existingClassID = classIDMap.get(newClassID);
				if (existingClassID == null)
				{
					classIDMap.put(newClassID, newClassID);
				}
			}
		}

		List<IDName> classIDNames = new ArrayList<IDName>(classIDMap.size() + 1);
		if (allConstant != null)
		{
			classIDNames.add(allConstant);
		}
		for (Iterator iClassIDs = classIDMap.keySet().iterator(); iClassIDs.hasNext();)
		{
			Integer classIDKey = (Integer)iClassIDs.next();
			classIDNames.add(new IDName(classIDKey.intValue()));
		}
		searchFilters.add(AdminSearchFilter.newContainsAnyFilter(filterID, classIDNames.toArray(new IDName[classIDNames.size()])));
	}

	/************************* UTILITY METHODS ***************************************
	 * Converts an instance of IEventFilter to a AdminEventFilter and validates that the
	 * proper filter criteria has been provided for the filter.  Each case below
	 * provides a criteria to ensure:
	 * 1) Event Type
	 * 2) Event Category
	 *********************************************************************************/
	/**
	 * Ensure a valid AdminEventFilter was built.
	 * @param inFilter
	 * @return admin event filter
	 * @throws AdminException
	 */
	private static AdminEventFilter buildAdminEventFilter(IEventFilter inFilter, boolean useShortCircuitLookup) throws AdminException
	{
		// A null filter is rejected before any other check.
		if (inFilter == null)
		{
			throw new AdminException(20271,
					PCMessagesI18N.APDM_ADMIN_NO_EVENT_FILTER_SPECIFIED);
		}
		// Specific-mask filters are always set to active-only, whatever the short-circuit flag
		// says.
		if (inFilter instanceof ISpecificEventFilter)
		{
			AdminEventFilter eventFilter = AdminEventFilter.newSpecificEventMaskFilter(((ISpecificEventFilter) inFilter).getEventMaskID());
			eventFilter.setActive(HandlerFilters.ACTIVE_ONLY.getEntryID());
			return eventFilter;
		}
		// Every filter that is not specific must be an IGeneralEventFilter, or this cast fails.
		IGeneralEventFilter filter = (IGeneralEventFilter) inFilter;

		// Verify the event type exists (and don't keep going if it doesn't)
		EventTypes.EventType eventType = EventTypes.getEventType(filter.getEventType());
		// An unknown event type stops the conversion with error 20271.
		if (eventType == null)
		{
			throw new AdminException(20271,
					PCMessagesI18N.APDM_ADMIN_UNKNOWN_EVENT_TYPE,
					String.valueOf(filter.getEventType()));
		}
		EventMaskCategories.EventMaskCategory eventMaskCategory = eventType.getSupportedByCategory();

		// APPLY THE COMMON FILTERING LOGIC ACROSS THE CATEGORIES
		AdminEventFilter eventFilter = AdminEventFilter.newInstance();
		// Without short circuit, no active filter is set, so handlers of every state are returned.
		if (useShortCircuitLookup)
		{
			eventFilter.setActive(HandlerFilters.ACTIVE_ONLY.getEntryID());
		}
		eventFilter.setEventCategory(eventType.getSupportedByCategory().getEntryID());
		eventFilter.setEventType(eventType.getEntryID());

		// APPLY THE CATEGORY SPECIFIC FILTER CRITERIA
		if (EventMaskCategories.GENERAL_EVENT.equals(eventMaskCategory))
		{
			return eventFilter;
		}
		else if (EventMaskCategories.SCHEDULED_EVENT.equals(eventMaskCategory))
		{
			return eventFilter;
		}
		else if (EventMaskCategories.UPDATE_RELATIONSHIP_EVENT.equals(eventMaskCategory))
		{
			// An update-relationship event type requires the filter to implement
			// IUpdateRelationshipEventFilter, or the cast fails. The other categories below
			// require their matching interfaces in the same way.
			IUpdateRelationshipEventFilter updateRelationshipEventFilter = ((IUpdateRelationshipEventFilter) filter);
			int sourceObjectClassID = updateRelationshipEventFilter.getSourceEventFilterClassID();
			// A negative source class ID is rejected, while zero is accepted.
			if (sourceObjectClassID < 0)
			{
				throw new AdminException( 20271,
						PCMessagesI18N.APDM_ADMIN_INVALID_UPDATE_RELATIONSHIP_EVENT_FILTER_NO_SOURCE_OBJECT);
			}
			int[] targetObjectClassIDs = updateRelationshipEventFilter.getTargetEventFilterClassIDs();
			// At least one target class is required. Null and empty arrays are both rejected.
			if ((targetObjectClassIDs == null) || (targetObjectClassIDs.length == 0))
			{
				throw new AdminException(	20271,
						PCMessagesI18N.APDM_ADMIN_INVALID_UPDATE_RELATIONSHIP_EVENT_FILTER_NO_TARGET_OBJECT);
			}

			eventFilter.setSourceObjectType(updateRelationshipEventFilter.getSourceEventFilterClassID());
			eventFilter.setTargetObjectTypes(targetObjectClassIDs);
			return eventFilter;
		}
		else if (EventMaskCategories.OBJECT_GENERAL_EVENT.equals(eventMaskCategory))
		{
			IObjectGeneralEventFilter objectGeneralEventFilter = ((IObjectGeneralEventFilter) filter);
			eventFilter.setObjectType(objectGeneralEventFilter.getEventFilterClassID());
			return eventFilter;
		}
		else if (EventMaskCategories.OBJECT_ACTION_EVENT.equals(eventMaskCategory))
		{
			IObjectActionEventFilter objectActionEventFilter = ((IObjectActionEventFilter) filter);
			eventFilter.setObjectType(objectActionEventFilter.getEventFilterClassID());
			eventFilter.setAction(objectActionEventFilter.getActionID());
			return eventFilter;
		}
		else if (EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT.equals(eventMaskCategory))
		{
			IObjectUpdateTableEventFilter objectUpdateTableEventFilter = ((IObjectUpdateTableEventFilter) filter);
			eventFilter.setObjectType(objectUpdateTableEventFilter.getEventFilterClassID());
			eventFilter.setTable(objectUpdateTableEventFilter.getObjectTableID());
			return eventFilter;
		}
		else if (EventMaskCategories.WORKFLOW_GENERAL_EVENT.equals(eventMaskCategory))
		{
			IWorkflowGeneralEventFilter workflowGeneralEventFilter = ((IWorkflowGeneralEventFilter) filter);
			eventFilter.setWorkflow(workflowGeneralEventFilter.getWorkflowID());
			eventFilter.setObjectType(workflowGeneralEventFilter.getEventFilterClassID());
			return eventFilter;
		}
		else if (EventMaskCategories.WORKFLOW_ACTION_EVENT.equals(eventMaskCategory))
		{
			IWorkflowActionEventFilter workflowActionEventFilter = ((IWorkflowActionEventFilter) filter);
			eventFilter.setWorkflow(workflowActionEventFilter.getWorkflowID());
			eventFilter.setObjectType(workflowActionEventFilter.getEventFilterClassID());
			eventFilter.setAction(workflowActionEventFilter.getActionID());
			return eventFilter;
		}
		else if (EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT.equals(eventMaskCategory))
		{
			IWorkflowChangeStatusEventFilter workflowChangeStatusEventFilter = ((IWorkflowChangeStatusEventFilter) filter);
			eventFilter.setWorkflow(workflowChangeStatusEventFilter.getWorkflowID());
			eventFilter.setObjectType(workflowChangeStatusEventFilter.getEventFilterClassID());
			eventFilter.setFromWorkflowStatus(workflowChangeStatusEventFilter.getCurrentStatusID());
			eventFilter.setToWorkflowStatus(workflowChangeStatusEventFilter.getNextStatusID());
			return eventFilter;
		}
		else
		{
			// A category not handled above is rejected, not passed through with only the common
			// criteria.
			throw new AdminException(20271,
					PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_CATEGORY,
					eventMaskCategory.toString());
		}
	}

	/**
	 * Get a list entry based on a passed in list ID
	 * @param list staticList
	 * @param entryID list entry id to fetch
	 * @return IDName of the list entry
	 * @throws AdminException
	 */
	private static IDName getListEntry(StaticList list, int entryID) throws AdminException
	{
		// A missing list and a missing entry raise different error codes: 20126 and 20024.
		ADList libraryList = ADictionary.getList(list.getListID());
		if (libraryList == null)
		{
			throw new AdminException(	20126,
					PCMessagesI18N.ADMIN_LISTNOTPRESENT,
					String.valueOf(list.getListID()));
		}
		ADListItem listEntry = libraryList.getListItemByID(entryID);
		if (listEntry == null)
		{
			throw new AdminException(	20024,
					PCMessagesI18N.APDM_ADMIN_LISTENTRYNOTFOUND,
					String.valueOf(entryID));
		}
		return listEntry.toIDName();
	}

	/**
	 * Get a list entry node based on a passed in list ID
	 * @param list admin node list
	 * @param entryID list entry id to fetch
	 * @return IDName of the list entry
	 * @throws AdminException
	 */
	private static IDName getListEntry(AdminNodeList list, int entryID) throws AdminException
	{
		ADNode libraryNode = ADictionary.getInstance().getNodeByID(list.getListID());
		if (libraryNode == null)
		{
			throw new AdminException(20052,
					PCMessagesI18N.ADMIN_NODENOTPRESENT,
					String.valueOf(list.getListID()));
		}
		// The entry is looked up across the whole dictionary, so the parent check below is what
		// ties it to the list.
		ADNode entryNode = ADictionary.getInstance().getNodeByID(entryID);
		if (entryNode == null)
		{
			throw new AdminException(20052,
					PCMessagesI18N.ADMIN_NODENOTPRESENT,
					String.valueOf(entryID));
		}

		// Check to make sure the entry node belongs to the list node
		if (entryNode.getParentNode().getID() != libraryNode.getID())
		{
			throw new AdminException(20249,
									PCMessagesI18N.APDM_ADMIN_VALUE_WRONG_ROOT_NODE,
									entryNode.getName(),
									entryNode.getParentNode().getName(),
									libraryNode.getName());
		}
		return entryNode.toIDName();
	}

	/************************* LOGGING METHODS ***************************************
	 * Console logging of nested actions with their durations.
	 *********************************************************************************/
	private static final long[] s_startTime = new long[100];
	private static int s_logLevel = 0;
	private static final String INDENTATION = "   ";
	private static final int DURATION_FORMAT_LONG = 9999666;
	private static final int DURATION_FORMAT_SHORT = 9999777;

	private static void logInformation(String text)
	{
		for (int i = 0; i <= s_logLevel; i++)
		{
			System.out.print(INDENTATION);
		}

		System.out.println(text);
	}

	private static void logStartAction(String actionDescription)
	{
		if (s_logLevel == 0)
		{
			logInformation("**** Event Registry (Start) **** ");
			// Slot 0 holds the start of the outermost action, so the end marker can report the
			// total duration.
			s_startTime[s_logLevel] = System.currentTimeMillis();
		}
		s_logLevel++;
		s_startTime[s_logLevel] = System.currentTimeMillis();
		logInformation(actionDescription);
	}

	private static void logEndAction(String actionDescription)
	{
		StringBuilder text = new StringBuilder(actionDescription.length() * 2);
		text.append(actionDescription);
		text.append(" (Duration: ");
		text.append(formatDuration(System.currentTimeMillis() - s_startTime[s_logLevel], DURATION_FORMAT_SHORT));
		text.append(")");
		logInformation(text.toString());

		s_startTime[s_logLevel] = -1;
		// Every start must be matched by an end. Otherwise the level drifts and the durations
		// refer to the wrong start times.
		s_logLevel--;
		if (s_logLevel == 0)
		{
			logInformation("**** Event Registry (End) **** (Duration: " + formatDuration(System.currentTimeMillis() - s_startTime[s_logLevel], DURATION_FORMAT_SHORT) + ")");
			s_startTime[s_logLevel] = -1;
		}
	}

	private static String formatDuration(long duration, int format)
	{
		long milliseconds = 0;
		long seconds      = 0;
		long minutes      = 0;
		long hours        = 0;
		long days         = 0;

		/* Constants */
		int MILLISECONDS_PER_SECOND = 1000;
		int SECONDS_PER_MINUTE      = 60;
		int MINUTES_PER_HOUR        = 60;
		int SECONDS_PER_HOUR        = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;
		int HOURS_PER_DAY           = 24;
		int SECONDS_PER_DAY         = SECONDS_PER_HOUR   * HOURS_PER_DAY;

		/* Split the duration into its components */
		milliseconds = duration % MILLISECONDS_PER_SECOND;

		duration     = duration / MILLISECONDS_PER_SECOND;
		days         = duration / SECONDS_PER_DAY;
		duration     = duration % SECONDS_PER_DAY;
		hours        = duration / SECONDS_PER_HOUR;
		duration     = duration % SECONDS_PER_HOUR;
		minutes      = duration / SECONDS_PER_MINUTE;
		duration     = duration % SECONDS_PER_MINUTE;
		seconds      = duration;

		StringBuffer buffer = new StringBuffer(50);
		// An unrecognised format code gives an empty string.
		if (format == DURATION_FORMAT_LONG)
		{
			if (days > 0)
			{
				buffer.append(days).append(" days ");
			}

			if ((days > 0) || (hours > 0))
			{
				buffer.append(hours).append(" hours ");
			}

			// Larger units are shown once any higher unit is non-zero. So 3600000 ms prints "1
			// hours 0 minutes 0.0 seconds".
			if ((days > 0) || (hours > 0) || (minutes > 0))
			{
				buffer.append(minutes).append(" minutes ");
			}
			/* Seconds and milliseconds are always shown */
			buffer.append(seconds);
			buffer.append(".");
			buffer.append(milliseconds);
			buffer.append(" seconds");
		}
		else if (format == DURATION_FORMAT_SHORT)
		{
			// Fields are not zero-padded. 90061005 ms prints "1:1:1:1.5", and the ".5" there is 5
			// ms, not half a second.
			buffer.append(days).append(":").append(hours).append(":").append(minutes).append(":").append(seconds).append(".").append(milliseconds);
		}
		return buffer.toString();
	}

	private static IEventHandlerViewBuilder newEventRegistryEventHandlerViewBuilder()
	{
		return new EventRegistryEventHandlerViewBuilder();
	}

	private static IEventHandlerViewBuilder newEventHandlerDescriptorBuilder()
	{
		return new EventHandlerDescriptorBuilder();
	}

	private static IEventHandlerViewBuilder newEventHandlerDescriptorListViewBuilder()
	{
		return new EventHandlerDescriptorListViewBuilder();
	}

	/**
	 * Each builder turns the same subscriber, event and handler nodes into a different result
	 * type. The registry view ignores the active state and the reasons.
	 */
	private interface IEventHandlerViewBuilder
	{
		public Object buildView(ADNode subscriber, ADNode event, ADNode handler,
													boolean isActive, List<String> inactiveReasons) throws MetaDataException;
	}

	private static class EventHandlerDescriptorBuilder implements IEventHandlerViewBuilder
	{
		public Object buildView(ADNode subscriber, ADNode event, ADNode handler,
														boolean isActive, List<String> inactiveReasons) throws MetaDataException
		{
						// Descriptors carry the built base nodes, not the dictionary nodes.
						return new SOAEventHandlerDescriptor( (ISOASubscriberMask)subscriber.buildBaseNode(),
									(ISOAEventMask)event.buildBaseNode(),
									(ISOAEventHandlerMask)handler.buildBaseNode(),
									isActive, inactiveReasons);
		}
	}

	private static class EventHandlerDescriptorListViewBuilder implements IEventHandlerViewBuilder
	{
		public Object buildView(ADNode subscriber, ADNode event, ADNode handler,
														boolean isActive, List<String> inactiveReasons) throws MetaDataException
		{
			// List views are built straight from the dictionary nodes.
			return new SOAEventHandlerDescriptorListView(subscriber, event, handler,
																				 	isActive, inactiveReasons);
		}
	}

	private static class EventRegistryEventHandlerViewBuilder implements IEventHandlerViewBuilder
	{
		public Object buildView(ADNode subscriber, ADNode event, ADNode handler,
														boolean isActive, List<String> inactiveReasons) throws MetaDataException
		{
			return new EventRegistryEventHandlerViewVO(subscriber, event, handler);
		}
	}
}
