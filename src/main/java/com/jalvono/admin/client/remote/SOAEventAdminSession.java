/*
 * Declares the remote business interface for administering the event framework: turning events on
 * and off, reading event types, event masks, handler types, handler masks and subscriber masks,
 * searching them with filters, listing where each is used, and creating new ones. Every method
 * takes a long sessionId first and declares RemoteException, plus MetaDataException,
 * AdminException or both. Clients get an instance from SOAEventAdminSessionHome.create() and call
 * methods on the returned stub. Most lookups come as overload sets keyed by an IDName, a typed
 * list entry, a primitive int or a boxed Integer.
 */
package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminEventFilter;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.EventListViewVO;
import com.jalvono.admin.client.value.EventSubscriberListViewVO;
import com.jalvono.admin.client.value.ISOAEventHandlerMask;
import com.jalvono.admin.client.value.ISOAEventHandlerType;
import com.jalvono.admin.client.value.ISOAEventMask;
import com.jalvono.admin.client.value.ISOAEventType;
import com.jalvono.admin.client.value.ISOASubscriberMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptor;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptorListView;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.client.value.list.EventTriggerTypes;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.server.soaevent.IEventFilter;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Extends EJBObject, so each method is a remote call whose arguments and results cross the wire by
 * serialization, which is why each one declares RemoteException.
 */
public interface SOAEventAdminSession extends EJBObject {
	/**
	 * A compile-time constant, so any caller that reads it gets 5000 inlined into its own class
	 * file; changing it has no effect on such callers until they are recompiled.
	 */
	public static final int MAXIMUM_QUERY_RESULTS_DISPLAYED = 5000;

	/**
	 * Event Framework Functions
	 */

	public boolean isEventsEnabled(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Takes only the session id and returns nothing, so a caller that must confirm the new state
	 * has to query isEventsEnabled afterwards.
	 */
	public void disableEvents(long sessionId)
			throws MetaDataException, RemoteException;

	public void enableEvents(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Takes the desired state as a boolean argument, unlike enableEvents and disableEvents, which
	 * take no state argument.
	 */
	public void setEventsFlag(long sessionId, boolean enabled)
			throws MetaDataException, RemoteException;

	/**
	 * Class/Object Functions
	 */

	public Map getClassInfoMap(long sessionId, int eventTypeID)
			throws AdminException, RemoteException;

	/**
	 * Same eventTypeID argument as getClassInfoMap. The raw Map type carries no key or value type,
	 * so callers must cast the entries themselves.
	 */
	public Map getClassObjectMap(long sessionId, int eventTypeID)
			throws AdminException, RemoteException;

	/**
	 * Event Type and Related Functions
	 */

	public List getSOAEventTypeNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Each Enabled getter has the same signature as its unfiltered counterpart, and every node
	 * getter here returns a raw List, so callers cast the elements themselves.
	 */
	public List getEnabledSOAEventTypeNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * The ByClass variants add a single int class argument after the session id and otherwise
	 * match the getters above.
	 */
	public List getSOAEventTypeNodesByClass(long sessionId, int baseClassId)
			throws MetaDataException, RemoteException;

	public List getEnabledSOAEventTypeNodesByClass(long sessionId, int baseClassId)
			throws MetaDataException, RemoteException;

	/**
	 * Four overloads accept the same event type by IDName, typed EventTypes.EventType entry, int
	 * or Integer. A bare null literal matches all three reference-typed overloads and fails to
	 * compile, so a null argument needs a cast to pick one.
	 */
	public ISOAEventType getSOAEventType(long sessionId, IDName eventTypeIDN)
			throws MetaDataException, RemoteException;

	/**
	 * Lets a caller pass a typed entry from the EventTypes list class instead of a bare id.
	 */
	public ISOAEventType getSOAEventType(long sessionId, EventTypes.EventType eventType)
			throws MetaDataException, RemoteException;

	public ISOAEventType getSOAEventType(long sessionId, int eventTypeID)
			throws MetaDataException, RemoteException;

	/**
	 * Takes the id boxed, so an Integer variable is passed without unboxing; exact-type matching
	 * picks this overload for Integer and the one above for int.
	 */
	public ISOAEventType getSOAEventType(long sessionId, Integer eventTypeID)
			throws MetaDataException, RemoteException;

	/**
	 * Uses the same four keys as getSOAEventType and returns a raw List whose element type is not
	 * fixed by this interface.
	 */
	public List getEventTypeWhereUsed(long sessionId, IDName eventTypeIDN)
			throws MetaDataException, RemoteException;

	public List getEventTypeWhereUsed(long sessionId, EventTypes.EventType eventType)
			throws MetaDataException, RemoteException;

	public List getEventTypeWhereUsed(long sessionId, int eventTypeID)
			throws MetaDataException, RemoteException;

	public List getEventTypeWhereUsed(long sessionId, Integer eventTypeID)
			throws MetaDataException, RemoteException;

	/**
	 * The enabled argument is an IDName rather than a boolean, so the caller passes a list entry
	 * for the state; the method returns an IDName.
	 */
	public IDName createEventType(long sessionId, String name,
								  String apiName, String description, IDName enabled)
			throws AdminException, RemoteException;

	/**
	 * List/View and Related Functions
	 */

	public IDName[] getSOAEventMaskIDNames(long sessionId)
			throws MetaDataException, RemoteException;

	public List getSOAEventMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledSOAEventMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getSOAEventMaskNodesByClass(long sessionId, int baseClassID)
			throws MetaDataException, RemoteException;

	public List getEnabledSOAEventMaskNodesByClass(long sessionId, int classId)
			throws MetaDataException, RemoteException;

	/**
	 * Each mask search takes its conditions in one of three forms (an AdminSearchFilter array, a
	 * raw List, or one field/clause/value triple), and each form has a typed variant returning
	 * ISOAEventMask and an AsListView variant returning EventListViewVO.
	 */
	public List<ISOAEventMask> findSOAEventMask(long sessionId, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	public List<EventListViewVO> findSOAEventMaskAsListView(long sessionId, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	/**
	 * The List parameter is raw, so the compiler accepts a list of any element type here.
	 */
	public List<ISOAEventMask> findSOAEventMask(long sessionId, List filters)
			throws MetaDataException, RemoteException;

	public List<EventListViewVO> findSOAEventMaskAsListView(long sessionId, List filters) throws MetaDataException, RemoteException;

	/**
	 * Expresses one search condition as three separate strings instead of a filter object.
	 */
	public List<ISOAEventMask> findSOAEventMask(long sessionId, String field, String clause, String value)
			throws MetaDataException, RemoteException;

	public List<EventListViewVO> findSOAEventMaskAsListView(long sessionId, String field, String clause, String value)
			throws MetaDataException, RemoteException;

	/**
	 * Find Compatible SOAEvent Mask(s) For Event Type...
	 */

	public List findCompatibleSOAEventMask(long sessionId, IDName eventTypeIDN, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	/**
	 * Same as the array form above, with the filters given as a raw List; the result is a raw List
	 * as well.
	 */
	public List findCompatibleSOAEventMask(long sessionId, IDName eventTypeIDN, List filters)
			throws MetaDataException, RemoteException;

	public List getEventMaskWhereUsed(long sessionId, IDName eventMaskIDN)
			throws MetaDataException, RemoteException;

	/**
	 * Besides the usual IDName, int and Integer keys, this overload takes the mask object itself.
	 */
	public List getEventMaskWhereUsed(long sessionId, ISOAEventMask eventMask)
			throws MetaDataException, RemoteException;

	public List getEventMaskWhereUsed(long sessionId, int eventMaskID)
			throws MetaDataException, RemoteException;

	public List getEventMaskWhereUsed(long sessionId, Integer eventMaskID)
			throws MetaDataException, RemoteException;

	/**
	 * Throws AdminException rather than MetaDataException, like the workflow lookups that follow.
	 */
	public List getTablesByClass(long sessionId, int classId)
			throws AdminException, RemoteException;

	/**
	 * Unlike most list methods here, this one and the two below return a typed List<IDName>.
	 */
	public List<IDName> getWorkflowsByEventType(long sessionId, int eventTypeId)
			throws AdminException, RemoteException;

	/**
	 * Takes a workflow as an int id; an IDName's getID() yields an int, as StringIDName.toIDList
	 * relies on.
	 */
	public List<IDName> getObjectTypesByWorkflow(long sessionId, int workflowId)
			throws AdminException, RemoteException;

	public List<IDName> getWorkflowStatusesByWorkflow(long sessionId, int workflowId)
			throws AdminException, RemoteException;

	/**
	 * Creator Functions for Event Masks
	 */

	// Generic Event Mask Factories
	public IDName createGeneralEventMask(long sessionId, IDName eventType, String name,
										 String apiName, String description, IDName enabled)
			throws AdminException, MetaDataException, RemoteException;

	// ---------------------------------
	// Object Event Type Masks
	// ---------------------------------

	public IDName createObjectGeneralEventMask(long sessionId, IDName eventType, String name,
											   String apiName, String description, IDName enabled,
											   IDName objectType)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Each mask factory takes the common event type, name, API name, description and enabled
	 * arguments, followed by its own type-specific fields. It returns the IDName of the new mask.
	 */
	public IDName createObjectActionEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			IDName objectType, IDName action)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Takes an array of tables where the action factory takes a single action.
	 */
	public IDName createObjectUpdateTableEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			IDName objectType, IDName[] tables)
			throws AdminException, MetaDataException, RemoteException;

	// ---------------------------------
	// Workflow Event Type Masks
	// ---------------------------------

	public IDName createWorkflowGeneralEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			IDName workflow, IDName objectType)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Adds a single action after workflow and objectType, extending the general workflow factory.
	 */
	public IDName createWorkflowActionEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			IDName workflow, IDName objectType, IDName action)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Takes two IDName[] arrays, the from statuses and then the to statuses; because both have the
	 * same type, swapping them still compiles.
	 */
	public IDName createWorkflowChangeStatusEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			IDName workflow, IDName objectType,
			IDName[] fromWorkflowStatuses, IDName[] toWorkflowStatuses)
			throws AdminException, MetaDataException, RemoteException;

	// ---------------------------------
	// General Event Type Masks
	// ---------------------------------

	public IDName createUpdateRelationshipEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			IDName[] sourceObjectTypes, IDName[] targetObjectTypes)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * frequency is a boxed Integer, so null compiles and an int argument is autoboxed.
	 */
	public IDName createScheduledEventMask(
			long sessionId, IDName eventType, String name,
			String apiName, String description, IDName enabled,
			Integer frequency)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * EventHandlerType Functions
	 */

	public List getSOAEventHandlerTypeNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Mirrors the event type getters: an unfiltered and an Enabled node getter, both returning raw
	 * Lists.
	 */
	public List getEnabledSOAEventHandlerTypeNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, IDName eventHandlerTypeIDN)
			throws MetaDataException, RemoteException;

	/**
	 * As with getSOAEventType, a bare null literal is ambiguous among the IDName, typed entry and
	 * Integer overloads.
	 */
	public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, EventHandlerTypes.EventHandlerType eventHandlerType)
			throws MetaDataException, RemoteException;

	public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, int handlerTypeID)
			throws MetaDataException, RemoteException;

	public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, Integer handlerTypeID)
			throws MetaDataException, RemoteException;

	/**
	 * Where-used lookup for handler types, using the same four keys as getSOAEventHandlerType.
	 */
	public List getEventHandlerTypeWhereUsed(long sessionId, IDName handlerTypeIDN)
			throws MetaDataException, RemoteException;

	public List getEventHandlerTypeWhereUsed(long sessionId, EventHandlerTypes.EventHandlerType handlerType)
			throws MetaDataException, RemoteException;

	public List getEventHandlerTypeWhereUsed(long sessionId, int handlerTypeID)
			throws MetaDataException, RemoteException;

	public List getEventHandlerTypeWhereUsed(long sessionId, Integer handlerTypeID)
			throws MetaDataException, RemoteException;

	/**
	 * Returns a raw List and declares MetaDataException, like the other node getters.
	 */
	public List getEventPXNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * EventHandlerMask Functions
	 */

	public List getSOAEventHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledSOAEventHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Each handler kind below (notification, JavaPX, ScriptPX, JMS, web service) has a pair of
	 * node getters: one unfiltered and one prefixed Enabled.
	 */
	public List getNotificationHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledNotificationHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getJavaPXHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledJavaPXHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getScriptPXHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledScriptPXHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getJMSHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledJMSHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getWebServiceHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getEnabledWebServiceHandlerMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Handler mask searches return raw Lists and have no AsListView variant, unlike the event and
	 * subscriber mask searches.
	 */
	public List findSOAEventHandlerMask(long sessionId, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	/**
	 * Narrows the search to masks compatible with the given event type, which is passed as an
	 * IDName before the filters.
	 */
	public List findCompatibleSOAEventHandlerMask(long sessionId, IDName eventTypeIDN, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	public List findSOAEventHandlerMask(long sessionId, List filters)
			throws MetaDataException, RemoteException;

	public List findCompatibleSOAEventHandlerMask(long sessionId, IDName eventTypeIDN, List filters)
			throws MetaDataException, RemoteException;

	public List findSOAEventHandlerMask(long sessionId, String field, String clause, String value)
			throws MetaDataException, RemoteException;

	/**
	 * Accepts the handler mask as an IDName, an ISOAEventHandlerMask object, an int or an Integer.
	 */
	public List getEventHandlerMaskWhereUsed(long sessionId, IDName eventHandlerMaskIDN)
			throws MetaDataException, RemoteException;

	public List getEventHandlerMaskWhereUsed(long sessionId, ISOAEventHandlerMask eventHandlerMask)
			throws MetaDataException, RemoteException;

	public List getEventHandlerMaskWhereUsed(long sessionId, int eventHandlerMaskID)
			throws MetaDataException, RemoteException;

	public List getEventHandlerMaskWhereUsed(long sessionId, Integer eventHandlerMaskID)
			throws MetaDataException, RemoteException;

	/**
	 * JMS and web service factories take only the common fields, with enabled directly after
	 * description.
	 */
	public IDName createEventJMS(long sessionId, String name, String apiName, String description, IDName enabled)
			throws AdminException, RemoteException;

	/**
	 * roles is an array of IDName values.
	 */
	public IDName createEventJavaPX(long sessionId, String name, String apiName, String description, String className, IDName[] roles, IDName enabled)
			throws AdminException, RemoteException;

	/**
	 * Same shape as createEventJavaPX, with a script string in place of className; in both,
	 * enabled comes after roles instead of after description.
	 */
	public IDName createEventScriptPX(long sessionId, String name, String apiName, String description, String script, IDName[] roles, IDName enabled)
			throws AdminException, RemoteException;


	/**
	 * Same argument list as createEventJMS.
	 */
	public IDName createEventWebService(long sessionId, String name, String apiName, String description, IDName enabled)
			throws AdminException, RemoteException;

	/**
	 * EventSubscriberMask Functions
	 */

	public List getSOAEventSubscriberMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	/**
	 * Subscriber mask getters follow the same unfiltered, Enabled and ByClass pattern as the event
	 * mask getters.
	 */
	public List getEnabledSOAEventSubscriberMaskNodes(long sessionId)
			throws MetaDataException, RemoteException;

	public List getSOAEventSubscriberMaskNodesByClass(long sessionId, int baseClassID)
			throws MetaDataException, RemoteException;

	public List getEnabledSOAEventSubscriberMaskNodesByClass(long sessionId, int baseClassID)
			throws MetaDataException, RemoteException;

	/**
	 * Subscriber mask searches repeat the three filter forms, each with a typed variant returning
	 * ISOASubscriberMask and a list-view variant returning EventSubscriberListViewVO.
	 */
	public List<ISOASubscriberMask> findSOAEventSubscriberMask(long sessionId, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	public List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(long sessionId, AdminSearchFilter[] filters)
			throws MetaDataException, RemoteException;

	public List<ISOASubscriberMask> findSOAEventSubscriberMask(long sessionId, List filters)
			throws MetaDataException, RemoteException;

	public List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(long sessionId, List filters)
			throws MetaDataException, RemoteException;

	public List<ISOASubscriberMask> findSOAEventSubscriberMask(long sessionId, String field, String clause, String value)
			throws MetaDataException, RemoteException;

	public List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(long sessionId, String field, String clause, String value)
			throws MetaDataException, RemoteException;

	/**
	 * Unlike the event mask factories, takes no eventType argument; it takes a trigger type, an
	 * event mask and a handler mask as IDName values after the common fields.
	 */
	public IDName createSOAEventAsynchronousSubscriberMask(
			long sessionId, String name, String apiName, String description, IDName enabled,
			IDName triggerType, IDName eventMask, IDName eventHandlerMask)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Differs from the asynchronous factory by taking an order and an error handling rule. The
	 * order is boxed, so it may be null.
	 */
	public IDName createSOAEventSynchronousSubscriberMask(
			long sessionId, String name, String apiName, String description, IDName enabled,
			IDName triggerType, IDName eventMask, IDName eventHandlerMask,
			Integer order, IDName errorHandlingRule)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Descriptor lookups combine an AdminEventFilter with optional search filters given as an
	 * array or a raw List, each with a ByClass variant taking an int class id.
	 */
	public List getEventHandlerDescriptors(long sessionId, AdminEventFilter eventFilter)
			throws AdminException, MetaDataException, RemoteException;

	public List getEventHandlerDescriptorsByClass(long sessionId, int baseClassId, AdminEventFilter eventFilter)
			throws AdminException, MetaDataException, RemoteException;

	public List getEventHandlerDescriptors(long sessionId, AdminEventFilter eventFilter, AdminSearchFilter[] filters)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Only this overload and the list-view one below declare typed result lists.
	 */
	public List<SOAEventHandlerDescriptor> getEventHandlerDescriptorsByClass(long sessionId, int baseClassId, AdminEventFilter eventFilter, AdminSearchFilter[] filters)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Same arguments as the typed ByClass overload, but returns SOAEventHandlerDescriptorListView
	 * rows.
	 */
	public List<SOAEventHandlerDescriptorListView> getEventHandlerDescriptorsAsListViewByClass(long sessionId, int baseClassId, AdminEventFilter eventFilter, AdminSearchFilter[] filters)
			throws AdminException, MetaDataException, RemoteException;

	public List getEventHandlerDescriptors(long sessionId, AdminEventFilter eventFilter, List filters)
			throws AdminException, MetaDataException, RemoteException;

	public List getEventHandlerDescriptorsByClass(long sessionId, int baseClassId, AdminEventFilter eventFilter, List filters)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Returns a general AdminListItem rather than a dedicated type, and takes the same four kinds
	 * of key as the other lookups.
	 */
	public AdminListItem getSOATriggerType(long sessionId, IDName eventTriggerTypeIDN)
			throws MetaDataException, RemoteException;

	public AdminListItem getSOATriggerType(long sessionId, EventTriggerTypes.EventTriggerType eventTriggerType)
			throws MetaDataException, RemoteException;

	public AdminListItem getSOATriggerType(long sessionId, int eventTriggerTypeID)
			throws MetaDataException, RemoteException;

	public AdminListItem getSOATriggerType(long sessionId, Integer eventTriggerTypeID)
			throws MetaDataException, RemoteException;

	/**
	 * Utility Functions
	 */

	public IDName getBaseClass(long sessionId, int classId)
			throws AdminException, RemoteException;

	/**
	 * Test Functions
	 */
	public List testGetEventHandlerMasks(long sessionId, IEventFilter varFilter, EventTriggerTypes.EventTriggerType eventTriggerType)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * The test methods take an IEventFilter from the server-side soaevent package, so a client
	 * compiling against them needs that package on its classpath.
	 */
	public List testGetEventRegistryEventHandlers(long sessionId, IEventFilter varFilter, EventTriggerTypes.EventTriggerType eventTriggerType)
			throws AdminException, MetaDataException, RemoteException;

	public List testGetEventHandlerDescriptors(long sessionId, IEventFilter varFilter, EventTriggerTypes.EventTriggerType eventTriggerType)
			throws AdminException, MetaDataException, RemoteException;

	/**
	 * Same as the overload above, with an extra boolean shortCircuitLookup.
	 */
	public List testGetEventHandlerDescriptors(long sessionId, IEventFilter varFilter, EventTriggerTypes.EventTriggerType eventTriggerType, boolean shortCircuitLookup)
			throws AdminException, MetaDataException, RemoteException;

}
