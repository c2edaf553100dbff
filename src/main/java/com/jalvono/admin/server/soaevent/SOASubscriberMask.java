/*
 * Manages subscriber masks, each linking one event mask to one event handler mask with an
 * execution mode, a trigger type and, in synchronous mode, an order and an error-handling rule.
 * The static add methods validate their inputs, run cross-compatibility checks, then pass the
 * values to SOAEventDAO together with the type properties read from the two masks. validateObject
 * merges incoming properties over the stored ones and derives type properties from newly assigned
 * masks. It also records a replaced event type or event mask so that postUpdate can reindex them.
 * Two static maps cache subscribers per event and per event type; the post hooks refresh them and
 * the find methods use them to narrow searches.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.EventSubscriberListViewVO;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOASubscriberMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.SOAAsynchronousSubscriberMaskVO;
import com.jalvono.admin.client.value.SOASubscriberMaskVO;
import com.jalvono.admin.client.value.SOASynchronousSubscriberMaskVO;
import com.jalvono.admin.client.value.list.EventErrorHandlingRules;
import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.client.value.list.EventTriggerTypes;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.IObjectViewBuilder;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dictionary node for one subscriber mask. Its only instance state beyond ADNode is the two saved
 * references that carry information from validateObject to postUpdate.
 */
public class SOASubscriberMask extends ADNode {
    /**
     * Object type passed to the name and API-name validators, to getNodeAsVO in the lookups, and
     * to the DAO add calls, so every subscriber created here is stored and fetched under this
     * type.
     */
    public static final int OBJECT_TYPE = 270;
    /**
     * ID of the library node whose children are the subscriber masks. getLibrary loads it for all
     * list and find methods, and the DAO add calls receive it as the parent.
     */
    public static final int LIBRARY_NODE = 2000011632;
    /**
     * Event type held before an update replaced it. validateObject clears it and sets it only when
     * the incoming event type differs; postUpdate reindexes that old type and clears it again.
     */
    private IDName m_saveEventType = null;
    /**
     * First event mask held before an update replaced it. It is set only when the new assignment
     * has exactly one entry and differs from the stored one; postUpdate reindexes that mask's
     * subscribers and sends it a change event.
     */
    private IDName m_saveEventMask = null;

    public SOASubscriberMask(ADNode parent, int ID, String name, String apiName, short objType, int libNodeID, int privBitNum) {
        super(parent, ID, name, apiName, objType, libNodeID, privBitNum);
    }

    /**
     * The event type, object type and handler type are always read-only because validateObject
     * derives them from the assigned masks. In asynchronous mode, order and error-handling rule
     * are locked as well. Example: with a stored asynchronous mode, asking about the order returns
     * true; in synchronous mode the same call returns false unless the base class already says
     * read-only. Only the stored execution mode is read here, not a value pending in an update.
     */
    @Override
    public boolean isPropertyReadOnly(IClientContext clientContext, ADProperty prop) throws AdminException {
        if (super.isPropertyReadOnly(clientContext, prop)) {
            return true;
        }
        if (prop.getPropID() == PropertyID.ID_EVENT_TYPE.getId() || prop.getPropID() == PropertyID.ID_OBJECTTYPE.getId() || prop.getPropID() == PropertyID.ID_HANDLER_TYPE.getId()) {
            return true;
        }
        IDName executionMode = getPropRefValue(PropertyID.ID_EXECUTION_MODE);
        if (executionMode.getID() == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
            if (prop.getPropID() == PropertyID.ID_ORDER.getId() || prop.getPropID() == PropertyID.ID_ERROR_HANDLING_RULE.getId()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * This overload adds no rules of its own, so the mode-dependent and type-property locks above
     * apply only when an ADProperty is passed.
     */
    @Override
    public boolean isPropertyReadOnly(IClientContext clientContext, int propertyId) throws AdminException {
        if (super.isPropertyReadOnly(clientContext, propertyId)) {
            return true;
        }
        return false;
    }

    @Override
    protected int getGoverningAdminPrivAppliedTo() {
        return 63;
    }

    protected boolean xisUsed() throws AdminException {
        return false;
    }

    /**
     * AdminException passes through unchanged; any other exception from the base delete is wrapped
     * so callers only ever see AdminException.
     */
    @Override
    public void deleteNode(IClientContext clientContext) throws AdminException {
        try {
            super.deleteNode(clientContext);
        } catch (AdminException e) {
            throw e;
        } catch (Exception e2) {
            throw new AdminException(e2);
        }
    }

    /**
     * Intentionally empty: there is no extra internal state to refresh on update; caches are
     * refreshed in postUpdate instead.
     */
    @Override
    public synchronized void updateInternal(IClientContext clientContext) throws AdminException {
    }

    /**
     * Works on local copies of the stored values in four stages: derive type properties from new
     * mask assignments, merge single-value properties, merge assignments, then validate the merged
     * set and cross-check it. Validators may normalise values, so the specified type properties
     * are written back into the properties list. Every failure reaches the caller as
     * AdminException, with MetaDataException and other exceptions wrapped.
     */
    @Override
    protected void validateObject(IClientContext clientContext, List properties, List assignmentProperties) throws AdminException {
        try {
            String name = getName();
            String apiName = getAPIName();
            String description = getPropValue(PropertyID.ID_DESCRIPTION);
            IDName enabled = getPropRefValue(PropertyID.ID_ENABLE);
            IDName eventType = getPropRefValue(PropertyID.ID_EVENT_TYPE);
            IDName objectType = getPropRefValue(PropertyID.ID_OBJECTTYPE);
            IDName eventHandlerType = getPropRefValue(PropertyID.ID_HANDLER_TYPE);
            IDName executionMode = getPropRefValue(PropertyID.ID_EXECUTION_MODE);
            IDName triggerType = getPropRefValue(PropertyID.ID_TRIGGER_TYPE);
            IDName errorHandlingRule = getPropRefValue(PropertyID.ID_ERROR_HANDLING_RULE);
            String order = getPropValue(PropertyID.ID_ORDER);
            String stringOrder = null;
            Integer integerOrder = null;
            // Stored mask assignments. The cross-checks at the end use only element 0 of each
            // array, so a mask list is treated as holding a single mask.
            IDName[] eventMasks = getAssignObj(879).getAssignIDName();
            IDName[] eventHandlerMasks = getAssignObj(878).getAssignIDName();
            // Cleared on each validation so that a reference recorded by an earlier validation
            // never reaches a later postUpdate.
            this.m_saveEventType = null;
            this.m_saveEventMask = null;
            // These flags record which type properties and order appear in the properties list,
            // including entries the first loop adds, so that only those are written back after
            // validation.
            boolean eventTypePropertySpecified = false;
            boolean objectTypePropertySpecified = false;
            boolean eventHandlerTypePropertySpecified = false;
            boolean orderPropertySpecified = false;
            // Derive the type properties from newly assigned event and event handler masks
            Iterator iter = assignmentProperties.iterator();
            while (iter.hasNext()) {
                // First loop: reads element 0 of a new handler mask assignment, looks the node up
                // and copies its handler type (876) into properties, unless the caller already
                // supplied 876. An explicit value wins, and the handler and handler-type check
                // later rejects a mismatch. A null value array or an unknown node adds nothing.
                MultiValueProperty property = (MultiValueProperty) iter.next();
                int propertyId = property.getPropertyID();
                switch (propertyId) {
                    case 878: {
                        IDName[] newEventHandlerMasks = property.getValues();
                        IDName newEventHandlerMask = null;
                        if (newEventHandlerMasks != null) {
                            newEventHandlerMask = newEventHandlerMasks[0];
                        }
                        ADNode newEventHandlerMaskNode = null;
                        if (newEventHandlerMask != null) {
                            newEventHandlerMaskNode = ADictionary.getInstance().getNodeByID(newEventHandlerMask.getID());
                        }
                        if (newEventHandlerMaskNode != null) {
                            IDName eventHandlerEventHandlerType = newEventHandlerMaskNode.getPropRefValue(876);
                            if (!listContainsProperty(properties, 876)) {
                                setPropertyValue(properties, 876, eventHandlerEventHandlerType);
                            }
                        }
                        break;
                    }
                    // The event type comes from element 0 of the event mask's own 437 assignment,
                    // and the object type comes from its 53 property. Each is added only if
                    // absent. Example: assign a new event mask whose event type is X with no
                    // caller value for 437; properties gains 437 = X, which the second loop then
                    // sees and flags as specified.
                    case 879: {
                        IDName[] newEventMasks = property.getValues();
                        IDName newEventMask = null;
                        if (newEventMasks != null) {
                            newEventMask = newEventMasks[0];
                        }
                        ADNode newEventMaskNode = null;
                        if (newEventMask != null) {
                            newEventMaskNode = ADictionary.getInstance().getNodeByID(newEventMask.getID());
                        }
                        if (newEventMaskNode != null) {
                            IDName eventEventType = newEventMaskNode.getAssignObj(437).getAssignIDName()[0];
                            IDName eventObjectType = newEventMaskNode.getPropRefValue(53);
                            if (!listContainsProperty(properties, 437)) {
                                setPropertyValue(properties, 437, eventEventType);
                            }
                            if (!listContainsProperty(properties, 53)) {
                                setPropertyValue(properties, 53, eventObjectType);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Shared across the switches but reassigned by every case before use, so each entry is
            // judged on its own.
            boolean propertyHasChanged = false;
            iter = properties.iterator();
            while (iter.hasNext()) {
                Property property = (Property) iter.next();
                int propertyId = property.getPropertyID();
                // validPropertyByType reads the execution mode as merged so far, so a mode entry
                // earlier in the list affects checks on later entries. validSingleValueProperty
                // rejects the two mask IDs, which must arrive as assignments.
                validPropertyByType(executionMode, propertyId);
                validSingleValueProperty(propertyId);
                switch (propertyId) {
                    // Each case follows the same pattern: compare with the current local value,
                    // call validPropertyForUpdate only when it changed, then overwrite the local
                    // copy. An unchanged value therefore never hits the update check.
                    case 30: {
                        String newName = property.getStringValue();
                        propertyHasChanged = !isEqual(name, newName);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        name = newName;
                        break;
                    }
                    case 38: {
                        String newDescription = property.getStringValue();
                        propertyHasChanged = !isEqual(description, newDescription);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        description = newDescription;
                        break;
                    }
                    case 40: {
                        IDName newEnabled = property.getValue();
                        propertyHasChanged = !isEqual(enabled, newEnabled);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        enabled = newEnabled;
                        break;
                    }
                    case 53: {
                        objectTypePropertySpecified = true;
                        IDName newObjectType = property.getValue();
                        propertyHasChanged = !isEqual(objectType, newObjectType);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        objectType = newObjectType;
                        break;
                    }
                    // A changed event type records the old one so that postUpdate can rebuild the
                    // cached subscriber list of the type this subscriber leaves.
                    case 437: {
                        eventTypePropertySpecified = true;
                        IDName newEventType = property.getValue();
                        propertyHasChanged = !isEqual(eventType, newEventType);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        if (propertyHasChanged) {
                            this.m_saveEventType = eventType;
                        }
                        eventType = newEventType;
                        break;
                    }
                    // Order always counts as changed. Both the string and the integer forms are
                    // kept because the asynchronous branch validates the string and the
                    // synchronous branch validates the integer.
                    case 631:
                        orderPropertySpecified = true;
                        stringOrder = property.getStringValue();
                        integerOrder = property.getIntegerValue();
                        propertyHasChanged = true;
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        break;
                    case 876: {
                        eventHandlerTypePropertySpecified = true;
                        IDName newEventHandlerType = property.getValue();
                        propertyHasChanged = !isEqual(eventHandlerType, newEventHandlerType);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        eventHandlerType = newEventHandlerType;
                        break;
                    }
                    case 880: {
                        triggerType = property.getValue();
                        IDName newTriggerType = property.getValue();
                        propertyHasChanged = !isEqual(triggerType, newTriggerType);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        triggerType = newTriggerType;
                        break;
                    }
                    case 881: {
                        IDName newExecutionMode = property.getValue();
                        propertyHasChanged = !isEqual(executionMode, newExecutionMode);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        executionMode = newExecutionMode;
                        break;
                    }
                    case 882: {
                        IDName newErrorHandlingRule = property.getValue();
                        propertyHasChanged = !isEqual(errorHandlingRule, newErrorHandlingRule);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        errorHandlingRule = newErrorHandlingRule;
                        break;
                    }
                    case 925: {
                        String newAPIName = property.getStringValue();
                        propertyHasChanged = !isEqual(apiName, newAPIName);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        apiName = newAPIName;
                        break;
                    }
                    // Any other single-value ID goes to noImplementation, tagged with the stage
                    // name.
                    default:
                        noImplementation(property, "validateProperties()");
                        break;
                }
            }
            // Third loop, for assignments. It uses the execution mode after the single-value
            // merge, so a mode change in the same update is already in effect here.
            iter = assignmentProperties.iterator();
            while (iter.hasNext()) {
                MultiValueProperty property = (MultiValueProperty) iter.next();
                int propertyId = property.getPropertyID();
                validPropertyByType(executionMode, propertyId);
                validMultiValueProperty(propertyId);
                switch (propertyId) {
                    case 878: {
                        IDName[] newEventHandlerMasks = property.getValues();
                        propertyHasChanged = !isEqual(eventHandlerMasks, newEventHandlerMasks);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        eventHandlerMasks = newEventHandlerMasks;
                        break;
                    }
                    case 879: {
                        IDName[] newEventMasks = property.getValues();
                        propertyHasChanged = !isEqual(eventMasks, newEventMasks);
                        validPropertyForUpdate(propertyId, propertyHasChanged);
                        // The old first mask is saved only when the new list has exactly one entry
                        // and differs. Example: stored [A], new [B] gives m_saveEventMask = A; new
                        // [B, C] saves nothing.
                        if (propertyHasChanged && newEventMasks.length == 1) {
                            this.m_saveEventMask = eventMasks[0];
                        }
                        eventMasks = newEventMasks;
                        break;
                    }
                    default:
                        noImplementation(property, "validateAssignments()");
                        break;
                }
            }
            // Each validator returns a possibly normalised value that replaces the local copy.
            // These run before the cross-checks so the checks see normalised references. A
            // MetaDataException from any of them becomes AdminException.
            try {
                name = validateName(new Integer(getID()), name);
                apiName = validateAPIName(new Integer(getID()), apiName);
                description = validateDescription(description);
                enabled = validateEnabled(enabled);
                eventMasks = validateEvent(eventMasks);
                eventType = validateEventType(eventType);
                objectType = validateObjectType(objectType);
                eventHandlerMasks = validateEventHandler(eventHandlerMasks);
                eventHandlerType = validateEventHandlerType(eventHandlerType);
                triggerType = validateTriggerType(triggerType);
                executionMode = validateExecutionMode(executionMode);
                // Only type properties that the list already carried are rewritten, so validation
                // does not add properties the update did not mention.
                if (eventTypePropertySpecified) {
                    setPropertyValue(properties, 437, eventType);
                }
                if (objectTypePropertySpecified) {
                    setPropertyValue(properties, 53, objectType);
                }
                if (eventHandlerTypePropertySpecified) {
                    setPropertyValue(properties, 876, eventHandlerType);
                }
                // Asynchronous: a given order must be empty or "0" and is stored as an empty
                // value, and the error rule must be the default ID. Synchronous: a given order
                // must pass the positive-integer check and the error rule must be a valid list
                // item. For any other mode neither branch runs.
                if (executionMode.getID() == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
                    if (orderPropertySpecified) {
                        order = validateOrderForAsynchronous(stringOrder);
                        setPropertyValue(properties, 631, order);
                    }
                    errorHandlingRule = validateErrorHandlingRuleForAsynchronous(errorHandlingRule);
                } else if (executionMode.getID() == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
                    if (orderPropertySpecified) {
                        order = String.valueOf(validateOrder(integerOrder, true));
                    }
                    errorHandlingRule = validateErrorHandlingRule(errorHandlingRule);
                }
                // Cross-checks on the merged first event mask and first handler mask: event vs
                // event type, event vs object type, handler vs handler type, event vs handler,
                // then trigger type against mode, event and handler, and finally mode against
                // handler. The first mismatch throws.
                checkCompatibilityBetweenEventAndEventType(eventMasks[0], eventType);
                checkCompatibilityBetweenEventAndObjectType(eventMasks[0], objectType);
                checkCompatibilityBetweenEventHandlerAndEventHandlerType(eventHandlerMasks[0], eventHandlerType);
                checkCompatibilityBetweenEventAndEventHandler(eventMasks[0], eventHandlerMasks[0]);
                checkCompatibilityBetweenTriggerTypeAndExecutionMode(triggerType, executionMode);
                checkCompatibilityBetweenTriggerTypeAndEvent(triggerType, eventMasks[0]);
                checkCompatibilityBetweenTriggerTypeAndEventHandler(triggerType, eventHandlerMasks[0]);
                checkCompatibilityBetweenExecutionModeAndEventHandler(executionMode, eventHandlerMasks[0]);
            } catch (MetaDataException mde) {
                throw new AdminException(mde);
            }
        } catch (AdminException ae) {
            throw ae;
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }

    /**
     * Empty because validateObject checks both the property and the assignment lists itself.
     */
    @Override
    protected void validateProperties(IClientContext clientContext, List properties) throws AdminException {
    }

    /**
     * Empty for the same reason: assignments are checked in validateObject's third loop.
     */
    @Override
    protected void validateAssignments(IClientContext clientContext, List assignments) throws AdminException {
    }

    /**
     * Linear scan that stops at the first entry with the ID; an empty list gives false. Used so
     * derived values never override caller-supplied ones.
     */
    private static boolean listContainsProperty(List properties, int propertyId) {
        Iterator iter = properties.iterator();
        while (iter.hasNext()) {
            Property property = (Property) iter.next();
            if (propertyId == property.getPropertyID()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the string in an IDName so the order can be stored through the same path as reference
     * values.
     */
    private void setPropertyValue(List properties, int propertyId, String value) throws AdminException {
        setPropertyValue(properties, propertyId, new IDName(value));
    }

    /**
     * Updates the first entry with the ID and stops. Otherwise it builds a new Property from this
     * node's stored property of that ID and appends it. The caller's list is changed in place,
     * which is how validateObject feeds derived and normalised values back, so the list must
     * accept add.
     */
    private void setPropertyValue(List properties, int propertyId, IDName value) throws AdminException {
        Iterator iter = properties.iterator();
        while (iter.hasNext()) {
            Property property = (Property) iter.next();
            if (propertyId == property.getPropertyID()) {
                property.setValue(value);
                return;
            }
        }
        Property property2 = PropertyBuilder.buildProperty(null, this, getProperty(propertyId));
        property2.setValue(value);
        properties.add(property2);
    }

    /**
     * Creates an asynchronous subscriber and returns the ID the DAO assigns. No order or error
     * rule is taken. The event type, object type and handler type are not parameters; they are
     * read from the mask nodes after validation and checks pass. The event mask node is cast to
     * SOAEventMask, so eventMask must reference one.
     */
    public static int addSOAAsynchronousSubscriberMask(String name, String apiName, String description, IDName enabled, IDName triggerType, IDName eventMask, IDName eventHandlerMask) throws AdminException {
        try {
            try {
                name = validateName(name);
                apiName = validateAPIName(apiName);
                description = validateDescription(description);
                enabled = validateEnabled(enabled);
                eventMask = validateEvent(eventMask);
                eventHandlerMask = validateEventHandler(eventHandlerMask);
                triggerType = validateTriggerType(triggerType);
                // The mode is fixed to the asynchronous list entry so that the trigger-type and
                // handler checks test the mode this subscriber will be stored with.
                IDName EXECUTION_MODE = new IDName(EventExecutionModes.ASYNCHRONOUS.getEntryID());
                checkCompatibilityBetweenEventAndEventHandler(eventMask, eventHandlerMask);
                checkCompatibilityBetweenTriggerTypeAndExecutionMode(triggerType, EXECUTION_MODE);
                checkCompatibilityBetweenTriggerTypeAndEvent(triggerType, eventMask);
                checkCompatibilityBetweenTriggerTypeAndEventHandler(triggerType, eventHandlerMask);
                checkCompatibilityBetweenExecutionModeAndEventHandler(EXECUTION_MODE, eventHandlerMask);
            } catch (MetaDataException mde) {
                throw new AdminException(mde);
            }
            // The lookups run after validation because validateEvent and validateEventHandler may
            // return normalised references, and the DAO receives these.
            SOAEventMask eventMaskNode = (SOAEventMask) ADictionary.getInstance().getNodeByID(eventMask.getID());
            IDName eventMaskEventType = eventMaskNode.getEventType();
            IDName eventMaskObjectType = eventMaskNode.getObjectType();
            ADNode eventHandlerMaskNode = ADictionary.getInstance().getNodeByID(eventHandlerMask.getID());
            IDName eventHandlerMaskEventHandlerType = eventHandlerMaskNode.getPropRefValue(PropertyID.ID_HANDLER_TYPE);
            return SOAEventDAO.addSOAAsynchronousSubscriberMask(LIBRARY_NODE, OBJECT_TYPE, name, apiName, description, enabled, triggerType, eventMask, eventMaskEventType, eventMaskObjectType, eventHandlerMask, eventHandlerMaskEventHandlerType);
        } catch (AdminException ae) {
            // Two catch levels: the inner one turns validation MetaDataException into
            // AdminException, and this outer one also wraps MetaDataException raised by the node
            // lookups.
            throw ae;
        } catch (MetaDataException mde2) {
            throw new AdminException(mde2);
        }
    }

    /**
     * Synchronous counterpart of the asynchronous add. It also requires an order that passes the
     * positive-integer check and an error rule from its list, both passed to the DAO after the
     * same checks, with the mode fixed to synchronous.
     */
    public static int addSOASynchronousSubscriberMask(String name, String apiName, String description, IDName enabled, IDName triggerType, IDName eventMask, IDName eventHandlerMask, Integer order, IDName errorHandlingRule) throws AdminException {
        try {
            try {
                name = validateName(name);
                apiName = validateAPIName(apiName);
                description = validateDescription(description);
                enabled = validateEnabled(enabled);
                eventMask = validateEvent(eventMask);
                eventHandlerMask = validateEventHandler(eventHandlerMask);
                triggerType = validateTriggerType(triggerType);
                order = validateOrder(order, true);
                errorHandlingRule = validateErrorHandlingRule(errorHandlingRule);
                IDName EXECUTION_MODE = new IDName(EventExecutionModes.SYNCHRONOUS.getEntryID());
                checkCompatibilityBetweenEventAndEventHandler(eventMask, eventHandlerMask);
                checkCompatibilityBetweenTriggerTypeAndExecutionMode(triggerType, EXECUTION_MODE);
                checkCompatibilityBetweenTriggerTypeAndEvent(triggerType, eventMask);
                checkCompatibilityBetweenTriggerTypeAndEventHandler(triggerType, eventHandlerMask);
                checkCompatibilityBetweenExecutionModeAndEventHandler(EXECUTION_MODE, eventHandlerMask);
            } catch (MetaDataException mde) {
                throw new AdminException(mde);
            }
            SOAEventMask eventMaskNode = (SOAEventMask) ADictionary.getInstance().getNodeByID(eventMask.getID());
            IDName eventMaskEventType = eventMaskNode.getEventType();
            IDName eventMaskObjectType = eventMaskNode.getObjectType();
            ADNode eventHandlerMaskNode = ADictionary.getInstance().getNodeByID(eventHandlerMask.getID());
            IDName eventHandlerMaskEventHandlerType = eventHandlerMaskNode.getPropRefValue(PropertyID.ID_HANDLER_TYPE);
            return SOAEventDAO.addSOASynchronousSubscriberMask(LIBRARY_NODE, OBJECT_TYPE, name, apiName, description, enabled, triggerType, eventMask, eventMaskEventType, eventMaskObjectType, eventHandlerMask, eventHandlerMaskEventHandlerType, order, errorHandlingRule);
        } catch (AdminException ae) {
            throw ae;
        } catch (MetaDataException mde2) {
            throw new AdminException(mde2);
        }
    }

    /**
     * Loads the subscriber library node by LIBRARY_NODE on every call; all list and find methods
     * go through it.
     */
    private static ADNode getLibrary() throws AdminException {
        return ADictionary.getInstance().getNodeByID(LIBRARY_NODE);
    }

    /**
     * Child IDs of the library as list items; like the VO and IDName variants below, it returns
     * whatever the library node builds.
     */
    public static List getAllSOASubscriberMasksAsListItems() throws AdminException, MetaDataException {
        return getLibrary().getChildNodeIDStringList();
    }

    public static List getAllSOASubscriberMasksAsVO() throws AdminException, MetaDataException {
        return getLibrary().getAllChildNodesAsVO();
    }

    /**
     * Same as the all-subscribers VO list, but the library filters to enabled children.
     */
    public static List getEnabledSOASubscriberMasksAsVO() throws AdminException, MetaDataException {
        return getLibrary().getEnabledChildNodesAsVO();
    }

    public static IDName[] getAllSOASubscriberMaskIDNames() throws AdminException, MetaDataException {
        return getLibrary().getChildNodeIDNameArray();
    }

    /**
     * Keeps only subscribers whose event mask ClassEventMap supports for classID. The list
     * obtained from the library is filtered in place by the helper below.
     */
    public static List getSOASubscriberMaskNodesByClass(int classID) throws AdminException, MetaDataException {
        List voNodes = getLibrary().getAllChildNodesAsVO();
        return getSOASubscriberMaskNodesByClass(voNodes, classID);
    }

    public static List getEnabledSOASubscriberMaskNodesByClass(int classID) throws AdminException, MetaDataException {
        List voNodes = getLibrary().getEnabledChildNodesAsVO();
        return getSOASubscriberMaskNodesByClass(voNodes, classID);
    }

    /**
     * The four lookups differ only in the key type given to getNodeAsVO; each casts the result to
     * ISOASubscriberMask, so the node found must build a subscriber VO.
     */
    public static ISOASubscriberMask getSOASubscriberMask(IDName eventSubscriberIDName) throws AdminException, MetaDataException {
        return (ISOASubscriberMask) getNodeAsVO(OBJECT_TYPE, eventSubscriberIDName);
    }

    public static ISOASubscriberMask getSOASubscriberMask(EventTypes.EventType eventType) throws AdminException, MetaDataException {
        return (ISOASubscriberMask) getNodeAsVO(OBJECT_TYPE, eventType);
    }

    public static ISOASubscriberMask getSOASubscriberMask(int eventSubscriberID) throws AdminException, MetaDataException {
        return (ISOASubscriberMask) getNodeAsVO(OBJECT_TYPE, eventSubscriberID);
    }

    public static ISOASubscriberMask getSOASubscriberMask(Integer eventSubscriberID) throws AdminException, MetaDataException {
        return (ISOASubscriberMask) getNodeAsVO(OBJECT_TYPE, eventSubscriberID);
    }

    /**
     * Walks backwards so that remove(i) only shifts entries already checked. Example: [a, b, c]
     * with b rejected: i=2 keeps c, i=1 removes b giving [a, c], and i=0 keeps a. The given list
     * is modified and returned, and each entry must be a SOASubscriberMaskVO.
     */
    private static List getSOASubscriberMaskNodesByClass(List voNodes, int classID) throws AdminException, MetaDataException {
        for (int i = voNodes.size() - 1; i >= 0; i--) {
            SOASubscriberMaskVO node = (SOASubscriberMaskVO) voNodes.get(i);
            if (!ClassEventMap.getInstance().isSupportedEventType(classID, node.getEventMask().getID())) {
                voNodes.remove(i);
            }
        }
        return voNodes;
    }

    /**
     * The three public finds share one search and differ only in the view builder, which decides
     * whether results are detail VOs, list-view VOs or the nodes themselves.
     */
    public static List<ISOASubscriberMask> findSOAEventSubscriberMaskAsDetailView(int langID, AdminSearchFilter[] searchFilters, int[] eventMaskIDs, int maximumResults) throws AdminException, MetaDataException {
        return findSOAEventSubscriberMask(langID, newDetailViewBuilder(), searchFilters, eventMaskIDs, maximumResults);
    }

    public static List<EventSubscriberListViewVO> findSOAEventSubscriberMaskAsListView(int langID, AdminSearchFilter[] searchFilters, int[] eventMaskIDs, int maximumResults) throws AdminException, MetaDataException {
        return findSOAEventSubscriberMask(langID, newListViewBuilder(), searchFilters, eventMaskIDs, maximumResults);
    }

    public static List<SOASubscriberMask> findSOAEventSubscriberMaskAsADNodes(int langID, AdminSearchFilter[] searchFilters, int[] eventMaskIDs, int maximumResults) throws AdminException, MetaDataException {
        return findSOAEventSubscriberMask(langID, newADNodeViewBuilder(), searchFilters, eventMaskIDs, maximumResults);
    }

    /**
     * Picks a candidate set before the library applies the filters and the result limit. Explicit
     * event mask IDs use the per-event cache; otherwise a usable event-type filter uses the
     * per-type cache; otherwise the whole library is searched.
     */
    private static List findSOAEventSubscriberMask(int langID, IObjectViewBuilder viewBuilder, AdminSearchFilter[] searchFilters, int[] eventMaskIDs, int maximumResults) throws AdminException, MetaDataException {
        int searchEventTypeID = -1;
        // The filter scan runs only without explicit event mask IDs, because those already narrow
        // the candidates.
        if (eventMaskIDs == null && searchFilters != null) {
            // Only the first event type filter is considered
            for (int j = 0; j < searchFilters.length; j++) {
                // The first filter on 437 ends the scan. Only clause ID 1 with an Integer or
                // IDName match value gives a type ID; any other clause or value leaves -1, which
                // falls back to the full search.
                if (searchFilters[j].getPropertyID() == 437) {
                    if (searchFilters[j].getSearchClauseID() == 1) {
                        Object searchEventType = searchFilters[j].getMatchValue();
                        if (searchEventType instanceof Integer) {
                            searchEventTypeID = ((Integer) searchEventType).intValue();
                        } else if (searchEventType instanceof IDName) {
                            searchEventTypeID = ((IDName) searchEventType).getID();
                        }
                    }
                    break;
                }
            }
        }
        List eventSubscribers = null;
        // Example: eventMaskIDs {7, 9} merges the cached subscribers of both masks, then findNodes
        // filters that union. With no IDs and a type filter giving 42, only subscribers under
        // event type 42 are filtered.
        if (eventMaskIDs != null) {
            ADNodeList eventSubscriberList = getEventSubscribersByEvent(eventMaskIDs);
            eventSubscribers = getLibrary().findNodes(eventSubscriberList, langID, viewBuilder, searchFilters, maximumResults);
        } else if (searchEventTypeID == -1) {
            eventSubscribers = getLibrary().findNodes(langID, viewBuilder, searchFilters, maximumResults);
        } else {
            ADNodeList eventSubscriberList2 = getEventSubscribersByEventType(searchEventTypeID);
            eventSubscribers = getLibrary().findNodes(eventSubscriberList2, langID, viewBuilder, searchFilters, maximumResults);
        }
        return eventSubscribers;
    }

    /**
     * Copies this subscriber under a new trimmed name by calling the add method for its stored
     * mode, so the copy goes through the same validation and checks as a new one. API name, masks,
     * trigger type and, when synchronous, order and error rule are copied.
     */
    public ADNode saveAs(IClientContext clientContext, String newName) throws AdminException {
        ADNode newNode = null;
        int ID = -1;
        IDName executionMode = getPropRefValue(PropertyID.ID_EXECUTION_MODE);
        // Without an execution mode the right add method can't be chosen, so this fails before
        // anything is created.
        if (executionMode == null) {
            throw new AdminException(new MetaDataException(20274, PCMessagesI18N.APDM_ADMIN_EVENT_SUBSCRIBER_IS_MISSING_EXECUTION_MODE, getName()));
        }
        if (EventExecutionModes.ASYNCHRONOUS.getEntryID() == executionMode.getID()) {
            ID = addSOAAsynchronousSubscriberMask(newName.trim(), getAPIName(), getPropValue(PropertyID.ID_DESCRIPTION), getPropRefValue(PropertyID.ID_ENABLED), getPropRefValue(PropertyID.ID_TRIGGER_TYPE), getPropRefValue(PropertyID.ID_EVENT_MASK), getPropRefValue(PropertyID.ID_EVENT_HANDLER_MASK));
        } else if (EventExecutionModes.SYNCHRONOUS.getEntryID() == executionMode.getID()) {
            ID = addSOASynchronousSubscriberMask(newName.trim(), getAPIName(), getPropValue(PropertyID.ID_DESCRIPTION), getPropRefValue(PropertyID.ID_ENABLED), getPropRefValue(PropertyID.ID_TRIGGER_TYPE), getPropRefValue(PropertyID.ID_EVENT_MASK), getPropRefValue(PropertyID.ID_EVENT_HANDLER_MASK), getPropIntegerValue(PropertyID.ID_ORDER), getPropRefValue(PropertyID.ID_ERROR_HANDLING_RULE));
        } else {
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_SUBSCRIBER_EXECUTION_MODE, getName(), String.valueOf(executionMode.getID()));
        }
        // The new ID is invalidated first so that findNodeByID loads the freshly stored node
        // instead of any cached entry.
        ADictionary.invalidateNode(new AdminID(ID));
        newNode = ADictionary.findNodeByID(ID);
        return newNode;
    }

    /**
     * API name, enabled flag and the two mask assignments must be present when creating; the type
     * properties are not listed because they are derived from the masks.
     */
    protected IPropertyID[] getRequiredProperties_new() {
        return new IPropertyID[]{PropertyID.ID_APINAME, PropertyID.ID_ENABLED, PropertyID.ID_EVENT_MASK, PropertyID.ID_EVENT_HANDLER_MASK};
    }

    @Override
    protected IPropertyID[] getValidProperties_new() {
        return new IPropertyID[]{PropertyID.ID_NAME, PropertyID.ID_APINAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_EXECUTION_MODE, PropertyID.ID_TRIGGER_TYPE, PropertyID.ID_EVENT_MASK, PropertyID.ID_EVENT_TYPE, PropertyID.ID_OBJECTTYPE, PropertyID.ID_EVENT_HANDLER_MASK, PropertyID.ID_HANDLER_TYPE, PropertyID.ID_ORDER, PropertyID.ID_ERROR_HANDLING_RULE};
    }

    /**
     * This list matches the valid-property list, so any ID valid for this node passes here and
     * validPropertyByType returns without reading the mode.
     */
    private boolean isPropertySharedByAllTypes(int propertyId) {
        IPropertyID[] validProperties = {PropertyID.ID_NAME, PropertyID.ID_APINAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_EXECUTION_MODE, PropertyID.ID_TRIGGER_TYPE, PropertyID.ID_EVENT_MASK, PropertyID.ID_EVENT_TYPE, PropertyID.ID_OBJECTTYPE, PropertyID.ID_EVENT_HANDLER_MASK, PropertyID.ID_HANDLER_TYPE, PropertyID.ID_ORDER, PropertyID.ID_ERROR_HANDLING_RULE};
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyId == validProperties[i].getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The per-mode lists are empty, so an ID outside the shared list ends in propertyNotFound when
     * the mode is asynchronous or synchronous, and in an unhandled-category error for any other
     * mode. The mode is read only in that case.
     */
    private void validPropertyByType(IDName executionMode, int propertyId) throws MetaDataException {
        if (isPropertySharedByAllTypes(propertyId)) {
            return;
        }
        int executionModeID = executionMode.getID();
        IPropertyID[] validProperties = null;
        if (executionModeID == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
            validProperties = new IPropertyID[0];
        } else if (executionModeID == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
            validProperties = new IPropertyID[0];
        } else {
            throw new AdminException(20273, PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_CATEGORY, String.valueOf(executionModeID));
        }
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyId == validProperties[i].getId()) {
                return;
            }
        }
        propertyNotFound(propertyId);
    }

    /**
     * Every valid property except the two mask IDs; those fail here because they are multi-value
     * and must come as assignments.
     */
    private void validSingleValueProperty(int propertyId) throws MetaDataException {
        IPropertyID[] validProperties = {PropertyID.ID_NAME, PropertyID.ID_APINAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_EXECUTION_MODE, PropertyID.ID_TRIGGER_TYPE, PropertyID.ID_EVENT_TYPE, PropertyID.ID_OBJECTTYPE, PropertyID.ID_HANDLER_TYPE, PropertyID.ID_ORDER, PropertyID.ID_ERROR_HANDLING_RULE};
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyId == validProperties[i].getId()) {
                return;
            }
        }
        propertyIsNotASingleValueProperty(propertyId);
    }

    /**
     * Only the event mask and handler mask may arrive as assignments; any other ID is reported as
     * not multi-value.
     */
    private void validMultiValueProperty(int propertyId) throws MetaDataException {
        IPropertyID[] validProperties = {PropertyID.ID_EVENT_MASK, PropertyID.ID_EVENT_HANDLER_MASK};
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyId == validProperties[i].getId()) {
                return;
            }
        }
        propertyIsNotAMultiValueProperty(propertyId);
    }

    /**
     * Unchanged values skip the check entirely. A changed value passes only if its ID is in the
     * updatable list, which currently matches the valid list.
     */
    private void validPropertyForUpdate(int propertyId, boolean isPropertyModified) throws MetaDataException {
        if (!isPropertyModified) {
            return;
        }
        IPropertyID[] validProperties = {PropertyID.ID_NAME, PropertyID.ID_APINAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_EXECUTION_MODE, PropertyID.ID_TRIGGER_TYPE, PropertyID.ID_EVENT_MASK, PropertyID.ID_EVENT_TYPE, PropertyID.ID_OBJECTTYPE, PropertyID.ID_EVENT_HANDLER_MASK, PropertyID.ID_HANDLER_TYPE, PropertyID.ID_ORDER, PropertyID.ID_ERROR_HANDLING_RULE};
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyId == validProperties[i].getId()) {
                return;
            }
        }
        propertyNotSupportedForUpdate(propertyId);
    }

    /**
     * A null ID marks a new object; the ID overload is used when validating an existing node, and
     * both pass OBJECT_TYPE.
     */
    private static String validateName(String name) throws MetaDataException, AdminException {
        return validateName((Integer) null, name);
    }

    private static String validateName(Integer id, String name) throws MetaDataException, AdminException {
        return validateName(OBJECT_TYPE, id, name);
    }

    private static String validateAPIName(String apiName) throws MetaDataException, AdminException {
        return validateAPIName((Integer) null, apiName);
    }

    private static String validateAPIName(Integer id, String apiName) throws MetaDataException, AdminException {
        return validateAPIName(OBJECT_TYPE, id, apiName);
    }

    /**
     * Checks that the event type refers to a node of the given library and object type; the final
     * true makes it required.
     */
    private static IDName validateEventType(IDName eventType) throws MetaDataException, AdminException {
        return validateNodeReference(PropertyID.ID_EVENT_TYPE, 2000011550, new int[]{262}, eventType, true);
    }

    /**
     * A null or -1 object type becomes an empty IDName, so the object type is optional. Any other
     * value must pass ADNode's required check. checkCompatibilityBetweenEventAndObjectType then
     * compares IDs with the event's own object type.
     */
    protected static IDName validateObjectType(IDName objectType) throws MetaDataException, AdminException {
        if (objectType == null || objectType.getID() == -1) {
            return new IDName();
        }
        return ADNode.validateObjectType(objectType, true);
    }

    private static IDName validateEventHandlerType(IDName eventHandlerType) throws MetaDataException, AdminException {
        return validateNodeReference(PropertyID.ID_HANDLER_TYPE, 2000011620, new int[]{266}, eventHandlerType, true);
    }

    /**
     * Execution mode, trigger type and error rule must each be an item of their fixed list, and
     * each is required.
     */
    private static IDName validateExecutionMode(IDName executionMode) throws MetaDataException, AdminException {
        return validateListItemReference(PropertyID.ID_EXECUTION_MODE, EventExecutionModes.LIST.getListID(), executionMode, true);
    }

    private static IDName validateTriggerType(IDName triggerType) throws MetaDataException, AdminException {
        return validateListItemReference(PropertyID.ID_TRIGGER_TYPE, EventTriggerTypes.LIST.getListID(), triggerType, true);
    }

    private static IDName validateErrorHandlingRule(IDName errorHandlingRule) throws MetaDataException, AdminException {
        return validateListItemReference(PropertyID.ID_ERROR_HANDLING_RULE, EventErrorHandlingRules.LIST.getListID(), errorHandlingRule, true);
    }

    /**
     * An event mask must be a node in the given library with the given object type; required.
     */
    private static IDName validateEvent(IDName eventMask) throws MetaDataException, AdminException {
        return validateNodeReference(PropertyID.ID_EVENT_MASK, 2000011630, new int[]{264}, eventMask, true);
    }

    /**
     * Validates only element 0 and writes the result back into the same array, which is returned.
     * A null or empty array sends null to the single-value check and is returned unchanged.
     */
    private static IDName[] validateEvent(IDName[] eventMasks) throws MetaDataException, AdminException {
        IDName eventMask = null;
        if (eventMasks != null && eventMasks.length > 0) {
            eventMask = eventMasks[0];
        }
        IDName eventMask2 = validateEvent(eventMask);
        if (eventMasks != null && eventMasks.length > 0) {
            eventMasks[0] = eventMask2;
        }
        return eventMasks;
    }

    /**
     * A handler mask may be a node of any object type that SOAEventHandlerMaskLibrary reports; the
     * empty int array adds no further restriction.
     */
    private static IDName validateEventHandler(IDName eventMask) throws MetaDataException, AdminException {
        return validateNodeReference(PropertyID.ID_EVENT_HANDLER_MASK, SOAEventHandlerMaskLibrary.getObjectTypeIDs(), new int[0], eventMask, true);
    }

    /**
     * Same pattern as the event-mask array version: only element 0 is validated and replaced in
     * place.
     */
    private static IDName[] validateEventHandler(IDName[] eventHandlerMasks) throws MetaDataException, AdminException {
        IDName eventHandlerMask = null;
        if (eventHandlerMasks != null && eventHandlerMasks.length > 0) {
            eventHandlerMask = eventHandlerMasks[0];
        }
        IDName eventHandlerMask2 = validateEventHandler(eventHandlerMask);
        if (eventHandlerMasks != null && eventHandlerMasks.length > 0) {
            eventHandlerMasks[0] = eventHandlerMask2;
        }
        return eventHandlerMasks;
    }

    /**
     * Order must pass the positive-integer check; with required true a missing value is rejected.
     */
    private static Integer validateOrder(Integer order, boolean required) throws MetaDataException, AdminException {
        return validatePositiveInteger(PropertyID.ID_ORDER, order, required);
    }

    /**
     * Parses the string and then checks the integer. Example: "12" gives 12 and returns "12"; "x"
     * fails to parse and invalidPropertyValue throws, so the conversion back to a string runs only
     * after a successful parse.
     */
    private static String validateOrder(String order, boolean required) throws MetaDataException, AdminException {
        Integer intOrder = null;
        try {
            intOrder = new Integer(order);
        } catch (Exception e) {
            invalidPropertyValue(PropertyID.ID_ORDER, order);
        }
        Integer intOrder2 = validateOrder(intOrder, required);
        return intOrder2.toString();
    }

    /**
     * Asynchronous subscribers have no order: null, "" and "0" are accepted and normalised to "",
     * while any other text such as "3" is rejected through invalidPropertyValue.
     */
    private static String validateOrderForAsynchronous(String order) throws MetaDataException, AdminException {
        if (order != null && !"".equals(order) && !"0".equals(order)) {
            invalidPropertyValue(PropertyID.ID_ORDER, order);
            return null;
        }
        return "";
    }

    /**
     * In asynchronous mode only a rule whose ID equals IDName.DEFAULT_ID is accepted and returned
     * as is; any other ID is reported through invalidPropertyValue.
     */
    private static IDName validateErrorHandlingRuleForAsynchronous(IDName errorHandlingRule) throws MetaDataException, AdminException {
        if (errorHandlingRule != null && errorHandlingRule.getID() == IDName.DEFAULT_ID) {
            return errorHandlingRule;
        }
        invalidPropertyValue(PropertyID.ID_ERROR_HANDLING_RULE, new Integer(errorHandlingRule.getID()));
        return null;
    }

    /**
     * Always throws. The message carries the property's display name and value.toString(), so
     * value must be non-null.
     */
    private static void invalidPropertyValue(PropertyID propertyID, Object value) throws AdminException {
        throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_VALUE_INVALID, getPropertyNameForMessages(propertyID), value.toString());
    }

    /**
     * Compares element 0 of the event node's 437 assignment with the list item for the
     * subscriber's event type. The list lookup also supplies the display value used in the
     * mismatch message.
     */
    private static void checkCompatibilityBetweenEventAndEventType(IDName eventID, IDName eventTypeID) throws AdminException {
        ADNode event = ADictionary.getInstance().getNodeByID(eventID.getID());
        IDName eventEventType = event.getAssignObj(437).getAssignIDName()[0];
        IDName eventType = ADictionary.getList(EventTypes.LIST.getListID()).getListItemByID(eventTypeID.getID()).toIDName();
        if (eventEventType.getID() != eventType.getID()) {
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_SUSBCRIBER_EVENT_TYPE_DOES_NOT_MATCH_EVENT_EVENT_TYPE, eventType.getValue(), event.getName(), eventEventType.getValue());
        }
    }

    /**
     * An event without an object type is treated as an empty IDName, and the subscriber's object
     * type is looked up in list 728 only when its ID isn't -1. The IDs are then compared, and a
     * mismatch reports both values, using "" when the subscriber has none.
     */
    private static void checkCompatibilityBetweenEventAndObjectType(IDName subscriberEventID, IDName subscriberObjectTypeIDName) throws AdminException {
        ADNode event = ADictionary.getInstance().getNodeByID(subscriberEventID.getID());
        IDName eventObjectType = event.getPropRefValue(53);
        if (eventObjectType == null) {
            eventObjectType = new IDName();
        }
        IDName subscriberObjectType = null;
        int subscriberObjectTypeID = subscriberObjectTypeIDName.getID();
        if (subscriberObjectTypeID != -1) {
            subscriberObjectType = ADictionary.getList(728).getListItemByID(subscriberObjectTypeID).toIDName();
        }
        if (eventObjectType.getID() != subscriberObjectTypeID) {
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_SUSBCRIBER_OBJECT_TYPE_DOES_NOT_MATCH_EVENT_OBJECT_TYPE, subscriberObjectType != null ? subscriberObjectType.getValue() : "", event.getName(), eventObjectType.getValue());
        }
    }

    /**
     * The handler mask's own handler type must equal the subscriber's handler type, which is
     * looked up in the handler-type list for the message text.
     */
    private static void checkCompatibilityBetweenEventHandlerAndEventHandlerType(IDName eventHandlerID, IDName eventHandlerTypeID) throws AdminException {
        ADNode eventHandler = ADictionary.getInstance().getNodeByID(eventHandlerID.getID());
        IDName eventEventHandlerType = eventHandler.getPropRefValue(PropertyID.ID_HANDLER_TYPE);
        IDName eventHandlerType = ADictionary.getList(EventHandlerTypes.LIST.getListID()).getListItemByID(eventHandlerTypeID.getID()).toIDName();
        if (eventEventHandlerType.getID() != eventHandlerType.getID()) {
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_SUSBCRIBER_EVENT_HANDLER_TYPE_DOES_NOT_MATCH_EVENT_HANDLER_EVENT_HANDLER_TYPE, eventHandlerType.getValue(), eventHandler.getName(), eventEventHandlerType.getValue());
        }
    }

    /**
     * Casts both nodes to their business-logic interfaces and leaves the rule to the event, which
     * throws when the handler is unsuitable.
     */
    private static void checkCompatibilityBetweenEventAndEventHandler(IDName eventID, IDName eventHandlerID) throws AdminException {
        IEventBusLogic event = (IEventBusLogic) ADictionary.getInstance().getNodeByID(eventID.getID());
        IEventHandlerBusLogic eventHandler = (IEventHandlerBusLogic) ADictionary.getInstance().getNodeByID(eventHandlerID.getID());
        event.checkCompatibleWithEventHandler(eventHandler);
    }

    /**
     * Asks the trigger type to filter a one-element array holding the mode; a null or empty result
     * means the mode isn't supported. The list lookups run only on failure, to build the message.
     */
    private static void checkCompatibilityBetweenTriggerTypeAndExecutionMode(IDName triggerTypeID, IDName executionModeID) throws AdminException {
        EventTriggerTypes.EventTriggerType triggerType = EventTriggerTypes.getEventTriggerType(triggerTypeID);
        EventExecutionModes.EventExecutionMode executionMode = EventExecutionModes.getEventExecutionMode(executionModeID);
        EventExecutionModes.EventExecutionMode[] supportedExecutionModes = triggerType.getSupportedExecutionModes(new EventExecutionModes.EventExecutionMode[]{executionMode});
        if (supportedExecutionModes == null || supportedExecutionModes.length <= 0) {
            IDName triggerTypeIDName = ADictionary.getList(EventTriggerTypes.LIST.getListID()).getListItemByID(triggerTypeID.getID()).toIDName();
            IDName executionModeIDName = ADictionary.getList(EventExecutionModes.LIST.getListID()).getListItemByID(executionModeID.getID()).toIDName();
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EXECUTION_MODE, triggerTypeIDName.getValue(), executionModeIDName.getValue());
        }
    }

    /**
     * The event's type comes from element 0 of its 437 assignment. The event type then filters the
     * single trigger type, and an empty result rejects the pair.
     */
    private static void checkCompatibilityBetweenTriggerTypeAndEvent(IDName triggerTypeID, IDName eventID) throws AdminException {
        EventTriggerTypes.EventTriggerType triggerType = EventTriggerTypes.getEventTriggerType(triggerTypeID);
        ADNode event = ADictionary.getInstance().getNodeByID(eventID.getID());
        IDName eventTypeID = event.getAssignObj(437).getAssignIDName()[0];
        EventTypes.EventType eventType = EventTypes.getEventType(eventTypeID);
        EventTriggerTypes.EventTriggerType[] supportedTriggerTypes = eventType.getSupportedTriggerTypes(new EventTriggerTypes.EventTriggerType[]{triggerType});
        if (supportedTriggerTypes == null || supportedTriggerTypes.length <= 0) {
            IDName triggerTypeIDName = ADictionary.getList(EventTriggerTypes.LIST.getListID()).getListItemByID(triggerTypeID.getID()).toIDName();
            IDName eventTypeIDName = ADictionary.getList(EventTypes.LIST.getListID()).getListItemByID(eventTypeID.getID()).toIDName();
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EVENT, triggerTypeIDName.getValue(), eventID.getValue(), eventTypeIDName.getValue());
        }
    }

    /**
     * The handler's type comes from its 876 property, and that type must support the trigger type
     * by the same single-element filtering.
     */
    private static void checkCompatibilityBetweenTriggerTypeAndEventHandler(IDName triggerTypeID, IDName eventHandlerID) throws AdminException {
        EventTriggerTypes.EventTriggerType triggerType = EventTriggerTypes.getEventTriggerType(triggerTypeID);
        ADNode eventHandler = ADictionary.getInstance().getNodeByID(eventHandlerID.getID());
        IDName eventHandlerTypeID = eventHandler.getPropRefValue(876);
        EventHandlerTypes.EventHandlerType eventHandlerType = EventHandlerTypes.getEventHandlerType(eventHandlerTypeID);
        EventTriggerTypes.EventTriggerType[] supportedTriggerTypes = eventHandlerType.getSupportedTriggerTypes(new EventTriggerTypes.EventTriggerType[]{triggerType});
        if (supportedTriggerTypes == null || supportedTriggerTypes.length <= 0) {
            IDName triggerTypeIDName = ADictionary.getList(EventTriggerTypes.LIST.getListID()).getListItemByID(triggerTypeID.getID()).toIDName();
            IDName eventHandlerTypeIDName = ADictionary.getList(EventHandlerTypes.LIST.getListID()).getListItemByID(eventHandlerTypeID.getID()).toIDName();
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EVENT_HANDLER, triggerTypeIDName.getValue(), eventHandlerID.getValue(), eventHandlerTypeIDName.getValue());
        }
    }

    /**
     * The handler's type must support the execution mode. This check is run on create and update
     * alike, so a mode change that the handler type can't run fails here.
     */
    private static void checkCompatibilityBetweenExecutionModeAndEventHandler(IDName executionModeID, IDName eventHandlerID) throws AdminException {
        EventExecutionModes.EventExecutionMode executionMode = EventExecutionModes.getEventExecutionMode(executionModeID);
        ADNode eventHandler = ADictionary.getInstance().getNodeByID(eventHandlerID.getID());
        IDName eventHandlerTypeID = eventHandler.getPropRefValue(876);
        EventHandlerTypes.EventHandlerType eventHandlerType = EventHandlerTypes.getEventHandlerType(eventHandlerTypeID);
        EventExecutionModes.EventExecutionMode[] supportedExecutionModes = eventHandlerType.getSupportedExecutionModes(new EventExecutionModes.EventExecutionMode[]{executionMode});
        if (supportedExecutionModes == null || supportedExecutionModes.length <= 0) {
            IDName executionModeIDName = ADictionary.getList(EventExecutionModes.LIST.getListID()).getListItemByID(executionModeID.getID()).toIDName();
            IDName eventHandlerTypeIDName = ADictionary.getList(EventHandlerTypes.LIST.getListID()).getListItemByID(eventHandlerTypeID.getID()).toIDName();
            throw new AdminException(20274, PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_EXECUTION_MODE_AND_EVENT_HANDLER, executionModeIDName.getValue(), eventHandlerID.getValue(), eventHandlerTypeIDName.getValue());
        }
    }

    /**
     * Chooses the asynchronous or synchronous VO class from the stored execution mode, and falls
     * back to the base builder when the node has no mode property. The two mask assignments are
     * added as multi-value properties because they are not plain properties.
     */
    @Override
    public AbstractNode buildBaseNode() throws MetaDataException {
        ADProperty executionModeProperty = getProperty(PropertyID.ID_EXECUTION_MODE.getId());
        if (executionModeProperty == null) {
            return super.buildBaseNode();
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of SOASubscriberMask for Node: " + getName() + " , node type: " + getObjType());
        }
        AbstractNode baseNode = null;
        int executionMode = executionModeProperty.getIntValue();
        // Any mode other than the two handled ones throws, so a VO is only built for a known mode.
        if (executionMode == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
            baseNode = new SOAAsynchronousSubscriberMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
        } else if (executionMode == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
            baseNode = new SOASynchronousSubscriberMaskVO(getAdminID(), getName(), getAPIName(), getObjType());
        } else {
            throw new AdminException(20275, PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_SUBSCRIBER_EXECUTION_MODE, getName(), String.valueOf(executionMode));
        }
        baseNode.setIsEditable(isObjectModifiable());
        baseNode.getProperties(-12345L);
        baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_EVENT_MASK.getId()));
        baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_EVENT_HANDLER_MASK.getId()));
        // The description is copied from the built property set onto the VO when the node has one.
        if (executionMode == EventExecutionModes.ASYNCHRONOUS.getEntryID() || executionMode == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
            IProperty descriptionProperty = baseNode.getProperty(-12345L, PropertyID.ID_DESCRIPTION);
            if (descriptionProperty != null) {
                baseNode.setDescription(descriptionProperty.getValue().getValue());
            }
            return baseNode;
        }
        throw new AdminException(20275, PCMessagesI18N.APDM_ADMIN_UNHANDLED_EVENT_SUBSCRIBER_EXECUTION_MODE, getName(), String.valueOf(executionMode));
    }

    /**
     * Builds the list row from stored values. A missing or negative object type or error rule
     * becomes an IDName with an empty name, and order is "" unless it is a non-negative integer;
     * example: order -1 is shown as "". The last argument lets the row edit the enabled flag only
     * when that property isn't read-only.
     */
    @Override
    public AdminObjectInfo buildListView(int langID) throws MetaDataException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of AdminObjectInfo for Node: " + getName() + " , node type: " + getObjType());
        }
        boolean LICENSED = true;
        ADProperty enableProperty = getProperty(40);
        // Element 0 of each mask assignment is shown, matching the single-mask use elsewhere.
        IDName eventMask = getAssignObj(879).getAssignIDName()[0];
        IDName eventType = getPropValueAsIDName(PropertyID.ID_EVENT_TYPE);
        IDName objectType = getPropValueAsIDName(PropertyID.ID_OBJECTTYPE);
        if (objectType == null || objectType.getID() < 0) {
            objectType = new IDName("");
        }
        IDName eventHandlerMask = getAssignObj(878).getAssignIDName()[0];
        IDName eventHandlerType = getPropValueAsIDName(PropertyID.ID_HANDLER_TYPE);
        IDName executionMode = getPropValueAsIDName(PropertyID.ID_EXECUTION_MODE);
        IDName triggerType = getPropValueAsIDName(PropertyID.ID_TRIGGER_TYPE);
        IDName errorHandlingRule = getPropValueAsIDName(PropertyID.ID_ERROR_HANDLING_RULE);
        if (errorHandlingRule == null || errorHandlingRule.getID() < 0) {
            errorHandlingRule = new IDName("");
        }
        String order = "";
        Integer orderAsInteger = getPropIntegerValue(PropertyID.ID_ORDER);
        if (orderAsInteger != null && orderAsInteger.intValue() >= 0) {
            order = orderAsInteger.toString();
        }
        return new EventSubscriberListViewVO(getAdminID(), getName(), getAPIName(), getPropValue(38), eventMask, eventType, objectType, eventHandlerMask, eventHandlerType, executionMode, triggerType, errorHandlingRule, order, isEnabled(), true, isObjectModifiable(), !enableProperty.isReadOnly());
    }

    /**
     * Always rebuilds the cache entry for this subscriber's first event mask, but rebuilds the
     * event-type entry only if that type is already cached. Non-Admin MetaDataException is
     * wrapped.
     */
    public void indexEventSubscribers() throws AdminException {
        try {
            indexEventSubscribersByEvent();
            indexEventSubscribersByEventTypeIfAlreadyIndexed();
        } catch (AdminException e) {
            throw e;
        } catch (MetaDataException e2) {
            throw new AdminException(e2);
        }
    }

    /**
     * After creation both cache entries are refreshed only if already cached; a key that isn't
     * cached is built on its first lookup and will include the new subscriber then.
     */
    @Override
    public void postCreate() throws AdminException {
        try {
            indexEventSubscribersIfAlreadyIndexed();
            indexEventSubscribersByEventTypeIfAlreadyIndexed();
        } catch (AdminException e) {
            throw e;
        } catch (MetaDataException e2) {
            throw new AdminException(e2);
        }
    }

    /**
     * First reindexes the event type and event mask that validateObject recorded as replaced, so
     * their cached lists drop this subscriber. The old mask also gets a change event. Then
     * indexEventSubscribers refreshes the current mask and type. Each field is cleared only after
     * its reindex succeeds.
     */
    @Override
    public void postUpdate() throws AdminException {
        if (this.m_saveEventType != null) {
            try {
                indexEventSubscribersByEventType(this.m_saveEventType.getID());
                this.m_saveEventType = null;
            } catch (AdminException e) {
                throw e;
            } catch (MetaDataException e2) {
                throw new AdminException(e2);
            }
        }
        if (this.m_saveEventMask != null) {
            try {
                indexEventSubscribersByEvent(this.m_saveEventMask.getID());
                ADNode saveEventMask = ADictionary.getInstance().getNodeByID(this.m_saveEventMask.getID());
                AdminEvent event = new AdminEvent(10, saveEventMask.getAdminID());
                BaseSendEvent.sendEvent(event);
                this.m_saveEventMask = null;
            } catch (AdminException e3) {
                throw e3;
            } catch (MetaDataException e4) {
                throw new AdminException(e4);
            }
        }
        indexEventSubscribers();
    }

    /**
     * Rebuilds the entries for the masks and type this instance still holds, so the deleted
     * subscriber leaves the cached lists.
     */
    @Override
    public void postDelete() throws AdminException {
        indexEventSubscribers();
    }

    // Cached subscriber lists, keyed by event type ID
    private static final Map<Integer, ADNodeList> s_eventSubscriberIndexByEventType = new HashMap<>(100);
    // Cached subscriber lists, keyed by event ID
    private static final Map<Integer, ADNodeList> s_eventSubscriberIndexByEvent = new HashMap<>(2000);

    private ADNodeList indexEventSubscribersIfAlreadyIndexed() throws AdminException, MetaDataException {
        return indexEventSubscribersByEventIfAlreadyIndexed();
    }

    /**
     * Looks up each event ID in the cache, building missing entries on demand, and concatenates
     * the lists in the order of eventIDs into a fresh list, so the cached lists themselves are not
     * modified.
     */
    private static ADNodeList getEventSubscribersByEvent(int[] eventIDs) throws AdminException, MetaDataException {
        ADNodeList allEventSubscribers = ADNodeList.newList();
        for (int i = 0; i < eventIDs.length; i++) {
            ADNodeList eventSubscribers = s_eventSubscriberIndexByEvent.get(new Integer(eventIDs[i]));
            if (eventSubscribers == null) {
                eventSubscribers = indexEventSubscribersByEvent(eventIDs[i]);
            }
            if (eventSubscribers != null) {
                allEventSubscribers.addAll(eventSubscribers);
            }
        }
        return allEventSubscribers;
    }

    /**
     * Both instance variants use element 0 of the event-mask assignment; the first rebuilds only
     * when cached, the second always rebuilds.
     */
    private ADNodeList indexEventSubscribersByEventIfAlreadyIndexed() throws AdminException, MetaDataException {
        IDName[] eventMasks = getAssignObj(879).getAssignIDName();
        IDName eventMask = eventMasks[0];
        return indexEventSubscribersByEventIfAlreadyIndexed(eventMask.getID());
    }

    private ADNodeList indexEventSubscribersByEvent() throws AdminException, MetaDataException {
        IDName[] eventMasks = getAssignObj(879).getAssignIDName();
        IDName eventMask = eventMasks[0];
        return indexEventSubscribersByEvent(eventMask.getID());
    }

    /**
     * Both public-facing wrappers lead to one synchronized method, and the flag decides whether an
     * uncached event may be built.
     */
    private static ADNodeList indexEventSubscribersByEventIfAlreadyIndexed(int eventID) throws AdminException, MetaDataException {
        return indexEventSubscribersByEvent(eventID, true);
    }

    public static ADNodeList indexEventSubscribersByEvent(int eventID) throws AdminException, MetaDataException {
        return indexEventSubscribersByEvent(eventID, false);
    }

    /**
     * Holds the class lock so that updates to the per-event map don't interleave. With the
     * only-if-cached flag, a missing entry returns null without work. Otherwise the where-used
     * list is fetched again and stored, and a null is replaced by the immutable empty list so that
     * a later lookup sees the key as cached rather than missing.
     */
    private static synchronized ADNodeList indexEventSubscribersByEvent(int eventID, boolean indexOnlyIfAlreadyIndexed) throws AdminException, MetaDataException {
        ADNodeList eventSubscribers = s_eventSubscriberIndexByEvent.get(new Integer(eventID));
        if (eventSubscribers == null && indexOnlyIfAlreadyIndexed) {
            return null;
        }
        ADNodeList subscriberEventMaskWhereUsedList = SOAEventMask.getEventMaskWhereUsedAsADNodeList(eventID);
        if (subscriberEventMaskWhereUsedList == null) {
            subscriberEventMaskWhereUsedList = ADNodeList.IMMUTABLE_EMPTY_LIST;
        }
        s_eventSubscriberIndexByEvent.put(new Integer(eventID), subscriberEventMaskWhereUsedList);
        return subscriberEventMaskWhereUsedList;
    }

    /**
     * Returns the cached per-type list or builds it; the build never returns null, so callers get
     * at least an empty list.
     */
    private static ADNodeList getEventSubscribersByEventType(int eventTypeID) throws AdminException, MetaDataException {
        ADNodeList eventSubscribers = s_eventSubscriberIndexByEventType.get(new Integer(eventTypeID));
        if (eventSubscribers == null) {
            eventSubscribers = indexEventSubscribersByEventType(eventTypeID);
        }
        return eventSubscribers;
    }

    /**
     * Both instance variants read this node's stored event type; the first refreshes only a cached
     * entry.
     */
    private ADNodeList indexEventSubscribersByEventTypeIfAlreadyIndexed() throws AdminException, MetaDataException {
        IDName eventType = getPropRefValue(PropertyID.ID_EVENT_TYPE);
        return indexEventSubscribersByEventTypeIfAlreadyIndexed(eventType.getID());
    }

    private ADNodeList indexEventSubscribersByEventType() throws AdminException, MetaDataException {
        IDName eventType = getPropRefValue(PropertyID.ID_EVENT_TYPE);
        return indexEventSubscribersByEventType(eventType.getID());
    }

    private static ADNodeList indexEventSubscribersByEventTypeIfAlreadyIndexed(int eventTypeID) throws AdminException, MetaDataException {
        return indexEventSubscribersByEventType(eventTypeID, true);
    }

    private static ADNodeList indexEventSubscribersByEventType(int eventTypeID) throws AdminException, MetaDataException {
        return indexEventSubscribersByEventType(eventTypeID, false);
    }

    /**
     * Builds the per-type list in two steps: find the event masks that use the type, then collect
     * the subscribers of each mask into one new list. Example: type 42 used by masks A and B, with
     * subscribers [s1] and [s2, s3], gives [s1, s2, s3]. Under the class lock, this is stored even
     * when empty, and a missing entry with the only-if-cached flag returns null.
     */
    private static synchronized ADNodeList indexEventSubscribersByEventType(int eventTypeID, boolean indexOnlyIfAlreadyIndexed) throws AdminException, MetaDataException {
        ADNodeList eventSubscribers = s_eventSubscriberIndexByEventType.get(new Integer(eventTypeID));
        if (eventSubscribers == null && indexOnlyIfAlreadyIndexed) {
            return null;
        }
        ADNodeList eventMaskEventTypeWhereUsedList = SOAEventType.getEventTypeWhereUsedAsADNodeList(eventTypeID);
        if (eventMaskEventTypeWhereUsedList == null) {
            eventMaskEventTypeWhereUsedList = ADNodeList.IMMUTABLE_EMPTY_LIST;
        }
        ADNodeList subscriberEventTypeWhereUsedList = ADNodeList.newList();
        for (int i = 0; i < eventMaskEventTypeWhereUsedList.size(); i++) {
            ADNode eventMask = eventMaskEventTypeWhereUsedList.get(i);
            ADNodeList eventMaskWhereUsedList = SOAEventMask.getEventMaskWhereUsedAsADNodeList(eventMask.getID());
            if (eventMaskWhereUsedList != null) {
                subscriberEventTypeWhereUsedList.addAll(eventMaskWhereUsedList);
            }
        }
        s_eventSubscriberIndexByEventType.put(new Integer(eventTypeID), subscriberEventTypeWhereUsedList);
        return subscriberEventTypeWhereUsedList;
    }

    /**
     * Adds subscriberID to the event mask's 888 assignment without logging an admin transaction,
     * and returns the mask reloaded if it changed. The mask's admin ID is read before the try
     * block so that the finally block can use it.
     */
    private static SOAEventMask addSubscriberToEvent(IDName eventID, int subscriberID) throws AdminException {
        IClientContext clientContext = ThreadContext.getClientContext();
        // Logging is switched off only for this internal edit; the previous setting is restored in
        // the finally block even if the edit fails.
        boolean saveLogAdminTransaction = clientContext.logAdminTransaction();
        clientContext.setLogAdminTransaction(false);
        SOAEventMask eventMask = (SOAEventMask) ADictionary.findNodeByID(eventID.getID());
        AdminID eventMaskAdminID = eventMask.getAdminID();
        try {
            IDName[] eventSubscribers = eventMask.getAssignIDName(888);
            if (eventSubscribers == null) {
                eventSubscribers = new IDName[0];
            }
            boolean subscriberInList = false;
            // The membership scan makes the call idempotent: a subscriber already listed causes no
            // write, version bump or reload.
            for (int i = 0; i < eventSubscribers.length; i++) {
                if (eventSubscribers[i].getID() == subscriberID) {
                    subscriberInList = true;
                    break;
                }
            }
            if (!subscriberInList) {
                // Copies the old entries and appends the new one. Example: [5, 9] with subscriber
                // 7 becomes [5, 9, 7].
                IDName[] updatedEventSubscribers = new IDName[eventSubscribers.length + 1];
                for (int i = 0; i < eventSubscribers.length; i++) {
                    updatedEventSubscribers[i] = eventSubscribers[i];
                }
                updatedEventSubscribers[updatedEventSubscribers.length - 1] = new IDName(subscriberID);
                eventMask.setPropValue(clientContext, 888, updatedEventSubscribers);
                // Bumping the admin version and invalidating the mask before reloading makes the
                // returned node reflect the new list.
                ADictionary.getInstance().incAllAdminVersion();
                ADictionary.invalidateNode(eventMaskAdminID);
                eventMask = (SOAEventMask) ADictionary.findNodeByID(eventID.getID());
            }
            return eventMask;
        } finally {
            clientContext.setLogAdminTransaction(saveLogAdminTransaction);
            AdminEvent event = new AdminEvent(10, eventMaskAdminID);
            BaseSendEvent.sendEvent(event);
        }
    }

    /**
     * Removes this subscriber's own ID from the event mask's 888 assignment, with the same logging
     * switch, reload and always-sent change event as the add helper. Example: [5, 7, 9] for
     * subscriber 7 becomes [5, 9].
     */
    private SOAEventMask removeSubscriberFromEvent(IClientContext clientContext, IDName eventID) throws AdminException {
        boolean saveLogAdminTransaction = clientContext.logAdminTransaction();
        clientContext.setLogAdminTransaction(false);
        SOAEventMask eventMask = (SOAEventMask) ADictionary.findNodeByID(eventID.getID());
        AdminID eventMaskAdminID = eventMask.getAdminID();
        try {
            IDName[] eventSubscribers = eventMask.getAssignIDName(888);
            if (eventSubscribers == null) {
                eventSubscribers = new IDName[0];
            }
            boolean subscriberInList = false;
            for (int i = 0; i < eventSubscribers.length; i++) {
                if (eventSubscribers[i].getID() == getID()) {
                    subscriberInList = true;
                    break;
                }
            }
            if (subscriberInList) {
                IDName[] updatedEventSubscribers = new IDName[eventSubscribers.length - 1];
                int j = 0;
                for (int i = 0; i < eventSubscribers.length; i++) {
                    // The j bound keeps writes within the array, which is one entry shorter than
                    // the original; every entry with this ID is skipped.
                    if (eventSubscribers[i].getID() != getID() && j < updatedEventSubscribers.length) {
                        updatedEventSubscribers[j++] = eventSubscribers[i];
                    }
                }
                eventMask.setPropValue(clientContext, 888, updatedEventSubscribers);
                // Version bump, invalidation and reload happen only when the list was rewritten;
                // otherwise the mask found at the start is returned.
                ADictionary.getInstance().incAllAdminVersion();
                ADictionary.invalidateNode(eventMaskAdminID);
                eventMask = (SOAEventMask) ADictionary.findNodeByID(eventID.getID());
            }
            return eventMask;
        } finally {
            clientContext.setLogAdminTransaction(saveLogAdminTransaction);
            AdminEvent event = new AdminEvent(10, eventMaskAdminID);
            BaseSendEvent.sendEvent(event);
        }
    }
}
