/*
 * Keeps a fixed catalogue of event types, each with a numeric entry ID, an event mask category,
 * its supported trigger types and, for some, per-base-class action lists. The EventType
 * constructor puts each new instance into a static map keyed by its ID, so the public constants
 * built during class initialization can be found through getEventType and
 * getEventTypesByEventMaskCatetory. Private factory methods choose the category and then set the
 * duplicate-definition and workflow flags. The map field must stay declared above the constants,
 * because static fields initialize in text order and registration would otherwise meet a null map.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventMaskCategories.EventMaskCategory;
import com.jalvono.admin.client.value.list.EventTriggerTypes.EventTriggerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventTypes extends AdminNodeList {
    /**
     * Registry from entry ID to event type, filled only by the EventType constructor; a second
     * type created with the same ID would replace the first one here.
     */
    private static final Map<Integer,EventType> s_registeredEventTypes = new HashMap<Integer,EventType>(50);

    /**
     * Looks up by the ID carried in the IDName; a null argument throws NullPointerException before
     * the lookup, and an unregistered ID yields null.
     */
    public static EventType getEventType(IDName lookupEventType) {
        return getEventType(lookupEventType.getID());
    }

    /**
     * Boxes the primitive ID so the lookup uses the same Integer key type that the constructor
     * stores.
     */
    public static EventType getEventType(int lookupEventType) {
        return getEventType(new Integer(lookupEventType));
    }

    public static EventType getEventType(Integer lookupEventType) {
        return s_registeredEventTypes.get(lookupEventType);
    }

    /**
     * Scans the whole registry and collects every type whose category equals the given one. A null
     * category returns an empty list rather than null, and the order of the result follows the
     * HashMap, so it is not defined.
     */
    public static List getEventTypesByEventMaskCatetory(EventMaskCategory category) {
        final List<EventType> eventTypes = new ArrayList<EventType>();
        if (category != null) {
            final Iterator iEventTypeKeys = s_registeredEventTypes.keySet().iterator();
            while (iEventTypeKeys.hasNext()) {
                final Integer eventTypeKey = (Integer) iEventTypeKeys.next();
                final EventType eventType = s_registeredEventTypes.get(eventTypeKey);
                // Here equals is called on the stored category, whereas supportedByCategory calls
                // equals on the argument.
                if (eventType.getSupportedByCategory().equals(category)) {
                    eventTypes.add(eventType);
                }
            }
        }
        return eventTypes;
    }

    /**
     * One registry entry; instances come only from the private factory methods below, which set
     * the flags after the constructor has already registered the instance.
     */
    public static class EventType implements IListEntry {
        private final int m_entryID;
        private final EventMaskCategory m_supportedByCategory;
        private final EventTriggerType[] m_supportedTriggerTypes;
        private final BaseClassActionList[] m_actionLists;
        /**
         * These flags start false and change only through the private setters, which the factories
         * call during class initialization.
         */
        private boolean m_allowDuplicateDefinitions = false;
        private boolean m_supportsWorkflows = false;
        private boolean m_supportsAllWorkflows = false;

        /**
         * Cached hash; zero means it has not been computed yet.
         */
        private int m_hashCode;

        /**
         * Types without per-base-class actions get a null action list array, which makes both
         * getActionList methods return null.
         */
        private EventType(int entryID, EventMaskCategory supportedByCategory, EventTriggerType[] supportedExtensionPoints) {
            this(entryID, supportedByCategory, supportedExtensionPoints, (BaseClassActionList[])null);
        }

        private EventType(int entryID, EventMaskCategory supportedByCategory, EventTriggerType[] supportedExtensionPoints, BaseClassActionList[] actionLists) {
            m_entryID                   = entryID;
            m_supportedByCategory       = supportedByCategory;
            m_supportedTriggerTypes     = supportedExtensionPoints;
            m_actionLists               = actionLists;
            // Registration happens inside the constructor, so creating an EventType is enough to
            // make it findable by ID; it happens before any factory sets a flag on the same
            // object.
            s_registeredEventTypes.put(new Integer(m_entryID), this);
        }

        private void setAllowDuplicateDefinitions() {
            m_allowDuplicateDefinitions = true;
        }

        public IList getList() {
            return EventTypes.LIST;
        }

        public int getEntryID() {
            return m_entryID;
        }

        public boolean allowsDuplicateDefinitions() {
            return m_allowDuplicateDefinitions;
        }

        public EventMaskCategory getSupportedByCategory() {
            return m_supportedByCategory;
        }

        /**
         * Returns the stored array itself, the same one the factory passed in, such as
         * EventTriggerTypes.NAMED for CREATE_OBJECT.
         */
        public EventTriggerType[] getSupportedTriggerTypes() {
            return m_supportedTriggerTypes;
        }

        /**
         * Returns the intersection of the query with this type's triggers, ordered by this type's
         * own array. A null query gives null and an empty query gives an empty array. Each match
         * is added once per equal query element, so with supported {A, B} and query {B, A, B} the
         * result is {A, B, B}.
         */
        public EventTriggerType[] getSupportedTriggerTypes(EventTriggerType[] queryTriggerTypes) {
            if (queryTriggerTypes == null) {
                return null;
            }

            final List<EventTriggerType> supportedTriggerTypes = new ArrayList<EventTriggerType>();
            for (int i = 0; i < m_supportedTriggerTypes.length; i++) {
                for (int j = 0; j < queryTriggerTypes.length; j++) {
                    if (m_supportedTriggerTypes[i].equals(queryTriggerTypes[j])) {
                        supportedTriggerTypes.add(m_supportedTriggerTypes[i]);
                    }
                }
            }

            return supportedTriggerTypes.toArray(new EventTriggerType[supportedTriggerTypes.size()]);
        }

        /**
         * Each of these category checks delegates to supportedByCategory with one
         * EventMaskCategories constant.
         */
        public boolean isGeneralEventType() {
            return supportedByCategory(EventMaskCategories.GENERAL_EVENT);
        }

        public boolean isScheduledEventType() {
            return supportedByCategory(EventMaskCategories.SCHEDULED_EVENT);
        }

        public boolean isUpdateRelationshipEventType() {
            return supportedByCategory(EventMaskCategories.UPDATE_RELATIONSHIP_EVENT);
        }

        public boolean isObjectGeneralEventType() {
            return supportedByCategory(EventMaskCategories.OBJECT_GENERAL_EVENT);
        }

        public boolean isObjectActionEventType() {
            return supportedByCategory(EventMaskCategories.OBJECT_ACTION_EVENT);
        }

        public boolean isObjectUpdateTableEventType() {
            return supportedByCategory(EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT);
        }

        public boolean isWorkflowGeneralEventType() {
            return supportedByCategory(EventMaskCategories.WORKFLOW_GENERAL_EVENT);
        }

        public boolean isWorkflowActionEventType() {
            return supportedByCategory(EventMaskCategories.WORKFLOW_ACTION_EVENT);
        }

        public boolean isWorkflowChangeStatusEventType() {
            return supportedByCategory(EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT);
        }

        public boolean supportsWorkflows() {
            return m_supportsWorkflows;
        }

        /**
         * True only for types built by newWorkflowGeneralEventType or newWorkflowActionEventType;
         * CHANGE_STATUS_FOR_WORKFLOW supports workflows but returns false here.
         */
        public boolean supportsAllWorkflows() {
            return m_supportsAllWorkflows;
        }

        /**
         * Equality rests only on the entry ID; flags, category, triggers and action lists play no
         * part.
         */
        public boolean equals(Object aThat) {
            if (this == aThat) return true;
            if (!(aThat instanceof EventType)) return false;

            final EventType that = (EventType) aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        /**
         * Computed once and cached: Arrays.asList of a one-element array hashes to 31 + ID, so
         * CREATE_OBJECT (2000011551) caches 2000011582. A computed value of zero is recomputed on
         * each call and gives the same result.
         */
        public int hashCode() {
            if (m_hashCode == 0) m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
            return m_hashCode;
        }

        /**
         * The one field list shared by equals and hashCode keeps the two consistent; adding a
         * field here changes both.
         */
        private Object[] getSignificantFields() {
            return new Object[] {
                new Integer(m_entryID),
            };
        }

        /**
         * A null category gives false; otherwise the argument's equals decides against the stored
         * category.
         */
        public boolean supportedByCategory(EventMaskCategory eventTypeCategory) {
            if (eventTypeCategory == null)        return false;
            return eventTypeCategory.equals(m_supportedByCategory);
        }

        /**
         * Walks the action lists in array order and returns the first one that is either marked
         * for all valid base classes or matches baseClassID, so a catch-all entry hides any entry
         * after it. For DELETE_OBJECT, ID 16423 yields ObjectSoftDeleteActions.LIST and an
         * unlisted ID falls through to ObjectDeleteActions.LIST. For
         * CHANGE_STATUS_FOR_SOURCING_OBJECT an unlisted ID gives null, as does any type built
         * without action lists.
         */
        public IEventActionList getActionList(int baseClassID) {
            if (m_actionLists != null) {
                for (int i = 0; i < m_actionLists.length; i++) {
                    if (m_actionLists[i].isForAllValidBaseClasses()) {
                        return m_actionLists[i].getActionList();
                    } else if (m_actionLists[i].isBaseClass(baseClassID)) {
                        return m_actionLists[i].getActionList();
                    }
                }
            }
            return null;
        }

        /**
         * Passes a value that none of the action lists in this class uses, so only a catch-all
         * entry can answer: DELETE_OBJECT returns ObjectDeleteActions.LIST and
         * CHANGE_STATUS_FOR_SOURCING_OBJECT returns null.
         */
        public IEventActionList getActionList() {
            final int DONT_CARE = -9999;
            return getActionList(DONT_CARE);
        }

        private void setSupportsWorkflows() {
            m_supportsWorkflows = true;
        }

        private void setSupportsAllWorkflows() {
            m_supportsAllWorkflows = true;
        }
    }

    /**
     * Pairs one base class ID, or the catch-all marker, with the action list offered for that
     * class.
     */
    private static class BaseClassActionList implements Serializable {
        /**
         * A real base class ID equal to this sentinel would also be treated as the catch-all by
         * isForAllValidBaseClasses.
         */
        private static final int ALL_VALID_BASE_CLASSES = -918347;   // "magic number"

        private final int m_baseClassID;
        private final IEventActionList m_actionList;

        BaseClassActionList(int baseClassID, IEventActionList actionList) {
            m_baseClassID = baseClassID;
            m_actionList = actionList;
        }

        public boolean isForAllValidBaseClasses() {
            return m_baseClassID == ALL_VALID_BASE_CLASSES;
        }

        public boolean isBaseClass(int baseClassID) {
            return m_baseClassID == baseClassID;
        }

        public IEventActionList getActionList() {
            return m_actionList;
        }
    }

    /**
     * The single list instance that every EventType returns from getList.
     */
    public static final EventTypes LIST = new EventTypes(2000011550);

    /**
     * Constants are grouped by factory; each call registers its type in the map as a side effect,
     * so declaring a constant here is all it takes to make it findable by ID.
     */
    public static final EventType CREATE_OBJECT        = newObjectGeneralEventType(2000011551, EventTriggerTypes.NAMED);
    /**
     * Built with POST_ONLY triggers and flagged to allow duplicate definitions.
     */
    public static final EventType EXTEND_TOOLS_MENU    = newGeneralEventTypeAllowDuplicateDefinitions(2000011582);
    public static final EventType SAVE_AS_OBJECT       = newObjectGeneralEventType(2000011553, EventTriggerTypes.NAMED);
    public static final EventType UPDATE_TITLE_BLOCK   = newObjectGeneralEventType(2000011554, EventTriggerTypes.NAMED);
    public static final EventType TRANSFER_AUTHORITY   = newGeneralEventType(2000011567, EventTriggerTypes.NAMED);
    public static final EventType EXPORT_OBJECT        = newGeneralEventType(2000011556, EventTriggerTypes.NAMED);
    public static final EventType PRINT_OBJECT         = newObjectGeneralEventType(2000011557, EventTriggerTypes.NAMED);
    public static final EventType CHECK_OUT_FILES      = newObjectGeneralEventType(2000011559, EventTriggerTypes.NAMED);
    public static final EventType CHECK_IN_FILES       = newObjectGeneralEventType(2000011560, EventTriggerTypes.NAMED);
    public static final EventType CANCEL_CHECK_OUT_FILES =  newObjectGeneralEventType(2000011561, EventTriggerTypes.NAMED);
    public static final EventType GET_FILE             =  newObjectGeneralEventType(2000011562, EventTriggerTypes.NAMED);
    public static final EventType INCORPORATE_ITEM        = newObjectGeneralEventType(2000011563, EventTriggerTypes.NAMED);
    public static final EventType UNINCORPORATE_ITEM = newObjectGeneralEventType(2000011564, EventTriggerTypes.NAMED);
    public static final EventType PURGE_VERSION_FILES = newObjectGeneralEventType(2000011565, EventTriggerTypes.NAMED);
    public static final EventType COMPLIANCE_ROLLUP_ON_OBJECT  = newObjectGeneralEventType(2000011576, EventTriggerTypes.NAMED);
    public static final EventType VM_VALIDATE_MOB         = newObjectGeneralEventType(2000009575, EventTriggerTypes.NAMED);
    public static final EventType VM_VALIDATE_GRAPH       = newObjectGeneralEventType(2000009576, EventTriggerTypes.NAMED);
    public static final EventType VM_FULL_VALIDATE        = newObjectGeneralEventType(2000009577, EventTriggerTypes.NAMED);
    public static final EventType VM_UPDATE_GRAPH         = newObjectGeneralEventType(2000009578, EventTriggerTypes.NAMED);
    public static final EventType VM_DERIVE_MOB           = newObjectGeneralEventType(2000009579, EventTriggerTypes.NAMED);
    public static final EventType VM_CREATE_INSTANCE      = newObjectGeneralEventType(2000009580, EventTriggerTypes.NAMED);
    public static final EventType ARCHIVE_DECLARATION     = newObjectGeneralEventType(2000011577, EventTriggerTypes.NAMED);
    public static final EventType UNARCHIVE_DECLARATION   = newObjectGeneralEventType(2000011578, EventTriggerTypes.NAMED);
    public static final EventType FILES_MASS_UPDATE       = newObjectGeneralEventType(2000011579, EventTriggerTypes.NAMED);
    public static final EventType SEND_OBJECT             = newObjectGeneralEventType(2000011580, EventTriggerTypes.NAMED);
    /**
     * Object general type that allows duplicate definitions, with POST_ONLY triggers.
     */
    public static final EventType EXTEND_ACTIONS_MENU     = newObjectGeneralEventTypeAllowDuplicateDefinitions(2000011581, EventTriggerTypes.POST_ONLY);

    /**
     * These are the object event types that carry action lists, which getActionList chooses per
     * base class.
     */
    public static final EventType DELETE_OBJECT        = newObjectActionEventType(2000011552, EventTriggerTypes.NAMED, initDeleteActionList());
    public static final EventType CHANGE_STATUS_FOR_SOURCING_OBJECT = newObjectActionEventType(2000011583, EventTriggerTypes.NAMED, initChangeStatusForSourcingObjectActionList());

    public static final EventType UPDATE_TABLE         = newObjectUpdateTableEventType(2000011555, EventTriggerTypes.NAMED);

    /**
     * Scheduled types always allow duplicate definitions and use POST_ONLY triggers.
     */
    public static final EventType SCHEDULED_EVENT      = newScheduledEventType(2000011575);
    public static final EventType UPDATE_RELATIONSHIP  = newUpdateRelationshipEventType(2000011584, EventTriggerTypes.NAMED);

    /**
     * Workflow general types set both supportsWorkflows and supportsAllWorkflows.
     */
    public static final EventType APPROVE_FOR_WORKFLOW = newWorkflowGeneralEventType(2000011571, EventTriggerTypes.NAMED);
    public static final EventType REJECT_FOR_WORKFLOW  = newWorkflowGeneralEventType(2000011572, EventTriggerTypes.NAMED);
    public static final EventType COMMENT_FOR_WORKFLOW = newWorkflowGeneralEventType(2000011573, EventTriggerTypes.NAMED);
    public static final EventType PROMOTION_FAILURE_FOR_WORKFLOW  = newWorkflowGeneralEventType(2000011568, EventTriggerTypes.POST_ONLY);
    public static final EventType ESCALATION_FOR_WORKFLOW  = newWorkflowGeneralEventType(2000011569, EventTriggerTypes.POST_ONLY);
    public static final EventType REMINDER_FOR_WORKFLOW    = newWorkflowGeneralEventType(2000011570, EventTriggerTypes.POST_ONLY);

    public static final EventType AUDIT_FOR_WORKFLOW        = newWorkflowActionEventType(2000011574, EventTriggerTypes.POST_ONLY, initAuditActionList());
    public static final EventType CHANGE_APPROVERS_OR_OBSERVERS_FOR_WORKFLOW = newWorkflowActionEventType(2000011566, EventTriggerTypes.NAMED, initChangeApproversOrObserversForWorkflowActionList());

    /**
     * Supports workflows but not all workflows.
     */
    public static final EventType CHANGE_STATUS_FOR_WORKFLOW     = newWorkflowChangeStatusEventType(2000011558, EventTriggerTypes.NAMED);

    /**
     * Order matters: the three specific base classes come before the catch-all, otherwise
     * getActionList would return ObjectDeleteActions.LIST for every class. Two IDs share
     * ObjectSoftDeleteActions.LIST.
     */
    private static BaseClassActionList[] initDeleteActionList() {
        return new BaseClassActionList[] {
            new BaseClassActionList(16428, ObjectHardDeleteActions.LIST),
            new BaseClassActionList(16423, ObjectSoftDeleteActions.LIST),
            new BaseClassActionList(11595, ObjectSoftDeleteActions.LIST),
            new BaseClassActionList(BaseClassActionList.ALL_VALID_BASE_CLASSES, ObjectDeleteActions.LIST),
        };
    }

    /**
     * No catch-all entry, so getActionList returns null for any other base class ID.
     */
    private static BaseClassActionList[] initChangeStatusForSourcingObjectActionList() {
        return new BaseClassActionList[] {
            new BaseClassActionList(16428, RFQActions.LIST),
            new BaseClassActionList(16423, SourcingProjectActions.LIST),
        };
    }

    /**
     * A single catch-all entry, so every base class ID gets WorkflowAuditActions.LIST.
     */
    private static BaseClassActionList[] initAuditActionList() {
        return new BaseClassActionList[] {
            new BaseClassActionList(BaseClassActionList.ALL_VALID_BASE_CLASSES, WorkflowAuditActions.LIST),
        };
    }

    /**
     * The same catch-all shape as the audit list, so every base class ID gets this one action
     * list.
     */
    private static BaseClassActionList[] initChangeApproversOrObserversForWorkflowActionList() {
        return new BaseClassActionList[] {
            new BaseClassActionList(BaseClassActionList.ALL_VALID_BASE_CLASSES, WorkflowChangeApproversOrObserversActions.LIST),
        };
    }

    /**
     * Defaults the trigger types to EventTriggerTypes.POST_ONLY.
     */
    private static EventType newGeneralEventType(int entryID) {
        return newGeneralEventType(entryID, EventTriggerTypes.POST_ONLY);
    }

    private static EventType newGeneralEventType(int entryID, EventTriggerType[] supportedExtensionPoints) {
        return new EventType(entryID, EventMaskCategories.GENERAL_EVENT, supportedExtensionPoints);
    }

    /**
     * The flag is set after the constructor has registered the instance, so the map holds this
     * same flagged object.
     */
    private static EventType newGeneralEventTypeAllowDuplicateDefinitions(int entryID) {
        final EventType generalEventType = newGeneralEventType(entryID, EventTriggerTypes.POST_ONLY);
        generalEventType.setAllowDuplicateDefinitions();
        return generalEventType;
    }

    private static EventType newScheduledEventType(int entryID) {
        final EventType scheduledEventType = new EventType(entryID, EventMaskCategories.SCHEDULED_EVENT, EventTriggerTypes.POST_ONLY);
        scheduledEventType.setAllowDuplicateDefinitions();
        return scheduledEventType;
    }

    private static EventType newUpdateRelationshipEventType(int entryID, EventTriggerType[] supportedExtensionPoints) {
        return new EventType(entryID, EventMaskCategories.UPDATE_RELATIONSHIP_EVENT, supportedExtensionPoints);
    }

    private static EventType newObjectGeneralEventType(int entryID, EventTriggerType[] supportedExtensionPoints) {
        return new EventType(entryID, EventMaskCategories.OBJECT_GENERAL_EVENT, supportedExtensionPoints);
    }

    private static EventType newObjectGeneralEventTypeAllowDuplicateDefinitions(int entryID, EventTriggerType[] supportedExtensionPoints) {
        final EventType objectGeneralEventType = newObjectGeneralEventType(entryID, supportedExtensionPoints);
        objectGeneralEventType.setAllowDuplicateDefinitions();
        return objectGeneralEventType;
    }

    private static EventType newObjectActionEventType(int entryID, EventTriggerType[] supportedExtensionPoints, BaseClassActionList[] actionLists) {
        return new EventType(entryID, EventMaskCategories.OBJECT_ACTION_EVENT, supportedExtensionPoints, actionLists);
    }

    private static EventType newObjectUpdateTableEventType(int entryID, EventTriggerType[] supportedExtensionPoints) {
        return new EventType(entryID, EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT, supportedExtensionPoints);
    }

    /**
     * Both workflow flags are set here and in newWorkflowActionEventType, while
     * newWorkflowChangeStatusEventType sets only supportsWorkflows.
     */
    private static EventType newWorkflowGeneralEventType(int entryID, EventTriggerType[] supportedExtensionPoints) {
        final EventType eventType = new EventType(entryID, EventMaskCategories.WORKFLOW_GENERAL_EVENT, supportedExtensionPoints);
        eventType.setSupportsWorkflows();
        eventType.setSupportsAllWorkflows();
        return eventType;
    }

    private static EventType newWorkflowActionEventType(int entryID, EventTriggerType[] supportedExtensionPoints, BaseClassActionList[] actionLists) {
        final EventType eventType = new EventType(entryID, EventMaskCategories.WORKFLOW_ACTION_EVENT, supportedExtensionPoints, actionLists);
        eventType.setSupportsWorkflows();
        eventType.setSupportsAllWorkflows();
        return eventType;
    }

    private static EventType newWorkflowChangeStatusEventType(int entryID, EventTriggerType[] supportedExtensionPoints) {
        final EventType eventType = new EventType(entryID, EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT, supportedExtensionPoints);
        eventType.setSupportsWorkflows();
        return eventType;
    }

    /**
     * Private, so LIST is the only EventTypes instance.
     */
    private EventTypes(int listID) {
        super(listID);
    }
}
