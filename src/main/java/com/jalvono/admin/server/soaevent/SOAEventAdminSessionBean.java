/*
 * Exposes session-bean operations for administering events: the global events switch, event types,
 * event masks, event handler types and masks, handler subtypes, subscriber masks and event handler
 * descriptors. Most public methods take a session ID, call getClientContext for it, and delegate
 * to a static helper such as SOAEventType, SOAEventMask, SOAEventHandlerMaskLibrary,
 * SOASubscriberMask or EventRegistry, passing the context's language ID where a query is
 * localized. Search methods come as overloads that funnel into one: a field/clause/value triple
 * becomes a filter list, the list becomes an array, and the array form runs the query with
 * MAXIMUM_QUERY_RESULTS_DISPLAYED as its cap. Most create methods share one sequence: the helper
 * inserts the node, the dictionary entry is invalidated and reloaded, derived attributes and
 * history are produced, and a finally block sends an AdminEvent for the node once it has been
 * loaded.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminEventFilter;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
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
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ejb.BaseSessionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SOAEventAdminSessionBean extends BaseSessionBean
{
    
    /**
     * Passed as the maximum-results argument of each mask and subscriber find query below, so
     * changing this one value changes the cap for all of those searches at once.
     */
    static final int MAXIMUM_QUERY_RESULTS_DISPLAYED = 5000;
    
    /**
     * The bean declares no instance fields, so each method works only from its arguments and the
     * static helpers it calls.
     */
    public SOAEventAdminSessionBean()
    {
    }
    
    // -------------------------------------------
    // EVENT REGISTRY
    // -------------------------------------------

    /**
     * Return true if events are enabled.
     * 
     */
    public boolean isEventsEnabled(long sessionId)
        throws MetaDataException
    {
        // The registry flag is read without the context, while disableEvents, enableEvents and
        // setEventsFlag hand the context to EventRegistry.
        IClientContext ctx = getClientContext(sessionId);
        return EventRegistry.isEventsEnabled();
    }
    
    /**
     * Disable events
     */
    public void disableEvents(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        EventRegistry.disableEvents(ctx);
    }

    /**
     * Enable events
     */
    public void enableEvents(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        EventRegistry.enableEvents(ctx);
    }
    
    /**
     * Enable or disable events, using the supplied boolean value
     */
    public void setEventsFlag(long sessionId, boolean value)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // Single entry point that takes the desired state as a boolean, so a caller holding a
        // toggle value need not choose between enableEvents and disableEvents.
        EventRegistry.setEventsFlag(ctx, value);
    }
    
    // -------------------------------------------
    // EVENT REGISTERABLE OBJECTS
    // -------------------------------------------

    public Map getClassInfoMap(long sessionId, int eventTypeID)
        throws AdminException
    {
        // get the current locale 
        IClientContext ctx = getClientContext(sessionId);

        // get a map of class info
        int[] baseClassIDs = ClassEventMap.getInstance().getSupportedByClassIDs(eventTypeID);

        // A null array from getSupportedByClassIDs means the event type lists no base-class
        // restriction, so the map falls back to all classes; a non-null array, even an empty one,
        // takes the restricted path.
        Map classInfoMap = null;
        if (baseClassIDs != null) {
           // only use the valid base class IDs for this event
           classInfoMap = AbstractClassObject.getClassInfoMap(baseClassIDs, ctx.getLangID());
        } else {
           // all classes are supported
           classInfoMap = AbstractClassObject.getAllClassInfoMap(ctx.getLangID());
        }

        // filter out unsupported events for this class
        classInfoMap = ClassEventMap.getInstance().filterClassExceptions(eventTypeID, classInfoMap);
        
        // Both branches pass through filterClassExceptions, so the returned map has the per-class
        // exclusions for this event type removed; getClassObjectMap below has no such step.
        return classInfoMap;
    }

    /**
     * Chooses between the supported base classes and all classes exactly as getClassInfoMap does,
     * by whether the ID array is null, but returns class objects and never calls
     * filterClassExceptions, so the two maps can list different classes for the same event type.
     */
    public Map getClassObjectMap(long sessionId, int eventTypeID)
        throws AdminException
    {
        // get the current locale 
        IClientContext ctx = getClientContext(sessionId);

        // get a map of class objects
        int[] baseClassIDs = ClassEventMap.getInstance().getSupportedByClassIDs(eventTypeID);

        Map classObjectMap = null;

        if (baseClassIDs != null) {
           // only use the valid base class IDs for this event
           classObjectMap = AbstractClassObject.getClassObjectMap(baseClassIDs, ctx.getLangID());
        } else {
           // Unrestricted case: the class objects of all classes, labelled for the context's
           // language.
           classObjectMap = AbstractClassObject.getAllClassObjectMap(ctx.getLangID());
        }

        return classObjectMap;
    }
    
    // -------------------------------------------
    // EVENT TYPES
    // -------------------------------------------
    public List getSOAEventTypeNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // Value objects for all event types; getEnabledSOAEventTypeNodes below narrows them to
        // enabled ones, and neither call takes the session's language.
        return SOAEventType.getAllSOAEventTypesAsVO();
    }

    public List getEnabledSOAEventTypeNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getEnabledSOAEventTypesAsVO();
    }
    
    /**
     * Class-scoped lookup: classId is passed straight through, and the enabled variant below
     * differs only in the SOAEventType method it calls.
     */
    public List getSOAEventTypeNodesByClass(long sessionId, int classId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getSOAEventTypeNodesByClass(classId);
    }

    public List getEnabledSOAEventTypeNodesByClass(long sessionId, int classId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getEnabledSOAEventTypeNodesByClass(classId);
    }

    /**
     * The four getSOAEventType overloads accept an IDName, an EventTypes constant, an int or an
     * Integer and each forwards its key unchanged to the matching SOAEventType overload, so the
     * lookup rules live there.
     */
    public ISOAEventType getSOAEventType(long sessionId, IDName eventTypeIDName)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getSOAEventType(eventTypeIDName);
    }
    
    public ISOAEventType getSOAEventType(long sessionId, EventTypes.EventType eventType)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getSOAEventType(eventType);
    }
    
    public ISOAEventType getSOAEventType(long sessionId, int eventTypeID)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getSOAEventType(eventTypeID);
    }
    
    public ISOAEventType getSOAEventType(long sessionId, Integer eventTypeID)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getSOAEventType(eventTypeID);
    }

    /**
     * The getEventTypeWhereUsed overloads mirror the getSOAEventType ones, forwarding the same
     * four key forms to SOAEventType.getEventTypeWhereUsed.
     */
    public List getEventTypeWhereUsed(long sessionId, IDName eventTypeIDName)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getEventTypeWhereUsed(eventTypeIDName);
    }
    
    public List getEventTypeWhereUsed(long sessionId, EventTypes.EventType eventType)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getEventTypeWhereUsed(eventType);
    }
    
    public List getEventTypeWhereUsed(long sessionId, int eventTypeID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getEventTypeWhereUsed(eventTypeID);
    }
    
    public List getEventTypeWhereUsed(long sessionId, Integer eventTypeID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventType.getEventTypeWhereUsed(eventTypeID);
    }
    
    /**
     * Creates an event type node and returns its ID, name and object type; the steps are insert,
     * reload, derive attributes, record history, and finally announce the node with an AdminEvent.
     */
    @SuppressWarnings("deprecation")
    public IDName createEventType(
        long sessionId, 
        String name, 
        String apiName,
        String description, 
        IDName enabled 
    )  throws AdminException
    {   
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;

        try {
            // The implemented argument is fixed here rather than taken from the caller, so each
            // event type created through this method gets the same implemented value.
            IDName implemented = new IDName(1);
            // addSOAEventType returns only the new node ID; the node object itself is fetched from
            // the dictionary afterwards.
            int nodeID = SOAEventType.addSOAEventType(
                name, 
                apiName,
                description, 
                enabled,
                implemented
                );
            
            // Invalidate node so that it is reloaded later in the same transaction
            ADictionary.invalidateNode(new AdminID(nodeID));
            
            // The node loaded here is what the finally block needs for its AdminEvent and what the
            // return statement reads its ID, name and type from.
            node = ADictionary.getInstance().getNodeByID(nodeID);
            // Runs before generateHistory, so derived attributes are already set on the node when
            // its history is recorded.
            node.setDerivedNodeAtt();
            // History is generated with 1 as the second argument; the same call appears in each
            // create method of this class.
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            // The finally block also runs if setDerivedNodeAtt or generateHistory throws, so once
            // the node has been loaded its creation event is still sent before the exception
            // propagates; if the insert or the lookup throws, node stays null and nothing is sent.
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                
                // post process the event
                BaseSendEvent.sendEvent(event);                
            }
        }
        // The returned IDName is built from the reloaded node rather than from the caller's
        // arguments, so it carries the name and object type as stored.
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    
    // -------------------------------------------
    // EVENT MASKS
    // -------------------------------------------
    public IDName[] getSOAEventMaskIDNames(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // ID and name pairs for all event masks, as opposed to the value objects returned by
        // getSOAEventMaskNodes.
        return SOAEventMask.getAllSOAEventMasksAsIDNames();
    }

    public List getSOAEventMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getAllSOAEventMasksAsVO();
    }

    public List getEnabledSOAEventMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getEnabledSOAEventMasksAsVO();
    }

    /**
     * Masks filtered to one class ID; the enabled variant below adds the enabled condition through
     * its own SOAEventMask method.
     */
    public List getSOAEventMaskNodesByClass(long sessionId, int classId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getSOAEventMaskNodesByClass(classId);
    }

    public List getEnabledSOAEventMaskNodesByClass(long sessionId, int classId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getEnabledSOAEventMaskNodesByClass(classId);
    }

    public List<ISOAEventMask> findSOAEventMask(long sessionId,
        AdminSearchFilter[] searchFilters)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // With no client context the query runs with language ID 0 instead of failing; the same
        // fallback appears in the other find and descriptor methods below.
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        // Detail-view search: the filters go to SOAEventMask unchanged with the shared result cap;
        // the list-view method below runs the same filters but returns EventListViewVO rows.
        return SOAEventMask.findSOAEventMaskAsDetailView(langID, searchFilters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
    }

    public List<EventListViewVO> findSOAEventMaskAsListView(long sessionId,
        AdminSearchFilter[] searchFilters)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        return SOAEventMask.findSOAEventMaskAsListView(langID, searchFilters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
    }

    public List<ISOAEventMask> findSOAEventMask(long sessionId,
        List<AdminSearchFilter> searchFilters)
        throws MetaDataException
    {
        // A null list becomes a zero-length array, so the array overload receives a non-null
        // filter array from this path; an empty list produces the same empty array.
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return findSOAEventMask(sessionId, searchFilterArray); 
    }

    public List<EventListViewVO> findSOAEventMaskAsListView(long sessionId,
        List<AdminSearchFilter> searchFilters)
        throws MetaDataException
    {
        // Same null-to-empty conversion as above, feeding the list-view array overload.
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return findSOAEventMaskAsListView(sessionId, searchFilterArray); 
    }

    public List<ISOAEventMask> findSOAEventMask(long sessionId,
        String field, String clause, String value)
        throws MetaDataException
    {
        // Builds a filter list of at most one entry from the field, clause and value triple.
        List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>();
        // SHOW_ALL is compared ignoring case, so a clause such as "show all" adds no filter and
        // the masks come back unfiltered; a null clause does not match and is passed on to
        // AdminSearchFilter.newFilter.
        if (!SHOW_ALL.equalsIgnoreCase(clause)) {
           AdminSearchFilter filter = AdminSearchFilter.newFilter(field, clause, value);
           searchFilters.add(filter);
        }
        return findSOAEventMask(sessionId, searchFilters); 
    }

    public List<EventListViewVO> findSOAEventMaskAsListView(long sessionId,
        String field, String clause, String value)
        throws MetaDataException
    {
        List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>();
        // Same SHOW_ALL rule as findSOAEventMask: a matching clause yields an empty filter list
        // and so an unfiltered list-view search.
        if (!SHOW_ALL.equalsIgnoreCase(clause)) {
           AdminSearchFilter filter = AdminSearchFilter.newFilter(field, clause, value);
           searchFilters.add(filter);
        }
        return findSOAEventMaskAsListView(sessionId, searchFilters); 
    }

   /**
    * Finds event masks that fit a given event handler: the handler's own business rules contribute
    * search filters, the caller's filters are appended after them, and one detail-view query runs
    * on the combined array.
    */
   public List findCompatibleSOAEventMask(long sessionId, 
         IDName eventHandlerId,
         AdminSearchFilter[] searchFilters)
      throws MetaDataException
   {
       IClientContext ctx = getClientContext(sessionId);
       int langID = (ctx != null) ? ctx.getLangID() : 0;
       // Starts empty so that a null ID, a missing node or a node that is not an
       // IEventHandlerBusLogic leaves only the caller's filters in force.
       List<AdminSearchFilter> eventBusinessRuleFilters = new ArrayList<AdminSearchFilter>();
       if(eventHandlerId != null)
       {
          ADNode node = ADictionary.getInstance().getNodeByID(eventHandlerId.getID());
          // Only nodes implementing IEventHandlerBusLogic can supply rule filters; any other node
          // type found for the ID is ignored rather than rejected.
          if(node != null && node instanceof IEventHandlerBusLogic)
          {
             IEventHandlerBusLogic eventHandler = (IEventHandlerBusLogic) node;
             // The handler's list replaces the empty default and is only read afterwards, through
             // addAll.
             eventBusinessRuleFilters = eventHandler.getEventSearchFiltersByEventHandlerBusinessRules();
          }
       }
       // Copying into a fresh list leaves the handler's own list unmodified when the caller's
       // filters are appended. Example: two rule filters and one caller filter give a
       // three-element array with the rule filters at positions 0 and 1.
       List<AdminSearchFilter> expandedSearchFilters = new ArrayList<AdminSearchFilter>();
       expandedSearchFilters.addAll(eventBusinessRuleFilters);
       // addToList skips a null array, so a null searchFilters argument means only the rule
       // filters apply.
       addToList(expandedSearchFilters, searchFilters);

       return SOAEventMask.findSOAEventMaskAsDetailView(
          langID, 
          expandedSearchFilters.
             toArray(new AdminSearchFilter[expandedSearchFilters.size()]), 
             MAXIMUM_QUERY_RESULTS_DISPLAYED);
   }
    
   /**
    * List form: null becomes an empty array, and the eventHandler ID is passed through unchanged
    * to the array overload.
    */
   public List findCompatibleSOAEventMask(long sessionId, 
         IDName eventHandler, 
         List<AdminSearchFilter> searchFilters)
      throws MetaDataException
   {
       AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
           searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
       return findCompatibleSOAEventMask(sessionId, eventHandler, searchFilterArray); 
   }

   
    /**
     * The getEventMaskWhereUsed overloads forward an IDName, a mask object, an int or an Integer
     * unchanged to SOAEventMask.getEventMaskWhereUsed.
     */
    public List getEventMaskWhereUsed(long sessionId, IDName eventMaskIDName)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getEventMaskWhereUsed(eventMaskIDName);
    }

    public List getEventMaskWhereUsed(long sessionId, ISOAEventMask eventMask)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getEventMaskWhereUsed(eventMask);
    }
    
    public List getEventMaskWhereUsed(long sessionId, int eventMaskID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getEventMaskWhereUsed(eventMaskID);
    }
    
    public List getEventMaskWhereUsed(long sessionId, Integer eventMaskID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getEventMaskWhereUsed(eventMaskID);
    }

    /**
     * Lists the tables of a class that may be chosen for an update-table event, reported as
     * base-table IDNames in sorted order; a class ID that does not resolve to an
     * AbstractClassObject gives an empty list.
     */
    public List getTablesByClass(long sessionId, int classId)
        throws AdminException
    {
       IClientContext ctx = getClientContext(sessionId);
       
       ADNode node = ADictionary.getInstance().getNodeByID(classId);
       // A null node fails instanceof too, so unknown IDs also reach the empty-list return at the
       // end.
       if (node instanceof AbstractClassObject)
       {
          AbstractClassObject classNode = (AbstractClassObject) node;
          // The base class is looked up once and reused in the qualification check of each table.
          IDName baseClassIDName = AgileClass.getBaseClass(classId);
          IntArray tableIDs = classNode.getTableIDsForUseByUpdateTableEvent();
          // Initial capacity is the table count, or 0 without table IDs; the loop condition also
          // tests for null, so a null IntArray yields an empty sorted list.
          List<IDName> normalizedTableList = new ArrayList<IDName>(tableIDs != null ? tableIDs.size() : 0);
          for (int i = 0; tableIDs != null && i < tableIDs.size(); i++)
          {
             // A null table node is rejected by includeTableWithUpdateTableEventType before
             // getInherit is called on it.
             ADTableNode table = classNode.getTableNode(tableIDs.get(i));
             if (includeTableWithUpdateTableEventType(baseClassIDName, table))
             {
                // Normalize the returned value...the returned value must be the base class nodeID of the table
                // and not the extension class nodeID.
                ADNode baseTable = ADictionary.getInstance().getNodeByID(table.getInherit());
                // getInherit supplies the base table's node ID, so an extension table and its base
                // map to the same IDName; each qualifying table adds one entry, so two tables
                // sharing one base add two.
                normalizedTableList.add(baseTable.toIDName());
             }
          }
          // Sorts by IDName's natural ordering, so the result order does not depend on the order
          // of IDs in the class's IntArray.
          Collections.sort(normalizedTableList);
          return normalizedTableList;
       }
       // Fresh mutable empty list for IDs that are not class objects.
       return new ArrayList<IDName>();
    }
    
    /**
     * Decides whether one table may be offered for update-table events on a class; the checks run
     * in order and the first failing one returns false, so an unlicensed table is rejected before
     * any AgileClass lookup is made.
     */
    private boolean includeTableWithUpdateTableEventType(IDName baseClassIDName, ADTableNode table) throws AdminException
    {
       // Guards each later call on table, including isLicensed and getInherit.
       if(table == null) return false;
       if(!table.isLicensed()) return false;

       // table handled by a different event type doesn't qualify
       if(AgileClass.isTableHandledByDifferentEventType(baseClassIDName.getID(), table.getInherit()))
       {
          return false;
       }
       // system-only tables don't qualify
       if(AgileClass.isSystemOnlyTable(baseClassIDName.getID(), table.getInherit()))
       {
          return false;
       }
       // table is not implemented
       if(AgileClass.isTableNotImplemented(baseClassIDName.getID(), table.getInherit()))
       {
          return false;
       }
       // Reached only when the table is present, licensed, not handled by a different event type,
       // not system-only and implemented; all three AgileClass checks are keyed by the base class
       // ID and the table's inherited base ID.
       return true;
    }
    
    /**
     * Workflows usable with the given event type, taken straight from SOAEventMask; the two
     * methods below continue from a chosen workflow ID to its object types and statuses.
     */
    public List<IDName> getWorkflowsByEventType(long sessionId, int eventTypeId)
        throws AdminException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getWorkflowsByEventType(eventTypeId);
    }    

    public List<IDName> getObjectTypesByWorkflow(long sessionId, int workflowId)
        throws AdminException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getObjectTypesByWorkflow(workflowId);
    }    

    public List<IDName> getWorkflowStatusesByWorkflow(long sessionId, int workflowId)
        throws AdminException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventMask.getWorkflowStatusesByWorkflow(workflowId);
    }    

    /**
     * Each event mask creator passes the context's language ID to SOAEventMask as its first
     * argument, unlike the event type, handler and subscriber creators, and then follows the same
     * invalidate, reload, derive, history and event sequence.
     */
    public IDName createGeneralEventMask(long sessionId,
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            // Only the language ID is taken from the context; the remaining arguments are passed
            // to SOAEventMask unchanged.
            int nodeID = SOAEventMask.addGeneralEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled);
            // Invalidating before getNodeByID makes the dictionary reload the node just written
            // instead of returning a cached copy for that ID.
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Object-scoped general mask: the same steps as createGeneralEventMask, plus an objectType
     * IDName forwarded to SOAEventMask.
     */
    @SuppressWarnings("deprecation")
    public IDName createObjectGeneralEventMask(long sessionId,    
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName objectType
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addObjectGeneralEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, objectType);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Adds an action IDName after objectType; both are forwarded as given, and no check that the
     * action fits the object type is made in this method.
     */
    @SuppressWarnings("deprecation")
    public IDName createObjectActionEventMask(long sessionId,    
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName objectType,
            IDName action
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addObjectActionEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, objectType, action);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * The tables array is forwarded as given; getTablesByClass above is the method in this class
     * that lists base-table IDNames for a class.
     */
    @SuppressWarnings("deprecation")
    public IDName createObjectUpdateTableEventMask(long sessionId,    
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName objectType,
            IDName[] tables
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addObjectUpdateTableEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, objectType, tables);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Workflow-scoped general mask: the argument order is workflow then objectType, and it is kept
     * in that order when forwarded.
     */
    @SuppressWarnings("deprecation")
    public IDName createWorkflowGeneralEventMask(long sessionId,
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName workflow,
            IDName objectType
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addWorkflowGeneralEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, workflow, objectType);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Workflow action mask: workflow, objectType and action are forwarded in that order after the
     * language ID and the common mask fields.
     */
    @SuppressWarnings("deprecation")
    public IDName createWorkflowActionEventMask(long sessionId,    
            IDName eventType, 
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName workflow,
            IDName objectType,
            IDName action
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addWorkflowActionEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, workflow, objectType, action);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Status-change mask with separate from and to status arrays, forwarded in from-then-to order;
     * getWorkflowStatusesByWorkflow above lists the statuses of a workflow.
     */
    @SuppressWarnings("deprecation")
    public IDName createWorkflowChangeStatusEventMask(long sessionId,    
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName workflow,
            IDName objectType,
            IDName[] fromWorkflowStatuses,
            IDName[] toWorkflowStatuses
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addWorkflowChangeStatusEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, workflow, objectType,
                fromWorkflowStatuses, toWorkflowStatuses);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }

    /**
     * Relationship mask taking arrays of source and target object types, forwarded in that order
     * and with no workflow argument.
     */
    @SuppressWarnings("deprecation")
    public IDName createUpdateRelationshipEventMask(long sessionId,    
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName[] sourceObjectTypes,
            IDName[] targetObjectTypes
            )  
            throws AdminException, MetaDataException
    {
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addUpdateRelationshipEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, sourceObjectTypes, targetObjectTypes);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    // Scheduled Event Mask
    
    @SuppressWarnings("deprecation")
    public IDName createScheduledEventMask(long sessionId,    
            IDName eventType,
            String name,
            String apiName,
            String description,
            IDName enabled,
            Integer frequency
            )  
            throws AdminException, MetaDataException
    {
        // Scheduled masks take a frequency Integer, passed to SOAEventMask exactly as given, null
        // included.
        IClientContext context = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOAEventMask.addScheduledEventMask(context.getLangID(),
                eventType, name, apiName, description, enabled, frequency);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());

                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    // -------------------------------------------
    // EVENT HANDLER TYPES
    // -------------------------------------------
    public List getSOAEventHandlerTypeNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // All handler types as value objects; the enabled variant below differs only in the
        // SOAEventHandlerType method called.
        return SOAEventHandlerType.getAllSOAEventHandlerTypesAsVO();
    }

    public List getEnabledSOAEventHandlerTypeNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getEnabledSOAEventHandlerTypesAsVO();
    }
    
    /**
     * The getSOAEventHandlerType overloads accept an IDName, an EventHandlerTypes constant, an int
     * or an Integer and forward each unchanged.
     */
    public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, IDName eventHandlerTypeIDName)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getSOAEventHandlerType(eventHandlerTypeIDName);
    }
    
    public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, EventHandlerTypes.EventHandlerType eventHandlerType)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getSOAEventHandlerType(eventHandlerType);
    }
    
    public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, int eventHandlerTypeID)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getSOAEventHandlerType(eventHandlerTypeID);
    }
    
    public ISOAEventHandlerType getSOAEventHandlerType(long sessionId, Integer eventHandlerTypeID)
         throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getSOAEventHandlerType(eventHandlerTypeID);
    }

    /**
     * Where-used lookups for a handler type, with the same four key forms as
     * getSOAEventHandlerType.
     */
    public List getEventHandlerTypeWhereUsed(long sessionId, IDName eventHandlerTypeIDName)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getEventHandlerTypeWhereUsed(eventHandlerTypeIDName);
    }
    
    public List getEventHandlerTypeWhereUsed(long sessionId, EventHandlerTypes.EventHandlerType eventHandlerType)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getEventHandlerTypeWhereUsed(eventHandlerType);
    }
    
    public List getEventHandlerTypeWhereUsed(long sessionId, int eventHandlerTypeID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getEventHandlerTypeWhereUsed(eventHandlerTypeID);
    }
    
    public List getEventHandlerTypeWhereUsed(long sessionId, Integer eventHandlerTypeID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerType.getEventHandlerTypeWhereUsed(eventHandlerTypeID);
    }

    // -------------------------------------------
    // EVENT HANDLER MASKS
    // -------------------------------------------
    public List getEventPXNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // PX handler masks from SOAEventHandlerMaskLibrary; the methods that follow each pair an
        // all-masks list with an enabled-only list for one handler kind.
        return SOAEventHandlerMaskLibrary.getSOAEventPXHandlerMasksAsVO();
    }

    public List getSOAEventHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getAllSOAEventHandlerMasksAsVO();
    }
    
    public List getEnabledSOAEventHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEnabledSOAEventHandlerMasksAsVO();
    }
    
    public List getNotificationHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getNotificationHandlerMasksAsVO();
    }

    public List getEnabledNotificationHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEnabledNotificationHandlerMasksAsVO();
    }

    public List getJavaPXHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getJavaPXHandlerMasksAsVO();
    }

    public List getEnabledJavaPXHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEnabledJavaPXHandlerMasksAsVO();
    }
    
    public List getScriptPXHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getScriptPXHandlerMasksAsVO();
    }

    public List getEnabledScriptPXHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEnabledScriptPXHandlerMasksAsVO();
    }
    
    public List getJMSHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getJMSHandlerMasksAsVO();
    }

    public List getEnabledJMSHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEnabledJMSHandlerMasksAsVO();
    }

    public List getWebServiceHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getWebServiceHandlerMasksAsVO();
    }

    public List getEnabledWebServiceHandlerMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEnabledWebServiceHandlerMasksAsVO();
    }

    public List findSOAEventHandlerMask(long sessionId,
        AdminSearchFilter[] searchFilters)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        // Plain handler-mask search; findCompatibleSOAEventHandlerMask below adds filters derived
        // from an event before running the same library call.
        return SOAEventHandlerMaskLibrary.findSOAEventHandlerMask(langID, 
            searchFilters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
    }

    // Finds event handler masks compatible with the given event, combining the event's
    // business rule filters with the supplied search filters.
    public List findCompatibleSOAEventHandlerMask(long sessionId, IDName eventId,
        AdminSearchFilter[] searchFilters)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        // Defaults to no rule filters, so a null eventId, an unknown node or a node that is not an
        // IEventBusLogic leaves only the caller's filters.
        List<AdminSearchFilter> eventHandlerBusinessRuleFilters = new ArrayList<AdminSearchFilter>();
        
        // apply filters specific to the event mask parent
        if (eventId != null)
        {
            ADNode node = ADictionary.getInstance().getNodeByID(eventId.getID());
            if ( (node != null) && (node instanceof IEventBusLogic))
            {
                IEventBusLogic event = (IEventBusLogic) node;
                // The rule filters come from the event node itself and go first in the combined
                // list.
                eventHandlerBusinessRuleFilters = event.getEventHandlerSearchFiltersByEventBusinessRules();            
            }
        }

        // add the two filters together
        List<AdminSearchFilter> expandedSearchFilters = new ArrayList<AdminSearchFilter>();
        // Rule filters take the leading positions and the caller's filters follow; for example one
        // rule filter plus two caller filters gives an array of three with the rule filter at
        // index 0.
        expandedSearchFilters.addAll(eventHandlerBusinessRuleFilters);
        addToList(expandedSearchFilters, searchFilters); 

        return SOAEventHandlerMaskLibrary.findSOAEventHandlerMask(langID,
            expandedSearchFilters.
                toArray(new AdminSearchFilter[expandedSearchFilters.size()]),
                MAXIMUM_QUERY_RESULTS_DISPLAYED);
    }

    /**
     * List form; a null list becomes an empty array before the array overload runs.
     */
    public List findSOAEventHandlerMask(long sessionId, List<AdminSearchFilter> searchFilters)
        throws MetaDataException
    {
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return findSOAEventHandlerMask(sessionId, searchFilterArray); 
    }
    
    public List findCompatibleSOAEventHandlerMask(long sessionId, IDName event, List<AdminSearchFilter> searchFilters)
        throws MetaDataException
    {
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return findCompatibleSOAEventHandlerMask(sessionId, event, searchFilterArray); 
    }
    
    /**
     * SHOW ALL in any letter case means no filter, giving an unfiltered handler-mask search.
     */
    public List findSOAEventHandlerMask(long sessionId, String field, String clause, String value)
        throws MetaDataException
    {
        List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>();
        if (!SHOW_ALL.equalsIgnoreCase(clause)) {
           AdminSearchFilter filter = AdminSearchFilter.newFilter(field, clause, value);
           searchFilters.add(filter);
        }
        return findSOAEventHandlerMask(sessionId, searchFilters); 
    }
    
    /**
     * Handler-mask where-used overloads forward an IDName, a mask object, an int or an Integer
     * unchanged.
     */
    public List getEventHandlerMaskWhereUsed(long sessionId, IDName eventHandlerMaskIDName)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMaskIDName);
    }

    public List getEventHandlerMaskWhereUsed(long sessionId, ISOAEventHandlerMask eventHandlerMask)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMask);
    }
    
    public List getEventHandlerMaskWhereUsed(long sessionId, int eventHandlerMaskID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMaskID);
    }
    
    public List getEventHandlerMaskWhereUsed(long sessionId, Integer eventHandlerMaskID)
            throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMaskID);
    }

    // -------------------------------------------
    // EVENT HANDLER MASK SUBTYPES
    // -------------------------------------------
    @SuppressWarnings("deprecation")
    public IDName createEventJMS(
        long sessionId, 
        String name, 
        String apiName,
        String description, 
        IDName enabled 
    )  throws AdminException
    {   
        // EventJMS returns only a node ID, so the same invalidate-and-reload sequence as the event
        // type creator is needed to get the node object.
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;

        try {
            int nodeID = EventJMS.addEventJMS(
                name, 
                apiName,
                description, 
                enabled
                );
            
            // Invalidate node so that it is reloaded later in the same transaction
            ADictionary.invalidateNode(new AdminID(nodeID));
            
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                
                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Java PX handler creation differs from the other creators: EventJavaPX returns the node
     * itself, so there is no invalidate, reload or setDerivedNodeAtt step, and a null node makes
     * the method return null.
     */
    public IDName createEventJavaPX(
        long sessionId, 
        String name, 
        String apiName,
        String description, 
        String className,
        IDName [] roles,
        IDName enabled 
    )  throws AdminException
    {   
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;

        try {
            node = EventJavaPX.addEventJavaPX(
                name, 
                apiName,
                description, 
                className,
                roles,
                enabled
                );
            
            // Returning from inside try still runs finally, where the null node means no creation
            // event is sent; history is not generated either.
            if (node == null)
            {
                return null;
            }
            
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                
                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Script PX counterpart of createEventJavaPX, taking script text instead of a class name; the
     * null-return and event rules are the same.
     */
    public IDName createEventScriptPX(
        long sessionId, 
        String name, 
        String apiName,
        String description, 
        String script,
        IDName [] roles,
        IDName enabled 
    )  throws AdminException
    {   
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;

        try {
            node = EventScriptPX.addEventScriptPX(
                name, 
                apiName,
                description, 
                script,
                roles,
                enabled
                );
            
            if (node == null)
            {
                return null;
            }
            
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                
                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }

    /**
     * Web service handler creation follows the JMS pattern: an ID from EventWebService, then
     * invalidate, reload, derive and history.
     */
    public IDName createEventWebService(
        long sessionId, 
        String name, 
        String apiName,
        String description, 
        IDName enabled 
    )  throws AdminException
    {   
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;

        try {
            int nodeID = EventWebService.addEventWebService(
                name, 
                apiName,
                description, 
                enabled
                );
            
            // Invalidate node so that it is reloaded later in the same transaction
            ADictionary.invalidateNode(new AdminID(nodeID));
            
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                
                // post process the event
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    // -------------------------------------------
    // EVENT SUBSCRIBER MASKS
    // -------------------------------------------
    public List getSOAEventSubscriberMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // All subscriber masks as value objects; the enabled and by-class variants follow the same
        // shape as the event mask methods.
        return SOASubscriberMask.getAllSOASubscriberMasksAsVO();
    }

    public List getEnabledSOAEventSubscriberMaskNodes(long sessionId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOASubscriberMask.getEnabledSOASubscriberMasksAsVO();
    }
    
    public List getSOAEventSubscriberMaskNodesByClass(long sessionId, int classId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOASubscriberMask.getSOASubscriberMaskNodesByClass(classId);
    }

    public List getEnabledSOAEventSubscriberMaskNodesByClass(long sessionId, int classId)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return SOASubscriberMask.getEnabledSOASubscriberMaskNodesByClass(classId);
    }

    public List<ISOASubscriberMask> findSOAEventSubscriberMask(long sessionId,
        AdminSearchFilter[] searchFilters)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        // The third argument is null in both subscriber finds of this class, detail view and list
        // view alike.
        return SOASubscriberMask.findSOAEventSubscriberMaskAsDetailView(langID, searchFilters, null, 
            MAXIMUM_QUERY_RESULTS_DISPLAYED);
    }

    public List<ISOASubscriberMask> findSOAEventSubscriberMask(long sessionId, 
        List<AdminSearchFilter> searchFilters)
        throws MetaDataException
    {
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return findSOAEventSubscriberMask(sessionId, searchFilterArray); 
    }

    public List<ISOASubscriberMask> findSOAEventSubscriberMask(long sessionId, 
        String field, String clause, String value)
        throws MetaDataException
    {
        List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>();
        // A clause equal to SHOW_ALL, ignoring case, leaves the subscriber search without filters.
        if (!SHOW_ALL.equalsIgnoreCase(clause)) {
           AdminSearchFilter filter = AdminSearchFilter.newFilter(field, clause, value);
           searchFilters.add(filter);
        }
        return findSOAEventSubscriberMask(sessionId, searchFilters); 
    }

    public List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(long sessionId,
        AdminSearchFilter[] searchFilters)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        return SOASubscriberMask.findSOAEventSubscriberMaskAsListView(langID, searchFilters, null, 
            MAXIMUM_QUERY_RESULTS_DISPLAYED);
    }

    public List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(long sessionId,
        List<AdminSearchFilter> searchFilters)
        throws MetaDataException
    {
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return findSOAEventSubscriberMaskAsListView(sessionId, searchFilterArray); 
    }

    public List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(long sessionId, 
        String field, String clause, String value)
        throws MetaDataException
    {
        List<AdminSearchFilter> searchFilters = new ArrayList<AdminSearchFilter>();
        if (!SHOW_ALL.equalsIgnoreCase(clause)) {
           AdminSearchFilter filter = AdminSearchFilter.newFilter(field, clause, value);
           searchFilters.add(filter);
        }
        return findSOAEventSubscriberMaskAsListView(sessionId, searchFilters); 
    }

    /**
     * Asynchronous subscriber: combines a trigger type, an event mask and an event handler mask;
     * no language ID is passed, and the usual reload, derive, history and event steps follow.
     */
    @SuppressWarnings("deprecation")
    public IDName createSOAEventAsynchronousSubscriberMask(long sessionId,
            String name,
            String apiName,
            String description,
            IDName enabled,
            IDName triggerType,
            IDName eventMask,
            IDName eventHandlerMask)
            throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOASubscriberMask.addSOAAsynchronousSubscriberMask(
                name, 
                apiName, 
                description, 
                enabled,
                triggerType, 
                eventMask, 
                eventHandlerMask);

            // Invalidate cache
            ADictionary.invalidateNode(new AdminID(nodeID));
            
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                // The AdminEvent is sent for the new subscriber mask node, built with 0 as its
                // first argument as in the other creators here.
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    
    /**
     * Synchronous subscribers add an order Integer and an error handling rule to the asynchronous
     * argument list; both are forwarded unchanged.
     */
    @SuppressWarnings("deprecation")
    public IDName createSOAEventSynchronousSubscriberMask(long sessionId,
        String name,
        String apiName,
        String description,
        IDName enabled,
        IDName triggerType,
        IDName eventMask,
        IDName eventHandlerMask,
        Integer order,
        IDName errorHandlingRule) throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        ADNode node = null;
        try
        {
            int nodeID = SOASubscriberMask.addSOASynchronousSubscriberMask(
                name, 
                apiName, 
                description, 
                enabled,
                triggerType, 
                eventMask, 
                eventHandlerMask, 
                order, 
                errorHandlingRule);

            // Invalidate cache
            ADictionary.invalidateNode(new AdminID(nodeID));
            
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        }
        finally
        {
            if (node != null)    // may be null if internal error occurs
            {
                // send event for the created node
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }

    // -------------------------------------------
    // EVENT HANDLER DESCRIPTORS
    // -------------------------------------------

    public List getEventHandlerDescriptors(long sessionId, AdminEventFilter eventFilter)
         throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // The registry is obtained per call from the filter through newInstanceForJavaClient and
        // queried at once, with no language or search filters.
        return EventRegistry.newInstanceForJavaClient(eventFilter).getEventHandlerDescriptors();
    }
   
    /**
     * Class-scoped descriptors: the caller's filter is modified in place, with object type and
     * source object type both set to classId before the registry is built; unlike the
     * search-filter variants below, the routable flag is not set here.
     */
    public List getEventHandlerDescriptorsByClass(long sessionId, int classId, AdminEventFilter eventFilter)
         throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        eventFilter.setObjectType(classId);
        eventFilter.setSourceObjectType(classId);
        return EventRegistry.newInstanceForJavaClient(eventFilter).getEventHandlerDescriptors();
    }
   
    public List getEventHandlerDescriptors(long sessionId, AdminEventFilter eventFilter,
        AdminSearchFilter[] searchFilters)
         throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        return EventRegistry.newInstanceForJavaClient(eventFilter).getEventHandlerDescriptors(langID, searchFilters);
    }
   
    /**
     * Sets the same two class fields and also the routable flag from isRoutableObjectType, then
     * queries with the language ID and search filters.
     */
    public List<SOAEventHandlerDescriptor> getEventHandlerDescriptorsByClass(long sessionId, int classId,
        AdminEventFilter eventFilter, AdminSearchFilter[] searchFilters)
         throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        eventFilter.setObjectType(classId);
        eventFilter.setSourceObjectType(classId);
        eventFilter.setRoutableObject(isRoutableObjectType(classId));
        return EventRegistry.newInstanceForJavaClient(eventFilter).getEventHandlerDescriptors(langID, searchFilters);
    }

    /**
     * List-view counterpart of the previous method with identical filter setup; only the registry
     * call differs.
     */
    public List<SOAEventHandlerDescriptorListView> getEventHandlerDescriptorsAsListViewByClass(long sessionId, 
        int classId, AdminEventFilter eventFilter, AdminSearchFilter[] searchFilters)
        throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        int langID = (ctx != null) ? ctx.getLangID() : 0;
        eventFilter.setObjectType(classId);
        eventFilter.setSourceObjectType(classId);
        eventFilter.setRoutableObject(isRoutableObjectType(classId));
        return EventRegistry.newInstanceForJavaClient(eventFilter).getEventHandlerDescriptorsAsListView(langID, searchFilters);
    }

    /**
     * True only when the class's base class ID equals the ID of one of the routable superclasses;
     * a class without a base class is never routable. Example: a base class whose ID matches the
     * second list entry returns true on the second iteration.
     */
    private boolean isRoutableObjectType(int classId) throws AdminException
    {
        IDName baseClassIDName = AgileClass.getBaseClass(classId);
        if (baseClassIDName == null) {
           return false;
        }
        
        List routableSuperClasses = AbstractClassObject.getRoutableSuperclassesForCreate();
        // Linear scan over the superclass list that stops at the first matching ID.
        Iterator iRoutableSuperClasses = routableSuperClasses.iterator();
        while (iRoutableSuperClasses.hasNext()) {
           ADSuperClass superClass = (ADSuperClass) iRoutableSuperClasses.next();
           if (baseClassIDName.getID() == superClass.getID()) {
              return true;
           }
        }
        
        return false;
    }
    
    /**
     * List form converting null to an empty array.
     */
    public List getEventHandlerDescriptors(long sessionId, AdminEventFilter eventFilter,
        List<AdminSearchFilter> searchFilters)
         throws AdminException, MetaDataException
    {
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return getEventHandlerDescriptors(sessionId, eventFilter, searchFilterArray); 
    }
   
    /**
     * List form of the class-scoped search; it reaches the array overload that also sets the
     * routable flag.
     */
    public List getEventHandlerDescriptorsByClass(long sessionId, int classId,
        AdminEventFilter eventFilter, List<AdminSearchFilter> searchFilters)
         throws AdminException, MetaDataException
    {
        AdminSearchFilter[] searchFilterArray = (searchFilters != null) ?
            searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0];
        return getEventHandlerDescriptorsByClass(sessionId, classId, eventFilter, searchFilterArray); 
    }

    /**
     * The four session-aware getSOATriggerType overloads reduce their key to an int and call the
     * sessionless getSOATriggerType(int) near the end of the class.
     */
    public AdminListItem getSOATriggerType(long sessionId, IDName triggerIDName)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return getSOATriggerType(triggerIDName.getID());
    }
    
    public AdminListItem getSOATriggerType(long sessionId, EventTriggerTypes.EventTriggerType trigger)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // EventTriggerType constants are mapped to list entry IDs through getEntryID.
        return getSOATriggerType(trigger.getEntryID());
    }
    
    public AdminListItem getSOATriggerType(long sessionId, int triggerID)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return getSOATriggerType(triggerID);
    }
    
    public AdminListItem getSOATriggerType(long sessionId, Integer triggerID)
        throws MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        // Unboxing means a null Integer throws NullPointerException here before any lookup.
        return getSOATriggerType(triggerID.intValue());
    }

    /**
     * Exposes AgileClass.getBaseClass to clients; isRoutableObjectType and getTablesByClass use
     * the same call internally.
     */
    public IDName getBaseClass(long sessionId, int classID)
        throws AdminException
    {
        IClientContext ctx = getClientContext(sessionId);
        return AgileClass.getBaseClass(classID);
    }

    /**
     * Builds a registry through newInstance from an IEventFilter and asks for descriptors for one
     * trigger entry ID; this is the same call testGetEventHandlerDescriptors makes when
     * short-circuit lookup is on.
     */
    public List testGetEventHandlerMasks(long sessionId, IEventFilter eventFilter,
        EventTriggerTypes.EventTriggerType eventTriggerType)
         throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return EventRegistry.newInstance(eventFilter)
           .getEventHandlerDescriptors(eventTriggerType.getEntryID()); 
    }

    public List testGetEventHandlerDescriptors(long sessionId, IEventFilter eventFilter,
       EventTriggerTypes.EventTriggerType triggerType)
       throws AdminException, MetaDataException
    {
       // The three-argument test method defaults to short-circuit lookup.
       final boolean SHORT_CIRCUIT_LOOKUP = true;
       return testGetEventHandlerDescriptors(sessionId, eventFilter, triggerType, SHORT_CIRCUIT_LOOKUP);
    }
             
    public List testGetEventHandlerDescriptors(long sessionId, IEventFilter eventFilter,
       EventTriggerTypes.EventTriggerType triggerType, boolean shortCircuitLookup)
       throws AdminException, MetaDataException
    {
       IClientContext ctx = getClientContext(sessionId);
       EventRegistry registry = null;
       // The flag selects the registry factory: newInstance when true, newInstanceNoShortCircuit
       // when false; the descriptor query afterwards is the same.
       if(shortCircuitLookup)
       {
          registry = EventRegistry.newInstance(eventFilter);
       }
       else
       {
          registry = EventRegistry.newInstanceNoShortCircuit(eventFilter);
       }
       return registry.getEventHandlerDescriptors(triggerType.getEntryID());
    }

    /**
     * Same registry construction as testGetEventHandlerMasks, but returns the registry's event
     * handler list for the trigger instead of descriptors.
     */
    public List testGetEventRegistryEventHandlers(long sessionId, IEventFilter eventFilter,
        EventTriggerTypes.EventTriggerType eventTriggerType)
         throws AdminException, MetaDataException
    {
        IClientContext ctx = getClientContext(sessionId);
        return EventRegistry.newInstance(eventFilter)
           .getEventRegistryEventHandlers(eventTriggerType.getEntryID()); 
    }
   
    /**
     * Reads the trigger-type list from the dictionary by its list ID, picks the item with
     * triggerID and converts it with ListBuilder into a client-side AdminListItem; it needs no
     * session.
     */
    public AdminListItem getSOATriggerType(int triggerID)
         throws MetaDataException
    {
        ADList list = ADictionary.getList(EventTriggerTypes.LIST.getListID());
        ADListItem listItem = list.getListItemByID(triggerID);
        return ListBuilder.buildListItem(listItem);
    }
    
    /**
     * Appends array elements to the list in array order; a null array leaves the list unchanged,
     * which lets the compatible-mask searches accept null search filters.
     */
    private void addToList(List<AdminSearchFilter> toList, AdminSearchFilter[] fromArray)
    {
       if(fromArray != null)
       {
          for(int i=0; i<fromArray.length; i++)
          {
             toList.add(fromArray[i]);
          }
       }
    }
    
    /**
     * Sentinel clause value: the field/clause/value find methods compare the clause with it
     * ignoring case and build no filter when it matches.
     */
    private static final String SHOW_ALL = "SHOW ALL";
}
