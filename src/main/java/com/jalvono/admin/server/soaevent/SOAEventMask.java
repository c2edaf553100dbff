package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.acs.ScheduleEventMasker;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.EventListViewVO;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOAEventMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.SOAGeneralEventMaskVO;
import com.jalvono.admin.client.value.SOAObjectActionEventMaskVO;
import com.jalvono.admin.client.value.SOAObjectGeneralEventMaskVO;
import com.jalvono.admin.client.value.SOAObjectUpdateTableEventMaskVO;
import com.jalvono.admin.client.value.SOAScheduledEventMaskVO;
import com.jalvono.admin.client.value.SOAUpdateRelationshipEventMaskVO;
import com.jalvono.admin.client.value.SOAWorkflowActionEventMaskVO;
import com.jalvono.admin.client.value.SOAWorkflowChangeStatusEventMaskVO;
import com.jalvono.admin.client.value.SOAWorkflowGeneralEventMaskVO;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.client.value.list.EventMaskCategories;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.client.value.list.IEventActionList;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.IActionHandler;
import com.jalvono.admin.server.IObjectViewBuilder;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.datatype.EventTableNodeReferenceByTypeValidator;
import com.jalvono.admin.server.datatype.TableNodeReferenceByTypeValidator;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.eventmgr.Recurrence;
import com.jalvono.common.client.remote.EventMgrSession;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.px.ActionResult;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.ErrorMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * Object Type "SOA Event Mask": 264
 * Library ID "SOA Event Mask Library": 2000011630 
 */

public class SOAEventMask extends ADNode implements IEventBusLogic, IActionHandler {

	public static final int LIBRARY_NODE = 2000011630;
	public static final int OBJECT_TYPE = 264;
	
	/**
	 * Marks an ID that does not exist yet: new masks in uniqueness checks, an unresolved action
	 * list, and a cleared action.
	 */
	private static final int NO_ID_YET = -1;

	/**
	 * Indent for a single duplicate name in the duplicate-mask message.
	 */
	private static final String SPACE_INDENT = "     ";
	/**
	 * Bullet indent used when the message lists more than one duplicate.
	 */
	private static final String BULLET_WITH_SPACE_INDENT = "     * ";

	public SOAEventMask(ADNode parentNode, int ID, String strName,String apiName, short objType, int inherit, int objVersion) {
		super(parentNode, ID, strName,apiName, objType, inherit, objVersion);
	}
	
	@Override
	public boolean isPropertyReadOnly(IClientContext ctx, ADProperty prop) throws AdminException {
		if (super.isPropertyReadOnly(ctx, prop)) return true;
		// Once in use, the mask-defining properties are locked, and only name, description and
		// enabled may change.
		if (isObjectInUse() && isMaskProperty(prop.getPropID())) return true;

		IDName workflow = getPropRefValue(PropertyID.ID_WORKFLOW);
		if (workflow != null) {
			// -25 is the All Workflows wildcard. With it, the object type is fixed.
			boolean anyLifeCycleState = (workflow.getID() == -25);
			if (anyLifeCycleState && prop.getPropID() == PropertyID.ID_OBJECTTYPE.getId()) return true;
		}
		return false;
	}

	@Override
	public boolean isPropertyReadOnly(IClientContext ctx, int propID) throws AdminException {
		if (super.isPropertyReadOnly(ctx, propID)) return true;
		// The event type is never editable after creation.
		if (propID == PropertyID.ID_EVENT_TYPE.getId()) return true;
		if (isObjectInUse() && isMaskProperty(propID)) return true;
		return false;
	}

	@Override
	public int getPropertyListID(ADProperty prop) throws AdminException {
		// For property 873, the action list depends on the event type and object type, so the list
		// ID is computed here.
		if (prop != null && prop.getPropID() == 873) {
			return getActionListID();
		} else {
			return super.getPropertyListID(prop);
		}
	}

	@Override
	public String getPropValue(int propID) throws PropertyNotFoundException, AdminException {
		if (propID == 254) {
			ADProperty prop = getProperty(propID);
			if (prop != null) {
				// The raw value must parse as an integer, or NumberFormatException is thrown.
				int propValue = Integer.parseInt(prop.getRawValue());
				// The wildcard -25 is shown by its WildcardHelper label instead of a node name. A
				// lookup failure shows the error text.
				if (propValue==-25) {
					try {
						return WildcardHelper.getValue(propValue);
					} catch (AdminException e) {
						return e.getMessage();
					}
				}
			}
		}
		return super.getPropValue(propID);
	}

	private int getActionListID() throws AdminException {
   		// get event type
		IDName eventTypes[] = getAssignObj(437).getAssignIDName();
		// Uses the first assigned event type. No assignment throws ArrayIndexOutOfBoundsException.
		EventTypes.EventType eventType = EventTypes.getEventType(eventTypes[0]);
		
		// get object type 
		IDName objectType = getPropRefValue(53);

		// determine action list based on object type or event type
		if (eventType.isObjectActionEventType()) {
			IDName actionList = getObjectActionListIDName(eventTypes[0],objectType);
			// NO_ID_YET (-1) means no action list can be resolved yet, for example when the object
			// type is unset.
			return (actionList != null ? actionList.getID() : NO_ID_YET);
		} else if (eventType.isWorkflowActionEventType()) {
			IDName actionList = getWorkflowActionListIDName(eventTypes[0]);
			return (actionList != null ? actionList.getID() : NO_ID_YET);
		}
		
		// Other event types have no action list.
		return NO_ID_YET;
	}

	@Override
	protected int getGoverningAdminPrivAppliedTo() {
		// 60 is returned as the governing admin privilege for this node.
		return 60;
	}

	private boolean isMaskProperty(int propID) { 
		// These properties define what the mask matches. They are locked while the mask is in use.
		return (propID == PropertyID.ID_OBJECTTYPE.getId() ||
				propID == PropertyID.ID_WORKFLOW.getId() ||
				propID == PropertyID.ID_ACTION.getId() ||
				propID == PropertyID.ID_TABLE_NAME.getId() ||
				propID == PropertyID.ID_EVENT_FREQ.getId() ||
				propID == PropertyID.ID_FROMSTATUS.getId() ||
				propID == PropertyID.ID_TOSTATUS.getId() ||
				propID == PropertyID.ID_SOURCE_OBJECT_TYPE.getId() || 
				propID == PropertyID.ID_TARGET_OBJECT_TYPE.getId());
	}

	public static AdminSearchFilter getObjectTypeSearchFilter(IDName objectType) throws AdminException {
    	// Looks for event masks that are applied to the object types within the downward class hierarchy. 
    	// Builds all of the relevant object types downward from the object type.
    	IDName[] downwardClassHierarchy = null;
    	// A null object type gives an empty source list. The object-type branch of the OR still
    	// receives null.
    	if (objectType != null) {
	    	// determine downward class hierarchy based on object type or class
    		AbstractClassObject objectTypeNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(objectType.getID());
	    	if (objectTypeNode instanceof ADSuperClass) {
	    		ADSuperClass baseClass = (ADSuperClass)objectTypeNode;
	    		List subhierarchy = baseClass.getSubHierarchy();
	    		int classCount = 1 + (subhierarchy != null ? subhierarchy.size() : 0);
	    		downwardClassHierarchy = new IDName[classCount];
	    		downwardClassHierarchy[0] = objectType;

	    		// Copies the subhierarchy after the root class, so index 0 always holds objectType
	    		// itself.
	    		for (int i=0;i<classCount-1;i++) downwardClassHierarchy[i+1] = ((com.jalvono.admin.server.ADNode)subhierarchy.get(i)).toIDName();
	    	} else if (objectTypeNode instanceof ADClass) {
	    		ADClass agileClass = (ADClass)objectTypeNode;
	    		List subhierarchy = agileClass.getSubHierarchy();
	    		int classCount = 1 + (subhierarchy != null ? subhierarchy.size() : 0);
	    		downwardClassHierarchy = new IDName[classCount];
	    		downwardClassHierarchy[0] = objectType;

	    		for (int i=0;i<classCount-1;i++) downwardClassHierarchy[i+1] = ((com.jalvono.admin.server.ADNode)subhierarchy.get(i)).toIDName();
	    	} else if (objectTypeNode instanceof ADSubClass) {
	    		// A subclass has no descendants, so only the subclass is included.
	    		downwardClassHierarchy = new IDName[1];
	    		downwardClassHierarchy[0] = objectType;
	    	} else {
	    		// Any other node type contributes no source object types.
	    		downwardClassHierarchy = new IDName[0];
	    	}
		} else {
    		downwardClassHierarchy = new IDName[0];
		}

		
        return AdminSearchFilter.newAndFilter(
        		new AdminSearchFilter[]{	
                       AdminSearchFilter.newNotInFilter(PropertyID.ID_EVENT_TYPE, new IDName[]{new IDName(EventTypes.DELETE_OBJECT.getEntryID())}),
		        	   AdminSearchFilter.newOrFilter(
		        		new AdminSearchFilter[]{	
		        			   AdminSearchFilter.newInDownwardsClassHierarchyFilter(PropertyID.ID_OBJECTTYPE, objectType),
		        			   AdminSearchFilter.newInFilter(PropertyID.ID_SOURCE_OBJECT_TYPE, downwardClassHierarchy)
		        		}
		        	   )
                });
	}

	@Override
	public synchronized void updateProperties(IClientContext ctx, List propertyList)
	throws AdminException {
		try {
			// Properties are written first, and the scheduled task is then synced from the saved
			// values.
			super.updateProperties(ctx, propertyList);

			IDName eventMaskCategory = getPropRefValue(PropertyID.ID_EVENT_MASK_CATEGORY);
			if (eventMaskCategory != null && 
						eventMaskCategory.getID() == EventMaskCategories.SCHEDULED_EVENT.getEntryID()) {
				int eventID = getPropIntValue(PropertyID.ID_EVENT_ID);

				TaskManager taskManager = TaskManager.getInstance();
	            BaseScheduledEvent scheduledEvent = taskManager.getScheduledEventByID(eventID);
	            
	            // The mask stores the task ID in property EVENT_ID. A missing task is reported
	            // rather than silently recreated.
	            if (scheduledEvent == null) {
					throw new AdminException(20272,
								PCMessagesI18N.APDM_ADMIN_TASK_MANAGER_EVENT_NOT_FOUND,
									getName(),
									String.valueOf(eventID));
	            }
				
				// Keeps the scheduled task's active flag in step with the mask's enable property
				// after each update.
				scheduledEvent.setActive( getPropBooleanValue(PropertyID.ID_ENABLE) );

				// The repeat interval of the scheduled event needs to be updated because it can be edited.
				Recurrence recurrence = ScheduleEventMasker.newInstance(getPropIntValue(PropertyID.ID_EVENT_FREQ)).toRecurrence();
				// The new recurrence reuses the existing recurrence ID, so the task manager
				// updates the stored recurrence instead of treating it as a new one.
				recurrence.setID( scheduledEvent.getRecurrence().getID() );
				
				scheduledEvent.setRecurrence(recurrence);

				// A false result from updateEvent is turned into an AdminException. The superclass
				// update has already run by then.
				if (!taskManager.updateEvent(scheduledEvent)) {
					throw new AdminException(20272,
								PCMessagesI18N.APDM_ADMIN_UNABLE_TO_UPDATE_TASK_MANAGER_EVENT,
									getName(),
									String.valueOf(eventID));
	            }
	            	            
			}
		} catch (AdminException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}
	
	@Override
	protected void validateProperties(IClientContext ctx, List propertyList)
	throws AdminException {
		// Do nothing.
	}

	@Override
	protected void validateAssignments(IClientContext ctx, List assignmentPropertyList)
	throws AdminException {
		// Do nothing.
	}

	@Override
	protected void validateObject(IClientContext ctx, List propertyList, List assignmentPropertyList)
	throws AdminException {
		try {
        
        	// get property values associated with ctx update
	        IDName eventMaskCategoryIDName = getPropRefValue(871);

	        String name = getName();
	        String apiName = getAPIName();
	        String description = getPropValue(38);
	        IDName enabled = getPropRefValue(40);
	        IDName objectType = getPropRefValue(53);
	        IDName workflow = getPropRefValue(254);
	        IDName action = getPropRefValue(873);
	        Integer frequency = new Integer(getPropIntValue(438));
	        IDName eventTypes[] = getAssignObj(437).getAssignIDName();
	        IDName sourceObjectTypes[] = getAssignObj(874).getAssignIDName();
	        IDName targetObjectTypes[] = getAssignObj(875).getAssignIDName();
	        IDName tableNames[] = getAssignObj(520).getAssignIDName();

	        IDName fromWorkflowStatuses[] = getAssignObj(255).getAssignIDName();
	        IDName toWorkflowStatuses[] = getAssignObj(256).getAssignIDName();
	        
	        // validate constant property values
    		if (eventMaskCategoryIDName == null) {
				throw new PropertyNotFoundException(20022, PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, 
													String.valueOf(PropertyID.ID_EVENT_MASK_CATEGORY.getId()), getName()); 
			}

    		// ------------------------------------------------------------------------
    		// key property values can be updated under the condition that the event mask is not in use
    		// the solution is to use local variables to hold all of the key property values
    		// that are reset when updated.  validate this value instead of the real property value
    		// the changes will then be applied to the real property values, if validation succeeds.
    		// ------------------------------------------------------------------------
    		// determine if the object is in use
    		// ------------------------------------------------------------------------
    		List objectWhereUsed = getEventMaskWhereUsed(getID());
			// A null where-used list is treated as not in use. In use, only name, API name,
			// description and enabled may change.
			boolean objectInUse = (objectWhereUsed != null ? objectWhereUsed.size() > 0 : false);

			// ------------------------------------------------------------------------
    		// capture key properties that may be reset by the user
    		// to validate
    		// ------------------------------------------------------------------------
			boolean propertyHasChanged = false;
    		Iterator iter = null;
    		boolean resetObjectBasedMask = false;
    		boolean resetWorkflowBasedMask = false;
    		
    		iter = propertyList.iterator();
    		while (iter.hasNext()) {
    			Property prop = (Property) iter.next();
                int propID = prop.getPropertyID();

    			// First pass: detects whether the object type or workflow changes, before any
    			// value is validated, so dependent values can be reset first.
    			switch (propID) {
	    			case 53:
						IDName newObjectType = prop.getValue();	        			
	    				// if object type changes, ensure that we invalidate the action list item and the table name 
	    				resetObjectBasedMask = (!isEqual(objectType, newObjectType));
    					break;
	    			case 254:
						IDName newWorkflow = prop.getValue();	        			
	    				// if workflow changes, ensure that we invalidate the object type, the action list item, from status and to status
	    				resetWorkflowBasedMask = (!isEqual(workflow, newWorkflow));
    					break;
    			}
    		}

    		EventMaskCategories.EventMaskCategory eventMaskCategory = EventMaskCategories.getEventMaskCategory(eventMaskCategoryIDName);

    		// ------------------------------------------------------------------------
    		// reset key property values
    		// an object based event might reset the workflow based event
    		// a workflow based event might reset the object based event
    		// ------------------------------------------------------------------------
    		if (eventMaskCategory.isObjectBased()) {
    	        if (resetObjectBasedMask) {
    	        	// if object type changes, ensure that we invalidate the action list item and the table name
        			action = null;
    				tableNames = null;
    	        }
    		} else if (eventMaskCategory.isWorkflowBased()) {
    	        // A reset objectType here may be replaced again by a value for property 53 in the
    	        // same update, because the second pass assigns the new value.
    	        if (resetWorkflowBasedMask) {
    	        	// if workflow changes, ensure that we invalidate the object type, the action list item, from status and to status
    	        	objectType = null;
        			action = null;
    		        fromWorkflowStatuses = null;
    		        toWorkflowStatuses = null;
    	        }
    		} 

    		// ------------------------------------------------------------------------
    		// validate data for property and assignment data type values 
    		// ------------------------------------------------------------------------
    		iter = propertyList.iterator();
    		while (iter.hasNext()) {
    			Property prop = (Property) iter.next();
                int propID = prop.getPropertyID();

                // first validate that the property is valid by data type
        		validPropertyByType(eventMaskCategory, propID);

        		// next validate property options to ensure that the property ID is singly valued or multiple valued
        		validSingleValueProperty(propID);

    			switch (propID) {
					case 925:
						String newAPIName = prop.getStringValue();	        			
						propertyHasChanged = (!isEqual(apiName, newAPIName));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						apiName = newAPIName;
						break;
				
					case 30:
						String newName = prop.getStringValue();	        			
						propertyHasChanged = (!isEqual(name, newName));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						name = newName;
						break;
				
					case 38:
						String newDescription = prop.getStringValue();	        			
						propertyHasChanged = (!isEqual(description, newDescription));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						description = newDescription;
						break;
				
					case 40:
						IDName newEnabled = prop.getValue();	        			
						propertyHasChanged = (!isEqual(enabled, newEnabled));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						enabled = newEnabled;
						break;
						
					case 53:
						IDName newObjectType = prop.getValue();	        			
						propertyHasChanged = (!isEqual(objectType, newObjectType));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						objectType = newObjectType;
						break;
					
					case 254:
						IDName newWorkflow = prop.getValue();	        			
						propertyHasChanged = (!isEqual(workflow, newWorkflow));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						workflow = newWorkflow;
						break;

					case 438:
						Integer newFrequency = prop.getIntegerValue();	        			
						propertyHasChanged = (!isEqual(frequency, newFrequency));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						frequency = newFrequency;
						break;
					
					case 873:
						IDName newAction = prop.getValue();	        			
						propertyHasChanged = (!isEqual(action, newAction));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						// An action whose ID is NO_ID_YET (-1) is stored as null, which clears the
						// action.
						if (newAction != null && newAction.getID() == NO_ID_YET) newAction = null; // an action ID of -1 clears the action property.
						action = newAction;
						break;

					default:
						// Any other property ID reaches noImplementation.
						noImplementation( prop, "validateProperties()" );
						break;
    			}
    		}
    			
    		iter = assignmentPropertyList.iterator();
    		while (iter.hasNext()) {
    			MultiValueProperty prop = (MultiValueProperty) iter.next();
                int propID = prop.getPropertyID();

                // first validate that the property is valid by data type
        		validPropertyByType(eventMaskCategory, propID);

        		// next validate property options to ensure that the property ID is singly valued or multiple valued
        		validMultiValueProperty(propID);

    			switch (propID) {
					case 437:
						IDName[] newEventTypes = prop.getValues();	        			
						propertyHasChanged = (!isEqual(eventTypes, newEventTypes));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						eventTypes = newEventTypes;
						break;
				
					case 874:
						IDName[] newSourceObjectTypes = prop.getValues();	        			
						propertyHasChanged = (!isEqual(sourceObjectTypes, newSourceObjectTypes));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						sourceObjectTypes = newSourceObjectTypes;
						break;
				
					case 875:
						IDName[] newTargetObjectTypes = prop.getValues();	        			
						propertyHasChanged = (!isEqual(targetObjectTypes, newTargetObjectTypes));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						targetObjectTypes = newTargetObjectTypes;
						break;
						
					case 520:
						IDName[] newTableNames = prop.getValues();
						propertyHasChanged = (!isEqual(tableNames, newTableNames));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						tableNames = newTableNames;
						break;
						
					case 255:
						IDName[] newFromWorkflowStatuses = prop.getValues();	        			
						propertyHasChanged = (!isEqual(fromWorkflowStatuses, newFromWorkflowStatuses));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						fromWorkflowStatuses = newFromWorkflowStatuses;
						break;
					
					case 256:
						IDName[] newToWorkflowStatuses = prop.getValues();	        			
						propertyHasChanged = (!isEqual(toWorkflowStatuses, newToWorkflowStatuses));
						validPropertyForUpdate(propID,propertyHasChanged);
						validPropertyForUpdateWhenObjectInUse(propID,objectInUse,propertyHasChanged);
						toWorkflowStatuses = newToWorkflowStatuses;
						break;

					default:
						noImplementation( prop, "validateAssignments()" );
						break;
    			}
    		}

    		// ------------------------------------------------------------------------
    		// start validation of event mask based on ctx information
    		// ------------------------------------------------------------------------
    		try {
    			// validate the event types - only the first one when checking for unique masks
    			eventTypes = validateEventType(eventMaskCategory, eventTypes);

    			// validate the mask name 
    			name = validateName(new Integer(getID()), name);

				// validate the API name 
    			apiName = validateAPIName(new Integer(getID()), apiName);

    			// validate the mask description 
    			description = validateDescription(description);

    			// validate the enabled flag
    			enabled = validateEnabled(enabled);

    			// validate the event category 
    			IDName eventType = eventTypes[0];
	    		AdminSearchFilter[] duplicateMaskCheckFilters = null;

	    		if (eventMaskCategory.getEntryID() == EventMaskCategories.GENERAL_EVENT.getEntryID()) {
	    			duplicateMaskCheckFilters = newGeneralEventDuplicateMaskCheckFilter(eventType);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.OBJECT_GENERAL_EVENT.getEntryID()) {
	    			objectType = validateObjectType(objectType);
	    			duplicateMaskCheckFilters = newObjectGeneralEventDuplicateMaskCheckFilter(eventType,objectType);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.OBJECT_ACTION_EVENT.getEntryID()) {
	    			IDName actionsListID = null;
		    		objectType = validateObjectType(objectType);
		    		actionsListID = getObjectActionListIDName(eventType,objectType);
		    		action = validateObjectAction(actionsListID,action);
	    			duplicateMaskCheckFilters = newObjectActionEventDuplicateMaskCheckFilter(eventType,objectType,action);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT.getEntryID()) {
	    			objectType = validateObjectType(objectType);
	    			tableNames = validateTables(objectType, tableNames);
	    			duplicateMaskCheckFilters = newObjectUpdateTableEventDuplicateMaskCheckFilter(eventType,objectType,tableNames);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.UPDATE_RELATIONSHIP_EVENT.getEntryID()) {
		    		sourceObjectTypes = validateSourceObjectTypes(sourceObjectTypes);
		    		targetObjectTypes = validateTargetObjectTypes(targetObjectTypes);
	    			// The duplicate filter is built before the class IDs are zeroed, so it sees
	    			// the values as validated. fixClassID then changes the same array objects in
	    			// place.
	    			duplicateMaskCheckFilters = newUpdateRelationshipEventDuplicateMaskCheckFilter(eventType,sourceObjectTypes,targetObjectTypes);
		    		fixClassID(sourceObjectTypes);
		    		fixClassID(targetObjectTypes);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.WORKFLOW_GENERAL_EVENT.getEntryID()) {
	    			workflow = validateWorkflow(eventType, workflow);
	    			objectType = validateObjectTypeForWorkflowBasedEvents(workflow,objectType);
		    		checkCompatibilityBetweenEventTypeAndWorkflow(eventType,workflow);
		    		checkCompatibilityBetweenWorkflowAndObjectType(workflow,objectType);
	    			duplicateMaskCheckFilters = newWorkflowGeneralEventDuplicateMaskCheckFilter(eventType,workflow,objectType);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.WORKFLOW_ACTION_EVENT.getEntryID()) {
	    			IDName actionsListID = null;
		    		workflow = validateWorkflow(eventType,workflow);
	    			objectType = validateObjectTypeForWorkflowBasedEvents(workflow,objectType);
	    			actionsListID = getWorkflowActionListIDName(eventType);
		    		action = validateWorkflowAction(actionsListID, action);
		    		checkCompatibilityBetweenEventTypeAndWorkflow(eventType,workflow);
		    		checkCompatibilityBetweenWorkflowAndObjectType(workflow,objectType);
	    			duplicateMaskCheckFilters = newWorkflowActionEventDuplicateMaskCheckFilter(eventType,workflow,objectType,action);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT.getEntryID()) {
	    			workflow = validateWorkflow(eventType,workflow);
	    			objectType = validateObjectTypeForChangeStatusForWorkflow(objectType);
		    		fromWorkflowStatuses = validateFromWorkflowStatuses(workflow,fromWorkflowStatuses);
		    		toWorkflowStatuses = validateToWorkflowStatuses(workflow,toWorkflowStatuses);
	    			checkCompatibilityBetweenEventTypeAndWorkflow(eventType,workflow);
		    		checkCompatibilityBetweenWorkflowAndObjectType(workflow,objectType);
	    			duplicateMaskCheckFilters = newWorkflowChangeStatusEventDuplicateMaskCheckFilter(eventType,workflow,objectType,fromWorkflowStatuses,toWorkflowStatuses);
	    		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.SCHEDULED_EVENT.getEntryID()) {
		    		frequency = validateFrequency(frequency);
	    			duplicateMaskCheckFilters = newScheduledEventDuplicateMaskCheckFilter(eventType,frequency);
	    		} else {
					// Categories outside the known set are rejected before the uniqueness check.
					throw new AdminException(20273,
								PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_CATEGORY,
									String.valueOf(eventMaskCategory.getEntryID()));
	    		}

	    		// Runs last, after every category-specific value is validated, so duplicates are
	    		// searched with the normalized values.
	    		validateUniqueMask(ctx.getLangID(), name, getID(), eventType, duplicateMaskCheckFilters);
    		}
    		catch (MetaDataException e) {
				throw new AdminException(e);
    		} 
        } catch( AdminException e) {
			throw e;
        }catch( Exception e) {
        	throw new com.jalvono.admin.client.value.AdminException(e);
        }
	}

	private void fixClassID(IDName[] idNames) {
		// Sets class ID 0 on every entry. A null array would throw NullPointerException.
		for (IDName idName : idNames) {
			idName.setClassID( 0 );
		}
	}

	@Override
	public void deleteNode(IClientContext clientContext) throws AdminException {
		try {
			//if a scheduled timer event then get timer event and delete it before mask destroyed
			IDName eventMaskCategory = getPropRefValue(PropertyID.ID_EVENT_MASK_CATEGORY);
			if (eventMaskCategory != null && 
					eventMaskCategory.getID() == EventMaskCategories.SCHEDULED_EVENT.getEntryID()) {
				int eventID = getPropIntValue(PropertyID.ID_EVENT_ID);
	
				TaskManager taskManager = TaskManager.getInstance();
				
				// The timer task is deleted before the mask node. If deletion fails, the mask is
				// kept.
				if (!taskManager.deleteEvent(eventID)) {
					throw new AdminException(20272,
								PCMessagesI18N.APDM_ADMIN_UNABLE_TO_DELETE_TASK_MANAGER_EVENT,
									getName(),
									String.valueOf(eventID));
				}
			}
			super.deleteNode(clientContext);
			
		} catch (AdminException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// Static methods to provide support to create masks programmatically
	//////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Add a general event mask to the Library.
	 * General event masks have no further identification requirements.  Only one general event mask
	 * is allowed for an event type.  
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType of a general nature
	 * @param name of event mask
	 * @param description of event mask
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addGeneralEventMask(int langID, IDName eventType, String name, String apiName, String description, IDName enabled) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.GENERAL_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newGeneralEventDuplicateMaskCheckFilter(eventType));

			// add the new node and create the form
			return SOAEventDAO.addGeneralEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}

	/**
	 * Add an object general event mask to the Library.
	 * Object general event masks must have an object type.   Only one object general event mask
	 * is allowed for an event type and object type.  
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType of an object general nature
	 * @param name of event mask
	 * @param description of event mask
	 * @param objectType referenced by this event mask
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addObjectGeneralEventMask(int langID, IDName eventType, String name, String apiName, String description,  IDName enabled, IDName objectType) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.OBJECT_GENERAL_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			objectType = validateObjectType(objectType);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newObjectGeneralEventDuplicateMaskCheckFilter(eventType,objectType));

			// add the new node and create the form
			return SOAEventDAO.addObjectGeneralEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, objectType);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}
	
	/**
	 * Add an object action event mask to the Library.
	 * Object action event masks must have an object type and an action.   Duplicate  
	 * event masks can exist as long as the action differs.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType of an object event nature
	 * @param name of event mask
	 * @param description of event mask
	 * @param objectType referenced by this event mask
	 * @param action from the actions list associated with the object type
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addObjectActionEventMask(int langID, IDName eventType, String name, String apiName, String description,  IDName enabled, IDName objectType, IDName action) throws AdminException {
		IDName actionsListID = null;
		
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.OBJECT_ACTION_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			objectType = validateObjectType(objectType);
			actionsListID = getObjectActionListIDName(eventType,objectType);
			action = validateObjectAction(actionsListID, action);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newObjectActionEventDuplicateMaskCheckFilter(eventType,objectType,action));

			// add the new node and create the form
			return SOAEventDAO.addObjectActionEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, objectType, actionsListID, action);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}
	
	/**
	 * Returns null when the event type, its definition, the object type or the base class is
	 * missing. A definition without an action list for the base class throws instead.
	 */
	private static IDName getObjectActionListIDName(IDName eventType, IDName objectType) throws AdminException {
		IDName actionsListID = null;

		if (eventType != null) {
			EventTypes.EventType eventTypeDefn = EventTypes.getEventType( eventType );
			if (eventTypeDefn != null && objectType != null) {
				
	    		// determine where the object is assigned  
				IDName baseClass = AgileClass.getBaseClass(objectType.getID());
				if (baseClass != null) {
					// Action lists are keyed by the base class, not by the exact subclass.
					IEventActionList eventActionList = eventTypeDefn.getActionList(baseClass.getID());
					
					if (eventActionList == null) {
						throw new AdminException(20274,
									PCMessagesI18N.APDM_ADMIN_ACTIONS_LIST_ASSOCIATION_WITH_CLASS_NOT_FOUND,
										eventType.toString(), baseClass.getValue());
					}
	
					ADList actionsList = ADictionary.getList(eventActionList.getListID());
					if (actionsList == null) {
						throw new AdminException(20274,
									PCMessagesI18N.APDM_ADMIN_CLASS_ASSOCIATED_ACTIONS_LIST_NOT_FOUND,
										eventType.toString(), baseClass.getValue(), String.valueOf(eventActionList.getListID()));
					}
	
					// define actions list ID
					actionsListID = actionsList.toIDName();
				}
			}
		}
	
		return actionsListID;
	}

	/**
	 * Add an update table event mask to the Library.
	 * Update table event masks must have an object type and qualifying table name.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType of an object event nature
	 * @param name of event mask
	 * @param description of event mask
	 * @param objectType referenced by this event mask
	 * @param tables of the object type that qualify the event mask
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addObjectUpdateTableEventMask(int langID, IDName eventType, String name, String apiName, String description,  IDName enabled, IDName objectType, IDName tables[]) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			objectType = validateObjectType(objectType);
			tables = validateTables(objectType, tables);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newObjectUpdateTableEventDuplicateMaskCheckFilter(eventType,objectType, tables));

			// add the new node and create the form
			return SOAEventDAO.addObjectUpdateTableEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, objectType, tables);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}


	/**
	 * Add a workflow general event mask to the Library.
	 * Workflow general event masks must have a workflow.  Only one workflow general event mask is allowed
	 * for the event type workflow combination.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType must reference an event type associated with workflow events only
	 * @param name of event mask
	 * @param description of event mask
	 * @param workflow - if the workflow ID is -25 then it is associated with All Workflows, otherwise it is an instance of workflow.
	 * @param objectType - optional for compatibility where applicable
	 * 
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addWorkflowGeneralEventMask(int langID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName workflow, IDName objectType) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.WORKFLOW_GENERAL_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			workflow = validateWorkflow(eventType, workflow);
			objectType = validateObjectTypeForWorkflowBasedEvents(workflow,objectType);
			checkCompatibilityBetweenEventTypeAndWorkflow(eventType,workflow);
			checkCompatibilityBetweenWorkflowAndObjectType(workflow,objectType);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newWorkflowGeneralEventDuplicateMaskCheckFilter(eventType,workflow,objectType));

			// add the new node and create the form
			return SOAEventDAO.addWorkflowGeneralEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, workflow, objectType);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}
		
	/**
	 * Add a workflow action event mask to the Library.
	 * Workflow action event masks must have a workflow and an action.  Only one workflow action event mask is allowed
	 * for the event type, workflow, and action.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType must reference an event type associated with workflow events only
	 * @param name of event mask
	 * @param description of event mask
	 * @param workflow - if the workflow ID is -25 then it is associated with All Workflows, otherwise it is an instance of workflow.
	 * @param objectType - optional for compatibility where applicable
	 * @param action - the action of interest from the workflow actions list
	 * 
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addWorkflowActionEventMask(int langID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName workflow, IDName objectType, IDName action) throws AdminException {
		IDName actionsListID = null;
		
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.WORKFLOW_ACTION_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			workflow = validateWorkflow(eventType,workflow);
			objectType = validateObjectTypeForWorkflowBasedEvents(workflow,objectType);
			actionsListID = getWorkflowActionListIDName(eventType);
			action = validateWorkflowAction(actionsListID, action);
			checkCompatibilityBetweenEventTypeAndWorkflow(eventType,workflow);
			checkCompatibilityBetweenWorkflowAndObjectType(workflow,objectType);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newWorkflowActionEventDuplicateMaskCheckFilter(eventType,workflow,objectType,action));

			// add the new node and create the form
			return SOAEventDAO.addWorkflowActionEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, workflow, objectType, actionsListID, action);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}
	
	/**
	 * Returns null if the event type is null or unknown. A known type must have an action list
	 * that resolves, or an exception is thrown.
	 */
	private static IDName getWorkflowActionListIDName(IDName eventType) throws AdminException {
		IDName actionsListID = null;

		if (eventType != null) {
			EventTypes.EventType eventTypeDefn = EventTypes.getEventType( eventType );
			if (eventTypeDefn != null) {
				
				IEventActionList eventActionList = eventTypeDefn.getActionList();
				
				if (eventActionList == null) {
					throw new AdminException(20274,
								PCMessagesI18N.APDM_ADMIN_ACTIONS_LIST_ASSOCIATION_WITH_WORKFLOW_NOT_FOUND,
									eventType.toString());
				}

				ADList actionsList = ADictionary.getList(eventActionList.getListID());
				if (actionsList == null) {
					throw new AdminException(20274,
								PCMessagesI18N.APDM_ADMIN_WORKFLOW_ASSOCIATED_ACTIONS_LIST_NOT_FOUND,
									eventType.toString(), String.valueOf(eventActionList.getListID()));
				}

				// define actions list ID
				actionsListID = actionsList.toIDName();
			}
		}

		return actionsListID;
	}

	/**
	 * Add a workflow change status event mask to the Library.
	 * Workflow change status event masks must have a workflow and to statuses.  Only one workflow 
	 * change status event mask is allowed for the same event type, workflow, object type, from statuses and to statuses.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType must reference an event type associated with workflow events only
	 * @param name of event mask
	 * @param description of event mask
	 * @param workflow - if the workflow ID is -25 then it is associated with All Workflows, otherwise it is an instance of workflow.
	 * @param objectType - optional for compatibility where applicable
	 * @param fromWorkflowStatuses - the array of status IDs that are the sources of the change.  If the 
	 * from status ID is -64 then it is associated with All statuses, otherwise it is an instance of status.
	 * @param toWorkflowStatuses - the array of status IDs that are the targets of the change.  If the 
	 * to status ID is -64 then it is associated with All statuses, otherwise it is an instance of status.
	 * 
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addWorkflowChangeStatusEventMask(int langID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName workflow, IDName objectType, IDName[] fromWorkflowStatuses, IDName[] toWorkflowStatuses) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			workflow = validateWorkflow(eventType,workflow);
			objectType = validateObjectTypeForChangeStatusForWorkflow(objectType);
			fromWorkflowStatuses = validateFromWorkflowStatuses(workflow,fromWorkflowStatuses);
			toWorkflowStatuses = validateToWorkflowStatuses(workflow,toWorkflowStatuses);
			checkCompatibilityBetweenEventTypeAndWorkflow(eventType,workflow);
			checkCompatibilityBetweenWorkflowAndObjectType(workflow,objectType);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newWorkflowChangeStatusEventDuplicateMaskCheckFilter(eventType,workflow,objectType,fromWorkflowStatuses,toWorkflowStatuses));

			// add the new node and create the form
			return SOAEventDAO.addWorkflowChangeStatusEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, workflow, objectType, fromWorkflowStatuses, toWorkflowStatuses);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}
	
	// Defaults the object type if one is not supplied.  
	// If the workflow has entries in the matching criteria node list then the class of the last entry is selected.
	// If the workflow has no entries, then the object type of the workflow will be assigned.
	private static IDName defaultObjectType(IDName objectType, IDName workflow) throws AdminException {
		// A supplied object type is returned unchanged. A null workflow leaves a null object type.
		if (objectType == null && workflow != null)
	    {
			ADWorkFlow workflowNode = (ADWorkFlow)ADictionary.getInstance().getNodeByID( workflow.getID() );
			List workflowMatchingCriteria = workflowNode.getMatchingCriteriaNodeList(); // List of ADBaseCriteriaNodes
			
			if (workflowMatchingCriteria != null && workflowMatchingCriteria.size() > 0) {
				Iterator iCriteria = workflowMatchingCriteria.iterator();				
				while( iCriteria.hasNext() ) {
					ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)iCriteria.next();
	
					// Every criterion overwrites objectType, so the class of the last criterion
					// wins.
					objectType = new IDName( criteria.getClassID() );
				}
			} else {
				// With no matching criteria, the workflow's own object type is used.
				objectType = workflowNode.getPropRefValue( PropertyID.ID_OBJECTTYPE );
			}
		}
		return objectType;
	}
	
	/**
	 * Add a relationship update event mask to the Library.
	 * Relationship update event masks must have source object types and 
	 * target object types.  Duplicate event masks can exist as long as the source and target 
	 * object types are different.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType must reference an event type associated with relationship update events
	 * @param name of event mask
	 * @param description of event mask
	 * 
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addUpdateRelationshipEventMask(int langID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName[] sourceObjectTypes, IDName[] targetObjectTypes) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.UPDATE_RELATIONSHIP_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			sourceObjectTypes = validateSourceObjectTypes(sourceObjectTypes);
			targetObjectTypes = validateTargetObjectTypes(targetObjectTypes);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newUpdateRelationshipEventDuplicateMaskCheckFilter(eventType,sourceObjectTypes,targetObjectTypes));

			// add the new node and create the form
			return SOAEventDAO.addUpdateRelationshipEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, sourceObjectTypes, targetObjectTypes);
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} 
	}
	
	/**
	 * Add a scheduled event mask to the Library.
	 * Scheduled event masks must have a frequency.
	 * 
	 * @param langID for all new names and descriptions
	 * @param eventType must reference an event type associated with scheduled events
	 * @param name of event mask
	 * @param description of event mask
	 * @param frequency identifies the frequency of execution
	 * 
	 * @return the newly created event mask identification information.  
	 * @throws AdminException
	 */
	public static int addScheduledEventMask(int langID, IDName eventType, String name, String apiName, String description, IDName enabled, Integer frequency) throws AdminException {
		// validate provided data
		try {
			eventType = validateEventType(EventMaskCategories.SCHEDULED_EVENT, eventType);
			name = validateName(name);
			apiName = validateAPIName(apiName);
			description = validateDescription(description);
			enabled = validateEnabled(enabled);
			frequency = validateFrequency(frequency);
			validateUniqueMask(langID, name, NO_ID_YET, eventType, newScheduledEventDuplicateMaskCheckFilter(eventType,frequency));
			
			// A dedicated scheduled task is created for the mask. It is active only when the mask is enabled
			// and it is deleted together with the event mask.

			BaseScheduledEvent event = new BaseScheduledEvent();
	        event.setDedicatedClass("com.jalvono.soa.event.eventmgr.EventTask");
	        event.setType(2000008503);	       
	        event.setEventName("Scheduled Event Task");
	        // The description is cut to at most 199 characters. For example, a 250-character name
	        // keeps characters 0 through 198.
	        event.setDescription(name.length() <= 199 ? name : name.substring(0,199)); 
	        // The task is active only when enabled has ID 1. A null enabled value gives an
	        // inactive task.
	        event.setActive(enabled != null ? 1 == enabled.getID() : false);

			Recurrence recurrence = ScheduleEventMasker.newInstance(frequency).toRecurrence();
			event.setRecurrence(recurrence);
			
	        // The task is validated before it is added, so an invalid schedule fails before
	        // anything is persisted.
	        if (!TaskManager.validateEvent(event)) {
					throw new AdminException(20272,
								PCMessagesI18N.APDM_ADMIN_INVALID_TASK_MANAGER_EVENT,
									name);
	        }
	        
	        // Create the timer event
	        int eventID = TaskManager.getInstance().addEvent(event);
	        // An event ID of zero or less means the task was not created.
	        if (eventID <= 0) {
					throw new AdminException(20272,
								PCMessagesI18N.APDM_ADMIN_UNABLE_TO_CREATE_TASK_MANAGER_EVENT,
									name);

	        }

			// add the new node and create the form
			int eventMaskID = SOAEventDAO.addScheduledEventMask(SOAEventMask.LIBRARY_NODE,SOAEventMask.OBJECT_TYPE, eventType, name, apiName, description, enabled, frequency, eventID);

	        // Save the event mask ID in the timer event so that we can later know exactly which event mask to look for
	        TaskManager taskManager = TaskManager.getInstance();
            BaseScheduledEvent scheduledEvent = taskManager.getScheduledEventByID(eventID);
            
            if (scheduledEvent == null) {
				throw new AdminException(20272,
							PCMessagesI18N.APDM_ADMIN_TASK_MANAGER_EVENT_NOT_FOUND,
								name,
								String.valueOf(eventID));
            }
            
            // The mask ID is written back into the task, so the task can find its mask. This needs
            // a second update because the mask ID exists only after the DAO insert.
            scheduledEvent.setSpecificParameter( String.valueOf(eventMaskID) );
            
            // If this update fails, the task and the mask both exist but are not linked back, and
            // an exception is thrown.
            if (!taskManager.updateEvent(scheduledEvent)) {
				throw new AdminException(20272,
							PCMessagesI18N.APDM_ADMIN_UNABLE_TO_UPDATE_TASK_MANAGER_EVENT,
								name,
								String.valueOf(eventID));
            }

			return eventMaskID;
		} catch (AdminException e) {
			throw e;
		} catch (MetaDataException e) {
			throw new AdminException(e);
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// ADMIN CONSOLE USER-INTERFACE
	// represent the different views for existing SOA Event Masks
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	static ADNode getLibrary() throws AdminException {
		return ADictionary.getInstance().getNodeByID(SOAEventMask.LIBRARY_NODE);
	}
					
	/**
	 * Support the simple application need to locate all SOA Event Masks by ID Name.
	 * 
	 * @return an array of SOAEventMask ID Names.  These objects represent immutable values that
	 * can be used at a later time to obtain the detail view of the object as a client.
	 * 
	 * @see #getAllSOAEventMasksAsVO()
	 * @see #getAllSOAEventMaskIDNames()
	 * @see #getEnabledSOAEventMasksAsVO()
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static IDName[] getAllSOAEventMasksAsIDNames () throws AdminException, MetaDataException {
		// Same result as getAllSOAEventMaskIDNames.
		return getLibrary().getChildNodeIDNameArray();
	}

	/**
	 * Support the simple application need to locate all SOA Event Masks as value objects.
	 * 
	 * @return a List containing the value objects of all event masks in the library.
	 * 
	 * @see #getAllSOAEventMasksAsIDNames()
	 * @see #getAllSOAEventMaskIDNames()
	 * @see #getEnabledSOAEventMasksAsVO()
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static List getAllSOAEventMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getAllChildNodesAsVO();
	}
	/**
	 * Support the simple application need to locate all SOA Event Masks that are enabled as 
	 * value objects.
	 * 
	 * @return a List containing the value objects of the enabled event masks in the library.
	 * 
	 * @see #getAllSOAEventMasksAsVO()
	 * @see #getAllSOAEventMaskIDNames()
	 * @see #getAllSOAEventMasksAsIDNames()
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static List getEnabledSOAEventMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getEnabledChildNodesAsVO();
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// CLIENT-API ISOAEventMask
	///////////////////////////////////////////////////////////////////////////////////////////////////////
		
	/**
	 * Support the simple application need to locate all SOA Event Masks by ID Name.
	 * 
	 * @return an array of SOA Event Mask ID Names.  These objects represent immutable values that
	 * can be used at a later time to obtain the detail view of the object as a client.
	 * 
	 * @see #getSOAEventMaskNodesByClass(int)
	 * @see #getEnabledSOAEventMaskNodesByClass(int)
	 * @see #getAllSOAEventMasksAsIDNames()
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static IDName[] getAllSOAEventMaskIDNames() throws AdminException, MetaDataException {
		return getLibrary().getChildNodeIDNameArray();
	
	}
	
	/**
	 * Support the specific application need to locate all SOA Event Masks by Agile class.
	 * 
	 * @return a List of SOA Event Mask value objects whose object type is within the class hierarchy
	 * and whose event type is supported by the class.
	 * 
	 * @see #getAllSOAEventMaskIDNames()
	 * @see #getEnabledSOAEventMaskNodesByClass(int)
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static List getSOAEventMaskNodesByClass(int classID) throws AdminException, MetaDataException {

		// The filtered list is the one returned by the library, changed in place.
		List voNodes = SOAEventMask.getLibrary().getAllChildNodesAsVO();
		return getSOAEventMaskNodesByClass(voNodes, classID);
	}

	/**
	 * Support the specific application need to locate all enabled SOA Event Masks by Agile class.
	 * 
	 * @return a List of SOA Event Mask value objects.  Each node is an ISOAEventMask.
	 * 
	 * @see #getSOAEventMaskNodesByClass(int)
	 * @see #getAllSOAEventMaskIDNames()
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static List getEnabledSOAEventMaskNodesByClass(int classID) throws AdminException, MetaDataException {

		List voNodes = SOAEventMask.getLibrary().getEnabledChildNodesAsVO();
		return getSOAEventMaskNodesByClass(voNodes, classID);
	}

	/**
	 * Obtain an instance of a SOA Event Mask for the detail application elements.
	 * 
	 * @param idName of the SOA Event Mask to return
	 * @return the requested SOA Event Mask or null
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static ISOAEventMask getSOAEventMask(IDName idName) throws AdminException, MetaDataException {
		// Cast to ISOAEventMask. A node of another kind found under OBJECT_TYPE would throw
		// ClassCastException.
		return (ISOAEventMask)getNodeAsVO( OBJECT_TYPE, idName );
	}

	/**
	 * Obtain an instance of a SOA Event Mask for the detail application elements.
	 * 
	 * @param eventType of the SOA Event Mask to return
	 * @return the requested SOA Event Mask or null
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static ISOAEventMask getSOAEventMask(EventTypes.EventType eventType) throws AdminException, MetaDataException {
		return (ISOAEventMask)getNodeAsVO( OBJECT_TYPE, eventType );
	}

	/**
	 * Obtain an instance of a SOA Event Mask for the detail application elements.
	 * 
	 * @param ID of the SOA Event Mask to return
	 * @return the requested SOA Event Mask or null
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static ISOAEventMask getSOAEventMask(int ID) throws AdminException, MetaDataException {
		return (ISOAEventMask)getNodeAsVO( OBJECT_TYPE, ID );
	}

	/**
	 * Obtain an instance of a SOA Event Mask for the detail application elements.
	 * 
	 * @param ID of the SOA Event Mask to return
	 * @return the requested SOA Event Mask or null
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static ISOAEventMask getSOAEventMask(Integer ID) throws AdminException, MetaDataException {
		return (ISOAEventMask)getNodeAsVO( OBJECT_TYPE, ID );
	}

	/**
	 * Find the SOA Event Masks for an advanced application that works with the 
	 * detail elements of the SOA Event Mask.
	 * 
	 * @param langID for all name, description, list and list item values based on locale
	 * @param criterion using the search filter classes
	 * @param maximumResults the maximum number of records to return matching criteria
	 * @return a List with 0 or more ISOAEventMasks identifying all successful matches
	 * @throws AdminException for invalid search criterion or invalid properties with the search
	 * @throws MetaDataException
	 */
	public static List<ISOAEventMask> findSOAEventMaskAsDetailView(int langID, AdminSearchFilter criterion[], int maximumResults) throws AdminException, MetaDataException {
		return findSOAEventMask(langID, newDetailViewBuilder(), criterion, maximumResults);
	}

	/**
	 * Find the SOA Event Masks for an application that works with the 
	 * list view elements of the SOA Event Mask.
	 * 
	 * @param langID for all name, description, list and list item values based on locale
	 * @param criterion using the search filter classes
	 * @param maximumResults the maximum number of records to return matching criteria
	 * @return a List with 0 or more list views identifying all successful matches
	 * @throws AdminException for invalid search criterion or invalid properties with the search
	 * @throws MetaDataException
	 */
	public static List<EventListViewVO> findSOAEventMaskAsListView(int langID, AdminSearchFilter criterion[], int maximumResults) throws AdminException, MetaDataException {
		return findSOAEventMask(langID, newListViewBuilder(), criterion, maximumResults);
	}

	/**
	 * Find the SOA Event Masks for an advanced application that works with the 
	 * internal ADNode elements of the SOA Event Mask.
	 * 
	 * @param langID for all name, description, list and list item values based on locale
	 * @param criterion using the search filter classes
	 * @param maximumResults the maximum number of records to return matching criteria
	 * @return a List with 0 or more ADNodes identifying all successful matches
	 * @exception AdminException for invalid search criterion or invalid properties with the search
	 * criterion
	 * @throws MetaDataException
	 */
	public static List<ADNode> findSOAEventMaskAsADNodes(int langID, AdminSearchFilter criterion[], int maximumResults) throws AdminException, MetaDataException {
		return findSOAEventMask(langID, newADNodeViewBuilder(), criterion, maximumResults);
	}

	private static List findSOAEventMask(int langID, IObjectViewBuilder resultBuilder, AdminSearchFilter criterion[], int maximumResults) throws AdminException, MetaDataException {
		// determine if the search criterion contains an event type criterion
		int searchEventTypeID = NO_ID_YET;
		if (criterion != null) {
			for (int i=0;i<criterion.length;i++) {
				// Only the first event type criterion decides the search path. A criterion with a
				// clause other than 1 still ends the scan, and the full library search is then
				// used.
				if (criterion[i].getPropertyID() == 437) {
						if (criterion[i].getSearchClauseID() == 1) {
							Object searchEventType = criterion[i].getMatchValue();
							if (searchEventType instanceof Integer) {
								searchEventTypeID = ((Integer)searchEventType).intValue();
							} else if (searchEventType instanceof IDName) {
								searchEventTypeID = ((IDName)searchEventType).getID();
							}
						}
						// Stop at the first event type criterion.
						break;
				}			
			}
		}

		List eventMasks = null;
		// With no usable event type, the whole library is searched. Otherwise only the cached
		// masks for that event type are searched, and the other criteria are still applied.
		if (searchEventTypeID == NO_ID_YET) {
			eventMasks = getLibrary().findNodes(langID, resultBuilder, criterion, maximumResults);
		} else {
			ADNodeList eventMaskList = SOAEventMask.getEventMasksByEventType(searchEventTypeID);
			eventMasks = getLibrary().findNodes(eventMaskList,langID, resultBuilder, criterion, maximumResults);
		}
		
		return eventMasks;
	}
		
	/**
	 * Support the interactive application need to determine where a SOA Event Mask is utilized.
	 * 
	 * @return a sorted List of the value objects that reference the SOA Event Mask, or null if idName is null.
	 * @throws MetaDataException
	 */
	public static List getEventMaskWhereUsed(IDName idName) throws MetaDataException {
		if (idName == null) return null;

		return getEventMaskWhereUsed( idName.getID() );
	}

	/**
	 * Support the interactive application need to determine where a SOA Event Mask is utilized.
	 * 
	 * @return a sorted List of the value objects that reference the SOA Event Mask, or null if eventMask is null.
	 * @throws MetaDataException
	 */
	public static List getEventMaskWhereUsed(ISOAEventMask eventMask) throws MetaDataException {
		if (eventMask == null) return null;

		return getEventMaskWhereUsed( eventMask.getID() );
	}

	/**
	 * Support the interactive application need to determine where a SOA Event Mask is utilized.
	 * 
	 * @return a sorted List of the value objects that reference the SOA Event Mask.  An empty list
	 * is returned if the SOA Event Mask cannot be found.
	 * @throws MetaDataException
	 */
	public static List getEventMaskWhereUsed(int ID) throws MetaDataException{
		// Always returns a list, never null. An unknown ID gives an empty list.
		List<AbstractNode> objectsWhereUsed = new ArrayList<AbstractNode>(100);
		
		ADNode node = ADictionary.getInstance().getNodeByID( ID );
		if (node != null) {
			// Referrers are read from assignment property 879.
			objectsWhereUsed.addAll(node.getAssignmentsAsVO( 879 ));
		}

		// Sort the where used objects
		Collections.sort(objectsWhereUsed);
				
		return objectsWhereUsed;
	}

	/**
	 * Support the interactive application need to determine where a SOA Event Mask is utilized.
	 * 
	 * @return a sorted List of the value objects that reference the SOA Event Mask.  Null will be
	 * returned if the ID is null.
	 * @throws MetaDataException
	 */
	public static List getEventMaskWhereUsed(Integer ID) throws MetaDataException {
		if (ID == null) return null;
		return getEventMaskWhereUsed(ID.intValue());
	}

	/**
	 * Accessor to avoid repeatedly resolving the same information.  Used for efficiency applications with processing
	 * information such as SOA Event Handlers.
	 * 
	 * @param ID of the requested Event Mask
	 * @return an ADNodeList, empty if the SOA Event Mask cannot be found
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	public static ADNodeList getEventMaskWhereUsedAsADNodeList(int ID) throws AdminException, MetaDataException {
		ADNode node = ADictionary.getInstance().getNodeByID( ID );
		if (node != null) {
			return node.getAssignments( 879 );
		}
		// Shared immutable list, so callers must not modify the result.
		return ADNodeList.IMMUTABLE_EMPTY_LIST;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// ACCESSORS
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	/*
	 * The event mask is in use when any object references it.
	 * 
	 * @see com.jalvono.admin.server.ADNode#setObjectInUse()
	 */
	@Override
	public void setObjectInUse() throws AdminException {
		boolean inUse = false;
		try {
			List eventMaskWUList = getEventMaskWhereUsed(getID());
			inUse = (eventMaskWUList != null && eventMaskWUList.size() > 0);
		} catch (MetaDataException e) {
			// If the where-used lookup fails, the mask is marked as in use. This blocks
			// key-property edits rather than allowing them.
			inUse = true;
		}
		// Passes 922 when in use and 921 when not in use.
		setObjectInUse( inUse ? 922 : 921 );
	}
	
	IDName getEventType() {
		try {
			// The first assigned event type. A read failure returns null, but an empty assignment
			// throws ArrayIndexOutOfBoundsException.
			return getAssignObj(437).getAssignIDName()[0];
		} catch (AdminException e) {
			return null;
		}
	}
		
	public IDName getObjectType() {
		try {
			return getPropRefValue(53);
		} catch (PropertyNotFoundException e) {
			return null;
		}
	}
	
	@Override
	public IDName getObjectTypeAsIDName() {
		return getObjectType();
	}
	
	// returns null if the source object types cannot be read
	private IDName[] getSourceObjectTypes() {
		try {
			return getAssignObj(874).getAssignIDName();
		} catch (AdminException e) {
			return null;
		}
	}
	
	@Override
	public List<AdminSearchFilter> getEventHandlerSearchFiltersByEventBusinessRules() throws AdminException {
		List<AdminSearchFilter> eventHandlerBusinessRuleFilters = new ArrayList<AdminSearchFilter>();
		if (!supportsNotification()) {
			// Masks that cannot support notifications search with a null object type, so any
			// handler restriction is based on that null filter.
			eventHandlerBusinessRuleFilters.add(SOAEventHandlerMaskLibrary.getObjectTypeSearchFilter(null)); 
		} else {
			eventHandlerBusinessRuleFilters.add(SOAEventHandlerMaskLibrary.getObjectTypeSearchFilter(getViableObjectType()));  
		}
		return eventHandlerBusinessRuleFilters;
	}
	
	public void checkCompatibleWithEventHandler(IDName eventHandlerId) throws AdminException {
		// nothing to check without an event handler
		if (eventHandlerId == null) return;
		
		ADNode node = ADictionary.getInstance().getNodeByID(eventHandlerId.getID());
		// IDs that do not resolve to an event handler are skipped without an error.
		if (node != null && node instanceof IEventHandlerBusLogic) {
			checkCompatibleWithEventHandler((IEventHandlerBusLogic)node);
		}
	}

	@Override
	public void checkCompatibleWithEventHandler(IEventHandlerBusLogic eventHandler) throws AdminException {
		// nothing to check without an event handler
		if (eventHandler == null) return;
		
		// Checks are chosen by handler type. Only notification handlers currently have rules.
		if (eventHandler.getEventHandlerTypeAsIDName().getID() == EventHandlerTypes.JAVA_PX.getEntryID()) { 
			checkCompatibleWithJavaPX(eventHandler);
		}
		if (eventHandler.getEventHandlerTypeAsIDName().getID() == EventHandlerTypes.JMS.getEntryID()) {
			checkCompatibleWithJMS(eventHandler);
		}
		if (eventHandler.getEventHandlerTypeAsIDName().getID() == EventHandlerTypes.NOTIFICATION.getEntryID()) {
			checkCompatibleWithNotification(eventHandler);
		}
		if (eventHandler.getEventHandlerTypeAsIDName().getID() == EventHandlerTypes.SCRIPT_PX.getEntryID()) {
			checkCompatibleWithScriptPX(eventHandler);
		}
		if (eventHandler.getEventHandlerTypeAsIDName().getID() == EventHandlerTypes.WEB_SERVICE.getEntryID()) {
			checkCompatibleWithWebService(eventHandler);
		}
	}
	
	private void checkCompatibleWithJavaPX(IEventHandlerBusLogic eventHandler) throws AdminException {
		// nothing to check for JavaPX right now
	}
	
	private void checkCompatibleWithJMS(IEventHandlerBusLogic eventHandler) throws AdminException {
		// nothing to check for JMS right now  
	}
	
	private void checkCompatibleWithNotification(IEventHandlerBusLogic eventHandler) throws AdminException {
		// event type must be compatible with notifications
		if (!supportsNotification()) throw new AdminException(new Exception("Notifications are not compatible with this Event \"" + getObjectNameForMessages() + "\"."));
		// event object type must be compatible with notification object type
 	    IDName eventObjectType = getViableObjectType();
 	    if (eventObjectType == null) throw new AdminException(new Exception("This Event \"" + getName() + "\" does not have a viable Object Type to match with the Notification's Object Type."));
 	    // The handler's object type must be in the class hierarchy of the mask's viable object
 	    // type.
 	    if (!AgileClass.isInClassHierarchy(eventHandler.getObjectTypeAsIDName().getID(), eventObjectType.getID()))
	    	throw new AdminException(20274,
						PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_EVENT_AND_EVENT_HANDLER_BY_OBJECT_TYPE,
						getName(),
						eventHandler.getName());
	}
	
	private boolean supportsNotification() {
		IDName eventType = getEventType();
		// Throws NullPointerException if no event type can be read. Delete-object masks never
		// support notifications.
		return (eventType.getID()!= EventTypes.DELETE_OBJECT.getEntryID());
	}
	
	/**
	 * Finds and returns the most specific common class from the event mask's applicable class properties.
	 * May find a common class even if the common class is not directly related to each other.
	 * Returns null if the relationship update event type and has at least one class that is not in the
	 * common class hierarchy of the other classes.
	 * Returns the appropriate class for all other events or null for events without an object type.
	 * @return the most specific common class as an IDName
	 */
	IDName getViableObjectType() {
		IDName eventType = getEventType();
		// relationship updated event type is the only type that does not use straight object type
		if (eventType.getID() == EventTypes.UPDATE_RELATIONSHIP.getEntryID()) {
			IDName[] sourceObjectTypes = getSourceObjectTypes();
		 	//  get lowest common class of the source object types
			// if no objects, no lowest common class because of cross class relationships
			if (sourceObjectTypes.length > 0) {
		 		AbstractClassObject lowestCommonClass = null;
		 		try {
	 				for (int i=0; i < sourceObjectTypes.length; i++) {
	 					AbstractClassObject nextClass = (AbstractClassObject) ADictionary.getInstance().getNodeByID(sourceObjectTypes[i].getID());
	 					// An unresolvable source class means no common class can be proven, so the
	 					// answer is null rather than a partial result.
	 					if (nextClass == null) return null;
	 					if (lowestCommonClass != null) {
			 				boolean inSameClassHierarchy = false;
			 				// if next class is not within hierarchy of lowest common class, look one up to see if that's what we want
			 				outerloop:
				 				while (lowestCommonClass != null) {
				 					// Walks the running common class upward until nextClass, or
				 					// one of its ancestors, is that class. The outer loop widens
				 					// the common class one level each pass; the inner loop climbs
				 					// from nextClass. If the classes share no ancestor, the common
				 					// class becomes null and the mask has no viable object type.
				 					AbstractClassObject testClass = nextClass;
				 					while (testClass != null) { 
				 						if (testClass == lowestCommonClass) {
				 							inSameClassHierarchy = true;
				 							break outerloop;
				 						}
				 						testClass = testClass.getSuperiorNode();
				 					}
				 					lowestCommonClass = lowestCommonClass.getSuperiorNode();
				 				}
				 				if (!inSameClassHierarchy) return null;
		 				} else {
	 						lowestCommonClass = nextClass;
		 				}
	 				}
		 		} catch (AdminException e) {
		 			return null;
		 		}
		 		// lowestCommonClass is non-null here because at least one source type was read and
		 		// every null case returned early.
		 		return lowestCommonClass.toIDName();
 			}
		} else {
			return getObjectType();
		}
		return null;
	}	
	
	
	private void checkCompatibleWithScriptPX(IEventHandlerBusLogic eventHandler) throws AdminException {
		// nothing to check for Script PX right now	
	}
	
	private void checkCompatibleWithWebService(IEventHandlerBusLogic eventHandler) throws AdminException {
		// nothing to check for Web Service right now
	}
	
	
	@Override
	public ActionResult execute(CMObjectID object, Map selectors) throws AdminException {
		try {
			EventMgrSession eventMgr = ServerBeanLookup.getEventMgrSession();
			// Posts the event for this mask through the event manager session. Any failure is
			// wrapped in AdminException.
			return eventMgr.sendPostEvent(getID(), object, selectors);
		}
		catch (Exception e)
		{
			throw new AdminException(e);
		}		
	}

	
	@Override
	public IntArray getAssignID(int propertyID) {
		try {
			// Looks up which nodes have this mask as a value of the property. A read failure
			// returns null.
			return ADDAO.getAssignmentByValue(propertyID, m_ID);
		} catch (AdminException e) {
			return null;
		}
	}	

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Removes the nodes whose object type is not within the class hierarchy or whose event type
	 * is not supported by the class.
	 * 
	 * @param voNodes
	 * @param classID
	 * @return the filtered voNodes list
	 * @throws AdminException
	 * @throws MetaDataException
	 */
	private static List getSOAEventMaskNodesByClass(List voNodes, int classID) throws AdminException,
			MetaDataException {

		// Only masks whose object type is one of the IDs returned for classID are kept.
		int[] classHierarchyIDs = AgileClass.getClassHierarchy( classID );
		// Iterates backward so that remove(i) does not shift entries not yet visited. The caller's
		// list is changed in place.
		for (int i = voNodes.size()-1; i >= 0; i--) {
			ISOAEventMask node = (ISOAEventMask)voNodes.get( i );
			IDName nodeObjectType = node.getObjectType();
			if (nodeObjectType != null) {
				boolean hasValidObjectType = false;
				for (int j=0;j<classHierarchyIDs.length;j++) {
					if (classHierarchyIDs[j] == nodeObjectType.getID()) {
						hasValidObjectType = true;
						break;
					}
				}
				
				if (hasValidObjectType == false) {
					voNodes.remove( i );
				} else {
					//
					// Ensure that the class event map supports the event type.
					//
					if (!ClassEventMap.getInstance().isSupportedEventType( classID, node.getEventType().getID())){
						voNodes.remove( i );  // Class does not support the event type therefore remove it.
					}
				}
			} else {
				// Masks without an object type never match a class.
				voNodes.remove( i );
			}
		}
		return voNodes;
	}


	/**
	 * Get all workflows that are licensed and are associated with the specified event type.
	 * In addition, the "All Workflows" instance of workflow will be added as a selectable option when allowed by an event type.
	 * The returned workflows are sorted as IDName objects.
	 * Parameters will be validated with AdminExceptions thrown.
	 * 
	 * @param eventTypeId event type identifier (EventTypes enum value)
	 * @return a list of IDNames, one entry for each workflow associated with the event type, with a possible wildcard entry	
	 * @throws AdminException Supports validating the data
	 */
	static List<IDName> getWorkflowsByEventType(int eventTypeId) throws AdminException {
		EventTypes.EventType eventType = EventTypes.getEventType(eventTypeId);
		if (eventType == null) throw new AdminException(20279,
				PCMessagesI18N.APDM_ADMIN_EVENT_TYPE_NOT_FOUND,String.valueOf(eventTypeId));
		if (!eventType.supportsWorkflows()) {
			ADNode eventTypeNode = ADictionary.getInstance().getNodeByID(eventTypeId);
			throw new AdminException(20279,
					PCMessagesI18N.APDM_ADMIN_EVENT_TYPE_IS_NOT_WORKFLOW_BASED,eventTypeNode.getName());
		}
		
		List<IDName> workflowList = new ArrayList<IDName>(100);
		
		ADNode workflowLibrary = ADictionary.getInstance().getNodeByID(3641);
		Object[] workflowNodeList = workflowLibrary.getChildNodes();
		// Only licensed workflows are offered. The list is sorted before the wildcard is added.
		for (Object workflowNode : workflowNodeList) {
			ADWorkFlow workflow = (ADWorkFlow) workflowNode;
			if (workflow.isLicensed()) {
				workflowList.add(workflow.toIDName());
			}
		}
		Collections.sort(workflowList);
		if (eventType.supportsAllWorkflows()) {
			// always add the "All Workflows" entry at the front of the list
			workflowList.add(0,new IDName(-25,WildcardHelper.getValue(-25)));
		}
		return workflowList;
	}

	/**
	 * Get all object types associated with the event mask workflow.
	 * If all workflows (-25) is specified, then the returned list contains only an undefined object type.
	 * Workflows can have multiple object types associated with the workflow via the matching criteria.
	 * The returned list contains unique object types even if a workflow is associated multiple times.
	 * The returned object types are sorted as IDName objects.
	 * Parameters will be validated with AdminExceptions thrown.
	 * 
	 * @param workflowId identifies the workflow
	 * @return a list of IDNames, one entry for each unique object type associated with the workflow
	 * @throws AdminException
	 */
	static List<IDName> getObjectTypesByWorkflow(int workflowId) throws AdminException {
		List<IDName> objectTypeList = new ArrayList<IDName>(100);
		// The All Workflows wildcard has no criteria, so the only allowed object type is an empty
		// IDName.
		if (workflowId == -25) {
			objectTypeList.add(new IDName());
		} else {
			ADNode node = ADictionary.getInstance().getNodeByID(workflowId);
			if (!(node instanceof ADWorkFlow)) {
				throw new AdminException(20279,
					PCMessagesI18N.APDM_ADMIN_ADMIN_NODE_IS_NOT_A_WORKFLOW,node.getName(),node.getObjectNameForMessages());
			}
			
			ADWorkFlow workflow = (ADWorkFlow) node;
			// Loop through all the matching criteria of the workflow.
			List<ADBaseCriteriaNode> matchingCriteria = workflow.getMatchingCriteriaNodeList();
			for (ADBaseCriteriaNode matchingCriterion : matchingCriteria) {
				ADCriteria criteriaNode = matchingCriterion.getCriteriaObj();
				int criteriaClassID = criteriaNode.getCriteriaInfo().getClassID();
				// Query the dictionary to create a fully formed criteria node in order to get its ID name
				ADNode criteriaObjectType = ADictionary.getInstance().getNodeByID(criteriaClassID);
				IDName criteriaObjectTypeIDName =criteriaObjectType.toIDName(); 
				// Only object types unique to the workflow matching criteria are added.
				boolean alreadyInList = false;
				// The same class may appear in several criteria. It is added only once.
				for (IDName objectType: objectTypeList) {
					if (objectType.equals(criteriaObjectTypeIDName)) {
						alreadyInList = true;
						break;
					}
				}
				if (!alreadyInList) {
					objectTypeList.add(criteriaObjectTypeIDName);
				}
			}
		}
		Collections.sort(objectTypeList);
		return objectTypeList;
	}

	/**
	 * Get all statuses associated with the specific workflow, plus the wildcard instance of "All Lifecycle"  
	 * states inserted at the beginning of the list.
	 * Parameters will be validated with AdminExceptions thrown.
	 * 
	 * @param workflowId identifies the workflow
	 * @return a list of IDNames, one entry for each status in the workflow with a wildcard entry inserted at the beginning	
	 * @throws AdminException
	 */
	static List<IDName> getWorkflowStatusesByWorkflow(int workflowId) throws AdminException {

		ADNode node = ADictionary.getInstance().getNodeByID(workflowId);
		if (!(node instanceof ADWorkFlow)) {
			throw new AdminException(20279,
				PCMessagesI18N.APDM_ADMIN_ADMIN_NODE_IS_NOT_A_WORKFLOW,node.getName(),node.getObjectNameForMessages());
		}
		
		ADWorkFlow workflow = (ADWorkFlow) node;
		IDName[] workflowStatusNodeList  = workflow.getPossibleStatusIDNames(false);
		
		List<IDName> workflowStatusList = new ArrayList<IDName>(100);
		
		if (workflowStatusNodeList != null) {
			for(IDName workflowStatus : workflowStatusNodeList) {
				workflowStatusList.add(workflowStatus);
			}
		}
		
		// always add the "All Lifecycle States" entry at the front of the list
		workflowStatusList.add(0,new IDName(-64,WildcardHelper.getValue(-64)));
		return workflowStatusList;
	}
		
	/**
	 * API name, enabled and event type are required for every category.
	 */
	protected IPropertyID[] getRequiredProperties_new() {
		return new IPropertyID[] {
			PropertyID.ID_APINAME, 
			PropertyID.ID_ENABLED,
			PropertyID.ID_EVENT_TYPE 
		};
	}

	/*
	 *
	 * @see com.jalvono.admin.server.ADNode#getValidProperties_new()
	 */
	@Override
	protected IPropertyID[] getValidProperties_new() {
		// Every property any category may hold. validPropertyByType narrows this list per
		// category.
		return new IPropertyID[] {
			PropertyID.ID_APINAME, 
			PropertyID.ID_NAME, 
			PropertyID.ID_DESCRIPTION,
			PropertyID.ID_ENABLED, 
			PropertyID.ID_EVENT_MASK_CATEGORY,
			PropertyID.ID_EVENT_TYPE, 
			PropertyID.ID_OBJECTTYPE, 
			PropertyID.ID_ACTION, 
			PropertyID.ID_TABLE_NAME, 
			PropertyID.ID_WORKFLOW, 
			PropertyID.ID_FROMSTATUS, 
			PropertyID.ID_TOSTATUS, 
			PropertyID.ID_SOURCE_OBJECT_TYPE, 
			PropertyID.ID_TARGET_OBJECT_TYPE, 
			PropertyID.ID_EVENT_FREQ,
			PropertyID.ID_EVENT_ID
		};
	}

	/*
	 * Build the SOA Event Mask Value Object from the internal ADNode representation.
	 * 
	 * @see com.jalvono.admin.server.ADNode#buildBaseNode()
	 */
	@Override
	public AbstractNode buildBaseNode() throws MetaDataException {
		
		// Without an event mask category, fall back to the generic node.
		ADProperty eventMaskCategoryProperty = getProperty(PropertyID.ID_EVENT_MASK_CATEGORY.getId());
		// A node without a category cannot pick a specific value object type, so the generic node
		// is built.
		if (eventMaskCategoryProperty == null) {
			return super.buildBaseNode();
		}

		if (LOG.isDebugEnabled()) LOG.debug("Building an instance of SOAEventMask for Node: " + getName() + " , node type: " + getObjType());

		AbstractNode baseNode = null;
		int eventMaskCategory = eventMaskCategoryProperty.getIntValue();
		if (eventMaskCategory == EventMaskCategories.GENERAL_EVENT.getEntryID()) {
			baseNode = new SOAGeneralEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.SCHEDULED_EVENT.getEntryID()) {
			baseNode = new SOAScheduledEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());			
		} else if (eventMaskCategory == EventMaskCategories.UPDATE_RELATIONSHIP_EVENT.getEntryID()) {
			baseNode = new SOAUpdateRelationshipEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.OBJECT_GENERAL_EVENT.getEntryID()) {
			baseNode = new SOAObjectGeneralEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.OBJECT_ACTION_EVENT.getEntryID()) {
			baseNode = new SOAObjectActionEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT.getEntryID()) {
			baseNode = new SOAObjectUpdateTableEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.WORKFLOW_GENERAL_EVENT.getEntryID()) {
			baseNode = new SOAWorkflowGeneralEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.WORKFLOW_ACTION_EVENT.getEntryID()) {
			baseNode = new SOAWorkflowActionEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else if (eventMaskCategory == EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT.getEntryID()) {
			baseNode = new SOAWorkflowChangeStatusEventMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
		} else {
			throw new MetaDataException(20271,
								PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_CATEGORY,
									String.valueOf(eventMaskCategory));
		}

		baseNode.setIsEditable(isObjectModifiable());
		// The magic argument -12345L is also passed to getProperty below, so both calls use the
		// same key.
		baseNode.getProperties(-12345L);
		baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_EVENT_TYPE.getId()));
		// General and scheduled masks carry only the event type as a multi-value property.
		if (eventMaskCategory != EventMaskCategories.GENERAL_EVENT.getEntryID() &&
			eventMaskCategory != EventMaskCategories.SCHEDULED_EVENT.getEntryID()) {
			if (eventMaskCategory == EventMaskCategories.UPDATE_RELATIONSHIP_EVENT.getEntryID()) {
				baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_SOURCE_OBJECT_TYPE.getId()));
				baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_TARGET_OBJECT_TYPE.getId()));
			} else if (eventMaskCategory == EventMaskCategories.OBJECT_GENERAL_EVENT.getEntryID() ||
						eventMaskCategory == EventMaskCategories.OBJECT_ACTION_EVENT.getEntryID()) {
				// the action is a single-value property
			} else if (eventMaskCategory == EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT.getEntryID()) {
				baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_TABLE_NAME.getId()));
			} else if (eventMaskCategory == EventMaskCategories.WORKFLOW_GENERAL_EVENT.getEntryID() ||
						eventMaskCategory == EventMaskCategories.WORKFLOW_ACTION_EVENT.getEntryID()) {
				// the action is a single-value property
			} else if (eventMaskCategory == EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT.getEntryID()) {
				baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_FROMSTATUS.getId()));
				baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_TOSTATUS.getId()));
			} else  {
				throw new MetaDataException(20271,
								PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_CATEGORY,
									String.valueOf(eventMaskCategory));
			}
		}
		
		IProperty descriptionProperty = baseNode.getProperty(-12345L, PropertyID.ID_DESCRIPTION);
	
		if (descriptionProperty != null) {
			// The description comes from the built properties, after they are loaded.
			baseNode.setDescription(descriptionProperty.getValue().getValue());
		}

		return baseNode;
	}

	@Override
	public AdminObjectInfo buildListView(int langID) throws MetaDataException {
		if (LOG.isDebugEnabled()) LOG.debug("Building an instance of AdminObjectInfo for Node: " + getName() + " , node type: " + getObjType());
		
		AdminObjectInfo view;
		{
			// the event mask is always licensed
			final boolean LICENSED = true; 
			// get the properties from the property cache
			ADProperty enableProperty = getProperty(40);

			// The list view needs an event type. An empty assignment throws
			// ArrayIndexOutOfBoundsException.
			IDName eventType = getAssignObj(437).getAssignIDName()[0];
			IDName objectType = getPropValueAsIDName(53);
			// Wildcard or unset object types (negative IDs) are shown with an empty name. The
			// returned IDName is changed in place.
			if (objectType!=null && objectType.getID()<0) objectType.setValue(""); 
			IDName workflow = getPropValueAsIDName(254);

			view = new EventListViewVO(
						getAdminID(),
						getName(),										// mask name
						getAPIName(),
						getPropValue(38),								// description
						eventType, 										// event type
						objectType, 									// object type
						workflow, 										// workflow
						isEnabled(), 					   				// enabled?	
						LICENSED,										// licensed?
						isObjectModifiable(),							// modifiable?
						!enableProperty.isReadOnly() 								// can enable/disable?
					);
		}
		return view;		
	}

	/**
	 * Support an internal method to determine if a property is shared among all instances of Event Types.
	 * @param propertyID
	 * @return true if the property ID is shared among all of the instances of event types, otherwise false.
	 */
	private boolean isPropertySharedByAllTypes(int propertyID) {
		// These properties are valid for every category, so the per-category check skips them.
		IPropertyID[] validProperties = {
				PropertyID.ID_APINAME,
				PropertyID.ID_NAME,
				PropertyID.ID_DESCRIPTION,
				PropertyID.ID_ENABLED,
				PropertyID.ID_EVENT_MASK_CATEGORY,
				PropertyID.ID_EVENT_TYPE
		};
		for (int i = 0; i < validProperties.length; i++) {
			if (propertyID == validProperties[i].getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Validate a property identifier based on the specific SOA Event Mask category.
	 * A general exception to this is any property identifier that is defined in isPropertySharedByAllTypes(...) which
	 * are specifically allowed by all types to pass this test.
	 * 
	 * @see #isPropertySharedByAllTypes(int)
	 * @param eventMaskCategory is the category of mask
	 * @param propertyID is the data type value to query
	 * @throws MetaDataException if the object ID type does not support the property ID
	 */
	private void validPropertyByType(EventMaskCategories.EventMaskCategory eventMaskCategory, int propertyID) throws MetaDataException {
		// many property IDs are shared amongst event types
		if (isPropertySharedByAllTypes(propertyID)) return;

		IPropertyID[] validProperties = null;

		if (eventMaskCategory.getEntryID() == EventMaskCategories.GENERAL_EVENT.getEntryID()) {
			// General masks accept only the shared properties.
			validProperties = new IPropertyID[]{};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.OBJECT_GENERAL_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_OBJECTTYPE
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.OBJECT_ACTION_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_OBJECTTYPE,
					PropertyID.ID_ACTION
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_OBJECTTYPE,
					PropertyID.ID_TABLE_NAME
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.SCHEDULED_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_EVENT_FREQ,
					PropertyID.ID_EVENT_ID
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.UPDATE_RELATIONSHIP_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_SOURCE_OBJECT_TYPE,
					PropertyID.ID_TARGET_OBJECT_TYPE
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.WORKFLOW_GENERAL_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_OBJECTTYPE,
					PropertyID.ID_WORKFLOW
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.WORKFLOW_ACTION_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_OBJECTTYPE,
					PropertyID.ID_WORKFLOW,
					PropertyID.ID_ACTION
			};
		} else if (eventMaskCategory.getEntryID() == EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT.getEntryID()) {
			validProperties = new IPropertyID[]{
					PropertyID.ID_OBJECTTYPE,
					PropertyID.ID_WORKFLOW,
					PropertyID.ID_FROMSTATUS,
					PropertyID.ID_TOSTATUS
			};
		} else {
			// Unknown categories throw AdminException, not propertyNotFound.
			throw new AdminException(20273,
							PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_CATEGORY,
								String.valueOf(eventMaskCategory.getEntryID()));
		}

		for (int i = 0; i < validProperties.length; i++) {
			if (propertyID == validProperties[i].getId()) {
				return;
			}
		}
		// Reached only when the property is neither shared nor listed for the category.
		propertyNotFound(propertyID);
	}

	/**
	 * Validate that a property is single valued after having validated that is supported by the object type.
	 * 
	 * @param propertyID is the property identification value to validate
	 * @throws MetaDataException if not a singularly valued property
	 */
	private void validSingleValueProperty(int propertyID) throws MetaDataException {
		IPropertyID[] validProperties = {
				PropertyID.ID_APINAME,
				PropertyID.ID_NAME,
				PropertyID.ID_DESCRIPTION,
				PropertyID.ID_ENABLED,
				PropertyID.ID_EVENT_MASK_CATEGORY,
				PropertyID.ID_OBJECTTYPE,
				PropertyID.ID_WORKFLOW,
				PropertyID.ID_ACTION,
				PropertyID.ID_TABLE_NAME,
				PropertyID.ID_EVENT_FREQ,
				PropertyID.ID_EVENT_ID
		};
		for (int i = 0; i < validProperties.length; i++) {
			if (propertyID == validProperties[i].getId()) {
				return;
			}
		}
		propertyIsNotASingleValueProperty(propertyID);
	}

	/**
	 * Validate that a property is multiple valued after having validated that is supported by the object type.
	 * 
	 * @param propertyID is the property identification value to validate
	 * @throws MetaDataException if not a MVFL - multi-value flattened list
	 */
	private void validMultiValueProperty(int propertyID) throws MetaDataException {
		IPropertyID[] validProperties = {
				PropertyID.ID_EVENT_TYPE,
				PropertyID.ID_TABLE_NAME,
				PropertyID.ID_FROMSTATUS,
				PropertyID.ID_TOSTATUS,
				PropertyID.ID_SOURCE_OBJECT_TYPE,
				PropertyID.ID_TARGET_OBJECT_TYPE
		};
		for (int i = 0; i < validProperties.length; i++) {
			if (propertyID == validProperties[i].getId()) {
				return;
			}
		}
		propertyIsNotAMultiValueProperty(propertyID);
	}

	/**
	 * Validate a property that has been changed after having validated that is supported by the object type
	 * when the object is in use.
	 * 
	 * @param objectInUse is true if it is in use, otherwise false
	 * @param isPropertyModified is true if the property has been changed, otherwise false
	 * @throws MetaDataException if not a supported property ID
	 */
	private void validPropertyForUpdateWhenObjectInUse(int propertyID, boolean objectInUse, boolean isPropertyModified) throws MetaDataException {
		// Only checked when the mask is in use and the value actually changed. Unchanged values
		// always pass.
		if (!objectInUse) return;
		if (!isPropertyModified) return;

		IPropertyID[] validProperties = {
				PropertyID.ID_APINAME,
				PropertyID.ID_NAME,
				PropertyID.ID_DESCRIPTION,
				PropertyID.ID_ENABLED
		};
		for (int i = 0; i < validProperties.length; i++) {
			if (propertyID == validProperties[i].getId()) {
				return;
			}
		}
		propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
	}

	/**
	 * Validate a property that has been changed after having validated that is supported by the object type
	 * 
	 * @param isPropertyModified is true if the property has been changed, otherwise false
	 * @throws MetaDataException if not a supported property ID
	 */
	private void validPropertyForUpdate(int propertyID, boolean isPropertyModified) throws MetaDataException {
		// Unchanged values pass even if the property could not be updated.
		if (!isPropertyModified) return;

		IPropertyID[] validProperties = {
				PropertyID.ID_EVENT_TYPE,
				PropertyID.ID_APINAME,
				PropertyID.ID_NAME,
				PropertyID.ID_DESCRIPTION,
				PropertyID.ID_ENABLED,
				PropertyID.ID_OBJECTTYPE,
				PropertyID.ID_WORKFLOW,
				PropertyID.ID_ACTION,
				PropertyID.ID_EVENT_FREQ,
				PropertyID.ID_TABLE_NAME,
				PropertyID.ID_FROMSTATUS,
				PropertyID.ID_TOSTATUS,
				PropertyID.ID_SOURCE_OBJECT_TYPE,
				PropertyID.ID_TARGET_OBJECT_TYPE
		};
		for (int i = 0; i < validProperties.length; i++) {
			if (propertyID == validProperties[i].getId()) {
				return;
			}
		}
		propertyNotSupportedForUpdate(propertyID);
	}

	private static String validateName(String name) throws MetaDataException, AdminException {
		return validateName((Integer)null, name);
	}

	private static String validateName(Integer ID, String name) throws MetaDataException, AdminException {
		return validateName(OBJECT_TYPE, ID, name);
	}

	private static String validateAPIName(String name) throws MetaDataException, AdminException {
		return validateAPIName((Integer)null, name);
	}

	private static String validateAPIName(Integer ID, String name) throws MetaDataException, AdminException {
		return validateAPIName(OBJECT_TYPE, ID, name);
	}

	private static IDName validateEventType(EventMaskCategories.EventMaskCategory eventMaskCategory, IDName eventType) throws MetaDataException, AdminException {
		// Must reference a node of type 262 under library 2000011550.
		eventType = validateNodeReference(PropertyID.ID_EVENT_TYPE, 2000011550, new int[] { 262 }, eventType); // 2000011550 - event type library id, 262 - event type

		// Ensure that the event type is implemented
		checkIfEventTypeImplemented(eventType);

		EventTypes.EventType eventTypeDefn = EventTypes.getEventType(eventType);
		checkEventMaskCategory(eventMaskCategory, eventTypeDefn);
		return eventType;
	}

	private static IDName[] validateEventType(EventMaskCategories.EventMaskCategory eventMaskCategory, IDName eventTypes[]) throws MetaDataException, AdminException {
		IDName eventType = null;
		// A null or empty array validates a null event type. validateEventType then handles the
		// null, and the array is returned as given.
		if (eventTypes != null && eventTypes.length > 0) {
			eventType = eventTypes[0];
		}
		eventType = validateEventType(eventMaskCategory, eventType);
		if (eventTypes != null && eventTypes.length > 0) {
			// The validated value replaces the first element in place, so the caller's array is
			// changed.
			eventTypes[0] = eventType;
		}
		return eventTypes;
	}

	private static IDName[] validateSourceObjectTypes(IDName[] objectTypes) throws MetaDataException, AdminException {
		// -65 is the only special value accepted besides real object types.
		return validateObjectTypes(PropertyID.ID_SOURCE_OBJECT_TYPE, objectTypes, new int[]{ -65 }, true);
	}

	private static IDName[] validateTargetObjectTypes(IDName[] objectTypes) throws MetaDataException, AdminException {
		return validateObjectTypes(PropertyID.ID_TARGET_OBJECT_TYPE, objectTypes, new int[]{ -65 }, true);
	}

	private static IDName validateObjectTypeForWorkflowBasedEvents(IDName workflow, IDName objectType) throws MetaDataException, AdminException {
		// A null object type becomes an IDName with DEFAULT_ID, so the checks below can compare
		// IDs.
		if (objectType==null) objectType = new IDName();
		if (objectType != null && objectType.getID() == IDName.DEFAULT_ID) {
			// workflow may be assigned, if it is all workflows then it is OK to not assign an object
			if (workflow != null && workflow.getID() == -25) {
				return objectType;
			}
		}

		// Any other case must name a valid object type.
		return validateObjectType(objectType);
	}


	private static IDName validateObjectTypeForChangeStatusForWorkflow(IDName objectType) throws MetaDataException, AdminException {
		// even if the workflow is all workflows, it is still possible to enter in an object type
		return validateObjectType(objectType);
	}

	private static IDName validateWorkflow(IDName eventType, IDName workflow) throws MetaDataException, AdminException {
		// -25 is the All Workflows wildcard and is accepted besides real workflows.
		final int validValues[] = { -25 }; // ALL WORKFLOWS
		return validateWorkflow(workflow, validValues, true);
	}

	/*
	 * Validate the workflow assigned to an event mask type that requires a From/To Selection
	 * A change status event mask allows for from/to.
	 */
	private static IDName validateWorkflowForChangeStatus(IDName eventType, IDName workflow) throws MetaDataException, AdminException {
		// Allows no wildcard workflow.
		final int validValues[] = {};
		return validateWorkflow(workflow, validValues, true);
	}

	private static IDName[] validateFromWorkflowStatuses(IDName workflowID, IDName fromStatues[]) throws MetaDataException, AdminException {
		// Dereferences workflowID, so a null workflow throws NullPointerException. -64 is allowed
		// as the All States value.
		return validateWorkflowStatuses(PropertyID.ID_FROMSTATUS,workflowID.getID(),fromStatues,new int[]{-64},true); // ALL STATES
	}

	private static IDName[] validateToWorkflowStatuses(IDName workflowID, IDName toStatues[]) throws MetaDataException, AdminException {
		return validateWorkflowStatuses(PropertyID.ID_TOSTATUS,workflowID.getID(),toStatues,new int[]{-64},true); // ALL_STATES
	}

	private static IDName validateObjectAction(IDName list, IDName listItem) throws MetaDataException, AdminException {
		return validateListItemReference(PropertyID.ID_ACTION, list, listItem, true);
	}

	private static IDName validateWorkflowAction(IDName list, IDName listItem) throws MetaDataException, AdminException {
		return validateListItemReference(PropertyID.ID_ACTION, list, listItem, true);
	}

	protected static IDName[] validateTables(IDName objectType, IDName tables[]) throws MetaDataException, AdminException {
		// No tables means a single table validated from null, so the validator decides whether an
		// empty table is acceptable.
		if (tables == null || tables.length == 0) {
			return new IDName[] { validateTable(objectType, null) };
		} else {
			for (int i=0;i<tables.length;i++) {
				// Each table is replaced in place by its validated value.
				tables[i] = validateTable(objectType, tables[i]);
			}
			return tables;
		}
	}

	protected static IDName validateTable(IDName objectType, IDName table) throws MetaDataException,
			AdminException {
		TableNodeReferenceByTypeValidator validator
		= new EventTableNodeReferenceByTypeValidator(PropertyID.ID_TABLE_NAME, objectType.getID(), new int[] { /* none */ }, true);
		return (IDName)validator.validate(table,getPropertyValidator().getLangID());
	}

	private static Integer validateFrequency(Integer frequency) throws MetaDataException, AdminException { 
		return getPropertyValidator().validateFrequency(PropertyID.ID_EVENT_FREQ, frequency);
	}
	
	private static void checkIfEventTypeImplemented(IDName eventType) throws AdminException {
		ADNode eventTypeNode = ADictionary.getInstance().getNodeByID(eventType.getID());

		ADProperty implementedProperty = eventTypeNode.getProperty(PropertyID.ID_IMPLEMENTED.getId());
		// A missing implemented property is treated as implemented. Only a present value other
		// than 1 is rejected.
		if (implementedProperty != null && 1 != implementedProperty.getIntValue()) {
			invalidPropertyValue(
					PropertyID.ID_EVENT_TYPE,
					20251, 
					new ErrorMessage(
							PCMessagesI18N.APDM_ADMIN_VALUE_EVENT_TYPE_NOT_IMPLEMENTED,
								EventRegistry.getEventType(eventType.getID()).getValue()));
		}
	}

	private static void checkEventMaskCategory(EventMaskCategories.EventMaskCategory eventMaskCategory, EventTypes.EventType eventType) throws AdminException {

		// Each event type belongs to exactly one mask category. A mismatch is rejected with the
		// expected category named in the message.
		if (!eventType.getSupportedByCategory().equals(eventMaskCategory)) {
			invalidPropertyValue(
					PropertyID.ID_EVENT_MASK_CATEGORY,
					20250, 
					new ErrorMessage(
							PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_EVENT_MASK_CATEGORY,
								EventRegistry.getEventType(eventType).getValue(),
								EventRegistry.getEventMaskCategory(eventMaskCategory).getValue(),
								EventRegistry.getEventMaskCategory(eventType.getSupportedByCategory()).getValue()));
		}
	}

	/**
	 * Always throws, through the String overload.
	 */
	private static void invalidPropertyValue(PropertyID property, int exceptionID, ErrorMessage reason) throws AdminException {
		invalidPropertyValue(property, exceptionID, reason.getMessage());
	}

	private static void invalidPropertyValue(PropertyID property, int exceptionID, String reason) throws AdminException {
				throw new AdminException(exceptionID,
							PCMessagesI18N.APDM_ADMIN_VALUE_INVALID,
								getPropertyName(property),
								reason);
	}

	protected static String getPropertyName(PropertyID property) {
		// If the property cannot be looked up in the metadata, a message with
		// the property id and the exception message is returned instead.
		try {
			ADList propertyList = ADictionary.getList(181);
			if (propertyList == null) {
				ErrorMessage reason = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_LIST_NOT_FOUND);
				throw new Exception(reason.getMessage());
			}
			String propertyName = propertyList.getListItemValueByID(property.getId());
			if (propertyName == null) {
				ErrorMessage reason = new ErrorMessage(
							PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED,
								String.valueOf(property.getId()));
				throw new Exception(reason.getMessage());
			}
			return propertyName;
		} catch (Exception e) {
			return new ErrorMessage( 
						PCMessagesI18N.APDM_ADMIN_UNABLE_TO_RESOLVE_PROPERTY_ID,
							String.valueOf(property.getId()),
							e.getMessage() ).getMessage();
		}
	}

	private static AdminSearchFilter[] newGeneralEventDuplicateMaskCheckFilter(IDName eventType) {
		return new AdminSearchFilter[] {
			AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType)
        };
	}

	private static AdminSearchFilter[] newScheduledEventDuplicateMaskCheckFilter(IDName eventType, Integer frequency) {
		return new AdminSearchFilter[] {
		       AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),  
		       AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_FREQ.getId(), frequency)
	    };
	}

	private static AdminSearchFilter[] newUpdateRelationshipEventDuplicateMaskCheckFilter(IDName eventType, IDName sourceObjectTypes[], IDName targetObjectTypes[]) {
		return new AdminSearchFilter[] {
		       AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),  
		       AdminSearchFilter.newEqualsFilter(PropertyID.ID_SOURCE_OBJECT_TYPE.getId(), sourceObjectTypes),
		       AdminSearchFilter.newEqualsFilter(PropertyID.ID_TARGET_OBJECT_TYPE.getId(), targetObjectTypes)  
		};
	}

	private static AdminSearchFilter[] newObjectGeneralEventDuplicateMaskCheckFilter(IDName eventType, IDName objectType) {
		return new AdminSearchFilter[] {
			AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
			AdminSearchFilter.newEqualsFilter(PropertyID.ID_OBJECTTYPE.getId(), objectType)
        };
	}

	private static AdminSearchFilter[] newObjectActionEventDuplicateMaskCheckFilter(IDName eventType, IDName objectType, IDName action) {
		return new AdminSearchFilter[] {
			AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
	        AdminSearchFilter.newEqualsFilter(PropertyID.ID_OBJECTTYPE.getId(), objectType),
	        AdminSearchFilter.newEqualsFilter(PropertyID.ID_ACTION.getId(), action)
	    };
	}
	
	private static AdminSearchFilter[] newObjectUpdateTableEventDuplicateMaskCheckFilter(IDName eventType, IDName objectType, IDName tables[]) {
		return new AdminSearchFilter[] {
			AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
	        AdminSearchFilter.newEqualsFilter(PropertyID.ID_OBJECTTYPE.getId(), objectType),
	        AdminSearchFilter.newEqualsFilter(PropertyID.ID_TABLE_NAME.getId(), tables)
	    };
	}
	
	private static AdminSearchFilter[] newWorkflowGeneralEventDuplicateMaskCheckFilter(IDName eventType, IDName workflow, IDName objectType) {
		// An unset object type (null or -1) is left out of the duplicate check, so such a mask
		// matches any mask with the same event type and workflow.
		if (objectType== null || objectType.getID() == -1) {
			return new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_WORKFLOW.getId(), workflow),
	        };
		} else {
			return new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_WORKFLOW.getId(), workflow),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_OBJECTTYPE.getId(), objectType)
	        };
		}
	}
	
	private static AdminSearchFilter[] newWorkflowActionEventDuplicateMaskCheckFilter(IDName eventType, IDName workflow, IDName objectType, IDName action) {
		// Like the general workflow filter: the object type is compared only when one is set.
		if (objectType== null || objectType.getID() == -1) {
			return new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
	        	AdminSearchFilter.newEqualsFilter(PropertyID.ID_WORKFLOW.getId(), workflow),
	        	AdminSearchFilter.newEqualsFilter(PropertyID.ID_ACTION.getId(), action)
	        };
		} else {
			return new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_WORKFLOW.getId(), workflow),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_OBJECTTYPE.getId(), objectType),
	        	AdminSearchFilter.newEqualsFilter(PropertyID.ID_ACTION.getId(), action)
	        };
		}
	}
	
	private static AdminSearchFilter[] newWorkflowChangeStatusEventDuplicateMaskCheckFilter(IDName eventType, IDName workflow, IDName objectType, IDName fromWorkflowStatuses[], IDName toWorkflowStatuses[]) {
		// Like the general workflow filter: the object type is compared only when one is set.
		if (objectType== null || objectType.getID() == -1) {
			return new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_WORKFLOW.getId(), workflow),
	        	AdminSearchFilter.newEqualsFilter(PropertyID.ID_FROMSTATUS.getId(), fromWorkflowStatuses),
	        	AdminSearchFilter.newEqualsFilter(PropertyID.ID_TOSTATUS.getId(), toWorkflowStatuses)
	        };
		} else {
			return new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_EVENT_TYPE.getId(), eventType),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_WORKFLOW.getId(), workflow),
				AdminSearchFilter.newEqualsFilter(PropertyID.ID_OBJECTTYPE.getId(), objectType),
        		AdminSearchFilter.newEqualsFilter(PropertyID.ID_FROMSTATUS.getId(), fromWorkflowStatuses),
        		AdminSearchFilter.newEqualsFilter(PropertyID.ID_TOSTATUS.getId(), toWorkflowStatuses)
	        };
		}
	}

	private static void checkCompatibilityBetweenEventTypeAndWorkflow(IDName eventTypeID, IDName workflowID) throws AdminException {
		// Are the event type and workflow assignments compatible with each other?
		List<IDName> allowableWorkflows = getWorkflowsByEventType(eventTypeID.getID());
		for (IDName allowableWorkflow : allowableWorkflows) {
			// Compares by ID only. The wildcard -25 matches only when the event type supports All
			// Workflows.
			if (allowableWorkflow.getID() == workflowID.getID()) return;
		}

		ADNode eventTypeNode = ADictionary.getInstance().getNodeByID(eventTypeID.getID());
		String workflowName = null;
		// Positive IDs are real workflow nodes. Others are wildcard values resolved by
		// WildcardHelper.
		if (workflowID.getID() > 0) {
			ADNode workflowNode = ADictionary.getInstance().getNodeByID(workflowID.getID());
			workflowName = workflowNode.getName();
		} else {
			workflowName = WildcardHelper.getValue(workflowID.getID());
		}
		// event type "{0}" and workflow "{1}" are not compatible
		throw new AdminException(20274,
					PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_EVENT_TYPE_AND_WORKFLOW,
						eventTypeNode.getName(),
						workflowName);
	}
	
	private static void checkCompatibilityBetweenWorkflowAndObjectType(IDName workflowID, IDName objectTypeID) throws AdminException {
		// Are the workflow and object type assignments compatible with each other?
		List<IDName> allowableObjectTypes = getObjectTypesByWorkflow(workflowID.getID());
		for (IDName allowableObjectType : allowableObjectTypes) {
			// Compares by ID. For All Workflows, the only allowed object type is an empty IDName,
			// so a real object type fails here.
			if (allowableObjectType.getID() == objectTypeID.getID()) return;
		}

		String workflowName = null;
		if (workflowID.getID() == -25) {
			workflowName = WildcardHelper.getValue(workflowID.getID());
		} else {
			ADNode workflowNode = ADictionary.getInstance().getNodeByID(workflowID.getID());
			workflowName = workflowNode.getName();
		}
		String objectTypeName = null;
		// An unset object type has no node, so its name is shown as empty quotes followed by the
		// ID.
		if (objectTypeID.getID() == IDName.DEFAULT_ID) {
			objectTypeName = "\"\" (" + objectTypeID.getID() + ")";
		} else {
			ADNode objectTypeNode = ADictionary.getInstance().getNodeByID(objectTypeID.getID());
			objectTypeName = objectTypeNode.getName();
		}

		// workflow "{0}" and object type "{1}" are not compatible
		throw new AdminException(20274,
					PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_WORKFLOW_AND_OBJECT_TYPE,
						workflowName,
						objectTypeName);
	}

	private static void validateUniqueMask(int langID, String eventMaskBeingValidated, int idOfEventMaskBeingValidated, IDName eventTypeIDName, AdminSearchFilter[] duplicateMaskCheckFilters) throws AdminException, MetaDataException {
		EventTypes.EventType eventType = EventTypes.getEventType(eventTypeIDName);
		// Event types that allow duplicate definitions skip the search entirely, whatever the
		// filters hold.
		if (eventType.allowsDuplicateDefinitions()) {
			return;
		}
		
		// Integer.MAX_VALUE returns every match, so all duplicates are listed in the message.
		List<ADNode> matchingMasks = findSOAEventMaskAsADNodes(langID, duplicateMaskCheckFilters,Integer.MAX_VALUE);
		if (matchingMasks != null && matchingMasks.size() > 0) {
			// if the search results include this result, then don't include it in the final list  
			List<String> duplicateNameList = new ArrayList<String>();
			Iterator iMatchingMasks = matchingMasks.iterator();
			while (iMatchingMasks.hasNext()) {
				SOAEventMask matchingMask = (SOAEventMask)iMatchingMasks.next();
				// The mask being edited always matches its own filters, so its own ID is skipped.
				// New masks pass NO_ID_YET (-1), so every match counts as a duplicate.
				if (matchingMask.getID() != idOfEventMaskBeingValidated) {
					duplicateNameList.add(matchingMask.getName());
				}
			}
			
			if (duplicateNameList.size() > 0) {
				StringBuilder duplicateNameBulletedListText = new StringBuilder(duplicateNameList.size()*256);
				{	// insert a blank line
					duplicateNameBulletedListText.append("\n\n");
					// handle special case for singular format
					String bulletText = (duplicateNameList.size() > 1 ? BULLET_WITH_SPACE_INDENT : SPACE_INDENT );

					for (String whereUsedDescription : duplicateNameList) {
						duplicateNameBulletedListText.append(bulletText);
						duplicateNameBulletedListText.append(whereUsedDescription);
						duplicateNameBulletedListText.append("\n");
					}
				}

				// {0} is duplicate of event mask that exists already:{1}
				throw new AdminException(20274,
							PCMessagesI18N.APDM_ADMIN_DUPLICATE_EVENT_MASK_DEFINITION,
							 	eventMaskBeingValidated,
							 	duplicateNameBulletedListText.toString());
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Re-indexes the event masks of this event mask's event type.
	 * 
	 * @throws AdminException specific to the processing request
	 */
	public void indexEventMasks() throws AdminException {
		try {
			// The post hooks re-index only this mask's own event type. MetaDataException is
			// wrapped.
			indexEventMasksByEventType();
		} catch (AdminException e) {
			throw e;
		} catch (MetaDataException e) {
			throw new AdminException(e);
		}
	}

	/**
	 * This operation is overridden to proactively index event masks by event type when the event mask
	 * is created.
	 */
	@Override
	public void postCreate() throws AdminException {
		indexEventMasks();
	}


	/**
	 * This operation is overridden to proactively index event masks by event type when the event mask
	 * is updated.
	 */
	@Override
	public void postUpdate() throws AdminException {
		indexEventMasks();
	}

	/**
	 * This operation is overridden to proactively index event masks by event type when the event mask
	 * is deleted.
	 */
	@Override
	public void postDelete() throws AdminException {
		indexEventMasks();
	}
	
	/*
	 * Index of event masks by event type, used to speed up searching for event masks by event type.
	 */
	static private final Map<Integer, ADNodeList> s_eventMaskIndexByEventType = new HashMap<Integer, ADNodeList>(100);

	/**
	 * Call this operation to access the list of event masks by event type.  The event type is
	 * indexed on first access.
	 */
	static private synchronized ADNodeList getEventMasksByEventType(int eventTypeID) throws AdminException, MetaDataException {
		// The index is filled lazily per event type. A type seen for the first time is built from
		// its where-used list.
		ADNodeList eventMasks = s_eventMaskIndexByEventType.get(new Integer(eventTypeID));
		if (eventMasks == null) {
			eventMasks = indexEventMasksByEventType(eventTypeID);
		}
		return eventMasks;
	}

	/**
	 * Internal method to re-index the event masks of this event mask's event type.
	 */
	private ADNodeList indexEventMasksByEventType() throws AdminException, MetaDataException {
		// Uses only the first assigned event type, and throws ArrayIndexOutOfBoundsException if
		// none is assigned.
		IDName eventType = getAssignObj(437).getAssignIDName()[0];
		return indexEventMasksByEventType(eventType.getID());
	}

	/**
	 * Internal method to rebuild the index entry of the event masks for an event type.
	 * 
	 * @throws AdminException, MetaDataException
	 */	
	static private synchronized ADNodeList indexEventMasksByEventType(int eventTypeID) throws AdminException, MetaDataException {
		ADNodeList eventTypeWhereUsedList = SOAEventType.getEventTypeWhereUsedAsADNodeList(eventTypeID);
		if (eventTypeWhereUsedList == null) {
			// A null where-used list is stored as the shared immutable empty list, so callers
			// never receive null.
			eventTypeWhereUsedList = ADNodeList.IMMUTABLE_EMPTY_LIST;
		}
		// Store a local copy of the index of event masks categorized by event type so we can quickly find them later.
		s_eventMaskIndexByEventType.put(new Integer(eventTypeID), eventTypeWhereUsedList);
		return eventTypeWhereUsedList;
	}
}
