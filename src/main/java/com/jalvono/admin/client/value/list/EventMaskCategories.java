/*
 * Defines a fixed set of event mask category entries, each identified by an integer entry ID and
 * optionally flagged as object-based or workflow-based, with one static list object that every
 * entry reports as its owner. Each entry registers itself in a shared static map when it is
 * constructed. The static lookups resolve an ID, an Integer or an IDName's ID through that map.
 * The map must exist before any entry is built, and the declaration order of the static fields
 * ensures this.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The event mask category list.
 */
public class EventMaskCategories extends StaticList
{
    /**
     * A list entry whose identity is its entry ID alone; the two flags are set only by the factory
     * that creates it and take no part in equality.
     */
    public static class EventMaskCategory implements IListEntry
    {
        private final int m_entryID;

        private boolean m_objectBased;
        private boolean m_workflowBased;

        /**
         * Cached hash where zero means not yet computed; a hash that really is zero is simply
         * recomputed on every call.
         */
        private int m_hashCode;

        private static EventMaskCategory newEventMaskCategory(int entryID)
        {
            return new EventMaskCategory(entryID);
        }

        private static EventMaskCategory newObjectBasedEventMaskCategory(int entryID)
        {
            EventMaskCategory category = new EventMaskCategory(entryID);
            category.setObjectBased();
            return category;
        }

        private static EventMaskCategory newWorkflowBasedEventMaskCategory(int entryID)
        {
            EventMaskCategory category = new EventMaskCategory(entryID);
            category.setWorkflowBased();
            return category;
        }

        private EventMaskCategory(int entryID)
        {
            m_entryID = entryID;
            m_objectBased = false;
            m_workflowBased = false;
            // Registering here makes every instance from any factory findable by ID; a second
            // entry with the same ID would replace the first in the map.
            s_registeredEventMaskCategories.put(new Integer(m_entryID), this);
        }

        private void setObjectBased()
        {
           m_objectBased = true; 
        }

        private void setWorkflowBased()
        {
           m_workflowBased = true;
        }

        public IList getList()
        {
            return LIST;
        }

        public int getEntryID()
        {
            return m_entryID;
        }

        public boolean isObjectBased()
        {
            return m_objectBased;
        }

        public boolean isWorkflowBased()
        {
            return m_workflowBased;
        }

        public boolean equals(Object aThat)
        {
            if(this == aThat) return true;

            if(!(aThat instanceof EventMaskCategory)) return false;
            EventMaskCategory that = (EventMaskCategory)aThat;
            // Only the entry ID is compared, so entries with equal IDs but different flags count
            // as equal.
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode()
        {
            // Computed once: for entry ID 4 the list hash is 31 * 1 + 4 = 35, which is stored and
            // returned on later calls.
            if(m_hashCode == 0)
            {
                m_hashCode = Arrays.asList(this.getSignificantFields()).hashCode();

            }
            return m_hashCode;
        }

        private Object[] getSignificantFields()
        {
            return new Object[] { new Integer(m_entryID) };
        }
    }

    /**
     * Constructor.
     *
     * @param id The list ID.
     */
    private EventMaskCategories(int id)
    {
        super(id);
    }

    public static EventMaskCategory getEventMaskCategory(IDName lookupEventMaskCategory)
    {
        return getEventMaskCategory(lookupEventMaskCategory.getID());
    }

    public static EventMaskCategory getEventMaskCategory(int lookupEventMaskCategory)
    {
        return getEventMaskCategory(new Integer(lookupEventMaskCategory));
    }

    public static EventMaskCategory getEventMaskCategory(Integer lookupEventMaskCategory)
    {
        // Returns null when nothing is registered under the key, for example ID 10.
        return (EventMaskCategory)s_registeredEventMaskCategories.get(lookupEventMaskCategory);
    }

    /**
     * Declared above LIST and the entry constants so it is already created when their constructors
     * run during static initialisation; declared below them, it would still be null and the
     * constructor's put would throw a NullPointerException.
     */
    private final static Map s_registeredEventMaskCategories = new HashMap(50);

    /**
     * The list.
     */
    public final static EventMaskCategories LIST = new EventMaskCategories(2000011533);

    /**
     * IDs 1 to 3 carry neither flag, 4 to 6 are object-based and 7 to 9 are workflow-based.
     */
    public final static EventMaskCategory GENERAL_EVENT = EventMaskCategory.newEventMaskCategory(1);
    public final static EventMaskCategory SCHEDULED_EVENT = EventMaskCategory.newEventMaskCategory(2);
    public final static EventMaskCategory UPDATE_RELATIONSHIP_EVENT = EventMaskCategory.newEventMaskCategory(3);

    public final static EventMaskCategory OBJECT_GENERAL_EVENT = EventMaskCategory.newObjectBasedEventMaskCategory(4);
    public final static EventMaskCategory OBJECT_ACTION_EVENT = EventMaskCategory.newObjectBasedEventMaskCategory(5);
    public final static EventMaskCategory OBJECT_UPDATE_TABLE_EVENT = EventMaskCategory.newObjectBasedEventMaskCategory(6);

    public final static EventMaskCategory WORKFLOW_GENERAL_EVENT = EventMaskCategory.newWorkflowBasedEventMaskCategory(7);
    public final static EventMaskCategory WORKFLOW_ACTION_EVENT = EventMaskCategory.newWorkflowBasedEventMaskCategory(8);
    public final static EventMaskCategory WORKFLOW_CHANGE_STATUS_EVENT = EventMaskCategory.newWorkflowBasedEventMaskCategory(9);
}
