package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventTriggerTypes;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AdminEventFilter implements Serializable {
    public static final PropertyID ACTIVE = PropertyID.ID_ACTIVE;
    /**
     * Event masks are filtered by their own internal ID through this property, which has no named
     * constant in PropertyID.
     */
    public static final PropertyID EVENT_MASK_ID = PropertyID.newInstance(-424);
    public static final PropertyID ACTION = PropertyID.ID_ACTION;
    public static final PropertyID EVENT_CATEGORY = PropertyID.ID_EVENT_MASK_CATEGORY;
    public static final PropertyID EVENT_TYPE = PropertyID.ID_EVENT_TYPE;
    public static final PropertyID OBJECT_TYPE = PropertyID.ID_OBJECTTYPE;
    public static final PropertyID SOURCE_OBJECT_TYPE = PropertyID.ID_SOURCE_OBJECT_TYPE;
    public static final PropertyID TARGET_OBJECT_TYPE = PropertyID.ID_TARGET_OBJECT_TYPE;
    public static final PropertyID TABLE = PropertyID.ID_TABLE_NAME;
    public static final PropertyID TRIGGER_TYPE = PropertyID.ID_TRIGGER_TYPE;
    public static final PropertyID WORKFLOW = PropertyID.ID_WORKFLOW;
    public static final PropertyID FROM_WORKFLOW_STATUS = PropertyID.ID_FROMSTATUS;
    public static final PropertyID TO_WORKFLOW_STATUS = PropertyID.ID_TOSTATUS;
    
/*
 *  Creates an instance of <code>AdminEventFilter</code> with no filtering
 *  on any of the event mask attributes.
 */

    public static AdminEventFilter newInstance() {
        // No filters are set, so getFilter returns null for every property and
        // isEventMaskSpecificFilter is false.
        return new AdminEventFilter();
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for a specific
 *  event mask.
 *
 *  @param eventMaskID the Agile internal ID of the user-defined
 *         event mask of interest.
 */

    public static AdminEventFilter newSpecificEventMaskFilter(int eventMaskID) {
        // Only m_eventMaskID is set here; no property filters are added, so the mask ID alone
        // selects the result.
        return new AdminEventFilter(eventMaskID);
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for general
 *  events of the given type with the POST trigger type.
 *
 *  @param eventType the type of event mask of interest.
 */
    
    public static AdminEventFilter newGeneralEventFilter(int eventType) {
        // The POST entry ID is passed first because the three-argument overload takes the trigger
        // type before the event type.
        return newGeneralEventFilter(EventTriggerTypes.POST.getEntryID(), eventType);
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for general
 *  events of the given type.
 *
 *  @param triggerType the trigger type that this event is registered for.
 *
 *  @param eventType the type of event mask of interest.
 */
    
    public static AdminEventFilter newGeneralEventFilter(int triggerType, int eventType) {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for general
 *  events of the given type for the given business object type.
 *
 *  @param triggerType the trigger type that this event is registered for.
 *
 *  @param eventType the type of event mask of interest.
 *
 *  @param objectType the type of business object of interest.
 */

    public static AdminEventFilter newObjectGeneralEventFilter(int triggerType,
                                                               int eventType, 
                                                               int objectType)
    {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setObjectType(objectType);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for general
 *  events of the given type for the given business object type, with the
 *  POST trigger type.
 *
 *  @param eventType the type of event mask of interest.
 *
 *  @param objectType the type of business object of interest.
 */

    public static AdminEventFilter newObjectGeneralEventFilter(int eventType, int objectType) {
        // The POST trigger type goes first to match the parameter order of the four-argument
        // overload.
        return newObjectGeneralEventFilter( EventTriggerTypes.POST.getEntryID(), eventType, objectType );
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for Action
 *  events of the given type on the given business object type and
 *  the given action.
 *
 *  @param eventType the type of Action event of interest.
 * 
 *  @param objectType the type of business object of interest.
 *
 *  @param action the constant value of the action of interest.
 */

    public static AdminEventFilter newObjectActionEventFilter(int triggerType, int eventType, int objectType, int action) {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setObjectType(objectType);
        filter.setAction(action);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for Update
 *  events of the given type on the given business object type and
 *  the given underlying DB table.
 *
 *  @param eventType the type of Update event of interest.
 * 
 *  @param objectType the type of business object of interest.
 *
 *  @param table the internal ID of the DB table of interest.
 */

    public static AdminEventFilter newObjectUpdateTableEventFilter(int triggerType, int eventType, int objectType, int table) {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setObjectType(objectType);
        filter.setTable(table);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for workflow
 *  events of the given type on the given business object type for a
 *  specific workflow definition.
 *
 *  @param eventType the type of workflow event of interest.
 * 
 *  @param objectType the type of business object of interest.
 *
 *  @param workflow the internal ID of the workflow definition 
 *         of interest.
 */

    public static AdminEventFilter newWorkflowGeneralEventFilter(int triggerType, int eventType, int objectType, int workflow) {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setObjectType(objectType);
        filter.setWorkflow(workflow);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for workflow
 *  Action events of the given type on the given business object type for a
 *  specific workflow definition for the given workflow action.
 *
 *  @param eventType the type of workflow Action event of interest.
 * 
 *  @param objectType the type of business object of interest.
 *
 *  @param workflow the internal ID of the workflow definition 
 *         of interest.
 *
 *  @param action the constant ID for the particular type of workflow
 *         action.
 */

    public static AdminEventFilter newWorkflowActionEventFilter(int triggerType, int eventType, int objectType, int workflow, int action) {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setObjectType(objectType);
        filter.setWorkflow(workflow);
        filter.setAction(action);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for workflow
 *  Change Status events of the given type on the given business object
 *  type for a given workflow definition with the given current (from)
 *  status and requested (to) status.
 *
 *  @param eventType the type of workflow Change Status event of interest.
 * 
 *  @param objectType the type of business object of interest.
 *
 *  @param workflow the internal ID of the workflow definition 
 *         of interest.
 *
 *  @param fromWorkflowStatus the Agile internal ID of the status from
 *         which the transition is made.
 *
 *  @param toWorkflowStatus the Agile internal ID of the status to which
 *         the transition is made.  
 */

    public static AdminEventFilter newWorkflowChangeStatusEventFilter(int triggerType, int eventType,
                                                                      int objectType, int workflow,
                                                                      int fromWorkflowStatus, int toWorkflowStatus) {
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setObjectType(objectType);
        filter.setWorkflow(workflow);
        filter.setFromWorkflowStatus(fromWorkflowStatus);
        filter.setToWorkflowStatus(toWorkflowStatus);
        return filter;
    }

/*
 *  Creates an instance of <code>AdminEventFilter</code> for relationship
 *  update events of the given type from the given source business
 *  object type to the given target business object types.
 *
 *  @param eventType Update event of interest.
 * 
 *  @param sourceObjectType the type of source business object of interest.
 *
 *  @param targetObjectTypes the types of target business objects of
 *         interest.
 */

    public static AdminEventFilter newUpdateRelationshipEventFilter(int triggerType, int eventType,
                                                                    int sourceObjectType,
                                                                    int[] targetObjectTypes) {
        // A null targetObjectTypes array adds no target filter, because setInFilter returns early
        // on null.
        AdminEventFilter filter = new AdminEventFilter();
        filter.setTriggerType(triggerType);
        filter.setEventType(eventType);
        filter.setSourceObjectType(sourceObjectType);
        filter.setTargetObjectTypes(targetObjectTypes);
        return filter;
    }

/*
 *  Sets the active flag of interest for the event mask filter.
 *
 *  @param active the active value of the event mask of interest.
 */

    public void setActive(int active) {
        setFilter(ACTIVE, active);
    }

/*
 *  Sets the action of interest for the event mask filter.
 *
 *  @param action the action value of interest.
 */

    public void setAction(int action) {
        setFilter(ACTION, action);
    }

/*
 *  Sets the event mask category of interest for the event mask filter.
 *
 *  @param eventMaskCategory the event mask category of interest.
 */

    public void setEventCategory(int eventMaskCategory) {
        setFilter(EVENT_CATEGORY, eventMaskCategory);
    }

/*
 *  Sets the type of event of interest for the event mask filter.
 *
 *  @param eventType the type of event mask of interest.
 */

    public void setEventType(int eventType) {
        setFilter(EVENT_TYPE, eventType);
    }

/*
 *  Sets the type of business object of interest for the event mask filter.
 *
 *  @param objectType the type of business object of interest.
 */

    public void setObjectType(int objectType) {
        setFilter(OBJECT_TYPE, objectType);
    }

/*
 *  Sets the source business object type of interest for a Relationship
 *  Update event.
 *
 *  @param sourceObjectType the type of source business object of interest.
 */

    public void setSourceObjectType(int sourceObjectType)  {
        setFilter(SOURCE_OBJECT_TYPE, sourceObjectType);
    }

/*
 *  Sets the target business object types of interest for a Relationship
 *  Update event.
 *
 *  @param targetObjectTypes the types of target business objects of
 *         interest.
 */

    public void setTargetObjectTypes(int[] targetObjectTypes) {
        setFilter(TARGET_OBJECT_TYPE, targetObjectTypes);
    }

/*
 *  Sets the DB table to which the event applies for the event type
 *  of interest, e.g. the table for which an Update event occurred.
 *
 *  @param table the internal ID of the DB table to which the event applies.
 */

    public void setTable(int table)  {
        // The table uses a contains match, not an equals match like the other single-value
        // setters. An event attribute that holds several tables still matches when one of them is
        // the given ID.
        setContainsFilter(TABLE, table);
    }

/*
 *  Sets the trigger type of interest for the event mask filter.
 *  
 *  @param triggerType the trigger type that this event is registered for.
 */

    public void setTriggerType(int triggerType) {
        setFilter(TRIGGER_TYPE, triggerType);
    }
    
/*
 *  Sets the Workflow definition to which the event applies for Workflow 
 *  event types.
 *
 *  @param eventMaskWorkflow the internal ID of the workflow definition
 *         of interest.
 */

    public void setWorkflow(int eventMaskWorkflow) {
        setFilter(WORKFLOW, eventMaskWorkflow);
    }

/*
 *  Sets the current (From) status for a CHANGE STATUS workflow
 *  event of interest.
 *
 *  @param eventMaskFromWorkflowStatus the Agile-internal ID of the current
 *         status for a from/to status pair for the 
 *         CHANGE STATUS workflow event of interest.
 */

    public void setFromWorkflowStatus(int eventMaskFromWorkflowStatus) {
        setFilter(FROM_WORKFLOW_STATUS, eventMaskFromWorkflowStatus);
    }

/*
 *  Sets the requested (To) status for a CHANGE STATUS workflow
 *  event of interest.
 *
 *  @param eventMaskToWorkflowStatus the Agile-internal ID of requested
 *         status for a from/to status pair for the CHANGE STATUS
 *         workflow event of interest.
 */

    public void setToWorkflowStatus(int eventMaskToWorkflowStatus) {
        setFilter(TO_WORKFLOW_STATUS, eventMaskToWorkflowStatus);
    }

/*
 *  Marks whether the event masks of interest are on objects that can be routed. 
 *   
 *  @param isRoutableObject true if object on which event mask is created
 *  	   is an object that can be routed.
 */

    public void setRoutableObject(boolean isRoutableObject) {
   		// This flag is kept apart from m_filters, so it never becomes an AdminSearchFilter and
   		// getFilter cannot see it.
   		m_isRoutableObject = isRoutableObject;
    }

/*
 *  Sets an attribute filter to an Integer value.
 *  
 *  @param propertyID the property id to be used
 *  @param value the Integer value with which to filter
 */

    public void setFilter(PropertyID propertyID, int value) {
        // Each property holds one filter. A later call for the same property replaces the earlier
        // filter of any kind, because the map key is the PropertyID.
        setEqualsFilter(propertyID, value);
    }

/*
 *  Sets an equals filter on an attribute.  This means the attribute must
 *  evaluate to the Integer value input for the admin list item to be returned
 *  
 *  @param propertyID the property id to be used
 *  @param value the Integer value with which to filter
 */

    public void setEqualsFilter(PropertyID propertyID, int value) {
        // The int is wrapped in an IDName, so the search compares by ID only.
        m_filters.put(propertyID,
                      AdminSearchFilter.newEqualsFilter(propertyID, new IDName(value)));
    }

/*
 *  Sets a contains filter on an attribute.  This means the attribute must
 *  contain (not equal) the Integer value input for the admin list item 
 *  to be returned
 *  
 *  @param propertyID the property id to be used
 *  @param value the Integer value with which to filter
 */

    public void setContainsFilter(PropertyID propertyID, int value) {
        // This replaces any equals or in filter already stored for the same property.
        m_filters.put(propertyID,
                      AdminSearchFilter.newContainsFilter(propertyID, new IDName(value)));
    }

/*
 *  Sets an attribute filter to an Integer array value.
 *  
 *  @param propertyID the property id to be used
 *  @param values the Integer array with which to filter
 */

    public void setFilter(PropertyID propertyID, int[] values) {
        // The int[] overload always builds an in filter, and the int overload always builds an
        // equals filter.
        setInFilter(propertyID, values);
    }

/*
 *  Sets an in filter on an attribute.  This means the attribute must evaluate
 *  to one of the Integer values input for the admin list item to be returned
 *  
 *  @param propertyID the property id to be used
 *  @param values the Integer array with which to filter
 */

    public void setInFilter(PropertyID propertyID, int[] values) {
        // A null array leaves any filter already on this property in place. An empty array still
        // stores an in filter with no values.
        if (values == null) return;
        IDName[] valueIDNames = new IDName[values.length];
        for (int i = 0; i < values.length; i ++) {
             valueIDNames[i] = new IDName(values[i]);
        }
        m_filters.put(propertyID, AdminSearchFilter.newInFilter(propertyID, valueIDNames));
    }

/*
 *  Returns the AdminSearchFilter for the given PropertyID.  If no
 *  filtering has been done on the PropertyID, this method returns null.
 *
 *  @param propertyID the given property id
 */

    public AdminSearchFilter getFilter(PropertyID propertyID) {
        // Returns null for any property never set. A null values array passed to setInFilter also
        // leaves nothing stored.
        return m_filters.get(propertyID);
    }

/*
 *	Indicates whether this filter is for a specific event mask.
 */
	
	public boolean isEventMaskSpecificFilter() {
		// Only instances built through newSpecificEventMaskFilter have a non-null mask ID.
		return (m_eventMaskID != null);
	}
	
/*
 *	Returns the Agile internal ID of the user-defined event mask
 *  of interest for this instance of the event mask filter class.
 */

    public int getEventMaskID() {
    	// Throws NullPointerException unless isEventMaskSpecificFilter returns true, because
    	// m_eventMaskID is null for general filters.
    	return m_eventMaskID.intValue();
    }

/* Returns true if this objectType is for an Object that can be routed.*/

	public boolean isRoutableObject() {
		return m_isRoutableObject;
	}

/* Specialized constructor */

    private AdminEventFilter() {
        m_eventMaskID = null;
    }

/* Specialized constructor */

    private AdminEventFilter(int eventMaskID) {
    	m_eventMaskID = new Integer(eventMaskID);
    }

/* A mapping of property ID to an AdminSearchFilter */

    private final Map<PropertyID, AdminSearchFilter> m_filters = new HashMap<PropertyID, AdminSearchFilter>(10);
    
//Agile internal ID of the user-defined event mask of interest.
    
    private final Integer m_eventMaskID;

    //flag that indicates whether the object type is routable or not. 

    private boolean m_isRoutableObject = false;
}
