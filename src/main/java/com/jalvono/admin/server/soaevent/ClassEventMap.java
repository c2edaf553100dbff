/*
 * Builds, once, a two-way index between agile classes and the SOA event types they support, plus a
 * per-event list of excluded classes, and answers lookups against it. getInstance creates the
 * single instance and fills it through initMaps, whose addMap overloads fan arrays of classes and
 * event types out into pairs written to both maps. Lookups by class union the event sets of every
 * class AgileClass.getAgileClasses returns for an ID, while lookups by event type read the reverse
 * map directly. The exception lists are read only by filterClassExceptions, which prunes a
 * caller's class tree and leaves the two maps untouched.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.value.AbstractClassInfo;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.client.value.list.EventTypes.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maintains a list of available event types for each agile class and handles
 * inheritance for us.
 *
 */
public class ClassEventMap
{

    /**
     * Static so that we only ever have a single instance.
     */
    private static ClassEventMap s_instance = null;

    /**
     * Synchronized so only one caller can create and fill the instance; initMaps finishes before
     * the instance is returned, so callers of this method see complete maps. The constructor is
     * private, so this is the only place an instance is made.
     */
    public static synchronized ClassEventMap getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new ClassEventMap();
            s_instance.initMaps();
        }
        return s_instance;
    }

    /**
     * Mapped to ROOT_CLASS_AGILE; through getSupportedByClassIDs, a root mapping makes the result
     * null rather than a list of IDs.
     */
    private static final EventType[] EVENTS_AVAILABLE_TO_ALL_CLASSES =
    { EventTypes.CREATE_OBJECT, EventTypes.UPDATE_TITLE_BLOCK,
            EventTypes.EXPORT_OBJECT, EventTypes.PRINT_OBJECT,
            EventTypes.SEND_OBJECT, EventTypes.EXTEND_ACTIONS_MENU,
            EventTypes.UPDATE_RELATIONSHIP };
    /**
     * Mapped to each class in AgileClass.ALL_BASE_CLASSES_WITH_ATTACHMENTS, with CLASS_ATO then
     * recorded as an exception for every one of these events.
     */
    private static final EventType[] EVENTS_AVAILABLE_TO_CLASSES_WITH_ATTACHMENTS =
    { EventTypes.CHECK_OUT_FILES, EventTypes.CHECK_IN_FILES,
            EventTypes.CANCEL_CHECK_OUT_FILES, EventTypes.GET_FILE };
    private static final EventType[] EVENTS_AVAILABLE_TO_WORKFLOW_CLASSES =
    { EventTypes.CHANGE_STATUS_FOR_WORKFLOW,
            EventTypes.CHANGE_APPROVERS_OR_OBSERVERS_FOR_WORKFLOW,
            EventTypes.PROMOTION_FAILURE_FOR_WORKFLOW,
            EventTypes.ESCALATION_FOR_WORKFLOW, EventTypes.REMINDER_FOR_WORKFLOW,
            EventTypes.APPROVE_FOR_WORKFLOW, EventTypes.REJECT_FOR_WORKFLOW,
            EventTypes.COMMENT_FOR_WORKFLOW, EventTypes.AUDIT_FOR_WORKFLOW };
    private static final EventType[] EVENTS_AVAILABLE_TO_ITEM_CLASSES =
    	{ EventTypes.INCORPORATE_ITEM, 
    	  EventTypes.UNINCORPORATE_ITEM };
    private static final EventType[] EVENTS_AVAILABLE_TO_FILE_FOLDER_CLASSES =
    	{ EventTypes.PURGE_VERSION_FILES, EventTypes.FILES_MASS_UPDATE };
    private static final EventType[] EVENTS_AVAILABLE_TO_USER_AND_USER_GROUP_CLASSES = 
    	{ EventTypes.TRANSFER_AUTHORITY };
    /**
     * Mapped to BASE_CLASS_ITEM, BASE_CLASS_MFR_PART, BASE_CLASS_PART_GROUP and
     * BASE_CLASS_MATERIAL_DECLARATION, with CLASS_SUPPLIER_DECLARATION recorded as an exception
     * for this event.
     */
    private static final EventType[] EVENTS_AVAILABLE_TO_COMPLIANCE_CLASSES = 
    	{ EventTypes.COMPLIANCE_ROLLUP_ON_OBJECT };
    private static final EventType[] EVENTS_AVAILABLE_TO_DECLARATION_CLASSES = 
    	{ EventTypes.ARCHIVE_DECLARATION, EventTypes.UNARCHIVE_DECLARATION };
    private static final EventType[] EVENTS_AVAILABLE_TO_PCM_CLASSES =
    	{ EventTypes.CHANGE_STATUS_FOR_SOURCING_OBJECT };
    private static final EventType[] EVENTS_AVAILABLE_FOR_VM =
    	{ EventTypes.VM_VALIDATE_MOB, EventTypes.VM_VALIDATE_GRAPH,
    	  EventTypes.VM_FULL_VALIDATE, EventTypes.VM_UPDATE_GRAPH,
    	  EventTypes.VM_DERIVE_MOB, EventTypes.VM_CREATE_INSTANCE };
    
    /**
     * Forward map, class to a HashSet of event types, with the reverse map below kept in step by
     * addMap; exceptions per event type are kept separately in an ArrayList, so a class excluded
     * twice appears twice there.
     */
    private final Map m_classEventTypeMap = new HashMap(100); // class -> event
    // types
    private final Map m_eventTypeClassMap = new HashMap(50); // event type ->
    // classes
    private final Map<EventType, Collection<AgileClass>> m_eventTypeClassExceptions =
            new HashMap<EventType, Collection<AgileClass>>(50); // event type ->
    // excluded classes

    private int m_hashCode; // cached

    private ClassEventMap()
    {
    }

    /**
     * Runs once from getInstance. Several classes receive more than one list; BASE_CLASS_ITEM, for
     * example, gets the item, compliance, declaration and VM lists, which merge into one set. An
     * exception never removes a mapping: SAVE_AS_OBJECT stays mapped to ROOT_CLASS_AGILE, and its
     * three excluded classes only matter to filterClassExceptions.
     */
    private void initMaps()
    {
        // Map a list of event types available to all business object classes.
        // By definition, all of them.
        addMap(AgileClass.ROOT_CLASS_AGILE, EVENTS_AVAILABLE_TO_ALL_CLASSES);
        // Map a list of event types available to all classes with
        // attachments
        addMap(AgileClass.ALL_BASE_CLASSES_WITH_ATTACHMENTS, EVENTS_AVAILABLE_TO_CLASSES_WITH_ATTACHMENTS);
        // Remove exception class from this list
        addEventTypeClassException(EVENTS_AVAILABLE_TO_CLASSES_WITH_ATTACHMENTS, AgileClass.CLASS_ATO);

        addMap(AgileClass.ROOT_CLASS_AGILE, EventTypes.SAVE_AS_OBJECT);
        // Remove exception classes from this list
        addEventTypeClassException(EventTypes.SAVE_AS_OBJECT, AgileClass.BASE_CLASS_DISCUSSION);
        addEventTypeClassException(EventTypes.SAVE_AS_OBJECT, AgileClass.BASE_CLASS_RFQ);
        addEventTypeClassException(EventTypes.SAVE_AS_OBJECT, AgileClass.BASE_CLASS_RFQ_RESPONSE);

        addMap(AgileClass.ROOT_CLASS_AGILE, EventTypes.DELETE_OBJECT);
        addEventTypeClassException(EventTypes.DELETE_OBJECT,  AgileClass.BASE_CLASS_RFQ_RESPONSE);

        addMap(AgileClass.ROOT_CLASS_AGILE, EventTypes.UPDATE_TABLE);
        // Remove exception class from this list
        addEventTypeClassException(EventTypes.UPDATE_TABLE, AgileClass.BASE_CLASS_REPORT);
        addEventTypeClassException(EventTypes.UPDATE_TABLE, AgileClass.CLASS_ATO);

        // Map a list of event types available to all
        // workflow-compatible classes
        addMap(AgileClass.ROUTABLE_BASE_CLASSES, EVENTS_AVAILABLE_TO_WORKFLOW_CLASSES);
        // Map a list of event types available to all Items
        addMap(AgileClass.BASE_CLASS_ITEM, EVENTS_AVAILABLE_TO_ITEM_CLASSES);
        // Map a list of event types available to all File Folders
        addMap(AgileClass.BASE_CLASS_FILE_FOLDER, EVENTS_AVAILABLE_TO_FILE_FOLDER_CLASSES);
        // Map a list of event types available to User and User Group classes. 
        addMap(AgileClass.BASE_CLASS_USER,EVENTS_AVAILABLE_TO_USER_AND_USER_GROUP_CLASSES);
        addMap(AgileClass.BASE_CLASS_USER_GROUP,EVENTS_AVAILABLE_TO_USER_AND_USER_GROUP_CLASSES);
        addMap(AgileClass.BASE_CLASS_ITEM, EVENTS_AVAILABLE_TO_COMPLIANCE_CLASSES); 
        addMap(AgileClass.BASE_CLASS_MFR_PART, EVENTS_AVAILABLE_TO_COMPLIANCE_CLASSES); 
        addMap(AgileClass.BASE_CLASS_PART_GROUP, EVENTS_AVAILABLE_TO_COMPLIANCE_CLASSES); 
        addMap(AgileClass.BASE_CLASS_MATERIAL_DECLARATION, EVENTS_AVAILABLE_TO_COMPLIANCE_CLASSES); 
        addEventTypeClassException(EVENTS_AVAILABLE_TO_COMPLIANCE_CLASSES,AgileClass.CLASS_SUPPLIER_DECLARATION); 

        addMap(AgileClass.BASE_CLASS_ITEM, EVENTS_AVAILABLE_TO_DECLARATION_CLASSES); 
        addMap(AgileClass.BASE_CLASS_MFR_PART, EVENTS_AVAILABLE_TO_DECLARATION_CLASSES); 

        addMap(AgileClass.BASE_CLASS_RFQ, EVENTS_AVAILABLE_TO_PCM_CLASSES); 
        addMap(AgileClass.BASE_CLASS_SOURCING_PROJECT, EVENTS_AVAILABLE_TO_PCM_CLASSES); 
        // Map a list of event types available to all
        // VM-compatible classes 
        addMap(AgileClass.BASE_CLASS_ITEM, EVENTS_AVAILABLE_FOR_VM);

    }

    /**
     * The three addMap overloads nest as classes times event types, so two classes and four events
     * produce eight pairs, each written into both maps.
     */
    private void addMap(AgileClass[] agileClasses, EventType[] eventTypes)
    {
        for (int i = 0; i < agileClasses.length; i++)
            addMap(agileClasses[i], eventTypes);
    }

    private void addMap(AgileClass agileClass, EventType[] eventTypes)
    {
        for (int i = 0; i < eventTypes.length; i++)
            addMap(agileClass, eventTypes[i]);
    }

    private void addMap(AgileClass agileClass, EventType eventType)
    {
        // Every pair is written in both directions so that lookups by class and by event type
        // agree.
        map(m_classEventTypeMap, agileClass, eventType);
        map(m_eventTypeClassMap, eventType, agileClass);
    }

    /**
     * Creates the value set the first time a key is seen; later adds go into that same HashSet, so
     * a repeated pair is kept once.
     */
    private void map(Map map, Object keyObject, Object mappedObject)
    {
        Collection mappedObjectList = (Collection) map.get(keyObject);
        if (mappedObjectList == null)
        {
            mappedObjectList = new HashSet(20);
            map.put(keyObject, mappedObjectList);
        }
        mappedObjectList.add(mappedObject);
    }

    private void addEventTypeClassException(EventType[] eventTypes, AgileClass agileClass)
    {
        for (int i = 0; i < eventTypes.length; i++)
            addEventTypeClassException(eventTypes[i], agileClass);
    }
    /**
     * Unlike map(), appends to an ArrayList with no duplicate check.
     */
    private void addEventTypeClassException(EventType eventType, AgileClass agileClass)
    {
        Collection<AgileClass> eventTypeClassExceptions = m_eventTypeClassExceptions.get(eventType);
        if (eventTypeClassExceptions == null)
        {
            eventTypeClassExceptions = new ArrayList<AgileClass>(20);
            m_eventTypeClassExceptions.put(eventType, eventTypeClassExceptions);
        }
        eventTypeClassExceptions.add(agileClass);

    }

    /**
     * Delegates by entry ID, so the result covers every class AgileClass.getAgileClasses returns
     * for that ID, not only the class given.
     */
    public Collection getSupportedEventTypes(AgileClass agileClass) throws AdminException
    {
        return getSupportedEventTypes(agileClass.getEntryID());
    }

    /**
     * Returns a new HashSet on each call, never null; classes with no mapping add nothing, so an
     * ID whose classes are all unmapped yields an empty set. Exception lists are not applied here.
     */
    public Collection getSupportedEventTypes(int classID) throws AdminException
    {
        AgileClass[] agileClasses = AgileClass.getAgileClasses(classID);
        Collection supportedEventTypes = new HashSet(30);
        for (int i = 0; i < agileClasses.length; i++)
        {
            Collection eventTypes = privateGetSupportedEventTypes(agileClasses[i]);
            if (eventTypes != null)
                supportedEventTypes.addAll(eventTypes);
        }
        return supportedEventTypes;
    }

    /**
     * Matches by entry ID against the union built by getSupportedEventTypes, so the check spans
     * every class returned for classID.
     */
    public boolean isSupportedEventType(int classID, int eventTypeID) throws AdminException
    {
        Collection supportedEventTypes = getSupportedEventTypes(classID);
        if (supportedEventTypes == null)
            return false;
        for (Iterator iSupportedEventTypes = supportedEventTypes.iterator(); iSupportedEventTypes.hasNext();)
        {
            EventType supportedEventType = (EventType) iSupportedEventTypes.next();
            if (supportedEventType.getEntryID() == eventTypeID)
                return true;
        }
        return false;
    }

    /**
     * Same check, using EventType.equals instead of comparing entry IDs.
     */
    public boolean isSupportedEventType(AgileClass agileClass, EventType eventType) throws AdminException
    {
        Collection supportedEventTypes = getSupportedEventTypes(agileClass);
        if (supportedEventTypes == null)
            return false;
        for (Iterator iSupportedEventTypes = supportedEventTypes.iterator(); iSupportedEventTypes.hasNext();)
        {
            EventType supportedEventType = (EventType) iSupportedEventTypes.next();
            if (supportedEventType.equals(eventType))
                return true;
        }
        return false;
    }

    /**
     * Returns the stored set itself, not a copy, or null for an event type addMap never received;
     * it holds only direct mappings, so an event mapped to ROOT_CLASS_AGILE lists just that class.
     */
    public Collection getSupportedByClasses(EventType eventType)
    {
        return (Collection) m_eventTypeClassMap.get(eventType);
    }

    /**
     * Scans only the classes the event was directly mapped to, with no expansion to related
     * classes and no exception check.
     */
    public boolean isSupportedByClass(EventType eventType, AgileClass agileClass)
    {
        Collection supportedByClasses = getSupportedByClasses(eventType);
        if (supportedByClasses == null)
            return false;
        for (Iterator iSupportedByClasses = supportedByClasses.iterator(); iSupportedByClasses.hasNext();)
        {
            AgileClass supportedByClass = (AgileClass) iSupportedByClasses.next();
            if (supportedByClass.equals(agileClass))
                return true;
        }
        return false;
    }

    /**
     * If ROOT_CLASS_AGILE is a collection item, then return null.
     */
    public int[] getSupportedByClassIDs(int eventTypeID) throws AdminException
    {
        // Example: CREATE_OBJECT is mapped only to ROOT_CLASS_AGILE, so the loop returns null on
        // its first element; INCORPORATE_ITEM is mapped only to BASE_CLASS_ITEM, giving a
        // one-element array with that class's entry ID; an unmapped event type gives an empty
        // array.
        EventType eventType = EventTypes.getEventType(eventTypeID);
        Collection supportedByBaseClasses = getSupportedByClasses(eventType);
        int[] baseClassIDs = new int[supportedByBaseClasses != null ? supportedByBaseClasses.size() : 0];
        if (supportedByBaseClasses != null)
        {
            int i = 0;
            for (Iterator iBaseClasses = supportedByBaseClasses.iterator(); iBaseClasses.hasNext();)
            {
                AgileClass baseClass = (AgileClass) iBaseClasses.next();
                // A root mapping ends the method with null even if some IDs were already written;
                // the order of IDs follows HashSet iteration.
                if (baseClass.equals(AgileClass.ROOT_CLASS_AGILE))
                    return null;
                baseClassIDs[i++] = baseClass.getEntryID();
            }
        }
        return baseClassIDs;
    }

	/**
	 * Prunes baseClassMap in place and returns the same map: keys are AbstractClassInfo base
	 * classes and each value is a Map keyed by AbstractClassInfo subclasses. For each excluded
	 * class of the event, matching base keys go first, then matching keys inside every remaining
	 * subclass map; a match compares the AgileClass entry ID with getID(). With no exceptions
	 * recorded for the event, the map comes back unchanged. For SAVE_AS_OBJECT, its three recorded
	 * classes are processed in turn.
	 */
	public Map filterClassExceptions(int eventTypeID, Map baseClassMap) throws AdminException
	{
		EventType eventType = EventTypes.getEventType(eventTypeID);
		Collection<AgileClass> eventTypeClassExceptions = m_eventTypeClassExceptions.get(eventType);
		if (eventTypeClassExceptions != null)
		{
			for (AgileClass exceptionAgileClass : eventTypeClassExceptions)
			{
				// Matches are collected first and removed afterwards, because removing from the
				// map while its entry-set iterator is running would break the iteration.
				Collection baseClassEntriesToRemove = new ArrayList();
				Set baseClassEntrySet = baseClassMap.entrySet();
				for (Iterator baseClassIterator = baseClassEntrySet.iterator(); baseClassIterator.hasNext();)
				{
					Map.Entry baseClassEntry = (Map.Entry) baseClassIterator.next();
					AbstractClassInfo baseClassInfo = (AbstractClassInfo) baseClassEntry.getKey();
					if (exceptionAgileClass.getEntryID() == baseClassInfo.getID())
						baseClassEntriesToRemove.add(baseClassInfo);
				}
				for (Iterator baseClassIterator = baseClassEntriesToRemove.iterator(); baseClassIterator.hasNext();)
				{
					Object baseClassEntry = baseClassIterator.next();
					baseClassMap.remove(baseClassEntry);
				}
				
				// Now remove any matching subclasses from each remaining base class
				baseClassEntrySet = baseClassMap.entrySet();
				for (Iterator baseClassIterator = baseClassEntrySet.iterator(); baseClassIterator.hasNext();)
				{
					Map.Entry baseClassEntry = (Map.Entry) baseClassIterator.next();
					// Same collect-then-remove pattern, applied to each base class's own subclass
					// map; every value is cast to Map, so each must be one.
					Collection classEntriesToRemove = new ArrayList();
					Map classMap = (Map) baseClassEntry.getValue();
					Set classEntrySet = classMap.entrySet();
					for (Iterator classIterator = classEntrySet.iterator(); classIterator.hasNext();)
					{
						Map.Entry classEntry = (Map.Entry) classIterator.next();
						AbstractClassInfo classInfo = (AbstractClassInfo) classEntry.getKey();
						if (exceptionAgileClass.getEntryID() == classInfo.getID())
							classEntriesToRemove.add(classInfo);
					}
					for (Iterator classIterator = classEntriesToRemove.iterator(); classIterator.hasNext();)
					{
						Object classEntry = classIterator.next();
						classMap.remove(classEntry);
					}
				}
			}
		}
		
		return baseClassMap;
	}

	/**
     * Override equals.
     * 
     * @param aThat
     *            Object to be tested for equality
     * 
     * @return True if equal, otherwise false
     */
    @Override
	public boolean equals(Object aThat)
    {
        if (this == aThat)
        {
            return true;
        }

        if (!(aThat instanceof ClassEventMap))
        {
            return false;
        }

        // Equal when both maps hold equal contents, compared in the order getSignificantFields
        // lists them; exception lists take no part.
        ClassEventMap that = (ClassEventMap) aThat;
        return Arrays.equals(getSignificantFields(), that.getSignificantFields());
    }

    /**
     * Overrides hashCode; the value is computed once and cached.
     */
    @Override
	public int hashCode()
    {
        // Zero marks the cache as empty, so a computed hash of zero is recomputed on every call.
        // Caching holds because the maps only change inside initMaps, before getInstance hands the
        // instance out.
        if (m_hashCode == 0)
        {
            m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
        }
        return m_hashCode;
    }

    // ----------------------------
    // Additional helper methods
    // ----------------------------
    private Object[] getSignificantFields()
    {
        // This field order is shared by equals and hashCode.
        return new Object[]
        { m_classEventTypeMap, m_eventTypeClassMap };
    }

    private Collection privateGetSupportedEventTypes(AgileClass agileClass)
    {
        // Reads the map through s_instance rather than this; they are the same object, since
        // getInstance is the only place an instance is created. Returns null for an unmapped
        // class, which getSupportedEventTypes skips.
        return (Collection) s_instance.m_classEventTypeMap.get(agileClass);
    }

}
